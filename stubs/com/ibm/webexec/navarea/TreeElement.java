/*
 * Stand-in for the outside library class com.ibm.webexec.navarea.TreeElement, written from the
 * program's callers (com.ibm.webexec.applets.NavApplet): one line of a drawer's navigation tree -
 * an indicator (or image) and the task's name - with colours for its normal, hover and selected
 * states. Elements are linked into a tree through getTree(); the root's getPanel() shows the
 * element and the unfolded elements below it, indented by depth. Clicking an element with
 * children folds or unfolds it; clicking any element tells the owner.
 */
package com.ibm.webexec.navarea;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.ibm.webexec.util.Task;
import com.ibm.webexec.util.Tree;

public class TreeElement extends Component
{
	/** Settings, by name. */
	private static final int TEXT_FG = 0, TEXT_BG = 1, TEXT_HOVER_FG = 2, TEXT_HOVER_BG = 3, TEXT_SEL_FG = 4,
		TEXT_SEL_BG = 5, IND_FG = 6, IND_BG = 7, IND_OUTLINE = 8, IND_HOVER_FG = 9, IND_HOVER_BG = 10,
		IND_HOVER_OUTLINE = 11, IND_SEL_FG = 12, IND_SEL_BG = 13, IND_SEL_OUTLINE = 14, FONT = 15, FONT_SEL = 16,
		FLY_OVER = 17, FLY_OVER_TYPE = 18, SETTINGS = 19;
	private static final int INDENT = 12;
	private static final int INDICATOR = 8;

	private final TreeElementInterface owner;
	private final Task task;
	private final String name;
	private final Tree tree = new Tree(this);
	private final String[] settings = new String[SETTINGS];
	/** Images: 2 unselected, 3 selected. */
	private final Image[] images = new Image[4];
	private boolean selected;
	private boolean hover;
	private boolean enabled = true;
	private boolean expanded = true;
	private boolean handCursor;
	private Panel panel;

