/*
 * Edits a container's multi-column sort using the two-list dialog of
 * ObjectDataContainerListsDialog. fillLists splits the display columns into the current keys and
 * the unused columns, the buttons edit the key list, and apply turns the key list back into
 * ColumnSortOrder entries. A key's direction is stored on the ContainerColumn object itself
 * through setIsAscending, so the renderer and the direction button both read it from there. The
 * methods here override the superclass's list, button and apply hooks.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

import navigator.NavStringPool;

/**
 * The sort dialog of a CommonContainer: the displayed columns are on the left, the sort keys
 * on the right, first key first, each with an arrow for its direction. Columns move across with
 * the two buttons (or a double click), keys move up and down with the arrows, and the direction
 * button (or a double click on a key) turns a key round. OK sorts the container; no keys
 * restores the order of the objects. The dialog shows itself when made.
 */
public class ObjectDataContainerSortDialog extends ObjectDataContainerListsDialog
{
  private JButton directionButton = new JButton();
  private SloshBucketListCellRenderer renderer = new SloshBucketListCellRenderer();

  public ObjectDataContainerSortDialog(JFrame parentFrame, CommonContainer container)
  {
    super(parentFrame, NavStringPool.get(257), "csort01", container);
    CommonTrace trace = CommonTrace.create(this, "ObjectDataContainerSortDialog()");
    // The icons must be loaded before ascIcon is used for the button below.
    renderer.loadIcons();
    rightList.setCellRenderer(renderer);
    leftList.setCellRenderer(renderer);
    // Several columns can be moved to the keys at once, but only one key can be selected, so up,
    // down and direction always act on a single key.
    leftList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    directionButton.setIcon(renderer.ascIcon);
    // All setup comes before open, because the dialog shows itself from there.
    open(directionButton);
    CommonTrace.exit(trace);
  }

  /**
   * The keys of the container's sort, as its displayed columns with their direction, and the
   * other displayed columns.
   */
  protected void fillLists()
  {
    ObjectDataSortableContainerModel model = container.model;
    ContainerColumn[] shown = model.getDisplayColumns();
    boolean[] used = new boolean[shown.length];
    ColumnSortOrder[] order = model.getSortOrder();
    for (int i = 0; order != null && i < order.length; i++)
    {
      // Each sort entry's number is taken as an index into the display columns. Out-of-range
      // entries and repeats of a column already used are dropped, so each column appears at most
      // once. For example, [2 descending, 0 ascending, 2 ascending] over 3 columns gives key 2
      // (descending), then key 0, and leaves column 1 on the left.
      int c = order[i].columnNumber;
      if (c >= 0 && c < shown.length && !used[c])
      {
        used[c] = true;
        shown[c].setIsAscending(order[i].isAscending);
        right.addElement(shown[c]);
      }
    }
    for (int i = 0; i < shown.length; i++)
    {
      if (!used[i])
      {
        // Columns outside the sort are reset to ascending, so a column moved over later starts
        // ascending.
        shown[i].setIsAscending(true);
        left.addElement(shown[i]);
      }
    }
  }

  /** A double click on a key turns it round. */
  protected void rightDoubleClicked()
  {
    turnKey();
  }

  private void turnKey()
  {
    ContainerColumn key = (ContainerColumn) rightList.getSelectedValue();
    if (key != null)
    {
      key.setIsAscending(!key.getIsAscending());
      rightList.repaint();
      updateButtons();
    }
  }

  protected void updateButtons()
  {
    addButton.setEnabled(leftList.getSelectedIndex() >= 0);
    int index = rightList.getSelectedIndex();
    removeButton.setEnabled(index >= 0);
    directionButton.setEnabled(index >= 0);
    // Up needs a key above the selected one and down a key below it; with 3 keys and index 2
    // selected, up is enabled and down is not.
    upButton.setEnabled(index > 0);
    downButton.setEnabled(index >= 0 && index < right.size() - 1);
    ContainerColumn key = (ContainerColumn) rightList.getSelectedValue();
    // With no key selected, the button shows the ascending icon.
    directionButton.setIcon((key == null || key.getIsAscending()) ? renderer.ascIcon
                                                                   : renderer.descIcon);
  }

  protected boolean otherAction(Object source)
  {
    if (source == directionButton)
    {
      turnKey();
      // Returning true marks the event as handled here.
      return true;
    }
    return false;
  }

  /**
   * Sorts the container by the keys.
   */
  protected void apply()
  {
    ObjectDataSortableContainerModel model = container.model;
    ContainerColumn[] shown = model.getDisplayColumns();
    ColumnSortOrder[] order = new ColumnSortOrder[right.size()];
    for (int i = 0; i < right.size(); i++)
    {
      // Each key is matched to a display column by identity, and the number stored is that
      // column's getMappedColumn value; a key not found among the display columns keeps -1.
      int column = -1;
      for (int c = 0; c < shown.length; c++)
      {
        if (shown[c] == right.elementAt(i))
        {
          column = model.getMappedColumn(c);
        }
      }
      order[i] = new ColumnSortOrder(column, ((ContainerColumn) right.elementAt(i)).getIsAscending());
    }
    // With no keys, an empty array is passed here, not null.
    container.setColumnSortOrder(order);
  }
}
