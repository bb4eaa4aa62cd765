/*
 * Builds a PrivDialog for a DB2UDBObject and shows it from the constructor. Its user and group
 * pages each return a new PrivDatabasePanel, built with true or false and its own key string.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

import navigator.NavTrace;

public class PrivDatabaseDialog extends PrivDialog {

    public PrivDatabaseDialog(DB2UDBObject object,
                              JFrame frame) {
        super(object, frame, "tdbpr01", "");
        CommonTrace tr = new NavTrace(this, "PrivDatabaseDialog()");

        // Sizes the window to its contents before it is made visible.
        pack();
        setVisible(true);

        tr.x();
    }

    public PrivPanel getUsrPagePanel() {
        return new PrivDatabasePanel(object, this,
                true, "tdbpr01", "");
    }

    public PrivPanel getGrpPagePanel() {
        return new PrivDatabasePanel(object, this,
                false, "tdbpr02", "");
    }

}
