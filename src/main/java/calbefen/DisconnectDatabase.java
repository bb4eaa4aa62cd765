/*
 * A navigator action that frees every connection held by a database object. It first takes an
 * update lock on the database, so that only one holder does this at a time. If the lock is
 * refused, the first error message from the lock is shown instead.
 */
package calbefen;

import common.Context;
import common.LockManager;
import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class DisconnectDatabase extends NavAction {

  public DisconnectDatabase(String id) {
    super(id);
  }

  public void actionPerformed(ActionEvent evt, NavObject folder,
                              NavObject[] objs, JFrame frame) {
      Database db = (Database) folder;
      // A new object serves as the lock owner token; the same object is passed to
      // unlockFromUpdate.
      Object owner = new Object();
      Context cc=null;

          // lock the database, allow only 1 person to do this
             cc=LockManager.lockForUpdate(db, owner);
             // A non-null context means the lock was not granted, so the connections are left
             // open.
             if(cc != null) {
                //don't continue, another user has things locked
                if(cc.hasAnyMessage()) {
                   String []s=new String[1];
                   s[0]=(String)cc.getErrorMsg().elementAt(0);
                   new MessageDialog(frame, s, MessageDialog.MSG_OK,
                                                           null, true);
                }
            } else {
               db.freeAllConnections();
            }      

     LockManager.unlockFromUpdate(db, owner);
  }

}
