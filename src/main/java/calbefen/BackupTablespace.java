package calbefen;

import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
* Class BackupTablespace
* Action for backing up a tablespace.
*/
public class BackupTablespace extends NavAction {

	/**
	* Constructor
	* @param label Label for the action
	*/
	public BackupTablespace(String label){
		super(label);
	}


	/**
	* Backup the tablespace by creating a DatabaseBackupInfo dialog
	* @param actionEvent The Event for this class
    * @param node1 Tablespace to back up
    * @param nodes Array of selected objects.
    * @param frame Frame to locate Message Dialogs against
	*/
	public void actionPerformed(ActionEvent actionEvent, NavObject node1, NavObject[] nodes, JFrame frame) {

		// node1 must be a Tablespace, otherwise this cast throws ClassCastException.
		Tablespace backupTablespace = (Tablespace)node1;

		// get the state of the database
		int dbState = backupTablespace.getDatabase().getState();

		// only allow this action for the database states 5, 8 and 2
		if (!(dbState == 5 || 
                      dbState == 8 ||
                      dbState == 2)){
    	        // create message dialog, cannot backup database
        	new MessageDialog(frame,
                        "DBA1136",
                        new String[] {backupTablespace.getDatabase().getAlias()},
                        MessageDialog.MSG_OK,
                        null);
			// The refusal names the database alias, and no backup dialog is opened.
			return;
		}

		new DatabaseBackupInfo(frame, (Tablespace)node1, null);
	}

}
