package db2_390;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The TbspConcurrentCopyParms class wraps a hashtable that contains a list
 * of all the parameter information required to submit a Tablespace
 * Concurrent Copy job. The information in the class can be set via a set of
 * public functions that will store the item in a Hashtable. When accessing
 * information in the class, a get function must be called that will then
 * use the Hashtable get function. The function will then cast the retrieved
 * object into the proper object before returning the information to the
 * calling object.
 * 
 */
public class TbspConcurrentCopyParms
{
	//Manage filters required to run the tablespace copy job
	//Keys are:
	//		filterdsn		- filter dataset name
	//		filterdev		- filter dataset unit type
	//		filterspace		- filter dataset allocation
	
	//Manage tablespace copy datasets
	//Keys are:
	//		copydsn1		- copy dataset #1
	//		copydev1		- copy dataset #1 device type
	//		copyspace1		- copy dataset #1 allocation
	//		copydsn2		- copy dataset #2
	//		copydev2		- copy dataset #2 device type
	//		copyspace2		- copy dataset #2 allocation
	
	//Manage tablespace recovery datasets
	//Keys are:
	//		recoverydsn1		- recovery dataset #1
	//		recoverydev1		- recovery dataset #1 device type
	//		recoveryspace1		- recovery dataset #1 allocation
	//		recoverydsn2		- recovery dataset #2
	//		recoverydev2		- recovery dataset #2 device type
	//		recoveryspace2		- recovery dataset #2 allocation
	
	//Initial size of the hashtable
	public static final int HT_SIZE = 19;

	//Statics corresponding to the possible SHRLEVEL options.
	public static final int SHRLEVEL_REF = 1;
	public static final int SHRLEVEL_CHG = 2;

	/**
	 * Stored as an Integer wrapping SHRLEVEL_REF or SHRLEVEL_CHG. No check limits the value to
	 * these two.
	 */
	public static final String HT_SHR_LEVEL = "SHRLEVEL";

	/**
	 * Any value other than SHARE, including the 0 that getShareDatasets returns when unset, makes
	 * the dataset and template checks walk the per-object list.
	 */
	public static final int SHARE  = 1;
	public static final int NOT_SHARE = 2;
	public static final String HT_SHARE_DATASETS = "SHAREDATASETS";

	/**
	 * The object list is a Vector of Hashtables, one per object, each read for the per-object keys
	 * such as "output type" and the template keys. It must be set before hasDatasets, hasTemplates
	 * or getTemplateNames run when datasets are not shared, or they throw NullPointerException.
	 */
	public static final String HT_OBJECT_LIST = "OBJECTLIST"; 

	/** The hashtable to store all of the information needed for the job. */
	protected Hashtable ht;

	/**
	 * Current version of DB2
	 */
	protected int db2Version;

	/**
	 * Constructor
	 */
	TbspConcurrentCopyParms(int db2Version)
	{
		this.db2Version = db2Version;
		// HT_SIZE is only the initial capacity, and the table grows as keys are added.
		ht = new Hashtable(HT_SIZE);
	}
	
	/**
	 * Gets the desired item from the hashtable. It is up to the class using the
	 * class to cast the data from the returned object to whatever type it is
	 * expecting.
	 * 
	 * @param key java.lang.Object - key to the hashtable data
	 * @return java.lang.Object - the object stored in the hashtable
	 */
	public Object getItem(Object key)
	{
		// Returns null for a key that was never set or was removed.
		return ht.get(key);
	}

