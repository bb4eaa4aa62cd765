package db2_390;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Parameter bag filled by CheckPanel.getValues. Keys are the HT_ constants plus workdsn1/2,
 * workdev1/2 and workspace1/2. A missing key means the option was not given.
 */
public class CheckIndexParms  {


  /**
    * hashtable which maps parameter names to parameter values.
    */
  protected Hashtable ht;

  /**
   * initial size of the hashtable
   */
  public static final int HT_SIZE = 8;

  /**
   * hashtable key: the vector of objects to be checked
   */
  public static final String HT_OBJECT_LIST = "objectList";             // Vector

  /**
   * hashtable key: SORTDEVT
   */
  public static final String HT_SORTDEVT = "sortdevt";              // String

  /**
   * hashtable key: SORTNUM
   */
  public static final String HT_SORTNUM = "sortnum";               // String (Integer)

  /**
   * hashtable key: SORTKEYS
   */
  public static final String HT_SORTKEYS = "sortkeys";               // String

  /**
   * hashtable key: REUSE 
   */
  public static final String HT_REUSE = "reuse";               // String

   /**
     * String const for "yes"
     */
  public static final String YESTEXT = "yes";

  /**
    * DB2 version
    */
	
  protected int db2Version;

  /**
   * db2Version stays 0 with this constructor.
   */
  CheckIndexParms() {
    ht = new Hashtable(HT_SIZE);
  }

    // This version also records the DB2 version
  CheckIndexParms(int db2Version) {
    this.db2Version = db2Version;
    ht = new Hashtable(HT_SIZE);
  }

  /**
   * Get an item from the Hashtable
   * @param key Object
   * @return Object, or null if key is not in the hashtable
   */
  public Object getItem(Object key) {
    // Hashtable throws NullPointerException for a null key.
    return ht.get(key);
  }

  /**
   * Put an item into the hashtable
   * @param itemName the item's name
   * @param itemValue the item's value
   */
  public void setItem(String itemName, Object itemValue) {
    // Hashtable rejects null values too, so callers clear an option with removeItem instead of
    // storing null.
    ht.put(itemName, itemValue);
  }

  /** 
   * Removes an item from the hashtable
   * @param key the item's name
   */
  public void removeItem(String key) {
    ht.remove(key);
  }

   /**
    * Get the list of objects to be checked
    */
  public Vector getObjectList() {
    // Returns null if the list was never set. Throws ClassCastException if something other than a
    // Vector was stored under this key.
    return ((Vector) getItem(HT_OBJECT_LIST));
  }

  /**
    * set the list of objects to be checked
    * @param objList the objects to be checked
    */
  public void setObjectList(Vector objList) {
    setItem(HT_OBJECT_LIST, objList);
  }

  /**
   * This returns the live table, so changes made through it affect this object.
   */
  public java.util.Hashtable getHashtable() {
    return ht;
  }
}
