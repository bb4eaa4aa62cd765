/*
 * Drop action for navigator objects. confirmAndDrop collects the passed nodes, or only the
 * selected one, remembers the parent window and opens a DropRemoveDialog with itself as callback.
 * On confirmation doAction disables that window. For each object it then takes a drop lock with a
 * fresh token, calls drop, shows any messages and releases the lock. It stops at the first object
 * whose lock is refused or whose drop reports a message, then re-enables the window.
 */
package common;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

public class Drop extends NavAction implements ConfirmationCallbackInterface {

	protected Window parentWindow;

	public Drop(String s) {

		super(s, 1);

	}

	public void actionPerformed(ActionEvent e, NavObject selected, NavObject[] nodes, JFrame f) {

		confirmAndDrop(selected, nodes, f);

	}   

	protected void confirmAndDrop(NavObject selected, NavObject[] nodes, Window parent) {

		parentWindow = parent;

		Vector nodelist = new Vector();

		if(nodes != null){
			for(int i=0;i<nodes.length;i++) nodelist.addElement(nodes[i]);
		}
		else{
			nodelist.addElement(selected);
		}

		DropRemoveDialog dropDialog = new DropRemoveDialog(frame, NavStringPool.get(3), nodelist, this);

	}

	public void doAction(Vector indvNodes) {

		Enumeration e = indvNodes.elements();
		boolean dropAll = true;

		// parentWindow must already be set by confirmAndDrop before the dialog calls back here.
		parentWindow.setEnabled(false);

		while(e.hasMoreElements()){

			DropInterface obj = (DropInterface)e.nextElement();
			Object dropToken = new Object();

			Context context=null;
			boolean unlock=false;

			context = LockManager.lockForDrop((LockObjectInterface)obj,dropToken);
			if(context!=null){
				unlock=false;
				dropAll = false;
				if(context.hasAnyMessage()){
					new MessageDialog(frame,context,MessageDialog.MSG_OK,parentWindow,true, null);
				}
			}else{
				unlock=true;
				CommonContext newContext = obj.drop(null);
				if(newContext.hasAnyMessage()){
					dropAll = false;
					new MessageDialog(frame,newContext,MessageDialog.MSG_OK,parentWindow,false, null);
				}         
			}

			if(unlock) LockManager.unlockFromDrop((LockObjectInterface)obj,dropToken);

			// dropAll never becomes true again, so one failure ends the loop; the failed object's
			// lock has already been released by then.
			if(!dropAll) break;

		}

		parentWindow.setEnabled(true);

	}


}
