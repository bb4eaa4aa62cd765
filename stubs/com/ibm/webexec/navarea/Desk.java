/*
 * Stand-in for the outside library class com.ibm.webexec.navarea.Desk, written from the program's
 * callers (com.ibm.webexec.applets.NavApplet): a column of Drawers, at most one open. The open
 * drawer's panel fills the space below it, framed by the drawer's frame images (slots 10-17);
 * the closed drawers after it sit at the bottom.
 */
package com.ibm.webexec.navarea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.util.Vector;

public class Desk extends Panel
{
	private final Vector drawers = new Vector();
	private Drawer open;
	private boolean drawBorder;

	public Desk()
	{
		setLayout(new DeskLayout());
	}

	/** "true" draws a line around the desk. */
	public void setDrawBorder(String s)
	{
		drawBorder = s != null && (s.trim().equalsIgnoreCase("true") || s.trim().equalsIgnoreCase("yes"));
		repaint();
	}

	/**
	 * Readies a drawer's mouse-over look: hover is its background while the mouse is over it
	 * (null keeps its background).
	 */
	public void addDrawerPopup(Drawer d, Color hover)
	{
		d.hoverColor = hover;
	}

	/** Adds a drawer below the others; the first drawer that starts open is opened. */
	public void addDrawer(Drawer d)
	{
		if (drawers.contains(d))
			return;
		drawers.addElement(d);
		add(d);
		if (open == null && d.getDrawerStatus() == 1)
			openDrawer(d);
		else
			d.setDrawerStatus(0);
		drawersChanged();
	}

	/** Gives the drawer at index (in the order added) its open panel. */
	public void addDrawerOpenPanel(Panel p, int index)
	{
		if (index < 0 || index >= drawers.size())
			return;
		((Drawer) drawers.elementAt(index)).setOpenPanel(p);
		drawersChanged();
	}

	/** Opens d and closes the others. */
	void openDrawer(Drawer d)
	{
		open = d;
		for (int i = 0; i < drawers.size(); i++)
		{
			Drawer x = (Drawer) drawers.elementAt(i);
			x.setDrawerStatus(x == d ? 1 : 0);
		}
		drawersChanged();
	}

	/** Whether d comes just after the open drawer. */
	boolean isBelowOpen(Drawer d)
	{
		int i = drawers.indexOf(d);
		return open != null && i > 0 && drawers.elementAt(i - 1) == open;
	}

	/** Shows the open drawer's panel (only) and lays the desk out again. */
	void drawersChanged()
	{
		Panel show = open == null ? null : open.getOpenPanel();
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
			if (!(cs[i] instanceof Drawer) && cs[i] != show)
				remove(cs[i]);
		if (show != null && show.getParent() != this)
			add(show);
		invalidate();
		validate();
		repaint();
	}

	private int slotWidth(int slot)
	{
		Image img = open == null ? null : open.slots[slot];
		return img == null ? 0 : Math.max(0, img.getWidth(this));
	}

	private int slotHeight(int slot)
	{
		Image img = open == null ? null : open.slots[slot];
		return img == null ? 0 : Math.max(0, img.getHeight(this));
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		Panel p = open == null ? null : open.getOpenPanel();
		if (p != null && p.getParent() == this)
		{
			int x = p.getX(), y = p.getY(), w = p.getWidth(), h = p.getHeight();
			int n = slotHeight(10), s = slotHeight(13), e = slotWidth(16), wst = slotWidth(17);
			draw(g, 10, x, y - n, w, n);
			draw(g, 11, x + w, y - n, e, n);
			draw(g, 12, x - wst, y - n, wst, n);
			draw(g, 13, x, y + h, w, s);
			draw(g, 14, x + w, y + h, e, s);
			draw(g, 15, x - wst, y + h, wst, s);
			draw(g, 16, x + w, y, e, h);
			draw(g, 17, x - wst, y, wst, h);
		}
		if (drawBorder)
		{
			g.setColor(Color.white);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}

	private void draw(Graphics g, int slot, int x, int y, int w, int h)
	{
		Image img = open.slots[slot];
		if (img != null && w > 0 && h > 0)
			g.drawImage(img, x, y, w, h, this);
	}

	/** Drawers stacked top-down; the open panel, inside its frame images, takes the rest. */
	private class DeskLayout implements LayoutManager
	{
		public void addLayoutComponent(String name, Component c)
		{
		}

		public void removeLayoutComponent(Component c)
		{
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			int w = 0, h = 0;
			for (int i = 0; i < drawers.size(); i++)
			{
				Dimension d = ((Drawer) drawers.elementAt(i)).getPreferredSize();
				w = Math.max(w, d.width);
				h += d.height;
			}
			Panel p = open == null ? null : open.getOpenPanel();
			if (p != null)
			{
				Dimension d = p.getPreferredSize();
				w = Math.max(w, d.width + slotWidth(16) + slotWidth(17));
				h += d.height + slotHeight(10) + slotHeight(13);
			}
			return new Dimension(w, h);
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return preferredLayoutSize(parent);
		}

		public void layoutContainer(Container parent)
		{
			int width = parent.getWidth();
			int height = parent.getHeight();
			int total = 0;
			for (int i = 0; i < drawers.size(); i++)
				total += ((Drawer) drawers.elementAt(i)).getHeight() > 0 ? ((Drawer) drawers.elementAt(i)).getHeight()
					: ((Drawer) drawers.elementAt(i)).getPreferredSize().height;
			int y = 0;
			boolean afterOpen = false;
			for (int i = 0; i < drawers.size(); i++)
			{
				Drawer d = (Drawer) drawers.elementAt(i);
				int h = d.getHeight() > 0 ? d.getHeight() : d.getPreferredSize().height;
				if (afterOpen)
				{
					// The drawers after the open one: at the bottom, in order.
					int below = 0;
					for (int j = i; j < drawers.size(); j++)
					{
						Drawer x = (Drawer) drawers.elementAt(j);
						below += x.getHeight() > 0 ? x.getHeight() : x.getPreferredSize().height;
					}
					y = Math.max(y, height - below);
					afterOpen = false;
				}
				d.setBounds(0, y, width, h);
				y += h;
				if (d == open && d.getOpenPanel() != null)
				{
					int room = Math.max(0, height - total);
					int n = slotHeight(10), s = slotHeight(13), e = slotWidth(16), w = slotWidth(17);
					d.getOpenPanel().setBounds(w, y + n, Math.max(0, width - w - e), Math.max(0, room - n - s));
					y += room;
					afterOpen = true;
				}
			}
		}
	}
}
