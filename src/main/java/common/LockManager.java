/*
 * Keeps one static table, keyed by object identity, of the LockObject that records each object's
 * locks. lock and unlock first work out the object's ancestors without holding the table's
 * monitor. Then, holding it, they take or release the requested lock on the object and a READ lock
 * on every ancestor. A lock that cannot be granted in full is rolled back, so a caller holds all
 * of it or none of it. Entries are made on first use and dropped once their LockObject reports no
 * more locks. An unlock must use the same lock type and key as the lock it undoes.
 */
package common;

import calbefen.NavMessages;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Keeps the locks that the open tools hold on the objects they work on, so that one tool cannot
 * drop or change what another is using. Locking an object also locks its parents (and theirs)
 * for reading, so a parent cannot be dropped while one of its children is in use. Each lock has
 * an owner key; see LockObject for which locks exclude which.
 *
 * The lock methods return null when the lock was granted, else a context whose error tells that
 * the object is in use.
 */
public class LockManager
{
   /** The message shown when an object is in use by another tool. */
   private static final String IN_USE_MESSAGE = "DBA0038";

   /**
    * Objects that are equal but are different instances get separate entries. Every read and write
    * of this map happens inside synchronized (locks).
    */
   private static final IdentityHashMap locks = new IdentityHashMap();

   public LockManager()
   {
   }

   public static Context lockForRead(LockObjectInterface object, Object key)
   {
      return lock(object, LockObject.READ, key);
   }

   public static Context lockForUpdate(LockObjectInterface object, Object key)
   {
      return lock(object, LockObject.UPDATE, key);
   }

   public static Context lockForDrop(LockObjectInterface object, Object key)
   {
      return lock(object, LockObject.DROP, key);
   }

   /**
    * The result tells only whether the object itself held the UPDATE... READ lock for the key; the
    * ancestors' READ locks are released whatever it is.
    */
   public static boolean unlockFromRead(LockObjectInterface object, Object key)
   {
      return unlock(object, LockObject.READ, key);
   }

   public static boolean unlockFromUpdate(LockObjectInterface object, Object key)
   {
      return unlock(object, LockObject.UPDATE, key);
   }

   public static boolean unlockFromDrop(LockObjectInterface object, Object key)
   {
      return unlock(object, LockObject.DROP, key);
   }

   /** True while any tool holds a lock. */
   public static boolean objectsStillLocked()
   {
      // The values are iterated under the monitor, so a concurrent lock or unlock cannot change
      // the map during the loop.
      synchronized (locks)
      {
         for (Iterator i = locks.values().iterator(); i.hasNext();)
            if (((LockObject) i.next()).moreLocks())
               return true;
         return false;
      }
   }

   /**
    * Locks the object with the lock type and its ancestors for reading, all or none.
    */
   static Context lock(LockObjectInterface object, int lockType, Object key)
   {
      CommonTrace trace = new NavTrace("common.LockManager", "lock(" + lockType + ")");
      // The ancestor list depends only on the object's parents, so it is built before the monitor
      // is taken.
      Vector ancestors = ancestorsOf(object);
      synchronized (locks)
      {
         // If the object itself is refused, nothing has been taken yet and there is nothing to
         // undo.
         if (!lockObjectFor(object).lockFor(lockType, key))
         {
            trace.x(false);
            return inUse(object);
         }
         for (int i = 0; i < ancestors.size(); i++)
         {
            LockObjectInterface ancestor = (LockObjectInterface) ancestors.elementAt(i);
            // If an ancestor is refused, the READ locks on the ancestors before it and the
            // object's own lock are released, so nothing stays locked. For example, with ancestors
            // [table, schema] and schema refused, table's READ lock and the object's lock are
            // released, and the error names schema.
            if (!lockObjectFor(ancestor).lockFor(LockObject.READ, key))
            {
               for (int j = 0; j < i; j++)
                  release((LockObjectInterface) ancestors.elementAt(j), LockObject.READ, key);
               release(object, lockType, key);
               trace.x(false);
               return inUse(ancestor);
            }
         }
      }
      trace.x(true);
      // null means the object and all its ancestors are now locked for the key.
      return null;
   }

   /** @return whether the object held the lock for the key */
   static boolean unlock(LockObjectInterface object, int lockType, Object key)
   {
      CommonTrace trace = new NavTrace("common.LockManager", "unlock(" + lockType + ")");
      Vector ancestors = ancestorsOf(object);
      boolean released;
      synchronized (locks)
      {
         // Only the object's own result is reported; the ancestors' results are ignored.
         released = release(object, lockType, key);
         for (int i = 0; i < ancestors.size(); i++)
            release((LockObjectInterface) ancestors.elementAt(i), LockObject.READ, key);
      }
      trace.x(released);
      return released;
   }

   /**
    * Creates the entry on demand; it is called only while the monitor is held.
    */
   private static LockObject lockObjectFor(LockObjectInterface object)
   {
      LockObject lock = (LockObject) locks.get(object);
      if (lock == null)
      {
         lock = new LockObject(object);
         locks.put(object, lock);
      }
      return lock;
   }

   private static boolean release(LockObjectInterface object, int lockType, Object key)
   {
      LockObject lock = (LockObject) locks.get(object);
      if (lock == null)
         return false;
      boolean released = lock.unlock(lockType, key);
      // An entry is dropped as soon as it holds no locks, so objectsStillLocked sees only live
      // locks.
      if (!lock.moreLocks())
         locks.remove(object);
      return released;
   }

   /** Parents, grandparents ... of the object that can be locked. */
   private static Vector ancestorsOf(LockObjectInterface object)
   {
      Vector ancestors = new Vector();
      // A null parent list gives an empty ancestor list.
      Vector parents = object.getParentsForObject();
      for (int i = 0; parents != null && i < parents.size(); i++)
      {
         Object parent = parents.elementAt(i);
         // Parents that cannot be locked, the object itself and parents already listed are
         // skipped. A grandparent reached through two parents is therefore listed once and gets
         // one READ lock per lock call.
         if (parent instanceof LockObjectInterface && parent != object && !ancestors.contains(parent))
         {
            ancestors.addElement(parent);
            Vector above = ancestorsOf((LockObjectInterface) parent);
            for (int j = 0; j < above.size(); j++)
               if (!ancestors.contains(above.elementAt(j)))
                  ancestors.addElement(above.elementAt(j));
         }
      }
      return ancestors;
   }

   private static Context inUse(LockObjectInterface object)
   {
      Context context = new Context();
      // The message id is filled in with the object's full name; the caller reads the exception
      // from the returned Context.
      context.setException(new Exception(NavMessages.getMsg(IN_USE_MESSAGE, new String[] { object.getFullName() })));
      return context;
   }
}
