/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucket2ButtonsPanel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

/**
 * Buttons panel with two buttons: move the selected items right (">") and left ("<").
 */
public class SloshBucket2ButtonsPanel extends SloshBucketButtonsPanel {

  public SloshBucket2ButtonsPanel(SloshBucketItemsPanel leftPanel, SloshBucketItemsPanel rightPanel) {
    super(leftPanel, rightPanel);
    rBtn = addButton(">");
    lBtn = addButton("<");
    finishButtons();
  }
}
