/*
 * Wraps a java.util.Vector in an Observable so containers can be told of changes, and adds
 * per-view state: filter criteria, sort order, a profile key for saved column order, and a loaded
 * flag. Only some mutators notify. addElement, setVectorContents and the remove methods do;
 * insert, set, move and removeAllElements change the contents silently. When the vector is empty,
 * column metadata comes from a prototype built reflectively from the class name and passed to the
 * optional initializer.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.text.Collator;
import java.util.Observable;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The rows of a details container: a vector of objects of one class, named by its class name, that
 * observers (the containers showing it) are told about when it changes. The class name (with the
 * package name, "calbefen" unless set) lets the vector make an object of the class when it needs
 * the columns while it is empty. A vector counts as not loaded (isNull) until markNotNull.
 */
public class GenericObjectVector extends Observable
{
   /** Slot of the column order in GenericObjectVectorSettings. */
   public static final int COLUMN_ORDER = 1;

   /**
    * Shared by every vector and built on demand by getCollator.
    */
   private static Collator collator;

   private Vector contents;
   private String className;
   private String packageName = "calbefen";
   private String profileName;
   private FilterInfo[] filterInfo;
   private ColumnSortOrder[] columnSortOrder;
   private GenericObjectInitializerI initializer;
   private GenericOVRefresher refresher;
   /**
    * True until markNotNull; nothing in this class resets it or derives it from the contents.
    */
   private boolean isNull = true;

   public GenericObjectVector(String className)
   {
      // Defaults to capacity 10 and increment 0, and with increment 0 java.util.Vector doubles its
      // capacity when full.
      this(className, 10);
   }

   public GenericObjectVector(String className, int initialCapacity)
   {
      this(className, initialCapacity, 0);
   }

   public GenericObjectVector(String className, int initialCapacity, int capacityIncrement)
   {
      this(className, null, initialCapacity, capacityIncrement);
   }

   /**
    * @param profileName the key under which the containers showing this vector keep their
    *                    settings; the class name when null
    */
   public GenericObjectVector(String className, String profileName, int initialCapacity, int capacityIncrement)
   {
      this.className = className;
      this.profileName = profileName;
      contents = new Vector(initialCapacity, capacityIncrement);
   }

   /** An empty vector of no particular class. */
   public GenericObjectVector()
   {
      this((String) null);
   }

   /** A vector holding the given objects, of no particular class. */
   public GenericObjectVector(Vector contents)
   {
      // Uses the given vector itself rather than a copy. className stays null, so createObject
      // can't build a prototype.
      this.contents = contents;
   }

   /**
    * Builds the collator the containers sort text with, for the program's locale.
    */
   public static void setCollator()
   {
      collator = Collator.getInstance(DB2StringPoolFactory.getLocale());
   }

   /** The collator for sorting text; built on first use when setCollator has not run. */
   public static Collator getCollator()
   {
      if (collator == null)
         setCollator();
      return collator;
   }

   public String getClassName()
   {
      return className;
   }

   public void setClassname(String className)
   {
      this.className = className;
   }

   /** The package of the class, when the class name is not qualified. */
   public void setPackageName(String packageName)
   {
      this.packageName = packageName;
   }

   public String getProfileName()
   {
      // Falls back to the class name, so vectors of the same class share saved settings unless
      // they are given their own profile.
      return (profileName != null) ? profileName : className;
   }

   public FilterInfo[] getFilterInfo()
   {
      return filterInfo;
   }

   /** The rows the containers show: those that pass every FilterInfo. */
   public void setFilterInfo(FilterInfo[] filterInfo)
   {
      this.filterInfo = filterInfo;
   }

   /** The order in which the containers sort the rows; null when unsorted. */
   public ColumnSortOrder[] getColumnSortOrder()
   {
      return columnSortOrder;
   }

   public void setColumnSortOrder(ColumnSortOrder[] columnSortOrder)
   {
      this.columnSortOrder = columnSortOrder;
   }

   /** Called with every object the vector makes of its class. */
   public void setInitializer(GenericObjectInitializerI initializer)
   {
      this.initializer = initializer;
   }

   public void setRefresher(GenericOVRefresher refresher)
   {
      this.refresher = refresher;
   }

   /** Supplies the current contents when a container is refreshed; may be null. */
   public GenericOVRefresher getRefresher()
   {
      return refresher;
   }

   /**
    * The order in which the containers show the columns (-1 stands for the icon column), as
    * kept in GenericObjectVectorSettings for the profile name; null for the objects' own order.
    */
   public int[] getColumnOrder()
   {
      // Looked up on every call, so settings saved later apply at once; the cast requires slot
      // COLUMN_ORDER to hold an int array.
      return (int[]) GenericObjectVectorSettings.getSingleInstance().get(getProfileName(), COLUMN_ORDER);
   }

   public boolean isNull()
   {
      return isNull;
   }

   /** Marks the vector as loaded. */
   public void markNotNull()
   {
      isNull = false;
   }

