/*
 * Shows a modal dialog for editing options of a delimited-file load and stores the result as a
 * space-separated modifier string plus a LOB path list on a shared table context. Each constructor
 * first parses the context's current modifier string into the del* fields, then builds the Swing
 * controls and seeds them from those fields and from the context's path array. The dialog itself
 * listens to its buttons, the LOB check box and the path list, so actionPerformed,
 * itemStateChanged and valueChanged together keep the path buttons enabled to match the check box
 * and the selection. On OK, actionPerformed rewrites the context fields from the controls in a
 * fixed token format that parseFileTypeMod reads back the next time a dialog is built. OK and
 * Cancel both end in a window-closing event, so windowClosing is the one place where listeners are
 * detached and the window is disposed.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Reads tbContext.loadFileTypeModParm, loadNumOfPathsParm and loadLobPathsParm while building, and
 * overwrites all three only on OK; Cancel leaves them untouched.
 */
public class LoadDELOptions extends CommonDialog {

	private JCheckBox retrieveLOBCB;
	private JList lobPathGrid;
	/**
	 * Backing model for lobPathGrid; the move and remove actions edit this model directly, and OK
	 * copies its contents into the context's path array.
	 */
	private DefaultListModel lobPathGridListModel = new DefaultListModel();
	private JButton addPath, changePath, removePath, upPath, downPath;

	private JCheckBox noEOFCharCB;
	private JCheckBox suppressWarningCB;
	private JCheckBox insertDecPointCB;
	private JCheckBox fastParseCB;
	private JCheckBox useDefaultsCB;

	/**
	 * All three delimiter boxes receive the same single-character item list from
	 * initComboBoxItems.
	 */
	private ComboBox columnCB;
	private ComboBox charStringsCB;
	private ComboBox decPointCB;

	private JCheckBox datesisoCB;
	private JCheckBox decPlusBlankCB;
	private JCheckBox noDoubleDelCB;
	private JCheckBox delPriorityCharCB;

	private JCheckBox keepBlanksCB;

	/**
	 * Both spin buttons are limited to 0 through 100 in makeSpinButtonCenter.
	 */
	private SpinButton pageFreeSpaceSB;
	private SpinButton totalFreeSpaceSB;

	private FixedTextField codePage;
	private FixedTextField dumpFile;

	private JComboBox dateFormatCB, timeFormatCB, timestampFormatCB;

	/**
	 * Working values for the controls: parseFileTypeMod fills them from the context string before
	 * any control exists, the make* methods seed controls from them, and OK writes several of them
	 * back.
	 */
	private String delFreeSpace = "0"; // default
	private String delTotalSpace = "0";
	private String delColumn = ",";
	private String delCharString = "\"";
	private String delDecPoint = ".";
	private String delCodePage = "";
	private String delDumpFile = "";

	/**
	 * An empty string here means no format was found in the modifier string, so the format combo
	 * keeps its first entry.
	 */
	private String delDateFormat = "";
	private String delTimeFormat = "";
	private String delTimestampFormat = "";

	// Reference to the table's context object, and table object.
	private DB2UDBTableContext tbContext;
	/**
	 * Supplies the mode that picks help ids and the add/change dialog mode, and the file system
	 * handed to that dialog.
	 */
	private DB2UDBTableUtilityInfoInterface table;

	// Constructor.
	public LoadDELOptions(JFrame frame, DB2UDBTableContext context, DB2UDBTableUtilityInfoInterface table) {
		super(frame, NvStringPool.get(85), true, "", "", null, 14L);
		CommonTrace trace = new NavTrace(this, "Constructor()");
		this.tbContext = context;
		this.table = table;
		// Parsing must come before init, because init builds controls whose initial values come
		// from the del* fields this call sets.
		parseFileTypeMod();
		init();
		trace.x();
	}

	public LoadDELOptions(
			CommonDialog frame,
			DB2UDBTableContext context, DB2UDBTableUtilityInfoInterface table) {
		// Same sequence as the JFrame constructor, but with a CommonDialog owner.
		super(frame, NvStringPool.get(85), true, "", "", 14L);
		CommonTrace trace = new NavTrace(this, "Constructor()");
		this.tbContext = context;
		this.table = table;
		parseFileTypeMod();
		init();
		trace.x();
	}

	// Initializes the dialog.
	private void init() {

		CommonTrace trace = new NavTrace(this, "init()");

		// Main panel, holds the content of the dialog.
		JPanel mainPanel = getPanel();
		// Builds the whole control tree; the fields for buttons, list and check box are only
		// non-null after this returns, so the listener wiring below must follow it.
		makeMainPanel(mainPanel);

		// Set layout of the dialog content and add the main panel.
		Container content = getPanel();
		content.setLayout(new java.awt.GridLayout(1, 1));
		content.add(mainPanel);

		// The dialog is the listener for its own path buttons, check box and list; windowClosing
		// removes each of these registrations again.
		addButtonsActionListener(this);

		addPath.addActionListener(this);
		changePath.addActionListener(this);
		removePath.addActionListener(this);
		upPath.addActionListener(this);
		downPath.addActionListener(this);

		retrieveLOBCB.addItemListener(this);

		lobPathGrid.addListSelectionListener(this);

		// The help id is only set when the table mode is anything other than 1.
		if (table.getMode() != 1) {
			setHelp("ttald10", "");
			removeUAManagerListener();
		}

		setClient(content);
		pack();

		// Pads the packed size by 15 pixels in width and 50 in height.
		setSize(getPreferredSize().width + 15, // x size
				getPreferredSize().height + 50); // y size

		// Every constructor ends by showing the dialog, so building an instance is enough to
		// display it.
		setVisible(true);

		trace.x();

	}

