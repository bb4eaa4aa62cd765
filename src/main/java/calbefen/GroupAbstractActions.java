package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * This class holds the set of <tt>NavAction</tt>s that are directly
 * associated with the UDB abstract Group class 
 */
public class GroupAbstractActions implements NavActionFactory 
{  
	/**
	 * Get the actions to be performed on the abstract group
	 */
  	public NavAction[] makeActions(int type)
  	{
    		// The abstract group node offers exactly one action, which adds a group.
    		NavAction[] actions = new NavAction[1];
    		actions[0] = new AddGroup(NavStringPool.get(95));
    	
    		return actions;
  	}	
}
