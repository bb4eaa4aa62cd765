/*
 * Presents the wrapped model's rows through the indexes array. reallocateIndexes rebuilds that
 * array whenever the sort keys change or the wrapped model reports a change, which it does because
 * the constructor registers this sorter as its listener. Column calls are forwarded unchanged,
 * while every row call first translates the row through indexes. A rebuild filters through
 * passesFilter and then, if there are sort keys, orders the rows with compareValues, which falls
 * back to textOf for cells that are not numbers, truth values or dates; tableChanged then picks
 * the event that lets tables keep their selection where rows still line up.
 */
package common;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.FontMetrics;
import java.text.Collator;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

/**
 * A sorting (and filtering) view of another container model. The rows of this model are the
 * rows of the wrapped model in sorted order; getTrueRowIndex turns a row of this model into the
 * row of the wrapped one, getVirtualRowIndex the other way. The columns are the wrapped model's.
 * <p>
 * A sort is on one column (sortByColumn, as a header click does: state 0 unsorted, 1 ascending,
 * 2 descending) or on several keys (sortBy). Text is compared with the locale's collator,
 * numbers by value, labels by their text; empty values sort first. The sort is kept when the
 * wrapped model changes. A filter hides rows whose text does not contain a given string.
 */
public class BasicContainerSorter extends AbstractContainerModel
  implements SortableContainerModelInterface, TableModelListener
{
  protected AbstractContainerModel model;

  /**
   * For each row of this model, the row of the wrapped model.
   */
  protected int[] indexes = new int[0];

  /**
   * lastColumnSorted and sortState mirror the first sort key, with -1 and 0 meaning unsorted;
   * sortByColumn and sortBy keep them in step.
   */
  protected int lastColumnSorted = -1;
  protected int sortState = 0;
  /**
   * The sort keys; null when the rows are in the wrapped model's order.
   */
  protected ColumnSortOrder[] sortOrder;

  public BasicContainerSorter(AbstractContainerModel model)
  {
    super();
    this.model = model;
    // Listening to the wrapped model is what keeps indexes current: without it, rows added there
    // would be missing here and removed rows would leave stale indexes.
    model.addTableModelListener(this);
    reallocateIndexes();
  }

  /**
   * Returns the wrapped model.
   */
  public AbstractContainerModel getModel()
  {
    return model;
  }

  // ---- columns come from the wrapped model

  public ContainerColumn[] getColumns()
  {
    return model.getColumns();
  }

  public void setColumns(ContainerColumn[] columns)
  {
    model.setColumns(columns);
  }

  public ContainerColumn[] getDisplayColumns()
  {
    return model.getDisplayColumns();
  }

  public void setDisplayColumns(ContainerColumn[] shown)
  {
    model.setDisplayColumns(shown);
  }

  public void setColumnMap(int[] theMap)
  {
    model.setColumnMap(theMap);
  }

  public int[] getColumnMap()
  {
    return model.getColumnMap();
  }

  public int getMappedColumn(int column)
  {
    return model.getMappedColumn(column);
  }

  public int getColumnCount()
  {
    return model.getColumnCount();
  }

  public String getColumnName(int column)
  {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column)
  {
    return model.getColumnClass(column);
  }

  public TableCellEditor getCellEditorForColumn(int column)
  {
    return model.getCellEditorForColumn(column);
  }

  public int getColumnWidth(int column, FontMetrics metrics)
  {
    return model.getColumnWidth(column, metrics);
  }

  // ---- rows in sorted order

  public int getRowCount()
  {
    return indexes.length;
  }

  public Object getValueAt(int row, int column)
  {
    return model.getValueAt(indexes[row], column);
  }

  public void setValueAt(Object value, int row, int column)
  {
    model.setValueAt(value, indexes[row], column);
  }

  public boolean isCellEditable(int row, int column)
  {
    return model.isCellEditable(indexes[row], column);
  }

  /**
   * Returns the row of the wrapped model shown at this model's row.
   */
  public int getTrueRowIndex(int row)
  {
    // Out-of-range rows, such as the -1 a table reports with nothing selected, are returned
    // unchanged instead of failing.
    if (row < 0 || row >= indexes.length)
    {
      return row;
    }
    return indexes[row];
  }

  /**
   * Returns the row of this model that shows the wrapped model's row, or -1 if the filter hides
   * it.
   */
  public int getVirtualRowIndex(int trueRowIndex)
  {
    // A linear search of the mapping, so each call costs time in proportion to the visible rows.
    for (int i = 0; i < indexes.length; i++)
    {
      if (indexes[i] == trueRowIndex)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the column last sorted by sortByColumn, or -1 when the rows are not sorted.
   */
  public int getLastColumnSorted()
  {
    return lastColumnSorted;
  }

  /**
   * Sorts on one column: state 1 up, 2 down, 0 back to the wrapped model's order.
   */
  public void sortByColumn(int column, int state)
  {
    sortState = state;
    if (state == 0)
    {
      lastColumnSorted = -1;
      sortOrder = null;
    }
    else
    {
      lastColumnSorted = column;
      // Any state other than 0 or 1 sorts descending, because only state 1 is treated as
      // ascending.
      sortOrder = new ColumnSortOrder[] { new ColumnSortOrder(column, state == 1) };
    }
    reallocateIndexes();
    fireTableDataChanged();
  }

  /**
   * Sorts on several keys, the first key first; null or an empty array restores the wrapped
   * model's order.
   */
  public void sortBy(ColumnSortOrder[] order)
  {
    if (order == null || order.length == 0)
    {
      sortOrder = null;
      lastColumnSorted = -1;
      sortState = 0;
    }
    else
    {
      // The caller's array is kept as given, so changing it later changes the sort used by the
      // next rebuild.
      sortOrder = order;
      lastColumnSorted = order[0].columnNumber;
      sortState = order[0].isAscending ? 1 : 2;
    }
    reallocateIndexes();
    fireTableDataChanged();
  }

  public ColumnSortOrder[] getSortOrder()
  {
    return sortOrder;
  }

  public void tableChanged(TableModelEvent e)
  {
    // A header event means the columns changed, so tables must rebuild their columns as well as
    // their rows.
    if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
    {
      reallocateIndexes();
      fireTableStructureChanged();
      return;
    }
    int oldCount = indexes.length;
    reallocateIndexes();
    // Without sort or filter, row i here is row i of the wrapped model, so the event's row range
    // is still right and is re-sent with this model as its source.
    if (sortOrder == null && !isFiltering())
    {
      // rows map one to one: pass the event on, so the table keeps its selection
      if (e.getType() == TableModelEvent.UPDATE && oldCount == indexes.length)
      {
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(),
                                             e.getType()));
        return;
      }
      // Inserts and deletes of a known range are passed on. An update of all rows (last row
      // Integer.MAX_VALUE), or an update that changed the row count, falls through to a full data
      // change.
      if (e.getType() != TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE)
      {
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(),
                                             e.getType()));
        return;
      }
    }
    else if (e.getType() == TableModelEvent.UPDATE && oldCount == indexes.length
             && indexes.length > 0)
    {
      // Sorted or filtered, an updated row may now sit anywhere, so all rows are reported updated;
      // unlike a data change, this leaves the table's selection in place.
      fireTableRowsUpdated(0, indexes.length - 1);
      return;
    }
    fireTableDataChanged();
  }

  /**
   * Rebuilds the row mapping from the wrapped model: filters, then sorts.
   */
  protected void reallocateIndexes()
  {
    // Rows passing the filter are gathered into an array as long as the wrapped model, then copied
    // into one of exactly the kept length, so getRowCount equals the visible rows.
    int count = model.getRowCount();
    int[] rows = new int[count];
    int kept = 0;
    for (int i = 0; i < count; i++)
    {
      if (passesFilter(i))
      {
        rows[kept++] = i;
      }
    }
    indexes = new int[kept];
    System.arraycopy(rows, 0, indexes, 0, kept);
    if (sortOrder != null)
    {
      sortIndexes();
    }
  }

  /**
   * Whether the wrapped model's row is shown; all rows are, unless a subclass filters.
   */
  protected boolean passesFilter(int row)
  {
    return true;
  }

  /**
   * Whether a subclass hides rows at present.
   */
  protected boolean isFiltering()
  {
    // tableChanged relies on this to know whether rows still map one to one.
    return false;
  }

  /**
   * A stable merge sort of the row indexes by the sort keys.
   */
  private void sortIndexes()
  {
    Integer[] rows = new Integer[indexes.length];
    for (int i = 0; i < rows.length; i++)
    {
      rows[i] = Integer.valueOf(indexes[i]);
    }
    // The collator is fetched once per sort for the current locale and shared by every comparison.
    final Collator collator = Collator.getInstance(DB2StringPoolFactory.getLocale());
    java.util.Arrays.sort(rows, new java.util.Comparator<Integer>()
    {
      public int compare(Integer a, Integer b)
      {
        for (int k = 0; k < sortOrder.length; k++)
        {
          int column = sortOrder[k].columnNumber;
          // Keys naming a column the wrapped model lacks are skipped instead of failing.
          if (column < 0 || column >= model.getColumnCount())
          {
            continue;
          }
          int result = compareValues(model.getValueAt(a.intValue(), column),
                                     model.getValueAt(b.intValue(), column), collator);
          if (result != 0)
          {
            // Descending negates the result, so empty values, which compare first, end up last.
            return sortOrder[k].isAscending ? result : -result;
          }
        }
        // Ties fall back to the wrapped model's row order, so rows equal on every key keep their
        // original sequence; the indexes are never negative, so the subtraction cannot overflow.
        return a.intValue() - b.intValue();
      }
    });
    for (int i = 0; i < rows.length; i++)
    {
      indexes[i] = rows[i].intValue();
    }
  }

  /**
   * Returns the text a cell value shows: a label's text, a named object's name, the value's
   * string otherwise; "" for null.
   */
  static String textOf(Object value)
  {
    if (value == null)
    {
      return "";
    }
    // Labels are tested before icons, so a label with both text and an icon sorts by its text,
    // while a plain icon sorts as empty text.
    if (value instanceof JLabel)
    {
      String text = ((JLabel) value).getText();
      return (text == null) ? "" : text;
    }
    if (value instanceof ObjectNameInterface)
    {
      String name = ((ObjectNameInterface) value).getName();
      return (name == null) ? "" : name;
    }
    if (value instanceof Icon)
    {
      return "";
    }
    return value.toString();
  }

  /**
   * Compares two cell values: numbers by value, truth values and check boxes false first, dates
   * by time, anything else by its text with the collator. Empty values come first.
   */
  static int compareValues(Object a, Object b, Collator collator)
  {
    if (a instanceof JCheckBox)
    {
      // Check boxes are compared by their selected state, so unchecked sorts before checked.
      a = Boolean.valueOf(((JCheckBox) a).isSelected());
    }
    if (b instanceof JCheckBox)
    {
      b = Boolean.valueOf(((JCheckBox) b).isSelected());
    }
    if (a == null || b == null)
    {
      // A null value is smaller than any other, and two nulls are equal.
      return (a == null) ? ((b == null) ? 0 : -1) : 1;
    }
    if (a instanceof Number && b instanceof Number)
    {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    if (a instanceof Boolean && b instanceof Boolean)
    {
      return ((Boolean) a).compareTo((Boolean) b);
    }
    if (a instanceof java.util.Date && b instanceof java.util.Date)
    {
      return ((java.util.Date) a).compareTo((java.util.Date) b);
    }
    String ta = textOf(a);
    String tb = textOf(b);
    // Text that reads as a number compares by value: "1,200" and "950" give 1200 and 950, so 950
    // comes first, where the collator alone would put "1,200" first. If only one side is numeric,
    // both compare as text.
    Double na = number(ta);
    Double nb = number(tb);
    if (na != null && nb != null)
    {
      return Double.compare(na.doubleValue(), nb.doubleValue());
    }
    return collator.compare(ta, tb);
  }

  private static Double number(String text)
  {
    String t = text.trim();
    if (t.length() == 0)
    {
      return null;
    }
    char c = t.charAt(0);
    // Requiring a digit, sign or point first keeps words such as NaN or Infinity, which
    // Double.valueOf would accept, compared as text.
    if (!(Character.isDigit(c) || c == '-' || c == '+' || c == '.'))
    {
      return null;
    }
    try
    {
      // Commas are removed before parsing, so thousands separators are accepted; text such as
      // "12abc" fails to parse and stays text.
      return Double.valueOf(t.replace(",", ""));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }
}
