/*
 * Action that casts the chosen navigator node to Schema and runs a SchemaInfo built with the
 * parent frame; no result is checked.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterSchema extends NavAction implements AlterActionInterface {
   public AlterSchema(String label) {
      super(label);
   }

   public void actionPerformed(ActionEvent e, NavObject nord,
                               NavObject[] norda, JFrame frame) {
      new SchemaInfo(frame,(Schema)nord).run();
   }
}
