package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * UDPPGProperties is a NavAction class that represents the
 * ability to view the properties of a User Defined Task Group.
 * Creating and editing a group use the same dialog.
 */
public class UDPPGProperties extends NavAction implements AlterActionInterface {

    /**
     * Title prefix; the selected group's name is appended for each dialog.
     */
    public static final String UDPPropText = DVWStringPool.get(4) +
                                             DVWStringPool.get(7);

    UDPPGProperties(String name) {
	super(name);
    }

    /**
     * actionPerformed
     * @param e            The ActionEvent that invoked this method.
     * @param navObject    The NavObject on which the action is being invoked.
     * @param excluded     The list of objects that are excluded from receiving the Refresh notification.
     * @param frame        The frame in which the given NavObject is being displayed.
     */
    public void actionPerformed(ActionEvent e, NavObject navObject, NavObject[] excluded, JFrame frame ){

	// Only UDPProgramGroup objects are accepted here; other NavObjects fail this cast.
	UDPProgramGroup nOb = (UDPProgramGroup)navObject;

	// make a lock adapter to get a lock.
	LockAdapter lockAdapt = LockAdapter.lockObject(nOb, 2, frame);

	if (lockAdapt != null) {

	    // make a dialog to represent the property dialog
	    String propTitle = UDPPropText + nOb.getName();
	    // This is the same dialog class the create action uses, here given the existing group
	    // rather than a collection.
	    CommonDialog cd = new UDPPGCreateDialog(frame, propTitle, nOb);
	    cd.setVisible(true);

	    // Cause the lock adapter to release the lock when the property dialog is closed.
	    lockAdapt.releaseLockWhenClosed(cd);
	}

	// If a lock could not be obtained on the user defined task group,
	// the dialog is not shown.

    }

}
