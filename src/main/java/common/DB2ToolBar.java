/*
 * Supplies a fixed tool bar whose buttons highlight on hover, and the separator placed between
 * groups of buttons.
 */
package common;

import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * The tool bar of the program's windows.
 */
public class DB2ToolBar extends JToolBar
{
  public DB2ToolBar(int orientation)
  {
    super(orientation);
    // Cannot be dragged out of its window.
    setFloatable(false);
    setRollover(true);
  }

  /**
   * Returns a separator to add between groups of tool bar buttons.
   */
  public static JComponent createSeparator()
  {
    return new JToolBar.Separator();
  }
}
