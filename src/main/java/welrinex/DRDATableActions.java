package welrinex;

import common.DRDADrop;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import repl.DPDefRepSource;

public class DRDATableActions implements NavActionFactory, DRDANavStringPoolValues {
	/**
		Create the actions for a Table object: a publish menu,
		update statistics and drop.
		@param datatype not used
	*/
    public NavAction[] makeActions(int datatype)    {

	// The publish submenu holds two DPDefRepSource actions that differ only in their boolean flag.
	// Array order is menu order.
	NavAction pubMenu = new NavAction (NavStringPool.get(315));

	pubMenu.add (new DPDefRepSource(DRDANavStringPool.get(83), true));
	pubMenu.add (new DPDefRepSource(DRDANavStringPool.get(82), false));

	NavAction[] menus = {pubMenu, new DRDATableUpdtStat(DRDANavStringPool.get(39)),

	    		 new DRDADrop (DRDANavStringPool.get(81))
	                    };

	return menus;
    }
}
