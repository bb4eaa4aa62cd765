/*
 * Shows a dialog for editing a table load's file-type modifier string and its list of large-object
 * paths, both held in the shared table context. Each constructor first parses the keyword values
 * out of loadFileTypeModParm into the asc fields. It then builds the controls, ticking flag
 * checkboxes by substring search of the same string and filling the path list from
 * loadLobPathsParm. While the dialog is open, button, item and list-selection events keep the path
 * buttons in step with the LOB checkbox and the list selection. On OK the three context fields are
 * cleared and rebuilt from the controls. OK and Cancel both close through a window-closing event
 * whose handler detaches listeners and drops references.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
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
 * The dialog is its own listener for its buttons, checkboxes and path list; the context and table
 * passed in are kept until windowClosing or finalize clears them.
 */
public class LoadASCOptions extends CommonDialog {

   // controls
   private JCheckBox retrieveLOBCB;
   private JList     lobPathGrid;
   /**
    * Backing model of lobPathGrid: the remove, up and down actions edit this model directly, and
    * OK copies its elements back into the context in list order.
    */
   private DefaultListModel lobPathGridListModel = new DefaultListModel();
   private JButton  addPath;
   private JButton  changePath;
   private JButton  removePath;
   private JButton  upPath;
   private JButton  downPath;

   // checkboxes
   private JCheckBox noEOFCharCB;
   private JCheckBox truncateCB;
   private JCheckBox padWithZeroCB;
   private JCheckBox suppressWarningCB;
   private JCheckBox insertDecPointCB;
   private JCheckBox binaryNumCB;
   private JCheckBox packedDecCB;
   private JCheckBox fastParseCB;
   private JCheckBox useDefaultsCB;
   private JCheckBox recordLengthCB;
   private JCheckBox zoneDecimalCB;

   // spin buttons
   private SpinButton recordLengthSB;
   /**
    * Both free-space spinners are limited to 0 through 100 and are always written back on OK,
    * unlike the record length, which is written only while its checkbox is ticked.
    */
   private SpinButton pageFreeSpaceSB;
   private SpinButton totalFreeSpaceSB;

   // fixedtextfields
   private FixedTextField nullIndChar;
   private FixedTextField codePage;
   private FixedTextField dumpFile;

   //drop down lists


   private JComboBox dateFormatCB;
   private JComboBox timeFormatCB;
   private JComboBox timestampFormatCB;

   // ascFile info
   private String ascRecLen = "0";
   /**
    * These fields and ascRecLen above are the defaults used when parseFileTypeMod finds no
    * matching keyword; whatever it parses seeds the spinners and text fields, and OK overwrites
    * them with the values then shown.
    */
   private String ascFreeSpace = "0";
   private String ascTotalSpace = "0";
   private String ascNullIndChar = "Y";
   private String ascCodePage = "";
   private String ascDumpFile = "";
   /**
    * An empty format string means no format was parsed, which leaves that combo on its first,
    * default entry.
    */
   private String ascDateFormat = "";
   private String ascTimeFormat = "";
   private String ascTimestampFormat = "";

   /**
    * Shared with the caller: read while the controls are built and overwritten on OK, so edits
    * reach the caller only through this object.
    */
   private DB2UDBTableContext tbContext;
   /**
    * Its getMode result chooses the help id and the path dialog's mode, and its getFileSystem
    * result is handed to the path dialog.
    */
   private DB2UDBTableUtilityInfoInterface table;

   public LoadASCOptions(JFrame parent, DB2UDBTableContext tbContext,
		    DB2UDBTableUtilityInfoInterface table)
   {
     super(parent, NvStringPool.get(84), true, "", "", null, 14L);

     CommonTrace tracer = new NavTrace(this, "Constructor()");

     this.tbContext = tbContext;
   this.table = table;

   // Must run before init, because the spinner, text-field and format panels built there read the
   // asc fields this call fills.
   parseFileTypeMod();

   init();
     tracer.x();
   }

   public LoadASCOptions(CommonDialog parent, DB2UDBTableContext tbContext,
		    DB2UDBTableUtilityInfoInterface table)
   {
     super(parent, NvStringPool.get(84), true, "", "", 14L);

     CommonTrace tracer = new NavTrace(this, "Constructor()");

     this.tbContext = tbContext;
   this.table = table;

   // Same order as the other constructor: parse first, then build, so the controls show the parsed
   // values.
   parseFileTypeMod();

   init();
     tracer.x();
   }

