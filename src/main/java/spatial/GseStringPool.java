/*
 * Serves text, mnemonic and accelerator codes by integer id from a string pool loaded lazily under
 * the name "gsestr". Each lookup that reads the pool first calls initialize while the static flag
 * is false, so the first such call loads the pool and later calls reuse it. resetRuntimeStatics
 * drops the pool, and the next lookup loads it again.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

public class GseStringPool extends DB2StringPoolFactory implements GseStringPoolValues
{

   private static GeneratedStringPool pool;
   private static boolean initialized = false;

   /**
    * Private, so the class is used only through its static methods.
    */
   private GseStringPool()
   {
   }

   public static String get(int id)
   {
      if (!initialized)
         initialize();
      return pool.get(id);
   }

   public static String get(int id, String args[])
   {
      if (!initialized)
         initialize();
      return pool.get(id, args);
   }

   public static char getMnemonic(int id)
   {
      // Needs no initialization check of its own, because getMnemonicCode performs it.
      return (char)getMnemonicCode(id);
   }

   public static int getAcceleratorCode(int id)
   {
      if (!initialized)
         initialize();
      return pool.getAcceleratorCode(id);
   }

   public static int getAcceleratorModifierCode(int id)
   {
      if (!initialized)
         initialize();
      return pool.getAcceleratorModifierCode(id);
   }

   public static void resetRuntimeStatics()
   {
      // Does nothing when no pool is loaded, so repeated calls are harmless.
      if (initialized)
      {
         pool.reset();
         pool = null;
         initialized = false;
      }
   }

   private static void initialize()
   {
      pool = new GeneratedStringPool();
      pool.unconvertedTextBytes = loadStringPool("gsestr");
      // Set only after the bytes are assigned, so if loadStringPool throws, the flag stays false
      // and the next lookup tries again.
      initialized = true;
   }

   public static int getMnemonicCode(int id)
   {
      if (!initialized)
         initialize();
      // Upper-cases the pool's mnemonic, so a stored 'f' is returned as 'F'.
      return Character.toUpperCase((char)pool.getMnemonicCode(id));
   }

   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      // The empty catch discards any Throwable from the superclass finalizer, so the exit trace
      // always runs.
      try
      {
         super.finalize();
      }
      catch (Throwable e)
      {
      }
      CommonTrace.exit(ct);
   }
}
