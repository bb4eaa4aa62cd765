/*
 * Builds the options tab of a tablespace load dialog as a Swing panel of check boxes, radio groups
 * and numeric fields for resume, replace, log, format, float, data file type, CCSIDs, sort keys
 * and continue-if settings. The constructor lays out every control once, leaving some out of the
 * layout when the owning dialog reports DB2 Version 5, and registers this panel as action and
 * document listener on them. actionPerformed keeps dependent controls enabled or disabled as
 * selections change and calls back into the dialog to update its OK button, copy spec and
 * statistics tab. getValues writes the current state into a TbspLoadParms object as keyed items,
 * and setValues reads such items back into the controls. missingInfo and setAssistBorder report
 * and mark required fields that are still empty.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.HexKeyListener;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 *
 * The load options panel on the Load Object dialog
 *              for a tablespace. This panel resides on the tabbedpane
 *              of the load object dialog
 */

public class TbspLoadOptionsPanel extends JPanel implements
                                                ActionListener,
                                                DocumentListener,
                                                D390StringPoolValues {

  /**
   * noText and yesText are the two entries of the resume combo box, with noText added first; the
   * code tests the selected item against them with equals, so they must stay the exact objects
   * that were added.
   */
  protected static final String noText         = D390StringPool.get(973);
  protected static final String yesText        = D390StringPool.get(974);
  /**
   * Fixed captions for the format, data file, CCSID and sort keys controls; unlike the other
   * captions they are not fetched from the string pool.
   */
  protected static final String unloadText     = "UNLOAD";
  protected static final String sqldsText      = "SQL/DS";
  protected static final String asciiText      = "ASCII";
  protected static final String ebcdicText     = "EBCDIC";
  protected static final String sbcsText       = "SBCS";
  protected static final String dbcsText       = "DBCS";
  protected static final String sortkeysText   = "SORTKEYS";

  /**
   * The constructor reads the DB2 version from this dialog, and the handlers call it to enable the
   * OK button, the copy spec and the statistics tab.
   */
  protected TbspLoadDialog    dialog;               // dialog this panel belongs to

  protected JCheckBox         resumeCHK;               // resume check box
  protected JCheckBox         replaceCHK;              // replace check box
  protected JCheckBox         keepCHK;                 // keep check box
  protected JCheckBox         reuseCHK;                // reuse check box
  protected JCheckBox         preformatCHK;            // preformat check box
  protected JCheckBox         logCHK;                  // log check box
  protected JCheckBox         copypendCHK;             // copy pending check box
  protected JCheckBox         runstatsCHK;             // runstats check box
  protected JCheckBox         nosubsCHK;               // nosubs check box
  protected JCheckBox         enforceCHK;              // enforce check box
  protected JCheckBox         formatCHK;               // format check box
  protected JCheckBox         floatCHK;                // float check box
  protected JCheckBox         ccsidCHK;                // ccsid check box
  protected JCheckBox         continueifCHK;           // continueif check box

  protected JCheckBox         sortkeysCHK;             // sortkeys check box

  protected JRadioButton      unloadRB;                // unload radio button
  protected JRadioButton      sqldsRB;                 // sqlds radio button
  protected JRadioButton      s390RB;                  // s390 radio button
  protected JRadioButton      ieeeRB;                  // ieee radio button

  protected JRadioButton      asciiRB;                 // ascii radio button
  protected JRadioButton      ebcdicRB;                // ebcdic radio button
  protected JRadioButton      decRB;                   // dec radio button
  protected JRadioButton      hexRB;                   // hex radio button

  protected JComboBox         resumeCBX;               // resume combobox

  protected IntegerTextField  sbcsTF;                  // sbcs ccsid textfield
  protected IntegerTextField  dbcsMixedTF;             // dbcs-mixed ccsid textfield
  protected IntegerTextField  dbcsTF;                  // dbcs ccsid textfield
  protected IntegerTextField  startColTF;              // start column textfield
  protected IntegerTextField  endColTF;                // end column textfield

  protected IntegerTextField  sortkeysTF;              // sortkeys textfield

  protected AssistField       decTF;                   // dec AssistField
  protected AssistField       hexTF;                   // hex AssistField

  protected JLabel            fileTypeLB;              // file type label
  protected JLabel            sbcsLB;                  // sbcs ccsid label
  protected JLabel            dbcsMixedLB;             // dbcs-mixed ccsid label
  protected JLabel            dbcsLB;                  // dbcs ccsid label
  protected JLabel            startColLB;              // start column label
  protected JLabel            endColLB;                // end column label

  protected JPanel            clientPane;              // the panel holding all the options
  protected JPanel            ccsidPane;               // the panel used to hold the ccsid options
  protected JPanel            colPane;                 // the panel used to hold the column options

  /**
   * Remembers whether S390 was the user's last float choice, so that turning FORMAT off can bring
   * back an IEEE choice that FORMAT had replaced with S390.
   */
  protected boolean           s390Selected;            // records previous selection of hard-set float radio button

  //-----------------------------------------------------------------------
  //  * constructor
  /**
   * This constructor creates a new TbspLoadOptionsPanel.
   * @param dialog reference to the load dialog
   */
  //-----------------------------------------------------------------------
  TbspLoadOptionsPanel(TbspLoadDialog dialog) {
    super();

    // The trace opened here is closed by trace.x() as the constructor's last step.
    CommonTrace trace = (CommonTrace)new NavTrace(this, "constructor");

    // retain reference to associated dialog
    this.dialog = dialog;

    // set layout
    this.setLayout(new BorderLayout());

    // create resume panel
    this.resumeCHK = new JCheckBox(D390StringPool.get(972), false);
    this.resumeCHK.setMnemonic(D390StringPool.getMnemonic(972));
    this.resumeCHK.addActionListener(this);

    // noText is added first, so the combo starts on "no". It stays disabled until the resume check
    // box is ticked.
    this.resumeCBX = new JComboBox();
    this.resumeCBX.addItem(TbspLoadOptionsPanel.noText);
    this.resumeCBX.addItem(TbspLoadOptionsPanel.yesText);
    this.resumeCBX.addActionListener(this);
    this.resumeCBX.setEnabled(false);

    JPanel wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 5, 0, 0));
    wrkPane.add(this.resumeCBX);

    JPanel resumePane = CMDef.addBorderPanes(null, this.resumeCHK, wrkPane, null, null);
    resumePane = CMDef.pinBorderPaneNW(resumePane);

    // create replace panel
    this.replaceCHK = new JCheckBox(D390StringPool.get(975), false);
    this.replaceCHK.setMnemonic(D390StringPool.getMnemonic(975));
    this.replaceCHK.addActionListener(this);

    // keep starts disabled and is enabled only while replace is selected and enabled; see
    // replaceCHKSetEnabled.
    this.keepCHK = new JCheckBox(D390StringPool.get(976), false);
    this.keepCHK.setMnemonic(D390StringPool.getMnemonic(976));
    this.keepCHK.setEnabled(false);

    wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 20, 0, 0));
    wrkPane.add(this.keepCHK);
    JPanel replacePane = wrkPane;

    //------------------------------------------------------------------------------------
    // create reuse, preformat, log and enforce panel
    this.reuseCHK = new JCheckBox(D390StringPool.get(977), false);
    this.reuseCHK.setMnemonic(D390StringPool.getMnemonic(977));

    this.preformatCHK = new JCheckBox(D390StringPool.get(978), false);
    this.preformatCHK.setMnemonic(D390StringPool.getMnemonic(978));

    // log starts checked, and copy pending starts checked but disabled. Copy pending becomes
    // editable only when log is unchecked.
    this.logCHK = new JCheckBox(D390StringPool.get(979), true);
    this.logCHK.setMnemonic(D390StringPool.getMnemonic(979));
    this.logCHK.addActionListener(this);

    this.copypendCHK = new JCheckBox(D390StringPool.get(980), true);
    this.copypendCHK.setMnemonic(D390StringPool.getMnemonic(980));
    this.copypendCHK.setEnabled(false);

    JPanel logPane;

    // the copy pending check box is only rendered on the panel if the
    // version of DB2 is not Version 5
    if (dialog.getDb2Version() == Subsystem.DB2VERSION_5) {
      logPane = CMDef.addBorderPanes(null, this.logCHK, null, null, null);
    } else {
      wrkPane = CMDef.createHorizontalPanel();
      wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
      wrkPane.setBorder(new EmptyBorder(0, 10, 0, 0));
      wrkPane.add(this.copypendCHK);
      logPane = CMDef.addBorderPanes(null, this.logCHK, wrkPane, null, null);
    }
    logPane = CMDef.pinBorderPaneNW(logPane);

    // enforce starts checked, so by default getValues writes ENFORCE as 1.
    this.enforceCHK = new JCheckBox(D390StringPool.get(981), true);
    this.enforceCHK.setMnemonic(D390StringPool.getMnemonic(981));
    this.enforceCHK.addActionListener(this);

    //------------------------------------------------------------------------------------
    // create format panel
    this.formatCHK = new JCheckBox(D390StringPool.get(982), false);
    this.formatCHK.setMnemonic(D390StringPool.getMnemonic(982));
    this.formatCHK.addActionListener(this);

    JPanel formatPane = new JPanel();
    formatPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    formatPane.setLayout(new GridLayout(1, 2, 10, 0));
    ButtonGroup formatBTNGRP = new ButtonGroup();

    // unload is the default format choice. Both format buttons stay disabled until the format
    // check box is ticked.
    this.unloadRB = new JRadioButton(TbspLoadOptionsPanel.unloadText);
    CMDef.setRadioButton(this.unloadRB, formatPane, formatBTNGRP, true);
    this.unloadRB.setMnemonic(D390StringPool.getMnemonic(1037));
    this.unloadRB.setHorizontalAlignment(SwingConstants.LEFT);
    this.unloadRB.setEnabled(false);

    this.sqldsRB = new JRadioButton(TbspLoadOptionsPanel.sqldsText);
    CMDef.setRadioButton(this.sqldsRB, formatPane, formatBTNGRP, false);
    this.sqldsRB.setMnemonic(D390StringPool.getMnemonic(1038));
    this.sqldsRB.setHorizontalAlignment(SwingConstants.LEFT);
    this.sqldsRB.setEnabled(false);

    wrkPane = CMDef.pinBorderPaneNW(formatPane);
    wrkPane.setBorder(new EmptyBorder(0, 20, 0, 0));

    formatPane = CMDef.addBorderPanes(null, this.formatCHK, wrkPane, null, null);

    //------------------------------------------------------------------------------------
    // create float panel

    this.floatCHK = new JCheckBox(D390StringPool.get(983), false);
    this.floatCHK.setMnemonic(D390StringPool.getMnemonic(983));
    this.floatCHK.addActionListener(this);

    JPanel floatPane = new JPanel();
    floatPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    floatPane.setLayout(new GridLayout(1, 2, 10, 0));
    // s390Selected is set before the float buttons exist, so s390RB starts selected and ieeeRB
    // does not.
    this.s390Selected = true;
    ButtonGroup floatBTNGRP = new ButtonGroup();

    this.s390RB = new JRadioButton(D390StringPool.get(984));
    CMDef.setRadioButton(this.s390RB, floatPane, floatBTNGRP, s390Selected);
    this.s390RB.setMnemonic(D390StringPool.getMnemonic(984));
    this.s390RB.setHorizontalAlignment(SwingConstants.LEFT);
    this.s390RB.setEnabled(false);
    // Both float buttons report their clicks so that actionPerformed can record the user's last
    // float choice in s390Selected.
    this.s390RB.addActionListener(this);

    this.ieeeRB = new JRadioButton(D390StringPool.get(985));
    CMDef.setRadioButton(this.ieeeRB, floatPane, floatBTNGRP, !s390Selected);
    this.ieeeRB.setMnemonic(D390StringPool.getMnemonic(985));
    this.ieeeRB.setHorizontalAlignment(SwingConstants.LEFT);
    this.ieeeRB.setEnabled(false);
    this.ieeeRB.addActionListener(this);

    wrkPane = CMDef.pinBorderPaneNW(floatPane);
    wrkPane.setBorder(new EmptyBorder(0, 20, 0, 0));

    floatPane = CMDef.addBorderPanes(null, this.floatCHK, wrkPane, null, null);

    //------------------------------------------------------------------------------------
    // create ascii/ebcdic data file panel
    this.fileTypeLB = new JLabel(D390StringPool.get(986));

    JPanel datafilePane = new JPanel();
    datafilePane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    datafilePane.setLayout(new GridLayout(1, 2));
    ButtonGroup filetypeBTNGRP = new ButtonGroup();

    // EBCDIC is the default data file type. Clicks on either button re-evaluate the continue-if
    // controls, because the decimal option is unavailable for an ASCII data file.
    this.asciiRB = new JRadioButton(TbspLoadOptionsPanel.asciiText);
    this.asciiRB.addActionListener(this);   // field needed by continueif
    CMDef.setRadioButton(this.asciiRB, datafilePane, filetypeBTNGRP, false);
    this.asciiRB.setMnemonic(D390StringPool.getMnemonic(1035));
    this.asciiRB.setHorizontalAlignment(SwingConstants.LEFT);

    this.ebcdicRB = new JRadioButton(TbspLoadOptionsPanel.ebcdicText);
    CMDef.setRadioButton(this.ebcdicRB, datafilePane, filetypeBTNGRP, true);
    this.ebcdicRB.setMnemonic(D390StringPool.getMnemonic(1036));
    this.ebcdicRB.setHorizontalAlignment(SwingConstants.LEFT);
    this.ebcdicRB.addActionListener(this);   // field needed by continueif

    wrkPane = CMDef.pinBorderPaneNW(datafilePane);
    wrkPane.setBorder(new EmptyBorder(0, 20, 0, 0));

    datafilePane = CMDef.addBorderPanes(null, this.fileTypeLB, wrkPane, null, null);

    //------------------------------------------------------------------------------------
    // create ccsid panel

    // create checkbox
    this.ccsidCHK = new JCheckBox(D390StringPool.get(987), false);
    this.ccsidCHK.setMnemonic(D390StringPool.getMnemonic(987));
    this.ccsidCHK.addActionListener(this);

    // tabIndex gives each numeric field a distinct context Integer in creation order: sbcs 0,
    // dbcs-mixed 1, dbcs 2, start column 3.
    int tabIndex = 0;  //used for textfield context

    // create ccsid sbcs textfield
    this.sbcsLB = new JLabel(TbspLoadOptionsPanel.sbcsText);

    this.sbcsTF = new IntegerTextField(true, "", 8);
    this.sbcsTF.setContext(new Integer(tabIndex++));
    this.sbcsTF.setLowerRange(0);
    // Each edit of a CCSID field runs insertUpdate or removeUpdate, which refresh the required
    // borders and then the OK button.
    this.sbcsTF.getDocument().addDocumentListener(this);

    wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 5, 0, 10));
    wrkPane.add(this.sbcsTF);

    JPanel sbcsPane = CMDef.addBorderPanes(null, this.sbcsLB, wrkPane, null, null);

    // create ccsid dbcs-mixed textfield
    this.dbcsMixedLB = new JLabel(D390StringPool.get(988));

    this.dbcsMixedTF = new IntegerTextField(true, "", 8);
    this.dbcsMixedTF.setContext(new Integer(tabIndex++));
    this.dbcsMixedTF.setLowerRange(0);
    this.dbcsMixedTF.getDocument().addDocumentListener(this);

    wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 5, 0, 10));
    wrkPane.add(this.dbcsMixedTF);
    JPanel dbcsMixedPane = CMDef.addBorderPanes(null, this.dbcsMixedLB, wrkPane, null, null);

    // create ccsid dbcs textfield
    this.dbcsLB = new JLabel(TbspLoadOptionsPanel.dbcsText);

    this.dbcsTF = new IntegerTextField(true, "", 8);
    this.dbcsTF.setContext(new Integer(tabIndex++));
    this.dbcsTF.setLowerRange(0);
    this.dbcsTF.getDocument().addDocumentListener(this);

    wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 5, 0, 0));
    wrkPane.add(this.dbcsTF);
    wrkPane = CMDef.addBorderPanes(null, this.dbcsLB, wrkPane, null, null);

    // pad out checkbox with [sbcs + dbcs pane] on the right
    wrkPane = CMDef.addBorderPanes(null, sbcsPane, dbcsMixedPane, wrkPane, null);
    wrkPane.setBorder(new EmptyBorder(0, 20, 0, 0));
    this.ccsidPane = CMDef.addBorderPanes(this.ccsidCHK, wrkPane, null, null, null);

    // The CCSID labels and fields start disabled. Ticking ccsidCHK enables them through
    // ccsidSetEnabled.
    this.ccsidSetEnabled(false);
    //------------------------------------------------------------

    //------------------------------------------------------------------------------------
    // create sortkeys panel

    this.sortkeysCHK = new JCheckBox(TbspLoadOptionsPanel.sortkeysText, false);
    this.sortkeysCHK.setMnemonic(D390StringPool.getMnemonic(1039));
    this.sortkeysCHK.addActionListener(this);

    // The sort keys field is preset to "0" and disabled. missingInfo flags it only when sortkeys
    // is checked and the trimmed text is empty.
    this.sortkeysTF = new IntegerTextField(true, "0", 8);
    this.sortkeysTF.setText("0");
    this.sortkeysTF.setLowerRange(0);
    this.sortkeysTF.setEnabled(false);
    this.sortkeysTF.getDocument().addDocumentListener(this);

    wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 5, 0, 0));
    wrkPane.add(this.sortkeysTF);

    wrkPane = CMDef.addBorderPanes(null, this.sortkeysCHK, wrkPane, null, null);
    wrkPane.setBorder(new EmptyBorder(3, 0, 0, 0));
    JPanel sortkeysPane = CMDef.pinBorderPaneNW(wrkPane);
    //------------------------------------------------------------

    //------------------------------------------------------------------------------------
    // create continueif panel

    this.continueifCHK = new JCheckBox(D390StringPool.get(989), false);
    this.continueifCHK.setMnemonic(D390StringPool.getMnemonic(989));
    this.continueifCHK.addActionListener(this);

    this.startColLB = new JLabel(D390StringPool.get(990));

    // The start column has a lower bound of 1 and starts empty, so ticking continue-if keeps OK
    // disabled until a start column is typed.
    this.startColTF = new IntegerTextField(true, "", 8);
    this.startColTF.setLowerRange(1);
    this.startColTF.setContext(new Integer(tabIndex++));
    this.startColTF.getDocument().addDocumentListener(this);

    wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 5, 0, 30));
    wrkPane.add(this.startColTF);
    JPanel startColPane = CMDef.addBorderPanes(null, this.startColLB, wrkPane, null, null);

    this.endColLB = new JLabel(D390StringPool.get(991));

    // The end column defaults to 72 with a lower bound of 1. It has no document listener, and
    // missingInfo never checks it.
    this.endColTF = new IntegerTextField(true, "72", 8);
    this.endColTF.setLowerRange(1);
    this.endColTF.setText("72");

    wrkPane = CMDef.createHorizontalPanel();
    wrkPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    wrkPane.setBorder(new EmptyBorder(0, 5, 0, 0));
    wrkPane.add(this.endColTF);
    wrkPane = CMDef.addBorderPanes(null, this.endColLB, wrkPane, null, null);

    // pad out checkbox with [start-col + end-col] panes on the right
    this.colPane = CMDef.addBorderPanes(null, startColPane, wrkPane, null, null);
    this.colPane.setBorder(new EmptyBorder(3, 20, 0, 0));
    this.colPane = CMDef.pinBorderPaneNW(this.colPane);

    // create radio buttons
    JPanel buttonPane = new JPanel();
    buttonPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    // Two-row grid so the dec and hex buttons line up with the two fields stacked in fieldPane.
    buttonPane.setLayout(new GridLayout(2, 1, 3, 3));

    ButtonGroup decHexBTNGRP = new ButtonGroup();

    this.decRB = new JRadioButton(D390StringPool.get(992));
    // Decimal is the default continue-if mode. The hex field starts disabled to match.
    CMDef.setRadioButton(this.decRB, buttonPane, decHexBTNGRP, true);
    this.decRB.setMnemonic(D390StringPool.getMnemonic(992));
    this.decRB.setHorizontalAlignment(SwingConstants.LEFT);
    this.decRB.addActionListener(this);

    this.hexRB = new JRadioButton(D390StringPool.get(993));
    CMDef.setRadioButton(this.hexRB, buttonPane, decHexBTNGRP, false);
    this.hexRB.setMnemonic(D390StringPool.getMnemonic(993));
    this.hexRB.setHorizontalAlignment(SwingConstants.LEFT);
    this.hexRB.addActionListener(this);

    // create AssistFields
    JPanel fieldPane = new JPanel();
    fieldPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    fieldPane.setLayout(new GridLayout(2, 1, 3, 3));

    this.decTF = new AssistField("", 8);
    // Typing in either continue-if field rechecks missingInfo through the document listener, since
    // the selected mode's field must not be empty.
    this.decTF.getDocument().addDocumentListener(this);  // field needed by continueif
    fieldPane.add(this.decTF);

    this.hexTF = new AssistField("", 8);
    this.hexTF.addKeyListener(new HexKeyListener());
    this.hexTF.getDocument().addDocumentListener(this);   // field needed by continueif
    fieldPane.add(this.hexTF);
    this.hexTF.setEnabled(false);

    // place buttons and fields into a shadow panel
    wrkPane = CMDef.addBorderPanes(null, buttonPane, fieldPane, null, null);
    wrkPane.setBorder(new EmptyBorder(3, 20, 0, 0));
    wrkPane = CMDef.pinBorderPaneNW(wrkPane);

    // assemble continue-if body
    JPanel continueifPane = CMDef.addBorderPanes(this.continueifCHK, null, colPane, null, wrkPane);
    continueifPane.setBorder(new EmptyBorder(3, 0, 0, 0));

    // The whole continue-if group starts disabled until continueifCHK is ticked.
    this.continueifSetEnabled(false);

    //------------------------------------------------------------------------------------
    // create nosubs

    this.nosubsCHK = new JCheckBox(D390StringPool.get(1042), false);
    this.nosubsCHK.setMnemonic(D390StringPool.getMnemonic(1042));

    //------------------------------------------------------------------------------------
    // create runstats
    this.runstatsCHK = new JCheckBox(D390StringPool.get(1041), false);
    this.runstatsCHK.setMnemonic(D390StringPool.getMnemonic(1041));
    // runstats clicks make the dialog recompute whether its statistics tab is enabled.
    this.runstatsCHK.addActionListener(this);

    //------------------------------------------------------------------------------------
    // create options panel
    JPanel optionsPane = CMDef.addBorderPanes(resumePane, null, replaceCHK, null, replacePane);
    optionsPane = CMDef.addBorderPanes(optionsPane, null, reuseCHK, null, null);

    wrkPane = CMDef.addBorderPanes(this.preformatCHK, null, logPane, null, this.enforceCHK);
    optionsPane = CMDef.addBorderPanes(optionsPane, null, wrkPane, null, formatPane);

    // the float panel is not shown for Version 5
    if (dialog.getDb2Version() != Subsystem.DB2VERSION_5) {
      optionsPane = CMDef.addBorderPanes(null, null, optionsPane, null, floatPane);
    }
    optionsPane = CMDef.addBorderPanes(optionsPane, null, datafilePane, null, ccsidPane);
    optionsPane = CMDef.addBorderPanes(optionsPane, null, sortkeysPane, null, continueifPane);
    optionsPane = CMDef.addBorderPanes(optionsPane, null, this.nosubsCHK, null, null);

    // the runstats check box is not shown for Version 5
    if (dialog.getDb2Version() != Subsystem.DB2VERSION_5) {
      optionsPane = CMDef.addBorderPanes(null, null, optionsPane, null, this.runstatsCHK);
      optionsPane = CMDef.addBorderPanes(null, null, optionsPane, null, new JLabel(" "));
    }

    this.clientPane = CMDef.pinBorderPaneNW(optionsPane);
    this.clientPane.setBorder(new EmptyBorder(3, 3, 3, 3));

    // NORTH keeps the options pinned to the top of the tab instead of stretching them over the
    // available height.
    add(this.clientPane, BorderLayout.NORTH);

    trace.x();
  }

  //-----------------------------------------------------------------------
  /**
   * No set fields is required.
   */
  //-----------------------------------------------------------------------
  public void setFields() {
  }

  //-----------------------------------------------------------------------
  /**
   * Sets initial focus.
   */
  //-----------------------------------------------------------------------
  public void setInitialFocus() {
    // The resume check box receives focus first.
    this.resumeCHK.requestFocus();
  }

  //-----------------------------------------------------------------------
  /**
   * Handles actions for the components of this panel.
   */
  //-----------------------------------------------------------------------
  public void actionPerformed(ActionEvent event) {

    // The source is matched by identity through a nested else-if chain, so each event runs at most
    // one branch. A source with no branch, such as enforceCHK, does nothing.
    Object source = event.getSource();

    if (source == this.resumeCHK) {    // resume
      // With resume ticked, replace stays usable only while the combo shows noText. For example,
      // resume ticked with yesText selected disables replace, keep and the copy spec.
      if (this.resumeCHK.isSelected()) {
        this.resumeCBX.setEnabled(true);
        if (((String)this.resumeCBX.getSelectedItem()).equals(TbspLoadOptionsPanel.noText)) {
          this.replaceCHKSetEnabled(true);
        } else {
          this.replaceCHKSetEnabled(false);
        }
        // The dialog works out the statistics tab state itself; this call only asks it to
        // recompute.
        this.dialog.statsTabSetEnabled();
      } else {
        // Unticking resume disables the combo but keeps its selection, and frees replace again.
        this.resumeCBX.setEnabled(false);
        this.replaceCHKSetEnabled(true);
        this.dialog.statsTabSetEnabled();
      }

    } else {
      if (source == this.resumeCBX) {       // resume combo box
        // Choosing yesText disables replace, runstats and the statistics tab outright. Choosing
        // noText re-enables replace and lets the dialog recompute the statistics tab.
        if (((String)this.resumeCBX.getSelectedItem()).equals(TbspLoadOptionsPanel.noText)) {
          this.replaceCHKSetEnabled(true);
          this.dialog.statsTabSetEnabled();
        } else {
          this.replaceCHKSetEnabled(false);
          this.runstatsCHKSetEnabled(false);
          this.dialog.statsTabSetEnabled(false);
        }

      } else {
        if (source == this.replaceCHK) {      // replace

          // keep and the dialog's copy spec follow the replace selection directly.
          this.keepCHK.setEnabled(this.replaceCHK.isSelected());
          this.dialog.setEnabledCopySpec(this.replaceCHK.isSelected());

        } else {
          if (source == this.logCHK) {      // log

            // Copy pending can be edited only while log is unchecked.
            copypendCHK.setEnabled(!logCHK.isSelected());

          } else {
            if (source == this.formatCHK) {     // format
              // FORMAT and FLOAT exclude each other. With format on, the unload and sqlds buttons
              // are enabled, the float controls are disabled and S390 is forced on. With format
              // off, the float check box returns and its buttons are enabled only if it is ticked.
              boolean enabledFlag = this.formatCHK.isSelected();

              // The dialog's target tables panel is notified through setListenerParams before this
              // panel's controls change.
              this.dialog.targetTablesPanel.setListenerParams();
              this.unloadRB.setEnabled(enabledFlag);
              this.sqldsRB.setEnabled(enabledFlag);
              this.floatCHK.setEnabled(!enabledFlag);
              this.floatGroupSetEnabled(!enabledFlag && this.floatCHK.isSelected());
              if (enabledFlag) {
                // setSelected fires no ActionEvent, so s390Selected keeps the user's choice. For
                // example, if IEEE was chosen, turning format on shows S390 and turning it off
                // restores IEEE.
                this.s390RB.setSelected(true);
              } else {
                if (!s390Selected) {     // restore previous value, if necessary
                  this.ieeeRB.setSelected(true);
                }
              }

            } else {
              if (source == this.floatCHK) {        // float
                this.floatGroupSetEnabled(this.floatCHK.isSelected());

              } else {
                if ((source == this.s390RB) || (source == this.ieeeRB)) { // s390/ieee radio buttons
                  // Only user clicks reach this branch, so s390Selected records the last float
                  // choice the user made.
                  this.s390Selected = this.s390RB.isSelected();

                } else {
                  if ((source == this.asciiRB) || (source == this.ebcdicRB)) { // asciiRB/ebcdicRB radio buttons
                    // continueifRefresh re-applies the continue-if enabling so the decimal option
                    // follows the ASCII/EBCDIC choice. The OK button is then recomputed.
                    this.continueifRefresh();   // may affect continueif function
                    this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());

                  } else {
                    if (source == this.ccsidCHK) { // ccsidCHK
                      // Ticking CCSID enables its fields. OK is recomputed because missingInfo
                      // requires at least one CCSID once the box is ticked.
                      this.ccsidSetEnabled(this.ccsidCHK.isSelected());
                      this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());

                    } else {
                      if (source == this.sortkeysCHK) {  // sortkeysCHK

                        // The sort keys field is editable only while sortkeys is ticked. A blank
                        // field then blocks OK.
                        this.sortkeysTF.setEnabled(this.sortkeysCHK.isSelected());
                        this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());

                      } else {
                        if ((source == this.decRB) || (source == this.hexRB)) { // decRB/hexRB
                          // Only the field matching the selected mode is editable. missingInfo
                          // checks just that field.
                          this.decTF.setEnabled(this.decRB.isSelected());
                          this.hexTF.setEnabled(this.hexRB.isSelected());
                          this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());

                        } else {
                          if (source == this.continueifCHK) {   // continueifCHK
                            // Enables or disables the column fields and mode buttons together,
                            // then recomputes OK because a blank start column now counts as
                            // missing.
                            this.continueifSetEnabled(this.continueifCHK.isSelected());
                            this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());
                          } else {
                            if (source == this.runstatsCHK) {    // update_stats CHK
                              // runstats only makes the dialog recompute its statistics tab;
                              // nothing on this panel changes.
                              this.dialog.statsTabSetEnabled();
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  //----------------------------------------------------------
  public boolean unloadFormat() {

    // True only when format is ticked and unload is chosen. The unload button stays selected by
    // default even while format is off, so it does not count on its own.
    if (this.formatCHK.isSelected() && this.unloadRB.isSelected()) {
      return true;
    }
    return false;
  }

  //----------------------------------------------------------
  public boolean sqldsFormat() {

    // Same rule as unloadFormat, for the SQL/DS choice.
    if (this.formatCHK.isSelected() && this.sqldsRB.isSelected()) {
      return true;
    }
    return false;
  }

  //----------------------------------------------------------
  public boolean asciiDataFile() {
    return this.asciiRB.isSelected();
  }

  //----------------------------------------------------------
  public boolean isResumeYesSpecified() {

    // Requires resume to be ticked as well. A combo left on yesText after resume is unticked
    // returns false.
    if (this.resumeCHK.isSelected()
         && ((String)this.resumeCBX.getSelectedItem()).equals(TbspLoadOptionsPanel.yesText)) {
      return true;
    }
    return false;
  }

  //----------------------------------------------------------
  // Method used to set replace to an enabled or disabled state.
  public void replaceCHKSetEnabled(boolean enabledFlag) {

    // keep and the copy spec need replace to be both enabled and selected. Disabling does not
    // clear replace's own selection, so getValues still writes REPLACE when replace was selected.
    this.replaceCHK.setEnabled(enabledFlag);
    this.keepCHK.setEnabled(enabledFlag && this.replaceCHK.isSelected());
    this.dialog.setEnabledCopySpec(enabledFlag && this.replaceCHK.isSelected());
  }

  //----------------------------------------------------------
  // Method used to set dec radio button to an enabled or disabled state.
  public void decRBSetEnabled(boolean enabledFlag) {

    this.decRB.setEnabled(enabledFlag);
    // The decimal field is editable only when its button is enabled and selected. For example,
    // with hex selected, enabling dec still leaves decTF disabled.
    if (this.decRB.isSelected() && enabledFlag) {
      this.decTF.setEnabled(true);
    } else {
      this.decTF.setEnabled(false);
    }
  }

  //----------------------------------------------------------
  // Method used to set hex radio button to an enabled or disabled state.
  public void hexRBSetEnabled(boolean enabledFlag) {

    this.hexRB.setEnabled(enabledFlag);
    // Same rule as decRBSetEnabled, for the hex button and field.
    if (this.hexRB.isSelected() && enabledFlag) {
      this.hexTF.setEnabled(true);
    } else {
      this.hexTF.setEnabled(false);
    }
  }

  //----------------------------------------------------------
  // Method used to set continueif to an enabled or disabled state.
  public void continueifSetEnabled(boolean enabledFlag) {

    if (enabledFlag) {
      this.startColLB.setEnabled(true);
      this.startColTF.setEnabled(true);
      this.endColLB.setEnabled(true);
      this.endColTF.setEnabled(true);
      // For an ASCII data file the decimal button and field stay disabled even with continue-if
      // on, while hex is always enabled here.
      this.decRBSetEnabled(!asciiDataFile());
      this.hexRBSetEnabled(true);
    } else {
      this.startColLB.setEnabled(false);
      this.startColTF.setEnabled(false);
      this.endColLB.setEnabled(false);
      this.endColTF.setEnabled(false);
      this.decRBSetEnabled(false);
      this.hexRBSetEnabled(false);
    }
    // The column pane is repainted so the label and field enable changes show at once.
    this.colPane.repaint();
  }

  //-----------------------------------------------------------------
  // used by ascii/ebcdic radiobuttons to force the independent continueif
  // components to be refreshed
  public void continueifRefresh() {

    // Re-runs continueifSetEnabled with the current check box state, so continue-if stays disabled
    // if it was off.
    continueifSetEnabled(this.continueifCHK.isSelected());
  }

  //----------------------------------------------------------
  private void floatGroupSetEnabled(boolean enabledFlag) {

    // Only changes enabled state. Selection is handled by the callers.
    this.s390RB.setEnabled(enabledFlag);
    this.ieeeRB.setEnabled(enabledFlag);
  }

  //----------------------------------------------------------
  public void ccsidSetEnabled(boolean enabledFlag) {

    this.sbcsLB.setEnabled(enabledFlag);
    this.sbcsTF.setEnabled(enabledFlag);
    this.dbcsMixedLB.setEnabled(enabledFlag);
    this.dbcsMixedTF.setEnabled(enabledFlag);
    this.dbcsLB.setEnabled(enabledFlag);
    this.dbcsTF.setEnabled(enabledFlag);
    // ccsidPane is repainted so all six label and field changes appear together.
    this.ccsidPane.repaint();
  }

  //----------------------------------------------------------
  public void runstatsCHKSetEnabled(boolean enabledFlag) {

    // Called with false when resume YES is chosen. Nothing in this panel sets it back to true.
    this.runstatsCHK.setEnabled(enabledFlag);
  }

  //----------------------------------------------------------
  public boolean isRunstatsSelected() {

    return this.runstatsCHK.isSelected();
  }

  //-------------------------------------------------------------------------------------------------
  // Document events
  //-------------------------------------------------------------------------------------------------
  public void changedUpdate(DocumentEvent event) {
  }

  //-------------------------------------------------------------------------------------------------
  public void insertUpdate(DocumentEvent event) {
    // Each text insertion updates the CCSID required borders first, then re-enables or disables OK
    // from the dialog's missingInfo.
    this.setAssistBorder();
    this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());
  }

  //-------------------------------------------------------------------------------------------------
  public void removeUpdate(DocumentEvent event) {
    // Deletions follow the same path as insertions, so clearing a field can disable OK again.
    this.setAssistBorder();
    this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());
  }

  //---------------------------------------------------------------------
  public boolean missingInfo() {

    // Checks run in order: CCSID, sort keys, then continue-if. The first gap found returns true.
    // For example, CCSID ticked with all three fields blank returns true without looking further.
    boolean missingFlag = false;

    if (this.ccsidCHK.isSelected()) {    // ccsid loaded
      if ((this.sbcsTF.getText().trim().length() == 0)
           && (this.dbcsMixedTF.getText().trim().length() == 0)
           && (this.dbcsTF.getText().trim().length() == 0)) {
        missingFlag = true;
        return missingFlag;    // --------> return
      }
    }

    if (this.sortkeysCHK.isSelected()
         && this.sortkeysTF.getText().trim().length() == 0) {
      missingFlag = true;
      return missingFlag;    // --------> return
    }

    if (this.continueifCHK.isSelected()) {    // continueif loaded
      // Only the start column is required. A blank end column does not count as missing.
      if (this.startColTF.getText().trim().length() == 0) {
        missingFlag = true;
        return missingFlag;
      }

      if (this.decRB.isSelected()) {    // dec loaded
        // The decimal and hex texts are not trimmed, so a single space counts as present, unlike
        // the trimmed CCSID and sort keys checks.
        if (this.decTF.getText().length() == 0) {
          missingFlag = true;
        }
        return missingFlag;
      } else {
        if (this.hexRB.isSelected()) {    // hex loaded
          if (this.hexTF.getText().length() == 0) {
            missingFlag = true;
          }
        }
        return missingFlag;
      }
    }

    return missingFlag;
  }

  //-----------------------------------------------------------------------
  // public used to get values
  //-----------------------------------------------------------------------
  public void getValues(TbspLoadParms parms) {

    // Every option is either set or removed, so a TbspLoadParms object reused from an earlier call
    // ends up holding only the current state. Flags are Integer 1 or 0, and typed values are
    // Strings.
    CommonTrace trace = (CommonTrace)new NavTrace(this, "getValues");

    // preformat
    if (this.preformatCHK.isSelected()) {
      // PREFORMAT is present as 1 when checked and absent otherwise.
      parms.setItem("PREFORMAT", new Integer(1));
    } else {
      parms.removeItem("PREFORMAT");
    }

    // resume
    if (this.resumeCHK.isSelected()) {
      // RESUME is 1 for yes and 0 for no, and the key is absent when resume is unticked.
      if (((String)this.resumeCBX.getSelectedItem()).equals(TbspLoadOptionsPanel.yesText)) {
        parms.setItem("RESUME", new Integer(1));
      } else {
        parms.setItem("RESUME", new Integer(0));
      }
    } else {
      parms.removeItem("RESUME");
    }

    // replace
    if (this.replaceCHK.isSelected()) {
      parms.setItem("REPLACE", new Integer(1));
      // KEEP is written only together with REPLACE. Clearing replace removes both.
      if (this.keepCHK.isSelected()) {
        parms.setItem("KEEP", new Integer(1));
      } else {
        parms.removeItem("KEEP");
      }
    } else {
      parms.removeItem("REPLACE");
      parms.removeItem("KEEP");
    }

    // reuse
    if (this.reuseCHK.isSelected()) {
      parms.setItem("REUSE", new Integer(1));
    } else {
      parms.removeItem("REUSE");
    }

    // log
    if (this.logCHK.isSelected()) {
      // LOG 1 removes NOCOPYPEND. LOG 0 writes NOCOPYPEND as 1 only when copy pending is
      // unchecked. For example, log off with copy pending checked gives LOG 0 and no NOCOPYPEND.
      parms.setItem("LOG", new Integer(1));
      parms.removeItem("NOCOPYPEND");

    } else {
      parms.setItem("LOG", new Integer(0));
      if (this.copypendCHK.isSelected()) {
        parms.removeItem("NOCOPYPEND");
      } else {
        parms.setItem("NOCOPYPEND", new Integer(1));
      }
    }

    // sortkeys
    if (this.sortkeysCHK.isSelected()) {
      // SORTKEYS is stored as the trimmed text, not as an Integer, and setValues casts it back to
      // String.
      parms.setItem("SORTKEYS", this.sortkeysTF.getText().trim());
    } else {
      parms.removeItem("SORTKEYS");
    }

    // format
    if (this.formatCHK.isSelected()) {
      // FORMAT is 1 for unload and 2 for SQL/DS. FLOAT is dropped because the two options are
      // never both in effect.
      if (this.unloadRB.isSelected()) {
        parms.setItem("FORMAT", new Integer(1));
      } else {        // assumes sqldsRB is selected
        parms.setItem("FORMAT", new Integer(2));
      }
      parms.removeItem("FLOAT");
    } else {
      parms.removeItem("FORMAT");
      // float
      if (this.floatCHK.isSelected()) {
        // FLOAT is 1 for S390 and 2 for IEEE, and is written only when format is off and float is
        // ticked.
        if (this.s390RB.isSelected()) {
          parms.setItem("FLOAT", new Integer(1));
        } else {      // assumes ieeeRB is selected
          parms.setItem("FLOAT", new Integer(2));
        }
      } else {
        parms.removeItem("FLOAT");
      }
    }

    // datafile
    if (this.asciiRB.isSelected()) {
      // DATAFILE is written in every case: 1 for ASCII, 2 for EBCDIC.
      parms.setItem("DATAFILE", new Integer(1));
    } else {        // assumes ebcdicRB is selected
      parms.setItem("DATAFILE", new Integer(2));
    }

    // ccsid
    String textValue;

    // Each CCSID field maps to its own key (SBCS, MDBCS, DBCS), and a blank field removes just
    // that key. For example, only sbcs filled gives SBCS alone.
    if (this.ccsidCHK.isSelected()) {    // ccsid loaded
      textValue = this.sbcsTF.getText().trim();
      if (textValue.length() > 0) {
        parms.setItem("SBCS", textValue);
      } else {
        parms.removeItem("SBCS");
      }
      textValue = this.dbcsMixedTF.getText().trim();
      if (textValue.length() > 0) {
        parms.setItem("MDBCS", textValue);
      } else {
        parms.removeItem("MDBCS");
      }
      textValue = this.dbcsTF.getText().trim();
      if (textValue.length() > 0) {
        parms.setItem("DBCS", textValue);
      } else {
        parms.removeItem("DBCS");
      }

    } else {    // assume ccsid not loaded
      parms.removeItem("SBCS");
      parms.removeItem("MDBCS");
      parms.removeItem("DBCS");
    }

    // enforce
    if (this.enforceCHK.isSelected()) {
      // ENFORCE is written in every case as 1 or 0.
      parms.setItem("ENFORCE", new Integer(1));
    } else {
      parms.setItem("ENFORCE", new Integer(0));
    }

    // continueif
    if (this.continueifCHK.isSelected()) {    // continueif loaded
      // START and END hold trimmed text and are removed when blank.
      textValue = this.startColTF.getText().trim();
      if (textValue.length() > 0) {
        parms.setItem("START", textValue);
      } else {
        parms.removeItem("START");
      }

      textValue = this.endColTF.getText().trim();
      if (textValue.length() > 0) {
        parms.setItem("END", textValue);
      } else {
        parms.removeItem("END");
      }

      // Decimal mode writes CHAR and hex mode writes BYTE, and the other key is removed so at most
      // one of them is present.
      if (this.decRB.isSelected()) {
        parms.removeItem("BYTE");
        textValue = this.decTF.getText();
        if (textValue.length() > 0) {
          parms.setItem("CHAR", textValue);
        } else {
          parms.removeItem("CHAR");
        }
      } else {    // hex
        parms.removeItem("CHAR");
        textValue = this.hexTF.getText();
        if (textValue.length() > 0) {
          parms.setItem("BYTE", textValue);
        } else {
          parms.removeItem("BYTE");
        }
      }
    } else {    // assume continueif not loaded
      parms.removeItem("START");
      parms.removeItem("END");
      parms.removeItem("BYTE");
      parms.removeItem("CHAR");
    }

    // nosubs
    if (this.nosubsCHK.isSelected()) {
      // NOSUBS and UPDATE_STATS are written in every case as 1 or 0.
      parms.setItem("NOSUBS", new Integer(1));
    } else {
      parms.setItem("NOSUBS", new Integer(0));
    }

    // runstats
    if (this.runstatsCHK.isSelected()) {
      parms.setItem("UPDATE_STATS", new Integer(1));
    } else {
      parms.setItem("UPDATE_STATS", new Integer(0));
    }

    trace.x();
  }

  //-----------------------------------------------------------------------
  // public used to set values
  //-----------------------------------------------------------------------
  public void setValues(TbspLoadParms parms) {

    // Reverses getValues. Flag items are expected as Integer and text items as String, or the
    // casts fail. For LOG, DATAFILE, ENFORCE, NOSUBS and UPDATE_STATS, a missing key leaves the
    // control as it was rather than clearing it.
    CommonTrace trace = (CommonTrace)new NavTrace(this, "setValues");

    Object value;      // used as a work value

    // preformat
    value = parms.getItem("PREFORMAT");
    // PREFORMAT is ticked only for an Integer value of 1. Any other value or no value unticks it.
    boolean selectedFlag = value != null && ((Integer)value).intValue() == 1;

    this.preformatCHK.setSelected(selectedFlag);

    // resume
    value = parms.getItem("RESUME");
    // Any RESUME value ticks resume. 1 selects yesText and applies the same restrictions as
    // choosing yes in the combo.
    if (value != null) {
      this.resumeCHK.setSelected(true);
      this.resumeCBX.setEnabled(true);
      if (((Integer)value).intValue() == 1) {
        // setSelectedItem on a JComboBox fires an ActionEvent, so this panel's resume combo branch
        // also runs and repeats the same enabling.
        this.resumeCBX.setSelectedItem(TbspLoadOptionsPanel.yesText);
        this.replaceCHKSetEnabled(false);
        this.runstatsCHKSetEnabled(false);
        this.dialog.statsTabSetEnabled(false);
      } else {
        this.resumeCBX.setSelectedItem(TbspLoadOptionsPanel.noText);
        this.replaceCHKSetEnabled(true);
        this.dialog.statsTabSetEnabled();
      }
    } else {
      this.resumeCHK.setSelected(false);
      this.resumeCBX.setEnabled(false);
      this.replaceCHKSetEnabled(true);
      this.dialog.statsTabSetEnabled();
    }

    // replace/keep
    if (parms.getItem("REPLACE") != null) {
      // keep is enabled from REPLACE alone; the resume state set just above is not consulted here.
      this.replaceCHK.setSelected(true);
      this.keepCHK.setEnabled(true);
      if (parms.getItem("KEEP") != null) {
        this.keepCHK.setSelected(true);
      } else {
        this.keepCHK.setSelected(false);
      }
      this.dialog.setEnabledCopySpec(true);
    } else {
      this.replaceCHK.setSelected(false);
      this.keepCHK.setEnabled(false);
      this.dialog.setEnabledCopySpec(false);
    }

    // reuse
    value = parms.getItem("REUSE");
    // REUSE is treated as present or absent; its value is not read.
    this.reuseCHK.setSelected(value != null);

    // log/copypend
    value = parms.getItem("LOG");
    if (value != null) {
      // NOCOPYPEND is read only when LOG is 0. Its absence means copy pending stays checked.
      if (((Integer)value).intValue() == 1) {
        this.logCHK.setSelected(true);
        this.copypendCHK.setEnabled(false);
      } else {
        this.logCHK.setSelected(false);
        this.copypendCHK.setEnabled(true);
        value = parms.getItem("NOCOPYPEND");
        this.copypendCHK.setSelected((value == null));
      }
    }

    // sortkeys
    value = parms.getItem("SORTKEYS");
    if (value != null) {
      this.sortkeysCHK.setSelected(true);
      this.sortkeysTF.setEnabled(true);
      // SORTKEYS must be a String here, matching the trimmed text getValues stores.
      this.sortkeysTF.setText(((String)value).trim());
    } else {
      this.sortkeysCHK.setSelected(false);
      this.sortkeysTF.setEnabled(false);
    }

    // format
    value = parms.getItem("FORMAT");
    if (value != null) {
      // With FORMAT present the FLOAT item is ignored and s390Selected is left as it was. A value
      // other than 1 selects SQL/DS.
      this.formatCHK.setSelected(true);
      this.unloadRB.setEnabled(true);
      this.sqldsRB.setEnabled(true);
      this.floatCHK.setEnabled(false);
      floatGroupSetEnabled(false);
      if (((Integer)value).intValue() == 1) {
        this.unloadRB.setSelected(true);
      } else {
        this.sqldsRB.setSelected(true);   // assumes format = 2
      }
    } else {
      this.formatCHK.setSelected(false);
      this.unloadRB.setEnabled(false);
      this.sqldsRB.setEnabled(false);
      this.floatCHK.setEnabled(true);
      // float
      value = parms.getItem("FLOAT");
      // With format off, FLOAT decides the float check box and buttons.
      if (value != null) {
        this.floatCHK.setSelected(true);
        this.floatGroupSetEnabled(true);
        if (((Integer)value).intValue() == 1) {
          this.s390RB.setSelected(true);
        } else {
          this.ieeeRB.setSelected(true);
        }
        // setSelected fires no ActionEvent, so s390Selected is updated here by hand to match the
        // loaded float choice.
        this.s390Selected = this.s390RB.isSelected();
      } else {
        this.floatCHK.setSelected(false);
        floatGroupSetEnabled(false);
      }
    }
    // datafile
    value = parms.getItem("DATAFILE");
    if (value != null) {
      // The data file type is restored before the continue-if block below, because
      // continueifSetEnabled reads asciiDataFile to decide whether decimal is available.
      if (((Integer)value).intValue() == 1) {
        this.asciiRB.setSelected(true);
      } else {
        this.ebcdicRB.setSelected(true);  // assumes datafile = 2
      }
    }

    // ccsid
    Object sbcsValue;
    Object dbcsMixedValue;
    Object dbcsValue;

    sbcsValue = parms.getItem("SBCS");
    dbcsMixedValue = parms.getItem("MDBCS");
    dbcsValue = parms.getItem("DBCS");

    // Any one of the three CCSID keys ticks the CCSID box. Fields whose key is absent keep
    // whatever text they already had.
    if ((sbcsValue == null) && (dbcsMixedValue == null) && (dbcsValue == null)) {
      this.ccsidCHK.setSelected(false);
      this.ccsidSetEnabled(false);
      this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());
    } else {
      this.ccsidCHK.setSelected(true);
      this.ccsidSetEnabled(true);
      if (sbcsValue != null) {
        this.sbcsTF.setText((String)sbcsValue);
      }
      if (dbcsMixedValue != null) {
        this.dbcsMixedTF.setText((String)dbcsMixedValue);
      }
      if (dbcsValue != null) {
        this.dbcsTF.setText((String)dbcsValue);
      }
      this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());
    }

    // enforce
    value = parms.getItem("ENFORCE");
    if (value != null) {
      if (((Integer)value).intValue() == 1) {
        this.enforceCHK.setSelected(true);
      } else {
        this.enforceCHK.setSelected(false);
      }
    }

    // continueif
    Object startValue;
    Object endValue;
    Object byteValue;
    Object charValue;

    startValue = parms.getItem("START");
    endValue = parms.getItem("END");
    byteValue = parms.getItem("BYTE");
    charValue = parms.getItem("CHAR");

    // Any of START, END, BYTE or CHAR ticks continue-if. If both BYTE and CHAR are present, BYTE
    // wins and hex mode is selected.
    if ((startValue == null) && (endValue == null) && (byteValue == null) && (charValue == null)) {
      this.continueifCHK.setSelected(false);
      this.continueifSetEnabled(false);
    } else {
      this.continueifCHK.setSelected(true);
      // General enabling runs first, and the hex or decimal branch then sets the mode fields
      // directly, since setSelected on the radio buttons fires no action.
      this.continueifSetEnabled(true);
      if (startValue != null) {
        this.startColTF.setText(((String)startValue).trim());
      }
      if (endValue != null) {
        this.endColTF.setText(((String)endValue).trim());
      }
      if (byteValue != null) {        // hex
        this.hexTF.setText(((String)byteValue).trim());
        this.hexRB.setSelected(true);
        this.hexTF.setEnabled(true);
        this.decTF.setEnabled(false);
      } else if (charValue != null) {    // dec
        this.decTF.setText(((String)charValue).trim());
        this.decRB.setSelected(true);
        this.decTF.setEnabled(true);
        this.hexTF.setEnabled(false);
      }
    }

    // OK is recomputed once all fields that missingInfo reads have been filled.
    this.dialog.setEnabledBtn("OK", !this.dialog.missingInfo());

    // nosubs
    value = parms.getItem("NOSUBS");
    // A missing NOSUBS leaves the check box as it was.
    if (value != null) {
      if (((Integer)value).intValue() == 1) {
        this.nosubsCHK.setSelected(true);
      } else {
        this.nosubsCHK.setSelected(false);
      }
    }

    // runstats/statistics
    value = parms.getItem("UPDATE_STATS");
    if (value != null) {
      if (((Integer)value).intValue() == 1) {
        this.runstatsCHK.setSelected(true);
      } else {
        this.runstatsCHK.setSelected(false);
      }
      // The statistics tab is recomputed only when UPDATE_STATS is present.
      this.dialog.statsTabSetEnabled();
    }

    trace.x();
  }

  // set or reset assist field borders (single border)
  public void setAssistBorder() {

    // While CCSID is ticked, the three fields are marked required together only while all are
    // blank. For example, typing into sbcs clears the required mark on all three. With CCSID
    // unticked the marks are left as they were.
    if (this.ccsidCHK.isSelected()) {
      boolean requiredFlag;

      if ((this.sbcsTF.getText().trim().length() == 0)
           && (this.dbcsMixedTF.getText().trim().length() == 0)
           && (this.dbcsTF.getText().trim().length() == 0)) {
        requiredFlag = true;
      } else {
        requiredFlag = false;
      }
      // setRequired is called only when the state actually changes, so each keystroke does not
      // reset an unchanged border.
      if (this.sbcsTF.getRequired() != requiredFlag) {    // required status has changed

        this.sbcsTF.setRequired(requiredFlag);
      }
      if (this.dbcsMixedTF.getRequired() != requiredFlag) {    // required status has changed

        this.dbcsMixedTF.setRequired(requiredFlag);
      }
      if (this.dbcsTF.getRequired() != requiredFlag) {    // required status has changed

        this.dbcsTF.setRequired(requiredFlag);
      }
    }
  }
}
