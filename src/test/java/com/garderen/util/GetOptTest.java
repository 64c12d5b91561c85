package com.garderen.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GetOptTest
{

	/** Each option letter and its argument, in order, until nextArg ends. */
	private static String trace(String optString, String... args)
	{
		GetOpt getOpt = new GetOpt(args, optString);
		StringBuilder trace = new StringBuilder();
		for (char c = getOpt.nextArg(); c != '\0'; c = getOpt.nextArg()) {
			trace.append(c).append('=').append(getOpt.optArg()).append(' ');
		}
		return trace.toString();
	}

	@Test
	public void readsOptionsUntilTheyEnd()
	{
		// Grouped letters, a separate argument even with a leading '-', an
		// attached argument, an unknown letter, then a non-option ends.
		assertEquals("a=null p=--yyy p=xx++ ?=null ",
				trace("ap:", "-ap", "--yyy", "-pxx++", "-z", "file", "-a"));
		// "--" ends the options and is consumed, so the "-a" after it is never returned.
		assertEquals("a=null ", trace("ap:", "-a", "--", "-a"));
		// "-p" with nothing after it gives '?' and leaves optArg null.
		assertEquals("?=null ", trace("ap:", "-p"));
	}

}
