/*
 * Copies every attribute of one directory entry into a Hashtable keyed by attribute ID, storing
 * single values as they are and multiple values as an Object[].
 */
package com.ibm.toolkit.ldap;

import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Utility Methods for reading the attributes of an entry
 *
 */

public class LDAPBasicAttributes {

   /**
    * Read all attributes of an entry into a hashtable.
    *
    * The hashtable key is the attribute name.  The value is the attribute
    * value (a String, or a byte[] for a binary attribute); for a multi-valued
    * attribute it is an Object[] holding the values in order.
    *
    *@param  String DN of the entry to read
    *@param  DirContext DirectoryContext to use for the read
    *
    *@return  Hashtable  the attributes
    *@exception NamingException if the entry cannot be read
    */

    public static synchronized Hashtable getAttributesHashtable(String DN, DirContext myDirContext)
        throws NamingException {

        Hashtable attrList = new Hashtable();
        // All attributes of DN are read in one call. A missing entry or a failed read throws
        // NamingException out of the method, and no table is returned.
        Attributes attrs = myDirContext.getAttributes(DN);

        for (NamingEnumeration a = attrs.getAll(); a.hasMore();) {

            Attribute attr = (Attribute) a.next();

            // A single value is stored bare. Any other size, including an attribute with no
            // values, takes the array branch, which then yields an empty Object[].
            if (attr.size() == 1) {

                attrList.put(attr.getID(), attr.get());

            } else {

                Object[] values = new Object[attr.size()];
                for (int loop = 0; loop < values.length; loop++) {
                    // Values keep their index order: an attribute with values a and b yields {a,
                    // b}.
                    values[loop] = attr.get(loop);
                } //end loop
                attrList.put(attr.getID(), values);

            }

        } //end for

        return attrList;

    } // end getAttributesHashtable

} //end class
