package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
 *  PrivIndexDialog is the main DialogBox that contains the user and group
 *  PrivIndexPanel pages.
 *
 *  @see    calbefen.PrivDialog
 *  @see    calbefen.Index
 */
public class PrivIndexDialog extends PrivDialog
{
public PrivIndexDialog(DB2UDBObject dbObject, JFrame owner)
   {
      // The dialog packs and shows itself inside the constructor, so creating it is enough to
      // display it.
      super(dbObject, owner, "tinpr01", "");

      CommonTrace trace = new NavTrace(this, "PrivIndexDialog()");
      pack();
      setVisible(true);
      trace.x();
   }

   public PrivPanel getUsrPagePanel()
   {
      return new PrivIndexPanel(object, this, true, "tinpr01", "");
   }

   public PrivPanel getGrpPagePanel()
   {
      // The group page passes isUser false and its own help id.
      return new PrivIndexPanel(object, this, false, "tinpr02", "");
   }
}
