/*
 * Stand-in for the outside library class com.ibm.jgraph.GraphicObject, written from the program's
 * callers (the zallatec modelers and column mapping page): a Swing component drawn on a
 * GraphCanvas, placed and sized in model coordinates that the canvas turns into view coordinates
 * by its zoom factor. An object's model origin is relative to the object holding it (a
 * CompositeObject) or to the canvas. Mouse events an object receives are passed on to the object
 * holding it and finally to the canvas, which turns them into selection, moves and link creation.
 */
package com.ibm.jgraph;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;

public class GraphicObject extends JComponent
{
	private static Color defaultSelectedColor = Color.black;

	private String label;
	double modelX;
	double modelY;
	double modelWidth;
	double modelHeight;
	private boolean selected;
	private ResizableDecoration selectionDecoration;
	final Vector childLinks = new Vector();
	final Vector parentLinks = new Vector();
	private boolean childCachesValid = true;
	private boolean parentCachesValid = true;

	public GraphicObject()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		setLayout(null);
	}

	/**
	 * @param label the object's label, or null
	 * @param location model origin, or null for (0, 0)
	 * @param size model size, or null for none yet
	 */
	public GraphicObject(String label, Point location, Dimension size)
	{
		this();
		this.label = label;
		if (location != null)
		{
			modelX = location.x;
			modelY = location.y;
		}
		if (size != null)
		{
			modelWidth = size.width;
			modelHeight = size.height;
		}
	}

	/** Colour of selection marks (the outline of selection handles) for every object. */
	public static void setDefaultSelectedColor(Color c)
	{
		defaultSelectedColor = c;
	}

	static Color getDefaultSelectedColor()
	{
		return defaultSelectedColor;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String s)
	{
		label = s;
		updateCache();
		geometryChanged();
		repaint();
	}

	// ------------------------------------------------------------- geometry

	/** The model origin, relative to the holding object or the canvas. */
	public Point getModelLocation()
	{
		return new Point((int) Math.round(modelX), (int) Math.round(modelY));
	}

	/**
	 * Moves the object's model origin; on a canvas with snap to grid, the point is snapped.
	 */
	public void setModelLocation(Point p)
	{
		GraphCanvas c = getParent() instanceof GraphCanvas ? (GraphCanvas) getParent() : null;
		Point q = c != null ? c.snap(p) : p;
		setModelOriginLocation(q);
	}

	/** Moves the model origin to exactly p. */
	public void setModelOriginLocation(Point p)
	{
		modelX = p.x;
		modelY = p.y;
		geometryChanged();
	}

	public double getModelX()
	{
		return modelX;
	}

	public double getModelY()
	{
		return modelY;
	}

	public double getModelWidth()
	{
		return modelWidth;
	}

	public double getModelHeight()
	{
		return modelHeight;
	}

	/** The x of the object's centre, in the same coordinates as its model origin. */
	public double getModelCenterX()
	{
		return getModelX() + getModelWidth() / 2.0;
	}

	/** The y of the object's centre, in the same coordinates as its model origin. */
	public double getModelCenterY()
	{
		return getModelY() + getModelHeight() / 2.0;
	}

	public Dimension getModelSize()
	{
		return new Dimension((int) Math.round(getModelWidth()), (int) Math.round(getModelHeight()));
	}

	public void setModelSize(Dimension d)
	{
		modelWidth = d.width;
		modelHeight = d.height;
		updateCache();
		geometryChanged();
	}

	public void setModelWidth(double w)
	{
		modelWidth = w;
		updateCache();
		geometryChanged();
	}

	public void setModelHeight(double h)
	{
		modelHeight = h;
		updateCache();
		geometryChanged();
	}

	/** The model bounds, in the same coordinates as the model origin. */
	public Rectangle getModelBounds()
	{
		return new Rectangle((int) Math.round(getModelX()), (int) Math.round(getModelY()),
			(int) Math.round(getModelWidth()), (int) Math.round(getModelHeight()));
	}

	/** The model origin in canvas model coordinates. */
	Point2 absoluteOrigin()
	{
		Component p = getParent();
		if (p instanceof GraphicObject)
		{
			Point2 o = ((GraphicObject) p).absoluteOrigin();
			return new Point2(o.x + modelX, o.y + modelY);
		}
		return new Point2(modelX, modelY);
	}

	/** The origin of the coordinates this object's model origin is in, in canvas model coordinates. */
	Point2 parentOrigin()
	{
		Component p = getParent();
		return p instanceof GraphicObject ? ((GraphicObject) p).absoluteOrigin() : new Point2(0, 0);
	}

	/** The model bounds in canvas model coordinates. */
	Rectangle absoluteModelBounds()
	{
		Rectangle r = getModelBounds();
		Point2 o = parentOrigin();
		r.translate((int) Math.round(o.x), (int) Math.round(o.y));
		return r;
	}

	/** A point with double coordinates. */
	static class Point2
	{
		final double x;
		final double y;

		Point2(double x, double y)
		{
			this.x = x;
			this.y = y;
		}
	}

	/** The canvas showing this object, or null. */
	public GraphCanvas getGraphCanvas()
	{
		for (Component c = getParent(); c != null; c = c.getParent())
			if (c instanceof GraphCanvas)
				return (GraphCanvas) c;
		return null;
	}

	double zoom()
	{
		GraphCanvas c = getGraphCanvas();
		return c == null ? 1.0 : c.getZoomFactor();
	}

	/**
	 * Recomputes what the object derives from its model values (its size, its parts' places).
	 * Subclasses add their own; they call this first.
	 */
	protected void updateCache()
	{
	}

	/** Whether the cached values of the parts are up to date; false makes updateCache redo them. */
	public void setChildCachesValid(boolean b)
	{
		childCachesValid = b;
	}

	boolean areChildCachesValid()
	{
		return childCachesValid;
	}

	/**
	 * Whether the holder's cached values (its size) are up to date; false makes the holder
	 * recompute them now.
	 */
	public void setParentCachesValid(boolean b)
	{
		parentCachesValid = b;
		if (!b && getParent() instanceof CompositeObject)
		{
			CompositeObject p = (CompositeObject) getParent();
			p.setChildCachesValid(false);
			p.updateCache();
			parentCachesValid = true;
		}
	}

	/**
	 * Model values changed: the holder or the canvas places the object again.
	 */
	void geometryChanged()
	{
		Component p = getParent();
		if (p instanceof CompositeObject)
			((CompositeObject) p).relayout();
		else if (p instanceof GraphCanvas)
			((GraphCanvas) p).place(this);
	}

	// ------------------------------------------------------------- selection and links

	public boolean isSelected()
	{
		return selected;
	}

	void setSelected(boolean b)
	{
		selected = b;
		repaint();
	}

	/** The marks drawn around the object while it is selected; they may allow resizing. */
	public void setSelectionDecoration(ResizableDecoration d)
	{
		selectionDecoration = d;
	}

	public ResizableDecoration getSelectionDecoration()
	{
		return selectionDecoration;
	}

	/** The links on the canvas that start at this object. */
	public Vector getChildLinks()
	{
		return (Vector) childLinks.clone();
	}

	/** The links on the canvas that end at this object. */
	public Vector getParentLinks()
	{
		return (Vector) parentLinks.clone();
	}

	// ------------------------------------------------------------- drawing and events

	/**
	 * Paints the object in model units: the graphics are scaled by the zoom factor.
	 */
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			double z = zoom();
			g2.scale(z, z);
			paintObject(g2);
		}
		finally
		{
			g2.dispose();
		}
	}

	/** Draws the object in model units with its origin at (0, 0); the default draws nothing. */
	void paintObject(Graphics2D g)
	{
	}

	/**
	 * Gives the event to this object's listeners, then to the holding object, or to the canvas.
	 */
	protected void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		passOn(e);
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		super.processMouseMotionEvent(e);
		passOn(e);
	}

	private void passOn(MouseEvent e)
	{
		if (e.isConsumed())
			return;
		Component p = getParent();
		if (p instanceof GraphicObject)
		{
			GraphicObject o = (GraphicObject) p;
			MouseEvent m = new MouseEvent(o, e.getID(), e.getWhen(), e.getModifiersEx(), e.getX() + getX(),
				e.getY() + getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
			if (e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_DRAGGED)
				o.processMouseMotionEvent(m);
			else
				o.processMouseEvent(m);
		}
		else if (p instanceof GraphCanvas)
		{
			((GraphCanvas) p).objectMouseEvent(this, new Point(e.getX() + getX(), e.getY() + getY()), e);
		}
	}
}
