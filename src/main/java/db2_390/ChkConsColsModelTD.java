package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

/**
 * Each row is a Vector of name, condition, alter flag and original-index string. Only the first
 * two appear as columns.
 */
public class ChkConsColsModelTD extends AbstractContainerModel implements
		D391StringPoolValues {
	// column headings
	private static final String strConstraintName =D391StringPool.get(509);
	private static final String strCheckCondition =D391StringPool.get(510);

	static final ContainerColumn ChkConsColumns[] = { //
			new ContainerColumn(strConstraintName, String.class, 8), // column 0
			new ContainerColumn(strCheckCondition, String.class, 32) // column 1
	};
	private Vector theVector = new Vector();
	private ChkConsColsTableTD theTable;
	private static int tot_no_cols = 4; //number of elements in an empty row

	protected ChkConsColsModelTD() {
		super(ChkConsColumns);
	}

	protected void setTable(ChkConsColsTableTD theTable) {
		this.theTable = theTable;
	}

	/**
	 * The table is read-only. Edits go through AddChkConsTDDialog.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public int getRowCount() {
		return theVector.size();
	}

	/**
	 * return one row
	 * 
	 * @param inRow
	 * @return Vector
	 */
	public Vector getRow(int inRow) {
		return (Vector) theVector.elementAt(inRow);
	}//getRow

	public Object getValueAt(int row, int column) {
		return ((Vector) theVector.elementAt(row)).elementAt(column);
	}

	public void setValueAt(Object zedValue, int row, int column) {
		((Vector) theVector.elementAt(row)).setElementAt(zedValue, column);
		fireTableDataChanged();
	}

	/**
	 * Insert a row into the position defined by row
	 * @param inRow row number for insert
 	 * @param rowData Vector of elements for the row
	 */
	public void insertRow(int inRow, Vector rowData) {
		theVector.insertElementAt(rowData, inRow);
		fireTableDataChanged();
	}//insertRow

	public void doneUpdateRows() {
		fireTableDataChanged();
	}

	/**
	 * No change event is fired. The caller must call doneUpdateRows afterwards.
	 */
	public void addEmptyRows(int nCount) {
		for (int k = 0; k < nCount; k++) {
			Vector aRowVector = new Vector();
			for (int i = 0; i < tot_no_cols; i++) {
				aRowVector.addElement("");
			}
			theVector.addElement(aRowVector);
		}
	}//addEmptyRows

	/** add rows to end */
	public void addRows(Vector rows) {
		// Rows are appended without an event, as populateData does before calling doneUpdateRows.
		int size;
		int i;
		size = rows.size();
		for (i = 0; i < size; i++) {
			theVector.addElement((Vector) rows.elementAt(i));
		}
	}

	/**
	 * addRow Add a row to end
	 */
	public void addRow(Vector rowVector) {
		theVector.addElement(rowVector);
		theVector.size();
		fireTableDataChanged();
	} //addRow

	/**
	 * The row is replaced in place. insertRow fires the single change event.
	 */
	public void changeRow(Vector theRow, int row) {
		theVector.removeElementAt(row);
		insertRow(row, theRow);
	}//changeRow

	public void removeRow(int row) {
		theVector.removeElementAt(row);
		fireTableDataChanged();
	}

		public String getChkCName(int row) {
			return (String) getValueAt(row, 0);
		}

	/**
	 * The setters below change the row but fire no event.
	 */
	public void setChkCName(String name, int row) {
		((Vector) theVector.elementAt(row)).setElementAt(name, 0);
	}

	public String getChkConstraint(int row) {
		return (String) getValueAt(row, 1);
	}
	
	public void setChkConstraint(String constraint,int row){
		((Vector)theVector.elementAt(row)).setElementAt(constraint, 1);
	}

	/**
	 * getAlterFlag
	 * @param row
	 * @return Changed - C, Unchanged - U, Add - N
	 */
	public String getAlterFlag(int row) {
		return (String)getValueAt(row, 2);
	}

	/**
	 * @param alterFlag Changed - C, Unchanged - U, Add - N
	 * @param row
	 */
	public void setAlterFlag(String alterFlag, int row) {
		((Vector) theVector.elementAt(row)).setElementAt(alterFlag, 2);
	}
	
	public String getOrigIndex(int row) {
		return (String)getValueAt(row, 3);
	}

	/**
	 * Empty or blank text gives -1, meaning the row is not an original constraint. Non-numeric
	 * text throws NumberFormatException.
	 */
	public int getOrigIndexInt(int row) {
		int res;
		String tmp = getOrigIndex(row).trim(); 
		if (tmp.length()>0) res = Integer.parseInt(tmp);
		else res=-1;
		return res;
	}
	/**
	 * @param origIndex index in the original check constraint vector
	 * @param row
	 */
	public void setOrigIndex(String origIndex, int row) {
		((Vector) theVector.elementAt(row)).setElementAt(origIndex, 3);
	}
} // end ChkConsColsModelTD
