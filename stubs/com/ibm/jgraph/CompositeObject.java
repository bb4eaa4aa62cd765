/*
 * Stand-in for the outside library class com.ibm.jgraph.CompositeObject, written from the
 * program's callers (zallatec.MapNodeObject, SchemaModelerNode): an object made of parts -
 * GraphicObjects added to it, each placed by its model origin relative to the composite's origin.
 * The composite's bounds are the union of its parts, which may reach left of or above its origin.
 */
package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class CompositeObject extends GraphicObject
{
	/** Union of the parts' model bounds, relative to the origin. */
	private Rectangle partsBounds = new Rectangle();
	private boolean inLayout;

	public CompositeObject()
	{
	}

	/**
	 * @param label the composite's label
	 * @param location model origin, or null for (0, 0)
	 */
	public CompositeObject(String label, Point location)
	{
		super(label, location, null);
	}

	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);
		relayout();
	}

	public void remove(Component comp)
	{
		super.remove(comp);
		relayout();
	}

	/** The parts whose model bounds contain p, given in the composite's own model coordinates' holder frame. */
	public Vector getPartsAt(Point p)
	{
		Vector v = new Vector();
		double x = p.x - getModelX();
		double y = p.y - getModelY();
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
		{
			if (!(cs[i] instanceof GraphicObject) || !cs[i].isVisible())
				continue;
			GraphicObject o = (GraphicObject) cs[i];
			Rectangle b = o.getModelBounds();
			// Small parts (terminals) are easier to hit with a little slack.
			if (b.width < 8 || b.height < 8)
				b.grow(3, 3);
			if (b.contains(x, y))
				v.addElement(o);
		}
		return v;
	}

	/** The model bounds: the union of the parts, in the holder's coordinates. */
	public Rectangle getModelBounds()
	{
		return new Rectangle((int) Math.round(getModelX()) + partsBounds.x, (int) Math.round(getModelY()) + partsBounds.y,
			partsBounds.width, partsBounds.height);
	}

	/** Recomputes the parts' union and places the parts. */
	protected void updateCache()
	{
		super.updateCache();
		setChildCachesValid(true);
		relayout();
	}

	/**
	 * Sets the composite's width, scaling its parts' places and widths to it.
	 */
	public void setModelWidth(double w)
	{
		if (partsBounds.width > 0 && Math.abs(w - partsBounds.width) > 0.5)
		{
			double f = w / partsBounds.width;
			Component[] cs = getComponents();
			for (int i = 0; i < cs.length; i++)
				if (cs[i] instanceof GraphicObject)
				{
					GraphicObject o = (GraphicObject) cs[i];
					o.modelX = partsBounds.x + (o.modelX - partsBounds.x) * f;
					o.modelWidth = o.modelWidth * f;
					o.updateCache();
				}
		}
		superSetModelWidth(w);
		updateCache();
	}

	/**
	 * Sets the composite's height, scaling its parts' places and heights to it.
	 */
	public void setModelHeight(double h)
	{
		if (partsBounds.height > 0 && Math.abs(h - partsBounds.height) > 0.5)
		{
			double f = h / partsBounds.height;
			Component[] cs = getComponents();
			for (int i = 0; i < cs.length; i++)
				if (cs[i] instanceof GraphicObject)
				{
					GraphicObject o = (GraphicObject) cs[i];
					o.modelY = partsBounds.y + (o.modelY - partsBounds.y) * f;
					o.modelHeight = o.modelHeight * f;
					o.updateCache();
				}
		}
		superSetModelHeight(h);
		updateCache();
	}

	/** Sets the composite's own width and leaves its parts as they are. */
	public void superSetModelWidth(double w)
	{
		modelWidth = w;
	}

	/** Sets the composite's own height and leaves its parts as they are. */
	public void superSetModelHeight(double h)
	{
		modelHeight = h;
	}

	public double getModelWidth()
	{
		return partsBounds.width;
	}

	public double getModelHeight()
	{
		return partsBounds.height;
	}

	public double getModelCenterX()
	{
		return getModelX() + partsBounds.x + partsBounds.width / 2.0;
	}

	public double getModelCenterY()
	{
		return getModelY() + partsBounds.y + partsBounds.height / 2.0;
	}

	/**
	 * Takes the union of the parts, then places the composite (through its holder) and its parts
	 * in view coordinates.
	 */
	void relayout()
	{
		if (inLayout)
			return;
		inLayout = true;
		try
		{
			Rectangle u = null;
			Component[] cs = getComponents();
			for (int i = 0; i < cs.length; i++)
				if (cs[i] instanceof GraphicObject && cs[i].isVisible())
				{
					Rectangle b = ((GraphicObject) cs[i]).getModelBounds();
					u = u == null ? b : u.union(b);
				}
			partsBounds = u == null ? new Rectangle() : u;
			super.geometryChanged();
			doLayout();
			repaint();
		}
		finally
		{
			inLayout = false;
		}
	}

	void geometryChanged()
	{
		relayout();
	}

	/** Places the parts by their model bounds; other components fill the composite. */
	public void doLayout()
	{
		double z = zoom();
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
		{
			if (cs[i] instanceof GraphicObject)
			{
				Rectangle b = ((GraphicObject) cs[i]).getModelBounds();
				cs[i].setBounds((int) Math.round((b.x - partsBounds.x) * z), (int) Math.round((b.y - partsBounds.y) * z),
					(int) Math.ceil(b.width * z), (int) Math.ceil(b.height * z));
			}
			else
				cs[i].setBounds(0, 0, getWidth(), getHeight());
		}
	}
}
