/*
 * Builds the context menu for one procedure: alter (left out when flag bit 0x20000 is set), drop,
 * display and show-related, with blank actions as separators. The vector is then copied into an
 * array.
 */
package db2_390;

import common.Drop;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class ProcedureActions implements NavActionFactory, D390StringPoolValues {

	public NavAction[] makeActions(int flags) {
		Vector actionList = new Vector();

		if ((flags & 0x20000) == 0) {
			actionList.addElement(new AlterProcedure(D390StringPool.get(122)));
		}
		actionList.addElement(new Drop(NavStringPool.get(3)));
		actionList.addElement(new NavAction());
		actionList.addElement(new DisplayProcedure(D390StringPool.get(138)));
		actionList.addElement(new NavAction());
		actionList.addElement(new ShowRelated(D390StringPool.get(192)));
		int size = actionList.size();
		NavAction actions[] = new NavAction[size];
		for (int i = 0; i < size; i++) {
			NavAction action = (NavAction) actionList.elementAt(i);
			actions[i] = action;
		}
		// When alter is left out, index 0 is drop, so drop becomes the default.
		actions[0].setDefault(true);
		return actions;
	}

}
