/*
 * Builds a new four-element array of actions for a defined replication source on each call, each
 * labelled from ReplStringPool; the which argument is ignored.
 */
package repl;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * The actions for defined replication source.
 */
public class ReplicationSourceActions implements NavActionFactory {

/**
 * ReplicationSourceActions Destructor.
 */
public void finalize(){
	try { super.finalize(); } catch ( Throwable t) {}
}

	public NavAction[] makeActions(int which) {
		NavAction[] tmpNavActions = new NavAction[4];
		tmpNavActions[0] = new DPChgRepSource(ReplStringPool.get(11));
		// Only the first action is marked as the default.
		tmpNavActions[0].setDefault(true);
		tmpNavActions[1] = new DPDefRepSub(ReplStringPool.get(33));
		tmpNavActions[2] = new DPDefJoin(ReplStringPool.get(29));
		tmpNavActions[3] = new DPRmvRepSource(ReplStringPool.get(54));
		return tmpNavActions;
	};
	
}
