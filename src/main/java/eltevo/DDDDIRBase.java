/*
 * Declares the native calls common to every directory object. A subclass constructor first runs
 * this empty constructor and only then creates its own native peer, so these calls have a peer to
 * work on once the subclass constructor has finished. Setters report through a returned VWRC,
 * while getLongDescription and getDefaultName report through a VWRC passed in.
 */
package eltevo;

import elmeria.VWRC;

/**
 * The base of every data directory (metadata) object of the warehouse control database:
 * information resources, data resources, steps, processes, subjects, users, groups, programs,
 * keys and the rest. Each subclass creates its own native peer in the dddjni library after this
 * constructor has run; the members here work on that peer and are shared by every kind of object:
 * its directory id, name, descriptions, contact and update time.
 */
public class DDDDIRBase
{
    // Load the native method library
    static
    {
	// Subclasses load the same library again in their own static blocks; the repeat has no further
	// effect, because a library already loaded by the same class loader is not loaded twice.
	System.loadLibrary("dddjni");
    }

    public DDDDIRBase()
    {
    }

    /** The directory id of the object; not valid until the object is created or retrieved. */
    public native DDDDIRId getDIRId();

    public native String getName();
    public native VWRC setName(String name);

    public native String getShortDescription();
    public native VWRC setShortDescription(String description);

    /** The long description (notes); rc tells whether it could be read. */
    public native String getLongDescription(VWRC rc);
    public native VWRC setLongDescription(String notes);

    public native String getContact();
    public native VWRC setContact(String contact);

    /**
     * A default name for a new object of this kind (callers pass false, false).
     *
     * @param rc the result of the operation
     */
    public native String getDefaultName(VWRC rc, boolean flag1, boolean flag2);

    /** When the object was last changed. */
    public native DDDTimeStamp getUpdateTs();

    /**
     * retrieveId, create and update are overridden by subclasses such as DDDBusinessView and
     * DDDDataResource, so calls through a DDDDIRBase reference reach the subclass's native code.
     */
    public native VWRC retrieveId(DDDDIRId id);
    public native VWRC create(boolean commit);
    public native VWRC update();
} // DDDDIRBase class
