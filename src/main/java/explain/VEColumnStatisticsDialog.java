/*
 * Shows a column's statistics as recorded at explain time next to the values the database holds
 * now. The constructor stores the explained column, table and result processor, then calls
 * fillContainer, which issues a request for the current statistics. That request calls back
 * processResult; only on success does makeLayout build the header and one comparison row per
 * statistic, after which the dialog is packed and shown. Button clicks are dispatched in
 * actionPerformed to open the distribution dialog, save, print, close or show help.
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
 * This class opens a dialog window to show the statistics available for a
 * column, comparing the explained values with the current ones.
 */

public class VEColumnStatisticsDialog extends VEStatisticsDialog {

	/**
	 * These are created in makeLayout, so they stay null until processResult succeeds;
	 * actionPerformed matches them against the event source by identity.
	 */
	private JButton colDistButton, saveAsButton, printButton, closeButton, helpButton;
	private VERefColumn rCol;
	/**
	 * The explained column is held in rCol; current values never live in a field and are only
	 * passed into makeLayout.
	 */
	private VERefTable rTable; // fully qualified name.  This helps us know creator and name of table.
	private ResultProcessor rp;

	/**
	 * Constructor -- be sure to call fillContainer ()
	 *
	 */
	public VEColumnStatisticsDialog(Database db, VEAccessPlan accessPlan, VERefColumn rCol, VERefTable rTable, ResultProcessor rp) {
		super(db, VeStringPool.get(136) + " - " + rCol.getName(), accessPlan, "tve28", null);

		CommonTrace log = new NavTrace(this, "VEColumnStatisticsDialog");
		this.rCol = rCol;
		this.rTable = rTable;
		this.rp = rp;

		// This call comes after the three fields are assigned, because the request uses rp and the
		// callback path reads rCol and rTable.
		fillContainer();
		log.x();
	} // VEColumnStatisticsDialog ()

	//-------------------------------
	//--- implementation of ActionPerformed
	//-------------------------------
	public void actionPerformed(ActionEvent e) {

		CommonTrace log = new NavTrace(this, "actionPerformed");
		// The status line is cleared before and after dispatch. The column distribution branch
		// sets a message that the final clear then replaces with an empty string.
		showInfo("");
		if (e.getSource() == colDistButton) {
			showInfo(VeStringPool.get(53));
			new VEColumnDistStatisticsDialog(db, accessPlan, rCol, rTable, rp);
		} else if (e.getSource() == saveAsButton) {
			new VESaveAsDialog(accessPlan.getWindowFrame(), VEColumnStatisticsDialog.this.viewAsString());
		} else if (e.getSource() == printButton) {
			new VEPrintDialog(accessPlan.getWindowFrame(), VEColumnStatisticsDialog.this.getTitle(), VEColumnStatisticsDialog.this.viewAsString());
		} else if (e.getSource() == closeButton) {
			shutdown();
		} else if (e.getSource() == helpButton) {
			showHelp();
		} // if
		showInfo("");
		// The superclass handler runs for every event, including after shutdown for the close
		// button.
		super.actionPerformed(e);
		log.x(e.toString());
	} // actionPerformed(ActionEvent)

