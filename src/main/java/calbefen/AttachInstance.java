package calbefen;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Menu action that attaches interactively to the selected instance and shows a dialog when the
 * attach fails with an SQL error.
 */
public class AttachInstance extends NavAction
{

  public AttachInstance(String name)
   {
     super(name);
   }

    public void       actionPerformed(ActionEvent e, NavObject ihs,
                                      NavObject[] list, JFrame frame)
    {
        Context     context;
        String      instanceName;
        Instance    i;

        // Allocate a new context and set dialog parent frame.
        context = new Context();
        context.setDialogParent(frame);

        // Ensure that the selected NavObject is an instance.
        if(ihs instanceof Instance)
        {
            // Get an interactive attachment.
            i = (Instance) ihs;
            i.getAttachInteractive(context, true);

            if(context.getException() != null)
            {
                // Only SQL errors are shown; other exceptions stored in the context end the action
                // silently.
                if(context.getException() instanceof SQLException)
                {
                    try
                    {
                        // Display message.
                        instanceName =
                            ((SQLException) context.getException()).getMessage();
                        // The dialog shows the SQL error's message text.
                        new MessageDialog(frame,
                                          new String[]{instanceName},
                                          MessageDialog.MSG_OK,
                                          null,
                                          false);
                    } // end try

                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    } // end catch

                    return;
                } // end if
            } // end if
        } // end if

    } // end method actionPerformed

} // end class AttachInstance
