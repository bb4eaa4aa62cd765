package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * Program properties action
 */
public class PFuncProperties extends NavAction
   implements AlterActionInterface
{
   /**
    * Built once when the class loads, so the title prefix is read from the string pool only at
    * that time.
    */
   public static final  String UDPPropText = DVWStringPool.get(4) + " - ";

   /**
    * PFuncProperties constructor.
    * @param name Name of the action.
    */
   PFuncProperties(String name) {
      super(name);
   }

   /**
    * Invoke this action on the specified object.
    * @param e ActionEvent that produced this action.
    * @param selectedObject A reference to the clicked object (this is independent of whether the object prompted this action or not).
    * @param selectedObjects A reference to all the currently selected objects in the tree.
    * @param frame A reference to the Frame of the Navigator instance.
    */
   public void actionPerformed(ActionEvent e, NavObject selectedObject,
                               NavObject[] selectedObjects, JFrame frame)
   {
      // The action applies only to Program objects; anything else throws ClassCastException.
      Program object = (Program) selectedObject;

      String propDialogName = UDPPropText + object.getName();

      // Without the lock, no dialog is shown. With it, the lock is released only when the dialog
      // closes.
      LockAdapter adapter = LockAdapter.lockObject (object, 2, frame);
      if (adapter != null)
      {
         CommonDialog dialog = new PFuncCreateDialog (frame, propDialogName, object);
         dialog.setVisible(true);
         adapter.releaseLockWhenClosed (dialog);
      }
   }
}
