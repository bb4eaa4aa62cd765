/*
 * Menu item that asks its access plan to print the graph, taking its label, accelerator and
 * mnemonic from pooled entry 400.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VEPrintMenuItem extends VEMenuItem
{
	private VEAccessPlan 	parent;
    
	public VEPrintMenuItem(VEAccessPlan parent)
	{
		super(
			VeStringPool.get(400), 
			VeStringPool.getAcceleratorCode(400), 
			VeStringPool.getAcceleratorModifierCode(400));
        
		CommonTrace trace = new NavTrace(this, "VEPrintMenuItem");

		setMnemonic(VeStringPool.getMnemonicCode(400));
		this.parent = parent;
		// The parent is registered as a listener only when it is a VEAccessPlanView or a
		// VEAccessPlanPage, and any other plan gets no listener here.
		if(parent instanceof VEAccessPlanView)
		{
			addActionListener((VEAccessPlanView)parent);
		}
		else if(parent instanceof VEAccessPlanPage)
		{
			addActionListener((VEAccessPlanPage)parent);
		}
		
		trace.x();
	}

	public boolean execute()
	{
		CommonTrace trace = new NavTrace(this, "execute");
		parent.printGraph();
		trace.x();
		// Returns true whatever printGraph does.
		return true;
	}
    /**
     * Cleans up object attributes
     */
	public synchronized void finalize()
    {
		CommonTrace trace = new NavTrace(this, "finalize");

		parent = null;

		try
		{
	        super.finalize();
		}
		catch(Throwable e)
		{}

		trace.x();
    }
}
