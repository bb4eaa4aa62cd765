/*
 * Connects interactively to the database selected in the navigator. If the connection records an
 * SQLException, its message is shown in an OK message dialog.
 */
package calbefen;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Connects interactively to the selected database.
 */
public class ConnectDatabase extends NavAction {

public ConnectDatabase(String command) {
    super(command);
}

public void actionPerformed(ActionEvent event, NavObject onavObject, NavObject[] oNavObjects, JFrame parentFrame) {

    // Collects any exception raised while connecting and supplies the parent frame for the dialogs
    // opened during the connect.
    Context context = new Context();
    context.setDialogParent(parentFrame);
	Database db2Object;

    boolean initialization = true;

    // Only a Database can be connected to; other objects are ignored.
    if (onavObject instanceof Database) {
    	db2Object = (Database)onavObject;
	db2Object.getConnectionInteractive(context, initialization);
    }

    // When the selection is not a Database, nothing is recorded in the context and no message is
    // shown.
    if (context.getException()!= null) {
    	Exception exception = null;
        // Only SQLException messages are displayed; other exception types produce no dialog.
        if (context.getException() instanceof SQLException) {
		try {
		    SQLException sqlException = (SQLException) context.getException();
		    String[] msgLines = new String[1];
		    msgLines[0] = sqlException.getMessage();
		    new MessageDialog(parentFrame, msgLines, MessageDialog.MSG_OK, null, false);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
    }
}
}
