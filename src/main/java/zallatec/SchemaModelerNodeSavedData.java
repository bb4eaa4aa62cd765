/*
 * Snapshot of one schema modeler node that adds to the saved location the node's state and its
 * table's model width and height. The class itself sets these values only in the constructor and
 * then returns them through the getters. Subclasses in the package can still reach the protected
 * fields directly.
 */
package zallatec;

import java.awt.Point;

/**
 * This class contains methods for holding state information
 * for the nodes of the schema modeler: besides the location, the
 * node's state (icon or table) and the model size of its table.
 *
 */
public class SchemaModelerNodeSavedData extends ModelerNodeSavedData
{

  protected int    state;
  protected double modelWidth;
  protected double modelHeight;

  //---------------------------- Constructors -------------------------------

  public SchemaModelerNodeSavedData(Point location, int state,
                                    double modelWidth, double modelHeight) {
    super(location);
    this.state = state;
    this.modelWidth = modelWidth;
    this.modelHeight = modelHeight;
  }

  //---------------------------- Public Methods -----------------------------

  public int getState() {
    return state;
  }

  public double getModelWidth() {
    return modelWidth;
  }

  public double getModelHeight() {
    return modelHeight;
  }

} // End class SchemaModelerNodeSavedData
