/*
 * Shows a modal file chooser from its constructor and keeps the last directory visited in a static
 * field that all instances share. If no directory is stored yet and CCEnvironment reports the
 * server as local, it first asks the host for a default directory. It does this with JDBC
 * extension request 516, passing itself to the driver as the handler that fills the request and
 * reads the reply. The chooser's result is kept for getReturnValue, and any SQLException from the
 * request is kept for getLastException.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import java.awt.Frame;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFileChooser;

import navigator.NavTrace;

public class LocalFileDialog extends JFileChooser
	implements JDBC_CC_ExtensionsI
{
	public Exception getLastException()
	{
		return( lastException );
	}
	public LocalFileDialog(Frame client_, String title_, int dialogType)
	{
		super();

		setDialogTitle(title_);
		setDialogType(dialogType);

		// Only the first dialog in the process asks the host, because each closed dialog stores
		// its final directory below.
		if (defaultDirectory == null)
		{
			if (CCEnvironment.isCCServerLocal() == true)
				driveRemoteRequest(516);
		}
		if (defaultDirectory != null)
			setCurrentDirectory(new File(defaultDirectory));

		// showDialog blocks until the user closes the chooser, so the constructor returns only
		// after the choice is made.
		returnValue = showDialog(client_, getApproveButtonText());
		String path = getCurrentDirectory().getPath();
		if (path != null)
			defaultDirectory = path;
	}
	private static String	defaultDirectory = null;
	private int				RC_OK;
	protected int			returnValue;
	private Exception		lastException;
	public int getReturnValue()
	{
		return(returnValue);
	}
	private void	driveRemoteRequest(int reqId_)
	{
		CommonTrace ct = new NavTrace(this, "driveRemoteRequest",
									  Integer.toString(reqId_));
		Host host = Host.getSingleInstance();
		if (host != null)
		{
			Connection conn = null;
			try
			{
				conn = host.getAttach();
				JDBC_CC_ExtensionsDriver driver = 
								new JDBC_CC_ExtensionsDriver(conn);
				driver.call(reqId_, this);
			}
			catch(SQLException sqle)
			{
				lastException = sqle;
			}
			host.freeAttach(conn);
		}
		ct.x();
	}
	public DB2Message	buildRequestMessage(int reqId_, 
											DB2Message request_,
											ThreadContext context_)
	{
		CommonTrace ct = new NavTrace(this, "buildRequestMessage",
									  Integer.toString(reqId_));
		switch(reqId_)
		{
			case 516:
				Host host = Host.getSingleInstance();
				if (host != null)
					request_.addParam(host.getUserid());
				break;
		}
		ct.x();
		return( request_ );
	}
	public void	unloadReplyMessage(int reqId_, DB2Message reply_, 
								   ThreadContext context_)
	{
		CommonTrace ct = new NavTrace(this, "unloadReplyMessage",
									  Integer.toString(reqId_));
		switch(reqId_)
		{
			case 516:
				// A non-zero status leaves the directory unset, so the chooser opens at its own
				// default.
				if (reply_.nextInt() == 0)
					defaultDirectory = reply_.nextAsciiStr();
				break;
		}
		ct.x();
	}

}
