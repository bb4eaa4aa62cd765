/*
 * Tree node that groups a database's datatype, function, package and procedure folders.
 * loadChildren builds the four folders, makes this object their parent and stores them in
 * objCollection. getChildren, getFolder and refresh call loadChildren first whenever objCollection
 * is null, so the folder fields are filled lazily before use. Class objects needed for column
 * types and the collection's class name are looked up once and cached in static fields.
 */
package calbefen;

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
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;

public class ApplicationObject extends DB2UDBObject implements PluginInfoInterface {
   Database database;
   /**
    * Taken from string pool entry 522, the same entry that getName returns.
    */
   private final String realName = NavStringPool.get(522);
   private static ImageIcon icon[]=null;

   DatatypeFolder datatypeFolder;
   FunctionFolder functionFolder;
   PackageFolder packageFolder;
   ProcedureFolder  procedureFolder;

   public ApplicationObject(Database db)
   {
      super();
      database = db;
      setFormalName(realName);
      setAbstractGroup(true);
   }
   /**
    * Only sets the flag; nothing is fetched, so the method has no further effect.
    */
   public void obtainDetails()
   {
   	if(!gotDetails)
		gotDetails = true;
   }
   /**
    * After the folders exist, each of the four reloads its own children with no filter or retry
    * object; the method always returns true.
    */
   public boolean refresh() {
      if(objCollection == null)
	  	loadChildren(null,null);
      datatypeFolder.loadChildren(null,null);
      functionFolder.loadChildren(null,null);
      packageFolder.loadChildren(null,null);
      procedureFolder.loadChildren(null,null);
	  
	  return true;
   }
   /**
    * Leaves database null until setDatabase is called; until then getFullName and getHost throw
    * NullPointerException.
    */
   public ApplicationObject()
   {
      super();
      setAbstractGroup(true);
      setFormalName(realName);
   }
   public boolean isParent(DB2UDBObject tnord)
   {
      // True only when tnord equals this object's database; a null argument never matches.
      if ( (tnord!=null) && (tnord.equals(getDatabase())) ) return true;
      return false;
   }

   public String getName()
   {
      return NavStringPool.get(522);
   }

   public String getFullName() {
      // Gives the trimmed database full name, a hyphen, then the pool 522 name.
      return new StringBuffer(getDatabase().getFullName().trim()).append("-").append(getName()).toString();
   }

   public Database getDatabase()
   {
      return database;
   }
   public Host getHost()
   {
      return ((getDatabase()).getHost());
   }
   /**
    * No icon array is supplied; getIcon(int) chooses icons by open state.
    */
   public ImageIcon[] getIcons() {
   	return null;
   }
   public void setDatabase(Database db)
   {
      database = db;
   }

   /************************************************************************************/
   /** Obtain the list of children.
    * @param  based   folder (DATATYPES/FUNCTIONS/PACKAGES/PROCEDURES)
    * @param  reload  whether to reload or not
    * @param  pCtx    Context for catching messages/exception
    */

   public GenericObjectVector getChildren(String based, boolean reload,Context pCtx)
   {
      ObjectCollection rc        = null;

      // Ensures the folder fields are non-null before one of them is used; a based value that
      // matches no folder, compared case-insensitively, returns null, and a null based throws
      // NullPointerException.
      if(objCollection == null)
	  	loadChildren(null,null);

      if(based.equalsIgnoreCase("DATATYPES") == true) {
	      rc = datatypeFolder.getChildren(null,null,reload, pCtx);

      } else if(based.equalsIgnoreCase("FUNCTIONS") == true) {
      	rc = functionFolder.getChildren(null,null,reload,pCtx);
      } else if(based.equalsIgnoreCase("PACKAGES") == true) {
      	rc = packageFolder.getChildren(null,null,reload,pCtx);
      } else if(based.equalsIgnoreCase("PROCEDURES") == true) {
         rc = procedureFolder.getChildren(null,null,reload,pCtx);
      }

      return rc;
   }


