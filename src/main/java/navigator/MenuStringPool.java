/*
 * Serves menu strings, mnemonics and accelerator codes from a GeneratedStringPool that is loaded
 * on first use from the "menustr" pool. Every static accessor first checks the initialized flag
 * and loads the pool if needed, and resetRuntimeStatics drops the pool so that the next access
 * loads it again.
 */
package navigator;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * Contains the menu strings and mnemonics for the Navigator menus.
 */
public class MenuStringPool extends DB2StringPoolFactory implements MenuStringPoolValues
{
    private static GeneratedStringPool pool;
    /**
     * False both before the first access and after a reset, and while it is false pool is null.
     */
    private static boolean initialized;

    private MenuStringPool()
		{
		}

    public static String get(int i)
    {
        if (!initialized)
            initialize();
        return pool.get(i);
    }

    public static String get(int i, String[] args)
    {
        if (!initialized)
            initialize();
        return pool.get(i, args);
    }

    public static int getAcceleratorCode(int i)
    {
        if (!initialized)
            initialize();
        return pool.getAcceleratorCode(i);
    }

    public static int getAcceleratorModifierCode(int i)
    {
        if (!initialized)
            initialize();
        return pool.getAcceleratorModifierCode(i);
    }

    public static void resetRuntimeStatics()
    {
        if (initialized)
        {
            pool.reset();
            // Clearing the flag and the pool together makes the next accessor call initialize
            // again.
            initialized = false;
            pool = null;
        }
    }

    private static void initialize()
    {
        pool = new GeneratedStringPool();
        pool.unconvertedTextBytes = loadStringPool("menustr");
        initialized = true;
    }

	public static int getMnemonicCode(int i)
	{
		if (!initialized)
			initialize();
		return pool.getMnemonicCode(i);
	}
}
