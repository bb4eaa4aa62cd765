/*
 * Models one database tablespace as a navigator object. It caches the tablespace's catalog
 * attributes, fetches runtime state, statistics and containers through numbered remote requests,
 * and builds and runs CREATE, ALTER, COMMENT, RENAME and DROP statements. obtainDetails queries
 * the catalog views and then issues request 42, while the lazy getters issue requests 40, 41 or
 * 43. Every request goes through driveRemoteRequest, which connects to currentNode, resets it to
 * -1 and hands this object, as the buildRequestMessage/unloadReplyMessage implementation, to
 * JDBC_CC_ExtensionsDriver. isMPP picks one of two column layouts, and the containers map feeds
 * both statement builders.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.CMDef;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import common.ThreadContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;
import navigator.ShowRelated;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

/**
 * Besides the listed interfaces, the class relies on inherited state that it uses but does not
 * declare: isDefined, messages, lastException and retry, plus the connection, details and observer
 * helpers.
 */
public class Tablespace extends DB2UDBObject implements
  JDBC_CC_ExtensionsI,
  DropInterface,
  ShowRelatedInterface,
  ShowRelatedTargetInterface,
  LocateInterface,
  PluginInfoInterface {

  // Instance variables
  private Database database;

	/**
	 * An empty value means the tablespace does not exist in the database yet, and the constructor
	 * derives isDefined from that. The setters trim the value and turn null into empty.
	 */
	private String tablespaceName; // tablespace name
  private String definer; // tablespace definer
  private Timestamp createTime; // tablespace create_time
	/**
	 * Sent as the only parameter of every remote request, so it must hold the catalog id before
	 * any state, statistics or container lookup. It comes from obtainDetails or setTBSpaceId and
	 * stays 0 until then.
	 */
	private int tbSpaceId; // tablespace id
  /**
   * Holds upper-case S or D when set through setTbSpaceType. S selects the system-managed branches
   * of the statement builders; any other value selects the database-managed ones.
   */
  private String tbSpaceType; // tablespace tbspacetype
  /**
   * Holds one of A, L, T or U when set through setDatatype. obtainDetails stores the catalog value
   * exactly as read.
   */
  private String datatype; // tablespace datatype
  private int extentSize; // tablespace extentsize; 
  private int preFetchSize; // tablespace prefetchsize
  private double overhead; // tablespace overhead; 
  private double transferRate; // tablespace transfer rate
  private String nodeGroupName; // nodegroup for tablespace
  /**
   * Filled only by unloadReplyMessage through the setters. Null means the data has not been
   * fetched yet or the last fetch failed, and the getters then ask the server again.
   */
  private TablespaceQueryData tablespaceQueryData;
  private TablespaceStatistics tablespaceStatistics;
  private TablespaceContainers tablespaceContainers;
  private int bpId; // bufferpool id
  private String bpName; // bufferpool name associated with tablespace
  private String remarks;
  private String newRemarks;
  /**
   * Instance node list cached by getNodesList. An empty list is stored as null, so callers need
   * only one check.
   */
  private Vector allNodesVector;
  public GenericObjectVector tables;

	/**
	 * Becomes true only at the end of a successful obtainDetails; create and cleanupAfterDrop
	 * clear it.
	 */
	private boolean gotDetails = false;
  /**
   * Set at construction from isPartitioned, or forced on by setMPP. It switches every column
   * layout to the ten-column partitioned form and adds the IN NODEGROUP clause to CREATE.
   */
  private boolean isMPP;

  // node used by driveRemoteRequest for its connection
  private int currentNode = -1;
  /**
   * Size in bytes. makeCreateStmt writes it in kilobytes using integer division, so 4096 gives
   * PAGESIZE 4 K and 8192 gives 8 K. Container replies are also parsed with it.
   */
  private int pageSize = 4096;
  private boolean gotContainers = false;
  /**
   * Default-locale formatter, used only for the overhead and transfer-rate text in
   * getDetailStrings.
   */
  private NumberFormat numberFormat = NumberFormat.getInstance();
  /**
   * Keys are partition numbers as strings, and "-1" means no ON NODE clause. Each value is a
   * GenericObjectVector of ContainerObject, and both statement builders cast to those types.
   */
  private Hashtable containers;

  /**
   * This can be set to point to another Tablespace window.
   */
  private NodesView tablespacePartitionsWindow;

	// limits and defaults
	public static final int MAXIMUM_NAME_LENGTH = 18;
  /**
   * initialise applies these for the wizard; the extent and prefetch defaults come from the
   * database configuration instead.
   */
  public static final double DFT_OVERHEAD = 24.1;
  public static final double DFT_TRANSFER_RATE = .9;
  public static final String DFT_BUFFERPOOL = "IBMDEFAULTBP";
                     
  /**
   * Per-type child caches for getChildren, rebuilt only when they are null or a refresh is
   * requested.
   */
  private GenericObjectVector vTable;
  private GenericObjectVector vUserAuth;
  private GenericObjectVector vGroupAuth;

  /**
   * Parallel to getRelatedObjectKeys: entry i here names the type whose folder key is entry i
   * there.
   */
  private static final String[] objectTypes = {
    DB2UDBDictionary.kStrings[93], // Tables
    DB2UDBDictionary.kStrings[87] // Indexes
  };

  public Tablespace(String tablespaceName, Database database) {
    this.tablespaceName = tablespaceName;
    // An empty name marks a tablespace not yet created, and drop checks this flag before issuing
    // any SQL.
    if (tablespaceName.length() == 0)
      isDefined = false;
    else
      isDefined = true;
    this.database = database;
    // Computed once, after database is assigned; later code reads only this stored flag.
    isMPP = isPartitioned();
    setFormalName(NavStringPool.get(382));
	}

  public Tablespace() {
    // Leaves database null and isMPP false. setDatabase, and setMPP for a partitioned database,
    // must follow before any method that queries the database.
    setFormalName(NavStringPool.get(382));
	}

  public void setDatabase(Database database) {
    this.database = database;
  }

  public void setMPP() {
    this.isMPP = true;
  }
  /**
   * called to initialise default values for the sake of the wizard
   */
  public void initialise() {


    // Values come back in request order: index 0 is the extent size and index 1 the prefetch size.
    // If the lookup returns null, both keep their current values.
    Vector parms = new Vector();
    parms.addElement("dft_extent_sz");
    parms.addElement("dft_prefetch_sz");

    Vector values = database.getConfigurationParms(parms);
    if (values != null) {
      // Integer.valueOf throws NumberFormatException if a returned value is not a plain integer.
      extentSize = Integer.valueOf(values.elementAt(0).toString()).intValue();
      preFetchSize = Integer.valueOf(values.elementAt(1).toString()).intValue();
    }

    // These defaults are set whether or not the configuration lookup succeeded.
    overhead = DFT_OVERHEAD;
    transferRate = DFT_TRANSFER_RATE;
    bpName = DFT_BUFFERPOOL;
  }

  /**
   * Get the column headings in detail table.
   *
   * @return Object[]		column headings
   */              
  public String[] getDetailHeadings() {
    // Headings must stay index-aligned with getDetailStrings and getDetailSortObjects. The
    // partitioned list is the fifteen-entry list without positions 4 and 10 through 13, so adding
    // a column means editing both branches of all three methods.
    String[] headings = null;
    if (!isMPP) {
      headings = new String[]{
    	NavStringPool.get(268),
    	NavStringPool.get(1063),
    	NavStringPool.get(1066),
    	NavStringPool.get(1073),
    	NavStringPool.get(76),
    	NavStringPool.get(85),
    	NavStringPool.get(77),
    	NavStringPool.get(78),
    	NavStringPool.get(1078),
    	NavStringPool.get(101),
    	NavStringPool.get(1075),
    	NavStringPool.get(1082),
    	NavStringPool.get(1069),
    	NavStringPool.get(1084),
    	NavStringPool.get(118) };
    } else {
      headings = new String[]{
    	NavStringPool.get(268),
    	NavStringPool.get(1063),
    	NavStringPool.get(1066),
    	NavStringPool.get(1073),
    	NavStringPool.get(85),
    	NavStringPool.get(77),
    	NavStringPool.get(78),
    	NavStringPool.get(1078),
    	NavStringPool.get(101),
    	NavStringPool.get(118) };
    }

    return headings;
  } 
 
  /**
   * Get the strings to be displayed in the detail table.  This
   * is done here to avoid the cost of loading a class for each
   * column.  Should also speed up sorting.
   *
   * @return String[]		values in String
   */ 
  public String[] getDetailStrings() {
    // The array size follows the heading count: 15 entries, or 10 when partitioned.
    String[] info = null;
    if (!isMPP) {
      info = new String[15];
    } else {
      info = new String[10];
    }
  
    info[0] = getName();
    info[1] = getNgName();  
    // Only A and L get their own label here. T, U and any other value share the third label,
    // unlike getFullStrDataType, which gives T its own.
    String strDataType = getDataType();
    if (strDataType.equals("A")) {
      info[2] = NavStringPool.get(87);
    } else if (strDataType.equals("L")) {
      info[2] = NavStringPool.get(73);
    } else {
        info[2] =  NavStringPool.get(82);
    } 
    // S in either case gives the system-managed label; every other value gives the other label.
    info[3] = getTbSpaceType().equalsIgnoreCase("S") ? NavStringPool.get(83)
                              : NavStringPool.get(68);
    if (!isMPP) {                         
      // getState and the size getters can each trigger a remote request on first use, so building
      // one row may cost several round trips.
      info[4] = getState();
      info[5] = String.valueOf(getExtentSize());
      info[6] = String.valueOf(getPreFetchSize());
      info[7] = (numberFormat.format(getOverhead()));
      info[8] = (numberFormat.format(getTransferRate()));
      info[9] = getBpName();
      info[10] = String.valueOf(getAllocatedSize());
      info[11] = String.valueOf(getSizeUsed());
      // The percentage is a whole number from integer division: 250 used of 1000 allocated gives
      // 25. A zero allocation skips the division and leaves 0.
      int nSize = 0;
      if (getAllocatedSize() != 0)
        nSize = 100 * getSizeUsed() / getAllocatedSize();
      info[12] = String.valueOf(nSize);
      info[13] = String.valueOf(getMaximumEverUsed());
      info[14] = getRemarks();
    } else {
      info[4] = String.valueOf(getExtentSize());
      info[5] = String.valueOf(getPreFetchSize());
      info[6] = (numberFormat.format(getOverhead()));
      info[7] = (numberFormat.format(getTransferRate()));
      info[8] = getBpName();
      info[9] = getRemarks();
    }
    return info;
  }

  /**
   * Get the objects to be displayed in the detail table.
   * This is used for column sorting.
   *
   * @return Object[]		values
   */ 
  public Object[] getDetailSortObjects() {
    // Same layout and choices as getDetailStrings, but the numeric columns are boxed numbers so
    // that sorting compares values rather than text. Overhead and transfer rate are narrowed to
    // Float.
    Object[] info = null;
    if (!isMPP) {
      info = new Object[15];
    } else {
      info = new Object[10];
    }
  
    info[0] = getName();
    info[1] = getNgName();  
    String strDataType = getDataType();
    if (strDataType.equals("A")) {
      info[2] = NavStringPool.get(87);
    } else if (strDataType.equals("L")) {
      info[2] = NavStringPool.get(73);
    } else {
        info[2] =  NavStringPool.get(82);
    } 
    info[3] = getTbSpaceType().equalsIgnoreCase("S") ? NavStringPool.get(83)
                              : NavStringPool.get(68);
    if (!isMPP) {                         
      info[4] = getState();
      info[5] = new Integer(getExtentSize());
      info[6] = new Integer(getPreFetchSize());
      info[7] = new Float(getOverhead());
      info[8] = new Float(getTransferRate());
      info[9] = getBpName();
      info[10] = new Integer(getAllocatedSize());
      info[11] = new Integer(getSizeUsed());
      int nSize = 0;
      if (getAllocatedSize() != 0)
        nSize = 100 * getSizeUsed() / getAllocatedSize();
      info[12] = new Integer(nSize);
      info[13] = new Integer(getMaximumEverUsed());
      info[14] = getRemarks();
    } else {
      info[4] = new Integer(getExtentSize());
      info[5] = new Integer(getPreFetchSize());
      info[6] = new Float(getOverhead());
      info[7] = new Float(getTransferRate());
      info[8] = getBpName();
      info[9] = getRemarks();
    }
    return info;
  }

  public String getTablespaceName() {
    return tablespaceName;
  }

  public String getName() {
    return getTablespaceName();
  }

  public String getFullName() {
    // Trims the database name and joins it to this name with a spaced dash, so "DB1" and "TS1"
    // give "DB1 - TS1".
    StringBuffer sb = new StringBuffer(getDatabase().getFullName().trim());
    sb.append(" - ");
    sb.append(getTablespaceName());
    return sb.toString();
  }

  public Database getDatabase() {
    return database;
  }

  public Host getHost() {
    return getDatabase().getHost();
  }

  public String getDefiner() {
    // Unlike the plain getters, the definer and create-time getters call the inherited details()
    // first, so those values are loaded on demand.
    details();
    return definer;
  }

  public Timestamp getCreateTime() {
    details();
    return createTime;
  }

  public int getTbSpaceId() {
    return tbSpaceId;
  }

  public String getTbSpaceType() {
    return tbSpaceType;
  }

  public String getDataType() {
    return datatype;
  }

  public int getExtentSize() {
    return extentSize;
  }

  public int getPreFetchSize() {
    return preFetchSize;
  }

  public double getOverhead() {
    return overhead;
  }

  public double getTransferRate() {
    return transferRate;
  }

  public String getNgName() {
    return nodeGroupName;
  }

  public String getBpName() {
    return bpName;
  }

  public String getFullStrDataType() {
    // Maps the datatype code to a label: A, L and T each have their own, and U or any other value
    // falls through to the last label.
    NavTrace trace = new NavTrace(this,"getFullStrDataType()");
    String dataTypeString = null;
    if (datatype.equals("A")) {
      dataTypeString = NavStringPool.get(87);
    } else if (datatype.equals("L")) {
      dataTypeString = NavStringPool.get(73);
    } else if (datatype.equals("T")) {
      dataTypeString = NavStringPool.get(356);
    } else {
      dataTypeString =   NavStringPool.get(357);
    }
    trace.x(dataTypeString);
    return dataTypeString;
  }




  public String getFullStrTbSpaceType()  {
    NavTrace trace = new NavTrace(this,"getFullStrTbSpaceType()");
    String tbSpaceTypeString = null;
    // S in either case picks the first label; any other value picks the second.
    if (tbSpaceType.equalsIgnoreCase("S")) {
      tbSpaceTypeString = NavStringPool.get(83);
    } else {
      tbSpaceTypeString = NavStringPool.get(68);
    }
    trace.x(tbSpaceTypeString);
    return tbSpaceTypeString;
  }



  public int getPercentageUsed() {
    // Same integer percentage as in getDetailStrings, and 0 when nothing is allocated.
    int percentUsed = 0;
    if ( getAllocatedSize() != 0 ) {
      percentUsed = 100*getSizeUsed()/getAllocatedSize();
    }
    return percentUsed;
  }



  public int getAllocatedSize() {
    // Values are page counts taken from the statistics reply, and -1 means the statistics could
    // not be fetched. Each call made while no statistics are cached triggers request 41 again.
    NavTrace trace = new NavTrace(this,"getAllocatedSize()");
    int retval = -1;
    if ( getTablespaceStatistics() != null)
      retval = getTablespaceStatistics().getTotalPages();
    trace.x(retval);
    return retval;
  }

  public int getSizeUsed() {
    // Same pattern as getAllocatedSize, returning the used-page count or -1.
    NavTrace trace = new NavTrace(this,"getAllocatedSize()");
    int retval = -1;
    if ( getTablespaceStatistics() != null)
      retval = getTablespaceStatistics().getUsedPages();
    trace.x(retval);
    return retval;
  }

  public int getMaximumEverUsed() {
    NavTrace trace = new NavTrace(this,"getMaximumEverUsed()");
    // Returns the high-water mark from the same statistics, or -1 when they are unavailable.
    int retval = -1;
    if ( getTablespaceStatistics() != null)
      retval = getTablespaceStatistics().getHighWaterMark();
    trace.x(retval);
    return retval;
  }

  public int getBpId() {
    return bpId;
  }

  /**
   *
   * @return java.lang.String
   */
  public String getState() {
    // -1 means no particular partition, so any cached query data is reused.
    return getState(-1);
  }

  /**
   *
   * @return java.lang.String
   */
  public String getState(int partitionID) {

    NavTrace trace = new NavTrace(this,"getState(" + partitionID + ")");
    String retval = "";
    setCurrentNode(partitionID);
    // A specific partition forces a refresh, because only one query-data object is cached and it
    // may belong to another partition. For -1, a cached result is reused.
    TablespaceQueryData queryData =
      getTablespaceQueryData(partitionID, partitionID != -1);
    // If the fetch fails, retval stays empty.
    if ( queryData != null) {
      int status = queryData.getState();
      // Zero has its own label. Otherwise each tested bit that is set appends its pooled label and
      // a space, in the fixed order below, so the text ends with a space. Example: status 3 gives
      // the bit-1 label, a space, the bit-2 label and a space. 0x4000 and 0x8000 are tested before
      // bit 1, so their labels come first. Set bits that are not tested add nothing.
      if ( status == 0 ) {
        retval = NavStringPool.get(1085);
      } else {
        if ( (status & 0x4000) != 0) {
          retval += NavStringPool.get(148) + " ";
        }
        if ( (status & 0x8000) != 0) {
          retval += NavStringPool.get(1072) + " ";
        }
        if ( (status & 1) != 0) {
          retval += NavStringPool.get(1071) + " ";
        }
        if ( (status & 2) != 0) {
          retval += NavStringPool.get(1062) + " ";
        }
        if ( (status & 4) != 0) {
          retval += NavStringPool.get(1060) + " ";
        }
        if ( (status & 8) != 0) {
          retval += NavStringPool.get(1081) + " ";
        }
        if ( (status & 16) != 0) {
          retval += NavStringPool.get(1059) + " ";
        }
        if ( (status & 32) != 0) {
          retval += NavStringPool.get(353) + " ";
        }
        if ( (status & 64) != 0) {
          retval += NavStringPool.get(1083) + " ";
        }
        if ( (status & 128) != 0) {
          retval += NavStringPool.get(1079) + " ";
        }
        if ( (status & 256) != 0) {
          retval += NavStringPool.get(354) + " ";
        }
        if ( (status & 512) != 0) {
          retval += NavStringPool.get(1074) + " ";
        }
        if ( (status & 1024) != 0) {
          retval += NavStringPool.get(1070) + " ";
        }
        if ( (status & 2048) != 0) {
          retval += NavStringPool.get(1065) + " ";
        }
        if ( (status & 4096) != 0) {
          retval += NavStringPool.get(1076) + " ";
        }
        if ( (status & 8192) != 0) {
          retval += NavStringPool.get(1077) + " ";
        }
        if ( (status & 33554432) != 0) {
          retval += NavStringPool.get(1068) + " ";
        }
        if ( (status & 67108864) != 0) {
          retval += NavStringPool.get(1061) + " ";
        }
        if ( (status & 134217728) != 0) {
          retval += NavStringPool.get(1064) + " ";
        }
        if ( (status & 268435456) != 0) {
          retval += NavStringPool.get(1080) + " ";
        }
        if ( (status & 536870912) != 0) {
          retval += NavStringPool.get(1067) + " ";
        }
        if ( (status & 1073741824) != 0) {
          retval += NavStringPool.get(1058) + " ";
        }
          
      }
    }
    trace.x(retval);
	  return retval;
  }

  /**
   *
   * @return common.GenericObjectVector
   */
  public GenericObjectVector getContainers() {
    return getContainers(-1);
  }

  /**
   *
   * @return common.GenericObjectVector
   */
  public GenericObjectVector getContainers(int partitionNumber) {
    // Returns null when no container data could be fetched; otherwise returns the vector held
    // inside TablespaceContainers.
    NavTrace trace = new NavTrace(this,"getContainers(" + partitionNumber + ")");
    GenericObjectVector retval = null;
    TablespaceContainers tsContainers = getTablespaceContainers(partitionNumber);
    if (tsContainers != null)
      retval = tsContainers.getTSContainers();
    trace.x();
    return retval;
  }

  /**
   *
   * @return calbefen.TablespaceQueryData
   */
  public TablespaceQueryData getTablespaceQueryData() {
    return getTablespaceQueryData(-1);
  }

  /**
   * This form always reissues request 40 for no particular partition.
   */
  public TablespaceQueryData getTablespaceQueryData(boolean refresh) {
    return getTablespaceQueryData(-1, refresh);
  }

  public TablespaceQueryData getTablespaceQueryData(int partitionNumber) {
    // This partition form reuses any cached query data, whichever partition it came from.
    return getTablespaceQueryData(partitionNumber, false);
  }

  /**
   *
   * @return calbefen.TablespaceQueryData
   */
  public TablespaceQueryData getTablespaceQueryData(
    int partitionNumber, boolean refresh) {

    // driveRemoteRequest reads currentNode and then sets it back to -1. If the cache is used and
    // no request runs, the value set here stays until the next request consumes it.
    setCurrentNode(partitionNumber);

    if (tablespaceQueryData == null || refresh)
      driveRemoteRequest(40);

    return tablespaceQueryData;
  }

  /**
   *
   * @return calbefen.TablespaceStatistics
   */
  public TablespaceStatistics getTablespaceStatistics() {
    // Takes no partition argument and uses whatever currentNode holds, which is -1 unless an
    // earlier call left another value.
    if (tablespaceStatistics == null)
      driveRemoteRequest(41);

    return tablespaceStatistics;
  }

  /**
   *
   * @return calbefen.TablespaceContainers
   */
  public TablespaceContainers getTablespaceContainers() {
    return getTablespaceContainers(-1);
  }

  /**
   *
   * @return calbefen.TablespaceContainers
   */
  public TablespaceContainers getTablespaceContainers(
    int partitionNumber) {

    setCurrentNode(partitionNumber);

    // Containers are fetched again on every call for a specific partition, since only one result
    // is cached. For -1, the first result is reused.
    if ((tablespaceContainers == null) || (getCurrentNode() != -1)) {
      driveRemoteRequest(43);
    }
    return tablespaceContainers;
  }

  /**
   * The tablespace description is the remarks property in DB2.
   *
   * @return java.lang.String
   */
  public String getComments() {
    return getRemarks();
  }

  public String getRemarks() {
    return remarks;
  }

  public String getNewRemarks() {
    return newRemarks;
  }

  public int getPageSize() {
    return pageSize;
  }

  /**
	 *
   * @return the current partition number
   */
  public int getCurrentNode() {
    return currentNode;
  }

  public boolean setTablespaceName(String tablespaceName) {
    // Always succeeds: null becomes empty and surrounding blanks are removed.
    this.tablespaceName = (tablespaceName == null) ? "" : tablespaceName.trim();
    return true;
  }
 
  public boolean setTbSpaceType(String tbSpaceType) {
    NavTrace trace = new NavTrace(this,"setTbSpaceType(" + tbSpaceType + ")");
    // Trims and upper-cases the input, then accepts exactly one character from S or D. " s "
    // becomes "S" and is stored; "SD" or an empty value is rejected and the old value kept.
    tbSpaceType = (tbSpaceType == null) ? "" : tbSpaceType.trim();
    tbSpaceType = tbSpaceType.toUpperCase();
    boolean validate = false;
    if ( tbSpaceType.length() == 1 &&
      "SD".indexOf(tbSpaceType) >= 0) {
      this.tbSpaceType = tbSpaceType;
      validate = true;
    }
         
    trace.x(validate);         
    return validate;
  }

  public boolean setDatatype(String datatype) {
    NavTrace trace = new NavTrace(this,"setDatatype(" + datatype + ")");
    // Same rule as setTbSpaceType, using the letters A, L, T and U, so "u" becomes "U".
    datatype = (datatype == null) ? "" : datatype.trim();
    datatype = datatype.toUpperCase();
    boolean validate = false;
    if ( datatype.length() == 1 &&
      "ALTU".indexOf(datatype) >= 0) {
      this.datatype = datatype;
      validate = true;
    }
    trace.x(validate);         
    return validate;
  }

  public boolean setExtentSize(int extentSize) {
    this.extentSize = extentSize;
    return true;
  }

  public boolean setPreFetchSize(int preFetchSize) {
    this.preFetchSize = preFetchSize;
    return true;
  }

  public boolean setOverhead(double overhead) {
    this.overhead = overhead;
    return true;
  }

  public boolean setTransferRate(double transferRate) {
    this.transferRate = transferRate;
    return true;
  }

  public boolean setRemarks(String remarks) {
    this.remarks = (remarks == null) ? "" : remarks.trim();
    return true;
  }

  public boolean setNewRemarks(String newRemarks) {
    // newRemarks holds the edited text. create and alter copy it into remarks only after the
    // COMMENT statement has run without error.
    this.newRemarks = (newRemarks == null) ? "" : newRemarks.trim();
    return true;
  }

  public boolean setBpName(String bpName) {
    this.bpName = bpName;
    return true;
  }

  public boolean setBpId(int bpId) {
    this.bpId = bpId;
    return true;
  }

  /**
	 * Set the TablespaceQueryData for this tablespace.
   *
   * @return boolean		... always true
   */
  public boolean setTablespaceQueryData(TablespaceQueryData tsQData) {
    tablespaceQueryData = tsQData;
    return true;
  }

  /**
	 * Set the TablespaceStatistics for this tablespace.
   *
   * @return boolean		... always true
   */
  public boolean setTablespaceStatistics(TablespaceStatistics tsStats) {
    tablespaceStatistics = tsStats;
    return true;
  }

  public boolean setTBSpaceId(int tbSpaceId) {
    this.tbSpaceId = tbSpaceId;
    return true;
  }

  public boolean setNgName(String ngName) {
    this.nodeGroupName = ngName;
    return true;
  }

  /**
	 * Set the TablespaceContainers for this tablespace.
   *
   * @return boolean		... always true
   */
  public boolean setTablespaceContainerData(TablespaceContainers date) {
    tablespaceContainers = date;
    return true;
  }

  public void setContainers(Hashtable containers) {
    // Containers to write in the next CREATE or ALTER; see the containers field for the expected
    // shape.
    this.containers = containers;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  /**
	 * Set the current partition number.
   *
   */
	private void setCurrentNode(int currentNode) {
    // Private so that only the fetch paths choose the partition for the next remote request.
    this.currentNode = currentNode;
  }

	/**
	 * This will retrieve the details for the tablespace from the SysCat.Tablespaces, etc,
	 * and then request its query data and statistics.
	 */
	public void obtainDetails() {
  
    NavTrace trace = new NavTrace(this,"obtainDetails()");

    // DSDataString yields the name in the form placed between the quotes of the WHERE literal.
    DSDataString dsData = new DSDataString(getName());
    // Columns are read by position below, 1 for the name through 14 for the remarks. The join on
    // bufferpool id supplies the bufferpool name.
    String tablespacesString =
      "SELECT DISTINCT t.tbSpace, t.definer, t.create_Time, t.tbSpaceId, " +
      "t.tbSpaceType, t.dataType, t.extentSize, t.preFetchSize, " +
      "t.overhead, t.transferRate, t.ngName, t.bufferpoolId, b.bpName, t.remarks " +
      "FROM SysCat.Tablespaces as t, Syscat.Bufferpools as b " +
      "WHERE t.TbSpace = '" +
      dsData.getStringAsNonDelimited() + "' " +
      "AND t.bufferpoolid = b.bufferpoolid";
              
    trace.write("tablespaceDetails = " + tablespacesString);

    Context context = new Context(null);
    Connection conn = database.getConnection(context);
    context.setSQL(tablespacesString);
    SQLExecute se = new SQLExecute(context);
    se.run();
    // A failed query returns at once, leaving the fields and gotDetails unchanged.
    if (context.getException() != null) {
      database.freeConnection(conn);
      trace.write(context.getException());
      trace.x();
      return;
    }
    ResultSet rs = context.getResultSet();

    try {
      // With no matching row, the fields keep their old values, yet request 42 still runs and
      // gotDetails still becomes true.
      if (!rs.next()) {
        trace.write("NULL ResultSet");
      } else {
        // Text columns are wrapped in DSDB2String before being stored. The definer is read with
        // getRSStringChar and the other text columns with getRSString.
        DSDB2String dsTablespaceName = new DSDB2String(getRSString(rs,1));
        DSDB2String dsDefiner =       new DSDB2String(getRSStringChar(rs,2));
        DSDB2String dsNgName =       new DSDB2String(getRSString(rs,11));
        DSDB2String dsBpName =       new DSDB2String(getRSString(rs,13));

        tablespaceName = dsTablespaceName.getString();
        definer = dsDefiner.getString();
        createTime = rs.getTimestamp(3);
        tbSpaceId = rs.getInt(4);
        // The type goes through the validating setter, so an unexpected code leaves the old value
        // in place; datatype is stored without a check.
        setTbSpaceType(rs.getString(5));
        datatype = rs.getString(6);
        extentSize = rs.getInt(7);
        preFetchSize = rs.getInt(8);
        // A failure reading either double sets both values to 0.0, and the load continues.
        try {
          overhead = rs.getDouble(9);
          transferRate = rs.getDouble(10);
        } catch (Exception e) {
          trace.write("Exception from ResultSet.getDouble");
          overhead = 0.0;
          transferRate = 0.0;
          e.printStackTrace();
          trace.write("Exception = " + e.getMessage());
        } 
        nodeGroupName = dsNgName.getString();
        bpId = rs.getInt(12);
        bpName = dsBpName.getString();

        remarks = getRSString(rs,14);
      }

      // The statement and result set are closed before request 42, which opens its own connection
      // through driveRemoteRequest.
      context.getStatement().close();
      rs.close();

      // Request 42 returns both the query data and the statistics, so both caches are refreshed in
      // one round trip.
      driveRemoteRequest(42);

    } catch (SQLException sql) {
      lastException = sql;
      database.freeConnection(conn);
      trace.x("SQLException = " + sql.getMessage());
      return;
    }
  
    gotDetails = true;
    database.freeConnection(conn);
    trace.x();
  }

  /**
   * Called when we want to create the tablespace.
   *
   * @param retryable   The Retryable object to be used for retry.
   * @return Context	  the context of the execution, null if the SQL was only collected
   */
  public Context create(Retryable retryable, SQLInterface sql) {

    // With an SQLInterface, the CREATE and COMMENT statements are only handed over, in that order,
    // and null is returned. Otherwise they run in that order, and the comment runs only if the
    // create succeeded.
    NavTrace trace = new NavTrace(this,"create(retryable, sqlinterface)");
    messages = null;
    Connection connection;
    boolean retval = true;
    // Both statements are built from the current fields before either path is taken.
    String createString = makeCreateStmt();
    String createText = makeCommentStmt();

    trace.write("createStmt = " + createString);
    trace.write("commentStmt = " + createText);

    Context context = new Context(retryable);
    connection = null;
    if (sql != null) {
      sql.setSQL(createString);
      sql.addSQL(createText);
      context = null;
    } else {
      connection = database.getConnection(context);
      // Nothing runs unless the context reports that the connection step is OK.
      if (context.apiOk()) {
        context.setSQL(createString);
        SQLExecute se = new SQLExecute(context);
        se.run();
        if (!context.hasError()) {
          context.setSQL(createText); // sets the comment for the tablespace
          se.run();
          if (!context.hasError()) {
            // After both statements succeed, remarks take the new text, the object is marked
            // defined and its details are reloaded from the catalog. When a parent tree object
            // exists, this object is also added to the parent's collection.
            setRemarks(newRemarks);
            setDefined(true);
            gotDetails = false;
            obtainDetails();
            if (getParentTreeObject() != null)
              ((DB2UDBObject) getParentTreeObject()).addChildToCollection(this);
          }
        }
      } 
    }

    // Only the execute path holds a connection that must be returned.
    if (connection != null)
      database.freeConnection(connection);
    trace.x(retval);
    return context;
  }

  /**
   * This is called to make the create statement for the tablespace.
   *
   */
  private String makeCreateStmt() {
    NavTrace trace = new NavTrace(this,"makeCreateStmt()");

		String createStmt = "";
    boolean bSysManaged = getTbSpaceType().equalsIgnoreCase("S");

    // Clauses are appended in a fixed order: type prefix, name, node group, page size, management,
    // containers, then extent, overhead, prefetch, transfer rate and bufferpool. Example: type D,
    // datatype A, non-partitioned, 4096-byte pages, key "-1" holding one file c1 of 1000 pages,
    // extent 32, prefetch 16 and the defaults give, spacing aside, CREATE REGULAR TABLESPACE TS1
    // PAGESIZE 4 K MANAGED BY DATABASE USING (FILE 'c1' 1000) EXTENTSIZE 32 OVERHEAD 24.1
    // PREFETCHSIZE 16 TRANSFERRATE 0.9 BUFFERPOOL and the default bufferpool name.
    createStmt = "CREATE ";

    // data type of the tablespace
    if (getDataType().equals("A")) { // regular
      createStmt += " REGULAR ";
    } else if (getDataType().equals("L")) { // long
      createStmt += " LONG ";
    } else if (getDataType().equals("T")) { // system temporary
      createStmt += " SYSTEM TEMPORARY ";
    } else if (getDataType().equals("U")) { // user temporary
      createStmt += " USER TEMPORARY ";
    }

		createStmt += " TABLESPACE " +
                  getName();

    // The node group is written only for partitioned databases.
    if (isMPP) 
		  createStmt += " IN NODEGROUP " + 
                    nodeGroupName;

		createStmt += " PAGESIZE " +
                  Integer.toString(getPageSize() / 1024) + " K ";

		createStmt += " MANAGED BY";

    if (bSysManaged) {
		  createStmt += " SYSTEM ";
    } else {
		  createStmt += " DATABASE ";
    }

    // Hashtable enumeration order is unspecified, so partitions appear in hash order rather than
    // numeric order. Each key gets its own USING list.
    if (containers != null) {
      Enumeration keys = containers.keys();
      while(keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        GenericObjectVector cons = (GenericObjectVector) containers.get(key);
        createStmt += " USING (";
        for (int i = 0; i < cons.size(); ++i) {
          ContainerObject obj = (ContainerObject) cons.elementAt(i);
          // The DEVICE or FILE keyword, and the page count after the name, are written only for
          // database-managed tablespaces. System-managed lists carry bare quoted paths.
          if (!bSysManaged) {
            if (obj.getContainerType().equals("D"))
              createStmt += " DEVICE ";
            else
              createStmt += " FILE ";
          }

          // On a PC-type admin node, a device name that does not start with a digit is written as
          // a device path, so name E becomes '\\.\E:'. Every other name is quoted as given, with
          // embedded quotes doubled.
          if (bSysManaged) {
	          createStmt += "'" + quoteLiteral(((ContainerObject) cons.elementAt(i)).getContainerName()) + "'";
          } else if ((database.getSystem().getAdminNodeEntry().isPcOs() &&
              obj.getContainerType().equals("D")) && 
              (!Character.isDigit(
              ((ContainerObject) cons.elementAt(i)).
              getContainerName().charAt(0)))) {
            createStmt +=
              "'\\\\.\\" +
              quoteLiteral(((ContainerObject) cons.elementAt(i)).getContainerName()) + ":'";
          } else {
	          createStmt += "'" + quoteLiteral(((ContainerObject) cons.elementAt(i)).getContainerName()) + "'";
          }         
          // The size in pages is truncated to int.
          if (!bSysManaged) {
            createStmt += " " + (int) obj.getSizeInPages();
          }
          // Writes a comma between containers and none after the last.
          if ((i + 1) < cons.size())
            createStmt += ",";
        }
        createStmt += ")";
        // A real partition key ends its list with ON NODE, and no separator follows. Only after
        // the "-1" list is ", " added when more keys remain.
        if (!key.equals("-1")) { // add the node name too
          createStmt += " ON NODE (" + key + ")";
        } else {
          if (keys.hasMoreElements()) {
            createStmt += ", ";
          }
        }
      }
    }

		createStmt += " EXTENTSIZE " +
                  extentSize;
    createStmt += " OVERHEAD " + overhead;

		createStmt += " PREFETCHSIZE " +
                  preFetchSize;

  	createStmt += " TRANSFERRATE " +
                  transferRate;

  	createStmt += " BUFFERPOOL " +
                  getBpName();

    trace.x(createStmt);
		return createStmt;
  }

  /**
   * This is called to make the comment on statement for the tablespace.
   *
   */
  private String makeCommentStmt() {
    // DSCommentString prepares newRemarks for the quoted literal; the name is written unquoted, as
    // in the other statements.
    DSCommentString dsCommentString = new DSCommentString(newRemarks);
    String commentStmt = "COMMENT ON TABLESPACE " + tablespaceName +
      " IS '" + dsCommentString.getString() + "'";
    return commentStmt;
  }

  /**
   * Doubles single quotes so the value can be placed inside an SQL string literal.
   */
  private static String quoteLiteral(String value) {
    if (value == null)
      return null;
    // Example: O'Neil becomes O''Neil. A null value is returned as is.
    StringBuffer sb = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      sb.append(c);
      if (c == '\'')
        sb.append('\'');
    }
    return sb.toString();
  }

  /**
   * Called when we want to alter the tablespace.
   */
  public Context alter(Retryable retryable, SQLInterface sql) {

    // With an SQLInterface, both statements are only handed over and null is returned. Otherwise
    // they run inside one transaction.
    NavTrace trace = new NavTrace(this,"alter(retryable, sqlinterface)");
    messages = null;
    Connection connection;
    Context context;
    boolean retval = true;
    String alterString = makeAlterStmt();
    String commentString = makeCommentStmt();

    trace.write("alterStmt = " + alterString);
    trace.write("commentStmt = " + commentString);

    context = new Context(retryable);
    connection = null;

    if (sql != null) {
      sql.setSQL(alterString);
      sql.addSQL(commentString);
      trace.x();
      return null;
    }
    else
      connection = database.getConnection(context);

    // A failed connection returns the context before any statement runs.
    if (context.getException() != null) {
      trace.write(context.getException());
      trace.x();
      return context;
    }

		context.setSQL(alterString);

    try {
      // Auto-commit is switched off so that ALTER and COMMENT commit together. Each failure path
      // rolls back, restores auto-commit and frees the connection before returning.
      connection.setAutoCommit(false);
      SQLExecute se = new SQLExecute(context);
      se.run();

      if (context.hasError()) {
        connection.rollback();
        connection.setAutoCommit(true);
        database.freeConnection(connection);
        trace.x();
        return context;
      }

      context.setSQL(commentString);
      se.run();

      if (context.hasError()) {
        connection.rollback();
        connection.setAutoCommit(true);
        database.freeConnection(connection);
        trace.x();
        return context;
      }

      setRemarks(newRemarks); // remarks must be reset to new remarks
      
      // The commit comes only after both statements ran; refresh then reloads the object.
      connection.commit();
      connection.setAutoCommit(true);
      refresh();
    } catch (SQLException sql2) {
      trace.write("SQLException = " + sql2.getMessage()); 
      lastException = sql2;
      messages = new Vector(2);
      messages.addElement(sql2.getMessage());
      try {
        connection.rollback();
        connection.setAutoCommit(true);
      } catch (SQLException sql3) {
        trace.write("SQLException rollback= " + sql3.getMessage());
        lastException = sql3;
        messages.addElement(sql3.getMessage());
      }
      retval = false;
    }

    // Reached after success or a caught exception; the early error returns free the connection
    // themselves.
    database.freeConnection(connection);
    trace.x(retval);
    return context;
  }

  /**
   * This is called to make the alter statement for the tablespace.
   *
   */
  private String makeAlterStmt() {
    NavTrace trace = new NavTrace(this,"makeAlterStmt()");

		String alterStmt = "";
    // bOpen becomes 1 once the current key has written ADD (. It is cleared for each key, so every
    // partition gets its own clause.
    int bOpen = 0;
    boolean bSysManaged = getTbSpaceType().equalsIgnoreCase("S");

		alterStmt = "ALTER TABLESPACE " + getName();

    if (containers != null) {
      Enumeration keys = containers.keys();
      while(keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        GenericObjectVector cons = (GenericObjectVector) containers.get(key);
        for (int i = 0; i < cons.size(); ++i) {
          ContainerObject obj = (ContainerObject) cons.elementAt(i);
          // Only containers marked new are written; existing ones are skipped. Example: key "0"
          // holding an old c0 and a new file c1 of 500 pages gives, spacing aside, ADD ( FILE 'c1'
          // 500) ON NODE (0).
          if (obj.isContainerNew() && bOpen == 0) {
            bOpen = 1;
            alterStmt += " ADD ( ";
          }
          if (obj.isContainerNew()) {
            if (!bSysManaged) {
              if (obj.getContainerType().equals("D"))
                alterStmt += " DEVICE ";
              else
                alterStmt += " FILE ";
            }
            // Same device-path rule as in makeCreateStmt.
            if ((database.getSystem().getAdminNodeEntry().isPcOs() && obj.getContainerType().equals("D")) &&
               (!Character.isDigit(
               ((ContainerObject) cons.elementAt(i)).
               getContainerName().charAt(0)))) {
              alterStmt +=
              "'\\\\.\\" +
              quoteLiteral(((ContainerObject) cons.elementAt(i)).getContainerName()) + ":'";
            } else {
  	          alterStmt += "'" + quoteLiteral(((ContainerObject) cons.elementAt(i)).getContainerName()) + "'";
            }

            if (!bSysManaged)
              alterStmt += " " + (int) obj.getSizeInPages();
            if ((i + 1) < cons.size())
              alterStmt += ",";
          }
        }
        if (bOpen == 1)
          alterStmt += ")";
        // A node clause is written only when this key actually opened an ADD clause. Otherwise
        // the separator to the next key is written only after an ADD clause.
        if (!key.equals("-1") && bOpen == 1) { // add the node name too
          alterStmt += " ON NODE (" + key + ")";
        } else if (bOpen == 1) {
          if (keys.hasMoreElements())
            alterStmt += ", ";
        }
        bOpen = 0;
      }
    }

    // These four clauses are always written with the current values, whether or not they changed.
    // Extent size is not part of the ALTER.
    alterStmt += " PREFETCHSIZE " +
                  preFetchSize;
    alterStmt += " OVERHEAD " + overhead;
  	alterStmt += " TRANSFERRATE " +
                  transferRate;

  	alterStmt += " BUFFERPOOL " +
                  getBpName();

    trace.x(alterStmt);
		return alterStmt;
  }

  /**
   * Drop an object.
   *
   * @param Retryable    The Retryable object used for retry.
   * @return CommonContext The CommonContext object.
   */
  public CommonContext drop(Retryable retryable) {

    NavTrace trace = new NavTrace(this,"drop()");
    boolean retval = true;
    messages = null;
    Context context;

    Connection connection;
    context = new Context(retryable);
    // A tablespace that was never created returns a fresh context and issues no SQL.
    if (!isDefined())
		  {
      trace.write("Error: Tablespace not defined.");
      retval = false;
    } else {
      connection = database.getConnection(context);
      // A connection failure returns the context carrying the error.
      if (context.getException() != null) {
        trace.write("Null connection");
        retval = false;

      } else {
        String dropString = "DROP TABLESPACE " + getName();

        trace.write("dropStmt = " + dropString);
     
        context.setSQL(dropString);
        SQLExecute se = new SQLExecute(context);
        se.run();
        // A failed DROP leaves the object as it was. Only success runs cleanupAfterDrop, which
        // notifies observers.
        if (context.getException() != null) {
          database.freeConnection(connection);
          trace.write(context.getException());
          trace.x();
          return context;
        }

        cleanupAfterDrop(true);
        database.freeConnection(connection);
      }
    }
    
		trace.x(retval);
    return context;
  }

  /**
   * Cleanup references after the tablespace has been dropped.
   * @param notify boolean
   */
  protected void cleanupAfterDrop(boolean notify) {

  // Call this code after drop is done to clean up in this class

    gotDetails = false;
    // The flags change before observers hear "DELETE". deleteObservers must run only after that
    // notification, otherwise the notification would reach no one.
    isDefined = false;
    setDeleted();

    if (notify) {
      setChanged();
      notifyObservers("DELETE");
      clearChanged();
    }
    deleteObservers();
  }

  /**
   * Rename a Tablespace.
   *
   * @param newName        The new name 
   * @return calbefen.Context
   */
  public Context rename(String newName, SQLInterface sql) {

    NavTrace      trace = new NavTrace(this,"rename()");

    // newName goes into the statement exactly as passed; setName trims it when it is stored.
    String renameString = "RENAME TABLESPACE " +
                     getName() + " TO " +
                     newName;
    Context context = null;
    // With an SQLInterface, only the statement is handed over and null is returned.
    if (sql != null)
		  sql.setSQL(renameString);
    else {
      // Uses the inherited retry object. A connection failure returns null rather than the
      // context.
      context = new Context(retry);
      Connection connection = database.getConnection(context);
      if (context.getException() != null) {
        trace.write(context.getException());
        trace.x();
        return null;
      }

      trace.write(renameString);

      context.setSQL(renameString);
        SQLExecute se = new SQLExecute(context);
      se.run();
      // The connection is returned before the local state changes.
      database.freeConnection(connection);

      // On success, the name changes, observers receive "RENAME" and the inherited refresh runs.
      if (!context.hasError()) {
        this.setName(newName);
        setChanged();
        notifyObservers("RENAME");
        clearChanged();
        super.refresh();

      }
    }

    trace.x();

		return context;

  }

  /**
   * Same effect as setPreFetchSize, but without a result.
   */
  public void setPrefetchSize(int preFetchSize) {
    this.preFetchSize = preFetchSize;
  }

  /************************************************************
   * call the JDBC_CC_Extensions object driver
   * pass reference of this class as param  
   *
   * @param callName - identifier of call to make
   */
  private void driveRemoteRequest(int callName) {

    // Connects to the partition in currentNode through the inherited getConnection. A connection
    // failure records lastException and returns with currentNode unchanged.
    NavTrace trace = new NavTrace(this, "driveRemoteRequest() " + callName);

    Connection connection = null;
 
    Context context = new Context(null);
    connection = getConnection(context, getCurrentNode());
    if (context.getException() != null) {
      lastException = context.getException();
      trace.write(context.getException());
      trace.x();
      return;
    }

    try {

      // reset for next call
      setCurrentNode(-1);

      // The driver receives this object, whose buildRequestMessage and unloadReplyMessage write
      // and read the message for the given request number. An SQLException lands in lastException
      // and leaves the caches as they were.
      JDBC_CC_ExtensionsDriver tsDriver = new JDBC_CC_ExtensionsDriver(connection);

      tsDriver.call(callName, this);

    } catch (SQLException sql) {
      trace.write("SQLException = " + sql.getMessage());
      lastException = sql;
      database.freeConnection(connection);
    }

    database.freeConnection(connection);

    trace.x();                          
    return;
  }

  /**************************************************************
   * interface implementation for JDBC_CC_ExtensionsI class
   * builds a specific message type based on request
   *
   * @param request - type of request
   * @param aFNQmessage - data stream being built
   *
   * @return DB2Message - modified data stream
   */
  public DB2Message buildRequestMessage(
    int request, DB2Message aFNQmessage, ThreadContext aThreadContext) {

    NavTrace trace = new NavTrace(this, "buildRequestMessage() " + request);

    // Each known request sends one parameter, the tablespace id; any other request number sends
    // none.
    switch (request) {
      case 40:
        aFNQmessage.addParam(getTbSpaceId());
      break;

      case 41:
        aFNQmessage.addParam(getTbSpaceId());
      break;

      case 42:
        aFNQmessage.addParam(getTbSpaceId());
      break;

      case 43:
        aFNQmessage.addParam(getTbSpaceId());
      break;
    }
                                                                                                        
    trace.x();                          
    return aFNQmessage;
  }

  /**************************************************************
   * interface implementation for JDBC_CC_ExtensionsI
   * gets specific message type from data stream based on request
   *
   * @param request - type of request
   * @param aFNQmessage - data stream coming in
   */
  public void unloadReplyMessage(
    int request, DB2Message aFNQmessage, ThreadContext aThreadContext) {

    NavTrace trace = new NavTrace(this, "unloadReplyMessage() " + request);

    // Replies start with a run code. 0 is followed by the payload, -1 by an error text, and any
    // other value by nothing more. Only 0 touches the caches.
    int runcode = aFNQmessage.nextInt();
    if (runcode == 0) {
      // process data returned from call 
      switch (request) {
        case 40:
          setTablespaceQueryData(new TablespaceQueryData(aFNQmessage));
        break;
        case 41:
          setTablespaceStatistics(
            new TablespaceStatistics(aFNQmessage));
        break;
        case 42:
			    // Request 42 carries query data followed by statistics, so the two must be parsed
			    // in this order from the same message.
			    setTablespaceQueryData(new TablespaceQueryData(aFNQmessage));
          setTablespaceStatistics(
            new TablespaceStatistics(aFNQmessage));
        break;
        case 43:
          // Container parsing needs pageSize, so pageSize must be set before request 43 is issued.
          setTablespaceContainerData(
            new TablespaceContainers(aFNQmessage, getPageSize()));
          gotContainers = true;
        break;
      }
    } else if (runcode == -1) {
      String strMsg = aFNQmessage.nextUnicodeStr();
      trace.write("Tablespace Server error CLI_RC=" + runcode + strMsg);
    } else {
      trace.write("Tablespace Server error CLI_RC=" + runcode);
    }                       
    trace.x();                            
    return;
  }

  /************************************************************
   * Get all of the node group names in a database instance
   */
  public Vector getNodeGroups() {

    // Returns the names in result order. The vector is empty when no groups exist, and the method
    // returns null on any connection or query failure.
    NavTrace trace =
      new NavTrace(this, "getNodeGroups()");

    String groupsString =
      "SELECT NGNAME FROM SYSCAT.NODEGROUPS";

    trace.write("groupsString = " + groupsString);

    Vector retval = new Vector();
    Connection conn;
    Context context = new Context(null);

    conn = database.getConnection(context);
    if (context.getException() != null) {
      trace.write(context.getException());
      trace.x("Null connection");
      return null;
    }

    context.setSQL(groupsString);
    SQLExecute se = new SQLExecute(context);
    se.run();

    if (context.getException() != null) {
      database.freeConnection(conn);
      trace.x("SQLException = " + context.getException().getMessage());
      return null;
    }

    ResultSet rs = context.getResultSet();

    try {
      while (rs.next()) {
        retval.addElement(rs.getString(1));
      }
    } catch (SQLException sql) {
      freeConnection(conn);
      trace.x("SQLException = " + sql.getMessage());
      return null;
    }

    freeConnection(conn);
    trace.x(retval.toString());                          
    return retval;
  }

  /**
   * Get all of the nodes in a node group.
   *
   * @param nodeGroup - the node group name
   * @return Vector       - all of the nodes in a particular node group.
   */
  public Vector getNodesForNodeGroup(String nodeGroup, boolean fullname) {

    Context context = new Context(null);
    return getNodesForNodeGroup(nodeGroup, fullname, context);
  }

  /**
   * Get all of the nodes in a node group.
   *
   * @param nodeGroup - the node group name
   * @return Vector       - all of the nodes in a particular node group.
   */
  public Vector getNodesForNodeGroup(
    String nodeGroup, boolean fullname, Context context) {

    // Returns only the node numbers present both in the catalog definition of the group and in the
    // instance node list.
    NavTrace trace = new NavTrace(this, "getNodesForNodeGroup()");

    String nodesString =
      "SELECT NODENUM FROM SYSCAT.NODEGROUPDEF WHERE NGNAME ='" +
      quoteLiteral(nodeGroup) + "'";
     
    String allNodes = "";

    trace.write("nodesString = " + nodesString);
                    
    Vector allNodes_ = getNodesList(context);
    if (allNodes_ == null) {
      trace.x();
      return null;
    }
                    
    // allNodes becomes a string of bracketed node numbers taken from the first token of each
    // entry, for example "(0)(1)(10)". The brackets stop node 1 from matching inside (10).
    for (int i = 0; i < allNodes_.size(); i++) {
      StringTokenizer temp1 = new StringTokenizer(((String)allNodes_.elementAt(i))," ");
      allNodes += "(" + temp1.nextToken() + ")";
    }

    Vector retval = new Vector();
    
    // For the node group name tested here, the catalog is skipped and every instance node is
    // listed.
    if (!nodeGroup.equals("IBMTEMPGROUP")) {
                    
      Connection conn = database.getConnection(context);
      if (context.getException() != null) {
        trace.write("SQLException = " + context.getException().getMessage());
        trace.x("Null connection");
        return null;
      }

      context.setSQL(nodesString);
      SQLExecute se = new SQLExecute(context);
      se.run();

      if (context.getException() != null) {
        database.freeConnection(conn);
        trace.x("SQLException = " + context.getException().getMessage());
        return null;
      }

      ResultSet rs = context.getResultSet();
      String nodeNum = null;

      try {
        while (rs.next()) {
          nodeNum = rs.getString(1);
          if (allNodes.indexOf("(" + nodeNum + ")") != -1) {
            // With fullname, each number becomes "n(host)". If that lookup yields null or an empty
            // string, the whole call returns null.
            if (fullname) {
              String node = getNodeWithHostString(nodeNum);
              if (node != null && !node.equals("")) {
                retval.addElement(node);
              } else {
                database.freeConnection(conn);
                trace.x();
                return null;
              }
            } else {
              retval.addElement(nodeNum);
            }
          }
        }
      } catch (SQLException sql) {
        context.setException(sql);
        database.freeConnection(conn);
          trace.x("SQLException = " + sql.getMessage());
        return null;
      }
      freeConnection(conn);
                    
    } else {
                    
      Vector allNode = getNodesList(context);
      if (allNode != null) {
        for (int i = 0; i < allNode.size(); i++) {
                                        
          StringTokenizer temp = new StringTokenizer(((String)allNode.elementAt(i)));
          String nNum = temp.nextToken();
          if (fullname) {
            retval.addElement(getNodeWithHostString(nNum));
          } else {
            retval.addElement(nNum);
          }
        }
      } else {
        // An unavailable node list makes the result null.
        retval = null;
      }               
    }     

    trace.x(retval.toString());
    return retval;
  }

  /**
   * Get a node and the hostname in the following format: 0(hostname)
   *
   * @param nodeName - the node in String format. i.e. "0"
   * @return String    - nodeName with hostname appended
   */
  public String getNodeWithHostString(String nodeName) {
                    
    Context context = new Context(null);
    return getNodeWithHostString(nodeName, context);
  }

  public String getNodeWithHostString(String nodeName, Context context) {

    // Builds "n(host)" from the node-list entry whose first space-separated token equals nodeName.
    // If the entry contains a dot, the host part is read up to the first dot; otherwise it is read
    // up to the next space.
    NavTrace trace = new NavTrace(this, "getNodeWithHostString()");
                    
    // Stays null when no entry matches; becomes an empty string when the node list is unavailable.
    String retval = null;

    Vector nodesList_ = getNodesList(context);

    if (nodesList_ != null) {
      for (int i = 0; i < nodesList_.size(); i++) {
        StringTokenizer temp = new StringTokenizer (((String)nodesList_.elementAt(i))," ");
        String node = temp.nextToken();
        if (node.equals(nodeName)) {
          retval = node + "(";
          if (((String)nodesList_.elementAt(i)).indexOf('.') != -1) {
            retval += temp.nextToken(".");
          } else {
            retval += temp.nextToken(" ");
         }
         retval += ")";
         break;
        }
      }
    } else {
      retval = "";
    }

    trace.x(retval);
    return retval;
  }
      
  public Vector getNodesList() {
    return getNodesList(new Context(null));
  }
  
  public Vector getNodesList(Context context) {
                    
    NavTrace trace = new NavTrace(this, "getNodesList");

    // The instance's node list is requested again only while the cache is null or empty, and an
    // empty answer is stored as null.
    if (allNodesVector == null || allNodesVector.isEmpty()) {

      allNodesVector =
          database.getInstance().getNodesList(false, context);

      if (allNodesVector == null || allNodesVector.isEmpty() )
        allNodesVector = null;                    
    }

    trace.x();                          
    return allNodesVector;
  }                 
                    
  private void printVector(GenericObjectVector v) {
  } 

  /**
   * Retrieve the window for the tablespace partitions associated with this tablespace should it exist.
   * @return NodesView
   */
  public NodesView getTablespacePartitionsWindow() {
    return tablespacePartitionsWindow;
  }

  /**
   * Set the window for the tablespace partitions associated with this tablespace.
   */
  public void setTablespacePartitionsWindow(NodesView tablespacePartitionsWindow) {
    this.tablespacePartitionsWindow = tablespacePartitionsWindow;
  }

  // icon chosen by the current icon index
  public Icon getIcon(int state)
  {
    NavTrace trace = new NavTrace(this, "getIcon(" + state + ")");

    Icon retval = null;

	// A folder uses the inherited icon. Otherwise the current icon index decides: indexes 0 and 1
	// each choose between two common icons depending on prefiltering, indexes 2 to 6 have their
	// own icons, and any other index reuses the icon of index 6.
	if (isContainer())
	  retval = super.getIcon(state);
	else
	    switch (getCurrentIconIndex())   {
	      case 0 :
        	if (isPrefiltered())
		  retval = DB2UDBObjectUI.loadCommonIcon(28);
	  	else
		  retval = DB2UDBObjectUI.loadCommonIcon(27);
		break;
    		case 1 :
        	if (isPrefiltered())
		  retval = DB2UDBObjectUI.loadCommonIcon(30);
		else
		  retval = DB2UDBObjectUI.loadCommonIcon(29);
		break;
	        case 2 : retval = DB2UDBObjectUI.loadIcon(105); break;
        	case 3 : retval = DB2UDBObjectUI.loadIcon(106); break;
        	case 4 : retval = DB2UDBObjectUI.loadIcon(107); break;
        	case 5 : retval = DB2UDBObjectUI.loadIcon(108); break;
        	case 6 : retval = DB2UDBObjectUI.loadIcon(109); break;
        	default : retval = DB2UDBObjectUI.loadIcon(109);
		break;
	}
	trace.x();
	return retval;
  }

  public boolean isLeaf() {

    // Tablespace nodes never expand in the tree.
    return true;
  }

  /**
   * Return an array of catalog columns for this object type.
   *
   * @return NavCatalogColumn[] contains ContainerColumns for including in the detail tree
   */
  public ContainerColumn[] getDetailColumns() {
    // getCatalogColumns ignores both arguments.
    return getCatalogColumns(null, null);
  }

/**
 * Fill in the dataObject array with column values.  The columns are in the same order as 
 * the values returned in getDetailColumns().
 *
 * @param dataObject - the array to set values in
 */
  public void getDisplayData(Object[] dataObject) {

    // Slot 0 holds the object itself, and the rest follow getCatalogColumns order: 14 slots
    // non-partitioned, 10 partitioned, so the caller's array must be at least that long. Unlike
    // getDetailStrings, the non-partitioned form omits the node group and uses the full datatype
    // labels.
    dataObject[0] = this; // the object
    if (!isMPP) {
      dataObject[1] = getFullStrDataType();
      dataObject[2] = getFullStrTbSpaceType();
      dataObject[3] = getState();
      dataObject[4] = new Integer(getExtentSize());
      dataObject[5] = new Integer(getPreFetchSize());
      dataObject[6] = new Float(getOverhead());
      dataObject[7] = new Float(getTransferRate());
      dataObject[8] = getBpName();
      dataObject[9] = new Integer(getAllocatedSize());
      dataObject[10] = new Integer(getSizeUsed());
      dataObject[11] = new Integer(getPercentageUsed());
      dataObject[12] = new Integer(getMaximumEverUsed());
      dataObject[13] = getRemarks();
    } else {
      dataObject[1] = getNgName();
      dataObject[2] = getFullStrDataType();     
      dataObject[3] = getFullStrTbSpaceType();
      dataObject[4] = new Integer(getExtentSize());
      dataObject[5] = new Integer(getPreFetchSize());
      dataObject[6] = new Float(getOverhead());
      dataObject[7] = new Float(getTransferRate());
      dataObject[8] = getBpName();
      dataObject[9] = getRemarks();
    }
  }

  /**
   * Set the name to the specified value.
   *
   * @param name - the new name
   */
  public void setName(String name) {
     tablespaceName = (name == null) ? "" : name.trim();
  }



    // MenuHandler ----------------------------------------------------

    /**
     * Get the object type which will be used to define the menu needed.
     *
     * @return String	the menu type
     *
     * @see MenuHandler
     */
    public String getObjectType() {
		return "Tablespace";
    }


	/**
	 * Get the menu class name.  This class will be loaded dynamically
	 * by reflection to add the menu to the menubar.
     *
	 * @return String	the name of the menu class
	 *
	 * @see MenuHandler
	 */
	public String getMenuClassName() {
		return "";
	}


	/**
	 * Create the array of required popup menu items.
     *
	 * @return NavAction[]	the array of menu items
	 *
	 * @see MenuHandler
	 */
	public NavAction[] getPopupActions() {

    NavTrace trace = new NavTrace(this, "getPopupActions()");

        NavAction[] items = null;
     
    Vector navActions = new Vector();
    // One separator instance is reused at every break.
    NavAction separator = new NavAction();

    NavAction monitorItem = new NavAction(MenuStringPool.get(118));
    monitorItem.add(new ShowMonitorActivity(MenuStringPool.get(120), this));

    monitorItem.add(separator);
    // The folder gets a single StartMonitor variant, created with an extra true argument, in place
    // of the two start items.
    if ( !isContainer() ) {
      monitorItem.add(new StartDefaultMonitor(MenuStringPool.get(122), this));
      monitorItem.add(new StartMonitor(MenuStringPool.get(121), this));
      monitorItem.add(separator);
    } else {
      monitorItem.add(new StartMonitor(MenuStringPool.get(124), this, true));
    }


    monitorItem.add(new StopMonitor(MenuStringPool.get(123), this));


    // The folder offers create actions and the monitor submenu. A partitioned tablespace offers
    // partitions, alter, drop and show-related. A non-partitioned one also gets rename,
    // privileges, BackupTablespace, RestoreTablespace and RollforwardTablespace. Satellite
    // instances never get the monitor submenu.
    if ( isContainer() ) {
      ObjectAction action;
      // A partitioned database gets a single create action; otherwise a submenu offers
      // CreateTablespace and CreateTablespaceSg.
      if (isPartitioned()) {
        action = new CreateTablespace(NavStringPool.get(248));
      } else {
        action = new NavAction(NavStringPool.get(270));
        action.add(new CreateTablespace(NavStringPool.get(132) + "..."));
        action.add(new CreateTablespaceSg(NavStringPool.get(1086) + "..."));
      }
      navActions.addElement(action);

	  navActions.addElement(separator);      
       if (!getDatabase().getInstance().isSatellite()) {
        navActions.addElement(monitorItem);
       }
      navActions.addElement(separator);      
		} else {  // general case
          if (isPartitioned()) {
            navActions.addElement(new OpenTablespacePartitions(NavStringPool.get(1101)));
                    ObjectAction alter =
                            new AlterTablespace(NavStringPool.get(247));
                    // Alter is marked as the default action.
                    alter.setDefault(true);
                    navActions.addElement(alter);

            navActions.addElement(new DropTablespace(NavStringPool.get(3)));
			      navActions.addElement(new ShowRelated(NavStringPool.get(316)));

            navActions.addElement(separator); 
            if (!getDatabase().getInstance().isSatellite()) {
              navActions.addElement(monitorItem);
            }
          } else {
            ObjectAction alter =
              new AlterTablespace(NavStringPool.get(247));
            alter.setDefault(true);
            navActions.addElement(alter);

            navActions.addElement(new RenameTablespace(NavStringPool.get(342)));
            navActions.addElement(new DropTablespace(NavStringPool.get(3)));
            navActions.addElement(separator);
            navActions.addElement(new PrivilegesTablespace(NavStringPool.get(281)));
            navActions.addElement(separator);
            navActions.addElement(new BackupTablespace(NavStringPool.get(135) + "..."));
            navActions.addElement(new RestoreTablespace(NavStringPool.get(136) + "..."));
            navActions.addElement(new RollforwardTablespace(NavStringPool.get(137) + "..."));
            navActions.addElement(separator);      

            if (!getDatabase().getInstance().isSatellite())
              navActions.addElement(monitorItem);

            navActions.addElement(new ShowRelated(NavStringPool.get(316)));
          }
        }



    // The vector is copied into an array so that PluginRepository can amend it. If that call
    // throws, it is made again with null in place of the built list.
    items = new NavAction[navActions.size()];
    for (int i = 0; i < items.length; i++)
      items[i] = (NavAction)navActions.elementAt(i);

    try {
      items = PluginRepository.updateActions(items, this);
    } catch (Exception e) {
      items = PluginRepository.updateActions( null, this);
    }

	  trace.x();                          

	  return items;
    }

    // ShowRelatedInterface ----------------------------------------------------
      
    public String[] getRelatedObjectTypes() {

        return objectTypes;
    }
      
    public String[] getRelatedObjectKeys() {
      // Order matches objectTypes; a new array is built on each call.
      String types[] = {
        NavStringPool.get(113),
        NavStringPool.get(116)
      };

      return types;
    }
  
    public String getNameForInfoArea() {
        return getFullName();
    }
  
    public String getShowRelatedTypeForInfoArea() {
        return NavStringPool.get(132);
    }


  public Context getRelatedObjects(
    String objectType, String childKey, Vector dependencyList, Retryable parent) {

    // Finds the folder registered under childKey, has it build its list SQL scoped to this
    // tablespace with kStrings[50] as the delimiter, and lets it fill dependencyList through
    // getChildren.
    NavTrace trace = new NavTrace(this, "getRelatedObjects()");

    // create the local context
    Context context = new Context();
    // The parent's retry handling is attached when one is given.
    if (parent != null) {
      context.setRetryable(parent);
    }

    // connect to db
    Connection connection;

    // check if database has been defined in the navigator;
    // exit out if db object is null
    if (this.getDatabase() == null) {
      // Without a database, returns an undefined-object message instead of querying.
      Vector errMsgs = new Vector();
      errMsgs.addElement(CMDef.UNDEFINED_OBJECT);
      context.setMessageText(errMsgs);
      trace.x();                          
      return context;
    }

    connection = getDatabase().getConnection(context);

    // make the SQL
    ShowRelatedTargetInterface folder =
    (ShowRelatedTargetInterface) database.getFolder(childKey);

    // An unknown key returns the context with no SQL set.
    if (folder == null) {
      trace.x();                          
      return context;
    }

    context.setSQL(
      folder.buildListSQL(DB2UDBDictionary.kStrings[50], this, null));

    // get the list of children
    folder.getChildren(context, dependencyList);

    // free up connection and exit
    getDatabase().freeConnection(connection);

    trace.x();                          
    return context;
  }

  public String buildListSQL(
    String oper, Object scopeParent, NavFilterCriteria filter) {
    // The instance form always builds the row query, never the count query.
    return buildListSQL(false, oper, scopeParent, filter);
  }

  public static String buildListSQL(
    boolean countOnly,
    String oper,
    Object scopeParent,
    NavFilterCriteria filter) {

    // Builds either a row query or a COUNT(*) query over tablespaces joined to bufferpools. oper
    // is written on both sides of each name to quote it. Callers read the thirteen selected
    // columns by position, so their order must stay fixed.
    NavTrace trace = new NavTrace("Tablespace", "buildListSQL()");

    StringBuffer buff= new StringBuffer();
  
    String selectCols = 
      "DISTINCT "
      + "A.TBSPACE, "
      + "A.TBSPACETYPE, "
      + "A.DATATYPE, "
      + "A.EXTENTSIZE, "
      + "A.PREFETCHSIZE, "
      + "A.OVERHEAD, "
      + "A.TRANSFERRATE, "
      + "A.NGNAME, "
      + "A.BUFFERPOOLID, "
      + "B.BPNAME, "
      + "A.REMARKS, "
      + "A.TBSPACEID, "
      + "A.PAGESIZE ";

    String selectCount = "COUNT(*)";

    String selectFrom = null;
    String selectWhere = null;
    String countFrom = null;
    String countWhere = null;
    String selectSQL = null;
    String countSQL = null;
    String sqlStart = null;
		String sqlEnd = "";
    String filterStr = null;
 
   if (filter != null) {
     filterStr = filter.getSQLPart();
   } else {
     filterStr = null;
   }

    // No scope lists every tablespace.
    if ( scopeParent == null ) {
      countFrom = "SYSCAT.TABLESPACES A, SYSCAT.BUFFERPOOLS B";
      selectFrom = countFrom;
      countWhere = "A.BUFFERPOOLID=B.BUFFERPOOLID";
      selectWhere = countWhere;
    } else if (scopeParent instanceof Table){
      // For a Table, the WITH clause T collects the table's data, index and long tablespace names.
      // UNION ALL can repeat a name, and DISTINCT in the select keeps each tablespace once.
      countFrom = "SYSCAT.TABLESPACES A, SYSCAT.BUFFERPOOLS B, T";
      selectFrom = countFrom;
      buff.setLength(0);
      buff.append("WITH T (TBSPACE) AS");
      buff.append(" (SELECT TBSPACE FROM SYSCAT.TABLES");
      buff.append(" WHERE TABNAME=");
      buff.append(oper);
      buff.append(((NavObject)scopeParent).getName());
      buff.append(oper);
      buff.append(" AND TABSCHEMA=");
      buff.append(oper);
      buff.append(((Table)scopeParent).getSchemaName());
      buff.append(oper);
      buff.append(" UNION ALL ");
      buff.append(" SELECT INDEX_TBSPACE FROM SYSCAT.TABLES");
      buff.append(" WHERE TABNAME=");
      buff.append(oper);
      buff.append(((NavObject)scopeParent).getName());
      buff.append(oper);
      buff.append(" AND TABSCHEMA=");
      buff.append(oper);
      buff.append(((Table)scopeParent).getSchemaName());
      buff.append(oper);
      buff.append(" UNION ALL ");
      buff.append(" SELECT LONG_TBSPACE FROM SYSCAT.TABLES");
      buff.append(" WHERE TABNAME=");
      buff.append(oper);
      buff.append(((NavObject)scopeParent).getName());
      buff.append(oper);
      buff.append(" AND TABSCHEMA=");
      buff.append(oper);
      buff.append(((Table)scopeParent).getSchemaName());
      buff.append(oper);
      buff.append(")");
      sqlStart = buff.toString();
      buff.setLength(0);
      buff.append("A.TBSPACE=T.TBSPACE ");
      buff.append(" AND A.BUFFERPOOLID=B.BUFFERPOOLID");
      countWhere = buff.toString();
      selectWhere = countWhere;
    } else if (scopeParent instanceof Index) {
      // For an Index, T holds the index tablespace of the index's table, or the table's own
      // tablespace when that is null (COALESCE), matched through the index's table name and
      // creator.
      countFrom = "SYSCAT.TABLESPACES A, SYSCAT.BUFFERPOOLS B, T";
      selectFrom = countFrom;
      buff.setLength(0);
      buff.append("WITH T (TBSPACE) AS");
      buff.append(" (SELECT COALESCE(C.INDEX_TBSPACE, C.TBSPACE) FROM SYSCAT.TABLES C, SYSIBM.SYSINDEXES D");
      buff.append(" WHERE D.NAME=");
      buff.append(oper);
      buff.append(((NavObject)scopeParent).getName());
      buff.append(oper);
      buff.append(" AND D.CREATOR=");
      buff.append(oper);
      buff.append(((Index)scopeParent).getSchemaName());
      buff.append(oper);
      buff.append(" AND C.TABNAME=D.TBNAME");
      buff.append(" AND C.TABSCHEMA=D.TBCREATOR");
      buff.append(")");
      sqlStart = buff.toString();
      buff.setLength(0);
      buff.append("A.TBSPACE=T.TBSPACE ");
      buff.append(" AND A.BUFFERPOOLID=B.BUFFERPOOLID");
      countWhere = buff.toString();
      selectWhere = countWhere;
    }

   // bracket the boolean clauses
    
    if ( selectWhere != null ) {
      // The brackets keep an OR inside any part from leaking past the AND used to join the parts.
      selectWhere = "(" + selectWhere + ")";
    }
    if ( countWhere != null ) {
      countWhere = "(" + countWhere + ")";
    }
    if ( filterStr != null ) {
      filterStr = "(" + filterStr + ")";
    }
  
      if ( selectSQL == null ) {
          // Example with no scope and the filter A.TBSPACE LIKE 'U%': SELECT DISTINCT A.TBSPACE, …
          // FROM SYSCAT.TABLESPACES A, SYSCAT.BUFFERPOOLS B WHERE (A.BUFFERPOOLID=B.BUFFERPOOLID)
          // AND (A.TBSPACE LIKE 'U%') FOR FETCH ONLY.
          if ( selectWhere == null && filterStr == null ) {
              selectSQL = "SELECT " + selectCols + sqlEnd + " FROM " +
              selectFrom + sqlEnd +" FOR FETCH ONLY";
          } else if ( selectWhere == null && filterStr != null ) {
              selectSQL = "SELECT " + selectCols + sqlEnd + " FROM " +
              selectFrom + sqlEnd + " WHERE " + filterStr +
              sqlEnd + " FOR FETCH ONLY";
          } else if ( selectWhere != null && filterStr == null ) {
              selectSQL = "SELECT " + selectCols + sqlEnd  + " FROM " +
              selectFrom + sqlEnd + " WHERE " + selectWhere +
              sqlEnd + " FOR FETCH ONLY";
          } else if ( selectWhere != null && filterStr != null ) {
              selectSQL = "SELECT " + selectCols + sqlEnd + " FROM " +
            selectFrom + sqlEnd + " WHERE " + selectWhere + sqlEnd +
            " AND " + filterStr + " FOR FETCH ONLY";
          }
      }
      // The WITH clause must precede SELECT, so it is prepended to the finished query.
      if ((selectSQL != null) && (sqlStart != null)) {
        selectSQL = sqlStart + selectSQL;
      }

      if ( countSQL == null ) {
          // The count query uses the same FROM and conditions, without the column list or FOR
          // FETCH ONLY.
          if ( countWhere == null && filterStr == null ) {
              countSQL = "SELECT " + selectCount + " FROM " +
              countFrom;
          } else if ( countWhere == null && filterStr != null ) {
              countSQL = "SELECT " + selectCount + " FROM " +
                countFrom + " WHERE " + filterStr;
          } else if ( countWhere != null && filterStr == null ) {
              countSQL = "SELECT " + selectCount + " FROM " +
                countFrom + " WHERE " + countWhere;
          } else if ( countWhere != null && filterStr != null ) {
              countSQL = "SELECT " + selectCount + " FROM " +
                countFrom + " WHERE " + countWhere +
                " AND " + filterStr;
          }
      }
      if ((countSQL != null) && (sqlStart != null)) {
        countSQL = sqlStart + countSQL;
      }
      
      String retval = null;
      if ( countOnly ) {
        retval = countSQL;
      } else {
        retval = selectSQL;
      }
    
    trace.write(retval);
    trace.x();
    return retval;
  }

  public String[][] getSQLObjectTypes() {
    // One pair: the display name and the class that implements it.
    String[][] retval =
    new String[][] {{ NavStringPool.get(113), "calbefen.Tablespace"},
    };
    return retval;
  }

  public String[] getFindObjectTypes() {
    // Returns the first column of getSQLObjectTypes.
    String[][] allObjectTypes = getSQLObjectTypes();
    int length = allObjectTypes.length;

    String[] retval = new String[length];

    for (int i=0 ; i<length ; i++) {
        retval[i] = allObjectTypes[i][0];
    }

    return retval;
  }

  public String[][] getNonSQLObjectTypes() {

    return null;
  }


  


    public ContainerColumn[] getCatalogColumns(FilterInterface fi, 
                                               String schema) {
    // The arguments are unused. Column order and count match getDisplayData, and entries with an
    // empty third argument have no catalog column expression behind them.
    NavTrace trace = new NavTrace(this, "getCatalogColumns(FilterInterface, " + schema + ")");                          
    ContainerColumn[] columns = null;
    if ( !isMPP ) {
      columns = new NavCatalogColumn[] {
       new NavCatalogColumn(NavStringPool.get(268), NavObject.class, "t.TBSpace"),
       new NavCatalogColumn(NavStringPool.get(1066), String.class, "t.Datatype"),
       new NavCatalogColumn(NavStringPool.get(1073), String.class, ""),
       new NavCatalogColumn(NavStringPool.get(76), String.class, ""),
       new NavCatalogColumn(NavStringPool.get(85), Integer.class, "t.Extentsize"),
       new NavCatalogColumn(NavStringPool.get(77), Integer.class,  "t.PreFetchSize"),
       new NavCatalogColumn(NavStringPool.get(78), Float.class, "t.Overhead"),
       new NavCatalogColumn(NavStringPool.get(1078), Float.class, "t.TransferRate"),
       new NavCatalogColumn(NavStringPool.get(101), String.class, ""),
       new NavCatalogColumn(NavStringPool.get(1075), Integer.class, ""),
       new NavCatalogColumn(NavStringPool.get(1082), Integer.class, ""),
       new NavCatalogColumn(NavStringPool.get(1069), Integer.class, ""),
       new NavCatalogColumn(NavStringPool.get(1084), Integer.class, ""),
       new NavCatalogColumn(NavStringPool.get(118), String.class, "")
      };
    } else {
        columns = new NavCatalogColumn[] {
         new NavCatalogColumn(NavStringPool.get(268), NavObject.class, "t.TBSpace"),
         new NavCatalogColumn(NavStringPool.get(1063), String.class, "t.NGName"),
         new NavCatalogColumn(NavStringPool.get(1066), String.class, "t.Datatype"),
         new NavCatalogColumn(NavStringPool.get(1073), String.class, ""),
         new NavCatalogColumn(NavStringPool.get(85), Integer.class, "t.ExtentSize"),
         new NavCatalogColumn(NavStringPool.get(77), Integer.class,  "t.PreFetchSize"),
         new NavCatalogColumn(NavStringPool.get(78), Float.class, "t.Overhead"),
         new NavCatalogColumn(NavStringPool.get(1078), Float.class, "t.TransferRate"),
         new NavCatalogColumn(NavStringPool.get(101), String.class, ""),
         new NavCatalogColumn(NavStringPool.get(118), String.class, "")
        };
   
    }

    trace.x();
    return columns;
  }

  // LocateInterface ----------------------------------

  public LocateObjectStateInterface
         getLocateObjectStateInterface(Object obj,
                                       String locateIntoStr) {

    return null;
  }

  // PluginInfoInterface ------------------------------

  public Object getScope() {

    return null;
  }

  public char getDelimiter() {

    // Plugins get a single quote as the name delimiter, and getEscCh returns a blank as the escape
    // character.
    return '\'';
  }

  public char getEscCh() {

    return ' ';
  }

  public int getPluginObjectType() {

    return 9;
  }

  public String getPluginObjectName() {

    // Unlike getFullName, the database name is not trimmed and the dash has no spaces.
    return getDatabase().getFullName() + "-"
		 + getTablespaceName();
  }

  public GenericObjectVector getChildren(String type, boolean refresh, Context retVal) {

    // get list of tables for this tablespace
    int i=0, sz=0;
    GenericObjectVector childV=null, vectorOfAll=null;

    // Tables (matched in any case) are taken from the database's full table list, keeping only
    // those whose tablespace name exactly equals this name. The result is cached in vTable.
    if (type.equalsIgnoreCase("Tables")) {
      if (vTable == null || refresh) {
   	   vectorOfAll = database.getChildren(type, refresh, retVal);
         if (vectorOfAll != null)
          sz = vectorOfAll.size();
        vTable = new GenericObjectVector( DB2UDBObject.getSingular(type));
        Table table=null;
        for (i=0; i< sz; i++) {
          table = (Table) vectorOfAll.elementAt(i);
          if ( table.getTablespaceName().equals(getName()))
            vTable.addElement(vectorOfAll.elementAt(i));
        }
      }
      childV = vTable;
    } else {
      // Type names containing TABLESPACEAUTHORIT, in any case, get a filter clause naming this
      // tablespace. The user and group variants have their own caches, and any other such type
      // goes to the inherited getChildren.
      if ( type.toUpperCase().indexOf("TABLESPACEAUTHORIT") != -1 ) {
        DSDataString strTemp = new DSDataString(getName());
        String ddlObj = "AND TBSPACE = '" + strTemp.getStringAsNonDelimited() + "' ";
        if (type.equalsIgnoreCase("PRIVUSERTABLESPACEAUTHORITIES")) {
          if (vUserAuth == null || refresh) {
            PrivUserTablespaceAuthority authority = 
            new PrivUserTablespaceAuthority("", getDatabase(), "");
              vUserAuth  = authority.getAuthorities(ddlObj, this, "", retVal);
          }
          childV = vUserAuth;
        } else if (type.equalsIgnoreCase("PRIVGROUPTABLESPACEAUTHORITIES")) {
          if (vGroupAuth == null || refresh) {
            PrivGroupTablespaceAuthority authority = 
            new PrivGroupTablespaceAuthority("", getDatabase(), "");
              vGroupAuth  = authority.getAuthorities(ddlObj, this, "", retVal);
          }
          childV = vGroupAuth;
        } else 
          childV = super.getChildren(type, refresh, retVal);
      } else {
        childV = super.getChildren(type, refresh, retVal);
      }
    }
    return childV;
  }

  protected void finalize() {
      
        // Clears the table cache and calls the inherited finalizer, ignoring anything it throws.
        vTable = null;
    try {
      super.finalize();
    } catch (Throwable th) {
    }
  }
}
