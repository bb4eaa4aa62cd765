/*
 * A navigator menu action that disconnects the selected database while it is locked for update. A
 * failed lock shows its first error message. Otherwise the database disconnects and shows its own
 * messages on failure. The unlock then runs on every path.
 */
package welrinex;

import common.Context;
import common.LockManager;
import common.MessageDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Disconnects the specified database from its server.
 */
public class VMVSEDisconnectDatabase extends  navigator.NavAction {


	/**
	 * Constructor.
	 */
	public VMVSEDisconnectDatabase(String label)
	{
		super(label);
	}

	/**
	 * Disconnects the specified database from its server.
	 */
	public void actionPerformed(ActionEvent ev, NavObject contextObject, NavObject[] multiSelection, JFrame parent) 
	{
		DRDADbase dbase = (DRDADbase) contextObject;
		
		// Lock for update.
		Object updateSession = new Object();
		// A fresh Object is the session token, and the same token is passed to unlockFromUpdate. A
		// null result means the lock was obtained.
		Context errorContext = LockManager.lockForUpdate(dbase, updateSession);
		if (errorContext != null)
		{
			if (errorContext.hasAnyMessage())
			{ 	
				String[] messages = new String[1];
				// Only the first error message is shown, even if there are more.
				messages[0] = (String)errorContext.getErrorMsg().elementAt(0);
				new MessageDialog(parent, messages, MessageDialog.MSG_OK,null, true);
			}
		}		
		// No lock problems?
		else
		{
			// disconnect returns false on failure and keeps its messages on the database object.
			if (!dbase.disconnect())
			{
				String[] messages = dbase.getMessages();
				if (messages != null)
					new MessageDialog((JFrame) null, messages, MessageDialog.MSG_OK, null);
			}
		
		}
		// This uses the same token as the lock call.
		LockManager.unlockFromUpdate(dbase, updateSession);

   }
	
}
