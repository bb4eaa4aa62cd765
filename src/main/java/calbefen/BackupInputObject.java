package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

/// BackupInputObject.java
//////////////////////////////////////////////////////////////////////////////////////
//
//  This class is added as a parameter to a db2Backup call.  Each instantiation
//  saves the set of parameters of one backup request.
//
//////////////////////////////////////////////////////////////////////////////////////
public class BackupInputObject  {

	private String dbAlias;              // Database alias to backup. 
	private int    bufferSize;           // Backup buffer size.
	private int    backupMode;           // Online or offline backup.
	private int    backupType;           // Database or tablespace(s) backup.
	private int    callerAction;         // Caller action, e.g. SQLUB_PARM_CHECK.
	private int    numBuffers;           // Number of buffers assigned to the backup.
	private Vector tablespaceList;       // List of tablespaces to backup.             
	private BackupMedia backupMedia;     // Destination storage device for backups.
	private String userId;               // User account to be used for backup.
	private String password;             // User password.
	private int    isLocal = 1;          // Flag to specify host connection mode.
	private NodeContainerObject nodeContainer; // Node to attach to for the request.
	//
	// Constants to identify input parameter id, values, etc...
	//
	public static final int SQLUB_OFFLINE = 0;
	public static final int SQLUB_ONLINE = 1;
	public static final int SQLUB_FULL = 0;
	public static final int SQLUB_TABLESPACE = 3;
	public static final int SQLUB_BACKUP = 0;
	/**
	 * callerAction values. PARM_CHECK runs step 1 of a backup, CONTINUE runs the backup or resumes
	 * it after a prompt, TERMINATE ends it after a prompt, and PARM_CHECK_ONLY requests the size
	 * estimate.
	 */
	public static final int SQLUB_CONTINUE = 1;
	public static final int SQLUB_TERMINATE = 2;
	public static final int SQLUB_NOINTERRUPT = 3;
	public static final int SQLUB_PARM_CHECK = 10;
	public static final int SQLUB_PARM_CHECK_ONLY = 11;
	public static final int SQLU_MAX_TBS_NAME_LEN = 18;
	public static final int SQLU_DB_DIR_LEN = 215;
	public static final int SQLU_SHR_LIB_LEN = 255;
	public static final int SQLU_MEDIA_LOCATION_LEN = 255;
	public static final int SQLU_MAX_SESSIONS = 999;

	//
	// Flag to indicate successful data input error checking.
	//
	public static final int BIO_OK = 0;


//////////////////////////////////////////////////////////////////////////////////////
// BackupInputObject(Database)
//
//  Constructor for when a backup of an entire database is required.
//
//////////////////////////////////////////////////////////////////////////////////////
	public BackupInputObject(Database db)  {

		// An empty list gives a full database backup.
		this(db, new Vector());
	}

//////////////////////////////////////////////////////////////////////////////////////
// BackupInputObject(Database, Vector)
//
//  Constructor for when a backup of only a specified set of tablespaces is required.
//
//////////////////////////////////////////////////////////////////////////////////////
	public  BackupInputObject(Database db, Vector tblspaces)  {

		dbAlias = db.getAlias();
		// Defaults are a buffer size of 1024, 2 buffers, offline mode, and local media at the
		// default database path with one session.
		bufferSize = 1024;
		backupMode = SQLUB_OFFLINE;
		// The backup type follows the list. Any entry means a tablespace backup, and an empty list
		// means a full one.
		if(tblspaces != null && tblspaces.size() > 0)
			backupType = SQLUB_TABLESPACE;
		else
			backupType = SQLUB_FULL;
		numBuffers = 2;
		// The caller's vector is kept, not copied, so addTablespace() modifies it.
		tablespaceList = tblspaces;

		// Retrieve the default backup destination location for the current db.
		Vector parmList = new Vector();

		// Retrieve the backup default path parameter.
		parmList.addElement("dftdbpath");
		// If the instance returns no value for dftdbpath, the media path stays empty.
		Vector tss = db.getInstance().getConfigurationParms(parmList);
		String dftDbPath = "";
		if(tss != null && tss.size() > 0)
			dftDbPath = (String)tss.elementAt(0);
		// Create a new backup media object. The default media is set to be
		// local. The path defaults to the configuration parameter for
		// the default db path.
		backupMedia = new BackupMedia(dftDbPath);
		// Retrieve the user provided userid for requesting backups.
		userId = db.getUserid();
		// Retrieve the user provided password.
		password = db.getPassword();
		// Check host connection to determine if connection is local or not.
		isLocal = db.isLocal() ? 1 : 0;
	}

/** Default Constructor
    */
  public BackupInputObject() {
		// Only the list is set, and other fields keep Java defaults. backupMedia must be set
		// before addParamToMessage(), which calls into it.
		tablespaceList   = new Vector();
  }


//////////////////////////////////////////////////////////////////////////////////////
// addParamToMessage()
//
//  This method is called from BackupAction.buildRequestMessage(...)
//
//  This method adds all parameter data elements, i.e, call properties, parameters,
//  and the specific backup options, to the request message object.  The message
//  arguments order, size, and type, must match what the server expects.
//
//////////////////////////////////////////////////////////////////////////////////////
	public void addParamToMessage(DB2Message reqMsg)  {
		CommonTrace trace = new NavTrace(this,"addParamToMessage");

		trace.write("dbAlias     = "+dbAlias);
		trace.write("bufferSize  = "+bufferSize);
		trace.write("backupMode  = "+backupMode);
		trace.write("backupType  = "+backupType);
		trace.write("callerAction= "+callerAction);
		trace.write("numBuffers  = "+numBuffers);
		trace.write("num of TSs  = "+tablespaceList.size());

		reqMsg.addParam(dbAlias);
		reqMsg.addParam(bufferSize);
		reqMsg.addParam(backupMode);
		reqMsg.addParam(backupType);
		reqMsg.addParam(callerAction);
		reqMsg.addParam(numBuffers);
		// The count goes before the names so the server knows how many tablespace strings follow.
		// Each entry must be a String.
		reqMsg.addParam(tablespaceList.size());


		if(tablespaceList.size() > 0)  {
			Enumeration list = tablespaceList.elements();
			while (list.hasMoreElements()) {
				String value = (String)list.nextElement();
				reqMsg.addParam(value);
				trace.write("tablespace  = "+value);
			}
		}

		// The media block sits between the tablespaces and the credentials, and its length depends
		// on the media type.
		backupMedia.addParamToMessage(reqMsg);

		// The password is sent but not traced.
		trace.write("userid      = "+userId);
		trace.write("isLocal     = "+isLocal);

		reqMsg.addParam(userId);
		reqMsg.addParam(password); 
		reqMsg.addParam(isLocal);

		trace.x(); }



//////////////////////////////////////////////////////////////////////////////////////
// verifyData()
//
//  This method performs a localized client-side verification of the fields which 
//  have been set from user input. It currently always succeeds.
//
//////////////////////////////////////////////////////////////////////////////////////
	public int verifyData()  {

		   int retval = BIO_OK;

           return retval;
	}

//////////////////////////////////////////////////////////////////////////////////////
//	GET Methods
//
//////////////////////////////////////////////////////////////////////////////////////
	public String getDbAlias()  {  
		return dbAlias;  
	}

