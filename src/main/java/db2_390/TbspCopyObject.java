package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;

/**
 * The TbspCopyObject class wraps a hashtable that contains a list of all
 * the parameter information required to submit a Tablespace Copy job. The
 * information in the class can be set via a set of public functions that
 * will store the item in a Hashtable. When accessing information in the
 * class, a get function must be called that will then use the Hashtable
 * get function. The function will then cast the retrieved object into the
 * proper object before returning the information to the calling object.
 * 
 **/
public class TbspCopyObject implements ObjectDataInterface, D390StringPoolValues
{
	///Possible usages of the object. Can be Copy or Concurrent Copy
	public static final int COPY = 0;
	public static final int CONCURRENT_COPY = 1;
	
	///Possible types of object. Can be tablespace or index only
	public static final int TBSP = 0;
	public static final int INDEX = 1;
	
	//The columns used for the details panel for TbspCopy
    protected static ContainerColumn[] detailColumns = 
    {
		new ContainerColumn(D390StringPool.get(864), String.class), 
		new ContainerColumn(D390StringPool.get(857), String.class, 12),
		new ContainerColumn("DSNUM", String.class), 
		new ContainerColumn("COPYDDN1", String.class, 12),
		new ContainerColumn("COPYDDN2", String.class, 12),
		new ContainerColumn("RECOVERYDDN1", String.class, 12),
		new ContainerColumn("RECOVERYDDN2", String.class, 12),
		new ContainerColumn("FULL", String.class),
		new ContainerColumn("CHANGELIMIT", String.class),
		new ContainerColumn("REPORTONLY", Boolean.class),
	};

	///How is this object used? Can be COPY or CONCURRENT_COPY
	protected int usage;

	//Current version of DB2
	protected int db2Version;

	/** The parameter information for the object */
	protected Hashtable ht;

	/** 
	 * Initial size of the hashtable
	 */
	public static final int HT_SIZE = 22;

	///Possible Keys to enter in the hashtable

	//Object parameter key values. These are shared by all jobs written by
	//object.

	//What type of object this is. Can be TBSP or INDEX.
	public static final String HT_OBJ_TYPE_NUM = "OBJNUM";

	//String representation of the type of the object. Used for display
	//purposes only.
	public static final String HT_OBJ_TYPE = "OBJTYPE";
	
	//Name of the database that this object belongs to
	public static final String HT_DB_NAME = "DBNAME";
	
	//Name of the tablespace that this object represents
	public static final String HT_TBSP_NAME = "TBSPNAME";
	
	//Name of the list that this object belongs to
	public static final String HT_LIST_NAME = "LISTNAME";
	
	//Creator of the index that this object belongs to
	public static final String HT_INDEX_OWNER = "INDEXOWNER";
	
	//Name of the index that this object represents
	public static final String HT_INDEX_NAME = "INDEXNAME";
	
	//Partition identifier for the object that this represents
	public static final String HT_DSNUM = "DSNUM";

	//Copy type (full or incremental)
	public static final String HT_FULL_COPY = "FULLCOPY";

	//Change limit parameter key values
	//Incremental change limit
	public static final String HT_CHG_LIMIT_INC = "CHGLIMITINC";
	
	//Full change limit
	public static final String HT_CHG_LIMIT_FULL = "CHGLIMITFULL";

	//Report only flag
	public static final String HT_REPORT_ONLY = "REPORTONLY";
	
	/**
	 * Constructor
	 */
	TbspCopyObject(int usage, int db2Version)
	{
		this.usage = usage;
		this.db2Version = db2Version;
		// HT_SIZE is only the initial capacity, and the table grows as keys are added.
		ht = new Hashtable(HT_SIZE);
	}

	/**
	 * Returns the current hashtable that will be used to generate the job
	 * @return java.util.Hashtable - containing all of the information
	 */
	public Hashtable getHashtable()
	{
		return ht;
	}

	/**
	 * Gets the desired item from the hashtable. It is up to the class using the
	 * class to cast the data from the returned object to whatever type it is
	 * expecting.
	 * 
	 * @param key java.lang.String - key to the hashtable data
	 * @return java.lang.Object - the object stored in the hashtable
	 */
	public Object getItem(String key)
	{
		// Returns null for a key that was never set or was removed.
		return ht.get(key);
	}

	/**
	 * Sets the specified key-value pair to the hashtable. This pair
	 * is to be used when storing strings.
	 * 
	 * @param key java.lang.String - the key (will not be accepted if null)
	 * @param value java.lang.String - the value associated to the key
	 */
	public void setItem(String key, String value)
	{
		// Hashtable throws NullPointerException on a null key or a null value. The Boolean and
		// Integer overloads below behave the same.
		ht.put(key, value);
	}

