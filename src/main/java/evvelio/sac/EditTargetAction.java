/*
 * Menu action opening a TargetDialog on its stored Target; finalize nulls the field and ignores
 * any Throwable from the superclass finalize.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;

public class EditTargetAction extends NavAction
{
  Target target;

  public EditTargetAction(Target target)
  {
    super(SatStringPool.get(56));
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae)
  {
    new TargetDialog(target);
  }
  
  public void finalize()
  {
    target = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }
}
