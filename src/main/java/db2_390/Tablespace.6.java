package db2_390;
import com.ibm.db2.tools.common.CommonTrace;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DropInterface;
import common.ErrorHandler;
import common.Retryable;

import java.awt.Component;
import java.awt.Window;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavConstants;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.SAPScope;
import navigator.ShowRelatedTargetInterface;

public class Tablespace extends DB2MVSObject 
				     implements ShowRelatedInterface390, ShowRelatedTargetInterface,
						StartStopInterface, DropInterface, LocateInterface390,  LocateObjectStateInterface, D390StringPoolValues, PluginInfoInterface {

  private static final int[] columnMap2;
  private static final int[] columnMapAll;
  private static final int[] columnMapAll_v5;
  private static final int[] columnMapBackup_v5;
  private static final int[] columnMapBackup;
  private static final int[] columnMapRestrict_v5;
  private static final int[] columnMapRestrict;

  private static final String[][] stringTable;

  private Database database;
  private Subsystem subsystem;

  private String dbname;
  private String owner;
  private String bpool;
  private String lockRule;
  private int lockMax;
  private String closeRule;
  private String encodeScheme;
  private String mstrPwd;
  private String lockPart;
  private int maxRows;
  private int partitions;
  private String tbspType;
  private int segSize;
  private int ntables;
  private String status;
  private String eraseRule;
  private String log;
  private int dssize;

  private  Partition  tbspMgt;

  private  Vector     partMgt;

  private  int  mbrCluster = 0;

  /*
   * Status of each partition, keyed by partition number
   */
  private Hashtable partStatus;
  private String spaceStatus;
  private String utilityTimeStamp;
  private Integer ndays;
  
  private String reason;
  private Vector advisePart;
  private SAPScope sapScope;
  private long lLockMax;
  private Integer sbcsCcsid;

  /**
   * Builds either the list query or the matching COUNT(*) query for tablespaces under the given
   * parent, ANDed with the optional filter. A null parent lists every tablespace, limited only by
   * the filter.
   */
  public String buildListSQL (boolean countOnly,
                              String delimiter,
                              Object parent,
 		                  NavFilterCriteria filterCriteria)
  {

   CommonTrace trcLTbsp = (CommonTrace) new NavTrace (this, "buildListSQL");

   String listCols;
   
   // The version 5 list leaves out LOG and DSSIZE, so it has 20 columns against 22; both lists end
   // with SBCS_CCSID, and the column order is the order rows are read back in.
   if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5) {
       listCols = "A.NAME, A.CREATOR, A.BPOOL, A.LOCKRULE, A.LOCKMAX, A.CLOSERULE, A.ENCODING_SCHEME, A.LOCKPART, A.MAXROWS, A.PARTITIONS, A.TYPE, A.SEGSIZE, A.SPACE, A.NTABLES, A.STATUS, A.STATSTIME, A.ERASERULE, A.DBNAME, A.DSETPASS, A.SBCS_CCSID";
    } else {
       listCols = "A.NAME, A.CREATOR, A.BPOOL, A.LOCKRULE, A.LOCKMAX, A.CLOSERULE, A.ENCODING_SCHEME, A.LOCKPART, A.MAXROWS, A.PARTITIONS, A.TYPE, A.SEGSIZE, A.SPACE, A.NTABLES, A.STATUS, A.STATSTIME, A.ERASERULE, A.DBNAME, A.DSETPASS, A.LOG, A.DSSIZE, A.SBCS_CCSID";
    }
    
   // FROM and WHERE clauses of the list query
   String fromClause  = null;
   String whereClause = null;
   // FROM and WHERE clauses of the count query
   String countFrom   = null;
   String countWhere  = null;

   String sqlJoinCols = null;
   String sqlJoin = null;
   String sqlFilter;
   String sql = null;
   String sqlCount = null;

   String constCols = null;

   if (filterCriteria != null)
     sqlFilter = filterCriteria.getSQLPart();
   else
     sqlFilter = null;

   if (parent == null) {
       fromClause = "SYSIBM.SYSTABLESPACE A";
       countFrom  = fromClause;
       whereClause= null;
       countWhere = whereClause;
   }
   else if (parent instanceof Bufferpool) {
      fromClause = "SYSIBM.SYSTABLESPACE A";
      countFrom  = fromClause;
      // Each literal is wrapped in the delimiter after DB2id.undelimited, so with delimiter ' and
      // a name that undelimited returns as BP0 the clause is A.BPOOL='BP0'.
      whereClause= new StringBuffer("A.BPOOL=").append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere = whereClause;
   }
   else if (parent instanceof Database) {
      fromClause = "SYSIBM.SYSTABLESPACE A";
      countFrom  = fromClause;
      whereClause= new StringBuffer("A.DBNAME=").append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere = whereClause;
   }
   else if (parent instanceof Package) {
      fromClause = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSPACKDEP B";
      countFrom  = fromClause;
      // SYSPACKDEP joins the database name through BQUALIFIER, while the Plan branch joins it
      // through SYSPLANDEP.BCREATOR; both accept dependency types P and R.
      sqlJoin    = "A.NAME=B.BNAME AND A.DBNAME=B.BQUALIFIER AND (B.BTYPE=";
      sqlJoinCols= new StringBuffer(sqlJoin).append(delimiter).append("P").append(delimiter).append(" OR B.BTYPE=").append(delimiter).append("R").append(delimiter).append(") AND ").toString();
      constCols  = "B.DCOLLID=";
      whereClause= new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((Package)parent).getCollId(), delimiter)).append(delimiter)
                            .append(" AND ").append("B.DNAME=").append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere  = whereClause;
   }
   else if (parent instanceof Plan) {
      fromClause = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSPLANDEP B";
      countFrom  = fromClause;
      sqlJoin    = "A.NAME=B.BNAME AND A.DBNAME=B.BCREATOR AND (B.BTYPE=";
      sqlJoinCols= new StringBuffer(sqlJoin).append(delimiter).append("P").append(delimiter).append(" OR B.BTYPE=").append(delimiter).append("R").append(delimiter).append(") AND ").toString();
      constCols  = "B.DNAME=";
      whereClause= new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere = whereClause;
   }
   else if (parent instanceof Stogroup) {
      // only the list query gets clauses here; it selects DISTINCT rows
      listCols = new StringBuffer("DISTINCT ").append(listCols).toString();
      fromClause = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSTABLEPART B";
      sqlJoin    = "A.NAME=B.TSNAME AND B.STORTYPE=";
      sqlJoinCols = new StringBuffer(sqlJoin).append(delimiter).append("I").append(delimiter).append(" AND ").toString();
      constCols   = "B.STORNAME=";
      whereClause = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
   }
   else if (parent instanceof Table) {
      // Table and Catalog parents build the same join and differ only in where the creator comes
      // from: getAuthid() for a Table, the creator field for a Catalog.
      fromClause  = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSTABLES B";
      countFrom   = fromClause;
      sqlJoin     = "A.DBNAME=B.DBNAME AND A.NAME=B.TSNAME AND B.TYPE=";
      sqlJoinCols = new StringBuffer(sqlJoin).append(delimiter).append("T").append(delimiter).append(" AND ").toString();
      constCols   = "B.NAME=";
      sqlJoinCols = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).append(" AND ").toString();
      constCols   = "B.CREATOR=";
      whereClause = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((Table)parent).getAuthid(), delimiter)).append(delimiter).toString();
      countWhere  = whereClause;
   }
   else if (parent instanceof Catalog) {
       fromClause  = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSTABLES B";
       countFrom   = fromClause;
       sqlJoin     = "A.DBNAME=B.DBNAME AND A.NAME=B.TSNAME AND B.TYPE=";
       sqlJoinCols = new StringBuffer(sqlJoin).append(delimiter).append("T").append(delimiter).append(" AND ").toString();
       constCols   = "B.NAME=";
       sqlJoinCols = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).append(" AND ").toString();
       constCols   = "B.CREATOR=";
       whereClause = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((Catalog)parent).creator, delimiter)).append(delimiter).toString();
       countWhere  = whereClause;
   }
   else if (parent instanceof DBUser) {
      fromClause   = "SYSIBM.SYSTABLESPACE A";
      countFrom    = fromClause;
      constCols    = "A.CREATOR=";
      whereClause  = new StringBuffer(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere   = whereClause;
   }

   // wrap the optional pieces in parentheses
   if (whereClause != null) whereClause = new StringBuffer("(").append(whereClause).append(")").toString();
   if (countWhere != null)  countWhere  = new StringBuffer("(").append(countWhere).append(")").toString();
   if (sqlFilter != null) sqlFilter = new StringBuffer("(").append(sqlFilter).append(")").toString();

   // sql is still null here, so this block always runs; exactly one of the four branches applies.
   if (sql == null) {
      if (whereClause == null && sqlFilter == null) {
         // FOR FETCH ONLY WITH UR makes the catalog read a read-only cursor at uncommitted-read
         // isolation.
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (whereClause == null && sqlFilter != null) {
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" WHERE ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (whereClause != null && sqlFilter == null) {
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" WHERE ").append(whereClause).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (whereClause != null && sqlFilter != null) {
         // With a Database parent named DB1 and a filter, this yields SELECT ... FROM
         // SYSIBM.SYSTABLESPACE A WHERE (A.DBNAME='DB1') AND (filter) FOR FETCH ONLY WITH UR.
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" WHERE ").append(whereClause).append(" AND ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
   }

   if (sqlCount == null) {
      if (countWhere == null && sqlFilter == null) {
          sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (countWhere == null && sqlFilter != null) {
         sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (countWhere != null && sqlFilter == null) {
         sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (countWhere != null && sqlFilter != null) {
           sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).append(" AND ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
   }

   // The SQL being returned is written to the trace on exit.
   if (countOnly) {
        trcLTbsp.x(sqlCount);
        return sqlCount;
   }
   else {
        trcLTbsp.x(sql);
        return sql;
   }

  }


  public void setDatabase(Database db)
  {
     this.database = db;
  }

  public String getDbname()
  {
      return dbname;
  }

  public void setDbname(String value)
  {
      this.dbname = value;
  }

  public Database getDatabase()
  {
    return database;
  }

  /**
   * Looks the database up in the catalog only when none is held or its name is blank; otherwise
   * the held one is returned unchanged.
   */
  public Database getDatabase(Retryable window)
  {

  Context context;
	 Connection conn;    
    Database dbf = null;

   CommonTrace trcFData = (CommonTrace) new NavTrace (this, "getDatabase()");

   if (database == null || database.getName().trim().length() == 0) {

      context = new Context(window);
      conn = subsystem.getConnection(context);
      // If no connection could be obtained, the error is only traced and no query runs.
      if (context.getException() != null) {
           trcFData.write(context.getException());
      }
      else {

         Vector vctVector = new Vector();

         dbf = new Database(subsystem, dbname);

         context.setSQL(dbf.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null));
         dbf.getChildren(context, vctVector);

         // Only the first row is kept; when no row comes back, the held database stays as it was
         // and may still be null.
         if ((vctVector.size() > 0))  {
            setDatabase((Database) vctVector.elementAt(0));
         }
         subsystem.freeConnection(conn);


      }

      // Errors are shown to the user only when the caller is an AWT Window; any other caller gets
      // just the trace.
      if ((context.hasError()) && (window instanceof Window)) ErrorHandler.handleError((Component)window, context);
   }
   
   trcFData.x();

   return database;
 }

  
  public void setSubsystem(Subsystem subsystem)
  {
     this.subsystem = subsystem;
  }


  public Subsystem getSubsystem()
  {
    return subsystem;
  }



    public ContainerColumn[] getColumns(Object target) {
    
       NavCatalogColumn[] columns = null;
       int opType;
       Object objState = null;

       // An object-state filter takes precedence over the target. Op types 1 to 3 share one column
       // set, 4 and 5 another, and any other op type yields null columns.
       if (prefilterCriteria != null) 
          objState = (Object) prefilterCriteria.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
    
        if (objState != null) {
            opType = (Integer)((Hashtable)objState).get("opType");
           
            if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5){
               switch (opType) {
                  case 1:
                  case 2:
                  case 3:
                     columns = detailColumnsBackup_v5;
                     break;
                  case 4:
                  case 5:
                     columns = detailColumnsRestrict_v5;
                     break;
                  default:
                     columns = null;
               }
           }
           else {
               switch (opType) {
                  case 1:
                  case 2:
                  case 3:
                     columns = detailColumnsBackup;
                     break;
                  case 4:
                  case 5:
                     columns = detailColumnsRestrict;
                     break;
                  default:
                     columns = null;
               }
            }
          return columns;
      }
      else if (target instanceof SAPScope) { 
          return detailColumnsAll;      
      } 
      else if (target instanceof Database) {
        if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
           return detailColumns_v5;
        else
           return detailColumns;
      }   
      else {
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
           return detailColumns2_v5;
         else
           return detailColumns2;
      }   
   }

    public int[] getColumnMap(Object target) {
       int usage;
       int[] cols;

       // Same 1 to 3 and 4 to 5 grouping as getColumns, keyed on the scope usage, but an unmatched
       // usage falls back to the All map instead of null.
       if (target instanceof SAPScope) {
          usage = ((SAPScope)target).getUsage();
          if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5){  
              switch (usage) {
                case 1:
                case 2:
                case 3:
                 cols = columnMapBackup_v5;
                 break;
                case 4:
                case 5:
                 cols = columnMapRestrict_v5;
                 break;
                default:
                  cols = columnMapAll_v5;
              }
            }
            else {
             switch (usage) {
              	case 1:
                case 2:
                case 3:
                 cols = columnMapBackup;
                 break;
                case 4:
                case 5:
                 cols = columnMapRestrict;
                 break;
                default:
                  cols = columnMapAll;
             }
           }
       }
       else {
          cols = columnMap2;
       }
       return cols;
    }


  public String getOwner()
  {
    return owner;
  }

  public String getBpool()
  {
    return bpool;
  }

  public void setBpool(String bpool)
  {
     this.bpool = bpool;
  }

  public String getLockRule()
  {
    return lockRule;
  }

  public void setLockRule(String lockRule)
  {
     this.lockRule = lockRule;
  }

  public int getLockMax()
  {
    return lockMax;
  }

  public void setLockMax(int lockMax)
  {
     this.lockMax = lockMax;
  }
  
  /**
   * Kept apart from lockMax; getLockMax never reads this value.
   */
  public void setLongLockMax(long lLockMax)
  {
     this.lLockMax = lLockMax;
  }

  public String getCloseRule()
  {
    return closeRule;
  }

  public void setCloseRule(String closeRule)
  {
     this.closeRule = closeRule;
  }

  public String getEncodeScheme()
  {
    return encodeScheme;
  }

  public void setEncodeScheme(String encodeScheme)
  {
     this.encodeScheme = encodeScheme;
  }


  public String getMstrPwd()
  {
    return mstrPwd;
  }

  public void setMstrPwd(String mstrPwd)
  {
     this.mstrPwd = mstrPwd;
  }

  public String getLockPart()
  {
    return lockPart;
  }

  public void setLockPart(String lockPart)
  {
     this.lockPart = lockPart;
  }

  public int getMaxRows()
  {
    return maxRows;
  }

  public void setMaxRows(int maxRows)
  {
     this.maxRows = maxRows;
  }

  public int getPartitions()
  {
    return partitions;
  }

   public void setPartitions(int partitions)
  {
     this.partitions = partitions;
  }

  public String getTbspType()
  {
   return tbspType;
  }


  public void setTbspType(String tbspType)
  {
     this.tbspType = tbspType;
  }

  public int getSegSize()
  {
    return segSize;
  }

   public void setSegSize(int segSize)
  {
     this.segSize = segSize;
  }

  public int getNbrTables()
  {
    return(ntables);
  }


   public String getStatus()
  {
    return status;
  }

  public String getEraseRule()
  {
    return eraseRule;
  }

  public void setEraseRule(String eraseRule)
  {
     this.eraseRule = eraseRule;
  }

  public String getSpaceStatus()
  {
    return spaceStatus;
  }

  public void setSpaceStatus(String spaceStatus)
  {
     this.spaceStatus = spaceStatus;
  }

  public String getPartStatus(int partnum)
  {
    // Returns an empty string, never null, when no table exists or the partition has no entry.
    String section = "";

    if (partStatus != null) {
       if (partStatus.containsKey(new Integer(partnum))) 
           section = (String)partStatus.get(new Integer(partnum));
    }

     return section;
  }

  public Hashtable getPartStatus()
  {
       return (Hashtable)partStatus;
  }

  /**
   * Partition 1 must be stored first: key 1 replaces the whole table, sized from getPartitions(),
   * and any earlier key finds no table to put into. Hashtable also rejects a null status.
   */
  public void setPartStatus(int key, String partStatus)
  {

     // the first partition starts a new table
    if (key == 1) {
            this.partStatus = new Hashtable(getPartitions());
     }

     this.partStatus.put(new Integer(key), partStatus);

  }

  public String getLog()
  {
      return log;
  }

  public void setLog(String value)
  {
      this.log = value;
  }

  public int getDssize()
  {
      return dssize;
  }

  public void setDssize(int value)
  {
      this.dssize = value;
  }

  public int getSbcsCcsid() {
       // 0 stands for a CCSID that was never set.
       return (sbcsCcsid == null) ? 0 : sbcsCcsid.intValue();
  }

  public void setSbcsCcsid(int ccsid)
  {
      this.sbcsCcsid = new Integer(ccsid);
  }

 public void setMbrCluster(int mbrCluster) {
     this.mbrCluster = mbrCluster;
 }

 /* 
   * isMbrClusterSpecified() returns true if a member cluster value has been set
   */
 public boolean isMbrClusterSpecified() {
     if (this.mbrCluster == 0 ) 
        return false;
     else
        return true;
 }
  
 public boolean isMbrCluster() 
 {
      if (tbspType.equals("I") || tbspType.equals("K"))  
            return true;
      else
            return false;
 }

  public Partition getTbspMgt() 
  {
        return tbspMgt;
  }

  public void setTbspMgt(Partition tbspMgt)
  {
      this.tbspMgt = tbspMgt;
  }

  public Vector getPartMgt() 
  {
        return partMgt;
  }

  public void setPartMgt(Vector partMgt)
  {
      this.partMgt = partMgt;
  }

  public void getTbspMgt(Retryable window, boolean usedInTbspCreate) {
      

      Vector vctPartMgt = new Vector();

      // A Partition with number "-1" acts as a probe that fills vctPartMgt for this tablespace.
      Partition part = new Partition(this.getDatabase(), 
                                     this,
                                     "-1");


      part.setUsedInTbspCreate(usedInTbspCreate); 
      part.getTbspMgt(vctPartMgt, window);


      // If nothing comes back, the previously held tbspMgt is kept.
      if ((vctPartMgt.size() > 0))  {
                this.tbspMgt = (Partition) vctPartMgt.elementAt(0);
      }

  }

  public void getTbspMgt(Retryable window) {
         getTbspMgt(window, false);
  }


  public void getPartMgt(Retryable window, boolean usedInTbspCreate) {

      Vector vctPartMgt = new Vector();

      Partition part = new Partition(this.getDatabase(), 
                                     this,
                                     "-1");
 
      part.setUsedInTbspCreate(usedInTbspCreate);
      part.getPartMgt(vctPartMgt, window);
 
      // Always replaces partMgt, with an empty vector when no rows came back.
      this.partMgt = vctPartMgt;

  }

  public void getPartMgt(Retryable window) {
        getPartMgt(window, false);
  }


   public Vector getAdvisePart()
   {
       return advisePart;
   }

   /**
    * reason must be non-null before the first call; texts are joined with ';', so "a" then "b"
    * gives "a;b".
    */
   public void addReason(String text) {

         if (this.reason.length() == 0) {
           this.reason = text;
        } else {
           reason = new StringBuffer(reason).append(";").append(text).toString();
        }
  }

  public String getReason() {
           return reason;
   }


  public Object getSAPScope() {

      // The scope's object is set back to this tablespace on every call, so a shared scope points
      // to whichever tablespace asked last.
      if (sapScope != null) {
          sapScope.setObjScope(this);
       }

       return (SAPScope)sapScope;
      
   } 

   protected void setSAPScope(SAPScope sapScope) {
      this.sapScope = sapScope;
   }


   public String getUtilityTimeStamp() {
        return utilityTimeStamp;
   }


   public Integer getNdays() {
        return ndays;
   }

   public void setTimeStampInfo(String timeStamp, Integer ndays) {
               this.utilityTimeStamp = timeStamp;
               this.ndays = ndays;
   }



  public  boolean isLeaf()  {
       return true;
  }
  
  public Icon getIcon(int type){
   
     // Containers use the superclass icon; otherwise partitioned (partitions > 0) and
     // unpartitioned tablespaces get different icons.
     if (isContainer) return super.getIcon(type);

     if (getPartitions() > 0)
            return DB2MVSObject.loadIcon(20);
     else
            return DB2MVSObject.loadIcon(105);
      
    }
    
  /**
   * Same value as getOwner().
   */
  public String getAuthid()
  {
       return(owner);
  }
    
  public String getNameForInfoArea()
  {

    // dbname must be non-null; an empty one is filled from the database as a side effect.
    if (dbname.length() == 0 && database != null)
       dbname = database.getName();

    // Yields "SUB" when no database name is known, "SUB - DB" for a container or an unnamed
    // tablespace, and "SUB - DB - TS" otherwise.
    if (isContainer()) {
      if (dbname.length() > 0)
          return new StringBuffer(String.valueOf(getSubsystem().getName()))
          			.append(" - ")	
          			.append(dbname).toString();
      else
          return getSubsystem().getName();
    }
    else {
        if (dbname.length() == 0)
          return getSubsystem().getName();
        else if (getName().length() == 0)
          return new StringBuffer(String.valueOf(getSubsystem().getName()))
          			.append(" - ")
          			.append(dbname).toString();
        else
          return new StringBuffer(String.valueOf(getSubsystem().getName()))
          			.append(" - ")
          			.append(dbname).append(" - ").append(getName()).toString();

     }
   }
   
  public String getShowRelatedTypeForInfoArea()
  {
    return D390StringPool.get(94);
  }
  
  public String getObjectType()
  {
    return D390StringPool.get(94);
	}
	
	public String[][] getSQLObjectTypes()
  {
    return stringTable;               	
  }	
		
	public String[] getFindObjectTypes()
	{
    // Returns the first column of each stringTable row, in row order.
    int nRows = stringTable.length;
    String[] s = new String[nRows];
    for (int i = 0; i<nRows; i++) {
          s[i]  = stringTable[i][0];
    }
    return s;                   
	}
			
	public char getDelimiter()
	{
	  return CMDef390.getDelimiter(getSubsystem());
	}
		
	public char getEscCh() 
	{
	  return CMDef390.getEscCh(getSubsystem());
	}
		
	public JPanel getCardPane(Hashtable properties)
	{
    return new LocateTbspCardPane(this, properties);
	}
		
	public String[] getRelatedObjectTypes()
	{
		// Each type listed here has a matching parent branch in buildListSQL; four entries, the
		// same count as getRelatedObjectKeys.
		String list[] = {
                "db2_390.Package",
                "db2_390.Plan",
                "db2_390.Stogroup",
                "db2_390.Table"
                };
                
    return list;
	}
	
	public String[] getRelatedObjectKeys()
  {
    String list[] = {
                D390StringPool.get(78),
                D390StringPool.get(80),
                D390StringPool.get(88),                                                              
                D390StringPool.get(93)
                };

    return list;
	}

}
