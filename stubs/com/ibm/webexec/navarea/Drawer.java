/*
 * Stand-in for the outside library class com.ibm.webexec.navarea.Drawer, written from the
 * program's callers (com.ibm.webexec.applets.NavApplet): a drawer of a Desk - a labelled tab that
 * opens to show its panel. Its look comes from string settings (colours as "#RRGGBB", "r,g,b" or a
 * colour name; fonts as "name-style-size"; switches as "true"/"false") and from images in numbered
 * slots: 1-3 open (middle, east end, west end), 4-6 closed, 7-9 closed just below the open
 * drawer, 10-17 the frame around the open panel (north, north-east, north-west, south,
 * south-east, south-west, east, west).
 */
package com.ibm.webexec.navarea;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

public class Drawer extends Component
{
	private static final String[] NAMES = { "black", "blue", "cyan", "darkGray", "gray", "green", "lightGray",
		"magenta", "orange", "pink", "red", "white", "yellow" };
	private static final Color[] COLORS = { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray,
		Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow };

	private final DrawerInterface owner;
	private String text;
	private Panel openPanel;
	private int status;
	private Color foreground = Color.white;
	private Color background = Color.darkGray;
	private Color tabColor;
	Color hoverColor;
	private Font textFont = new Font("Dialog", Font.BOLD, 12);
	private String flyOver;
	private boolean handCursor;
	private boolean raised;
	private boolean drawBorder;
	private boolean drawTab;
	private Image backgroundImage;
	private Image foregroundImage;
	/** Images by slot, 1 to 17. */
	final Image[] slots = new Image[18];
	private boolean hover;

	public Drawer(DrawerInterface owner, String label)
	{
		this.owner = owner;
		this.text = label == null ? "" : label;
		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				hover = true;
				if (handCursor)
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				if (flyOver != null && Drawer.this.owner instanceof Applet && ((Applet) Drawer.this.owner).isActive())
					((Applet) Drawer.this.owner).showStatus(flyOver);
				repaint();
			}

			public void mouseExited(MouseEvent e)
			{
				hover = false;
				setCursor(Cursor.getDefaultCursor());
				repaint();
			}

