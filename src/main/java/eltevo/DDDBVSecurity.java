/*
 * Holds a business view and a security group through a native object and exposes three authority
 * flags on it. Construction calls peerInitialize after the superclass constructor, and destroy and
 * finalize call peerFinalize. Everything else is native: create, update, retrieval, static removal
 * by id, copy, the view and group accessors, and has, add and remove methods for each authority.
 */
package eltevo;

import elmeria.VWRC;

public class DDDBVSecurity extends DDDDIRBase
{

	// /////////////// Private Data Members //////////////////////////////////
	private int peer;

	private int flags;

	static
	{
		// Load the native peer library
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();

	private native void peerFinalize();

	public DDDBVSecurity()
	{
		super();
		peerInitialize();
	}

	public native VWRC create(boolean committed);

	public native VWRC update();

	public native VWRC retrieveId(DDDDIRId ID);

	public native static VWRC destroyId(DDDDIRId bvSecId, boolean resvd);

	public native VWRC copy(DDDBVSecurity newVal);

	public native DDDBusinessView getBusinessView(VWRC rc);

	public native VWRC setBusinessView(DDDBusinessView bv);

	public native DDDSecurityGroup getSecurityGroup(VWRC rc);

	public native VWRC setSecurityGroup(DDDSecurityGroup sg);

	public native boolean hasAESviewAuthority();

	public native boolean hasReadAuthority();

	public native boolean hasUpdateAuthority();

	/**
	 * The add and remove methods return void, unlike the setters that return a VWRC, so the Java
	 * caller gets no result from them.
	 */
	public native void addAESviewAuthority();

	public native void removeAESviewAuthority();

	public native void addReadAuthority();

	public native void removeReadAuthority();

	public native void addUpdateAuthority();

	public native void removeUpdateAuthority();

	public void destroy()
	{
		peerFinalize();
	}

	protected void finalize() throws Throwable
	{
		super.finalize();
		peerFinalize();
	}
}
