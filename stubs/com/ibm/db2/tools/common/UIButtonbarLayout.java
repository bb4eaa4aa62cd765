/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.UIButtonbarLayout, written from
 * the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components of a button bar out in one row, all as wide as the widest and as high as
 * the highest, with a gap between them. The row sits at the right edge (the default) or, made
 * with false, at the left edge.
 */
public class UIButtonbarLayout implements LayoutManager
{
   private static final int GAP = 5;
   private final boolean alignRight;

   public UIButtonbarLayout()
   {
      this(true);
   }

   public UIButtonbarLayout(boolean alignRight)
   {
      this.alignRight = alignRight;
   }

   public void addLayoutComponent(String name, Component comp)
   {
   }

   public void removeLayoutComponent(Component comp)
   {
   }

   private Dimension cell(Container parent, boolean preferred)
   {
      int w = 0, h = 0;
      for (int i = 0; i < parent.getComponentCount(); i++)
      {
         Component c = parent.getComponent(i);
         if (!c.isVisible())
            continue;
         Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
         w = Math.max(w, d.width);
         h = Math.max(h, d.height);
      }
      return new Dimension(w, h);
   }

   private int visibleCount(Container parent)
   {
      int n = 0;
      for (int i = 0; i < parent.getComponentCount(); i++)
         if (parent.getComponent(i).isVisible())
            n++;
      return n;
   }

   private Dimension size(Container parent, boolean preferred)
   {
      synchronized (parent.getTreeLock())
      {
         Dimension cell = cell(parent, preferred);
         int n = visibleCount(parent);
         Insets in = parent.getInsets();
         int w = n == 0 ? 0 : n * cell.width + (n - 1) * GAP;
         return new Dimension(w + in.left + in.right, cell.height + in.top + in.bottom);
      }
   }

   public Dimension preferredLayoutSize(Container parent)
   {
      return size(parent, true);
   }

   public Dimension minimumLayoutSize(Container parent)
   {
      return size(parent, false);
   }

   public void layoutContainer(Container parent)
   {
      synchronized (parent.getTreeLock())
      {
         Insets in = parent.getInsets();
         Dimension cell = cell(parent, true);
         int n = visibleCount(parent);
         int avail = parent.getWidth() - in.left - in.right;
         int width = cell.width;
         if (n > 0 && n * width + (n - 1) * GAP > avail)
            width = Math.max(0, (avail - (n - 1) * GAP) / n);
         int total = n == 0 ? 0 : n * width + (n - 1) * GAP;
         int x = alignRight ? parent.getWidth() - in.right - total : in.left;
         int height = Math.min(cell.height, parent.getHeight() - in.top - in.bottom);
         int y = in.top + Math.max(0, (parent.getHeight() - in.top - in.bottom - height) / 2);
         for (int i = 0; i < parent.getComponentCount(); i++)
         {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
               continue;
            c.setBounds(x, y, width, height);
            x += width + GAP;
         }
      }
   }
}
