package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/** This class handles the Backup Database menu option.
 * Derived from NavAction.
 *
 */

public class BackupDatabase extends NavAction
{
	public BackupDatabase(String id) {super(id);}

	public void actionPerformed(ActionEvent ev,
								NavObject selectedObject,
								NavObject[] allSelectedObjects,
								JFrame parentFrame)
	{
		// Opens the backup dialog. The selection must be a Database, or the cast throws.
		new DatabaseBackupInfo(parentFrame, (Database) selectedObject, null);
	}
}
