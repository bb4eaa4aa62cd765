package common;

import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 *
 * Container for file information on the Load Table Dialog Window.  This container holds all of the assist lists
 * for files.
 */
public class LoadTablePageFile extends CommonPanel

{
	// GUI widgets

	protected AssistList fileGrid;  // contains names of the load files

	protected JRadioButton ascFmtCB;
	protected JRadioButton delFmtCB;
	protected JRadioButton ixfFmtCB;

	// data models

	protected DefaultListModel fileGridListModel = new DefaultListModel();

	protected Object [] serverFiles = new Object[0];
	protected Object [] clientFiles = new Object[0];

	//
	// GUI COMPONENTS
	//
	private JRadioButton serverLoadCB;
	private JRadioButton clientLoadCB;
	private JRadioButton lastSelected;
	private ButtonGroup  remoteLoadBG;
	private JLabel       mediaText;
	private JButton      ascFmtOptions;
	private JButton      delFmtOptions;
	private JButton      ixfFmtOptions;
	private JButton      addFile;
	private JButton      changeFile;
	private JButton      removeFile;
	private JButton      upFile;
	private JButton      downFile;


    // file type modification parameters
	private String ascLoadFileTypeMod = " pagefreespace=0 totalfreespace=0 nullindchar=Y ";
	private int    ascNumOfPaths;
	private String [] ascLobPath;

	/**
	 * If the options dialog for the selected format is never opened, fillContextData writes these
	 * initial values, with zero paths and a null path array.
	 */
	private String delLoadFileTypeMod = " pagefreespace=0 totalfreespace=0 chardel\" coldel, decpt. ";
	private int   delNumOfPaths;
	private String [] delLobPath;

	private String ixfLoadFileTypeMod = " pagefreespace=0 totalfreespace=0 ";
	private int   ixfNumOfPaths;
	private String [] ixfLobPath;

	private DB2UDBLoadTableDialog parentDialog;
	private DB2UDBTableUtilityInfoInterface table;
	private DB2UDBTableContext tbContext;

	private boolean tmpDelModParmSet = false;
	private boolean tmpIxfModParmSet = false;
	private boolean tmpAscModParmSet = false;

	/**
	 * LoadTablePageFile constructor.
	 *
	 * @param parent     The Load Table dialog
	 * @param table      The basic context information (schema, table name and column names)
	 * @param tbContext  The load table menu context
	 */

	public LoadTablePageFile(DB2UDBLoadTableDialog parent,
	                 DB2UDBTableUtilityInfoInterface table,
	                 DB2UDBTableContext tbContext)

	{
		super("", "");  // no title, no help id
		CommonTrace trace = new NavTrace(this, "Constructor()");
		this.table = table;
		this.parentDialog = parent;
		this.tbContext = tbContext;

		// Mode 1 gets no help id.
		if (this.table.getMode() != 1) {
			setHelp("ttald01", "");
		}
		init();

		// Must run after init, which creates every widget used here, and before the format
		// listeners below are attached, so the format button it selects does not fire
		// itemStateChanged; that is why it sets the option button states itself. The server and
		// client listeners are already attached in makeDataSelectPanel, so a remote load swaps to
		// the client list here, before any file is added.
		setDefaultsFromContext();

		// setup listeners
		ascFmtCB.addItemListener(this);
		delFmtCB.addItemListener(this);
		ixfFmtCB.addItemListener(this);
		ascFmtOptions.addActionListener(this);
		delFmtOptions.addActionListener(this);
		ixfFmtOptions.addActionListener(this);
		addFile.addActionListener(this);
		changeFile.addActionListener(this);
		removeFile.addActionListener(this);
		upFile.addActionListener(this);
		downFile.addActionListener(this);

		fileGrid.addListSelectionListener(this);
		// The parent dialog is told of every add, remove and move in the file list.
		fileGridListModel.addListDataListener(parent);

		trace.x();
	}

