/*
 * Menu item that shows help for the current operator by calling the owning access plan's
 * showHelpOnOperator in execute. The constructor registers the parent as the item's action
 * listener only for two concrete parent types.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

//Help on Operator
public class VEHelpOnOperatorMenuItem extends VEMenuItem
{
   private VEAccessPlan parent;

   public VEHelpOnOperatorMenuItem(VEAccessPlan parent)
   {
      super(VeStringPool.get(408));
      CommonTrace trace = new NavTrace(this, "VEHelpOnOperatorMenuItem");
      this.parent = parent;
      // A parent of any other type is stored for execute but is not registered as a listener.
      if (parent instanceof VEAccessPlanView)
         this.addActionListener((VEAccessPlanView)parent);
      else if (parent instanceof VEAccessPlanPage)
         this.addActionListener((VEAccessPlanPage)parent);
      trace.x();
   }

   public boolean execute()
   {
      CommonTrace trace = new NavTrace(this, "execute");
      parent.showHelpOnOperator();
      trace.x();
      // Always reports success.
      return true;
   }


   public synchronized void finalize()
   {
      CommonTrace trace = new NavTrace(this, "finalize");
      parent = null;

      try{super.finalize();} catch (Throwable t) {}
      trace.x();
   }
}
