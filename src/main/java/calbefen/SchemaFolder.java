/*
 * Presents the schemas of one database as a navigator folder whose children come from
 * SYSCAT.Schemata. loadChildren picks a filter, and may ask the user for one when a quick count
 * exceeds the configured limit. It then builds the SELECT and hands the context to getSchemas.
 * getSchemas has getChildren run the query and turn each row into a Schema, then stores the list
 * in the shared objCollection, which it creates on first use. refresh repeats the whole load, and
 * class lookups are cached in static fields after their first use.
 */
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

public class SchemaFolder extends Schema
{
	/**
	 * Source of connections and of the plugin name; it is assigned only by the two-argument
	 * constructor.
	 */
	private Database database;

	/**
	 * Filled by getDetailColumns and getSchemas on their first classForName call, so later calls
	 * skip the lookup.
	 */
	static Class navObjectClass;
	static Class schemaClass;

	//-------------------------------------------------------------------------

	public SchemaFolder(Database database, String connectionName)
	{
		super(database, connectionName);
		CommonTrace trc = new NavTrace(this, "SchemaFolder( database )");
		this.database = database;
		setContainer(true);
		trc.x();
	}
	/**
	 * This is the second constructor for the SchemaFolder object.
	 */
	public SchemaFolder()
	{
		super();
		CommonTrace trace = new NavTrace(this, "SchemaFolder()");
		setFormalName(NavStringPool.get(106));
		setContainer(true);
		trace.x();
	}
	//-------------------------------------------------------------------------

	public boolean isPrefilterCandidate()
	{
		// Lets the navigator treat this folder as one that can carry a stored prefilter, which
		// loadChildren reads.
		return true;
	}
	//-------------------------------------------------------------------------

	public boolean isLeaf()
	{
		return true;
	}
	//-------------------------------------------------------------------------

	public void getDisplayData(Object[] data)
	{
		// data needs at least one slot; a null or empty array throws inside the try and is
		// ignored, leaving data unchanged.
		try
		{
			data[0] = this;
		} catch (Exception e) {}
	}

	//-------------------------------------------------------------------------

