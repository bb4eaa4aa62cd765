/*
 * Opens the registration dialog for each selected replication source. For every source it builds a
 * DPTable on a connection allocated for the source's replication database and loads its columns.
 * It then hands the table to a DPRegisterManager, which is shown in a DPRegisterFrame.
 */
package repl;

import java.awt.event.ActionEvent;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class DPChgRepSource extends NavAction implements AlterActionInterface{

	public void finalize(){
		try {
			super.finalize();
			return;
		} catch (Throwable e) { 
			return;
		}       
	}

	public DPChgRepSource(String tmp) {
		super(tmp,1);
	}

	//--------------------------------------------------------------------
	// method: actionPerformed()
	// ------------------------

	public void actionPerformed(ActionEvent e, NavObject tmp,NavObject[] selected){

		NavigatorFrame navFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0); 
		DPRegisterFrame dpRegisterFrame = null;
		DPRegisterManager dpRegisterManager = null;
		DPTable dpReplSource = null;
		if (selected.length > 0) {
			for (int i=0; i< selected.length; i++) {
				NavObject thisObject = selected[i];
				if (thisObject instanceof ReplicationSource) {
					ReplicationSource thisRS = (ReplicationSource) selected[i];
					// A single source with an unusable connection ends the whole action: later
					// selected sources get no dialog, while dialogs already opened stay open.
					if (!thisRS.isConnectionUsable())
						return;
					dpReplSource = new DPTable(DPConnection.allocateConnection(thisRS.getReplDB()),thisRS.getSchemaName(),thisRS.getName()); 
					dpReplSource.retrieveColumns();
					dpRegisterManager = new DPRegisterManager(navFrame,thisRS.getReplDB(),dpReplSource);
					dpRegisterFrame = new DPRegisterFrame(navFrame,dpRegisterManager,thisRS);
				}

			}
		}

	}

}
