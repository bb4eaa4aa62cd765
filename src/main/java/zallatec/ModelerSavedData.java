/*
 * Is serialized as a single object to keep a canvas layout: the corner of the visible area, plus
 * nodeData and linkData, which map each element's getKey to what that element's getGuiSaveData
 * returned.
 */
package zallatec;

import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * This class contains methods for holding the state information
 * of a modeler window: the corner of the visible area (in model
 * coordinates) and the saved data of its nodes and links, each
 * keyed by the element's key.
 *
 */
public class ModelerSavedData implements Serializable
{

  /**
   * Null until it is set.
   */
  protected Point     windowLocation;
  /**
   * Both tables start empty, so a layout with no elements still has non-null maps; the setters can
   * replace them with any table, including null.
   */
  protected Hashtable nodeData = new Hashtable();
  protected Hashtable linkData = new Hashtable();

  //---------------------------- Public Methods -----------------------------

  public Point getWindowLocation() {
    return windowLocation;
  }

  public void setWindowLocation(Point pt) {
    this.windowLocation = pt;
  }

  public Hashtable getNodeData() {
    return nodeData;
  }

  public void setNodeData(Hashtable h) {
    this.nodeData = h;
  }

  public Hashtable getLinkData() {
    return linkData;
  }

  public void setLinkData(Hashtable h) {
    this.linkData = h;
  }

} // End class ModelerSavedData
