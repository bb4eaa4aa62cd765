/*
 * Gives static, lazily loaded access to the strings of the pool resource named nvstr. Every lookup
 * checks the shared initialized flag, loads the pool on first use and then delegates to the
 * generated pool. resetRuntimeStatics drops the pool so that the next lookup loads it again.
 */
package navigator;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

public class NvStringPool extends DB2StringPoolFactory implements NvStringPoolValues {
  private static GeneratedStringPool pool;
  private static boolean initialized = false;

  /**
   * Only static members are used, so the private constructor keeps instances from being made.
   */
  private NvStringPool() {}

  // **********************************************************
  // Get the string for the index

  public static String get(int index) {
    // Whichever lookup runs first triggers the load.
    if (!initialized) {
      initialize();
    }
    return pool.get(index);
  }

  // **********************************************************
  // Get the string for the index

  public static String get(int index, String[] replacements) {
    if (!initialized) {
      initialize();
    }

    return pool.get(index, replacements);
  }

  public static char getMnemonic(int index) {
    // Narrows the int code to a char and goes through getMnemonicCode, so the lazy load still
    // happens.
    return (char)getMnemonicCode( index );
  }


  // **********************************************************
  // Get the accelerator code for that string

  public static int getAcceleratorCode(int index) {
    if (!initialized) {
      initialize();
    }

    return pool.getAcceleratorCode(index);
  }

  // **********************************************************
  // Get the accelerator modifier code for that string

  public static int getAcceleratorModifierCode(int index) {
    if (!initialized) {
      initialize();
    }

    return pool.getAcceleratorModifierCode(index);
  }

  public static void resetRuntimeStatics() {
    // Reset acts only after a load, so calling it before any lookup, or twice, does nothing.
    if (initialized) {
      pool.reset();
      initialized = false;
      pool = null;
    }
  }

  // **********************************************************
  // Initialize the String Pool

  private static void initialize() {
    pool = new GeneratedStringPool();
    pool.unconvertedTextBytes = DB2StringPoolFactory.loadStringPool("nvstr");
    // The flag is set only after the bytes load, so a load that throws leaves it false and the
    // next lookup tries again.
    initialized = true;
  }
  public static int getMnemonicCode(int index) {
    if (!initialized) {
      initialize();
    }
    return pool.getMnemonicCode(index);
  }
}
