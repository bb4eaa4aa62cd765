/*
 * Builds the popup actions that ReplicationSourceFolder.getPopupActions requests with
 * makeActions(0) and then passes through PluginRepository.updateActions.
 */
package repl;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * The actions for an abstract replication source.
 */
public class ReplicationSourceAbstractActions implements NavActionFactory {

/**
 * ReplicationSourceAbstractActions Destructor.
 */
public void finalize(){
	try { super.finalize(); } catch ( Throwable t) {}
}

	public NavAction[] makeActions(int which) {
		// The which argument is ignored, so each call returns a new two-element array.
		NavAction[] tmpNavActions = new NavAction[2];
		tmpNavActions[0] = new DPDefRepSource(ReplStringPool.get(12), false);
		tmpNavActions[1] = new DPRunSQLFile(ReplStringPool.get(61));
		return tmpNavActions;
	};
	
}
