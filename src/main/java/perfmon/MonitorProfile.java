package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

import navigator.NavTrace;

//++
// This class defines a Monitor Profile.
//--
public class MonitorProfile extends Observable implements JDBC_CC_ExtensionsI, PerfMonConstants,  Cloneable
{
	static int [] SS_Intervals = { 10, 30, 60, 900, 1800, 3600, 7200, 14400 };

	// List of PVGroups that contain performance variables required to 
	// calculate the value of the given event. Note, all the PVs in the specified
	// PVGroup may not be required to calculate the value the the event type.
	//
	static int [] groupIdList01 = {3, 4, 5, 6, 7};
	static int [] groupIdList02 = {9};
	static int [] groupIdList03 = {8};
	static int [] groupIdList04 = {};
	static int [] groupIdList05 = {10, 11, 12, 13, 14, 15};
	static int [] groupIdList06 = {};
	static int [] groupIdList07 = {};
	static int [] groupIdList08 = {};
	static int [] groupIdList09 = {};
	static int [] groupIdList10 = {};
	static int [] groupIdList11 = {};
	static int [] groupIdList12 = {};
	static int [] groupIdList13 = {};

	private String 			profilename;
	private String 			creator;    // user id of the creator
	private MonServ 		monserv;
	private int 			lockType;   // 0 = read
	private int 			lockCount = 1; // current lock count
	private boolean 		isNew = true;  // true if the profile has not yet been saved to the server
	private ProfileIdentifier 	profileIdentifier;
	private MonitorProfileDetails   monitorprofiledetails; // contains list of PVDescs and Alerting actions
	private PVGroup [] 		pvgroup_list;   // list of 16 PVGroups
	private boolean 		traceInfoFlag = true;
	private boolean         reloadProfile = true;

	int readRc;
	int writeRc;
	int updateRc;
	int lockRc;
	int releaseRc;

	//++
	// Constructor
	//--
	public MonitorProfile(ProfileIdentifier pi, String profileName, String creatorId)
	{
		CommonTrace t = new NavTrace(this, "MonitorProfile - " + profileName);

		profileIdentifier = pi;
		monitorprofiledetails = new MonitorProfileDetails(this);
		pvgroup_list = new  PVGroup[16];

		for(int i=0; i< 16; i++ )
			pvgroup_list[i] = new PVGroup(i); // object containing an array of  pv_ids(integers)

		profilename = profileName;
		creator = creatorId;
		t.x();
	}

	//++
	// This method gets the ProfileIdentifier object which is a reference to the MonitorController that
	// created this MonitorProfile
	//--
	public ProfileIdentifier getProfileIdentifier()
	{
		return profileIdentifier;
	}

	/**
	 * This method returns the value of the attribute that tells whether this profile is new or not.
	 * It is sent with the write request.
	 */
	public boolean isNew()
	{
		return isNew;
	}

	public void setIsNew(boolean isNew)
	{
		this.isNew = isNew;
	}

	public void setReloadProfile(boolean reloadProfile)
	{
		this.reloadProfile = reloadProfile;
	}

	public void setProfileIdentifier(ProfileIdentifier pi)
	{
		profileIdentifier = pi;
	}

	public void setMonserv(MonServ monserv)
	{
		this.monserv = monserv;
	}

	public MonServ getMonserv()
	{
		return monserv;
	}

	public String getName()
	{
		return profilename;
	}

	public void setName(String name)
	{
		profilename = name;
		if (profileIdentifier != null)
			profileIdentifier.setProfileName(name);
	}

	public void setDescription(String comment)
	{
		if (profileIdentifier != null)
			profileIdentifier.setComment(comment);
	}

	public String getDescription()
	{
		String comment = null;
		if (profileIdentifier != null)
			comment= profileIdentifier.getDescription();
		return comment;
	}

	public void setCreator(String creator)
	{
		this.creator = creator;
	}

	public void setTraceInfoFlag(boolean traceInfoFlag)
	{
		this.traceInfoFlag = traceInfoFlag;
	}

	public boolean getTraceInfoFlag()
	{
		return traceInfoFlag;
	}

	public void setLockCount(int lockCount)
	{
		this.lockCount = lockCount;
	}

	public void setLockType(int lockType)
	{
		this.lockType = lockType;
	}

	public int getLockType()
	{
		return lockType;
	}

	public MonitorProfileDetails getDetails()
	{
		return monitorprofiledetails;
	}

	public void setDetails(MonitorProfileDetails details)
	{
		monitorprofiledetails =  details;
	}

	public void setPVGroupList(PVGroup [] pvgroup_list)
	{
		this.pvgroup_list = pvgroup_list;
	}

