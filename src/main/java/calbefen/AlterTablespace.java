/*
 * Action that casts the chosen node to Tablespace and runs a TablespaceCreator given the frame,
 * the tablespace and its database; the event and the selection array go unused.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterTablespace extends NavAction  implements AlterActionInterface  {
   public AlterTablespace(String label) {
      super(label);
   }

   public void actionPerformed(ActionEvent e, NavObject nord,
                               NavObject[] norda, JFrame frame) {
      new TablespaceCreator(frame, (Tablespace)nord, ((Tablespace)nord).getDatabase()).run();
   }
}
