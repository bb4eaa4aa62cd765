package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonImageRepository;

import common.ContainerColumn;
import common.Context;
import common.ImageRepository;
import common.LockObjectInterface;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.ProfileNameInterface;
import common.Retryable;

import java.lang.reflect.Constructor;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.ObjectCollectionEvent;
import navigator.PluginRepository;
import navigator.ShowRelatedInterface;

/**
 * Base of the tree nodes in this package. It is Observable so prefilter changes reach listeners.
 * Subclasses supply isLeaf, getData and getColumns and override the no-result defaults below.
 */
public abstract class DB2MVSObject extends Observable
	implements NavTreeObject, ObjectDataInterface, ProfileNameInterface,
		LockObjectInterface {

  /**
   *  return true if node is container, false otherwise
   */

  boolean isContainer = false;

  /**
	* name of the object.
  */

  protected String name;
	/**
	 * Passed to the action factory's makeActions when the popup menu is built.
	 */
	int custom = 0;

	protected String[][] stringTable;

  public void setCustom(int no)
  {
	custom = no;
  }

  public int getCustom()
  {
	return custom;
  }


  /**
	* whether the object is pre-filtered
  */
  boolean isPrefiltered = false;

  /**
   * Is the object's contents filtered?
   *
   * return true If contents are filtered
   */
  public boolean isPrefiltered()
  {
		return isPrefiltered;
  }

  /**
   * Set whether the object's contents is filtered
   *
   * @param prefiltered If true then contents are filtered
   */
  protected void setPrefiltered(boolean prefiltered)
  {
		isPrefiltered = prefiltered;
  }

  /**
   * The prefilter criteria if the object is filtered
   */
  protected NavFilterCriteria prefilterCriteria;

  /**
   * Get prefilter criteria if the object is filtered
   */
  public NavFilterCriteria getPrefilterCriteria()
  {
	return prefilterCriteria;
  }

  /**
   * Set prefilter criteria if the object is filtered
   *
   * @param criteria
   */
  public void setPrefilterCriteria(NavFilterCriteria criteria)
  {
	prefilterCriteria = criteria;
  }

  /**
   * Retryable interface for MVS databases.
   */
  protected Retryable retry;

  // Subtypes must provide the database objects that they represent.

  /**
   * @return the name of this database object
   */

  public String getName()
  {
	// Trimmed on every read. The stored name keeps its padding, and a null name throws here.
	return name.trim();
  }

  public void setName(String name)
  {
	this.name = name;
  }

  /*
   * @return name of the action factory class for this object
   */

  public String getMenuClassName()
  {
		// By convention the action factory is this class's name plus "Actions"; for example,
		// db2_390.Subsystem gives db2_390.SubsystemActions.
		return new StringBuffer(String.valueOf(getClass().getName())).append("Actions").toString();
  }

  /*
   * Return the popup actions for a node of this type in the
   * catalog tree..
   *
   * @return Menu actions for popup menu
   */

  public synchronized NavAction[] getPopupActions()
  {
	NavAction [] actions = null;

	try
	{
	  // The factory needs a public no-argument constructor. Any failure, including a missing
	  // class, falls back to the plugin actions alone.
	  NavActionFactory actionFactory =
		(NavActionFactory)(Class.forName(this.getMenuClassName())).newInstance();
	  if (actionFactory != null)
	  {
           	// Subsystem menus need the node before their actions are made.
           	if (actionFactory instanceof SubsystemActions)
		{
		  ((SubsystemActions)actionFactory).SetSubsystem(this);
		}

	    actions = PluginRepository.updateActions(
		  actionFactory.makeActions(custom), this);
	  }

	}
	catch (Exception e)
	{
	  actions = PluginRepository.updateActions(null, this);
	}

	return actions;
  }

  /**
   * DB2MVSObject constructor
   *
   * @param name String :  name of the database object
   */

  DB2MVSObject(String name)
  {
    this.name = name;

	stringTable = new String[][] {{"DB2 MVS Object", "DB2MVSObject"},};
  }

  /**
   * @return true if object is a folder type.
   */

  public boolean isContainer()
  {
		return isContainer;
  }

  // Make it package private

  void setContainer(boolean flag)
  {
		isContainer = flag;
  }

  /*
   * Get icon out of image repository cache
   */

  public static ImageIcon loadIcon(int type)
  {
    return ImageRepository.getScaledIcon( type);
  }

  public static ImageIcon loadCommonIcon(int type)
  {
    return CommonImageRepository.getScaledIcon( type);
  }

  /*
   * Load icon by file name
   */

  public static ImageIcon getIcon(String fn)
  {
    return CCEnvironment.loadImageIcon(fn);
  }

	/**
	 * Get the children of this database object for the tree.
	 *
   * @param filter optional filter criteria
   * @param retryable Retryable object
	 *
	 * @return  ObjectCollection object enumerating elements.
   *
   * @see common.Retryable
	 */

	public synchronized ObjectCollection getChildren(NavFilterCriteria filter,
		Retryable retryable, boolean isPrefilter)
	{
		// isPrefilter is ignored.
		return getChildren(filter,retryable);
	}

  /**
   * Get the children and their data for this database object for the tree.
   *
   * @param filter optional filter criteria
   * @param retryable Retryable object
   *
   * @return ObjectCollection containing elements.
   *
   * @see common.Retryable
   * @see common.Context
   */

  public ObjectCollection getChildren(NavFilterCriteria filter,
	  Retryable retryable)
  {
	Vector v = new Vector();
	// Subclasses fill v through the overload below. Its default adds nothing and returns a null
	// context.
	Context context = getChildren(v, filter, retryable);
	return new GenericObjectCollection(v, context, this);
  }

  /**
   * Get the children for this database object for the tree.
   *
   * @param v : Vector to hold returned objects
   * @param filter optional filter criteria
   * @param retryable Retryable object
   *
   * @return Context
   *
   * @see common.Retryable
   * @see common.Context
   */

  public Context getChildren(Vector v, NavFilterCriteria filter,
	  Retryable retryable)
  {
	return null;
  }

  /**
   * @return the object types that can be shown in the Run SQL and Visualizer.
   */

  public String[][] getSQLObjectTypes()
  {
	return null;
  }

  /**
   * @return the types of objects that can be found (used for the Find action).
   */

  public String[] getFindObjectTypes()
  {
	return null;
  }

  /**
   * @return the object types that can be shown in the Mixed SQL and non SQL dialog.
   */

  public String[][] getNonSQLObjectTypes()
  {
	return null;
  }

  /**
   * Can this object be selected as an suitable candidate object for
   * prefiltering ? If true the object will be shown as a choice in
   * dialogs for selecting a prefilter scope object. By default
   * the item will be a candidate if it is a folder.
   *
   * @return true If can be selected for prefiltering
   */

  public boolean isPrefilterCandidate()
  {
	return isContainer;
  }

  /**
   * @return set the default catalog columns
   */

  public ContainerColumn[] getCatalogColumns(FilterInterface context, String rootClass)
  {
	Object openObject;

	try
	{
	  // rootClass needs a public (Subsystem, String) constructor, and context must implement
	  // LocateInterface390. The instance, with an empty name and marked as a folder, is built only
	  // to ask for its columns. Any failure returns null.
	  Class rootClassD = Class.forName(rootClass);

	  // The constructor takes the subsystem and a name
	  Class[] paramTypes = new Class[] {subsystemClass != null ? subsystemClass : (subsystemClass = classForName("db2_390.Subsystem")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
	  Constructor factoryConstructor = rootClassD.getConstructor(paramTypes);

	  Object[] params = new Object[2];
	  params[0] = ((LocateInterface390)context).getSubsystem();
	  params[1] = "";
	  openObject = factoryConstructor.newInstance(params);
	  if (openObject instanceof DB2MVSObject)
		((DB2MVSObject)openObject).setContainer(true);
	}
	catch (Exception e)
	{
	  return null;
	}

	ContainerColumn[] cs = ((ObjectDataInterface) openObject).getColumns(context.getScope());
	// The cast is outside the try: getColumns must return a NavCatalogColumn array, or this throws
	// ClassCastException.
	return (NavCatalogColumn[])cs;
  }

	// Method overrides Navigator method

    public Icon getIcon(int length) {
	    // 0 selects the collapsed icon, 1 the expanded one, and any other value the single icon.
	    // Prefiltered nodes get their own collapsed and expanded icons.
	    switch (length) {
	    case 0:
		    // collapsed view icon
		  if (isPrefiltered())
			return loadCommonIcon(28);
		  else
			return loadCommonIcon(27);

	    case 1:
		    // expanded view icon
		  if (isPrefiltered())
			return loadCommonIcon(30);
		  else
			return loadCommonIcon(29);

	    default:
		    // single icon
			return loadCommonIcon(27);
            }
	}

	/**
	 * @return Icon shown in the catalog tree.
	 */

	public Icon getIcon()
	{
		return getIcon(0);
	}

	/**
	 * @return the columns shown for an item when reached through the catalog tree.
	 */

	public ContainerColumn[] getDetailColumns()
	{
		return null;
	}

	/**
	 * @return the Popup Menu actions
	 */

	public ObjectAction[] getActions()
	{
	    return getPopupActions();
	}

	/**
	 * @return the objects related to this object
	 */

	public ObjectCollection getRelatedObjects(String relKindID,
						  String rootClass,
						  Retryable retryable)
	{
	  Vector v = new Vector();
	  Context context =
		getRelatedObjects(relKindID, rootClass, v, retryable);
	  return
		new GenericObjectCollection(v, context, this);
	}

    public Context getRelatedObjects(String relKindID,
					String rootClass, 
					Vector v,
					Retryable retryable)
    {
	    return null;
    }

    public ContainerColumn[] getRelatedObjectColumns(
	    ShowRelatedInterface context, String rootClass)
    {
	Object openObject;

	try {
	    // Same construction as getCatalogColumns, but the context must implement
	    // ShowRelatedInterface390, and the columns are asked for with a null scope.
	    Class rootClassD = Class.forName(rootClass);
	    
	    // The constructor takes the subsystem and a name
	    Class[] paramTypes = new Class[] {subsystemClass != null ? subsystemClass : (subsystemClass = classForName("db2_390.Subsystem")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
		Constructor factoryConstructor = rootClassD.getConstructor(paramTypes);

	    Object[] initargs = new Object[2];
	    initargs[0] = ((ShowRelatedInterface390)context).getSubsystem();
	    initargs[1] = "";
	    openObject = factoryConstructor.newInstance(initargs);
		if (openObject instanceof DB2MVSObject)
		((DB2MVSObject)openObject).setContainer(true);
	} catch (Exception e) {
	    return null;
	}
	
	ContainerColumn[] cs = ((ObjectDataInterface) openObject).getColumns(null);
	return cs;
    }

  /**
   * Get the scope for filtering of data retrieval
   *
   * @return scope
   */

  public Object getScope()
  {
	return null;
  }

  public void setScope(Object scope)
  {
  }

  /**
	  * Get the matched children of this database object
	  * for the tree. We support paging and therefore return a Context
	  * containing cursor information in the context.
	  *
   * @param filter optional filter criteria
   * @param retryable Retryable object
	  *
	  * @return  ObjectCollection object enumerating elements.
   *
   * @see common.Retryable
	  */

  public ObjectCollection_390 findChildren(NavFilterCriteria filter, Retryable retryable)
  {
	// Paging cursor data travels in the returned Context.
	Vector v = new Vector();
	Context context = findChildren(v, filter, retryable);
	return new GenericObjectCollection_390(v, context, this);
  }


  /**
	  * Get the matched children for this database object
	  * for the tree. We support paging and therefore return a Context
	  * containing cursor information in the context.
	  *
   * @param v Vector to hold returned objects
   * @param filter optional filter criteria
   * @param retryable Retryable object
	  *
	  * @return  Context
   *
   * @see common.Retryable
	  */

  public Context findChildren(Vector v, Object scope, NavFilterCriteria filter, Retryable retryable)
  {
	// By default nothing is found: the vector is untouched and the Context is empty. Subclasses
	// override this four-argument form, where the other overloads end.
	return new Context();
  }


  /**
   * Get the matched children for this database object for the tree.
   *
   * @param v : Vector to hold returned objects
   * @param filter optional filter criteria
   * @param retryable Retryable object
   *
   * @return Context
   *
   * @see common.Retryable
   * @see common.Context
   */
  public Context findChildren(Vector v, NavFilterCriteria filter,
	  Retryable retryable)
  {
	Object scope = null;
	// No scope is passed on this path.
	return findChildren(v, scope, filter, retryable);
  }

  /**
   * getLocateObjectStateInterface
   */

  public  LocateObjectStateInterface getLocateObjectStateInterface(
	  Object context, String resultsObjectClass)
  {
	LocateObjectStateInterface lss = null;
		Object openObject;
    
	try
	{
	  // Same constructor rule as getCatalogColumns. The result is null when the class cannot be
	  // built or does not implement LocateObjectStateInterface.
	  Class resultsObjectClassD = Class.forName(resultsObjectClass);

    	  // The constructor takes the subsystem and a name
		  Class[] paramTypes = new Class[] {subsystemClass != null ? subsystemClass : (subsystemClass = classForName("db2_390.Subsystem")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
		  Constructor factoryConstructor = resultsObjectClassD.getConstructor(paramTypes);

	  Object[] initargs = new Object[2];
	  initargs[0] = ((LocateInterface390)context).getSubsystem();
	  initargs[1] = "";
		  openObject = factoryConstructor.newInstance(initargs);

    }
	catch (Exception e)
	{
	  return null;
	}

    if (openObject instanceof LocateObjectStateInterface)
	  lss = (LocateObjectStateInterface) openObject;
	else
	  lss = null;

	return lss;
  }

  /**
   * Build the SQL SELECT statement for displaying child related
   * objects in detail view.
   *
   * @parameter SQLstr: string containing the recommended select statement
   * @scope: context for the select statement
   *
   * @return the new SQL select statement. If null then the default select
   * statement will be used.
   */

  public String buildListSQL(String SQLstr, Object scope, NavFilterCriteria filter)
  {
	// Null tells the caller to use the recommended statement unchanged.
	return null;
  }

  /**
	* @return the full name of the object
  */

  public String getFullName()
  {
		// Null unless a subclass supplies an info-area name.
		return getNameForInfoArea();
  }

  /**
   * @return Text for the info area heading
   */

  public String getNameForInfoArea()
  {
	return null;
  }

  /**
   * Get parent
   */

  public NavTreeObject getParentTreeObject()
  {
	return parentObject;
  }

  /**
   * Set parent
   */

  public void setParentTreeObject(NavTreeObject parentObject)
  {
	this.parentObject = parentObject;
  }

  /**
	  * @return Vector containing the parents for this instance
   * of DB2.. This includes any predecessors in a cascaded
   * selection, such as Subsystem.
  */

  public Vector getParentsForObject()
  {
		Vector parents = new Vector();
	  return parents;
  }

  /**
   * Set prefiltered and notify the observers when it changes
   *
   * @param prefiltered
   */

  public void setIsPrefiltered(boolean prefiltered) {

		// Observers hear only real changes. setChanged is required because Observable ignores
		// notifyObservers otherwise. setPrefiltered, by contrast, changes the flag without
		// notifying.
		if (prefiltered != isPrefiltered) {
		    isPrefiltered = prefiltered;
		    setChanged();
		    notifyObservers(new ObjectCollectionEvent(
			this, 6,
			null));
		    clearChanged();
		}
    }

		public void setData(Object data, int column)
		{
		}

		/**
		 * Class literals as the old compiler wrote them in subclasses (cached in these fields,
		 * looked up by class$).
		 */
		static Class class$java$lang$String, class$java$lang$Integer,
			class$navigator$NavObject, class$db2_390$Subsystem;

		static Class class$(String name)
		{
			try
			{
				return Class.forName(name);
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		public abstract boolean isLeaf();

			public abstract void getData(Object[] values, Object scope);

		public abstract ContainerColumn[] getColumns(Object scope);

		public String getProfileKey()
		{
	    // Containers get a separate key, for example db2_390.Database and db2_390.DatabaseFolder,
	    // so a folder and an item of the same class use different profile keys.
	    String key = getClass().getName();
	    if (isContainer)
			{
		    key = new StringBuffer(String.valueOf(key)).append("Folder").toString();
			}
	    return key;
		}

    private NavTreeObject parentObject;
	/**
	 * Filled on first use by the conditional expressions that read them.
	 */
	static Class subsystemClass;
	static Class stringClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so the method can be used in field
	 * initializers. Being an Error, it is not caught by the catch (Exception) blocks above.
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
}
