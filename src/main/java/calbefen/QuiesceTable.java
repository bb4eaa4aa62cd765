/*
 * Navigator action that opens a quiesce dialog for its target, which must be a Table, with the
 * calling frame as owner.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class QuiesceTable extends NavAction
{
   public QuiesceTable(String text)
   {
      super(text);
   }

   public void actionPerformed(
      ActionEvent ae,
      NavObject target,
      NavObject[] additionalTargets,
      JFrame cf)
   {
      new QuiesceTableDialog((Table) target, cf);
   }
}
