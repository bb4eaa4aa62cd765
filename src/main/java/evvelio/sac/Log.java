/*
 * Represents one row of the SATADMIN.LOG table, identified by its event timestamp plus a
 * duplicate-time sequence number, and shows it in the navigator as a leaf object. The static
 * readers getLogs, getLog and getLogsForObject borrow a connection from a Database, run a SELECT
 * through SQLExecute, build Log instances from the result set and free the connection before
 * returning. create and delete run an INSERT or DELETE through DDLExecute the same way. Failures
 * are shown to the user in a MessageDialog rather than thrown, so callers learn the outcome from
 * the returned Context, Vector or null. getData, getDisplayData and getColumns supply matching
 * seven-column rows for container views, and the obj argument picks between display and text form.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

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
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Implements DeleteInterface through delete(), which reports its outcome only through the returned
 * Context and observer notification.
 */
public class Log extends DB2UDBObject implements DeleteInterface
{
  /**
   * State codes held in the STATE column; getStateString compares them ignoring case, and any
   * other code displays as an empty string.
   */
  public static final String   SUCCESS_STATE        = "S";
  public static final String   FAIL_STATE           = "F";
  public static final String   NOT_APPLICABLE_STATE = "N";
  /**
   * Object-type codes for ASSOC_OBJECT_TYPE; GROUP_TYPE and SAT_TYPE are also written into the
   * filter built by getLogsForObject, while AUTH_TYPE is only mapped for display.
   */
  public static final String   GROUP_TYPE           = "G";
  public static final String   SAT_TYPE             = "S";
  public static final String   AUTH_TYPE            = "A";
  /**
   * Together with dupTimeSeqNo this forms the row key used by delete, getLog and getName, so two
   * events with the same timestamp differ only by the sequence number.
   */
  private Timestamp            eventTime;
  private int                  dupTimeSeqNo;
  /**
   * String fields start as empty strings, so an instance made with the no-argument constructor
   * returns "" rather than null from these getters.
   */
  private String               type                 = "";
  private String               state                = "";
  private int                  internalRC;
  private int                  externalRC;
  /**
   * Filled only by getLog; the SELECTs in getLogs and getLogsForObject do not fetch DETAILS, so
   * logs from those lists keep "" here.
   */
  private String               details              = "";
  private String               assocObject          = "";
  private String               assocObjectType      = "";
  /**
   * Supplies connections for every query and the prefix of getFullName, so it must be set before
   * delete, create or getFullName is called.
   */
  private Database             database;

  /**
   * type and state are trimmed, so a value such as "S " matches SUCCESS_STATE; both must be
   * non-null, because trim on null throws NullPointerException.
   */
  public Log(Database database, Timestamp eventTime,
    int dupTimeSeqNo, String type, String state,
    int internalRC, int externalRC)
  {
    final String METHOD_NAME = "Log()";
    CommonTrace trace = new NavTrace(this, METHOD_NAME);

    this.database = database;
    this.eventTime = eventTime;
    this.dupTimeSeqNo = dupTimeSeqNo;
    this.type = type.trim();
    this.state = state.trim();
    this.internalRC = internalRC;
    this.externalRC = externalRC;
    trace.x();
  }

  /**
   * Leaves every field at its default; only the database can be set afterwards, since eventTime
   * has no setter here.
   */
  public Log()
  {
  }

