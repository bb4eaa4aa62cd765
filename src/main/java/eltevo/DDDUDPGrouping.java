/*
 * Wraps a native dddjni object. The constructor builds the peer, and the getters, setters, list,
 * create and update calls are all native and act on that peer. destroyId is static and works from
 * an id alone, without a peer. destroy or finalization releases the peer.
 */
package eltevo;

import elmeria.VWRC;

/**
 * A program group in the warehouse control database, backed by the dddjni library.
 */
public class DDDUDPGrouping extends DDDDIRBase
{
    private int peer;
    private int flags;

    // Load the native method library
    static
    {
	// Class initialization fails if the library is missing, so no instance exists without it.
	System.loadLibrary("dddjni");
    }

    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDUDPGrouping()
    {
	super();
	// Runs after super, so the peer exists before any native call is made.
	peerInitialize();
    }

    public native boolean canHaveProgFuncs();
    public native VWRC create(boolean flag);
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    public native int getGroupType();
    public native boolean getIBMDefined();
    public native String getIcon();
    public native boolean isDB2ProgramGroup();
    public native VWRC isInUse();
    public native VWRC listFirstByType(boolean flag);
    public native VWRC listNext();
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC setGroupType(int number);
    public native VWRC setVWdefaultGroup(boolean flag);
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
	peerFinalize();
    }
} // DDDUDPGrouping class
