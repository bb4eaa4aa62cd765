/*
 * Holds named attributes of a program in a Hashtable. The typed setItem overloads limit what can
 * be stored to strings, booleans, integers, vectors, name and notes objects, and program groups.
 * The HT_ constants give the key names.
 */
package zallatec;

import java.util.Hashtable;
import java.util.Vector;

public class UDPProgObject {
    public static final int IBMDEFINED = 1;
    public static final int USERDEFINED = 2;

    UDPProgObject() {
    }

    /**
     * Initial capacity 12 matches HT_SIZE and the twelve HT_ key constants below.
     */
    protected Hashtable ht = new Hashtable(12);
    public static final int HT_SIZE = 12;
    public static final String HT_NAME = "name";
    public static final String HT_CONTACT = "contact";
    public static final String HT_NOTES = "notes";
    public static final String HT_DESC = "description";
    public static final String HT_PGMTYPE = "pgmType";
    public static final String HT_PGMNAME = "pgmName";
    public static final String HT_FUNCNAME = "funcName";
    public static final String HT_BEANCLASSNAME = "beanClassName";
    public static final String HT_PARMS = "parmList";
    public static final String HT_TARGET = "target";
    public static final String HT_AGENTSITE = "agentSites";
    public static final String HT_UDPGROUP = "udpGroup";

    /**
     * Returns the live table rather than a copy, so changes made through it change this object.
     */
    public Hashtable getHashtable() {
        return ht;
    }

    public Object getItem(String key) {
        return ht.get(key);
    }


    /**
     * Hashtable rejects a null key or value with a NullPointerException, so every overload needs
     * non-null arguments.
     */
    public void setItem(String key, String obj) {
        ht.put(key, obj);
    }

    public void setItem(String key, Boolean obj) {
        ht.put(key, obj);
    }

    public void setItem(String key, Integer obj) {
        ht.put(key, obj);
    }

    public void setItem(String key, Vector obj) {
        ht.put(key, obj);
    }

    public void removeItem(String key) {
        ht.remove(key);
    }

    public void setItem(String key, NameDescNotesObject obj) {
        ht.put(key, obj);
    }

    public void setItem(String key, UDPProgramGroup obj) {
        ht.put(key, obj);
    }
}
