package com.garderen.util;

/**
 * String helpers.
 */

public final class StringUtil
{

	////////////////////////////////////////////////////////////////////////////
	// Static Public Methods
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns true if the string is null or holds no characters.
	 */
	public static boolean isEmpty(String str)
	{
		// The null check comes first, so a null string never reaches length().
		return str == null || str.length() == 0;
	}

}
