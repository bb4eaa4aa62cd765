package perfmon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
	The UnderlinedAreaSettings class draws a line under the anchored
	component, across the width of its parent.
*/

public class UnderlinedAreaSettings extends AnchorPointSettings 
{
/**
 Ensure all axis related notifications receive axis-specific ids.
*/
protected static int getLastNotificationIdUsed()
{
	// Adds no ids of its own, so it shares AnchorPointSettings' last id.
	return AnchorPointSettings.getLastNotificationIdUsed();
}
public UnderlinedAreaSettings(Component componentAnchoredTo, Color foregroundColor, Color backgroundColor, Point pointAnchoredTo)
{
	super(componentAnchoredTo, foregroundColor, backgroundColor, pointAnchoredTo);
}
public UnderlinedAreaSettings(Component componentAnchoredTo, Color foregroundColor, Color backgroundColor)
{
	super(componentAnchoredTo, foregroundColor, backgroundColor);
}

public void draw(Graphics graphics, Rectangle drawableRectangle)
{
	// Draw a horizontal line along the bottom of the anchored component
	componentAnchoredTo.getParent().getSize();
		
	// The end points are recomputed on every draw, so the line follows moves and resizes of the
	// component and its parent.
	calculateStartingPoint();
	calculateEndingPoint();
	
	if(this.selected())
	{
		graphics.setColor(this.foregroundColor);
	}	
	else
	{
		graphics.setColor(this.foregroundColor);
	}
	graphics.drawLine(startingPoint.x, startingPoint.y, endingPoint.x, endingPoint.y);
	// Computed after the points are refreshed, so the box matches the line just drawn.
	calculateBoundingBox(false);
}

protected void calculateStartingPoint()
{
	Rectangle componentSize = componentAnchoredTo.getBounds();
	// The component must have a parent. Otherwise getParent returns null and the call throws.
	Rectangle panelSize = componentAnchoredTo.getParent().getBounds();

	// The starting point is the bottom of the anchored component,
	// at the left side of its parent
	

	startingPoint = new Point(panelSize.x,componentSize.y+componentSize.height);
	
}

protected void calculateEndingPoint()
{
	
	Rectangle componentSize = componentAnchoredTo.getBounds();
	Rectangle panelSize = componentAnchoredTo.getParent().getBounds();
	
	// The ending point is the bottom of the anchored component,
	// at the right side of its parent
	
	
	endingPoint = new Point(panelSize.x+panelSize.width,componentSize.y+componentSize.height);
	
}
}
