/*
 * Base for dialogs that run background commands, routing command thread outcomes and retry
 * requests to shared handlers. Success closes the dialog; a warning is shown and closes it only
 * when the result is a CommonContext; a failure shows the error and leaves the dialog open for
 * another try. Retry defers to RetryHandler with the parent frame, and the OK action closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CommandThreadListener;
import common.CommonContext;
import common.ErrorHandler;
import common.RetryHandler;
import common.Retryable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public abstract class CommonDialog390 extends CommonDialog
   implements   ActionListener, Retryable, CommandThreadListener 

{
   public  CommonDialog390(JFrame parent, String title, boolean modal, long helpId)
   {
      super(parent, title, modal, helpId);
   }

   public CommonDialog390(CommonDialog parent, String title, boolean modal, long helpId)
   {
      super(parent, title, modal, helpId);
   }

   public boolean retry(CommonContext cc) 
   {
      return(RetryHandler.handleRetry(getParentFrame(), cc));
   }

   public void commandThreadSuccess(Object r)
   {
      close();
   }
  
   public void commandThreadWarning(Object r) 	
   {
      if ((r != null) && (r instanceof CommonContext)) {
         ErrorHandler.handleWarning(this, (CommonContext)r);
         close();
      }
   }

   public void commandThreadFailure(Object r)
   {
      // Casts without a check, so the result passed in must be a CommonContext.
      ErrorHandler.handleError(this, (CommonContext)r);
      // Dialog stays open!
   }

   public void actionPerformed(ActionEvent ae) {
      String cmd = ae.getActionCommand();
      if (cmd != null && cmd.equals("OK"))
         close();
      else super.actionPerformed(ae);
   }         

}
