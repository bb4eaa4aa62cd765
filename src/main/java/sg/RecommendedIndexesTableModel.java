/*
 * Loads the advisor's recommended indexes from the ADVISE_INDEX table and serves them as table
 * rows. executeQuery selects the rows with USE_INDEX='Y', limited to the db2advis run's start and
 * end times when both are known, turns each into a nine-element row Vector through makeItem, and
 * fires a table change. Only the first six elements are visible columns; the create SQL and the
 * two schemas ride along at indexes 6 to 8. The create flag can be changed only on rows labelled
 * EXISTS_NO, and getCreateIndexNames and getCreateIndexSQL pick exactly the rows that are both
 * checked and labelled EXISTS_NO.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.SQLExecute;

import calbefen.Database;
import calbefen.SgStringPool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RecommendedIndexesTableModel extends AbstractTableModel {
	/**
	 * executeQuery declares its own local connection and resultSet, so these fields are only ever
	 * set to null, in finalize.
	 */
	Connection connection;
	Statement statement;
	ResultSet resultSet;
	Class[] columnTpyes = new Class[] { };
	/**
	 * Each element is a Vector in the order: create flag, exists label, table name, column names,
	 * index name, size in MB, create SQL, index schema, table schema.
	 */
	Vector rows = new Vector();
	/**
	 * With six names getColumnCount is 6, so a JTable shows only row elements 0 to 5.
	 */
	static final String[] columnNames = new String[] {
		SgStringPool.get(673),
		SgStringPool.get(676),
		SgStringPool.get(677),
		SgStringPool.get(678),
		SgStringPool.get(674),
		SgStringPool.get(675),
	};
	
	public static final String ADVISE_INDEXES_TABLE_NAME = new String ("ADVISE_INDEX");
	public static final String INDEX_NAME_COL = new String ("NAME");
	public static final String TABLE_NAME_COL = new String ("TBNAME");
	public static final String COLUMNS_COL = new String ("COLNAMES");
	public static final String CREATION_TEXT_COL = new String ("CREATION_TEXT");
	public static final String SYSTEM_REQUIRED_COL = new String ("SYSTEM_REQUIRED");
	public static final String SIZE_COL = new String ("NLEAF");
	public static final String INDEX_SCHEMA_COL = new String ("CREATOR");
	public static final String TABLE_SCHEMA_COL = new String ("TBCREATOR");

	/**
	 * These are indexes into a row Vector; elements 3 (column names) and 5 (size) have no
	 * constant.
	 */
	public static final int COL_NUM_CREATE = 0;
	public static final int COL_NUM_EXISTS = 1;
	public static final int COL_NUM_TABLE_NAME = 2;
	public static final int COL_NUM_INDEX_NAME = 4;
	public static final int COL_NUM_CREATION_SQL = 6;
	public static final int COL_NUM_INDEX_SCHEMA = 7;
	public static final int COL_NUM_TABLE_SCHEMA = 8;
	public static final String EXISTS_NO = SgStringPool.get(493);

	/**
	 * If no connection can be obtained, it returns before touching rows and fires no event, so the
	 * old rows stay on display.
	 */
	public void executeQuery(Database db, Db2advisOutput db2advisOutput) {
		CommonTrace ct = new CommonTrace (this, "executeQuery()");
		Context context = new Context(null);
		Connection connection = db.getConnection(context);

		Exception excpt1 = context.getException();
		if (excpt1 != null) {
			CommonTrace.write (ct, excpt1);
			return;
		}
		String startTime = db2advisOutput.getStartTime();
		String endTime = db2advisOutput.getEndTime();

		String query = " WHERE USE_INDEX='Y'";
		// The time window is added only when both times are non-null, and the values are pasted
		// into the SQL as quoted literals exactly as given.
		if (startTime != null && endTime != null) {
			query = query + " AND EXPLAIN_TIME >= '" + startTime + "' AND EXPLAIN_TIME <= '" + endTime + "'";
		}

		// For example, with no times this yields SELECT NAME, TBNAME, COLNAMES, NLEAF,
		// CREATION_TEXT, SYSTEM_REQUIRED, CREATOR, TBCREATOR FROM ADVISE_INDEX WHERE
		// USE_INDEX='Y'.
		query = "SELECT " + INDEX_NAME_COL + ", "
						  + TABLE_NAME_COL + ", "
						  + COLUMNS_COL + ", "
						  + SIZE_COL + ", "
						  + CREATION_TEXT_COL + ", "
						  + SYSTEM_REQUIRED_COL + ", "
						  + INDEX_SCHEMA_COL + ", "
						  + TABLE_SCHEMA_COL
				+ " FROM " + ADVISE_INDEXES_TABLE_NAME
				+ query;

		context.setSQL(query);

		SQLExecute sqlExecute = new SQLExecute(context);
		sqlExecute.run();

		// When the query fails, the connection is freed and the previous rows are kept, with no
		// change event.
		Exception excpt2 = context.getException();
		if (excpt2 != null) {
			CommonTrace.write (ct, excpt2);
			db.freeConnection(connection);
			return;
		}

		ResultSet resultSet = context.getResultSet();

		try {
			// rows is replaced before reading. On SQLException it keeps the rows read so far, and
			// a change event is fired.
			rows = new Vector();
			while (resultSet.next()) {
				// A NULL in any string column makes trim throw NullPointerException, which the
				// SQLException handler below does not catch.
				String indexNameTrim = resultSet.getString(INDEX_NAME_COL).trim();
				String tableNameTrim = resultSet.getString(TABLE_NAME_COL).trim();
				String colnamesTrim = resultSet.getString(COLUMNS_COL).trim();
				int colnamesSize = resultSet.getInt(SIZE_COL);
				String creationTextTrim = resultSet.getString(CREATION_TEXT_COL).trim();
				int sysReqTrim = resultSet.getInt(SYSTEM_REQUIRED_COL);
				String creatorTrim = resultSet.getString(INDEX_SCHEMA_COL).trim();
				String tbCreatorTrim = resultSet.getString(TABLE_SCHEMA_COL).trim();
				Vector item = makeItem(indexNameTrim, tableNameTrim, colnamesTrim, colnamesSize, creationTextTrim, sysReqTrim, creatorTrim, tbCreatorTrim);
				rows.addElement(item);
			}
			resultSet.close();
			context.getStatement().close();
			// JTable treats a null event as a change to the whole table, columns included.
			fireTableChanged(null);
		} catch (SQLException e) {
			CommonTrace.write (ct, e);
			fireTableChanged(null);
			db.freeConnection(connection);
			return;
		}
		db.freeConnection(connection);
		CommonTrace.exit(ct, 0);
	}
	
	/**
	 * Derives the create flag and exists label from SYSTEM_REQUIRED and the index schema. For
	 * example, sysReq 0 with creator SYSTEM gives EXISTS_NO and checked, and sysReq 1 gives label
	 * 679 and unchecked. Any value other than 0, 1 or 2 keeps the defaults, EXISTS_NO and checked.
	 * A creator other than SYSTEM, compared ignoring case, overrides all of these with label 492
	 * and unchecked.
	 */
	public static Vector makeItem(String indexNameTrim, String tableNameTrim, String colnamesTrim, int colnamesSize, String creationTextTrim, int sysReqTrim, String creatorTrim, String tbCreatorTrim) {
		double size = 0d;
		String exists = EXISTS_NO;
		boolean toBeSelected = true;

		switch (sysReqTrim) {
			case 0: // index does not exist, needs to be created
				exists = EXISTS_NO;
				toBeSelected = true;
				break;
			case 1: // system requires index 
				exists = SgStringPool.get(679);
				toBeSelected = false;  // not selected, user cannot select it
				break;
			case 2: // index is needed on every partition
				exists = SgStringPool.get(680);
				toBeSelected = false;
				break;
		}
		
	  // index exists if schema isn't "SYSTEM"
		if (!creatorTrim.equalsIgnoreCase("SYSTEM")){
			exists = SgStringPool.get(492);
			toBeSelected = false;
		}
		
		// For example, NLEAF 512 gives 512 / 256 = 2.0 MB; zero or a negative count leaves the
		// size at 0.0.
		if (colnamesSize > 0) {
			// NLEAF counts 4K pages. Dividing the NLEAF value by 256
			// gives us the size in mega bytes.
			size = ((double) colnamesSize) / 256;
		}
		
		// The argument order changes here: the index name moves after the column names to land at
		// element 4.
		return makeItem(toBeSelected,exists,tableNameTrim,colnamesTrim,indexNameTrim,size,creationTextTrim,creatorTrim,tbCreatorTrim);
	}

	public static Vector makeItem(boolean create, String exists, String tableName, String columns, String indexName, double size, String createSql, String indexSchema, String tableSchema) {
		// A null string argument makes new String throw NullPointerException, so every text value
		// must be present.
		Vector item= new Vector();
		item.addElement(new Boolean(create));
		item.addElement(new String(exists));
		item.addElement(new String(tableName));
		item.addElement(new String(columns));
		item.addElement(new String(indexName));
		item.addElement(new Double(size));
		item.addElement(new String(createSql));
		item.addElement(new String(indexSchema));
		item.addElement(new String(tableSchema));
		return item;		
	}

	/**
	 * The row is appended as given; it must follow the nine-element layout or the getters and
	 * renderer will fail on it.
	 */
	public void addItem(Vector item) {
		rows.addElement (item);
		fireTableChanged(null);
	}

	public void itemUpdated () {
		fireTableChanged(null);
	}

	/**
	 * An index outside the current rows throws ArrayIndexOutOfBoundsException and fires no event.
	 */
	public void removeItem (int rowToDelete) {
		rows.removeElementAt (rowToDelete);
		fireTableChanged(null);
	}

	public Vector getItem (int row) {
		return (Vector) rows.elementAt(row);
	}
	
	public Vector getCreateIndexNames() {
		Vector names = new Vector();
		
		for (int row = 0; row < getRowCount(); row++) {
			boolean userSelected = ((Boolean)getValueAt(row, COL_NUM_CREATE)).booleanValue();
			String exists = (String) getValueAt(row, COL_NUM_EXISTS);
			if (userSelected && exists.equals(EXISTS_NO))
				names.addElement(getValueAt(row, COL_NUM_INDEX_NAME));
		}
		return names;
	}

	public Vector getExistingIndexNames() {
		Vector names = new Vector();
		
		for (int row = 0; row < getRowCount(); row++) {
			String exists = (String) getValueAt(row, COL_NUM_EXISTS);
			// Every label other than EXISTS_NO, including the system-required ones, counts as
			// existing.
			if (!(exists.equals(EXISTS_NO)))
				names.addElement(getValueAt(row, COL_NUM_INDEX_NAME));
		}
		return names;
	}

	/**
	 * For each checked EXISTS_NO row it emits the stored create text, then a runstats statement,
	 * e.g. "runstats on table S.T for index S.I;" where both S values come from the table schema
	 * element 8. With no such rows it returns an empty string.
	 */
	public String getCreateIndexSQL () {
		StringBuffer sql = new StringBuffer ();
		for (int row = 0; row < getRowCount(); row++) {
			boolean userSelected = ((Boolean)getValueAt(row, COL_NUM_CREATE)).booleanValue();
			String exists = (String) getValueAt(row, COL_NUM_EXISTS);
			if (userSelected && exists.equals(EXISTS_NO)) {
				sql.append (getValueAt(row, COL_NUM_CREATION_SQL));
				sql.append(";\n");
				sql.append("runstats on table ");
				sql.append(getValueAt(row, COL_NUM_TABLE_SCHEMA));
				sql.append(".");
				sql.append(getValueAt(row, COL_NUM_TABLE_NAME));
				sql.append( " for index ");
				sql.append(getValueAt(row, COL_NUM_TABLE_SCHEMA));
				sql.append(".");
				sql.append(getValueAt(row, COL_NUM_INDEX_NAME));
				sql.append(";\n");
			}
		}
		return sql.toString();
	}

	public String getColumnName(int column) { 
		// The null check covers null entries only; an out-of-range column index still throws.
		if (columnNames[column] != null) {
			return columnNames[column]; 
		} else {
			return (""); 
		}
	}

	/**
	 * The class is taken from row 0, so with no rows this throws ArrayIndexOutOfBoundsException.
	 */
	public Class getColumnClass(int column) { 
		return (getValueAt(0, column).getClass());
	}

	public int getColumnCount() { 
		return columnNames.length; 
	}

	public int getRowCount() { 
		return rows.size(); 
	}

	public Object getValueAt(int row, int column) { 
		Vector r = (Vector) rows.elementAt(row);
		return  r.elementAt(column);
	}

	public void setValueAt(Object value, int row, int column) {
		// Only the create column of EXISTS_NO rows accepts a value; other edits are dropped
		// silently with no event, and the value must be a Boolean.
		if (column == COL_NUM_CREATE && ((String) getValueAt(row, COL_NUM_EXISTS)).equals(EXISTS_NO)) {
			((Vector)rows.elementAt(row)).setElementAt((Boolean)value, COL_NUM_CREATE);
			fireTableCellUpdated(row, column);
		}
	}

	public void finalize () {
		connection = null;
		statement = null;
		resultSet = null;
		columnTpyes = null;
		rows.removeAllElements();
		rows = null;
		
		try {
			super.finalize();
		}
		catch( Throwable t ) {
		}
	}
}
