package perfmon;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * MarkerToSliderAxisConverter transforms the EventObject for a marker into the
 * points displayed in the graph.
 */
public class MarkerToSliderAxisConverter
{

  private SliderAxisSettings fSliderAxisToConvertTo;  // The SliderAxisSettings
                                                      // this converter works in
                                                      // the context of.
  private SliderAxisSettings fVisibleAxis;            // The SliderAxisSettings
                                                      // for the visible SliderAxis.
  private ZoneDefinition     markerZone;              // The zone to be drawn to.

  private static final int   INITIALVECTORSIZE = 30;

  /**
   * The zone used to draw the markers is taken from the zone definition of
   * the container.
   */
  public MarkerToSliderAxisConverter(SliderAxisSettings sliderAxis,
                                     SliderAxisSettings visibleSliderAxis,
                                     PMContainer container)
  {
    fSliderAxisToConvertTo = sliderAxis;
    fVisibleAxis = visibleSliderAxis;
    // Only zone 0 is used. If it is null, convert produces no points and getClipRegion returns the
    // 1x1 fallback.
    markerZone = container.getZoneDefinition().getZone(0);
  }

  /**
   * This routine converts the EventObject for a marker into points to be
   * displayed.
   */
  public int convert(MarkerSettings markerSettings, EventObject event)
  {
    // Initialize the group number to 1, then we will decide if it should be
    // higher.
    int groupNum = 1;

    // Now add each point to the vector and return it.
    Vector points = new Vector(INITIALVECTORSIZE);

    if (markerZone != null)
    {
      Rectangle timeArea = fSliderAxisToConvertTo.getZoneSettings(markerZone.getZoneNumber()).getRectangle();

      long startLimit = fVisibleAxis.getLowerLimit();
      long endLimit = fVisibleAxis.getUpperLimit();
      // When the upper limit equals the lower, the double division below is by zero, and intValue
      // turns the result into 0 or an int extreme.
      long timeRange = endLimit - startLimit;

      Vector v = event.getValuePoints(startLimit, endLimit);

      for (int i = 0; i < v.size(); i++)
      {
        EventPile pile = (EventPile) v.elementAt(i);
        long timeValue = pile.getTimestamp().getTime();

        // For example, limits 1000 to 2000, timestamp 1250, area width 400 and area x 50 give 0.25
        // * 400 + 50 = 150.
        Double x = new Double(((double) (timeValue - startLimit) / timeRange)
            * timeArea.width + timeArea.x);
        // y carries the count for this event id in the pile; MarkerSettings uses it to pick the
        // image.
        points.addElement(new Point(x.intValue(), pile.getCount(event
                                                                .getEventDescription()
                                  .getEventId())));
      }
    }

    markerSettings.setGraphPoints(points);

    // Now count the markers drawn before this marker so we know where to put
    // this one.
    int numberOfOverlays = fSliderAxisToConvertTo.getNumberOfOverlays();
    boolean found = false;
    int numMarkersBefore = 0;
    // Overlays are numbered from 1. For example, with a line overlay, then marker A, then this
    // marker, the count is 1 and this marker gets group 2. If this marker is not found, every
    // marker is counted.
    for (int i = 1; i <= numberOfOverlays && !found; i++)
    {

      DrawableSettings overlay = fSliderAxisToConvertTo.getOverlaySettings(i);
      if (overlay == markerSettings)
      {
        found = true;
      }
      else if (overlay instanceof MarkerSettings)
      {
        numMarkersBefore++;
      }
    }

    groupNum = numMarkersBefore + 1;
    return groupNum;
  }

  public Rectangle getClipRegion()
  {
    if (markerZone != null)
      return fSliderAxisToConvertTo.getZoneSettings(markerZone.getZoneNumber()).getRectangle();

    // A 1x1 rectangle, so callers never receive null.
    return new Rectangle(0, 0, 1, 1);
  }

  public synchronized void finalize() {
    fSliderAxisToConvertTo = null;
    fVisibleAxis = null;
    markerZone = null;
  }
}
