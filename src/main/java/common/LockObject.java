package common;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import navigator.NavTrace;

/**
 * Owners are kept per lock type in three vectors. A key's own entries never block it. Each
 * successful lockFor adds one more entry, so duplicates are possible.
 */
public class LockObject
{
   /**
    * Classification constant for shared lock.
    * @see #unlock
   **/
   public final static int READ   = 1;    // local shared lock

   /** 
   * Classification constant for exclusive lock. Only one owner can hold
   * update locks on a resource at a time.
    * @see #unlock
   **/
   public final static int UPDATE = 2;    // exclusive lock

   /** 
    * Classification constant for exclusive lock for dropping resource. No 
    * other locks are allowed.
    * @see #unlock
   **/
   public final static int DROP   = 4;    // exclusive lock

   /** Initialize with an interface to an object that is lockable. **/
   public LockObject(LockObjectInterface lockedObject)
   {
      this.lockedObject  = lockedObject;
   }

   /**
    * Returns an instance of the LockObjectInterface object.
    * @see LockObjectInterface
   **/
   public LockObjectInterface getLockObjectInterface()
   {
      return this.lockedObject;
   }

   /**
   * Locks resource according to lock I want
   *
   * <p>returns true if locked
   * <p>or     false if not locked
   *
   * @see #READ
   * @see #UPDATE
   * @see #DROP
   * @see #unlock (int, Object)
   * @param    lockType   is exclusive | shared
   * @param    key        is the owner obtaining the lock
   * @return   whether the lock was successful
   */
   public synchronized boolean lockFor(int lockType, Object key)
   {
      CommonTrace trace = new NavTrace(this, new StringBuffer("isLocked(lockType=").append(lockType).append(", key=").append(key).append(")").toString()); // trace

      String requestString = ""; // trace
      switch (lockType) // trace
      {
         case READ:
            requestString = "READ"; // trace
            break; // trace

         case UPDATE:
            requestString = "UPDATE"; // trace
            break; // trace

         case DROP:
            requestString = "DROP"; // trace
            break; // trace
      }

      trace.write(new StringBuffer("lockType = ").append(requestString).toString()); // trace

      // READ is refused only when another key holds DROP. UPDATE is refused when another key holds
      // DROP or UPDATE. DROP is refused when another key holds any type.
      boolean success = false;

      //--- lock else do nothing
      if (lockType == READ)
      {
        //--- concurrent shared lock allowed
        if (!isLocked(DROP,key))
        {
          read.addElement(key);
          success = true;
        }
      }
      else if (lockType == UPDATE)
      {
        //--- update lock only against drop or other lock
        //--- *not* against shared lock
        if (!isLocked(DROP,key) && !isLocked(UPDATE,key))
        {
          update.addElement(key);
          success = true;
        }
      }
      else if (lockType == DROP) // requesting write lock?
      //--- lock only if read or write lock not owned by someone else
      //--- *not* shared lock ie *not* read and *not* write lock by someone else
      {
        // READ + UPDATE is a bit mask of 3, and isLocked tests each bit. Here 3 & READ = 1 and 3 &
        // UPDATE = 2 are checked, while 3 & DROP = 0 is skipped.
        if (!isLocked(READ + UPDATE,key) && !isLocked(DROP,key))
        {
          drop.addElement(key);// lock is successful
          success = true;
        }
      }

      trace.x(success); // trace
      return success;
   }

