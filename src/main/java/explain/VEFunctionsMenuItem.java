/*
 * A menu item whose execute asks the owning access plan to show its referenced functions. Its
 * label and mnemonic both come from string 404.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 *  The menu item that brings up the referenced functions of the access plan.
 */
public class VEFunctionsMenuItem extends VEMenuItem
{

	private VEAccessPlan parent;

	public VEFunctionsMenuItem( VEAccessPlan parent )
	{
		super( VeStringPool.get( 404 ) );
		CommonTrace comTrace = new NavTrace( this, "VEFunctionsMenuItem" );
		this.setMnemonic( VeStringPool.getMnemonicCode( 404 ) );
		this.parent = parent;
		// The parent becomes the listener only if it is a VEAccessPlanView or VEAccessPlanPage;
		// any other VEAccessPlan gets none.
		if ( parent instanceof VEAccessPlanView )
			this.addActionListener( (VEAccessPlanView)parent );
		else if ( parent instanceof VEAccessPlanPage )
			this.addActionListener( (VEAccessPlanPage)parent );
		comTrace.x();
	}


	public boolean execute()
	{
		CommonTrace comTrace = new NavTrace( this, "execute" );

		parent.showRefFunctions();
		comTrace.x();
		// Always reports success after delegating.
		return true;
	}


	public synchronized void finalize()
	{
		CommonTrace comTrace = new NavTrace( this, "finalize" );
		parent = null;
		try
		{
			super.finalize();
		}
		catch ( Throwable t )
		{
		}
		comTrace.x();
	}

}
