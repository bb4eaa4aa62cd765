/*
 * Represents one package from the database catalog as a leaf in the navigator tree, with its
 * properties held as fields and shown as twelve detail columns. obtainDetails reads one row of
 * SysCat.Packages and passes it through the setters. For explain level "P" it also sums the total
 * cost from an EXPLAIN_STATEMENT table; for any other level the cost is zero. Some setters derive
 * display text and integer sort keys from raw codes and the bind timestamp. getDetailHeadings,
 * getCatalogColumns, getDetailStrings, getDetailSortObjects and getDisplayData all use the same
 * column order. Several getters call the inherited details() before returning a field.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.Context;
import common.SQLExecute;
import common.ScheduleDate;

import explain.VEExplainableStmtsView;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.PluginInfoInterface;

/**
 *  A class representing a package stored in the UDB catalog.
 *  Packages are leaf objects.
 */
 

public class Package extends DB2UDBObject implements PluginInfoInterface, LocateInterface {

  /**
   * Class objects for the catalog column types, shared by all instances and filled lazily by
   * getCatalogColumns through classForName.
   */
  static Class navObjectClass;
  static Class stringClass;
  static Class integerClass;
  static Class dateFormatClass;
  static Class doubleClass;

  // instance data

  private String packageName;
  private String schemaName;
  private Database database;

  /**
   * obtainDetails replaces this with a new empty Vector of capacity 18, and finalize empties it.
   */
  private Vector attributes;

  // Properties from stored info
  private String boundBy;
  private String valid;
  private String uniqueId;
  private int totalSect;
  private String format;
  private String isolation;
  /**
   * Display text for the isolation code, chosen by setIsolation; it keeps its previous value for
   * any code other than RR, RS, UR or CS.
   */
  private String isolationString;
  private String blockingString;
  private double totalCost;
  private String definer;
  private String blocking;
  private String langLevel;
  private String funcPath;
  private int queryOpt;
  private String explainLevel;
  private String explainMode;
  private String explainSnapshot;
  private String sqlWarn;
  private String explicitBindTime;
  private java.sql.Timestamp lastBindTime;
  private String lastBindTimeTime;
  private String lastBindTimeDate;
  /**
   * Integer sort keys computed by setLastBindTime and used as columns 5 and 6 of
   * getDetailSortObjects; they stay null until a bind time is set.
   */
  private Integer iLastBindTimeTime;
  private Integer iLastBindTimeDate;
  private int codePage;
  private String remarks;

  // tree name

  private static final String treeName = NavStringPool.get(110);

  // display strings and column headings for details

  private static final String yesString = NavStringPool.get(363);
  private static final String noString = NavStringPool.get(364);
  private static final String amString = NavStringPool.get(946);
  private static final String pmString = NavStringPool.get(952);
  private static final String allString = NavStringPool.get(18);
  private static final String rebindNeededString = NavStringPool.get(955);
  /**
   * Column headings; their order must match the indexes used by the detail, sort and display
   * arrays and by getCatalogColumns.
   */
  private static final String nameString = NavStringPool.get(268);
  private static final String packageCreatorString = NavStringPool.get(945);
  private static final String explainSnapshotString = NavStringPool.get(959);
  private static final String binderString = NavStringPool.get(960);
  private static final String numberOfSectionsString= NavStringPool.get(948);
  private static final String lastBindDateString = NavStringPool.get(958);
  private static final String lastBindTimeString = NavStringPool.get(964);
  private static final String validString = NavStringPool.get(949);
  private static final String totalCostString = NavStringPool.get(951);
  private static final String optimizationClassString = NavStringPool.get(954);
  private static final String isolationLevelString = NavStringPool.get(953);
  private static final String cursorBlockingString = NavStringPool.get(961);

  // public constructor

