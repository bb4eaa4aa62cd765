/*
 * Builds the popup for a connection shown in a dialog, which offers only the force action.
 */
package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

public class DCSConnectionDialogActions implements NavActionFactory
{

  public NavAction[] makeActions(int context)
  {
    NavAction[] actions = { new ForceApplication(NavStringPool.get(
        172))
      };


    return actions;
  }

}
