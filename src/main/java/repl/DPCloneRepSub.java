/*
 * Gathers the subscriptions to clone and opens a DPCloneFrame for them, titled by the clicked
 * subscription.
 */
package repl;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class DPCloneRepSub extends NavAction {

	public void finalize(){
		try {
			super.finalize();
			return;
		} catch (Throwable e) { 
			return;
		}       
	}

	public DPCloneRepSub(String tmp) {
		super(tmp,1);
	}

	public void actionPerformed(ActionEvent e, NavObject tmp,NavObject[] selected){

		NavigatorFrame navFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0); 
		ReplicationSubscription[] repSubList = null;
		if (selected != null)
		{
			// Every selected entry is cast to ReplicationSubscription, so the selection must hold
			// only subscriptions.
			repSubList = new ReplicationSubscription[selected.length];
			for (int i = 0; i < selected.length; i++)
				repSubList[i] = (ReplicationSubscription)selected[i];
		}
		else
		{
			// With no selection array the list holds just the clicked object, and the dialog opens
			// only if that object is a subscription.
			repSubList = new ReplicationSubscription[1];
			if (tmp instanceof ReplicationSubscription)
				repSubList[0] = (ReplicationSubscription)tmp;
		}

		if (tmp instanceof ReplicationSubscription) {
			new DPCloneFrame(navFrame, (ReplicationSubscription)tmp, repSubList);
		}
	}
}