   private void init()
   {
     CommonTrace tracer = new NavTrace(this, "init()");
     JPanel main = getPanel();

     makeMainPanel(main);

     // Create the content pane
     Container contentPane = this.getPanel();
     contentPane.setLayout(new GridLayout(1,1,5,5));
     contentPane.add(main);

     //add listeners to buttons
     addButtonsActionListener(this);

     this.addPath.addActionListener(this);
     this.changePath.addActionListener(this);
     this.removePath.addActionListener(this);
     this.upPath.addActionListener(this);
     this.downPath.addActionListener(this);
     this.retrieveLOBCB.addItemListener(this);
     this.recordLengthCB.addItemListener(this);
     this.lobPathGrid.addListSelectionListener(this);

     // A help id is set only outside mode 1, which matches the path dialogs, which also get no
     // help id in mode 1.
     if (table.getMode() != 1)
     {
       setHelp("ttald09", "");
       removeUAManagerListener();
     }

     setClient(contentPane);
     pack();
     this.setSize(this.getPreferredSize().width + 15,
		  this.getPreferredSize().height + 50);
     this.setVisible(true);
     tracer.x();
   }

   private void makeMainPanel(JPanel mainPanel)
   {
     //set the layout for mainPanel
     mainPanel.setLayout(new BorderLayout(5, 5));
     mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

     // The LOB checkbox is created before the center panel because makePathButtonPanel reads its
     // state to decide whether the path controls start enabled.
     mainPanel.add(BorderLayout.NORTH,
      	retrieveLOBCB=new JCheckBox(NvStringPool.get(87)));
     retrieveLOBCB.setMnemonic(NvStringPool.getMnemonicCode(87));

     // set enabled or disabled based on existing parms
     if(tbContext.loadNumOfPathsParm == 0) {
       retrieveLOBCB.setSelected(false);
     } else {
       retrieveLOBCB.setSelected(true);
     }


     JPanel centerPan = getPanel();
     JPanel southPan  = getPanel();
     makeCenterPanel(centerPan);
     makeSouthPanel(southPan);

     mainPanel.add(BorderLayout.CENTER, centerPan);
     mainPanel.add(BorderLayout.SOUTH,  southPan);

   }

   private void makeCenterPanel(JPanel cenPan)
   {
     cenPan.setLayout(new BorderLayout(5, 5));
     cenPan.add(BorderLayout.NORTH, new JLabel(NvStringPool.get(102)));

     lobPathGrid  = new JList(lobPathGridListModel);
     cenPan.add(BorderLayout.CENTER,  new JScrollPane(lobPathGrid));
     lobPathGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     lobPathGrid.setBorder(new EtchedBorder());
     lobPathGrid.setSize(50, 50);

     // A null array leaves the list empty; otherwise the paths are shown in stored order and the
     // first row is selected, so change, remove and move have a target at once.
     if (tbContext.loadLobPathsParm != null) {
       for (int i = 0; i < tbContext.loadLobPathsParm.length; i++) {
	 lobPathGridListModel.addElement(tbContext.loadLobPathsParm[i]);
       }
       lobPathGrid.setSelectionInterval(0,0);
     }

     JPanel buttonPan = getPanel();
     makePathButtonPanel(buttonPan);

     cenPan.add(BorderLayout.SOUTH, buttonPan);
   }

   private void makePathButtonPanel(JPanel buttonPan)
   {
     buttonPan.setLayout(new GridLayout(1, 5, 8, 8));
     buttonPan.setBorder(new EmptyBorder(8, 8, 8, 8));

     buttonPan.add(this.addPath = new JButton(NavStringPool.get(95)));
     addPath.setMnemonic(NavStringPool.getMnemonicCode(95));
     buttonPan.add(this.changePath = new JButton(NavStringPool.get(97)));
     changePath.setMnemonic(NavStringPool.getMnemonicCode(97));
     buttonPan.add(this.removePath = new JButton(NavStringPool.get(80)));
     removePath.setMnemonic(NavStringPool.getMnemonicCode(80));
     buttonPan.add(this.upPath = new JButton(NavStringPool.get(439)));
     upPath.setMnemonic(NavStringPool.getMnemonicCode(439));
     buttonPan.add(this.downPath = new JButton(NavStringPool.get(441)));
     downPath.setMnemonic(NavStringPool.getMnemonicCode(441));

     // Unlike itemStateChanged, this enables all five buttons whenever the box is ticked, without
     // checking whether a row is selected.
     if(retrieveLOBCB.isSelected()) {
       this.lobPathGrid.setEnabled(true);
       this.addPath.setEnabled(true);
       this.changePath.setEnabled(true);
       this.removePath.setEnabled(true);
       this.upPath.setEnabled(true);
       this.downPath.setEnabled(true);
     } else {
       this.lobPathGrid.setEnabled(false);
       this.addPath.setEnabled(false);
       this.changePath.setEnabled(false);
       this.removePath.setEnabled(false);
       this.upPath.setEnabled(false);
       this.downPath.setEnabled(false);
     }

   }

