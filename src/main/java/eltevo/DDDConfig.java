/*
 * Holds one configuration set in fields grouped by component (DDD, VWOdbc, RTK, Agent, Log),
 * seeded with defaults by reset. fetch loads the set from a kernel service and update sends it
 * back. Both resolve the service port, bind a local ServerSocket, and send a VWKernelMessage
 * carrying the app's host, address and credentials from DDDApp.getApp(). A VWReceiveThread then
 * fills a reply on that socket, and each call waits up to one minute for it. fetch also keeps
 * every returned parameter in configTable under "component.name", and the getCfgVal* lookups read
 * only that table.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWConfigParmData;
import elmeria.VWKernelMessage;
import elmeria.VWRC;
import elmeria.VWReceiveThread;
import elmeria.VWService;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every field changes only through its setter. fetch uses the same setters, so after a fetch a
 * field keeps its reset default unless the reply carried a parameter mapped to it.
 */
public class DDDConfig
{

	// DDD data category
	private int DDDTraceLevel;
	private String DDDDatabaseName;
	private String DDDPrefix;
	private String DDDUserID;
	private String DDDPassword;
	/**
	 * Read from and written as the DDD parameter FFLANDSN; reset seeds it with "IWH_TEXT" rather
	 * than an empty string.
	 */
	private String flatFileDataSourceName;
	private String DDDDatabaseType;
	private String DDDDatabaseVersion;
	/**
	 * Carried on the wire as the DDD parameter CONTROLDATABASEID, not under a timestamp name, so
	 * trace it by that parameter name in fetch and update.
	 */
	private String DDDInitialTimestamp;
	private String mailServer;

	// VWOdbc category
	private int ODBCTraceLevel;

	// RTK category (VW Kernel)
	private int kernelTraceLevel;
	private String kernelServiceName;
	private String daemonServiceName;
	/**
	 * Exchanged as RTK/AGENTSTARTSTOPTO as an "N" (integer) entry; reset seeds it with 30000.
	 */
	private int agentStartStopTimeout;
	private String agentModule;
	private String initialScheduleMode;

	// Agent data category
	private int agentTraceLevel;

	// Log data category
	private int logTraceLevel;
	private String logDirectory;
	private String logServiceName;
	private String logHostName;
	/**
	 * Exchanged as Log/LOGPURGELIMIT; reset seeds it with 1000.
	 */
	private int logPurgeLimit;
	/**
	 * Held as an int and exchanged as the "N" entry Log/ALERTONERROR; its companion text is
	 * Log/ALERTONERRORCL in logAlertCommand.
	 */
	private int logAlertOnError;
	private String logAlertCommand;

	// DDD Defaults
	private int noDataDefaultBehavior;
	/**
	 * Exchanged as DDD/SQLWARNINGPREF; reset seeds it with 2, while the no-data setting
	 * (DDD/DATANOTPRESPREF) starts at 0.
	 */
	private int SQLWarningDefaultBehavior;
	/**
	 * The nine sender, subject and message fields map to DDD names built from NTF plus S, F or C
	 * (success, failure, completion) plus SENDER, SUBJECT or MESSAGE. For example, failureSubject
	 * is NTFFSUBJECT.
	 */
	private String successSender;
	private String successSubject;
	private String successMessage;
	private String failureSender;
	private String failureSubject;
	private String failureMessage;
	private String completionSender;
	private String completionSubject;
	private String completionMessage;

    // Configuration table
    private Hashtable configTable;

	/**
	 * reset must run here because it is the only place configTable is created. Without it,
	 * getConfigTable() returns null, and both fetch and the getCfgVal* lookups throw
	 * NullPointerException.
	 */
	public DDDConfig()
	{
		reset();
	}

	public int getDDDTraceLevel()
	{
		return DDDTraceLevel;
	}

	public String getDDDDatabaseName()
	{
		return DDDDatabaseName;
	}

	public String getDDDPrefix()
	{
		return DDDPrefix;
	}

   public String getDDDUserID()
	{
		return DDDUserID;
	}

	public String getDDDPassword()
	{
		return DDDPassword;
	}

	public String getFlatFileDataSourceName()
	{
		return flatFileDataSourceName;
	}

	public String getDDDDatabaseType()
	{
		return DDDDatabaseType;
	}

	public String getDDDDatabaseVersion()
	{
		return DDDDatabaseVersion;
	}

	public String getDDDInitialTimestamp()
	{
		return DDDInitialTimestamp;
	}

	public String getMailServer()
	{
		return mailServer;
	}


	public int getODBCTraceLevel()
	{
		return ODBCTraceLevel;
	}

	public int getKernelTraceLevel()
	{
		return kernelTraceLevel;
	}

