/*
 * Builds four actions for a single trigger, in this order: alter (the default), drop, a plain
 * `NavAction`, then show related.
 */
package db2_390;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class TriggerActions implements NavActionFactory
{
	public static final String strAlter = D390StringPool.get(122);
	public static final String strDrop = NavStringPool.get(3);
	public static final String strShowRel = D390StringPool.get(192);
	public TriggerActions()
	{
	}

	public NavAction[] makeActions(int objectTypes)
	{
		NavAction[] al =
				{new AlterTrigger(strAlter),
				new Drop(strDrop),
				new NavAction(),
				new ShowRelated(strShowRel)
		};

		al[0].setDefault(true);

		return al;
	}
}
