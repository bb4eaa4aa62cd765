/*
 * A NavActionFactory that offers three actions for a trigger node: alter, drop and show related.
 * Alter is marked as the default action.
 */
package calbefen;

import common.Drop;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

/**
 *
 * <b>Purpose:</b><br>
 * <UL CLASS=purposelist>
 * <LI>Provides nodes with actions
 * </UL>
 *
 */
public class TriggerActions implements NavActionFactory {


	public TriggerActions() {
		super();
	}

	/**
	 * node_state is ignored. Each call builds new action objects in a fixed order, with index 0 as
	 * the default.
	 */
	public NavAction [] makeActions (int node_state) {

		NavAction rc [] = new NavAction[3];

		rc[0] = new AlterTrigger    (MenuStringPool.get(43));
		rc[0].setDefault(true);
		rc[1] = new Drop            (MenuStringPool.get(44));
		rc[2] = new ShowRelated     (NavStringPool.get(316));

		return rc;
	}

}
