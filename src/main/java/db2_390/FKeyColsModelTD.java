/*
 * Holds foreign-key definitions as rows in a vector of vectors, backing an FKeyColsTableTD. Six
 * columns are displayed, but each row carries nine cells: cell 7 holds the row's original index
 * and cell 8 an alter flag, each reached through its own accessors. Column-name lists are stored
 * in one cell as comma-joined strings and split back into vectors through CMUtil. Whole-row
 * changes fire a data-changed event, while the per-cell setters and the bulk adders do not, so
 * callers follow those with doneUpdateRows or another firing call.
 */
package db2_390;

import common.AbstractContainerModel;
import common.CMUtil;
import common.ContainerColumn;

import java.util.Vector;

public class FKeyColsModelTD extends AbstractContainerModel implements D391StringPoolValues
{
	// column titles
	private static final String strConstraintName = D391StringPool.get(596);
	private static final String strColumnNames=D391StringPool.get(597);
	private static final String strTableOwner = D391StringPool.get(598);
	private static final String strTableName = D391StringPool.get(599);
	private static final String strRefColNames = D391StringPool.get(600);
	private static final String strOnDelete = D391StringPool.get(601);
	/**
	 * Separator for the column-name lists stored in cells 1 and 4.
	 */
	private static final String strCOMMA = ",";

	//Foreign key columns table - cols are held in an array of ContainerColumns
	static final ContainerColumn [] FKeyColumns=
	{
		new ContainerColumn(strConstraintName, String.class, 7), 
		new ContainerColumn(strColumnNames, String.class, 12), 
		new ContainerColumn(strTableOwner, String.class, 7),
		new ContainerColumn(strTableName, String.class, 12),
		new ContainerColumn(strRefColNames, String.class, 12),
		new ContainerColumn(strOnDelete, String.class, 7)
	};
	// the cell contents - vector of Vectors
	private Vector theVector=new Vector();

	// the table containing the list of table columns
	private FKeyColsTableTD theTable;
	/**
	 * Every row made by addEmptyRows has this many cells, more than the six displayed, so the
	 * hidden cells exist. Rows given to addRow or insertRow need at least nine cells for
	 * getOrigIndex and getAlterFlag to work.
	 */
	private static int tot_no_cols = 9;
	/**
	* Creates a new FKeyColsModel object.
	*/
	protected FKeyColsModelTD()
	{
		super(FKeyColumns);
	} 

	protected void setTable(FKeyColsTableTD tTable)
	{
		theTable=tTable;
	}

   /**
	* isCellEditable, must be overridden as it appears on the table
	*
	* @param     row - the row number
	* @param     column - the column
	*/
	public boolean isCellEditable(int row, int column)
	{
		// No cell is editable in the table; values change only through the setters.
		return false;
	}

	/**
	* getRowCount, must be overridden as it appears on the table
	*
	*/
	public int getRowCount()
	{
		return theVector.size();
	}

	public Vector getRow(int rno)
	{
		return (Vector)theVector.elementAt(rno);
	}

	/**
	* getValueAt, must be overridden as it appears on the table
	*
	* @param     row - the row number
	* @param     column - the column
	*/

	public Object getValueAt(int row, int column)
	{
		return ((Vector)theVector.elementAt(row)).elementAt(column);
	}

	/**
	* setValueAt, must be overridden to cause refresh
	*
	* @param     value object to set
	* @param     row - the row number
	* @param     column - the column
	*/
	public void setValueAt(Object aValue, int row, int column)
	{
		((Vector)theVector.elementAt(row)).setElementAt(aValue,column);
		// Unlike the named per-cell setters below, this fires a full data-changed event.
		fireTableDataChanged();
	}

	/**
	* insert a row into the table at a row position
	*
	* @param     rowno - the position to insert at
	* @param     rval vector containing value for the row
	*/
	public void insertRow(int rowno, Vector rval)
	{
		theVector.insertElementAt(rval, rowno);
		fireTableDataChanged();
	}

	/**
	* Re-draw the updated set of rows 'below' the update
	*/
	public void doneUpdateRows() {

		// Lets callers run several addRows or addEmptyRows calls and refresh the table once
		// afterwards.
		fireTableDataChanged();
	}

