package perfmon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
	The TimeSnapperSettings class represents the value, location and
	drawing of a time snapper on a slider axis.
	The value represents the location in milliseconds.
*/
public class TimeSnapperSettings extends DrawableSettings 
{
    private long value;
    private SnapperToSliderAxisConverter converter;
    /* Cached values */
    private int verticalLocation; 
    /* To allow the snapper to be as thick as possible, we also cache its boundingRect */
    private Rectangle boundingRect = new Rectangle(0,0,1,1);
    private static final int THICKNESS = 2;
    private static final Color SNAPPERCOLOR = Color.black;
/* Notification Data */
	public static final int SNAPPERLOCATIONCHANGED = DrawableSettings.getLastNotificationIdUsed() + 1;
/**
 Returns the last notification id used by this class.
*/
protected static int getLastNotificationIdUsed()
{
	// Subclasses add 1 to this value, which keeps their ids after DrawableSettings' ids.
	return SNAPPERLOCATIONCHANGED;
}


public TimeSnapperSettings(long value, SnapperToSliderAxisConverter converter)
{
	super(false,false, false);
	this.value = value;
	this.converter = converter;
}
public synchronized void draw(Graphics graphics, Rectangle drawable)
{
	// Keep the location fresh!  
	converter.convert(this, value); 
	// Read after the converter runs, so the rectangle reflects the current value.
	boundingRect.x = verticalLocation;
	// The snapper is THICKNESS pixels wide and spans the drawable area's full height.
	boundingRect.width = THICKNESS;
	boundingRect.y = drawable.y;
	boundingRect.height = drawable.height;
	graphics.setColor(SNAPPERCOLOR);
	graphics.fillRect(boundingRect.x, boundingRect.y, boundingRect.width, boundingRect.height);
}
public boolean inside(int x, int y)
{
	// Hit testing uses the rectangle from the last draw. Before the first draw it is a 1x1 box at
	// the origin.
	return boundingRect.inside(x, y);
}
public Rectangle getRectangle()
{
	return boundingRect;
}

/**
 Sets the snapper's cached location and notifies observers.
*/
public void setVerticalLocation(int verticalLocation)
{
	this.verticalLocation = verticalLocation;
	setChanged(); // For observers of this settings instance
	// Observers are notified on every call, even when the location is unchanged.
	notifyObservers(new NotificationObject(SNAPPERLOCATIONCHANGED));
}

public long getValue()
{
	return value;
}
public synchronized void setValue(long value)
{
	// No notification is sent here. The location only updates on the next draw.
	this.value = value;
}
public synchronized void finalize()
{
	converter = null;
	boundingRect = null;
}
}
