package perfmon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The SliderZoneSettings contains color information as well as position and size
 * information for each SliderZone.
 * @see SliderZone
 */
public class SliderZoneSettings extends DrawableSettings
{
  // Two static public constants, ACTIVE and INACTIVE, which determine
  // The status of the SliderZone.
  public static final int ACTIVE = 0;
  public static final int INACTIVE = 1;
  /**
   * One past the base class's last id, so this notification never collides with an inherited one.
   */
  public static final int STATUSCHANGED = DrawableSettings.getLastNotificationIdUsed() + 1;

  // A vector to hold the colors.  The active color should be entered first, then the
  // inactive color.
  private Vector fColors = new Vector(2);

  // Does the slider zone always paint itself the active color?
  private boolean fAlwaysActive = false;

  // What is the current status of the slider zone?
  private int fStatus;

  // The bounding rectangle of the zone
  private Rectangle fRectangle = new Rectangle(0,0,1,1);

  // The button border drawn around the zone
  private BorderDrawable buttonLook = new BorderDrawable();

  /**
   * Return the last NOTIFY used.
   */
  protected static int getLastNotificationIdUsed()
  {
    // Subclasses that add notification ids should start after this value.
    return STATUSCHANGED;
  }

  /**
   * The constructor.
   */
  public SliderZoneSettings(Color anActiveColor, Color anInactiveColor,
                            boolean aAlwaysActive, boolean aDrawBorder, int aBorderWidth)
  {
    // Initialize the drawable settings.
    super(false, aDrawBorder, true);

    // Add in the colors for the zone.  Activator should be first!
    fColors.addElement(anActiveColor);
    // ACTIVE (0) and INACTIVE (1) are used as indexes into fColors, so the active color must be
    // added first.
    fColors.addElement(anInactiveColor);
    // Check to see if the zone is alwaysActive
    fAlwaysActive = aAlwaysActive;

    // Set the status - if the slider zone is alwaysActive, then default the status to ACTIVE
    // the status will no longer be changeable.  If it is not alwaysActive, then the status
    // will default to INACTIVE.
    if (fAlwaysActive == true)
    {
      // An always-active zone stays ACTIVE, because setStatus and toggleStatus ignore calls on it.
      fStatus = ACTIVE;
    }
    else
    {
      fStatus = INACTIVE;
    }

    // Initialize the button look
    if (aBorderWidth > 0)
    {
      // A width of zero or less drops buttonLook entirely. isAButton then returns false and draw
      // paints only the fill.
      buttonLook.setBorderWidth(aBorderWidth);
    }
    else
    {
      // Make sure we don't get any border code at all
      buttonLook = null;
    }

    // Set the correct border to display
    updateButtonLook();
  }

  /**
   * Draw the zone - draw the fRectangle to the provided graphics context.
   */
  public synchronized void draw(Graphics g, Rectangle clipRect)
  {
    // Use the status to determine what color to draw the rectangle
    g.setColor((Color)fColors.elementAt(fStatus));
    // fStatus picks the color by index, so only ACTIVE or INACTIVE may be stored.
    g.fillRect(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);

    // If its not a alwaysActive, then we need to handle the border manipulation, check if border is
    // null, that way we know if we have a button look
    if (fAlwaysActive == false && buttonLook != null)
    {
      // Call button look's draw
      buttonLook.draw(g, fRectangle);
    }
  }

  /**
   * Return a copy of the bounding Rectangle of the slider zone.
   */
  public Rectangle getRectangle()
  {
    // Returns a copy, so callers cannot resize the zone through it.
    return new Rectangle(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);
  }

  /**
   * Determines if the point represented by the integer values x,y is inside the slider zone.
   * This call goes straight to the fRectangle to determine if this point is inside the
   * slider zone or not.
   */
  public boolean inside(int x, int y)
  {
    return fRectangle.inside(x, y);
  }

  /**
   * Get the position of the upper left corner of the SliderZone
   */
  public Point getPosition()
  {
    return new Point(fRectangle.x, fRectangle.y);
  }

  /**
   * This method moves the slider zone to the integer position provided.  This will cause
   * the slider zone to notify its observers.
  */
  public synchronized void move(int x, int y, boolean doRefresh)
  {
    // Move the rectangle
    fRectangle.move(x, y);

    if (doRefresh)
    {
      // notify the observers
      setChanged();
      notifyObservers(new NotificationObject(1));
      clearChanged();
    }
  }

  /**
   * This method moves and resizes the slider zone to the integer location and dimension provided.
   * This will cause the slider zone to notify its observers.
  */
  public synchronized void reshape(int x, int y, int width, int height, boolean doRefresh)
  {
    // Moving and resize the rectangle
    fRectangle.reshape(x, y, width, height);

    if (doRefresh)
    {
      // notify the observers
      setChanged();
      notifyObservers(new NotificationObject(1));
      clearChanged();
    }
  }

  /**
   * This method resizes the slider zone to the the provided dimension.
   * This will cause the slider zone to notify its observers.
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
   * This method is used to cut the size of the SliderZone rectangle from the top by aY pixels and
   * optionally notifies the observers.
   */
  public void squashFromAbove(int aY, boolean doRefresh)
  {
    // The top edge moves down by aY and the bottom edge stays put. For example, y=10,h=50 with
    // aY=5 gives y=15,h=45. Nothing keeps the height positive.
    reshape(fRectangle.x, fRectangle.y + aY, fRectangle.width, fRectangle.height - aY, doRefresh);
  }

