/*
 * Menu action that opens an ApplicationsDialog for the target, which must be an Instance, parented
 * to the navigator's tool 0 frame.
 */
package calbefen;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class ListApplications extends NavAction {

    public ListApplications(String key) {
        super(key);
    }

    public void actionPerformed(ActionEvent e, NavObject theTarget, NavObject[] all) {
        new ApplicationsDialog((Instance) theTarget, (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0));
    }

}
