package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.DB2AMenuItem;

import javax.swing.KeyStroke;

import navigator.NavTrace;

// ----------------------------------------------------------------
// This is an abstract base class for menu items in the
// Visual Explain graph.
// ----------------------------------------------------------------
abstract class VEMenuItem extends DB2AMenuItem
  {
    /**
     * Base for the graph's menu items; subclasses implement execute to do the work.
     */
    public VEMenuItem( String itemName )
      {
        super( itemName );
        CommonTrace t = new NavTrace( this, "VEMenuItem", itemName );
        t.x();
      } // VEMenuItem( String )


    /**
     * charValue is a key code and modValue a modifier mask, passed as given to
     * KeyStroke.getKeyStroke to build the accelerator.
     */
    public VEMenuItem( String itemName, int charValue, int modValue )
      {
        super( itemName );
        CommonTrace t = new NavTrace( this, "VEMenuItem", itemName );

        setAccelerator( KeyStroke.getKeyStroke( charValue, modValue ) );

        t.x();
      } // VEMenuItem( String, int, int )


    // ----------------------------------------------------------------
    // Use this method for doing the work of the menu item.
    // ----------------------------------------------------------------
    abstract boolean execute();


    public synchronized void finalize()
      {
        CommonTrace t = new NavTrace( this, "finalize" );
        // Any Throwable from the superclass finalizer is ignored so the exit trace is still
        // written.
        try 
          { 
            super.finalize();
          } // try
        catch (Throwable tt) 
          {} // catch
        t.x();
      } // finalize()


  } // class VEMenuItem
