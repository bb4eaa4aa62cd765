/*
 * A dialog that builds or edits one element of a utility list: whether it includes or excludes
 * objects, which kind of object is returned, the initial lookup object and its name, the partition
 * level, the related LOB and referential options, and an index space copy filter. The constructors
 * check the platform, keep the parent create dialog and its subsystem, and call createPanel, which
 * lays out the controls and runs initializePanel to load either the parent's selected element or
 * the defaults. While the user edits, document and item events keep the card of name fields in
 * step with the object-type combo and enable the confirming buttons only when the required name is
 * filled. On confirm, getValues turns the control states into the short codes stored on a new
 * UtilityListElement, which goes to the parent's addRow or changeRow; setValues does the reverse
 * mapping.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.ErrorHandler;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Acts as the listener for its own buttons and radio buttons, for the documents of the name fields
 * and for the object-type combo, so every event lands in the methods below and is told apart by
 * its source.
 */
public class UtilListElementAddDlg
	extends CommonDialog390 
	implements ActionListener, DocumentListener, ItemListener, D391StringPoolValues
	 {

 //======================
 // static dialog text

 static protected final String actionText = D391StringPool.get(961);
 static protected final String includeText = D391StringPool.get(970);
 static protected final String excludeText = D391StringPool.get(971);
 static protected final String returnedObjectText = D391StringPool.get(984);
 static protected final String tableSpacesText = D391StringPool.get(983);
 static protected final String indexSpacesText = D391StringPool.get(982);
 /**
  * The six texts from databaseText through objectListText are both the items of objectsTypeCB and
  * the keys compared with equals in itemStateChanged, getValues, missingInfo and setValues, so a
  * change to one side alone breaks those matches.
  */
 static protected final String databaseText = D390StringPool.get(61);
 static protected final String tableSpaceText = D390StringPool.get(94);
 static protected final String indexSpaceText = D391StringPool.get(972);
 static protected final String tableText = D390StringPool.get(92);
 static protected final String indexText = D390StringPool.get(73);
 static protected final String objectListText = D391StringPool.get(1002);
 /**
  * These three texts are the items of ixspCopyCB; getValues maps copyAllText to a blank code,
  * copyYesText to Y and copyNoText to N, and setValues maps the codes back.
  */
 static protected final String copyYesText = D391StringPool.get(1004);
 static protected final String copyNoText = D391StringPool.get(1005);
 static protected final String copyAllText = D391StringPool.get(1003);
 static protected final String listText = D391StringPool.get(985);
 static protected final String initialLookupText = D391StringPool.get(986);
 static protected final String objectTypeText = D391StringPool.get(987);
 static protected final String databaseNameText = D391StringPool.get(988);
 static protected final String tableSpaceNameText = D391StringPool.get(989);
 static protected final String indexSpaceNameText = D391StringPool.get(990);
 static protected final String ownerText = D391StringPool.get(993);
 static protected final String tableNameText = D391StringPool.get(991);
 static protected final String indexNameText = D391StringPool.get(992);
 static protected final String listNameText = D391StringPool.get(994);
 static protected final String allowedText = D391StringPool.get(995);
 static protected final String partLevelText = D391StringPool.get(965);
 static protected final String entireSpaceText = D391StringPool.get(996);
 static protected final String applyToPartText = D391StringPool.get(998);
 static protected final String allPartitionsText = D391StringPool.get(999);
 static protected final String specificPartitionText = D391StringPool.get(1000);
 static protected final String lobText = D391StringPool.get(966);
 static protected final String baseText = D391StringPool.get(967);
 static protected final String refObjsText = D391StringPool.get(1001);

 /**
  * Prefixed to the allowed-wildcard message on each of the nine hint labels built in createPanel.
  */
 static protected final String patternText = "* ? % ";
 /**
  * Card names for the cards panel; each is used in cards.add and again in card.show, so each pair
  * must stay equal.
  */
 static protected final String DBNAMEPANEL = "DBNAME";
 static protected final String TSNAMEPANEL = "TSNAME";
 static protected final String ISNAMEPANEL = "ISNAME";
 static protected final String TBNAMEPANEL = "TBNAME";
 static protected final String IXNAMEPANEL = "IXNAME";
 static protected final String LSNAMEPANEL = "LSNAME";

 //=============================
 // instance variables..
 protected UtilListCreateDialog parentDlg;
 /**
  * True when the dialog edits an existing row: the controls start from the parent's selected
  * object, the result goes to changeRow instead of addRow, and setEnabledBtn leaves the Apply
  * button alone.
  */
 protected boolean change;
 /**
  * Taken from the parent dialog and passed to every name panel and to the list lookups in
  * validListName.
  */
 protected Subsystem subsystem;

 // include/exclude
 protected JRadioButton includeBtn;
 protected JRadioButton excludeBtn;

 // tablespaces/indexspaces/list
 protected JRadioButton tbspBtn;
 /**
  * The copy combo is enabled while this button is chosen, and getValues reads a copy code only
  * from an enabled combo.
  */
 protected JRadioButton ixspBtn;
 /**
  * Enabled only while the object-type combo shows objectListText; itemStateChanged moves the
  * selection to tbspBtn when another type is chosen.
  */
 protected JRadioButton listBtn;

 // partition level
 protected JRadioButton entireSpaceBtn;
 /**
  * partitionBtn unlocks the second group (allPartsBtn and specificPartBtn), and entireSpaceBtn
  * locks it again.
  */
 protected JRadioButton partitionBtn;
 protected JRadioButton allPartsBtn;
 protected JRadioButton specificPartBtn;

 protected JCheckBox lobCHK;
 protected JCheckBox baseCHK;
 protected JCheckBox refObjsCHK;
 protected JComboBox ixspCopyCB;
 protected JComboBox objectsTypeCB;
 /**
  * Holds the partition number in the range 1 to 254; it is read only when specificPartBtn is
  * selected.
  */
 protected SpinButton specificPartSB;
 /**
  * Panel with a CardLayout that shows one name entry panel at a time, keyed by the *PANEL
  * constants.
  */
 protected JPanel cards;
 /**
  * Holds specificPartBtn together with the spinner; it is repainted after setSpecificPartEnabled
  * changes their state.
  */
 protected JPanel specificPartPane;

 protected DatabaseNamePanel databaseName;
 protected TbspNamePanel tableSpaceName;
 protected IxspNamePanel indexSpaceName;
 protected TableNamePanel tableName;
 protected IndexNamePanel indexName;
 /**
  * Name field for an object list lookup; validListName reuses the object it has found when that
  * object's name equals the typed text.
  */
 protected UtilityListNameLTF listNameLTF;

 /**
  * The element built on the latest confirm; button 256L refills the controls from it.
  */
 protected UtilityList newList;
 protected UtilityListElement newElement;


/**
 * Creates the dialog for adding an element. The boolean handed to the superclass is true on
 * Windows NT, on Linux, or on OS/2 when no applet is running; on any other platform the same test
 * fails and setParentEnabled(false) is called. The dialog makes itself visible at the end, so a
 * caller gets a showing dialog back from new.
 */
UtilListElementAddDlg(CommonDialog parentDlg) {
	super(parentDlg,
			D391StringPool.get(980),
				((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT"))||
				 (System.getProperty("os.name").toUpperCase().equals("LINUX"))||
				 ((System.getProperty("os.name").toUpperCase().equals("OS/2")) &&
				  (CCEnvironment.getApplet() == null)))?true:false,
			398L);

String osName = System.getProperty("os.name").toUpperCase();
  if ((osName.equals("WINDOWS NT")||
			 osName.equals("LINUX")||
			 (osName.equals("OS/2") && CCEnvironment.getApplet() == null)) == false) setParentEnabled(false);

  // The cast requires the parent to be a UtilListCreateDialog; any other CommonDialog throws
  // ClassCastException here.
  this.parentDlg = (UtilListCreateDialog) parentDlg;
  change = false;
  // subsystem must be set before createPanel, because every name panel is built with it.
  subsystem = this.parentDlg.getSubsystem();
  createPanel();      // build panel
  	setVisible(true);
 }

/**
 * Same setup as the add constructor, but with its own title text, a different flag value for the
 * superclass and the caller's change flag; with change true, initializePanel loads the parent's
 * selected element.
 */
UtilListElementAddDlg(CommonDialog parentDlg, boolean change) {
	super(parentDlg,
			D391StringPool.get(981),
				((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT"))||
				 (System.getProperty("os.name").toUpperCase().equals("LINUX"))||
				 ((System.getProperty("os.name").toUpperCase().equals("OS/2")) &&
				  (CCEnvironment.getApplet() == null)))?true:false,
			14L);

String osName = System.getProperty("os.name").toUpperCase();
  if ((osName.equals("WINDOWS NT")||
			 osName.equals("LINUX")||
			 (osName.equals("OS/2") && CCEnvironment.getApplet() == null)) == false) setParentEnabled(false);

  this.parentDlg = (UtilListCreateDialog) parentDlg;
  this.change = change;
  subsystem = this.parentDlg.getSubsystem();
  createPanel();      // build panel
  	setVisible(true);
 }

//==================================
// create panel
private void createPanel() {
// Builds the whole layout: the action group and the returned-object group side by side at the top,
// then the initial lookup group with its card panel, then the partition level group, and the three
// related-object check boxes at the bottom.
CommonTrace trace =new NavTrace(this,"CreatePanel");
  addStatusLine();
 JPanel panel1 = new JPanel();
 JPanel actionPanel = CMDef.createHorizontalPanel();		//action
 actionPanel.setAlignmentX(LEFT_ALIGNMENT);
 TitledBorder actionTB = new TitledBorder(D391StringPool.get(961));
 actionTB.setTitleFont(AppearanceManager.getFont(this));
 actionPanel.setBorder(actionTB);
 JPanel includePanel = new JPanel();
 includePanel.setAlignmentX(LEFT_ALIGNMENT);
 includePanel.setLayout(new GridLayout(2,1));		//include
 ButtonGroup btnGroup = new ButtonGroup();
 includeBtn = new JRadioButton(includeText);
 CMDef.setRadioButton(includeBtn,includePanel,btnGroup,true);
 includeBtn.setMnemonic(D391StringPool.getMnemonic(970));
 includeBtn.setHorizontalAlignment(SwingConstants.LEFT);
 includeBtn.addActionListener(this);
 excludeBtn = new JRadioButton(excludeText);
 CMDef.setRadioButton(excludeBtn,includePanel,btnGroup,false);
 excludeBtn.setMnemonic(D391StringPool.getMnemonic(971));
 excludeBtn.setHorizontalAlignment(SwingConstants.LEFT);
 excludeBtn.addActionListener(this);
 includePanel.add(includeBtn);
 includePanel.add(excludeBtn);
 JComponent jcomp = CMDef.pinBorderPaneNW(includePanel);
 jcomp.setBorder(new EmptyBorder(0,2,0,0));
 actionPanel.setLayout(new BorderLayout());
 actionPanel.add(jcomp,BorderLayout.CENTER);
 JPanel objectPanel = CMDef.createHorizontalPanel();
 objectPanel.setAlignmentX(LEFT_ALIGNMENT);
 TitledBorder objectTB = new TitledBorder(returnedObjectText);
 objectTB.setTitleFont(AppearanceManager.getFont(this));
 objectPanel.setBorder(objectTB);

 ButtonGroup btnGroup1 = new ButtonGroup();
 tbspBtn = new JRadioButton(tableSpacesText);
 CMDef.setRadioButton(tbspBtn,btnGroup1,true);
 tbspBtn.setMnemonic(D391StringPool.getMnemonic(983));
 tbspBtn.setHorizontalAlignment(SwingConstants.LEFT);
 tbspBtn.addActionListener(this);
 ixspBtn = new JRadioButton(indexSpacesText);
 CMDef.setRadioButton(ixspBtn,btnGroup1,false);
 ixspBtn.setMnemonic(D391StringPool.getMnemonic(982));
 ixspBtn.setHorizontalAlignment(SwingConstants.LEFT);
 ixspBtn.addActionListener(this);
 JPanel p2 = CMDef.createHorizontalPanel();
 p2.setAlignmentX(LEFT_ALIGNMENT);
 p2.setBorder(new EmptyBorder(5,5,0,0));
 ixspCopyCB = new JComboBox();
 ixspCopyCB.setEditable(false);
 ixspCopyCB.addItem(copyAllText);
 ixspCopyCB.addItem(copyYesText);
 ixspCopyCB.addItem(copyNoText);
 // The copy filter starts at copyAllText; initializePanel disables it in add mode until ixspBtn is
 // chosen.
 ixspCopyCB.setSelectedItem(copyAllText);
 p2.add(ixspCopyCB);
 JPanel ixspPanel = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,ixspBtn,p2,null,null));
 listBtn = new JRadioButton(listText);
 CMDef.setRadioButton(listBtn,btnGroup1,false);
 listBtn.setMnemonic(D391StringPool.getMnemonic(985));
 listBtn.setHorizontalAlignment(SwingConstants.LEFT);
 listBtn.addActionListener(this);
 jcomp = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(tbspBtn,ixspPanel,null,null,listBtn));
 jcomp.setBorder(new EmptyBorder(0,2,0,0));
 objectPanel.setLayout(new BorderLayout());
 objectPanel.add(jcomp,BorderLayout.CENTER);
 JPanel initialPanel = CMDef.createHorizontalPanel();
 initialPanel.setAlignmentX(LEFT_ALIGNMENT);
 TitledBorder initialTB = new TitledBorder(D391StringPool.get(986));
 initialTB.setTitleFont(AppearanceManager.getFont(this));
 initialPanel.setBorder(initialTB);
 JPanel constantPanel = new JPanel();
 constantPanel.setAlignmentX(LEFT_ALIGNMENT);
 constantPanel.setLayout(new GridLayout(2,1));
 JLabel jlabel = new JLabel(objectTypeText);
 p2 = CMDef.createHorizontalPanel();
 p2.setAlignmentX(LEFT_ALIGNMENT);
 p2.setBorder(new EmptyBorder(5,5,0,0));
 objectsTypeCB = new JComboBox();
 objectsTypeCB.addItem(databaseText);
 objectsTypeCB.addItem(tableSpaceText);
 objectsTypeCB.addItem(indexSpaceText);
 objectsTypeCB.addItem(tableText);
 objectsTypeCB.addItem(indexText);
 objectsTypeCB.addItem(objectListText);
 // The item listener is added only after all six items, so the automatic selection of the first
 // added item does not reach itemStateChanged, which would use cards before it is created further
 // down.
 objectsTypeCB.addItemListener(this);
 p2.add(objectsTypeCB);
 JComponent objectTypePanel = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,jlabel,p2,null,null));
 objectTypePanel.setBorder(new EmptyBorder(0,2,0,0));
 // Nine hint labels: one for the database card and two for each of the four other name cards (1 +
 // 4 × 2 = 9); p steps through them in that order.
 JLabel[] allowedWildcardLabel = new JLabel[9];
 for (int i = 0; i < allowedWildcardLabel.length; i++) {
	allowedWildcardLabel[i] = new JLabel(patternText+D391StringPool.get(995));
	}
 int p = 0;
 databaseName = new DatabaseNamePanel(subsystem,this,this,1,0);
 databaseName.setBorder(new EmptyBorder(0,2,0,0));
 // Each card gets a document listener only on the field that missingInfo checks for it: the owner
 // field for databases and the object name field for the others.
 databaseName.getOwnerNameLTF().getDocument().addDocumentListener(this);
 databaseName.setOwnerNameRequired(true);
 JComponent dbPanel = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,databaseName,allowedWildcardLabel[p++],null,null));
 tableSpaceName = new TbspNamePanel(subsystem,this,this,2,0);
 tableSpaceName.setBorder(new EmptyBorder(0,2,0,0));
 tableSpaceName.getObjectNameLTF().getDocument().addDocumentListener(this);
 tableSpaceName.setObjectNameRequired(true);
 JPanel labels = new JPanel();
 labels.setAlignmentX(LEFT_ALIGNMENT);
 labels.setLayout(new GridLayout(2,1));
 labels.add(allowedWildcardLabel[p++]);
 labels.add(allowedWildcardLabel[p++]);
 labels.setBorder(new EmptyBorder(0,2,0,0));
 JComponent tsPanel = CMDef.addBorderPanes(null,tableSpaceName,labels,null,null);
 indexSpaceName = new IxspNamePanel(subsystem,this,this,2,0);
 indexSpaceName.setBorder(new EmptyBorder(0,2,0,0));
 indexSpaceName.getObjectNameLTF().getDocument().addDocumentListener(this);
 indexSpaceName.setObjectNameRequired(true);
 labels = new JPanel();
 labels.setAlignmentX(LEFT_ALIGNMENT);
 labels.setLayout(new GridLayout(2,1));
 labels.add(allowedWildcardLabel[p++]);
 labels.add(allowedWildcardLabel[p++]);
 labels.setBorder(new EmptyBorder(0,2,0,0));
 JComponent indexSpacePanel = CMDef.addBorderPanes(null,indexSpaceName,labels,null,null);
 tableName = new TableNamePanel(subsystem,this,this,2,0);
 tableName.setEnabled(true);
 tableName.setBorder(new EmptyBorder(0,2,0,0));
 tableName.getObjectNameLTF().getDocument().addDocumentListener(this);
 tableName.setObjectNameRequired(true);
 labels = new JPanel();
 labels.setAlignmentX(LEFT_ALIGNMENT);
 labels.setLayout(new GridLayout(2,1));
 labels.add(allowedWildcardLabel[p++]);
 labels.add(allowedWildcardLabel[p++]);
 labels.setBorder(new EmptyBorder(0,5,0,0));
 JComponent tablePanel = CMDef.addBorderPanes(null,tableName,labels,null,null);
 indexName = new IndexNamePanel(subsystem,this,this,2,0);
 indexName.setEnabled(true);
 indexName.setBorder(new EmptyBorder(0,2,0,0));
 indexName.getObjectNameLTF().getDocument().addDocumentListener(this);
 indexName.setObjectNameRequired(true);
 labels = new JPanel();
 labels.setAlignmentX(LEFT_ALIGNMENT);
 labels.setLayout(new GridLayout(2,1));
 labels.add(allowedWildcardLabel[p++]);
 labels.add(allowedWildcardLabel[p++]);
 labels.setBorder(new EmptyBorder(0,5,0,0));
 JComponent indexPanel = CMDef.addBorderPanes(null,indexName,labels,null,null);
 listNameLTF = new UtilityListNameLTF(subsystem,this);
 listNameLTF.addKeyListener(new DB2390KeyListener(true, 18));
 listNameLTF.getDocument().addDocumentListener(this);
 listNameLTF.setRequired(true);
 JPanel listNameLTFPanel = new JPanel(new BorderLayout());
 listNameLTFPanel.add("North",listNameLTF);
 listNameLTFPanel.setBorder(new EmptyBorder(0,5,0,5));
 jcomp = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null,new JLabel(D391StringPool.get(994)),listNameLTFPanel,null,null));
 jcomp.setBorder(new EmptyBorder(0,2,0,0));
 // Cards are added in the same order as the combo items; CardLayout shows the first added card,
 // DBNAMEPANEL, until card.show picks another.
 cards = new JPanel();
 cards.setLayout(new CardLayout());
 cards.add(dbPanel,DBNAMEPANEL);
 cards.add(tsPanel,TSNAMEPANEL);
 cards.add(indexSpacePanel,ISNAMEPANEL);
 cards.add(tablePanel,TBNAMEPANEL);
 cards.add(indexPanel,IXNAMEPANEL);
 cards.add(jcomp,LSNAMEPANEL);
 constantPanel.add(objectTypePanel);
 constantPanel.add(cards);
 initialPanel.add(constantPanel,BorderLayout.CENTER);
 JPanel partLevelPanel = CMDef.createHorizontalPanel();
 partLevelPanel.setAlignmentX(LEFT_ALIGNMENT);
 TitledBorder partLevelTB = new TitledBorder(D391StringPool.get(965));
 partLevelTB.setTitleFont(AppearanceManager.getFont(this));
 partLevelPanel.setBorder(partLevelTB);
 JPanel partPanel = new JPanel();
 partPanel.setAlignmentX(LEFT_ALIGNMENT);
 partPanel.setLayout(new GridLayout(2,1));
 ButtonGroup btnGroup2 = new ButtonGroup();
 entireSpaceBtn = new JRadioButton(entireSpaceText);
 CMDef.setRadioButton(entireSpaceBtn,btnGroup2,true);
 entireSpaceBtn.setMnemonic(D391StringPool.getMnemonic(996));
 entireSpaceBtn.setHorizontalAlignment(SwingConstants.LEFT);
 entireSpaceBtn.addActionListener(this);
 partitionBtn = new JRadioButton(applyToPartText);
 CMDef.setRadioButton(partitionBtn,btnGroup2,false);
 partitionBtn.setMnemonic(D391StringPool.getMnemonic(998));
 partitionBtn.setHorizontalAlignment(SwingConstants.LEFT);
 partitionBtn.addActionListener(this);
 partPanel.add(entireSpaceBtn);
 partPanel.add(partitionBtn);

 JComponent partLevelComp = CMDef.pinBorderPaneNW(partPanel);
 ButtonGroup btnGroup3 = new ButtonGroup();
 allPartsBtn = new JRadioButton(allPartitionsText);
 CMDef.setRadioButton(allPartsBtn,btnGroup3,false);
 allPartsBtn.setMnemonic(D391StringPool.getMnemonic(999));
 allPartsBtn.setHorizontalAlignment(SwingConstants.LEFT);
 allPartsBtn.addActionListener(this);
 specificPartBtn = new JRadioButton(specificPartitionText);
 CMDef.setRadioButton(specificPartBtn,btnGroup3,false);
 specificPartBtn.setMnemonic(D391StringPool.getMnemonic(1000));
 specificPartBtn.setHorizontalAlignment(SwingConstants.LEFT);
 specificPartBtn.addActionListener(this);
 JPanel specificPane = CMDef.createHorizontalPanel();
 specificPane.setAlignmentX(LEFT_ALIGNMENT);
 specificPane.setBorder(new EmptyBorder(3,5,3,5));
 specificPartSB = new SpinButton(255);
 // The spinner runs from 1 to 254 and starts at 1; setSpecificPartEnabled puts it back to 1
 // whenever it disables it.
 specificPartSB.setRange(1,254);
 specificPartSB.setValue(1);
 specificPane.add(specificPartSB);
 specificPane.setBorder(new EmptyBorder(5,10,0,0));
 specificPartPane = CMDef.addBorderPanes(null,specificPartBtn,specificPane,null,null);

 jcomp = CMDef.addBorderPanes(allPartsBtn,specificPartPane,null,null,null);
 jcomp.setBorder(new EmptyBorder(0,14,0,0));

 JComponent partPaneComp = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(partLevelComp,jcomp,null,null,null));
 partPaneComp.setBorder(new EmptyBorder(0,2,0,0));
 partLevelPanel.setLayout(new BorderLayout());
 partLevelPanel.add(partPaneComp,BorderLayout.CENTER);
 JPanel related = new JPanel();
 related.setAlignmentX(LEFT_ALIGNMENT);
 related.setLayout(new GridLayout(3,1));
 lobCHK = new JCheckBox(lobText);
 lobCHK.setMnemonic(D391StringPool.getMnemonic(966));
 lobCHK.setSelected(false);
 lobCHK.addActionListener(this);
 baseCHK = new JCheckBox(baseText);
 baseCHK.setMnemonic(D391StringPool.getMnemonic(967));
 baseCHK.setSelected(false);
 baseCHK.addActionListener(this);
 refObjsCHK = new JCheckBox(refObjsText);
 refObjsCHK.setMnemonic(D391StringPool.getMnemonic(1001));
 refObjsCHK.setSelected(false);
 refObjsCHK.addActionListener(this);
 related.add(lobCHK);
 related.add(baseCHK);
 related.add(refObjsCHK);
 related.setBorder(new EmptyBorder(0,5,0,0));
 JPanel p1 = new JPanel();
 p1.setLayout(new BorderLayout(6,0));
 p1.add("West",actionPanel);
 p1.add("Center",objectPanel);
 JPanel p3 = new JPanel();
 p3.setLayout(new BorderLayout(0,6));
 p3.add("North",initialPanel);
 p3.add("Center",partLevelPanel);
 panel1.setLayout(new BorderLayout(0,6));
 panel1.add("North",p1);
 panel1.add("Center",p3);
 panel1.add("South",related);
 JPanel panel = new JPanel(new BorderLayout());
 panel.add("North",panel1);
 panel.setBorder(new EmptyBorder(10,10,10,10));
 // initializePanel runs here because setValues and the defaults touch almost every control, so all
 // of them must already exist.
 initializePanel();
 setClient(panel);
 addButtonsActionListener(this);
 pack();
 // The buttons are set from missingInfo once the layout is packed; after that, document and item
 // events keep them current.
 setEnabledBtn(!missingInfo());
 includeBtn.requestFocus();
 trace.x();
 }

