/*
 * Shows a data resource's columns as an editable table on a dialog page and keeps the resource's
 * clone column list in step with the rows. Button clicks and popup choices go through
 * actionPerformed to add, insert, remove or move rows. Each of these edits the clone list and its
 * 1-based sequence numbers, updates the display, then calls postProcessing, which refreshes the
 * model and notifies the registered field listeners. init must run before the table is usable,
 * because initValues builds the container model, selection listener, editors and renderers.
 * missingInfo and apply check the rows, and apply saves the column list through the resource.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;

import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.ObjectDataContainerPopupAdapter;
import common.PanelChangeListener;
import common.WhiteSpacePopupGeneratorInterface;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import navigator.NavAction;

public class TableColumnsPage extends JPanel implements DocumentListener,
    ItemListener, PanelChangeListener, ActionListener, CellEditorListener,
    WhiteSpacePopupGeneratorInterface, TableModelListener, DVWStringPoolValues
{
	/**
	 * Update levels: UpdateAll shows the row buttons and lets initValues add the popups.
	 * UpdateExistingColumns shows the buttons but adds no popups. UpdateNone hides the buttons,
	 * skips the selection listener and sets the last flag passed to the container model.
	 */
	public static final int UpdateAll = 1;
	public static final int UpdateExistingColumns = 2;
	public static final int UpdateNone = 3;
	
	/**
	 * Table or view whose clone column list this page edits; every row operation reaches that list
	 * by index, so table row i is expected to be list element i.
	 */
	private DataResource model;
	/**
	 * Listeners that processFieldEvent calls on each change, in the order they were added.
	 */
	private Vector fieldListeners = new Vector();
	private ObjectDataContainer columnsTable = new ObjectDataContainer();
	/**
	 * Built by initValues through getContainerModel and null until init or reset runs, so
	 * postProcessing and removeRow need init first.
	 */
	private ObjectDataContainerModel columnsModel;
	private JButton upButton;
	private JButton downButton;
	private JButton addButton;
	private JButton removeButton;
	private JButton insertButton;
	private JComboBox theComboBox;
	private boolean isNewObject = false;
	private CommonDialog parentDialog;
	
	private static final int columnMap2[] =
	{
	     1,2,3,4,5,6,7,8,9,10,11,12
	};
	private static final int noPopUp = -999;  // Set this value in Column.custom
	// to specify that a row in the table
	// should NOT have a popup.
	protected EndEditingMouseListener endEditingMouseListener;
	/**
	 * Cell being edited, written by ColTableCellEditor when it hands out its editor component; -1
	 * before any edit.
	 */
	protected int editingRow = -1;
	protected int editingCol = -1;

    /**
     * Text field and editor pairs named by table column index; initValues passes them to
     * attachEditorToColumn for columns 1, 3, 4, 5, 10 and 11.
     */
    protected JTextField ltf;
    protected ColTableCellEditor tce;
    protected JTextField ltf1;
    protected ColTableCellEditor tce1;
    protected JTextField ltf3;
    protected ColTableCellEditor tce3;
    protected JTextField ltf4;
    protected ColTableCellEditor tce4;
    protected JTextField ltf5;
    protected ColTableCellEditor tce5;
    protected JTextField ltf10;
    protected ColTableCellEditor tce10;
    protected JTextField ltf11;
    protected ColTableCellEditor tce11;

	protected JFrame frame;
	protected ObjectDataContainerPopupAdapter lPopupAdapter;
	protected CommonPopupMenu whiteSpacePopup;
	protected JPopupMenu containerPopup;
	protected JScrollPane columnsPane;
	 
	/**
	 * Defaults to UpdateAll; only the four-argument constructor changes it, and it does so before
	 * createGui reads it.
	 */
	protected int updateLevel = UpdateAll;
	private boolean initialized = false;
	/**
	 * Set by any edit, model change or field event, and cleared only through setChangesPending.
	 */
	private boolean changesPending = false;
	
/**
 * Popup for empty space in the table; its single item carries the command Define, which
 * actionPerformed turns into addRow.
 */
private void createContainerPopup()
{
	containerPopup = new JPopupMenu();
	
	JMenuItem define = new JMenuItem(DVWStringPool.get(113));
	define.setActionCommand("Define");
	define.addActionListener(this);
	containerPopup.add(define);
}

public TableColumnsPage(JFrame frame, DataResource table, 
	boolean isNewObject, CommonDialog parent)
{
	super();
	createGui(frame, table, isNewObject, parent);
}

