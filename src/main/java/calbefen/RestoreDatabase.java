/*
 * A navigator action that opens the restore dialog for the acted-on object, cast to Database,
 * passing the frame and the tool at registry index 0 as a NavigatorFrame.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class RestoreDatabase extends NavAction {
    public RestoreDatabase(String id) {
	super(id);
    }
    public void actionPerformed(ActionEvent  event, 
				NavObject    obj,
				NavObject[]  operated_on,
				JFrame       frame) {
       
	new RestoreInfo(frame, (Database)obj, null,(NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0));                              
    }
}
