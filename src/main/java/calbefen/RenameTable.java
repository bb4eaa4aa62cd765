/*
 * Navigator action that opens a rename dialog for its target, which must be a Table, with the
 * calling frame as owner.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RenameTable extends NavAction
{
   public RenameTable(String text)
   {
      super(text);
   }

   public void actionPerformed(
      ActionEvent ae,
      NavObject target,
      NavObject[] additionalTargets,
      JFrame cf)
   {
      new TableRenameDialog((Table) target, cf);
   }
}
