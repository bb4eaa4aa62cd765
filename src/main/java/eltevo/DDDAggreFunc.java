package eltevo;

import elmeria.VWRC;

/**
 * Native-backed in the same way as DDDAgentSite. Its own peer is created after the DDDUDPInstance
 * constructor has run.
 */
public class DDDAggreFunc extends DDDUDPInstance
{
    private int peer;
    private int flags;

    // Load the native method library
    static
    {
    	System.loadLibrary("dddjni");
    }
    
    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDAggreFunc()
    {
	super();
	peerInitialize();
    } //DDDAggreFunc()

    public native VWRC retrieveId(DDDDIRId id);
    public static native VWRC destroyId(DDDDIRId id, boolean check);

    public native VWRC listFirstByProgFunc(DDDDIRId id);
    public native VWRC listNext();

    /**
     * destroy and finalize both call peerFinalize. finalize runs only when the object is
     * collected.
     */
    public void destroy()
    {
	peerFinalize();
    } //destroy()
    
    protected void finalize() throws Throwable
    {
	super.finalize();
	peerFinalize();
    } //finalize()
} //DDDAggreFunc class
