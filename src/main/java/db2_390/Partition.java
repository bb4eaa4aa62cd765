/*
 * Represents one row of the SYSIBM.SYSTABLEPART catalog for a navigator view of a DB2 tablespace.
 * buildListSQL writes a SELECT or COUNT query scoped to a tablespace and a filter.
 * getChildren(Vector, filter, window) gets a connection, may run the count, and then runs the list
 * query through getChildren(Context, Vector), which builds one new Partition per fetched row.
 * getData lays the fields out in the cell order of detailColumns, with a second formatting style
 * when usedInTbspCreate is set. getChangedValues compares an edited copy with its original. The
 * DB2 version read in the constructor decides whether TRACKMOD is selected, read and shown.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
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

/**
 * Leaf node of the tree; each instance holds the attributes of one partition row plus its
 * subsystem, database and tablespace.
 */
public class Partition extends DB2MVSObject implements D390StringPoolValues {

   /**
    * Text put in the last display cell (index 20): STR_DEFAULT when paramType is DEFAULT_PARAM,
    * STR_USERDEF otherwise.
    */
   public static final String STR_DEFAULT        = D390StringPool.get(1213);
   public static final String STR_USERDEF        = D390StringPool.get(1214);
   /**
    * Initial capacity of the Hashtable built by getChangedValues.
    */
   public static final int    HT_SIZE            = 13;
   /**
    * Integer keys for the Hashtable of changed attributes; HT_PART through HT_ERASE are the keys
    * getChangedValues fills, and key 11 is not defined here.
    */
   public static final Integer HT_ACTION         = new Integer(0);
   public static final Integer HT_PART           = new Integer(1);
   public static final Integer HT_FREEPAGE       = new Integer(2);
   public static final Integer HT_PCTFREE        = new Integer(3);
   public static final Integer HT_VCAT           = new Integer(4);
   public static final Integer HT_STOGROUP       = new Integer(5);
   public static final Integer HT_PRIQTY         = new Integer(6);
   public static final Integer HT_SECQTY         = new Integer(7);
   public static final Integer HT_COMPRESS       = new Integer(8);
   public static final Integer HT_GBPCACHE       = new Integer(9);
   public static final Integer HT_TRACKMOD       = new Integer(10);
   public static final Integer HT_ERASE          = new Integer(12);
   /**
    * new String makes a distinct instance, so these must be compared with equals rather than ==,
    * even against the literal "ADD".
    */
   public static final String  HT_ACTION_ADD     = new String("ADD");
   public static final String  HT_ACTION_CHG     = new String("CHG");
   public static final String  HT_ACTION_DEL     = new String("DEL");

   /**
    * Values of paramType; DEFAULT_PARAM makes getData blank out every attribute cell after the
    * index name.
    */
   public static final int DEFAULT_PARAM         = 0;
   public static final int USER_DEFINED_PARAM  = 1;

   /**
    * Class objects for the column value types, cached the first time the detailColumns initializer
    * asks for them.
    */
   static Class navObjectClass;
   static Class integerClass;

