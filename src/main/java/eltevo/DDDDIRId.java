/*
 * A plain value wrapper around one String, with no native code. Validity, equality, hashing and
 * printing all follow from that one field, and a null value stands for an id not yet assigned.
 */
package eltevo;

/**
 * The id of a data directory object. Its text form (toString) is what is stored, for example in
 * a modeler's saved data, and new DDDDIRId(String) makes the same id again from it. Two ids are
 * equal when their values are equal.
 */
public class DDDDIRId implements java.io.Serializable
{
    private String value;

    /** An id that is not valid yet. */
    public DDDDIRId()
    {
	value = null;
    }

    public DDDDIRId(String value)
    {
	this.value = value;
    }

    /** The id's value; null when the id is not valid. */
    public String getValue()
    {
	return value;
    }

    /** True when the id names an object. */
    public boolean isValid()
    {
	// A value made only of spaces is not valid, while " A1 " is valid and kept untrimmed, so it is
	// not equal to "A1".
	return value != null && value.trim().length() > 0;
    }

    public boolean equals(Object obj)
    {
	if (!(obj instanceof DDDDIRId))
	    return false;
	String other = ((DDDDIRId)obj).value;
	return value == null ? other == null : value.equals(other);
    }

    public int hashCode()
    {
	// Consistent with equals: a null value always hashes to 0, and equal strings hash alike.
	return value == null ? 0 : value.hashCode();
    }

    public String toString()
    {
	return value == null ? "" : value;
    }
} // DDDDIRId class
