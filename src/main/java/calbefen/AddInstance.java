/*
 * Menu action that asks a selected InstanceFolder to add an instance with the given frame as
 * owner; any other selection is silently ignored.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class AddInstance extends NavAction {

    public AddInstance(String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent ae, NavObject
                                selectedObject, NavObject[] selectedObjects, JFrame frame) {
        if (selectedObject instanceof InstanceFolder) {
            ((InstanceFolder)selectedObject).add(frame);
        }

    }

}
