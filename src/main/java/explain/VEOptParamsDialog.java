/*
 * Compares the optimizer parameters an access plan was explained with against the database's
 * present configuration. The constructor keeps three values from the plan's global information and
 * starts request 21 or 22. VERequest then calls processResult with a VEOptParms, and makeLayout
 * reads five configuration parameters plus dbheap from the database. It fills statsObjects with
 * the bind options and statsObjects2 with the configuration rows, and at guards every lookup so
 * that short or missing vectors show blank cells.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;

import navigator.NavTrace;

/**
 * Optimizer parameters: the bind options and the configuration parameters an access plan was
 * explained with, next to the values the database has now.
 */
public class VEOptParamsDialog extends VEStatisticsDialog
{
	/** the database configuration parameters read for the current values, in VEOptParms order */
	private static final String[] DB_CONFIG = { "buffpage", "avg_appls", "sortheap", "locklist", "maxlocks" };

	private JButton saveAsButton;
	private JButton printButton;
	private JButton closeButton;
	private JButton helpButton;

	/**
	 * These come from the plan's global information; each one, when non-empty, replaces the
	 * matching entry of VEOptParms.
	 */
	private String degree;
	private String dbHeap;
	private String commSpeed;

	/**
	 * Starts request 21 (history statement) or 22 (package statement) for the explained
	 * parameters; the dialog is laid out and shown when they have arrived.
	 *
	 * @param machineClass, degree, dbHeap, commSpeed the values of the access plan's global
	 *        information; the explained degree, database heap and communication speed are taken
	 *        from it
	 */
	public VEOptParamsDialog(Database db, ResultProcessor rp, VEAccessPlan plan, String machineClass,
	                         String degree, String dbHeap, String commSpeed)
	{
		super(db, VeStringPool.get(401), plan, "tve24", rp, "VEBindOptionsObject", "VEConfigParamsObject");
		CommonTrace tr = new NavTrace(this, "VEOptParamsDialog");
		this.degree = degree;
		this.dbHeap = dbHeap;
		this.commSpeed = commSpeed;
		// Statements that are VEExplainableStmtObject use request 22, and every other statement
		// uses request 21.
		int request = (plan.getStmtObj() instanceof VEExplainableStmtObject) ? 22 : 21;
		new VERequest(db, request, this, rp).execute();
		tr.x();
	}

	public VEStatementObject getStmtObj()
	{
		return accessPlan.getStmtObj();
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace tr = new NavTrace(this, "actionPerformed");
		showInfo("");
		if (e.getSource() == saveAsButton)
			new VESaveAsDialog(accessPlan.getWindowFrame(), viewAsString());
		else if (e.getSource() == printButton)
			new VEPrintDialog(accessPlan.getWindowFrame(), getTitle(), viewAsString());
		else if (e.getSource() == closeButton)
			shutdown();
		else if (e.getSource() == helpButton)
			showHelp();
		super.actionPerformed(e);
		tr.x(e.toString());
	}

	/**
	 * Returns element i as text, or a blank when the vector is null, too short or holds null
	 * there; for example, at(v, 12) on a five-element vector gives a blank.
	 */
	private static String at(Vector v, int i)
	{
		return (v != null && i < v.size() && v.elementAt(i) != null) ? String.valueOf(v.elementAt(i)) : "";
	}

	private void makeLayout(VEOptParms parms)
	{
		CommonTrace tr = new NavTrace(this, "makeLayout");
		// The names go out in DB_CONFIG order with dbheap last, so current elements 0 to 4 match
		// DB_CONFIG and element 5 is dbheap.
		Vector names = new Vector();
		for (int i = 0; i < DB_CONFIG.length; i++)
			names.addElement(DB_CONFIG[i]);
		names.addElement("dbheap");
		Vector current = db.getConfigurationParms(names);

		// Bind options have no current value, so their last column is always blank.
		statsObjects.addElement(new VEBindOptionsObject(VeStringPool.get(112), at(parms, 0), ""));
		statsObjects.addElement(new VEBindOptionsObject(VeStringPool.get(114),
			degree != null && degree.length() > 0 ? degree : at(parms, 1), ""));
		statsObjects.addElement(new VEBindOptionsObject(VeStringPool.get(125), at(parms, 2), ""));
		statsObjects.addElement(new VEBindOptionsObject(VeStringPool.get(129), at(parms, 3), ""));

		// Elements 4 to 8 of parms line up with current elements 0 to 4, the DB_CONFIG parameters.
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(130), at(parms, 4), at(current, 0)));
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(132), at(parms, 5), at(current, 1)));
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(135), at(parms, 6), at(current, 2)));
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(140), at(parms, 7), at(current, 3)));
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(142), at(parms, 8), at(current, 4)));
		// Elements 9 and 10 have no current counterpart in the names read above, so their current
		// cell is blank.
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(175), at(parms, 9), ""));
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(176), at(parms, 10), ""));
		// The explained database heap prefers dbHeap, and its current value is element 5, the
		// dbheap entry added last.
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(177),
			dbHeap != null && dbHeap.length() > 0 ? dbHeap : at(parms, 11), at(current, 5)));
		statsObjects2.addElement(new VEConfigParamsObject(VeStringPool.get(178),
			commSpeed != null && commSpeed.length() > 0 ? commSpeed : at(parms, 12), ""));
		updateContainer();

		saveAsButton = addButton(VeStringPool.get(111));
		saveAsButton.setMnemonic(VeStringPool.getMnemonicCode(111));
		printButton = addButton(VeStringPool.get(106));
		printButton.setMnemonic(VeStringPool.getMnemonicCode(106));
		closeButton = addButton(VeStringPool.get(425));
		closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));
		helpButton = addButton(VeStringPool.get(442));
		tr.x();
	}

	/**
	 * Called by VERequest with the explained parameters.
	 */
	public void processResult(boolean response, VEOptParms parms)
	{
		CommonTrace tr = new NavTrace(this, "processResult");
		// On a failed response the dialog is never laid out or shown.
		if (response)
		{
			makeLayout(parms);
			pack();
			setSize(getPreferredSize());
			setVisible(true);
		}
		tr.x(response);
	}
}
