/*
 * Menu action that opens EnableDisableAllDialog, passing true, for either one Group or an array of
 * selected objects, both stored by the NavAction superclass.
 */
package evvelio.sac;

import common.ObjectDataInterface;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class EnableAllAction extends NavAction
{

  public EnableAllAction(Group group)
  {
    super(MenuStringPool.get(107), group);
  }

  public EnableAllAction(ObjectDataInterface[] selection)
  {
    super(MenuStringPool.get(107), selection);
  }



  public void actionPerformed(ActionEvent ae)
  {
    // With no array, the single stored object is cast back to Group.
    if (objects == null)
      new EnableDisableAllDialog((Group)object, true);
    else
      new EnableDisableAllDialog(objects, true);
  }

  public void finalize()
  {
    try {super.finalize();}
    catch (Throwable t) {}
  }
}