	// Creates the main panel.
	private void makeMainPanel(JPanel mainPanel) {

		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		// The LOB check box is created first because makePathButtonPanel, reached through
		// makeCenterPanel, reads its state to enable or disable the path controls.
		mainPanel.add(BorderLayout.NORTH, retrieveLOBCB = new JCheckBox(
				NvStringPool.get(87)));
		retrieveLOBCB.setMnemonic(NvStringPool.getMnemonicCode(87));
		// The box starts checked whenever the context holds a non-zero path count; OK stores a
		// count of 0 when the box is unchecked or the list is empty.
		if (tbContext.loadNumOfPathsParm == 0) {
			retrieveLOBCB.setSelected(false);
		} else {
			retrieveLOBCB.setSelected(true);
		}

		JPanel panelA = getPanel();
		JPanel panelB = getPanel();
		// Center holds the LOB path list and its buttons; south holds the check boxes, delimiters,
		// spin buttons, text fields and date formats.
		makeCenterPanel(panelA);
		makeSouthPanel(panelB);
		mainPanel.add(BorderLayout.CENTER, panelA);
		mainPanel.add(BorderLayout.SOUTH, panelB);

	}

	//  Creates the CENTER of the main panel. Controls for the LOB paths
	private void makeCenterPanel(JPanel panelA) {

		panelA.setLayout(new BorderLayout(5, 5));
		panelA.add(BorderLayout.NORTH, new JLabel(NvStringPool.get(102)));

		lobPathGrid = new JList(lobPathGridListModel);
		panelA.add(BorderLayout.CENTER, new JScrollPane(lobPathGrid));
		lobPathGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lobPathGrid.setBorder(new EtchedBorder());

		// A null path array leaves the list empty and nothing selected; otherwise the first path
		// is selected so the change, remove and move buttons have a target.
		if (tbContext.loadLobPathsParm != null) {
			for (int i = 0; i < tbContext.loadLobPathsParm.length; i++) {
				lobPathGridListModel.addElement(tbContext.loadLobPathsParm[i]);
			}
			// Selecting row 0 here fires valueChanged only after init registers the listener, so
			// this selection does not itself change button state.
			lobPathGrid.setSelectionInterval(0, 0);
		}

		JPanel pathPanel = getPanel();
		makePathButtonPanel(pathPanel);
		panelA.add(BorderLayout.SOUTH, pathPanel);

	}

	//  Creates the button panel added to SOUTH of the center panel. Buttons for the LOB paths
	private void makePathButtonPanel(JPanel pathPanel) {

		pathPanel.setLayout(new GridLayout(1, 5, 8, 8));
		pathPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
		pathPanel.add(addPath = new JButton(NavStringPool.get(95)));
		addPath.setMnemonic(NavStringPool.getMnemonicCode(95));
		pathPanel.add(changePath = new JButton(NavStringPool.get(97)));
		changePath.setMnemonic(NavStringPool.getMnemonicCode(98));
		pathPanel.add(removePath = new JButton(NavStringPool.get(80)));
		removePath.setMnemonic(NavStringPool.getMnemonicCode(80));
		pathPanel.add(upPath = new JButton(NavStringPool.get(439)));
		upPath.setMnemonic(NavStringPool.getMnemonicCode(439));
		pathPanel.add(downPath = new JButton(NavStringPool.get(441)));
		downPath.setMnemonic(NavStringPool.getMnemonicCode(441));

		// At build time all five path controls follow the check box alone, regardless of
		// selection; later toggles go through itemStateChanged, which also requires a selection
		// for change, remove, up and down.
		if (retrieveLOBCB.isSelected()) {
			lobPathGrid.setEnabled(true);
			addPath.setEnabled(true);
			changePath.setEnabled(true);
			removePath.setEnabled(true);
			upPath.setEnabled(true);
			downPath.setEnabled(true);
		} else {
			lobPathGrid.setEnabled(false);
			addPath.setEnabled(false);
			changePath.setEnabled(false);
			removePath.setEnabled(false);
			upPath.setEnabled(false);
			downPath.setEnabled(false);
		}

	}

	//  Creates the SOUTH panel. Includes Check Boxes panel and Choices & Spin Buttons panel.
	private void makeSouthPanel(JPanel panelB) {
		JPanel checkp = getPanel(); // check boxes
		JPanel choicep = getPanel(); // combo boxes & spin buttons
		JPanel bottomSpacep = getPanel();

		makeCheckBoxPanel(checkp);
		makeChoiceNSpinPanel(choicep);

		panelB.setLayout(new BorderLayout(5, 5));
		panelB.add(BorderLayout.NORTH, checkp);
		panelB.add(BorderLayout.CENTER, choicep);

	}

