/*
 * Menu action that locks the objects being acted on and then opens a DatabaseStartDialog for them.
 * actionPerformed picks the lock scope, builds a title that names the object only for a single
 * selection, and ties the lock's release to the dialog closing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/************************************************************************/
/* Stop a database							*/
/*									*/
/* Collection and database objects may be stopped			*/
/************************************************************************/

public class DatabaseStop extends NavAction
                            implements D391StringPoolValues
{

  DatabaseStop (String t)
  {
    super(t, 1);
  }

  public void actionPerformed(ActionEvent e, NavObject nobj,
                               NavObject[] noa, JFrame frame)
  {
    boolean coll = nobj instanceof ObjectCollection_390;
    // A multiple selection applies only to non-collections with more than one selected object; a
    // single selection falls through to the database branch.
    boolean multi = !coll && noa != null 
      && noa.length > 1;
    
    LockAdapter lockAdapter=null;
    // A collection locks its whole subsystem instead of its children.
    if   (coll)
      lockAdapter = LockAdapter.lockObject(((ObjectCollection_390) nobj).getSubsystem(),
                                           1, frame);
    else if (multi)
      lockAdapter = LockAdapter.lockObjects(noa, 1, frame);
    else
      lockAdapter = LockAdapter.lockObject((Database) nobj, 1, frame);
   
    boolean all=false;
    if (   coll
        || multi)
      all=true;

    // Collections and multiple selections get one generic title; a single database gets its
    // trimmed name appended.
    String title = all ? D391StringPool.get(156) :
      D391StringPool.get(155) + D390StringPool.get(14) ;
    
    if (!all)
      title += ((DB2MVSObject) nobj).getName().trim();
    
    // A null lock adapter means no lock was obtained, so no dialog is shown.
    if (lockAdapter!=null)
    {
      CommonDialog startDlg = new DatabaseStartDialog(frame,
                                                      nobj,
                                                      noa, 
                                                      title, 
                                                      false); 
      // Registered before showing so the lock is freed whenever the dialog closes.
      lockAdapter.releaseLockWhenClosed(startDlg);
      startDlg.setVisible(true); 
    }  
  }
}
