/*
 * Holds the editable settings of one subscription set: its name, apply qualifier, servers, source
 * and replica timing, members and SQL statements, all tied to a DPSubSet. The init method fills
 * defaults when the subset's action is 0, or loads the values from the subset's change-set rows
 * and statement rows when it is 1. The start date and time getters fall back to the current date
 * or time when nothing has been loaded or set. processSetDefinitions and processMemberDefinitions
 * pass this object back to the DPSubSet's process methods in a fixed order. createRepSub then
 * creates and activates subscriptions from the current values.
 */
package repl;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ScheduleDate;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class DPSubSetDefinition {
	private String			iSetName;				
	private String			iApplyQual;				
	private String			iTargetServer;			
	private String			iControlServer;			
	private Vector			iSetMemberList;			
	private Vector			iSQLStmtList;			
	private DPSubSet		iSubSet;
	/**
	 * Set to true by init when any change-set row is a replica row, and never set back to false
	 * here.
	 */
	private boolean			iWasReplicaBeforeChange;
	/**
	 * Holds one of the timing constants below. It starts at zero, which equals
	 * TIME_BASED_RELATIVE, until init or a setter runs.
	 */
	private int				iSourceTimingTypeID;	
	private int				iReplicaTimingTypeID;	
	/**
	 * Dates loaded from a last-run timestamp are eight-digit yyyymmdd strings, and times are
	 * hh:mm:ss.
	 */
	private String			iSrcStartDate;			
	private String			iSrcStartTime;			
	private String			iRepStartDate;			
	private String			iRepStartTime;			
	private int				iSrcSleepMinutes;		
	private int				iRepSleepMinutes;		
	private String			iSrcEventName;			
	private String			iRepEventName;			
	private int				iMaxSyncMinutes;		
	
	
	
	/**
	 * Timing type codes. Refresh timing R maps to the relative or continuous form depending on
	 * whether sleep minutes is zero, B maps to the BOTH forms, and E maps to EVENT_BASED. NONE is
	 * the default for a new set, and getRepTimingTypeID reports NO_REPLICA when no subscribed
	 * member is a replica.
	 */
	public static final short TIME_BASED_RELATIVE	= 0;
	public static final short TIME_BASED_CONTINUOUS	= 1;
	public static final short EVENT_BASED			= 2;
	public static final short BOTH_RELATIVE			= 3;
	public static final short BOTH_CONTINUOUS		= 4;
	public static final short NONE					= 5;
	public static final short NO_REPLICA			= 6;
	
	/**
	 * Default sleep interval in minutes, used for both sides of a new set.
	 */
	public static final short DEFAULT_FREQ			= 240;			
	
	
	/**
	 * Clears every object field and then calls the superclass finalizer; any Throwable it throws
	 * is ignored.
	 */
	public void finalize()
	{
		iSetName 			= null;
		iApplyQual 			= null;
		iTargetServer 		= null;
		iControlServer 		= null;
		iSetMemberList		= null;
		iSQLStmtList		= null;
		iSubSet				= null;
		iSrcStartDate		= null;
		iSrcStartTime		= null;
		iRepStartDate		= null;
		iRepStartTime		= null;
		iSrcEventName		= null;
		iRepEventName		= null;
		
		try
		{
			super.finalize();
		}
		catch ( Throwable e )
		{
		}
		
	}
	
	
	
	/**
	 * The member list starts empty, but the SQL statement list stays null until init finds a
	 * source statement or setSQLStmtList is called.
	 */
	public DPSubSetDefinition(DPSubSet subset)
	{
		iSubSet				= subset;
		iSetMemberList		= new Vector();
	}
	
	
	
	/**
	 * Requires iSubSet to be set. Any action other than 0 or 1 leaves all fields untouched.
	 */
	public void init()
	{
		
		// action 0: a new subscription set, start with defaults
		if (iSubSet.getAction() == 0 )
		{
			this.setSrcTimingTypeID(NONE);
			this.setRepTimingTypeID(NONE);
			this.setSrcSleepMinutes(DEFAULT_FREQ);
			this.setRepSleepMinutes(DEFAULT_FREQ);
			return;
		}
		
		
		// action 1: an existing set is changed, load its current settings
		if (iSubSet.getAction() == 1)
		{
			
			DPSubSetRow	 subSetRow = null;
			Enumeration	 ssEnum   = iSubSet.getChangeSets().getRows().elements();
	
			// Each row overwrites the fields it touches, so when several rows belong to the same
			// side the last one wins. iMaxSyncMinutes is taken from the last row of any kind.
			while ( ssEnum.hasMoreElements() )
			{
				subSetRow = (DPSubSetRow)ssEnum.nextElement();
				
				iMaxSyncMinutes = subSetRow.getMaxSynchMinutes();
				
				Timestamp lastRunTS     = subSetRow.getLastRun();
				String	  refreshTiming	= subSetRow.getRefreshTiming();
				int		  sleepMinutes  = subSetRow.getSleepMinutes();
				
				if (!subSetRow.isLastRunNull())
				{
					// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f. Joining characters 0-4, 5-7
					// and 8-10 drops the dashes to give yyyymmdd, and characters 11-19 give
					// hh:mm:ss without the fraction.
					String lastRun = lastRunTS.toString();
					iRepStartDate = new StringBuffer(lastRun.substring(0,4)).append(lastRun.substring(5,7)).append(lastRun.substring(8,10)).toString();
					iRepStartTime = lastRun.substring(11,19);
				}
				
				// The replica start fields are set from any row with a last run. A non-replica row
				// copies whatever they hold at that point, which may be null, so the getters then
				// fall back to the current date and time.
				if (!subSetRow.isReplica())
				{
					
					iSetName   		= subSetRow.getSetName();
					iTargetServer   = subSetRow.getTargetAlias();
					iApplyQual		= subSetRow.getApplyQual();
					iSrcStartDate	= iRepStartDate;
					iSrcStartTime	= iRepStartTime;
					iSrcSleepMinutes= sleepMinutes;
	  
					// A refresh timing other than R, B or E leaves the timing type unchanged. A
					// null refresh timing would throw a NullPointerException.
					if (refreshTiming.equals("R"))
					{
						// For example, R with sleep 0 gives TIME_BASED_CONTINUOUS (1), and R with
						// sleep 30 gives TIME_BASED_RELATIVE (0).
						if (sleepMinutes == 0)
							iSourceTimingTypeID = TIME_BASED_CONTINUOUS;
						else
							iSourceTimingTypeID = TIME_BASED_RELATIVE;
					}
					else if (refreshTiming.equals("B"))
					{
						if (sleepMinutes == 0)
							iSourceTimingTypeID = BOTH_CONTINUOUS;
						else
							iSourceTimingTypeID = BOTH_RELATIVE;
					}
					else if (refreshTiming.equals("E"))
					{
						iSourceTimingTypeID = EVENT_BASED;
					}
					iSrcEventName = subSetRow.getEventName();
				}
				else
				{
					iWasReplicaBeforeChange = true;
					iRepSleepMinutes = sleepMinutes;
		
					if (refreshTiming.equals("R"))
					{
						if (sleepMinutes == 0)
							iReplicaTimingTypeID = TIME_BASED_CONTINUOUS;
						else
							iReplicaTimingTypeID = TIME_BASED_RELATIVE;
					}
					else if (refreshTiming.equals("B"))
					{
						if (sleepMinutes == 0)
							iReplicaTimingTypeID = BOTH_CONTINUOUS;
						else
							iReplicaTimingTypeID = BOTH_RELATIVE;
					}
					else if (refreshTiming.equals("E"))
					{
						iReplicaTimingTypeID = EVENT_BASED;
					}
					iRepEventName = subSetRow.getEventName();		
					
				}
			}
			
			
			// The control server alias is read once, after all set rows, from the subset's control
			// database.
			iControlServer = iSubSet.getControlDatabase().getAlias();
			
			
			
			
			DPSubStmtRow	subSQLRow	= null;
			Enumeration		subSQLEnum   = iSubSet.getChangeStatements().getRows().elements();
			
			
			
			
			while ( subSQLEnum.hasMoreElements() )
			{
				subSQLRow = (DPSubStmtRow)subSQLEnum.nextElement();
				// Only non-replica statement rows are wrapped in DPSubSQL; replica statement rows
				// are skipped.
				if (!subSQLRow.isReplica())
				{
					DPSubSQL newSubSQL = new DPSubSQL(subSQLRow);
					
					
					
					
					// The list is created lazily, so it stays null when there is no source
					// statement.
					if (iSQLStmtList == null)
					{
						iSQLStmtList = new Vector();
						iSQLStmtList.addElement(newSubSQL);
					}
					else
					{	
						iSQLStmtList.addElement(newSubSQL);
					}
				}
			}
		}
	}
	
	
	
	public DPSubSet getSubSet()
	{
		return iSubSet;
	}
	
	
	/**
	 * Returns the live vector, so changes made by callers affect containsReplica and the later
	 * processing.
	 */
	public Vector getMemberList()
	{
		return iSetMemberList;
	}
	
	

	public Vector getSQLStmtList()
	{
		return iSQLStmtList;
	}
	
	public void setSQLStmtList(Vector aSQLList)
	{
		iSQLStmtList = aSQLList;
	}

	
	
	public String getSetName()
	{
		return iSetName;
	}
	
	public void setSetName(String aSetName)
	{
		iSetName = aSetName;
	}
	
	
	
	public String getApplyQual()
	{
		return iApplyQual;
	}
	
	public void setApplyQual(String aApplyQual)
	{
		iApplyQual = aApplyQual;
	}
	
	
	
	public String getTargetServer()
	{
		return iTargetServer;
	}
	
	public void setTargetServer(String aTargetServer)
	{
		iTargetServer = aTargetServer;
	}
	
	
	
	public String getControlServer()
	{
		return iControlServer;
	}
	
	public void setControlServer(String aServer)
	{
		iControlServer = aServer;
	}
	
	
	
	/**
	 * Falls back to today's date, formatted by ScheduleDate from DB2StringPoolFactory's calendar.
	 * The fallback is not stored, so each call may return a new value.
	 */
	public String getSrcStartDate()
	{
		if ( iSrcStartDate != null )
			return iSrcStartDate;
		else
			return ScheduleDate.formatDateForScheduling(DB2StringPoolFactory.getCalendar());
	}
	
	public void setSrcStartDate(String aDate)
	{
		iSrcStartDate = aDate;
	}
	
	
	
	public String getRepStartDate()
	{
		if ( iRepStartDate != null )
			return iRepStartDate;
		else
			return ScheduleDate.formatDateForScheduling(DB2StringPoolFactory.getCalendar());
	}
	
	public void setRepStartDate(String aDate)
	{
		iRepStartDate = aDate;
	}
	
	
	
	/**
	 * Builds hh:mm:ss from the current local time and pads single digits, so 9:05:07 becomes
	 * "09:05:07". The result is not stored.
	 */
	public String getSrcStartTime()
	{
		if ( iSrcStartTime != null )
			return iSrcStartTime;
		
		Date rightNow = new Date();

		String hour 	= Integer.toString(rightNow.getHours());	  			
		String minute 	= Integer.toString(rightNow.getMinutes());
		String second   = Integer.toString(rightNow.getSeconds());
	                                
        
		if (hour.length() == 1 ) hour = new StringBuffer("0").append(hour).toString();
		if (minute.length() == 1 ) minute = new StringBuffer("0").append(minute).toString();
		if (second.length() == 1 ) second = new StringBuffer("0").append(second).toString();
        
		return new StringBuffer(hour).append(":").append(minute).append(":").append(second).toString();
	}
	
	public void setSrcStartTime(String aTime)
	{
		iSrcStartTime = aTime;
	}
	
	
	
	/**
	 * Uses the same current-time fallback as getSrcStartTime.
	 */
	public String getRepStartTime()
	{
		if ( iRepStartTime != null )
			return iRepStartTime;
		
		Date rightNow = new Date();

		String hour 	= Integer.toString(rightNow.getHours());	  			
		String minute 	= Integer.toString(rightNow.getMinutes());
		String second   = Integer.toString(rightNow.getSeconds());
                                
        
		if (hour.length() == 1 ) hour = new StringBuffer("0").append(hour).toString();
		if (minute.length() == 1 ) minute = new StringBuffer("0").append(minute).toString();
		if (second.length() == 1 ) second = new StringBuffer("0").append(second).toString();
        
		return new StringBuffer(hour).append(":").append(minute).append(":").append(second).toString();
	}
	
	public void setRepStartTime(String aTime)
	{
		iRepStartTime = aTime;
	}
	
	
	
	public int getSrcTimingTypeID()
	{
		return iSourceTimingTypeID;
	}
	
	public void setSrcTimingTypeID(int aTypeID)
	{
		iSourceTimingTypeID = aTypeID;
	}
	
	
	
	/**
	 * Returns the stored type only while a subscribed member targets type 8; otherwise it returns
	 * NO_REPLICA whatever was stored.
	 */
	public int getRepTimingTypeID()
	{
		if (containsReplica())
			return iReplicaTimingTypeID;
		else
			return NO_REPLICA;
	}
	
	public void setRepTimingTypeID(int aTypeID)
	{
		iReplicaTimingTypeID = aTypeID;
	}
	
	
	public int getSrcSleepMinutes()
	{
		return iSrcSleepMinutes;
	}
	
	public void setSrcSleepMinutes(int aMinutes)
	{
		iSrcSleepMinutes = aMinutes;
	}
	
	
	
	public int getRepSleepMinutes()
	{
		return iRepSleepMinutes;
	}
	
	public void setRepSleepMinutes(int aMinutes)
	{
		iRepSleepMinutes = aMinutes;
	}
	
	
	
	public String getSrcEventName()
	{
		return iSrcEventName;
	}
	
	public void setSrcEventName(String aName)
	{
		iSrcEventName = aName;
	}
	
	

	public String getRepEventName()
	{
		return iRepEventName;
	}
	
	public void setRepEventName(String aName)
	{
		iRepEventName = aName;
	}
	

	
	public int getMaxSyncMinutes()
	{
		return iMaxSyncMinutes;
	}
	
	public void setMaxSyncMinutes(int aMaxSync)
	{
		iMaxSyncMinutes = aMaxSync;
	}
	
	
	
	public void addMember(DPSubMember aMember)
	{
		iSetMemberList.addElement(aMember);
	}
	
	
	
	// true if any subscribed member has target type 8 (replica)
	public boolean containsReplica()
	{
		// Unsubscribed members are ignored, and old and new members get the same check. A member
		// with no definition does not count, and an empty list gives false.
		for (int memCnt=0; memCnt<iSetMemberList.size(); memCnt++)
		{
			DPSubMember	member = (DPSubMember)iSetMemberList.elementAt(memCnt);
			
			if (member.getSubscribe())
			{
				if (member.isOldMember())
				{
					if ( (member.getMemberDef() != null) &&
						 (member.getMemberDef().getTargetTypeID() == 8) )
						return true;
				}
				else
				{
					if ( (member.getMemberDef() != null) &&
						 (member.getMemberDef().getTargetTypeID() == 8) )
						return true;
				}
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Passes this definition to DPSubSet, set rows first and then statement rows, so that the
	 * subset can work from these fields.
	 */
	public void processSetDefinitions()
	{
		iSubSet.processSetRows(this);
		iSubSet.processStmtRows(this);
	}
	
	
	
	/**
	 * Runs the five member-level steps in this order, and each one receives this definition.
	 */
	public void processMemberDefinitions()
	{
		iSubSet.processMemberRows(this);
		iSubSet.processPrunCntlRows(this);
		iSubSet.processTargetRegRows(this);
		iSubSet.processColumnRows(this);
		iSubSet.processTargetTables(this);
	}
	
	
	
	/**
	 * Each subscription is marked active before create() is called.
	 */
	public void createRepSub()
	{
		// action 2: one subscription per set name in the list
		if (iSubSet.getAction() == 2)
		{
			// The loop count comes from getRepSubList, but set names are read from getSetNameList
			// at the same index, so that array must be at least as long. Every subscription shares
			// this definition's apply qualifier and control and target servers.
			for (int i = 0; i < iSubSet.getRepSubList().length; i++)
			{
				ReplicationSubscription repSub =
					new ReplicationSubscription(iSubSet.getSourceDatabase(),
												iSubSet.getSetNameList()[i],
												this.getApplyQual(),
												this.getControlServer(),
												this.getTargetServer());
				repSub.setActiveState(true);
				repSub.create();
			}
		}
		else
		{
			// For any action other than 2, a single subscription is created using this
			// definition's own set name.
			ReplicationSubscription repSub =   
				new ReplicationSubscription(iSubSet.getSourceDatabase(),
									  		this.getSetName(),
									  		this.getApplyQual(),
									  		this.getControlServer(),
									  		this.getTargetServer());
			repSub.setActiveState(true);
			repSub.create();
		}
	}
}