//===============================
// Action performed
public void actionPerformed(ActionEvent e) {
 // Dispatches by event source. Buttons 2L and 128L confirm: for an object list lookup the list
 // name is validated first and nothing is saved if it fails; otherwise a fresh element is filled
 // by getValues and passed to the parent's changeRow or addRow. 2L then closes the dialog, while
 // 128L keeps it open, shows a status message and enables 256L, which restores the last saved
 // values. Radio buttons switch their dependent controls, and any other source goes to the
 // superclass.
 Object obj = e.getSource();
 // Any action clears the status line, including the message left by an earlier 128L confirm.
 clearStatusInfo();

 if ((obj == getButton(2L)) || (obj == getButton(128L))) {
	if ((((String) objectsTypeCB.getSelectedItem()).equals(objectListText))) {
		if (!validListName(new Context())) {
			return;
		}
	}

	// A new list and element are made on every confirm, so each row handed to the parent is a
	// separate object, and newElement keeps the latest one for 256L.
	newList = new UtilityList(subsystem,"");
	newElement = new UtilityListElement(newList);
	getValues(newElement);
	if (change) parentDlg.changeRow(newElement);
	else parentDlg.addRow(newElement);
	if (obj == getButton(2L)) close();
	else {
		showStatusInfo(D391StringPool.get(1006));
		getButton(256L).setEnabled(true);
		}
	}

 // restore the values of the last added element
 else if (obj == getButton(256L)) setValues(newElement);

 else if (obj == tbspBtn) ixspCopyCB.setEnabled(false);
 else if (obj == ixspBtn) ixspCopyCB.setEnabled(true);
 else if (obj == listBtn) ixspCopyCB.setEnabled(false);

 else if (obj == entireSpaceBtn) {
	// Entire space disables the second partition group, and setSpecificPartEnabled(false) also
	// resets the spinner to 1.
	allPartsBtn.setEnabled(false);
	setSpecificPartEnabled(false);
	}
 else if (obj == partitionBtn) {
	// Choosing partition level selects allPartsBtn by default; setSpecificPartEnabled(true) then
	// enables specificPartBtn but leaves the spinner disabled at 1, because specificPartBtn is not
	// the selected one.
	allPartsBtn.setEnabled(true);
	allPartsBtn.setSelected(true);
	setSpecificPartEnabled(true);
	}

 else if (obj == allPartsBtn) setSpecificPartEnabled(true);
 else if (obj == specificPartBtn) setSpecificPartEnabled(true);

 else super.actionPerformed(e);
 }

