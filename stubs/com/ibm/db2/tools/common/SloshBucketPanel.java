/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketPanel,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A two-sided picker: the available items in a left panel and, beside it, one or more right
 * panels, each with a buttons panel that moves items between it and the left panel.
 */
public class SloshBucketPanel extends JPanel {

  /** Type of buttons panel with the buttons "&gt;" and "&lt;". */
  public static final int PANEL_2BUTTONS = 2;
  /** Type of buttons panel with the buttons "&gt;", "&gt;&gt;", "&lt;" and "&lt;&lt;". */
  public static final int PANEL_4BUTTONS = 4;

  protected SloshBucketItemsPanel   leftPanel;
  protected SloshBucketItemsPanel[] rightPanels;
  protected SloshBucketButtonsPanel[] buttonsPanels;

  /**
   * A left and a right panel joined by a four-button panel.
   */
  public SloshBucketPanel(SloshBucketItemsPanel leftPanel, SloshBucketItemsPanel rightPanel) {
    this(leftPanel, new SloshBucketItemsPanel[] { rightPanel },
         new SloshBucketButtonsPanel[] { new SloshBucket4ButtonsPanel(leftPanel, rightPanel) });
  }

  /**
   * A left and a right panel joined by the given buttons panel.
   */
  public SloshBucketPanel(SloshBucketItemsPanel leftPanel, SloshBucketItemsPanel rightPanel,
                          SloshBucketButtonsPanel buttonsPanel) {
    this(leftPanel, new SloshBucketItemsPanel[] { rightPanel }, new SloshBucketButtonsPanel[] { buttonsPanel });
  }

  /**
   * A left panel and several right panels, each joined to it by a buttons panel of the given
   * type (PANEL_2BUTTONS or PANEL_4BUTTONS).
   */
  public SloshBucketPanel(SloshBucketItemsPanel leftPanel, SloshBucketItemsPanel[] rightPanels, int[] buttonTypes) {
    this(leftPanel, rightPanels, makeButtonsPanels(leftPanel, rightPanels, buttonTypes));
  }

  private static SloshBucketButtonsPanel[] makeButtonsPanels(SloshBucketItemsPanel leftPanel,
                                                             SloshBucketItemsPanel[] rightPanels, int[] buttonTypes) {
    SloshBucketButtonsPanel[] panels = new SloshBucketButtonsPanel[rightPanels.length];
    for (int i = 0; i < rightPanels.length; i++) {
      if (i < buttonTypes.length && buttonTypes[i] == PANEL_2BUTTONS) {
        panels[i] = new SloshBucket2ButtonsPanel(leftPanel, rightPanels[i]);
      }
      else {
        panels[i] = new SloshBucket4ButtonsPanel(leftPanel, rightPanels[i]);
      }
    }
    return panels;
  }

  /**
   * A left panel and several right panels, each joined to it by the given buttons panel.
   */
  public SloshBucketPanel(SloshBucketItemsPanel leftPanel, SloshBucketItemsPanel[] rightPanels,
                          SloshBucketButtonsPanel[] buttonsPanels) {
    this.leftPanel = leftPanel;
    this.rightPanels = rightPanels;
    this.buttonsPanels = buttonsPanels;
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridheight = Math.max(1, rightPanels.length);
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(0, 0, 0, 5);
    add(leftPanel, c);
    for (int i = 0; i < rightPanels.length; i++) {
      boolean single = rightPanels[i] instanceof SloshBucketAbstractArrayText;
      c = new GridBagConstraints();
      c.gridx = 1;
      c.gridy = i;
      c.weighty = single ? 0.0 : 1.0;
      c.fill = GridBagConstraints.VERTICAL;
      c.insets = new Insets(i == 0 ? 0 : 5, 0, 0, 5);
      add(buttonsPanels[i], c);
      c = new GridBagConstraints();
      c.gridx = 2;
      c.gridy = i;
      c.weightx = 1.0;
      c.weighty = single ? 0.0 : 1.0;
      c.fill = single ? GridBagConstraints.HORIZONTAL : GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTH;
      c.insets = new Insets(i == 0 ? 0 : 5, 0, 0, 0);
      add(rightPanels[i], c);
    }
  }

  public SloshBucketItemsPanel getLeftPanel() {
    return leftPanel;
  }

  public SloshBucketItemsPanel getRightPanel(int index) {
    return rightPanels[index];
  }

  public SloshBucketButtonsPanel getButtonsPanel(int index) {
    return buttonsPanels[index];
  }

  /**
   * Enables or disables the panels and the buttons.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    leftPanel.setEnabled(enabled);
    for (int i = 0; i < rightPanels.length; i++) {
      rightPanels[i].setEnabled(enabled);
      buttonsPanels[i].setEnabled(enabled);
    }
  }

  /**
   * Disconnects the buttons panels and the items panels; the panel is not used afterwards.
   */
  public void shutdown() {
    for (int i = 0; i < buttonsPanels.length; i++) {
      buttonsPanels[i].shutdown();
    }
    leftPanel.shutdown();
    for (int i = 0; i < rightPanels.length; i++) {
      rightPanels[i].shutdown();
    }
  }
}