   //********************************************************
   //*method: lockFor
   //*return: boolean
   //*args:   int lockType
   //*        Object key
   //*        int millisecs
   //*
   //*use: lock() with wait time
   //********************************************************
   /**
    * Lock with wait time.
    */
   public boolean lockFor(int lockType, Object key, int millisecs)
   {
      // This method is not synchronized itself. Each lockFor attempt takes the monitor on its own,
      // and so does the wait below.
      CommonTrace trace = new NavTrace(this, new StringBuffer("isLocked(lockType=").append(lockType).append(", key=").append(key).append(", millisecs=").append(millisecs).append(")").toString()); // trace

      String requestString = ""; // trace
      switch (lockType) // trace
      {
         case READ:
            requestString = "READ"; // trace
            break; // trace

         case UPDATE:
            requestString = "UPDATE"; // trace
            break; // trace

         case DROP:
            requestString = "DROP"; // trace
            break; // trace
      }

      trace.write(new StringBuffer("lockType = ").append(requestString).toString()); // trace

      boolean lockFor = lockFor(lockType, key); // try to get lock
      if (!lockFor && millisecs>0)              // locked else wait?
      {
         // --- wait
         try
         {
            synchronized (this)
            {
               // wait releases the monitor so unlock can run. It returns on notify, on timeout or
               // on interrupt, and the interrupt is dropped.
               wait(millisecs);
            }
         }
         catch (InterruptedException e)
         {
         }
         // Only one retry is made. Another thread may take the freed lock first, so false is still
         // possible after a wake-up.
         lockFor = lockFor(lockType, key); // try to get lock again
      }

      trace.x(lockFor); // trace
      return lockFor;
   }

   /**
   * unlocks resource according to lock I want
   *
   * <p>notifies other threads that may be waiting and lock attempts
   *
   * @see #READ
   * @see #UPDATE
   * @see #DROP
   * @see #unlock (int, Object)
   * @param    lockType   is exclusive | shared
   * @param    key        is the owner obtaining the unlock
   * @return   whether the unlock was successful
   */
   public synchronized boolean unlock(int lockType, Object key)
   {
      CommonTrace trace = new NavTrace(this, new StringBuffer("unlock(lockType=").append(lockType).append(", key=").append(key).append(")").toString()); // trace

      String requestString = ""; // trace
      switch (lockType) // trace
      {
         case READ:
            requestString = "READ"; // trace
            break; // trace

         case UPDATE:
            requestString = "UPDATE"; // trace
            break; // trace

         case DROP:
            requestString = "DROP"; // trace
            break; // trace
      }

      trace.write(new StringBuffer("lockType = ").append(requestString).toString()); // trace

      boolean success = false;

      //--- unlock specified lock else do nothing
      if (lockType == READ && read.removeElement(key))
         {
           success = true;
           // notify wakes only one waiting thread. Any others stay asleep until their own timeout
           // ends.
           notify();// notify waiters that there might be a free lock
         }
      else if (lockType == UPDATE && update.removeElement(key))
         {
           success = true;  // freed lock
           notify(); // notify waiters that there might be a free lock
         }
      else if (lockType == DROP && drop.removeElement(key))
         {
           success = true;          // freed lock
           notify(); // notify waiters that there might be a free lock
         }

      trace.x(success); // trace
      return success;
   }

   /**
    * Frees up all locks held by specified key.
   **/
   public void cleanAllLocks(Object key)
   {
      // This is not synchronized and wakes no waiters. removeElement drops one occurrence per
      // call, so each loop runs until duplicate grants are gone.
      CommonTrace trace = new NavTrace(this, new StringBuffer("cleanAllLocks(key=").append(key).append(")").toString()); // trace

      while (read.removeElement(key))     ;
      while (update.removeElement(key))   ;
      while (drop.removeElement(key))  ;

      trace.x(); // trace
   }

   //--- weaken existing lock
   public static int degrade(int lockType)
   {
      //--- exclusive weakens to shared
      //--- shared does not weaken
      return READ;
   }

   //--- owners
   public synchronized Vector getOwners()
   {
      CommonTrace trace = new NavTrace(this, "getOwners()"); // trace

      // This returns a new vector in the order READ, UPDATE, DROP. A key holding several types, or
      // holding one type repeatedly, appears once per entry.
      Vector readVector  = new Vector(read.size() + update.size() + drop.size());
                        //--- read
     for (int i=0; i<read.size();  i++)
        readVector.addElement(read.elementAt(i));

                        //--- update
     for (int i=0; i<update.size(); i++)
        readVector.addElement(update.elementAt(i));
                        //--- drop
     for (int i=0; i<drop.size(); i++)
        readVector.addElement(drop.elementAt(i));

      trace.x(); // trace
      return readVector;
   }

