/*
 * Wraps one explained SQL statement as a row for a container view, copying its values either from
 * a VEStatement or from a VEExplainHist history entry. The same fourteen columns appear in a fixed
 * order across the column definitions, the headings, the display strings, the sort keys and
 * getData, so a change to one list must be matched in all of them. Display values come from the
 * string fields, while sort keys use the numeric date, time and cost wrappers and integers parsed
 * from the number strings. Requester and the full explain timestamp are kept but have no column;
 * the timestamp is read by getLocaleExplainTime and its getter.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectNameInterface;
import common.ScheduleDate;

import calbefen.GenericContainableObject;

import java.sql.Timestamp;

import javax.swing.Icon;

import navigator.NavTrace;

public class VEStatementObject extends GenericContainableObject implements ObjectNameInterface {

   /**
    * Headings are fetched from the string pool once, when the class loads, and are shared by all
    * instances; their order here is the column order used by every list below.
    */
   private static final String pkgNameHeading           = VeStringPool.get(2);
   private static final String pkgCreatorHeading        = VeStringPool.get(3);
   private static final String expSnapHeading           = VeStringPool.get(4);
   private static final String latestBindHeading        = VeStringPool.get(5);
   private static final String dynamicExplainHeading    = VeStringPool.get(6);
   private static final String explainDateHeading       = VeStringPool.get(7);
   private static final String explainTimeHeading       = VeStringPool.get(8);
   private static final String totalCostHeading         = VeStringPool.get(477);
   private static final String stmtNumberHeading        = VeStringPool.get(9);
   private static final String sectionNumberHeading     = VeStringPool.get(10);
   private static final String queryNumberHeading       = VeStringPool.get(11);
   private static final String queryTagHeading          = VeStringPool.get(12);
   private static final String SQLTextHeading           = VeStringPool.get(99);
   private static final String remarksHeading           = VeStringPool.get(14);

   /**
    * Every string field starts empty rather than null, so an object built by a constructor that
    * skips a field still yields empty cells and empty strings from its getters.
    */
   protected String pkgName                       = "";
   protected String pkgCreator                    = "";
   protected String expSnap                       = "";
   protected String latestBind                    = "";
   protected String dynamicExplain                = "";
   protected String explainTimestmp               = "";
   protected String explainDate                   = "";
   protected String explainTime                   = "";
   /**
    * Numeric forms of the explain date and time, used only as sort keys; they stay null unless the
    * VEStatement constructor supplies them.
    */
   protected Integer iExplainDate;
   protected Integer iExplainTime;
   protected String totalCost                     = "";
   /**
    * Numeric cost used as the sort key for the cost column, while the string totalCost is what
    * gets displayed.
    */
   protected Double dTotalCost;
   protected String stmtNumber                    = "";
   protected String sectionNumber                 = "";
   protected String queryNumber                   = "";
   protected String queryTag                      = "";
   protected String SQLText                       = "";
   protected String remarks                       = "";
   /**
    * Copied by both data constructors and exposed through getRequester, but not part of any
    * column.
    */
   protected String requester                     = "";

