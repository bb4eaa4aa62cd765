package calbefen;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

/**
 * <p>
 * Actions for Alias.
 * </p>
 */
public class AliasActions implements NavActionFactory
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
		// Three actions for an alias: alter, drop and show related. Only alter is marked as the
		// default, and each label shares its string-pool index with its mnemonic.
		NavAction actions[] = new NavAction[3];
		actions[0] = new AlterAlias(NavStringPool
				.get(247));
		(actions[0]).setMnemonic(NavStringPool
				.getMnemonicCode(247));
		(actions[0]).setDefault(true);
		actions[1] = new Drop(NavStringPool
				.get(3));
		(actions[1]).setMnemonic(NavStringPool
				.getMnemonicCode(3));
		actions[2] = new ShowRelated(NavStringPool
				.get(316));
		(actions[2]).setMnemonic(NavStringPool
				.getMnemonicCode(316));
		return actions;
	}
}