	/**
	* add empty rows
	*
	* @param     int - number of rows to add
	*/
	public void addEmptyRows(int num_rows)
	{
		// Each new row holds tot_no_cols empty strings, so every accessor, including the hidden
		// index and flag cells, returns "" rather than failing; e.g. addEmptyRows(2) adds two rows
		// of nine blanks.
		for (int i = 0; i < num_rows; i++) {

			Vector dataVector = new Vector();
			for (int j = 0; j < tot_no_cols; j++)
				dataVector.addElement("");
			theVector.addElement(dataVector);
		}
	}

	/**
	* add rows to table
	*
	* @param     rows vector containing value for the row
	*/
	public void addRows(Vector rvector)
	{
		int ct = rvector.size();
		for(int i=0; i<ct; i++)
		{
			// Rows are stored by reference as given, and no event is fired.
			theVector.addElement((Vector)rvector.elementAt(i));
		}
	}	

	/**
	* add a row to table
	*
	* @param     rval vector containing value for the row
	*/
	public void addRow(Vector rval)
	{
		theVector.addElement(rval);
		fireTableDataChanged();
	}

	/**
	* change a row at a row position to give updated data
	*
	* @param     rval vector containing value for the row
	* @param     position of row to change
	*/
	public void changeRow(Vector rval, int position)
	{
		// Removes the row and then reinserts at the same position; insertRow fires the single
		// refresh.
		theVector.removeElementAt(position);
		insertRow(position, rval);
	}

	/**
	* remove a row in the table
	*
	* @param     rowno - number of the row to remove
	*/
	public void removeRow(int rowno)
	{
		theVector.removeElementAt(rowno);
		fireTableDataChanged();
	}

	/**
	* get the Constraint Name
	*
	* @param     rowno - the row in the table
	* @return       the Constraint Name string
	*/
	public String getConsName(int rno) {
		String colName=(String)getValueAt(rno,0);
		return colName;
	}

	/**
	* set the Constraint Name
	*
	* @param     String the Constraint Name string
	* @param     rowno - the row in the table
	*/
	public void setConsName(String constrName, int rno)
	{
		((Vector)theVector.elementAt(rno)).setElementAt(constrName,0);
	}

	/**
	* get the Local Column Name(Foreign Keys)
	*
	* @param     rowno - the row in the table
	* @return       a Vector containing the Local Columm Names
	*/
	public Vector getLocalColNamesVector(int rno)
	{
		// The cell holds the local names joined by a comma, and CMUtil splits them back into a
		// Vector.
		String str=(String)getValueAt(rno,1);
		Vector v=CMUtil.getVectorFromStr(str, strCOMMA);
		return v;
	}

	/**
	* set the Local Column Name(Foreign Keys)
	*
	* @param        colNames Vector of String column names
	* @param        rowno    the row no in the table
	*/
	public void setLocalColNamesVector(Vector colNames,int rno)
	{
		// Stored as one comma-joined string, the form getLocalColNamesVector reads back.
		String str=CMUtil.makeStringOfVector(colNames, strCOMMA);
		((Vector)theVector.elementAt(rno)).setElementAt(str,1);
	}

	/**
	* get the Parent Owner (Referenced Table)
	*
	* @param     rowno - the row in the table
	* @return       the Parent Table Owner
	*/
	public String getParentOwner(int rno) {
		String colName=(String)getValueAt(rno,2);
		return colName;
	}

	/**
	* set the Parent Owner (Referenced Table)
	*
	* @param     String the Parent Table Owner name
	* @param     rowno - the row in the table
	*/
	public void setParentOwner(String pOwner, int rno)
	{
		((Vector)theVector.elementAt(rno)).setElementAt(pOwner,2);
	}

	/**
	* get the Parent Name (Referenced Table)
	*
	* @param     rowno - the row in the table
	* @return       the Parent Table Name
	*/
	public String getParentName(int rno) {
		String colName=(String)getValueAt(rno,3);
		return colName;
	}

