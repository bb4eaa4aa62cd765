/*
 * Supplies a two-column Swing table of candidate SQL statements, where each row is a vector
 * holding a Boolean selection flag and the statement text. The constructor fixes which source
 * table is used and picks the display name that toString returns. getDataFromTable checks that the
 * table exists, borrows a connection from the Database, runs the fixed query for that source and
 * turns each trimmed text value into a row through makeItem. getValueAt and setValueAt work
 * directly on the row vectors, so checkbox edits land in the same vectors that getItem returns.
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

import navigator.NavStringPool;

//---------------------------------------------------------------------------------------
// 
//! \class WorkloadImportTableModel
//
//  DESCRIPTION: This class defines the model that is used to manage the JTable used for selecting
//				 statements to import into a workload.
//
//---------------------------------------------------------------------------------------

public class WorkloadImportTableModel extends AbstractTableModel
{
	// Variables declaration
	Connection connection;
	Statement statement;
	ResultSet resultSet;
	Class[] columnTpyes = {};
	Vector rows = new Vector();
	String tableName;
	String resultsColumnName;
	private String name;
	/**
	 * The header strings are read from the string pools when the class loads. Their count sets
	 * getColumnCount and must match the two elements makeItem puts in each row.
	 */
	static final String [] columnNames = {NavStringPool.get(44), SgStringPool.get(713)};

	// Defines & Constants declaration
	public final static String explainTableName = new String("EXPLAIN_STATEMENT");
	/**
	 * Each source table pairs a query with the name of the single column it selects.
	 * getDataFromTable reads results by that name, so a query and its column constant must change
	 * together.
	 */
	private final static String statementTextColumn = new String("STATEMENT_TEXT");
	private final static String explainQuery = new String ("SELECT STATEMENT_TEXT FROM EXPLAIN_STATEMENT WHERE EXPLAIN_LEVEL='O'");
	public final static String packageTableName = new String("SYSSTMT");
	private final static String packageTextColumn = new String("TEXT");
	/**
	 * Catalog statements whose PLCREATOR is 'NULLID' are left out.
	 */
	private final static String packageQuery = new String("SELECT TEXT FROM SYSIBM.SYSSTMT WHERE PLCREATOR!='NULLID'");
	public final static String iwmTableName = new String("IWM003_JOB_ACCT");
	private final static String iwmTextColumn = new String("JOB_TEXT");
	private final static String iwmQuery = new String("SELECT JOB_TEXT FROM IWM.IWM003_JOB_ACCT");
	// Class methods declaration

//----------- CONSTRUCTORS -----------
	public WorkloadImportTableModel(String tableName)
	{
		super();
		this.tableName = tableName;

		// The name shown by toString depends on which of the three known source tables was given;
		// any other table name is shown as is. A null tableName throws NullPointerException here.
		if (this.tableName.equals(explainTableName))
		{
			this.name = SgStringPool.get(735);
		}
		else if (this.tableName.equals(packageTableName))
		{
			this.name = SgStringPool.get(734);
		}
		else if (this.tableName.equals(iwmTableName))
		{
			this.name = SgStringPool.get(733);
		}
		else
		{
			this.name = this.tableName;
		}
	}

//----------- toString -----------
	public String toString()
	{
		return this.name;
	}

