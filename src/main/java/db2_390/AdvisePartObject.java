package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavTrace;
import navigator.SAPScope;

/**
 *	  This class is used to display an advisory partition item in the Maintain Tablespace SAP dialog.
 */

public class AdvisePartObject extends DB2MVSObject implements D390StringPoolValues
{
	// StringPool Values:
	//  The index value of a string in StringPool. These values are used when call D390StringPool.get() to return values in the StringPool.
	// common labels
	public static final String partitionText = D390StringPool.get(1193);
	public static final String dsnumText=D390StringPool.get(1568);
	public static final String ndaysText = D390StringPool.get(1570);
	public static final String timestampText = D390StringPool.get(1572);
	public static final String reasonText = D390StringPool.get(1573);

	protected static NavCatalogColumn[] detailColumns =
	{
		new NavCatalogColumn(partitionText, Integer.class, "partition", false),
		new NavCatalogColumn(dsnumText, Integer.class, "dsnum", false),
		new NavCatalogColumn(ndaysText, Integer.class, "age", false),
		new NavCatalogColumn(timestampText, String.class, "operationdate", false, 32),
		new NavCatalogColumn(reasonText, String.class, "reason", false, 50)
	};

	/**
	 * Each map lists indexes into detailColumns (0 partition, 1 dsnum, 2 age, 3 operationdate, 4
	 * reason) in display order. The P maps start with partition and the N maps with dsnum,
	 * matching the first header chosen in getColumns(scope).
	 */
	private static final int[] columnMapAll = { 0, 1, 2, 3, 4 };
	private static final int[] columnMapBackupP = { 0, 2, 3, 4 };
	private static final int[] columnMapBackupN = { 1, 2, 3, 4 };
	private static final int[] columnMapRestrictP = { 0, 4 };
	private static final int[] columnMapRestrictN = { 1, 4 };

	private int partition;
	private String utilityTimeStamp;
	private Integer ndays;
	private String reason;
	private String spaceStatus;
	private Object parentObj;

	/** create a new instance of this class.
	 */
	public AdvisePartObject(int part, Object pObj)
	{
		// The display name is the partition number as text, e.g. "3".
		super(String.valueOf(part)); // name could be partition number

		partition = part;
		parentObj = pObj;
		// Starting with empty strings lets addReason test the length without a null check. ndays
		// stays null until setTimeStampInfo is called.
		utilityTimeStamp = "";
		reason = "";
	}

	/**
	 * setTimeStampInfo() : Set the Timestamp of the last utility running time and the days to advise
	 * @param timestamp The timestamp of the last utility running time
	 * @param days The number of days from current datetime to the last utility running time
	 */
	public void setTimeStampInfo(String timestamp, Integer days)

	{
		utilityTimeStamp = timestamp;

		ndays = days;
	}

	/**
	 * getPartition() : Get the partition number
	 * @return the object partition number
	 */
	public int getPartition()
	{
		return partition;
	}

	/**
	 * Obtain the utility timestamp
	 * @return the utility timestamp
	 */
	public String getUtilityTimeStamp()

	{
		return utilityTimeStamp;
	}

	/**
	 * Obtain number of days since the utility was run
	 * @return number of days since the utility was run
	 */
	public Integer getNdays()
	{
		return ndays;
	}

	/**
	 * Set the restrict information
	 * @param status The space status
	 */
	public void setRestrictInfo(String status)
	{
		spaceStatus = status;
	}

	/**
	 * Obtain the space status
	 * @return The space status
	 */
	public String getSpaceStatus()
	{
		return spaceStatus;
	}

	/**
	 * addReason() : Add new reason msg to the existing reason string
	 * @param cReason a new reason msg that will be added to this object
	 */
	public void addReason(String cReason)
	{
		// Reasons are joined with ";". For example, adding "A" and then "B" gives "A;B". The first
		// reason replaces the empty starting value, so no leading separator appears.
		if (reason.length() == 0) reason = cReason;

		else
		{
			StringBuffer sBuff = new StringBuffer(reason);
			sBuff.append(";");
			sBuff.append(cReason);
			reason = sBuff.toString();
		}
	}

