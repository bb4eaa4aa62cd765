/*
 * Models a navigator tree folder scoped to a subsystem and optionally a database. makeObject
 * creates a child object by reflection from the collection's class name: it uses a (Subsystem,
 * String) constructor when no database is set, and a (Database, String) constructor otherwise.
 * findChildren, getScope and buildListSQL delegate to the prototype. Added children get this
 * collection as parent, and observers receive an ObjectCollectionEvent. Popup actions, plugin type
 * and name, and an object-state filter in the prefilter criteria come from the subsystem, the
 * database and the prototype.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ObjectDataInterface;
import common.Retryable;

import calbefen.Host;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import navigator.CustomAddFolderAction;
import navigator.CustomInterface;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavConstants;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.ObjectCollectionEvent;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

public class ObjectCollection_390 extends ObjectCollection
   implements LocateInterface390, CustomInterface, PluginInfoInterface
{

   /**
    * Either field may be null. makeObject uses a null database to choose the subsystem path, and
    * the Vector and (Subsystem, boolean) constructors leave database unset.
    */
   Subsystem subsystem;
   Database database;
   /**
    * One instance per collection, returned by getAddFolderAction.
    */
   Locate addFolderAction = new Locate(LocateStringTable.MENU_NEW_FOLDER, 130);
   
   /**
    * The other name-based constructors chain here or repeat its steps; isLeaf goes through setLeaf
    * and each argument is traced.
    */
   public ObjectCollection_390(String name, Subsystem subsystem,
      Database database, String classname, boolean isLeaf)
   {
      super(name, classname);

      CommonTrace T = new NavTrace(this, "constructor");

      T.write("  collectionName="+name);
      T.write("  subsystem="+subsystem);
      T.write("  database="+database);
      T.write("  classname="+classname);
      T.write("  isLeaf="+isLeaf);

      this.subsystem = subsystem;
      this.database = database;
      setLeaf(isLeaf);
      
      T.x();

   }

   public ObjectCollection_390(String name, Subsystem subsystem,
      String classname, boolean isLeaf)
   {
      this(name,subsystem,null,classname,isLeaf);
   }

   /**
    * Takes the subsystem from the database, so database must be non-null.
    */
   public ObjectCollection_390(String name, Database database,
      String classname,boolean isLeaf)
   {
      this(name,database.getSubsystem(),database,classname,isLeaf);
   }

   /**
    * Fixes the class name to db2_390.Subsystem and makes the given subsystem the prototype used by
    * findChildren, getScope and buildListSQL.
    */
   public ObjectCollection_390(String name, Subsystem subsystem,
      boolean isLeaf)              
   {
      super(name, "db2_390.Subsystem");
   
      CommonTrace T = new NavTrace(this, "constructor");

      T.write("  collectionName="+name);
      T.write("  subsystem="+subsystem);
      T.write("  isLeaf="+isLeaf);

      this.subsystem = subsystem;
      setPrototype(subsystem);
      setLeaf(isLeaf);
      
      T.x();
   }

   /**
    * Builds from an existing object vector, context and parent; subsystem and database stay null
    * until their setters are called.
    */
   protected ObjectCollection_390(Vector v, Context c, NavTreeObject p)
   {
      super(v,c,p);      
   }
   
   /**
    * child must implement ObjectDataInterface or the cast throws ClassCastException. The
    * collection is marked changed before observers are notified with the event code 1 and the
    * child.
    */
   public void add(Object child)
   {
      addElement((ObjectDataInterface)child);
      if (child instanceof NavTreeObject) {
         ((NavTreeObject)child).setParentTreeObject(this);
      }
      this.setChanged();
      notifyObservers(new ObjectCollectionEvent(this,1,child) );
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }
   public void setSubsystem(Subsystem sub)
   {
      subsystem = sub;
   }
   public Database getDatabase()
   {
      return database;
   }
   public void setDatabase(Database db)
   {
      database = db;
   }

   /**
    * Returns null when reflection or the constructor throws, since the exception is caught and
    * dropped.
    */
   public synchronized NavTreeObject makeObject()
   {
      CommonTrace T = new NavTrace(this, "makeObject");
      DB2MVSObject dbo = null;
      try
      {
         if (database == null)
         {
            dbo = createObjectWithSubsystem();
         }
         else
         {
            dbo = createObjectWithDatabase();
         }
       
      }
      catch (Exception e)
      {
      }
      T.x();
      return dbo;
   }

   /**
    * Needs a public (Subsystem, String) constructor on the class named by getClassName, and passes
    * this collection's subsystem and name to it.
    */
   protected DB2MVSObject createObjectWithSubsystem() throws Exception
   {
      CommonTrace T = new NavTrace(this, "createObjectWithSubsystem");
      Class c = Class.forName(getClassName());

      Class[] tArray = new Class[2];
      tArray[0] = Subsystem.class;
      tArray[1] = Class.forName("java.lang.String");
      Constructor constPrototype = c.getConstructor(tArray);

      Object[] args = new Object[2];
      args[0] = subsystem;
      args[1] = getName();
      DB2MVSObject dbo = (DB2MVSObject)constPrototype.newInstance(args);
      // For db2_390.Database the result is a container only when no database is set, so a folder
      // of databases (database null) holds children while an occurrence does not; every other
      // class always becomes a container.
      if (getClassName().equals("db2_390.Database"))
      {
         if (database != null)
         {
            T.write("Database occurrence created.");
            dbo.setContainer(false);
         }
         else
         {
            T.write("Database folder created.");
            dbo.setContainer(true);
         }
      }
      else
      {
         dbo.setContainer(true);
      }
      T.x();
      return dbo;
   }

   /**
    * db2_390.Database is sent back to the subsystem path, where a set database yields a
    * non-container occurrence. Any other class needs a public (Database, String) constructor and
    * always becomes a container.
    */
   protected DB2MVSObject createObjectWithDatabase() throws Exception
   {
      CommonTrace T = new NavTrace(this, "createObjectWithDatabase");
      T.write("class to be created=" + getClassName());

      DB2MVSObject dbo;
      if (getClassName().equals("db2_390.Database"))
      {
         dbo = createObjectWithSubsystem();
      }
      else
      {
         Class c = Class.forName(getClassName());

         Class[]  tArray = new Class[2];
         tArray[0] = Database.class;
         tArray[1] = Class.forName("java.lang.String");
         Constructor constPrototype = c.getConstructor(tArray);

         Object[] args = new Object[2];
         args[0] = database;
         args[1] = getName();
         dbo = (DB2MVSObject)constPrototype.newInstance(args);
         dbo.setContainer(true);
      }
      T.x();
      return dbo;
   }


   /**
    * The prototype must implement LocateInterface390. Its results replace this collection's
    * objects and context, and the same object is returned.
    */
   public ObjectCollection_390 findChildren(NavFilterCriteria fc, Retryable client)
   {
      ObjectCollection results = ((LocateInterface390)getPrototype()).findChildren(fc, client);
      
      // Set this object's vector and context to those of the prototype's results.
      setVectorContents(results.getObjects());
      context = results.getContext();

      return this;
   }

   public Object getScope()
   {
      return ((LocateInterface390)getPrototype()).getScope();
   }

   public String buildListSQL(String sys, Object owner, NavFilterCriteria fc)
   {
      return ((LocateInterface390)getPrototype()).buildListSQL(sys, owner, fc);
   }
   
   /**
    * Stogroup folders take their actions from a throwaway Stogroup with an empty name and this
    * collection's custom setting. Other classes call super.getPopupActions before checking
    * actionsFactory, hand this collection to a SubsystemAbstractActions factory, and then call
    * super again for the list passed to PluginRepository.
    */
   public NavAction[] getPopupActions()
   {
      if (getClassName().equals("db2_390.Stogroup"))
      {
         Stogroup sg = new Stogroup(subsystem, "");
         sg.setCustom(custom);
         return PluginRepository.updateActions(sg.getPopupActionsForFolder(), this);
      }
      else
      {
         super.getPopupActions();
         if (actionsFactory instanceof SubsystemAbstractActions)
            ((SubsystemAbstractActions)actionsFactory).SetSubsystem(this);
         return PluginRepository.updateActions(super.getPopupActions(), this);
      }
   }

	/**
	 * Returns -1 unless the prototype implements PluginInfoInterface.
	 */
	public int getPluginObjectType() {
	    CommonTrace T = new NavTrace(this, "getPluginObjectType");
	
	    int pluginType = -1;
	       NavTreeObject prototype = getPrototype();
	    if (prototype instanceof PluginInfoInterface) {
	    	pluginType = ((PluginInfoInterface)prototype).getPluginObjectType();
    }
	    T.write("ObjectCollection_390.getPluginType = "+pluginType);
	    T.x();
	
	    return pluginType;
	}

	/**
	 * The database's full name wins. Otherwise a db2_390.Subsystem collection uses the system name
	 * and other classes use the subsystem's full name. With neither field set, the result is null.
	 */
	public String getPluginObjectName() {
	    CommonTrace T = new NavTrace(this, "getPluginObjectName");
	
	    String pluginName = null;
	    if (database != null) {
	        pluginName = database.getFullName();
	    } else if (subsystem != null) {
		if (getClassName() == "db2_390.Subsystem") {
		    pluginName = getSystemName();
		} else {
	    	pluginName = subsystem.getFullName();
    }
	    }
	    T.write("ObjectCollection_390.getPluginName = "+pluginName);
	    T.x();
	
	    return pluginName;
	}

   // CustomInterface method
   public CustomAddFolderAction getAddFolderAction()
   {
      return addFolderAction;
   }

   /**
    * getSystemName and getHost both dereference subsystem, so it must be set.
    */
   public String getSystemName()
   {
      return subsystem.getSystemName();
   }

   public Host getHost()
   {
      return subsystem.getHost();
   }

   /**
    * Does nothing without prefilter criteria. A null map removes the object-state filter.
    * Otherwise opType, copyType, age and extents are mirrored into the existing or a new filter
    * map, which is stored back under the same key.
    */
   public void setObjectState(Hashtable ots)
   {
      NavFilterCriteria fc = getPrefilterCriteria();
      if (fc != null)
      {
         Hashtable filterTable = (Hashtable)fc.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
         
         if (ots == null)
            fc.removeFilterByKey(NavConstants.OBJECT_STATE_FILTER);
         else
         {
            if (filterTable == null) filterTable = new Hashtable();         
            copyHashtableKey(ots, filterTable, "opType");
            copyHashtableKey(ots, filterTable, "copyType");
            copyHashtableKey(ots, filterTable, "age");
            copyHashtableKey(ots, filterTable, "extents");
            fc.setFilterByKey(NavConstants.OBJECT_STATE_FILTER, filterTable);           
         }
      }
   }

   /**
    * Copies key from src when present and removes it from dest when absent, so a value dropped
    * from src does not linger in dest; other keys are left alone.
    */
   protected void copyHashtableKey(Hashtable src, Hashtable dest, Object key)
   {
      if (src.containsKey(key))
         dest.put(key, src.get(key));
      else if (dest.containsKey(key))
         dest.remove(key);
   }
}
