package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.DropdownCalendar;
import common.ErrorHandler;
import common.IntegerTextField;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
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
 * A dialog for modifying objects associated with a <code>Tablespace</code> object.
 *
 *
 * @see Tablespace#modify
 */
public class TbspModifyDialog extends CommonDialog390 implements ActionListener, DocumentListener, UtilIdOKInterface, D390StringPoolValues, D391StringPoolValues {

   private String errMsg03         = D391StringPool.get(277);

   private String partModText      = D390StringPool.get(847);
   private String allText          = D390StringPool.get(842);
   private String dsnumText        = D390StringPool.get(846);
   private String deleteText       = D390StringPool.get(845);
   private String age1Text         = D390StringPool.get(840);
   private String age2Text         = D390StringPool.get(841);
   private String dateText         = D390StringPool.get(843);
   private String delAllText       = D390StringPool.get(844);
   private String strProgressTitle = D390StringPool.get(849);
   private String strProgressMsg   = D390StringPool.get(848);

   protected DropdownCalendar dateDC;

   private JButton           okButton;
   protected IntegerTextField partIdTF;
   protected IntegerTextField ageTF;
   private JRadioButton allBtn,
                        partIdBtn,
                        ageBtn,
                        dateBtn,
                        alldeleteBtn;

   protected String subsysname;
   protected Subsystem subsystem;
   protected Tablespace tbsp;
   protected UtilityIdDialog idDialog;
   protected CommonDialog thisDialog;
   protected Hashtable newParams;


/**
 * Constructs a new <code>TbspModifyDialog</code>.
 * (Creates the panel and lays it out.)
 *
 * @param frame The frame over which the new <code>TbspModifyDialog</code> should be displayed.
 * @param tbsp  The <code>Tablespace</code> object the dialog should work on.
 * @param title The text to use as the dialog's title.
 */
  public TbspModifyDialog(JFrame frame,
                          Tablespace tbsp,
                          String title) {
    super(frame, title, false, 1038L);
    CommonTrace trace = new NavTrace(this,"Constructor");
    this.tbsp   = tbsp;
    // Kept so the anonymous CommandThread in ProcessOKRequest can reach the dialog; inside that
    // class "this" is the thread.
    thisDialog   = this;
    subsystem   = tbsp.getSubsystem();
    subsysname  = subsystem.getName();
    String nameForInfoArea = tbsp.getNameForInfoArea();

    okButton   = this.getButton("OK");

    JPanel outerPanel = new JPanel();
    outerPanel.setLayout(new BorderLayout(0, 5));
    outerPanel.setBorder(new EmptyBorder(5, 10, 5, 10));

    JLabel infoAreaTxt      = new JLabel(nameForInfoArea);
    outerPanel.add("North", infoAreaTxt);

    // Panel to hold Partition criteria
    JPanel partOuterPnl = CMDef.createHorizontalPanel();
    partOuterPnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    TitledBorder partBorder = new TitledBorder(partModText);
    partBorder.setTitleFont(AppearanceManager.getFont(this));
    partOuterPnl.setBorder(partBorder);

    // Set panel layout, components and controls.
    ButtonGroup partBg = new ButtonGroup();
    allBtn = new JRadioButton(allText);
    CMDef.setRadioButton(allBtn, partBg, true, D390StringPool.getMnemonic(842));
    allBtn.setHorizontalAlignment(SwingConstants.LEFT);
    allBtn.addActionListener(this);

    partIdBtn = new JRadioButton(dsnumText);
    CMDef.setRadioButton(partIdBtn, partBg, false, D390StringPool.getMnemonic(846));
    partIdBtn.setHorizontalAlignment(SwingConstants.LEFT);
    partIdBtn.addActionListener(this);
    JPanel partIdPnl = CMDef.createHorizontalPanel();
    partIdPnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    partIdTF = new IntegerTextField(false,"",8);
    partIdTF.setLowerRange(1);
    // All partitions is selected by default, so the partition number starts at 1 but stays
    // disabled and optional until its radio button is chosen.
    partIdTF.setText("1");
    partIdTF.setRequired(false);
    partIdTF.setEnabled(false);
    partIdTF.setHorizontalAlignment(SwingConstants.RIGHT);
    partIdTF.getDocument().addDocumentListener(this);
    partIdPnl.add(partIdTF);
    JComponent linePane = CMDef.addBorderPanes(allBtn, partIdBtn, partIdPnl, null, null);
    linePane.setBorder(new EmptyBorder(0, 3, 3, 3));

    partOuterPnl.setLayout(new BorderLayout());
    partOuterPnl.add(linePane, BorderLayout.WEST);

    // Panel to hold Delete criteria
    JPanel deleteOuterPnl = CMDef.createHorizontalPanel();
    deleteOuterPnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    TitledBorder deleteBorder = new TitledBorder(deleteText);
    deleteBorder.setTitleFont(AppearanceManager.getFont(this));
    deleteOuterPnl.setBorder(deleteBorder);


    // Set panel layout, components and controls.
    ButtonGroup deleteBg = new ButtonGroup();
    ageBtn = new JRadioButton(age1Text);
    CMDef.setRadioButton(ageBtn, deleteBg, true, D390StringPool.getMnemonic(840));
    ageBtn.setHorizontalAlignment(SwingConstants.LEFT);
    ageBtn.addActionListener(this);
    JPanel agePnl = CMDef.createHorizontalPanel();
    agePnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    agePnl.setBorder(new EmptyBorder(0, 0, 0, 5));
    ageTF = new IntegerTextField(false, "", 8);
    ageTF.setLowerRange(1);
    // Delete by age is selected by default, so this field starts enabled and required, with 90
    // filled in so OK is usable at once.
    ageTF.setText("90");
    ageTF.setRequired(true);
    ageTF.setEnabled(true);
    ageTF.setHorizontalAlignment(SwingConstants.RIGHT);
    ageTF.getDocument().addDocumentListener(this);
    agePnl.add(ageTF);
    JLabel ageLabel = new JLabel(age2Text);
    JComponent agePane = CMDef.addBorderPanes(null, ageBtn, agePnl, ageLabel, null);
    agePane.setBorder(new EmptyBorder(0, 0, 3, 0));

    dateBtn = new JRadioButton(dateText);
    CMDef.setRadioButton(dateBtn, deleteBg, false, D390StringPool.getMnemonic(843));
    dateBtn.setHorizontalAlignment(SwingConstants.LEFT);
    dateBtn.addActionListener(this);
    JPanel datePnl = CMDef.createHorizontalPanel();
    datePnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    datePnl.setBorder(new EmptyBorder(0, 0, 0, 0));
    dateDC = new DropdownCalendar(1, 3);
    dateDC.setRequired(true);
    // The date can only be set through the calendar, never typed in.
    dateDC.getTextField().setEditable(false);
    dateDC.setEnabled(false);
    // Choosing a date changes this text, which re-runs the OK/SQL enable check.
    dateDC.getTextField().getDocument().addDocumentListener(this);
    datePnl.add(dateDC);
    JPanel datePane = CMDef.addBorderPanes(null, dateBtn, datePnl, null, null);
    alldeleteBtn = new JRadioButton(delAllText);
    CMDef.setRadioButton(alldeleteBtn, deleteBg, false, D390StringPool.getMnemonic(844));
    alldeleteBtn.setHorizontalAlignment(SwingConstants.LEFT);
    alldeleteBtn.addActionListener(this);
    linePane = CMDef.addBorderPanes(agePane, null, datePane, null, alldeleteBtn);
    linePane.setBorder(new EmptyBorder(0, 3, 0, 0));

    deleteOuterPnl.setLayout(new BorderLayout());
    deleteOuterPnl.add(linePane, BorderLayout.WEST);


    JPanel parametersPnl = new JPanel();
    parametersPnl.setLayout(new BorderLayout(0, 5));
    parametersPnl.add(partOuterPnl,  BorderLayout.NORTH);
    parametersPnl.add(deleteOuterPnl,BorderLayout.CENTER);

    outerPanel.add("Center", CMDef.addBorderPanes(
                                    CMDef.pinBorderPaneNW(parametersPnl),
                                    null,
                                    null,
                                    null,
                                    null));

    setClient(outerPanel);
    setDefaultButton(getButton("OK"));
    addButtonsActionListener(this);
    pack();
    // Called after pack(); a later pack() would recompute the size from the components alone.
    okButton.requestFocus();
    // Make room for the dropdown calendar
    if (dateDC != null) {
      DropdownCalendar.InsureSpaceFor(dateDC, this, outerPanel);
    }
    trace.x();
  }


