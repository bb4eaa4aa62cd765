/*
 * Table of ObjectDataInterface rows. Every public method first resolves the object model through
 * objectModel: either the table model itself or the model under a BasicContainerSorter. It maps
 * between table rows (what is shown) and model rows with toObjectRow and toTableRow, changes the
 * model, then sets the selection in table rows. With any other model, the methods do nothing,
 * return null or return an empty result. The mouse methods are empty hooks.
 */
package common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A BasicContainer whose rows are ObjectDataInterface objects. Its model is an
 * ObjectDataContainerModelInterface (an ObjectDataContainerModel or an
 * ObjectDataSortableContainerModel), or a BasicContainerSorter around an ObjectDataContainerModel.
 * Rows can be read as objects and added, inserted, changed, removed and moved up or down.
 * <p>
 * The container is a mouse listener that does nothing; subclasses that react to clicks on their
 * rows override its methods and add themselves as mouse listener.
 */
public class ObjectDataContainer extends BasicContainer implements MouseListener
{
  public ObjectDataContainer()
  {
    super();
  }

  public ObjectDataContainer(AbstractContainerModel model)
  {
    super(model);
  }

  public ObjectDataContainer(AbstractContainerModel model, String profileKey)
  {
    super(model, profileKey);
  }

  /**
   * Returns the object model and whether its rows must be translated from the sorter's rows.
   */
  private ObjectDataContainerModelInterface objectModel()
  {
    TableModel model = getModel();
    if (model instanceof ObjectDataContainerModelInterface)
    {
      return (ObjectDataContainerModelInterface) model;
    }
    // This covers a sorter wrapped around an object model; toObjectRow and toTableRow apply the
    // same test, so rows are translated exactly in this case.
    if (model instanceof BasicContainerSorter
        && ((BasicContainerSorter) model).getModel() instanceof ObjectDataContainerModelInterface)
    {
      return (ObjectDataContainerModelInterface) ((BasicContainerSorter) model).getModel();
    }
    return null;
  }

  /**
   * Turns a row of the table into a row of the object model.
   */
  private int toObjectRow(int row)
  {
    TableModel model = getModel();
    // When the model itself implements the interface, rows are used as they are; only the sorter
    // case maps a shown row to the model row the sorter puts there.
    if (!(model instanceof ObjectDataContainerModelInterface) && model instanceof BasicContainerSorter)
    {
      return ((BasicContainerSorter) model).getTrueRowIndex(row);
    }
    return row;
  }

  /**
   * Turns a row of the object model into a row of the table.
   */
  private int toTableRow(int row)
  {
    TableModel model = getModel();
    if (!(model instanceof ObjectDataContainerModelInterface) && model instanceof BasicContainerSorter)
    {
      return ((BasicContainerSorter) model).getVirtualRowIndex(row);
    }
    return row;
  }

  /**
   * Returns the object shown at the row, or null.
   */
  public ObjectDataInterface getObjectAt(int row)
  {
    ObjectDataContainerModelInterface model = objectModel();
    // The row is checked against the table's row count, so -1 from getSelectedRow gives null.
    if (model == null || row < 0 || row >= getRowCount())
    {
      return null;
    }
    return model.getObjectAt(toObjectRow(row));
  }

  /**
   * Returns the list of objects, in the order they were given.
   */
  public Vector getObjects()
  {
    ObjectDataContainerModelInterface model = objectModel();
    // An empty vector rather than null lets callers iterate without a check.
    return (model == null) ? new Vector() : model.getObjects();
  }

  /**
   * Returns the objects of the selected rows, in row order.
   */
  public ObjectDataInterface[] getSelectedObjects()
  {
    int[] rows = getSelectedRows();
    Vector found = new Vector();
    for (int i = 0; i < rows.length; i++)
    {
      ObjectDataInterface object = getObjectAt(rows[i]);
      // Rows with no object are left out, so the array can be shorter than the selection.
      if (object != null)
      {
        found.addElement(object);
      }
    }
    ObjectDataInterface[] result = new ObjectDataInterface[found.size()];
    found.copyInto(result);
    return result;
  }

  /**
   * Shows a new list of objects.
   */
  public void replaceData(Vector objects)
  {
    ObjectDataContainerModelInterface model = objectModel();
    if (model != null)
    {
      model.replaceData(objects);
    }
  }

  /**
   * Appends the object and selects its row.
   */
  public void addRow(ObjectDataInterface object)
  {
    ObjectDataContainerModelInterface model = objectModel();
    if (model == null)
    {
      return;
    }
    model.add(object);
    // getRowOf gives a model row, which is converted for selection; selectRow ignores a row that
    // is out of range.
    selectRow(toTableRow(model.getRowOf(object)));
  }

