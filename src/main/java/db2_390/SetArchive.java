/*
 * Navigator action that opens the Set Archive dialog for the selected subsystem. It locks the
 * subsystem first and shows nothing if the lock is not obtained. The lock is released when the
 * dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Title:        Set Archive
 *
 * Description:  opens the Set Archive dialog for a subsystem
 * 
 */

public class SetArchive extends NavAction implements D390StringPoolValues
{
    public SetArchive(String label)
	{ super(label); }

	public void actionPerformed(ActionEvent event, NavObject object,
								NavObject[] selected, JFrame parent)
	{			
		// The cast requires the action to be invoked on a Subsystem.
		Subsystem subsystem = (Subsystem) object;
		String title = new StringBuffer(String.valueOf(D390StringPool.get(822)))
			.append(D390StringPool.get(14))
			.append(subsystem.getName()).toString();		
		// A null adapter means no lock was obtained, so no dialog is built.
		LockAdapter ladapter = 
			LockAdapter.lockObject(subsystem, 1, parent);
		if (ladapter != null)
		{
			CommonDialog dialog = 
				new SetArchiveDialog(parent,(Subsystem)object, title);
			// Registered before setVisible so the lock follows the dialog's lifetime.
			ladapter.releaseLockWhenClosed(dialog);
			dialog.setVisible(true);
		}
    }
}
// SetArchive
