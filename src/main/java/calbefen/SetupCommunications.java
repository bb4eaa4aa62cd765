/*
 * Menu action that runs communication setup on a selected Instance, using a Context whose dialog
 * parent is the frame, and then reports the outcome. An SQL exception message takes precedence
 * over message text, of which only the first entry is shown. Any other kind of source is ignored.
 */
package calbefen;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class SetupCommunications extends NavAction
{
  public SetupCommunications(String title) { super(title); }
  public void actionPerformed(ActionEvent event, NavObject source, NavObject[] multiSelection, JFrame frame)
  {
    if (source instanceof Instance)
    {
      Context context = new Context();
      context.setDialogParent(frame);
      Instance inst = (Instance)source;
      inst.setupCommunications(context);

      if (context.getSQLException () != null)
        new MessageDialog (frame,
                           new String[] { context.getSQLException ().getMessage () } ,MessageDialog.MSG_OK, null);
      else if (context.getMessageText () != null && context.getMessageText ().size () > 0)
        new MessageDialog (frame,
                           new String[] { (String)context.getMessageText ().elementAt (0) }, MessageDialog.MSG_OK, null);
    }
  } // end actionPerformed()
} // end class SetupCommunications
