/*
 * Flips the activation state of each selected replication subscription from the navigator. It
 * fills the database list from the clicked subscription's replication database. Then, for every
 * selected entry, it builds a DPSubscription from the apply qualifier, set name, control server
 * and database, and asks it to activate or deactivate.
 */
package repl;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class DPActivateRepSub extends NavAction {

	public void finalize(){
		try {
			super.finalize();
			return;
		} catch (Throwable e) { 
			return;
		}       
	}

	public DPActivateRepSub(String tmp) {
		super(tmp,1);
	}

	//--------------------------------------------------------------------
	// method: actionPerformed()
	// ------------------------

	public void actionPerformed(ActionEvent e, NavObject tmp,NavObject[] selected){
		NavigatorFrame navFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0); 
		if (tmp instanceof ReplicationSubscription) {
			DPDatabase.setDBList(((ReplicationSubscription)tmp).getReplDB());
			for (int i = 0; i < selected.length ; i++) {
				ReplicationSubscription thisSub = (ReplicationSubscription) selected[i];
				DPSubscription thisRepSub = new DPSubscription(thisSub.getApplyQual(),thisSub.getSetName(),DPDatabase.getDBObject(thisSub.getControlServer()),thisSub.getReplDB(),null);
				// Requests the opposite of the current state, and changes the tree object's flag
				// only when activate reports success; on false the flag is left as it was.
				if (thisSub.getActiveState()) {
					if (thisRepSub.activate(false)) {
						thisSub.setActiveState(false);
					}
				}
				else {
					if (thisRepSub.activate(true)) {
						thisSub.setActiveState(true);
					}
				}
			}
		}
	}

}
