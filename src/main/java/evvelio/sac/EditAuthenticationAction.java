/*
 * Menu action, labelled from the satellite string pool, that opens an AuthenticationDialog on the
 * TargetAuth passed in; finalize clears that reference before chaining to the superclass.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;

public class EditAuthenticationAction extends NavAction
{
  TargetAuth authentication;

  public EditAuthenticationAction(TargetAuth authentication)
  {
    super(SatStringPool.get(56));
    this.authentication = authentication;
  }

  public void actionPerformed(ActionEvent ae)
  {
    new AuthenticationDialog(authentication);
  }
  
  public void finalize()
  {
    authentication = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }
}
