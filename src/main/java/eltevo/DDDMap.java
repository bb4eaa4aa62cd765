/*
 * Java face of a native column-map object from the dddjni library: every getter, setter, list call
 * and update is a native method working on the C++ peer made in the constructor. The class adds no
 * Java state of its own beyond the peer and flags fields, which only native code touches. Setters
 * and list calls report through a returned VWRC, while getExpression takes one to fill. The peer
 * is released by destroy or by the finalizer.
 */
package eltevo;

import elmeria.VWRC;

/**
 * A column map of a step: an input column, an expression and an output column, backed by the
 * dddjni library.
 */
public class DDDMap extends DDDDIRBase
{
    private int peer;
    private int flags;

    // Load the native method library
    static
    {
	// Every class in this package loads the same library; the JVM ignores a repeat load of a name
	// already loaded by the class loader, and a missing library makes initializing the class fail
	// with UnsatisfiedLinkError.
	System.loadLibrary("dddjni");
    }

    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDMap()
    {
	super();
	// Runs after the superclass constructor, so the base part is fully built before the native
	// peer is created.
	peerInitialize();
    }

    public native int getAttr1Flags();
    public native int getAttr2Flags();
    public native String getExpression(VWRC rc);
    public native String getIAttrCRELName();
    public native int getTypeOfMap();
    public native VWRC listFirstSeqOrder(DDDBusinessView businessView);
    public native VWRC listFirstSeqOrderInfo(DDDBusinessView businessView, DDDAttribute attribute1, DDDAttribute attribute2);
    public native VWRC listNext();
    public native VWRC listNextSeqOrderInfo(DDDBusinessView businessView, DDDAttribute attribute1, DDDAttribute attribute2);
    public native VWRC setAttr1Flags(int number);
    public native VWRC setAttr2Flags(int number);
    public native VWRC setBVName(String value);
    public native VWRC setExpression(String value);
    public native VWRC setIAttrCRELName(String value);
    public native VWRC setInputAttribute(DDDAttribute attribute);
    public native VWRC setOutputAttribute(DDDAttribute attribute);
    public native VWRC setSeqNo(int number);
    public native VWRC setTypeOfMap(int number);
    public native VWRC update(boolean flag);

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
} // DDDMap class
