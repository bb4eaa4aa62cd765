/*
 * Adds, replaces and removes single attributes on an existing directory entry, each as one
 * modifyAttributes call with a single ModificationItem. String values are gathered into a
 * BasicAttribute by convertValues, while the BasicAttribute overload of updateAttribute passes the
 * caller's attribute through unchanged. Every method returns 0 on success and 1 on any exception,
 * storing the exception text in errorString for getError. The mutating methods are static
 * synchronized, so they run one at a time across the class.
 */
package com.ibm.toolkit.ldap;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * Utility Methods for managing attributes
 *
 */

public class LDAPUtilityAttributes {

   /**
    * Keep a local copy of the last error message if it occurs
    */

    private static String errorString;

   /**
    * Delete an attribute from an entry
    *
    *@param  String DN of the entry to delete the attribute
    *@param  String attribute name to delete
    *@param  DirContext DirectoryContext to use for the delete
    *
    *@return  int    return code (0 = successful)
    */


    public static synchronized int deleteAttribute(String DN, String attrName,
                                                   DirContext myDirContext) {

        try {

            ModificationItem[] attrMods = new ModificationItem[1];
            // An attribute with no values, combined with REMOVE_ATTRIBUTE, removes every value, so
            // the whole attribute leaves the entry.
            BasicAttribute attr= new BasicAttribute(attrName);

            attrMods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);
            myDirContext.modifyAttributes(DN, attrMods);

            return 0;

        } catch (NamingException NE) {

            // Both catches act alike, so a caller tells success from failure only by the return
            // code.
            errorString=NE.toString();
            return 1;

        } catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end deleteAttribute.

   /**
    * Add an attribute to an entry
    *
    * All values for an add operation must be in String format.
    *
    *@param  String DN of the entry to add the attribute
    *@param  String attribute name to add
    *@param  String[] attribute value(s)
    *@param  DirContext DirectoryContext to use for the add
    *
    *@return  int    return code (0 = successful)
    */


    public static synchronized int addAttribute(String DN, String attrName,
                                                String[] attrValues, DirContext myDirContext) {

        try {

            ModificationItem[] attrMods = new ModificationItem[1];
            // A null attrValues makes convertValues throw, which is caught below and returns 1.
            BasicAttribute attr= convertValues(attrName, attrValues);

            // ADD_ATTRIBUTE adds these values to the attribute and creates the attribute when the
            // entry lacks it.
            attrMods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, attr);
            myDirContext.modifyAttributes(DN, attrMods);

            return 0;

        } catch (NamingException NE) {

            errorString=NE.toString();
            return 1;

        }  catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end addAttribute.

   /**
    * Update an attribute on an entry
    *
    * All values for an update operation must either be in String format or a
    * BasicAttributes object that contains the attribute to update.
    *
    * Use the first update if the attribute to update is a single or simple value.  For example, description.
    *
    * If the attribute is a multi-valued field (e.g., telephonenumber), one must update the
    * attribute with a BasicAttribute object.  New values can be replaced in
    * the BasicAttribute object and then passed in to the update method.
    *
    * The value of passing in a BasicAttriubte object (as opposed to attribute value(s)),
    * is that both the attribute values and order are maintained.
    *
    *@param  String DN of the entry to update the attribute
    *@param  String attribute name to update
    *@param  String[] attribute value(s)
    *@param  DirContext DirectoryContext to use for the update
    *
    *@return  int    return code (0 = successful)
    */

    public static synchronized int updateAttribute(String DN, String attrName,
                                                   String[] attrValues, DirContext myDirContext) {

        try {

            ModificationItem[] attrMods = new ModificationItem[1];
            BasicAttribute attr= convertValues(attrName, attrValues);

            // REPLACE_ATTRIBUTE discards every existing value, so an empty attrValues array
            // removes the attribute.
            attrMods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
            myDirContext.modifyAttributes(DN, attrMods);

            return 0;

        } catch (NamingException NE) {

            errorString=NE.toString();
            return 1;

        }  catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end updateAttribute.

   /**
    * Update an attribute on the DIT.
    *
    * The attribute values for an update operation must be in a BasicAttributes
    * object that contains the attribute to update.
    * The value of passing in a BasicAttriubte object,
    * is that both attribute values and order are maintained.
    *
    *@param  String DN of the entry to update the attribute
    *@param  BasicAttribute (single attribute)
    *@param  DirContext DirectoryContext to use for the update
    *
    *@return  int    return code (0 = successful)
    */

    public static synchronized int updateAttribute(String DN, BasicAttribute attribute,
                                                   DirContext myDirContext) {

        try {

            ModificationItem[] attrMods = new ModificationItem[1];

            // The attribute is sent as given: its id names the target, and its values replace the
            // existing ones.
            attrMods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attribute);
            myDirContext.modifyAttributes(DN, attrMods);

            return 0;

        } catch (NamingException NE) {

            errorString=NE.toString();
            return 1;

        }  catch (Exception e) {

            errorString=e.toString();
            return 1;

        }  // end catch

     } // end updateAttribute.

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

            // Text ending in "[code 16 - No Such Attribute]" yields "code 16 - No Such Attribute";
            // without a closing bracket the whole text is returned.
            int start=errorString.lastIndexOf("[");
            int end=errorString.lastIndexOf("]");


            return errorString.substring(start+1,end);

        } catch (Exception e) {}

        return errorString;

    }  // end getError

   /**
    * Utility method to convert String values to BasicAttributes object
    *
    */

    private static BasicAttribute convertValues (String attrName, String[] attrValues) {

        // BasicAttribute is unordered by default, so a value repeated in attrValues is added only
        // once.
        BasicAttribute mValues= new BasicAttribute(attrName);

        for (int loop=0;loop <attrValues.length;loop++) {

            mValues.add(attrValues[loop]);

        } //end loop

        return mValues;

    } //end convertValues

} //end class
