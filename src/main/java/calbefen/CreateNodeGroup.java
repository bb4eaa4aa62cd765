package calbefen;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTreeObject;

/**
 * Create a Node Group
 */
public class CreateNodeGroup extends NavAction
{
   /**
    * Create a Node Group
    * @param text display text for menu item
    */
   public CreateNodeGroup(String text)
   {
      super(text);
   }
   /**
    * Create Node Group 
    *
    * @param ae Action Event
    * @param ns1 current Navigator node
    * @param jframe parent <CODE>Frame</CODE>
    */
   public void actionPerformed(ActionEvent ae, NavObject ns1, NavObject nsa[],JFrame jframe)
   {
      // The context carries the dialog parent and collects any SQL error from the node query.
      Context context = new Context();
      context.setDialogParent(jframe);
		Vector nodes = ((NodeGroup)ns1).getDatabase().getInstance().getNodesList(false,context);
      // The node group dialog opens only when the node list was read without an SQL error;
      // otherwise only the error message is shown.
      if (context.getSQLException()==null) {
         NodeGroupInfo dlg = new NodeGroupInfo(((NodeGroup)ns1).getDatabase(),nodes,null,(NavTreeObject)ns1 ,jframe);
      }
      else {
         MessageDialog msg = new MessageDialog(jframe, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null);
      }   
      
   }
}
