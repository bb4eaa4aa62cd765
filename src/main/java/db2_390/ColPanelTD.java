/*
 * Provides the columns page of the create/alter table dialog: a table backed by ColumnsModelTD
 * plus Add, Change, Remove, Up and Down buttons. In alter mode populateData copies the existing
 * table's columns into the model and records indxFirstNewCol; rows before it are existing columns,
 * which cannot be removed or moved. Button actions either open ColumnOptionsTDDialog or edit the
 * model directly. Each model change comes back through tableChanged, which recomputes which
 * buttons are enabled and tells the main dialog whether at least one column exists. Removal and
 * change consult the main dialog's primary, unique and foreign key panels.
 */
package db2_390;

import common.BasicContainerSorter;
import common.CMDef;
import common.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ColPanelTD extends JPanel
    implements ActionListener,
	       TableModelListener, D391StringPoolValues
{
    /**
     * Message shown when a removal would take away a primary key column.
     */
    protected static final String removePKeyColStr = D391StringPool.get(620);
    protected static final String AddColString = D391StringPool.get(698);
    protected static final String ChgColString = D391StringPool.get(701);
    /**
     * Command strings compared in actionPerformed; they are separate from the displayed labels,
     * which come from the string pool.
     */
    private static final String actionAddTxt = "Add...",
    				actionChangeTxt = "Change...",
    				actionRemoveTxt = "Remove",
    				actionUpTxt = "Up",
				actionDownTxt = "Down";
    /**
     * Mnemonics, labels, commands and btnStateArray are parallel arrays in the order Add, Change,
     * Remove, Up, Down.
     */
    protected static final char[] charMnemonics =
        { D391StringPool.getMnemonic(623),
	  D391StringPool.getMnemonic(624),
	  D391StringPool.getMnemonic(625),
	  D391StringPool.getMnemonic(626),
	  D391StringPool.getMnemonic(627) };
    /**
     * Initial button state: only Add is enabled.
     */
    protected boolean[] btnStateArray = {true, false, false, false, false};
    protected static final String[] ButtonStrings = { D391StringPool.get(623),
    					    D391StringPool.get(624),
                                            D391StringPool.get(625),
                                            D391StringPool.get(626),
                                            D391StringPool.get(627) };
    protected static final String[] ActionStrings = { actionAddTxt,
    					   actionChangeTxt,
                                           actionRemoveTxt,
                                           actionUpTxt,
                                           actionDownTxt };
    protected ActionsButtonsPanel theButtonsPanel;
    protected JScrollPane the_ColumnsInfoScrollPane;
    protected BasicContainerSorter the_ColumnsInfoSorterModel;
    protected ColumnsModelTD the_ColumnsInfoModel;
    protected ColumnsTableTD the_ColumnsInfoTable;
    protected Table the_AlterTable;
    /**
     * isObjectPaneDrawn becomes true at the end of make_components; tableChanged ignores model
     * events until then.
     */
    protected boolean isItCreate, isItVers5, isObjectPaneDrawn = false;
    /**
     * Rows [0, indxFirstNewCol) are existing columns. In create mode it is 0, so every row counts
     * as new.
     */
    protected int indxFirstNewCol;
    protected CreateTableDialog theMainDlgFrame;
    private ColumnOptionsTDDialog theColOptionsDialog;

    ColPanelTD(CreateTableDialog theMainDlg, boolean theIsItCreate)
    {
	theMainDlgFrame = theMainDlg;
	isItCreate = theIsItCreate;
	isItVers5 = theMainDlgFrame.isItVersion5();
	// the_AlterTable is set only in alter mode, and populateData reads its columns, so
	// populateData belongs to alter mode.
	if ( !isItCreate )
	{
	    the_AlterTable = theMainDlgFrame.the_table;
	}
	else {
	    indxFirstNewCol = 0;
	}
	make_components();
    }

    private void make_components()
    {
	setLayout(new BorderLayout());
	the_ColumnsInfoModel = new ColumnsModelTD(isItVers5);
	the_ColumnsInfoTable = new ColumnsTableTD(
	    the_ColumnsInfoModel, this, theMainDlgFrame,
	    "d390ColPanelTD" );
	// The model is given its table so the two refer to each other.
	the_ColumnsInfoModel.setTable(the_ColumnsInfoTable);
	the_ColumnsInfoScrollPane = new JScrollPane(the_ColumnsInfoTable);
	the_ColumnsInfoTable.setRequired(true);
	JPanel jp = CMDef.giveTableWhiteBackground(
	    the_ColumnsInfoScrollPane, the_ColumnsInfoTable);
	theButtonsPanel = new ActionsButtonsPanel(
	    this, btnStateArray, ButtonStrings, ActionStrings,
	    charMnemonics);
	JPanel right = new JPanel();
        right.setLayout(new BorderLayout());
	right.setBorder(new EmptyBorder( 0, 10, 0, 0 ));
	right.add("Center", theButtonsPanel);
	setBorder(new EmptyBorder(10, 10, 10, 10));
	add("Center",jp);
	add("East", right);
	isObjectPaneDrawn = true;
	// The listener is attached after isObjectPaneDrawn is set, so the first model event already
	// updates the buttons and the OK state.
	the_ColumnsInfoModel.addTableModelListener(this);
    }

    /**
     * First creates one row per existing column from the names alone, then fills every attribute
     * by row index, and finally calls doneUpdateRows.
     */
    protected void populateData()
    {
	Vector existingColumns = the_AlterTable.columns;
	Vector colNames = new Vector();
	int numExisCols = existingColumns.size();
	// With three existing columns, rows 0 to 2 are existing and new columns start at 3.
	indxFirstNewCol = numExisCols; // all new ones after existing
	for (int i = 0; i < numExisCols; i++)
	{
	    colNames.addElement(((TableColumn)(
				    existingColumns.elementAt(i))).getName());
	}
	the_ColumnsInfoModel.populateRowsWithNames( colNames );
	for (int i = 0; i < numExisCols; i++)
	{
	    TableColumn theCol = (TableColumn) existingColumns.elementAt(i);
	    // The upper-cased, trimmed type is used only for comparisons; the model stores the raw
	    // getColType value.
	    String dataType = (theCol.getColType()).trim().toUpperCase();
	    boolean isColBuiltIn;
	    // In version 5 every column is built-in; otherwise only the DISTINCT type is not.
	    if ( isItVers5 )
	    	isColBuiltIn = true;
	    else
		isColBuiltIn = !dataType.equals("DISTINCT");
	    String theColAttr = theCol.getColType();
	    the_ColumnsInfoModel.setColDataType(theColAttr, i);
	    long theColLen = theCol.getColLen();
	    String ColLenStr;
	    // The length is shown only for types that take a length attribute and when the stored
	    // length is non-negative; otherwise it is blank.
	    if ( ColBuilt_inPanel.isLenAttrValid(dataType) &&
		 theColLen >= 0 )
		ColLenStr = String.valueOf(theColLen);
	    else
		ColLenStr = "";
	    the_ColumnsInfoModel.setColLength(ColLenStr, i);
	    // Precision and scale are copied only for DECIMAL columns.
	    if ( dataType.equals("DECIMAL"))
	    {
		String ColPrecisionStr =
		    String.valueOf(theCol.getPrecision());
		String ColScaleStr =
		    String.valueOf(theCol.getScale());
		the_ColumnsInfoModel.setColPrec(ColPrecisionStr, i);
		the_ColumnsInfoModel.setColScale(ColScaleStr, i);
	    }
	    theColAttr = theCol.getSubType();
	    the_ColumnsInfoModel.setColDataSubType(theColAttr, i);
	    // The built-in flag, LOB unit, distinct type schema, name and cast function are copied
	    // only outside version 5.
	    if ( !isItVers5 )
	    {
		the_ColumnsInfoModel.setColIsItBuiltIn(
	    	    isColBuiltIn, i);
		if ( isColBuiltIn &&
		      ColBuilt_inPanel.isItLOB(dataType))
		{
		    the_ColumnsInfoModel.setColLOBUnit(
	    	        theCol.getLobUnit(), i);
		}
		if (dataType.equals("DISTINCT"))
		{
		    the_ColumnsInfoModel.setColDistinctSchema(
	    	        theCol.getTypeSchema(), i);
		    the_ColumnsInfoModel.setColDistinctName(
	    	        theCol.getTypeName(), i);
		    the_ColumnsInfoModel.setColCastFcnName(
	    	        theCol.getCastFunction(), i);
		}
	    }
	    theColAttr = new String(theCol.getFldProc()); // could be ""
	    the_ColumnsInfoModel.setColFieldProc(theColAttr, i);
	    the_ColumnsInfoModel.setColNullable(theCol.getNullable(), i);
	    theColAttr = new String(theCol.getRemarks().trim()); // could be ""
	    the_ColumnsInfoModel.setColRemarks(theColAttr, i);
	    if ( !isItVers5 )
	    {
		theColAttr = theCol.getGenerated();
		the_ColumnsInfoModel.setColGeneratedOption(theColAttr, i);
	    }
	    boolean isColHavingDefValue =
		theCol.getDefaultIndicator();
	    the_ColumnsInfoModel.setColDefIndicator(
		isColHavingDefValue, i);
	    // The default value is copied only when the column's default indicator is set.
	    if ( isColHavingDefValue )
	    {
		theColAttr = theCol.getDefValue();
		the_ColumnsInfoModel.setColDefVal(theColAttr, i);
	    }
	}
	the_ColumnsInfoModel.doneUpdateRows();
    }

    /**
     * Collects the selected names before deleting, since row indices shift. If any of them is a
     * primary key column, nothing is removed and a message is shown. Afterwards the primary key
     * panel is told to drop the removed names.
     */
    protected void removeRow()
    {
	int numRowsSelected = the_ColumnsInfoTable.getSelectedRowCount();
	if ( numRowsSelected > 0 )
	{
	    int[] selectedRows = the_ColumnsInfoTable.getSelectedRows();
	    Vector selColNames = getSelectedColNames(selectedRows);
	    if ( theMainDlgFrame.PKeyPanel.anyColForPKey(selColNames) )
	    {
		showErrorMsg( removePKeyColStr);
		return;
	    }
	    // remove from the end so earlier indices stay valid
	    for (int i = numRowsSelected - 1; i >= 0; i--)
	    {
		the_ColumnsInfoModel.removeRow( selectedRows[i] );
	    }
	    the_ColumnsInfoTable.clearSelection();
	    theMainDlgFrame.PKeyPanel.removeAvailRows(selColNames);
	    repaint();
	}
    }

    private void showErrorMsg(String msg)
    {
	ErrorHandler.handleMsgs(
	    theMainDlgFrame, msg);
	theMainDlgFrame.repaint();
    }

    private Vector getSelectedColNames(int[] selectedRows)
    {
	// Same value as selectedRows.length.
	int numSelectedRows = Array.getLength(selectedRows);
	Vector colNames = new Vector();
	for (int i = 0; i < numSelectedRows; i++)
	{
	    String theColName =
		the_ColumnsInfoModel.getColName(selectedRows[i]);
	    colNames.addElement(theColName);
	}
	return( colNames );
    }

    /**
     * Rows before indxFirstNewCol are existing columns; -1 (no selection) gives false.
     */
    public boolean isItExistingCol( int row )
    {
	if ( (row >= 0) && (row < indxFirstNewCol) )
	    return true;
	else
	    return false;
    }

    /**
     * Existing columns may always be changed. A new column may not be changed if it belongs to the
     * primary key, a unique key or a foreign key's local columns. For example, a new column named
     * in a unique key makes b2 true, so this returns false.
     */
    private boolean isItOKToChangeCol(int row)
    {
	if ( isItExistingCol(row) )
	    return true;
	else
	{
	    String theColName = the_ColumnsInfoModel.getColName(row);
	    Vector colNames = new Vector();
	    colNames.addElement(theColName);
	    boolean b1 = theMainDlgFrame.PKeyPanel.anyColForPKey(colNames);
	    boolean b2 = theMainDlgFrame.UKeyPanel.isColInUKey(theColName);
	    boolean b3 = theMainDlgFrame.FKeyPanel.isColInFKeyLocalCol(theColName);
	    if ( !(b1 || b2 || b3) )
		return true;
	    else
		return false;
	}
    }

    /**
     * Add opens the options dialog with no row, while Change passes the selected row. Up and Down
     * move the model row and then reselect it at its new position: with row 5 selected, Up moves
     * it to 4 and selects 4. enableActionButtons only enables Up and Down when the target row is
     * also a new column.
     */
    public void actionPerformed(ActionEvent ae)
    {
	String theEventStr = ae.getActionCommand();
	if ( theEventStr.equals(actionAddTxt) )
	{
	    theColOptionsDialog = new ColumnOptionsTDDialog(
		this, AddColString);
	}
	else if ( theEventStr.equals(actionChangeTxt) )
	{
	    int theRow = the_ColumnsInfoTable.getSelectedRow();
	    if ( isItOKToChangeCol(theRow) )
	    {
		theColOptionsDialog = new ColumnOptionsTDDialog(
		    this, ChgColString, theRow);
	    }
	    else
		// this column is part of a PK, UK or FK
	    {
		showErrorMsg( D391StringPool.get(635));
	    }
	}
	else if ( theEventStr.equals(actionRemoveTxt) )
	{
	    removeRow();
	}
	else if ( theEventStr.equals(actionUpTxt) )
	{
	    int selectedRow =
	    	the_ColumnsInfoTable.getSelectedRow();
	    the_ColumnsInfoModel.moveRow(
	    	selectedRow, true);
	    // refresh the table selection
	    the_ColumnsInfoTable.setRowSelectionInterval(
	        selectedRow - 1, selectedRow - 1);
	    repaint();
	}
	else if ( theEventStr.equals(actionDownTxt) )
	{
	    int selectedRow =
	    	the_ColumnsInfoTable.getSelectedRow();
	    the_ColumnsInfoModel.moveRow(
	    	selectedRow, false);
	    // refresh the table selection
	    the_ColumnsInfoTable.setRowSelectionInterval(
	        selectedRow + 1, selectedRow + 1);
	    repaint();
	}
    }

    /**
     * The columns page counts as valid only with at least one row; the main dialog then
     * re-evaluates its OK button.
     */
    protected void isColPanelTDOKValid()
    {
	boolean b = the_ColumnsInfoModel.getRowCount() > 0;
	theMainDlgFrame.setFlagColPanelTDOKValid(b);
	theMainDlgFrame.isOKValid();
    }

    /**
     * With no rows or no selection, only Add is enabled. With one row selected, Change is enabled.
     * Remove needs a new column. Up needs a row strictly after indxFirstNewCol, and Down needs a
     * new column that is not last. For example, with indxFirstNewCol 2 and 5 rows, selecting row 2
     * enables Remove and Down but not Up. With several rows selected, Change, Up and Down are off,
     * and Remove stays on only if every selected row is a new column.
     */
    public void enableActionButtons()
    {
	int numRows = the_ColumnsInfoModel.getRowCount();
	boolean[] btnState;
	if ( numRows == 0 )
		btnState = new boolean[] {true, false, false, false, false};
	else
	// at least one row exists in the table
	{
	    int numRowChosen = 0;
	    int theRow = 0;
	    numRowChosen = the_ColumnsInfoTable.getSelectedRowCount();
	    if ( numRowChosen == 0 )
		btnState = new boolean[] {true, false, false, false, false};
	    else if ( numRowChosen == 1 )
	    {
		theRow = the_ColumnsInfoTable.getSelectedRow();
		boolean canDoUp = (theRow > indxFirstNewCol);
		boolean canDoDown =
		    (theRow >= indxFirstNewCol && theRow < numRows - 1);
		boolean canDoRemove = (theRow >= indxFirstNewCol);
		btnState = new boolean[] {true, true, canDoRemove,
					  canDoUp, canDoDown};
	    }
	    else // numRowChosen > 1
	    {
		boolean canDoRemove = true;
		int[] selectedRows = the_ColumnsInfoTable.getSelectedRows();
		for (int i = 0; i < numRowChosen; i++)
		{
		    theRow = selectedRows[i];
		    if ( theRow < indxFirstNewCol )
		    {
			canDoRemove = false;
			break;
		    }
		}
		btnState = new boolean[] {true, false, canDoRemove,
					  false, false};
	    }
	}
	theButtonsPanel.enableButton( btnState );
    }

    /**
     * Every model change refreshes the buttons and the main dialog's OK state once the pane is
     * built.
     */
    public void tableChanged(TableModelEvent e)
    {
	if ( isObjectPaneDrawn )
	{
	    enableActionButtons();
	    isColPanelTDOKValid();
	}
    }
}