	// Get the number of PVDescs included in this MonitorProfile
	public int getPVcount()
	{
		return monitorprofiledetails.getPVcount();
	}

	// Get the number of EventDescs included in this MonitorProfile
	public int getEventCount()
	{
		return monitorprofiledetails.getNumOfEvents();
	}

	public boolean collectSS()
	{
		return monitorprofiledetails.collectSS();
	}

	public boolean collectEvents()
	{
		return monitorprofiledetails.collectEvents();
	}

	public void addPVDesc(PVDesc pvdesc)
	{
		if (pvdesc.getGettingSSdata() == false)
		{
			monitorprofiledetails.addPVDesc(pvdesc);
			pvgroup_list[pvdesc.getPVgroup()].addPVgettingSSdata();
		}
	}

	public void removePVDesc(PVDesc pvdesc)
	{
		if (pvdesc.getGettingSSdata())
		{
			monitorprofiledetails.removePVDesc(pvdesc);
			pvgroup_list[pvdesc.getPVgroup()].removePVgettingSSdata();
		}
	}

	public PVDesc getPVDesc(int pv_id)
	{
		return monitorprofiledetails.getPVDesc(pv_id);
	}

	public void addPVGroup(PVGroup pvgroup)
	{
		// get array of PVDescs from the group
		PVDesc [] pvlist = getPVsInGroup(pvgroup);
		for(int i=0; i < pvlist.length; i++)
			addPVDesc(pvlist[i]);
	}

	public void removePVGroup(PVGroup pvgroup)
	{
		PVDesc [] pvlist = getPVsInGroup(pvgroup);
		for(int i=0; i < pvlist.length; i++)
			removePVDesc(pvlist[i]);
	}

	public Vector getListOfPVs()
	{
		Vector v = new Vector();
		Enumeration en = monitorprofiledetails.elements();
		while (en.hasMoreElements())
		{
			PVDesc pvdesc = (PVDesc)en.nextElement();
			if (pvdesc.getGettingSSdata())
				v.addElement(pvdesc);
		}
		return v;
	}

	public PVGroup [] getListOfPVGroups()
	{
		return pvgroup_list;
	}

	//++
	//     This method returns an array of PVDesc objects contained within
	//     the specified PVGroup object
	//--
	public PVDesc [] getPVsInGroup(PVGroup pvgroup)
	{
		int [] pvlist = pvgroup_list[pvgroup.getGroupid()].getPVidsInGroup();  // an array of  pv_ids(integers)

		PVDesc [] pvdescs = new PVDesc[pvlist.length];

		for (int i=0; i< pvlist.length; i++)
		{
			pvdescs[i] = monitorprofiledetails.getPVDesc(pvlist[i]);
		}

		return pvdescs;
	}

	//++
	//     This method returns an array of PVGroup objects containing performance
	//     variables required to calculate the values for the the specified event type.
	//--
	public PVGroup [] getGroupsForEvent(int event_id)
	{
		PVGroup pvg[];
		int [] groupIdList = null;

		switch (event_id)
		{
		case 01:
			groupIdList = groupIdList01;
			break;
		case 02:
			groupIdList = groupIdList02;
			break;
		case 03:
			groupIdList = groupIdList03;
			break;
		case 04:
			groupIdList = groupIdList04;
			break;
		case 05:
			groupIdList = groupIdList05;
			break;
		case 06:
			groupIdList = groupIdList06;
			break;
		case 07:
			groupIdList = groupIdList07;
			break;
		case 8:
			groupIdList = groupIdList08;
			break;
		case 9:
			groupIdList = groupIdList09;
			break;
		case 10:
			groupIdList = groupIdList10;
			break;
		case 11:
			groupIdList = groupIdList11;
			break;
		case 12:
			groupIdList = groupIdList12;
			break;
		case 13:
			groupIdList = groupIdList13;
			break;
		}
		pvg = new PVGroup[groupIdList.length];
		for (int i= 0; i< groupIdList.length; i++)
		{
			pvg[i] = pvgroup_list[groupIdList[i]];
		}
		return pvg;
	}

	public Enumeration getListOfEvents()
	{
		return monitorprofiledetails.getListOfEvents();
	}

	public void addEventDesc(EventDesc eventdesc)
	{
		monitorprofiledetails.setEventDesc(eventdesc.getEventId(), eventdesc);
	}

	public void removeEventDesc(EventDesc eventdesc)
	{
		monitorprofiledetails.setEventDesc(eventdesc.getEventId(), null);
	}

	public EventDesc getEventDesc(int event_id)
	{
		return monitorprofiledetails.getEventDesc(event_id);
	}

	public static int getDefaultSSInterval()
	{
		return 30; // 30 seconds
	}