   private void makeSouthPanel(JPanel southPan)
   {
     JPanel checkBoxPanel = getPanel();
     JPanel spinButtonPanel = getPanel();
     JPanel formatPanel   = getPanel();

     makeCheckBoxPanel(checkBoxPanel);
     makeSpinButtonPanel(spinButtonPanel);
     makeFormatPanel(formatPanel);

     southPan.setLayout(new BorderLayout(5,5));
     southPan.add(BorderLayout.NORTH, checkBoxPanel);
     southPan.add(BorderLayout.CENTER, spinButtonPanel);
     southPan.add(BorderLayout.SOUTH, formatPanel);
   }


   private void makeCheckBoxPanel(JPanel checkPan)
   {

     // Ten rows, one for each checkbox added below.
     checkPan.setLayout(new GridLayout(10,1,5,5));

     checkPan.add(noEOFCharCB = new JCheckBox(NvStringPool.get(89)));
     noEOFCharCB.setMnemonic(NvStringPool.getMnemonicCode(89));
     checkPan.add(truncateCB = new JCheckBox(NvStringPool.get(90)));
     truncateCB.setMnemonic(NvStringPool.getMnemonicCode(90));
     checkPan.add(padWithZeroCB = new JCheckBox(NvStringPool.get(91)));
     padWithZeroCB.setMnemonic(NvStringPool.getMnemonicCode(91));
     checkPan.add(suppressWarningCB = new JCheckBox(NvStringPool.get(92)));
     suppressWarningCB.setMnemonic(NvStringPool.getMnemonicCode(92));
     checkPan.add(insertDecPointCB = new JCheckBox(NvStringPool.get(103)));
     insertDecPointCB.setMnemonic(NvStringPool.getMnemonicCode(103));
     checkPan.add(binaryNumCB = new JCheckBox(NvStringPool.get(94)));
     binaryNumCB.setMnemonic(NvStringPool.getMnemonicCode(94));
     checkPan.add(packedDecCB = new JCheckBox(NvStringPool.get(93)));
     packedDecCB.setMnemonic(NvStringPool.getMnemonicCode(93));
     checkPan.add(zoneDecimalCB = new JCheckBox(NvStringPool.get(207)));
     zoneDecimalCB.setMnemonic(NvStringPool.getMnemonicCode(207));
     checkPan.add(fastParseCB = new JCheckBox(NvStringPool.get(104)));
     fastParseCB.setMnemonic(NvStringPool.getMnemonicCode(104));
     checkPan.add(useDefaultsCB = new JCheckBox(NvStringPool.get(95)));
     useDefaultsCB.setMnemonic(NvStringPool.getMnemonicCode(95));

     // Each flag is found by plain substring search, so it is ticked if its keyword appears
     // anywhere in the string. The keywords are the same ones actionPerformed appends, so flags
     // saved on OK are ticked again when the dialog is reopened on the same context.
     if (tbContext.loadFileTypeModParm.indexOf("noeofchar") != -1) {
       noEOFCharCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("striptblanks") != -1) {
       truncateCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("striptnulls") != -1) {
       padWithZeroCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("norowwarnings") != -1) {
       suppressWarningCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("implieddecimal") != -1) {
       insertDecPointCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("binarynumerics") != -1) {
       binaryNumCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("packeddecimal") != -1) {
       packedDecCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("fastparse") != -1) {
       fastParseCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("usedefaults") != -1) {
       useDefaultsCB.setSelected(true);
     }
     if (tbContext.loadFileTypeModParm.indexOf("zoneddecimal") != -1) {
       zoneDecimalCB.setSelected(true);
     }

   }

   private void makeSpinButtonPanel(JPanel spinPan)
   {
     JPanel spLabelPanel = getPanel();
     JPanel spValPanel = getPanel();

     makeSpinButtonWest(spLabelPanel);
     makeSpinButtonCenter(spValPanel);

     spinPan.setLayout(new BorderLayout(5, 5));
     spinPan.add(BorderLayout.WEST,spLabelPanel);
     spinPan.add(BorderLayout.CENTER, spValPanel);
   }

   private void makeSpinButtonWest(JPanel west)
   {
     // The six rows here line up with the six rows of makeSpinButtonCenter: record length, page
     // free space, total free space, null indicator, code page and dump file.
     west.setLayout(new GridLayout(6, 1, 5,5));
     west.add(recordLengthCB = new JCheckBox(NvStringPool.get(105)));
       recordLengthCB.setMnemonic(NvStringPool.getMnemonicCode(105));
     west.add(new JLabel(NvStringPool.get(96)));
     west.add(new JLabel(NvStringPool.get(97)));
     west.add(new JLabel(NvStringPool.get(98)));
     west.add(new JLabel(NvStringPool.get(106)));
     west.add(new JLabel(NvStringPool.get(107)));
   }

