/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketAbstractArrayText,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

/**
 * An items panel that holds at most one item, shown by name in a read-only field. A new item
 * takes the place of the one held; the buttons panels send the old one back. The held item
 * counts as selected, so it can always be moved back.
 */
public abstract class SloshBucketAbstractArrayText extends SloshBucketItemsArrayPanel {

  protected JTextField field;
  protected Object     item;

  protected SloshBucketAbstractArrayText(String title) {
    super(title);
    field = new JTextField(15);
    field.setEditable(false);
    field.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && field.isEnabled()) {
          itemsDoubleClicked();
        }
      }
    });
    layoutPanel(null, field);
  }

  /**
   * Returns the text shown for an item.
   */
  protected String getName(Object source) {
    return source == null ? "" : source.toString();
  }

  protected int getItemCount() {
    return item == null ? 0 : 1;
  }

  protected Object getItemAt(int index) {
    return item;
  }

  /**
   * The new item takes the place of the one held.
   */
  protected void appendItem(Object newItem) {
    item = newItem;
    field.setText(getName(item));
    field.setCaretPosition(0);
  }

  protected void deleteItemAt(int index) {
    item = null;
    field.setText("");
  }

  protected int[] getSelectedIndexes() {
    return item == null ? new int[0] : new int[] { 0 };
  }

  protected void selectIndexes(int[] indexes) {
  }

  /**
   * Keeps only the first of the given items, in the place of the one held.
   */
  public void addItems(Object[] items, boolean all) {
    if (items != null && items.length > 1) {
      items = new Object[] { items[0] };
    }
    if (items != null && items.length == 1 && item != null && !item.equals(items[0])) {
      removeAllItems();
    }
    super.addItems(items, all);
  }
}
