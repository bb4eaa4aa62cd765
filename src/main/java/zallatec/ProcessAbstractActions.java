package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * An Action Factory class to make the actions for the Processes Abstract. 
 */
public class ProcessAbstractActions
		implements NavActionFactory, DVWStringPoolValues 
{
  /**
   * Construct the NavAction array for use by the Navigator Actions Menu.
   * @param numSelected The number of objects that are currently selected.
   * @return an array of Navigator Actions.
   *
   * @see NavActionFactory#makeActions
   */
  public NavAction[] makeActions(int numSelected)
  {
     NavAction[] theActions = null;
     int			  iActions;
	 int			  iAction;
	
	 // Create actions.
	  if (numSelected == 1)
	  {
		 theActions = new NavAction[1];
		 theActions[0] = new CreateProcess(DVWStringPool.get(124));
	  }
	  else
	  {
		// Create Selection dependant actions	  	    	
	    iActions  = 3;
	    // Any count other than 1, zero included, gets three actions: create, a plain NavAction,
	    // and locate.
	    theActions = new NavAction[iActions];
		  	
	    iAction = 0;
	    theActions[0] = new CreateProcess(DVWStringPool.get(124));
	    iAction++;
        // The array size above must match the three slots filled here.
        theActions[iAction] = new NavAction();
		iAction++;
		theActions[iAction] = new LocateVW(DVWStringPool.get(100));
	  }      
      return theActions;
   }
}
