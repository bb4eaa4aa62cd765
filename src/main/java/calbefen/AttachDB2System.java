/*
 * Menu action that attaches to a DB2System's DAS instance interactively. When the attach leaves an
 * SQLException in the context, its message is shown. For any other object, or a system without a
 * DAS instance, message DBA1570 is shown instead.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class AttachDB2System extends NavAction
{
  public AttachDB2System( String label)
  {
    super( label );
  }

  public void actionPerformed( ActionEvent evt, NavObject obj, NavObject[] objs, JFrame frame )
  {
    CommonTrace t = new NavTrace( this, "actionPerformed()" );
    // The context carries the frame as parent for any dialogs the attach raises and collects the
    // exception it records.
    Context ctx = new Context();
    ctx.setDialogParent( frame );
    if( obj instanceof DB2System && (((DB2System)obj).getDASInstance()) != null )
    {
      // If we've got a valid DAS instance, let's issue the attach.
      ((DB2System)obj).getDASAttachInteractive( ctx, true );
      // Only an exception recorded in the context is examined; non-SQL exceptions produce no
      // message.
      if( ctx.getException() != null )
      {
        MessageDialog md = null;
        Exception ex = ctx.getException();
        if( ex instanceof SQLException )
        {
          try
          {
            SQLException se = (SQLException) ex;
            String msg = se.getMessage();
            md = new MessageDialog(frame, new String[] { msg },
                               MessageDialog.MSG_OK, null, false );
          }
          catch( Exception ep )
          {
            ep.printStackTrace();
          }
        }
      }
    }
    else
      new MessageDialog( frame, "DBA1570", null, MessageDialog.MSG_OK, null );
    t.x();
  }
}
