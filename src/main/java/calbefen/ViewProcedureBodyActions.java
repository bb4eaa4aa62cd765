/*
 * Action that opens a ViewProcedureDialog for the selected navigator object, passing the frame
 * along.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ViewProcedureBodyActions extends NavAction {

    public ViewProcedureBodyActions(String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent event, NavObject object,
            NavObject[] objects, JFrame frame) {

        // The object must be a Procedure, or the cast throws ClassCastException.
        new ViewProcedureDialog((Procedure) object, frame);
    }
}