// Define the containers columns and their data types.
   private static ContainerColumn[] detailColumns = {
      new ContainerColumn(pkgNameHeading,          (VEStatementObject.navObjectClass != null)  ? VEStatementObject.navObjectClass : (VEStatementObject.navObjectClass = loadClass("navigator.NavObject"))),
      new ContainerColumn(pkgCreatorHeading,       (VEStatementObject.stringClass != null)     ? VEStatementObject.stringClass : (VEStatementObject.stringClass = loadClass("java.lang.String"))),
      new ContainerColumn(expSnapHeading,          (VEStatementObject.stringClass != null)     ? VEStatementObject.stringClass : (VEStatementObject.stringClass = loadClass("java.lang.String"))),
      new ContainerColumn(latestBindHeading,       (VEStatementObject.stringClass != null)     ? VEStatementObject.stringClass : (VEStatementObject.stringClass = loadClass("java.lang.String"))),
      new ContainerColumn(dynamicExplainHeading,   (VEStatementObject.stringClass != null)     ? VEStatementObject.stringClass : (VEStatementObject.stringClass = loadClass("java.lang.String"))),
      new ContainerColumn(explainDateHeading,      (VEStatementObject.dateFormatClass != null) ? VEStatementObject.dateFormatClass : (VEStatementObject.dateFormatClass = loadClass("java.text.DateFormat"))),
      new ContainerColumn(explainTimeHeading,      (VEStatementObject.dateFormatClass != null) ? VEStatementObject.dateFormatClass : (VEStatementObject.dateFormatClass = loadClass("java.text.DateFormat"))),
      new ContainerColumn(totalCostHeading,        (VEStatementObject.floatClass != null)      ? VEStatementObject.floatClass : (VEStatementObject.floatClass = loadClass("java.lang.Float"))),
      new ContainerColumn(stmtNumberHeading,       (VEStatementObject.longClass != null)       ? VEStatementObject.longClass : (VEStatementObject.longClass = loadClass("java.lang.Long"))),
      new ContainerColumn(sectionNumberHeading,    (VEStatementObject.longClass != null)       ? VEStatementObject.longClass : (VEStatementObject.longClass = loadClass("java.lang.Long"))),
      new ContainerColumn(queryNumberHeading,      (VEStatementObject.longClass != null)       ? VEStatementObject.longClass : (VEStatementObject.longClass = loadClass("java.lang.Long"))),
      new ContainerColumn(queryTagHeading,         (VEStatementObject.stringClass != null)     ? VEStatementObject.stringClass : (VEStatementObject.stringClass = loadClass("java.lang.String"))),
      new ContainerColumn(SQLTextHeading,          (VEStatementObject.stringClass != null)     ? VEStatementObject.stringClass : (VEStatementObject.stringClass = loadClass("java.lang.String"))),
      new ContainerColumn(remarksHeading,          (VEStatementObject.stringClass != null)     ? VEStatementObject.stringClass : (VEStatementObject.stringClass = loadClass("java.lang.String"))) };

   /**
    * These Class caches are filled lazily by the detailColumns initializer above, which runs first
    * in textual order; they carry no initializer of their own, so the values it stores are not
    * reset afterwards, and each class is looked up once and then reused for later columns of the
    * same type.
    */
   static Class navObjectClass;
   static Class stringClass;
   static Class dateFormatClass;
   static Class floatClass;
   static Class longClass;

   /**
    * Builds an empty placeholder: all strings stay empty and the numeric wrappers stay null, so
    * the sort keys for date, time, cost and the parsed numbers are all null.
    */
   public VEStatementObject() {
      CommonTrace trace = new NavTrace(this, "VEStatementObject(Dummy)");
      trace.x();
   }

   /**
    * Copies every displayed and hidden field from the statement, including the numeric date, time
    * and cost wrappers that make sorting numeric; SQLText is taken from getStmtText.
    */
   public VEStatementObject(VEStatement vestmt) {
      CommonTrace trace = new NavTrace(this, "VEStatementObject(stmt)");
      pkgName = vestmt.getPkgName();
      pkgCreator = vestmt.getPkgCreator();
      expSnap = vestmt.getExpSnap();
      latestBind = vestmt.getLatestBind();
      dynamicExplain = vestmt.getDynamicExplain();
      explainTimestmp = vestmt.getExplainTimestmp();
      explainDate = vestmt.getExplainDate();
      explainTime = vestmt.getExplainTime();
      iExplainDate = vestmt.getIExplainDate();
      iExplainTime = vestmt.getIExplainTime();
      totalCost = vestmt.getTotalCost();
      dTotalCost = vestmt.getDTotalCost();
      stmtNumber = vestmt.getStmtNumber();
      sectionNumber = vestmt.getSectionNumber();
      queryNumber = vestmt.getQueryNumber();
      queryTag = vestmt.getQueryTag();
      SQLText = vestmt.getStmtText();
      remarks = vestmt.getRemarks();
      requester = vestmt.getRequester();
      trace.x();
   }

   /**
    * A history entry supplies only name, creator, latest bind, dynamic explain value, timestamp,
    * statement and section numbers, SQL text and requester; snapshot, date, time, cost, query
    * number, tag and remarks stay empty and their sort keys null.
    */
   public VEStatementObject(VEExplainHist histItem) {
      CommonTrace trace = new NavTrace(this, "VEStatementObject(hist)");
      pkgName = histItem.getName();
      pkgCreator = histItem.getCreator();
      latestBind = histItem.getLatestBind();
      dynamicExplain = histItem.getDynamicExp();
      explainTimestmp = histItem.getExplainTime();
      stmtNumber = histItem.getStmtNo();
      sectionNumber = histItem.getSectNo();
      SQLText = histItem.getSQLText100();
      requester = histItem.getRequester();
      trace.x();
   }

   /**
    * Headings are returned in column order and must line up index for index with getDetailStrings
    * and getDetailSortObjects.
    */
   public String[] getDetailHeadings() {
      CommonTrace trace = new NavTrace(this, "getDetailHeadings");
      String[] strings = { pkgNameHeading, pkgCreatorHeading, expSnapHeading, latestBindHeading, dynamicExplainHeading, explainDateHeading,
      explainTimeHeading, totalCostHeading, stmtNumberHeading, sectionNumberHeading,
      queryNumberHeading, queryTagHeading, SQLTextHeading, remarksHeading };

      trace.x();
      return strings;
   }

   /**
    * Returns display text in heading order; only the cost passes through
    * VEBase.convertToNLVNumber, and the other values are returned as stored.
    */
   public String[] getDetailStrings() {
      CommonTrace trace = new NavTrace(this, "getDetailStrings");
      String[] strings = { pkgName, pkgCreator, expSnap, latestBind, dynamicExplain, explainDate,
      explainTime, VEBase.convertToNLVNumber(totalCost), stmtNumber, sectionNumber,
      queryNumber, queryTag, SQLText, remarks };

      trace.x();
      return strings;
   }

   /**
    * Builds fourteen sort keys in heading order, using typed values so those columns sort by
    * number rather than text; an unparsable number string gives a null key instead of an
    * exception.
    */
   public Object[] getDetailSortObjects() {
      Object[] o = new Object[14];
      o[0] = pkgName;
      o[1] = pkgCreator;
      o[2] = expSnap;
      o[3] = latestBind;
      o[4] = dynamicExplain;
      o[5] = iExplainDate;
      o[6] = iExplainTime;
      o[7] = dTotalCost;
      // For example, stmtNumber "12" yields Integer 12, while "" or null makes Integer.valueOf
      // throw NumberFormatException and the key becomes null; the section and query numbers below
      // behave the same way.
      try {
         o[8] = Integer.valueOf(stmtNumber);
      } catch (NumberFormatException e) {
         o[8] = null;
      }
      try {
         o[9] = Integer.valueOf(sectionNumber);
      } catch (NumberFormatException e) {
         o[9] = null;
      }
      try {
         o[10] = Integer.valueOf(queryNumber);
      } catch (NumberFormatException e) {
         o[10] = null;
      }
      o[11] = queryTag;
      o[12] = SQLText;
      o[13] = remarks;
      return o;
   }

   /**
    * The package name serves as the object's name for ObjectNameInterface callers.
    */
   public String getName() {
      CommonTrace trace = new NavTrace(this, "getName");
      trace.x(getPkgName());
      return getPkgName();
   }

   /**
    * explainTimestmp must be in JDBC timestamp escape form, yyyy-mm-dd hh:mm:ss with an optional
    * fraction; otherwise Timestamp.valueOf throws IllegalArgumentException, which is not caught
    * here.
    */
   public String getLocaleExplainTime() {
      CommonTrace trace = new NavTrace(this, "getLocaleExplainTime");

      String retVal = ScheduleDate.formatDateTimeForDisplay(Timestamp.valueOf(explainTimestmp));

      trace.x(retVal);
      return retVal;
   }

   public Icon getIcon() {
      return ImageRepository.getScaledIcon(62);
   }

   public String getPkgName() {
      return pkgName;
   }

   public String getPkgCreator() {
      return pkgCreator;
   }

   public String getExpSnap() {
      return expSnap;
   }

   public String getLatestBind() {
      return latestBind;
   }

   public String getDynamicExplain() {
      return dynamicExplain;
   }

   public String getExplainTimestmp() {
      return explainTimestmp;
   }

   public String getExplainDate() {
      return explainDate;
   }

   public String getExplainTime() {
      return explainTime;
   }

   public String getTotalCost() {
      return totalCost;
   }

   public String getStmtNumber() {
      return stmtNumber;
   }

   public String getSectionNumber() {
      return sectionNumber;
   }

   public String getQueryNumber() {
      return queryNumber;
   }

   public String getQueryTag() {
      return queryTag;
   }

   public String getSQLText() {
      return SQLText;
   }

   public String getRemarks() {
      return remarks;
   }

   public String getRequester() {
      return requester;
   }

   /**
    * The argument is ignored and the one static column array is returned, so any change a caller
    * makes to it affects every statement row.
    */
   public ContainerColumn[] getColumns(Object obj) {
      return detailColumns;
   }

   /**
    * No actions are offered for statement objects; callers receive null rather than an empty
    * array.
    */
   public ObjectAction[] getActions() {
      return null;
   }

   /**
    * The extra parameter is ignored, so rows are filled the same way in every context.
    */
   public void getData(Object[] dataRow, Object param) {
      getData(dataRow);
   }

   /**
    * Fills a row of at least fourteen slots in column order; slot 0 holds this object rather than
    * pkgName, matching the NavObject type declared for the first column.
    */
   public void getData(Object[] dataRow) {
      dataRow[ 0] = this;
      dataRow[ 1] = pkgCreator;
      dataRow[ 2] = expSnap;
      dataRow[ 3] = latestBind;
      dataRow[ 4] = dynamicExplain;
      dataRow[ 5] = explainDate;
      dataRow[ 6] = explainTime;
      // Cost is the only value converted for display, matching getDetailStrings.
      dataRow[ 7] = VEBase.convertToNLVNumber(totalCost);
      dataRow[ 8] = stmtNumber;
      dataRow[ 9] = sectionNumber;
      dataRow[10] = queryNumber;
      dataRow[11] = queryTag;
      dataRow[12] = SQLText;
      dataRow[13] = remarks;
   }

   /**
    * Drops all field references before superclass finalization; afterwards the getters return null
    * and getDetailSortObjects yields null number keys.
    */
   public synchronized void finalize() {
      CommonTrace trace = new NavTrace(this, "finalize()");

      // free references etc.
      pkgName                            =  null;
      pkgCreator                         =  null;
      expSnap                            =  null;
      latestBind                         =  null;
      dynamicExplain                     =  null;
      explainTimestmp                    =  null;
      explainDate                        =  null;
      explainTime                        =  null;
      iExplainDate                       =  null;
      iExplainTime                       =  null;
      totalCost                          =  null;
      dTotalCost                         =  null;
      stmtNumber                         =  null;
      sectionNumber                      =  null;
      queryNumber                        =  null;
      queryTag                           =  null;
      SQLText                            =  null;
      remarks                            =  null;
      requester                          =  null;

      // Any Throwable from superclass finalization is swallowed so the trace exit still runs.
      try {
         super.finalize();
      } catch (Throwable t) {
      }
      trace.x();
   }
   /**
    * Resolves a class by name for the column definitions, turning the checked
    * ClassNotFoundException into NoClassDefFoundError so it can be called inside a static
    * initializer expression.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
