/*
 * Menu action that casts the selected object to Database, so another type throws
 * ClassCastException, then constructs an AddDatabaseDialog from its instance, that database and
 * the frame.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class AddDatabase extends NavAction
{

    public AddDatabase(String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent actionevent, NavObject navobject, NavObject anavobject[], javax.swing.JFrame jframe)
    {
        Instance instance = ((Database)navobject).getInstance();
        new AddDatabaseDialog(instance, (Database)navobject, jframe);
    }
}
