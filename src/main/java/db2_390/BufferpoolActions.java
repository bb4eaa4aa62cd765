package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

/**
	 *   action factory for a node of type bufferpool
	 *
	 * 
	 * 
	 */

	public class BufferpoolActions implements NavActionFactory, D390StringPoolValues
	{
		/**
		 *   method to create NavActions
		 *
		 * @param flags
		 * @return NavAction[]
		 */

		public NavAction[] makeActions(int flags)
		{
			// A plain NavAction sits between each pair of real entries.
			NavAction actions[] = {
				new AlterBufferpool( D390StringPool.get(122)),
                                new NavAction(),
				new DisplayPrivileges( D390StringPool.get(160)),
                                new NavAction(),
				new DisplayBufferpool( D390StringPool.get(139)),
                                new NavAction(),
				new ShowRelated(D390StringPool.get(192))
			};
			// Alter, at index 0, is the default action.
			actions[0].setDefault(true);
			return actions;
		}
	}