	/**
	 * Called by processResult ()
	 */
	private void makeLayout(VERefColumn column) {
		// The column parameter carries the current statistics; the field rCol carries the
		// explained ones.
		CommonTrace log = new NavTrace(this, "makeLayout");
		// create the layout

		JPanel p = getPanel();
		p.setLayout(new GridLayout(4, 1, 0, 0));
		header.setText(VeStringPool.get(122) + " " + rTable.getFullName());
		headerLine1.setText(VeStringPool.get(124) + " " + rCol.getName());
		String this_time = accessPlan.getStmtObj().getLocaleExplainTime();
		headerLine2.setText(VeStringPool.get(64) + " " + this_time);
		String today = ScheduleDate.formatDateTimeForDisplay(new Date());
		headerLine3.setText(VeStringPool.get(115) + " " + today);
		p.add(header);
		p.add(headerLine1);
		p.add(headerLine2);
		p.add(headerLine3);
		addHeader(p);

		// Each row pairs a label with the explained value from rCol and the current value from
		// column, in that order; rows appear in the order they are added.
		VEStatisticsObject colCard = new VEStatisticsObject(VeStringPool.get(556), rCol.getColCard(), column.getColCard());
		statsObjects.addElement(colCard);

		VEStatisticsObject colNo = new VEStatisticsObject(VeStringPool.get(555), rCol.getColNo(), column.getColNo());
		statsObjects.addElement(colNo);

		VEStatisticsObject colType = new VEStatisticsObject(VeStringPool.get(552), rCol.getColType(), column.getColType());
		statsObjects.addElement(colType);

		VEStatisticsObject len = new VEStatisticsObject(VeStringPool.get(553), rCol.getLength(), column.getLength());
		statsObjects.addElement(len);

		VEStatisticsObject scale = new VEStatisticsObject(VeStringPool.get(554), rCol.getScale(), column.getScale());
		statsObjects.addElement(scale);

		VEStatisticsObject avgColLen = new VEStatisticsObject(VeStringPool.get(559), rCol.getAvgColLen(), column.getAvgColLen());
		statsObjects.addElement(avgColLen);

		VEStatisticsObject nMostFreq = new VEStatisticsObject(VeStringPool.get(560), rCol.getNMostFreq(), column.getNMostFreq());
		statsObjects.addElement(nMostFreq);

		VEStatisticsObject nQuantiles = new VEStatisticsObject(VeStringPool.get(561), rCol.getNQuantiles(), column.getNQuantiles());
		statsObjects.addElement(nQuantiles);

		VEStatisticsObject high2key = new VEStatisticsObject(VeStringPool.get(557), rCol.getHigh2key(), column.getHigh2key());
		statsObjects.addElement(high2key);

		VEStatisticsObject low2key = new VEStatisticsObject(VeStringPool.get(558), rCol.getLow2key(), column.getLow2key());
		statsObjects.addElement(low2key);

		// partition key only applies to these machine classes
		String machineClass = accessPlan.getGlobalInfo().machineClass();
		// The partition key row is added only for machine classes CU and CS, giving 11 rows there
		// and 10 otherwise.
		if (machineClass.equals("CU") || machineClass.equals("CS")) {
			VEStatisticsObject partitionKey = new VEStatisticsObject(VeStringPool.get(562), rCol.getPartitionKey(), column.getPartitionKey());
			statsObjects.addElement(partitionKey);
		} // if

		// This must come after every row is added, since it builds the container from
		// statsObjects.
		updateContainer(); // updates the container to match statsObjects

		colDistButton = addButton(VeStringPool.get(138));
		colDistButton.setMnemonic(VeStringPool.getMnemonicCode(138));
		saveAsButton = addButton(VeStringPool.get(111));
		saveAsButton.setMnemonic(VeStringPool.getMnemonicCode(111));
		printButton = addButton(VeStringPool.get(106));
		printButton.setMnemonic(VeStringPool.getMnemonicCode(106));
		closeButton = addButton(VeStringPool.get(425));
		closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));
		// Unlike the other four buttons, the help button gets no mnemonic.
		helpButton = addButton(VeStringPool.get(442));
		log.x();
	} // makeLayout(VERefColumn)

	/**
	 * *** NOTE: this must be explicitly called by constructor ***
	 */
	private void fillContainer() {
		CommonTrace log = new NavTrace(this, "fillContainer");
		// request the current column statistics
		VERequest req = new VERequest(db, 18, this, rp);
		// Request 18 receives this dialog and rp; its result comes back through processResult.
		req.execute();
		log.x();
	} // fillContainer()

	/**
	 * CAUTION: for public use only (VERequest must call this) do NOT use this
	 * method to refresh the dialog box.
	 *
	 */
	public void processResult(boolean isSuccessfullyFilled, VERefColumn rCol) {
		// The rCol parameter shadows the field and holds the current statistics, which makeLayout
		// receives as column.
		CommonTrace log = new NavTrace(this, "processResult");
		// On failure nothing is built and the dialog is never made visible.
		if (isSuccessfullyFilled == true) {
			makeLayout(rCol);
			pack();
			// The size is set to the preferred size computed after pack, so it fits the rows just
			// added.
			setSize(getPreferredSize());
			setVisible(true);
		} // if
		log.x(isSuccessfullyFilled);
	} // processResult(boolean, VERefColumn)

	//-------------------------------
	//--- public methods
	//-------------------------------
	public String getColumnName() {
		CommonTrace log = new NavTrace(this, "getColumnName");
		log.x();
		return rCol.getName();
	} // getColumnName()

	public String getTableName() {
		CommonTrace log = new NavTrace(this, "getTableName");
		log.x();
		return rTable.getName();
	} // getTableName()

	public String getTableCreator() {
		CommonTrace log = new NavTrace(this, "getTableCreator");
		log.x();
		return rTable.getCreator();
	} // getTableCreator()

	//-------------------------------
	//--- private methods
	//-------------------------------

	private void freeMemory() {
		// After this runs, the getters that read rCol or rTable throw NullPointerException.
		colDistButton = null;
		saveAsButton = null;
		printButton = null;
		closeButton = null;
		helpButton = null;
		rCol = null;
		rTable = null;
		rp = null;
	} // freeMemory()

	public synchronized void finalize() {
		CommonTrace log = new NavTrace(this, "finalize()");
		freeMemory();
		try {
			super.finalize();
		} catch (Throwable e) {
			// no op
		}
		log.x();

	} // finalize()

} // VEColumnStatisticsDialog
