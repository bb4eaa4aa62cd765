/*
 * Menu action that opens the create-privileges dialog prefilled from the selected user. It builds
 * a new DBUser with a fixed name in the same subsystem, locks the selected user, and only with
 * that lock opens the dialog titled from the string pool.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateLikeUserPrivileges extends NavAction
{

   CreateLikeUserPrivileges(String name)
   {
      super(name);
   }

   public void actionPerformed(ActionEvent ae,
                               NavObject nodeObject,
                               NavObject [] selectedObjects,
                               JFrame frame)
   {                 
     DBUser user = (DBUser)nodeObject;
     // Only this user's subsystem is read below, to name the dialog's subsystem.
     DBUser userToBeCreated = new DBUser(user.getSubsystem(), "dummy");
     LockAdapter lockAdapter =  LockAdapter.lockObject((DBUser)nodeObject, 1, frame);
     if(lockAdapter != null) 
        {      
        CreateUserPrivilegeDialog create = new CreateUserPrivilegeDialog(frame, 
                                                                    D390StringPool.get(1495), 
                                                                    userToBeCreated.getSubsystem().getName(), 
                                                                    userToBeCreated,
                                                                    null);
        // Filling starts from the selected user before the dialog is shown, and the lock is
        // released once it closes.
        create.startPopulateFrom(user);
        lockAdapter.releaseLockWhenClosed(create);
        create.setVisible(true);                                              
        }     
   }
}
