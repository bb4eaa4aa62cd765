/*
 * Sends configuration and trace settings from a DDDConfig to the server as one command. The
 * DDDConfig is stored at construction and is read only when buildRequest runs. That method wraps
 * each value in a VWConfigParmData with a parameter name, a component (DDD, VWOdbc, RTK, Agent or
 * Log) and a value type, "N" for integers or "C" for strings. It collects the entries in a Vector
 * and attaches it to the outgoing message. getCommand supplies the command code, and processReply
 * ignores the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWConfigParmData;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

import java.util.Vector;

/**
 * @class DDDUpdateConfiguration
 * @ingroup eltevo
 * VW Server command to update configuration and tracing parameters from
 * the values held in a DDDConfig object.
 * 
 * The DDDUpdateConfiguration class implements the VWCommand interface.
 *
 * <pre>
 * USAGE: cmd = new DDDUpdateConfiguration(DDDConfig)
 * </pre>
 */
public class DDDUpdateConfiguration implements VWCommand
{

	/**
	 * Holds a reference, not a snapshot: buildRequest sends whatever the getters return when it is
	 * called, not the values at construction time.
	 */
	private DDDConfig config;
	
	/**
	 * @fn DDDUpdateConfiguration 
	 * @brief Constructor
	 * 
	 * @param config = DDDConfig object
	 */
	public DDDUpdateConfiguration(DDDConfig config) {
		// Neither null-checked nor copied. A null config lets construction succeed, but
		// buildRequest then throws NullPointerException at its first getter call.
		this.config = config;
	}
	
	/* (non-Javadoc)
	 * @see elmeria.VWCommand#getCommand()
	 */
	public int getCommand() {
		// Fixed code identifying this command to the server. It does not depend on the
		// configuration held.
		return 32;
	}

