/*
 * Menu action that opens the trigger creation dialog for the invoking navigator collection once
 * its subsystem is locked, releasing the lock when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Invokes the CreateTriggerDialog
 */
public class CreateTrigger extends NavAction {
	
	/**
	 * Static, so the title is fetched once when the class loads, and every dialog opened by this
	 * action uses the same text.
	 */
	public static final String strTriggerCreate = D390StringPool.get(1545);

   /**
    * CreateTrigger constructor.
    * 
    * @param nameOfTheMenuItem
    *               java.lang.String
    */
   CreateTrigger(String nameOfTheMenuItem) {
      super(nameOfTheMenuItem);
   }

   /**
    * Invoked when an action occurs.
    */
   public void actionPerformed(ActionEvent e, NavObject source, NavObject targets[], JFrame frame) {
      ObjectCollection_390 oc = (ObjectCollection_390) source;
      LockAdapter la = LockAdapter.lockObject(((ObjectCollection_390) source).getSubsystem(), 1, frame);
      if (la != null) {
         CommonDialog dlg = new CreateTriggerDialog(frame, strTriggerCreate, oc);
         la.releaseLockWhenClosed(dlg); // registers 'unlock' when dlg is
         // closed
         dlg.setVisible(true);
      }
   }
}
