/*
 * Table of nickname column rows whose first model column holds a Boolean check flag. Every cell is
 * read-only, so a mouse click flips the flag instead of a cell editor. Each toggle rewrites the
 * row's object array and pushes it back through replaceRow, which selects the row before handing
 * the row object to chgRow. getCheckedRows and isAnyRowChecked then read those flags. Selection is
 * limited to one row, column reordering is off, and the viewport is 300 pixels wide and twelve
 * rows tall.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ObjectDataContainer;
import common.ObjectDataSortableContainerModel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.RepaintManager;

import navigator.NavTrace;

/**
 * This Class represents a placeholder for the nickname columns (name + datatype).
 * 
 * @see             ObjectDataContainer
 */

public class NicknameCreateContainer extends ObjectDataContainer {

  public NicknameCreateContainer(ObjectDataSortableContainerModel model) {
    super(model);
    CommonTrace trace = new NavTrace(this, "NicknameCreateContainer(ObjectDataSortableContainerModel()");
    getTableHeader().setReorderingAllowed(false);
    setShowGrid(false);
    setPreferredScrollableViewportSize(new Dimension(300, 12*getRowHeight()));
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    addMouseListener(this);               // for checkboxes
    trace.x();
  }

  /**
   * The click is mapped to a model column so that only a hit on the check column toggles anything.
   * A row of -1 means the click fell below the last row. For example, clicking a row whose flag is
   * false stores true and replaces that row.
   */
  public void mouseClicked(MouseEvent event) {
    CommonTrace trace = new NavTrace(this, "mouseClicked(MouseEvent)");
    int column = getColumnModel().getColumnIndexAtX(event.getX());
    int row = rowAtPoint(event.getPoint());
    column = convertColumnIndexToModel(column);
    if (row > -1 && column == 0) {                                                    //column == 0
            NicknameCreateRowObject currRow = (NicknameCreateRowObject)getObjectAt(row);
      if (currRow != null) {
                boolean value = !((Boolean)getValueAt(row, 0)).booleanValue();
        Object[] tmpObj = currRow.getObject();
        tmpObj[0] = new Boolean(value);
        currRow.setObject(tmpObj);
        replaceRow(row, currRow);
      }
    }
    trace.x();
  }

  /**
   * Removes rows from the last index down, so that each removal does not shift the rows still
   * waiting to be removed.
   */
  public void removeAllRows() {
    CommonTrace trace = new NavTrace(this, "removeAllRows()");
    for (int rowIndex = getModel().getRowCount() - 1; rowIndex >= 0; rowIndex--)
            removeRow(rowIndex);
    trace.x();
  }

  public void removeRow(int i) {
    CommonTrace trace = new NavTrace(this, "removeRow(int)");
    ((ObjectDataSortableContainerModel)getModel()).remove(getObjectAt(i));
    trace.x();
  }

  public void replaceRow(int i, NicknameCreateRowObject j) {
    CommonTrace trace = new NavTrace(this, "replaceRow(int, NicknameCreateRowObject)");
    getSelectionModel().setSelectionInterval(i, i);
    chgRow(j);
    trace.x();
  }

  public void repaintIt() {
    CommonTrace trace = new NavTrace(this, "repaintIt()");
    RepaintManager.currentManager(this).markCompletelyDirty(this);
    trace.x();
  }

  public boolean isAnyRowChecked() {
    if (getCheckedRows().size() > 0)
      return true;
    return false;
  }

  /**
   * Returns the rows' backing object arrays rather than the row objects, and element 0 of each
   * array must be a Boolean.
   */
  public Vector getCheckedRows() {
    CommonTrace trace = new NavTrace(this, "getCheckedRows()");
    Vector v = new Vector();
    for (int i=0; i<getRowCount(); i++) {
      Object[] tmpObj = ((NicknameCreateRowObject) getObjectAt(i)).getObject();
      if ((Boolean)tmpObj[0])
        v.addElement(tmpObj);
    }
    trace.x();
    return v;
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Takes the class of the value in the first row, so the Boolean check column is reported as
   * Boolean.
   */
  public Class getColumnClass(int columnIndex) {
    return getValueAt(0, columnIndex).getClass();
  }
}
