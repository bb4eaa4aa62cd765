/*
 * Menu action that opens a BatchDialog on its stored Batch, passing true, every time it fires.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;

public class EditBatchAction extends NavAction
{
  Batch batch;

  public EditBatchAction(Batch batch)
  {
    super(SatStringPool.get(56));
    this.batch = batch;
  }

  public void actionPerformed(ActionEvent ae)
  {
    new BatchDialog(batch, true);
  }
}
