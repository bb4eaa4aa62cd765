/*
 * Returns two actions for a datatype: a Drop action and a ShowRelated action, which is marked as
 * the default; the context argument is ignored.
 */
package calbefen;

import common.Drop;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class DatatypeActions implements NavActionFactory	{

	public DatatypeActions()	{
	}

	public NavAction[] makeActions(int context)
	{
		NavAction[] actions = new NavAction[2];
		actions[0] = new Drop(MenuStringPool.get(44));
		actions[1] = new ShowRelated(NavStringPool.get(316));
		actions[1].setDefault(true);

		return actions;
	}
}
