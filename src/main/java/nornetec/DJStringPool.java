/*
 * Builds one GeneratedStringPool from the "djstr" pool on the first get call and answers every
 * later lookup from it, so both get overloads check the shared initialized flag first.
 */
package nornetec;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * Strings of the federated server windows, from the pool "djstr", loaded on first use.
 */
public class DJStringPool extends DB2StringPoolFactory {

   private DJStringPool() {
   }

   private static GeneratedStringPool pool = null;
   private static boolean initialized = false;

   public static String get(int key) {
      if (!initialized) {
         initialize();
      }
      return pool.get(key);
   }

   public static String get(int key, String[] subs) {
      if (!initialized) {
         initialize();
      }
      return pool.get(key, subs);
   }

   private static void initialize() {
      pool = new GeneratedStringPool();
      pool.unconvertedTextBytes = loadStringPool("djstr");
      // Set only after the text bytes are loaded, so if loadStringPool throws, the next get tries
      // again.
      initialized = true;
   }
}