// Used only when Properties Notebook is in update mode.
public TableColumnsPage(DataResource table,
	boolean isNewObject, CommonDialog parent, int updateLevel)
{
	super();
	this.updateLevel = updateLevel;
	// The dialog's parent must be a JFrame, or this cast throws ClassCastException.
	createGui((JFrame)parent.getParent(), table, isNewObject, parent);
}


/**
 * Builds the layout only; the table gets no model until init runs. Unless the level is UpdateNone,
 * the up and down buttons stack on the east side, with add, insert and remove in a one-column grid
 * below them. All buttons except add start disabled until the selection listener from initValues
 * enables them.
 */
public void createGui(JFrame framePar, DataResource model, 
	boolean isNewObject, CommonDialog parent)
{
	Dimension spacer   = new Dimension(200, 20);
	Dimension minSize  = new Dimension(200, 300);

	int topInset = 20;
	int leftInset = 20;
	int bottomInset = 20;
	int rightInset = 20;
	int interSpace = 5;
	int tableColumnMargin = 10;

	frame = framePar;
	parentDialog = parent;
	this.model = model;
	this.isNewObject = isNewObject;

	columnsTable.setPreferredScrollableViewportSize(new Dimension(100, 300));

	columnsPane = new JScrollPane(columnsTable);

	JPanel jp = null;

	if (updateLevel != UpdateNone)
	{
		addButton = new JButton(DVWStringPool.get(35));
		addButton.setMnemonic(DVWStringPool.getMnemonic(35));
		addButton.addActionListener(this);
		removeButton = new JButton(DVWStringPool.get(43));
		removeButton.setMnemonic(DVWStringPool.getMnemonic(43));
		removeButton.setEnabled(false);
		removeButton.addActionListener(this);
		insertButton = new JButton(DVWStringPool.get(49));
		insertButton.setMnemonic(DVWStringPool.getMnemonic(49));
		insertButton.setEnabled(false);
		insertButton.addActionListener(this);

		upButton = new JButton(DVWStringPool.get(46));
		upButton.setMnemonic(DVWStringPool.getMnemonic(46));
		upButton.setEnabled(false);
		upButton.addActionListener(this);
		downButton = new JButton(DVWStringPool.get(48));
		downButton.setMnemonic(DVWStringPool.getMnemonic(48));
		downButton.setEnabled(false);
		downButton.addActionListener(this);

		JPanel upDown = new JPanel();
		upDown.setLayout(new BorderLayout(interSpace, tableColumnMargin));
		upDown.add(downButton, BorderLayout.NORTH);
    
		jp = new JPanel();
		jp.setLayout(new BorderLayout(interSpace, tableColumnMargin));
		jp.add(upButton, BorderLayout.NORTH);
		jp.add(upDown, BorderLayout.CENTER);

		JPanel rowButtons = new JPanel(new GridLayout(0, 1, interSpace, tableColumnMargin));
		rowButtons.add(addButton);
		rowButtons.add(insertButton);
		rowButtons.add(removeButton);
		jp.add(rowButtons, BorderLayout.SOUTH);
	}

	JPanel tempPanel = new JPanel(new BorderLayout());
	tempPanel.add(columnsPane, BorderLayout.CENTER);
	tempPanel.setBackground(Color.white);

	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout(interSpace, tableColumnMargin));
	panel.add(tempPanel, BorderLayout.CENTER);
	if (updateLevel != UpdateNone)
		panel.add(jp, BorderLayout.EAST);

	JPanel newPanel = new JPanel();
	newPanel.setLayout(new BorderLayout(interSpace, tableColumnMargin));
	addTitleLabel(newPanel);
	newPanel.add(panel, BorderLayout.CENTER);

	setBorder(new EmptyBorder(topInset, leftInset, bottomInset, rightInset));
	setLayout(new BorderLayout(interSpace, tableColumnMargin));
	add(newPanel);
}

/**
 * Uses the view heading for a view and the table heading for anything else, and sizes the label to
 * the text width plus 20 pixels, measured with the page's current font.
 */
public void addTitleLabel(JPanel panel)
{
	String labelTitle = new String();

	if (model instanceof Table)
	{
		labelTitle = DVWStringPool.get(483);
	}
	else if (model instanceof View)
	{
		labelTitle = DVWStringPool.get(564);
	}
	else
	{
		labelTitle = DVWStringPool.get(483);
	}
	FontMetrics fm = getFontMetrics(getFont());

	int spaceLR = 20;

	int width = fm.stringWidth(labelTitle) + spaceLR;
	int height = fm.getHeight();
	JComponent label = new JLabel(labelTitle);
	label.setPreferredSize(new Dimension(width, height));
	panel.add(label, BorderLayout.NORTH);
}

