/*
 * Wraps a Hashtable so that graph nodes are stored and fetched by int id, with each id converted
 * to its decimal string key; for example, put(5, node) stores under "5", and get(5) finds it
 * again.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Hashtable;

import navigator.NavTrace;

class VENodeTable extends Hashtable
  {
    /**
     * Returns null for an unknown id; the cast fails with ClassCastException if a value that is
     * not a node was stored under that string key through the inherited methods.
     */
    public VEGraphNode get( int key ) 
      {
        CommonTrace trace = new NavTrace( this, 
                                          "get" );
        String strKey = getKey( key );
        trace.x();
        return (VEGraphNode) super.get( strKey ); 
      } // get( int ) 


    /**
     * Returns the node previously stored for the id, or null; Hashtable rejects a null node with
     * NullPointerException.
     */
    public VEGraphNode put( int key, VEGraphNode node ) 
      {
        CommonTrace trace = new NavTrace( this, 
                                          "put" );
        String strKey = getKey( key );
        trace.x();
        return (VEGraphNode) super.put ( strKey, node ); 
      } // put( int, VEGraphNode ) 


    private String getKey( int key ) 
      {
        new NavTrace( this, 
                      "getKey" ).x(); 
        return String.valueOf( key ); 
      } // getKey( int key )


    public synchronized void finalize()
      {
        CommonTrace trace = new NavTrace( this, "finalize" );
        try
          {
            super.finalize();
          } // try
        catch ( Throwable e )
          {} // catch
        trace.x();
      } // finalize()

  } // class VENodeTable