   //--- owners
   public synchronized Vector getOwners(int lockType)
   {
      CommonTrace trace = new NavTrace(this, "getOwners(int)"); // trace

      // An unknown lockType leaves this null, and null is returned.
      Vector readVector  = null;

      switch (lockType)
      {
         case READ:
           readVector = new Vector(read.size());
           for (int i=0; i<read.size();  i++)
              readVector.addElement(read.elementAt(i));
           break;

        case UPDATE:
           readVector = new Vector(update.size());
           for (int i=0; i<update.size();  i++)
              readVector.addElement(update.elementAt(i));
           break;

        case DROP:
           readVector = new Vector(update.size());
           for (int i=0; i<drop.size();  i++)
              readVector.addElement(drop.elementAt(i));
           break;
      }

      trace.x(); // trace
      return readVector;
   }

   //*** private Methods ********
   //
   //********************************************************
   //*method: isLocked
   //*return: boolean
   //*args:   int      lockType
   //*        Object   key
   //*
   //*use:    is lock available to be granted?
   //********************************************************
   private synchronized boolean isLocked(int lockType, Object key)
   {
      // The mask may combine types. The result is true when a checked vector holds an entry for
      // another key. The key's own entries never count against it.
      CommonTrace trace = new NavTrace(this, new StringBuffer("isLocked(mask=").append(lockType).append(", key=").append(key).append(")").toString()); // trace

      String requestString = ""; // trace
      if ((lockType & READ)>0) // trace
         requestString = 
            new StringBuffer(String.valueOf(requestString)).append("READ|").toString(); // trace
      if ((lockType & UPDATE)>0) // trace
         requestString = 
            new StringBuffer(String.valueOf(requestString)).append("UPDATE|").toString(); // trace
      if ((lockType & DROP)>0) // trace
         requestString = 
            new StringBuffer(String.valueOf(requestString)).append("DROP").toString(); // trace

      trace.write(new StringBuffer("mask = ").append(requestString).toString()); // trace

      boolean locked = false;
      //--- resource validation
      //--- ignore caller who already has lock for validation
      //--- byte flag operation
      if ((lockType & READ)>0 && heldByOther(read, key))
      {
         locked = true;  // not me?
      }
      else if ((lockType & UPDATE)>0 && update.size()>0 && !update.contains(key))
      {
         locked = true;  // not me?
      }
      else if ((lockType & DROP)>0 && drop.size()>0 && !drop.contains(key))
      {
         locked = true;  // not me?
      }

      trace.x(locked); // trace
      return locked;
   }

   //--- does the vector hold an entry for a key other than this one?
   private boolean heldByOther(Vector owners, Object key)
   {
      for (int i=0; i<owners.size(); i++)
      {
         Object owner = owners.elementAt(i);
         if (key == null ? owner != null : !key.equals(owner))
            return true;
      }
      return false;
   }

   /**
    * This is true when any vector holds an entry, whoever the owner.
    */
   public synchronized boolean moreLocks()
   {
     //--- is any lock of any type currently held?
     boolean moreLocks = false;
     if (read.size()>0)
        moreLocks = true;
     if (update.size()>0)
        moreLocks = true;
     if (drop.size()>0)
        moreLocks = true;

     return moreLocks;
   }

   //-----------
   //-- Fields
   private LockObjectInterface lockedObject;

   /**
    * Entries stay in grant order and may repeat. Each grant needs its own unlock, or
    * cleanAllLocks.
    */
   private Vector read = new Vector();
   private Vector update       = new Vector();
   private Vector drop         = new Vector();

}  // end class
