/*
 * Menu action, labelled from menu string entry 105, that opens a RenameGroupDialog for the group
 * it was built with, parented on the SatelliteAdminCenter window.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class RenameGroupAction extends NavAction {

  Group group;

  public RenameGroupAction(Group group)
  {
    super(MenuStringPool.get(105));
    this.group = group;
  }

  public void actionPerformed(ActionEvent e) {
    RenameGroupDialog rgd = new RenameGroupDialog(SatelliteAdminCenter.getInstance(), group);
  }

  public void finalize() {
    group = null;
    try { super.finalize(); } catch (Throwable t) {}
  }

}
