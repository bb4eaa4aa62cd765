package perfmon;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Observable;

/**
 * Since this class extends <B>Observable</B>, changes of its state are
 * reported to its observers through <B>notifyObservers()</B>
 * with a <B>NotificationObject</B>.
 */
public abstract class DrawableSettings extends Observable implements Drawable {

   // Instance data
   protected boolean fSelected;
   protected boolean fDragable;
   protected boolean fSelectable;

   // constant data used for notification;
   // e.g. the RECTANGLECHANGED constant
   // is needed to indicate that the value
   // of the rectangle changed
   // Subclasses can number their own
   // notification constants after the
   // return value of getLastNotificationIdUsed()
   public static final int RECTANGLECHANGED = 1;
   public static final int SELECTIONSTATECHANGED = 2;

   /**
    * Returns 2, so the first id a subclass defines is 3.
    */
   protected static int getLastNotificationIdUsed () {
      return SELECTIONSTATECHANGED;
   }


   /**
    * The initial selection is stored directly, with no notification and no selectable check.
    */
   public DrawableSettings (boolean fSelected, boolean fDragable, boolean fSelectable)

   {
   this.fSelected = fSelected;
   this.fDragable = fDragable;
   this.fSelectable = fSelectable;
   }


   // accessor
   public abstract Rectangle getRectangle ();


   /**
    * The default drawing method draws nothing.
    */
   public void draw (java.awt.Graphics graphics, java.awt.Rectangle imageRectangle)

   {
   }


   /**
    * By default no point is inside, so hit tests miss unless a subclass overrides this.
    */
   public boolean inside(int x, int y)
   {
   return false;
   }


   public boolean selected ()

   {
   return this.fSelected;
   }


   public void select () {
      this.select(true);
   };


   public void deselect () {
      this.select(false);
   };


   /**
    * Does nothing when the object is not selectable. Observers are told only on a real change, and
    * setChanged must come first or notifyObservers sends nothing.
    */
   public void select (boolean isSelected)

   {
   if (this.fSelectable) {
      boolean fOldSelected = this.fSelected;
      this.fSelected = isSelected;
      if (fOldSelected !=this.fSelected) {
         this.setChanged();
         this.notifyObservers(new NotificationObject(SELECTIONSTATECHANGED));
      }
   }
   }


   public boolean dragable ()

   {
   return this.fDragable;
   }


   /**
    * Sends no notification.
    */
   public void setDragable (boolean isDragable)

   {
   this.fDragable = isDragable;
   }


   public boolean selectable ()

   {
   return this.fSelectable;
   }


   /**
    * Sends no notification and does not clear an existing selection.
    */
   public void setSelectable (boolean isSelectable)

   {
   this.fSelectable = isSelectable;
   }


   //  The default Implementation of the getter for the polygon, that can be drawn
   public Polygon getPolygon () {
      // get the rectangle first
      Rectangle rect = getRectangle();
      // create new polygon
      Polygon poly = new Polygon();
      // Builds a closed outline of five points, ending back at the start. The rectangle
      // (10,20,30,40) gives (10,20), (40,20), (40,60), (10,60), (10,20).
      poly.addPoint(rect.x,rect.y);
      poly.addPoint(rect.x+rect.width,rect.y);
      poly.addPoint(rect.x+rect.width,rect.y+rect.height);
      poly.addPoint(rect.x,rect.y+rect.height);
      poly.addPoint(rect.x,rect.y);
      return poly;
   }

}
