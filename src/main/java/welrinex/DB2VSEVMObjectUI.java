package welrinex;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.ImageRepository;
import common.MessageDialog;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;

import java.awt.Image;
import java.awt.Window;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.NavigatorRegistry;
import navigator.ObjectCollection;
import navigator.ObjectCollectionEvent;
import navigator.PluginRepository;
import navigator.ShowRelatedInterface;

/** Base class for the objects shown in the Navigator. <BR>
    Views of objects can also be represented by subclasses of this class.
*/

public abstract class DB2VSEVMObjectUI extends Observable implements NavTreeObject, ObjectDataInterface
{
    /**
     * Holds the caller's value until setName; getName and getFullName return it unless a subclass
     * overrides them.
     */
    protected String name;
    protected NavTreeObject navTreeParentObject;
    protected int custom;
    protected NavFilterCriteria prefilterCriteria;
    protected NavFilterCriteria prevCustomCriteria;
    protected Retryable retry;
    protected GenericObjectCollection objCollection;
    protected boolean isContainer = false;
    /**
     * Starts at 2, so when getAbsoluteIconIndexes returns an array, getCurrentIcon needs at least
     * three entries in it.
     */
    protected int currentIconIndex = 2;
    
    public static final String ICON_CHANGED	= "ICON_CHANGED";
    
    protected boolean isPrefiltered = false;
    
    /**
     * Constructs a top level or base object for the navigator.
     */
    public DB2VSEVMObjectUI(String name)
    {
    	CommonTrace trace = new NavTrace(this, "DB2VSEVMObjectUI("+name+")");
    	this.name = name;
        trace.x();
    }
    
    /**
     * @return boolean
     */
    public boolean isContainer()
    {
        return isContainer;
    }

    /**
     * @param isContainer
     */
    public void setContainer(boolean isContainer)
    {
        this.isContainer = isContainer;
    }

    /**
     * Get the name of the object
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Get the full name of the object
     * @return the full name
     */
    public String getFullName()
    {
        return getName();
    }

    /**
     * @param custom
     */
    public void setCustom(int custom)
    {
        this.custom = custom;
    }

    /**
     * @return int
     */
    public int getCustom()
    {
        return custom;
    }

    /**
     * @param prefilterCriteria The prefilterCriteria to set.
     */
    public void setPrefilterCriteria(NavFilterCriteria prefilterCriteria)
    {
        this.prefilterCriteria = prefilterCriteria;
    }

    /**
     * @return NavFilterCriteria
     */
    public NavFilterCriteria getPrefilterCriteria()
    {
        return prefilterCriteria;
    }

    /**
     * Specify whether this type of object could be used as a filter.  Default is false.
     */
    public boolean isPrefilterCandidate()
    {
    	return false;
    }
    
    /**
     * Determines if the object is being filtered by some prefilter expression
     */
    protected boolean isPrefiltered()
    {
    	return isPrefiltered;
    }
    
    /**
     * Sets whether the object should be considered prefiltered
     */
    protected void setIsPrefiltered(boolean isPrefilter)
    {
    	// Observers are told only when the flag actually flips. setChanged must come first,
    	// because notifyObservers does nothing unless the object is marked changed.
    	if (isPrefilter != isPrefiltered)
    	{
	        isPrefiltered = isPrefilter;
	        setChanged();
	        notifyObservers(new ObjectCollectionEvent(this, 6, null));
	        clearChanged();
    	}
    }
    
    /**
     * @return the scope.  
     */
    public Object getScope()
    {
        return null;
    }
    
    public NavTreeObject getParentTreeObject()
    {
        return navTreeParentObject;
    }
    
    public void setParentTreeObject(NavTreeObject navTreeParentObject)
    {
        this.navTreeParentObject = navTreeParentObject;
    }
    
	/**
	 * For example, a container instance of welrinex.DRDAPackage resolves to
	 * "welrinex.DRDAPackageAbstractActions"; a non-container resolves to
	 * "welrinex.DRDAPackageActions".
	 */
	public String getMenuClassName()
	{
		if (isContainer())
		{
			return getClass().getName() + "Abstract" + "Actions";
		}
		else
		{
			return getClass().getName() + "Actions";
		}
	}
	
