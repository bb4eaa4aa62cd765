/*
 * Builds the menu for a single synonym: Drop, a plain NavAction, and ShowRelated, whatever config
 * is.
 */
package db2_390;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class SynonymActions implements NavActionFactory, D390StringPoolValues {

	public NavAction[] makeActions(int config) {

		NavAction[] result = {
			(new Drop(NavStringPool.get(3))),
			new NavAction(),
			(new ShowRelated(D390StringPool.get(192))),
		};
	    // Index 2 is ShowRelated, so that is the default action.
	    result[2].setDefault(true);
		return result;
		
	}

}