	/*
	 * Initialize object
	 */
	private void init()
	{
		CommonTrace trace = new NavTrace(this, "init()");

		setLayout(new BorderLayout(8, 5));
		setBorder(new EmptyBorder(8, 8, 8, 8));

		// server/client selection on top, file list in the center, file type selection at the bottom
		JPanel centerPanel   = getPanel();
		JPanel fileTypePanel = getPanel();
		JPanel dataSelectPanel  = getPanel();

		makeCenterPanel(centerPanel);
		makeLoadFileTypePanel(fileTypePanel);
		makeDataSelectPanel(dataSelectPanel);

		add("North",  dataSelectPanel);
		add("Center", centerPanel);
		add("South",  fileTypePanel);

		trace.x();
	}

	/*
	 * Create the data selection radiobuttons used to select client or server sources
	 */
	private void makeDataSelectPanel(JPanel parentPanel)
	{
		parentPanel.setLayout(new GridLayout(2,1,0,0));

		serverLoadCB = new JRadioButton(NvStringPool.get(163), true);
		serverLoadCB.setMnemonic(NvStringPool.getMnemonicCode(163));
		parentPanel.add(serverLoadCB);

		clientLoadCB = new JRadioButton(NvStringPool.get(164), false);
		clientLoadCB.setMnemonic(NvStringPool.getMnemonicCode(164));
		parentPanel.add(clientLoadCB);

		// A partitioned table can only be loaded from the server, so the client choice stays off.
		if (table.isPartitioned()) {
			clientLoadCB.setEnabled(false);  // disable client parm for partitioned tables
		}
		remoteLoadBG = new ButtonGroup();
		remoteLoadBG.add(serverLoadCB);
		remoteLoadBG.add(clientLoadCB);

		// add item listeners
		serverLoadCB.addItemListener(this);
		clientLoadCB.addItemListener(this);

		// Matches the server button selected above, so the first switch to client is treated as a
		// real change.
		lastSelected = serverLoadCB;
	}

	/*
	 * Make the center component showing the file assist list.  Includes the container panel having header info and
	 * the file list buttons (on the East side).
	 */
	private void makeCenterPanel(JPanel parentPanel)
	{
		JPanel fileListPanel = getPanel();
		makeFileGridPanel(fileListPanel);

		parentPanel.setLayout(new BorderLayout(5,5));

		mediaText = new JLabel(NvStringPool.get(165));
		parentPanel.add("North", mediaText);
		parentPanel.add("Center", fileListPanel);
	}

	/*
	 * Panel containing the file assist list and the buttons to manipulate the list.
	 */
	private void makeFileGridPanel(JPanel parentPanel)
	{

		parentPanel.setLayout(new BorderLayout(5,5));

		fileGrid = new AssistList(true,fileGridListModel);
		fileGrid.setSelectionRequired(false);
		fileGrid.setPreferredSize(new Dimension(50, 50));

		parentPanel.add("Center", new JScrollPane(fileGrid));
		// Only one file can be selected at a time, which the move and remove actions rely on.
		fileGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel p0 = getPanel();
		makeFileButtonsPanel(p0);
		parentPanel.add("East", p0);
	}

	/*
	 * Panel containing buttons to manipulate the asist list
	 */
	private void makeFileButtonsPanel(JPanel parentPanel)
	{
		JPanel p0 = getPanel();
		makeFileButtonsPanel2(p0);
		parentPanel.setLayout(new BorderLayout(5,5));
		// Placing the grid in North keeps the buttons at their preferred height instead of
		// stretching them over the list height.
		parentPanel.add("North", p0);

	}

	/*
	 * Buttons to manipulate the assist list
	 */
	private void makeFileButtonsPanel2(JPanel parentPanel)

	{
		parentPanel.setLayout(new GridLayout(5,1,8,8));
		parentPanel.setBorder(new EmptyBorder(0, 8, 0, 0));

		parentPanel.add(addFile = new JButton(NavStringPool.get(95)));
		addFile.setMnemonic(NavStringPool.getMnemonicCode(96));
		parentPanel.add(changeFile = new JButton(NavStringPool.get(97)));
		changeFile.setMnemonic(NavStringPool.getMnemonicCode(98));
		parentPanel.add(removeFile = new JButton(NavStringPool.get(80)));
		removeFile.setMnemonic(NavStringPool.getMnemonicCode(80));
		parentPanel.add(upFile = new JButton(NavStringPool.get(439)));
		upFile.setMnemonic(NavStringPool.getMnemonicCode(439));
		parentPanel.add(downFile = new JButton(NavStringPool.get(441)));
		downFile.setMnemonic(NavStringPool.getMnemonicCode(442));
		// Nothing is selected yet, so the buttons that act on a row start disabled.
		setGridButtons(false);
	}

