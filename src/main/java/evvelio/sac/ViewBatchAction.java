/*
 * Navigator action, labelled from the string pool, that opens a BatchDialog for the batch it was
 * built with.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;

public class ViewBatchAction extends NavAction {
	Batch batch;
	
	public ViewBatchAction(Batch batch) {
		super(SatStringPool.get(71));
		this.batch = batch; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		new BatchDialog(batch, false);
	}
}
