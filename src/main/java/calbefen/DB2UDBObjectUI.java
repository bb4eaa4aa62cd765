package calbefen;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;

import java.awt.Image;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.ObjectCollectionEvent;
import navigator.PluginRepository;
import navigator.ShowRelatedInterface;

/**
  * Base class for the DB2 UDB navigator tree objects.
  * Implements the NavTreeObject and ObjectDataInterface interfaces.
  */
  
public abstract class DB2UDBObjectUI extends Observable implements NavTreeObject, ObjectDataInterface {
    protected String name;
    protected NavTreeObject navTreeParentObject;
    protected int custom;
    protected NavFilterCriteria prefilterCriteria;
    protected NavFilterCriteria prevCustomCriteria;
    protected Retryable retry;
    protected GenericObjectCollection objCollection;
    protected boolean isContainer=false;
    /**
     * This is an index into getAbsoluteIconIndexes, so a subclass that keeps this default must
     * supply at least three entries for getCurrentIcon to work.
     */
    protected int currentIconIndex = 2;
    public static final String ICON_CHANGED = "ICON_CHANGED";
    protected boolean isPrefiltered = false;

    public DB2UDBObjectUI(String name) {

        // The trace object is closed by t.x() on the way out, the same pattern used in every
        // traced method here.
        CommonTrace t = new NavTrace(this,"DB2UDBObjectUI("+name+")");
        this.name=name;
        t.x();

    }

    public boolean isContainer(){
        return isContainer;
    }

    public void setContainer(boolean value){
        isContainer = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return getName();
    }

    public void setCustom(int view) {
        custom = view;
    }

    public int getCustom() {
        return custom;
    }

    public void setPrefilterCriteria(NavFilterCriteria nfc) {
        prefilterCriteria = nfc;
    }

    public NavFilterCriteria getPrefilterCriteria() {
        return prefilterCriteria;
    }

    /**
     * Determines whether this object is a prefilter candidate.  Returns
     *  false by default.
     */
    public boolean isPrefilterCandidate() {
        return false;
    }

    protected boolean isPrefiltered() {
        return this.isPrefiltered;
    }

    protected void setIsPrefiltered(boolean value) {
        // Observers are told only on a real change. setChanged must come first, or notifyObservers
        // sends nothing.
        if (value != this.isPrefiltered) {
            this.isPrefiltered = value;
            setChanged();
            notifyObservers(new ObjectCollectionEvent(this, 6, null));
            clearChanged();
        }
    }

    // Returns null by default; subclasses may override
    public Object getScope() {
        return null;
    }

    /**
     * Gets the parent NavTreeObject.
     */
    public NavTreeObject getParentTreeObject() {
        return navTreeParentObject;
    }

    /**
     * Sets the parent NavTreeObject.
     */
    public void setParentTreeObject(NavTreeObject parentObj) {
        this.navTreeParentObject = parentObj;
    }

    public String getMenuClassName() {

        String menuClassName = null;
        final CommonTrace t = new NavTrace(this, "getMenuClassName()");

        if (isContainer()) {
            String className = getClass().getName();
            // The class name is cut at its first "Folder", so a container "calbefen.TableFolder"
            // maps to "calbefen.TableAbstractActions", while a container without "Folder" in its
            // name maps to its full name plus "AbstractActions". A match inside the package name
            // would cut there too.
            int folderCharPos = className.indexOf("Folder");

            if (folderCharPos != -1) {
                className = className.substring(0, folderCharPos);
                menuClassName = className + "Abstract" + "Actions";
            } else {
                menuClassName = className + "Abstract" + "Actions";
            }

        } else {
            // Leaf-style objects map "calbefen.Table" to "calbefen.TableActions".
            menuClassName = getClass().getName() + "Actions";
        }

        t.x(menuClassName);
        return menuClassName;
    }

    /**
     * Gets popup menu item NavActions.
     *
     * @see NavTreeObject#getPopupActions
     */
    public NavAction[] getPopupActions() {

        NavAction[] popupActions = null;
        final CommonTrace t = new NavTrace(this, "getPopupActions()");

        try {
            // The action factory is found by naming convention and needs a public no-argument
            // constructor.
            final NavActionFactory af = (NavActionFactory) (Class.forName(getMenuClassName()).newInstance());
            popupActions = af.makeActions(0);
            popupActions = PluginRepository.updateActions(popupActions, this);
        } catch (Exception e) {
            popupActions = PluginRepository.updateActions(null, this);
        }

        t.x();
        return popupActions;
    }

