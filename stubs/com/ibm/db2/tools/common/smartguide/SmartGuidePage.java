/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.smartguide.SmartGuidePage,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.smartguide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.ibm.db2.tools.common.MultiLineLabel;

/**
 * One page of a SmartGuide: a title, a description (which may hold links), an optional icon
 * and the client component the page is made of. The guide lets the user go past a page only
 * when it is complete.
 */
public class SmartGuidePage {

  private SmartGuide     smartGuide;
  private String         title = "";
  private String         shortTitle = "";
  private String         description = "";
  private Component      client;
  private boolean        pageComplete = true;
  private boolean        iconMode;
  private Icon           icon;

  private JPanel         panel;
  private JLabel         titleLabel;
  private MultiLineLabel descriptionLabel;
  private JLabel         iconLabel;

  public SmartGuidePage(SmartGuide smartGuide) {
    this.smartGuide = smartGuide;
    panel = new JPanel(new BorderLayout(10, 10));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel header = new JPanel(new BorderLayout(0, 5));
    titleLabel = new JLabel();
    titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
    descriptionLabel = new MultiLineLabel();
    header.add(titleLabel, BorderLayout.NORTH);
    header.add(descriptionLabel, BorderLayout.CENTER);
    panel.add(header, BorderLayout.NORTH);
    iconLabel = new JLabel();
    iconLabel.setVerticalAlignment(SwingConstants.TOP);
    iconLabel.setVisible(false);
    panel.add(iconLabel, BorderLayout.WEST);
    if (smartGuide != null) {
      smartGuide.pageCreated(this);
    }
  }

  public SmartGuide getSmartGuide() {
    return smartGuide;
  }

  public void setTitle(String title) {
    this.title = title == null ? "" : title;
    titleLabel.setText(this.title);
  }

  /**
   * Sets the text of the page's tab.
   */
  public void setShortTitle(String shortTitle) {
    this.shortTitle = shortTitle == null ? "" : shortTitle;
    if (smartGuide != null) {
      smartGuide.pageChanged(this);
    }
  }

  public String getShortTitle() {
    return shortTitle;
  }

  public void setDescription(String description) {
    this.description = description == null ? "" : description;
    descriptionLabel.setText(this.description);
    panel.revalidate();
  }

  /**
   * Sets the component the page is made of.
   */
  public void setClient(Component client) {
    if (this.client != null) {
      panel.remove(this.client);
    }
    this.client = client;
    if (client != null) {
      panel.add(client, BorderLayout.CENTER);
    }
    panel.revalidate();
    panel.repaint();
  }

  public Component getClient() {
    return client;
  }

  /**
   * A page that is not complete keeps the user from going past it.
   */
  public void setPageComplete(boolean complete) {
    pageComplete = complete;
    if (smartGuide != null) {
      smartGuide.pageChanged(this);
    }
  }

  public boolean isPageComplete() {
    return pageComplete;
  }

  /**
   * In icon mode the page shows its icon to the left of the client.
   */
  public void setIconMode(boolean iconMode) {
    this.iconMode = iconMode;
    updateIcon();
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
    updateIcon();
  }

  private void updateIcon() {
    iconLabel.setIcon(icon);
    iconLabel.setVisible(iconMode && icon != null);
    panel.revalidate();
    panel.repaint();
  }

  /**
   * Called each time the guide turns to this page; pages fill themselves here.
   */
  public void pageSelected() {
  }

  /**
   * Called by the guide's Help button while this page is shown.
   */
  public void showHelp() {
  }

  /** The component the guide shows for this page. */
  JPanel getPanel() {
    return panel;
  }

  MultiLineLabel getDescriptionLabel() {
    return descriptionLabel;
  }
}