	/*
	 * Create the On page data file format selection radiobuttons.
	 */
	private void makeLoadFileTypePanel(JPanel parentPanel)
	{
		parentPanel.setLayout(new BorderLayout(5,5));
		JPanel p1 = getPanel();
		makeLoadFileTypePanel2(p1);
		parentPanel.add("North", new JLabel(NvStringPool.get(167)));
		parentPanel.add("West", p1);
	}

	private void makeLoadFileTypePanel2(JPanel parentPanel)

	{
		JPanel p2 = getPanel();
		makeFileTypeCheckbox(p2);
		JPanel p3 = getPanel();
		makeFileTypeButton(p3);

		parentPanel.setLayout(new BorderLayout(5,5));
		parentPanel.add("Center", p2);
		parentPanel.add("East", p3);
	}

	private void makeFileTypeCheckbox(JPanel parentPanel)

	{
		parentPanel.setLayout(new GridLayout(3, 1, 5, 5));
		ButtonGroup      bg = new ButtonGroup();

		ascFmtCB = new JRadioButton(NvStringPool.get(168), false);
		ascFmtCB.setMnemonic(NvStringPool.getMnemonicCode(168));
		delFmtCB = new JRadioButton(NvStringPool.get(169), false);
		delFmtCB.setMnemonic(NvStringPool.getMnemonicCode(169));
		// IXF is selected by default, so only its options button starts enabled.
		ixfFmtCB = new JRadioButton(NvStringPool.get(170), true);
		ixfFmtCB.setMnemonic(NvStringPool.getMnemonicCode(170));

		bg.add(ascFmtCB);
		bg.add(delFmtCB);
		bg.add(ixfFmtCB);
		parentPanel.add(ascFmtCB);
		parentPanel.add(delFmtCB);
		parentPanel.add(ixfFmtCB);

	}

	/*
	 * Create buttons for accessing the load file modification parameters
	 */
	private void makeFileTypeButton(JPanel parentPanel)

	{
		parentPanel.setLayout(new GridLayout(3, 1, 5, 5));
		parentPanel.add(ascFmtOptions = new JButton(NvStringPool.get(81)));
		ascFmtOptions.setMnemonic(NvStringPool.getMnemonicCode(81));
		parentPanel.add(delFmtOptions = new JButton(NvStringPool.get(82)));
		delFmtOptions.setMnemonic(NvStringPool.getMnemonicCode(82));
		parentPanel.add(ixfFmtOptions = new JButton(NvStringPool.get(83)));
		ixfFmtOptions.setMnemonic(NvStringPool.getMnemonicCode(83));
		ascFmtOptions.setEnabled(false);
		delFmtOptions.setEnabled(false);
	}

	/*
	 * Process clicks on the buttons related to the file list
	 */
	public void actionPerformed(ActionEvent e)

	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		DB2UDBTableContext parms = new DB2UDBTableContext();