   private void makeSpinButtonCenter(JPanel center)
   {
     // The second column holds empty labels only as spacers, so each value control takes half a
     // row.
     center.setLayout(new GridLayout(6, 2, 5, 5));
     center.add(recordLengthSB = new SpinButton());
     center.add(new JLabel());
     center.add(pageFreeSpaceSB = new SpinButton());
     center.add(new JLabel());
     center.add(totalFreeSpaceSB = new SpinButton());
     center.add(new JLabel());
     center.add(nullIndChar = new FixedTextField(1));
     center.add(new JLabel());
     center.add(codePage = new FixedTextField(255));
     center.add(new JLabel());
     center.add(dumpFile = new FixedTextField(255));
     center.add(new JLabel());

     // The record length spinner starts disabled and becomes enabled only when the parsed string
     // contains reclen or the user later ticks its checkbox.
     recordLengthSB.setEnabled(false);
     recordLengthSB.setRange(0, 32767);
     pageFreeSpaceSB.setRange(0, 100);
     totalFreeSpaceSB.setRange(0, 100);

    // ascRecLen is applied only in this branch; without a reclen keyword the spinner keeps its own
    // initial value.
    if (tbContext.loadFileTypeModParm.indexOf("reclen") != -1) {
       recordLengthCB.setSelected(true);
       recordLengthSB.setValue(ascRecLen);
       recordLengthSB.setEnabled(true);
     }
     // The free-space spinners and text fields always receive the asc values, which are the
     // defaults when nothing was parsed.
     pageFreeSpaceSB.setValue(ascFreeSpace);
     totalFreeSpaceSB.setValue(ascTotalSpace);
     nullIndChar.setText(ascNullIndChar);
     codePage.setText(ascCodePage);
     dumpFile.setText(ascDumpFile);
   }

   private void makeFormatPanel(JPanel formatPan)
   {
     formatPan.setLayout(new GridLayout(3,3,5,5));

     // Create a vector containing formats
     Vector dateVector = new Vector();
     // Pool entry 193 heads every format list and serves as the default: actionPerformed leaves
     // out any format whose selection still equals it.
     dateVector.addElement(NvStringPool.get(193));
     dateVector.addElement(NvStringPool.get(194));
     dateVector.addElement(NvStringPool.get(195));
     dateVector.addElement(NvStringPool.get(196));
     dateVector.addElement(NvStringPool.get(197));
     dateVector.addElement(NvStringPool.get(198));
     dateVector.addElement(NvStringPool.get(199));

     // Instantiate a combo box with the format's vector
     // Accept editable entry
     dateFormatCB = new JComboBox(dateVector);
     dateFormatCB.getModel().setSelectedItem(dateVector.firstElement());
     // The combo is editable, so a format the user types becomes the selected item and is saved
     // exactly as typed.
     dateFormatCB.setEditable(true);

     Vector timeVector = new Vector();
     timeVector.addElement(NvStringPool.get(193));
     timeVector.addElement(NvStringPool.get(200));
     timeVector.addElement(NvStringPool.get(201));
     timeVector.addElement(NvStringPool.get(202));
     timeVector.addElement(NvStringPool.get(203));

     timeFormatCB = new JComboBox(timeVector);
     timeFormatCB.getModel().setSelectedItem(timeVector.firstElement());
     timeFormatCB.setEditable(true);

     Vector timestampVector = new Vector();
     timestampVector.addElement(NvStringPool.get(193));
     timestampVector.addElement(NvStringPool.get(204));
     timestampVector.addElement(NvStringPool.get(205));
     timestampVector.addElement(NvStringPool.get(206));

     timestampFormatCB = new JComboBox(timestampVector);
     timestampFormatCB.getModel().setSelectedItem(timestampVector.firstElement());
     timestampFormatCB.setEditable(true);

     formatPan.add(new JLabel(NvStringPool.get(190)));
     formatPan.add(dateFormatCB);
     formatPan.add(new JLabel());  // place holder

     formatPan.add(new JLabel(NvStringPool.get(191)));
     formatPan.add(timeFormatCB);
     formatPan.add(new JLabel());  // place holder

     formatPan.add(new JLabel(NvStringPool.get(192)));
     formatPan.add(timestampFormatCB);
     formatPan.add(new JLabel());  // place holder

     // A parsed format replaces the default selection even if it is not one of the listed entries,
     // which the editable combo allows.
     if (ascTimeFormat.length() != 0) {
       timeFormatCB.getModel().setSelectedItem(ascTimeFormat);
     }

     if (ascDateFormat.length() != 0) {
       dateFormatCB.getModel().setSelectedItem(ascDateFormat);
     }
     if (ascTimestampFormat.length() != 0) {
       timestampFormatCB.getModel().setSelectedItem(ascTimestampFormat);
     }

   }

