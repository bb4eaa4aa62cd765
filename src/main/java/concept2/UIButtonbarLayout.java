/*
 * Lays out a bar of buttons in a single row or a single column, giving every button the width of
 * the widest one and separating them by fixed gaps. Sizes are recomputed from the container's
 * current children on every call, so adding or removing components needs no bookkeeping. A
 * horizontal bar is right-aligned in the container, and a vertical bar is stacked from the top
 * inset.
 */
package concept2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class UIButtonbarLayout implements LayoutManager
{

    /**
     * True for a single row, false for a single column; the gaps are in pixels.
     */
    boolean horizontal ;
    int vgap ;
    int hgap ;

    public UIButtonbarLayout()
    {
      this(true, 5, 5) ;
    }

    public UIButtonbarLayout(boolean isHorizontal)
    {
      this(isHorizontal, 5, 5) ;
    }

    /**
     * The vertical gap comes before the horizontal gap in this argument list.
     */
    public UIButtonbarLayout(boolean isHorizontal, int vspacing, int hspacing)
    {
      horizontal = isHorizontal ;
      vgap = vspacing ;
      hgap = hspacing ;
    }

     // LayoutManager methods
    public void addLayoutComponent(java.lang.String str, java.awt.Component component)
    {
    }

    public void removeLayoutComponent(java.awt.Component component)
    {
    }

    public Dimension preferredLayoutSize(Container container)
    {
      int bwidth = 0, bheight = 0;
      Component[] components = container.getComponents() ;

      for (int i = 0; i < components.length; i++)
      {
          int buttonwidth ;
          if ((buttonwidth = components[i].getPreferredSize().width) > bwidth)
           bwidth = buttonwidth ;
          int buttonheight ;
          if ((buttonheight = components[i].getPreferredSize().height) > bheight)
           bheight = buttonheight ;
      }

      int totalwidth, totalheight ;
      if (horizontal)
      {
        // With no children the preferred size is just the container's current size.
        if (components.length > 0)
        {
         // Each slot is the widest button plus one gap, with one extra gap at the end; for
         // example, three buttons of at most 80 by 25 with gaps of 5 give 85*3+5 = 260 wide and
         // 25+10 = 35 high.
         totalwidth = (bwidth+hgap)*components.length+hgap;
	 return new Dimension(totalwidth, bheight + 2*vgap) ;
        }
        else
	 return container.getSize() ;
      }
      else
      {
        if (components.length > 0)
        {
         totalheight = (bheight+vgap)*components.length+vgap;
	 return new Dimension(bwidth + 2*hgap, totalheight) ;
        }
        else
	 return container.getSize() ;
      }

    }

    /**
     * Reports the container's current size, not a size derived from the buttons.
     */
    public Dimension minimumLayoutSize(Container container)
    {
      return container.getSize() ;
    }

    public void layoutContainer(Container container)
    {
      Component[] components = container.getComponents() ;
      double bwidth = 0, bheight = 0;  // button max width and height

      for (int i = 0; i < components.length; i++)
      {
          double buttonwidth ;
          if ((buttonwidth = components[i].getPreferredSize().width) > bwidth)
           bwidth = buttonwidth ;
          double buttonheight ;
          if ((buttonheight = components[i].getPreferredSize().height) > bheight)
           bheight = buttonheight ;
      }

      if (horizontal)
      {
        // Space left of the row, which right-aligns the buttons: a 400-wide container holding
        // three 80-wide buttons with gap 5 gives 400-255 = 145, so before insets the buttons start
        // at x 145, 230 and 315. A row wider than the container makes this negative.
        double offset = container.getSize().width-(bwidth+hgap)*components.length ;
        Insets insets = container.getInsets() ;
	int currheight = insets.top ;
	container.getSize() ;
	int currwidth = insets.left + (int)offset ;
	container.getSize() ;
        Rectangle rect = new Rectangle() ;
        for (int i = 0; i < components.length; i++)
        {
          // Each button gets the common width but keeps its own preferred height, and sits one
          // vertical gap below the top inset.
          rect.setBounds(currwidth, currheight + vgap,
	                 (int)bwidth,
                         components[i].getPreferredSize().height) ;
          components[i].setBounds(rect) ;
          currwidth += (bwidth+hgap) ;
        }
      }
      else
      {
        double offset = 0 ;
        Insets insets = container.getInsets() ;
	int currheight = insets.top + (int)offset ;
	container.getSize() ;
	int currwidth = insets.left ;
	container.getSize() ;
        Rectangle rect = new Rectangle() ;
        for (int i = 0; i < components.length; i++)
        {
          // The column starts at the top inset with no leading gap, each button is indented by one
          // horizontal gap, and every button gets the same width and height.
          rect.setBounds(currwidth + hgap, currheight, (int)bwidth, (int)bheight) ;
          components[i].setBounds(rect) ;
          currheight += (bheight+vgap) ;
        }
      }
    }
}
