/*
 * Serves text and mnemonic codes by integer key from a string pool that is loaded lazily, the
 * first time either get or getMnemonicCode is called. The private constructor leaves the class
 * usable only through its static methods.
 */
package license;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * Strings of the licence windows, from the pool "lcstr", loaded on first use.
 */
public class LcStringPool extends DB2StringPoolFactory {

   private LcStringPool() {
   }

   private static GeneratedStringPool pool = null;
   private static boolean initialized = false;

   public static String get(int key) {
      if (!initialized) {
         initialize();
      }
      return pool.get(key);
   }

   public static int getMnemonicCode(int key) {
      if (!initialized) {
         initialize();
      }
      return pool.getMnemonicCode(key);
   }

   private static void initialize() {
      pool = new GeneratedStringPool();
      // initialized is set only after the pool's bytes are assigned, so later calls skip loading.
      pool.unconvertedTextBytes = loadStringPool("lcstr");
      initialized = true;
   }
}
