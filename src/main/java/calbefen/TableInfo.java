/*
 * Runs a dialog that either alters an existing table or creates a new one, using a notebook whose
 * first pages come from TableNoteBookPanel, plus two pages this class builds for foreign keys and
 * check constraints. Before anything is shown, runRequest takes an update lock through
 * LockManager, and windowClosing releases it; shutDown only dispatches a window-closing event, so
 * every close runs the same cleanup. Add and Change open ForeignKeyInfo or CheckConstraintsInfo
 * sub-dialogs, which answer through processResult; flags set in actionPerformed tell it whether
 * the answer is an addition or an edit. On OK the working key and check lists and the notebook
 * values are pushed into the shared Table, which is then created or replaced. When altering, items
 * that match none of the cloned originals are sent as new, and originals removed or replaced are
 * sent for deletion.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CommonContainer;
import common.ContainerColumn;
import common.Context;
import common.DefaultCommonContainerDataObject;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.HotKeyRegistry;
import common.HotKeyWindowInterface;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Implements ResultProcessor so the sub-dialogs and the notebook report back through
 * processResult, and Observer so it can watch the notebook's column vector and close on a DELETE
 * notice from other observables.
 */
public class TableInfo extends CommonDialog  implements ResultProcessor, Runnable, HotKeyWindowInterface, Observer
{
    private Table			table;
	public  Database		database;

	/**
	 * True in the alter/browse constructor and false in the create constructor; it chooses the
	 * lock target, the help ids, the OK path and the Show SQL path.
	 */
	boolean                 tableBeingEdited;
    
    GenericObjectVector     schemas;
    GenericObjectVector     objvec;
	GenericObjectVector     tbSpaces;
    
	private DB2UDBObject	object;

	// state of the foreign key and check constraint sub-dialogs
	private boolean			checkToCreateForTableCreate = false;
	/**
	 * Each of these four flags is set by actionPerformed just before a sub-dialog opens and is
	 * read by processResult to decide whether the returned key or check is added or replaces the
	 * selected row.
	 */
	private boolean			checkToAlterForTableCreate  = false;
	private boolean			foreignKeyToCreateForTableCreate = false;
	private boolean			foreignKeyToAlterForTableCreate  = false;

	private ForeignKeyInfo	createForeignKeyForTable;
	private ForeignKeyInfo	foreignKeyAltered;
	private CheckConstraintsInfo createCheckConstraintsForTable;
	private CheckConstraintsInfo checkConstraintsAltered;

	/**
	 * Clones taken when Change is pressed. processResult puts them back into the working list when
	 * a duplicate name is rejected, and passes them to the remove-vector methods so the pre-edit
	 * version is queued for deletion.
	 */
	private Check           tempCheck;
	private ForeignKey		tempForeignKey;
	/**
	 * Partitioning columns as the alter constructor found them, put back on the table when Cancel
	 * is pressed; in create mode this stays null.
	 */
	private GenericObjectVector tempPartitioningColumns;

	/**
	 * Clones of the keys and checks loaded from the table. setTableValuesForTableAlter compares
	 * the working lists against them to find additions, and only items equal to one of them are
	 * ever queued for deletion.
	 */
	GenericObjectVector		originalForeignKeys    = new GenericObjectVector("ForeignKey",      15);
	GenericObjectVector		foreignKeysToDelete    = new GenericObjectVector("ForeignKey",      15);
	GenericObjectVector		originalCheckConstraints   = new GenericObjectVector("Check", 15);
	GenericObjectVector     checkConstraintsToDelete   = new GenericObjectVector("Check",       15);

    /**
     * Replaced in init by the notebook's own column vector, which this dialog then observes to
     * keep columnRowCount current.
     */
    GenericObjectVector		columnsForTable        = new GenericObjectVector("Column",          15);
	GenericObjectVector		foreignKeysForTable    = new GenericObjectVector("ForeignKey",      15);
	GenericObjectVector		checkConstraintsForTable   = new GenericObjectVector("Check", 15);

	/**
	 * The foreign key and check counters mirror the sizes of the working vectors; they bound the
	 * duplicate-name loops and decide when Change and Delete are disabled.
	 */
	int columnRowCount;
	int foreignKeyRowCount;
	int checkConstraintsRowCount;

	JButton ok;
	JButton showSQL;
	JButton cancel;
	JButton close;
	JButton help;
	JButton estimateSizeButton;

	private String       headerLine;
	
	private boolean textFieldChanged = false;

	// foreign grid
	CommonContainer       foreignGrid;
	GenericObjectVector   foreignGridVector;
	JButton               foreignAdd;
	JButton               foreignChange;
	JButton               foreignDelete;
	/**
	 * Profile keys passed to updateContainer together with each grid's column definitions.
	 */
	private final String  foreignProfileKey = "FOREIGNGRID_CNR";

	// check constraints grid
	
	CommonContainer       checkGrid;
	GenericObjectVector   checkGridVector;
	JButton               checkAdd;
	JButton               checkChange;
	JButton               checkDelete;
	private final String  checkProfileKey = "CHECKGRID_CNR";

	private TableNoteBookPanel notebook;

	/**
	 * Identity handed to both lockForUpdate and unlockFromUpdate; the same object must be used to
	 * release the lock it took.
	 */
	private Object      updateKey = new Object();
	/**
	 * Set only when the lock was granted, so windowClosing releases a lock only if this dialog
	 * holds one.
	 */
	private boolean     locked = false;
	private boolean		fBrowseOnly = false;
//------------------------------------------------------------------------------
//     Purpose  : Constructor
//     Returns  : Nothing
//------------------------------------------------------------------------------
	public TableInfo(Table table, JFrame parentFrame)
	{
		// Opens in alter mode with editing allowed.
		this(table, parentFrame, false);
	}

