package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class ServerActions implements NavActionFactory
{
	/**
	 * Actions for a single server: drop and a plain NavAction. The int argument is not read.
	 */
	public NavAction[] makeActions (int obs)
	{
		// Add all required actions here
		NavAction retval[] = {
								new ServerDrop		  (DJStringPool.get(112)), 
								new NavAction()
							  };
		return retval;
	}
}