	public TreeElement(TreeElementInterface owner, Task task, String name)
	{
		this.owner = owner;
		this.task = task;
		this.name = name == null ? "" : name;
		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				hover = true;
				if (handCursor && enabled)
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				String fly = setting(FLY_OVER);
				if (fly != null && !"none".equalsIgnoreCase(setting(FLY_OVER_TYPE)) && TreeElement.this.owner instanceof Applet && ((Applet) TreeElement.this.owner).isActive())
					((Applet) TreeElement.this.owner).showStatus(fly);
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
				clicked();
			}
		});
	}

	public Tree getTree()
	{
		return tree;
	}

	// ---------------------------------------------------------------- settings

	public void setTextForeground(String c)
	{
		settings[TEXT_FG] = c;
	}

	public void setTextBackground(String c)
	{
		settings[TEXT_BG] = c;
	}

	public void setTextHoverForeground(String c)
	{
		settings[TEXT_HOVER_FG] = c;
	}

	public void setTextHoverBackground(String c)
	{
		settings[TEXT_HOVER_BG] = c;
	}

	public void setTextSelectedForeground(String c)
	{
		settings[TEXT_SEL_FG] = c;
	}

	public void setTextSelectedBackground(String c)
	{
		settings[TEXT_SEL_BG] = c;
	}

	public void setIndicatorForeground(String c)
	{
		settings[IND_FG] = c;
	}

	public void setIndicatorBackground(String c)
	{
		settings[IND_BG] = c;
	}

	public void setIndicatorOutline(String c)
	{
		settings[IND_OUTLINE] = c;
	}

	public void setIndicatorHoverForeground(String c)
	{
		settings[IND_HOVER_FG] = c;
	}

	public void setIndicatorHoverBackground(String c)
	{
		settings[IND_HOVER_BG] = c;
	}

	public void setIndicatorHoverOutline(String c)
	{
		settings[IND_HOVER_OUTLINE] = c;
	}

	public void setIndicatorSelectedForeground(String c)
	{
		settings[IND_SEL_FG] = c;
	}

	public void setIndicatorSelectedBackground(String c)
	{
		settings[IND_SEL_BG] = c;
	}

	public void setIndicatorSelectedOutline(String c)
	{
		settings[IND_SEL_OUTLINE] = c;
	}

	/** The font, as "name-style-size" (see Font.decode). */
	public void setFont(String f)
	{
		settings[FONT] = f;
	}

	/** The font while selected, as "name-style-size". */
	public void setFontSelected(String f)
	{
		settings[FONT_SEL] = f;
	}

	/** Text shown on the status line while the mouse is over the element. */
	public void setFlyOver(String s)
	{
		settings[FLY_OVER] = s;
	}

	/** "none" shows no fly-over text; anything else shows it on the status line. */
	public void setFlyOverType(String s)
	{
		settings[FLY_OVER_TYPE] = s;
	}

	/** Whether the hand cursor shows over the element. */
	public void setFlyOverCursor(boolean b)
	{
		handCursor = b;
	}

	public void setElementEnabled(boolean b)
	{
		enabled = b;
		repaint();
	}

	/** Enables or disables the element and all elements below it. */
	public void setTreeEnabled(boolean b)
	{
		setElementEnabled(b);
		for (Tree t = tree.getNextTreeElementAtLowerLevel(); t != null; t = t.getNextTreeElementAtSameLevel())
			((TreeElement) t.getCaller()).setTreeEnabled(b);
	}

	/**
	 * An image drawn in place of the indicator: which 2 when not selected, 3 when selected.
	 */
	public void setImage(int which, String url, Applet applet)
	{
		if (which < 0 || which >= images.length || url == null || applet == null || !applet.isActive())
			return;
		images[which] = applet.getImage(applet.getDocumentBase(), url);
	}

	public void setSelected(boolean b)
	{
		selected = b;
		repaint();
	}

	/** A setting of this element, or of its parent when it inherits. */
	private String setting(int i)
	{
		if (settings[i] != null)
			return settings[i];
		Tree p = parentOf(tree);
		if (tree.inherits() && p != null && p.getCaller() instanceof TreeElement)
			return ((TreeElement) p.getCaller()).setting(i);
		return null;
	}

	/** The node a node is a child of, past its previous siblings; null for a root. */
	private static Tree parentOf(Tree t)
	{
		for (Tree p = t.getParent(); p != null; t = p, p = p.getParent())
			if (p.getNextTreeElementAtLowerLevel() == t)
				return p;
		return null;
	}

	private Color color(int i, Color fallback)
	{
		String s = setting(i);
		if (s == null)
			return fallback;
		try
		{
			return Drawer.getColorFromString(s);
		}
		catch (IllegalArgumentException e)
		{
			return fallback;
		}
	}

	private Font font()
	{
		String s = setting(selected ? FONT_SEL : FONT);
		if (s == null && selected)
			s = setting(FONT);
		return s != null ? Font.decode(s) : new Font("Dialog", selected ? Font.BOLD : Font.PLAIN, 12);
	}

	// ---------------------------------------------------------------- tree panel

	private int depth()
	{
		int d = 0;
		for (Tree p = parentOf(tree); p != null; p = parentOf(p))
			d++;
		return d;
	}

	private boolean hasChildren()
	{
		return tree.getNextTreeElementAtLowerLevel() != null;
	}

	/**
	 * The panel showing this element and the unfolded elements below it, one a line; it is made
	 * again as elements fold and unfold.
	 */
	public Panel getPanel()
	{
		if (panel == null)
		{
			panel = new Panel(new GridBagLayout());
			fill();
		}
		return panel;
	}

	private void fill()
	{
		panel.removeAll();
		panel.setBackground(getBackground() != null ? getBackground() : Color.white);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1;
		addRows(this, c);
		c.weighty = 1;
		panel.add(new Panel(), c);
		panel.validate();
		panel.repaint();
	}

	private void addRows(TreeElement e, GridBagConstraints c)
	{
		panel.add(e, c);
		if (!e.expanded)
			return;
		for (Tree t = e.tree.getNextTreeElementAtLowerLevel(); t != null; t = t.getNextTreeElementAtSameLevel())
			if (t.getCaller() instanceof TreeElement)
				addRows((TreeElement) t.getCaller(), c);
	}

	/** The root element, whose panel shows this one. */
	private TreeElement root()
	{
		TreeElement r = this;
		while (r.tree.getParent() != null && r.tree.getParent().getCaller() instanceof TreeElement)
			r = (TreeElement) r.tree.getParent().getCaller();
		return r;
	}

	private void clicked()
	{
		if (!enabled)
			return;
		if (hasChildren())
		{
			expanded = !expanded;
			TreeElement r = root();
			if (r.panel != null)
				r.fill();
		}
		owner.TreeElementTaskSelected(task, 1);
	}

	// ---------------------------------------------------------------- drawing

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(font());
		int h = Math.max(fm.getHeight(), INDICATOR) + 4;
		return new Dimension(depth() * INDENT + INDICATOR + 8 + fm.stringWidth(name) + 4, h);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Color bg = selected ? color(TEXT_SEL_BG, Color.darkGray) : hover ? color(TEXT_HOVER_BG, null) : color(TEXT_BG, null);
		if (bg != null)
		{
			g.setColor(bg);
			g.fillRect(0, 0, d.width, d.height);
		}
		int x = depth() * INDENT + 2;
		int y = (d.height - INDICATOR) / 2;
		Image img = images[selected ? 3 : 2];
		if (img != null)
			g.drawImage(img, x, y, INDICATOR, INDICATOR, this);
		else
		{
			Color fill = selected ? color(IND_SEL_BG, Color.white) : hover ? color(IND_HOVER_BG, color(IND_BG, Color.lightGray)) : color(IND_BG, Color.lightGray);
			Color outline = selected ? color(IND_SEL_OUTLINE, Color.black) : hover ? color(IND_HOVER_OUTLINE, color(IND_OUTLINE, Color.black)) : color(IND_OUTLINE, Color.black);
			Color mark = selected ? color(IND_SEL_FG, Color.black) : hover ? color(IND_HOVER_FG, color(IND_FG, Color.black)) : color(IND_FG, Color.black);
			g.setColor(fill);
			g.fillRect(x, y, INDICATOR, INDICATOR);
			g.setColor(outline);
			g.drawRect(x, y, INDICATOR, INDICATOR);
			if (hasChildren())
			{
				g.setColor(mark);
				g.drawLine(x + 2, y + INDICATOR / 2, x + INDICATOR - 2, y + INDICATOR / 2);
				if (!expanded)
					g.drawLine(x + INDICATOR / 2, y + 2, x + INDICATOR / 2, y + INDICATOR - 2);
			}
		}
		Font f = font();
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		Color fg = !enabled ? Color.gray : selected ? color(TEXT_SEL_FG, Color.white) : hover ? color(TEXT_HOVER_FG, color(TEXT_FG, Color.black)) : color(TEXT_FG, Color.black);
		g.setColor(fg);
		g.drawString(name, x + INDICATOR + 6, (d.height - fm.getHeight()) / 2 + fm.getAscent());
	}

	public String toString()
	{
		return "TreeElement[" + name + "]";
	}
}
