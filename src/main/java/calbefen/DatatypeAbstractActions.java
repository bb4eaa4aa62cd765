/*
 * Returns a single action that creates a datatype, labelled from the menu string pool, whatever
 * context value is passed in.
 */
package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;

public class DatatypeAbstractActions	implements NavActionFactory
{
	public DatatypeAbstractActions()
	{
	}

	public NavAction[] makeActions(int context)
	{
		NavAction actions[] = new NavAction[1];
		actions[0] = new CreateDatatype(MenuStringPool.get(42));
		return actions;
	}
}
