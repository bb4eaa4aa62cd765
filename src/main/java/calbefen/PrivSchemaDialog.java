/*
 * Opens the schema privileges dialog, packing and showing it as soon as construction ends, and
 * builds a PrivSchemaPanel for its user page and for its group page.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

import navigator.NavTrace;

public class PrivSchemaDialog extends PrivDialog {

	public PrivSchemaDialog(DB2UDBObject obj, JFrame frame) {
		super(obj, frame, "tscpr01", "");

		CommonTrace trace = new NavTrace(this, "PrivSchemaDialog()");

		this.pack();
		this.setVisible(true);

		trace.x();
	}

    public PrivPanel getUsrPagePanel() {
		return new PrivSchemaPanel(object, this, true, "tscpr01", "");
    }

    public PrivPanel getGrpPagePanel() {
		return new PrivSchemaPanel(object, this, false, "tscpr02", "");
    }

}
