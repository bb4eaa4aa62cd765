package evvelio.sac;

import calbefen.DB2UDBObject;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * Menu action that opens the log selection dialog for an object.
 */
public class ShowLogsAction extends NavAction {

	DB2UDBObject object;

	public ShowLogsAction(DB2UDBObject object) {
		super(MenuStringPool.get(106));
		this.object = object;
	}

   	public void actionPerformed(ActionEvent ae) {
		// The object given at construction is handed over each time the action runs; no result
		// comes back here.
		new SelectObjectDialog(object, 5);
   	}

	public void finalize() {	
		object = null;

		try {
  			super.finalize();
		} catch(Throwable t) {}
	}

}
