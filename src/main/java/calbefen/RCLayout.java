/*
 * Places components on a fixed rows-by-cols grid, each at the cell and span recorded for it
 * through setRCInfo. layoutContainer splits the parent's inner area evenly and gives each leftover
 * pixel to one of the first columns and rows, so the spans fill the area exactly. Components with
 * no RCInfo, or that are not visible, are left where they are. Preferred and minimum size are both
 * the parent's current size.
 */
package calbefen;

import common.GroupBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

public class RCLayout implements LayoutManager
{
   public int rows,
              cols;

   public RCLayout(int rows, int cols)
   {
      this.rows = rows;
      this.cols = cols;
   }

   protected Hashtable ht = new Hashtable();

   public String toString()
   {
      return getClass().getName();
   }

   public void addLayoutComponent(String str, Component comp)
   {
   }

   public void removeLayoutComponent(Component comp)
   {
   }

   public Dimension preferredLayoutSize(Container parent)
   {
      return parent.size();
   }

   public Dimension minimumLayoutSize(Container parent)
   {
      return parent.size();
   }

   public void layoutContainer(Container parent)
   {
      Insets insets = parent.insets();
      Component[] c = parent.getComponents();
      Dimension d = parent.size();

      RCInfo rci;
      Component curcomp;
      Rectangle r = new Rectangle();

      if (c.length == 0)
         return;

      // rows and cols must be positive or these divisions throw. Example: an inner width of 103
      // over 4 columns gives cells of 25 with a remainder of 3, so columns 1 to 3 are 26 wide and
      // column 4 is 25.
      int extra_width = (d.width - (insets.left + insets.right)) / cols;
      int extra_height = (d.height - (insets.top + insets.bottom)) / rows;
      int start_x = (d.width - (insets.left + insets.right)) % cols;
      int start_y = (d.height - (insets.top + insets.bottom)) % rows;

      for (int i = 0; i < c.length; i++)
      {
         curcomp = c[i];
         if (!curcomp.isVisible())
            continue;

         rci = (RCInfo)ht.get(curcomp);
         if (rci == null)
            continue;

         r.x = (rci.col - 1) * extra_width + insets.left;
         r.y = (rci.row - 1) * extra_height + insets.top;
         r.width = rci.cols * extra_width;
         r.height = rci.rows * extra_height;

         // A start column inside the remainder moves right one pixel per earlier widened column
         // and gains one pixel per widened column it spans. With the example above, col 2 span 3
         // starts at 25+1=26 and is 75+min(3,2)=77 wide.
         if (rci.col <= start_x)
         {
            r.x += rci.col - 1;
            r.width += Math.min(rci.cols, start_x - (rci.col - 1));
         }
         else
            r.x += start_x;

         if (rci.row <= start_y)
         {
            r.y += rci.row - 1;
            r.height += Math.min(rci.rows, start_y - (rci.row - 1));
         }
         else
            r.y += start_y;

         curcomp.reshape(r.x, r.y, r.width, r.height);

         /* Group boxes are repainted after being reshaped */
         if (curcomp instanceof GroupBox)
            curcomp.repaint();
      }
   }

   public void setRCInfo(Component comp, RCInfo loc)
   {
      // Stores a copy, so later changes to the caller's RCInfo have no effect until setRCInfo is
      // called again.
      ht.put(comp, loc.clone());
   }
}