	public ContainerColumn[] getDetailColumns()
	{
		// A single column typed as navigator.NavObject; the class is looked up once and kept in
		// navObjectClass.
		Class class1;
		if(navObjectClass != null)
			class1 = navObjectClass;
		else
			navObjectClass = class1 = classForName("navigator.NavObject");

		ContainerColumn rc[] =
		{
			new ContainerColumn(NavStringPool.get(268), class1)
		};
		return rc;
	}
	public Context loadChildren(NavFilterCriteria criteria, Retryable nye)
	{
		String masterWhereStatement = null;
		CommonTrace trc = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");

		// The criteria argument is replaced at once by the stored prefilter, so callers such as
		// refresh may pass null.
		criteria = getPrefilterCriteria();

		if (criteria == null)
		{
			ToolsSettings ts = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0));
			int count = ts.getFilterCount();
			// A filter count of zero or less turns the prompt off; with a limit of 50, 120 schemas
			// open the dialog and 40 do not, while a failed count returns -1 and never opens it.
			if (count > 0)
			{
				if (getSchemaRowCount("") > count)
				{
					FilterPropertiesDialog fpd = new FilterPropertiesDialog(null, this, criteria,false, true);
					fpd.setVisible(true);
					fpd.setInitialFocus();

					// Read again after the dialog, so whatever prefilter is stored by then is
					// used; it may still be null.
					criteria = getPrefilterCriteria();
				}
			}
		}

		if (criteria != null)
		{
			// The prefiltered flag tracks whether a WHERE fragment will really be applied, not
			// just whether criteria exist.
			masterWhereStatement = criteria.getSQLPart(false, true);
			if (masterWhereStatement != null)
				setIsPrefiltered(true);
			else
				setIsPrefiltered(false);
		}
		else
			setIsPrefiltered(false);

		Context con = new Context(nye);
		Connection c = database.getConnection(con);
		// On a connection failure the context carries the exception back and no query runs.
		if (con.getException() != null)
		{
			trc.write(con.getException());
			trc.x();
			return con;
		}

		String SQL = "SELECT schemaName, owner, definer, create_time, remarks FROM SYSCAT.Schemata ";
		// Gives e.g. "SELECT ... FROM SYSCAT.Schemata  WHERE <fragment> ORDER BY schemaName ";
		// this column order fixes the positions 4 and 5 read in getChildren.
		if (masterWhereStatement != null)
		{
			StringBuffer sb = new StringBuffer(SQL);
			sb.append(" WHERE ").append(masterWhereStatement);
			SQL = sb.toString();
		}
		StringBuffer sb = new StringBuffer(SQL);
		sb.append(" ORDER BY schemaName ");
		SQL = sb.toString();
		con.setSQL(SQL);

		getSchemas(con);
		// The connection goes back to the database only after getSchemas has read every row.
		database.freeConnection(c);
		trc.x();
		return con;

	}
	//-------------------------------------------------------------------------
	/**
	 * This method returns the count of the rows in SysCat.Schemata for this result
	 * set. This number can then be used to determine whether a dialog for the
	 * filter properties should be displayed.
	 */
	private int getSchemaRowCount(String whereStatement)
	{
		// Returns count(*) over SysCat.Schemata with whereStatement appended as given, or -1 when
		// the query fails, yields no result set or returns no row; SQL errors also set
		// lastException and a one-entry messages vector, which each call first clears.
		CommonTrace trc = new NavTrace(this, "getSchemaRowCount()");
		messages = null;
		GenericObjectVector gov = new GenericObjectVector("Schema",25,25);
		int rowCounts = -1;

		//
		// We want to do a quick retrieve of the number of rows in the result
		// set to determine if a filter dialog should be brought up.
		//

		String SQL = "SELECT count(*) FROM SysCat.Schemata " + whereStatement;
		trc.write("stmtText = " + SQL);

		Context con = new Context(null);
		Connection c = database.getConnection(con);
		con.setSQL(SQL);
		SQLExecute sqle = new SQLExecute(con);
		sqle.run();
		ResultSet rs = con.getResultSet();

		//
		// Frequently, errors occur during the processing of a SELECT statement.
		// Check if a SQLException has occurred. If it has, record the message
		// and return; otherwise, we processed the query correctly and can process
		// the rows returned.
		//

		if (con.hasError() == true)
		{
			lastException = con.getException();
			messages = new Vector(1);
			messages.addElement(lastException.getMessage());
			database.freeConnection(c);
			trc.x("SQLException " + lastException.getMessage());
			return rowCounts;
		}
		if (rs == null)
		{
			database.freeConnection(c);
			trc.x("getSchemaRowCount: Null resultset");
			return rowCounts;
		}
		else
		{
			try
			{
				if (rs.next())
				{
					rowCounts = rs.getInt(1);
				}
				// Closes the statement before the result set; every return path below frees the
				// connection.
				con.getStatement().close();
				rs.close();
			}
			catch (SQLException e)
			{
				lastException = e;
				messages = new Vector(1);
				messages.addElement(e.getMessage());
				database.freeConnection(c);
				trc.x("SQLException " + e.getMessage());
				return rowCounts;
			}
		}
		database.freeConnection(c);
		trc.x(rowCounts);
		return rowCounts;
	}

	//-------------------------------------------------------------------------

	public Context getChildren(Context con, Vector tmp)
	{
		// Runs whatever SQL the context already holds and adds one defined Schema per row to tmp,
		// parented to this folder; columns 1 to 3 are read by name and 4 and 5 by position. A
		// failure while reading is stored in the context, and schemas added before it stay in tmp.
		CommonTrace trc = new NavTrace(this, "getChildren");
		SQLExecute sqle = new SQLExecute(con);
		sqle.run();
		if (con.getException() != null)
		{
			trc.write(con.getException());
			trc.x();
			return con;
		}
		ResultSet results = con.getResultSet();
		try
		{
			while (results.next())
			{
				DSDB2String name = new DSDB2String(getRSStringChar(results, "schemaName"));
				DSDB2String rsOwner = new DSDB2String(getRSStringChar(results, "owner"));
				DSDB2String rsDefiner = new DSDB2String(getRSStringChar(results, "definer"));

				Schema schema = new Schema(database, name.getString());
				schema.setOwner(rsOwner.getString());
				schema.setDefiner(rsDefiner.getString());
				schema.setCreateTime(results.getTimestamp(4));
				schema.setRemarks(getRSString(results, 5));
				schema.setDefined(true);
				schema.setParentTreeObject(this);
				tmp.addElement(schema);
			}
			con.getStatement().close();
		}
		catch (Exception e)
		{
			con.setException(e);
			trc.write(con.getException());
		}
		trc.x();
		return con;
	}
	public Context getSchemas(Context con)
	{
		CommonTrace trc = new NavTrace(this, "getChildren()");
		Vector schemas = new Vector();
		// The returned context is not checked here; errors stay in con, which the caller also
		// holds.
		getChildren(con, schemas);
		// Later loads only swap the vector contents, so the collection keeps the context and class
		// name set when it was created.
		if(objCollection != null)
		{
			objCollection.setVectorContents(schemas);
		}
		else
		{
			objCollection = new GenericObjectCollection(schemas, con, this);
			Class sc;
			if(schemaClass != null)
				sc = schemaClass;
			else
			{
				schemaClass = sc = classForName("calbefen.Schema");
			}
			objCollection.setClassname(sc.getName());
		}
		trc.x();
		return con;
	}
	public boolean refresh()
	{
		CommonTrace trc = new NavTrace(this, "refresh()");
		// Always reports success; any load error stays in the discarded context.
		loadChildren(null, null);
		trc.x();
		return true;
	}
	public int getPluginObjectType()
	{
		return 16;
	}
	public String getPluginObjectName()
	{
		return database.getFullName();
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
	 * checked-exception handling.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

//-----------------------------------------------------------------------------
}