//===================
// DocumentListener
public void changedUpdate(DocumentEvent e) { clearStatusInfo(); setEnabledBtn(!missingInfo()); }
/**
 * Any edit in a watched name field clears the status line and checks again whether the confirming
 * buttons may be enabled.
 */
public void insertUpdate(DocumentEvent e) { clearStatusInfo(); setEnabledBtn(!missingInfo()); }
public void removeUpdate(DocumentEvent e) { clearStatusInfo(); setEnabledBtn(!missingInfo()); }

//==================
// ItemStateChanged
public void itemStateChanged(ItemEvent e) {
	// Reacts only to SELECTED events of the object-type combo, which skips the DESELECTED event
	// for the previous item. Each type shows its own card. For the five non-list types, listBtn is
	// disabled and, if it was selected, the selection moves to tbspBtn. Example: choosing
	// tableText while listBtn is on shows TBNAMEPANEL and selects tbspBtn.
	CommonTrace trace =new NavTrace(this, "itemStateChanged");
 	trace.write("itemStateChanged event: "+e.paramString());
 	clearStatusInfo();
 	if (e.getItemSelectable() == objectsTypeCB && e.getStateChange() == ItemEvent.SELECTED) {
 		String selectedItem = (String) e.getItem();
 		CardLayout card = (CardLayout) cards.getLayout();
 		if (selectedItem.equals(databaseText)) {
 				card.show(cards, DBNAMEPANEL);
 				listBtn.setEnabled(false);
				if (listBtn.isSelected()) tbspBtn.setSelected(true);
 			}
 		else if(selectedItem.equals(tableSpaceText)) {
 				card.show(cards,TSNAMEPANEL);
 				listBtn.setEnabled(false);
				if (listBtn.isSelected()) tbspBtn.setSelected(true);
 			}
 		else if(selectedItem.equals(indexSpaceText)) {
 				card.show(cards,ISNAMEPANEL);
 				listBtn.setEnabled(false);
				if (listBtn.isSelected()) tbspBtn.setSelected(true);
 			}
 		else if(selectedItem.equals(tableText)) {
 				card.show(cards,TBNAMEPANEL);
 				listBtn.setEnabled(false);
				if (listBtn.isSelected()) tbspBtn.setSelected(true);
 			}
 		else if(selectedItem.equals(indexText)) {
 				card.show(cards,IXNAMEPANEL);
 				listBtn.setEnabled(false);
				if (listBtn.isSelected()) tbspBtn.setSelected(true);
 			}
 		else if(selectedItem.equals(objectListText)) {
 				card.show(cards,LSNAMEPANEL);
				listBtn.setEnabled(true);
 			}
 		trace.write("Selected objectsTypeCB");
 		// The required field differs from card to card, so the buttons are checked again after
 		// every switch.
 		setEnabledBtn(!missingInfo());
 		}

	trace.x();
 	}

