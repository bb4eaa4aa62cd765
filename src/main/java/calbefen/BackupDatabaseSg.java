package calbefen;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

import sg.DatabaseBackupSg;

/** This class handles the Backup Database menu option.
 * Derived from NavAction.
 *
 */

public class BackupDatabaseSg extends NavAction
{
	public BackupDatabaseSg(String id) {super(id);}

	public void actionPerformed(ActionEvent ev,
								NavObject selectedObject,
								NavObject[] allSelectedObjects) {
		// Opens the backup dialog without a parent frame. The selection must be a Database.
		new DatabaseBackupSg((Database) selectedObject);
	}
}