  public Context delete()
  {
    final String METHOD_NAME = "delete()";
    CommonTrace trace = new NavTrace(this, METHOD_NAME);
    // The progress window is stopped on every path before any MessageDialog is opened.
    ProgressWindow progressWindow =
      new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
    String sqlStmt;
    Context context = new Context(null);

    Connection conn = database.getConnection(context);

    // A failed connection is only traced here, with no dialog, and the returned Context carries
    // the SQLException.
    if (context.getSQLException() != null)
    {
      progressWindow.stop();

      trace.write("SQLException = " +
        context.getSQLException().getMessage());
      trace.x(null);
    }

    else
    {

      // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form inside quotes, so a seq of
      // 2 gives a WHERE clause ending "AND DUP_TIME_SEQ_NO = 2".
      sqlStmt = "DELETE FROM SATADMIN.LOG WHERE " +
                "EVENT_TIME = '" + getEventTime() + "' AND " +
                "DUP_TIME_SEQ_NO = " + getDupTimeSeqNo();
      trace.write("sqlStmt = " + sqlStmt);
      context.setSQL(sqlStmt);
      (new DDLExecute(context,
        true)).run();
      progressWindow.stop();

      if (context.apiError())
      {
        String msgs[];
        int rc;
        SQLException sqlEx;
        trace.write("Context error");
        sqlEx = context.getSQLException();

        if (sqlEx != null)
        {
          rc = sqlEx.getErrorCode();

          // Either of these two codes shows message SAT3005 naming this log's full name; the
          // table-missing codes below name the database instead.
          if (rc == -532
          || rc == -438)
          {
            msgs = new String[1];
            msgs[0] = getFullName();
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              "SAT3005", msgs, MessageDialog.MSG_OK, null, null, true);
          }

          else if (rc == -204
          || rc == -206
          || rc == -205) // Table does not exist
          {
            msgs = new String[1];
            msgs[0] = getDatabase().getFullName();
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              "SAT4000", msgs, MessageDialog.MSG_OK, null, null, true);
          }

          else
          {
            // Falls back to the first entry of the context's error vector, which assumes that
            // vector holds at least one message.
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              new String[] {(String) context.getErrorMsg().elementAt(0)},
              MessageDialog.MSG_OK, null, null, true);
          }
        }

