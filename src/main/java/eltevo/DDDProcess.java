/*
 * Java handle on a native process object, with every operation running in dddjni on the peer made
 * at construction. Membership of steps, data resources and security groups changes through
 * add/remove pairs. Post-cascade links to steps come in three sets (plain, Fail, Unconditional),
 * each with its own insert and remove. Graphics data travel as a byte array with an int passed
 * alongside. Lookups start from a retrieve... or listFirst... call and go on with listNext, all
 * reporting through VWRC.
 */
package eltevo;

import elmeria.VWRC;

/**
 * A process of a subject in the warehouse control database, backed by the dddjni library. A
 * process groups steps and data resources, keeps the modeler's graphics data and the security
 * groups that may use it.
 */
public class DDDProcess extends DDDDIRBase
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

    public DDDProcess()
    {
	super();
	peerInitialize();
    }

    public native VWRC addBusinessView(DDDBusinessView businessView);
    public native VWRC addDataResource(DDDDataResource dataResource);
    public native VWRC addSecurityGroup(DDDSecurityGroup securityGroup);
    /**
     * Has no return value, so any answer can only reach the caller through the passed array or the
     * object's own state.
     */
    public native void checkUserAccess(boolean[] arg);
    public native VWRC create(boolean flag);
    public native VWRC createBVSchedule(DDDBVSchedule bVSchedule);
    public native VWRC deleteBVSchedule(DDDBVSchedule bVSchedule);
    /**
     * Static: works from a DDDDIRId alone, without a retrieved instance.
     */
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    public native byte[] getGraphicsData(VWRC rc);
    public native String getSubjectName();
    public native VWRC insertPostCascadeToBV(DDDBusinessView businessView);
    public native VWRC insertPostCascadeToBVFail(DDDBusinessView businessView);
    public native VWRC insertPostCascadeToBVUnconditional(DDDBusinessView businessView);
    public native VWRC isInUse();
    public native VWRC listFirst();
    public native VWRC listFirstByBV(DDDDIRId id);
    public native VWRC listFirstByIR(DDDDIRId id);
    public native VWRC listFirstBySG(DDDDIRId id);
    public native VWRC listFirstBySubject(DDDDIRId id);
    public native VWRC listNext();
    public native VWRC removeBusinessView(DDDBusinessView businessView);
    public native VWRC removeDataResource(DDDDataResource dataResource);
    public native VWRC removePostCascadeToBV(DDDBusinessView businessView);
    public native VWRC removePostCascadeToBVFail(DDDBusinessView businessView);
    public native VWRC removePostCascadeToBVUnconditional(DDDBusinessView businessView);
    public native VWRC removeSecurityGroup(DDDSecurityGroup securityGroup);
    public native VWRC retrieveByProcessType(int number);
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC setGraphicsData(int number, byte[] data);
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
} // DDDProcess class