		// button to configure Load ASC modifiers
		if (e.getSource() == ascFmtOptions) {
			// The first time, the options dialog is seeded from the context. After that the values
			// cached for this format are used, so each format keeps its own modifiers across
			// switches.
			if (tmpAscModParmSet == false) {  // check to see if the user set the values
						parms.loadFileTypeModParm = tbContext.loadFileTypeModParm;
						parms.loadNumOfPathsParm = tbContext.loadNumOfPathsParm;
						parms.loadLobPathsParm = tbContext.loadLobPathsParm;
			} else { // use the cached values
				parms.loadFileTypeModParm = ascLoadFileTypeMod;
				parms.loadNumOfPathsParm = ascNumOfPaths;
				parms.loadLobPathsParm = ascLobPath;
			}
			// parms is read back right after this constructor returns, so the options dialog must
			// have finished editing it by then. The cache flag is set whatever the user did in it.
			new LoadASCOptions(parentDialog, parms, table);
			// remember what the current values are
			ascLoadFileTypeMod = parms.loadFileTypeModParm;
			ascNumOfPaths = parms.loadNumOfPathsParm;
			ascLobPath = parms.loadLobPathsParm;
			tmpAscModParmSet = true;  // set the flag

		// button to configure Load DEL modifiers
		} else if (e.getSource() == delFmtOptions) {
			if (tmpDelModParmSet == false) {
				parms.loadFileTypeModParm = tbContext.loadFileTypeModParm;
				parms.loadNumOfPathsParm = tbContext.loadNumOfPathsParm;
				parms.loadLobPathsParm = tbContext.loadLobPathsParm;
			} else {
				parms.loadFileTypeModParm = delLoadFileTypeMod;
				parms.loadNumOfPathsParm = delNumOfPaths;
				parms.loadLobPathsParm = delLobPath;
			}
			new LoadDELOptions(parentDialog, parms, table);
			delLoadFileTypeMod = parms.loadFileTypeModParm;
			delNumOfPaths = parms.loadNumOfPathsParm;
			delLobPath = parms.loadLobPathsParm;
			tmpDelModParmSet = true;

		// button to configure Load IXF modifiers
		} else if (e.getSource() == ixfFmtOptions) {
			if (tmpIxfModParmSet == false) {
				parms.loadFileTypeModParm = tbContext.loadFileTypeModParm;
				parms.loadNumOfPathsParm = tbContext.loadNumOfPathsParm;
				parms.loadLobPathsParm = tbContext.loadLobPathsParm;
			} else {
				parms.loadFileTypeModParm = ixfLoadFileTypeMod;
				parms.loadNumOfPathsParm = ixfNumOfPaths;
				parms.loadLobPathsParm = ixfLobPath;
			}
			new LoadIXFOptions(parentDialog, parms, table);
			ixfLoadFileTypeMod = parms.loadFileTypeModParm;
			ixfNumOfPaths = parms.loadNumOfPathsParm;
			ixfLobPath = parms.loadLobPathsParm;
			tmpIxfModParmSet = true;

		// add file button
		} else if (e.getSource() == addFile) {
			// browse for file name
			Object obj = null;
			String title = null;
			String helpId ="";

			if (serverLoadCB.getModel().isSelected()) {
					title = NvStringPool.get(171);
			} else {
					title = NvStringPool.get(172);
			}

			int wildCards = 1;   // allow wild carding

			String tempString = "";

			// Mode 1 gets neither wildcards nor a help id. Mode 3 and client loads get help but no
			// wildcards. Only other server loads allow wildcards.
			if (table.getMode() == 1) { // In open mode
     			wildCards = 0;
     			helpId = "";
			} else if (table.getMode() == 3 || clientLoadCB.getModel().isSelected()){ // clients ALWAYS get a hook for help. no wildcard allowed
				wildCards = 0;
				helpId = "ptald03";
			} else {
				wildCards = 1;
				helpId="ptald03";
			}

			LoadAddChangeInfoDialog inputDialog = new LoadAddChangeInfoDialog(parentDialog,
																			table.getFileSystem(),
																			  fileGrid,
			                                                                  NavStringPool.get(74),
			                                                                  56L,
			                                                                  helpId,
			                                                                  title,
			                                                                  true,
			                                                                  wildCards);
			// The dialog may have changed the list's selection, so the row buttons are re-enabled
			// only when a row is selected.
			if (fileGrid.getSelectedIndex() != -1) {
				setGridButtons(true);
			}

		// change the file data in the assist list
		} else if (e.getSource() == changeFile) {
			// re-browse for file name
			int oldIndex;
			String helpId ="";

			// Change only acts on a selected row that is still within the list.
			if ((oldIndex = fileGrid.getSelectedIndex()) != -1 && oldIndex < fileGrid.getModel().getSize()) {
				int wildCards = 1;  // allow wild carding
				// Depending on the source, we will have a different helpID
				String tempString = "";

				if (table.getMode() == 1) { // In open mode, there is no help.
		     		wildCards = 0;
		     		helpId = "";
				} else if (table.getMode() == 3 || clientLoadCB.getModel().isSelected()){ // clients ALWAYS get a hook for help. no wildcard allowed
					wildCards = 0;
					helpId = "ptald03";
				} else {
					wildCards = 1;
					helpId="ptald03";
				}

				LoadAddChangeInfoDialog inputDialog = new LoadAddChangeInfoDialog(parentDialog,
																				  table.getFileSystem(),
			                                                                      fileGrid,
			                                                                      NavStringPool.get(75),
			                                                                      14L,
			                                                                      helpId,
			                                                                      NvStringPool.get(171),
			                                                                      true,
			                                                                      wildCards);
			}

		// move up the item in the assist list (ascending)
		} else if (e.getSource() == upFile) {
			int       oldIndex;
			Object    movedFile;

			// Index 0 cannot move up. For example, selected index 2 is removed, reinserted at 1,
			// and the selection follows it to 1.
			if ((oldIndex = fileGrid.getSelectedIndex()) > 0 && fileGrid.getModel().getSize() > 1) {
				movedFile = fileGrid.getSelectedValue();
				fileGridListModel.removeElementAt(oldIndex);
				fileGridListModel.add(oldIndex - 1, movedFile);
				fileGrid.setSelectionInterval(oldIndex - 1, oldIndex - 1);
					fileGrid.repaint();
			}

		// move down the item in the assist list (descending)
		} else if (e.getSource() == downFile) {
			int       oldIndex;
			Object    movedFile;

			// The last row cannot move down. For example, with 3 rows, index 1 moves to 2 and the
			// selection follows it.
			if ((oldIndex = fileGrid.getSelectedIndex()) != -1 && oldIndex < fileGrid.getModel().getSize()-1
		    		&& fileGrid.getModel().getSize() > 1) {
				movedFile = fileGrid.getSelectedValue();
				fileGridListModel.removeElementAt(oldIndex);
				fileGridListModel.add(oldIndex+1, movedFile);
				fileGrid.setSelectionInterval(oldIndex + 1, oldIndex + 1);
					fileGrid.repaint();
			}

		// remove the selected row from the assist list
		} else if (e.getSource() == removeFile) {
			int oldIndex;

			// After a removal the selection moves to the previous row, or stays on row 0 when the
			// first row was removed. For example, removing index 3 selects 2. An emptied list
			// disables the row buttons.
			if ((oldIndex = fileGrid.getSelectedIndex()) != -1 && oldIndex < fileGrid.getModel().getSize()) {
				fileGridListModel.removeElementAt(oldIndex);
				if (fileGrid.getModel().getSize() == 0) {
					setGridButtons(false);
				} else if (oldIndex == 0) {
					fileGrid.setSelectionInterval(0,0);
				} else {
					fileGrid.setSelectionInterval(oldIndex-1, oldIndex -1);
				}
			}
		}
		trace.x();
	}

	/**
	 * Enables or disables the buttons that act on the selected file.
	 */
	private void setGridButtons(boolean value)

	{
		changeFile.setEnabled(value);
		removeFile.setEnabled(value);
		upFile.setEnabled(value);
		downFile.setEnabled(value);
	}

	/*
	 * process item selection changes (radiobuttons)
	 */
	public void itemStateChanged(ItemEvent e)

	{
		CommonTrace trace = new NavTrace(this, "itemStateChanged()");
		ItemSelectable r = e.getItemSelectable();
		// A ButtonGroup change fires DESELECTED on the old button and SELECTED on the new one.
		// Only SELECTED is handled, so each switch is processed once.
		if (e.getStateChange() == ItemEvent.SELECTED) { // only fire if the event state is selected
			if (r == ascFmtCB) {       // file type ASC (ASCII) option was selected
				ascFmtOptions.setEnabled(true);
				delFmtOptions.setEnabled(false);
				ixfFmtOptions.setEnabled(false);
				// The file mode is 0 for ASC, 1 for DEL and 2 for IXF.
				parentDialog.setFileMode(0);
			} else if (r == delFmtCB) {  // file type DEL (DELIMITED) option selected
				ascFmtOptions.setEnabled(false);
				delFmtOptions.setEnabled(true);
				ixfFmtOptions.setEnabled(false);
				parentDialog.setFileMode(1);
			} else if (r == ixfFmtCB) {  // file type IXF option selected
				ascFmtOptions.setEnabled(false);
				delFmtOptions.setEnabled(false);
				ixfFmtOptions.setEnabled(true);
				parentDialog.setFileMode(2);
			} else if (r == serverLoadCB && lastSelected != serverLoadCB) { // server media option selected
				mediaText.setText(NvStringPool.get(165));
				clientFiles = fileGridListModel.toArray();
				fileGrid.setListData(serverFiles);
				setGridButtons(false);
				lastSelected = serverLoadCB;
			} else if (r == clientLoadCB && lastSelected != clientLoadCB) {  // client media option selected
				mediaText.setText(NvStringPool.get(166));
				serverFiles = fileGridListModel.toArray();
				fileGrid.setListData(clientFiles);
				setGridButtons(false);
				lastSelected = clientLoadCB;
			}
		}
		trace.x();
	}

	/**
	 * Enables the file buttons when a file is selected in the list.
	 * @param lse javax.swing.event.ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent lse)

	{
		CommonTrace trace = new NavTrace(this, "valueChanged()");
		// File Assist LISTENER
		if (lse.getSource() == fileGrid) {
			// The row buttons follow the selection: enabled only while a row is selected.
			if (fileGrid.getSelectedIndex() > -1) {
				setGridButtons(true);
			} else {
				setGridButtons(false);
			}
		}
		trace.x();
	}

	/**
	 *  Sets the page up from the values of the context.
	 */
	private void setDefaultsFromContext()
	{
		CommonTrace trace = new NavTrace(this, "setDefaultsFromContext()");
		// Lets default based on the file type
		if (tbContext.loadFileTypeParm.equals("D")) {
			delFmtCB.setSelected(true);
			delFmtOptions.setEnabled(true);
			ixfFmtOptions.setEnabled(false);
			ascFmtOptions.setEnabled(false);
		} else if (tbContext.loadFileTypeParm.equals("A")) {
			ascFmtCB.setSelected(true);
			ascFmtOptions.setEnabled(true);
			ixfFmtOptions.setEnabled(false);
			delFmtOptions.setEnabled(false);
		} else if (tbContext.loadFileTypeParm.equals("I")) {
			ixfFmtCB.setSelected(true);
			ixfFmtOptions.setEnabled(true);
			delFmtOptions.setEnabled(false);
			ascFmtOptions.setEnabled(false);
		} else { // default to ixf mode
			ixfFmtCB.setSelected(true);
			ixfFmtOptions.setEnabled(true);
			delFmtOptions.setEnabled(false);
			ascFmtOptions.setEnabled(false);
		}

		// doClick goes through itemStateChanged, which saves the still empty server list and shows
		// the client list, so the files added below land in the client list.
		if (tbContext.isRemoteLoad) {
			clientLoadCB.doClick();
		}

		// A null file array leaves the list empty.
		if (tbContext.loadFilesParm != null) {
			for (int i=0; i < tbContext.loadFilesParm.length; i++) {
				fileGridListModel.addElement(tbContext.loadFilesParm[i]);
			}
		}
		trace.x();
	}

	/**
	 * Store the values of the GUI into the dialog's memory context
	 */
	public void fillContextData()

	{
		CommonTrace trace = new NavTrace(this, "fillContextData()");

		if (delFmtCB.isSelected()) {
			tbContext.loadFileTypeParm = "D";
			tbContext.loadFileTypeModParm = delLoadFileTypeMod;
			tbContext.loadNumOfPathsParm = delNumOfPaths;
			tbContext.loadLobPathsParm = delLobPath;
		} else if (ascFmtCB.isSelected()) {
			tbContext.loadFileTypeParm = "A";
			tbContext.loadFileTypeModParm = ascLoadFileTypeMod;
			tbContext.loadNumOfPathsParm = ascNumOfPaths;
			tbContext.loadLobPathsParm = ascLobPath;
		} else if (ixfFmtCB.isSelected()) {
			tbContext.loadFileTypeParm = "I";
			tbContext.loadFileTypeModParm = ixfLoadFileTypeMod;
			tbContext.loadNumOfPathsParm = ixfNumOfPaths;
			tbContext.loadLobPathsParm = ixfLobPath;
		}

		// A client load is recorded as a remote load, the reverse of what setDefaultsFromContext
		// reads.
		tbContext.isRemoteLoad = clientLoadCB.getModel().isSelected(); // check if we are loading from the client

		tbContext.loadNumOfFilesParm = fileGrid.getModel().getSize();
		// With an empty list the previous file array in the context is left as it was. Only the
		// count is set to 0.
		if (tbContext.loadNumOfFilesParm > 0) {
			tbContext.loadFilesParm = new String[tbContext.loadNumOfFilesParm];
			for (int i=0; i < tbContext.loadNumOfFilesParm; i++) {
				// Every list entry must be a String. Names are trimmed before they are stored.
				tbContext.loadFilesParm[i] = ((String)fileGridListModel.getElementAt(i)).trim();
			}
		}
		trace.x();
	}

	public boolean areManditoryFieldsFilled()

	{
		//  make sure we have some sort of name
		if (fileGrid.getModel().getSize() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Shut down the panel (frees resources)
	 * @return boolean Ready to shutdown
	 */
	public boolean shutDown()

	{
		// Listeners are removed before the fields are nulled. After this the panel cannot be used
		// again, since every handler reads these fields.
		CommonTrace trace = new NavTrace(this, "shutDown()");
		//remove listeners
		ascFmtCB.removeItemListener(this);
		delFmtCB.removeItemListener(this);
		ixfFmtCB.removeItemListener(this);
		ascFmtOptions.removeActionListener(this);
		delFmtOptions.removeActionListener(this);
		ixfFmtOptions.removeActionListener(this);
		addFile.removeActionListener(this);
		changeFile.removeActionListener(this);
		removeFile.removeActionListener(this);
		upFile.removeActionListener(this);
		downFile.removeActionListener(this);
		fileGrid.removeListSelectionListener(this);
		fileGridListModel.removeListDataListener(parentDialog);
		serverLoadCB.removeItemListener(this);
		clientLoadCB.removeItemListener(this);

		fileGrid = null;
		ascFmtCB = null;
		delFmtCB = null;
		ixfFmtCB = null;
		fileGridListModel = null;
		serverFiles = null;
		clientFiles = null;
		serverLoadCB = null;
		clientLoadCB = null;
		lastSelected = null;
		remoteLoadBG = null;
		mediaText = null;
		ascFmtOptions = null;
		delFmtOptions = null;
		ixfFmtOptions = null;
		addFile = null;
		changeFile = null;
		removeFile = null;
		upFile = null;
		downFile = null;
		parentDialog = null;
		table = null;
		tbContext = null;
		trace.x();

		return true;
	}

	/**
	 * Finalize resources
	 */
	@Override
	protected void finalize()

	{
		fileGrid = null;
		ascFmtCB = null;
		delFmtCB = null;
		ixfFmtCB = null;
		fileGridListModel = null;
		serverFiles = null;
		clientFiles = null;
		serverLoadCB = null;
		clientLoadCB = null;
		lastSelected = null;
		remoteLoadBG = null;
		mediaText = null;
		ascFmtOptions = null;
		delFmtOptions = null;
		ixfFmtOptions = null;
		addFile = null;
		changeFile = null;
		removeFile = null;
		upFile = null;
		downFile = null;
		parentDialog = null;
		table = null;
		tbContext = null;

		// Any failure in the superclass finalizer is ignored.
		try { super.finalize(); } catch (Throwable t) { }
	}
}
