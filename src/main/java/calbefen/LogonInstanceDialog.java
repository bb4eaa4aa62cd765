/*
 * Logon prompt for an instance, titled with pool string 138 and the instance name; its text lines
 * are the instance's full name and pool string 176 followed by the instance name, with help key
 * tdbcon01.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.LogonDialog;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * LogonInstanceDialog.java - User ids/password prompt dialog for 
 * Instance objects.
 */
public class LogonInstanceDialog extends LogonDialog
{
public LogonInstanceDialog(Instance 	instance, 
						   javax.swing.JFrame client,
						   String []		userInfo)
{
	super(	NavStringPool.get(138) + " - " + instance.getName(),
			new String[] {instance.getFullName(),
						  NavStringPool.get(176) + " " + instance.getInstanceName()},
			userInfo,
			client,
			true,
			"tdbcon01" );
	CommonTrace ct = new NavTrace(this, "LogonInstanceDialog(Instance)");
	ct.x();
}
}
