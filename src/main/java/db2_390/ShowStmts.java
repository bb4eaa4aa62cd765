package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Display statements.
 */

public class ShowStmts extends NavAction {


  /**
   * Constructor.
   * @param name The name of the action.
   */

  ShowStmts(String name) {
    super(name, 1);

  }


  /**
   * Perform the action.
   *
   * @param event      The ActionEvent that occurred.
   * @param primary    The primary selected object.
   * @param objects    The selected objects.
   * @param frame      A frame associated with this action.
   */

  public void actionPerformed(ActionEvent event,
                              NavObject primary,
                              NavObject[] objects,
                              JFrame frame) {
    LockAdapter lockAdapter = null;
    StringBuffer buf = new StringBuffer(D391StringPool.get(1008));

    // With one object selected, the title gets its name and the lock is taken on its subsystem.
    // With several selected, the lock is taken on the objects themselves.
    if (objects.length==1) {
      buf.append(new StringBuffer(String.valueOf(D390StringPool.get(14))).append(primary.getName()).toString());
      // primary must implement ShowStmtsInterface, or this cast throws.
      lockAdapter = LockAdapter.lockObject(((ShowStmtsInterface)primary).getSubsystem(), 1, frame);
    } else {
      lockAdapter = LockAdapter.lockObjects(objects, 1, frame);
    }

    // The lock is released only when the dialog closes.
    if (lockAdapter != null) { // object not locked already
      lockAdapter.releaseLockWhenClosed(new ShowStmtsDialog(frame, primary, objects, buf.toString()));
    }
  }


}
