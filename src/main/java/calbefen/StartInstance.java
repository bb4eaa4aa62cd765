/*
 * Navigator action that starts the instance behind the selected object and ignores objects that
 * are not an Instance. A remote instance with no remote instance name gets message DBA1569 and
 * stops there. Otherwise startInstance runs with a new Context whose dialog parent is the frame.
 * Any SQLException recorded in that context afterwards is shown in a dialog.
 */
package calbefen;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class StartInstance extends NavAction
{

   public StartInstance(String name) { super(name); }

   public void actionPerformed(ActionEvent ae, NavObject no, NavObject[] 
            subtree, JFrame frame)
   {

      if (no instanceof Instance)
      {
         // A remote instance needs its remote instance name
         if ( !(((Instance)no).isLocal()) && 
                 ((Instance)no).getRemoteInstanceNameOrNull()== null)
         {
            new MessageDialog(frame, "DBA1569", null ,  
                                    MessageDialog.MSG_OK, null);
            return;
         }

         // The Context holds an SQLException from the call rather than it being thrown, so the
         // result is checked after startInstance returns.
         Context context = new Context();
   		context.setDialogParent(frame);
         ((Instance)no).startInstance(context, false);
      	if (context.getSQLException() != null)
         {
         	String[] args = new String[1];
         	args[0] = context.getSQLException().getMessage();
           	new MessageDialog(frame, args, MessageDialog.MSG_OK, null);	
         }
      }
   }

}
