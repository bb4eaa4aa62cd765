/*
 * Shows the table-privilege dialog, built by PrivDialog and packed and made visible from the
 * constructor; the two factories give PrivTablePanel pages for users (help "ttapr01") and groups
 * ("ttapr02").
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

import navigator.NavTrace;

public class PrivTableDialog extends PrivDialog {

    public PrivTableDialog(DB2UDBObject object, JFrame frame) {
        super(object, frame, "ttapr01", "");

        final String m = "PrivTableDialog()";
        CommonTrace ct = new NavTrace(this, m);

        this.pack();
        this.setVisible(true);

        ct.x();
    }

    public PrivPanel getUsrPagePanel() {
        return new PrivTablePanel(object, this, true, "ttapr01", "");
    }

    public PrivPanel getGrpPagePanel() {
        return new PrivTablePanel(object, this, false, "ttapr02", "");
    }

}
