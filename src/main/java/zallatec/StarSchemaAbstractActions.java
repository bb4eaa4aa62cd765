package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class StarSchemaAbstractActions implements NavActionFactory {

  /** 
   * Make the actions for star schemas in general.
   * @param actionMode - the mode in which the actions will be used
   * @return an array of <code>navigator.NavAction</code>s
   */
	public navigator.NavAction[] makeActions(int actionMode) {
	  	// The actions for star schemas as a whole are define and locate, with a plain NavAction
	  	// between them. actionMode does not change the result.
	  	NavAction[] a;
	    a = new NavAction[3];
	    a[0] = new DefineStarSchemaAction(DVWStringPool.get(84)); 
	    a[1] = new navigator.NavAction();
	    a[2] = new LocateVW(DVWStringPool.get(81));

		return a;
	}

}
