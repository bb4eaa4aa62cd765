/*
 * Menu action that opens a UserGroupDialog for the selected User and its user-and-group object,
 * passing true where AddGroup passes false; a selection that is not a User makes the casts fail.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

public class AddUser extends NavAction {

    public AddUser(String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent ae, NavObject
                                selectedObject, NavObject[] selectedObjects, JFrame frame) {

        new UserGroupDialog((User)selectedObject,
        ((User)selectedObject).getUserAndGroupObject(),
        NavStringPool.get(196), true, frame);

    }

}
