/*
 * Native-backed program type with a number and a name. An instance is loaded by either key,
 * through retrieveProgramNum or retrieveProgramType, and is then read through getProgNum and
 * getProgramType.
 */
package eltevo;

import elmeria.VWRC;

/**
 * The type of a program definition, backed by the dddjni library.
 */
public class DDDProgType extends DDDDIRBase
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

    public DDDProgType()
    {
	super();
	peerInitialize();
    }

    public native int getProgNum();
    public native String getProgramType();
    /**
     * Takes a long, while getProgNum returns an int.
     */
    public native VWRC retrieveProgramNum(long number);
    public native VWRC retrieveProgramType(String value);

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
} // DDDProgType class