//===========================
// Get values from dialog
public void getValues(UtilityListElement listElement) {
	CommonTrace trace =new NavTrace(this,"getValues");
 	if (includeBtn.isSelected()) listElement.setExpressionType("I");
 	else if (excludeBtn.isSelected()) listElement.setExpressionType("E");
	trace.write("Expression type: "+listElement.getExpressionType());

 	if (tbspBtn.isSelected()) listElement.setObjectType("TS");
 	else if (ixspBtn.isSelected()) listElement.setObjectType("IS");
 	else if (listBtn.isSelected()) listElement.setObjectType(" ");
	trace.write("Object type: "+listElement.getObjectType());

 	trace.write("objectsTypeCB selected index: " + objectsTypeCB.getSelectedIndex());
 	trace.write("objectsTypeCB selected item: " + (String) objectsTypeCB.getSelectedItem());
 	// For databases the lookup name comes from the owner field and the qualifier is a blank;
 	// setValues puts the lookup name back into the owner field in the same way.
 	if (((String)objectsTypeCB.getSelectedItem()).equals(databaseText)) {
 			listElement.setLookupType("DB");
 			listElement.setLookupQualifier(" ");
 			listElement.setLookupName(databaseName.getOwnerName().trim());
 		}
 	else if (((String)objectsTypeCB.getSelectedItem()).equals(tableSpaceText)) {
 			listElement.setLookupType("TS");
 			listElement.setLookupQualifier(tableSpaceName.getOwnerName().trim());
 			listElement.setLookupName(tableSpaceName.getObjectName().trim());
 		}
 	else if (((String)objectsTypeCB.getSelectedItem()).equals(indexSpaceText)) {
 			listElement.setLookupType("IS");
 			listElement.setLookupQualifier(indexSpaceName.getOwnerName().trim());
 			listElement.setLookupName(indexSpaceName.getObjectName().trim());
 		}
 	else if (((String)objectsTypeCB.getSelectedItem()).equals(tableText)) {
 			listElement.setLookupType("TB");
 			listElement.setLookupQualifier(tableName.getOwnerName().trim());
 			listElement.setLookupName(tableName.getObjectName().trim());
 		}
 	else if (((String)objectsTypeCB.getSelectedItem()).equals(indexText)) {
 			listElement.setLookupType("IX");
 			listElement.setLookupQualifier(indexName.getOwnerName().trim());
 			listElement.setLookupName(indexName.getObjectName().trim());
 		}
 	else if (((String)objectsTypeCB.getSelectedItem()).equals(objectListText)) {
 			listElement.setLookupType("LS");
 			listElement.setLookupQualifier(" ");
 			listElement.setLookupName(listNameLTF.getText().trim());
 		}
 	else {
 			// An item that matches none of the six texts gets blank lookup codes.
 			listElement.setLookupType(" ");
 			listElement.setLookupQualifier(" ");
 			listElement.setLookupName(" ");
 		}
	trace.write("Lookup type: "+listElement.getLookupType());
	trace.write("Lookup qualifier: "+listElement.getLookupQualifier());
	trace.write("Lookup name: "+listElement.getLookupName());

 	// Example: partition level with specificPartBtn selected and the spinner at 7 gives part level
 	// Y and partition 7; with allPartsBtn it gives Y and -1; entire space gives a blank and -1.
 	if (entireSpaceBtn.isSelected()) {
 		listElement.setPartLevel(" ");
 		listElement.setPartition(-1);
 		}
 	else {
 		listElement.setPartLevel("Y");
 		if (specificPartBtn.isSelected()) {
 			String str = specificPartSB.getFieldValue();
 			// A null field value falls back to -1, the same as all partitions.
 			if (str != null) listElement.setPartition(Integer.valueOf(str).intValue());
 			else listElement.setPartition(-1);
 			}
 		else listElement.setPartition(-1);
 		}
	trace.write("Partition Level: "+listElement.getPartLevel());
	trace.write("Partition: "+listElement.getPartition());

 	// Both boxes give A, LOB alone gives L, base alone gives B, and neither gives a blank.
 	if (lobCHK.isSelected() && baseCHK.isSelected()) listElement.setRelatedLOB("A");
 	else if (lobCHK.isSelected() && !baseCHK.isSelected()) listElement.setRelatedLOB("L");
 	else if (!lobCHK.isSelected() && baseCHK.isSelected()) listElement.setRelatedLOB("B");
	else listElement.setRelatedLOB(" ");

 	if (refObjsCHK.isSelected()) listElement.setRelatedRI("Y");
 	else listElement.setRelatedRI(" ");

 	// The copy code comes from the combo only while it is enabled; a disabled combo always gives a
 	// blank code.
 	if (ixspCopyCB.isEnabled()) {
 		trace.write("objectsTypeCB selected index: " + objectsTypeCB.getSelectedIndex());
 		trace.write("objectsTypeCB selected item: " + (String) ixspCopyCB.getSelectedItem());
 		if (((String)ixspCopyCB.getSelectedItem()).equals(copyAllText)) listElement.setCopy(" ");
		else if (((String)ixspCopyCB.getSelectedItem()).equals(copyYesText)) listElement.setCopy("Y");
		else if (((String)ixspCopyCB.getSelectedItem()).equals(copyNoText)) listElement.setCopy("N");
		else listElement.setCopy(" ");
		}

	else listElement.setCopy(" ");
	trace.x();
	}

