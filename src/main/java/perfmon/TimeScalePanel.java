package perfmon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
	The TimeScalePanel holds a scalable time axis and may be sticky at a given value.
*/

public class TimeScalePanel extends JPanel implements Observer
{
	private ScalableAxis timeScaleSurface;
	private ScalableAxisSettings timeScaleSurfaceSettings;
	
	private boolean sticky=false;
	private long stickyValue;

	/**
	TimeScalePanel constructor.
	Builds the time scale surface and observes its settings.
	*/
	public TimeScalePanel(long absoluteLowestValue, long absoluteHighestValue, long initialValue)
	{
		// This call creates timeScaleSurfaceSettings, so the observer can only be registered after
		// it.
		makeAllPanels(this, absoluteLowestValue, absoluteHighestValue, initialValue);
		
		timeScaleSurfaceSettings.addObserver(this);
	}



	public ScalableAxisSettings getTimeScaleSettings()
	{
		return timeScaleSurfaceSettings;
	}
	
	public void setSticky(boolean flag, long stickyDate)
	{
		sticky=flag;
		// Clearing the flag also resets the value, so getStickyValue returns 0 whenever the panel
		// is not sticky.
		if(flag)
		{
			stickyValue = stickyDate;
		}
		else
		{
			stickyValue = 0;
		}
	}
	
	public boolean getSticky()
	{
		return sticky;
	}
	
	public long getStickyValue()
	{
		return stickyValue;
	}

/**
   Receives change notifications from the time scale settings.
   No action is currently taken.
*/
public void update(Observable observable, Object changeInformation)
{
	if(observable instanceof ScalableAxisSettings)
	{
		ScalableAxisSettings scaleSettings = (ScalableAxisSettings)observable;
		// Assumes the notification is a NotificationObject. Any other object throws
		// ClassCastException.
		NotificationObject notification = (NotificationObject)changeInformation;
		
		
		if(notification.id()!=ScalableAxisSettings.VALUECHANGED)
		{
			notification.id();
		}
	}
}
/**
	Create and return a JPanel with all of its components made and arranged
	as desired.  This is all put in one method so that someone seeing this class
	can determine exactly where (in code) all the components are made and arranged.
	Parameter container must already exist because it will be posessed by someone.
	When this method finishes, it leaves the container with all of its panels and
	components fully built, laid out, and in place."
	*/
	private Container makeAllPanels(Container container, long absoluteLowestValue, long absoluteHighestValue, long initialValue)
	{
		container.setLayout(new BorderLayout(1,1));
		// Uses the BorderLayout "Center" constraint, so the surface takes all the space in the
		// panel.
		container.add("Center", makeTimeScaleSurface(absoluteLowestValue, absoluteHighestValue, initialValue));
		return container;
	}
	private Component makeTimeScaleSurface(long absoluteLowestValue, long absoluteHighestValue, long initialValue)
	{
		int valueShaftLeadingEdge = 2;
		int valueShaftTrailingEdge = 98;
		
		Color selectedColor = new Color(150,150,255);
		Color unselectedColor = Color.gray;
		
		int sliderPercentageWidth = 2;
		int sliderSpacePercentageWidth = 100;
		
		int timeAxisPercentageHeight = 70;
		
		long absoluteLimits[] = new long[2];
		// The pair repeats the constructor bounds in low, high order.
		absoluteLimits[0] = absoluteLowestValue;
		absoluteLimits[1] = absoluteHighestValue;
				
		timeScaleSurfaceSettings = new ScalableAxisSettings(
										absoluteLowestValue, 
										absoluteHighestValue, 
										absoluteLimits, 
										initialValue,
										sliderPercentageWidth,
										sliderSpacePercentageWidth,
										timeAxisPercentageHeight,
										valueShaftLeadingEdge,
										valueShaftTrailingEdge,
										selectedColor,
										unselectedColor
										);
		
		timeScaleSurface = new ScalableAxis(timeScaleSurfaceSettings);
										
		return timeScaleSurface;
	}

public synchronized void finalize()
{
	// Runs before the fields are nulled, because cleanUp skips null fields and would otherwise
	// unhook nothing.
	cleanUp();
	
	timeScaleSurface = null;
	timeScaleSurfaceSettings = null;
}

public void cleanUp()
{
	// UNHOOK
	if(timeScaleSurface != null)
	{
		// The surface is cleaned up before its settings are unhooked and cleaned.
		timeScaleSurface.cleanUp();
	}
	if(timeScaleSurfaceSettings != null)
	{
		timeScaleSurfaceSettings.deleteObserver(this);
		timeScaleSurfaceSettings.cleanUp();
	}
}

}
