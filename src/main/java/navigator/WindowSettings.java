/*
 * Keeps one process-wide table of window sizes and locations, keyed by window class name, and
 * loads or saves it through a Profile for the controller's current host. Loading and saving run on
 * background threads started by retrieve and store. threadAction marks a pending request, and
 * every accessor waits on this object's monitor until run resets it to REQUEST_DONE. The
 * constructor starts a load, so the no-argument getSingleInstance returns null until
 * getSingleInstance(frame) has been called.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.Profile;

import java.awt.Window;
import java.util.Hashtable;

///////////////////////////////////////////////////////////////////////////////
// This class is used to maintain information about windows (location, size)
// and it saves these settings in the profile.
// 
// Singleton class.
///////////////////////////////////////////////////////////////////////////////
public class WindowSettings implements Runnable
{
   private NavigatorFrame theControlCenter;
   
   /**
    * Null until a load fills it or add creates it; a load replaces it wholesale with the object
    * read from the profile.
    */
   private Hashtable ht;
   
   /**
    * threadAction holds one of these; only REQUEST_DONE lets the guarded methods proceed.
    */
   private final int REQUEST_RETRIEVE = 101;
   private final int REQUEST_SAVE     = 102;
   private final int REQUEST_DONE     = 103;
   
   private int threadAction = REQUEST_DONE;
   
   private static WindowSettings theSingleInstance=null;
   
   public static void resetRuntimeStatics()
   {
      theSingleInstance=null;
      if (theSingleInstance != null)
      {
         theSingleInstance.ht=null;
         theSingleInstance.theControlCenter=null;
      }
   }   
   
   public static synchronized WindowSettings getSingleInstance(NavigatorFrame theController)
   {
      // Later calls ignore their argument, so the first controller fixes the host used for the
      // profile.
      if (theSingleInstance!=null) return theSingleInstance;
      theSingleInstance = new WindowSettings(theController);
      return theSingleInstance;
   }
   
   public static synchronized WindowSettings getSingleInstance()
   {
      return theSingleInstance;
   }
      
   private WindowSettings(NavigatorFrame theController)
   {
      this.theControlCenter = theController;
      retrieve();
   }
  
   public void add(Window key)
   {
      // Two windows of the same class share one key, so the later add overwrites the earlier
      // entry.
      add(getHTKey(key), new WindowSettingData(key));
   }

   ////////////////////////////////////////////////
   // Add settings to the table.
   ////////////////////////////////////////////////
   private synchronized void add(String key, WindowSettingData data)
   {
      // wait releases this monitor, which lets the synchronized run of a pending load or save
      // enter and finish. The loop rechecks because notifyAll wakes every waiter, and
      // interruptions just resume the wait.
      while (threadAction!=REQUEST_DONE)
      {
         try
         {
            wait();
         }
         catch (InterruptedException e)
            {
         }
      }
      if (ht==null)
      {
         ht = new Hashtable();
      }
      ht.put(key, data);
   }
   
   public synchronized WindowSettingData getData(Window key)
   {
      CommonTrace trace = new NavTrace(this,"WindowSettingData()");
      while (threadAction!=REQUEST_DONE)
      {
         try
         {
            wait();
         }
         catch (InterruptedException e)
            {
         }
      }
      WindowSettingData result=null;
      if (ht!=null)
         result = (WindowSettingData) ht.get(getHTKey(key));
      trace.x();
      return result;
   }
   
   public synchronized void remove(Window key)
   {
      CommonTrace trace = new NavTrace(this,"remove()");
      while (threadAction!=REQUEST_DONE)
      {
         try
         {
            wait();
         }
         catch (InterruptedException e)
            {
         }
      }
      if (ht!=null)
      {
         ht.remove(getHTKey(key));
      }
      trace.x();
   }
      
   ///////////////////////////////////////////////////////
   // Retrieve previous window settings from the profile.
   ///////////////////////////////////////////////////////
   public synchronized void retrieve()
   {
      CommonTrace trace = new NavTrace(this,"retrieve()");
      while (threadAction!=REQUEST_DONE)
      {
         try
         {
            wait();
         }
         catch (InterruptedException e)
            {
         }
      }
      // Set before the thread starts, so run knows which request to perform once it gets the
      // monitor. The caller returns without waiting for the load.
      threadAction=REQUEST_RETRIEVE;
      new Thread(this, "WindowSettings_R").start();
      trace.x();
   }

   //////////////////////////////
   // Save settings in profile.
   //////////////////////////////
   public synchronized Thread store()
   {
      CommonTrace trace = new NavTrace(this,"store()");
      while (threadAction!=REQUEST_DONE)
      {
         try
         {
            wait();
         }
         catch (InterruptedException e)
            {
         }
      }
      threadAction=REQUEST_SAVE;
      Thread result = new Thread(this, "WindowSettings_S");
      // Returned so that a caller can join the thread to wait for the save.
      result.start();
      trace.x();
      return result;
   }

   /////////////////////////////////////////////////////////////
   // Interface Runnable implementation.
   // Possible values of 'threadAction'
   // REQUEST_RETRIEVE: retrieve window settings from the profile.
   // REQUEST_SAVE: save window settings in the profile.
   /////////////////////////////////////////////////////////////
   public synchronized void run()
   {
      CommonTrace trace = new NavTrace(this,"run("+threadAction+")");
      try
      {
         switch (threadAction)
         {
            case REQUEST_RETRIEVE:
               Profile prof = new Profile(theControlCenter.getCurrentHost());
               Object o = prof.getObject(getProfileKey());
               // A stored object that is not a Hashtable throws ClassCastException, which the
               // catch below handles like any other failure.
               ht = (Hashtable)o;
               break;
            case REQUEST_SAVE:
               if (ht!=null)
               {
                  new Profile(theControlCenter.getCurrentHost()).putObject(getProfileKey(), ht);
               }
               break;
             default:
         }
         // Ends the request and wakes every thread waiting in one of the guarded methods.
         threadAction = REQUEST_DONE;
         notifyAll();
         trace.x();
         Thread.currentThread().stop();
      }
      catch (Exception e)
      { 
         trace.write(e);
         // Resetting the state here too keeps waiters from blocking after a failed load or save;
         // the table keeps what it held before.
         threadAction = REQUEST_DONE;
         notifyAll();
         try
         {
           Thread.currentThread().stop();
         }
         catch (Exception e1)
         {
         }
      }
   }

   private String getProfileKey()
   {
      // Loading and saving both use this one key, so the whole table is stored as a single profile
      // object.
      StringBuffer key= new StringBuffer("bkbase");
      key.append(getClass().getName());
      return key.toString();
   }

   private String getHTKey(Window key)
   {
      return key.getClass().getName();
   }
}
