/*
 * Fills the per-row column and operator combo boxes of a locate filter panel from catalog columns.
 * setColumns(String) picks a class name, fetches that class's catalog columns and passes them to
 * setColumns(String, columns). With null columns it empties every row. With columns it fills each
 * row either from saved prefilter criteria or with default choices. Both updateColumns versions
 * detach the panel's listeners, rebuild the row, apply the selection and then re-attach the
 * listeners, so changes made by code do not send events back to the panel. createFilterEntry
 * rebuilds one row's operator list to suit the column's type and restores the row's previous
 * operator where that operator is still allowed.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;

import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import navigator.FilterInterface;
import navigator.LocateAux;
import navigator.LocateCannedPanel;
import navigator.LocateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterCriterion;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.ObjectCollection;

public class LocateCannedPanelVW extends LocateCannedPanel {

    public LocateCannedPanelVW(FilterInterface obj,
                               int numRows,
                               String[][] stringTable,
                               boolean prefilter,
                               boolean changingFilterProperties,
                               boolean changingCustomProperties,
                               boolean allowWildCard) {
        super(obj,
              numRows,
              stringTable,
              prefilter,
              changingFilterProperties,
              changingCustomProperties,
              allowWildCard,
              false,
              3,
              null);
        // Both constructors give the panel the same fixed preferred size of 500 by 225 pixels.
        setPreferredSize(new Dimension(500, 225));
    }

    public LocateCannedPanelVW(FilterInterface obj,
                               int numRows,
                               String[][] stringTable,
                               boolean prefilter,
                               boolean changingFilterProperties,
                               boolean changingCustomProperties,
                               boolean allowWildCard,
                               boolean changingColumnProperties,
                               Hashtable colProcHash) {
        // Unlike the first constructor, this one passes its own column-properties flag and column
        // table through, instead of false and null.
        super(obj,
              numRows,
              stringTable,
              prefilter,
              changingFilterProperties,
              changingCustomProperties,
              allowWildCard,
              changingColumnProperties,
              3,
              colProcHash);
        setPreferredSize(new Dimension(500, 225));
    }

    public void setColumns(String objectType) {
        NavCatalogColumn[] allColumns = null;
        String classname;
        // The class name comes from one of three cases: a collection's string table lookup, a
        // string table lookup for a locate object, or the object's own class name.
        if (obj instanceof ObjectCollection) {
            classname = LocateAux.getObjTypeFromName((ObjectCollection) obj, stringTable, objectType);
        }
        else if (obj instanceof LocateInterface && stringTable != null)
            classname = LocateAux.getObjTypeFromName(stringTable, objectType);
        else
            classname = obj.getClass().getName();
        // The generic catalog column result is cast to NavCatalogColumn[], which
        // setColumns(String, columns) needs.
        allColumns = (NavCatalogColumn[]) obj.getCatalogColumns(obj, classname);
        setColumns(objectType, allColumns);
   }

    public void setColumns(String objectType, NavCatalogColumn[] columns) {
        CommonTrace ct = new NavTrace(this, "setColumns");
        allCols = columns;
        // Null columns reset every row: the saved data types are cleared, both combo boxes are
        // emptied and noColList is set.
        if (allCols == null) {
            for (int row = 0; row < numberOfRows; row++) {
                 prevColDataTypes[row] = null;
            }
            // Clear all comboboxes.
            for (int row = 0; row < numberOfRows; row++) {
                JComboBox columnEntry = columnCBXs[row];
                // The listener is removed before removeAllItems so that clearing the box does not
                // fire item events. In this branch the listeners stay detached until a later
                // updateColumns call adds them back.
                columnEntry.removeItemListener(thisPanel);
                if (columnEntry.getItemCount() > 0){
                    columnEntry.removeAllItems();
                }
                JComboBox opEntry = opCBXs[row];
                opEntry.removeItemListener(thisPanel);
                if (opEntry.getItemCount() > 0) {
                    opEntry.removeAllItems();
                }

            }
            noColList = true;
        }
        else {
            // setColumns was called with non-null columns
            NavFilterCriteria fc = null;
            // Saved criteria are read only when filter properties are being changed or
            // prefiltering is on. In those cases obj must be a NavObject for the cast to work.
            if (changingFilterProperties || prefilter)
                fc = ((NavObject) obj).getPrefilterCriteria();
            int size = 0;
            if (fc != null)
                size = fc.numberOfCriteria();
            // Saved criteria are reused only when there are at least as many criteria as rows. For
            // example, 3 rows with 2 criteria take the default branch instead.
            if ((fc != null) && (size > 0) && (numberOfRows <= size)) {
                // show previous criteria
                for (int i = 0; i < numberOfRows; i++) {
                    updateColumns(i, allCols, fc);
                }
                // The all/any radio buttons follow the saved AND/OR setting.
                if (fc.isAndOperator())
                    allBtn.setSelected(true);
                else
                    anyBtn.setSelected(true);
            }
            else {
                // no previous criteria
                for (int i = 0; i < numberOfRows; i++) {
                     updateColumns(i, allCols);
                }
            }
            noColList = false;
        }
        ct.x();
    }

    // This version is called when there are no previous filter criteria
    protected void updateColumns(int row, NavCatalogColumn[] columns) {
        CommonTrace ct = new NavTrace(this, "updateColumns(1)");
        JComboBox columnEntry = columnCBXs[row];
        columnEntry.removeItemListener(thisPanel);
        if (columnEntry.getItemCount() > 0)
            columnEntry.removeAllItems();
        // size counts every catalog column, including null columns and columns that are not filter
        // columns.
        int size = columns.length;
        // build column list
        colMap.removeAllElements();
        // colMap maps each combo position to its index in columns. For example, with [A filter, B
        // not filter, C filter] the combo holds A and C, and colMap holds 0 and 2.
        for (int i = 0; i < size; i++) {
            if (columns[i] != null && columns[i].isFilterColumn()) {
                columnEntry.addItem(columns[i].getColumnName());
                Integer colIndex = new Integer(i);
                colMap.addElement(colIndex);
            }
        }
        // adjust combobox size
        if (size == 1) {
            Dimension d = columnEntry.getPreferredSize();
            d.width++;
            columnEntry.setPreferredSize(d);
        }
        // Row i selects the i-th filter column by default, so the rows start on different columns.
        // With 2 filter columns and 3 rows, row 2 gets an added blank entry and selects it.
        if (row < colMap.size())
            columnEntry.setSelectedIndex(row);
        else {
            // No column left for this row, add and select an empty entry
            columnEntry.addItem("");
            columnEntry.setSelectedIndex(columnEntry.getItemCount() - 1);
        }
        // The listener is still detached at this point, so the row's column state is refreshed by
        // a direct call before the listener is added back.
        columnItemStateChanged(row);
        columnEntry.addItemListener(thisPanel);
        ct.x();
    }

    // This version is called when previous filter criteria exist
    protected void updateColumns(int row, NavCatalogColumn[] columns, NavFilterCriteria fc) {
	CommonTrace ct = new NavTrace(this, "updateColumns(2)");
	JComboBox columnEntry = columnCBXs[row], opEntry = opCBXs[row];
	JTextComponent valueEntry = valueTFs[row];
	// Rows with no matching saved criterion are left as they are.
	if (fc.getFilterCriteria().size() > row) {
	    NavFilterCriterion filterCriterion = fc.getFilterCriterion(row);
	    ContainerColumn c_column = filterCriterion.column;
	    columnEntry.removeItemListener(thisPanel);
	    opEntry.removeItemListener(thisPanel);
	    // The value field's document listener is also detached, so the setText call below does not
	    // report a change.
	    valueEntry.getDocument().removeDocumentListener(thisPanel);
	    if (columnEntry.getItemCount() > 0)
		columnEntry.removeAllItems();
	    int size = columns.length;
	    //build column list
	    colMap.removeAllElements();
	    for (int i = 0; i < size; i++) {
		if (columns[i] != null && columns[i].isFilterColumn()) {
		    columnEntry.addItem(columns[i].getColumnName());
		    Integer colIndex = new Integer(i);
		    colMap.addElement(colIndex);
		}
	    }
	    ct.write("colMap size=" + colMap.size());
	    // adjust combobox size
	    if (size == 1) {
		Dimension d = columnEntry.getPreferredSize();
		d.width++;
		columnEntry.setPreferredSize(d);
	    }
	    String s = c_column.getColumnName();
	    // A saved criterion with an empty column name adds a blank item, so that setSelectedItem
	    // can select it.
	    if (s.equals(""))
		columnEntry.addItem(s);
	    columnEntry.setSelectedItem(s);
	    // The row is refreshed for the restored column before the saved operator and value are
	    // applied to it.
	    columnItemStateChanged(row);
	    opEntry.setSelectedItem(filterCriterion.op);
	    valueEntry.setText(filterCriterion.value);
	    valueEntry.getDocument().addDocumentListener(thisPanel);
	    opEntry.addItemListener(thisPanel);
	    // Listeners are added back only after the column, operator and value have all been set.
	    columnEntry.addItemListener(thisPanel);
	}
	ct.x();
    }

    protected void createFilterEntry(NavCatalogColumn c_column, int row) {
        String prevOp = prevOps[row];
        // The operator box uses an action listener here rather than an item listener. It is
        // detached while the list is rebuilt and restored at the end.
        opCBXs[row].removeActionListener(thisPanel);
	if (opCBXs[row].getItemCount() > 0)
            opCBXs[row].removeAllItems();
        Class clazz = c_column.getColumnClass();
        String interClazz = c_column.getColumnName();
        // These columns only support equality operators
        if (interClazz.equals(DVW1StringPool.get(114))
                || interClazz.equals(DVW1StringPool.get(107))
                || interClazz.equals(DVWStringPool.get(509))) {
            opCBXs[row].addItem("=");
            opCBXs[row].addItem("<>");
        }
        else {
            // NavObject columns are treated as strings, so they also offer LIKE and NOT LIKE.
            if (clazz == NavObject.class)
                clazz = String.class;
            if (clazz == String.class) {
                // Only allow like/not like for these.
                opCBXs[row].addItem("LIKE");
                opCBXs[row].addItem("NOT LIKE");
            }
            opCBXs[row].addItem("=");
            opCBXs[row].addItem("<>");
            opCBXs[row].addItem("<");
            opCBXs[row].addItem("<=");
            opCBXs[row].addItem(">");
            opCBXs[row].addItem(">=");
            opCBXs[row].addItem("IS NULL");
            opCBXs[row].addItem("IS NOT NULL");
            // The BETWEEN and IN operators appear only when bit value 2 is set in predOperator.
            if ((predOperator & 2) != 0) {
                opCBXs[row].addItem("BETWEEN");
                opCBXs[row].addItem("NOT BETWEEN");
                opCBXs[row].addItem("IN");
                opCBXs[row].addItem("NOT IN");
            }
	}
        // The previous operator is selected again unless it is LIKE or NOT LIKE on a column that
        // is not a string. For example, a previous "LIKE" on an Integer column keeps the first
        // item "=", and prevOps[row] becomes "=".
        if (prevOp != null && !prevOp.equals("") && (!prevOp.equals("LIKE") && !prevOp.equals("NOT LIKE") || clazz == String.class))
            opCBXs[row].setSelectedItem(prevOp);
        else
            prevOps[row] = (String) opCBXs[row].getSelectedItem();
        opCBXs[row].addActionListener(thisPanel);
        // Listeners of the panel are told that the filter entry changed.
        firePanelChange();
    }

    /**
     * Returns true only for the pairs Integer/Float and Float/Integer. Identical types, such as
     * Integer/Integer, return false.
     */
    protected boolean compatibleType(Class prevColType, Class colType) {
        if ((prevColType == Integer.class && colType == Float.class) || (prevColType == Float.class && colType == Integer.class))
            return true;
        return false;
    }

}
