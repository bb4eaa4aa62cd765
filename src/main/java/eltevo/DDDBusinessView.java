/*
 * Wraps one step record of the warehouse control database in a Java object whose data lives in a
 * native peer from the dddjni library. The constructor creates the peer, every public method
 * except destroy is a native call on it, and destroy or finalize releases it. Setters return a
 * VWRC with the outcome. Getters that can fail take a VWRC to fill in, because their return value
 * is the data itself. Listings start with a listFirst call that carries the filter and go on with
 * a listNext call that takes none, so the listing position is kept by the object between calls.
 */
package eltevo;

import elmeria.VWRC;
import java.util.Vector;

/**
 * A step (business view) in the warehouse control database, backed by the dddjni library in the
 * same way as DDDAgentSite. It holds the step's SQL parts, program data (BLOB), agent site, retry
 * settings, notifications, cascades, schedules and column maps, and checks the step before it is
 * promoted. Changes are saved with update.
 */
public class DDDBusinessView extends DDDDIRBase
{
    /**
     * Read and written only through the native methods; no Java code in this class touches it.
     */
    private int peer;
    /**
     * Like peer, left to the native side; nothing in this class reads it.
     */
    private int flags;

    // Load the native method library
    static
    {
	// Runs once when the class is initialised, before any native call can be made; if dddjni
	// cannot be found, an UnsatisfiedLinkError surfaces on first use of the class.
	System.loadLibrary("dddjni");
    }

    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDBusinessView()
    {
	super();
	// The superclass constructor does no work, so the peer is created here, last; every native
	// call on the object depends on this having run.
	peerInitialize();
    }