  public Package(String packageName, String schemaName, Database database) {
    // A package built with an explicit schema is always marked defined, and its details are marked
    // as not yet fetched.
    this.packageName = packageName;
    this.schemaName = schemaName;
    this.isDefined = true;
    this.database = database;
    setFormalName(treeName);
    gotDetails = false;
  }

 
  // public constructor; none specified schema name

  public Package(String packageName, Database database) {
    this.packageName = packageName;
    this.database = database;
    this.schemaName = "NULLID";   // until defined otherwise need a none null parameter
    setFormalName(treeName);
    gotDetails = false;
    // A name of "Dummy" in any letter case, or an empty name, marks the package as undefined; for
    // example "dummy" gives isDefined false. packageName must not be null, since methods are
    // called on it.
    if (packageName.equalsIgnoreCase("Dummy") || packageName.length() == 0) {
      isDefined = false;
    } else {
      isDefined = true;
    }
  }


  // internal default constructor

  public Package() {
    // Name, schema and database stay null here until setName and setDatabase fill them.
    super();
    gotDetails = false;
    setFormalName(treeName);
  } 


  // finalize

  public void finalize() {

    // Drops references so the referenced objects are no longer held by this instance; the
    // attribute vector is emptied first if present.
    packageName = null;
    schemaName = null;
    database = null;
    if (attributes != null) {
      attributes.removeAllElements();
    }
    attributes = null;
    isolation = null;
    format = null;
    uniqueId = null;
    valid = null;
    boundBy = null;
    langLevel = null;
    blocking = null;
    definer = null;
    isolationString = null;
    sqlWarn = null;
    explainSnapshot = null;
    explainMode = null;
    explainLevel = null;
    funcPath = null;
    lastBindTimeDate = null;
    lastBindTimeTime = null;
    explicitBindTime = null;
    lastBindTime = null;
    iLastBindTimeDate = null;
    iLastBindTimeTime = null;
    remarks = null;

    // Anything thrown by the superclass finalizer is swallowed, so clearing the fields above is
    // never undone by an exception.
    try {
      super.finalize();
    } catch (Throwable e) {
      // ignore
    }
  }


  // setDatabase - for internal use only

  public void setDatabase(Database database) {
    this.database = database;
  }


  // getDetailHeadings

  public String[] getDetailHeadings() {

    // Twelve headings in the fixed order that index 0 to 11 of getDetailStrings,
    // getDetailSortObjects and getDisplayData follow.
    return new String[] {nameString, packageCreatorString, explainSnapshotString,
                           binderString, numberOfSectionsString, lastBindDateString, 
                           lastBindTimeString, validString, totalCostString,
                           optimizationClassString, isolationLevelString, cursorBlockingString};
  }


  // getDetailStrings

  public String[] getDetailStrings() {

    // Slot i holds the text for heading i of getDetailHeadings.
    String[] details = new String[12];

    details[0] = getName();
    details[1] = getSchemaName();
    // The explain snapshot and valid flags are single-character codes turned into words by
    // convertCharToString.
    details[2] = convertCharToString(getExplainSnapshot());
    details[3] = getBoundBy();
    details[4] = String.valueOf(getTotalSect());
    details[5] = getLastBindTimeDate();
    details[6] = getLastBindTimeTime();
    details[7] = convertCharToString(getValid());
    try {
      // Formats the cost with at most two decimals in the default locale; for example 1234.5678
      // becomes "1,234.57" under US settings. The catch falls back to the plain String.valueOf
      // text.
      NumberFormat numberFormat = NumberFormat.getInstance();
      numberFormat.setMaximumFractionDigits(2);
      details[8] = numberFormat.format(getTotalCost());
    } catch (NumberFormatException e) {
      details[8] = String.valueOf(getTotalCost());
    }
    details[9] = String.valueOf(getQueryOpt());
    details[10] = getIsolationString();
    details[11] = getBlockingString();
    return details;

  }


  // getDetailSortObjects

