/*
 * Holds one load field's settings in a keyed table and turns them into the cells of a detail row,
 * writing any NULLIF or DEFAULTIF condition as text. Values go in through setItem under the HT_
 * keys and come out through getData, which fills eight cells in the order of detailColumns. The
 * condition helpers read the WHEN code, then either a selected field name or a START/END position,
 * then a BYTE, CHAR or GRAPHIC constant.
 */
package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;

public class TbspLoadFieldObject implements ObjectDataInterface,
		D390StringPoolValues
{
	/**
	 * Codes stored under HT_WHEN: getData shows a NULLIF clause only for 1 and a DEFAULTIF clause
	 * only for 2, so 0 leaves both condition cells null.
	 */
	public static final int NO_COND = 0;
	public static final int NULLIF = 1;
	public static final int DEFAULTIF = 2;

	/**
	 * Column order must match the indexes filled by getData: 0 name, 1 start, 2 end, 3 type, 4
	 * length, 5 scale, 6 NULLIF, 7 DEFAULTIF.
	 */
	protected static ContainerColumn detailColumns[] =
	{
			new ContainerColumn(
					D390StringPool.get(1003),
					String.class,
					6),
			new ContainerColumn(
					D390StringPool.get(1028),
					Integer.class),
			new ContainerColumn(
					D390StringPool.get(1029),
					Integer.class),
			new ContainerColumn(
					D390StringPool.get(1004),
					String.class),
			new ContainerColumn(
					D390StringPool.get(1006),
					Integer.class),
			new ContainerColumn(
					D390StringPool.get(1007),
					Integer.class),
			new ContainerColumn(
					D390StringPool.get(1030),
					String.class,
					10),
			new ContainerColumn(
					D390StringPool.get(1031),
					String.class,
					10)
	};

	protected int db2Version;
	protected Hashtable ht;

	public static final int HT_SIZE = 13;
	public static final String HT_FIELD_NAME = "FLDNAME";
	public static final String HT_FLDSTART = "FLDSTART";
	public static final String HT_FLDEND = "FLDEND";
	public static final String HT_DATATYPE = "DATATYPE";
	public static final String HT_LENGTH = "LENGTH";
	public static final String HT_SCALE = "SCALE";
	public static final String HT_WHEN = "WHEN";
	public static final String HT_SEL_FIELD = "SELFIELD";
	public static final String HT_START = "START";
	public static final String HT_END = "END";
	public static final String HT_BYTE = "BYTE";
	public static final String HT_CHAR = "CHAR";
	public static final String HT_GRAPHIC = "GRAPHIC";
	public static final String DB2_VERSION = "DB2_VERSION";

	TbspLoadFieldObject(int db2Version)
	{
		this.db2Version = db2Version;
		ht = new Hashtable(HT_SIZE);
	}

	/**
	 * Keeps the given table as its store instead of building a new one, so setItem writes into
	 * that same table.
	 */
	public TbspLoadFieldObject(int db2Version, Hashtable ht)
	{
		this.db2Version = db2Version;
		this.ht = ht;
	}

	public int getDB2Version()
	{
		return db2Version;
	}

	public Hashtable getHashtable()
	{
		return ht;
	}

	public Object getItem(String key)
	{
		return ht.get(key);
	}

	public void setItem(String key, String value)
	{
		ht.put(key, value);
	}

	public void setItem(String key, Integer value)
	{
		ht.put(key, value);
	}

	public void setItem(String key, int value)
	{
		ht.put(key, new Integer(value));
	}

	public void removeItem(String key)
	{
		ht.remove(key);
	}

	/**
	 * The data array needs at least eight slots; a missing start, end, length or scale shows as
	 * "-", while a missing name or type stays null.
	 */
	public void getData(Object data[], Object helper)
	{
		data[0] = ht.get(HT_FIELD_NAME);
		if (ht.get(HT_FLDSTART)==null)
			data[1]="-";
		else
			data[1]=ht.get(HT_FLDSTART);
		if (ht.get(HT_FLDEND)==null)
			data[2]="-";
		else
			data[2]=ht.get(HT_FLDEND);
		data[3] = ht.get(HT_DATATYPE);
		if (ht.get(HT_LENGTH)==null)
			data[4]="-";
		else
			data[4]=ht.get(HT_LENGTH);
		if (ht.get(HT_SCALE)==null)
			data[5]="-";
		else
			data[5]=ht.get(HT_SCALE);
		data[6] = getNullifClause();
		data[7] = getDefaultifClause();
	}


	protected String getNullifClause()
	{
		if (ht.containsKey(HT_WHEN))
		{
			// HT_WHEN must hold an Integer, as stored by setItem(key, int); a String there makes
			// this cast throw ClassCastException.
			int when = ((Integer)(ht.get(HT_WHEN))).intValue();
			if (when == NULLIF)
			{
				// A selected field name wins over a position; for example SELFIELD "F1" with CHAR
				// "A" gives F1 = 'A'.
				if (ht.containsKey(HT_SEL_FIELD))
				{
					return new StringBuffer((String)ht.get(HT_SEL_FIELD)).
								append(" = ").
								append(getSelString()).toString();
				}
				else
				{
					// With no field name the position is used; for example START "1", END "5" and
					// BYTE "FF" give (1:5) = X'FF'.
					return new StringBuffer(getCols()).
								append(" = ").
								append(getSelString()).toString();
				}
			}
		}
		return null;
	}

	protected String getDefaultifClause()
	{
		if (ht.containsKey(HT_WHEN))
		{
			int when = ((Integer)(ht.get(HT_WHEN))).intValue();
			if (when == DEFAULTIF)
			{
				if (ht.containsKey(HT_SEL_FIELD))
				{
					return new StringBuffer((String)ht.get(HT_SEL_FIELD)).
								append(" = ").
								append(getSelString()).toString();
				}
				else
				{
					return new StringBuffer(getCols()).
								append(" = ").
								append(getSelString()).toString();
				}
			}
		}
		return null;
	}

	protected String getSelString()
	{
		// BYTE is checked first, then CHAR, and anything else falls through to GRAPHIC, so with
		// none set the result is G'null'.
		if (ht.containsKey(HT_BYTE))
		{
			return new StringBuffer("X'").append((String)ht.get(HT_BYTE)).
						append("'").toString();
		}
		else if (ht.containsKey(HT_CHAR))
		{
			return new StringBuffer("'").append((String)ht.get(HT_CHAR)).
						append("'").toString();
		}
		else
		{
			return new StringBuffer("G'").append((String)ht.get(HT_GRAPHIC)).
						append("'").toString();
		}
	}

	protected String getCols()
	{
		// START and END are cast to String, so storing them with setItem(key, int) would throw
		// ClassCastException; without END the result is just the start, such as (3).
		if (ht.containsKey(HT_END))
		{
			return new StringBuffer("(").
						append((String)ht.get(HT_START)).
						append(":").
						append((String)ht.get(HT_END)).
						append(")").toString();
		}
		else
		{
			return new StringBuffer("(").
						append((String)ht.get(HT_START)).
						append(")").toString();
		}
	}

	/**
	 * Every instance returns the same shared array, and the helper argument is ignored.
	 */
	public ContainerColumn[] getColumns(Object helper)
	{
		return detailColumns;
	}

	public ObjectAction[] getActions()
	{
		return null;
	}

	public String getFullName()
	{
		return null;
	}

	public void setData(Object data, int action)
	{
	}
}