public boolean isChangePending()
{
	if (!changesPending)
		return false;
	else
		return true;
}

public void setChangesPending(boolean flag)
{
	changesPending = flag;
}

/**
 * Must run before the page is used; reset repeats the same setup without touching the initialized
 * flag.
 */
public void init()
{
	initValues();
	initialized = true;
}

public boolean isInitialized()
{
	return initialized;
}

// Can override getContainerModel, if GUI derives from TableColumnsPage.
protected ObjectDataContainerModel getContainerModel(
     DataResource model,
	 ObjectDataContainer pdc,
	 TableColumnsPage panel)
{
	// The model gets its own copy of the clone column list vector (Vector.clone is shallow, so the
	// Column objects are shared), the detail column layout taken from a throwaway Column, and a
	// flag that is true only for UpdateNone.
	return new ColumnDataContainerModel(
	  model,
	  panel,
	  pdc,
	  (Vector)model.getCloneColumnList().clone(),
	  (new Column(model.getWarehouse(), 1, "Dummy")).getDetailColumnsWithSeq(),
	  (updateLevel == UpdateNone));
}

/**
 * Returns fixed insets of 5 pixels on the top and sides and none at the bottom, whatever the
 * border set in createGui would give.
 */
public Insets getInsets()
{
	return new Insets(5, 5, 0, 5);
}

public ObjectDataContainer getColumnsTable()
{
	return columnsTable;
}

public JScrollPane getColumnsScrollPane()
{
	return columnsPane;
}

public ObjectDataContainer getFocusField()
{
	return columnsTable;
}

public void panelChanged()
{
	// Every change notification here and below sends the same event id, 2000, so listeners cannot
	// tell which source changed.
	processFieldEvent(new FieldEvent(this, 2000));
}

public void changedUpdate(DocumentEvent e)
{
	processFieldEvent(new FieldEvent(this, 2000));
}

public void insertUpdate(DocumentEvent e)
{
	processFieldEvent(new FieldEvent(this, 2000));
}

public void removeUpdate(DocumentEvent e)
{
	processFieldEvent(new FieldEvent(this, 2000));
}

public void itemStateChanged(ItemEvent e)
{
	processFieldEvent(new FieldEvent(this, 2000));
}

/**
 * Appends a blank column as the last row. With 3 rows, rowIndex is 4: the column's defaults use
 * sequence 4, the column is added to the clone list and to the table, row index 3 is selected, and
 * its column 1 cell opens for editing.
 */
public void addRow()
{
	int rowIndex = columnsTable.getRowCount() + 1;
	Column newColumn = new Column(model.getWarehouse(),"");
	newColumn.setDefault(rowIndex);
	newColumn.setParentObject(model);
	model.insertCloneColumn(newColumn);
	columnsTable.addRow(newColumn);
	columnsTable.setRowSelectionInterval(rowIndex - 1, rowIndex - 1);
	columnsTable.editCellAt(rowIndex-1,1);
	this.repaint();	
	this.postProcessing();
}

/**
 * Puts a blank column above the selected row. With 4 rows and row 1 selected, rows 1 to 3 get
 * sequence numbers 3, 4 and 5, and the new column takes sequence 2 at list index 1. With no rows,
 * it simply becomes sequence 1.
 */
public void insertRow()
{
	int rowIndex    = columnsTable.getSelectedRow();
	int rowCount    = columnsTable.getRowCount();
	int seqNum      = rowCount + 1;
	Column newColumn = new Column(model.getWarehouse(),"");
	newColumn.setParentObject(model);

	if (rowCount > 0)
	{
		// Increase the seq number of the rows below the inserted one
		for (int i = rowIndex; i < rowCount; i++)
		{
			model.getCloneColumnAt(i).setSeqNum(i + 2);
		}
		newColumn.setDefault(rowIndex+1);
		model.insertCloneColumnAt(newColumn, rowIndex);
	}
	else
	{
		newColumn.setDefault(seqNum);
		model.insertCloneColumn(newColumn);
	}
	columnsTable.insertRow(newColumn);
	this.repaint();
	this.postProcessing();
}

/**
 * Removes every selected row unless one of them is in the primary key or a foreign key. A single
 * such column shows a message and cancels the whole removal, so nothing is removed.
 */
