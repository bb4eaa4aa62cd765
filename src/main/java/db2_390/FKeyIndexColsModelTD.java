/*
 * Holds the parent table's columns as rows of name and data type, stored in a vector of vectors
 * for an FKeyIndexColsTableTD, with no cell editable. Unlike FKeyColsModelTD, every method here
 * that changes rows fires a data-changed event, including addRows and removeAllRows, so callers
 * need no separate refresh.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

public class FKeyIndexColsModelTD extends AbstractContainerModel implements D391StringPoolValues
{
	// column titles
	private static final String strColumnName = D391StringPool.get(511);
	/**
	 * There are two displayed columns, so each row needs the name at index 0 and the data type at
	 * index 1.
	 */
	private static final String strDatatype = D391StringPool.get(512);

	//Parent table columns table - cols are held in an array of ContainerColumns
	static final ContainerColumn [] FKeyIndexColumns=
	{
		new ContainerColumn(strColumnName, String.class, 12), 
		new ContainerColumn(strDatatype, String.class, 12)
	};
	// the cell contents - vector of Vectors
	private Vector theVector=new Vector();

	// the table containing the list of table columns
	private FKeyIndexColsTableTD theTable;

	/**
	* Creates a new FKeyIndexColsModel object.
	*/
	protected FKeyIndexColsModelTD()
	{
		super(FKeyIndexColumns);
	} 

	protected void setTable(FKeyIndexColsTableTD tTable)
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
		// A row or column past the stored vectors throws ArrayIndexOutOfBoundsException.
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
	* add a row to table
	*
	* @param     rval vector containing value for the row
	*/
	public void addRow(Vector rval)
	{
		theVector.addElement(rval);
		int tot=theVector.size();
		fireTableDataChanged();
	}

	/**
	* add rows to table at the end position
	*
	* @param colList vector of vectors containing a Table Column Name
	*        and its datatype
	*/
	public void addRows(Vector colList)
	{
	  // Each element of colList must itself be a Vector. Elements are added by reference, and a
	  // single event fires after the loop.
	  for(int i=0; i<colList.size(); i++)
	  {
		  Vector v = (Vector)colList.elementAt(i);
		  theVector.addElement(v);
	  }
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
		// Removes the row and then calls insertRow, which sends the one refresh.
		theVector.removeElementAt(position);
		insertRow(position, rval);
	}

	/**
	* remove all rows in the table
	*/
	public void removeAllRows()
	{
		// Empties the model and fires one event.
		theVector.removeAllElements();
		fireTableDataChanged();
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


}
