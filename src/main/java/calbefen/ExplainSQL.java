/*
 * Menu action that opens the SQL explain statement dialog for the selected navigator object, which
 * must be a Database or the cast fails.
 */
package calbefen;

import common.HotKeyFrame;

import explain.VESQLStmtDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ExplainSQL extends NavAction
{
   public ExplainSQL( final String label )
   {
      super(  label );
   }


   public void actionPerformed( final ActionEvent event,
                                final NavObject nobj,
                                final NavObject[] nobjs /* array of selected */,
                                final JFrame frame )
   {
      // The frame becomes the dialog owner only when it is a HotKeyFrame; otherwise no owner is
      // passed.
      if ( frame instanceof HotKeyFrame )
      {
         new VESQLStmtDialog((Database)nobj,null,null,
                            (HotKeyFrame)frame,null);
      }
      else
      {
         new VESQLStmtDialog((Database)nobj,null,null,null,null);
      }
   }
}
