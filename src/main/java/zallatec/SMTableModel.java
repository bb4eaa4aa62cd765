package zallatec;

import common.AbstractContainerModel;
import common.ContainerColumn;
import common.ImageRepository;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Table model with one row per column of a DataResource. It shows sequence number, primary key
 * icon, name, data type and length.
 */
public class SMTableModel extends AbstractContainerModel implements DVWStringPoolValues{

//	* vwDR contains the table itself......
private DataResource vwDR;

	// This list contains the table columns
	private Vector tableColumnList;

	// These lists contain the primary key and foreign key Columns
	private Vector pkColumnsList;
	private Vector fkColumnsList;

	private final ImageIcon pKeyIcon
		= ImageRepository.getIcon(336);
	/**
	 * getValueAt picks the cell by comparing the column name with ==. These constants must stay
	 * distinct String objects and must be the very ones passed to ContainerColumn. The columns run
	 * 0 sequence, 1 key icon, 2 name, 3 type and 4 length.
	 */
	private static final String pkColString = " ";

	private static final String colnameString
		= DVWStringPool.get(1406);
	private static final String datatypeString
		= DVWStringPool.get(1407);
	private static final String lengthString
		= DVWStringPool.get(1408);
	private static final String seqnoString = "";


	/**
	 * Drops the references. Anything thrown by the superclass finalize is ignored.
	 */
	public void finalize()
	{
		tableColumnList = null;

		pkColumnsList = null;
		fkColumnsList = null;
		vwDR = null;
		try
		{
			super.finalize();
		}
		catch(Throwable ignored)
		{

		}
	}

	/**
	 * Construct a SMTableModel for a table (or view) from the vw object model.
	 * @param vwDR
	 */
	public SMTableModel(DataResource vwDR)
	{
	 		this.vwDR = vwDR;
		init();
	}



	// This method initializes the column list of the table and sets
	// the columns of Container.
	private void init()
	{
		//  tableColumnList is a list of Columns
		tableColumnList = vwDR.getColumnList();
		pkColumnsList = new Vector();
		fkColumnsList = new Vector();
		Column col;
		Enumeration enm = tableColumnList.elements();
		while (enm.hasMoreElements())
		{
			col = (Column) enm.nextElement();
			// A column goes into at most one list. A primary key column is never recorded as a
			// foreign key column, even when it is part of one.
			if (vwDR.isPartofPrimaryKey(col))
				pkColumnsList.addElement(col);
			else if (vwDR.isPartofForeignKey (col))
				fkColumnsList.addElement(col);				
		}
		
			//  Set columns
		setColumns(new ContainerColumn[]
		{
			new ContainerColumn(seqnoString, Integer.class, 3),
			new ContainerColumn(pkColString, ImageIcon.class, 3),
			new ContainerColumn(colnameString, String.class),
			new ContainerColumn(datatypeString, String.class),
			new ContainerColumn(lengthString, Integer.class)
		});
	}


	/**
	 * Returns the index in the <code>tableColumnList</code> of
	 * given <code>dsmctColumn</code>. If this given <code>dsmctColumn</code>
	 * can't be found in the list <code>tableColumnList</code>
	 * <code>dsmctColumn</code> must have been inaccurate and this
	 * index should be ignored;
	 * @param dsmctColumn
	 * @return
	 */
	public int getColumnIndex(Column dsmctColumn)
	{
		// Returns -1 when the column is not in the list.
		return tableColumnList.indexOf (dsmctColumn);
	}



	/**
	 * Returns the table cell contents which is specified by <code>rowIndex</code>
	 * and <code>columnIndex</code>
	 * @param rowIndex
	 * @param columnIndex
	 * @return
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		String columnName = this.getColumnName(columnIndex);
		Column column = null;
		Object tableCell = null;
 		// rowIndex must lie in 0 to getRowCount()-1, or elementAt throws.
 		column = (Column) tableColumnList.elementAt(rowIndex);

		if (columnName == SMTableModel.pkColString)
		{
	 		// Rows that are not in the primary key leave the icon cell null.
	 		if (pkColumnsList.contains(column))
				tableCell = pKeyIcon;
		}
		else if (columnName == SMTableModel.colnameString)
			tableCell = column.getName();
		else if (columnName == SMTableModel.datatypeString)
			tableCell = column.getDataType();
		else if (columnName == SMTableModel.lengthString)
			tableCell = new Integer (column.getLength());
		else if (columnName == SMTableModel.seqnoString)
			tableCell = new Integer (column.getSeqNum());

		return tableCell;
	}



	/**
	 * Returns the number of rows in the model. A JTable uses this method to determine
	 * how many rows it should create and display. This method should be quick, as it is
	 * called frequently during rendering.
	 * @return the number of rows in the model
	 */

	public int getRowCount()
	{
		// Follows the column list taken from the DataResource when the model was built.
		return tableColumnList.size();
	}

}
