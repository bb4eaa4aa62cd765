/*
 * Serves text and mnemonic codes by numeric code from the "udbstr" string pool. The pool is loaded
 * on the first lookup, and resetRuntimeStatics discards it so that the next lookup loads it again.
 */
package calbefen;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

public class UDBStringPool extends DB2StringPoolFactory
    implements UDBStringPoolValues
{

    private static GeneratedStringPool pool;
    private static boolean initialized;

    private UDBStringPool()
    {
    }

    public static String get(int code)
    {
        if(!initialized)
            initialize();
        return pool.get(code);
    }

    public static String get(int code, String parms[])
    {
        if(!initialized)
            initialize();
        return pool.get(code, parms);
    }

    /**
     * Does nothing if the pool was never loaded.
     */
    public static void resetRuntimeStatics()
    {
        if(initialized)
        {
            pool.reset();
            initialized = false;
            pool = null;
        }
    }

    private static void initialize()
    {
        pool = new GeneratedStringPool();
        // The loaded text is stored unconverted; the pool's get methods turn it into strings.
        pool.unconvertedTextBytes = DB2StringPoolFactory.loadStringPool("udbstr");
        initialized = true;
    }

    public static int getMnemonicCode(int code)
    {
        if(!initialized)
            initialize();
        return pool.getMnemonicCode(code);
    }

}