	/**
	* set the Parent Name (Referenced Table)
	*
	* @param     String the Parent Table Name
	* @param     rowno - the row in the table
	*/
	public void setParentName(String pName, int rno)
	{
		((Vector)theVector.elementAt(rno)).setElementAt(pName,3);
	}

	/**
	* get REFERENCED COLUMNS of selected foreign key
	*
	* @param     rowno - the row in the table
	* @return       Vector of referenced columns
	*/
	public Vector getRefColumnsVector(int rno)
	{
		// Splits the same way as getRefColNamesVector, but wraps each name in a new TableColumn.
		String str=(String)getValueAt(rno,4);
		Vector v=CMUtil.getVectorFromStr(str,strCOMMA);
		Vector vc = new Vector();
		for(int i=0; i<v.size(); i++)
		{
			vc.addElement(new TableColumn((String)v.elementAt(i)));
		}
		return vc;
	}

	/**
	* get REFERENCED COLUMNS of selected foreign key
	*
	* @param     rowno - the row in the table
	* @return       a Vector containing the REFERENCED COLUMMS Names
	*/
	public Vector getRefColNamesVector(int rno)
	{
		String str=(String)getValueAt(rno,4);
		Vector v=CMUtil.getVectorFromStr(str, strCOMMA);
		return v;
	}

	/**
	* set the REFERENCED COLUMN NAMES(Foreign Keys)
	*
	* @param        colNames Vector of String column names
	* @param        rowno    the row no in the table
	*/
	public void setRefColNamesVector(Vector colNames,int rno)
	{

		String str=CMUtil.makeStringOfVector(colNames, strCOMMA);
		((Vector)theVector.elementAt(rno)).setElementAt(str,4);
	}

	/**
	* get the Delete Rule 
	*
	* @param     rowno - the row in the table
	* @return       the Delete Rule
	*/
	public String getDeleteRule(int rno)
	{
		String colName=(String)getValueAt(rno,5);
		return colName;
	}

	/**
	* set the Delete Rule
	*
	* @param     String the Delete Rule
	* @param     rowno - the row in the table
	*/
	public void setDeleteRule(String deleteRule, int rno)
	{
		((Vector)theVector.elementAt(rno)).setElementAt(deleteRule,5);
	}

	/**
	* get the original index of the row in related data structures
	*
	* @param     rowno - the row in the model
	* @return       the original index in the model data structure
	*/
	public String getOrigIndex(int rno)
	{
		// Cell 7 lies past the displayed columns, so the row must have been built with at least
		// eight cells.
		String oindex=(String)getValueAt(rno,7);
		return oindex;
	}

	/**
	* get the original index of the row as an int
	*
	* @param     rowno - the row in the model
	* @return       the original index in the model data structure
	*/
	public int getOrigIndexInt(int rno)
	{
		int origIndex;
		// A blank index, as left by addEmptyRows, maps to -1. Any other text goes to
		// Integer.parseInt, so " 3 " gives 3 and a non-numeric value throws NumberFormatException.
		String oindex=(getOrigIndex(rno)).trim();
		if(oindex.length()>0)
			origIndex=Integer.parseInt(oindex);
		else
			origIndex=-1;
	return origIndex;
	}

	/**
	* set the original index of the row
	*
	* @param     String the index of the row in the original data structure
	* @param     rowno - the row in the structure
	*/
	public void setOrigIndex(String oindex, int rno)
	{
		((Vector)theVector.elementAt(rno)).setElementAt(oindex,7);
	}

	/**
	* get the row alter flag (whether or not being altered
	*
	* @param     rowno - the row in the model
	* @return       the alter flag value
	*/
	public String getAlterFlag(int rno)
	{
		// Cell 8 is the last of the nine cells in each row.
		String aflag=(String)getValueAt(rno,8);
		return aflag;
	}

	/**
	* set row alter flag (set if being altered
	*
	* @param     String the alter flag value
	* @param     rowno - the row in the model
	*/
	public void setAlterFlag(String aflag, int rno)
	{
		((Vector)theVector.elementAt(rno)).setElementAt(aflag,8);
	}
	
}