	public String getKernelServiceName()
	{
		return kernelServiceName;
	}

	public String getDaemonServiceName()
	{
		return daemonServiceName;
	}

	public int getAgentStartStopTimeout()
	{
		return agentStartStopTimeout;
	}

	public String getAgentModule()
	{
		return agentModule;
	}

	public String getInitialScheduleMode()
	{
		return initialScheduleMode;
	}

	public int getAgentTraceLevel()
	{
		return agentTraceLevel;
	}

	public int getLogTraceLevel()
	{
		return logTraceLevel;
	}

	public String getLogDirectory()
	{
		return logDirectory;
	}

	public String getLogServiceName()
	{
		return logServiceName;
	}

	public String getLogHostName()
	{
		return logHostName;
	}

	public int getLogPurgeLimit()
	{
		return logPurgeLimit;
	}

	public int getLogAlertOnError()
	{
		return logAlertOnError;
	}

	public String getLogAlertCommand()
	{
		return logAlertCommand;
	}

	public int getNoDataDefaultBehavior()
	{
		return noDataDefaultBehavior;
	}

	public int getSQLWarningDefaultBehavior()
	{
		return SQLWarningDefaultBehavior;
	}

	public String getSuccessSender()
	{
		return successSender;
	}

	public String getSuccessSubject()
	{
		return successSubject;
	}

	public String getSuccessMessage()
	{
		return successMessage;
	}

	public String getFailureSender()
	{
		return failureSender;
	}

	public String getFailureSubject()
	{
		return failureSubject;
	}

	public String getFailureMessage()
	{
		return failureMessage;
	}

	public String getCompletionSender()
	{
		return completionSender;
	}

	public String getCompletionSubject()
	{
		return completionSubject;
	}

	public String getCompletionMessage()
	{
		return completionMessage;
	}

	/**
	 * Returns the live table, not a copy, so anything a caller puts into it changes what the
	 * getCfgVal* lookups return. Its values are VWConfigParmData objects placed by fetch.
	 */
	public Hashtable getConfigTable()
	{
		return configTable;
	}

	/**
	 * Like every setter here, this stores the value unchecked; string setters accept null, which
	 * update later sends as an empty string.
	 */
	public void setDDDTraceLevel( int traceLevel )
	{
		DDDTraceLevel = traceLevel;
	}

	public void setDDDDatabaseName( String databaseName )
	{
		DDDDatabaseName = databaseName;
	}

	public void setDDDPrefix( String prefix )
	{
		DDDPrefix = prefix;
	}

   public void setDDDUserID( String userID )
	{
		DDDUserID = userID;
	}

	public void setDDDPassword( String password )
	{
		DDDPassword = password;
	}

	public void setFlatFileDataSourceName( String flatFileDataSourceName )
	{
		this.flatFileDataSourceName = flatFileDataSourceName;
	}

	public void setDDDDatabaseType( String databaseType )
	{
		DDDDatabaseType = databaseType;
	}

	public void setDDDDatabaseVersion( String databaseVersion )
	{
		DDDDatabaseVersion = databaseVersion;
	}

	public void setDDDInitialTimestamp( String initialTimestamp )
	{
		DDDInitialTimestamp = initialTimestamp;
	}

	public void setMailServer( String mailServer )
	{
		this.mailServer = mailServer;
	}


	public void setODBCTraceLevel( int odbcTraceLevel )
	{
		ODBCTraceLevel = odbcTraceLevel;
	}

	public void setKernelTraceLevel( int kernelTraceLevel )
	{
		this.kernelTraceLevel = kernelTraceLevel;
	}

	public void setKernelServiceName( String kernelServiceName )
	{
		this.kernelServiceName = kernelServiceName;
	}

	public void setDaemonServiceName( String daemonServiceName )
	{
		this.daemonServiceName = daemonServiceName;
	}

	public void setAgentStartStopTimeout( int agentStartStopTimeout )
	{
		this.agentStartStopTimeout = agentStartStopTimeout;
	}

	public void setAgentModule( String agentModule )
	{
		this.agentModule = agentModule;
	}

	public void setInitialScheduleMode( String initialScheduleMode )
	{
		this.initialScheduleMode = initialScheduleMode;
	}

	public void setAgentTraceLevel( int agentTraceLevel )
	{
		this.agentTraceLevel = agentTraceLevel;
	}

	public void setLogTraceLevel( int logTraceLevel )
	{
		this.logTraceLevel = logTraceLevel;
	}

	public void setLogDirectory( String logDirectory )
	{
		this.logDirectory = logDirectory;
	}

	public void setLogServiceName( String logServiceName )
	{
		this.logServiceName = logServiceName;
	}

