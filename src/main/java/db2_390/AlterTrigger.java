/*
 * Locks the chosen trigger and opens CreateTriggerDialog on it, with a title made of a pooled
 * prefix followed by the trigger name. The lock is released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/** Action for altering a trigger
*/

public class AlterTrigger extends NavAction implements AlterActionInterface {
	/**
	 * Built once, when the class loads, from two pooled strings; the trigger name is appended on
	 * each call.
	 */
	public final static String strTriggerAlter = new StringBuffer()
	.append(D390StringPool.get(1546))
	.append(D390StringPool.get(14))
	.toString();	
	
	AlterTrigger(String name)
	{
		super(name);
	}
	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame)
	{
		Trigger tObject = (Trigger)object;
		LockAdapter alock = LockAdapter.lockObject((Trigger)object, 2 , frame);
		// Without a lock, nothing is shown.
		if (alock != null)
		{
			String title = new StringBuffer()
			.append(strTriggerAlter)
			.append(tObject.getName())
			.toString();
			CommonDialog dlg = new CreateTriggerDialog(frame, title, tObject);
			alock.releaseLockWhenClosed(dlg);
			dlg.setVisible(true);
		}
	}
}
