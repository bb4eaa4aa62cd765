/*
 * Creates, replaces attributes of, deletes and renames whole directory entries through a
 * DirContext. Attribute input arrives as a Hashtable from attribute name to String[] values.
 * convertHashtable turns it into one BasicAttributes set, via convertValues, before a single
 * createSubcontext or modifyAttributes call. Each method returns 0 on success and 1 after catching
 * any exception, leaving the exception text in errorString for getError.
 */
package com.ibm.toolkit.ldap;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * Utility Methods for managing entries in the DIT
 *
 * All values are stored as String objects and each entry has its own
 * objectclass or has object class values previous passed in
 *
 * Name clash check is <b>not</b> performed.
 */

public class LDAPUtilityObjects {

   /**
    * Keep a local copy of the last error message if it occurs
    */

    private static String errorString;

   /**
    * Update an object on the DIT.
    *
    * A hashtable holding the object's attribute and value(s) is passed in.  The
    * hashtable key is the attribute in String format.  The value is the
    * attribute value hold in a String array.
    *
    * Each attribute passed in replaces the existing values of that attribute.
    *
    *<Ul>
    *<li>The attributes can be in any order.
    *</ul>
    *
    *@param  String base DN in the DIT for the Object
    *@param Hashtable holding the attribute/value pairs
    *@param  DirContext DirectoryContext to use for the update
     *
    *@return  int    return code (0 = successful)
    */

    public static synchronized int updateObject(String base,
                                                Hashtable attrList,
                                                DirContext myDirContext) {

        try {

            // Every attribute in the table is replaced in one request; attributes not named in the
            // table are left as they are.
            myDirContext.modifyAttributes(base,DirContext.REPLACE_ATTRIBUTE,
                                          convertHashtable(attrList));
            return 0;

        } catch (NamingException NE) {

            errorString=NE.toString();
            return 1;

        }  catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end updateObject.

   /**
    * Add an object into the DIT.
    *
    * A hashtable holding the object's attribute and value(s) is passed in.  The
    * hashtable key is the attribute in String format.  The value is the
    * attribute value hold in a String array.
    *
    *<Ul>
    *<li> The attributes can be in any order.
    *<li> All associated objectclass attributed must be passed in.
    *</ul>
    *
    *@param  String base DN in the DIT for the Object
    *@param Hashtable holding the attribute/value pairs
    *@param  DirContext DirectoryContext to use for the inserting
     *
    *@return  int    return code (0 = successful)
    *
    */

    public static synchronized int addObject(String DN,
                                             Hashtable attrList,
                                             DirContext myDirContext) {

        try {

            // The entry is created with exactly the converted attributes, so the table must carry
            // objectclass and every attribute the schema requires. A DN that already exists fails
            // and returns 1.
            myDirContext.createSubcontext(DN,convertHashtable(attrList));

            return 0;

        } catch (NamingException NE) {

            errorString=NE.toString();
            return 1;

        }  catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end addObject.


   /**
    * Delete an object from the DIT
    *
    *@param  String DN to delete
    *@param  DirContext DirectoryContext to use for the delete
     *
    *@return  int    return code (0 = successful)
    *
    */

    public static synchronized int deleteObject(String DN, DirContext myDirContext) {

        try {

            // destroySubcontext removes a single entry; if the entry still has children, the
            // directory refuses and this returns 1.
            myDirContext.destroySubcontext(DN);

            return 0;

        } catch (NamingException NE) {

            errorString=NE.toString();
            return 1;

        }  catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end deleteObject


   /**
    * Rename an object in the DIT
    *
    *@param  String existing DN
    *@param  String new DN
    *@param  DirContext DirectoryContext to use for the rename
     *
    *@return  int    return code (0 = successful)
    *
    */

    public static synchronized int renameObject(String oldDN,
                                                String newDN,
                                                DirContext myDirContext) {

        try {

            // Both names are strings resolved against the same context, so both must be given in
            // the same form.
            myDirContext.rename(oldDN,newDN);

            return 0;

        } catch (NamingException NE) {

            errorString=NE.toString();
            return 1;

        }  catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end renameObject


   /**
    * Method to return an error string when a
    * naming or directory exception is thrown
    * from the previous method.
    *
    * Note, only the text of the exception is returned
    * (e.g., no class name is returned)
    *
    *  @return String exception text
    */

    public static String getError() {

        try {

            // Keeps only the bracketed part of the exception text, falling back to the full text
            // or to null.
            int start=errorString.lastIndexOf("[");
            int end=errorString.lastIndexOf("]");


            return errorString.substring(start+1,end);

        } catch (Exception e) {}

        return errorString;

    }  // end getError

   /*
    * Private routine to convert the attributes from Hashtable format to BasicAttributes
    * object format.
    */

    private static BasicAttributes convertHashtable(Hashtable attributes) {

        BasicAttributes mAttrs= new BasicAttributes();

        String attrKey;
        BasicAttribute mValues;
        String[] values;

        // Enumeration order does not matter because the result is an attribute set. Keys must be
        // Strings and values String[], or the cast throws and the caller returns 1.
        for (Enumeration a = attributes.keys();a.hasMoreElements();){

            attrKey=(String) a.nextElement();
            values=(String[]) attributes.get(attrKey);
            mValues=convertValues(attrKey,values);
            // put replaces an attribute that has the same id. A default BasicAttributes treats ids
            // as case-sensitive, so "cn" and "CN" stay separate.
            mAttrs.put(mValues);

        } //end for

        return mAttrs;

    } //end convertHashtable

   /*
    * Private routine to to convert the attribute values from String[] format
    * to BasicAttribute format.
    */

    private static BasicAttribute convertValues (String attrName, String[] attrValues) {

        BasicAttribute mValues= new BasicAttribute(attrName);

        // A null values array throws here; an empty array yields an attribute with no values.
        for (int loop=0;loop <attrValues.length;loop++) {

            mValues.add(attrValues[loop]);

        } //end loop

        return mValues;

    } //end convertValues

} //end class
