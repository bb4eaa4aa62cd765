package welrinex;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * Creates the menu actions of a VM/VSE system.
 */
public class VMVSESystemActions extends Object implements NavActionFactory
{
	// State - none.

	/**
	 * Default constructor.
	 */
	public VMVSESystemActions() {
		super();
	}

	/**
	 * Generates the menu actions.
	 */
	public NavAction[] makeActions(int level)
	{
		// The level is ignored; the result is always a single default NavAction.
		NavAction[] actions = { 
							  new NavAction()
		};
		return actions;
	}

} // end of class
