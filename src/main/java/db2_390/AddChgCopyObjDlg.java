/*
 * Builds and runs a dialog that collects one tablespace or index entry for an image copy or
 * concurrent copy list and hands it back to the dialog that opened it. The usedBy bit flags choose
 * the parent type, the help page, which panels appear and whether OK adds or replaces a row. The
 * constructors call CreatePanel, which lays out the object, data set and copy type panels, loads
 * chgObj for a change and then calls the parent's postProcessing. Every typed edit or radio click
 * reruns missingInfo2, which decides whether OK and Apply are enabled and picks the default
 * button. OK and Apply call getValues to copy the controls into a new TbspCopyObject for the
 * parent.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.DB2id;
import common.IntegerTextField;
import common.Retryable;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

/**
 * UI added to CommonDialog390 to do adds or changes on a
 * given <code>TbspCopyObject</code> object.
 * 
 */
public class AddChgCopyObjDlg extends CommonDialog390
	implements ActionListener, DocumentListener, ItemListener, ObjectNameListener, D390StringPoolValues {

	/**
	 * Constants to specify how AddChgCopyObjDlg is being used.
	 */
	public static final int IMAGE_COPY = 0x00000001;
	public static final int DFSMS_COPY = 0x00000002;
	public static final int DFSMS_COPY_SHARED_DATASETS = 0x00000004;
	public static final int ADD_DIALOG = 0x00000008;
	public static final int CHANGE_DIALOG = 0x00000010;
	/**
	 * Flags are single bits OR'ed into usedBy; the code tests IMAGE_COPY to choose image copy over
	 * concurrent copy, ADD_DIALOG to choose add over change, and SUPPORT_TEMPLATE only when
	 * building the card panel. For example ADD_DIALOG | IMAGE_COPY is 0x08 | 0x01 = 9, and adding
	 * SUPPORT_TEMPLATE gives 0x29; helpIdMap lists both values and maps each to help id 9.
	 */
	public static final int SUPPORT_TEMPLATE = 0x00000020;

	/**
	 * Maps the dialog usage flags to help ids.
	 */
	public static final int[][] helpIdMap =
		{
			{SUPPORT_TEMPLATE | ADD_DIALOG | IMAGE_COPY, 9},
			{ADD_DIALOG | IMAGE_COPY, 9},
			{SUPPORT_TEMPLATE | CHANGE_DIALOG | IMAGE_COPY, 17},
			{CHANGE_DIALOG | IMAGE_COPY, 17},
			{SUPPORT_TEMPLATE | ADD_DIALOG | DFSMS_COPY_SHARED_DATASETS, 12},
			{ADD_DIALOG | DFSMS_COPY_SHARED_DATASETS, 12},
			{SUPPORT_TEMPLATE | CHANGE_DIALOG | DFSMS_COPY_SHARED_DATASETS, 20},
			{CHANGE_DIALOG | DFSMS_COPY_SHARED_DATASETS, 20},
			{SUPPORT_TEMPLATE | ADD_DIALOG | DFSMS_COPY, 10},
			{ADD_DIALOG | DFSMS_COPY, 10},
			{SUPPORT_TEMPLATE | CHANGE_DIALOG | DFSMS_COPY, 18},
			{CHANGE_DIALOG | DFSMS_COPY, 18}};

	/**
	 * Default text values
	 */
	public static final String tbspText = D390StringPool.get(869);
	/**
	 * Radio button labels, also stored as a new object's OBJTYPE item; allText is the DSNUM value
	 * stored when the box is unchecked, and yesText and noText are the FULLCOPY values.
	 */
	public static final String indexText = D390StringPool.get(868);
	public static final String allText = new String("ALL");
	public static final String yesText = new String("YES");
	public static final String noText = new String("NO");
	/**
	 * Keys naming each ddname row in the data set panels; getDsnTF, getTplTF, setTemplate and the
	 * getters all look a row up by these same strings.
	 */
	protected static final String copyddn1Text = D390StringPool.get(18);
	protected static final String copyddn2Text = D390StringPool.get(19);
	protected static final String recoveryddn1Text = D390StringPool.get(20);
	protected static final String recoveryddn2Text = D390StringPool.get(21);

	/**
	 * Action commands compared in actionPerformed; for names and templates the matched command is
	 * passed straight to CardLayout.show, so the cards must be registered under the same strings.
	 */
	protected static final String tbspActionCmd = "TBSP";
	protected static final String indexActionCmd = "INDEX";
	protected static final String fullCopyCmd = "FULL_COPY";
	protected static final String incrementalCopyCmd = "INCREMENTAL_COPY";
	protected static final String chgLimitCopyCmd = "CHG_LIMIT";
	protected static final String namesActionCmd = "NAMES";
	protected static final String templatesActionCmd = "TEMPLATES";

	/**
	 * Constants for panel styles in card layout.
	 */
	protected static final String TEMPLATEPANEL = "TEMPLATES";
	/**
	 * Card names used by initializePanel; they hold the same strings as namesActionCmd and
	 * templatesActionCmd, which actionPerformed passes to the same CardLayout.
	 */
	protected static final String NAMEPANEL = "NAMES";

	/**
	 * Site type specification.
	 */
	protected final static String localSite = "LOCALSITE";

	protected boolean isBuildingDialog = true;

	/**
	 * <code>db2Version</code> is an int constant to indicate which DB2 version it is connected to.
	 */
	protected int db2Version;

	/**
	 * <code>f</code> is the parent dialog.
	 */
	protected CommonDialog f;

	/**
	 * <code>tbspCopyDlg</code> is the dialog from where this dialog is brought up.
	 * Added or changed rows are passed back to it.
	 */
	protected TbspCopyDialog tbspCopyDlg;
	/**
	 * CreatePanel sets only one of tbspCopyDlg and tbspConcurrentCopyDlg, chosen by the IMAGE_COPY
	 * bit; every later call to the parent tests the same bit to choose which one to use.
	 */
	protected TbspConcurrentCopyDialog tbspConcurrentCopyDlg;

	/**
	 * <code>usedBy</code> is an int constant specifying whether is it used for "add" or "change".
	 */
	protected int usedBy;

	protected Vector v;

	/**
	 * <code>subsystem</code> is the Subsystem object taken from the parent dialog.
	 */
	protected Subsystem subsystem;

	/**
	 * <code>tbspBtn</code> is a button indicating user wants to perform copies on tablespaces.
	 */
	protected JRadioButton tbspBtn;

	/**
	 * <code>indexBtn</code> is a button indicating user wants to perform copies on indexes.
	 */
	protected JRadioButton indexBtn;

	protected JRadioButton ixspBtn;

	protected JRadioButton fullBtn;
	protected JRadioButton incrementalBtn;
	protected JRadioButton chgLimitBtn;
	protected JRadioButton namesBtn;
	protected JRadioButton templatesBtn;

	protected JLabel dbLabel, tbspNameLabel, ownerLabel, indexNameLabel, dsLabel, limitLabel;
	protected JLabel fullLimitLabel, incrementalLimitLabel;

	/**
	 * dsnumCHK turns the single data set number on; dsnumTF is kept in step with it by
	 * itemStateChanged and dsnumSetEnabled.
	 */
	protected JCheckBox dsnumCHK;
	protected IntegerTextField dsnumTF;
	/**
	 * Change limit spin buttons, enabled only while chgLimitBtn is selected and the copy type
	 * controls are enabled; only incrementalLimitSB has a document listener, matching missingInfo,
	 * which checks only its text.
	 */
	protected SpinButton fullLimitSB;
	protected SpinButton incrementalLimitSB;
	protected JCheckBox reportOnlyCHK;

	/**
	 * <code>ddnamePane</code> is the data set specification panel.
	 */
	protected JPanel ddnamePane;

	/**
	 * dsnumPane ends up as the pinned wrapper around the DSNUM check box and field, so repainting
	 * it refreshes both.
	 */
	protected JPanel dsnumPane;
	protected JPanel imageCopyTypePane;
	protected JPanel ddcardPane;
	/**
	 * clientPane is the whole content handed to setClient; which sub-panels it holds depends on
	 * usedBy.
	 */
	protected JPanel clientPane;
	protected JPanel objPane;
	protected JPanel dsPane;
	protected JPanel copyTypePane;
	protected JPanel limitsPane;
	protected JPanel borderPane;

	protected TbspNamePanel tbspName;
	protected IndexNamePanel indexName;

	/**
	 * newObj is rebuilt from scratch on every OK or Apply; chgObj is only the source for
	 * initializePanel in a change dialog and is not written back here.
	 */
	protected TbspCopyObject newObj;
	protected TbspCopyObject chgObj;

	/**
	 * First copy and first recovery ddname fields for data set names and templates; missingInfo
	 * reads these to require one of them, chosen by the site type. The template fields stay null
	 * for version 5.
	 */
	protected JTextField copyddn1DsnTF;
	protected JTextField recoveryddn1DsnTF;
	protected JTextField copyddn1TplTF;
	protected JTextField recoveryddn1TplTF;

	/**
	 * <code>ndxOwnerCached</code>, <code>ndxNameCached</code>, and <code>partIndexCached</code>
	 * are recording index name and whether it is a partition index. If user does not change the
	 * index name, then it is unnecessary to check again with the database.
	 */
	protected String ndxOwnerCached = "";
	/**
	 * All three start empty or false, so with both index names blank isIndexPartitioned matches
	 * the cache and returns false without any query.
	 */
	protected String ndxNameCached = "";
	protected boolean partIndexCached = false;

	/**
	 * <code>emulatedModality</code>, whether to emulate modality
	 */
	private boolean emulatedModality = false;

	/**
	 * Regular constructor.
	 * @param	f	<code>CommonDialog</code> parent
	 * @param	usedBy	use of this dialog
	 * @param	title	title of the dialog
	 * @param	db2Version <code>int</code> representing db2 version
	 */
	AddChgCopyObjDlg(CommonDialog f, int usedBy, String title, int db2Version) {
		// The modal flag is true only on Windows NT, Linux, or OS/2 outside an applet; the last
		// argument is a button mask that differs from the change constructor's.
		super(
			f,
			title,
			(System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
				|| System.getProperty("os.name").toUpperCase().equals("LINUX")
				|| (System.getProperty("os.name").toUpperCase().equals("OS/2")
					&& CCEnvironment.getApplet() == null)),
			154L);
		// Trace
		CommonTrace trace = new NavTrace(this, "AddChgCopyObjDlg");

		// The following code is to emulate modality
		String osName = System.getProperty("os.name").toUpperCase();
		// emulatedModality is the exact negation of the modal flag passed to super, so on any
		// other system the parent is disabled instead to hold off its input while this dialog is
		// open.
		emulatedModality =
			!(osName.equals("WINDOWS NT")
				|| osName.equals("LINUX")
				|| (osName.equals("OS/2") && CCEnvironment.getApplet() == null));
		if (emulatedModality) {
			this.setParentEnabled(false);
		}
		// This class's actionPerformed also receives the dialog buttons, so OK and Apply land in
		// its final branches and anything unhandled goes to super.
		addButtonsActionListener(this);

		this.f = f;
		this.db2Version = db2Version;
		this.usedBy = usedBy;
		trace.write("usage=" + usedBy);
		trace.write("db2Version=" + db2Version);
		// Create default values
		CreatePanel();
		// Shown only after CreatePanel has built, filled and sized the content.
		setVisible(true);
		// Trace
		trace.x();
	}

	/**
	 * Regular constructor.
	 * @param	f	<code>CommonDialog</code> parent
	 * @param	usedBy	use of this dialog
	 * @param	title	title of the dialog
	 * @param   db2Version <code>int</code> representing db2 version 
	 * @param	chgObj	object to be changed upon OK
	 */
	AddChgCopyObjDlg(CommonDialog f, int usedBy, String title, int db2Version, TbspCopyObject chgObj) {
		super(
			f,
			title,
			(System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
				|| System.getProperty("os.name").toUpperCase().equals("LINUX")
				|| (System.getProperty("os.name").toUpperCase().equals("OS/2")
					&& CCEnvironment.getApplet() == null)),
			14L);
		// Trace
		CommonTrace trace = new NavTrace(this, "AddChgCopyObjDlg");

		// The following code is to emulate modality
		String osName = System.getProperty("os.name").toUpperCase();
		emulatedModality =
			!(osName.equals("WINDOWS NT")
				|| osName.equals("LINUX")
				|| (osName.equals("OS/2") && CCEnvironment.getApplet() == null));
		if (emulatedModality) {
			this.setParentEnabled(false);
		}
		addButtonsActionListener(this);

		this.f = f;
		this.db2Version = db2Version;
		this.usedBy = usedBy;
		// chgObj must be set before CreatePanel runs, since CreatePanel copies it into the
		// controls when usedBy carries CHANGE_DIALOG.
		this.chgObj = chgObj;
		trace.write("usage=" + usedBy);
		trace.write("db2Version=" + db2Version);
		// Create default values
		CreatePanel();
		setVisible(true);
		// Trace
		trace.x();
	}

	/**
	 * Builds every control, wires the listeners, assembles the panels chosen by usedBy and
	 * db2Version, loads chgObj for a change, sets the button state, installs the client area,
	 * focuses the first field and then calls the parent's postProcessing. It relies on f being a
	 * TbspCopyDialog when IMAGE_COPY is set and a TbspConcurrentCopyDialog otherwise; any other
	 * parent fails the cast.
	 */
	private void CreatePanel() {
		// Trace
		CommonTrace trace = new NavTrace(this, "CreatePanel");
		// Display help panel
		if (db2Version == Subsystem.DB2VERSION_5) {
			// getHelpIdFromMap needs an exact match of the whole usedBy value; CHANGE_DIALOG |
			// DFSMS_COPY is 0x10 | 0x02 = 0x12, which finds 18. For version 5 the version is
			// passed to genId as well.
			setHelpPanelID(
				HelpId390.genId(
					(short) getHelpIdFromMap(helpIdMap, usedBy),
					Subsystem.DB2VERSION_5));
		} else {
			setHelpPanelID(HelpId390.genId((short) getHelpIdFromMap(helpIdMap, usedBy)));
		}

		// Retrieve parent information
		if ((usedBy & (IMAGE_COPY)) != 0) {
			// The subsystem is taken from the parent before any name panel or data set panel is
			// built, because they are all constructed with it.
			tbspCopyDlg = (TbspCopyDialog) f;
			subsystem = tbspCopyDlg.getSubsystem();
		} else {
			tbspConcurrentCopyDlg = (TbspConcurrentCopyDialog) f;
			subsystem = tbspConcurrentCopyDlg.getSubsystem();
		}

//
// Upper Panel: Object Owner and Name Specification
//----------------------------------------------------------------------------------
		// Object Owner and Name Specification
		dbLabel = new JLabel(D390StringPool.get(870));
		tbspNameLabel = new JLabel(D390StringPool.get(857));
		ownerLabel = new JLabel(D390StringPool.get(871));
		indexNameLabel = new JLabel(D390StringPool.get(857));

		// Panel for Radio Buttons
		JPanel tbspGroupPanel = CMDef.createHorizontalPanel();
		tbspGroupPanel.setAlignmentX(LEFT_ALIGNMENT);
		TitledBorder lowerBorder = new TitledBorder(D390StringPool.get(867));
		lowerBorder.setTitleFont(AppearanceManager.getFont(this));
		tbspGroupPanel.setBorder(lowerBorder);

		JPanel tbspOptionsPanel = new JPanel();
		tbspOptionsPanel.setAlignmentX(LEFT_ALIGNMENT);
		// Version 5 shows only the tablespace name panel in a one cell grid; later versions show
		// the tablespace and index radio buttons with their name panels in four rows. The index
		// controls are still created for version 5, so the listeners and missingInfo can read
		// them.
		if (db2Version == Subsystem.DB2VERSION_5) {
			tbspOptionsPanel.setLayout(new GridLayout(1, 1));
		} else {
			tbspOptionsPanel.setLayout(new GridLayout(4, 1));
		}
		ButtonGroup tbspGroup = new ButtonGroup();
		tbspBtn = new JRadioButton(tbspText);
		// Tablespace starts selected, which is why the index name panel is disabled just below.
		CMDef.setRadioButton(tbspBtn, tbspGroup, true);
		tbspBtn.setMnemonic(D390StringPool.getMnemonic(869));
		tbspBtn.setActionCommand(tbspActionCmd);
		tbspBtn.setHorizontalAlignment(SwingConstants.LEFT);
		tbspBtn.addActionListener(this);
		tbspName = new TbspNamePanel(subsystem, this, this, 1, 2);
		tbspName.setBorder(new EmptyBorder(0, 3, 0, 0));
		// Typing in either object name field reruns the OK and Apply check through insertUpdate
		// and removeUpdate.
		tbspName.getObjectNameLTF().getDocument().addDocumentListener(this);
		tbspName.getObjectNameLTF().setRequired(true);

		indexBtn = new JRadioButton(indexText);
		CMDef.setRadioButton(indexBtn, tbspGroup, false);
		indexBtn.setMnemonic(D390StringPool.getMnemonic(868));
		indexBtn.setActionCommand(indexActionCmd);
		indexBtn.setHorizontalAlignment(SwingConstants.LEFT);
		indexBtn.addActionListener(this);
		indexName = new IndexNamePanel(subsystem, this, this, 1, 8);
		indexNameSetEnabled(false);
		indexName.setBorder(new EmptyBorder(0, 3, 0, 0));
		indexName.getObjectNameLTF().getDocument().addDocumentListener(this);
		indexName.getObjectNameLTF().setRequired(true);
		// Only the index panel reports name changes, which lets nameChanged decide whether DSNUM
		// applies to the chosen index.
		indexName.addObjectNameListener(this);

		if (db2Version != Subsystem.DB2VERSION_5) {
			tbspOptionsPanel.add(tbspBtn);
			tbspOptionsPanel.add(tbspName);
			tbspOptionsPanel.add(indexBtn);
			tbspOptionsPanel.add(indexName);
		} else {
			tbspOptionsPanel.add(tbspName);
		}

		// DS/NUM selection
		dsnumCHK = new JCheckBox(D390StringPool.get(872));
		dsnumCHK.setMnemonic(D390StringPool.getMnemonic(872));
		dsnumCHK.addItemListener(this);
		JPanel dsnumInnerPanel = CMDef.createHorizontalPanel();
		dsnumInnerPanel.setAlignmentX(LEFT_ALIGNMENT);
		dsnumInnerPanel.setBorder(CMDef.emptyBorder5);

		// DSNUM defaults to 1 and accepts nothing below 1; its listener is attached after the text
		// is set, so the default does not trigger a check.
		dsnumTF = new IntegerTextField(true, "1", 5);
		dsnumTF.setLowerRange(1);
		dsnumTF.setText("1");
		dsnumTF.setHorizontalAlignment(SwingConstants.RIGHT);
		dsnumTF.getDocument().addDocumentListener(this);

		dsnumInnerPanel.add(dsnumTF);
		dsnumPane =
			CMDef.addBorderPanes(null, dsnumCHK, dsnumInnerPanel, null, null);
		borderPane = CMDef.pinBorderPaneNW(dsnumPane);
		dsnumPane = borderPane;

		tbspGroupPanel.setLayout(new BorderLayout());
		tbspGroupPanel.add(tbspOptionsPanel, BorderLayout.CENTER);
		tbspGroupPanel.add(dsnumPane, BorderLayout.SOUTH);
		borderPane = CMDef.pinBorderPaneNW(tbspGroupPanel);
		JPanel objPane = borderPane;

//
//*Middle Panel: Dataset Specification
//----------------------------------------------------------------------------------
		// dds panel
		JPanel ddPanel = CMDef.createHorizontalPanel();
		ddPanel.setAlignmentX(LEFT_ALIGNMENT);

		Vector anddnames = new Vector();
		anddnames.addElement(copyddn1Text);
		anddnames.addElement(copyddn2Text);
		anddnames.addElement(recoveryddn1Text);
		anddnames.addElement(recoveryddn2Text);

		// One flag per ddname in anddnames order: at the local site the first copy ddname is
		// flagged, otherwise the first recovery ddname, the same field missingInfo requires to be
		// filled.
		Vector isservail = new Vector();
		if (getSiteType().equals(localSite)) {
			isservail.addElement(new Boolean(true));
			isservail.addElement(new Boolean(false));
			isservail.addElement(new Boolean(false));
			isservail.addElement(new Boolean(false));
		} else {
			isservail.addElement(new Boolean(false));
			isservail.addElement(new Boolean(false));
			isservail.addElement(new Boolean(true));
			isservail.addElement(new Boolean(false));
		}

		if (db2Version != Subsystem.DB2VERSION_5) {
			// DB2 V6 or above
			if ((usedBy & SUPPORT_TEMPLATE) != 0) {
				// The last DatasetCardPanel argument is true only when SUPPORT_TEMPLATE is in
				// usedBy.
				ddcardPane =
					new DatasetCardPanel(false, anddnames, isservail, subsystem, f, true);
			} else {
				ddcardPane =
					new DatasetCardPanel(false, anddnames, isservail, subsystem, f, false);
			}
			// From version 6 on, the names and templates choices live on cards inside
			// DatasetCardPanel; ddnamePane is its data set names panel, so getValues and
			// initializePanel can treat it as a DataSetSpecPanel in every version.
			ddnamePane = ((DatasetCardPanel) ddcardPane).getDataSetSpecPanel();
			namesBtn = ((DatasetCardPanel) ddcardPane).getNamesBtn();
			namesBtn.addActionListener(this);
			templatesBtn = ((DatasetCardPanel) ddcardPane).getTemplatesBtn();
			templatesBtn.addActionListener(this);
			// Defaults are loaded only for an add. This must stay before the listeners below are
			// attached, because missingInfo reads controls such as chgLimitBtn that are created
			// further down.
			if ((usedBy & ADD_DIALOG) != 0) {
				// populate the templates from data set template defaults
				populateTemplates();
			}

			copyddn1DsnTF = ((DatasetCardPanel) ddcardPane).getDsnTF(copyddn1Text);
			copyddn1DsnTF.getDocument().addDocumentListener(this);
			recoveryddn1DsnTF = ((DatasetCardPanel) ddcardPane).getDsnTF(recoveryddn1Text);
			recoveryddn1DsnTF.getDocument().addDocumentListener(this);

			copyddn1TplTF = ((DatasetCardPanel) ddcardPane).getTplTF(copyddn1Text);
			copyddn1TplTF.getDocument().addDocumentListener(this);
			recoveryddn1TplTF = ((DatasetCardPanel) ddcardPane).getTplTF(recoveryddn1Text);
			recoveryddn1TplTF.getDocument().addDocumentListener(this);

			ddPanel.add(ddcardPane);
		} else {
			// if DB2 V5

			ddnamePane = new DataSetSpecPanel(anddnames, isservail);

			// Version 5 has no card panel, so ddcardPane, namesBtn, templatesBtn and the two
			// template fields stay null; missingInfo and getValues skip them for this version.
			copyddn1DsnTF = ((DataSetSpecPanel) ddnamePane).getDsnTF(copyddn1Text);
			copyddn1DsnTF.getDocument().addDocumentListener(this);
			recoveryddn1DsnTF = ((DataSetSpecPanel) ddnamePane).getDsnTF(recoveryddn1Text);
			recoveryddn1DsnTF.getDocument().addDocumentListener(this);

			ddPanel.add(ddnamePane);
		}
		ddPanel.setBorder(new EmptyBorder(3, 0, 3, 0));

//
//	Lower Right: Image Copy Type
//----------------------------------------------------------------------------------
		// Image Copy Type Panel
		imageCopyTypePane = CMDef.createHorizontalPanel();
		imageCopyTypePane.setAlignmentX(LEFT_ALIGNMENT);
		imageCopyTypePane.setLayout(new BorderLayout());

		JPanel imageCopyButtonsPanel = new JPanel();
		imageCopyButtonsPanel.setAlignmentX(LEFT_ALIGNMENT);
		imageCopyButtonsPanel.setLayout(new GridLayout(3, 1));
		ButtonGroup imageCopyGroup = new ButtonGroup();
		fullBtn = new JRadioButton(D390StringPool.get(875));
		// Full copy starts selected, so the change limit controls built below start disabled.
		CMDef.setRadioButton(fullBtn, imageCopyButtonsPanel, imageCopyGroup, true);
		fullBtn.setMnemonic(D390StringPool.getMnemonic(875));
		fullBtn.setActionCommand(fullCopyCmd);
		fullBtn.setHorizontalAlignment(SwingConstants.LEFT);
		fullBtn.addActionListener(this);
		incrementalBtn = new JRadioButton(D390StringPool.get(876));
		CMDef.setRadioButton(
			incrementalBtn,
			imageCopyButtonsPanel,
			imageCopyGroup,
			false);
		incrementalBtn.setMnemonic(
			D390StringPool.getMnemonic(876));
		incrementalBtn.setActionCommand(incrementalCopyCmd);
		incrementalBtn.setHorizontalAlignment(SwingConstants.LEFT);
		incrementalBtn.addActionListener(this);
		chgLimitBtn = new JRadioButton(D390StringPool.get(877));
		CMDef.setRadioButton(chgLimitBtn, imageCopyButtonsPanel, imageCopyGroup, false);
		chgLimitBtn.setMnemonic(D390StringPool.getMnemonic(877));
		chgLimitBtn.setActionCommand(chgLimitCopyCmd);
		chgLimitBtn.setHorizontalAlignment(SwingConstants.LEFT);
		chgLimitBtn.addActionListener(this);

		JPanel limitLabelsPanel = new JPanel();
		limitLabelsPanel.setAlignmentX(LEFT_ALIGNMENT);
		limitLabelsPanel.setLayout(new GridLayout(2, 1));
		incrementalLimitLabel = new JLabel(D390StringPool.get(879));
		incrementalLimitLabel.setEnabled(false);
		limitLabelsPanel.add(incrementalLimitLabel);
		fullLimitLabel = new JLabel(D390StringPool.get(881));
		fullLimitLabel.setEnabled(false);
		limitLabelsPanel.add(fullLimitLabel);

		JPanel limitSpinsPanel = new JPanel();
		limitSpinsPanel.setAlignmentX(LEFT_ALIGNMENT);
		limitSpinsPanel.setLayout(new GridLayout(2, 1));
		JPanel incrementalSpinPanel = CMDef.createHorizontalPanel();
		incrementalSpinPanel.setAlignmentX(LEFT_ALIGNMENT);
		incrementalSpinPanel.setBorder(new EmptyBorder(3, 5, 0, 0));
		// Incremental limit defaults to 1 and full limit to 10, both within the range 0 to 100.
		incrementalLimitSB = new SpinButton(1);
		incrementalLimitSB.setRange(0, 100);
		incrementalLimitSB.addDocumentListener(this);
		incrementalSpinPanel.add(incrementalLimitSB);
		incrementalLimitSB.setEnabled(false);
		JPanel fullSpinPanel = CMDef.createHorizontalPanel();
		fullSpinPanel.setAlignmentX(LEFT_ALIGNMENT);
		fullSpinPanel.setBorder(new EmptyBorder(3, 5, 0, 0));
		fullLimitSB = new SpinButton(10);
		fullLimitSB.setRange(0, 100);
		fullLimitSB.setEnabled(false);
		fullSpinPanel.add(fullLimitSB);
		limitSpinsPanel.add(incrementalSpinPanel);
		limitSpinsPanel.add(fullSpinPanel);

		reportOnlyCHK = new JCheckBox(D390StringPool.get(880), false);
		reportOnlyCHK.setMnemonic(D390StringPool.getMnemonic(880));
		reportOnlyCHK.setEnabled(false);

		// Labels and spin buttons are combined and pinned to the top left, then wrapped again with
		// the report only box, and the result is indented 20 pixels on the left under the copy
		// type buttons.
		limitsPane =
			CMDef.addBorderPanes(null, limitLabelsPanel, limitSpinsPanel, null, null);
		borderPane = CMDef.pinBorderPaneNW(limitsPane);
		limitsPane = borderPane;
		limitsPane =
			CMDef.addBorderPanes(limitsPane, reportOnlyCHK, null, null, null);
		borderPane = CMDef.pinBorderPaneNW(limitsPane);
		limitsPane = borderPane;
		limitsPane.setBorder(new EmptyBorder(0, 20, 0, 0));

		imageCopyTypePane.add(imageCopyButtonsPanel, BorderLayout.NORTH);
		imageCopyTypePane.add(limitsPane, BorderLayout.CENTER);
		borderPane = CMDef.pinBorderPaneNW(imageCopyTypePane);
		imageCopyTypePane = borderPane;

//
//	client panel layouts
//-----------------------------------------------------------------------------------------
		// combine all above into client panel
		if ((usedBy & (DFSMS_COPY_SHARED_DATASETS)) != 0) {
			borderPane = objPane;
		} else {
			borderPane = CMDef.addBorderPanes(objPane, null, ddPanel, null, null);
		}
		if ((usedBy & (IMAGE_COPY)) != 0) {
			clientPane =
				CMDef.addBorderPanes(borderPane, null, imageCopyTypePane, null, null);
		} else {
			clientPane = borderPane;
		}
		clientPane.setBorder(new EmptyBorder(3, 3, 3, 3));

		// Fill in the object being changed
		if ((usedBy & CHANGE_DIALOG) != 0) {
			// Loading the changed object must come before the button check below so that OK
			// reflects the loaded values.
			initializePanel(chgObj);
		}
		// See if OK button should be enabled
		setEnabledBtn(!missingInfo2());

//	All panels set done, setup client area properly for the whole dialog panel.
		setClient(clientPane);
		pack();
		setInitialFocus();
		// The parent is told only after pack and focus, once the dialog content is complete.
		if ((usedBy & (IMAGE_COPY)) != 0) {
			tbspCopyDlg.postProcessing();
		} else {
			tbspConcurrentCopyDlg.postProcessing();
		}
		// Trace
		trace.x();
	}
	
	// populate the templates from the utility template defaults of the subsystem
	protected void populateTemplates() {
		// Trace
		CommonTrace trace = new NavTrace(this, "populateTemplates");
		
		// create UtilityTmplDflt object
		UtilityTmplDflt dflt = new UtilityTmplDflt(subsystem);
		// Reads the subsystem's default templates for the COPY utility, or for CONCURRENT COPY
		// when IMAGE_COPY is off, into ht keyed by ddname, and writes each one found into the
		// matching template field. It is only called for version 6 and later, where ddcardPane
		// exists.
		String utility;
		
		// get hashtable of copyddn1 etc from utdflt for the utility
		Hashtable ht = new Hashtable();
		if ((usedBy & (IMAGE_COPY)) != 0) {
			utility = "COPY";
		} else {
			utility = "CONCURRENT COPY";
		}
		// f serves as the Retryable for the lookup; a failure recorded in the returned Context, or
		// an empty table, leaves the template fields as they were.
		Context rc = dflt.getChildrenByUtilityName(utility, ht, (Retryable)f);
		trace.write("hashtable returned from utd.getChildrenByUtilityName for " + utility + " = " + ht);
		if (rc.getException() != null || ht.isEmpty()) {
			trace.write("no default templates, returning");
			trace.x();
			return;
		}
		
		// set the default template of each ddname found
		if (ht.containsKey("COPYDDN1"))
			((DatasetCardPanel)ddcardPane).setTemplate(copyddn1Text, (String)ht.get("COPYDDN1"));
		// Each of the four ddnames is optional; a missing key leaves that row's template
		// untouched.
		if (ht.containsKey("COPYDDN2"))
			((DatasetCardPanel)ddcardPane).setTemplate(copyddn2Text, (String)ht.get("COPYDDN2"));
		if (ht.containsKey("RECOVERYDDN1"))
			((DatasetCardPanel)ddcardPane).setTemplate(recoveryddn1Text, (String)ht.get("RECOVERYDDN1"));
		if (ht.containsKey("RECOVERYDDN2"))
			((DatasetCardPanel)ddcardPane).setTemplate(recoveryddn2Text, (String)ht.get("RECOVERYDDN2"));
		
		// trace
		trace.x();
	}

	/**
	 * An add starts at the tablespace owner field, a change at the first copy data set name; Apply
	 * also calls this to put the cursor back after adding a row.
	 */
	public void setInitialFocus() {
		if ((usedBy & (ADD_DIALOG)) != 0) {
			this.tbspName.getOwnerNameLTF().requestFocus();
		} else {
			this.copyddn1DsnTF.requestFocus();
		}
	}

/***********************************************************
 * Listeners
 ***********************************************************/

	/**
	 * Respond to events here, overriding/implementing <code>Dialog</code> methods.
	 */
	public void actionPerformed(ActionEvent e) {
		// The command string picks the branch: object type, card, copy type, Apply and OK are
		// handled here, everything else by the base dialog.
		String arg = e.getActionCommand();

		if (arg.equals(tbspActionCmd)) {
			tbspNameSetEnabled(true);
			indexNameSetEnabled(false);
			dsnumSetEnabled(true);
			imageCopyTypeSetEnabled(true);
			setEnabledBtn(!missingInfo2());
		} else if (arg.equals(indexActionCmd)) {
			tbspNameSetEnabled(false);
			indexNameSetEnabled(true);
			// Rechecks the current index name right away so DSNUM is enabled only if that index is
			// partitioned; the tablespace branch instead enables DSNUM unconditionally.
			this.nameChanged(indexName);
			imageCopyTypeSetEnabled(false);
			setEnabledBtn(!missingInfo2());
		} else if (arg.equals(templatesActionCmd) || arg.equals(namesActionCmd)) {
			// arg is NAMES or TEMPLATES here and is used directly as the card name to show.
			Container cards = ((DatasetCardPanel) ddcardPane).getCards();
			CardLayout cl = (CardLayout) (cards.getLayout());
			cl.show(cards, arg);
			setEnabledBtn(!missingInfo2());
		} else if (arg.equals(fullCopyCmd) || arg.equals(incrementalCopyCmd)) {
			// Full and incremental copies take no change limits, so those controls are disabled;
			// their values are left in place for a later switch back.
			incrementalLimitLabel.setEnabled(false);
			fullLimitLabel.setEnabled(false);
			incrementalLimitSB.setEnabled(false);
			fullLimitSB.setEnabled(false);
			reportOnlyCHK.setEnabled(false);
			limitsPane.repaint();
			setEnabledBtn(!missingInfo2());
		} else if (arg.equals(chgLimitCopyCmd)) {
			incrementalLimitLabel.setEnabled(true);
			fullLimitLabel.setEnabled(true);
			incrementalLimitSB.setEnabled(true);
			fullLimitSB.setEnabled(true);
			reportOnlyCHK.setEnabled(true);
			limitsPane.repaint();
			setEnabledBtn(!missingInfo2());
		} else if (arg.equals("Apply")) {
			// Add current selections to table
			if ((usedBy & (IMAGE_COPY)) != 0) {
				// The first constructor argument is 0 for image copy and 1 for concurrent copy,
				// the same split as the parent choice. Apply always adds a row and keeps the
				// dialog open; setEnabledBtn only ever enables Apply in an add dialog.
				newObj = new TbspCopyObject(0, db2Version);
			} else {
				newObj = new TbspCopyObject(1, db2Version);
			}
			getValues(newObj);
			if ((usedBy & (IMAGE_COPY)) != 0) {
				tbspCopyDlg.addRow(newObj);
			} else {
				tbspConcurrentCopyDlg.addRow(newObj);
			}
			setInitialFocus();
		} else if (arg.equals("OK")) {
			if ((usedBy & (IMAGE_COPY)) != 0) {
				// OK adds a row in an add dialog and calls chgRow in a change dialog, then closes
				// the dialog.
				newObj = new TbspCopyObject(0, db2Version);
			} else {
				newObj = new TbspCopyObject(1, db2Version);
			}
			getValues(newObj);
			if ((usedBy & (ADD_DIALOG)) != 0) {
				if ((usedBy & (IMAGE_COPY)) != 0) {
					tbspCopyDlg.addRow(newObj);
				} else {
					tbspConcurrentCopyDlg.addRow(newObj);
				}
			} else {
				if ((usedBy & (IMAGE_COPY)) != 0) {
					tbspCopyDlg.chgRow(newObj);
				} else {
					tbspConcurrentCopyDlg.chgRow(newObj);
				}
			}
			close();
		} else {
			super.actionPerformed(e);
		}
	}

	/**
	* Respond to <code>DocumentEvent</code>s on <code>Document</code>s owned
	* by this screen. Insertions and removals decide whether the
	* "OK" button is enabled.
	*/
	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Any text insertion or removal in a listened field, including the spin button and the DSNUM
	 * field, reruns the required field check; changedUpdate does nothing because attribute changes
	 * leave the text, and so missingInfo, unchanged.
	 */
	public void insertUpdate(DocumentEvent e) {
		setEnabledBtn(!missingInfo2());
	}

	public void removeUpdate(DocumentEvent e) {
		setEnabledBtn(!missingInfo2());
	}

	/**
	* Respond to property updates on checkboxes or subordinate panels.
	*/
	public void itemStateChanged(ItemEvent e) {
		// The cast holds because dsnumCHK is the only component registered with this listener;
		// matching its label text confirms the source before dsnumTF follows its checked state.
		JCheckBox source = (JCheckBox) e.getSource();

		if (source.getText().equals(D390StringPool.get(872))) {
			dsnumTF.setEnabled(source.isSelected());
		}
	}

	/**
	 * Respond to property updates on text fields.
	 */
	public void nameChanged(ObjectNamePanel ofp) {
		// Trace
		CommonTrace trace = new NavTrace(this, "nameChanged");

		// ofp is not consulted: the check always uses the index panel's trimmed owner and name, so
		// it also works when called directly from actionPerformed.
		boolean isPartIndex =
			isIndexPartitioned(subsystem, indexName.getOwnerName().trim(), indexName.getObjectName().trim());
		if (isPartIndex == true) {
			dsnumSetEnabled(true);
		} else {
			dsnumSetEnabled(false);
		}

		// Trace
		trace.x();
	}

	/**
	 * Check to see if an index is partitioned or not, if it is partitioned
	 * then allow the user to set DD for datasets of particular partitions.
	 * DSNUM spinbutton should be enabled, or else disabled.
	 * @param	ss	<code>Subsystem</code> to work on
	 * @param	cr	<code>String</code> index owner name
	 * @param	tn	<code>String</code> index name
	 */
	public boolean isIndexPartitioned(Subsystem ss, String cr, String tn) {
		// Trace
		CommonTrace trace = new NavTrace(this, "isIndexPartitioned");

		// Assume false
		boolean isPartIndex = false;

		// A repeat of the last owner and name returns the cached answer without a database query;
		// both blank also matches the initial empty cache and yields false.
		if (cr.equals(ndxOwnerCached) && tn.equals(ndxNameCached)) {
			// Return
			isPartIndex = partIndexCached;
		} else {
			// Capture new name
			if (cr.length() > 0 && tn.length() > 0) {
				// Get all children
				Index indexObj = new Index(ss, tn);
				// Only a complete owner and name is looked up and cached; if either is blank the
				// answer is false and the cache keeps its previous entry.
				Vector v = new Vector();

				// The SQL delimiter from the subsystem parameters wraps the undelimited names;
				// with an apostrophe as delimiter, owner SYSADM and name IX1 give
				// A.CREATOR='SYSADM' AND A.NAME='IX1'.
				String sdq = ss.getZParms(new Context()).getSQLDELI();
				String cu = DB2id.undelimited(cr, sdq);
				String tu = DB2id.undelimited(tn, sdq);
				String fc = "A.CREATOR=" + sdq + cu + sdq + " AND A.NAME=" + sdq + tu + sdq;
				indexObj.findChildren(v, null, new NavFilterCriteria(fc), this);

				// Partitioned means the first matching index reports a partition count above zero;
				// no match counts as not partitioned.
				if (v.size() > 0 && ((Index) v.elementAt(0)).getPartitionCount() > 0) {
					isPartIndex = true;
				}
				// Cache
				ndxOwnerCached = cr;
				ndxNameCached = tn;
				partIndexCached = isPartIndex;
			}
		}

		// Trace
		trace.x(isPartIndex);
		// Return
		return isPartIndex;
	}

/********************************************************************************
 * Utilities
 ********************************************************************************/
	private boolean missingInfo() {
		// Returns true as soon as any required value is blank after trimming. The selected
		// object's name is always required, the incremental limit only for change limit copies,
		// the DSNUM text only when its box is checked, and then one data set or template field
		// depending on copy kind, version, visible card and site type.
		if (tbspBtn.isSelected() && tbspName.getObjectName().trim().length() == 0)
			return true;

		if (indexBtn.isSelected() && indexName.getObjectName().trim().length() == 0)
			return true;

		if (chgLimitBtn.isSelected() && incrementalLimitSB.getText().trim().length() == 0)
			return true;

		if (dsnumCHK.isSelected() && dsnumTF.getText().trim().length() == 0)
			return true;

		if ((usedBy & (IMAGE_COPY)) != 0) {
			// From version 6 the field checked follows the selected card: the data set name for
			// names, the template for templates, on the first copy ddname at the local site and
			// the first recovery ddname otherwise. Version 5 always checks the data set name.
			if (db2Version != Subsystem.DB2VERSION_5) {
				// V6 or above
				if (getSiteType().equals(localSite)) {
					if (namesBtn.isSelected()
						&& copyddn1DsnTF.getText().trim().length() == 0)
						return true;
					if (templatesBtn.isSelected()
						&& copyddn1TplTF.getText().trim().length() == 0)
						return true;
				} else {
					if (namesBtn.isSelected()
						&& recoveryddn1DsnTF.getText().trim().length() == 0)
						return true;
					if (templatesBtn.isSelected()
						&& recoveryddn1TplTF.getText().trim().length() == 0)
						return true;
				}

			} else {
				// V5
				if (getSiteType().equals(localSite)) {
					if (copyddn1DsnTF.getText().trim().length() == 0)
						return true;
				} else {
					if (recoveryddn1DsnTF.getText().trim().length() == 0)
						return true;
				}
			}

		} else if ((usedBy & (DFSMS_COPY)) != 0) {
			// DFSMS_COPY follows the same rules as image copy; with only
			// DFSMS_COPY_SHARED_DATASETS no data set field is required, matching the panel layout
			// that omits them.
			if (db2Version != Subsystem.DB2VERSION_5) {
				// V6 or above
				if (namesBtn.isSelected()) {
					if (getSiteType().equals(localSite)
						&& copyddn1DsnTF.getText().trim().length() == 0) {
						return true;
					} else if (
						!getSiteType().equals(localSite)
							&& recoveryddn1DsnTF.getText().trim().length() == 0) {
						return true;
					}
				}
				if (templatesBtn.isSelected()) {
					if (getSiteType().equals(localSite)
						&& copyddn1TplTF.getText().trim().length() == 0) {
						return true;
					} else if (
						!getSiteType().equals(localSite)
							&& recoveryddn1TplTF.getText().trim().length() == 0) {
						return true;
					}
				}

			} else {
				// V5
				if (getSiteType().equals(localSite)
					&& copyddn1DsnTF.getText().trim().length() == 0) {
					return true;
				} else if (
					!getSiteType().equals(localSite)
						&& recoveryddn1DsnTF.getText().trim().length() == 0) {
					return true;
				}
			}
		}

		return false;
	}

	private boolean missingInfo2() {
		// Besides returning missingInfo's answer, this sets the default button, with one choice
		// when information is missing and another when complete, each differing between add and
		// change dialogs. Every caller passes the negated result to setEnabledBtn.
		boolean missingInfo = missingInfo();
		if (missingInfo) {
			if ((usedBy & (ADD_DIALOG)) != 0) {
				setDefaultButton(16L);
			} else {
				setDefaultButton(4L);
			}
		} else {
			if ((usedBy & (ADD_DIALOG)) != 0) {
				setDefaultButton(128L);
			} else {
				setDefaultButton(2L);
			}
		}
		return missingInfo;
	}

	private void setEnabledBtn(boolean enabled) {
		// OK exists in both dialogs; Apply is only touched for an add dialog.
		getButton("OK").setEnabled(enabled);
		if ((usedBy & (ADD_DIALOG)) != 0) {
			getButton("Apply").setEnabled(enabled);
		}

	}

/*********************************************************************************************
 * Field population
 *********************************************************************************************/
	private void initializePanel(TbspCopyObject fromObj) {
		// Trace
		CommonTrace trace = new NavTrace(this, "initializePanel");

		// The hashtable is used only to test which optional keys the object carries; values are
		// read through getItem.
		Hashtable h = fromObj.getHashtable();

		// OBJNUM 0 marks a tablespace, anything else an index; the index branch also flips the
		// name panels, because the tablespace panel starts enabled.
		if (((Integer) fromObj.getItem("OBJNUM")).intValue() == 0) {
			tbspBtn.setSelected(true);
			tbspName.setOwnerName((String) fromObj.getItem("DBNAME"));
			tbspName.setObjectName((String) fromObj.getItem("TBSPNAME"));
			imageCopyTypeSetEnabled(true);
		} else { // instanceof Index
			indexBtn.setSelected(true);
			indexName.setOwnerName((String) fromObj.getItem("INDEXOWNER"));
			indexName.setObjectName((String) fromObj.getItem("INDEXNAME"));
			tbspNameSetEnabled(false);
			indexNameSetEnabled(true);
			imageCopyTypeSetEnabled(false);
		}

		// A DSNUM of ALL unchecks the box, any other value checks it and fills the field. With no
		// DSNUM key the box is unchecked and disabled, matching getValues, which drops the key for
		// an index whose DSNUM box is disabled.
		if (h.containsKey("DSNUM")) {
			String dsnum = (String) fromObj.getItem("DSNUM");
			if (dsnum != null) {
				if (dsnum.equals(allText)) {
					dsnumCHK.setSelected(false);
				} else {
					dsnumCHK.setSelected(true);
					dsnumTF.setText(dsnum);
				}
			}
		} else {
			dsnumCHK.setSelected(false);
			dsnumSetEnabled(false);
		}

		if (db2Version != Subsystem.DB2VERSION_5) {
			Container cards = ((DatasetCardPanel) ddcardPane).getCards();
			CardLayout cl = (CardLayout) (cards.getLayout());
			// Output type 1 selects the templates card; a missing or other value shows the names
			// card.
			if (fromObj.getItem("output type") != null
				&& ((Integer) fromObj.getItem("output type")).intValue() == 1) {
				templatesBtn.setSelected(true);
				// change from default
				cl.show(cards, TEMPLATEPANEL);
			} else {
				namesBtn.setSelected(true);
				cl.show(cards, NAMEPANEL);
			}
		}

		// Only non-empty template values overwrite the fields, so blanks keep whatever the card
		// panel already holds.
		String copytpl1 = (String) fromObj.getItem("copytpl1");
		if (copytpl1 != null && copytpl1.length() > 0) {
			((DatasetCardPanel) ddcardPane).setTemplate(copyddn1Text, copytpl1);
		}
		String copytpl2 = (String) fromObj.getItem("copytpl2");
		if (copytpl2 != null && copytpl2.length() > 0) {
			((DatasetCardPanel) ddcardPane).setTemplate(copyddn2Text, copytpl2);
		}
		String recoverytpl1 = (String) fromObj.getItem("recoverytpl1");
		if (recoverytpl1 != null && recoverytpl1.length() > 0) {
			((DatasetCardPanel) ddcardPane).setTemplate(recoveryddn1Text, recoverytpl1);
		}
		String recoverytpl2 = (String) fromObj.getItem("recoverytpl2");
		if (recoverytpl2 != null && recoverytpl2.length() > 0) {
			((DatasetCardPanel) ddcardPane).setTemplate(recoveryddn2Text, recoverytpl2);
		}

		// Device and space are restored only when that row's data set name is non-empty.
		String copydsn1 = (String) fromObj.getItem("copydsn1");
		if (copydsn1 != null && copydsn1.length() > 0) {
			((DataSetSpecPanel) ddnamePane).setDsn(copyddn1Text, copydsn1);
			String copydev1 = (String) fromObj.getItem("copydev1");
			((DataSetSpecPanel) ddnamePane).setDev(copyddn1Text, copydev1);
			String copyspace1 = (String) fromObj.getItem("copyspace1");
			((DataSetSpecPanel) ddnamePane).setSpace(copyddn1Text, copyspace1);

		}

		String copydsn2 = (String) fromObj.getItem("copydsn2");
		if (copydsn2 != null && copydsn2.length() > 0) {
			((DataSetSpecPanel) ddnamePane).setDsn(copyddn2Text, copydsn2);
			String copydev2 = (String) fromObj.getItem("copydev2");
			((DataSetSpecPanel) ddnamePane).setDev(copyddn2Text, copydev2);
			String copyspace2 = (String) fromObj.getItem("copyspace2");
			((DataSetSpecPanel) ddnamePane).setSpace(copyddn2Text, copyspace2);

		}

		String recoverydsn1 = (String) fromObj.getItem("recoverydsn1");
		if (recoverydsn1 != null && recoverydsn1.length() > 0) {
			((DataSetSpecPanel) ddnamePane).setDsn(recoveryddn1Text, recoverydsn1);
			String recoverydev1 = (String) fromObj.getItem("recoverydev1");
			((DataSetSpecPanel) ddnamePane).setDev(recoveryddn1Text, recoverydev1);
			String recoveryspace1 =
				(String) fromObj.getItem("recoveryspace1");
			((DataSetSpecPanel) ddnamePane).setSpace(recoveryddn1Text, recoveryspace1);

		}

		String recoverydsn2 = (String) fromObj.getItem("recoverydsn2");
		if (recoverydsn2 != null && recoverydsn2.length() > 0) {
			((DataSetSpecPanel) ddnamePane).setDsn(recoveryddn2Text, recoverydsn2);
			String recoverydev2 = (String) fromObj.getItem("recoverydev2");
			((DataSetSpecPanel) ddnamePane).setDev(recoveryddn2Text, recoverydev2);
			String recoveryspace2 =
				(String) fromObj.getItem("recoveryspace2");
			((DataSetSpecPanel) ddnamePane).setSpace(recoveryddn2Text, recoveryspace2);

		}

		// Copy type is restored only for a tablespace. doClick runs actionPerformed, which sets
		// the limit controls' enabled state before the limit values are written; a FULLCOPY value
		// takes priority over change limits.
		if (((Integer) fromObj.getItem("OBJNUM")).intValue() == 0) {
			// Image Copy Type
			String fullcopy = (String) fromObj.getItem("FULLCOPY");
			if (fullcopy != null && fullcopy.length() > 0) {
				if (fullcopy.equals(yesText)) {
					fullBtn.doClick();
				} else if (fullcopy.equals(noText)) {
					incrementalBtn.doClick();
				}
			} else if (
				h.containsKey("CHGLIMITINC")
					|| h.containsKey("CHGLIMITFULL")) {
				chgLimitBtn.doClick();
				incrementalLimitSB.setValue(
					(String) fromObj.getItem("CHGLIMITINC"));
				fullLimitSB.setValue((String) fromObj.getItem("CHGLIMITFULL"));
			}
			if (h.containsKey("REPORTONLY")) {
				if (((Boolean) fromObj.getItem("REPORTONLY")).booleanValue()
					== true) {
					reportOnlyCHK.setSelected(true);
				}
			}
		}

		// Trace
		trace.x();
	}

	/**
	 * Writes the controls into obj: object identity, DSNUM, output type, templates, data set rows
	 * and copy type. Keys for the unselected object type and copy modes are removed so obj never
	 * mixes them.
	 */
	private void getValues(TbspCopyObject obj) {
		// Trace
		CommonTrace trace = new NavTrace(this, "getValues");

		if (tbspBtn.isSelected()) {
			// objtype, objnum, dbname, tbspname
			obj.setItem(
				"OBJTYPE",
				tbspText);
			obj.setItem(
				"OBJNUM",
				new Integer(0));

			// object owner
			String dbname = tbspName.getOwnerName().trim();
			// A blank database name is stored as DSNDB04; a blank tablespace name is not stored,
			// and missingInfo keeps OK disabled in that case.
			if (dbname.length() > 0) {
				obj.setItem("DBNAME", dbname);
			} else {
				obj.setItem("DBNAME", "DSNDB04");
			}
			// object name
			String tbspname = tbspName.getObjectName().trim();
			if (tbspname.length() > 0) {
				obj.setItem("TBSPNAME", tbspname);
			}

			obj.removeItem("INDEXOWNER");
			obj.removeItem("INDEXNAME");

			if (dsnumCHK.isSelected()) {
				obj.setItem("DSNUM", dsnumTF.getText().trim());
			} else {
				obj.setItem("DSNUM", allText);
			}

		} else {
			// indexName
			obj.setItem(
				"OBJTYPE",
				indexText);
			obj.setItem(
				"OBJNUM",
				new Integer(1));

			// A blank index owner falls back to DSNDB04 as well.
			String creator = indexName.getOwnerName().trim();
			if (creator.length() > 0) {
				obj.setItem("INDEXOWNER", creator);
			} else {
				obj.setItem("INDEXOWNER", "DSNDB04");
			}

			String iname = indexName.getObjectName().trim();
			if (iname.length() > 0) {
				obj.setItem("INDEXNAME", iname);
			}

			obj.removeItem("DBNAME");
			obj.removeItem("TBSPNAME");

			// For an index, DSNUM is stored only while the box is enabled, which nameChanged
			// allows only for a partitioned index; otherwise the key is removed.
			if (dsnumCHK.isEnabled()) {
				if (dsnumCHK.isSelected()) {
					obj.setItem("DSNUM", dsnumTF.getText().trim());
				} else {
					obj.setItem("DSNUM", allText);
				}
			} else {
				obj.removeItem("DSNUM");
			}
		}

		// Output type records the selected card, 0 for names and 1 for templates; version 5 stores
		// none.
		if (db2Version != Subsystem.DB2VERSION_5) {
			// output type: 0 for names, 1 for templates
			if (namesBtn.isSelected()) {
				obj.setItem(
					"output type",
					new Integer(0));
			} else {
				obj.setItem(
					"output type",
					new Integer(1));
			}
		}

		// Blank templates remove their keys rather than storing empty strings.
		if (db2Version != Subsystem.DB2VERSION_5) {
			String temp = ((DatasetCardPanel) ddcardPane).getTpl(copyddn1Text);
			if (temp.length() > 0) {
				obj.setItem("copytpl1", temp);
			} else {
				obj.removeItem("copytpl1");
			}
			temp = ((DatasetCardPanel) ddcardPane).getTpl(copyddn2Text);
			if (temp.length() > 0) {
				obj.setItem("copytpl2", temp);
			} else {
				obj.removeItem("copytpl2");
			}
			temp = ((DatasetCardPanel) ddcardPane).getTpl(recoveryddn1Text);
			if (temp.length() > 0) {
				obj.setItem("recoverytpl1", temp);
			} else {
				obj.removeItem("recoverytpl1");
			}
			temp = ((DatasetCardPanel) ddcardPane).getTpl(recoveryddn2Text);
			if (temp.length() > 0) {
				obj.setItem("recoverytpl2", temp);
			} else {
				obj.removeItem("recoverytpl2");
			}
		}

		// Data set name, device and space are stored only when non-empty and are not removed;
		// since obj is always new here, a blank simply leaves the key absent.
		String temp = ((DataSetSpecPanel) ddnamePane).getDsn(copyddn1Text);
		if (temp.length() > 0) {
			obj.setItem("copydsn1", temp);
		}

		temp = ((DataSetSpecPanel) ddnamePane).getDev(copyddn1Text);
		if (temp.length() > 0) {
			obj.setItem("copydev1", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getSpace(copyddn1Text);
		if (temp.length() > 0) {
			obj.setItem("copyspace1", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getDsn(copyddn2Text);
		if (temp.length() > 0) {
			obj.setItem("copydsn2", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getDev(copyddn2Text);
		if (temp.length() > 0) {
			obj.setItem("copydev2", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getSpace(copyddn2Text);
		if (temp.length() > 0) {
			obj.setItem("copyspace2", temp);
		}

		temp = ((DataSetSpecPanel) ddnamePane).getDsn(recoveryddn1Text);
		if (temp.length() > 0) {
			obj.setItem("recoverydsn1", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getDev(recoveryddn1Text);
		if (temp.length() > 0) {
			obj.setItem("recoverydev1", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getSpace(recoveryddn1Text);
		if (temp.length() > 0) {
			obj.setItem("recoveryspace1", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getDsn(recoveryddn2Text);
		if (temp.length() > 0) {
			obj.setItem("recoverydsn2", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getDev(recoveryddn2Text);
		if (temp.length() > 0) {
			obj.setItem("recoverydev2", temp);
		}
		temp = ((DataSetSpecPanel) ddnamePane).getSpace(recoveryddn2Text);
		if (temp.length() > 0) {
			obj.setItem("recoveryspace2", temp);
		}

		// Copy type keys apply only to a tablespace in an image copy dialog; FULLCOPY and the
		// change limit keys are never stored together.
		if (tbspBtn.isSelected() && (usedBy & IMAGE_COPY) != 0) {
			if (fullBtn.isSelected()) {
				obj.setItem("FULLCOPY", yesText);
				obj.removeItem("CHGLIMITINC");
				obj.removeItem("CHGLIMITFULL");
				obj.removeItem("REPORTONLY");
			} else if (incrementalBtn.isSelected()) {
				obj.setItem("FULLCOPY", noText);
				obj.removeItem("CHGLIMITINC");
				obj.removeItem("CHGLIMITFULL");
				obj.removeItem("REPORTONLY");
			} else { // chgLimitBtn
				obj.removeItem("FULLCOPY");
				// getFieldValue may return null; a null or blank limit drops its key. REPORTONLY
				// is stored, true or false, only with change limits.
				Object value = incrementalLimitSB.getFieldValue();
				if (value != null) {
					String incStr = ((String) value).trim();
					if (incStr.length() > 0) {
						obj.setItem("CHGLIMITINC", incStr);
					} else {
						obj.removeItem("CHGLIMITINC");
					}
				} else {
					obj.removeItem("CHGLIMITINC");
				}
				value = fullLimitSB.getFieldValue();
				if (value != null) {
					String fullStr = ((String) value).trim();
					if (fullStr.length() > 0) {
						obj.setItem("CHGLIMITFULL", fullStr);
					} else {
						obj.removeItem("CHGLIMITFULL");
					}
				} else {
					obj.removeItem("CHGLIMITFULL");
				}
				obj.setItem("REPORTONLY", new Boolean(reportOnlyCHK.isSelected()));
			}
		} else { // index selected or not an image copy
			obj.removeItem("FULLCOPY");
			obj.removeItem("CHGLIMITINC");
			obj.removeItem("CHGLIMITFULL");
			obj.removeItem("REPORTONLY");
		}

		// Trace
		trace.x();
	}

/********************************************************************************
 * Control enabling/disabling
 ********************************************************************************/
	private void tbspNameSetEnabled(boolean b) {
		tbspName.setEnabled(b);
	}

	private void indexNameSetEnabled(boolean b) {
		indexName.setEnabled(b);
	}

	/**
	 * The field is enabled only when the box is both enabled and checked, so disabling DSNUM keeps
	 * the checked state and the typed number.
	 */
	private void dsnumSetEnabled(boolean b) {
		dsnumCHK.setEnabled(b);
		if (b && dsnumCHK.isSelected()) {
			dsnumTF.setEnabled(true);
		} else {
			dsnumTF.setEnabled(false);
		}
		dsnumPane.repaint();
	}

	/**
	 * Same pattern as DSNUM: the limit controls are enabled only when b is true and the change
	 * limit button is selected.
	 */
	private void imageCopyTypeSetEnabled(boolean b) {
		fullBtn.setEnabled(b);
		incrementalBtn.setEnabled(b);
		chgLimitBtn.setEnabled(b);
		if (b && chgLimitBtn.isSelected()) {
			incrementalLimitLabel.setEnabled(true);
			fullLimitLabel.setEnabled(true);
			incrementalLimitSB.setEnabled(true);
			fullLimitSB.setEnabled(true);
			reportOnlyCHK.setEnabled(true);
		} else {
			incrementalLimitLabel.setEnabled(false);
			fullLimitLabel.setEnabled(false);
			incrementalLimitSB.setEnabled(false);
			fullLimitSB.setEnabled(false);
			reportOnlyCHK.setEnabled(false);
		}
		imageCopyTypePane.repaint();
	}

	/**
	 * Returns the id of the first row whose flag value equals usage exactly, or 0 if none does;
	 * SUPPORT_TEMPLATE | ADD_DIALOG | DFSMS_COPY is 0x20 | 0x08 | 0x02 = 0x2A, which maps to 10.
	 */
	private int getHelpIdFromMap(int[][] map, int usage) {
		int numMap = map.length;
		int gotid = 0;
		for (int i = 0; i < numMap; i++) {
			if (map[i][0] == usage) {
				gotid = map[i][1];
				break;
			}
		}
		return gotid;
	}

	private String getSiteType() {
		// The SITETYP parameter is fetched anew on each call; callers compare it with LOCALSITE,
		// and any other value selects the recovery ddname rules.
		return subsystem.getZParms(new Context(this)).getValue("SITETYP");
	}
}
