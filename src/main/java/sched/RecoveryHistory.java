/*
 * Holds one recovery-history entry, and also acts as the requester that fetches a whole list of
 * entries. list checks the mode and request type, stores them and starts remote action 160.
 * buildRequestMessage packs the request, and unloadReplyMessage reads the reply status and hands
 * the rest to fillHistoryObjectVector. That method groups the reply records by timestamp into new
 * RecoveryHistory objects kept in histories. Each child gets the requester's mode and version,
 * which decide through displayAllColumns whether getColumns, getDetailHeadings, getDetailStrings
 * and getData use the 8-column or the 12-column layout. Headings and row labels are static strings
 * shared by all objects and loaded once from NavStringPool.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ObjectAction;
import common.ScheduleDate;
import common.ThreadContext;

import calbefen.Database;
import calbefen.GenericContainableBackendObject;
import calbefen.Instance;
import calbefen.NavSQLException;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * An instance plays two roles: as the list requester it fills histories, and as a child row it
 * carries the fields read for one timestamp; both roles share the same display methods.
 */
public class RecoveryHistory extends GenericContainableBackendObject {

	    /**
	     * Incremented once for each constructed object in initStatic; nothing shown decrements it.
	     */
	    protected static int          objectCount = 0; //count of instances of class

	    /**
	     * Together with version, decides whether rows use the short or the full column layout;
	     * RESTORE_MODE forces the short layout and retitles the first column.
	     */
	    private int                   mode = NO_MODE;
	    public static final int NO_MODE             = 0;
	    public static final int JOURNAL_MODE        = 1;
	    public static final int RESTORE_MODE        = 2;
	    /**
	     * Becomes non-null on the first constructor run; initStatic uses it as the marker that all
	     * the static headings and labels below are already loaded.
	     */
	    private static String  backupTypeHeading    = null;

	    public static final int VERSION50           = 0;
	    public static final int VERSION52           = 1;
	    public static final int VERSION6            = 2;
	    /**
	     * buildRequestMessage sends a flag of 1 when version is VERSION52 or higher, so the
	     * ordering of these constants matters; VERSION50 limits display to 8 columns.
	     */
	    private int                   version = VERSION50;

	    /**
	     * Set by list only after its argument checks pass; buildRequestMessage sends it, and adds
	     * a tablespace name only for LIST_TABLESPACE_BACKUP.
	     */
	    private int                   requestType = NO_REQUEST;
	    public static final int NO_REQUEST          = -1;
	    public static final int LIST_ALL            = 1;
	    public static final int LIST_ALL_BACKUP     = 2;
	    public static final int LIST_DATABASE_BACKUP= 3;
	    public static final int LIST_TABLESPACE_BACKUP = 4;


	    private static String  objectTypeHeading    = null;
	    private static String  operationHeading     = null;
	    private static String  dateHeading          = null;
	    private static String  timeHeading          = null;
	    private static String  tablespacesHeading   = null;
	    private static String  mediaTypeHeading     = null;
	    private static String  locationHeading      = null;
	    private static String  commentHeading       = null;
	                                                  // **** end colum heading ****

	    private static String  startCommandScriptHeading  = null; // not used

	    private static String  jobOwnerHeading      = null; // not used

	    /**
	     * Used only by the full 12-column layout.
	     */
	    private static String  startDateHeading     = null;
	    private static String  startTimeHeading     = null;
	    private static String  endDateHeading       = null;
	    private static String  endTimeHeading       = null;
	    private static String  returnCodeHeading    = null;
	    private static String  messageHeading       = null;

	    /**
	     * Labels chosen by getMediaTypeForDisplay from deviceType.
	     */
	    private static String  mediaTypeDirectories = null;
	    private static String  mediaTypeDirectoriesOrTapes = null;
	    private static String  mediaTypeAdsm        = null;
	    private static String  mediaTypeUserExit    = null;
	    private static String  mediaTypeVendorDLL   = null;

	    /**
	     * Labels for the object-type and operation codes, returned by the two ForDisplay methods.
	     */
	    private static String  databaseRow          = null;
	    private static String  tablespaceRow        = null;
	    private static String  tableRow             = null;
	    private static String  backupRow            = null;
	    private static String  restoreRow           = null;
	    private static String  loadRow              = null;
	    private static String  unloadRow            = null;
	    private static String  reorgRow             = null;
	    private static String  rollfwdRow           = null;
	    private static String  alterTablespaceRow   = null;


	    /**
	     * Holds either a 14-character timestamp or that timestamp followed by a 3-character
	     * sequence; getTimestamp, getSequence, getDate and getTime all derive from it.
	     */
	    private               String         key;
	    private               String         objectType;
	    /**
	     * Compared against objectType by getObjectTypeForDisplay; TABLE and ALTER_TABLESPACE share
	     * the value "T", but they are compared against different fields.
	     */
	    public static final String  DATABASE = "D";
	    public static final String  TABLESPACE = "P";
	    public static final String  TABLE = "T";
	    private               String         operation;
	    public static final String  BACKUP = "B";
	    public static final String  RESTORE = "R";
	    public static final String  UNLOAD = "U";
	    public static final String  LOAD = "L";
	    public static final String  REORG = "G";
	    public static final String  ROLLFWD = "F";
	    public static final String  ALTER_TABLESPACE = "T";
	    private               String         operationModifier; // online/offline/copy/append/replace
	    public static final String  ONLINE = "N";
	    public static final String  OFFLINE = "F";
	    public static final String  REPLACE = "R";
	    public static final String  APPEND = "A";
	    public static final String  COPY = "C";

