/*
 * Menu action that writes the server profile of the selected DB2System to a file the user picks,
 * then reports success or failure in a message dialog. When a local system exists, the file is
 * chosen in its shared file browser and handled later in update, which this object receives as an
 * Observer. Otherwise a local save dialog is shown and the profile is written at once. Fields
 * carry the selected system and the dialog objects between actionPerformed and update.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorRegistry;

/**
 * Action to allow the user to export Server Profile data
 */
public class ExportServerProfile extends NavAction implements Observer
{
   private FileSystem pathBrowser;
   private DB2System selectedSystem;
   private DB2System localSystem;
   private MessageDialog messageDlg;
   private ServerProfile serverProfile;
   private Window cc;
   /**
    * Result of the last WriteServerProfile call; 0 means success.
    */
   private int rc=4567;

   public ExportServerProfile()
   {
      super( NavStringPool.get( 443 ) );
      setMnemonic(NavStringPool.getMnemonicCode(443));
      // Tool registered at index 0; it owns the message dialogs, and update writes nothing unless
      // it is a JFrame.
      cc = NavigatorRegistry.getSingleInstance().getTool( 0 );

      // Looked up once per action object; null selects the save-dialog path in actionPerformed.
      localSystem = DB2System.getUniqueLocalSystem();
   }


   /**
    * When this action is performed, let the user choose the file the
    * server profile of the selected system is written to.
    *
    */
   public void actionPerformed(final ActionEvent event,
                               final NavObject nobj,
                               final NavObject[] nobjs,
                               final JFrame frame )
   {
      CommonTrace trace = new NavTrace( this, "actionPerformed" );

      // Keeps its earlier value when the object is not a DB2System. It is not cleared in this
      // method because update, called later by the file browser, still reads it.
      if ( nobj instanceof DB2System )
         selectedSystem = ( DB2System ) nobj;

      if ( localSystem != null )
      {
         // This path returns before any file is written; the write happens in update once the
         // browser reports a selection.
         pathBrowser = localSystem.getSharedFileSystem();
         // observe the result, if available
         pathBrowser.addObserver( this );

         // Populate the dialog for the local system
         pathBrowser.showDialog( this.frame , null, 16);

      }
      else
      {
         // Case where the User is not running on LocalSystem
         // strip off the "..." at the end of the action string
         String tempLabel = NavStringPool.get(443);
         // A label whose ... starts after its first character is cut at that point; a label
         // without ..., or one that starts with it, stays whole.
         int loc = tempLabel.indexOf("...");
         if (loc > 0)
         {
            tempLabel = tempLabel.substring(0,loc);
         }
         try
         {
            LocalFileDialog dialog = new LocalFileDialog(this.frame,
                                                       tempLabel,
                                                       FileDialog.SAVE);
            dialog.show();
            // Only a return value of 0 goes on to the write, and a null path returns early.
            if (dialog.getReturnValue() == 0)
            {
               String fileName = dialog.getSelectedFile().getPath();
               if (fileName == null)
               {
                  trace.x();
                  return;
               }

            if ( nobj instanceof DB2System )
            {
               serverProfile = new ServerProfile( selectedSystem );
               rc = serverProfile.WriteServerProfile( fileName );
               // 0 shows the success text; any other code shows message DBA1533.
               if ( rc == 0 )
               {
                  String message = NavStringPool.get( 824 );

                  messageDlg = new MessageDialog( ( JFrame ) cc ,
                               "DBA1532" ,
                                message,
                                null ,
                                false );
               }
               else
               {
                  String message = NavMessages.getMsg( "DBA1533" );

                  messageDlg = new MessageDialog( ( JFrame ) cc ,
                               "DBA1533",
                                message,
                                null ,
                                false );
               }
            }
         }
         }
         catch( SecurityException e)
         {
            // A SecurityException from the dialog or the write is reported as message DBA0041 and
            // traced.
            new MessageDialog(frame,"DBA0041",null,MessageDialog.MSG_OK,null,false);
            trace.write(e.toString());
         }

      }
      // Cleared on both paths; the browser already holds this object as its observer.
      pathBrowser = null;
      messageDlg = null;
      serverProfile = null;
      trace.x();

   }

   /**
    * When a file has been selected in the path Browser, write the server
    * profile to it.
    * @param o
    * @param arg
    */

   public void update( Observable o, Object arg )
   {
      CommonTrace trace = new NavTrace( this, "update(Observable,arg)" );

      if ( cc instanceof JFrame && o instanceof FileSystem )
      {
         // The name comes from the FileSystem that reported; a null name means nothing was chosen,
         // and no profile is written.
         String fileName = ( ( FileSystem ) o ).getSelectedFileName();

         if ( fileName != null )
         {
               // Write the server profile information
               serverProfile = new ServerProfile( selectedSystem );
               rc = serverProfile.WriteServerProfile( fileName );
               if ( rc == 0 )
               {
                  String message = NavStringPool.get( 824 );

                  messageDlg = new MessageDialog( ( JFrame ) cc ,
                               "DBA1532" ,
                                message,
                                null ,
                                false );
               }
               else
               {
                  String message = NavMessages.getMsg( "DBA1533" );

                  messageDlg = new MessageDialog( ( JFrame ) cc ,
                               "DBA1533",
                                message,
                                null ,
                                false );
               }
         }

      }
      // Reset whether or not a file was written, so the next action starts with no selected
      // system.
      pathBrowser = null;
      selectedSystem = null;
      messageDlg = null;
      serverProfile = null;

      trace.x( o.toString() );

   }
}
