package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * The abstract action factory that produces actions for the abstract user folder object.
 *
 */
public class UserAbstractActions implements NavActionFactory {

   /**
    * User folders offer a single action, Add User; the part argument is ignored.
    */
   public NavAction[] makeActions(int part) {
      NavAction na[];          /* The list of actions */

      na = new NavAction[1];                           /* Allocate the array */
      na[0] = new AddUser(NavStringPool.get(95));       /* Place the add action in it */
      return na;                                       /* Return the array */
   }

}
