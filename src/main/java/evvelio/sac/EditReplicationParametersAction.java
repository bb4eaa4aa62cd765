/*
 * Menu action that opens ChgReplParamDialog either for one GroupSubSet or for an array of selected
 * objects, both handed to the NavAction superclass.
 */
package evvelio.sac;

import common.ObjectDataInterface;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class EditReplicationParametersAction extends NavAction 
{
  public void finalize()
  {
    try {super.finalize();}
    catch (Throwable t) {} 
  }

  public EditReplicationParametersAction(GroupSubSet selection)
  {
    super(MenuStringPool.get(103), selection);
  }

  public EditReplicationParametersAction(ObjectDataInterface[] selection)
  {
    super(MenuStringPool.get(103), selection);
  }

  public void actionPerformed(ActionEvent ae)
  {
    // A null objects array selects the single-object path, which casts the stored object to
    // GroupSubSet.
    if (objects == null)
      new ChgReplParamDialog((GroupSubSet)object);
    else
      new ChgReplParamDialog(objects);
  }
}
