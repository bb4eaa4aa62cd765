package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.Icon;

import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ObjectCollection;

/*
* Columns of Tables and Views.
*/
public class Column extends DB2VSEVMObject implements Cloneable
{
	/**
	 * Instance initializers run before constructor bodies, so treeName is already set for the
	 * trace calls.
	 */
	private final String treeName = NavStringPool.get(266);
	private String columnName;
	private int colNo;
	private String typeSchemaName;
	private String typeName;
	private String remarks;
	private DRDATable table;
	private DRDADbase database;
	private DRDATable drdatable;

	/**
	* Constructor; only to be used for dummy (non-defined)
	* columns.
	*/
	public Column()
	{
		CommonTrace trace = new NavTrace(this, "Column(5) " + treeName);
		// set tree name for container and enable display <CONTAINER>
		setFormalName(treeName);		
		trace.x();
	}
	/**
	* Constructor for dummy (non-defined) column.
	*/
	public Column( DRDADbase database, String columnName)

	{
		CommonTrace trace = new NavTrace(this, "Column(1) " + columnName);
		
		this.database = database;
		this.columnName = columnName;
		setChildNames();
		setFormalName(treeName);		
		isDefined = false;	
		trace.x();
	}
	/**
	* Constructor.
	*/
	public Column( DRDADbase database, DRDATable table, String columnName)
	{
		CommonTrace trace = new NavTrace(this, "Column(2) " + columnName);
		this.database = database;
		this.table = table;
		this.columnName = columnName;
		setChildNames();
		isDefined = true;
		// Defined columns start with empty remarks rather than null.
		setRemarks("");
		trace.x();
	}
	
	/**
	 * set column number
	 */
	private boolean setColNo(int colNo)
	{
		this.colNo = colNo;
		return true;
	}
	/**
	 * set column type schema name
	 */
	public boolean setTypeSchemaName(String typeName)
	{
		// Null is stored as an empty string; other values are trimmed of surrounding blanks.
		this.typeSchemaName = (typeName == null) ? "" : typeName.trim();
		return true;
	}
	public boolean setRemarks(String remarks)
	{
		// Null becomes an empty string; unlike the type schema name, the text is not trimmed.
		this.remarks = (remarks == null) ? "" : remarks;	
		return true;
	}
	public void setDatabase(DRDADbase database)
	{
		this.database = database;
	}
	public String getColumnName()
	{
		return columnName;
	}
	public String getName()
	{
		return getColumnName();
	}
	/**
	 * @return the parent DRDADbase object of this column;
	 */
	public DRDADbase getDRDADbase()
	{
		return database;
	}
	/**
	* Does nothing for columns.
	*/
	public void obtainDetails()
	{
	}
	
	public GenericObjectVector getChildrenOf(DRDATable table, DRDADbase database, String dbName)
	{
		GenericObjectVector columnv = new GenericObjectVector("Column", 10);
		getChildrenOf(columnv, table, database, dbName);
		return columnv;	
	}
	/**
	* Fill up a collection with the Columns of the given table.
	*/
	public Context getChildrenOf(GenericObjectVector columnv, DRDATable table, DRDADbase database,
	String dbName)
	{
		DSDataString tableStr   = new DSDataString(table.getName());
		// TNAME is compared with the undelimited form of the table name.
		String strTname = tableStr.getStringAsNonDelimited();		
		// dbName is matched against CREATOR and must not be null.
		String creator = dbName.trim();
		// Both values sit inside quoted literals, so embedded quotes are doubled first.
		String whereClause = " WHERE TNAME = '" + escapeLiteral(strTname) +
												 "' AND CREATOR =  '" + escapeLiteral(creator) + "' ";
		Context context = getDRDAColumns(columnv, whereClause, table, database);
		return context;
	}
	/**
	 * Double single quotes so the value can stand inside an SQL string literal.
	 */
	private static String escapeLiteral(String value)
	{
		if (value == null) return null;
		// The extra room is only a starting capacity; the buffer grows when many quotes are
		// doubled.
		StringBuffer buf = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			// Each single quote is written twice, so A'B becomes A''B.
			if (c == '\'') buf.append('\'');
			buf.append(c);
		}
		return buf.toString();
	}
	protected String getOrderClause()
	{
		// Rows come back in column-number order, so the vector keeps the table's column order.
		return "ORDER BY COLNO";
	}
	/** 
	* Get columns from SQL
	* @param columnv column vector to be filled
	* @param whereClause where clause for the column query
	* @return context of the SQL execution
	*/
	protected Context getDRDAColumns(GenericObjectVector columnv, String whereClause, DB2VSEVMObject table, DRDADbase database)
	{
		new NavTrace(this, "getColumns()");
		
		// whereClause is expected to start with WHERE; COLNO is selected only to support the
		// ordering.
		String sql = "SELECT CNAME, COLNO FROM SYSTEM.SYSCOLUMNS " +  whereClause + " " + getOrderClause();
		
		Context context = new Context();
		Connection con = database.getConnection(context);
		context.setSQL(sql);
		new SQLExecute(context).run();
		if (context.getException() != null)
		{
			context.getException().printStackTrace();
			database.freeConnection(con);
			return context;
		}
		try
		{
			ResultSet rs = context.getResultSet();
			while (rs.next())
			{
				DSDB2String columnName = new DSDB2String(getRSString(rs, "CNAME"));
				// New columns take this column's database, not the database argument, as their
				// parent.
				columnv.addElement(new Column(getDRDADbase(), (DRDATable)table, columnName.getString()));
			}
			rs.close();
		}
		catch (Exception exc)
		{
			context.setException(exc);
			context.getException().printStackTrace();
			database.freeConnection(con);
			return context;
		}
		database.freeConnection(con);
		return context;
	}
	public boolean isLeaf()
	{
		return false;
	}
	public boolean isParent(DB2VSEVMObject object)
	{
		if (object == null) return false;
		// A column's parent is the table it was built with; columns without one have no parent.
		return object.equals(table);
	}
	public Icon getIcon(int iExpanded)
	{
		return null;
	}
	public void setName(String name) {}
	public void setData(Object object, int iDataSpec) {}
	/**
	* Delegates to the two-argument getChildren().
	*/
	public synchronized ObjectCollection getChildren(NavFilterCriteria filtercrit, Retryable monitorable, boolean cached)
	{
		// call the non-outofdate method
		return getChildren(filtercrit, monitorable);
	}	
	/**
	* Columns have no children; always returns null.
	*/
	public synchronized ObjectCollection getChildren(NavFilterCriteria filtercrit, Retryable monitorable)
	{
		// Columns have no child objects, so no collection is ever built.
		return null;
	}
}