	//  Creates the Check Boxes panel.
	private void makeCheckBoxPanel(JPanel checkp) {

		// Ten rows for the ten check boxes below. Each box is then ticked when its keyword occurs
		// anywhere in the stored modifier string, as a plain substring match.
		checkp.setLayout(new GridLayout(10, 1, 5, 5));

		checkp.add(noEOFCharCB = new JCheckBox(NvStringPool.get(89)));
		noEOFCharCB.setMnemonic(NvStringPool.getMnemonicCode(89));

		checkp.add(suppressWarningCB = new JCheckBox(NvStringPool.get(92)));
		suppressWarningCB.setMnemonic(NvStringPool.getMnemonicCode(92));

		checkp.add(insertDecPointCB = new JCheckBox(NvStringPool.get(103)));
		insertDecPointCB.setMnemonic(NvStringPool.getMnemonicCode(212));

		checkp.add(fastParseCB = new JCheckBox(NvStringPool.get(104)));
		fastParseCB.setMnemonic(NvStringPool.getMnemonicCode(104));

		checkp.add(useDefaultsCB = new JCheckBox(NvStringPool.get(95)));
		useDefaultsCB.setMnemonic(NvStringPool.getMnemonicCode(95));

		checkp.add(datesisoCB = new JCheckBox(NvStringPool.get(126)));
		datesisoCB.setMnemonic(NvStringPool.getMnemonicCode(126));

		checkp.add(decPlusBlankCB = new JCheckBox(NvStringPool.get(127)));
		decPlusBlankCB.setMnemonic(NvStringPool.getMnemonicCode(127));

		checkp.add(keepBlanksCB = new JCheckBox(NvStringPool.get(208)));
		keepBlanksCB.setMnemonic(NvStringPool.getMnemonicCode(208));

		checkp.add(noDoubleDelCB = new JCheckBox(NvStringPool.get(128)));
		noDoubleDelCB.setMnemonic(NvStringPool.getMnemonicCode(128));

		checkp.add(delPriorityCharCB = new JCheckBox(NvStringPool.get(129)));
		delPriorityCharCB.setMnemonic(NvStringPool.getMnemonicCode(129));

		// set buttons appropriately
		if (tbContext.loadFileTypeModParm.indexOf("noeofchar") != -1) {
			noEOFCharCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("norowwarnings") != -1) {
			suppressWarningCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("implieddecimal") != -1) {
			insertDecPointCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("fastparse") != -1) {
			fastParseCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("usedefaults") != -1) {
			useDefaultsCB.setSelected(true);
		}

		if (tbContext.loadFileTypeModParm.indexOf("delprioritychar") != -1) {
			delPriorityCharCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("datesiso") != -1) {
			datesisoCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("decplusblank") != -1) {
			decPlusBlankCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("nodoubledel") != -1) {
			noDoubleDelCB.setSelected(true);
		}

		if (tbContext.loadFileTypeModParm.indexOf("keepblanks") != -1) {
			keepBlanksCB.setSelected(true);
		}

	}

	//  Creates Choices & spin buttons in SOUTH panel.
	private void makeChoiceNSpinPanel(JPanel choicep) {

		JPanel choice = getPanel();
		JPanel spinb = getPanel();

		makeChoicePanel(choice);
		makeSpinButtonPanel(spinb);

		choicep.setLayout(new BorderLayout(5, 5));
		choicep.add(BorderLayout.NORTH, choice);
		choicep.add(BorderLayout.CENTER, spinb);

	}

	//  Creates the choice Panel for the above method.
	private void makeChoicePanel(JPanel choice) {

		// panel for the labels and options
		JPanel choiceWest = getPanel();
		makeChoicePanel2(choiceWest);

		choice.setLayout(new BorderLayout(5, 5));
		choice.add(BorderLayout.WEST, choiceWest);

	}

	// Called by the above method to enclose the label and choice panels.
	private void makeChoicePanel2(JPanel choiceWest) {

		JPanel west = getPanel();
		JPanel center = getPanel();

		makeChoiceLabel(west);
		makeChoiceBox(center);

		choiceWest.setLayout(new BorderLayout(5, 5));
		choiceWest.add(BorderLayout.WEST, west);
		choiceWest.add(BorderLayout.CENTER, center);

	}

	//  Called by above method. Makes the Label panel.
	private void makeChoiceLabel(JPanel west) {

		west.setLayout(new GridLayout(3, 1, 5, 5));

		west.add(new JLabel(NvStringPool.get(99)));
		west.add(new JLabel(NvStringPool.get(100)));
		west.add(new JLabel(NvStringPool.get(101)));

	}

	//  Called by above method. Makes the combo box panel.
	private void makeChoiceBox(JPanel center) {

		center.setLayout(new GridLayout(3, 1, 5, 5));

		// Each box is added empty, then filled by initComboBoxItems, which returns the same
		// instance it receives, so the reassignments below keep the objects already in the panel.
		center.add(columnCB = new ComboBox());
		center.add(charStringsCB = new ComboBox());
		center.add(decPointCB = new ComboBox());

		columnCB = initComboBoxItems(columnCB);
		charStringsCB = initComboBoxItems(charStringsCB);
		decPointCB = initComboBoxItems(decPointCB);

		// Selects the character parsed by parseFileTypeMod, or the field default (comma, double
		// quote, period) when the string had no such token.
		columnCB.setSelectedItem(delColumn);
		charStringsCB.setSelectedItem(delCharString);
		decPointCB.setSelectedItem(delDecPoint);

	}

