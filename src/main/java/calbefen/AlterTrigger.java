/*
 * Action that casts the selected node to Trigger and constructs a TriggerInfo with the frame;
 * construction is the whole action, with no run() call.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterTrigger extends NavAction implements AlterActionInterface {
   public AlterTrigger(String label) {
      super(label);
   }

   public void actionPerformed(ActionEvent e, NavObject nord,
                               NavObject[] norda, JFrame frame) {
      new TriggerInfo((Trigger)nord, frame);
   }
}
