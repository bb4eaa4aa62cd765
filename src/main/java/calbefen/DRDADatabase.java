package calbefen;

import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;

import common.Context;
import common.GenericObjectVector;
import common.Retryable;

import java.util.Vector;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectCollection;

import repl.ReplicationSourceFolder;
import repl.ReplicationSubscriptionFolder;

/**
 * <code>DRDADatabase</code> represents a DRDA database.
 * It contains the tables, replication sources and replication
 * subscriptions folders. When used as a container it offers the
 * actions of a database folder.
 */
class DRDADatabase extends Database
{
   /**
    * The three child folders are created only by loadChildren and stay null until it has run.
    */
   private DRDATableFolder             tableFolder;
   private ReplicationSourceFolder                sourceFolder;
   private ReplicationSubscriptionFolder	 subscriptionFolder;

   /**
    * Class object of DRDADatabaseFolder, resolved on first use and then reused by every instance.
    */
   static Class databaseFolderClass;

   /**
    * <code>DRDADatabase</code> constructor takes two args
    *
    * @param dirEntry a <code>DatabaseDirectoryEntry</code> value
    * @param instance an <code>Instance</code> value
    */
   public DRDADatabase( DatabaseDirectoryEntry dirEntry, Instance instance)
   {
      super(dirEntry, instance);
   }

   /**
    * <code>DRDADatabase</code> constructor taking two parms.
    *
    * @param instance an <code>Instance</code> value
    * @param dbLabel a <code>String</code> value
    */
   public DRDADatabase( Instance instance, String dbLabel)
   {
      super(instance, dbLabel);
   }

   /**
    * Instances built this way are containers, so getPopupActions offers only the add-database
    * action.
    */
   public DRDADatabase()
   {
      super();

      setContainer(true);
   }

   /**
    * <code>getChildren</code> method loads the list of objects which
    * belong to the requested child folder.
    *
    * @param folderName a <code>String</code> value
    * @param refresh A boolean that indicates if we need to collect information.
    * @param context A context associated with the data load.
    * @return a <code>GenericObjectVector</code>
    */
   public GenericObjectVector getChildren(String folderName, boolean refresh, Context context)
   {
      // Folder names match without regard to case. Any other name returns null.
      ObjectCollection children = null;

      // if children aren't already loaded, load them
      if (objCollection == null) {loadChildren(null, null);}

      if (folderName.equalsIgnoreCase("DRDATABLES"))
      {

	  // The filter arguments are always null; refresh and context are passed through unchanged.
	  children = tableFolder.getChildren(null, null, refresh, context);
      }
      else if (folderName.equalsIgnoreCase("REPLICATIONSOURCES"))
      {

	  children = sourceFolder.getChildren(null, null, refresh,
						   context);
      }
      else if (folderName.equalsIgnoreCase("REPLICATIONSUBSCRIPTIONS"))
      {

	  children = subscriptionFolder.getChildren(null, null, refresh,
							 context);
      }

      return children;
   }

   /**
    * <code>loadChildren</code> method loads the database child folders.
    *
    * @param filterCriteria A <code>NavFilterCriteria</code> object, ignored here.
    * @param retry A <code>Retryable</code> object, ignored here.
    * @return a <code>Context</code>
    */
   public Context loadChildren(NavFilterCriteria filterCriteria, Retryable retry)
   {
      // Both arguments are ignored. Every call builds new folder objects, so folders and children
      // loaded earlier are dropped.
      Vector theVector = new Vector();
      Context context = new Context();

      // create SubFolders
      tableFolder = new DRDATableFolder(this, "Tables");
      theVector.addElement(tableFolder);
      sourceFolder =  new ReplicationSourceFolder(this, "Replication Sources");
      theVector.addElement(sourceFolder);

      subscriptionFolder = new
      ReplicationSubscriptionFolder(this, "Replication Subscriptions");
      theVector.addElement(subscriptionFolder);
      // An existing collection is refilled rather than replaced, so holders of that object see the
      // new folders.
      if (objCollection != null)
      // the collection already exists, just replace its contents
         objCollection.setVectorContents(theVector);
      else
      {
         objCollection = new GenericObjectCollection(theVector, context, this);
	 // The class name is set only when the collection is first created.
	 objCollection.setClassname((databaseFolderClass != null ?
				     databaseFolderClass :
				     (databaseFolderClass = DRDADatabaseFolder.class) ).getName());
      }
      return context;
   }

   /**
    * <code>isLeaf</code> returns a <code>boolean</code> value which
    * is always false, a DRDA database is never a leaf.
    *
    * @return a <code>boolean</code> value
    */
   public boolean isLeaf()
   {
      return false;
   }

   /**
    * <code>getPopupActions</code> method
    *
    * @return a <code>NavAction[]</code> value
    */
   public NavAction[] getPopupActions()
   {
      NavTrace trace = new NavTrace(this, "getPopupActions()");
      NavAction[] ret = null;
      // The container flag alone selects which action factory is used.
      if (isContainer())
         ret = (new DRDADatabaseAbstractActions()).makeActions(0);
      else
         ret = (new DRDADatabaseActions()).makeActions(0);
      trace.x();
      return ret;
   }

       /**
        * Drops the folder references before the superclass finalizer runs. Any Throwable is
        * swallowed, so finalization never propagates an error.
        */
       public void finalize(){
	   try{
	       tableFolder = null;
	       sourceFolder = null;
	       subscriptionFolder = null;
	       super.finalize();}
	   catch(Throwable e){}
       }
 
}
