/*
 * Supplies one default LocationProperties action, whatever numSelected holds.
 */
package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;

public class LocationActions implements NavActionFactory,
    D390StringPoolValues
{

  public NavAction [] makeActions(int numSelected)
  {
      NavAction [] action =
      {
        new LocationProperties(D390StringPool.get(161))
      };
      action[0].setDefault(true);
      return action;
  }
}
