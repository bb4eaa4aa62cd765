/*
 * Action that casts the chosen navigator node to Table and runs a TableInfo built for it and the
 * frame; the event and the selection array go unused.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterTable extends NavAction implements AlterActionInterface {
   public AlterTable(String label) {
      super(label);
   }

   public void actionPerformed(ActionEvent e, NavObject nord,
                               NavObject[] norda, JFrame frame) {
      new TableInfo((Table)nord, frame).run();
   }
}
