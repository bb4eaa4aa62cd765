/*
 * Models one plan operator whose arguments are a remote server name, query text, a query suffix
 * and two flags. These are decoded from stArgs at construction and laid out as label and value
 * rows for display. The node color is a static shared by every instance.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VERQueryOp extends VEOperator {
	/**
	 * Static, so setNodeColor changes the color returned by every instance at once.
	 */
	private static Color defaultColor = Color.gray;
	private String strRemoteSvr;
	private String strQueryText;
	private String strQuerySuffix;
	private boolean fCommonSubexpression;
	private boolean fStream;

	public VERQueryOp(int opNum, int mc, String opType, byte[] stInputs,
			byte[] stOutputs, byte[] stArgs) {
		super(opNum, mc, opType, stInputs, stOutputs);
		CommonTrace ct = new NavTrace(this, "VERQueryOp");

		// With null or empty argument bytes, the strings stay null and both flags stay false. Each
		// flag is true only when its integer is exactly 1; 0 or 2 give false.
		if (stArgs != null && stArgs.length > 0) {
			VEStream vest = new VEStream(stArgs);
			strRemoteSvr = vest.getNextUCString();
			strQueryText = vest.getNextUCString();
			strQuerySuffix = vest.getNextUCString();
			fCommonSubexpression = (vest.getNextInt() == 1) ? true : false;
			fStream = (vest.getNextInt() == 1) ? true : false;
		}
		ct.x();
	}

	public static void setNodeColor(Color c) {
		CommonTrace ct = new NavTrace("VERQueryOp", "setNodeColor");
		defaultColor = c;
		ct.x(defaultColor.toString());
	}

	public Color getNodeColor() {
		(new NavTrace(this, "getNodeColor")).x(defaultColor.toString());
		return defaultColor;
	}

	/**
	 * Builds a flat list in groups of seven: a label, its value, then five empty strings. Five
	 * groups give 35 elements. The line argument only appears in the exit trace.
	 */
	public Vector getInputArgs(int line) {
		CommonTrace ct = new NavTrace(this, "getInputArgs");
		Vector argsList = new Vector();

		argsList.addElement(VeStringPool.get(381));
		argsList.addElement(strRemoteSvr);
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement(VeStringPool.get(380));
		argsList.addElement(strQueryText);
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement(VeStringPool.get(386));
		argsList.addElement(strQuerySuffix);
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement(VeStringPool.get(253));
		// Flags are shown as pool entry 246 when set and entry 247 otherwise, as in the property
		// getters.
		if (fCommonSubexpression)
			argsList.addElement(VeStringPool.get(246));
		else
			argsList.addElement(VeStringPool.get(247));
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement(VeStringPool.get(387));
		if (fStream)
			argsList.addElement(VeStringPool.get(246));
		else
			argsList.addElement(VeStringPool.get(247));
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		argsList.addElement("");
		ct.x(line);
		return argsList;
	}

	public void showHelpOnOperator() {
		CommonTrace ct = new NavTrace(this, "showHelpOnOperator");
		HelpManager.showHelp("cncp74", "");
		ct.x();
	}

	/**
	 * Drops the three argument strings; a Throwable from the superclass finalize is swallowed so
	 * the exit trace still runs.
	 */
	public synchronized void finalize() {
		CommonTrace ct = new NavTrace(this, "finalize()");

		strRemoteSvr = null;
		strQueryText = null;
		strQuerySuffix = null;
		try {
			super.finalize();
		} catch (Throwable t) {}
		ct.x();
	}
} // class