	public NavAction[] getPopupActions()
	{
		try
		{
			// The actions class needs a public no-arg constructor and must be a NavActionFactory.
			// Any failure goes to the catch block, where null is passed so that plugin actions can
			// still be supplied.
			NavActionFactory actionFactory = (NavActionFactory) (Class.forName(getMenuClassName())).newInstance();
			NavAction[] actions = actionFactory.makeActions(0);
			return PluginRepository.updateActions(actions, this);
		}
		catch (Exception e)
		{
			return PluginRepository.updateActions(null, this);
		}
	}
	
	public ObjectAction[] getActions()
	{
	    return getPopupActions();
	}
	
	public NavAction[] getPopupActions(ObjectDataInterface[] objects)
	{
	    return getPopupActions();	
	}
	
	public ObjectAction[] getActions(ObjectDataInterface[] objects)
	{
	    // objects must not be null. A single selection uses getActions; an empty or multiple
	    // selection goes through getPopupActions(objects), which here yields the same list.
	    if (objects.length == 1)
	        return getActions();
	    else
	        return getPopupActions(objects);
	}
    
    public void setRetryable(Retryable retry)
    {
    	this.retry = retry;
    }
    
    public Retryable getRetryable()
    {
    	return this.retry;
    }
    
    public int getCurrentIconIndex()
    {
		return currentIconIndex;
    }

	public void setCurrentIconIndex(int i)
	{
		// This sends the same event as setIsPrefiltered, so that tree renderers pick up the new
		// icon; nothing is sent when the index is unchanged.
		if (i != currentIconIndex)
		{
			currentIconIndex = i;
			setChanged();
			notifyObservers(new ObjectCollectionEvent(this, 6, null));
			clearChanged();
		}
	}
	
    /**
     * Array of absolute indexes of icons that this class can use; these should
     * correspond to index numbers in the ImageRepository.
     */
    protected int[] getAbsoluteIconIndexes() { return null; }
    
    /**
     * Loads the icon at the given index from the DB2 Tools image repository
     */ 
    public static ImageIcon loadIcon(int index)
    {
        return ImageRepository.getScaledIcon(index);	
    }

    /**
     * Loads the icon at the given index from the DB2 Tools common image repository
     */ 
    public static ImageIcon loadCommonIcon(int index)
    {
        return CommonImageRepository.getScaledIcon(index);	
    }

    /**
     * Get the icon that represents the object.
     * @return the icon
     */
    public Image getCurrentIcon()
    {
        return getScaledIcon(getCurrentIconIndex());
    }

    /**
     * Get the Image at the given position of getAbsoluteIconIndexes().
     * @param i position in the array returned by getAbsoluteIconIndexes()
     * @return the image, or null if getAbsoluteIconIndexes() returns null
     */
    public synchronized Image getScaledIcon(int i)    
    {
        Image img = null;

        // Subclasses that return null get no image. Otherwise i must be a valid position in the
        // returned array.
        int[] aii = getAbsoluteIconIndexes();
        
        if (aii != null)
        {
            img = ImageRepository.getScaledIcon(getAbsoluteIconIndexes()[i]).getImage();
        }

		return img;
    }
    
    /**
     * Get the normal or first icon that represents the object (same as getIcon(0))
     * @return the icon
     */
    public Icon getIcon()
    {
    	return getIcon(0);
    }
    
    /**
     * Get an icon that represents the object and is suitable for items contained in folders
     * @param index the icon variant (0 or 1)
     * @return the icon
     */
    public Icon getIcon(int index)
    {
    	// The prefiltered variants differ only in the repository index. Any index other than 0 or
    	// 1 falls back to the plain, unfiltered icon.
    	switch (index)
	    {
    	case 0:
	    	if (isPrefiltered())
    			return loadCommonIcon(28);
    		else
    			return loadCommonIcon(27);
	    case 1:
	    	if (isPrefiltered())
    			return loadCommonIcon(30);
    		else
    			return loadCommonIcon(29);
    	default:
    		return loadCommonIcon(27);
    	}
    }
            	
	/* Default implementation for implementing the Object UI Interface */
    public void getData(Object[] data, Object scope)
    {
    	getDisplayData(data);
	}

	public ContainerColumn[] getColumns()
	{
		return getDetailColumns();
	}
	
	public ContainerColumn[] getColumns(Object scope)
	{
	    return getDetailColumns(scope);
	}
	
	/**
	 * Provides columns used when this object is populated in the content 
	 * view for the given scope.
	 * @param scope which will return columns
	 * @return ContainerColumn[]
	 */
	public ContainerColumn[] getDetailColumns(Object scope)
	{
        return getDetailColumns();
	}
	
