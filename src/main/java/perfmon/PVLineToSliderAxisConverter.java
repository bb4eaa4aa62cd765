package perfmon;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is responsible for converting the value points of a PVObject
 * into graph points for PVLineSettings on a slider axis.
 */

public class PVLineToSliderAxisConverter 
{
	private SliderAxisSettings fSliderAxisToConvertTo;
	private SliderAxisSettings fVisibleAxis;
	private static final int INITIALVECTORSIZE = 30;
	private PMContainer pmContainer;	
	
	/**
	 * Returns the timestamps of samples between the two limits, with both ends included. Samples
	 * before the lower limit are skipped. The scan stops at the first sample after the upper
	 * limit, so later samples are never read and the value points must be in ascending time order.
	 */
	public static Vector getSampleTimes(PVObject aPVObject, Date theSliderLowerLimit, Date theSliderUpperLimit)
	{
		//Widen the limits by 1 ms so that the limits themselves are included
		Date sliderLowerLimitMinus1 =  new Date(theSliderLowerLimit.getTime()-1);
		Date sliderUpperLimitPlus1 = new Date(theSliderUpperLimit.getTime()+1);			
			
		boolean notEnoughDataInRange = true;
		
		Vector retval = new Vector(INITIALVECTORSIZE);
		
		for (Enumeration enumeration= aPVObject.getValuePoints().elements(); enumeration.hasMoreElements() && notEnoughDataInRange;)
		{
			SSData dataPoint = (SSData)enumeration.nextElement();
			
			Date dataPointDate = dataPoint.getTimestamp();
										
			//We want to keep adding the values ...
			//until the values go over the edge
			if (dataPointDate.after(sliderLowerLimitMinus1) && dataPointDate.before(sliderUpperLimitPlus1))
			{
				retval.addElement(dataPointDate);
			}
			else if (dataPointDate.after(theSliderUpperLimit))
			{
				notEnoughDataInRange = false;
			}
						
		}
		
		return retval;
		
	}
							

									
	public PVLineToSliderAxisConverter(SliderAxisSettings aSliderAxisSettings, SliderAxisSettings aVisibleAxis, PMContainer aPMContainer)
	{
		fSliderAxisToConvertTo = aSliderAxisSettings;
		fVisibleAxis = aVisibleAxis;
		pmContainer = aPMContainer;
	}
	
