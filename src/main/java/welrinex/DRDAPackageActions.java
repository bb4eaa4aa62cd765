/*
 * Builds the popup actions for packages: version 610 yields a single rebind action, and any other
 * version yields null.
 */
package welrinex;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavActionFactory;

public class DRDAPackageActions implements NavActionFactory, DRDANavStringPoolValues
{

	public NavAction[] makeActions(int version)
	{
		switch (version)
		{
			case 610 : NavAction[] actions = new NavAction[1];	
									actions[0] = new DRDAPackageRebind(DRDANavStringPool.get(80));
									return actions;
			default : return null;
		}
	}

}
