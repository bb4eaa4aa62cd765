/*
 * Acts as the tree folder that lists every DCS database of one instance. The three-argument
 * loadChildren reads the instance's DCS database directory through getDCSDatabases. It turns each
 * entry into a non-container DCSDatabase parented to this folder and loads them into the object
 * collection, creating it on first use. refresh and getPluginObjectName use the instance held in
 * this class's own field, which the constructor sets.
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

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

public class DCSDatabaseFolder extends DCSDatabase
{

  /**
   * The instance is stored again here because the superclass field is private; gw becomes the
   * superclass alias, which getName returns.
   */
  public DCSDatabaseFolder(Instance instance, String gw) {
    super(instance,gw);
    NavTrace trace = new NavTrace(this,
		"DCSDatabaseFolder( instance )");
	    // Store the instance
	    this.instance = instance;
	    setContainer(true);
	    trace.x();
  }
  
  public boolean isPrefilterCandidate()
  {
    return false;
  }
  
  public boolean isLeaf()
  {
    return false;
  }

  /**
   * Writes only the object itself, unlike the six values of the superclass; any exception, such as
   * one from an empty array, is ignored.
   */
  public void getDisplayData(Object[]data)
  {
    try{
      data[0] = this;
    }catch(Exception e){
    }
  }

  public ContainerColumn[] getDetailColumns()
  {
    ContainerColumn tmpColumn[] = new ContainerColumn[1];
    tmpColumn[0] = new ContainerColumn(NavStringPool.get(268), (navObjectClass != null ? navObjectClass : (navObjectClass = DCSDatabaseFolder.loadClass("navigator.NavObject"))));
    return(tmpColumn);
  }
  
  // This loadChildren loads all of the dcsDB objects
  public void loadChildren(NavFilterCriteria filterCriteria,Retryable retryable, Context context)
  {
    NavTrace trace = new NavTrace(this,
      "getChildren(criteria-ignored,retry-ignored, context)");

    // Get the corresponding objects
    GenericObjectVector dcsDatabases = getDCSDatabases(null,true,context);
    
    // Get the children as a Vector
    Vector dcsDatabasesV = dcsDatabases.getVectorContents();

    navigator.NavObject abstractNavObject;
    int numDcsDBs = dcsDatabasesV.size();
    for (int i = 0; i < numDcsDBs; i++)
    {
      // Each child is switched from container to non-container, and its parent is set explicitly
      // to this folder.
      abstractNavObject = (DCSDatabase)dcsDatabasesV.elementAt(i);
      ((DCSDatabase) abstractNavObject).setContainer(false);
      
      // Set the parent explicitly
  	  ((DB2UDBObjectUI)abstractNavObject).setParentTreeObject(this);
    }
    // An existing collection is refilled; otherwise a new one records the DCSDatabase class name,
    // loaded once and cached in dcsDatabaseClass.
    if (objCollection != null) {
      objCollection.setVectorContents(dcsDatabasesV);
    } else {
      objCollection = new GenericObjectCollection(dcsDatabasesV,context,this);
      objCollection.setClassname((dcsDatabaseClass != null ?
              dcsDatabaseClass : (dcsDatabaseClass = DCSDatabaseFolder
              .loadClass("calbefen.DCSDatabase"))).getName());
    }  
    trace.x();

  } //END of loadChildren

  private Instance instance;
  static Class dcsDatabaseClass;

  /**
   * Builds DCSDatabase objects from the instance's DCS database directory
   */
  public GenericObjectVector getDCSDatabases(ColumnSortOrder []vInSortOrders,boolean flag, Context objContext)
  {
    NavTrace trace = new NavTrace(this,
      "getDCSDatabases()");
    GenericObjectVector rvObjects = new GenericObjectVector("DCSDatabase",5);
    if (vInSortOrders != null)
      rvObjects.setColumnSortOrder(vInSortOrders);

    DCSDatabaseDirectory tmpDirectory = instance.getDCSDatabaseDirectory(flag,objContext);
    if (tmpDirectory != null)
    {
      DCSDatabaseDirectoryEntry tmp = null;
      for (int i=0; i< tmpDirectory.numEntries(); i++)
      {
        tmp = tmpDirectory.getEntry(i);
        DCSDatabase obj = null;
        obj = new DCSDatabase(tmp,instance);
        rvObjects.addElement(obj);
        obj.setDirEntry(tmp);
      }
    }
    trace.x();
    return rvObjects;
  }

  /**
   * Unlike the superclass, the icon follows the state argument: state 1 picks common icon 29, and
   * every other state picks the same icon as state 0.
   */
  public Icon getIcon(int state)
  {
    NavTrace trace = new NavTrace(this,
    "getIcon("+state+")");
    Icon retVal=null;
    switch(state)
    {
      case 0:
        retVal = DB2UDBObjectUI.loadCommonIcon(27);
    	break;
      case 1:
    	  retVal = DB2UDBObjectUI.loadCommonIcon(29);
    	break;
      default:
    	  retVal = DB2UDBObjectUI.loadCommonIcon(27);
    }
    trace.x();
    return retVal;
  }
  
  /**
   * Reads the directory again into a new vector, which is not stored, and always returns true.
   */
  public boolean refresh() {
  	NavTrace trace = new NavTrace(this, "refresh()");
  	getDCSDatabases(null,true, new Context());
  	trace.x();
  	return true;
  }

  /**
   * Plugin object type of this folder.
   */
  public int getPluginObjectType() { 
  	return 89; 
  }
  /**
   * Object name used when passing to the plugin menu routines.  
   */
  public String getPluginObjectName() {
  	return this.instance.getFullName();
  }
  
  static Class navObjectClass;

  // Loads a class by name for the cached class references
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
  
}
