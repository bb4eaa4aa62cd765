package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.Retryable;

import java.lang.reflect.Constructor;
import java.util.Vector;

import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.ObjectCollection;

/**
 * VW specific implementation of ObjectCollection.
 * The VW implementation provides a mechanism for filtering.
 */
public class ObjectCollection_VW extends ObjectCollection implements LocateInterfaceVW 
{
	/**
	 * Holds a reference to the warehouse in which all the 
	 * objects exist.
	 */
	Warehouse warehouse;

	/**
	 * Sets the parent of the objects in this collection. This is not
	 * necessarily the same as the parent of this collection, but
	 * it can be. This object is passed to the makeObject() method.
	 */
	protected VWObject parentObject;

	/**
	 * The scope of the objects in this collection.
	 */
	protected Object scope;

	/**
	 * ObjectCollection constructor.
	 * @param collectionName The name of this collection.
	 * @param warehouse The warehouse in which the objects exist.
	 * @param classname The classname of the objects this collection
	 *					will contain (e.g. "zallatec.User")
	 * @param isLeaf Whether this collection is a leaf.
	 */
	public ObjectCollection_VW (String collectionName, Warehouse warehouse, String classname, boolean isLeaf)
	{
        // createObjectWithWarehouse later loads this classname through getClassName. It must
        // therefore name a class with a public (Warehouse, String) constructor.
        super (collectionName, classname);

		CommonTrace t = new NavTrace (this,"constructor");
		t.write ("  collectionName="+collectionName);
		t.write ("  warehouse="+warehouse);
		t.write ("  classname="+classname);
		t.write ("  isLeaf="+isLeaf);
		this.warehouse = warehouse;
		this.setLeaf(isLeaf);
		t.x();
	}

	/**
	 * ObjectCollection constructor.
	 * @param collectionName The name of this collection.
	 * @param warehouse The warehouse, also used as the prototype.
	 * @param isLeaf Whether this collection is a leaf.
	 */
	public ObjectCollection_VW (String collectionName, Warehouse warehouse, boolean isLeaf)
	{
		// we need to call the base constructor, but the class is not 
		// yet known. pass in null and call setPrototype later.
        super (collectionName, null);

		CommonTrace t = new NavTrace (this,"constructor");
		t.write ("  collectionName="+collectionName);
		t.write ("  warehouse="+warehouse);
		t.write ("  isLeaf="+isLeaf);
		this.warehouse = warehouse;

		// now that we have warehouse, we can set the prototype
		this.setPrototype (warehouse);
		this.setLeaf(isLeaf);
		t.x();
	}


	/**
	 * ObjectCollection constructor. Needed for cloning.
	 */
	protected ObjectCollection_VW (Vector objects, CommonContext context, NavTreeObject parentElement)
	{
		// This constructor leaves warehouse, parentObject and scope null.
		super(objects, context, parentElement);
	}



   /**
    * Gets the warehouse for this collection.
    */
   public Warehouse getWarehouse()
   {
      return warehouse;
   }

   /**
    * Sets the warehouse for this collection.
    */
   public void setWarehouse(Warehouse warehouse)
   {
      this.warehouse = warehouse;
   }

   /**
    * Gets the parent object used by the child objects found 
    * in the collection.
    * 
    */
   public VWObject getParentObject()
   {
      return parentObject;
   }

   /**
    * Sets the parent object that will be passed to the objects found in 
    * the collection when they are created.
    */
   public void setParentObject(VWObject parent)
   {
      parentObject = parent;
   }



