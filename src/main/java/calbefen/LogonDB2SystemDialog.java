/*
 * Logon prompt for a DB2 system: the title is pool string 138 plus the system name, the text lines
 * are the system's full name and its DAS instance name, and it passes on the caller's user info
 * and help key tdbcon01.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.LogonDialog;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * LogonDB2SystemDialog.java - User ids/password prompt dialog for 
 * DB2System objects.
 */
public class LogonDB2SystemDialog extends LogonDialog
{
public LogonDB2SystemDialog(DB2System 	system, 
							javax.swing.JFrame client,
							String []		userInfo)
{
	super(	NavStringPool.get(138) + " - " + system.getName(),
			new String[] {system.getFullName(),
						  system.getDASInstance().getInstanceName()},
			userInfo,
			client,
			true,
			"tdbcon01" );
	CommonTrace ct = new NavTrace(this, "LogonDB2SystemDialog(DB2System)");
	ct.x();
}
}