  public Object[] getDetailSortObjects() {

    // Numeric columns are boxed as Integer or Double so that they sort by value, not as text; for
    // example 10 sorts after 9. The date and time columns use the integer keys from
    // setLastBindTime instead of the display strings.
    Object[] details = new Object[12];

    details[0] = getName();
    details[1] = getSchemaName();
    details[2] = convertCharToString(getExplainSnapshot());
    details[3] = getBoundBy();
    details[4] = new Integer(getTotalSect());
    // These two keys are null if setLastBindTime has not run.
    details[5] = iLastBindTimeDate;
    details[6] = iLastBindTimeTime;
    details[7] = convertCharToString(getValid());
    details[8] = new Double(getTotalCost());
    details[9] = new Integer(getQueryOpt());
    details[10] = getIsolationString();
    details[11] = getBlockingString();
    return details;

  }



  // isParent

  public boolean isParent(DB2UDBObject object) {

    CommonTrace ct = new NavTrace(this, "isParent(DB2UDBObject)");

    boolean isParent = false;

    if (object != null) {
      // The only parent a package accepts is its own database, compared with equals; a null
      // argument yields false.
      isParent = object.equals(getDatabase());
    }
  
    ct.x(isParent);
    return isParent;

  }


  // defaultAction - show ExplainableStmts

  public void defaultAction(NavigatorFrame navigatorFrame) {

    // The frame is passed twice, once in each of two constructor roles.
    new VEExplainableStmtsView(this, navigatorFrame, navigatorFrame);
    
  }

  // setBoundBy

  public void setBoundBy(String boundBy) {

    this.boundBy = boundBy;

  }


  // setDefiner

  public void setDefiner(String definer) {

    this.definer = definer;

  }



  // setValid

  protected void setValid(String valid) {

    this.valid = valid;

  }


  // setUniqueId

  private void setUniqueId(String uniqueId) {
 
    this.uniqueId = uniqueId;

  }


 
  // setTotalSect 

  public void setTotalSect(int totalSect) {

    this.totalSect = totalSect;

  }


  // setTotalCost 

  private void setTotalCost(double totalCost) {

    this.totalCost = totalCost;

  }
 

  // setFormat

  public void setFormat(String format) {

    this.format = format;

  }


  // setIsolation

  public void setIsolation(String isolation) {

    this.isolation = isolation;
    // Maps the catalog isolation code to its display string. isolation must not be null, since
    // equals is called on it.
    if (isolation.equals("RR")) {
      setIsolationString(NavStringPool.get(957));
    } else if (isolation.equals("RS")) {
      setIsolationString(NavStringPool.get(962));
    } else if (isolation.equals("UR")) {
      setIsolationString(NavStringPool.get(963));
    } else if (isolation.equals("CS")) {
      setIsolationString(NavStringPool.get(950));
    }

  }



  // setIsolationString

  private void setIsolationString(String isolationString) {

    this.isolationString = isolationString;

  }



  // setBlocking

  public void setBlocking(String blocking) {

    this.blocking = blocking;
    // Maps the blocking code N, U or B to display text; any other code leaves blockingString
    // unchanged. blocking must not be null.
    if (blocking.equals("N")) {
      setBlockingString(NavStringPool.get(965));
    } else if (blocking.equals("U")) {
      setBlockingString(NavStringPool.get(956));
    } else if (blocking.equals("B")) {
      setBlockingString(NavStringPool.get(947));
    }

  }


  // setBlockingString

  private void setBlockingString(String blockingString) {

    this.blockingString = blockingString;

  }



  // setLangLevel

  public void setLangLevel(String langLevel) {

    this.langLevel = langLevel;

  }



  // setFunctionPath

  private void setFunctionPath(String funcPath) {

    this.funcPath = funcPath;

  }
 

  // setQueryOpt 

  public void setQueryOpt(int queryOpt) {

    this.queryOpt = queryOpt;

  }


  // setExplainLevel

