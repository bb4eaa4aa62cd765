/*
 * Fills the left list with the container's hidden columns and the right list with its shown
 * columns, in display order. Buttons are enabled so the right list is not emptied through them. On
 * OK, each right-list column is turned back into its index among all columns and the order goes to
 * the container's setColumnOrder. Everything, including showing the dialog, happens in the
 * constructor.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

import navigator.NavStringPool;

/**
 * The customize-columns dialog of a CommonContainer: the hidden columns are on the left, the
 * shown columns on the right in the order they show. Columns move across with the two buttons
 * (or a double click) and up and down with the arrows. OK shows the columns so; the container
 * keeps the choice under its profile key. At least one column stays shown.
 * The dialog shows itself when made.
 */
public class ObjectDataContainerColumnMapper extends ObjectDataContainerListsDialog
{
  public ObjectDataContainerColumnMapper(JFrame parentFrame, CommonContainer container)
  {
    super(parentFrame, NavStringPool.get(273), "ccust01", container);
    CommonTrace trace = CommonTrace.create(this, "ObjectDataContainerColumnMapper()");
    leftList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    rightList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // null means there is no extra button under the arrows.
    open(null);
    CommonTrace.exit(trace);
  }

  /**
   * The hidden columns on the left, the shown ones on the right.
   */
  protected void fillLists()
  {
    ContainerColumn[] all = container.model.getColumns();
    ContainerColumn[] displayed = container.model.getDisplayColumns();
    for (int i = 0; i < displayed.length; i++)
    {
      right.addElement(displayed[i]);
    }
    for (int i = 0; i < all.length; i++)
    {
      // contains compares with equals, so each column appears in exactly one list.
      if (!right.contains(all[i]))
      {
        left.addElement(all[i]);
      }
    }
  }

  protected void updateButtons()
  {
    addButton.setEnabled(leftList.getSelectedIndex() >= 0);
    int[] selected = rightList.getSelectedIndices();
    // Remove is disabled when every right entry is selected, so the button never empties the shown
    // columns.
    removeButton.setEnabled(selected.length > 0 && selected.length < right.size());
    upButton.setEnabled(selected.length == 1 && selected[0] > 0);
    downButton.setEnabled(selected.length == 1 && selected[0] < right.size() - 1);
    if (getButton("OK") != null)
    {
      // OK is disabled while no column would be shown.
      getButton("OK").setEnabled(right.size() > 0);
    }
  }

  /**
   * Shows the chosen columns in the chosen order.
   */
  protected void apply()
  {
    ContainerColumn[] all = container.model.getColumns();
    int[] order = new int[right.size()];
    for (int i = 0; i < right.size(); i++)
    {
      for (int c = 0; c < all.length; c++)
      {
        // Columns are matched by identity to their index in getColumns. Example: all [A, B, C] and
        // right [C, A] give order {2, 0}.
        if (all[c] == right.elementAt(i))
        {
          order[i] = c;
        }
      }
    }
    container.setColumnOrder(order);
  }
}
