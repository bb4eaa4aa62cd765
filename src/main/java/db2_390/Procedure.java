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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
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

/**
 * This class represents objects of type PROCEDURE.
 */

public class Procedure extends DB2MVSObject
  implements ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface,
             LocateInterface390, D390StringPoolValues, D391StringPoolValues, PluginInfoInterface
{

  /**
   * This value is written to IBMREQD on every insert.
   */
  public static final String PROC_NO = "N";

  private Subsystem subsystem;
  private String authID;
  private String LUName;
  private String loadMod;
  private String linkage;
  private String collID;
  private String lang;
  private int ASUTime;
  private String stayRes;
  private String runOpts;
  private String parmList;
  private int resultSets;
  private String WLMEnv;
  private String pgmType;
  private String extSec;
  private String commit;

  /**
   * The order of these columns must match the indexes used in getData.
   */
  private static NavCatalogColumn[] detailColumns = {
    new NavCatalogColumn( D391StringPool.get(298), NavObject.class, "procedure" ),
    new NavCatalogColumn( D391StringPool.get(299), String.class, "authid" ),
    new NavCatalogColumn( D391StringPool.get(300), String.class, "luname" ),
    new NavCatalogColumn( D391StringPool.get(301), String.class, "loadmod" ),
    new NavCatalogColumn( D391StringPool.get(302), String.class, "linkage" ),
    new NavCatalogColumn( D391StringPool.get(303), String.class, "collid" ),
    new NavCatalogColumn( D391StringPool.get(304), String.class, "language" ),
    new NavCatalogColumn( D391StringPool.get(305), Integer.class, "asutime" ),
    new NavCatalogColumn( D391StringPool.get(306), String.class, "stayresident" ),
    new NavCatalogColumn( D391StringPool.get(307), String.class, "pgm_type" ),
    new NavCatalogColumn( D391StringPool.get(308), String.class, "external_security" ),
    new NavCatalogColumn( D391StringPool.get(309), String.class, "commit_on_return" )};

  /**
   * Each row pairs a display string with a class name. getFindObjectTypes returns the first entry
   * of each row.
   */
  private static final String[][] stringTable = {{D391StringPool.get(311), "db2_390.Procedure"}};

  /**
   * Constructor for a Procedure object that only has a name.
   */
  public Procedure(Subsystem subsystem, String name)
  {
    super(name);
    this.subsystem = subsystem;
    // As a non-container, the procedure uses its own icon in getIcon and shows its name in
    // getNameForInfoArea.
    isContainer = false;
  }

  /**
   * Constructor for filled-in Procedure object
   */
  public Procedure(Subsystem subsystem, String name, String authID, String LUName,
                   String loadMod, String linkage, String collID, String lang,
                   int ASUTime, String stayRes, String runOpts,
                   String parmList, int resultSets, String WLMEnv,
                   String pgmType, String extSec, String commit)
  {
    this(subsystem, name);
    this.authID = authID;
    this.LUName = LUName;
    this.loadMod = loadMod;
    this.linkage = linkage;
    this.collID = collID;
    this.lang = lang;
    this.ASUTime = ASUTime;
    this.stayRes = stayRes;
    this.runOpts = runOpts;
    this.parmList = parmList;
    this.resultSets = resultSets;
    this.WLMEnv = WLMEnv;
    this.pgmType = pgmType;
    this.extSec = extSec;
    this.commit = commit;
    isContainer = false;
  }

  // ******** DB2MVSObject abstract methods ******
  /**
   * Refresh the details of this Procedure object from the DB.
   *
   * @return Context for status of request.
   */
  public Context refreshDetails(Retryable retry)
  {
    // Reloads the fields from the catalog row keyed by the current authID, name and LUName, so
    // those must be set before the call. If no row matches, the fields keep their values and no
    // error is set.
    CommonTrace trace = new NavTrace(this, "refreshDetails()");

    Context context = new Context(retry);
    String ddl = subsystem.getZParms(context).getSQLDELI();
    String esc = subsystem.getZParms(context).getSQLEscape();
    StringBuffer wherebuf = new StringBuffer();
    // The name and authid go through DB2id.undelimited with the escape character. The LU name only
    // has its delimiters doubled.
    wherebuf.append("A.AUTHID=").append(ddl).append(DB2id.undelimited(authID, ddl, esc)).append(ddl).append(" and ")
    .append("A.PROCEDURE=").append(ddl).append(DB2id.undelimited(getName(), ddl, esc)).append(ddl).append(" and ")
    .append("A.LUNAME=").append(ddl).append(literal(LUName, ddl)).append(ddl);
    NavFilterCriteria where = new NavFilterCriteria(wherebuf.toString());

    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    context.setSQL(buildListSQL(ddl, null, where));

    new SQLExecute(context).run();
    if (context.getException() != null)
    {
      trace.write(context.getException());
      subsystem.freeConnection(connection);
      return context;
    }

    ResultSet rs = context.getResultSet();
    try
    {
      // Only the first row is read. Columns 1 to 16 follow the column list in buildListSQL.
      if (rs.next())
      {
        // Calling trim on a null column throws. The exception is caught below and stored in the
        // context.
        setName(DB2id.DB2String(rs.getString(1).trim(), esc));
        authID = DB2id.DB2String(rs.getString(2).trim(), esc);
        LUName = rs.getString(3).trim();
        loadMod = rs.getString(4).trim();
        linkage = rs.getString(5);
        collID = DB2id.DB2String(rs.getString(6).trim(), esc);
        lang = rs.getString(7).trim();
        ASUTime = rs.getInt(8);
        stayRes = rs.getString(9);
        pgmType = rs.getString(10);
        extSec = rs.getString(11);
        commit = rs.getString(12);
        resultSets = rs.getInt(13);
        WLMEnv = rs.getString(14).trim();
        runOpts = rs.getString(15);
        parmList = rs.getString(16);
      }
      context.getStatement().close();
    }
    catch(Exception e)
    {
      context.setException(e);
      trace.write(context.getException());
    }
    subsystem.freeConnection(connection);

    return context;
  }

  /**
   * Run the list query held by the context and add a Procedure object for each row.
   *
   * @param   context   context containing the SQL statement to execute.
   * @param   v         vector the Procedure objects are added to.
   *
   * @return            Context object for request status&info.
   */
  public Context getChildren(Context context, Vector v)
  {
    // The context must already hold list SQL from buildListSQL. Each row becomes a new Procedure
    // under this subsystem and is appended to v, so elements already in v are kept.
    CommonTrace trace = new NavTrace(this, "getChildren()");

    new SQLExecute(context).run();
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    ZParms zp = subsystem.getZParms(context);
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }
    String esc = zp.getSQLEscape();

    ResultSet rs = context.getResultSet();
    Procedure p;
    try
    {
      while(rs.next())
      {
        // The column positions match the SELECT list in buildListSQL.
        p = new Procedure(subsystem, DB2id.DB2String(rs.getString(1).trim(), esc));
        p.authID = DB2id.DB2String(rs.getString(2).trim(), esc);
        p.LUName = rs.getString(3).trim();
        p.loadMod = rs.getString(4).trim();
        p.linkage = rs.getString(5);
        p.collID = DB2id.DB2String(rs.getString(6).trim(), esc);
        p.lang = rs.getString(7).trim();
        p.ASUTime = rs.getInt(8);
        p.stayRes = rs.getString(9);
        p.pgmType = rs.getString(10);
        p.extSec = rs.getString(11);
        p.commit = rs.getString(12);
        p.resultSets = rs.getInt(13);
        p.WLMEnv = rs.getString(14).trim();
        p.runOpts = rs.getString(15);
        p.parmList = rs.getString(16);
        v.addElement(p);
      } // end while
      context.getStatement().close();
    }
    catch(Exception e)
    {
      context.setException(e);
      trace.write(context.getException());
    }

    return context;
  }

  /**
   * Return the children of this Procedure object.
   *
   * @return Context object for request status&info.
   */
  public Context getChildren(Vector v, NavFilterCriteria where)
  {
    return getChildren(v, where, null);
  } // end getChildren(Vector, NavFilterCriteria)

  /**
   * Obtain children of this object from the DB.
   *
   * @param v Vector for returned list of objects under this subsystem which satisfy the filter.
   * @param where NavFilterCriteria object.
   * @param retry Retryable for library and DB connection and trace id
   *
   * @return Context object for request status&info.
   */
  public Context getChildren(Vector v, NavFilterCriteria where, Retryable retry)
  {
    // A prefilter, when one is set, is used as is. Without one, a COUNT(*) query runs first, and
    // if it exceeds the configured limit the user is asked for a filter before the list query
    // runs.
    CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

    NavFilterCriteria filterc;

    int filterCount[] = new int[1];

    if ((filterc = getPrefilterCriteria()) != null)
    {
      filterc.getSQLPart(false, true);
      setIsPrefiltered(true);
    }
    else
    {
      setIsPrefiltered(false);
    }

    Context context = new Context(retry);

    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    // without a prefilter, count the objects and ask for a filter if there are too many
    if (filterc == null)
    {

      NavFilterHandler h;
      // When retry is a Navigator, its frame becomes the parent of the filter dialog.
      if (retry instanceof Navigator)
      {
        h = new NavFilterHandler(((Navigator)retry).getFrame());
      }
      else
      {
        h = new NavFilterHandler();
      }
      filterc = new NavFilterCriteria(h);

      context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, filterc));

      getChildCount(context, filterCount);
      if (context.getException() != null)
      {
        trace.write(context.getException());
        subsystem.freeConnection(connection);
        return context;
      }

      // A limit of 0 or less turns the prompt off. The setting is read through the frame of tool
      // 0.
      int maxObjectCountForExpansion =
        ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
      if ((maxObjectCountForExpansion > 0) && (filterCount[0] > maxObjectCountForExpansion))
      {
        filterc.obtainFilter(this);
      } // filterCount[0] > maxObjectCountForExpansion

    } // filter == null

    // The list query uses filterc whether it holds the prefilter, the filter just obtained, or the
    // empty handler.
    context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, filterc));
    getChildren(context, v);

    subsystem.freeConnection(connection);

    return context;
  } // getChildren(Vector,NavFilterCriteria,Retryable)

  /**
   * Find the children which meet the given filter criteria.
   *
   * @param v Vector for returned list of objects under this subsystem which satisfy the filter.
   *
   * @return Context object for request status&info.
   */
  public Context findChildren(Vector v, Object criterion, NavFilterCriteria filterCriteria, Retryable retryable)
  {
    CommonTrace trace = new NavTrace(this, "findChildren()");

    // uses this object's own Retryable
    Context context = new Context(retry);
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    String ddl = subsystem.getZParms(context).getSQLDELI();
    context.setSQL(buildListSQL(ddl, null, filterCriteria));
    getChildren(context, v);
    subsystem.freeConnection(connection);

    return context;
  } // end findChildren(Vector, Object, NavFilterCriteria, Retryable)

  /**
   * Find the children which meet the given filter criteria.
   *
   * @param v Vector for returned list of objects under this subsystem which satisfy the filter.
   * @param retry Retryable for library and DB connection and trace id
   *
   * @return Context object for request status&info.
   */
  public Context findChildren(Vector v, NavFilterCriteria filterCriteria, Retryable retry)
  {
    return findChildren(v, null, filterCriteria, retry);
  } // end findChildren(Vector, NavFilterCriteria, Retryable)

  /**
   * @param ddl SQL delimiter
   * @param filterClass  Collection or DBUser to restrict the list to, may be null
   * @param fh  filter criteria, may be null
   */
  public String buildListSQL(String ddl, Object filterClass, NavFilterCriteria fh)
  {
    return buildListSQL(false, ddl, filterClass, fh);
  }

  /**
   * cntSelect picks the COUNT(*) query instead of the column list. Both queries share the same
   * table and WHERE text, so the count matches the rows the list returns. FOR FETCH ONLY WITH UR
   * makes the cursor read-only with uncommitted read.
   */
  public String buildListSQL(boolean cntSelect, String ddl, Object filterClass, NavFilterCriteria fh)
  {
    // The column order is read by position in getChildren and refreshDetails. Any change here must
    // be made there too.
    String columns = "A.PROCEDURE, A.AUTHID, A.LUNAME, A.LOADMOD, A.LINKAGE, A.COLLID, " +
                     "A.LANGUAGE, A.ASUTIME, A.STAYRESIDENT, A.PGM_TYPE, A.EXTERNAL_SECURITY, A.COMMIT_ON_RETURN, " +
                     "A.RESULT_SETS, A.WLM_ENV, A.RUNOPTS, A.PARMLIST";
    String tabList = null;
    String whereList = null;
    String tabCount = null;
    String whereCount = null;
    String filter = null;
    String sqlforList = null;
    String sqlforCount = null;

    if (fh != null)
    {
      filter = fh.getSQLPart();
    }

    // A Collection restricts the list by COLLID and a DBUser restricts it by AUTHID. A null
    // filterClass lists every row.
    if (filterClass == null)
    {
      tabCount = "SYSIBM.SYSPROCEDURES A";
      tabList = tabCount;
      whereCount = null;
      whereList = whereCount;
    }
    else if (filterClass instanceof Collection)
    {
      tabCount = "SYSIBM.SYSPROCEDURES A";
      tabList = tabCount;
      whereCount = "A.COLLID=" + ddl + DB2id.undelimited(((NavObject)filterClass).getName(), ddl) + ddl;
      whereList = whereCount;
    }
    else if (filterClass instanceof DBUser)
    {
      tabCount = "SYSIBM.SYSPROCEDURES A";
      tabList = tabCount;
      whereCount = "A.AUTHID=" + ddl + DB2id.undelimited(((NavObject)filterClass).getName(), ddl) + ddl;
      whereList = whereCount;
    }

    // Each part is wrapped in parentheses so that an OR inside one part cannot bind across the AND
    // that joins them. For example, a collection restriction with filter "A.X=1 OR A.Y=2" gives
    // "(A.COLLID=...) AND (A.X=1 OR A.Y=2)".
    if (whereList != null)
    {
      whereList = "(" + whereList + ")";
    }
    if (whereCount != null)
    {
      whereCount = "(" + whereCount + ")";
    }
    if (filter != null)
    {
      filter = "(" + filter + ")";
    }

    if (sqlforList == null)
      if (whereList == null && filter == null)
      {
        sqlforList = "SELECT " + columns + " FROM " + tabList + " FOR FETCH ONLY WITH UR";
      }
      else if (whereList == null && filter != null)
      {
        sqlforList = "SELECT " + columns + " FROM " + tabList + " WHERE " + filter + " FOR FETCH ONLY WITH UR";
      }
      else if (whereList != null && filter == null)
      {
        sqlforList = "SELECT " + columns + " FROM " + tabList + " WHERE " + whereList + " FOR FETCH ONLY WITH UR";
      }
      else if (whereList != null && filter != null)
      {
        sqlforList = "SELECT " + columns + " FROM " + tabList + " WHERE " + whereList + " AND " + filter
                     + " FOR FETCH ONLY WITH UR";
      }

    if (sqlforCount == null)
      if (whereCount == null && filter == null)
      {
        sqlforCount = "SELECT COUNT(*) FROM " + tabCount + " FOR FETCH ONLY WITH UR";
      }
      else if (whereCount == null && filter != null)
      {
        sqlforCount = "SELECT COUNT(*) FROM " + tabCount + " WHERE " + filter + " FOR FETCH ONLY WITH UR";
      }
      else if (whereCount != null && filter == null)
      {
        sqlforCount = "SELECT COUNT(*) FROM " + tabCount + " WHERE " + whereCount + " FOR FETCH ONLY WITH UR";
      }
      else if (whereCount != null && filter != null)
      {
        sqlforCount = "SELECT COUNT(*) FROM " + tabCount + " WHERE " + whereCount + " AND " + filter
                      + " FOR FETCH ONLY WITH UR";
      }

    if (cntSelect)
    {
      return sqlforCount;
    }
    else
    {
      return sqlforList;
    }
  } // end buildListSQL


  /**
   * Return the data column values for this Procedure.
   *
   * @param o Array into which to insert this Procedure's data column values.
   */
  public void getData(Object o[], Object filterClass)
  {
    // Fills o[0] to o[11] in the order of detailColumns, so o needs at least 12 slots. o[0] is the
    // object itself, so the first column shows the procedure. runOpts, parmList, resultSets and
    // WLMEnv are not shown.
    o[0] = this;
    o[1] = authID;
    o[2] = LUName;
    o[3] = loadMod;
    o[4] = linkage;
    o[5] = collID;
    o[6] = lang;
    o[7] = new Integer(ASUTime);
    o[8] = stayRes;
    o[9] = pgmType;
    o[10] = extSec;
    o[11] = commit;
  }

  /**
   * Return the data columns on the details page for this procedure.
   */
  public ContainerColumn[] getColumns(Object filterClass)
  {
    return detailColumns;
  }

  // ******** Procedure class-specific methods *********

  // *** Procedure getXXX methods ***

  /**
   * Return the subsystem this procedure belongs to.
   *
   * @return Subsystem parent Subsystem object.
   */
  public Subsystem getSubsystem()
  {
    return subsystem;
  }

  /**
   * Return the authid of this procedure.
   *
   * @return String authid of procedure.
   */
  public String getAuthID()
  {
    return authID;
  }

  /**
   * Return the LUName of this procedure.
   *
   * @return String luname of procedure.
   */
  public String getLUName()
  {
    return LUName;
  }

  /**
   * Return the load module name of this procedure.
   *
   * @return String load module of procedure.
   */
  public String getLoadMod()
  {
    return loadMod;
  }

  /**
   * Return the linkage type of this procedure.
   *
   * @return String linkage type of procedure.
   */
  public String getLinkage()
  {
    return linkage;
  }

  /**
   * Return the collection ID this procedure is in.
   *
   * @return String collection ID procedure is in.
   */
  public String getCollID()
  {
    return collID;
  }

  /**
   * Return the ASUTIME setting for this procedure.
   *
   * @return int ASUTIME for procedure.
   */
  public int getASUTime()
  {
    return ASUTime;
  }

  /**
   * Return the Stay Resident setting for this procedure.
   *
   * @return String stay resident setting for procedure.
   */
  public String getStayRes()
  {
    return stayRes;
  }

  public int getResultSets()
  {
    return resultSets;
  }

  public String getWLMEnv()
  {
    return WLMEnv;
  }

  public String getPgmType()
  {
    return pgmType;
  }

  public String getExtSec()
  {
    return extSec;
  }

  public String getCommit()
  {
    return commit;
  }

  /**
   * Return the LANGUAGE of this procedure.
   *
   * @return String language of procedure.
   */
  public String getLanguage()
  {
    return lang;
  }

  /**
   * Return the run-time options of this procedure.
   *
   * @return String runtime options for procedure.
   */
  public String getRunOpts()
  {
    return runOpts;
  }

  /**
   * Return the parameter list setting of this procedure.
   *
   * @return String list of parameters of procedure.
   */
  public String getParmList()
  {
    return parmList;
  }

  /**
   * Returns the name to be displayed in the region above the details page.
   *
   * @return String name of this object to be displayed above details page for this object.
   */
  public String getNameForInfoArea()
  {
    if (isContainer())
    {
      return getSubsystem().getName();
    }
    else
    {
      // An empty name shows only the subsystem name, with no trailing " - ".
      if (getName().length() == 0)
      {
        return getSubsystem().getName();
      }
      return getSubsystem().getName() + " - " + getName();
    }
  }

  /**
   * Return the show related type of this object (the name to display in the 'show related' menu).
   */
  public String getShowRelatedTypeForInfoArea()
  {
    // Returns the same pool string as getObjectType.
    return D390StringPool.get(81);
  }

  // *** NavObject methods ***

  /**
   * Retrieve a string indicating the type of object this is.
   */
  public String getObjectType()
  {
    return D390StringPool.get(81);
  }

  // *** NavContainerObject methods ***

  /**
   * Indicate whether this object is a leaf (has no children, ever).
   *
   * @return boolean True if this is a leaf. False otherwise.
   */
  public boolean isLeaf()
  {
    return true;
  }

  /**
   * Retrieve the icon for this object.
   *
   * @param which icon selector passed on to the superclass for container objects.
   *
   * @return icon.
   */
  public Icon getIcon(int which)
  {
    // A non-container procedure always uses icon 101.
    if (isContainer)
    {
      return super.getIcon(which);
    }
    else
    {
      return loadIcon(101);
    }
  }

  public String[][] getSQLObjectTypes()
  {
    return stringTable;
  }

  /**
   * Return a String array of type strings contained in this object.
   */
  public String[] getFindObjectTypes()
  {
    int count = stringTable.length;
    String strings[] = new String[count];
    for (int i = 0; i < count; i++)
    {
      strings[i] = stringTable[i][0];
    }
    return strings;
  }

  // *** LocateInterface390 methods ***

  /**
   * Get the delimiter character for this DB2 object's generated SQL code.
   *
   * @return   char   delimiter character to use with SQL generated for this DB2 object.
   */
  public char getDelimiter()
  {
    return CMDef390.getDelimiter(getSubsystem());
  }

  /**
   * Get the escape character for this DB2 object's generated SQL code.
   *
   * @return   char   escape character to use with SQL generated for this DB2 object.
   */
  public char getEscCh()
  {
    return CMDef390.getEscCh(getSubsystem());
  }

  // *** DropInterface methods ***

  /**
   * Creates this object.
   *   if SQLInterface is given, appends SQL statement to it;
   *   else executes statement.
   *
   * @param   retry   for access to DB etc.
   *
   * @return the Context for status of request.
   */
  public Context create(Retryable retry, SQLInterface sqlObject)
  {
    CommonTrace trace = new NavTrace(this, "create");
    trace.write(toString());
    Context context = new Context(retry);

    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    try
    {
      String stmt = null;
      String ddl = subsystem.getZParms(context).getSQLDELI();
      stmt = buildCreateSQL(ddl);

      if (sqlObject != null)
      {
        // The statement is only added to sqlObject and is not run here. Its ? marker stays in the
        // text, and parmList is not attached to it.
        sqlObject.addSQL(stmt);
        subsystem.freeConnection(connection);
      }
      else
      {
        PreparedStatement ps = null;
        trace.write("stmt=" + stmt);
        trace.write("parmlist = " + parmList);
        ps = connection.prepareStatement(stmt);
        context.setSQL(stmt);
        // Fills the parmlist ? marker built by buildCreateSQL.
        ps.setString(1, parmList);
        ps.execute();
        // The connection is freed before refreshDetails, which gets its own. Refresh results are
        // merged only when they carry a warning or an error.
        subsystem.freeConnection(connection);
        Context refreshContext = refreshDetails(retry);
        if (refreshContext.hasWarning() || refreshContext.hasError())
        {
          context.addContext(refreshContext);
        }
      }
    }
    catch(Exception e)
    {
      subsystem.freeConnection(connection);
      context.setException(e);
      trace.write(context.getException());
    }

    trace.x();
    return context;
  } // end create

  public String buildCreateSQL(String ddl)
  {
    String ddl1 = "";

    // The VALUES list must stay in the same order as the column list above. Character values are
    // wrapped in the ddl delimiter after literal or DB2id.undelimited; ASUTime and resultSets go
    // in as bare numbers. parmlist is the only ? marker, and create binds parmList to it as
    // parameter 1.
    StringBuffer stmt = new StringBuffer(
      "insert into")
      .append(" sysibm.")
      .append("sysprocedures")
      .append(" (procedure, authid, luname, loadmod, linkage, collid, " +
              "language, asutime, stayresident, ibmreqd, " +
              "runopts, parmlist, result_sets, wlm_env, pgm_type, external_security, commit_on_return")
      .append(") values (")
      .append(ddl).append(DB2id.undelimited(getName().trim(), ddl)).append(ddl).append(", ")
      .append(ddl).append(DB2id.undelimited(authID, ddl)).append(ddl).append(", ")
      .append(ddl).append(literal(LUName, ddl)).append(ddl).append(", ")
      .append(ddl).append(literal(loadMod, ddl)).append(ddl).append(", ")
      .append(ddl).append(literal(linkage, ddl)).append(ddl).append(", ")
      .append(ddl).append(DB2id.undelimited(collID, ddl)).append(ddl).append(", ")
      .append(ddl).append(literal(lang, ddl)).append(ddl).append(", ")
      .append(ASUTime).append(", ")
      .append(ddl).append(literal(stayRes, ddl)).append(ddl).append(", ")
      .append(ddl).append(PROC_NO).append(ddl).append(", ")
      .append(ddl).append(literal(runOpts, ddl)).append(ddl).append(", ")
      .append("? ")
      .append(", ").append(resultSets)
      .append(", ").append(ddl).append(literal(WLMEnv, ddl)).append(ddl)
      .append(", ").append(ddl).append(literal(pgmType, ddl)).append(ddl)
      .append(", ").append(ddl).append(literal(extSec, ddl)).append(ddl)
      .append(", ").append(ddl).append(literal(commit, ddl)).append(ddl)
      .append(")");

    return stmt.toString();
  }

  /**
   * Double every occurrence of the SQL string delimiter within a literal value.
   */
  private static String literal(String value, String ddl)
  {
    // Doubles each delimiter inside the value so it cannot end the literal early. A null value, or
    // a null or empty delimiter, returns the value unchanged.
    if (value == null || ddl == null || ddl.length() == 0)
    {
      return value;
    }
    // With a delimiter of ' the value AB'C becomes AB''C.
    return value.replace(ddl, ddl + ddl);
  }

  /**
   * Alter this object.
   *   if SQLInterface is given, appends SQL statement to it;
   *   else executes statement.
   *
   * @param   retry   for access to DB etc.
   *
   * @return the Context for status of request.
   */
  public Context alter(Retryable retry, java.util.Hashtable alterTable, SQLInterface sqlObject)
  {
    CommonTrace trace = new NavTrace(this, "alter");

    Context context = new Context(retry);

    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    try
    {
      String stmt = null;

      // An empty table returns the context with no SQL and no error after the connection is freed.
      if (alterTable.isEmpty())
      {
        trace.write("hash table is empty");
        subsystem.freeConnection(connection);
        return context;
      }

      trace.write("alter hash=" + alterTable);

      String ddl = subsystem.getZParms(context).getSQLDELI();
      stmt = buildAlterSQL(ddl, alterTable);
      trace.write("stmt=" + stmt);

      if (sqlObject != null)
      {
        sqlObject.addSQL(stmt);
        subsystem.freeConnection(connection);
      }
      else
      {
        PreparedStatement ps = null;
        ps = connection.prepareStatement(stmt);
        context.setSQL(stmt);
        // Binds the single ? that buildAlterSQL emits for newPARMLIST. No other key adds a marker,
        // so index 1 is always the right one.
        String temp = (String)alterTable.get("newPARMLIST");
        if (temp != null)
        {
          ps.setString(1, temp);
        }
        ps.execute();
        subsystem.freeConnection(connection);

        // Reloads the fields so that they match the updated row.
        Context refreshContext = refreshDetails(retry);
        if (refreshContext.hasWarning() || refreshContext.hasError())
        {
          context.addContext(refreshContext);
        }
      }
    }
    catch(Exception e)
    {
      subsystem.freeConnection(connection);
      context.setException(e);
      trace.write(context.getException());
    }

    return context;
  } // end alter

  /**
   * Return update statement
   */
  public String buildAlterSQL(String ddl, java.util.Hashtable alterTable)
  {
    // Only keys present in alterTable get a SET clause, and keys must match exactly, for example
    // newLOADMOD. Each clause ends with a comma. Values are written as literals with their
    // delimiters doubled; the row is chosen by name, authid and LU name.
    StringBuffer stmt = new StringBuffer(
      "update sysibm.sysprocedures set ");

    String temp = (String)alterTable.get("newLOADMOD");
    if (temp != null)
    {
      stmt.append(" loadmod=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newLINKAGE");
    if (temp != null)
    {
      stmt.append(" linkage=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newCOLLID");
    if (temp != null)
    {
      stmt.append(" collid=").append(ddl).append(DB2id.undelimited(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newLANGUAGE");
    if (temp != null)
    {
      stmt.append(" language=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newASUTIME");
    if (temp != null)
    {
      // The text is trimmed and parsed, so " 50 " becomes 50. A non-numeric value throws
      // NumberFormatException; alter catches it, stores it in the context and runs nothing.
      stmt.append(" asutime=").append(Integer.parseInt(temp.trim())).append(",");
    }

    temp = (String)alterTable.get("newSTAYRESIDENT");
    if (temp != null)
    {
      stmt.append(" stayresident=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newRUNOPTS");
    if (temp != null)
    {
      stmt.append(" runopts=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newPARMLIST");
    if (temp != null)
    {
      // This is the only bound value in the UPDATE, so the statement has at most one ? marker.
      // alter binds index 1 only when newPARMLIST is present.
      stmt.append(" parmlist=").append(" ? ,");
    }

    temp = (String)alterTable.get("newRESULTSETS");
    if (temp != null)
    {
      stmt.append(" result_sets=").append(Integer.parseInt(temp.trim())).append(",");
    }

    temp = (String)alterTable.get("newWLMENV");
    if (temp != null)
    {
      stmt.append(" wlm_env=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newPGMTYPE");
    if (temp != null)
    {
      stmt.append(" pgm_type=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newEXTSECURITY");
    if (temp != null)
    {
      stmt.append(" external_security=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    temp = (String)alterTable.get("newCOMMITONRETURN");
    if (temp != null)
    {
      stmt.append(" commit_on_return=").append(ddl).append(literal(temp, ddl)).append(ddl).append(",");
    }

    // drop the trailing separator
    String stmt1 = stmt.substring(0, stmt.length() - 1);
    stmt = new StringBuffer(stmt1);

    // now finish where clause:
    stmt.append(" where procedure=")
    .append(ddl).append(DB2id.undelimited(getName().trim(), ddl)).append(ddl)
    .append(" and authid=")
    .append(ddl).append(DB2id.undelimited(authID, ddl)).append(ddl)
    .append(" and luname=")
    .append(ddl).append(literal(LUName, ddl)).append(ddl);
    // The row is chosen by procedure, authid and luname, the same key that refreshDetails and drop
    // use.
    return stmt.toString();
  } // end buildAlterSQL

  /** Drop this object by deleting its catalog row.
    *
    * @param   retry   for access to DB etc.
    *
    * @return the Context for status of request.
    */
  public CommonContext drop(Retryable retry)
  {
    // Deletes the catalog row keyed by name, authid and LU name. Observers receive "DELETE" only
    // when the delete left no error.
    CommonTrace trace = new NavTrace(this, "drop");

    Context forDrop = new Context(retry);

    Connection connection = subsystem.getConnection(forDrop);
    if (forDrop.getException() != null)
    {
      trace.write(forDrop.getException());
      return forDrop;
    }

    StringBuffer stmt = new StringBuffer();

    String ddl = subsystem.getZParms(forDrop).getSQLDELI();
    stmt.append("delete from ")
    .append("sysibm.").append("sysprocedures where procedure=")
    .append(ddl).append(DB2id.undelimited(getName().trim(), ddl)).append(ddl)
    .append(" and authid=")
    .append(ddl).append(DB2id.undelimited(authID, ddl)).append(ddl)
    .append(" and luname=")
    .append(ddl).append(literal(LUName, ddl)).append(ddl);

    forDrop.setSQL(stmt.toString());
    new DDLExecute(forDrop).run();
    if (forDrop.getException() != null)
    {
      trace.write(forDrop.getException());
    }
    if (!forDrop.hasError())
    {
      setChanged();
      notifyObservers("DELETE");
    }
    subsystem.freeConnection(connection);

    trace.x();
    return forDrop;
  } // end drop

  public Context display(Retryable retry, NavObject[] objArray)
  {
    Context context = new Context(retry);
    context.setSQL(buildDisplayCmd(objArray));
    getSubsystem().executeDB2Command(context, "NO");
    return context;
  }

  public String buildDisplayCmd(NavObject[] objArray)
  {
    // A null array gives "-DISPLAY PROCEDURE ( * ) " for all procedures. Two procedures P1 and P2
    // give "-DISPLAY PROCEDURE ( P1, P2 ) ".
    String stmt = "-DISPLAY PROCEDURE ( ";
    if (objArray != null)
    {
      for (int i = 0; i < objArray.length; i++)
      {
        // Every element must be a Procedure; any other type throws ClassCastException.
        stmt = stmt + ((Procedure)objArray[i]).getName().trim();
        if (i + 1 < objArray.length)
        {
          stmt = stmt + ", ";
        }
      }
    }
    else
    {
      stmt = stmt + "*";
    }
    stmt = stmt + " ) ";
    return stmt;
  } // end buildDisplayCmd

  /**
   * Get list of names of target object types.
   *
   * @return Array of Strings containing names of target object types.
   */
  public String[] getRelatedObjectTypes()
  {
    // This array is parallel to getRelatedObjectKeys: one key for each target type, at the same
    // index.
    String targetNames[] =
    {
      "db2_390.Collection"
    };
    return targetNames;
  }

  /**
   * Get list of names of relationship keys, one for each target object type.
   *
   * @return Array of Strings containing names of relationship keys, one for each target object type.
   */
  public String[] getRelatedObjectKeys()
  {
    // This key is paired with "db2_390.Collection" at the same index.
    String targetKeys[] =
    {
      D391StringPool.get(310)
    };
    return targetKeys;
  }

  /**
   * Get objects of the given type related to this object.
   *
   * @param targetName Name of type of target.
   * @param keyName Key name for given target type.
   * @param v Vector of returned object(s).
   * @param retry Retryable.
   *
   * @return Context for status of request.
   */
  public Context getRelatedObjects(String targetName, String keyName, Vector v, Retryable retry)
  {
    return CMDef390.getRelatedObjects(targetName, keyName, v, subsystem, this, retry);
  }

  /**
   * Get the number of child (procedure) objects by running the count query held by the context.
   *
   * @param count count[0] receives the number of children.
   *
   * @return Context for status of request.
   */
  public Context getChildCount(Context context, int[] count)
  {
    // Runs the count query held by the context. count[0] is left unchanged when no row comes back,
    // and the last row wins when several do.
    CommonTrace trace = new NavTrace(this, "getChildCount");
    new SQLExecute(context).run();
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    ResultSet rs = context.getResultSet();

    // get the count
    try
    {
      while(rs.next())
      {
        count[0] = rs.getInt(1);
      }
      context.getStatement().close();
    }
    catch(Exception e)
    {
      context.setException(e);
      trace.write(context.getException());
      return context;
    }
    trace.write("COUNT of children = " + count[0]);

    return context;
  } // end getChildCount

  public String getFullName()
  {
    // Blank or null LU name and authid parts are left out. For example, LU1, ADMIN and MYPROC give
    // "<subsystem full name> - LU1 - ADMIN - MYPROC".
    StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append(subsystem.getFullName());

    if (getLUName()!=null && getLUName().trim().length() > 0)
      stringBuffer.append(" - "+getLUName().trim());

    if (getAuthID()!=null && getAuthID().trim().length() > 0)
      stringBuffer.append(" - "+getAuthID().trim());

    stringBuffer.append(" - "+getName());
    return stringBuffer.toString();
  }

  // ******************* PluginInfoInterface: ************************
  public int getPluginObjectType()
  {
    if (isContainer()) return 73; else return 74;
  }

  public String getPluginObjectName()
  {
    return getFullName();
  }

  public java.util.Vector getParentsForObject()
  {
    // The vector is empty when no subsystem is set.
    Vector v = new Vector();
    if (subsystem != null)
    {
      v.addElement(subsystem);
    }
    return v;
  }

  // ******** toString method ********
  public String toString()
  {
    String str = new String();
    str = "PROCEDURE object: name=" + getName()
          + ", authID=" + authID + ", LUName=" + LUName
          + ", loadMod=" + loadMod + ", linkage=" + linkage
          + ", collID=" + collID + ", lang=" + lang
          + ", ASUTime=" + ASUTime + ", stayRes=" + stayRes
          + ", runOpts=" + runOpts + ", parmList=" + parmList
          + ", resultSets=" + resultSets + ", WLMEnv=" + WLMEnv
          + ", pgmType=" + pgmType + ", extSec=" + extSec
          + ", commit=" + commit
    ;
    return str;
  }

  /**
   * Return the popup actions for the Procedure object.
   *
   * @return NavAction[] popup actions for the Procedure object.
   */
  public synchronized NavAction[] getPopupActions()
  {
    NavAction[] navActions = null;

    // Adds bit 0x20000 to the custom type for procedures with LANGUAGE SQL. Any failure, including
    // a null language, is swallowed and null is returned.
    int customType = custom;
    try
    {
      // get classname for this category's actions from the registry.
      String actionsClassName = getMenuClassName();

      // set custom bit for SQL procedures
      if (getLanguage().trim().equals("SQL"))
      {
        customType |= 0x20000;
      }
      navActions = ((NavActionFactory)Class.forName(actionsClassName).newInstance()).makeActions(customType);
    }
    catch(Exception e)
    {	}

    return navActions;
  }

}
