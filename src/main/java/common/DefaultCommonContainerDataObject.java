/*
 * Holds one container row as an ordered list of column values that grows on demand. The container
 * fills it with addDataToObject or replaceDataAtColumn, reads it back cell by cell or all at once
 * through getData, and names the row by its first value. Columns and actions come from the
 * container, so both of those queries return null.
 */
package common;

import java.util.Vector;

/**
 * A row of a CommonContainer that is nothing but its values, one per column, in column order.
 * The container that shows it supplies the columns; the row has no actions.
 */
public class DefaultCommonContainerDataObject implements ObjectDataInterface
{
  protected Vector data = new Vector();

  public DefaultCommonContainerDataObject()
  {
  }

  /**
   * Appends the value of the next column.
   */
  public void addDataToObject(Object value)
  {
    data.addElement(value);
  }

  /**
   * Returns the value of the column, or null when the row has none.
   */
  public Object getElementAtColumn(int column)
  {
    // Indices that are negative or past the end give null rather than throwing, so a short row
    // reads as blanks.
    return (column >= 0 && column < data.size()) ? data.elementAt(column) : null;
  }

  /**
   * Replaces the value of the column; the row grows to hold it.
   */
  public void replaceDataAtColumn(Object value, int column)
  {
    if (column >= data.size())
    {
      // setSize pads with nulls, so writing column 5 of a two-value row leaves columns 2 to 4
      // null.
      data.setSize(column + 1);
    }
    data.setElementAt(value, column);
  }

  /**
   * The row has no columns of its own; the container's are used.
   */
  public ContainerColumn[] getColumns(Object context)
  {
    return null;
  }

  public void getData(Object[] values, Object context)
  {
    // Copies as many values as the shorter of the two lengths; slots of values past the row's end
    // are left untouched.
    for (int i = 0; i < values.length && i < data.size(); i++)
    {
      values[i] = data.elementAt(i);
    }
  }

  public void setData(Object value, int column)
  {
    replaceDataAtColumn(value, column);
  }

  public ObjectAction[] getActions()
  {
    return null;
  }

  /**
   * The text of the first column.
   */
  public String getFullName()
  {
    Object first = getElementAtColumn(0);
    return (first == null) ? "" : first.toString();
  }
}
