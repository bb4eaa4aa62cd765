/*
 * Locks the selected table, opens CreateTableDialog on it and has the lock released when that
 * dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/** Action for altering a table
*/
public class AlterTable extends NavAction  implements AlterActionInterface
{
	public AlterTable(String s){super(s);}
	public void actionPerformed(ActionEvent e, NavObject object, 
			NavObject[] objects, JFrame frame){
		LockAdapter lock = LockAdapter.lockObject((Table)object,
				2, frame);
		// A null lock means the table could not be locked, so no dialog opens.
		if ( lock != null )
		{
			CommonDialog d = new CreateTableDialog(frame, (Table)object);
			lock.releaseLockWhenClosed(d);
			d.setVisible(true);
		}
	}
}
