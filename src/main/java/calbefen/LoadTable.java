package calbefen;

import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * LoadTable is a NavAction that creates a LoadTableDialog.
  */

public class LoadTable extends NavAction {

	/**
	 * Constructor for DB2UDB LoadTable
	 */

    public LoadTable(String key) {
		super(key);
    }

//--------------------------------------------------------------------------
//	Method		: public void actionPerformed(ActionEvent e, NavObject theTarget, NavObject[] all, JFrame p)
//	Description	: Gets called when user selects this item, creates LoadTableDialog
//  Arguments	: e - originating event, theTarget - target to be passed into dialog, p - parent frame
//	Return		: none
//--------------------------------------------------------------------------

    public void actionPerformed(ActionEvent e, NavObject theTarget, NavObject[] all, JFrame p) {
		// The same target is passed as both the info and the action interface, so it must
		// implement both or the cast throws ClassCastException. No table context is supplied.
		new LoadTableDialog((DB2UDBTableUtilityInfoInterface)theTarget,(DB2UDBTableUtilityActionInterface)theTarget,null,p);
    }

}