	/**
	 * Adds the same 18 one-character delimiter choices to the given box and returns that box, so
	 * it works for column, character-string and decimal-point delimiters alike.
	 */
	private ComboBox initComboBoxItems(ComboBox aCB) {

		aCB.addItem("\"");
		aCB.addItem("%");
		aCB.addItem("&");
		aCB.addItem("'");
		aCB.addItem("(");
		aCB.addItem(")");
		aCB.addItem("*");
		aCB.addItem(",");
		aCB.addItem(".");
		aCB.addItem("/");
		aCB.addItem(":");
		aCB.addItem(";");
		aCB.addItem("<");
		aCB.addItem("=");
		aCB.addItem(">");
		aCB.addItem("?");
		aCB.addItem("|");
		aCB.addItem("_");

		return aCB;
	}

	//  Creates the spin button panel for the SOUTH panel.
	private void makeSpinButtonPanel(JPanel spinb) {

		JPanel west = getPanel();
		JPanel center = getPanel();
		JPanel south = getPanel();

		makeSpinButtonWest(west);
		makeSpinButtonCenter(center);
		makeFormatPanel(south);

		spinb.setLayout(new BorderLayout(5, 5));
		spinb.add(BorderLayout.WEST, west);
		spinb.add(BorderLayout.CENTER, center);
		spinb.add(BorderLayout.SOUTH, south);

	}

	//  Called by the above method. Left panel.
	private void makeSpinButtonWest(JPanel west) {

		west.setLayout(new GridLayout(4, 1, 5, 5));

		west.add(new JLabel(NvStringPool.get(96)));
		west.add(new JLabel(NvStringPool.get(97)));
		west.add(new JLabel(NvStringPool.get(106)));
		west.add(new JLabel(NvStringPool.get(107)));

	}

	//  Called by the above method. Center panel.
	private void makeSpinButtonCenter(JPanel center) {

		center.setLayout(new GridLayout(4, 1, 5, 5));

		center.add(pageFreeSpaceSB = new SpinButton());
		center.add(totalFreeSpaceSB = new SpinButton());

		// The spin values are written into the modifier string as pagefreespace= and
		// totalfreespace= on OK.
		pageFreeSpaceSB.setRange(0, 100);
		totalFreeSpaceSB.setRange(0, 100);

		// Seeds from the parsed text, or "0" when the modifier string had no such token.
		pageFreeSpaceSB.setValue(delFreeSpace);
		totalFreeSpaceSB.setValue(delTotalSpace);

		center.add(codePage = new FixedTextField(100));
		center.add(dumpFile = new FixedTextField(255));
		codePage.setText(delCodePage);
		dumpFile.setText(delDumpFile);

	}

	/* Datetime format panel */
	private void makeFormatPanel(JPanel panel) {

		// Three rows of label, format combo and an empty label that fills the third grid column.
		panel.setLayout(new GridLayout(3, 3, 5, 5));

		Vector dateFormat = new Vector();
		dateFormat.addElement(NvStringPool.get(193));
		dateFormat.addElement(NvStringPool.get(194));
		dateFormat.addElement(NvStringPool.get(195));
		dateFormat.addElement(NvStringPool.get(196));
		dateFormat.addElement(NvStringPool.get(197));
		dateFormat.addElement(NvStringPool.get(198));
		dateFormat.addElement(NvStringPool.get(199));
		dateFormatCB = new JComboBox(dateFormat);
		// Each format list starts with the same pool entry 193, which OK treats as the default and
		// skips writing a format token for.
		dateFormatCB.getModel().setSelectedItem(dateFormat.firstElement());
		dateFormatCB.setEditable(true);

		Vector timeFormat = new Vector();
		timeFormat.addElement(NvStringPool.get(193));
		timeFormat.addElement(NvStringPool.get(200));
		timeFormat.addElement(NvStringPool.get(201));
		timeFormat.addElement(NvStringPool.get(202));
		timeFormat.addElement(NvStringPool.get(203));
		timeFormatCB = new JComboBox(timeFormat);
		timeFormatCB.getModel().setSelectedItem(timeFormat.firstElement());
		timeFormatCB.setEditable(true);

		Vector timestampFormat = new Vector();
		timestampFormat.addElement(NvStringPool.get(193));
		timestampFormat.addElement(NvStringPool.get(204));
		timestampFormat.addElement(NvStringPool.get(205));
		timestampFormat.addElement(NvStringPool.get(206));
		timestampFormatCB = new JComboBox(timestampFormat);
		timestampFormatCB.getModel().setSelectedItem(
				timestampFormat.firstElement());
		timestampFormatCB.setEditable(true);

		panel.add(new JLabel(NvStringPool.get(190)));
		panel.add(dateFormatCB);
		panel.add(new JLabel());

		panel.add(new JLabel(NvStringPool.get(191)));
		panel.add(timeFormatCB);
		panel.add(new JLabel());

		panel.add(new JLabel(NvStringPool.get(192)));
		panel.add(timestampFormatCB);
		panel.add(new JLabel());

		// Each combo is editable, so a parsed format that is not among the listed entries still
		// shows as the selected text.
		if (delTimeFormat.length() != 0)
			timeFormatCB.getModel().setSelectedItem(delTimeFormat);

		if (delDateFormat.length() != 0)
			dateFormatCB.getModel().setSelectedItem(delDateFormat);

		if (delTimestampFormat.length() != 0)
			timestampFormatCB.getModel().setSelectedItem(delTimestampFormat);

	}

