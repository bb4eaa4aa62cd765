package calbefen;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/** 
 * Class: SgStringPool <br>
 *
 * String factory backed by the "sgstr" string pool, loaded lazily
 * on first use.
 */  
public class SgStringPool extends DB2StringPoolFactory implements SgStringPoolValues {

  /**
   * Null until the first lookup and again after resetRuntimeStatics; every accessor checks
   * initialized before using it.
   */
  private static GeneratedStringPool pool;

  private static boolean initialized = false;


  private SgStringPool() {
    // This class is not intended to be instantiated
  }
  
  /**  
   * get( <br>
   * Retrieves String associated with id from string pool <br>
   * @param stringId as int.  <br>
   * see SgStringPoolValues <br>
   * @return String
   */
  public static String get(int stringId) {
    if (!initialized)
      initialize();
    return pool.get(stringId);
  }
  
  
  /**  
   * get( <br>
   * Retrieves String associated with id from string pool, substituting 
   * with passed substitutes. <br>
   * @param stringId as int.  <br>
   * @param substitutes as String[].  <br>
   * see SgStringPoolValues <br>
   * @return String
   */
  public static String get(int stringId, String[] substitutes) {
    if (!initialized)
      initialize();
    return pool.get(stringId, substitutes);
  }
  
  
  /**  
   * resetRuntimeStatics() <br>
   * Resets and releases the loaded pool so it is reloaded on next use.
   */
  public static void resetRuntimeStatics() {
    // Does nothing when the pool was never loaded; otherwise the next get or getMnemonicCode
    // reloads "sgstr".
    if (initialized) {
      pool.reset();
      initialized = false;
      pool = null;
    }
  }

  /**
   * initialize
   */
  private static void initialize() {
    pool = new GeneratedStringPool();
    pool.unconvertedTextBytes = DB2StringPoolFactory.loadStringPool("sgstr");
    // Set only after the bytes are assigned, so if loadStringPool throws, the next call tries the
    // load again.
    initialized = true;
  }
  
  /**
   * getMnemonicCode
   */
  public static int getMnemonicCode(int stringID) {
    if (!initialized)
      initialize();
    return pool.getMnemonicCode(stringID);
  }
  
}
