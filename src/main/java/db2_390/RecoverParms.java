/*
 * Holds recover options as entries in a single Hashtable keyed by the HT_ constants, together with
 * the version number given at construction. The typed setters wrap ints as Integer, and the
 * getters cast them back. An int getter called before its setter therefore throws
 * NullPointerException while unboxing. A value stored under the wrong type throws
 * ClassCastException. getHashtable exposes the live table, so changes made through it are seen by
 * every getter.
 */
package db2_390;

import java.util.Hashtable;
import java.util.Vector;

public class RecoverParms implements D390StringPoolValues
{
   //Type
   public static final int RECOVER_SINGLE_TBSP = 0; //TS -> TABLESPACE, Single tablespace
   public static final int RECOVER_MULTI_TBSP = 1; //TS -> TABLESPACE, Multiple tablespaces
   /**
    * The index variants follow the tablespace codes; nothing in this class reads any of these type
    * codes.
    */
   public static final int RECOVER_SINGLE_INDEX = 2;
   public static final int RECOVER_MULTI_INDEX = 3;

   // Parallel
   // 1 means no parallel
   public static final int PARALLEL_NONE = 1;
   // 2 means "Default" parallel
   public static final int PARALLEL_DEFAULT = 2;
   // 3 means "User specify" parallel
   public static final int PARALLEL_USER_SPECIFY = 3;
   public static final String allText = "ALL";
   public static final String YESTEXT = "YES";

   /**
    * CURRENT, LOGPOINT, IMAGECOPY and PAGE are distinct bits, so OR-ing them loses nothing, e.g.
    * LOGPOINT | PAGE is 10.
    */
   public static final int CURRENT = 1;
   public static final int LOGPOINT = 2;
   public static final int IMAGECOPY = 4;
   public static final int PAGE = 8;
   /**
    * DECIMAL/HEXADECIMAL share their values with LOCALSITE/RECOVERYSITE and CATALOG/NONCATALOG, so
    * a stored int alone does not show which group it belongs to.
    */
   public static final int DECIMAL = 1;
   public static final int HEXADECIMAL = 2;
   public static final int LOCALSITE = 1;
   public static final int RECOVERYSITE = 2;
   public static final int NO = 0;
   public static final int YES = 1;
   public static final int CATALOG = 1;
    public static final int NONCATALOG = 2;

    protected Hashtable ht = null;
   /**
    * Initial capacity equal to the 18 HT_ key names below; the Hashtable still grows if more keys
    * are stored.
    */
   public final static int HT_SIZE = 18;
   public final static String HT_OBJECT_LIST = "objectList";
   public final static String HT_LOGONLY = "logOnly";
   public final static String HT_X_BYTE_STRING = "XByteString";
   public final static String HT_SITE = "site";
   public final static String HT_DSNUM = "dsnum";
   public final static String HT_TOCOPY = "toCopy";
   public final static String HT_TOVOLUME = "toVolume";
   public final static String HT_CATALOG = "catalog";
   public final static String HT_VOLSER = "volumnSerialID";
   public final static String HT_TOSEQNO = "toSeqNo";
   public final static String HT_ERROR_RANGE = "errorRange";
   public final static String HT_PAGE = "page";
   public final static String HT_DECIMAL = "decimal";
   public final static String HT_HEXADECIMAL = "hexadecimal";
   public final static String HT_CONTINUE = "continue";
   public final static String HT_PARALLEL = "parallel";
   public final static String HT_PARALLEL_OBJS = "parallelObjs";
    public final static String HT_REUSE = "reuse";
    protected int db2Version;

   /**
    * The table starts empty, so every getter returns null or throws until its key is set.
    */
   RecoverParms(int theVersion)
    {
        db2Version = theVersion;
      ht = new Hashtable(HT_SIZE);
   }

   /**
    * Returns null for a key that was never set or was removed.
    */
   public Object getItem(Object key)
   {
      return ht.get(key);
   }

