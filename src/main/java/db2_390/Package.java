/*
 * Represents one DB2 for z/OS package as a leaf node in the navigator, and lists packages from the
 * SYSIBM.SYSPACKAGE catalog table. The filtered getChildren gets a connection from the subsystem
 * and may run a COUNT query (buildListSQL with count=true, then getChildCount) to decide whether
 * to prompt for a filter. It then builds the list query and calls getChildren(Context, Vector),
 * which turns each result row into a new Package whose fields getData hands out in detailColumns
 * order. findChildren skips the count check and narrows the query to packages related to a parent
 * object. drop issues DROP PACKAGE and notifies observers with "DELETE" when it succeeds.
 */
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

public class Package extends DB2MVSObject implements
    ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface,
    LocateInterface390, D390StringPoolValues, PluginInfoInterface
{
  /**
   * Display columns for the detail view; their order must match the slots getData fills (0 to 21)
   * and, from index 1 on, the select list in buildListSQL.
   */
  private static NavCatalogColumn detailColumns[] =
  {
    // Column name, column data type, column data var name, further flags
    new NavCatalogColumn(D390StringPool.get(735), NavObject.class, "name"),
    new NavCatalogColumn(D391StringPool.get(364), String.class, "owner"),
    new NavCatalogColumn(D390StringPool.get(737), String.class, "collid"),
    new NavCatalogColumn(D390StringPool.get(738), String.class, "version", true, false),
    new NavCatalogColumn(D390StringPool.get(739), String.class, "valid"),
    new NavCatalogColumn(D390StringPool.get(740), String.class, "operative"),
    new NavCatalogColumn(D390StringPool.get(741), String.class, "timestamp", false),
    new NavCatalogColumn(D390StringPool.get(742), String.class, "bindtime", false),
    new NavCatalogColumn(D390StringPool.get(743), String.class, "qualifier"),
    new NavCatalogColumn(D390StringPool.get(744), Integer.class, "pksize"),
    new NavCatalogColumn(D390StringPool.get(755), String.class, "validate"),
    new NavCatalogColumn(D390StringPool.get(745), String.class, "isolation"),
    new NavCatalogColumn(D390StringPool.get(758), String.class, "release"),
    new NavCatalogColumn("EXPLAIN", String.class, "explain"),
    new NavCatalogColumn(D390StringPool.get(764), String.class, "deferprep"),
    new NavCatalogColumn(D390StringPool.get(765), String.class, "degree"),
    new NavCatalogColumn(D390StringPool.get(768), String.class, "dynamicrules"),
    new NavCatalogColumn(D390StringPool.get(769), String.class, "reoptvar"),
    new NavCatalogColumn(D390StringPool.get(770), String.class, "keepdynamic"),
    new NavCatalogColumn(D390StringPool.get(771), String.class, "group_member"),
    new NavCatalogColumn(D390StringPool.get(746), String.class, "hostlang"),
    new NavCatalogColumn(D390StringPool.get(747), String.class, "remote"),

  };

  /**
   * One row pairing a display type string with this class name; getSQLObjectTypes returns it as is
   * and getFindObjectTypes returns only its first column.
   */
  private static final String stringTable[][] =
  {
    {D390StringPool.get(78), "db2_390.Package"}
  };

  /**
   * Owning subsystem, which supplies connections, ZParms, the delimiter settings and the name
   * prefix used in display strings.
   */
  private Subsystem subsystem;

  private String packageName;
  /**
   * Catalog values are copied from one SYSPACKAGE row by getChildren(Context, Vector); a Package
   * made only by the constructor leaves them null and pkSize at 0.
   */
  private String creator;
  private String collId;
  private String version;
  private String valid;
  private String operative;
  private String timestamp;
  private String bindTime;
  private String qual;
  /**
   * Read with getInt from result column 10 (PKSIZE) and boxed to Integer in getData to match the
   * Integer.class detail column.
   */
  private int pkSize;
  private String validate;
  private String isolation;
  private String release;
  private String deferprep;
  private String degree;
  private String dynamicrules;
  private String reoptvar;
  private String keepdynamic;
  private String group_member;
  private String hostLang;
  private String remote;
  private String explain;

  /**
   * Marks the node as a non-container; getIcon, getNameForInfoArea and getPluginObjectType branch
   * on this flag.
   */
  public Package(Subsystem subsystem, String name)
  {
    super(name);
    this.subsystem = subsystem;
    isContainer = false;
  }

  /**
   * Fills data in the same order as detailColumns, so data needs at least 22 slots. Slot 0 holds
   * the object itself, matching the NavObject-typed name column.
   */
  public void getData(Object[] data, Object owner)
  {
    data[0] = this;
    data[1] = creator;
    data[2] = collId;
    data[3] = version;
    data[4] = valid;
    data[5] = operative;
    data[6] = timestamp;
    data[7] = bindTime;
    data[8] = qual;
    data[9] = new Integer(pkSize);
    data[10] = validate;
    data[11] = isolation;
    data[12] = release;
    data[13] = explain;
    data[14] = deferprep;
    data[15] = degree;
    data[16] = dynamicrules;
    data[17] = reoptvar;
    data[18] = keepdynamic;
    data[19] = group_member;
    data[20] = hostLang;
    data[21] = remote;
  }

  /**
   * Loads the menu factory class by name through reflection and builds actions from a copy of the
   * custom bits. The copy gets bit 0x800 added only for version 5 subsystems, so the custom field
   * itself is never changed. On any exception the method returns null.
   */
  public synchronized NavAction[] getPopupActions()
  {
    NavAction children[] = null;
    int customBits = custom;

    try
    {
      String className = getMenuClassName();
      if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
      {
        // DB2 version 5 menu variant
        customBits |= 0x800;
      }
      NavActionFactory factory = (NavActionFactory)
          Class.forName(className).newInstance();
      children = factory.makeActions(customBits);
    }
    catch(Exception e)
    {
    }

    return children;
  }

  /**
   * Expects the context to already hold the list SQL from buildListSQL. It runs that SQL, then
   * reads columns 1 to 22 in listSelect order, appending one new Package per row to vector. Errors
   * are stored in the context rather than thrown. Rows added before a failure stay in the vector.
   */
  public Context getChildren(Context context, Vector vector)
  {
    CommonTrace trace = new NavTrace(this, "getChildren()");
    SQLExecute doIt = new SQLExecute(context);
    ResultSet rs;
    Package temp;
    String delim;

    doIt.run();
    if(context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    // The SQL escape value from ZParms is used only to convert the identifier columns below; if
    // ZParms cannot be read, no rows are processed.
    ZParms zparms = subsystem.getZParms(context);
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    delim = zparms.getSQLEscape();
    rs = context.getResultSet();

    try
    {
      while(rs.next())
      {
        // Name, owner, collection and qualifier are trimmed and passed through DB2id.DB2String
        // with the escape value; the other text columns are stored exactly as returned.
        temp = new Package(subsystem, DB2id.DB2String(
            rs.getString(1).trim(), delim));
        temp.creator = DB2id.DB2String(rs.getString(2).trim(), delim);
        temp.collId = DB2id.DB2String(rs.getString(3).trim(), delim);
        temp.version = rs.getString(4);
        temp.valid = rs.getString(5);
        temp.operative = rs.getString(6);
        temp.timestamp = rs.getString(7);
        temp.bindTime = rs.getString(8);
        temp.qual = DB2id.DB2String(rs.getString(9).trim(), delim);
        temp.pkSize = rs.getInt(10);
        temp.validate = rs.getString(11);
        temp.isolation = rs.getString(12);
        temp.release = rs.getString(13);
        temp.explain = rs.getString(14);
        temp.deferprep = rs.getString(15);
        temp.degree = rs.getString(16);
        temp.dynamicrules = rs.getString(17);
        temp.reoptvar = rs.getString(18);
        temp.keepdynamic = rs.getString(19);
        temp.group_member = rs.getString(20);
        temp.hostLang = rs.getString(21);
        temp.remote = rs.getString(22);
        vector.addElement(temp);
      }
      // The statement is closed only after every row is read; an exception while reading skips the
      // close and is recorded in the context.
      context.getStatement().close();
    }
    catch(Exception sqle)
    {
      context.setException(sqle);
      trace.write(context.getException());
    }

    return context;
  }

  /**
   * Same as the three-argument form with no retryable, so the filter handler below is built
   * without a navigator frame.
   */
  public Context getChildren(Vector vector, NavFilterCriteria filterCriteria)
  {
    return getChildren(vector, filterCriteria, null);
  }

  /**
   * <B>Description</B> -
   * Obtains the Package objects, applying the prefilter if one is set,
   * otherwise asking for a filter when the number of packages exceeds
   * the filter count setting.<BR>
   * <B>Parameters</B> -
   * Parameter 1 - a Vector which holds the objects selected by the filter(s)<BR>
   * Parameter 2 - the NavFilterCriteria object<BR>
   * Parameter 3 - Instance of the Retryable data - Mostly Navigator<BR>
   *
   * @param vector Vector
   * @param filterCriteria NavFilterCriteria
   * @param retryable Retryable
   * @return Context
   */
  public Context getChildren(Vector vector, NavFilterCriteria filterCriteria,
                             Retryable retryable)
  {
    CommonTrace trace = new NavTrace(this,
                                     "getChildren(NavFilterCriteria, Retryable)");
    NavFilterCriteria predicateCriteria;
    int[] count = new int[1];

    // To get the count to pass into buildListSQL to decide on
    // Prefilter settings
    predicateCriteria = getPrefilterCriteria();

    // A prefilter, when present, is used directly as the criteria, and the count check and filter
    // prompt below are skipped.
    if(predicateCriteria != null)
    {
      predicateCriteria.getSQLPart(false, true);
      setIsPrefiltered(true);
    }
    else
    {
      setIsPrefiltered(false);
    }

    // The context wraps the retryable, and the connection is acquired before any SQL is run; if
    // that fails, the method returns before building a query.
    Context context = new Context(retryable);
    Connection c = subsystem.getConnection(context);

    if(context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    // Is prefilter on?
    // build any predicate criteria, just in case the object is
    // a container

    if(predicateCriteria == null)
    {
      // Pass this criteria object in to finalize the criteria
      NavFilterHandler filterHandler = null;

      // A Navigator caller lets the filter dialog use its frame; any other caller gets a handler
      // with no frame.
      if(retryable instanceof Navigator)
      {
        filterHandler = new NavFilterHandler(((Navigator) retryable).getFrame());
      }
      else
      {
        filterHandler = new NavFilterHandler();
      }

      predicateCriteria = new NavFilterCriteria(filterHandler);
      // Builds the COUNT form of the query with no parent and fresh criteria, so the count covers
      // the whole SYSPACKAGE table; getChildCount stores the result in count[0].
      context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(),
                                  null, predicateCriteria));
      getChildCount(context, count);

      if(context.getException() != null)
      {
        trace.write(context.getException());
        // The connection is released on this early-exit path because it was acquired above.
        subsystem.freeConnection(c);
        return context;
      }

      // We need a reference to the ToolSettings object so we
      // can pull the filter_count value. If it is zero or less
      // we dont want to do anything.  If the count from getChildCount()
      // is greater then the filter_count then we want to pop up
      // a dialog for a where clause


      int filterCount = 0;
      // The filter threshold comes from the settings tied to the first registered tool. For
      // example, with a threshold of 500 and 1200 packages, obtainFilter is called and the user's
      // filter shapes the list; with 300 packages, or a threshold of 0 or less, no prompt appears.
      NavigatorFrame navFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0);
      filterCount = ToolsSettings.getSingleInstance(navFrame).getFilterCount();

      if(filterCount > 0)
      {
        if(count[0] > filterCount)
        {
          predicateCriteria.obtainFilter(this);
        }
      }
    }

    // Builds the list query from the final criteria and runs it on the same context. The
    // connection is freed afterwards even if the context holds an error.
    context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(),
                                null, predicateCriteria));
    getChildren(context, vector);
    subsystem.freeConnection(c);

    return context;
  }

  /**
   * Like the filtered getChildren but with no count check or prompt. The parent object restricts
   * the rows through the predicate buildListSQL picks for its type.
   */
  public Context findChildren(Vector vector, Object parent,
                              NavFilterCriteria filterCriteria, Retryable caller)
  {
    CommonTrace trace = new NavTrace(this, "findChildren()");
    Context context = new Context(caller);
    Connection c = subsystem.getConnection(context);
    if(context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }
    context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(),
                                parent, filterCriteria));
    getChildren(context, vector);
    subsystem.freeConnection(c);
    return context;
  }

  public Context findChildren(Vector vector,
                              NavFilterCriteria filterCriteria, Retryable caller)
  {
    // A null parent makes buildListSQL query all of SYSPACKAGE, limited only by the filter.
    return findChildren(vector, null, filterCriteria, caller);
  }

  /**
   * Always returns the list query; the COUNT form is reached only through the four-argument
   * overload.
   */
  public String buildListSQL(String delim, Object parent,
                             NavFilterCriteria filterCriteria)
  {
    return buildListSQL(false, delim, parent, filterCriteria);
  }

  /**
   * Picks the FROM clause and object predicate from the parent's type. Dependency parents join
   * SYSPACKDEP on collection and name and match the parent name, qualifier and a one-letter type
   * code. Plans join SYSPACKLIST, while collections and users test a SYSPACKAGE column directly.
   * Each predicate part is wrapped in parentheses and joined with AND. For example, with delim '
   * and a Collection named C1 and no filter, the list query is "SELECT ... FROM SYSIBM.SYSPACKAGE
   * A WHERE (A.COLLID='C1') FOR FETCH ONLY WITH UR".
   */
  public String buildListSQL(boolean count, String delim, Object parent,
                             NavFilterCriteria filterCriteria)
  {
    CommonTrace trace = new NavTrace(this, "buildListSQL");
    String objPred = null;
    String masterPred = null;

    String filterPred = null;
    // Column order here fixes the result indices read in getChildren(Context, Vector); reordering
    // one requires reordering the other.
    String listSelect =
        "A.NAME, A.OWNER, A.COLLID, A.VERSION, A.VALID, " +
        "A.OPERATIVE, A.TIMESTAMP, A.BINDTIME, A.QUALIFIER, A.PKSIZE, " +
        "A.VALIDATE, A.ISOLATION, A.RELEASE, A.EXPLAIN, " +
        "A.DEFERPREP, A.DEGREE, A.DYNAMICRULES, A.REOPTVAR, " +
        "A.KEEPDYNAMIC, A.GROUP_MEMBER, A.HOSTLANG, A.REMOTE";
    String finalListSQL = null;
    String finalCountSQL = null;
    String listFrom = null;
    String countFrom = null;

    // The filter's SQL fragment is taken as returned and later parenthesised so that its ORs
    // cannot bind to the object predicate.
    if(null != filterCriteria)
    {
      filterPred = filterCriteria.getSQLPart();
    }

    // With no parent, no object predicate is set, so only the filter (if any) appears in the WHERE
    // clause.
    if(parent == null)
    {
      countFrom = "SYSIBM.SYSPACKAGE A";
      listFrom = countFrom;
    }

    else
    if(parent instanceof Alias)
    {
      // Alias parents use type code A, with the qualifier taken from the alias authid.
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKDEP B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.DCOLLID AND ").append(
          "A.NAME=B.DNAME AND ").append(
          "B.BNAME=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim)).append(
          delim).append(" AND ").append(
          "B.BQUALIFIER=").append(
          delim).append(
          DB2id.undelimited(((Alias) parent).getAuthid(), delim))
          .append(delim).append(" AND ").append(
          "B.BTYPE=").append(
          delim).append(
          "A").append(
          delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof Collection)
    {
      countFrom = "SYSIBM.SYSPACKAGE A";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim))
          .append(delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof Index)
    {
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKDEP B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.DCOLLID AND ").append(
          "A.NAME=B.DNAME AND ").append(
          "B.BNAME=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim)).append(
          delim).append(" AND ").append(
          "B.BQUALIFIER=").append(
          delim).append(
          DB2id.undelimited(((Index) parent).getAuthid(), delim)).
          append(delim).append(" AND ").append(
          "B.BTYPE=").append(
          delim).append(
          "I").append(
          delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof Plan)
    {
      // A plan includes a package when its package list names it exactly or holds a '*' entry for
      // its collection. For plan P1 with delim ' the predicate is "A.COLLID=B.COLLID AND
      // (A.NAME=B.NAME OR B.NAME='*') AND B.PLANNAME='P1'".
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKLIST B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.COLLID AND ").append(
          "(A.NAME=B.NAME OR ").append(
          "B.NAME=").append(delim).append("*").
          append(delim).append(") AND ").append(
          "B.PLANNAME=").append(delim).append(DB2id.undelimited(
          ((NavObject) parent).getName(),
          delim)).
          append(delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof Synonym)
    {
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKDEP B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.DCOLLID AND ").append(
          "A.NAME=B.DNAME AND ").append(
          "B.BNAME=").append(delim).append(DB2id.undelimited(((NavObject)
          parent).getName(), delim)).append(
          delim).append(" AND ").append(
          "B.BQUALIFIER=").append(
          delim).append(
          DB2id.undelimited(((Synonym) parent).getAuthid(), delim)).append(
          delim).
          append(" AND ").append("B.BTYPE=").
          append(delim).append("S").append(delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof Table)
    {
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKDEP B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.DCOLLID AND ").append(
          "A.NAME=B.DNAME AND ").append(
          "B.BNAME=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim)).
          append(
          delim).append(" AND ").append(
          "B.BQUALIFIER=").append(
          delim).append(
          DB2id.undelimited(((Table) parent).getAuthid(), delim)).
          append(delim).append(" AND ").append(
          "B.BTYPE=").append(
          delim).append(
          "T").append(
          delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof Catalog)
    {
      // Catalog parents use type code T like tables, with the qualifier taken from the catalog's
      // creator field.
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKDEP B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.DCOLLID AND ").append(
          "A.NAME=B.DNAME AND ").append(
          "B.BNAME=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim)).
          append(
          delim).append(" AND ").append(
          "B.BQUALIFIER=").append(
          delim).append(
          DB2id.undelimited(((Catalog) parent).creator, delim)).
          append(delim).append(" AND ").append(
          "B.BTYPE=").append(
          delim).append(
          "T").append(
          delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof Tablespace)
    {
      // Table space parents use type code R and take the qualifier from the database name rather
      // than an authid.
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKDEP B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.DCOLLID AND ").append(
          "A.NAME=B.DNAME AND ").append(
          "B.BNAME=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim)).
          append(
          delim).append(" AND ").append(
          "B.BQUALIFIER=").append(
          delim).append(
          DB2id.undelimited(((Tablespace) parent).getDbname(), delim))
          .append(
          delim).append(" AND ").append(
          "B.BTYPE=").append(
          delim).append(
          "R").append(
          delim).toString();
      objPred = masterPred;
    }

    else
    if(parent instanceof View)
    {
      countFrom = "SYSIBM.SYSPACKAGE A, SYSIBM.SYSPACKDEP B";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.COLLID=B.DCOLLID AND ").append(
          "A.NAME=B.DNAME AND ").append(
          "B.BNAME=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim)).
          append(
          delim).append(" AND ").append(
          "B.BQUALIFIER=").append(
          delim).append(
          DB2id.undelimited(((View) parent).getAuthid(), delim)).
          append(
          delim).append(" AND ").append(
          "B.BTYPE=").append(
          delim).append(
          "V").append(
          delim).toString();
      objPred = masterPred;
    }
    else
    if(parent instanceof DBUser)
    {
      // User parents match on the package OWNER column, with no join.
      countFrom = "SYSIBM.SYSPACKAGE A";
      listFrom = countFrom;
      masterPred = new StringBuffer(
          "A.OWNER=").append(delim).append(
          DB2id.undelimited(((NavObject) parent).getName(), delim)).
          append(
          delim).toString();
      objPred = masterPred;
    }

    // objPred and masterPred carry the same text, so the list and count queries apply the same
    // restriction.
    if(null != objPred)
    {
      objPred = new StringBuffer("(").append(objPred).append(")").toString();
    }

    if(null != masterPred)
    {
      masterPred = new StringBuffer("(").append(masterPred).append(")")
          .toString();
    }

    if(null != filterPred)
    {
      filterPred = new StringBuffer("(").append(filterPred).append(")")
          .toString();
    }

    // Four cases: no predicate, filter only, object predicate only, or both joined with AND.
    if(null == finalListSQL)
    {
      // Build the list select string
      if(null == objPred && null == filterPred)
      {
        finalListSQL = new StringBuffer(
            "SELECT ").append(listSelect).append(
            " FROM ").append(listFrom).append(
            " FOR FETCH ONLY WITH UR").toString();
      }
      else
      if(null == objPred && null != filterPred)
      {
        finalListSQL = new StringBuffer(
            "SELECT ").append(listSelect).append(
            " FROM ").append(listFrom).append(
            " WHERE ").append(filterPred).
            append(" FOR FETCH ONLY WITH UR").
            toString();
      }
      else
      if(null != objPred && null == filterPred)
      {
        finalListSQL = new StringBuffer(
            "SELECT ").append(listSelect).append(
            " FROM ").append(listFrom).append(
            " WHERE ").append(objPred).
            append(" FOR FETCH ONLY WITH UR").
            toString();
      }
      else
      {
        finalListSQL = new StringBuffer(
            "SELECT ").append(listSelect).append(
            " FROM ").append(listFrom).append(
            " WHERE ").append(objPred).
            append(" AND ").append(filterPred).
            append(" FOR FETCH ONLY WITH UR").
            toString();
      }
    }

    // The COUNT query follows the same four cases using masterPred, so the count matches the rows
    // the list query would return.
    if(null == finalCountSQL)
    {
      // Build the count select string
      if(null == masterPred && null == filterPred)
      {
        finalCountSQL = new StringBuffer(
            "SELECT COUNT(*) FROM ").append(countFrom).append(
            " FOR FETCH ONLY WITH UR").toString();
      }
      else
      if(null == masterPred && null != filterPred)
      {
        finalCountSQL = new StringBuffer(
            "SELECT COUNT(*) FROM ").append(countFrom)
            .append(" WHERE ").append(filterPred).append(
            " FOR FETCH ONLY WITH UR").toString();
      }
      else
      if(null != masterPred && null == filterPred)
      {
        finalCountSQL = new StringBuffer(
            "SELECT COUNT(*) FROM ").append(countFrom).append(
            " WHERE ").append(masterPred).append(
            " FOR FETCH ONLY WITH UR").toString();
      }
      else
      {
        finalCountSQL = new StringBuffer(
            "SELECT COUNT(*) FROM ").append(countFrom).append(
            " WHERE ").append(masterPred).append(
            " AND ").append(filterPred).append(
            " FOR FETCH ONLY WITH UR").toString();
      }
    }

    String finalSQL = null;

    // Both strings are built on every call; the flag only chooses which one is traced and
    // returned.
    if(count)
    {
      finalSQL = finalCountSQL;
    }
    else
    {
      finalSQL = finalListSQL;
    }

    trace.x(finalSQL);

    return finalSQL;
  }

  public Subsystem getSubsystem()
  {
    return subsystem;
  }

  public ContainerColumn[] getColumns(Object caller)
  {
    return detailColumns;
  }

  /**
   * Containers use the inherited icon; leaf packages load a fixed icon by index.
   */
  public Icon getIcon(int constraintIndex)
  {
    if(isContainer)
    {
      return super.getIcon(constraintIndex);
    }

    return DB2MVSObject.loadIcon(97);
  }

  /**
   * Reports a leaf whatever isContainer holds, so the navigator does not expand packages.
   */
  public boolean isLeaf()
  {
    return true;
  }

  //return the creator
  public String getCreator()
  {
    // Trims the stored value; the field is set only for packages built from catalog rows.
    return creator.trim();
  }

  //return the collection id
  public String getCollId()
  {
    return collId.trim();
  }

  //return the bind time
  public String getBindTime()
  {
    return bindTime;
  }

  //return the version
  public String getVersion()
  {
    // The trimmed version is what drop tests for emptiness when choosing whether to add a VERSION
    // clause.
    return version.trim();
  }

  public String getExplain()
  {
    return explain;
  }

  ////// STRINGTABLE METHODS ////////////

  //return the packages name
  public String getTrimmedName()
  {
    return getName().trim();
  }

  /**
   * Containers and unnamed nodes show only the subsystem name; otherwise subsystem DSN1,
   * collection C1 and package P1 give "DSN1 - C1.P1".
   */
  public String getNameForInfoArea()
  {
    if(isContainer())
    {
      return getSubsystem().getName();
    }
    else
    if(getName().length() == 0)
    {
      return getSubsystem().getName();
    }
    return new StringBuffer(String.valueOf(getSubsystem().getName())).append(" - ").
        append(getCollId()).append(".").append(getName()).toString();
  }

  /**
   * get a String that is used to display the objects
   * type in the information area of the Navigator.
   *
   */
  public String getShowRelatedTypeForInfoArea()
  {
    return D390StringPool.get(77);
  }

  ////// END STRINGTABLE METHODS ////////////

  public String getObjectType()
  {
    return D390StringPool.get(77);
  }

  public String[][] getSQLObjectTypes()
  {
    return stringTable;
  }

  public String[] getFindObjectTypes()
  {
    // With the single row in stringTable this returns a one-element array.
    String ret[] = new String[stringTable.length];
    for(int i = 0; i < ret.length; i++)
    {
      ret[i] = stringTable[i][0];
    }
    return ret;
  }

  public char getDelimiter()
  {
    // Delimiter and escape characters are looked up per subsystem through CMDef390, not stored on
    // the package.
    return CMDef390.getDelimiter(getSubsystem());
  }

  public char getEscCh()
  {
    return CMDef390.getEscCh(getSubsystem());
  }

  ///////////////////////////////////////////////////////////////////
  /**
   *  ShowRelated methods.
   */

  public String[] getRelatedObjectTypes()
  {
    // Seven class names, listed in the same order as the seven keys returned by
    // getRelatedObjectKeys; edit both arrays together.
    return new String[] {"db2_390.Alias", "db2_390.Index", "db2_390.Plan",
        "db2_390.Synonym", "db2_390.Table", "db2_390.Tablespace", "db2_390.View"};
  }

  public String[] getRelatedObjectKeys()
  {
    return new String[] {D390StringPool.get(52), D390StringPool.get(74),
        D390StringPool.get(80), D390StringPool.get(91), D390StringPool.get(93),
        D390StringPool.get(95), D390StringPool.get(103)};
  }

  public Context getRelatedObjects(String srBranch, String child, Vector vector,
                                   Retryable caller)
  {
    // The show-related lookup is delegated to CMDef390 with this package and its subsystem.
    return (CMDef390.getRelatedObjects(srBranch, child, vector, subsystem, this, caller));
  }

  /**
   * This will drop this object and notify the observers
   * with "DELETE" when the drop succeeded.
   *
   */
  public CommonContext drop(Retryable caller)
  {
    CommonTrace trace = new NavTrace(this, "drop()");
    Context context = new Context(caller);
    Connection c = subsystem.getConnection(context);

    if(context.getException() != null)
    {
      trace.write(context.getException());
    }

    // A non-empty version adds a VERSION clause: collection C1, package P1 and version V2 give
    // "DROP PACKAGE C1.P1 VERSION V2"; an empty version gives "DROP PACKAGE C1.P1".
    String version = getVersion();
    if(version.length() > 0)
    {
      context.setSQL(new StringBuffer("DROP PACKAGE ").append(getCollId()).
                     append(".").append(getName()).append(" VERSION ").
                     append(version).toString());
    }
    else
    {
      context.setSQL(new StringBuffer("DROP PACKAGE ").append(getCollId()).
                     append(".").append(getName()).toString());
    }

    DDLExecute doIt = new DDLExecute(context);
    doIt.run();

    if(context.getException() != null)
    {
      trace.write(context.getException());
    }

    // Observers receive "DELETE" only when the context reports no error, so a failed drop leaves
    // the node in place.
    if(!context.hasError())
    {
      setChanged();
      notifyObservers("DELETE");
    }

    // The connection is returned to the subsystem whether or not the drop succeeded.
    subsystem.freeConnection(c);
    return context;
  }

  /**
   * Expects the context to hold the COUNT query. The loop leaves the last row's value in count[0],
   * and count[0] is unchanged when no row comes back or an error occurs.
   */
  public Context getChildCount(Context context, int[] count)
  {
    CommonTrace trace = new NavTrace(this, "getChildCount");
    SQLExecute doIt = new SQLExecute(context);
    doIt.run();

    if(context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    ResultSet rs = context.getResultSet();
    try
    {
      while(rs.next())
      {
        count[0] = rs.getInt(1);
      }
      context.getStatement().close();
    }
    catch(Exception sqle)
    {

      context.setException(sqle);
      trace.write(context.getException());
      return context;
    }

    trace.write(new StringBuffer("COUNT of children = ").append(count[0]).
                toString());
    return context;
  }

  public String getFullName()
  {
    // Prefixes the subsystem's full name, for example "DSN1 - P1"; unlike getNameForInfoArea it
    // leaves out the collection.
    return new StringBuffer(String.valueOf(subsystem.getFullName())).append(" - ").append(
        getName()).
        toString();
  }

  /**
   *  Plugin methods
   **/

  /**
   * Get the objectType
   * @return The objectType that this object represents.
   */
  public int getPluginObjectType()
  {
    if(isContainer())
    {
      return 69;
    }

    return 60;
  }

  /**
   * This methods should return the the object's name as the User
   * would see in the navigator
   *
   * @return The name of this object
   */
  public String getPluginObjectName()
  {
    return getFullName();
  }

  /**
   * The hierarchy holds only the owning subsystem, and it is empty when no subsystem was set.
   */
  public Vector getParentsForObject()
  {
    Vector parentHierarchy = new Vector();
    if(subsystem != null)
    {
      parentHierarchy.addElement(subsystem);
    }
    return parentHierarchy;
  }
}
