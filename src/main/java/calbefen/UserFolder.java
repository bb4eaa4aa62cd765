/*
 * Presents the database's users as a folder node in the navigator tree: loading its children runs
 * one catalog query for user grantees and turns each row into a User child. loadChildren and
 * refresh both lead into getUsers with a fresh Context. getUsers keeps the results in the
 * inherited objCollection and replaces its contents on later loads. The database given to the
 * two-argument constructor supplies the connection and the plugin name.
 */
package calbefen;

import common.ContainerColumn;
import common.Context;
import common.MessageDialog;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;

public class UserFolder extends User
{
	/**
	 * Stays null when the no-argument constructor is used, yet getUsers and getPluginObjectName
	 * dereference it.
	 */
	private Database database;

	// UserFolder
	public UserFolder(String name, Database d)
	{
		super(name, d);			  
		NavTrace trace = new NavTrace(this, "UserFolder( database )");
		database = d;
		setContainer(true);
		trace.x();
	}

	// UserFolder
	public UserFolder()
	{
		NavTrace trace = new NavTrace(this, "UserFolder()");
		setFormalName(NavStringPool.get(106));
		setContainer(true);
		trace.x();
	}

	// isPrefilterCandidate
	public boolean isPrefilterCandidate()
	{ 
		return false; 
	}

	// isLeaf
	public boolean isLeaf()
	{ 
		return true; 
	}

	// getDisplayData
	public void getDisplayData(Object[] x)
	{
		try
		{
			// Slot 0 holds the folder itself, matching the single NavObject column from
			// getDetailColumns; a null or empty array throws and is silently ignored.
			x[0] = this;
		}
		catch (Exception e)
		{
			return;  
		}
	}

	// getDetailColumns
	public ContainerColumn[] getDetailColumns()
	{
		ContainerColumn[] col =
		{
			new ContainerColumn(NavStringPool.get(268), NavObject.class)
		};
		return col;
	}

	// loadChildren
	public Context loadChildren(NavFilterCriteria filter, Retryable caller)
	{
		// Filter and caller are ignored; each load starts from a new Context, so no SQL, result
		// set or exception carries over from an earlier load.
		NavTrace trace = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");
		Context context = new Context();
		context = getUsers(context);
		trace.x();
		return context;
	}

	// getUsers
	public Context getUsers(Context context)
	{
		NavTrace trace = new NavTrace(this, "getUsers()");
		Vector users = new Vector();

		// UNION removes duplicate rows, so a user with grants on tables, indexes, schemas and the
		// database still appears once; GRANTEETYPE 'U' limits the rows to user grantees.
		String sqlUsers = "SELECT DISTINCT GRANTEE FROM SYSCAT.TABAUTH WHERE " +
			"GRANTEETYPE = 'U' " + 
			"UNION SELECT DISTINCT GRANTEE FROM SYSCAT.INDEXAUTH WHERE " +
			"GRANTEETYPE = 'U' " + 
			"UNION SELECT DISTINCT GRANTEE FROM SYSCAT.SCHEMAAUTH WHERE " +
			"GRANTEETYPE = 'U' " + 
			"UNION SELECT DISTINCT GRANTEE FROM SYSCAT.DBAUTH WHERE " +
			"GRANTEETYPE = 'U'" ;
		Connection conn = database.getConnection(context);
		// When the connection fails, the SQLException is left on the context; it is shown to the
		// user and the method returns without touching objCollection.
		if (context.getSQLException() != null)
		{
			database.freeConnection(conn);
			MessageDialog md = new MessageDialog(context.getDialogParent(),
					new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null);
			trace.x();
			return context;
		}

		context.setSQL(sqlUsers);
		SQLExecute sqlExec = new SQLExecute(context);
		sqlExec.run();
		// SQLExecute reports through the shared context, so the result set and any exception are
		// read back from it after run.
		ResultSet rs = context.getResultSet();
		if (context.getSQLException() != null)
		{ 
			MessageDialog md = new MessageDialog(context.getDialogParent(),
					new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null);
		}

		if (rs == null)
		{
			database.freeConnection(conn);
			trace.write("getUsers() : Null Resultset");
			trace.x();
			return context;
		}

		try
		{
			while (rs.next())
			{
				// Each grantee becomes a User bound to the same database and parented to this
				// folder.
				DSDB2String name = new DSDB2String(getRSStringChar(rs, "GRANTEE"));
				DB2UDBObjectUI user = new User(name.getString(), database);
				users.addElement(user);
				user.setParentTreeObject(this);
			}
			rs.close();
			database.freeConnection(conn);
		
			// An existing collection is kept and only its contents are replaced; the first load
			// creates it and records User as the element class.
			if (objCollection != null)
			{ 
				objCollection.setVectorContents(users);
			}
			else
			{ 
					objCollection = new GenericObjectCollection(users, context, this);
					objCollection.setClassname(User.class.getName());
			}
		}
		catch (SQLException exc)
		{ 
			// On a read failure the exception and its message are kept, and the rows gathered so
			// far are not stored.
			lastException = exc;
			messages = new Vector(1);
			messages.addElement(exc.getMessage());
			database.freeConnection(conn);
			trace.write("SQLException = " + exc.getMessage());
		}
		trace.x("getUsers() successful");
		return context;
	}

	// getIcon
	public Icon getIcon(int iconType)
	{
		Icon retIcon;
		// Types 0 and 1 pick different common icons; any other type falls back to the icon used
		// for 0.
		switch (iconType)
		{
			case 0 :
				retIcon = loadCommonIcon(27);
				break;
			case 1 :
				retIcon = loadCommonIcon(29);
				break;
			default :
				retIcon = loadCommonIcon(27);
				break;
		}
		return retIcon;
	}

	// refresh
	public boolean refresh()
	{
		NavTrace trace = new NavTrace(this, "refresh()");
		loadChildren(null, null);
		trace.x();
		return true;
	}

	// getPluginObjectType
	public int getPluginObjectType()
	{
		return 38;
	}

	// getPluginObjectName
	public String getPluginObjectName()
	{
		// return full db name
		return database.getFullName();
	}
}
