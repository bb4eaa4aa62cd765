package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

public class Trigger extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface, LocateInterface390, PluginInfoInterface {
  Subsystem subsystem;

  /**
   * The entries follow the slot order that getData fills, 0 to 9. Moving a column here without
   * moving its slot there shows data under the wrong heading.
   */
  private static NavCatalogColumn detailColumns [] = {
      new NavCatalogColumn(  D390StringPool.get(1499), (navigator.NavObject.class), "name" ),
      new NavCatalogColumn(  D390StringPool.get(1500), String.class, "schema", 12 ),
      new NavCatalogColumn(  D390StringPool.get(1501), String.class, "createdby", 12 ),
      new NavCatalogColumn(  D390StringPool.get(1502), String.class, "owner", 12 ),
      new NavCatalogColumn(  D390StringPool.get(1503), String.class, "tbowner", 12 ),
      new NavCatalogColumn(  D390StringPool.get(1504), String.class, "tbname", 12 ),
      new NavCatalogColumn(  D390StringPool.get(1505), String.class, "trigtime", 1 ),
      new NavCatalogColumn(  D390StringPool.get(1506), String.class, "trigevent", 1 ),
      new NavCatalogColumn(  D390StringPool.get(1507), String.class, "granularity", 1 ),
      new NavCatalogColumn(  D390StringPool.get(1508), String.class, "remarks", true, 40, false )
      };

  // option keys and their values
  static final String KEY_CurrentData  = "CurrentData";
  static final String KEY_Explain  = "Explain";
  static final String SQL_Yes      = "YES"; // CURRENTDATA radio button
  static final String SQL_No       = "NO";
  static final String KEY_Msgs  = "Flag";
  static final String MsgsInfo        = "I"; // MESSAGES radio button
  static final String MsgsWarning     = "W";
  static final String MsgsError       = "E";
  static final String MsgsCompletion  = "C";
  static final String KEY_Isolation  = "Token";
  static final String Iso_RR       = "RR"; // ISOLATION radio buttons
  static final String Iso_RS       = "RS";
  static final String Iso_CS       = "CS";
  static final String Iso_UR       = "UR";
  static final String Iso_NC       = "NC";
  static final String KEY_Release  = "Release";
  static final String Release_Commit     = "COMMIT"; // RELEASE
  static final String Release_Deallocate = "DEALLOCATE";
  /**
   * buildAlterSQL reads the new comment text from the changed-values table under this key.
   */
  static final String KEY_Comment  = "Comment";

  /**
   * trigger time BEFORE
   */
  public static final String strTimeBefore = "B";

  /**
   * trigger time AFTER
   */
  public static final String strTimeAfter = "A";

  /**
   * trigger event INSERT
   */
  public static final String strEventInsert = "I";

  /**
   * trigger event DELETE
   */
  public static final String strEventDelete = "D";

  /**
   * trigger event UPDATE
   */
  public static final String strEventUpdate = "U";

  /**
   * trigger granularity for row
   */
  public static final String strGranularityRow = "R";

  /**
   * trigger granularity for statement
   */
  public static final String strGranularityStatement = "S";

  protected String schema;  // schema of the TRIGGER
  protected String creator; // authid to create TRIGGER
  protected String owner;
  protected String tbOwner; // table owner for TRIGGER
  protected String tbName;  // table name for TRIGGER
  protected String triggerTime;
  protected String triggerEvent;
  protected String triggerGranularity;
  protected String triggerSQLAction;
  protected Vector columns;
  protected String valid;
  protected String comment;

  protected String oldRowCorrName;
  protected String newRowCorrName;
  protected String oldTableCorrName;
  protected String newTableCorrName;

  /**
   * Each row pairs a display string with a class name. getFindObjectTypes returns only the first
   * column of each row.
   */
  private static final String stringTable[][] = {{D390StringPool.get(97),
      "db2_390.Trigger"}};

  /**
   * getRelatedObjectKeys returns these two in the same order that getRelatedObjectTypes returns
   * Schema and Table.
   */
  public static final String strRelatedTab1 = D390StringPool.get( 86 );
  public static final String strRelatedTab2 = D390StringPool.get( 93 );


  /**
   * @param   subsystem
   * @param   triggerName
   **/
  public Trigger(Subsystem subsystem, String triggerName) {
    super(triggerName);
    this.subsystem = subsystem;
    // A trigger has no children: isLeaf always returns true.
    this.isContainer = false;
  }

