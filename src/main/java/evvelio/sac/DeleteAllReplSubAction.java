/*
 * A menu action that keeps a group and its replication subscription folder. When chosen, it opens
 * the dialog that deletes all of that group's subscriptions for one chosen version.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class DeleteAllReplSubAction
	extends NavAction
{
	private Group group;
	private ReplicationSubscriptionFolder folder;

	/** Constructor
	  */
	public DeleteAllReplSubAction(Group group, ReplicationSubscriptionFolder folder)
	{
		super(MenuStringPool.get(112));

		this.group = group;
		this.folder = folder;
	}

	public void actionPerformed(ActionEvent event)
	{
		new DeleteAllReplSubDialog(group, folder);
	}

	/** Call the finalize method of its superclass
	  */
	public void finalize()
	{
		group = null;
		folder = null;
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
		}
	}
}
