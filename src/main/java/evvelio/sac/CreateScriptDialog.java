/*
 * Dialog for creating a new script in a script folder, built on the shared script dialog page. The
 * constructor sets the help topic and the folder, takes the database from the folder, and shows
 * itself. OK checks the name, description and script text lengths and the characters in the name,
 * warns about ATTACH or CONNECT in the text, and then creates the script through the base class.
 * Only a successful create adds the script to the folder and closes the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;
import common.MessageDialog;

import calbefen.DB2UDBObject;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CreateScriptDialog extends ScriptDialog
{
   /**
    * Matched as substrings of the upper-cased script text, so "DISCONNECT" or a lowercase "attach"
    * also match.
    */
   private static final String STR_ATTACH = "ATTACH";
   private static final String STR_CONNECT = "CONNECT";

   private ScriptFolder scriptFolder;


   public void finalize(){
      scriptFolder = null;
      try{
         super.finalize();
      }catch ( Throwable t){
      }
   }

   public CreateScriptDialog( ScriptFolder scriptFolder) {
      super( SatStringPool.get(108));
      CommonTrace trace;
      trace = new NavTrace( this, "CreateScriptDialog()");

      setHelp( "cscsced", "");
      this.scriptFolder = scriptFolder;
      // Sets the database field inherited from the base dialog, which the base class's
      // createScript uses.
      database = scriptFolder.getDatabase();

      pack();
      setVisible(true);

      trace.x();
   }

   /**
    * Called when the OK button is pressed.
    * Subclasses of this base dialog class
    * define this method to do their work.
    **/
   protected void buttonOKAction(){
      // The checks run in a fixed order, and only the first failing one shows its message; every
      // failure leaves the dialog open.
      CommonTrace trace;
      trace = new NavTrace( this, "buttonOKAction()");
      Context context;
      String[] tokens;
      ProgressWindow progressWindow;
      String name;

      progressWindow = new ProgressWindow( getParentFrame(), 1);
      // The name is not trimmed, so leading and trailing blanks count toward the 255 limit.
      name = scriptPage.getName();

      if ( scriptPage.getName().length() > 255 ){
         tokens = new String[2];
         tokens[0] = SatStringPool.get( 152); //Script Name
         tokens[1] = String.valueOf( 255);
         new MessageDialog( SatelliteAdminCenter
                               .getInstance(),
                            "SAT3047", //Field size too long
                            tokens, MessageDialog.MSG_OK,  null, null, true);
      }
      else if ( scriptPage.getDescription().length() >
                128 ){
         tokens = new String[2];
         tokens[0] = NavStringPool.get( 129); //Description
         tokens[1] = String.valueOf( 128);
         new MessageDialog( SatelliteAdminCenter
                               .getInstance(),
                            "SAT3047", //Field size too long
                            tokens, MessageDialog.MSG_OK,  null, null, true);
      }
      else if ( scriptPage.getScriptText().length() >
                524287 ){
         // The script text may hold up to 524287 characters; one more shows SAT3047 with the SQL
         // Statement label.
         tokens = new String[2];
         tokens[0] = SatStringPool.get( 117); //SQL Statement
         tokens[1] = String.valueOf( 524287);
         new MessageDialog( SatelliteAdminCenter
                               .getInstance(),
                            "SAT3047", //Field size too long
                            tokens, MessageDialog.MSG_OK,  null, null, true);
      }
      else if (( name.indexOf( "?" ) > -1 ) ||
               ( name.indexOf( "*" )  > -1 ) ||
               ( name.indexOf( ":" )  > -1 ) ||
               ( name.indexOf( "<" )  > -1 ) ||
               ( name.indexOf( ">" )  > -1 ) ||
               ( name.indexOf( "|" )  > -1 ) ||
               ( name.indexOf( "\\" )  > -1 )||
               ( name.indexOf( "/" )  > -1 ) ||
               ( name.indexOf( "\"" ) > -1 )) {

         // Rejects a name containing any of ? * : < > | \ / or a double quote.
         new MessageDialog(getParentFrame(),"SAT3049",null,
                           MessageDialog.MSG_OK, null, this, true );
      }
      else {
         // This warning does not stop the create: once the message is dismissed, creation goes
         // ahead.
         if ( ( scriptPage.getScriptText().toUpperCase().
			indexOf( STR_ATTACH ) > -1 ) ||
            ( scriptPage.getScriptText().toUpperCase().
			indexOf( STR_CONNECT ) > -1 )) {
            new MessageDialog(getParentFrame(),"SAT2001",null,
                              MessageDialog.MSG_OK, null, this, true );
         }

         // On an API error the message is shown through the script the base class created, and the
         // dialog stays open.
         context = super.createScript();
         if ( context.apiError() ){
            script.showMessage( context);
         } else {
            // On success the new script is added to the folder this dialog was opened for, and the
            // dialog closes.
            script.setParentTreeObject( scriptFolder);
            ( ( DB2UDBObject) script.getParentTreeObject()).addChildToCollection( script);
            shutdown();
         }
      }
      // Reached on every path, so the progress window is stopped whether validation failed, the
      // create failed or it succeeded.
      progressWindow.stop();

      trace.x();
   }
}
