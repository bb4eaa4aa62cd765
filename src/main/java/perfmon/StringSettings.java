/*
 * Holds a text label drawn beside a slider axis: its text, font, corner option, screen position
 * and last drawn box. Each draw first asks the converter to move the label to the chosen corner of
 * the axis shaft, then paints it, yellow when selected and white otherwise. It then stores the box
 * used by inside and getRectangle. Text and location changes may notify observers.
 */
package perfmon;

import com.ibm.db2.tools.common.AppearanceManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class StringSettings extends DrawableSettings
{
	/**
	 * Corner options read by the converter; any other value leaves the location wherever it was
	 * last set.
	 */
	public static final int BOTTOMLEFT = 1;
	public static final int BOTTOMRIGHT = 2;

	private StringToSliderAxisConverter  fConverter;
	private Font                         fFont;
	private FontMetrics                  fFontMetrics;
	/**
	 * Starts as a 1 by 1 box at the origin, so hit tests only match real text after the first
	 * draw.
	 */
	private Rectangle                    fBoundingBox = new Rectangle(0, 0, 1, 1);
	private String                       fText = "0";
	private int                          fCenteringOption;
	private Point                        fLocation = new Point(0, 0);

	protected static int getLastNotificationIdUsed()
	{
		return(DrawableSettings.getLastNotificationIdUsed()); 
	}     

	public StringSettings(String text, StringToSliderAxisConverter converter, int explicitCentering)
	{
		super(false, false, false);

		fText            = new String(text);
		fConverter = converter;
		fCenteringOption = explicitCentering;
		fFont            = AppearanceManager.getFont("Label");
	}

	public void setText(String text, boolean withNotification)
	{
		fText = new String(text);
		calculateBoundingBox(withNotification);
	}

	public String getText()
	{
		return(new String(fText));
	}

	public int getCentering()
	{
		return(fCenteringOption);
	}

	/**
	 * The location is recomputed on every draw, so changes to the axis shaft take effect at the
	 * next repaint.
	 */
	public void draw(Graphics graphics, Rectangle rect)
	{
		graphics.setFont(fFont);
		FontMetrics fm = graphics.getFontMetrics(fFont);

		fConverter.convert(this, fText, fm);

		if (selected())
		{
			graphics.setColor(Color.yellow);
		}
		else
		{
			graphics.setColor(Color.white);
		}
		graphics.drawString(fText, fLocation.x, fLocation.y);

		calculateBoundingBox(false);

		// Save the bounding box for selection calculations
		fBoundingBox = new Rectangle(fLocation.x, fLocation.y - fm.getHeight(), fm.stringWidth(fText), fm.getHeight());
	}

	public void setLocation(Point targetPoint, boolean withNotification)
	{
		fLocation.x = targetPoint.x;
		fLocation.y = targetPoint.y;

		calculateBoundingBox(withNotification);
	}

	public boolean inside(int x, int y)
	{
		return(fBoundingBox.inside(x, y));
	}

	/**
	 * Returns a copy, so callers cannot move the stored box.
	 */
	public Rectangle getRectangle()
	{
		return(new Rectangle(fBoundingBox.x, fBoundingBox.y, fBoundingBox.width, fBoundingBox.height));
	}

	/**
	 * Only sends the notification; the box itself is set in draw.
	 */
	private void calculateBoundingBox(boolean withNotification)
	{
		// Make notification of changes
		if (withNotification)
		{
			setChanged();
			notifyObservers(new NotificationObject(1));
			clearChanged();
		}      
	}
	
	public synchronized void finalize(){
		fConverter = null;
		fFont = null;
		fFontMetrics = null;
		fBoundingBox = null;
		fText = null;
		fLocation = null;
	}
}