public void removeRow()
{
	int [] selRows = columnsTable.getSelectedRows();
	int selRowsLength = selRows.length;
	int rowCount    = columnsTable.getRowCount();

	// Refuse to remove columns that belong to a key
	Column col;
	for (int i = selRowsLength; i > 0; i--)
	{
		// Check if column is part of primary key
		col = (Column) model.getCloneColumnList().elementAt(selRows[i - 1]);
		if (model.isPartofPrimaryKey(col))
		{
			Object[] parms = new Object[1];
			parms[0] = new String(col.getName());
			String msg = MessageFormat.format(
			DVWStringPool.get(606),
			parms);
			ErrorHandler.handleMsgs(getParent(), msg);
			return;
		}
		// Check if column is part of foreign key
		if (model.isPartofForeignKey(col))
		{
			Object[] parms = new Object[1];
			parms[0] = new String(col.getName());
			String msg = MessageFormat.format(
			DVWStringPool.get(607),
			parms);
			ErrorHandler.handleMsgs(getParent(), msg);
			return;
		}
	}

	// Remove from table display
	columnsTable.removeRow(null, removeButton);

	//Remove from java vectors
	for (int i = selRowsLength; i > 0; i--)
	{
		// Deleting from the highest selected index down keeps the lower indices valid; with rows 1
		// and 3 selected, index 3 goes first, then index 1.
		int rowToDelete;
		rowToDelete = selRows[i - 1];
		columnsModel.fireTableRowsDeleted(rowToDelete, rowToDelete);
		model.getCloneColumnList().removeElementAt(selRows[i - 1]);
	}

	// Renumber the remaining rows
	rowCount    = columnsTable.getRowCount();
	// Sequence numbers follow list order from 1, so after a removal they run 1 to n with no gaps.
	for (int i = 0; i < rowCount; i++)
	{
		model.getCloneColumnAt(i).setSeqNum(i + 1);
	}
	this.repaint();
	this.postProcessing();
}

/**
 * Moves the selected row up one place. Open editing is stopped first so a pending cell value is
 * committed to the row it belongs to. With row 2 selected, that row gets sequence 2, row 1 gets 3,
 * and the column moves to list index 1 before the display moves.
 */
public void upRow()
{
	int origSelectedRow = columnsTable.getSelectedRow();
	int rowCount    = columnsTable.getRowCount();
	if (columnsTable.getCellEditor() != null)
	{
		columnsTable.getCellEditor().stopCellEditing();
	}

	// Swap the seq numbers of the selected row and the one above it
	model.getCloneColumnAt(origSelectedRow).setSeqNum(origSelectedRow );
	model.getCloneColumnAt(origSelectedRow - 1).setSeqNum(
	origSelectedRow + 1);


	// Reorder the elements in java vector
	Column col = (Column)model.getCloneColumnList().elementAt(origSelectedRow);
	model.getCloneColumnList().removeElementAt(origSelectedRow);
	model.getCloneColumnList().insertElementAt(col, origSelectedRow - 1);

	// Now change the display
    columnsTable.upRow();

	this.repaint();
	this.postProcessing();
}

/**
 * Mirror of upRow: with row 2 selected, that row gets sequence 4, row 3 gets 3, and the column
 * moves to list index 3 before the display follows.
 */
public void downRow()
{
	int origSelectedRow = columnsTable.getSelectedRow();
	int rowCount    = columnsTable.getRowCount();
	if (columnsTable.getCellEditor() != null)
	{
		columnsTable.getCellEditor().stopCellEditing();
	}

	// Swap the seq numbers of the selected row and the one below it
	model.getCloneColumnAt(origSelectedRow).setSeqNum(origSelectedRow + 2);
	model.getCloneColumnAt(origSelectedRow + 1).setSeqNum(
	origSelectedRow + 1);

	// Reorder the elements in java vector
	Column col = (Column)model.getCloneColumnList().elementAt(origSelectedRow);
	model.getCloneColumnList().removeElementAt(origSelectedRow);
	model.getCloneColumnList().insertElementAt(col, origSelectedRow + 1);

	columnsTable.downRow();

	this.repaint();
	this.postProcessing();
}

/**
 * Any model change marks changes pending, including the fireTableDataChanged calls from
 * postProcessing and from the editor document listener.
 */
public void tableChanged(TableModelEvent e)
{
	changesPending = true;
}


public void actionPerformed(ActionEvent e)
{
	Object temp = e.getSource();

	// Define comes from the container popup menu item, whose source matches no button, so it adds
	// only one row; every action, matched or not, then notifies the field listeners.
	if (e.getActionCommand().equals("Define"))
	{
		addRow();
	}

	if (temp == addButton)
	{
		addRow();
	}
	else if (temp == insertButton)
	{
		insertRow();
	}
	else if (temp == removeButton)
	{
		removeRow();
	}
	else if (temp == upButton)
	{
		upRow();
	}
	else if (temp == downButton)
	{
		downRow();
	}
	processFieldEvent(new FieldEvent(this, 2000));
}

