package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.Retryable;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavTrace;

/** This class represents the folder entry in one navigator variation -
    it can be subclassed based on
    1. object content of the folder
    2. whether the folder can be user defined ie. the subclass is itself
       defined at the run-time OR
    3. whether any action can be performed on the folder => what you
       do with a folder container
**/
public abstract class Folder extends DB2UDBObject
{
   // parent object of the folder in the navigator tree
   protected DB2UDBObject parentObject;
   
   // context menu for the folder
   protected NavAction[] actions;
   
   // name of the folder - unless user defined, is usually set in the constructor
   private String name;
   
   // folder icon indexes
   protected static final int CLOSE_FOLDER = 0;
   /**
    * Each open index is its closed index plus 1, filter adds 2 and failure adds 4, e.g.
    * OPEN_FAILURE_FILTER_FOLDER = 1 + 2 + 4 = 7; the icon array length of 8 depends on this.
    */
   protected static final int OPEN_FOLDER = 1;
   protected static final int CLOSE_FILTER_FOLDER = 2;
   protected static final int OPEN_FILTER_FOLDER = 3;
   protected static final int CLOSE_FAILURE_FOLDER = 4;
   protected static final int OPEN_FAILURE_FOLDER = 5;
   protected static final int CLOSE_FAILURE_FILTER_FOLDER = 6;
   protected static final int OPEN_FAILURE_FILTER_FOLDER = 7;

   // icons for the folder
   protected static ImageIcon[] icon = new ImageIcon[8];

   static
   {
      // The plain and filter icons come from loadCommonIcon and the failure icons from loadIcon,
      // so their numbers belong to different sets.
      icon[CLOSE_FOLDER] = DB2UDBObjectUI.loadCommonIcon(27);
      icon[OPEN_FOLDER] = DB2UDBObjectUI.loadCommonIcon(29);
      icon[CLOSE_FILTER_FOLDER] = DB2UDBObjectUI.loadCommonIcon(28);
      icon[OPEN_FILTER_FOLDER] = DB2UDBObjectUI.loadCommonIcon(30);
      // The failure icons are loaded here but getIcon never returns them; only subclasses can.
      icon[CLOSE_FAILURE_FOLDER] = DB2UDBObjectUI.loadIcon(170);
      icon[OPEN_FAILURE_FOLDER] = DB2UDBObjectUI.loadIcon(172);
      icon[CLOSE_FAILURE_FILTER_FOLDER] = DB2UDBObjectUI.loadIcon(171);
      icon[OPEN_FAILURE_FILTER_FOLDER] = DB2UDBObjectUI.loadIcon(173);
   }

   /** finalize method of the class - to free up resources;
   **/
   public void finalize()
   {
      // References are cleared before super.finalize(), and any Throwable it raises is swallowed
      // so it never leaves finalize.
      parentObject = null;
      name = null;
      actions = null;

      try
         {
            super.finalize();
         }
      catch(Throwable t){}
   }

   // folder constructor
   public Folder(DB2UDBObject parentObject, String name)
   {
      super();
      
      // The trace opened here is closed by trace.x() once the fields are set.
      CommonTrace trace = new NavTrace(this, name);

      this.parentObject = parentObject;
      this.name = name;
      // Every folder is marked as a container, whatever its subclass.
      setContainer(true);

      trace.x();
   }

   /** Method to define the actions on a folder
       @return the actions
   **/
   public NavAction[] getPopupActions()
   {
      // This may be null if a subclass never assigns actions.
      return actions;
   }

   /** Method to set the name of object;
       @param name - to be set;
   **/
   public void setName(String name)
   {
      this.name = name;
   }

   /** Method to return the name of the object entity;
       @return the name
   **/
   public String getName()
   {
      return name;
   }

   /** Method to return the full name of the folder;
       @return the name
   **/
   public String getFullName()
   {
      // folder full name is built up of parentFullName - childName
      return new StringBuffer(String.valueOf(parentObject.getFullName())).append(" - ").append(name).toString();
   }
      
   /** Method to return the icon for the folder
       @param status - if object status is being requested OR just object icon
       @return the icon
   **/
   public Icon getIcon(int status)
   {
      // return the icons based on wether the status is requested and if
      // the container is filtered
      if ( status == 0 )
         {
            // Status 0 picks the closed icon and any other status the open one; the filter variant
            // is used only when isPrefiltered() is true.
            if ( isPrefiltered() )
               return icon[CLOSE_FILTER_FOLDER];
            else
               return icon[CLOSE_FOLDER];
         }
      else
         {
            if ( isPrefiltered() )
               return icon[OPEN_FILTER_FOLDER];
            else
               return icon[OPEN_FOLDER];
         }
   }

   /** Method to set the database of the current object; this is a NO-OP
       because folder does not reside on top of a database;
       @param database - new database to be set;
   **/
   public void setDatabase(Database database)
   {
   }

   /** Method to return the database which this navigation object resides
       on top of (or useful for some reason); this method being no-op because
       the folder does not reside on top of a database
       @return null
   **/
   public Database getDatabase()
   {
      // Callers must allow for a null database on any folder.
      return null;
   }

   /** Method to specify if this object allows children beneath it;
       @return true - because no children for folder
   **/
   public boolean isLeaf()
   {
      return true;
   }

   /** Method to fetch the details of the object being represented;
       this is a NO-OP because there is no meaningful details to be obtained
       for the folder object
   **/
   public void obtainDetails()
   {
      // the folder does not have any meaningful details
      // to be obtained so we set the flag to true
      gotDetails = true;
   }
   
   /** Method to determine if the object passed is the parent;
       @param navObj - object of the object whose parent is being checked;
       @return true if parent else false;
  **/
  public boolean isParent(DB2UDBObject navObj)
  {
     // A null argument gives false; otherwise the argument's own equals decides the match against
     // parentObject.
     if ( navObj != null && navObj.equals(parentObject) )
        return true;
     else
        return false;
  }

   /** Method to load the children (details) from the catalog;
       @param filterCriteria - filters for the children objects;
       @param ignoreClass - to stop the object loading if not the current one;
       @return the children;
    **/
    public Context loadChildren(NavFilterCriteria filterCriteria, Retryable ignoreClass)
    {
      // we do not have any children to load for Folder, 
      // so we simply return with null context
      return null;
    }
}
