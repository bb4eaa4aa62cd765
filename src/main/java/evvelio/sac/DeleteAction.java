/*
 * A menu action that deletes the selected navigator object or objects. It passes the event, the
 * single object and the selection array to a common Delete handler, with the admin center window
 * as the parent.
 */
package evvelio.sac;

import common.Delete;
import common.ObjectDataInterface;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavObject;

public class DeleteAction
	extends NavAction
{
	static String name = MenuStringPool.get(104);

	// for single selection
	public DeleteAction(NavObject object)
	{
		super(name, object);
	}
	// for multiple selection
	public DeleteAction(ObjectDataInterface[] objList)
	{
		super(name, objList);
	}

	public void actionPerformed(ActionEvent e)
	{
		Delete delete = new Delete();
		delete.actionPerformed(e, object, objects, SatelliteAdminCenter.getInstance());
	}
}
