/*
 * Stand-in for the outside library class com.ibm.jgraph.IconNodeObject, written from the program's
 * callers (zallatec.AbstractElementNode, SchemaModelerNode, ModelerCanvas): a node showing an
 * icon and a label, sized to hold both.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class IconNodeObject extends NodeObject
{
	/** Space around the contents and between icon and label, in model units. */
	private static final int PAD = 4;

	private Icon icon;
	private int iconLocation = SwingConstants.TOP;
	private int alignment = SwingConstants.CENTER;
	private Color borderColor = Color.black;
	/** The icon's place in the node, as an object (not shown itself). */
	private final GraphicObject iconObject = new GraphicObject();

	public IconNodeObject(String label, Icon icon)
	{
		super(label, null, null);
		this.icon = icon;
		setFill(FILL);
		updateCache();
	}

	/**
	 * Where the icon is against the label: SwingConstants.TOP, BOTTOM, LEFT or RIGHT.
	 */
	public void setIconLocation(int where)
	{
		iconLocation = where;
		updateCache();
		geometryChanged();
	}

	/** How the label is aligned: SwingConstants.LEFT, CENTER or RIGHT. */
	public void setAlignment(int a)
	{
		alignment = a;
		repaint();
	}

	/** Colour of the line around the node. */
	public void setBorder(Color c)
	{
		borderColor = c;
		repaint();
	}

	public Icon getIcon()
	{
		return icon;
	}

	public void setIcon(Icon icon)
	{
		this.icon = icon;
		updateCache();
		geometryChanged();
	}

	/** The icon's place, in model units relative to the node. */
	public GraphicObject getIconObject()
	{
		return iconObject;
	}

	private Font modelFont()
	{
		GraphCanvas c = getGraphCanvas();
		return c != null ? c.getBaseFont() : GraphCanvas.defaultFont();
	}

	/** Sizes the node around its icon and label, and places the icon. */
	protected void updateCache()
	{
		super.updateCache();
		FontMetrics fm = getFontMetrics(modelFont());
		String text = getLabel() == null ? "" : getLabel();
		int tw = fm.stringWidth(text);
		int th = fm.getHeight();
		int iw = icon == null ? 0 : icon.getIconWidth();
		int ih = icon == null ? 0 : icon.getIconHeight();
		boolean vertical = iconLocation == SwingConstants.TOP || iconLocation == SwingConstants.BOTTOM;
		int gap = icon == null || text.length() == 0 ? 0 : PAD;
		int w = (vertical ? Math.max(tw, iw) : tw + iw + gap) + 2 * PAD;
		int h = (vertical ? th + ih + gap : Math.max(th, ih)) + 2 * PAD;
		modelWidth = w;
		modelHeight = h;
		int ix;
		int iy;
		if (iconLocation == SwingConstants.BOTTOM)
		{
			ix = (w - iw) / 2;
			iy = h - PAD - ih;
		}
		else if (iconLocation == SwingConstants.LEFT)
		{
			ix = PAD;
			iy = (h - ih) / 2;
		}
		else if (iconLocation == SwingConstants.RIGHT)
		{
			ix = w - PAD - iw;
			iy = (h - ih) / 2;
		}
		else
		{
			ix = (w - iw) / 2;
			iy = PAD;
		}
		iconObject.modelX = ix;
		iconObject.modelY = iy;
		iconObject.modelWidth = iw;
		iconObject.modelHeight = ih;
	}

	void paintObject(Graphics2D g)
	{
		int w = (int) Math.round(getModelWidth());
		int h = (int) Math.round(getModelHeight());
		if (getColor() != null)
		{
			g.setColor(getColor());
			g.fillRect(0, 0, w, h);
		}
		if (borderColor != null)
		{
			g.setColor(borderColor);
			g.drawRect(0, 0, w - 1, h - 1);
		}
		int ix = (int) iconObject.modelX;
		int iy = (int) iconObject.modelY;
		if (icon != null)
			icon.paintIcon(this, g, ix, iy);
		String text = getLabel();
		if (text != null && text.length() > 0)
		{
			g.setFont(modelFont());
			FontMetrics fm = g.getFontMetrics();
			int tw = fm.stringWidth(text);
			int ty;
			int left = PAD;
			int right = w - PAD;
			if (iconLocation == SwingConstants.TOP)
				ty = iy + (int) iconObject.modelHeight + (icon == null ? 0 : PAD);
			else if (iconLocation == SwingConstants.BOTTOM)
				ty = PAD;
			else
			{
				ty = (h - fm.getHeight()) / 2;
				if (iconLocation == SwingConstants.LEFT)
					left = ix + (int) iconObject.modelWidth + PAD;
				else
					right = ix - PAD;
			}
			int tx;
			if (alignment == SwingConstants.LEFT)
				tx = left;
			else if (alignment == SwingConstants.RIGHT)
				tx = right - tw;
			else
				tx = left + (right - left - tw) / 2;
			g.setColor(getForeground() != null ? getForeground() : Color.black);
			g.drawString(text, tx, ty + fm.getAscent());
		}
		paintExpandBox(g);
	}
}
