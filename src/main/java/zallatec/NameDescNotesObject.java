/*
 * Holds a program's text fields in a small Hashtable keyed by string. Callers read, write and
 * remove single entries, or take the whole table to hand to a create or update call.
 */
package zallatec;

import java.util.Hashtable;

/**
 * The name, description, contact and notes of a program as the name panels edit them, kept under
 * the keys "name", "description", "contact" and "notes" (see UDPProgObject). Hashtable rejects
 * null values, so setItem with null throws NullPointerException.
 */
public class NameDescNotesObject {

    protected Hashtable ht = new Hashtable(4);

    /**
     * Returns the live table, not a copy, so changes made through it change this object.
     */
    public Hashtable getHashtable() {
        return ht;
    }

    public Object getItem(String key) {
        // Returns null for a key that was never set or has been removed.
        return ht.get(key);
    }

    public void setItem(String key, String value) {
        ht.put(key, value);
    }

    public void removeItem(String key) {
        ht.remove(key);
    }
}
