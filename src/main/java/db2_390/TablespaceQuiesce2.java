package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Navigator action that locks the selected tablespaces and opens a TablespaceQuiesce2Dialog for
 * them.
 */
public class TablespaceQuiesce2 extends NavAction implements D390StringPoolValues{

public TablespaceQuiesce2(String label){
  super(label,1);
}
/**
 * Locks the selected tablespaces and opens the quiesce dialog for them.
 * @param e            The action event.
 * @param selectedObj  The object the action was invoked on.
 * @param selectedObjs The selected objects.
 * @param frame        The parent frame.
 */
public void actionPerformed(java.awt.event.ActionEvent e,
                            NavObject selectedObj,
                            NavObject[] selectedObjs,
                            JFrame frame){
  String dlgtitle= D390StringPool.get(1100);
  // When lockObjects returns null, no dialog is created or shown.
  LockAdapter adapter= LockAdapter.lockObjects(selectedObjs,
                                               1,
                                               frame);
  if(adapter!=null){
    CommonDialog dialog;
    // A single selection gets its trimmed name appended to the title, e.g. "<title> - TS1". The
    // name comes from selectedObj, not selectedObjs[0].
    if(selectedObjs.length==1){
      dialog=new TablespaceQuiesce2Dialog(frame,this, selectedObjs,
                                          dlgtitle+" - "+
                                          ((DB2MVSObject) selectedObj).getName().
                                          trim());
    } else{
      dialog=new TablespaceQuiesce2Dialog(frame,this, selectedObjs,
                                          dlgtitle);
    }
    // This is registered before setVisible, so releasing the lock is tied to this dialog closing.
    adapter.releaseLockWhenClosed(dialog);
    dialog.setVisible(true);
  }
 } //end actionPerformed
} //end class TablespaceQuiesce2
