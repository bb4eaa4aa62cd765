package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;

import navigator.CustomizeAction;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *
 * This class defines the customize columns menu item in the view menu.
 *
 **/
public class VECustomizeColumnsMenuItem extends VEMenuItem {

	/**
	 *
	 * Constructor
	 *
	 **/
	public VECustomizeColumnsMenuItem(VEStatementView view, CommonContainer container) {
		super(NavStringPool.get(273));
		CommonTrace log = new NavTrace(this, "VECustomizedColumnsMenuItem");
		setMnemonic(NavStringPool.getMnemonicCode(273));
		// Clicks are handled entirely by CustomizeAction, which works on the given view and
		// container.
		addActionListener(new CustomizeAction(view, container));
		log.x();
	} // VECustomizeColumnsMenuItem(VEStatementView, CommonContainer)

	/**
	 *
	 * Always returns true; the work is done by the action listener.
	 *
	 **/
	public boolean execute() {
		new NavTrace(this, "execute").x();
		// No work happens here, so the result is always true.
		return true;
	} // execute()

	// --finalizer
	public synchronized void finalize() {
		CommonTrace log = new NavTrace(this, "finalize");
		try {
			super.finalize();
		} catch (Throwable e) {
			// no-op
		}
		log.x();
	} // finalize()

} // VECustomizeColumnsMenuItem
