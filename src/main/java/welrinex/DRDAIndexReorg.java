/*
 * A menu action that opens the index reorganization dialog for the chosen index node.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.DRDANavStringPool;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class DRDAIndexReorg extends NavAction
{

   /**
    * The label always comes from pooled string 32; the text argument is not used.
    */
   public DRDAIndexReorg(String text)
   {
      super(DRDANavStringPool.get( 32 ));
   }

   public void actionPerformed(ActionEvent ae, NavObject navobj1, NavObject anavobj[], JFrame jframe)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed()");
      // The primary object must be a DRDAIndex, or the cast throws ClassCastException; the dialog
      // is built with the given frame.
      DRDAIndexReorgDialog drdaIndexReorgDialog = new DRDAIndexReorgDialog((DRDAIndex)navobj1, jframe);
      trace.x();
   }

}
