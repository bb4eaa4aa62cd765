/*
 * A navigator action that imports a configuration profile file into the selected Instance and
 * reports the outcome in a message dialog. When DB2System.getUniqueLocalSystem returns a system,
 * its shared file browser is shown with this action registered as an Observer only during
 * showDialog. The chosen file then reaches update, which uses the instance and context stored by
 * actionPerformed. Otherwise a LocalFileDialog is shown, and the import and report happen inline.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;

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

public class ImportProfile extends NavAction implements Observer
{
  private FileSystem pathBrowser;
  private DB2System system;
  private MessageDialog messageDlg;
  private Context context;
  private Instance instance;

  public ImportProfile( String name )
  {
    super( name );
  }


  /**
   * The context carries the dialog parent and collects any SQL exception raised during the import.
   */
  public void actionPerformed( ActionEvent e, NavObject object, NavObject[] childObjs, JFrame frame )
  {
    CommonTrace t = new NavTrace( this, "actionPerformed" );
    this.instance = ( Instance ) object;
    context = new Context();
    context.setDialogParent( frame );

    system = DB2System.getUniqueLocalSystem();
    if ( system != null )
    {
      pathBrowser = system.getSharedFileSystem();
      pathBrowser.addObserver( this );
      pathBrowser.showDialog( frame, null, 17 );
      pathBrowser.deleteObserver( this );
    }
    else
    {
      try
      {
        String title = NavStringPool.get( 444 );
        // Cuts the title at an ellipsis that is not at the start, so "Open..." becomes "Open".
        int index = title.indexOf( "..." );
        if ( index > 0 )
        {
          title = title.substring( 0, index );
        }
        LocalFileDialog pathBrowser = new LocalFileDialog( frame, title, 0 );
        pathBrowser.show();
        // Only a return value of 0 goes on to import.
        if ( pathBrowser.getReturnValue() == 0 )
        {
          String temp = pathBrowser.getSelectedFile().getPath();
          if ( temp == null )
          {
            t.x( "Null file and directory" );
            return;
          }

          if ( instance != null )
          {
            instance.importCfgProfile( temp, context );
          }
          if ( context.getSQLException() != null )
          {
            new MessageDialog( frame, new String[] {context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null );
          }
          else
          {
            new MessageDialog( frame, "DBA0000", null, MessageDialog.MSG_OK, null ); // NO I18N
          }
        }
      }
      catch ( SecurityException ex )
      {
        new MessageDialog( frame, "DBA0041", null, MessageDialog.MSG_OK, null, true ); // NO I18N
        t.write( ex.toString() );
      }
      // Clears the stored state on this branch only; the shared-browser branch keeps it.
      pathBrowser = null;
      system = null;
      messageDlg = null;
      context = null;
      instance = null;
    }
    t.x();
  }


  public void update( Observable observable, Object arg )
  {
    CommonTrace t = new NavTrace( this, "update(Observable, arg)" ); // NO I18N
    // Reports only when registry tool 0 is a JFrame, which then becomes the message parent, and
    // when the notifier is a FileSystem.
    Window aTool = NavigatorRegistry.getSingleInstance().getTool( 0 );
    if ( ( aTool instanceof JFrame ) && ( observable instanceof FileSystem ) )
    {
      if ( ( ( FileSystem ) observable ).getSelectedFileName() != null )
      {
        // Depends on actionPerformed having set instance and context before showing the browser.
        this.instance.importCfgProfile( pathBrowser.getSelectedFileName(), context );
        if ( context.getSQLException() != null )
        {
          new MessageDialog( ( JFrame ) aTool, new String[] {context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null );
        }
        else
        {
          new MessageDialog( ( JFrame ) aTool, "DBA0000", null, MessageDialog.MSG_OK, null ); // NO I18N
        }
      }
    }
    t.x( observable.toString() );
  }

}
