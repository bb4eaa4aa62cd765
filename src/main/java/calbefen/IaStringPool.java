/*
 * Lazily loads the "iastr" string pool into one shared GeneratedStringPool and hands out its
 * strings, substituted strings and keyboard codes by integer key, using the names from
 * IaStringPoolValues.
 */
package calbefen;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

public class IaStringPool extends DB2StringPoolFactory implements IaStringPoolValues {

   private IaStringPool() {
   }

   private static GeneratedStringPool pool = null;
   private static boolean initialized = false;

   /**
    * Each accessor loads the pool on first use, so callers need no setup call. The same check is
    * repeated in all five accessors.
    */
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

   public static int getAcceleratorCode(int key) {
      if (!initialized) {
         initialize();
      }
      return pool.getAcceleratorCode(key);
   }

   public static int getAcceleratorModifierCode(int key) {
      if (!initialized) {
         initialize();
      }
      return pool.getAcceleratorModifierCode(key);
   }

   public static int getMnemonicCode(int key) {
      if (!initialized) {
         initialize();
      }
      return pool.getMnemonicCode(key);
   }

   /**
    * After a reset, the next accessor call reloads the pool from scratch. A call made before any
    * load does nothing.
    */
   public static void resetRuntimeStatics() {
      if (initialized) {
         pool.reset();
         initialized = false;
         pool = null;
      }
   }

   private static void initialize() {
      pool = new GeneratedStringPool();
      pool.unconvertedTextBytes = loadStringPool("iastr");
      initialized = true;
   }
}
