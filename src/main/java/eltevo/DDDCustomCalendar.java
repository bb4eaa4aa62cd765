/*
 * Holds a custom calendar as a native peer in the dddjni library: the constructor creates the
 * peer, destroy or finalize releases it, and every other operation comes from DDDDIRBase.
 */
package eltevo;


/**
 * A custom calendar of a step schedule (see DDDBVSchedule and DDDCalendarDate), backed by the
 * dddjni library.
 */
public class DDDCustomCalendar extends DDDDIRBase
{
    /**
     * Only the native methods read or write this; no Java code here touches it.
     */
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

    public DDDCustomCalendar()
    {
	super();
	peerInitialize();
    }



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
} // DDDCustomCalendar class
