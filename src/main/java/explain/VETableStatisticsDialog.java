package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;
import common.ScheduleDate;

import calbefen.Database;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

import navigator.NavTrace;

/**
 * Provides Table Statistics information in an popup window.
 * A table statistics dialog may be opend using the
 * <code>showStatistics</code> method of a
 * <code>VETableNode</code> operator.
 * <p>
 * This dialog provides options to display a list of the
 * columns assigned to the current table object and to display a
 * list of all indexes assigned to the current table. Additionally,
 * the standard options to save or print the current statistics
 * information or to close or display the help for the dialog are
 * provided.  For a list of columns or indexes
 * a secondary window is created which shows the requested information.
 *
 * @see VETableNode#showStatistics
 * @see VEIndexStatisticsDialog
 * @see VERefColumnsDialog
 * @see VERefIndexesDialog
 * @see VESaveAsDialog
 * @see VEPrintDialog
 */
public class VETableStatisticsDialog extends VEStatisticsDialog
{
	private JButton refColButton;
	private JButton indexButton;
	private JButton saveAsButton;
	private JButton printButton;
	private JButton closeButton;
	private JButton helpButton;

	private VERefTable rTable;
	private ResultProcessor rp;

	/**
	 * Constructs an instance of <code>VETableStatisticsDialog</code>.
	 *
	 * @param db the database object
	 * @param plan the corresponding <code>VEAccessPlan</code>
	 * @param rTable the <code>VERefTable</code> to show statistics on
	 * @param rp the result processor
	 */
	public VETableStatisticsDialog(Database db, VEAccessPlan plan, VERefTable rTable, ResultProcessor rp)
	{
		// The title is built from rTable before the field is assigned, so the rTable argument must
		// not be null.
		super(db,VeStringPool.get(131) +" - "+ rTable.getName(), plan, "tve26", null);
		CommonTrace tr = new NavTrace(this, "VETableStatisticsDialog");
		this.rp = rp;
		this.rTable = rTable;
		// This only starts request 16. The dialog is laid out and shown in processResult, and only
		// when the result succeeds. Until then the button fields are null, and after a failed
		// request the dialog is never shown.
		fillContainer();
		tr.x();
	}

	/**
	 * Action Listener. Processes the action events.
	 *
	 */
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace tr = new NavTrace(this, "actionPerformed");

		// The status text is cleared before and after each event. A message set in a branch
		// therefore stays only while that branch's dialog is being created.
		showInfo("");
		if (e.getSource() == refColButton)
		{
			if (rTable.hasColumns())
			{
				showInfo(VeStringPool.get(52));
				new VERefColumnsDialog(accessPlan, rTable, db, rp);
			}
			else
			{
				String s [] = null;
				new MessageDialog(accessPlan.getWindowFrame(), "DBA3015", s, MessageDialog.MSG_OK, null, true);
			}
		}
		else if (e.getSource() == indexButton)
		{
			if (rTable.hasIndexes())
			{
				showInfo(VeStringPool.get(50));
				new VERefIndexesDialog(accessPlan, rTable, db, rp);
			}
			else
			{
				String s [] = null;
				new MessageDialog(accessPlan.getWindowFrame(), "DBA3019", s, MessageDialog.MSG_OK, null, true);
			}
		}
		else if (e.getSource() == saveAsButton)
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

