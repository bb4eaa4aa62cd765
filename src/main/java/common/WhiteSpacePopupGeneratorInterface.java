package common;

import com.ibm.db2.tools.common.CommonPopupMenu;

import java.awt.event.MouseEvent;

/**
 * Supplies the popup menu for a click on the empty part of a container (below its rows).
 */
public interface WhiteSpacePopupGeneratorInterface
{
  /**
   * Returns the menu to show for the mouse event, or null for none.
   */
  public CommonPopupMenu getPopup(MouseEvent event);
}
