/*
 * For the chosen Subsystem, the action takes a lock, opens DisplayZParmsDialog so that the lock is
 * released when the dialog closes, shows the dialog and then starts loading the parameters into
 * it.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class DisplayZParms extends NavAction implements D390StringPoolValues {

  public DisplayZParms(String text) {
    super(text);
  }

  public void actionPerformed(ActionEvent e, NavObject object, NavObject[] children, JFrame frame) {
    Subsystem subsystem = (Subsystem) object;
    // A null adapter means no lock was obtained, and then no dialog is opened.
    LockAdapter adapter = LockAdapter.lockObject(subsystem, 1, frame);
    if (adapter != null) {
      DisplayZParmsDialog d = new DisplayZParmsDialog(frame, this, subsystem, D390StringPool.get(813));
      adapter.releaseLockWhenClosed(d);
      d.setVisible(true);
      // The background load starts only after the dialog is made visible.
      d.getZParms();
    }
  }
}
