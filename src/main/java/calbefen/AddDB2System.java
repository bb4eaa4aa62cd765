/*
 * Menu action that, when the selected navigator object is a DB2SystemFolder, calls that folder's
 * add with the given frame; any other selection does nothing.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class AddDB2System extends NavAction
{

    public AddDB2System(String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent actionevent, NavObject navobject, NavObject anavobject[], javax.swing.JFrame jframe)
    {
        if(navobject instanceof DB2SystemFolder)
            ((DB2SystemFolder)navobject).add(jframe);
    }
}