  public void setExplainLevel(String explainLevel) {

    this.explainLevel = explainLevel;

  }



  // setExplainMode

  public void setExplainMode(String explainMode) {

    this.explainMode = explainMode;

  }



  // setExplainSnapshot

  public void setExplainSnapshot(String explainSnapshot) {

    this.explainSnapshot = explainSnapshot;

  }



  // setSqlWarn

  public void setSqlWarn(String sqlWarn) {

    this.sqlWarn = sqlWarn;

  }



  // setExplicitBindTime

  private void setExplicitBindTime(String explicitBindTime) {

    this.explicitBindTime = explicitBindTime;

  }



  // setLastBindTime

  protected void setLastBindTime(java.sql.Timestamp lastBindTime) {

    this.lastBindTime = lastBindTime;

    // Uses a calendar from the string pool factory so that its fields are read in that calendar's
    // settings.
    Calendar calendar = DB2StringPoolFactory.getCalendar();
    calendar.setTime(this.lastBindTime);

    // Seconds since midnight; for example 13:05:30 gives 13*3600 + 5*60 + 30 = 47130.
    int time = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60) +
               (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND);
   
    // An ordering key built from the year times 365 plus the day of the year; for example day 33
    // of year Y gives Y*365 + 33. It is only used for sorting, not to rebuild a date.
    int date = (calendar.get(Calendar.YEAR) * 365) + calendar.get(Calendar.DAY_OF_YEAR);
 
    this.iLastBindTimeDate = new Integer(date);
    this.iLastBindTimeTime = new Integer(time);