	/* (non-Javadoc)
	 * @see elmeria.VWCommand#buildRequest(elmeria.VWBaseMessage)
	 */
	public VWRC buildRequest(VWBaseMessage msg) {
		// Nothing below sets an error on rc, so the caller receives a default VWRC whatever values
		// are sent.
		VWRC rc = new VWRC();
		// Entries keep the order in which they are added. TRACELVL appears under five components,
		// so only the name and component together identify an entry.
		Vector v = new Vector();
		VWConfigParmData cpd;

		// DDD config section
		cpd = new VWConfigParmData();
		cpd.setCfgName("TRACELVL");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("N");
		// Numeric entries pair type "N" with setCfgValInt; string entries pair type "C" with
		// setCfgValChar. The type tag and the setter used must agree.
		cpd.setCfgValInt(this.config.getDDDTraceLevel());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("dbName");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		// A null string is sent as "" so every "C" entry carries a value. For example, a config
		// with no database name produces dbName = "" under DDD. The getter is called twice, once
		// for the test and once for the value.
		cpd.setCfgValChar(this.config.getDDDDatabaseName() == null ? "" : this.config.getDDDDatabaseName());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("prefix");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getDDDPrefix() == null ? "" : this.config.getDDDPrefix());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("userid");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getDDDUserID() == null ? "" : this.config.getDDDUserID());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("password");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getDDDPassword() == null ? "" : this.config.getDDDPassword());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("FFLANDSN");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getFlatFileDataSourceName() == null ? "" : this.config.getFlatFileDataSourceName());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("DBTYPE");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getDDDDatabaseType() == null ? "" : this.config.getDDDDatabaseType());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("DBVERSION");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getDDDDatabaseVersion() == null ? "" : this.config.getDDDDatabaseVersion());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("CONTROLDATABASEID");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		// The value sent under CONTROLDATABASEID is taken from getDDDInitialTimestamp.
		cpd.setCfgValChar(this.config.getDDDInitialTimestamp() == null ? "" : this.config.getDDDInitialTimestamp());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("EMAILSERVER");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getMailServer() == null ? "" : this.config.getMailServer());
		v.addElement(cpd);
		
		// VWOdbc configuration section
		cpd = new VWConfigParmData();
		// The VWOdbc component gets a single entry, its trace level.
		cpd.setCfgName("TRACELVL");
		cpd.setCfgComp("VWOdbc");
		cpd.setCfgValType("N");
		cpd.setCfgValInt(this.config.getODBCTraceLevel());
		v.addElement(cpd);
		
		// Kernel configuration section
		cpd = new VWConfigParmData();
		// The RTK entries mix numeric and string types: trace level and start/stop timeout are
		// integers, while service names, agent module and schedule mode are strings.
		cpd.setCfgName("TRACELVL");
		cpd.setCfgComp("RTK");
		cpd.setCfgValType("N");
		cpd.setCfgValInt(this.config.getKernelTraceLevel());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("KERNELSERVICENAME");
		cpd.setCfgComp("RTK");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getKernelServiceName() == null ? "" : this.config.getKernelServiceName());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("DAEMONSERVICENAME");
		cpd.setCfgComp("RTK");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getDaemonServiceName() == null ? "" : this.config.getDaemonServiceName());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("AGENTSTARTSTOPTO");
		cpd.setCfgComp("RTK");
		cpd.setCfgValType("N");
		// The timeout is passed as the raw integer from the config, with no range check or unit
		// conversion here.
		cpd.setCfgValInt(this.config.getAgentStartStopTimeout());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("AGENTMODULE");
		cpd.setCfgComp("RTK");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getAgentModule() == null ? "" : this.config.getAgentModule());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("INITSCHEDULEMODE");
		cpd.setCfgComp("RTK");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getInitialScheduleMode() == null ? "" : this.config.getInitialScheduleMode());
		v.addElement(cpd);
		
		// Agent configuration section
		cpd = new VWConfigParmData();
		cpd.setCfgName("TRACELVL");
		cpd.setCfgComp("Agent");
		cpd.setCfgValType("N");
		cpd.setCfgValInt(this.config.getAgentTraceLevel());
		v.addElement(cpd);
		
		// Logging configuration section
		cpd = new VWConfigParmData();
		cpd.setCfgName("TRACELVL");
		cpd.setCfgComp("Log");
		cpd.setCfgValType("N");
		cpd.setCfgValInt(this.config.getLogTraceLevel());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("LOGDIRECTORY");
		cpd.setCfgComp("Log");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getLogDirectory() == null ? "" : this.config.getLogDirectory());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("LOGSERVICENAME");
		cpd.setCfgComp("Log");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getLogServiceName() == null ? "" : this.config.getLogServiceName());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("LOGHOSTNAME");
		cpd.setCfgComp("Log");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getLogHostName() == null ? "" : this.config.getLogHostName());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("LOGPURGELIMIT");
		cpd.setCfgComp("Log");
		cpd.setCfgValType("N");
		cpd.setCfgValInt(this.config.getLogPurgeLimit());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("ALERTONERROR");
		cpd.setCfgComp("Log");
		cpd.setCfgValType("N");
		// ALERTONERROR is sent as an integer, while the companion ALERTONERRORCL below is sent as
		// a string from getLogAlertCommand.
		cpd.setCfgValInt(this.config.getLogAlertOnError());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("ALERTONERRORCL");
		cpd.setCfgComp("Log");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getLogAlertCommand() == null ? "" : this.config.getLogAlertCommand());
		v.addElement(cpd);
		
		// Job preferences and notification settings (DDD section)
		cpd = new VWConfigParmData();
		// These entries return to the DDD component after the Log entries, so the Vector is not
		// grouped by component. Anything reading it must not assume that entries for one component
		// are adjacent.
		cpd.setCfgName("DATANOTPRESPREF");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("N");
		cpd.setCfgValInt(this.config.getNoDataDefaultBehavior());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("SQLWARNINGPREF");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("N");
		cpd.setCfgValInt(this.config.getSQLWarningDefaultBehavior());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		// The notification entries come in three groups of sender, subject and message. NTFS
		// entries are filled from the success getters, NTFF from the failure getters and NTFC from
		// the completion getters.
		cpd.setCfgName("NTFSSENDER");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getSuccessSender() == null ? "" : this.config.getSuccessSender());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFSSUBJECT");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getSuccessSubject() == null ? "" : this.config.getSuccessSubject());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFSMESSAGE");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getSuccessMessage() == null ? "" : this.config.getSuccessMessage());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFFSENDER");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getFailureSender() == null ? "" : this.config.getFailureSender());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFFSUBJECT");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getFailureSubject() == null ? "" : this.config.getFailureSubject());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFFMESSAGE");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getFailureMessage() == null ? "" : this.config.getFailureMessage());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFCSENDER");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getCompletionSender() == null ? "" : this.config.getCompletionSender());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFCSUBJECT");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getCompletionSubject() == null ? "" : this.config.getCompletionSubject());
		v.addElement(cpd);
		
		cpd = new VWConfigParmData();
		cpd.setCfgName("NTFCMESSAGE");
		cpd.setCfgComp("DDD");
		cpd.setCfgValType("C");
		cpd.setCfgValChar(this.config.getCompletionMessage() == null ? "" : this.config.getCompletionMessage());
		v.addElement(cpd);
		
		((VWKernelMessage)msg).setCfgParmData(v);
		
		// The Vector has already been attached by the cast to VWKernelMessage. If msg is any other
		// VWBaseMessage type, that cast throws ClassCastException and this return is never
		// reached.
		return rc;
	}
	/* (non-Javadoc)
	 * @see elmeria.VWCommand#processReply(elmeria.VWBaseMessage)
	 */
	public VWRC processReply(VWBaseMessage msg)
	{
		
		// The reply message is not read. A fresh VWRC is returned, so no server-side status from
		// the reply reaches the caller through this method.
		return new VWRC();
	}

}
