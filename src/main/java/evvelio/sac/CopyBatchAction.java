package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * Menu action that opens a CopyBatchDialog for one batch; the dialog does all checking and
 * copying.
 */
public class CopyBatchAction extends NavAction
{
    /**
	Contains a reference to the batch to be copied.
    */
    Batch batch;



    /**
	Constructor that receives a reference to the batch.
    */
    public CopyBatchAction(Batch batch)
    {
	super(MenuStringPool.get(3));
	this.batch = batch;
    }



    public void actionPerformed(ActionEvent event)
    {
	new CopyBatchDialog(batch);
    }

}
