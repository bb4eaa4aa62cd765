/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.support.AssistTableModel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.support;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Row model of an AssistTable: named columns, a class per column, rows kept as Vectors. Cells
 * are not editable unless the table or a subclass says so. When a sort column is set, the rows
 * are kept in its order, so row numbers of the table and of the model are the same.
 */
public class AssistTableModel extends DefaultTableModel {

  private Vector columnClasses = new Vector();
  private int     sortColumn = -1;
  private boolean ascending  = true;

  public AssistTableModel(String[] columnNames) {
    super(columnNames, 0);
  }

  /**
   * Sets the class of the values of a column; the table picks renderers and editors by it.
   */
  public void setColumnClass(Class columnClass, int column) {
    if (columnClasses.size() <= column) {
      columnClasses.setSize(column + 1);
    }
    columnClasses.setElementAt(columnClass, column);
  }

  public Class getColumnClass(int column) {
    if (column < columnClasses.size() && columnClasses.elementAt(column) != null) {
      return (Class) columnClasses.elementAt(column);
    }
    return Object.class;
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }

  /**
   * Removes every row.
   */
  public void clear() {
    setRowCount(0);
  }

  /**
   * Adds a row at the end, or at its place in the sort order.
   */
  public void addRow(Vector rowData) {
    super.addRow(rowData);
    if (sortColumn >= 0) {
      sortRows();
    }
  }

  /**
   * Orders the rows by the values of a column and keeps them so; a negative column stops
   * sorting and leaves the rows as they are.
   */
  public void sortByColumn(int column, boolean ascending) {
    this.sortColumn = column;
    this.ascending = ascending;
    if (column >= 0) {
      sortRows();
    }
  }

  public int getSortColumn() {
    return sortColumn;
  }

  public boolean isSortAscending() {
    return ascending;
  }

  private void sortRows() {
    final int column = sortColumn;
    if (column >= getColumnCount()) {
      return;
    }
    Comparator byColumn = new Comparator() {
      public int compare(Object a, Object b) {
        Object va = column < ((Vector) a).size() ? ((Vector) a).elementAt(column) : null;
        Object vb = column < ((Vector) b).size() ? ((Vector) b).elementAt(column) : null;
        int result;
        if (va == null || vb == null) {
          result = (va == null ? 0 : 1) - (vb == null ? 0 : 1);
        }
        else if (va instanceof Number && vb instanceof Number) {
          result = Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue());
        }
        else if (va instanceof Boolean && vb instanceof Boolean) {
          result = ((Boolean) va).compareTo((Boolean) vb);
        }
        else {
          result = va.toString().compareToIgnoreCase(vb.toString());
        }
        return ascending ? result : -result;
      }
    };
    Collections.sort(getDataVector(), byColumn);
    fireTableDataChanged();
  }
}
