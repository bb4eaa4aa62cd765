/*
 * Swing panel that collects one target table, plus an optional WHEN condition, for a tablespace
 * load dialog. The constructor builds one of two table-name areas, chosen by the DWC flag: a
 * TableNamePanel or a plain owner/name pair of text fields. Below it sit the WHEN controls: SQL/DS
 * table, field selection or column range, with a byte/char/graphic selection string. Action and
 * document listeners re-derive which controls are enabled and then ask the owning dialog whether
 * information is missing, to toggle its first button. initializePanel copies keys from a
 * TbspLoadTableObject into the controls, and getValues writes them back, removing the keys of
 * every WHEN form that was not chosen.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.HexKeyListener;
import common.IntegerTextField;
import common.RetryHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Only one table-name representation exists per instance: in navigator mode tableName is built and
 * the dwc fields stay null, and in DWC mode the reverse holds, so every accessor below branches on
 * isItInvokedFromDWC.
 */
public class TbspLoadTablePanel extends JPanel
    implements ActionListener, DocumentListener, Retryable, D390StringPoolValues {

  /**
   * The outer dialog, cast to TbspLoadDialog wherever the panel needs the load format (unload,
   * SQL/DS, ASCII data file) to decide what may be enabled.
   */
  protected CommonDialog parentDialog;
  protected TbspLoadAddTblDlg dialog;
  protected Subsystem subsystem;
  protected Database database;

  protected JCheckBox whenCHK;
  protected JRadioButton sqldsRB;
  protected JRadioButton fieldSelRB;
  protected JRadioButton colsRB;
  protected JRadioButton byteRB;
  protected JRadioButton charRB;
  protected JRadioButton graphicRB;
  protected AssistField sqldsTF;
  protected AssistField fieldSelTF;
  protected AssistField byteTF;
  protected AssistField charTF;
  protected AssistField graphicTF;
  protected IntegerTextField startColTF;
  protected IntegerTextField endColTF;
  protected JLabel startColLB;
  protected JLabel endColLB;
  protected JLabel selStringLB;
  protected JPanel whenPane;
  protected JPanel startColPane;
  protected JPanel endColPane;
  protected JPanel selStringPane;
  protected TableNamePanel tableName;
  /**
   * Fixed at construction; it picks which table-name controls are created and read.
   */
  private boolean isItInvokedFromDWC;
  private JTextField dwcTableName;
  private JTextField dwcTableOwner;
  private JLabel dwcNameLabel;
  private JLabel dwcOwnerLabel;

  TbspLoadTablePanel(TbspLoadAddTblDlg dialog,
                     boolean isItInvokedFromDWC) {
    CommonTrace trace = new NavTrace(this, "constructor");

    // The outer dialog is taken from the add-table dialog's own field, so that field must already
    // be set when this panel is constructed.
    this.parentDialog = dialog.dialog;
    this.dialog = dialog;
    this.isItInvokedFromDWC = isItInvokedFromDWC;
    // Subsystem and database are fetched only in navigator mode; in DWC mode both remain null and
    // are never used.
    if (!this.isItInvokedFromDWC) {
      subsystem = this.dialog.getSubsystem();
      database = this.dialog.getDatabase();
    }
    setLayout(new BorderLayout());
    FlowLayout layout = new FlowLayout();
    layout.setAlignment(FlowLayout.LEFT);
    JPanel basicPanel = new JPanel();
    if (!this.isItInvokedFromDWC) {
      tableName =
          new TableNamePanel(subsystem, this, dialog,
                             1,
                             0, database);
      // Restricts the table-name panel to the tablespace the dialog is working on, which
      // dialog.getObject() must return as a Tablespace.
      tableName.setScope( (Tablespace)this.dialog.getObject());
      // Typing in the table-name field re-runs the button check through insertUpdate/removeUpdate;
      // the field is also marked required.
      tableName.getObjectNameLTF().getDocument().addDocumentListener(this);
      tableName.getObjectNameLTF().setRequired(true);
      basicPanel = CMDef.pinBorderPaneNW(tableName);
    }
    else {
      // DWC mode lays out a single row pinned west in the order owner label, owner field, name
      // label, name field; only the name field gets a document listener, because only the name is
      // checked for being blank.
      dwcOwnerLabel = new JLabel(D390StringPool.get(688));
      dwcNameLabel = new JLabel(D390StringPool.get(689));
      dwcTableOwner = new JTextField("", 8);
      dwcTableName = new JTextField("", 12);

      JPanel own = new JPanel();
      JPanel tab = new JPanel();
      JPanel tbso = new JPanel();
      JPanel tabc = new JPanel();

      own.setLayout(new BorderLayout());
      tab.setLayout(new BorderLayout());
      tbso.setLayout(new BorderLayout());
      tabc.setLayout(new BorderLayout());

      own.setBorder(new EmptyBorder(0, 0, 0, 5));
      tab.setBorder(new EmptyBorder(0, 5, 0, 5));
      tbso.setBorder(new EmptyBorder(0, 5, 0, 5));
      tabc.setBorder(new EmptyBorder(0, 5, 0, 10));

      own.add("Center", dwcOwnerLabel);
      tab.add("Center", dwcNameLabel);
      tbso.add("Center", dwcTableOwner);
      tabc.add("Center", dwcTableName);

      dwcTableName.getDocument().addDocumentListener(this);

      basicPanel.setLayout(new BorderLayout());
      JComponent comp[] = {
          own, tbso, tab, tabc};
      CMDef.pinBorderPaneArray(basicPanel, comp, "West");

    }
    // Only allow the WHEN options to be enabled if the format type
    // is not UNLOAD
    whenCHK = new JCheckBox(D390StringPool.get(1018), false);
    whenCHK.setMnemonic(D390StringPool.getMnemonic(1018));
    whenCHK.addActionListener(this);
    // With an unload format the checkbox is disabled, and both missingInfo and getValues test
    // isEnabled, so any WHEN entries are then ignored entirely.
    if ( ( (TbspLoadDialog) parentDialog).unloadFormat()) {
      whenCHK.setEnabled(false);
    }
    ButtonGroup group1 = new ButtonGroup();
    sqldsRB = new JRadioButton(D390StringPool.get(1019));
    // SQL/DS starts as the selected option of the first button group; whenPaneSetEnabled may move
    // the selection to field selection later.
    CMDef.setRadioButton(sqldsRB, group1, true);
    sqldsRB.setMnemonic(D390StringPool.getMnemonic(1019));
    sqldsRB.addActionListener(this);
    sqldsTF = new AssistField(true, "" , 12);
    sqldsTF.getDocument().addDocumentListener(this);
    JComponent sqldsTab = CMDef.addBorderPanes(sqldsTF, null, null, null, null);
    sqldsTab.setBorder(new EmptyBorder(0, 3, 0, 0));
    JPanel basicNW1 = CMDef.pinBorderPaneNW(sqldsTab);
    JPanel sqldsPane = CMDef.addBorderPanes(null, sqldsRB, basicNW1, null, null);

    fieldSelRB = new JRadioButton(D390StringPool.get(1020));
    CMDef.setRadioButton(fieldSelRB, group1, false);
    fieldSelRB.setMnemonic(D390StringPool.getMnemonic(1020));
    fieldSelRB.addActionListener(this);
    fieldSelTF = new AssistField(true, "", 12);
    fieldSelTF.getDocument().addDocumentListener(this);
    JComponent fieldTab = CMDef.addBorderPanes(fieldSelTF, null, null, null, null);
    fieldTab.setBorder(new EmptyBorder(0, 3, 0, 0));
    JPanel basicNW2 = CMDef.pinBorderPaneNW(fieldTab);
    JPanel fieldSelPane = CMDef.addBorderPanes(null, fieldSelRB, basicNW2, null, null);

    colsRB = new JRadioButton(D390StringPool.get(1021));
    CMDef.setRadioButton(colsRB, group1, false);
    colsRB.setMnemonic(D390StringPool.getMnemonic(1021));
    colsRB.addActionListener(this);
    startColLB = new JLabel(D390StringPool.get(990));
    // Column numbers accept values of 1 or more; only the start column has a document listener,
    // since the end column is optional and not checked for completeness.
    startColTF = new IntegerTextField(true, "", 5);
    startColTF.setLowerRange(1);
    startColTF.setHorizontalAlignment(SwingConstants.RIGHT);
    startColTF.getDocument().addDocumentListener(this);
    JComponent textTab = CMDef.addBorderPanes(startColTF, null, null, null, null);
    textTab.setBorder(new EmptyBorder(0, 3, 0, 0));
    JPanel basicNW = CMDef.pinBorderPaneNW(textTab);
    startColPane = CMDef.addBorderPanes(null, startColLB, basicNW, null, null);
    startColPane.setBorder(new EmptyBorder(0, 20, 0, 0));
    endColLB = new JLabel(D390StringPool.get(991));
    endColTF = new IntegerTextField(false, "", 5);
    endColTF.setLowerRange(1);
    endColTF.setHorizontalAlignment(SwingConstants.RIGHT);
    JComponent fieldEnd = CMDef.addBorderPanes(endColTF, null, null, null, null);
    fieldEnd.setBorder(new EmptyBorder(0, 3, 0, 0));
    JPanel basicNW3 = CMDef.pinBorderPaneNW(fieldEnd);
    endColPane = CMDef.addBorderPanes(null, endColLB, basicNW3, null, null);
    endColPane.setBorder(new EmptyBorder(0, 10, 0, 0));
    JPanel cols = CMDef.addBorderPanes(sqldsPane, null, fieldSelPane, null, colsRB);

    selStringLB = new JLabel(D390StringPool.get(1022));

    JPanel stringPane1 = new JPanel();
    stringPane1.setAlignmentX(LEFT_ALIGNMENT);
    stringPane1.setLayout(new GridLayout(3, 1, 3, 3));
    ButtonGroup group2 = new ButtonGroup();
    byteRB = new JRadioButton(D390StringPool.get(1013));
    // Byte is the initial selection-string kind, which is why the char and graphic fields are
    // disabled below.
    CMDef.setRadioButton(byteRB, stringPane1, group2, true);
    byteRB.setMnemonic(D390StringPool.getMnemonic(1013));
    byteRB.setHorizontalAlignment(SwingConstants.LEFT);
    byteRB.addActionListener(this);
    charRB = new JRadioButton(D390StringPool.get(1014));
    CMDef.setRadioButton(charRB, stringPane1, group2, false);
    charRB.setMnemonic(D390StringPool.getMnemonic(1014));
    charRB.setHorizontalAlignment(SwingConstants.LEFT);
    charRB.addActionListener(this);
    graphicRB = new JRadioButton(D390StringPool.get(1015));
    CMDef.setRadioButton(graphicRB, stringPane1, group2, false);
    graphicRB.setMnemonic(D390StringPool.getMnemonic(1015));
    graphicRB.setHorizontalAlignment(SwingConstants.LEFT);
    graphicRB.addActionListener(this);
    stringPane1.setBorder(new EmptyBorder(3, 20, 0, 0));

    JPanel stringPane2 = new JPanel();
    stringPane2.setAlignmentX(LEFT_ALIGNMENT);
    stringPane2.setLayout(new GridLayout(3, 1, 3, 3));
    byteTF = new AssistField(true, "", 12);
    // The byte selection string is typed through a HexKeyListener.
    byteTF.addKeyListener(new HexKeyListener());
    byteTF.getDocument().addDocumentListener(this);
    stringPane2.add(byteTF);
    charTF = new AssistField(true, "", 12);
    charTF.getDocument().addDocumentListener(this);
    stringPane2.add(charTF);
    charTF.setEnabled(false);
    graphicTF = new AssistField(true, "", 12);
    graphicTF.getDocument().addDocumentListener(this);
    stringPane2.add(graphicTF);
    graphicTF.setEnabled(false);

    selStringPane = CMDef.addBorderPanes(selStringLB, null, stringPane1, stringPane2, null);
    selStringPane.setBorder(new EmptyBorder(5, 0, 0, 0));
    selStringPane = CMDef.pinBorderPaneNW(selStringPane);

    whenPane = CMDef.addBorderPanes(CMDef.addBorderPanes(cols, startColPane, endColPane, null, null),
                                    null, selStringPane, null, null);
    whenPane.setBorder(new EmptyBorder(0, 20, 0, 0));

    JPanel topItems = CMDef.addBorderPanes(basicPanel, null, whenCHK, null, whenPane);
    // Called only after every WHEN control exists, because it reads and sets all of them; the pane
    // therefore starts fully disabled with the checkbox cleared.
    whenPaneSetEnabled(false);

    add(topItems, "North");
    setBorder(new EmptyBorder(10, 10, 10, 10));

    trace.x();
  }

  public void setFields() {
    if (!isItInvokedFromDWC) {
      Tablespace tbsp = dialog.tbsp;
    }

  }

  /**
   * Navigator mode focuses the owner field; DWC mode focuses the table-name field.
   */
  public void setInitialFocus() {
    if (isItInvokedFromDWC) {
      dwcTableName.requestFocus();
    }
    else {
      tableName.getOwnerNameLTF().requestFocus();
    }
  }

  /**
   * Writes the owner into whichever owner control exists for the current mode.
   */
  public void setTableOwner(String owner) {
    if (isItInvokedFromDWC) {
      dwcTableOwner.setText(owner);
    }
    else {
      tableName.setOwnerName(owner);
    }
  }

  /**
   * Writes the table name into whichever name control exists for the current mode.
   */
  public void setTableName(String name) {
    if (isItInvokedFromDWC) {
      dwcTableName.setText(name);
    }
    else {
      tableName.setObjectName(name);
    }
  }

  public void actionPerformed(ActionEvent event) {

    // Can only be one of the buttons that had an Action listener registered
    Object object = event.getSource();
    // Selecting a string kind enables only its matching text field; the other two are disabled.
    if (object == byteRB || object == charRB || object == graphicRB) {
      byteTF.setEnabled(byteRB.isSelected());
      charTF.setEnabled(charRB.isSelected());
      graphicTF.setEnabled(graphicRB.isSelected());
    }
    else if (object == sqldsRB || object == fieldSelRB || object == colsRB) {
      sqldsTF.setEnabled(sqldsRB.isSelected());
      fieldSelTF.setEnabled(fieldSelRB.isSelected());
      colsPaneSetEnabled(colsRB.isSelected());
      // A selection string applies only to field or column selection, so it is turned off when
      // SQL/DS is chosen.
      selStringPaneSetEnabled(!sqldsRB.isSelected());
    }
    else if (object == whenCHK) {
      whenPaneSetEnabled(whenCHK.isSelected());
    }
    // Runs after every handled event so the dialog's first button follows the new enabling state.
    dialog.setBtn1Enabled(! (dialog.missingInfo()));
  }

  /**
   * Enables or disables the start/end column labels and fields together and repaints their panes.
   */
  public void colsPaneSetEnabled(boolean enable) {
    startColLB.setEnabled(enable);
    startColTF.setEnabled(enable);
    endColLB.setEnabled(enable);
    endColTF.setEnabled(enable);
    startColPane.repaint();
    endColPane.repaint();
  }

  // Character and graphic selection strings are only available for non-ASCII data files
  public void selStringPaneSetEnabled(boolean enable) {
    selStringLB.setEnabled(enable);
    byteRB.setEnabled(enable);
    byteTF.setEnabled(enable && byteRB.isSelected());
    // Example: enable true with an ASCII data file leaves only the byte option usable; char and
    // graphic buttons and fields are disabled whatever is selected.
    if (enable && (! ( (TbspLoadDialog) parentDialog).asciiDataFile())) {
      charRB.setEnabled(true);
      graphicRB.setEnabled(true);
      charTF.setEnabled(charRB.isSelected());
      graphicTF.setEnabled(graphicRB.isSelected());
    }
    else {
      charRB.setEnabled(false);
      graphicRB.setEnabled(false);
      charTF.setEnabled(false);
      graphicTF.setEnabled(false);
    }
    selStringPane.repaint();
  }

  /**
   * Enabling depends on the checkbox state and on the dialog's sqldsFormat answer, held in the
   * local asciiFormat.
   */
  public void whenPaneSetEnabled(boolean enable) {
    boolean asciiFormat = ( (TbspLoadDialog) parentDialog).sqldsFormat();
    sqldsRB.setEnabled(enable && asciiFormat);
    // When the format is not SQL/DS and neither other option is chosen, field selection is forced
    // on, which deselects SQL/DS in the group so a disabled choice is never the active one.
    if ( ! (asciiFormat) && !fieldSelRB.isSelected() && !colsRB.isSelected()) {
      fieldSelRB.setSelected(true);
    }
    fieldSelRB.setEnabled(enable);
    colsRB.setEnabled(enable);
    // Each text area is enabled only when the whole pane is on and its own option is selected; the
    // SQL/DS field also requires the SQL/DS format.
    sqldsTF.setEnabled(enable && sqldsRB.isSelected() && asciiFormat);
    fieldSelTF.setEnabled(enable && fieldSelRB.isSelected());
    colsPaneSetEnabled(enable && colsRB.isSelected());
    // Delegates to the selection-string logic, which adds the ASCII data-file restriction on char
    // and graphic.
    selStringPaneSetEnabled(enable && !sqldsRB.isSelected());
    whenPane.repaint();
  }

  /* Methods for DocumentListener interface */
  public void changedUpdate(DocumentEvent event) {}

  /**
   * Every text insertion re-evaluates whether the dialog's first button may be enabled.
   */
  public void insertUpdate(DocumentEvent event) {
    dialog.setBtn1Enabled(! (dialog.missingInfo()));
  }

  /**
   * Deletions re-evaluate the button state, so clearing a required field disables it.
   */
  public void removeUpdate(DocumentEvent event) {
    dialog.setBtn1Enabled(! (dialog.missingInfo()));
  }

  /**
   * Returns true when the table name is blank, since the owner is optional, or when the active
   * WHEN option lacks its value. Example: column selection with start "5" and byte selected but an
   * empty byte field yields true through missingSelString. The end column is never checked.
   */
  public boolean missingInfo() {
    if (!isItInvokedFromDWC) {
      if (tableName.getObjectName().trim().length() == 0) {
        return true;
      }
    }
    else {
      if (dwcTableName.getText().trim().length() == 0) {
        return true;
      }

    }
    // WHEN entries count only when the checkbox is both enabled and checked, matching getValues.
    if (whenCHK.isEnabled() && whenCHK.isSelected()) {
      if (sqldsRB.isSelected() && (sqldsTF.getText().trim().length() == 0)) {
        return true;
      }
      if (fieldSelRB.isSelected() && (fieldSelTF.getText().trim().length() == 0
                                      || missingSelString())) {
        return true;
      }
      if (colsRB.isSelected() && (startColTF.getText().trim().length() == 0
                                  || missingSelString())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks only the text field of the selected string kind; blanks in the unselected fields are
   * ignored.
   */
  public boolean missingSelString() {
    if (byteRB.isSelected() && byteTF.getText().trim().length() == 0) { return true; }
    if (charRB.isSelected() && charTF.getText().trim().length() == 0) { return true; }
    if (graphicRB.isSelected() && graphicTF.getText().trim().length() == 0) { return true; }
    return false;
  }

  /**
   * Restores a previously saved table entry. WHEN keys are tried in the order SQLDSTABLE,
   * SELFIELD, START, so only the first one present is applied.
   */
  public void initializePanel(TbspLoadTableObject tblLoadObj) {
    CommonTrace trace = new NavTrace(this, "initializePanel");

    Hashtable table = tblLoadObj.getHashtable();
    if (!isItInvokedFromDWC) {
      // Owner and name are copied as stored; the cast assumes those items are Strings.
      tableName.setOwnerName( (String) tblLoadObj.getItem("TBLOWNER"));
      tableName.setObjectName( (String) tblLoadObj.getItem("TBLNAME"));
    }
    else {
      dwcTableOwner.setText( (String) tblLoadObj.getItem("TBLOWNER"));
      dwcTableName.setText( (String) tblLoadObj.getItem("TBLNAME"));
    }

    if (table.containsKey("SQLDSTABLE")) {
      // The option and its text are set before doClick, so the action handler that doClick fires
      // enables the matching field rather than the default one.
      sqldsRB.setSelected(true);
      sqldsTF.setText( (String) tblLoadObj.getItem("SQLDSTABLE"));
      // doClick toggles the checkbox and fires actionPerformed, which enables the WHEN pane; this
      // relies on the checkbox still being unchecked, as it is after construction.
      whenCHK.doClick(); // Activate fields on Subdialog
    }
    else if (table.containsKey("SELFIELD")) {
      fieldSelRB.setSelected(true);
      fieldSelTF.setText( (String) tblLoadObj.getItem("SELFIELD"));
      // The selection string is restored before the click so the enabling pass sees the saved
      // kind.
      initializeSelString(tblLoadObj);
      whenCHK.doClick();
    }
    else if (table.containsKey("START")) {
      colsRB.setSelected(true);
      startColTF.setText( (String) tblLoadObj.getItem("START"));
      // End of column selection is optional
      if (table.containsKey("END")) {
        endColTF.setText( (String) tblLoadObj.getItem("END"));
      }
      initializeSelString(tblLoadObj);
      whenCHK.doClick();
    }
    else {
      // With no WHEN keys saved, the checkbox is left cleared and the pane stays disabled.
      whenCHK.setSelected(false);
    }
    trace.x();
  }

  /**
   * Selects the first string kind present, in the order BYTE, CHAR, GRAPHIC; with none present the
   * current selection (byte after construction) is kept.
   */
  private void initializeSelString(TbspLoadTableObject tblLoadObj) {
    Hashtable table = tblLoadObj.getHashtable();
    if (table.containsKey("BYTE")) {
      byteRB.setSelected(true);
      byteTF.setText( (String) tblLoadObj.getItem("BYTE"));
    }
    else if (table.containsKey("CHAR")) {
      charRB.setSelected(true);
      charTF.setText( (String) tblLoadObj.getItem("CHAR"));
    }
    else if (table.containsKey("GRAPHIC")) {
      graphicRB.setSelected(true);
      graphicTF.setText( (String) tblLoadObj.getItem("GRAPHIC"));
    }
  }

  /**
   * Writes the panel's state into the table object so it holds at most one WHEN form: each branch
   * sets its own key and removes the keys belonging to the other forms.
   */
  public void getValues(TbspLoadTableObject tblLoadObj) {
    CommonTrace trace = new NavTrace(this, "getValues");
    String value;
    if (!isItInvokedFromDWC) {
      value = tableName.getOwnerName().trim();
    }
    else {
      value = dwcTableOwner.getText().trim();
    }
    // Example: an owner of "  " trims to empty, so TBLOWNER is removed rather than stored blank.
    if (value.length() > 0) { tblLoadObj.setItem("TBLOWNER", value); } else { tblLoadObj.removeItem("TBLOWNER"); }
    if (!isItInvokedFromDWC) {
      value = tableName.getObjectName().trim();
    }
    else {
      value = dwcTableName.getText().trim();
    }
    if (value.length() > 0) { tblLoadObj.setItem("TBLNAME", value); } else { tblLoadObj.removeItem("TBLNAME"); }
    // A checked but disabled checkbox (unload format) is treated as no WHEN condition and falls to
    // the removal branch.
    if (whenCHK.isEnabled() && whenCHK.isSelected()) {
      if (sqldsRB.isSelected()) {
        tblLoadObj.setItem("SQLDSTABLE", sqldsTF.getText().trim());
        tblLoadObj.removeItem("SELFIELD");
        tblLoadObj.removeItem("START");
        tblLoadObj.removeItem("END");
      }
      else {
        if (fieldSelRB.isSelected()) {
          tblLoadObj.setItem("SELFIELD", fieldSelTF.getText().trim());
          getFieldSelString(tblLoadObj);
          tblLoadObj.removeItem("SQLDSTABLE");
          tblLoadObj.removeItem("START");
          tblLoadObj.removeItem("END");
        }
        else { // Column selection
          tblLoadObj.setItem("START", startColTF.getText().trim());
          value = endColTF.getText().trim();
          // END is stored only when the optional end column was entered; otherwise any earlier END
          // is dropped.
          if (value.length() > 0) { tblLoadObj.setItem("END", value); } else { tblLoadObj.removeItem("END"); }
          getFieldSelString(tblLoadObj);
          tblLoadObj.removeItem("SQLDSTABLE");
          tblLoadObj.removeItem("SELFIELD");
        }
      }
    }
    else {
      // With no active WHEN condition all seven condition keys are removed, including the
      // selection-string kinds.
      tblLoadObj.removeItem("SQLDSTABLE");
      tblLoadObj.removeItem("SELFIELD");
      tblLoadObj.removeItem("START");
      tblLoadObj.removeItem("END");
      tblLoadObj.removeItem("BYTE");
      tblLoadObj.removeItem("CHAR");
      tblLoadObj.removeItem("GRAPHIC");
    }
    trace.x();
  }

  /**
   * Stores the text of the selected string kind and removes the other two kinds; if no kind is
   * selected the object is left unchanged.
   */
  public void getFieldSelString(TbspLoadTableObject tblLoadObj) {
    if (byteRB.isSelected()) {
      tblLoadObj.setItem("BYTE", byteTF.getText().trim());
      tblLoadObj.removeItem("CHAR");
      tblLoadObj.removeItem("GRAPHIC");
    }
    else if (charRB.isSelected()) {
      tblLoadObj.setItem("CHAR", charTF.getText().trim());
      tblLoadObj.removeItem("BYTE");
      tblLoadObj.removeItem("GRAPHIC");
    }
    else if (graphicRB.isSelected()) {
      tblLoadObj.setItem("GRAPHIC", graphicTF.getText().trim());
      tblLoadObj.removeItem("CHAR");
      tblLoadObj.removeItem("BYTE");
    }
  }

  /**
   * Implements Retryable
   *
   * @param ctx CommonContext
   * @return boolean
   */
  public boolean retry(CommonContext ctx) {
    // The retry decision is delegated to RetryHandler with the outer dialog's parent frame and the
    // given context, and its result is returned as is.
    return RetryHandler.handleRetry(parentDialog.getParentFrame(), ctx);
  }

}
