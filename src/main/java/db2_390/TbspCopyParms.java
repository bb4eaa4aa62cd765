package db2_390;

import java.util.Hashtable;
import java.util.Vector;

/**
This class encapsulates the information needed to issue a DB2 UDB for OS/390
tablespace COPY command via the TBSP COPY panel.
*/

public class TbspCopyParms
{
	// COPY TYPES
	public static final int COPY = 1;
	public static final int CONCURRENT_COPY = 2;
	
	// SHRLEVEL VALUES
	public static final int SHRLEVEL_REF = 1;
	public static final int SHRLEVEL_CHG = 2;
	
	// PARALLELISM OPTIONS
	public static final int PARALLEL_NONE = 1;
	public static final int PARALLEL_DEFAULT = 2;
	public static final int PARALLEL_USER_SPECIFY = 3;
	
	/**
	 * All parameters live in this one table, keyed by the HT_ constants. getHashtable() returns
	 * this same table rather than a copy, so its callers and the typed accessors read and write
	 * the same values.
	 */
	protected Hashtable ht;
	// Size is 6 since there are 6 key/value pairs in hashtable.
	public static final int HT_SIZE = 6;
	
	// The keys for the hashtable...
	// From all kinds of panels
	public static final String HT_COPY_TYPE = "COPYTYPE";
	public static final String HT_SHR_LEVEL = "SHRLEVEL";

	// From General panel
	public static final String HT_CHECKPAGE = "CHECKPAGE";
	public static final String HT_PARALLEL = "PARALLEL";
	public static final String HT_PARALLEL_OBJS = "PARALLELOBJS";
	public static final String HT_OBJECT_LIST = "OBJECTLIST";
	
	protected int db2Version;
	
	/**
	 * Constructs a TbspCopyParms object container using the values from the given input.
	 *
	 * @param db2Version - Which version of DB2 we are working with.
	 *        		An integer that is one of the Subsystem.DB2VERSION_xxx constant value.
	 * 
	 */	
	TbspCopyParms(int db2Version) 
	{
		this.db2Version = db2Version;
		
   		ht = new Hashtable(HT_SIZE);
	}

	/**
	 * Get an item from the hashtable.
	 *
	 * @param Name is the key for the value to return.
	 *
	 * @return the item value from the hashtable, null if not found
	 */
	public Object getItem(Object Name)
	{
		return ht.get(Name);
	}

	/**
	 * Put an item into the hashtable.
	 *
	 * @param Name is the key for the value to save.
	 * @param Value is the value to save in the hashtable.
	 */
	public void setItem(String Name, Object Value)
	{
		ht.put(Name, Value);
	}

	/**
	 * Remove an item from the hashtable.
	 *
	 * @param Name is the key for the value to remove.
	 */	
	public void removeItem(String Name)
	{
		ht.remove(Name);
	}

	/**
	 * Retrieve the SHRLEVEL option of the COPY statement.
	 *
	 * @return The SHRLEVEL value.  One of the constants 
	 * 			SHRLEVEL_REF or SHRLEVEL_CHG.
	 */
	public int getShrLevel()
	{
		// SHRLEVEL must have been set first. Unboxing a missing value throws NullPointerException,
		// and a non-Integer stored through setItem throws ClassCastException.
		return ((Integer)getItem(HT_SHR_LEVEL)).intValue();
	}
	
	/**
	 * Assign the SHRLEVEL option of the COPY statement.
	 *
	 * @param shrLev The SHRLEVEL value.  One of the constants 
	 * 			SHRLEVEL_REF or SHRLEVEL_CHG.
	 */
	public void setShrLevel(int shrLev)
	{
		setItem(HT_SHR_LEVEL, new Integer(shrLev));
	}
	
	/**
	 * Retrieve the PARALLEL option of the COPY statement.
	 *
	 * @return The PARALLEL value.  One of the constants
	 *          PARALLEL_NONE, PARALLEL_DEFAULT, or PARALLEL_USER_SPECIFY.
	 *          Only applicable for non-concurrent copy.
	 */
	public int getParallel()
	{
		// Same precondition as getShrLevel: PARALLEL must have been set through setParallel first.
		return ((Integer)getItem(HT_PARALLEL)).intValue();
	}
	
	/**
	 * Assign the PARALLEL option of the COPY statement.
	 *
	 * @param i The PARALLEL value.  One of the constants
	 *          PARALLEL_NONE, PARALLEL_DEFAULT, or PARALLEL_USER_SPECIFY.
	 *          Only applicable for non-concurrent copy.
	 *          
	 */
	public void setParallel(int i)
	{
		setItem(HT_PARALLEL, new Integer(i));
	}
	
	/**
	 * Retrieve the number of parallel objects, if
	 * PARALLEL is set to PARALLEL_USER_SPECIFY.
	 *
	 * @return A String object containing the number of
	 *          parallel objects.
	 */
	public String getParallelObjs()
	{
		// Returns null when unset. The count is kept as the text entered and is not parsed here.
		return (String)getItem(HT_PARALLEL_OBJS);
	}

	/**
	 * Assign the number of parallel objects, if
	 * PARALLEL is set to PARALLEL_USER_SPECIFY.
	 *
	 * @param s String object containing the number of
	 *          parallel objects.
	 */
	public void setParallelObjs(String s)
	{
		setItem(HT_PARALLEL_OBJS, s);
	}
	
