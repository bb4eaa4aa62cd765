package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
* <p>The TbspModify class invokes the TbspModifyDialog
*
*/


public class TbspModify extends NavAction implements D390StringPoolValues
{
	public TbspModify(String xmlTag)
	{
		super(xmlTag);
	}

	/**
	*  @param e the event associated with this action
	*  @param selectedObj the current selected object, if any
	*  @param selectedObjs an array of currently selected objects
	*  @param parent the parent frame of the dialog
	*/
	public void actionPerformed(ActionEvent e,
								NavObject selectedObj,
								NavObject[] selectedObjs,
								  JFrame parent)
	{
		Tablespace tbsp   = (Tablespace)selectedObj;
		String taic = tbsp.getName().trim();

		// The selected objects are locked first. The dialog opens only if the lock succeeds, and
		// the lock is released when it closes.
		LockAdapter adapter = LockAdapter.lockObjects(selectedObjs, 1, parent);

		if (adapter!=null)
		{
			// The title joins two pool strings with the trimmed tablespace name.
			String fullmodifyTitle =  D390StringPool.get(850) + D390StringPool.get(14) + taic;
			CommonDialog confirm;
			confirm  = new TbspModifyDialog(parent, tbsp, fullmodifyTitle);

			adapter.releaseLockWhenClosed(confirm);
			confirm.setVisible(true);
		}

	}



}//class TbspModify
