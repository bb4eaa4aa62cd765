/*
 * Modal dialog that copies an existing script under a new name and description, optionally into
 * another database picked through a target selection dialog. The constructor re-reads the script
 * by ID from its database; if it is gone, it shows message SAT3004 and never builds or shows the
 * form. The document listeners and processResult keep OK enabled only while the new name is
 * non-blank. processResult also disables OK when the database, name and description all still
 * match the source. On OK the inputs are length-checked, the source is re-read once more and the
 * copy is created; only a successful create closes the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;

import calbefen.DB2UDBObject;
import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CopyScriptDialog extends CommonDialog
   implements DocumentListener, ResultProcessor {

   /**
    * Read-only field that shows the target database's full name; only processResult changes it,
    * and its dotted button opens the target selection dialog.
    */
   private DottedTextField controlDatabaseTF;
   private JTextField      newScriptNameTF;
   private JTextField      descriptionTF;

   /**
    * Database holding the source script; targetDatabase starts equal to it and is replaced only by
    * processResult.
    */
   private Database      sourceDatabase;
   private Database      targetDatabase;
   /**
    * Copy of the script loaded by ID in the constructor, used instead of the object passed in; it
    * is null when the lookup failed.
    */
   private Script        sourceScript;
   /**
    * Stays null until the first OK; after a failed create it is kept so the next OK reuses it.
    */
   private Script        script;

   /**
    * Drops every reference and then calls the superclass finalizer, ignoring anything it throws.
    */
   public void finalize(){
      controlDatabaseTF = null;
      newScriptNameTF   = null;
      descriptionTF     = null;
      sourceDatabase    = null;
      targetDatabase    = null;
      sourceScript      = null;
      script            = null;
      try{
         super.finalize();
      }catch ( Throwable t){
      }
   }

   /**
    * The title is built from the passed script's file name, so s must not be null.
    */
   public CopyScriptDialog( Script s) {
      super( SatelliteAdminCenter.getInstance(),
             SatStringPool.get(163) + " - " + s.getFileName(),
             true,
             "tascsccp", "",
             null,
             14L );
      CommonTrace      trace;
      ProgressWindow   progressWindow;

      trace          = new NavTrace( this, "CopyScriptDialog()");
      // The progress window covers only the database lookup and is stopped before either branch
      // below runs.
      progressWindow = new ProgressWindow( SatelliteAdminCenter
                                              .getInstance()
                                                 , 1);

      sourceDatabase = s.getDatabase();
      targetDatabase = sourceDatabase;
      sourceScript = Script.getScript( sourceDatabase,
                                       s.getID());
      progressWindow.stop();

      // When the script is missing, only the message is shown: init, pack and setVisible are
      // skipped.
      if ( sourceScript == null ){
         String[] tokens = { s.getFullName()};
         new MessageDialog( getParentFrame(),
                            "SAT3004", // Cannot find //1//
                            tokens, MessageDialog.MSG_OK,  null, null, true);
      } else {
         // Carries over the tree parent that buttonOKAction later gives to the copy when it is
         // created in the same database.
         sourceScript.setParentTreeObject( s.getParentTreeObject());
         init();  // Put swing objects on the panel
         pack();
         setVisible(true); // Show the Dialog
      }
      trace.x();
   }

   private void init(){
      CommonTrace trace;
      JPanel      panel;

      // The text fields are created inside makeMainPanel, so it must run before any of them is
      // touched below.
      trace = new NavTrace( this, "init()");

      panel = getPanel();
      makeMainPanel( panel); // Put all the swing objects on the panel
      // OK starts disabled because the fields are prefilled with the source's own name and
      // description.
      enableButton( "OK", false);
      controlDatabaseTF.setEditable( false);
      controlDatabaseTF.setText( sourceDatabase.getFullName());
      newScriptNameTF.setText( sourceScript.getName());
      descriptionTF.setText( sourceScript.getDescription());

      // Add listener for button changes and for name and description changes.
      newScriptNameTF.getDocument()
         .addDocumentListener( this);

      descriptionTF.getDocument()
         .addDocumentListener( this);

      // Clicks on the dotted button reach actionPerformed with the command "DottedButton".
      controlDatabaseTF.addButtonActionListener( this);

      addButtonsActionListener( this); // OK, Cancel, Help are on the base panel
      setClient( panel);
      trace.x();
   }

   /**
    * The center panel is built on a fresh panel from getPanel, not on the one passed in.
    */
   private JPanel makeMainPanel( JPanel panel){

      panel.setLayout( new BorderLayout());
      panel.setBorder( new EmptyBorder( 8,8,8,8));

      panel.add( BorderLayout.CENTER, makeCenterPanel( getPanel()));
      return panel;
   }

   /**
    * Two 4-row grids sit side by side, labels on the west and fields in the center, so the label
    * order must match the field order row by row.
    */
   private JPanel makeCenterPanel( JPanel panel){

      panel.setLayout( new BorderLayout( 10,0));
      panel.setBorder( new EmptyBorder( 0,0,8,0));

      JPanel labelsPanel   = getPanel();
      JPanel fieldsPanel   = getPanel();
      JPanel dbNameRow     = getPanel();
      JPanel newScriptRow  = getPanel();
      JPanel unusedPanel   = getPanel();

      JLabel databaseL      = new JLabel();
      JLabel subscriptionsL = new JLabel();
      JLabel serversL       = new JLabel();
      JLabel descriptionL   = new JLabel();

      JLabel dbName         = new JLabel();

      labelsPanel.setLayout(  new GridLayout( 4,1,0,7));
      fieldsPanel.setLayout(  new GridLayout( 4,1,0,7));
      dbNameRow.setLayout(    new GridLayout( 1,2,0,0));
      newScriptRow.setLayout( new GridLayout( 1,2,0,0));
      unusedPanel.setLayout(  new BorderLayout());

      databaseL.setText(      SatStringPool.get(162));
      serversL.setText(       SatStringPool.get(19));
      subscriptionsL.setText( SatStringPool.get(152));//New Script Name
      descriptionL.setText(   NavStringPool.get(129));//Description

      // The first field row shows the source script's name as a plain, non-editable label.
      dbName.setText(  sourceScript.getName());
      controlDatabaseTF = new DottedTextField( 43);
      newScriptNameTF = new JTextField( 18);

      descriptionTF =new JTextField( 36);

      // Each 1x2 row pads its single component with an empty label, so the component takes half of
      // the row's width.
      dbNameRow.add( dbName);
      dbNameRow.add( new JLabel());
      newScriptRow.add( newScriptNameTF);
      newScriptRow.add( new JLabel());

      labelsPanel.add( databaseL);
      labelsPanel.add( serversL);
      labelsPanel.add( subscriptionsL);
      labelsPanel.add( descriptionL);

      fieldsPanel.add( dbNameRow);
      fieldsPanel.add( controlDatabaseTF);
      fieldsPanel.add( newScriptRow);
      fieldsPanel.add( descriptionTF);

      panel.add( BorderLayout.WEST, labelsPanel);
      panel.add( BorderLayout.CENTER, fieldsPanel);

   return panel;
   }

   // Method to handle buttons from base-class
   public void actionPerformed( ActionEvent event) {
      CommonTrace trace;

      trace = new NavTrace( this, "actionPerformed()");

      // The selection dialog gets this dialog as its result processor, so the chosen database
      // comes back through processResult.
      if (( event.getSource() == controlDatabaseTF)
      && ( event.getActionCommand() == "DottedButton")){
         ServerTargetSelectionDialog db = new ServerTargetSelectionDialog( this, this, 0);
      } else if ( event.getActionCommand() == "OK" ) {
         buttonOKAction();
      } else if ( event.getActionCommand() == "Cancel" ) {
         shutdown();
      } else if ( event.getActionCommand() == "Help" ) {
         showHelp();
      } else {
         // Commands this dialog does not handle are passed on to the base dialog.
         super.actionPerformed( event);
      }
      trace.x( event.getSource().toString());
   }

   // Method to handle insertions to the scriptNameTF or descriptionTF
   public void insertUpdate( DocumentEvent event) {
      // Only the name field decides; an edit to the description re-runs this check but cannot
      // enable OK while the name is blank.
      if ( newScriptNameTF.getText().trim().length() > 0) {
         enableButton( "OK", true);
      } else {
         enableButton( "OK", false);
      }
   }
   // Method to handle removals from the scriptNameTF or descriptionTF
   public void removeUpdate( DocumentEvent event) {
      if ( newScriptNameTF.getText().trim().length() > 0) {
         enableButton( "OK", true);
      } else {
         enableButton( "OK", false);
      }
   }

   /**
    * Shared by Cancel, window closing and a successful OK; it detaches the listeners before
    * disposing.
    */
   private void shutdown(){
      setVisible(false);
      newScriptNameTF.getDocument().removeDocumentListener( this);
      descriptionTF.getDocument().removeDocumentListener( this);
      dispose();
   }

   public void windowClosing( WindowEvent event){
      CommonTrace trace;
      trace = new NavTrace( this, "windowClosing()");
      super.windowClosing( event);
      shutdown();
      trace.x();
   }

   /**
    * Process the results of the target selection dialog
    **/
   public void processResult( Object source, Object returnData ) {
      CommonTrace trace;

      trace = new NavTrace( this, "processResult()");

      // Only results from the target selection dialog are handled, and their data is cast to
      // Database.
      if ( source instanceof ServerTargetSelectionDialog){
         targetDatabase = (Database) returnData;
         controlDatabaseTF.setText( targetDatabase.getFullName());
         if (    (newScriptNameTF.getText().trim().length() > 0) ){
            // Example: same database full name, name and description as the source gives OK
            // disabled; changing any one of the three enables it.
            if ( sourceDatabase.getFullName()
                    .equals( targetDatabase.getFullName())
            &&   newScriptNameTF.getText().trim().equals
                                          ( sourceScript.getName())
            &&   descriptionTF.getText().trim().equals
                                            ( sourceScript.getDescription())){
               enableButton( "OK", false);
            } else {
               enableButton( "OK", true);
            }
         } else {
            enableButton( "OK", false);
         }
      }
      trace.x();
   }

   /**
    * Returns the Context from Script.create, which buttonOKAction checks for an API error.
    */
   private Context copyScript(){
      if ( script == null ) {//First time
         // The new script is built on the target database with ID 0 and the source's content,
         // parameterized flag, type and statement terminator.
         script = new Script( targetDatabase,
                              0,
                              sourceScript.getScriptContent(),
                              newScriptNameTF.getText().trim(),
                              sourceScript.getParameterized(),
                              sourceScript.getType(),
                              sourceScript.getStatementTermChar());
         script.setDescription( descriptionTF.getText().trim());
      } else {
         // On a retry after a failed create, only the file name and description are refreshed
         // before create is called again.
         script.setFileName( newScriptNameTF.getText().trim());
         script.setDescription( descriptionTF.getText().trim());
      }
      return script.create();
   }
   private void buttonOKAction(){
      Context        context;
      CommonTrace    trace;
      ProgressWindow progressWindow;

      trace = new NavTrace( this, "buttonOKAction()");
      progressWindow = new ProgressWindow( getParentFrame(), 1);

      // Both fields are trimmed before checking; for example, a 256-character name shows SAT3047
      // with the field label and "255", and the dialog stays open.
      if ( newScriptNameTF.getText().trim().length() > 255 ){
         progressWindow.stop();
         String[] tokens = { SatStringPool.get( 152), //New Script Name
                             String.valueOf( 255)};
         new MessageDialog( SatelliteAdminCenter.getInstance(),
                            "SAT3047", //Field size too long
                            tokens, MessageDialog.MSG_OK,  null, null, true);
         return; // Do not dispose dialog
      } else if ( descriptionTF.getText().trim().length() > 128 ){
         progressWindow.stop();
         String[] tokens = { NavStringPool.get( 129), //Description
                             String.valueOf( 128)};
         new MessageDialog( SatelliteAdminCenter.getInstance(),
                            "SAT3047", //Field size too long
                            tokens, MessageDialog.MSG_OK,  null, null, true);
         return; // Do not dispose dialog
      }

      // Make sure the script is still available.....
      if ( Script.getScript( sourceDatabase, sourceScript.getID()) == null ){
         progressWindow.stop();
         String[] tokens = { sourceScript.getFullName()};
         new MessageDialog( getParentFrame(),
                            "SAT3004", // Cannot find //1//
                            tokens, MessageDialog.MSG_OK,  null, null, true);
         return; // Do not dispose dialog
      }
      // if we can copy in control DB, refresh tree if appropriate
      context = copyScript();
      progressWindow.stop();
      // On an error the message is shown through the new script and the dialog stays open for
      // another try.
      if ( context.apiError()){
         trace.x( "Error");
         script.showMessage( context);
         return; // Do not close dialog
      }
      // Only a copy made in the same database, compared by full name, is added under the source's
      // tree parent.
      if ( sourceDatabase.getFullName()
                         .equals( targetDatabase.getFullName())){
         script.setParentTreeObject( sourceScript.getParentTreeObject());
         ( ( DB2UDBObject) script.getParentTreeObject()).addChildToCollection( script);
      }
      trace.x();
      shutdown();
   }
}
