/*
 * Wraps a native calendar date record holding one specific timestamp, with the same lifecycle as
 * its sibling classes: peerInitialize after the superclass constructor, and peerFinalize from
 * destroy or finalize. Native methods create, update, retrieve by id or by id and timestamp,
 * remove by id, and create or remove a custom calendar's dates in bulk.
 */
package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDCalendarDate extends DDDDIRBase {

    // /////////////// Data Members ////////////////////////////////////////// 
    private int peer;

    private int flags;

    static {
        // Load the native peer library
        System.loadLibrary("dddjni");
    }

    private native void peerInitialize();

    private native void peerFinalize();

    // Constructors
    public DDDCalendarDate() {
        super();
        peerInitialize();
    }

    public native VWRC create(boolean committed);

    public native VWRC update();

    public native VWRC retrieveId(DDDDIRId ID);

    public native VWRC retrieveBySeq(DDDDIRId ID, DDDTimeStamp seq);

    public static native VWRC destroyId(DDDDIRId dateID, boolean resvd);

    public native boolean isValid();

    public native VWRC setSpecificDate(DDDTimeStamp dateField);

    public native DDDTimeStamp getSpecificDate();

    public native VWRC isInUse();

    public native VWRC destroyCalendarDates(DDDCustomCalendar cal);

    /**
     * calDates is a raw Vector, so the compiler does not check its element type.
     */
    public native VWRC createCalendarDates(Vector calDates,
            DDDCustomCalendar cal);

    public native VWRC listFirstByCustomCalendar(DDDDIRId customCalId);

    public native VWRC listNext();

    public void destroy() {
        peerFinalize();
    }

    protected void finalize() throws Throwable {
        super.finalize();
        peerFinalize();
    }
} // end DDDCalendarDate
