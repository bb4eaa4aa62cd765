/*
 * Asks in a yes/no dialog whether to stop waiting for the reply, using text 0615 of
 * AdminConnection's error bundle.
 */
package calbefen;

import com.ibm.db2.navigator.admin.AdminConnection;

import javax.swing.JOptionPane;

import navigator.NavTrace;

/**
 * Asked while the reply to an instance attach is overdue: whether to stop waiting for it.
 */
public class xdriverInterruptDialog
{
	/**
	 * @return true when the user stops waiting, false to wait (and send the request) again
	 */
	public boolean prompt()
	{
		NavTrace trace = new NavTrace( this, "prompt()" );
		int answer = JOptionPane.showConfirmDialog( null,
			AdminConnection.getErrorMessages().getString( "0615" ),
			"xdriver",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE );
		// Only an explicit No means wait again; Yes or closing the dialog both stop.
		boolean stop = ( answer != JOptionPane.NO_OPTION );
		trace.x( stop );
		return stop;
	}
}
