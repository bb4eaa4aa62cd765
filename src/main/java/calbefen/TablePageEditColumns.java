package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.ContainerColumn;
import common.Context;
import common.DefaultCommonContainerDataObject;
import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;

import sg.SgObservable;
import sg.TableNewSg;

/**********************************************************************
*  Page for Table SmartGuide to handle columns.
**********************************************************************/

public class TablePageEditColumns extends CommonPanel implements
	ResultProcessor, Observer, ActionListener, ListSelectionListener,
	HelpInterface {

    private CommonDialog parent;
    private JFrame parentFrame;
    private Table table;
    private GenericObjectVector columnsForTable;
    private GenericObjectVector columnsFromSelectColumns = new GenericObjectVector(
	    "Column", 50);
    private int columnsOriginalSize;
    private boolean editing;
    private boolean EDITING_PREDEFINED = false;
    private boolean SMARTGUIDE_MODE = false;
    private boolean USER_CREATING_TABLE = false; // set to true if
						   // creating a table

    private ColumnInfo columnEditor;
    private boolean flagAddingColumn = false;
    private boolean flagChangingColumn = false;
    private boolean flagRemovingColumn = false;
    private boolean flagSelectingColumn = false;
    SgObservable sgObservable = new SgObservable();
    CommonContainer columnGrid;
    GenericObjectVector columnGridVector;
    private final String profileKey = "EDIT_COLUMNS_CNR";
    JButton bAdd;
    JButton bChange;
    JButton bRemove;
    JButton bSelect;
    JButton bUp;
    JButton bDown;
    private boolean selectButtonExists;
    private boolean okToRemoveColumn = true;
    private boolean done = false;
    private JTextField groupName;
    private int groupOffset;
    private ResultProcessor rp;
    private boolean waitingForModalResponse = false;
    private Component modalComp;
    private boolean fBrowseOnly = false;

    private String helpName;
    private String helpIndex;

    TablePageEditColumns(CommonDialog parent, Table table,
	    ResultProcessor rp, boolean editing, boolean selectButtonExists) {
	this(parent, table, rp, editing, selectButtonExists, false);
    }

    TablePageEditColumns(CommonDialog parent, Table table,
    ResultProcessor rp, boolean editing, boolean selectButtonExists,
    boolean fBrowseOnly) {

	super();
	CommonTrace sTrace = new NavTrace(this, "TablePageEditColumns(1)");
	this.helpName = "ptacr01";
	this.parent = parent;
	this.parentFrame = parent.getParentFrame();
	this.table = table;
	this.fBrowseOnly = fBrowseOnly;
	this.columnsForTable = new GenericObjectVector("Column", 50);
	this.rp = rp;
	this.editing = editing;
	this.selectButtonExists = selectButtonExists;
	init();
	sTrace.x();
    }

    TablePageEditColumns(CommonDialog parent, String helpName,
	    String helpTableNodeKey, Table table, ResultProcessor rp,
	    boolean editing, boolean selectButtonExists) {

	this(parent, helpName, helpTableNodeKey, table, rp, editing,
		selectButtonExists, false);
    }

    TablePageEditColumns(CommonDialog parent, String helpName,
    String helpTableNodeKey, Table table, ResultProcessor rp,
    boolean editing, boolean selectButtonExists, boolean fBrowseOnly) {

	super();
	CommonTrace sTrace = new NavTrace(this, "TablePageEditColumns(2)");
	this.helpName = helpName;
	this.helpIndex = helpTableNodeKey;
	this.parent = parent;
	this.parentFrame = parent.getParentFrame();
	sgObservable = new SgObservable();
	this.table = table;
	this.columnsForTable = new GenericObjectVector("Column", 50);
	this.rp = rp;
	this.editing = editing;
	this.selectButtonExists = selectButtonExists;
	this.fBrowseOnly = fBrowseOnly;
	init();
	sTrace.x();
    }

    public TablePageEditColumns(TableNewSg sgView) {

	super();
	CommonTrace aTrace = new NavTrace(this, "TablePageEditColumns(3)");
	this.parent = null;
	this.parentFrame = sgView.getParentFrame();
	this.sgObservable = new SgObservable();
	this.table = sgView.table;
	this.columnsForTable = sgView.newTableColumns;
	this.SMARTGUIDE_MODE = true;
	this.rp = null;
	this.editing = editing;
	this.selectButtonExists = false;
	init();
	aTrace.x();
    }

    TablePageEditColumns(ResultProcessor rp, Database database,
	    boolean editing, boolean selectButtonExists,
	    GenericObjectVector columnsForTable, JTextField groupName,
	    boolean SMARTGUIDE_MODE, boolean USER_CREATING_TABLE) {

	super();
	CommonTrace sTrace = new NavTrace(this, "TablePageEditColumns(4)");
	this.rp = rp;
	this.editing = editing;
	this.selectButtonExists = selectButtonExists;
	this.EDITING_PREDEFINED = true;
	this.SMARTGUIDE_MODE = SMARTGUIDE_MODE;
	this.USER_CREATING_TABLE = USER_CREATING_TABLE;
	// rp must be a CommonDialog here, since it also serves as parent. parentFrame is not set by
	// this constructor and stays null.
	this.parent = (CommonDialog) rp;
	this.table = new Table(database, "dummy");
	this.columnsForTable = columnsForTable;
	this.groupName = groupName;
	init();
	sTrace.x();
    }

    public void setHelp(String helpName, String helpTableNodeKey) {
	this.helpName = helpName;
	this.helpIndex = helpTableNodeKey;
    }

    public String getHelpName() {
	return helpName;
    }

    public String getHelpIndex() {
	return helpIndex;
    }

    /**********************************************************************
     * Method name: getColumns. Description: Returns the vector of columns.
     * Parameters: none. Returns: GenericObjectVector columnsForTable.
     * Exceptions: none.
     **********************************************************************/
    public GenericObjectVector getColumns() {
	return columnsForTable;
    }

    /**********************************************************************
     * Method name: getFirstNewColumnPosition. Description: Returns the index
     * where the first new column is being put. This is useful when adding
     * columns to an existing table. Parameters: none. Returns: int.
     * Exceptions: none.
     **********************************************************************/
    public int getFirstNewColumnPosition() {
	// This is set only when loading in editing mode; otherwise it stays 0.
	return columnsOriginalSize;
    }

    /**********************************************************************
     * Method name: setRemoveColumn. Description: Sets the okToRemoveColumn
     * attribute Parameters: boolean Returns: none. Exceptions: none.
     **********************************************************************/
    public void setRemoveColumn(boolean b) {
	okToRemoveColumn = b;
    }

    /**********************************************************************
     * Method name: init. Description: Initializes the class. Parameters: none.
     * Returns: none. Exceptions: none.
     **********************************************************************/
    private void init() {
	CommonTrace wTrace = new navigator.NavTrace(this,
		"init()");

	columnGrid = new CommonContainer(parentFrame, false, false, "");
	columnGrid.setRequired(true);
	columnGrid.setSingleSelection(true);
	columnGrid.createContainer();
	columnGridVector = new GenericObjectVector(
		"DefaultCommonContainerDataObject");
	ContainerColumn[] columnInfo = {
		new ContainerColumn(
			NavStringPool.get(307),
			String.class),
		new ContainerColumn(
			NavStringPool.get(1040),
			String.class),
		new ContainerColumn(
			NavStringPool.get(1041),
			String.class),
		new ContainerColumn(
			NavStringPool.get(7),
			Integer.class),
		new ContainerColumn(
			NavStringPool.get(309),
			Integer.class),
		new ContainerColumn(
			NavStringPool.get(310),
			Integer.class),
		new ContainerColumn(
			NavStringPool.get(1044),
			String.class),
		new ContainerColumn(
			NavStringPool.get(120),
			String.class),
		new ContainerColumn(
			NavStringPool.get(319),
			String.class),
		new ContainerColumn(
			NavStringPool.get(1043),
			String.class),
		new ContainerColumn(
			NavStringPool.get(118),
			String.class) };

	columnGrid.updateContainer(columnGridVector, columnInfo,
		profileKey);
	JPanel buttonPanel = new JPanel();

	setLayout(new BorderLayout(10, 0));
	add("Center", columnGrid);
	add("East", buttonPanel);

	makeButtonPanel(buttonPanel);
	// The buttons must exist before this call, because loadColumnGrid ends in enableUsableButtons,
	// which sets their state.
	loadInitialValues();
	if (fBrowseOnly == false) {
	    bAdd.addActionListener(this);
	    bChange.addActionListener(this);
	    bRemove.addActionListener(this);
	    if (selectButtonExists) {
		bSelect.addActionListener(this);
	    }
	    bUp.addActionListener(this);
	    bDown.addActionListener(this);
	}
	// The selection listener is added even in browse-only mode. enableUsableButtons then changes
	// nothing while fBrowseOnly is set.
	columnGrid.addListSelectionListenerToContainer(this);
	wTrace.x();
    }

    /**********************************************************************
     * Method name: makeButtonPanel. Description: Creates the panel that holds
     * the buttons. Parameters: Container - where buttons reside. Returns:
     * none. Exceptions: none.
     **********************************************************************/
    private void makeButtonPanel(Container buttonPanel) {
	buttonPanel.setLayout(new BorderLayout());
	JPanel button2Panel = new JPanel();
	// In the North area the inner panel keeps its preferred height, so the buttons are not
	// stretched down the full side of the grid.
	buttonPanel.add("North", button2Panel);
	makeButtonPanel2(button2Panel);
    }

    /**********************************************************************
     * Method name: makeButtonPanel2. Description: Creates the panel that holds
     * the buttons. Parameters: Container - where buttons reside. Returns:
     * none. Exceptions: none.
     **********************************************************************/
    private void makeButtonPanel2(Container buttonPanel) {
	// Twelve equal rows leave room for up to eight components, with the empty labels as spacers
	// between the button groups.
	buttonPanel.setLayout(new GridLayout(12, 1, 0, 5));
	buttonPanel.add(bAdd = new JButton(NavStringPool
		.get(95)));
	bAdd.setMnemonic(NavStringPool.getMnemonicCode(95));
	buttonPanel.add(bChange = new JButton(NavStringPool
		.get(97)));
	bChange.setMnemonic(NavStringPool
		.getMnemonicCode(97));
	buttonPanel.add(bRemove = new JButton(NavStringPool
		.get(80)));
	bRemove.setMnemonic(NavStringPool
		.getMnemonicCode(80));
	buttonPanel.add(new JLabel()); // pad
	if (selectButtonExists) {
	    buttonPanel.add(bSelect = new JButton(NavStringPool
		    .get(1046)));
	    bSelect.setMnemonic(NavStringPool
		    .getMnemonicCode(1046));
	    if (fBrowseOnly == true) {
		bSelect.setEnabled(false);
	    }
	}
	buttonPanel.add(new JLabel()); // pad
	buttonPanel.add(bUp = new JButton(NavStringPool
		.get(439)));
	bUp.setMnemonic(NavStringPool.getMnemonicCode(439));
	buttonPanel.add(bDown = new JButton(NavStringPool
		.get(441)));
	bDown.setMnemonic(NavStringPool
		.getMnemonicCode(441));
	if (fBrowseOnly == true) {
	    bAdd.setEnabled(false);
	    bChange.setEnabled(false);
	    bRemove.setEnabled(false);
	    bUp.setEnabled(false);
	    bDown.setEnabled(false);
	}
    }

    /**********************************************************************
     * Method name: loadInitialValues. Description: Loads the initial values
     * into the Column containter. Parameters: none. Returns: none. Exceptions:
     * none.
     **********************************************************************/
    private void loadInitialValues() {
	CommonTrace sLire = new NavTrace(this, "loadInitialValues()");
	// The panel stops observing the current vector before it may be replaced, so a vector no
	// longer shown cannot call update() here.
	columnsForTable.deleteObserver(this);
	if (editing) {
	    columnsForTable = table.getChildren("Columns", false,
		    new Context());
	    // Every column present at load time counts as original. getFirstNewColumnPosition and
	    // enableUsableButtons treat indexes from here on as new columns.
	    columnsOriginalSize = columnsForTable.size();
	    columnsForTable.addObserver(this);
	}
	else if (EDITING_PREDEFINED || SMARTGUIDE_MODE) {
	    // don't do anything since columnsForTable come from caller
	}
	else {
	    columnsForTable.removeAllElements();
	    // Registering after the clear means the clear itself cannot call update() on this panel.
	    // In the two caller-owned modes above, this method registers no observer.
	    columnsForTable.addObserver(this);
	}
	loadColumnGrid();
	sLire.x();
    }

    /**********************************************************************
     * Method name: loadColumnGrid. Description: Loads of replaces the column
     * grid with proper info Parameters: none. Returns: none. Exceptions: none.
     **********************************************************************/
    protected void loadColumnGrid() {
	CommonTrace iTrace = new NavTrace(this, "loadColumnGrid()");
	Column column = null;
	int selectedRows[] = columnGrid.getSelectedObjectIndexes();
	int selectedRow;
	if (selectedRows.length > 0)
	    selectedRow = selectedRows[0];
	else
	    selectedRow = -1;
	columnGridVector.removeAllElements();
	for (int i = 0; i < columnsForTable.size(); i++) {
	    column = (Column) columnsForTable.elementAt(i);
	    columnGridVector.addElement(columnToGCI(column));
	}

	// The selection is read before the rows are rebuilt. If it still fits it is kept. If it now
	// lies past the end, the last row is selected. For example, with 5 rows, row 4 selected and
	// one column gone, row 3 is selected. A row-0 selection on an emptied list leaves nothing
	// selected.
	if (selectedRow >= 0 && selectedRow < columnsForTable.size())
	    columnGrid.setSelectionInterval(selectedRow, selectedRow);
	else if (selectedRow > 0)
	    columnGrid.setSelectionInterval(columnsForTable.size() - 1,
		    columnsForTable.size() - 1);

	groupOffset = 0;

	enableUsableButtons();
	columnGrid.repaint();
	iTrace.x();
    }

    /**********************************************************************
     * Method name: setlistOfColumns. Description: Sets the list of columns. The
     * assumption is that the list is fully set. Parameters: GenericObjectVector.
     * Returns: none. Exceptions: none.
     **********************************************************************/
    public void setlistOfColumns(GenericObjectVector listOfColumns) {
	// Only the reference is replaced. Observer registration stays on the old vector, and the grid
	// is not rebuilt until updateColumnGrid or loadColumnGrid runs.
	this.columnsForTable = listOfColumns;
    }

    public void updateColumnGrid() {

	int selectedRows[] = columnGrid.getSelectedObjectIndexes();
	int selectedRow;
	if (selectedRows.length > 0) {
	    selectedRow = selectedRows[0];
	}
	else {
	    selectedRow = -1;
	}
	this.columnGridVector.removeAllElements();
	for (int i = 0; i < this.columnsForTable.size(); i++) {
	    Column givenColumn = (Column) columnsForTable.elementAt(i);
	    DefaultCommonContainerDataObject replacingColumn = 
		columnToGCI(givenColumn);
	    this.columnGridVector.addElement(replacingColumn);
	}
	if (selectedRow >= 0 && selectedRow < columnsForTable.size()) {
	    // Unlike loadColumnGrid, a selection past the new end is not moved to the last row, and
	    // groupOffset is left as is.
	    if ((this.columnGridVector.size()) > selectedRow)
		this.columnGrid.setSelectionInterval(selectedRow, selectedRow);
	    else if (selectedRow > 0)
		columnGrid.setSelectionInterval(columnsForTable.size() - 1,
			columnsForTable.size() - 1);
	}
	enableUsableButtons();
	columnGrid.repaint();
    }

    /**********************************************************************
     * Method name: getInsets. Description: Returns the insets for the
     * panel. Parameters: none. Returns: Insets object. Exceptions: none.
     **********************************************************************/
    public Insets getInsets() {
	return new Insets(10, 10, 10, 10);
    }

    /*********************************************************************
     * Method name: update. Description: Detects when the list of Columns for a
     * new table has been changed, or when any of the columns is updated.
     * Parameters: Observable obs. Object arg. Returns: nothing. Exceptions:
     * none.
     **********************************************************************/
    public void update(Observable obs, Object arg) {
        CommonTrace pTrace = new navigator.NavTrace(this, "update()");

	if (EDITING_PREDEFINED == false && SMARTGUIDE_MODE == false) {
	    loadColumnGrid();

	    // done records whether the list is non-empty. rp hears only about transitions: TRUE when
	    // the first column arrives and FALSE when the last one goes. rp must be non-null on this
	    // path. The constructor taking a TableNewSg sets rp to null but also sets SMARTGUIDE_MODE,
	    // so it takes the other branch.
	    boolean doneVal = columnsForTable.size() > 0;

	    if (done != doneVal) {
		done = doneVal;
		rp.processResult(this, new Boolean(doneVal));
	    }
	}
	else {
	    this.updateColumnGrid();
	}
	pTrace.x();
    }

    /**********************************************************************
     * Method name: switchObject. Description: Changes the object that this
     * panel should represent. Parameters: Table table. Returns: none.
     * Exceptions: none.
     **********************************************************************/
    public void switchObject(Table table) {
	CommonTrace hTrace = new NavTrace(this, "switchObject()");
	this.table = table;
	loadInitialValues();
	hTrace.x();
    }

    /**********************************************************************
     * Method name: actionPerformed. Description: Responds to the buttons.
     * Parameters: ActionEvent e. Returns: none. Exceptions: none.
     **********************************************************************/
    public void actionPerformed(ActionEvent e) {
	CommonTrace gTrace = new NavTrace(this, "actionPerformed");
	if (e.getSource() == bAdd) {
	    actionBAdd();
	}
	else if (e.getSource() == bChange) {
	    int selectedRows[] = columnGrid.getSelectedObjectIndexes();
	    int selectedRow;
	    if (selectedRows.length > 0)
		selectedRow = selectedRows[0];
	    else
		selectedRow = -1;
	    if (selectedRow != -1 && selectedRow < columnsForTable.size()) {
		actionBChange(selectedRow);
	    }
	}
	else if (e.getSource() == bRemove) {
	    actionBRemove();
	}
	else if (e.getSource() == bSelect) {
	    actionBSelect();
	}
	else if (e.getSource() == bUp) {
	    actionBUp();
	}
	else if (e.getSource() == bDown) {
	    actionBDown();
	}
	gTrace.x(e.getSource().toString());
    }

    /**********************************************************************
     * Method name: valueChanged. Description: Informs us when the list of
     * Columns has been selected. Parameters: ListSelectionEvent e. Returns:
     * none. Exceptions: none.
     **********************************************************************/
    public void valueChanged(ListSelectionEvent e) {
	enableUsableButtons();
    }

    /**********************************************************************
     * Method name: shutDown. Description: Shut's down the class, removing all
     * references. Parameters: none. Returns: boolean. Exceptions: none.
     **********************************************************************/
    public boolean shutDown() {
	CommonTrace rTrace = new NavTrace(this, "shutDown()");
	if (columnEditor != null && columnEditor.isVisible())
	    columnEditor.shutDown();
	if (modalComp != null) {
	    if (modalComp instanceof TableSelectColumns) {
		((TableSelectColumns) modalComp).shutDown();
	    }
	}
	if (columnGrid != null) {
	    columnGrid.removeObserversFromContainer();
	}
	// Observers are removed so neither the vector nor the grid keeps calling a panel whose fields
	// are cleared just below.
	if (columnsForTable != null)
	    columnsForTable.deleteObserver(this);
	parent = null;
	table = null;
	columnEditor = null;
	sgObservable = null;
	columnGrid = null;
	rp = null;
	modalComp = null;
	rTrace.x(true);
	return true;
    }

    // ***************************************************
    // flags are set high when entering a method.
    // They are then used to determine what kind of data
    // is received from the result processor callback.
    // The flagged booleans are set low so that they
    // will not affect the next object firing to this.

    public void processResult(Object sender, Object response) {
	CommonTrace hTrace = new NavTrace(this, "processResult()");
	// ************************************
	// RESULTS OF COLUMN EDITOR, SELECTOR
	// ************************************
	String resultButtonPressed = "";
	if (response instanceof String) {
	    resultButtonPressed = (String) response;
	}

	if (sender instanceof ColumnInfo) {
	    // A String response equal to pool entry 69, ignoring case, skips both the add and the
	    // change handling. Only resetAllFlags runs.
	    if (!resultButtonPressed.equalsIgnoreCase(NavStringPool.get(69))) {
		if (flagAddingColumn) {
		    ResultContext resultContext = (ResultContext) response;
		    Column colResult = (Column) resultContext.object;
		    if (columnNameExists(colResult.getName(), -1)) {
			new MessageDialog(parentFrame, "DBA1150", null,
				MessageDialog.MSG_CANCEL, null, parent,
				true);
			resultContext.result = false;
			hTrace
			.x(new StringBuffer(
			"columnNameExists")
			.toString());
			// Returning here skips resetAllFlags, so flagAddingColumn stays set. The editor's next
			// result is still handled as an add, and resultContext.result = false tells the sender
			// the column was refused.
			return;
		    }
		    columnsForTable.addElement(colResult);
		    loadColumnGrid();
		    hTrace
		    .x(new StringBuffer("flagAddingColumn")
			    .toString());
		    // This also returns before resetAllFlags, so flagAddingColumn stays set after a
		    // successful add. Later results from the same editor are handled as further adds.
		    return;
		}
		else if (flagChangingColumn) {
		    ResultContext resultContext = (ResultContext) response;
		    Column col = (Column) resultContext.object;
		    int selectedRows[] = columnGrid.getSelectedObjectIndexes();
		    int selectedIndex;
		    if (selectedRows.length > 0)
			selectedIndex = selectedRows[0];
		    else
			selectedIndex = -1;
		    // The selected row is skipped in the check, so a changed column may keep its own name.
		    // Any other match, ignoring case, rejects the change.
		    if (columnNameExists(col.getName(), selectedIndex)) {
			new MessageDialog(parentFrame, "DBA1150", null,
				MessageDialog.MSG_CANCEL, null, parent,
				true);
			resultContext.result = false;
			hTrace
			.x(new StringBuffer(
			"columnNameExists")
			.toString());
			return;
		    }
		    columnsForTable.setElementAt(col, selectedIndex);
		    loadColumnGrid();
		    columnGrid.setEnabled(true);
		}
	    }
	}
	else if (sender instanceof TableSelectColumns) {
	    if (response != null) {
		GenericObjectVector selcols = (GenericObjectVector) response;
		for (int i = 0; i < selcols.size(); i++) {
		    Column column = (Column) selcols.elementAt(i);
		    // Names are checked against the list as it grows. A selected column clashing with an
		    // existing one is dropped silently, and so is a later duplicate within the same
		    // selection. For example, selecting A, B, a adds A and B only.
		    if (!columnNameExists(column.getName(), -1)) {
			columnsForTable.addElement(column);
		    }
		}
	    }
	}
	resetAllFlags();
	hTrace.x();
    }

    /**********************************************************************
     * Method name: columnNameExists. Description: Determines if column name is
     * use somewhere in this table. Parameters: name to check for overlap, and
     * index to exclude in check. Returns: boolean. Exceptions: none.
     **********************************************************************/
    private boolean columnNameExists(String name, int exceptionIndex) {
	CommonTrace hTrace = new NavTrace(this, "columnNameExists()");
	// A null name never counts as a clash. Names are compared ignoring case, and an exceptionIndex
	// of -1 checks every row.
	if (name == null) {
	    hTrace.x(false);
	    return false;
	}
	Column existingColumn = null;
	for (int i = 0; i < columnsForTable.size(); i++) {
	    if (i == exceptionIndex)
		continue;
	    existingColumn = (Column) columnsForTable.elementAt(i);
	    if (name.equalsIgnoreCase(existingColumn.getName())) {
		hTrace.x(true);
		return true;
	    }
	}
	hTrace.x(false);
	return false;
    }

    /**********************************************************************
     * Method name: enableUsableButtons. Description: Enables the change
     * and Remove buttons based on the number of items left in the grid, and if
     * something is selected. Also enables Up and Down buttons. Parameters:
     * none. Returns: none. Exceptions: none.
     **********************************************************************/
    private void enableUsableButtons() {
	// All four buttons start disabled, and each is enabled only if the rules below allow it. The
	// grid uses single selection, so the first selected index is the only one.
	if (fBrowseOnly == false) {
	    bUp.setEnabled(false);
	    bDown.setEnabled(false);
	    bChange.setEnabled(false);
	    bRemove.setEnabled(false);

	    // find out the index of selected item
	    int selectedRows[] = columnGrid.getSelectedObjectIndexes();
	    int selectedRow;
	    if (selectedRows.length > 0)
		selectedRow = selectedRows[0];
	    else
		selectedRow = -1;
	    if (!editing) {
		// add
		if (selectedRow > -1 && columnsForTable.size() > 0) {
		    bChange.setEnabled(true);
		    bRemove.setEnabled(true);
		}
		if (selectedRow > 0) {
		    bUp.setEnabled(true);
		}
		// Down needs a selection that is not the last row. The selectedRow > -1 test also covers
		// the empty list, where size() - 1 is -1.
		if (selectedRow < columnsForTable.size() - 1
			&& selectedRow > -1) {
		    bDown.setEnabled(true);
		}
	    }
	    else { // change
		// In editing mode, rows below columnsOriginalSize are columns the table already has. They
		// may be changed but never removed or moved. New rows may move only among themselves. For
		// example, with 3 existing and 2 new columns, row 3 gets Down only and row 4 gets Up only,
		// so no new column can pass above an existing one.
		if (selectedRow >= columnsOriginalSize) {
		    bChange.setEnabled(true);
		    bRemove.setEnabled(true);
		    // Up or Down
		    if (selectedRow == columnsOriginalSize
			    && selectedRow == columnGridVector.size() - 1) {
			// none
			bUp.setEnabled(false);
			bDown.setEnabled(false);
		    }
		    else if (selectedRow == columnsOriginalSize) {
			// down only
			bUp.setEnabled(false);
			bDown.setEnabled(true);
		    }
		    else if (selectedRow == columnGridVector.size() - 1) {
			// up only
			bUp.setEnabled(true);
			bDown.setEnabled(false);
		    }
		    else {
			// both
			bUp.setEnabled(true);
			bDown.setEnabled(true);
		    }
		}
		else if (selectedRow > -1) {
		    bChange.setEnabled(true);
		    bRemove.setEnabled(false);
		    bUp.setEnabled(false);
		    bDown.setEnabled(false);
		}
	    }
	}
    }

    /**********************************************************************
     * Method name: swapColumns. Description: Swaps the two columns with the
     * given indexes at the vector columnsForTable. Parameters: int index1, int
     * index2. Returns: none. Exceptions: none.
     **********************************************************************/
    private void swapColumns(int index1, int index2) {
	CommonTrace gTrace = new NavTrace(this, "swapColumns()");
	// Both indexes must be valid positions in columnsForTable; this method does no bounds check.
	Column thisCol = (Column) columnsForTable.elementAt(index1);
	columnsForTable.setElementAt(columnsForTable.elementAt(index2),
		index1);
	columnsForTable.setElementAt(thisCol, index2);
	gTrace.x();
    }

    // ***************************************************
    // BUTTON ACTIONS.
    // ***************************************************
    /**********************************************************************
     * Method name: actionBAdd. Description: Adds a column to the grid.
     * Parameters: none. Returns: none. Exceptions: none.
     **********************************************************************/
    private void actionBAdd() {
	CommonTrace jTrace = new NavTrace(this, "actionBAdd()");
	flagAddingColumn = true;
	// A visible editor is closed before a new one opens, so at most one editor reports to
	// processResult. modalComp keeps a handle for shutDown.
	if (columnEditor != null && columnEditor.isVisible()) {
	    columnEditor.shutDown();
	    columnEditor = null;
	}
	if (SMARTGUIDE_MODE || EDITING_PREDEFINED)
	{
	    columnEditor = new ColumnInfo(table, this,
		    EDITING_PREDEFINED, SMARTGUIDE_MODE, null,
		    USER_CREATING_TABLE);
	}
	else
	{
	    columnEditor = new ColumnInfo(parent,
		    table, this);
	}
	waitingForModalResponse = true;
	modalComp = columnEditor;
	// Observers added through addObserver are told each time the add editor opens.
	sgObservable.fire();
	jTrace.x();
    }

    /**********************************************************************
     * Method name: actionBChange. Description: Changes a column selected in the
     * grid. Parameters: int selectedRow. Returns: none. Exceptions: none.
     **********************************************************************/
    private void actionBChange(int selectedRow) {
	CommonTrace kTrace = new NavTrace(this, "actionBChange()");
	flagChangingColumn = true;
	// The grid stays disabled while the editor is open, so the selection cannot move.
	// processResult uses the current selection as the index to replace; resetAllFlags enables the
	// grid again.
	columnGrid.setEnabled(false);
	boolean isPredefined = false;

	if (selectedRow < columnsOriginalSize)
	    isPredefined = true;
	// The editor gets a clone, so edits do not touch the listed column. The clone replaces it only
	// when accepted in processResult.
	Column modCol = (Column) ((Column) columnsForTable
		.elementAt(selectedRow)).clone();

	if (columnEditor != null && columnEditor.isVisible()) {
	    columnEditor.shutDown();
	    columnEditor = null;
	}
	if (SMARTGUIDE_MODE || EDITING_PREDEFINED)
	{
	    columnEditor = new ColumnInfo(table, this,
		    EDITING_PREDEFINED, SMARTGUIDE_MODE,
		    modCol, USER_CREATING_TABLE);
	}
	else
	{
	    columnEditor = new ColumnInfo(parent, table,
		    modCol, this, isPredefined);
	}
	waitingForModalResponse = true;
	modalComp = columnEditor;
	kTrace.x();
    }

    /**********************************************************************
     * Method name: actionBRemove. Description: Removes a column selected the
     * grid. Parameters: none. Returns: none. Exceptions: none.
     **********************************************************************/
    private void actionBRemove() {
	CommonTrace lTrace = new NavTrace(this, "actionBRemove()");
	Column col;
	// find out the index of selected item
	int selectedRows[] = columnGrid.getSelectedObjectIndexes();
	int selectedRow;
	if (selectedRows.length > 0)
	    selectedRow = selectedRows[0];
	else
	    selectedRow = -1;
	// Remove is enabled only while a row is selected. A selectedRow of -1 would fail in elementAt.
	col = (Column) columnsForTable.elementAt(selectedRow);

	// rp receives the column before removal and may call setRemoveColumn to allow or refuse it.
	// The value rp leaves in okToRemoveColumn decides the outcome and is not reset here. Without
	// rp, removal is always allowed.
	if (rp != null) {
	    rp.processResult(this, col);
	}
	else {
	    okToRemoveColumn = true;
	}

	if (okToRemoveColumn) {
	    columnsForTable.removeElementAt(selectedRow);
	    // rebuild the grid rows from the remaining columns
	    columnGridVector.removeAllElements();
	    for (int i = 0; i < columnsForTable.size(); i++) {
		columnGridVector.addElement(columnToGCI((Column) columnsForTable
			.elementAt(i)));
	    }
	    columnGrid.repaint();
	    enableUsableButtons();
	}
	else {
	    new MessageDialog(parentFrame, "DBA1151", null,
		    MessageDialog.MSG_OK, null, this, true);
	}
	// Observers added through addObserver are told of every Remove press, including a refused one.
	sgObservable.fire();
	lTrace.x();
    }

    /**********************************************************************
     * Method name: actionBSelect. Description: Selects columns from other
     * different tables. Parameters: none. Returns: none. Exceptions: none.
     **********************************************************************/
    private void actionBSelect() {
	CommonTrace mTrace = new NavTrace(this, "actionBSelect()");
	// bSelect is never created without selectButtonExists, so this guard only stops a direct call.
	if (!selectButtonExists) {
	    mTrace.x();
	    return;
	}
	flagAddingColumn = true;
	waitingForModalResponse = true;
	TableSelectColumns selectCols;
	// When editing an existing table, the selector works from that table. Otherwise it works from
	// the table's database. Its result arrives in processResult as a GenericObjectVector or null.
	if (editing) {
	    selectCols = new TableSelectColumns(parent, table, this);
	}
	else {
	    selectCols = new TableSelectColumns(parent, table.getDatabase(),
		    this);
	}
	modalComp = selectCols;
	mTrace.x();
    }

    /**********************************************************************
     * Method name: actionBUp. Description: swaps this column with prev column
     * Parameters: none. Returns: none. Exceptions: none.
     **********************************************************************/
    private void actionBUp() {
	CommonTrace nTrace = new NavTrace(this, "actionBUp()");
	// find out the index of selected item
	int selectedRows[] = columnGrid.getSelectedObjectIndexes();
	int selectedRow;
	if (selectedRows.length > 0)
	    selectedRow = selectedRows[0];
	else
	    selectedRow = -1;

	// Up is enabled only when selectedRow > 0, so both indexes are in range. The selection follows
	// the moved column.
	swapColumns(selectedRow, selectedRow - 1);
	columnGridVector.removeAllElements();
	for (int i = 0; i < columnsForTable.size(); i++) {
	    columnGridVector.addElement(columnToGCI((Column) columnsForTable
		    .elementAt(i)));
	}
	columnGrid.repaint();
	columnGrid.setSelectionInterval(selectedRow - 1, selectedRow - 1);
	enableUsableButtons();
	nTrace.x();
    }

    /**********************************************************************
     * Method name: actionBDown. Description: swaps this column with next column
     * Parameters: none. Returns: none. Exceptions: none.
     **********************************************************************/
    private void actionBDown() {
	CommonTrace oTrace = new NavTrace(this, "actionBUp()");
	// find out the index of selected item
	int selectedRows[] = columnGrid.getSelectedObjectIndexes();
	int selectedRow;
	if (selectedRows.length > 0)
	    selectedRow = selectedRows[0];
	else
	    selectedRow = -1;

	// Down is enabled only below the last row, so selectedRow + 1 is in range. The selection
	// follows the moved column.
	swapColumns(selectedRow, selectedRow + 1);
	columnGridVector.removeAllElements();
	for (int i = 0; i < columnsForTable.size(); i++) {
	    columnGridVector.addElement(columnToGCI((Column) columnsForTable
		    .elementAt(i)));
	}
	columnGrid.repaint();
	columnGrid.setSelectionInterval(selectedRow + 1, selectedRow + 1);
	enableUsableButtons();
	oTrace.x();
    }

    // **************************************************
    // MISC. METHODS
    // **************************************************

    /**********************************************************************
     * Method name: resetAllFlags. Description: Sets all the flags false.
     * Parameters: none. Returns: none. Exceptions: none.
     **********************************************************************/
    private void resetAllFlags() {
	CommonTrace pTrace = new NavTrace(this, "resetAllFlags()");
	flagAddingColumn = false;
	flagChangingColumn = false;
	flagRemovingColumn = false;
	flagSelectingColumn = false;
	waitingForModalResponse = false;
	modalComp = null;
	// This re-enables the grid that actionBChange disabled.
	columnGrid.setEnabled(true);
	pTrace.x();
    }

    /**********************************************************************
     * Method name: columnToGCI. Description: Method that converts a Column
     * object to a DefaultCommonContainerDataObject. Parameters: Column.
     * Returns: DefaultCommonContainerDataObject. Exceptions: none.
     **********************************************************************/
    private DefaultCommonContainerDataObject columnToGCI(Column col) {
	CommonTrace rTrace = new NavTrace(this, "columnToGCI()");

	DefaultCommonContainerDataObject gcodObject = new DefaultCommonContainerDataObject();
	if (col == null) {
	    rTrace.x("Null Column");
	    return null;
	}

	String name = col.getName();
	String type = col.getTypeName();

	Datatype datatype = col.getDatatype();

	// For a column of meta type "T", the type is shown as the trimmed schema name, a dot, and the
	// type name, in place of getTypeName().
	if (datatype.getMetaType().equals("T")) {
	    type = new StringBuffer(datatype.getSchemaName().trim())
	    .append(".").append(datatype.getName()).toString();
	}
	String LOBUnit = col.getLOBUnit();

	if (type != null) {
	    if (type.equalsIgnoreCase("BLOB")
		    || type.equalsIgnoreCase("CLOB")
		    || type.equalsIgnoreCase("DBCLOB")) {
		// Only BLOB, CLOB and DBCLOB show a LOB unit. A null or empty unit is shown as
		// Datatype.BYTES. Every other type, and a null type, shows an empty unit.
		if (LOBUnit != null) {
		    if (LOBUnit.equals(""))
			LOBUnit = Datatype.BYTES;
		} else {
		    LOBUnit = Datatype.BYTES;
		}
	    } else {
		LOBUnit = "";
	    }
	} else {
	    LOBUnit = "";
	}
	String length = Integer.toString(col.getLength());
	boolean identity = col.getIdentity();
	String precision = Integer.toString(col.getPrecision());
	String scale = Integer.toString(col.getScale());
	boolean nulls = col.getNulls();
	String default_ = col.getDefault();
	boolean logged = col.getLogged();
	boolean compact = col.getCompact();
	String remarks = col.getRemarks();

	if (name == null)
	    name = "";
	if (type == null)
	    type = "";
	// Integer.toString never returns null, so only the zero case applies. A length, precision or
	// scale of 0 is shown as "-".
	if (length == null || length.equals("0"))
	    length = "-";
	if (precision == null || precision.equals("0"))
	    precision = "-";
	if (scale == null || scale.equals("0"))
	    scale = "-";
	String sNulls = NavStringPool.get(363);
	if (!nulls)
	    sNulls = NavStringPool.get(364);
	String sIdentity = NavStringPool.get(363);
	if (!identity)
	    sIdentity = NavStringPool.get(364);
	// A default of NULL, in any case, is shown as empty, the same as no default.
	if (default_ == null || default_.equalsIgnoreCase("NULL"))
	    default_ = "";

	String sOptions = null;
	if (logged && compact)
	    sOptions = new StringBuffer(NavStringPool
		    .get(1042)).append(", ").append(
			    NavStringPool.get(1045)).toString();
	else if (logged)
	    sOptions = NavStringPool.get(1042);
	else if (compact)
	    sOptions = NavStringPool.get(1045);
	if (sOptions == null)
	    sOptions = "";

	if (LOBUnit == null)
	    LOBUnit = "";
	if (remarks == null)
	    remarks = "";

	// if the datatype is decimal,
	// switch the length to precision,
	// blank-out the length.
	if (type.equalsIgnoreCase("DECIMAL")) {
	    // When no precision is set, the length is shown as the precision, and a missing scale
	    // becomes 0.
	    if (precision.equals("-") || precision.equals(""))
		precision = length;
	    length = "-";
	    if (scale.equals("-") || scale.equals(""))
		scale = "0";
	    // Building the row also writes back to the column. A DECIMAL with length 7, precision 0
	    // and scale 0 is shown as precision 7, length "-", scale 0, and the column gets
	    // setLength("7") and setScale("0").
	    col.setLength(precision);
	    col.setScale(scale);
	}

	else if (type.equalsIgnoreCase("INTEGER") ||
		type.equalsIgnoreCase("SMALLINT") ||
		type.equalsIgnoreCase("BIGINT") ||
		type.equalsIgnoreCase("REAL") ||
		type.equalsIgnoreCase("DOUBLE") ||
		type.equalsIgnoreCase("FLOAT") ||
		type.equalsIgnoreCase("DATE") ||
		type.equalsIgnoreCase("TIME") ||
		type.equalsIgnoreCase("TIMESTAMP") ||
		type.equalsIgnoreCase("LONG VARCHAR") ||
		type.equalsIgnoreCase("LONG VARGRAPHIC"))
	{
	    // These types have no user-set length, so the length cell shows "-" whatever getLength()
	    // returns.
	    length = "-";
	}

	// The order of these values must match the header array built in init, which has eleven
	// columns. A new or moved value needs the same change there.
	gcodObject.addDataToObject(name);
	gcodObject.addDataToObject(type);
	gcodObject.addDataToObject(sIdentity);
	gcodObject.addDataToObject(length);
	gcodObject.addDataToObject(precision);
	gcodObject.addDataToObject(scale);
	gcodObject.addDataToObject(sNulls);
	gcodObject.addDataToObject(default_);
	gcodObject.addDataToObject(LOBUnit);
	gcodObject.addDataToObject(sOptions);
	gcodObject.addDataToObject(remarks);

	rTrace.x();
	return gcodObject;
    }

    /**********************************************************************
     * Method name: addObserver. Description: Adds on observer to the SgObservable.
     * Parameters: Observer o. Returns: none. Exceptions: none.
     **********************************************************************/
    public void addObserver(Observer o) {
	sgObservable.addObserver(o);
    }

    /**********************************************************************
     * Method name: getColumnGridVector. Description: Returns the vector
     * backing the column grid. Parameters: none. Returns:
     * GenericObjectVector. Exceptions: none.
     **********************************************************************/
    public GenericObjectVector getColumnGridVector() {
	return columnGridVector;
    }    

    /**********************************************************************
     * Method name: isCreate. Description: Returns 'true' if create table. 
     * Parameters: void. Returns: boolean. Exceptions: none.
     **********************************************************************/
    public boolean isCreate() {
	if (editing) {
	    return false;
	}   
	else {
	    return true;
	}

    }


}
