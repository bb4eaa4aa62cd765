/*
 * Navigator action that builds a RestoreInfo dialog for the current object, passing the registry's
 * tool 0 as the navigator frame.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
  * This action displays Restore (tablespace) dialog window
  */

public class RestoreTablespace extends NavAction {

    public RestoreTablespace(String actionPath) {
			super(actionPath);
    }

    public void actionPerformed(ActionEvent e, NavObject currentObject, NavObject[] selectedObjects, JFrame parentFrame) {

	// The cast requires the current object to be a Tablespace; selectedObjects is not used.
	new RestoreInfo(parentFrame, (Tablespace)currentObject, null,(NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0));
    }
}
