/*
 * Holds the objects of a details table in a Vector, one object per row, and fills each row's cell
 * values only when the row is first read, by calling the object's getData with the current scope
 * into an array sized to getColumns. These arrays are cached in rowData by row index. Every change
 * notification passes through fireTableChanged, which is the path Swing's table-change helpers
 * take, and that method drops the whole cache, so list edits, replaceData and setScope all force a
 * fresh read. getValueAt and setValueAt translate the view column with getMappedColumn before they
 * touch the array or the object.
 */
package common;

import java.util.Vector;

import javax.swing.event.TableModelEvent;

/**
 * A table model whose rows are ObjectDataInterface objects: each row shows the values the
 * object's getData puts into an array, one per column of getColumns, for the model's scope.
 * The values of a row are read once and kept until the model next reports a change.
 * Writing a cell hands the value to the object's setData.
 */
public class ObjectDataContainerModel extends AbstractContainerModel
  implements ObjectDataContainerModelInterface
{
  /**
   * Never null, because the constructor and replaceData turn a null list into an empty Vector. It
   * is the caller's own Vector and is not copied, so changes made to it outside these methods send
   * no event and leave stale cached rows.
   */
  protected Vector objects;
  /**
   * Passed as the context to every getData call; it stays null until setScope is called.
   */
  protected Object scope;

  /**
   * The values read for each row, or null where not read yet.
   */
  private Vector rowData = new Vector();

  public ObjectDataContainerModel(Vector objects, ContainerColumn[] columns)
  {
    super(columns);
    this.objects = (objects == null) ? new Vector() : objects;
  }

  public Vector getObjects()
  {
    return objects;
  }

  public ObjectDataInterface getObjectAt(int row)
  {
    // Out-of-range rows give null instead of throwing, and getRowData relies on this to leave such
    // a row blank.
    if (row < 0 || row >= objects.size())
    {
      return null;
    }
    return (ObjectDataInterface) objects.elementAt(row);
  }

  public void replaceData(Vector newObjects)
  {
    objects = (newObjects == null) ? new Vector() : newObjects;
    fireTableDataChanged();
  }

  public void setScope(Object scope)
  {
    this.scope = scope;
    fireTableDataChanged();
  }

  public Object getScope()
  {
    return scope;
  }

  public int getRowCount()
  {
    return objects.size();
  }

  /**
   * Returns the values of a row, one per column of getColumns.
   */
  protected Object[] getRowData(int row)
  {
    Object[] data = null;
    // A cached array is used only when the row lies inside rowData and its slot is filled; a null
    // slot or a row past the end is read fresh.
    if (row < rowData.size())
    {
      data = (Object[]) rowData.elementAt(row);
    }
    if (data == null)
    {
      data = new Object[getColumns().length];
      ObjectDataInterface object = getObjectAt(row);
      if (object != null)
      {
        object.getData(data, scope);
      }
      // Grows the cache to the object count so setElementAt has a slot. For example, with 5
      // objects and an empty cache, reading row 3 sets the size to 5 and fills slot 3, leaving
      // slots 0 to 2 and 4 null.
      if (rowData.size() <= row)
      {
        rowData.setSize(objects.size());
      }
      rowData.setElementAt(data, row);
    }
    return data;
  }

  public Object getValueAt(int row, int column)
  {
    if (row < 0 || row >= objects.size())
    {
      return null;
    }
    // The mapped index numbers the columns as getColumns does, which is also how the row array is
    // indexed; a mapped index past the array gives null.
    int index = getMappedColumn(column);
    Object[] data = getRowData(row);
    return (index < data.length) ? data[index] : null;
  }

  /**
   * Hands the value to the row's object, for the column of getColumns shown here.
   */
  public void setValueAt(Object value, int row, int column)
  {
    ObjectDataInterface object = getObjectAt(row);
    if (object != null)
    {
      // setData receives the mapped column, so it is numbered as in getColumns, not as in the
      // table's view.
      object.setData(value, getMappedColumn(column));
      fireTableRowsUpdated(row, row);
    }
  }

  /**
   * Forgets the values read before passing on a change.
   */
  public void fireTableChanged(TableModelEvent e)
  {
    // Clearing before the event goes out means listeners that read cells while handling it already
    // see fresh values.
    rowData.removeAllElements();
    super.fireTableChanged(e);
  }

  public void add(Object object)
  {
    objects.addElement(object);
    // After the add, the new row is the last one, at index size - 1.
    fireTableRowsInserted(objects.size() - 1, objects.size() - 1);
  }

  public void insert(int row, Object object)
  {
    // A row outside 0..size appends instead of throwing; a row equal to size is itself a valid
    // append position.
    if (row < 0 || row > objects.size())
    {
      row = objects.size();
    }
    objects.insertElementAt(object, row);
    fireTableRowsInserted(row, row);
  }

  public void set(int row, Object object)
  {
    // Unlike insert, set and removeRow do not check the row, so Vector throws
    // ArrayIndexOutOfBoundsException for a bad one.
    objects.setElementAt(object, row);
    fireTableRowsUpdated(row, row);
  }

  public void removeRow(int row)
  {
    objects.removeElementAt(row);
    fireTableRowsDeleted(row, row);
  }

  public void remove(Object object)
  {
    // indexOf compares with equals, so only the first equal object is removed, and an object that
    // is not in the list is ignored.
    int row = objects.indexOf(object);
    if (row >= 0)
    {
      removeRow(row);
    }
  }

  public int getRowOf(Object object)
  {
    return objects.indexOf(object);
  }

  public void swapRows(int row1, int row2)
  {
    Object first = objects.elementAt(row1);
    objects.setElementAt(objects.elementAt(row2), row1);
    objects.setElementAt(first, row2);
    // One event covers every row between the two; for example, swapping rows 7 and 2 reports rows
    // 2 through 7 as updated.
    fireTableRowsUpdated(Math.min(row1, row2), Math.max(row1, row2));
  }
}
