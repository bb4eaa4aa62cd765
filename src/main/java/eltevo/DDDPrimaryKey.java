/*
 * Native-backed primary key: the constructor builds the C++ peer after DDDKey's constructor, and
 * all key operations, from creating or removing key maps to the in-use check, run in dddjni.
 * destroyId is static, so it works from an id without an instance.
 */
package eltevo;

import elmeria.VWRC;
import java.util.Vector;

/**
 * The primary key of a data resource, backed by the dddjni library.
 */
public class DDDPrimaryKey extends DDDKey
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

    public DDDPrimaryKey()
    {
	super();
	peerInitialize();
    }

    public native VWRC createKeyMaps(Vector list1, Vector list2);
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    public native DDDDataResource getDataResource(VWRC rc);
    public native VWRC isInUse();
    public native VWRC removeKeyMaps();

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
} // DDDPrimaryKey class
