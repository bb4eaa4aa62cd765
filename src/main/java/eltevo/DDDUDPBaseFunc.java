/*
 * Wraps a native dddjni object whose only operation here is retrieveId. The constructor builds the
 * native peer, and destroy or finalization releases it.
 */
package eltevo;

import elmeria.VWRC;

/**
 * The base of the program definitions (DDDProgFunc), backed by the dddjni library.
 */
public class DDDUDPBaseFunc extends DDDDIRBase
{
    private int peer;
    private int flags;

    // Load the native method library
    static
    {
	// Loaded once at class initialization; a missing library makes that initialization fail.
	System.loadLibrary("dddjni");
    }

    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDUDPBaseFunc()
    {
	super();
	peerInitialize();
    }

    public native VWRC retrieveId(DDDDIRId id);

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
} // DDDUDPBaseFunc class
