package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.FilterPropertiesDialog;
import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/**
 * <p>
 * A folder that contains Aliases.
 * </p>
 */
public class AliasFolder extends Alias
{
	/**
	 * <p>
	 * Object of the database that owns the aliases.
	 * </p>
	 */
	private Database database;
	/**
	 * Class objects are loaded through loadClass on first use and then kept; both stay null until
	 * then.
	 */
	static Class navObjectClass;
	static Class aliasClass;


	/**
	 * <p>
	 * Creates a new folder that contains aliases for one database.
	 * </p>
	 * 
	 * @param name
	 *            folder name
	 * @param db
	 *            database
	 */
	public AliasFolder(String name, Database db)
	{
		super(name, db);
		CommonTrace ct = new NavTrace(this, "AliasFolder( database )");
		database = db;
		setContainer(true); // every folder is a container
		ct.x();
	}

	/**
	 * <p>
	 * An abstract folder for Aliases.
	 * </p>
	 */
	public AliasFolder()
	{
		CommonTrace ct = new NavTrace(this, "AliasFolder()");
		setFormalName(NavStringPool.get(106));
		setContainer(true);
		ct.x();
	}

	/**
	 * <p>
	 * Can objects of this classes be prefiltered?
	 * </p>
	 */
	public boolean isPrefilterCandidate()
	{
		return true;
	}

	/**
	 * <p>
	 * The folder is always reported as a leaf.
	 * </p>
	 * 
	 * @return value.
	 */
	public boolean isLeaf()
	{
		return true;
	}

	/**
	 * <p>
	 * Get columns and values for fast search function.
	 * </p>
	 * 
	 * @param returnColumnValues
	 *            where to save results.
	 */
	public void getDisplayData(Object[] returnColumnValues)
	{
		// Only slot 0 is filled, with the folder itself; any exception, such as an empty array, is
		// swallowed and leaves nothing set.
		try
		{
			returnColumnValues[0] = this;
		}
		catch (Exception e)
		{}
	}

	/**
	 * <p>
	 * Return column name/values for children.
	 * </p>
	 * 
	 * @return columns.
	 */
	public ContainerColumn[] getDetailColumns()
	{
		ContainerColumn[] columns = new ContainerColumn[1];
		// One detail column whose values are NavObject instances; the class is looked up once and
		// cached in navObjectClass.
		columns[0] = new ContainerColumn(NavStringPool
				.get(268), navObjectClass != null ? navObjectClass
				: (navObjectClass = loadClass("navigator.NavObject")));
		return columns;
	}

	/**
	 * <p>
	 * Get all Aliases.
	 * </p>
	 * 
	 * <b><i>WARNING! The ctx.message will contain a message when some error
	 * occurred!! </i></b>
	 * 
	 * @param criteria
	 *            filter criteria
	 * @param retryable
	 *            retry handler
	 * @return the context.
	 */
	public Context loadChildren(NavFilterCriteria criteria, Retryable retryable)
	{
		CommonTrace ct = new NavTrace(this,
				"loadChildren(NavFilterCriteria, Retryable)");
		NavFilterCriteria fc = getPrefilterCriteria();
		String sql = null;
		// Without a stored prefilter, the filter dialog opens only if a positive filter count is
		// configured and there are more aliases than that. The criteria are re-read afterwards
		// because the dialog may store new ones.
		if (fc == null)
		{					
			ToolsSettings ts = ToolsSettings
					.getSingleInstance(((NavigatorFrame) NavigatorRegistry
							.getSingleInstance().getTool(0)));
			int filterCount = ts.getFilterCount();
			if (filterCount > 0)
			{
				// A failed count returns -1, which never exceeds a positive filter count, so
				// errors skip the dialog.
				if (getAliasRowCount("") > filterCount)
				{
					FilterPropertiesDialog fpd = new FilterPropertiesDialog(
							null, this, fc, false, true);
					fpd.setVisible(true);
					fpd.setInitialFocus();
					fc = getPrefilterCriteria();
				}
			}
		}
		// The folder counts as prefiltered only when the criteria yield an SQL fragment, which is
		// then appended with AND.
		if (fc != null)
		{
			sql = fc.getSQLPart(false, true);
			if (sql != null)
			{
				setIsPrefiltered(true);
			}
			else
			{
				setIsPrefiltered(false);
			}
		}
		else
		{
			setIsPrefiltered(false);
		}
		Context ctx = new Context(retryable);
		Connection conn = database.getConnection(ctx);
		// A connection failure leaves its exception in the context, which is returned without
		// running the query.
		if (ctx.getException() != null)
		{
			ct.x();
			return ctx;
		}
		// Type 'A' rows are aliases. getChildren reads these five columns by position, so their
		// order must stay schema, name, base schema, base name, remarks.
		String statement = "SELECT TabSchema, TabName, "
				+ " BASE_TabSchema, Base_TabName, "
				+ " Remarks FROM SYSCAT.Tables " + " WHERE Type = 'A' ";
		if (sql != null)
		{
			statement = statement + " AND " + sql;
		}
		ctx.setSQL(statement);
		getAliases(ctx);
		database.freeConnection(conn);
		ct.x();
		return ctx;
	}

