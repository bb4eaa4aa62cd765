/*
 * Navigator action that, when run on a database object, constructs a RestoreToNewInfo for it with
 * the calling frame and the first registered navigator tool.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/** 'RestoreToNew' action implementation
 */

public class RestoreToNew extends NavAction
{

    public RestoreToNew(String id) {
        super(id);
    }
    public void actionPerformed(ActionEvent         ev,
                                NavObject           ce,
                                NavObject[]         cea,
                                JFrame              frame) {

        // The object must be a Database and tool 0 a NavigatorFrame, or the casts throw
        // ClassCastException.
        new RestoreToNewInfo(frame, (Database)ce, null,
                                (NavigatorFrame)(NavigatorRegistry.getSingleInstance().getTool(0)));
    }
}
