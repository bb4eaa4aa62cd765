/*
 * Hands out cached blank ARGB ImageIcons keyed by number and size. All three getters go through
 * the one synchronized icon method, which builds a key from the number and size, creates the icon
 * the first time and returns that same instance afterward. The cache is never cleared.
 */
package common;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * The program's icons, by number. No image files are shipped, so each number gets a blank
 * (transparent) icon of the size asked for: 32 by 32 as is, 16 by 16 scaled, or the given width
 * and height. Each number and size gives one instance, so icons may be compared by identity.
 */
public class ImageRepository
{
	/** Side of an icon as is. */
	static final int FULL_SIZE = 32;
	/** Side of an icon scaled for trees, lists and menus. */
	static final int SCALED_SIZE = 16;

	private static Hashtable icons = new Hashtable();

	public static ImageIcon getIcon(int number)
	{
		return icon(number, FULL_SIZE, FULL_SIZE);
	}

	public static ImageIcon getScaledIcon(int number)
	{
		return icon(number, SCALED_SIZE, SCALED_SIZE);
	}

	public static ImageIcon getScaledIcon(int number, int width, int height)
	{
		return icon(number, width, height);
	}

	private static synchronized ImageIcon icon(int number, int width, int height)
	{
		// Example: number 7 scaled gives the key "7 16x16", separate from the "7 32x32" that
		// getIcon gives.
		String key = number + " " + width + "x" + height;
		ImageIcon icon = (ImageIcon)icons.get(key);
		if (icon == null)
		{
			// The number as text becomes the icon's description. BufferedImage throws for a width
			// or height of zero or less, so such sizes fail here and nothing is cached.
			icon = new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), String.valueOf(number));
			icons.put(key, icon);
		}
		return icon;
	}
}
