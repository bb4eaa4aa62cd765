/*
 * Holds the name of an operand node in an explain graph and relabels it by a display mode kept in
 * a static field that every operand shares. setContentDisplay changes that mode and reports
 * whether it changed. Each instance shows the new mode only once its updateContent runs, and
 * subclasses supply the creator used as a name prefix.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public abstract class VEOperand extends VEGraphNode {
   private String name = "";
	/**
	 * Starts at 5, the mode in which updateContent prefixes the creator; 0 (VEOperator.OVERVIEW)
	 * shows the bare name, and any other value leaves the label as it is.
	 */
	private static int operandContent = 5;

   public static final char REF_TABLE = 'T';
   public static final char REF_INDEX = 'I';
   public static final char REF_TFUNCTION = 'F';

   public VEOperand(int nodeNumber, int parentNodeNumber, String sName, int paintNameKind) {
      super(sName, paintNameKind);
		
		CommonTrace trace = new NavTrace(this, "VEOperand", sName);

      this.nodeNumber = nodeNumber;
      this.parentNodeNumber = parentNodeNumber;
      name = sName;
		
		trace.x();
   }

   abstract String getCreator();


	public static boolean setContentDisplay(int content) {
		CommonTrace trace = new NavTrace("VEOperand", "setContentDisplay", Integer.toString(content));
		
		boolean mod = false;
      if (operandContent != content) {
			operandContent = content;
         mod = true;
      }
		
		trace.x(mod);
      return mod;
   }

   public void updateContent() {
		CommonTrace trace = new NavTrace(this, "updateContent");
      if (operandContent == VEOperator.OVERVIEW) {
         setName(name);
      } else if (operandContent == 5) {
         // prefix the name with its creator when one is set
         String creator = getCreator().trim();
         // A creator that is blank after trimming gives just the name, so creator "ADMIN " with
         // name "T1" shows "ADMIN.T1" while "  " shows "T1".
         if (creator.length() > 0) {
            setName(creator + "." + name);
         } else {
            setName(name);
         }
      }
		trace.x();
   }

   public synchronized void finalize() {
		CommonTrace trace = new NavTrace(this, "finalize");
		
		name = null;

		try {
			super.finalize();
		} catch (Throwable t) {};
		
		trace.x();
   }
}
