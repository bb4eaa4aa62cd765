/*
 * Returns three actions whatever count is. Slots 0 and 2 are ForeignKeyPropertiesAction instances
 * labelled with the string pool entries 43 and 101, which that class compares action commands
 * against. Slot 1 holds a plain NavAction.
 */
package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class ForeignKeyActions implements NavActionFactory, DVWStringPoolValues {

    public ForeignKeyActions()
    {
    }

    //  Builds the remove and edit actions for foreign keys
    public NavAction[] makeActions(int count)
    {
      NavAction[] actions = new NavAction[3];

      final String remKey = DVWStringPool.get(43);
      actions[0] = (NavAction) new ForeignKeyPropertiesAction(remKey);        
      actions[0].setMultiMode(1);

      actions[1] = new navigator.NavAction(); 

      final String fkcKey = DVWStringPool.get(101);
      actions[2] = (NavAction) new ForeignKeyPropertiesAction(fkcKey);        


      return actions;
    }
}
