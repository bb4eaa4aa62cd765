/*
 * Wraps an attribute object whose behavior lives in native code: apart from the constructor,
 * destroy and finalize, every method is declared native and runs in the library that the static
 * block loads. Construction runs the superclass constructor and then peerInitialize, and both
 * destroy and finalize call peerFinalize. Instance methods get and set the attribute's fields,
 * persist it (create, update, retrieve, copy) and expose listFirst- and listNext-named calls.
 * Static methods convert type codes or remove a record by id without needing an instance. Most
 * setters and lookups return a VWRC from elmeria rather than throwing.
 */
package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDAttribute extends DDDDIRBase
{
	/* data members */
	private int peer;
	/**
	 * Neither peer nor flags is read or written by any Java statement in this class; if native
	 * code reaches them, it does so by name and type signature, which the Java compiler cannot
	 * check, so renaming or retyping them shows no compile error.
	 */
	private int flags;

	/* methods */
	static {
		// Runs once, when the class is initialized and before any native method here can be
		// linked; if the library cannot be found, an UnsatisfiedLinkError makes class
		// initialization fail. Later loads of the same name from the same class loader, as in the
		// sibling classes, are ignored.
		System.loadLibrary("dddjni");
	}

	/**
	 * Private and called only from the single constructor, so each instance runs it once.
	 */
	private native void peerInitialize();

	/**
	 * Reached from both destroy and finalize; no Java field records whether it has already run.
	 */
	private native void peerFinalize();

	public DDDAttribute()
	{
		super();
		// Runs after the superclass constructor has returned; if that constructor throws, this
		// call is never reached.
		peerInitialize();
	}

	public native String getName();

	public native String getIRName();

	public native String getDRName();

	public native String getDRSchemaName();

	public native String getDRTableName();

	public native String getNativeDataType();

	public native String getODBCDataType();

	public native long getODBCSQLSymType();

	public native long getODBCCSymType();

	public native int getScale();

	public native int getPrecDigits();

	public native boolean getIsText();

	public native boolean getIsNull();

	public native int getOffset();

	public native int getSegLevel();

	public native String getElmntName();

	public native int getUomType();

	public native int getUomValue();

	public native int getSeqNo();

	public native String getBusinessName();

	public native int getOrdinalNo();

	public native String getColType();

	/**
	 * Returns a raw Vector, so the compiler does not check element types and callers must cast
	 * each element themselves.
	 */
	public native Vector getKeyMapPrimary();

	public native boolean getIsEditionCol();

	public native String getCreateTableExpression(boolean colsOnly);

	public native VWRC setIRName(String newVal);

	public native VWRC setDRName(String newVal);

	public native VWRC setName(String newVal);

	public native VWRC setNativeDataType(String newVal);

	/**
	 * Takes isText as a long here, while setIsText takes a boolean.
	 */
	public native VWRC setNativeDataTypeViaODBC(String newVal, int scale,
			long isText, boolean truellNull);

	public native VWRC setODBCDataType(String newVal);

	public native VWRC setScale(int newVal);

	public native VWRC setPrecDigits(int newVal);

	public native VWRC setIsText(boolean newVal);

	public native VWRC setIsNull(boolean newVal);

	public native VWRC setOffset(int newVal);

	public native VWRC setSegLevel(int newVal);

	public native VWRC setElmntName(String newVal);

	public native VWRC setUomType(int newVal);

	public native VWRC setUomValue(int newVal);

	public native VWRC setSeqNo(int newVal);

	public native VWRC setBusinessName(String newVal);

	public native VWRC setOrdinalNo(int newVal);

	public native VWRC setColType(String newVal);

	public native VWRC setIsEditionCol(boolean newVal);

	public native VWRC setTypeForToken(int newVal);

	/**
	 * Object getters return the related object and take a caller-supplied VWRC as an argument,
	 * whereas the setters return a VWRC instead.
	 */
	public native DDDDataResource getDataResource(VWRC vwrc);

	public native DDDMap getMapOutput(VWRC vwrc);

	public native DDDAttributeLink getAttributeLink1(VWRC vwrc);

	public native DDDAttributeLink getAttributeLink2(VWRC vwrc);

	public native Vector getMapInputList(VWRC vwrc);

	public native Vector getMapOutputList(VWRC vwrc);

	/**
	 * Overloaded: one form takes an id and a key flag, the other only a single boolean.
	 */
	public native VWRC isInUse(DDDDIRId bvID, boolean key);

	public native VWRC isInUse(boolean writeOff);

	public native VWRC isInUseTargetList();

	public native VWRC isInUseReplication(int bvReplicationType);

	public native Vector getBVNamesInputError();

	public native Vector getBVNamesInputWarning();

	public native VWRC copy(DDDAttribute other);

	public native VWRC create(int colLength, int segNo, boolean isPartOfKey,
			boolean isDescending, boolean isNull);

	public native VWRC update();

	public native VWRC retrieve(String DRName, String irName, String attrName);

	public native VWRC retrieveId(DDDDIRId attrID);

	public native boolean isValid();

	public native VWRC flgInsert(DDDDIRId targetAttrId,
			DDDAttribute sourceAttr, DDDDataResource originalDR);

	/**
	 * Static, like the converters below, so it can be called without constructing an instance and
	 * therefore without peerInitialize having run on any object.
	 */
	public static native VWRC destroyID(DDDDIRId attrID,
			boolean ignoreAdminMaps);

	public native boolean isCompatible(String odbcDestType, String odbcSourceType);

	public static native long convertToSQLSym(String odbcType, boolean isOut);

	/**
	 * Java passes the array as a reference, so element values set during the call are visible to
	 * the caller afterwards; a plain boolean parameter could not carry anything back.
	 */
	public static native String convertFromSQLSym(long symType,
			boolean[] symTypeFinalOut);

	public static native long convertToCSym(String odbcType);

	public static native String getLiteralValue(String literalTableName);

	/**
	 * This method and listNextNativeType both take the driver number and return a String rather
	 * than a VWRC.
	 */
	public native String listFirstNativeType(int driver);

	public native String listNextNativeType(int driver);

	public native VWRC validate(DDDAttribute selectedAttr);

	public native VWRC listFirstInUse(DDDInUse resultVector);

	public native VWRC listNextInUse(DDDInUse resultVector);

	/**
	 * Each array argument can carry values back for the same reason as in convertFromSQLSym;
	 * listNextAttributeTypeInfo takes the same six parameters.
	 */
	public native VWRC listFirstAttributeTypeInfo(String[] vnarrNativeTypeName,
			String[] vnarrODBCTypeName, String[] vnarrNativeType,
			int[] viarrLength, String[] vnarrBVAttrColType, DDDBusinessView bv);

	public native VWRC listNextAttributeTypeInfo(String[] vnarrNativeTypeName,
			String[] vnarrODBCTypeName, String[] vnarrNativeType,
			int[] viarrLength, String[] vnarrBVAttrColType, DDDBusinessView bv);

	public native VWRC listFirstInputMapSeqOrder(DDDBusinessView bv);

	public native VWRC listFirstOutputMapSeqOrder(DDDBusinessView bv);

	/**
	 * Overload that adds lower and upper segment numbers, both typed long.
	 */
	public native VWRC listFirstOutputMapSeqOrder(DDDBusinessView bv,
			long segNoLower, long segNoUpper);

	public native VWRC listNextMapSeqOrder();

	public native VWRC listFirstDR(DDDDataResource DR);

	public native VWRC listFirstDRODBC(DDDDataResource DR, String odbcType);

	public native VWRC listFirstByFindInfo(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDInformationResource ir);

	/**
	 * The find methods come in overloads whose longer forms add currentRevsOnly, outputAttr and,
	 * for some, ignoreChecks.
	 */
	public native VWRC listFirstByFindInfo(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDInformationResource ir,
			boolean currentRevsOnly, boolean outputAttr);

	public native VWRC listFirstByFindInfoSubject(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDProcess process,
			DDDSubject subject, boolean currentRevsOnly, boolean outputAttr);

	public native VWRC listFirstByFindInfoSubject(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDProcess process,
			DDDSubject subject, boolean currentRevsOnly, boolean outputAttr,
			boolean ignoreChecks);

	public native VWRC listFirstByFindInfoProcess(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDProcess process,
			DDDProcess subject, boolean currentRevsOnly, boolean outputAttr);

	public native VWRC listFirstByFindInfoProcess(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDProcess process,
			DDDProcess subject, boolean currentRevsOnly, boolean outputAttr,
			boolean ignoreChecks);

	public native VWRC listNextByFindInfoRetProcess(DDDProcess subject);

	public native VWRC listFirstByFindInfoSIR(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly,
			DDDInformationResource sourceIR, DDDInformationResource targetIR,
			boolean currentRevsOnly, boolean outputAttr);

	public native VWRC listFirstByFindInfoSIR(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly,
			DDDInformationResource sourceIR, DDDInformationResource targetIR,
			boolean currentRevsOnly, boolean outputAttr, boolean ignoreChecks);

	public native VWRC listFirstByFindInfoTIR(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly,
			DDDInformationResource sourceIR, DDDInformationResource targetIR);

	public native VWRC listFirstByFindInfoTIR(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly,
			DDDInformationResource sourceIR, DDDInformationResource targetIR,
			boolean currentRevsOnly, boolean outputAttr);

	public native VWRC listNextByFindInfo(DDDInformationResource ir);

	public native VWRC listFirstByFindInfoStarSchema(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDStarSchema starSchema);

	public native VWRC listFirstByFindInfoStarSchema(Vector findRequests,
			boolean matchCase, boolean wholeWordOnly, DDDStarSchema starSchema,
			DDDStarSchema fromStarSchema);

	public native VWRC listNextByFindInfoRetSTAR(DDDStarSchema fromStarSchema);

	/**
	 * Takes no arguments, unlike listNextByFindInfo, listNextByFindInfoRetProcess and
	 * listNextByFindInfoRetSTAR.
	 */
	public native VWRC listNext();

	/**
	 * Lets callers run peerFinalize at a chosen time instead of waiting for the garbage collector;
	 * it clears no Java field.
	 */
	public void destroy()
	{
		peerFinalize();
	}

	protected void finalize() throws Throwable
	{
		// The superclass finalizer runs first; if it throws, peerFinalize below is skipped for
		// this object.
		super.finalize();
		peerFinalize();
	}
}
