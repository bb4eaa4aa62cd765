/*
 * Looks up message strings and mnemonic codes by integer key from a pool that is loaded from the
 * monstr resource on first use.
 */
package perfmon;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

public class MonStringPool extends DB2StringPoolFactory implements MonStringPoolValues {

  private static GeneratedStringPool pool;
  private static boolean initialized = false;


  private MonStringPool( ) {
  super( );
  }


  public static String get( int key ) {
  if ( !initialized )
    initialize();
  return pool.get( key );
  }


  public static String get( int index, String[] substitutionVariables ) {
  if ( !initialized )
    initialize();
  return pool.get( index, substitutionVariables );
  }


  /**
   * Drops the loaded pool so that the next lookup loads it again; does nothing if no lookup has
   * happened yet.
   */
  public static void resetRuntimeStatics( ) {
  if ( initialized ) {
    pool.reset();
    initialized = false;
    pool = null;
  }
  }

  /**
   * Each lookup method calls this while initialized is false; the flag is set only after the pool
   * has received the loaded bytes.
   */
  private static void initialize( ) {
  pool = new GeneratedStringPool();
  pool.unconvertedTextBytes = DB2StringPoolFactory.loadStringPool( "monstr" );
  initialized = true;
  }


  public static int getMnemonicCode ( int key ) {
  if ( !initialized )
    initialize();
  return pool.getMnemonicCode( key );
  }

}
