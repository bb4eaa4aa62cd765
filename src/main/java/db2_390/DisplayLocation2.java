/*
 * Navigator action for a subsystem that tries to lock it and, on success, opens a location display
 * dialog without details. The lock is tied to the dialog and released when it closes. If no lock
 * is obtained, no dialog appears.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class DisplayLocation2 extends NavAction implements D390StringPoolValues
{
    public DisplayLocation2 (String name)
    {   super(name); }

    public void actionPerformed (	ActionEvent   e,
									NavObject     obj,
									NavObject[]   selectedObjs,
						        	JFrame        frame)
    {
		 Subsystem subsystem = ((Subsystem) obj);

		 LockAdapter lockAdapter = LockAdapter.lockObject( subsystem,
														   1,
														   frame
														 );
		 // A null adapter means the lock failed, so no dialog is opened.
		 if(lockAdapter != null)
		 {
        	CommonDialog dialog = new DisplayLocationDialog
									       ( frame, subsystem,
										     D390StringPool.get(777), false );

        	lockAdapter.releaseLockWhenClosed(dialog);
        	dialog.setVisible(true);
		 }
    }
}