    // set last bind time and date properties for display
    splitLastBindTime();

  }

 

  // setCodePage

  public void setCodePage(int codePage) {

    this.codePage = codePage;

  }


  // setRemarks

  public void setRemarks(String remarks) {

    // A null remark is stored as "", and any other remark is trimmed.
    this.remarks = remarks == null ? "" : remarks.trim();

  }


  // getSchemaName

  public String getSchemaName() {

    return schemaName;

  }


  // getName

  public String getName() {

    return packageName;

  }


  //  getFullName
  public String getFullName() {
    
    CommonTrace ct = new NavTrace(this, "getFullName()");

    // A container shows as "database - package". Otherwise the name is the trimmed database full
    // name, the schema and the package joined with dots; for example MYDB, S1 and P1 give
    // "MYDB.S1.P1".
    String name = null;

    // if this object is container 
    if (isContainer()) 
      name = getDatabase().getFullName() + " - " + getName();
    else 
      name = getDatabase().getFullName().trim() + "." + schemaName + "." + getName();

    ct.x(name);
    return name;
  }


  // getDatabase

  public Database getDatabase() {

    return database;

  }


  // getDefiner

  public String getDefiner() {

    return definer;

  }


  // getDefinerAsNonDelimited

  public String getDefinerAsNonDelimited() {

    return new DSDataString(definer).getStringAsNonDelimited();

  }


  // getSchemaNameAsNonDelimited

  public String getSchemaNameAsNonDelimited() {

    return new DSDataString(schemaName).getStringAsNonDelimited();

  }


  // getNameAsNonDelimited

  public String getNameAsNonDelimited() {

    return new DSDataString(packageName).getStringAsNonDelimited();

  }

   
  // getBoundBy

  public String getBoundBy() {

    // boundBy must already be set, for example by obtainDetails, because trim is called on it.
    return boundBy.trim();

  }



  // getValid

  public String getValid() {

    return valid;

  }



  // getUniqueId

  public String getUniqueId() {

    // Calls the inherited details() before reading, unlike plain getters such as getValid that
    // return the stored field as it is.
    details();
    return uniqueId;

  }



  // getTotalSect

  public int getTotalSect() {

    return totalSect;

  }



  // getTotalCost

  public double getTotalCost() {

    // for profiled packages, get DETAILS on demand
    if (getExplainLevel().equals("P")) {
      // Only explain level "P" triggers details(), because that cost comes from the profile query
      // in obtainDetails. explainLevel must be set before this is called.
      details();
    }
    return totalCost;

  }



  // getFormat

  public String getFormat() {
 
    details();
    return format;

  }


 
  // getIsolation

  public String getIsolation() {

    return isolation;

  }


  // getIsolationString

  public String getIsolationString() {

    return isolationString;

  }


 
  // getBlocking

  public String getBlocking() {

    return blocking;

  }

 
  // getBlockingString

  public String getBlockingString() {

    return blockingString;

  }


  // getLangLevel

  public String getLangLevel() {

    details();
    return langLevel;

  }


 
  // getFuncPath

  public String getFuncPath() {

    details();
    return funcPath;

  }


  // getQueryOpt

  public int getQueryOpt() {

    return queryOpt;

  }


  // getExplainLevel

  public String getExplainLevel() {

    return explainLevel;

  }


  // getExplainMode

  public String getExplainMode() {

    details();
    return explainMode;

  }

 
  // getExplainSnapshot

  public String getExplainSnapshot() {

    return explainSnapshot;

  }


  // getSqlWarn
  public String getSqlWarn() {

    details();
    return sqlWarn;

  }

 
  // getExplicitBindTime

  public String getExplicitBindTime() {

    details();
    return explicitBindTime;

  }



  // getLastBindTime

  public java.sql.Timestamp getLastBindTime() {

    return lastBindTime;

  }



  // getLastBindTimeTime

  public String getLastBindTimeTime() {

    return lastBindTimeTime;

  }



  //  getLastBindTimeDate

  public String getLastBindTimeDate() {

    return lastBindTimeDate;

  }


  // splitLastBindTime
  // - sets values for last bind time and date properties

  private void splitLastBindTime() {

    CommonTrace ct = new NavTrace(this, "splitLastBindTime");

    // The display date and time both come from the same timestamp, so they always describe the
    // same bind.
    lastBindTimeDate = ScheduleDate.formatDateForDisplay(lastBindTime);
    lastBindTimeTime = ScheduleDate.formatTimeForDisplay(lastBindTime);

    ct.x();
  }


  // getCodePage

  public int getCodePage() {

    details();
    return codePage;

  }


  // getRemarks

  public String getRemarks() {

    return remarks;

  }

  
  // convertCharToString
  // - converts characters 'Y', 'N', 'A', and 'X' to 
  //       "Yes", "No", "All", and "Rebind needed"

  private String convertCharToString(String value) {

    // Only the first character is examined, so value must be non-null and non-empty. Y, N, A and X
    // map to the pooled strings, and any other character yields ""; for example "Y" gives
    // yesString and "Z" gives "".
    char ch = value.charAt(0);
    String string = "";
    switch(ch) {
      case 'Y':
        string = yesString;
        break;  
      case 'N':
        string =  noString; 
        break;
      case 'A':
        string = allString;
        break; 
      case 'X':
        string = rebindNeededString;
        break;  
    }
 
    return string;

  }


  // escapeQuotes
  // - doubles single quotes so a value can be placed inside an SQL string literal

  private static String escapeQuotes(String value) {

    // For example O'Brien becomes O''Brien. A null value stays null.
    return value == null ? null : value.replace("'", "''");

  }
  

  // obtain - get details for properties from database

  public void obtainDetails() {

    CommonTrace ct = new NavTrace(this, "obtain()");

    // Replaces the attribute vector with a new, empty one on each fetch.
    attributes = new java.util.Vector(18);

    // get and set properties

    String schema = getSchemaName();

    // get details for schema.package
    String sqlStatement = new StringBuffer(
      "SELECT boundBy, definer, valid, unique_Id, total_Sect, format, isolation, " + 
      "blocking, lang_Level, func_Path, queryOpt, explain_Level, explain_Mode, explain_SnapShot, " + 
      "sqlWarn, explicit_Bind_Time, last_Bind_Time, codePage, remarks " +
      "FROM SysCat.Packages WHERE pkgSchema = '").append(escapeQuotes(schema)).
      append("' AND pkgName = '").append(escapeQuotes(packageName)).append("'").toString();

    // The Context carries the connection error, the SQL text and the result set between
    // getConnection and SQLExecute.
    Context context = new Context(null);
    Connection connection = getConnection(context);
    // DEBUG - JDBC
    if (context.getException() != null) {
      // A connection error is only traced and cleared, and the query still runs on the same
      // context.
      ct.write(context.getException());
      context.setException(null);
    }
    context.setSQL(sqlStatement);
    SQLExecute sqlExecute = new SQLExecute(context);
    sqlExecute.run();
    // If the query fails, the connection is released and the method returns without setting
    // gotDetails, so a later call can try again.
    if (context.getException() != null) {
      ct.write(context.getException());
      freeConnection(connection);
      ct.x();
      return;
    }
    ResultSet rstPckgs = context.getResultSet();
    // Declared here so that the catch block below and the final cleanup can release it, whether or
    // not the profile query ever ran.
    Connection connection2 = null;
      
    try {
      // Only the first row of the result is read.
      rstPckgs.next();
      setBoundBy(rstPckgs.getString(1));
      setDefiner(rstPckgs.getString(2));
      setValid(rstPckgs.getString(3));
      setUniqueId(rstPckgs.getString(4));
      setTotalSect(rstPckgs.getInt(5));
      setFormat(rstPckgs.getString(6));
      // The getter positions 1 to 19 must match the order of the SELECT list above.
      setIsolation(rstPckgs.getString(7));
      setBlocking(rstPckgs.getString(8));
      setLangLevel(rstPckgs.getString(9));
      setFunctionPath(rstPckgs.getString(10));
      setQueryOpt(rstPckgs.getInt(11));
      setExplainLevel(rstPckgs.getString(12));
      setExplainMode(rstPckgs.getString(13));
      setExplainSnapshot(rstPckgs.getString(14));
      setSqlWarn(rstPckgs.getString(15));
      // Kept as the Timestamp text, which is later placed as a literal in the EXPLAIN_TIME
      // comparison of the profile query.
      setExplicitBindTime(rstPckgs.getTimestamp(16).toString());
      // Also fills the display date and time and the two sort keys.
      setLastBindTime(rstPckgs.getTimestamp(17));
      setCodePage(rstPckgs.getInt(18));
      setRemarks(rstPckgs.getString(19));      

      rstPckgs.close();
    } catch (SQLException sqlException) {
      // lastException records the failure for the superclass. gotDetails stays unchanged, and both
      // connections are released.
      lastException = sqlException;
      freeConnection(connection);
      freeConnection(connection2);
      ct.write(sqlException);
      ct.x();
      return;
    }

    // need additional information from profile if it exists
    if (getExplainLevel().equals("P")) {

      try {
        String procedureQualifier = "";
        // A non-empty binder qualifies the explain table; for example binder ADMIN gives
        // "ADMIN.EXPLAIN_STATEMENT", and an empty binder leaves the table name unqualified. The
        // raw field is used here, not the trimmed value from getBoundBy.
        if (boundBy.compareTo("") != 0) {
          procedureQualifier = new StringBuffer(boundBy).append(".").toString();
        }

        // get total cost of the profiled statements
        sqlStatement = new StringBuffer(
          "SELECT SUM(TOTAL_COST) FROM ").append(procedureQualifier).
          append("EXPLAIN_STATEMENT ").append("WHERE SOURCE_NAME = '").
          append(escapeQuotes(getName())).append("' AND SOURCE_SCHEMA = '").append(escapeQuotes(getDefiner())).
          append("' AND EXPLAIN_TIME > '").
          append(explicitBindTime).append("'").append(" AND EXPLAIN_LEVEL = 'P' ").
          append("GROUP BY SOURCE_NAME, SOURCE_SCHEMA, EXPLAIN_TIME").toString();

        // The second query gets its own context and connection, taken directly from the database.
        Context context2 = new Context(null);
        connection2 = database.getConnection(context2);
        // DEBUG - JDBC
        if (context2.getException() != null) {
          context2.getException().printStackTrace();
          context2.setException(null);
        }
        context2.setSQL(sqlStatement);
        sqlExecute = new SQLExecute(context2);
        sqlExecute.run();
        // If the profile query fails, both connections are released and the method returns before
        // gotDetails is set.
        if (context2.getException() != null) {
          context2.getException().printStackTrace();
          freeConnection(connection);
          freeConnection(connection2);
          ct.x();
          return;
        }
        ResultSet rstProfile = context2.getResultSet();
 
        // The query groups by explain time, so each row is the sum for one explain time; only the
        // first row becomes totalCost.
        rstProfile.next();
        setTotalCost(rstProfile.getDouble(1));
        rstProfile.close();

      } catch (SQLException sqlException) {
        lastException = sqlException;
        freeConnection(connection);
        freeConnection(connection2);
        ct.write(sqlException);
        ct.x();
        return;
      } 

    // need to set the totalCost to 0 for packages from non profiled runs
    } else {

      // Packages without profiling show a cost of zero, not a stale or unset value.
      setTotalCost(0.0);
    }

    // gotDetails becomes true only after both the catalog query and the cost step have finished
    // without error.
    gotDetails = true;
    freeConnection(connection);
    freeConnection(connection2);
    ct.x();
  }



  // getIcon
  // - depends upon whether the object is prefiltered or not

  public Icon getIcon(int iconType){
 
    CommonTrace ct = new NavTrace(this, "getIcon(" + iconType + ")");
   
    Icon icon = null;
    // Containers use the superclass icon. For a leaf, index 0 and 1 choose between a prefiltered
    // and a plain common icon, and index 2 or any other index uses icon 97.
    if (isContainer()) 
      icon = super.getIcon(iconType);
    else 
      switch(getCurrentIconIndex()){
        case 0: 
          if (isPrefiltered())
             icon = DB2UDBObjectUI.loadCommonIcon(28);
          else
             icon = DB2UDBObjectUI.loadCommonIcon(27);
          break;
        case 1: 
          if (isPrefiltered())
            icon = DB2UDBObjectUI.loadCommonIcon(30);
          else
            icon = DB2UDBObjectUI.loadCommonIcon(29);
          break;
        case 2: 
          icon = DB2UDBObjectUI.loadIcon(97);//selected icon
          break;
        default: 
          icon = DB2UDBObjectUI.loadIcon(97);
      }
    ct.x();
    return icon;
  }
 

  // isLeaf
  // - returns true

  public boolean isLeaf () {

    return true;

  }