	/**
	 * getReason() : Get all reason objects

	 * @return the reason string
	 */
	public String getReason()
	{
		return reason;
	}

	/**
	 * Get the parent
	 * @return The parent object
	 */
	public Object getParentObj()

	{
		return parentObj;
	}

	/** method required by superclass DB2MVSObject.
	 * returns column data in an object array to be displayed with this instance.
	 * @see NavCatalogColumn

	 */
	public void getData(Object[] columns, Object scope)
	{
		CommonTrace trace = new NavTrace(this, "getData");

		// The slots filled here must follow the header order built in getColumns(scope): four
		// values for usages 1-3 and two for 4-5. Slot 0 always holds the partition number, even
		// when its header reads dsnum. Other scopes leave the array untouched.
		if (scope instanceof SAPScope)
		{
			int opType = ((SAPScope)scope).getUsage();
			trace.write("opType=" + opType);

			// usages 1-3 are utility advisories, 4-5 are restrict advisories
			switch (opType)
			{
				case 1 :

				case 2 :

				case 3 :

					columns[0] = new Integer(partition);
					columns[1] = ndays;
					columns[2] = utilityTimeStamp;
					columns[3] = reason;

					break;
				case 4 :

				case 5 :

					columns[0] = new Integer(partition);
					columns[1] = reason;
					break;
			}
		}

		// This closes the trace opened above. There is only one exit, so every call reaches it.
		trace.x();
	}

	/** Method required by superclass <code>DB2MVSObject</code>.
	 * Returns the unique key that can be used to look up column profiles for this
	 * object. Recall that this names the family of objects (partitions, etc.) and
	 * not a particular partition.
	 * @see DB2MVSObject#getProfileKey getProfileKey()
	 */
	public String getProfileKey(Object scope)
	{
		String result = this.getClass().getName();
		if ((scope != null) && (scope instanceof SAPScope))

		{
			int opType = ((SAPScope)scope).getUsage();
			switch (opType)
			{
				case 1 :

				case 2 :

				case 3 :

					// Usages 1-3 share one column profile and 4-5 share another, giving keys such
					// as "db2_390.AdvisePartObject_1". Any other usage or scope gets the bare
					// class name.
					result += "_1";
					break;
				case 4 :

				case 5 :

					result += "_2";
					break;
			}
		}
		return result;
	}

	/** Method required by superclass DB2MVSObject.
	 * Returns an array of <code>ContainerColumn</code>s which describe the columns displayed
	 * for the given scope.
	 * @see #getData getData()
	 * @see ContainerColumn ContainerColumn
	 */

	public ContainerColumn[] getColumns(Object scope)

	{
		CommonTrace trace = new NavTrace(this, "getColumns");
		// This local array hides the static detailColumns. It stays null when the scope is not an
		// SAPScope or the usage is outside 1-5.
		ContainerColumn[] detailColumns = null;

		if (scope instanceof SAPScope)
		{
			int opType = ((SAPScope)scope).getUsage();
			trace.write("opType=" + opType);

			Object objScope = ((SAPScope)scope).getObjScope();
			// A Tablespace scope counts as partitioned only when getPartitions() is above zero.
			// Any other scope, including null, is treated as partitioned.
			boolean isPartition = ((objScope instanceof Tablespace) ? ((((Tablespace)objScope).getPartitions() > 0) ? true : false) : true);

			switch (opType)
			{
				case 1 :
				case 2 :
				case 3 :
					detailColumns = new ContainerColumn[4];
					if (isPartition)
					{
						detailColumns[0] = new ContainerColumn(partitionText, Integer.class);
					} else
					{
						detailColumns[0] = new ContainerColumn(dsnumText, Integer.class);
					}
					detailColumns[1] = new ContainerColumn(ndaysText, Integer.class);
					detailColumns[2] = new ContainerColumn(timestampText, String.class, 32 );
					detailColumns[3] = new ContainerColumn(reasonText, String.class, 50 );
					break;
				case 4 :
				case 5 :
					detailColumns = new ContainerColumn[2];
					if (isPartition)
					{
						detailColumns[0] = new ContainerColumn(partitionText, Integer.class);
					} else
					{
						detailColumns[0] = new ContainerColumn(dsnumText, Integer.class);
					}
					detailColumns[1] = new ContainerColumn(reasonText, String.class, 50);
					break;
			} // switch

		}
		trace.x();
		return detailColumns;
	}

