/*
 * Native-backed program definition, with every operation running in dddjni on the peer made at
 * construction. Lists of agent sites, stored procedure resources and parameters come back as raw
 * Vectors whose element types are set by the native code. The program type and UDP grouping
 * objects are read with a VWRC argument and set with setProgTypeObj and setUDPGrouping. The
 * parameter list is replaced as a whole through setProgParmList. Programs are found by retrieve,
 * retrieveByProgramName, retrieveId or the listFirst.../listNext calls.
 */
package eltevo;

import elmeria.VWRC;
import java.util.Vector;

/**
 * A program definition (user-defined or warehouse program) in the warehouse control database,
 * backed by the dddjni library. It holds the program's group, type, parameters, agent sites and
 * the stored procedure databases that run it.
 */
public class DDDProgFunc extends DDDUDPBaseFunc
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

    public DDDProgFunc()
    {
	super();
	peerInitialize();
    }

    public native VWRC create(boolean flag);
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    /**
     * Raw Vector with no element type; callers must cast each element.
     */
    public native Vector getAgentSiteList();
    public native String getBeanClassName();
    public native String getFuncName();
    /**
     * Unlike the agent site and stored procedure list getters, this one takes a VWRC to report its
     * status.
     */
    public native Vector getProgParmList(VWRC rc);
    public native DDDProgType getProgTypeObj(VWRC rc);
    public native String getProgramName();
    public native Vector getStoreProcIRList();
    public native DDDUDPGrouping getUDPGrouping(VWRC rc);
    public native String getUserid();
    public native VWRC insertAgentSite(DDDAgentSite agentSite);
    public native VWRC insertStoreProcIR(DDDInformationResource informationResource);
    public native VWRC isInUse();
    public native VWRC listFirst();
    public native VWRC listFirstByAgent(DDDDIRId id);
    public native VWRC listFirstByGrp(DDDDIRId id);
    public native VWRC listFirstExclude();
    public native VWRC listNext();
    public native VWRC removeAgentSite(DDDAgentSite agentSite);
    public native VWRC removeStoreProcIR(DDDInformationResource informationResource);
    public native VWRC retrieve(String value);
    public native VWRC retrieveByProgramName(String value);
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC setFuncName(String value);
    public native VWRC setProgParmList(Vector list);
    public native VWRC setProgTypeObj(DDDProgType progType);
    public native VWRC setProgramName(String value);
    public native VWRC setUDPGrouping(DDDUDPGrouping uDPGrouping);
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
} // DDDProgFunc class