  /**
   * Reloads this trigger's catalog data by schema and name. If no row matches, the fields keep
   * their earlier values and the context carries no exception.
   */
  public Context refreshDetails(Retryable parent) {
    CommonTrace trace = new NavTrace(this, "refreshDetails()");
    Context context = new Context(parent);

    String delimiter = subsystem.getZParms(context).getSQLDELI();
    String v_escCh = subsystem.getZParms(context).getSQLEscape();

    // build where clause
    String sql = "A.SCHEMA=";
    // A blank or null schema falls back to the connection's user id as the schema to look up.
    if ((schema != null) && (schema.trim().length() != 0)) {
      sql = sql + delimiter + DB2id.undelimited(schema, delimiter, v_escCh) + delimiter;
    } else {
      sql = sql + delimiter + DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, delimiter, v_escCh) + delimiter;
    }
    // undelimited is given the escape character, so names containing the delimiter can still be
    // matched inside the literal.
    sql += " and A.NAME=" + delimiter + DB2id.undelimited(this.getName(), delimiter, v_escCh) + delimiter;
    NavFilterCriteria filterCriteria = new NavFilterCriteria(sql);

    // get connection
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    // build list SQL, execute, free connection
    context.setSQL(buildListSQL(delimiter, null, filterCriteria));
    new SQLExecute(context).run();
    if (context.getException() != null) {
      trace.write(context.getException());
      // The connection is freed on every path after it was obtained.
      subsystem.freeConnection(connection);
      return context;
    }

    ResultSet rsList = context.getResultSet();
    try {
      // Only the first matching row is read.
      if (rsList.next()) {
        // trim() on a null column throws. The catch below records that as the context's exception.
        setName(DB2id.DB2String(rsList.getString(1).trim(), v_escCh));
        schema = DB2id.DB2String(rsList.getString(2).trim(), v_escCh);
        owner = DB2id.DB2String(rsList.getString(3).trim(), v_escCh);
        creator = DB2id.DB2String(rsList.getString(4).trim(), v_escCh);
        tbName = DB2id.DB2String(rsList.getString(5).trim(), v_escCh);
        tbOwner = DB2id.DB2String(rsList.getString(6).trim(), v_escCh);
        triggerTime = rsList.getString(7);
        triggerEvent = rsList.getString(8);
        triggerGranularity = rsList.getString(9);
        triggerSQLAction = rsList.getString(10);
        comment = rsList.getString(11);
        valid = rsList.getString(12);
      }

      context.getStatement().close();
    } catch (Exception exc) {
      context.setException(exc);
      trace.write(context.getException());
    }

