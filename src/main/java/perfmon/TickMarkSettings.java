package perfmon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** Class TickMarkSettings holds the application
    level information for a graphical tick mark.
   */
public class TickMarkSettings
       extends AnchorPointSettings 
{

   /** Returns the last notification id used.
    @return the last notification id used.*/
    protected static int getLastNotificationIdUsed() {
        // This delegates to the parent, so tick marks add no notification ids of their own.
        return AnchorPointSettings.getLastNotificationIdUsed();
    }
    
    public TickMarkSettings(Component parent,
                            Color foregroundColor,
                            Color backgroundColor,
                            Point anchorLocation) {
        super(parent, foregroundColor, backgroundColor, anchorLocation);
        // The starting point is computed at once so that it is set before the first draw.
        calculateStartingPoint();
    }
        
    public TickMarkSettings(Component parent,
                            Color foregroundColor,
                            Color backgroundColor) 
    {
        super(parent, foregroundColor, backgroundColor);
        calculateStartingPoint();
    }
    
    
    /** Draws the tick mark.
        @param g Graphics context on which to draw.
        @param clipRectangle Rectangle to in which to draw.  */
    public void draw(Graphics g, Rectangle clipRectangle) {
        
        componentAnchoredTo.getParent().getSize();
        // Both points are recomputed on every draw so the line follows the anchored component and
        // its parent as they move or resize.
        calculateStartingPoint();
        calculateEndingPoint();

        if ( this.selected() ) {
            g.setColor(foregroundColor);
        } else {
            g.setColor(foregroundColor);
        }
        
        g.drawLine(startingPoint.x,
                    startingPoint.y,
                    endingPoint.x, 
                    endingPoint.y);

        // The bounding box is recomputed from the points just drawn.
        calculateBoundingBox(false);
    }    

    protected void calculateStartingPoint() {
        Rectangle compAreaRect = componentAnchoredTo.getBounds();
        // The line starts at the middle of the component's right edge. For example, bounds x=10,
        // y=20, w=40, h=30 give (50,35).
        startingPoint = new Point( (compAreaRect.x+compAreaRect.width), 
                                   (compAreaRect.y+compAreaRect.height/2) );
    }

    protected void calculateEndingPoint() {
        Rectangle compAreaRect = componentAnchoredTo.getParent().getBounds();
        // The line ends at the parent's right edge, at the anchor's y. For example, a parent with
        // x=0 and w=200 and an anchor at y=35 give (200,35).
        endingPoint = new Point( (compAreaRect.x+compAreaRect.width), 
                                                 anchorLocation.y);
                                                 
    }
}
