package db2_390;

import common.ErrorHandler;
import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
Action class for tablespace create panel.
*/

public class TbspCreate extends NavAction
	implements D390StringPoolValues
{
	
	/**
	Creates an instance of TbspCreate.
	*/
	TbspCreate(String actionName)
	{
		super(actionName);
	}
	
	/**
	*  Acts on command selection.
	*/
	public void actionPerformed(ActionEvent event, NavObject object,
								NavObject[] selectedObjects, JFrame frame)
	{	TbspCreateDialog dialog = null;
		// The database is locked when the collection names one. Otherwise the whole subsystem is
		// locked, so no other operation can act on it while the dialog is open.
		LockAdapter la = null;

		//is Object locked by another operation
		if (((ObjectCollection_390)object).getDatabase() != null)
		{	la = LockAdapter.lockObject(((ObjectCollection_390) object).
												getDatabase(),
												1,
												frame);
		}//DB not specified in tbsps tree	
		else
		{	la = LockAdapter.lockObject(((ObjectCollection_390) object).
												getSubsystem(),
												1,
												frame);					
		}

		// A null lock means the object could not be locked, and no dialog is shown.
		if (la != null)
		{
			dialog = new TbspCreateDialog(frame, object,
										  D390StringPool.get(891),
										  true);
			// Registered before showing, so the lock is released when the dialog closes.
			la.releaseLockWhenClosed(dialog); 
			dialog.setVisible(true);
			if (dialog.getContext().hasAnyMessage())
			{	
				ErrorHandler.handleAllMsgs (dialog, 
										dialog.getContext()); 
			}
		}
	}
}
