/*
 * Native-backed star schema. Tables are attached with addDataResource and removeDataResource,
 * joins with addAttributeLink and removeAttributeLink, and the modeler graphics go in and out as a
 * byte array. An instance is loaded by retrieveId or reached through listFirst, listFirstByDR and
 * listNext. create, update and the static destroyId act on the stored schema.
 */
package eltevo;

import elmeria.VWRC;

/**
 * A star schema in the warehouse control database, backed by the dddjni library. It holds the
 * tables and joins (attribute links) shown in the schema modeler and its graphics data.
 */
public class DDDStarSchema extends DDDDIRBase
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

    public DDDStarSchema()
    {
	super();
	peerInitialize();
    }

    public native VWRC addAttributeLink(DDDAttributeLink attributeLink);
    public native VWRC addDataResource(DDDDataResource dataResource);
    public native VWRC create(boolean flag);
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    /**
     * Takes a VWRC for status, since the return value carries the bytes themselves.
     */
    public native byte[] getGraphicsData(VWRC rc);
    public native String getHostDatabaseName();
    public native VWRC listFirst();
    public native VWRC listFirstByDR(DDDDIRId id);
    public native VWRC listNext();
    public native VWRC removeAttributeLink(DDDAttributeLink attributeLink);
    public native VWRC removeDataResource(DDDDataResource dataResource);
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC setGraphicsData(int number, byte[] data);
    public native VWRC setHostDatabaseName(String value);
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
} // DDDStarSchema class
