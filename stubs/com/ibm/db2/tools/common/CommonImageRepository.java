/*
 * Stand-in for CommonImageRepository of the outside tools library: the shared icons of the tools,
 * by number. The library's images are not available, so each number gets a blank (transparent)
 * icon, one instance per number and size, so callers may compare icons by identity.
 */
package com.ibm.db2.tools.common;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Hands out icons cached under a key made of their kind and number or path, so a repeated request
 * returns the same instance. loadImage tries the class path first and falls back to a cached blank
 * small icon, and stop() empties the cache so later calls make new instances.
 */
public class CommonImageRepository
{
	/** Side of an icon as the library gives it. */
	static final int FULL_SIZE = 32;
	/** Side of an icon scaled for trees, lists and menus. */
	static final int SCALED_SIZE = 16;

	private static Hashtable icons = new Hashtable();

	private CommonImageRepository()
	{
	}

	/**
	 * The common icon with the given number.
	 */
	public static ImageIcon getCommonIcon(int number)
	{
		return icon("common " + number, FULL_SIZE);
	}

	/**
	 * The common icon with the given number, scaled to the small size.
	 */
	public static ImageIcon getScaledIcon(int number)
	{
		return icon("scaled " + number, SCALED_SIZE);
	}

	/**
	 * The image at the given path on the class path; a blank small icon where there is none.
	 */
	public static ImageIcon loadImage(String path)
	{
		URL url = CommonImageRepository.class.getResource(path.startsWith("/") ? path : "/" + path);
		if (url != null)
			return new ImageIcon(url);
		return icon("file " + path, SCALED_SIZE);
	}

	/**
	 * Releases the icons handed out so far.
	 */
	public static void stop()
	{
		icons.clear();
	}

	private static synchronized ImageIcon icon(String name, int size)
	{
		ImageIcon icon = (ImageIcon)icons.get(name);
		if (icon == null)
		{
			icon = new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), name);
			icons.put(name, icon);
		}
		return icon;
	}
}