	public static int [] getListOfSSIntervals()
	{
		return SS_Intervals; // 10, 30, 60, 15min, 30min, 1hr, 2hr, 4hr
	}

	public static String getSSIntervalName(int interval)
	{
		String intervalName;
		switch (interval)
		{
		case 10:
			intervalName = MonStringPool.get(597);
			break;
		case 30:
			intervalName = MonStringPool.get(598);
			break;
		case 60:
			intervalName = MonStringPool.get(599);
			break;
		case 900:
			intervalName = MonStringPool.get(600);
			break;
		case 1800:
			intervalName = MonStringPool.get(601);
			break;
		case 3600:
			intervalName =  MonStringPool.get(602);
			break;
		case 7200:
			intervalName = MonStringPool.get(603);
			break;
		case 14400:
			intervalName = MonStringPool.get(604);
			break;
		default:
			intervalName = MonStringPool.get(597);
			break;
		} 
		return intervalName;
	}

	public void setSnapShotInterval(int interval)
	{
		monitorprofiledetails.setSnapShotInterval(interval);
	}

	public int getSnapShotInterval()
	{
		return monitorprofiledetails.getSnapShotInterval();
	}

	//++
	//   This method gets called when a new profile is created and the user wants to create
	//   a profile with one of the default profiles.
	//--
	public void setDefaultMonitorProfile()
	{
		CommonTrace t = new NavTrace(this, "setDefaultMonitorProfile");

		// Create a PVDesc for every performance variable.
		for(int i=0; i< 212; i++)
			monitorprofiledetails.putPVDesc(new PVDesc(i));

		String pvList = "";

		String evList = "";

		String temp13   = new String("");

		for(int i=0; i< 212; i++)
			temp13 = temp13.concat(String.valueOf(i) + ' ');

		String allPVs = "0 ";

		if (profilename.equals("All_performance_variables"))
		{
			pvList = temp13 ;
			evList = allPVs ;
		}
		else if (profilename.equals("Capacity"))
		{
			pvList = "14 15 17 18 19 74 75 ";
			evList = allPVs;
		}
		else if (profilename.equals("Long_running_query"))
		{
			pvList = "5 6 33 34 35 51 52 53 55 56 57 122 123 138 139 142 143 144 145 146 147 148 ";
			evList = allPVs;
		}
		else if (profilename.equals("Global_memory"))
		{
			pvList = "5 6 36 37 39 40 56 62 79 117 128 149 ";
			evList = allPVs;
		}
		else if (profilename.equals("Disk_performance"))
		{
			pvList = "86 162 168 169 147 150 ";
			evList = allPVs;
		}
		else if (profilename.equals("Sort"))
		{
			pvList = "5 6 7 10 11 12 76 77 78 79 80 " ;
			evList = allPVs;
		}
		else if (profilename.equals("Gateway_connections"))
		{
			pvList = "178 179 180 181 182 183 184 185 193 194 195 196 197 198 199 200 201 202 203 204 205 206 207 ";
			evList = allPVs;
		}
		else if (profilename.equals("Prefetchers"))
		{
			pvList = "149 150 ";
			evList = allPVs;
		}
		else if (profilename.equals("Fast_communications_manager"))
		{
			pvList = "21 22 23 25 27 28 30 31 ";
			evList = allPVs;
		}
		else if (profilename.equals("Deadlocks"))
		{
			pvList = "52 53 54 103 108 144 ";
			evList = allPVs;
		}
		else if (profilename.equals("Bufferpool"))
		{
			pvList = "33 34 35 122 123 146 147 148 ";
			evList = allPVs;
		}
		else if (profilename.equals("Cache"))
		{
			pvList = "48 71 141 ";
			evList = allPVs;
		}
		else if (profilename.equals("Locking"))
		{
			pvList = "47 49 51 52 53 55 56 57 58 59 73 ";
			evList = allPVs;
		}
		else if (profilename.equals("Default_for_instance_level"))
		{
			pvList = "0 2 3 4 5 6 7 8 9 14 16 17 32 178 179 180 181";
			evList = allPVs;

		}
		else if (profilename.equals("Default_for_database_level"))
		{
			pvList = "41 47 50 56 59 60 61 62 64 67 68 73 74 75 77 87 88 89 90 91 92 93 94 95 96 97 98 99 100 101 102 182 183 184 185 187 190 192";
			evList = allPVs;
		}
		else if (profilename.equals("Default_for_table_level"))
		{
			pvList = "175 176 177 ";
			evList = allPVs;
		}
		else if (profilename.equals("Default_for_tablespace_level"))
		{
			pvList = "150 155 156 157 160 161 162 167 168 169 172 173 174 ";
			evList = allPVs;
		}
		else if (profilename.equals("Default_for_connection_level"))
		{
			pvList = "105 109 110 111 113 114 115 116 117 118 119 120 121 122 123 128 141 142 143 144 145 193 194 196 197 198 199";
			evList = allPVs;
		}
		else if (profilename.equals("Default_for_all_levels"))
		{
			pvList = "0 2 3 4 5 6 7 8 9 14 16 17 32 178 179 180 181 " +
					"41 47 50 56 59 60 61 62 64 67 68 73 74 75 77 87 88 89 90 91 92 93 94 95 96 97 98 99 100 101 102 182 183 184 185 187 190 192 " +
					"175 176 177 " +
					"150 155 156 157 160 161 162 167 168 169 172 173 174 " +
					"105 109 110 111 113 114 115 116 117 118 119 120 121 122 123 128 141 142 143 144 145 193 194 196 197 198 199";
			evList = allPVs;
		}

		StringTokenizer pvTokens = new StringTokenizer(pvList);
		while(pvTokens.hasMoreTokens())
		{
			int pv_id = Integer.parseInt(pvTokens.nextToken());
			if (getPVDesc(pv_id) != null)
				addPVDesc(getPVDesc(pv_id));
		}

		StringTokenizer evTokens = new StringTokenizer(evList);
		while(evTokens.hasMoreTokens())
		{
			int ev_id= Integer.parseInt(evTokens.nextToken());
			EventDesc evd = new EventDesc(ev_id);
			addEventDesc(evd);
		}
		t.x();
	}

