/*
 * Runs PropGenCLI as a child Java process and checks its exit status, its console output and the
 * files it writes. The helper run stores the merged output in output_, which each test reads after
 * a call and the next call replaces. A full option set should give status 0, and a missing option
 * or source file should give 1.
 */
package com.garderen.tools.propgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropGenCLITest
{

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String output_;

	/** Runs the command line in a child JVM and returns its exit status. */
	private int run(String... args) throws Exception
	{
		// Using this JVM's java binary and class path lets the child load the same classes as the
		// test.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				PropGenCLI.class.getName()));
		cmd.addAll(Arrays.asList(args));
		File out = tmp.newFile();
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(out).start();
		int status = process.waitFor();
		output_ = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		return status;
	}

	@Test
	public void writesTheLocaleFile() throws Exception
	{
		File src = tmp.newFile("app.properties");
		Files.write(src.toPath(), "one=1\n".getBytes("UTF-8"));
		File trgDir = tmp.newFolder("out");

		assertEquals(0, run("-s", src.getPath(), "-lfr", "-p", "--yyy",
				"-t", trgDir.getPath()));
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(new File(trgDir, "app_fr.properties"))) {
			props.load(in);
		}
		// The pattern "--yyy" appends yyy to the key, so one=1 becomes one=oneyyy, in a file named
		// for the attached locale fr.
		assertEquals("oneyyy", props.getProperty("one"));
	}

	@Test
	public void badArgumentsExitWithOne() throws Exception
	{
		File src = tmp.newFile("app.properties");
		assertEquals(1, run("-s", src.getPath(), "-l", "fr"));
		assertTrue(output_.contains("Arguments"));
		assertEquals(1, run("-s", new File(tmp.getRoot(), "none").getPath(),
				"-l", "fr", "-p", "x"));
		assertTrue(output_.contains("Cannot find source file"));
	}

}
