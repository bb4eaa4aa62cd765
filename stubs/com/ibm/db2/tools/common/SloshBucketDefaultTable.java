/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketDefaultTable,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table bucket on a JTable in a scroll pane. Each row of the table's DefaultTableModel is an
 * item, handed out as an Object[] of its cells.
 */
public class SloshBucketDefaultTable extends SloshBucketAbstractTable {

  /**
   * @param title           the header of the bucket, also the tool tip of the table
   * @param singleSelection true when only one row at a time can be selected
   * @param scrollPane      a scroll pane whose view is the JTable
   */
  public SloshBucketDefaultTable(String title, boolean singleSelection, JScrollPane scrollPane) {
    super(title, (JComponent) scrollPane.getViewport().getView(), scrollPane, null, singleSelection ? 0 : 1, null);
    container.addMouseListener(this);
  }

  private JTable table() {
    return (JTable) container;
  }

  private DefaultTableModel model() {
    return (DefaultTableModel) table().getModel();
  }

  protected void addRow(Object row) {
    model().addRow(row instanceof Object[] ? (Object[]) row : new Object[] { row });
  }

  protected void insertRow(Object row, int index) {
    model().insertRow(index, row instanceof Object[] ? (Object[]) row : new Object[] { row });
  }

  protected boolean removeRow(Object row) {
    Vector all = getAllObjects();
    for (int i = 0; i < all.size(); i++) {
      if (areTheSameTableObjects(all.elementAt(i), row)) {
        model().removeRow(i);
        return true;
      }
    }
    return false;
  }

  protected void setSelectionInterval(int index0, int index1) {
    if (index0 >= 0 && index1 < table().getRowCount()) {
      table().setRowSelectionInterval(table().convertRowIndexToView(index0), table().convertRowIndexToView(index1));
    }
  }

  protected int[] getSelectedIndices() {
    return table().getSelectedRows();
  }

  protected void clearSelection() {
    table().clearSelection();
  }

  protected void moveElementAtDown(int index) {
    model().moveRow(index, index, index + 1);
  }

  protected void moveElementAtUp(int index) {
    model().moveRow(index, index, index - 1);
  }

  private Object[] rowAt(int index) {
    Vector row = model().getDataVector().elementAt(index);
    return row.toArray();
  }

  protected Vector getSelectedObjects() {
    int[] rows = getTrueSelectedIndexes();
    Vector selected = new Vector(rows.length);
    for (int i = 0; i < rows.length; i++) {
      if (rows[i] < model().getRowCount()) {
        selected.addElement(rowAt(rows[i]));
      }
    }
    return selected;
  }

  protected Vector getAllObjects() {
    int count = model().getRowCount();
    Vector all = new Vector(count);
    for (int i = 0; i < count; i++) {
      all.addElement(rowAt(i));
    }
    return all;
  }
}
