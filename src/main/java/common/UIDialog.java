/*
 * Abstract dialog base whose constructors hand their arguments straight to CommonDialog.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

/**
 * A general class for handling dialogs.
 *
*/

public abstract class UIDialog extends CommonDialog {

    public UIDialog(JFrame parent, String helpID, boolean showHelp, long style) {
        super(parent, helpID, showHelp, style);
    }

    /**
     * Lets another UIDialog act as the parent window.
     */
    public UIDialog (UIDialog windowObj, String propKey, boolean showHelp, long style) {
        super(windowObj, propKey, showHelp, style);
    }
}
