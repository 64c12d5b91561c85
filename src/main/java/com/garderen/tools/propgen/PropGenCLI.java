/*
 * Reads command line options for a source properties file, locale ID, pattern and optional target
 * directory, checks them, and hands the work to PropGen. The process exits with the status that
 * PropGen.generate returns.
 */
package com.garderen.tools.propgen;

import com.garderen.util.GetOpt;
import com.garderen.util.StringUtil;

import java.io.File;

/**
 * Command line interface for PropGen.
 */

public final class PropGenCLI
{

	////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////

	private static final char SOURCE_FILE = 's';
	/**
	 * Each option letter here must also appear in the GetOpt option string, where a trailing colon
	 * marks it as taking an argument.
	 */
	private static final char TARGET_DIR = 't';
	private static final char LOCALE_ID = 'l';
	private static final char PATTERN = 'p';

	////////////////////////////////////////////////////////////////////////////
	// Main
	////////////////////////////////////////////////////////////////////////////

	public static void main(String[] args)
	{
		File srcFile = null;
		File trgDir = null;
		String localeId = null;
		String pattern = null;

		// The loop ends when nextArg returns '\0'. Letters the switch does not handle fall to the
		// default branch and are dropped without error.
		GetOpt getOpt = new GetOpt(args, "s:t:l:p:");
		char c = getOpt.nextArg();
		while (c != '\0') {
			switch (c) {
			case SOURCE_FILE:
				srcFile = new File(getOpt.optArg());
				break;
			case TARGET_DIR:
				trgDir = new File(getOpt.optArg());
				break;
			case LOCALE_ID:
				localeId = getOpt.optArg();
				break;
			case PATTERN:
				pattern = getOpt.optArg();
				break;
			default:
				// ignore
				break;
			}
			c = getOpt.nextArg();
		}

		// A missing source, locale or pattern prints the usage text and exits with status 1 before
		// any file is touched.
		if (srcFile == null || StringUtil.isEmpty(localeId) ||
				StringUtil.isEmpty(pattern)) {
			System.err.println("Arguments (required unless specified):");
			System.err.println("  -s <sourceFile> : name of the source properties file");
			System.err.println("  -p <pattern> : text pattern to replace each property value;");
			System.err.println("     may also start or end with ++ or --, where ++ will append");
			System.err.println("     or prepend to the existing value, while -- will append");
			System.err.println("     or prepend to the existing key, useful to see the name");
			System.err.println("     of the key as the message value (ex. 'blah++'");
			System.err.println("  -l <localeId> : locale ID (ex. 'fr' or 'zh_CN')");
			System.err.println("  -t <targetDir> : target directory (optional, defaults " +
					"to the source file directory)");
			System.exit(1);
		}

		if (!srcFile.isFile()) {
			System.err.println("Cannot find source file: " + 
					srcFile.getAbsolutePath());
			System.exit(1);
		}

		// Without -t, the output is written beside the source file, for example into conf for -s
		// conf/app.properties.
		if (trgDir == null) trgDir = srcFile.getParentFile();

		File trgFile = new File(trgDir, PropGen.buildTargetFileName(
				srcFile.getName(), localeId));

		System.exit(PropGen.generate(srcFile, trgFile, pattern));
	}

}
