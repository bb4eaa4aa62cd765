/*
 * Holds one table's load options as key/value entries in a Hashtable and turns them into a
 * thirteen-column display row. Callers fill the table through the setItem overloads, or hand over
 * an existing Hashtable, and then call getData. getData reads each key and converts it: Integer
 * YES/NO flags become Booleans or "YES"/"NO" text. The table-selection keys become one string
 * through getSelString and getCols. The copy and recovery dataset keys become DSN/UNIT/SPACE
 * strings through buildDsnString.
 */
package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;
import java.util.Vector;

public class TbspLoadTableObject implements ObjectDataInterface,D390StringPoolValues {
      // Values for use in ht
      public static final int NO = 0;
      /**
       * Flags are stored as Integer values; getData treats only YES as true and any other integer
       * as false.
       */
      public static final int YES = 1;
      
      /**
       * The column order matches the dest indexes that getData fills, so index 8 is the selection
       * string and indexes 9 to 12 are the four dataset strings.
       */
      protected static ContainerColumn[] detailColumns = { 
            new ContainerColumn(D390StringPool.get(1032),String.class,24)
            ,new ContainerColumn(D390StringPool.get(1033),String.class,12)
            ,new ContainerColumn(D390StringPool.get(1024),Integer.class,1)
            ,new ContainerColumn("PREFORMAT",Boolean.class,1)
            ,new ContainerColumn("RESUME",String.class,1)
            ,new ContainerColumn("REPLACE",Boolean.class,1)
            ,new ContainerColumn("KEEPDICTIONARY",Boolean.class,1)
            ,new ContainerColumn("REUSE",Boolean.class,1)
            ,new ContainerColumn(D390StringPool.get(1034),String.class,40)
            ,new ContainerColumn(D390StringPool.get(18),String.class,10)
            ,new ContainerColumn(D390StringPool.get(19),String.class,10)
            ,new ContainerColumn(D390StringPool.get(20),String.class,10)
            ,new ContainerColumn(D390StringPool.get(21),String.class,10)
      };

      /**
       * Picks detailColumns 0, 1 and 8, which are table name, owner and selection string.
       */
      static final int[] nonpartTbspColumnMap = {0, 1, 8};
      /**
       * Picks every detailColumns index except 7, the REUSE column.
       */
      static final int[] v5PartTbspColumnMap = {0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12};
      protected int db2Version;

      protected Hashtable ht;
      /**
       * Used only as the initial capacity of the Hashtable made by the package-private
       * constructor.
       */
      public static final int HT_SIZE = 28;
      public static final String HT_TABLE_OWNER = "TBLOWNER";
      public static final String HT_TABLE_NAME = "TBLNAME";
      public static final String HT_PART = "PART";
      public static final String HT_PREFORMAT = "PREFORMAT";
      public static final String HT_RESUME = "RESUME";
      public static final String HT_REPLACE = "REPLACE";
      public static final String HT_KEEP = "KEEP";
      public static final String HT_REUSE = "REUSE";
      //TableSelect subcommands
      public static final String HT_SQLDS_TABLE = "SQLDSTABLE";
      public static final String HT_SEL_FIELD = "SELFIELD";
      public static final String HT_START = "START";
      public static final String HT_END = "END";
      public static final String HT_BYTE = "BYTE";
      public static final String HT_CHAR = "CHAR";
      public static final String HT_GRAPHIC = "GRAPHIC";
      public static final String HT_FIELD_SPEC = "FIELDSPEC";

      public static final String DB2_VERSION    = "DB2_VERSION"  ;
      /**
       * Seeds FIELDSPEC with an empty Vector so that key is present from the start.
       */
      TbspLoadTableObject( int db2Version) {
	  this.db2Version = db2Version;
          ht = new Hashtable(HT_SIZE);
          ht.put(HT_FIELD_SPEC, new Vector ());
      }
  /**
   * Stores the given Hashtable itself rather than a copy, so setItem and removeItem change the
   * caller's table.
   */
  public TbspLoadTableObject( int db2Version,Hashtable ht) {
	  this.db2Version = db2Version;
          this.ht = ht;
  }
  public Hashtable getHashtable() {
      return ht;
  }
  public int getDB2Version() {
      return db2Version;
  }
  public Object getItem(String key) {
      return ht.get(key);
  }
  public void setItem(String key, String item) {
      ht.put(key,item);
  }
  public void setItem(String key, Boolean item) {
      ht.put(key,item);
  }
  /**
   * The primitive overloads box their values so getItem always returns objects; flag keys must
   * hold Integers, or the casts in getData fail.
   */
  public void setItem(String key, boolean item) {
      ht.put(key,Boolean.valueOf(item));
  }
  public void setItem(String key, Integer item) {
      ht.put(key,item);
  }
  public void setItem(String key, int item) {
      ht.put(key,Integer.valueOf(item));
  }
  public void setItem(String key, Vector item) {
      ht.put(key,item);
  }
  public void removeItem(String key) {
      ht.remove(key);
  }
  /**
   * Has no body, so passing data here changes nothing.
   */
  public void setData(Object obj,int action) {
  }

