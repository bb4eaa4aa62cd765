/*
 * Hands out strings and mnemonic codes by key from one GeneratedStringPool shared by all callers.
 * The first call to get or getMnemonicCode builds that pool.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * Strings of the satellite administration windows, from the pool "satstr", loaded on first use.
 */
public class SatStringPool extends DB2StringPoolFactory {

   /**
    * Static access only; no instances are made.
    */
   private SatStringPool() {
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
      // The pool's text bytes come from loadStringPool, inherited from DB2StringPoolFactory.
      pool.unconvertedTextBytes = loadStringPool("satstr");
      // Set last, after the pool is filled.
      initialized = true;
   }
}