/**
 * Shared tail of every row operation: redraws the whole table from the model and notifies the
 * listeners.
 */
public void postProcessing()
{
	changesPending = true;
	columnsModel.fireTableDataChanged();
	processFieldEvent(new FieldEvent(this, 2000));
}

public void editingStopped(ChangeEvent e)
{
	processFieldEvent(new FieldEvent(this, 2000));
}

public void editingCanceled(ChangeEvent e)
{
	processFieldEvent(new FieldEvent(this, 2000));
}

/**
 * True when there are no rows, when any name is empty, or when any two rows share a name, compared
 * pairwise and case-sensitively. Names A, B, A return true when row 0 is compared with row 2.
 */
public boolean missingInfo()
{
	int rowCount    = columnsTable.getRowCount();
	// If the table doesn't have columns then always
	// return missing info
	if (rowCount <= 0)
	{
		return true;
	}

	String val1 = new String(""),
	val2 = new String("");

	// Retrieve the entries in the column names and check if the elements
	// are duplicated or empty
	for (int i = 0; i < rowCount; i++)
	{
		val1 = ((Column) columnsTable.getObjects().elementAt(i)).getName();
		if (val1.equals(""))
		{
			return true;
		}
		else
		{
			for (int j = 0; j < rowCount; j++)
			{
				if (i != j)
				{
					val2 = ((Column)
					columnsTable.getObjects().elementAt(j)).getName();
					if (val1.equals(val2))
					{
						return true;
					}
				}
			}
		}
	}
	return false;
}

/**
 * Rejects the first row that has replace-before set without replace-after: it shows that column's
 * name in a message and returns false before anything is saved. Otherwise it saves the column list
 * and returns true.
 */
public boolean apply()
{
	VWRC vwrc = new VWRC();
	int rowCount = columnsTable.getRowCount();
	
	for (int i = 0; i < rowCount; i++)
	{
		String msg = new String("");
		boolean replaceBefore=false;
		boolean replaceAfter=false;
		
		String columnName = ((Column) columnsTable.getObjects().elementAt(i)).getName();
		replaceBefore = ((Column) columnsTable.getObjects().elementAt(i)).getReplBefore();
		replaceAfter = ((Column) columnsTable.getObjects().elementAt(i)).getReplAfter();
		
		//Checks for Replace Before and Replace After
		if (replaceBefore && !replaceAfter)
		{
				Object[] parms = new Object[1];
				parms[0] = columnName;
				msg = MessageFormat.format(DVWStringPool.get(551),parms);
				ErrorHandler.handleMsgs(parentDialog, msg);
				return false;
		}		
		
	}	

		//Save all columns
		model.saveColumnList();
		return true;
}

public void reset()
{
	initValues();
}
	
	/**
	 * Called by the popup adapter for clicks on white space. The menu holds one column-properties
	 * action bound to the frame; it is built on first use and then reused.
	 */
	public CommonPopupMenu getPopup(MouseEvent e)
	{
		if (whiteSpacePopup == null)
    {
        whiteSpacePopup = new CommonPopupMenu();
        NavAction definePropAction = new ColumnPropertiesAction(DVWStringPool.get(113));
        definePropAction.setFrame(frame);
        whiteSpacePopup.add(definePropAction);
    }
    
    return whiteSpacePopup;
	}

