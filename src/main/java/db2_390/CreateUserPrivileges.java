/*
 * Navigator action that locks the subsystem of the selected collection and then opens the dialog
 * for creating user privileges, with the lock freed once that dialog closes.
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
 *  user privileges.
 */

public class CreateUserPrivileges extends NavAction
{

  /**
   * @param name String
   */
  CreateUserPrivileges(String name)
  {
    super(name);
  }


  public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame)
  {


		ObjectCollection_390 oc = (ObjectCollection_390)object;
		// The placeholder user only carries the subsystem into the dialog; its subsystem name
		// becomes one of the dialog's arguments.
		DBUser user = new DBUser(oc.getSubsystem(), "dummy");

		// When lockObject returns null, the action ends without opening any dialog.
		LockAdapter la = LockAdapter.lockObject(((ObjectCollection_390)object).getSubsystem(), 1, frame);
		if (la != null)
		{
			final CommonDialog dialog = new CreateUserPrivilegeDialog(frame,
																D390StringPool.get(1496),
																user.getSubsystem().getName(), user,
																																																								oc);
	  // Registered before setVisible, so the release hook is in place before the dialog can be
	  // closed.
	  la.releaseLockWhenClosed(dialog);
	  dialog.setVisible (true);
		}
  }
}
