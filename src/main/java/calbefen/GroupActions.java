package calbefen;

import common.Remove;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * This class holds the set of <tt>NavAction</tt>s that are directly
 * associated with the UDB Group class 
 */
public class GroupActions implements NavActionFactory 
{  
	/**
	 * Get the actions to be performed on a group
	 */
  	public NavAction[] makeActions(int type)
  	{
    		NavAction[] actions = new NavAction[2];
    		actions[0] = new ChangeGroup(NavStringPool.get(97));
    		// Of the two actions on a group node, the change action is the default. The other
    		// action removes the group.
    		actions[0].setDefault(true);
    		actions[1] = new Remove(NavStringPool.get(80));
    	
    		return actions;
  	}	
}
