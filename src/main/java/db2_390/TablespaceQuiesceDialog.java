/*
 * Shows a non-modal dialog that lists the selected tablespaces in a CheckBoxSelectionPane, with a
 * parts-selected column and a Yes/No write choice, and builds the parameter Hashtable for
 * Tablespace.quiesce. The constructor reads the subsystem, database and tablespace names for the
 * top label from the first selected object, which is also the object quiesce and UtilityId run on.
 * On "OK" or "SQL", actionPerformed stores fresh parameters in ht. "SQL" calls quiesce with a
 * ShowSQLDialog, while "OK" passes the dialog to UtilityId. ProcessOKRequest later quiesces on a
 * CommandThread with the stored ht, disabling the dialog and its table first.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.ContainerColumn;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ListTextField;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

public class TablespaceQuiesceDialog
    extends CommonDialog390
    implements ActionListener, CheckPanelInterface, UtilIdOKInterface,
               D390StringPoolValues{
  private JLabel writeLabel= new JLabel(D390StringPool.get(
                                            1086));
  /**
   * These Yes/No texts are both radio labels and action commands, so a radio click reaches
   * actionPerformed, which acts on it only if the text equals a command it tests.
   */
  private String rvNo= D390StringPool.get(1087);
  private String rvYes= D390StringPool.get(1088);
  static String strTablespace= D390StringPool.get(1089);
  static String strCreator= D390StringPool.get(1090);
  static String strPartsSel= D390StringPool.get(1091);
  static String strTotalparts= D390StringPool.get(1092);
  static String strStatus= D390StringPool.get(1093);
  static String strBpool= D390StringPool.get(1094);
  /**
   * Text placed in the parts-selected cell of each row by initValues, chosen by whether the
   * tablespace has partitions.
   */
  private String strAllParts= D390StringPool.get(38);
  private String strNoneParts= D390StringPool.get(39);
  private String strNonParted= D390StringPool.get(40);
  private String strProgressTitle= D390StringPool.get(1098);
  private String strProgressMsg= D390StringPool.get(1099);
  /**
   * Six columns: tablespace, creator, parts selected, total parts, status, bufferpool. Index 2 is
   * the parts-selected column named by thePartsSelColIndex. The rows from initValues must follow
   * the same order and types. The ternaries load each Class once and cache it; since stringClass
   * and integerClass have no initializers, the cached values survive when static initialization
   * reaches their declarations.
   */
  static final ContainerColumn[] columns={
                                         new ContainerColumn(strTablespace,
                                                             TablespaceQuiesceDialog.stringClass!=
                                                             null?TablespaceQuiesceDialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesceDialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String")),
                                                             24),
                                         new ContainerColumn(strCreator,
                                                             TablespaceQuiesceDialog.stringClass!=
                                                             null?TablespaceQuiesceDialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesceDialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String"))),
                                         new ContainerColumn(strPartsSel,
                                                             TablespaceQuiesceDialog.stringClass!=
                                                             null?TablespaceQuiesceDialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesceDialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String"))),
                                         new ContainerColumn(strTotalparts,
                                                             TablespaceQuiesceDialog.integerClass!=
                                                             null?TablespaceQuiesceDialog.integerClass
                                                             :
                                                             (
                                                             TablespaceQuiesceDialog.integerClass=
                                                             loadClass(
                                                             "java.lang.Integer"))),
                                         new ContainerColumn(strStatus,
                                                             TablespaceQuiesceDialog.stringClass!=
                                                             null?TablespaceQuiesceDialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesceDialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String"))),
                                         new ContainerColumn(strBpool,
                                                             TablespaceQuiesceDialog.stringClass!=
                                                             null?TablespaceQuiesceDialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesceDialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String")))};
  /**
   * Mnemonics share pool ids with the Yes/No labels so each key matches its button.
   */
  private char rmNo= D390StringPool.getMnemonic(1087);
  private char rmYes= D390StringPool.getMnemonic(1088);
  private CheckBoxSelectionPane selectionPane;
  private JRadioButton rbYes, rbNo;
  private JPanel writeLabelPane, writeButtonPane, writePane;
  /**
   * Cached class objects for the column types.
   */
  static Class stringClass;
  static Class integerClass;
  private NavObject[] selectedObjs;
  private Database aDatabase;
  private String dbName, subsysName, tablespaceName, topLabelString;
  /**
   * Cleared only when the first tablespace has both no Database object and an empty trimmed
   * dbname; then the label shows only the subsystem.
   */
  private boolean hasDatabaseParent= true;
  /**
   * Must stay equal to the index of strPartsSel in columns, since the selection pane is told this
   * column is the parts-selected one.
   */
  private int thePartsSelColIndex= 2;
  Tablespace aTablespace;
  private JButton okButton;
  /**
   * Lets the anonymous CommandThread reach this dialog; calls through it still dispatch to the
   * setEnabled override below.
   */
  CommonDialog thisDialog;
  /**
   * Last parameters built by actionPerformed; ProcessOKRequest reads them, and the field is null
   * before any "OK" or "SQL".
   */
  Hashtable ht;
  private Subsystem subsystem;

/**
 * Constructor for the TablespaceQuiesceDialog object
 * @param parent           The parent frame for this dialog.
 * @param owner            The action that opened the dialog.
 * @param initSelectedObjs The selected tablespaces.
 * @param dialogTitle      The dialog title.
 */
public TablespaceQuiesceDialog(JFrame parent,
                               TablespaceQuiesce owner,
                               NavObject[] initSelectedObjs,
                               String dialogTitle){
  super(parent,
        dialogTitle,
        false,
        1038L);
  CommonTrace trc=new NavTrace(this,"Constructor");
  JPanel myClient= new JPanel();
  selectedObjs= initSelectedObjs;
  thisDialog= this;
  // Requires a non-empty array whose first element is a Tablespace; label, quiesce and UtilityId
  // all use only this element.
  aTablespace= (Tablespace) selectedObjs[0];
  subsystem= aTablespace.getSubsystem();
  subsysName= aTablespace.getSubsystem().getName().trim();
  aDatabase= aTablespace.getDatabase();
  dbName= aTablespace.getDbname().trim();
  tablespaceName= aTablespace.getName().trim();
  if(aDatabase==null&&dbName.length()==0){
    hasDatabaseParent= false;
  }
  okButton=this.getButton(2L);
  // build top label string:
  // The format of top label string:
  // if a subsystem is selected, label is
  //   <subsystemname>
  // if a list of tablespace from the same database is selected, label is
  //   <subsystemname> - <databasename>
  // if a list of tablespace from different database is selected, label is
  //   <subsystemname>
  //
  // if a single tablespace is selected, label is
  //   <subsystemname> - <databasename> - tablespace name
  topLabelString=new String(subsysName);
  if(hasDatabaseParent){
    if(selectedObjs!=null){
      if(selectedObjs.length<2){
        topLabelString+=" - "+dbName+" - "+tablespaceName;
      } else{
        // The appended name is the first tablespace's dbName, valid for the group only because
        // sameDbParent found that all share one database.
        if(CMDef390.sameDbParent(selectedObjs)){
          topLabelString+=" - "+dbName;
        }
      }
    } else{
      if(dbName.length()>0){
        topLabelString+=" - "+dbName;
      }
    }
  }
  JPanel titlePane=new JPanel();
  titlePane.setLayout(new BorderLayout());
  titlePane.add(BorderLayout.NORTH, new JLabel(topLabelString));
  // Rows come from getSelectedObjs, one per selected object, and the pane gets the parts-selected
  // column index.
  selectionPane=new CheckBoxSelectionPane
                               (this,
                                getSelectedObjs(),
                                columns,
                                thePartsSelColIndex,
                                1);
  rbYes=new JRadioButton(rvYes);
  rbYes.setMnemonic(rmYes);
  // Yes starts selected, so WRITETODASD defaults to "YES".
  rbYes.setSelected(true);
  rbYes.setActionCommand(rvYes);
  rbYes.addActionListener(this);
  rbNo=new JRadioButton(rvNo);
  rbNo.setMnemonic(rmNo);
  rbNo.setActionCommand(rvNo);
  rbNo.addActionListener(this);
  ButtonGroup btnGroup= new ButtonGroup();
  btnGroup.add(rbYes);
  btnGroup.add(rbNo);
  writeLabelPane=new JPanel();
  writeLabelPane.setLayout(new BorderLayout());
  writeLabelPane.add(writeLabel);
  writeButtonPane=new JPanel();
  writeButtonPane.setLayout(new BorderLayout());
  writeButtonPane.add(BorderLayout.WEST,rbYes);
  writeButtonPane.add(BorderLayout.CENTER,rbNo);
  writePane=new JPanel();
  writePane.setLayout(new BorderLayout(20,10));
  writePane.add(BorderLayout.WEST,writeLabelPane);
  writePane.add(BorderLayout.CENTER,writeButtonPane);
  myClient.setLayout(new BorderLayout(5,10));
  myClient.add(BorderLayout.NORTH, titlePane);
  myClient.add(BorderLayout.CENTER, selectionPane);
  //using a hidden ListTextField to keep the layout the same
  if(!this.isFirstObjectPartitioned()){
    JComponent listField = new ListTextField();
    listField.setVisible(false);
    listField.setPreferredSize(new Dimension(1, 1));
    myClient.add(BorderLayout.EAST, listField);
  }
  myClient.add(BorderLayout.SOUTH, writePane);
  myClient.validate();
  // Adds 5 pixels of empty space on each side; it is set before pack so the packed size includes
  // it.
  myClient.setBorder(new EmptyBorder(5,5,5,5));
  setClient(myClient);
  addButtonsActionListener(this);
  pack();
  okButton.requestFocus();
  trc.x();
}

/**
 * return true if the first object in the list is partitioned
 *
 * @return    true if the first selected tablespace has partitions
 */
private boolean isFirstObjectPartitioned(){

  // Example: getPartitions() of 4 gives true and 0 gives false; only the first selected object is
  // checked.
  if(((Tablespace) selectedObjs[0]).getPartitions()>0){
    return true;
  }
  return false;
}

/**
 * Sets the enabled attribute of the dialog and its selection table
 * @param enabled The new enabled value
 */
public void setEnabled(boolean enabled){
  // Disables or enables the selection table along with the dialog, so the thread's
  // setEnabled(false) in ProcessOKRequest also locks the table while the quiesce runs.
  selectionPane.enableTable(enabled);
  super.setEnabled(enabled);
}

/**
 * Process utility command
 * @param e The action event.
 */
public void actionPerformed(java.awt.event.ActionEvent e){
  CommonTrace trc=new NavTrace(this,"actionPerformed");
  String action=e.getActionCommand();
  // Both "OK" and "SQL" rebuild ht from the current table and radio state before using it.
  if(action.equals("OK")||action.equals("SQL")){
    ht = getQuiesceParams();
    if(action.equals("SQL")){
      // The SQL path hands quiesce a ShowSQLDialog for the subsystem's system, whereas
      // ProcessOKRequest passes null.
      ShowSQLDialog sqlDialog=new ShowSQLDialog(
          this,true,aTablespace.getSubsystem().getSystem());
      aTablespace.quiesce((Retryable)thisDialog,sqlDialog,ht);
    } else {
      trc.write("Processing quiesce request");
      // Passes the dialog, subsystem, the name "QUIESCE", the first tablespace and ht to
      // UtilityId; no quiesce runs directly here.
      new UtilityId(thisDialog,
        subsystem,
        "QUIESCE",
        aTablespace,
        ht).processUtilityId();
    }
  }
  else if(action=="Help"||action=="Cancel"){
    // Only Help and Cancel reach the base class; other commands, including the radio texts, are
    // ignored.
    super.actionPerformed(e);
  }
  trc.x();
}

  /**
   * Runs the quiesce in a command thread with a progress message.
   */
  public void ProcessOKRequest(){
    CommonTrace trc=new NavTrace(this,"ProcessOKRequest");
    DefaultCTListener defCmdListener= new DefaultCTListener(this,true,false,true);
    CommandThread cmdThread=
      new CommandThread(defCmdListener,this){
        protected void command(){
          // The call goes through the override above, so both the dialog and its table are
          // disabled during the run.
          thisDialog.setEnabled(false);
          Context reqContext= aTablespace.quiesce((Retryable) thisDialog, null, ht);
          // With no error, success is reported; any messages in the context are first shown
          // through ErrorHandler. An error goes to commandFailed.
          if(!reqContext.hasError()){
            if(reqContext.hasAnyMessage()){
              ErrorHandler.handleAllMsgs(componentToDisable,reqContext);
              commandSuccessful(reqContext);
            }else{
              commandSuccessful(reqContext);
            }
          }else{
            commandFailed(reqContext);
          }
        } //end command
      };
    // Set before start so the progress message applies to this run.
    cmdThread.setProgressMsg(strProgressMsg, strProgressTitle);
    cmdThread.start();
    trc.x();
  }

  /**
   * Get selected parameter.
   * @return selected parameter.
   */
  public Hashtable getQuiesceParams() {
    // The local table shadows the ht field; actionPerformed stores the returned value into it.
    Hashtable ht= new Hashtable();
    // OBJECTS carries what the checkbox pane returns from getChangedValues, so it reflects the
    // user's table edits.
    ht.put("OBJECTS", selectionPane.getChangedValues());
    if (rbNo.isSelected()) {
      ht.put("WRITETODASD", "NO");
    }
    else {
      ht.put("WRITETODASD", "YES");
    }
    // Only OBJECTS and WRITETODASD are set; no SET key is added here.
    return ht;
  }

  /**
 * This method indicates whether the required information is missing or not.
 *
 * @return Return indication is info is missing: true other wise false.
 */
public boolean missingInfo(){
  // Always false, so no input is treated as missing.
  return false;
}

public void setEnabledBtn(String name, boolean enabled){
  // Looks up the named button through the base dialog and sets its enabled state.
  getButton(name).setEnabled(enabled);
}

/**
 * One row per selected object in array order; each must be a Tablespace for the cast in
 * initValues.
 */
private Vector getSelectedObjs() {
  Vector v=new Vector();
  int i=0, size=selectedObjs.length;
  for (i = 0; i < size; i++) {
      v.addElement(initValues(selectedObjs[i]));
  }
  return v;
}

/**
 * Builds the table row for a tablespace.
 * @param  obj  the tablespace
 * @return      the row values
 */
private Vector initValues(Object obj) {
    Vector vc = new Vector();
    Tablespace ts = (Tablespace)obj;
    Integer totalParts = new Integer(ts.getPartitions());

    // The name cell uses getDatabase(Retryable) rather than getDbname, e.g. database "DB1" and
    // tablespace "TS1 " give "DB1.TS1".
    vc.addElement(ts.getDatabase((Retryable)thisDialog).getName().trim() +
                  "." + ts.getName().trim());
    vc.addElement(ts.getOwner().trim());
    // Example: 4 partitions put strAllParts in the parts-selected cell and 4 in total parts; 0
    // partitions put strNonParted and 0.
    vc.addElement((totalParts.intValue()!=0)?strAllParts:strNonParted);
    vc.addElement(totalParts);
    vc.addElement(ts.getStatus().trim());
    vc.addElement(ts.getBpool().trim());
    return vc;
}

    /**
     * Loads a class by name.
     *
     * @param  s    string from which to create a class object
     *
     * @return      class object from s
     */
     static Class loadClass(String s){
       try {
           return Class.forName(s);
       } catch (ClassNotFoundException e) {
           // A missing class turns into an Error, which leaves the columns static initializer
           // unchecked.
           throw new NoClassDefFoundError(e.getMessage());
       }
     } //end method

} //end of TablespaceQuiesceDialog class
