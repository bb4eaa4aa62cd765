/*
 * Presents a tree folder whose children are the DCS connections that the performance monitor
 * reports for one DCS database. Both loadChildren and refresh go through getDCSConnections. On its
 * first run, that method starts a listing on the default monitor and subscribes this folder as an
 * observer; on later runs with retry set, it refreshes the monitor snapshot instead. Each listed
 * repository entry yields a DCSConnection whose parent is set to this folder, and the resulting
 * vector is pushed into the object collection, which is created on first use.
 */
package calbefen;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

import perfmon.MonServ;
import perfmon.MonitorController;
import perfmon.PMDataRepository;
import perfmon.PMObject;
import perfmon.PerfMonException;
import perfmon.PerfMonObserver;

public class DCSConnectionFolder extends DCSConnection
{
  private DCSDatabase database;

  /**
   * Keeps the owning database so that getPluginObjectName can build its name from it; the
   * no-argument constructor leaves this field null.
   */
  public DCSConnectionFolder(String parTreeName, DCSDatabase database)
  {
  	super(parTreeName,database);
    	NavTrace trace = new NavTrace(this,
		"DCSConnectionFolder( database )");
    	this.database = database;
    	setContainer(true);
    	trace.x();
  }
  
  public DCSConnectionFolder() 
  {
  	NavTrace trace = new NavTrace(this,
		"DCSConnectionFolder()");
	setFormalName(NavStringPool.get(106)); 
  	setContainer(true);	
  	trace.x();
  }
	
  public boolean isPrefilterCandidate()
  {
    return false;
  }
  
  /**
   * Reports a leaf even though both constructors mark the folder as a container.
   */
  public boolean isLeaf()
  {
    return  true;
  }

  /**
   * Any exception, such as one from a null or empty array, is swallowed, leaving data untouched.
   */
  public void getDisplayData(Object[]data)
  {
    try{
      data[0] = this;
    }catch(Exception e){
    }
  }

  /**
   * Builds a single column headed by pooled string 268 and typed as navigator.NavObject; the Class
   * is loaded once and cached in navObjectClass.
   */
  public ContainerColumn[] getDetailColumns()
  {
    ContainerColumn tmpColumn[] = new ContainerColumn[1];
    tmpColumn[0] = new ContainerColumn(NavStringPool.get(268), (navObjectClass != null ? navObjectClass : (navObjectClass = DCSConnectionFolder.loadClass("navigator.NavObject"))));
    return(tmpColumn);
  }
  
  // Loads the DCS connections as children of this folder
  public Context loadChildren(NavFilterCriteria filterCriteria,Retryable caller)
  {
    NavTrace trace = new NavTrace(this, "loadChildren(NavFilterCriteria, Retryable)");
    Context context = new Context(caller);
    getDCSConnections( context, true);
    trace.x();
    return context;
  }
  
  public Context getDCSConnections(Context context, boolean retry) {
	  NavTrace trace = new NavTrace(this, "getDCSConnections() - ");
		
	  MonServ mService = null;
	  Vector dcsConns = new Vector();
 
	  PerfMonObserver pmObserver = PerfMonObserver.createPerfMonObserver(null);

	  // This PMObject with type 22 identifies the listing request; the same object is used to
	  // start the listing, register the observer and fetch the list.
	  PMObject listingPMObject = new PMObject(this,22);
	  MonitorController monController = null;
	  if( pmObserver!=null ){
		   monController = pmObserver.getMonitorController(listingPMObject);
	  }
	
	  // listingDcsConns is set only after startListingDCSConns returns normally, so a start that
	  // threw is attempted again on the next call.
	  if( monController!=null ){
		  if( !listingDcsConns ){
			  try{
				  monController.startListingDCSConns(monController.getDefaultMonitor(8),listingPMObject);
				  listingDcsConns = true;
				  // Now connect the obj up as an observer to get the callback
				  monController.addMonServObserver(this,listingPMObject);
			  }catch(SQLException sqle){
				  PerfMonObserver.displayMessage(sqle, pmObserver.getControlCenter());
			  }catch(PerfMonException pme){
				  PerfMonObserver.displayMessage(pme, pmObserver.getControlCenter());				  
			  }
			  
		  } else if( retry ) {
			  mService = monController.getMonServ(listingPMObject.getMonservname());
			  monController.deleteMonServObserver(this,listingPMObject);
			  mService.getGetSnapShot().refresh(false);
			  monController.addMonServObserver(this,listingPMObject);
		  }	  
	  }
	    
	  if( monController!=null ){
		  pmConnsV = monController.getListOfDCSConns(monController.getDefaultMonitor(8),listingPMObject);
	  }
 	  // The monController check in the loop condition skips the loop when no controller was
 	  // obtained, so dcsConns stays empty and the collection is filled with an empty vector.
 	  for (int iter=0; monController != null && iter < pmConnsV.size(); iter++){
 		  DB2UDBObjectUI db2UDBObject = (DCSConnection)((PMDataRepository)pmConnsV.elementAt(iter)).getPMObject().getDB2Object();
 		  /*
 		   * Identify the child to the parent.
 		   */
 		  dcsConns.addElement(db2UDBObject);

 		  /*
 		   * Identify the parent relative to the child.
 		   */
 		  db2UDBObject.setParentTreeObject(this);
 	  }

    // An existing collection is refilled in place; otherwise a new one is created and records the
    // DCSConnection class name, loaded once and cached in dcsConnectionClass.
    if (objCollection != null) {
      objCollection.setVectorContents(dcsConns,true);
    }
    else {
      objCollection = new GenericObjectCollection(dcsConns,context,this);
      objCollection.setClassname((dcsConnectionClass != null ?
          dcsConnectionClass : (dcsConnectionClass = DCSConnectionFolder
          .loadClass("calbefen.DCSConnection"))).getName());
    }	

    trace.x();
    return context;
  }
  
  static Class navObjectClass;
  static Class dcsConnectionClass;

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
   * Calls loadChildren with no filter or caller, which reaches getDCSConnections with retry true;
   * it always returns true.
   */
  public boolean refresh() {
  	NavTrace trace = new NavTrace(this, "refresh()");
  	loadChildren( null, null);
  	trace.x();
  	return true;
  }

  /**
   * Plugin object type of this folder.
   */
  public int getPluginObjectType() { 
  	return 20; 
  }
  /**
   * Object name used when passing to the plugin menu routines.  
   */
  public String getPluginObjectName() {
  	return this.database.getFullName();
  }
  
  // Loads a class by name for the cached class references
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
  
}
