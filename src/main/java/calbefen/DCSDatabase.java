/*
 * Models one entry of an instance's DCS database directory as a navigator tree node and supplies
 * its detail columns, icons and plugin identity. The entry's fields are copied at construction or
 * the entry is attached with setDirEntry, and the detail getters read and trim that stored entry,
 * so it must be present before they are called. obtainDetails looks up the instance's directory
 * and keeps the entry whose local name matches. getDCSDatabases turns a whole directory into
 * DCSDatabase objects, while loadChildren gives each database a single DCSConnectionFolder child.
 * A static counter is raised by every constructor and lowered in finalize.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DCSDatabaseDirectory;
import com.ibm.db2.navigator.admin.DCSDatabaseDirectoryEntry;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

public class DCSDatabase extends DB2UDBObject implements SQLCODES, PluginInfoInterface
{
  /**
   * Undoes the constructor's increment of InstanceCounter when the object is finalized; any
   * Throwable from the superclass finalizer is ignored.
   */
  public void finalize()
  {
    InstanceCounter -= 1;
    try
    {
      super.finalize();
    }
    catch (Throwable throwable)
    {
    }
  }

  /**
   * Copies each text field out of the directory entry; the formal name is set to the pooled
   * treeName string, not to any entry field.
   */
  public DCSDatabase(DCSDatabaseDirectoryEntry dcsDatabaseDirectoryEntry, Instance instance)
  {
    NavTrace trace = new NavTrace(this, "DCS Database(DcsDBDirEntry)");
    InstanceCounter += 1;
    setContainer(true);

    /*
     * Store the directory entry.
     */
    this.dcsDatabaseDirectoryEntry = dcsDatabaseDirectoryEntry;
    this.localDcsDBName = this.dcsDatabaseDirectoryEntry.getLocalDcsDBName();
    this.targetDBName = this.dcsDatabaseDirectoryEntry.getTargetDBName();
    this.applRequestor = this.dcsDatabaseDirectoryEntry.getApplRequestor();
    this.parameters = this.dcsDatabaseDirectoryEntry.getParameters();
    this.comment = this.dcsDatabaseDirectoryEntry.getComment();
    this.gwAlias = this.dcsDatabaseDirectoryEntry.getGwAlias();
    this.instance = instance;
    setFormalName(treeName);
    isDefined = true;
    trace.x();
  }
  
  /**
   * Leaves the directory entry null, so the detail getters, which dereference it, can be used only
   * after setDirEntry or a matching lookup supplies one.
   */
  public DCSDatabase(Instance instance, String gwAlias)
  {
  	NavTrace trace = new NavTrace(this, "DCS Database(Instance)");
  	InstanceCounter += 1;
  	this.gwAlias = gwAlias;
  	// Store the instance
  	this.instance = instance;
  	setFormalName(treeName);
  	trace.x();
  }

  public DCSDatabase() {
    NavTrace trace = new NavTrace(this, "DCSDatabase()");
    InstanceCounter += 1;
    setFormalName(treeName);
    setContainer(true);
    trace.x();
  }


  /**
   * Headings follow the same order as the String columns of getDetailColumns.
   */
  public String[] getDetailHeadings()
  {
    String headings[] = new String[5];
    headings[0] = localDCSNameString;
    headings[1] = tgtNameString;
    headings[2] = applReqString;
    headings[3] = parmsString;
    headings[4] = commentString;
    return headings;
  }

  public String[] getDetailStrings()
  {
    String details[] = new String[6];
    details[0] = getName();
    details[1] = getLocalDcsDBName();
    details[2] = getTargetDBName();
    details[3] = getApplRequestor();
    details[4] = getParameters();
    details[5] = getComment();
    return details;
  }

  /**
   * Uses the non-forcing lookup, so it only searches the directory while no entry is stored;
   * gotDetails is set even if no entry matched.
   */
  public void obtainDetails()
  {
    NavTrace trace = new NavTrace(this, "obtainDetails()");
    getDCSDatabaseDirectoryEntry();
    gotDetails = true;
    trace.x();
  }

  public DCSDatabaseDirectoryEntry getDCSDatabaseDirectoryEntry()
  {
    return getDCSDatabaseDirectoryEntry(false);
  }

  /**
   * With flag false, an already stored entry is returned without touching the directory; with flag
   * true, the directory is read from the instance again. Each entry whose trimmed local name
   * equals localDcsDBName, ignoring case, replaces the stored one. If there are duplicates the
   * last match wins, and if nothing matches the previous entry, possibly null, is returned.
   */
  private DCSDatabaseDirectoryEntry getDCSDatabaseDirectoryEntry(boolean flag)
  {
    NavTrace trace = new NavTrace(this, "getDCSDatabaseDirectoryEntry()");

    Context context = new Context();
    if ((dcsDatabaseDirectoryEntry == null) || flag)
    {
      DCSDatabaseDirectory objDcsDatabaseDirectory = getInstance().getDCSDatabaseDirectory(flag, context);
      if (objDcsDatabaseDirectory != null)
      {
    	  for (int i = 0; i < objDcsDatabaseDirectory.numEntries(); i++)
    	  {
    		  // This local shadows the field: a match is stored through this., and the return
    		  // after the block reads the field.
    		  DCSDatabaseDirectoryEntry dcsDatabaseDirectoryEntry;
    		  dcsDatabaseDirectoryEntry = objDcsDatabaseDirectory.getEntry(i);
     		  if (dcsDatabaseDirectoryEntry.getLocalDcsDBName().trim().equalsIgnoreCase(localDcsDBName))
     			  this.dcsDatabaseDirectoryEntry = dcsDatabaseDirectoryEntry;
    	  }	
   	  }
    }
    
    trace.x();
    return dcsDatabaseDirectoryEntry;
  }
  
  /**
   * True only when objAssert equals this database's instance; null or any other object gives
   * false.
   */
  public boolean isParent(DB2UDBObject objAssert)
  {
  	if (objAssert != null)
		if (objAssert.equals(instance)) {
			return true;
		}
	
  	return false;  	
  }
  
  public DB2System getSystem()
  {
    return instance.getSystem();
  }

  public Instance getInstance()
  {
    return instance;
  }

  public Host getHost()
  {
    return instance.getHost();
  }

  public Exception getLastException()
  {
    return lastException;
  }

  /**
   * This getter and those after it read the stored directory entry and trim its text, except
   * getRelease and getGwAlias, which return the entry values unchanged.
   */
  public String getLocalDcsDBName()
  {
    return dcsDatabaseDirectoryEntry.getLocalDcsDBName().trim();
  }

  public String getTargetDBName()
  {
    return dcsDatabaseDirectoryEntry.getTargetDBName().trim();
  }

  public String getApplRequestor()
  {
    return dcsDatabaseDirectoryEntry.getApplRequestor().trim();
  }

  public String getParameters()
  {
    return dcsDatabaseDirectoryEntry.getParameters().trim();
  }

  public String getComment()
  {
    return dcsDatabaseDirectoryEntry.getComment().trim();
  }
  
  public int getRelease()
  {
    return dcsDatabaseDirectoryEntry.getRelease();
  }

  public String getGwAlias()
  {
    return dcsDatabaseDirectoryEntry.getGwAlias();
  }

  /**
   * Reads the gwAlias field, not the directory entry, so setGwAlias changes the displayed name
   * while getGwAlias still reports the entry's value.
   */
  public String getName()
  {
    return gwAlias.trim();
  }

  /**
   * For example, an instance full name of INST and an alias of " DB1 " give "INST - DB1", because
   * getName trims the alias.
   */
  public String getFullName()
  {
    return getInstance().getFullName()+" - "+getName();
  }

  public void setName(String strName)
  {
  	// Intentionally empty; the name comes from the gateway alias.
  }
  
  public DCSDatabase getDCSDatabase()
  {
    return this;
  }
  
  public Database getDatabase()
  {
    return null;
  }

  public void setDatabase(Database strDatabase)
  {
    // Intentionally empty.
  }
  
  public int getLevel()
  {
    return getInstance().getLevel();
  }
  
  public void setDirEntry(DCSDatabaseDirectoryEntry dcsDatabaseDirectoryEntry)
  {
    this.dcsDatabaseDirectoryEntry = dcsDatabaseDirectoryEntry;
  }

  /**
   * Only changes the name used for matching in getDCSDatabaseDirectoryEntry; the detail getters
   * still read the stored entry.
   */
  public void setlocalDcsDBName(String localDcsDBName)
  {
    this.localDcsDBName = localDcsDBName;
  }

  /**
   * The detail getters read the directory entry, not the fields set by this and the following
   * setters.
   */
  public void setTargetDBName(String targetDBName)
  {
    this.targetDBName = targetDBName;
  }

  public void setApplRequestor(String applRequestor)
  {
    this.applRequestor = applRequestor;
  }

  public void setParameters(String parameters)
  {
    this.parameters = parameters;
  }

  public void setComment(String comment)
  {
    this.comment = comment;
  }

  public void setGwAlias(String gwAlias)
  {
    this.gwAlias = gwAlias;
  }

  /**
   * Notifies observers with the string "REPLACE", with setChanged called before the notification
   * and clearChanged after it.
   */
  public void updateDetails()
  {
    NavTrace trace = new NavTrace(this, "updateDetails()");
    setChanged();
    notifyObservers("REPLACE");
    clearChanged();
    trace.x();
  }

  private Instance instance;
  private DCSDatabaseDirectoryEntry dcsDatabaseDirectoryEntry;
  private String localDcsDBName = "";
  private String targetDBName = "";
  private String applRequestor = "";
  private String parameters = "";
  private String comment = "";
  private String gwAlias = "";
  protected int vOfVSize;
  
  public String[] getChildNames()
  {
    return childNames;
  }

  /*
   * Function to obtain the DCSDatabases from the list of DCSDatabase
   * Directory Entries for this Instance
   */
  public GenericObjectVector getDCSDatabases(Instance instance, ColumnSortOrder[]vInSortOrders, boolean flag)
  {
    NavTrace trace = new NavTrace(this, "getDCSDatabases()");
    GenericObjectVector rvObjects = new GenericObjectVector("DCSDatabase", 5);
    if (vInSortOrders != null)
      rvObjects.setColumnSortOrder(vInSortOrders);

    DCSDatabaseDirectory objDcsDatabaseDirectory = instance.getDCSDatabaseDirectory(flag,new Context());
    if (objDcsDatabaseDirectory != null)
    {
      DCSDatabaseDirectoryEntry dcsDatabaseDirectoryEntry = null;
      for (int i = 0; i < objDcsDatabaseDirectory.numEntries(); i++)
      {
        dcsDatabaseDirectoryEntry = objDcsDatabaseDirectory.getEntry(i);
        DCSDatabase dcsDatabase = null;
        dcsDatabase = new DCSDatabase(dcsDatabaseDirectoryEntry, instance);
        rvObjects.addElement(dcsDatabase);
        // Stores the same entry that the constructor has already stored.
        dcsDatabase.setDirEntry(dcsDatabaseDirectoryEntry);
      }
    }
    trace.x();
    return rvObjects;
  }

  public boolean isPrefilterCandidate()
  {
    return false;
  }

  /**
   * Each call creates one new DCSConnectionFolder, labelled from the string pool, as the only
   * child; filterCriteria and retryable are not used. An existing collection is refilled;
   * otherwise one is created and records the DCSConnectionFolder class name.
   */
  public Context loadChildren(NavFilterCriteria filterCriteria,Retryable retryable)
  {
	  Vector dcsDBnames = new Vector();
	  Context rvContext = new Context();;
	  
	  String dcsConn = new String(NavStringPool.get(126));
	  DCSConnectionFolder dcsConnection = new DCSConnectionFolder(dcsConn,this);
	  dcsDBnames.addElement(dcsConnection);
	  
	  if (objCollection != null) {
		  objCollection.setVectorContents(dcsDBnames);
	  }
	  else {
		  objCollection = new GenericObjectCollection(dcsDBnames,rvContext,this);
		  
		  // The class name recorded here is calbefen.DCSConnectionFolder, cached in
		  // dcsDatabaseFolderClass.
		  objCollection.setClassname((dcsDatabaseFolderClass != null ?
				  dcsDatabaseFolderClass : (dcsDatabaseFolderClass = DCSDatabase
						  .loadClass("calbefen.DCSConnectionFolder"))).getName());
	  }

	  return(rvContext);
  }
  public Context loadChildren( NavFilterCriteria filterCriteria)
  {
	  return loadChildren(filterCriteria,null);
  }
  
  /**
   * The state argument only appears in the trace; the icon is chosen by getCurrentIconIndex.
   * Indexes 0 to 2 use common icons, 3 to 6 use loadIcon, and any other index falls back to the
   * same icon as index 6.
   */
  public Icon getIcon(int state)
  {
    NavTrace trace = new NavTrace(this,
    "getIcon("+state+")");
    Icon retVal=null;
    int currIconIndex = getCurrentIconIndex();
    switch(currIconIndex)
    {
      case 0:
        retVal = DB2UDBObjectUI.loadCommonIcon(27);
    	  break;
      case 1:
    	  retVal = DB2UDBObjectUI.loadCommonIcon(29);
    	  break;
      case 2:
    	  retVal = DB2UDBObjectUI.loadCommonIcon(20);
          break;
      case 3:
          retVal = DB2UDBObjectUI.loadIcon(70);
          break;
      case 4:
          retVal = DB2UDBObjectUI.loadIcon(71);
          break;
      case 5:
          retVal = DB2UDBObjectUI.loadIcon(72);
          break;
      case 6:
          retVal = DB2UDBObjectUI.loadIcon(73);
          break;
      default:
    	  retVal = DB2UDBObjectUI.loadIcon(73);
          break;
    }
    trace.x();
    return retVal;
  }

  public boolean isLeaf()
  {
    return false;
  }

  /**
   * Six columns: the object itself, typed as navigator.NavObject, then five String columns.
   * getDisplayData fills its array in this order, so that array needs at least six slots.
   */
  public ContainerColumn[] getDetailColumns()
  {
	ContainerColumn thisColumn[] = new ContainerColumn[6];
	thisColumn[0] = new ContainerColumn(nameString, (navObjectClass != null ? navObjectClass : (navObjectClass = DCSDatabase
					.loadClass("navigator.NavObject"))));
	thisColumn[1] = new ContainerColumn(localDCSNameString, (stringClass != null ? stringClass : (stringClass = DCSDatabase.loadClass("java.lang.String"))));
	thisColumn[2] = new ContainerColumn(tgtNameString, (stringClass != null ? stringClass : (stringClass = DCSDatabase.loadClass("java.lang.String"))));
	thisColumn[3] = new ContainerColumn(applReqString, (stringClass != null ? stringClass : (stringClass = DCSDatabase.loadClass("java.lang.String"))));
	thisColumn[4] = new ContainerColumn(parmsString, (stringClass != null ? stringClass : (stringClass = DCSDatabase.loadClass("java.lang.String"))));
	thisColumn[5] = new ContainerColumn(commentString, (stringClass != null ? stringClass : (stringClass = DCSDatabase.loadClass("java.lang.String"))));
	
    return thisColumn;  
  }

  public void getDisplayData(Object[]data)
  {
    data[0] = this;
    data[1] = getLocalDcsDBName();
    data[2] = getTargetDBName();
    data[3] = getApplRequestor();
    data[4] = getParameters();
    data[5] = getComment();
  }

  public String getObjectType()
  {
    return "DCSDatabase";
  }

  public String getMenuClassName()
  {
    String menuClassName = new String("");
    // Both branches of the conditional call super.getMenuClassName(), so the container state does
    // not change the result.
    menuClassName = isContainer() ? super.getMenuClassName() : super.getMenuClassName();
    return menuClassName;
  }

  /**
   * Plugin object type of this database.
   */
  public int getPluginObjectType() { 
  	return 90; 
  }
  /**
   * Object name used when passing to the plugin menu routines.  
   */
  public String getPluginObjectName() {
  	// Produces the same text as getFullName.
  	return this.getInstance().getFullName() + " - " + this.getName();
  }

  // Loads a class by name for the cached class references
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  private String[] childNames;

  public static final String DATABASE_V5 = "05.00.0000";
  public static final String DATABASE_V502 = "05.02.0000";
  public static final String DATABASE_V6 = "06.01.0000";

  public static final int V5 = 1310720;
  public static final int V502 = 1318912;
  public static final int V6 = 1576960;

  /**
   * These pooled labels are resolved once, when the class is initialized.
   */
  private static final String treeName = NavStringPool.get(127); 
  private static final String nameString = NavStringPool.get(268);
  private static final String localDCSNameString = NavStringPool.get(406);
  private static final String tgtNameString = NavStringPool.get(407);
  private static final String applReqString = NavStringPool.get(615);
  private static final String parmsString = NavStringPool.get(616);
  private static final String commentString = NavStringPool.get(118);

  private static ImageIcon[] icon;
  
  /**
   * Raised by every constructor and lowered by finalize, so it counts objects created but not yet
   * finalized, including DCSDatabaseFolder instances.
   */
  public static int InstanceCounter = 0;

  /**
   * Class objects filled lazily by the conditional expressions in loadChildren and
   * getDetailColumns.
   */
  static Class dcsDatabaseFolderClass;
  static Class navObjectClass;
  static Class stringClass;
  
}
