/*
 * Action that fetches the node list of a node group's instance through a Context, then runs a
 * NodeGroupInfo with that list, or shows the SQL error message instead.
 */
package calbefen;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class AlterNodeGroup extends NavAction {
   public AlterNodeGroup(String label) {
      super(label);
   }

   public void actionPerformed(ActionEvent e, NavObject nord,
                               NavObject[] norda, JFrame frame) {
      Context ctx = new Context();
      ctx.setDialogParent(frame);
      Vector nodes = ((NodeGroup)nord).getDatabase().getInstance().getNodesList(false,ctx);
      // Only a non-null SQLException counts as failure; other messages the context may hold do not
      // stop the dialog.
      if(ctx.getSQLException() == null)
	      new NodeGroupInfo((NodeGroup)nord, nodes, frame).run();
	  else
	  {
	  	String msg[] = new String[1];
		msg[0] = ctx.getSQLException().getMessage();
	  	MessageDialog msgDialog = new MessageDialog(frame,msg,MessageDialog.MSG_OK,null);
	  }	
   }
}
