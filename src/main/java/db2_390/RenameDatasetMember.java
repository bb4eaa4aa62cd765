/*
 * Opens a RenameDatasetDialog for the target member. The title is a pooled label, a pooled
 * separator and the target's name. The target must be a DatasetMember, or the cast fails.
 */
package db2_390;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RenameDatasetMember extends NavAction implements D391StringPoolValues
{
   public RenameDatasetMember(String name)
   {
      super(name);
   }
   public void actionPerformed(ActionEvent e, NavObject target, NavObject[] targets,
                               JFrame mainFrame)
   {
      new RenameDatasetDialog(mainFrame, (DatasetMember) target,
                              new StringBuffer(String.valueOf(D391StringPool.get(176))).append(D390StringPool.get(14)).append(target.getName()).toString());
   }
}
