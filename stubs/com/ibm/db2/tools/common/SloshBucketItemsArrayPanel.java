/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketItemsArrayPanel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.util.Vector;

/**
 * An items panel whose items are handed in and out as arrays. It remembers each item the user
 * moved in and each item the user moved out (with the slosh bucket's buttons) since it was built
 * or since clearHistory; an item that comes back stays in both records. Items the program adds
 * or removes are not recorded.
 */
public abstract class SloshBucketItemsArrayPanel extends SloshBucketItemsPanel {

  private Vector added   = new Vector();
  private Vector removed = new Vector();

  protected SloshBucketItemsArrayPanel(String title) {
    super(title);
  }

  protected SloshBucketItemsArrayPanel(String title, SloshBucketOrderInterface order) {
    super(title, order);
  }

  /** Number of items held. */
  protected abstract int getItemCount();

  protected abstract Object getItemAt(int index);

  /** Adds one item at the end. */
  protected abstract void appendItem(Object item);

  /** Removes the item at an index. */
  protected abstract void deleteItemAt(int index);

  /** Indexes of the selected items, in ascending order. */
  protected abstract int[] getSelectedIndexes();

  /** Selects the items at the indexes; an empty array clears the selection. */
  protected abstract void selectIndexes(int[] indexes);

  protected int indexOfItem(Object item) {
    for (int i = 0; i < getItemCount(); i++) {
      Object o = getItemAt(i);
      if (o == item || (o != null && o.equals(item))) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Adds the items not held yet. With <code>all</code> false (a move of selected items) the
   * added items become the selection; otherwise the selection is cleared.
   */
  public void addItems(Object[] items, boolean all) {
    if (items == null) {
      return;
    }
    Vector newIndexes = new Vector();
    for (int i = 0; i < items.length; i++) {
      if (items[i] == null || indexOfItem(items[i]) >= 0) {
        continue;
      }
      appendItem(items[i]);
      newIndexes.addElement(Integer.valueOf(getItemCount() - 1));
    }
    int[] select = new int[all ? 0 : newIndexes.size()];
    for (int i = 0; i < select.length; i++) {
      select[i] = ((Integer) newIndexes.elementAt(i)).intValue();
    }
    selectIndexes(select);
    notifyListeners();
  }

  /**
   * Removes the given items, where held, and returns the ones removed.
   */
  public Object[] removeItems(Object[] items) {
    Vector gone = new Vector();
    if (items != null) {
      for (int i = 0; i < items.length; i++) {
        int index = indexOfItem(items[i]);
        if (index >= 0) {
          gone.addElement(take(index));
        }
      }
    }
    notifyListeners();
    return gone.toArray();
  }

  private Object take(int index) {
    Object item = getItemAt(index);
    deleteItemAt(index);
    return item;
  }

  /** Records items the user moved in (<code>in</code>) or out of this panel. */
  void noteMoved(Object[] items, boolean in) {
    Vector record = in ? added : removed;
    for (int i = 0; i < items.length; i++) {
      if (!record.contains(items[i])) {
        record.addElement(items[i]);
      }
    }
  }

  public Object[] removeSelectedItems() {
    int[] indexes = getSelectedIndexes();
    Object[] gone = new Object[indexes.length];
    for (int i = indexes.length - 1; i >= 0; i--) {
      gone[i] = take(indexes[i]);
    }
    notifyListeners();
    return gone;
  }

  public Object[] removeAllItems() {
    Object[] gone = new Object[getItemCount()];
    for (int i = gone.length - 1; i >= 0; i--) {
      gone[i] = take(i);
    }
    notifyListeners();
    return gone;
  }

  /**
   * Removes every item without counting it as removed.
   */
  public void clear() {
    for (int i = getItemCount() - 1; i >= 0; i--) {
      deleteItemAt(i);
    }
    notifyListeners();
  }

  public Object[] getAllItems() {
    Object[] all = new Object[getItemCount()];
    for (int i = 0; i < all.length; i++) {
      all[i] = getItemAt(i);
    }
    return all;
  }

  public Object[] getSelectedItems() {
    int[] indexes = getSelectedIndexes();
    Object[] selected = new Object[indexes.length];
    for (int i = 0; i < indexes.length; i++) {
      selected[i] = getItemAt(indexes[i]);
    }
    return selected;
  }

  public Object[] getAddedItems() {
    return added.toArray();
  }

  public Object[] getRemovedItems() {
    return removed.toArray();
  }

  public void clearHistory() {
    added.removeAllElements();
    removed.removeAllElements();
  }

  public boolean hasItems() {
    return getItemCount() > 0;
  }

  public boolean hasSelectedItems() {
    return getSelectedIndexes().length > 0;
  }
}
