package zallatec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * UDPPGCreate is a NavAction class that represents the
 * creation of a User Defined Task Group (UDPProgramGroup).
 *
 */
public class UDPPGCreate extends NavAction implements DVWStringPoolValues {

    public static final String title = DVWStringPool.get(198);

    UDPPGCreate(String name) {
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

	// The action must be invoked on an ObjectCollection_VW. Any other NavObject fails this cast
	// with ClassCastException.
	ObjectCollection_VW nOb = (ObjectCollection_VW)navObject;


	// The create action hands the dialog the collection, while the properties action hands the
	// same dialog class the group itself.
	UDPPGCreateDialog cd = new UDPPGCreateDialog(frame,title,nOb);
	cd.setVisible(true);
    }

}