			public void mouseClicked(MouseEvent e)
			{
				if (getParent() instanceof Desk)
					((Desk) getParent()).openDrawer(Drawer.this);
				else
					status = 1;
				Drawer.this.owner.DrawerSelected(Drawer.this);
			}
		});
	}

	/**
	 * A colour from "#RRGGBB", "RRGGBB", "r,g,b" or a colour name (black, blue, cyan, darkGray,
	 * gray, green, lightGray, magenta, orange, pink, red, white, yellow).
	 * @throws IllegalArgumentException for anything else
	 */
	public static Color getColorFromString(String s)
	{
		if (s == null)
			throw new IllegalArgumentException("no colour");
		String t = s.trim();
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i].equalsIgnoreCase(t))
				return COLORS[i];
		if (t.indexOf(',') >= 0)
		{
			StringTokenizer st = new StringTokenizer(t, ",");
			if (st.countTokens() != 3)
				throw new IllegalArgumentException("not a colour: " + s);
			return new Color(Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st.nextToken().trim()),
				Integer.parseInt(st.nextToken().trim()));
		}
		if (t.startsWith("#"))
			t = t.substring(1);
		if (t.length() != 6)
			throw new IllegalArgumentException("not a colour: " + s);
		return new Color(Integer.parseInt(t, 16));
	}

	/** The frame holding the component, or null. */
	public static Frame getParentFrame(Component c)
	{
		for (Component p = c; p != null; p = p.getParent())
			if (p instanceof Frame)
				return (Frame) p;
		return null;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String s)
	{
		text = s == null ? "" : s;
		repaint();
	}

	/** 1 open, 0 closed. */
	public int getDrawerStatus()
	{
		return status;
	}

	void setDrawerStatus(int s)
	{
		status = s;
		repaint();
	}

	/** "true" makes the drawer start open. */
	public void setDrawerOpen(String s)
	{
		status = isTrue(s) ? 1 : 0;
	}

	public Panel getOpenPanel()
	{
		return openPanel;
	}

	public void setOpenPanel(Panel p)
	{
		openPanel = p;
		if (getParent() instanceof Desk)
			((Desk) getParent()).drawersChanged();
	}

	public void setForegroundColor(String s)
	{
		foreground = color(s, foreground);
	}

	public void setBackgroundColor(String s)
	{
		background = color(s, background);
	}

	/** Colour of the tab drawn at the drawer's left end, when tabs are on. */
	public void setTabColor(String s)
	{
		tabColor = color(s, tabColor);
	}

	public void setTextFont(String s)
	{
		if (s != null)
			textFont = Font.decode(s);
	}

	/** Text shown on the status line while the mouse is over the drawer. */
	public void setFlyOver(String s)
	{
		flyOver = s;
	}

	public void setFlyOverCursor(boolean b)
	{
		handCursor = b;
	}

	/** "raised" draws the drawer as a raised button; anything else draws it flat. */
	public void setDrawerStyle(String s)
	{
		raised = s != null && s.trim().equalsIgnoreCase("raised");
	}

	/** "true" draws a line around the drawer. */
	public void setDrawBorder(String s)
	{
		drawBorder = isTrue(s);
	}

	/** "true" draws a tab at the drawer's left end. */
	public void setDrawTab(String s)
	{
		drawTab = isTrue(s);
	}

	/** An image (relative to the page) that fills the drawer behind its label. */
	public void setBackgroundImage(String url, Applet a)
	{
		backgroundImage = image(url, a);
	}

	/** An image (relative to the page) drawn before the label. */
	public void setForegroundImage(String url, Applet a)
	{
		foregroundImage = image(url, a);
	}

	/** The image (relative to the page) of a numbered slot, 1 to 17. */
	public void setBackgroundImage(int slot, String url, Applet a)
	{
		if (slot > 0 && slot < slots.length)
			slots[slot] = image(url, a);
	}

	private static Image image(String url, Applet a)
	{
		if (url == null || a == null || !a.isActive())
			return null;
		return a.getImage(a.getDocumentBase(), url);
	}

	private static boolean isTrue(String s)
	{
		return s != null && (s.trim().equalsIgnoreCase("true") || s.trim().equalsIgnoreCase("yes"));
	}

	private static Color color(String s, Color fallback)
	{
		if (s == null)
			return fallback;
		try
		{
			return getColorFromString(s);
		}
		catch (IllegalArgumentException e)
		{
			return fallback;
		}
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(textFont);
		return new Dimension(fm.stringWidth(text) + 30, Math.max(26, fm.getHeight() + 8));
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		boolean next = !(status == 1) && getParent() instanceof Desk && ((Desk) getParent()).isBelowOpen(this);
		int base = status == 1 ? 1 : next ? 7 : 4;
		Color bg = hover && hoverColor != null ? hoverColor : background;
		g.setColor(bg);
		g.fillRect(0, 0, d.width, d.height);
		if (backgroundImage != null)
			g.drawImage(backgroundImage, 0, 0, d.width, d.height, this);
		if (slots[base] != null)
		{
			int west = slots[base + 2] != null ? slots[base + 2].getWidth(this) : 0;
			int east = slots[base + 1] != null ? slots[base + 1].getWidth(this) : 0;
			if (west > 0)
				g.drawImage(slots[base + 2], 0, 0, west, d.height, this);
			g.drawImage(slots[base], Math.max(0, west), 0, d.width - Math.max(0, west) - Math.max(0, east), d.height, this);
			if (east > 0)
				g.drawImage(slots[base + 1], d.width - east, 0, east, d.height, this);
		}
		else if (raised)
		{
			g.setColor(bg);
			g.fill3DRect(0, 0, d.width, d.height, status != 1);
		}
		int x = 8;
		if (drawTab)
		{
			g.setColor(tabColor != null ? tabColor : foreground);
			g.fillRect(0, 0, 5, d.height);
			x += 5;
		}
		if (foregroundImage != null)
		{
			int h = d.height - 6;
			g.drawImage(foregroundImage, x, 3, h, h, this);
			x += h + 4;
		}
		g.setFont(textFont);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(foreground);
		g.drawString(text, x, (d.height - fm.getHeight()) / 2 + fm.getAscent());
		if (drawBorder)
		{
			g.setColor(foreground);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
	}
}