	/**
	 * Sets the specified key-value pair to the hashtable. This pair
	 * is to be used when storing booleans.
	 * 
	 * @param key java.lang.String - the key (will not be accepted if null)
	 * @param value java.lang.Boolean - the value associated to the key
	 */
	public void setItem(String key, Boolean value)
	{
		ht.put(key, value);
	}

	/**
	 * Sets the specified key-value pair to the hashtable. This pair
	 * is to be used when storing integers.
	 * 
	 * @param key java.lang.String - the key (will not be accepted if null)
	 * @param value java.lang.Integer - the value associated to the key
	 */
	public void setItem(String key, Integer value)
	{
		ht.put(key, value);
	}

	/**
	 * Removes the specified key-value pair from the hashtable.
	 * 
	 * @param key java.lang.String - the key (will not be accepted if null)
	 */
	public void removeItem(String key)
	{
		ht.remove(key);
	}

	/** 
	 * Gets the full object name. Not supported by this object; always
	 * returns null.
	 */ 
	public String getFullName()
	{
		// Always returns null.
		return null;
	}

	/** 
	 * Sets the detail information for the object given the new data. 
	 * Does nothing; required by the ObjectDataInterface.
	 * @see db2_390.TbspCopyObject.getData
	 */ 
	public void setData(Object data, int objDataType)
	{
		//This is a stub.
	}

	/** 
	 * Gets the detail information for the object in an array of Objects. 
	 * @see db2_390.TbspCopyObject.setData
	 */ 
	public void getData(Object[] detailObjects, Object cmdColGen)
	{
		//Object type
		detailObjects[0] = (String)ht.get(HT_OBJ_TYPE);

		//See if it is a tablespace or an index and build the qualified name
		if( ((Integer)ht.get(HT_OBJ_TYPE_NUM)).intValue() == TbspCopyObject.TBSP)
		{
				// HT_OBJ_TYPE_NUM must be set, or this throws NullPointerException. Any value
				// other than TBSP is shown as an index. A missing part prints as "null", so
				// database DB1 with no tablespace name shows "DB1.null".
				detailObjects[1] = (String)ht.get(HT_DB_NAME) + "." + (String)ht.get(HT_TBSP_NAME);
		} else {
			detailObjects[1] = (String)ht.get(HT_INDEX_OWNER) + "." + (String)ht.get(HT_INDEX_NAME);
		}

		//Individual partition
		detailObjects[2] = (String)ht.get(HT_DSNUM);

		//Get the output type (0 is dataset, 1 is template)
		int outputType = 0;
		// Defaults to 0, meaning dataset. Any nonzero value, not just 1, selects the template keys
		// for columns 3 to 6.
		if (ht.get("output type") != null)
		{
			//Get the integer representing the output type of this job
			outputType = ((Integer)ht.get("output type")).intValue();
		}			

		//Primary copy dataset
		String copyDsn1 = (String)ht.get("copydsn1");
		String copyDev1 = (String)ht.get("copydev1");
		String copySpace1 = (String)ht.get("copyspace1");
		if (outputType == 0)
		{
			// Entries 3 to 6 must stay in the order of the COPYDDN1, COPYDDN2, RECOVERYDDN1 and
			// RECOVERYDDN2 columns.
			detailObjects[3] = buildDDN(copyDsn1, copyDev1, copySpace1);
		}
		else
		{
			detailObjects[3] = buildTPL((String)ht.get("copytpl1"));
		}

		//Backup copy dataset
		String copyDsn2 = (String)ht.get("copydsn2");
		String copyDev2 = (String)ht.get("copydev2");
		String copySpace2 = (String)ht.get("copyspace2");
		if (outputType == 0)
		{
			detailObjects[4] = buildDDN(copyDsn2, copyDev2, copySpace2);
		}
		else
		{
			detailObjects[4] = buildTPL((String)ht.get("copytpl2"));
		}

		//Primary recovery dataset
		String recoveryDsn1 = (String)ht.get("recoverydsn1");
		String recoveryDev1 = (String)ht.get("recoverydev1");
		String recoverySpace1 = (String)ht.get("recoveryspace1");
		if (outputType == 0)
		{
			detailObjects[5] = buildDDN(recoveryDsn1, recoveryDev1, recoverySpace1);
		}
		else
		{
			detailObjects[5] = buildTPL((String)ht.get("recoverytpl1"));
		}

		//Backup recovery dataset
		String recoveryDsn2 = (String)ht.get("recoverydsn2");
		String recoveryDev2 = (String)ht.get("recoverydev2");
		String recoverySpace2 = (String)ht.get("recoveryspace2");
		if (outputType == 0)
		{
			detailObjects[6] = buildDDN(recoveryDsn2, recoveryDev2, recoverySpace2);
		}
		else
		{
			detailObjects[6] = buildTPL((String)ht.get("recoverytpl2"));
		}

		// Only tablespaces, recognised by their display text, fill columns 7 to 9. For other
		// objects these array entries keep whatever the caller put there. An unset HT_OBJ_TYPE
		// makes this equals call throw NullPointerException.
		if (((String)detailObjects[0]).equals(AddChgCopyObjDlg.tbspText))
		{
			//Full vs. incremental selection
			detailObjects[7] = (String)ht.get("FULLCOPY");

			//Change limit information
			String chgLimitInc = (String)ht.get("CHGLIMITINC");
			// When CHGLIMITINC is absent, column 8 is left unassigned. Report only then shows
			// false even if REPORTONLY is stored.
			String chgLimitFull = (String)ht.get("CHGLIMITFULL");

			//Now parse the change limit amount. If it was set, then display
			//it, else display 0
			if (chgLimitInc != null && chgLimitFull != null)
			{
				//User entered a change limit value. Display it.
				if (chgLimitInc.equals("0") || chgLimitFull.equals("0"))
				{
					// If either limit is "0", a single "0" is shown. For example, 5 and 20 show as
					// "5,20", while 0 and 20 show as "0".
					detailObjects[8] = "0";
				}
				else
				{
					detailObjects[8] = chgLimitInc + "," + chgLimitFull;
				}

				//Report only flag
				if (ht.containsKey("REPORTONLY"))
				{
					detailObjects[9] = (Boolean)ht.get("REPORTONLY");
				}
				else
				{
					detailObjects[9] = Boolean.FALSE;
				}
			}
			else if (chgLimitInc != null)
			{
				//User entered a change limit value. Display it.
				if (chgLimitInc.equals("0"))
				{
					detailObjects[8] = "0";
				}
				else
				{
					detailObjects[8] = chgLimitInc;
				}

				//Report only flag
				if (ht.containsKey("REPORTONLY"))
				{
					detailObjects[9] = (Boolean)ht.get("REPORTONLY");
				}
				else
				{
					detailObjects[9] = Boolean.FALSE;
				}
			}
			else
			{
				//Report only flag
				detailObjects[9] = Boolean.FALSE;
			}
		}
	}

