/*
 * Native-backed parameter whose getters and setters work on the C++ peer. Static methods convert a
 * parameter type between int and String and fetch the notification mail servers without an
 * instance. There are two kinds of iteration: listFirstByRef or listFirstVWKeys followed by
 * listNext return a VWRC, while listFirstParmType and listNextParmType return a String directly.
 */
package eltevo;

import elmeria.VWRC;
import java.util.Vector;

/**
 * A parameter of a program or of a step's program instance, backed by the dddjni library. Its
 * value is kept as text (getParmData / setParmData) with a parameter data type.
 */
public class DDDProgParm extends DDDDIRBase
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

    public DDDProgParm()
    {
	super();
	peerInitialize();
    }

    public static native Vector getNotificationEmailServers(VWRC rc);
    public native int getOrderNo();
    public native String getParmData();
    public native int getParmDataType();
    public native boolean isCompletionCondition();
    public native boolean isFailureCondition();
    public native boolean isSuccessCondition();
    public native VWRC listFirstByRef(DDDUDPInstance uDPInstance);
    public native String listFirstParmType();
    public native VWRC listFirstVWKeys();
    public native VWRC listNext();
    public native String listNextParmType();
    /**
     * Paired with parmTypeToString; both run in dddjni, so the mapping between type codes and
     * names lives there.
     */
    public static native int parmTypeFromString(String value);
    public static native String parmTypeToString(int number);
    public native VWRC removeProgParm(DDDProgFunc progFunc);
    public native VWRC setOrderNo(int number);
    public native VWRC setParmData(String value);
    public native VWRC setParmDataType(int number);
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
} // DDDProgParm class