	/**
	 * Rebuilds the line's graph points. Times map onto the visible axis limits, and values map
	 * onto the zone rectangles of the slider axis. The old points are always replaced, with an
	 * empty vector when no sample is visible.
	 */
	public synchronized void convert(PVLineSettings aPVLineSettings, PVObject theObject)
	{
	
		Vector pointVector = new Vector(INITIALVECTORSIZE);
	
		float[] fArray = theObject.getThresholds();
		pmContainer.getZoneDefinition().getZones();
		
		int thresholdInterval = fSliderAxisToConvertTo.getNumberOfZones();
				
				
		// Zones are numbered from 1, so zone n is stored at index n-1.
		Rectangle[] theZoneDefinitions = new Rectangle[thresholdInterval];
		
		SliderZoneSettings zoneSettings = null;
		for (int i=1; i<=thresholdInterval;i++)
		{
			zoneSettings = fSliderAxisToConvertTo.getZoneSettings(i);
			
			theZoneDefinitions[i-1] = zoneSettings.getRectangle();
		}
		
		long lowerLimitAsLong = fVisibleAxis.getLowerLimit();
		long upperLimitAsLong = fVisibleAxis.getUpperLimit();
		long fullAmountOfSecondsOnSlider = upperLimitAsLong-lowerLimitAsLong;
			
									
		//First we need to find out if there are any values in the range at all. So this is why I am 
		//going to loop through all values until I find one within the range of values
		int i=0;
		boolean noVisibleValuesInRange = true;
		// This loop leaves i one past the first visible sample. If that sample is at index 5, i
		// ends at 6 and stepping back by 2 gives 4, the sample just before it.
		while (i < theObject.getValuePoints().size() && noVisibleValuesInRange)
		{
			SSData dataPoint = (SSData)theObject.getValuePoints().elementAt(i);
		
			Date aTimestamp = dataPoint.getTimestamp();
			long theTimeStampLong = aTimestamp.getTime();
		
			if (theTimeStampLong >= lowerLimitAsLong && theTimeStampLong <= upperLimitAsLong)
			{
				noVisibleValuesInRange = false;
			}
			
			i++;
		}
		
		boolean notTooDoneYet = true;
		if (noVisibleValuesInRange)
		{
			notTooDoneYet = false;
		}
		else
		{
			//Step back to include the sample before the first visible one, so the line enters from the left edge
			i = i - 2;		
		}	

		// If the first visible sample is at index 0, stepping back gives -1.
		if (i < 0)			
			i = 0;
				
		for (;i< theObject.getValuePoints().size() && notTooDoneYet;i++)
		{
			SSData dataPoint = (SSData)theObject.getValuePoints().elementAt(i);		
						
			Date aTimestamp = dataPoint.getTimestamp();
			
			long theTimeStampLong = aTimestamp.getTime();
			
			float aValue = dataPoint.getValue();
							
			// A sample with no zone is left out of the line.
			ZoneDefinition theZone = pmContainer.getZoneDefinition().getZone(aValue, fArray);
			
			
			
			if (theZone != null)
			{
				
				int theZoneNumber = theZone.getZoneNumber();
		
	
				if (theTimeStampLong >= lowerLimitAsLong && theTimeStampLong <= upperLimitAsLong)
				{	
					//Percent from top to y position, time to x position
					Double y;
					Double x;
					
					// The threshold array must hold entries at the zone number and at both of its
					// neighbours.
					y = new Double(theZoneDefinitions[theZoneNumber-1].y+theZone.getPercentFromTop(aValue, fArray[theZoneNumber],fArray[theZoneNumber-1], fArray[theZoneNumber+1])*theZoneDefinitions[theZoneNumber-1].height);					
					// With limits 1000 and 11000, a timestamp of 6000 lies halfway. In a zone at x
					// 10 with width 200, it maps to 110.
					x = new Double(((double)
						(theTimeStampLong-lowerLimitAsLong)/fullAmountOfSecondsOnSlider)*theZoneDefinitions[theZoneNumber-1].width+theZoneDefinitions[theZoneNumber-1].x);
									
					pointVector.addElement(new Point(x.intValue(), y.intValue()));
						
				} //then check if the time stamp is before lower limit...
				else if (theTimeStampLong < lowerLimitAsLong)
				{
					//Percent from top to y position, clamped to the left edge
					Double y;
					Double x;
					
					y = new Double(theZoneDefinitions[theZoneNumber-1].y+theZone.getPercentFromTop(aValue, fArray[theZoneNumber],fArray[theZoneNumber-1], fArray[theZoneNumber+1])*theZoneDefinitions[theZoneNumber-1].height);					
					// A sample before the lower limit is pinned to the left edge of its zone, so
					// the line enters from that edge.
					x = new Double(theZoneDefinitions[theZoneNumber-1].x);
						
					pointVector.addElement(new Point(x.intValue(), y.intValue()));
			
				}
				else if (theTimeStampLong > upperLimitAsLong)
				{
					//Percent from top to y position, time to x position
					Double y;
					Double x;
					
					y = new Double(theZoneDefinitions[theZoneNumber-1].y+theZone.getPercentFromTop(aValue, fArray[theZoneNumber],fArray[theZoneNumber-1], fArray[theZoneNumber+1])*theZoneDefinitions[theZoneNumber-1].height);													
						
					// This point is not clamped and lands past the right edge. It is the last
					// point added.
					x = new Double(((double)(theTimeStampLong-lowerLimitAsLong)/fullAmountOfSecondsOnSlider)*theZoneDefinitions[theZoneNumber-1].width+theZoneDefinitions[theZoneNumber-1].x);
					pointVector.addElement(new Point(x.intValue(), y.intValue()));		
					
					notTooDoneYet = false;						
			
				}
			} //if zone is not null
		} // for i < valuePoints...


		aPVLineSettings.setGraphPoints(pointVector);	
			
	
	}
				
				
	public synchronized void finalize()
	{
		fSliderAxisToConvertTo = null;
		fVisibleAxis = null;
	}
	
}