  // ActionListener methods


/**
 * ActionListener.
 *
 * Handles the button presses.
 *
 *<ul>
 *<li> OK processes the utility id and runs the modify
 *<li> SQL shows the SQL of the modify
 *<li> the radio buttons enable or disable the matching fields
 *<li> all other commands go to the superclass
 *</ul>
 */
  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    String strActionCmd = event.getActionCommand();
    // OK and SQL both build the parameters first. They are kept in newParams because
    // ProcessOKRequest reads them later, after the utility id step.
    if (strActionCmd.equals("OK") || strActionCmd.equals("SQL")) {
    // Closes the dropdown calendar
    dateDC.unPop();
    this.newParams = getModifyParams();
        if (strActionCmd.equals("SQL")) {

        ShowSQLDialog sqlDlg = new ShowSQLDialog(this, true, subsystem.getSystem());
        // With a ShowSQLDialog the modify is only shown; ProcessOKRequest passes null here to run
        // it.
        tbsp.modify(this.newParams, (Retryable) this.thisDialog, sqlDlg);
      } else {
        trace.write("Processing modify request");
        UtilityId idDlg = new UtilityId(this.thisDialog, subsystem, "MODIFY",this.tbsp, this.newParams);
        idDlg.processUtilityId();
      }
    } else if (strActionCmd.equals(allText)){       // close dropdown when button is pressed
      dateDC.unPop();
      partIdTF.setEnabled(false);
      partIdTF.setRequired(false);
      enableOk();
    } else if (strActionCmd.equals(dsnumText)){       // close dropdown when button is pressed
      dateDC.unPop();
      partIdTF.setEnabled(true);
      partIdTF.setRequired(true);
      enableOk();
      partIdTF.requestFocus();
    } else if (strActionCmd.equals(age1Text)){        // close dropdown when button is pressed
      dateDC.unPop();
      ageTF.setEnabled(true);
      ageTF.setRequired(true);
      dateDC.setEnabled(false);
      enableOk();
      ageTF.requestFocus();
    } else if (strActionCmd.equals(dateText)){
      dateDC.setEnabled(true);
      dateDC.getTextField().setEditable(false);
      ageTF.setEnabled(false);
      ageTF.setRequired(false);
      enableOk();
    } else if (strActionCmd.equals(delAllText)){
      dateDC.unPop();
      dateDC.setEnabled(false);
      ageTF.setEnabled(false);
      ageTF.setRequired(false);
      enableOk();
    } else if (strActionCmd.equals(this.partIdTF)){
      enableOk();
    } else if (strActionCmd.equals(this.ageTF)){
      enableOk();
    } else {
      super.actionPerformed(event);
    }
    trace.x();
  }


