/*
 * Represents one monitored element either as a navigator tree object (folder or item) or as a
 * partition object, or, after the string constructor has run, as plain values held in fields.
 * Nearly every accessor first calls getObjecttype, which maps the wrapped class to a numeric type
 * code. It then switches on that code to derive names, parent, child and class types, class level,
 * scope, node data, credentials and connections by walking the wrapped object's tree, and many
 * results are cached in fields the first time they are computed. The static runningTestApplet
 * flag, once set by the string constructor, makes every instance skip those tree lookups and use
 * stored fields, identity equality and an AdminConnection opened from hostname and port instead.
 * Connections from getAdminConnection and getMonservAttach go back through the matching free
 * method, and unlockFromRead only releases what lockForRead acquired.
 */
package perfmon;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.HotKeyFrame;
import common.LockManager;

import calbefen.Bufferpool;
import calbefen.BufferpoolFolder;
import calbefen.DB2System;
import calbefen.DB2SystemFolder;
import calbefen.DB2UDBObject;
import calbefen.DCSConnection;
import calbefen.DCSConnectionFolder;
import calbefen.DCSDatabase;
import calbefen.DCSDatabaseFolder;
import calbefen.Database;
import calbefen.DatabaseFolder;
import calbefen.DatabasePartition;
import calbefen.Host;
import calbefen.Instance;
import calbefen.InstanceFolder;
import calbefen.NodeContainerObject;
import calbefen.NodeObject;
import calbefen.PMConnection;
import calbefen.PMConnectionFolder;
import calbefen.PMConnectionPartition;
import calbefen.Table;
import calbefen.TableFolder;
import calbefen.TablePartition;
import calbefen.Tablespace;
import calbefen.TablespaceFolder;
import calbefen.TablespacePartition;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A monitored object, wrapping either a DB2 tree object or a partition object.
 */