  /**
   * This method is used to cut the size of the SliderZone rectangle from the bottom by aY pixels and
   * optionally notifies the observers.
   */
  public synchronized void squashFromBelow(int aY, boolean doRefresh)
  {
    // Only the height shrinks; the top edge stays.
    reshape(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height - aY, doRefresh);
  }

  /**
   * This method is used to expand the size of the SliderZone rectangle from the top by aY pixels and
   * optionally notifies the observers.
   */
  public void expandFromAbove(int aY, boolean doRefresh)
  {
    // The top edge moves up by aY and the bottom edge stays. For example, y=15,h=45 with aY=5
    // gives y=10,h=50.
    reshape(fRectangle.x, fRectangle.y - aY, fRectangle.width, fRectangle.height + aY, doRefresh);
  }

  /**
   * This method is used to expand the size of the SliderZone rectangle from the bottom by aY pixels and
   * optionally notifies the observers.
   */
  public void expandFromBelow(int aY, boolean doRefresh)
  {
    reshape(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height + aY, doRefresh);
  }

  /**
   * This method is used to cut the size of the SliderZone rectangle from the right by aX pixels and
   * optionally notifies the observers.
   */
  public void squashFromRight(int aX, boolean doRefresh)
  {
    reshape(fRectangle.x, fRectangle.y, fRectangle.width - aX, fRectangle.height, doRefresh);
  }

  /**
   * This method is used to cut the size of the SliderZone rectangle from the left by aX pixels and
   * optionally notifies the observers.
   */
  public void squashFromLeft(int aX, boolean doRefresh)
  {
    // x moves right by aX and width shrinks by the same amount, so the right edge stays fixed.
    reshape(fRectangle.x + aX, fRectangle.y, fRectangle.width - aX, fRectangle.height, doRefresh);
  }

  /**
   * This method is used to expand the size of the SliderZone rectangle from the right by aX pixels and
   * optionally notifies the observers.
   */
  public void expandFromRight(int aX, boolean doRefresh)
  {
    reshape(fRectangle.x, fRectangle.y, fRectangle.width + aX, fRectangle.height, doRefresh);
  }

  /**
   * This method is used to expand the size of the SliderZone rectangle from the left by aX pixels and
   * optionally notifies the observers.
   */
  public void expandFromLeft(int aX, boolean doRefresh)
  {
    // The inverse of squashFromLeft: x moves left by aX and width grows by aX, so the right edge
    // stays.
    reshape(fRectangle.x - aX, fRectangle.y, fRectangle.width + aX, fRectangle.height, doRefresh);
  }

  /**
   * This method is used to move a slider zone by a Point that contains integer x and y coordinates.
   */
  public synchronized void moveByPoint(Point aDisplacemant, boolean doRefresh)
  {
    // Move the slider zone to this point.
    move(fRectangle.x + aDisplacemant.x, fRectangle.y + aDisplacemant.y, doRefresh);
  }

  /**
   * Returns the current state of the slider zone, this will be either
   * ACTIVE or INACTIVE
   */
  public int status()
  {
    return fStatus;
  }

  /**
   * Set the state of the slider zone to either ACTIVE or INACTIVE
   */
  public synchronized void setStatus(int aStatus)
  {
    // If its not alwaysActive then we can set the status
    if (fAlwaysActive == false)
    {
      // Set the status, change the button border look if there is one, and then post the notification
      fStatus = aStatus;
      // aStatus must be ACTIVE or INACTIVE. It indexes fColors here and in draw, and fStatus is
      // already stored before that lookup.
      updateButtonLook();

      // Notify all the observers that the status has changed
      setChanged();
      // Observers are notified even when the new status equals the old one.
      notifyObservers(new NotificationObject(STATUSCHANGED));
      clearChanged();
    }
  }

  /**
   * Toggle the status of the slider zone from ACTIVE to INACTIVE, or from INACTIVE to ACTIVE.
   */
  public void toggleStatus()
  {
    // If its not alwaysActive than we can toggle the status of the slider zone
    if (fAlwaysActive == false)
    {
      if (fStatus == ACTIVE)
      {
        setStatus(INACTIVE);
      }
      else
      {
        setStatus(ACTIVE);
      }
    }
  }

  /**
   * Is this zone a button?  Does it have a button look to toggle?
   */
  public boolean isAButton()
  {
    // If we have a button look, and its not alwaysActive
    if ((buttonLook != null) && (fAlwaysActive == false))
    {
      // Only a zone that has a border and can change status acts as a button.
      return true;
    }
    // Otherwise, no, its not a button
    return false;
  }

  /**
   * A private method to update the button look, used to keep it up to date and to
   * avoid writing the code at multiple places.
   */
  private void updateButtonLook()
  {
    // Only look up the button border if we have one
    if (buttonLook != null)
    {
      // Set the base color of the button look - this should be the current zone color
      buttonLook.setBaseColor((Color)fColors.elementAt(fStatus));
      // Check to see if the current zone status is inactive, that means the button is in
      // deactivated state - draw it raised
      if (fStatus == INACTIVE)
      {
        // Draw a raised border around the element
        buttonLook.setCurrentLook(1);
      }
      else if (fStatus == ACTIVE && (fAlwaysActive == false))
      {
        // Button is depressed - draw an depressed border around the element
        buttonLook.setCurrentLook(2);
      }
      else
      {
        // Draw no border if the button is alwaysActive.
        buttonLook.setCurrentLook(3);
      }
    }
  }

  /**
   * Finalize the slider zone settings
   */
  public synchronized void finalize()
  {
    // Clean out the colors and the rectangle
    fColors = null;
    fRectangle = null;
    buttonLook = null;
  }
}
