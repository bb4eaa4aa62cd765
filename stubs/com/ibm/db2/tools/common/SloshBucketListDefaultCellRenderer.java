/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketListDefaultCellRenderer,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import javax.swing.DefaultListCellRenderer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * The renderer of the lists of slosh buckets: each item shown by its text. Subclasses read
 * colours and borders from <code>uiDefaults</code>.
 */
public class SloshBucketListDefaultCellRenderer extends DefaultListCellRenderer {

  protected UIDefaults uiDefaults = UIManager.getDefaults();
}
