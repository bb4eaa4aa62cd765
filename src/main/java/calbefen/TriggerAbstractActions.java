/*
 * A NavActionFactory that offers a single create-trigger action whatever state the node is in.
 */
package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 *
 * <b>Purpose:</b><br>
 * <UL CLASS=purposelist>
 * <LI>Provides nodes with actions
 * </UL>
 *
 */
public class TriggerAbstractActions
 implements NavActionFactory {


	public TriggerAbstractActions() {
		super();
	}

	/**
	 * node_state is ignored, and a new one-element array is built on each call.
	 */
	public NavAction [] makeActions(int node_state) {

		NavAction rc [] = new NavAction[1];

		rc[0] = new CreateTrigger (MenuStringPool.get (42));


		return rc;
	}

}
