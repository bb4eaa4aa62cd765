package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * <p>
 * Abstract folder actions for Aliases.
 * </p>
 */
public class AliasAbstractActions implements NavActionFactory
{

	/**
	 * <p>
	 * Make the actions
	 * </p>
	 * 
	 * @param selectionType
	 *            selection type.
	 * 
	 * @return A list of actions
	 * 
	 */

	public NavAction[] makeActions(int selectionType)
	{
		// A folder of aliases offers a single action, creating an alias; its label and mnemonic
		// share one string-pool index.
		NavAction actions[] = new NavAction[1];
		actions[0] = new CreateAlias(NavStringPool.get(248));
		(actions[0]).setMnemonic(NavStringPool
				.getMnemonicCode(248));
		return actions;
	}
}
