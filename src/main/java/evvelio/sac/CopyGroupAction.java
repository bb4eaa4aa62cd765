package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * Menu action that opens a CopyGroupDialog for one group, parented to the SatelliteAdminCenter
 * instance.
 */
public class CopyGroupAction extends NavAction
{
    /**
	Contains a reference to the group to be copied.
    */
    Group group;


    /**
	Constructor that receives a reference to the group.
    */
    public CopyGroupAction(Group group)
    {
	// The menu label comes from the same string pool entry as CopyBatchAction.
	super(MenuStringPool.get(3));
	this.group = group;
    }



    public void actionPerformed(ActionEvent event)
    {
	new CopyGroupDialog(SatelliteAdminCenter.getInstance(), group);
    }


    /**
	<code>finalize</code> resets all references and calls
	<code>finalize()</code> on its parent.
    */
    public void finalize()
    {
	group = null;
	try {super.finalize();} catch (Throwable e) {}
    }
}
