/*
 * Holds layout settings for one component placed relative to an anchor point: the anchor, a
 * relative position, an importance value and a relative value. It also carries optional width
 * expansion, insets and a fixed height. The four-argument constructor leaves no expansion, zero
 * insets and no fixed height, and the seven-argument one sets those as well.
 */
package perfmon;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

public class PositionControllableConstraint
{
   public static int MAJORVALUE = 1;
   public static int MINORVALUE = 1;
   public final static int CENTERRIGHT = 1;
   public final static int BOTTOM = 2;
   public final static int TOP = 3;

   private Point anchorLocation;
   private int relativeAnchorPosition;
   private int importance, relativeValue;
   private boolean expandWidth = false;
   private Insets insets = new Insets(0,0,0,0);
   private boolean insetsUsedForPositioningOnly = false;
   private Dimension size = new Dimension(0,0);
   /**
    * Zero is both the default and the cleared state that clearFixedHeight restores.
    */
   private int fixedHeight;

   public PositionControllableConstraint
              (Point ancAnc,
               int relPos,
               int key,
               int y,
               boolean expand,
               Insets ins,
               boolean posOnly)
   {
      this(ancAnc, relPos, key, y);
      expandWidth = expand;
      // ins is stored as given, so passing null replaces the zero-insets default and getInsets
      // then returns null.
      insets = ins;
      insetsUsedForPositioningOnly = posOnly;
   }

   public PositionControllableConstraint
              (Point ancAnc,
               int relPos,
               int key,
               int y)
   {
      anchorLocation = ancAnc;
      relativeAnchorPosition = relPos;
      importance = key;
      relativeValue = y;
   }

   public Point getAnchorLocation()
   {
      return anchorLocation;
   }

   public void setAnchorLocation(Point loc)
   {
      anchorLocation = loc;
   }

   public int getRelativeAnchorPosition()
   {
      return relativeAnchorPosition;
   }

   public boolean isExpandWidth()
   {
      return expandWidth;
   }

   public Insets getInsets()
   {
      return insets;
   }

   public boolean useInsetsForPositioningOnly()
   {
      return insetsUsedForPositioningOnly;
   }

   public void setFixedHeight(int inHeight)
   {
      fixedHeight = inHeight;
   }

   public void clearFixedHeight()
   {
      fixedHeight = 0;
   }

   public int getFixedHeight()
   {
      return fixedHeight;
   }

   public synchronized void finalize()
   {
      anchorLocation = null;
      insets = null;
      size = null;
   }
}
