/*
 * Keeps a process-wide table that maps each profile key to numbered slots of values, held in
 * memory by get and put and stored as one object in the host's Profile. getSingleInstance hands
 * out the one instance. retrieve swaps the whole in-memory table for the stored one, and save
 * writes the whole table back and records the return code that getLastSaveRC reports. get, put,
 * retrieve and save are synchronized on the instance, so threads see one table.
 */
package common;

import calbefen.Host;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Hashtable;

import navigator.NavTrace;

/**
 * The settings the details containers keep per profile key (column sizes, column order ...),
 * each in a numbered slot. They are kept in the server profile of the current host, loaded by
 * retrieve() and stored by save(). Singleton.
 */
public class GenericObjectVectorSettings
{
   /**
    * Created lazily by getSingleInstance, whose class-level lock keeps two callers from creating
    * two instances.
    */
   private static GenericObjectVectorSettings theSingleInstance;

   /** Profile key to a table of slot number to value. */
   private Hashtable settings = new Hashtable();
   /**
    * Set by every save call, including the case where there is no host.
    */
   private int lastSaveRC;

   private GenericObjectVectorSettings()
   {
   }

   public static synchronized GenericObjectVectorSettings getSingleInstance()
   {
      if (theSingleInstance == null)
         theSingleInstance = new GenericObjectVectorSettings();
      return theSingleInstance;
   }

   /** The value in a slot of a profile key, or null. */
   public synchronized Object get(String key, int slot)
   {
      Hashtable slots = (Hashtable) settings.get(key);
      // Slot numbers are boxed as Integer keys, so put and get must use the same int. A key that
      // was never put returns null, just as an empty slot does.
      return (slots == null) ? null : slots.get(Integer.valueOf(slot));
   }

   /** Sets the value of a slot; it must be serializable to be saved. */
   public synchronized void put(String key, int slot, Object value)
   {
      Hashtable slots = (Hashtable) settings.get(key);
      // The inner table for a key is made on its first put and kept afterward, even once all its
      // slots are cleared.
      if (slots == null)
      {
         slots = new Hashtable();
         settings.put(key, slots);
      }
      // A null value clears the slot instead of being stored, since Hashtable refuses null values.
      if (value == null)
         slots.remove(Integer.valueOf(slot));
      else
         slots.put(Integer.valueOf(slot), value);
   }

   /**
    * Loads the settings from the profile of the current host, replacing those held. Nothing
    * changes when there is no host or nothing was saved.
    */
   public synchronized void retrieve()
   {
      CommonTrace trace = new NavTrace(this, "retrieve()");
      Host host = Host.getSingleInstance();
      if (host != null)
      {
         Object o = new Profile(host).getObject(getProfileKey());
         // Only a stored Hashtable replaces the table; null or any other type leaves the current
         // settings as they were. After a replacement, later puts change the retrieved object
         // itself.
         if (o instanceof Hashtable)
            settings = (Hashtable) o;
      }
      trace.x();
   }

   /**
    * Stores the settings in the profile of the current host; getLastSaveRC tells the outcome.
    */
   public synchronized void save()
   {
      CommonTrace trace = new NavTrace(this, "save()");
      Host host = Host.getSingleInstance();
      // With no current host nothing is written, and the code records
      // Profile.JDBC_CC_AEP_DATA_NOT_SAVED as the outcome.
      if (host == null)
         lastSaveRC = Profile.JDBC_CC_AEP_DATA_NOT_SAVED;
      else
         lastSaveRC = new Profile(host).putObject(getProfileKey(), settings);
      trace.x(lastSaveRC);
   }

   /** The return code of the last save: 0 when it was stored. */
   public int getLastSaveRC()
   {
      return lastSaveRC;
   }

   private String getProfileKey()
   {
      // The key is Profile.PK_BASE followed by the runtime class name, so a subclass would store
      // under its own key.
      return Profile.PK_BASE + getClass().getName();
   }
}
