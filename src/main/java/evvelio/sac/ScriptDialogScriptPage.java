/*
 * Provides the Script page of a script dialog: a Swing form for a script's name, description, type
 * (database, instance or OS), parameterized flag, statement terminator and body text. setScript
 * loads a Script into the fields, and isScriptChanged and updateScript later compare those fields
 * against it and write them back, either by creating a new Script or by updating the existing one.
 * Document and action listeners route every edit through fireChangeEvent, which tells the owning
 * ScriptDialog when the page is valid and notifies registered ChangeListeners. The constructor
 * must finish init before any setter is used, since the fields only exist once the panels are
 * built.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.FixedTextField;
import common.GroupBox;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.ScCommandScript;

public class ScriptDialogScriptPage
       extends CommonPanel
       implements ScriptImporter,
                  DocumentListener,
                  ResultProcessor {

   //constants
   private static final int STATEMENT_TERM_CHAR_MAX_LENGTH = 1;

   //UI Components
   private JTextField nameTF;
   private JTextField descriptionTF;
   private FixedTextField statementTermCharTF;
   private JTextArea scriptText;
   private JButton importPB;
   private JCheckBox parameterizedCB;
   private JRadioButton dbScriptRB, instScriptRB, osScriptRB;

   private Database database;
   private ScriptDialog scriptDialog;
   private Script script;
   private String type = "D";                    //default to database script
   /**
    * Last non-blank terminator passed to setTermChar; setType uses it to refill the field when
    * switching back to a database or instance type.
    */
   private String termChar = ";";             //default termChar to semicolon
   /**
    * ChangeListeners notified on every fireChangeEvent, in the order they were added.
    */
   private Vector vChangeListeners = new Vector();
   /**
    * Answer string stored by processResult from the SAT2018 yes/no dialog; updateScript reads it
    * right after that dialog is built.
    */
   private String messageBoxResult = "";
   /**
    * Set only by isScriptChanged, so updateScript sees a current value only if isScriptChanged ran
    * after the last edit.
    */
   private boolean isChanged = false;            //used for update only
   /**
    * Suppresses the SAT2002 type-mismatch warning on the first setType call, which normally comes
    * from setScript loading the stored type.
    */
   private boolean firstTime = true;             //used when a selection changes
   /**
    * Raised by the document listeners when the name differs from the loaded script's name; the
    * shown code never clears it, so one rename makes updateScript create a new script.
    */
   private boolean isNewScript = false;          //used when name changes

   //finalize method
   public void finalize()
   {
      nameTF = null;
      descriptionTF = null;
      statementTermCharTF = null;
      scriptText = null;
      importPB = null;
      parameterizedCB = null;
      dbScriptRB = null;
      instScriptRB = null;
      osScriptRB = null;
      scriptDialog = null;
      type = null;
      vChangeListeners = null;
      database = null;
      scriptDialog = null;
      script = null;
      try{
          super.finalize();
      } catch (Throwable e) {
      }
   }

   //Constructor
   public ScriptDialogScriptPage(ScriptDialog scriptDialog) {

      super("", "");

      CommonTrace tracer = new NavTrace(this, "ScriptDialogScriptPage()");

      // Assigned before init because init's own setTermChar(";") triggers insertUpdate, which
      // calls fireChangeEvent and may reach scriptDialog.
      this.scriptDialog = scriptDialog;

      //initialize this panel, default to database script
      init();
      setScriptText("");

      tracer.x();

   }

   //getScript
   public Script getScript(){
      return script;
   }

   //setScript
   protected void setScript(Script script) {

      // Kept as the baseline that isScriptChanged compares against; each setter below fires
      // document or change events while the fields are being filled.
      this.script = script;
      setScriptText(script.getScriptContent());

      setName(script.getFileName());
      setParameterized(script.getParameterized());
      setType(script.getType());

      // Done after setType so a stored terminator overwrites the default that setType may have
      // filled in for database and instance types.
      setTermChar(script.getStatementTermChar());
      setDescription(script.getDescription());

      fireChangeEvent();

   }

   //setName
   public void setName(String name){
      nameTF.setText(name);
   }

   //getName
   public String getName(){
      return nameTF.getText();
   }

   //setScriptText
   public void setScriptText(String text) {
      scriptText.setText(text);
   }

   //getScriptText
   public String getScriptText() {
      return scriptText.getText();
   }

   //setType
   public void setType(String typeCode) {

      if (typeCode.equalsIgnoreCase("D")) {

         dbScriptRB.setSelected(true);
         instScriptRB.setSelected(false);
         osScriptRB.setSelected(false);

         //check term char character to see if it has a value
         if (getTermChar().trim().equals("")) {
            setTermChar(termChar);
         }

      }
      else if (typeCode.equalsIgnoreCase("I")) {

         dbScriptRB.setSelected(false);
         instScriptRB.setSelected(true);
         osScriptRB.setSelected(false);
         //check term char character to see if it has a value
         if (getTermChar().trim().equals("")) {
            setTermChar(termChar);
         }

      }
      else if (typeCode.equalsIgnoreCase("O")) {

         dbScriptRB.setSelected(false);
         instScriptRB.setSelected(false);
         osScriptRB.setSelected(true);

      }

      // On later calls, warns when the selected type no longer matches the loaded script's stored
      // type; the selection is still kept.
      if (!firstTime){
         if (script != null) {
            if(!getType().equals(script.getType())){
               new MessageDialog(SatelliteAdminCenter.getInstance(),
                                 "SAT2002", null,
                                 MessageDialog.MSG_OK,
                                 null, null, true);
            }
         }
      }
      firstTime = false;

      fireChangeEvent();

   }

   //getType
   public String getType() {

      // Stays empty when no button is selected, though the ButtonGroup built in makeNorthPanel
      // with the database button preselected normally keeps exactly one selected.
      String returnValue = "";

      if (dbScriptRB.isSelected()) {
         returnValue = "D";
      }
      else if (instScriptRB.isSelected()) {
         returnValue = "I";
      }
      else if (osScriptRB.isSelected()) {
         returnValue = "O";
      }

      return returnValue;

   }

   //isDatabaseSelected
   public boolean isDatabaseSelected() {
      return dbScriptRB.isSelected();
   }

   //isInstanceSelected
   public boolean isInstanceSelected() {
      return instScriptRB.isSelected();
   }

   //isOSSelected
   public boolean isOSSelected() {
      return osScriptRB.isSelected();
   }

   //setParameterized
   public void setParameterized(String flag) {

      // Any flag other than "Y", case-insensitive, clears the box; getParameterized then reports
      // "N".
      if (flag.equalsIgnoreCase("Y")) {
         parameterizedCB.setSelected(true);
      }
      else {
         parameterizedCB.setSelected(false);
      }

      fireChangeEvent();

   }

   //getParameterized
   public String getParameterized() {

      String returnValue = "N";

      if (parameterizedCB.isSelected()) {
         returnValue = "Y";
      }

      return returnValue;

   }

   //getTermChar
   public String getTermChar() {
      return statementTermCharTF.getText();
   }

   //setTermChar
   public void setTermChar(String termChar) {

      // Blank input still clears the field but is not remembered, so a later setType can restore
      // the previous terminator.
      if (!termChar.trim().equals("")) {
         this.termChar = termChar;
      }
      statementTermCharTF.setText(termChar);

   }

   //setDescription
   public void setDescription(String description) {
      descriptionTF.setText(description);
   }

   //getDescription
   public String getDescription() {
      // Trimmed here, while isScriptChanged compares the untrimmed text, so trailing spaces count
      // as a change there but are dropped on save.
      return descriptionTF.getText().trim();
   }

   //setNameFieldEnable
   public void setNameFieldEnable(boolean enabled) {
      nameTF.setEnabled(enabled);
      setReadOnly(nameTF,!enabled);
   }

   //setEditMode
   public void setEditMode(boolean editable) {

      // The name field is always left editable, independent of the editable flag.
      nameTF.setEnabled(true);
      setReadOnly(nameTF,false);
      descriptionTF.setEnabled(editable);
      setReadOnly(descriptionTF,!editable);

      if (getType() == "O") {
         statementTermCharTF.setEnabled(!editable);
         setReadOnly(statementTermCharTF,editable);
      } else {
         statementTermCharTF.setEnabled(editable);
         setReadOnly(statementTermCharTF,!editable);
      }

      parameterizedCB.setEnabled(editable);
      if (!editable) {
         // Detaches the checkbox from this page so clicks no longer reach actionPerformed;
         // entering edit mode later does not reattach it.
         parameterizedCB.removeActionListener(this);
      }
      dbScriptRB.setEnabled(editable);
      instScriptRB.setEnabled(editable);
      osScriptRB.setEnabled(editable);
      scriptText.setEnabled(editable);
      importPB.setEnabled(editable);

   }

   //init
   private void init() {

      CommonTrace tracer = new NavTrace(this, "init()");

      setLayout(new BorderLayout());

      // Builds all panels first, because the make*Panel methods create the fields that the
      // listener registrations below dereference.
      add("Center", makeMainPanel(getPanel()));

      //Add Document listeners
      nameTF.getDocument().addDocumentListener(this);
      descriptionTF.getDocument().addDocumentListener(this);
      scriptText.getDocument().addDocumentListener(this);
      statementTermCharTF.getDocument().addDocumentListener(this);

      //Add Action listeners
      parameterizedCB.addActionListener(this);
      dbScriptRB.addActionListener(this);
      instScriptRB.addActionListener(this);
      osScriptRB.addActionListener(this);
      importPB.addActionListener(this);

      // The database button starts selected and the terminator field empty, so this normally sets
      // ";" and fires the first change event.
      if (getTermChar().trim().equals("") && 
          (dbScriptRB.isSelected() || instScriptRB.isSelected())) {
         setTermChar(";");
      }

      tracer.x();
   }

   //makeMainPanel
   private JPanel makeMainPanel(JPanel panel) {

      panel.setLayout(new BorderLayout(0, 5));
      panel.setBorder(new EmptyBorder(8, 5, 5, 5));

      panel.add("North", makeNorthPanel(getPanel()));
      panel.add("Center", makeCenterPanel(getPanel()));
      panel.add("South", makeSouthPanel(getPanel()));

      return panel;

   }

   //makeNorthPanel
   private JPanel makeNorthPanel(JPanel panel) {

      panel.setLayout(new BorderLayout(0, 5));

      JPanel temp = getPanel();
      // Groups the three type radio buttons in one titled column.
      Container scriptTypePanel = new GroupBox(NavStringPool.get(79));
      JPanel labelPanel = getPanel();
      JPanel textPanel = getPanel();
      JPanel namePanel = getPanel();

      temp.setLayout(new BorderLayout(7, 0));
      scriptTypePanel.setLayout(new GridLayout(3, 1, 0, 0));
      labelPanel.setLayout(new GridLayout(2, 1, 0, 7));
      textPanel.setLayout(new GridLayout(2, 1, 0, 7));
      namePanel.setLayout(new GridLayout(1, 2, 0, 0));

      JLabel nameLabel = new JLabel(SatStringPool.get(185));
      JLabel descriptionLabel = new JLabel(NavStringPool.get(129));

      nameTF = new JTextField();
      descriptionTF = new JTextField();

      dbScriptRB = new JRadioButton(SatStringPool.get(279), true);
      dbScriptRB.setMnemonic(SatStringPool.getMnemonicCode(279));
      instScriptRB = new JRadioButton(SatStringPool.get(280), false);
      instScriptRB.setMnemonic(SatStringPool.getMnemonicCode(280));
      osScriptRB = new JRadioButton(SatStringPool.get(281), false);
      osScriptRB.setMnemonic(SatStringPool.getMnemonicCode(281));

      namePanel.add(nameTF);
      // Empty label takes the second grid cell so the name field occupies only half the row width.
      namePanel.add(new JLabel());
      textPanel.add(namePanel);
      textPanel.add(descriptionTF);

      labelPanel.add(nameLabel);
      labelPanel.add(descriptionLabel);

      temp.add("West", labelPanel);
      temp.add("Center", textPanel);

      scriptTypePanel.add(dbScriptRB);
      scriptTypePanel.add(instScriptRB);
      scriptTypePanel.add(osScriptRB);

      //Add radio buttons to a button-group to be mutually exclusive
      ButtonGroup bgroup = new ButtonGroup();
      bgroup.add(dbScriptRB);
      bgroup.add(instScriptRB);
      bgroup.add(osScriptRB);

      panel.add("North", temp);
      panel.add("South", scriptTypePanel);

      return panel;

   }

   //makeCenterPanel
   private JPanel makeCenterPanel(JPanel panel) {

      panel.setLayout(new BorderLayout(0, 3));

      // Row holding the script-text label on the left and the import button on the right.
      Container importPanel = getPanel();
      importPanel.setLayout(new BorderLayout());

      JLabel scriptTextLabel = new JLabel(SatStringPool.get(117));
      importPB = new JButton(SatStringPool.get(256));
      importPB.setMnemonic(SatStringPool.getMnemonicCode(256));
      scriptText = new JTextArea();
      scriptText.setRows(8);

      scriptText.setColumns(40);
      scriptText.setEnabled(true);

      importPanel.add("West", scriptTextLabel);
      importPanel.add("East", importPB);

      panel.add("North", importPanel);
      panel.add("Center", new JScrollPane(scriptText));

      return panel;

   }

   //makeSouthPanel
   private JPanel makeSouthPanel(JPanel panel) {

      panel.setLayout(new BorderLayout());

      Container temp = getPanel();
      temp.setLayout(new BorderLayout(5, 0));

      parameterizedCB = new JCheckBox(SatStringPool.get(276), false);
      parameterizedCB.setMnemonic(SatStringPool.getMnemonicCode(276));
      JLabel statementTermCharLabel = new JLabel(SatStringPool.get(119));
      statementTermCharTF = new FixedTextField(2, 1);

      temp.add("West", statementTermCharLabel);
      temp.add("East", statementTermCharTF);

      panel.add("West", parameterizedCB);
      panel.add("East", temp);

      return panel;

   }

   //updateScript
   protected boolean updateScript() {
      CommonTrace tracer = new NavTrace(this, "updateScript()");
      boolean error = false;
      Context context = new Context(null);;
      // New or imported scripts are saved by building a fresh Script with id 0 from the current
      // field values and calling create; script must already be set, since it is dereferenced
      // here.
      if (isNewScript || script.isImported() ) {
         boolean isImport = script.isImported();
         script = new Script(script.getDatabase(),
                             0,
                             getScriptText(),
                             getName(),
                             getParameterized(),
                             getType(),
                             getTermChar());
         script.setDescription(getDescription());
         // Carries the imported flag over to the replacement object, which would otherwise lose
         // it.
         script.setImported(isImport);
         context = script.create();
         if (context.apiError()) {
            script.showMessage(context);
         }
      }
      else if (!isNewScript) {
         // Updates only when isScriptChanged has flagged a difference and the user confirms; the
         // dialog is given this page as its ResultProcessor, so processResult must have stored the
         // answer before this check runs.
         if (isChanged) {
            String parm[] = {script.getFullName()};
            new MessageDialog(SatelliteAdminCenter.getInstance(),
                              "SAT2018",
                              parm,
                              MessageDialog.MSG_YESNO,
                              this, null, true);
            if (messageBoxResult.equals("OK_RETRY")) {
               // Refetches the script from the dialog before updating it with the current field
               // values.
               script = scriptDialog.getScript();
               context = script.update(getScriptText(), getName(), getParameterized(),
                                       getType(), getTermChar(), getDescription());
            }
         }
      }
      // Returns true unless whichever context was last produced reports an API error; with no
      // change or a declined prompt the initial context decides.
      if (context != null) {
         error  = context.apiError();
      }

      tracer.x();

      if (error) {
         return false;
      }
      else {
         return true;
      }

   }

   //processResult
   public synchronized void processResult(Object uikey, Object data) {
      CommonTrace tracer = new NavTrace(this, "processResult()");
      // Only answers from a MessageDialog are kept; null data leaves the previous answer in place.
      if (uikey instanceof MessageDialog) {
         if (data != null) {
            messageBoxResult = (String)data;
         }
      }
      tracer.x();
   }

   //importScript
   public void importScript(ScCommandScript command) {

      if (command != null) {

         // Nonzero rc means the text could not be retrieved; the type check below still runs
         // before nothing is appended.
         int rc = command.retrieveScriptText();

         //validate script type: database and instance scripts share one type
         int type = 0;
         if (getType().equalsIgnoreCase("D")) {
            type = 2;
         } else if (getType().equalsIgnoreCase("I")) {
            type = 2;
         } else if (getType().equalsIgnoreCase("O")) {
            type = 1;
         }
         // A mismatch only warns; the text is still appended when retrieval succeeded.
         if (type != command.getType()) {
            new MessageDialog(SatelliteAdminCenter.getInstance(),
                                 "SAT2002", null,
                                 MessageDialog.MSG_OK,
                                 null, null, true);
         }

         if (rc == 0) {
            // Appends to the existing text rather than replacing it.
            scriptText.setText(scriptText.getText() + command.getScript());
         }

      }
      fireChangeEvent();
   }

   //actionPerformed
   public void actionPerformed(ActionEvent e) {

      CommonTrace tracer = new NavTrace(this, "actionPerformed()");

      //import button
      if (e.getSource() == importPB) {
         // Opens the script picker for the current type, handing it this page as the
         // ScriptImporter.
         new SelectScriptDialog(scriptDialog, this, getType());
      }

      //database command script
      else if (e.getSource() == dbScriptRB) {
         setType("D");
         statementTermCharTF.setEnabled(true);
         setReadOnly(statementTermCharTF,false);
         //if script is for steps -- update target selection panel
         if (scriptDialog instanceof BatchStepDialog) {
            ((BatchStepDialog)scriptDialog).updateTargetPage();
         }
      }

      //instance control script
      else if (e.getSource() == instScriptRB) {
         setType("I");
         statementTermCharTF.setEnabled(true);
         setReadOnly(statementTermCharTF,false);
         if (scriptDialog instanceof BatchStepDialog) {
            ((BatchStepDialog)scriptDialog).updateTargetPage();
         }
      }

      //OS command script
      else if (e.getSource() == osScriptRB) {
         setType("O");
         // OS scripts take no terminator; the field is cleared directly rather than through
         // setTermChar, so the remembered termChar survives for a later switch back.
         statementTermCharTF.setText("");
         statementTermCharTF.setEnabled(false);
         setReadOnly(statementTermCharTF,true);
         if (scriptDialog instanceof BatchStepDialog) {
            ((BatchStepDialog)scriptDialog).updateTargetPage();
         }
      }

      fireChangeEvent();

      // The superclass handler runs after this page's own handling and change notification.
      super.actionPerformed(e);

      tracer.x(e.getSource().toString());

   }

   //insertUpdate
   public void insertUpdate(DocumentEvent e) {
      // Both insert and remove treat any non-empty name differing from the loaded script's name as
      // a new script, then fire a change event for every edit in any watched field.
      String name = nameTF.getText().trim();
      if (e.getDocument() == nameTF.getDocument() &&
          name.length() > 0 && script != null &&
          !name.equals(script.getName())) {
         isNewScript = true;
      }
      fireChangeEvent();
   }

   //removeUpdate
   public void removeUpdate(DocumentEvent e) {
      String name = nameTF.getText().trim();
      if (e.getDocument() == nameTF.getDocument() &&
          name.length() > 0 && script != null &&
          !name.equals(script.getName())) {
         isNewScript = true;
      }
      fireChangeEvent();
   }

   //changedUpdate
   public void changedUpdate(DocumentEvent e) {
   }

   //addChangeListener
   public void addChangeListener(ChangeListener listener) {
      vChangeListeners.addElement(listener);
   }

   //removeChangeListener
   public void removeChangeListener(ChangeListener listener) {
      vChangeListeners.removeElement(listener);
   }

   //fireChangeEvent
   private void fireChangeEvent() {

      ChangeEvent event = null;

      // The dialog is only marked changed while the page is valid; listeners are notified either
      // way.
      if (isScriptValid()){
         scriptDialog.setPagesChanged(true);
      }

      // A fresh ChangeEvent is built for each listener.
      for (int i = 0; i < vChangeListeners.size(); i++) {
         event = new ChangeEvent(this);
         ((ChangeListener) vChangeListeners.elementAt(i)).stateChanged(event);
      }

   }

   //isScriptValid
   public boolean isScriptValid() {

      CommonTrace tracer = new NavTrace(this, "isScriptValid()");

      // Invalid when the name or body is blank, or when a database or instance script has a blank
      // terminator; OS scripts need no terminator.
      boolean isInvalid = false;

      //if there is no name value specified return false
      if (nameTF.getText().trim().length() == 0) {
         isInvalid = true;
      }
      else if (scriptText.getText().trim().length() == 0) {
         isInvalid = true;
      }
      else if (!osScriptRB.isSelected() &&
                statementTermCharTF.getText().trim().length() == 0) {
         isInvalid = true;
      }

      tracer.x();

      if (isInvalid) {
         return false;
      }
      else {
         return true;
      }

   }

   //isScriptChanged
   public boolean isScriptChanged() {

      CommonTrace tracer = new NavTrace(this, "isScriptChanged()");

      // Fields are checked in order and the first difference sets the flag; with no script loaded
      // the previous result is returned unchanged.
      if (script != null) {
         isChanged = false;
         if (!nameTF.getText().equals(script.getFileName())) {
            isChanged = true;
         }
         else if (!descriptionTF.getText().equals(script.getDescription())) {
            isChanged = true;
         }
         else if (!getType().equals(script.getType())) {
            isChanged = true;
         }
         else if (!parameterizedCB.isSelected() &&
             script.getParameterized().equalsIgnoreCase("Y") ||
             parameterizedCB.isSelected() &&
             script.getParameterized().equalsIgnoreCase("N")) {
                isChanged = true;
         }
         else if (!scriptText.getText().equals(script.getScriptContent())) {
            isChanged = true;
         }
         else if (!statementTermCharTF.getText().equals(script.getStatementTermChar())) {
            isChanged = true;
         }
      }

      tracer.x();

      return isChanged;

   }


   //disablePage
   public void disablePage() {

      nameTF.setEnabled(false);
      setReadOnly(nameTF,true);
      // Each field's listener is removed so later programmatic changes fire no change events.
      nameTF.getDocument().removeDocumentListener(this);

      descriptionTF.setEnabled(false);
      setReadOnly(descriptionTF,true);
      descriptionTF.getDocument().removeDocumentListener(this);

      statementTermCharTF.setEnabled(false);
      setReadOnly(statementTermCharTF,true);
      statementTermCharTF.getDocument().removeDocumentListener(this);

      parameterizedCB.setEnabled(false);
      parameterizedCB.removeActionListener(this);

      scriptText.getDocument().removeDocumentListener(this);
      scriptText.setEnabled(false);
      // Removing the highlighter and using the panel background and black disabled text lets the
      // disabled body stay readable as read-only.
      scriptText.setHighlighter(null);
      scriptText.setBackground(getBackground());
      scriptText.setDisabledTextColor(Color.black);

      importPB.removeActionListener(this);
      importPB.setEnabled(false);

      dbScriptRB.removeActionListener(this);
      dbScriptRB.setEnabled(false);

      instScriptRB.removeActionListener(this);
      instScriptRB.setEnabled(false);

      osScriptRB.removeActionListener(this);
      osScriptRB.setEnabled(false);

      removeChangeListener(this);

   }

   // sets various properties on the given text field according to whether it
   // is read-only
   private void setReadOnly(JTextField textField, boolean readOnly) {
       // Both branches set enabled to the opposite of readOnly; read-only also drops the
       // highlighter and takes the panel background, editable uses white.
       if (readOnly){
          textField.setEnabled(!readOnly);
          textField.setHighlighter(null);
          textField.setBackground(getBackground());
          textField.setDisabledTextColor(Color.black);
       }
       else{
          textField.setEnabled(!readOnly);
          textField.setBackground(Color.white);
          textField.setDisabledTextColor(Color.black);
       }
   }
}