protected void initValues()
{
	// Order matters here: the model must be set on the table before the selection listener,
	// noPopUp marks, key flags and editors, because all of them read rows or table columns through
	// it.
	VWRC vwrc = new VWRC();

	// Add whitespace popup menu.
	if (model.getStatus() != 4 &&
	updateLevel == UpdateAll )
	{
		ObjectDataContainerPopupAdapter popupAdapter = new ObjectDataContainerPopupAdapter(parentDialog);
		popupAdapter.setWhiteSpacePopupGenerator(this);
		columnsTable.addMouseListener(popupAdapter);
    // This second listener watches both the viewport and the table, so a popup trigger below the
    // last row also opens the container popup.
    TablePopupTriggerListener mselistener = new TablePopupTriggerListener(this);
    columnsPane.getViewport().addMouseListener(mselistener);
    columnsTable.addMouseListener(mselistener);
	}

	columnsModel = getContainerModel(model, columnsTable, this);
	Column col1 = new Column(model.getWarehouse(),1,"DUMMY COL1");
	columnsModel.setScope(col1);
	columnsModel.addTableModelListener(this);
	columnsTable.setModel(columnsModel);

	if (updateLevel != UpdateNone)
	{
		// Enable or disable the row buttons according to the selected row.
		ListSelectionListener listener = new ListSelectionListener()
		{
			// Runs on each selection change. Status 4 disables every row button. With status 2,
			// the first devModeColumns rows are fixed. If devModeColumns is 3 and row 3 is
			// selected, only down can be enabled, and only when rowCount is at least 5 so that a
			// row 4 exists below it. Up stays off because it would swap with fixed row 2. No
			// selection gives -1, which also falls in this branch. All other cases defer to
			// CMDefVW.
			public void valueChanged(ListSelectionEvent e)
			{
				ListSelectionModel listSelectionModel = (ListSelectionModel)e.getSource();

				long devModeColumns = model.getDevModeColumns();
				int selectedRow = columnsTable.getSelectedRow();
				int rowCount = columnsTable.getRowCount();
				if (model.getStatus() == 4)
				{
					downButton.setEnabled(false);
					insertButton.setEnabled(false);
					removeButton.setEnabled(false);
					upButton.setEnabled(false);
					return;
				}
				// Don't allow change of sequence for first X number of columns
				// only if model is new
				else if (model.getStatus() == 2 &&
				selectedRow <= devModeColumns)
				{
					if (selectedRow==devModeColumns && rowCount >= (devModeColumns + 2))
					  downButton.setEnabled(true);
					else
					  downButton.setEnabled(false);
					insertButton.setEnabled(false);
					removeButton.setEnabled(false);
					upButton.setEnabled(false);
					return;
				}
				else
				{
					CMDefVW.setEnabledInsertRemoveBtn(columnsTable,
					insertButton, removeButton, upButton, downButton);
				}
			} 
		};
		columnsTable.getSelectionModel().addListSelectionListener( listener );
	}

	// With status 2, the fixed rows get the noPopUp marker and only one row can be selected at a
	// time, matching upRow and downRow, which move only the lowest selected row.
	if (model.getStatus() == 2)
	{
		// The first X number of columns get no popup
		for (int i = 0; i < model.getDevModeColumns(); i++)
		{
			((Column) columnsTable.getObjects().elementAt(i)).setCustom(noPopUp);
		}
		columnsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	// Mark the primary and foreign key columns
	setTableForPkeys();

	// The end-editing listener must exist before attachEditorToColumn runs, since that method
	// hands each new editor to it.
	endEditingMouseListener = new EndEditingMouseListener(this, columnsTable);
	setupEditors();
	attachEditorToColumn(1, ltf1, this.tce1);
	attachEditorToColumn(3, ltf3, this.tce3);
	// Columns 3, 4 and 5 also get a custom renderer.
	columnsTable.getColumnModel().getColumn(3).setCellRenderer( new VWObjectTableRenderer( ));
	attachEditorToColumn(4, ltf4, this.tce4);
	columnsTable.getColumnModel().getColumn(4).setCellRenderer( new VWObjectTableRenderer( ));
	attachEditorToColumn(5, ltf5, this.tce5);
	columnsTable.getColumnModel().getColumn(5).setCellRenderer( new VWObjectTableRenderer( ));
	attachEditorToColumn(10, ltf10, this.tce10);
	attachEditorToColumn(11, ltf11, this.tce11);
}

// Set the column widths and the data type combo box editor
protected void setupEditors()
{
	// Only table column 0 gets a width, 20 pixels. The loop reads columns 0 to 7, so the model
	// must have at least eight columns. Column 2 edits through a combo box filled with the native
	// types for the resource's database subtype.
	Object value = null;

	for (int i=0; i<8; i++)
	{
		TableColumn tc = columnsTable.getColumnModel().getColumn(i);
		if (i==0)
			tc.setPreferredWidth(20);
	}
	theComboBox = new JComboBox();
	Vector vc=Column.listNativeType(model.getDatabaseSubType());
	// loop to add the elements
	for (int i=0;i<vc.size();i++)
		theComboBox.addItem(vc.elementAt(i));

	columnsTable.getColumnModel().getColumn(2).setCellEditor(
	new DefaultCellEditor(theComboBox));
}

protected void attachEditorToColumn(int columnIndex,
JTextField ltf, ColTableCellEditor tce)
{
		ltf = new JTextField();
		if (ltf != null)
		{
			// The editor needs a double click to start and reports stop and cancel to this page.
			// Its document listener copies each keystroke's trimmed text into the model.
			ltf.setBorder(new EmptyBorder(ltf.getMargin()));
			TableColumn tcElement = columnsTable.getColumnModel().getColumn(
			columnIndex);
			tce = new ColTableCellEditor(this, ltf);
			tce.addCellEditorListener(this);
			tce.setClickCountToStart(2);

			tcElement.setCellEditor(tce);
			TextFieldEditorDocListener docListener = new
			TextFieldEditorDocListener(columnsModel, columnsTable, tce);
			ltf.getDocument().addDocumentListener(docListener);

			// The end-editing listener keeps only one editor, so each call replaces the one set
			// before it.
			endEditingMouseListener.setTableCellEditor(tce);
		}
}

protected void setInitialFocus()
{
	// Throws IllegalArgumentException if the table has no rows.
	columnsTable.setRowSelectionInterval(0, 0);
}

public void addFieldListener(FieldListener fl)
{
	fieldListeners.addElement(fl);
}

public void removeFieldListener(FieldListener fl)
{
	fieldListeners.removeElement(fl);
}

/**
 * Marks changes pending, then calls each listener's fieldChanged in the order the listeners were
 * added.
 */
protected synchronized void processFieldEvent(FieldEvent e)
{
	changesPending = true;
	Enumeration enumerator = fieldListeners.elements();
	while (enumerator.hasMoreElements())
	{
		FieldListener tempListener = (FieldListener) enumerator.nextElement();
		tempListener.fieldChanged(e);
	}
}

/* Mark the p-key and f-key columns */
public void setTableForPkeys()
{
   // Clears both key flags on every row. It then sets the primary flag on rows whose name equals a
   // primary key column's name, and the foreign flag on rows that match any column of any foreign
   // key. Matching uses exact names, so a row renamed after loading loses its flag on the next
   // call.
   VWRC vwrc = new VWRC();
   Vector    columnList       = new Vector();
   Vector    pKeyList         = new Vector();
   Vector    foreignColumnList= new Vector();
   Vector    foreignKeyList   = new Vector();

   columnList = columnsTable.getObjects();
   pKeyList   = model.getPKeyList();
   // Initializing column from table
   for(int i=0;i < columnList.size(); i++)
   {
     ((Column)columnsTable.getObjects().elementAt(i)).setIsPKeyCol(false);
     ((Column)columnsTable.getObjects().elementAt(i)).setIsFKeyCol(false);
   }
   // Setting up col with primary keys
   for(int i=0; i < pKeyList.size(); i++)
   {
     for(int j=0; j< columnList.size(); j++)
     {
       if (((Column)pKeyList.elementAt(i)).getName().equals(((Column)columnList.elementAt(j)).getName()))
       {
         ((Column)columnsTable.getObjects().elementAt(j)).setIsPKeyCol(true);
       }
     }
   }
   // Getting foreign column
   foreignKeyList = model.getForeignKeysList();
   for(int i=0;i<foreignKeyList.size();i++)
   {
     foreignColumnList= ((ForeignKey)foreignKeyList.elementAt(i)).getForeignKeyColumnsList(vwrc);
     for(int j=0;j<foreignColumnList.size();j++)
     {
       for(int k=0;k<columnList.size();k++)
       {
         if (((Column)foreignColumnList.elementAt(j)).getName().equals(
            ((Column)columnList.elementAt(k)).getName()))
         {
           ((Column)columnsTable.getObjects().elementAt(k)).setIsFKeyCol(true);
         }
       }
     }
   }
}


///////////////////////////////////////////////////////////////
// Inner Class
static class TablePopupTriggerListener extends MouseAdapter
{
    private TableColumnsPage page;

  public void mousePressed(MouseEvent e)
  {
    showTablePopup(e);
  }

  public void mouseClicked(MouseEvent e)
  {
    showTablePopup(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    showTablePopup(e);
  }
  
  /**
   * Checked on press, click and release because the popup trigger arrives on different mouse
   * events on different platforms. The container popup shows only when the point is on no row, and
   * it is created on first use.
   */
  private void showTablePopup(MouseEvent e)
  {
  	if (e.isPopupTrigger())
    {
      if (page.columnsTable.rowAtPoint(e.getPoint()) == -1)
      {
      	if (page.containerPopup == null)
      	{
      		page.createContainerPopup();
      	}
      	page.containerPopup.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }
  
  TablePopupTriggerListener(TableColumnsPage pg)
  {
    super();
    this.page = pg;
  }
  
}


//////////////////////////////////
// Inner Classes
static class ColDataTypeCellEditor extends DefaultCellEditor
{
	private TableColumnsPage page;

	int editingRow;
	int editingCol;

	public
		ColDataTypeCellEditor(TableColumnsPage page, JComboBox jcb)
	{
		super(jcb);

		this.page = page;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
	boolean isSelected, int row, int column)
	{
		Component c = super.getTableCellEditorComponent(
			table, value,
			isSelected, row, column);

		// Unlike ColTableCellEditor, this editor keeps the editing cell in its own fields rather
		// than in the page's.
		editingRow = row;
		editingCol = column;

		return c;
	}

	public int getEditingRow()
	{
		return editingRow;
	}

	public int getEditingCol()
	{
		return editingCol;
	}
}

// A column specific table cell editor.
static class ColTableCellEditor extends DefaultCellEditor
{
	private TableColumnsPage page;

	public
	ColTableCellEditor(TableColumnsPage page, JTextField jtf)
	{
		super(jtf);

		this.page = page;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column)
	{
		Component c = super.getTableCellEditorComponent(
			table, value,
			isSelected, row, column);

		// Recording the cell on the page and in the end-editing listener lets a later press in
		// this same cell keep editing, while a press anywhere else stops it.
		page.editingRow = row;
		page.editingCol = column;
		page.endEditingMouseListener.setIgnoreCellAt(row, column);

		return c;
	}

	/**
	 * Returning false keeps the table selection unchanged when a click starts editing.
	 */
	public boolean shouldSelectCell(EventObject anEvent)
	{
		super.shouldSelectCell(anEvent);
		return false;
	}
}

/**
 * Not static, so it reaches the enclosing page's processFieldEvent; the events it sends name this
 * listener as their source.
 */
class TextFieldEditorDocListener implements DocumentListener
{
	private ObjectDataContainerModel model;
	private JTable table;
	private ColTableCellEditor tableEditor;

	public TextFieldEditorDocListener(ObjectDataContainerModel model,
		JTable table, ColTableCellEditor tableEditor)
	{
		super();
		this.model = model;
		this.table = table;
		this.tableEditor = tableEditor;
	}

	protected void isColValueMissing()
	{
		// Writes the trimmed editor text into the cell being edited on every document change, so
		// the model tracks typing rather than waiting for editing to stop. The
		// fireTableDataChanged call then reaches the page's tableChanged.
		String tfVal = (String)tableEditor.getCellEditorValue();
		boolean warningNeeded = false;
		int rowCt = model.getRowCount();
		if (tfVal.trim().length() > 0)
		{
			warningNeeded = true;
		}
		
		if (table.isEditing())
		{
			model.setValueAt(((String)(table.getCellEditor().
				getCellEditorValue())).trim(),
				table.getEditingRow(),
				table.getEditingColumn());
			model.fireTableDataChanged();
		}
	}

	public void insertUpdate(DocumentEvent e)
	{
		isColValueMissing();
		FieldEvent fe = new FieldEvent(this, 2000);
	    processFieldEvent(fe);
	}

	public void removeUpdate(DocumentEvent e)
	{
		isColValueMissing();
		FieldEvent fe = new FieldEvent(this, 2000);
	    processFieldEvent(fe);
	}

	public void changedUpdate(DocumentEvent e)
	{
		isColValueMissing();
		FieldEvent fe = new FieldEvent(this, 2000);
	    processFieldEvent(fe);
	}
}

// Stops cell editing when the mouse is pressed outside the cell being edited.
static class EndEditingMouseListener extends MouseAdapter
{
	private TableColumnsPage page;

	/**
	 * Cell whose presses must not end editing; it starts as column 2, row 0, until an editor sets
	 * it.
	 */
	protected int ignoreCellAtRow;
	protected int ignoreCellAtCol;
	protected TableCellEditor tce;
	protected JTable table;

	public
	EndEditingMouseListener(TableColumnsPage page, JTable table)
	{
		super();
		this.page = page;
		this.ignoreCellAtCol = 2;
		this.table = table;
	}

		public void setIgnoreCellAt(int rowAt, int colAt)
		{
			ignoreCellAtRow = rowAt;
			ignoreCellAtCol = colAt;
		}

		public void setTableCellEditor(TableCellEditor tce)
		{
			this.tce = tce;
		}

		/**
		 * Stops the current editor when the press lands in a different column, or in the same
		 * column but a different row. It does nothing when no editor is set or nothing is being
		 * edited.
		 */
		public void mousePressed(MouseEvent e)
		{
			if (table.isEditing() && tce != null)
			{
				if (table.columnAtPoint(e.getPoint()) != ignoreCellAtCol)
				{
					tce.stopCellEditing();
				}
				else if (table.rowAtPoint(e.getPoint()) != ignoreCellAtRow)
				{
					tce.stopCellEditing();
				}
			}
		}
}

}
