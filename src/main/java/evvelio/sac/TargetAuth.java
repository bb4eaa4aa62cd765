/*
 * Holds one named target authentication (an id, name, userid and encrypted password) stored as a
 * row of SATADMIN.TARGET_AUTH, and shows it as a leaf node in the navigator tree. Instance methods
 * insert, update and delete that row over a connection borrowed from the owning Database and freed
 * again afterwards, then tell observers through setChanged and notifyObservers. Static helpers
 * query the same table to load objects, test existence, look up ids or userids by name and find
 * the next free id. Objects loaded from the table, and a successfully created one, carry
 * DUMMY_PASSWORD instead of the stored encrypted value. Edit and delete run with auto-commit off,
 * so each commits or rolls back as a unit.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.DeleteInterface;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

public class TargetAuth extends DB2UDBObject implements DeleteInterface
{
  /**
   * Placed in passwordEncrypted by the loaders and after a successful create, so the in-memory
   * object does not keep the stored encrypted value.
   */
  private static final String DUMMY_PASSWORD = "xxxxxxxxxxxx";

  /**
   * Primary key used in every WHERE clause; stays 0 for objects built with the no-argument
   * constructor until something else sets it.
   */
  private int id;
  private String name;                          //name
  private String userid = "";                   //userid that connects to the databases
  private String passwordEncrypted = "";        //password in its encrypted form
  private boolean notFound = false;
  /**
   * Source of connections for every query; must be set before create, edit or delete run or they
   * fail with a NullPointerException.
   */
  private Database database;                    //current database

  /**
   * Drops references to the fields, then runs the superclass finalizer; any Throwable it raises is
   * swallowed so finalization never propagates an error.
   */
  public void finalize()
  {
    name = null;
    userid = null;
    passwordEncrypted = null;
    database = null;
    try
      {
        super.finalize();
      }
    catch (Throwable e)
      {
      }
  }

  /**
   * All three strings are trimmed, so a null name, userid or password throws a
   * NullPointerException here, unlike the setters, which map null to an empty string.
   */
  public TargetAuth(Database database, int id, String name, String userid, String passwordEncrypted)
  {
    CommonTrace trace = new NavTrace(this, "TargetAuth() - " + id);
    this.database = database;
    this.id = id;
    this.name = name.trim();
    this.userid = userid.trim();
    this.passwordEncrypted = passwordEncrypted.trim();
    trace.x();
  }

  public TargetAuth()
  {
  }

  public String getObjectType()
  {
    return SatStringPool.get(158);
  }

  /**
   * Null becomes an empty string and other values are trimmed, so getName never returns null after
   * this call.
   */
  public void setName(String name)
  {
    this.name = name == null ? "" : name.trim();
  }

  protected void setUserid(String userid)
  {
    this.userid = userid == null ? "" : userid.trim();
  }

  protected void setPasswordEncrypted(String passwordEncrypted)
  {
    this.passwordEncrypted = passwordEncrypted == null ? "" : passwordEncrypted.trim();
  }

  public void setDatabase(Database database)
  {
    this.database = database;
  }

  protected int getID()
  {
    return this.id;
  }

  public String getName()
  {
    return this.name;
  }

  protected String getUserid()
  {
    return userid;
  }

  protected String getPasswordEncrypted()
  {
    return this.passwordEncrypted;
  }

  public Database getDatabase()
  {
    return this.database;
  }

  /**
   * Creates a new target authentication in the database.
   * If handle is not null put the statement into the SQLInterface object
   * and don't execute it.  Otherwise execute the statement.
   */
  protected Context create(Retryable client, SQLInterface handle)
  {
    // With a non-null handle the INSERT is only handed over for a caller to run later; nothing is
    // executed, null is returned and the object's fields and parent collection are left unchanged.
    CommonTrace trace = new NavTrace(this, "create()");
    Context context = new Context(client);
    // Text values pass through SACUtilities.quoteApostrophes before being wrapped in single
    // quotes; the id is inserted as a plain number, so it must already be unique, for example a
    // value from generateNewTargetAuthID.
    String createStmt = "INSERT INTO SATADMIN.TARGET_AUTH " +
                        "(ID, NAME, USERID, PASSWORD_ENCRYPTED) " +
                        "VALUES (" +
                        this.getID() + ", " +
                        "'" + SACUtilities.quoteApostrophes(this.getName()) + "', " +
                        "'" + SACUtilities.quoteApostrophes(this.getUserid()) + "', " +
                        "'" + SACUtilities.quoteApostrophes(this.getPasswordEncrypted()) + "')";

    if (handle != null)
      {
        handle.setSQL(createStmt);
        return null;
      }
    Connection conn = database.getConnection(context);
    trace.write("createStmt = " + createStmt);
    context.setSQL(createStmt);
    new DDLExecute(context, true).run();
    // The connection is freed before the result is checked; apiOk reads only the context, so the
    // order is harmless.
    database.freeConnection(conn);
    if (context.apiOk())
      {
        // Once inserted, the in-memory password is masked the same way as rows loaded by
        // getTargetAuths, and only then is the object added to its parent tree node, if it has
        // one.
        this.passwordEncrypted = DUMMY_PASSWORD;
        if (getParentTreeObject() != null)
          ((DB2UDBObject) getParentTreeObject()).addChildToCollection(this);
      }
    trace.x();
    return context;
  }

  /**
   * Edits this target authentication.
   */
  protected Context edit(String userid, String passwordEncrypted)
  {
    CommonTrace trace = new NavTrace(this, "edit()");
    Context context = new Context();
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null)
      {
        trace.write("SQLException = " + context.getSQLException().getMessage());
      }
    else
      {
        // A missing row shows message SAT3004 and sends "DELETE" to observers so views can drop
        // this node; the UPDATE below still runs afterwards against the same id.
        if (!targetAuthExists(this.database, this.getID()))
          {
            String[] args = {this.database.getFullName() + " - " + this.name};
            MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(),
                                                  "SAT3004", args, MessageDialog.MSG_OK, null, null, true);
            setChanged();
            notifyObservers("DELETE");
          }
        try
          {
            // Auto-commit is off so the two UPDATEs below commit together or not at all.
            conn.setAutoCommit(false);
            String editStmt = "UPDATE SATADMIN.TARGET_AUTH " +
                              "SET USERID='" + SACUtilities.quoteApostrophes(userid) + "', " +
                              "PASSWORD_ENCRYPTED='" + SACUtilities.quoteApostrophes(passwordEncrypted) + "' " +
                              "WHERE ID=" + this.getID() + " " +
                              "AND NAME='" + SACUtilities.quoteApostrophes(this.getName()) + "'";
            trace.write("editStmt = " + editStmt);
            context.setSQL(editStmt);
            new DDLExecute(context, true).run();
            // The SATELLITES update runs only when the userid or password differ from the
            // in-memory values. After loading, the in-memory password is DUMMY_PASSWORD, so any
            // other password counts as a change. When both match, the first UPDATE is rolled back
            // and nothing changes.
            if (context.apiOk() && (!userid.equals(this.getUserid()) || !passwordEncrypted.equals(this.getPasswordEncrypted())))
              {
                // Flags every satellite whose group uses this authentication as its
                // REMOTE_CS_AUTH; for id 5 that covers satellites in all groups with
                // REMOTE_CS_AUTH = 5.
                editStmt = "UPDATE SATADMIN.SATELLITES SET PASSWORD_CHANGED = 'Y'" +
                           " WHERE GROUP IN (SELECT ID FROM SATADMIN.GROUPS G" +
                           " WHERE G.REMOTE_CS_AUTH = " + this.getID() + ")";
                trace.write("editStmt = " + editStmt);
                context.setSQL(editStmt);
                new DDLExecute(context, true).run();
                if (context.apiOk())
                  {
                    // The new values are copied into the object only after the commit succeeds, so
                    // a rolled-back edit leaves the object matching the database.
                    conn.commit();
                    setUserid(userid);
                    setPasswordEncrypted(passwordEncrypted);
                    setChanged();
                    notifyObservers();
                  }
                else
                  {
                    conn.rollback();
                  }
              }
            else
              {
                conn.rollback();
              }
            // Reached only when no SQLException was thrown; if commit or rollback throws, the
            // connection is freed with auto-commit still off.
            conn.setAutoCommit(true);
          }
        catch (SQLException se)
          {
            trace.write("SQLException = " + se.getMessage());
            MessageDialog dlg = new MessageDialog(null,
                                                  new String[]
                                                  {se.getMessage()}
                                                  , MessageDialog.MSG_OK, null, true);
          }
      }
    database.freeConnection(conn);
    trace.x();
    return context;
  }

  /**
   * Delete the target auth from the database.
   */
  public Context delete()
  {
    CommonTrace trace = new NavTrace(this, "delete()");
    // Unlike edit, delete does not check whether the row still exists first; a missing row goes
    // through the success branch below.
    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null)
      {
        trace.write("SQLException = " + context.getSQLException().getMessage());
      }
    else
      {
        try
          {
            conn.setAutoCommit(false);
            context.setSQL("DELETE FROM SATADMIN.TARGET_AUTH WHERE ID = " + this.getID());
            new DDLExecute(context, true).run();
            // On an error the DELETE is rolled back and showMessage turns the failure into a
            // dialog.
            if (context.apiError())
              {
                trace.write("Context error");
                conn.rollback();
                showMessage(context);
              }
            else
              {
                conn.commit();
                trace.write("Success");
                // After a commit, a return code of 0 shows message SAT3004 with this object's full
                // name; any other code skips the dialog. Observers get "DELETE" in both cases.
                if (context.getRC() == 0)
                  {
                    String[] args = {this.getFullName()};
                    MessageDialog dlg = new MessageDialog(SatelliteAdminCenter.getInstance(),
                                                          "SAT3004", args, MessageDialog.MSG_OK, null, null, true);
                  }
                setChanged();
                notifyObservers("DELETE");
              }
            conn.setAutoCommit(true);
          }
        catch (SQLException se)
          {
            trace.write("SQLException = " + se.getMessage());
            MessageDialog dlg = new MessageDialog(null,
                                                  new String[]
                                                  {se.getMessage()}
                                                  , MessageDialog.MSG_OK, null, true);
          }
      }
    database.freeConnection(conn);
    trace.x();
    return context;
  }

  /**
   * Chooses a dialog from the SQL error code: -803 gives SAT3000 and -532 gives SAT3005, both
   * naming this object; -204, -205 and -206 give SAT4000 naming the database. Any other code, or a
   * context with no SQLException, shows the first entry of the context's error-message vector,
   * which must hold at least one String.
   */
  protected void showMessage(Context context)
  {
    SQLException se = context.getSQLException();
    MessageDialog dialog;
    String[] args;
    if (se != null)
      {
        int sqlcode = se.getErrorCode();
        if (sqlcode == -803)
          {
            args = new String[]
                   {this.getFullName()};
            dialog = new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3000", args
                                       , MessageDialog.MSG_OK, null, null, true);
          }
        else if (sqlcode == -532)
          {
            args = new String[]
                   {this.getFullName()};
            dialog = new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3005", args
                                       , MessageDialog.MSG_OK, null, null, true);
          }
        else if (sqlcode == -204 || sqlcode == -206 || sqlcode == -205)
          {
            args = new String[]
                   {this.getDatabase().getFullName()};
            dialog = new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT4000", args
                                       , MessageDialog.MSG_OK, null, null, true);
          }
        else
          {
            dialog = new MessageDialog(SatelliteAdminCenter.getInstance(), new String[]
                                       {(String) context.getErrorMsg().elementAt(0)}
                                       , MessageDialog.MSG_OK, null, null, true);
          }
      }
    else
      {
        dialog = new MessageDialog(SatelliteAdminCenter.getInstance(), new String[]
                                   {(String) context.getErrorMsg().elementAt(0)}
                                   , MessageDialog.MSG_OK, null, null, true);
      }
  }

  /**
   * Returns true only when a connection was obtained, the query returned a result set and that set
   * had at least one row; a connection problem, a null result set or an SQLException all give
   * false.
   */
  protected static boolean targetAuthExists(Database database, int id)
  {
    CommonTrace trace = new NavTrace(null, "targetAuthExists()");
    boolean failure = false;
    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getException() != null)
      {
        trace.write(context.getException());
        failure = true;
      }
    else
      {
        String queryStmt = "SELECT NAME FROM SATADMIN.TARGET_AUTH " +
                           "WHERE ID = " + id;
        trace.write("queryStmt = " + queryStmt);
        context.setSQL(queryStmt);
        new SQLExecute(context).run();
        ResultSet results = context.getResultSet();
        if (results == null)
          {
            trace.write("Null resultset");
            failure = true;
          }
        else
          {
            try
              {
                if (!results.next())
                  {
                    failure = true;
                  }
                results.close();
              }
            catch (SQLException se)
              {
                trace.write("SQLException = " + se.getMessage());
                failure = true;
              }
          }
      }
    database.freeConnection(conn);
    trace.x();
    return !failure;
  }

  /**
   * Same as the three-argument form with no extra condition, so every row except id -1 is loaded.
   */
  protected static Vector getTargetAuths(Database database, Vector targetAuthVector)
  {
    return getTargetAuths(database, targetAuthVector, null);
  }

  /**
   * Get the target authentications from the database and add to the vector TargetAuth
   * @param database The database on which the query is performed.
   * @param targetAuthVector the vector to which values are to be added.
   */

  protected static Vector getTargetAuths(Database database, Vector targetAuthVector, String condition)
  {
    CommonTrace trace = new NavTrace(null, "getTargetAuths()");
    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getException() != null)
      {
        trace.write(context.getException());
        return null;
      }

    String queryStmt = "SELECT ID, NAME, USERID, PASSWORD_ENCRYPTED FROM SATADMIN.TARGET_AUTH WHERE ID <> -1";
    if (condition != null)
      queryStmt += " AND " + condition;

    queryStmt += " ORDER BY NAME";
    trace.write("queryStmt = " + queryStmt);
    context.setSQL(queryStmt);
    new SQLExecute(context).run();

    ResultSet results = context.getResultSet();
    if (results == null)
      {
        database.freeConnection(conn);
        trace.write("Null resultset");
        return targetAuthVector;
      }
    TargetAuth targetAuth;
    try
      {
        while (results.next())
          {
            targetAuth = new TargetAuth(database, results.getInt(1), results.getString(2), results.getString(3), DUMMY_PASSWORD);
            targetAuthVector.addElement(targetAuth);
          }
        results.close();
      }
    catch (SQLException se)
      {
        database.freeConnection(conn);
        trace.write("SQLException = " + se.getMessage());
        return new Vector();
      }
    database.freeConnection(conn);
    trace.x();
    return targetAuthVector;
  }

  /**
   * Returns MAX(ID) + 1, or -2 when the connection, query or read fails. On an empty table MAX
   * yields SQL NULL, which getInt reads as 0, so the first id is 1; with a largest id of 7 the
   * result is 8. Two callers running before either inserts can get the same value.
   */
  protected static int generateNewTargetAuthID(Database database)
  {
    CommonTrace trace = new NavTrace(null, "generateNewTargetAuthID()");
    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getException() != null)
      {
        trace.write(context.getException());
        return -2;
      }
    String queryStmt = "SELECT MAX(ID) FROM SATADMIN.TARGET_AUTH";
    trace.write("queryStmt = " + queryStmt);
    context.setSQL(queryStmt);
    new SQLExecute(context).run();
    ResultSet results = context.getResultSet();
    if (results == null)
      {
        database.freeConnection(conn);
        trace.write("Null resultset");
        return -2;
      }
    try
      {
        // An aggregate query returns one row even on an empty table, so the -2 after this block is
        // reached only if next() returns false.
        if (results.next())                     //should always be one
          {
            int id = results.getInt(1) + 1;
            results.close();
            database.freeConnection(conn);
            trace.x(id);
            return id;
          }
      }
    catch (SQLException se)
      {
        database.freeConnection(conn);
        trace.write("SQLException = " + se.getMessage());
        return -2;
      }
    database.freeConnection(conn);
    trace.x(-2);
    return -2;
  }

  /**
   * Obtain the numeric ID of a TargetAuth for the passed name
   */
  protected static int getIDForName(Database database, String name)
  {
    CommonTrace trace = new NavTrace(null, "getIDForName()");
    Context context = new Context(null);
    Connection conn = database.getConnection(context);
    if (context.getException() != null)
      {
        trace.write(context.getException());
        return -2;
      }

    String queryStmt = "SELECT ID FROM SATADMIN.TARGET_AUTH " +
                       "WHERE NAME = '" + SACUtilities.quoteApostrophes(name) + "'";
    trace.write("queryStmt = " + queryStmt);
    context.setSQL(queryStmt);
    new SQLExecute(context).run();
    ResultSet results = context.getResultSet();
    if (results == null)
      {
        database.freeConnection(conn);
        trace.write("Null resultset");
        return -2;
      }
    try
      {
        if (results.next())                     //should always be one
          {
            int id = results.getInt(1);
            results.close();
            database.freeConnection(conn);
            trace.x(id);
            return id;
          }
      }
    catch (SQLException se)
      {
        database.freeConnection(conn);
        trace.write("SQLException = " + se.getMessage());
        return -2;
      }
    database.freeConnection(conn);
    trace.x(-2);
    return -2;
  }

  /**
   * Obtain the UserID of a TargetAuth for the passed name
   */
  protected static String getUserID(Database database, String name)
  {
    // The trace label repeats getIDForName(). If the connection fails the query is still
    // attempted, and null comes back whenever no row is read.
    CommonTrace trace = new NavTrace(null, "getIDForName()");
    String userid = null;
    Context context = new Context(null);
    Connection conn = database.getConnection(context);
    if (context.getException() != null)
      {
        trace.write(context.getException());
      }

    String queryStmt = "SELECT USERID FROM SATADMIN.TARGET_AUTH " +
                       "WHERE NAME = '" + SACUtilities.quoteApostrophes(name) + "'";
    trace.write("queryStmt = " + queryStmt);
    context.setSQL(queryStmt);
    new SQLExecute(context).run();
    ResultSet results = context.getResultSet();
    if (results == null)
      {
        trace.write("Null resultset");
      }
    try
      {
        // The null test guards the call to next(), because the null branch above only traces and
        // does not return.
        if (results != null && results.next())                     //should always be one
          {
            userid = results.getString(1);
            results.close();
          }
      }
    catch (SQLException se)
      {
        trace.write("SQLException = " + se.getMessage());
      }
    database.freeConnection(conn);
    trace.x(userid);
    return userid;
  }

  /**
   * Looks up the row named by the group's REMOTE_CS_AUTH value. Because id -1 is excluded, a group
   * whose value is -1 gets null, just as when no row exists or the query fails.
   */
  protected static TargetAuth getTargetAuthForGroup(Group group)
  {
    CommonTrace trace = new NavTrace(null, "getTargetAuthForGroup()");
    Context context = new Context(null);
    Database database = group.getDatabase();
    Connection conn = database.getConnection(context);

    if (context.getException() != null)
      {
        trace.write(context.getException());
        return null;
      }

    String queryStmt = "SELECT ID, NAME, USERID, PASSWORD_ENCRYPTED FROM SATADMIN.TARGET_AUTH WHERE ID <> -1 AND ID = " + group.getRemoteCSAuth();
    trace.write("queryStmt = " + queryStmt);
    context.setSQL(queryStmt);
    new SQLExecute(context).run();

    ResultSet results = context.getResultSet();
    if (results == null)
      {
        database.freeConnection(conn);
        trace.write("Null resultset");
        return null;
      }
    try
      {
        if (results.next())
          {
            TargetAuth remoteCSAuth = new TargetAuth(database, results.getInt(1), results.getString(2), results.getString(3), DUMMY_PASSWORD);
            results.close();
            database.freeConnection(conn);
            trace.x();
            return remoteCSAuth;
          }
      }
    catch (SQLException se)
      {
        database.freeConnection(conn);
        trace.write("SQLException = " + se.getMessage());
        return null;
      }
    database.freeConnection(conn);
    trace.x(null);
    return null;
  }

  /**
   * A null where asks for the display row, whose first cell is the object itself; any other value
   * asks for a row of plain strings. Either way args must have room for at least two entries.
   */
  public void getData(Object[] args, Object where)
  {
    if (where == null)
      getDisplayData(args);
    else
      getData(args);
  }

  public void getDisplayData(Object[] args)
  {
    args[0] = this;
    args[1] = this.getUserid();
  }

  public void getData(Object[] args)
  {
    args[0] = this.getName();
    args[1] = this.getUserid();
  }

  /**
   * Column classes match getData: with a null where the first column holds navigator.NavObject
   * values, matching getDisplayData putting this object there; otherwise both columns hold
   * Strings.
   */
  public ContainerColumn[] getColumns(Object where)
  {
    ContainerColumn[] columns = new ContainerColumn[2];
    if (where == null)
      {
        // Class objects are looked up on first use and cached in the static fields below, so later
        // calls reuse them.
        columns[0] = new ContainerColumn(NavStringPool.get(268),
                                         (navObjectClass != null ? navObjectClass :
                                          (navObjectClass = classForName("navigator.NavObject"))));
        columns[1] = new ContainerColumn(SatStringPool.get(10),
                                         (stringClass != null ? stringClass :
                                          (stringClass = classForName("java.lang.String"))));
      }
    else
      {
        columns[0] = new ContainerColumn(NavStringPool.get(268),
                                         (stringClass != null ? stringClass :
                                          (stringClass = classForName("java.lang.String"))));
        columns[1] = new ContainerColumn(SatStringPool.get(10),
                                         (stringClass != null ? stringClass :
                                          (stringClass = classForName("java.lang.String"))));
      }
    return columns;
  }

  /**
   * Used in dialogs; a null database throws a NullPointerException here.
   */
  public String getFullName()
  {
    return this.getDatabase().getFullName() + " - " + this.getName();
  }

  public boolean isLeaf()
  {
    return true;
  }

  public boolean isParent(DB2UDBObject child)
  {
    return false;
  }


  public Icon getIcon(int which)
  {
    return DB2UDBObjectUI.loadIcon(167);
  }

  public Icon getIcon()
  {
    return DB2UDBObjectUI.loadIcon(167);
  }

  public void obtainDetails()
  {
  }

  /**
   * The menu for one selected object holds an edit action, an empty NavAction, and a delete
   * action, in that order.
   */
  public navigator.NavAction[] getPopupActions()
  {
    NavAction dummy = new NavAction();
    NavAction[] actions = new NavAction[3];

    actions[0] = new EditAuthenticationAction(this);
    actions[1] = dummy;
    actions[2] = new DeleteAction(this);
    return actions;
  }

  /**
   * With several objects selected, only deletion is offered, and it applies to all of them.
   */
  public navigator.NavAction[] getPopupActions(ObjectDataInterface[] objs)
  { 

    navigator.NavAction[] actions = new navigator.NavAction[1];
    actions[0] = new DeleteAction(objs);
    return actions;
  }

  static Class navObjectClass;
  static Class stringClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so getColumns can use it
   * inline without a try block.
   */
  static Class classForName(String name)
  {
    try
      {
        return Class.forName(name);
      }
    catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
