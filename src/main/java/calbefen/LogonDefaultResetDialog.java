package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.LogonDialog;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * LogonDefaultResetDialog.java
 * <pre>
 * This dialog presented when reseting default user name and/or password.
 * </pre>
 */
public class LogonDefaultResetDialog extends LogonDialog
{
public LogonDefaultResetDialog(JFrame client)
{
	// No initial user info is passed. Only the single prompt line from string 283 is shown.
	super(	NavStringPool.get(902),
			new String[] {NavStringPool.get(283)},
			null,
			client,
			true,
			"treid01" );
	CommonTrace ct = new NavTrace(this, "LogonDefaultResetDialog(Host)");
	ct.x();
}
}
