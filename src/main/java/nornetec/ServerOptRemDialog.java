/*
 * Keeps ServerOptSetDialog's catalog list and OK handling and changes only the action to DROP, the
 * title and the help id.
 */
package nornetec;

import javax.swing.JFrame;

/*============================================================================
/
/    Class Name     - ServerOptRemDialog
/
/    Description    - Property sheet that removes options of a server: the
/                     checked options are sent in ALTER SERVER ... OPTIONS
/                     (DROP ...).
/
/============================================================================*/
public class ServerOptRemDialog extends ServerOptSetDialog
{
   public ServerOptRemDialog(Server server, JFrame parentFrame)
   {
      super(server, parentFrame, DROP, DJStringPool.get(118), "sbdjsrv5");
   }
}