	/** Returns an array of <code>NavCatalogColumn</code>s which describe all the columns
	 * that can be displayed for this object.
	 * @see #getData getData()
	 * @see NavCatalogColumn NavCatalogColumn
	 */
	public static ContainerColumn[] getColumns()
	{
		return detailColumns;
	} // getColumns

	/** Returns the column map array to be used for the given scope.
	 * @see #getData getData()
	 */
	public static int[] getColumnMap(Object scope, boolean isPartition)
	{
		if (scope instanceof SAPScope)
		{
			int opType = ((SAPScope)scope).getUsage();
			if (isPartition)
			{
				switch (opType)
				{
					case 1 :
					case 2 :
					case 3 :

						return (columnMapBackupP);
					case 4 :
					case 5 :
						return (columnMapRestrictP);
					default :

						// An unknown usage falls back to showing all five catalog columns.
						return (columnMapAll);
				} // switch
			}
			else
			{
				switch (opType)
				{
					case 1 :

					case 2 :
					case 3 :

						return (columnMapBackupN);
					case 4 :
					case 5 :
						return (columnMapRestrictN);
					default :

						return (columnMapAll);

				} // switch

			}

		}
		else
			return (columnMapAll);
	}

	/** Returns the array of NavActions for this object.
	 * @see NavAction
	 */
	public ObjectAction[] getActions()
	{
		NavAction[] naAll = null;
        int version;
        // parentObj must be a Tablespace or an Index, because any other type fails the Index cast.
        if(parentObj instanceof Tablespace)
        	 version=((Tablespace)parentObj).getSubsystem().getDB2Version();
        else
       		 version=((Index)parentObj).getSubsystem().getDB2Version();

        if (parentObj instanceof Index)
        {
        	// On a DB2 version 5 subsystem an Index gets only reorg and runstats. Later versions
        	// also get the two copy actions.
        	if (version == Subsystem.DB2VERSION_5)
        	{
				naAll = new NavAction[2];
				naAll[0] = new IndexReorg(D390StringPool.get(173));
				naAll[1] = new IndexRunstats(D390StringPool.get(186));
        	}
        	else
        	{
				naAll = new NavAction[4];
				naAll[0] = new TbspConcurrentCopy(D390StringPool.get(128));
				naAll[1] = new TbspCopy(D390StringPool.get(131));
				naAll[2] = new IndexReorg(D390StringPool.get(173));
				naAll[3] = new IndexRunstats(D390StringPool.get(186));
        	}
        }
        else
        {
			naAll = new NavAction[4];
			naAll[0] = new TbspConcurrentCopy(D390StringPool.get(128));
			naAll[1] = new TbspCopy(D390StringPool.get(131));
			naAll[2] = new TbspReorg(D390StringPool.get(173));
			naAll[3] = new TablespaceRunstats(D390StringPool.get(186));
        }
		return naAll;
	}

	public String getFullName()

	{
		return null;
	}

	public Icon getIcon(int objType)

	{
		return null;
	}

	public boolean isLeaf()

	{
		return true;
	}

	public Vector getParentsForObject()
	{
		// Returns an empty Vector when there is no parent.
		Vector result = new Vector();
		Object obj = getParentObj();
		if (obj != null)
		{
			result.addElement(obj);
		}
		return result;
	}

} // class
