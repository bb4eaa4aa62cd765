/*
 * Stand-in for GeneratedStringPool of the outside tools library: one loaded string pool. It decodes
 * the data file that unnamed.ConvertStringPoolEncoding writes (GZIP of a 4-byte length, a 4-byte
 * record count, then per record three strings, each a 2-byte length and UTF-8 bytes: the text, the
 * accelerator such as "Ctrl+F", and the one-character mnemonic), and answers lookups by record
 * number.
 */
package com.ibm.db2.tools.common;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GeneratedStringPool
{
	/** Encoding the pool files are converted to (ConvertStringPoolEncoding -to). */
	static final String ENCODING = "UTF-8";

	/**
	 * The pool data file as loaded; decoded on the first lookup. The thread that makes a pool
	 * sets it just after, while other threads may already look up in the pool.
	 */
	public volatile byte[] unconvertedTextBytes;

	/** One row per record: text, accelerator, mnemonic. */
	private String[][] table;

	public GeneratedStringPool()
	{
	}

	/**
	 * The text of a record.
	 */
	public String get(int key)
	{
		return row(key)[0];
	}

	/**
	 * The text of a record with {0}, {1}, ... replaced by params[0], params[1], ...
	 */
	public String get(int key, String[] params)
	{
		return insertTokens(get(key), params);
	}

	/**
	 * Replaces each place-holder {n} in text with tokens[n]; place-holders without a token stay.
	 */
	public static String insertTokens(String text, String[] tokens)
	{
		if (text == null || tokens == null)
			return text;
		StringBuffer result = new StringBuffer(text.length());
		int from = 0;
		int open;
		while ((open = text.indexOf('{', from)) >= 0)
		{
			int close = text.indexOf('}', open);
			if (close < 0)
				break;
			int n = -1;
			try
			{
				n = Integer.parseInt(text.substring(open + 1, close));
			}
			catch (NumberFormatException e)
			{
			}
			result.append(text, from, open);
			if (n >= 0 && n < tokens.length)
				result.append(tokens[n]);
			else
				result.append(text, open, close + 1);
			from = close + 1;
		}
		result.append(text.substring(from));
		return result.toString();
	}

	/**
	 * The key code of the record's mnemonic (its upper-case character), 0 when it has none.
	 */
	public int getMnemonicCode(int key)
	{
		String mnemonic = row(key)[2];
		return mnemonic.length() == 0 ? 0 : Character.toUpperCase(mnemonic.charAt(0));
	}

	/**
	 * The key code of the record's accelerator (the part after the last '+'), 0 when it has none.
	 */
	public int getAcceleratorCode(int key)
	{
		String accelerator = row(key)[1];
		if (accelerator.length() == 0)
			return 0;
		String name = accelerator.substring(accelerator.lastIndexOf('+') + 1).toUpperCase();
		if (name.length() == 1)
			return name.charAt(0);
		try
		{
			return KeyEvent.class.getField("VK_" + name).getInt(null);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * The modifier mask of the record's accelerator (Ctrl, Shift, Alt, Meta before a '+'), 0 when
	 * it has none.
	 */
	public int getAcceleratorModifierCode(int key)
	{
		String accelerator = row(key)[1].toUpperCase();
		int modifiers = 0;
		int end;
		while ((end = accelerator.indexOf('+')) >= 0)
		{
			String name = accelerator.substring(0, end);
			if (name.equals("CTRL"))
				modifiers |= InputEvent.CTRL_DOWN_MASK;
			else if (name.equals("SHIFT"))
				modifiers |= InputEvent.SHIFT_DOWN_MASK;
			else if (name.equals("ALT"))
				modifiers |= InputEvent.ALT_DOWN_MASK;
			else if (name.equals("META"))
				modifiers |= InputEvent.META_DOWN_MASK;
			accelerator = accelerator.substring(end + 1);
		}
		return modifiers;
	}

	/**
	 * Whether this pool carries mnemonics or accelerators at all.
	 */
	public boolean weHaveMnemonicSupport_HACK()
	{
		String[][] rows = table();
		for (int i = 0; i < rows.length; i++)
		{
			if (rows[i][1].length() > 0 || rows[i][2].length() > 0)
				return true;
		}
		return false;
	}

	/**
	 * Drops the loaded pool.
	 */
	public void reset()
	{
		table = null;
		unconvertedTextBytes = null;
	}

	private String[] row(int key)
	{
		return table()[key];
	}

	private synchronized String[][] table()
	{
		if (table == null)
		{
			try
			{
				// a lookup from another thread waits for the bytes of the pool
				while (unconvertedTextBytes == null)
					wait(10);
				DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(unconvertedTextBytes)));
				try
				{
					in.readInt();  // length of what follows
					String[][] rows = new String[in.readInt()][3];
					for (int i = 0; i < rows.length; i++)
					{
						for (int j = 0; j < 3; j++)
						{
							byte[] bytes = new byte[in.readUnsignedShort()];
							in.readFully(bytes);
							rows[i][j] = new String(bytes, ENCODING);
						}
					}
					table = rows;
				}
				finally
				{
					in.close();
				}
			}
			catch (IOException | InterruptedException e)
			{
				throw new IllegalStateException("String pool data cannot be read: " + e);
			}
		}
		return table;
	}
}
