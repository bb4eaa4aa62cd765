/*
 * Navigator action that opens a single PromoteReplSubscriptionDialog for the object passed as
 * parent. It does not read the selection array and switches auto-positioning off.
 */
package repl;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

public class PromoteReplSubscription extends NavAction
{
	public PromoteReplSubscription(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e, NavObject parent, NavObject[] selected )
	{
    		PromoteReplSubscriptionDialog dialog  = new PromoteReplSubscriptionDialog(parent);
		dialog.setAutoposition(false);
         dialog.show();
	}
	                                                                  
}
