/*
 * Navigator action that opens the reorg dialog, passing the same target as both the table info and
 * the table action interface; the target must implement both or the cast throws.
 */
package calbefen;

import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ReorgTable extends NavAction
{
   public ReorgTable(String text)
   {
      super(text);
   }

   public void actionPerformed(
      ActionEvent ae,
      NavObject target,
      NavObject[] additionalTargets,
      JFrame cf)
   {
      new ReorgTableDialog(
         (DB2UDBTableUtilityInfoInterface) target,
         (DB2UDBTableUtilityActionInterface) target,
         cf);
   }
}
