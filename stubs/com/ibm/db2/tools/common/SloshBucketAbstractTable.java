/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketAbstractTable,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An items panel showing its items as rows of a container (a table or a grid). Subclasses
 * keep the rows: addRow, removeRow, getAllObjects and the other row methods. A row is held in
 * its data form; getInternalData gives the form an item has while it moves to another panel
 * (getFromInternalData takes it back), getExternalData the form the program reads
 * (getFromExternalData takes it back). The panel listens to the container's selection and
 * mouse, and remembers each item added and each item removed since it was loaded (an item that
 * comes back stays in both records).
 */
public abstract class SloshBucketAbstractTable extends SloshBucketItemsVectorPanel
    implements ListSelectionListener, MouseListener {

  protected JComponent container;
  protected JComponent containingPanel;
  protected int        selectionMode;

  private Vector added   = new Vector();
  private Vector removed = new Vector();

  /**
   * @param title         the header of the bucket
   * @param container     the component showing the rows
   * @param headerPanel   a header to show in place of the title, or null
   * @param selectionMode 0 for single selection, any other value for multiple selection
   * @param order         set when the order of the rows matters, else null
   */
  protected SloshBucketAbstractTable(String title, JComponent container, JPanel headerPanel,
                                     int selectionMode, SloshBucketOrderInterface order) {
    this(title, container, (container instanceof JTable || container instanceof JList)
         ? new JScrollPane(container) : container, headerPanel, selectionMode, order);
  }

  /**
   * As above, with the component that holds the container in the panel (a scroll pane, say).
   */
  protected SloshBucketAbstractTable(String title, JComponent container, JComponent containingPanel,
                                     JPanel headerPanel, int selectionMode, SloshBucketOrderInterface order) {
    super(title, order);
    this.container = container;
    this.containingPanel = containingPanel;
    this.selectionMode = selectionMode;
    int mode = selectionMode == 0 ? ListSelectionModel.SINGLE_SELECTION
                                  : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    if (container instanceof JTable) {
      ((JTable) container).setSelectionMode(mode);
    }
    else if (container instanceof JList) {
      ((JList) container).setSelectionMode(mode);
    }
    if (title != null && title.length() > 0) {
      container.setToolTipText(title);
    }
    layoutPanel(headerPanel, containingPanel);
  }

  public JComponent getContainer() {
    return container;
  }

  public JComponent getContainingPanel() {
    return containingPanel;
  }

  // ---- rows, kept by the subclass -------------------------------------------------------

  protected abstract void addRow(Object value);

  protected abstract void insertRow(Object value, int index);

  /** Returns true when the row was there and is gone. */
  protected abstract boolean removeRow(Object value);

  protected abstract void setSelectionInterval(int index0, int index1);

  protected abstract int[] getSelectedIndices();

  protected abstract void clearSelection();

  protected abstract void moveElementAtDown(int index);

  protected abstract void moveElementAtUp(int index);

  protected abstract Vector getSelectedObjects();

  protected abstract Vector getAllObjects();

  /**
   * Returns the selected rows as indexes of the model.
   */
  protected int[] getTrueSelectedIndexes() {
    if (container instanceof JTable) {
      JTable table = (JTable) container;
      int[] rows = table.getSelectedRows();
      // while a row is being removed, the selection may still name rows the model no longer has
      int count = table.getModel().getRowCount();
      int kept = 0;
      for (int i = 0; i < rows.length; i++) {
        if (rows[i] < count) {
          rows[kept++] = table.convertRowIndexToModel(rows[i]);
        }
      }
      rows = Arrays.copyOf(rows, kept);
      Arrays.sort(rows);
      return rows;
    }
    return getSelectedIndices();
  }

  /**
   * Two rows are the same when they are equal; arrays when their elements are.
   */
  protected boolean areTheSameTableObjects(Object source, Object object) {
    if (source == null || object == null) {
      return false;
    }
    if (source == object || source.equals(object)) {
      return true;
    }
    if (source instanceof Object[] && object instanceof Object[]) {
      return Arrays.equals((Object[]) source, (Object[]) object);
    }
    return false;
  }

  protected Object getExternalData(Object data) {
    return data;
  }

  protected Object getFromExternalData(Object data) {
    return data;
  }

  protected Object getInternalData(Object data) {
    return data;
  }

  protected Object getFromInternalData(Object data) {
    return data;
  }

  // ---- items ----------------------------------------------------------------------------

  private Object findRow(Object data) {
    Vector all = getAllObjects();
    for (int i = 0; i < all.size(); i++) {
      if (areTheSameTableObjects(all.elementAt(i), data)) {
        return all.elementAt(i);
      }
    }
    return null;
  }

  private int indexOf(Vector list, Object data) {
    for (int i = 0; i < list.size(); i++) {
      if (areTheSameTableObjects(list.elementAt(i), data)) {
        return i;
      }
    }
    return -1;
  }

  private void noteAdded(Object data) {
    if (indexOf(added, data) < 0) {
      added.addElement(data);
    }
  }

  private void noteRemoved(Object data) {
    if (indexOf(removed, data) < 0) {
      removed.addElement(data);
    }
  }

  private void addData(Vector datas, boolean all, boolean history) {
    int before = getAllObjects().size();
    int count = 0;
    for (int i = 0; i < datas.size(); i++) {
      Object data = datas.elementAt(i);
      if (data == null || findRow(data) != null) {
        continue;
      }
      addRow(data);
      count++;
      if (history) {
        noteAdded(data);
      }
    }
    if (!all && count > 0) {
      setSelectionInterval(before, before + count - 1);
    }
    else {
      clearSelection();
    }
    notifyListeners();
  }

  public void addItems(Vector items, boolean all) {
    Vector datas = new Vector();
    for (int i = 0; i < items.size(); i++) {
      datas.addElement(getFromInternalData(items.elementAt(i)));
    }
    addData(datas, all, true);
  }

  private Vector removeData(Vector rows, boolean history) {
    Vector gone = new Vector();
    for (int i = 0; i < rows.size(); i++) {
      Object row = rows.elementAt(i);
      Object internal = getInternalData(row);
      if (removeRow(row)) {
        gone.addElement(internal);
        if (history) {
          noteRemoved(row);
        }
      }
    }
    notifyListeners();
    return gone;
  }

  public Vector removeItems(Vector items) {
    Vector rows = new Vector();
    for (int i = 0; i < items.size(); i++) {
      Object row = findRow(getFromInternalData(items.elementAt(i)));
      if (row != null) {
        rows.addElement(row);
      }
    }
    return removeData(rows, true);
  }

  public Vector removeSelectedItems() {
    return removeData(getSelectedObjects(), true);
  }

  public Vector removeAllItems() {
    return removeData(getAllObjects(), true);
  }

  public void clear() {
    removeData(getAllObjects(), false);
  }

  public Vector getAllItems() {
    Vector all = getAllObjects();
    Vector items = new Vector(all.size());
    for (int i = 0; i < all.size(); i++) {
      items.addElement(getExternalData(all.elementAt(i)));
    }
    return items;
  }

  public Vector getSelectedItems() {
    Vector selected = getSelectedObjects();
    Vector items = new Vector(selected.size());
    for (int i = 0; i < selected.size(); i++) {
      items.addElement(getInternalData(selected.elementAt(i)));
    }
    return items;
  }

  private Vector external(Vector datas) {
    Vector items = new Vector(datas.size());
    for (int i = 0; i < datas.size(); i++) {
      items.addElement(getExternalData(datas.elementAt(i)));
    }
    return items;
  }

  public Vector getAddedItems() {
    return external(added);
  }

  public Vector getRemovedItems() {
    return external(removed);
  }

  public void clearHistory() {
    added.removeAllElements();
    removed.removeAllElements();
  }

  public void loadItems(Vector items, boolean all) {
    removeData(getAllObjects(), false);
    Vector datas = new Vector();
    for (int i = 0; i < items.size(); i++) {
      datas.addElement(getFromExternalData(items.elementAt(i)));
    }
    addData(datas, all, false);
    clearHistory();
  }

  public void unloadItems(Vector items) {
    Vector rows = new Vector();
    for (int i = 0; i < items.size(); i++) {
      Object row = findRow(getFromExternalData(items.elementAt(i)));
      if (row != null) {
        rows.addElement(row);
      }
    }
    removeData(rows, false);
  }

  public boolean hasItems() {
    return getAllObjects().size() > 0;
  }

  public boolean hasSelectedItems() {
    return getSelectedObjects().size() > 0;
  }

  /**
   * Moves each selected row one place up or down.
   */
  protected void moveSelection(boolean up) {
    int[] rows = getTrueSelectedIndexes();
    int count = getAllObjects().size();
    if (rows.length == 0 || (up && rows[0] == 0) || (!up && rows[rows.length - 1] == count - 1)) {
      return;
    }
    if (up) {
      for (int i = 0; i < rows.length; i++) {
        moveElementAtUp(rows[i]);
      }
      setSelectionInterval(rows[0] - 1, rows[rows.length - 1] - 1);
    }
    else {
      for (int i = rows.length - 1; i >= 0; i--) {
        moveElementAtDown(rows[i]);
      }
      setSelectionInterval(rows[0] + 1, rows[rows.length - 1] + 1);
    }
    notifyListeners();
  }

  // ---- listening to the container ----------------------------------------------------------

  public void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
      notifyListeners();
    }
  }

  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2 && container.isEnabled()) {
      itemsDoubleClicked();
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  protected void updateOrderButtons() {
    if (container != null) {
      super.updateOrderButtons();
    }
  }
}
