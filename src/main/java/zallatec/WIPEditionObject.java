/*
 * Represents one run of a warehouse step as a row in a navigator container. It holds the run's
 * step, process, status, times, source and target, agent site and retry count, filled either from
 * a WIP message or through setters. Display helpers turn the numeric status and database-type
 * codes into pooled strings, labels and icons. getData fills one row in the same 14-column order
 * that getColumns describes. getBVType queries the catalog until one query succeeds, and
 * getPopupActions combines its result with the status to build the context menu, while status
 * changes made through setStatus are pushed to Observable observers.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.SQLExecute;
import common.ScheduleDate;

import elmeria.VWWipMessage;

import eltevo.DDDTimeStamp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;

public class WIPEditionObject extends Observable implements NavObject, ObjectDataInterface
{
	//========================================================
	//                Constants
	//========================================================
	// Step Types
  public static final int STEPTYPE_SQL = 8;

	// Status values
	public static final int STATUS_SCHEDULED            =    1;
	public static final int STATUS_POPULATING           =    2;
	public static final int STATUS_RETRYING             =    3;
	public static final int STATUS_COMPLETED            =    4;
	public static final int STATUS_ERROR                =    5;
	public static final int STATUS_CANCELED             =    6;
	/**
	 * Neither purged (7) nor deleted (8) has a case in getFullStrStatus or getIcon, so both return
	 * null for them.
	 */
	public static final int STATUS_PURGED               =    7;
	public static final int STATUS_DELETED              =    8;
	public static final int STATUS_CANCELING            =    9;
	public static final int STATUS_PURGING              =   10;
	public static final int STATUS_INTERRUPTED          =   11;
	public static final int STATUS_WARNING              =   12;

	// Database types of an edition's source and target
	public static final int DBTYPE_DB22                 = 1;
	/**
	 * Source and target type codes; getDBTypeAsString maps each to a label, and some pairs such as
	 * 1 and 2 or 30 and 31 share one label.
	 */
	public static final int DBTYPE_DB22V1               = 2;
	public static final int DBTYPE_DB2MVS               = 3;
	public static final int DBTYPE_DB2400V31            = 4;
	public static final int DBTYPE_DB2400V36            = 5;
	public static final int DBTYPE_DB26000              = 6;
	public static final int DBTYPE_DB26000V1            = 7;
	public static final int DBTYPE_DB2HP                = 8;
	public static final int DBTYPE_DB2SUN               = 9;
	public static final int DBTYPE_DB2NT                = 11;
	public static final int DBTYPE_DB2VM                = 12;
	public static final int DBTYPE_DB2SINIX             = 13;
	public static final int DBTYPE_DB2SCO               = 14;
	public static final int DBTYPE_DB2VSE               = 15;
	public static final int DBTYPE_DB2PE5               = 16;
	public static final int DBTYPE_DB2UDB               = 17;
	public static final int DBTYPE_DB2FAMILY_SUB    	   = 18;
	public static final int DBTYPE_DATAJOINER           = 19;
	public static final int DBTYPE_ORACLE7              = 20;
	public static final int DBTYPE_SYBASE4              = 30;
	public static final int DBTYPE_SYBASE10             = 31;
	public static final int DBTYPE_MSSQLSERVER6         = 40;
	public static final int DBTYPE_INFORMIX5            = 50;
	public static final int DBTYPE_GENERIC_ODBC_T       = 60;
	public static final int DBTYPE_FFLANLOCALCMD        = 70;
	public static final int DBTYPE_FFLANFTPCOPY         = 71;
	public static final int DBTYPE_FFLANOLAPCUBE        = 72;
	public static final int DBTYPE_VSAM_T               = 80;
	public static final int DBTYPE_IMS_T                = 90;

	/**
	 * Shown in the completed column while a run is still scheduled.
	 */
	private static final String NOT_APPLICABLE = "--"; // $NON-NLS-1$

	//========================================================
	//               Protected Data Members
	//========================================================
	protected String name;

  //========================================================
	//                Class Data Members
  //========================================================
	private static WIPConnection wipConnection = null;
	/**
	 * Connection and schema are static, so they are shared by every instance; each constructor
	 * that takes them replaces them, and getBVType and getData of earlier objects then use the
	 * newest values.
	 */
	private static String defaultSchema = null;

	//========================================================
	//                Normal Data Members
	//========================================================
	private String stepName;
	/**
	 * Raw type from the message or setter; getBVType may reset it from 2 to 0 after its catalog
	 * lookup.
	 */
	private int bvType;
  private int stepType;
	private String processName;
	private long runID;
	private int status;
	private Timestamp scheduled;
	private Timestamp completed;
	private String sourceDBName;
	private int sourceDBType;
	private String targetDBName;
	private int targetDBType;
  private String warehouseTargetName;
	private String agentSite;
	private int retryCount;
	/**
	 * Set only after getBVType's query runs without failure; it stays false after a connection,
	 * execution or SQL failure, so the next call queries again.
	 */
	private boolean gotDetails = false;

	/**
	 * Only stores the shared connection and schema; every edition field keeps its default of null
	 * or 0.
	 */
	public WIPEditionObject(String schema, WIPConnection connection)
	{
		super();
		wipConnection = connection;
		defaultSchema = schema;
	}

	/**
	 *  Constructor that fills in the edition details from a WIP message.
	 */
	public WIPEditionObject(VWWipMessage info, String schema, WIPConnection wipConn)
	{
		super();

		defaultSchema = schema;
		wipConnection = wipConn;

		this.stepName = info.getBVName();
		this.runID = info.getBENumber();
		this.setBVType(info.getBVType());
		this.stepType = info.getStepGroupType();
		this.processName = info.getProcessName();
		this.status = info.getBEStatus();

		DDDTimeStamp dddTS = info.getScheduledTime();
		// The -1 converts to Timestamp's 0-based month: a message month of 3 becomes Timestamp
		// month 2, which is March. Fractional seconds are set to zero.
		this.scheduled  = new Timestamp(dddTS.get_year(),
																		dddTS.get_month() - 1,
																		dddTS.get_day(),
																		dddTS.get_hours(),
																		dddTS.get_minutes(),
																		dddTS.get_seconds(),
																		0);

		DDDTimeStamp compTS = info.getCompletedTime();
		// Converted the same way even for runs that have not finished; getCompletedFormatted hides
		// it for scheduled and populating runs.
		this.completed  = new Timestamp(compTS.get_year(),
																		compTS.get_month() - 1,
																		compTS.get_day(),
																		compTS.get_hours(),
																		compTS.get_minutes(),
																		compTS.get_seconds(),
																		0);

		this.sourceDBName = info.getSourceDBName();
		this.sourceDBType = info.getSourceDBType();
		this.targetDBName = info.getTargetDBName();
		this.targetDBType = info.getTargetDBType();
		this.warehouseTargetName = info.getTargetIRDDDName();
		this.agentSite = info.getAgentSiteName();
	 	this.retryCount = info.getRetryCount();


	}

	/**
	 *  Empty constructor; the details are filled in through the setters.
	 */
	public WIPEditionObject()
	{
		super();
	}

	public WIPConnection getWIPConnection()
	{
		return wipConnection;
	}

	public String getDefaultSchema()
	{
		return defaultSchema;
	}

	/**
	 * Returns the step name, not the name field that setName writes.
	 */
	public String getName()
	{
		return stepName;
	}

  public String getStepName()
  {
    return stepName;
  }

  public void setStepName(String stepName)
  {
    this.stepName = stepName;
  }

  public int getStepType()
  {
    return stepType;
  }

  public void setStepType(int stepType)
  {
    this.stepType = stepType;
  }

  public String getProcessName()
  {
    return processName;
  }

  public void setProcessName(String processName)
  {
    this.processName = processName;
  }

	public long getRunID()
	{
		return runID;
	}

	public void setRunID(long runID)
	{
		this.runID = runID;
	}

	// On first call, looks up MAX_EDITIONS of the edition's target table;
	// if it is > 0 and bvType is 2, bvType is reset to 0.
  public int getBVType()
  {
		CommonTrace trace = new CommonTrace(this, "getBVType()"); // $NON-NLS-1$
		// Once one lookup completes, later calls skip the query and return the cached bvType.
		if (!gotDetails)
		{
			Context parentContext = new Context(null);

			// A failure to get a connection is reported through the context rather than thrown; no
			// connection is freed then and the current bvType is returned unchanged.
			Connection conn = wipConnection.getConnection(parentContext);
			if (parentContext.getException() != null)
			{
				trace.write(parentContext.getException());
				trace.x();
				return this.bvType;
			}

			// The subquery finds the edition's target name by run number, and the outer query
			// reads MAX_EDITIONS for that resource in the default schema.
			String stmtText = "Select MAX_EDITIONS from " // $NON-NLS-1$
									+ defaultSchema + ".DATARESOURCE "  // $NON-NLS-1$
									+ "where IRNAME = "  // $NON-NLS-1$
									+ "(Select TARGETIRDDDNAME from " // $NON-NLS-1$
									+ defaultSchema + ".EDITION "  // $NON-NLS-1$
									+ "where EDITIONNUMBER = " + this.runID + ")"; // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$

			trace.write("stmtText = " + stmtText);  // $NON-NLS-1$

			parentContext.setSQL(stmtText);
			SQLExecute sqlTxn = new SQLExecute(parentContext);
			sqlTxn.run();

			// From here on, each exit path, whether an error, a null result set, success or an
			// SQLException, frees the connection before leaving.
			if (parentContext.hasError())
			{
				trace.x("Error in context: query execution"); // $NON-NLS-1$
				wipConnection.freeConnection(conn);
				return this.bvType;
			}

			ResultSet rs = parentContext.getResultSet();

			if (rs == null)
			{
				trace.x("Null resultset: empty vector");  // $NON-NLS-1$
				wipConnection.freeConnection(conn);
				return this.bvType;
			}

			try
			{
				// When no row comes back, for example because no edition matches, bvType is left
				// as it is but the details still count as fetched.
				if (rs.next())
				{
					int maxEditions = rs.getInt("MAX_EDITIONS"); // $NON-NLS-1$

					// Example: bvType 2 with MAX_EDITIONS 5 becomes 0, which lets getPopupActions
					// offer Replace; bvType 2 with MAX_EDITIONS 0 stays 2.
					if ((maxEditions > 0) && (this.bvType == 2))
					{
						this.bvType = 0;
					}
				}

				rs.close();

				wipConnection.freeConnection(conn);
			}
			catch (SQLException sqle)
			{
				trace.write("SQLException " + sqle.getMessage());  // $NON-NLS-1$

				trace.x("empty vector"); // $NON-NLS-1$

				wipConnection.freeConnection(conn);

				return this.bvType;
			}
			// Reached only when the result set was read and closed without an SQLException.
			this.gotDetails = true;
		}

		trace.x(this.bvType);

		return this.bvType;
  }

  public void setBVType(int bvType)
  {
    this.bvType = bvType;
  }

	/**
	 * Maps the status to a pooled display string; interrupted and error share one string, and
	 * purged, deleted or any unlisted code give null.
	 */
	public String getFullStrStatus()
	{
		CommonTrace trace = new CommonTrace(this, "getFullStrStatus()");  // $NON-NLS-1$
		String strStatus = null;

		switch (status)
		{
			case STATUS_SCHEDULED:
				strStatus = DVWStringPool.get(1450);
				break;
			case STATUS_POPULATING:
				strStatus = DVWStringPool.get(1445);
				break;
			case STATUS_RETRYING:
				strStatus = DVWStringPool.get(1444);
				break;
			case STATUS_COMPLETED:
				strStatus = DVWStringPool.get(1449);
				break;
			case STATUS_CANCELED:
				strStatus = DVWStringPool.get(1446);
				break;
			case STATUS_CANCELING:
				strStatus = DVWStringPool.get(1443);
				break;
			case STATUS_INTERRUPTED:
			case STATUS_ERROR:
				strStatus = DVWStringPool.get(1448);
				break;
			case STATUS_PURGING:
				strStatus = DVWStringPool.get(1442);
				break;
			case STATUS_WARNING:
				strStatus = DVWStringPool.get(1447);
				break;
		}
		trace.x(strStatus);
		return strStatus;
	}

  public int getStatus()
  {
    return status;
  }

  /**
   * The only setter that notifies observers: it marks the object changed, sends WIP_UPDATE, then
   * clears the flag so a later notifyObservers without setChanged sends nothing.
   */
  public void setStatus(int status)
  {
    this.status = status;
    setChanged();
    notifyObservers("WIP_UPDATE");  // $NON-NLS-1$
		clearChanged();
  }

	public String getScheduledFormatted()
	{
		return ScheduleDate.formatDateTimeForDisplay(scheduled);
	}

  public Timestamp getScheduled()
  {
    return scheduled;
  }

  public void setScheduled(Timestamp scheduled)
  {
    this.scheduled = scheduled;
  }

	/**
	 * A populating run shows a pooled string and a scheduled run shows NOT_APPLICABLE instead of a
	 * time; every other status formats the completed timestamp.
	 */
	public String getCompletedFormatted()
	{
		String s = null;
		if (status == STATUS_POPULATING)
      s = DVWStringPool.get(1555);
		else
		if (status == STATUS_SCHEDULED)
      s = NOT_APPLICABLE;
    else
      s = ScheduleDate.formatDateTimeForDisplay(completed);
    return s;
	}

  public Timestamp getCompleted()
  {
    return completed;
  }

  public void setCompleted(Timestamp completed)
  {
    this.completed = completed;
  }

  public String getSourceDBName()
  {
    return this.sourceDBName;
  }

  public void setSourceDBName(String sourceDBName)
  {
    this.sourceDBName = sourceDBName;
  }

  /**
   * Returns the label for the stored code, not the code itself, while setSourceDBType takes the
   * int; the target pair works the same way.
   */
  public String getSourceDBType()
  {
		return getDBTypeAsString(this.sourceDBType);
  }

  public void setSourceDBType(int sourceDBType)
  {
    this.sourceDBType = sourceDBType;
  }

  public String getTargetDBName()
  {
    return this.targetDBName;
  }

  public void setTargetDBName(String targetDBName)
  {
    this.targetDBName = targetDBName;
  }

	public String getTargetDBType()
  {
		return getDBTypeAsString(this.targetDBType);
  }

	/**
	 * Codes that match no case, such as 10, fall through and return the empty string rather than
	 * null.
	 */
	private String getDBTypeAsString(int type)
	{
		CommonTrace trace = new CommonTrace(this, "getDBTypeAsString()");  // $NON-NLS-1$
		String s = ""; // $NON-NLS-1$
		switch (type)
		{
			case DBTYPE_DB22: s = "DB2/2"; // $NON-NLS-1$
				break;
			case DBTYPE_DB22V1: s = "DB2/2"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2MVS: s = "DB2 MVS"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2400V31: s = "AS/400 CISC"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2400V36: s = "AS/400 RISC"; // $NON-NLS-1$
				break;
			case DBTYPE_DB26000: s = "DB2/6000"; // $NON-NLS-1$
				break;
			case DBTYPE_DB26000V1: s = "DB2/6000"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2HP: s = "DB2 HP"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2SUN: s = "DB2 SUN"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2NT: s = "DB2 NT"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2VM: s = "DB2 VM"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2SINIX: s = "DB2 SINIX"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2SCO: s = "DB2 SCO"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2VSE: s = "DB2 VSE"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2PE5: s = "DB2 EEE"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2UDB: s = "DB2 NT"; // $NON-NLS-1$
				break;
			case DBTYPE_DB2FAMILY_SUB: s = "DB2 Family"; // $NON-NLS-1$
				break;
			case DBTYPE_DATAJOINER: s = "DataJoiner"; // $NON-NLS-1$
				break;
			case DBTYPE_ORACLE7: s = "Oracle"; // $NON-NLS-1$
				break;
			case DBTYPE_SYBASE4: s = "Sybase"; // $NON-NLS-1$
				break;
			case DBTYPE_SYBASE10: s = "Sybase"; // $NON-NLS-1$
				break;
			case DBTYPE_MSSQLSERVER6: s = "Microsoft SQLServer"; // $NON-NLS-1$
				break;
			case DBTYPE_INFORMIX5: s = "Informix"; // $NON-NLS-1$
				break;
			case DBTYPE_GENERIC_ODBC_T: s = "User Defined ODBC"; // $NON-NLS-1$
				break;
			case DBTYPE_FFLANLOCALCMD: s = "Flat File LAN Local Command"; // $NON-NLS-1$
				break;
			case DBTYPE_FFLANFTPCOPY: s = "Flat File LAN FTP Copy"; // $NON-NLS-1$
				break;
			case DBTYPE_FFLANOLAPCUBE: s = "Flat File LAN OLAP Cube"; // $NON-NLS-1$
				break;
			case DBTYPE_VSAM_T: s = "VSAM"; // $NON-NLS-1$
				break;
			case DBTYPE_IMS_T: s = "IMS"; // $NON-NLS-1$
				break;
		}
		trace.x(s);
    return s;
	}

  public void setTargetDBType(int targetDBType)
  {
    this.targetDBType = targetDBType;
  }

  public String getWarehouseTargetName()
  {
    return this.warehouseTargetName;
  }

  public void setWarehouseTargetName(String warehouseTargetName)
  {
    this.warehouseTargetName = warehouseTargetName;
  }

  public String getAgentSite()
  {
    return agentSite;
  }

  public void setAgentSite(String agentSite)
  {
    this.agentSite = agentSite;
  }

  public int getRetryCount()
  {
    return retryCount;
  }

  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }

	/**
	 * Class objects cached lazily by getColumns; each stays null until the first column list is
	 * built and is shared by all instances.
	 */
	static Class navObjectClass;

	static Class stringClass;

	static Class longClass;

	static Class dateFormatClass;

	static Class integerClass;

  /**
   * Fills one container row; objArr needs at least 14 slots, and slot i matches column i from
   * getColumns. Slot 0 holds this object, matching the NavObject-typed first column.
   */
  public void getData(Object[] objArr, Object filter)
  {
		objArr[0] = this;
		WIPObject wipObj = WIPObject.getSingleInstance(defaultSchema, wipConnection);
		// The step-type text comes from WIPObject's single instance, obtained with the shared
		// schema and connection.
		objArr[1] = wipObj.getFullStrStepType(stepType, stepName);
		objArr[2] = this.getProcessName();
		objArr[3] = this.getFullStrStatus();
		// Wrapped in Long here and Integer in slot 13 to match those columns' value classes.
		objArr[4] = new Long(this.getRunID());
		objArr[5] = this.getScheduledFormatted();
		objArr[6] = this.getCompletedFormatted();
		objArr[7] = this.getSourceDBName();
		objArr[8] = this.getSourceDBType();
		objArr[9] = this.getWarehouseTargetName();
		objArr[10] = this.getTargetDBName();
		objArr[11] = this.getTargetDBType();
		objArr[12] = this.getAgentSite();
		objArr[13] = new Integer(this.getRetryCount());
	}

  /**
   * Builds 14 columns, each a pooled heading, a value class and a width; the order must stay in
   * step with getData. Each class is loaded once through classForName and then reused from its
   * static field.
   */
  public ContainerColumn[] getColumns(Object filter)
  {
		return new ContainerColumn[]
		{
			new ContainerColumn(DVWStringPool.get(1427), navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")), 26), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1428), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 26), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1429), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 11), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1430), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 12), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1431), longClass != null ? longClass : (longClass = classForName("java.lang.Long")), 2), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1432), dateFormatClass != null ? dateFormatClass : (dateFormatClass = classForName("java.text.DateFormat")), 24), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1433), dateFormatClass != null ? dateFormatClass : (dateFormatClass = classForName("java.text.DateFormat")), 24), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1434), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1435), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 27), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1436), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 32), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1437), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1438), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 27), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1439), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 20), // $NON-NLS-1$
			new ContainerColumn(DVWStringPool.get(1440), integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")), 2), // $NON-NLS-1$
		};
  }

	/**
	 * Builds the context menu from the status and from getBVType, which may query the database on
	 * its first call. In the application environment Run Now comes first, and Show Statistics is
	 * always last.
	 */
	public synchronized NavAction[] getPopupActions()
	{
		NavAction sep = new NavAction();

		Vector arr = new Vector();

		// A value of 0 allows Replace on finished runs, and a value of 3 blocks Cancel on running
		// SQL steps.
		int useReplace = getBVType();

		if (CCEnvironment.isApplication())
		arr.addElement(new RunNowAction(DVWStringPool.get(1420)));

		switch (status)
		{
			// Finished states: in the application, Replace only when useReplace is 0, then Purge
			// and a separator; Show Log is added in any environment.
			case STATUS_ERROR:
			case STATUS_COMPLETED:
			case STATUS_CANCELED:
			case STATUS_WARNING:
			case STATUS_INTERRUPTED:

				if (CCEnvironment.isApplication())
				{
					if (useReplace == 0)
					arr.addElement(new ReplaceAction(DVWStringPool.get(1421)));

					arr.addElement(new PurgeAction(DVWStringPool.get(1422)));

					// The same separator instance is added each time one appears in the menu.
					arr.addElement(sep);
				}		 // endif isApplication

				arr.addElement(new ShowLogAction(DVWStringPool.get(1425), 2)
);
				break;

			case STATUS_POPULATING:
			case STATUS_RETRYING:
				if (CCEnvironment.isApplication())
				{
					// Example: a populating step of type 8 with bvType 0 gets Cancel and a
					// separator; with bvType 3, or any other step type, it gets only Show
					// Progress.
					if ((stepType == STEPTYPE_SQL) && (useReplace != 3))
					{
						arr.addElement(new CancelAction(DVWStringPool.get(
													1423)));
						arr.addElement(sep);
					}
				} // endif isApplication

				arr.addElement(new ShowProgressAction(DVWStringPool.get(
											1424)));
				break;

			case STATUS_CANCELING:     //Show Progress Monitor for "the in progress cancel"
			case STATUS_PURGING:
				if (CCEnvironment.isApplication())
				{
					arr.addElement(sep);
				}

				arr.addElement(new ShowProgressAction(DVWStringPool.get(1424)));
				break;

			// Scheduled, purged, deleted and unknown statuses get just a separator in the
			// application, besides Run Now and Show Statistics.
			default:
				if (CCEnvironment.isApplication())
				{
					arr.addElement(sep);
				}
				break;
		}
		arr.addElement(new ShowStatisticsAction(DVWStringPool.get(
																	1426), 2));
		// Copies the Vector into a typed array, keeping insertion order.
		NavAction[] action = new NavAction[arr.size()];

		for (int i = 0; i < action.length; ++i)
		{
			action[i] = (NavAction) arr.elementAt(i);
		}

		return action;
	}

  public javax.swing.Icon getIcon()
  {
    return this.getIcon(this.status);
  }

	/**
	 * Icon for the given status; interrupted and error share one icon, and purged, deleted or
	 * unknown codes return null.
	 */
	public Icon getIcon(int status)
	{
		ImageIcon icon = null;

		switch (status)
		{
			case STATUS_SCHEDULED:
				icon = ImageRepository.getIcon(344);
				break;
			case STATUS_POPULATING:
				icon = ImageRepository.getIcon(349);
				break;
			case STATUS_RETRYING:
				icon = ImageRepository.getIcon(350);
				break;
			case STATUS_INTERRUPTED:
			case STATUS_ERROR:
				icon = ImageRepository.getIcon(345);
				break;
			case STATUS_COMPLETED:
				icon = ImageRepository.getIcon(343);
				break;
			case STATUS_CANCELED:
				icon = ImageRepository.getIcon(347);
				break;
			case STATUS_WARNING:
				icon = ImageRepository.getIcon(346);
				break;
			case STATUS_CANCELING:
				icon = ImageRepository.getIcon(348);
				break;
			case STATUS_PURGING:
				icon = ImageRepository.getIcon(351);
				break;
		} // end switch()
		return icon;
	}

	/**
	 * Object actions are the same list as the popup menu, so this call can also trigger the
	 * catalog lookup in getBVType.
	 */
	public ObjectAction[] getActions()
	{
		return getPopupActions();
	}

	/**
	 * The run ID as a decimal string; for example, run 42 gives "42".
	 */
	public String getFullName()
	{
		return new Long(getRunID()).toString();
	}

  public int getCustom()
  {
    return 0;
  }

  public NavFilterCriteria getPrefilterCriteria()
  {
    return null;
  }

  public void setPrefilterCriteria(NavFilterCriteria criteria)
  { }

  public void setName(String name)
  {
    this.name = name;
  }

  public Object getScope()
  {
    return null;
  }

  public void setData(Object data, int custom)
  {
    ;
  }

	/**
	 * Wraps Class.forName, turning a ClassNotFoundException into a NoClassDefFoundError so
	 * getColumns need not handle a checked exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
