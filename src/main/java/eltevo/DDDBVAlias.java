/*
 * Gives Java a handle on a native alias object tied to a business view. The static block loads the
 * shared native library, the constructor runs peerInitialize after the superclass constructor, and
 * destroy or finalize calls peerFinalize. All other methods are native: retrieval by name or id,
 * create, update, static removal by id, and fetching create and drop statement text.
 */
package eltevo;

import elmeria.VWRC;

public class DDDBVAlias extends DDDDIRBase
{

    // /////////////// Private Data Members //////////////////////////////////
    private int peer;

    private int flags;

    static {
        // Load the native peer library
        System.loadLibrary("dddjni");
    }

    // /////////////////////////// Private methods //////////////////////////// 
    private native void peerInitialize();

    private native void peerFinalize();

    public DDDBVAlias()
    {
        super();
        peerInitialize();
    }

    public native VWRC retrieve(String synName);

    public native VWRC retrieveId(DDDDIRId synId);

    public native DDDBusinessView getBusinessView(VWRC rc);

    public native boolean isValid();

    public native VWRC create(boolean used);

    public native VWRC update();

    public native static VWRC destroyId(DDDDIRId synId, boolean flag);

    public native String getCreateStmt(VWRC rc);

    public native String getDropStmt(VWRC rc);

    public void destroy()
    {
        peerFinalize();
    }

    protected void finalize() throws Throwable
    {
        super.finalize();
        peerFinalize();
    }
} // end DDDBVAlias
