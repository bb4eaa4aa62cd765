/*
 * Navigator action that opens one PromoteReplSourceDialog per selected object, with
 * auto-positioning switched off.
 */
package repl;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

public class PromoteReplSource extends NavAction
{
	public PromoteReplSource(String name)
	{
		super(name,1);
	}

	public void actionPerformed(ActionEvent e, NavObject anchor, NavObject selected[])
	{
		for (int i=0;i<selected.length;i++)  {
			PromoteReplSourceDialog dialog = new PromoteReplSourceDialog(selected[i]);
				dialog.setAutoposition(false);
         			dialog.show();
    		}
	}
}
