/*
 * Builds the popup menu actions for table navigator objects, choosing them by the kind code passed
 * in.
 */
package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * Factory for Actions applicable for Tables.
 */

public class TableAbstractActions implements NavActionFactory, DVWStringPoolValues
{

  public NavAction[] makeActions(int kindOfObjectToPopup)
  {
    NavAction[] actions = null;
    // Kind 256 gets only a filter action and kind 1 only a properties action. Kind 128 gets null
    // rather than an empty array. Any other kind gets properties, a plain NavAction and a locate
    // action, in that order.
    if ( kindOfObjectToPopup == 256 )
    {
      actions = new NavAction[1];
      actions[0] = new TableFilterAction(DVWStringPool.get(958));
    }
    else if ( kindOfObjectToPopup == 1 )
    {
      actions = new NavAction[1];
      actions[0] = new TablePropertiesAction(DVWStringPool.get(84));
    }
    else if ( kindOfObjectToPopup == 128 )
    {
      // no actions for this kind of object
    }
    else
    {
      actions = new NavAction[3];
      actions[0] = new TablePropertiesAction(DVWStringPool.get(84));
      actions[1] = new NavAction();
      actions[2] = new LocateVW(DVWStringPool.get(81));
    }
    return actions;
  }
}