	    /**
	     * Compared by getMediaTypeForDisplay; DISK, DISKETTE, TAPE and PIPE all map to the same
	     * label.
	     */
	    private               String         deviceType;
	    public static final String  DISK = "D";
	    public static final String  DISKETTE = "F";
	    public static final String  TAPE = "T";
	    public static final String  PIPE = "P";
	    public static final String  ADSM = "A";
	    public static final String  USER_EXIT = "U";
	    public static final String  OTHER = "O";

	    /**
	     * Read from the reply and exposed only through getters; no display method shown uses them.
	     */
	    private               String         firstLog;
	    private               String         lastLog;
	    private               String         backupId;

	    private               String         tableCreator;
	    private               String         tableName;
	    private               String         comment;

	    /**
	     * endTimestamp must be exactly 14 characters for getEndDate and getEndTime to return
	     * anything; returnCode and sqlcaMessage feed the full layout's return-code and message
	     * columns.
	     */
	    private               String         endTimestamp;
	    private               String         returnCode;
	    private               String         sqlcaMessage;

	    /**
	     * Holds the shortened paths for display, in arrival order; locationsOriginal gets the same
	     * paths uncut, one entry for each non-null addLocation call.
	     */
	    private               Vector         locations = new Vector();
	    private               Vector         locationsOriginal = new Vector();
	    /**
	     * Holds tablespace names, which fillHistoryObjectVector trims before adding; either the
	     * count or the first name fills the tablespace column.
	     */
	    private               Vector         tablespaces = new Vector();

	    /**
	     * Filled from the comment text by setComment, or directly by setAliasAtBackup, whichever
	     * runs last.
	     */
	    private               String         aliasAtBackup;

	    /**
	     * The requester's result list; rebuilt by each successful reply, emptied on a failed
	     * request, and set to null when the reply cannot be fully read.
	     */
	    private               GenericObjectVector   histories = new GenericObjectVector("RecoveryHistory", 10);

	    /**
	     * getRequestedDatabaseAlias trims this value, so list must be given a non-null alias
	     * before buildRequestMessage runs.
	     */
	    private               String         requestedDatabaseAlias;

	    /**
	     * Both entries are set to 4 by the static block and are returned as is by
	     * getAbsoluteIconIndexes.
	     */
	    private static int[] iconIndexes = new int[2];

	    static
	    { iconIndexes[0] = 4;
	      iconIndexes[1] = 4;
	    }

	    protected int[] getAbsoluteIconIndexes() { return iconIndexes; }

	    /**
	     * Set only in fillHistoryObjectVector when a primary record (sequence 000, 001 or 009) is
	     * read for the timestamp; entries built only from continuation records stay false and are
	     * dropped.
	     */
	    private boolean isComplete  = false; // for partially or not returned histories

	    /*****************************************************************************************/

	    public RecoveryHistory(Instance serviceInstance)
	    { this(serviceInstance,-1);
	    }

	    /**
	     * Delegates with a null instance, and from there with node number -1.
	     */
	    public RecoveryHistory()
	    { this(null);
	    }

	    /**
	     * Every constructor path ends here, so each new object counts itself and, on the first
	     * run, loads the shared strings before any display method can use them.
	     */
	    public RecoveryHistory(Instance serviceInstance,int nodeNumber)
	    { super(serviceInstance);
	      CommonTrace tracer = new NavTrace(this,"RecoveryHistory(Instance,mh,"+nodeNumber+")");
	      setAttachNodeNumber(nodeNumber);
	      initStatic();
	      tracer.x();
	    }

	    /**
	     * Runs on every construction: it always bumps objectCount, but fetches the strings only
	     * while backupTypeHeading is still null, and that field is assigned first inside the
	     * block.
	     */
	    private synchronized void initStatic()
	    { objectCount++;
	      if (backupTypeHeading == null)
	      { backupTypeHeading = NavStringPool.get(1336);
	        objectTypeHeading = NavStringPool.get(143);
	        operationHeading  = NavStringPool.get(1333);
	        dateHeading       = NavStringPool.get(70);
	        timeHeading       = NavStringPool.get(71);
	        tablespacesHeading= NavStringPool.get(1329);
	        mediaTypeHeading  = NavStringPool.get(144);
	        locationHeading   = NavStringPool.get(1335);
	        commentHeading    = NavStringPool.get(118);

	        startDateHeading  = NavStringPool.get(1328);
	        startTimeHeading  = NavStringPool.get(1332);
	        endDateHeading    = NavStringPool.get(1334);
	        endTimeHeading    = NavStringPool.get(1326);
	        returnCodeHeading = NavStringPool.get(1331);
	        messageHeading    = NavStringPool.get(237);

	        mediaTypeDirectories = NavStringPool.get(90);
	        mediaTypeDirectoriesOrTapes  = NavStringPool.get(145);
	        mediaTypeAdsm     = NavStringPool.get(146);
	        mediaTypeUserExit = NavStringPool.get(1330);
	        mediaTypeVendorDLL= NavStringPool.get(147);

	        databaseRow       = NavStringPool.get(68);
	        tablespaceRow     = NavStringPool.get(132);
	        tableRow          = NavStringPool.get(112);
	        backupRow         = NavStringPool.get(135);
	        restoreRow        = NavStringPool.get(136);
	        loadRow           = NavStringPool.get(139);
	        unloadRow         = NavStringPool.get(1327);
	        reorgRow          = NavStringPool.get(389);
	        rollfwdRow        = NavStringPool.get(137);
	        alterTablespaceRow= NavStringPool.get(231);
	      }
	    }

	    /**
	     * fillHistoryObjectVector copies this into each child, so rows pick the same layout as the
	     * list that produced them.
	     */
	    public void setMode(int mode)
	    { this.mode = mode;
	    }

