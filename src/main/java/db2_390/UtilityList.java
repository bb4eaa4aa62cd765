/*
 * Represents one named utility list as a navigator tree node and turns its stored rows into
 * LISTDEF utility statements. The list's header row lives in DSNACC.UTLIST and its ordered
 * elements live in DSNACC.UTLISTE. Reads build SQL with buildListSQL or buildListListElementSQL,
 * put it on a Context and run it with SQLExecute; getChildren turns result rows into new
 * UtilityList objects, and refreshElements fills listElements. create, alter and drop first check
 * references with selfReferencing or getRelatedObjCount, then build INSERT, UPDATE or DELETE
 * statements, and notify observers only when the Context ends with no error. The public database
 * entry points read the SQL delimiter from the subsystem's ZParms, take a connection from the
 * subsystem and report failures through the returned Context instead of throwing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DeleteInterface;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelated;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

public class UtilityList
  extends DB2MVSObject
  implements D391StringPoolValues, ShowRelatedInterface390, ShowRelatedTargetInterface, DeleteInterface, LocateInterface390, PluginInfoInterface,ShowStmtsInterface
{
  /**
   * Codes stored in the TYPE column of a list row. getData, getPopupActions and buildIULESQL
   * compare against or return the same literal values directly, not these constants.
   */
  public static final String UL_TABLESPACE = "TS";
  public static final String UL_INDEXSPACE = "IS";
  public static final String UL_BOTH = "B";
  public static final String UL_REFERENCED_LIST = "L";
  public static final String UL_UNKNOWN = " ";
  /**
   * UL_REFERENCED_LIST and UL_RELATED_LISTS share the value "L", which is the relatedType
   * getRelatedObjCount uses for referencing lists; "P" selects procedures there.
   */
  public static final String UL_RELATED_LISTS = "L";
  public static final String UL_RELATED_PROCEDURES = "P";
  /**
   * HT_SIZE equals the number of Integer keys declared after it, 0 and 1.
   */
  public static final int HT_SIZE = 2;
  public static final Integer HT_UTLISTE = new Integer(0);
  public static final Integer HT_COMMENT = new Integer(1);
  /**
   * Caches the Class object for navigator.NavObject; the detailColumns initializer fills it on
   * first use through DB2MVSObject.class$ and reuses it afterwards.
   */
  static Class class$navigator$NavObject;
  
  /**
   * Column layout of the details view, and its order must match the slots getData fills: 0 is the
   * object itself, then type text, creator, modifier and comment. The comment column alone passes
   * an extra false argument to NavCatalogColumn.
   */
  private static NavCatalogColumn[] detailColumns = 
  { 
    new NavCatalogColumn(D391StringPool.get(950), class$navigator$NavObject != null ? class$navigator$NavObject : (class$navigator$NavObject = DB2MVSObject.class$("navigator.NavObject")), "name", 18),
    new NavCatalogColumn(D391StringPool.get(951), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "type", 18), 
    new NavCatalogColumn(D391StringPool.get(952), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "createdby", 8), 
    new NavCatalogColumn(D391StringPool.get(953), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "modifiedby", 8), 
    new NavCatalogColumn(D391StringPool.get(954), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "comment", false, 50) 
  };
  
  /**
   * Supplies ZParms (delimiter and escape character), pooled connections, the user id and the
   * utility bit mask. refreshDetails, refreshElements, create, alter, drop and run dereference it,
   * while getPopupActions tolerates null.
   */
  private Subsystem subsystem;
  private String name;
  /**
   * One of "TS", "IS", "B" or " ", set by refreshDetails, getChildren or buildCreateSQL. getData
   * calls equals on it, and so does getPopupActions when the matching utility bits are set, so it
   * must be filled before either runs.
   */
  private String type;
  /**
   * Creator and last modifier user ids, either as read from the catalog or as passed through
   * DB2SearchString by buildCreateSQL and buildAlterSQL.
   */
  private String createdBy;
  private String modifiedBy;
  private String comment;
  /**
   * Ordered UtilityListElement objects, null until refreshElements, setListElements or the
   * four-argument constructor supplies them. The two-argument getStatements loads them on demand,
   * while buildStatement requires them already present.
   */
  private Vector listElements;
  /**
   * Utility id handed to DSNUTILSOptions when run executes a statement.
   */
  private String utilityId;
  
  /**
   * Creates a list known only by name; type, creator, comment and elements stay unset until
   * refreshDetails or refreshElements fills them.
   */
  public UtilityList(Subsystem subsystem, String paramName)
  {
    super(paramName);
    this.subsystem = subsystem;
    this.isContainer = false;
  }
  
  /**
   * Stores paramString as the comment unchanged, unlike setComment, which trims it, and keeps
   * paramVector as the element list.
   */
  public UtilityList(Subsystem subsystem, String paramName, String paramString, Vector paramVector)
  {
    super(paramName);
    this.subsystem = subsystem;
    this.comment = paramString;
    this.listElements = paramVector;
    this.isContainer = false;
  }
  
  /**
   * Fills one details row in detailColumns order. Slot 1 holds display text chosen from type:
   * "TS", "IS" and "B" each have their own string, and any other value, including the unknown code
   * " ", gets the fallback string.
   */
  public void getData(Object[] paramArrayOfObject, Object paramObject)
  {
    paramArrayOfObject[0] = this;
    if (this.type.equals("TS")) {
      paramArrayOfObject[1] = D390StringPool.get(95);
    } else if (this.type.equals("IS")) {
      paramArrayOfObject[1] = D391StringPool.get(973);
    } else if (this.type.equals("B")) {
      paramArrayOfObject[1] = D391StringPool.get(974);
    } else {
      paramArrayOfObject[1] = D391StringPool.get(975);
    }
    paramArrayOfObject[2] = this.createdBy;
    paramArrayOfObject[3] = this.modifiedBy;
    paramArrayOfObject[4] = this.comment;
  }
  
  public Subsystem getSubsystem()
  {
    return this.subsystem;
  }
  
  public String getUtilityId()
  {
    return this.utilityId;
  }
  
  public void setUtilityId(String paramString)
  {
    this.utilityId = paramString;
  }
  
  public synchronized NavAction[] getPopupActions()
  {
    // With no subsystem every bit except the sign bit is set, so each utility test below passes
    // and every utility action is offered.
    long l = 9223372036854775807L;
    if (this.subsystem != null) {
      l = this.subsystem.getUtilities();
    }
    Vector localVector = new Vector();
    boolean bool = false;
    // Bit 0x4 of the subsystem's utility mask enables the two ListCopy actions; bool records that
    // at least one utility action was added so a bare entry can follow the group.
    if ((l & 0x4) != 0L)
    {
      localVector.addElement(new ListCopy(D390StringPool.get(131)));
      localVector.addElement(new ListCopy(D390StringPool.get(128), true));
      bool = true;
    }
    // Bit 0x200 offers ListQuiesce only for lists whose type is neither "IS" nor "B", so "TS" and
    // " " lists get it.
    if ((l & 0x200) != 0L) {
      if ((!this.type.equals("IS")) && (!this.type.equals("B")))
      {
        localVector.addElement(new ListQuiesce(D390StringPool.get(163)));
        bool = true;
      }
    }
    // Bit 0x1000 offers ListReorg for every type except "B". Example: type "IS" with the full mask
    // gives the two copy actions and reorg, then a bare NavAction.
    if ((l & 0x1000) != 0L) {
      if (!this.type.equals("B"))
      {
        localVector.addElement(new ListReorg(D390StringPool.get(173)));
        bool = true;
      }
    }
    if (bool) {
      // A bare NavAction is added between action groups here and below.
      localVector.addElement(new NavAction());
    }
    localVector.addElement(new ShowStmts(D390StringPool.get(13)));
    localVector.addElement(new NavAction());
    localVector.addElement(new UtilListCreateLike(D390StringPool.get(134)));
    localVector.addElement(new DeleteUtilityObj(D390StringPool.get(136)));
    localVector.addElement(new NavAction());
    // The properties action is marked as the default action of the menu.
    ObjectAction localObjectAction = new UtilityListProperties(D390StringPool.get(161));
    localObjectAction.setDefault(true);
    localVector.addElement(localObjectAction);
    localVector.addElement(new NavAction());
    localVector.addElement(new ShowRelated(D390StringPool.get(192)));
    // Copies the Vector into a typed array in the same order.
    int i = localVector.size();
    NavAction[] arrayOfNavAction = new NavAction[i];
    for (int j = 0; j < i; j++) {
      arrayOfNavAction[j] = ((NavAction)localVector.elementAt(j));
    }
    return arrayOfNavAction;
  }
  
  /**
   * Re-reads this list's catalog row and overwrites name, type, creator, modifier and comment from
   * it. Each failing step traces the exception and returns the Context at once; once the query has
   * run, the connection is freed whether reading succeeds or not.
   */
  public Context refreshDetails(Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "refreshDetails()");
    Context localContext = new Context(paramRetryable);
    
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    // Exact-name filter: with delimiter ' and list name L1, the criteria read A.NAME='L1', with
    // the name first passing through DB2id.DB2SearchString.
    String criteria = new StringBuffer("A.NAME=").append(delimiter).append(DB2id.DB2SearchString(getName(), delimiter)).append(delimiter).toString();
    NavFilterCriteria localNavFilterCriteria = new NavFilterCriteria(criteria);
    
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    localContext.setSQL(buildListSQL(delimiter, null, localNavFilterCriteria));
    new SQLExecute(localContext).run();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    ResultSet localResultSet = localContext.getResultSet();
    try
    {
      // Only the first row is used. If no row matches, the fields keep their previous values and
      // the Context carries no exception.
      if (localResultSet.next())
      {
        setName(localResultSet.getString(1));
        this.type = localResultSet.getString(2);
        this.createdBy = localResultSet.getString(3);
        this.modifiedBy = localResultSet.getString(4);
        this.comment = localResultSet.getString(5);
      }
      // The statement is closed here on success and again in the catch block on failure, so the
      // cursor is closed on both paths.
      localContext.getStatement().close();
    }
    catch (Exception localException)
    {
      localContext.setException(localException);
      localCommonTrace.write(localContext.getException());
      try
      {
        localContext.getStatement().close();
      }
      catch (SQLException localSQLException)
      {
        localCommonTrace.write(new StringBuffer("SQLException=").append(localSQLException.getErrorCode()).toString());
      }
    }
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Runs whatever SQL the caller already put on paramContext and appends one UtilityList per row
   * to paramVector, reading columns 1 to 5 in the order buildListSQL selects them. It neither
   * obtains nor frees a connection; the calling method owns that. If reading fails part way, rows
   * already appended stay in paramVector and the exception is left in the context.
   */
  public Context getChildren(Context paramContext, Vector paramVector)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getChildren()");
    
    new SQLExecute(paramContext).run();
    if (paramContext.getException() != null)
    {
      localCommonTrace.write(paramContext.getException());
      localCommonTrace.x();
      return paramContext;
    }
    ResultSet localResultSet = paramContext.getResultSet();
    try
    {
      while (localResultSet.next())
      {
        UtilityList localUtilityList = new UtilityList(this.subsystem, localResultSet.getString(1));
        localUtilityList.type = localResultSet.getString(2);
        localUtilityList.createdBy = localResultSet.getString(3);
        localUtilityList.modifiedBy = localResultSet.getString(4);
        localUtilityList.comment = localResultSet.getString(5);
        paramVector.addElement(localUtilityList);
      }
      paramContext.getStatement().close();
    }
    catch (Exception localException)
    {
      paramContext.setException(localException);
      localCommonTrace.write(paramContext.getException());
      try
      {
        paramContext.getStatement().close();
      }
      catch (SQLException localSQLException)
      {
        localCommonTrace.write(new StringBuffer("SQLException=").append(localSQLException.getErrorCode()).toString());
      }
    }
    localCommonTrace.x();
    return paramContext;
  }
  
  /**
   * Delegates with no Retryable, so no Navigator frame reaches a filter handler.
   */
  public Context getChildren(Vector paramVector, NavFilterCriteria paramNavFilterCriteria)
  {
    return getChildren(paramVector, paramNavFilterCriteria, null);
  }
  
  /**
   * Loads the lists shown under this node. Without a prefilter it first counts the rows, and when
   * the count exceeds the tool's filter cutoff it calls obtainFilter before the real query runs;
   * with a prefilter the count step is skipped.
   */
  public Context getChildren(Vector paramVector, NavFilterCriteria paramNavFilterCriteria, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
    NavFilterCriteria localNavFilterCriteria = getPrefilterCriteria();
    // One-slot array used as an out-parameter for getChildCount.
    int[] childCount = new int[1];
    if (localNavFilterCriteria != null)
    {
      localNavFilterCriteria.getSQLPart(false, true);
      setIsPrefiltered(true);
    }
    else
    {
      setIsPrefiltered(false);
    }
    Context localContext = new Context(paramRetryable);
    
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    if (localNavFilterCriteria == null)
    {
      NavFilterHandler localNavFilterHandler;
      // A Navigator caller lends its frame to the filter handler; any other Retryable gets a
      // handler built without one.
      if ((paramRetryable instanceof Navigator)) {
        localNavFilterHandler = new NavFilterHandler(((Navigator)paramRetryable).getFrame());
      } else {
        localNavFilterHandler = new NavFilterHandler();
      }
      localNavFilterCriteria = new NavFilterCriteria(localNavFilterHandler);
      // The true argument makes buildListSQL return the COUNT(*) form rather than the column list.
      localContext.setSQL(buildListSQL(true, delimiter, null, localNavFilterCriteria));
      getChildCount(localContext, childCount);
      if (localContext.getException() != null)
      {
        localCommonTrace.write(localContext.getException());
        this.subsystem.freeConnection(localConnection);
        return localContext;
      }
      ToolsSettings localToolsSettings = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0));
      
      int filterCutoff = localToolsSettings.getFilterCount();
      // A cutoff of 0 or less turns prompting off. Example: cutoff 100 with 250 rows calls
      // obtainFilter; 80 rows does not.
      if ((filterCutoff > 0) && (childCount[0] > filterCutoff))
      {
        localNavFilterCriteria.obtainFilter(this);
      }
    }
    // The list query uses the same criteria object as the count, after obtainFilter if it was
    // called.
    localContext.setSQL(buildListSQL(delimiter, null, localNavFilterCriteria));
    getChildren(localContext, paramVector);
    
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Like getChildren, but paramObject picks the relation: null lists every list, a UtilityList
   * gives the lists that reference it through an LS element, and a UtilityProcedure gives the
   * lists named in that procedure's DSNACC.UTPROCE rows.
   */
  public Context findChildren(Vector paramVector, Object paramObject, NavFilterCriteria paramNavFilterCriteria, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "findChildren()");
    
    Context localContext = new Context(paramRetryable);
    
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    localContext.setSQL(buildListSQL(delimiter, paramObject, paramNavFilterCriteria));
    getChildren(localContext, paramVector);
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Executes the count query already on paramContext and stores column 1 of the last row in
   * paramArrayOfInt[0]; a COUNT(*) query yields one row. With no rows the slot keeps whatever it
   * held before.
   */
  public Context getChildCount(Context paramContext, int[] paramArrayOfInt)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getChildCount");
    
    new SQLExecute(paramContext).run();
    if (paramContext.getException() != null)
    {
      localCommonTrace.write(paramContext.getException());
      return paramContext;
    }
    ResultSet localResultSet = paramContext.getResultSet();
    try
    {
      while (localResultSet.next()) {
        paramArrayOfInt[0] = localResultSet.getInt(1);
      }
      paramContext.getStatement().close();
    }
    catch (Exception localException)
    {
      paramContext.setException(localException);
      localCommonTrace.write(paramContext.getException());
      try
      {
        paramContext.getStatement().close();
      }
      catch (SQLException localSQLException)
      {
        localCommonTrace.write(new StringBuffer("SQLException=").append(localSQLException.getErrorCode()).toString());
      }
      return paramContext;
    }
    localCommonTrace.write(new StringBuffer("COUNT of children = ").append(paramArrayOfInt[0]).toString());
    localCommonTrace.x();
    return paramContext;
  }
  
  /**
   * List form of the query: delegates with the count flag false.
   */
  public String buildListSQL(String paramString, Object paramObject, NavFilterCriteria paramNavFilterCriteria)
  {
    return buildListSQL(false, paramString, paramObject, paramNavFilterCriteria);
  }
  
  /**
   * Builds either the list query (paramBoolean false) or the matching COUNT(*) query (true) from
   * one shared FROM clause, an optional join condition chosen by paramObject and the filter's SQL
   * part. Join and filter are each wrapped in parentheses so an OR inside the filter cannot escape
   * the AND that joins them. Every form ends with FOR FETCH ONLY WITH UR, a read-only cursor at
   * uncommitted-read isolation.
   */
  public String buildListSQL(boolean paramBoolean, String paramString, Object paramObject, NavFilterCriteria paramNavFilterCriteria)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "buildListSQL");
    String columns = "A.NAME, A.TYPE, A.CREATEDBY, A.MODIFIEDBY, A.REMARKS";
    String listFrom = null;
    String listJoin = null;
    String countFrom = null;
    String countJoin = null;
    String listSql = null;
    String countSql = null;
    String filter;
    if (paramNavFilterCriteria != null) {
      filter = paramNavFilterCriteria.getSQLPart();
    } else {
      filter = null;
    }
    // No related object: a plain select over all lists with no join.
    if (paramObject == null)
    {
      countFrom = "DSNACC.UTLIST A";
      listFrom = countFrom;
      countJoin = null;
      listJoin = countJoin;
    }
    else if ((paramObject instanceof UtilityList))
    {
      // Lists referencing another list. Example with delimiter ' and a list named L2:
      // A.NAME=B.NAME AND B.LOOKUPTYPE='LS' AND B.LOOKUPNAME='L2', which matches each list with an
      // LS element naming L2.
      countFrom = "DSNACC.UTLIST A, DSNACC.UTLISTE B";
      listFrom = countFrom;
      countJoin = new StringBuffer("A.NAME=B.NAME AND B.LOOKUPTYPE=").append(paramString).append("LS").append(paramString).append(" AND ").append("B.LOOKUPNAME=").append(paramString).append(DB2id.DB2SearchString(((NavObject)paramObject).getName(), paramString)).append(paramString).toString();
      
      listJoin = countJoin;
    }
    else if ((paramObject instanceof UtilityProcedure))
    {
      // Lists used by a procedure: DSNACC.UTPROCE rows whose NAME is the procedure give list names
      // in LISTNAME. The procedure name goes through DB2id.undelimited, not DB2SearchString as the
      // list name above does.
      countFrom = "DSNACC.UTLIST A, DSNACC.UTPROCE B";
      listFrom = countFrom;
      countJoin = new StringBuffer("A.NAME=B.LISTNAME AND B.NAME=").append(paramString).append(DB2id.undelimited(((NavObject)paramObject).getName(), paramString)).append(paramString).toString();
      
      listJoin = countJoin;
    }
    if (listJoin != null) {
      listJoin = new StringBuffer("(").append(listJoin).append(")").toString();
    }
    if (countJoin != null) {
      countJoin = new StringBuffer("(").append(countJoin).append(")").toString();
    }
    if (filter != null) {
      filter = new StringBuffer("(").append(filter).append(")").toString();
    }
    // Four combinations of join and filter. Example: no join and a filter part X gives SELECT
    // A.NAME, A.TYPE, A.CREATEDBY, A.MODIFIEDBY, A.REMARKS FROM DSNACC.UTLIST A WHERE (X) FOR
    // FETCH ONLY WITH UR.
    if (listSql == null) {
      if ((listJoin == null) && (filter == null)) {
        listSql = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(listFrom).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((listJoin == null) && (filter != null)) {
        listSql = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(listFrom).append(" WHERE ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((listJoin != null) && (filter == null)) {
        listSql = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(listFrom).append(" WHERE ").append(listJoin).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((listJoin != null) && (filter != null)) {
        listSql = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(listFrom).append(" WHERE ").append(listJoin).append(" AND ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();
      }
    }
    // Same four cases for the count query, with COUNT(*) in place of the column list.
    if (countSql == null) {
      if ((countJoin == null) && (filter == null)) {
        countSql = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((countJoin == null) && (filter != null)) {
        countSql = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((countJoin != null) && (filter == null)) {
        countSql = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countJoin).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((countJoin != null) && (filter != null)) {
        countSql = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countJoin).append(" AND ").append(filter).append(" FOR FETCH ONLY WITH UR").toString();
      }
    }
    if (paramBoolean)
    {
      localCommonTrace.x(countSql);
      return countSql;
    }
    localCommonTrace.x(listSql);
    return listSql;
  }
  
  /**
   * Finds lists whose name equals paramString exactly, using the same filter form as
   * refreshDetails, and appends them to paramVector through getChildren; the trace records how
   * many were found.
   */
  public Context getObjectsByName(Vector paramVector, String paramString, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getObjectsByName");
    
    Context localContext = new Context(paramRetryable);
    
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    String criteria = new StringBuffer("A.NAME=").append(delimiter).append(DB2id.DB2SearchString(paramString, delimiter)).append(delimiter).toString();
    NavFilterCriteria localNavFilterCriteria = new NavFilterCriteria(criteria);
    
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    localContext.setSQL(buildListSQL(this.subsystem.getZParms(localContext).getSQLDELI(), null, localNavFilterCriteria));
    getChildren(localContext, paramVector);
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.write(new StringBuffer("Number of objects retrieved = ").append(paramVector.size()).toString());
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Reloads this list's elements from DSNACC.UTLISTE in SEQUENCE order and replaces listElements
   * with them. It also needs the escape character, so it keeps the ZParms object instead of
   * reading only the delimiter.
   */
  public Context refreshElements(Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "refreshElements()");
    
    Context localContext = new Context(paramRetryable);
    ZParms localZParms = this.subsystem.getZParms(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    String delimiter = localZParms.getSQLDELI();
    String escapeChar = localZParms.getSQLEscape();
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    localContext.setSQL(buildListListElementSQL(delimiter));
    new SQLExecute(localContext).run();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    ResultSet localResultSet = localContext.getResultSet();
    // Rows are collected in a fresh Vector and assigned to listElements only after every row has
    // been read, so a failure part way leaves the previous elements in place.
    Vector localVector = new Vector();
    try
    {
      while (localResultSet.next())
      {
        UtilityListElement localUtilityListElement = new UtilityListElement(this);
        localUtilityListElement.setExpressionType(localResultSet.getString(1));
        // Object type, lookup type, name and qualifier are trimmed, and name and qualifier then go
        // through DB2id.DB2String with the escape character. Columns 6 to 10 are taken as read,
        // and column 11, SEQUENCE, is not read here; it serves the ORDER BY.
        localUtilityListElement.setObjectType(localResultSet.getString(2).trim());
        localUtilityListElement.setLookupType(localResultSet.getString(3).trim());
        localUtilityListElement.setLookupName(DB2id.DB2String(localResultSet.getString(4).trim(), escapeChar));
        localUtilityListElement.setLookupQualifier(DB2id.DB2String(localResultSet.getString(5).trim(), escapeChar));
        localUtilityListElement.setPartLevel(localResultSet.getString(6));
        localUtilityListElement.setPartition(localResultSet.getInt(7));
        localUtilityListElement.setRelatedLOB(localResultSet.getString(8));
        localUtilityListElement.setRelatedRI(localResultSet.getString(9));
        localUtilityListElement.setCopy(localResultSet.getString(10));
        localVector.addElement(localUtilityListElement);
      }
      this.listElements = localVector;
      localContext.getStatement().close();
    }
    catch (Exception localException)
    {
      localContext.setException(localException);
      localCommonTrace.write(localContext.getException());
      try
      {
        localContext.getStatement().close();
      }
      catch (SQLException localSQLException)
      {
        localCommonTrace.write(new StringBuffer("SQLException=").append(localSQLException.getErrorCode()).toString());
      }
    }
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Selects every element row of this list, ordered by SEQUENCE; the column order fixes the
   * getString indices refreshElements uses.
   */
  public String buildListListElementSQL(String paramString)
  {
    return new StringBuffer("SELECT A.TYPE, A.OBJECTTYPE, A.LOOKUPTYPE, A.LOOKUPNAME, A.LOOKUPQUALIFIER, A.PARTLEVEL, A.PARTITION, A.LOB, A.RI, A.COPY, A.SEQUENCE FROM DSNACC.UTLISTE A WHERE A.NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).append(" ORDER BY A.SEQUENCE").append(" FOR FETCH ONLY WITH UR").toString();
  }
  
  /**
   * With an array, the trimmed names of the given objects are expanded by the static
   * getStatements, which also pulls in the lists they reference; an empty array leaves a fresh
   * Context and adds nothing. With null, the two-argument overload gives this list plus what it
   * references.
   */
  public Context getStatements(NavObject[] paramArrayOfNavObject, Vector paramVector, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getStatements()");
    
    Context localContext = new Context(paramRetryable);
    if (paramArrayOfNavObject != null)
    {
      Vector localVector = new Vector();
      for (int i = 0; i < paramArrayOfNavObject.length; i++) {
        localVector.addElement(paramArrayOfNavObject[i].getName().trim());
      }
      if (localVector.size() > 0) {
        localContext = getStatements(localVector, paramVector, this.subsystem, paramRetryable);
      }
    }
    else
    {
      localContext = getStatements(paramVector, paramRetryable);
    }
    if (localContext.getException() != null) {
      localCommonTrace.write(localContext.getException());
    }
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Produces LISTDEF text for this list and everything it references, with referenced lists first
   * and this list last. Elements are read from the catalog only if listElements is still null.
   */
  public Context getStatements(Vector paramVector, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getStatements()");
    Context localContext = new Context(paramRetryable);
    
    Vector localVector = new Vector();
    if (this.listElements == null)
    {
      localContext = refreshElements(paramRetryable);
      if (localContext.getException() != null)
      {
        localCommonTrace.write(localContext.getException());
        localCommonTrace.x();
        return localContext;
      }
    }
    // Only LS elements name other lists; their trimmed names seed the expansion below.
    for (int i = 0; i < this.listElements.size(); i++)
    {
      UtilityListElement localUtilityListElement = (UtilityListElement)this.listElements.elementAt(i);
      if (localUtilityListElement.getLookupType().equals("LS")) {
        localVector.addElement(localUtilityListElement.getLookupName().trim());
      }
    }
    if (localVector.size() > 0)
    {
      localContext = getStatements(localVector, paramVector, this.subsystem, paramRetryable);
      if (localContext.getException() != null)
      {
        localCommonTrace.write(localContext.getException());
        localCommonTrace.x();
        return localContext;
      }
    }
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    // This list's own statement goes after the referenced ones, so each LIST it names is already
    // defined above it.
    paramVector.addElement(buildStatement(delimiter));
    
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Expands a set of list names into LISTDEF statements, including every list they reference
   * through LS elements, however deeply nested. The result is ordered so that a list is always
   * defined before any list that uses it. listNames is used as a work queue and grows while it
   * is walked, so the caller's vector comes back with the nested names appended. Each distinct
   * name is read from the catalog only once.
   */
  public static Context getStatements(Vector listNames, Vector orderedStatements, Subsystem paramSubsystem, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace("UtilityList", "getStatements()");
    Context localContext = new Context(paramRetryable);
    
    // Maps each processed name to the index of its statement in statements; that index changes
    // whenever the name recurs.
    Hashtable localHashtable = new Hashtable();
    Vector statements = new Vector();
    // listNames.size() is re-read on each pass because names found in LS elements are appended
    // during the loop.
    for (int i = 0; i < listNames.size(); i++)
    {
      String listName = ((String)listNames.elementAt(i)).trim();
      if (!localHashtable.containsKey(listName))
      {
        UtilityList localUtilityList = new UtilityList(paramSubsystem, listName);
        localContext = localUtilityList.refreshElements(paramRetryable);
        if (localContext.getException() != null)
        {
          localCommonTrace.write(localContext.getException());
          localCommonTrace.x();
          return localContext;
        }
        // The delimiter is read once per list and used only to build that list's LISTDEF text.
        String delimiter = paramSubsystem.getZParms(localContext).getSQLDELI();
        if (localContext.getException() != null)
        {
          localCommonTrace.write(localContext.getException());
          localCommonTrace.x();
          return localContext;
        }
        statements.addElement(localUtilityList.buildStatement(delimiter));
        localHashtable.put(listName, new Integer(statements.size() - 1));
        
        Vector elements = localUtilityList.getListElements();
        for (int j = 0; j < elements.size(); j++)
        {
          UtilityListElement localUtilityListElement = (UtilityListElement)elements.elementAt(j);
          if (localUtilityListElement.getLookupType().equals("LS")) {
            listNames.addElement(localUtilityListElement.getLookupName().trim());
          }
        }
      }
      else
      {
        // A name seen again is needed by something processed later, so its statement moves to the
        // end and its old slot is set to null. Example: A references B and C, and B references C.
        // The queue runs A, B, C, C, and statements go from A, B, C to A, B, null, C.
        int k = ((Integer)localHashtable.get(listName)).intValue();
        
        String statement = (String)statements.elementAt(k);
        statements.addElement(statement);
        statements.setElementAt(null, k);
        localHashtable.put(listName, new Integer(statements.size() - 1));
      }
    }
    // Walking backwards skips the null slots and reverses the order, so the example gives C, B, A:
    // each list comes ahead of the lists that reference it.
    for (int i = statements.size() - 1; i > -1; i--) {
      if ((String)statements.elementAt(i) != null) {
        orderedStatements.addElement(statements.elementAt(i));
      }
    }
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Builds one LISTDEF statement from listElements, which must already be loaded. Example: list L1
   * with one element of expression type I, object type TS, lookup type DB, empty qualifier, lookup
   * name DBX, part level N, RI Y and LOB A gives LISTDEF L1 INCLUDE TABLESPACES DATABASE DBX RI
   * ALL.
   */
  public String buildStatement(String paramString)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "buildStatement()");
    
    StringBuffer localStringBuffer = new StringBuffer(new StringBuffer("LISTDEF ").append(getName().trim()).toString());
    for (int i = 0; i < this.listElements.size(); i++)
    {
      UtilityListElement localUtilityListElement = (UtilityListElement)this.listElements.elementAt(i);
      // Any expression type other than "I" is written as EXCLUDE.
      if (localUtilityListElement.getExpressionType().equals("I")) {
        localStringBuffer.append(" INCLUDE");
      } else {
        localStringBuffer.append(" EXCLUDE");
      }
      // An object type other than TS or IS adds no keyword. COPY YES or NO is written only for
      // index spaces, and any other copy value adds nothing.
      if (localUtilityListElement.getObjectType().equals("TS"))
      {
        localStringBuffer.append(" TABLESPACES");
      }
      else if (localUtilityListElement.getObjectType().equals("IS"))
      {
        localStringBuffer.append(" INDEXSPACES");
        if (localUtilityListElement.getCopy().equals("Y")) {
          localStringBuffer.append(" COPY YES");
        } else if (localUtilityListElement.getCopy().equals("N")) {
          localStringBuffer.append(" COPY NO");
        }
      }
      // Lookup types outside the six listed add no keyword, leaving the name right after the
      // object clause.
      if (localUtilityListElement.getLookupType().equals("DB")) {
        localStringBuffer.append(" DATABASE ");
      } else if (localUtilityListElement.getLookupType().equals("TS")) {
        localStringBuffer.append(" TABLESPACE ");
      } else if (localUtilityListElement.getLookupType().equals("IS")) {
        localStringBuffer.append(" INDEXSPACE ");
      } else if (localUtilityListElement.getLookupType().equals("TB")) {
        localStringBuffer.append(" TABLE ");
      } else if (localUtilityListElement.getLookupType().equals("IX")) {
        localStringBuffer.append(" INDEX ");
      } else if (localUtilityListElement.getLookupType().equals("LS")) {
        localStringBuffer.append(" LIST ");
      }
      // A non-blank qualifier is written before the name with a dot; qualifier and name both pass
      // through DB2id.undelimited with the delimiter.
      if (localUtilityListElement.getLookupQualifier().trim().length() > 0) {
        localStringBuffer.append(new StringBuffer(String.valueOf(DB2id.undelimited(localUtilityListElement.getLookupQualifier().trim(), paramString))).append(".").toString());
      }
      localStringBuffer.append(DB2id.undelimited(localUtilityListElement.getLookupName().trim(), paramString));
      // PARTLEVEL appears only when part level is "Y"; the partition is added in parentheses when
      // it is 0 or more, so -1 gives PARTLEVEL alone.
      if (localUtilityListElement.getPartLevel().equals("Y"))
      {
        localStringBuffer.append(" PARTLEVEL");
        if (localUtilityListElement.getPartition() > -1) {
          localStringBuffer.append(new StringBuffer(" (").append(localUtilityListElement.getPartition()).append(")").toString());
        }
      }
      if (localUtilityListElement.getRelatedRI().equals("Y")) {
        localStringBuffer.append(" RI");
      }
      // Related LOB code A, B or L adds ALL, BASE or LOB; any other value adds nothing.
      if (localUtilityListElement.getRelatedLOB().equals("A")) {
        localStringBuffer.append(" ALL");
      } else if (localUtilityListElement.getRelatedLOB().equals("B")) {
        localStringBuffer.append(" BASE");
      } else if (localUtilityListElement.getRelatedLOB().equals("L")) {
        localStringBuffer.append(" LOB");
      }
    }
    localCommonTrace.x(localStringBuffer.toString());
    return localStringBuffer.toString();
  }
  
  /**
   * Runs one utility statement through DSNUTILSExecute with this list's utility id, utility name
   * NONE and commit on. If no connection could be obtained, the statement is not run and the
   * Context carries that exception; freeConnection is called on both paths.
   */
  public Context run(String paramString, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "run");
    localCommonTrace.write(paramString);
    
    Context localContext = new Context(paramRetryable);
    
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() == null)
    {
      DSNUTILSOptions localDSNUTILSOptions = new DSNUTILSOptions();
      localDSNUTILSOptions.setUtilityId(getUtilityId());
      localDSNUTILSOptions.setUtilityName("NONE");
      localDSNUTILSOptions.setUtilityStatement(paramString);
      localDSNUTILSOptions.setCommit(true);
      new DSNUTILSExecute(localContext, localDSNUTILSOptions).run();
    }
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Returns the same shared column array whatever paramObject is.
   */
  public ContainerColumn[] getColumns(Object paramObject)
  {
    return detailColumns;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  public String getCreatedBy()
  {
    return this.createdBy;
  }
  
  public String getModifiedBy()
  {
    return this.modifiedBy;
  }
  
  public String getComment()
  {
    return this.comment;
  }
  
  public void setComment(String paramString)
  {
    // Stores the comment trimmed, so buildCreateSQL and buildAlterSQL write it without surrounding
    // blanks.
    this.comment = paramString.trim();
  }
  
  public Vector getListElements()
  {
    return this.listElements;
  }
  
  public void setListElements(Vector paramVector)
  {
    this.listElements = paramVector;
  }
  
  /**
   * Reports every list as a leaf node.
   */
  public boolean isLeaf()
  {
    return true;
  }
  
  public Icon getIcon(int paramInt)
  {
    // A container instance uses the inherited icon; a single list uses icon 308.
    if (this.isContainer) {
      return super.getIcon(paramInt);
    }
    return DB2MVSObject.loadIcon(308);
  }
  
  /**
   * One row pairing a display string with this class name; getSQLObjectTypes returns the table and
   * getFindObjectTypes returns its first column.
   */
  private static final String[][] stringTable = { { D390StringPool.get(108), "db2_390.UtilityList" } };
  
  public String[][] getSQLObjectTypes()
  {
    return stringTable;
  }
  
  public String[] getFindObjectTypes()
  {
    int i = stringTable.length;
    String[] arrayOfString = new String[i];
    for (int j = 0; j < i; j++) {
      arrayOfString[j] = stringTable[j][0];
    }
    return arrayOfString;
  }
  
  /**
   * Character form of the subsystem delimiter, supplied by CMDef390, as is the escape character
   * below.
   */
  public char getDelimiter()
  {
    return CMDef390.getDelimiter(getSubsystem());
  }
  
  public char getEscCh()
  {
    return CMDef390.getEscCh(getSubsystem());
  }
  
  /**
   * Example: subsystem full name S1 and list L1 give "S1 - L1"; the plugin name and the info-area
   * name reuse it.
   */
  public String getFullName()
  {
    return new StringBuffer(String.valueOf(this.subsystem.getFullName())).append(" - ").append(getName()).toString();
  }
  
  /**
   * Returns one code for a container node and another for a single list.
   */
  public int getPluginObjectType()
  {
    if (isContainer()) {
      return 94;
    }
    return 95;
  }
  
  public String getPluginObjectName()
  {
    return getFullName();
  }
  
  protected void setChanged()
  {
    super.setChanged();
  }
  
  public String getNameForInfoArea()
  {
    return getFullName();
  }
  
  public String getShowRelatedTypeForInfoArea()
  {
    return D390StringPool.get(107);
  }
  
  /**
   * Parallel to getRelatedObjectKeys: the same index pairs a class name with its display key.
   */
  public String[] getRelatedObjectTypes()
  {
    String[] arrayOfString = { "db2_390.UtilityList", "db2_390.UtilityProcedure" };
    return arrayOfString;
  }
  
  public String[] getRelatedObjectKeys()
  {
    String[] arrayOfString = { D390StringPool.get(108), D390StringPool.get(112) };
    return arrayOfString;
  }
  
  /**
   * Delegates to CMDef390, passing this list and its subsystem as the source of the relation.
   */
  public Context getRelatedObjects(String objKey, String objClassName, Vector paramVector, Retryable paramRetryable)
  {
    return CMDef390.getRelatedObjects(objKey, objClassName, paramVector, this.subsystem, this, paramRetryable);
  }
  
  /**
   * Inserts this list and its elements. The self-reference check runs before this method takes its
   * connection, and the list is refused either when the check finds a cycle or when the check
   * itself failed and left an exception. Observers get "CREATE" only if execution left no error.
   */
  public Context create(Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "create()");
    
    Context localContext = new Context(paramRetryable);
    
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    if ((selfReferencing(localContext, delimiter)) || (localContext.getException() != null))
    {
      localCommonTrace.x();
      return localContext;
    }
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    // buildCreateSQL also sets createdBy, modifiedBy and type, so those fields change even if the
    // insert then fails.
    new PrepareExecute(localContext, buildCreateSQL(delimiter)).run();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
    }
    if (!localContext.hasError())
    {
      setChanged();
      notifyObservers("CREATE");
    }
    this.subsystem.freeConnection(localConnection);
    return localContext;
  }
  
  /**
   * Returns the statements for a new list: the UTLIST insert in slot 0, followed by the batched
   * UTLISTE insert when elements exist. Slot 0 is reserved with null first because the header
   * insert needs type, which buildIULESQL returns only after appending the element statement.
   */
  public Vector buildCreateSQL(String paramString)
  {
    Vector localVector = new Vector();
    localVector.addElement(null);
    // Creator and modifier are both the connection's user id, passed through DB2SearchString with
    // the delimiter.
    this.createdBy = DB2id.DB2SearchString(this.subsystem.getConnectionPoolManager().getUserInfo().userid, paramString);
    this.modifiedBy = this.createdBy;
    if (this.listElements != null) {
      this.type = buildIULESQL(localVector, this.listElements, paramString);
    } else {
      this.type = " ";
    }
    // The comment comes from DB2id.DB2Comment and is appended without the delimiters that surround
    // the other values.
    String insertSql = new StringBuffer("INSERT INTO DSNACC.UTLIST (NAME, TYPE, CREATEDBY, MODIFIEDBY, REMARKS) VALUES(").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).append(", ").append(paramString).append(this.type).append(paramString).append(", ").append(paramString).append(this.createdBy).append(paramString).append(", ").append(paramString).append(this.modifiedBy).append(paramString).append(", ").append(DB2id.DB2Comment(getComment(), paramString)).append(")").toString();
    
    localVector.setElementAt(new PrepareStmt(insertSql), 0);
    
    return localVector;
  }
  
  /**
   * Appends one batched parameterised insert holding every element of elements to
   * statements. It returns the list TYPE derived from the elements' object types. Any object
   * type other than TS or IS gives " ". Both TS and IS give "B". Only TS gives "TS" and only IS
   * gives "IS". An empty vector gives " ".
   */
  public String buildIULESQL(Vector statements, Vector elements, String paramString)
  {
    boolean hasTablespace = false;boolean hasIndexspace = false;boolean hasOther = false;
    String listType = " ";
    String insertSql = "INSERT INTO DSNACC.UTLISTE (NAME, SEQUENCE, TYPE, OBJECTTYPE, LOOKUPTYPE, LOOKUPNAME, LOOKUPQUALIFIER, LOOKUPLIST, PARTLEVEL, PARTITION, RI, LOB, COPY) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    // One java.sql.Types code for each of the 13 columns, in order. They must stay aligned with the
    // column list and with the 13 values added per element below.
    int[] columnTypes = new int[13];
    columnTypes[0] = Types.VARCHAR;
    columnTypes[1] = Types.INTEGER;
    columnTypes[2] = Types.CHAR;
    for (int i = 3; i < 8; i++) {
      columnTypes[i] = Types.VARCHAR;
    }
    columnTypes[8] = Types.CHAR;
    columnTypes[9] = Types.SMALLINT;
    for (int i = 10; i < 13; i++) {
      columnTypes[i] = Types.CHAR;
    }
    Vector localVector = new Vector();
    // Each element adds exactly 13 values in column order, so the flat vector holds 13 values per
    // row; two elements give 26.
    for (int j = 0; j < elements.size(); j++)
    {
      UtilityListElement localUtilityListElement = (UtilityListElement)elements.elementAt(j);
      if (localUtilityListElement.getObjectType().equals("TS")) {
        hasTablespace = true;
      } else if (localUtilityListElement.getObjectType().equals("IS")) {
        hasIndexspace = true;
      } else {
        hasOther = true;
      }
      localVector.addElement(getName());
      // SEQUENCE is 1-based and follows vector order, which refreshElements later restores through
      // ORDER BY A.SEQUENCE.
      localVector.addElement(new Integer(j + 1));
      localVector.addElement(localUtilityListElement.getExpressionType());
      localVector.addElement(localUtilityListElement.getObjectType());
      localVector.addElement(localUtilityListElement.getLookupType());
      localVector.addElement(DB2id.undelimited(localUtilityListElement.getLookupName(), paramString));
      localVector.addElement(DB2id.undelimited(localUtilityListElement.getLookupQualifier(), paramString));
      // LOOKUPLIST repeats the lookup name only for LS elements and is null for all others.
      if (localUtilityListElement.getLookupType().equals("LS")) {
        localVector.addElement(DB2id.undelimited(localUtilityListElement.getLookupName(), paramString));
      } else {
        localVector.addElement(null);
      }
      localVector.addElement(localUtilityListElement.getPartLevel());
      // The partition is narrowed to short to match the SMALLINT type in columnTypes[9].
      localVector.addElement(new Short((short)localUtilityListElement.getPartition()));
      localVector.addElement(localUtilityListElement.getRelatedRI());
      localVector.addElement(localUtilityListElement.getRelatedLOB());
      localVector.addElement(localUtilityListElement.getCopy());
    }
    // All rows go into one PrepareStmt that carries the column types and the flat value vector.
    PrepareStmt localPrepareStmt = new PrepareStmt(insertSql);
    localPrepareStmt.setTypes(columnTypes);
    localPrepareStmt.setInserts(localVector);
    statements.addElement(localPrepareStmt);
    if (hasOther) {
      listType = " ";
    } else if ((hasTablespace) && (hasIndexspace)) {
      listType = "B";
    } else if (hasTablespace) {
      listType = "TS";
    } else if (hasIndexspace) {
      listType = "IS";
    }
    return listType;
  }
  
  /**
   * commentChanged means the comment changed and elementsChanged means the elements changed. With
   * neither set, nothing is run and an empty context is returned.
   */
  public Context alter(Retryable paramRetryable, boolean commentChanged, boolean elementsChanged)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "alter()");
    
    Context localContext = new Context(paramRetryable);
    if ((!commentChanged) && (!elementsChanged))
    {
      localCommonTrace.x();
      return localContext;
    }
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    // The reference-cycle check runs only when elements change; a comment-only change skips it.
    if ((elementsChanged) && ((selfReferencing(localContext, delimiter)) || (localContext.getException() != null)))
    {
      localCommonTrace.x();
      return localContext;
    }
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    // buildAlterSQL updates modifiedBy before the statements run.
    new PrepareExecute(localContext, buildAlterSQL(delimiter, commentChanged, elementsChanged)).run();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
    }
    if (!localContext.hasError())
    {
      setChanged();
      notifyObservers("ALTER");
    }
    this.subsystem.freeConnection(localConnection);
    return localContext;
  }
  
  /**
   * Builds the statements for alter in execution order. When elements changed and some exist,
   * every old element row is deleted before the new batch is inserted, so SEQUENCE restarts at 1.
   * When elementsChanged is set but listElements is null or empty, no element statements are added
   * and TYPE is written as " ". The header UPDATE always sets MODIFIEDBY and comes last.
   */
  public Vector buildAlterSQL(String paramString, boolean commentChanged, boolean elementsChanged)
  {
    Vector localVector = new Vector();
    
    String listType = " ";
    if ((elementsChanged) && (this.listElements != null) && (this.listElements.size() != 0))
    {
      String deleteSql = new StringBuffer("DELETE FROM DSNACC.UTLISTE WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString();
      
      localVector.addElement(new PrepareStmt(deleteSql));
      listType = buildIULESQL(localVector, this.listElements, paramString);
    }
    this.modifiedBy = DB2id.DB2SearchString(this.subsystem.getConnectionPoolManager().getUserInfo().userid, paramString);
    
    // Example with delimiter ', user U1, list L1 and only the comment changed: UPDATE
    // DSNACC.UTLIST SET MODIFIEDBY = 'U1', REMARKS = followed by the DB2Comment text, then WHERE
    // NAME = 'L1'.
    StringBuffer localStringBuffer = new StringBuffer(new StringBuffer("UPDATE DSNACC.UTLIST SET MODIFIEDBY = ").append(paramString).append(this.modifiedBy).append(paramString).toString());
    if (elementsChanged) {
      localStringBuffer.append(new StringBuffer(", TYPE = ").append(paramString).append(listType).append(paramString).toString());
    }
    if (commentChanged) {
      localStringBuffer.append(new StringBuffer(", REMARKS = ").append(DB2id.DB2Comment(getComment(), paramString)).toString());
    }
    localStringBuffer.append(new StringBuffer(" WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString());
    
    localVector.addElement(new PrepareStmt(localStringBuffer.toString()));
    
    return localVector;
  }
  
  /**
   * Drops without a Retryable; the cast holds because drop returns a Context.
   */
  public Context delete()
  {
    return (Context)drop(null);
  }
  
  /**
   * Deletes this list only when nothing depends on it. Lists referencing it through LS elements
   * are counted first, then procedures in DSNACC.UTPROCE; a positive count sets a formatted
   * message with this list's name as the exception, and nothing is deleted. Observers get "DELETE"
   * only after the deletes run without error.
   */
  public CommonContext drop(Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "drop()");
    
    Context localContext = new Context(paramRetryable);
    
    String delimiter = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    int referencingLists = getRelatedObjCount(localContext, delimiter, "L");
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      return localContext;
    }
    if (referencingLists > 0)
    {
      Object[] listArgs = new Object[1];
      listArgs[0] = new String(getName());
      String listMessage = MessageFormat.format(D391StringPool.get(1181), listArgs);
      localContext.setException(new Exception(listMessage.toString()));
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    int referencingProcs = getRelatedObjCount(localContext, delimiter, "P");
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    if (referencingProcs > 0)
    {
      Object[] procArgs = new Object[1];
      procArgs[0] = new String(getName());
      String procMessage = MessageFormat.format(D391StringPool.get(1182), procArgs);
      localContext.setException(new Exception(procMessage.toString()));
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    localContext.setSQL(buildDropSQL(delimiter));
    // Runs both statements from buildDropSQL: the element rows first, then the header row.
    new DDLExecute(localContext).run();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      return localContext;
    }
    if (!localContext.hasError())
    {
      setChanged();
      notifyObservers("DELETE");
    }
    this.subsystem.freeConnection(localConnection);
    return localContext;
  }
  
  /**
   * Element rows come first, then the UTLIST row, both matched on this list's name passed through
   * DB2SearchString.
   */
  public String[] buildDropSQL(String paramString)
  {
    String[] arrayOfString = new String[2];
    
    arrayOfString[0] = new StringBuffer("DELETE FROM DSNACC.UTLISTE WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString();
    arrayOfString[1] = new StringBuffer("DELETE FROM DSNACC.UTLIST WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString();
    return arrayOfString;
  }
  
  /**
   * Returns true when following LS references from this list's in-memory elements leads back to
   * its own name, and then also sets a formatted message naming the LS element involved as the
   * Context's exception. Deeper references come from the catalog through getRefLists, loaded once
   * on first need, so they reflect stored lists rather than unsaved edits. A false result with an
   * exception in the Context means the catalog read failed.
   */
  public boolean selfReferencing(Context paramContext, String paramString)
  {
    Hashtable localHashtable = null;
    boolean found = false;
    // With no elements there is nothing to follow and no query runs.
    if ((this.listElements == null) || (this.listElements.size() == 0)) {
      return found;
    }
    for (int i = 0; i < this.listElements.size(); i++)
    {
      UtilityListElement localUtilityListElement = (UtilityListElement)this.listElements.elementAt(i);
      if (localUtilityListElement.getLookupType().equals("LS"))
      {
        Vector queue = new Vector();
        queue.addElement(localUtilityListElement.getLookupName());
        // queue is a breadth-first queue of list names reachable from one LS element, and
        // it grows inside the loop. The walk stops as soon as a match is found.
        for (int j = 0; (j < queue.size()) && (!found); j++)
        {
          String listName = (String)queue.elementAt(j);
          // Example: this list L1 gains element LS L2, and the catalog holds L2 referencing L3 and
          // L3 referencing L1. The queue grows L2, L3, L1, and the match on L1 sets the exception.
          if (listName.equals(getName()))
          {
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = new String(localUtilityListElement.getLookupName());
            String message = MessageFormat.format(D391StringPool.get(1007), arrayOfObject);
            paramContext.setException(new Exception(message));
            found = true;
          }
          if (localHashtable == null)
          {
            localHashtable = getRefLists(paramContext, paramString);
            if (paramContext.getException() != null) {
              return found;
            }
          }
          if (localHashtable.containsKey(listName))
          {
            Vector referenced = (Vector)localHashtable.get(listName);
            for (int k = 0; k < referenced.size(); k++) {
              queue.addElement((String)referenced.elementAt(k));
            }
          }
        }
      }
    }
    return found;
  }
  
  /**
   * Maps each list name to the Vector of list names it references through LS elements, built from
   * one query on its own connection. Example: rows (L1, L2), (L1, L3), (L2, L3) give L1 to [L2,
   * L3] and L2 to [L3]. On failure the map comes back empty or partly filled, with the exception
   * in the Context.
   */
  public Hashtable getRefLists(Context paramContext, String paramString)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getRefLists()");
    Connection localConnection = this.subsystem.getConnection(paramContext);
    if (paramContext.getException() != null)
    {
      localCommonTrace.write(paramContext.getException());
      return new Hashtable();
    }
    paramContext.setSQL(buildRefListSQL(paramString));
    new SQLExecute(paramContext).run();
    if (paramContext.getException() != null)
    {
      localCommonTrace.write(paramContext.getException());
      this.subsystem.freeConnection(localConnection);
      return new Hashtable();
    }
    ResultSet localResultSet = paramContext.getResultSet();
    Hashtable localHashtable = new Hashtable();
    try
    {
      while (localResultSet.next())
      {
        String listName = localResultSet.getString(1).trim();
        String referencedName = localResultSet.getString(2).trim();
        Vector referenced;
        if (localHashtable.containsKey(listName)) {
          referenced = (Vector)localHashtable.get(listName);
        } else {
          referenced = new Vector();
        }
        referenced.addElement(referencedName);
        
        localHashtable.put(listName, referenced);
      }
      paramContext.getStatement().close();
    }
    catch (Exception localException)
    {
      paramContext.setException(localException);
      localCommonTrace.write(paramContext.getException());
      try
      {
        paramContext.getStatement().close();
      }
      catch (SQLException localSQLException)
      {
        localCommonTrace.write(new StringBuffer("SQLException=").append(localSQLException.getErrorCode()).toString());
      }
    }
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x(localHashtable.toString());
    return localHashtable;
  }
  
  /**
   * DISTINCT drops repeated pairs, and the ORDER BY keeps each referenced-name Vector sorted.
   */
  public String buildRefListSQL(String paramString)
  {
    return new StringBuffer("SELECT DISTINCT A.NAME, A.LOOKUPNAME FROM DSNACC.UTLISTE A WHERE A.LOOKUPTYPE = ").append(paramString).append("LS").append(paramString).append(" ORDER BY A.NAME, A.LOOKUPNAME").append(" FOR FETCH ONLY WITH UR").toString();
  }
  
  /**
   * Counts objects that depend on this list. relatedType is "L" for referencing lists or "P" for
   * procedures. If the query fails, 0 is returned and the exception is left in the context, so
   * callers must check the context before trusting 0.
   */
  public int getRelatedObjCount(Context paramContext, String delimiter, String relatedType)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getRelatedObjCount()");
    int count = 0;
    
    paramContext.setSQL(buildRelatedObjSQL(delimiter, relatedType));
    new SQLExecute(paramContext).run();
    if (paramContext.getException() != null)
    {
      localCommonTrace.write(paramContext.getException());
      localCommonTrace.x();
      return count;
    }
    ResultSet localResultSet = paramContext.getResultSet();
    try
    {
      // COUNT(*) gives one row; the loop keeps the value of the last row read.
      while (localResultSet.next()) {
        count = localResultSet.getInt(1);
      }
      paramContext.getStatement().close();
    }
    catch (Exception localException)
    {
      paramContext.setException(localException);
      localCommonTrace.write(paramContext.getException());
      try
      {
        paramContext.getStatement().close();
      }
      catch (SQLException localSQLException)
      {
        localCommonTrace.write(new StringBuffer("SQLException=").append(localSQLException.getErrorCode()).toString());
      }
    }
    localCommonTrace.x(new StringBuffer("related object count ").append(count).toString());
    return count;
  }
  
  /**
   * Builds the count query for getRelatedObjCount: "L" counts LS element rows in DSNACC.UTLISTE
   * whose lookup name is this list, and "P" counts DSNACC.UTPROCE rows whose LISTNAME is this
   * list.
   */
  public String buildRelatedObjSQL(String delimiter, String relatedType)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getRelatedObjCount()");
    StringBuffer localStringBuffer = new StringBuffer("SELECT COUNT(*) FROM ");
    if (relatedType.equals("L")) {
      localStringBuffer.append(new StringBuffer("DSNACC.UTLISTE A WHERE A.LOOKUPTYPE = ").append(delimiter).append("LS").append(delimiter).append(" AND A.LOOKUPNAME = ").append(delimiter).append(DB2id.DB2SearchString(getName(), delimiter)).append(delimiter).toString());
    } else if (relatedType.equals("P")) {
      localStringBuffer.append(new StringBuffer("DSNACC.UTPROCE A WHERE A.LISTNAME = ").append(delimiter).append(DB2id.DB2SearchString(getName(), delimiter)).append(delimiter).toString());
    }
    localStringBuffer.append(" FOR FETCH ONLY WITH UR");
    localCommonTrace.x(localStringBuffer.toString());
    return localStringBuffer.toString();
  }
}