//----------- getDataFromTable -----------
	public void getDataFromTable(Database database)
	{
		CommonTrace trace = new CommonTrace (this, "getDataFromTable()");

		// Make sure the table exists
		if (database.doesTableExist(tableName))
		{
	 		// A missing table skips the query entirely and leaves the current rows untouched.
	 		Context db2Context = new Context (null);
			Connection db2Connection = database.getConnection(db2Context);
			// Failures are reported through the context's exception, not by throwing, so each step
			// checks it before going on.
			if (db2Context.getException() == null)
			{
		 		// Setup the appropriate Query
				if (tableName.equals(explainTableName))
				{
					db2Context.setSQL(explainQuery);
					resultsColumnName = statementTextColumn;
				}
				else if (tableName.equals(packageTableName))
				{
					db2Context.setSQL(packageQuery);
					resultsColumnName = packageTextColumn;
				}
				else if (tableName.equals(iwmTableName))
				{
					db2Context.setSQL(iwmQuery);
					resultsColumnName = iwmTextColumn;
				}
				else
				{
					// A table name other than the three known sources runs no query.
					return;
				}

				// Execute the Query
				SQLExecute execute = new SQLExecute(db2Context);
				// The query's outcome is read back from the same context afterwards, as either an
				// exception or a result set.
				execute.run();

				// Get the results and populate the table
				if (db2Context.getException() == null)
				{
					ResultSet resultSet = db2Context.getResultSet();
					try
					{
						// The old rows are dropped before reading. If a read error occurs partway,
						// the rows read so far remain and no change event is fired.
						rows = new Vector();
						while (resultSet.next())
						{
							// Each text value is trimmed and wrapped as an unselected row; for
							// example, '  SELECT 1 ' becomes [false, 'SELECT 1'].
							Vector currentWorkload = WorkloadImportTableModel.makeItem(false, resultSet.getString(resultsColumnName).trim());
							rows.addElement(currentWorkload);
						}

						// Close the query
						resultSet.close();
						// The result set and the statement that produced it are both closed before
						// the refresh. A JTable listener treats the null event that follows as a
						// change to the whole table, including its structure.
						db2Context.getStatement().close();

						// Refresh the table
						this.fireTableChanged(null);
					}
					catch (SQLException e)
					{
						// On a read error the connection is returned and the method exits without
						// notifying listeners.
						database.freeConnection(db2Connection);
						return;
					}
				}
				else
				{
					CommonTrace.write(trace, db2Context.getException());
					database.freeConnection(db2Connection);
					return;
				}
			}
			else
			{
				CommonTrace.write(trace, db2Context.getException());
				return;
			}

			// Reached only after a successful read, which returns the connection here.
			database.freeConnection(db2Connection);
		}
		// The trace exit is written only when the method does not return early, that is, after a
		// successful read or when the table is missing.
		CommonTrace.exit(trace, 0);
	}

//----------- makeItem -----------
	public static Vector makeItem(boolean isSelected, String statement)
	{
		// Builds the layout every row uses: element 0 is the Boolean selection flag and element 1
		// is the statement text, matching the two column headers.
		Vector newItem = new Vector();

		newItem.addElement(new Boolean(isSelected));
		newItem.addElement(new String(statement));

		return newItem;
	}

//----------- getItem -----------
	public Vector getItem(int row)
	{
		// Returns the stored row vector itself, so changes made to it show in the table without
		// firing an event.
		Vector item = (Vector)rows.elementAt(row);

		return item;
	}

//----------- getColumnName -----------
	public String getColumnName(int col)
	{
		String columnName = "";
		// An index outside 0..1 throws ArrayIndexOutOfBoundsException before the null check is
		// reached.
		if (columnNames[col] != null)
		{
			columnName = columnNames[col];
		}
		return columnName;
	}

//----------- getColumnClass -----------
    public Class getColumnClass(int col)
    {
    	// The class is taken from the value in row 0, so column 0 reports Boolean (which JTable
    	// draws as a checkbox) and column 1 reports String. The lookup needs at least one row.
    	return getValueAt(0, col).getClass();
    }

//----------- getColumnCount -----------
	public int getColumnCount()
	{
		return columnNames.length;
	}

//----------- getRowCount -----------
	public int getRowCount()
	{
		return rows.size();
	}

//----------- getValueAt -----------
	public Object getValueAt(int row, int col)
	{
		Vector item = (Vector)rows.elementAt(row);
		Object column = item.elementAt(col);

		return column;
	}

//----------- setValueAt -----------
    public void setValueAt(Object value, int row, int col)
    {
        // Update the workload vector in the table
        Vector item = (Vector)rows.elementAt(row);
        // Storing into the shared row vector changes what getItem returns for that row. For
        // example, setting column 0 to Boolean.TRUE marks that statement as selected.
        item.setElementAt(value, col);

        // Signal the JTable that the data has changed so it gets repainted
        this.fireTableCellUpdated(row, col);
    }

//----------- finalize -----------
	public void finalize()
	{
		// Clears the references and empties the row vector before the superclass finalizer runs;
		// any Throwable it raises is ignored.
		connection = null;
		statement = null;
		resultSet = null;
		columnTpyes = null;
		rows.removeAllElements();
		rows = null;
		tableName = null;
		resultsColumnName = null;
		name = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{

		}
	}
}