	/**
	 * Sets the specified key-value pair to the hashtable. 
	 * 
	 * @param key java.lang.String - the key (will not be accepted if null)
	 * @param value java.lang.Object - the value associated to the key
	 */
	public void setItem(String key, Object value)
	{
		// Hashtable throws NullPointerException on a null key or a null value. A key can only be
		// cleared through removeItem, not by storing null.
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
	 * Returns the value of the concurrent copy. This value can be one of
	 * the static values specified within this class. 
	 * @return Integer - the value of the copy for concurrency
	 */
	public int getShrLevel()
	{
		// Throws NullPointerException if the level was never set. Throws ClassCastException if
		// something other than an Integer was stored under the key through setItem.
		return ((Integer)(getItem(HT_SHR_LEVEL))).intValue();
	}

	/**
	 * Sets the shrlevel option. Must be one of the static options defined
	 * in this class.
	 * @param val Integer - concurrent value (must be matching constant) 
	 */
	public void setShrLevel(int val)
	{
		setItem(HT_SHR_LEVEL, new Integer(val));
	}


	/**
	 * Gets if the copy is to share datasets between objects
	 * @return int - SHARE if the datasets are shared, NOT_SHARE if they are
	 			not shared, 0 if not set
 	 */
	public int getShareDatasets()
	{
		//Default to 0 when the value has not been set
		if(ht.containsKey(HT_SHARE_DATASETS)){
			// A stored value that is not an Integer throws ClassCastException.
			return((Integer)(getItem(HT_SHARE_DATASETS))).intValue();
		} else {
			return(0);
		}
	}

	/**
	 * Sets if the datasets are to be shared between objects
	 * @param shareDatasets SHARE if the datasets are shared, NOT_SHARE if they
			  are not shared
	 */
    public void setShareDatasets(int shareDatasets)
    {
		setItem(HT_SHARE_DATASETS, new Integer(shareDatasets));
    }

	/**
	 * getObjectList
	 * @return java.util.Vector - Vector of object data
	 */
	public Vector getObjectList()
	{
		// Returns null if the list was never set.
		return (Vector)getItem(HT_OBJECT_LIST);
	}

	/** setObjectList
	 * @param vl java.util.Vector - Vector of object data
	 */
	public void setObjectList(Vector vl)
	{
		setItem(HT_OBJECT_LIST,vl);
	}

	/**
	 * Gets the filter dataset name used in the job.
 	 */
	public String getFilterDsn()
	{
		// This getter and the dataset getters below return null when their key is unset. They
		// throw ClassCastException if a non-String was stored under the key through setItem.
		return((String)(getItem("filterdsn")));
	}

	/**
	 * Sets the filter dataset name used in the job
	 * @param val String containing the desired dataset name
	 */
    public void setFilterDsn(String val)
    {
		setItem("filterdsn", val);
    }

	/**
	 * Gets the filter dataset unit used in the job
 	 */
	public String getFilterDev()
	{
		return((String)(getItem("filterdev")));
	}

	/**
	 * Sets the filter dataset type used in the job
	 * @param val String containing the desired filter dataset type
	 */
    public void setFilterDev(String val)
    {
		setItem("filterdev", val);
    }

	/**
	 * Gets the filter dataset allocation used in the job
 	 */
	public String getFilterSpace()
	{
		return((String)(getItem("filterspace")));
	}

	/**
	 * Sets the filter dataset allocation used in the job
	 * @param val String containing the desired filter dataset allocation
	 */
    public void setFilterSpace(String val)
    {
		setItem("filterspace", val);
    }

	/**
	 * Gets the copy dataset #1 name used in the job
 	 */
	public String getCopyDsn1()
	{
		return((String)(getItem("copydsn1")));
	}

	/**
	 * Sets the copy dataset #1 name used in the job
	 * @param val String containing the desired dataset name
	 */
    public void setCopyDsn1(String val)
    {
		setItem("copydsn1", val);
    }

	/**
	 * Gets the copy dataset #1 type used in the job
 	 */
	public String getCopyDev1()
	{
		return((String)(getItem("copydev1")));
	}

	/**
	 * Sets the copy dataset #1 type used in the job
	 * @param val String containing the desired dataset type
	 */
    public void setCopyDev1(String val)
    {
		setItem("copydev1", val);
    }

	/**
	 * Gets the copy dataset #1 allocation used in the job
 	 */
	public String getCopySpace1()
	{
		return((String)(getItem("copyspace1")));
	}

	/**
	 * Sets the copy dataset #1 allocation used in the job
	 * @param val String containing the desired dataset allocation
	 */
    public void setCopySpace1(String val)
    {
		setItem("copyspace1", val);
    }

	/**
	 * Gets the copy dataset #2 name used in the job
 	 */
	public String getCopyDsn2()
	{
		return((String)(getItem("copydsn2")));
	}

	/**
	 * Sets the copy dataset #2 name used in the job
	 * @param val String containing the desired dataset name
	 */
    public void setCopyDsn2(String val)
    {
		setItem("copydsn2", val);
    }

	/**
	 * Gets the copy dataset #2 type used in the job
 	 */
	public String getCopyDev2()
	{
		return((String)(getItem("copydev2")));
	}

	/**
	 * Sets the copy dataset #2 type used in the job
	 * @param val String containing the desired dataset type
	 */
    public void setCopyDev2(String val)
    {
		setItem("copydev2", val);
    }

	/**
	 * Gets the copy dataset #2 allocation used in the job
 	 */
	public String getCopySpace2()
	{
		return((String)(getItem("copyspace2")));
	}

	/**
	 * Sets the copy dataset #2 allocation used in the job
	 * @param val String containing the desired dataset allocation
	 */
    public void setCopySpace2(String val)
    {
		setItem("copyspace2", val);
    }

	/**
	 * Gets the recovery dataset #1 name used in the job
 	 */
	public String getRecoveryDsn1()
	{
		return((String)(getItem("recoverydsn1")));
	}

	/**
	 * Sets the recovery dataset #1 name used in the job
	 * @param val String containing the desired dataset name
	 */
    public void setRecoveryDsn1(String val)
    {
		setItem("recoverydsn1", val);
    }

	/**
	 * Gets the recovery dataset #1 type used in the job
 	 */
	public String getRecoveryDev1()
	{
		return((String)(getItem("recoverydev1")));
	}

	/**
	 * Sets the recovery dataset #1 type used in the job
	 * @param val String containing the desired dataset type
	 */
    public void setRecoveryDev1(String val)
    {
		setItem("recoverydev1", val);
    }

	/**
	 * Gets the recovery dataset #1 allocation used in the job
 	 */
	public String getRecoverySpace1()
	{
		return((String)(getItem("recoveryspace1")));
	}

	/**
	 * Sets the recovery dataset #1 allocation used in the job
	 * @param val String containing the desired dataset allocation
	 */
    public void setRecoverySpace1(String val)
    {
		setItem("recoveryspace1", val);
    }

	/**
	 * Gets the recovery dataset #2 name used in the job
 	 */
	public String getRecoveryDsn2()
	{
		return((String)(getItem("recoverydsn2")));
	}

	/**
	 * Sets the recovery dataset #2 name used in the job
	 * @param val String containing the desired dataset name
	 */
    public void setRecoveryDsn2(String val)
    {
		setItem("recoverydsn2", val);
    }

	/**
	 * Gets the recovery dataset #2 type used in the job
 	 */
	public String getRecoveryDev2()
	{
		return((String)(getItem("recoverydev2")));
	}

	/**
	 * Sets the recovery dataset #2 type used in the job
	 * @param val String containing the desired dataset type
	 */
    public void setRecoveryDev2(String val)
    {
		setItem("recoverydev2", val);
    }

	/**
	 * Gets the recovery dataset #2 allocation used in the job
 	 */
	public String getRecoverySpace2()
	{
		return((String)(getItem("recoveryspace2")));
	}

	/**
	 * Sets the recovery dataset #2 allocation used in the job
	 * @param val String containing the desired dataset allocation
	 */
    public void setRecoverySpace2(String val)
    {
		setItem("recoveryspace2", val);
    }

	/**
	 * Returns the current hashtable that will be used to generate the job
	 * @return java.util.Hashtable - containing all of the information
	 */
	public Hashtable getHashtable()
	{
		// Returns the live table, so changes made through it change this object.
		return ht;
	}

	/**
	 * Determines if a dataset name was present in the ht hashtable
	 * @return boolean - true if a dataset names was present else false
	 */
	public boolean hasDatasets()
	{
		// With shared datasets, only the job-level "output type" is read. The value 1 means
		// template and gives false. An absent key or any other value gives true, without looking
		// for a dataset name. Without sharing, the first object whose "output type" is absent or 0
		// gives true. An empty list gives false, and so does an object with any other value.
		Hashtable objHt;

    //Get the vector of information from the job hashtable.  
		Vector vl = (Vector)ht.get(HT_OBJECT_LIST);

		//See if we are sharing datasets
		if (getShareDatasets() == SHARE)
		{
			//We are sharing datasets so check for this one dataset
			//Check to see if this is an individual or template set
			if (ht.containsKey("output type"))
			{
				//Output type 1 is a template
				if (((Integer)ht.get("output type")).intValue() == 1)
				{
					return false;
				}				
			} 
			return true;
		} else
		{
			//We are not sharing datasets search thru each set of obj data
			//to see if at least one dataset is present
				
			//Walk thru the vector checking each object
			for(int i=0; i<vl.size(); i++)
			{
				//Get the info hashtable from the obj hashtable
				objHt = (Hashtable)vl.elementAt(i);
					
				// An object with no output type counts as using a dataset. A mixed list can
				// therefore make both hasDatasets and hasTemplates true.
				if(!objHt.containsKey("output type")){
					//This obj doesn't have an output type so its not a template.
					return true;
				} else {
					//This obj has an output type. Check if it is a dataset
					if(((Integer)objHt.get("output type")).intValue() == 0){
						//This object uses a dataset
						return true;
					}
				}
			}
		}
		
		//The loop will end only if there is no dataset on any element.
		return false;
	}	
	
	/**
	 * Determines if a template name was present in the ht hashtable
	 * @return boolean - true if a template name was present else false
	 */
	public boolean hasTemplates()
	{
    //Get the vector of information from the job hashtable.  
		Vector vl = (Vector)ht.get(HT_OBJECT_LIST);

		//See if we are sharing datasets
		if (getShareDatasets() == SHARE)
		{
			//We are sharing datasets so check for this one dataset
			//Check to see if this is an individual or template set
			if (ht.containsKey("output type"))
			{
				//Output type 1 is a template
				if (((Integer)ht.get("output type")).intValue() == 1)
				{
					return true;
				}				
			} 
			// With shared datasets, exactly one of hasDatasets and hasTemplates is true.
			return false;
		} else
		{
			//We are not sharing datasets search thru each set of obj data
			//to see if at least one template is present
				
			//Walk thru the vector checking each object
			for(int i=0; i<vl.size(); i++)
			{
				//Get the info hashtable from the obj hashtable
				Hashtable objHt = (Hashtable)vl.elementAt(i);
					
				// Only the value 1 counts as a template. An object without the key is skipped.
				if(objHt.containsKey("output type")){
					//This obj has an output type. Check that it is a
					//template.
					if(((Integer)objHt.get("output type")).intValue() == 1)
					{
						//This object uses a template
						return true;
					}
				}
			}
		}
		
		//The loop will end only if there is no template on any element.
		return false;
	}	
	
	/**
	 * Returns a vector of strings containing any templates that may have been
	 * specified by the user.
	 * @param ht Hashtable containing the parameter information
	 * @return Vector containing the template names as Strings
	 */
	public static Vector getTemplateNames(Hashtable ht)
	{
		// This method is static and reads the given table directly, for example one obtained
		// through getHashtable. An unset share flag is treated as not sharing, as in
		// getShareDatasets.
		Vector templateNames = new Vector();
		
		///Hashtable containing the object information
		Hashtable objHt;
		
		//See if we are sharing datasets
		if (ht.containsKey(HT_SHARE_DATASETS) && ((Integer)ht.get(HT_SHARE_DATASETS)).intValue() == TbspConcurrentCopyParms.SHARE)
		{
			//We are sharing datasets so check for this one dataset
			//Check to see if this is an individual or template set
			if (ht.containsKey("output type"))
			{
				//Output type 1 is a template
				if (((Integer)ht.get("output type")).intValue() == 1)
				{
					//This obj has a template. Just add it to the vector of template
					//names and return
					if (ht.containsKey("copytpl1"))
						templateNames.addElement((String)ht.get("copytpl1"));
					// Names are added in the fixed key order: copy, recovery, filter, record,
					// discard, punch, then work. Duplicates are kept. For example, two objects
					// both naming template T1 for copytpl1 give [T1, T1].
					if (ht.containsKey("copytpl2"))
						templateNames.addElement((String)ht.get("copytpl2"));
					if (ht.containsKey("recoverytpl1"))
						templateNames.addElement((String)ht.get("recoverytpl1"));
					if (ht.containsKey("recoverytpl2"))
						templateNames.addElement((String)ht.get("recoverytpl2"));
					if (ht.containsKey("filtertpl"))
						templateNames.addElement((String)ht.get("filtertpl"));
					if (ht.containsKey("recordtpl"))
						templateNames.addElement((String)ht.get("recordtpl"));
					if (ht.containsKey("discardtpl"))
						templateNames.addElement((String)ht.get("discardtpl"));
					if (ht.containsKey("punchtpl"))
						templateNames.addElement((String)ht.get("punchtpl"));
					if (ht.containsKey("worktpl1"))
						templateNames.addElement((String)ht.get("worktpl1"));
					if (ht.containsKey("worktpl2"))
						templateNames.addElement((String)ht.get("worktpl2"));
				}				
			} 
		} else
		{
			//Contains a vector of object parameter information
			Vector objectList = (Vector)ht.get(HT_OBJECT_LIST);
				
			//Walk thru the vector checking each object
			for (int i = 0; i < objectList.size(); i++)
			{
				//Get the info hashtable from the obj hashtable
				objHt = (Hashtable)objectList.elementAt(i);
					
				//Check to see if the obj data has been flagged as a template. If
				//not, then skip it and go on to the next one.
				if(objHt.containsKey("output type")){
					//This obj has an output type. Check that it is a
					//template.
					if(((Integer)objHt.get("output type")).intValue() == 1)
					{
						//This obj has a template. Just add it to the vector of template
						//names and then go on to the next entry
						if (objHt.containsKey("copytpl1"))
							templateNames.addElement((String)objHt.get("copytpl1"));
						// Each template object adds its names in the same key order as the shared
						// case, and objects are taken in list order.
						if (objHt.containsKey("copytpl2"))
							templateNames.addElement((String)objHt.get("copytpl2"));
						if (objHt.containsKey("recoverytpl1"))
							templateNames.addElement((String)objHt.get("recoverytpl1"));
						if (objHt.containsKey("recoverytpl2"))
							templateNames.addElement((String)objHt.get("recoverytpl2"));
						if (objHt.containsKey("filtertpl"))
							templateNames.addElement((String)objHt.get("filtertpl"));
						if (objHt.containsKey("recordtpl"))
							templateNames.addElement((String)objHt.get("recordtpl"));
						if (objHt.containsKey("discardtpl"))
							templateNames.addElement((String)objHt.get("discardtpl"));
						if (objHt.containsKey("punchtpl"))
							templateNames.addElement((String)objHt.get("punchtpl"));
						if (objHt.containsKey("worktpl1"))
							templateNames.addElement((String)objHt.get("worktpl1"));
						if (objHt.containsKey("worktpl2"))
							templateNames.addElement((String)objHt.get("worktpl2"));
					}
				}
			}
		}
		
		//Return the vector containing templates
		return templateNames;
	}	
}