	    /**
	     * Leaves version unchanged when database or its product version is null. V502 is tested
	     * before V6, so a string that matches both gives VERSION52, and any other non-null version
	     * falls back to VERSION50. parentFrame is not read.
	     */
	    public void setVersion(JFrame parentFrame,Database database)
	    { if (database != null)
	      { String adminServerVersion = database.getProductVersion();
	        if (adminServerVersion != null)
	        { if (database.isV502(adminServerVersion))
	          { version  = VERSION52;
	          } else
	          if (database.isV6(adminServerVersion))
	          { version  = VERSION6;
	          } else
	          version = VERSION50;
	        }
	      }
	    }

	    public void setVersion(int version)
	    { this.version = version;
	    }

	    /**
	     * True whenever version is not VERSION50 and mode is not RESTORE_MODE; for example,
	     * VERSION6 in JOURNAL_MODE gives 12 columns, while VERSION6 in RESTORE_MODE gives 8.
	     */
	    public boolean displayAllColumns()
	    { return (((version == VERSION50) || (mode == RESTORE_MODE)) ? false : true);
	    }

	    public int getMode() { return mode; }

	    /**
	     * Forms part of the thread task name built in list; NO_MODE gives an empty string.
	     */
	    public String getModeString()
	    { if (mode == JOURNAL_MODE)
	      return "Journal";
	      else if (mode == RESTORE_MODE)
	      return "Restore";
	      else
	      return "";
	    }

	    public int getRequestType()
	    { return requestType;
	    }

	    public String getKey()
	    { return key;
	    }

	    public String getObjectType()
	    { return objectType;
	    }

	    /**
	     * Maps the one-letter code to its loaded label, and an unrecognised code gives an empty
	     * string; objectType must be set first, because compareTo is called on it.
	     */
	    public String getObjectTypeForDisplay()
	    { if (getObjectType().compareTo(DATABASE)==0)
	      { return databaseRow;
	      } else
	      if (getObjectType().compareTo(TABLESPACE)==0)
	      { return tablespaceRow;
	      } else
	      if (getObjectType().compareTo(TABLE)==0)
	      { return tableRow;
	      } else
	      return "";
	    }

	    /**
	     * Tests the codes in a fixed order, so the first match wins; any other code yields an
	     * empty string. As with the object type, operation must already be set.
	     */
	    public String getOperationForDisplay()
	    { if (getOperation().compareTo(BACKUP) == 0)
	      { return backupRow;
	      } else
	      if (getOperation().compareTo(RESTORE) == 0)
	      { return restoreRow;
	      } else
	      if (getOperation().compareTo(UNLOAD) == 0)
	      { return unloadRow;
	      } else
	      if (getOperation().compareTo(LOAD) == 0)
	      { return loadRow;
	      } else
	      if (getOperation().compareTo(REORG) == 0)
	      { return reorgRow;
	      } else
	      if (getOperation().compareTo(ROLLFWD) == 0)
	      { return rollfwdRow;
	      } else
	      if (getOperation().compareTo(ALTER_TABLESPACE) == 0)
	      { return alterTablespaceRow;
	      } else
	      return "";
	    }

	    public String getOperation()
	    { return operation;
	    }

	    public String getOperationModifier()
	    { return operationModifier;
	    }

	    public String getDeviceType()
	    { return deviceType;
	    }

	    public String getFirstLog()
	    { return firstLog;
	    }

	    public String getLastLog()
	    { return lastLog;
	    }

	    public String getBackupId()
	    { return backupId;
	    }

	    public String getTableCreator()
	    { return tableCreator;
	    }

	    public String getTableName()
	    { return tableName;
	    }

	    public String getComment()
	    { return comment;
	    }

	    public Vector getTablespaces()
	    { return tablespaces;
	    }

	    /**
	     * Joins the shortened locations with " ; ", so ["x", "y"] gives "x ; y"; with no locations
	     * the result is an empty string.
	     */
	    public String getLocationsForDisplay()
	    { String theLocations = "";
	      for (int i=0; i<locations.size(); i++)
	      { if (i>0)
	        theLocations+=" ; ";
	        theLocations+=(String)locations.elementAt(i);
	      }
	      return theLocations;
	    }

	    /**
	     * Gives the count as a decimal string; for example, three tablespaces give "3".
	     */
	    public String getTablespaceCountString()
	    { return Integer.toString(tablespaces.size());
	    }

	    /**
	     * Disk-like devices share one label, chosen by whether the service instance's system
	     * reports isOS2; ADSM, USER_EXIT and OTHER have their own labels, and any other code gives
	     * an empty string. deviceType must be set.
	     */
	    public String getMediaTypeForDisplay() {
	      if (deviceType.compareTo(DISK) == 0 ||
	          deviceType.compareTo(DISKETTE) == 0 ||
	          deviceType.compareTo(TAPE) == 0 ||
	          deviceType.compareTo(PIPE) == 0 ) {
	        if (getServiceInstance().getSystem().isOS2() == true)
	          return mediaTypeDirectories;
	        else
	          return mediaTypeDirectoriesOrTapes;
	      }
	      else
	      if (deviceType.compareTo(ADSM) == 0)
	        return mediaTypeAdsm;
	      else
	      if (deviceType.compareTo(USER_EXIT) == 0)
	        return mediaTypeUserExit;
	      else
	      if (deviceType.compareTo(OTHER) == 0)
	        return mediaTypeVendorDLL;
	      else
	        return "";
	    }

	    public String getRequestedDatabaseAlias()
	    { return requestedDatabaseAlias.trim();
	    }

	    /**
	     * Sent as the tablespace name for LIST_TABLESPACE_BACKUP requests.
	     */
	    public String getRequestedTablespaceName()
	    { return "?";
	    }

	    public String getTimestamp()
	    { return getTimestamp(getKey());
	    }

