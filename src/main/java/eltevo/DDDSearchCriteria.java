/*
 * Native-backed holder of one search criterion. The three setters store the column name, operator
 * and value in the C++ peer. There are no getters, so the values are read only by native code.
 */
package eltevo;

import elmeria.VWRC;

/**
 * One search criterion of a Locate request: a column (attribute) name, an operator and the
 * value to compare with. The criteria go in a Vector to the listFirstByFind... methods of
 * DDDDataResource and DDDBusinessView. Backed by the dddjni library.
 */
public class DDDSearchCriteria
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

    public DDDSearchCriteria()
    {
	// No superclass besides Object, so the peer is created straight away.
	peerInitialize();
    }

    public native VWRC setAttributeName(String name);
    public native VWRC setOperatorExp(String operator);
    public native VWRC setComparisionValue(String value);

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
} // DDDSearchCriteria class