   /** This method loads the children of this object i.e all the Folders (Datatype Folder,
    *  Function Folder, Package Folder and Procedure Folder).
    *  It also sets the parent of each added Folder
    */
   public Context loadChildren(NavFilterCriteria nfc,Retryable rt) {
      // The filter and retry arguments are ignored; every call creates four new folder objects,
      // replacing the ones held before.
      Vector vect   = new Vector();
      Context pCtx=new Context();

      datatypeFolder =  new DatatypeFolder(getDatabase(),NavStringPool.get(128));
	  datatypeFolder.setParentTreeObject(this);
      vect.addElement(datatypeFolder);

      functionFolder =  new FunctionFolder(NavStringPool.get(107),getDatabase()); //Function Folder
	  functionFolder.setParentTreeObject(this);
      vect.addElement(functionFolder);


      packageFolder =  new PackageFolder(NavStringPool.get(110),getDatabase());
	  packageFolder.setParentTreeObject(this);
      vect.addElement(packageFolder);

      procedureFolder = new ProcedureFolder(NavStringPool.get(125),getDatabase());
	  procedureFolder.setParentTreeObject(this);
      vect.addElement(procedureFolder);

      // On reload the existing collection object is kept and only its contents change; the new
      // Context is used only when the collection is first built.
      if (objCollection != null)
         objCollection.setVectorContents(vect);
      else {
         objCollection = new GenericObjectCollection(vect,pCtx,this);
         // The class is resolved once by name and cached in a static field for later calls.
         objCollection.setClassname( (applicationObjectClass!=null ? applicationObjectClass : (applicationObjectClass=classForName("calbefen.ApplicationObject"))).getName());
      }
      return pCtx;
   }

   public Icon getIcon(int open_flag) {
      NavTrace tr=new NavTrace(this,"getIcon(int)");
	  ImageIcon returnIcon=null;
      // Flag 1 selects common icon 29; 0 and any other value select icon 27.
      switch(open_flag) {
      	case 0: returnIcon=DB2UDBObjectUI.loadCommonIcon(27);
      		    break;
      	case 1: returnIcon=DB2UDBObjectUI.loadCommonIcon(29);
                break;
      	default: returnIcon=DB2UDBObjectUI.loadCommonIcon(27);
      }
      tr.x();
      return returnIcon;
   }
   public boolean isLeaf() {
      return false;
   }

   public ContainerColumn[] getDetailColumns() {
      // One column, headed by pool string 268 and typed NavObject; getDisplayData fills it with
      // this object.
      return new ContainerColumn[] {
         new ContainerColumn(NavStringPool.get(268), (navObjectClass!=null ? navObjectClass : (navObjectClass=classForName("navigator.NavObject")))),
      };
   }
   public void getDisplayData(Object[] display_data) {
      // The caller's array must hold at least one slot.
      display_data[0] = this;
   }
   /**
    * Does nothing; the name is fixed by getName.
    */
   public void setName(String name) {
   }
   /**
    * Plugin type constant 28; the reported name is the database's full name.
    */
   public int getPluginObjectType() {
      return 28;
   }
   public String getPluginObjectName() {
      return getDatabase().getFullName();
   }
   public boolean isPrefilterCandidate() {
      return false;
   }

   /** This method return the child DB2UDBObject based on the string     */
   public DB2UDBObject getFolder(String type) {
      DB2UDBObject dtabl=null;

      if(objCollection == null)
	  	loadChildren(null,null);

      // Matches case-insensitively, singular or plural, so "function" and "FUNCTIONS" both give
      // the function folder; unknown types return null.
      String ltype=type.toUpperCase();
      if(ltype.equals("DATATYPES") || ltype.equals("DATATYPE")) {
      	dtabl=datatypeFolder;
      }
      else if(ltype.equals("FUNCTIONS") || ltype.equals("FUNCTION")) {
      	dtabl=functionFolder;
      }
       else if(ltype.equals("PACKAGES") || ltype.equals("PACKAGE")) {
      	dtabl=packageFolder;
      }
       else if(ltype.equals("PROCEDURES") || ltype.equals("PROCEDURE")) {
      	dtabl=procedureFolder;
      }
      return dtabl;
   }

   public void finalize()
   {
      // Clears the folder references, then runs the superclass finalizer; any Throwable is
      // swallowed.
      try{
	      datatypeFolder=null;
	      functionFolder=null;
	      packageFolder =null;
	      procedureFolder=null;
      	  super.finalize();
      }
	  catch(Throwable th){
	  	return;
	  } 
   }
   static Class navObjectClass = null;
   static Class applicationObjectClass = null;

   static Class classForName(String className) {
      // Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookups
      // inside expressions need no try block.
      try {
         return Class.forName(className);
      }
      catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
