/*
 * Menu action that opens an ApplicationVersionDialog for the GroupBatch given at construction,
 * parented on the SatelliteAdminCenter singleton; finalize nulls the field and ignores superclass
 * failures.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class EditApplicationVersionAction extends NavAction
{
  GroupBatch groupBatch;

  public EditApplicationVersionAction(GroupBatch groupBatch)
  {
    super(MenuStringPool.get(2));
    this.groupBatch = groupBatch;
  }

  public void actionPerformed(ActionEvent ae)
  {
    new ApplicationVersionDialog(SatelliteAdminCenter.getInstance(), groupBatch);
  }
  
  public void finalize()
  {
    groupBatch = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }
}
