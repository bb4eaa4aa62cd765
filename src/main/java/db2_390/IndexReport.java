/*
 * Menu action for an index: locks the selected object, opens a report dialog on it and releases
 * the lock when that dialog closes; if locking returns null, no dialog opens.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class IndexReport extends NavAction 
{

    public IndexReport( String _label ) 
	{ super( _label ); }

	public void actionPerformed(ActionEvent event, NavObject obj, NavObject[] objArr, JFrame frame) 
	{
		LockAdapter lockAdapter = LockAdapter.lockObject((Index)obj, 1, frame);
		if (lockAdapter == null)
			return;

		CommonDialog dlg = new IndexReportDialog(frame, (Index)obj);

		lockAdapter.releaseLockWhenClosed(dlg);

		dlg.setVisible(true);
	}

}