	/**
	 * Retrieve the list of objects to copy.
	 *
	 * @return A Vector containing a Hashtable for each object
	 * 			to copy.  Each Hashtable will contain the
	 * 			pertinent objectInformationKeys
	 */
	public Vector getObjectList()
	{
		// Returns null until setObjectList is called. hasDatasets and hasTemplates guard this with
		// containsKey.
		return (Vector)getItem(HT_OBJECT_LIST);
	}

	/**
	 * Assign the list of objects to copy.
	 *
	 * @param objList A Vector containing a Hashtable for each object
	 * 			to copy.  Each Hashtable will contain the
	 *			pertinent objectInformationKeys.
	 */
	public void setObjectList(Vector objList)
	{
		setItem(HT_OBJECT_LIST, objList);
	}

	/**
	 * Retrieve this class's hashtable.
	 *
	 * @return Hashtable containing various object information.
	 */
	public Hashtable getHashtable()
	{
		return ht;
	}

	/**
	 * Query the items in the object list for different types.
	 * Type 0 is data sets and type 1 is templates.
	 *
	 * @return True if one or more items in the object list are
	 *          data sets.  False otherwise.
	 */
	public boolean hasDatasets()
	{
		// No object list means no data sets. When present, every element must be a Hashtable, or
		// the cast below throws ClassCastException.
		if (!ht.containsKey(HT_OBJECT_LIST))
			return false;

		Hashtable parmHash;
		Vector tmpVect = (Vector)ht.get(HT_OBJECT_LIST);

		for (int i=0; i < tmpVect.size(); i++) {
			parmHash = (Hashtable)tmpVect.elementAt(i);

			// An entry with no "output type" key counts as a data set, so data sets are the
			// default output. hasTemplates treats the same entry as not a template.
			if (!parmHash.containsKey("output type"))
				return true;

			if (((Integer)parmHash.get("output type")).intValue() == 0) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Query the items in the object list for different types.
	 * Type 0 is data sets and type 1 is templates.
	 *
	 * @return True if one or more items in the object list are
	 *          templates.  False otherwise.
	 */
	public boolean hasTemplates()
	{
		if (!ht.containsKey(HT_OBJECT_LIST))
			return false;

		Hashtable parmHash;
		Vector tmpVect = (Vector)ht.get(HT_OBJECT_LIST);

		for (int i=0; i < tmpVect.size(); i++) {
			parmHash = (Hashtable)tmpVect.elementAt(i);

			// A template needs the key present and equal to 1. Any other value, for example 2,
			// counts as neither a template nor a data set.
			if (parmHash.containsKey("output type") &&
			    (((Integer)parmHash.get("output type")).intValue() == 1))
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Static method for finding all the template names in the
	 * given hashtable.  The hashtable should contain a "OBJECTLIST" Vector.
	 * Each Vector entry should contain a Hashtable with the following keys:
	 * "copytpl1", "copytpl2", "recoverytpl1", "recoverytpl2", "filtertpl",
	 * "recordtpl", "discardtpl", "punchtpl", "worktpl1", and "worktpl2".
	 * The "output type" key should exist and its value should be 1, for
	 * indicating that it is using templates.
	 */
	public static Vector getTemplateNames(Hashtable parmHash)
	{
		// Only entries whose "output type" is 1 contribute. Names keep the key order below and are
		// not deduplicated: two entries both naming template T1 as copytpl1 give T1 twice. A
		// missing object list yields an empty Vector, never null.
		Vector tempVect = new Vector();

		// No object list means no templates
		if (!parmHash.containsKey(HT_OBJECT_LIST))
			return tempVect;

		Vector objListVect = (Vector)parmHash.get(HT_OBJECT_LIST);
		Hashtable objHash;
		
		for (int i=0; i < objListVect.size(); i++) {
			objHash = (Hashtable)objListVect.elementAt(i);

			if (objHash.containsKey("output type") &&
			    (((Integer)objHash.get("output type")).intValue() == 1)) {
				if (objHash.containsKey("copytpl1")) {
					tempVect.addElement((String)objHash.get("copytpl1"));
				}
				if (objHash.containsKey("copytpl2")) {
					tempVect.addElement((String)objHash.get("copytpl2"));
				}
				if (objHash.containsKey("recoverytpl1")) {
					tempVect.addElement((String)objHash.get("recoverytpl1"));
				}
				if (objHash.containsKey("recoverytpl2")) {
					tempVect.addElement((String)objHash.get("recoverytpl2"));
				}
				if (objHash.containsKey("filtertpl")) {
					tempVect.addElement((String)objHash.get("filtertpl"));
				}
				if (objHash.containsKey("recordtpl")) {
					tempVect.addElement((String)objHash.get("recordtpl"));
				}
				if (objHash.containsKey("discardtpl")) {
					tempVect.addElement((String)objHash.get("discardtpl"));
				}
				if (objHash.containsKey("punchtpl")) {
					tempVect.addElement((String)objHash.get("punchtpl"));
				}
				if (objHash.containsKey("worktpl1")) {
					tempVect.addElement((String)objHash.get("worktpl1"));
				}
				if (objHash.containsKey("worktpl2")) {
					tempVect.addElement((String)objHash.get("worktpl2"));
				}
			}
		}

		return tempVect;
	}
}
