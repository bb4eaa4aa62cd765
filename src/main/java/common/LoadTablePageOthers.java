/*
 * Builds and drives one page of a table-load dialog that gathers temporary directories, buffer
 * sizes, parallelism degrees, index mode, file-type modifiers, the message and remote file names
 * and an exception table. The constructor lays out the widgets through init and the make helpers,
 * copies saved values out of a DB2UDBTableContext, and only then registers this panel as listener.
 * fillContextData later writes the widget state back into that same context. The layout depends on
 * the database version and on table.getMode(): mode 1 takes the exception table as free text,
 * other modes pick it from combo boxes filled from the table info. shutDown detaches the listeners
 * and clears every reference, so the page cannot be used after it.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

public class LoadTablePageOthers extends CommonPanel {

	private JList tempDirGrid;
	private JButton addTempDir;
	private JButton changeTempDir;
	private JButton removeTempDir;
	private JButton upTempDir;
	private JButton downTempDir;
	/**
	 * Backing store for tempDirGrid; the move and remove buttons edit this model directly, and
	 * fillContextData reads each element back as a String.
	 */
	private DefaultListModel tempDirGridListModel = new DefaultListModel();
	private JCheckBox quiesceStateCB;
	private JCheckBox dataBufferCB;
	private JCheckBox sortBufferCB;
	/**
	 * The data and sort buffer spinners are enabled only while their matching check box is
	 * selected.
	 */
	private SpinButton dataBufferSB;
	private SpinButton sortBufferSB;
	private SpinButton degreeCPUSB;
	private SpinButton degreeDiskSB;
	private JCheckBox pctFreeCB;
	private SpinButton pctFreeSB;
	private FixedTextField messageFile;
	private FixedTextField remoteFile;

	/**
	 * The combo boxes are created only outside mode 1 and the text fields only in mode 1; the
	 * other pair stays null, which shutDown and setDefaultsFromContext rely on.
	 */
	private ComboBox schemaCB;
	private ComboBox tableNameCB;
	private JTextField schemaTF; //MODETABLE
	private JTextField tableNameTF; //MODETABLE

	private GroupBox indexModeGB;
	private JRadioButton indAutoSelectCB;
	private JRadioButton indRebuildCB;
	private JRadioButton indIncrementCB;
	private JRadioButton indDeferredCB;

	private JCheckBox anyOrderCB;
	private JCheckBox noHeaderCB;

	/**
	 * The parent dialog also serves as DocumentListener for the message file field.
	 */
	private DB2UDBLoadTableDialog parentDialog;
	/**
	 * Supplies the mode, database version, file system and the schema and table lists used to
	 * build the page.
	 */
	private DB2UDBTableUtilityInfoInterface table;
	/**
	 * Shared load settings: read once by setDefaultsFromContext and overwritten by
	 * fillContextData.
	 */
	private DB2UDBTableContext tbContext;

	public LoadTablePageOthers(DB2UDBLoadTableDialog parentDialog, DB2UDBTableUtilityInfoInterface table,
			DB2UDBTableContext tbContext) {

		super("", "");
		CommonTrace tr = new NavTrace(this, "Constructor()");

		this.table = table;
		this.parentDialog = parentDialog;
		this.tbContext = tbContext;
		// No help id is set in mode 1.
		if (this.table.getMode() != 1) {
			setHelp("ttald08", "");
		}
		// init must come first because setDefaultsFromContext writes into widgets that init
		// creates.
		init();
		setDefaultsFromContext();

		// Listeners are attached only after the defaults are applied, so the setSelected calls
		// there raise no item events here; for that reason setDefaultsFromContext enables the
		// spinners itself.
		addTempDir.addActionListener(this);
		changeTempDir.addActionListener(this);
		removeTempDir.addActionListener(this);
		upTempDir.addActionListener(this);
		downTempDir.addActionListener(this);
		quiesceStateCB.addItemListener(this);
		dataBufferCB.addItemListener(this);
		sortBufferCB.addItemListener(this);
		tempDirGrid.addListSelectionListener(this);
		pctFreeCB.addItemListener(this);
		// The combo boxes exist only outside mode 1, so they are wired only then.
		if (this.table.getMode() != 1) {
			schemaCB.addItemListener(this);
			tableNameCB.addItemListener(this);
		}

		// Edits to the message file name are reported to the parent dialog as document events.
		messageFile.getDocument().addDocumentListener(this.parentDialog);
		tr.x();
	}

	private void init() {
		CommonTrace tr = new NavTrace(this, "init()");

		// All three sub-panels are built for every version, so every widget field is non-null
		// whichever layout is used below.
		JPanel center = getPanel();
		JPanel south = getPanel();
		JPanel indexPanel = getPanel();

		makeCenterPanel(center);
		makeSouthPanel(south);
		makeIndexModePanel(indexPanel);

		setLayout(new BorderLayout(5, 5));
		setBorder(new EmptyBorder(8, 8, 8, 8));

		// V6 and later show a label, the temporary directory list and the south panel; older
		// versions show the index-mode group above the south panel and leave out the directory
		// list.
		if (isAtleastV6(table.getDatabaseVersion())) {
			add(BorderLayout.NORTH, new JLabel(NvStringPool.get(145)));
			add(BorderLayout.CENTER, center);
			add(BorderLayout.SOUTH, south);
		} else {
			JPanel loadOptionsPanel = getPanel();
			loadOptionsPanel.setLayout(new BorderLayout(5, 5));
			loadOptionsPanel.add(BorderLayout.CENTER, indexPanel);
			loadOptionsPanel.add(BorderLayout.SOUTH, south);

			add(BorderLayout.NORTH, loadOptionsPanel);
		}

		tr.x();
	}

	private void makeCenterPanel(JPanel panel) {
		JPanel temp = getPanel();
		makeTempDirGridPanel(temp);
		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.CENTER, temp);
	}

	private void makeTempDirGridPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5, 5));
		// The list and the buttons share tempDirGridListModel, so changes made by the buttons show
		// at once.
		tempDirGrid = new JList(tempDirGridListModel);

		// Three visible rows keep a long directory list from stretching the page, and the
		// scroll pane shows the rest.
		tempDirGrid.setVisibleRowCount(3);

		panel.add(BorderLayout.CENTER, new JScrollPane(tempDirGrid));
		// Single selection lets the button handlers work with one index from getSelectedIndex.
		tempDirGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel buttonPanel = getPanel();
		makeTempDirButtonsPanel(buttonPanel);
		panel.add(BorderLayout.EAST, buttonPanel);
	}

	private void makeTempDirButtonsPanel(JPanel panel) {
		JPanel temp = getPanel();
		makeTempDirButtonsPanel2(temp);
		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.NORTH, temp);
	}

	private void makeTempDirButtonsPanel2(JPanel panel) {
		// Five rows, one per button; the panel sits in NORTH of its parent so the buttons keep
		// their preferred height.
		panel.setLayout(new GridLayout(5, 1, 8, 8));
		panel.setBorder(new EmptyBorder(0, 8, 0, 0));

		panel.add(addTempDir = new JButton(NavStringPool.get(95)));
		addTempDir.setMnemonic(NavStringPool.getMnemonicCode(95));
		panel.add(changeTempDir = new JButton(NavStringPool.get(97)));
		changeTempDir.setMnemonic(NavStringPool.getMnemonicCode(98));
		panel.add(removeTempDir = new JButton(NavStringPool.get(80)));
		removeTempDir.setMnemonic(NavStringPool.getMnemonicCode(80));
		panel.add(upTempDir = new JButton(NavStringPool.get(439)));
		upTempDir.setMnemonic(NavStringPool.getMnemonicCode(439));
		panel.add(downTempDir = new JButton(NavStringPool.get(441)));
		downTempDir.setMnemonic(NavStringPool.getMnemonicCode(441));

		// The buttons that act on a selected row start disabled; valueChanged turns them on once a
		// row is selected.
		changeTempDir.setEnabled(false);
		removeTempDir.setEnabled(false);
		upTempDir.setEnabled(false);
		downTempDir.setEnabled(false);
	}

	private void makeSouthPanel(JPanel panel) {
		JPanel checkBoxPanel = getPanel();
		JPanel spinBtnPanel = getPanel();
		JPanel messagePanel = getPanel();

		makeCheckBoxPanel(checkBoxPanel);
		makeSpinButtonPanel(spinBtnPanel);
		makeFileNamePanel(messagePanel);

		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.NORTH, checkBoxPanel);
		panel.add(BorderLayout.CENTER, spinBtnPanel);
		panel.add(BorderLayout.SOUTH, messagePanel);
	}

	private void makeCheckBoxPanel(JPanel panel) {
		// Three rows, one per check box.
		panel.setLayout(new GridLayout(3, 1, 5, 5));

		panel.add(quiesceStateCB = new JCheckBox(NvStringPool.get(147)));
		quiesceStateCB.setMnemonic(NvStringPool.getMnemonicCode(147));

		panel.add(anyOrderCB = new JCheckBox(NvStringPool.get(181)));
		anyOrderCB.setMnemonic(NvStringPool.getMnemonicCode(181));
		panel.add(noHeaderCB = new JCheckBox(NvStringPool.get(182)));
		noHeaderCB.setMnemonic(NvStringPool.getMnemonicCode(182));
	}

	private void makeSpinButtonPanel(JPanel panel) {
		JPanel temp = getPanel();
		makeSpinButtonPanel2(temp);
		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.CENTER, temp);
	}

	private void makeSpinButtonPanel2(JPanel panel) {
		JPanel temp1 = getPanel();
		JPanel temp2 = getPanel();

		makeSpinButtonPanelCenter(temp1);
		makeSpinButtonPanelEast(temp2);

		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.WEST, temp1);
		panel.add(BorderLayout.CENTER, temp2);
	}

	private void makeSpinButtonPanelCenter(JPanel panel) {
		dataBufferCB = new JCheckBox(NvStringPool.get(148));
		dataBufferCB.setMnemonic(NvStringPool.getMnemonicCode(148));
		sortBufferCB = new JCheckBox(NvStringPool.get(149));
		sortBufferCB.setMnemonic(NvStringPool.getMnemonicCode(149));
		// the sort buffer option is only shown for V6 and later
		if (isAtleastV6(table.getDatabaseVersion()))
		{
			// Four rows: the two buffer check boxes plus the two labels added after the branch,
			// matching the four rows of spinners in makeSpinButtonPanelEast so each label lines up
			// with its spinner.
			panel.setLayout(new GridLayout(4, 1, 5, 5));
			panel.add(dataBufferCB);
			panel.add(sortBufferCB);
		} else {
			// Three rows without the sort buffer check box, matching the three spinner rows built
			// for older versions.
			panel.setLayout(new GridLayout(3, 1, 5, 5));
			panel.add(dataBufferCB);
		}
		panel.add(new JLabel(NvStringPool.get(150)));
		panel.add(new JLabel(NvStringPool.get(151)));
	}

	private void makeSpinButtonPanelEast(JPanel panel) {
		// All four spinners are created for every version, so sortBufferSB exists even when it is
		// not added to the panel.
		dataBufferSB = new SpinButton();
		sortBufferSB = new SpinButton();
		degreeCPUSB = new SpinButton();
		degreeDiskSB = new SpinButton();

		if (isAtleastV6(table.getDatabaseVersion())) {
			// Each spinner is followed by two empty labels, so in a three-column grid it takes one
			// third of its row.
			panel.setLayout(new GridLayout(4, 3, 5, 5));
			panel.add(dataBufferSB);
			panel.add(new JLabel());
			panel.add(new JLabel());
			panel.add(sortBufferSB);
			panel.add(new JLabel());
			panel.add(new JLabel());
		} else {
			panel.setLayout(new GridLayout(3, 3, 5, 5));
			panel.add(dataBufferSB);
			panel.add(new JLabel());
			panel.add(new JLabel());
		}
		panel.add(degreeCPUSB);
		panel.add(new JLabel());
		panel.add(new JLabel());
		panel.add(degreeDiskSB);
		panel.add(new JLabel());
		panel.add(new JLabel());

		// Each spinner allows 0 to 32767; a buffer value of 0 is what fillContextData stores for
		// an unchecked buffer.
		dataBufferSB.setRange(0, 32767);
		sortBufferSB.setRange(0, 32767);
		degreeCPUSB.setRange(0, 32767);
		degreeDiskSB.setRange(0, 32767);
		// Both buffer spinners stay disabled until their check box is selected in itemStateChanged
		// or setDefaultsFromContext.
		dataBufferSB.setEnabled(false);
		sortBufferSB.setEnabled(false);
	}

	private void makeFileNamePanel(JPanel panel) {
		JPanel temp1 = getPanel();
		JPanel temp2 = getPanel();
		makePctFreePanel(temp1);
		makeFileNamePanel2(temp2);
		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.NORTH, temp1);
		panel.add(BorderLayout.CENTER, temp2);
	}

	private void makePctFreePanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.WEST, pctFreeCB = new JCheckBox(NvStringPool.get(183)));
		pctFreeCB.setMnemonic(NvStringPool.getMnemonicCode(183));
		JPanel temp = getPanel();
		temp.setLayout(new GridLayout(1, 3, 5, 5));
		// The free-space spinner starts at 10 and is limited to 0 to 99.
		temp.add(pctFreeSB = new SpinButton(10));
		temp.add(new JLabel());
		temp.add(new JLabel());
		panel.add(BorderLayout.CENTER, temp);
		pctFreeSB.setRange(0, 99);
		pctFreeSB.setEnabled(false);
		// For the version string "05.00.0000" both the check box and the spinner are turned off
		// here.
		if (table.getDatabaseVersion().equals("05.00.0000")) {
			pctFreeCB.setEnabled(false);
			pctFreeSB.setEnabled(false);
		}
	}

	private void makeFileNamePanel2(JPanel panel) {
		JPanel temp1 = getPanel();
		JPanel temp2 = getPanel();

		makeFileNamePanelWest(temp1);
		makeFileNamePanelCenter(temp2);

		panel.setLayout(new BorderLayout(5, 5));
		panel.add(BorderLayout.WEST, temp1);
		panel.add(BorderLayout.CENTER, temp2);
	}

	private void makeFileNamePanelWest(JPanel panel) {
		// Three label rows, matching the three rows of fields in makeFileNamePanelCenter.
		panel.setLayout(new GridLayout(3, 1, 5, 5));
		panel.add(new JLabel(NvStringPool.get(184)));
		panel.add(new JLabel(NvStringPool.get(152)));
		panel.add(new JLabel(NvStringPool.get(153)));
	}

	private void makeFileNamePanelCenter(JPanel panel) {
		JPanel temp1 = getPanel();
		JPanel temp2 = getPanel();
		JPanel temp3 = getPanel();

		makeMessagePanel(temp1);
		makeRemotePanel(temp2);
		makeSchemaPanel(temp3);

		panel.setLayout(new GridLayout(3, 1, 5, 5));
		panel.add(temp1);
		panel.add(temp2);
		panel.add(temp3);
	}

	private void makeMessagePanel(JPanel panel) {
		panel.setLayout(new GridLayout(1, 1, 5, 5));
		panel.add(messageFile = new FixedTextField(true, 255));
		// This default is replaced by the context value in setDefaultsFromContext; fillContextData
		// falls back to the same name when the field is left blank.
		messageFile.setText("db2load.msg");
	}

	private void makeRemotePanel(JPanel panel) {
		panel.setLayout(new GridLayout(1, 1, 5, 5));
		panel.add(remoteFile = new FixedTextField(255));
	}

	private void makeSchemaPanel(JPanel panel) {
		// Four columns: schema, the label between schema and table, table name and a blank filler.
		panel.setLayout(new GridLayout(1, 4, 15, 5));
		// mode 1: the exception table is typed in as free text
		if (table.getMode() == 1) {
			panel.add(schemaTF = new JTextField());
			panel.add(new JLabel(NavStringPool.get(268)));
			panel.add(tableNameTF = new JTextField());
			panel.add(new JLabel(" "));
			return;
		}
		// The schemas are loaded first so fillTableName can list the tables of whichever schema
		// ends up selected.
		panel.add(schemaCB = new ComboBox());
		panel.add(new JLabel(NavStringPool.get(268)));
		panel.add(tableNameCB = new ComboBox());
		panel.add(new JLabel(" "));
		fillSchema();
		fillTableName((String) schemaCB.getSelectedItem());
	}

	private void makeIndexModePanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5, 5));
		indexModeGB = new GroupBox(NvStringPool.get(185));
		makeIndexModePanel2(indexModeGB);
		panel.add(BorderLayout.NORTH, indexModeGB);
	}

	private void makeIndexModePanel2(JPanel panel) {
		// The ButtonGroup keeps exactly one of the four radio buttons selected; the order here
		// matches the codes 0 to 3 used in setDefaultsFromContext and fillContextData.
		panel.setLayout(new GridLayout(4, 1, 5, 5));

		ButtonGroup g = new ButtonGroup();

		// Auto-select starts selected and stays the choice when the saved index mode code is not 0
		// to 3.
		indAutoSelectCB = new JRadioButton(NvStringPool.get(188), true);
		indAutoSelectCB.setMnemonic(NvStringPool.getMnemonicCode(188));
		indRebuildCB = new JRadioButton(NvStringPool.get(186), false);
		indRebuildCB.setMnemonic(NvStringPool.getMnemonicCode(186));
		indIncrementCB = new JRadioButton(NvStringPool.get(187), false);
		indIncrementCB.setMnemonic(NvStringPool.getMnemonicCode(187));
		indDeferredCB = new JRadioButton(NvStringPool.get(189), false);
		indDeferredCB.setMnemonic(NvStringPool.getMnemonicCode(189));

		g.add(indAutoSelectCB);
		g.add(indRebuildCB);
		g.add(indIncrementCB);
		g.add(indDeferredCB);

		panel.add(indAutoSelectCB);
		panel.add(indRebuildCB);
		panel.add(indIncrementCB);
		panel.add(indDeferredCB);
	}

	private void fillSchema() {
		CommonTrace tr = new NavTrace(this, "fillSchema()");

		// The result may be null or empty; both leave only the blank item in the combo.
		Vector scVector = table.getDBSchemaNames();

		// The blank is added first; when schemas come back it is removed with everything else and
		// the first schema is selected, so fillTableName then gets that schema instead of " ".
		schemaCB.addItem(" ");
		if (scVector != null && scVector.size() != 0) {
			schemaCB.removeAllItems();
			for (int i = 0; i < scVector.size(); i++) {
				schemaCB.addItem(scVector.elementAt(i));
			}
			schemaCB.setSelectedIndex(0);
		}
		tr.x();
	}

	private void fillTableName(String schemaName) {
		CommonTrace tr = new NavTrace(this, "fillTableName()");

		Vector tvector = table.getTablesFromSchema(schemaName);

		// Clearing first keeps tables from an earlier schema out of the list when this runs again
		// from itemStateChanged.
		tableNameCB.removeAllItems();
		// The single blank placeholder goes first and is selected at the end, so no exception
		// table is chosen until the user picks one; fillContextData treats " " as no exception
		// table.
		tableNameCB.addItem(" ");
		if (tvector != null && tvector.size() != 0) {
			for (int i = 0; i < tvector.size(); i++) {
				tableNameCB.addItem(tvector.elementAt(i));
			}
		}
		tableNameCB.setSelectedItem(" ");

		tr.x();
	}

	public void actionPerformed(ActionEvent ev) {
		CommonTrace tr = new NavTrace(this, "actionPerformed");
		if (ev.getSource() == addTempDir) {
			// Modes 1 and 3 pass 0 as the last argument and other modes pass 1; mode 1 also passes
			// an empty help id.
			int addAPFlag = 1;
			String helpUrl1 = new String("");

			if (table.getMode() == 1) {
				addAPFlag = 0;
				helpUrl1 = "";
			} else if (table.getMode() == 3) {
				addAPFlag = 0;
				helpUrl1 = "ptald03";
			} else {
				helpUrl1 = "ptald03";
			}

			// The dialog gets tempDirGrid itself, so any entry it adds goes straight into the
			// list.
			new LoadAddChangeInfoDialog(parentDialog, table.getFileSystem(), tempDirGrid, NavStringPool.get(74),
					56L, helpUrl1, NvStringPool.get(146),
					false, addAPFlag);
			// When a row is selected after the dialog closes, the row buttons are enabled here,
			// since this path does not rely on valueChanged.
			if (tempDirGrid.getSelectedIndex() != -1) {
				changeTempDir.setEnabled(true);
				removeTempDir.setEnabled(true);

				upTempDir.setEnabled(true);
				downTempDir.setEnabled(true);
			}
		} else if (ev.getSource() == changeTempDir) {
			int index = tempDirGrid.getSelectedIndex();
			// The bounds check makes a stale or missing selection a no-op.
			if (index != -1 && index < tempDirGrid.getModel().getSize()) {
				int addAPFlag = 1;
				String helpUrl1 = new String("");
				if (table.getMode() == 1) {
					addAPFlag = 0;
					helpUrl1 = "";
				} else if (table.getMode() == 3) {
					addAPFlag = 0;
					helpUrl1 = "ptald03";
				} else {
					helpUrl1 = "ptald03";
				}
				new LoadAddChangeInfoDialog(parentDialog, table.getFileSystem(), tempDirGrid,
						NavStringPool.get(75), 14L,
						helpUrl1, NvStringPool.get(146), false, addAPFlag);
			}
		} else if (ev.getSource() == removeTempDir) {
			int index = tempDirGrid.getSelectedIndex();
			if (index != -1 && index < tempDirGrid.getModel().getSize()) {
				// The model is changed directly, so the list redraws on its own.
				tempDirGridListModel.removeElementAt(index);
				// With the list empty the row buttons are disabled again; otherwise the selection
				// moves to the row above, or stays on row 0, for example removing index 2 of four
				// rows selects index 1.
				if (tempDirGrid.getModel().getSize() == 0) {
					changeTempDir.setEnabled(false);
					removeTempDir.setEnabled(false);
					upTempDir.setEnabled(false);
					downTempDir.setEnabled(false);
				} else {
					if (index == 0) {
						tempDirGrid.setSelectionInterval(0, 0);
					} else {
						tempDirGrid.setSelectionInterval(index - 1, index - 1);
					}
				}
			}
		} else if (ev.getSource() == upTempDir) {
			int index = tempDirGrid.getSelectedIndex();
			// Row 0 cannot move up; an index above 0 already implies at least two rows.
			if (index > 0) {
				if (tempDirGrid.getModel().getSize() > 1) //more than one
				{
					// The value is read before removal because removing the row clears its
					// selection; for example index 2 is removed, reinserted at 1, and row 1 is
					// selected.
					Object selectedElement = tempDirGrid.getSelectedValue();
					tempDirGridListModel.removeElementAt(index);
					tempDirGridListModel.add(index - 1, selectedElement);
					tempDirGrid.setSelectionInterval(index - 1, index - 1);
					tempDirGrid.repaint();
				}
			}
		} else if (ev.getSource() == downTempDir) {
			int index = tempDirGrid.getSelectedIndex();
			// The last row cannot move down; for example with three rows only index 0 or 1 passes,
			// and index 1 moves to 2.
			if (index != -1 && index < tempDirGrid.getModel().getSize() - 1) {
				if (tempDirGrid.getModel().getSize() > 1) //more than one
				{
					Object selectedElement = tempDirGrid.getSelectedValue();
					tempDirGridListModel.removeElementAt(index);
					tempDirGridListModel.add(index + 1, selectedElement);
					tempDirGrid.setSelectionInterval(index + 1, index + 1);
					tempDirGrid.repaint();
				}
			}
		}
		// The event is still passed to CommonPanel after the handling above.
		super.actionPerformed(ev);

		tr.x(ev.getSource().toString());

	}

	public void itemStateChanged(ItemEvent iev) {
		CommonTrace tr = new NavTrace(this, "itemStateChanged()");

		ItemSelectable ie = iev.getItemSelectable();
		// Each spinner simply follows the selected state of its check box.
		if (ie == dataBufferCB) {
			if (dataBufferCB.isSelected()) {
				dataBufferSB.setEnabled(true);
			} else {
				dataBufferSB.setEnabled(false);
			}
		} else if (ie == sortBufferCB) {
			if (sortBufferCB.isSelected()) {
				sortBufferSB.setEnabled(true);
			} else {
				sortBufferSB.setEnabled(false);
			}
		} else if (ie == pctFreeCB) {
			if (pctFreeCB.isSelected()) {
				pctFreeSB.setEnabled(true);
			} else {
				pctFreeSB.setEnabled(false);
			}
		} else if (ie == schemaCB) {
			fillTableName((String) schemaCB.getSelectedItem());
		}
		// Events from tableNameCB and quiesceStateCB are handled only by CommonPanel.
		super.itemStateChanged(iev);

		tr.x(iev.getSource().toString());
	}

	public void valueChanged(ListSelectionEvent ev) {
		CommonTrace tr = new NavTrace(this, "valueChanged()");
		if (ev.getSource() == tempDirGrid) {
			int indexSel = tempDirGrid.getSelectedIndex();
			// Any selection enables all four buttons, even up on the first row or down on the
			// last; the bounds checks in actionPerformed make those presses do nothing.
			if (indexSel > -1) {
				changeTempDir.setEnabled(true);
				removeTempDir.setEnabled(true);
				upTempDir.setEnabled(true);
				downTempDir.setEnabled(true);
			} else {
				changeTempDir.setEnabled(false);
				removeTempDir.setEnabled(false);
				upTempDir.setEnabled(false);
				downTempDir.setEnabled(false);
			}
		}
		tr.x();
	}

	private boolean isAtleastV6(String version) {
		// Only these two exact strings count as older; any other string, including one in a
		// different format, is treated as V6 or later, and a null version throws from equals.
		if (version.equals("05.00.0000") || version.equals("05.02.0000")) {
			return false;
		} else {
			return true;
		}
	}

	public boolean areManditoryFieldsFilled() {
		// Only the message file name is required; a name of spaces alone counts as empty.
		if (messageFile.getText().trim().length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	private void setDefaultsFromContext() {
		if (tbContext.loadTempDirParm != null) {
			// The loop runs to loadNumOfTempDirParm, not to the array length, so the two context
			// fields have to agree.
			for (int i = 0; i < tbContext.loadNumOfTempDirParm; i++) {
				tempDirGridListModel.add(i, tbContext.loadTempDirParm[i]);
			}
		}
		// A buffer size of 0 means the option is off, matching the 0 that fillContextData writes
		// for an unchecked box.
		if (tbContext.loadDataBuffSizeParm > 0) {
			dataBufferCB.setSelected(true);
			dataBufferSB.setValue(tbContext.loadDataBuffSizeParm);
			dataBufferSB.setEnabled(true);
		}
		if (tbContext.loadSortBuffSizeParm > 0) {
			sortBufferCB.setSelected(true);
			sortBufferSB.setValue(tbContext.loadSortBuffSizeParm);
			sortBufferSB.setEnabled(true);
		}
		degreeCPUSB.setValue(tbContext.loadCPUParellelParm);
		degreeDiskSB.setValue(tbContext.loadDiskParellelParm);

		// The codes 0 to 3 map to auto-select, rebuild, incremental and deferred; any other code
		// leaves the radio button chosen in makeIndexModePanel2.
		if (tbContext.loadIndexingModeParm == 0) {
			indAutoSelectCB.setSelected(true);
		} else if (tbContext.loadIndexingModeParm == 1) {
			indRebuildCB.setSelected(true);
		} else if (tbContext.loadIndexingModeParm == 2) {
			indIncrementCB.setSelected(true);
		} else if (tbContext.loadIndexingModeParm == 3) {
			indDeferredCB.setSelected(true);
		}

		if (tbContext.loadHoldQuiesceParm.equals("Y")) {
			quiesceStateCB.setSelected(true);
		}

		messageFile.setText(tbContext.loadMsgFileParm);
		remoteFile.setText(tbContext.loadRemoteFileParm);

		int fsp;
		// The value starts 15 characters after the keyword, the 14 letters of "indexfreespace"
		// plus "="; in " indexfreespace=10 anyorder " fsp is 1, the value starts at 16 and ends at
		// the next space, giving "10".
		if ((fsp = tbContext.loadFileTypeModParm.indexOf("indexfreespace")) != -1) {
			int len = tbContext.loadFileTypeModParm.length();
			pctFreeCB.setSelected(true);
			pctFreeSB.setEnabled(true);
			int endp = tbContext.loadFileTypeModParm.indexOf(" ", (fsp + 15));
			if (endp != -1) {
				pctFreeSB.setValue(tbContext.loadFileTypeModParm.substring(fsp + 15, endp));
			} else {
				pctFreeSB.setValue(tbContext.loadFileTypeModParm.substring(fsp + 15, len));
			}
		}
		// The modifiers are found by substring search anywhere in the string.
		if (tbContext.loadFileTypeModParm.indexOf("anyorder") != -1) {
			anyOrderCB.setSelected(true);
		}
		if (tbContext.loadFileTypeModParm.indexOf("noheader") != -1) {
			noHeaderCB.setSelected(true);
		}
		// Mode 1 has only the text fields and the other modes only the combo boxes, so each branch
		// touches only the widgets that exist.
		if (table.getMode() == 1) {
			schemaTF.setText(tbContext.loadExceptionSchema);
			tableNameTF.setText(tbContext.loadExceptionTableName);
			return;
		}
		schemaCB.setSelectedItem(tbContext.loadExceptionSchema);
		tableNameCB.setSelectedItem(tbContext.loadExceptionTableName);
	}

	public void fillContextData() {
		CommonTrace tr = new NavTrace(this, "fillContextData()");

		// The directories are saved in list order, which the up and down buttons control.
		tbContext.loadNumOfTempDirParm = tempDirGrid.getModel().getSize();
		if (tbContext.loadNumOfTempDirParm > 0) {
			tbContext.loadTempDirParm = new String[tbContext.loadNumOfTempDirParm];
			for (int i = 0; i < tbContext.loadNumOfTempDirParm; i++) {
				// Each entry is trimmed on the way out; the cast assumes every element in the
				// model is a String.
				tbContext.loadTempDirParm[i] = ((String) tempDirGridListModel.getElementAt(i)).trim();
			}
		} else {
			// An empty list is saved as null, which setDefaultsFromContext skips.
			tbContext.loadTempDirParm = null;
		}

		// An unchecked buffer is saved as 0 whatever the spinner shows.
		if (dataBufferCB.isSelected()) {
			tbContext.loadDataBuffSizeParm = dataBufferSB.getValue();
		} else {
			tbContext.loadDataBuffSizeParm = 0;
		}
		if (sortBufferCB.isSelected()) {
			tbContext.loadSortBuffSizeParm = sortBufferSB.getValue();
		} else {
			tbContext.loadSortBuffSizeParm = 0;
		}
		tbContext.loadCPUParellelParm = degreeCPUSB.getValue();
		tbContext.loadDiskParellelParm = degreeDiskSB.getValue();

		// The ButtonGroup guarantees that one branch here matches, so the code is always 0 to 3
		// after this step.
		if (indAutoSelectCB.isSelected()) {
			tbContext.loadIndexingModeParm = 0;
		} else if (indRebuildCB.isSelected()) {
			tbContext.loadIndexingModeParm = 1;
		} else if (indIncrementCB.isSelected()) {
			tbContext.loadIndexingModeParm = 2;
		} else if (indDeferredCB.isSelected()) {
			tbContext.loadIndexingModeParm = 3;
		}

		// The flag is stored as "Y" or "N"; setDefaultsFromContext checks only for "Y".
		if (quiesceStateCB.isSelected()) {
			tbContext.loadHoldQuiesceParm = "Y";
		} else {
			tbContext.loadHoldQuiesceParm = "N";
		}

		// A blank message file name falls back to "db2load.msg".
		if (messageFile.getText().trim().length() != 0) {
			tbContext.loadMsgFileParm = messageFile.getText().trim();
		} else {
			tbContext.loadMsgFileParm = "db2load.msg";
		}
		if (remoteFile.getText().trim().length() != 0) {
			tbContext.loadRemoteFileParm = remoteFile.getText().trim();
		} else {
			tbContext.loadRemoteFileParm = "";
		}

		// This step replaces the modifier string, and the next two append to it; for example free
		// space 10 with anyorder gives " indexfreespace=10  anyorder ", which
		// setDefaultsFromContext parses back to 10.
		if (pctFreeCB.isSelected()) {
			tbContext.loadFileTypeModParm = new StringBuffer(" indexfreespace=")
					.append(pctFreeSB.getValue()).append(" ").toString();
		}
		if (anyOrderCB.isSelected()) {
			tbContext.loadFileTypeModParm = new StringBuffer().append(tbContext.loadFileTypeModParm)
					.append(" anyorder ").toString();
		}
		if (noHeaderCB.isSelected()) {
			tbContext.loadFileTypeModParm = new StringBuffer().append(tbContext.loadFileTypeModParm)
					.append(" noheader ").toString();
		}

		if (table.getMode() == 1) {
			// In mode 1 an empty table name writes no exception clause and clears the saved
			// exception table. Otherwise the clause has the form " FOR EXCEPTION schema.table",
			// built from the text exactly as typed.
			if (!tableNameTF.getText().equals("")) {
				tbContext.loadActionStringParm = new StringBuffer(" FOR EXCEPTION ")
						.append(schemaTF.getText()).append(".").append(tableNameTF.getText())
						.toString();
				tbContext.loadExceptionSchema = schemaTF.getText();
				tbContext.loadExceptionTableName = tableNameTF.getText();
			} else {
				tbContext.loadActionStringParm = "";
				tbContext.loadExceptionSchema = "";
				tbContext.loadExceptionTableName = "";
			}
		} else {
			// A single blank is the placeholder item fillTableName puts first, and it means no
			// exception table. When it is chosen, loadActionStringParm and the exception fields
			// are cleared.
			if (!((String) tableNameCB.getSelectedItem()).equals(" ")) {
				tbContext.loadActionStringParm = new StringBuffer(" FOR EXCEPTION ")
						.append(schemaCB.getSelectedItem()).append(".")
						.append(tableNameCB.getSelectedItem()).toString();
				// The casts assume the combo items are Strings, as fillSchema and fillTableName
				// add them from the table info.
				tbContext.loadExceptionSchema = (String) schemaCB.getSelectedItem();
				tbContext.loadExceptionTableName = (String) tableNameCB.getSelectedItem();
			} else {
				tbContext.loadActionStringParm = "";
				tbContext.loadExceptionSchema = "";
				tbContext.loadExceptionTableName = "";
			}
		}
		tr.x();
	}

	/**
	 * Listeners are removed in the same set the constructor added them, and the method always
	 * returns true.
	 */
	public boolean shutDown() {
		CommonTrace tr = new NavTrace(this, "shutDown()");

		addTempDir.removeActionListener(this);
		changeTempDir.removeActionListener(this);
		removeTempDir.removeActionListener(this);
		upTempDir.removeActionListener(this);
		downTempDir.removeActionListener(this);
		quiesceStateCB.removeItemListener(this);
		dataBufferCB.removeItemListener(this);
		sortBufferCB.removeItemListener(this);
		tempDirGrid.removeListSelectionListener(this);
		pctFreeCB.removeItemListener(this);
		// The null checks cover mode 1, where the combo boxes were never created or wired.
		if (schemaCB != null) {
			schemaCB.removeItemListener(this);
		}
		if (tableNameCB != null) {
			tableNameCB.removeItemListener(this);
		}

		// The parent dialog is detached from the message file's document so it is no longer told
		// of edits to this page.
		messageFile.getDocument().removeDocumentListener(parentDialog);

		// Every reference is cleared after the listeners are removed, so no handler or getter on
		// this page can run afterwards.
		tempDirGrid = null;
		addTempDir = null;
		changeTempDir = null;
		removeTempDir = null;
		upTempDir = null;
		downTempDir = null;
		tempDirGridListModel = null;
		quiesceStateCB = null;
		dataBufferCB = null;
		sortBufferCB = null;
		dataBufferSB = null;
		sortBufferSB = null;
		degreeCPUSB = null;
		degreeDiskSB = null;
		pctFreeCB = null;
		pctFreeSB = null;
		messageFile = null;
		remoteFile = null;

		schemaCB = null;
		tableNameCB = null;
		schemaTF = null;
		tableNameTF = null;

		indAutoSelectCB = null;
		indRebuildCB = null;
		indIncrementCB = null;
		indDeferredCB = null;

		anyOrderCB = null;
		noHeaderCB = null;

		parentDialog = null;
		table = null;
		tbContext = null;

		tr.x();
		return true;
	}

	/**
	 * Clears the same references as shutDown and then calls the superclass finalizer, ignoring
	 * anything it throws.
	 */
	protected void finalize() {
		tempDirGrid = null;
		addTempDir = null;
		changeTempDir = null;
		removeTempDir = null;
		upTempDir = null;
		downTempDir = null;
		tempDirGridListModel = null;
		quiesceStateCB = null;
		dataBufferCB = null;
		sortBufferCB = null;
		dataBufferSB = null;
		sortBufferSB = null;
		degreeCPUSB = null;
		degreeDiskSB = null;
		pctFreeCB = null;
		pctFreeSB = null;
		messageFile = null;
		remoteFile = null;

		schemaCB = null;
		tableNameCB = null;
		schemaTF = null;
		tableNameTF = null;

		indAutoSelectCB = null;
		indRebuildCB = null;
		indIncrementCB = null;
		indDeferredCB = null;

		anyOrderCB = null;
		noHeaderCB = null;

		parentDialog = null;
		table = null;
		tbContext = null;

		try {
			super.finalize();
		} catch (Throwable t) {
		}
	}

}
