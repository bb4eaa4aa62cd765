/*
 * Collects the settings for importing a file into a table through a notebook dialog and hands them
 * to Table.importTable. The constructor locks the table, builds the panels and attaches this
 * dialog as the listener for every control, so each handler tells events apart by comparing the
 * source with the widget fields. When OK is pressed, setupParmList resets and rebuilds the
 * parameter fields from the widgets, then performImport copies them into a reused
 * ImportTableThreadContext and starts the import. update() receives the file chosen in the browse
 * dialog and the Table's completion notice, and processResult reruns the import with a continue or
 * terminate call type. Closing the window removes the observers and releases the lock taken in the
 * constructor.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistCombo;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CommonContainer;
import common.Context;
import common.DefaultCommonContainerDataObject;
import common.DottedTextField;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Apart from the four buttons made in makeButtonPanel, the widget fields are not assigned in this
 * class, so they must be set while makeMainPanel builds the notebook, before the constructor
 * attaches listeners to them.
 */
public class ImportTableDialog extends CommonDialog
	implements ResultProcessor, Observer, DocumentListener {

	// global variables
	// eventually get shared by ImportTableThreadContext
	JButton ok, showSQL, cancel, help;
	private boolean textFieldChanged = false;
	/**
	 * The tabbed notebook; stateChanged reads its selected page to switch the help topic.
	 */
	private ImportTableNoteBookPanel notebookPanel;
	// File Page Variables
	DottedTextField importFile;
	GroupBox fileTypesGB;
	JRadioButton ascFmtCB;
	JButton ascFmtOptions;
	JRadioButton delFmtCB;
	JButton delFmtOptions;
	JRadioButton workSheetFmtCB;
	JRadioButton ixfFmtCB;
	JButton ixfFmtOptions;
	JComboBox importModeCB;
	SpinButton commitRecSB;
	SpinButton restartSB;
	SpinButton compoundSB;
	JCheckBox impliedDecPtCB;
	JCheckBox noTypeIdCB;
	JCheckBox noDefaultsCB;
	JCheckBox useDefaultsCB;
	JComboBox identBox;
	JComboBox generateBox;
	FixedTextField messageFile;
	// Large Objs Page Variables
	JCheckBox storeLOBCB;
	JList lobPathsGrid;
	JButton lobPathsUp, lobPathsDown;
	JButton addPath, changePath, removePath;
	/**
	 * Backing model for the LOB path list; the up, down and remove buttons edit it directly, and
	 * buildLOBPathInfo copies its trimmed entries into lobPathsArray.
	 */
	DefaultListModel lobPathsListModel = new DefaultListModel();
	// Columns Page Variables
	GroupBox includeColsGB;
	JRadioButton defaultCB, positionCB, locationCB, nameCB;
	AssistCombo tableSchemaCB;
	FixedTextField tableName;
	JComboBox tablespaceCB, indexTablespaceCB, longTablespaceCB;
	JList colNamesGrid;
	/**
	 * Column names for the table to be created; buildActionString lists them in parentheses only
	 * in the REPLACE_CREATE and CREATE modes.
	 */
	DefaultListModel colNamesListModel = new DefaultListModel();
	JButton colNameUp, colNameDown;
	JButton addColName, changeColName, removeColName;
	JPanel colPageCenterPanel;
	/**
	 * One grid per column method. In every row, column 0 holds the column name and column 1 the
	 * include flag, compared with NvStringPool.get(114); later columns hold the values for that
	 * method.
	 */
	CommonContainer colDefaultSplitGrid, colLocationSplitGrid,
		colNamesSplitGrid, colPositionSplitGrid;
	// Data Vectors
	GenericObjectVector defaultContainerVector, colLocationContainerVector,
		colNamesContainerVector, colPositionContainerVector;
	final String defaultProfileKey = "IMPORT_DEFAULT_CNR";
	final String locationProfileKey = "IMPORT_LOCATION_CNR";
	final String namesProfileKey = "IMPORT_NAMES_CNR";
	final String positionProfileKey = "IMPORT_POSITION_CNR";
	// Panels used in CardLayout
	JPanel defaultCard, positionCard, locationCard, nameCard, tbspColCard;
	/**
	 * Each button opens the matching change dialog only when its grid has a selected row.
	 */
	JButton changeDefault, changePosition, changeLocation, changeName;
	// general fields
	Table t;
	boolean changed;
	/**
	 * Last result of setButtons. It starts false to match the OK and Show SQL buttons being
	 * disabled, and the buttons are only toggled when it flips.
	 */
	boolean mandatoryFieldsFilled = false;
	GenericObjectVector columns;
	ImportTablePageFile pageFile;
	ImportTablePageLargeObjs pageLargeObj;
	ImportTablePageColumns pageColumn;
	/**
	 * Counts that match the lengths of lobPathsArray and of the column arrays; numOfColumns is set
	 * by countIncludeColumns before those arrays are sized.
	 */
	int numOfPaths, numOfColumns;
	// for Build Parm List
	String callType = "I", fileType = "I", colMethod = "D", fileTypeMod = "",
		actionString = "", importDataFile = "", importMsgFile = "",
		ascDateFormat = "", ascTimeFormat = "", ascTimestampFormat = "",
		delDateFormat = "", delTimeFormat = "", delTimestampFormat = "";
	/**
	 * Stays null unless LOB paths are stored or the name method includes at least one column.
	 */
	String lobPathsArray[], dataColumnArray[];
	/**
	 * Filled only for the position or location method, and only when at least one grid row is
	 * flagged for inclusion.
	 */
	int colPositionArray[], startPositionArray[],
		endPositionArray[], nullIndicatorArray[];
	/**
	 * Taken from the commit and restart spin buttons in setupParmList.
	 */
	int commitCount, restartCount;
	// Data and MBR File options
	 // data jar generate part of table function
	String ascFileTypeMod = " nullindchar=Y ";
	int ascRecLen = 255;
	boolean ascRecLenFlag = false;
	String ascNullIndChar = "Y";
	String delFileTypeMod = " chardel\" coldel, decpt. ";
		// data jar generate part of table function
		// always use comma delim and period for decimal pt.
		// but allow user to change character string deilmeter
	String delColumn = ",";
	String delCharString = "\"";
	String delDecPoint = ".";
	/**
	 * Set in the constructor to "indexschema=" plus the upper-cased user id, and appended for IXF
	 * files.
	 */
	String ixfFileTypeMod = "";
	String ixfIndexSchema = "";
	// Column Options
	String inclColArray[];
	/**
	 * Set only in the create modes; initParmList resets them to null for every other mode.
	 */
	String createTabSchema, createTabName;
	// Import Thread Manager
	private ImportTableThreadContext threadContext;
	// Lock Object management
	private Object updateKey = new Object();
	/**
	 * True only after the lock succeeded, so windowClosing releases only a lock that was actually
	 * taken.
	 */
	private boolean locked = false;

	public ImportTableDialog(Table selectedTable, JFrame parentFrame) {
		// The false passed here makes the dialog non-modal, which lets the parent frame stay
		// usable while an import runs.
		super(parentFrame, NavStringPool.get(44) + " - " +
			selectedTable.getName(), false, "", "", null, 0L);
		CommonTrace commonTrace = new NavTrace(this, "ImportTableDialog()");
		t = selectedTable;
		// lock on the table
		Context context = LockManager.lockForUpdate(t, updateKey);
		if (context != null) {
			locked = false;
			if (context.hasAnyMessage()) {
				String msg[] = { (String)context.getErrorMsg().elementAt(0) };
				MessageDialog err = new MessageDialog(getParentFrame(),
					msg, MessageDialog.MSG_OK, null, true);
				err = null;
			}
			// Closes through a WINDOW_CLOSING event before any widgets exist. windowClosing copes
			// with that because it null-checks the grids and skips the unlock while locked is
			// false.
			shutDown();
			commonTrace.x("lock failed");
			return;
		}
		locked = true;
		JPanel client = getPanel();
		// Must come before the listener calls below, which dereference the buttons and page
		// widgets this builds.
		makeMainPanel(client);
		// set default owner.tablename
		String upcaseString = t.getDatabase().getUserid().toUpperCase();
		if (upcaseString.equals("")) {
			upcaseString = t.getDatabase().getHost().
				getToolUserid().toUpperCase();
		}
		ixfFileTypeMod = "indexschema=" + upcaseString;
		ixfIndexSchema = upcaseString;
		// listen to events
		ok.addActionListener(this);
		showSQL.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);
		ascFmtOptions.addActionListener(this);
		delFmtOptions.addActionListener(this);
		ixfFmtOptions.addActionListener(this);
		addPath.addActionListener(this);
		changePath.addActionListener(this);
		removePath.addActionListener(this);
		addColName.addActionListener(this);
		changeColName.addActionListener(this);
		removeColName.addActionListener(this);
		changeDefault.addActionListener(this);
		changePosition.addActionListener(this);
		changeLocation.addActionListener(this);
		changeName.addActionListener(this);
		lobPathsUp.addActionListener(this);
		lobPathsDown.addActionListener(this);
		colNameUp.addActionListener(this);
		colNameDown.addActionListener(this);
		ascFmtCB.addItemListener(this);
		delFmtCB.addItemListener(this);
		workSheetFmtCB.addItemListener(this);
		ixfFmtCB.addItemListener(this);
		importModeCB.addItemListener(this);
		impliedDecPtCB.addItemListener(this);
		storeLOBCB.addItemListener(this);
		defaultCB.addItemListener(this);
		positionCB.addItemListener(this);
		locationCB.addItemListener(this);
		nameCB.addItemListener(this);
		tableSchemaCB.addItemListener(this);
		tablespaceCB.addItemListener(this);
		indexTablespaceCB.addItemListener(this);
		longTablespaceCB.addItemListener(this);
		// The browse button appears only when isBrowseable allows it, and only then does it get a
		// listener.
		importFile.setButtonVisible(isBrowseable());
		if (isBrowseable()) {
			importFile.addButtonActionListener(this);
		}
		// Every edit in these three fields runs setButtons, so OK and Show SQL follow the
		// mandatory fields as the user types.
		importFile.getDocument().addDocumentListener(this);
		tableName.getDocument().addDocumentListener(this);
		messageFile.getDocument().addDocumentListener(this);
		setHelp("ptaimf01", "");
			// NavigatorLibrary help doc
		setClient(client);
		// Packs, sizes the dialog to its preferred size and then shows it.
		pack();
		setSize(getPreferredSize());
		setVisible(true);
		commonTrace.x();
	}

	/**
	* processResult - from MessageDialog via ResultProcessor.
	* source = MessageDialog, result = String
	* action=<OK_RETRY> or <CANCEL> [OK, Cancel]
	*/
	public void processResult(Object source, Object result) {
		CommonTrace commonTrace = new NavTrace(this, "processResult");
		if (source instanceof MessageDialog) {
			// Reruns performImport without calling setupParmList, so the earlier parameters are
			// reused with only the call type changed. callType keeps "C" or "T" until the next
			// setupParmList resets it.
			if (result.equals("OK_RETRY")) {
				commonTrace.write("Retry (Continue) Import action.");
				callType = "C";
				performImport();
			}
			else if (result.equals("CANCEL")) {
				commonTrace.write("Cancel (Terminate) Import action.");
				callType = "T";
				performImport();
			}
		}
		commonTrace.x();
	}

	private void makeMainPanel(JPanel client) {
		// Lays out the table's full name on top, the notebook in the middle and the button bar at
		// the bottom.
		client.setLayout(new BorderLayout(5,5));
		client.setBorder(new EmptyBorder(8,8,8,8));
		// North - table label
		client.add("North", new JLabel(t.getFullName()));
		// Center - notebook
		client.add("Center", notebookPanel = new ImportTableNoteBookPanel(this));
		// setup an empty panel
		JPanel eastPanel = getPanel();
		// south panel
		makeSouthPanel(eastPanel);
		client.add("South", eastPanel);
	}

	/**
	 * Wraps the button bar in the east region of a BorderLayout panel so the buttons sit at the
	 * right edge of the bottom strip.
	 */
	private void makeSouthPanel(JPanel client) {
		// setup an empty panel
		JPanel eastPanel = getPanel();
		// south panel
		makeButtonPanel(eastPanel);
		client.setLayout(new BorderLayout(5,5));
		// East - Help, cancel, ok
		client.add("East", eastPanel);
	}

	private void makeButtonPanel(JPanel client) {
		client.setLayout(new UIButtonbarLayout());
		ok = new JButton(NavStringPool.get(366));
		ok.setMnemonic(NavStringPool.getMnemonicCode(366));
		client.add(ok);
		cancel = new JButton(NavStringPool.get(69));
		client.add(cancel);
		showSQL = new JButton(NavStringPool.get(424));
		showSQL.setMnemonic(NavStringPool.getMnemonicCode(424));
		client.add(showSQL);
		help = new JButton(NavStringPool.get(66));
		client.add(help);
		// Both stay disabled until setButtons finds the mandatory fields filled.
		ok.setEnabled(false);
		showSQL.setEnabled(false);
	}

	public void windowClosing(WindowEvent evt) {
		CommonTrace commonTrace = new NavTrace(this, "windowClosing");
		// Lets CommonDialog do its own closing work first, then detaches this dialog from
		// everything it observes.
		super.windowClosing(evt); // call the super do its job
		// Observable.deleteObserver ignores an observer that is not registered, so this is
		// harmless when no import was ever started.
		t.deleteObserver(this);

		if (colDefaultSplitGrid != null) {
			colDefaultSplitGrid.removeObserversFromContainer();
		}
		if (colLocationSplitGrid != null) {
			colLocationSplitGrid.removeObserversFromContainer();
		}
		if (colNamesSplitGrid != null) {
			colNamesSplitGrid.removeObserversFromContainer();
		}
		if (colPositionSplitGrid != null) {
			colPositionSplitGrid.removeObserversFromContainer();
		}
		// Unlocks with the same updateKey used in the constructor, and only if the lock was
		// obtained.
		if (locked) LockManager.unlockFromUpdate(t, updateKey);
		setVisible(false);
		dispose();
		commonTrace.x();
	}

	public void stateChanged(ChangeEvent chg) {
		CommonTrace commonTrace = new NavTrace(this, "stateChanged");
		JTabbedPane tp = notebookPanel.getNotebook();
		CommonPanel cp;
		if (chg.getSource() == tp) {
			// Assumes every notebook tab is a CommonPanel; its help name and index become the
			// dialog's help topic.
			cp = (CommonPanel)tp.getSelectedComponent();
			setHelp(cp.getHelpName(), cp.getHelpIndex());
		}
		commonTrace.x();
	}

	public void actionPerformed(ActionEvent evt) {
		CommonTrace commonTrace = new NavTrace(this, "actionPerformed");
		if (evt.getSource() == lobPathsUp) {
			// Moves the selected path up one place by removing it and reinserting it one index
			// earlier. For example, selection 2 of 4 ends at index 1. m > 0 excludes both the
			// first row and no selection (-1).
			int m = lobPathsGrid.getSelectedIndex();
			if (m > 0 && lobPathsGrid.getModel().getSize() > 1) {
				Object o = lobPathsGrid.getSelectedValue();
				lobPathsListModel.removeElementAt(m);
				lobPathsListModel.add(m-1, o);
			}
		}
		else if (evt.getSource() == lobPathsDown) {
			int m = lobPathsGrid.getSelectedIndex();
			// Mirror of the up move; m < size-1 keeps the last row in place. For example,
			// selection 1 of 3 is reinserted at 2.
			if (m != -1 && m < lobPathsGrid.getModel().getSize()-1 &&
				lobPathsGrid.getModel().getSize() > 1) {
				Object o = lobPathsGrid.getSelectedValue();
				lobPathsListModel.removeElementAt(m);
				lobPathsListModel.add(m+1, o);
			}
		}
		else if (evt.getSource() == colNameUp) {
			int m = colNamesGrid.getSelectedIndex();
			if (m > 0 && colNamesGrid.getModel().getSize() > 1) {
				Object o = colNamesGrid.getSelectedValue();
				colNamesListModel.removeElementAt(m);
				colNamesListModel.add(m-1, o);
			}
		}
		else if (evt.getSource() == colNameDown) {
			int m = colNamesGrid.getSelectedIndex();
			if (m != -1 && m < colNamesGrid.getModel().getSize()-1 &&
				colNamesGrid.getModel().getSize() > 1) {
				Object o = colNamesGrid.getSelectedValue();
				colNamesListModel.removeElementAt(m);
				colNamesListModel.add(m+1, o);
			}
		}
		else if (evt.getSource() == importFile &&
			evt.getActionCommand() == "DottedButton") {
				int dialog = 1;
				// Uses the database's shared file system and observes it; update() copies the
				// chosen file name into importFile.
				FileSystem fileSystem = t.getDatabase().getSystem().getSharedFileSystem();
				fileSystem.addObserver(this);
				fileSystem.showDialog(getParentFrame(), null, dialog);
		}
		else if (evt.getSource() == ok) {
			// The order matters: performImport only copies the parameter fields, so they must be
			// rebuilt from the widgets first.
			setupParmList();
			performImport();
		}
		else if (evt.getSource() == showSQL) {
			showSQLButton();
		}
		else if (evt.getSource() == cancel) {
			shutDown();
		}
		else if (evt.getSource() == help) {
			showHelp();
		}
		else if (evt.getSource() == ascFmtOptions) {
			// Each options dialog receives this dialog and is not kept; the local reference is
			// dropped at once.
			ImportASCOptions opt = new ImportASCOptions(this);
			opt = null;
		}
		else if (evt.getSource() == delFmtOptions) {
			ImportDELOptions opt = new ImportDELOptions(this);
			opt = null;
		}
		else if (evt.getSource() == ixfFmtOptions) {
			ImportIXFOptions opt = new ImportIXFOptions(this);
			opt = null;
		}
		else if (evt.getSource() == addPath) {
			ImportAddPathLOB opt = new ImportAddPathLOB(this);
			opt = null;
		}
		else if (evt.getSource() == addColName) {
			ImportAddColName opt = new ImportAddColName(this);
			opt = null;
		}
		else if (evt.getSource() == changePath) {
			// Nothing opens without a selected row, so the change dialogs can rely on a selection
			// existing.
			if (lobPathsGrid.getSelectedIndex() != -1) {
				ImportChangePathLOB opt = new ImportChangePathLOB(this);
				opt = null;
			}
		}
		else if (evt.getSource() == changeColName) {
			if (colNamesGrid.getSelectedIndex() != -1) {
				ImportChangeColName opt = new ImportChangeColName(this);
				opt = null;
			}
		}
		else if (evt.getSource() == changePosition) {
			int pos = -1;
			// Only the first selected row counts; an empty selection leaves pos at -1 and nothing
			// opens.
			int[] sel = colPositionSplitGrid.getSelectedObjectIndexes();
			if (sel.length > 0) pos = sel[0];
			if (pos != -1) {
				ImportChangeColPosition opt = new ImportChangeColPosition(this);
				opt = null;
			}
		}
		else if (evt.getSource() == changeLocation) {
			int pos = -1;
			int[] sel = colLocationSplitGrid.getSelectedObjectIndexes();
			if (sel.length > 0) pos = sel[0];
			if (pos != -1) {
				ImportChangeColLocation opt =
					new ImportChangeColLocation(this);
				opt = null;
			}
		}
		else if (evt.getSource() == changeName) {
			int pos = -1;
			int[] sel = colNamesSplitGrid.getSelectedObjectIndexes();
			if (sel.length > 0) pos = sel[0];
			if (pos != -1) {
				ImportChangeColNameData opt =
					new ImportChangeColNameData(this);
				opt = null;
			}
		}
		else if (evt.getSource() == removePath) {
			int m = lobPathsGrid.getSelectedIndex();
			if (m != -1) {
				// Once the last path is removed, every button that needs a row is disabled; Add
				// stays as it is.
				lobPathsListModel.removeElementAt(m);
				if (lobPathsGrid.getModel().getSize() == 0) {
					changePath.setEnabled(false);
					removePath.setEnabled(false);
					lobPathsUp.setEnabled(false);
					lobPathsDown.setEnabled(false);
				}
			}
		}
		else if (evt.getSource() == removeColName) {
			int m = colNamesGrid.getSelectedIndex();
			if (m != -1) {
				colNamesListModel.removeElementAt(m);
				if (colNamesGrid.getModel().getSize() == 0) {
					changeColName.setEnabled(false);
					removeColName.setEnabled(false);
					colNameUp.setEnabled(false);
					colNameDown.setEnabled(false);
				}
			}
		}
		else
			super.actionPerformed(evt);
		commonTrace.x(evt.getSource().toString());
	}

	private boolean showSQLButton() {
		// Builds the same parameters as an import but passes them in a fresh context together with
		// a ShowSQLDialog, whereas performImport passes null as the second argument. The shared
		// threadContext is left untouched.
		ShowSQLDialog form = new ShowSQLDialog(this, false, t.getDatabase().
			getSystem());
		setupParmList();
		ImportTableThreadContext context = new ImportTableThreadContext(new Context());
		context.importNumOfPathsParm = numOfPaths;
		context.importNumOfColumnsParm = numOfColumns;
		context.importCallTypeParm = callType;
		context.importFileTypeParm = fileType;
		context.importColMethodParm = colMethod;
		context.importFileTypeModParm = "";
		// Doubles every double quote, and only for this preview copy; performImport passes
		// fileTypeMod unchanged. For example, the default DEL modifier ` chardel" coldel, decpt. `
		// becomes ` chardel"" coldel, decpt. `.
		for (int i = 0; i < fileTypeMod.length(); i++) {
			context.importFileTypeModParm =
				context.importFileTypeModParm +
					fileTypeMod.charAt(i);
			if (fileTypeMod.charAt(i) == '"')
				context.importFileTypeModParm =
					context.importFileTypeModParm + '"';
		}
		context.importActionStringParm = actionString;
		context.importDataFileParm = importDataFile;
		context.importMsgFileParm = importMsgFile;
		context.importLobPathsParm = lobPathsArray;
		context.importDataColsParm = dataColumnArray;
		context.importColPosParm = colPositionArray;
		context.importStartPosParm = startPositionArray;
		context.importEndPosParm = endPositionArray;
		context.importNullIndParm = nullIndicatorArray;
		context.importCommitParm = commitCount;
		context.importRestartParm = restartCount;
		context.importCreateTabSchema = createTabSchema;
		context.importCreateTabName = createTabName;
		t.importTable(context, form);
		// Always returns true; actionPerformed ignores the result.
		return true;
	}

	public void changedUpdate(DocumentEvent evt) {
		new Exception("this method should never be called").printStackTrace();
	}

	public void insertUpdate(DocumentEvent evt) {
		// Insertions and removals in any of the three watched fields re-evaluate the OK and Show
		// SQL buttons.
		setButtons();
	}

	public void removeUpdate(DocumentEvent evt) {
		setButtons();
	}

	/**
	* itemStateChanged - when importModeCB, colMethod, fileFmtGB, or
	* storeLobCB changed, enable / disable buttons.
	* @param evt ItemEvent
	*/
	public void itemStateChanged(ItemEvent evt) {
		CommonTrace commonTrace = new NavTrace(this, "itemStateChanged");
		ItemSelectable obj = evt.getItemSelectable();
		if (obj == ascFmtCB) {
			ascFmtOptions.setEnabled(true);
			delFmtOptions.setEnabled(false);
			ixfFmtOptions.setEnabled(false);
			impliedDecPtCB.setEnabled(true);
			// REPLACE_CREATE and CREATE are valid only with IXF files
			if (importModeCB.getItemCount() == 5) {
				if (importModeCB.getSelectedIndex() == 3 ||
					importModeCB.getSelectedIndex() == 4) {
					importModeCB.setSelectedIndex(0);
					setHelp("ptaimf01", "");
					pageFile.setHelp("ptaimf01", "");
					pageLargeObj.setHelp("ptaiml01", "");
					pageColumn.setHelp("ptaimc01", "");
				}
				importModeCB.removeItem("REPLACE_CREATE");
				importModeCB.removeItem("CREATE");
			}
			// ASC allows only the location method, so location is forced on and its card shown.
			defaultCB.setEnabled(false);
			positionCB.setEnabled(false);
			locationCB.setEnabled(true);
			nameCB.setEnabled(false);
			locationCB.setSelected(true);
			CardLayout card =
				(CardLayout)colPageCenterPanel.getLayout();
			card.show(colPageCenterPanel, "locationCard");
		}
		else if (obj == delFmtCB) {
			ascFmtOptions.setEnabled(false);
			delFmtOptions.setEnabled(true);
			ixfFmtOptions.setEnabled(false);
			impliedDecPtCB.setEnabled(true);
			// REPLACE_CREATE and CREATE are valid only with IXF files
			if (importModeCB.getItemCount() == 5) {
				if (importModeCB.getSelectedIndex() == 3 ||
					importModeCB.getSelectedIndex() == 4) {
					importModeCB.setSelectedIndex(0);
					setHelp("ptaimf01", "");
					pageFile.setHelp("ptaimf01", "");
					pageLargeObj.setHelp("ptaiml01", "");
					pageColumn.setHelp("ptaimc01", "");
				}
				importModeCB.removeItem("REPLACE_CREATE");
				importModeCB.removeItem("CREATE");
			}
			// DEL allows the default and position methods; default is selected and shown.
			defaultCB.setEnabled(true);
			positionCB.setEnabled(true);
			locationCB.setEnabled(false);
			nameCB.setEnabled(false);
			defaultCB.setSelected(true);
			CardLayout card =
				(CardLayout)colPageCenterPanel.getLayout();
			card.show(colPageCenterPanel, "defaultCard");
		}
		else if (obj == workSheetFmtCB) {
			ascFmtOptions.setEnabled(false);
			delFmtOptions.setEnabled(false);
			ixfFmtOptions.setEnabled(false);
			impliedDecPtCB.setEnabled(false);
			// REPLACE_CREATE and CREATE are valid only with IXF files
			if (importModeCB.getItemCount() == 5) {
				if (importModeCB.getSelectedIndex() == 3 ||
					importModeCB.getSelectedIndex() == 4) {
					importModeCB.setSelectedIndex(0);
					setHelp("ptaimf01", "");
					pageFile.setHelp("ptaimf01", "");
					pageLargeObj.setHelp("ptaiml01", "");
					pageColumn.setHelp("ptaimc01", "");
				}
				importModeCB.removeItem("REPLACE_CREATE");
				importModeCB.removeItem("CREATE");
			}
			// Worksheet files allow default, position and name, and get no options dialog or
			// implied decimal.
			defaultCB.setEnabled(true);
			positionCB.setEnabled(true);
			locationCB.setEnabled(false);
			nameCB.setEnabled(true);
			defaultCB.setSelected(true);
			CardLayout card =
				(CardLayout)colPageCenterPanel.getLayout();
			card.show(colPageCenterPanel, "defaultCard");
		}
		else if (obj == ixfFmtCB) {
			ascFmtOptions.setEnabled(false);
			delFmtOptions.setEnabled(false);
			ixfFmtOptions.setEnabled(true);
			impliedDecPtCB.setEnabled(false);
			// REPLACE_CREATE and CREATE are valid only with IXF files
			if (importModeCB.getItemCount() == 3) {
				importModeCB.addItem("REPLACE_CREATE");
				importModeCB.addItem("CREATE");
			}
			defaultCB.setEnabled(true);
			positionCB.setEnabled(true);
			locationCB.setEnabled(false);
			nameCB.setEnabled(true);
			defaultCB.setSelected(true);
			CardLayout card =
				(CardLayout)colPageCenterPanel.getLayout();
			card.show(colPageCenterPanel, "defaultCard");
		}
		else if (obj == storeLOBCB) {
			// Add follows the check box. Change, remove and the move buttons also need a non-empty
			// list.
			if (storeLOBCB.isSelected()) {
				addPath.setEnabled(true);
				if (lobPathsGrid.getModel().getSize() == 0) {
					changePath.setEnabled(false);
					removePath.setEnabled(false);
					lobPathsUp.setEnabled(false);
					lobPathsDown.setEnabled(false);
				}
				else {
					changePath.setEnabled(true);
					removePath.setEnabled(true);
					lobPathsUp.setEnabled(true);
					lobPathsDown.setEnabled(true);
				}
			}
			else {
				lobPathsUp.setEnabled(false);
				lobPathsDown.setEnabled(false);
				addPath.setEnabled(false);
				changePath.setEnabled(false);
				removePath.setEnabled(false);
			}
		}
		else if (obj == defaultCB) {
			String mode = (String)importModeCB.getSelectedItem();
			// In the create modes the tablespace card stays in view, so choosing default does not
			// switch cards.
			if (mode.equals("REPLACE_CREATE") || mode.equals("CREATE")) {
				;
			}
			else {
				CardLayout card =
					(CardLayout)colPageCenterPanel.getLayout();
				card.show(colPageCenterPanel, "defaultCard");
			}
		}
		else if (obj == positionCB) {
			CardLayout card =
				(CardLayout)colPageCenterPanel.getLayout();
			card.show(colPageCenterPanel, "positionCard");
		}
		else if (obj == locationCB) {
			CardLayout card =
				(CardLayout)colPageCenterPanel.getLayout();
			card.show(colPageCenterPanel, "locationCard");
		}
		else if (obj == nameCB) {
			CardLayout card =
				(CardLayout)colPageCenterPanel.getLayout();
			card.show(colPageCenterPanel, "nameCard");
		}
		else if (obj == tableSchemaCB) {
			setButtons();
		}
		else if (obj == importModeCB) {
			String mode = (String)importModeCB.getSelectedItem();
			// The create modes switch all help topics, force the default method and show the
			// tablespace card instead of a column card.
			if (mode.equals("REPLACE_CREATE") || mode.equals("CREATE")) {
				setHelp("ttimb102", "");
				pageFile.setHelp("ttimb102", "");
				pageLargeObj.setHelp("ttimb103", "");
				pageColumn.setHelp("ttimb104", "");
				defaultCB.setSelected(true);
				defaultCB.setEnabled(true);
				positionCB.setEnabled(false);
				locationCB.setEnabled(false);
				nameCB.setEnabled(false);
				CardLayout card =
					(CardLayout)colPageCenterPanel.getLayout();
				card.show(colPageCenterPanel, "tbspColCard");
				// REPLACE_CREATE disables all three tablespace choices. CREATE enables the main
				// one and enables the index and long ones only when a main tablespace other than "
				// " is chosen.
				if (mode.equals("REPLACE_CREATE")) {
					tablespaceCB.setEnabled(false);
					indexTablespaceCB.setEnabled(false);
					longTablespaceCB.setEnabled(false);
				}
				else {
					tablespaceCB.setEnabled(true);
					if ( !((String)tablespaceCB.getSelectedItem()).
						equals(" ") ) {
						indexTablespaceCB.setEnabled(true);
						longTablespaceCB.setEnabled(true);
					}
					else {
						indexTablespaceCB.setSelectedItem(" ");
						longTablespaceCB.setSelectedItem(" ");
						indexTablespaceCB.setEnabled(false);
						longTablespaceCB.setEnabled(false);
					}
				}
			}
			else {
				// Leaving a create mode restores the default help and the same method choices the
				// format branches above set for the current format.
				setHelp("ptaimf01", "");
				pageFile.setHelp("ptaimf01", "");
				pageLargeObj.setHelp("ptaiml01", "");
				pageColumn.setHelp("ptaimc01", "");
				if (ascFmtCB.isSelected()) {
					defaultCB.setEnabled(false);
					positionCB.setEnabled(false);
					locationCB.setEnabled(true);
					nameCB.setEnabled(false);
					locationCB.setSelected(true);
				}
				else if (delFmtCB.isSelected()) {
					defaultCB.setEnabled(true);
					positionCB.setEnabled(true);
					locationCB.setEnabled(false);
					nameCB.setEnabled(false);
					defaultCB.setSelected(true);
				}
				else if (workSheetFmtCB.isSelected()) {
					defaultCB.setEnabled(true);
					positionCB.setEnabled(true);
					locationCB.setEnabled(false);
					nameCB.setEnabled(true);
					defaultCB.setSelected(true);
				}
				else if (ixfFmtCB.isSelected()) {
					defaultCB.setEnabled(true);
					positionCB.setEnabled(true);
					locationCB.setEnabled(false);
					nameCB.setEnabled(true);
					defaultCB.setSelected(true);
				}
				CardLayout card =
					(CardLayout)colPageCenterPanel.getLayout();
				card.show(colPageCenterPanel, "defaultCard");
			}
			// Needed because the mode decides through needTableName whether schema and table name
			// are mandatory.
			setButtons();
		}
		else if (obj == tablespaceCB) {
			// The entry " " means no tablespace; the index and long choices are then reset to " "
			// and disabled, since they depend on a main tablespace.
			if ( !((String)tablespaceCB.getSelectedItem()).equals(" ") ) {
				indexTablespaceCB.setEnabled(true);
				longTablespaceCB.setEnabled(true);
			}
			else {
				indexTablespaceCB.setSelectedItem(" ");
				longTablespaceCB.setSelectedItem(" ");
				indexTablespaceCB.setEnabled(false);
				longTablespaceCB.setEnabled(false);
			}
		}
		else
			super.itemStateChanged(evt);
		commonTrace.x(evt.getSource().toString());
	}

	public boolean shutDown() {
		CommonTrace commonTrace = new NavTrace(this, "shutDown()");
		// Closing goes through the same WINDOW_CLOSING path as the window's close control, so
		// cleanup and unlocking live only in windowClosing.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		commonTrace.x();
		return true;
	}

	private void performImport() { // action = "I"
		CommonTrace commonTrace = new NavTrace(this, "performImport()");
		// Registers as observer before the import starts, so the Table's completion notice reaches
		// update().
		t.addObserver(this);
		if (threadContext == null)
			threadContext = new ImportTableThreadContext(new Context());
		threadContext.importNumOfPathsParm = numOfPaths;
		threadContext.importNumOfColumnsParm = numOfColumns;
		threadContext.importCallTypeParm = callType;
		threadContext.importFileTypeParm = fileType;
		threadContext.importColMethodParm = colMethod;
		// Copied unchanged, unlike the quote-doubled copy in showSQLButton.
		threadContext.importFileTypeModParm = fileTypeMod;
		threadContext.importActionStringParm = actionString;
		threadContext.importDataFileParm = importDataFile;
		threadContext.importMsgFileParm = importMsgFile;
		threadContext.importLobPathsParm = lobPathsArray;
		threadContext.importDataColsParm = dataColumnArray;
		threadContext.importColPosParm = colPositionArray;
		threadContext.importStartPosParm = startPositionArray;
		threadContext.importEndPosParm = endPositionArray;
		threadContext.importNullIndParm = nullIndicatorArray;
		threadContext.importCommitParm = commitCount;
		threadContext.importRestartParm = restartCount;
		threadContext.importCreateTabSchema = createTabSchema;
		threadContext.importCreateTabName = createTabName;
		t.importTable(threadContext, null);
		// Any return code other than 16 shows the progress indicator and waits for update(). With
		// 16, nothing is waiting, so the observer is removed and the first error is shown while
		// the dialog stays open.
		if (t.getImportRc() != 16) {
			showProgressIndicator(true);
		}
		else {
			if (threadContext.hasAnyMessage()) {
				t.deleteObserver(this);
				setVisible(true);
				String str[] = {(String)threadContext.getErrorMsg().
					elementAt(0)};
				MessageDialog err = new MessageDialog(getParentFrame(),
					str, MessageDialog.MSG_OK, null, true);
				err = null;
			}
		}
		commonTrace.x();
	}

	/**
	 * filled needs non-blank import and message files and, in the create modes, a non-blank table
	 * name and schema. For example, INSERT with "a.ixf" and "m.txt" is filled whatever the table
	 * name; CREATE with a blank name is not.
	 */
	private void setButtons() {
		int haveTableName = 0;
		boolean filled = false;
		if (tableName.getText().trim().length() > 0 &&
			((String)tableSchemaCB.getSelectedItem()).trim().length() > 0) {
			haveTableName = 1;
		}
		if (messageFile.getText().trim().length() > 0 &&
			importFile.getText().trim().length() > 0) {
			if (!needTableName() || haveTableName != 0) {
				filled = true;
			}
		}
		// Touches the buttons only when the state changes, using mandatoryFieldsFilled as the
		// previous value.
		if (filled != mandatoryFieldsFilled) {
			ok.setEnabled(filled);
			showSQL.setEnabled(filled);
		}
		mandatoryFieldsFilled = filled;
	}

	/**
	 * Clears every parameter so nothing from an earlier run leaks into the next, such as a
	 * lobsinfile modifier or old column arrays. The format option fields are left as they are.
	 */
	private void initParmList() {
		CommonTrace commonTrace = new NavTrace(this, "initParmList()");
		numOfPaths = 0;
		numOfColumns = 0;
		callType = "I";
		fileType = "I";
		colMethod = "D";
		fileTypeMod = "";
		actionString = "";
		importDataFile = "";
		importMsgFile = "";
		lobPathsArray = null;
		dataColumnArray = null;
		colPositionArray = null;
		startPositionArray = null;
		endPositionArray = null;
		nullIndicatorArray = null;
		commitCount = 0;
		restartCount = 0;
		inclColArray = null;
		createTabSchema = null;
		createTabName = null;
		commonTrace.x();
	}

	private void setupParmList() {
		CommonTrace commonTrace = new NavTrace(this, "setupParmList()");
		// The order matters: buildLOBPathInfo may assign fileTypeMod, which buildFileTypeInfo then
		// appends to, and buildColMethodInfo sets numOfColumns and inclColArray before
		// buildActionString reads them.
		initParmList();
		importDataFile = importFile.getText().trim();
		importMsgFile = messageFile.getText().trim();
		buildLOBPathInfo();
		buildFileTypeInfo();
		buildColMethodInfo();
		buildActionString();
		commitCount = commitRecSB.getValue();
		restartCount = restartSB.getValue();
		commonTrace.x();
	}

	private void buildActionString() {
		CommonTrace commonTrace = new NavTrace(this, "buildActionString()");
		String act = (String)importModeCB.getSelectedItem();
		actionString = act;
		// These three modes target the dialog's own table, and list the included columns only when
		// a column method counted some.
		if (actionString.equals("INSERT") ||
			actionString.equals("INSERT_UPDATE") ||
			actionString.equals("REPLACE")) {
				// For example, INSERT on table S.T with included columns A and B yields "INSERT
				// INTO S.T ( A,B ) ".
				actionString = actionString + " INTO " +
					t.getSchemaName() + "." + t.getName();
				if (numOfColumns > 0) {
					actionString = actionString + " ( ";
					for (int i = 0; i < numOfColumns; i++) {
						actionString = actionString + inclColArray[i];
						if (i+1 < numOfColumns) actionString =
							actionString + ",";
					}
					actionString = actionString + " ) ";
				}
		}
		else {
			// The create modes target the schema and name typed on the columns page; the name is
			// whatever DSDataString.getString returns for the typed text.
			DSDataString dsDataString = new DSDataString(
				tableName.getText());
			createTabSchema = (String)tableSchemaCB.getSelectedItem();
			createTabName = dsDataString.getString();
			actionString = actionString + " INTO " + createTabSchema +
				"." + createTabName;
			// The column list here comes from the column-name list, not from the method grids.
			int numOfCreateCols = colNamesGrid.getModel().getSize();
			if (numOfCreateCols != 0) {
				actionString = actionString + " ( ";
				for (int i = 0; i < numOfCreateCols; i++) {
					actionString = actionString +
						((String)colNamesListModel.getElementAt(i)).
							trim();
					if (i+1 < numOfCreateCols) actionString =
						actionString + ",";
				}
				actionString = actionString + " ) ";
			}
			if (act.equals("CREATE")) {
				// specify create options
				if (tablespaceCB.getSelectedIndex() > 0)
					actionString = actionString +
						" IN " + tablespaceCB.getSelectedItem();
				if (indexTablespaceCB.getSelectedIndex() > 0)
					actionString = actionString +
						" INDEX IN " + indexTablespaceCB.getSelectedItem();
				if (longTablespaceCB.getSelectedIndex() > 0)
					actionString = actionString +
						" LONG IN " + longTablespaceCB.getSelectedItem();
			} // end create table
		}
		commonTrace.x();
	}

	private void buildLOBPathInfo() {
		CommonTrace commonTrace = new NavTrace(this, "buildLOBPathInfo()");
		// Without the check box, numOfPaths stays 0 and lobPathsArray stays null.
		if (storeLOBCB.isSelected()) {
			numOfPaths = lobPathsGrid.getModel().getSize();
			if (numOfPaths > 0) {
				lobPathsArray = new String[numOfPaths];
				for (int i = 0; i < numOfPaths; i++) {
					lobPathsArray[i] =
						((String)lobPathsListModel.getElementAt(i)).
							trim();
				}
			}
			// LOB paths require the lobsinfile modifier
			if (numOfPaths > 0) fileTypeMod = "lobsinfile ";
		}
		commonTrace.x();
	}

	private void buildFileTypeInfo() {
		CommonTrace commonTrace = new NavTrace(this, "buildFileTypeInfo()");
		// Modifiers are concatenated with padding spaces. For example, compound 10, DEL and
		// implied decimal after "lobsinfile " give "lobsinfile  compound=10 chardel\" coldel,
		// decpt.  implieddecimal ".
		if (compoundSB.getValue() != 0)
			fileTypeMod = fileTypeMod + " compound=" +
				Integer.toString(compoundSB.getValue());
		if (ascFmtCB.isSelected()) {
			fileType = "A";
			fileTypeMod = fileTypeMod + ascFileTypeMod;
			if (impliedDecPtCB.isSelected())
				fileTypeMod = fileTypeMod + " implieddecimal ";
		}
		else if (delFmtCB.isSelected()) {
			fileType = "D";
			fileTypeMod = fileTypeMod + delFileTypeMod;
			if (impliedDecPtCB.isSelected())
				fileTypeMod = fileTypeMod + " implieddecimal ";
		}
		else if (workSheetFmtCB.isSelected()) {
			// Worksheet files add no format modifier of their own.
			fileType = "W";
		}
		else if (ixfFmtCB.isSelected()) {
			fileType = "I";
			fileTypeMod = fileTypeMod + " " + ixfFileTypeMod;
		}
		if (noTypeIdCB.isSelected())
			fileTypeMod = fileTypeMod + " no_type_id ";
		if (noDefaultsCB.isSelected())
			fileTypeMod = fileTypeMod + " nodefaults ";
		if (useDefaultsCB.isSelected())
			fileTypeMod = fileTypeMod + " usedefaults ";
		// The identity and generated selections are appended as text unless they equal
		// NvStringPool.get(114)'s neighbour entry NvStringPool.get(118).
		if (!((String)identBox.getModel().getSelectedItem()).
			equals(NvStringPool.get(118)) )
			fileTypeMod = fileTypeMod + " " +
				(String)identBox.getModel().getSelectedItem() + " ";
		if (!((String)generateBox.getModel().getSelectedItem()).
			equals(NvStringPool.get(118)) )
			fileTypeMod = fileTypeMod + " " +
				(String)generateBox.getModel().getSelectedItem() + " ";
		commonTrace.x();
	}

	private void buildColMethodInfo() {
		CommonTrace commonTrace = new NavTrace(this, "buildColMethodInfo()");
		// The default method leaves numOfColumns at 0, so no column arrays are built and no column
		// list is added to the action string.
		if (defaultCB.isSelected()) {
			colMethod = "D";
		}
		else if (positionCB.isSelected()) {
			colMethod = "P";
			countIncludeColumns(colPositionSplitGrid);
			// Arrays are built only when at least one row is included; otherwise they stay null
			// from initParmList.
			if (numOfColumns > 0) buildPositionArray();
		}
		else if (locationCB.isSelected()) {
			colMethod = "L";
			countIncludeColumns(colLocationSplitGrid);
			if (numOfColumns > 0) buildLocationArray();
		}
		else if (nameCB.isSelected()) {
			colMethod = "N";
			countIncludeColumns(colNamesSplitGrid);
			if (numOfColumns > 0) buildColNamesArray();
		}
		commonTrace.x();
	}

	private void countIncludeColumns(CommonContainer container) {
		CommonTrace commonTrace = new NavTrace(this, "countIncludeColumns()");
		String colNameData = "";
		String defaltFlagData = "";
		// Counts only rows whose flag equals NvStringPool.get(114), and a null row vector counts
		// as 0. The build*Array methods apply the same test, so their fill count matches the array
		// length.
		numOfColumns = 0;
		DefaultCommonContainerDataObject containerRow;
		Vector containerRows = container.getAllObjects();
		int numOfContainerRows = ((containerRows != null) ?
			containerRows.size() : 0);
		for (int i = 0; i < numOfContainerRows; i++) {
			containerRow = (DefaultCommonContainerDataObject)
				containerRows.elementAt(i);
			defaltFlagData = (String)containerRow.getElementAtColumn(1);
			if (defaltFlagData.equals(NvStringPool.get(114)))
				numOfColumns++;
		}
		commonTrace.x();
	}

	private void buildPositionArray() {
		CommonTrace commonTrace = new NavTrace(this, "buildPositionArray()");
		String colNameData = "";
		String defaltFlagData = "";
		String startColData, endColData;
		int count = 0, numOfContainerRows = 0;
		colPositionArray = new int[numOfColumns];
		inclColArray = new String[numOfColumns];
		DefaultCommonContainerDataObject containerRow;
		Vector containerRows = colPositionSplitGrid.
			getAllObjects(); // rows in grid
		if (containerRows != null) numOfContainerRows =
			containerRows.size();
		for (int i=0;i<numOfContainerRows;i++) {
			containerRow = (DefaultCommonContainerDataObject)containerRows.
				elementAt(i); // row
			defaltFlagData = (String)containerRow.getElementAtColumn(1);
			if (defaltFlagData.equals(NvStringPool.get(114))) {
				startColData = (String)containerRow.getElementAtColumn(2);
				// A blank or null start value becomes 0; any other text must parse as an int, or
				// Integer.parseInt throws NumberFormatException. Included rows are packed in grid
				// order.
				colPositionArray[count] = 0;
				if (startColData != null && startColData.length() > 0) {
					colPositionArray[count] =
						Integer.parseInt(startColData);
				}
				inclColArray[count] =
					(String)containerRow.getElementAtColumn(0);
				count++;
			}
		}
		commonTrace.x();
	}

	private void buildLocationArray() {
		CommonTrace commonTrace = new NavTrace(this, "buildLocationArray()");
		String colNameData = "";
		String defaltFlagData = "";
		String startColData, endColData, nullIndColData;
		int count = 0, numOfContainerRows = 0;
		startPositionArray = new int[numOfColumns];
		endPositionArray = new int[numOfColumns];
		nullIndicatorArray = new int[numOfColumns];
		inclColArray = new String[numOfColumns];
		DefaultCommonContainerDataObject containerRow;
		Vector containerRows = colLocationSplitGrid.
			getAllObjects(); // rows in grid
		if (containerRows != null) numOfContainerRows =
			containerRows.size();
		for (int i=0;i<numOfContainerRows;i++) {
			containerRow = (DefaultCommonContainerDataObject)containerRows.
				elementAt(i); // row
			defaltFlagData = (String)containerRow.getElementAtColumn(1);
			if (defaltFlagData.equals(NvStringPool.get(114))) {
				startColData = (String)containerRow.getElementAtColumn(2);
				endColData = (String)containerRow.getElementAtColumn(3);
				nullIndColData = (String)containerRow.
					getElementAtColumn(4);
				// Each included row must carry numeric text in columns 2 to 4 (start, end and null
				// indicator); Integer.parseInt throws NumberFormatException otherwise.
				startPositionArray[count] =
					Integer.parseInt(startColData);
				endPositionArray[count] =
					Integer.parseInt(endColData);
				nullIndicatorArray[count] =
					Integer.parseInt(nullIndColData);
				inclColArray[count] =
					(String)containerRow.getElementAtColumn(0);
				count++;
			}
		}
		commonTrace.x();
	}

	private void buildColNamesArray() {
		CommonTrace commonTrace = new NavTrace(this, "buildColNamesArray()");
		String colNameData = "";
		String defaltFlagData = "";
		String dataCollData = "";
		int count = 0, numOfContainerRows = 0;
		dataColumnArray = new String[numOfColumns];
		inclColArray = new String[numOfColumns];
		DefaultCommonContainerDataObject containerRow;
		Vector containerRows = colNamesSplitGrid.
			getAllObjects(); // rows in grid
		if (containerRows != null) numOfContainerRows =
			containerRows.size();
		for (int i=0;i<numOfContainerRows;i++) {
			containerRow = (DefaultCommonContainerDataObject)containerRows.
				elementAt(i); // row
			defaltFlagData = (String)containerRow.getElementAtColumn(1);
			if (defaltFlagData.equals(NvStringPool.get(114))) {
				// Column 2 holds the data column name, copied as is and paired by index with the
				// table column name from column 0.
				dataCollData = (String)containerRow.getElementAtColumn(2);
				dataColumnArray[count] = dataCollData;
				inclColArray[count] =
					(String)containerRow.getElementAtColumn(0);
				count++;
			}
		}
		commonTrace.x();
	}

	/**
	* update - updates from Observer.
	* source = FileSystem (file browse) or Table (import finished)
	*/
	public void update(Observable o, java.lang.Object arg) {
		CommonTrace commonTrace = new NavTrace(this, "update()");
		// entry from file browse
		if (o instanceof FileSystem) {
			// result from getFileName
			FileSystem results = (FileSystem)o;
			// Setting the text fires the document listener, so setButtons re-runs with the chosen
			// file.
			importFile.setText(results.getSelectedFileName());
		}
		else if (o instanceof Table) {
			// Detaches first; a retry reattaches through performImport.
			t.deleteObserver(this);
			if (threadContext.hasError()) {
				showProgressIndicator(false);
				int numOfMsgs = threadContext.getErrorMsg().size();
				String errMsg[] = new String[numOfMsgs];
				for (int i=0; i<numOfMsgs; i++)
					errMsg[i] = (String)threadContext.getErrorMsg().
						elementAt(i);
				// check for failure causes that allow user to CONTINUE import
				if (errMsg[0].indexOf("SQL3031") != -1 ||
					errMsg[0].indexOf("SQL3180") != -1 ||
					errMsg[0].indexOf("SQL3182") != -1 ||
					errMsg[0].indexOf("SQL3195") != -1) {
						commonTrace.write("Prompt Retry Message.");
						// Retry or cancel, with this dialog as result processor, is answered in
						// processResult.
						MessageDialog msg =
							new MessageDialog(getParentFrame(),
							errMsg, MessageDialog.MSG_RETRYCANCEL,
							this, this, true);
						msg = null;
				}
				else {
					showProgressIndicator(false);
					MessageDialog err = new MessageDialog(
						getParentFrame(), errMsg, MessageDialog.MSG_OK,
						null, this, true);
					err = null;
				}
			}
			else if (threadContext.hasMessages()) {
				// A run that ends with messages and no error always closes the dialog through
				// shutDown after reporting.
				setVisible(false);
				int numOfMsgs = threadContext.getMessageText().size();
				String msgList[] = new String[numOfMsgs];
				for (int i=0; i<numOfMsgs; i++)
					msgList[i] = (String)threadContext.getMessageText().
						elementAt(i);
				if (msgList[0].indexOf("SQL3107") != -1) {
					showProgressIndicator(false);
					// The first entry is blanked and the code is passed as a separate argument to
					// MessageDialog.
					msgList[0] = " ";
					MessageDialog err = new MessageDialog(
						getParentFrame(), "SQL3107", msgList,
						MessageDialog.MSG_OK, null, this, true);
					err = null;
				}
				else {
					setVisible(true);
					showProgressIndicator(false);
					MessageDialog err = new MessageDialog(
						getParentFrame(), msgList, MessageDialog.MSG_OK,
						null, this, true);
					err = null;
				}
				shutDown();
			}
		}
		commonTrace.x();
	}

	private boolean needTableName() {
		String mode = (String)importModeCB.getSelectedItem();
		// Only the two create modes need a target schema and table name.
		if (mode.equals("REPLACE_CREATE") || mode.equals("CREATE")) {
			return true;
		}
		else
			return false;
	}

	private boolean isBrowseable() {
		// A table mode of 3 hides the browse button, so the file name must then be typed.
		if (t.getMode() == 3) {
			return false;
		}
		else
			return true;
	}
}
