/*
 * Shows a non-modal dialog that lists the selected tablespaces in a table, offers a Yes/No write
 * choice, and turns both into a parameter Hashtable for Tablespace.quiesce. The constructor takes
 * the subsystem, database and tablespace names for the top label from the first selected object
 * only; that object is also the one quiesce and UtilityId are called on. actionPerformed rebuilds
 * the shared ht field from the controls on each "OK" or "SQL". "SQL" calls quiesce with a
 * ShowSQLDialog, while "OK" hands the dialog to UtilityId. ProcessOKRequest runs quiesce on a
 * CommandThread with whatever ht was last stored, so getQuiesceParams must already have run.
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
import java.awt.Container;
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

import navigator.NavObject;
import navigator.NavTrace;

public class TablespaceQuiesce2Dialog
    extends CommonDialog390
    implements ActionListener, CheckPanelInterface, UtilIdOKInterface,
               D390StringPoolValues{
  private JLabel writeLabel= new JLabel(D390StringPool.get(
                                            1101));
  /**
   * The localized Yes/No texts serve as both radio labels and action commands. A radio click
   * therefore reaches actionPerformed with that text as its command, and it does nothing there
   * unless the text equals one of the commands tested.
   */
  private String rvNo= D390StringPool.get(1102);
  private String rvYes= D390StringPool.get(1103);
  static final String strTablespace= D390StringPool.get(
                                         1104);
  static final String strCreator= D390StringPool.get(
                                      1105);
  static final String strTotalparts= D390StringPool.get(
                                         1106);
  static final String strStatus= D390StringPool.get(1107);
  static final String strBpool= D390StringPool.get(1108);
  private String strProgressTitle= D390StringPool.get(
                                       1109);
  private String strProgressMsg= D390StringPool.get(
                                     1110);
  /**
   * Five columns in the order tablespace, creator, total parts, status, bufferpool, typed String,
   * String, Integer, String, String; the row vectors built by initValues must keep this order and
   * these types. Each ternary loads the Class on first use and caches it. stringClass and
   * integerClass have no initializers, so the values stored here are not reset when static
   * initialization later reaches their declarations.
   */
  static final ContainerColumn[] columns={
                                         new ContainerColumn(strTablespace,
                                                             TablespaceQuiesce2Dialog.stringClass!=
                                                             null?TablespaceQuiesce2Dialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesce2Dialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String")),
                                                             24),
                                         new ContainerColumn(strCreator,
                                                             TablespaceQuiesce2Dialog.stringClass!=
                                                             null?TablespaceQuiesce2Dialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesce2Dialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String"))),
                                         new ContainerColumn(strTotalparts,
                                                             TablespaceQuiesce2Dialog.integerClass!=
                                                             null?TablespaceQuiesce2Dialog.integerClass
                                                             :
                                                             (
                                                             TablespaceQuiesce2Dialog.integerClass=
                                                             loadClass(
                                                             "java.lang.Integer"))),
                                         new ContainerColumn(strStatus,
                                                             TablespaceQuiesce2Dialog.stringClass!=
                                                             null?TablespaceQuiesce2Dialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesce2Dialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String"))),
                                         new ContainerColumn(strBpool,
                                                             TablespaceQuiesce2Dialog.stringClass!=
                                                             null?TablespaceQuiesce2Dialog.stringClass
                                                             :
                                                             (
                                                             TablespaceQuiesce2Dialog.stringClass=
                                                             loadClass(
                                                             "java.lang.String")))};
  /**
   * Mnemonics come from the same pool ids as the Yes/No labels, so each key matches its button
   * text.
   */
  private char rmNo= D390StringPool.getMnemonic(1102);
  private char rmYes= D390StringPool.getMnemonic(1103);
  private TbspQuiescePane selectionPane;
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
   * Stays true unless the first tablespace has no Database object and an empty trimmed dbname;
   * only then does the label omit the database part.
   */
  private boolean hasDatabaseParent= true;
  Tablespace aTablespace;
  private JButton okButton;
  /**
   * Holds this dialog so the anonymous CommandThread in ProcessOKRequest can reach it, since
   * inside that class "this" is the thread.
   */
  CommonDialog thisDialog;
  /**
   * Set by actionPerformed and read later by ProcessOKRequest; it is null until the first "OK" or
   * "SQL".
   */
  Hashtable ht;
  private Subsystem subsystem;

/**
 * Constructor for the TablespaceQuiesce2Dialog object
 * @param srcFrame  The parent frame for this dialog.
 * @param srcAction The action that opened the dialog.
 * @param selObjs   The selected tablespaces.
 * @param dlgtitle  The dialog title.
 */
public TablespaceQuiesce2Dialog(JFrame srcFrame,
                                TablespaceQuiesce2 srcAction,
                                NavObject[] selObjs,
                                String dlgtitle){
  super(srcFrame,
        dlgtitle,
        false,
        1038L);
  CommonTrace trc=new NavTrace(this,"Constructor");
  Container myClient= new JPanel();
  selectedObjs= selObjs;
  thisDialog= this;
  // The array must be non-empty and its first element a Tablespace, or this cast or index fails;
  // later label and quiesce calls use only this element.
  aTablespace= (Tablespace) selectedObjs[0];
  subsystem= aTablespace.getSubsystem();
  subsysName= aTablespace.getSubsystem().getName().trim();
  aDatabase= aTablespace.getDatabase();
  dbName= aTablespace.getDbname().trim();
  tablespaceName= aTablespace.getName().trim();
  // Example: getDatabase() is null and getDbname() is "   ", which trims to "", so
  // hasDatabaseParent turns false and the label is just the subsystem name.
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
        // The database name appended is the first tablespace's, which is correct only because
        // sameDbParent has confirmed that all selections share it.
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
  JPanel topPane=new JPanel();
  topPane.setLayout(new BorderLayout());
  topPane.add(BorderLayout.NORTH, new JLabel(topLabelString));
  // Gets one row per selected object, in selection order, laid out by the columns above.
  selectionPane=new TbspQuiescePane(this,getSelectedObjs(), columns);
  rbYes=new JRadioButton(rvYes);
  rbYes.setMnemonic(rmYes);
  // Yes starts selected, so WRITETODASD is "YES" unless the user picks No.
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
  myClient.add(BorderLayout.NORTH, topPane);
  myClient.add(BorderLayout.CENTER, selectionPane);
  //using a hidden ListTextField to keep the layout the same
  JComponent listField = new ListTextField();
  // Invisible and 1x1, so it fills the EAST slot without showing or taking noticeable space.
  listField.setVisible(false);
  listField.setPreferredSize(new Dimension(1, 1));
  myClient.add(BorderLayout.EAST, listField);
  myClient.add(BorderLayout.SOUTH, writePane);
  myClient.validate();
  setClient(myClient);
  addButtonsActionListener(this);
  // pack runs after setClient so the dialog is sized to the finished client panel.
  pack();
  okButton.requestFocus();
  trc.x();
}

/**
 * Process utility command
 * @param e The action event.
 */
public void actionPerformed(java.awt.event.ActionEvent e){
  CommonTrace trc=new NavTrace(this,"actionPerformed");
  String action=e.getActionCommand();
  // "OK" and "SQL" both rebuild ht from the current controls, so a change made after an earlier
  // click is picked up.
  if(action.equals("OK")||action.equals("SQL")){
    ht = getQuiesceParams();
    if(action.equals("SQL")){
      // The SQL path passes a ShowSQLDialog for the subsystem's system as quiesce's second
      // argument, where ProcessOKRequest passes null.
      ShowSQLDialog sqlDialog=new ShowSQLDialog(
          this,true,aTablespace.getSubsystem().getSystem());
      aTablespace.quiesce((Retryable)thisDialog,sqlDialog,ht);
    } else {
      trc.write("Processing quiesce tbsp request");
      // Hands this dialog, the subsystem, the utility name "QUIESCE", the first tablespace and ht
      // to UtilityId; the dialog itself does no quiesce on this path.
      new UtilityId(thisDialog,
        subsystem,
        "QUIESCE",
        aTablespace,
        ht).processUtilityId();
    }
  }
  else if(action=="Help"||action=="Cancel"){
    // Only Help and Cancel go to the base class; any other command, such as the radio buttons'
    // texts, is ignored.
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
        // Disables the whole dialog while the quiesce runs so it cannot be started twice.
        thisDialog.setEnabled(false);
        // Passes null in place of the ShowSQLDialog and uses the ht stored by the last
        // actionPerformed.
        Context reqContext= aTablespace.quiesce((Retryable) thisDialog, null, ht);
        // Both no-error branches report success, but when the context carries messages they are
        // shown first through ErrorHandler; an error goes to commandFailed instead.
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
  // The progress text must be set before start so it applies to this run.
  cmdThread.setProgressMsg(strProgressMsg, strProgressTitle);
  cmdThread.start();
  trc.x();
}

  /**
   * Get selected parameter.
   * @return selected parameter.
   */
  public Hashtable getQuiesceParams() {
    // This local table shadows the ht field; the caller stores the returned table into the field.
    Hashtable ht= new Hashtable();
    // OBJECTS holds whatever the selection pane reports from getChangedValues.
    ht.put("OBJECTS", selectionPane.getChangedValues());
    if (rbNo.isSelected()) {
      ht.put("WRITETODASD", "NO");
    }
    else {
      ht.put("WRITETODASD", "YES");
    }
    // SET is added as "YES" on every call; no control in this dialog changes it.
    ht.put("SET","YES");
    return ht;
  }

  /**
 * This method indicates whether the required information is missing or not.
 *
 * @return Return indication is info is missing: true other wise false.
 */
public boolean missingInfo(){
  // Always false, so no input counts as missing.
  return false;
}

/**
 * Enables or disables the button with the given name through the base dialog's getButton.
 */
public void setEnabledBtn(String name, boolean enabled){
  getButton(name).setEnabled(enabled);
}

/**
 * Builds one row per selected object in array order; each must be a Tablespace, since initValues
 * casts it.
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

    // The first cell joins the trimmed database name from getDatabase(Retryable), not getDbname,
    // with the tablespace name, e.g. "DB1" and "TS1 " give "DB1.TS1".
    vc.addElement(ts.getDatabase((Retryable)thisDialog).getName().trim() +
                  "." + ts.getName().trim());
    vc.addElement(ts.getOwner().trim());
    // An Integer here matches the integerClass type of the total-parts column.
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
           // A missing class becomes an Error, so it leaves the columns static initializer
           // unchecked instead of being caught there.
           throw new NoClassDefFoundError(e.getMessage());
       }
     } //end method

} //end of TablespaceQuiesce2Dialog class