	public void setLogHostName( String logHostName )
	{
		this.logHostName = logHostName;
	}

	public void setLogPurgeLimit( int logPurgeLimit )
	{
		this.logPurgeLimit = logPurgeLimit;
	}

	public void setLogAlertOnError( int logAlertOnError )
	{
		this.logAlertOnError = logAlertOnError;
	}

	public void setLogAlertCommand( String logAlertCommand )
	{
		this.logAlertCommand = logAlertCommand;
	}

	public void setNoDataDefaultBehavior( int noDataDefaultBehavior )
	{
		this.noDataDefaultBehavior = noDataDefaultBehavior;
	}

	public void setSQLWarningDefaultBehavior( int SQLWarningDefaultBehavior )
	{
		this.SQLWarningDefaultBehavior = SQLWarningDefaultBehavior;
	}

	public void setSuccessSender( String successSender )
	{
		this.successSender = successSender;
	}

	public void setSuccessSubject( String successSubject )
	{
		this.successSubject = successSubject;
	}

	public void setSuccessMessage( String successMessage )
	{
		this.successMessage = successMessage;
	}

	public void setFailureSender( String failureSender )
	{
		this.failureSender = failureSender;
	}

	public void setFailureSubject( String failureSubject )
	{
		this.failureSubject = failureSubject;
	}

	public void setFailureMessage( String failureMessage )
	{
		this.failureMessage = failureMessage;
	}

	public void setCompletionSender( String completionSender )
	{
		this.completionSender = completionSender;
	}

	public void setCompletionSubject( String completionSubject )
	{
		this.completionSubject = completionSubject;
	}

	public void setCompletionMessage( String completionMessage )
	{
		this.completionMessage = completionMessage;
	}

	/**
	 * Private and called only by the constructor. Besides the field defaults, it replaces
	 * configTable with a new empty table, so no parameter from any earlier fetch survives it.
	 */
	private void reset()
	{
		setDDDTraceLevel(0);
		setDDDDatabaseName("");
		setDDDPrefix("");
		setDDDUserID("");
		setDDDPassword("");
		setFlatFileDataSourceName("IWH_TEXT");
		setDDDDatabaseType("");
		setDDDDatabaseVersion("");
		setDDDInitialTimestamp("");
		setMailServer("");

		setODBCTraceLevel(0);

		setKernelTraceLevel(0);
		setKernelServiceName("vwkernel");
		setDaemonServiceName("vwd");
		setAgentStartStopTimeout(30000);
		setAgentModule("IWH2AGNT");
		setInitialScheduleMode("MANUAL");

		setAgentTraceLevel(0);

		setLogTraceLevel(0);
		setLogDirectory("");
		setLogServiceName("vwlogger");
		setLogHostName("");
		setLogPurgeLimit(1000);
		setLogAlertOnError(0);
		setLogAlertCommand("");

		setNoDataDefaultBehavior(0);
		setSQLWarningDefaultBehavior(2);
		setSuccessSender("");
		setSuccessSubject("");
		setSuccessMessage("");
		setFailureSender("");
		setFailureSubject("");
		setFailureMessage("");
		setCompletionSender("");
		setCompletionSubject("");
		setCompletionMessage("");

		// Create config table
		configTable = new Hashtable();
	}