   public void actionPerformed(ActionEvent event)
   {
     CommonTrace tracer = new NavTrace(this, "actionPerformed");

     // OK rebuilds the context from scratch: the three fields are reset first, so any modifier in
     // the old string that no control represents is dropped.
     if ( event.getActionCommand() == "OK") {
       tbContext.loadFileTypeModParm = "";
       tbContext.loadNumOfPathsParm = 0;
       tbContext.loadLobPathsParm = null;

       // The path count follows the checkbox, but lobsinfile is added only when the box is ticked
       // and the list has at least one entry.
       if(retrieveLOBCB.isSelected()) {
	 tbContext.loadNumOfPathsParm=this.lobPathGrid.getModel().getSize();
	 if (this.lobPathGrid.getModel().getSize() != 0) {
	   tbContext.loadFileTypeModParm = "lobsinfile ";
	 }
       }
       // Paths are copied, trimmed, whenever the list has entries, even with the checkbox cleared;
       // an empty list leaves loadLobPathsParm null.
       if (this.lobPathGrid.getModel().getSize() != 0) {
	 tbContext.loadLobPathsParm = new
	 String[this.lobPathGrid.getModel().getSize()];
	 for(int i=0; i< this.lobPathGrid.getModel().getSize(); i++) {
	    tbContext.loadLobPathsParm[i] = ((String)
	    lobPathGridListModel.getElementAt(i)).trim();
	 }
       }
       // Each token starts with a space so keywords stay apart. For example, truncate plus record
       // length 80, zero free space and the default Y indicator give " striptblanks reclen=80
       // pagefreespace=0 totalfreespace=0 nullindchar=Y".
       if (this.noEOFCharCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " noeofchar";
       }
       if (this.truncateCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " striptblanks";
       }
       if (this.padWithZeroCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " striptnulls";
       }
       if (this.suppressWarningCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " norowwarnings ";
       }
       if (insertDecPointCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " implieddecimal ";
       }
       if (this.binaryNumCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " binarynumerics ";
       }
       if (this.packedDecCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " packeddecimal ";
       }
       if (this.fastParseCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " fastparse ";
       }
       if (this.useDefaultsCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " usedefaults ";
       }
       if (this.recordLengthCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " reclen=" +
	 recordLengthSB.getStringValue();
       }

       if (this.zoneDecimalCB.isSelected()) {
	 tbContext.loadFileTypeModParm += " zoneddecimal ";
       }

       // Both free-space values are always appended, even when they are 0.
       tbContext.loadFileTypeModParm += " pagefreespace=" +
       pageFreeSpaceSB.getStringValue();
       tbContext.loadFileTypeModParm += " totalfreespace=" +
       totalFreeSpaceSB.getStringValue();
       // Blank text fields add nothing, and values are trimmed before they are appended.
       if (this.nullIndChar.getText().trim().length() != 0) {
	 tbContext.loadFileTypeModParm += " nullindchar=" +
	 this.nullIndChar.getText().trim();
       }
       if (this.codePage.getText().trim().length() != 0) {
	 tbContext.loadFileTypeModParm += " codepage=" +
	 this.codePage.getText().trim();
       }
       if (this.dumpFile.getText().trim().length() != 0) {
	 tbContext.loadFileTypeModParm += " dumpFile=" +
	 this.dumpFile.getText().trim();
       }

       String timeEntry, timestampEntry, dateEntry;
       // grab the selected item -- unless it is the first (default) entry,
       // put it in loadFileTypeModParm; it may also be an edited value
       // (ie a format not listed in the editable comboboxes).
       timeEntry = (String)timeFormatCB.getModel().getSelectedItem();
       // Non-default formats are wrapped in double quotes, which parseFileTypeMod uses to find
       // where each one ends, so a format may contain spaces.
       if (timeEntry.equals(NvStringPool.get(193)) != true) {
	 // if it does not match the default entry then add to parm
	 tbContext.loadFileTypeModParm += " timeformat=\"" + timeEntry + "\" ";
       }

       dateEntry = (String)dateFormatCB.getModel().getSelectedItem();
       if (dateEntry.equals(NvStringPool.get(193)) != true) {
	 // if it does not match the default entry then add to parm
	 tbContext.loadFileTypeModParm += " dateformat=\"" + dateEntry + "\" ";
       }

       timestampEntry = (String)timestampFormatCB.getModel().getSelectedItem();
       if (timestampEntry.equals(NvStringPool.get(193)) != true) {
	 // if it does not match the default entry then add to parm
	 tbContext.loadFileTypeModParm += " timestampformat=\"" + timestampEntry + "\" ";
       }

       // The shown values are cached in the asc fields just before the dialog closes.
       ascRecLen = recordLengthSB.getStringValue();
       ascFreeSpace = pageFreeSpaceSB.getStringValue();
       ascTotalSpace = totalFreeSpaceSB.getStringValue();
       ascNullIndChar = nullIndChar.getText().trim();
       ascCodePage = codePage.getText().trim();
       ascDumpFile = dumpFile.getText().trim();

       // Closes through windowClosing, so the teardown there runs after OK as well as after
       // Cancel.
       shutDown();

     } else if ( event.getActionCommand() == "Cancel") {
       // close without saving
       shutDown();
     } else if ( event.getActionCommand() == "Help") {
       HelpManager.showHelp("ttald09", "");
     } else if ( event.getSource() == addPath ) {
       String uaID = "";
       int mode = 1;
       String help;

       // Mode 1 gives dialog mode 0 and no help id, mode 3 gives mode 0 with help ptald03, and any
       // other mode keeps mode 1 with ptald03.
       if (table.getMode() == 1)
       {
	 mode = 0;
	 help = "";
       } else if (table.getMode() == 3)
       {
	 mode = 0;
	 help = "ptald03";
       } else {
	 help = "ptald03";
       }

       // The dialog receives lobPathGrid itself; the add case passes title key 74 and 56L, where
       // the change case passes key 75 and 14L.
       LoadAddChangeInfoDialog addChangePath =
	new LoadAddChangeInfoDialog(this.getParentFrame(), table.getFileSystem(),
	  this.lobPathGrid, NavStringPool.get(74), 56L,
	  help, NvStringPool.get(88), false, mode);

       // The selection is checked again after the dialog, so the edit buttons turn on once a row
       // is selected.
       if (this.lobPathGrid.getSelectedIndex() != -1)
       {
	 this.changePath.setEnabled( true );
	 this.removePath.setEnabled( true );
	 this.upPath.setEnabled( true );
	 this.downPath.setEnabled( true );
       }
     } else if ( event.getSource() == changePath ) {
       int index = this.lobPathGrid.getSelectedIndex();

       // Change acts only on a valid selected row; with no selection the click does nothing.
       if (index != -1 && index < this.lobPathGrid.getModel().getSize()) {
	 String uaID = "";
	 int mode = 1;
	 String help;

	 // Same mode and help choice as in the add case.
	 if (table.getMode() == 1)
	 {
	   mode = 0;
	   help = "";
	 } else if (table.getMode() == 3)
	 {
	   mode = 0;
	   help = "ptald03";
	 } else {
	   help = "ptald03";
	 }

	 LoadAddChangeInfoDialog addChangePath =
	 new LoadAddChangeInfoDialog(this.getParentFrame(),
	   table.getFileSystem(), this.lobPathGrid,
	   NavStringPool.get(75), 14L,
	   help, NvStringPool.get(88), false, mode);

       }
     } else if ( event.getSource() == removePath ) {

       int index = this.lobPathGrid.getSelectedIndex();

       if ((index != -1) && (index < this.lobPathGrid.getModel().getSize()))
       {
	 // After a removal that empties the list, the four edit buttons are disabled before the
	 // selection is reset.
	 lobPathGridListModel.removeElementAt(index);

	 if (this.lobPathGrid.getModel().getSize() == 0) {
	   this.changePath.setEnabled(false);
	   this.removePath.setEnabled(false);
	   this.upPath.setEnabled(false);
	   this.downPath.setEnabled(false);
	 }

	 // The selection moves to the row above, or stays on row 0 when the first row was removed; for
	 // example, removing row 2 of 4 selects row 1.
	 if(index == 0) {
	    this.lobPathGrid.setSelectionInterval(0,0);
	 } else {
	    this.lobPathGrid.setSelectionInterval( index - 1, index -1);
	 }
       }
     } else if ( event.getSource() == this.upPath) {

       int index = this.lobPathGrid.getSelectedIndex();

       // Moving up needs a selected row below the top. The item is removed and reinserted one
       // place higher, and the selection follows it, so repeated clicks keep moving the same path.
       if (index > 0 &&
	   this.lobPathGrid.getModel().getSize() > 1) {
	 Object selectedObj = this.lobPathGrid.getSelectedValue();
	 lobPathGridListModel.removeElementAt(index);
	 lobPathGridListModel.add( index - 1 , selectedObj );
	 this.lobPathGrid.setSelectionInterval( index - 1, index - 1);
	 this.lobPathGrid.repaint();
       }
     } else if ( event.getSource() == this.downPath) {
       int index = this.lobPathGrid.getSelectedIndex();

       // Moving down needs a row that is not the last; in a 3-row list only rows 0 and 1 can move.
       if (index != -1 &&
	   index < this.lobPathGrid.getModel().getSize()-1 &&
	   this.lobPathGrid.getModel().getSize() > 1 ) {
	 Object selectedObj = this.lobPathGrid.getSelectedValue();
	 lobPathGridListModel.removeElementAt(index);
	 lobPathGridListModel.add( index + 1 , selectedObj );
	 this.lobPathGrid.setSelectionInterval( index + 1, index + 1);
	 this.lobPathGrid.repaint();
       }
     } else {
       // Any other event is left to CommonDialog.
       super.actionPerformed(event);
     }
     tracer.x(event.getSource().toString());

   }