    subsystem.freeConnection(connection);
    return context;
  }

  /**
   * Runs whatever SQL the caller already put in the context. The result columns must follow
   * buildListSQL's column order. Triggers built before a failing row stay in children.
   */
  public Context getChildren(Context context, Vector children) {
    CommonTrace trace = new NavTrace(this, "getChildren()");

    new SQLExecute(context).run();
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    ZParms zparms = subsystem.getZParms(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    String v_escCh = zparms.getSQLEscape();

    ResultSet rsList = context.getResultSet();
    try {
      while (rsList.next()) {
        // Each child gets this object's subsystem. Identifier columns are trimmed and passed
        // through DB2String with the escape character, while time, event, granularity, text,
        // remarks and validity are kept as returned.
        Trigger trigger = new Trigger(this.getSubsystem(),
                                      DB2id.DB2String(rsList.getString(1).trim(), v_escCh));
        trigger.schema = DB2id.DB2String(rsList.getString(2).trim(), v_escCh);
        trigger.owner = DB2id.DB2String(rsList.getString(3).trim(), v_escCh);
        trigger.creator = DB2id.DB2String(rsList.getString(4).trim(), v_escCh);
        trigger.tbName = DB2id.DB2String(rsList.getString(5).trim(), v_escCh);
        trigger.tbOwner = DB2id.DB2String(rsList.getString(6).trim(), v_escCh);
        trigger.triggerTime = rsList.getString(7);
        trigger.triggerEvent = rsList.getString(8);
        trigger.triggerGranularity = rsList.getString(9);
        trigger.triggerSQLAction = rsList.getString(10);
        trigger.comment = rsList.getString(11);
        trigger.valid = rsList.getString(12);
        children.addElement(trigger);
      }
      context.getStatement().close();
    } catch (Exception exc) {
      context.setException(exc);
      trace.write(context.getException());
      return context;
    }

    return context;
  }

  public Context getChildren(Vector children, NavFilterCriteria filterCriteria) {
    return getChildren(children, filterCriteria, null);
  }

  public Context getChildren(Vector children, NavFilterCriteria filterCriteria, Retryable parent) {
    CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

    NavFilterCriteria prefilterCriteria = getPrefilterCriteria();
    // This is a one-slot array, so getChildCount can hand the count back through it.
    int allChildrenCount[] = new int[1];

    if (prefilterCriteria != null) {
      // A stored prefilter is validated before use, and the object is marked as prefiltered or
      // not.
      prefilterCriteria.getSQLPart(false, true); // validate the filter
      setIsPrefiltered(true);
    } else {
      setIsPrefiltered(false);
    }

    Context context = new Context(parent);
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    // Without a stored prefilter, the unfiltered rows are counted first. The user is asked for a
    // filter only when that count passes the threshold.
    if (prefilterCriteria == null) {
      NavFilterHandler filterHandler;
      if (parent instanceof Navigator) {
        javax.swing.JFrame associatedFrame = ((Navigator) parent).getFrame();
        filterHandler = new NavFilterHandler(associatedFrame);
      } else { // not tied to a frame
        filterHandler = new NavFilterHandler();
      }

      prefilterCriteria = new NavFilterCriteria(filterHandler);
      context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, prefilterCriteria));
      getChildCount(context, allChildrenCount);
      if (context.getException() != null) {
        trace.write(context.getException());
        subsystem.freeConnection(connection);
        return context;
      }

      // The threshold comes from the settings of the first registered tool.
      int filterThreshold = ToolsSettings.getSingleInstance(
          (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
      // A threshold of 0 or less never prompts. With a threshold of 500, a count of 500 lists
      // everything and 501 prompts.
      if ((filterThreshold > 0) && (allChildrenCount[0] > filterThreshold)) {
        prefilterCriteria.obtainFilter(this);
      }
    }

    // This uses the stored prefilter, or the new criteria, possibly filled in by the prompt above.
    context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null,
                                prefilterCriteria));
    this.getChildren(context, children);

    subsystem.freeConnection(connection);
    return context;
  }

  /**
   * The seed criteria go straight into a subsystem-wide list, with no count or threshold step.
   */
  public Context findChildren(Vector children, NavFilterCriteria seedValue, Retryable parent) {
    CommonTrace trace = new NavTrace(this, "findChildren()");
    Context context = new Context(parent);

    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, seedValue));
    this.getChildren(context, children);

    subsystem.freeConnection(connection);
    return context;
  }

  public String buildListSQL(String delimiter, Object parent, NavFilterCriteria filterCriteria) {
    return buildListSQL(false, delimiter, parent, filterCriteria);
  }

  public String buildListSQL(boolean countOnly, String delimiter, Object parent, NavFilterCriteria filterCriteria) {
    // The column order here fixes the JDBC indexes 1 to 12 read in refreshDetails and getChildren.
    // Adding, removing or reordering a column means changing both readers, or values land in the
    // wrong fields.
    String columnList = "A.NAME, A.SCHEMA, A.OWNER, A.CREATEDBY, A.TBNAME, A.TBOWNER, A.TRIGTIME, A.TRIGEVENT, A.GRANULARITY, A.TEXT, A.REMARKS, B.VALID";
    String fromClause = null;
    String whereClause = null;
    String weededFromClause = null;
    String weededWhereClause = null;
    String preparedSQLList = null;
    String preparedSQLCount = null;

    String fcWhereClause = null;
    if (filterCriteria != null) {
      fcWhereClause = filterCriteria.getSQLPart();
    }

    // Build SQL from clause
    if (parent == null) { // no parent, list all triggers of the subsystem
      // With no parent every trigger in the subsystem is listed. The count query reads SYSTRIGGERS
      // alone, while the list also joins SYSPACKAGE.
      weededFromClause = "SYSIBM.SYSTRIGGERS A";
      fromClause = "SYSIBM.SYSTRIGGERS A, SYSIBM.SYSPACKAGE B";

      // for count statement
      weededWhereClause = "A.SEQNO=1";
      // for normal query of triggers within a subsystem
      whereClause = "A.NAME=B.NAME AND A.SCHEMA=B.COLLID AND A.SEQNO=1 AND B.TYPE=" +
          delimiter + "T" + delimiter;
    } else if (parent instanceof Table) {
      weededFromClause = "SYSIBM.SYSTRIGGERS A";
      fromClause = "SYSIBM.SYSTRIGGERS A, SYSIBM.SYSPACKAGE B";

      // for count statement
      weededWhereClause = "A.SEQNO=1 AND A.TBOWNER=" + delimiter +
          DB2id.undelimited( ( (Table) parent).getAuthid(), delimiter) + delimiter +
          " AND " + "A.TBNAME=" + delimiter +
          DB2id.undelimited( ( ( (NavObject) parent).getName()), delimiter) +
          delimiter;

      // for normal query of triggers within a table
      whereClause = "A.NAME=B.NAME AND A.SCHEMA=B.COLLID AND A.SEQNO=1 AND B.TYPE=" +
          delimiter + "T" + delimiter +
          " AND " + "A.TBOWNER=" + delimiter +
          DB2id.undelimited( ( (Table) parent).getAuthid(), delimiter) + delimiter +
          " AND " + "A.TBNAME=" + delimiter +
          DB2id.undelimited( ( ( (NavObject) parent).getName()), delimiter) +
          delimiter;
    } else if (parent instanceof DBUser) {
      weededFromClause = "SYSIBM.SYSTRIGGERS A";
      fromClause = "SYSIBM.SYSTRIGGERS A, SYSIBM.SYSPACKAGE B";

      // for count statement
      weededWhereClause = "A.SEQNO=1 AND A.OWNER=" + delimiter +
          DB2id.undelimited( ( (DBUser) parent).getName(), delimiter) + delimiter;

      // for normal query of triggers within a dbuid
      whereClause = "A.NAME=B.NAME AND A.SCHEMA=B.COLLID AND A.SEQNO=1 AND B.TYPE=" +
          delimiter + "T" + delimiter +
          " AND " + "A.OWNER=" + delimiter +
          DB2id.undelimited( ( (DBUser) parent).getName(), delimiter) + delimiter;
    } else if (parent instanceof Schema) {
      weededFromClause = "SYSIBM.SYSTRIGGERS A";
      fromClause = "SYSIBM.SYSTRIGGERS A, SYSIBM.SYSPACKAGE B";

      // for count statement
      weededWhereClause = "A.SEQNO=1 AND A.SCHEMA=" + delimiter +
          DB2id.undelimited( ( (NavObject) parent).getName(), delimiter) + delimiter;

      // for normal query of triggers within a schema
      whereClause = "A.NAME=B.NAME AND A.SCHEMA=B.COLLID AND A.SEQNO=1 AND B.TYPE=" +
          delimiter + "T" + delimiter +
          " AND " + "A.SCHEMA=" + delimiter +
          DB2id.undelimited( ( (NavObject) parent).getName(), delimiter) + delimiter;
    }

    // Each part is wrapped in parentheses so an OR inside a filter cannot bind across the AND that
    // joins it to the fixed conditions.
    if (whereClause != null) {
      whereClause = "(" + whereClause + ")";
    }

    if (weededWhereClause != null) {
      weededWhereClause = "(" + weededWhereClause + ")";
    }

    if (fcWhereClause != null) {
      fcWhereClause = "(" + fcWhereClause + ")";
    }

    if (preparedSQLList == null) {
      // Four cases cover which of the fixed and filter clauses are present. For example, fixed
      // "(A.SEQNO=1 ...)" plus filter "(X)" gives "WHERE (A.SEQNO=1 ...) AND (X)". Both queries
      // read with FOR FETCH ONLY WITH UR, so they take no row locks and may see uncommitted
      // catalog rows.
      if ( (whereClause == null) && (fcWhereClause == null)) {
        preparedSQLList = "SELECT " + columnList + " FROM " + fromClause +
            " FOR FETCH ONLY WITH UR";
      } else if ( (whereClause == null) && (fcWhereClause != null)) {
        preparedSQLList = "SELECT " + columnList + " FROM " + fromClause +
            " WHERE " + fcWhereClause + " FOR FETCH ONLY WITH UR";
      } else if ( (whereClause != null) && (fcWhereClause == null)) {
        preparedSQLList = "SELECT " + columnList + " FROM " + fromClause +
            " WHERE " + whereClause + " FOR FETCH ONLY WITH UR";
      } else if ( (whereClause != null) && (fcWhereClause != null)) {
        preparedSQLList = "SELECT " + columnList + " FROM " + fromClause +
            " WHERE " + whereClause + " AND " + fcWhereClause + " FOR FETCH ONLY WITH UR";
      }

    }

    // build statement to get number of rows in list
    if (preparedSQLCount == null) {
      if ( (weededWhereClause == null) && (fcWhereClause == null)) {
        preparedSQLCount = "SELECT COUNT(*) FROM " + weededFromClause +
            " FOR FETCH ONLY WITH UR";
      } else if ( (weededWhereClause == null) && (fcWhereClause != null)) {
        preparedSQLCount = "SELECT COUNT(*) FROM " + weededFromClause +
            " WHERE " + fcWhereClause + " FOR FETCH ONLY WITH UR";
      } else if ( (weededWhereClause != null) && (fcWhereClause == null)) {
        preparedSQLCount = "SELECT COUNT(*) FROM " + weededFromClause +
            " WHERE " + weededWhereClause + " FOR FETCH ONLY WITH UR";
      } else if ( (weededWhereClause != null) && (fcWhereClause != null)) {
        preparedSQLCount = "SELECT COUNT(*) FROM " + weededFromClause +
            " WHERE " + weededWhereClause + " AND " + fcWhereClause + " FOR FETCH ONLY WITH UR";
      }
    }

    // Both statements are always built, and only the one asked for is returned.
    if (countOnly) {
      return preparedSQLCount;
    } else {
      return preparedSQLList;
    }

  } // buildListSQL

