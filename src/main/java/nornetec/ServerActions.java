package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class ServerActions implements NavActionFactory
{
	/**
	 * Actions for a single server: drop, a divider, the options submenu (add, change, remove) and
	 * properties. The int argument is not read.
	 */
	public NavAction[] makeActions (int obs)
	{
		NavAction options = new NavAction(DJStringPool.get(105));
		options.add(new ServerOptAdd(DJStringPool.get(116)));
		options.add(new ServerOptSet(DJStringPool.get(117)));
		options.add(new ServerOptRem(DJStringPool.get(118)));

		// Add all required actions here
		NavAction retval[] = {
								new ServerDrop		  (DJStringPool.get(112)), 
								new NavAction(),
								options,
								new ServerProperties(DJStringPool.get(119))
							  };
		return retval;
	}
}
