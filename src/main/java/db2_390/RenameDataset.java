/*
 * Opens a RenameDatasetDialog for the target. The title is a pooled label, a pooled separator and
 * the target's name. The target must be a Dataset, or the cast fails.
 */
package db2_390;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RenameDataset extends NavAction
{
   public RenameDataset(String name)
   {
      super(name);
   }
   public void actionPerformed(ActionEvent e, NavObject target, NavObject[] targets,
                               JFrame mainFrame)
   {
      new RenameDatasetDialog(mainFrame, (Dataset) target,
                              new StringBuffer(String.valueOf(D391StringPool.get(175))).append(D390StringPool.get(14)).append(target.getName()).toString());
   }
}
