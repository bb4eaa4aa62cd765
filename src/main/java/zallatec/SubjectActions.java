package zallatec;

import common.Remove;

import navigator.NavAction;
import navigator.NavActionFactory;

public class SubjectActions implements NavActionFactory, DVWStringPoolValues
{
	
	/* Method Name : makeActions
		Argument List:
		  Arguments: int - specify whether single or common actions to be added
		  Description:   Generates a list of actions that the user can execute from the
		                 navigator window. 
		  Return Code: Array of actions
	*/
    public NavAction[] makeActions(int selectState)
    {
        NavAction[] actionList = null;
        // selectState 1 offers only properties, marked as the default action. Any other value
        // offers remove, locate and properties, and properties stays the default.
        if (selectState == 1)
        {
            actionList = new NavAction[1];
            actionList[0] = new SubjectPropertiesAction(DVWStringPool.get(101));
            actionList[0].setDefault(true);
        }
        else 
        {   	
            actionList = new NavAction[5];
            actionList[0] = new Remove(DVWStringPool.get(98));
            actionList[1] = new NavAction();
            actionList[2] = new LocateVW(DVWStringPool.get(100));
            actionList[3] = new NavAction();
            actionList[4] = new SubjectPropertiesAction(DVWStringPool.get(101));
            actionList[4].setDefault(true);
        }
        return actionList;
    }
}
