/*
 * Opens a RenameTableDialog for the target, which must be a Table; the event and the targets array
 * are not used.
 */
package db2_390;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RenameTable extends NavAction
{
   public RenameTable(String name)
   {
      super(name);
   }
   public void actionPerformed(ActionEvent e, NavObject target, NavObject[] targets,
                               JFrame mainFrame)
   {
      new RenameTableDialog(mainFrame, (Table) target);
   }
}
