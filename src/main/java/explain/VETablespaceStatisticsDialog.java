/*
 * Shows a table space's values as they were explained, beside the current values that a request
 * returns. The constructor only stores the explained table space and starts request 15. VERequest
 * later calls processResult. On success, that method builds the header, the statistics rows and
 * the buttons with makeLayout, then packs and shows the window. Until then the button fields are
 * null, so actionPerformed matches none of them. Save as and print both take their text from
 * viewAsString.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ScheduleDate;

import calbefen.Database;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

import navigator.NavTrace;

/**
 * Table space statistics: the values of a table space the access plan refers to, as explained and
 * as the catalog holds them now. Opened from the referenced table spaces of the plan.
 *
 * @see VERefTablespacesDialog
 */
public class VETablespaceStatisticsDialog extends VEStatisticsDialog
{
	private JButton saveAsButton;
	private JButton printButton;
	private JButton closeButton;
	private JButton helpButton;

	/**
	 * The explained table space; the current values arrive separately in processResult and are
	 * never stored in a field.
	 */
	private VERefTablespace rTablespace;

	/**
	 * Starts request 15 for the current values; the dialog is laid out and shown when they have
	 * arrived.
	 */
	public VETablespaceStatisticsDialog(Database db, VEAccessPlan plan, VERefTablespace rTablespace, ResultProcessor rp)
	{
		super(db, VeStringPool.get(505) + " - " + rTablespace.getName(), plan, "tve31", null);
		CommonTrace tr = new NavTrace(this, "VETablespaceStatisticsDialog");
		this.rTablespace = rTablespace;
		// The request runs after the super constructor and the field assignment, so rTablespace is
		// set before any reply can reach makeLayout.
		new VERequest(db, 15, this, rp).execute();
		tr.x();
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace tr = new NavTrace(this, "actionPerformed");
		// Clears any earlier info message before the button is handled.
		showInfo("");
		if (e.getSource() == saveAsButton)
		{
			new VESaveAsDialog(accessPlan.getWindowFrame(), viewAsString());
		}
		else if (e.getSource() == printButton)
		{
			new VEPrintDialog(accessPlan.getWindowFrame(), getTitle(), viewAsString());
		}
		else if (e.getSource() == closeButton)
		{
			shutdown();
		}
		else if (e.getSource() == helpButton)
		{
			showHelp();
		}
		// Every event, whichever button it came from, is also passed to the superclass handler.
		super.actionPerformed(e);
		tr.x(e.toString());
	}

	private void makeLayout(VERefTablespace rt)
	{
		CommonTrace tr = new NavTrace(this, "makeLayout");
		JPanel c = getPanel();
		c.setLayout(new GridLayout(3, 1, 0, 0));
		// The header names the explained table space; the rt argument supplies only the current
		// column of each row.
		header.setText(VeStringPool.get(504) + " " + rTablespace.getName());
		headerLine1.setText(VeStringPool.get(64) + " " + accessPlan.getStmtObj().getLocaleExplainTime());
		headerLine2.setText(VeStringPool.get(115) + " " + ScheduleDate.formatDateTimeForDisplay(new Date()));
		c.add(header);
		c.add(headerLine1);
		c.add(headerLine2);
		addHeader(c);

		// Each row pairs the explained value (rTablespace) with the current one (rt) under one
		// label. The five rows appear in the order they are added here.
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(499), rTablespace.getType(), rt.getType()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(500), rTablespace.getOverhead(), rt.getOverhead()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(501), rTablespace.getTransferRate(), rt.getTransferRate()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(502), rTablespace.getPrefetchSize(), rt.getPrefetchSize()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(503), rTablespace.getExtentSize(), rt.getExtentSize()));
		// Refreshes the statistics view only after all five rows are in statsObjects.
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
	 * Called by VERequest with the current values of the table space.
	 */
	public void processResult(boolean response, VERefTablespace rt)
	{
		CommonTrace tr = new NavTrace(this, "processResult");
		// With a failed response the dialog is never laid out or made visible.
		if (response)
		{
			makeLayout(rt);
			pack();
			// Sets the size explicitly from the preferred size computed by pack.
			setSize(getPreferredSize());
			setVisible(true);
		}
		tr.x(response);
	}

	public String getTablespaceName()
	{
		return rTablespace.getName();
	}
}
