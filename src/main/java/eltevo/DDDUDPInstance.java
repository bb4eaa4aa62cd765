/*
 * Wraps a native dddjni object and exposes its program name, its function name and its parameter
 * list, which is passed as a Vector in both directions. The constructor builds the peer, and
 * destroy or finalization releases it.
 */
package eltevo;

import elmeria.VWRC;
import java.util.Vector;

/**
 * The program instance of a step (for example DDDAggreFunc): the program it runs and the
 * parameter values it passes. Backed by the dddjni library.
 */
public class DDDUDPInstance extends DDDDIRBase
{
    private int peer;
    private int flags;

    // Load the native method library
    static
    {
	// Loaded once per class initialization; a missing library makes that initialization fail.
	System.loadLibrary("dddjni");
    }

    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDUDPInstance()
    {
	super();
	// Runs after super, so the native object exists before any getter is used.
	peerInitialize();
    }

    public native String getProgramName();
    public native VWRC setProgParmList(Vector list);
    public native String getFuncName();
    public native Vector getProgParmList(VWRC rc);

    /**
     * Frees the native peer without waiting for garbage collection.
     */
    public void destroy()
    {
	peerFinalize();
    }

    protected void finalize() throws Throwable
    {
	super.finalize();
	peerFinalize();
    }
} // DDDUDPInstance class
