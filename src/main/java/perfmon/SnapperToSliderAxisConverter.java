package perfmon;

import java.awt.Rectangle;

/**
 * The SnapperToSliderAxisConverter positions a time snapper on a slider axis
 * according to a time value within the limits of the axis.
 **/

public class SnapperToSliderAxisConverter
{
  // The axis that is to be converted
  private SliderAxisSettings timeAxix;

  /**
   * The constructor for the SnapperToSliderAxisConverter object
   **/
  public SnapperToSliderAxisConverter(SliderAxisSettings timeAxix)
  {
    this.timeAxix = timeAxix;
  }


  /**
   * This will set the vertical location of the snapper on the displayable time axis
   **/
  public synchronized void convert(TimeSnapperSettings aTimeSnapper, long when)
  {

    // The time range that the ruler can display
    long lStart = timeAxix.getLowerLimit();
    long lEnd = timeAxix.getUpperLimit();
    // A zero range does not throw: the double division gives infinity or NaN, and intValue turns
    // these into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
    long lTimeRange = lEnd - lStart;

    // The rectangle of the shaft
    Rectangle rSliderShaftSettings = timeAxix.getShaftSettings().getRectangle();

    // What percent of the whole time range does the current time represent
    // its really a/b but the double avoids the integer 0/b problem
    double dSliderRect = (double)(when - lStart) / (double) lTimeRange;

    // The the pixels that represent this percentage
    Double dPixels = new Double(dSliderRect * rSliderShaftSettings.width + rSliderShaftSettings.x);

    // Limits 100..200 with when=150 on a shaft at x=10, width=80 give 0.5*80+10 = 50. The fraction
    // is truncated toward zero.
    aTimeSnapper.setVerticalLocation(dPixels.intValue());
  }

  /**
   * Finalize
   **/
  public synchronized void finalize()
  {
    timeAxix = null;
  }

}