	// Invoked when a user clicks a button.
	public void actionPerformed(ActionEvent experiment) {

		// Enable trace
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		// Handle Ok, Cancel, Help from CommonDialog
		if (experiment.getActionCommand() == "OK") {

			// Starts from an empty string and no paths, so every option is rebuilt from the
			// controls rather than appended to the old value.
			tbContext.loadFileTypeModParm = "";
			tbContext.loadNumOfPathsParm = 0;
			tbContext.loadLobPathsParm = null;

			// Get the filemod string.
			if (retrieveLOBCB.isSelected()) {

				// The path count is stored only while the box is checked; with an empty list it is
				// 0 and no lobsinfile token is written, so the box opens unchecked next time.
				tbContext.loadNumOfPathsParm = lobPathGrid.getModel().getSize();
				if (lobPathGrid.getModel().getSize() != 0) {
					tbContext.loadFileTypeModParm = "lobsinfile ";
				}
			}

			// The path strings are saved whenever the list is non-empty, even with the box
			// unchecked, so the list still shows them the next time the dialog opens.
			if (lobPathGrid.getModel().getSize() != 0) {
				tbContext.loadLobPathsParm = new String[lobPathGrid.getModel()
						.getSize()];
				for (int i = 0; i < lobPathGrid.getModel().getSize(); i++) {
					tbContext.loadLobPathsParm[i] = ((String) lobPathGridListModel
							.getElementAt(i)).trim();
				}
			}

			// for eof char
			if (noEOFCharCB.isSelected()) {
				// Each flag token is padded with spaces on both sides, which keeps it separate
				// from its neighbours and lets the substring checks in makeCheckBoxPanel find it
				// again.
				tbContext.loadFileTypeModParm += " noeofchar ";
			}

			if (suppressWarningCB.isSelected()) {
				tbContext.loadFileTypeModParm += " norowwarnings ";
			}

			if (insertDecPointCB.isSelected()) {
				tbContext.loadFileTypeModParm += " implieddecimal ";
			}

			if (fastParseCB.isSelected()) {
				tbContext.loadFileTypeModParm += " fastparse ";
			}

			if (useDefaultsCB.isSelected()) {
				tbContext.loadFileTypeModParm += " usedefaults ";
			}

			if (delPriorityCharCB.isSelected()) {
				tbContext.loadFileTypeModParm += " delprioritychar ";
			}

			if (datesisoCB.isSelected()) {
				tbContext.loadFileTypeModParm += " datesiso ";
			}

			if (decPlusBlankCB.isSelected()) {
				tbContext.loadFileTypeModParm += " decplusblank ";
			}

			if (noDoubleDelCB.isSelected()) {
				tbContext.loadFileTypeModParm += " nodoubledel ";
			}

			if (keepBlanksCB.isSelected()) {
				tbContext.loadFileTypeModParm += " keepblanks ";
			}

			// for page free space and total free space
			tbContext.loadFileTypeModParm += " pagefreespace="
					+ pageFreeSpaceSB.getValue();
			// No space follows the value, but every later token begins with one, so
			// parseFileTypeMod can end the number at the next space or at the end of the string;
			// for example " pagefreespace=10 totalfreespace=0" reads back as "10" and "0".
			tbContext.loadFileTypeModParm += " totalfreespace="
					+ totalFreeSpaceSB.getValue();

			// save values for page and total free space
			delFreeSpace = pageFreeSpaceSB.getStringValue();
			// Keeps the chosen spin values in the working fields alongside the string written
			// above.
			delTotalSpace = totalFreeSpaceSB.getStringValue();

			// for column, string del, and decimal pt
			tbContext.loadFileTypeModParm += " coldel"
					+ columnCB.getSelectedItem();
			// The delimiter character is appended with no separator, giving for example " coldel;
			// chardel' decpt,", which parseFileTypeMod reads as the single character right after
			// each keyword.
			tbContext.loadFileTypeModParm += " chardel"
					+ charStringsCB.getSelectedItem();
			tbContext.loadFileTypeModParm += " decpt"
					+ decPointCB.getSelectedItem();

			// save for coldel, chardel, and decpt
			delColumn = (String) columnCB.getSelectedItem();
			// Keeps the chosen delimiters in the working fields alongside the string written
			// above.
			delCharString = (String) charStringsCB.getSelectedItem();
			delDecPoint = (String) decPointCB.getSelectedItem();

			// Code page and dump file tokens are written only when their trimmed text is
			// non-empty, so blank fields produce no token at all.
			if (codePage.getText().trim().length() != 0) {
				tbContext.loadFileTypeModParm += " codepage="
						+ codePage.getText().trim();
			}

			if (dumpFile.getText().trim().length() != 0) {
				tbContext.loadFileTypeModParm += " dumpFile="
						+ dumpFile.getText().trim();
			}

			// The working fields keep the trimmed text even when it is empty.
			delCodePage = codePage.getText().trim();
			delDumpFile = dumpFile.getText().trim();

			/* datetime format stuff */
			//time
			String timeSelected = (String) timeFormatCB.getModel()
					.getSelectedItem();
			// The first entry of every format list is this same pool string, so choosing it means
			// no format token is written.
			String defaultField = NvStringPool.get(193);

			// A non-default format is wrapped in double quotes and followed by a space;
			// parseFileTypeMod reads back up to the closing quote.
			if (!timeSelected.equals(defaultField)) {

				tbContext.loadFileTypeModParm += " timeformat=\""
						+ timeSelected + "\" ";

			}

			//date
			String dateSelected = (String) dateFormatCB.getModel()
					.getSelectedItem();

			if (!dateSelected.equals(defaultField)) {

				tbContext.loadFileTypeModParm += " dateformat=\""
						+ dateSelected + "\" ";

			}

			//timestamp
			String timestampSelected = (String) timestampFormatCB.getModel()
					.getSelectedItem();

			if (!timestampSelected.equals(defaultField)) {

				tbContext.loadFileTypeModParm += " timestampformat=\""
						+ timestampSelected + "\" ";

			}

			// Goes through the same window-closing path as Cancel and the frame's close box, so
			// cleanup happens in windowClosing.
			shutDown();

		} else if (experiment.getActionCommand() == "Cancel") {
			shutDown();
		} else if (experiment.getActionCommand() == "Help") {
			HelpManager.showHelp("ttald10", "");
		} else if (experiment.getSource() == addPath) {
			String addLobPath = "", uaHelpId = "";
			int addLobPath_nMode = 1;
			// Mode 1 gives dialog mode 0 and no help id, mode 3 gives mode 0 with a help id, and
			// every other mode gives mode 1 with a help id.
			if ((table).getMode() == 1) {
				addLobPath_nMode = 0;
			} else if ((table).getMode() == 3) {
				addLobPath_nMode = 0;
				uaHelpId = "ptald03";
			} else
				uaHelpId = "ptald03";
			// The add/change dialog receives the list component itself rather than a copy of its
			// contents.
			new LoadAddChangeInfoDialog(getParentFrame(), (table)
					.getFileSystem(), lobPathGrid, NavStringPool.get(74),
					56L,
					uaHelpId, NvStringPool.get(88), false, addLobPath_nMode);

			// Once the constructor call returns, a selection in the list enables the four buttons
			// that need a target row.
			if (lobPathGrid.getSelectedIndex() != -1) {
				changePath.setEnabled(true);
				removePath.setEnabled(true);
				upPath.setEnabled(true);
				downPath.setEnabled(true);
			}
		} else if (experiment.getSource() == changePath) {
			// Acts only on a selected row that is still inside the model.
			int index = lobPathGrid.getSelectedIndex();
			if (index != -1 && index < lobPathGrid.getModel().getSize()) {
				String addLobPath = "", uaHelpId = "";
				int addLobPath_nMode = 1;
				if ((table).getMode() == 1) {
					addLobPath_nMode = 0;
				} else if ((table).getMode() == 3) {
					addLobPath_nMode = 0;
					uaHelpId = "ptald03";
				} else
					uaHelpId = "ptald03";
				new LoadAddChangeInfoDialog(getParentFrame(), (table)
						.getFileSystem(), lobPathGrid,
						NavStringPool.get(75), 14L, uaHelpId,
						NvStringPool.get(88), false, addLobPath_nMode);
			}
		} else if (experiment.getSource() == removePath) {
			int index = lobPathGrid.getSelectedIndex();
			if (index != -1 && index < lobPathGrid.getModel().getSize()) {
				// After removal the selection moves to the row above, or stays on row 0; for
				// example removing row 2 of 4 selects row 1.
				lobPathGridListModel.removeElementAt(index);

				// An empty list leaves change, remove, up and down with no target, so they are
				// disabled; add stays enabled.
				if (lobPathGrid.getModel().getSize() == 0) {
					// set buttons
					changePath.setEnabled(false);
					removePath.setEnabled(false);
					upPath.setEnabled(false);
					downPath.setEnabled(false);

				}

				// select the appropriate line
				if (index == 0) {
					lobPathGrid.setSelectionInterval(0, 0);
				} else {
					lobPathGrid.setSelectionInterval(index - 1, index - 1);
				}

			}
		} else if (experiment.getSource() == upPath) {
			Object lobPath;
			int index = lobPathGrid.getSelectedIndex();
			// Row 0 cannot move up; otherwise the row is taken out and reinserted one place
			// earlier, e.g. row 2 becomes row 1 and the selection follows it.
			if (index > 0 && lobPathGrid.getModel().getSize() > 1) {
				lobPath = lobPathGrid.getSelectedValue();
				lobPathGridListModel.removeElementAt(index);
				lobPathGridListModel.add(index - 1, lobPath);
				lobPathGrid.setSelectionInterval(index - 1, index - 1);
				lobPathGrid.repaint();
			}
		} else if (experiment.getSource() == downPath) {
			Object lobPath;
			int index = lobPathGrid.getSelectedIndex();
			// The last row cannot move down; for example with 3 rows, row 1 is reinserted at 2 and
			// the selection follows it.
			if (index != -1 && index < lobPathGrid.getModel().getSize() - 1
					&& lobPathGrid.getModel().getSize() > 1) {
				lobPath = lobPathGrid.getSelectedValue();
				lobPathGridListModel.removeElementAt(index);
				lobPathGridListModel.add(index + 1, lobPath);
				lobPathGrid.setSelectionInterval(index + 1, index + 1);
				lobPathGrid.repaint();
			}
		}

		else
			super.actionPerformed(experiment);

		// End trace
		trace.x(experiment.getSource().toString());

	}

