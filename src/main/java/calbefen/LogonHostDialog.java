/*
 * Logon prompt for a host, titled with pool string 282 and the host name, showing one text line
 * and the given user info; on Windows it is brought to the front after construction.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SystemSpecific;

import common.LogonDialog;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

public class LogonHostDialog extends LogonDialog
{
	public LogonHostDialog(Host 		host,
						   javax.swing.JFrame	client,
						   String [] txt)
	{
		super(NavStringPool.get(282) + " " + host.getHostName(),
			  new String[]		{NavStringPool.get(283)},
			  txt,
			  client,
			  true,
			  "tccso" );
		CommonTrace ct = new NavTrace(this, "LogonHostDialog(Host)");
		if (SystemSpecific.getOSName().startsWith("Win"))
			toFront();
		ct.x();
	}
}
