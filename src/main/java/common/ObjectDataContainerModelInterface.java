/*
 * Lists the operations an ObjectDataContainer calls on its model: reading the object at a row,
 * replacing or editing the object list, setting the scope given to getData, and finding or
 * swapping rows. Row arguments and results are rows as the model shows them, and in a sorting
 * model these differ from positions in getObjects.
 */
package common;

import java.util.Vector;

/**
 * What an ObjectDataContainer needs of its model: rows that are ObjectDataInterface objects, and
 * ways to change the list. Both the plain ObjectDataContainerModel and the sorting
 * ObjectDataSortableContainerModel offer it; row numbers are always rows as the model shows
 * them.
 */
public interface ObjectDataContainerModelInterface
{
  /**
   * Returns the object shown at the row.
   */
  public ObjectDataInterface getObjectAt(int row);

  /**
   * Returns the list of objects itself, in the order they were given.
   */
  public Vector getObjects();

  /**
   * Shows a new list of objects.
   */
  public void replaceData(Vector objects);

  /**
   * Sets the scope handed to the objects' getData.
   */
  public void setScope(Object scope);

  /**
   * Returns what setScope last stored; both models here start with null.
   */
  public Object getScope();

  /**
   * Appends an object to the list.
   */
  public void add(Object object);

  /**
   * Inserts an object so that it shows at the row.
   */
  public void insert(int row, Object object);

  /**
   * Replaces the object shown at the row.
   */
  public void set(int row, Object object);

  /**
   * Removes the object shown at the row.
   */
  public void removeRow(int row);

  /**
   * Removes an object from the list.
   */
  public void remove(Object object);

  /**
   * Returns the row showing the object, or -1.
   */
  public int getRowOf(Object object);

  /**
   * Swaps the objects shown at two rows (used to move a row up or down).
   */
  public void swapRows(int row1, int row2);
}
