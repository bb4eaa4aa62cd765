/*
 * Native-backed security group. Its links are managed in add/remove pairs for users, user
 * functions, source resources and target resources. A group is loaded by name (retrieve), by id,
 * or as the default. Groups are listed by process, user, notification step or resource access
 * through a listFirst... call followed by listNext. getUserFunctionList returns a raw Vector.
 */
package eltevo;

import elmeria.VWRC;
import java.util.Vector;

/**
 * A warehouse security group, backed by the dddjni library. A group joins users, user functions
 * (privileges), source and target information resources and the processes it may use.
 */
public class DDDSecurityGroup extends DDDDIRBase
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

    public DDDSecurityGroup()
    {
	super();
	peerInitialize();
    }

    public native VWRC addSourceIR(DDDInformationResource informationResource);
    /**
     * The only add method with a boolean; removeTargetIR has none.
     */
    public native VWRC addTargetIR(DDDInformationResource informationResource, boolean flag);
    public native VWRC addUser(DDDUser user);
    public native VWRC addUserFunction(DDDUserFunction userFunction);
    public native VWRC create(boolean flag);
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    public native Vector getUserFunctionList();
    public native VWRC isInUse();
    public native VWRC listFirst();
    public native VWRC listFirstAccess(DDDInformationResource informationResource);
    public native VWRC listFirstAccessSrc(DDDInformationResource informationResource);
    public native VWRC listFirstByNotificationBV(DDDBusinessView businessView);
    public native VWRC listFirstByProcess(DDDDIRId id);
    public native VWRC listFirstByUserId(DDDDIRId id);
    public native VWRC listNext();
    public native VWRC removeSourceIR(DDDInformationResource informationResource);
    public native VWRC removeTargetIR(DDDInformationResource informationResource);
    public native VWRC removeUser(DDDUser user);
    public native VWRC removeUserFunction(DDDUserFunction userFunction);
    public native VWRC retrieve(String value);
    /**
     * Takes no argument, so the default group is chosen inside dddjni.
     */
    public native VWRC retrieveDefault();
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
	peerFinalize();
    }
} // DDDSecurityGroup class
