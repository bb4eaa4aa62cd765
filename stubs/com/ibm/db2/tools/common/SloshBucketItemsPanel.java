/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketItemsPanel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * One side of a slosh bucket: a titled panel holding items the user moves to and from the
 * panels across the buttons panels. Its panel listeners (the buttons panels among them) are
 * told of every change of its items or selection.
 */
public abstract class SloshBucketItemsPanel extends JPanel {

  protected String   title;
  protected JLabel   titleLabel;
  protected Vector   panelListeners = new Vector();
  /** The order of the items matters; the panel then has up and down buttons. */
  protected SloshBucketOrderInterface order;
  protected JButton  upButton;
  protected JButton  downButton;

  protected SloshBucketItemsPanel(String title) {
    this(title, null);
  }

  protected SloshBucketItemsPanel(String title, SloshBucketOrderInterface order) {
    super(new BorderLayout(0, 3));
    this.title = title;
    this.order = order;
    titleLabel = new JLabel(title == null ? "" : title);
  }

  /**
   * Puts the title (or the given header) above the items and, for an ordered panel, the up and
   * down buttons beside them.
   */
  protected void layoutPanel(Component header, Component items) {
    add(header != null ? header : titleLabel, BorderLayout.NORTH);
    add(items, BorderLayout.CENTER);
    if (header == null && items != null) {
      titleLabel.setLabelFor(items);
    }
    if (order != null) {
      upButton = new BasicArrowButton(BasicArrowButton.NORTH);
      downButton = new BasicArrowButton(BasicArrowButton.SOUTH);
      ActionListener mover = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          moveSelection(e.getSource() == upButton);
        }
      };
      upButton.addActionListener(mover);
      downButton.addActionListener(mover);
      JPanel buttons = new JPanel();
      buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
      buttons.add(Box.createVerticalGlue());
      buttons.add(upButton);
      buttons.add(Box.createVerticalStrut(5));
      buttons.add(downButton);
      buttons.add(Box.createVerticalGlue());
      add(buttons, BorderLayout.EAST);
      updateOrderButtons();
    }
  }

  /**
   * Moves the selected items one place up or down; panels with an order override it.
   */
  protected void moveSelection(boolean up) {
  }

  protected void updateOrderButtons() {
    if (upButton != null) {
      upButton.setEnabled(isEnabled() && hasSelectedItems());
      downButton.setEnabled(isEnabled() && hasSelectedItems());
    }
  }

  public void addPanelListener(SloshBucketPanelListener listener) {
    if (!panelListeners.contains(listener)) {
      panelListeners.addElement(listener);
    }
  }

  public void removePanelListener(SloshBucketPanelListener listener) {
    panelListeners.removeElement(listener);
  }

  /**
   * Tells every panel listener that the items or the selection changed.
   */
  protected void notifyListeners() {
    updateOrderButtons();
    Vector copy = (Vector) panelListeners.clone();
    for (int i = 0; i < copy.size(); i++) {
      ((SloshBucketPanelListener) copy.elementAt(i)).sloshBucketItemStateChanged();
    }
  }

  /**
   * A double click moves the selected items to the other side, as the move button of the first
   * buttons panel that serves this panel would.
   */
  protected void itemsDoubleClicked() {
    for (int i = 0; i < panelListeners.size(); i++) {
      Object l = panelListeners.elementAt(i);
      if (l instanceof SloshBucketButtonsPanel) {
        ((SloshBucketButtonsPanel) l).moveFrom(this);
        return;
      }
    }
  }

  public abstract boolean hasItems();

  public abstract boolean hasSelectedItems();

  /**
   * Enables or disables the panel and everything in it.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setTreeEnabled(this, enabled);
    updateOrderButtons();
  }

  static void setTreeEnabled(Container c, boolean enabled) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      children[i].setEnabled(enabled);
      if (children[i] instanceof Container) {
        setTreeEnabled((Container) children[i], enabled);
      }
    }
  }

  /**
   * Drops the listeners; the panel is not used afterwards.
   */
  public void shutdown() {
    panelListeners.removeAllElements();
  }
}