	// Handle item events.
	public void itemStateChanged(ItemEvent experiment) {

		// Enable trace
		CommonTrace trace = new NavTrace(this, "itemStateChanged");

		// Enable or disable the path controls with the LOB check box.
		if (experiment.getItemSelectable() == retrieveLOBCB) {
			// Checking enables add and the list at once, but change, remove, up and down only when
			// a row is already selected; unchecking disables all six.
			if (retrieveLOBCB.isSelected()) {
				addPath.setEnabled(true);
				lobPathGrid.setEnabled(true);
				if (lobPathGrid.getSelectedIndex() != -1) {
					changePath.setEnabled(true);
					removePath.setEnabled(true);
					upPath.setEnabled(true);
					downPath.setEnabled(true);
				}
			} else {
				lobPathGrid.setEnabled(false);
				addPath.setEnabled(false);
				changePath.setEnabled(false);
				removePath.setEnabled(false);
				upPath.setEnabled(false);
				downPath.setEnabled(false);
			}
		} else {
			super.itemStateChanged(experiment);
		}

		// End trace
		trace.x(experiment.getSource().toString());

	}

	// handle list selection changes
	public void valueChanged(ListSelectionEvent experiment) {

		// Enable trace
		CommonTrace trace = new NavTrace(this, "ValueChanged()");

		if (experiment.getSource() == lobPathGrid) {
			// enable or disable the change, remove, up and down buttons

			if (lobPathGrid.getSelectedIndex() > -1) {
				// Driven only by whether a row is selected; the check box state is handled by
				// itemStateChanged.
				changePath.setEnabled(true);
				removePath.setEnabled(true);
				upPath.setEnabled(true);
				downPath.setEnabled(true);
			} else {
				changePath.setEnabled(false);
				removePath.setEnabled(false);
				upPath.setEnabled(false);
				downPath.setEnabled(false);
			}
		}

		// End trace
		trace.x();

	}

