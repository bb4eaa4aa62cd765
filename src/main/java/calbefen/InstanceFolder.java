/*
 * A navigator container node that lists the DB2 instances of one DB2System. loadChildren gets the
 * instances from Instance.getInstances, makes this folder the parent of each one, and keeps them
 * in the inherited objCollection. It creates that collection on the first load and afterwards only
 * replaces its contents. On that first load it starts a node monitor for each partitioned instance
 * when tool setting 11 is "1". isAnyChildASatellite caches its answer in two flags and loads the
 * children itself if nothing has been loaded yet.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginRepository;
import navigator.ToolsSettingsObject;

import perfmon.StartNodeMonitor;

public class InstanceFolder extends Instance
{

   /**
    * The system whose instances are listed. Only the one-argument constructor sets it; with the
    * no-argument constructor it stays null and is passed as null to getInstances.
    */
   DB2System system;

   //both of these will be set during isAnyChildASatellite function call
   private boolean isAnyChildASatellite = false;
   private boolean isAnyChildASatelliteKnown = false;


   /**
    * Returns instance folder icon.
    */
   public Icon getIcon(int size){
     // Size 1 picks common icon 29; size 0 and any other size fall back to icon 27.
     switch(size){
     case 0:
      return DB2UDBObjectUI.loadCommonIcon(27);
     case 1:
      return DB2UDBObjectUI.loadCommonIcon(29);
     default:
      return DB2UDBObjectUI.loadCommonIcon(27);
     }

   }
   /**
    * Creates instance folder.
    */
   public InstanceFolder(DB2System system)
   {
      super(system, NavStringPool.get(109) );
      CommonTrace ct = new NavTrace(this, "InstanceFolder( system )");
      this.system = system;
      setContainer(true);
      ct.x();
   }

   /**
    * Sets only the name and the container flag, so system stays null.
    */
   public InstanceFolder()
   {
      setName( NavStringPool.get(272) );
      setContainer(true);
   }

   public boolean isPrefilterCandidate()
   {
      return false;
   }

   public boolean isLeaf()
   {
      return false;
   }

   public void getDisplayData(Object[] data)
   {
      try
      {
         // The folder fills the single column declared in getDetailColumns. If the array is empty,
         // the ArrayIndexOutOfBoundsException is caught and ignored.
         data[0] = this;
      }
      catch (Exception e)
      {
      }
   }

   public ContainerColumn[] getDetailColumns()
   {
      return new ContainerColumn[]
         {
            new ContainerColumn(NavStringPool.get(268), NavObject.class)
         };
   }

   /**
    * Returns instance objects.
    * @param criteria Criteria for filtering retrieved instances.
    * @param retry attach failed retryer
    * @return contains details
    */
   public Context loadChildren(NavFilterCriteria criteria,  Retryable retry)
   {
      // Public callers always pass forSHARK false, so their first load may start node monitors.
      // The private overload does not use criteria or retry.
      return loadChildren(criteria, retry, false);
   }

   private Context loadChildren(NavFilterCriteria criteria, Retryable retry, boolean forSHARK )
   {
      CommonTrace ct = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");

      Context details = new Context();
      Vector temp = null;
      // details goes to getInstances and is returned to the caller unchanged by this method.
      GenericObjectVector children = Instance.getInstances(system, true, details);

      if( children != null )
      {
         for (int x=0; x < children.size(); x++)
            ( (DB2UDBObject)children.elementAt(x) ).setParentTreeObject(this);
      }

      // Once the collection exists, a reload only swaps its contents and keeps the same object.
      // Monitor start and setClassname therefore run only for the first load.
      if( objCollection != null )
         objCollection.setVectorContents(children.getVectorContents());
      else
      {
         objCollection = new GenericObjectCollection(children.getVectorContents(), details, this);

         //try to start node monitors (if any) only the very first time
         if (! forSHARK )
         {
         temp = children.getVectorContents();
		 int len = temp.size();
		 for (int i=0;i<len;i++)
		 {
			 if (((Instance)temp.elementAt(i)).isPartitioned())
			 {
		         // A monitor starts only for a partitioned instance, and only while tool setting
		         // 11 reads exactly "1".
		         if(ToolsSettingsObject.getToolSetting(11).equals("1"))
         			new StartNodeMonitor( (Instance)temp.elementAt(i));
			 }
		 }
         }

         objCollection.setClassname(Instance.class.getName());
      }

      ct.x();

      return details;
   }

   public NavAction[] getPopupActions()
   {
      return PluginRepository.updateActions(new InstanceAbstractActions(this).makeActions(0), this);
   }


   public void add(JFrame jf)
   {
      new InstanceInfo(system, this, jf, false);
   }

   public boolean refresh()
   {
      CommonTrace ct = new NavTrace(this, "refresh()");

      // Refresh asks the host to reload its systems rather than reloading this folder's children.
      // It returns true in every case.
      getHost().getSystems( true );

      ct.x();

      return true;
   }

  public int getPluginObjectType()
  {
    return 2;
  }

  public String getPluginObjectName()
  {
    return getSystem().getShortName();
  }

   public boolean isAnyChildASatellite()
   {

     CommonTrace ct = new NavTrace(this, "isAnyChildASatellite()");

     // The first call computes the answer and later calls return the cached flag. The flags are
     // never reset, so reloading children does not change the result.
     if (!isAnyChildASatelliteKnown)
     {
       Context details = new Context();

       if (objCollection == null)
         loadChildren(null, null, true);

       if (objCollection.size() > 0)
       {
        // Only the first child is examined. For example, children [non-satellite, satellite] give
        // false.
        if ( ((Instance)objCollection.elementAt(0)).isSatellite() )
           isAnyChildASatellite = true;
       }
       isAnyChildASatelliteKnown = true;
     }

    ct.x( isAnyChildASatellite );
    return (isAnyChildASatellite);
   }


}
