/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.SloshBucketPanelListener,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

/**
 * Told each time the items or the selection of a slosh bucket panel change.
 */
public interface SloshBucketPanelListener {

  public void sloshBucketItemStateChanged();
}
