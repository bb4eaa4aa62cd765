/*
 * Takes a set of locks through LockManager, all at once or not at all, and remembers which objects
 * it locked. freeLocks releases them with the same lock type and this adapter as their owner. As a
 * window listener, the adapter can free its locks when the window closes and then detach itself.
 */
package common;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Holds the locks of one window on the objects it works on (through LockManager), and can free
 * them when the window closes.
 */
public class LockAdapter extends WindowAdapter
{
   private int    lockType;
   /**
    * Only objects whose lock succeeded are kept here, so freeLocks never releases a lock it does
    * not hold.
    */
   private Vector locked = new Vector();

   /**
    * Adapters come only from lockObject or lockObjects, so each holds only locks taken by those
    * methods.
    */
   private LockAdapter(int lockType)
   {
      this.lockType = lockType;
   }

   /**
    * Locks one object.
    * @see #lockObjects
    */
   public static LockAdapter lockObject(LockObjectInterface object, int lockType, Component parent)
   {
      return lockObjects(new Object[] { object }, lockType, parent);
   }

   /**
    * Locks all the objects, or none: when one is in use, the locks already taken are freed, the
    * reason is shown over the parent and null is returned.
    *
    * @param objects  LockObjectInterface objects (navigator objects, for instance)
    * @param lockType LockObject.READ, UPDATE or DROP
    */
   public static LockAdapter lockObjects(Object[] objects, int lockType, Component parent)
   {
      LockAdapter adapter = new LockAdapter(lockType);
      for (int i = 0; i < objects.length; i++)
      {
         // An element that is not a LockObjectInterface causes a ClassCastException here.
         LockObjectInterface object = (LockObjectInterface) objects[i];
         // The adapter is passed as the lock owner, and a non-null result means the lock was
         // refused.
         Context refused = LockManager.lock(object, lockType, adapter);
         if (refused != null)
         {
            // Locks taken earlier in this call are freed; the refused object was never added, so
            // it is not unlocked.
            adapter.freeLocks();
            ErrorHandler.handleAllMsgs(parent, refused);
            return null;
         }
         adapter.locked.addElement(object);
      }
      return adapter;
   }

   /** Frees all the locks of this adapter. */
   public void freeLocks()
   {
      for (int i = 0; i < locked.size(); i++)
         LockManager.unlock((LockObjectInterface) locked.elementAt(i), lockType, this);
      // The list is emptied, so a second call, such as one on close after an explicit call,
      // unlocks nothing.
      locked.removeAllElements();
   }

   /** Frees the locks when the window is closed. */
   public void releaseLockWhenClosed(Window window)
   {
      window.addWindowListener(this);
   }

   public void windowClosed(WindowEvent e)
   {
      freeLocks();
      // Removing the listener makes this adapter stop receiving events from the closed window.
      e.getWindow().removeWindowListener(this);
   }
}
