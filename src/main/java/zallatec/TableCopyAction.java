/*
 * Opens the copy dialog for the navigator selection: a process step contributes its table, and any
 * other selection is cast to DataResource. The object is locked first, the title prefix depends on
 * whether it is a file, a view or something else, and the dialog releases the lock when it closes.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TableCopyAction extends NavAction {

	public TableCopyAction(String text) {
		super(text);
	}

	public void actionPerformed(ActionEvent e, 
								NavObject selectedModelObj, 
								NavObject[] selectedViewObjs, 
								JFrame frame) {

		CommonTrace ct = CommonTrace.create(this, "actionPerformed");
		DataResource[] targets = new DataResource[1];
		if (selectedModelObj instanceof TableProcessStep) {
			targets[0] = ((TableProcessStep)selectedModelObj).getTable();
		} else {
			targets[0] = (DataResource) selectedModelObj;
		}
		DataResource target = targets[0];

		LockAdapter adapter = LockAdapter.lockObject(target, 
								1, frame);
		
		// A null adapter means the lock was not obtained, so no dialog opens.
		if (adapter == null) {
			return;
		}
					
		String title;
		if (target instanceof File) {
			title = DVWStringPool.get(1335);
		} else if (target instanceof View) {
			title = DVWStringPool.get(569);
		} else {
			title = DVWStringPool.get(511);
		}
		TableCopyDialog dlg = new TableCopyDialog(frame, 
							 	title + targets[0].getName(), 
							 	targets);
		adapter.releaseLockWhenClosed(dlg);	
		// Population starts before the dialog is shown.
		dlg.startPopulation();
		dlg.setVisible(true);		
		
		CommonTrace.exit(ct);
	}
}
