/*
 * Opens a TargetPropertiesView for the navigator object an action targets and attaches the
 * optional creation listener. A Target is locked first, the view opens only if the lock is
 * obtained, and the lock is released when the view closes.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TargetPropertiesAction extends NavAction
{
  /**
   * Set through setObjectCreationListener; while null, views open without a listener.
   */
  private ObjectCreationListener objListener;


  public TargetPropertiesAction(String value)
  {
    super(value);
  }

  public void actionPerformed(ActionEvent e, NavObject navObject,
                       NavObject[] navObject_array, JFrame jframe)
  {
    // A null or non-Target object opens the view without taking any lock.
    if(navObject == null || !(navObject instanceof Target))
    {
      TargetPropertiesView view = new TargetPropertiesView(jframe, navObject);
      if(objListener != null)
        view.addObjectCreationListener(objListener);
    }
    else
    {
      // targets are locked while their properties view is open
      LockAdapter lockAdapter = LockAdapter.lockObject((Target)navObject, 2, jframe);
      // A null adapter means no lock was obtained, so no view opens.
      if(lockAdapter != null)
      {
        TargetPropertiesView view = new TargetPropertiesView(jframe, navObject);
        if(objListener != null)
          view.addObjectCreationListener(objListener);
        lockAdapter.releaseLockWhenClosed(view);
      }
    }
  }

  public void setObjectCreationListener(ObjectCreationListener listener)
  {
    objListener = listener;
  }
}
