/*
 * Wraps one data resource record in a Java object whose data lives in a native peer from the
 * dddjni library. The constructor creates the peer, every public method except destroy is a native
 * call, and destroy or finalize releases it. Setters return a VWRC with the outcome. Getters that
 * can fail, such as getCreateStmt and getPrimaryKey, take a VWRC to fill in. Listings start with a
 * listFirst call that carries the filter and continue with a listNext call, so the listing
 * position is kept by the object between calls.
 */
package eltevo;

import elmeria.VWRC;
import java.util.Vector;

/**
 * A table, file or view (data resource) of a source or target in the warehouse control database,
 * backed by the dddjni library. It holds the resource's flags, its create statement, its columns and
 * keys, and the find lists used by the Locate dialogs.
 */
public class DDDDataResource extends DDDDIRBase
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
	// Runs once on class initialisation, before any native call; if dddjni is missing, an
	// UnsatisfiedLinkError surfaces on first use of the class.
	System.loadLibrary("dddjni");
    }

    // Create the C++ object that backs this Java object
    private native void peerInitialize();

    // Clean up the C++ object
    private native void peerFinalize();

    public DDDDataResource()
    {
	super();
	// The superclass constructor does nothing, so the peer is created here, last, and every native
	// call depends on this having run.
	peerInitialize();
    }

    /**
     * Returns a boolean rather than a VWRC, so the caller gets no result code from it.
     */
    public native boolean alterTable();
    public native VWRC createAttribute(DDDAttribute attribute, boolean flag);
    /**
     * Takes a raw Vector, so the Java compiler does not check the element type of the list.
     */
    public native VWRC createAttributes(Vector list);
    public native VWRC createDPAttributes(int number1, int number2, boolean flag);
    /**
     * A foreign key is created against a given primary key; createPrimaryKey makes one and
     * destroyPrimaryKey, which takes no argument, removes it.
     */
    public native VWRC createForeignKey(DDDForeignKey foreignKey, DDDPrimaryKey primaryKey);
    public native VWRC createPrimaryKey(DDDPrimaryKey primaryKey);
    /**
     * Static, so a creation-type number can be turned into text without an instance;
     * getTypeOfCreation and setTypeOfCreation also deal in an int.
     */
    public static native String createTypeToString(int number);
    public native VWRC deepCopy(DDDDataResource dataResource, String value, DDDInformationResource informationResource);
    public native VWRC destroyForeignKey(DDDForeignKey foreignKey);
    /**
     * Static, so a resource can be deleted by id alone; note the spelling destroyID here against
     * destroyId in DDDBusinessView.
     */
    public static native VWRC destroyID(DDDDIRId id, boolean flag1, boolean flag2);
    public native VWRC destroyPrimaryKey();
    public native boolean getAliasFlag();
    public native boolean getAutoGenCreateStmt();
    public native String getBeforeImgPrefix();
    public native boolean getBinaryFlag();
    public native String getBusinessName();
    public native String getCDTableName();
    public native String getCDTableSchema();
    public native String getCharDelm();
    /**
     * The correlation name is kept per step: both getCorrelationName and setCorrelationName take
     * the DDDBusinessView it applies to.
     */
    public native String getCorrelationName(DDDBusinessView businessView, VWRC rc);
    public native String getCreateStmt(VWRC rc);
    public native boolean getCreateTarTab();
    public native DDDTimeStamp getCreated();
    public native String getDB2TableNameSpace();
    public native String getDbName390();
    public native Vector getDefaultNameTable(DDDInformationResource informationResource, String value, VWRC rc, int number, boolean flag);
    public native boolean getDimensionTableFlag();
    public native boolean getFactTableFlag();
    public native int getFileType();
    public native boolean getFirstLineNames();
    public native Vector getForeignKeyList();
    public native boolean getGrantToPublic();
    public native int getHighestStatus(VWRC rc);
    public native boolean getInPartTbsp();
    public native DDDInformationResource getInformationResource(VWRC rc);
    public native long getLastColSeqNmAlter();
    public native long getLastColSeqNmCreate();
    public native int getMaxEditions();
    public native DDDPrimaryKey getPrimaryKey(VWRC rc);
    public native boolean getReplFlag();
    public native String getSchemaName();
    public native String getTableName();
    public native int getTypeOfCreation();
    public native boolean getViewFlag();
    /**
     * Answers through a VWRC rather than a boolean, unlike isPersistent.
     */
    public native VWRC isInUse(boolean flag);
    public native boolean isPersistent();
    public native VWRC listFirstByBVSourceTables(DDDBusinessView businessView);
    public native VWRC listFirstByFindInfoProcess(Vector list, boolean flag1, boolean flag2, DDDInformationResource informationResource, DDDProcess process1, DDDProcess process2, boolean flag3, boolean flag4, boolean flag5);
    public native VWRC listFirstByFindInfoSIR(Vector list, boolean flag1, boolean flag2, DDDInformationResource informationResource1, DDDInformationResource informationResource2, boolean flag3, boolean flag4, boolean flag5);
    public native VWRC listFirstByFindInfoStarSchema(Vector list, boolean flag1, boolean flag2, DDDStarSchema starSchema1, DDDStarSchema starSchema2, DDDInformationResource informationResource);
    /**
     * The two listFirstByFindInfoSubject overloads differ only by a leading
     * DDDInformationResource, and the RetProcess and RetStar listNext calls likewise come with and
     * without one.
     */
    public native VWRC listFirstByFindInfoSubject(Vector list, boolean flag1, boolean flag2, DDDProcess process, DDDSubject subject, boolean flag3, boolean flag4, boolean flag5);
    public native VWRC listFirstByFindInfoSubject(Vector list, boolean flag1, boolean flag2, DDDInformationResource informationResource, DDDProcess process, DDDSubject subject, boolean flag3, boolean flag4, boolean flag5);
    public native VWRC listFirstByFindInfoTIRF(Vector list, boolean flag1, boolean flag2, DDDInformationResource informationResource1, DDDInformationResource informationResource2, boolean flag3, boolean flag4);
    public native VWRC listFirstByHostnameDatabase(String value);
    public native VWRC listFirstByProcess(DDDDIRId id);
    public native VWRC listFirstBySchemaDatabase(String value, DDDInformationResource informationResource);
    public native VWRC listFirstIR(String value);
    public native VWRC listFirstStarSchema(DDDDIRId id);
    public native VWRC listFirstUDPManaged(DDDDIRId id);
    public native VWRC listNext();
    public native VWRC listNextByFindInfo(DDDInformationResource informationResource);
    public native VWRC listNextByFindInfoRetProcess(DDDProcess process);
    public native VWRC listNextByFindInfoRetProcess(DDDProcess process, DDDInformationResource informationResource);
    public native VWRC listNextByFindInfoRetStar(DDDStarSchema starSchema);
    public native VWRC listNextByFindInfoRetStar(DDDStarSchema starSchema, DDDInformationResource informationResource);
    /**
     * Unlike DDDBusinessView.makePersistent, makePersistent and makeTransient here return a VWRC.
     */
    public native VWRC makePersistent();
    public native VWRC makeTransient();
    /**
     * Overrides DDDDIRBase.retrieveId, as update below overrides DDDDIRBase.update, so base-class
     * references reach this resource's native code.
     */
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC setAutoGenCreateStmt(boolean flag);
    public native VWRC setBeforeImgPrefix(String value);
    public native VWRC setBinaryFlag(boolean flag);
    public native VWRC setBusinessName(String value);
    public native VWRC setCDTableName(String value);
    public native VWRC setCDTableSchema(String value);
    public native VWRC setCharDelm(String value);
    public native VWRC setCorrelationName(DDDBusinessView businessView, String value);
    public native VWRC setCreateStmt(String value);
    public native VWRC setCreateTarTab(boolean flag);
    public native VWRC setDbName390(String value);
    public native VWRC setDimensionTableFlag(boolean flag);
    public native VWRC setFactTableFlag(boolean flag);
    public native VWRC setFileType(int number);
    public native VWRC setFirstLineNames(boolean flag);
    public native VWRC setGrantToPublic(boolean flag);
    public native VWRC setInPartTbsp(boolean flag);
    public native VWRC setMaxEditions(int number);
    public native VWRC setReplFlag(boolean flag);
    public native VWRC setSchemaName(String value);
    public native VWRC setTableIndex(String value);
    public native VWRC setTableName(String value);
    public native VWRC setTableSpace(String value);
    public native VWRC setTypeOfCreation(int number);
    public native VWRC setViewFlag(boolean flag);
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
	// The superclass finalizer runs first and the peer is released after it.
	peerFinalize();
    }
} // DDDDataResource class