public class PMObject implements PerfMonConstants
    {
    /** Running test applet. */
    private static boolean runningTestApplet = false;
    
    /** The db2object. */
    private DB2UDBObject db2object = null;
    
    /** The class DB2 object. */
    private DB2UDBObject classDB2Object = null;
    
    /** The part object. */
    private NodeContainerObject partObject = null;
    
    /** The hostname. */
    private String hostname = null;
    
    /** The port. */
    private String port = null;
    
    /** The port number. */
    private int portNumber;
    
    /** The host userid. */
    private String hostUserid = null;
    
    /** The instance userid. */
    private String instanceUserid = null;
    
    /** The host password. */
    private String hostPassword = null;
    
    /** The instance password. */
    private String instancePassword = null;
    
    /** The systemname. */
    private String systemname = null;
    
    /** The instancename. */
    private String instancename = null;
    
    /** The dasname. */
    private String dasname = null;
    
    /** The monservattach_object. */
    private MonservAttach monservattach_object = null;
    
    /** The monservname. */
    private String monservname = null;
    
    /** The nodeservname. */
    private String nodeservname = null;
    
    /** The databasename. */
    private String databasename = null;
    
    /** The dcsdatabasename. */
    private String dcsdatabasename = null;
    
    /** The gwalias. */
    private String gwalias = null;
    
    /** The tablename. */
    private String tablename = null;
    
    /** The tablespacename. */
    private String tablespacename = null;
    
    /** The connectionname. */
    private String connectionname = null;
    
    /** The dcsconnectionname. */
    private String dcsconnectionname = null;
    
    /** The bufferpoolname. */
    private String bufferpoolname = null;
    
    /** The fullobjectname. */
    private String fullobjectname = null;
    
    /** The classlevel. */
    private int classlevel = -1;
    
    /** The classlevel name. */
    private String classlevelName = null;
    
    /** The object type name. */
    private String objectTypeName = "";
    
    /** The objecttype. */
    private int objecttype = -1;
    
    /** The scope. */
    private int scope = -1;
    
    /** The EEE flag. */
    private boolean EEEflag = false;
    
    /** The listing DCS. */
    private boolean listingDCS = false;
    
    /** The node. */
    private String node;
    
    /** The num nodes. */
    private int numNodes = -1;
    
    /** The node nums. */
    private String nodeNums;
    
    /** The node names. */
    private String nodeNames;
    
    /** The locked. */
    private boolean locked = false;
    
    
    /**
     *       Creates a new PMObject.
     *@param db2object the db2object
     *@param makePartObj the make part obj
     */
    public PMObject(Object db2object, int makePartObj)
	{
	CommonTrace t = new NavTrace(this,"PMObject");
	
	// Only one of db2object and partObject is set: a DB2UDBObject is kept as the tree object, and
	// anything else is cast to NodeContainerObject. Any other class therefore throws
	// ClassCastException, while a null argument leaves both fields null.
	if (db2object instanceof DB2UDBObject)
	    this.db2object = (DB2UDBObject)db2object;
	else
	    this.partObject = (NodeContainerObject)db2object;	
	
	// Building the trace text calls getFullobjectname, which resolves and caches the type code and
	// the dotted full name at construction time. Later changes to the wrapped object do not
	// refresh these cached fields.
	t.x(getFullobjectname() + " - object type: " + getObjecttype());
	
	}
    
    /**
     * Instantiates a new PM object.
     *@param hostname the hostname
     *@param port the port
     *@param tooluserid the tooluserid
     *@param toolpasswd the toolpasswd
     *@param dasname the dasname
     *@param systemname the systemname
     *@param instancename the instancename
     *@param databasename the databasename
     *@param dcsdatabasename the dcsdatabasename
     *@param tablename the tablename
     *@param tablespacename the tablespacename
     *@param connectionname the connectionname
     *@param dcsconnectionname the dcsconnectionname
     *@param objecttype the objecttype
     *@param EEEboolean the EEE boolean
     *@param node the node
     *@param numNodes the num nodes
     *@param nodeNums the node nums
     *@param nodeNames the node names
     *@param gwalias the gwalias
     */
    public PMObject(	
		     String hostname,
		     String port,
		     String tooluserid,
		     String toolpasswd,
		     String dasname,
		     String systemname, 
		     String instancename, 	
	    	     String databasename, 	
	    	     String dcsdatabasename, 
		     String tablename,
		     String tablespacename,
		     String connectionname,
		     String dcsconnectionname,
		     String objecttype, 
		     String EEEboolean,
		     String node,
		     String numNodes,
		     String nodeNums,
		     String nodeNames,
		     String gwalias)
	{
	
	CommonTrace t = new NavTrace(this,"PMObject");
	// The flag is static and nothing shown clears it, so creating one instance this way switches
	// every PMObject, existing ones included, to test-applet behaviour.
	runningTestApplet = true;
	
	this.hostname = hostname;
	this.port = port;
	// A null port, or one that is not a decimal integer, makes Integer.valueOf throw
	// NumberFormatException, which is swallowed. portNumber then keeps its default 0, which
	// getAdminConnection passes on to AdminConnection. Example: "5000" gives 5000, and "abc" gives
	// 0.
	try {
	    portNumber = (Integer.valueOf(port)).intValue();
	} catch(Exception e){		
	}
	
	this.hostUserid = tooluserid;
	this.hostPassword = toolpasswd;
	// The test path has a single credential pair, so the instance userid and password start as
	// copies of the tool credentials. getInstanceUserid and getInstancePassword return them
	// without any tree lookup.
	this.instanceUserid = this.hostUserid;
	this.instancePassword = this.hostPassword;
	this.dasname = dasname;
	this.systemname = systemname;
	this.instancename = instancename;
	this.databasename = databasename;
	this.dcsdatabasename = dcsdatabasename;
	this.gwalias = gwalias;
	this.tablename = tablename;
	this.tablespacename = tablespacename;
	this.connectionname = connectionname;
	this.dcsconnectionname = dcsconnectionname;
	// Unlike the port, objecttype and numNodes are parsed without a catch, so a null or
	// non-numeric string makes this constructor throw NumberFormatException. The parsed code is
	// used as given, and getObjecttype only remaps it when it is -1.
	this.objecttype = Integer.parseInt(objecttype);
	// Boolean(String) yields true only for "true" in any letter case; null or any other text gives
	// false. In test mode isEEE returns this value unchanged.
	this.EEEflag = new Boolean(EEEboolean).booleanValue();
	
	// node, nodeNums and nodeNames are kept as given, and their getters return them directly in
	// test mode, so a null passed here comes back as null.
	this.node = node;
	this.numNodes = Integer.parseInt(numNodes);
	this.nodeNums = nodeNums;
	this.nodeNames = nodeNames;
	
	
	t.x(this.getFullobjectname() + " - object type: " + objecttype);
	}
    
    
    /**
     * Gets the monserv attach_ object.
     *@return the monserv attach_ object
     */
    public MonservAttach getMonservAttach_Object() 
	{
	return this.monservattach_object;
	}
    
    /**
     * Sets the monserv attach_ object.
     *@param monservattach_object the new monserv attach_ object
     */
    public void setMonservAttach_Object(MonservAttach monservattach_object) 
	{
	// getMonservAttach also overwrites this field in test mode, and freeMonservAttach in test mode
	// drives its request on whatever object is stored here.
	this.monservattach_object = monservattach_object;
	}
    
    /**
     * Gets the hostname.
     *@return the hostname
     */
    public String getHostname() { return hostname; }
    
    /**
     * Gets the port.
     *@return the port
     */
    public String getPort() { return port; }
    
    /**
     * Checks if is running test applet.
     *@return true, if is running test applet
     */
    public static boolean isRunningTestApplet() { return runningTestApplet; }
    
    /**
     * Sets the listing dcs.
     */
    public void setListingDcs() { listingDCS = true; }
    
    /**
     * Listing dcs.
     *@return true, if successful
     */
    public boolean listingDcs() { return listingDCS; }
    
    
    /**
     * Gets the DB2 object.
     *@return the DB2 object
     */
    public DB2UDBObject getDB2Object()	{
	// Falls back to asking the partition object for its owning tree object. With both fields null,
	// as after the string constructor, this dereferences null and throws NullPointerException.
	DB2UDBObject temp = null;
	if (db2object != null)
	    temp = db2object;
	else
	    temp =  partObject.getDB2Object();
	return temp;
    }
    
    /**
     * Sets the DB2 object.
     *@param db2object the new DB2 object
     */
    public void setDB2Object(DB2UDBObject db2object)
	{
	String msg = "";
	CommonTrace t = new NavTrace(this, "setDB2Object");
	// Only the wrapped object is replaced. The cached type code, full name, class level and other
	// names keep the values derived from the previous object, so the message below reports the
	// cached name when one exists.
	this.db2object = db2object;
	if (db2object == null)
	    msg = "DB2UDBObject for this PMObject has been set to null!";
	else
	    msg = "DB2UDBObject for this PMObject: " + getFullobjectname();
	t.x(msg);	
	}
    
    /**
     * Sets the node.
     *@param node the new node
     */
    public void setNode(String node)	
	{
	this.node = node; 
	}
    
    /**
     * Gets the class DB2 object.
     *@return the class DB2 object
     */
    public DB2UDBObject getClassDB2Object()	{
	// The parent is resolved once and cached, so after setDB2Object the cached parent still
	// belongs to the earlier object. The parent must itself be a DB2UDBObject, or the cast throws
	// ClassCastException.
	if (classDB2Object == null)	{
	    if (db2object != null)
		classDB2Object = (DB2UDBObject)db2object.getParentTreeObject();
	    else
		classDB2Object =  (DB2UDBObject)partObject.getDB2Object().getParentTreeObject();
	}
	return classDB2Object;
    }
    
    /**
     * Gets the partObject.
     *@return the partObject
     */
    public NodeContainerObject getPartObject() { return partObject; }
    
    /**
     * Gets the objecttype.
     *@return the objecttype
     */
    public int getObjecttype()	{
	// -1 is the not-yet-known marker. Folders map to 0, 7 to 12, 21 and 22; single items map to 1
	// to 6, 19 and 20; partition objects map to 13 to 17. No branch here yields 18, so that code
	// can only come from the string constructor. Once a code is found it is cached and never
	// recomputed.
	if(this.objecttype == -1)	{	    
	    if (db2object != null)	{
		if (db2object instanceof DB2SystemFolder) 
		    this.objecttype = 0;
		else if (db2object instanceof InstanceFolder)
		    this.objecttype = 7;
		else if (db2object instanceof DatabaseFolder)
		    this.objecttype = 8;
		else if (db2object instanceof DCSDatabaseFolder)
		    this.objecttype = 21;
		else if (db2object instanceof TablespaceFolder)
		    this.objecttype = 10;
		else if (db2object instanceof TableFolder)
		    this.objecttype = 9;
		else if (db2object instanceof BufferpoolFolder)
		    this.objecttype = 12;
		else if (db2object instanceof PMConnectionFolder)
		    this.objecttype = 11;
		else if (db2object instanceof DCSConnectionFolder)
		    this.objecttype = 22;
		else if (db2object instanceof Instance)
		    this.objecttype = 1;
		else if (db2object instanceof Database)
		    this.objecttype = 2;
		else if (db2object instanceof Tablespace)
		    this.objecttype = 4;
		else if (db2object instanceof Table)
		    this.objecttype = 3;
		else if (db2object instanceof Bufferpool)
		    this.objecttype = 6;
		else if (db2object instanceof PMConnection)
		    this.objecttype = 5;
		else if (db2object instanceof DCSDatabase)
		    this.objecttype = 19;
		else if (db2object instanceof DCSConnection)
		    this.objecttype = 20;
	    }	    		
	    else {
		// This branch is reached whenever db2object is null; a null partObject fails every
		// instanceof test and leaves the code at -1.
		if (partObject instanceof NodeObject) 
		    this.objecttype = 13;
		else if (partObject instanceof DatabasePartition)
		    this.objecttype = 14;
		else if (partObject instanceof TablespacePartition)
		    this.objecttype = 16;		
		else if (partObject instanceof TablePartition)
		    this.objecttype = 15;		
		else if (partObject instanceof PMConnectionPartition)
		    this.objecttype = 17;		
	    }	    	    
	    // An unmatched object keeps -1, which is also the marker, so the whole mapping and this
	    // trace entry repeat on every call. Every switch that uses the code then takes its default
	    // branch, or no branch at all.
	    if (this.objecttype == -1)	    {
		CommonTrace t = new NavTrace(this, "getObjecttype");
		String msg = "";
		if (db2object != null) 
		    msg = "db2object = " + db2object + " is unknown.";	
		else
		    msg = "partObject = " + partObject + " is unknown.";	
		t.write(msg);
		t.x();
	    }
	}
	return this.objecttype;
    }
    
    /**
     * Equals.
     *@param pmo the pmo
     *@return true, if successful
     */
    public boolean equals(PMObject pmo)
	{
	// The parameter type is PMObject, so this overloads rather than overrides Object.equals.
	// Callers holding an Object reference, and collections, still get identity comparison. pmo
	// must be non-null.
	CommonTrace t = new NavTrace(this,"equals");
	int numEquiv = 0;
	boolean retval = false;
	
	if (!isRunningTestApplet())
	    {
	    // Two live objects are equal only when both the full dotted name and the node string
	    // match, since numEquiv reaches 2 only through both tests. Example: two wrappers of the
	    // same database partition, "SYS.INST.DB.3" with node "3", compare equal. The database
	    // itself, "SYS.INST.DB" with node "-1", does not equal its partition.
	    if (this.getFullobjectname().equals(pmo.getFullobjectname()))
		{
		numEquiv ++;
		if (this.getNode().equals(pmo.getNode()))
		    numEquiv ++;
		}
	    
	    if (numEquiv == 2)
		retval = true;
	    else
		retval = false;
	    }
	else
	    {
	    // In test mode only the very same instance counts as equal, whatever its names.
	    if (this == pmo)
		retval = true;
	    else
		retval = false;
	    }
	
	
	t.x(new Boolean(retval).toString());
	return retval;
	}
    
    /**
     * Checks if is EEE related to.
     *@param pmo the pmo
     *@return true, if is EEE related to
     */
    public boolean isEEErelatedTo(PMObject pmo)
	{
	CommonTrace t = new NavTrace(this,"isEEErelatedTo");
	boolean retval = false;
	// pmo's name is the search text. When pmo has scope 2 and this object is partitioned,
	// everything from the last dot onward is cut off. Example: the partition name "SYS.INST.DB.3"
	// becomes "SYS.INST.DB", which then matches this database "SYS.INST.DB" at class level 2. A
	// name with no dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
	String querystr = pmo.getFullobjectname();
	int startChopOffPos = -1;
	if ((pmo.getScope() == 2) && (isEEE()))
	    {
	    startChopOffPos = querystr.lastIndexOf('.');
	    querystr = querystr.substring(0,startChopOffPos);	    
	    } 
	
	// Once the class levels agree, the test is containment rather than equality. Any name of this
	// object that includes the search text anywhere, such as "SYS.INST.DBX" for "SYS.INST.DB",
	// also counts as related.
	if ((this.getClasslevel() == pmo.getClasslevel())
	    && (this.getFullobjectname().indexOf(querystr) != -1 ))
	    retval = true;
	
	t.x(new Boolean(retval).toString());
	return retval;
	}
    
    
    /**
     * Gets the current icon index.
     *@return the current icon index
     */
    public int getCurrentIconIndex()
	{
	CommonTrace t = new NavTrace(this, "getCurrentIconIndex()");
	// Test mode always reports index 2; otherwise the index is read from whichever of the two
	// wrapped objects is set.
	int temp = 2;
	if (!isRunningTestApplet()) {
	    if (this.db2object != null)
		temp = db2object.getCurrentIconIndex();
	    else
		temp =  partObject.getCurrentIconIndex();
	}
	t.x(temp);
	return temp;
	}
    
    /**
     * Sets the current icon index.
     *@param iconIndex the new current icon index
     */
    public void setCurrentIconIndex(int iconIndex)
	{
	CommonTrace t = new NavTrace(this, "setCurrentIconIndex()" + iconIndex);
	
	if (!isRunningTestApplet())
	    {
	    // Setting index 2 first removes this object from the AlertCenter singleton, then stores
	    // the index on the wrapped object; in test mode neither step happens.
	    if (iconIndex == 2)
		AlertCenter.getSingleInstance().removeObject(this);
	    
	    if (this.db2object != null)
		db2object.setCurrentIconIndex(iconIndex);
	    else
		partObject.setCurrentIconIndex(iconIndex);
	    }
	t.x();
	}
    
    /**
     * Lock for read.
     *@throws PerfMonException the perf mon exception
     */
    public void lockForRead()	throws PerfMonException
	{
	CommonTrace t = new NavTrace(this,"lockForRead()");
	// LockManager signals success with a null Context and failure with a Context carrying the
	// exception. On failure locked is cleared and the message is rethrown as PerfMonException code
	// -240. A partition takes the lock on its owning tree object rather than on itself. In test
	// mode locked stays false, so unlockFromRead does nothing either.
	Context myContext = null;
	
	if (!isRunningTestApplet())
	    {
	    if (this.db2object != null)	    {
		myContext = LockManager.lockForRead(db2object, this);
		if (myContext != null){
		    this.locked = false;
		    throw new PerfMonException(myContext.getException().getMessage(), -240);
		}else   this.locked = true;
	    }else   {
		myContext = LockManager.lockForRead(partObject.getDB2Object(), this);
		if (myContext != null){
		    this.locked = false;
		    throw new PerfMonException(myContext.getException().getMessage(), -240); 
		}else   this.locked = true;
	    }
	}
	t.x();
	}
    
    /**
     * Unlock from read.
     *@throws PerfMonException the perf mon exception
     */
    public void  unlockFromRead() throws PerfMonException
	{
	CommonTrace t = new NavTrace(this,"unlockFromRead()");	
	if (!isRunningTestApplet()) {
	    // Releasing happens only while locked is true, so an unlock without a prior successful
	    // lockForRead does nothing. locked is set to the negation of LockManager's result. A true
	    // result clears it, while a false one keeps it true and throws PerfMonException code -241,
	    // so a later call can try again.
	    if (this.db2object != null)
		{
		if(locked)
		    if((this.locked = !LockManager.unlockFromRead(db2object, this)))
			throw new PerfMonException(-241);
		}
	    else	{
		if(locked)
		    if((this.locked = !LockManager.unlockFromRead(partObject.getDB2Object(), this)))
			throw new PerfMonException(-241);
	    }
	}
	t.x();	
	}
    
    /**
     * Gets the display string for this object's type.
     *@return the type string
     */
    public String getTypeString() {
	// Maps the type code to a pooled display label. DCS codes share labels with their
	// counterparts: 19 with 2, 20 with 5, 21 with 8 and 22 with 11. -1 or any other unlisted code
	// yields the empty string.
	String returnString = "";
	switch(this.getObjecttype()) {
	case 0:
	    returnString = NavStringPool.get(272); //$NON-NLS-1$
	    break;
	case 1:
	    returnString = NavStringPool.get(108); //$NON-NLS-1$
	    break;
	case 2:
	case 19:
	    returnString = NavStringPool.get(68); //$NON-NLS-1$
	    break;
	case 3:
	    returnString = NavStringPool.get(112); //$NON-NLS-1$
	    break;
	case 4:
	    returnString = NavStringPool.get(132); //$NON-NLS-1$
	    break;
	case 5:
	case 20:
	    returnString = NavStringPool.get(134); //$NON-NLS-1$
	    break;
	case 6:
	    returnString = NavStringPool.get(101); //$NON-NLS-1$
	    break;
	case 7:
	    returnString = NavStringPool.get(109); //$NON-NLS-1$
	    break;
	case 8:
	case 21:
	    returnString = NavStringPool.get(106); //$NON-NLS-1$
	    break;
	case 9:
	    returnString = NavStringPool.get(113); //$NON-NLS-1$
	    break;
	case 10:
	    returnString = NavStringPool.get(382); //$NON-NLS-1$
	    break;
	case 11:
	case 22:
	    returnString = NavStringPool.get(126); //$NON-NLS-1$
	    break;
	case 12:
	    returnString = NavStringPool.get(100); //$NON-NLS-1$
	    break;
	case 13:
	    returnString = NavStringPool.get(1257); //$NON-NLS-1$
	    break;
	case 14:
	    returnString = NavStringPool.get(1255); //$NON-NLS-1$
	    break;
	case 15:
	    returnString = NavStringPool.get(1254); //$NON-NLS-1$
	    break;
	case 16:
	    returnString = NavStringPool.get(1253); //$NON-NLS-1$
	    break;
	case 17:
	    returnString = NavStringPool.get(1256); //$NON-NLS-1$
	    break;
	case 18:
	    returnString = NavStringPool.get(1252); //$NON-NLS-1$
	    break;			
	}
	return returnString;
	}
    
    
    /**
     * Gets the children type.
     *@return the children type
     */
    public int getChildrenType()
	{
	// Folder codes map to their item code, and item codes to their partition code: for example, 8
	// gives 2 and 2 gives 14. Code 0, the partition codes, 19, 20 and unknown codes give -1;
	// getParentType is the reverse mapping.
	CommonTrace t = new NavTrace(this,"getChildrenType");
	int returnInt = -1;
	switch(this.getObjecttype())
	    {
	    
	    case 1:
		returnInt = 13;
		break;
		
	    case 2:
		returnInt = 14;
		break;
		
	    case 3:
		returnInt = 15;
		break;
		
	    case 4:
		returnInt = 16;
		break;
		
	    case 5:
		returnInt = 17;
		break;
		
	    case 6:
		returnInt = 18;
		break;
		
	    case 7:
		returnInt = 1;
		break;
		
	    case 8:
		returnInt = 2;
		break;
		
	    case 9:
		returnInt = 3;
		break;
		
	    case 10:
		returnInt = 4;
		break;
		
	    case 11:
		returnInt = 5;
		break;
		
	    case 12:
		returnInt = 6;
		break;
		
	    case 21:
		returnInt = 19;
		break;
		
	    case 22:
		returnInt = 20;
		break;
		
	    }
	
	t.x(returnInt);
	return returnInt;
	}
    
    /**
     * Gets the parent type.
     *@return the parent type
     */
    public int getParentType()
	{
	// Partitions map to their item and items to their folder: for example, 14 gives 2 and 2 gives
	// 8, while the DCS items 19 and 20 give the folders 21 and 22. Folders and code 0 have no
	// parent code here and give -1.
	CommonTrace t = new NavTrace(this,"getParentType");
	int returnInt = -1;
	switch(this.getObjecttype())
	    {
	    
	    case 1:
		returnInt = 7;
		break;
		
	    case 2:
		returnInt = 8;
		break;
		
	    case 3:
		returnInt = 9;
		break;
		
	    case 4:
		returnInt = 10;
		break;
		
	    case 5:
		returnInt = 11;
		break;
		
	    case 6:
		returnInt = 12;
		break;
		
	    case 13:
		returnInt = 1;
		break;
		
	    case 14:
		returnInt = 2;
		break;
		
	    case 15:
		returnInt = 3;
		break;
		
	    case 16:
		returnInt = 4;
		break;
		
	    case 17:
		returnInt = 5;
		break;
		
	    case 18:
		returnInt = 6;
		break;
	    case 19:		
		returnInt = 21;
		break;
	    case 20:		
		returnInt = 22;
		break;
		
	    }
	
	t.x(returnInt);
	return returnInt;		    	
	}
    
    /**
     * Gets the class type.
     *@return the class type
     */
    public int getClassType()
	{
	// An item and its partition both report the item's folder code, e.g. 2 and 14 both give 8, so
	// objects are grouped by folder whether partitioned or not. Folders themselves give -1.
	CommonTrace t = new NavTrace(this,"getClassType");
	int retval = -1;
	
	switch(this.getObjecttype())
	    {
	    case 1:
	    case 13:
		retval = 7;
		break;
		
	    case 2:
	    case 14:
		retval = 8;
		break;
		
	    case 3:
	    case 15:
		retval = 9;
		break;
		
	    case 4:
	    case 16:
		retval = 10;
		break;
		
	    case 5:
	    case 17:
		retval = 11;
		break;
		
	    case 6:
	    case 18:
		retval = 12;
		break;
		
	    case 19:		
		retval = 21;
		break;
		
	    case 20:		
		retval = 22;
		break;
		
	    }
	
	t.x(retval);
	return retval;		    
	}
    
    
    /**
     * Gets the classlevel.
     *@return the classlevel
     */
    public int getClasslevel()	
	{
	// A folder, item and partition of one kind share a level: for example, 8, 2 and 14 all give 2.
	// DCS databases are level 7 and DCS connections level 8. Code 0 matches nothing, so its level
	// stays -1 and the switch reruns on each call; isEEErelatedTo compares these levels.
	if (this.classlevel == -1)	{

	switch(getObjecttype())	{
	case 1:
	case 7:
	case 13:
	    classlevel = 1; 
	    break;
	case 2:
	case 8:
	case 14:
	    classlevel = 2; 
	    break;
	case 3:
	case 9:
	case 15:
	    classlevel = 3; 
	    break;
	case 4:
	case 10:
	case 16:
	    classlevel = 4; 
	    break;
	case 5:
	case 11:
	case 17:
	    classlevel = 5; 
	    break;
	case 6:
	case 12:
	case 18:
	    classlevel = 6; 
	    break;
	case 19:
	case 21:
	    classlevel = 7; 
	    break;
	case 20:
	case 22:
	    classlevel = 8; 
	    break;
	}
	
	
	}
	return classlevel;
	}
    
    /**
     * Gets the classlevel name.
     *@return the classlevel name
     */
    public String getClasslevelName()	{
	// Level 7 reuses level 2's label and level 8 reuses level 5's, so DCS objects are labelled
	// like databases and connections. An unmatched level leaves the field null, which is the
	// recompute marker, so null is returned and the switch reruns next time.
	if(classlevelName == null)	
	    {
	    switch(getClasslevel())
		{
		case 1: 
		    classlevelName = NavStringPool.get(109);
		    break;
		case 2:  
		case 7:     
		    classlevelName = NavStringPool.get(106);
		    break;
		case 3:  
		    classlevelName = NavStringPool.get(113);
		    break;
		case 4:  
		    classlevelName = NavStringPool.get(382);
		    break;
		case 5:  
		    
		case 8: 
		    
		    classlevelName = NavStringPool.get(126);
		    break;
		case 6:   
		    classlevelName = NavStringPool.get(100);
		    break;
		}
	    }
	return classlevelName;
	}
    
    /**
     * Gets the localized object type name.
     *@return the object type NLS
     */
    public String getObjectTypeNLS()	{
	// Uses the same grouping as getClasslevelName but reads from MonStringPool, with the empty
	// string as the not-yet-computed marker. For level -1 the empty string is returned and
	// recomputed on every call.
	if(objectTypeName.equals("")) {
	    switch(getClasslevel())	    {
	    case 1: 
		objectTypeName = MonStringPool.get(580);
		break;
	    case 7:  
	    case 2:      
		objectTypeName = MonStringPool.get(581);
		break;
	    case 3: 
		objectTypeName = MonStringPool.get(582);
		break;
	    case 4:  
		objectTypeName = MonStringPool.get(583);
		break;
	    case 5: 
		
	    case 8: 
		
		objectTypeName = MonStringPool.get(584);
		break;
	    case 6:   
		objectTypeName = MonStringPool.get(585);
		break;	
	    }
	}
	return objectTypeName;
	}
    
    /**
     * Gets the monservname.
     *@return the monservname
     */
    public String getMonservname() {
	if(this.monservname == null)	    {
	    // Joined as system, dot, instance, e.g. "SYS.INST", and String.valueOf turns a null system
	    // name into the text "null". The value is computed once, so later changes to either part
	    // are not seen.
	    this.monservname = new StringBuffer(String.valueOf(this.getSystemname())).append('.').append(this.getInstancename()).toString();
	}
	return this.monservname;
	}
    
    /**
     * Gets the nodeservname.
     *@return the nodeservname
     */
    public String getNodeservname()	
	{
	if(nodeservname == null)	
	    { 
	    // The same pair with a "node." prefix, e.g. "node.SYS.INST"; StringBuffer.append also
	    // writes a null name as "null".
	    nodeservname = new StringBuffer("node.").append(getSystemname()).append('.').append(getInstancename()).toString(); 
	    }
	return nodeservname;
	
	}
    
    /**
     * Checks if is EEE.
     *@return true, if is EEE
     */
    public boolean isEEE()	
	{
	// In live mode the flag is recomputed on every call and overwrites EEEflag; only test mode
	// returns the stored constructor value. Codes 1 and 8 ask the instance, reached directly or
	// through the database. Codes 7 and 19 to 22 report false and partition codes 13 to 18 report
	// true. Every other code goes from the tree object's database to its instance.
	if (!isRunningTestApplet()) 	{
	    switch(this.getObjecttype())   {
	    
	    case 1:
		EEEflag = ((Instance)db2object).isPartitioned();
		break;
	    case 7:
	    case 19:
	    case 20:
	    case 21:
	    case 22:
		EEEflag = false; 
		break;
	    case 8:
		EEEflag = ((Database)db2object).getInstance().isPartitioned();
		break;
	    case 13:
	    case 14:
	    case 15:
	    case 16:
	    case 17:
	    case 18:
		EEEflag = true;
		break;
	    default: 
		EEEflag = db2object.getDatabase().getInstance().isPartitioned();	   
	    }
	}
	return EEEflag;
	}
    
    /**
     * Gets the scope.
     *@return the scope
     */
    public int getScope()
	{
	// Folder codes get scope 0 and partitions 2; items get 1 when partitioned and 2 when not. For
	// example, a database on a partitioned instance gets 1, and on a single-partition instance 2.
	// The result is cached after the first call, so later changes in partitioning are not seen;
	// code 0 stays -1 and recomputes.
	if (scope == -1)
	    {
	    switch(this.getObjecttype())
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 19:
		case 20:
		    if (isEEE())
			scope = 1;
		    else
			scope = 2;
		    break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 21:
		case 22:
		    scope = 0;
		    break;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		    scope = 2;
		    break;
		}
	    }
	return scope;
	}
    
    /**
     * Gets the node.
     *@return the node
     */
    public String getNode()	
	{
	// A partition's node number comes from the partition object, and every other code gets "-1",
	// which getFullobjectname checks for. The value is cached until setNode replaces it. In test
	// mode the constructor value, possibly null, is returned untouched.
	CommonTrace t = new NavTrace(this,"getNode");
	int x = -1;
	if (!isRunningTestApplet()) 
	    {
	    if (node == null)
		{
		switch(getObjecttype())
		    {		   
		    case 13:
		    case 14:
		    case 15:
		    case 16:
		    case 17:
		    case 18:
			node = partObject.getNodeNumber();
			break;
		    default:
			node = (new Integer(x)).toString();
		    }
		}
	    }
	t.x(node);
	return node;
	}
    
    /**
     * Gets the num nodes.
     *@param context the context
     *@return the num nodes
     */
    public int getNumNodes(Context context)
	{
	// A non-partitioned object has 0 nodes. Otherwise the count is the size of the instance's node
	// list, reached directly, through the database or through the partition, depending on the
	// code. The count is cached from the first call, so context only matters then; test mode
	// returns the parsed constructor value.
	CommonTrace t = new NavTrace(this,"getNumNodes");
	if (!isRunningTestApplet()) 
	    {
	    if (numNodes == -1)
		{
		if(!this.isEEE())
		    numNodes = 0;
		else {
		    switch(getObjecttype())
			{		   
			case 1: 
			    numNodes = ((Instance)db2object).getNodesList(true, context).size();
			    break;
			case 7:
			case 19:
			case 20:
			case 21:
			case 22:
			    numNodes = 0;
			    break;
			case 8:
			    numNodes = ((Database)db2object).getInstance().getNodesList(true, context).size();
			    break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			    numNodes = partObject.getInstance().getNodesList(true, context).size();
			    break;
			default:			   
			    numNodes =  db2object.getDatabase().getInstance().getNodesList(true, context).size();
			}
		}
	    }
	}
	t.x(numNodes);
	return numNodes;
	}
    
    /**
     * Gets the node nums.
     *@param context the context
     *@return the node nums
     */
    public String getNodeNums(Context context)
	{
	CommonTrace t = new NavTrace(this,"getNodeNums");
	
	if (!isRunningTestApplet()) 
	    {
	    if (nodeNums == null)
		{
		// Each node-list entry must be a String, and the text up to and including its first space
		// is appended. Example: the entries "0 A x" and "1 B y" give "0 1 ". An entry with no
		// space adds nothing, because indexOf returns -1 and substring(0, 0) is empty. The result
		// is built once and cached.
		nodeNums = new String();
		Vector tempVector = this.getInstance().getNodesList(false, context);
		
		for(int i = 0; i < tempVector.size(); i ++)
		    {
		    int begPos=0, endPos=0;
		    NodeObject nodeTemp = null;
		    String temp = (String)tempVector.elementAt(i);
		    begPos = 0;
		    endPos = temp.indexOf(" ");		    
		    String tempStr = temp.substring(begPos, (endPos+1));		    
		    nodeNums += tempStr;
		    }		
		}
	    }
	t.x(nodeNums);
	return nodeNums;
	}
    
    /**
     * Gets the node names.
     *@param context the context
     *@return the node names
     */
    public String getNodeNames(Context context)
	{
	CommonTrace t = new NavTrace(this,"getNodeNames");
	
	if (!isRunningTestApplet()) 
	    {
	    if (nodeNames == null)
		{
		// Appends the second space-separated token of each entry, followed by a NUL character as
		// separator. Example: "0 A x" and "1 B y" give "A\0B\0". An entry with no space after that
		// token makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		nodeNames = new String();
		Vector tempVector = this.getInstance().getNodesList(false, context);
		for(int i = 0; i < tempVector.size(); i ++)
		    {
		    int begPos=0, endPos=0;
		    NodeObject nodeTemp = null;
		    String temp = (String)tempVector.elementAt(i);
		    begPos = temp.indexOf(" ");
		    begPos +=1;		    
		    endPos = temp.indexOf(" ", begPos);
		    String tempStr = temp.substring(begPos,endPos);
		    nodeNames += (tempStr + (char)0);
		    }
		}
	    }
	t.x(nodeNames);
	return nodeNames;
	}
    
    
    /**
     * Gets the fullobjectname.
     *@return the fullobjectname
     */
    public String getFullobjectname(){	    
	// The name is a dot-joined path from the system down to the object, built once and cached. For
	// example, code 4 gives "SYS.INST.DB.TS" and code 16 gives "SYS.INST.DB.TS.3". Null parts
	// become the text "null", and an unlisted code leaves the name null, so it is recomputed each
	// call.
	CommonTrace t = new NavTrace(this,"getFullObjectName");
	if (fullobjectname == null)
	{
	    switch(this.getObjecttype())
		{
		
		case 0:
		    fullobjectname = NavStringPool.get(272);
		    break;
		case 1:
		case 7:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).toString();		    
		    break;
		case 8:
		case 2:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).toString();		    
		    break;
		case 3:
		case 9:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getTablename()).toString();		    
		    break;
		case 4:
		case 10:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getTablespacename()).toString();		    
		    break;
		case 5:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getConnectionname()).toString();
		    break;
		    
		case 11:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getConnectionname()).toString();		    
		    // The connection folder gets a node suffix only when partitioned and the node is not
		    // "-1". Since getNode gives "-1" for this code in live mode, a suffix appears only
		    // after setNode has stored another node, or in test mode.
		    if(isEEE() && !(getNode().equals("-1")) )
			fullobjectname += ("." + getNode());
		    break;
		case 6:
		case 12:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getBufferpoolname()).toString();		    
		    break;	    
		    
		// DCS objects
		case 19:
		case 21:
		    // DCS names use the gateway alias in place of the database name, e.g. "SYS.INST.GW",
		    // and for connections "SYS.INST.GW.CONN".
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getGwAlias()).toString();
		    break;	    
		case 20:
		case 22:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getGwAlias()).append('.').append(getDcsConnectionname()).toString();
		    break;
		    
		// partition objects
		case 13:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getNode()).toString(); 
		    break;
		case 14:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getNode()).toString(); 
		    break;
		case 15:
		    // Table names already hold "SCHEMA.NAME", so a table partition yields six dot
		    // segments, such as "SYS.INST.DB.SCHEMA.T.3".
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getTablename()).append('.').append(getNode()).toString(); 
		    break;
		case 16:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getTablespacename()).append('.').append(getNode()).toString(); 
		    break;
		case 17:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getConnectionname()).append('.').append(getNode()).toString(); 
		    break;
		case 18:
		    fullobjectname = new StringBuffer(String.valueOf(getSystemname())).append('.').append(getInstancename()).append('.').append(getDatabasename()).append('.').append(getBufferpoolname()).append('.').append(getNode()).toString(); 
		    break;	
		}
	}
	t.x(fullobjectname + " - " + this); 
	return fullobjectname;
	}
    
    /**
     * Gets the host userid.
     *@return the host userid
     */
    public String getHostUserid()	{
	// In live mode the userid is re-read from the Host singleton on every call, overwriting the
	// field; test mode returns the constructor value.
	CommonTrace t = new NavTrace(this,"getHostUserid");
	if (!isRunningTestApplet()) 
	    hostUserid = Host.getSingleInstance().getToolUserid();	
	t.x(hostUserid);
	return hostUserid;
	}
    
    /**
     * Gets the host password.
     *@return the host password
     */
    public String getHostPassword()	{ 
	CommonTrace t = new NavTrace(this,"getHostPassword");
	// Unlike the userid, the password is fetched once and kept after the first non-null value, in
	// both modes.
	if (hostPassword == null)
	    hostPassword = Host.getSingleInstance().getPassword();		    
	t.x();
	return hostPassword;
	}
    
    /**
     * Gets the instance userid.
     *@return the instance userid
     */
    public String getInstanceUserid()	{
	CommonTrace t = new NavTrace(this,"getInstanceUserid");
	if (!isRunningTestApplet())    {
	    // A null or empty userid triggers a lookup. Code 0 uses the host's sign-in userid, and
	    // partition codes go through their owning instance, database, table, tablespace or
	    // connection. Other codes go through the tree object's instance.
	    if (instanceUserid == null || instanceUserid.equals(""))
		{
		switch(getObjecttype())	{
		case 0:
		    instanceUserid = ((DB2System)db2object).getHost().getSigninUserid(); 
		    break;
		case 13:
		    instanceUserid = partObject.getInstance().getUserid(); 
		    break;
		case 14:
		    instanceUserid = partObject.getDatabase().getInstance().getUserid(); 
		    break;
		case 15:
		    instanceUserid = partObject.getTable().getInstance().getUserid(); 
		    break;
		case 16:
		    instanceUserid = partObject.getTablespace().getInstance().getUserid(); 
		    break;
		case 17:
		    instanceUserid = partObject.getPMConnection().getInstance().getUserid(); 
		    break;
		default:
		    instanceUserid = db2object.getInstance().getUserid();
		}
	    }
	}
	// A missing userid shows message DBA4010 (code -203) on the active frame and stores the text
	// "ERROR". Because that text is non-empty, later calls return it without another lookup or
	// dialog. An empty userid is accepted only while CCEnvironment.isCCServerJni() is true.
	if(instanceUserid == null || (instanceUserid.equals("") && !CCEnvironment.isCCServerJni()))	{
	    PerfMonException pme = new PerfMonException("DBA4010", -203);
	    t.write("ERROR: instanceUserid is null or empty!");
	    instanceUserid = "ERROR";
	    JFrame activeFrame = HotKeyFrame.getCurrentActiveFrame();
	    PerfMonObserver.displayMessage(pme,activeFrame, null, 0, null, activeFrame, true);
	}
	t.x(instanceUserid);
	return instanceUserid;
	}
    
    /**
     * Gets the instance password.
     *@return the instance password
     */
    public String getInstancePassword()	{
	CommonTrace t = new NavTrace(this,"getInstancePasword");
	// The lookup runs only in live mode and only while the stored password is null or empty. Code
	// 0 reads the host's sign-in password, partition codes go through their owning object, and
	// other codes use the tree object's instance.
	if (!isRunningTestApplet() && (instancePassword == null || instancePassword.equals("")))
	    {
	    switch(getObjecttype())
		{
		case 0:
		    instancePassword =  ((DB2System)db2object).getHost().getSigninPassword();  
		    break;
		case 13: 
		    instancePassword =  partObject.getInstance().getInstance().getPassword(); 
		    break;
		case 14:
		    instancePassword =  partObject.getDatabase().getInstance().getPassword();
		    break;
		case 15:
		    instancePassword =   partObject.getTable().getInstance().getPassword(); 
		    break;
		case 16:
		    instancePassword =  partObject.getTablespace().getInstance().getPassword();  
		    break;
		case 17: 
		    instancePassword =  partObject.getPMConnection().getInstance().getPassword(); 
		    break;
		default:
		instancePassword = db2object.getInstance().getPassword();
		}
	}
	// Unlike the userid, a missing password shows no dialog. It is traced and replaced by the
	// empty string, which also makes the lookup repeat on the next call.
	if(instancePassword == null || instancePassword.equals(""))
	    {
	    t.write("ERROR: instancePassword is null or empty!");
	    instancePassword = "";
	    }
	t.x();	
	return instancePassword;
	}
    
    /**
     * Gets the systemname.
     *@return the systemname
     */
    public String getSystemname() {
	CommonTrace t = new NavTrace(this,"getSystemName");
	if (!isRunningTestApplet())
	    {
	    // Resolved once from the system the object belongs to, with partition codes reaching it
	    // through their owning object; test mode returns the constructor value.
	    if (systemname == null)
		{
		switch(getObjecttype())
		    {
		    case 7:
			systemname = ((Instance)db2object).getSystem().getSystemName(); 
			break;
		    case 13:
			systemname =  partObject.getInstance().getSystem().getSystemName(); 
			break;
		    case 14:
			systemname = partObject.getDatabase().getSystem().getSystemName();
			break;		    
		    case 15:
			systemname = partObject.getTable().getSystem().getSystemName(); 
			break;
		    case 16:
			systemname = partObject.getTablespace().getSystem().getSystemName();
			break;
		    case 17: 
			systemname = partObject.getPMConnection().getSystem().getSystemName(); 
			break;
		    default:
			systemname =  db2object.getSystem().getSystemName(); 		
		    }
		}
	    }
	t.x(systemname);
	return systemname;	    
	}
    
    /**
     * Gets the dasname.
     *@return the dasname
     */
    public String getDasname()		{
	CommonTrace t = new NavTrace(this,"getDASname");
	if (!isRunningTestApplet())
	    {
	    // The DAS name is the node name of the system's DAS instance, resolved once along the same
	    // routes as getSystemname.
	    if (dasname == null)
		{
		switch(getObjecttype())
		    {  
		    case 7:
			dasname = ((Instance)db2object).getSystem().getDASInstance().getInstanceNodeName(); 
			break;
		    case 13:
			dasname = partObject.getInstance().getSystem().getDASInstance().getInstanceNodeName() ; 
			break;
		    case 14:
			dasname = partObject.getDatabase().getSystem().getDASInstance().getInstanceNodeName();
			break;
		    case 15:
			dasname =   partObject.getTable().getSystem().getDASInstance().getInstanceNodeName(); 
			break;
		    case 16:
			dasname = partObject.getTablespace().getSystem().getDASInstance().getInstanceNodeName(); 
			break;
		    case 17: 
			dasname = partObject.getPMConnection().getSystem().getDASInstance().getInstanceNodeName(); 
			break;
		    default:
			dasname = db2object.getSystem().getDASInstance().getInstanceNodeName();
		    }
		}
	    }
	t.x(dasname);
	return  dasname;
	}
    
    /**
     * Gets the instance.
     *@return the instance
     */
    public Instance getInstance() 	{
	Instance retval = null;
	
	// Not cached: the instance is looked up on each call, and test mode always returns null.
	// getNodeNums and getNodeNames only call this in live mode.
	if (!isRunningTestApplet())	{
	    switch(getObjecttype())    {		
	    case 1:
		retval = (Instance)db2object; 
		break;
	    case 8:
		retval = ((Database)db2object).getInstance(); 
		break;
	    case 13:
	    case 14:
	    case 15:
	    case 16:
	    case 17: 
	    case 18:
		retval = partObject.getInstance(); 
		break;
	    case 19:
	    case 21:
		retval = ((DCSDatabase)db2object).getInstance(); 
		break;
	    case 20:
	    case 22:
		retval = ((DCSConnection)db2object).getDCSDatabase().getInstance(); 
		break;
	    default:			   
		retval = db2object.getDatabase().getInstance().getInstance(); 
		break;		
	    }
	}
	return retval;
	}
     
    /**
     * Gets the instancename.
     *@return the instancename
     */
    public String getInstancename()	{
	CommonTrace t = new NavTrace(this,"getInstancename");
	if (!isRunningTestApplet())
	    {
	    if (instancename == null)		
		{
		// The switch replaces the empty string set first. The result is trimmed before caching, so
		// a padded name such as "INST  " is stored as "INST". Code 7 uses a pooled label instead
		// of a real instance name.
		instancename = new String();
		switch(getObjecttype())
		    {
		    case 1:
			instancename = ((Instance)db2object).getInstanceName();
			break;
			
		    case 7:
			instancename = NavStringPool.get(109); 
			break;
			
		    case 8:
			instancename = ((Database)db2object).getInstance().getInstanceName();
			break;
			
		    case 13:
		    case 14:
		    case 15:
		    case 16:
		    case 17:
		    case 18:
			instancename = partObject.getInstance().getInstanceName();
			break;
			
		    case 19:
		    case 21:
			instancename = ((DCSDatabase)db2object).getInstance().getInstanceName();
			break;
			
		    case 20:
		    case 22:
			instancename = ((DCSConnection)db2object).getDCSDatabase().getInstance().getInstanceName();
			break;
			
		    default:
			instancename =  db2object.getDatabase().getInstance().getInstanceName();
		    }
		
		instancename = instancename.trim();
		}
	    }
	
	t.x(instancename);
	return instancename;
	}
    
    /**
     * Gets the database.
     *@return the database
     */
    public Database getDatabase()	{
	Database retval = null;	
	if (!isRunningTestApplet())	    {
	    // Instance-level and DCS codes have no database and return null. Partitions go through
	    // their owning object, and everything else through the tree object. The result is
	    // recomputed on each call, and test mode gives null.
	    switch(getObjecttype())	    {		
	    case 1:
	    case 7:
	    case 8:
	    case 13:
	    case 19:
	    case 20:
	    case 21:
	    case 22:
		retval = null; 
		break;
		
	    case 14:
		retval = partObject.getDatabase();
		break;
		
	    case 15:
		retval = partObject.getTable().getDatabase();
		break;
		
	    case 16:
		retval = partObject.getTablespace().getDatabase();
		break;
		
	    case 17: 
		retval = partObject.getPMConnection().getDatabase();
		break;
		
	    default:			   
	    retval = db2object.getDatabase(); 
		} 
	}	
	return retval;	
	}
    
    /**
     * Gets the dcsDatabase.
     *@return the dcsDatabase
     */
    public DCSDatabase getDcsDatabase()	{
	DCSDatabase retval = null;	
	if (!isRunningTestApplet())	    {
	    // Only DCS database and DCS connection codes resolve a DCS database; all other codes, and
	    // test mode, give null.
	    switch(getObjecttype())	    {		
	    case 19:
	    case 21: 
		retval = ((DCSDatabase)db2object).getDCSDatabase();
		break;
	    case 20: 
	    case 22: 
		retval = ((DCSConnection)db2object).getDCSDatabase(); 		
		break;
	    default:			   
	    retval = null; 
		} 
	}	
	return retval;
	}
    
    /**
     * Gets the databasename.
     *@return the databasename
     */
    public String getDatabasename()	{		
	CommonTrace t = new NavTrace(this,"getDatabasename");
	if (!isRunningTestApplet())	    
	    {
	    if (databasename == null)
		{
		// Null is both the recompute marker and the answer for instance-level and DCS codes, so
		// for them the switch reruns on each call. Code 8 uses a pooled folder label, so the
		// folder's full name still has a database segment.
		switch(getObjecttype())
		    {		    
		    case 1:
		    case 7:
		    case 13:
		    case 19:
		    case 20:
		    case 21:
		    case 22:
			databasename = null;
			break;
			
		    case 8:
			databasename = NavStringPool.get(106); 
			break;
			
		    case 14:
			databasename = partObject.getDatabase().getDBName();
			break;
			
		    case 15:
			databasename =  partObject.getTable().getDatabase().getDBName();
			break;
			
		    case 16:
			databasename = partObject.getTablespace().getDatabase().getDBName();
			break;
			
		    case 17: 
			databasename = partObject.getPMConnection().getDatabase().getDBName();
			break;
			
		    default:
			databasename = db2object.getDatabase().getDBName();
		    }
		}
	    }
	t.x(databasename);
	return databasename;
	}
    
    /**
     * Gets the dcsDatabasename.
     *@return the dcsDatabasename
     */
    public String getDcsDatabasename()	{	
	CommonTrace t = new NavTrace(this,"getDcsDatabasename");
	if (!isRunningTestApplet())
	    {
	    if (dcsdatabasename == null)
		{
		// Code 21 uses a pooled label, while 19, 20 and 22 read the local DCS name from the DCS
		// database. Other codes stay null and are recomputed on each call.
		switch(getObjecttype())
		    {		    
		    case 21: 			
			dcsdatabasename = NavStringPool.get(106); 
			break;
		    case 19:			
			dcsdatabasename = (((DCSDatabase)db2object).getLocalDcsDBName());
			break;
		    case 22: 
		    case 20: 
		    	dcsdatabasename = ((DCSConnection)db2object).getDCSDatabase().getLocalDcsDBName(); 			
			break;
		    default:			   
		    dcsdatabasename = null; 
			break;
		    }
		}
	    }
	t.x(dcsdatabasename);
	return dcsdatabasename;
	}
    
    /**
     * Gets the gwAlias.
     *@return the gwalias
     */
    public String getGwAlias()	{	
	CommonTrace t = new NavTrace(this,"getGwAlias");
	if (!isRunningTestApplet())
	    {
	    if (gwalias == null)
		{
		// The alias is the DCS database's name and forms the middle segment of DCS full names;
		// code 21 uses a pooled label.
		switch(getObjecttype())
		    {		    
		    case 21: 			
			gwalias = NavStringPool.get(106); 
			break;
		    case 19:			
			gwalias = (((DCSDatabase)db2object).getName());
			break;
		    case 22: 
		    case 20: 
			gwalias = ((DCSConnection)db2object).getDCSDatabase().getName(); 
			break;
		    default:			   
		    gwalias = null; 
			break;
		    }
		}
	    }
	t.x(gwalias);
	return gwalias;
	}

    
    /**
     * Gets the tablename.
     *@return the tablename
     */
    public String getTablename(){					
	CommonTrace t = new NavTrace(this,"getTablename"); 
	if (!isRunningTestApplet())
	    {
	    // There is no cache check, so for codes 9, 3 and 15 the name is rebuilt on each call, as
	    // "SCHEMA.NAME" for items and partitions. Other codes return whatever the field already
	    // holds, such as the constructor value.
	    switch(getObjecttype())
		{
		case 9:
		    tablename = NavStringPool.get(113); 
		    break;
		    
		case 3:
		    tablename = new StringBuffer(String.valueOf(((Table)db2object).getSchemaName())).append(".").append(((Table)db2object).getName()).toString();
		    break;
		    
		case 15:
		    tablename = new StringBuffer(String.valueOf(partObject.getTable().getSchemaName())).append(".").append(partObject.getTable().getName()).toString();
		    break;		
		}  
	    }
	t.x(tablename);
	return tablename;
	}
    
    /**
     * Gets the tablespacename.
     *@return the tablespacename
     */
    public String getTablespacename() {			
	CommonTrace t = new NavTrace(this,"getTablespacename");  	
	if (!isRunningTestApplet())
	    {
	    if (tablespacename == null)
		{
		// Cached once resolved: the folder uses a pooled label, and items and partitions use the
		// tablespace's own name; other codes stay null.
		switch(getObjecttype())
		    {
		    case 4:
			tablespacename = ((Tablespace)db2object).getName();
			break;
			
		    case 16:
			tablespacename = partObject.getTablespace().getName();
			break;
			
		    case 10:
			tablespacename = NavStringPool.get(382); 
			break;		
		    	    }  
		}
	    }
	t.x(tablespacename);
	return tablespacename;
	}
     
    /**
     * Gets the bufferpoolname.
     *@return the bufferpoolname
     */
    public String getBufferpoolname()	{				
	CommonTrace t = new NavTrace(this,"getBufferpoolname");
	if (!isRunningTestApplet())
	    {
	    if (bufferpoolname == null)		
		{
		// Only code 6 and folder 12 resolve a name. The field is assigned nowhere else, so in test
		// mode and for every other code, 18 included, the result is null.
		switch(getObjecttype())
		    {	    
		    case 6:
			bufferpoolname = ((Bufferpool)db2object).getName();		
			break;
			
		    case 12:
			bufferpoolname = NavStringPool.get(100); 
			break;		
		    }	
		}
	    }
	t.x(bufferpoolname);
	return bufferpoolname;
	}
    
    /**
     * Gets the connectionname.
     *@return the connectionname
     */
    public String getConnectionname(){					
	CommonTrace t = new NavTrace(this,"getConnectionname");
	if (!isRunningTestApplet())
	    {
	    if (connectionname == null)		
		{
		switch(getObjecttype())
		    {	    
		    case 5:
			connectionname = ((PMConnection)db2object).getName(); 
			break;
		    case 11:
			// For the folder the pooled label is replaced by the literal "CONNECTIONS", which is
			// what the folder's full name is built from.
			connectionname = NavStringPool.get(126); 
			connectionname = "CONNECTIONS";
			break;
		    case 17: 
			connectionname = partObject.getPMConnection().getName();
			break;
		    default:
			connectionname = null;
		    }
		}
	    }
	t.x(connectionname);
	return connectionname;
	}
    
    /**
     * Gets the dcsconnectionname.
     *@return the dcsconnectionname
     */
    public String getDcsConnectionname()	{					
	CommonTrace t = new NavTrace(this,"getDcsConnectionname");
	if (!isRunningTestApplet())
	    {
	    if (dcsconnectionname == null)		
		{
		// Code 20 gives the DCS connection's name and folder 22 a pooled label; all other codes
		// give null.
		switch(getObjecttype())
		    {	    
		    case 20:
			dcsconnectionname = ((DCSConnection)db2object).getName(); 
			break;
		    case 22:
			dcsconnectionname = NavStringPool.get(127); 
			break;		    
		    default:
			dcsconnectionname = null;
		    }
		}
	    }
	t.x(dcsconnectionname);
	return dcsconnectionname;
	}

    /**
     * Gets the adminConnection.
     *@return the adminConnection
     *@throws SQLException the SQL exception
     *@throws PerfMonException the perf mon exception
     */
    public Connection getAdminConnection() throws SQLException, PerfMonException
	{
	Connection conn = null;
	CommonTrace t = new NavTrace(this,"getAdminConnection");
	if (!isRunningTestApplet())
	    {
	    // In live mode the connection is the attach of the host that owns the object. getAttach
	    // reports failure through the Context, so its SQLException is checked and rethrown here.
	    // Test mode opens an AdminConnection to hostname and portNumber; if that fails it traces
	    // the message and returns null.
	    Context context = new Context(null);
	    switch(getObjecttype())
		{
		case 0:
		    conn =  ((DB2System)db2object).getHost().getAttach(context);  
		    break;
		case 13:
		    conn =  partObject.getInstance().getHost().getAttach(context); 
		    break;
		case 14:
		    conn =  partObject.getDatabase().getHost().getAttach(context);
		    break;
		case 15:
		    conn =  partObject.getTable().getHost().getAttach(context);
		    break;
		case 16:
		    conn =  partObject.getTablespace().getHost().getAttach(context); 
		    break;
		case 17: 
		    conn =  partObject.getPMConnection().getHost().getAttach(context); 
		    break;
		default:
		    conn =  db2object.getHost().getAttach(context);
		}
	    SQLException sqlEx = context.getSQLException();
	    if(sqlEx != null)
		throw sqlEx;  
	    }
	else
	    {
	    try
		{
		conn = new AdminConnection(hostname, portNumber);
		}
	    catch(SQLException e)
		{
		t.write(e.getMessage());
		conn = null;
		}
	    }
	
	t.x();
	return conn;
	}
    
