package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

import navigator.NavTrace;

/*
 * Class: PrivViewDialog
 * Superclass: PrivDialog
 *
 * methods:
	public PrivViewDialog(DB2UDBObject object, JFrame parent) 
	public PrivPanel getUsrPagePanel()
	public PrivPanel getGrpPagePanel()
 */

public class PrivViewDialog extends PrivDialog {


	/**
	 * The constructor packs and shows the dialog itself, so creating one is enough to display it.
	 */
	public PrivViewDialog(DB2UDBObject o, JFrame parent) {
		super(o, parent, "tvwpr01", "");
	    CommonTrace traceLog = new NavTrace(this, "PrivViewDialog()");
		pack();
		setVisible(true);
		traceLog.x();
	} // end constructor


	public PrivPanel getUsrPagePanel() {
		return new PrivViewPanel(object, this, true, "tvwpr01", "");
	} // end getUsrPagePanel


	/**
	 * The group page differs from the user page only in the false flag and its key string.
	 */
	public PrivPanel getGrpPagePanel() {
		return new PrivViewPanel(object, this, false, "tvwpr03", "");
	} // end getGrpPagePanel



} // end PrivViewDialog
