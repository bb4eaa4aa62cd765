package perfmon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Settings for the SliderShaft (Drawable).
 * @see SliderShaft
 */
public class SliderShaftSettings extends DrawableSettings 
{
  // Color palette information.
  public static final Color FILLCOLOR = Color.pink;
  public static final Color BORDERCOLOR = Color.black;
  public static final Color SHAFTBELOWARMFILLCOLOR = Color.blue;

  // Constants for orientation.
  public static final int HORIZONTALSHAFT = 1;
  public static final int VERTICALSHAFT = 2;

  // The Rectangle that represents the SliderShaft.
  private Rectangle fRectangle = new Rectangle(0, 0, 1, 1);

  // Flag to let us know if the last refresh of the shaft used the
  // rectangle size as the limits.
  private boolean useRectSizeForLimits = true;

  // The lower limit values for the SliderShaft.
  private long fLowerLimit;
  private long fPreviousLowerLimit;

  // The upper limit values for the SliderShaft.
  private long fUpperLimit;
  private long fPreviousUpperLimit;

  // The number of ticks on the axix.
  private int fNumberOfTicks;

  // The lower and upper limits that are currently visible.
  private long fVisibleLowerLimit;
  private long fVisibleUpperLimit;

  // Defines the orientation - default is vertical.
  private int fOrientation = VERTICALSHAFT;

  // Determines if the area below the slider position should be painted a different
  // color.
  private boolean fFillBelowArm = true;

  // Defines if the ruler is scrollable.  The default is no for scrollable.
  private boolean fScrollable = false;

  // Defines if the ruler should show tick marks.
  // Default is to not show them.
  private boolean fShowTickMarks = false;

  // Define the width ratio and height ratio that are used to scale the
  // snapper correctly.
  private int fWidthRatio;
  private int fHeightRatio;

  /**
   * Returns the base class's last id unchanged, so this class adds no notification ids of its own.
   */
  protected static int getLastNotificationIdUsed()
  {
    return DrawableSettings.getLastNotificationIdUsed();
  }

  /**
   * The constructor.
   * @param aLowerLimit Long that represents a valid lower limit on this SliderShaft
   * @param anUpperLimit Long that represents a valid upper limit on this SliderShaft
   * @param aOrientation Int that is either VERTICALSHAFT or HORIZONTALSHAFT
   */
  public SliderShaftSettings(long aLowerLimit, long anUpperLimit, int aNumberOfTicks, int aOrientation, 
                             int aWidthRatio, int aHeightRatio)
  {
    // Initialize the drawable settings.
    super(false, false, true);

    // set up the limits
    fLowerLimit = aLowerLimit;
    // Previous limits start equal to the current ones, so no change is visible until the first
    // setLowerLimit or setUpperLimit call.
    fPreviousLowerLimit = aLowerLimit;
    fUpperLimit = anUpperLimit;
    fPreviousUpperLimit = anUpperLimit;
    // number of ticks
    fNumberOfTicks = aNumberOfTicks;
    // orientation of the shaft
    fOrientation = aOrientation;
    // ratios to scale items on the shaft in the painting functions
    fWidthRatio = aWidthRatio;
    // Ratios are stored as given and never checked here; they are only handed back by the getters.
    fHeightRatio = aHeightRatio;
  }

  /**
   * What is the current lower limit for this SliderShaft
   */
  public long getLowerLimit()
  {
    return fLowerLimit;
  }

  /**
   * Set a new lower limit for this SliderShaft
   */
  public void setLowerLimit(long aLower)
  {
    // The old value is saved before it is overwritten. Two calls in a row therefore keep only the
    // value from just before the last call.
    fPreviousLowerLimit = fLowerLimit;
    fLowerLimit = aLower;
  }

  /**
   * What was the previous lower limit for this SliderShaft?
   */
  public long getPreviousLowerLimit()
  {
    return fPreviousLowerLimit;
  }

  /**
   * What is the current upper limit for this SliderShaft
   */
  public long getUpperLimit()
  {
    return fUpperLimit;
  }

  /**
   * Set a new upper limit for this SliderShaft
   */
  public void setUpperLimit(long aUpper)
  {
    // Same rule as setLowerLimit: the previous value is the one in place just before this call.
    fPreviousUpperLimit = fUpperLimit;
    fUpperLimit = aUpper;
  }

  /**
   * What was the previous upper limit for this SliderShaft?
   */
  public long getPreviousUpperLimit()
  {
    return fPreviousUpperLimit;
  }

  /**
   * This method handles drawing the SliderShaft to the specified graphics object.
   */
  public synchronized void draw (Graphics g, Rectangle clipRect)
  {
    g.setColor(FILLCOLOR);
    // drawRect covers width+1 by height+1 pixels, so the border reaches one pixel past the right
    // and bottom of the fill.
    g.fillRect(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);
    g.setColor(BORDERCOLOR);
    g.drawRect(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);
  }

