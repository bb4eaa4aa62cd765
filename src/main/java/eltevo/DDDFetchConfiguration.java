/*
 * Sends a request that carries nothing but its command code. processReply then walks the reply's
 * list of VWConfigParmData entries in order. For each entry it passes both the text and the
 * integer value to setValue, which hands only the one that matters for that key to a DDDConfig
 * setter. The DDDConfig is shared with the caller and changed in place, so the caller sees the
 * results as soon as processReply returns.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWConfigParmData;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

import java.util.Vector;

/**
 * VW Server command to fetch the configuration and tracing parameters into a DDDConfig object:
 * the counterpart of DDDUpdateConfiguration. Each entry of the reply is kept in the config's
 * table under "component.name" and the known ones (the names DDDUpdateConfiguration sends) are
 * set through the config's setters.
 */
public class DDDFetchConfiguration implements VWCommand
{
	/**
	 * Supplied by the caller; this command only adds to its table and calls its setters.
	 */
	private DDDConfig config;

	public DDDFetchConfiguration(DDDConfig config) {
		// Not checked for null; a null config makes processReply throw a NullPointerException on
		// the first entry of a non-empty reply.
		this.config = config;
	}

	/**
	 * Kernel command code: 31 (fetch configuration).
	 */
	public int getCommand() {
		return 31;
	}

	/**
	 * The command code alone carries the request.
	 */
	public VWRC buildRequest(VWBaseMessage msg) {
		return new VWRC();
	}

	/**
	 * Reads the configuration list of the reply into the config.
	 */
	public VWRC processReply(VWBaseMessage msg) {
		VWRC rc = new VWRC();
		// Throws ClassCastException if msg is not a VWKernelMessage.
		Vector list = ((VWKernelMessage)msg).getCfgParmData();
		// A null or empty list leaves the config unchanged and still returns the new VWRC.
		for (int i = 0; list != null && i < list.size(); i++) {
			VWConfigParmData cpd = (VWConfigParmData)list.elementAt(i);
			// With component DDD and name TRACELVL the key is DDD.TRACELVL. A repeated key is put
			// again and its setter runs again, so the last such entry's values are the ones
			// applied.
			config.getConfigTable().put(cpd.getCfgComp() + "." + cpd.getCfgName(), cpd);
			setValue(cpd.getCfgComp() + "." + cpd.getCfgName(), cpd.getCfgValChar(), cpd.getCfgValInt());
		}
		return rc;
	}

	private void setValue(String key, String c, int n) {
		// Matching is exact and case-sensitive, so DDD.tracelvl sets nothing, and keys with no
		// branch here live only in the config table. Numeric settings such as trace levels,
		// timeouts and the purge limit take n, and text ones take c, so for DDD.TRACELVL only the
		// entry's int value is used.
		if (key.equals("DDD.TRACELVL")) config.setDDDTraceLevel(n);
		else if (key.equals("DDD.dbName")) config.setDDDDatabaseName(c);
		else if (key.equals("DDD.prefix")) config.setDDDPrefix(c);
		else if (key.equals("DDD.userid")) config.setDDDUserID(c);
		else if (key.equals("DDD.password")) config.setDDDPassword(c);
		else if (key.equals("DDD.FFLANDSN")) config.setFlatFileDataSourceName(c);
		else if (key.equals("DDD.DBTYPE")) config.setDDDDatabaseType(c);
		else if (key.equals("DDD.DBVERSION")) config.setDDDDatabaseVersion(c);
		else if (key.equals("DDD.CONTROLDATABASEID")) config.setDDDInitialTimestamp(c);
		else if (key.equals("DDD.EMAILSERVER")) config.setMailServer(c);
		else if (key.equals("DDD.DATANOTPRESPREF")) config.setNoDataDefaultBehavior(n);
		else if (key.equals("DDD.SQLWARNINGPREF")) config.setSQLWarningDefaultBehavior(n);
		else if (key.equals("DDD.NTFSSENDER")) config.setSuccessSender(c);
		else if (key.equals("DDD.NTFSSUBJECT")) config.setSuccessSubject(c);
		else if (key.equals("DDD.NTFSMESSAGE")) config.setSuccessMessage(c);
		else if (key.equals("DDD.NTFFSENDER")) config.setFailureSender(c);
		else if (key.equals("DDD.NTFFSUBJECT")) config.setFailureSubject(c);
		else if (key.equals("DDD.NTFFMESSAGE")) config.setFailureMessage(c);
		else if (key.equals("DDD.NTFCSENDER")) config.setCompletionSender(c);
		else if (key.equals("DDD.NTFCSUBJECT")) config.setCompletionSubject(c);
		else if (key.equals("DDD.NTFCMESSAGE")) config.setCompletionMessage(c);
		else if (key.equals("VWOdbc.TRACELVL")) config.setODBCTraceLevel(n);
		else if (key.equals("RTK.TRACELVL")) config.setKernelTraceLevel(n);
		else if (key.equals("RTK.KERNELSERVICENAME")) config.setKernelServiceName(c);
		else if (key.equals("RTK.DAEMONSERVICENAME")) config.setDaemonServiceName(c);
		else if (key.equals("RTK.AGENTSTARTSTOPTO")) config.setAgentStartStopTimeout(n);
		else if (key.equals("RTK.AGENTMODULE")) config.setAgentModule(c);
		else if (key.equals("RTK.INITSCHEDULEMODE")) config.setInitialScheduleMode(c);
		else if (key.equals("Agent.TRACELVL")) config.setAgentTraceLevel(n);
		else if (key.equals("Log.TRACELVL")) config.setLogTraceLevel(n);
		else if (key.equals("Log.LOGDIRECTORY")) config.setLogDirectory(c);
		else if (key.equals("Log.LOGSERVICENAME")) config.setLogServiceName(c);
		else if (key.equals("Log.LOGHOSTNAME")) config.setLogHostName(c);
		else if (key.equals("Log.LOGPURGELIMIT")) config.setLogPurgeLimit(n);
		else if (key.equals("Log.ALERTONERROR")) config.setLogAlertOnError(n);
		else if (key.equals("Log.ALERTONERRORCL")) config.setLogAlertCommand(c);
	}
}
