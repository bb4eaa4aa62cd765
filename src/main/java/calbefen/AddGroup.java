/*
 * Menu action that opens a UserGroupDialog for the selected Group and its user-and-group object,
 * passing false where AddUser passes true; a selection that is not a Group makes the casts fail.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

public class AddGroup extends NavAction {

    public AddGroup(String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent ae, NavObject
                                selectedObject, NavObject[] selectedObjects, JFrame frame) {

        new UserGroupDialog((Group)selectedObject,
        ((Group)selectedObject).getUserAndGroupObject(),
        NavStringPool.get(227), false, frame);
    }

}
