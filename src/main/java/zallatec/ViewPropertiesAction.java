package zallatec;

import common.LockAdapter;

import java.beans.PropertyChangeListener;

import navigator.NavAction;
import navigator.NavObject;

/**
 * View Properties Action
 */
public class ViewPropertiesAction extends NavAction {
  private PropertyChangeListener listener;

  /**
   * constructor with name only
   */
  public ViewPropertiesAction(String name) {
    super(name);
  }

  /**
   * perform action
   * @param e java.awt.event.ActionEvent
   * @param navObject the primary rightclicked object
   * @param node navigator.NavObject[] - all the selected nodes
   * @param parent the parent frame
   */
  public void actionPerformed(java.awt.event.ActionEvent e, NavObject navObject, NavObject[] node, javax.swing.JFrame parent) {
    // to show correct properties get to the table object belonging to the
    // selected node
    if (navObject instanceof TableProcessStep) {
      // A process step is swapped for its table, so the lock and the dialog both work on the
      // table, not on the step.
      TableProcessStep step = (TableProcessStep) navObject;
      navObject = step.getTable();
    }
    View v = null;
    if (navObject instanceof View) {
      v = (View) navObject;
    } else {
      if (navObject instanceof TableProcessStep) {
        TableProcessStep step = (TableProcessStep) navObject;
        v = (View) step.getTable();
      }
    }
    if (v != null) {
      // The dialog opens only when the lock is granted; a null lock means nothing is shown.
      LockAdapter lock = LockAdapter.lockObject(v, 2, parent);
      if (lock != null) {
        ViewPropertiesView dialog = new ViewPropertiesView(parent, navObject);
        dialog.addPropertyChangeListener(listener);
        dialog.setVisible(true);
        // The lock is not released here but handed to the dialog, to be released when it closes.
        lock.releaseLockWhenClosed(dialog);
      }
      // no lock, then no dialog
    } else {
      // no view object: show the properties without locking
      ViewPropertiesView dialog = new ViewPropertiesView(parent, navObject);
      dialog.addPropertyChangeListener(listener);
      dialog.setVisible(true);
    }
  }

  synchronized public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    // Only the last listener added is kept, and it is the one attached to every dialog opened.
    listener = l;
    super.addPropertyChangeListener(l);
  }


  synchronized public void removePropertyChangeLister(java.beans.PropertyChangeListener l) {
    if (listener == l)
      listener = null;
    super.removePropertyChangeListener(l);
  }
}
