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
   * These codes are stored in the TYPE column. UL_REFERENCED_LIST and UL_RELATED_LISTS share "L",
   * which is the kind argument to getRelatedObjCount.
   */
  public static final String UL_TABLESPACE = "TS";
  public static final String UL_INDEXSPACE = "IS";
  public static final String UL_BOTH = "B";
  public static final String UL_REFERENCED_LIST = "L";
  public static final String UL_UNKNOWN = " ";
  public static final String UL_RELATED_LISTS = "L";
  public static final String UL_RELATED_PROCEDURES = "P";
  public static final int HT_SIZE = 2;
  public static final Integer HT_UTLISTE = new Integer(0);
  public static final Integer HT_COMMENT = new Integer(1);
  static Class class$navigator$NavObject;
  
  /**
   * The column order must match the indices used in getData.
   */
  private static NavCatalogColumn[] detailColumns = 
  { 
    new NavCatalogColumn(D391StringPool.get(950), class$navigator$NavObject != null ? class$navigator$NavObject : (class$navigator$NavObject = DB2MVSObject.class$("navigator.NavObject")), "name", 18),
    new NavCatalogColumn(D391StringPool.get(951), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "type", 18), 
    new NavCatalogColumn(D391StringPool.get(952), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "createdby", 8), 
    new NavCatalogColumn(D391StringPool.get(953), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "modifiedby", 8), 
    new NavCatalogColumn(D391StringPool.get(954), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "comment", false, 50) 
  };
  
  private Subsystem subsystem;
  private String name;
  private String type;
  private String createdBy;
  private String modifiedBy;
  private String comment;
  private Vector listElements;
  private String utilityId;
  
  public UtilityList(Subsystem subsystem, String paramName)
  {
    super(paramName);
    this.subsystem = subsystem;
    this.isContainer = false;
  }
  
  public UtilityList(Subsystem subsystem, String paramName, String paramString, Vector paramVector)
  {
    super(paramName);
    this.subsystem = subsystem;
    this.comment = paramString;
    this.listElements = paramVector;
    this.isContainer = false;
  }
  
  /**
   * Fills one detail row in the same order as detailColumns. TYPE codes TS, IS and B map to their
   * labels, and any other code, including blank, maps to one fallback label.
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
  
  /**
   * Utility actions are offered according to bits in the subsystem's utility mask. With no
   * subsystem the mask is all ones, so every action is offered. Quiesce is left out for IS and B
   * lists and reorg for B lists. A separator follows only if at least one utility action was
   * added.
   */
  public synchronized NavAction[] getPopupActions()
  {
    long l = 9223372036854775807L;
    if (this.subsystem != null) {
      l = this.subsystem.getUtilities();
    }
    Vector localVector = new Vector();
    boolean bool = false;
    if ((l & 0x4) != 0L)
    {
      localVector.addElement(new ListCopy(D390StringPool.get(131)));
      localVector.addElement(new ListCopy(D390StringPool.get(128), true));
      bool = true;
    }
    if ((l & 0x200) != 0L) {
      if ((!this.type.equals("IS")) && (!this.type.equals("B")))
      {
        localVector.addElement(new ListQuiesce(D390StringPool.get(163)));
        bool = true;
      }
    }
    if ((l & 0x1000) != 0L) {
      if (!this.type.equals("B"))
      {
        localVector.addElement(new ListReorg(D390StringPool.get(173)));
        bool = true;
      }
    }
    if (bool) {
      localVector.addElement(new NavAction());
    }
    localVector.addElement(new ShowStmts(D390StringPool.get(13)));
    localVector.addElement(new NavAction());
    localVector.addElement(new UtilListCreateLike(D390StringPool.get(134)));
    localVector.addElement(new DeleteUtilityObj(D390StringPool.get(136)));
    localVector.addElement(new NavAction());
    ObjectAction localObjectAction = new UtilityListProperties(D390StringPool.get(161));
    localObjectAction.setDefault(true);
    localVector.addElement(localObjectAction);
    localVector.addElement(new NavAction());
    localVector.addElement(new ShowRelated(D390StringPool.get(192)));
    int i = localVector.size();
    NavAction[] arrayOfNavAction = new NavAction[i];
    for (int j = 0; j < i; j++) {
      arrayOfNavAction[j] = ((NavAction)localVector.elementAt(j));
    }
    return arrayOfNavAction;
  }
  
  /**
   * Re-reads this list's row by exact name and overwrites the fields from the first row only. If
   * no row matches, the fields are left as they were.
   */
  public Context refreshDetails(Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "refreshDetails()");
    Context localContext = new Context(paramRetryable);
    
    String rs = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    // The name is wrapped in the subsystem's SQL delimiter, for example A.NAME='L1' when the
    // delimiter is a quote.
    String str = new StringBuffer("A.NAME=").append(rs).append(DB2id.DB2SearchString(getName(), rs)).append(rs).toString();
    NavFilterCriteria localNavFilterCriteria = new NavFilterCriteria(str);
    
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    localContext.setSQL(buildListSQL(rs, null, localNavFilterCriteria));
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
      if (localResultSet.next())
      {
        setName(localResultSet.getString(1));
        this.type = localResultSet.getString(2);
        this.createdBy = localResultSet.getString(3);
        this.modifiedBy = localResultSet.getString(4);
        this.comment = localResultSet.getString(5);
      }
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
   * Runs the SQL already set in paramContext and appends one UtilityList per row. The columns must
   * be NAME, TYPE, CREATEDBY, MODIFIEDBY and REMARKS in that order, as buildListSQL selects them.
   * The caller owns the connection.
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
  
  public Context getChildren(Vector paramVector, NavFilterCriteria paramNavFilterCriteria)
  {
    return getChildren(paramVector, paramNavFilterCriteria, null);
  }
  
  /**
   * Uses the saved prefilter if there is one. Otherwise it first counts the rows, and when the
   * count exceeds a positive filter-count setting it asks the user for a filter before listing.
   */
  public Context getChildren(Vector paramVector, NavFilterCriteria paramNavFilterCriteria, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
    NavFilterCriteria localNavFilterCriteria = getPrefilterCriteria();
    int[] arrayOfInt = new int[1];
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
    
    String rs = this.subsystem.getZParms(localContext).getSQLDELI();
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
      if ((paramRetryable instanceof Navigator)) {
        localNavFilterHandler = new NavFilterHandler(((Navigator)paramRetryable).getFrame());
      } else {
        localNavFilterHandler = new NavFilterHandler();
      }
      localNavFilterCriteria = new NavFilterCriteria(localNavFilterHandler);
      localContext.setSQL(buildListSQL(true, rs, null, localNavFilterCriteria));
      getChildCount(localContext, arrayOfInt);
      if (localContext.getException() != null)
      {
        localCommonTrace.write(localContext.getException());
        this.subsystem.freeConnection(localConnection);
        return localContext;
      }
      ToolsSettings localToolsSettings = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0));
      
      int i = localToolsSettings.getFilterCount();
      // A filter count of 0 or less disables the prompt.
      if ((i > 0) && (arrayOfInt[0] > i))
      {
        localNavFilterCriteria.obtainFilter(this);
      }
    }
    localContext.setSQL(buildListSQL(rs, null, localNavFilterCriteria));
    getChildren(localContext, paramVector);
    
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x();
    return localContext;
  }
  
  public Context findChildren(Vector paramVector, Object paramObject, NavFilterCriteria paramNavFilterCriteria, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "findChildren()");
    
    Context localContext = new Context(paramRetryable);
    
    String str = this.subsystem.getZParms(localContext).getSQLDELI();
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
    localContext.setSQL(buildListSQL(str, paramObject, paramNavFilterCriteria));
    getChildren(localContext, paramVector);
    this.subsystem.freeConnection(localConnection);
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Runs a COUNT query already set in the context and stores the result in paramArrayOfInt[0]. If
   * the query returns no row, the slot keeps its previous value.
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
  
  public String buildListSQL(String paramString, Object paramObject, NavFilterCriteria paramNavFilterCriteria)
  {
    return buildListSQL(false, paramString, paramObject, paramNavFilterCriteria);
  }
  
  /**
   * Builds either the row query (paramBoolean false) or the matching COUNT(*) query (true) from
   * the same FROM and WHERE parts. paramObject picks the relation. null lists all utility lists. A
   * UtilityList lists those whose elements reference it as LS. A UtilityProcedure lists those the
   * procedure uses. The filter criteria, if any, are ANDed on.
   */
  public String buildListSQL(boolean paramBoolean, String paramString, Object paramObject, NavFilterCriteria paramNavFilterCriteria)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "buildListSQL");
    String str5 = "A.NAME, A.TYPE, A.CREATEDBY, A.MODIFIEDBY, A.REMARKS";
    String str2 = null;
    String str6 = null;
    String str1 = null;
    String str3 = null;
    String str7 = null;
    String str8 = null;
    String str4;
    // getSQLPart() is taken from the criteria as given. A null criteria means no user filter part.
    if (paramNavFilterCriteria != null) {
      str4 = paramNavFilterCriteria.getSQLPart();
    } else {
      str4 = null;
    }
    if (paramObject == null)
    {
      str1 = "DSNACC.UTLIST A";
      str2 = str1;
      str3 = null;
      str6 = str3;
    }
    else if ((paramObject instanceof UtilityList))
    {
      str1 = "DSNACC.UTLIST A, DSNACC.UTLISTE B";
      str2 = str1;
      str3 = new StringBuffer("A.NAME=B.NAME AND B.LOOKUPTYPE=").append(paramString).append("LS").append(paramString).append(" AND ").append("B.LOOKUPNAME=").append(paramString).append(DB2id.DB2SearchString(((NavObject)paramObject).getName(), paramString)).append(paramString).toString();
      
      str6 = str3;
    }
    else if ((paramObject instanceof UtilityProcedure))
    {
      str1 = "DSNACC.UTLIST A, DSNACC.UTPROCE B";
      str2 = str1;
      // The procedure name goes through DB2id.undelimited here, while the list branch above uses
      // DB2id.DB2SearchString.
      str3 = new StringBuffer("A.NAME=B.LISTNAME AND B.NAME=").append(paramString).append(DB2id.undelimited(((NavObject)paramObject).getName(), paramString)).append(paramString).toString();
      
      str6 = str3;
    }
    // Each part is wrapped in parentheses before being joined with AND. An OR inside a filter
    // therefore cannot bind across the join condition.
    if (str6 != null) {
      str6 = new StringBuffer("(").append(str6).append(")").toString();
    }
    if (str3 != null) {
      str3 = new StringBuffer("(").append(str3).append(")").toString();
    }
    if (str4 != null) {
      str4 = new StringBuffer("(").append(str4).append(")").toString();
    }
    if (str7 == null) {
      if ((str6 == null) && (str4 == null)) {
        // The four branches cover each combination of a present or absent join condition and
        // filter. FOR FETCH ONLY WITH UR makes the cursor read-only with uncommitted read.
        str7 = new StringBuffer("SELECT ").append(str5).append(" FROM ").append(str2).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((str6 == null) && (str4 != null)) {
        str7 = new StringBuffer("SELECT ").append(str5).append(" FROM ").append(str2).append(" WHERE ").append(str4).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((str6 != null) && (str4 == null)) {
        str7 = new StringBuffer("SELECT ").append(str5).append(" FROM ").append(str2).append(" WHERE ").append(str6).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((str6 != null) && (str4 != null)) {
        str7 = new StringBuffer("SELECT ").append(str5).append(" FROM ").append(str2).append(" WHERE ").append(str6).append(" AND ").append(str4).append(" FOR FETCH ONLY WITH UR").toString();
      }
    }
    if (str8 == null) {
      if ((str3 == null) && (str4 == null)) {
        str8 = new StringBuffer("SELECT COUNT(*) FROM ").append(str1).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((str3 == null) && (str4 != null)) {
        str8 = new StringBuffer("SELECT COUNT(*) FROM ").append(str1).append(" WHERE ").append(str4).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((str3 != null) && (str4 == null)) {
        str8 = new StringBuffer("SELECT COUNT(*) FROM ").append(str1).append(" WHERE ").append(str3).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((str3 != null) && (str4 != null)) {
        str8 = new StringBuffer("SELECT COUNT(*) FROM ").append(str1).append(" WHERE ").append(str3).append(" AND ").append(str4).append(" FOR FETCH ONLY WITH UR").toString();
      }
    }
    if (paramBoolean)
    {
      localCommonTrace.x(str8);
      return str8;
    }
    localCommonTrace.x(str7);
    return str7;
  }
  
  public Context getObjectsByName(Vector paramVector, String paramString, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getObjectsByName");
    
    Context localContext = new Context(paramRetryable);
    
    String rs = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    String str = new StringBuffer("A.NAME=").append(rs).append(DB2id.DB2SearchString(paramString, rs)).append(rs).toString();
    NavFilterCriteria localNavFilterCriteria = new NavFilterCriteria(str);
    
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
   * Reloads this list's elements in SEQUENCE order. listElements is replaced only after every row
   * has been read, so a failure part way keeps the previous elements. A null in a trimmed column
   * throws, and that is caught and recorded in the context.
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
    String rs = localZParms.getSQLDELI();
    String str = localZParms.getSQLEscape();
    Connection localConnection = this.subsystem.getConnection(localContext);
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    localContext.setSQL(buildListListElementSQL(rs));
    new SQLExecute(localContext).run();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    ResultSet localResultSet = localContext.getResultSet();
    Vector localVector = new Vector();
    try
    {
      while (localResultSet.next())
      {
        UtilityListElement localUtilityListElement = new UtilityListElement(this);
        localUtilityListElement.setExpressionType(localResultSet.getString(1));
        localUtilityListElement.setObjectType(localResultSet.getString(2).trim());
        localUtilityListElement.setLookupType(localResultSet.getString(3).trim());
        // Lookup names and qualifiers are converted with the subsystem's SQL escape character
        // rather than its delimiter.
        localUtilityListElement.setLookupName(DB2id.DB2String(localResultSet.getString(4).trim(), str));
        localUtilityListElement.setLookupQualifier(DB2id.DB2String(localResultSet.getString(5).trim(), str));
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
  
  public String buildListListElementSQL(String paramString)
  {
    return new StringBuffer("SELECT A.TYPE, A.OBJECTTYPE, A.LOOKUPTYPE, A.LOOKUPNAME, A.LOOKUPQUALIFIER, A.PARTLEVEL, A.PARTITION, A.LOB, A.RI, A.COPY, A.SEQUENCE FROM DSNACC.UTLISTE A WHERE A.NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).append(" ORDER BY A.SEQUENCE").append(" FOR FETCH ONLY WITH UR").toString();
  }
  
  /**
   * A null array means this list's own statements. An empty array, or one whose names are all
   * processed to nothing, adds nothing and returns a fresh context.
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
   * Loads the elements on demand. It emits the definitions of all referenced lists first, then
   * this list's own LISTDEF last, so that references are defined before use.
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
    String str = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      localCommonTrace.x();
      return localContext;
    }
    paramVector.addElement(buildStatement(str));
    
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Expands a set of list names into LISTDEF statements, including every list they reference
   * through LS elements, however deeply nested. The result is ordered so that a list is always
   * defined before any list that uses it. paramVector1 is used as a work queue and grows while it
   * is walked, so the caller's vector comes back with the nested names appended. Each distinct
   * name is read from the catalog only once.
   */
  public static Context getStatements(Vector paramVector1, Vector paramVector2, Subsystem paramSubsystem, Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace("UtilityList", "getStatements()");
    Context localContext = new Context(paramRetryable);
    
    Hashtable localHashtable = new Hashtable();
    Vector localVector1 = new Vector();
    // The bound is re-read each pass because names are appended inside the loop. Example: A refs B
    // and C, and C refs B. Queue [A] grows to [A,B,C,B]. The statements are A@0, B@1, C@2. The
    // second B moves B's statement to slot 3 and nulls slot 1. The reverse walk then emits B, C,
    // A.
    for (int i = 0; i < paramVector1.size(); i++)
    {
      String str1 = ((String)paramVector1.elementAt(i)).trim();
      if (!localHashtable.containsKey(str1))
      {
        UtilityList localUtilityList = new UtilityList(paramSubsystem, str1);
        localContext = localUtilityList.refreshElements(paramRetryable);
        if (localContext.getException() != null)
        {
          localCommonTrace.write(localContext.getException());
          localCommonTrace.x();
          return localContext;
        }
        String str2 = paramSubsystem.getZParms(localContext).getSQLDELI();
        if (localContext.getException() != null)
        {
          localCommonTrace.write(localContext.getException());
          localCommonTrace.x();
          return localContext;
        }
        localVector1.addElement(localUtilityList.buildStatement(str2));
        localHashtable.put(str1, new Integer(localVector1.size() - 1));
        
        Vector localVector3 = localUtilityList.getListElements();
        for (int j = 0; j < localVector3.size(); j++)
        {
          UtilityListElement localUtilityListElement = (UtilityListElement)localVector3.elementAt(j);
          if (localUtilityListElement.getLookupType().equals("LS")) {
            paramVector1.addElement(localUtilityListElement.getLookupName().trim());
          }
        }
      }
      else
      {
        // A name seen again has its statement moved to the end and its old slot nulled, so that
        // after reversal it lands ahead of the latest list that referred to it. Its children are
        // not queued again, which keeps repeated names from looping.
        int k = ((Integer)localHashtable.get(str1)).intValue();
        
        String str3 = (String)localVector1.elementAt(k);
        localVector1.addElement(str3);
        localVector1.setElementAt(null, k);
        localHashtable.put(str1, new Integer(localVector1.size() - 1));
      }
    }
    // Walks backwards because referenced lists were queued after their users. Nulled slots are the
    // moved duplicates and are skipped.
    for (int i = localVector1.size() - 1; i > -1; i--) {
      if ((String)localVector1.elementAt(i) != null) {
        paramVector2.addElement(localVector1.elementAt(i));
      }
    }
    localCommonTrace.x();
    return localContext;
  }
  
  /**
   * Renders the elements as one LISTDEF utility statement. Example: one element with type I,
   * object TS, lookup DB, an empty qualifier, name DB1 and part level N gives "LISTDEF L1 INCLUDE
   * TABLESPACES DATABASE DB1". listElements must already be loaded.
   */
  public String buildStatement(String paramString)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "buildStatement()");
    
    StringBuffer localStringBuffer = new StringBuffer(new StringBuffer("LISTDEF ").append(getName().trim()).toString());
    for (int i = 0; i < this.listElements.size(); i++)
    {
      UtilityListElement localUtilityListElement = (UtilityListElement)this.listElements.elementAt(i);
      if (localUtilityListElement.getExpressionType().equals("I")) {
        localStringBuffer.append(" INCLUDE");
      } else {
        localStringBuffer.append(" EXCLUDE");
      }
      if (localUtilityListElement.getObjectType().equals("TS"))
      {
        localStringBuffer.append(" TABLESPACES");
      }
      else if (localUtilityListElement.getObjectType().equals("IS"))
      {
        localStringBuffer.append(" INDEXSPACES");
        // COPY YES or NO is emitted only for index-space elements. Any other copy value adds
        // nothing.
        if (localUtilityListElement.getCopy().equals("Y")) {
          localStringBuffer.append(" COPY YES");
        } else if (localUtilityListElement.getCopy().equals("N")) {
          localStringBuffer.append(" COPY NO");
        }
      }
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
      // A blank qualifier is omitted, so the name is written unqualified.
      if (localUtilityListElement.getLookupQualifier().trim().length() > 0) {
        localStringBuffer.append(new StringBuffer(String.valueOf(DB2id.undelimited(localUtilityListElement.getLookupQualifier().trim(), paramString))).append(".").toString());
      }
      localStringBuffer.append(DB2id.undelimited(localUtilityListElement.getLookupName().trim(), paramString));
      if (localUtilityListElement.getPartLevel().equals("Y"))
      {
        localStringBuffer.append(" PARTLEVEL");
        // A negative partition means PARTLEVEL with no partition number.
        if (localUtilityListElement.getPartition() > -1) {
          localStringBuffer.append(new StringBuffer(" (").append(localUtilityListElement.getPartition()).append(")").toString());
        }
      }
      if (localUtilityListElement.getRelatedRI().equals("Y")) {
        localStringBuffer.append(" RI");
      }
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
   * Runs one utility statement through DSNUTILS under this list's utility id, with utility name
   * NONE and commit on. No DSNUTILS call is made if the connection fails.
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
  
  /**
   * The comment is stored trimmed. A null argument throws.
   */
  public void setComment(String paramString)
  {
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
  
  public boolean isLeaf()
  {
    return true;
  }
  
  public Icon getIcon(int paramInt)
  {
    if (this.isContainer) {
      return super.getIcon(paramInt);
    }
    return DB2MVSObject.loadIcon(308);
  }
  
  private static final String[][] stringTable = { { D390StringPool.get(108), "db2_390.UtilityList" } };
  
  public String[][] getSQLObjectTypes()
  {
    return stringTable;
  }
  
  /**
   * Returns the display label of each entry in stringTable, in table order.
   */
  public String[] getFindObjectTypes()
  {
    int i = stringTable.length;
    String[] arrayOfString = new String[i];
    for (int j = 0; j < i; j++) {
      arrayOfString[j] = stringTable[j][0];
    }
    return arrayOfString;
  }
  
  public char getDelimiter()
  {
    return CMDef390.getDelimiter(getSubsystem());
  }
  
  public char getEscCh()
  {
    return CMDef390.getEscCh(getSubsystem());
  }
  
  public String getFullName()
  {
    return new StringBuffer(String.valueOf(this.subsystem.getFullName())).append(" - ").append(getName()).toString();
  }
  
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
  
  public Context getRelatedObjects(String paramString1, String paramString2, Vector paramVector, Retryable paramRetryable)
  {
    return CMDef390.getRelatedObjects(paramString1, paramString2, paramVector, this.subsystem, this, paramRetryable);
  }
  
  public Context create(Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "create()");
    
    Context localContext = new Context(paramRetryable);
    
    String str = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    // A self-referencing definition is rejected before any connection is taken. selfReferencing
    // has already put the message in the context.
    if ((selfReferencing(localContext, str)) || (localContext.getException() != null))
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
    new PrepareExecute(localContext, buildCreateSQL(str)).run();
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
   * Returns the statements that create this list. Slot 0 is reserved with null first so that the
   * UTLIST header insert runs before the UTLISTE element inserts that buildIULESQL appends. The
   * header is only filled in after TYPE has been derived from the elements.
   */
  public Vector buildCreateSQL(String paramString)
  {
    Vector localVector = new Vector();
    localVector.addElement(null);
    // Creator and modifier are both the current connection's user id, stored as a search string.
    // They are written into the fields as well as the SQL.
    this.createdBy = DB2id.DB2SearchString(this.subsystem.getConnectionPoolManager().getUserInfo().userid, paramString);
    this.modifiedBy = this.createdBy;
    if (this.listElements != null) {
      this.type = buildIULESQL(localVector, this.listElements, paramString);
    } else {
      // With no element vector at all, TYPE is the blank unknown code " ".
      this.type = " ";
    }
    String str = new StringBuffer("INSERT INTO DSNACC.UTLIST (NAME, TYPE, CREATEDBY, MODIFIEDBY, REMARKS) VALUES(").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).append(", ").append(paramString).append(this.type).append(paramString).append(", ").append(paramString).append(this.createdBy).append(paramString).append(", ").append(paramString).append(this.modifiedBy).append(paramString).append(", ").append(DB2id.DB2Comment(getComment(), paramString)).append(")").toString();
    
    localVector.setElementAt(new PrepareStmt(str), 0);
    
    return localVector;
  }
  
  /**
   * Appends one batched parameterised insert holding every element of paramVector2 to
   * paramVector1. It returns the list TYPE derived from the elements' object types. Any object
   * type other than TS or IS gives " ". Both TS and IS give "B". Only TS gives "TS" and only IS
   * gives "IS". An empty vector gives " ".
   */
  public String buildIULESQL(Vector paramVector1, Vector paramVector2, String paramString)
  {
    boolean bool1 = false;boolean bool2 = false;boolean bool3 = false;
    String str1 = " ";
    String str2 = "INSERT INTO DSNACC.UTLISTE (NAME, SEQUENCE, TYPE, OBJECTTYPE, LOOKUPTYPE, LOOKUPNAME, LOOKUPQUALIFIER, LOOKUPLIST, PARTLEVEL, PARTITION, RI, LOB, COPY) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    // These are java.sql.Types codes, one for each of the 13 columns in order: VARCHAR(12),
    // INTEGER(4), CHAR(1), SMALLINT(5). They must stay aligned with the column list and with the
    // 13 values added per element below.
    int[] arrayOfInt = new int[13];
    arrayOfInt[0] = 12;
    arrayOfInt[1] = 4;
    arrayOfInt[2] = 1;
    for (int i = 3; i < 8; i++) {
      arrayOfInt[i] = 12;
    }
    arrayOfInt[8] = 1;
    arrayOfInt[9] = 5;
    for (int i = 10; i < 13; i++) {
      arrayOfInt[i] = 1;
    }
    Vector localVector = new Vector();
    for (int j = 0; j < paramVector2.size(); j++)
    {
      UtilityListElement localUtilityListElement = (UtilityListElement)paramVector2.elementAt(j);
      if (localUtilityListElement.getObjectType().equals("TS")) {
        bool1 = true;
      } else if (localUtilityListElement.getObjectType().equals("IS")) {
        bool2 = true;
      } else {
        bool3 = true;
      }
      localVector.addElement(getName());
      // SEQUENCE is 1-based and follows the vector order. buildListListElementSQL reads the
      // elements back ORDER BY SEQUENCE, so order survives a round trip.
      localVector.addElement(new Integer(j + 1));
      localVector.addElement(localUtilityListElement.getExpressionType());
      localVector.addElement(localUtilityListElement.getObjectType());
      localVector.addElement(localUtilityListElement.getLookupType());
      localVector.addElement(DB2id.undelimited(localUtilityListElement.getLookupName(), paramString));
      localVector.addElement(DB2id.undelimited(localUtilityListElement.getLookupQualifier(), paramString));
      // LOOKUPLIST repeats the lookup name only for LS elements and is null for every other lookup
      // type.
      if (localUtilityListElement.getLookupType().equals("LS")) {
        localVector.addElement(DB2id.undelimited(localUtilityListElement.getLookupName(), paramString));
      } else {
        localVector.addElement(null);
      }
      localVector.addElement(localUtilityListElement.getPartLevel());
      // The partition is narrowed to short for the SMALLINT column. Values outside the short range
      // wrap.
      localVector.addElement(new Short((short)localUtilityListElement.getPartition()));
      localVector.addElement(localUtilityListElement.getRelatedRI());
      localVector.addElement(localUtilityListElement.getRelatedLOB());
      localVector.addElement(localUtilityListElement.getCopy());
    }
    PrepareStmt localPrepareStmt = new PrepareStmt(str2);
    localPrepareStmt.setTypes(arrayOfInt);
    localPrepareStmt.setInserts(localVector);
    paramVector1.addElement(localPrepareStmt);
    if (bool3) {
      str1 = " ";
    } else if ((bool1) && (bool2)) {
      str1 = "B";
    } else if (bool1) {
      str1 = "TS";
    } else if (bool2) {
      str1 = "IS";
    }
    return str1;
  }
  
  /**
   * paramBoolean1 means the comment changed and paramBoolean2 means the elements changed. With
   * neither set, nothing is run and an empty context is returned.
   */
  public Context alter(Retryable paramRetryable, boolean paramBoolean1, boolean paramBoolean2)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "alter()");
    
    Context localContext = new Context(paramRetryable);
    if ((!paramBoolean1) && (!paramBoolean2))
    {
      localCommonTrace.x();
      return localContext;
    }
    String str = this.subsystem.getZParms(localContext).getSQLDELI();
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      return localContext;
    }
    // The cycle check only runs when the elements change, since a comment-only alter cannot add
    // references.
    if ((paramBoolean2) && ((selfReferencing(localContext, str)) || (localContext.getException() != null)))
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
    new PrepareExecute(localContext, buildAlterSQL(str, paramBoolean1, paramBoolean2)).run();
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
   * Returns the statements for an alter. When the elements changed and the list is non-empty, all
   * existing UTLISTE rows for this name are deleted and the whole list is reinserted with fresh
   * sequence numbers. The delete must precede the inserts. MODIFIEDBY is always updated. TYPE is
   * set only when the elements changed and REMARKS only when the comment changed.
   */
  public Vector buildAlterSQL(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    Vector localVector = new Vector();
    
    String str4 = " ";
    if ((paramBoolean2) && (this.listElements != null) && (this.listElements.size() != 0))
    {
      String str1 = new StringBuffer("DELETE FROM DSNACC.UTLISTE WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString();
      
      localVector.addElement(new PrepareStmt(str1));
      str4 = buildIULESQL(localVector, this.listElements, paramString);
    }
    this.modifiedBy = DB2id.DB2SearchString(this.subsystem.getConnectionPoolManager().getUserInfo().userid, paramString);
    
    StringBuffer localStringBuffer = new StringBuffer(new StringBuffer("UPDATE DSNACC.UTLIST SET MODIFIEDBY = ").append(paramString).append(this.modifiedBy).append(paramString).toString());
    if (paramBoolean2) {
      localStringBuffer.append(new StringBuffer(", TYPE = ").append(paramString).append(str4).append(paramString).toString());
    }
    if (paramBoolean1) {
      localStringBuffer.append(new StringBuffer(", REMARKS = ").append(DB2id.DB2Comment(getComment(), paramString)).toString());
    }
    localStringBuffer.append(new StringBuffer(" WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString());
    
    localVector.addElement(new PrepareStmt(localStringBuffer.toString()));
    
    return localVector;
  }
  
  public Context delete()
  {
    return (Context)drop(null);
  }
  
  /**
   * Refuses to drop while another utility list references this one as LS, or while a utility
   * procedure uses it. In either case a formatted message is returned in the context and nothing
   * is deleted.
   */
  public CommonContext drop(Retryable paramRetryable)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "drop()");
    
    Context localContext = new Context(paramRetryable);
    
    String str = this.subsystem.getZParms(localContext).getSQLDELI();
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
    int i = getRelatedObjCount(localContext, str, "L");
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      return localContext;
    }
    if (i > 0)
    {
      Object[] arrayOfObject1 = new Object[1];
      arrayOfObject1[0] = new String(getName());
      String str1 = MessageFormat.format(D391StringPool.get(1181), arrayOfObject1);
      localContext.setException(new Exception(str1.toString()));
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    int j = getRelatedObjCount(localContext, str, "P");
    if (localContext.getException() != null)
    {
      localCommonTrace.write(localContext.getException());
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    if (j > 0)
    {
      Object[] arrayOfObject2 = new Object[1];
      arrayOfObject2[0] = new String(getName());
      String str2 = MessageFormat.format(D391StringPool.get(1182), arrayOfObject2);
      localContext.setException(new Exception(str2.toString()));
      this.subsystem.freeConnection(localConnection);
      localCommonTrace.x();
      return localContext;
    }
    localContext.setSQL(buildDropSQL(str));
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
   * The element rows are deleted before the list row, both matched by this list's name.
   */
  public String[] buildDropSQL(String paramString)
  {
    String[] arrayOfString = new String[2];
    
    arrayOfString[0] = new StringBuffer("DELETE FROM DSNACC.UTLISTE WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString();
    arrayOfString[1] = new StringBuffer("DELETE FROM DSNACC.UTLIST WHERE NAME = ").append(paramString).append(DB2id.DB2SearchString(getName(), paramString)).append(paramString).toString();
    return arrayOfString;
  }
  
  /**
   * Returns true, and puts a formatted message in the context, when following LS references from
   * this list's elements leads back to this list's own name. The comparison is exact string
   * equality against getName(). An empty or null element list is never self-referencing.
   */
  public boolean selfReferencing(Context paramContext, String paramString)
  {
    Hashtable localHashtable = null;
    boolean bool = false;
    if ((this.listElements == null) || (this.listElements.size() == 0)) {
      return bool;
    }
    for (int i = 0; i < this.listElements.size(); i++)
    {
      UtilityListElement localUtilityListElement = (UtilityListElement)this.listElements.elementAt(i);
      if (localUtilityListElement.getLookupType().equals("LS"))
      {
        Vector localVector1 = new Vector();
        localVector1.addElement(localUtilityListElement.getLookupName());
        // localVector1 is a breadth-first queue of list names reachable from one LS element, and
        // it grows inside the loop. The walk stops as soon as a match is found.
        for (int j = 0; (j < localVector1.size()) && (!bool); j++)
        {
          String str = (String)localVector1.elementAt(j);
          if (str.equals(getName()))
          {
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = new String(localUtilityListElement.getLookupName());
            String str1 = MessageFormat.format(D391StringPool.get(1007), arrayOfObject);
            paramContext.setException(new Exception(str1));
            bool = true;
          }
          // The whole reference map is read once, lazily, and only if some element is an LS
          // lookup. On a read failure the exception stays in the context and the result so far is
          // returned.
          if (localHashtable == null)
          {
            localHashtable = getRefLists(paramContext, paramString);
            if (paramContext.getException() != null) {
              return bool;
            }
          }
          if (localHashtable.containsKey(str))
          {
            Vector localVector2 = (Vector)localHashtable.get(str);
            for (int k = 0; k < localVector2.size(); k++) {
              localVector1.addElement((String)localVector2.elementAt(k));
            }
          }
        }
      }
    }
    return bool;
  }
  
  /**
   * Builds a map from each list name to the names of lists it references through LS elements. Each
   * value vector is filled in LOOKUPNAME order because of the query's ORDER BY. On a connection or
   * SQL failure an empty map is returned and the exception is left in the context.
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
        String str2 = localResultSet.getString(1).trim();
        String str1 = localResultSet.getString(2).trim();
        Vector localVector1;
        if (localHashtable.containsKey(str2)) {
          localVector1 = (Vector)localHashtable.get(str2);
        } else {
          localVector1 = new Vector();
        }
        localVector1.addElement(str1);
        
        localHashtable.put(str2, localVector1);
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
  
  public String buildRefListSQL(String paramString)
  {
    return new StringBuffer("SELECT DISTINCT A.NAME, A.LOOKUPNAME FROM DSNACC.UTLISTE A WHERE A.LOOKUPTYPE = ").append(paramString).append("LS").append(paramString).append(" ORDER BY A.NAME, A.LOOKUPNAME").append(" FOR FETCH ONLY WITH UR").toString();
  }
  
  /**
   * Counts objects that depend on this list. paramString2 is "L" for referencing lists or "P" for
   * procedures. If the query fails, 0 is returned and the exception is left in the context, so
   * callers must check the context before trusting 0.
   */
  public int getRelatedObjCount(Context paramContext, String paramString1, String paramString2)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getRelatedObjCount()");
    int i = 0;
    
    paramContext.setSQL(buildRelatedObjSQL(paramString1, paramString2));
    new SQLExecute(paramContext).run();
    if (paramContext.getException() != null)
    {
      localCommonTrace.write(paramContext.getException());
      localCommonTrace.x();
      return i;
    }
    ResultSet localResultSet = paramContext.getResultSet();
    try
    {
      // COUNT(*) yields a single row, so the last value read is the count.
      while (localResultSet.next()) {
        i = localResultSet.getInt(1);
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
    localCommonTrace.x(new StringBuffer("related object count ").append(i).toString());
    return i;
  }
  
  public String buildRelatedObjSQL(String paramString1, String paramString2)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getRelatedObjCount()");
    StringBuffer localStringBuffer = new StringBuffer("SELECT COUNT(*) FROM ");
    if (paramString2.equals("L")) {
      localStringBuffer.append(new StringBuffer("DSNACC.UTLISTE A WHERE A.LOOKUPTYPE = ").append(paramString1).append("LS").append(paramString1).append(" AND A.LOOKUPNAME = ").append(paramString1).append(DB2id.DB2SearchString(getName(), paramString1)).append(paramString1).toString());
    } else if (paramString2.equals("P")) {
      localStringBuffer.append(new StringBuffer("DSNACC.UTPROCE A WHERE A.LISTNAME = ").append(paramString1).append(DB2id.DB2SearchString(getName(), paramString1)).append(paramString1).toString());
    }
    localStringBuffer.append(" FOR FETCH ONLY WITH UR");
    localCommonTrace.x(localStringBuffer.toString());
    return localStringBuffer.toString();
  }
}
