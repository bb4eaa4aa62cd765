/*
 * Maps one row of the SATADMIN.SCRIPTS table to a navigator tree object. Editable column values
 * live in an inner Attributes holder, and the SCRIPT text is loaded lazily on first use. The
 * static getScripts and getScript build instances from query rows. create, update, rename and
 * delete write changes back, each opening its own connection from the Database, running SQL
 * through a Context with SQLExecute, DDLExecute or a PreparedStatement, and freeing the connection
 * before returning. Successful changes notify observers with no argument, and removals notify them
 * with "DELETE"; the remaining methods supply rows, columns, icons and menus for the navigator UI.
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

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Instances come from the seven-argument constructor, usually fed by a query row, or from the
 * no-argument constructor followed by setters and setDatabase. Every method that touches the table
 * dereferences database, so it must be set first.
 */
public class Script extends DB2UDBObject implements DeleteInterface{
  /**
   * Flag values for the PARAMETERIZED column; getParameterizedString compares against them
   * ignoring case.
   */
  public static final String PARAM_YES = "Y";
  public static final String PARAM_NO = "N";
  /**
   * Type codes are single characters, which matches the one-character check in setType; they are
   * shown through Target.getTypeString.
   */
  public static final String INSTANCE = "I";
  public static final String DATABASE = "D";
  public static final String OPERATING_SYSTEM = "O";
  /**
   * A single character, so setStatementTermChar would store it unchanged.
   */
  public static final String DEFAULT_STMT_TERM_CHAR = ";";

  /**
   * Mutable holder for the editable column values. update swaps in a whole new instance so that
   * the previous one can be put back if the write fails.
   */
  protected final class Attributes {
    /**
     * An empty value means the text has not been loaded yet; getScriptContent treats empty as the
     * cue to fetch SCRIPT from the table.
     */
    protected String scriptContent ="";
    protected String filename="";
    protected String parameterized="";
    protected String type="";
    protected String termChar="";
    protected String description="";

    /**
     * Clears the references before chaining to the superclass finalizer; any Throwable from that
     * chain is ignored.
     */
    public void finalize()
    {
        scriptContent = null;
        filename = null;
        parameterized = null;
        type = null;
        termChar = null;
        description = null;
        try {
            super.finalize();
        }
        catch (Throwable jtx)  {
        }
    }

    protected Attributes(String in_script, String in_filename, String in_parameterized, String in_type,
            String in_termChar, String in_description) {
      setAttributes(in_script, in_filename, in_parameterized, in_type, in_termChar, in_description);
    }


    /**
     * Used by the Script constructor; the description starts empty and is filled afterwards
     * through setDescription.
     */
    protected Attributes(String in_script, String in_filename, String in_parameterized, String in_type,
            String in_termChar) {
      setAttributes(in_script, in_filename, in_parameterized, in_type, in_termChar , "");
    }


    /**
     * Leaves every field at its empty-string initial value.
     */
    protected Attributes() {
    }

    /**
     * Unlike the Script setters, it copies the strings as given, with no trimming, no null
     * defaulting and no one-character check; only the terminator is normalized.
     */
    protected void setAttributes(String in_script, String in_filename, String in_parameterized, String in_type, String in_termChar,
            String in_description) {
      scriptContent = in_script;
      filename = in_filename;
      parameterized = in_parameterized;
      type = in_type;
      description = in_description;

      // A blank or null terminator becomes a single space; otherwise the first character of the
      // untrimmed string is kept. For example, " ;" is not blank after trimming, so substring(0,1)
      // yields " ", while ";;" yields ";".
      if(in_termChar != null) {
        if(in_termChar.trim().length() == 0) {
          termChar = " ";
        } else {
          try {
            termChar = in_termChar.substring(0, 1);
          } catch(StringIndexOutOfBoundsException e) {
            // Cannot happen; the string is not empty.
          }
        }
      } else {
        termChar = " ";
      }
    }
  }

