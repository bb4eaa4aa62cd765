/*
 * Serves a Vector of row Vectors to a table, where each inner Vector holds one row's column values
 * in column order. No cell is editable. The ...Sorted accessors go through the table given to
 * setTable, so that call must come first.
 */
package db2_390;

import common.AbstractContainerModel;
import common.BasicContainer;
import common.ContainerColumn;

import java.util.Vector;

/**
 * Custom Table model for the quiesce table.
 */
class TbspQuiesceTableModel extends AbstractContainerModel {

    protected BasicContainer theSortTable;

    int rowPressedAt = -1, colPressedAt = -1;

    private int usedBy;

    int theSpaceNameCol = 0; 
    
    Vector vecRows;
    Vector the_origVec;

    protected TbspQuiesceTableModel(Vector vecRows,ContainerColumn[] headers, int usedBy) {

        super(headers);
        this.usedBy = usedBy;
        this.vecRows = vecRows;
    }

    protected void setTable(BasicContainer theSortTable) {
    	this.theSortTable = theSortTable;

    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Despite the name, every row is added, not only selected ones. Each row's value in column 0
     * is wrapped in its own Vector and appended to the caller's vector, in unsorted model order.
     */
    public void getAllSelSpaces(Vector retchangedVec) {

        Vector temp;
        String theSpace;

        int sz = vecRows.size();
        for (int i = 0; i < sz; i++) {
            temp = new Vector();
            theSpace = (String) getValueAt(i, theSpaceNameCol);
            temp.addElement(theSpace);
            retchangedVec.addElement(temp);
        }

        return;
    }

    /**
     * Returns the number of rows contained in the model.
     * @return the number of rows contained in the model
     */
    public int getRowCount() {
        return vecRows.size();
    }

    /**
     * Every element of vecRows must be a Vector, or the cast throws ClassCastException.
     */
    public Object getValueAt(int nRow, int nCol) {
        return ((Vector) vecRows.elementAt(nRow)).elementAt(nCol);
    }

    /**
     * Reads through the sorting table, so the row index is in displayed order. If setTable has not
     * been called, this throws NullPointerException.
     */
    public Object getValueAtSorted(int nRow, int nCol) {
    	 return theSortTable.getValueAt(nRow, nCol);
     }


    public void setValueAt(Object oValue, int nRow, int nCol) {
        ((Vector) vecRows.elementAt(nRow)).setElementAt(oValue, nCol);
    }

    public void setValueAtSorted(Object oValue, int nRow, int nCol) {

    	theSortTable.setValueAt(oValue, nRow, nCol);
   }
    
    public Vector getChangedValues() {
    	Vector ret = new Vector();
    	getAllSelSpaces(ret);	
    	return ret;    	
    }

}
