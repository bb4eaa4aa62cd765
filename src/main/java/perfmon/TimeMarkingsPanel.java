package perfmon;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import javax.swing.JPanel;

/**
	The TimeMarkingsPanel class is a panel that draws tick marks and labels for a TimeScalePanel.
*/
public class TimeMarkingsPanel extends JPanel implements Observer
{

	private TimeScalePanel associatedTimeScale;

	private long majorTickMarkInterval;
	
	private long minorTickMarkInterval;
	
	private static final long DEFAULT_MAJOR_TICK_MARK_INTERVAL = 10000; /* 10 seconds in milleseconds */
	
	private static final long DEFAULT_MINOR_TICK_MARK_INTERVAL = 2000; /* 2 seconds in milleseconds */

	private static final int SPACE_BETWEEN_STRINGS = 2;

	private static final int SPACE_BETWEEN_MINOR_TICK_MARKS = 2;

	private static final int NUMBER_OF_MINOR_TICK_MARKS = 5; 

	private static final int TEN_SECONDS = 10000;
	
	private static final int ONE_MINUTE = 60000;
	
	private static final int FIVE_MINUTES = 300000;
	
	private static final int TEN_MINUTES = 600000;
	
	private static final int THIRTY_MINUTES = 1800000;
	
	private static final int ONE_HOUR = 3600000;
	
	private static final int SIX_HOURS = 21600000;	
	
	private static final int ONE_DAY = 86400000;
	
