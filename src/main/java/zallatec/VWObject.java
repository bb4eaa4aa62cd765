package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonImageRepository;

import common.CommandThreadListener;
import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.LockObjectInterface;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDCommandThread;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDSecurityGroup;
import eltevo.DDDUser;
import eltevo.DDDUserFunction;

import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTreeObject;
import navigator.ObjectCollection;

/**
 * The VWObject class is an abstract superclass for the Visual Warehouse
 * objects.
 */

public abstract class VWObject extends Observable implements NavObject, 
		NavTreeObject,
		ObjectDataInterface,
		LockObjectInterface {
	
	/**
	 * Distinct powers of two, so each value occupies its own bit.
	 */
	public static final int TABLE_SLOSHBUCKET	= 1;
	public static final int MODELER_ENVIRONMENT = 2;
	public static final int ALLOW_USER_ACCESS	= 4;
	public static final int HAS_NON_REMOVEABLE_LINKS = 8;
	public static final int PREVENT_USER_ACCESS = 16;
	
	public final static int HIDE_OBJS_NO_USER_ACCESS = 1;
	
	protected eltevo.DDDDIRBase dddObject;
	protected eltevo.DDDDIRId dirID;
	protected String	 name;
	protected Retryable retry;
	protected NavActionFactory actionsFactory;
	protected NavFilterCriteria prevCustomCriteria;
	protected NavFilterCriteria prefilterCriteria;
	protected java.lang.Object scope;
	
	class PopulateThreadListener implements CommandThreadListener {
		public common.CommonContext context;
	
		public void commandThreadSuccess(Object object) {
			context = (common.CommonContext)object;
		}
		
		public void commandThreadWarning(Object object) {
			context = (common.CommonContext)object;
		}
		
		public void commandThreadFailure(Object object) {
			context = (common.CommonContext)object;
		}
		
		public common.CommonContext getContext() {
			return context;
		}
	}
	
	protected boolean bDisconnected = false;
	
	int numberOfColumns;
	boolean isContainer = false;
	int custom = 0;
	protected java.util.Vector dddSecurityGroups;
	protected VWObject parentObject;
	protected VWObject assocObject;
	protected ObjectCollection_VW assocFolder;
	protected navigator.ObjectCollection lastRetrievedCollection;

	public final static int EDIT = 3;
	
	protected Icon [] customIcons ;

	VWObject(String n) {
		name = n;
	}
	
	public void setDirID(eltevo.DDDDIRId id) {
		dirID = id;
	}
	
	public DDDDIRId getDirID() {
		return dirID;
	}
	
	public void setParentObject(VWObject obj) {
		parentObject = obj;
	}
	
	public VWObject getParentObject() {
		return parentObject;
	}
	
	public void setLocateAssociatedObject(VWObject obj) {
		assocObject = obj;
	}
	
	public VWObject getLocateAssociatedObject() {
		return assocObject;
	}
	
	public ObjectCollection_VW getLocateAssociatedFolder() {
		return assocFolder;
	}
	
	public ObjectCollection getLastRetrievedCollection() {
		return lastRetrievedCollection;
	}
	
	public void setLastRetrievedCollection (ObjectCollection oc) {
		this.lastRetrievedCollection = oc;
	}
	
	public void setLocateAssociatedFolder(ObjectCollection_VW collection) {
		assocFolder = collection;
	}
	
	public void setCustom(int n) {
		custom = n;
	}
	
	public int getCustom() {
		return custom;
	}
	
	/**
	 * Returns the DDD object, creating it lazily on first use.
	 * @return DDDDIRBase
	 */
	public DDDDIRBase getDDDObject() {
		// Creation runs under the lock so that concurrent first callers build only one DDD object.
		// The base createDDDObject returns null, so unless it is overridden, every call tries
		// creation again and returns null.
		synchronized(dddObjectMutex) {
			if (dddObject == null) {
		  	dddObject = createDDDObject();
			}
		}
		
		return dddObject;
	}
	
	/**
	 * Subclasses override this to build their DDD object. getDDDObject calls it at most once per
	 * non-null result.
	 */
	protected DDDDIRBase createDDDObject() {
		return null;
	}
	
	/**
	 * The next getDDDObject call builds a fresh DDD object.
	 */
	public void resetDDDObject() {
		dddObject = null;
	}

	public void setDisconnected(boolean b) {
		bDisconnected = b;
	}

	public boolean isDisconnected() {
		return bDisconnected;
	}
	
	/**
	 * Did this object's attribute values change since the last time the object was
	 * materialized from the repository?
	 */
	public boolean isChanged() {
		return false;
	}

	/**
	 * Apply changes to the object's attribute values back to the repository.
	 */
	public VWRC applyPendingUpdates() {
		return new VWRC();
	}
	
	/**
	 * An object without a directory id is new.
	 * @return boolean
	 */
	public boolean isNewObject() {
		
		// A null directory id is the only test for "new". There is no separate flag.
		if (dirID != null)
			return false;
		
		return true;
	}

	public NavFilterCriteria getPrevCustomCriteria() {
		return prevCustomCriteria;
	}

	/**
	 * Set the custom filter criteria used the last time the customized
	 * filter options were used to retrieve children of this DDD object.
	 * @param criteria NavFilterCriteria
	 */
	public void setPrevCustomCriteria(NavFilterCriteria criteria) {
		prevCustomCriteria = criteria;
	}

	public NavFilterCriteria getPrefilterCriteria() {
		return prefilterCriteria;
	}

	public void setPrefilterCriteria(NavFilterCriteria newPrefilterCriteria) {
		prefilterCriteria = newPrefilterCriteria;
	}

	/**
	 * @see NavObject
	 */
	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public String getNameForInfoArea() {
		return null;
	}
	
	public String getFullName() {
		return getNameForInfoArea();
	}

	public String getQualifiedName() {
		return getName();
	}

	public java.util.Vector getParentsForObject() {
		return new java.util.Vector();
	}

	public Retryable getRetryable() {
		return retry;
	}

	public void setRetryable(Retryable rtbl) {
		retry = rtbl;
	}
	
	/**
	 * Name of the actions factory class: this class name followed by "Actions".
	 * @return String
	 */
	public String getMenuClassName() {
		// For example, zallatec.VWFoo yields zallatec.VWFooActions. That class must exist and have a
		// public no-argument constructor.
		return new StringBuffer(String.valueOf(this.getClass().getName())).append("Actions").toString();
	}
	
	/**
	 * @see NavObject
	 */
	public NavAction [] getPopupActions(int n) {
		// The factory reads custom when it builds actions, so n is swapped in for this one call
		// and the previous value is put back afterwards.
		int savedCustom = custom;
		custom = n;
		NavAction [] actions = getPopupActions();
		custom = savedCustom;
		
		return actions;
	}
	
	/**
	 * @see NavObject
	 */
	public NavAction [] getPopupActions() {
		// The factory is created once and then reused. If loading fails, the exception is dropped,
		// the factory stays null, the method returns null, and the next call tries loading again.
		if (actionsFactory == null) {
			try {
				actionsFactory = (NavActionFactory)Class.forName(getMenuClassName()).newInstance();
			} catch (Exception ex) {
			}
		}
		if (actionsFactory != null) {
			return actionsFactory.makeActions(custom);
		} else {
			return null;
		}
	}
	
	boolean isContainer() {
		return isContainer;
	}
	
	void setContainer(boolean b) {
		isContainer = b;
	}
	
	/**
	 * reports that this object is a leaf or not.
	 */
	public abstract boolean isLeaf();
	
	
	/**
	 * Get icon from file system path.
	 * @param iconPath java.lang.String
	 * @return javax.swing.ImageIcon
	 */
	public static ImageIcon getIcon(String iconPath) {
		return CCEnvironment.loadImageIcon(iconPath);
	}
	
	/**
	 * Get unscaled icon from file system path.
	 * @param iconPath java.lang.String
	 * @return javax.swing.ImageIcon
	 */
	public static ImageIcon getIconUnscaled(String iconPath) {
		return  CCEnvironment.loadImageIconUnscaled(iconPath);	
	}
	
	/**
	 * Get icon from local icon repository.
	 * @param id icon repository key
	 * @return a javax.swing.ImageIcon
	 */
	public static ImageIcon loadIcon(int id) {
		return ImageRepository.getScaledIcon(id);
	}
	/**
	 * Get icon from common icon repository.
	 * @param id  icon repository key
	 * @return a javax.swing.ImageIcon
	 */
	public static ImageIcon loadCommonIcon(int id) {
		return CommonImageRepository.getScaledIcon(id);
	}
	/**
	 * Get icon from local icon repository.
	 * @param id icon repository key
	 * @param hScale horizontal scale
	 * @param vScale vertical scale
	 * @return a javax.swing.ImageIcon
	 */
	public static ImageIcon loadIcon(int id,int hScale,int vScale) {
		return ImageRepository.getScaledIcon(id,hScale,vScale);
	}

	/**
	 * The base class fills nothing and returns a null context. Subclasses override this to add
	 * children to vector.
	 */
	public CommonContext getChildren(Vector vector, 
															 NavFilterCriteria filter, 
															 Retryable retryObj) {
		return null;
   }

	public CommonContext getChildren(Vector vector,
																	 navigator.NavFilterCriteria filter,
																	 Retryable retryObj,
																	 boolean noProfiles) {
		// noProfiles is ignored here.
		return getChildren(vector,filter,retryObj);
	}
	
	/**
	 * @param filter NavFilterCriteria
	 * @param retryObj Retryable
	 * @param caching boolean
	 */
	public synchronized ObjectCollection getChildren(NavFilterCriteria filter,
																									 Retryable retryObj,
																									 boolean caching) {
		// caching is ignored here.
		return getChildren(filter,retryObj);
	}
	
	/**
	 * Retrieves the children on a command thread and wraps them in a collection.
	 * @return ObjectCollection
	 */
	public ObjectCollection getChildren(NavFilterCriteria filter,
																			Retryable retryObj) {

		final NavFilterCriteria fltr = filter;
		final Retryable rtbl = retryObj;
		
		PopulateThreadListener populateListener = new PopulateThreadListener();
		final Vector vector = new Vector();
		
		// The child list is built on a DDD command thread. startAndWait blocks until it finishes,
		// so vector is complete when it is read below.
		DDDCommandThread dddThread = new DDDCommandThread(populateListener) {
			protected void command() {
				common.CommonContext context = VWObject.this.getChildren(vector,fltr,rtbl);
				this.handleReturn(context); 
			}
		};
		dddThread.startAndWait();
		
		// The listener keeps the context for success, warning and failure alike. Any outcome has
		// to be read from the context itself.
		CommonContext context = populateListener.getContext();
		
		NavTreeObject prototypeChildObject = getPrototypeChildObject(isContainer);
		GenericObjectCollection collection = null;
		String profileKey;
		
		if (prototypeChildObject != null)
			collection = new GenericObjectCollection(vector, context, prototypeChildObject);
		else
			collection = new GenericObjectCollection(
		        vector, context, null, getNameForInfoArea());
		
		 // For example, a container of class zallatec.VWX gets the profile key "zallatec.VWXFolder",
		 // and a non-container gets "zallatec.VWX".
		 profileKey = this.getClass().getName();
		if (isContainer )
		 profileKey = profileKey+"Folder";
		 
		collection.setProfileKey(profileKey);
		lastRetrievedCollection = collection;
		return collection;

	}

	/**
	 * Return a prototype object that represents
	 * a generic object of this object's class type.
	 */	
	public NavTreeObject getPrototypeChildObject(boolean isFolder) {
		// Folders act as their own prototype. For other objects, getChildren builds the collection
		// from the info-area name instead.
		if (isFolder)
			return this;
		else 
			return null;
	}
	
	/**
	 * Only containers are prefilter candidates.
	 */	
	public boolean isPrefilterCandidate() {
		return isContainer;
	}

	public ContainerColumn [] getFilterColumns() {
		return getDetailColumns(null);
	}


	public ContainerColumn [] getCatalogColumns() {

		// only return the filter columns
		NavCatalogColumn [] allColumns = new NavCatalogColumn[numberOfColumns];
		NavCatalogColumn [] columns;
		columns=(NavCatalogColumn[])getDetailColumns(null);
		int j =0;
		// The loop assumes the detail columns array has at least numberOfColumns entries.
		for (int i = 0; i < numberOfColumns ; i++) {
			if (columns[i].isFilterColumn() ) {
				allColumns[j++] = columns[i];	
			}
		}
		return allColumns;
	}
	
	
	public ContainerColumn[] getCatalogColumns(FilterInterface f, String name) {
		return null;
	}

	/**
	 * @return javax.swing.ImageIcon[]
	 */
	public abstract javax.swing.ImageIcon[] getDefaultIcons();
	/**
	 * @return javax.swing.Icon
	 */
	public Icon getIcon(int n) {
		// Index 0 and 1 come from the common repository, and 2 and up come from getDefaultIcons. A
		// custom icon at the same index overrides either source.
		Icon icon = null;

		// if the object is not a container then 
		// use the leaf icon for open and closed
		if (!isContainer) {
			// For example, a non-container asked for index 0 gets index 2.
			if (n == 0 ||
			    n == 1) {
				n = 2;
			}
		}

		// Without a custom EDIT icon, fall back to the leaf icon.
		if (n == EDIT &&  (customIcons == null || customIcons[EDIT] == null)) {
			n = 2;
		}

		// When customIcons is set, n must be 0 through 3, because it has four slots.
		if (customIcons != null && customIcons[n] != null) {
			icon = customIcons[n]; 
		} else {	
			switch (n) {
				case 0:
				icon = loadCommonIcon(27);
					break;
				case 1:
				icon = loadCommonIcon(29);
					break;
				default:
					Icon []icons = getDefaultIcons();
					// The default icons array must have an entry at n.
					icon = icons[n];
			};
		}
		return icon;
	}

	/**
	 * Get the icon at index 0.
	 *
	 * @return javax.swing.Icon
	 */
	public Icon getIcon() {
		return getIcon(0);
	}


	public ContainerColumn[] getColumns(Object key) {
		return getDetailColumns(key);
	}

	public ContainerColumn[] getDetailColumns() {
		return null;
	}
	
	/**
	 * @param values java.lang.Object[]
	 */
	public void getDisplayData(Object[] values) {
	}


	public ContainerColumn[] getDetailColumns(Object key) {
		return getDetailColumns();
	}

	/**
	 * @param data Object[]
	 * @param options Object
	 */
	public void getData(Object[] data, Object options) {
		// With the base defaults, this ends in getDisplayData(values), which does nothing.
		getDisplayData(data, options);
	}

	/**
	 * @param data Object
	 * @param options int
	 */
	public void setData(Object data, int options) {}

	/**
	 * @param values java.lang.Object[]
	 */
	public void getDisplayData(Object[] values, Object key) {
		getDisplayData(values);
	}

	/**
	 * @return ObjectAction[]
	 */
	public ObjectAction[] getActions() {
		return getPopupActions();
	}
	/**
	 * @return java.lang.Object
	 */
	public Object getScope() {
		return scope;
	}
	/**
	 * @param newScope java.lang.Object
	 */
	public void setScope(Object newScope) {
		scope = newScope;
	}

	public ObjectCollection_VW findChildren(NavFilterCriteria filter, Retryable retry) {

		Vector commandResults = new Vector();
		CommonContext cc = findChildren(commandResults,filter,retry);
		ObjectCollection_VW c = new ObjectCollection_VW(commandResults,cc,this);
		
		return c;
	}
	
	/**
	 * @return VWRC
	 */
	public CommonContext findChildren(Vector commandResults,
			                           Object map,
			                           NavFilterCriteria filter, 
		        	                   Retryable context) {
		return new VWRC();
   }
	
	/**
	 * @param commandResults Vector
	 * @param filter NavFilterCriteria
	 * @param context Retryable
	 */
	public CommonContext findChildren(Vector commandResults,
		 NavFilterCriteria filter, 
		 Retryable context) {
		// No map is passed. The base four-argument version returns an empty VWRC and adds no
		// results.
		return findChildren(commandResults,null,filter,context);
	}
	/**
	 * @param icon javax.swing.Icon
	 * @param n int
	 */
	public void setCustomIcon(Icon icon, int n) {
		// Four slots are allocated on first use, indexes 0 through EDIT. An n outside 0 to 3
		// throws.
		if (customIcons == null) {
				customIcons = new Icon[4];
				for(int ii=0; ii<4; ii++) {
					customIcons[ii] = null;
				}
		}
		switch (n) {
				default:
					customIcons[n] = icon;
					break;
			};
	}
	/**
	 * @param n int
	 * @return javax.swing.Icon
	 */
	public Icon getCustomIcon(int n) {
		Icon cIcon = null;
		if (customIcons == null) {
		   	return null;
		} 
		
		cIcon = customIcons[n];
			
		return cIcon;
	}
    public NavTreeObject getParentTreeObject() {
        return null; }
    
    public void setParentTreeObject(NavTreeObject newParent) {}
	/**
	 * @return boolean
	 */
	public boolean equals(DDDDIRId comp) {
		boolean isEqual = false;
		
		// An object without a directory id never equals a directory id, even a null one.
		if (dirID == null || comp == null)
			return isEqual;
		
		isEqual = dirID.equals(comp);

		return isEqual;
	
	}
	/**
	 * @param comp VWObject
	 * @return boolean
	 */
	public boolean equals(VWObject comp) {
		
		boolean isEqual = false;
		
		// Two objects are equal only if they have the same concrete class and equal directory ids.
		// A new object (null dirID) equals only itself, through the identity check in
		// equals(Object).
		if (dirID == null || comp == null)
			return isEqual;
		
		if (comp.getClass() == this.getClass() &&
		    equals(comp.getDirID()))
		  isEqual = true;

		return isEqual;
	}
	
	
	/**
	 * @param obj java.lang.Object
	 * @return boolean
	 */
	public boolean equals(java.lang.Object obj) {
		
		if (obj == this)
			return true;
		
		if (obj instanceof VWObject) {
			return equals((VWObject) obj);
		} else  {
			return super.equals(obj);
		}
	}
	
	/**
	 * Objects with equal directory ids share a hash code. A new object (null dirID) uses its
	 * identity hash code.
	 * @return int
	 */
	public int hashCode() {
		if (dirID == null)
			return System.identityHashCode(this);
		return dirID.hashCode();
	}
	/**
	 * @return boolean
	 */
	public boolean checkAccess(DDDUserFunction function) {

		// If there is no security, return!
		if (dddSecurityGroups == null || dddSecurityGroups.size() == 0)
	  	return false;
	
		Vector loggedOnGroups = DDDUser.getLoggedOnUser().getSecurityGroupList();
		int i=0;
		for (; i<loggedOnGroups.size(); i++) {
	  	if (checkAccess((DDDSecurityGroup)loggedOnGroups.elementAt(i),dddSecurityGroups,function))
	   		break;
		}
	
		// Access is granted when at least one of the logged-on user's groups both holds the
		// function and is listed in this object's authorized groups.
		if (i != loggedOnGroups.size())
	  	return true;
	  else
	  	return false;
 	}
	/**
	 * @return boolean
	 */
	private boolean checkAccess(DDDSecurityGroup group, 
		                          Vector asGroups,
		                          DDDUserFunction function) {
		Vector userFunctions = group.getUserFunctionList();
		int i=0;
		for (;i<userFunctions.size();i++) {
			// Functions are matched by directory id, not by reference.
			if (((DDDUserFunction)userFunctions.elementAt(i)).getDIRId().equals(function.getDIRId()))
			   break;
		}
		
		if (i==userFunctions.size())
		 return false;
	
		// Check that the group is set in the authorized groups list
		
		int j=0;
		for (; j<asGroups.size(); j++) {
			if(((DDDSecurityGroup)asGroups.elementAt(j)).getDIRId().equals(group.getDIRId())) {
				break;
			}
		}
	 	
	 	if (j==asGroups.size())
	 		return false;
	 	
	   	
		return true;
	}
	/**
	 * @param sCGroup Vector
	 */
	protected void setSecurityGroup(Vector sCGroup) {
		dddSecurityGroups = sCGroup;
	}
	/**
	 * @return java.lang.String
	 */
	public String getDefaultName(VWRC rc,boolean fromFind,boolean serialize) {
		
		String dName = null;
	
		if (!isNewObject()) {
			dName = getDDDObject().getDefaultName(rc,fromFind,serialize);
		}
	
		return dName;
	}
	
	/**
	 * The mutex is an instance field, so it is initialized before any constructor body runs
	 * getDDDObject.
	 */
	private final Object dddObjectMutex = new Object();
	
	/**
	 * @param base Vector
	 * @param remove Vector
	 */
	public static void vectorSubtractMutate(Vector base, Vector remove) {
		// For each element of remove, at most one matching element of base is removed: the last
		// one in base. Matching compares directory ids only, not class. Elements with a null id
		// are never matched.
		boolean n;
		int size = remove.size();
		for (int i = 0; i < size; i++) {
			DDDDIRId id = ((VWObject)(remove.elementAt(i))).getDirID();
			n = false;
			// The scan runs backward, so removeElementAt does not shift any index not yet visited.
			for (int j = base.size() - 1; j >= 0 && n == false; j--) {
				if (((VWObject)(base.elementAt(j))).equals(id)) {
					base.removeElementAt(j);
					n = true;
				}
			}
		}
	}
	/**
	 * @param base java.util.Vector
	 * @param remove java.util.Vector
	 * @return java.util.Vector
	 */
	 public static Vector vectorSubtract(Vector base, Vector remove)
     {
	 	// The copy is shallow. The elements are shared with base.
	 	Vector tmp = (Vector)base.clone();
	 	vectorSubtractMutate(tmp, remove );
		return tmp;
     }
	 
	 
	/**
	 * @param base Vector
	 * @param intersect Vector
	 * @return Vector
	 */
	public static Vector vectorIntersect(Vector base, Vector intersect) {

		boolean n;
		Vector tmp = (Vector)base.clone();
		DDDDIRId id;
		int size = intersect.size();
		// The scan runs backward so removals do not shift indexes not yet visited. Duplicates in
		// base that match are all kept.
		for (int i = tmp.size() - 1; i >= 0; i--) {
			id = ((VWObject)(tmp.elementAt(i))).getDirID();
			n = false;
			for (int j = 0; j < size && n == false; j++) {

				if (((VWObject)(intersect.elementAt(j))).equals(id))
					n = true; 
			}
			if (!n)
				tmp.removeElementAt(i);
		}

		return tmp;
	}
	/**
	 * @param base Vector
	 * @param inc Vector
	 */
	public static void vectorUnionMutate(Vector base, Vector inc) {
		boolean n;
		DDDDIRId id;
		VWObject vwObj;
		// The size is captured before anything is appended, so elements of inc are compared only
		// against the original base. Duplicates within inc are all added, as are elements with a
		// null id.
		int size = base.size();
		// Added elements are appended in reverse order of inc.
		for (int i = inc.size() - 1; i >= 0; i--) {
			vwObj = (VWObject)inc.elementAt(i);
			id = vwObj.getDirID();
			n = false;
			for (int j = 0; j < size && n == false; j++) {
				if (((VWObject)(base.elementAt(j))).equals(id))
					n = true; 
			}
			if (!n)
				base.addElement(vwObj);
		}
	}
	
	/**
	 * @param base Vector
	 * @param inc Vector
	 * @return Vector
	 */
	public static Vector vectorUnion(Vector base, Vector inc) {

		Vector tmp = (Vector)base.clone(); 
		vectorUnionMutate(tmp, inc );
	   return tmp;
	}
	/**
	 * @param base Vector
	 * @param compare Vector
	 * @return boolean
	 */
	public static boolean vectorEqual(Vector base, Vector compare) {

		boolean n;
		DDDDIRId id;
		int size = base.size();
		// The result is true when every element of compare has a directory-id match in base. Extra
		// elements in base do not affect it. An empty compare gives true, and a compare element
		// with a null id gives false.
		for (int i = compare.size() - 1; i >= 0; i--) {
			id = ((VWObject)(compare.elementAt(i))).getDirID();
			n = false;
			for (int j = 0; j < size && n == false; j++)
				if (((VWObject)(base.elementAt(j))).equals(id)) 
					n = true;
			if (!n)
				return false;
		}

		return true;
	}
	/**
	 * @param filterObj VWObject
	 * @param what Class
	 * @param objs ObjectCollection
	 * @return VWObject
	 */
	public static VWObject searchFor(VWObject filterObj, Class what, navigator.ObjectCollection objs) {
		VWObject found = null;
		DDDDIRId id = filterObj.getDirID();
		// A filter object without a directory id finds nothing.
		if (id != null) {
			int size = objs.size();
			// The scan runs backward, so the last match in objs is returned.
			for (int i = size - 1; i >= 0 && found == null; i--) {
				VWObject vwObj = (VWObject)objs.elementAt(i);
				if (vwObj.equals(id) && what.isInstance(vwObj))
					found = vwObj;
			}
		}
	
		return found;
	}
	/**
	 * @param filterObj VWObject
	 * @param what Class
	 * @param objs Vector
	 * @return VWObject
	 */
	public static VWObject searchFor(VWObject filterObj, Class what, Vector objs) {
		VWObject found = null;
		DDDDIRId id = filterObj.getDirID();
		if (id != null) {
			int size = objs.size();
			for (int i = size - 1; i >= 0 && found == null; i--) {
				VWObject vwObj = (VWObject)objs.elementAt(i);
		   
				if (vwObj.equals(id) && what.isInstance(vwObj))
					found = vwObj;
			}
		}

		return found;
	}
	/**
	 * @param filterName String
	 * @param what Class
	 * @param objs Vector
	 * @return int
	 */
	public static int searchFor(String filterName, Class what, Vector objs) {
		int ret = -1;
		if (filterName != null) {
			VWObject vwObj;
			int size = objs.size();
			// This returns the index of the last element with that exact name and class, or -1
			// when filterName is null or nothing matches.
			for (int i = size - 1; i >= 0 && ret == -1; i--) {
				vwObj = (VWObject)objs.elementAt(i);
		   
				if (vwObj.getName().equals(filterName) && what.isInstance(vwObj))
					ret = i;
			}
		}

		return ret;
	}
	
	public String removeCRLF(String inBuf) {
		StringBuffer outBuf = new StringBuffer();
		int inBufLen = inBuf.length();
		char inComp;

		// Each line feed and each tab becomes one space, so the length is unchanged. Carriage
		// returns and all other characters pass through as they are.
		for (int ii = 0; ii < inBufLen; ii++) {
			inComp = inBuf.charAt(ii);
			if (inComp == 0x000A || // New line character
				inComp == 0x0009)   // Horizontal tab
				outBuf.append(' ');
			else
				outBuf.append(inComp);
		}
		return outBuf.toString();
	}
}
