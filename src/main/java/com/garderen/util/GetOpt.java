package com.garderen.util;

/**
 * Reads command line options one letter at a time.  The option string lists
 * the option letters, a letter followed by ':' taking an argument.  For
 * example, with "s:v" the arguments "-v -s file" give 'v', then 's' with
 * the argument "file".
 */

public final class GetOpt
{

	////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////

	private static final char OPT_END = '\0';
	private static final char OPT_BAD = '?';
	private static final char ARG_SPEC = ':';

	private static final String OPT_PRE = "-";
	private static final String OPT_STOP = "--";

	////////////////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////////////////

	private final String[] args_;
	private final String optString_;
	private int argIdx_ = 0;
	private int charIdx_ = 0; // next letter of args_[argIdx_], 0 between elements
	private String optArg_ = null;

	public GetOpt(String[] args, String optString)
	{
		args_ = args;
		optString_ = optString;
	}

	/**
	 * The argument of the option that nextArg last returned, or null.
	 */
	public String optArg() { return optArg_; }

	////////////////////////////////////////////////////////////////////////////
	// Public Methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the next option letter, '?' for a letter not in the option
	 * string or one whose argument is missing, and '\0' once the options end:
	 * at the end of the arguments, at the first one that is not an option,
	 * or at "--", which is consumed.
	 */
	public char nextArg()
	{
		optArg_ = null;
		if (charIdx_ == 0) {
			if (argIdx_ >= args_.length) return OPT_END;
			String arg = args_[argIdx_];
			// A lone "-" is not an option. Like any non-option, it ends the options without being
			// consumed, so argIdx_ stays on it.
			if (!arg.startsWith(OPT_PRE) || arg.equals(OPT_PRE)) return OPT_END;
			if (arg.equals(OPT_STOP)) {
				argIdx_++;
				return OPT_END;
			}
			charIdx_ = 1;
		}

		String arg = args_[argIdx_];
		char c = arg.charAt(charIdx_++);
		// A ':' in the arguments is never an option letter, because in the option string it only
		// marks the letter before it as taking an argument.
		int specIdx = (c == ARG_SPEC) ? -1 : optString_.indexOf(c);
		if (specIdx == -1) {
			c = OPT_BAD;
		} else if (optString_.indexOf(ARG_SPEC, specIdx + 1) == specIdx + 1) {
			// The argument is the rest of this element, or else the next one.
			if (charIdx_ < arg.length()) {
				optArg_ = arg.substring(charIdx_);
			} else if (argIdx_ + 1 < args_.length) {
				optArg_ = args_[++argIdx_];
			} else {
				c = OPT_BAD;
			}
			// The argument takes the rest of the element, so no letter after the option letter is
			// read as another option.
			charIdx_ = arg.length();
		}

		// When the argument came from the next element, argIdx_ already points at it, so this step
		// skips past it too.
		if (charIdx_ >= arg.length()) {
			argIdx_++;
			charIdx_ = 0;
		}
		return c;
	}

}