  /**
   * gets the column order of the containers
   * 
   * @return ContainerColumn[]
   */
  public ContainerColumn[] getColumns(Object obj) {
    return detailColumns;
  }
  /**
   * this object has no actions for the toolbar and menu bar
   * 
   * @return null
   */
  public ObjectAction[] getActions() {
    return null;
  }
  /**
   * this object has no full name
   * 
   */
	public String getFullName(){
		return ( null );
	}
   /**
    * dest needs at least thirteen slots. dest[8] is left as it was when no selection key is
    * present, while slots 9 to 12 are set to null when their dataset name is missing.
    */
   public void getData(Object[] dest,Object db2Data) {
	   	// Table name
	    dest[0] = ht.get(HT_TABLE_NAME);
	    // Table owner
	    dest[1] = ht.get(HT_TABLE_OWNER);
	    // Part
	    dest[2] = ht.get(HT_PART);
	    Object temp;
	    // Preformat
	    if ((temp = ht.get(HT_PREFORMAT)) == null) {
		    dest[3] = Boolean.FALSE;
                } else {
		    // For example, PREFORMAT holding Integer 1 gives TRUE, holding 0 gives FALSE, and a
		    // missing key also gives FALSE.
		    dest[3] = (((Integer)temp).intValue() == YES) ? Boolean.TRUE : Boolean.FALSE;
                }
	    // Resume
	    if ((temp = ht.get(HT_RESUME)) == null) {
		    dest[4] = "NO";
                } else {
		    dest[4] = (((Integer)temp).intValue() == YES) ? "YES" : "NO";
                }
	    // Replace
	    if ((temp = ht.get(HT_REPLACE)) == null) {
		    dest[5] = Boolean.FALSE;
                } else {
		    dest[5] = (((Integer)temp).intValue() == YES) ? Boolean.TRUE : Boolean.FALSE;
                }
	    // Keep
	    if ((temp = ht.get(HT_KEEP)) == null) {
		    dest[6] = Boolean.FALSE;
                } else {
		    dest[6] = (((Integer)temp).intValue() == YES) ? Boolean.TRUE : Boolean.FALSE;
                }
	    // Reuse
	    if ((temp = ht.get(HT_REUSE)) == null) {
		    dest[7] = Boolean.FALSE;
                } else {
		    dest[7] = (((Integer)temp).intValue() == YES) ? Boolean.TRUE : Boolean.FALSE;
                }
	    //format table select statement
	    if (ht.containsKey(HT_SQLDS_TABLE)) {
		    // For example, SQLDSTABLE "T1" gives SQL/DS='T1'.
		    dest[8] = new StringBuffer("SQL/DS='"+((String)ht.get(HT_SQLDS_TABLE))+"'").toString();
	    } else if (ht.containsKey(HT_SEL_FIELD)) {
		    // For example, SELFIELD "COL" with CHAR "A" gives COL = 'A'.
		    dest[8] = new StringBuffer(((String)ht.get(HT_SEL_FIELD))+" = "+(getSelString())).toString();
	    } else if (ht.containsKey(HT_START)) {
		    // For example, START "1", END "8" and BYTE "FF" give (1:8) = X'FF'.
		    dest[8] = new StringBuffer(getCols()+" = "+(getSelString())).toString();
	    }
	    //Copy primary
	    String primDsn = (String) ht.get("copydsn1");
	    String primDevice = (String) ht.get("copydev1");
	    String primSpace = (String) ht.get("copyspace1");
           // An empty dataset name is handled like a missing one, so no DSN string is built.
           if ((primDsn != null) && (primDsn.length() > 0)) {
	      dest[9] = buildDsnString(primDsn,primDevice,primSpace);
           } else dest[9] = null;
	    //Copy alternate
	    String altDsn = (String) ht.get("copydsn2");
	    String altDevice = (String) ht.get("copydev2");
	    String altSpace = (String) ht.get("copyspace2");
           if ((altDsn != null) && (altDsn.length() > 0)) {
	      dest[10] = buildDsnString(altDsn,altDevice,altSpace);
           } else dest[10] = null;
	    //Recovery primary
	    primDsn = (String) ht.get("recoverydsn1");
	    primDevice = (String) ht.get("recoverydev1");
	    primSpace = (String) ht.get("recoveryspace1");
           if ((primDsn != null) && (primDsn.length() > 0)) {
	      dest[11] = buildDsnString(primDsn,primDevice,primSpace);
           } else dest[11] = null;
	    //Recovery alternate
	    altDsn = (String) ht.get("recoverydsn2");
	    altDevice = (String) ht.get("recoverydev2");
	    altSpace = (String) ht.get("recoveryspace2");
           if ((altDsn != null) && (altDsn.length() > 0)) {
	      dest[12] = buildDsnString(altDsn,altDevice,altSpace);
           } else dest[12] = null;
	}
	/**
	 * Each part is appended only when it is non-null. For example, "A.B", "SYSDA" and null give
	 * DSN=A.B,UNIT=SYSDA, and adding space "5,2" appends ,SPACE=(5,2).
	 */
	protected String buildDsnString(String dsn, String device, String space) {
           String temp = "";
           if (dsn != null) {
	      temp = "DSN="+dsn;
           }
           if (device != null) {
	      temp = temp + ",UNIT="+device;
           }
           if (space != null) {
	      temp = temp + ",SPACE="+"("+space+")";
           }
           return temp;
        }
	protected String getSelString() {
	    // Prefers BYTE, then CHAR, and falls back to the GRAPHIC form when neither key is present.
	    // The prefixes X' and G' mark hex and graphic literals.
	    if (ht.containsKey(HT_BYTE)) {
	        return new StringBuffer("X'"+((String)ht.get(HT_BYTE))+"'").toString();
	    } else if (ht.containsKey(HT_CHAR)) {
	        return new StringBuffer("'"+((String)ht.get(HT_CHAR))+"'").toString();
	    } else {
			return new StringBuffer("G'"+((String)ht.get(HT_GRAPHIC))+"'").toString();
		}
	}
	protected String getCols() {
	    // A START of "3" alone gives (3); with END "9" it gives (3:9).
	    if (ht.containsKey(HT_END)) {
	        return new StringBuffer("("+((String)ht.get(HT_START))+":"+((String)ht.get(HT_END))+")").toString();
	    } else {
	    return new StringBuffer("("+((String)ht.get(HT_START))+")").toString();
	    }
	}
}
