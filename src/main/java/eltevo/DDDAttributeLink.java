/*
 * Exposes a natively implemented attribute link object, which holds two attributes, to Java. Apart
 * from construction and cleanup, every operation is declared native and served by the library the
 * static block loads. The constructor runs the superclass constructor and then peerInitialize, and
 * destroy and finalize both call peerFinalize. Instance methods read and set the link type,
 * literals, operator, order number and the two attributes, and persist the object. Static methods
 * convert link types to and from strings and remove records without an instance.
 */
package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDAttributeLink extends DDDDIRBase {

    // /////////////// Data Members ////////////////////////////////////////// 

    private int peer;

    /**
     * As in the sibling classes, neither peer nor flags is touched by any Java statement here.
     */
    private int flags;

    static {
        // Load the native peer library
        System.loadLibrary("dddjni");
    }

    // /////////////// Private Methods ////////////////////////////////////////
    private native void peerInitialize();

    private native void peerFinalize();

    // Constructors
    public DDDAttributeLink() {
        super();
        peerInitialize();
    }

    public native int getLinkType();

    public native String getRowExpression(VWRC rc);

    public native String getLiteral1(VWRC rc);

    public native String getLiteral2(VWRC rc);

    public native String getOperatorExp();

    public native long getOrderNO();

    public native VWRC setLinkType(int linkType);

    public native VWRC setRowExpression(String rowExp);

    public native VWRC setLiteral1(String literal1);

    public native VWRC setLiteral2(String literal2);

    public native VWRC setOperatorExp(String operator);

    public native VWRC setOrderNo(long orderNo);

    public native VWRC setUseANDSep(boolean useAnd);

    public native boolean getUseANDSep();

    public native boolean isANDSep();

    public native boolean isORSep();

    public native VWRC create(boolean committed);

    public native VWRC update();

    public native VWRC retrieve(String attLinkName);

    public native VWRC retrieveId(DDDDIRId attLinkId);

    public static native VWRC destroyId(DDDDIRId id, boolean f);

    public native VWRC copy(DDDAttributeLink other);

    public static native String attLinkTypeToString(int linkType);

    public static native int attLinkTypeFromString(String strLinkType);

    public native String listFirstattLinkType();

    public native String listNextattLinkType();

    public native VWRC listFirst(DDDBusinessView bv);

    public native VWRC listFirstStarSchema(DDDStarSchema star);

    public native VWRC listFirstWhere(DDDBusinessView bv);

    public native VWRC listFirstHaving(DDDBusinessView bv);

    public native VWRC listFirstBVDRWhere(DDDBusinessView bv,
            DDDDataResource dr);

    public native VWRC listFirstSpecialJoin(DDDBusinessView bvId);

    public native VWRC listNext();

    /**
     * Static, and takes the link ids as a raw Vector, so the compiler does not check the element
     * type.
     */
    static public native VWRC removeAttLBVDR(DDDBusinessView bvId,
            DDDDataResource drId, Vector attLinkIds);

    public native DDDBusinessView getBusinessView(VWRC rc);

    public native DDDStarSchema getStarSchema(VWRC rc);

    public native DDDAttribute getAttribute1(VWRC rc);

    public native DDDAttribute getAttribute2(VWRC rc);

    public native VWRC setAttribute1(DDDAttribute attr1);

    public native VWRC setAttribute2(DDDAttribute attr2);

    public void destroy() {
        peerFinalize();
    }

    /**
     * The superclass finalizer runs first; if it throws, peerFinalize is not reached.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        peerFinalize();
    }
} // end DDDAttributeLink