  /**
   * Starts as an empty holder, so the getters return empty strings on a Script made by the
   * no-argument constructor.
   */
  protected Attributes attributes = new Attributes();
  /**
   * Row key in SATADMIN.SCRIPTS; it is set by the constructor or by create through getNewId, and
   * every WHERE clause here uses it.
   */
  private int id;
  /**
   * Kept only in memory; no method here reads it from or writes it to the table.
   */
  private boolean isImported = false;

  private Database database;

  /**
   * Class objects cached for getColumns, resolved on first use through classForName.
   */
  static Class navObjectClass;
  static Class stringClass;

  public void finalize()
{
    database=null;
    attributes=null;
    try {
        super.finalize();
    }
    catch (Throwable jtx)  {
    }
}

  protected boolean isImported() {
    return isImported;
  }

  protected void setImported(boolean in_isImported) {
    isImported = in_isImported;
  }


  /**
   * Null becomes empty and any other value is trimmed. An empty result makes the next
   * getScriptContent call reload the text from the table.
   */
  protected void setScriptContent(String script_content) {
    attributes.scriptContent = (script_content==null) ? "" : script_content.trim();
  }

  protected void setFileName(String filename) {
    attributes.filename = (filename==null) ? "" : filename.trim();
  }

  /**
   * Only one-character values are accepted; null or any other length leaves the current value
   * unchanged, so "YES" is ignored while "Y" is stored.
   */
  protected void setParameterized(String parameterized) {
    if (parameterized!=null) {
      if (parameterized.length()==1) {
        attributes.parameterized = parameterized;
      }
    }
  }

  /**
   * Same rule as setParameterized: only a one-character code replaces the stored type.
   */
  protected void setType(String type) {
    if (type!=null) {
      if (type.length()==1) {
        attributes.type = type;
      }
    }
  }

  /**
   * Same normalization as Attributes.setAttributes: null or "   " store a single space, and ";;"
   * stores ";".
   */
  protected void setStatementTermChar(String in_termChar)
  {
    if(in_termChar != null) {
      if(in_termChar.trim().length() == 0) {
        attributes.termChar = " ";
      } else {
        try {
          attributes.termChar = in_termChar.substring(0, 1);
        } catch(StringIndexOutOfBoundsException e) {
          // Cannot happen; the string is not empty.
        }
      }
    } else {
      attributes.termChar = " ";
    }
  }

  protected void setDescription(String description) {
    attributes.description = (description==null) ? "" : description.trim();
  }

  /**
   * Delegates to the holder, so none of the trimming or length checks of the individual setters
   * apply.
   */
  protected void setAttributes(String scriptContent,
                               String filename,
                               String parameterized,
                               String type,
                               String stmtTermChar,
                               String description) {
    attributes.setAttributes(scriptContent, filename, parameterized, type, stmtTermChar, description);
  }

  public void setDatabase(Database in_database) {
    database = in_database;
  }

  protected int getID() {
    return id;
  }

  protected String getFileName() {
    return attributes.filename;
  }

  protected String getParameterized() {
    return attributes.parameterized;
  }

  protected String getType() {
    return attributes.type;
  }

  protected String getStatementTermChar() {
    return attributes.termChar;
  }

  protected String getDescription() {
    return attributes.description;
  }

  public Database getDatabase() {
    return (database);
  }