/**
 * Free admin connection.
 *@param conn the conn
 */
public void freeAdminConnection(Connection conn) {
    
    CommonTrace t = new NavTrace(this,"freeAdminConnection");
    
    // The switch mirrors getAdminConnection, so the attach goes back to the host it came from;
    // call this on the same object that obtained conn. In test mode the connection is closed
    // directly and close errors are ignored. Setting conn to null only clears the parameter.
    if (!isRunningTestApplet()) {
	
	switch(getObjecttype()){   
	case 0:
	    ((DB2System)db2object).getHost().freeAttach(conn);
	    break;
	case 13:
	    partObject.getInstance().getHost().freeAttach(conn);
	    break;
	case 14:
	    partObject.getDatabase().getHost().freeAttach(conn);
	    break;	    
	case 15:
	    partObject.getTable().getHost().freeAttach(conn);
	    break;
	case 16:
	    partObject.getTablespace().getHost().freeAttach(conn);
	    break;
	case 17: 
	    partObject.getPMConnection().getHost().freeAttach(conn);
	    break;
	default:
	    db2object.getHost().freeAttach(conn);	    
	}
	
    }
    else if (conn != null){
	try{
	    conn.close();
	}catch(Exception e){}	
	conn = null;
    }
    t.x();
}

/**
 * Gets the monservAttach.
 *@param monserv the monserv
 *@return the monservAttach
 *@throws SQLException the SQL exception
 *@throws PerfMonException the perf mon exception
 */
