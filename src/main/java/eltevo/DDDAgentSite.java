package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDAgentSite extends DDDDIRBase
{
    private int peer;
    private int flags;

    // Load the native method library
    static    
    {        
	// Runs once when the class loads, before any native method below can be called. It throws
	// UnsatisfiedLinkError if dddjni cannot be found on the library path.
	System.loadLibrary("dddjni");
    }//static

    // Create the C++ object that backs this Java object
    private native void peerInitialize();
    
    // Cleanup the C++ object
    private native void peerFinalize();

    public DDDAgentSite()
    {
	super();
	// The native peer is created only after DDDDIRBase is constructed. Every native method below
	// works through it.
	peerInitialize();
    } //DDDAgentSite()

    //  deal with agent site OS type
 
    // passed in a string OS type, return int OS type
    public static native int OSTypeFromString(String osTypeName); 

    // passed in a int OS type, return OS type name
    public static native String OSTypeToString(int osTypeNumber);  

    public native String listFirstOSType();

    public native String listNextOSType();
    
    public native boolean isLocal();
    public native String getSiteHostName();
 
    //define Getters method

    public native int getSiteOS();
    public native String getSiteUserId();
    public native String getSitePassword();
    public native String getOldSitePassword();
    public native String getContact();
    public native boolean getVWdefault();
    public native String getModuleName();

    // define Setters method

    public native VWRC setSiteHostName(String name);
    public native VWRC setSiteOS(int typeNumber);
    public native VWRC setSiteUserId(String ID);
    public native VWRC setSitePassword(String pass);
    public native VWRC setVWdefault(boolean y_n);
    public native VWRC setContact(String contact);
    public native VWRC setModuleName(String module);

    public native boolean isValid();

    public native VWRC retrieve(String siteName);
    public native VWRC retrieveLocal();
    public native VWRC retrieveId(DDDDIRId sid);
    public native VWRC retrieveDefault();

    public native VWRC create(boolean y_n);
    public native VWRC update();

    // [static]  
    public static native VWRC destroyId(DDDDIRId sid, boolean check);
 
    public native VWRC isInUse();

    //get the vector of VWDefinedHostnames
    public static native Vector getVWDefinedHostnames(VWRC rc);

    //get the vector of VWDefinedAgentModuleNames
    public static native Vector getVWDefinedAgentModuleNames(VWRC rc);

    public native Vector getSiteBVList();
    public native Vector getSiteIRList();
    public native Vector getSiteUDPList();

    /**
     * Each listFirst call picks a filter and starts a listing, and listNext continues from there.
     */
    public native VWRC listFirst();
    public native VWRC listFirstAvailableAgent(DDDBusinessView bv);
    public native VWRC listFirstBySrcTar(DDDDIRId src, DDDDIRId tar);
    public native VWRC listFirstBySrcTarUDP(DDDDIRId src,
					    DDDDIRId tar, DDDDIRId udp);
    public native VWRC listFirstBySrcUDP(DDDDIRId src, DDDDIRId udp);
    public native VWRC listFirstByTarUDP(DDDDIRId tar, DDDDIRId udp);
    public native VWRC listFirstBySrc(DDDDIRId src);
    public native VWRC listFirstByUDP(DDDDIRId udp);
    public native VWRC listFirstUnEncrypted();
    public native VWRC listNextUnEncrypted();
    public native VWRC listFirstEncryptedNonBinary();
    
    public native VWRC listNext();

    /**
     * Frees the native peer without waiting for garbage collection. finalize calls peerFinalize
     * again when the object is collected.
     */
    public void destroy()
    {
	peerFinalize();
    } //destroy()
    
    /**
     * This runs on the finalizer thread at an unpredictable time, or never. Call destroy to
     * release native memory promptly.
     */
    protected void finalize() throws Throwable
    {
	super.finalize();
	peerFinalize();
    } //finalize()
} //DDDAgentSite class
