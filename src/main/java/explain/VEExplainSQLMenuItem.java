/*
 * Menu item that asks its owning view to show the explain SQL. Each constructor stores one parent,
 * either a VEStatementView or a VEAccessPlan, and registers it as the action listener. execute
 * forwards to that parent's showExplainSQL.
 */
package explain;

import navigator.NavTrace;

/**
 * This class defines the menu item for Visual Explain that shows the
 * explain SQL of its parent view.
 */
public class VEExplainSQLMenuItem extends VEMenuItem
{
   private VEStatementView stmtParent;
   private VEAccessPlan planParent;

   /**
    * Constructor for instantiating the class VEExplainSQLMenuItem.
    * 
    * @param VEStatementView stmtParent, Takes parent object of the class VEStatementView.
    */
   public VEExplainSQLMenuItem(VEStatementView stmtParent)
   {
      // The label and the mnemonic both come from string-pool entry 396.
      super(VeStringPool.get(396));

      NavTrace trace = new NavTrace(this, "VEExplainSQLMenuItem");

      setMnemonic(VeStringPool.getMnemonicCode(396));
      this.stmtParent = stmtParent;
      addActionListener(stmtParent);

      trace.x();
   }

   /**
    * Constructor for instantiating the class VEExplainSQLMenuItem.
    * 
    * @param VEAccessPlan planParent, Takes parent object of the class VEAccessPlan.
    */
   public VEExplainSQLMenuItem(VEAccessPlan planParent)
   {
      super(VeStringPool.get(396));

      NavTrace trace = new NavTrace(this, "VEExplainSQLMenuItem");

      setMnemonic(VeStringPool.getMnemonicCode(396));
      this.planParent = planParent;
      // Only VEAccessPlanView and VEAccessPlanPage parents become listeners; any other
      // VEAccessPlan is stored but receives no action events.
      if (planParent instanceof VEAccessPlanView)
      {
    	  addActionListener((VEAccessPlanView)planParent);
      }
      else if (planParent instanceof VEAccessPlanPage)
      {
    	  addActionListener((VEAccessPlanPage)planParent);
      }

      trace.x();
   }

   /**
    * Execute menu item.
    *
    * @return boolean.
    */
   public boolean execute()
   {
      NavTrace trace = new NavTrace(this, "execute");

      // The statement parent is tried first. If neither parent is set, nothing is shown, yet true
      // is still returned.
      if (stmtParent != null)
      {
         stmtParent.showExplainSQL();
      }
      else if (planParent != null)
      {
         planParent.showExplainSQL();
      }

      trace.x();
      return true;
   }

   /**
    * synchronized finalize method.
    */
   public synchronized void finalize()
   {
      NavTrace trace = new NavTrace(this, "finalize");

      // Clears both parent references before chaining to the superclass finalize, ignoring any
      // Throwable it throws.
      stmtParent = null;
      planParent = null;

      try
      {
         super.finalize();
      }
      catch (Throwable th)
      {
      }

      trace.x();
   }
}