	    /**
	     * A 17-character key yields its first 14 characters, a 14-character key is returned whole,
	     * and anything else, including null, gives "???". Unlike getSequence, this does not trim
	     * the key.
	     */
	    public String getTimestamp(String key)
	    { if (key != null && key.length() == 17)
	        return key.substring(0,14);
	      else
	        if (key != null && key.length() == 14)
	        return key;
	        else
	        return "???";
	    }

	    /**
	     * Takes the last six characters of a 14-character timestamp; the "???" fallback has length
	     * 3, so it yields an empty string.
	     */
	    public String getTime()
	    { String time = ""; String timestamp = getTimestamp();
	      if (timestamp.length() == 14)
	      time = timestamp.substring(8);
	      return time;
	    }

	    /**
	     * Takes the first eight characters of a 14-character timestamp, the part before what
	     * getTime returns; any other length gives an empty string.
	     */
	    public String getDate()
	    { String date = ""; String timestamp = getTimestamp();
	      if (timestamp.length() == 14)
	      date = timestamp.substring(0,8);
	      return date;
	    }

	    public String getEndTimestamp() {
	      return endTimestamp;
	    }

	    /**
	     * Does the same split as getTime, but on endTimestamp, which only setEndTimestamp sets; a
	     * value that is not exactly 14 characters gives an empty string.
	     */
	    public String getEndTime() {
	      String time = "";
	      String timestamp = getEndTimestamp();
	      if (timestamp.length() == 14)
	        time = timestamp.substring(8);
	        return time;
	    }

	    public String getEndDate() {
	      String date = "";
	      String timestamp = getEndTimestamp();
	      if (timestamp.length() == 14)
	        date = timestamp.substring(0,8);
	        return date;
	    }

	    public String getReturnCode()
	    { return returnCode;
	    }

	    public String getMessage()
	    { return sqlcaMessage;
	    }

	    public String getSequence()
	    { return getSequence(getKey());
	    }

	    /**
	     * After trimming, a 17-character key gives its last three characters, any other key of 14
	     * or more characters counts as "001", and shorter or null keys give an empty string. So a
	     * bare 14-character key is always read as a primary record by fillHistoryObjectVector.
	     */
	    public String getSequence(String key)
	    { String temp = "";
	      if (key != null && key.trim().length() == 17)
	         temp = key.trim().substring(14);
	      else
	      if (key != null && key.trim().length() >= 14)
	        temp = "001";
	        return temp;
	    }

	    public String getAliasAtBackup()
	    { return aliasAtBackup;
	    }

	    /**
	     * Like the other setters below, a null argument is ignored and the previous value kept, so
	     * a null field in the reply leaves an earlier value in place.
	     */
	    public void setKey(String key) {
	      if (key != null)
	        this.key = key;
	    }

	    public void setObjectType(String objectType) {
	      if (objectType != null)
	        this.objectType = objectType;
	    }

	    public void setOperation(String operation) {
	      if (operation != null)
	        this.operation = operation;
	    }

	    public void setOperationModifier(String operationModifier) {
	      if (operationModifier != null)
	        this.operationModifier = operationModifier;
	    }

	    public void setDeviceType(String deviceType) {
	      if (deviceType != null)
	        this.deviceType = deviceType;
	    }

	    public void setFirstLog(String firstLog) {
	      if (firstLog != null)
	        this.firstLog = firstLog;
	    }

	    public void setLastLog(String lastLog) {
	      if (lastLog != null)
	        this.lastLog = lastLog;
	    }

	    public void setBackupId(String backupId) {
	      if (backupId != null)
	        this.backupId = backupId;
	    }

	    public void setTableCreator(String tableCreator) {
	      if (tableCreator != null)
	        this.tableCreator = tableCreator;
	    }

	    public void setTableName(String tableName) {
	      if (tableName != null)
	        this.tableName = tableName;
	    }

	    public void setAliasAtBackup(String aliasAtBackup)
	    { if (aliasAtBackup != null)
	         this.aliasAtBackup = aliasAtBackup;
	    }

	    public void setEndTimestamp(String endTimestamp)
	    { if (endTimestamp != null)
	         this.endTimestamp = endTimestamp;
	    }

	    /**
	     * Stores the code as its decimal string, so -1 becomes "-1", and display code can trim it
	     * like the other text fields.
	     */
	    public void setReturnCode(int returnCode)
	    { this.returnCode = Integer.toString(returnCode);
	    }

	    public void setMessage(String message)
	    { if (message != null)
	         this.sqlcaMessage = message;
	    }

	    public void setNodeNumber(int nodeNumber)
	    { setAttachNodeNumber(nodeNumber);
	    }

	    public void addTablespace(String tablespace) {
	      if (tablespace != null) {
	      tablespaces.addElement(tablespace);
	   }
	    }

	    /**
	     * Each step searches only the prefix before the previous hit. For example,
	     * "D:\DB\N\C\T\F\file" has backslashes at 2, 5, 7, 9, 11 and 13; stepping back from 13
	     * reaches 5, so "D:\DB" goes into locations, while the full path goes into
	     * locationsOriginal.
	     */
	    public void addLocation(String location) {
	      if (location != null) {
	        locationsOriginal.addElement(location);
	      // cut the location at the fifth backslash from the end
	      int hackPos = location.lastIndexOf('\\');
	      // Each step needs the previous position to be above 1. Once a search finds nothing,
	      // hackPos stays -1 and all later steps are skipped; for example, "D:\a\b" finds 4, then
	      // 2, then nothing, and so stays whole.
	      if (hackPos > 1)
	       hackPos = location.substring(0,hackPos).lastIndexOf('\\');
	      if (hackPos > 1)
	       hackPos = location.substring(0,hackPos).lastIndexOf('\\');
	      if (hackPos > 1)
	       hackPos = location.substring(0,hackPos).lastIndexOf('\\');
	      if (hackPos > 1)
	       hackPos = location.substring(0,hackPos).lastIndexOf('\\');
	      // Reached only when the fifth position is above 1; the kept text excludes that backslash
	      // itself.
	      if (hackPos > 1)
	       location = location.substring(0,hackPos);
	      locations.addElement(location);
	      }
	    }

