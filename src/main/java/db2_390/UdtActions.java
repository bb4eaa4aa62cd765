/*
 * Builds the action list for a single distinct type. Entries are first collected in a Vector so
 * that an optional pair can be inserted, then copied into an array of exactly the collected size.
 */
package db2_390;

import common.Drop;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class UdtActions implements NavActionFactory, D390StringPoolValues {
	public NavAction[] makeActions(int iCaps) {
	    NavAction[] returnArray;

		Vector vList = new Vector();
		vList.addElement(new Drop(NavStringPool.get(3)));
		vList.addElement(new NavAction());
		vList.addElement(new DisplayPrivileges(D390StringPool.get(160)));
		vList.addElement(new NavAction());
		// The optional pair goes in after index 3, so index 2 is always the privileges action and
		// stays the default whether the array ends up with 7 entries or 5.
		if ((iCaps & 0x100000) != 0) {
			vList.addElement(new GenerateSQL(D390StringPool.get(155)));
			vList.addElement(new NavAction());
		}
		vList.addElement(new ShowRelated(D390StringPool.get(192)));

	    int iReturnCount = vList.size();
	    returnArray = new NavAction[iReturnCount];
	    for (int i = 0; i < iReturnCount; i++) {
	        returnArray[i] = (NavAction) vList.elementAt(i);
	    }	    
	    
	    returnArray[2].setDefault(true);

	    return returnArray;
	}
}