   public void itemStateChanged(ItemEvent event)
   {
     CommonTrace tracer = new NavTrace(this, "itemStateChanged");

     ItemSelectable source = event.getItemSelectable();

     if ( source == this.retrieveLOBCB ) {
	 // Ticking the box enables add and the list, but enables the edit buttons only when a row is
	 // selected; clearing it disables all six path controls.
	 if (this.retrieveLOBCB.isSelected()) {
	   addPath.setEnabled(true);
	   lobPathGrid.setEnabled(true);

	   if (this.lobPathGrid.getSelectedIndex() != -1)
	   {
	     this.changePath.setEnabled( true );
	     this.removePath.setEnabled( true );
	     this.upPath.setEnabled( true );
	     this.downPath.setEnabled( true );
	   }
	 } else {
	   lobPathGrid.setEnabled(false);
	   addPath.setEnabled(false);
	   changePath.setEnabled(false);
	   removePath.setEnabled(false);
	   upPath.setEnabled(false);
	   downPath.setEnabled(false);
	 }
     } else if ( source == recordLengthCB ) {
       // The record length spinner is enabled exactly while its checkbox is ticked.
       if (recordLengthCB.isSelected()) {
	 recordLengthSB.setEnabled(true);
       } else {
	 recordLengthSB.setEnabled(false);
       }
     } else {

       super.itemStateChanged(event);
     }

     tracer.x(event.getSource().toString());
   }

