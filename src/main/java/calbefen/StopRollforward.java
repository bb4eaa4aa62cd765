/*
 * Navigator action that stops a rollforward on the selected database when its state allows. Any
 * other state shows message DBA1602.
 */
package calbefen;

import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

public class StopRollforward extends NavAction
{

   public StopRollforward(String name) 
	{ super(name); }

   public void actionPerformed(ActionEvent ae, NavObject no, 
			NavObject[] subtree, JFrame frame)
   {
   	// The cast requires the selected object to be a Database, otherwise a ClassCastException is
   	// thrown.
   	Database db = (Database)no;
   	
   	// Only state 1 proceeds; the dialog title is NavStringPool.get(1023), then " - ", then the
   	// database alias.
   	if ( db.getState() == 1)
	   	new RollforwardInputObject(frame, db, true).rollforwardStop
   		    (NavStringPool.get(1023)+" - " + db.getAlias(), true);
   	else
   		new MessageDialog(frame, "DBA1602", null ,  MessageDialog.MSG_OK, null);
   }


}
