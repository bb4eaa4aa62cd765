/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.SQLAssistPropertiesObject,
 * written from the program's callers (zallatec.SQLStep, DataExportWithODBCToFile,
 * DB2UDBDataExport, SQLAssistDialog and the SQLEditInterface panels): the SQL assistant's
 * session kept as numbered properties, so a step can store it and open it again. Keys may hold
 * place-holders ("103_{0}") filled from an argument array. The key numbers are listed at
 * SQLAssistQueryObject.loadFrom.
 */
package com.ibm.sqlassist.common;

import java.applet.Applet;
import java.util.Properties;

import com.ibm.sqlassist.SQLAssistPanel;

public class SQLAssistPropertiesObject extends Properties
{
	private final transient SQLAssistPanel owner;

	/**
	 * @param owner the assistant whose session these properties keep, or null for a plain set
	 */
	public SQLAssistPropertiesObject(SQLAssistPanel owner)
	{
		this.owner = owner;
	}

	/** Sets the key made by filling the place-holders of key with args. */
	public Object put(String key, String value, String[] args)
	{
		return put(format(key, args), value == null ? "" : value);
	}

	/** Reads the key made by filling the place-holders of key with args. */
	public String getProperty(String key, String defaultValue, String[] args)
	{
		return getProperty(format(key, args), defaultValue);
	}

	/**
	 * A value from these properties or, when the assistant runs in an applet, from the applet's
	 * parameter of that name.
	 */
	public String getProperty(String key)
	{
		String v = super.getProperty(key);
		if (v == null && owner != null)
		{
			Applet a = owner.getApplet();
			if (a != null && a.isActive())
				v = a.getParameter(key);
		}
		return v;
	}

	/**
	 * Writes the owning assistant's current statement into these properties and returns them.
	 */
	public SQLAssistPropertiesObject getState()
	{
		if (owner != null)
			owner.getQuery().saveTo(this);
		return this;
	}

	private static String format(String key, String[] args)
	{
		if (args == null)
			return key;
		String s = key;
		for (int i = 0; i < args.length; i++)
			s = s.replace("{" + i + "}", args[i] == null ? "" : args[i]);
		return s;
	}
}
