/*
 * Wraps a text for later display; showError hands it to ErrorHandler.handleMsgs, which opens an OK
 * message dialog.
 */
package common;

import java.awt.Component;

/**
 * A message text to show to the user.
 */
public class ErrorMsg
{
   private String text;

   public ErrorMsg(String text)
   {
      this.text = text;
   }

   /**
    * Shows the message over the window of the component.
    * @param parent may be null
    */
   public void showError(Component parent)
   {
      ErrorHandler.handleMsgs(parent, text);
   }
}