   public void valueChanged(ListSelectionEvent event)
   {
     CommonTrace tracer = new NavTrace(this, "ValueChanged()");

     if ( event.getSource() == this.lobPathGrid ) {
       // A selected index of -1 means no selection, so the four edit buttons are disabled.
       if (this.lobPathGrid.getSelectedIndex() > -1) {
	 this.changePath.setEnabled( true );
	 this.removePath.setEnabled( true );
	 this.upPath.setEnabled( true );
	 this.downPath.setEnabled( true );
       } else {
	 this.changePath.setEnabled( false );
	 this.removePath.setEnabled( false );
	 this.upPath.setEnabled( false );
	 this.downPath.setEnabled( false );
       }
     }

     tracer.x();
   }

   private void shutDown() {
     // The WINDOW_CLOSING event sends OK and Cancel through the same handler the window's own
     // close action uses.
     this.dispatchEvent( new WindowEvent
         ( this, WindowEvent.WINDOW_CLOSING) );
   }

   public void windowClosing(WindowEvent event)
   {
     CommonTrace tracer = new NavTrace(this, "windowClosing");
     // Superclass handling runs first, then each listener added in init is removed.
     super.windowClosing(event);

     removeButtonsActionListener(this);
     this.addPath.removeActionListener(this);
     this.changePath.removeActionListener(this);
     this.removePath.removeActionListener(this);
     this.upPath.removeActionListener(this);
     this.downPath.removeActionListener(this);
     this.retrieveLOBCB.removeItemListener(this);
     this.recordLengthCB.removeItemListener(this);
     this.lobPathGrid.removeListSelectionListener(this);

     // The controls and context are cleared after listener removal, so a closed dialog must not be
     // used again.
     retrieveLOBCB    = null;
     lobPathGrid      = null;
     lobPathGridListModel = null;
     addPath          = null;
     changePath       = null;
     removePath       = null;
     upPath           = null;
     downPath         = null;

     tbContext        = null;
     table            = null;

     this.setVisible( false );
     this.dispose();
     tracer.x();
   }

   /**
     * Set Buttons allow this dialog to enable and disable these buttons.
     *
     * @param done true to enable, false to disable
     */
   private void setButtons(boolean done) {
       getButton(2L).setEnabled(done);
   }

