package calbefen;

import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RollforwardTablespace extends NavAction {

    public RollforwardTablespace(String message) {
        super(message);
    }

    /**
     * Opens the rollforward dialog only when bit 0x80 or 0x40 of the tablespace state is set.
     * contextNode must be a Tablespace or the cast throws.
     */
    public void actionPerformed(ActionEvent ae,
                                NavObject contextNode,
                                NavObject selectedNodes[],
                                JFrame frame) {

        int imask = ((Tablespace)contextNode).getTablespaceQueryData(true).getState();
        // neither state bit set: show message DBA1601 instead of the dialog
        if ((imask&0x80) == 0 && (imask&0x40) == 0) {
           new MessageDialog(frame, "DBA1601", null, MessageDialog.MSG_OK, null);
           return;
        }
        //create the rollforward dialog with the tablespace as the node
        new RollforwardInfo(frame, (Tablespace)contextNode, null);
    }

}