/**
 * Get relevant data for the current object... this will be used every time the
 * it needs to be determined if a navigator object fits any given
 * NavFilterCriteria
 *
 * @param data array of data used to determine if a given navigator object fits
 *  the filter criteria
 * @param parent needed for current collection in batch operations (optional
 *  param... run may want to pass into getdata blank object if it's not used)
 */
  public void getData(Object data[], Object parent) {

    // The slots match detailColumns by index, so data must hold at least 10 entries. Slot 0 is
    // this object itself, which fills the name column.
    data[0] = this;
    data[1] = schema;
    data[2] = creator;
    data[3] = owner;
    data[4] = tbOwner;
    data[5] = tbName;
    data[6] = triggerTime;
    data[7] = triggerEvent;
    data[8] = triggerGranularity;
    data[9] = comment;

  } // getData

  /**
   * Returns array of columns the navobject handles
   *
   * @param parent described if needed for subclasses
   * @returns array of catalog columns
   */
  public ContainerColumn[] getColumns(Object parent) {

    return detailColumns;
  }

  /**
   * Inquires if the current object can have any children
   *
   * @return true if currently leaf, false otherwise
   */
  public boolean isLeaf() {
    return true;
  }

  /**
   * Returns string name of object for display in information area
   *
   * @return object name
   */
  public String getNameForInfoArea() {
    // Shows only the subsystem name for a container or an unnamed trigger. Otherwise the form is
    // "subsystem - schema.name".
    if (isContainer())
      return getSubsystem().getName();

    if (getName().length() == 0)
      return getSubsystem().getName();

    return getSubsystem().getName() + " - " + schema + "." + getName();
  }

  /**
   * Provides string with type of related tabs for display in information area.
   *
   * @return info area show related string
   */
  public String getShowRelatedTypeForInfoArea() {

    return D390StringPool.get( 96 );

  }

