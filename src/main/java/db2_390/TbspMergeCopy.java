package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * Navigator action that opens the Merge Copy dialog for the selected tablespace.
 */
public class TbspMergeCopy extends NavAction {

  /**Constructor makes Merge Copy nav action.
  * @param menuText - menu text for image
  */
  TbspMergeCopy(String menuText) {
    super(menuText);
  }


  /**
  * invoked when user selects the Merge Copy nav action menu option
  * @param  e the action event
  * @param  actionObject the object selected in navigator
  * @param  associateObjects any "related" objects
  * @param  jParent this is parent the dialog will appear over.
  *
  */
  public void actionPerformed(
                               ActionEvent e,
                               NavObject actionObject,
                               NavObject [] associateObjects,
                               JFrame jParent) {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    String name = actionObject.getName().trim();

    // lock the associated objects until the dialog is closed
    LockAdapter lock = LockAdapter.lockObjects(associateObjects, 1, jParent);
    // A null lock means the objects could not be locked, so no dialog is opened.
    if(lock != null){
      String title = D390StringPool.get(1044) + D390StringPool.get(14);
      
      TbspMergeCopyDialog dialog = new TbspMergeCopyDialog(jParent, actionObject, associateObjects, title + name);
      // The release is registered before the dialog is shown, so closing it always frees the lock.
      lock.releaseLockWhenClosed(dialog);
      dialog.setVisible(true);
      dialog.setInitialFocus();
    }
    trace.x();
  }
}
