/*
 * Stand-in for DB2StringPoolFactory of the outside tools library: the base of the program's string
 * pool classes. It finds a pool's data file on the class path (stringpools/<ll_CC>/<name>.pool, in
 * the format unnamed.ConvertStringPoolEncoding writes) and gives the locale and calendar the
 * program formats with.
 */
package com.ibm.db2.tools.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;

public class DB2StringPoolFactory
{
	/** Folder on the class path that holds one sub-folder of pool files per language. */
	static final String POOL_DIR = "/stringpools/";
	/** The language whose pools are always shipped. */
	static final String FALLBACK_LANGUAGE = "en_US";

	protected DB2StringPoolFactory()
	{
	}

	/**
	 * Returns the bytes of the data file of the named pool, for GeneratedStringPool.unconvertedTextBytes.
	 * The pool of the default locale is taken where there is one, else its language's, else en_US.
	 * @param name pool name, e.g. "navstr"
	 * @throws MissingResourceException when no language has the pool
	 */
	public static byte[] loadStringPool(String name)
	{
		Locale locale = getLocale();
		String[] languages = { locale.toString(), locale.getLanguage(), FALLBACK_LANGUAGE };
		for (int i = 0; i < languages.length; i++)
		{
			if (languages[i].length() == 0)
				continue;
			InputStream in = DB2StringPoolFactory.class.getResourceAsStream(POOL_DIR + languages[i] + "/" + name + ".pool");
			if (in != null)
			{
				try
				{
					return readAll(in);
				}
				catch (IOException e)
				{
					throw new MissingResourceException("String pool " + name + " cannot be read: " + e,
					                                   DB2StringPoolFactory.class.getName(), name);
				}
			}
		}
		throw new MissingResourceException("String pool " + name + " not found",
		                                   DB2StringPoolFactory.class.getName(), name);
	}

	/**
	 * The locale the program's texts, numbers and dates follow.
	 */
	public static Locale getLocale()
	{
		return Locale.getDefault();
	}

	/**
	 * A new calendar set to now, in the program's locale.
	 */
	public static Calendar getCalendar()
	{
		return Calendar.getInstance(getLocale());
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
