/*
 * Action that, when fired on a navigator node, casts it to Index and constructs an IndexInfo for
 * it with the index's database, the frame and false.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterIndex extends NavAction implements AlterActionInterface {
   public AlterIndex(String label) {
      super(label);
   }

   public void actionPerformed(ActionEvent e, NavObject nord,
                               NavObject[] norda, JFrame frame) {
      new IndexInfo((Index)nord, ((Index)nord).getDatabase(), frame, false);
   }
}
