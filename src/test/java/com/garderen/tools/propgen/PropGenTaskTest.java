/*
 * Drives PropGenTask inside a fresh Ant project over temporary directories. The helper task sets
 * project properties from name and value pairs, where a name such as propgen.fr pairs the locale
 * fr with a pattern. It also includes every .properties file at any depth. The tests check which
 * locale files appear and where, that a newer target is left alone, and which directory settings
 * make execute throw BuildException.
 */
package com.garderen.tools.propgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropGenTaskTest
{

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A propgen task defined in a new project holding the given properties. */
	private static PropGenTask task(String... props)
	{
		Project project = new Project();
		project.init();
		// The arguments alternate name and value, so an odd count would read past the end of the
		// array.
		for (int i = 0; i < props.length; i += 2) {
			project.setProperty(props[i], props[i + 1]);
		}
		project.addTaskDefinition("propgen", PropGenTask.class);
		PropGenTask task = (PropGenTask) project.createTask("propgen");
		task.createInclude().setName("**/*.properties");
		return task;
	}

	private static void write(File file, String text) throws Exception
	{
		try (PrintWriter out = new PrintWriter(file)) {
			out.println(text);
		}
	}

	private static String value(File file, String key) throws Exception
	{
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		return props.getProperty(key);
	}

	@Test
	public void writesEachLocaleForEachIncludedFile() throws Exception
	{
		File src = tmp.newFolder("src");
		File gen = tmp.newFolder("gen");
		new File(src, "sub").mkdir();
		write(new File(src, "m.properties"), "a=A");
		write(new File(src, "sub/n.properties"), "b=B");
		File upToDate = new File(gen, "m_es.properties");
		write(upToDate, "a=old");
		// The target is made ten seconds newer than its source, and the test expects it to keep
		// its old value.
		upToDate.setLastModified(new File(src, "m.properties").lastModified() + 10000);

		PropGenTask task = task("propgen.fr", "xx++", "propgen.es", "--k",
				"propgen.jar", "propgen.jar");
		task.setSrcDir(src);
		task.setDestDir(gen);
		task.execute();

		assertEquals("xxA", value(new File(gen, "m_fr.properties"), "a"));
		// The test never creates gen/sub, so these files show that the output keeps the source's
		// sub-folder layout.
		assertEquals("xxB", value(new File(gen, "sub/n_fr.properties"), "b"));
		assertEquals("bk", value(new File(gen, "sub/n_es.properties"), "b"));
		assertEquals("old", value(upToDate, "a"));
		// The property propgen.jar gives no jar locale file, as this check shows.
		assertFalse(new File(gen, "m_jar.properties").exists());
	}

	@Test
	public void takesNoOutputForSourceWithoutDestDir() throws Exception
	{
		File src = tmp.newFolder("src");
		write(new File(src, "m.properties"), "a=A");
		for (int run = 0; run < 2; run++) {
			PropGenTask task = task("propgen.fr", "xx++", "propgen.es", "x");
			task.setSrcDir(src);
			task.execute();
		}
		// Three entries are the source and one file per locale written next to it. The second run
		// adds none, so generated files do not become new sources.
		assertEquals(3, src.list().length);
	}

	@Test
	public void checksDirectoriesOnlyWhenPatternsExist() throws Exception
	{
		File src = tmp.newFolder("src");
		File gen = tmp.newFolder("gen");
		File none = new File(tmp.getRoot(), "none");
		write(new File(src, "m.properties"), "a=A");

		assertThrows(BuildException.class, task("propgen.fr", "x")::execute);
		PropGenTask task = task("propgen.fr", "x");
		task.setSrcDir(none);
		assertThrows(BuildException.class, task::execute);
		task = task("propgen.fr", "x");
		task.setSrcDir(src);
		task.setDestDir(none);
		assertThrows(BuildException.class, task::execute);

		task = task();
		task.setSrcDir(src);
		task.setDestDir(gen);
		task.execute();
		assertEquals(0, gen.list().length);
	}

}