	private static final int ONE_WEEK = 604800000;
/**
	TimeMarkingPanel constructor.
*/
public TimeMarkingsPanel(TimeScalePanel associatedTimeScale)
{
	this.associatedTimeScale=associatedTimeScale;
	
	// ALWAYS MAKE THIS AN OBSERVER OF THE TIME SCALE, TO
	// BE SURE THAT YOU WILL REPAINT WHEN INFORMATION CHANGES.
	associatedTimeScale.getTimeScaleSettings().addObserver(this);
}
/**
   Draw scale tick marks and labels into graphics.
*/
private void draw(Graphics graphics)
{
	// Intervals, label sizes and spacing are recomputed from the current settings on every paint.
	// Nothing carries over between paints.
	Rectangle panelBounds = bounds() ;
	
	
	
	// Shorthand
	ScalableAxisSettings timeScaleSettings = associatedTimeScale.getTimeScaleSettings();
	
	// Reset on each draw so the coarsening loop always starts from 10 s / 2 s. The final step then
	// depends only on the visible range and the shaft width.
	majorTickMarkInterval=DEFAULT_MAJOR_TICK_MARK_INTERVAL;
	minorTickMarkInterval=DEFAULT_MINOR_TICK_MARK_INTERVAL;
	
	// Choose font for labels
	Font font = AppearanceManager.getFont("Label");
	graphics.setFont(font);
	
	
	// Get metrics to determine size of various passed in labels
	// in pixels
	FontMetrics fontMetrics = graphics.getFontMetrics(font);

	
	DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
	timeFormat.setTimeZone(TimeZone.getDefault());
	// A fixed date formatted the same way as real labels. Its width sizes every label rectangle
	// below.
	String justAString = timeFormat.format(new Date(0));
		
	// For ease of computation, we will refer to the axis sliders as vertical,
	// though they may not be rotated vertically when drawn.
	SliderAxisSettings sliderSettings = timeScaleSettings.getValueSlider().getSettings();
	sliderSettings.getShaftSettings().getOrientation();

	Rectangle  valueShaftRectangle = sliderSettings.getShaftSettings().getRectangle();
		
	long lowerVisibleLimit = timeScaleSettings.getVisibleLowerLimit();
	long upperVisibleLimit = timeScaleSettings.getVisibleUpperLimit();
		

	int justStringWidth = fontMetrics.stringWidth(justAString);
				
	int justStringHeight = fontMetrics.getHeight();

	long nextMajorValueToMark = 0;
	
	// Pick the next greatest interval equally divisible by majorTickMarkInterval.
	if(lowerVisibleLimit%majorTickMarkInterval==0)
	{
		nextMajorValueToMark=lowerVisibleLimit;
	}
	else
	{
		// For a non-negative lower limit this rounds up to the next multiple. For example, 23500
		// with a 10000 interval gives 23500 + 10000 - 3500 = 30000.
		nextMajorValueToMark=lowerVisibleLimit+majorTickMarkInterval-(lowerVisibleLimit%majorTickMarkInterval);
	}
	
	
	// Integer division, so a visible range shorter than one interval gives 0. The branch below
	// handles that case.
	int numberOfMajorLabels = (int)((upperVisibleLimit-lowerVisibleLimit)/majorTickMarkInterval) ; 
	

	/* pixelAllotment is roughly how many pixels are to be allotted to each major tick mark 
		Verify if the granularity is too low. If it is, enlarge the step size until reasonable.
		This is typically only be true for large time scales, e.g. weeks or years
		
		If there are no tick marks, just use the full shaftRectangle.width.
	 */
	
	int pixelAllotment = 0;
	if(numberOfMajorLabels!=0)
	{
		// For example, a 600 pixel shaft over a 5 minute range gives 30 labels at 20 pixels each.
		pixelAllotment = valueShaftRectangle.width/numberOfMajorLabels;	
	}
	else
	{
		pixelAllotment = valueShaftRectangle.width;
	}
	boolean drawMinorTickMarks = true;
	
	// Narrow shafts also skip the coarsening loop, so the intervals stay at 10 s / 2 s.
	if(valueShaftRectangle.width<30) /* If there aren't enough pixels for us to draw minor tick marks */
	{
		drawMinorTickMarks = false;
	}
	else
	{
		/* If there are only a few pixels allotted to each tick mark so as to draw a legible label
	 		Enlarge the step size until each label can get sufficient room.
	 		Otherwise, we will have a jumbled label at every major tick mark.
	 		
	 		Remember, we can only use round number time intervals, e.g. 10 seconds, 1 minute,
	 		or multiple of these time constants as our step sizes.
	 	*/
	
		while(pixelAllotment<15)
		{
			// Each pass steps to the next round interval until a major label gets at least 15
			// pixels. Each case pairs the new major step with a minor step that divides it evenly.
			switch((int)majorTickMarkInterval)
			{
				case (TEN_SECONDS):
					majorTickMarkInterval = ONE_MINUTE;
					minorTickMarkInterval = TEN_SECONDS;
					break;
				case (ONE_MINUTE):
					majorTickMarkInterval = FIVE_MINUTES;
					minorTickMarkInterval = ONE_MINUTE;
					break;
				case (FIVE_MINUTES):
					majorTickMarkInterval = THIRTY_MINUTES;
					minorTickMarkInterval = FIVE_MINUTES;
					break;
				case (THIRTY_MINUTES):
					majorTickMarkInterval = ONE_HOUR;
					minorTickMarkInterval = TEN_MINUTES;
					break;
				case (ONE_HOUR):
					majorTickMarkInterval = SIX_HOURS;
					minorTickMarkInterval = ONE_HOUR;
					break;
				case (SIX_HOURS):
					majorTickMarkInterval = ONE_DAY;
					minorTickMarkInterval = SIX_HOURS;
					break;
				case (ONE_DAY):
					majorTickMarkInterval = ONE_WEEK;
					minorTickMarkInterval = ONE_DAY;
					break;
				// If one week is not coarse enough, keep enlarging the step by a factor of four.
				case (ONE_WEEK):
					// One week grows to four weeks, with the minor step fixed at one week.
					majorTickMarkInterval *= 4;
					minorTickMarkInterval = ONE_WEEK;
					break;
				// Reached from four weeks onward. The minor step takes the old major step, so 4
				// weeks becomes major 16 weeks with minor 4 weeks.
				default :
					/* Enlarge the step by a factor of four */
					minorTickMarkInterval = majorTickMarkInterval;
					majorTickMarkInterval *= 4;
					break;
			}
	
			numberOfMajorLabels = (int)((upperVisibleLimit-lowerVisibleLimit)/majorTickMarkInterval) ;
		
			if(numberOfMajorLabels!=0)
			{
				pixelAllotment = valueShaftRectangle.width/numberOfMajorLabels;
			}
			else
			{
				pixelAllotment = valueShaftRectangle.width;
			}
		}
	}
	graphics.setColor(Color.black);
	
		
	// Starts entirely left of x = 0 with its right edge at 0, so the first label only needs x > 2
	// to pass the overlap test.
	Rectangle lastIntervalLabelRectangle = new Rectangle(-justStringWidth,-justStringHeight,justStringWidth,justStringHeight);

	Rectangle LabelRectangle = new Rectangle(-justStringWidth,-justStringHeight,justStringWidth,justStringHeight);
	long minorTickUpperLimit;
	long minorTickLowerLimit;
	Rectangle intervalRectangle ;
	long j;
			
	// j starts on a multiple of the major interval, so every major tick falls on a round time.
	for(j=nextMajorValueToMark; j<=upperVisibleLimit; j=j+majorTickMarkInterval) 
	{
		// Get an instanve of rectanlge compatible with value-axis
		intervalRectangle = new Rectangle(0,0,justStringWidth,justStringHeight);
	
		// Translate the rectangle to a place relative to value-axis
		intervalRectangle = sliderSettings.calculateRectangle(intervalRectangle,j);	
	
		int tickX = intervalRectangle.x+intervalRectangle.width/2; // center of the label
		int tickYTop = 0;
		int tickYBottom = 0;
		
		// Minor ticks fill the stretch after the previous major value up to, but not including, j.
		// With j = 30000, major 10000 and minor 2000, they fall at 22000, 24000, 26000 and 28000.
		minorTickLowerLimit = j-majorTickMarkInterval+minorTickMarkInterval;
		minorTickUpperLimit = j;
		// Divide this neighborhood evenly into this number of minor tick marks
		if(drawMinorTickMarks)
		{
			// Minor ticks are a tenth of the shaft height long.
			drawMinorTickMarks(graphics, sliderSettings, minorTickLowerLimit, minorTickUpperLimit, minorTickMarkInterval, valueShaftRectangle.height/10);
		}

		// A label is drawn only if it starts right of 0 and clears the last drawn label by
		// SPACE_BETWEEN_STRINGS pixels. Otherwise only a shorter, half-height tick is drawn.
		if( (intervalRectangle.x>0) && (intervalRectangle.x> lastIntervalLabelRectangle.x+lastIntervalLabelRectangle.width+SPACE_BETWEEN_STRINGS))
		{
			// This time, a label is drawn 
			String dateTimeLabel = timeFormat.format(new Date(j));
			tickYTop = 0;
			tickYBottom = valueShaftRectangle.height*2/3;
			// The baseline sits 2 pixels above the panel's bottom edge.
			graphics.drawString(dateTimeLabel,intervalRectangle.x, panelBounds.height-2);  
			lastIntervalLabelRectangle = intervalRectangle;
			
		}
		else
		{
			tickYTop = 0;
			tickYBottom = valueShaftRectangle.height/2;
		}
		graphics.drawLine(tickX,tickYTop,tickX,tickYBottom);
		LabelRectangle = intervalRectangle;
	}
	
	// Draw minor ticks after the last major tick
	minorTickLowerLimit = j-majorTickMarkInterval+minorTickMarkInterval;
	// After the loop, j is the first major value past the upper limit. The tail therefore starts
	// one minor step after the last major tick and stops before the upper limit.
	minorTickUpperLimit = upperVisibleLimit ;
	if(drawMinorTickMarks)
	{
		drawMinorTickMarks(graphics, sliderSettings, minorTickLowerLimit, minorTickUpperLimit, minorTickMarkInterval, valueShaftRectangle.height/10);
	}
	

	graphics.setColor(Color.black);
	// The size is reduced by one because drawRect covers width + 1 by height + 1 pixels.
	graphics.drawRect(0, 0, panelBounds.width-1, panelBounds.height-1);

}
/**
A performance optimized update.  Avoids clearing the background.
*/
public void update(Graphics graphics)
{
	paint(graphics);
}/** 
 Paint the background of the component and then the time markings.
*/
public void paint(Graphics graphics)
{
	if(graphics != null)
	{
			Rectangle bounds = this.getBounds();
				
			// Hook for drawing outermost line
			graphics.setColor(this.getBackground());
			// This fill is the only background clear, since update bypasses the default clear. It
			// erases the previous marks before draw.
			graphics.fillRect(0, 0, bounds.width, bounds.height);
			

			draw(graphics);
	}
}
/**
   If the scale (representing a time axis) changes, then we need to
   repaint.
*/
public void update(Observable observable, Object changeInformation)
{
	if(observable instanceof ScalableAxisSettings)
	{
		ScalableAxisSettings scaleSettings = (ScalableAxisSettings)observable;
		// Assumes every notification from the settings is a NotificationObject. Anything else
		// throws ClassCastException.
		NotificationObject notification = (NotificationObject)changeInformation;
		
		// Only VISIBLERANGECHANGED causes a repaint. Every other id is ignored here.
		if(notification.id()==ScalableAxisSettings.VISIBLERANGECHANGED)
		{
			repaint();
		}
	}
}

/**
 * Draws a tick from y = 0 to length at each step from lowerLimit, excluding upperLimit. Nothing is
 * drawn when lowerLimit >= upperLimit.
 */
private void drawMinorTickMarks(Graphics graphics, SliderAxisSettings sliderSettings, long lowerLimit, long upperLimit, long minorTickMarkInterval, int length)
{
	// Draw Minor Tick Marks into graphics on the panel	
	long value;
		
	for(value = lowerLimit; value < upperLimit; value=value+minorTickMarkInterval)
	{
		Rectangle hashLabelRectangle = new Rectangle(0,0,4,4);
		// A 4x4 box is mapped onto the value, and its centre gives the tick's x.
		hashLabelRectangle = sliderSettings.calculateRectangle(hashLabelRectangle,value);	
		
		int tickX = hashLabelRectangle.x+hashLabelRectangle.width/2;
		graphics.drawLine(tickX,0,tickX,length);
	}		
}

public synchronized void finalize()
{
	// Runs before the reference is cleared, because cleanUp needs it to unhook.
	cleanUp();
	
	associatedTimeScale = null;
}

public void cleanUp()
{
	// UNHOOK
	if(associatedTimeScale != null)
	{
		// Removes the observer added in the constructor. Repeat calls are harmless, since
		// Observable.deleteObserver ignores an absent observer.
		associatedTimeScale.getTimeScaleSettings().deleteObserver(this);
	}
}

}
