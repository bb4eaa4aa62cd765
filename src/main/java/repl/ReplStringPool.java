/*
 * Resolves numeric keys, such as the ReplStringPoolValues constants it inherits, to replication
 * text. Every accessor checks initialized and builds the pool on first use, and
 * resetRuntimeStatics drops it so the next call reloads it.
 */
package repl;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
* String pool for the replication strings, loaded lazily from "replstr".
*/
public class ReplStringPool extends DB2StringPoolFactory implements ReplStringPoolValues
{
	private static GeneratedStringPool pool;
	private static boolean initialized = false;

	public static String get( int key )
	{
		if( !initialized )
		{
			initialize();
		}

		return pool.get( key );
	}


  public static String get (int key, String[] inserts) {
    if (!initialized) {
      initialize();
  		}

    return pool.get (key, inserts);
  }

	/**
	 * Does nothing if the pool was never loaded; otherwise the pool is reset and cleared, and any
	 * later get loads it again.
	 */
	public static void resetRuntimeStatics()
	{
		if( initialized )
		{
			pool.reset();
			initialized = false;
			pool = null;
		}
	}


	private ReplStringPool() { }

	private static void initialize()
	{
		pool = new GeneratedStringPool();
		pool.unconvertedTextBytes = loadStringPool( "replstr" );
		initialized = true;
	}

  public static int getMnemonicCode (int key) {
    if (!initialized)
      initialize();

    return pool.getMnemonicCode (key);
    }

}