	/**
	 * Counts aliases, with whereClause appended verbatim, so it must be empty or start with AND.
	 * Returns -1 on a query error or missing result set; errors leave lastException and messages
	 * set.
	 */
	private int getAliasRowCount(String whereClause)
	{
		CommonTrace ct = new NavTrace(this, "getAliasRowCount()");
		messages = null;
		new GenericObjectVector("Alias", 25, 25);
		int rowCount = -1;
		String stmtText = "SELECT count(*) FROM SysCat.Tables WHERE Type in ('A') " + whereClause;
		ct.write("stmtText = " + stmtText);
		Context ctx = new Context(null);		
		Connection conn = database.getConnection(ctx);
		ctx.setSQL(stmtText);
		(new SQLExecute(ctx)).run();		
		ResultSet rs = ctx.getResultSet();		
		if (ctx.hasError())
		{
			lastException = ctx.getException();
			messages = new Vector(1);
			String excMsg = lastException.getMessage();
			messages.addElement(excMsg);
			database.freeConnection(conn);
			ct.x("SQLException " + excMsg);
			return rowCount;
		}
		if (rs == null)
		{
			database.freeConnection(conn);
			ct.x("getAliasRowCount: Null resultset");
			return rowCount;
		}
		try
		{
			if (rs.next())
			{
				rowCount = rs.getInt(1);
			}
			ctx.getStatement().close();
			rs.close();
		}
		catch (SQLException sqle)
		{
			lastException = sqle;
			messages = new Vector(1);
			String excMsg = sqle.getMessage();
			messages.addElement(excMsg);
			database.freeConnection(conn);
			ct.x("SQLException " + excMsg);
			return rowCount;
		}
		database.freeConnection(conn);
		ct.x(rowCount);
		return rowCount;
	}	


	/**
	 * Runs the SQL already set in ctx and appends one Alias per row. A read error goes into ctx,
	 * and rows read before it stay in children.
	 */
	public Context getChildren(Context ctx, Vector children)
	{
		CommonTrace ct = new NavTrace(this, "getChildren");
		(new SQLExecute(ctx)).run();
		if (ctx.getException() != null)
		{
			ct.write(ctx.getException());
			ct.x();
			return ctx;
		}
		ResultSet rs = ctx.getResultSet();
		Alias a = null;
		try
		{
			while (rs.next())
			{
				a = new Alias(rs.getString(2), new Schema(this.getDatabase(),
						rs.getString(1)));
				a.setObjectSchemaName(rs.getString(3));
				a.setObjectName(rs.getString(4));
				a.database = database;
				a.setRemarks(rs.getString(5));
				a.setParentTreeObject(this);
				children.addElement(a);
			}
			ctx.getStatement().close();
		}
		catch (Exception ex)
		{
			ctx.setException(ex);
			ct.write(ctx.getException());
		}
		ct.x();
		return ctx;
	}

	/**
	 * <p>
	 * Get all Aliases of specified Database.
	 * </p>
	 * 
	 * <b><i>WARNING! The ctx.message will contain a message when some error
	 * occurred!! </i></b>
	 * 
	 * @param ctx
	 *            context
	 * @return the context
	 */
	public Context getAliases(Context ctx)
	{
		CommonTrace ct = new NavTrace(this, "getAliases");
		Vector children = new Vector();
		getChildren(ctx, children);
		// An existing collection gets new contents in place; the first call creates it and names
		// its element class.
		if (objCollection != null)
		{
			objCollection.setVectorContents(children);
		}
		else
		{
			objCollection = new GenericObjectCollection(children, ctx, this);
			objCollection.setClassname((aliasClass != null ? aliasClass
					: (aliasClass = loadClass("calbefen.Alias")))
							.getName());
		}
		ct.x();
		return ctx;
	}

	/**
	 * <p>
	 * Refresh the folder and expanded tree.
	 * </p>
	 * 
	 * @return always true.
	 */
	public boolean refresh()
	{
		CommonTrace ct = new NavTrace(this, "refresh()");
		// Null criteria still honour the stored prefilter, since loadChildren reads it itself.
		loadChildren(null, null);
		ct.x();
		return true;
	}

	/**
	 * <p>
	 * Get an object type for Navigator plugin interface.
	 * </p>
	 * 
	 * @return the object type.
	 */
	public int getPluginObjectType()
	{
		return 12;
	}

	/**
	 * <p>
	 * Get an object full name for Navigator plugin interface.
	 * </p>
	 * 
	 * @return the object full name.
	 */
	public String getPluginObjectName()
	{
		return database.getFullName();
	}

	/**
	 * Turns a missing class into an Error, so callers need no checked-exception handling.
	 */
	static Class loadClass(String clsName)
	{
		try
		{
			return Class.forName(clsName);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
