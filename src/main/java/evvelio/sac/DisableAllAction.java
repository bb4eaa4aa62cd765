/*
 * A menu action that opens the enable/disable-all dialog with false, which means disabling. It
 * passes the single group when no selection array was given, and the whole selection array
 * otherwise.
 */
package evvelio.sac;

import common.ObjectDataInterface;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class DisableAllAction
	extends NavAction
{
	/** Constructor for single selection
	  */
	public DisableAllAction(Group group)
	{
		super(MenuStringPool.get(108), group);
	}

	/** Constructor for multiple selection
	  */
	public DisableAllAction(ObjectDataInterface objList[])
	{
		super(MenuStringPool.get(108), objList);
	}

	public void actionPerformed(ActionEvent event)
	{
		if (objects == null)
		{
			new EnableDisableAllDialog((Group)object, false);
		}
		else
		{
			new EnableDisableAllDialog(objects, false);
		}
	}

	/** Call the finalize method of its superclass
	  */
	public void finalize()
	{
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
		}
	}
}