   /**
    * The columns of the rows: those of the first row, or of an object made of the class when
    * the vector is empty. Null when neither is possible.
    */
   public ContainerColumn[] getVectorColumns(Object context)
   {
      // The first row stands for all rows, so every row is taken to share its columns; an empty
      // vector falls back to a fresh object of the class.
      Object prototype = (contents.size() > 0) ? contents.elementAt(0) : createObject();
      // Covers both a null prototype and one that is not a data object.
      if (!(prototype instanceof ObjectDataInterface))
         return null;
      return ((ObjectDataInterface) prototype).getColumns(context);
   }

   /** The vector itself; changes to it change this one. */
   public Vector getVectorContents()
   {
      return contents;
   }

   /** Replaces the contents and tells the observers. */
   public void setVectorContents(Vector contents)
   {
      // Null becomes an empty vector, so contents is never null after this call.
      this.contents = (contents == null) ? new Vector() : contents;
      // A null argument marks a general change, in contrast to the DELETE sent by the remove
      // methods.
      notifyOf(null);
   }

   public void setVectorContents(GenericObjectVector vector)
   {
      setVectorContents(vector == null ? null : vector.getVectorContents());
   }

   /** A plain vector of this class holding the same objects. */
   public GenericObjectVector getVector()
   {
      // The copy shares the contents vector rather than a clone, so edits through either show in
      // both. Observers, filter, sort order, initializer, refresher and the loaded flag are not
      // carried over.
      GenericObjectVector vector = new GenericObjectVector(className, profileName, 0, 0);
      vector.packageName = packageName;
      vector.contents = contents;
      return vector;
   }

   /** Tells the observers that the vector changed, with the argument given. */
   public void notifyOf(String argument)
   {
      // setChanged must come first, or Observable.notifyObservers sends nothing.
      setChanged();
      notifyObservers(argument);
   }

   // ----------------------------------------------------------------- Vector methods

   public int size()
   {
      return contents.size();
   }

   public boolean isEmpty()
   {
      return contents.isEmpty();
   }

   public ObjectDataInterface elementAt(int index)
   {
      // Every element is cast, so a stored object that isn't an ObjectDataInterface throws
      // ClassCastException here.
      return (ObjectDataInterface) contents.elementAt(index);
   }

   public boolean contains(Object object)
   {
      return contents.contains(object);
   }

   public int indexOf(Object object)
   {
      return contents.indexOf(object);
   }

   /** Adds the object and tells the observers. */
   public void addElement(Object object)
   {
      contents.addElement(object);
      notifyOf(null);
   }

   public void insertElementAt(Object object, int index)
   {
      // insert and set don't notify; callers that need the containers updated call notifyOf
      // themselves.
      contents.insertElementAt(object, index);
   }

   public void setElementAt(Object object, int index)
   {
      contents.setElementAt(object, index);
   }

   /** Removes the object and tells the observers (removeElement(object, false) doesn't). */
   public boolean removeElement(Object object)
   {
      return removeElement(object, true);
   }

   /**
    * @param notify whether to tell the observers
    */
   public boolean removeElement(Object object, boolean notify)
   {
      boolean removed = contents.removeElement(object);
      // Nothing is sent when the object was absent, even with notify true.
      if (removed && notify)
         notifyOf("DELETE");
      return removed;
   }

   public void removeElementAt(int index)
   {
      contents.removeElementAt(index);
      // An index out of range throws before any notification is sent.
      notifyOf("DELETE");
   }

   public void removeAllElements()
   {
      // Empties the vector without notifying, unlike setVectorContents.
      contents.removeAllElements();
   }

   /** Swaps the object at index with the one before it. */
   public void moveElementAtUp(int index)
   {
      // Index 0 and out-of-range indices are ignored. For example, index 2 of five swaps the
      // objects at 1 and 2. No notification is sent.
      if (index > 0 && index < contents.size())
      {
         Object object = contents.elementAt(index);
         contents.setElementAt(contents.elementAt(index - 1), index);
         contents.setElementAt(object, index - 1);
      }
   }

   /** Swaps the object at index with the one after it. */
   public void moveElementAtDown(int index)
   {
      // The last index can't move down, so the bound stops one short of size.
      if (index >= 0 && index < contents.size() - 1)
      {
         Object object = contents.elementAt(index);
         contents.setElementAt(contents.elementAt(index + 1), index);
         contents.setElementAt(object, index + 1);
      }
   }

   /**
    * An object of the vector's class made with its no-argument constructor and handed to the
    * initializer; null when the class has none.
    */
   private Object createObject()
   {
      if (className == null)
         return null;
      CommonTrace trace = new NavTrace(this, "createObject()");
      // A name containing a dot is taken as fully qualified; otherwise "Item" becomes
      // "calbefen.Item" with the default package.
      String name = (className.indexOf('.') >= 0) ? className : packageName + "." + className;
      Object object = null;
      try
      {
         // Needs an accessible no-argument constructor. A missing class or constructor is traced
         // and yields null. If the initializer throws, the object already built is still returned.
         object = Class.forName(name).getDeclaredConstructor().newInstance();
         if (initializer != null)
            initializer.construct(object);
      }
      catch (Exception e)
      {
         trace.write(e);
      }
      // The exit trace records whether an object was made.
      trace.x(object != null);
      return object;
   }
}
