package zallatec;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * This class contains methods for holding state information
 * for Links
 *
 */
public class ModelerLinkSavedData implements Serializable
{

  /**
   * Both fields stay null until set. The getters return the stored Point and Vector themselves, so
   * callers share and can alter them.
   */
  protected Point location;
  protected Vector  bendPoints;

  //---------------------------- Public Methods -----------------------------

  public Point getLocation() {
    return location;
  }

  public void setLocation(Point pt) {
    this.location = pt;
  }

  public Vector getBendPoints() {
    return bendPoints;
  }

  public void setBendPoints(Vector v) {
    this.bendPoints = v;
  }

} // End class ModelerLinkSavedData