   /**
    * Hashtable rejects null keys and values, so passing null here throws NullPointerException.
    */
   public void setItem(String key, Object value)
   {
      ht.put(key, value);
   }
   public void removeItem(String key)
   {
      ht.remove(key);
   }

   /**
    * Reads any key holding an Integer, such as HT_CATALOG, HT_ERROR_RANGE or HT_REUSE, which have
    * no dedicated accessors.
    */
   public int getIntItem(String key)
   {
      return ((Integer) getItem(key)).intValue();
   }

   public void setIntItem(String key, int value)
   {
      setItem(key, new Integer(value));
   }

   public int getLogOnly()
   {
      return ((Integer) getItem(HT_LOGONLY)).intValue();
   }

   public void setLogOnly(int value)
   {
      setItem(HT_LOGONLY, new Integer(value));
   }

   public String getByteString()
   {
      return (String) getItem(HT_X_BYTE_STRING);
   }

   public void setByteString(String value)
   {
      setItem(HT_X_BYTE_STRING, value);
   }

   public int getSite()
   {
      return ((Integer) getItem(HT_SITE)).intValue();
   }

   public void setSite(int value)
   {
      setItem(HT_SITE, new Integer(value));
   }

   public String getDsnum()
   {
      return (String) getItem(HT_DSNUM);
   }

   public void setDsnum(String value)
   {
      setItem(HT_DSNUM, value);
   }
   /**
    * Reads and writes the HT_TOCOPY entry.
    */
   public String getdsname()
   {
      return (String) getItem(HT_TOCOPY);
   }
   public void setdsname(String value)
   {
      setItem(HT_TOCOPY, value);
   }
   public int getVolume()
   {
      return ((Integer) getItem(HT_TOVOLUME)).intValue();
   }
   public void setVolume(int value)
   {
      setItem(HT_TOVOLUME, new Integer(value));
   }
   public String getvolser()
   {
      return (String) getItem(HT_VOLSER);
   }
   public void setvolser(String value)
   {
      setItem(HT_VOLSER, value);
   }
   public int getseqno()
   {
      return ((Integer) getItem(HT_TOSEQNO)).intValue();
   }
   public void setseqno(int value)
   {
      setItem(HT_TOSEQNO, new Integer(value));
   }

   public int getPage()
   {
      return ((Integer) getItem(HT_PAGE)).intValue();
   }

   public void setPage(int value)
   {
      setItem(HT_PAGE, new Integer(value));
   }

   public int getDecimal()
   {
      return ((Integer) getItem(HT_DECIMAL)).intValue();
   }

   public void setDecimal(int value)
   {
      setItem(HT_DECIMAL, new Integer(value));
   }

   /**
    * The hexadecimal value is kept as a String, while the decimal value is an int.
    */
   public String getHexadecimal()
   {
      return (String) getItem(HT_HEXADECIMAL);
   }

   public void setHexadecimal(String value)
   {
      setItem(HT_HEXADECIMAL, value);
   }

   public int getContinue()
   {
      return ((Integer) getItem(HT_CONTINUE)).intValue();
   }

   public void setContinue(int value)
   {
      setItem(HT_CONTINUE, new Integer(value));
   }

   public int getParallel()
   {
      return ((Integer) getItem(HT_PARALLEL)).intValue();
   }

   public void setParallel(int value)
   {
      setItem(HT_PARALLEL, new Integer(value));
   }

   public String getParallelObjs()
   {
      return (String) getItem(HT_PARALLEL_OBJS);
   }

   public void setParallelObjs(String value)
   {
      setItem(HT_PARALLEL_OBJS, value);
   }

   /**
    * Returns the stored Vector itself, so changes to it show through this object.
    */
   public Vector getObjectList()
   {
      return (Vector) getItem(HT_OBJECT_LIST);
   }

   public void setObjectList(Vector value)
   {
      setItem(HT_OBJECT_LIST, value);
   }

   /**
    * Returns the live table, not a copy.
    */
   public Hashtable getHashtable()
   {
      return ht;
   }
}