	/**
	 * Builds a string for a DDN
	 */
	protected String buildDDN(String dsn, String unit, String space)
	{
		///String to display for the DDN in a details display
		String dispVal = "";

		// Without a dataset name the result is null, and unit and space are ignored. For example,
		// dsn X.Y, unit U1 and space 10,5 give "DSN=X.Y,UNIT=U1,SPACE=(10,5)".
		if (dsn != null && dsn.length() > 0)
		{
			dispVal += "DSN=" + dsn;

			if (unit != null && unit.length() > 0)
			{
				dispVal += ",UNIT=" + unit;
			}

			if (space != null && space.length() > 0)
			{
				dispVal += ",SPACE=(" + space + ")";
			}
		}
		else
		{
			dispVal = null;
		}

		return dispVal;
	}

	/**
	 * Builds a string for a template
	 */
	protected String buildTPL(String tpl)
	{
		///String to display for the template in a details display
		String dispVal = "";

		// An empty or absent template gives null rather than an empty string.
		if (tpl != null && tpl.length() > 0)
		{
			dispVal += tpl;
		}
		else
		{
			dispVal = null;
		}

		return dispVal;
	}

	/**
	 * Gets the list of columns that will be used in the details display
	 */
    public ContainerColumn[] getColumns(Object containerObject)
	{
		// Returns the shared static array, so changes to it affect every instance.
		return(detailColumns);
	}

	/**
	 * Gets any actions that the object needs to support
	 */
	public ObjectAction[] getActions()
	{
		// Always returns null.
		return null;
	}

	/**
	 * Verifies that the object had all parameter information filled in.
	 *
 	 * @param concurrentCopy When true, either a primary copy or a primary
	 * recovery output is enough; otherwise the primary copy output is
	 * required.
 	 * @return boolean - true if something was missing
	 */
	public boolean getMissingInfo(boolean concurrentCopy)
	{
		// Only presence is tested, so any non-null value under the key counts as filled in.
		// Secondary outputs are never checked.
		if (concurrentCopy)
		{
			//At least the primary copy or the primary recovery output is required
			if (ht.get("output type") != null && ((Integer)ht.get("output type")).intValue() == 1)
			{
				//Check for a template
				if (ht.get("copytpl1") == null && ht.get("recoverytpl1") == null)
				{
					return true;
				}
			}
			else
			{
				//Check for a dataset
				if (ht.get("copydsn1") == null && ht.get("recoverydsn1") == null)
				{
					return true;
				}
			}
		}
		else
		{
			//The primary copy output is required
			if (ht.get("output type") != null && ((Integer)ht.get("output type")).intValue() == 1)
			{
				//Check for a template
				if (ht.get("copytpl1") == null)
				{
					return true;
				}
			}
			else
			{
				//Check for a dataset
				if (ht.get("copydsn1") == null)
				{
					return true;
				}
			}
		}

		return false;
	}
}
