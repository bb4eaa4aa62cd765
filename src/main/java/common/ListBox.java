/*
 * Wraps an AssistList in a scroll pane and gives it an item-and-index interface. The list draws
 * its items from the model in the items field, so every add, replace and remove goes through that
 * model. The selection calls pass straight through to the list.
 */
package common;

import com.ibm.db2.tools.common.AssistList;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * A scrolling list of text items with the methods of an AWT List (addItem, getItem, select,
 * getSelectedItems ...). The list itself (getList) is an AssistList, so a list that must have
 * items, or a selection, shows the error border while it has none.
 */
public class ListBox extends JPanel
{
  /**
   * The model the list shows; all item changes go through it so the list redraws.
   */
  protected DefaultListModel items = new DefaultListModel();
  protected AssistList list;

  public ListBox()
  {
    // By default it shows four rows, allows a single selection and requires neither items nor a
    // selection.
    this(false, false, 4, false);
  }

  /**
   * @param rows the number of rows shown
   * @param multipleMode whether several items can be selected
   */
  public ListBox(int rows, boolean multipleMode)
  {
    this(false, false, rows, multipleMode);
  }

  /**
   * @param required whether the list must have items
   * @param selectionRequired whether an item must be selected
   * @param rows the number of rows shown
   * @param multipleMode whether several items can be selected
   */
  public ListBox(boolean required, boolean selectionRequired, int rows, boolean multipleMode)
  {
    super(new BorderLayout());
    list = new AssistList(required, selectionRequired);
    list.setModel(items);
    list.setVisibleRowCount(rows);
    list.setSelectionMode(multipleMode ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                       : ListSelectionModel.SINGLE_SELECTION);
    add(new JScrollPane(list), BorderLayout.CENTER);
  }

  public JList getList()
  {
    return list;
  }

  public void setSelectionMode(int mode)
  {
    list.setSelectionMode(mode);
  }

  public void addItem(String item)
  {
    items.addElement(item);
  }

  public String getItem(int index)
  {
    // Throws for an index outside the model; String.valueOf also turns a null element into "null".
    return String.valueOf(items.elementAt(index));
  }

  /**
   * Removes the item at the index.
   */
  public void delItem(int index)
  {
    items.removeElementAt(index);
  }

  public void replaceItem(String item, int index)
  {
    // The selection state is read before the replacement, and the index is selected again
    // afterwards if it had been selected.
    boolean selected = list.isSelectedIndex(index);
    items.setElementAt(item, index);
    if (selected)
    {
      list.addSelectionInterval(index, index);
    }
  }

  public int getItemCount()
  {
    return items.size();
  }

  public String[] getItems()
  {
    String[] result = new String[items.size()];
    for (int i = 0; i < result.length; i++)
    {
      result[i] = getItem(i);
    }
    return result;
  }

  /**
   * Replaces the items with the texts of the vector's elements.
   */
  public void setVector(Vector vector)
  {
    items.removeAllElements();
    // A null vector leaves the list empty instead of failing.
    for (int i = 0; vector != null && i < vector.size(); i++)
    {
      items.addElement(String.valueOf(vector.elementAt(i)));
    }
  }

  /**
   * Removes all items.
   */
  public void clear()
  {
    items.removeAllElements();
  }

  /**
   * Selects the item at the index (added to the selection of a multiple-mode list) and shows it.
   */
  public void select(int index)
  {
    // An index outside the items is ignored without error.
    if (index < 0 || index >= items.size())
    {
      return;
    }
    // In single mode the item replaces the current selection; in any other mode it is added to the
    // selection.
    if (list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
    {
      list.setSelectedIndex(index);
    }
    else
    {
      list.addSelectionInterval(index, index);
    }
    list.ensureIndexIsVisible(index);
  }

  public int getSelectedIndex()
  {
    return list.getSelectedIndex();
  }

  public int[] getSelectedIndices()
  {
    return list.getSelectedIndices();
  }

  /**
   * Returns the text of the first selected item, or null.
   */
  public String getSelectedItem()
  {
    int index = list.getSelectedIndex();
    // -1 from the list, meaning no selection, becomes null.
    return (index < 0) ? null : getItem(index);
  }

  public String[] getSelectedItems()
  {
    // The texts come back in index order, whatever order the items were selected in.
    int[] indices = list.getSelectedIndices();
    String[] result = new String[indices.length];
    for (int i = 0; i < indices.length; i++)
    {
      result[i] = getItem(indices[i]);
    }
    return result;
  }

  public boolean isSelectionEmpty()
  {
    return list.isSelectionEmpty();
  }

  public void clearSelection()
  {
    list.clearSelection();
  }

  public void addListSelectionListener(ListSelectionListener listener)
  {
    list.addListSelectionListener(listener);
  }

  public void removeListSelectionListener(ListSelectionListener listener)
  {
    list.removeListSelectionListener(listener);
  }

  public void setEnabled(boolean enabled)
  {
    // The panel and the list are enabled together, so a disabled box also stops list selection.
    super.setEnabled(enabled);
    list.setEnabled(enabled);
  }
}
