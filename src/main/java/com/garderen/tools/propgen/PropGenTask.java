/*
 * Ant task that turns every properties file matched under srcDir into one output file per locale
 * under destDir. Each locale comes from a project property named propgen.<locale>, and that
 * property's value is the pattern. gatherArgs must run first, because it fills patterns_ and
 * validates and defaults the directories that execute then reads.
 */
package com.garderen.tools.propgen;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.taskdefs.MatchingTask;

/**
 * Ant target to generate derivative files based on specified patterns identified
 * by propgen.<locale> project properties.  For example:
 *
 * <property name="propgen.fr" value="yyy++" />
 * <property name="propgen.es" value="zzz++" />
 *
 * <target name="propgen-files">
 * <propgen srcDir="${template.src.dir}"
 *       destDir="${gen.src.dir}/resources">
 *    <include name="**&#47;*.properties"/>
 * </propgen>
 * </target>
 */

public class PropGenTask extends MatchingTask
{

	////////////////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////////////////

	private File srcDir_ = null;
	private File destDir_ = null;
	/**
	 * Maps each locale ID to its pattern, for example propgen.fr=yyy++ becomes fr -> yyy++.
	 */
	private Map<String, String> patterns_ = new HashMap<String, String>();

	public void setSrcDir(File srcDir) { srcDir_ = srcDir; }
	public void setDestDir(File destDir) { destDir_ = destDir; }

	////////////////////////////////////////////////////////////////////////////
	// Public Methods
	////////////////////////////////////////////////////////////////////////////

	public void execute() throws BuildException
	{
		// With no propgen.<locale> properties there is nothing to generate, so the task returns
		// without error.
		if (!gatherArgs()) return;

		DirectoryScanner scanner = getDirectoryScanner(srcDir_);
		String fileNames[] = scanner.getIncludedFiles();

		// Files this task writes are no sources, or output under srcDir (the default
		// destDir) would be taken up again on the next run.
		Set<File> destFiles = new HashSet<File>();
		for (String fileName : fileNames) {
			for (String localeId : patterns_.keySet()) {
				destFiles.add(new File(destDir_, PropGen.buildTargetFileName(
						fileName, localeId)));
			}
		}

		Iterator<Map.Entry<String, String>> i = patterns_.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> pair = i.next();
			String localeId = pair.getKey();
			String pattern = pair.getValue();

			for (String fileName : fileNames) {
				File srcFile = new File(srcDir_, fileName);
				if (destFiles.contains(srcFile)) continue;
				File destFile = new File(destDir_, PropGen.buildTargetFileName(
						fileName, localeId));

				// Regenerates only when the output is missing or strictly older than its source.
				// An output with an equal timestamp counts as current and is left alone.
				if (!destFile.exists() || (destFile.lastModified() <
						srcFile.lastModified())) {
					// Included file names may contain subdirectories, so the matching directory
					// under destDir is created first.
					destFile.getParentFile().mkdirs();
					PropGen.generate(srcFile, destFile, pattern);
				}
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Private Methods
	////////////////////////////////////////////////////////////////////////////

	private boolean gatherArgs()
			throws BuildException {
		final String PROPGEN_JAR = "propgen.jar";
		final String PROPGEN_PRE = "propgen.";

		Set<Map.Entry<String, String>> projProps =
				getProject().getProperties().entrySet();
		for (Map.Entry<String, String> projProp : projProps) {
			String key = projProp.getKey();
			// propgen.jar is kept out of the patterns. For any other propgen. key, the prefix is
			// stripped, so propgen.zh_CN becomes locale zh_CN.
			if (key.startsWith(PROPGEN_PRE) && !key.equals(PROPGEN_JAR)) {
				patterns_.put(key.substring(PROPGEN_PRE.length()),
						projProp.getValue());
			}
		}

		if (patterns_.size() == 0) return false;


		// srcDir is checked only when at least one pattern exists. It is mandatory and must exist,
		// while destDir is optional and falls back to srcDir.
		if (srcDir_ == null) {
			throw new BuildException("Missing required argument: srcDir");
		} else if (!srcDir_.isDirectory()) {
			throw new BuildException("srcDir does not exist: " +
					srcDir_.getAbsolutePath());
		}

		if (destDir_ != null ) {
			if (!destDir_.isDirectory()) {
				throw new BuildException("destDir does not exist: "
						+ destDir_.getAbsolutePath());
			}
		} else {
			destDir_ = srcDir_;
		}
		
		return true;
	}
}
