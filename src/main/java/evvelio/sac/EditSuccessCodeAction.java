/*
 * Menu action that opens a SuccessCodeDialog on the SuccessCode it was built with; finalize clears
 * that reference and swallows anything thrown by the superclass finalizer.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;

public class EditSuccessCodeAction extends NavAction
{
  SuccessCode successCode;

  public EditSuccessCodeAction(SuccessCode successCode)
  {
    super(SatStringPool.get(56));
    this.successCode = successCode;
  }

  public void actionPerformed(ActionEvent ae)
  {
    new SuccessCodeDialog(successCode);
  }
  
  public void finalize()
  {
    successCode = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }
}