	public int getBufferSize()  {  
		return bufferSize;  
	}

	public int getBackupMode()  {  
		return backupMode;  
	}

	public int getBackupType()  {  
		return backupType;  
	}

	public int getCallerAction()  {  
		return callerAction;  
	}

	public int getNumBuffers()  {  
		return numBuffers;  
	}

	public Vector getTablespaceList()  {  
		return tablespaceList;  
	}

	public BackupMedia getBackupMedia()  {  
		return backupMedia;  
	}

	public String getUserId()  {  
		return userId;  
	}

	public String getPassword()  {  
		return password;  
	}

	public NodeContainerObject getNodeContainerObject()  {
		return nodeContainer;
	}
//////////////////////////////////////////////////////////////////////////////////////
//	SET Methods
//
//////////////////////////////////////////////////////////////////////////////////////
	public BackupInputObject setDbAlias(String arg)  { 
		// Setters return this so calls can be chained.
		dbAlias = arg;               
		return this; 
	}

	public BackupInputObject setBufferSize(int arg)  {
		bufferSize = arg;
		return this; 
	}

	public BackupInputObject setBackupMode(int arg)  {
		backupMode = arg;
		return this; 
	}

	public BackupInputObject setBackupType(int arg)  {  
		backupType = arg;
		return this; 
	}

	public BackupInputObject setCallerAction(int arg)  {  
		callerAction = arg;
		return this; 
	}

	public BackupInputObject setNumBuffers(int arg)  {  
		numBuffers = arg;
		return this; 
	}

	public BackupInputObject setTablespaceList(Vector arg)  { 
		// The vector is stored as given. backupType is not recomputed from it.
		tablespaceList = arg;
		return this; 
	}

	public BackupInputObject setBackupMedia(BackupMedia arg)  {  
		backupMedia = arg;
		return this; 
	}

	public BackupInputObject setUserId(String arg)  {  
		userId = arg;
		return this; 
	}

	public BackupInputObject setPassword(String arg)  {  
		password = arg;
		return this; 
	}
	
	public BackupInputObject 
	setNodeContainerObject(NodeContainerObject arg) {
		nodeContainer = arg;
		return this;
	}

	/**
	 * This does not switch backupType to SQLUB_TABLESPACE, so set that separately.
	 */
	public BackupInputObject addTablespace(String arg)  {
		tablespaceList.addElement(arg);
		return this; 
	}
}
