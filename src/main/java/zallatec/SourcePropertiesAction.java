/*
 * Opens the Source Properties dialog for the chosen navigator object and attaches the stored
 * creation listener, if one is set. A Source object is locked first, and the dialog opens only
 * when that lock is obtained.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This class will invoke the Source Properties dialog
 */
public class SourcePropertiesAction extends NavAction {

  private ObjectCreationListener objListener;

  public SourcePropertiesAction(String name) {
    super(name);
  }

  public void actionPerformed(ActionEvent evt, NavObject object, NavObject[] objects, JFrame frame) {
    if (object != null && object instanceof Source) {
      // A null locker means the lock was not obtained, so no dialog opens. Otherwise the lock is
      // tied to the view and released when it closes.
      LockAdapter locker = LockAdapter.lockObject((Source)object, 2, frame);
      if (locker != null) {
        SourcePropertiesView sourceView = new SourcePropertiesView(frame, object);
        if (objListener != null)
          sourceView.addObjectCreationListener(objListener);
        locker.releaseLockWhenClosed(sourceView);
      }
    }
    else {
      // A null or non-Source object opens the dialog without any lock.
      SourcePropertiesView sourceView = new SourcePropertiesView(frame, object);
      if (objListener != null)
        sourceView.addObjectCreationListener(objListener);
    }
  }

  public void setObjectCreationListener(ObjectCreationListener listener) {
    objListener = listener;
  }
}
