/*
 * Holds ZParmRow rows in a Vector and shows them in a sortable table. Rows are added with addRow,
 * then createTable builds the model from them. Every later method reads model or zparmTable, so
 * createTable must run before any of them.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ObjectDataContainer;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import navigator.NavTrace;

class ListPanel extends JPanel {
    ListPanel() {
        CommonTrace trace = new NavTrace(this,"Constructor");
        data = new Vector();
    }

    DisplayZParmsDialog dialog;
    String name;
    Vector data;
    ObjectDataContainer zparmTable;
    JScrollPane scrollPane;
    ObjectDataSortableContainerModel model;

    /**
     * Column index arrays passed to the model's setColumnMap; createTable applies ipColumnMap.
     */
    static final int[] ipColumnMap = {0, 1, 2, 3},
                       macColumnMap = {2, 4, 5, 6};

    /**
     *  Adds an Element to the Vector.
    */
    void addRow(ZParmRow row) {
        data.addElement(row);
    }

    /**
     *  Creates the table.
    */
    public void createTable() {
        zparmTable = new ObjectDataContainer();
           zparmTable.setProfileKey("d390DisplayZParmsDialog");
        scrollPane = new JScrollPane(zparmTable);
        JPanel panel = CMDef.giveTableWhiteBackground(scrollPane, zparmTable);

        // The first row supplies the column definitions, so at least one row must be added before
        // this call; an empty data vector makes elementAt(0) throw.
        ObjectDataInterface saVal = (ObjectDataInterface)data.elementAt(0);

        model = new ObjectDataSortableContainerModel(
                                      data, saVal.getColumns(null));
        model.setColumnMap(ipColumnMap);
        zparmTable.setModel(model);

        invalidate();

        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    /**
     * Replaces the data in the list.
     */
    public void replaceData(Vector newData) {
        model.replaceData(newData);
    }

    /**
     * Uses the ip column map when true, the mac column map otherwise.
     */
    public void setColumnMap(boolean forDistributed) {
        if (forDistributed)
            model.setColumnMap(ipColumnMap);
        else
            model.setColumnMap(macColumnMap);
    }

    public void setSelectedRow(int row) {
        // The incoming index is converted with getVirtualRowIndex, and the converted index is used
        // both to select the row and to scroll to it.
        row = model.getVirtualRowIndex(row);
        zparmTable.setRowSelectionInterval(row, row);
        setRowVisible(row);
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public Object getValueAt(int row, int col) {
        return model.getValueAt(row, col);
    }

    public ListSelectionModel getSelectionModel() {
    	return zparmTable.getSelectionModel();
    }

    public void setRowVisible(int row) {
        Rectangle rect = zparmTable.getCellRect(row, 0, false);
        zparmTable.scrollRectToVisible(rect);
    }
}
