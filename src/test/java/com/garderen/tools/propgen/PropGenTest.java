/*
 * Calls PropGen directly to check each value pattern, a missing source and target file naming. The
 * helper generate writes a fresh two-entry source and generates into one shared target path, which
 * each call overwrites. It returns the values of a and b joined by a comma.
 */
package com.garderen.tools.propgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropGenTest
{

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The values of a and b that the pattern gives for a=A and b=B. */
	private String generate(String pattern) throws Exception
	{
		File src = tmp.newFile();
		try (PrintWriter out = new PrintWriter(src)) {
			out.println("a=A");
			out.println("b=B");
		}
		File trg = new File(tmp.getRoot(), "trg.properties");
		assertEquals(0, PropGen.generate(src, trg, pattern));
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(trg)) {
			props.load(in);
		}
		assertEquals(2, props.size());
		return props.getProperty("a") + "," + props.getProperty("b");
	}

	@Test
	public void patternFormsReplaceOrExtendValuesOrKeys() throws Exception
	{
		// The ++ or -- marks where the value or the key goes, and a pattern with neither replaces
		// every value.
		assertEquals("xxx,xxx", generate("xxx"));
		assertEquals("xxxA,xxxB", generate("xxx++"));
		assertEquals("Axxx,Bxxx", generate("++xxx"));
		assertEquals("xxxa,xxxb", generate("xxx--"));
		assertEquals("axxx,bxxx", generate("--xxx"));
	}

	@Test
	public void missingSourceGivesMinusOne()
	{
		File trg = new File(tmp.getRoot(), "trg.properties");
		assertEquals(-1, PropGen.generate(new File(tmp.getRoot(), "none"), trg, "x"));
		assertFalse(trg.exists());
	}

	@Test
	public void targetNamePutsLocaleBeforeExtension()
	{
		// The locale is joined with an underscore before the last extension, whose case is kept,
		// or appended when there is none.
		assertEquals("ledoc_es.properties",
				PropGen.buildTargetFileName("ledoc.properties", "es"));
		assertEquals("LEDOC_es.PROPERTIES",
				PropGen.buildTargetFileName("LEDOC.PROPERTIES", "es"));
		assertEquals("ledoc_zh_CN", PropGen.buildTargetFileName("ledoc", "zh_CN"));
	}

}
