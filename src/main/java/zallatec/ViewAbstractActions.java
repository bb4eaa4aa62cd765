package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * A class used to make a set of actions for objects in the View folder.
 *
 */
public class ViewAbstractActions implements NavActionFactory, DVWStringPoolValues
{ /**
   * Make a set of actions for the View folder.
   *
   * @param childType The component specification for the selected item
   * @return Array of actions for the View folder.
   * @see NavAction
   */
   public NavAction[] makeActions(int childType) {

   	NavAction actions[];

   	// Type 256 gets only the filter action, and type 1 only properties. Every other type gets
   	// properties, a plain NavAction and LocateVW, in that order.
   	if(childType == 256) {
       actions = new NavAction[1];
   	   actions[0] = new ViewFilterAction (DVWStringPool.get(958));
   	   }
   	else if(childType == 1) {
       actions = new NavAction[1];
   	   actions[0] = new ViewPropertiesAction (DVWStringPool.get(84));
   	   }
   	else {
   	   actions = new NavAction[3];
       actions[0] = new ViewPropertiesAction (DVWStringPool.get(84));
       actions[1] = new NavAction();
       actions[2] = new LocateVW (DVWStringPool.get(81));
       }
       return actions;
   }
}