	// Shuts the dialog down.
	private void shutDown() {

		// Shut this dialog down.
		this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

	}

	// closes when user clicks on the 'x' on the window frame
	public void windowClosing(WindowEvent experiment) {

		//Enable trace
		CommonTrace trace = new NavTrace(this, "windowClosing");

		// The superclass handler runs before the listeners are removed and the fields are cleared.
		super.windowClosing(experiment);

		// Undoes every listener registration made in init, so the dialog stops receiving events
		// from its own controls.
		removeButtonsActionListener(this);
		addPath.removeActionListener(this);
		changePath.removeActionListener(this);
		removePath.removeActionListener(this);
		upPath.removeActionListener(this);
		downPath.removeActionListener(this);
		retrieveLOBCB.removeItemListener(this);
		lobPathGrid.removeListSelectionListener(this);

		// After this point the path controls are null, so no handler that uses them may run on
		// this instance again.
		retrieveLOBCB = null;
		lobPathGrid = null;
		lobPathGridListModel = null;
		addPath = null;
		changePath = null;
		removePath = null;
		upPath = null;
		downPath = null;

		// Hides and disposes the window after cleanup, for OK, Cancel and the frame's close box
		// alike.
		this.setVisible(false);
		this.dispose();

		trace.x();

	}

	//Set the value of the Buttons
	private void setButtons(boolean enabled) {

		// Enables or disables the dialog button that getButton returns for id 2.
		getButton(2L).setEnabled(enabled);

	}

