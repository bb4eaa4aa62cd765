package com.ibm.toolkit.ldap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * This class allows standard Java object's to be serialized and stored in the DIT.
 *
 * Java objects must:
 *  <ul>
 *  <li>implement the Serializable interface.
 *  </ul>
 *
 *  To store a Java object:
 *  <ul>
 *  <li>Create an object.
 *  <li>Create the entry in the DIT.
 *      The fields do not have to match the field names in the Java object.
 *  <li>Write the Java object to the DIT using setJavaObject.
 *  </ul>
 *
 *  To retrieve a Java object:
 *  <ul>
 *  <li>Read the Java object from the DIT using getJavaObject.
 *  <li>Set the Java object to a local object (variable).
 *  </ul>
 */

public class LDAPSerializeObject implements Serializable {

   /*
    * Keep a local copy of the last error message if it occurs
    */

    private static String errorString;

   /**
    * Serialize the object and write the object to the DIT.
    *
    * The entry in the DIT will have two attributes set.
    *    - javaSerObject  The serialized object
    *    - javaClassNm  The class name of the object stored.
    *
    * @param  String  DN of the entry to place the Java object
    * @param  String  Class name of the object.
    * @param  Object  Object to serialize and store in the DIT
    * @param  DirContext DirectoryContext to use for the update
    *
    * @return  true updated sucessfully otherwise see value in getError() method
    */

    public static boolean setJavaObject(String DN, String className, Object javaObject,
                                        DirContext myDirContext) {

        return writeObject(DN, className, javaObject, myDirContext);

    }   //end setJavaObject.

   /**
    * Read in the Java object stored in the DIT.
    * Only standard Java classes (java.*) are read; any other class gives null.
    *
    *@param  String  DN of the entry containing the Java object
    *@param  DirContext DirectoryContext to use for the read
    *
    *@return  Object  Java object stored in the DIT
    */

    public static Object getJavaObject(String DN,
                                       DirContext myDirContext) {

        return readObject(DN, myDirContext);

    } //end getJavaObject.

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

            int start=errorString.lastIndexOf("[");
            int end=errorString.lastIndexOf("]");

            return errorString.substring(start+1,end);

        } catch (Exception e) {}

        return errorString;

    }  // end getError

   /*
    * Private routine to serialize and write the Java object to the DIT.
    */

    private static boolean writeObject(String DN, String className, Object javaObject,
                                       DirContext myDirContext) {

        try {

            ByteArrayOutputStream objectStream = new ByteArrayOutputStream();
            ObjectOutput output = new ObjectOutputStream(objectStream);

            output.writeObject(javaObject);
            output.flush();

           //write the data to the directory, the serialized object as its bytes

            BasicAttributes storeIt = new BasicAttributes();
            storeIt.put("javaSerObject", objectStream.toByteArray());
            storeIt.put("javaClassNm", className);

            myDirContext.modifyAttributes(DN, DirContext.REPLACE_ATTRIBUTE, storeIt);

            objectStream.close();

        } catch (Exception e) {

            errorString=e.toString();
            return false;

        }  // end catch

        return true;

    } // end writeObject

   /*
    * Private method read in the object and return a Java object.
    */

    private static Object readObject(String DN, DirContext myDirContext) {

        Object out;

        try {

            Hashtable getIt = LDAPBasicAttributes.getAttributesHashtable(DN, myDirContext);

            byte[] mSerObj = (byte[]) getIt.get("javaSerObject");
            InputStream objectStream = new ByteArrayInputStream(mSerObj);

            ObjectInputStream input = new ObjectInputStream(objectStream);
            input.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;!*"));
            out = input.readObject();
            objectStream.close();

        } catch (Exception e) {

            errorString=e.toString();
            return null;

        }  // end catch

        return out;

    } // end readObject


}   //end class LDAPSerializeObject