//================================
// Verify the name of the list object
private boolean validListName(Context context) {
 	// Accepts the typed list name only if it differs from the parent's list name and names an
 	// existing list. The object already found by listNameLTF is used when its name equals the
 	// trimmed text; otherwise getObjectsByName searches the subsystem and the first result is
 	// taken. Each refusal shows its own message through ErrorHandler: one for the parent's own
 	// name, one when nothing matches, and one when the lookup returns an exception.
 	String listName = listNameLTF.getText().trim();
 	boolean isOk = false;
 	// The trimmed text is compared with equals, so the match with the parent's name is exact and
 	// case-sensitive.
 	if (listName.equals(parentDlg.getListName())) {
		ErrorHandler.handleMsgs(this,MessageFormat.format(D391StringPool.get(1007),new Object[] {listName}));
	 	return isOk;
		}

 	UtilityList list = (UtilityList) listNameLTF.getFoundObject();
 	// A found object left over from earlier text is dropped when its name no longer equals the
 	// field text, which forces the search below.
 	if (list != null && list.getName().equals(listName)) isOk = true;
 	else list = null;

 	if (list == null) {
 		list = new UtilityList(subsystem,"");
 		Vector v = new Vector();
 		// The search fills v; when several lists match, only the first one is used.
 		if (list.getObjectsByName(v,listName,this).getException() == null) {
 			if (v != null && v.size() > 0) {
 					list = (UtilityList) v.elementAt(0);
 					isOk = true;
				}
  		else {
			Object o = null;
			ErrorHandler.handleMsgs(this,MessageFormat.format(D391StringPool.get(1179),new Object[] {listName}));
  			}
 			}
 		else {
 			Object o = null;
 			ErrorHandler.handleMsgs(this,MessageFormat.format(D391StringPool.get(1180),new Object[] {listName}));
 			}
 		}

	return isOk;
 	}

