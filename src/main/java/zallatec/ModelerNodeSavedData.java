/*
 * Holds one node's location in model coordinates so it can be serialized inside a ModelerSavedData
 * and restored when the canvas layout is read back.
 */
package zallatec;

import java.awt.Point;
import java.io.Serializable;

/**
 * This class contains methods for holding state information
 * for Nodes: their location in model coordinates.
 *
 */
public class ModelerNodeSavedData implements Serializable
{

  protected Point location;

  //---------------------------- Constructors -------------------------------

  public ModelerNodeSavedData(Point location) {
    // The Point is stored as given, not copied, so changing it later also changes the saved data.
    this.location = location;
  }

  //---------------------------- Public Methods -----------------------------

  public Point getLocation() {
    return location;
  }

} // End class ModelerNodeSavedData
