package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TbspReorg extends NavAction implements D390StringPoolValues, D391StringPoolValues
{
  TbspReorg(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent event, NavObject selObject, NavObject[] allObjects, JFrame frame)
  {
    NavObject[] lockObject = new NavObject[1];
    LockAdapter la = null;
    String    title = null;
    
    // This action is also used in the Advise context, where the parent table space is locked
	if (selObject instanceof AdvisePartObject)	{
		AdvisePartObject obj = (AdvisePartObject)selObject;
		lockObject[0] = (NavObject)obj.getParentObj();
		title = D391StringPool.get(865) + D390StringPool.get(14) +
								   lockObject[0].getName().trim();
	}
	else {	
		lockObject[0] = selObject;
		title = D391StringPool.get(865) + D390StringPool.get(14) +
								   selObject.getName().trim();
	}
	// Only this one object is locked, even when several are selected.
	la = LockAdapter.lockObjects(lockObject, 1, frame);
	if (la != null) {
	    CommonDialog dlg = new TbspReorgDialog(frame, selObject, title);

	    // Setup to remove lock when dialog is closed
	    la.releaseLockWhenClosed(dlg);

	    //Show the dialog
	    dlg.setVisible(true);
	}
  }
}