//=============================
// Missing information
private boolean missingInfo() {
	// Returns true when the one field that the current card requires is empty after trimming: the
	// owner name for databases, the object name for table spaces, index spaces, tables and
	// indexes, and the list name for object lists. No other field is checked here.
	boolean missing = false;

	if (((String)objectsTypeCB.getSelectedItem()).equals(databaseText)) {
		if (databaseName.getOwnerName().trim().length() == 0) missing = true;
		}
	else if (((String)objectsTypeCB.getSelectedItem()).equals(tableSpaceText)) {
		if (tableSpaceName.getObjectName().trim().length() == 0) missing = true;
		}
	else if (((String)objectsTypeCB.getSelectedItem()).equals(indexSpaceText)) {
		if (indexSpaceName.getObjectName().trim().length() == 0) missing = true;
		}
	else if (((String)objectsTypeCB.getSelectedItem()).equals(tableText)) {
		if (tableName.getObjectName().trim().length() == 0) missing = true;
		}
	else if (((String)objectsTypeCB.getSelectedItem()).equals(indexText)) {
		if (indexName.getObjectName().trim().length() == 0) missing = true;
		}
	else if (((String)objectsTypeCB.getSelectedItem()).equals(objectListText)) {
		if (listNameLTF.getText().trim().length() == 0) missing = true;
		}

	return missing;
	}

