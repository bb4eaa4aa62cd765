/*
 * Maps displayed table columns onto a full array of column descriptions. When columnMap is null
 * every column shows in order; otherwise entry i gives the index of table column i.
 * getColumnCount, getColumnName, getColumnClass and the editor and width lookups all route through
 * getMappedColumn. Every change to the columns or the map fires a structure change so the table
 * rebuilds its columns.
 */
package common;

import java.awt.FontMetrics;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * The base of the table models shown in a BasicContainer. It keeps the ContainerColumn
 * descriptions of all columns the data has, and which of them are displayed: by default all
 * of them, in order; a column map (or a list of display columns) picks and orders a subset.
 * Table column i is then the column at index columnMap[i] of getColumns().
 * <p>
 * Subclasses supply getRowCount and getValueAt for the displayed columns.
 *
 * @see BasicContainer
 */
public abstract class AbstractContainerModel extends AbstractTableModel
{
  /**
   * All columns of the data.
   */
  protected ContainerColumn[] columns;

  /**
   * For each displayed column, its index in columns; null to display all columns.
   */
  protected int[] columnMap;

  public AbstractContainerModel()
  {
    this(new ContainerColumn[0]);
  }

  public AbstractContainerModel(ContainerColumn[] columns)
  {
    // A null array becomes an empty one, so the column lookups never meet a null columns array.
    this.columns = (columns == null) ? new ContainerColumn[0] : columns;
  }

  /**
   * Returns all columns of the data.
   */
  public ContainerColumn[] getColumns()
  {
    return columns;
  }

  /**
   * Replaces the columns; the display shows all of them again.
   */
  public void setColumns(ContainerColumn[] columns)
  {
    this.columns = (columns == null) ? new ContainerColumn[0] : columns;
    // The old map may hold indexes past the end of the new array, so it is dropped and all columns
    // show again.
    columnMap = null;
    fireTableStructureChanged();
  }

  /**
   * Returns the displayed columns, in display order.
   */
  public ContainerColumn[] getDisplayColumns()
  {
    ContainerColumn[] all = getColumns();
    if (columnMap == null)
    {
      return all;
    }
    ContainerColumn[] shown = new ContainerColumn[columnMap.length];
    for (int i = 0; i < columnMap.length; i++)
    {
      // With columns A, B, C and columnMap {2, 0}, this yields C, A.
      shown[i] = all[columnMap[i]];
    }
    return shown;
  }

  /**
   * Displays the given columns, each one of getColumns() (matched by identity, else by name).
   * Columns not found are left out.
   */
  public void setDisplayColumns(ContainerColumn[] shown)
  {
    ContainerColumn[] all = getColumns();
    int[] map = new int[shown.length];
    int count = 0;
    for (int i = 0; i < shown.length; i++)
    {
      int found = -1;
      // Identity is tried first. Only when no column is the same object does the name loop look
      // for an equal name, taking the first match in getColumns() order.
      for (int j = 0; j < all.length && found < 0; j++)
      {
        if (all[j] == shown[i])
        {
          found = j;
        }
      }
      for (int j = 0; j < all.length && found < 0; j++)
      {
        if (all[j].getColumnName() != null && all[j].getColumnName().equals(shown[i].getColumnName()))
        {
          found = j;
        }
      }
      if (found >= 0)
      {
        // Unmatched columns are skipped, so map fills from the front and count ends below
        // shown.length when any are missing.
        map[count++] = found;
      }
    }
    // The map is trimmed to the matched count; for example, three shown columns with one unknown
    // give a map of length two.
    int[] result = new int[count];
    System.arraycopy(map, 0, result, 0, count);
    setColumnMap(result);
  }

  /**
   * Sets which columns are displayed: entry i is the index in getColumns() of table column i.
   * null displays all columns.
   */
  public void setColumnMap(int[] theMap)
  {
    columnMap = theMap;
    fireTableStructureChanged();
  }

  public int[] getColumnMap()
  {
    return columnMap;
  }

  /**
   * Returns the index in getColumns() of the displayed column.
   */
  public int getMappedColumn(int column)
  {
    // Without a map, table column and data column indexes are the same.
    return (columnMap == null) ? column : columnMap[column];
  }

  public int getColumnCount()
  {
    return (columnMap == null) ? getColumns().length : columnMap.length;
  }

  public String getColumnName(int column)
  {
    String name = getColumns()[getMappedColumn(column)].getColumnName();
    // A null column name shows as an empty header, just as a null class falls back to Object
    // below.
    return (name == null) ? "" : name;
  }

  public Class getColumnClass(int column)
  {
    Class c = getColumns()[getMappedColumn(column)].getColumnClass();
    return (c == null) ? Object.class : c;
  }

  /**
   * Returns the cell editor the column brings, or null for the table's default.
   */
  public TableCellEditor getCellEditorForColumn(int column)
  {
    return getColumns()[getMappedColumn(column)].getCellEditor();
  }

  /**
   * Returns the width in pixels the column asks for with this font, or -1 for the default.
   */
  public int getColumnWidth(int column, FontMetrics metrics)
  {
    return getColumns()[getMappedColumn(column)].getWidth(metrics);
  }
}