	    /**
	     * Stores the comment as given. When the trimmed text has at least two spaces,
	     * aliasAtBackup is taken from the remainder after the second space, dropping whatever
	     * follows its last space. For example, "a b ALIAS x" and "a b ALIAS" both give "ALIAS",
	     * while "a ALIAS" leaves aliasAtBackup unchanged.
	     */
	    public void setComment(String comment) {
	      if (comment != null) {
	      this.comment = comment;
	      String  testComment = comment.trim();
	      int     position = 0;
	      if ((position = testComment.indexOf(' ')) != -1) {
	        testComment = testComment.substring(position+1);
	        if ((position = testComment.indexOf(' ')) != -1) {
	          testComment = testComment.substring(position+1);
	          if ((position = testComment.lastIndexOf(' ')) != -1) {
	            aliasAtBackup = testComment.substring(0,position);
	          }
	          else
	            aliasAtBackup = testComment;
	        }
	      }
	      }
	    }

	    /**
	     * Two entries are equal when their keys are equal, and all other fields are ignored; key
	     * must be set on this object.
	     */
	    public boolean equals(RecoveryHistory rhs)
	    { return (this.key.equals(rhs.key));
	    }

	    /**
	     * The array sizes are the same in journal and restore mode. The order here must match
	     * getDetailStrings, getColumns and getData. In RESTORE_MODE, displayAllColumns is false,
	     * so the 8-column list is used and its first heading is swapped for the backup-type
	     * heading.
	     */
	    public String[] getDetailHeadings() {
	      // heading and data must always be in sync (same entries)
	      String[] theHeadings = null;

	      if (displayAllColumns() == false) {
	        theHeadings = new String[
	          (mode == JOURNAL_MODE ?
	            8 /*no start date/time, no end date/time, no return code, no message*/
	          : 8 /*no start date/time, no end date/time, no return code, no message*/
	          )
	        ];
	        int colnum = 0;
	      theHeadings[colnum++] = objectTypeHeading;
	      theHeadings[colnum++] = operationHeading;
	      theHeadings[colnum++] = dateHeading;
	      theHeadings[colnum++] = timeHeading;
	      theHeadings[colnum++] = tablespacesHeading;
	      theHeadings[colnum++] = mediaTypeHeading;
	      theHeadings[colnum++] = locationHeading;
	      theHeadings[colnum++] = commentHeading;
	      } else {
	        theHeadings = new String[
	          (mode == JOURNAL_MODE ?
	            12
	          : 12
	          )
	        ];
	        int colnum = 0;
	        theHeadings[colnum++] = objectTypeHeading;
	        theHeadings[colnum++] = operationHeading;
	        theHeadings[colnum++] = startDateHeading;
	        theHeadings[colnum++] = startTimeHeading;
	        theHeadings[colnum++] = endDateHeading;
	        theHeadings[colnum++] = endTimeHeading;
	        theHeadings[colnum++] = tablespacesHeading;
	        theHeadings[colnum++] = mediaTypeHeading;
	        theHeadings[colnum++] = locationHeading;
	        theHeadings[colnum++] = returnCodeHeading;
	        theHeadings[colnum++] = messageHeading;
	        theHeadings[colnum++] = commentHeading;
	      }
	      if (mode == RESTORE_MODE) {
	        theHeadings[0] = backupTypeHeading;
	      }
	      return theHeadings;
	    }

	    /**
	     * Index 4, or 6 in the full layout, holds the tablespace count, except for tablespace
	     * entries, which show the first tablespace name or an empty string when none was read. In
	     * the full layout, return code and message are trimmed, so both must be set.
	     */
	    public String[] getDetailStrings() {
	      String[] theStrings = null;
	      if (displayAllColumns() == false) {
	      theStrings = new String[8];
	      theStrings[0] = getObjectTypeForDisplay();
	      theStrings[1] = getOperationForDisplay();
	      theStrings[2] = ScheduleDate.formatDateForDisplay(getDate());
	      theStrings[3] = ScheduleDate.formatTimeForDisplay(getTime());
	      theStrings[4] = getTablespaceCountString();
	      if (getObjectType().compareTo(TABLESPACE)==0) {
	        String tablespaceName = "";
	        if (tablespaces != null && tablespaces.size() > 0)
	        tablespaceName = (String)tablespaces.elementAt(0);
	        theStrings[4] = tablespaceName;
	      }
	      theStrings[5] = getMediaTypeForDisplay();
	      theStrings[6] = getLocationsForDisplay().trim();
	      theStrings[7] = getComment();
	      } else {
	        theStrings = new String[12];
	        theStrings[0] = getObjectTypeForDisplay();
	        theStrings[1] = getOperationForDisplay();
	        theStrings[2] = ScheduleDate.formatDateForDisplay(getDate());
	        theStrings[3] = ScheduleDate.formatTimeForDisplay(getTime());
	        theStrings[4] = ScheduleDate.formatDateForDisplay(getEndDate());
	        theStrings[5] = ScheduleDate.formatTimeForDisplay(getEndTime());
	        theStrings[6] = getTablespaceCountString();
	        if (getObjectType().compareTo(TABLESPACE)==0) {
	          String tablespaceName = "";
	          if (tablespaces != null && tablespaces.size() > 0)
	            tablespaceName = (String)tablespaces.elementAt(0);
	          theStrings[6] = tablespaceName;
	        }
	        theStrings[7] = getMediaTypeForDisplay();
	        theStrings[8] = getLocationsForDisplay().trim();
	        theStrings[9] = (getReturnCode().trim());
	        theStrings[10] = (getMessage().trim());
	        theStrings[11] = getComment();
	      }
	      return theStrings;
	    }

