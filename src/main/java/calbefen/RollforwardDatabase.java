/*
 * Navigator action that opens the rollforward dialog for the selected database when it is
 * rollforward pending, and otherwise shows message DBA1600 in an OK dialog.
 */
package calbefen;

import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RollforwardDatabase extends NavAction {

  public RollforwardDatabase(String inLabel) {
    super(inLabel);
  }

  public void actionPerformed(ActionEvent event, NavObject object, NavObject [] folio, JFrame parent) {
	Database db = (Database) object;
	if (db.isRollforwardPending())
	  new RollforwardInfo(parent, (Database) object, null);
	else 
		new MessageDialog (parent, "DBA1600", null, MessageDialog.MSG_OK, null);
  }
}
