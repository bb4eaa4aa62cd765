/*
 * Builds the actions for a single user-defined function: Alter unless bit 0x8000 is set, then
 * Drop, privileges, GenerateSQL when bit 0x100000 is set, and Show Related, with no-argument
 * NavActions between groups.
 */
package db2_390;

import common.Drop;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class UdfActions implements NavActionFactory, D390StringPoolValues {

	public NavAction[] makeActions(int options) {

		Vector actions = new Vector();

		if ((options & 0x8000)==0) actions.addElement(new AlterUdf(D390StringPool.get(122)));
		actions.addElement(new Drop(NavStringPool.get(3)));
		actions.addElement(new NavAction());
		actions.addElement(new DisplayPrivileges(D390StringPool.get(160)));		
		actions.addElement(new NavAction());
		if ((options & 0x100000)!=0) {
			actions.addElement(new GenerateSQL(D390StringPool.get(155)));
			actions.addElement(new NavAction());
		}		
		actions.addElement(new ShowRelated(D390StringPool.get(192)));		
		int count = actions.size();
		NavAction[] navActions = new NavAction[count];

		for (int i = 0; i < count; ++i)
			navActions[i] = (NavAction) actions.elementAt(i);
		// Alter is the default at index 0 when present; without it, index 2 holds
		// DisplayPrivileges (Drop at 0, the no-argument action at 1).
		if ((options & 0x8000)==0)
			navActions[0].setDefault(true);
		else
			navActions[2].setDefault(true);		
		return navActions;
	}
}