//==========================
// Enable/disable buttons
private void setEnabledBtn(boolean b) {
	// Buttons are looked up by name here rather than by the numeric keys used in actionPerformed.
	// When input is complete, OK becomes the default button; otherwise Cancel does, so Enter does
	// not confirm while a required name is missing.
	getButton("OK").setEnabled(b);
	if (b) setDefaultButton(getButton("OK"));
	else setDefaultButton(getButton("Cancel"));
	// In change mode the Apply button is left as it is.
	if (!change) getButton("Apply").setEnabled(b);
	}

//====================================
// Turn the specific partition controls on or off
public void setSpecificPartEnabled(boolean b) {
	// The spinner is enabled only when b is true and specificPartBtn is selected; in every other
	// case it is reset to 1 and disabled, so no old number is kept. Example: b true with
	// allPartsBtn selected enables specificPartBtn but leaves the spinner disabled at 1.
	specificPartBtn.setEnabled(b);
	if (b && specificPartBtn.isSelected()) specificPartSB.setEnabled(b);
  	else {
  		specificPartSB.setValue(1);
  		specificPartSB.setEnabled(false);
  		}

 	specificPartPane.repaint();
 	}

//==============================
// Initialize Panel
private void initializePanel() {
// In change mode the controls take the parent's selected element and a help panel id is set. In
// add mode the defaults are applied: copy combo off, database card shown, listBtn off, second
// partition group off, and 256L off because no element has been saved yet.
new NavTrace(this,"initializePanel");
 	if (change) {
 		setValues(parentDlg.getSelectedObject());
 		setHelpPanelID(HelpId390.genId((short) 2));
 		}
 	else {
 		ixspCopyCB.setEnabled(false);
 		CardLayout c = (CardLayout) cards.getLayout();
 		c.show(cards,DBNAMEPANEL);
 		listBtn.setEnabled(false);
 		allPartsBtn.setEnabled(false);
	 	setSpecificPartEnabled(false);
 		getButton(256L).setEnabled(false);
	 	}
	}

