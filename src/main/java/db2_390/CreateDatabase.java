/*
 * Menu action that locks the collection's subsystem and opens the create-database dialog only when
 * the lock is granted.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateDatabase extends NavAction
{
  public CreateDatabase(String s)
  {
    super(s);
  }

  public void  actionPerformed(ActionEvent ae,  NavObject no,  NavObject no1[],  
                               JFrame frame)
  {                                                    
    LockAdapter lockAdapter =  LockAdapter.lockObject(((ObjectCollection_390)no).getSubsystem(),  
                                          1, frame);
    if (lockAdapter != null) 
       {                                                                                                            
       CommonDialog cdb = new CreateDatabaseDialog(frame,  (ObjectCollection_390)no);
       cdb.setVisible(true);          
       // The lock is freed when the dialog closes; here that release is registered after
       // setVisible returns.
       lockAdapter.releaseLockWhenClosed(cdb);
    }
  }
}
