/*
 * Tree node for a data resource whose popup actions depend on its links: flags 6 are always
 * requested, and flag 8 is added once any parent or child link reports it can't be removed.
 */
package zallatec;

import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;

public class TableElementNode extends AbstractElementNode {
	public TableElementNode(DataResource object, String text, Icon icon) {
		super(object, text, icon);
	}

	public NavAction[] getPopupActions() {
		int excludedActions = 0;
		//exclude further actions if any parent or child link
		//is not removeable.
		Vector links = getParentLinks();
		// Two passes: parent links first, then the child links assigned at the end of the first
		// pass; the search stops at the first link that can't be removed.
		for (int i=1; i < 3 && excludedActions == 0; i++) {
			for (int j=links.size() - 1; j >= 0 && excludedActions == 0; j--) {				
				ModelElementInterface obj = (ModelElementInterface) links.elementAt(j);
				ProcessLink link = (ProcessLink) obj.getVWObject();
				if (!link.isRemoveable()) {
					excludedActions = 8;
				}
			}

			links = getChildLinks();
		}

		return obj.getPopupActions(6 | excludedActions);
	}
}
