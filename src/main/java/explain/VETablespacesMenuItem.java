/*
 * A menu item that, when executed, asks its access plan to show the referenced table spaces. The
 * plan is registered as the item's action listener only when it is a view or a page.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 *  The menu item that brings up the referenced table spaces of the access plan.
 */
public class VETablespacesMenuItem extends VEMenuItem
{
	private VEAccessPlan parent;

	public VETablespacesMenuItem( VEAccessPlan parent )
	{
		super( VeStringPool.get( 403 ) );
		CommonTrace comTrace = new NavTrace( this, "VETablespacesMenuItem" );
		this.setMnemonic( VeStringPool.getMnemonicCode( 403 ) );
		this.parent = parent;
		// Only views and pages are registered as listeners.
		if ( parent instanceof VEAccessPlanView )
			this.addActionListener( (VEAccessPlanView)parent );
		else if ( parent instanceof VEAccessPlanPage )
			this.addActionListener( (VEAccessPlanPage)parent );
		comTrace.x();
	}

	public boolean execute()
	{
		CommonTrace comTrace = new NavTrace( this, "execute" );
		// Returns true whatever showRefTablespaces does.
		parent.showRefTablespaces();
		comTrace.x();
		return true;
	}
}
