/*
 * Wraps a Vector of objects read by a request as an ObjectCollection, passing the request context
 * and an optional parent to the superclass. One constructor also sets the inherited
 * nameForInfoArea. makeObject hands back this same instance, so a caller asking the collection for
 * a new object receives the collection itself.
 */
package navigator;

import common.CommonContext;

import java.util.Vector;

/**
 * A list of navigator objects read by a request: the children of an object, the objects a
 * locate request found, or the folders of a custom tree. Without a parent object the
 * collection stands for itself (see makeObject).
 */
public class GenericObjectCollection extends ObjectCollection
{
  /**
   * A fixed serial version keeps serialized instances readable as long as this value is unchanged.
   */
  private static final long serialVersionUID = -1530812465001238446L;

  /**
   * @param objects the objects
   * @param context context of the request that read them
   */
  public GenericObjectCollection(Vector objects, CommonContext context)
  {
    // Same as the three-argument form with a null parent.
    super(objects, context, null);
  }

  /**
   * @param objects the objects
   * @param context context of the request that read them
   * @param parent the object whose children these are, may be null
   */
  public GenericObjectCollection(Vector objects, CommonContext context, NavTreeObject parent)
  {
    super(objects, context, parent);
  }

  /**
   * @param objects the objects
   * @param context context of the request that read them
   * @param parent the object whose children these are, may be null
   * @param nameForInfoArea text shown above the details list
   */
  public GenericObjectCollection(Vector objects, CommonContext context, NavTreeObject parent, String nameForInfoArea)
  {
    super(objects, context, parent);
    // Set after the superclass constructor, so this value is the one the collection keeps.
    this.nameForInfoArea = nameForInfoArea;
  }

  /**
   * Returns itself, so a collection without a parent acts as its own prototype.
   */
  public synchronized NavTreeObject makeObject()
  {
    return this;
  }
}