// implemented get methods

  /**
   * @return authid which created the object
   */
  public String getAuthid() {

    // Unlike getCreator, this returns the value untrimmed.
    return creator;
  }

  /**
   * @return name of table on which trigger is defined
   */
  public String getTBName() {

    return tbName;
  }

  /**
   * @return authid which created the object, trimmed
   */
  public String getCreator() {

    // This throws if creator is null, as it is on a trigger not yet loaded or set.
    return creator.trim();
  }

  /**
   * @return name of owner of table on which trigger is defined
   */
  public String getTBOwner() {

    return tbOwner.trim();
  }

  /**
   * @return schema of trigger
   */
  public String getSchema() {
    return schema.trim();
  }

  /**
   * @return trigger event (Insert, Delete, or Update)
   */
  public String getEvent() {
    return triggerEvent;
  }

  /**
   * @return trigger time (before/after)
   */
  public String getTime() {
    return triggerTime;
  }

  /**
   * @return trigger granularity (row/statement)
   */
  public String getGranularity() {
    return triggerGranularity;
  }

  /**
   * @return comment of trigger
   */
  public String getComment() {
    return comment;
  }

  /**
   * @return trigger action (create trigger SQL statement)
   */
  public String getSQLAction() {
    return triggerSQLAction;
  }

// Add methods necessary to create/alter a Trigger Object

  /**
   * Set trigger schema name (used for schema on CREATE TRIGGER statement)
   *
   * @param schemaval trigger schema to set
   */
  public void setSchema(String schemaval) {

    schema = schemaval;
  }

  /**
  * Set tbName (used for TABLE NAME on CREATE TRIGGER statement)
  *
  * @param name tablename to set
  */
 public void setTBName(String name) {

   tbName = name;
 }

  /**
 * Set tbOwner (used for TABLE OWNER on CREATE TRIGGER statement)
 *
 * @param name table owner to set
 */
