package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This panel is the "Check constraints" panel in CreateTableDialog. It has a
 * table and a button panel with 3 buttons.
 * 
 */
public class ChkCPanelTD extends JPanel implements ActionListener,
		TableModelListener, D391StringPoolValues {
	protected final static String AddChkConsString = D391StringPool.get(532);
	protected final static String ChgChkConsString = D391StringPool.get(533);

	private static final String actionAddTxt = "Add...";
	private static final String actionChangeTxt = "Change...";
	private static final String actionRemoveTxt = "Remove";

	/**
	 * These are states of each original constraint, indexed like the_AlterTable.checkCons. U, C
	 * and N are the per-row alter flags kept in model column 2.
	 */
	protected final static int NEW_ADD = -1;
	protected final static int ORIGINAL = 0;
	protected final static int DROPPED = 1;
	protected final static String UNCHANGED = "U";
	protected final static String CHANGED = "C";
	protected final static String ADD = "N"; // newly added
	protected final static String ButtonStrings[] = { //
		D391StringPool.get(534),
		D391StringPool.get(535),
			D391StringPool.get(536),
	};
	protected final static String ActionStrings[] = { //
			actionAddTxt, actionChangeTxt, actionRemoveTxt };
	/**
	 * Order is Add, Change, Remove. It must match ButtonStrings, ActionStrings and charMnemonics.
	 */
	protected boolean btnStateArray[] ={true,false,false};

	protected boolean isObjectPaneDrawn = false, isItCreate;
	protected ChkConsColsModelTD the_ChkConsColsModelTD; //table data model
	protected ChkConsColsTableTD the_ChkConsColsTableTD; //table
	protected JScrollPane the_ChkConsColsInfoScrollPane;
	protected ActionsButtonsPanel theButtonsPanel; //panel on right side
	protected CreateTableDialog theMainDlgFrame; //main dialog
	protected AddChkConsTDDialog the_AddChkConsTDDialog; //dialog for adding
	// checkcons
	protected Table the_AlterTable; //cache for table to be altered

	private Subsystem theSubsystem;

	// char array for button mnemonics
	protected final static char[] charMnemonics= //
	{
		D391StringPool.getMnemonic(534), //
		D391StringPool.getMnemonic(535), //
		D391StringPool.getMnemonic(536),//
	};

	private int[] origChkConsFlags;
	private int origNumChkCons;
	/**
	 * Constructor
	 * @param mainDlg CreateTableDialog main dialog
	 * @param isItCreate true if Create table,false if Alter table
	 */
	ChkCPanelTD(CreateTableDialog mainDlg, boolean isItCreate) {
		// Create panel for table container
		setLayout(new BorderLayout());

		theMainDlgFrame = mainDlg;
		theSubsystem = theMainDlgFrame.the_subsystem;
		this.isItCreate = isItCreate;

		// the_AlterTable is set only when altering. populateData dereferences it, so it must not
		// be called for create.
		if (!this.isItCreate)
			the_AlterTable = theMainDlgFrame.the_table;
		
		// Intialize column table model
		the_ChkConsColsModelTD = new ChkConsColsModelTD();
		// Add table container
		// Send the model to container
		the_ChkConsColsTableTD = new ChkConsColsTableTD(the_ChkConsColsModelTD,
				this, theMainDlgFrame, "d390ChkCPanelTD");

		// set the model to the association table
		the_ChkConsColsModelTD.setTable(the_ChkConsColsTableTD);

		the_ChkConsColsInfoScrollPane = new JScrollPane(
				the_ChkConsColsTableTD);
	
		JPanel ccPanel = CMDef.giveTableWhiteBackground(
				the_ChkConsColsInfoScrollPane, the_ChkConsColsTableTD);
		
		theButtonsPanel = new ActionsButtonsPanel(this, btnStateArray,ButtonStrings,ActionStrings,charMnemonics);

		//Add button panel to the right panel
		JPanel buttonGrid = new JPanel();
		buttonGrid.setLayout(new BorderLayout());
		buttonGrid.setBorder(new EmptyBorder(0, 10, 0, 0)); //top,left,bottom,right
		buttonGrid.add(BorderLayout.CENTER, theButtonsPanel);

		setBorder(new EmptyBorder(10, 10, 10, 10)); //top,left,bottom,right
		add(BorderLayout.CENTER, ccPanel);
		add(BorderLayout.EAST, buttonGrid);

		isObjectPaneDrawn = true;
		// Listener for table data model
		the_ChkConsColsModelTD.addTableModelListener(this);
	} // ChkCPanelTD

	/**
	 * Each row is name, condition, flag U and the original index as a string. When the table has
	 * no constraints, origChkConsFlags stays null.
	 */
	protected void populateData() {
		int i;
		Vector vOfElems = the_AlterTable.checkCons,rowVec=new Vector();
		int numOfElems = (vOfElems == null ? 0 : vOfElems.size());
		this.origNumChkCons = numOfElems;
		if (numOfElems>0) this.origChkConsFlags = new int[numOfElems];
		for (i = 0; i < numOfElems; i++) {
			origChkConsFlags[i] = ORIGINAL; //initialize to original
			CheckConstraint aChkCon = (CheckConstraint) vOfElems.elementAt(i);
			Vector aRow = new Vector();
			aRow.addElement(new String(aChkCon.getName().trim())); //0
			aRow.addElement(new String(aChkCon.getCondition().trim())); //1
			aRow.addElement(UNCHANGED); //2 //initialize to original
			// The string index ties the row back to checkCons. Added rows carry an empty index,
			// which getOrigIndexInt reads as -1.
			aRow.addElement(Integer.toString(i)); //3 index for orig column vector
			rowVec.addElement(aRow);
		}
		the_ChkConsColsModelTD.addRows(rowVec);
		the_ChkConsColsModelTD.doneUpdateRows();
	} // populateData

	/**
	 * call this method to know if any newly added or changed constraints
	 * 
	 * @param addResultVector
	 *            return newly added or changed CheckConstraint objects
	 * @return number of newly added or changed constraints
	 * 
	 */
	private int anyChkConsNewlyAdded(Vector addResultVector) {
		// Rows flagged C or N are rebuilt as new CheckConstraint objects. A changed constraint
		// also appears in anyChkConsDropped, so it is dropped and then added again.
		int i, nCount = 0, numOfRows = the_ChkConsColsModelTD.getRowCount();

		for (i = 0; i < numOfRows; i++) {
			String tmpFlag = the_ChkConsColsModelTD.getAlterFlag(i);
			if (tmpFlag.equals(CHANGED) || tmpFlag.equals(ADD)) {
				nCount++;
				CheckConstraint tmpChkCons = new CheckConstraint(theSubsystem,
						the_ChkConsColsModelTD.getChkCName(i));
				tmpChkCons.setCondition(the_ChkConsColsModelTD
						.getChkConstraint(i));
				addResultVector.addElement(tmpChkCons);
			}
		}
		return nCount;
	} //anyChkConsNewlyAdded()

	/**
	 * call this method to know if any dropped constraints
	 * 
	 * @param arrayOrigIndex
	 *            return the original indexes of changed or dropped check constraints
	 * @return number of changed or dropped constraints
	 * 
	 */
	private int anyChkConsDropped(int[] arrayOrigIndex) {
		// The array holds origNumChkCons entries. That is enough while every original index is
		// either still in one row or flagged DROPPED, never both.
		int i, nCount = 0;
		int numOfRows = the_ChkConsColsModelTD.getRowCount();

		for (i = 0; i < numOfRows; i++) {
			if (CHANGED.equals(the_ChkConsColsModelTD.getAlterFlag(i))
					&& (the_ChkConsColsModelTD.getOrigIndexInt(i) >= 0))
				arrayOrigIndex[nCount++] = the_ChkConsColsModelTD
						.getOrigIndexInt(i);
		}
		for (i = 0; i < this.origNumChkCons; i++)
			if (origChkConsFlags[i] == DROPPED) arrayOrigIndex[nCount++] = i;
		return nCount;
	} //anyChkConsDropped()

	/**
	 * getAlterTableChkConsDropped
	 * 
	 * @return boolean
	 */
	protected boolean getAlterTableChkConsDropped(Vector strVec) {
		int countDropped, i, origIndex;
		// No original constraints means nothing to drop. This also avoids the null flag array.
		if (this.origNumChkCons <= 0) return false;
		else {
			int[] arrayOrigIndex = new int[this.origNumChkCons];
			countDropped = anyChkConsDropped(arrayOrigIndex);
			if (countDropped > 0) {//there are dropped constraints
				for (i = 0; i < countDropped; i++) {
					origIndex = arrayOrigIndex[i];
					// Names come from the original vector, so a constraint renamed in the dialog
					// is dropped under its old name.
					strVec.addElement(((CheckConstraint) this.the_AlterTable.checkCons
							.elementAt(origIndex)).getName());
				} //for
			} //if
			if (countDropped > 0) return true;
			return false;
		}
	}

	/**
	 * getNewlyAddedChkCons
	 * 
	 * @return boolean
	 */
	protected boolean getNewlyAddedChkCons(Vector chkConsVec) {
		int countAdd = anyChkConsNewlyAdded(chkConsVec);
		//there are newly added constraints
		if (countAdd > 0) return true;
		else return false;
	}

	/**
	 * Returns every row regardless of alter flag.
	 */
	protected Vector getChkConsVector() {
		Vector resultVector = new Vector();

		int i, numOfRows = the_ChkConsColsModelTD.getRowCount();
		for (i = 0; i < numOfRows; i++) {
			CheckConstraint tmpChkCons = new CheckConstraint(theSubsystem,
					the_ChkConsColsModelTD.getChkCName(i));
			tmpChkCons.setCondition(the_ChkConsColsModelTD.getChkConstraint(i));
			resultVector.addElement(tmpChkCons);
		}
		return resultVector;
	}

	/**
	 * removeRow from table
	 */
	protected void removeRow() {
		int[] selectedRows;
		int i, selectedRow;
		int origIndex;

		int nCount = the_ChkConsColsTableTD.getSelectedRowCount();
		if (nCount > 0) { // at least one check cons selected
			selectedRows = the_ChkConsColsTableTD.getSelectedRows();
			// Selected rows come in ascending order. Removing from the end keeps the indexes of
			// the rows still to be removed valid.
			for (i = nCount - 1; i >= 0; i--) { //traverse from end
				selectedRow = selectedRows[i];

				// to check if it is altering a table
				if (!isItCreate && origNumChkCons > 0) {
					// check if it was an existing check constraint
					origIndex = the_ChkConsColsModelTD
							.getOrigIndexInt(selectedRow);
					// if it was, mark it as dropped
					if (origIndex >= 0 && origIndex < this.origNumChkCons)
						origChkConsFlags[origIndex] = DROPPED;
				}
				the_ChkConsColsModelTD.removeRow(selectedRow);
			}// for
			the_ChkConsColsTableTD.clearSelection();
			repaint();
		}
	}// removeRow

	/**
	 * actionPerformed
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		String mycmd = e.getActionCommand();
		if (mycmd.equals(actionAddTxt)) {
			//instantiate the addchkconstd dialog
			the_AddChkConsTDDialog = new AddChkConsTDDialog(this, //
					AddChkConsString);
			the_AddChkConsTDDialog.pack();
			the_AddChkConsTDDialog.setVisible(true);
		} else if (mycmd.equals(actionChangeTxt)) {
			// This relies on exactly one selected row, which is the only case where
			// enableActionButtons enables Change.
			int selectedRow = the_ChkConsColsTableTD.getSelectedRow();
			Vector theSelVec = the_ChkConsColsModelTD.getRow(selectedRow);
			//instantiate the addchkconsdialog
			the_AddChkConsTDDialog = new AddChkConsTDDialog(this, //
					ChgChkConsString, theSelVec, selectedRow);
			the_AddChkConsTDDialog.pack();
			the_AddChkConsTDDialog.setVisible(true);
		} else if (mycmd.equals(actionRemoveTxt)) {
			removeRow();
		} //if
	} // actionPerformed

	public void enableActionButtons() {
		int nCount;
		boolean[] stateArray;

		// With no rows or no selection, only Add is enabled. Change needs exactly one selected
		// row, while Remove accepts one or more.
		if (the_ChkConsColsModelTD.getRowCount() == 0) {
			stateArray = new boolean[] { true, false, false };
		} else {
			nCount = the_ChkConsColsTableTD.getSelectedRowCount();
			if (nCount == 0) {
				// No selection
				stateArray = new boolean[] { true, false, false };
			} else if (nCount == 1) {
				the_ChkConsColsTableTD.getSelectedRow();
					stateArray = new boolean[] { true, true, true };
			} else {
				// More than one selection
				stateArray = new boolean[] { true, false, true };
			}
		}
		theButtonsPanel.enableButton(stateArray);

	} //enableActionButtons

	// Table data model is changed
	public void tableChanged(TableModelEvent e) {
		// The guard keeps events that arrive before the button panel exists from reaching
		// enableActionButtons.
		if (isObjectPaneDrawn) // the panel is being drawn
			enableActionButtons(); //so that state can be set
	}

}//ChkCPanelTD
