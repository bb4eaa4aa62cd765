/*
 * Holds an operator node of an explain graph with optional costs and properties parsed from byte
 * arrays, and labels it by a display mode in the static operatorContent field that every operator
 * shares. setContentDisplay changes the mode and reports whether it changed, and updateContent
 * rebuilds one node's label from the stored name plus the chosen cost or cardinality. Subclasses
 * supply input arguments and help, and the lock helpers turn numeric lock codes into pooled
 * display strings.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Database;

import java.util.Vector;

import navigator.NavTrace;

public abstract class VEOperator extends VEGraphNode {
   private String name = "";
   private VECosts costs;
   private VEProperties props;

   public static final char OP_NODE = 'O';

   public static final int OVERVIEW = 0;
   public static final int FULL = 1;
   public static final int DEBUG = 2;

	/**
	 * Public and static, so one value (0 to 4, see updateContent) governs the label of every
	 * operator at once.
	 */
	public static int operatorContent = FULL;
	

	public VEOperator(int nodeNumber, int parentNodeNumber, String sName, byte[] compCosts, byte[] compProperties) {
		// Delegates with paint kind 0. Only this constructor then records name and applies the
		// current mode, so a node built through the six-argument constructor keeps an empty name.
		this(nodeNumber, parentNodeNumber, sName, compCosts, compProperties, 0);
		
		CommonTrace trace = new NavTrace(this, "VEOperator");
		name = sName;
		updateContent();
		trace.x();
   }

   public VEOperator(int nodeNumber, int parentNodeNumber, String sName, byte[] cCosts, byte[] cProperties, int paintNameKind) {
      super(sName, paintNameKind);
		CommonTrace trace = new NavTrace(this, "VEOperator", Integer.toString(paintNameKind));

      this.nodeNumber = nodeNumber;
      this.parentNodeNumber = parentNodeNumber;

      // A null or empty array leaves costs unset, and updateContent then falls back to the plain
      // name.
      if (cCosts != null && cCosts.length > 0) {
         costs = new VECosts(cCosts);
      }
      // Likewise for props, which mode 4 reads.
      if (cProperties != null && cProperties.length > 0) {
         props = new VEProperties(cProperties);
      }
		trace.x();
   }

   public void showDetails(Database db, VEAccessPlan plan) {
		CommonTrace trace = new NavTrace(this, "showDetails");
      // The dialog receives this operator together with the database and plan; nothing is returned
      // or kept here.
      new VEOperatorDetailsDialog(this, db, plan);
		trace.x();
   }

   public VECosts getCosts() {
		new NavTrace(this, "getCosts").x();
      return costs;
   }

   public VEProperties getProperties() {
		new NavTrace(this, "getProperties").x();
      return props;
   }

	public static boolean setContentDisplay(int content) {
		CommonTrace trace = new NavTrace("VEOperator", "setContentDisplay", Integer.toString(content));

      boolean mod = false;
      // Returns true only when the mode actually changes, e.g. FULL to DEBUG gives true and FULL
      // to FULL gives false. Existing nodes keep their labels until updateContent is called on
      // them.
      if (operatorContent != content) {
			operatorContent = content;
         mod = true;
      }
		trace.x(mod);
      return mod;
   }

   /**
    * FULL, DEBUG and 3 append a cost from costs, and 4 appends the cardinality from props, when
    * present; otherwise the plain name is shown. For
    * example, name "SORT" in FULL gives "SORT " followed by the total cost. Other modes leave the
    * label unchanged.
    */
   public void updateContent() {
		CommonTrace trace = new NavTrace(this, "updateContent");
		
      if (operatorContent == OVERVIEW) {
         setName(name);
      } else if (operatorContent == FULL) {
         setName(costs == null ? name : name + " " + costs.getTotalCostNumber());
      } else if (operatorContent == DEBUG) {
         setName(costs == null ? name : name + " " + costs.getCPUCostNumber());
      } else if (operatorContent == 3) {
         setName(costs == null ? name : name + " " + costs.getIOCostNumber());
      } else if (operatorContent == 4) {
         setName(props == null ? name : name + " " + props.getCardinality());
      }
		
		trace.x();
   }

   public String getOpName() {
		new NavTrace(this, "getOpName").x(name);
      return name;
   }

   //returns args for this op
   abstract Vector getInputArgs(int inputIndex);

	protected String getTableLockIntents(long lockKind) {
		CommonTrace trace = new NavTrace(this, "getTableLockIntents", Long.toString(lockKind));
		
      String tabIntents = "";
      // Codes 1 to 10 each pick one pooled string; any other code yields the empty string.
      if (lockKind == 1) {
         tabIntents = VeStringPool.get(347);
      } else if (lockKind == 2) {
         tabIntents = VeStringPool.get(342);
      } else if (lockKind == 3) {
         tabIntents = VeStringPool.get(343);
      } else if (lockKind == 4) {
         tabIntents = VeStringPool.get(228);
      } else if (lockKind == 5) {
         tabIntents = VeStringPool.get(340);
      } else if (lockKind == 6) {
         tabIntents = VeStringPool.get(341);
      } else if (lockKind == 7) {
         tabIntents = VeStringPool.get(338);
      } else if (lockKind == 8) {
         tabIntents = VeStringPool.get(344);
      } else if (lockKind == 9) {
         tabIntents = VeStringPool.get(346);
      } else if (lockKind == 10) {
         tabIntents = VeStringPool.get(345);
      }

		trace.x(tabIntents);
      return tabIntents;
   }

	protected String getRowLockIntents(long lockKind) {
		CommonTrace trace = new NavTrace(this, "getRowLockIntents", Long.toString(lockKind));
		
      String rowIntents = "";
      // Only codes 21 to 25 and 27 are mapped; 26 and every other code give the empty string.
      if (lockKind == 21) {
         rowIntents = VeStringPool.get(354);
      } else if (lockKind == 22) {
         rowIntents = VeStringPool.get(351);
      } else if (lockKind == 23) {
         rowIntents = VeStringPool.get(348);
      } else if (lockKind == 24) {
         rowIntents = VeStringPool.get(349);
      } else if (lockKind == 25) {
         rowIntents = VeStringPool.get(352);
      } else if (lockKind == 27) {
         rowIntents = VeStringPool.get(353);
      }

		trace.x(rowIntents);
      return rowIntents;
   }

   abstract void showHelpOnOperator();

   public synchronized void finalize() {
		CommonTrace trace = new NavTrace(this, "finalize()");
      // Drops the references to costs, properties and name, then runs the superclass finalizer;
      // any Throwable it throws is swallowed so trace.x() still runs.
      costs = null;
      props = null;
      name = null;
		
		try {
			super.finalize();
		} catch (Throwable t) {}
		
		trace.x();
   }
}
