/*
 * Builds and drives a Swing panel for the storage settings of either a tablespace partition or an
 * index partition. It covers dataset management (a user-managed catalog name, or a DB2-managed
 * storage group with primary and secondary quantities plus erase and defer options), space
 * management spinners, buffer pool caching radio buttons, and compress and trackmod checkboxes.
 * The constructors record the owning dialog, the usedBy bit flags and the DB2 version, then
 * createPanel builds a layout shaped by those flags and loads values from a Partition or
 * IndexPart. The listeners keep enablement in step, set valuesInPanelChanged and ask the dialog,
 * cast to TbspMgtPanelInterface, to recompute its button from missingInfo. getValues, ixGetValues
 * and the fillValues overloads copy the controls back into partition objects.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.ComboBox;
import common.CommandThreadListener;
import common.CommonContext;
import common.IntegerTextField;
import common.RetryHandler;
import common.Retryable;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/*
 * A panel providing the UI for managing Tablespace, Partition and Index
 * parameters. The prime functional areas are Dataset Management, Space
 * Management and Bufferpool usage.
 */
public class TbspMgtPanel extends JPanel implements ActionListener, DocumentListener, ItemListener,
		KeyListener, Retryable, CommandThreadListener, D390StringPoolValues {

	/**
	 * Bit flags for usedBy, combined with OR and tested with (usedBy & FLAG) != 0; for example
	 * TBSP | ALTER | NOTEBOOK_PAGE is 1 + 4 + 16 = 21. Any value without the TBSP bit takes the
	 * index path in createPanel.
	 */
	public static final int TBSP = 1;
	public static final int INDEX = 2;
	public static final int ALTER = 4;
	public static final int CREATE = 8;
	public static final int NOTEBOOK_PAGE = 16;
	public static final int ADD_DIALOG = 32;
	public static final int CHANGE_DIALOG = 64;
	public static final int HAS_NO_DB_SCOPE = 128;

	/**
	 * Stays true until createPanel finishes, so itemStateChanged ignores catalog combo events
	 * raised while the combo is filled and initialized, and does not call into a dialog that is
	 * still being built.
	 */
	protected boolean isBuildingDialog = true;

	protected static final String kbUnitText = D390StringPool.get(49);
	protected int db2Version = Subsystem.DB2VERSION_6;
	/**
	 * Every use outside CommonDialog methods casts this to TbspMgtPanelInterface, so the dialog
	 * passed in must implement that interface.
	 */
	protected CommonDialog f; // REFERENCE TO PARENT FOR VALIDATION
	protected int usedBy; // INDICATES WHERE MGT PANEL IS USED

	protected StogroupNamePanel stogroupNamePanel;
	protected JRadioButton userMgtRB;
	protected JRadioButton db2MgtRB;

	protected JRadioButton changedRB;
	protected JRadioButton allRB;
	protected JRadioButton systemRB;
	protected JRadioButton noneRB;

	protected JLabel catalogNameLB;
	protected ComboBox catalogNameCB;
	protected JPanel catalogNamePanel;
	protected JLabel freePagesLB;
	protected JLabel pctFreeLB;
	protected JLabel priQtyLB;
	protected JLabel secQtyLB;
	protected JLabel kbUnit1LB;
	protected JLabel kbUnit2LB;
	protected JLabel kbPageUnitLB;
	protected String eraseText;

	protected IntegerTextField secQtyTF;
	protected IntegerTextField priQtyTF;
	protected JCheckBox eraseCHK;
	protected JCheckBox deferCHK;
	protected JPanel datasetMgtPane;
	protected JPanel spaceMgtPane;
	protected JCheckBox spaceMgtCHK;
	protected SpinButton freePagesSB;
	protected SpinButton pctFreeSB;
	protected JTextField stogroupNameTF;
	protected boolean stogroupNamePopulated = false;

	protected JCheckBox compressCHK;
	protected JCheckBox trackmodCHK;

	protected IndexPart ip;
	protected Partition p;
	protected String eraseRule;
	/**
	 * missingInfo reports missing data while this is false; only setPartIdSpecified changes it.
	 */
	protected boolean partIdSpecified = true;
	/**
	 * Set by every listener callback and read through valuesInPanelChanged(); nothing in this
	 * class clears it.
	 */
	protected boolean valuesInPanelChanged = false;
	/**
	 * Last quantity text that was blank or parsed as an int; ValidateSeralizer restores it when a
	 * new entry fails to parse.
	 */
	protected String prevPriQtyValue = "";
	protected String prevSecQtyValue = "";

	/**
	 * Held so handleDocumentEvent can tell which quantity field fired; currentDoc records the
	 * latest such document, or null for any other document.
	 */
	protected Document priQtyDoc;
	protected Document secQtyDoc;
	protected Document currentDoc;
	
	/**
	 * Constructor with caller's dialog reference as a parm
	 */
	TbspMgtPanel(CommonDialog f, int usedBy, int db2Version) {
		this.f = f;
		this.db2Version = db2Version;
		this.usedBy = usedBy;
		createPanel();
	}

	/**
	 * The partition is loaded by initializePanel when usedBy has the TBSP bit.
	 */
	TbspMgtPanel(CommonDialog f, int usedBy, Partition p, int db2Version) {
		this.f = f;
		this.db2Version = db2Version;
		this.usedBy = usedBy;
		this.p = p;
		createPanel();
	}

	/**
	 * The index part is loaded by ixInitializePanel when usedBy lacks the TBSP bit.
	 */
	TbspMgtPanel(CommonDialog f, int usedBy, IndexPart ip, int db2Version) {
		this.f = f;
		this.db2Version = db2Version;
		this.usedBy = usedBy;
		this.ip = ip;
		createPanel();
	}

	/**
	 * Builds the panel layout
	 */
	protected void createPanel() {
		// Supplies the default section headings for the dataset and buffer pool areas.
		createPanel(new JLabel(D390StringPool.get(951)), new JLabel(D390StringPool
				.get(958)));
	}

	/**
	 * topRight is placed above the dataset management controls and bottomRight1 above the buffer
	 * pool buttons. Layout choices and the visible controls depend on usedBy and db2Version, and
	 * the source object is loaded only after every control exists.
	 */
	protected void createPanel(JComponent topRight, JComponent bottomRight1) {
		catalogNameLB = new JLabel(D390StringPool.get(952));
		priQtyLB = new JLabel(D390StringPool.get(953));
		secQtyLB = new JLabel(D390StringPool.get(954));
		// Tablespaces and indexes use different erase labels, but both take the mnemonic of string
		// 956.
		if ((usedBy & TBSP) != 0) {
			eraseText = D390StringPool.get(956);
		} else {
			eraseText = D390StringPool.get(957);
		}
		this.setLayout(new BorderLayout());

		// --- Top Left: User Managed or Db2 Managed
		JPanel topLeft1 = new JPanel();
		topLeft1.setAlignmentX(Component.LEFT_ALIGNMENT);
		topLeft1.setLayout(new GridLayout(2, 1));
		ButtonGroup userMgtBG;
		userMgtBG = new ButtonGroup();
		userMgtRB = new JRadioButton(D390StringPool.get(939));
		// The final argument marks the initially selected button: db2MgtRB gets true, and the
		// storage group field is filled below to match that default.
		CMDef.setRadioButton(userMgtRB, topLeft1, userMgtBG, false);
		userMgtRB.setMnemonic(D390StringPool.getMnemonic(939));
		userMgtRB.setHorizontalAlignment(SwingConstants.LEFT);
		userMgtRB.addActionListener(this);
		db2MgtRB = new JRadioButton(D390StringPool.get(940));
		CMDef.setRadioButton(db2MgtRB, topLeft1, userMgtBG, true);
		db2MgtRB.setMnemonic(D390StringPool.getMnemonic(940));
		db2MgtRB.setHorizontalAlignment(SwingConstants.LEFT);
		db2MgtRB.addActionListener(this);
		topLeft1.setBorder(new EmptyBorder(0, 0, 0, 20));

		// Catalog Name should be blank unless user wants to
		// specify the Storage Group Name
		// ---
		catalogNameCB = new ComboBox(true, 8, 12, -1);
		// The combo starts disabled because DB2 management is the default; setUserMgtGroupEnabled
		// turns it on when user management is chosen.
		catalogNameCB.setRequired(true);
		catalogNameCB.setEnabled(false);
		catalogNameLB.setEnabled(false);
		// Filled before the item listener is attached, so adding items raises no itemStateChanged
		// calls.
		populateCatalogName();
		catalogNameCB.addItemListener(this); // --- listen to those items
		// being
		// selected

		// build catalogNamePanel
		// ---
		JPanel catalogNameC = new JPanel();
		catalogNameC.setLayout(new BorderLayout());
		catalogNameC.add(catalogNameCB);
		catalogNameC.setBorder(new EmptyBorder(0, 5, 3, 0));
		catalogNamePanel = new JPanel();
		catalogNamePanel.setLayout(new BorderLayout());
		catalogNamePanel = CMDef.addBorderPanes(null, catalogNameLB, catalogNameC, null, null);
		catalogNamePanel = CMDef.pinBorderPaneNW(catalogNamePanel);

		// build stogroupNamePanel
		// ---
		stogroupNamePanel = new StogroupNamePanel(((TbspMgtPanelInterface) f).getSubsystem(), f, f);
		stogroupNamePanel.setOwnerNameRequired(true);
		stogroupNameTF = stogroupNamePanel.getOwnerNameLTF();
		// initialize the SG name since db2MgtRB is pre-selected by default
		stogrpNameSetText();
		// --- field validation
		stogroupNameTF.getDocument().addDocumentListener(this);

		JPanel topLeft2 = new JPanel();
		topLeft2.setLayout(new GridLayout(2, 1));
		topLeft2.add(catalogNamePanel);
		topLeft2.add(stogroupNamePanel);
		topLeft2.setBorder(new EmptyBorder(0, 5, 0, 0));
		JComponent top2Pane = CMDef.addBorderPanes(null, topLeft1, topLeft2, null, null);
		top2Pane.setBorder(new EmptyBorder(0, 10, 0, 0)); // ---indent
		// --- fields
		// name

		JPanel datasetC = CMDef.addBorderPanes(topRight, top2Pane, null, null, null);

		// --- Bottom Left : Dataset Size
		// --- ---top layer (2x2)
		JPanel topDatasetC = CMDef.createHorizontalPanel();
		topDatasetC.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Both quantity fields are 8 columns wide; their documents are kept in fields so the
		// validator can tell them apart.
		priQtyTF = new IntegerTextField(false, "", 8);
		priQtyTF.setHorizontalAlignment(SwingConstants.RIGHT);
		priQtyDoc = priQtyTF.getDocument();
		priQtyDoc.addDocumentListener(this);
		topDatasetC.add(priQtyTF);

		JPanel bottomDatasetC = CMDef.createHorizontalPanel();
		bottomDatasetC.setAlignmentX(Component.LEFT_ALIGNMENT);
		secQtyTF = new IntegerTextField(false, "", 8);
		secQtyTF.setHorizontalAlignment(SwingConstants.RIGHT);
		secQtyDoc = secQtyTF.getDocument();
		secQtyDoc.addDocumentListener(this);

		bottomDatasetC.add(secQtyTF); // add the field to the panel

		// --- bottom layer (3x1)
		eraseCHK = new JCheckBox(eraseText, false);
		eraseCHK.setMnemonic(D390StringPool.getMnemonic(956));
		eraseCHK.addItemListener(this);

		deferCHK = new JCheckBox(D390StringPool.get(955));
		deferCHK.setMnemonic(D390StringPool.getMnemonic(955));
		deferCHK.setSelected(true);
		deferCHK.addItemListener(this);

		JPanel datasetC1a = new JPanel();
		datasetC1a.setLayout(new GridLayout(2, 1, 0, 5));
		JPanel datasetC1b = new JPanel();
		datasetC1b.setLayout(new GridLayout(2, 1, 0, 5));
		JPanel datasetC1c = new JPanel();
		datasetC1c.setLayout(new GridLayout(2, 1, 0, 5));
		datasetC1a.add(priQtyLB);
		datasetC1a.add(secQtyLB);
		datasetC1b.add(topDatasetC);
		datasetC1b.add(bottomDatasetC);
		datasetC1b.setBorder(new EmptyBorder(0, 5, 0, 5)); // ---
		// indent
		// --- these
		// 2
		// fields
		// from
		// the
		// labels
		kbUnit1LB = new JLabel(kbUnitText);
		kbUnit2LB = new JLabel(kbUnitText);
		datasetC1c.add(kbUnit1LB);
		datasetC1c.add(kbUnit2LB);

		JComponent dataset2C = CMDef.addBorderPanes(null, null, CMDef.addBorderPanes(null, datasetC1a,
				datasetC1b, datasetC1c, null), null, eraseCHK);
		// The defer checkbox is placed only when not altering, on a notebook page and not on
		// version 5; for example usedBy 25 (TBSP | CREATE | NOTEBOOK_PAGE) on version 6 shows it,
		// while 21 (with ALTER) does not.
		if ((usedBy & ALTER) == 0 && (usedBy & NOTEBOOK_PAGE) != 0 && db2Version != Subsystem.DB2VERSION_5)
			dataset2C = CMDef.addBorderPanes(null, null, dataset2C, null, deferCHK);
		dataset2C.setBorder(new EmptyBorder(3, 30, 0, 0)); // ---indent
		// datasetC2
		// fields

		datasetMgtPane = CMDef.addBorderPanes(datasetC, dataset2C, null, null, null);
		datasetMgtPane.setBorder(new EmptyBorder(3, 0, 0, 0));

		// --- Space Management
		spaceMgtCHK = new JCheckBox(D390StringPool.get(943), false);
		spaceMgtCHK.setMnemonic(D390StringPool.getMnemonic(943));
		spaceMgtCHK.addItemListener(this);

		freePagesLB = new JLabel(D390StringPool.get(959));
		freePagesLB.setEnabled(false);
		pctFreeLB = new JLabel(D390StringPool.get(960));
		pctFreeLB.setEnabled(false);
		JPanel topFreeC = CMDef.createHorizontalPanel();
		topFreeC.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Free pages ranges from 0 to 255. Percent free ranges from 0 to 99, starting at 5 for
		// tablespaces and 10 for indexes; the initializers reuse these defaults when stored values
		// are blank.
		freePagesSB = new SpinButton(0);
		freePagesSB.setRange(0, 255);
		freePagesSB.setEnabled(false);
		freePagesSB.addDocumentListener(this);
		topFreeC.add(freePagesSB);

		JPanel bottomFreeC = CMDef.createHorizontalPanel();
		bottomFreeC.setAlignmentX(Component.LEFT_ALIGNMENT);
		if ((usedBy & TBSP) != 0) {
			pctFreeSB = new SpinButton(5);
		} else {
			pctFreeSB = new SpinButton(10);
		}
		pctFreeSB.setRange(0, 99);
		pctFreeSB.setEnabled(false);
		pctFreeSB.addDocumentListener(this);
		bottomFreeC.add(pctFreeSB);

		JPanel spaceMgtC1a = new JPanel();
		spaceMgtC1a.setLayout(new GridLayout(2, 1, 0, 5));
		spaceMgtC1a.add(freePagesLB);
		spaceMgtC1a.add(pctFreeLB);
		JPanel spaceMgtC1b = new JPanel();
		spaceMgtC1b.setLayout(new GridLayout(2, 1, 0, 5));
		spaceMgtC1b.add(topFreeC);
		spaceMgtC1b.add(bottomFreeC);
		spaceMgtC1b.setBorder(new EmptyBorder(0, 5, 0, 5)); // ---
		// indent
		// --- these
		// 2
		// fields
		// from
		// the
		// labels
		JPanel spaceMgtC1c = new JPanel();
		spaceMgtC1c.setLayout(new GridLayout(2, 1, 0, 5));
		kbPageUnitLB = new JLabel(D390StringPool.get(950));
		kbPageUnitLB.setEnabled(false);
		spaceMgtC1c.add(kbPageUnitLB);

		JComponent space2C = CMDef.addBorderPanes(null, spaceMgtC1a, spaceMgtC1b, spaceMgtC1c, null);
		space2C.setBorder(new EmptyBorder(2, 10, 0, 0)); // ---indent space mgt fields
		spaceMgtPane = CMDef.addBorderPanes(spaceMgtCHK, space2C, null, null, null);
		spaceMgtPane.setBorder(new EmptyBorder(3, 0, 0, 0));

		JPanel bufferPoolC = new JPanel();
		bufferPoolC.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Version 5 uses a 2x1 grid holding only the changed and all buttons; other versions use
		// 2x2 so that none and, for tablespaces, system fit. systemRB and noneRB are always
		// constructed, so the getters never dereference null.
		if (db2Version == Subsystem.DB2VERSION_5) {
			bufferPoolC.setLayout(new GridLayout(2, 1));
		} else {
			bufferPoolC.setLayout(new GridLayout(2, 2));
		}
		ButtonGroup bufferPoolBG;
		bufferPoolBG = new ButtonGroup();
		changedRB = new JRadioButton(D390StringPool.get(944));
		CMDef.setRadioButton(changedRB, bufferPoolC, bufferPoolBG, true);
		changedRB.setMnemonic(D390StringPool.getMnemonic(944));
		changedRB.setHorizontalAlignment(SwingConstants.LEFT);
		changedRB.addActionListener(this);
		systemRB = new JRadioButton(D390StringPool.get(946));
		// The system option is offered only for tablespaces on versions other than 5.
		if (db2Version != Subsystem.DB2VERSION_5 && ((usedBy & INDEX) == 0)) {
			CMDef.setRadioButton(systemRB, bufferPoolC, bufferPoolBG, false);
			systemRB.setMnemonic(D390StringPool.getMnemonic(946));
			systemRB.setHorizontalAlignment(SwingConstants.LEFT);
			systemRB.addActionListener(this);
		}
		allRB = new JRadioButton(D390StringPool.get(945));
		CMDef.setRadioButton(allRB, bufferPoolC, bufferPoolBG, false);
		allRB.setMnemonic(D390StringPool.getMnemonic(945));
		allRB.setHorizontalAlignment(SwingConstants.LEFT);
		allRB.addActionListener(this);
		noneRB = new JRadioButton(D390StringPool.get(947));
		if (db2Version != Subsystem.DB2VERSION_5) {
			CMDef.setRadioButton(noneRB, bufferPoolC, bufferPoolBG, false);
			noneRB.setMnemonic(D390StringPool.getMnemonic(947));
			noneRB.setHorizontalAlignment(SwingConstants.LEFT);
			noneRB.addActionListener(this);
		}
		bufferPoolC.setBorder(new EmptyBorder(3, 10, 0, 0)); // ---indent bufferpool fields

		JComponent bufferpoolUsePane = CMDef.addBorderPanes(bottomRight1, bufferPoolC, null, null,
				null);
		bufferpoolUsePane.setBorder(new EmptyBorder(10, 0, 0, 0));

		// compress checkbox
		compressCHK = new JCheckBox(D390StringPool.get(948), false);
		compressCHK.setMnemonic(D390StringPool.getMnemonic(948));
		compressCHK.setBorder(new EmptyBorder(5, 0, 0, 0));
		compressCHK.addActionListener(this);

		// trackmod checkbox
		trackmodCHK = new JCheckBox(D390StringPool.get(949), true);
		if ((usedBy & TBSP) != 0 && db2Version != Subsystem.DB2VERSION_5) {
			trackmodCHK.setMnemonic(D390StringPool.getMnemonic(949));
			trackmodCHK.setBorder(new EmptyBorder(5, 0, 0, 0));
			trackmodCHK.addActionListener(this);
			// disable the checkbox if we are altering a lob tbsp
			if ((usedBy & ALTER) != 0 && ((TbspMgtPanelInterface) f).isLobTbsp()) {
				setTrackmodCHKEnabled(false);
			}
		}

		// --- Dataset Mgt Panel & Bufferpool Use Panel
		JPanel bottomPaneLeft = CMDef.addBorderPanes(datasetMgtPane, spaceMgtPane, null, null,
				null);
		JPanel bottomPanel = CMDef.addBorderPanes(bottomPaneLeft, bufferpoolUsePane, null,
				null, null);
		JPanel tbspPane = null;
		if ((usedBy & TBSP) != 0) {
			// used for TBSP operations
			if (db2Version == Subsystem.DB2VERSION_5) {
				tbspPane = CMDef.addBorderPanes(bottomPanel, compressCHK, null, null, null);
			} else {
				tbspPane = CMDef.addBorderPanes(bottomPanel, compressCHK, null, null, trackmodCHK);
			}
		} else {
			tbspPane = CMDef.addBorderPanes(bottomPanel, null, null, null, null);
		}
		JPanel tbspPanel = CMDef.pinBorderPaneNW(tbspPane);

		// Loading runs after every control exists, because the initializers touch all of them and
		// may call spaceMgtCHK.doClick, which runs itemStateChanged.
		if ((usedBy & TBSP) != 0) {
			// TBSP object
			initializePanel(p);
		} else {
			// INDEXPART object
			ixInitializePanel(ip);
		}
		// Disabled after loading, so the doClick calls during initialization still took effect;
		// from here on itemStateChanged ignores the checkbox.
		if ((usedBy & ALTER) != 0) {
			// disable the space management pane for alter dialogs
			spaceMgtCHK.setEnabled(false);
		}
		this.add(tbspPanel, BorderLayout.NORTH);
		// Cleared last, which enables catalog combo handling in itemStateChanged.
		isBuildingDialog = false;
	}
	
	// auto population of SG name
	public void stogrpNameSetText()
	{
		// Copies the database's storage group into the field when the dialog supplies a database;
		// with no database the field is left as it is.
		Database db = ((TbspMgtPanelInterface) f).getDatabase();
		if (db != null)
			stogroupNameTF.setText(db.getstoGroup());
	}

	public void setUserMgtGroupEnabled(boolean enable) {
		// A true argument enables the catalog name and disables the storage group, both
		// quantities, their units and the erase group; false does the reverse. For example,
		// choosing user management turns on catalogNameCB and turns off priQtyTF.
		catalogNameLB.setEnabled(enable);
		catalogNameCB.setEnabled(enable);
		stogroupNamePanel.setEnabled(!enable);
		priQtyLB.setEnabled(!enable);
		priQtyTF.setEnabled(!enable);
		kbUnit1LB.setEnabled(!enable);
		secQtyLB.setEnabled(!enable);
		secQtyTF.setEnabled(!enable);
		kbUnit2LB.setEnabled(!enable);
		setEraseGroupEnabled(!enable);
		catalogNamePanel.repaint();
		stogroupNamePanel.repaint();
	}

	/**
	 * This method doesn't toggle reset but determines its actual state
	 */
	public void setEraseGroupEnabled(boolean enable) {
		// Erase follows enable only while DB2 management is selected and the dialog is not a
		// space-partitioned notebook page; otherwise it is forced off. Defer follows enable except
		// on alter, where it is left unchanged.
		eraseCHK.setEnabled(enable);
		if ((usedBy & ALTER) == 0)
			deferCHK.setEnabled(enable);
		// Erase only applies under DB2 management
		if (!db2MgtRB.isSelected() || (((TbspMgtPanelInterface) f).isSpacePartitioned() && (usedBy & NOTEBOOK_PAGE) != 0))
			eraseCHK.setEnabled(false);
	}

	/**
	 * This method actual enables the erase group if applicable
	 */
	public void refreshEraseGroup() {
		// Erase only applies under DB2 management
		if (db2MgtRB.isSelected() && (!((TbspMgtPanelInterface) f).isSpacePartitioned() || (usedBy & NOTEBOOK_PAGE) == 0)) {
			eraseCHK.setEnabled(true);
		} else {
			eraseCHK.setEnabled(false);
		}
	}

	public void setSpaceMgtGroupEnabled(boolean enable) {
		// The free pages and percent free controls are enabled only when enable is true and the
		// checkbox is already selected; in every other case they are disabled.
		spaceMgtCHK.setEnabled(enable);
		if (enable && spaceMgtCHK.isSelected()) {
			freePagesLB.setEnabled(true);
			freePagesSB.setEnabled(true);
			kbPageUnitLB.setEnabled(true);
			pctFreeLB.setEnabled(true);
			pctFreeSB.setEnabled(true);
			spaceMgtPane.repaint();
			freePagesSB.requestFocus();
		} else {
			freePagesLB.setEnabled(false);
			freePagesSB.setEnabled(false);
			kbPageUnitLB.setEnabled(false);
			pctFreeLB.setEnabled(false);
			pctFreeSB.setEnabled(false);
			spaceMgtPane.repaint();
		}
	}

	public void setSystemRBEnabled(boolean isChecked) {
		// When system is disabled while it is selected, the selection moves to changed first, so
		// no disabled button stays chosen.
		if (!isChecked && systemRB.isSelected()) {
			changedRB.setSelected(true);
		}
		systemRB.setEnabled(isChecked);
	}

	public void setCompressCHKEnabled(boolean isChecked) {
		compressCHK.setEnabled(isChecked);
	}

	public void setTrackmodCHKEnabled(boolean isChecked) {
		trackmodCHK.setEnabled(isChecked);
	}

	// ----------------------------------------------------------------------------
	// catalogNameCB
	// ----------------------------------------------------------------------------
	/**
	 * populateCatalogName adds the catalog names to the combo box, listing them first if the
	 * dialog has none cached, and calculates a width that is long enough to contain the longest
	 * text string
	 */
	protected void populateCatalogName() {
		// Reuses the dialog's cached catalog list. When none is cached, a new vector is passed to
		// ListMisc with this panel as the retry handler and command listener, and it is then
		// stored back in the dialog for other panels.
		Vector catalogNames = ((TbspMgtPanelInterface) f).getCatalogNames();
		if (catalogNames == null) {
			catalogNames = new Vector();
			new ListMisc(((TbspMgtPanelInterface) f).getSubsystem()).list(catalogNames, 1, null,
					null, this);
		}

		Component c = this;
		FontMetrics fm = c.getFontMetrics(AppearanceManager.getFont(c));
		int highWidth = 0;
		int aLength;
		// now populate catalog names
		for (int i = 0; i < catalogNames.size(); i++) {
			String temp = ((String) (catalogNames.elementAt(i))).trim();
			catalogNameCB.addItem(temp);
			// Each item's pixel width plus 40 of padding competes for the widest; for example a
			// 60-pixel name asks for 100 pixels.
			aLength = fm.stringWidth(temp) + 40;
			highWidth = (highWidth < aLength) ? aLength : highWidth;
		}

		// The current selection text is also measured, so the combo is at least as wide as
		// whatever it shows.
		aLength = fm.stringWidth(catalogNameCB.getSelectItem()) + 40;
		highWidth = (highWidth < aLength) ? aLength : highWidth;
		Dimension cbSize = catalogNameCB.getPreferredSize();

		cbSize.width = highWidth;

		catalogNameCB.setPreferredSize(cbSize);

		((TbspMgtPanelInterface) f).setCatalogNames(catalogNames);
	}

	/***************************************************************************
	 * ActionListener methods *
	 **************************************************************************/
	public void actionPerformed(ActionEvent evt) {
		// The management radios switch the dataset group, move focus to the field that is now
		// active and recompute the dialog button. On an alter notebook page, every action source,
		// including buffer pool radios, compress and trackmod, marks the panel changed.
		Object object = evt.getSource();
		// --- Enable/Disable and toggle
		// 'Dataset Management' pane
		if (object == userMgtRB) {
			setUserMgtGroupEnabled(true);
			((TbspMgtPanelInterface) f).setEnabledBtn(!((TbspMgtPanelInterface) f).missingInfo());
			datasetMgtPane.repaint();
			catalogNameCB.requestFocus();
		} else if (object == db2MgtRB) {
			setUserMgtGroupEnabled(false);
			((TbspMgtPanelInterface) f).setEnabledBtn(!((TbspMgtPanelInterface) f).missingInfo());
			datasetMgtPane.repaint();
			stogroupNameTF.requestFocus();
		}
		// --- on an alter notebook page, record that the panel values
		// --- changed so the dialog can apply them
		if ((usedBy & ALTER) != 0 && (usedBy & NOTEBOOK_PAGE) != 0) { // only ALTER operation
			valuesInPanelChanged = true;
			// This branch only enables the button; it never disables it.
			if (!((TbspMgtPanelInterface) f).missingInfo()) {
				((TbspMgtPanelInterface) f).setEnabledBtn(true);
			}
		}
	} // end of ActionListener

	/***************************************************************************
	 * ItemListener methods *
	 **************************************************************************/
	public void itemStateChanged(ItemEvent evt) {
		// Spinner enablement follows the checkbox only while the checkbox is enabled. Catalog
		// combo events are ignored during construction. Erase and defer events fall through to the
		// alter block alone.
		Object object = evt.getSource();
		if (object == spaceMgtCHK && spaceMgtCHK.isEnabled()) {
			if (((JCheckBox) object).isSelected()) {
				freePagesLB.setEnabled(true);
				freePagesSB.setEnabled(true);
				kbPageUnitLB.setEnabled(true);
				pctFreeLB.setEnabled(true);
				pctFreeSB.setEnabled(true);
				spaceMgtPane.repaint();
				freePagesSB.requestFocus();
			} else {
				freePagesLB.setEnabled(false);
				freePagesSB.setEnabled(false);
				kbPageUnitLB.setEnabled(false);
				pctFreeLB.setEnabled(false);
				pctFreeSB.setEnabled(false);
				spaceMgtPane.repaint();
			}
		} else if (object == catalogNameCB && !isBuildingDialog) {
			// ---- disconnect this code until building dialog
			// ---- process is completed, otherwise we cause
			// problems!!!!
			((TbspMgtPanelInterface) f).setEnabledBtn(!((TbspMgtPanelInterface) f).missingInfo());
			datasetMgtPane.repaint();
		}
		// --- on an alter notebook page, record that the panel values
		// --- changed so the dialog can apply them
		if ((usedBy & ALTER) != 0 && (usedBy & NOTEBOOK_PAGE) != 0) { // only ALTER operation
			valuesInPanelChanged = true;
			((TbspMgtPanelInterface) f).setEnabledBtn(!((TbspMgtPanelInterface) f).missingInfo());
		}
	} // end of ItemListener

	/***************************************************************************
	 * KeyListener methods *
	 **************************************************************************/
	public void keyReleased(KeyEvent evt) {
		// Marks the panel changed and schedules the same deferred validation as document edits,
		// using whichever document currentDoc holds at that moment.
		valuesInPanelChanged = true;
		SwingUtilities.invokeLater(new ValidateSeralizer(this));
	}

	/**
	 * Runs later on the event thread, after the document notification has finished. Swing does not
	 * allow a document to be changed from inside its own listener, so the setText rollback below
	 * could not run directly in handleDocumentEvent.
	 */
	class ValidateSeralizer implements Runnable {

		TbspMgtPanel p;

		ValidateSeralizer(TbspMgtPanel p) {
			this.p = p;

		}

		public void run() {
			// A blank entry is accepted. A value that does not parse, such as 3000000000, which
			// exceeds Integer.MAX_VALUE (2147483647), beeps, restores the previous good text and
			// returns before the button is updated.
			if (currentDoc != null) {
				if (currentDoc == priQtyDoc) {
					try {
						String s = getPriQty().trim();
						if (s.length() != 0) {
							Integer.valueOf(s).intValue();
						}
						prevPriQtyValue = s;
					} catch (NumberFormatException nfe) {
						Toolkit.getDefaultToolkit().beep(); // an alarm
						// The restored text raises new document events and another validation
						// pass, which succeeds because the restored value parses.
						priQtyTF.setText(prevPriQtyValue);
						return;
					}
				} else if (currentDoc == secQtyDoc) {
					try {
						String s = getSecQty().trim();
						if (s.length() != 0) {
							Integer.valueOf(s).intValue();
						}
						prevSecQtyValue = s;
					} catch (NumberFormatException nfe) {
						Toolkit.getDefaultToolkit().beep(); // an alarm
						secQtyTF.setText(prevSecQtyValue);
						return;
					}
				}
			}
			((TbspMgtPanelInterface) f).setEnabledBtn(!((TbspMgtPanelInterface) f).missingInfo());
		}

	}

	/**
	 * Required by KeyListener; only the release is handled.
	 */
	public void keyPressed(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void changedUpdate(DocumentEvent evt) {
		// All three document callbacks route to handleDocumentEvent.
		handleDocumentEvent(evt);
	}

	public void insertUpdate(DocumentEvent evt) {
		handleDocumentEvent(evt);
	}

	public void removeUpdate(DocumentEvent evt) {
		handleDocumentEvent(evt);
	}

	public void handleDocumentEvent(DocumentEvent evt) {
		// Any watched document (storage group name, quantities, spinners) marks the panel changed.
		// currentDoc is shared state read when the runnable runs, not when it was queued, so
		// queued passes see the latest document.
		valuesInPanelChanged = true;
		Document d = evt.getDocument();
		if ((d == priQtyDoc) || (d == secQtyDoc)) {
			currentDoc = d;
		} else {
			currentDoc = null;
		}
		SwingUtilities.invokeLater(new ValidateSeralizer(this));
	}

	/**
	 * missingInfo checks to see if the user has omitted a required field in the dialog. If so it
	 * returns true.
	 */
	public boolean missingInfo() {
		// a catalog name must be provided when user mgt is selected
		if (isUserMgtSelected() && !catalogNameCB.isValueValid())
			return true;

		// a stogroup name must be provided when db2 mgt is selected
		if (!isUserMgtSelected() && getStogrpName().trim().length() == 0)
			return true;

		// part id must be specified if it is present
		if (!partIdSpecified)
			return true;

		// tablespace alter requires that sQty, pQty values should be
		// present
		if ((usedBy & ALTER) != 0
				&& (getPriQty().trim().length() == 0 || getSecQty().trim().length() == 0))
			return true;

		// Reached when every check passes. The alter check requires both quantities whichever
		// management option is chosen, so on alter a blank quantity always counts as missing.
		return false;
	}

	public boolean isUserMgtSelected() {
		return userMgtRB.isSelected();
	}

	public String getCatalogName() {
		// Returns the selected item cast to String, or null when nothing is selected.
		return (String) catalogNameCB.getSelectedItem();
	}

	public String getStogrpName() {
		return stogroupNamePanel.getOwnerName();
	}

	public String getPriQty() {
		return priQtyTF.getText();
	}

	public String getSecQty() {
		return secQtyTF.getText();
	}

	public boolean isSpaceMgtSelected() {
		return spaceMgtCHK.isSelected();
	}

	public String getFreePages() {
		// Returns the spinner text; fillValues treats null or blank as no value.
		return freePagesSB.getFieldValue();
	}

	public String getPctFree() {
		return pctFreeSB.getFieldValue();
	}

	public boolean isChangedSelected() {
		return changedRB.isSelected();
	}

	public boolean isNoneSelected() {
		return noneRB.isSelected();
	}

	public boolean isSystemSelected() {
		return systemRB.isSelected();
	}

	public boolean isCompressSelected() {
		return compressCHK.isSelected();
	}

	public boolean isTrackmodSelected() {
		return trackmodCHK.isSelected();
	}

	public boolean isEraseSelected() {
		return eraseCHK.isSelected();
	}

	// set the partIdSpecified flag
	public void setPartIdSpecified(boolean state) {
		// Lets the owning dialog block completion until a partition id has been supplied.
		partIdSpecified = state;
	}

	public boolean retry(CommonContext context) {
		// Called back by ListMisc through Retryable; RetryHandler decides on a retry using the
		// parent frame of the dialog.
		return RetryHandler.handleRetry(f.getParentFrame(), context);
	}

	/**
	 * Required by CommandThreadListener; completion of the catalog listing needs no handling here.
	 */
	public void commandThreadSuccess(Object developerName) {
	}

	public void commandThreadWarning(Object developerName) {
	}

	public void commandThreadFailure(Object developerName) {
	}

	/*
	 * ------------------------------------------------------------- Interfaces to Partition
	 * Object -------------------------------------------------------------
	 */
	protected void initializePanel(Partition p) {

		// Loads only when p is non-null and paramType is non-zero. getData fills a 21-slot array
		// in which slots 4 and 5 hold quantities, 7 the storage group, 8 the catalog, 11 and 12
		// the space settings, 15 compress, 16 the buffer pool, 18 trackmod and 19 erase.
		boolean isVcat = false;
		boolean isStogr = false;
		String vcat = null;
		String stogr = null;
		int vFlag = 0;
		int sFlag = 0;

		// initialise fields only if valid data is available
		if (p != null && p.paramType != 0) {
			Object data[] = new Object[21];
			// ---- the call below initializes 'data' if there's
			// ---- anything to replace those null's with!!!
			p.getData(data, null);
			// ---- handle the vcat/storgroup
			// data[8] is always the vcat
			if (data[8] != null) {
				vcat = ((String) data[8]).trim();
				vFlag = vcat.length();
			}
			if (data[7] != null) {
				stogr = ((String) data[7]).trim();
				sFlag = stogr.length();
			}

			// A non-blank catalog wins; for example " CAT1 " trims to length 4 and selects user
			// management, while a blank catalog selects DB2 management with the trimmed storage
			// group, which may be null.
			if (vFlag > 0) {
				// use vcat
				catalogNameCB.setSelectedItem(vcat);
				userMgtRB.setSelected(true);
				setUserMgtGroupEnabled(true);
			} else {
				// use stogr
				stogroupNamePanel.setOwnerName(stogr);
				db2MgtRB.setSelected(true);
				setUserMgtGroupEnabled(false);
			}

			// data[4] contains space allocated
			if (data[4] != "-" && data[4] != null) {
				String sa = (((Integer) data[4])).toString();
				priQtyTF.setText(sa);
			}
			// data[5] sec qty allocated
			if (data[5] != "-" && data[5] != null) {
				String sa = (((Integer) data[5])).toString();
				secQtyTF.setText(sa);
			}
			// ---- fill in the typical attributes!!!
			if (((TbspMgtPanelInterface) f).isLobTbsp()) {
				setSpaceMgtGroupEnabled(false);
				setSystemRBEnabled(true);
			} else {
				setSystemRBEnabled(false);
				String freePages = "";
				if (data[11] != "-" && data[11] != null) { // FREEPAGE
					freePages = (((Integer) data[11])).toString();
				}
				String pctFree = "";
				if (data[12] != "-" && data[12] != null) { // PCTFREE
					pctFree = (((Integer) data[12])).toString();
				}

				// enable/disable space mgt parms freePages and pctFree
				if (freePages.trim().length() == 0 && pctFree.trim().length() == 0) {
					if (spaceMgtCHK.isSelected()) {
						spaceMgtCHK.doClick();
					}
					freePagesSB.setValue("0");
					pctFreeSB.setValue("5");
				} else {
					if (!spaceMgtCHK.isSelected()) {
						spaceMgtCHK.doClick();
					}
					if (freePages.trim().length() == 0) {
						freePagesSB.setValue("0");
					} else {
						freePagesSB.setValue(freePages.trim());
					}
					if (pctFree.trim().length() == 0) {
						pctFreeSB.setValue("5");
					} else {
						pctFreeSB.setValue(pctFree.trim());
					}
				}
			}
			// Slots 16, 15 and 19 are dereferenced without a null test, so getData must fill them.
			// The long or one-letter buffer pool word selects a button, and anything else selects
			// changed.
			String bufp = (String) data[16];
			if (bufp.equals("ALL") || bufp.equals("A")) {
				allRB.setSelected(true);
			} else if (bufp.equals("NONE") || bufp.equals("N")) {
				noneRB.setSelected(true);
			} else if (bufp.equals("SYSTEM") || bufp.equals("S")) {
				systemRB.setSelected(true);
			} else {
				changedRB.setSelected(true);
			}
			String compress = (String) data[15];
			compressCHK.setSelected((compress.equals("YES") || compress.equals("Y")));
			if (db2Version != Subsystem.DB2VERSION_5) {
				// trackmod not available for v5
				String trackmod = (String) data[18];
				if (trackmod != null) {
					// Any trackmod value other than "N" checks the box; a null value leaves the
					// default checked state.
					trackmodCHK.setSelected(!trackmod.equals("N"));
				}
			}
			String eraseRule = (String) data[19];
			eraseCHK.setSelected((eraseRule.equals("Y")));
		}
	}

	/**
	 * Lets the dialog skip applying an alter when nothing in the panel was touched.
	 */
	public boolean valuesInPanelChanged() {
		return valuesInPanelChanged;
	}

	/**
	 * This method is called when the panel is going to be harvested for its values and it returns
	 * a partition object with the values set by the user in the panel
	 */
	public Partition getValues(Tablespace tb) {
		// Creates a new partition with id "0", marks it as used in a tablespace create and fills
		// it from the controls.
		Partition thePartition = new Partition(tb.getDatabase(), tb, "0");
		thePartition.setUsedInTbspCreate(true);

		fillValues(thePartition);
		return thePartition;
	}

	public void fillValues(Partition P) {
		// Numeric settings use -1 for unspecified. Under user management only the catalog is sent
		// and both quantities are -1. Under DB2 management quantities are parsed, and blank or
		// unparseable text gives -1; for example " 200 " gives 200 and "" gives -1.
		P.paramType = TBSP;

		String vCat;
		String stoGroup;
		int priSpace, secSpace;
		if (isUserMgtSelected()) {
			vCat = getCatalogName();
			stoGroup = "";
			priSpace = -1;
			secSpace = -1;
		} else {
			vCat = "";
			stoGroup = getStogrpName();
			try {
				String temp = getPriQty().trim();
				priSpace = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();
			} catch (NumberFormatException nfe) {
				priSpace = -1;
			}
			try {
				String temp = getSecQty().trim();
				secSpace = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();
			} catch (NumberFormatException nfe) {
				secSpace = -1;
			}
		}

		int freePage;
		int pctFree;
		// Spinner values are read only when space management is checked. A NumberFormatException
		// from parsing is not caught in this method.
		if (isSpaceMgtSelected()) {
			String temp = getFreePages();
			if (temp != null) {
				temp = temp.trim();
				freePage = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();

			} else {
				freePage = -1;
			}

			temp = getPctFree();
			if (temp != null) {
				temp = temp.trim();
				pctFree = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();
			} else {
				pctFree = -1;
			}
		} else {
			freePage = -1;
			pctFree = -1;
		}

		P.pQty = priSpace;
		P.sQty = secSpace;

		// ---- we need the right storType value in the partition object
		P.storType = isUserMgtSelected() ? "E" : "I";

		P.storName = stoGroup;
		P.vcatName = vCat;
		P.freePage = freePage;
		P.pctFree = pctFree;

		// Checked gives "Y", unchecked gives a single space, and a disabled box gives null.
		if (compressCHK.isEnabled()) {
			P.compress = isCompressSelected() ? "Y" : " ";
		} else {
			P.compress = null;
		}
		// Changed maps to a space, none to "N", system to "S", and all other choices to "A".
		if (isChangedSelected()) {
			P.gbpCache = " ";
		} else if (isNoneSelected()) {
			P.gbpCache = "N";
		} else if (isSystemSelected()) {
			P.gbpCache = "S";
		} else
			P.gbpCache = "A";

		if (db2Version == Subsystem.DB2VERSION_5) {
			// don't enable trackmod for v5
			P.trackmod = null;
		} else {
			// Checked trackmod is sent as a space and unchecked as "N"; version 5 always sends
			// null.
			P.trackmod = isTrackmodSelected() ? " " : "N";
		}

		// default is NULL which means NA
		P.eraseRule = null;
		// Erase is "Y" or "N" only while the box is enabled, so the enablement computed by
		// setEraseGroupEnabled and refreshEraseGroup decides whether any value is sent.
		if (eraseCHK.isEnabled()) {
			P.eraseRule = eraseCHK.isSelected() ? "Y" : "N";
		}

		// defer only set when the checkbox is enabled
		P.deferDefine = null;
		if (db2Version != Subsystem.DB2VERSION_5) {
			if (deferCHK.isEnabled()) {
				// The value is inverted: a checked defer box yields "N" and an unchecked one "Y";
				// it stays null on version 5 or when the box is disabled.
				P.deferDefine = deferCHK.isSelected() ? "N" : "Y";
			}
		}
	}

	/**
	 * Loads whenever ip is non-null; there is no paramType test and no LOB branch. The 15-slot
	 * array holds quantities in slots 3 and 4, the storage group in 6, the catalog in 7, space
	 * settings in 8 and 9, the buffer pool in 11 and erase in 14.
	 */
	protected void ixInitializePanel(IndexPart ip) {

		boolean isVcat = false;
		boolean isStogr = false;
		String vcat = null;
		String stogr = null;
		int vFlag = 0;
		int sFlag = 0;

		// initialise fields only if valid data is available
		if (ip != null) {
			Object data[] = new Object[15];
			// ---- the call below initializes 'data' if there's
			// ---- anything to replace those null's with!!!
			ip.getData(data, null);
			// ---- handle the vcat/storgroup
			// data[7] is always the vcat
			if (data[7] != null) {
				vcat = ((String) data[7]).trim();
				vFlag = vcat.length();
			}
			if (data[6] != null) {
				stogr = ((String) data[6]).trim();
				sFlag = stogr.length();
			}

			if (vFlag > 0) {
				// use vcat
				catalogNameCB.setSelectedItem(vcat);
				userMgtRB.setSelected(true);
				setUserMgtGroupEnabled(true);
			} else {
				// use stogr
				stogroupNamePanel.setOwnerName(stogr);
				db2MgtRB.setSelected(true);
				setUserMgtGroupEnabled(false);
			}

			// data[3] contains space allocated
			if (data[3] != "-" && data[3] != null) {
				String sa = (((Integer) data[3])).toString();
				priQtyTF.setText(sa);
			}
			// data[4] sec qty allocated
			if (data[4] != "-" && data[4] != null) {
				String sa = (((Integer) data[4])).toString();
				secQtyTF.setText(sa);
			}
			// ---- fill in the typical attributes!!!

			String freePages;
			if (data[8] != "-" && data[8] != null) { // FREEPAGE
				freePages = (((Integer) data[8])).toString();
			} else {
				freePages = "";
			}
			String pctFree;
			if (data[9] != "-" && data[9] != null) { // PCTFREE
				pctFree = (((Integer) data[9])).toString();
			} else {
				pctFree = "";
			}

			// enable/disable space mgt parms freePages and pctFree
			if (freePages.trim().length() == 0 && pctFree.trim().length() == 0) {
				if (spaceMgtCHK.isSelected()) {
					spaceMgtCHK.doClick();
				}
				freePagesSB.setValue("0");
				pctFreeSB.setValue("10");
			} else {
				if (!spaceMgtCHK.isSelected()) {
					spaceMgtCHK.doClick();
				}
				if (freePages.trim().length() == 0) {
					freePagesSB.setValue("0");
				} else {
					freePagesSB.setValue(freePages.trim());
				}
				if (pctFree.trim().length() == 0) {
					pctFreeSB.setValue("10");
				} else {
					pctFreeSB.setValue(pctFree.trim());
				}
			}
			// data[11] is dereferenced without a null test, while the erase slot below is checked
			// for null first.
			String bufp = (String) data[11];
			if (bufp.equals("ALL") || bufp.equals("A")) {
				allRB.setSelected(true);
			} else if (bufp.equals("NONE") || (bufp.equals("N"))) {
				noneRB.setSelected(true);
			} else if (bufp.equals("SYSTEM") || (bufp.equals("S"))) {
				systemRB.setSelected(true);
			} else {
				changedRB.setSelected(true);
			}
			String eraseRule = (String) data[14];
			if (eraseRule != null) {
				eraseCHK.setSelected((eraseRule.equals("Y")));
			}
		}
	}

	/*
	 * ------------------------------------------------------------- Interfaces to IndexPart
	 * Object -------------------------------------------------------------
	 */

	public Component getDb2MgtRB() {
		// Exposes the DB2-managed radio so a caller can target it, for example to give it focus.
		return db2MgtRB;
	}

	/**
	 * This method is called when the panel is going to be harvested for its values and it returns
	 * an index part object with the values set by the user in the panel
	 */
	public IndexPart ixGetValues(Index index) {
		// Creates a new index part with id "0", marks it as used in an index create and fills it
		// from the controls.
		IndexPart thePart = new IndexPart(index.getDatabase(), index, "0");
		thePart.setUsedInIndexCreate(true);

		fillValues(thePart);
		return thePart;
	}

	/**
	 * Follows the partition fillValues rules for management, quantities, space settings, erase and
	 * defer, but sends no compress or trackmod. The buffer pool mapping has no system case:
	 * changed gives a space, none gives "N", and anything else gives "A".
	 */
	public void fillValues(IndexPart thePart) {
		String vCat;
		String stoGroup;
		String stoType;
		int priSpace, secSpace;
		if (isUserMgtSelected()) {
			vCat = getCatalogName();
			stoGroup = "";
			priSpace = -1;
			secSpace = -1;
		} else {
			vCat = "";
			stoGroup = getStogrpName();
			stoType = "I";
			try {
				String temp = getPriQty().trim();
				priSpace = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();
			} catch (NumberFormatException nfe) {
				priSpace = -1;
			}
			try {
				String temp = getSecQty().trim();
				secSpace = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();
			} catch (NumberFormatException nfe) {
				secSpace = -1;
			}
		}

		int freePage;
		int pctFree;
		if (isSpaceMgtSelected()) {
			// ---- space management parm 'freePage'
			String temp = getFreePages();
			if (temp != null) {
				temp = temp.trim();
				freePage = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();

			} else {
				freePage = -1;
			}
			// ---- space management parm 'pctFree'
			temp = getPctFree();
			if (temp != null) {
				temp = temp.trim();
				pctFree = (temp.length() == 0) ? -1 : Integer.valueOf(temp).intValue();
			} else {
				pctFree = -1;
			}
		} else {
			freePage = -1;
			pctFree = -1;
		}

		String eraseRule;

		if (eraseCHK.isEnabled()) {
			if (eraseCHK.isSelected()) {
				eraseRule = "Y";
			} else {
				eraseRule = "N";
			}
		} else {
			eraseRule = null;
		}

		// default is null which means NA
		thePart.deferDefine = null;
		if (db2Version != Subsystem.DB2VERSION_5) {
			if (deferCHK.isEnabled()) {
				thePart.deferDefine = deferCHK.isSelected() ? "N" : "Y";
			}
		}

		thePart.pQty = priSpace;
		thePart.sQty = secSpace;
		thePart.storType = isUserMgtSelected() ? "E" : "I";
		thePart.storName = stoGroup;
		thePart.vcatName = vCat;
		thePart.freePage = freePage;
		thePart.pctFree = pctFree;
		thePart.eraseRule = eraseRule;
		if (isChangedSelected()) {
			thePart.gbpCache = " ";
		} else if (isNoneSelected()) {
			thePart.gbpCache = "N";
		} else {
			thePart.gbpCache = "A";
		}

		// Set the values to be displayed correctly in the UseIndexPartDialog
		thePart.values = thePart.getColPartValues();
		thePart.toValue();
	}

}
