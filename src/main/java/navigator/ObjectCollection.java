/*
 * Keeps a list of navigator objects that is itself a tree node. As a folder it stands for the
 * objects of one class and hands listing, filtering, locating, icons and full names to a prototype
 * made on first use. As a list of children, its prototype is the parent object given to it. Every
 * object put in is observed through watch and given a parent through adopt, and every change is
 * announced with fire as an ObjectCollectionEvent, so tree nodes only need to observe the
 * collection. The context of the last read supplies the error, warning and SQL text answers.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * An observable list of navigator objects, and a navigator object itself.
 *
 * A collection is used in two ways:
 * <ul>
 * <li>as a folder of the tree ("Tables"): made with a name and the class name of its objects.
 *     Its prototype, an object of that class made by makeObject(), lists the children.
 * <li>as the list of children of an object: made with the objects, the context of the request
 *     that read them and the parent object, which is then the prototype.
 * </ul>
 * The collection observes its objects: an object that reports "DELETE" is removed, one that
 * reports a change is passed on to the observers of the collection as an ObjectCollectionEvent.
 * Additions and removals are reported the same way (see ObjectCollectionEvent).
 * As a CommonContext it reports the messages of the context its children were read in.
 */
public class ObjectCollection extends GenericObjectVector
  implements NavTreeObject, ObjectDataInterface, LocateInterface, Observer, CommonContext
{
  private static final long serialVersionUID = 6215443370458176920L;

  /**
   * The single "Name" column of a list of folders.
   */
  private static ContainerColumn[] folderColumns;

  protected String name;
  /**
   * Filled lazily by getPrototype; it may stay null when no object can be made.
   */
  protected NavTreeObject prototype;
  /** parent object given with the objects; it is the prototype */
  protected NavTreeObject parentElement;
  /**
   * Parent in the tree; for a folder it is passed on to the prototype.
   */
  protected NavTreeObject parentTreeObject;
  /**
   * May become null when a read returns a collection without a context, which is why the message
   * methods check for null.
   */
  protected CommonContext context;
  /**
   * Passed to the action factory's makeActions.
   */
  protected int custom = 0;
  protected boolean leaf = false;
  protected NavFilterCriteria prefilterCriteria;
  /**
   * Made on the first call to getPopupActions; being transient, it is made again after
   * deserialization.
   */
  protected transient NavActionFactory actionsFactory;
  protected String profileKey;
  /**
   * When set, getFullName uses it ahead of the parent tree name.
   */
  protected String nameForInfoArea;

  /**
   * A folder of objects of a class.
   * @param name folder name
   * @param className class name of the objects; may be null when the prototype is set later
   */
  public ObjectCollection(String name, String className)
  {
    // A null class name is stored as an empty one so that getClassName and makeObject can test its
    // length.
    super(className == null ? "" : className);
    this.name = name;
    // The prototype isn't made yet; getPrototype makes it on first use.
    this.context = new Context();
  }

  /**
   * The children of an object.
   * @param objects the objects
   * @param context context of the request that read them, may be null
   * @param parentElement the object whose children these are, may be null
   */
  public ObjectCollection(Vector objects, CommonContext context, NavTreeObject parentElement)
  {
    super("");
    // A missing context is replaced by an empty one so the message queries have something to ask.
    this.context = (context == null) ? new Context() : context;
    this.parentElement = parentElement;
    this.parentTreeObject = parentElement;
    if (parentElement != null)
      this.name = parentElement.getName();
    // The objects are observed through setVectorContents but not adopted: their parent tree
    // objects are left as the reading code set them.
    setVectorContents(objects == null ? new Vector() : objects);
  }

  /*------------------------------------------------------------------
   * prototype
   *-----------------------------------------------------------------*/

  /**
   * Return the object that stands for the objects of this collection: the parent object of a
   * list of children, or the object made by makeObject for a folder. May be null.
   */
  public NavTreeObject getPrototype()
  {
    // Worked out once and cached; when makeObject returns null nothing is cached and the next call
    // tries again. setPrototype overrides the result.
    if (prototype == null)
    {
      if (parentElement != null)
        prototype = parentElement;
      else
        prototype = makeObject();
      // Only a prototype made for a folder is hung under the folder's tree parent; a parent
      // element keeps its own parent.
      if (prototype != null && prototype != this && parentElement == null && parentTreeObject != null)
        prototype.setParentTreeObject(parentTreeObject);
    }
    return prototype;
  }

  public void setPrototype(NavTreeObject prototype)
  {
    this.prototype = prototype;
  }

  /**
   * Make the prototype of a folder: an object of the class of the collection, made with its
   * public no-argument constructor. Subclasses make it with their own constructors.
   * @return the object, or null if it cannot be made
   */
  public synchronized NavTreeObject makeObject()
  {
    CommonTrace trace = new NavTrace(this, "makeObject");
    NavTreeObject obj = null;
    String className = getClassName();
    if (className.length() > 0)
    {
      // Any Throwable, including a missing class, no public no-argument constructor or a failing
      // constructor, is traced and gives null; an object that isn't a NavTreeObject is dropped
      // too.
      try
      {
        Object o = Class.forName(className).newInstance();
        if (o instanceof NavTreeObject)
          obj = (NavTreeObject)o;
      }
      catch (Throwable e)
      {
        trace.write("cannot make " + className + ": " + e);
      }
    }
    trace.x(obj != null);
    return obj;
  }

  /** the prototype if it is another object than this collection */
  private NavTreeObject otherPrototype()
  {
    // Leaving this collection out keeps the delegating methods below from calling themselves
    // endlessly when the prototype was set to the collection.
    NavTreeObject p = getPrototype();
    return (p == this) ? null : p;
  }

  /*------------------------------------------------------------------
   * contents
   *-----------------------------------------------------------------*/

  /**
   * Return the objects (the live vector).
   */
  public Vector getObjects()
  {
    return getVectorContents();
  }

  /**
   * Return this collection as a GenericObjectVector.
   */
  public GenericObjectVector getVector()
  {
    return this;
  }

  /**
   * Replace the objects. The collection observes the new objects; its observers are told
   * (with no argument).
   */
  public void setVectorContents(Vector objects)
  {
    // Old objects stop reporting to this collection before the new ones start, so a replaced
    // object no longer removes or changes anything here.
    Vector old = getVectorContents();
    if (old != null)
      for (Enumeration e = old.elements(); e.hasMoreElements();)
        unwatch(e.nextElement());
    super.setVectorContents(objects);
    if (objects != null)
      for (Enumeration e = objects.elements(); e.hasMoreElements();)
        watch(e.nextElement());
  }

  /**
   * Replace the objects and, if notify is true, tell the observers with a refresh event too.
   */
  public void setVectorContents(Vector objects, boolean notify)
  {
    setVectorContents(objects);
    if (notify)
      fire(ObjectCollectionEvent.REFRESHED, null);
  }

  /**
   * Replace the objects and the context of the request that read them.
   */
  public void setVectorContents(Vector objects, CommonContext context)
  {
    setVectorContents(objects);
    // After this call the context is never null.
    this.context = (context == null) ? new Context() : context;
  }

  /**
   * Add an object at the end and tell the observers.
   */
  public void add(Object obj)
  {
    // The order matters: the object is in the list, observed and parented before the observers
    // hear of it.
    addElement(obj);
    watch(obj);
    adopt(obj);
    fire(ObjectCollectionEvent.OBJECT_ADDED, obj);
  }

  /**
   * Insert an object at an index and tell the observers.
   */
  public void insert(NavTreeObject obj, int index)
  {
    // A negative or too large index appends: with 3 objects, index 7 becomes 3. Unlike fire's
    // event, this one carries the index.
    if (index < 0 || index > size())
      index = size();
    insertElementAt(obj, index);
    watch(obj);
    adopt(obj);
    setChanged();
    notifyObservers(new ObjectCollectionEvent(this, ObjectCollectionEvent.OBJECT_INSERTED, obj, index));
  }

  /**
   * Remove an object and tell the observers.
   */
  public void remove(Object obj)
  {
    // Nothing is fired when the object wasn't in the list.
    if (removeElement(obj))
    {
      unwatch(obj);
      fire(ObjectCollectionEvent.OBJECT_REMOVED, obj);
    }
  }

  /**
   * Replace an object by another one (for example an object whose type turned out to be
   * another one) and tell the observers; nothing when the object is not there (any more).
   */
  public void replace(Object oldObj, Object newObj)
  {
    // The new object takes the old one's position, and the old one is no longer observed.
    int index = indexOf(oldObj);
    if (index < 0)
      return;
    unwatch(oldObj);
    setElementAt(newObj, index);
    watch(newObj);
    adopt(newObj);
    fire(ObjectCollectionEvent.OBJECT_REPLACED, newObj);
  }

  /**
   * Tell the observers that the collection is to be shown again.
   */
  public void refresh()
  {
    fire(ObjectCollectionEvent.REFRESHED, null);
  }

  /**
   * Tell the observers (the tree nodes showing it) that this folder is removed.
   */
  public void removeFolder()
  {
    // Nothing is removed from the list; only the event is sent.
    fire(ObjectCollectionEvent.OBJECTS_DELETED, this);
  }

  protected void fire(int type, Object arg)
  {
    // Observable notifies nobody unless setChanged was called first.
    setChanged();
    notifyObservers(new ObjectCollectionEvent(this, type, arg));
  }

  /**
   * An object put into the collection gets the parent of the collection's objects: the parent
   * object given with them, else the collection.
   */
  private void adopt(Object obj)
  {
    // The collection is never made its own parent, and objects that are not tree objects are left
    // as they are.
    if (obj instanceof NavTreeObject && obj != this)
      ((NavTreeObject)obj).setParentTreeObject(parentElement != null ? parentElement : this);
  }

  private void watch(Object obj)
  {
    // Skipping itself keeps the collection from observing its own events.
    if (obj instanceof Observable && obj != this)
      ((Observable)obj).addObserver(this);
  }

  private void unwatch(Object obj)
  {
    if (obj instanceof Observable && obj != this)
      ((Observable)obj).deleteObserver(this);
  }

  /**
   * Changes reported by the objects of the collection: "DELETE" removes the object; other
   * changes are passed on to the observers of the collection.
   */
  public void update(Observable o, Object arg)
  {
    // Reports from objects not in the list, and from the collection itself, are ignored.
    if (o == this || !contains(o))
      return;
    // Removal goes through remove, so observers get OBJECT_REMOVED and the object is no longer
    // observed.
    if ("DELETE".equals(arg))
      remove(o);
    else if (arg instanceof ObjectCollectionEvent)
    {
      int type = ((ObjectCollectionEvent)arg).getEventType();
      // Of an object's own events only icon changes are passed on; other event types, and
      // arguments that are neither events nor strings, are dropped.
      if (type == ObjectCollectionEvent.OBJECT_ICON_CHANGED)
        fire(ObjectCollectionEvent.OBJECT_ICON_CHANGED, o);
    }
    else if (arg instanceof String)
      fire(ObjectCollectionEvent.OBJECT_ALTERED, o);
  }

  /*------------------------------------------------------------------
   * NavObject, NavTreeObject
   *-----------------------------------------------------------------*/

  public String getName()
  {
    // Without a name, a list of children shows its parent object's name and a folder shows an
    // empty name.
    if (name == null)
      return (parentElement == null) ? "" : parentElement.getName();
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Return the class name of the objects, "" if none is known.
   */
  public String getClassName()
  {
    // Never null, so callers can test its length directly.
    String className = super.getClassName();
    return (className == null) ? "" : className;
  }

  public void setClassname(String className)
  {
    super.setClassname((className == null) ? "" : className);
  }

  public int getCustom()
  {
    return custom;
  }

  public void setCustom(int custom)
  {
    this.custom = custom;
  }

  public NavFilterCriteria getPrefilterCriteria()
  {
    return prefilterCriteria;
  }

  public void setPrefilterCriteria(NavFilterCriteria filter)
  {
    prefilterCriteria = filter;
  }

  /**
   * Return the object state filter kept in the prefilter criteria, or null.
   */
  public Hashtable getObjectState()
  {
    // Also null when the value under the key is not a Hashtable.
    if (prefilterCriteria == null)
      return null;
    Object state = prefilterCriteria.getFilterByKey(OBJECT_STATE_FILTER);
    return (state instanceof Hashtable) ? (Hashtable)state : null;
  }

  public void setLeaf(boolean leaf)
  {
    this.leaf = leaf;
  }

  public boolean isLeaf()
  {
    return leaf;
  }

  public boolean isPrefilterCandidate()
  {
    // Only folders can be prefiltered, and only when their prototype, another object, says it can
    // be.
    NavTreeObject p = otherPrototype();
    return p != null && parentElement == null && p.isPrefilterCandidate();
  }

  public CommonContext getContext()
  {
    return context;
  }

  public boolean hasError()
  {
    return context != null && context.hasError();
  }

  public boolean hasWarning()
  {
    return context != null && context.hasWarning();
  }

  public boolean hasAnyMessage()
  {
    return context != null && context.hasAnyMessage();
  }

  public Exception getException()
  {
    return (context == null) ? null : context.getException();
  }

  public Vector getErrorMsg()
  {
    return (context == null) ? null : context.getErrorMsg();
  }

  public Vector getWarningMsg()
  {
    return (context == null) ? null : context.getWarningMsg();
  }

  public Vector getMessageText()
  {
    return (context == null) ? null : context.getMessageText();
  }

  public int getSQLlen()
  {
    // Zero statements when there is no context.
    return (context == null) ? 0 : context.getSQLlen();
  }

  public String getSQL(int index)
  {
    return (context == null) ? null : context.getSQL(index);
  }

  public void setSQL(Vector sql)
  {
    if (context != null)
      context.setSQL(sql);
  }

  /**
   * Return the children of the collection. A folder asks its prototype, which gets the
   * filter of the folder. A list of children is its own content.
   */
  public ObjectCollection getChildren(NavFilterCriteria filterCriteria, Retryable r)
  {
    return children(filterCriteria, r, false);
  }

  /**
   * Same, with reload true to read the children again.
   */
  public ObjectCollection getChildren(NavFilterCriteria filterCriteria, Retryable r, boolean reload)
  {
    return children(filterCriteria, r, reload);
  }

  private ObjectCollection children(NavFilterCriteria filterCriteria, Retryable r, boolean reload)
  {
    CommonTrace trace = new NavTrace(this, "getChildren");
    ObjectCollection result = this;
    NavTreeObject p = otherPrototype();
    if (p != null)
    {
      if (parentElement == null)
      {
        // a folder: its filter applies to the objects of the prototype
        p.setPrefilterCriteria(prefilterCriteria);
        // The folder returns the prototype's collection, not itself; the folder's own list is left
        // unchanged.
        result = reload ? p.getChildren(filterCriteria, r, true) : p.getChildren(filterCriteria, r);
      }
      else if (reload)
      {
        // A reload of a list of children rereads it through the parent object and copies the new
        // objects and context into this collection, so its observers stay attached; a null or
        // identical result leaves it as it was.
        ObjectCollection again = p.getChildren(filterCriteria, r, true);
        if (again != null && again != this)
        {
          setVectorContents(again.getObjects(), again.getContext());
        }
      }
    }
    // The folder takes over the context of the new collection, so its message methods report that
    // read.
    if (result != null && result != this)
      context = result.getContext();
    trace.x(result != null);
    return result;
  }

  public String getFullName()
  {
    NavTreeObject p = otherPrototype();
    // Order: the parent object's full name, a set info-area name, then the parent tree object's
    // full name and the name joined by " - " (for example "Db1 - Tables"), then the prototype's
    // full name, then the plain name.
    if (parentElement != null)
      return parentElement.getFullName();
    if (nameForInfoArea != null)
      return nameForInfoArea;
    if (parentTreeObject != null)
      return parentTreeObject.getFullName() + " - " + getName();
    if (p != null && p.getFullName() != null)
      return p.getFullName();
    return getName();
  }

  public String getNameForInfoArea()
  {
    return getFullName();
  }

  public void setParentTreeObject(NavTreeObject parentTreeObject)
  {
    this.parentTreeObject = parentTreeObject;
    // The field is read directly so that no prototype is made just to pass the parent on; a
    // prototype that is a parent element keeps its own parent.
    NavTreeObject p = (prototype == this) ? null : prototype;
    if (p != null && parentElement == null)
      p.setParentTreeObject(parentTreeObject);
  }

  public NavTreeObject getParentTreeObject()
  {
    return parentTreeObject;
  }

  public Object getScope()
  {
    NavTreeObject p = otherPrototype();
    // No prototype, no scope.
    return (p == null) ? null : p.getScope();
  }

  /**
   * The folder icon is the icon of the prototype.
   */
  public Icon getIcon(int which)
  {
    NavTreeObject p = otherPrototype();
    Icon icon = (p == null) ? null : p.getIcon(which);
    // A which of 1 asks for the open icon and any other value for the closed one; the look and
    // feel's tree icons stand in when the prototype gives none.
    if (icon == null)
      icon = UIManager.getIcon(which == 1 ? "Tree.openIcon" : "Tree.closedIcon");
    return icon;
  }

  public Icon getIcon()
  {
    return getIcon(0);
  }

  /**
   * Name of the action factory of the folder: the class name of its objects followed by
   * "AbstractActions".
   */
  public String getMenuClassName()
  {
    return getClassName() + "AbstractActions";
  }

  /**
   * Return the actions of the folder made by its action factory, or null.
   */
  public NavAction[] getPopupActions()
  {
    // If loading fails the factory stays null, so every later call tries and traces again; a
    // collection without a class name has no actions.
    if (actionsFactory == null && getClassName().length() > 0)
    {
      try
      {
        // Example: objects of class a.B load the factory a.BAbstractActions, which must have a
        // public no-argument constructor and be a NavActionFactory.
        actionsFactory = (NavActionFactory)Class.forName(getMenuClassName()).newInstance();
      }
      catch (Throwable e)
      {
        new NavTrace(this, "getPopupActions").x("no action factory " + getMenuClassName());
      }
    }
    if (actionsFactory == null)
      return null;
    return actionsFactory.makeActions(custom);
  }

  /*------------------------------------------------------------------
   * ObjectDataInterface: a folder shows as one "Name" cell
   *-----------------------------------------------------------------*/

  public ObjectAction[] getActions()
  {
    return getPopupActions();
  }

  public ContainerColumn[] getColumns(Object scope)
  {
    // Made once and shared by all collections; the scope argument is ignored.
    if (folderColumns == null)
      folderColumns = new ContainerColumn[] { new NavCatalogColumn(NavStringPool.get(268), NavObject.class) };
    return folderColumns;
  }

  public void getData(Object[] data, Object scope)
  {
    // The folder object itself fills the single column, so data needs at least one slot.
    data[0] = this;
  }

  public void setData(Object value, int index)
  {
  }

  /*------------------------------------------------------------------
   * profile key of the details list
   *-----------------------------------------------------------------*/

  public void setProfileKey(String profileKey)
  {
    this.profileKey = profileKey;
  }

  /**
   * Return the key under which the details list settings of this collection are kept.
   */
  public String getProfileName()
  {
    if (profileKey != null)
      return profileKey;
    // Falls back to the class name, which is empty when none is known.
    return getClassName();
  }

  /*------------------------------------------------------------------
   * LocateInterface, FilterInterface: the prototype answers
   *-----------------------------------------------------------------*/

  private LocateInterface locatePrototype()
  {
    NavTreeObject p = otherPrototype();
    return (p instanceof LocateInterface) ? (LocateInterface)p : null;
  }

  public String[][] getSQLObjectTypes()
  {
    LocateInterface p = locatePrototype();
    return (p == null) ? null : p.getSQLObjectTypes();
  }

  public String[] getFindObjectTypes()
  {
    LocateInterface p = locatePrototype();
    // Unlike its neighbours, this returns an empty array rather than null when there is no
    // locating prototype.
    return (p == null) ? new String[0] : p.getFindObjectTypes();
  }

  public String[][] getNonSQLObjectTypes()
  {
    LocateInterface p = locatePrototype();
    return (p == null) ? null : p.getNonSQLObjectTypes();
  }

  public LocateObjectStateInterface getLocateObjectStateInterface(Object scope, String objectType)
  {
    LocateInterface p = locatePrototype();
    return (p == null) ? null : p.getLocateObjectStateInterface(scope, objectType);
  }

  public ContainerColumn[] getCatalogColumns(FilterInterface filter, String objectClass)
  {
    NavTreeObject p = otherPrototype();
    // Only a filterable prototype knows the catalog columns; otherwise the answer is null.
    if (p instanceof FilterInterface)
      return ((FilterInterface)p).getCatalogColumns(filter, objectClass);
    return null;
  }

  public char getDelimiter()
  {
    NavTreeObject p = otherPrototype();
    // The defaults match those NavFilterCriteria starts with: a single quote as the delimiter, and
    // a blank for no escape character.
    return (p instanceof FilterInterface) ? ((FilterInterface)p).getDelimiter() : '\'';
  }

  public char getEscCh()
  {
    NavTreeObject p = otherPrototype();
    return (p instanceof FilterInterface) ? ((FilterInterface)p).getEscCh() : ' ';
  }

  public String toString()
  {
    return getName();
  }
}
