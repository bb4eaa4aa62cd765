/*
 * Wraps a native object of the dddjni library. The constructor builds the native peer, and every
 * public operation except destroy is a native call that returns a VWRC. The peer is released by an
 * explicit destroy or when the collector finalizes the object.
 */
package eltevo;

import elmeria.VWRC;

/**
 * A subject area in the warehouse control database, backed by the dddjni library. A subject
 * holds processes.
 */
public class DDDSubject extends DDDDIRBase
{
    private int peer;
    private int flags;

    // Load the native method library
    static
    {
	// Loaded once, when the class is initialized; if the library is missing, class initialization
	// fails and no instance can be built.
	System.loadLibrary("dddjni");
    }

    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDSubject()
    {
	super();
	// Runs after the superclass constructor, so the peer exists before any native method of this
	// class is called.
	peerInitialize();
    }

    public native VWRC addProcess(DDDProcess process);
    public native VWRC create(boolean flag);
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    public native VWRC isInUse();
    public native VWRC listFirst();
    public native VWRC listFirstByIR(DDDDIRId id);
    public native VWRC listFirstByProcess(DDDDIRId id);
    public native VWRC listNext();
    public native VWRC removeProcess(DDDProcess process);
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC update();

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
	// The superclass finalizer runs first, then the native peer is released.
	peerFinalize();
    }
} // DDDSubject class
