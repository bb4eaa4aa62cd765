/*
 * Opens a dialog that starts or stops all spaces of a database folder. The flag fixed at
 * construction chooses start or stop, both for the title prefix and for the dialog. The source
 * object is locked first, and the dialog opens only if that lock is obtained.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TbspIxspFolderStartStop extends NavAction implements D390StringPoolValues
{
	private boolean isItStart;
	
	TbspIxspFolderStartStop(String commandString_it, boolean isItstart_it)
	{
		super(commandString_it);
		isItStart = isItstart_it;
	}
	
	public void actionPerformed(ActionEvent e, NavObject source_it, NavObject[] selections_it, JFrame frame_it)
	{	
		DB2MVSObject obj;
		String strTitle;
		
		// The source must be a DB2MVSObject, and the dialog later casts it to Database.
		obj = (DB2MVSObject)source_it;
		
		//lock the database
		LockAdapter la = LockAdapter.lockObject(obj, 1, frame_it);
		if (la != null)
		{
			String prefix = isItStart ? D390StringPool.get(1155) : D390StringPool.get(1156);
			
			// The title is the start or stop prefix, then string 14, then the trimmed object name.
			strTitle = new StringBuffer(String.valueOf(prefix)).append(D390StringPool.get(14))
												   .append(obj.getName().trim()).toString();
			CommonDialog dlg = new TbspIxspFolderStartStopDialog(frame_it, obj, strTitle,isItStart);
			// The lock stays held until the dialog closes.
			la.releaseLockWhenClosed(dlg);
			dlg.setVisible(true);		
		}			
	}	
}