   // Parse the file type modifiers held in loadFileTypeModParm.
   private void parseFileTypeMod()
   {
     CommonTrace tracer = new NavTrace(this, "parseFileTypeMod()");
     // Each keyword is searched once. Its value runs from just past the keyword and its equals
     // sign to the next space, or to the end of the string when no space follows.
     int length = tbContext.loadFileTypeModParm.length();

     int index1 = -1;
     int index2 = -1;
     int index3 = -1;

     index1 = tbContext.loadFileTypeModParm.indexOf("reclen");
     if (index1 != -1) {
       // 7 is the length of "reclen="; in " reclen=80 pagefreespace=0" the keyword is at 1, the
       // value starts at 8 and ends at the space at 10, giving "80".
       index2 = tbContext.loadFileTypeModParm.indexOf(" ", index1 + 7);
       if (index2 != -1) {
	 index3 = index2;
	 ascRecLen = tbContext.loadFileTypeModParm.substring(index1 + 7, index3);
       } else {
	 index3 = length;
	 ascRecLen = tbContext.loadFileTypeModParm.substring(index1 + 7, index3);
       }
     }

     index1 = tbContext.loadFileTypeModParm.indexOf( "pagefreespace");
     if (index1 != -1) {
       // 14 skips the 13 characters of "pagefreespace" and its equals sign.
       index2 = tbContext.loadFileTypeModParm.indexOf(" ", index1 + 14);
       if (index2 != -1) {
	 index3 = index2;
	 ascFreeSpace = tbContext.loadFileTypeModParm.substring(index1 + 14, index3);
       } else {
	 index3 = length;
	 ascFreeSpace = tbContext.loadFileTypeModParm.substring(index1 + 14, index3);
       }
     }

     index1 = tbContext.loadFileTypeModParm.indexOf("totalfreespace");
     if (index1 != -1) {
       // 15 skips "totalfreespace=".
       index2 = tbContext.loadFileTypeModParm.indexOf(" ", index1 + 15);
       if (index2 != -1) {
	 index3 = index2;
	 ascTotalSpace = tbContext.loadFileTypeModParm.substring(index1 + 15, index3);
       } else {
	 index3 = length;
	 ascTotalSpace = tbContext.loadFileTypeModParm.substring(index1 + 15, index3);
       }
     }

     index1 = tbContext.loadFileTypeModParm.indexOf("nullindchar");
     if (index1 != -1) {
       // 12 skips "nullindchar=".
       index2 = tbContext.loadFileTypeModParm.indexOf(" ", index1 + 12);
       if (index2 != -1) {
	 index3 = index2;
	 ascNullIndChar = tbContext.loadFileTypeModParm.substring(index1 + 12, index3);
       } else {
	 index3 = length;
	 ascNullIndChar = tbContext.loadFileTypeModParm.substring(index1 + 12, index3);
       }
     }

     index1 = tbContext.loadFileTypeModParm.indexOf("codepage");
     if (index1 != -1) {
       // 9 skips "codepage=".
       index2 = tbContext.loadFileTypeModParm.indexOf(" ", index1 + 9);
       if (index2 != -1) {
	 index3 = index2;
	 ascCodePage = tbContext.loadFileTypeModParm.substring(index1 + 9, index3);
       } else {
	 index3 = length;
	 ascCodePage = tbContext.loadFileTypeModParm.substring(index1 + 9, index3);
       }
     }

     index1 = tbContext.loadFileTypeModParm.indexOf("dumpFile");
     if (index1 != -1) {
       // 9 skips "dumpFile=", matched with the same capital F that actionPerformed writes.
       index2 = tbContext.loadFileTypeModParm.indexOf(" ", index1 + 9);
       if (index2 != -1) {
	 index3 = index2;
	 ascDumpFile = tbContext.loadFileTypeModParm.substring(index1 + 9, index3);
       } else {
	 index3 = length;
	 ascDumpFile = tbContext.loadFileTypeModParm.substring(index1 + 9, index3);
       }
     }

     // 12 skips the 11 characters of "timeformat=" and the opening quote; the value ends at the
     // next double quote, so spaces inside a format are kept.
     index1 = tbContext.loadFileTypeModParm.indexOf("timeformat=");
     if (index1 != -1) {
	 index2 = tbContext.loadFileTypeModParm.indexOf("\"", index1 + 12);
	 index3 = index2;
	 ascTimeFormat = tbContext.loadFileTypeModParm.substring(index1 + 12, index3);
     }

     index1 = tbContext.loadFileTypeModParm.indexOf("dateformat=");
     if (index1 != -1) {
	 // "dateformat=" is also 11 characters, so 12 again skips the opening quote.
	 index2 = tbContext.loadFileTypeModParm.indexOf("\"", index1 + 12);
	 index3 = index2;
	 ascDateFormat = tbContext.loadFileTypeModParm.substring(index1 + 12, index3);
     }

     index1 = tbContext.loadFileTypeModParm.indexOf("timestampformat=");
     if (index1 != -1) {
	 // 17 skips the 16 characters of "timestampformat=" and its opening quote.
	 index2 = tbContext.loadFileTypeModParm.indexOf("\"", index1 + 17);
	 index3 = index2;
	 ascTimestampFormat =
	      tbContext.loadFileTypeModParm.substring(index1 + 17, index3);
     }

     tracer.x();
   }

   protected void finalize()
   {
    // Clears the same references as windowClosing, so they are released whether or not the dialog
    // was closed; any Throwable from the superclass finalizer is ignored.
    retrieveLOBCB    = null;
    lobPathGrid      = null;
    lobPathGridListModel = null;
    addPath          = null;
    changePath       = null;
    removePath       = null;
    upPath           = null;
    downPath         = null;

    tbContext        = null;
    table            = null;

    try {
       super.finalize();
    } catch (Throwable e) {}
  }
}
