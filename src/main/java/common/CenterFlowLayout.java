/*
 * Lays components out as a centred FlowLayout and then moves every visible component down by one
 * common shift, so the block of rows sits midway between the top and bottom insets. Only visible
 * components count towards the block, and only they are moved.
 */
package common;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout that centers its row of components both across and down the container, so a
 * single panel (a product image, a column of move buttons) sits in the middle of the space it
 * is given. When the components do not fit on one row they flow as in a centered FlowLayout.
 */
public class CenterFlowLayout extends FlowLayout
{
  public CenterFlowLayout()
  {
    super(FlowLayout.CENTER);
  }

  public void layoutContainer(Container target)
  {
    // FlowLayout places the rows from the top first; the pass below only adds a vertical offset to
    // those positions.
    super.layoutContainer(target);

    synchronized (target.getTreeLock())
    {
      int count = target.getComponentCount();
      if (count == 0)
      {
        return;
      }
      // Find the vertical extent FlowLayout used and move everything down by half the space
      // that is left below it.
      Insets insets = target.getInsets();
      int top = Integer.MAX_VALUE;
      int bottom = Integer.MIN_VALUE;
      for (int i = 0; i < count; i++)
      {
        Component c = target.getComponent(i);
        if (c.isVisible())
        {
          top = Math.min(top, c.getY());
          bottom = Math.max(bottom, c.getY() + c.getHeight());
        }
      }
      // No component is visible, so there is nothing to centre.
      if (top == Integer.MAX_VALUE)
      {
        return;
      }
      int available = target.getHeight() - insets.top - insets.bottom;
      int used = bottom - top;
      // Example: height 200 with insets of 10 and 10, and rows from y 15 to 45, give available 180
      // and used 30, so shift is 10 + 75 - 15 = 70, leaving 75 pixels above and 75 below.
      int shift = insets.top + (available - used) / 2 - top;
      // A block as tall as the space or taller gives zero or a negative shift and stays where
      // FlowLayout put it, so the first row stays visible.
      if (shift > 0)
      {
        for (int i = 0; i < count; i++)
        {
          Component c = target.getComponent(i);
          if (c.isVisible())
          {
            c.setLocation(c.getX(), c.getY() + shift);
          }
        }
      }
    }
  }
}
