/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucket4ButtonsPanel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Buttons panel with four buttons, in this order: move the selected items right (">"), move
 * all items right (">>"), move the selected items left ("<"), move all items left ("<<").
 */
public class SloshBucket4ButtonsPanel extends SloshBucketButtonsPanel {

  /** Moves all items of the left panel to the right panel. */
  protected JButton rAllBtn;
  /** Moves all items of the right panel to the left panel. */
  protected JButton lAllBtn;

  public SloshBucket4ButtonsPanel(SloshBucketItemsPanel leftPanel, SloshBucketItemsPanel rightPanel) {
    super(leftPanel, rightPanel);
    rBtn = addButton(">");
    rAllBtn = addButton(">>");
    lBtn = addButton("<");
    lAllBtn = addButton("<<");
    finishButtons();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == rAllBtn) {
      moveAll(leftPanel, rightPanel);
    }
    else if (source == lAllBtn) {
      moveAll(rightPanel, leftPanel);
    }
    else {
      super.actionPerformed(e);
    }
  }

  public void sloshBucketItemStateChanged() {
    super.sloshBucketItemStateChanged();
    if (rAllBtn != null) {
      rAllBtn.setEnabled(isEnabled() && leftPanel.hasItems());
    }
    if (lAllBtn != null) {
      lAllBtn.setEnabled(isEnabled() && rightPanel.hasItems());
    }
  }
}
