/*
 * Shows a modal dialog for entering one stored-procedure parameter, either new or edited, and
 * turns its fields into text such as "QTY DECIMAL(5,2) OUT". The parent ProcedureDialog supplies
 * the current parameter text, which parseParm splits into name, type, size, subtype and direction.
 * After validateParm checks the numeric ranges, buildParm reassembles that text. Changes to the
 * type list or to the length and precision fields call enableParmChars. It enables only the fields
 * the chosen type uses, and disables OK (and Apply when adding) while a VARCHAR or VARGRAPHIC
 * length is empty.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.ErrorHandler;
import common.IntegerTextField;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

   class CreateProcParmDialog extends CommonDialog390 
                              implements ActionListener, DocumentListener, D391StringPoolValues {
//buttons
   private JRadioButton datButton1;
   private JRadioButton datButton2;
   private JRadioButton datButton3;
   private JRadioButton ioButton1;
   private JRadioButton ioButton2;
   private JRadioButton ioButton3;
//labels
   private JLabel lLength;
   private JLabel lPrecision;
   private JLabel lScale;
   private JLabel lSubtype;
//other fields
   private boolean isAddAction;
   private ProcedureDialog procedureDialog;
   private IntegerTextField tfLength;
   private IntegerTextField tfPrecision;
   private IntegerTextField tfScale;
   private JComboBox parmTypes;
   public JTextField parmName;
   private String datatype;
   private CommonDialog thisDialog;
//strings
   private String datbtn1 = "SBCS";
   private String datbtn2 = "MIXED";
   private String datbtn3 = "BIT";
   private String iobtn1 = "IN";
   private String iobtn2 = "OUT";
   private String iobtn3 = "INOUT";
//error messages
   private String errMsg01 = D391StringPool.get(348);
   private String errMsg02 = D391StringPool.get(349);
   private String errMsg03 = D391StringPool.get(350);
   private String errMsg04 = D391StringPool.get(351);
   private String errMsg05 = D391StringPool.get(352);
   private String errMsg06 = D391StringPool.get(353);
   private String errMsg07 = D391StringPool.get(354);
//NavTrace obj
   private NavTrace navTrace;
// lables
   private String lvLength = D391StringPool.get(355);
   private String lvName = D391StringPool.get(356);
   private String lvParmtype = D391StringPool.get(357);
   private String lvPrecision = D391StringPool.get(358);
   private String lvScale = D391StringPool.get(359);
   private String lvSubtype = D391StringPool.get(360);
   private String lvType = D391StringPool.get(361);
//integer constants
   static final int STATE_INITIAL = 1;
   static final int STATE_SKIP = 2;
   static final int STATE_SETPRECISION = 3;
   static final int STATE_SETSCALE = 4;
   static final int STATE_SETLENGTH = 5;
   static final int STATE_SETSUBTYPE = 6;

  /**
   *  CreateProcParmDialog- add constructor
   *  @param parent  the parent Dialog
   *  @param title   the dialog title
   */
   public CreateProcParmDialog(CommonDialog parent, String title) {
      super(parent, title, true, 154L);


      thisDialog = this;
      navTrace = new NavTrace(this, "Add constructor");
      // The cast throws ClassCastException unless the parent is a ProcedureDialog, so both
      // constructors require one.
      procedureDialog = (ProcedureDialog)parent;
      isAddAction = true;
      setHelpPanelID(HelpId390.genId((short) 2));
      createPanel();
   }

  /**
   *  CreateProcParmDialog- change constructor
   *  @param parent  the parent Dialog
   *  @param title   the dialog title
   *  @param change  do not set isAddAction
   */
   public CreateProcParmDialog(CommonDialog parent, String title, boolean change) {
      super(parent, title, true, 14L);


      thisDialog = this;
      navTrace = new NavTrace(this, "Change constructor");
      procedureDialog = (ProcedureDialog)parent;
      // With isAddAction false, createPanel calls parseParm, so the fields start from the parent's
      // current parameter; the value of the change argument itself is never read.
      isAddAction = false;
      setHelpPanelID(HelpId390.genId((short) 3));
      createPanel();
   }
  /**
   * Create the panel.
   */
   private void createPanel() {
   //labels
      JLabel lName = new JLabel(lvName);
      JLabel lType = new JLabel(lvType);
      lLength = new JLabel(lvLength);
      lPrecision = new JLabel(lvPrecision);
      lScale = new JLabel(lvScale);
      lSubtype = new JLabel(lvSubtype);
      JLabel lPType = new JLabel(lvParmtype);
  //set up left-side panel
      JPanel left_panel = new JPanel();
      // Both this grid and the right-hand one have seven rows with the same gap, so each label
      // lines up with the control row added at the same position.
      left_panel.setLayout(new GridLayout(7, 1, 0, 3));
      left_panel.add(lName);
      left_panel.add(lType);
      left_panel.add(lLength);
      left_panel.add(lPrecision);
      left_panel.add(lScale);
      left_panel.add(lSubtype);
      left_panel.add(lPType);
      left_panel.setBorder(new EmptyBorder(0, 0, 0, 5));
   //first panel, with the parm name text box
      JPanel row1 = CMDef.createHorizontalPanel();
      row1.setAlignmentX(Component.LEFT_ALIGNMENT);
      parmName = new JTextField("", 16);
      row1.add(parmName);
   //panel for the Parm Types combination box
      JPanel row2 = CMDef.createHorizontalPanel();
      row2.setAlignmentX(Component.LEFT_ALIGNMENT);
      parmTypes = new JComboBox();
      parmTypes.addItem("INTEGER");
      parmTypes.addItem("SMALLINT");
      parmTypes.addItem("REAL");
      parmTypes.addItem("DOUBLE");
      parmTypes.addItem("DECIMAL");
      parmTypes.addItem("CHARACTER");
      parmTypes.addItem("VARCHAR");
      parmTypes.addItem("GRAPHIC");
      parmTypes.addItem("VARGRAPHIC");
      parmTypes.setActionCommand("PARMTYPES");
      parmTypes.addActionListener(this);
      row2.add(parmTypes);
   //panel for length
      JPanel row3 = CMDef.createHorizontalPanel();
      row3.setAlignmentX(Component.LEFT_ALIGNMENT);
      tfLength = new IntegerTextField(true, "", 16);
      // Length and precision must be at least 1 and scale at least 0; the upper limits depend on
      // the type and are checked later in validateParm.
      tfLength.setLowerRange(1);
      tfLength.setHorizontalAlignment(JTextField.RIGHT);
      // Length and precision edits rerun enableParmChars. This keeps OK in step with an empty
      // VARCHAR length and enables scale once precision has text; scale gets no listener because
      // nothing depends on it.
      tfLength.getDocument().addDocumentListener(this);
      row3.add(tfLength);
   //panel for precision
      JPanel row4 = CMDef.createHorizontalPanel();
      row4.setAlignmentX(Component.LEFT_ALIGNMENT);
      tfPrecision = new IntegerTextField(false, "", 16);
      tfPrecision.setLowerRange(1);
      tfPrecision.setHorizontalAlignment(JTextField.RIGHT);
      tfPrecision.getDocument().addDocumentListener(this);
      row4.add(tfPrecision);
   //panel for scale
      JPanel row5 = CMDef.createHorizontalPanel();
      row5.setAlignmentX(Component.LEFT_ALIGNMENT);
      tfScale = new IntegerTextField(false, "", 16);
      tfScale.setLowerRange(0);
      tfScale.setHorizontalAlignment(JTextField.RIGHT);
      row5.add(tfScale);
   //diff. data types (Buttons)
      datButton1 = new JRadioButton(datbtn1);
      datButton1.setMnemonic('s');
      datButton1.setSelected(true);
      datButton1.setHorizontalAlignment(JButton.LEFT);
      datButton1.setBorder(new EmptyBorder(0, 10, 0, 0));
      datButton2 = new JRadioButton(datbtn2);
      datButton2.setMnemonic('m');
      datButton2.setSelected(true);
      datButton2.setHorizontalAlignment(JButton.LEFT);
      datButton2.setBorder(new EmptyBorder(0, 10, 0, 0));
      datButton3 = new JRadioButton(datbtn3);
      datButton3.setMnemonic('b');
      datButton3.setHorizontalAlignment(JButton.LEFT);
      datButton3.setBorder(new EmptyBorder(0, 10, 0, 0));
      datatype = datbtn1;
   //group the buttons and add to a panel
      ButtonGroup obtngrp1 = new ButtonGroup();
      obtngrp1.add(datButton1);
      obtngrp1.add(datButton2);
      obtngrp1.add(datButton3);
      JPanel row6 = CMDef.addBorderPanes(null, datButton1, datButton2, datButton3, null);
  //seventh panel for diff. I/O types (Buttons)
      ioButton1 = new JRadioButton(iobtn1);
      ioButton1.setMnemonic('n');
      ioButton1.setSelected(true);
      ioButton1.setHorizontalAlignment(JButton.LEFT);
      ioButton1.setBorder(new EmptyBorder(0, 10, 0, 0));
      ioButton2 = new JRadioButton(iobtn2);
      ioButton2.setMnemonic('u');
      ioButton2.setSelected(true);
      ioButton2.setHorizontalAlignment(JButton.LEFT);
      ioButton2.setBorder(new EmptyBorder(0, 10, 0, 0));
      ioButton3 = new JRadioButton(iobtn3);
      ioButton3.setMnemonic('t');
      ioButton3.setHorizontalAlignment(JButton.LEFT);
      ioButton3.setBorder(new EmptyBorder(0, 10, 0, 0));
   //group the buttons and add to a panel
      ButtonGroup obtngrp2 = new ButtonGroup();
      obtngrp2.add(ioButton1);
      obtngrp2.add(ioButton2);
      obtngrp2.add(ioButton3);
      JPanel row7 = CMDef.addBorderPanes(null, ioButton1, ioButton2, ioButton3, null);
   //setup right-hand panel for the row1-row7 panels
      JPanel rtside = new JPanel();
      rtside.setLayout(new GridLayout(7, 1, 0, 3));
      rtside.add(row1);
      rtside.add(row2);
      rtside.add(row3);
      rtside.add(row4);
      rtside.add(row5);
      rtside.add(row6);
      rtside.add(row7);
   //put both left & right-hand panels together
      JPanel comp_panel = CMDef.addBorderPanes(null, left_panel, CMDef.pinBorderPaneNW(rtside), null, null);
      comp_panel.setBorder(new EmptyBorder(3, 0, 3, 0));
   // Put the panels together into a border layout
      JPanel contentPanel = CMDef.addBorderPanes(comp_panel, null, null, null, null);
      contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(contentPanel);
      addButtonsActionListener(this);
      // If action is a change parm, call parseParm
      if (!isAddAction) {
         parseParm();
      }
      enableParmChars();
      pack();
      parmName.requestFocus();
      navTrace.x();
   }
  /**
   * buildParm builds the parm from the input fields of the screen.
   *
   * @return String containing the parms info
   */
   public String buildParm() {
      // Pieces are appended in SQL order: optional name, type, size in parentheses, a FOR ... DATA
      // clause for character types, then OUT or INOUT, with IN left out. For example, name QTY,
      // DECIMAL, precision 5, scale 2 and OUT give "QTY DECIMAL(5,2) OUT"; with scale empty the
      // result is "QTY DECIMAL(5) OUT".
      String strParm = "";
      String work_strg = (String)parmTypes.getSelectedItem();
      if (parmName.getDocument().getLength() > 0)
         strParm = parmName.getText() + " ";
      strParm += work_strg;
      if (work_strg.equals("DEC") || work_strg.equals("DECIMAL")) {
         if (tfPrecision.getDocument().getLength() > 0) {
            // Scale is written only inside a precision clause, so a scale entered with an empty
            // precision does not appear in the result.
            if (tfScale.getDocument().getLength() > 0)
               strParm += '(' + tfPrecision.getText()
                         + ',' + tfScale.getText() + ')';
            else
               strParm += '(' + tfPrecision.getText() + ')';
         }
      }
      else if (work_strg.equals("CHAR") || work_strg.equals("CHARACTER") ||
         work_strg.equals("VARCHAR")) {
         if (tfLength.getDocument().getLength() > 0)
            strParm += '(' + tfLength.getText() + ')';
     //test to see if a For Data was selected:
         if (datButton2.isSelected())
            strParm += " " + "FOR MIXED DATA";
         else if (datButton3.isSelected())
            strParm += " " + "FOR BIT DATA";
      }
      else if (work_strg.equals("GRAPHIC") || work_strg.equals("VARGRAPHIC")) {
         if (tfLength.getDocument().getLength() > 0)
            strParm += '(' + tfLength.getText() + ')';
      }
   //append the IN/OUT list
      if (ioButton2.isSelected())
         strParm += " " + "OUT";
      else if (ioButton3.isSelected())
         strParm += " " + "INOUT";
      return strParm;
   }
  /**
   * validateParm
   *
   * @return boolean true if validation of parm succeeds.
   */
   public boolean validateParm() {
      // Every check for the chosen type runs and shows its own message, and rc collects the
      // outcome, so a bad DECIMAL can show both the precision and the scale message. Empty
      // optional fields pass, while VARCHAR and VARGRAPHIC fail without a length. Text that
      // Integer.parseInt rejects, such as a number beyond int range, jumps to the catch and shows
      // errMsg03.
      String work_strg = "";
      boolean rc = true;
      work_strg = (String)parmTypes.getSelectedItem();
      try {
         if (work_strg.equals("DEC") || work_strg.equals("DECIMAL")) {
            if (tfPrecision.getDocument().getLength() > 0) {
               if (Integer.parseInt(tfPrecision.getText()) < 1 ||
                  Integer.parseInt(tfPrecision.getText()) > 31) {
                  ErrorHandler.handleMsgs(thisDialog, errMsg04);
                  rc = false;
               }
               if (tfScale.getDocument().getLength() > 0) {
                  // Scale may run from 0 up to the precision, so precision 5 allows scales 0
                  // through 5 and rejects 6.
                  if (Integer.parseInt(tfScale.getText()) < 0 ||
                     Integer.parseInt(tfScale.getText()) > Integer.parseInt(tfPrecision.getText())) {
                     ErrorHandler.handleMsgs(thisDialog, errMsg05);
                     rc = false;
                  }
               }
            }
         }
         else if (work_strg.equals("CHAR") || work_strg.equals("CHARACTER")) {
            // CHARACTER length must be 1 to 254. The branches below allow VARCHAR 1 to 32765,
            // GRAPHIC 1 to 127 and VARGRAPHIC 1 to 16383.
            if (tfLength.getDocument().getLength() > 0) {
               if (Integer.parseInt(tfLength.getText()) < 1 ||
                  Integer.parseInt(tfLength.getText()) > 254) {
                  ErrorHandler.handleMsgs(thisDialog, errMsg01);
                  rc = false;
               }
            }
         }
         else if (work_strg.equals("VARCHAR")) {
            if (tfLength.getDocument().getLength() > 0) {
               if (Integer.parseInt(tfLength.getText()) < 1 ||
                  Integer.parseInt(tfLength.getText()) > 32765) {
                  ErrorHandler.handleMsgs(thisDialog, errMsg06);
                  rc = false;
               }
            }
            else {
               ErrorHandler.handleMsgs(thisDialog, errMsg06);
               rc = false;
            }
         }
         else if (work_strg.equals("GRAPHIC")) {
            if (tfLength.getDocument().getLength() > 0) {
               if (Integer.parseInt(tfLength.getText()) < 1 ||
                  Integer.parseInt(tfLength.getText()) > 127) {
                  ErrorHandler.handleMsgs(thisDialog, errMsg02);
                  rc = false;
               }
            }
         }
         else if (work_strg.equals("VARGRAPHIC")) {
            if (tfLength.getDocument().getLength() > 0) {
               if (Integer.parseInt(tfLength.getText()) < 1 ||
                  Integer.parseInt(tfLength.getText()) > 16383) {
                  ErrorHandler.handleMsgs(thisDialog, errMsg07);
                  rc = false;
               }
            }
            else {
               ErrorHandler.handleMsgs(thisDialog, errMsg07);
               rc = false;
            }
         }
      } catch (NumberFormatException x) {
         ErrorHandler.handleMsgs(thisDialog, errMsg03);
         rc = false;
      }
      return rc;
   }
  /**
   * parseParm parses the parm.
   */
   public void parseParm() {
      // The parent's current text is split on blanks, parentheses and commas, so "AMT DECIMAL(7,2)
      // INOUT" gives AMT, DECIMAL, 7, 2, INOUT. AMT becomes the name and DECIMAL selects the type
      // and moves to STATE_SETPRECISION. Then 7 sets precision, and 2 sets scale and moves to
      // STATE_SKIP. INOUT is ignored inside the loop, but as the final token it selects INOUT
      // afterwards.
      int state = STATE_INITIAL;
      String work_strg = null;
      String strParm = new String(procedureDialog.getCurrentParm());
      StringTokenizer tokens = new StringTokenizer(strParm, " (,)", false);
      // Every token before a recognized type is written into the name field, so if several appear,
      // the last one is kept.
      parmName.setText(null);
   //increments through each string found between the blanks
      while (tokens.hasMoreTokens()) {
         work_strg = tokens.nextToken();
         switch(state) {
            case STATE_INITIAL:
               // Short or alternate spellings are mapped to list entries: INT becomes INTEGER,
               // FLOAT becomes DOUBLE, and below DEC and CHAR become DECIMAL and CHARACTER.
               if (work_strg.equals("INT") || work_strg.equals("INTEGER")) {
                  parmTypes.setSelectedItem("INTEGER");
                  state = STATE_SKIP;
               }
               else if (work_strg.equals("SMALLINT") ||
                  work_strg.equals("REAL") ||
                  work_strg.equals("DOUBLE")) {
                  parmTypes.setSelectedItem(work_strg);
                  state = STATE_SKIP;
               }
               else if (work_strg.equals("FLOAT")) {
                  parmTypes.setSelectedItem("DOUBLE");
                  state = STATE_SKIP;
               }
               else if (work_strg.equals("DEC") || work_strg.equals("DECIMAL")) {
                  parmTypes.setSelectedItem("DECIMAL");
                  state = STATE_SETPRECISION;
               }
               else if (work_strg.equals("CHAR") || work_strg.equals("CHARACTER")) {
                  parmTypes.setSelectedItem("CHARACTER");
                  state = STATE_SETLENGTH;
               }
               else if (work_strg.equals("VARCHAR") ||
                  work_strg.equals("GRAPHIC") ||
                  work_strg.equals("VARGRAPHIC")) {
                  parmTypes.setSelectedItem(work_strg);
                  state = STATE_SETLENGTH;
               }
               else
                  parmName.setText(work_strg);
               break;
            case STATE_SETPRECISION:
               // A direction keyword here means the DECIMAL had no precision, so no further size
               // tokens are read.
               if (work_strg.equals("IN") || work_strg.equals("OUT") ||
                  work_strg.equals("INOUT"))
                  state = STATE_SKIP;
               else {
                  tfPrecision.setText(work_strg);
                  state = STATE_SETSCALE;
               }
               break;
            case STATE_SETSCALE:
               if (work_strg.equals("IN") || work_strg.equals("OUT") ||
                  work_strg.equals("INOUT"))
               //he/she had no scale
                  state = STATE_SKIP;
               else
                  tfScale.setText(work_strg);
               // Whether or not a scale was present, reading ends after this token.
               state = STATE_SKIP;
               break;
            case STATE_SETLENGTH:
               // FOR right after the type means no length was given but a subtype follows; a
               // direction keyword means neither was given.
               if (work_strg.equals("IN") || work_strg.equals("OUT") ||
                  work_strg.equals("INOUT") || work_strg.equals("FOR")) {
                  if (work_strg.equals("FOR"))
                     state = STATE_SETSUBTYPE;
                  else
                     state = STATE_SKIP;
               }
               else {
                  tfLength.setText(work_strg);
                  state = STATE_SETSUBTYPE;
               }
               break;
            case STATE_SETSUBTYPE:
               // A FOR that follows a length is passed over without changing state, so the next
               // token is read as the subtype. For example, "CHAR(10) FOR BIT DATA" sets length
               // 10, skips FOR, selects BIT and ignores DATA.
               if (work_strg.equals("FOR")) {
                  break;
               }
               else if (work_strg.equals("MIXED"))
                  datButton2.setSelected(true);
               else if (work_strg.equals("BIT"))
                  datButton3.setSelected(true);
               else
                  datButton1.setSelected(true);
               state = STATE_SKIP;
               break;
         }
      }
      // Direction comes from the last token only. OUT and INOUT select their buttons; anything
      // else, such as DATA or a bare type name, means IN.
      if (work_strg.equals("OUT")) {
         ioButton2.setSelected(true);
      }
      else if (work_strg.equals("INOUT")) {
         ioButton3.setSelected(true);
      }
      else {
         ioButton1.setSelected(true);
      }
   }
  /**
   * setParmFocus sets the focus onto the right component
   */
   public void setParmFocus() {
      // Moves focus to the first size field the chosen type uses; INTEGER, SMALLINT, REAL and
      // DOUBLE leave focus where it is.
      String work_strg = (String)parmTypes.getSelectedItem();
      if (work_strg.equals("DEC") || work_strg.equals("DECIMAL"))
         tfPrecision.requestFocus();
      else if (work_strg.equals("CHAR") || work_strg.equals("CHARACTER") || work_strg.equals("VARCHAR") ||
         work_strg.equals("GRAPHIC") || work_strg.equals("VARGRAPHIC"))
         tfLength.requestFocus();
   }
  /**
   * enableParmChars enables the right components or not
   */
   public void enableParmChars() {
      String work_strg = (String)parmTypes.getSelectedItem();
      // Subtype controls start disabled, and only the character types below turn them back on.
      lSubtype.setEnabled(false);
      datButton1.setEnabled(false);
      datButton2.setEnabled(false);
      datButton3.setEnabled(false);
      // Only the variable-length types need a length, matching the checks in missingInfo and
      // validateParm.
      if (work_strg.equals("VARCHAR") ||
         work_strg.equals("VARGRAPHIC"))
         tfLength.setRequired(true);
      else
         tfLength.setRequired(false);
      if (work_strg.equals("DEC") || work_strg.equals("DECIMAL")) {
         lLength.setEnabled(true);
         tfLength.setEnabled(true);
         lPrecision.setEnabled(true);
         tfPrecision.setEnabled(true);
         // Scale is offered only once precision has text; the precision document listener reruns
         // this on each edit.
         if (tfPrecision.getDocument().getLength() > 0) {
            lScale.setEnabled(true);
            tfScale.setEnabled(true);
         }
         else {
            lScale.setEnabled(false);
            tfScale.setEnabled(false);
         }
      }
      else {
         lPrecision.setEnabled(false);
         tfPrecision.setEnabled(false);
         lScale.setEnabled(false);
         tfScale.setEnabled(false);
         if (work_strg.equals("CHAR") || work_strg.equals("CHARACTER") ||
            work_strg.equals("VARCHAR")) {
            lLength.setEnabled(true);
            tfLength.setEnabled(true);
            lSubtype.setEnabled(true);
            datButton1.setEnabled(true);
            datButton2.setEnabled(true);
            datButton3.setEnabled(true);
         }
         else if (work_strg.equals("GRAPHIC") ||
            work_strg.equals("VARGRAPHIC")) {
            lLength.setEnabled(true);
            tfLength.setEnabled(true);
         }
         else {
            lLength.setEnabled(false);
            tfLength.setEnabled(false);
         }
      }
      // 2L is the OK button, 128L the Apply button
      if (missingInfo()) {
         getButton(2L).setEnabled(false);
         // Apply is toggled only in add mode.
         if (isAddAction) {
            getButton(128L).setEnabled(false);
         }
      }
      else {
         getButton(2L).setEnabled(true);
         if (isAddAction) {
            getButton(128L).setEnabled(true);
         }
      }
   }
  /**
   * missingInfo test to see if we are missing any entries in the parm dialog
   *
   * @return boolean true if we are missing an entry, false if not
   */
   private boolean missingInfo() {
      // check for missing length on varchar/vargraphic
      if ((((String)parmTypes.getSelectedItem()).equals("VARCHAR") ||
           ((String)parmTypes.getSelectedItem()).equals("VARGRAPHIC")) &&
           (tfLength.getText().length() == 0));
      else
         return false;
      // This line is reached only when the condition held, because the if's true branch is an
      // empty statement. The result is therefore true just for VARCHAR or VARGRAPHIC with an empty
      // length: VARCHAR with "" gives true, while VARCHAR with "20" or CHARACTER with "" gives
      // false.
      return true;
   }
   /**
    * All three document callbacks rerun enableParmChars, so OK, Apply and the scale field follow
    * every edit of length or precision.
    */
   public void changedUpdate(DocumentEvent e) {
      enableParmChars();
   }

   public void insertUpdate(DocumentEvent e) {
      enableParmChars();
   }

   public void removeUpdate(DocumentEvent e) {
      enableParmChars();
   }
  /**
   * actionPerformed is the actionListener for the Add Parm dialog.
   *
   * @param event java.awt.event
   */
   public void actionPerformed(ActionEvent event) {
      // Apply adds the parameter without passing the event on, so another parameter can be
      // entered. OK adds or changes the parameter and then hands the event to the base dialog.
      // When validation fails, neither branch passes the event to the base dialog.
      if (event.getActionCommand().equals("Apply")) {
         if (validateParm())
            procedureDialog.addParm(buildParm());
      }
      else if (event.getActionCommand().equals("OK")) {
         if (validateParm()) {
            if (isAddAction)
               procedureDialog.addParm(buildParm());
            else
               procedureDialog.changeParm(buildParm());
            super.actionPerformed(event);
         }
      }
      else if (event.getActionCommand().equals("PARMTYPES")) {
         // A new type selection re-enables the matching fields and moves focus to its first size
         // field.
         enableParmChars();
         setParmFocus();
      }
      else
         super.actionPerformed(event);
   }
}