//==================================
//Set dialog values
private void setValues(UtilityListElement listElement) {
	// The reverse of getValues: it selects controls from the element's codes and enables the
	// dependent controls to match them.
	CommonTrace trace =new NavTrace(this,"setValues");

 	CardLayout card = (CardLayout) cards.getLayout();
 	if (listElement.getExpressionType().equals("I")) includeBtn.setSelected(true);
 	else if (listElement.getExpressionType().equals("E")) excludeBtn.setSelected(true);

 	// Any object type other than TS or IS selects listBtn.
 	if (listElement.getObjectType().equals("TS")) {
 			tbspBtn.setSelected(true);
 			ixspCopyCB.setEnabled(false);
 		}
 	else if (listElement.getObjectType().equals("IS")) {
 			ixspBtn.setSelected(true);
 			ixspCopyCB.setEnabled(true);
 		}
 	else {
 			listBtn.setSelected(true);
 			ixspCopyCB.setEnabled(false);
 		}
 	// Setting the combo item can fire itemStateChanged when the selection changes, which shows the
 	// card and may move the selection from listBtn to tbspBtn; the card.show and listBtn calls
 	// here do the same work for the case where no event fires.
 	if (listElement.getLookupType().equals("DB")) {
 		objectsTypeCB.setSelectedItem(databaseText);
 		// Database lookups keep their name in the owner field, where getValues reads it.
 		databaseName.setOwnerName(listElement.getLookupName());
 		card.show(cards,DBNAMEPANEL);
 		listBtn.setEnabled(false);
		}
 	else if (listElement.getLookupType().equals("TS")) {
 		objectsTypeCB.setSelectedItem(tableSpaceText);
		tableSpaceName.setOwnerName(listElement.getLookupQualifier());
 		tableSpaceName.setObjectName(listElement.getLookupName());
 		card.show(cards,TSNAMEPANEL);
 		listBtn.setEnabled(false);
 		}
 	else if (listElement.getLookupType().equals("IS")) {
 		objectsTypeCB.setSelectedItem(indexSpaceText);
		indexSpaceName.setOwnerName(listElement.getLookupQualifier());
 		indexSpaceName.setObjectName(listElement.getLookupName());
 		card.show(cards,ISNAMEPANEL);
 		listBtn.setEnabled(false);
 		}
 	else if (listElement.getLookupType().equals("TB")) {
 		objectsTypeCB.setSelectedItem(tableText);
 		tableName.setOwnerName(listElement.getLookupQualifier());
 		tableName.setObjectName(listElement.getLookupName());
 		card.show(cards,TBNAMEPANEL);
 		listBtn.setEnabled(false);
 		}
 	else if (listElement.getLookupType().equals("IX")) {
 		objectsTypeCB.setSelectedItem(indexText);
 		indexName.setOwnerName(listElement.getLookupQualifier());
 		indexName.setObjectName(listElement.getLookupName());
 		card.show(cards,IXNAMEPANEL);
 		listBtn.setEnabled(false);
 		}
 	else if (listElement.getLookupType().equals("LS")) {
 		objectsTypeCB.setSelectedItem(objectListText);
 		listNameLTF.setText(listElement.getLookupName());
 		card.show(cards,LSNAMEPANEL);
 		listBtn.setEnabled(true);
 		}

 	// Partition -1 selects allPartsBtn; any other number selects specificPartBtn and loads the
 	// spinner with it before setSpecificPartEnabled(true) enables it.
 	if (listElement.getPartLevel().equals("Y")) {
 		partitionBtn.setSelected(true);
 		allPartsBtn.setEnabled(true);
 		if (listElement.getPartition() == -1) {
 			allPartsBtn.setSelected(true);
 			setSpecificPartEnabled(true);
 			}
 		else {
 			specificPartBtn.setSelected(true);
 			specificPartSB.setValue(listElement.getPartition());
 			setSpecificPartEnabled(true);
 			}
 		}
 	else {
 		entireSpaceBtn.setSelected(true);
 		allPartsBtn.setEnabled(false);
 		setSpecificPartEnabled(false);
		}

 	// The codes A, L and B set the two boxes in the same way that getValues encodes them.
 	if (listElement.getRelatedLOB().equals("A")) {
 		lobCHK.setSelected(true);
 		baseCHK.setSelected(true);
 		}
 	else if (listElement.getRelatedLOB().equals("L")) {
 		lobCHK.setSelected(true);
 		baseCHK.setSelected(false);
 		}
 	else if (listElement.getRelatedLOB().equals("B")) {
 		lobCHK.setSelected(false);
 		baseCHK.setSelected(true);
 		}

 	if (listElement.getRelatedRI().equals("Y")) refObjsCHK.setSelected(true);
 	else refObjsCHK.setSelected(false);

 	// The copy choice is restored only if the object type step above enabled the combo, which
 	// happens for IS elements.
 	if (ixspCopyCB.isEnabled()) {
 		if (listElement.getCopy().equals(" ")) ixspCopyCB.setSelectedItem(copyAllText);
 		else if (listElement.getCopy().equals("Y")) ixspCopyCB.setSelectedItem(copyYesText);
 		else if (listElement.getCopy().equals("N")) ixspCopyCB.setSelectedItem(copyNoText);
 		}
	trace.x();
	}
 }
