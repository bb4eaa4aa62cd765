/*
 * Hands out strings, accelerator codes and mnemonic codes from the pool named vestr. Every static
 * getter checks the initialized flag first, so the pool is built on the first call of any of them
 * and then reused.
 */
package explain;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * Strings of the explain windows, from the pool "vestr", loaded on first use.
 */
public class VeStringPool extends DB2StringPoolFactory {

   private VeStringPool() {
   }

   private static GeneratedStringPool pool = null;
   /**
    * Set only at the end of initialize, after the text bytes are attached.
    */
   private static boolean initialized = false;

   /**
    * Any key goes straight to the pool; no range check is made here.
    */
   public static String get(int key) {
      if (!initialized) {
         initialize();
      }
      return pool.get(key);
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

   private static void initialize() {
      pool = new GeneratedStringPool();
      pool.unconvertedTextBytes = loadStringPool("vestr");
      // Because the flag is set last, an exception from loadStringPool leaves it false, and the
      // next call tries to load again.
      initialized = true;
   }
}
