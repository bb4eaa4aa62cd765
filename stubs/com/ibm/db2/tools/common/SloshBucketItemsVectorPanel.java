/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketItemsVectorPanel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.util.Vector;

/**
 * An items panel whose items are handed in and out as Vectors. Items move between panels in
 * their internal form; getAllItems and the history give them in their external form.
 */
public abstract class SloshBucketItemsVectorPanel extends SloshBucketItemsPanel {

  protected SloshBucketItemsVectorPanel(String title) {
    super(title);
  }

  protected SloshBucketItemsVectorPanel(String title, SloshBucketOrderInterface order) {
    super(title, order);
  }

  /**
   * Adds the items not held yet. With <code>all</code> false (a move of selected items) the
   * added items become the selection; otherwise the selection is cleared.
   */
  public abstract void addItems(Vector items, boolean all);

  /** Removes the given items, where held, and returns the ones removed. */
  public abstract Vector removeItems(Vector items);

  public abstract Vector removeSelectedItems();

  public abstract Vector removeAllItems();

  /** Removes every item without counting it as removed. */
  public abstract void clear();

  public abstract Vector getAllItems();

  public abstract Vector getSelectedItems();

  /** Items added since the panel was loaded or the history cleared, in external form. */
  public abstract Vector getAddedItems();

  /** Items removed since the panel was loaded or the history cleared, in external form. */
  public abstract Vector getRemovedItems();

  public abstract void clearHistory();

  /**
   * Takes the given items (external form) as the panel's new contents, with an empty history.
   */
  public void loadItems(Vector items) {
    loadItems(items, true);
  }

  public abstract void loadItems(Vector items, boolean all);

  /**
   * Takes the given items (external form) out of the panel without counting them as removed.
   */
  public abstract void unloadItems(Vector items);
}