  /**
   * Lazy load: list queries leave the content empty, so the first call fetches SCRIPT by ID and
   * caches it. On a connection or SQL failure a dialog is shown and the empty string is returned.
   * A stored script that is empty or all whitespace keeps the cache empty, so every call queries
   * again.
   */
  protected String getScriptContent() {
    CommonTrace trace = new NavTrace(this, "getScriptContent()");
    String sqlStr;

    if (attributes.scriptContent.length() == 0) {
      Context context = new Context(null);

      // The connection is freed further down on both paths, including when obtaining it reported
      // an error.
      Connection conn = database.getConnection(context);

      if (context.getException() != null) {
        trace.write("Exception = " + context.getException().getMessage());
        Exception se = context.getException();
        new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
      } else {
        sqlStr = "SELECT SCRIPT FROM SATADMIN.SCRIPTS WHERE ID = " + getID();
        trace.write("stmt = " + sqlStr);

        context.setSQL(sqlStr);
        new SQLExecute(context).run();
        ResultSet rs = context.getResultSet();

        if (rs == null) {
          trace.write("Null resultset");
        } else {
          try {
            if (rs.next()) {
              // setScriptContent trims, so leading and trailing whitespace in the stored script is
              // dropped from the cached copy.
              setScriptContent(rs.getString(1));
            }
            rs.close();
          } catch (SQLException e) {
            trace.write("SQLException = " + e.getMessage());
            new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
          }
        }
      }
      database.freeConnection(conn);
    }
    trace.x(attributes.scriptContent);
    return(attributes.scriptContent);
  }