  /**
   * Return the rectangle for the SliderShaft
   */
  public Rectangle getRectangle()
  {
    // Returns a copy; editing it does not move the shaft, so use move, reshape or resize instead.
    return new Rectangle(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);
  }

  /**
   * Get the position of the SliderShaft, a Point representing the upper left hand
   * corner
   */
  public Point getPosition()
  {
    return new Point(fRectangle.x, fRectangle.y);
  }

  /**
   * Is the pt given inside the SliderShaft?
   */
  public boolean inside(int x, int y)
  {
    // The left and top edges count as inside; the right and bottom edges do not.
    return fRectangle.inside(x, y);
  }

  /**
   * Move the SliderShaft to the given integer positions, notify any observers.
   */
  public synchronized void move(int x, int y, boolean doRefresh)
  {
    // Move the rectangle
    fRectangle.move(x, y);

    if (doRefresh)
    {
      // notify the observers
      setChanged();
      // notifyObservers sends nothing unless setChanged was called first. With doRefresh false the
      // rectangle changes silently.
      notifyObservers(new NotificationObject(1));
      clearChanged();
    }
  }

  /**
   * Reshape the SliderShaft to the given integer location and dimension, notify any observers.
   */
  public synchronized void reshape(int x, int y, int width, int height, boolean doRefresh)
  {
    // Reshape the rectangle
    fRectangle.reshape(x, y, width, height);

    if (doRefresh)
    {
      // Notify the observers
      setChanged();
      notifyObservers(new NotificationObject(1));
      clearChanged();
    }
  }

  /**
   * Resize the SliderShaft to the given dimension, notify any observers.
   */
  public synchronized void resize(int width, int height, boolean doRefresh)
  {
    // Resize the rectangle
    fRectangle.resize(width, height);

    if (doRefresh)
    {
      // Notify any observers
      setChanged();
      notifyObservers(new NotificationObject(1));
      clearChanged();
    }
  }

  /**
   * Does this SliderShaft have the bottom fill on arm property set.  Basically, does
   * the area from the slide arm bottom to the end of the rectangle of the slider
   * get painted a different color?
   */
  public boolean fillBelowArm()
  {
    return fFillBelowArm;
  }

  /**
   * Which orientation is this shaft?
   */
  public int getOrientation()
  {
    return fOrientation;
  }

  /**
   * Get the width ratio.  This is used to scale the snapper in the time and column axis.
   */
  public int getWidthRatio()
  {
    return fWidthRatio;
  }

  /**
   * Get the height ratio.  This is used to scale the snapper in the time and column axis.
   */
  public int getHeightRatio()
  {
    return fHeightRatio;
  }

  /**
   * Refresh the limits from the size of the shaft rectangle.
   */
  public synchronized void refreshLimits()
  {
    // Set the flag to true.
    useRectSizeForLimits = true;

    // Refresh the lower limit.
    setLowerLimit(1);
    // Refresh the upper limit based on orientation.
    if (fOrientation == VERTICALSHAFT)
    {
      // Limits become 1 to the shaft length in pixels. For example, a vertical 20x150 shaft gets
      // 1..150. Both setters also push the old limits into the previous ones.
      setUpperLimit(fRectangle.height);
    }
    else
    {
      // Any orientation other than VERTICALSHAFT takes the width.
      setUpperLimit(fRectangle.width);
    }

    // Calculate the limits.
    calculateVisibleLimits();
  }

  /**
   * Refresh the limits with the given values.
   */
  public synchronized void refreshLimits(int aFirstValue, int aLastValue)
  {
    // Set the flag to false.
    useRectSizeForLimits = false;

    // Refresh the lower limit.
    setLowerLimit(aFirstValue);

    // Refresh the upper limit.
    setUpperLimit(aLastValue);

    // Calculate the limits.
    calculateVisibleLimits();
  }

  /**
   * This method calculates the visible limits.
   */
  private synchronized void calculateVisibleLimits()
  {
    // Both branches copy the full limits, so the visible range always equals
    // fLowerLimit..fUpperLimit.
    if (fScrollable)
    {
      // For now the same as the non-scrollable case
      fVisibleLowerLimit = fLowerLimit;
      fVisibleUpperLimit = fUpperLimit;
      return;
    }

    // Set the upper limit to the fUpperLimit and the lower limit to the fLowerLimit
    fVisibleLowerLimit = fLowerLimit;
    fVisibleUpperLimit = fUpperLimit;
  }

  /**
   * Finalize for the SliderShaftSettings
   */
  public synchronized void finalize()
  {
    // Any drawing or geometry call after this throws NullPointerException.
    fRectangle = null;
  }
}