   /**
    * Twenty-one display columns, each with a label, a value class and a key; the array position is
    * the rowData index that getData fills, and the same array is returned for every node.
    */
   private static NavCatalogColumn[] detailColumns =
      {new NavCatalogColumn(D390StringPool.get(1193)    ,(navObjectClass != null ? navObjectClass : (navObjectClass = class$("navigator.NavObject"))), "partition"),
       new NavCatalogColumn(D390StringPool.get(1194)        ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "tsname"),
       new NavCatalogColumn(D390StringPool.get(1195)   ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "ixcreator"),
       new NavCatalogColumn(D390StringPool.get(1196)     ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "ixname"),
       new NavCatalogColumn(D390StringPool.get(1197)    ,(integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "pqty"),
       new NavCatalogColumn(D390StringPool.get(1198)    ,(integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "sqty"),
       new NavCatalogColumn(D390StringPool.get(1199)     ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "stortype"),
       new NavCatalogColumn(D390StringPool.get(1200)   ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "storname"),
       new NavCatalogColumn(D390StringPool.get(1201)      ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "vcatname"),
       new NavCatalogColumn(D390StringPool.get(1202) ,(integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "percactive"),
       new NavCatalogColumn(D390StringPool.get(1203)   ,(integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "percdrop"),
       new NavCatalogColumn(D390StringPool.get(1204)  ,(integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "freepage"),
       new NavCatalogColumn(D390StringPool.get(1205)   ,(integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "pctfree"),
       new NavCatalogColumn(D390StringPool.get(1206)     ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "checkflag"),
       new NavCatalogColumn(D390StringPool.get(1207)     ,(integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "space"),
       new NavCatalogColumn(D390StringPool.get(1208)  ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "compress"),
       new NavCatalogColumn(D390StringPool.get(1209)  ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "gbpcache"),
       new NavCatalogColumn(D390StringPool.get(1210) ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "statstime"),
       //  not filled for DB2 version 5
       new NavCatalogColumn(D390StringPool.get(1211)  ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "trackmod"),
       new NavCatalogColumn(D390StringPool.get(523)      ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "eraserule"),
       new NavCatalogColumn(D390StringPool.get(1212)      ,(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "parameters")};

   /**
    * getChildren copies this flag to each child and copyTo carries it over; resetToDefault clears
    * it.
    */
   boolean usedInTbspCreate = false;      // This determines whether or not the tablespace and partitions
                                          // are being created along with there partitions

   Database database;
   Tablespace tablespace;
   Subsystem subsystem;
   /**
    * Read once from the subsystem at construction; the list SQL, the row reader and getData all
    * branch on whether it equals DB2VERSION_5.
    */
   int       db2Version;

   String dbName;
   String tsName;
   String ixCreator;
   String ixName;
   int partition;
   /**
    * Four times the catalog PQTY and SQTY values, as scaled in getChildren; negative values print
    * as "-" in the table-create layout.
    */
   int pQty;
   int sQty;
   String storType;
   String storName;
   String vcatName;
   int pctActive;
   int pctDrop;
   int freePage;
   int pctFree;
   String checkFlag;
   int space;
   String compress;
   String gbpCache;
   /**
    * Stays null for DB2 version 5, because that query does not select TRACKMOD; getData and
    * getChangedValues treat null as "not available".
    */
   String trackmod;
   String statsTime;
   String eraseRule;
   String deferDefine;
   /**
    * Set to USER_DEFINED_PARAM by the constructor; when set to DEFAULT_PARAM, getData shows blanks
    * instead of the stored attributes.
    */
   int paramType;

// Construct an MVS object.....

   Partition(Subsystem subsystem,Database db, Tablespace ts, String name) {
      // The name doubles as the partition number, which is parsed from it below.
      super(name);
      this.subsystem = subsystem;
      // get the DB2 version
      this.db2Version = subsystem.getDB2Version();
      this.database = db;
      this.tablespace = ts;
      // A name that is not a decimal integer throws NumberFormatException; getChildren passes "-1"
      // and then overwrites both the number and the name.
      this.partition = Integer.valueOf(name).intValue();
      this.paramType = USER_DEFINED_PARAM;
   }

   Partition(Database db, Tablespace ts, String name) {
      // Takes the subsystem from the database, so db must be non-null.
      this(db.getSubsystem(), db, ts, name);
   }


   /**
    * Fills rowData cells 0 to 20 in detailColumns order; cells 0 to 3 are the same in both
    * layouts, and the layouts differ only in how the attribute cells are formatted.
    */
   public void getData(Object[] rowData, Object leafData) {
      if (!usedInTbspCreate) {
         rowData[0] = this;
         rowData[1] = tsName;
         rowData[2] = ixCreator;
         rowData[3] = ixName;
         // Default parameters: the attribute cells get "" or null, and the method returns early
         // with the STR_DEFAULT label.
         if (paramType == DEFAULT_PARAM) {
            rowData[4] = "";
            rowData[5] = "";
            rowData[6] = "";
            rowData[7] = null;
            rowData[8] = null;
            rowData[9] = null;
            rowData[10] = null;
            rowData[11] = "";
            rowData[12] = "";
            rowData[13] = "";
            rowData[14] = null;
            rowData[15] = "";
            rowData[16] = "";
            rowData[17] = "";
            rowData[18] = "";
            rowData[19] = "";
            rowData[20] = STR_DEFAULT;
            return;
         }
         rowData[4] = new Integer(pQty);
         rowData[5] = new Integer(sQty);
         rowData[6] = storType;
         // Type "I" shows the storage group name in cell 7, and any other type shows the VCAT name
         // in cell 8; the unused cell is nulled. A null storType throws here.
         if (storType.equals("I")) {
            rowData[7] = storName;
            rowData[8] = null;
         }  else {
            rowData[7] = null;
            rowData[8] = vcatName ;
         }
         rowData[9] = new Integer(pctActive);
         rowData[10] = new Integer(pctDrop);
         rowData[11] = new Integer(freePage);
         rowData[12] = new Integer(pctFree);
         rowData[13] = checkFlag;
         rowData[14] = new Integer(space);
         rowData[15] = compress;
         rowData[16] = gbpCache;
         rowData[17] = statsTime;
         // For version 5 cell 18 is not written at all, so it keeps whatever the caller's array
         // already held.
         if (db2Version != Subsystem.DB2VERSION_5) {
            rowData[18] = trackmod;
         }
         rowData[19] = eraseRule;
         rowData[20] = STR_USERDEF;
      }  else {
         rowData[0] = this;
         rowData[1] = tsName;
         rowData[2] = ixCreator;
         rowData[3] = ixName;
         if (paramType == DEFAULT_PARAM) {
            rowData[4] = "";
            rowData[5] = "";
            rowData[6] = "";
            rowData[7] = null;
            rowData[8] = null;
            rowData[9] = null;
            rowData[10] = null;
            rowData[11] = "";
            rowData[12] = "";
            rowData[13] = "";
            rowData[14] = null;
            rowData[15] = "";
            rowData[16] = "";
            rowData[17] = "";
            rowData[18] = "";
            rowData[19] = "";
            rowData[20] = STR_DEFAULT;
            return;
         }
         // Table-create layout: a negative quantity prints as "-" instead of the number, for
         // example -1 becomes "-".
         if (pQty < 0) {
            rowData[4] = "-";
         }  else {
            rowData[4] = new Integer(pQty);
         }
         if (sQty < 0) {
            rowData[5] = "-";
         }  else {
            rowData[5] = new Integer(sQty);
         }
         rowData[6] = storType;
         if (storType.equals("I")) {
            rowData[7] = storName;
            rowData[8] = null;
         }  else {
            rowData[7] = null;
            rowData[8] = vcatName ;
         }
         rowData[9] = new Integer(pctActive);
         rowData[10] = new Integer(pctDrop);
         if (freePage < 0) {
            rowData[11] = "-";
         }  else {
            rowData[11] = new Integer(freePage);
         }
         if (pctFree < 0) {
            rowData[12] = "-";
         }  else {
            rowData[12] = new Integer(pctFree);
         }
         rowData[13] = checkFlag;
         rowData[14] = new Integer(space);
         // Any compress value other than "Y" prints as "N"; a null compress throws here.
         if (compress.equals("Y")) {
            rowData[15] = compress;
         }  else {
            rowData[15] = "N";
         }
         // Expands the one-letter GBPCACHE code; "A", "N" and "S" map to ALL, NONE and SYSTEM, and
         // any other code prints as CHANGED.
         if (gbpCache.equals("A")) {
            rowData[16] = "ALL";
         }  else if (gbpCache.equals("N")) {
            rowData[16] = "NONE";
         }  else if (gbpCache.equals("S")) {
            rowData[16] = "SYSTEM";
         }  else {
            rowData[16] = "CHANGED";
         }
         rowData[17] = statsTime;
         // A null trackmod (version 5) leaves cell 18 untouched; "N" is shown as is, and every
         // other value is shown as "Y".
         if (trackmod != null) {
            if (trackmod.equals("N")) {
               rowData[18] = trackmod;
            }  else {
               rowData[18] = "Y";
            }
         }
         rowData[19] = eraseRule;
         rowData[20] = STR_USERDEF;
      }
   }

   /**
    * Runs the SQL already set in the context and turns each result row into a child Partition; the
    * column positions read here must match the basicColumns order in buildListSQL. Failures are
    * stored in the returned context rather than thrown.
    */
   public Context getChildren(Context context, Vector children) {
      CommonTrace trace = new NavTrace(this, "getChildren()");

//  Make the call to get the children objects.

      new SQLExecute(context).run();
      if (context.getException() != null) {
         trace.write(context.getException());
         return context;
      }

//  Now get needed zParms for formatting
      ZParms zParms = subsystem.getZParms(context);
      if (context.getException() != null) {
         trace.write(context.getException());
         return context;
      }

      String sqlDELI = zParms.getSQLEscape();

      ResultSet rs = context.getResultSet();
      try {
         Partition c;
         while (rs.next()) {
            // "-1" only satisfies the constructor's integer parse; the real number and name are
            // set from the row below.
            c = new Partition(database,tablespace,"-1");
            c.setUsedInTbspCreate(usedInTbspCreate);
            c.partition = rs.getInt(1);
            // Identifier columns are trimmed before formatting; a null value throws, and the catch
            // below stores that exception in the context.
            c.tsName     = DB2id.DB2String(rs.getString(2).trim(),sqlDELI);
            c.dbName     = DB2id.DB2String(rs.getString(3).trim(),sqlDELI);
            c.ixName     = DB2id.DB2String(rs.getString(4).trim(),sqlDELI);
            c.ixCreator  = DB2id.DB2String(rs.getString(5).trim(),sqlDELI);
            // Scales the catalog quantity by four, so a stored 250 becomes 1000.
            c.pQty       = rs.getInt(6) * 4;
            c.sQty       = rs.getInt(7) * 4;
            c.storType   = rs.getString(8);
            c.storName   = DB2id.DB2String(rs.getString(9).trim(),sqlDELI);
            c.vcatName   = DB2id.DB2String(rs.getString(10).trim(),sqlDELI);
            c.pctActive  = rs.getInt(11);
            c.pctDrop    = rs.getInt(12);
            c.freePage   = rs.getInt(13);
            c.pctFree    = rs.getInt(14);
            c.checkFlag  = rs.getString(15);
            c.space      = rs.getInt(16);
            c.compress   = rs.getString(17);
            c.gbpCache   = rs.getString(18);
            c.statsTime  = rs.getString(19);
            // Column 20 exists only when TRACKMOD was selected, which buildListSQL does for every
            // version except 5.
            if (db2Version != Subsystem.DB2VERSION_5) {
               c.trackmod = rs.getString(20);
            }
            c.eraseRule = "N";              // not read from SYSIBM.SYSTABLEPART
            // Partition names are strings
            c.setName(String.valueOf(c.partition));
            children.addElement(c);
         }
         context.getStatement().close();
      }  catch (Exception e) {
         context.setException(e);
         trace.write(context.getException());
      }
      return context;
   }

   /**
    * Same as the three-argument form with no retry window.
    */
   public Context getChildren(Vector children, NavFilterCriteria nfc) {
      return getChildren(children, nfc, null);
   }


   /**
    * Gets a connection, runs a count query when no prefilter exists, then lists the rows that
    * match nfc, or the prefilter when nfc is null. It frees the connection on both the error path
    * and the normal path after a connection was obtained.
    */
   public Context getChildren(Vector children, NavFilterCriteria nfc, Retryable window) {
      CommonTrace trace = new NavTrace(this,"getChildren(NavFilterCriteria, Retryable)");
      // One-element array used as an out-parameter, so getChildCount can hand back the count.
      int[] itemCount = new int[1];
      Context context = new Context(window);
      // first get connection
      Connection con = subsystem.getConnection(context);
      if (context.getException()!=null) {
         trace.write(context.getException());
         return context;
      }
      // make sure we have a prefiter criteria object - this must always be valid
      NavFilterCriteria prefilterCriteria;
      // The count query runs only when this node has no prefilter; a default criteria object is
      // built so that the list query below always has a filter to fall back on.
      if (((prefilterCriteria = getPrefilterCriteria()) == null)) {
         // Create a default filter object
         NavFilterHandler nfh = new NavFilterHandler();
         prefilterCriteria = new NavFilterCriteria(nfh);
         // get the SQL to get the count of all items in this folder
         context.setSQL(buildListSQL(true,subsystem.getZParms(context).getSQLDELI(),tablespace,prefilterCriteria));
         // get the count of items
         getChildCount(context,itemCount);
         if (context.getException() != null) {
            trace.write(context.getException());
            subsystem.freeConnection(con);
            return context;
         }
      }

      // get the SQL that lists the items in the current folder
      // matching the given filter criteria
      String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(),tablespace, (nfc != null) ? nfc : prefilterCriteria);

      // set the sql in the context
      context.setSQL(sql);

      // get all children
      getChildren(context,children);
      // The connection is released only after the children are read, because getChildren(Context,
      // Vector) runs its query while this connection is held.
      subsystem.freeConnection(con);
      return context;

   }

   /**
    * Filter text that keeps only rows whose PARTITION is 0; getPartMgt below keeps the rows where
    * it is not 0.
    */
   public Context getTbspMgt(Vector tmList, Retryable retryHandler) {
      return getChildren(tmList, new NavFilterCriteria("PARTITION = 0"), retryHandler);
   }
   public Context getPartMgt(Vector pmList, Retryable retryHandler) {
      return getChildren(pmList, new NavFilterCriteria("PARTITION <> 0"), retryHandler);
   }
   /**
    * Shorthand that returns the list query rather than the count query.
    */
   public String buildListSQL(String sqlDelim, Object parentObject, NavFilterCriteria nfs) {
      return buildListSQL(false,sqlDelim,parentObject,nfs);
   }


   /**
    * Builds either the list or the count query from three parts: the columns, a scope taken from
    * the parent, and the filter's SQL. For example, a Tablespace TS1 in DB1 with filter PARTITION
    * <> 0 gives SELECT ... FROM SYSIBM.SYSTABLEPART A WHERE (A.TSNAME=...TS1... AND
    * A.DBNAME=...DB1...) AND (PARTITION <> 0) ORDER BY A.PARTITION FOR FETCH ONLY WITH UR.
    */
   public String buildListSQL(boolean countSQL, String sqlDelim, Object parentObject, NavFilterCriteria nfs) {
      StringBuffer sb = null;
      String basicColumns;
      // The two lists differ only in the trailing A.TRACKMOD, which gives getChildren its 20th
      // column.
      if (db2Version == Subsystem.DB2VERSION_5) {
         basicColumns = "A.PARTITION, A.TSNAME, A.DBNAME, A.IXNAME, A.IXCREATOR, A.PQTY, A.SQTY, A.STORTYPE, A.STORNAME, A.VCATNAME, A.PERCACTIVE, A.PERCDROP, A.FREEPAGE, A.PCTFREE, A.CHECKFLAG, A.SPACE, A.COMPRESS, A.GBPCACHE, A.STATSTIME";
      }  else {
         basicColumns = "A.PARTITION, A.TSNAME, A.DBNAME, A.IXNAME, A.IXCREATOR, A.PQTY, A.SQTY, A.STORTYPE, A.STORNAME, A.VCATNAME, A.PERCACTIVE, A.PERCDROP, A.FREEPAGE, A.PCTFREE, A.CHECKFLAG, A.SPACE, A.COMPRESS, A.GBPCACHE, A.STATSTIME, A.TRACKMOD";
      }
      String from = null;
      String where = null;
      String countFrom = null;
      String countWhere = null;
      String newSelect = null;
      String newCountSelect = null;
      String filterString;
      if (nfs != null) {
         filterString = nfs.getSQLPart();
      }  else {
         filterString = null;
      }

      // first check the object, since it defines the context of the SQL
      if (parentObject == null) {

         // from context
         from = "SYSIBM.SYSTABLEPART A";
         countFrom = from;

         // where context - none

      }  else if (parentObject instanceof Tablespace) {

         // get all for the tablespace
         from = "SYSIBM.SYSTABLEPART A";
         countFrom = from;

         // where context
         sb = new StringBuffer("A.TSNAME=");
         // The tablespace and database names are reduced to their undelimited form and then
         // wrapped in sqlDelim, so that a name delimited in the tree does not end up quoted twice.
         sb.append(sqlDelim).append(DB2id.undelimited(((NavObject)parentObject).getName(),sqlDelim)).append(sqlDelim);
         sb.append(" AND ").append("A.DBNAME=");
         sb.append(sqlDelim).append(DB2id.undelimited(((Tablespace)parentObject).getDbname(),sqlDelim)).append(sqlDelim);
         where = sb.toString();
         countWhere = where;
      }
      // Each condition is wrapped in parentheses so that an OR inside the filter cannot bind
      // across the AND that joins it to the scope.
      if (where!=null) where = new StringBuffer("(").append(where).append(")").toString();
      if (countWhere!=null) countWhere = new StringBuffer("(").append(countWhere).append(")").toString();
      if (filterString!=null) filterString = new StringBuffer("(").append(filterString).append(")").toString();

      // newSelect is still null at this point, so exactly one of the four where/filter
      // combinations applies; only the unscoped and unfiltered form has no ORDER BY.
      if (newSelect == null) {
         if ((where == null) && (filterString == null)) {
            // FOR FETCH ONLY WITH UR makes this a read-only cursor that reads with
            // uncommitted-read isolation.
            newSelect = new StringBuffer("SELECT ").append(basicColumns).append(" FROM ").append(from).append(" FOR FETCH ONLY WITH UR").toString();
         } else if ((where == null) && (filterString != null)) {
            newSelect = new StringBuffer("SELECT ").append(basicColumns).append(" FROM ").append(from).append(" WHERE ").append(filterString).append(" ORDER BY A.PARTITION").append(" FOR FETCH ONLY WITH UR").toString();
         } else if ((where != null) && (filterString == null)) {
            newSelect = new StringBuffer("SELECT ").append(basicColumns).append(" FROM ").append(from).append(" WHERE ").append(where).append(" ORDER BY A.PARTITION").append(" FOR FETCH ONLY WITH UR").toString();
         }  else if ((where != null) && (filterString != null)) {
            newSelect = new StringBuffer("SELECT ").append(basicColumns).append(" FROM ").append(from).append(" WHERE ").append(where).append(" AND ").append(filterString).append(" ORDER BY A.PARTITION").append(" FOR FETCH ONLY WITH UR").toString();
         }
      }
      // The count query uses the same scope and filter, but has no ordering or isolation clause.
      if (newCountSelect == null) {
         if ((countWhere == null) && (filterString == null)) {
            newCountSelect  =  new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).toString();
         }  else if ((countWhere == null) && (filterString != null)) {
            newCountSelect = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(filterString).toString();
         } else if ((countWhere != null) && (filterString == null)) {
            newCountSelect = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).toString();
         }  else if ((countWhere != null) && (filterString != null)) {
            newCountSelect = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).append(" AND ").append(filterString).toString();
         }
      }
      if (countSQL) return newCountSelect;
      return newSelect;

   }

   /**
    * Must be set before getData or getChildren is called to get the table-create formatting.
    */
   public void setUsedInTbspCreate(boolean value) {
      usedInTbspCreate = value;
   }

//
//  PUBLIC ACCESS METHODS
//
   public Database getDatabase() {
      return database;
   }
   public void setDatabase(Database database) {
      this.database = database;
   }
   public Subsystem getSubsystem() {
      return subsystem;
   }
   public void setSubsystem(Subsystem ss) {
      this.subsystem = ss;
   }

   /**
    * The same column set is returned whatever node data is passed.
    */
   public ContainerColumn[] getColumns(Object nodeData) {
      return detailColumns;
   }

   public boolean isLeaf() {
      return true;
   }

   public Icon getIcon(int type) {
      return null;
   }

   /**
    * Compares this edited partition with original and returns only the differences, keyed by the
    * HT_ constants. When nothing differs, the result is empty rather than holding just the
    * partition number.
    */
   public Hashtable getChangedValues(Partition original) {
      boolean storGroupChanged = false;
      Hashtable hashtable = new Hashtable(HT_SIZE);

//  Set the partition number
      hashtable.put(HT_PART,getName());

      // For a tablespace whose type is "O", free-space changes are never reported.
      if (!tablespace.getTbspType().equals("O")) {
         if (this.freePage != original.freePage) {
            hashtable.put(HT_FREEPAGE, new Integer(this.freePage));
         }
         if (this.pctFree != original.pctFree) {
            hashtable.put(HT_PCTFREE, new Integer(this.pctFree));
         }
      }

      // A change of storage type records the new target: "E" records the VCAT name, and any other
      // type records the storage group and forces the quantities to be included.
      if (!this.storType.equals(original.storType)) {
         if (this.storType.equals("E")) {
            hashtable.put(HT_VCAT, this.vcatName);
         }  else {
            // change from VCAT to storage group.
            hashtable.put(HT_STOGROUP, this.storName);
            storGroupChanged = true;
         }
      }  else {
          if ((this.storType.equals("E")) && (!this.vcatName.equals(original.vcatName))) {
              hashtable.put(HT_VCAT, this.vcatName);
          } else if (this.storType.equals("I") && !(this.storName.equals(original.storName))) {
              // change storage group name
              hashtable.put(HT_STOGROUP, this.storName);
              storGroupChanged = true;
          }
      }

      // After a storage group change both quantities are reported even if they are unchanged;
      // otherwise a quantity is reported only for type "I" when it differs, for example pQty 400
      // against 800.
      if (storGroupChanged || (this.storType.equals("I") && (this.pQty != original.pQty))) {
         hashtable.put(HT_PRIQTY, new Integer(this.pQty));
      }
      if (storGroupChanged || (this.storType.equals("I") && (this.sQty != original.sQty))) {
         hashtable.put(HT_SECQTY, new Integer(this.sQty));
      }
      // A null compress value is never reported as a change.
      if (this.compress != null) {
         if (!this.compress.equals(original.compress)) {
            hashtable.put(HT_COMPRESS, this.compress);
         }
      }
      if (!this.gbpCache.equals(original.gbpCache)) {
         hashtable.put(HT_GBPCACHE, this.gbpCache);
      }
      // trackmod is not read for DB2 version 5
      if (this.trackmod != null) {
         // Both values are reduced to Y or N before comparing, so two different non-"N" codes
         // count as equal; original.trackmod must be non-null whenever this one is.
         String t1 = "N";
         String t2 = "N";
         if (!original.trackmod.equals("N")) {
            t1 = "Y";
         }
         if (!this.trackmod.equals("N")) {
            t2 = "Y";
         }
         if (!t2.equals(t1)) {
            hashtable.put(HT_TRACKMOD,t2);
         }
      }
      // eraseRule is compared only when it is set; the rows read in getChildren always set it to
      // "N".
      if (this.eraseRule != null) {
         if (!this.eraseRule.equals(original.eraseRule)) {
            hashtable.put(HT_ERASE,this.eraseRule);
         }
      }
      // A size of 1 means only HT_PART was added, so removing it lets callers treat an empty table
      // as "no changes".
      if (hashtable.size() == 1) {
         hashtable.remove(HT_PART);
      }
      return hashtable;
   }


   /**
    * Runs the count SQL from the context and stores the first column in itemCount[0]; with several
    * rows the last one wins, and with none the slot is left unchanged.
    */
   public Context getChildCount(Context context,  int[] itemCount) {
      CommonTrace trace = new NavTrace(this, "getChildCount()");

//  Run the count query.
      new SQLExecute(context).run();
      if (context.getException() != null) {
         trace.write(context.getException());
         return context;
      }

      ResultSet rs = context.getResultSet();
      try {
         while (rs.next()) {
            itemCount[0] = rs.getInt(1);
         }
         context.getStatement().close();
      }  catch (Exception e) {
         context.setException(e);
         trace.write(context.getException());
      }
      return context;
   }

   /**
    * Lists the ancestors from the outermost inward (subsystem, database, tablespace) and skips any
    * that are null.
    */
   public Vector getParentsForObject() {
      Vector parents = new Vector();
      if (subsystem != null) parents.addElement(subsystem);
      Database db = getDatabase();
      if (db != null) parents.addElement(db);
      if (tablespace != null) parents.addElement(tablespace);
      return parents;
   }
   /**
    * Copies the editable attributes and the create flag onto another partition. It leaves the
    * target's name, partition number, table, index and database fields, statsTime and paramType
    * unchanged.
    */
   public void copyTo(Partition partition) {
      partition.usedInTbspCreate = this.usedInTbspCreate;
      partition.pQty  = this.pQty;
      partition.sQty = this.sQty;
      partition.storType = this.storType;
      partition.storName = this.storName;
      partition.vcatName = this.vcatName;
      partition.pctActive = this.pctActive;
      partition.pctDrop = this.pctDrop;
      partition.freePage = this.freePage;
      partition.pctFree = this.pctFree;
      partition.checkFlag = this.checkFlag;
      partition.space = this.space;
      partition.compress = this.compress;
      partition.gbpCache = this.gbpCache;
      partition.trackmod = this.trackmod;
      partition.eraseRule = this.eraseRule;
   }
   /**
    * Clears only the table-create flag; paramType and the stored attribute values are kept.
    */
   public void resetToDefault() {
      usedInTbspCreate = false;
   }
}
