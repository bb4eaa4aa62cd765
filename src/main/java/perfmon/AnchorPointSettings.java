package perfmon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class is extended by classes that more specifically describe 
 * the kind of anchor point to use.
 * <p>
 * Each implementing class should specify a drawing object and
 * calculate and supply the anchor point and bounding rectangle
 * for that object, based on the information supplied by this 
 * class.
 */
public abstract class AnchorPointSettings extends DrawableSettings 
{
   //  Reference to the component potentially needed in the drawing
   protected Component componentAnchoredTo;
   
   //  Suggested background color, and foreground color to use when drawing
   protected Color backgroundColor;
   protected Color foregroundColor;

   protected Rectangle boundingBox   = new Rectangle(0,0,1,1); // The bounding box.
   protected Point     startingPoint = new Point(0,0);  // The top left corner of boundingBox
   protected Point     endingPoint   = new Point(0,0);  // The lower right corner
      
   protected static int getLastNotificationIdUsed()
   {
      return DrawableSettings.getLastNotificationIdUsed();
   }

   /**
    * Constructor with an extra parameter to explicitly 
    * specify where to draw.
    */
   public AnchorPointSettings(Component component, 
                              Color       background, 
                              Color       foreground,
                              Point       anchorLocation)
   {
      this(component, background, foreground);
      // Runs after the delegated constructor, whose field initializers have already set
      // anchorLocation to (0,0). The caller's Point is kept, not copied.
      this.anchorLocation = anchorLocation;
   }

   //  Attributes to be set by the implementing class
   protected Point anchorLocation = new Point(0,0);

   /**
    * Constructor with parameters indicating the 
    * component anchored to and what background and
    * foreground colors to use when drawing.
    */
   public AnchorPointSettings(Component component, 
                              Color       background, 
                              Color       foreground)
   {
      super(false, 
            false, 
            false);

      //  Save constructor parameters
      this.componentAnchoredTo = component;
      this.backgroundColor     = background;
      this.foregroundColor     = foreground;
   }

   /**
    * Sets the anchor point.
    */
   public void setAnchorLocation(Point anchorLocation, boolean notify)
   {
      // Keeps the caller's Point, so later moves change that object too.
      this.anchorLocation = anchorLocation;
      calculateBoundingBox(notify);
   }

   /**
    * Moves the anchor point.
    */
   public void moveAnchorLocation(int dx, int dy, boolean notify)
   {
      // Moves the stored Point in place.
      anchorLocation.x += dx;
      anchorLocation.y += dy;
      calculateBoundingBox(notify);
   }

   /**
    * Returns the anchor point.
    */
   public Point getAnchorLocation()
   { 
      // Returns the stored Point itself; changing it does not update the bounding box.
      return anchorLocation;
   }

   /**
    * Returns the component this settings object is anchored to.
    */
   public Component getAnchoredTo()
   {
      return componentAnchoredTo;
   }
    
   /**
    * Returns true if the position x,y is inside the bounding box
    * of the anchor point & rectangle settings.
    */
   public boolean inside(int x, int y)
   {
      return boundingBox.inside(x, y);
   }

   /**
    * Returns the bounding box of this anchor point settings.
    */
   public Rectangle getRectangle()
   {
      // Returns a copy so callers cannot alter boundingBox.
      return new Rectangle(boundingBox.x, 
                           boundingBox.y, 
                           boundingBox.width, 
                           boundingBox.height);
   }

   /**
    * This is the method that will do all drawing.
    * Given a Graphics object and a clipping Rectangle
    * draw method should only draw within that Rectangle,
    * or need to get a new Graphics context
    * If parts of the drawn object can not be seen from
    * the point specified by x,y
    * then the drawn image should be clipped accordingly
    */    
   public abstract void draw(Graphics g, Rectangle clip);

   /**
    * The procedure for calculating the starting point, which
    * must be calculated constructively in order to allow easy
    * calculation of the boundingBox frame.
    */
   protected abstract void calculateStartingPoint();

   /**
    * The procedure for calculating the ending point, which
    * must be calculated constructively in order to allow easy
    * calculation of the boundingBox frame.
    */
   protected abstract void calculateEndingPoint();

   /**
    * Calculates the boundingRectangle containing the full 
    * anchor point and rectangle.
    */
   protected void calculateBoundingBox(boolean notify)
   {
      // Width and height count pixels inclusively: from (2,3) to (5,3) gives 4 by 1. The box
      // starts at startingPoint, so that must be the top-left corner; only the extents use the
      // absolute difference. Both points are recalculated here from the current anchor first.
      calculateStartingPoint();
      calculateEndingPoint();
      boundingBox = new Rectangle(startingPoint.x,
                                  startingPoint.y,
                                  Math.abs(endingPoint.x - startingPoint.x) + 1,
                                  Math.abs(endingPoint.y - startingPoint.y) + 1);

      // Observers hear of the change only when notify is true.
      if (notify)
      {
         setChanged();
         notifyObservers(new NotificationObject(1));
         clearChanged();
      }
   }

   /**
    * Attempts to clean up the resources for garbage collection.
    */
   public synchronized void finalize()
   {
      componentAnchoredTo = null;
      backgroundColor     = null;
      foregroundColor     = null;
      boundingBox         = null;
      startingPoint       = null;
      endingPoint         = null;
      anchorLocation      = null;
   }
}