public Connection getMonservAttach(MonServ monserv) throws SQLException, PerfMonException    {
    CommonTrace t = new NavTrace(this,"getMonservAttach");
    Connection monservattach = null;
    
    // Live mode gets a DAS attach from the object's system, again taking failures from the Context
    // and rethrowing them. monserv is used only in test mode.
    if (!isRunningTestApplet())	    {
	Context context = new Context(null);
	switch(getObjecttype())  {
	case 7:
	    monservattach =  ((Instance)db2object).getSystem().getDASAttach(context); 
	    break;
	case 13:
	    monservattach =  partObject.getInstance().getSystem().getDASAttach(context); 
	    break;
	case 14:
	    monservattach = partObject.getDatabase().getSystem().getDASAttach(context); 
	    break;
	case 15:
	    monservattach =  partObject.getTable().getSystem().getDASAttach(context); 
	    break;
	case 16:
	    monservattach =   partObject.getTablespace().getSystem().getDASAttach(context); 
	    break;
	case 17: 
	    monservattach =  partObject.getPMConnection().getSystem().getDASAttach(context); 
	    break;
	default:
	    monservattach =  db2object.getSystem().getDASAttach(context);  
	}
	SQLException sqlEx = context.getSQLException();
	if(sqlEx != null) {
	    throw sqlEx;  
	}
    }  else  {
	// Test mode takes an admin connection, wraps it with monserv in a new MonservAttach stored in
	// monservattach_object, and drives remote request 60 on it before returning the connection.
	monservattach = getAdminConnection();
	this.monservattach_object = new MonservAttach(monserv, this, monservattach);
	this.monservattach_object.driveRemoteRequest(60);
    }
    t.x();
    return monservattach;
}