  /**
   * Inserts the object before the selected row (at the end when none is selected) and selects
   * it.
   */
  public void insertRow(ObjectDataInterface object)
  {
    ObjectDataContainerModelInterface model = objectModel();
    if (model == null)
    {
      return;
    }
    int row = getSelectedRow();
    // -1 is passed when no row is selected, which by the method's contract appends the object;
    // otherwise the selected table row is converted to a model row.
    model.insert((row < 0) ? -1 : toObjectRow(row), object);
    selectRow(toTableRow(model.getRowOf(object)));
  }

  /**
   * Puts the object in place of the object of the selected row.
   */
  public void chgRow(ObjectDataInterface object)
  {
    chgRow(object, getSelectedRow());
  }

  /**
   * Puts the object in place of the object shown at the row.
   */
  public void chgRow(ObjectDataInterface object, int row)
  {
    ObjectDataContainerModelInterface model = objectModel();
    if (model == null || row < 0 || row >= getRowCount())
    {
      return;
    }
    // The selection is taken before the change and put back after it, so changing a row keeps what
    // the user had selected.
    int[] selected = getSelectedRows();
    model.set(toObjectRow(row), object);
    reselect(selected);
  }

  /**
   * Removes the selected rows. The row after them is selected; when the table is empty the
   * given change and remove buttons (either may be null) are disabled.
   */
  public void removeRow(JButton changeButton, JButton removeButton)
  {
    ObjectDataContainerModelInterface model = objectModel();
    if (model == null)
    {
      return;
    }
    if (isEditing())
    {
      // A pending edit is committed before rows are removed, while its row still exists.
      getCellEditor().stopCellEditing();
    }
    int[] rows = getSelectedRows();
    if (rows.length == 0)
    {
      return;
    }
    // The objects are collected first and removed by identity. Removing by row would shift later
    // rows: with rows 1 and 2 selected, removing row 1 makes the old row 2 become row 1.
    Vector doomed = new Vector();
    for (int i = 0; i < rows.length; i++)
    {
      doomed.addElement(getObjectAt(rows[i]));
    }
    for (int i = 0; i < doomed.size(); i++)
    {
      model.remove(doomed.elementAt(i));
    }
    // The first selected row is handed on; afterRemove clamps it. Example: 5 rows with rows 3 and
    // 4 removed leaves 3 rows, and row min(3, 2) = 2 is selected.
    afterRemove(rows[0], changeButton, removeButton);
  }

  /**
   * Removes the object's row, then selects and enables as removeRow(JButton, JButton) does.
   */
  public void removeRow(ObjectDataInterface object, JButton changeButton, JButton removeButton)
  {
    ObjectDataContainerModelInterface model = objectModel();
    if (model == null)
    {
      return;
    }
    // The row is looked up before removing; -1 means the object is not shown, and nothing happens.
    int row = toTableRow(model.getRowOf(object));
    if (row < 0)
    {
      return;
    }
    model.remove(object);
    afterRemove(row, changeButton, removeButton);
  }

  private void afterRemove(int row, JButton changeButton, JButton removeButton)
  {
    int count = getRowCount();
    if (count > 0)
    {
      // The row is clamped to the last row, for when the removed rows were at the end.
      selectRow(Math.min(row, count - 1));
    }
    else
    {
      clearSelection();
      if (changeButton != null)
      {
        changeButton.setEnabled(false);
      }
      if (removeButton != null)
      {
        removeButton.setEnabled(false);
      }
    }
  }

  /**
   * Moves the selected row up one place; the first row stays where it is.
   */
  public void upRow()
  {
    moveRow(-1);
  }

  /**
   * Moves the selected row down one place; the last row stays where it is.
   */
  public void downRow()
  {
    moveRow(1);
  }

  private void moveRow(int by)
  {
    ObjectDataContainerModelInterface model = objectModel();
    int row = getSelectedRow();
    int target = row + by;
    // A move that would leave the table, such as up from row 0 or down from the last row, or a
    // move with no selection, does nothing.
    if (model == null || row < 0 || target < 0 || target >= getRowCount())
    {
      return;
    }
    if (isEditing())
    {
      getCellEditor().stopCellEditing();
    }
    // The swap happens in model rows; the target is then selected as a table row.
    model.swapRows(toObjectRow(row), toObjectRow(target));
    selectRow(target);
  }

  private void selectRow(int row)
  {
    if (row >= 0 && row < getRowCount())
    {
      getSelectionModel().setSelectionInterval(row, row);
      // The selected row is scrolled into view, so an added or moved row is visible.
      scrollRectToVisible(getCellRect(row, 0, true));
    }
  }

  private void reselect(int[] rows)
  {
    ListSelectionModel selection = getSelectionModel();
    selection.clearSelection();
    for (int i = 0; i < rows.length; i++)
    {
      // Saved rows past the current row count are skipped.
      if (rows[i] < getRowCount())
      {
        selection.addSelectionInterval(rows[i], rows[i]);
      }
    }
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }
}
