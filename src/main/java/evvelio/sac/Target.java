/*
 * Models one row of the SATADMIN.TARGETS table as a leaf in the navigator tree and keeps it in
 * step with the database. Instances come from getTargets, which joins each target to
 * SATADMIN.TARGET_AUTH so that the authority's ID and name travel together. create, edit and
 * delete each borrow a connection from the owning Database, run SQL through a Context, and free
 * the connection before returning the Context so callers can check the outcome. Observers are
 * notified after a successful edit, and with "DELETE" when the row is gone, so the tree can
 * refresh or drop the node. The remaining methods supply the tree and table views with names,
 * icons, column data and popup actions.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Target rows are identified by the alias and type pair, which every UPDATE and DELETE below uses
 * in its WHERE clause.
 */
public class Target
  extends DB2UDBObject implements DeleteInterface
{
  private String          alias      = "";
  private String          type       = "";
  private String          authInfo   = "";
  /**
   * The ID of a SATADMIN.TARGET_AUTH row; it is what create and edit write into the
   * TARGETS.AUTH_INFO column, while authInfo holds that row's NAME.
   */
  private int             authID;
  private Database        database;

  /**
   * Index 0 is used for type "D" targets and by getIcon(int); index 1 is used for every other
   * type.
   */
  static private ImageIcon[] icon =
                                      {
      DB2UDBObjectUI.loadIcon(187),
      DB2UDBObjectUI.loadIcon(188) };

  /**
   * a, t and authInfo must be non-null because each is trimmed; authID and authInfo are taken as
   * already matching, with no lookup.
   */
  public Target(Database db, String a, String t, int authID, String authInfo)
  {
    CommonTrace trace = new NavTrace(this, "Target() - " + a);
    this.database = db;
    this.alias = a.trim();
    this.type = t.trim();
    this.authInfo = authInfo.trim();
    this.authID = authID;
    trace.x();
  }

  public Target()
  {
    super();
  }

  public String getObjectType()
  {
    return SatStringPool.get(159);
  }

  public String getAuthInfo()
  {
    return this.authInfo;
  }

  public void setAuthInfo(String authInfo)
  {
    // A null name is stored as "" so getData and getDisplayData never put null into a table cell.
    this.authInfo = (authInfo == null) ? "" : authInfo.trim();
  }

  public int getAuthID()
  {
    return this.authID;
  }

  public void setAuthID(int authID)
  {
    CommonTrace trace = new NavTrace(null, "setAuthID()");
    String queryStmt;
    ResultSet rs;

    // The ID is stored before the lookup, so it changes even when the connection or query fails
    // and authInfo keeps its old name.
    this.authID = authID;
    Context context = new Context(null);
    Connection connection = this.database.getConnection(context);

    if (context.getException() != null)
    {
      trace.write(context.getException());
    }

    queryStmt = "SELECT A.NAME FROM SATADMIN.TARGET_AUTH A "
      + "WHERE A.ID = ?";
    trace.write("queryStmt = " + queryStmt);

    rs = null;
    if (connection != null)
    {
      try
      {
        PreparedStatement ps = connection.prepareStatement(queryStmt);
        ps.setInt(1, authID);
        rs = ps.executeQuery();
      }
      catch (SQLException sqlException)
      {
        trace.write("SQLException = " + sqlException.getMessage());
      }
    }

    if (rs == null)
    {
      this.database.freeConnection(connection);
      trace.write("Null resultset");
    }
    else
    {

      try
      {
        // Each returned row overwrites authInfo, so with several rows the last one wins and with
        // none authInfo is left as it was.
        while (rs.next())
        {
          setAuthInfo(rs.getString(1));
        }

        rs.close();
      }

      catch (SQLException sqlException)
      {
        this.database.freeConnection(connection);
        trace.write("SQLException = " + sqlException.getMessage());
      }

    }

    this.database.freeConnection(connection);

    trace.x();
  }

  public String getAlias()
  {
    return this.alias;
  }

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public Database getDatabase()
  {
    return this.database;
  }

  public void setDatabase(Database db)
  {
    this.database = db;
  }

  public Context create()
  {
    CommonTrace trace = new NavTrace(this, "create()");

    Context context = new Context(null);
    Connection connection = this.database.getConnection(context);
    String createStmt;

    // The ID, not the authority name, goes into AUTH_INFO, matching the T.AUTH_INFO = A.ID join in
    // getTargets; alias and type pass through quoteApostrophes before being put between quotes.
    createStmt =
      "INSERT INTO SATADMIN.TARGETS (ALIAS, TYPE, AUTH_INFO) VALUES (" + "'"
        + SACUtilities.quoteApostrophes(getAlias()) + "', " + "'"
        + SACUtilities.quoteApostrophes(getType())
        + "', " + getAuthID() + ")";

    trace.write("createStmt = " + createStmt);

    context.setSQL(createStmt);

    new DDLExecute(context, true).run();

    this.database.freeConnection(connection);

    // Only a successful insert adds the object to its parent's collection, so a failed create
    // leaves the tree unchanged.
    if (context.apiOk())
    {
      if (this.getParentTreeObject() != null)
      {
        (
          (DB2UDBObject) this.getParentTreeObject())
            .addChildToCollection(this);
      }

    }

    trace.x();

    return context;
  }

  public Context edit()
  {
    CommonTrace trace = new NavTrace(this, "create()");
    String msg;
    String editStmt;
    String [] passStrings = new String [1];

    Context context = new Context(null);
    Connection connection = this.database.getConnection(context);

    if (context.getSQLException() != null)
    {
      msg = "SQLException = " + context.getSQLException().getMessage();
      trace.write(msg);
    }
    else
    {
      //
      // Is the target the user selected still there?
      //
      if ( !Target.targetExists(
        this.database, this.getAlias()) )
      {
        passStrings[0] = this.database.getFullName() + " - " + this.alias;
        new MessageDialog(
              SatelliteAdminCenter.getInstance(), "SAT3004",
              passStrings, MessageDialog.MSG_OK,
              null, null, true);

        //Purposely forcing an Observable notify here. This Target no
        //longer exists and the node needs
        //to be deleted from GUI.
        setChanged();
        notifyObservers("DELETE");
      }

      //Check to make sure the authority ID is still in the database.
      //If not, notify the user.
      if ( !TargetAuth.targetAuthExists(
        this.database, this.getAuthID()) )
      {
        passStrings[0] = this.database.getFullName()
          + " - " + "Authority_ID=" + this.getAuthID();
        new MessageDialog(
              SatelliteAdminCenter.getInstance(), "SAT3004",
              passStrings, MessageDialog.MSG_OK, null, null, true);
      }

      try
      {
        //Based on the information above and having
        //a properly configured database setup.
        //The following error should not occur.

        connection.setAutoCommit(false);

        // Only AUTH_INFO changes; alias and type select the row and stay as they are.
        editStmt =
          "UPDATE SATADMIN.TARGETS SET AUTH_INFO="
            + getAuthID() + " WHERE ALIAS="
            + "'" + SACUtilities.quoteApostrophes(getAlias()) + "'"
            + " AND TYPE=" + "'"
            + SACUtilities.quoteApostrophes(getType()) + "'";

        trace.write("editStmt = " + editStmt);
        context.setSQL(editStmt);

        new DDLExecute(context, true).run();

        if (context.apiOk())
        {
          connection.commit();
          trace.write("Success");
          setChanged();
          // The notification carries no argument, which tells observers the target changed instead
          // of being removed.
          notifyObservers();
        }
        else
        {
          connection.rollback();
        }

        connection.setAutoCommit(true);
      }

      catch (SQLException sqlException)
      {
        msg = "SQLException = " + sqlException.getMessage();
        trace.write(msg);
        new MessageDialog(null, new String[]
        {
        sqlException.getMessage()
        }, MessageDialog.MSG_OK, null, true);
      }

    }

    this.database.freeConnection(connection);

    trace.x();

    return context;
  }

  public Context delete()
  {
    CommonTrace trace = new NavTrace(this, "delete()");
    String msg;

    Context context = new Context(null);
    Connection connection = this.database.getConnection(context);

    if (context.getSQLException() != null)
    {
      msg = "SQLException = " + context.getSQLException().getMessage();
      trace.write(msg);
    }
    else
    {
      try
      {
        connection.setAutoCommit(false);

        context
          .setSQL(
            "DELETE FROM SATADMIN.TARGETS WHERE ALIAS="
              + "'" + SACUtilities.quoteApostrophes(getAlias()) + "'"
              + " AND TYPE=" + "'"
              + SACUtilities.quoteApostrophes(getType()) + "'");

        new DDLExecute(context, true).run();

        // On failure the delete is rolled back and showMessage turns the SQL error code into a
        // user message; the node stays in the tree.
        if (context.apiError())
        {
          trace.write("SATADMIN.TARGETS DELETE Context error");
          connection.rollback();

          showMessage(context);
        }
        else
        {
          connection.commit();
          trace.write("Success");
          // The SAT3004 message is shown only when the return code is exactly 0; observers are
          // told "DELETE" for any result that is not an API error.
          if (context.getRC() == 0)
          {
            String[] passStrings = new String [1];
            passStrings[0] = getFullName();
            new MessageDialog(
                  SatelliteAdminCenter.getInstance(),
                  "SAT3004", passStrings, MessageDialog.MSG_OK,
                  null, null, true);
          }
          setChanged();
          notifyObservers("DELETE");
        }

        connection.setAutoCommit(true);
      }

      catch (SQLException sqlException)
      {
        msg = "SQLException = " + sqlException.getMessage();
        trace.write(msg);
        new MessageDialog(
              SatelliteAdminCenter.getInstance(), new String[]
              {
              sqlException.getMessage()
              }, MessageDialog.MSG_OK, null, true);
      }

    }

    this.database.freeConnection(connection);

    trace.x();

    return context;
  }

  protected void showMessage(Context context)
  {
    SQLException sqlException;
    String [] passStrings;

    // Nothing is shown unless the Context reports an API error, so it is harmless to call after a
    // success.
    if (context.apiError())
    {
      sqlException = context.getSQLException();

      if (sqlException != null)
      {
        // A -803 error code shows SAT3000 naming this target, as "database - alias".
        if (sqlException.getErrorCode() == -803)
        {
          passStrings = new String [1];
          passStrings[0] = this.getFullName();
          new MessageDialog(
                SatelliteAdminCenter.getInstance(),
                "SAT3000", passStrings, MessageDialog.MSG_OK,
                null, null, true);
        }
        else
        if ( (sqlException.getErrorCode() == -532)
          || (sqlException.getErrorCode() == -438))
        {
          //SQL0532N A parent row cannot be deleted because
          //a relationship restricts the deletion.

          //SQL0438N Application raised error with diagnostic text.
          passStrings =
            new String [1];
          passStrings[0] = this.getFullName();

          new MessageDialog(
                SatelliteAdminCenter.getInstance(),
                "SAT3005", passStrings, MessageDialog.MSG_OK,
                null, null, true);
        }
        else
        if (sqlException.getErrorCode() == -530) //-530
        {
          //No need to report an invalid constraint when deleting a parent
          ;
        }
        else
        if ( (sqlException.getErrorCode() == -204)
          || (sqlException.getErrorCode() == -206)
          || (sqlException.getErrorCode() == -205))
        {
          //SQL0204, SQL0206, SQL0205
          passStrings =
            new String [1];
          // For these codes the message names the database instead of the target.
          passStrings[0] = getDatabase().getFullName();

          new MessageDialog(
                SatelliteAdminCenter.getInstance(),
                "SAT4000", passStrings,
                MessageDialog.MSG_OK, null, null, true);
        }
        else
        {
          passStrings = new String [1];
          // Any other code falls back to the first message the Context collected for the failed
          // statement.
          passStrings[0] = (String) (context.getErrorMsg().elementAt(0));
          new MessageDialog(
                SatelliteAdminCenter.getInstance(),
                passStrings, MessageDialog.MSG_OK,
                null, null, true);
        }

      }
      else
      {
        // Errors without an SQLException, such as a failure to connect, also show the Context's
        // first message.
        passStrings = new String [1];
        passStrings[0] = (String) (context.getErrorMsg().elementAt(0));
        new MessageDialog(
              SatelliteAdminCenter.getInstance(),
              passStrings, MessageDialog.MSG_OK,
              null, null, true);
      }

    }
    return;
  }

  //Is there a row in the Targets table with the given alias?
  protected static boolean targetExists(Database database, String targetName)
  {
    CommonTrace trace = new NavTrace(null, "targetAuthExists()");
    String queryStmt;
    ResultSet rs;
    // Here result is true when the target is missing or could not be checked, and the return
    // inverts it; so a failed connection, a null result set or an SQLException all count as "does
    // not exist".
    boolean result = false;

    Context context = new Context(null);
    Connection con = database.getConnection(context);

    if (context.getException() != null)
    {
      trace.write(context.getException());
      result = true;
    }
    else
    {
      queryStmt =
        "SELECT ALIAS FROM SATADMIN.TARGETS WHERE ALIAS = '"
          + SACUtilities.quoteApostrophes(targetName) + "'";
      trace.write("queryStmt = " + queryStmt);

      context.setSQL(queryStmt);

      new SQLExecute(context).run();

      rs = context.getResultSet();

      if (rs == null)
      {
        trace.write("Null resultset");
        result = true;
      }
      else
      {
        try
        {
          // One matching row is enough, so only the first is read.
          if ( rs.next() )
          {
            ; //got target match
          }
          else
          {
            result = true;
          }

          rs.close();
        }

        catch (SQLException sqlException)
        {
          trace.write( "SQLException = " + sqlException.getMessage() );
          result = true;
        }

      }

    }

    database.freeConnection(con);

    trace.x();

    // Example: a query that returns a row leaves result false, so the method returns true.
    return (result == true) ? false : true;
  }

  public static Vector getTargets(Database database, Vector al)
  {
    // Runs the same query with no extra filter.
    return getTargets(database, al, null);
  }

  public static Vector getTargets(Database database, Vector al, String where)
  {
    CommonTrace trace = new NavTrace(null, "getTargets()");
    String queryStmt;
    ResultSet rs;
    Vector v=null;
    // where is added after " AND " exactly as given; for example "T.ALIAS = 'X'" makes the clause
    // end "AND T.AUTH_INFO = A.ID AND T.ALIAS = 'X'".
    String cond = (where != null) ? " AND " + where : "";
    Target target;

    Context context = new Context(null);
    Connection con = database.getConnection(context);

    // A connection failure returns null, while a null result set returns al unchanged, so callers
    // must handle both.
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return null;
    }
    else
    {
      // Rows of type 'O' are left out, and a target appears only if its AUTH_INFO matches an ID in
      // TARGET_AUTH.
      queryStmt =
        "SELECT T.ALIAS, T.TYPE, A.ID, A.NAME "
          + "FROM SATADMIN.TARGETS T, SATADMIN.TARGET_AUTH A "
          + "WHERE T.TYPE <> 'O' "
          + "AND T.AUTH_INFO = A.ID" + cond;
      trace.write("queryStmt = " + queryStmt);

      context.setSQL(queryStmt);

      new SQLExecute(context).run();

      rs = context.getResultSet();

      if (rs == null)
      {
        database.freeConnection(con);
        trace.write("Null resultset");
        return al;
      }
      else
      {
        // New targets are appended to the caller's own vector, so al must be non-null whenever
        // rows come back, and it is also the return value.
        v = al;

        try
        {
          while (rs.next())
          {
            target = new Target(database, rs.getString(1),
                                rs.getString(2), rs.getInt(3),
                                rs.getString(4));
            v.addElement(target);
          }

          rs.close();
        }

        catch (SQLException sqlException)
        {
          database.freeConnection(con);
          trace.write( "SQLException = " + sqlException.getMessage() );
          // On an error while reading rows a new empty Vector is returned, but the targets already
          // appended stay in al.
          return new Vector();
        }

      }

    }

    database.freeConnection(con);

    trace.x();

    return (v);
  }

  //------------------------ Tree Object Interface Overrides

  public void setName(String name)
  {
  }

  public String getName()
  {
    return getAlias();
  }

  public String getFullName()
  {
    // For example, a database full name "X" and alias "SAT1" give "X - SAT1", the text used in the
    // messages above.
    return getDatabase().getFullName() + " - " + getName();
  }

  public boolean isLeaf()
  {
    // Targets never have children in the tree, so isParent always answers false.
    return true;
  }

  public boolean isParent(DB2UDBObject dbObject)
  {
    return false;
  }

  public Icon getIcon(int open)
  {
    // The open state is ignored and the first icon is always returned.
    return icon[0];
  }

  public Icon getIcon()
  {
    // The type is compared exactly, so a lower-case "d" gets the second icon.
    if (this.getType().equals("D"))
      return icon[0];
    else
      return icon[1];
  }

  static public String getTypeString(String type)
  {
    String result = "";

    // The code matches "I", "D" or "O" in either case; any other value gives "", and a null type
    // throws NullPointerException.
    if (type.equalsIgnoreCase("I"))
      result = NavStringPool.get(108);
    else
    if (type.equalsIgnoreCase("D"))
      result = NavStringPool.get(68);
    else
    if (type.equalsIgnoreCase("O"))
      result = NavStringPool.get(206);

    return result;
  }

  public void getData(Object [] o, Object root)
  {
    // A null root selects the display form, whose first cell holds this object instead of its
    // alias; o must have at least three slots.
    if (root == null)
    {
      getDisplayData(o);
    }
    else
    {
      getData(o);
    }

    return;
  }

  public void getData(Object [] o)
  {
    o[0] = this.getAlias();
    o[1] = getTypeString(this.getType());
    o[2] = this.getAuthInfo();

    return;
  }

  public void getDisplayData(Object [] o)
  {
    // The object itself is stored so the column declared with NavObject.class in getColumns(null)
    // can show its name and icon.
    o[0] = this;
    o[1] = getTypeString(this.getType());
    o[2] = this.getAuthInfo();

    return;
  }

  public ContainerColumn [] getColumns(Object root)
  {
    // The column types mirror getData(o, root): only the first column switches between NavObject
    // and String, depending on whether root is null.
    ContainerColumn [] c = new ContainerColumn [3];

    if (root == null)
    {
      c[0] = new ContainerColumn(NavStringPool.get(115), NavObject.class);
      c[1] = new ContainerColumn(NavStringPool.get(79), String.class);
      c[2] = new ContainerColumn(SatStringPool.get(14), String.class);
    }
    else
    {
      c[0] = new ContainerColumn(NavStringPool.get(115), String.class);
      c[1] = new ContainerColumn(NavStringPool.get(79), String.class);
      c[2] = new ContainerColumn(SatStringPool.get(14), String.class);
    }

    return c;
  }

  public void obtainDetails()
  {
    // No details are loaded; the method only writes trace entry and exit.
    CommonTrace trace = new NavTrace(this, "obtainDetails()");
    trace.x();
  }

  public NavAction [] getPopupActions()
  {
    NavAction sep = new NavAction();
    EditTargetAction editTargetAction = new EditTargetAction(this);

    // A single target offers edit, a separator, then delete.
    NavAction [] actions = new NavAction []
    {
    editTargetAction, sep,
        new DeleteAction(this) };

    return actions;
  }

  public NavAction [] getPopupActions(ObjectDataInterface [] trees)
  {
    // With several objects selected only delete is offered, and it acts on all of them.
    NavAction [] actions = new NavAction []
    { new DeleteAction(trees) };

    return actions;
  }
}
