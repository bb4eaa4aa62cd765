/*
 * Opens a DPSubscribeFrame for changing replication subscriptions, one per selected subscription,
 * or one for the clicked object when there is no selection array.
 */
package repl;

import java.awt.event.ActionEvent;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class DPChgRepSub extends NavAction implements AlterActionInterface {

	public void finalize(){
		try {
			super.finalize();
			return;
		} catch (Throwable e) { 
			return;
		}       
	}

	public DPChgRepSub(String tmp) {
		super(tmp,1);
	}

	//--------------------------------------------------------------------
	// method: actionPerformed()
	// ------------------------

	public void actionPerformed(ActionEvent e, NavObject tmp,NavObject[] selected){

		NavigatorFrame navFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0); 
		if (selected != null)
		{
			for (int i = 0; i < selected.length; i++)
			{
				// Entries that are not subscriptions are skipped without any message.
				if (selected[i] instanceof ReplicationSubscription)
				{
					DPSubscribeFrame subscribeFrame = new DPSubscribeFrame(
							navFrame,
							((ReplicationSubscription)selected[i]).getReplDB(), 
							(ReplicationSubscription)selected[i]);
				}
			}
		}
		else
		{
			// With no selection array the clicked object is used, and nothing opens if it is not a
			// subscription.
			if (tmp instanceof ReplicationSubscription)
			{
				DPSubscribeFrame subscribeFrame = new DPSubscribeFrame(
						navFrame,
						((ReplicationSubscription)tmp).getReplDB(), 
						(ReplicationSubscription)tmp);
			}

		}
	}




}
