/*
 * Builds the action list for an index folder from a flag word. Bit 1 adds the Locate,
 * DeleteCustomFolder and properties entries. Bit 4 adds TbspDisplay only when bit 1 is also set.
 * With bit 1 clear, TbspDisplay is always included.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class IndexAbstractActions 
implements NavActionFactory, D390StringPoolValues
{
/** Creates the NavAction objects for this 
 * object type based on the passed flags.
 */
  public NavAction[] makeActions (int flags)
  {
    NavAction[] actions;
    // For example, flags 5 give seven actions, flags 1 give five without TbspDisplay, and flags 0
    // or 4 give five with TbspDisplay but no delete or properties entry.
    if ((flags & 1) != 0)
    {
      if ((flags & 4) != 0)
      {
	        actions = new NavAction[] { 
	        							new IndexCreate(D390StringPool.get(113)),
	        						    new NavAction(),
	        						    new TbspDisplay(D390StringPool.get(117)),
	        						    new NavAction(),
	        						    new Locate(LocateStringTable.MENU_LOCATE),
	        						    new DeleteCustomFolder(LocateStringTable.MENU_DELETE),
	        						    new Locate(LocateStringTable.MENU_PROPERTIES)
	        						   };
      }
      else
      {
        actions = new NavAction[] { 
        							new IndexCreate(D390StringPool.get(113)),
        						    new NavAction(),
        						    new Locate(LocateStringTable.MENU_LOCATE),
        						    new DeleteCustomFolder(LocateStringTable.MENU_DELETE),
        						    new Locate(LocateStringTable.MENU_PROPERTIES)
        						   };
      }
    }
    else
    {
      actions = new NavAction[] { 
    		  					new IndexCreate(D390StringPool.get(113)),
    		  					new NavAction(), 
							    new TbspDisplay(D390StringPool.get(117)),
							    new NavAction(),
							    new Locate(LocateStringTable.MENU_LOCATE)
								};
    }
    // Every branch puts IndexCreate at index 0, so it always becomes the default action.
    actions[0].setDefault(true);
    return actions;
  }  
}