public void setTBOwner(String name) {

  tbOwner = name;
}

  /**
   * Set comment (used for COMMENT ON TRIGGER)
   *
   * @param cmmnt comment to set
   */
  public void setComment(String cmmnt) {

    comment = cmmnt;
  }

  /**
   * Set the trigger time (used for BEFORE/AFTER on CREATE TRIGGER statement)
   *
   * @param tmnt trigger time to set
   */
  public void setTime(String tmnt) {

    triggerTime = tmnt;
  }

  /**
   * Set Granularity (used for EACH ROW/STATEMENT on CREATE TRIGGER statement)
   *
   * @param grnlrty trigger granularity to set
   * FOR EACH ROW:       R
   * FOR EACH STATEMENT: S
   */
  public void setGranularity(String grnlrty) {

    triggerGranularity = grnlrty;
  }

  /**
   * Set SQL statement (used for MODE, SQL STATEMENT on CREATE TRIGGER statement)
   *
   * @param action sql statement to add
   */
  public void setAction(String action) {

    triggerSQLAction = action;
  }

  /**
   * Set the trigger event (used for EVENT on CREATE TRIGGER statement)
   *
   * INSERT: I
   * DELETE: D
   * UPDATE: U
   *
   * @param evnt trigger event to create
   */
  public void setEvent(String evnt) {

    triggerEvent = evnt;
  }

  /**
   * Set the columns for a trigger(used with UPDATE event to trigger table UPDATE OF <columns>)
   *
   * @param colmn trigger columns to set
   */
  public void setEventColumns(Vector colmn) {

    columns = colmn;
  }

  public void setOldRowCorrName(String string) {
    oldRowCorrName = string;
  }

  public void setNewRowCorrName(String string) {
    newRowCorrName = string;
  }

  public void setOldTableCorrName(String string) {
    oldTableCorrName = string;
  }

  public void setNewTableCorrName(String string) {
    newTableCorrName = string;
  }

  public void setSubsystem(Subsystem subsystem) {
    this.subsystem = subsystem;
  }

  public Subsystem getSubsystem() {
    return subsystem;
  }

  /**
   * Creates a TRIGGER based on new database object values
   *
   * @param parent potential parent frame
   * @return result of create operation
   */
  public Context create(Retryable parent) {

    CommonTrace trace = new NavTrace(this, "create");
    trace.write(toString());
    Context context = new Context(parent);

    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      return context;
    }
    // buildCreateSQL needs schema, comment, triggerTime, triggerEvent and triggerGranularity to be
    // non-null, or it throws.
    context.setSQL(buildCreateSQL(context));
    new DDLExecute(context).run();
    subsystem.freeConnection(connection);

    if (context.getException() == null) {
      // After a successful create, the catalog is re-read so this object holds the values DB2
      // stored. Errors or warnings from that re-read are added to the create result without
      // replacing it.
      Context contextNew = this.refreshDetails(retry);
      if (contextNew.hasError() || contextNew.hasWarning()) {
        context.addContext(contextNew);
      }
    }
    trace.x();
    return context;
  } //create

  /**
   * builds create SQL for a TRIGGER
   *
   * @param context used to retrieve zparms and subsystem
   * @return sql statements
   */
  public String[] buildCreateSQL(Context context) {
    String sql[];

    // build an array of statements in case we have a comment on trigger
    if (comment.trim().length() != 0)
      sql = new String[2];
    else
      sql = new String[1];

    sql[0] = "CREATE TRIGGER ";
    // A blank schema leaves the trigger name unqualified, so DB2 applies its default schema.
    if (schema.trim().length() != 0) {
      sql[0] = sql[0] + schema + ".";
    }

    sql[0] = sql[0] + this.getName();

    // Only "B" gives a BEFORE trigger, written with NO CASCADE. Any other time value produces
    // AFTER.
    if (triggerTime.equals(strTimeBefore)) {
      sql[0] = sql[0] + " NO CASCADE BEFORE ";
    } else {
      sql[0] = sql[0] + " AFTER ";
    }

    // triggerEvent is not alterable, so always a create
    if (triggerEvent.equals(strEventUpdate)) {
      sql[0] = sql[0] + " UPDATE ";
      // The column list is comma-joined without a trailing comma. For example, [C1, C2] gives
      // "UPDATE OF C1, C2". With no columns the trigger fires on any update.
      if ( (columns != null) && (!columns.isEmpty())) {
        sql[0] = sql[0] + "OF ";
        for (int i = 0; i < columns.size(); i++) {
          sql[0] = sql[0] + columns.elementAt(i);
          if (i != columns.size() - 1)
            sql[0] = sql[0] + ", ";
        }
      }
    }
    else if (triggerEvent.equals(strEventDelete)) {
      sql[0] = sql[0] + " DELETE ";
    } else { // assume event insert
      sql[0] = sql[0] + " INSERT ";
    }

    sql[0] += " ON " + this.tbOwner + "." + this.tbName;

    // && binds tighter than ||, so each null check is paired with its own blank check. REFERENCING
    // is emitted only if at least one name is non-blank.
    if (oldRowCorrName != null && !oldRowCorrName.trim().equals("") ||
        newRowCorrName != null && !newRowCorrName.trim().equals("") ||
        oldTableCorrName != null && !oldTableCorrName.trim().equals("") ||
        newTableCorrName != null && !newTableCorrName.trim().equals("")) {
      sql[0] += " REFERENCING ";

      if (oldRowCorrName !=null && !oldRowCorrName.trim().equals("")) {
        sql[0] = sql[0] + "OLD AS " + oldRowCorrName + " ";
      }

      if (newRowCorrName !=null && !newRowCorrName.trim().equals("")) {
        sql[0] = sql[0] + "NEW AS " + newRowCorrName + " ";
      }

      if (oldTableCorrName !=null && !oldTableCorrName.trim().equals("")) {
        sql[0] = sql[0] + "OLD_TABLE AS " + oldTableCorrName + " ";
      }

      if (newTableCorrName !=null && !newTableCorrName.trim().equals("")) {
        sql[0] = sql[0] + "NEW_TABLE AS " + newTableCorrName + " ";
      }
    }

    // Only "R" gives FOR EACH ROW. Any other granularity gives FOR EACH STATEMENT. The action text
    // is appended unchanged after MODE DB2SQL.
    if (triggerGranularity.equals(strGranularityRow)) {
      sql[0] = sql[0] + " FOR EACH ROW " +
      "MODE DB2SQL " +
      triggerSQLAction;
    } else {
      sql[0] = sql[0] + " FOR EACH STATEMENT " +
      "MODE DB2SQL " +
      triggerSQLAction;
    }

    if (comment.trim().length() != 0) {
      sql[1] = " COMMENT ON TRIGGER ";
      if (schema.trim().length() != 0) {
        sql[1] = sql[1] + schema + ".";
      }
      sql[1] = sql[1] + this.getName();
      // The comment text is passed to DB2Comment with the literal delimiter before it is placed in
      // the statement.
      sql[1] += " IS " + DB2id.DB2Comment(comment, subsystem.getZParms(context).getSQLDELI());
    }

    return sql;
  } // buildCreateSQL

  /**
   * @param parent Retryable parent for error retry
   * @param navobjectTable hashtable with key/value pairs of changed values for object
   * @return Context with results and retry information
   */
  public common.Context alter(Retryable parent, Hashtable navobjectTable) {
    CommonTrace trace = new NavTrace(this, "alter");
    trace.write("alterTrigger hashtable=" + navobjectTable);

    common.Context context = new common.Context(parent);
    common.Context contextNew;

    Connection connection = subsystem.getConnection(context);

    if (context.getException() != null) return context;
    context.setSQL(buildAlterSQL(context, navobjectTable));

    new DDLExecute(context).run();

    subsystem.freeConnection(connection);

    if (context.getException() == null) {
      // As in create, errors or warnings from the re-read are merged into the alter result.
      contextNew = this.refreshDetails(retry);

      if (contextNew.hasError() || contextNew.hasWarning()) {
        context.addContext(contextNew);
      }
    }

    trace.x();
    return context;
  } // alter

  /**
  * builds alter TRIGGER statements
  * @param context Context used to retrieve environment information
  * @param dirtyTable hashtable with key/value pairs of changed values for object
  * @return sql statements
  */
 public String[] buildAlterSQL(common.Context context, Hashtable dirtyTable) {
   String[]    sql;

   // Only the comment can be changed here. When dirtyTable is null, the single entry stays null.
   sql = new String[1];

   if (dirtyTable != null) {
     sql[0] = " COMMENT ON TRIGGER ";
     if (schema.trim().length() != 0) {
       sql[0] = sql[0] + schema + ".";
     }
     sql[0] = sql[0] + this.getName();
     sql[0] += " IS " + DB2id.DB2Comment((String) dirtyTable.get(KEY_Comment),
                                         subsystem.getZParms(context).getSQLDELI());
   }

   return sql;
 } // buildAlterSQL

