/*
 * Builds the fixed popup menu for a single user: display privileges, remove, create-like and show
 * related, with argument-less NavAction entries placed between them. The display action comes
 * first and is the default.
 */
package db2_390;

import common.Remove;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

public class DBUserActions implements NavActionFactory {
//===================================================================//
// strings for popups: navigator omni page listbox
public static final String strChange       = D390StringPool.get(123);
public static final String strRemove       = D390StringPool.get(170);
public static final String strCreateLike   = D390StringPool.get(134);
public static final String strShowRel      = D390StringPool.get(192);
//===================================================================//

	public NavAction[] makeActions(int oType) {
		NavAction[] pmenu =
		{
			new DisplayUserPrivileges (strChange),
			new Remove                (strRemove),
			new NavAction(),
			new CreateLikeUserPrivileges(strCreateLike),
			new NavAction(),
			new ShowRelated            (strShowRel)
		};
		
		// The default is the display action at index 0.
		pmenu[0].setDefault(true);

		return  pmenu ;
	}
}
