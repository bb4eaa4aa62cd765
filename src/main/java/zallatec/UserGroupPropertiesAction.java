/*
 * Opens the user group properties dialog for a navigator selection. A UserGroup is locked first,
 * and its dialog is shown only when the lock is granted, with the lock released through the
 * adapter once the dialog closes. Any other selection, null included, opens the dialog with no
 * lock. Each dialog gets the stored property change and object creation listeners.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UserGroupPropertiesAction extends NavAction
{
    private PropertyChangeListener pcl;
    private ObjectCreationListener ocl;

    public UserGroupPropertiesAction(String label)
    {
        super(label);
    }


    public void actionPerformed(ActionEvent e, NavObject navObj,
                                 NavObject multiObjs[], JFrame parentFrame)
    {
        UserGroup the_user_group;
        if (navObj != null && navObj instanceof UserGroup)
        {
            the_user_group = (UserGroup)navObj;
            LockAdapter adapter = LockAdapter.lockObject(the_user_group, 2, parentFrame);
            // A null adapter means the lock was refused, and then no dialog opens.
            if (adapter != null)
            {
                UserGroupPropertiesView pv = new UserGroupPropertiesView(parentFrame, navObj);
                pv.addPropertyChangeListener(pcl);
                pv.addObjectCreationListener(ocl);
                pv.setVisible(true);
                adapter.releaseLockWhenClosed(pv);
            }
        }
        else
        {

            UserGroupPropertiesView pv = new UserGroupPropertiesView(parentFrame, navObj);
            pv.addPropertyChangeListener(pcl);
            pv.addObjectCreationListener(ocl);
            pv.setVisible(true);
        }
    }


    /**
     * Only the latest listener is kept for the dialogs, while super still registers each one
     * given.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener lis)
    {
        pcl = lis;

        super.addPropertyChangeListener(lis);
    }


    public synchronized void removePropertyChangeLister(PropertyChangeListener lis)
    {
        // Cleared only when the very same instance is removed, so removing an older listener
        // leaves the latest in place.
        if (pcl == lis)
            pcl = null;
        super.removePropertyChangeListener(lis);
    }

    /**
     * Replaces any earlier listener; until this is called, dialogs receive null.
     */
    public void setObjectCreationListener(ObjectCreationListener l)
    {
        ocl = l;
    }
}
