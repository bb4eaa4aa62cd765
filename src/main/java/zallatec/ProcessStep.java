/*
 * Models one step of a process as a leaf node for the navigator: it has no children, a fixed set
 * of seven detail columns and three icons, all held in static fields shared by every instance. The
 * constructor records the warehouse and the owning process, and the network model is attached
 * afterwards through setModel. Child and find queries return empty or null results, and
 * replaceRemoveActions swaps generic removal actions for one that removes the step from its
 * process.
 */
package zallatec;

import common.CommonContext;
import common.ContainerColumn;
import common.Remove;
import common.Retryable;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;

/** ProcessStep is a leaf node that represents a step of a process. */

public class ProcessStep extends VWObject {

   Warehouse warehouse;
   Process process;
   ProcessNetworkModel model;

   /**
    * Cached Class objects filled lazily by the detailColumns initializer; they start out null
    * because static fields are null until assigned.
    */
   static Class navObjectClass;
   static Class stringClass;

   /**
    * Seven columns with widths 30, 10, 10, 15, 10, 15 and 70; the first String column loads
    * java.lang.String through classForName and the remaining five reuse the cached stringClass.
    */
   private static NavCatalogColumn[] detailColumns =
   {
      new NavCatalogColumn(DVWStringPool.get(15), navObjectClass != null ?
         navObjectClass : (navObjectClass = classForName("navigator.NavObject")), 30),
      new NavCatalogColumn(DVW1StringPool.get(105), stringClass != null ?
         stringClass : (stringClass = classForName("java.lang.String")), 10),
      new NavCatalogColumn(DVW1StringPool.get(106), stringClass != null ?
         stringClass : (stringClass = classForName("java.lang.String")), 10),
      new NavCatalogColumn(DVW1StringPool.get(107), stringClass != null ?
         stringClass : (stringClass = classForName("java.lang.String")), 15),
      new NavCatalogColumn(DVW1StringPool.get(114), stringClass != null ?
         stringClass : (stringClass = classForName("java.lang.String")), 10),
      new NavCatalogColumn(DVW1StringPool.get(108), stringClass != null ?
         stringClass : (stringClass = classForName("java.lang.String")), 15),
      new NavCatalogColumn(DVW1StringPool.get(109), stringClass != null ?
         stringClass : (stringClass = classForName("java.lang.String")), 70)
   };

   /**
    * One shared slot for filter criteria; the same array is returned to every caller, so a value
    * stored in it is seen by all steps.
    */
   private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

   private static  ImageIcon[] icons = new ImageIcon[3];

   /**
    * Loads the three icons once when the class initializes; getDefaultIcons hands out this same
    * array to every step.
    */
   static
   {
      icons[2] = getIcon("images/nvschm.gif");
      icons[0] = getIcon("images/nvschmf1.gif");
      icons[1] = getIcon("images/nvschmf2.gif");
   }
   
   /**
    Construct a step of a process.
    @param warehouse The warehouse
    @param name The step name
    @param process The process that contains this step
    */

   public ProcessStep(Warehouse warehouse, String name, Process process)
   {
      super(name);

      this.warehouse = warehouse;
      this.process = process;
      // Ties the column count to detailColumns, giving 7 for every step; isContainer false matches
      // isLeaf returning true.
      numberOfColumns = detailColumns.length;
      isContainer = false;
   }

   /**
    * Fills the display data of this object.
    * @param objectArray Returned array of objects; the first element is this object.
    */

   public void getDisplayData(Object[] objectArray)
   {
      // Only the first slot is written; the column renderer gets the step itself, and any other
      // slots keep whatever the caller put there.
      objectArray[0] = this;
   }

   /**
    * Returns the warehouse object.
    * @return The warehouse object.
    */

   public Warehouse getWarehouse()
   {
      return warehouse;
   }

   public String getNameForInfoArea()
   {
      String name = null;

      // A step inside a parent takes the parent's info-area name unchanged; a step with no parent
      // shows its own trimmed name after one leading space, so a name of "  Load " becomes "
      // Load".
      VWObject parent = getParentObject();

      if(parent != null)
         name = parent.getNameForInfoArea();
      else
         name = new StringBuffer(" ").append(getName().trim()).toString();

      return name;
   }



   public ProcessNetworkModel getModel()
   {
      return model;
   }



   public void setModel(ProcessNetworkModel model)
   {
      this.model = model;
   }



   public ContainerColumn[] getDetailColumns()
   {
      return detailColumns;
   }



   public String[] getRelatedObjectKeys()
   {
      return null;
   }



   public CommonContext getRelatedObjects(String property, Vector result)
   {
      return null;
   }



   public CommonContext getChildren(Vector result, NavFilterCriteria criteria,
                                    Retryable resultParent)
   {
      // Returns a fresh result object and leaves the result vector untouched, so a caller always
      // sees zero children.
      return new VWRC();
   }



   public CommonContext findChildren(Vector result, NavFilterCriteria criteria,
                                     Retryable resultParent)
   {
      // The criteria are dropped: a find runs as an unfiltered getChildren, which yields no
      // children.
      return getChildren(result, null, resultParent);
   }

   

   public boolean isLeaf()
   {
      return true;
   }



   public ImageIcon[] getDefaultIcons()
   {
      return icons;
   }



   public String[] getFindObjectTypes()
   {
      return null;
   }



   public NavCatalogColumn[] getFindColumns(String objectType)
   {
      return null;
   }



   public NavFilterCriteria[] getPrevFilterCriteria()
   {
      return prevFilterCriteria;
   }



   public static NavCatalogColumn[] getBestFindColumns(Object obj)
   {
      return null;
   }



   protected void replaceRemoveActions(NavAction[] actions)
   {
      // Each Remove or ModelerDeleteObj entry is replaced in place by its own new
      // RemoveFromProcess labelled from string pool entry 99; null slots and all other actions are
      // left as they are.
      for(int i = 0; i < actions.length; i++)
         if(actions[i] != null && (actions[i] instanceof Remove || actions[i] instanceof ModelerDeleteObj))
            actions[i] = new RemoveFromProcess(DVWStringPool.get(99));
   }


   /**
    * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an unchecked error, so
    * it can be called from static field initializers that cannot handle checked exceptions.
    */
   static Class classForName(String className)
   {
      Class classObj = null;

      try
      {
         classObj = Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }

      return classObj;
   }
}