    /**
     * Overrides DDDDIRBase.create with the same boolean parameter, so a call through a DDDDIRBase
     * reference reaches this step's native code.
     */
    public native VWRC create(boolean flag);
    /**
     * Attribute links are added with createAttributeLink and removed with destroyAttributeLink,
     * each taking the link object itself.
     */
    public native VWRC createAttributeLink(DDDAttributeLink attributeLink);
    public native VWRC createBVAggreFunc(DDDAggreFunc aggreFunc, DDDProgFunc progFunc);
    /**
     * Schedules are added with createBVSchedule and removed with deleteBVSchedule; hasSchedules
     * and getBVScheduleListOrdered read them back.
     */
    public native VWRC createBVSchedule(DDDBVSchedule bVSchedule);
    public native VWRC createMap(DDDMap map);
    public native VWRC createMapsTar(DDDDataResource dataResource);
    public native VWRC deepCopy(DDDBusinessView businessView, String value1, DDDInformationResource informationResource, String value2);
    public native VWRC deepCopyNoTargetKeepMaps(DDDBusinessView businessView, String value);
    public native VWRC deleteBVSchedule(DDDBVSchedule bVSchedule);
    public native VWRC destroyAttributeLink(DDDAttributeLink attributeLink);
    /**
     * Static, so a step can be deleted by its id alone without first retrieving it into an object.
     */
    public static native VWRC destroyId(DDDDIRId id, boolean flag);
    public native VWRC destroyMap(DDDMap map);
    public native String generateFromPartOfSelect(VWRC rc);
    public native DDDAgentSite getAgentSite(VWRC rc);
    public native DDDAggreFunc getAggreFunc(VWRC rc);
    public native Vector getAttributeLinksSrcDR();
    public native boolean getAutoGenSelectStmt();
    /**
     * getBLOBDATA and getBLOBDATALength each take their own VWRC, so each call's outcome has to be
     * checked separately.
     */
    public native byte[] getBLOBDATA(VWRC rc);
    public native int getBLOBDATALength(VWRC rc);
    public native Vector getBVScheduleListOrdered(VWRC rc);
    public native long getBVType();
    public native boolean getByRequestSchedule();
    public native long getCascadeCondition();
    public native boolean getCommitDelete();
    public native long getCommitRowCount();
    public native int getDataNotPresentBehavior();
    public native boolean getExternallyPopulated();
    public native String getFromPartOfSelect(VWRC rc);
    public native String getGroupByClause(VWRC rc);
    public native Vector getMapSrcDRlist();
    public native DDDDIRId getProgFuncId();
    public native long getRetryCount(VWRC rc);
    public native long getRetryInterval(VWRC rc);
    public native int getSQLWarningBehavior();
    public native String getSelectStmt(VWRC rc);
    public native DDDDataResource getTargetResource(VWRC rc);
    public native int getVersion();
    public native boolean hasSchedules();
    /**
     * Notifications go to users or to security groups, each with its own insert and remove call.
     */
    public native VWRC insertNotificationSecurityGroup(DDDSecurityGroup securityGroup);
    public native VWRC insertNotificationUser(DDDUser user);
    /**
     * There are three cascade lists to other steps (plain, Fail and Unconditional), each with a
     * matching insert and remove call that takes the step to link.
     */
    public native VWRC insertPostCascadeToBV(DDDBusinessView businessView);
    public native VWRC insertPostCascadeToBVFail(DDDBusinessView businessView);
    public native VWRC insertPostCascadeToBVUnconditional(DDDBusinessView businessView);
    public native VWRC insertSourceResource(DDDDataResource dataResource);
    public native VWRC insertUDPManagedDR(DDDDataResource dataResource);
    public native boolean isInDevelopment();
    public native boolean isInProduction();
    public native boolean isInTest();
    /**
     * A cascade listing is continued with listNextAllCascades, not with listNext.
     */
    public native VWRC listFirstAllCascades(DDDBusinessView businessView, boolean flag);
    public native VWRC listFirstByFindProcess(Vector list, boolean flag1, boolean flag2, DDDProcess process1, DDDProcess process2);
    public native VWRC listFirstByFindSubject(Vector list, boolean flag1, boolean flag2, DDDSubject subject, DDDProcess process);
    public native VWRC listFirstByParent(DDDBusinessView businessView);
    public native VWRC listFirstByProcess(DDDDIRId id);
    public native VWRC listFirstBySG(DDDDIRId id);
    public native VWRC listFirstByUDP(DDDDIRId id);
    public native VWRC listFirstCascadeExcludeByProcess(DDDDIRId id);
    public native VWRC listFirstChildBV(DDDBusinessView businessView);
    public native VWRC listFirstDRUpdateSource(DDDDataResource dataResource);
    public native VWRC listFirstDRUpdateTarget(DDDDataResource dataResource);
    public native VWRC listFirstNoAggreFunc();
    public native VWRC listFirstNotificationBVFail(DDDBusinessView businessView);
    public native VWRC listFirstNotificationBVFailProcess(DDDProcess process);
    public native VWRC listFirstNotificationBVSuccess(DDDBusinessView businessView);
    public native VWRC listFirstNotificationBVSuccessProcess(DDDProcess process);
    public native VWRC listFirstNotificationBVUnconditional(DDDBusinessView businessView);
    public native VWRC listFirstNotificationBVUnconditionalProcess(DDDProcess process);
    public native VWRC listFirstSourceIR(DDDDIRId id);
    /**
     * The token listing hands back each token as a String rather than a VWRC, and continues with
     * listNextTOKENS.
     */
    public native String listFirstTOKENS();
    public native VWRC listFirstTargetIR(DDDInformationResource informationResource);
    public native VWRC listNext();
    public native VWRC listNextAllCascades();
    public native VWRC listNextByFindInfo(DDDProcess process);
    public native String listNextTOKENS();
    /**
     * makeAtomic and makePersistent return nothing, unlike the VWRC-returning calls around them,
     * so any failure in them is not reported through a result code.
     */
    public native void makeAtomic();
    public native void makePersistent();
    public native VWRC removeNotificationSecurityGroup(DDDSecurityGroup securityGroup);
    public native VWRC removeNotificationUser(DDDUser user);
    public native VWRC removePostCascadeToBV(DDDBusinessView businessView);
    public native VWRC removePostCascadeToBVFail(DDDBusinessView businessView);
    public native VWRC removePostCascadeToBVUnconditional(DDDBusinessView businessView);
    public native VWRC removeSourceResource(DDDDataResource dataResource, Vector list1, Vector list2);
    public native VWRC removeTargetResource();
    public native VWRC removeUDPManagedDR(DDDDataResource dataResource);
    /**
     * retrieve takes a String and retrieveId a DDDDIRId; retrieveId overrides the DDDDIRBase
     * method of the same signature.
     */
    public native VWRC retrieve(String value);
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC setAgentSite(DDDAgentSite agentSite);
    public native VWRC setAutoGenSelectStmt(boolean flag);
    public native VWRC setBLOBDATA(int number, byte[] data);
    public native VWRC setBVType(long number);
    public native VWRC setByRequestSchedule(boolean flag);
    public native VWRC setCommitDelete(boolean flag);
    public native VWRC setCommitRowCount(long number);
    public native VWRC setDataNotPresentBehavior(int number);
    public native VWRC setExternallyPopulated(boolean flag);
    public native VWRC setFromPartOfSelect(String value);
    public native VWRC setGroupByClause(String value);
    public native VWRC setRetryCount(long number);
    public native VWRC setRetryInterval(long number);
    public native VWRC setSQLWarningBehavior(int number);
    public native VWRC setSelectStmt(String value);
    public native VWRC setSourceIR(DDDInformationResource informationResource);
    public native VWRC setTargetIR(DDDInformationResource informationResource);
    public native VWRC setTargetResource(DDDDataResource dataResource);
    public native VWRC setVersion(int number);
    /**
     * Overrides DDDDIRBase.update, so saving through a base-class reference still reaches this
     * step's native code.
     */
    public native VWRC update();
    /**
     * No validate call here goes directly between development and production; each checked move
     * has test at one end.
     */
    public native VWRC validateDevToTest();
    public native VWRC validateProductionToTest();
    public native VWRC validateTestToDev();
    public native VWRC validateTestToProduction();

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
	// Runs when the collector finalizes the object: the superclass finalizer runs first and the
	// peer is released after it.
	peerFinalize();
    }
} // DDDBusinessView class
