package navigator;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

public class DRDANavStringPool extends DB2StringPoolFactory implements DRDANavStringPoolValues
{
  //
  // static methods for managing the string pool
  //
  
  private static GeneratedStringPool pool;
  
  private static boolean initialized;
  
  private DRDANavStringPool() {}
  
  public static String get(int number)
  {
    
    if(initialized == false)
    {
      initialize();
    }
    
    return pool.get(number);
  }
  
  public static String get(int number, String[] parameters)
  {
    if(initialized == false)
    {
      initialize();
    }
    
    return pool.get(number, parameters);
  }
  
  /**
   * Resets static data that is kept in the string pool.
   * This method only needs to be called if the string pool
   * has been loaded previously.
   */
  public static void resetRuntimeStatics()
  {
    // Only acts on a pool that was loaded. The next get loads it again.
    if (initialized)
    {
      pool.reset();
      initialized = false;
      pool = null;
    }
  }
  
  /**
   * initialized is set last, after the bytes are in place.
   */
  private static void initialize()
  {
    pool = new GeneratedStringPool();
    // Loads the pool resource named drdastr.
    pool.unconvertedTextBytes = DB2StringPoolFactory.loadStringPool("drdastr");
    initialized = true;
  }

}