	    public String getName()
	    { return (getKey());
	    }

	    /**
	     * Runs under the object's lock, with the reply positioned after the status int. The
	     * records come as a count, then for each record a key. Records whose sequence is 000, 001
	     * or 009 carry the full field list in the order read below; others carry just one extra
	     * location. All records that share a 14-character timestamp fill one RecoveryHistory.
	     * Returns 0 on success and -1 on a read failure.
	     */
	    private synchronized int fillHistoryObjectVector(DB2Message repliedMessage) {
	    CommonTrace tracer = new NavTrace(this,"fillHistoryObjectVector()");
	    int     presetRc = 0;
	    int     rc = presetRc;

	      int     numberOfEntries;
	      int     loop;
	      String  key;
	      // Keyed by timestamp, so continuation records find the object their primary record
	      // fills; Hashtable enumeration order is unspecified, so histories need not follow the
	      // reply order.
	      Hashtable h = new Hashtable();

	      if (histories == null)
	        histories = new GenericObjectVector("RecoveryHistory", 10);
	      // Drops the previous results before parsing, so old and new rows are never mixed.
	      histories.removeAllElements();

	      try
	      { numberOfEntries = repliedMessage.nextInt();
	        for (loop=0; loop<numberOfEntries; loop++)
	        { key = repliedMessage.nextAsciiStr();
	          // Creates the object the first time a timestamp is seen, whatever its sequence, so a
	          // continuation record that arrives before its primary record still has an object to
	          // add a location to.
	          if (h.containsKey(getTimestamp(key)) == false)
	          { h.put(getTimestamp(key), new RecoveryHistory(getServiceInstance()));
	          }
	          // If no primary sequence matches, the else branch reads a single location string and
	          // appends it to the entry for this timestamp.
	          String sequence = getSequence(key);
	          // Handles primary records. If two of them share a timestamp, the same object is
	          // filled twice: later non-null fields overwrite earlier ones, while locations and
	          // tablespaces accumulate.
	          if (sequence.compareTo("001") == 0
	            || sequence.compareTo("009") == 0
	            || sequence.compareTo("000") == 0)
	          { RecoveryHistory newHistory = (RecoveryHistory)h.get(getTimestamp(key));
	            // Children inherit the requester's mode, version and attach node, so their display
	            // layout matches the list.
	            newHistory.setMode(mode);
	            newHistory.setVersion(version);
	            newHistory.setAttachNodeNumber(attachNodeNumber);
	            newHistory.setKey(key);

	            // Each read below advances the reply, so the order of these calls must match the
	            // record layout exactly; one missing or extra read shifts every later field,
	            // including those of following records.
	            String location = repliedMessage.nextAsciiStr();
	            newHistory.addLocation(location);

	            newHistory.setOperation(repliedMessage.nextAsciiStr());
	            newHistory.setObjectType(repliedMessage.nextAsciiStr());
	            newHistory.setOperationModifier(repliedMessage.nextAsciiStr());
	            newHistory.setDeviceType(repliedMessage.nextAsciiStr());
	            newHistory.setTableName(repliedMessage.nextAsciiStr());
	            newHistory.setTableCreator(repliedMessage.nextAsciiStr());
	            newHistory.setFirstLog(repliedMessage.nextAsciiStr());
	            newHistory.setLastLog(repliedMessage.nextAsciiStr());
	            newHistory.setBackupId(repliedMessage.nextAsciiStr());
	            newHistory.setComment(repliedMessage.nextAsciiStr());
	            newHistory.setEndTimestamp(repliedMessage.nextAsciiStr());
	            // The return code arrives as an int, unlike the string fields around it.
	            newHistory.setReturnCode(repliedMessage.nextInt());
	            newHistory.setMessage(repliedMessage.nextAsciiStr());

	            String tablespace;
	            // Reads a count of tablespaces followed by that many names; a count of zero reads
	            // none.
	            int numberOfTablespaces = repliedMessage.nextInt();
	            for (int tablespaceCount=0; tablespaceCount<numberOfTablespaces; tablespaceCount++)
	            { tablespace = repliedMessage.nextAsciiStr();
	              newHistory.addTablespace(tablespace.trim());
	            }
	            newHistory.isComplete = true;
	            // Stores the same object that is already held under this timestamp, so the map's
	            // content does not change.
	            h.put(getTimestamp(key), newHistory);

	          } else
	            { ((RecoveryHistory)h.get(getTimestamp(key))).addLocation(repliedMessage.nextAsciiStr());
	          }
	        } // for

	        // Only objects that received a primary record reach histories; the rest are traced and
	        // dropped.
	        Enumeration e = h.elements();
	        while (e.hasMoreElements())
	        { RecoveryHistory temp = (RecoveryHistory)e.nextElement();
	          if (temp.isComplete)
	            histories.addElement(temp);
	          else
	            tracer.write("Incomplete history detected - skipping.");
	        }
	      } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException)
	        { histories = null;
	          // An ArrayIndexOutOfBoundsException while reading leaves histories null instead of
	          // partly filled, and the -1 makes unloadReplyMessage report 8.
	          rc = -1;
	      } /* endcatch */

