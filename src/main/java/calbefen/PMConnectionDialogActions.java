package calbefen;

import navigator.NavAction;

/**
 * Context menu actions for a connection shown in a dialog.
 */
public class PMConnectionDialogActions implements navigator.NavActionFactory
  {
  /**
   * Create a NavAction array to serve as the actions of a context menu when an item is right
   * clicked in the tree.
   * Once they are created they are added to the menu in the order they are in the array and in
   * order of separators.  The separator is to keep apart actions that may be related.
   *
   * @param type The type of database or display object for this action.
   * @return (NavAction[]) A NavAction array, representing an ordered list of actions to be
   *                       added to a menu.
   */
  public navigator.NavAction[] makeActions(int type)
    {
    // Dialog copies offer only force application, with no monitor submenu and no separator; the
    // type argument is not used.
    NavAction[] navAction =
      {
        new ForceApplication(navigator.NavStringPool.get(172))
      };

    return navAction;
    }

}
