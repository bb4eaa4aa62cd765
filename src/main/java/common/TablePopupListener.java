/*
 * Chooses the popup menu for a right click on a JTable from where the click was and how many rows
 * are selected, adjusting the selection first. Both press and release are checked because the
 * popup trigger comes on different mouse events on different platforms. Events from the viewport
 * below the rows take the same path as clicks outside any row.
 */
package common;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Shows one of up to three popup menus on a table: one for a click outside the rows (the
 * selection is cleared), one while one row is selected, one while several are (the one-row menu
 * if none is given). A click on a row that is not selected selects it first. A null menu shows
 * nothing. Add the listener to the table and to its scroll pane's viewport.
 */
public class TablePopupListener extends MouseAdapter
{
  protected JTable table;
  protected JPopupMenu noSelectionMenu;
  protected JPopupMenu oneSelectionMenu;
  protected JPopupMenu multiSelectionMenu;

  public TablePopupListener(JTable table, JPopupMenu noSelectionMenu, JPopupMenu oneSelectionMenu)
  {
    this(table, noSelectionMenu, oneSelectionMenu, null);
  }

  public TablePopupListener(JTable table, JPopupMenu noSelectionMenu, JPopupMenu oneSelectionMenu,
                            JPopupMenu multiSelectionMenu)
  {
    this.table = table;
    this.noSelectionMenu = noSelectionMenu;
    this.oneSelectionMenu = oneSelectionMenu;
    this.multiSelectionMenu = multiSelectionMenu;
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
    // Disabled tables show no menu and keep their selection.
    if (!e.isPopupTrigger() || !table.isEnabled())
    {
      return;
    }
    int row = -1;
    // Events from the viewport are never on a row, so row stays -1 for them.
    if (e.getComponent() == table)
    {
      row = table.rowAtPoint(new Point(e.getX(), e.getY()));
    }
    JPopupMenu menu;
    if (row < 0)
    {
      if (table.isEditing())
      {
        // Editing is stopped before the selection is cleared, so a cell edit in progress is
        // committed and not left open.
        table.getCellEditor().stopCellEditing();
      }
      table.clearSelection();
      menu = noSelectionMenu;
    }
    else
    {
      // A click on a row that is already selected keeps the current selection, so a multi-row
      // selection survives the right click.
      if (!table.isRowSelected(row))
      {
        table.setRowSelectionInterval(row, row);
      }
      // With no multi-selection menu, several selected rows get the one-row menu.
      if (table.getSelectedRowCount() > 1 && multiSelectionMenu != null)
      {
        menu = multiSelectionMenu;
      }
      else
      {
        menu = oneSelectionMenu;
      }
    }
    if (menu != null)
    {
      // The menu opens at the click point in the coordinates of the component that was clicked,
      // the table or the viewport.
      menu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
