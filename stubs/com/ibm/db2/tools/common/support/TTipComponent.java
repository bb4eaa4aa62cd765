/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.support.TTipComponent,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.support;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * A component registered with the TTipManager: where the text of the cell under the mouse is
 * cut off, the manager shows the whole text in a cell expander laid over the cell.
 */
public interface TTipComponent {

  /**
   * Returns where the expander of the cell under the mouse goes, in the component's
   * coordinates, or null when that cell needs none.
   */
  public Point getCellExpanderLocation(MouseEvent e);

  /**
   * Returns the expander for the cell under the mouse, filled with its text.
   */
  public CellExpander createCellExpander(MouseEvent e);
}
