/*
 * Holds a single attribute, a Vector of objects stored under "OBJECTLIST", in a one-slot
 * Hashtable.
 */
package zallatec;

import java.util.Hashtable;
import java.util.Vector;

public class UDPProgParms {

    UDPProgParms() {
    }

    protected Hashtable ht = new Hashtable(1);
    public static final int HT_SIZE = 1;
    public static final String HT_OBJECT_LIST = "OBJECTLIST";

    public Object getItem(Object key) {
        return ht.get(key);
    }

    public void setItem(String key, Object obj) {
		ht.put(key, obj);
    }

    public void removeItem(String key) {
        ht.remove(key);
    }

    /**
     * Returns null until setObjectList or setItem has stored something under HT_OBJECT_LIST.
     */
    public Vector getObjectList() {
    	return ((Vector)getItem(HT_OBJECT_LIST));
	}

    public void setObjectList(Vector obj) {
    	setItem(HT_OBJECT_LIST, obj);
	}

    public Hashtable getHashtable() {
        return ht;
    }
}
