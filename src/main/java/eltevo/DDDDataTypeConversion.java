/*
 * Static native calls that map a column type name in both directions between a database's own
 * types and ODBC types, keyed by a database subtype number. getNativeTypeSpecs returns the table
 * entry itself instead of a name.
 */
package eltevo;

import elmeria.VWRC;

/**
 * Converts column data types between a database's own type names and the ODBC type names the
 * warehouse keeps, through the conversion table of the dddjni library. The database is given
 * by its subtype number (see DDDInformationResource.sdbTypeFromString).
 */
public class DDDDataTypeConversion
{
    // Load the native method library
    static
    {
	// Loaded when the class is first used, so the static calls below need no instance.
	System.loadLibrary("dddjni");
    }

    /** The ODBC type name of a native type of the given database subtype. */
    public static native String convertToODBC(String nativeType, int dbSubType);

    /** The native type name of an ODBC type for the given database subtype, length and text flag. */
    public static native String convertToNative(String odbcType, int dbSubType, long length,
						boolean isText);

    /** The conversion table entry of a type; rc is set when there is none. */
    public static native DDDconversionElement getNativeTypeSpecs(String type, int dbSubType,
								 VWRC rc);
} // DDDDataTypeConversion class