  /**
   * Reads every ID in ascending order and hands the result set to SACUtilities.generateIntegerKey
   * for the new key. When the connection reports an SQLException, 0 is returned.
   */
  protected int getNewId() {
    CommonTrace trace = new NavTrace(this, "getNewId()");
    int uniqueId = 0;

    Context context = new Context(null);

    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      SQLException se = context.getSQLException();
      new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
    } else {
      String sqlStmt = "SELECT ID FROM SATADMIN.SCRIPTS ORDER BY ID ";
      trace.write("sqlStmt = " + sqlStmt);
      context.setSQL(sqlStmt);

      new SQLExecute(context).run();
      uniqueId = SACUtilities.generateIntegerKey(context.getResultSet());
    }
    database.freeConnection(conn);
    trace.x(uniqueId);
    return uniqueId;
  }

  /**
   * Assigns a fresh id before inserting, and the id is kept even if the insert fails. SCRIPT is
   * bound as a parameter; the other text columns are inlined into the statement after passing
   * through SACUtilities.quoteApostrophes. Errors are left in the returned Context for the caller
   * rather than shown, and observers are not notified.
   */
  protected Context create() {
    CommonTrace trace = new NavTrace(this, "create()");
    // getNewId opens and frees its own connection before this one is requested.
    id = getNewId();

    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      // return the error back to the caller
    } else {
      String createStmt =
        "INSERT INTO SATADMIN.SCRIPTS (ID, SCRIPT, "
        + "FILENAME, PARAMETERIZED, " + "TYPE, STATEMNT_TERM_CHAR, DESCRIPTION) VALUES ("
        + getID() + ", " + "?, '" + SACUtilities.quoteApostrophes(getFileName()) + "', "
        + "'" + getParameterized() + "', '" + getType() + "', '" + SACUtilities.quoteApostrophes(getStatementTermChar()) + "', "
        + ((getDescription().equals("")) ?
              "NULL)" : ("'" + SACUtilities.quoteApostrophes(getDescription()) + "')"));

      trace.write("createStmt=" + createStmt);

      PreparedStatement ps = null;
      // Calling getScriptContent here may itself query the table by the new id when the content is
      // still empty.
      trace.write("scriptContent = " + getScriptContent());
      try {
        ps = conn.prepareStatement(createStmt);
        context.setSQL(createStmt);
        ps.setString(1, getScriptContent());
        ps.execute();
      } catch (Exception exc) {
        context.setException(exc);
        context.setStatement(null);
      } finally {
        try {
          if (ps != null) { ps.close(); }
        } catch (SQLException e) {
          trace.write("SQLException = " + e.getMessage());
          new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
        }
      }
    }
    database.freeConnection(conn);
    trace.x();
    return context;
  }

  /**
   * Replaces the whole Attributes holder before writing and restores the saved holder if the write
   * fails, so the object keeps the new values only after a commit. The arguments are stored as
   * given, without the setters' trimming. If the row is missing, SAT3004 is shown and observers
   * receive "DELETE", but the method still goes on to run the UPDATE.
   */
  protected Context update(String in_script,
                           String in_filename,
                           String in_parameterized,
                           String in_type,
                           String in_termChar,
                           String in_description)
  {
    CommonTrace trace = new NavTrace(this, "update()");

    Context context;

    // Saved so that a failed write rolls back the in-memory state as well as the database.
    Attributes oldValues = attributes;

    attributes = new Attributes(in_script, in_filename, in_parameterized, in_type, in_termChar, in_description);

    context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
    } else {
      if (!scriptExists(database, getID())) {
        String[] messages = new String[] {database.getFullName() + " - " + getFileName()};
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", messages,
            MessageDialog.MSG_OK, null, null, true);
        setChanged();
        notifyObservers("DELETE");
      }

      try {
        // Manual commit lets a failed statement be rolled back; autocommit is switched back on
        // after the commit or rollback.
        conn.setAutoCommit(false);

        String updateStmt =
          "UPDATE SATADMIN.SCRIPTS"
          + " SET SCRIPT = ?, FILENAME = '" + SACUtilities.quoteApostrophes(getFileName()) + "',"
          + " PARAMETERIZED = " + "'" + getParameterized() + "'," + " TYPE = "
          + "'" + getType() + "'," + " STATEMNT_TERM_CHAR = " + "'" + SACUtilities.quoteApostrophes(getStatementTermChar()) + "',"
          + " DESCRIPTION = "
          + ((getDescription().equals("")) ?
            "NULL" : "'" + SACUtilities.quoteApostrophes(getDescription()) + "'")
          + " WHERE ID = " + getID();

        trace.write("sqlStmt=" + updateStmt);

        PreparedStatement ps = null;
        trace.write("scriptContent = " + getScriptContent());
        boolean result = false;
        try {
          ps = conn.prepareStatement(updateStmt);
          context.setSQL(updateStmt);
          ps.setString(1, getScriptContent());
          // execute returns true only when the statement yields a result set, which an UPDATE does
          // not, so a true result is treated as failure below.
          result = ps.execute();
        } catch (Exception exc) {
          context.setException(exc);
          context.setStatement(null);
        } finally {
          try {
            if (ps != null) { ps.close(); }
          } catch (SQLException e) {
            trace.write("SQLException = " + e.getMessage());
            new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
          }
        }

        // On failure the change is rolled back, showMessage reports it and the old holder is
        // restored; on success observers are notified with no argument.
        if(context.apiError() || result) {
          conn.rollback();
          trace.write("SATADMIN.SCRIPTS UPDATE Context error");
          showMessage(context);
          attributes = oldValues;
        } else {
          conn.commit();
          trace.write("Success");
          setChanged();
          notifyObservers();
        }

        conn.setAutoCommit(true);
      } catch (SQLException e) {
        trace.write("SQLException = " + e.getMessage());
        new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
      }
    }

    database.freeConnection(conn);
    trace.x();
    return context;
  }

  /**
   * Puts the new file name in memory first, because getFileName builds the statement, and puts
   * oldFileName back if DDLExecute reports an error. As in update, a missing row is announced with
   * SAT3004 and "DELETE" before the UPDATE runs.
   */
  protected Context rename(String newName) {
    CommonTrace trace = new NavTrace(this, "rename()");

    String oldFileName = getFileName();
    String updateStmt;

    // setFileName trims, so " a.sql " is both stored and written as "a.sql".
    setFileName(newName);

    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
    } else {
      if (!scriptExists(database, getID())) {
        String[] messages = new String[] {database.getFullName() + " - " + getFileName()};
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", messages,
            MessageDialog.MSG_OK, null, null, true);
        setChanged();
        notifyObservers("DELETE");
      }

      try {
        conn.setAutoCommit(false);
        updateStmt = "UPDATE SATADMIN.SCRIPTS SET" + " FILENAME = '" + SACUtilities.quoteApostrophes(getFileName()) + "'"
          + " WHERE ID = " + getID();

        trace.write("sqlStmt = " + updateStmt);

        context.setSQL(updateStmt);

        new DDLExecute(context, true).run();

        if (context.apiError()) {
          conn.rollback();
          showMessage(context);
          setFileName(oldFileName);
        } else {
          conn.commit();
          setChanged();
          notifyObservers();
        }
        conn.setAutoCommit(true);
      } catch (SQLException e) {
        trace.write("SQLException = " + e.getMessage());
        new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
      }
    }

    database.freeConnection(conn);
    trace.x();
    return context;
  }


  /**
   * Removes the row by id. An error goes through showMessage; otherwise observers receive
   * "DELETE". When the return code is 0, SAT3004 is shown with the full name, which is the same
   * message update and rename use for a missing row.
   */
  public Context delete() {
    CommonTrace trace = new NavTrace(this, "delete()");

    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      trace.x((Context)null);
      // return the error back to the caller
    } else {
      String deleteStmt = "DELETE FROM SATADMIN.SCRIPTS WHERE ID = " + getID();

      trace.write("sqlStmt = " + deleteStmt);

      context.setSQL(deleteStmt);

      new DDLExecute(context, true).run();

      if (context.apiError()) {
        trace.write("SATADMIN.SCRIPTS DELETE Context error");
        showMessage(context);
      } else {
        trace.write("Success");
        if (context.getRC() == 0) {
          String[] messages = new String[] {getFullName()};
          new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", messages,
              MessageDialog.MSG_OK, null, null, true);
        }
        setChanged();
        notifyObservers("DELETE");
      }
    }

    database.freeConnection(conn);
    trace.x();
    return context;
  }

  /**
   * Chooses the message by SQL error code first. Only in the default branch is SQLSTATE checked,
   * and then the -204/-205/-206 group, whose message names the database rather than the script.
   * With no SQLException, or for any other code, the first entry of the Context's error messages
   * is shown.
   */
  protected void showMessage(Context context) {
    String[] messages = null;
    SQLException se = context.getSQLException();

    if (se != null) {
      int errCode = se.getErrorCode();
      String errState = se.getSQLState();

      switch (errCode) {
        case -803:
          messages = new String[] {getFullName()};
          new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3000", messages,
              MessageDialog.MSG_OK, null, null, true);
          break;

        case -532:
          messages = new String[] {getFullName()};
          new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3005", messages,
              MessageDialog.MSG_OK, null, null, true);
          break;

        default:

          // compareTo returning 0 means an exact match of the whole SQLSTATE string.
          if (errState.compareTo("77017") == 0) {
            messages = new String[] {getFullName()};
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3029", messages,
                MessageDialog.MSG_OK, null, null, true);
          } else if (errCode == -204 || errCode == -206 || errCode == -205) {
            messages = new String[] {getDatabase().getFullName()};
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT4000", messages,
                MessageDialog.MSG_OK, null, null, true);
          } else {
            messages = new String[1];
            messages[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(SatelliteAdminCenter.getInstance(), messages,
                MessageDialog.MSG_OK, null, null, true);
          }
          break;
      }
    } else{
      messages = new String[1];
      messages[0] = (String)context.getErrorMsg().elementAt(0);
      new MessageDialog(SatelliteAdminCenter.getInstance(), messages,
          MessageDialog.MSG_OK, null, null,true);
    }
  }

  /**
   * Static so it can be run against any Database without an instance. Any failure to connect, run
   * the query or read the result counts as the row not existing, so callers treat errors the same
   * as a missing script.
   */
  protected static boolean scriptExists(Database database, int scriptId) {
    CommonTrace trace = new NavTrace(null, "scriptExists()");
    String queryStmt;
    boolean good = true;

    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getException() != null) {
      trace.write(context.getException());
      good = false;
    } else {

      queryStmt = "SELECT ID FROM SATADMIN.SCRIPTS WHERE ID = " + scriptId;
      trace.write("queryStmt = " + queryStmt);

      context.setSQL(queryStmt);

      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();

      if (rs == null) {
        trace.write("Null resultset");
        good = false;
      } else {
        try {
          if (!rs.next()) {
            good = false;
          }

          rs.close();
        } catch (SQLException e) {
          trace.write("SQLException = " + e.getMessage());
          good = false;
        }
      }
    }
    database.freeConnection(conn);
    trace.x();
    if(!good) {
      return false;
    }
    return true;
  }

  /**
   * Joins SCRIPTS to BATCH_STEPS and returns true if this script's row exists and any step of type
   * P or O references it. Connection and read errors are shown in a dialog and yield false.
   */
  protected boolean isProductionOrObsolete() {
    CommonTrace trace = new NavTrace(this, "isProductionOrObsolete()");
    String sqlStmt;
    boolean isProduction = false;

    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      new MessageDialog(null, new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
    } else {
      sqlStmt =
        "SELECT ID FROM SATADMIN.SCRIPTS S, SATADMIN.BATCH_STEPS B WHERE S.ID = "
        + getID() + " AND S.ID = B.SCRIPT AND (B.TYPE = 'P' OR B.TYPE = 'O')";

      trace.write("sqlStmt = " + sqlStmt);
      context.setSQL(sqlStmt);
      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();
      try {
        if (rs.next()) {
          isProduction = true;
        }

        rs.close();
      } catch (SQLException e) {
        trace.write("SQLException = " + e.getMessage());
        new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
      }
    }
    database.freeConnection(conn);
    trace.x();
    return isProduction;
  }


  /**
   * Gives the same answer as isProductionOrObsolete, but queries BATCH_STEPS alone, so it does not
   * require the SCRIPTS row to exist.
   */
  protected boolean isInUse() {
    CommonTrace trace = new NavTrace(this, "isInUse()");
    String sqlStmt;
    boolean inUse = false;

    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      new MessageDialog(null, new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
    } else {
      sqlStmt = "SELECT * FROM SATADMIN.BATCH_STEPS WHERE SCRIPT = " + getID()
        + " AND (TYPE = 'P' OR TYPE = 'O')";

      trace.write("sqlStmt = " + sqlStmt);
      context.setSQL(sqlStmt);
      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();
      try {
        if (rs.next()) {
          inUse = true;
        }

        rs.close();
      } catch (SQLException e) {
        trace.write("SQLException = " + e.getMessage());
        new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
      }
    }
    database.freeConnection(conn);
    trace.x();
    return inUse;
  }

  /**
   * Appends one Script per row to the caller's Vector and returns it. SCRIPT is not selected, so
   * each instance starts with empty content that getScriptContent loads later. whereClause is
   * appended verbatim after WHERE, and null lists all rows. If reading the rows fails, a new empty
   * Vector is returned, while the rows already added stay in the caller's vector.
   */
  public static Vector getScripts(Database dbase, Vector stmts, String whereClause) {
    CommonTrace trace = new NavTrace(null, "getScripts()");
    String queryStmt;
    Script script;

    Context context = new Context(null);
    Connection conn = dbase.getConnection(context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      new MessageDialog(null, new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
    } else {
      queryStmt = "SELECT ID, FILENAME, PARAMETERIZED, TYPE, STATEMNT_TERM_CHAR, DESCRIPTION FROM SATADMIN.SCRIPTS ";

      if (whereClause != null) {
        queryStmt = queryStmt + "WHERE " + whereClause;
      }

      trace.write("queryStmt = " + queryStmt);
      context.setSQL(queryStmt);

      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();

      if (rs == null) {
        trace.write("Null resultset");

        // Reports a failed query with the same code mapping as showMessage's default branch, but
        // without the SQLSTATE check and without a parent window.
        if (context.apiError()) {
          SQLException se = context.getSQLException();

          if (se != null) {
            int errCode = se.getErrorCode();

            if (errCode == -204 || errCode == -206 || errCode == -205) {
              String[] messages = new String[] {dbase.getFullName()};
              new MessageDialog(null, "SAT4000", messages,
                  MessageDialog.MSG_OK, null, null, true);
            } else {
              String[] messages = new String[1];
              messages[0] = (String)context.getErrorMsg().elementAt(0);
              new MessageDialog(null, messages,
                  MessageDialog.MSG_OK, null, null, true);
            }
          } else {
            String[] messages = new String[1];
            messages[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(null, messages,
                MessageDialog.MSG_OK, null, null, true);
          }
        }
      } else {
        try {
          while (rs.next()) {
            // The constructor calls trim on every string it receives, so these columns must not be
            // null. The description is set separately through setDescription, which maps null to
            // an empty string.
            script = new Script(dbase, rs.getInt(1), "", rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
            script.setDescription(rs.getString(6));
            stmts.addElement(script);
          }

          rs.close();
        } catch (SQLException e) {
          trace.write("SQLException = " + e.getMessage());
          new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
          stmts = new Vector();
        }
      }
    }
    dbase.freeConnection(conn);
    trace.x();
    return stmts;
  }

  /**
   * Loads one full row including SCRIPT, so the content is cached at once. Returns null when the
   * id has no row or when any step fails.
   */
  protected static Script getScript(Database dbase, int scriptId) {
    CommonTrace trace = new NavTrace(null, "getScript()");

    Script script = null;

    Context context = new Context(null);
    Connection conn = dbase.getConnection(context);

    if (context.getException() != null) {
      trace.write("Exception = " + context.getException().getMessage());
      new MessageDialog(null, new String[] {context.getException().getMessage()}, MessageDialog.MSG_OK, null, true);
    } else {
      String sqlStr = "SELECT ID, SCRIPT, FILENAME, PARAMETERIZED, TYPE, STATEMNT_TERM_CHAR, DESCRIPTION "
        + "FROM SATADMIN.SCRIPTS WHERE ID = " + scriptId;
      trace.write("stmt = " + sqlStr);

      context.setSQL(sqlStr);
      new SQLExecute(context).run();
      ResultSet rs = context.getResultSet();

      if (rs == null) {
        trace.write("Null resultset");
      } else {
        try {
          if (rs.next()) {
            script = new Script(dbase, rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6));
            script.setDescription(rs.getString(7));
          }
          rs.close();
        } catch (SQLException e) {
          trace.write("SQLException = " + e.getMessage());
          new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
          script = null;
        }
      }
    }
    dbase.freeConnection(conn);
    trace.x();
    return script;
  }

  /**
   * "Y" or "N", in either case, map to localized strings from NavStringPool; any other value
   * yields an empty string.
   */
  protected String getParameterizedString(String in_parameterized)
  {
    String returnValue = "";

    if(in_parameterized.equalsIgnoreCase(Script.PARAM_YES)) {
      returnValue = NavStringPool.get(363);
    } else if (in_parameterized.equalsIgnoreCase(Script.PARAM_NO)) {
      returnValue = NavStringPool.get(364);
    }
    return returnValue;
  }

  /**
   * Fills the first five slots in the order of the five-column layout from getColumns(null), with
   * this object itself in the NavObject-typed first column; data must hold at least five entries.
   */
  public void getDisplayData(Object[] data) {
    int p = 0;
    data[p] = this;
    p++;
    data[p] = getDescription();
    p++;
    data[p] = Target.getTypeString(getType());
    p++;
    data[p] = getParameterizedString(getParameterized());
    p++;
    data[p] = getStatementTermChar();
  }

  /**
   * A null extra selects the five-column display row and anything else selects the three-column
   * row, matching the layouts chosen by getColumns for the same extra.
   */
  public void getData(Object[] data, Object extra) {
    if(extra == null) {
      getDisplayData(data);
    } else {
      getData(data);
    }
  }

  /**
   * Row for the three-column layout: file name, type text and description; data needs at least
   * three entries.
   */
  public void getData(Object[] data) {
    data[0] = getFileName();
    data[1] = Target.getTypeString(getType());
    data[2] = getDescription();
  }

  /**
   * Both layouts are built anew on each call, while the Class objects are resolved once and cached
   * in the static fields.
   */
  public ContainerColumn[] getColumns(Object extra) {
    ContainerColumn[] columns = null;

    if(extra == null) {
      columns = new ContainerColumn[5];
      columns[0] = new ContainerColumn(evvelio.sac.SatStringPool.get(185), (navObjectClass != null) ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")));

      columns[1] = new ContainerColumn(navigator.NavStringPool.get(129), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));

      columns[2] = new ContainerColumn(navigator.NavStringPool.get(79), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));

      columns[3] = new ContainerColumn(evvelio.sac.SatStringPool.get(118), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));

      columns[4] = new ContainerColumn(evvelio.sac.SatStringPool.get(130), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
    } else {
      columns = new ContainerColumn[3];
      columns[0] = new ContainerColumn(evvelio.sac.SatStringPool.get(107), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));

      columns[1] = new ContainerColumn(navigator.NavStringPool.get(79), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));

      columns[2] = new ContainerColumn(navigator.NavStringPool.get(129), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
    }
    return columns;
  }

  /**
   * Does nothing; the displayed name is the file name, which only the setters and rename change.
   */
  public void setName(String name) { }

  public String getName()
  {
    return getFileName();
  }

  /**
   * Prefixes the database's full name, so a database named X holding a.sql gives "X - a.sql".
   */
  public String getFullName() {
    return getDatabase().getFullName() + " - " + getName();
  }

  /**
   * Scripts have no children in the navigator tree, which is also why isParent always answers
   * false.
   */
  public boolean isLeaf()
  {
    return true;
  }

  public boolean isParent(DB2UDBObject obj)
  {
    return (false);
  }

  public void obtainDetails()
  {
    return;
  }

  /**
   * Both overloads return the same icon; the int argument is not used.
   */
  public javax.swing.Icon getIcon(int i)
  {
      return DB2UDBObjectUI.loadIcon(185);
  }

  public javax.swing.Icon getIcon()
  {
      return DB2UDBObjectUI.loadIcon(185);
  }
  /**
   * Menu for a single selected script; the same separator instance is placed at both divider
   * positions.
   */
  public navigator.NavAction[] getPopupActions()
  {
      NavAction sep = new NavAction();
      NavAction[] navAct =
          new NavAction[] {
            (NavAction) new CreateBatchAction(this), sep,
            (NavAction) new EditScriptAction(this), (NavAction) new ViewScriptAction(this), sep,
            (NavAction) new DeleteAction(this),
            (NavAction) new RenameScriptAction(this),
            (NavAction) new CopyScriptAction(this)};

      return navAct;
  }

  /**
   * Menu for a multiple selection, offering only batch creation and deletion.
   */
  public NavAction[] getPopupActions(ObjectDataInterface[] objects) {
    NavAction[] navAct = new NavAction[2];
    navAct[0] = new CreateBatchAction(objects);
    navAct[1] = new DeleteAction(objects);
    return navAct;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit inside
   * the caching expressions of getColumns.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  /**
   * Every string argument is trimmed, so none may be null. An empty in_script, as getScripts
   * passes, defers loading to getScriptContent. The setters' one-character checks are not applied
   * here; only the terminator is cut to one character.
   */
  public Script(Database dbase, int in_id, String in_script, String in_filename, String in_parameterized, String in_type,
          String in_termChar) {
      CommonTrace trace = new NavTrace(this, "Script() " + in_id);
      database = dbase;
      id = in_id;
      attributes = new Attributes(in_script.trim(), in_filename.trim(), in_parameterized.trim(), in_type.trim(), in_termChar.trim());
      trace.x();
  }

  /**
   * Leaves database null and id 0; setDatabase and the setters must be called before any table
   * operation.
   */
  public Script() {
  }
}