    public ObjectAction[] getActions() {
        return getPopupActions();
    }

    public NavAction[] getPopupActions(ObjectDataInterface[] selectedObjects) {
        return getPopupActions();
    }

    public ObjectAction[] getActions(ObjectDataInterface[] selectedObjects) {
        ObjectAction[] actions;
        final CommonTrace t = new NavTrace(this, "getActions(ObjectDataInterface[])");

        // A null array throws here. An empty array takes the multi-selection path.
        if (selectedObjects.length == 1) {
            actions = getActions();
        } else {
            actions = getPopupActions(selectedObjects);
        }

        t.x();
        return actions;
    }

    public void setRetryable(Retryable retry) {
        this.retry = retry;
    }

    public Retryable getRetryable() {
        return retry;
    }

    public int getCurrentIconIndex() {
        return currentIconIndex;
    }

    public void setCurrentIconIndex(int value) {
        // Same rule as setIsPrefiltered: observers hear only real changes, and the changed flag is
        // reset after each notification.
        if (value != currentIconIndex) {
            currentIconIndex = value;
            setChanged();
            notifyObservers(new ObjectCollectionEvent(this, 6, null));
            clearChanged();
        }
    }

    /**
     * This should be overridden in any subclass 
     * that utilizes multiple icons.  The array is indexed by
     * the parameter of getScaledIcon(x).
     * <br>
     * 
     * @return a int array of indexes into the ImageRepository
     */
    protected int[] getAbsoluteIconIndexes() {
        return null;
    }

    /**
     * Create a new ImageIcon based on the
     * icon with the given icon identifier.
     * @param iconId icon identifier
     * @return the new icon
     */
    public static ImageIcon loadIcon(int iconId) {
        return ImageRepository.getScaledIcon(iconId);
    }

    /**
     * Create a new ImageIcon based on the common
     * icon with the given icon identifier
     * @param iconId common icon identifier
     * @return the new icon
     */
    public static ImageIcon loadCommonIcon(int iconId) {
        return CommonImageRepository.getScaledIcon(iconId);
    }

    public Image getCurrentIcon() {
        return getScaledIcon(getCurrentIconIndex());
    }

    public synchronized Image getScaledIcon(int index) {
        Image scaledIcon = null;
        final int[] indexes = getAbsoluteIconIndexes();

        // Without an override, this returns null instead of an image. An index outside the
        // subclass array throws.
        if (indexes != null) {
            scaledIcon = ImageRepository.getScaledIcon(getAbsoluteIconIndexes()[index]).getImage();
        }

        return scaledIcon;
    }

    public Icon getIcon() {
        return getIcon(0);
    }

    public Icon getIcon(int index) {

        ImageIcon icon = null;
        final CommonTrace t = new NavTrace(this, "getIcon(" + index + ")");

        switch (index) {
            case 0:
                if (isPrefiltered()) {
                    icon = DB2UDBObjectUI.loadCommonIcon(28);
                } else {
                    icon = DB2UDBObjectUI.loadCommonIcon(27);
                }
                break;
            case 1:
                if (isPrefiltered()) {
                    icon = DB2UDBObjectUI.loadCommonIcon(30);
                } else {
                    icon = DB2UDBObjectUI.loadCommonIcon(29);
                }
                break;
            // Indexes other than 0 and 1 get the unfiltered index-0 icon, even when the object is
            // prefiltered.
            default:
                icon = DB2UDBObjectUI.loadCommonIcon(27);
                break;
        }

        t.x();
        return icon;
    }

    public void getData(Object[] datapoints, Object value) {
        getDisplayData(datapoints);
    }

    public ContainerColumn[] getColumns() {
        return getDetailColumns();
    }

    public ContainerColumn[] getColumns(Object value) {
        return getDetailColumns(value);
    }

    public ContainerColumn[] getDetailColumns(Object value) {
        return getDetailColumns();
    }

    public ContainerColumn[] getDetailColumns() {
        return null;
    }

    public void getDisplayData(Object[] datapoints, Object value) {
        getDisplayData(datapoints);
    }

    public void getDisplayData(Object[] datapoints) {
    }

