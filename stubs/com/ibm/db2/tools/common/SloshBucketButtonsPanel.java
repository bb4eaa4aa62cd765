/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketButtonsPanel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The buttons between a left and a right items panel that move items across. It listens to
 * both panels and enables each button only when it has something to move.
 */
public abstract class SloshBucketButtonsPanel extends JPanel implements SloshBucketPanelListener, ActionListener {

  protected SloshBucketItemsPanel leftPanel;
  protected SloshBucketItemsPanel rightPanel;
  /** Moves the selected items of the left panel to the right panel. */
  protected JButton rBtn;
  /** Moves the selected items of the right panel to the left panel. */
  protected JButton lBtn;
  /** The buttons in their order; setHideComponent counts in it. */
  protected Vector  buttons = new Vector();

  protected SloshBucketButtonsPanel(SloshBucketItemsPanel leftPanel, SloshBucketItemsPanel rightPanel) {
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(Box.createVerticalGlue());
    leftPanel.addPanelListener(this);
    rightPanel.addPanelListener(this);
  }

  /**
   * Adds a button below the ones already there.
   */
  protected JButton addButton(String text) {
    JButton b = new JButton(text);
    b.setAlignmentX(Component.CENTER_ALIGNMENT);
    b.addActionListener(this);
    if (!buttons.isEmpty()) {
      add(Box.createVerticalStrut(5));
    }
    add(b);
    buttons.addElement(b);
    return b;
  }

  /**
   * Gives all buttons the width of the widest and ends the column of buttons.
   */
  protected void finishButtons() {
    add(Box.createVerticalGlue());
    int width = 0;
    for (int i = 0; i < buttons.size(); i++) {
      width = Math.max(width, ((JButton) buttons.elementAt(i)).getPreferredSize().width);
    }
    for (int i = 0; i < buttons.size(); i++) {
      JButton b = (JButton) buttons.elementAt(i);
      Dimension d = new Dimension(width, b.getPreferredSize().height);
      b.setPreferredSize(d);
      b.setMaximumSize(d);
    }
    sloshBucketItemStateChanged();
  }

  public SloshBucketItemsPanel getLeftPanel() {
    return leftPanel;
  }

  public SloshBucketItemsPanel getRightPanel() {
    return rightPanel;
  }

  /**
   * Hides the button at an index of the column of buttons.
   */
  public void setHideComponent(int index) {
    if (index >= 0 && index < buttons.size()) {
      ((JButton) buttons.elementAt(index)).setVisible(false);
    }
  }

  /**
   * Moves the selected items of one panel to the other.
   */
  public void moveSelected(SloshBucketItemsPanel from, SloshBucketItemsPanel to) {
    transfer(from, to, true);
  }

  /**
   * Moves all items of one panel to the other.
   */
  public void moveAll(SloshBucketItemsPanel from, SloshBucketItemsPanel to) {
    transfer(from, to, false);
  }

  /**
   * Takes the items out of <code>from</code> and gives them to <code>to</code>. A panel that
   * holds one item (a text panel) takes the first item only; the others, and the item it held,
   * go back.
   */
  private void transfer(SloshBucketItemsPanel from, SloshBucketItemsPanel to, boolean selectedOnly) {
    Object[] items = take(from, selectedOnly);
    if (items.length == 0) {
      return;
    }
    if (to instanceof SloshBucketAbstractArrayText) {
      if (items.length > 1) {
        Object[] rest = new Object[items.length - 1];
        System.arraycopy(items, 1, rest, 0, rest.length);
        put(from, rest, true);
        items = new Object[] { items[0] };
      }
      Object[] old = ((SloshBucketAbstractArrayText) to).removeAllItems();
      ((SloshBucketAbstractArrayText) to).noteMoved(old, false);
      if (old.length > 0) {
        put(from, old, true);
      }
    }
    put(to, items, !selectedOnly);
  }

  private static Object[] take(SloshBucketItemsPanel panel, boolean selectedOnly) {
    if (panel instanceof SloshBucketItemsVectorPanel) {
      SloshBucketItemsVectorPanel vp = (SloshBucketItemsVectorPanel) panel;
      Vector v = selectedOnly ? vp.removeSelectedItems() : vp.removeAllItems();
      return v.toArray();
    }
    SloshBucketItemsArrayPanel ap = (SloshBucketItemsArrayPanel) panel;
    Object[] items = selectedOnly ? ap.removeSelectedItems() : ap.removeAllItems();
    ap.noteMoved(items, false);
    return items;
  }

  private static void put(SloshBucketItemsPanel panel, Object[] items, boolean all) {
    if (panel instanceof SloshBucketItemsVectorPanel) {
      Vector v = new Vector(items.length);
      for (int i = 0; i < items.length; i++) {
        v.addElement(items[i]);
      }
      ((SloshBucketItemsVectorPanel) panel).addItems(v, all);
    }
    else {
      ((SloshBucketItemsArrayPanel) panel).addItems(items, all);
      ((SloshBucketItemsArrayPanel) panel).noteMoved(items, true);
    }
  }

  /**
   * A double click in one of the panels presses the button that moves its selection across.
   */
  void moveFrom(SloshBucketItemsPanel source) {
    JButton b = (source == leftPanel) ? rBtn : (source == rightPanel ? lBtn : null);
    if (b != null && b.isVisible() && b.isEnabled()) {
      b.doClick();
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == rBtn) {
      moveSelected(leftPanel, rightPanel);
    }
    else if (source == lBtn) {
      moveSelected(rightPanel, leftPanel);
    }
  }

  /**
   * Enables each button that has something to move.
   */
  public void sloshBucketItemStateChanged() {
    if (rBtn != null) {
      rBtn.setEnabled(isEnabled() && leftPanel.hasSelectedItems());
    }
    if (lBtn != null) {
      lBtn.setEnabled(isEnabled() && rightPanel.hasSelectedItems());
    }
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    sloshBucketItemStateChanged();
  }

  /**
   * Stops listening to the panels.
   */
  public void shutdown() {
    leftPanel.removePanelListener(this);
    rightPanel.removePanelListener(this);
  }
}