	/**
	 * This is overriden by subclasses to create other objects
	 * dynamically. The class referred to by classname is loaded
	 * and this method is called. This allows you to custom create
	 * the object.
	 */
	public synchronized NavTreeObject makeObject()
	{
		CommonTrace t = new NavTrace (this,"makeObject");
		VWObject obj = null;
		try
		{
			// Any failure in reflection or construction is printed and swallowed. makeObject then
			// returns null, so callers must check for it.
			obj = createObjectWithWarehouse();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		t.x();
		return obj;
	}

	/**
	 * This creates an object whose constructor takes the warehouse
	 * and the name of this collection.
	 *
	 * @exception Exception If any exception occurs.
	 */
	protected VWObject createObjectWithWarehouse()
		throws Exception
	{
		CommonTrace t = new NavTrace (this,"createObjectWithWarehouse");
		Class c = Class.forName (getClassName());
		Object [] parameters = new Object [2];
		// getConstructor finds only a public constructor with exactly these parameter types. For
		// example, "zallatec.User" needs User(Warehouse, String).
		Class[] classes = { Class.forName ("zallatec.Warehouse") , Class.forName ("java.lang.String") };
		Constructor cont = c.getConstructor(classes);
        parameters[0] = warehouse;
        // The second argument is this collection's name, not a name for the new object.
        parameters[1] = getName ();

		// A constructed object that is not a VWObject throws ClassCastException, which makeObject
		// turns into a null result.
		VWObject obj = (VWObject) cont.newInstance (parameters);
		// The new object takes this collection's parent object, custom value and scope, and is
		// marked as a container.
		obj.setParentObject(parentObject);
		obj.setContainer(true);
		obj.setCustom (custom);
		obj.setScope(scope);
		t.x();

		return obj;
	}





	/**
	 * Fills the collection with objects that match the filtercriteria.
	 * Overriden from base class to put this filter criteria.
	 * @param filterCriteria An object containing criteria for the objects 
	 *						to be contained in this collection.
	 * @param retry Used only when a search limit is exceeded.
	 * @return The collection object this method was called on.
	 */
	public ObjectCollection_VW findChildren (NavFilterCriteria filterCriteria, Retryable retry)
	{
		// do search here
		ObjectCollection collection = ((LocateInterfaceVW)this.getPrototype()).findChildren (filterCriteria, retry);
		// The prototype must implement LocateInterfaceVW. Its result replaces both the contents
		// and the context of this collection, and this same collection is returned.
		setVectorContents(collection.getObjects());
		this.context = collection.getContext();
		return this;
	}






   /**
	* Retuns the scope for this object.
	*/
   public Object getScope()
   {
	  return scope;
   }

   /**
	* Sets the scope
	*/
   public void setScope(Object newVal)
   {
	  this.scope = newVal;
   }



   /**
	* Gets the popup actions for this object collection.
	*/
   public NavAction[] getPopupActions()
   {
	  // Some cases drop the first two actions: user access is off under a source or target, or
	  // users and groups are shown to a non IS administrator. For example, five actions become
	  // three, those at index 2 to 4. Under a source or target with exactly one action, that
	  // action is kept; with none, null is returned.
	  NavAction[] compActions = super.getPopupActions();
	  String s = this.getClassName();

	  // if we are in the source or target folders, check if the user access
	  //  feature inside the parent object is set to true or not  and if false
	  //  throw away the actions that allow additions to the source or target.
	  if (this.parentObject instanceof Source)
	  {
		 Source p = new Source(warehouse, "");

		 if(! (((Source)parentObject).getUserAccess()) )
		 {
			NavAction[] retActions=null;
			int total = compActions.length;
			if( total > 1)
			{
			   retActions = new NavAction[total-2];
			   for(int i=2; i<total; i++)
			   {
				  retActions[i-2] = compActions[i];
			   }
			}
			else if( total > 0)
			{
			   retActions = new NavAction[1];
			   retActions[0] = compActions[0];
			}
			return retActions;
		 }
	  }
	  else if (this.parentObject instanceof Target)
	  {
		 Target p = new Target(warehouse, "");

		 if(! (((Target)parentObject).getUserAccess()) )
		 {
			NavAction[] retActions=null;
			int total = compActions.length;
			if( total > 1)
			{
			   retActions = new NavAction[total-2];
			   for(int i=2; i<total; i++)
			   {
				  retActions[i-2] = compActions[i];
			   }
			}
			else if( total > 0)
			{
			   retActions = new NavAction[1];
			   retActions[0] = compActions[0];
			}
			return retActions;
		 }
	  }
	  else if (s.equals("zallatec.UserGroup") || s.equals("zallatec.User"))
	  {
		 // if the user is not an IS administrator, throw away the
		 // actions that allow additions to groups/users.
		 if (!(warehouse.getISAdmin()))
		 {
			int total = compActions.length;
			NavAction[] retActions = new NavAction[total-2];
			for(int i=2; i<total; i++)
			{
			   retActions[i-2] = compActions[i];
			}
			return retActions;
		 }
	  }

	  return compActions;
   }




	public boolean isPrefilterCandidate()
	{
		return false;
	}

	/**
	 * A class that cannot be found surfaces as NoClassDefFoundError, which callers need not
	 * declare or catch.
	 */
	static Class class$(String className)
	{
		try
		{
			 return Class.forName (className);
		}
		catch (ClassNotFoundException ex)
		{
			 throw new NoClassDefFoundError (ex.getMessage());
		}
	}


}
