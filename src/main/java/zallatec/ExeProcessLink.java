package zallatec;

import navigator.NavAction;

/**
 * A link used for control-flow.
 * This class represents an actual link between two process steps.
*/
public class ExeProcessLink extends ProcessLink {
	/**
	 * The type of the process link.
	*/
	public static final int Type = 1;
	/**
	 * Holds the event given to the constructor. It is 0 until set.
	 */
	int when = 0;

	/**
	 * Constructor.
	 * Creates the process link between the source and the target,
	 * for the given event.
	*/
	public ExeProcessLink(Warehouse w, VWObject source, VWObject target, int option) {
		super(w, source, target);
		when = option;
		setType(Type);
	}
	
	public void setEvent(int c) {
		when = c;
	}
	
	public int getEvent() {
		return when;
	}

	public synchronized NavAction[] getPopupActions() {
		// Each call builds a new array holding only the delete action.
		NavAction[] popups = new NavAction[1];
		popups[0] = new ModelerDeleteObj(DVWStringPool.get(43));
		return popups;
	}
}
