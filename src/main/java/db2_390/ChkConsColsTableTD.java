/*
 * Table view for check-constraint rows, without grid lines and sized to show about four rows. It
 * passes each row-selection change to the owning panel so the panel can enable or disable its Add,
 * Change and Remove buttons.
 */
package db2_390;

import common.BasicContainer;

import java.awt.Dimension;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

public class ChkConsColsTableTD extends BasicContainer {
	private ChkCPanelTD the_ChkCPanelTD;
	private CreateTableDialog theMainDlg;

	/**
	 * Constructor
	 * @param defaultTableModel ChkConsColsModelTD
	 */
	ChkConsColsTableTD(ChkConsColsModelTD defaultTableModel,
			ChkCPanelTD chkCDD, CreateTableDialog theMainDlg, String tname) {
		super(defaultTableModel, tname);
		the_ChkCPanelTD = chkCDD;
		this.theMainDlg = theMainDlg;
		setShowGrid(false);

		// Width 100, height four times the row height.
		setPreferredScrollableViewportSize(new Dimension(100,4*getRowHeight()));
	} // ChkConsColsTableTD
	
	protected void addMouseListenerToHeader()
	  {
	  	super.addMouseListenerToHeader();
	  }
	// called when an encapsulated table row is selected
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		// Selection events can fire before the panel finishes its constructor, where
		// isObjectPaneDrawn is set true last.
		if (the_ChkCPanelTD != null)
			if (the_ChkCPanelTD.isObjectPaneDrawn)
				the_ChkCPanelTD.enableActionButtons();
	}

	//implement the virtual tableChanged in superclass
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
	} // TableChanged

} // end ChkConsColsTableTD
