/*
 * Menu action that opens a GroupDialog for its stored Group, parented on the SatelliteAdminCenter
 * singleton; finalize drops the group reference before chaining to the superclass.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class EditGroupAction extends NavAction
{
  Group group;

  public EditGroupAction(Group group)
  {
    super(MenuStringPool.get(2));
    this.group = group;
  }

  public void actionPerformed(ActionEvent ae)
  {
    new GroupDialog(SatelliteAdminCenter.getInstance(), group);
  }
  
  public void finalize()
  {
    group = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }
}