		showInfo("");
		// The base handler runs after the dialog's own handling for every event, including clicks
		// on the buttons created here.
		super.actionPerformed(e);
		tr.x(e.toString());
	}

	private void makeLayout(VERefTable rt)
	{
		CommonTrace tr = new NavTrace(this, "makeLayout");
		JPanel c = getPanel();

		// Three rows hold the header and the two time lines added below.
		c.setLayout(new GridLayout(3,1,0,0));

		header.setText(VeStringPool.get(122) +" "+ rTable.getFullName());

		// the explain time, ...
		String lTime = accessPlan.getStmtObj().getLocaleExplainTime();
		headerLine1.setText(VeStringPool.get(64) +" "+ lTime);

		// ... and the current time
		headerLine2.setText(VeStringPool.get(115) +" "+ ScheduleDate.formatDateTimeForDisplay(new Date()));

		c.add(header);
		c.add(headerLine1);
		c.add(headerLine2);

		addHeader(c);

		// Each statistics row pairs the value held in rTable with the matching value from rt, the
		// table object delivered with the query result.
		VEStatisticsObject obj = new VEStatisticsObject(VeStringPool.get(541), rTable.getCreateTime(),rt.getCreateTime());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(545), rTable.getStatsTime(),rt.getStatsTime());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(548), rTable.getCard(),rt.getCard());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(549), rTable.getNPages(), rt.getNPages());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(550), rTable.getFPages(), rt.getFPages());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(546), rTable.getColCount(),rt.getColCount());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(551), rTable.getOverflow(),rt.getOverflow());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(542), rTable.getPrimaryTablespace(), rt.getPrimaryTablespace());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(543), rTable.getIndexTablespace(), rt.getIndexTablespace());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(544), rTable.getLongTablespace(), rt.getLongTablespace());
		statsObjects.addElement(obj);
		obj = new VEStatisticsObject(VeStringPool.get(379), rTable.getVolatile(),rt.getVolatile());
		statsObjects.addElement(obj);

		updateContainer();

		refColButton = addButton(VeStringPool.get(128));
		refColButton.setMnemonic(VeStringPool.getMnemonicCode(128));
		indexButton = addButton(VeStringPool.get(447));
		indexButton.setMnemonic(VeStringPool.getMnemonicCode(447));
		saveAsButton = addButton(VeStringPool.get(111));
		saveAsButton.setMnemonic(VeStringPool.getMnemonicCode(111));
		printButton = addButton(VeStringPool.get(106));
		printButton.setMnemonic(VeStringPool.getMnemonicCode(106));
		closeButton = addButton(VeStringPool.get(425));
		closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));
		helpButton = addButton(VeStringPool.get(442));
		tr.x();
	}

	private void fillContainer()
	{
		CommonTrace tr = new NavTrace(this, "fillContainer");

		VERequest vr = new VERequest(db, 16, this, rp);
		vr.execute();

		tr.x();
	}

	/**
	 * Processes the results of a completed database query.
	 * @param response <code>true</code> if succefull, <code>false</code> if not.
	 * @param rt the referenced table object
	 */
	public void processResult(boolean response, VERefTable rt)
	{
		CommonTrace tr = new NavTrace(this, "processResult");
		if (response)
		{
			// Buttons and statistics rows exist only from this point on. pack runs first, then the
			// size is set to the preferred size before the dialog is shown.
			makeLayout(rt);
			pack();
			setSize(getPreferredSize());
			setVisible(true);
		}
		tr.x(response);
	}

	/**
	 * Returns the table name.
	 * @return the name of the table
	 */
	public String getTableName()
	{
		NavTrace tr = new NavTrace(this, "getTableName");
		tr.x();
		return rTable.getName();
	}

	/**
	 * Returns the table creator.
	 * @return the creator of the table
	 */
	public String getTableCreator()
	{
		NavTrace tr = new NavTrace(this, "getTableCreator");
		tr.x();
		return rTable.getCreator();
	}

	/**
	 * Frees the memory allocated for dialog.
	 */
	private void freeMemory()
	{
		refColButton=null;
		indexButton=null;
		saveAsButton=null;
		printButton=null;
		closeButton=null;
		helpButton=null;
		rTable = null;
		rp = null;
	}

	/**
	 * Frees the memory allocated for internal data structures.
	 */
	public synchronized void finalize()
	{
		CommonTrace tr = new NavTrace(this, "finalize()");
		freeMemory();
		try { super.finalize(); } catch (Throwable e) {}
		tr.x();
	}
}
