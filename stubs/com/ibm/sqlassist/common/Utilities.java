/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.Utilities, written from the
 * program's callers (zallatec.SQLAssistDialog, in its debug output): prints a titled list.
 */
package com.ibm.sqlassist.common;

import java.util.Enumeration;
import java.util.Vector;

public class Utilities
{
	private Utilities()
	{
	}

	/**
	 * Prints the title, then each element of a Vector or array on its own line (any other value
	 * on one line).
	 */
	public static void print(String title, Object value)
	{
		System.out.println(title + ":");
		if (value instanceof Vector)
		{
			for (Enumeration e = ((Vector) value).elements(); e.hasMoreElements();)
				System.out.println("  " + e.nextElement());
		}
		else if (value instanceof Object[])
		{
			Object[] a = (Object[]) value;
			for (int i = 0; i < a.length; i++)
				System.out.println("  " + a[i]);
		}
		else
			System.out.println("  " + value);
	}
}
