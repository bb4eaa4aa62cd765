package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * PublishProperties for navigator.
 */
 
public class PublishProperties extends NavAction implements DVWStringPoolValues
{
   /**
    * Null when the one-argument constructor is used, which selects the non-OLAP dialog.
    */
   private String pName;   //used for publisher name

   /* constructor for 1 parameter */
   public PublishProperties(String actionLabel)
   {
      super(actionLabel);
   }

   /* constructor for 2 parameters */
   public PublishProperties(String actionLabel, String pub_name)
   {
      super(actionLabel);
      pName = pub_name;
   }

  /**
   * Called when the menu item is chosen.
   */
   public void actionPerformed(ActionEvent e, NavObject context, NavObject selection[], JFrame frame)
   {
      LockAdapter locker;
      // The context must be a Step, or the cast throws ClassCastException.
      Step publishStep = (Step)context;

      //create the locks for the step(VW Parms) datastore object
      locker = LockAdapter.lockObject(publishStep, 2,frame);

      // If the lock cannot be taken, no dialog is shown.
      if(locker != null)
      {
         // Only the publisher name "FLGNXOLU" opens the OLAP dialog. Any other name, or null,
         // opens PublishVWProperties.
         CommonDialog publishDialog;

         // check to create correct Publish Properties Dialog
         if ("FLGNXOLU".equals(pName))
            publishDialog = new PublishOlapProperties(frame, publishStep);
         else
            publishDialog = new PublishVWProperties(frame, publishStep);

         //show the dialog
         publishDialog.setVisible(true);

         // Release exclusive lock on step(VW Parms) datastore object
   	    locker.releaseLockWhenClosed(publishDialog);
     }
   }

}
