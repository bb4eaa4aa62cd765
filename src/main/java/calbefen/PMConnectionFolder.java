/*
 * Lists a database's monitored connections as a navigator container node. Loading children gets a
 * MonitorController from a PerfMonObserver, starts connection listing once and registers this
 * folder with the monitor service, and on later loads refreshes the monitor snapshot instead. Each
 * listed repository entry yields a PMConnection that is parented to this folder and stored in
 * objCollection, which is created on the first load and reused after that. The popup menu depends
 * on whether the database is partitioned, and refresh simply reloads the children.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginRepository;

import perfmon.MonServ;
import perfmon.MonitorController;
import perfmon.PMDataRepository;
import perfmon.PMObject;
import perfmon.PerfMonException;
import perfmon.PerfMonObserver;

public class PMConnectionFolder extends PMConnection 
{
  /**
   * Only the two-argument constructor sets this, and getPluginObjectName dereferences it, so
   * plugin lookups need an instance built with a database.
   */
  private Database database;
  
  public PMConnectionFolder(String schema, Database database)
  {
    super(schema,database);
    CommonTrace t = new NavTrace (this, "PMConnectionFolder( database )");;
    this.database  = database;   
    setContainer(true);
    t.x();
  }
 
  public PMConnectionFolder() 
  {
    CommonTrace t = new NavTrace (this, "PMConnectionFolder()");;
    // The no-argument form has no database and takes its display name from the string pool.
    setFormalName(NavStringPool.get(106));   
    setContainer(true);
    t.x();
  }

   public boolean isPrefilterCandidate()
    { return false; } 
    
  public boolean isLeaf() { return true; }

  public 
  void getDisplayData(Object _aRowDisplayData[])
  {
      try{
          // The single display cell holds this object itself, matching the one column from
          // getDetailColumns; any exception, such as one from an empty array, is swallowed and the
          // row is left as it was.
          _aRowDisplayData[0] = this;
      } // try end
      catch(Exception e)
      {} // catch end
  } // getDisplayData end

  public 
  ContainerColumn[] getDetailColumns()
  {
      ContainerColumn _columns[] = new ContainerColumn[1];
      // The column class is resolved once, on first use, and cached in a static field so later
      // calls skip Class.forName.
      _columns[0] = new ContainerColumn( NavStringPool.get( 268 ), navObjectClass!=null?navObjectClass:(navObjectClass=classForName("navigator.NavObject")));
      return _columns;
  } // getDetailColumns end
  
   /**
   * Loads the PMConnections for this Database.
   * @param filter filter criteria (ignored)
   */
  public Context loadChildren(NavFilterCriteria filter, Retryable parent)
  {
    CommonTrace t = new NavTrace (this, "loadChildren(criteria-ignored,retry-ignored)");;
    Context context = new Context(parent);
    
    // Passing true means that when listing is already running, the monitor snapshot is refreshed
    // before the list is read.
    getPMConnections(context,true);
         
    t.x();
    return context;
  } 

 public Context getPMConnections(Context context, boolean loadObjects)
  {
     CommonTrace t = new NavTrace (this, "getPMConnections");;
     Vector tmpnew = new Vector();
     PMObject pmObject;
     MonServ monServ;
     
     // The observer may be null, and then mCont stays null and no monitor call is made.
     PerfMonObserver observer = PerfMonObserver.createPerfMonObserver(null);
     
     // This PMObject stands for the folder in every controller call below, so listing,
     // registration and refresh all refer to the same object.
     pmObject = new PMObject(this, 11);
     
     MonitorController mCont = null;
     if (observer != null)
     {
       mCont = observer.getMonitorController(pmObject);
     }
     
     if (mCont!=null)
     {
        // listingConns becomes true only after startListingConns returns without throwing, so a
        // failed start leaves it false and the next load tries again.
        if (!listingConns)
        {
             try 
             {
               mCont.startListingConns(mCont.getDefaultMonitor(5),pmObject);
      			
               listingConns = true;
               mCont.addMonServObserver(this, pmObject);
     	     }
 	
	     catch (SQLException sqle)
	     {
            // The error is shown in the control center, and the method goes on to publish whatever
            // list it has, possibly an empty one.
            PerfMonObserver.displayMessage( sqle, observer.getControlCenter() );
	     }
			 
	     catch (PerfMonException pme)
      	 {
            PerfMonObserver.displayMessage( pme, observer.getControlCenter() );
         } 
     
         }  		
      	     
  	     else
  	     {
          	 if (loadObjects)
  		     {
                monServ = mCont.getMonServ( pmObject.getMonservname() );
                
                // The snapshot refresh runs while this folder is unregistered, and the folder is
                // registered again right after it.
                mCont.deleteMonServObserver(this, pmObject);
                
                monServ.getGetSnapShot().refresh(false); 
                
                mCont.addMonServObserver(this, pmObject);
             }
  	     }
     }/* existen monitor*/
     
     // When listing never started, tmpnew stays empty, so an existing collection is cleared.
     if(listingConns)
     {
        Vector tmpConnectionList = new Vector(20);
        Vector lista = mCont.getListOfConns( mCont.getDefaultMonitor(5), pmObject);
 		
 	    for (int i=0; i<lista.size(); i++)
        {
            // Each entry is a PMDataRepository whose wrapped DB2 object must be a PMConnection, or
            // the cast fails.
            PMConnection conn = (PMConnection)((PMDataRepository)lista.elementAt(i)).getPMObject().getDB2Object();
            tmpnew.addElement(conn);
 		    conn.setParentTreeObject(this);
        } 
     }
     
    if (objCollection != null)
      {
	    // Later loads replace the contents of the existing collection rather than building a new
	    // one.
	    objCollection.setVectorContents(tmpnew, true);
      }
    else
      {
	   objCollection = new GenericObjectCollection(tmpnew, context, this);
	   // The collection's class name comes from the cached PMConnection class.
	   objCollection.setClassname(((pmConnectionClass != null) ? pmConnectionClass : (pmConnectionClass=classForName("calbefen.PMConnection"))).getName());
      }
     
     t.x();
     return context;
  }
  
   public NavAction[] getPopupActions()
  {
     Database dbObject = null;
     NavAction[] popupActions;
     
     // MPP
     if (isPartitioned())
     {
         // Partitioned databases get the action set from PMConnectionMPPAbstractActions, and other
         // databases get PMConnectionAbstractActions; either way the plugin repository may then
         // add items.
         NavActionFactory actionFactory = new PMConnectionMPPAbstractActions();
         popupActions = actionFactory.makeActions(0);
     }
     // SMP
     else
     {
         NavActionFactory actionFactory = new PMConnectionAbstractActions();
         popupActions = actionFactory.makeActions(0);   
     }
     // Check with PluginRepository for additional menu items.
     return PluginRepository.updateActions(popupActions, this);
  }
  
  
   /**
   * Get the icon used to represent this object
   *
   * @param style the icon style; 1 selects the alternate icon
   * @return The icon
   */
  public Icon getIcon(int style)
  {
    // Only style 1 selects icon 29, while style 0 and any other value fall back to icon 27.
    switch (style)
	{
      case 0:
        return DB2UDBObjectUI.loadCommonIcon(27);
      case 1:
        return DB2UDBObjectUI.loadCommonIcon(29);
      default:
        return DB2UDBObjectUI.loadCommonIcon(27);
    }
  }
 
  public boolean refresh()
        {
               CommonTrace t = new NavTrace (this, "refresh()");;
               // Both the filter and the retry parent are null here, and true is returned whatever
               // the load did.
               loadChildren(null, null);
               t.x();
               return true;
        }

  public int getPluginObjectType()
  { return 20; }
  
  public String getPluginObjectName()
  { return database.getFullName(); }
      
   /**
    * A missing class becomes NoClassDefFoundError, which is unchecked, so the caching callers need
    * no try block.
    */
   static Class classForName(String className)
  {
    try 
      {
	return Class.forName(className);
      }
    catch (ClassNotFoundException e)
      {
	throw new NoClassDefFoundError(e.getMessage());
      }
  }
  
   // Class references for "Class.forName" performance.
  private static Class pmConnectionClass;
  private static Class navObjectClass;
}