/**
  * Retrieves object type
  *
  * @return object type "Trigger"
  */
  public String getObjectType() {
    return "Trigger";
  }

  public String[][] getSQLObjectTypes() {
    return stringTable;
  }

  public String[] getFindObjectTypes() {
    int count = stringTable.length;
    String[] types = new String[count];
    for(int i = 0; i < count; ++i) {
        types[i] = stringTable[i][0];
    }
    return types;
  }

  public char getDelimiter() {
      return CMDef390.getDelimiter(getSubsystem());
  }

  public char getEscCh() {
      return CMDef390.getEscCh(getSubsystem());
  }

  public String[] getRelatedObjectTypes() {

    String[] strRetVal = new String[2];

    strRetVal[0] = "db2_390.Schema";
    strRetVal[1] = "db2_390.Table";
    return (strRetVal);
  }

  public String[] getRelatedObjectKeys() {

    String[] strRetVal = new String[2];
    strRetVal[0] = strRelatedTab1;
    strRetVal[1] = strRelatedTab2;

    return (strRetVal);
  }

  // get objects related to the specified object
  public Context getRelatedObjects(String type, String key, Vector result, Retryable parent) {
    return CMDef390.getRelatedObjects(type, key, result, subsystem, this, parent);
  } // getRelatedObjects

  /**
   * Drops a TRIGGER from the Database
   *
   * @param parent potential parent frame
   * @return result of drop operation
   */
  public CommonContext drop(Retryable parent) {

    CommonTrace trace = new NavTrace(this, "drop()");
    Context context = new Context(parent);

    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    // A blank schema still produces a leading "." here. RESTRICT is part of the statement sent to
    // DB2.
    context.setSQL("DROP TRIGGER " + this.schema + "." + this.getName() + " RESTRICT ");

    new DDLExecute(context).run();

    if (context.getException() != null) {
      trace.write(context.getException());
    }

    // Observers get "DELETE" only when the drop reported no error, so views drop the node only
    // after DB2 accepted the statement.
    if (context.hasError() == false)
    {
      this.setChanged();
      this.notifyObservers("DELETE");
    }

    subsystem.freeConnection(connection);
    return context;

  } //drop

  /**
   * Returns icon with caching
   *
   * @param tab id
   *
   * @return imageicon
   */
  public Icon getIcon(int i) {

    // Only a container uses the inherited icon. A single trigger always uses the fixed icon.
    if (isContainer == true)
        return super.getIcon(i);

    return DB2MVSObject.loadIcon(102);
  }


  /**
   * Currently does nothing, provided for symmetry with other ModelDetailsInterface routines
   *
   */
  public Context rebind(Retryable parent, Hashtable navobjectTable) {
    // This runs no SQL and returns an empty context for the caller.
    return new Context(parent);
  } // rebind()

  // methods for locate interface
  public Context getChildCount(Context context, int[] childCount) {
    CommonTrace trace = new NavTrace(this, "getChildCount");

    new SQLExecute(context).run();

    if (context.getException() != null) {
      trace.write(context.getException());
      return context;
    }

    ResultSet rsList = context.getResultSet();
    try {

      // The last row read wins. With no rows, childCount[0] keeps whatever it held before.
      while (rsList.next()) {
        childCount[0] = rsList.getInt(1);
      }

      context.getStatement().close();
    } catch (Exception e) {
      context.setException(e);
      trace.write(context.getException());
      return context;
    }

    trace.write("COUNT of children = " + childCount[0]);

    return context;
  }

  /** Function used for search string display **/
  public String getFullName() {

      // A blank or null schema is left out, giving "subsystem - name".
      if (schema != null && schema.trim().length() > 0)
        return subsystem.getFullName() + " - " + schema.trim() + " - " + getName();
      return subsystem.getFullName() + " - " + getName();
  }

  /**
   * Used by plugin to determine desired collection into which object will be placed
   *
   * @return type of object
   */
  public int getPluginObjectType() {

      // A container returns a different plugin type code from a single trigger.
      if (isContainer())
          return 83;
      return 84;
  }

  /**
   * Returns name/full name of object represented by method implementor
   *
   * @return Object name/full name of object
   */
  public String getPluginObjectName() {
        return getFullName();
  }

  /**
   * Used by plugins to determine appropriate parents of object which don't exist (for objects in hidden collections)
   *
   * @return array of objects which are parents of the method implementor
   */
  public Vector getParentsForObject() {
      Vector parentsVector = new Vector();
      // Returns an empty vector when no subsystem is set.
      if (subsystem != null) {
          parentsVector.addElement(subsystem);
      }

      return parentsVector;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("TRIGGER object: name=");
    sb.append(this.getName());
    sb.append(", creator=");
    sb.append(creator);
    sb.append(", schema=");
    sb.append(schema);
    sb.append(", owner=");
    sb.append(owner);
    sb.append(", tbOwner=");
    sb.append(tbOwner);
    sb.append(", tbName=");
    sb.append(tbName);
    sb.append(", triggerTime=");
    sb.append(triggerTime);
    sb.append(", triggerEvent=");
    sb.append(triggerEvent);
    sb.append(", triggerGranularity=");
    sb.append(triggerGranularity);
    sb.append(", triggerSQLAction=");
    sb.append(triggerSQLAction);
    sb.append(", columns=");
    sb.append(columns);
    sb.append(", valid=");
    sb.append(valid);
    sb.append(", comment=");
    sb.append(comment);
    sb.append(", oldRowCorrName=");
    sb.append(oldRowCorrName);
    sb.append(", newRowCorrName=");
    sb.append(newRowCorrName);
    sb.append(", oldTableCorrName=");
    sb.append(oldTableCorrName);
    sb.append(", newTableCorrName=");
    sb.append(newTableCorrName);

    return sb.toString();
  }

} // Trigger object