	/**
	 * Alter/browse constructor: it only stores state and does not call runRequest, so the dialog
	 * is locked and shown only when run or runRequest is called afterwards.
	 */
	public TableInfo(Table table, JFrame parentFrame, boolean fBrowseOnly)
	{
		// The title is the browse-only or alter pool string followed by the table name; the dialog
		// is non-modal.
		super(	parentFrame, 
				(fBrowseOnly ? NavStringPool.get(112) : NavStringPool.get(1034)) + " - " + table.getName(),
				false,
				0L);

		CommonTrace trace = new NavTrace( this, "TableInfo() ALTER" );

		this.table		 = table;
		database         = this.table.getDatabase();
		
		// check if dialog should be browseonly...
		this.fBrowseOnly = fBrowseOnly;

		tableBeingEdited = true;
		headerLine       = table.getFullName();
		// Snapshot of the partitioning columns for Cancel to restore.
		tempPartitioningColumns = this.table.getChildren("PartitioningColumns");

	    setHelp("ttaal01", "");
		
		trace.x();
	}

	/**
	 * Create constructor: builds an empty, undefined Table whose parent tree object is the
	 * supplied table, then locks the database and shows the dialog at once through runRequest.
	 */
	public TableInfo(Table newTable, Database database, JFrame parentFrame)
	{
		super(parentFrame, NavStringPool.get(1036), false, 0L);
		CommonTrace trace = new NavTrace( this, "TableInfo() CREATE" );

		this.database	 = database;
		
		// The name starts empty; the notebook supplies the values later through setTableValues.
		this.table = new Table(this.database,"");
		this.table.setParentTreeObject(newTable);
		this.table.setDefined(false);

		tableBeingEdited = false;
		headerLine       = database.getFullName();

	    setHelp("ttacr01", "");
		
		runRequest();
		
		trace.x();
	}

	/**
	 * Thread entry point: runs the request and then stops the current thread. If anything throws,
	 * the dialog is closed first and any exception from that close is ignored.
	 */
	public void run()
	{
		try
		{
			runRequest();
			Thread.currentThread().stop();
		}
		catch (Exception e)
		{
			try
			{
				shutDown();
				Thread.currentThread().stop();
			}
			catch (Exception f){}
		}
	}
  	