//==========================================
// implementation of PluginInfoInterface and more

  // return the catalog columns that are appropriate for this object.

  public ContainerColumn[] getDetailColumns() {
    
    // The detail columns are the catalog columns with no filter and no schema filter.
    return getCatalogColumns (null, null);
  }


  // getDisplayData

  public void getDisplayData(Object[] result) {

    // Same order as getDetailStrings except slot 0, which holds this object instead of its name.
    // result must have room for at least twelve entries.
    result[0] = this;
    result[1] = getSchemaName();
    result[2] = convertCharToString(getExplainSnapshot());
    result[3] = getBoundBy();
    result[4] = String.valueOf(getTotalSect());
    result[5] = getLastBindTimeDate();
    result[6] = getLastBindTimeTime();
    result[7] = convertCharToString(getValid());
    try {
      NumberFormat numberFormat = NumberFormat.getInstance();
      numberFormat.setMaximumFractionDigits(2);
      result[8] = numberFormat.format(getTotalCost());
    } catch (NumberFormatException e) {
      result[8] = String.valueOf(getTotalCost());
    }
    result[9] = String.valueOf(getQueryOpt());
    result[10] = getIsolationString();
    result[11] = getBlockingString();
  }


  // setName
  // - exposes the objects name property

  public void setName(String name) {

    // A null name is stored as "", so getName never returns null after this call.
    this.packageName = name == null ? "" : name;
  }


  // plugin object type

  public int getPluginObjectType() {

    return 34;
  }


  // return a String, the fully qualified name of this object

  public String getPluginObjectName() {

    // Builds "database - schema.name". String.valueOf turns a null database full name into the
    // text "null".
    return new StringBuffer(String.valueOf(this.getDatabase().getFullName())).append(" - ").
                  append(getSchemaName()).append(".").append(getName()).toString();

  }


  // getSQLObjectTypes
  // - array containing appropriate SQL underlying source object types
  // - 2-dimensional, first element, API presentation string, second element underlying source object

  public String[][] getSQLObjectTypes() {

    // One row, pairing the display string with the class name of this type.
    String[][] args = { { NavStringPool.get(113),  "calbefen.Package" } };
    return args;

  }


  // getNameForInfoArea

  public String getNameForInfoArea() {

    return null;
  }


  // getFindObjectTypes
  // - return array of one-dimensional strings of the object types is FIND UI friendly

  public String[] getFindObjectTypes() {

    // Keeps the first element of each pair, the presentation string, in the same order.
    String[][] argObjectTypes = this.getSQLObjectTypes();
    int len = argObjectTypes.length;
    String string[] = new String[len];
    for (int i=0; i < len; i++) {
      string[i] = argObjectTypes[i][0];
    }

    return string;

  }  

  // getNonSQLObjectTypes

  public String[][] getNonSQLObjectTypes() {

    return null;
  }


  // getCatalogColumns

  public ContainerColumn[] getCatalogColumns(FilterInterface argFilter, String argSchemaNameFilter) {
    
    // Each class is looked up only the first time and then cached in its static field. The first
    // five columns also pass the SYSCAT.PACKAGES column name, and the rest pass only a heading and
    // a type.
    return new NavCatalogColumn[]{
            new NavCatalogColumn(nameString, (navObjectClass != null) ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")), "PKGNAME"),
            new NavCatalogColumn(packageCreatorString, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), "PKGSCHEMA"),
            new NavCatalogColumn(explainSnapshotString, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), "EXPLAIN_SNAPSHOT"),
            new NavCatalogColumn(binderString, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), "BOUNDBY"),
            new NavCatalogColumn(numberOfSectionsString, (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")), "TOTAL_SECT"),
            new NavCatalogColumn(lastBindDateString, (dateFormatClass != null) ? dateFormatClass : (dateFormatClass = classForName("java.text.DateFormat"))),
            new NavCatalogColumn(lastBindTimeString, (dateFormatClass != null) ? dateFormatClass : (dateFormatClass = classForName("java.text.DateFormat"))),
            new NavCatalogColumn(validString, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))),
            new NavCatalogColumn(totalCostString, (doubleClass != null) ? doubleClass : (doubleClass = classForName("java.lang.Double"))),
            new NavCatalogColumn(optimizationClassString, (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer"))),
            new NavCatalogColumn(isolationLevelString, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))),
            new NavCatalogColumn(cursorBlockingString, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")))
    };
  }


  // escape character

  public char getEscCh () {

    return ' ';
  }


  // string delimiter

  public char getDelimiter() {

    return '\'';
  }


  // SQL scope; none

  public Object getScope() {
    return null;
  }


  // locate ...

  public LocateObjectStateInterface getLocateObjectStateInterface(Object argParent, String argFilter) {

    return null;
  }
  

  // Class.forName()

  static Class classForName(String name) {

    try {
      // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need no
      // checked-exception handling.
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
 
}