/**
 * Implementation of UtilIdOKInterface.
 *
 * Called when it is ok to start the modify.  Disables the current dialog
 * and runs the modify in a command thread with a progress message.
 */
  public void ProcessOKRequest() {
    // The modify runs on a CommandThread with a progress message. The dialog is disabled for the
    // duration.
    CommonTrace trace = new NavTrace(this, "ProcessOKRequest");
    DefaultCTListener listener = new DefaultCTListener(this, true, false, true);
    CommandThread ct = new CommandThread(listener, this) {
        protected void command() {
           thisDialog.setEnabled(false);
           Context context = tbsp.modify(newParams, (Retryable) thisDialog, null);

           // Messages that come without an error are shown first, and the command still counts as
           // successful.
           if (!context.hasError()) {
            if (context.hasAnyMessage()) {
              ErrorHandler.handleAllMsgs(this.componentToDisable, context);
              commandSuccessful(context);
            } else {
              commandSuccessful(context);
            }
          } else {
            commandFailed(context);
          }

        } // end command
      }; // end inner class
      ct.setProgressMsg(strProgressMsg, strProgressTitle);
      ct.start();
    trace.x();
  }


/**
 * Implementation of DocumentListener.
 * Not used.
 */
  public void changedUpdate(DocumentEvent e) {
  }