        else
        {
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            new String[] {(String) context.getErrorMsg().elementAt(0)},
            MessageDialog.MSG_OK, null, null, true);
        }

        trace.x();
      }

      else
      { // delete worked
        trace.write("Success");

        // The confirmation is shown only when the return code is exactly 0; a nonzero code without
        // an API error still notifies observers but shows no dialog.
        if (context.getRC() == 0)
        {
          String msgs[] = new String[1];
          msgs[0] = getFullName();
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            "SAT3004", msgs, MessageDialog.MSG_OK, null, null, true);
        }

        // Let any objects that care know that we have been deleted
        setChanged();
        // Observers receive "DELETE" only on this success path, never after an API error or a
        // connection failure.
        notifyObservers("DELETE");
      }
    }

    // Reached on every branch, so the borrowed connection is always handed back, including after a
    // connection failure.
    database.freeConnection(conn);
    trace.x();
    return context;
  }

  protected void setDetails(String details)
  {
    // Null becomes "" and text is trimmed; create then writes "" back as NULL, so a NULL column
    // survives a read and write unchanged.
    this.details = details == null ? "" : details.trim();
  }

  protected void setAssocObject(String assocObject)
  {
    this.assocObject = assocObject == null ? "" : assocObject.trim();
  }

  protected void setAssocObjectType(String assocObjectType)
  {
    this.assocObjectType = assocObjectType == null ? "" :
      assocObjectType.trim();
  }

  public void setDatabase(Database database)
  {
    this.database = database;
  }

  protected Timestamp getEventTime()
  {
    return eventTime;
  }

  protected int getDupTimeSeqNo()
  {
    return dupTimeSeqNo;
  }

  protected String getType()
  {
    return type;
  }

  protected String getState()
  {
    return state;
  }

  protected int getInternalRC()
  {
    return internalRC;
  }

  protected int getExternalRC()
  {
    return externalRC;
  }

  protected String getDetails()
  {
    return details;
  }

  protected String getAssocObject()
  {
    return assocObject;
  }

  protected String getAssocObjectType()
  {
    return assocObjectType;
  }

  public Database getDatabase()
  {
    return database;
  }

  /**
   * Inserts this object as a new row; unlike delete it shows no dialogs and notifies no observers,
   * so the caller must inspect the returned Context.
   */
  protected Context create()
  {
    final String METHOD_NAME = "create()";
    CommonTrace trace = new NavTrace(this, METHOD_NAME);
    Context context = new Context(null);
    // Numeric codes go in unquoted, except dupTimeSeqNo, which is placed in quotes; for example
    // empty details, associated object "G1" and type "G" end the statement with "NULL, 'G1',
    // 'G')".
    String createStmt = "INSERT INTO SATADMIN.LOG (" +
                        "EVENT_TIME, " +
                        "DUP_TIME_SEQ_NO, " +
                        "TYPE, " +
                        "STATE, " +
                        "INTERNAL_RC, " +
                        "EXTERNAL_RC, " +
                        "DETAILS, " +
                        "ASSOC_OBJECT, " +
                        "ASSOC_OBJECT_TYPE) VALUES ('" +
                        getEventTime() + "', '" +
                        getDupTimeSeqNo() + "', '" +
                        SACUtilities.quoteApostrophes(getType()) + "', '" +
                        SACUtilities.quoteApostrophes(getState()) + "', " +
                        getInternalRC() + ", " +
                        getExternalRC() + ", " +

                        // Empty values are stored as NULL
                        (getDetails().equals("") ? "NULL, "
                        : "'" + SACUtilities.quoteApostrophes(getDetails()) + "', ") + (getAssocObject().equals("") ? "NULL, "
                        : "'" + SACUtilities.quoteApostrophes(getAssocObject()) + "', ") + (getAssocObjectType().equals("") ? "NULL)"
                        : "'" + SACUtilities.quoteApostrophes(getAssocObjectType()) + "')");
    Connection conn = database.getConnection(context);

    // A connection failure skips the INSERT and is only traced; the SQLException stays in the
    // returned Context.
    if (context.getSQLException() != null)
    {
      trace.write("SQLException = " +
        context.getSQLException().getMessage());
    }

    else
    { // No SQLException
      trace.write("createStmt = " + createStmt);
      context.setSQL(createStmt);
      (new DDLExecute(context,
        true)).run();
    }

    database.freeConnection(conn);
    trace.x();
    return context;
  }

  /**
   * Appends to the caller's Vector and returns it; whereClause must be non-null because it is
   * trimmed, and a blank clause selects every row.
   */
  protected static Vector getLogs(Database database,
    Vector logs, String whereClause)
  {
    final String METHOD_NAME = "getLogs()";
    CommonTrace trace = new NavTrace(null, METHOD_NAME);
    ResultSet results;
    String queryStmt;
    SQLException sqlEx;
    Context context = new Context(null);
    Connection conn = database.getConnection(context);
    int rc;

    if (context.getSQLException() != null)
    {
      trace.write("SQLException = " +
        context.getSQLException().getMessage());
      new MessageDialog(SatelliteAdminCenter.getInstance(),
        new String[] {context.getSQLException().getMessage()},
        MessageDialog.MSG_OK, null, true);
    }

    else
    {
      queryStmt = "SELECT EVENT_TIME, DUP_TIME_SEQ_NO, TYPE, STATE, " +
                  "INTERNAL_RC, EXTERNAL_RC, ASSOC_OBJECT, " +
                  "ASSOC_OBJECT_TYPE FROM SATADMIN.LOG";

      // The clause is appended as given, so it must be valid SQL over the LOG columns.
      if (whereClause.trim().length() > 0)
      {
        queryStmt = queryStmt + " WHERE " + whereClause;
      }

      // Newest events come first, and equal timestamps are ordered by sequence number, highest
      // first.
      queryStmt = queryStmt + " ORDER BY " +
                  "EVENT_TIME DESC, " +
                  "DUP_TIME_SEQ_NO DESC";
      trace.write("queryStmt = " + queryStmt);
      context.setSQL(queryStmt);
      (new SQLExecute(context)).run();
      results = context.getResultSet();

      // A null result set without an API error shows nothing and returns logs unchanged.
      if (results == null)
      {
        trace.write("Null resultset");

        if (context.apiError())
        {
          sqlEx = context.getSQLException();

          if (sqlEx != null)
          {
            rc = sqlEx.getErrorCode();

            if (rc == -204
            || rc == -206
            || rc == -205) // Table does not exist
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(),
                "SAT4000", new String[] {database.getFullName()},
                MessageDialog.MSG_OK, null, null, true);
            }

            else
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(),
                new String[] {(String) context.getErrorMsg().elementAt(0)},
                MessageDialog.MSG_OK, null, null, true);
            }
          }

          else
          {
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              new String[] {(String) context.getErrorMsg().elementAt(0)},
              MessageDialog.MSG_OK, null, null, true);
          }
        }
      }

      else
      { // results != null
        Log log;

        try
        {
          while (results.next())
          {
            log = new Log(database,
                results.getTimestamp(1),
                results.getInt(2),
                results.getString(3),
                results.getString(4),
                results.getInt(5),
                results.getInt(6));
            // DETAILS is not in this SELECT, so columns 7 and 8 hold the associated object and its
            // type.
            log.setAssocObject(results.getString(7));
            log.setAssocObjectType(results.getString(8));
            logs.addElement(log);
          }

          results.close();
        }

        catch (SQLException sqlException)
        {
          trace.write("SQLException = " + sqlException.getMessage());
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            new String[] {sqlException.getMessage()},
            MessageDialog.MSG_OK, null, true);
          // On a read error a new empty Vector is returned instead of the caller's one, which may
          // still hold the rows added before the error.
          logs = new Vector();
        }
      }
    } // No SQLException

    database.freeConnection(conn);
    trace.x();
    return logs;
  }

  /**
   * Returns null when no row matches, when the connection or query fails, or when reading the row
   * throws.
   */
  protected static Log getLog(Database database,
    Timestamp eventTime, int dupTimeSeqNo)
  {
    final String METHOD_NAME = "getLog()";
    CommonTrace trace = new NavTrace(null, METHOD_NAME);
    ResultSet results;
    SQLException sqlEx;
    Log log = null;
    String stmt;
    Context context = new Context(null);
    Connection conn = database.getConnection(context);
    int rc;

    if (context.getSQLException() != null)
    {
      trace.write("SQLException = " +
        context.getSQLException().getMessage());
      new MessageDialog(SatelliteAdminCenter.getInstance(),
        new String[] {context.getSQLException().getMessage()},
        MessageDialog.MSG_OK, null, true);
    }

    else
    {
      // Unlike the list queries this one selects DETAILS, which shifts the associated-object
      // columns to positions 8 and 9.
      stmt = "SELECT EVENT_TIME, DUP_TIME_SEQ_NO, TYPE, STATE, " +
             "INTERNAL_RC, EXTERNAL_RC, DETAILS, ASSOC_OBJECT, " +
             "ASSOC_OBJECT_TYPE FROM SATADMIN.LOG WHERE EVENT_TIME = '" +
             eventTime.toString() + "' AND " +
             "DUP_TIME_SEQ_NO = " +
             dupTimeSeqNo;
      trace.write("stmt = " + stmt);
      context.setSQL(stmt);
      (new SQLExecute(context)).run();
      results = context.getResultSet();

      if (results == null)
      {
        trace.write("Null resultset");

        if (context.apiError())
        {
          sqlEx = context.getSQLException();

          if (sqlEx != null)
          {
            rc = sqlEx.getErrorCode();

            if (rc == -204
            || rc == -206
            || rc == -205) // Table does not exist
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(),
                "SAT4000", new String[] {database.getFullName()},
                MessageDialog.MSG_OK, null, null, true);
            }

            else
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(),
                new String[] {(String) context.getErrorMsg().elementAt(0)},
                MessageDialog.MSG_OK, null, null, true);
            }
          }

          else
          {
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              new String[] {(String) context.getErrorMsg().elementAt(0)},
              MessageDialog.MSG_OK, null, null, true);
          }
        }
      }

      else
      { // results != null
        try
        {
          // Only the first row is read; the key normally matches at most one row.
          if (results.next())
          {
            log = new Log(database,
                results.getTimestamp(1),
                results.getInt(2),
                results.getString(3),
                results.getString(4),
                results.getInt(5),
                results.getInt(6));
            log.setDetails(results.getString(7));
            log.setAssocObject(results.getString(8));
            log.setAssocObjectType(results.getString(9));
          }

          results.close();
        }

        catch (SQLException sqlException)
        {
          trace.write("SQLException = " + sqlException.getMessage());
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            new String[] {sqlException.getMessage()},
            MessageDialog.MSG_OK, null, true);
          log = null;
        }
      }
    }

    database.freeConnection(conn);
    trace.x();
    return log;
  }

  /**
   * Selects the logs whose associated object is the given Group's name or Satellite's ID; any
   * object that is not a Group is cast to Satellite, so other types throw ClassCastException.
   */
  public static Vector getLogsForObject(DB2UDBObject dbObject, Vector logs)
  {
    final String METHOD_NAME = "getLogsForObject()";
    CommonTrace trace = new NavTrace(null, METHOD_NAME);
    Context context;
    ResultSet results;
    SQLException sqlEx;
    Log log;
    String stmt;
    String assocObject = "";
    String assocObjectType = "";
    int rc;
    ProgressWindow progressWindow =
      new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
    Database database = dbObject.getDatabase();

    if (dbObject instanceof Group)
    {
      assocObjectType = GROUP_TYPE;
      assocObject = ((Group) dbObject).getName();
    }

    else // it is a Satellite
    {
      assocObjectType = SAT_TYPE;
      assocObject = ((Satellite) dbObject).getID();
    }

    context = new Context(null);

    Connection conn = database.getConnection(context);

    if (context.getSQLException() != null)
    {
      trace.write("SQLException = " +
        context.getSQLException().getMessage());
      new MessageDialog(SatelliteAdminCenter.getInstance(),
        new String[] {context.getSQLException().getMessage()},
        MessageDialog.MSG_OK, null, true);
    }

    else
    {
      // No ORDER BY is given, so rows arrive in whatever order the database returns them, unlike
      // getLogs.
      stmt = "SELECT EVENT_TIME, DUP_TIME_SEQ_NO, TYPE, STATE, " +
             "INTERNAL_RC, EXTERNAL_RC, ASSOC_OBJECT, " +
             "ASSOC_OBJECT_TYPE FROM SATADMIN.LOG WHERE " +
             "ASSOC_OBJECT_TYPE = '" + assocObjectType + "' AND " +
             "ASSOC_OBJECT = '" +
             SACUtilities.quoteApostrophes(assocObject) + "'";
      trace.write("queryStmt = " + stmt);
      context.setSQL(stmt);
      (new SQLExecute(context)).run();
      results = context.getResultSet();

      if (results == null)
      {
        trace.write("Null resultset");

        if (context.apiError())
        {
          sqlEx = context.getSQLException();

          if (sqlEx != null)
          {
            rc = sqlEx.getErrorCode();

            if (rc == -204
            || rc == -206
            || rc == -205) // Table does not exist
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(),
                "SAT4000", new String[] {database.getFullName()},
                MessageDialog.MSG_OK, null, null, true);
            }

            else
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(),
                new String[] {(String) context.getErrorMsg().elementAt(0)},
                MessageDialog.MSG_OK, null, null, true);
            }
          }

          else
          {
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              new String[] {(String) context.getErrorMsg().elementAt(0)},
              MessageDialog.MSG_OK, null, null, true);
          }
        }
      }

      else
      { // results != null
        try
        {
          while (results.next())
          {
            log = new Log(database,
                results.getTimestamp(1),
                results.getInt(2),
                results.getString(3),
                results.getString(4),
                results.getInt(5),
                results.getInt(6));
            log.setAssocObject(results.getString(7));
            log.setAssocObjectType(results.getString(8));
            logs.addElement(log);
          }

          results.close();
        }

        catch (SQLException sqlException)
        {
          trace.write("SQLException = " + sqlException.getMessage());
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            new String[] {sqlException.getMessage()},
            MessageDialog.MSG_OK, null, true);
          // As in getLogs, a read error replaces the caller's Vector with an empty one.
          logs = new Vector();
        }
      }
    } // No SQLException

    // The progress window stays up until the end here, so any error dialog above opens while it is
    // still showing.
    progressWindow.stop();

    database.freeConnection(conn);
    trace.x();
    return logs;
  }

  // interface methods
  public void getData(Object[] data, Object obj)
  {

    // A null obj selects the display row, whose first cell is this object; otherwise every cell is
    // text.
    if (obj == null)
    {
      getDisplayData(data);
    }

    else
    {

      getData(data);
    }
  }

  /**
   * Maps a stored state code to a localized label; unknown codes give an empty string.
   */
  private String getStateString(String stateStr)
  {
    String state = "";

    if (stateStr.equalsIgnoreCase(SUCCESS_STATE))
    {
      state = SatStringPool.get(181); // Success
    }

    else if (stateStr.equalsIgnoreCase(FAIL_STATE))
    {
      state = SatStringPool.get(182); // Fail
    }

    else if (stateStr.equalsIgnoreCase(NOT_APPLICABLE_STATE))
    {
      state = SatStringPool.get(189); // N/A
    }

    return state;
  }

  /**
   * Maps an object-type code to a localized label; unknown codes give an empty string.
   */
  private String getObjectTypeString(String typeStr)
  {
    String type = "";

    if (typeStr.equalsIgnoreCase(GROUP_TYPE))
    {
      type = NavStringPool.get(55); // Group
    }

    else if (typeStr.equalsIgnoreCase(SAT_TYPE))
    {
      type = SatStringPool.get(161); // Satellite
    }

    else if (typeStr.equalsIgnoreCase(AUTH_TYPE))
    {
      type = SatStringPool.get(158);
    }

    return type;
  }

  /**
   * data must have at least seven slots; slot 0 holds this Log itself and the return codes are
   * boxed as Integer, matching the column classes getColumns gives for a null obj.
   */
  public void getDisplayData(Object[] data)
  {
    data[0] = this;
    data[1] = getType();
    data[2] = getStateString(getState());
    data[3] = getAssocObject();
    data[4] = getObjectTypeString(getAssocObjectType());
    data[5] = new Integer(getInternalRC());
    data[6] = new Integer(getExternalRC());
  }

  /**
   * Text form: slot 0 is the timestamp string and the return codes are decimal strings, for
   * example an internalRC of -1 becomes "-1".
   */
  public void getData(Object[] data)
  {
    data[0] = getEventTime().toString();
    data[1] = getType();
    data[2] = getStateString(getState());
    data[3] = getAssocObject();
    data[4] = getObjectTypeString(getAssocObjectType());
    data[5] = Integer.toString(getInternalRC());
    data[6] = Integer.toString(getExternalRC());
  }

  /**
   * Column headings are the same in both forms; only the declared classes differ, NavObject or
   * DateFormat for the first column, to match the two data layouts.
   */
  public ContainerColumn[] getColumns(Object obj)

  {
    ContainerColumn[] columnNames = new ContainerColumn[7];

    if (obj == null)
    {
      // Each Class object is loaded on first use and kept in a static field shared by all
      // instances.
      columnNames[0] = new ContainerColumn(NavStringPool.get(71),
        (navObjectClass != null ? navObjectClass :
        (navObjectClass = loadClass("navigator.NavObject"))));
      columnNames[1] = new ContainerColumn(NavStringPool.get(79),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[2] = new ContainerColumn(NavStringPool.get(76),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[3] = new ContainerColumn(NavStringPool.get(269),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[4] = new ContainerColumn(NavStringPool.get(143),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[5] = new ContainerColumn(SatStringPool.get(79),
        (integerClass != null
        ? integerClass :
        (integerClass = loadClass("java.lang.Integer"))));
      columnNames[6] = new ContainerColumn(SatStringPool.get(80),
        (integerClass != null
        ? integerClass :
        (integerClass = loadClass("java.lang.Integer"))));
    }

    else
    {

      columnNames[0] = new ContainerColumn(NavStringPool.get(71),
        (dateFormatClass != null
        ? dateFormatClass :
        (dateFormatClass = loadClass("java.text.DateFormat"))));
      columnNames[1] = new ContainerColumn(NavStringPool.get(79),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[2] = new ContainerColumn(NavStringPool.get(76),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[3] = new ContainerColumn(NavStringPool.get(269),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[4] = new ContainerColumn(NavStringPool.get(143),
        (stringClass != null ? stringClass :
        (stringClass = loadClass("java.lang.String"))));
      columnNames[5] = new ContainerColumn(SatStringPool.get(79),
        (integerClass != null
        ? integerClass :
        (integerClass = loadClass("java.lang.Integer"))));
      columnNames[6] = new ContainerColumn(SatStringPool.get(80),
        (integerClass != null
        ? integerClass :
        (integerClass = loadClass("java.lang.Integer"))));
    }

    return columnNames;
  }

  /**
   * Intentionally empty: the name is always derived from the row key in getName.
   */
  public void setName(String name)
  {
  }

  public String getName()
  {
    // For a sequence number of 2 this yields the timestamp text followed by "(2)".
    return getEventTime().toString() + "(" + getDupTimeSeqNo() + ")";
  }

  public String getFullName()
  {
    // Prefixes the database's full name and " - ", so it needs a non-null database.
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

  /**
   * Only traces; details for a single log are loaded by getLog instead.
   */
  public void obtainDetails()
  {
    final String METHOD_NAME = "obtainDetails()";
    CommonTrace trace = new NavTrace(this, METHOD_NAME);
    trace.x();
  }

  public NavAction[] getPopupActions()
  {
    // A single selected log offers delete and view-details actions.
    NavAction actions[] = new NavAction[2];

    actions[0] = new DeleteAction(this);
    actions[1] = new ViewLogDetailsAction(this);

    return actions;
  }

  public NavAction[] getPopupActions(ObjectDataInterface data[])
  {
    // For a multiple selection only delete is offered, built from the whole data array.
    NavAction actions[] = new NavAction[1];

    actions[0] = new DeleteAction(data);
    return actions;
  }

  public Icon getIcon(int beanState)
  {
    return DB2UDBObjectUI.loadIcon(176);
  }

  public Icon getIcon()
  {
    return DB2UDBObjectUI.loadIcon(176);
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers in getColumns
   * need no throws clause.
   */
  static Class loadClass(String className)
  {
    Class dateClass = null;

    try
    {
      dateClass = Class.forName(className);
    }

    catch (ClassNotFoundException e)
    {

      throw new NoClassDefFoundError(e.getMessage());
    }

    return dateClass;
  }

  /**
   * Clears references before chaining to super.finalize, and any Throwable thrown from there is
   * ignored.
   */
  public void finalize()
  {
    eventTime = null;
    type = null;
    state = null;
    details = null;
    assocObject = null;
    assocObjectType = null;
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
   * Lazily filled caches for the column classes used by getColumns.
   */
  private static Class navObjectClass;
  private static Class stringClass;
  private static Class integerClass;
  private static Class dateFormatClass;
}
