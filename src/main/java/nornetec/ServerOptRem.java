package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/*============================================================================
/
/    Class Name     - ServerOptRem
/
/    Description    - Creates the Server Option Property Sheet for options removal
/
/
/============================================================================*/
public class ServerOptRem extends NavAction
{
   /**
    * The name is handed to NavAction unchanged.
    */
   public ServerOptRem(String name)
   {
      super(name);
   }

/*============================================================================
/
/    Method Name   - actionPerformed(ActionEvent evt, NavObject object,.
/
/    Description   - Launches the Property Sheet for Server Option Removal
/
/   Input parms:
/
/     evt ......... ActionEvent
/     object ...... NavObject
/     o ........... NavObject[]
/     frame ....... JFrame
/
/   Returns:
/
/      None
/
/
/============================================================================*/
   public void actionPerformed(ActionEvent evt, NavObject object,
               NavObject[] o, JFrame frame)
   {
      // The navigator object must be a Server, or the cast throws. The removal dialog is built
      // against the frame passed in and shown right away.
      ServerOptRemDialog serverOptRemDialog = new ServerOptRemDialog((Server) object, frame);
      serverOptRemDialog.setVisible(true);
   }
}
