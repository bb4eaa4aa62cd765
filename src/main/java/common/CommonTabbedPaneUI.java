/*
 * Keeps all of BasicTabbedPaneUI's behaviour except that shouldRotateTabRuns answers false for
 * every tab placement, which is the class's only change.
 */
package common;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * The look of a notebook with many tabs: when the tabs take several rows, the rows keep their
 * places and the selected tab's row is not moved next to the page.
 */
public class CommonTabbedPaneUI extends BasicTabbedPaneUI
{
  public CommonTabbedPaneUI()
  {
    super();
  }

  protected boolean shouldRotateTabRuns(int tabPlacement)
  {
    return false;
  }
}
