package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * These are the actions associated with a loaded Custom Folder in the Navigator.
 * A Custom Folder is a logical group of objects that have been chosen by the user
 * through the new folder dialog.
 *
 */

public class CustomCollectionAbstractActions implements NavActionFactory
{

  /**
   * The custom value is ignored. The menu always holds exactly one action, which deletes the
   * custom folder.
   */
  public NavAction[] makeActions(int custom)
  {
	NavAction [] action = new NavAction[1];
	action[0] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
	return action;
  }

}
