/*
 * Wraps an ObjectDataContainerModel in a BasicContainerSorter, so the table sees sorted and
 * filtered rows while every change to the list is still made on the inner model. Each method
 * taking a row converts it with getTrueRowIndex before delegating, and getRowOf converts back with
 * getVirtualRowIndex. Filtering goes through passesFilter, which reads the inner model's cached
 * row arrays.
 */
package common;

import java.util.Vector;

/**
 * An ObjectDataContainerModel that can be sorted and filtered: the rows are those of an inner
 * ObjectDataContainerModel, in the order the sort gives. Every row number here is a row as
 * shown; getTrueRowIndex gives its position in the list of objects.
 */
public class ObjectDataSortableContainerModel extends BasicContainerSorter
  implements ObjectDataContainerModelInterface
{
  /**
   * Criteria a row's data must all meet to be shown; null for none.
   */
  protected FilterInfo[] filterInfo;

  public ObjectDataSortableContainerModel(Vector objects, ContainerColumn[] columns)
  {
    // The inner model becomes the sorter's model field, which getObjectModel casts back.
    super(new ObjectDataContainerModel(objects, columns));
  }

  /**
   * Returns the unsorted model holding the objects.
   */
  public ObjectDataContainerModel getObjectModel()
  {
    return (ObjectDataContainerModel) model;
  }

  /**
   * Shows only the rows whose data meets every criterion (null shows all rows).
   */
  public void setFilterInfo(FilterInfo[] filterInfo)
  {
    this.filterInfo = filterInfo;
    // The indexes are rebuilt before the event, so listeners already see the filtered row count.
    reallocateIndexes();
    fireTableDataChanged();
  }

  protected boolean passesFilter(int row)
  {
    if (filterInfo != null)
    {
      // row is used directly as a position in the object list, because it goes straight to the
      // inner model.
      Object[] data = getObjectModel().getRowData(row);
      for (int i = 0; i < filterInfo.length; i++)
      {
        int column = filterInfo[i].getColumn();
        // A criterion whose column lies outside the row array is skipped instead of failing the
        // row. Every other criterion must accept, so one rejection hides the row.
        if (column >= 0 && column < data.length && !filterInfo[i].accepts(data[column]))
        {
          return false;
        }
      }
    }
    return true;
  }

  protected boolean isFiltering()
  {
    // Any non-null array, even an empty one, counts as filtering.
    return filterInfo != null;
  }

  public ObjectDataInterface getObjectAt(int row)
  {
    if (row < 0 || row >= getRowCount())
    {
      return null;
    }
    return getObjectModel().getObjectAt(getTrueRowIndex(row));
  }

  public Vector getObjects()
  {
    return getObjectModel().getObjects();
  }

  public void replaceData(Vector objects)
  {
    getObjectModel().replaceData(objects);
  }

  public void setScope(Object scope)
  {
    getObjectModel().setScope(scope);
  }

  public Object getScope()
  {
    return getObjectModel().getScope();
  }

  public void add(Object object)
  {
    getObjectModel().add(object);
  }

  public void insert(int row, Object object)
  {
    // A shown row out of range appends. Otherwise the object goes before the object now shown at
    // that row, which may sit anywhere in the list.
    int at = (row < 0 || row >= getRowCount()) ? getObjects().size() : getTrueRowIndex(row);
    getObjectModel().insert(at, object);
  }

  public void set(int row, Object object)
  {
    // set, removeRow and swapRows do not check their rows before converting them.
    getObjectModel().set(getTrueRowIndex(row), object);
  }

  public void removeRow(int row)
  {
    getObjectModel().removeRow(getTrueRowIndex(row));
  }

  public void remove(Object object)
  {
    getObjectModel().remove(object);
  }

  public int getRowOf(Object object)
  {
    int index = getObjectModel().getRowOf(object);
    // An object that is not in the list gives -1 without any mapping.
    return (index < 0) ? -1 : getVirtualRowIndex(index);
  }

  public void swapRows(int row1, int row2)
  {
    getObjectModel().swapRows(getTrueRowIndex(row1), getTrueRowIndex(row2));
  }
}
