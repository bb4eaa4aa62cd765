/*
 * Delete action for navigator objects. actionPerformed collects the passed nodes, or only the
 * selected node when no array is given, and opens a DropRemoveDialog with itself as callback. On
 * confirmation doAction visits each object, takes a drop lock keyed by a fresh token, and calls
 * delete only when locking returns no context.
 */
package common;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

public class Delete extends NavAction implements ConfirmationCallbackInterface {

	public Delete() {

		super(NavStringPool.get(351) + "...", 1);	

	}


	public void actionPerformed(ActionEvent e,NavObject selected,NavObject[] nodes,JFrame f) {

		if(selected instanceof NavObject){

			Vector nodelist=new Vector();

			if(nodes != null){
				for(int i=0;i<nodes.length;i++) nodelist.addElement(nodes[i]);
			}else{
				nodelist.addElement(selected);
			}

			DropRemoveDialog deleteDialog = new DropRemoveDialog(f,NavStringPool.get(351),nodelist,this);

		}

	}   


	public void doAction(Vector indvNodes) {


		Enumeration e = indvNodes.elements();

		while(e.hasMoreElements()){

			DeleteInterface obj = (DeleteInterface)e.nextElement();

			Context context=null;
			boolean unlock=false;
			Object deleteToken = new Object();

			// A non-null context means the lock was refused: only its first error message is
			// shown, and the object is neither deleted nor unlocked.
			context = LockManager.lockForDrop((LockObjectInterface)obj,deleteToken);
			if(context!=null){
				unlock=false;
				if(context.hasAnyMessage()){
					String[] msg=new String[1];
					msg[0]=(String)context.getErrorMsg().elementAt(0);
					new MessageDialog(frame,msg,MessageDialog.MSG_OK,null,true);
				}
			}else{

				unlock=true;
				context = obj.delete();
			}

			if(unlock) LockManager.unlockFromDrop((LockObjectInterface)obj,deleteToken);
		}

	}

}
