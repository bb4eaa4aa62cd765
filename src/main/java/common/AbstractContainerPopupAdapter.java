/*
 * Routes mouse presses and releases on a table to doPopup with the row under the pointer, so
 * subclasses only build and show the menu. Both handlers funnel into maybePopup, and nothing
 * happens unless the event is the platform's popup trigger.
 */
package common;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * The base of popup menus on the rows of a table: when a mouse event is the platform's popup
 * trigger (on press or on release) over a row, doPopup is called with that row. Clicks outside
 * the rows are ignored.
 */
public abstract class AbstractContainerPopupAdapter extends MouseAdapter
{
  public AbstractContainerPopupAdapter()
  {
  }

  public void mousePressed(MouseEvent e)
  {
    maybePopup(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    maybePopup(e);
  }

  private void maybePopup(MouseEvent e)
  {
    // Both press and release are checked because platforms differ in which of the two carries the
    // popup trigger.
    if (e.isPopupTrigger() && e.getComponent() instanceof JTable)
    {
      int row = ((JTable) e.getComponent()).rowAtPoint(new Point(e.getX(), e.getY()));
      if (row >= 0)
      {
        doPopup(e, row);
      }
    }
  }

  /**
   * Shows the popup menu for the row under the mouse.
   *
   * @param e the mouse event, whose component is the table
   * @param row the table row under the mouse
   */
  protected abstract void doPopup(MouseEvent e, int row);
}
