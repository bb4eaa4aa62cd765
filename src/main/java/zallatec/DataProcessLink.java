/*
 * Marks a ProcessLink as a data link with type 2, and offers a popup with one delete action only
 * when the linked step's status allows removal.
 */
package zallatec;

import navigator.NavAction;

public class DataProcessLink extends ProcessLink {

	public static final int Type = 2;

	public DataProcessLink(Warehouse warehouse, VWObject dependent, VWObject independent) {
		super(warehouse, dependent, independent);
		setType(Type);
	}

	public synchronized NavAction[] getPopupActions()
	{
		// Callers get null rather than an empty array when the link cannot be removed.
		NavAction[] actions = null;
		if (isRemoveable()) {
			actions = new NavAction[1];
			actions[0] = new ModelerDeleteObj(DVWStringPool.get(43));
		}
		return actions;
	}

	public boolean isRemoveable() {
		Step step = null;
		boolean isRemovable = false;
		// If both ends are Steps, only the from-end step is checked, so its status 2 blocks
		// removal.
		if (fromNode != null && fromNode instanceof Step) { step = (Step) fromNode; }
		else if (toNode != null && toNode instanceof Step) { step = (Step) toNode; }
		if (step != null) {
			int stepStatus = step.getStatus();
			// status 1 is always removable, status 2 only when the step is the target
			if ((stepStatus == 1) || (step == toNode) && stepStatus == 2) {
				isRemovable = true;
			}
		}
		return isRemovable;
	}
}