/**
 * Implementation of DocumentListener.
 * When an insert occurs the OK and SQL buttons are enabled
 * unless required information is missing.
 */
  public void insertUpdate(DocumentEvent e) {
  // missingInfo can show an error message, so each call here may report a non-numeric age.
  setEnabledBtn("OK",!missingInfo());
  setEnabledBtn("SQL",!missingInfo());
  }


/**
 * Implementation of DocumentListener.
 * When a delete occurs the OK and SQL buttons are enabled
 * unless required information is missing.
 */
  public void removeUpdate(DocumentEvent e) {
  setEnabledBtn("OK",!missingInfo());
  setEnabledBtn("SQL",!missingInfo());
  }

/**
 * checks the selected required button to see if data has been enterted.
 */

  public boolean missingInfo(){
    // The partition, age and date choices are checked. A date choice with no date picked counts
    // as missing.
    if (this.partIdBtn.isSelected()){
       if (this.partIdTF.getText().trim().length() == 0){
           return true;
       }
    }
    if (this.dateBtn.isSelected()){
       if (this.dateDC.getText().trim().length() == 0){
           return true;
       }
    }
    try {
      if (this.ageBtn.isSelected()){
         if (this.ageTF.getText().trim().length() == 0 ||
         Integer.parseInt(this.ageTF.getText()) == 0){
          return true;
         }
      }
      return false;
    } catch (NumberFormatException e) {
        ErrorHandler.handleMsgs(this.thisDialog, errMsg03);
        return true;
    }
  }

/**
 * if missing info the OK and SQL buttons are disabled, otherwise enabled.
 */

  public void enableOk(){
  if(missingInfo()) {
    this.getButton("OK").setEnabled(false);
    this.getButton("SQL").setEnabled(false);
    } else {
      this.getButton("OK").setEnabled(true);
      this.getButton("SQL").setEnabled(true);
    }
  }

  /**
   * Builds the MODIFY parameters from the selections. DSNUM is always present. At most one of
   * DELETEAGE and DELETEDATE is set, because their buttons share one group.
   */
  private Hashtable getModifyParams() {
    CommonTrace trace = new NavTrace(this, "getModifyParams");
    Hashtable ht = new Hashtable();
    Date date;
    String strDate;

    if (partIdBtn.isSelected()){
      ht.put("DSNUM",this.partIdTF.getText().trim());
    }
    else {
      // Any selection other than a single partition sends the literal ALL.
      ht.put("DSNUM", "ALL");
    }

    if (ageBtn.isSelected()){
      ht.put("DELETEAGE",this.ageTF.getText().trim());
    }

    if (dateBtn.isSelected()){
      String strUserDate = dateDC.getText().trim();   // Retrieve the user-entered date string
      SimpleDateFormat sdf = dateDC.sdFormatter(3);  // get simple date formatter
      try{
         date = sdf.parse(strUserDate);   // parse string entered by user
         // Reformats the calendar's display format as four-digit year, two-digit month, two-digit
         // day, with no separators.
         sdf.applyPattern("yyyyMMdd");
         strDate = sdf.format(date);      // convert the parsed date to a string as yyyyMMdd

        ht.put("DELETEDATE",strDate);
      } catch (ParseException e) {
         trace.write("getModiyParams ParseException");
      }
    }

    if (alldeleteBtn.isSelected()){
      // Deleting all uses the same key as a date, with the literal ALL in place of a date.
      ht.put("DELETEDATE","ALL");
    }
    trace.x();
    return ht;
  }

 /**
 * Determines whether the button should be enabled or disabled.
 *
 * @param name dialog component name
 * @param enable true - enabled
 *               false - disabled
 */
  public void setEnabledBtn(String name, boolean enable) {
    getButton(name).setEnabled(enable);
  }

}