	    tracer.x(rc);
	    return(rc);
	    }

	    /**
	     * Returns the live list held in the field; it is null after a reply that could not be
	     * fully read.
	     */
	    public synchronized GenericObjectVector getHistories()
	    { CommonTrace tracer = new NavTrace(this,"getHistories()"); tracer.x();
	      return histories;
	    }

	    /**
	     * Accepts only JOURNAL_MODE or RESTORE_MODE with one of the four LIST_ request types;
	     * anything else returns 8 without contacting the server, after emptying histories and
	     * notifying observers. A valid call stores mode, type and alias before starting action
	     * 160, because buildRequestMessage reads them.
	     */
	    public synchronized int list(int  mode
	                                ,int  requestType
	                                ,String requestedDatabaseAlias)
	    {
	      CommonTrace tracer = new NavTrace(this,"list()");

	      if ((mode == JOURNAL_MODE || mode == RESTORE_MODE)
	         &&  (requestType == LIST_ALL
	            ||requestType == LIST_ALL_BACKUP
	            ||requestType == LIST_DATABASE_BACKUP
	            ||requestType == LIST_TABLESPACE_BACKUP))
	      { this.mode = mode;
	        this.requestType = requestType;
	        this.requestedDatabaseAlias = requestedDatabaseAlias;

	        action = 160;
	        String taskname = "RecoveryHistory.list."+getModeString()+"()_thread";
	        // A nonzero result clears the old rows and notifies observers here. On zero, this
	        // method sends no notification; unloadReplyMessage notifies once it reads the reply
	        // for action 160.
	        actionRc = driveRemoteThreadedRequest(action,taskname);
	        if (actionRc != 0)
	        { if (histories != null)
	             histories.removeAllElements();
	          setChanged();
	          notifyObservers();
	          clearChanged();
	        }
	      } else
	      { actionRc = 8;
	        if (histories != null)
	             histories.removeAllElements();
	        setChanged();
	        notifyObservers();
	        clearChanged();
	      }
	      tracer.x(actionRc);
	      return actionRc;
	    }

	    /**
	     * For action 160, appends in order the request type, the trimmed alias, a flag of 1 when
	     * version is VERSION52 or higher (0 for VERSION50), and, for tablespace requests only, the
	     * name from getRequestedTablespaceName. Other actions leave the message unchanged.
	     */
	    public DB2Message buildRequestMessage(int action
	                                         ,DB2Message requestMessage
	                                         ,ThreadContext threadContext)
	    { CommonTrace tracer = new NavTrace(this,"buildRequestMessage()");
	      switch (action) {
	      case 160:
	      { requestMessage.addParam(getRequestType());
	        requestMessage.addParam(getRequestedDatabaseAlias());

	        int temp = 0;
	        if (version>=VERSION52)
	          temp = 1;

	        requestMessage.addParam(temp);
	        if (getRequestType() == LIST_TABLESPACE_BACKUP)
	          requestMessage.addParam(getRequestedTablespaceName());
	      } break;
	      } // switch
	      tracer.x();
	      return requestMessage;
	    }

	    /**
	     * The first int of the reply is the status stored in actionRs; it has to be read before
	     * fillHistoryObjectVector, which expects the entry count next. A nonzero status or a read
	     * failure gives actionRc 8. Observers are notified for action 160, and the service
	     * connection is freed for every action.
	     */
	    public void unloadReplyMessage(int action
	                                  ,DB2Message repliedMessage
	                                  ,ThreadContext threadContext)
	    { CommonTrace tracer = new NavTrace(this,"unloadRelpyMessage()");
	      actionRc   = 0;
	      actionRs  = repliedMessage.nextInt();
	      switch (action) {
	      case 160:
	        { if (actionRs == 0)
	          { if (fillHistoryObjectVector(repliedMessage) == 0)
	              actionRc = 0;
	              else actionRc = 8;
	          } else actionRc = 8;
	          setChanged();
	          notifyObservers();
	          clearChanged();
	        } break;
	      } // switch
	      freeServiceConnection();
	      tracer.x(actionRs);
	    }

	    /**
	     * The superclass decides first. If it will not retry, the exception is kept in
	     * lastException and actionRc becomes 12, and error code -1010 is passed to
	     * inspectSqlcaDiagnostics. When no retry follows, observers are notified and the
	     * connection is freed.
	     */
	    public boolean retryHandler(int action
	                               ,SQLException sqlException
	                               ,DB2Message requestMessage
	                               ,ThreadContext threadContext )
	    {   CommonTrace tracer = new NavTrace(this,"retryHandler()");
	        int     sqlca_rc = 0;
	        boolean rc = super.retryHandler(action
	                                       ,sqlException
	                                       ,requestMessage
	                                       ,threadContext
	                                       );
	    if (rc == false)
	    { int[]   diagnostics = null;
	      // Only a NavSQLException supplies product diagnostics; for other exceptions, diagnostics
	      // stays null.
	      if (sqlException instanceof NavSQLException)
	        diagnostics = ((NavSQLException)sqlException).getProductDiagnostics();
	      lastException = sqlException;
	      actionRc = 12;
	      if (sqlException.getErrorCode() == -1010)
	        rc = inspectSqlcaDiagnostics( action
	                                    , diagnostics
	                                    );
	    }
	    if (rc == false)
	    { setChanged();
	      notifyObservers();
	      clearChanged();
	      freeServiceConnection();
	    }
	    tracer.x(rc);
	    return(rc);
	    }

	    private boolean inspectSqlcaDiagnostics( int action
	                                           , int[] diagnostics
	                                           )
	    { CommonTrace tracer = new NavTrace(this,"inspectSqlcaDiagnostics()");
	      boolean rc = false;
	      switch (action)
	      {
	        default:
	          break;
	      } //switch
	      tracer.x(rc);
	      return rc;
	    }

	    public void shutdown()
	    { CommonTrace tracer = new NavTrace(this,"shutdown()");
	      tracer.x();
	    }

	    /**
	     * Calls shutdown and drops the collections; any Throwable from the superclass finalizer is
	     * swallowed.
	     */
	    public void finalize()
	    { shutdown();
	      locations = null;
	      tablespaces = null;
	      histories = null;
	      try { super.finalize(); } catch (Throwable throwable){}
	    }

	    // cached column classes
	    static Class stringClass = null;
	    /**
	     * Set on first use in getColumns, like stringClass and integerClass, and loaded by name
	     * through classForName.
	     */
	    static Class dateFormatClass = null;
	    static Class integerClass = null;

	    /**
	     * Builds 8 or 12 columns in the same order as getDetailHeadings, using the same rule. Date
	     * and time columns are typed as DateFormat and the return code as Integer; all others are
	     * String.
	     */
	    public ContainerColumn[] getColumns(Object param)
	    { ContainerColumn cols[];
	      if (displayAllColumns() == false) {
	        cols = new ContainerColumn[8]; int l = 0;
	          cols[l] =
	                new ContainerColumn(
	                  objectTypeHeading
	                 , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                 );l++;
	        cols[l] =
	                new ContainerColumn(
	                  operationHeading
	                 , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                 );l++;
	        cols[l] =
	                new ContainerColumn(
	                  dateHeading
	                 , dateFormatClass!=null?dateFormatClass:(dateFormatClass= classForName("java.text.DateFormat"))
	                 );l++;
	        cols[l] =
	                new ContainerColumn(
	                  timeHeading
	                 , dateFormatClass!=null?dateFormatClass:(dateFormatClass= classForName("java.text.DateFormat"))
	                 );l++;
	        cols[l] =
	                new ContainerColumn(
	                  tablespacesHeading
	                 , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                 );l++;
	        cols[l] =
	                new ContainerColumn(
	                  mediaTypeHeading
	                 , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                 );l++;
	        cols[l] =
	                new ContainerColumn(
	                  locationHeading
	                 , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                 );l++;
	        cols[l] =
	                new ContainerColumn(
	                  commentHeading
	                 , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                 );l++;
	      } else {
	          cols = new ContainerColumn[12]; int l = 0;
	          cols[l] =
	                  new ContainerColumn(
	                    objectTypeHeading
	                   , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    operationHeading
	                   , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    startDateHeading
	                   , dateFormatClass!=null?dateFormatClass:(dateFormatClass= classForName("java.text.DateFormat"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    startTimeHeading
	                   , dateFormatClass!=null?dateFormatClass:(dateFormatClass= classForName("java.text.DateFormat"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    endDateHeading
	                   , dateFormatClass!=null?dateFormatClass:(dateFormatClass= classForName("java.text.DateFormat"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    endTimeHeading
	                   , dateFormatClass!=null?dateFormatClass:(dateFormatClass= classForName("java.text.DateFormat"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    tablespacesHeading
	                   , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    mediaTypeHeading
	                   , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    locationHeading
	                   , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    returnCodeHeading
	                   , integerClass!=null?integerClass:(integerClass = classForName("java.lang.Integer"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    messageHeading
	                   , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                   );l++;
	          cols[l] =
	                  new ContainerColumn(
	                    commentHeading
	                   , stringClass!=null?stringClass:(stringClass = classForName("java.lang.String"))
	                   );l++;
	      }
	      return cols;
	    }

	    /**
	     * Fills the caller's array in the column order of getColumns, so the array needs room for
	     * 8 or 12 entries according to displayAllColumns. The values are the same strings
	     * getDetailStrings returns, including the tablespace-name case.
	     */
	    public void getData(Object[] dataArray, Object param)
	    { if (displayAllColumns() == false) {
	        dataArray[0] = getObjectTypeForDisplay();
	        dataArray[1] = getOperationForDisplay();
	        dataArray[2] = ScheduleDate.formatDateForDisplay(getDate());
	        dataArray[3] = ScheduleDate.formatTimeForDisplay(getTime());
	        dataArray[4] = getTablespaceCountString();

	        if (getObjectType().compareTo(TABLESPACE)==0) { //special case
	          String tablespaceName = "";
	          if (tablespaces != null && tablespaces.size() > 0)
	            tablespaceName = (String)tablespaces.elementAt(0);
	          dataArray[4] = tablespaceName;
	        }

	        dataArray[5] = getMediaTypeForDisplay();
	        dataArray[6] = getLocationsForDisplay().trim();
	        dataArray[7] = getComment();
	      } else {
	        dataArray[0] = getObjectTypeForDisplay();
	        dataArray[1] = getOperationForDisplay();
	        dataArray[2] = ScheduleDate.formatDateForDisplay(getDate());
	        dataArray[3] = ScheduleDate.formatTimeForDisplay(getTime());
	        dataArray[4] = ScheduleDate.formatDateForDisplay(getEndDate());
	        dataArray[5] = ScheduleDate.formatTimeForDisplay(getEndTime());
	        dataArray[6] = getTablespaceCountString();

	        if (getObjectType().compareTo(TABLESPACE)==0) { //special case
	          String tablespaceName = "";
	          if (tablespaces != null && tablespaces.size() > 0)
	            tablespaceName = (String)tablespaces.elementAt(0);
	          dataArray[6] = tablespaceName;
	        }

	        dataArray[7] = getMediaTypeForDisplay();
	        dataArray[8] = getLocationsForDisplay().trim();
	        dataArray[9] = getReturnCode().trim();
	        dataArray[10] = (getMessage().trim());
	        dataArray[11] = getComment();
	      }
	    }

	    /**
	     * History rows offer no actions.
	     */
	    public ObjectAction[] getActions()
	    { return null;
	    }

	    // class loading helper
	    static Class classForName(String name)
	    {  try
	       { return Class.forName(name);
	       } catch (ClassNotFoundException classNotFoundException)
	       { throw new NoClassDefFoundError(classNotFoundException.getMessage());
	       }
	    }

	}