/**
 * 	Method freeMonservAttach.
 *@param monserv_attach the monserv_attach
 *@throws SQLException the SQL exception
 *@throws PerfMonException the perf mon exception
 */
public void freeMonservAttach(Connection monserv_attach) throws SQLException, PerfMonException    {
    
    CommonTrace t = new NavTrace(this,"freeMonservAttach");
    // Returns the attach to the system it was taken from. In test mode it drives request 64 on the
    // stored MonservAttach, so getMonservAttach must have run first; otherwise
    // monservattach_object is null and this throws NullPointerException.
    if (!isRunningTestApplet())	    {
	switch(getObjecttype())	    {
	case 13:
	    partObject.getInstance().getSystem().freeDASAttach(monserv_attach);
	    break;
	case 14:
	    partObject.getDatabase().getSystem().freeDASAttach(monserv_attach);
	    break;
	case 15:
	    partObject.getTable().getSystem().freeDASAttach(monserv_attach);
	    break;
	case 16:
	    partObject.getTablespace().getSystem().freeDASAttach(monserv_attach);
	    break;
	case 17: 
	    partObject.getPMConnection().getSystem().freeDASAttach(monserv_attach);
	    break;
	default:
	    db2object.getSystem().freeDASAttach(monserv_attach);
	}
    }  else  {
	this.monservattach_object.driveRemoteRequest(64);
    }
    t.x();
}

}
