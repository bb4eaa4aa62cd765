/*
 * A menu action that opens the run-statistics dialog for the object the menu was invoked on.
 */
package calbefen;

import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TableStatistics extends NavAction {

	// constructor
	public TableStatistics(String menuName) { super(menuName); }

	// initiates the statistics dialog
	public void actionPerformed(ActionEvent ae,
		                        NavObject objectThatMenuIsOn,
		                        NavObject[] objectsInSameContainer,
		                        JFrame parentFrame) {

		// The object is cast to both utility interfaces, so it must implement both or a
		// ClassCastException is thrown.
		new RunStatisticsDialog((DB2UDBTableUtilityInfoInterface)objectThatMenuIsOn,
			                    (DB2UDBTableUtilityActionInterface)objectThatMenuIsOn,
			                    parentFrame);
	}

}
