package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/*============================================================================
/
/    Class Name     - ServerOptSet
/
/    Description    - Creates the Server Option Property Sheet for option alters
/
/
/============================================================================*/
public class ServerOptSet extends NavAction
{
   public ServerOptSet(String name)
   {
      super(name);
   }

/*============================================================================
/
/    Method Name   - actionPerformed(ActionEvent evt, NavObject object,.
/
/    Description   - Launches the Property Sheet for Server Option Alters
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
      ServerOptSetDialog serverOptSetDialog = new ServerOptSetDialog((Server) object, frame);
      serverOptSetDialog.setVisible(true);
   }
}
