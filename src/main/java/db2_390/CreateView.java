/*
 * Navigator action that locks the selected collection's subsystem and opens the view-creation
 * dialog, freeing the lock when that dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 *  This action locks the subsystem and opens the dialog for creating
 *  a view.
 *
 */

public class CreateView extends NavAction implements D390StringPoolValues
{

  /**
   * Constructor
   */

  public CreateView(String actionID)
  {
    super (actionID);
  }

  public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame f)
  {
		// The object must be an ObjectCollection_390 or the cast throws; a null lock means no
		// dialog is shown.
		LockAdapter la = LockAdapter.lockObject(((ObjectCollection_390)object).getSubsystem(), 1, f);
		if (la != null)
		{
	  	final CommonDialog dialog =
		  new ViewDialog(f,
					(ObjectCollection_390) object,
					D390StringPool.get(1234));
	  	la.releaseLockWhenClosed(dialog);
	  	dialog.setVisible(true);
		}
  }

}