	public void runRequest()
	{
		CommonTrace trace = new NavTrace(this, "run()");

		 // Checked before locking, so an unusable connection closes the dialog without taking a
		 // lock. Calling shutDown before init is fine because windowClosing null-checks the
		 // notebook and grids that init has not built yet.
		 if(!table.isConnectionUsable())
		 {
		 	shutDown();
			trace.x("Connection is unusable");
			return;
		 }

		Context ctx;
		// Alter locks the table itself; create locks the database the new table will belong to.
		if( tableBeingEdited  )
			ctx = LockManager.lockForUpdate(table, updateKey);
		else
			ctx = LockManager.lockForUpdate(database, updateKey);

        // A null context means the lock was granted. A non-null one means it was refused, and only
        // its first error message, if there is one, is shown before the dialog closes.
        if(ctx != null)
        {
            locked = false;
            if(ctx.hasAnyMessage())
            {
                String [] s=new String[1];
                s[0] = (String)ctx.getErrorMsg().elementAt(0);
                new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, true); 
            }

            shutDown();
			trace.x("lock failed");
            return;
        }
        else
        {
            // locked is set before init so that any later close releases the lock. init must run
            // before pack so the preferred size includes the notebook and button panel.
            locked = true;
            init();
            pack();
            setSize(getPreferredSize());
            setVisible(true);
        }
		
		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : WindowListener methods
//     Returns  : Nothing
//------------------------------------------------------------------------------
	public void windowClosing(WindowEvent e)
	{
		// Every close path, shutDown included, ends here: the notebook is shut down, grid
		// observers are removed, the lock is released if held, then the window is hidden and
		// disposed.
		CommonTrace trace = new NavTrace( this, "windowClosing" );

        super.windowClosing(e);


		if(notebook != null)
		{
			notebook.shutDown();
		}

		// remove observers from container
		if(foreignGrid != null)
			foreignGrid.removeObserversFromContainer();
		if(checkGrid != null)
			checkGrid.removeObserversFromContainer();

		if( tableBeingEdited )
		{
			if(locked)
				LockManager.unlockFromUpdate(table, updateKey);
			// In alter mode the shared Table is refreshed and its column alteration vector
			// cleared, which drops any changes the notebook staged on it; this happens on every
			// close, after a successful OK as well as after Cancel.
			table.refresh();
			table.refreshPrimaryConstraintName();
			table.setColumnAlterationVector(null);
		}
		else
		{
			if(locked)
				LockManager.unlockFromUpdate(database, updateKey);
		}

		setVisible(false);

		dispose();

		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : ActionListener methods
//     Returns  : Nothing
//------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace( this, "actionPerformed" );
		
		// Dispatches on the event source; each button is compared by identity with the fields
		// created in init.
		if(e.getSource() == ok)
		{
			// Create path. setTableValuesForTableCreate always returns true, so create(null, null)
			// always runs; any message keeps the dialog open so the user can correct the input.
			if (!tableBeingEdited)
			{
				if ( setTableValuesForTableCreate() )
				{
					Context ctx = table.create(null, null);
					if ( ctx.hasAnyMessage() )
					{
						ErrorHandler.handleAllMsgs(this, ctx);
						trace.write("Error creating table");
					}
					else
					{
						// On success the primary index, if the table has one, is marked defined
						// before the dialog closes.
						table.getChildren("ForeignKeys", true);	 //force re-get of children
						DB2UDBObject primaryIndex = table.getPrimaryIndex();
						if (primaryIndex != null)
							primaryIndex.setDefined(true);
						shutDown();
					}
				}
			}
			else
			{
				// Alter path: setTableValuesForTableAlter also works out the new and deleted keys
				// and checks before replace runs, and the dialog stays open if replace reports any
				// message.
				if ( setTableValuesForTableAlter() )
				{
					Context ctx = table.replace(null, null);
					if(ctx.hasAnyMessage())
					{
						ErrorHandler.handleAllMsgs(this, ctx);
					}
					else
					{
						shutDown();
					}
				}
			}
		}
		else if(e.getSource() == estimateSizeButton)
		{
			estimateSizeButton();
		}
		else if(e.getSource() == showSQL)
		{
			showSQLButton();
		}
		else if(e.getSource() == cancel)
		{
			// reset original Partitioning Columns
			table.setPartitioningColumns(tempPartitioningColumns);
			
			// Cancel closes without applying anything; the partitioning columns were restored on
			// the line above.
			shutDown();
		}
		else if(e.getSource() == close)
		{
			shutDown();
		}
		else if(e.getSource() == help)
		{
			showHelp();
		}
		else if (e.getSource() == foreignAdd)
		{
			// Marks the next ForeignKeyInfo result as an addition.
			foreignKeyToCreateForTableCreate = true;
			createForeignKey();
		}
		else if (e.getSource() == foreignChange)
		{
			foreignKeyToAlterForTableCreate = true;
			// Only the first selected index is used because the grid is single-selection. With
			// nothing selected, no sub-dialog opens.
			int index = -1;
			// get the selected row from the grid
			int[] indexes = foreignGrid.getSelectedObjectIndexes();
			if(indexes.length > 0)
				index = indexes[0];

			if(index != -1)
			{
				ForeignKey fk = 
					(ForeignKey)foreignKeysForTable.elementAt(index);
				// The clone keeps the key as it was before editing, because alterForeignKey hands
				// the live object from foreignKeysForTable to the sub-dialog.
				tempForeignKey = (ForeignKey)fk.clone();
				alterForeignKey(fk);
			}
		}
		else if (e.getSource() == foreignDelete)
		{
			int index = -1;
			int[] indexes = foreignGrid.getSelectedObjectIndexes();
			if(indexes.length > 0)
				index = indexes[0];
				
			if(index != -1)
			{
				// The key is queued for deletion only if it equals an original. The grid rows are
				// then rebuilt from the working vector so row positions match vector indexes
				// again: removing row 1 of [A,B,C] leaves [A,C] with grid rows A then C.
				updateForeignKeyRemoveVector(
					(ForeignKey)foreignKeysForTable.elementAt(index));
				foreignKeysForTable.removeElementAt(index);
				foreignGridVector.removeAllElements();
				for(int i=0;i<foreignKeysForTable.size();i++)
					addForeignKeyToDataContainer((ForeignKey)foreignKeysForTable.elementAt(i));
				// When the last key goes, Change and Delete are disabled until a later addition
				// re-enables them in processResult.
				foreignKeyRowCount--;
				if (foreignKeyRowCount == 0)
				{
					foreignChange.setEnabled(false);
					foreignDelete.setEnabled(false);
				}
			}
		}
		else if (e.getSource() == checkAdd)
		{
			checkToCreateForTableCreate = true;
			createCheckConstraints();
		}
		else if (e.getSource() == checkChange)
		{
			// Same selection and cloning steps as the foreign key Change branch, applied to the
			// check list.
			checkToAlterForTableCreate = true;
			int index = -1;
			// get the selected row from the grid
			int[] indexes = checkGrid.getSelectedObjectIndexes();
			if(indexes.length > 0)
				index = indexes[0];

			if(index != -1)
			{
				Check check = 
					(Check)checkConstraintsForTable.elementAt(index);
				tempCheck = (Check)check.clone();
				alterCheckConstraints(check);
			}
		}
		else if (e.getSource() == checkDelete)
		{
			int index = -1;
			int[] indexes = checkGrid.getSelectedObjectIndexes();
			if(indexes.length > 0)
				index = indexes[0];
				
			if(index != -1)
			{
				// Same delete-and-rebuild sequence as for foreign keys, keeping checkGridVector
				// row indexes aligned with checkConstraintsForTable.
				updateCheckConstraintsRemoveVector(
					(Check)checkConstraintsForTable.elementAt(index));
				checkConstraintsForTable.removeElementAt(index);
				checkGridVector.removeAllElements();
				for(int i=0;i<checkConstraintsForTable.size();i++)
					addConstraintToDataContainer((Check)checkConstraintsForTable.elementAt(i));
				checkConstraintsRowCount--;
				if (checkConstraintsRowCount == 0)
				{
					checkChange.setEnabled(false);
					checkDelete.setEnabled(false);
				}
			}
		}
		else
		{
			// Any other source is left to CommonDialog's own handling.
			super.actionPerformed(e);
		}
		
		trace.x(e.getSource().toString());	
	}

//------------------------------------------------------------------------------
//     Purpose  : ChangeListener methods
//     Returns  : Nothing
//------------------------------------------------------------------------------
	public void stateChanged(ChangeEvent ce)
	{
		CommonTrace trace = new NavTrace( this, "stateChanged" );

		// Help follows the selected notebook page, taking its name and index from a CommonPanel or
		// a HelpInterface page; other page types leave the help unchanged.
		if(ce.getSource() == notebook.notebook)
		{
			Component c = notebook.notebook.getSelectedComponent();

			if(c instanceof CommonPanel)
				setHelp(	((CommonPanel)c).getHelpName(), 
						((CommonPanel)c).getHelpIndex() );
			else if(c instanceof HelpInterface)
				setHelp(	((HelpInterface)c).getHelpName(), 
						((HelpInterface)c).getHelpIndex() );
		}
		
		trace.x();
	}
	
//------------------------------------------------------------------------------
//     Purpose  : Displays the show sql dialog
//     Returns  : boolean
//------------------------------------------------------------------------------
	private boolean showSQLButton()
	{
		// Gathers the values exactly as OK does, but create or replace receives this ShowSQLDialog
		// where OK passes null. The return value is always true.
		ShowSQLDialog showSQLDialog = new ShowSQLDialog(this,true, database.getSystem());

		if (tableBeingEdited)
		{
			setTableValuesForTableAlter();
			table.replace(null, showSQLDialog);
		}
		else
		{
			setTableValuesForTableCreate();
			table.create(null, showSQLDialog);
		}
		
		return true;
	}

	//------------------------------------------------------------------------------
	//     Purpose  : Get table info and display the estimate size dialog
	private boolean estimateSizeButton()
	{
		// Uses the create-style push in both modes, which sets the full key and check lists but
		// not the new or to-delete lists; the size dialog gets the table, and its run-statistics
		// button is disabled.
		setTableValuesForTableCreate();
		EstimateSizeDialog esd = new EstimateSizeDialog(this, table, false);
		esd.setRunStatisticsButton(false);
		return true;
	}
	
	public boolean shutDown()
	{
		CommonTrace trace = new NavTrace( this, "shutDown()" );

        boolean result = true;
		// Closing goes through a WINDOW_CLOSING event so windowClosing does all the cleanup; the
		// result is always true.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));	
  		trace.x(result);
		return result;
	}
	
