/*
 * Represents a row of SATADMIN.SUCCESS_CODES as a leaf node in the navigator tree, along with its
 * success relations held in SATADMIN.SUCCESS_RELATIONS. The static getSuccessCodes loader builds
 * instances from a query and fills in each one's description and relations. The create, edit and
 * delete methods turn the object's state into INSERT, UPDATE and DELETE statements. These run
 * through a Context on a connection borrowed from the owning Database and freed at the end. Each
 * SuccessRelation writes its own rows through the shared Context, and the comma-joined
 * relationships text is rebuilt whenever the relation vector is replaced.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.DeleteInterface;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

public class SuccessCode extends DB2UDBObject implements DeleteInterface
{

	/**
	 * Key of the row, trimmed by both the constructor and setName, and the value that getName and
	 * getFullName report.
	 */
	private String id;
	private String description;
	/**
	 * Display text derived from successRelations by buildRelationships; it changes only when
	 * setSuccessRelations replaces the vector, not when the vector returned by getSuccessRelations
	 * is changed in place.
	 */
	private String relationships;
	/**
	 * Holds SuccessRelation elements; each one is cast on use, so any other element type fails
	 * with a ClassCastException.
	 */
	private Vector successRelations;
	private Database database;

	/**
	 * One icon shared by every instance, loaded once at class initialisation; both getIcon
	 * overloads return it whatever type is asked for.
	 */
	private static ImageIcon icon[] = new ImageIcon[1];
	static 
	{
		icon[0] = DB2UDBObjectUI.loadIcon(186);
	}
	
	
	/**
	 * A null ID throws NullPointerException at the trim, after the trace entry has been opened.
	 */
	public SuccessCode(Database DB, String ID)
	{
		id = "";
		description = "";
		relationships = "";
		successRelations = new Vector();
		CommonTrace api = new NavTrace(this, "SuccessCode() - " + ID);
		database = DB;
		id = ID.trim();
        api.x();
	}

	/**
	 * Leaves database null, so setDatabase must be called before create, edit, delete or
	 * getFullName, which all dereference it.
	 */
	public SuccessCode()
	{
		id = "";
		description = "";
		relationships = "";
		successRelations = new Vector();
	}

	public String getObjectType()
	{
		return SatStringPool.get(111);
	}

	public String getID()
	{
		return id;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		// Null becomes the empty string, which create and edit then write as SQL NULL.
		description = value == null ? "" : value.trim();
	}

	public Database getDatabase()
	{
		return database;
	}

	public void setDatabase(Database value)
	{
		database = value;
	}

	public String getRelationships()
	{
		return relationships;
	}

	/**
	 * Joins each relation's relation text directly to its code, with ", " between entries;
	 * relations ("<", "5") and (">=", "10") give "<5, >=10", and an empty vector gives "".
	 */
	private void buildRelationships()
	{
		relationships = "";
		for(int i = 0; i < successRelations.size(); i++)
		{
			SuccessRelation sr = (SuccessRelation)successRelations.elementAt(i);
			relationships += sr.getRelation() + sr.getCode();
			// Suppresses the separator after the last entry.
			if(i + 1 != successRelations.size())
				relationships += ", ";
		}

	}

	public Vector getSuccessRelations()
	{
		return successRelations;
	}

	public void setSuccessRelations(Vector value)
	{
		// Stores the given vector itself and recomputes the display text at once; a null value
		// throws NullPointerException in buildRelationships.
		successRelations = value;
		buildRelationships();
	}

	/**
	 * Inserts the code row and then, only if that succeeded, each relation through the same
	 * Context. A failed relation is only traced and the loop moves on to the next one, so the
	 * returned Context reflects the last step that ran.
	 */
	public Context create()
	{
		CommonTrace api = new NavTrace(this, "create()");
		Context context = new Context(null);
		Connection connection = database.getConnection(context);
		if(context.getSQLException() != null)
		{
			api.write("SQLException = " + context.getSQLException().getMessage());
		} else
		{
			// ID and description pass through SACUtilities.quoteApostrophes before being placed
			// inside quotes; an empty description is written as NULL instead of an empty string.
			String createStmt = "INSERT INTO SATADMIN.SUCCESS_CODES (ID, DESCRIPTION) VALUES ('" + SACUtilities.quoteApostrophes(getID()) + (getDescription().equals("") ? "', NULL)" : new StringBuffer("', '").append(SACUtilities.quoteApostrophes(getDescription())).append("')").toString());
			api.write("createStmt = " + createStmt);
			context.setSQL(createStmt);
			(new DDLExecute(context, true)).run();
			if(context.apiOk())
			{
				api.write("Success");
				for(int i = 0; i < successRelations.size(); i++)
				{
					SuccessRelation sr = (SuccessRelation)successRelations.elementAt(i);
					// sr.create returns the Context to use from here on, so it replaces the local
					// reference.
					context = sr.create(context);
					if(context.apiError())
						api.write("SQLException = " + context.getSQLException().getMessage());
				}

			}
		}
		// The connection is freed on both branches, including when getConnection reported an
		// error.
		database.freeConnection(connection);
		// The object is added to its parent's collection only on success and only when it has a
		// parent tree node.
		if(context.apiOk() && getParentTreeObject() != null)
			((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
		api.x();
		return context;
	}

	/**
	 * Updates the description and replaces every relation row in one manual transaction: update
	 * the code, delete its relations, then reinsert the current ones. If the row no longer exists,
	 * a dialog is shown and observers get DELETE, and the update is still attempted afterwards.
	 */
	public Context edit()
	{
		CommonTrace api = new NavTrace(this, "edit()");
		Context context = new Context(null);
		Connection connection = database.getConnection(context);
		if(context.getSQLException() != null)
		{
			api.write("SQLException = " + context.getSQLException().getMessage());
		} else
		{
			if(!scsExists(database, getID()))
			{
				String args[] = new String[1];
				args[0] = database.getFullName() + " - " + getID();
				new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", args, MessageDialog.MSG_OK, null, null, true);
				setChanged();
				notifyObservers("DELETE");
			}
			try
			{
				// Auto-commit is turned off so the rollback calls below can undo earlier
				// statements of this edit; it is turned back on at the end of the try block.
				connection.setAutoCommit(false);
				String editStmt = "UPDATE SATADMIN.SUCCESS_CODES SET DESCRIPTION=" + (getDescription().equals("") ? "NULL" : new StringBuffer("'").append(SACUtilities.quoteApostrophes(getDescription())).append("'").toString()) + " WHERE ID='" + SACUtilities.quoteApostrophes(getID()) + "'";
				api.write("editStmt = " + editStmt);
				context.setSQL(editStmt);
				(new DDLExecute(context, true)).run();
				if(context.apiOk())
				{
					// getName returns the trimmed ID, so this clears exactly this code's relations
					// before they are reinserted.
					context.setSQL("DELETE FROM SATADMIN.SUCCESS_RELATIONS WHERE ID='" + SACUtilities.quoteApostrophes(getName()) + "'");
					(new DDLExecute(context, true)).run();
					if(context.apiOk())
					{
						for(int i = 0; i < successRelations.size(); i++)
						{
							SuccessRelation sr = (SuccessRelation)successRelations.elementAt(i);
							context = sr.create(context);
							if(context.apiError())
							{
								api.write("SQLException = " + context.getSQLException().getMessage());
								connection.rollback();
								showMessage(context);
								// Stops at the first failed relation after rolling back; refresh
								// still runs below.
								break;
							}
						}

						refresh();
					} else
					{
						api.write("DELETE SUCCESS_RELATIONS Context error");
						connection.rollback();
						showMessage(context);
					}
				}
				connection.setAutoCommit(true);
			}
			catch(SQLException e)
			{
				// An SQLException from the auto-commit or rollback calls lands here and is only
				// traced; the Context is returned as it stood.
				api.write("Exception occurred, rollback may not have succeeded!");
			}
		}
		database.freeConnection(connection);
		api.x();
		return context;
	}

	/**
	 * Deletes the relation rows first and then the code row, committing only when both succeed;
	 * either failure rolls back and shows the mapped message. On success, observers receive
	 * DELETE.
	 */
	public Context delete()
	{
		CommonTrace api = new NavTrace(this, "delete()");
		Context context = new Context(null);
		Connection connection = database.getConnection(context);
		if(context.getSQLException() != null)
		{
			api.write("SQLException = " + context.getSQLException().getMessage());
		} else
		{
			try
			{
				connection.setAutoCommit(false);
				context.setSQL("DELETE FROM SATADMIN.SUCCESS_RELATIONS WHERE ID = '" + SACUtilities.quoteApostrophes(getID()) + "'");
				(new DDLExecute(context, true)).run();
				if(context.apiOk())
				{
					context.setSQL("DELETE FROM SATADMIN.SUCCESS_CODES WHERE ID = '" + SACUtilities.quoteApostrophes(getID()) + "'");
					(new DDLExecute(context, true)).run();
					if(context.apiOk())
					{
						api.write("Success");
						connection.commit();
						// The SAT3004 dialog appears only when the return code is zero, while the
						// DELETE notice below is sent on every success.
						if(context.getRC() == 0)
						{
							String args[] = new String[1];
							args[0] = getFullName();
							new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", args, MessageDialog.MSG_OK, null, null, true);
						}
						setChanged();
						notifyObservers("DELETE");
					} else
					{
						api.write("DELETE SUCCESS_CODES Context error");
						connection.rollback();
						showMessage(context);
					}
				} else
				{
					api.write("DELETE SUCCESS_RELATIONS Context error");
					connection.rollback();
					showMessage(context);
				}
				connection.setAutoCommit(true);
			}
			catch(SQLException e)
			{
				api.write("SQLException = " + e.getMessage());
				// Errors from the transaction calls themselves are shown with the exception
				// message as the only text.
				new MessageDialog(null, new String[] {
					e.getMessage()
				}, MessageDialog.MSG_OK, null, true);
			}
		}
		database.freeConnection(connection);
		api.x();
		return context;
	}

	/**
	 * Maps the vendor error code to a message key: -803 to SAT3000 and -532 to SAT3005 with the
	 * full name, -438 to SAT3019 with no arguments, and -204, -205 and -206 to SAT4000 with the
	 * database name; -530 shows nothing. Other codes fall out of the switch, and a Context with no
	 * SQLException also ends at a generic dialog built from the first getErrorMsg entry, which
	 * must then exist.
	 */
	protected void showMessage(Context context)
	{
		SQLException e = context.getSQLException();
		if(e != null)
		{
			switch(e.getErrorCode())
			{
			case -803: 
			{
				String args[] = new String[1];
				args[0] = getFullName();
				new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3000", args, MessageDialog.MSG_OK, null, null, true);
				return;
			}

			case -530: // no message is shown for this code
			{
				return;
			}

			case -532: 
			{
				String args[] = new String[1];
				args[0] = getFullName();
				new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3005", args, MessageDialog.MSG_OK, null, null, true);
				return;
			}

			case -438: 
			{
				new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3019", null, MessageDialog.MSG_OK, null, null, true);
				return;
			}

			case -204: 
			case -206: 
			case -205: 
			{
				String args[] = new String[1];
				args[0] = getDatabase().getFullName();
				new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT4000", args, MessageDialog.MSG_OK, null, null, true);
				return;
			}
			}
		} else
		{
			String errorMsg[] = new String[1];
			errorMsg[0] = (String)context.getErrorMsg().elementAt(0);
			new MessageDialog(SatelliteAdminCenter.getInstance(), errorMsg, MessageDialog.MSG_OK, null, null, true);
			return;
		}
		String errorMsg[] = new String[1];
		errorMsg[0] = (String)context.getErrorMsg().elementAt(0);
		new MessageDialog(SatelliteAdminCenter.getInstance(), errorMsg, MessageDialog.MSG_OK, null, null, true);
	}

	/**
	 * Returns true only when a row with this ID is found; any failure to connect, run the query or
	 * read the result also gives false, so false does not tell absence from error.
	 */
	protected static boolean scsExists(Database database, String ID)
	{
		CommonTrace api = new NavTrace(null, "targetAuthExists()");
		boolean error = false;
		Context context = new Context(null);
		Connection con = database.getConnection(context);
		if(context.getException() != null)
		{
			api.write(context.getException());
			error = true;
		} else
		{
			String queryStmt = "SELECT ID FROM SATADMIN.SUCCESS_CODES WHERE ID = '" + SACUtilities.quoteApostrophes(ID) + "'";
			api.write("queryStmt = " + queryStmt);
			context.setSQL(queryStmt);
			(new SQLExecute(context)).run();
			ResultSet rs = context.getResultSet();
			if(rs == null)
			{
				api.write("Null resultset");
				error = true;
			} else
			{
				try
				{
					if(!rs.next())
						error = true;
					rs.close();
				}
				catch(SQLException e)
				{
					api.write("SQLException = " + e.getMessage());
					error = true;
				}
			}
		}
		database.freeConnection(con);
		api.x();
		return !error;
	}

	public static Vector getSuccessCodes(Database database, Vector successCodes)
	{
		return getSuccessCodes(database, successCodes, null);
	}

	/**
	 * Appends one SuccessCode per row to the caller's vector and returns it. The where text is
	 * appended verbatim after WHERE, so it must be valid SQL with literals already quoted. A
	 * connection failure returns null, a null result set returns the vector unchanged, and a read
	 * error returns a new empty vector while rows added before it stay in the caller's vector.
	 */
	public static Vector getSuccessCodes(Database database, Vector successCodes, String where)
	{
		CommonTrace api = new NavTrace(null, "getSuccessCodes()");
		Context context = new Context(null);
		Connection con = database.getConnection(context);
		if(context.getException() != null)
		{
			api.write(context.getException());
			return null;
		}
		String queryStmt = "SELECT ID, DESCRIPTION FROM SATADMIN.SUCCESS_CODES ";
		if(where != null)
			queryStmt += "WHERE " + where;
		api.write("queryStmt = " + queryStmt);
		context.setSQL(queryStmt);
		(new SQLExecute(context)).run();
		ResultSet rs = context.getResultSet();
		if(rs == null)
		{
			database.freeConnection(con);
			api.write("Null resultset");
			return successCodes;
		}
		try
		{
			while(rs.next())
			{
				SuccessCode successCode = new SuccessCode(database, rs.getString(1));
				successCode.setDescription(rs.getString(2));
				// Each code runs its own relation query, so loading n codes takes n + 1 queries.
				successCode.setSuccessRelations(SuccessRelation.getSuccessRelations(database, successCode.getID()));
				successCodes.addElement(successCode);
			}

			rs.close();
		}
		catch(SQLException e)
		{
			database.freeConnection(con);
			api.write("SQLException = " + e.getMessage());
			return new Vector();
		}
		database.freeConnection(con);
		api.x();
		return successCodes;
	}

	/**
	 * A null param selects display data, whose first cell is the object itself, matching the
	 * NavObject column type getColumns gives for a null param; any other param selects plain
	 * strings.
	 */
	public void getData(Object dataArray[], Object param)
	{
		if(param == null)
			getDisplayData(dataArray);
		else
			getData(dataArray);
	}

	public void getDisplayData(Object dataArray[])
	{
		dataArray[0] = this;
		dataArray[1] = getDescription();
		dataArray[2] = getRelationships();
	}

	public void getData(Object dataArray[])
	{
		dataArray[0] = getID();
		dataArray[1] = getDescription();
		dataArray[2] = getRelationships();
	}

	/**
	 * The first column is typed navigator.NavObject only when param is null; the Class objects are
	 * looked up on first use and cached in the static fields below.
	 */
	public ContainerColumn[] getColumns(Object param)
	{
		ContainerColumn columns[] = new ContainerColumn[3];
		if(param == null)
		{
			columns[0] = new ContainerColumn(NavStringPool.get(268), navObjectClass != null ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")));
			columns[1] = new ContainerColumn(NavStringPool.get(129), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
			columns[2] = new ContainerColumn(SatStringPool.get(86), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
		} else
		{
			columns[0] = new ContainerColumn(NavStringPool.get(268), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
			columns[1] = new ContainerColumn(NavStringPool.get(129), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
			columns[2] = new ContainerColumn(SatStringPool.get(86), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
		}
		return columns;
	}

	/**
	 * Sets the ID, since there is no separate name; null becomes the empty string.
	 */
	public void setName(String value)
	{
		id = value == null ? "" : value.trim();
	}

	public String getName()
	{
		return getID();
	}

	public String getFullName()
	{
		// Throws NullPointerException when no database has been set.
		return getDatabase().getFullName() + " - " + getName();
	}

	public boolean isLeaf()
	{
		return true;
	}

	public boolean isParent(DB2UDBObject obj)
	{
		return false;
	}

	public Icon getIcon(int type)
	{
		return icon[0];
	}

	public Icon getIcon()
	{
		return icon[0];
	}

	/**
	 * Loads nothing; it only opens and closes a trace entry.
	 */
	public void obtainDetails()
	{
		CommonTrace api = new NavTrace(this, "obtainDetails()");
		api.x();
	}

	/**
	 * For one object, returns three actions in order: edit, the empty NavAction sep1, then delete.
	 */
	public NavAction[] getPopupActions()
	{
		NavAction sep1 = new NavAction();
		return (new NavAction[] {
			new EditSuccessCodeAction(this), sep1, new DeleteAction(this)
		});
	}

	/**
	 * With several objects selected, only deletion is offered, applied to the whole selection.
	 */
	public NavAction[] getPopupActions(ObjectDataInterface selectedObjects[])
	{
		return (new NavAction[] {
			new DeleteAction(selectedObjects)
		});
	}

    /**
     * Caches for getColumns, left null until first use.
     */
    static Class navObjectClass;
    static Class stringClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so callers need no checked-exception
	 * handling.
	 */
	static Class loadClass(String className) 
	{ 
		try {
			return Class.forName(className);
		}
		catch ( ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