	private void parseFileTypeMod() //parse the stored file type modifiers into the dialog's values
	{

		CommonTrace trace = new NavTrace(this, "parseFileTypeMod()");

		// Every index starts at -1, meaning not found, matching what indexOf returns.
		int coldelIndex = -1;
		int chardelIndex = -1;
		int decptIndex = -1;
		int pagefreespaceIndex = -1;
		int totalfreespaceIndex = -1;
		int spaceIndex = -1;

		// End of the string, used when a numeric or text value is the last token and no space
		// follows it.
		int end = tbContext.loadFileTypeModParm.length();

		//for coldel value
		coldelIndex = tbContext.loadFileTypeModParm.indexOf("coldel");
		if (coldelIndex != -1) {
			// "coldel" has 6 characters, so index + 6 is the delimiter character itself; "chardel"
			// (7) and "decpt" (5) below use the same rule.
			delColumn = tbContext.loadFileTypeModParm.substring(coldelIndex + 6,
					coldelIndex + 7);
		}

		//for chardel value
		chardelIndex = tbContext.loadFileTypeModParm.indexOf("chardel");
		if (chardelIndex != -1) {
			delCharString = tbContext.loadFileTypeModParm.substring(
					chardelIndex + 7, chardelIndex + 8);
		}

		//for decpt

		decptIndex = tbContext.loadFileTypeModParm.indexOf("decpt");
		if (decptIndex != -1) {
			delDecPoint = tbContext.loadFileTypeModParm.substring(decptIndex + 5,
					decptIndex + 6);
		}

		//for pagefreespace

		pagefreespaceIndex = tbContext.loadFileTypeModParm.indexOf("pagefreespace");
		if (pagefreespaceIndex != -1) {
			// "pagefreespace" has 13 characters, so + 14 skips the keyword and its "=", and the
			// value runs to the next space; "totalfreespace" below uses 14 + 1 = 15 the same way.
			spaceIndex = tbContext.loadFileTypeModParm.indexOf(" ",
					pagefreespaceIndex + 14);

			if (spaceIndex != -1) {
				// For " pagefreespace=10 totalfreespace=0", the value starts after "=" and stops
				// at the following space, giving "10".
				delFreeSpace = tbContext.loadFileTypeModParm.substring(
						pagefreespaceIndex + 14, spaceIndex);
			} else {
				delFreeSpace = tbContext.loadFileTypeModParm.substring(
						pagefreespaceIndex + 14, end);
			}

		}

		//for totalfreespace

		totalfreespaceIndex = tbContext.loadFileTypeModParm.indexOf("totalfreespace");
		if (totalfreespaceIndex != -1) {
			spaceIndex = tbContext.loadFileTypeModParm.indexOf(" ",
					totalfreespaceIndex + 15);

			if (spaceIndex != -1) {
				delTotalSpace = tbContext.loadFileTypeModParm.substring(
						totalfreespaceIndex + 15, spaceIndex);
			} else {
				delTotalSpace = tbContext.loadFileTypeModParm.substring(
						totalfreespaceIndex + 15, end);
			}

		}

		int codePageIndex = -1;
		int dumpFileIndex = -1;

		codePageIndex = tbContext.loadFileTypeModParm.indexOf("codepage");
		if (codePageIndex != -1) {
			// "codepage" and "dumpFile" each have 8 characters, so + 9 skips the keyword and its
			// "="; the value ends at the next space or at the end of the string.
			spaceIndex = tbContext.loadFileTypeModParm.indexOf(" ",
					codePageIndex + 9);

			if (spaceIndex != -1) {
				delCodePage = tbContext.loadFileTypeModParm.substring(
						codePageIndex + 9, spaceIndex);
			} else {
				delCodePage = tbContext.loadFileTypeModParm.substring(codePageIndex +
						9, end);
			}
		}

		dumpFileIndex = tbContext.loadFileTypeModParm.indexOf("dumpFile");

		if (dumpFileIndex != -1) {
			spaceIndex = tbContext.loadFileTypeModParm.indexOf(" ",
					dumpFileIndex + 9);

			if (spaceIndex != -1) {
				delDumpFile = tbContext.loadFileTypeModParm.substring(
						dumpFileIndex + 9, spaceIndex);
			} else {
				delDumpFile = tbContext.loadFileTypeModParm.substring(
						dumpFileIndex + 9, end);
			}
		}

		/* for datetime formats */
		int timeIndex = -1;
		int dateIndex = -1;
		int timestampIndex = -1;

		timeIndex = tbContext.loadFileTypeModParm.indexOf("timeformat=");

		if (timeIndex != -1) {
			spaceIndex = tbContext.loadFileTypeModParm.indexOf("\"",
					timeIndex + 12);
			// "timeformat=" has 11 characters, so + 12 also skips the opening quote, and the value
			// runs to the next quote; the date (+12) and timestamp (+17) lookups work the same
			// way.
			delTimeFormat = tbContext.loadFileTypeModParm.substring(timeIndex +
					12, spaceIndex);
		}

		dateIndex = tbContext.loadFileTypeModParm.indexOf("dateformat=");

		if (dateIndex != -1) {
			spaceIndex = tbContext.loadFileTypeModParm.indexOf("\"",
					dateIndex + 12);
			delDateFormat = tbContext.loadFileTypeModParm.substring(dateIndex +
					12, spaceIndex);
		}

		timestampIndex = tbContext.loadFileTypeModParm.indexOf("timestampformat=");

		if (timestampIndex != -1) {
			spaceIndex = tbContext.loadFileTypeModParm.indexOf("\"",
					timestampIndex + 17);
			delTimestampFormat = tbContext.loadFileTypeModParm.substring(
					timestampIndex + 17, spaceIndex);
		}

		trace.x();

	}

	protected void finalize() {

		// Clears the same control references as windowClosing, plus the context and table
		// references.
		retrieveLOBCB = null;
		lobPathGrid = null;
		lobPathGridListModel = null;
		addPath = null;
		changePath = null;
		removePath = null;
		upPath = null;
		downPath = null;
		tbContext = null;
		table = null;

		// Any Throwable from the superclass finalizer is caught and ignored.
		try {
			super.finalize();
		} catch (Throwable thr) {
		}

	}

}