	public Database getDatabase()
	{
			return database;
	}
	
//------------------------------------------------------------------------------
//     Purpose  : Displays the create foreign key dialog
//     Returns  : boolean
//------------------------------------------------------------------------------
	private boolean createForeignKey()
	{
		CommonTrace trace = new NavTrace( this, "createForeignKey()" );
		
		// The sub-dialog reports back to this object through processResult and is told whether
		// this is an alter or a create.
		createForeignKeyForTable = new ForeignKeyInfo(this, this, tableBeingEdited);
  		trace.x(true);
		return true;
	}

//------------------------------------------------------------------------------
//     Purpose  : Displays the alter foreign key dialog with current values
//     Returns  : boolean
//------------------------------------------------------------------------------
	private boolean alterForeignKey(ForeignKey fKey)
	{
		CommonTrace trace = new NavTrace( this, "alterForeignKey()" );
		
		// The existing key is passed in so the sub-dialog opens with its current values.
		foreignKeyAltered = new ForeignKeyInfo(this, fKey, this, tableBeingEdited);
  		trace.x(true);
		return true;
	}


//------------------------------------------------------------------------------
//     Purpose  : Displays the create check constraints dialog
//     Returns  : boolean
//------------------------------------------------------------------------------
	private boolean createCheckConstraints()
	{
		CommonTrace trace = new NavTrace( this, "createCheckConstraints()" );
		
		// Needs the database, unlike the alter variant, which receives the existing check instead.
		createCheckConstraintsForTable = new CheckConstraintsInfo( this, 
																	database,
																   this,
																   tableBeingEdited);
		trace.x(true);
		return true;
	}

//------------------------------------------------------------------------------
//     Purpose  : Displays the alter check constraints dialog
//     Returns  : boolean
//------------------------------------------------------------------------------
	private boolean alterCheckConstraints(Check check)
	{
		CommonTrace trace = new NavTrace( this, "alterCheckConstraints()" );
		
		checkConstraintsAltered = new CheckConstraintsInfo(this, check, this, tableBeingEdited );
		trace.x(true);
		return true;
	}
	
//------------------------------------------------------------------------------
//     Purpose  : Constructs the panel
//     Returns  : Noting
//------------------------------------------------------------------------------
	private void init()
	{
		CommonTrace trace = new NavTrace( this, "init()" );
		
		// The notebook supplies the earlier pages; the foreign key and check pages are appended
		// after them in that order.
		notebook = new TableNoteBookPanel(this, table, tableBeingEdited, fBrowseOnly );

		CommonPanel panel2 = new CommonPanel();
		CommonPanel panel3 = new CommonPanel();

		notebook.addPage(NavStringPool.get(1038),panel2);
		notebook.addPage(NavStringPool.get(1039),panel3);

		// The page builders create the grids and the Add/Change/Delete buttons that the later
		// steps fill, enable or disable and listen to, so they must run first.
		makePageFour(panel2);	
		makePageFive(panel3);	
		
		JPanel buttonPanel = getPanel();

		makeButtonPanel((CommonPanel)buttonPanel);

		Container thePanel = new JPanel();
		thePanel.setLayout(new BorderLayout(5,5));
		thePanel.add("North", new JLabel(headerLine, JLabel.LEFT));
		thePanel.add("Center", notebook);
		thePanel.add("South", buttonPanel);

		setClient(thePanel);

		// Existing keys and checks are loaded only when altering. That sets the row counts, which
		// the disable step that follows relies on; in create mode Change, Delete, OK, Show SQL and
		// Estimate size start disabled.
		if ( tableBeingEdited )
		{
			addForeignKeyTabValues(table);
			addCheckTabValues(table);
			
			disableEditComponents();
		}
		else
			disableCreateComponents();

		// From here on the dialog uses the notebook's column and schema vectors, not the ones
		// created at field initialisation.
		columnsForTable = notebook.getColumnsForTable();
		schemas		    = notebook.getSchemas();

		columnsForTable.addObserver(this);

		// In browse-only mode OK, Cancel, Show SQL, Estimate size and Help are never created, so
		// only Close gets a listener and the disabled grid buttons get none.
		if(fBrowseOnly)
		{
			close.addActionListener(this);
		}
		else
		{
	        ok.addActionListener(this);
            showSQL.addActionListener(this);
            estimateSizeButton.addActionListener(this);
            cancel.addActionListener(this);
            help.addActionListener(this);
    		foreignAdd.addActionListener(this);
    		foreignChange.addActionListener(this);
    		foreignDelete.addActionListener(this);
    		checkAdd.addActionListener(this);
    		checkChange.addActionListener(this);
    		checkDelete.addActionListener(this);
		}

		notebook.notebook.addChangeListener(this);

		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : Creates and adds the panels and components to page four
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void makePageFour(CommonPanel panel)
	{
		CommonTrace trace = new NavTrace( this, "makePageFour" );

		if( tableBeingEdited )
		{
			panel.setHelp("ptaal06", "");
		}
		else
		{
			panel.setHelp("ttacr07", "");
		}
		
		panel.setLayout(new BorderLayout(10,5));
        panel.setBorder(new EmptyBorder(10,10,10,10));
		// The row data vector handed to the grid; it holds one DefaultCommonContainerDataObject
		// per foreign key, in the same order as foreignKeysForTable.
		foreignGridVector = new GenericObjectVector ("DefaultCommonContainerDataObject");
		foreignGrid = new CommonContainer(getParentFrame(), false, false, "");
		foreignGrid.setRequired(false);

		JPanel selectColumnsEast = getPanel();
		panel.add("Center", foreignGrid);
		panel.add("East", selectColumnsEast);
		
		makePageFourForeignGrid(foreignGrid);
		makePageFourButtonPanel(selectColumnsEast);
		
		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : Sets up the columns of the foreign key grid
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void makePageFourForeignGrid(CommonContainer panel)
	{
		CommonTrace trace = new NavTrace( this, "makePageFourForeignGrid" );
		
		panel.setSingleSelection(true);
		panel.createContainer();

		// The column order must match the six values added in addForeignKeyToDataContainer and the
		// indexes 0 to 5 used by replaceDataAtColumn in processResult.
		ContainerColumn[] columns = new ContainerColumn[6];
		columns[0] = new ContainerColumn(NavStringPool.get(311),  String.class);
		columns[1] = new ContainerColumn(NavStringPool.get(307),  String.class);
		columns[2] = new ContainerColumn(NavStringPool.get(229),  String.class);
		columns[3] = new ContainerColumn(NavStringPool.get(228),  String.class);
		columns[4] = new ContainerColumn(NavStringPool.get(320),  String.class);
		columns[5] = new ContainerColumn(NavStringPool.get(321),  String.class);

		panel.updateContainer(foreignGridVector, columns, foreignProfileKey);

		trace.x();
	}
	
//------------------------------------------------------------------------------
//     Purpose  : Creates and adds the add, change and delete buttons to
//					the foreign key button panel
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void makePageFourButtonPanel(Container container)
	{
		CommonTrace trace = new NavTrace( this, "makePageFourButtonPanel" );
		
		container.setLayout(new BorderLayout(5,5));
		JPanel p1 = getPanel();
		container.add("North", p1);
		makePageFourButtonPanel2(p1);
		
		trace.x();
	}
	
	private void makePageFourButtonPanel2(Container container)
	{
        // Four rows: an empty label as a spacer, then Add, Change and Delete.
        container.setLayout(new GridLayout(4,1,5,5));

		
		container.add(new JLabel());

        container.add(foreignAdd    = new JButton(NavStringPool.get(95)));
		foreignAdd.setMnemonic(NavStringPool.getMnemonicCode(95));
		
        container.add(foreignChange = new JButton(NavStringPool.get(97)));
		foreignChange.setMnemonic(NavStringPool.getMnemonicCode(97));
		
        container.add(foreignDelete = new JButton(NavStringPool.get(80)));
		foreignDelete.setMnemonic(NavStringPool.getMnemonicCode(80));
		
		// Browse-only dialogs show the buttons but keep them disabled.
		if( fBrowseOnly )
		{
			foreignAdd.setEnabled(false);
			foreignChange.setEnabled(false);
			foreignDelete.setEnabled(false);
		}
	}
	
//------------------------------------------------------------------------------
//     Purpose  : Create page five of the notebook
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void makePageFive(CommonPanel panel)
	{
		CommonTrace trace = new NavTrace( this, "makePageFive" );

		if( tableBeingEdited )
		{
			panel.setHelp("ptaal07", "");
		}
		else
		{
			panel.setHelp("ttacr08", "");
		}
		
		panel.setLayout(new BorderLayout(10,5));
        panel.setBorder(new EmptyBorder(10,10,10,10));
		// Holds one row object per check, in the same order as checkConstraintsForTable.
		checkGridVector = new GenericObjectVector ("DefaultCommonContainerDataObject");
		checkGrid = new CommonContainer(getParentFrame(), false, false, "");
		checkGrid.setRequired(false);

		JPanel selectColumnsEast = getPanel();
		panel.add("Center", checkGrid);
		panel.add("East", selectColumnsEast);
		
		makePageFiveCheckGrid(checkGrid);
		makePageFiveButtonPanel(selectColumnsEast);
		
		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : Sets up the columns of the check constraints grid
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void makePageFiveCheckGrid(CommonContainer panel)
	{
		CommonTrace trace = new NavTrace( this, "makePageFiveCheckGrid" );

		panel.setSingleSelection(true);
		panel.createContainer();

		// Three columns matching name, text and remarks as added by addConstraintToDataContainer
		// and replaced at indexes 0 to 2.
		ContainerColumn[] columns = new ContainerColumn[3];
		columns[0] = new ContainerColumn(NavStringPool.get(311),  String.class);
		columns[1] = new ContainerColumn(NavStringPool.get(322),  String.class);
		columns[2] = new ContainerColumn(NavStringPool.get(118),  String.class);

		panel.updateContainer(checkGridVector, columns, checkProfileKey);

		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : Creates and adds the add, change and delete buttons to
//					the check constraints button panel
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void makePageFiveButtonPanel(Container container)
	{
		CommonTrace trace = new NavTrace( this, "makePageFiveButtonPanel" );

		container.setLayout(new BorderLayout(5,5));
		JPanel p1 = getPanel();
		container.add("North", p1);
		makePageFiveButtonPanel2(p1);
		
		trace.x();
	}

	
	private void makePageFiveButtonPanel2(Container container)
	{
        // Same four-row layout as the foreign key page: a spacer, then Add, Change and Delete.
        container.setLayout(new GridLayout(4,1,5,5));

		
		container.add(new JLabel());

        container.add(checkAdd   = new JButton(NavStringPool.get(95)));
		checkAdd.setMnemonic(NavStringPool.getMnemonicCode(95));
		
        container.add(checkChange = new JButton(NavStringPool.get(97)));
		checkChange.setMnemonic(NavStringPool.getMnemonicCode(97));
		
        container.add(checkDelete = new JButton(NavStringPool.get(80)));
		checkDelete.setMnemonic(NavStringPool.getMnemonicCode(80));
		
		if( fBrowseOnly )
		{
			checkAdd.setEnabled(false);
			checkChange.setEnabled(false);
			checkDelete.setEnabled(false);
		}
	}	
	
//------------------------------------------------------------------------------
//     Purpose  : Creates and adds the okay, cancel and help buttons
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void makeButtonPanel(CommonPanel panel)
	{
		CommonTrace trace = new NavTrace( this, "makeButtonPanel" );

		panel.setLayout( new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(5, 0, 5, 5));

		JPanel w1 = getPanel();
		panel.add("East", w1);
		makeButtonEastPanel((CommonPanel)w1);
		
		trace.x();
	}

	private void makeButtonEastPanel(CommonPanel panel)
	{
		CommonTrace trace = new NavTrace( this, "makeButtonEastPanel" );

		// Browse-only dialogs get a single Close button and keep the panel's default layout.
		if( fBrowseOnly )
		{
			panel.add(close = new JButton(NavStringPool.get(1)));
		}
		else
		{
			// The button bar layout is used only for the full set of editing buttons.
			panel.setLayout(new UIButtonbarLayout());
			
			panel.add( ok = new JButton(NavStringPool.get(366)));
			ok.setMnemonic(NavStringPool.getMnemonicCode(366));
			panel.add( cancel = new JButton(NavStringPool.get(69)));
			panel.add( showSQL = new JButton(NavStringPool.get(422)));
			showSQL.setMnemonic(NavStringPool.getMnemonicCode(422));
			panel.add( estimateSizeButton = new JButton(MenuStringPool.get(98)));
			estimateSizeButton.setMnemonic(MenuStringPool.getMnemonicCode(98));
			panel.add( help = new JButton(NavStringPool.get(66)));

		}
		
		trace.x();
	}	

//------------------------------------------------------------------------------
//     Purpose  : Alters the look of the tabs by disabling and enabling certain
//					components
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void disableEditComponents()
	{
		CommonTrace trace = new NavTrace( this, "disableEditComponents()" );

		// With no rows to select, Change and Delete start disabled; Add stays enabled unless the
		// dialog is browse-only.
		if (foreignKeyRowCount == 0)
		{
			foreignChange.setEnabled(false);
			foreignDelete.setEnabled(false);
		}

		if (checkConstraintsRowCount == 0)
		{
			checkChange.setEnabled(false);
			checkDelete.setEnabled(false);
		}
		trace.x();
	}

	private void disableCreateComponents()
	{
		CommonTrace trace = new NavTrace( this, "disableCreateComponents()" );
	
		// Nothing exists to change or delete yet, and OK, Show SQL and Estimate size stay off
		// until the notebook sends a Boolean true through processResult.
		foreignChange.setEnabled(false);
		foreignDelete.setEnabled(false);
		checkChange.setEnabled(false);
		checkDelete.setEnabled(false);
		ok.setEnabled(false);
		showSQL.setEnabled(false);
		estimateSizeButton.setEnabled(false);
		
		trace.x();
	}

	private void addForeignKeyTabValues(Table table)
	{
		CommonTrace trace = new NavTrace( this, "addForeignKeyTabValues()" );

		// Each key goes into the working vector as the live object and into originalForeignKeys as
		// a clone, so edits to the working copy do not change the baseline used for comparison.
		GenericObjectVector fkVector = table.getChildren("ForeignKeys");
		foreignKeyRowCount = 0;
		
		for(int i=0;i<fkVector.size();i++)
		{
			ForeignKey foreignKey = (ForeignKey)fkVector.elementAt(i);
			//Update the ForeignKeysForTable vector for later use
			foreignKeysForTable.addElement(foreignKey);
			originalForeignKeys.addElement((ForeignKey)foreignKey.clone());
			
			addForeignKeyToDataContainer(foreignKey);					

			foreignKeyRowCount++;
		}

  		trace.x();
	}

	private void addForeignKeyToDataContainer(ForeignKey foreignKey)
	{
		CommonTrace trace = new NavTrace( this, "addForeignKeyToDataContainer()" );

		// Values are added in grid column order: constraint name, foreign columns, parent schema,
		// parent table, on-delete and on-update.
		DefaultCommonContainerDataObject data = new DefaultCommonContainerDataObject();
		data.addDataToObject(foreignKey.getConstraintName());
		data.addDataToObject(foreignKey.getForeignColumnName());
		data.addDataToObject(foreignKey.getParentTabSchema());
		data.addDataToObject(foreignKey.getParentTableName());
		data.addDataToObject(foreignKey.getOnDelete());
		data.addDataToObject(foreignKey.getOnUpdate());
		foreignGridVector.addElement(data);
		
		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : Adds the check constraints already defined to tab
//     Returns  : Nothing
//------------------------------------------------------------------------------
	private void addCheckTabValues(Table table)
	{
		CommonTrace trace = new NavTrace( this, "addCheckTabValues()" );
			
		// Mirrors addForeignKeyTabValues: a live object goes to the working list, a clone to the
		// originals, and a row to the grid.
		GenericObjectVector ctVector = table.getChildren("Checks");
		checkConstraintsRowCount = 0;
		
		for(int i=0;i<ctVector.size();i++)
		{
			Check check = (Check)ctVector.elementAt(i);
			checkConstraintsForTable.addElement(check);
			originalCheckConstraints.addElement((Check)check.clone());
			
			addConstraintToDataContainer(check);

			checkConstraintsRowCount++;
		}

  		trace.x();
	}

	private void addConstraintToDataContainer(Check check)
	{
		CommonTrace trace = new NavTrace( this, "addConstraintToDataContainer()" );

		DefaultCommonContainerDataObject data = new DefaultCommonContainerDataObject();
		data.addDataToObject(check.getName());
		data.addDataToObject(check.getText());
		data.addDataToObject(check.getRemarks());

		checkGridVector.addElement(data);
		
		trace.x();
	}


//------------------------------------------------------------------------------
//     Purpose  : Checks to see if the name provided currently participates in a 
//					foreign key relationship
//     Returns  : boolean
//------------------------------------------------------------------------------
	protected boolean participatesInForeignKey(String columnName)
	{
		// Splits each key's foreign column string on commas, trims each piece and compares it
		// without regard to case. For example, "DEPTNO, EMPNO" matches "empno". It returns at the
		// first match and returns false only after every key has been scanned.
		CommonTrace trace = new NavTrace( this, "participatesInForeignKey()" );

		String foreignColumnNames;
		
		for(int i=0;i<foreignKeysForTable.size();i++)
		{
			foreignColumnNames = ((ForeignKey)foreignKeysForTable.elementAt(i)).getForeignColumnName();
			
			StringTokenizer st = new StringTokenizer(foreignColumnNames, ",");
			
			try
			{
				while(st.hasMoreTokens())
				{
					if(columnName.equalsIgnoreCase((st.nextToken()).trim()))
					{
				  		trace.x(true);
						return true;
					}
				}
			}
			catch(Exception e)
			{
				// An exception while tokenising one key is traced and the search moves on to the
				// next key.
				trace.write("Exception: Misformatted line: " + foreignColumnNames);
			}
		}

  		trace.x(false);
		return false;
	}


//------------------------------------------------------------------------------
//     Purpose  : Sets the table values coming from the panels for create
//     Returns  : boolean
//------------------------------------------------------------------------------
	private boolean setTableValuesForTableCreate()
	{
		CommonTrace trace = new NavTrace( this, "setTableValuesForTableCreate()" );

		// Create sends the whole working lists; there is nothing original to subtract.
		notebook.setTableValues(table);
		table.setForeignKeys(foreignKeysForTable);
		table.setCheckConstraints(checkConstraintsForTable);

  		trace.x(true);
		return true;
	}

//------------------------------------------------------------------------------
//     Purpose  : Sets the table values coming from the panels for alter
//     Returns  : boolean
//------------------------------------------------------------------------------
	private boolean setTableValuesForTableAlter()
	{
		CommonTrace trace = new NavTrace( this, "setTableValuesForTableAlter()" );
		notebook.setTableValues(table);

		// Working keys with no equal original are sent as new. For example, originals [A,B] and
		// working [A,C] give new [C]; B reaches foreignKeysToDelete only through Delete or Change.
		GenericObjectVector foreignKeysForSave = new GenericObjectVector("ForeignKey", 15);
		
		int j=0;
		for(int ifk=0;ifk<foreignKeysForTable.size();ifk++)
		{
			boolean fkFound = false;
			// j is reset to 0 after each pass, so every original is scanned for each working key;
			// the scan stops at the first equal one.
			for(j=j;j<originalForeignKeys.size()&&!fkFound;j++)
			{
				if(((ForeignKey)foreignKeysForTable.elementAt(ifk)).equals((ForeignKey)originalForeignKeys.elementAt(j)))
				{
					fkFound = true;
				}
			}
			j=0;
			if(!fkFound)
			{
				foreignKeysForSave.addElement((ForeignKey)foreignKeysForTable.elementAt(ifk));
			}
		}
		// The table receives three lists: the new keys, the full working list, and the originals
		// that were deleted or replaced by an edit.
		table.setNewForeignKeys(foreignKeysForSave);
		table.setForeignKeys(foreignKeysForTable);
		table.setForeignKeysToDelete(foreignKeysToDelete);

		GenericObjectVector checkConstraintsForSave = new GenericObjectVector("Check", 15);
		
		// Same comparison for checks, using Check.equals against the cloned originals.
		j=0;
		for(int ick=0;ick<checkConstraintsForTable.size();ick++)
		{
			boolean ckFound = false;
			for(j=j; j<originalCheckConstraints.size()&&!ckFound; j++)
			{
				if( ((Check)checkConstraintsForTable.elementAt(ick)).equals((Check)originalCheckConstraints.elementAt(j)))
				{
					ckFound=true;
				}
			}
			j=0;
			if(!ckFound)
			{
				checkConstraintsForSave.addElement((Check)checkConstraintsForTable.elementAt(ick));
			}
		}
		table.setNewCheckConstraints(checkConstraintsForSave);
		table.setCheckConstraints(checkConstraintsForTable);
		table.setCheckConstraintsToDelete(checkConstraintsToDelete);

  		trace.x(true);
		return true;
	}

//------------------------------------------------------------------------------
//     Purpose  : the method that handles the msgs being sent off the tree objects
//     Returns  : void
//------------------------------------------------------------------------------
    public void update(Observable o, Object arg)
    {
    	CommonTrace trace = new NavTrace( this, "update()" );

		//Force the panel to close if an object is being deleted...
		if( o != columnsForTable )
        {
            if(((String)arg).equalsIgnoreCase("DELETE"))
            {
                shutDown();
            }
        }

		if( o == columnsForTable )
		{
            // Column changes only refresh the cached count.
            columnRowCount = columnsForTable.size();
		}

		trace.x();
	}

//------------------------------------------------------------------------------
//     Purpose  : When a subdialog has been shut down this method gets called with
//                status information. Depending on which subdialog sent the
//                result, the grid data is inserted or updated.
//     Returns  : void
//------------------------------------------------------------------------------
	public void processResult(Object source, Object arg)
	{
		CommonTrace trace = new NavTrace( this, "processResult()" );
		
		// Only a String argument can be the cancel marker; any other argument leaves stringArg
		// empty, so the result is treated as accepted.
		String stringArg = "";
		
		if(arg instanceof String)
			stringArg = (String)arg;
		
		if(source instanceof ForeignKeyInfo)
		{
			// A cancelled sub-dialog reports the same pool string used as the Cancel button label,
			// and its result is ignored.
			if(!stringArg.equalsIgnoreCase(NavStringPool.get(69)))
			{
				if(foreignKeyToCreateForTableCreate)
				{
					ResultContext resultContext = (ResultContext)arg;
					ForeignKey foreignKey = (ForeignKey)resultContext.object;
					// Names are compared without regard to case against the first
					// foreignKeyRowCount keys; a blank name is never a duplicate. On a clash an
					// error is shown and resultContext.result is set false to reject the key,
					// which is then not added.
					for(int i=0;i<foreignKeyRowCount;i++)
					{
						if(!((foreignKey.getName()).trim().equals("")))
						{
							if((foreignKey.getName()).equalsIgnoreCase((((ForeignKey)foreignKeysForTable.elementAt(i)).getName())))
							{
								new MessageDialog(getParentFrame(), "DBA1152", null, MessageDialog.MSG_CANCEL, null, this,  true);
								resultContext.result = false;
		  						trace.x();
								return;
							}
						}
					}

					// The list is about to hold at least one row, so Change and Delete become
					// usable.
					foreignChange.setEnabled(true);
					foreignDelete.setEnabled(true);						

					foreignKeysForTable.addElement(foreignKey);
					addForeignKeyToDataContainer(foreignKey);
					foreignKeyRowCount++;
					trace.x();
					return;
				}
				else if(foreignKeyToAlterForTableCreate)
				{
					ResultContext resultContext = (ResultContext)arg;
					ForeignKey foreignKey = (ForeignKey)resultContext.object;
					int index = -1;
					// The selected row is the one opened for Change; the loop skips it so a key
					// may keep its own name.
					int[] indexes = foreignGrid.getSelectedObjectIndexes();
					if(indexes.length > 0)
						index = indexes[0];

					for(int i=0;i<foreignKeyRowCount;i++)
					{
						if(i!=index)
						{
							if(!((foreignKey.getName()).trim().equals("")))
							{
								if((foreignKey.getName()).equalsIgnoreCase((((ForeignKey)foreignKeysForTable.elementAt(i)).getName())))
								{
									new MessageDialog(getParentFrame(), "DBA1152", null, MessageDialog.MSG_CANCEL, null, this,  true);
									// On a duplicate name the pre-edit clone goes back into the
									// selected slot, undoing the edit in the working list.
									foreignKeysForTable.setElementAt(tempForeignKey, index);
									resultContext.result = false;
									trace.x();
									return;
								}
							}
						}
					}
					
					// Accepted: the edited key replaces the row, the pre-edit clone is queued for
					// deletion if it was an original, and the grid row's six cells are overwritten
					// in place before the grid is refreshed.
					foreignKeysForTable.setElementAt(foreignKey,index);
					updateForeignKeyRemoveVector(tempForeignKey);
					DefaultCommonContainerDataObject data = 
						(DefaultCommonContainerDataObject)foreignGridVector.elementAt(index);
					
					data.replaceDataAtColumn((foreignKey.getConstraintName()), 0);
					data.replaceDataAtColumn((foreignKey.getForeignColumnName()), 1);			
					data.replaceDataAtColumn((foreignKey.getParentTabSchema()), 2);			
					data.replaceDataAtColumn((foreignKey.getParentTableName()), 3);			
					data.replaceDataAtColumn((foreignKey.getOnDelete()), 4);			
					data.replaceDataAtColumn((foreignKey.getOnUpdate()), 5);			

					// refresh container
					foreignGrid.refreshContainer();

				}
			}
				
		}
		else if(source instanceof CheckConstraintsInfo)
		{
			if(!stringArg.equalsIgnoreCase(NavStringPool.get(69)))
			{
				if(checkToCreateForTableCreate)
				{
					ResultContext resultContext = (ResultContext)arg;
					Check check = (Check)resultContext.object;
					// Same duplicate-name rule as for foreign keys: blank names are never
					// duplicates, and names are compared without regard to case.
					for(int i=0;i<checkConstraintsRowCount;i++)
					{
						if(!((check.getName()).trim().equals("")))
						{
							if((check.getName()).equalsIgnoreCase((((Check)checkConstraintsForTable.elementAt(i)).getName())))
							{
								new MessageDialog(getParentFrame(), "DBA1152", null, MessageDialog.MSG_CANCEL, null, this,  true);
								resultContext.result = false;
								trace.x();
								return;
							}
						}
					}

					checkChange.setEnabled(true);
					checkDelete.setEnabled(true);						

					checkConstraintsForTable.addElement(check);
					addConstraintToDataContainer(check);

					checkConstraintsRowCount++;

					trace.x();
					return;
				}
				else if(checkToAlterForTableCreate)
				{
					ResultContext resultContext = (ResultContext)arg;
					Check check = (Check)resultContext.object;
					int index = -1;
					// The selected row is skipped in the duplicate check so a check may keep its
					// own name.
					int[] indexes = checkGrid.getSelectedObjectIndexes();
					if(indexes.length > 0)
						index = indexes[0];

					for(int i=0;i<checkConstraintsRowCount;i++)
					{
						if(i!=index)
						{
							if(!((check.getName()).trim().equals("")))
							{
								if((check.getName()).equalsIgnoreCase((((Check)checkConstraintsForTable.elementAt(i)).getName())))
								{
									new MessageDialog(getParentFrame(), "DBA1152", null, MessageDialog.MSG_CANCEL, null, this,  true);
									// Restores the pre-edit clone when the new name clashes.
									checkConstraintsForTable.setElementAt(tempCheck, index);
									resultContext.result = false;
									trace.x();
									return;
								}
							}
						}
					}
					
					// Replaces the check, queues the old version for deletion if it was an
					// original, and updates the three grid cells.
					checkConstraintsForTable.setElementAt(check,index);
					updateCheckConstraintsRemoveVector(tempCheck);
					DefaultCommonContainerDataObject data = 
						(DefaultCommonContainerDataObject)checkGridVector.elementAt(index);
					
					data.replaceDataAtColumn((check.getName()), 0);
					data.replaceDataAtColumn((check.getText()), 1);			
					data.replaceDataAtColumn((check.getRemarks()), 2);			

					// refresh container
					checkGrid.refreshContainer();

				}
			}
				
		}
		// enable ok, showsql and estimatesize if table values are true
		else if(source == notebook && arg instanceof Boolean)
		{
			// The notebook reports whether its values are complete enough; OK, Show SQL and
			// Estimate size follow that value.
			ok.setEnabled(((Boolean)arg).booleanValue());
			showSQL.setEnabled(((Boolean)arg).booleanValue());
			estimateSizeButton.setEnabled(((Boolean)arg).booleanValue());
		}

		// Reached by cancelled results, successful changes and notebook results; the add branches
		// and the duplicate-name rejections return before this point.
		foreignKeyToCreateForTableCreate = false;
		foreignKeyToAlterForTableCreate  = false;
		checkToCreateForTableCreate = false;
		checkToAlterForTableCreate  = false;

		trace.x();
	}
		
	/**
	 * Queues the key for deletion only if it equals one of the originals loaded from the table;
	 * keys added in this session are simply dropped. At most one entry is added per call.
	 */
	private void updateForeignKeyRemoveVector(ForeignKey fKey)
	{
		CommonTrace trace = new NavTrace( this, "updateForeignKeyRemoveVector()" );

		for(int i=0; i<originalForeignKeys.size();i++)
		{
			if(fKey.equals((ForeignKey)originalForeignKeys.elementAt(i)))
			{
				foreignKeysToDelete.addElement(fKey);
				trace.x();
				return;
			}
		}

  		trace.x();
	}

	/**
	 * Same rule for checks: only checks equal to an original are queued for deletion.
	 */
	private void updateCheckConstraintsRemoveVector(Check check)
	{
		CommonTrace trace = new NavTrace( this, "updateCheckConstraintsRemoveVector()" );

		for(int i=0; i<originalCheckConstraints.size();i++)
		{
			if(check.equals((Check)originalCheckConstraints.elementAt(i)))
			{
				checkConstraintsToDelete.addElement(check);
				trace.x();
				return;
			}
		}		
  		trace.x();
	}

	public synchronized ResultProcessor getResultProcessor()
	{
		// Sub-dialogs obtain this dialog as their result target through this method.
		return this;
	}
	
	public HotKeyRegistry getHotKeyRegistry()
	{
		// No hot key registry is provided.
		return null;
	}
	public JFrame getFrame() 
	{
		return super.getParentFrame();
	}
	public boolean processEnterKey()
	{
		// Enter is not handled here; the call always returns false.
		return false;
	}
}
