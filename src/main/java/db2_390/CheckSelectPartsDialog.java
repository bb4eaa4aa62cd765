/*
 * Dialog opened from a CheckBoxSelectionTable cell to edit that cell's partition selection. Every
 * constructor hands its owner to the superclass and then calls CheckSelectPartsDlg. That method
 * unpacks the part count, the current string and the delimiter, remembers the cell being edited,
 * disables the owner and embeds a CheckPartsSelSB bucket. OK encodes the new selection, writes it
 * into the remembered cell, ends editing and re-enables the owner. Cancel closes the dialog and
 * re-enables the owner without touching the model.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

class CheckSelectPartsDialog extends CommonDialog390 implements
		ActionListener {

	private SloshBucket390 sbObjectSel; //sloshbucket to select parts
	private String titleTxt;
	private Vector vecPartsSelAlready, vecPartsNewSel, vecPartsDiff;
	private boolean isAllPartsSel = false, isAllPartsAlreadySel = false,
			isException = false;
	private ListSelectionListener sbObjectSelLSListener;
	private ActionListener sbObjectSelBtnListener;
	private Object theMainDlg;
	private CheckPartsSelSB theCheckPartsSelSB;
	private String theOrigStr;
	private String theDelimiter;
	private int theTotalNoParts; //total num of parts
	private int theEditRow, theEditCol;
	/** reference to the tablemodel that started this dialog */
	private CheckBoxSelectionTableModel startDataModel;
	/** reference to the table that started this dialog */
	private CheckBoxSelectionTable startOptionsTable;

	/**
	 * The three constructors differ only in the declared owner type passed to the superclass.
	 */
	CheckSelectPartsDialog(CheckBoxSelectionTableModel startDataModel,
			CheckBoxSelectionTable startOptionsTable, CommonDialog theMainDlg,
			Vector vecOfObj, String titleTxt) {
		super(theMainDlg, titleTxt, false, 14L);
		CheckSelectPartsDlg(startDataModel, startOptionsTable, theMainDlg,
				vecOfObj, titleTxt);
	}


	CheckSelectPartsDialog(CheckBoxSelectionTableModel startDataModel,
			CheckBoxSelectionTable startOptionsTable,
			TbspCheckDataDialog theMainDlg, Vector vecOfObj, String titleTxt) {
		super(theMainDlg, titleTxt, false, 14L);
		CheckSelectPartsDlg(startDataModel, startOptionsTable, theMainDlg,
				vecOfObj, titleTxt);
	}

	CheckSelectPartsDialog(CheckBoxSelectionTableModel startDataModel,
			CheckBoxSelectionTable startOptionsTable,
			RebuildIndexDialog theMainDlg, Vector vecOfObj, String titleTxt) {
		super(theMainDlg, titleTxt, false, 14L);
		CheckSelectPartsDlg(startDataModel, startOptionsTable, theMainDlg,
				vecOfObj, titleTxt);
	}

	/**
	 * An ordinary method, not a constructor, so it runs only after super has built the dialog.
	 */
	void CheckSelectPartsDlg(CheckBoxSelectionTableModel startDataModel,
			CheckBoxSelectionTable startOptionsTable, Object theMainDlg,
			Vector vecOfObj, String titleTxt) {

		this.theMainDlg = theMainDlg;
		this.startDataModel = startDataModel;
		this.startOptionsTable = startOptionsTable;
		this.titleTxt = titleTxt;

		// vecOfObj must hold an Integer, then two Strings, for example [5, "2,4", ","]. Otherwise
		// these casts throw ClassCastException.
		this.theTotalNoParts = ((Integer) vecOfObj.elementAt(0)).intValue();
		this.theOrigStr = (String) vecOfObj.elementAt(1);
		this.theDelimiter = (String) vecOfObj.elementAt(2);

		// The cell is captured now because removeEditor later ends editing. After that, the table
		// no longer reports this row and column.
		theEditRow = this.startOptionsTable.getEditingRow();
		theEditCol = this.startOptionsTable.getEditingColumn();

		// the main dialog to be disabled
		if (this.theMainDlg instanceof TbspCheckDataDialog) {
			((TbspCheckDataDialog) this.theMainDlg).setEnabled(false);
		} else if (this.theMainDlg instanceof CommonDialog) {
			((CommonDialog) this.theMainDlg).setEnabled(false);
		}

		addButtonsActionListener(this);//listener buttons in controlbuttonarea

		// create a client panel
		JPanel clientPanel = new JPanel();
		this.setClient(clientPanel);
		clientPanel.setLayout(new BorderLayout(0, 0));

		// Seeded from the cell's current string so the bucket opens with the existing selection.
		theCheckPartsSelSB = new CheckPartsSelSB(this.theTotalNoParts,
				this.theOrigStr, this.theDelimiter);
		clientPanel.add(BorderLayout.CENTER,
				theCheckPartsSelSB.getSloshBucket());
	}// CheckSelectPartsDlg

	private Vector getAddValues() {
		Vector vTmp = new Vector();
		vTmp = sbObjectSel.getResultVector();
		return vTmp;
	} // getAddValues

	/**
	 * actionPerformed
	 */
	public void actionPerformed(ActionEvent e) {
		String theActionCommand = e.getActionCommand();
		if (theActionCommand.equals("OK")) {
			// The string is read before close() and written back before the editor is removed.
			String newSelectionStr = theCheckPartsSelSB.getNewSelectionStr();
			close();
			startDataModel.setValueAtSorted(newSelectionStr, theEditRow,
					theEditCol);
			startOptionsTable.removeEditor();

			((CommonDialog) theMainDlg).setEnabled(true);
			((CheckPanelInterface) theMainDlg).setEnabledBtn("OK",
					!startDataModel.missingInfo());
			((CommonDialog) theMainDlg).toFront();
			((CommonDialog) theMainDlg).setVisible(true);

		} else if (theActionCommand.equals("Cancel")) {
			// The edited cell keeps its old value.
			close();
			if (theMainDlg instanceof TbspCheckDataDialog) {
				((TbspCheckDataDialog) theMainDlg).setEnabled(true);
			} else if (theMainDlg instanceof CommonDialog) {
				((CommonDialog) theMainDlg).setEnabled(true);
			}
		} else {
			// Commands other than OK and Cancel go to the superclass.
			super.actionPerformed(e);
		}

	} // actionPerformed
} // CheckSelectPartsDialog
