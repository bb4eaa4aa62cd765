/*
 * Shows an index's statistics as explained next to its statistics in the catalog now. The
 * constructor only stores the explained index and its table and starts request 20. VERequest later
 * calls processResult, which on success keeps the current index, builds the header and fifteen
 * comparison rows, adds the buttons and shows the dialog. Button clicks go through
 * actionPerformed, which relies on the buttons and currentIndex that processResult and makeLayout
 * have set.
 */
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
 * Index statistics: the statistics of an index the access plan refers to, as explained and as the
 * catalog holds them now. Opened by <code>VETableNode.showIndexStatistics</code> and from the
 * referenced indexes of a table; its page fetch pairs open in a dialog of their own.
 *
 * @see VEPageFetchPairsStatisticsDialog
 */
public class VEIndexStatisticsDialog extends VEStatisticsDialog
{
	/**
	 * The buttons are created in makeLayout, so they stay null until the statistics have arrived;
	 * actionPerformed tells clicks apart by comparing the event source with them.
	 */
	private JButton pairsButton;
	private JButton saveAsButton;
	private JButton printButton;
	private JButton closeButton;
	private JButton helpButton;

	/**
	 * rIndex holds the explained values, while currentIndex is the index handed to processResult
	 * and stays null until a successful response arrives.
	 */
	private VERefIndex rIndex;
	private VERefIndex currentIndex;
	private VERefTable rTable;
	private ResultProcessor rp;

	/**
	 * Starts request 20 for the current statistics; the dialog is laid out and shown when they
	 * have arrived.
	 *
	 * @param rIndex the index as explained
	 * @param rTable the table of the index
	 */
	public VEIndexStatisticsDialog(Database db, VEAccessPlan plan, VERefIndex rIndex, VERefTable rTable, ResultProcessor rp)
	{
		super(db, VeStringPool.get(506) + " - " + rIndex.getName(), plan, "tve27", null);
		CommonTrace tr = new NavTrace(this, "VEIndexStatisticsDialog");
		this.rIndex = rIndex;
		this.rTable = rTable;
		this.rp = rp;
		// The request is started after rIndex, rTable and rp are set, because makeLayout reads
		// rIndex when the result comes back.
		new VERequest(db, 20, this, rp).execute();
		tr.x();
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace tr = new NavTrace(this, "actionPerformed");
		// Clears any earlier status message before the click is handled.
		showInfo("");
		if (e.getSource() == pairsButton)
		{
			VEPageFetchPairs expPairs = rIndex.getPageFetchPairs();
			VEPageFetchPairs curPairs = currentIndex.getPageFetchPairs();
			// When neither side has page fetch pairs, the DBA3019 message is shown instead of an
			// empty pairs dialog.
			if (expPairs == null && curPairs == null)
			{
				String s [] = null;
				new MessageDialog(accessPlan.getWindowFrame(), "DBA3019", s, MessageDialog.MSG_OK, null, true);
			}
			else
			{
				// Chooses the rows of the pairs dialog: only explained rows when curPairs is null,
				// only current rows when expPairs is null, and both otherwise; for example,
				// explained pairs present with current pairs null gives expOnly.
				String rows = (curPairs == null) ? VEPageFetchPairsStatisticsDialog.expOnly
					: (expPairs == null) ? VEPageFetchPairsStatisticsDialog.curOnly
					: VEPageFetchPairsStatisticsDialog.expAndCur;
				new VEPageFetchPairsStatisticsDialog(db, accessPlan, expPairs, curPairs, rIndex, rp, rows);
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
		// Every click also reaches the superclass handler, after this class's own branch has run.
		super.actionPerformed(e);
		tr.x(e.toString());
	}

	private void makeLayout(VERefIndex ri)
	{
		CommonTrace tr = new NavTrace(this, "makeLayout");
		JPanel c = getPanel();
		c.setLayout(new GridLayout(3, 1, 0, 0));
		// The header names rIndex, the explained index, rather than the current one passed in as
		// ri.
		header.setText(VeStringPool.get(498) + " " + rIndex.getFullName());
		headerLine1.setText(VeStringPool.get(64) + " " + accessPlan.getStmtObj().getLocaleExplainTime());
		// The third header line shows the present date and time, next to the explain time on the
		// line above.
		headerLine2.setText(VeStringPool.get(115) + " " + ScheduleDate.formatDateTimeForDisplay(new Date()));
		c.add(header);
		c.add(headerLine1);
		c.add(headerLine2);
		addHeader(c);

		// Each row pairs the explained value with the current one.
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(541), rIndex.getCreateTime(), ri.getCreateTime()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(545), rIndex.getStatsTime(), ri.getStatsTime()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(486), rIndex.getClusterRatio(), ri.getClusterRatio()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(487), rIndex.getClusterFactor(), ri.getClusterFactor()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(488), rIndex.getNLeaf(), ri.getNLeaf()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(489), rIndex.getNLevels(), ri.getNLevels()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(490), rIndex.getFirstKeyCard(), ri.getFirstKeyCard()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(491), rIndex.getFirst2KeyCard(), ri.getFirst2KeyCard()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(492), rIndex.getFirst3KeyCard(), ri.getFirst3KeyCard()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(493), rIndex.getFirst4KeyCard(), ri.getFirst4KeyCard()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(494), rIndex.getFullKeyCard(), ri.getFullKeyCard()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(495), rIndex.getUniqueRule(), ri.getUniqueRule()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(546), rIndex.getColCount(), ri.getColCount()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(496), rIndex.getSequentialPages(), ri.getSequentialPages()));
		statsObjects.addElement(new VEStatisticsObject(VeStringPool.get(497), rIndex.getConvertedUnique(), ri.getConvertedUnique()));
		// The container is refreshed once, after all fifteen rows are in statsObjects.
		updateContainer();

		pairsButton = addButton(VeStringPool.get(507));
		pairsButton.setMnemonic(VeStringPool.getMnemonicCode(507));
		saveAsButton = addButton(VeStringPool.get(111));
		saveAsButton.setMnemonic(VeStringPool.getMnemonicCode(111));
		printButton = addButton(VeStringPool.get(106));
		printButton.setMnemonic(VeStringPool.getMnemonicCode(106));
		closeButton = addButton(VeStringPool.get(425));
		closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));
		// The help button is the only one given no mnemonic.
		helpButton = addButton(VeStringPool.get(442));
		tr.x();
	}

	/**
	 * Called by VERequest with the current statistics of the index.
	 */
	public void processResult(boolean response, VERefIndex ri)
	{
		CommonTrace tr = new NavTrace(this, "processResult");
		// On a failed response nothing is laid out or shown, and currentIndex stays null.
		if (response)
		{
			currentIndex = ri;
			makeLayout(ri);
			pack();
			setSize(getPreferredSize());
			setVisible(true);
		}
		tr.x(response);
	}

	public String getIndexName()
	{
		return rIndex.getName();
	}

	public String getIndexSchema()
	{
		return rIndex.getSchema();
	}

	public String getTableName()
	{
		return rTable.getName();
	}

	public String getTableCreator()
	{
		return rTable.getCreator();
	}
}