    public void setData(Object value, int detailIndex) {
    }

    public GenericObjectCollection getObjCollection() {
        return objCollection;
    }

    public void addChildToCollection(DB2UDBObject obj) {

        CommonTrace t = new NavTrace(this, "addChildToCollection(" + obj + ")");
        // Children are dropped until a collection exists. The instanceof test also rejects null.
        if (obj instanceof DB2UDBObject && objCollection != null) {
            objCollection.add(obj);
        }
        t.x();
    }

    public ObjectCollection getChildren(NavFilterCriteria filterCritera, Retryable retry) {
        return getChildren(filterCritera, retry, false);
    }

    public ObjectCollection getChildren(NavFilterCriteria filterCritera, Retryable retry, boolean reInit) {
        ObjectCollection retVal = null;
        CommonTrace t = new NavTrace(this, "getChildren(NavFilterCriteria,Retryable, boolean)");

        retVal = getChildren(filterCritera, retry, reInit, new Context());
        t.x();

        return retVal;
    }

    public ObjectCollection getChildren(NavFilterCriteria filterCritera, Retryable retry, boolean reInit, Context context) {
        ObjectCollection retVal = null;
        CommonTrace t = new NavTrace(this, "getChildren(NavFilterCriteria,Retryable, boolean, Context)");

        // The loaded collection is cached and reused until reInit forces a reload.
        if (objCollection == null || reInit) {
            loadChildren(filterCritera, retry, context);
            String className = getClass().getName();

            // loadChildren may leave the collection null when there is no error, so the next call
            // will try loading again.
            if (objCollection != null) {
                // The profile key is the runtime class name, for example "calbefen.TableFolder".
                objCollection.setProfileKey(className);
            }

        }

        retVal = objCollection;
        t.x();

        return retVal;
    }

    /**
     * Subclasses override this to fill objCollection. This default loads nothing and returns an
     * error-free context.
     */
    public Context loadChildren(NavFilterCriteria filterCritera, Retryable retry) {
        CommonTrace t = new NavTrace(this, "loadChildren(NavFilterCriteria,Retryable)");
        String msg = "Default null implementation of method called " + this.toString();
        t.x(msg);
        return new Context();
    }

    public void loadChildren(NavFilterCriteria filterCritera, Retryable retry, Context context) {
        CommonTrace t = new NavTrace(this, "loadChildren(NavFilterCriteria,Retryable, Context)");

        Context retContext = loadChildren(filterCritera, retry);

        // On a load error, keep an empty collection carrying the error context
        if (objCollection == null && retContext.hasError()) {
            objCollection = new GenericObjectCollection(new Vector(), retContext, this);
        }

        t.x();
    }

    public ObjectCollection getRelatedObjects(String id, String serverDatabaseName, Retryable retry) {
        Vector v = new Vector();
        Context context = getRelatedObjects(id, serverDatabaseName, v, retry);
        // With the default two-argument overload, the collection is built with a null context and
        // an empty vector.
        return new GenericObjectCollection(v, context, this);
    }

    public Context getRelatedObjects(String id, String serverDatabaseName, Vector vec, Retryable retry) {
        return null;
    }

    /**
     * Returns the columns of the related object class, obtained from a new
     * instance of the class of the given name in the calbefen package.
     *
     * @param parent the show related interface.
     * @param className the name of the related objects' class.
     *
     * @return the columns, or null if the class cannot be instantiated.
     */
    public ContainerColumn[] getRelatedObjectColumns(ShowRelatedInterface parent, String className) {
        ContainerColumn[] relatedObjectColumns = null;

        CommonTrace t = new NavTrace(this,
                new StringBuffer().append("getRelatedObjectColumns(ShowRelatedInterface, ").append(className).append(")").toString());

        try {

            // className is relative to this package: "Table" becomes "calbefen.Table", which must
            // have a public no-argument constructor.
            String classPackage = "calbefen.";
            relatedObjectColumns = ((ObjectDataInterface) Class.forName(
                            new StringBuffer().append(classPackage).append(className).toString()).newInstance()).getColumns(null);

        } catch (Exception e) {
            // A failure is only printed to the error stream, and the method returns null.
            e.printStackTrace();
        }

        t.x();
        return relatedObjectColumns;
    }

    abstract public boolean isLeaf();
}
