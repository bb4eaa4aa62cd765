/*
 * Builds the menu actions for a bufferpool abstract node: alter and display are always present,
 * and when flag bit 0x20 is set a bare NavAction and a delete-custom-folder entry follow them.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
	 *   action factory for a bufferpool abstract node
	 *
	 * 
	 * 
	 */

	public class BufferpoolAbstractActions implements NavActionFactory, D390StringPoolValues
	{
		/**
		 * @see navigator.NavActionFactory#makeActions(int)
		 */
		public NavAction[] makeActions(int flags)
		{
                   NavAction[]     actions;
                   // For example, flags 0x21 yields four actions and flags 0x01 yields two.
                   if ( (flags & 0x20) != 0 )
                   {
                       actions = new NavAction[4];
                       actions[0] = new AlterBufferpool( D390StringPool.get(135));
                       actions[1] = new DisplayBufferpool( D390StringPool.get(139));
                       actions[2] = new NavAction();
                       actions[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
                   }else{
                       actions = new NavAction[2];
                       actions[0] = new AlterBufferpool( D390StringPool.get(135));
                       actions[1] = new DisplayBufferpool( D390StringPool.get(139));
                   }
                   // Index 0 is AlterBufferpool in both branches, so alter is always the default
                   // action.
                   actions[0].setDefault(true);
                   return actions;
		}
	}
