/*
 * Keeps merge-copy options as name/value pairs in one Hashtable that getHashtable hands out for
 * submission. Each typed getter and setter reads or writes a fixed key through getItem and
 * setItem. Only the partition number and NEWCOPY use named constants; the data set keys are
 * lowercase literals such as "copydsn1". A key that was never set is simply absent.
 */
package db2_390;

import java.util.Hashtable;

public class TbspMergeCopyParms
{

////////////////
//	Data members
////////////////


	protected Hashtable ht = new Hashtable(17);

	/**
	 * Equals the initial capacity given to ht above.
	 */
	public static final int HT_SIZE      = 17;

	public static final String HT_DSNUM     = "DSNUM";
	public static final String HT_NEWCOPY   = "NEWCOPY";

	/**
	 * Value stored under DSNUM when all data sets are chosen instead of one partition number.
	 */
	public static final String allText = new String("ALL");

////////////////
//	Public Item methods
////////////////

	public Object getItem(Object key)
	{
		// Returns null for a key that was never set.
		return ht.get(key);
	}

	public void setItem(String key, Object value)
	{
		// Hashtable rejects null keys and values with NullPointerException, so callers should skip
		// a field instead of passing null.
		ht.put(key, value);
	}

	public void removeItem(String key)
	{
		ht.remove(key);
	}


////////////////
//	Constants
////////////////

	public static final int NEWCOPY_YES = 1;
	/**
	 * Stored as Integer objects under NEWCOPY; YES is a full copy and NO an incremental one.
	 */
	public static final int NEWCOPY_NO = 2;


////////////////
//	Accessors
////////////////

	public String getDsnum()
	{
		return (String) getItem(HT_DSNUM);
	}

	public void setDsnum(String dsnum)
	{
		setItem(HT_DSNUM, dsnum);
	}

	public int getNewcopy()
	{
		// Unboxes the stored Integer. If setNewcopy was never called, getItem returns null and
		// this throws NullPointerException.
		return ((Integer) getItem(HT_NEWCOPY)).intValue();
	}

	public void setNewcopy(int newcopy)
	{
		setItem(HT_NEWCOPY, new Integer(newcopy));
	}

	// -------------------------------------
	// Work data set
	// -------------------------------------

	public String getWorkDsn()
	{
		return (String) getItem("workdsn1");
	}

	public void setWorkDsn(String workdsn1)
	{
		setItem("workdsn1", workdsn1);
	}

	public String getWorkDev()
	{
		return (String) getItem("workdev1");
	}

	public void setWorkDev(String workdev1)
	{
		setItem("workdev1", workdev1);
	}

	public String getWorkSpace()
	{
		return (String) getItem("workspace1");
	}

	public void setWorkSpace(String workspace1)
	{
		setItem("workspace1", workspace1);
	}

	// -------------------------------------
	// Copy Data set 1 and 2 information
	// -------------------------------------

	public String getCopyDsn1()
	{
		return (String) getItem("copydsn1");
	}

	public void setCopyDsn1(String copydsn1)
	{
		setItem("copydsn1", copydsn1);
	}

	public String getCopyDev1()
	{
		return (String) getItem("copydev1");
	}

	public void setCopyDev1(String copydev1)
	{
		setItem("copydev1", copydev1);
	}

	public String getCopySpace1()
	{
		return (String) getItem("copyspace1");
	}

	public void setCopySpace1(String copyspace1)
	{
		setItem("copyspace1", copyspace1);
	}

	public String getCopyDsn2()
	{
		return (String) getItem("copydsn2");
	}

	public void setCopyDsn2(String copydsn2)
	{
		setItem("copydsn2", copydsn2);
	}

	public String getCopyDev2()
	{
		return (String) getItem("copydev2");
	}

	public void setCopyDev2(String copydev2)
	{
		setItem("copydev2", copydev2);
	}

	public String getCopySpace2()
	{
		return (String) getItem("copyspace2");
	}

	public void setCopySpace2(String copyspace2)
	{
		setItem("copyspace2", copyspace2);
	}

	// -------------------------------------
	// Recovery Data set 1 and 2 information
	// -------------------------------------

	public String getRecoveryDsn1()
	{
		return (String) getItem("recoverydsn1");
	}

	public void setRecoveryDsn1(String recoverydsn1)
	{
		setItem("recoverydsn1", recoverydsn1);
	}

	public String getRecoveryDev1()
	{
		return (String) getItem("recoverydev1");
	}

	public void setRecoveryDev1(String recoverydev1)
	{
		setItem("recoverydev1", recoverydev1);
	}

	public String getRecoverySpace1()
	{
		return (String) getItem("recoveryspace1");
	}

	public void setRecoverySpace1(String recoveryspace1)
	{
		setItem("recoveryspace1", recoveryspace1);
	}

	public String getRecoveryDsn2()
	{
		return (String) getItem("recoverydsn2");
	}

	public void setRecoveryDsn2(String recoverydsn2)
	{
		setItem("recoverydsn2", recoverydsn2);
	}

	public String getRecoveryDev2()
	{
		return (String) getItem("recoverydev2");
	}

	public void setRecoveryDev2(String recoverydev2)
	{
		setItem("recoverydev2", recoverydev2);
	}

	public String getRecoverySpace2()
	{
		return (String) getItem("recoveryspace2");
	}

	public void setRecoverySpace2(String recoveryspace2)
	{
		setItem("recoveryspace2", recoveryspace2);
	}

////////////////
//	get The Hashtable
////////////////
	public Hashtable getHashtable()
	{
		// Returns the live table, not a copy, so later setItem calls are visible to whoever holds
		// it.
		return ht;
	}

////////////////
//	Constructor ///
////////////////
 	TbspMergeCopyParms()
	{
  	}

}//class TbspMergeCopyParms
