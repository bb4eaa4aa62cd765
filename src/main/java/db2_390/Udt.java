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
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavActionFactory;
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

/*
****B* Udt/db2_390
* NAME
*   Udt -- Implements the user-defined type (UDT) object.
* DESCRIPTION
*   This class implements the user-defined type (UDT)
*   object.
************************************************************************
*/
public class Udt extends DB2MVSObject
  implements ShowRelatedInterface390,
             ShowRelatedTargetInterface, DropInterface,
             LocateInterface390, D390StringPoolValues,
             D391StringPoolValues, PluginInfoInterface
{
  // Lazily resolved classes for the detail columns.
  static Class navObjectClass;
  static Class integerClass;

  // Udt detail display NavCatalogColumn object.
  private static NavCatalogColumn
  detailColumns[] =
  {new NavCatalogColumn(
              D391StringPool.get(743),
              (navObjectClass != null ? navObjectClass :
               (navObjectClass =
                DB2MVSObject.class$("navigator.NavObject"))),
              "name"),
  new NavCatalogColumn(
              D391StringPool.get(744),
              (DB2MVSObject.class$java$lang$String != null ?
               DB2MVSObject.class$java$lang$String :
               (DB2MVSObject.class$java$lang$String =
                DB2MVSObject.class$("java.lang.String"))), "schema"),
  new NavCatalogColumn(
              D391StringPool.get(745),
              (DB2MVSObject.class$java$lang$String != null ?
               DB2MVSObject.class$java$lang$String :
               (DB2MVSObject.class$java$lang$String =
                DB2MVSObject.class$("java.lang.String"))), "owner"),
  new NavCatalogColumn(
              D391StringPool.get(746),
              (DB2MVSObject.class$java$lang$String != null ?
               DB2MVSObject.class$java$lang$String :
               (DB2MVSObject.class$java$lang$String =
                DB2MVSObject.class$("java.lang.String"))), "createdby"),
  new NavCatalogColumn(
              D391StringPool.get(747),
              (DB2MVSObject.class$java$lang$String != null ?
               DB2MVSObject.class$java$lang$String :
               (DB2MVSObject.class$java$lang$String =
                DB2MVSObject.class$("java.lang.String"))), "sourcetype"),
  new NavCatalogColumn(
              D391StringPool.get(748),
              (integerClass != null ? integerClass :
               (integerClass =
                DB2MVSObject.class$("java.lang.Integer"))), "length"),
  new NavCatalogColumn(
              D391StringPool.get(749),
              (integerClass != null ? integerClass :
               (integerClass =
                DB2MVSObject.class$("java.lang.Integer"))), "scale"),
  new NavCatalogColumn(
              D391StringPool.get(750),
              (DB2MVSObject.class$java$lang$String != null ?
               DB2MVSObject.class$java$lang$String :
               (DB2MVSObject.class$java$lang$String =
                DB2MVSObject.class$("java.lang.String"))), "subtype"),
  new NavCatalogColumn(
              D391StringPool.get(751),
              (DB2MVSObject.class$java$lang$String != null ?
               DB2MVSObject.class$java$lang$String :
               (DB2MVSObject.class$java$lang$String =
                DB2MVSObject.class$("java.lang.String"))), "encoding_scheme")};

  private static final String [][] stringTable =
  {{D391StringPool.get(753), "db2_390.Udt"}};

  private Subsystem subsystem = null; // Subsystem of the UDT.

  // Attributes of the UDT object.
  private String schema = null;
  private String owner = null;
  private String createdBy = null;
  private String dataType = null;
  private int length = 0;
  private String kmg = null;
  private int precision = 0;
  private int scale = 0;
  private String subType = null;
  private String ccsid = null;
  private String comment = null;

  // Name-only constructor; the remaining attributes are not set.
  public Udt(Subsystem subsys, String name)
  {
    super(name); // Call the key-setting method.
    subsystem = subsys;
    // A UDT starts as a non-container. getIcon, getNameForInfoArea and getPluginObjectType branch
    // on this flag.
    isContainer = false; // no children for standard UDT
  }

  /*
  ****F* Udt/Udt
  * NAME
  *   Udt -- Constructor.
  * DESCRIPTION
  *   Initialize the parent subsystem, object name and
  *   UDT attributes.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Subsystem subsystem: parent subsystem.
  *   String name: object RDBMS name.
  * RETURN VALUE
  *
  ****
  */
  Udt(Subsystem subsystem,
      String schema, String name, String owner,
      String createdBy, String dataType,
      int length, String kmg,
      int precision, int scale, String subType,
      String ccsid, String comment)
  {
    // The name-only constructor runs first and sets the subsystem and the key name.
    this(subsystem, name);

    this.schema = schema;
    this.owner = owner;
    this.createdBy = createdBy;
    this.dataType = dataType;
    this.length = length;
    this.kmg = kmg;
    this.precision = precision;
    this.scale = scale;
    this.subType = subType;
    this.ccsid = ccsid;
    this.comment = comment;
    this.isContainer = false;
  }

  /*
  ****F* Udt/getNameForInfoArea
  * NAME
  *   getNameForInfoArea -- Get the name to be displayed in the
  *   Find Dialog Info Area for this object.
  * DESCRIPTION
  *
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   The name of the subsystem and this object.
  ****
  */
  public String getNameForInfoArea()
  {
    // A container or a nameless object shows only the subsystem name. Otherwise the form is
    // subsystem, " - ", schema, "." and name.
    if (isContainer())
    {
      return getSubsystem().getName();
    }

    if (getName().length() == 0)
    {
      return getSubsystem().getName();
    }

    return getSubsystem().getName() +
      " - " + schema + "." + getName();
  }

  /*
  ****F* Udt/getShowRelatedTypeForInfoArea
  * NAME
  *   getShowRelatedTypeForInfoArea -- Get the Show Related Type
  *   that may be used for this object/interface for the
  *   Info Area in the Find Dialog.
  * DESCRIPTION
  *
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   The Show Related Type string.
  ****
  */
  public String getShowRelatedTypeForInfoArea()
  {
    return D390StringPool.get(100);
  }

  /*
  ****F* Udt/getPopupActions
  * NAME
  *   getPopupActions -- Return right mouse popup actions
  * DESCRIPTION
  *   Supply specific actions for this object popup menu.
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   NavAction []
  ****
  */
  public synchronized NavAction [] getPopupActions()
  {
    String MenuFactoryclassName = null;
    int myCustom = custom;
    NavAction [] actions = null;

    try
    {
      MenuFactoryclassName =
        this.getMenuClassName();
      // When ADB2RE is present, an extra bit is set in a local copy, so the custom field itself is
      // not changed.
      if (subsystem.isADB2REPresent())
      {
        myCustom |= 0x100000;
      }
      // The menu factory is loaded by class name. Any failure is swallowed, and the method then
      // returns null instead of actions.
      actions = ((NavActionFactory)
        Class.forName(MenuFactoryclassName).
          newInstance()).makeActions(myCustom);
    }
    catch(Exception e)
    {}

    return actions;
  }

  /*
  ****F* Udt/refreshDetails
  * NAME
  *   refreshDetails -- Get UDT attributes and existence of object.
  * DESCRIPTION
  *   Get the (refreshed) UDT attributes and existence of object.
  * NOTES
  *   None.
  *
  * PARAMETERS
  * Retryable reter: this implements the Retryable interface.
  *
  * RETURN VALUE
  *   Context c: a context object holding any error of the query.
  ****
  */
  public Context refreshDetails(Retryable reter)
  {
    CommonTrace trace = new NavTrace(this, "refreshDetails()");

    Context c = new Context(reter);

    String DELI, ESC;
    DELI = subsystem.getZParms(c).getSQLDELI();
    ESC = subsystem.getZParms(c).getSQLEscape();

    String UDT_STMT = "A.SCHEMA=";

    // A blank or null schema falls back to the connection's user id as the schema to look up.
    if (schema != null && schema.trim().length() != 0)
    {
      UDT_STMT +=
        DELI +
        DB2id.undelimited(schema, DELI, ESC) + DELI;
    }
    else
    {
      UDT_STMT +=
        DELI +
        DB2id.undelimited(
          subsystem.getConnectionPoolManager().
            getUserInfo().userid, DELI, ESC) + DELI;
    }

    // The lookup is keyed on schema and name, each placed between the subsystem's SQL delimiters.
    UDT_STMT += " and A.NAME=" +
      DELI + DB2id.undelimited(this.getName(), DELI, ESC) + DELI;

    NavFilterCriteria navFilt =
      new NavFilterCriteria(UDT_STMT);

    Connection con = subsystem.getConnection(c);

    if(c.getException() != null)
    {
      trace.write(c.getException());
      return c;
    }

    // build distinct type select statement
    c.setSQL(buildListSQL(DELI, null, navFilt));
    new SQLExecute(c).run();

    if (c.getException() != null)
    {
      trace.write(c.getException());
      subsystem.freeConnection(con);
      return c;
    }

    // get all SYSDATATYPES columns

    ResultSet rs = c.getResultSet();

    try
    {
      // Only the first matching row is used. With no row, the attributes keep their old values and
      // no exception is set on the context.
      if (rs.next())
      {
        this.setName(
          DB2id.DB2String(rs.getString(1).trim(), ESC));
        this.setSchema(
          DB2id.DB2String(rs.getString(2).trim(), ESC));
        this.setOwner(
          DB2id.DB2String(rs.getString(3).trim(), ESC));
        this.setCreatedBy(
          DB2id.DB2String(rs.getString(4).trim(), ESC));

        this.dataType = rs.getString(6).trim();

        // Both length and precision are read from column 10 (LENGTH). kmg is cleared, so a
        // refreshed object has no size unit.
        this.length = rs.getInt(10);
        this.kmg = null;
        this.precision = rs.getInt(10);
        this.scale = rs.getInt(11);
        this.subType = rs.getString(12);
        // ccsid receives ENCODING_SCHEME (column 14) and comment receives REMARKS (column 15).
        this.ccsid = rs.getString(14);
        this.comment = rs.getString(15);
        
      } // end if

      c.getStatement().close();
    }

    catch (Exception ex)
    {
      c.setException(ex);
      trace.write(c.getException());
    }

    // This is reached both on success and after a caught exception, so the connection is returned
    // on both paths. The earlier returns either free it themselves or never held one.
    subsystem.freeConnection(con);

    return c;
  }

  /*
  ****F* Udt/getChildren
  * NAME
  *   getChildren -- Get the Udt objects selected by the query.
  * DESCRIPTION
  *   Runs the SQL of the context and creates a Udt object
  *   for each row.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Context context: contains the SQL call.
  *   Vector v: receives the Udt objects, if there are any.
  *
  * RETURN VALUE
  *   Context: the context object of the query.
  ****
  */
  public Context getChildren(Context context, // has SQL
                             Vector v)
  {
    CommonTrace trace = new NavTrace(this, "getChildren()");

    new SQLExecute(context).run();
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    // The escape character must come from the subsystem's ZParms before any row is read, since
    // every identifier is passed through DB2String with it.
    ZParms zparms = subsystem.getZParms(context);
    if(context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    String ESC = zparms.getSQLEscape();

    // get all datatype columns
    ResultSet rs = context.getResultSet();

    try
    {
      while(rs.next())
      {
        // One Udt is created per row with the name-only constructor and then filled from the row.
        // Names are trimmed before DB2String is applied.
        Udt c = // create UDT object
          new Udt(subsystem,
              DB2id.DB2String(rs.getString(1).trim(), ESC));

        c.setSchema(
          DB2id.DB2String(rs.getString(2).trim(), ESC));
        c.setOwner(
          DB2id.DB2String(rs.getString(3).trim(), ESC));
        c.setCreatedBy(
          DB2id.DB2String(rs.getString(4).trim(), ESC));

        c.dataType = rs.getString(6).trim();

        // This uses the same column mapping as refreshDetails. length and precision both come from
        // column 10, ccsid comes from ENCODING_SCHEME, and kmg is left null.
        c.length = rs.getInt(10);
        c.kmg = null;
        c.precision = rs.getInt(10);
        c.scale = rs.getInt(11);
        c.subType = rs.getString(12);
        c.ccsid = rs.getString(14);
        c.comment = rs.getString(15);

        v.addElement(c); // add it to the vector
      }
      context.getStatement().close();
    }

    catch (Exception ex)
    {
      // Rows added to v before the exception stay there, so the caller sees a partial vector and
      // the exception on the context.
      context.setException(ex);
      trace.write(context.getException());
      return context;
    }

    return context;
  }

  /*
  ****F* Udt/getChildren
  * NAME
  *   getChildren -- Get the children without a Retryable.
  * DESCRIPTION
  *   Passes a null Retryable to the three-argument method.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Vector v: the vector with the children.
  *   NavFilterCriteria filterH: filter criteria.
  *
  * RETURN VALUE
  *   Context: the context object with the children.
  ****
  */
  public Context getChildren(
    Vector v, NavFilterCriteria filterH)
  {
    return getChildren(v, filterH, null);
  }

  /*
  ****F* Udt/getChildren
  * NAME
  *   getChildren (+1 methods) - overrides super class method.
  * DESCRIPTION
  *   Assign Retryable object to the context object
  *   for select first.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Vector v: the vector in which to put the children.
  *   NavFilterCriteria filterC: filter criteria.
  *   Retryable reter: implements Retryable.
  *
  * RETURN VALUE
  *   Context object from getChildren(Context c, Vector v).
  ****
  */
  public Context getChildren(
    Vector v, NavFilterCriteria filterC, Retryable reter)
  {
    CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

    // get prefilter if it exists

    NavFilterCriteria prefilterC =
      this.getPrefilterCriteria();

    // This is a one-element array used as an out-parameter for getChildCount. It stays 0 if the
    // count query returns no row.
    int [] childCount = new int[1];

    if(prefilterC != null)
    {
      /* generate the filter part of the SQL statement */
      prefilterC.getSQLPart(false, true);
      this.setIsPrefiltered(true);
    }
    else
    {
      /* generate the default SQL statement */
      this.setIsPrefiltered(false);
    }

    Context c = new Context(reter);

    Connection con = subsystem.getConnection(c);

    if(c.getException() != null)
    {
      trace.write(c.getException());
      return c;
    }

    // The count is taken, and the user possibly prompted, only when there is no stored prefilter.
    // A stored prefilter is used as it stands.
    if (prefilterC == null)
    {
      NavFilterHandler fh;

      // A Navigator retryer supplies its frame as the owner of the filter dialog. Any other
      // caller, including null, gets a handler without one.
      if (reter instanceof Navigator)
      {
        fh = new NavFilterHandler(((Navigator) reter).getFrame());
      }
      else
      {
        fh = new NavFilterHandler();
      }

      /* create new prefilter */
      prefilterC = new NavFilterCriteria(fh);

      /* get count of uses */
      c.setSQL(
        buildListSQL(
          true, subsystem.getZParms(c).getSQLDELI(), null, prefilterC));

      // The count runs before the list, so a large catalog can be narrowed before any rows are
      // fetched.
      getChildCount(c, childCount);

      if (c.getException() != null)
      {
        trace.write(c.getException());
        subsystem.freeConnection(con);
        return c;
      }

      // if number of children greater than SQL filter parm, create filter
      NavigatorFrame frame =
        (NavigatorFrame)
          NavigatorRegistry.getSingleInstance().
            getTool(0);

      int sqlFilterCount =
        ToolsSettings.getSingleInstance(frame).
          getFilterCount();

      // A filter count of zero or less turns the prompt off. Otherwise the user is asked for a
      // filter only when the row count exceeds the setting. With a setting of 100, 250 types
      // prompt and exactly 100 do not.
      if ((sqlFilterCount > 0) && (childCount[0] > sqlFilterCount))
      {
        prefilterC.obtainFilter(this);
      }
      //end: if > filter count
    } // end: if prefilter is null

    // This runs the list query on the same context and held connection, using whatever prefilter
    // was stored or just obtained.
    c.setSQL(
      buildListSQL(subsystem.getZParms(c).getSQLDELI(), null, prefilterC));

    // now get the children
    getChildren(c, v); // perform the query

    // The connection is freed on this path and on the count-failure path. If getConnection failed,
    // nothing was taken and nothing is freed.
    subsystem.freeConnection(con);
    return c;
  }

  /*
  ****F* Udt/findChildren
  * NAME
  *   findChildren -- Get tailored UDTs of a parent.
  * DESCRIPTION
  *   Get the Udt objects of a parent that will be put into
  *   the vector v. The filterH parameter tailors which
  *   objects will go into the vector.
  * NOTES
  *   If there are no children to add, it is up to the
  *   calling method to "show nothing", etc.
  *
  * PARAMETERS
  *   Vector v: the vector in which to put the Udt objects.
  *   Object parent: the parent object of children we are searching for.
  *   NavFilterCriteria filterH: the filter criteria.
  *   Retryable obs: implements Retryable.
  *
  * RETURN VALUE
  *   Context: object with the rows/objects, if any.
  ****
  */
  public Context findChildren(
    Vector v, Object parent,
    NavFilterCriteria filterH, Retryable obs)
  {
    CommonTrace trace = new NavTrace(this, "findChildren()");

    Context c = new Context(obs);

    Connection con = subsystem.getConnection(c);
    if(c.getException() != null)
    {
      trace.write(c.getException());
      return c;
    }

    /* build list of columns and set context for sql statement */
    c.setSQL(
      buildListSQL(subsystem.getZParms(c).getSQLDELI(), parent, filterH));

    // now get the children
    getChildren(c, v); // perform the query

    subsystem.freeConnection(con);
    return c;
  }

  /*
  ****F* Udt/findChildren
  * NAME
  *   findChildren (+1 methods) - overrides super class method.
  * DESCRIPTION
  *   Assign parent to null.
  * NOTES
  *
  * PARAMETERS
  *   Vector v: the vector in which to put the children objects.
  *   NavFilterCriteria filterH: the filter criteria.
  *   Retryable obs: implements Retryable.
  *
  * RETURN VALUE
  *   Context object from the findChildren(Vector v, Object o,
  *   NavFilterCriteria filterH, Retryable obs) method.
  ****
  */
  public Context findChildren(
    Vector v, NavFilterCriteria filterH, Retryable obs)
  {
    return findChildren(v, null, filterH, obs);
  }

  /*
  ****F* Udt/buildListSQL
  * NAME
  *   buildListSQL (+1 methods) - overrides super class method.
  * DESCRIPTION
  *   Assign a false as the first boolean parameter of the
  *   buildListSQL(boolean b,
  *   String d, Object ogj, NavFilterCriteria f)
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   String d: the current delimiter character
  *   Object ogj: (optional) object from which to search for
  *   child objects.  If null, search for all child objects.
  *   NavFilterCriteria f: filter criteria.
  *
  * RETURN VALUE
  *   String: the SQL statement for the query
  *   executed in the getChildren(Context c, Vector v) method,
  *   which in turn may be called by any of the get/find Children
  *   methods.
  ****
  */
  public String buildListSQL(
    String d, Object ogj,
    NavFilterCriteria f)
  {
    return buildListSQL(false, d, ogj, f);
  }

  /*
  ****F* Udt/buildListSQL
  * NAME
  *   buildListSQL -- Build the SQL needed for selecting
  *   default and related objects.
  * DESCRIPTION
  *   Gives the SQL statement for the query executed
  *   in the getChildren(Context c, Vector v) method,
  *   which in turn may be called by any of the get/find Children
  *   methods.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   boolean count: "true" to return count type statement only.
  *   String d: the current delimiter character
  *   Object ogj: (optional) object from which to search for
  *   child objects.  If null, search for all child objects.
  *   NavFilterCriteria f: filter criteria.
  *
  * RETURN VALUE
  *   String: the SQL statement for the query
  *   executed in the getChildren(Context c, Vector v) method,
  *   which in turn may be called by any of the get/find Children
  *   methods.
  ****
  */
  public String buildListSQL(
    boolean count, // assign parameters
    String d,
    Object ogj,
    NavFilterCriteria f)
  {
    // The column order is a contract with the readers of the result set. getChildren and
    // refreshDetails fetch by position: 1 NAME, 2 SCHEMA, 3 OWNER, 4 CREATEDBY, 6 SOURCETYPE, 10
    // LENGTH, 11 SCALE, 12 SUBTYPE, 14 ENCODING_SCHEME and 15 REMARKS. Inserting or reordering a
    // column shifts every index after it.
    String COLUMN_LIST =
      "A.NAME, A.SCHEMA, A.OWNER, A.CREATEDBY," +
      " A.SOURCESCHEMA, A.SOURCETYPE, A.METATYPE," +
      " A.DATATYPEID, A.SOURCETYPEID, A.LENGTH," +
      " A.SCALE, A.SUBTYPE, A.CREATEDTS," +
      " A.ENCODING_SCHEME, A.REMARKS";
    String FROMTAB = null;

    String WHERE = null;
    String subWHERE = null;
    String LKUP = null; // statement to execute
    String LKUP1 = null; // count statement

    // Default filter
    String FILTER = null;

    // A null filter leaves FILTER null and adds no filter predicate.
    if (f != null)
    {
      FILTER = f.getSQLPart();
    }

    /* build SQL clause */
    if(ogj==null) // retrieve all
    {
      // With no parent object, every distinct type in the catalog is selected, narrowed only by
      // the filter.
      WHERE = subWHERE = null;

      FROMTAB = "SYSIBM.SYSDATATYPES A";
    }

    else if(ogj instanceof Schema)
    {
      FROMTAB = "SYSIBM.SYSDATATYPES A";

      // A schema parent narrows the rows by A.SCHEMA and a user parent by A.OWNER. The name is
      // placed between the delimiter characters d.
      subWHERE = "A.SCHEMA=" + d +
        DB2id.undelimited(((NavObject) ogj).getName(), d) + d;

      WHERE = subWHERE;
    }

    else if(ogj instanceof DBUser)
    {
      FROMTAB = "SYSIBM.SYSDATATYPES A";

      subWHERE = "A.OWNER=" + d +
          DB2id.undelimited(((NavObject) ogj).getName(), d) + d;

      WHERE = subWHERE;
    }

    // wrap the predicates in parentheses
    if (WHERE != null)
    {
      // Each predicate is wrapped in parentheses so an OR inside the filter or predicate cannot
      // bind across the AND that joins them.
      WHERE =
        "(" + WHERE + ")";
    }
    if (subWHERE != null)
    {
      subWHERE =
        "(" + subWHERE + ")";
    }
    if (FILTER != null)
    {
      FILTER = "(" + FILTER + ")";
    }

    // default and special predicate cases

    if (LKUP == null)
    {
      // just a general statement
      if (WHERE == null && FILTER == null)
      {
        // FOR FETCH ONLY makes the cursor read-only. WITH UR reads with uncommitted-read
        // isolation, so locks held by other work are not waited on and uncommitted rows may
        // appear.
        LKUP = "SELECT " + COLUMN_LIST +
              " FROM " + FROMTAB +
              " FOR FETCH ONLY WITH UR";
      }

      else if (WHERE == null && FILTER != null)
      {
        LKUP = "SELECT " + COLUMN_LIST +
              " FROM " + FROMTAB +
              " WHERE " + FILTER +
              " FOR FETCH ONLY WITH UR";
      }

      else if (WHERE != null && FILTER == null)
      {
        LKUP = "SELECT " + COLUMN_LIST +
              " FROM " + FROMTAB +
              " WHERE " + WHERE +
              " FOR FETCH ONLY WITH UR";
      }

      else if (WHERE != null && FILTER != null)
      {
        LKUP = "SELECT " + COLUMN_LIST +
              " FROM " + FROMTAB +
              " WHERE " + WHERE +
              " AND " + FILTER +
              " FOR FETCH ONLY WITH UR";
      }

    } // end: if a null select statement

    // The count statement uses subWHERE, which holds the same predicate as WHERE. The count
    // therefore covers exactly the rows the list statement would return.
    if (LKUP1 == null)
    {
      if (subWHERE == null && FILTER == null)
      {
        LKUP1 = "SELECT COUNT(*)" +
               " FROM " + FROMTAB +
               " FOR FETCH ONLY WITH UR";
      }

      else if (subWHERE == null && FILTER != null)
      {
        LKUP1 = "SELECT COUNT(*)" +
               " FROM " + FROMTAB +
               " WHERE " + FILTER +
               " FOR FETCH ONLY WITH UR";
      }

      else if (subWHERE != null && FILTER == null)
      {
        LKUP1 = "SELECT COUNT(*)" +
               " FROM " + FROMTAB +
               " WHERE " + subWHERE +
               " FOR FETCH ONLY WITH UR";
      }

      else if (subWHERE != null && FILTER != null)
      {
        LKUP1 = "SELECT COUNT(*)" +
               " FROM " + FROMTAB +
               " WHERE " + subWHERE +
               " AND " + FILTER +
               " FOR FETCH ONLY WITH UR";
      }

    } // end: if a null count statement

    // Both statements are always built; count only selects which one is returned.
    if (count)
    {
      return LKUP1;
    }
    else
    {
      return LKUP;
    }

  }

  /*
  ****F* Udt/getData
  * NAME
  *   getData -- Load the row with object's details attributes.
  * DESCRIPTION
  *   Instantiates the row with Udt object's attributes.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Object row[]: the object array to contain "row" data.
  *   Object o: not used.
  *
  * RETURN VALUE
  *
  ****
  */
  public void getData(Object row[], Object o)
  {
    // The slot order must match detailColumns: name (this object), schema, owner, createdby,
    // source type, length, scale, subtype and encoding scheme. row needs at least nine slots;
    // precision, kmg and comment are not shown.
    row[0] = this;
    row[1] = schema;
    row[2] = owner;
    row[3] = createdBy;
    row[4] = dataType;
    row[5] = new Integer(length);
    row[6] = new Integer(scale);
    row[7] = subType;
    row[8] = ccsid;
  }

  /*
  ****F* Udt/getSubsystem
  * NAME
  *   getSubsystem -- Get parent subsystem of the UDT object.
  * DESCRIPTION
  *   Gets the parent Subsystem object of the UDT object.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   Subsystem: parent subsystem of the UDT object.
  ****
  */
  public Subsystem getSubsystem()
  {
    return subsystem;
  }

  /*
  ****F* Udt/getColumns
  * NAME
  *   getColumns -- Get the details columns.
  * DESCRIPTION
  *   Gets the NavCatalogColumn objects for building the
  *   detail columns.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Object o: not used.
  *
  * RETURN VALUE
  *   NavCatalogColumn []: the column attributes for the UDT.
  ****
  */
  public ContainerColumn[] getColumns(Object o)
  {
    return detailColumns;
  }

  /*
  ****F* Udt/isLeaf
  * NAME
  *   isLeaf -- Whether the object has children
  * DESCRIPTION
  *   Determine whether objects cannot have child objects.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   boolean: true, because no children objects.
  ****
  */
  public boolean isLeaf()
  {
    return true;
  }

  /*
  ****F* Udt/getIcon
  * NAME
  *   getIcon -- Get the icon for the UDT object.
  * DESCRIPTION
  *   Get the icon for the UDT object.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   int expanded: 1 = expanded.
  *
  * RETURN VALUE
  *   Icon: the icon for this object.  Defaults to the
  *   not-container icon as a UDT doesn't have "children".
  ****
  */
  public Icon getIcon(int expanded)
  {
    // we'll use the "not-container" icon so it won't
    // look like it is expandable when it really isn't
    if (isContainer)
    {
      return super.getIcon(expanded);
    }
    else
    {
      return DB2MVSObject.loadIcon(95);
    }

  }

  /*
  ****F* Udt/getSQLObjectTypes
  * NAME
  *   getSQLObjectTypes -- Get the object type.
  * DESCRIPTION
  *   Gives the object type table of the UDT object.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String [][]: the object types.
  ****
  */
  public String[][] getSQLObjectTypes()
  {
    return stringTable;
  }

  /*
  ****F* Udt/getFindObjectTypes
  * NAME
  *   getFindObjectTypes -- String [] for object types.
  * DESCRIPTION
  *   Supplies the list of Strings that the object can be
  *   searched for, taken from the object type table.
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String []
  ****
  */
  public String[] getFindObjectTypes()
  {
    String [] findTypes;
    // There is one find type per row of stringTable, taken from its first column.
    int length = stringTable.length;
    findTypes = new String[length];
    for(int i = 0;i < length; i++)
    {
      findTypes[i] = stringTable[i][0];
    }

    return findTypes;
  }

  /*
  ****F* Udt/getDelimiter
  * NAME
  *   getDelimiter -- Get the proper delimiter token.
  * DESCRIPTION
  *   Get the proper delimiter token.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *    char: the delimiter of the subsystem.
  ****
  */
  public char getDelimiter()
  {
    return CMDef390.getDelimiter(this.getSubsystem());
  }

  /*
  ****F* Udt/getEscCh
  * NAME
  *   getEscCh -- Get the escape character token.
  * DESCRIPTION
  *   Gets the proper escape character token.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   char: the escape character of the subsystem.
  ****
  */
  public char getEscCh()
  {
    return CMDef390.getEscCh(this.getSubsystem());
  }

  /*
  ****F* Udt/getRelatedObjectTypes
  * NAME
  *   getRelatedObjectTypes implements the
  *   ShowRelatedInterface and its superclass(es).
  * DESCRIPTION
  *
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String ["db2_390.Schema"]
  ****
  */
  public String [] getRelatedObjectTypes()
  {
    String [] relatedObjectTypes = new String[1];
    relatedObjectTypes[0] =
      "db2_390.Schema";

    return relatedObjectTypes;
  }

  /*
  ****F* Udt/getRelatedObjectKeys
  * NAME
  *   getRelatedObjectKeys implements the
  *   ShowRelatedInterface and its superclass(es).
  * DESCRIPTION
  *
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String []: the related object keys.
  ****
  */
  public String [] getRelatedObjectKeys()
  {
    // There is one key, at the same index as the single related type returned by
    // getRelatedObjectTypes.
    String [] relatedObjectKeys = new String[1];
    relatedObjectKeys[0] =
      D391StringPool.get(752);

    return relatedObjectKeys;
  }

  /*
  ****F* Udt/getRelatedObjects
  * NAME
  *   getRelatedObjects has increased
  *   accessibility from the ShowRelatedInterface interface.
  * DESCRIPTION
  *   Uses the common method CMDef390.getRelatedObjects.
  * NOTES
  *
  * PARAMETERS
  *   String typeToFind, String keyToFind,
  *   Vector v, Retryable obs
  *
  * RETURN VALUE
  *   Context: the context holding the related objects vector.
  ****
  */
  public Context getRelatedObjects(
    String typeToFind, String keyToFind,
    Vector v, Retryable obs)
  {
    return
      CMDef390.getRelatedObjects(
        typeToFind, keyToFind, v,
        this.subsystem, this, obs);

  }

  /*
  ****F* Udt/getChildCount
  * NAME
  *   getChildCount
  * DESCRIPTION
  *   Runs the count SQL of the context and stores the count.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Context c: the context object holding the count SQL.
  *   int [] i: receives the count in its first element.
  *
  * RETURN VALUE
  *   Context: the context object of the query.
  ****
  */
  public Context getChildCount(
    Context c, // get our context, get SQL, and connect
    int [] i) // receives the count
  {
    CommonTrace trace = new NavTrace(this, "getChildCount");

    new SQLExecute(c).run();

    if (c.getException() != null)
    {
      trace.write(c.getException());
      return c;
    }

    ResultSet rs = c.getResultSet();

    try
    {
      // COUNT(*) yields one row. The loop keeps the last value read, and with no row i[0] keeps
      // its previous value.
      while(rs.next())
      {
        i[0] = rs.getInt(1);
      }
      c.getStatement().close();
    }
    catch(Exception e)
    {
      c.setException(e);
      trace.write(c.getException());
      return c;
    }

    trace.write("COUNT of children = " + i[0]);
    return c;
  }

  /*
  ****F* Udt/getSchema
  * NAME
  *   getSchema -- Get the schema in which this resides.
  * DESCRIPTION
  *   Gives back the schema as a trimmed string.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String: the schema value.
  ****
  */
  public String getSchema()
  {
    // This throws NullPointerException if schema is null, as after the name-only constructor.
    // getOwner and getCreatedBy behave the same way.
    return schema.trim();
  }

  /*
  ****F* Udt/getOwner()
  * NAME
  *   getOwner -- Get the UDT owner.
  * DESCRIPTION
  *   The owner of the UDT, trimmed.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String: the owner value.
  ****
  */
  public String getOwner()
  {
    return owner.trim();
  }

  /*
  ****F* Udt/getCreatedBy()
  * NAME
  *   getCreatedBy -- Get who created the UDT.
  * DESCRIPTION
  *   Who created the UDT, trimmed.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String: the createdBy value.
  ****
  */
  public String getCreatedBy()
  {
    return createdBy.trim();
  }

  /*
  ****F* Udt/getScale()
  * NAME
  *   getScale -- Get the scale.
  * DESCRIPTION
  *   The scale of the UDT.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   int: the scale value.
  ****
  */
  public int getScale()
  {
    return scale;
  }

  /*
  ****F* Udt/getSubType
  * NAME
  *   getSubType -- Get the subtype
  * DESCRIPTION
  *   The subtype of the UDT.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String: the subtype value.
  ****
  */
  public String getSubType()
  {
    return subType;
  }

  /*
  ****F* Udt/getComment
  * NAME
  *   getComment -- Get the comment.
  * DESCRIPTION
  *   The comment value.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String: the comment value.
  ****
  */
  public String getComment()
  {
    return comment;
  }

  /*
  ****F* Udt/getObjectType
  * NAME
  *   getObjectType -- Get the object type string.
  * DESCRIPTION
  *
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   The object type string.
  ****
  */
  public String getObjectType()
  {
    return D390StringPool.get(100);
  }

  /*
  ****F* Udt/setSchema()
  * NAME
  *   setSchema -- Set the schema value.
  * DESCRIPTION
  *   The value used to set the schema.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   String schema: the schema value.
  *
  * RETURN VALUE
  *
  ****
  */
  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  /*
  ****F* Udt/setOwner()
  * NAME
  *   setOwner -- Set the owner.
  * DESCRIPTION
  *   The value used to set the owner.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   String owner: the owner value.
  *
  * RETURN VALUE
  *
  ****
  */
  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  /*
  ****F* Udt/setCreatedBy()
  * NAME
  *   setCreatedBy -- Set who created the UDT.
  * DESCRIPTION
  *   The value used to set the "created by" value.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   String createdBy: the "created by" value.
  *
  * RETURN VALUE
  *
  ****
  */
  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  /*
  ****F* Udt/setScale()
  * NAME
  *   setScale -- Set the scale.
  * DESCRIPTION
  *   The value used to set the scale.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   int scale: the scale value.
  *
  * RETURN VALUE
  *
  ****
  */
  public void setScale(int scale)
  {
    this.scale = scale;
  }

  /*
  ****F* Udt/setSubType()
  * NAME
  *   setSubType -- Set the subtype
  * DESCRIPTION
  *   The value used to set the subtype.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   String subType: the subtype value.
  *
  * RETURN VALUE
  *
  ****
  */
  public void setSubType(String subType)
  {
    this.subType = subType;
  }

  /*
  ****F* Udt/setComment()
  * NAME
  *   setComment -- Set the comment.
  * DESCRIPTION
  *   The value used to set the comment.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   String comment: the comment value.
  *
  * RETURN VALUE
  *
  ****
  */
  public void setComment(String comment)
  {
    this.comment = comment;
  }

  /*
  ****F* Udt/create
  * NAME
  *   create -- Create UDT.
  * DESCRIPTION
  *   Create a UDT. If an SQLInterface is present, the
  *   SQL is handed to it; otherwise it is run with a
  *   DDLExecute and the details are refreshed.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Retryable reter: implements Retryable.
  *   SQLInterface sql: may be present if called from
  *   a Notebook.
  *
  * RETURN VALUE
  *   Context: object with success or context info.
  ****
  */
  public Context create(
    Retryable reter,
    SQLInterface sql)
  {
    CommonTrace trace = new NavTrace(this, "create");
    trace.write(this.toString());

    Context c = new Context(reter);

    String [] CREATE_UDT = buildCreateSQL(c);

    // With an SQLInterface (a notebook caller), the statements are only queued: nothing is
    // executed and the object is not refreshed.
    if (sql != null)
    {
      sql.addSQL(CREATE_UDT);
    }
    else
    {
      Connection con = subsystem.getConnection(c);
      if (c.getException() != null)
      {
        trace.write(c.getException());
        return c;
      }

      c.setSQL(CREATE_UDT);
      new DDLExecute(c).run();
      // The connection is freed before refreshDetails, which obtains its own connection.
      subsystem.freeConnection(con);

      if(c.getException() != null)
      {
        trace.write(c.getException());
      }
      // refresh (set this) created UDT object
      else
      {
        Context c1 = refreshDetails(reter);
        
        // A clean refresh is not merged; only its errors or warnings are added to the create
        // context.
        if (c1.hasError() || c1.hasWarning())
        {
          c.addContext(c1);
        }
      }
    }

    trace.x();

    return c;
  }

  /*
  ****F* Udt/buildCreateSQL
  * NAME
  *   buildCreateSQL -- Build the SQL for creating the UDT.
  * DESCRIPTION
  *   Builds the CREATE DISTINCT TYPE statement and, if there
  *   is a comment, the COMMENT ON statement.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Context c: context object for getting Subsystem
  *   settings.
  *
  * RETURN VALUE
  *   String []: the SQL statements for creating the distinct type.
  ****
  */
  public String[] buildCreateSQL(Context c)
  {
    String[] myReturnSQL = null;

    // comment, schema and dataType must be non-null here. An empty comment gives a one-element
    // array without the COMMENT ON statement.
    if (comment.length() != 0)
    {
      myReturnSQL = new String[2];
    }
    else
    {
      myReturnSQL = new String[1];
    }

    String qualifiedName = null;
    // An empty schema leaves the type name unqualified.
    if (this.schema.length() != 0)
    {
      qualifiedName = this.schema + "." + this.getName();
    }
    else
    {
      qualifiedName = this.getName();
    }

    myReturnSQL[0] = "CREATE DISTINCT TYPE ";
    myReturnSQL[0] += qualifiedName + " AS ";
    myReturnSQL[0] += dataType;
    //---------- if decimal, include precision and scale ----------
    if ((dataType.equals("DECIMAL")))
    {
      // A precision of -1 means no precision clause at all, and a scale of -1 keeps only the
      // precision. For example, precision 9 with scale 2 gives "DECIMAL(9,2)", and precision 9
      // with scale -1 gives "DECIMAL(9)".
      if (precision != -1)
      {
        if (scale != -1)
        {
          myReturnSQL[0] +=
            "(" + precision + "," + scale + ")";
        }
        else
        {
          myReturnSQL[0] +=
            "(" + precision + ")";
        }
      }
    } // end: if decimal with precision and scale
    //----------- if char or character var, include for data ccsid ----------
    if ((dataType.equals("CHARACTER") || dataType.equals("VARCHAR")))
    {
      // A length of -1 omits the length. For example, length 20 gives "VARCHAR(20) FOR " followed
      // by subType, " DATA CCSID " and ccsid.
      if (length == -1)
      {
        myReturnSQL[0] +=
          " FOR " + subType + " DATA CCSID " + ccsid;
      }
      else
      {
        myReturnSQL[0] +=
          "(" + length + ") FOR " + subType + " DATA CCSID " + ccsid;
      }
    } // end: if character or varchar
    //---------- for clobs include the for ccsid xxx ----------
    if (dataType.equals("CLOB"))
    {
      // kmg is appended directly after the length, so length 2 with kmg "M" gives "CLOB(2M)". Only
      // the full constructor sets kmg to anything but null.
      myReturnSQL[0] +=
        "(" + length + kmg + ") FOR " + subType + " DATA CCSID " + ccsid;
    }
    //---------- for blob and dbclob ----------
    if (dataType.equals("BLOB") || dataType.equals("DBCLOB"))
    {
     // The same length and unit form applies here, with no subtype or CCSID clause.
     myReturnSQL[0] +=
        "(" + length + kmg + ")";
    }
    //---------- for graphics and var-graphics include ccsid xxx ----------
    if (dataType.equals("GRAPHIC") || dataType.equals("VARGRAPHIC"))
    {
      // As with character types, a length of -1 omits the parenthesized length and leaves only the
      // CCSID clause.
      if (length == -1)
      {
        myReturnSQL[0] +=
          " CCSID " + ccsid;
      }
      else
      {
        myReturnSQL[0] +=
          "(" + length + ") CCSID " + ccsid;
      }
    }
    //---------- for non-lob types, include the w/ comparisons ----------
    if (!dataType.equals("BLOB") && !dataType.equals("CLOB")
      && !dataType.equals("DBCLOB"))
    {
      // Every type other than BLOB, CLOB and DBCLOB gets WITH COMPARISONS, including types that
      // none of the branches above extended.
      myReturnSQL[0] += " WITH COMPARISONS";
    }

    // The COMMENT ON statement uses the same qualified name as the CREATE. The text goes through
    // DB2Comment with the subsystem's SQL delimiter.
    if (comment.length() != 0)
    {
      myReturnSQL[1] = "COMMENT ON DISTINCT TYPE ";
      myReturnSQL[1] += qualifiedName + " is ";
      myReturnSQL[1] += DB2id.DB2Comment(comment,
        subsystem.getZParms(c).getSQLDELI());
    }

    return myReturnSQL;
  }

  /*
  ****F* Udt/drop
  * NAME
  *   drop -- Drop the User Defined Type
  * DESCRIPTION
  *   Drops the Distinct Type.
  * NOTES
  *   None.
  *
  * PARAMETERS
  *   Retryable reter: implements Retryable.
  *
  * RETURN VALUE
  *   Context: contains success/warning/error.
  ****
  */
  public CommonContext drop(Retryable reter)
  {
    CommonTrace trace = new NavTrace(this, "drop()");
    Context c = new Context(reter);

    Connection con = subsystem.getConnection(c);
    if (c.getException() != null)
    {
      trace.write(c.getException());
      return c;
    }

    // RESTRICT makes DB2 refuse the drop while the type is still in use. The name is built from
    // schema and name without delimiters.
    String DROP_UDT =
      "DROP DISTINCT TYPE " +
      schema + "." + getName() +
      " RESTRICT";

    c.setSQL(DROP_UDT);
    new DDLExecute(c).run();
    if(c.getException() != null)
    {
      trace.write(c.getException());
    }

    // Observers hear "DELETE" only when the drop had no error.
    if (!c.hasError())
    {
      // notify observers of the deletion
      setChanged();
      // setChanged must precede this call so the notification is delivered.
      notifyObservers("DELETE");
    }

    subsystem.freeConnection(con);

    return c;
  }

  /*
  ****F* Udt/isROWIDbased
  * NAME
  *   isROWIDbased -- check if type is rowid or not
  * DESCRIPTION
  *   Return true if it is
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   boolean
  ****
  */
  public boolean isROWIDbased()
  {
    // dataType must be non-null; a null value throws NullPointerException.
    if (dataType.equals("ROWID"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /*
  ****F* Udt/getFullName
  * NAME
  *   getFullName -- Get the full name of this object.
  * DESCRIPTION
  *   The subsystem full name, the schema (if any) and the
  *   UDT name, separated by " - ".
  * NOTES
  *   None.
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String: the full name.
  ****
  */
  public String getFullName()
  {
    String fullname = subsystem.getFullName();

    // A null or blank schema is skipped, so the result has two parts instead of three.
    if (this.schema != null && this.schema.trim().length() > 0)
    {
      fullname += " - " + this.schema.trim();
    }

    fullname += " - " + this.getName();

    return fullname;
  }

  /*
  ****F* Udt/getPluginObjectType
  * NAME
  *   getPluginObjectType -- Return the type of panel required for
  *   the object (from PluginInfoInterface).
  * DESCRIPTION
  *   Overrides the default method.
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   The plugin object type.
  ****
  */
  public int getPluginObjectType()
  {
    if (this.isContainer())
    {
      return 79;
    }
    else
    {
      return 70;
    }
  }

  /*
  ****F* Udt/getPluginObjectName
  * NAME
  *   getPluginObjectName -- Return the name of the object
  *   (from PluginInfoInterface).
  * DESCRIPTION
  *   Returns the full name.
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   String: the full name.
  ****
  */
  public String getPluginObjectName()
  {
    return this.getFullName();
  }

  /*
  ****F* Udt/getParentsForObject
  * NAME
  *   getParentsForObject -- Get the parents for
  *   the UDT, if any.
  * DESCRIPTION
  *
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   Vector containing any parents of this object.
  ****
  */
  public Vector getParentsForObject()
  {
    Vector includedIn = new Vector();

    // The parent list is empty when no subsystem is set.
    if (subsystem != null)
    {
      includedIn.addElement(
        (Object) subsystem);
    }

    return includedIn;
  }

  /*
  ****F* Udt/toString
  * NAME
  *   toString -- Override the default to list the attributes
  * DESCRIPTION
  *
  * NOTES
  *
  * PARAMETERS
  *
  * RETURN VALUE
  *   The name and attributes of the object.
  ****
  */
  public String toString()
  {
    String instanceName = new String();

    instanceName =
      "UDT object: name=" + this.getName()
      + ", owner=" + this.owner
      + ", schema=" + this.schema
      + ", createdby=" + this.createdBy
      + ", dataType=" + this.dataType
      + ", length=" + this.length
      + ", kmg=" + this.kmg
      + ", precision=" + this.precision
      + ", scale=" + this.scale
      + ", subType=" + this.subType
      + ", ccsid=" + this.ccsid
      + ", comment=" + this.comment
      ;

    return instanceName;
  }

} // end: public class Udt
