package perfmon;

import com.ibm.db2.tools.common.AppearanceManager;

import common.ImageRepository;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Vector;

/**
 * MarkerSettings is the type of DrawableSettings that represents an event
 * marker drawn in the marker zone of a slider axis.
 */
public class MarkerSettings extends DrawableSettings
{
  private EventObject                 event;            // The EventObject associated with
                                                        // this marker.
  private MarkerToSliderAxisConverter converter;        // The MarkerToSliderAxisConverter
  // to use for the location of the
  // marker
  private ImageObserver               observingCanvas;  // The canvas upon which
  //  the marker is drawn.
  private Vector                      fGraphPoints      = new Vector(10);
                                                        // A vector of all of the points
                                                        // on the marker.
  private int                         verticalLocation; // The distance below the
                                                        // top of the zone at which
                                                        // the marker is drawn.
  private static int                  IMAGE_WIDTH       = 10;
  private static int                  IMAGE_HEIGHT      = 10; // The size of
                                                             // the image
                                                             // representing
                                                             // the marker.

  private static int                  BORDER_WIDTH      = 2;
                                                        // The width of the borders
                                                        // surrounding the images.
  public static final int             GRAPHPOINTSCHANGED          = DrawableSettings
                                                                      .getLastNotificationIdUsed()
                                                                      + 1;

  private Rectangle                   markerRectangle;

  /**
   * Hides the parent's static method, so a subclass can number its own ids from GRAPHPOINTSCHANGED
   * + 1.
   */
  protected static int getLastNotificationIdUsed()
  {
    return GRAPHPOINTSCHANGED;
  }

  public MarkerSettings(EventObject event, MarkerToSliderAxisConverter converter,
                        ImageObserver observingCanvas)
  {
    super(false, false, true);
    this.event = event;
    this.converter = converter;
    this.observingCanvas = observingCanvas;
    // The hit box starts as the whole marker zone; each drawMarkerImage call narrows it to the
    // drawn images.
    this.markerRectangle = converter.getClipRegion();

    // Called here to fill fGraphPoints before the first draw. The group number it returns is not
    // used.
    converter.convert(this, event);

  }

  /**
   * Draw the marker.
   */
  public void draw(Graphics graphics, Rectangle fClipRect)
  {

    // See how far down under the top from the slider axis we have to draw the
    // Checkpoint.
    int groupNum = converter.convert(this, event);
    Rectangle clipRect2 = converter.getClipRegion();
    // The clip is narrowed to the marker zone for the drawing; line 706 restores the caller's
    // fClipRect.
    graphics.setClip(clipRect2.x, clipRect2.y, clipRect2.width, clipRect2.height);
    final Font font = AppearanceManager.getFont("Label");
    graphics.setFont(font);
    final FontMetrics fontMetrics = graphics.getFontMetrics(font);
    Image image, alarmImage;
    // Every branch loads the same two icons, so the marker shape does not change how it looks.
    switch (event.getMarkerShape())
    {
      case 0:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 1:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 2:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 3:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 4:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 5:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 6:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 7:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      case 8:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
      default:
        image = ImageRepository.getScaledIcon(114, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        alarmImage = ImageRepository.getScaledIcon(113, IMAGE_WIDTH, IMAGE_HEIGHT)
        .getImage();
        break;
    }

    // Draw the checkpoint
    drawMarkerImage(graphics, clipRect2, fontMetrics, groupNum, image, alarmImage);
    graphics.setClip(fClipRect.x, fClipRect.y, fClipRect.width, fClipRect.height);
  }

  /**
   * Find out if point is inside the marker.
   *
   * This routine returns true if the location passed in is within any of the
   * points represented by the marker, false otherwise.
   */
  public boolean inside(int x, int y)
  {
    // Uses verticalLocation from the last draw, so before the first draw the band starts at 0.
    // With IMAGE_WIDTH 10, a point at x=100 accepts x from 95 to 105 inclusive.
    boolean insidePoint = false;

    if (markerRectangle.inside(x, y))
    {
      Enumeration e = fGraphPoints.elements();

      while (e.hasMoreElements() && !insidePoint)
      {
        Point p = (Point) e.nextElement();
        if (x >= p.x - (IMAGE_WIDTH / 2)
            && x <= p.x + (IMAGE_WIDTH / 2)
            && y >= verticalLocation
            && y <= verticalLocation + IMAGE_HEIGHT)
          insidePoint = true;
      }

    }
    return insidePoint;
  }

  /**
   * Get the bounding rectangle.
   */
  public Rectangle getRectangle()
  {
    return markerRectangle;
  }

  /**
   * Set the graph points and notify the observers.
   */
  public void setGraphPoints(Vector graphPoints)
  {
    fGraphPoints.removeAllElements();
    // The previous vector is emptied, and the new one is kept by reference, not copied.
    fGraphPoints = graphPoints;
    setChanged();
    // The id tells observers that this change is to the graph points, not some other notification.
    notifyObservers(new NotificationObject(GRAPHPOINTSCHANGED));
  }

  /**
   * Get the EventObject for this marker.
   */
  public EventObject getEventObject()
  {
    return event;
  }

  /**
   * Draw the checkpoint image
   */
  private void drawMarkerImage(Graphics gc, Rectangle clipRect2, FontMetrics fontMetrics, int groupNum, Image image, Image alarmImage)
  {
    // Determine where in the zone we draw our marker.
    verticalLocation = (clipRect2.y + BORDER_WIDTH) + (groupNum - 1)
                       * (IMAGE_HEIGHT + 3 * BORDER_WIDTH);

    // Reset so the union below covers only the points drawn in this call.
    markerRectangle = new Rectangle(0, 0, 0, 0);

    // Draw each of the points in the vector.
    Rectangle fImageRectangle = new Rectangle(0, verticalLocation, IMAGE_WIDTH,
                                              IMAGE_HEIGHT);

    // Fill in a rectangle under the current image, this 'erases' whatever was
    // in that location.
    gc.setColor(Color.white);

    Enumeration e = fGraphPoints.elements();
    while (e.hasMoreElements())
    {
      // p.y holds the event count from the converter, not a screen position. Counts above 1 draw
      // alarmImage.
      Point p = (Point) e.nextElement();
      // Centres the image on the point's x; with a width of 10, p.x=100 draws from x 95.
      fImageRectangle.setLocation(p.x - IMAGE_WIDTH / 2, verticalLocation);
      if (selected())
      {
        // A selected marker gets a white square of 10 + 2*2 = 14 pixels behind its image.
        gc.fillRect(fImageRectangle.x - BORDER_WIDTH,
                    fImageRectangle.y - BORDER_WIDTH,
                    IMAGE_WIDTH + 2 * BORDER_WIDTH,
                    IMAGE_HEIGHT + 2 * BORDER_WIDTH);
      }

      // Draw the image
      if (p.y > 1)
        gc.drawImage(alarmImage, fImageRectangle.x, fImageRectangle.y,
                     observingCanvas);
      else
        gc.drawImage(image, fImageRectangle.x, fImageRectangle.y,
                     observingCanvas);

      // Add the rectangle for the image to all of the others to find the
      // total bounding rectangle for the entire set of markers.
      markerRectangle = markerRectangle.union(fImageRectangle);
    }

    // In case any of the checkpoints fall outside of the zone, don't return
    // the bounds of objects that might be drawn in another zone.
    markerRectangle = markerRectangle.intersection(clipRect2);
    return;
  }

  public synchronized void finalize() {
    event = null;
    converter = null;
    observingCanvas = null;
    fGraphPoints = null;
    markerRectangle = null;
  }
}