	/**
	 * Provides columns used when this object is populated in the content view
	 * but no scope is given. 
	 * @return ContainerColumn[]
	 */
	public ContainerColumn[] getDetailColumns()
	{
	    return null;
	}
	
	/**
	 * Display data method that also takes a scope.
	 * @param data
	 * @param scope
	 */
	public void getDisplayData(Object[] data, Object scope)
	{
		getDisplayData(data);
	}
	
	public void getDisplayData(Object[] data)
	{
	}
	
	public void setData(Object data, int index)
	{
	}
	
	public GenericObjectCollection getObjCollection()
	{
		return objCollection;
	}
	
	public void addChildToCollection(DB2VSEVMObject child)
	{
		CommonTrace trace = new NavTrace(this, "addChildToCollection("+child+")");
		// The instanceof test also rejects a null child. The child is added only if the collection
		// has already been built; otherwise nothing is stored.
		if ((child instanceof DB2VSEVMObject) && objCollection != null)
		{
			objCollection.add(child);
		}	
		trace.x();
	}

    public ObjectCollection getChildren(NavFilterCriteria filter, Retryable retry)
    {
        return getChildren(filter, retry, false);
    }
    
	public ObjectCollection getChildren(NavFilterCriteria filter, Retryable retry, boolean reload)
	{
		CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria,Retryable)");
		Vector collection = new Vector();
	
		// The collection is cached after the first load; only reload forces loadChildren again.
		if (objCollection == null || reload == true)
		{
			Context ctx = loadChildren(filter, retry);
			if (ctx != null)
			{ 
				if (ctx.getSQLException() != null)
				{
					trace.write("SQLException = " + ctx.getSQLException().getMessage());
					
					// The dialog is parented to tool 0 only when that tool is a JFrame; otherwise
					// it has no owner.
					Window f = NavigatorRegistry.getSingleInstance().getTool(0);
					if (f instanceof JFrame)
					{
						MessageDialog dlg = new MessageDialog((JFrame)f, new String[]{ctx.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
					}
					else
					{
						MessageDialog dlg = new MessageDialog(null, new String[]{ctx.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
					}
					// The exception is cleared after it is shown, so it is not reported again from
					// the same Context.
					ctx.setException(null);
				}
					
			}
			// For example, a container welrinex.DRDAPackage gets the profile key
			// "welrinex.DRDAPackageFolder".
			String key = getClass().getName();
			if (isContainer)
			    key += "Folder";
			// loadChildren overrides must assign objCollection before this point.
			objCollection.setProfileKey(key);
		}
		return objCollection;
	}
	
	/**
	 * Loads the children of this object.
	 * The default implementation only returns an empty Context.
	 * @param filter NavFilterCriteria to be considered in the result
	 * @param retry Retryable object
	 * @return Context
	 */
	public Context loadChildren(NavFilterCriteria filter, Retryable retry)
	{
	    CommonTrace trace = new NavTrace(this, "loadChildren(NavFilterCriteria,Retryable)");
		// The empty Context has no SQLException, so getChildren shows no dialog.
		return new Context();
	}

    /**
     * Get the children specified by the vector. The vector specifies
     * more information in an object specific/description manner.
     */
	public Context getChildren(Vector source, NavFilterCriteria filter, Retryable retry)
	{
		CommonTrace trace = new NavTrace(this, "getChildren(Vector,NavFilterCriteria,Retryable)");
		trace.x("Default null implementation of method called");
		return new Context();
	}

	public ObjectCollection getRelatedObjects(String childGroup, String showRelatedMethod, Retryable retry)
	{
		Vector collection = new Vector();
		// The overload fills collection; the default returns a null Context with the vector left
		// empty.
		Context ctx = getRelatedObjects(childGroup, showRelatedMethod, collection, retry);
		return new GenericObjectCollection(collection, ctx, this);
	}
	
	public Context getRelatedObjects(String childGroup, String showRelatedMethod, Vector childCollection, Retryable retry)
	{
		return null;
	}

    /**
     * Returns the columns of the related object class by instantiating it reflectively.
     */
	public ContainerColumn[] getRelatedObjectColumns(ShowRelatedInterface source, String targetClass)
	{
		Object obj = null;
		try
		{
			// targetClass is a simple name resolved in this package. It needs a public no-arg
			// constructor, and the result must implement ObjectDataInterface for the cast below.
			obj = (Class.forName("welrinex."+targetClass)).newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return ((ObjectDataInterface) obj).getColumns(null);
	}
	
	public abstract boolean isLeaf();
}
