package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class SubjectAbstractActions implements NavActionFactory, DVWStringPoolValues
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
        NavAction actionList[] = null;
        // selectState 1 offers only create. Any other value adds a bare NavAction and a locate
        // action after create.
        if (selectState == 1)
        {
            actionList = new NavAction[1];
            actionList[0] = new CreateSubject(DVWStringPool.get(124));
        }
        else
        {
            actionList = new NavAction[3];
            actionList[0] = new CreateSubject(DVWStringPool.get(124));
            actionList[1] = new NavAction();
            actionList[2] = new LocateVW(DVWStringPool.get(100));
        }
        return actionList;
    }
}
