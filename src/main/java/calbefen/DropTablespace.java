/*
 * Drops tablespaces from a list. It first locks each one for the drop, then removes them all with
 * one request to their parent folder, then unlocks what it locked. One shared token object ties
 * each lock to its matching unlock.
 */
package calbefen;

import common.CommonContext;
import common.Context;
import common.Drop;
import common.LockManager;
import common.LockObjectInterface;
import common.MessageDialog;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

public class DropTablespace extends Drop
{
	public DropTablespace(String HelpId)
	{
	   super(HelpId);
	}

	protected void dropObjects( Vector objects )
	{
		NavTrace jtrace = new NavTrace(this, "dropObjects(Vector)");

		if( objects.size() > 0 )
		{
			// The parent folder is taken from the first element, so every object in the list is
			// expected to share that folder.
			Tablespace tablespace = (Tablespace)objects.elementAt(0);
			TablespaceFolder parent = (TablespaceFolder)tablespace.getParentTreeObject();

			Object whoLocked = new Object();
			// Iterates over a copy so that removeElement below does not disturb the enumeration.
			Enumeration enumeration = ((Vector)objects.clone()).elements();
			while (enumeration.hasMoreElements())
			{
				Object o = enumeration.nextElement();
				Context ctx = LockManager.lockForDrop((LockObjectInterface)o, whoLocked);
				// A non-null context means the object could not be locked; it is taken out of the
				// list so it is neither dropped nor unlocked, and any messages are shown.
				if ( ctx != null )
				{
					objects.removeElement(o);
					if ( ctx.hasAnyMessage() )
					{
						new MessageDialog(frame, ctx,  MessageDialog.MSG_OK, frame, false, null );
					}
				}
			}

			if (objects.size() > 0)
			{
				// drop Tablespaces
				CommonContext ctx = parent.dropTablespaces( objects );
				if (ctx.hasAnyMessage())
				{
					new MessageDialog(frame, ctx,  MessageDialog.MSG_OK, frame, false, null );
				}
			}

			// Only objects that stayed in the list were locked with whoLocked, so only those are
			// unlocked here.
			enumeration = objects.elements();
			while (enumeration.hasMoreElements())
			{
				Object o = enumeration.nextElement();
				LockManager.unlockFromDrop((LockObjectInterface)o, whoLocked);
			}
		}
		jtrace.x();
	}
}