	/**
	 * Writes every field to standard output between start and end banners, one per line, with
	 * labels right-aligned to a common column. The contents of configTable are not printed.
	 */
	public void print()
	{
		System.out.println("======>>>>>> START DDDConfig <<<<<<======");

		System.out.println("            DDDTraceLevel: " + getDDDTraceLevel());
		System.out.println("          DDDDatabaseName: " + getDDDDatabaseName());
		System.out.println("                DDDPrefix: " + getDDDPrefix());
		System.out.println("                 DDDUserD: " + getDDDUserID());

		// The password itself is never written to the console
		System.out.println("              DDDPassword: " + "********");
		System.out.println("   flatFileDataSourceName: " + getFlatFileDataSourceName());
		System.out.println("          DDDDatabaseType: " + getDDDDatabaseType());
		System.out.println("       DDDDatabaseVersion: " + getDDDDatabaseVersion());
		System.out.println("      DDDInitialTimestamp: " + getDDDInitialTimestamp());
		System.out.println("               mailServer: " + getMailServer());

		System.out.println("           ODBCTraceLevel: " + getODBCTraceLevel());

		System.out.println("         KernelTraceLevel: " + getKernelTraceLevel());
		System.out.println("        KernelServiceName: " + getKernelServiceName());
		System.out.println("        DaemonServiceName: " + getDaemonServiceName());
		System.out.println("    AgentStartStopTimeout: " + getAgentStartStopTimeout());
		System.out.println("              AgentModule: " + getAgentModule());
		System.out.println("      InitialScheduleMode: " + getInitialScheduleMode());

		System.out.println("          AgentTraceLevel: " + getAgentTraceLevel());

		System.out.println("            LogTraceLevel: " + getLogTraceLevel());
		System.out.println("             LogDirectory: " + getLogDirectory());
		System.out.println("           LogServiceName: " + getLogServiceName());
		System.out.println("              LogHostName: " + getLogHostName());
		System.out.println("            LogPurgeLimit: " + getLogPurgeLimit());
		System.out.println("          LogAlertOnError: " + getLogAlertOnError());
		System.out.println("          LogAlertCommand: " + getLogAlertCommand());

		System.out.println("    NoDataDefaultBehavior: " + getNoDataDefaultBehavior());
		System.out.println("SQLWarningDefaultBehavior: " + getSQLWarningDefaultBehavior());
		System.out.println("            SuccessSender: " + getSuccessSender());
		System.out.println("           SuccessSubject: " + getSuccessSubject());
		System.out.println("           SuccessMessage: " + getSuccessMessage());
		System.out.println("            FailureSender: " + getFailureSender());
		System.out.println("           FailureSubject: " + getFailureSubject());
		System.out.println("           FailureMessage: " + getFailureMessage());
		System.out.println("         CompletionSender: " + getCompletionSender());
		System.out.println("        CompletionSubject: " + getCompletionSubject());
		System.out.println("        CompletionMessage: " + getCompletionMessage());

		System.out.println("======>>>>>> END DDDConfig <<<<<<======");
	}

/**
 * Requests the configuration and returns the first non-zero code along the way. The code can come
 * from the port lookup, 6200 if the local socket cannot be bound, 6119 if no origin address was
 * set, send's own code, 9117 if no reply arrives within a minute, or the code carried in the
 * reply. Fields and configTable change only when every step succeeds.
 */
public VWRC fetch()
{

VWRC rc;

int agentCnt;
VWConfigParmData aCPD;
String cfgName, cfgComp, cfgValChar;
int cfgValInt;

	// One-element array passed to getPortByName so it can hand back the port. Element 0 is later
	// used as the destination port in the message header.
	int serverPort[]     = new int[1];
	rc = new VWRC();

    // Use class VWService.getPortByName to return the port associated with the service name

	rc = VWService.getPortByName(DDDApp.getApp().getServiceName(), serverPort);
	// If the service name cannot be resolved, nothing else runs and the lookup's own code is
	// returned.
	if (rc.getCode() == 0)
	{
		ServerSocket sSocket = null;

		try
		{
			// Port 0 lets the operating system pick any free local port. That port goes into the
			// header, and the reply is read from this socket by the receive thread.
			sSocket = new ServerSocket(0);
		}
		catch (IOException ex)
		{
			// On a bind failure sSocket stays null. The code check that follows skips every later
			// use of it and returns this code with the exception text attached.
			rc.setCode(6200);
			rc.setSystemMessage(ex.getMessage(), true);
		}

		if (rc.getCode() == 0)
		{
			// Send a message using the client socket
			VWKernelMessage vwkernelMsg = new VWKernelMessage();

			// Set header information for Send from Client
            vwkernelMsg.setHeaderForSend(1,
                                              0,
                                              sSocket.getLocalPort(),
                                              DDDApp.getApp().getHostName(),   // host
                                              serverPort[0],
                                              true,
                                              DDDApp.getApp().getClientIPAddress().getHostAddress());

			// The header is built from the app's client address. When it yields no origin address,
			// the request is not sent and the 6119 branch below runs instead.
			if (vwkernelMsg.getOriginInetAddr() != null)
			{
				// Command 31 is the request whose reply is parsed below for configuration
				// parameters; update sends 32 instead.
				vwkernelMsg.setCommand(31);
				vwkernelMsg.setUserid(DDDApp.getApp().getUserID());
				vwkernelMsg.setPassword(DDDApp.getApp().getPassword());

				// Create the reply message object
				VWKernelMessage replyMsg = new VWKernelMessage();

				// Start a thread to receive reply messages
				BitSet replyCondition = new BitSet();
				// Bit 0 is the only flag read after the wait to decide whether a reply arrived. It
				// is cleared before the receiver starts.
				replyCondition.clear(0);
				VWReceiveThread m_ReceiveThread = new VWReceiveThread(sSocket, replyMsg, replyCondition);
				Thread m_Thread = new Thread(m_ReceiveThread);
				// The receiver starts before the send, so it is already listening on the socket
				// when the server answers.
				m_Thread.start();

				// Send this message to the server
				rc = vwkernelMsg.send(-1);

				// If the bad return code, then stop the receive thread
				if (rc.getCode() != 0)
					m_Thread.stop();
				else
				{
					// Wait for one minute for the reply condition to be set. If it does not get set,
					// then indicate a reply timeout condition
					try
					{
						// Waits at most 60000 ms and returns early if the receiver finishes
						// sooner. An interrupt also ends the wait early and is swallowed, leaving
						// the flag check below to decide the outcome.
						m_Thread.join(60 * 1000);
					}
					catch (InterruptedException ex)
					{
					}

					// The flag, not whether the thread ended, decides the timeout. A receiver that
					// finished without setting bit 0 is treated the same as one still waiting.
					if (!replyCondition.get(0))
					{
						// The receiver is stopped before the socket is closed further down; the
						// 9117 code then replaces the successful send code.
						m_Thread.stop();
						rc.setCode(9117);
					}

					// If good return code, then get the message return code
					if (rc.getCode() == 0)
					{
						// Get the return code from this reply
						rc = replyMsg.getRCFromReply();

						// If a good return code, then get the configuration parameters
						if (rc.getCode() == 0)
						{
							// The reply's parameter list holds VWConfigParmData elements. Despite
							// its name, agentCnt counts parameters of all components.
							Vector aCPDV = replyMsg.getCfgParmData();
							agentCnt = aCPDV.size();

							// Walk through all the  values
							for (int i = 0; i < agentCnt; i++)
							{
								aCPD = (VWConfigParmData) aCPDV.elementAt(i);

								cfgName = aCPD.getCfgName();
								cfgComp = aCPD.getCfgComp();
								aCPD.getCfgValType();
								cfgValChar = aCPD.getCfgValChar();
								cfgValInt = aCPD.getCfgValInt();
								// Every parameter is stored, including names the branches below
								// ignore, under "component.name", for example "Log.LOGPURGELIMIT".
								// A later duplicate key overwrites the earlier entry, and entries
								// from an earlier fetch stay unless a new reply overwrites them.
								String key = cfgComp + "." + cfgName;
								getConfigTable().put(key, aCPD);

								// Matching uses case-sensitive equals, so "dbName", "prefix",
								// "userid" and "password" must arrive in lower or mixed case while
								// the rest are upper case. An unknown component or name leaves
								// every field unchanged. Example: component "Log", name
								// "LOGPURGELIMIT", int value 500 gives setLogPurgeLimit(500).
								if (cfgComp.equals("Agent"))
								{
									if (cfgName.equals("TRACELVL"))
										setAgentTraceLevel(cfgValInt);
								}
								else
								{
									if (cfgComp.equals("DDD"))
									{
										// TRACELVL exists under every component, so the component
										// test above is what picks which trace level is set. Names
										// set by integer read cfgValInt; the others read
										// cfgValChar.
										if (cfgName.equals("TRACELVL"))
											setDDDTraceLevel(cfgValInt);
										else
										if (cfgName.equals("dbName"))
											setDDDDatabaseName(cfgValChar);
										else
										if (cfgName.equals("prefix"))
											setDDDPrefix(cfgValChar);
										else
										if (cfgName.equals("userid"))
											setDDDUserID(cfgValChar);
										else
										if (cfgName.equals("password"))
											setDDDPassword(cfgValChar);
										else
										if (cfgName.equals("FFLANDSN"))
											setFlatFileDataSourceName(cfgValChar);
										else
										if (cfgName.equals("DBTYPE"))
											setDDDDatabaseType(cfgValChar);
										else
										if (cfgName.equals("DBVERSION"))
											setDDDDatabaseVersion(cfgValChar);
										else
										if (cfgName.equals("CONTROLDATABASEID"))
											setDDDInitialTimestamp(cfgValChar);
										else
										if (cfgName.equals("EMAILSERVER"))
											setMailServer(cfgValChar);
										else
										if (cfgName.equals("DATANOTPRESPREF"))
											setNoDataDefaultBehavior(cfgValInt);
										else
										if (cfgName.equals("SQLWARNINGPREF"))
											setSQLWarningDefaultBehavior(cfgValInt);
										else
										if (cfgName.equals("NTFSSENDER"))
											setSuccessSender(cfgValChar);
										else
										if (cfgName.equals("NTFSSUBJECT"))
											setSuccessSubject(cfgValChar);
										else
										if (cfgName.equals("NTFSMESSAGE"))
											setSuccessMessage(cfgValChar);
										else
										if (cfgName.equals("NTFFSENDER"))
											setFailureSender(cfgValChar);
										else
										if (cfgName.equals("NTFFSUBJECT"))
											setFailureSubject(cfgValChar);
										else
										if (cfgName.equals("NTFFMESSAGE"))
											setFailureMessage(cfgValChar);
										else
										if (cfgName.equals("NTFCSENDER"))
											setCompletionSender(cfgValChar);
										else
										if (cfgName.equals("NTFCSUBJECT"))
											setCompletionSubject(cfgValChar);
										else
										if (cfgName.equals("NTFCMESSAGE"))
											setCompletionMessage(cfgValChar);

									}//DDD
									else
									if (cfgComp.equals("Log"))
									{
										// Log names; TRACELVL, LOGPURGELIMIT and ALERTONERROR read
										// the integer value, and the rest read the character
										// value.
										if (cfgName.equals("TRACELVL"))
											setLogTraceLevel(cfgValInt);
										else
										if (cfgName.equals("LOGSERVICENAME"))
											setLogServiceName(cfgValChar);
										else
										if (cfgName.equals("LOGHOSTNAME"))
											setLogHostName(cfgValChar);
										else
										if (cfgName.equals("LOGPURGELIMIT"))
											setLogPurgeLimit(cfgValInt);
										else
										if (cfgName.equals("LOGDIRECTORY"))
											setLogDirectory(cfgValChar);
										else
										if (cfgName.equals("ALERTONERROR"))
											setLogAlertOnError(cfgValInt);
										else
										if (cfgName.equals("ALERTONERRORCL"))
											setLogAlertCommand(cfgValChar);
									}//Log
									else
									if (cfgComp.equals("RTK"))
									{
										// RTK names set the kernel fields; only TRACELVL and
										// AGENTSTARTSTOPTO take the integer value.
										if (cfgName.equals("TRACELVL"))
											setKernelTraceLevel(cfgValInt);
										else
										if (cfgName.equals("KERNELSERVICENAME"))
											setKernelServiceName(cfgValChar);
										else
										if (cfgName.equals("DAEMONSERVICENAME"))
											setDaemonServiceName(cfgValChar);
										else
										if (cfgName.equals("AGENTMODULE"))
											setAgentModule(cfgValChar);
										else
										if (cfgName.equals("AGENTSTARTSTOPTO"))
											setAgentStartStopTimeout(cfgValInt);
										else
										if (cfgName.equals("INITSCHEDULEMODE"))
											setInitialScheduleMode(cfgValChar);
									}//RTK
									else
									if (cfgComp.equals("VWOdbc"))
									{
										// VWOdbc contributes a single name, its trace level.
										if (cfgName.equals("TRACELVL"))
											setODBCTraceLevel(cfgValInt);
									}//VWOdbc
								}//!Agent
							}
						}
					}
				}

				// Closing runs after both a failed send and a completed exchange. A close failure
				// is ignored and does not change the code returned.
				try
				{
					sSocket.close();
				}
				catch (IOException ex)
				{
				}
			}
			else
			{
				// Besides the code, the user is told on the console to check the network setup.
				rc.setCode(6119);

				// Write a message to the user console
				System.out.println("No valid client IP address was found.  Please check your TCPIP configuration.");
			}
		}
	}

	// rc is never null here, because each path assigns it from a call or keeps the object it
	// already holds.
	return rc;
}


/**
 * Sends command 32 carrying every mapped field as a parameter, with the same socket, receiver and
 * one-minute wait as fetch. It returns the first non-zero code among 6200, 6119, send's code, 9117
 * and the reply's code. Neither the fields nor configTable are changed by the reply.
 */
public VWRC update()
{

VWRC rc;
VWConfigParmData aCPD;

	int serverPort[]     = new int[1];
	rc = new VWRC();

    // Use class VWService.getPortByName to return the port associated with the service name

	rc = VWService.getPortByName(DDDApp.getApp().getServiceName(), serverPort);
	if (rc.getCode() == 0)
	{
		ServerSocket sSocket = null;

		try
		{
			sSocket = new ServerSocket(0);
		}
		catch (IOException ex)
		{
			rc.setCode(6200);
			rc.setSystemMessage(ex.getMessage(), true);
		}

		if (rc.getCode() == 0)
		{
			// Send a message using the client socket
			VWKernelMessage vwkernelMsg = new VWKernelMessage();

			// Set header information for Send from Client
		 	vwkernelMsg.setHeaderForSend(1,
                                          0,
                                          sSocket.getLocalPort(),
                                          DDDApp.getApp().getHostName(),   // host
                                          serverPort[0],
                                          true,
                                          DDDApp.getApp().getClientIPAddress().getHostAddress());

			if (vwkernelMsg.getOriginInetAddr() != null)
			{
				vwkernelMsg.setCommand(32);
				vwkernelMsg.setUserid(DDDApp.getApp().getUserID());
				vwkernelMsg.setPassword(DDDApp.getApp().getPassword());

				// Built with 36 entries, one for each name fetch maps to a field, so a fetch
				// followed by an update round-trips all of them. The DDD entries appear both
				// before and after the other components, in statement order.
				Vector vwcfgParmData = new Vector();

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("TRACELVL");
				aCPD.setCfgComp("DDD");
				// Type "N" entries set only the integer value and type "C" entries set only the
				// character value, matching which getter fetch reads for that name.
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getDDDTraceLevel());
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("dbName");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				// A null field is sent as an empty string, so every "C" entry carries a non-null
				// value.
				aCPD.setCfgValChar((getDDDDatabaseName() == null ? "" : getDDDDatabaseName()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("prefix");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getDDDPrefix() == null ? "" : getDDDPrefix()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("userid");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getDDDUserID() == null ? "" : getDDDUserID()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("password");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				// The stored DDD password goes out here as-is; the app user's own credentials are
				// set separately on the message itself.
				aCPD.setCfgValChar((getDDDPassword() == null ? "" : getDDDPassword()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("FFLANDSN");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getFlatFileDataSourceName() == null ? "" : getFlatFileDataSourceName()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("DBTYPE");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getDDDDatabaseType() == null ? "" : getDDDDatabaseType()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("DBVERSION");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getDDDDatabaseVersion() == null ? "" : getDDDDatabaseVersion()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("CONTROLDATABASEID");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getDDDInitialTimestamp() == null ? "" : getDDDInitialTimestamp()));
				vwcfgParmData.addElement(aCPD);

				// DDD Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("EMAILSERVER");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getMailServer() == null ? "" : getMailServer()));
				vwcfgParmData.addElement(aCPD);

				// VWOdbc Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("TRACELVL");
				aCPD.setCfgComp("VWOdbc");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getODBCTraceLevel());
				vwcfgParmData.addElement(aCPD);

				// RTK Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("TRACELVL");
				aCPD.setCfgComp("RTK");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getKernelTraceLevel());
				vwcfgParmData.addElement(aCPD);

				// RTK Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("KERNELSERVICENAME");
				aCPD.setCfgComp("RTK");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getKernelServiceName() == null ? "" : getKernelServiceName()));
				vwcfgParmData.addElement(aCPD);

				// RTK Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("DAEMONSERVICENAME");
				aCPD.setCfgComp("RTK");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getDaemonServiceName() == null ? "" : getDaemonServiceName()));
				vwcfgParmData.addElement(aCPD);

				// RTK Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("AGENTSTARTSTOPTO");
				aCPD.setCfgComp("RTK");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getAgentStartStopTimeout());
				vwcfgParmData.addElement(aCPD);

				// RTK Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("AGENTMODULE");
				aCPD.setCfgComp("RTK");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getAgentModule() == null ? "" : getAgentModule()));
				vwcfgParmData.addElement(aCPD);

				// RTK Table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("INITSCHEDULEMODE");
				aCPD.setCfgComp("RTK");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getInitialScheduleMode() == null ? "" : getInitialScheduleMode()));
				vwcfgParmData.addElement(aCPD);

				// Agent table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("TRACELVL");
				aCPD.setCfgComp("Agent");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getAgentTraceLevel());
				vwcfgParmData.addElement(aCPD);

				// Log table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("TRACELVL");
				aCPD.setCfgComp("Log");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getLogTraceLevel());
				vwcfgParmData.addElement(aCPD);

				// Log table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("LOGDIRECTORY");
				aCPD.setCfgComp("Log");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getLogDirectory() == null ? "" : getLogDirectory()));
				vwcfgParmData.addElement(aCPD);

				// Log table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("LOGSERVICENAME");
				aCPD.setCfgComp("Log");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getLogServiceName() == null ? "" : getLogServiceName()));
				vwcfgParmData.addElement(aCPD);

				// Log table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("LOGHOSTNAME");
				aCPD.setCfgComp("Log");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getLogHostName() == null ? "" : getLogHostName()));
				vwcfgParmData.addElement(aCPD);

				// Log table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("LOGPURGELIMIT");
				aCPD.setCfgComp("Log");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getLogPurgeLimit());
				vwcfgParmData.addElement(aCPD);

				// Log table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("ALERTONERROR");
				aCPD.setCfgComp("Log");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getLogAlertOnError());
				vwcfgParmData.addElement(aCPD);

				// Log table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("ALERTONERRORCL");
				aCPD.setCfgComp("Log");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getLogAlertCommand() == null ? "" : getLogAlertCommand()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("DATANOTPRESPREF");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getNoDataDefaultBehavior());
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("SQLWARNINGPREF");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("N");
				aCPD.setCfgValInt(getSQLWarningDefaultBehavior());
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFSSENDER");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getSuccessSender() == null ? "" : getSuccessSender()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFSSUBJECT");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getSuccessSubject() == null ? "" : getSuccessSubject()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFSMESSAGE");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getSuccessMessage() == null ? "" : getSuccessMessage()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFFSENDER");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getFailureSender() == null ? "" : getFailureSender()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFFSUBJECT");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getFailureSubject() == null ? "" : getFailureSubject()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFFMESSAGE");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getFailureMessage() == null ? "" : getFailureMessage()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFCSENDER");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getCompletionSender() == null ? "" : getCompletionSender()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFCSUBJECT");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getCompletionSubject() == null ? "" : getCompletionSubject()));
				vwcfgParmData.addElement(aCPD);

				// DDD table
				aCPD = new VWConfigParmData();
				aCPD.setCfgName("NTFCMESSAGE");
				aCPD.setCfgComp("DDD");
				aCPD.setCfgValType("C");
				aCPD.setCfgValChar((getCompletionMessage() == null ? "" : getCompletionMessage()));
				vwcfgParmData.addElement(aCPD);




				// Load up vwcfgParmData to Message object
				vwkernelMsg.setCfgParmData(vwcfgParmData);

				// Create the reply message object
				VWBaseMessage replyMsg = new VWKernelMessage();

				// Start a thread to receive reply messages
				BitSet replyCondition = new BitSet();
				replyCondition.clear(0);
				VWReceiveThread m_ReceiveThread = new VWReceiveThread(sSocket, replyMsg, replyCondition);
				Thread m_Thread = new Thread(m_ReceiveThread);
				m_Thread.start();

				// Send this message to the server
				rc = vwkernelMsg.send(-1);

				// If the bad return code, then stop the receive thread
				if (rc.getCode() != 0)
					m_Thread.stop();
				else
				{
					// Wait for one minute for the reply condition to be set. If it does not get set,
					// then indicate a reply timeout condition
					try
					{
						m_Thread.join(60 * 1000);
					}
					catch (InterruptedException ex)
					{
					}

					// As in fetch, a missing bit 0 after the wait means no reply; the receiver is
					// stopped and 9117 is returned.
					if (!replyCondition.get(0))
					{
						m_Thread.stop();
						rc.setCode(9117);
					}

					// If good return code, then get the message return code
					if (rc.getCode() == 0)
					{
						// Get the return code from this reply
						rc = replyMsg.getRCFromReply();
					}
				}

				// Runs on both the failure and success paths after the send. A close failure is
				// ignored.
				try
				{
					sSocket.close();
				}
				catch (IOException ex)
				{
				}
			}
			else
			{
				rc.setCode(6119);

				// Write a message to the user console
				System.out.println("No valid client IP address was found.  Please check your TCPIP configuration.");
			}
		}
	}

	return rc;
}

	/**
	 * Looks up configTable only, with arguments in (name, component) order, though the key is
	 * built as "component.name". For example, ("TRACELVL", "Log") reads "Log.TRACELVL". It returns
	 * null if either argument is null or no fetch stored that key.
	 */
	public String getCfgValType(String cfgName, String cfgComp)
	{
		String cfgValType = null;

		// The non-short-circuit & evaluates both null tests. Since both are plain comparisons, the
		// result is the same as with &&.
		if (cfgName != null & cfgComp != null)
		{
			String key = cfgComp + "." + cfgName;
			VWConfigParmData cParm = (VWConfigParmData)getConfigTable().get(key);
			if (cParm != null)
				cfgValType = cParm.getCfgValType();
		}

		return cfgValType;
	}


	/**
	 * Returns the value as fetched, not the field. After a setter changes a field, this still
	 * reports the server's value until the next fetch overwrites the entry.
	 */
	public String getCfgValChar(String cfgName, String cfgComp)
	{
		String cfgValChar = null;

		if (cfgName != null & cfgComp != null)
		{
			String key = cfgComp + "." + cfgName;
			VWConfigParmData cParm = (VWConfigParmData)getConfigTable().get(key);
			if (cParm != null)
				cfgValChar = cParm.getCfgValChar();
		}

		return cfgValChar;
	}


	/**
	 * Returns 0 for a null argument or a missing key, which cannot be told apart from a stored 0.
	 * Use getCfgValType to check presence when that matters.
	 */
	public int getCfgValInt(String cfgName, String cfgComp)
	{
		int cfgValInt = 0;

		if (cfgName != null & cfgComp != null)
		{
			String key = cfgComp + "." + cfgName;
			VWConfigParmData cParm = (VWConfigParmData)getConfigTable().get(key);
			if (cParm != null)
			cfgValInt = cParm.getCfgValInt();
		}

		return cfgValInt;
	}

}
