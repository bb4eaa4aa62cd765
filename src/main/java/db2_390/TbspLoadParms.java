/*
 * Holds load options as key-value pairs in one table keyed by the HT_ constants, with YES/NO
 * values and small codes for format, floating-point form and encoding. Callers store and read
 * entries through setItem and getItem, and the list of target tables sits under HT_TABLE_LIST as a
 * Vector.
 */
package db2_390;

import java.util.Hashtable;
import java.util.Vector;

public class TbspLoadParms
{
	public static final int NO = 0;
	public static final int YES = 1;

	/**
	 * Each group's two codes are separate bits, 1 and 2, so a stored value can be tested with a
	 * mask such as value & FORMAT_SQLDS.
	 */
	public static final int FORMAT_UNLOAD = 0x01;
	public static final int FORMAT_SQLDS = 0x02;

	public static final int FLOAT_S390 = 0x01;
	public static final int FLOAT_IEEE = 0x02;

	public static final int ASCII = 0x01;
	public static final int EBCDIC = 0x02;

	protected Hashtable ht;

	public static final int HT_SIZE = 52;
	public static final String HT_PREFORMAT = "PREFORMAT";
	public static final String HT_RESUME = "RESUME";
	public static final String HT_REPLACE = "REPLACE";
	public static final String HT_KEEP = "KEEP";
	public static final String HT_REUSE = "REUSE";
	public static final String HT_LOG = "LOG";
	public static final String HT_NOCOPYPEND = "NOCOPYPEND";
	public static final String HT_SORTKEYS = "SORTKEYS";
	public static final String HT_FORMAT = "FORMAT";
	public static final String HT_FLOAT = "FLOAT";
	public static final String HT_DATA_FILE = "DATAFILE";
	public static final String HT_SBCS = "SBCS";
	public static final String HT_MDBCS = "MDBCS";
	public static final String HT_DBCS = "DBCS";
	public static final String HT_ENFORCE = "ENFORCE";
	public static final String HT_DISCARDS = "DISCARDS";
	public static final String HT_SORTDEVT = "SORTDEVT";
	public static final String HT_SORTNUM = "SORTNUM";
	public static final String HT_START = "START";
	public static final String HT_END = "END";
	public static final String HT_BYTE = "BYTE";
	public static final String HT_CHAR = "CHAR";
	public static final String HT_NOSUBS = "NOSUBS";
	public static final String HT_TABLE_LIST = "TABLELIST";
    public static final String HT_UPD_STATS = "UPDATE_STATS";
    
	public TbspLoadParms()
	{
		ht = new Hashtable(HT_SIZE);
	}

	/**
	 * Uses the given table as the store, so items set here land in it.
	 */
	public TbspLoadParms(Hashtable ht)
	{
		this.ht = ht;
	}

	public Object getItem(Object key)
	{
		return ht.get(key);
	}

	/**
	 * Hashtable rejects null keys and values, so passing null throws NullPointerException;
	 * removeItem is the way to clear an entry.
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
	 * Returns null when no list is set; anything other than a Vector stored under this key makes
	 * the cast throw ClassCastException.
	 */
	public Vector getTableList()
	{
		return (Vector)getItem(HT_TABLE_LIST);
	}

	public void setTableList(Vector tableList)
	{
		setItem(HT_TABLE_LIST, tableList);
	}

	public Hashtable getHashtable()
	{
		return ht;
	}

}