	//++
	//  This method does the following:
	//  1. Creates a JDBC_CC_ExtensionsDriver on the connection
	//  2. Invokes the specified request.
	//--
	public void driveRemoteRequest(int requestType) throws PerfMonException, SQLException
	{
		CommonTrace t = new NavTrace(this, "driveRemoteRequest");
		Connection conn = null;
		if (requestType == 69)
		{
			if (monserv != null)
				conn = monserv.getMonservAttach();
		}
		else
			conn = profileIdentifier.getMonitorController().getAdminConnection();
		if (conn != null)
		{
			JDBC_CC_ExtensionsDriver jdbc_cc_extobj = new JDBC_CC_ExtensionsDriver(conn) ;
			jdbc_cc_extobj.call(requestType, this);
			t.x();
			return;
		}
		throw new PerfMonException("DBA4090", -201);
	}

	public DB2Message buildRequestMessage(int requestType, DB2Message message, ThreadContext threadcontext)
	{
		CommonTrace t = new NavTrace(this, "buildRequestMessage");

		switch(requestType)
		{
		case 65: // READ_MONITOR_PROFILE // stored procedure
			t.write("Read monitor profile " + profilename);
			message.addParam(profilename);   // IN Profile Name
			break;

		case 66: // WRITE_MONITOR_PROFILE // stored procedure
			t.write("Write monitor profile " + profilename);
			message.addParam(profilename);  // IN Profile Name
			if (isNew) // this was not saved to the server
				message.addParam(1);
			else
				message.addParam(0);
			message.addParam(profileIdentifier.getPIString());
			// The profile is passed as one delimited string
			String del = new String("\u000F");
			String writeProfileString = new String();
			writeProfileString = writeProfileString.concat(String.valueOf(getSnapShotInterval())).concat(del);
			if (monitorprofiledetails.getInvokeActionsOnce() == true)
				// 1
				writeProfileString = writeProfileString.concat("1").concat(del); // invoke actions once
			else
				// 0
				writeProfileString = writeProfileString.concat("0").concat(del); // invoke actions every snapshot interval
			writeProfileString = writeProfileString.concat(String.valueOf(monitorprofiledetails.getPVListSize())).concat(del);
			for(int i=0; i < monitorprofiledetails.getPVListSize(); i++)
			{
				PVDesc pvdesc = monitorprofiledetails.getPVDesc(i);
				writeProfileString = writeProfileString.concat(String.valueOf(pvdesc.getPVid())).concat(del);
				if (pvdesc.getGettingSSdata())
					// 1
					writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
				else
					// 0
					writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
				writeProfileString = writeProfileString.concat(String.valueOf(pvdesc.getFrequencyOfAction())).concat(del);
				if (pvdesc.getGraphFlag())
					// 1
					writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
				else
					writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
				if (pvdesc.isCustomSettings())
				{
					// 1
					writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
					writeProfileString = writeProfileString.concat(String.valueOf(pvdesc.getColor().getRGB())).concat(del); // int
					writeProfileString = writeProfileString.concat(String.valueOf(-1)).concat(del); // int
					writeProfileString = writeProfileString.concat(String.valueOf(-1)).concat(del); // int
				}
				else
				{
					// 0
					writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
				}
				if (pvdesc.getListOfPMActions() != null)
				{
					// 1
					writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
					for(int j=0; j < 4; j++)
					{
						PMAction pm_action = pvdesc.getPMAction(j);
						if (pm_action == null)
							// 0
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
						else
						{
							// 1 
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
							if (pm_action.getEnableFlag())
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							writeProfileString = writeProfileString.concat(String.valueOf(pm_action.getThresholdValue().floatValue())).concat(del); // float
							writeProfileString = writeProfileString.concat(String.valueOf(pm_action.getCondition())).concat(del); // int
							if (pm_action.getCondition() == 2)
								writeProfileString = writeProfileString.concat(String.valueOf(pm_action.getConditionValue())).concat(del);  //int
							if (pm_action.getAddToAlertCenterFlag())
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getPopUpAlertCenterFlag())
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getBeepFlag())
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getEMailFlag())
							{
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
								writeProfileString = writeProfileString.concat(pm_action.getEMailAddress()).concat(del); // if email is true // String emailid
							}
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getPagerFlag())
							{
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
								writeProfileString = writeProfileString.concat(pm_action.getPagerNumber()).concat(del); // if pager is true // String phoneno
							}
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getScriptFlag())
							{
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
								writeProfileString = writeProfileString.concat(pm_action.getScriptName()).concat(del); // if script is true // String scriptname
							}
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getDBAMessageFlag())   // dbaMessage is true 0 or 1
							{
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
								writeProfileString = writeProfileString.concat(pm_action.getDBAMessageText()).concat(del);  // if dbaMessage is true // String message
							}
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getUserMessageFlag())  // userMessage is true 0 or 1
							{
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
								writeProfileString = writeProfileString.concat(pm_action.getUserMessageText()).concat(del);  // if userMessage is true // String message
							}
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getSNMPAlertFlag())
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
							if (pm_action.getMonitorFlag())
							{
								// 1 
								writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
								writeProfileString = writeProfileString.concat(pm_action.getMonitorName()).concat(del);
							}
							else
								// 0 
								writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
						}
					}
				}
				else
					// 0 
					writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
			}
			// ------------------------------------
			// Get Event Actions
			// ------------------------------------     
			// add the number of event actions
			// int - number of event actions
			writeProfileString = writeProfileString.concat(String.valueOf(monitorprofiledetails.getNumOfEvents())).concat(del);
			if (monitorprofiledetails.getNumOfEvents() != 0)
			{
				Enumeration e = monitorprofiledetails.getListOfEvents();
				while (e.hasMoreElements())
				{
					EventDesc eventdesc = (EventDesc)e.nextElement();
					// EVENT_ID^LONG_SHORT_ALERT^GRAPH_FLAG^CUSTOM_SETTINGS
					writeProfileString = writeProfileString.concat(String.valueOf(eventdesc.getEventId())).concat(del);
					writeProfileString = writeProfileString.concat(String.valueOf(eventdesc.getFrequencyOfAction())).concat(del);
					if (eventdesc.getGraphFlag())
						writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
					else
						writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
					if (eventdesc.isCustomSettings())
					{
						// 1
						writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
						writeProfileString = writeProfileString.concat(String.valueOf(eventdesc.getColor().getRGB())).concat(del);
						writeProfileString = writeProfileString.concat(String.valueOf(eventdesc.getShape())).concat(del);
					}
					else 
					{
						// 0
						writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
					}
					// PM_ACTION^PM_ACTION_EXISTS
					PMAction pm_action = eventdesc.getPMAction();
					if (pm_action == null)
						writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del); // event desc pmaction no
					else
					{
						writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del); // event desc pmaction yes
						if (pm_action.getEnableFlag())
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
						writeProfileString = writeProfileString.concat(String.valueOf(pm_action.getConditionValue())).concat(del);

						if (pm_action.getAddToAlertCenterFlag())
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
						if (pm_action.getPopUpAlertCenterFlag())
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
						if (pm_action.getBeepFlag())
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
						if (pm_action.getEMailFlag())
						{
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del); // email_yes
							writeProfileString = writeProfileString.concat(pm_action.getEMailAddress()).concat(del); // if email is true // String emailid

						}
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del); // email_no
						if (pm_action.getPagerFlag())
						{
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del); // pager_yes
							writeProfileString = writeProfileString.concat(pm_action.getPagerNumber()).concat(del); // if pager is true // String phoneno

						}
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del); // pager_no
						if (pm_action.getScriptFlag())
						{
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del); // script_yes
							writeProfileString = writeProfileString.concat(pm_action.getScriptName()).concat(del); // if run script is true // String scriptname

						}
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del); // script_no
						if (pm_action.getDBAMessageFlag())
						{
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del); // dbaMessage_yes
							writeProfileString = writeProfileString.concat(pm_action.getDBAMessageText()).concat(del); // if dbaMessage is true // String message

						}
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del); // dbaMessage_no
						if (pm_action.getUserMessageFlag())
						{
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del); // user_message_yes
							writeProfileString = writeProfileString.concat(pm_action.getUserMessageText()).concat(del); // if userMessage is true // String message

						}
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del); // userMessage_no
						if (pm_action.getSNMPAlertFlag())
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
						if (pm_action.getMonitorFlag())
						{
							writeProfileString = writeProfileString.concat(String.valueOf(1)).concat(del);
							writeProfileString = writeProfileString.concat(pm_action.getMonitorName()).concat(del);
						}
						else
							writeProfileString = writeProfileString.concat(String.valueOf(0)).concat(del);
					}
				}
			}
			message.addParam(writeProfileString);
			break;

		case 69: // UPDATE_PV_DESC // stored procedure

			t.write("Update PV Description in profile " + profilename);

			// IN Connection Token
			message.addParam(monserv.getConnectionToken());
			// IN -- snapshot interval
			message.addParam(String.valueOf(getSnapShotInterval()));
			// IN INTEGER -- value of the INVOKE_ACTIONS_ONCE
			if (monitorprofiledetails.getInvokeActionsOnce())
				message.addParam(1); // true
			else
				message.addParam(0); // false			

			if(!monitorprofiledetails.getSinglePVChanged())
			{
				// IN -- "Y": not a single PV change
				message.addParam("Y");
				// IN OBJECT -- profile array
				message.addParam(monitorprofiledetails.getProfileArray());
			}
			else
			{
				// IN -- "N": single PV change
				message.addParam("N");

				// IN OBJECT -- profile array and qualifier object
				message.addParam(monitorprofiledetails.getProfileArray());
				message.addParam(monitorprofiledetails.getQualObj());
			}

			// cache the snapshot interval in the MonServ
			monserv.getSSandAlerts();
			monserv.getGetSnapShot().setSnapShotInterval(getSnapShotInterval());

			// IN -- number of PVDescs changed
			message.addParam(monitorprofiledetails.getNumOfPVsChanged());
			break;

		default:
			break;
		}
		t.x();
		return message;
	}	

	//++
	//   This is the reply received from server. The MonitorController API was sent from
	//   the Monitor object using driveRemoteRequest() method. The appropriate fields are set according to the
	//   requestedType.
	//--
	public void unloadReplyMessage(int requestType, DB2Message message, ThreadContext threadcontext)
	{
		CommonTrace t = new NavTrace(this, "unloadReplyMessage");
		switch(requestType)
		{
		case 65: // Read MonitorProfile
			readRc = message.nextInt();
			if ( (readRc == 0) && reloadProfile)
			{
				if (!creator.equals(profileIdentifier.getMonitorController().getPMObject().getHostUserid()))
					lockType = 0; // read
				String text = message.nextAsciiStr();
				StringTokenizer tokens = new StringTokenizer(text, "\u000F");
				monitorprofiledetails = new MonitorProfileDetails(this);
				for(int i=0; i< 16; i++)
					pvgroup_list[i].resetPVsGettingSSdata();
				int interval = Integer.parseInt(tokens.nextToken());
				setSnapShotInterval(interval);
				String invoke = tokens.nextToken();

				if (invoke.equals("1"))
					monitorprofiledetails.setInvokeActionsOnce(true);
				else
					monitorprofiledetails.setInvokeActionsOnce(false);
				int number_of_PVs = Integer.parseInt(tokens.nextToken());
				for(int i=0; i<number_of_PVs; i++)
				{
					int pv_id = Integer.parseInt(tokens.nextToken());
					PVDesc pvdesc = new PVDesc(pv_id);
					monitorprofiledetails.putPVDesc(pvdesc);
					String ssdata = tokens.nextToken();
					if (ssdata.equals("1"))
						addPVDesc(pvdesc);
					int frequency = Integer.parseInt(tokens.nextToken());
					pvdesc.setFrequencyOfAction(frequency);
					String graph = tokens.nextToken();
					if (graph.equals("1"))
						pvdesc.setGraphFlag(true);
					else
						pvdesc.setGraphFlag(false);
					String custom = tokens.nextToken();
					if (custom.equals("1"))
					{
						PVGraphSettings pvgraphsettings = new PVGraphSettings(new Color(Integer.parseInt(tokens.nextToken())));
						tokens.nextToken(); // int
						tokens.nextToken(); // int
						pvdesc.setGraphSettings(pvgraphsettings);
					}
					String pmaction = tokens.nextToken();
					if (pmaction.equals("1"))
					{
						for(int j=0; j< 4; j++)
						{
							pmaction = tokens.nextToken();
							if (pmaction.equals("1")) // PM_ACTION_EXISTS
							{
								PMAction pm_action = new PMAction(j);
								String enableFlag = tokens.nextToken();
								if (enableFlag.equals("1"))
									pm_action.setEnableFlag(true);
								else
									pm_action.setEnableFlag(false);
								try {
									pm_action.setThresholdValue( Float.valueOf(tokens.nextToken()) ); // float
								}   // the value could not be parsed
								catch (Exception nfe) {
									lockType = -50;  // marks a parse error
								}
								int condition = Integer.parseInt(tokens.nextToken());
								pm_action.setCondition(condition);
								if (condition == 2)
									pm_action.setConditionValue( Integer.parseInt(tokens.nextToken()));
								else
									pm_action.setConditionValue(1);
								String addToAlertCenterFlag = tokens.nextToken();
								if (addToAlertCenterFlag.equals("1"))
									pm_action.setAddToAlertCenterFlag(true);
								else
									pm_action.setAddToAlertCenterFlag(false);
								String popUpAlertCenterFlag = tokens.nextToken();
								if (popUpAlertCenterFlag.equals("1"))
									pm_action.setPopUpAlertCenterFlag(true);
								else
									pm_action.setPopUpAlertCenterFlag(false);
								String beepFlag = tokens.nextToken();
								if (beepFlag.equals("1"))
									pm_action.setBeepFlag(true);
								else
									pm_action.setBeepFlag(false);
								String eMailFlag= tokens.nextToken();
								if (eMailFlag.equals("1"))
								{
									pm_action.setEMailFlag(true);
									pm_action.setEMailAddress(tokens.nextToken());
								}
								else
									pm_action.setEMailFlag(false);
								String pagerFlag = tokens.nextToken();
								if (pagerFlag.equals("1"))
								{
									pm_action.setPagerFlag(true);
									pm_action.setPagerNumber(tokens.nextToken());
								}
								else
									pm_action.setPagerFlag(false);
								String scriptFlag = tokens.nextToken();
								if (scriptFlag.equals("1"))
								{
									pm_action.setScriptFlag(true);
									pm_action.setScriptName(tokens.nextToken());
								}
								else
									pm_action.setScriptFlag(false);
								String dbaMessageFlag = tokens.nextToken();
								if (dbaMessageFlag.equals("1"))
								{
									pm_action.setDBAMessageFlag(true);
									pm_action.setDBAMessageText(tokens.nextToken());
								}
								else
									pm_action.setDBAMessageFlag(false);
								String userMessageFlag = tokens.nextToken();
								if (userMessageFlag.equals("1"))
								{
									pm_action.setUserMessageFlag(true);
									pm_action.setUserMessageText(tokens.nextToken());
								}
								else
									pm_action.setUserMessageFlag(false);
								String SNMPAlertFlag = tokens.nextToken();
								if (SNMPAlertFlag.equals("1"))
									pm_action.setSNMPAlertFlag(true);
								else
									pm_action.setSNMPAlertFlag(false);
								String monitorFlag = tokens.nextToken();
								if (monitorFlag.equals("1"))
								{
									pm_action.setMonitorFlag(true);
									pm_action.setMonitorName(tokens.nextToken());
								}
								else
									pm_action.setMonitorFlag(false);
								pvdesc.addPMAction(pm_action);
							}
						}
					}
				}
				int number_of_events = Integer.parseInt(tokens.nextToken());

				for(int k=0; k< number_of_events; k++)
				{
					int event_id = Integer.parseInt(tokens.nextToken());
					EventDesc eventdesc = new EventDesc(event_id);

					monitorprofiledetails.setEventDesc(event_id, eventdesc);

					int freq = Integer.parseInt(tokens.nextToken());
					eventdesc.setFrequencyOfAction(freq);

					String graph = tokens.nextToken();
					if (graph.equals("1"))
						eventdesc.setGraphFlag(true);
					else
						eventdesc.setGraphFlag(false);

					String custom = tokens.nextToken();
					if (custom.equals("1"))
					{
						EventGraphSettings evg = new EventGraphSettings(new Color(Integer.parseInt(tokens.nextToken())), Integer.parseInt(tokens.nextToken()));
						eventdesc.setGraphSettings(evg);
					}
					String pmaction = tokens.nextToken(); // PM_ACTION_EXISTS
					if (pmaction.equals("1"))
					{
						PMAction pm_action = new PMAction(4);
						pm_action.setCondition(5);
						String enableFlag = tokens.nextToken();
						if (enableFlag.equals("1"))
							pm_action.setEnableFlag(true);
						else
							pm_action.setEnableFlag(false);
						pm_action.setConditionValue(Integer.parseInt(tokens.nextToken()));
						String addToAlertCenterFlag = tokens.nextToken();
						if (addToAlertCenterFlag.equals("1"))
							pm_action.setAddToAlertCenterFlag(true);
						else
							pm_action.setAddToAlertCenterFlag(false);
						String popUpAlertCenterFlag = tokens.nextToken();
						if (popUpAlertCenterFlag.equals("1"))
							pm_action.setPopUpAlertCenterFlag(true);
						else
							pm_action.setPopUpAlertCenterFlag(false);
						String beepFlag = tokens.nextToken();
						if (beepFlag.equals("1"))
							pm_action.setBeepFlag(true);
						else
							pm_action.setBeepFlag(false);
						String eMailFlag= tokens.nextToken();
						if (eMailFlag.equals("1"))
						{
							pm_action.setEMailFlag(true);
							pm_action.setEMailAddress(tokens.nextToken());
						}
						else
							pm_action.setEMailFlag(false);
						String pagerFlag = tokens.nextToken();
						if (pagerFlag.equals("1"))
						{
							pm_action.setPagerFlag(true);
							pm_action.setPagerNumber(tokens.nextToken());
						}
						else
							pm_action.setPagerFlag(false);
						String scriptFlag = tokens.nextToken();
						if (scriptFlag.equals("1"))
						{
							pm_action.setScriptFlag(true);
							pm_action.setScriptName(tokens.nextToken());
						}
						else
							pm_action.setScriptFlag(false);
						String dbaMessageFlag = tokens.nextToken();
						if (dbaMessageFlag.equals("1"))
						{
							pm_action.setDBAMessageFlag(true);
							pm_action.setDBAMessageText(tokens.nextToken());
						}
						else
							pm_action.setDBAMessageFlag(false);
						String userMessageFlag = tokens.nextToken();
						if (userMessageFlag.equals("1"))
						{
							pm_action.setUserMessageFlag(true);
							pm_action.setUserMessageText(tokens.nextToken());
						}
						else
							pm_action.setUserMessageFlag(false);
						String SNMPAlertFlag = tokens.nextToken();
						if (SNMPAlertFlag.equals("1"))
							pm_action.setSNMPAlertFlag(true);
						else
							pm_action.setSNMPAlertFlag(false);
						String monitorFlag = tokens.nextToken();
						if (monitorFlag.equals("1"))
						{
							pm_action.setMonitorFlag(true);
							pm_action.setMonitorName(tokens.nextToken());
						}
						else
							pm_action.setMonitorFlag(false);
						eventdesc.setPMAction(pm_action);
					}
				}
				t.write("Profile " + profilename + " read successfully.");
			}
			break;

		case 66:   // Write MonitorProfile
			writeRc = message.nextInt();
			// Successful = 0
			if ( writeRc== 0)
				t.write("Profile " + profilename + " written successfully.");
			else
				// Error in writing performance monitor profile
				t.write( "Error in writing profile " + profilename + " Rc = " + writeRc);
			break;

		case 69:   // UpdateMonitorProfile

			// The reply holds the update return code (110 = success,
			// -202 = invalid connection token) followed by a second int.

			updateRc = message.nextInt();
			if (updateRc == 110)
				t.write("PV updated successfully for profile " + profilename);
			else if (updateRc == -202)
				t.write("Invalid connection token");
			else
				t.write("Error in updating PV description for profile " + profilename);
			message.nextInt();
			break;

		default:
			break;
		}
		t.x();
	}

	public Object clone()
	{
		CommonTrace t = new NavTrace(this, "clone");
		MonitorProfile copy = null;
		try {
			copy = (MonitorProfile)super.clone();
			// deep copies of the details and the PV groups
			copy.setDetails((MonitorProfileDetails)monitorprofiledetails.clone());

			PVGroup pvgroup_list_copy [] = new  PVGroup[16];
			for(int i=0; i< pvgroup_list.length; i++)
			{
				pvgroup_list_copy[i] = (PVGroup)pvgroup_list[i].clone();
			}

			copy.setPVGroupList(pvgroup_list_copy);
		}
		catch(CloneNotSupportedException e)
		{
			t.write(e.getMessage());
		}
		t.x();
		return copy;
	}

	public void notifyObservers(NotificationObject notificationobj)
	{
		CommonTrace t = new NavTrace(this, "notifyObservers");
		super.setChanged();
		super.notifyObservers(notificationobj);
		super.clearChanged();
		t.x();
	}
}
