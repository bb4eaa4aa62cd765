/*
 * Stand-in for the outside library class com.ibm.jgraph.GraphCanvas, written from the program's
 * callers (the zallatec modelers, column mapping page and print actions): a Swing component
 * holding GraphicObjects (nodes) and LinkObjects, placed in model coordinates and shown scaled by
 * a zoom factor. The user selects, moves and resizes objects, draws links and places new
 * objects; each of these is done by the listener registered for it (SelectMonitor, MoveMonitor,
 * GraphicObjectMonitor, LinkCreateListener, GraphicObjectFactory), so a canvas does only what
 * its listeners allow.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class GraphCanvas extends JComponent
{
	/** Edges a resize handle moves. */
	static final int LEFT = 1;
	static final int RIGHT = 2;
	static final int TOP = 4;
	static final int BOTTOM = 8;

	/** Snap type bits: snap x, snap y. */
	static final int SNAP_X = 2;
	static final int SNAP_Y = 4;

	private static final int GRID = 10;
	private static final int DRAG_START = 3;

	/** Modes of the mouse. */
	private static final int SELECT = 0;
	private static final int LINK = 1;
	private static final int CREATE = 2;

	private final Vector nodes = new Vector();
	private final Vector links = new Vector();
	private Vector selection = new Vector();
	private final Vector selectListeners = new Vector();
	private final Vector moveListeners = new Vector();
	private final Vector objectListeners = new Vector();
	private final Vector linkCreateListeners = new Vector();
	private final Font baseFont;
	private double zoom = 1.0;
	private boolean gridVisible;
	private boolean snapEnabled;
	private int snapType = SNAP_X | SNAP_Y;
	private boolean narcLinks = true;
	private NarcLayout layout;
	private Insets graphInsets = new Insets(0, 0, 0, 0);
	private boolean textPrint;
	private String selectedFontSize = "";

	private int mode = SELECT;
	private boolean singleUse;
	private GraphicObjectFactory factory;
	private int createButtons;

	/** State of the drag in progress. */
	private Point pressPoint;
	private GraphicObject resizing;
	private int resizeMask;
	private Rectangle resizeStart;
	private boolean linkDrag;
	private Point linkStart;
	private Point linkEnd;
	private GraphicObject[] moveObjects;
	private boolean moving;

	public GraphCanvas()
	{
		baseFont = defaultFont();
		setFont(baseFont);
		setLayout(null);
		setOpaque(true);
		setBackground(Color.white);
		setFocusable(true);
		MouseAdapter m = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				handle(null, e.getPoint(), e);
			}

			public void mouseReleased(MouseEvent e)
			{
				handle(null, e.getPoint(), e);
			}

			public void mouseDragged(MouseEvent e)
			{
				handle(null, e.getPoint(), e);
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	static Font defaultFont()
	{
		Font f = UIManager.getFont("Label.font");
		return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
	}

	/** The font at zoom 1; objects draw in model units with it. */
	Font getBaseFont()
	{
		return baseFont;
	}

	// ------------------------------------------------------------- contents

	/** Adds an object or link (if it is not on the canvas yet). */
	public void add(GraphicObject o)
	{
		add(o, false);
	}

	/**
	 * Adds an object or link (if it is not on the canvas yet), selecting it alone when select is
	 * true.
	 */
	public void add(GraphicObject o, boolean select)
	{
		if (o == null || o.getParent() == this)
			return;
		super.addImpl(o, null, 0);
		if (o instanceof LinkObject)
		{
			LinkObject l = (LinkObject) o;
			links.addElement(l);
			if (l.getSourceNode() != null && !l.getSourceNode().childLinks.contains(l))
				l.getSourceNode().childLinks.addElement(l);
			if (l.getTargetNode() != null && !l.getTargetNode().parentLinks.contains(l))
				l.getTargetNode().parentLinks.addElement(l);
		}
		else
		{
			nodes.addElement(o);
			o.updateCache();
		}
		place(o);
		if (select)
			selectObject(o);
		revalidate();
		repaint();
	}

	/** Takes an object or link off the canvas. */
	public void remove(GraphicObject o)
	{
		if (o == null || o.getParent() != this)
			return;
		if (o instanceof LinkObject)
		{
			LinkObject l = (LinkObject) o;
			links.removeElement(l);
			if (l.getSourceNode() != null)
				l.getSourceNode().childLinks.removeElement(l);
			if (l.getTargetNode() != null)
				l.getTargetNode().parentLinks.removeElement(l);
		}
		else
			nodes.removeElement(o);
		if (selection.removeElement(o))
			o.setSelected(false);
		super.remove(o);
		relinkAll();
		revalidate();
		repaint();
	}

	public void remove(Component c)
	{
		if (c instanceof GraphicObject && c.getParent() == this)
			remove((GraphicObject) c);
		else
			super.remove(c);
	}

	/** The objects on the canvas that are not links. */
	public Vector getAllNodes()
	{
		return (Vector) nodes.clone();
	}

	public Vector getAllLinks()
	{
		return (Vector) links.clone();
	}

	/** Puts the object in front of all others. */
	public void bringToTop(GraphicObject o)
	{
		if (o != null && o.getParent() == this)
		{
			setComponentZOrder(o, 0);
			repaint();
		}
	}

	/** Puts the object behind all others. */
	public void bringToBottom(GraphicObject o)
	{
		if (o != null && o.getParent() == this)
		{
			setComponentZOrder(o, getComponentCount() - 1);
			repaint();
		}
	}

	/** The object on the canvas that o is, or is part of; null when o is not on the canvas. */
	GraphicObject topOf(GraphicObject o)
	{
		Component c = o;
		while (c != null && c.getParent() != this)
			c = c.getParent();
		return c instanceof GraphicObject ? (GraphicObject) c : null;
	}

	// ------------------------------------------------------------- placing

	/** Sets the view bounds of an object on the canvas from its model values. */
	void place(GraphicObject o)
	{
		if (o.getParent() != this)
			return;
		if (o instanceof LinkObject)
		{
			placeLink((LinkObject) o);
			return;
		}
		Rectangle r = o.getModelBounds();
		o.setBounds((int) Math.round(r.x * zoom), (int) Math.round(r.y * zoom), (int) Math.ceil(r.width * zoom),
			(int) Math.ceil(r.height * zoom));
		o.validate();
		relinkAll();
		revalidate();
		repaint();
	}

	private void placeLink(LinkObject l)
	{
		GraphicObject.Point2[] mp = l.modelPoints();
		Point[] vp = new Point[mp.length];
		if (vp.length == 0)
		{
			l.setViewPoints(vp);
			l.setBounds(0, 0, 0, 0);
			return;
		}
		int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE;
		for (int i = 0; i < mp.length; i++)
		{
			vp[i] = new Point((int) Math.round(mp[i].x * zoom), (int) Math.round(mp[i].y * zoom));
			x0 = Math.min(x0, vp[i].x);
			y0 = Math.min(y0, vp[i].y);
			x1 = Math.max(x1, vp[i].x);
			y1 = Math.max(y1, vp[i].y);
		}
		int m = (int) Math.ceil(l.margin() * zoom);
		l.setViewPoints(vp);
		l.setBounds(x0 - m, y0 - m, x1 - x0 + 2 * m, y1 - y0 + 2 * m);
		l.repaint();
	}

	private void relinkAll()
	{
		for (int i = 0; i < links.size(); i++)
			placeLink((LinkObject) links.elementAt(i));
	}

	/** Links joining the same two objects as l (either way round), l among them. */
	Vector parallelLinks(LinkObject l)
	{
		Vector v = new Vector();
		GraphicObject a = topOf(l.getSourceNode());
		GraphicObject b = topOf(l.getTargetNode());
		for (int i = 0; i < links.size(); i++)
		{
			LinkObject k = (LinkObject) links.elementAt(i);
			GraphicObject ka = topOf(k.getSourceNode());
			GraphicObject kb = topOf(k.getTargetNode());
			if ((ka == a && kb == b) || (ka == b && kb == a))
				v.addElement(k);
		}
		return v;
	}

	/** Whether l runs from the later-added of its two objects to the earlier one. */
	boolean isReversed(LinkObject l)
	{
		return nodes.indexOf(topOf(l.getSourceNode())) > nodes.indexOf(topOf(l.getTargetNode()));
	}

	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		int w = 0;
		int h = 0;
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof GraphicObject && cs[i].isVisible())
			{
				Rectangle r = cs[i].getBounds();
				w = Math.max(w, r.x + r.width);
				h = Math.max(h, r.y + r.height);
			}
		return new Dimension(w + graphInsets.right + graphInsets.left, h + graphInsets.bottom + graphInsets.top);
	}

	/** Room kept around the objects, in pixels, when the canvas is scrolled. */
	public void setGraphInsets(Insets i)
	{
		graphInsets = (Insets) i.clone();
		revalidate();
	}

	/** Arranges the objects with the layout set (a NarcLayout by default). */
	public void layoutGraph()
	{
		if (layout == null)
			layout = new NarcLayout();
		layout.layout(this);
		relinkAll();
		revalidate();
		repaint();
	}

	public void setLayoutManager(NarcLayout l)
	{
		layout = l;
	}

	/** Whether links joining the same two objects are drawn as separate arcs. */
	public void setNarcLinksEnabled(boolean b)
	{
		narcLinks = b;
		relinkAll();
		repaint();
	}

	boolean isNarcLinksEnabled()
	{
		return narcLinks;
	}

	// ------------------------------------------------------------- zoom and grid

	public Point transformToView(Point p)
	{
		return new Point((int) Math.round(p.x * zoom), (int) Math.round(p.y * zoom));
	}

	public Point transformToModel(Point p)
	{
		return new Point((int) Math.round(p.x / zoom), (int) Math.round(p.y / zoom));
	}

	public double getZoomFactor()
	{
		return zoom;
	}

	/** Shows the objects at z times their model size. */
	public void setZoomFactor(double z)
	{
		zoom = Math.max(0.05, Math.min(20.0, z));
		setFont(baseFont.deriveFont((float) (baseFont.getSize2D() * zoom)));
		for (int i = 0; i < nodes.size(); i++)
		{
			GraphicObject o = (GraphicObject) nodes.elementAt(i);
			o.updateCache();
			place(o);
		}
		relinkAll();
		revalidate();
		repaint();
	}

	/** Multiplies the zoom factor by f. */
	public void changeZoomFactor(double f)
	{
		setZoomFactor(zoom * f);
	}

	public boolean isGridVisible()
	{
		return gridVisible;
	}

	public void setGridVisible(boolean b)
	{
		gridVisible = b;
		repaint();
	}

	public boolean isSnapToGridEnabled()
	{
		return snapEnabled;
	}

	/** Whether objects moved onto the canvas land on grid points. */
	public void setSnapToGridEnabled(boolean b)
	{
		snapEnabled = b;
	}

	/** Which coordinates snap: 2 x, 4 y, 6 both. */
	public void setSnapType(int t)
	{
		snapType = t;
	}

	/** p on the grid, for the coordinates the snap type names, when snapping is on. */
	Point snap(Point p)
	{
		if (!snapEnabled)
			return p;
		int x = (snapType & SNAP_X) != 0 ? Math.round(p.x / (float) GRID) * GRID : p.x;
		int y = (snapType & SNAP_Y) != 0 ? Math.round(p.y / (float) GRID) * GRID : p.y;
		return new Point(x, y);
	}

	// ------------------------------------------------------------- printing

	/** Whether the canvas holds text to print; such a canvas draws no grid or selection marks. */
	public void setTextPrint(boolean b)
	{
		textPrint = b;
		repaint();
	}

	/** The font size chosen for printing text, or "" when none was chosen. */
	public String getSelectedFontSize()
	{
		return selectedFontSize;
	}

	public void setSelectedFontSize(String s)
	{
		selectedFontSize = s == null ? "" : s;
	}

	// ------------------------------------------------------------- selection

	/** Selects exactly the given objects (those on this canvas) and tells the select listeners. */
	public void selectObjects(Object[] objs)
	{
		Vector v = new Vector();
		for (int i = 0; i < objs.length; i++)
			if (objs[i] instanceof GraphicObject && ((GraphicObject) objs[i]).getParent() == this && !v.contains(objs[i]))
				v.addElement(objs[i]);
		applySelection(v);
		fireSelect(new SelectEvent(this, SelectEvent.CHANGED, null, false));
	}

	/** Selects the object alone. */
	public void selectObject(GraphicObject o)
	{
		selectObjects(new Object[] { o });
	}

	public GraphicObject[] getSelectedObjects()
	{
		GraphicObject[] a = new GraphicObject[selection.size()];
		selection.copyInto(a);
		return a;
	}

	Vector selection()
	{
		return (Vector) selection.clone();
	}

	void applySelection(Vector v)
	{
		for (int i = 0; i < selection.size(); i++)
			if (!v.contains(selection.elementAt(i)))
				((GraphicObject) selection.elementAt(i)).setSelected(false);
		for (int i = 0; i < v.size(); i++)
			((GraphicObject) v.elementAt(i)).setSelected(true);
		selection = (Vector) v.clone();
		repaint();
	}

	public void addSelectListener(SelectMonitor m)
	{
		if (!selectListeners.contains(m))
			selectListeners.addElement(m);
	}

	public void removeSelectListener(SelectMonitor m)
	{
		selectListeners.removeElement(m);
	}

	private void fireSelect(SelectEvent e)
	{
		Vector v = (Vector) selectListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((SelectMonitor) v.elementAt(i)).selectStateChanged(e);
	}

	public void addMoveListener(MoveMonitor m)
	{
		if (!moveListeners.contains(m))
			moveListeners.addElement(m);
	}

	private void fireMove(MoveEvent e)
	{
		Vector v = (Vector) moveListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((MoveMonitor) v.elementAt(i)).moveStateChanged(e);
	}

	public void addGraphicObjectListener(GraphicObjectMonitor m)
	{
		if (!objectListeners.contains(m))
			objectListeners.addElement(m);
	}

	// ------------------------------------------------------------- link and object creation

	public void addLinkCreateListener(LinkCreateListener l)
	{
		if (!linkCreateListeners.contains(l))
			linkCreateListeners.addElement(l);
	}

	public void removeLinkCreateListener(LinkCreateListener l)
	{
		linkCreateListeners.removeElement(l);
	}

	/**
	 * Lets the user draw links: dragging from an object to another asks the link create
	 * listeners for the link.
	 * @param singleUse whether the mode ends after one link
	 */
	public void createLink(Cursor cursor, boolean singleUse)
	{
		cancelCreation();
		mode = LINK;
		this.singleUse = singleUse;
		setCursor(cursor);
	}

	/**
	 * Lets the user place objects: a press on the empty canvas with the given mouse buttons
	 * (InputEvent button masks) asks the factory for an object there.
	 * @param singleUse whether the mode ends after one object
	 */
	public void createObject(GraphicObjectFactory f, int buttons, Cursor cursor, boolean singleUse)
	{
		cancelCreation();
		mode = CREATE;
		factory = f;
		createButtons = buttons;
		this.singleUse = singleUse;
		setCursor(cursor);
	}

	/** Ends link drawing or object placing, and any link being drawn. */
	public void cancelCreation()
	{
		cancelLinkCreation();
		mode = SELECT;
		factory = null;
		setCursor(Cursor.getDefaultCursor());
	}

	/** Drops the link being drawn, if any. */
	public void cancelLinkCreation()
	{
		if (linkDrag)
		{
			linkDrag = false;
			fireLinkCreate(new LinkCreateEvent(this, LinkCreateEvent.DONE, null, linkEnd));
			repaint();
		}
	}

	private Vector fireLinkCreate(LinkCreateEvent e)
	{
		Vector results = new Vector();
		Vector v = (Vector) linkCreateListeners.clone();
		for (int i = 0; i < v.size(); i++)
		{
			GraphicObject r = ((LinkCreateListener) v.elementAt(i)).linkCreateStateChanged(e);
			if (r != null)
				results.addElement(r);
		}
		return results;
	}

	// ------------------------------------------------------------- mouse

	/** A mouse event an object on the canvas received, at p in canvas coordinates. */
	void objectMouseEvent(GraphicObject o, Point p, MouseEvent e)
	{
		handle(o, p, e);
	}

	/** The frontmost visible object (not a link, unless links is true) at view point p. */
	private GraphicObject objectAt(Point p, boolean withLinks)
	{
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
		{
			if (!(cs[i] instanceof GraphicObject) || !cs[i].isVisible())
				continue;
			if (!withLinks && cs[i] instanceof LinkObject)
				continue;
			if (cs[i].getBounds().contains(p) && cs[i].contains(p.x - cs[i].getX(), p.y - cs[i].getY()))
				return (GraphicObject) cs[i];
		}
		return null;
	}

	private void handle(GraphicObject hit, Point p, MouseEvent e)
	{
		int id = e.getID();
		if (id == MouseEvent.MOUSE_PRESSED)
			pressed(hit != null ? hit : objectAt(p, true), p, e);
		else if (id == MouseEvent.MOUSE_DRAGGED)
			dragged(p);
		else if (id == MouseEvent.MOUSE_RELEASED)
			released(p);
	}

	private void pressed(GraphicObject item, Point p, MouseEvent e)
	{
		requestFocusInWindow();
		if (e.isPopupTrigger() || !SwingUtilities.isLeftMouseButton(e))
			return;
		pressPoint = p;
		moveObjects = null;
		moving = false;

		// A selection handle that resizes.
		if (!objectListeners.isEmpty())
			for (int i = 0; i < selection.size(); i++)
			{
				GraphicObject o = (GraphicObject) selection.elementAt(i);
				ResizableDecoration d = o.getSelectionDecoration();
				if (d == null || o instanceof LinkObject)
					continue;
				int mask = d.handleAt(o, o.getBounds(), p.x, p.y);
				if (mask != 0)
				{
					resizing = o;
					resizeMask = mask;
					resizeStart = o.getModelBounds();
					return;
				}
			}

		// The expand box of a node.
		if (item instanceof NodeObject && ((NodeObject) item).hasExpandBox())
		{
			Rectangle b = ((NodeObject) item).expandBox();
			Point m = transformToModel(new Point(p.x - item.getX(), p.y - item.getY()));
			if (b.contains(m))
			{
				((NodeObject) item).toggleExpanded();
				return;
			}
		}

		if (mode == CREATE && item == null && factory != null && (e.getModifiers() & createButtons) != 0)
		{
			GraphicObject made = factory.createObject(transformToModel(p));
			if (made != null && made.getParent() != this)
				add(made);
			if (singleUse)
				cancelCreation();
			return;
		}

		if (mode == LINK && item != null && !(item instanceof LinkObject))
		{
			if (!fireLinkCreate(new LinkCreateEvent(this, LinkCreateEvent.START, item, p)).isEmpty())
			{
				linkDrag = true;
				linkStart = p;
				linkEnd = p;
				return;
			}
		}

		fireSelect(new SelectEvent(this, SelectEvent.PRESS, item, e.isControlDown()));

		if (item != null && !(item instanceof LinkObject) && item.isSelected() && !moveListeners.isEmpty())
		{
			Vector v = new Vector();
			for (int i = 0; i < selection.size(); i++)
				if (!(selection.elementAt(i) instanceof LinkObject))
					v.addElement(selection.elementAt(i));
			moveObjects = new GraphicObject[v.size()];
			v.copyInto(moveObjects);
		}
	}

	private void dragged(Point p)
	{
		if (pressPoint == null)
			return;
		int dx = (int) Math.round((p.x - pressPoint.x) / zoom);
		int dy = (int) Math.round((p.y - pressPoint.y) / zoom);
		if (resizing != null)
		{
			Rectangle r = new Rectangle(resizeStart);
			if ((resizeMask & LEFT) != 0)
			{
				r.x += dx;
				r.width -= dx;
			}
			if ((resizeMask & RIGHT) != 0)
				r.width += dx;
			if ((resizeMask & TOP) != 0)
			{
				r.y += dy;
				r.height -= dy;
			}
			if ((resizeMask & BOTTOM) != 0)
				r.height += dy;
			if (r.width < 10 || r.height < 10)
				return;
			Vector v = (Vector) objectListeners.clone();
			for (int i = 0; i < v.size(); i++)
				((GraphicObjectMonitor) v.elementAt(i)).objectResized(resizing, r);
			repaint();
		}
		else if (linkDrag)
		{
			linkEnd = p;
			repaint();
		}
		else if (moveObjects != null && moveObjects.length > 0)
		{
			if (!moving)
			{
				if (Math.abs(p.x - pressPoint.x) < DRAG_START && Math.abs(p.y - pressPoint.y) < DRAG_START)
					return;
				moving = true;
				fireMove(new MoveEvent(this, MoveEvent.STARTED, moveObjects, 0, 0));
			}
			fireMove(new MoveEvent(this, MoveEvent.MOVING, moveObjects, dx, dy));
		}
	}

	private void released(Point p)
	{
		if (resizing != null)
		{
			ResizableDecoration d = resizing.getSelectionDecoration();
			resizing = null;
			if (d != null)
				d.validate();
		}
		else if (linkDrag)
		{
			linkDrag = false;
			GraphicObject target = objectAt(p, false);
			if (target != null)
			{
				Vector made = fireLinkCreate(new LinkCreateEvent(this, LinkCreateEvent.END, target, p));
				for (int i = 0; i < made.size(); i++)
					if (made.elementAt(i) instanceof LinkObject && ((LinkObject) made.elementAt(i)).getParent() != this)
						add((LinkObject) made.elementAt(i));
			}
			fireLinkCreate(new LinkCreateEvent(this, LinkCreateEvent.DONE, target, p));
			repaint();
			if (singleUse)
				cancelCreation();
		}
		else if (moving)
		{
			int dx = (int) Math.round((p.x - pressPoint.x) / zoom);
			int dy = (int) Math.round((p.y - pressPoint.y) / zoom);
			fireMove(new MoveEvent(this, MoveEvent.ENDED, moveObjects, dx, dy));
		}
		moving = false;
		moveObjects = null;
		pressPoint = null;
	}

	// ------------------------------------------------------------- drawing

	protected void paintComponent(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		if (gridVisible && !textPrint)
		{
			g.setColor(Color.lightGray);
			double step = GRID * zoom;
			if (step >= 4)
				for (double x = 0; x < getWidth(); x += step)
					for (double y = 0; y < getHeight(); y += step)
						g.drawLine((int) x, (int) y, (int) x, (int) y);
		}
	}

	/** Draws the objects, then the selection marks and the link being drawn over them. */
	protected void paintChildren(Graphics g)
	{
		super.paintChildren(g);
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			if (!textPrint)
				for (int i = 0; i < selection.size(); i++)
				{
					GraphicObject o = (GraphicObject) selection.elementAt(i);
					if (!o.isVisible())
						continue;
					ResizableDecoration d = o.getSelectionDecoration();
					if (d != null)
						d.paint(g2, o, o.getBounds());
					else if (!(o instanceof LinkObject))
					{
						Rectangle r = o.getBounds();
						g2.setColor(GraphicObject.getDefaultSelectedColor());
						g2.drawRect(r.x - 2, r.y - 2, r.width + 3, r.height + 3);
					}
				}
			if (linkDrag && linkStart != null && linkEnd != null)
			{
				g2.setColor(Color.black);
				g2.drawLine(linkStart.x, linkStart.y, linkEnd.x, linkEnd.y);
			}
		}
		finally
		{
			g2.dispose();
		}
	}
}
