/*
 * Opens a TableContents window for an object that can give a sample of its rows, or shows why it
 * could not. The object fills the window with its query (getTableContents), then the window reads
 * the rows and shows itself. Errors from either step go to a MessageDialog. The frame shows a wait
 * cursor for the whole time.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * The "Sample contents" action of a table, a view, a nickname or a catalog table: shows a sample
 * of the object's rows (CommonSampleContentsInterface) in a TableContents window, or the message
 * of the query's failure.
 */
public class SampleContents extends NavAction
{
   private String helpId;

   /**
    * @param name   the menu text
    * @param helpId the help topic of the contents window
    */
   public SampleContents(String name, String helpId)
   {
      super(name);
      // A null help id is kept as an empty string.
      this.helpId = (helpId == null) ? "" : helpId;
   }

   public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed()");
      if (!(object instanceof CommonSampleContentsInterface))
      {
         trace.x("no contents");
         return;
      }
      String title = (object instanceof ObjectDataInterface)
         ? ((ObjectDataInterface) object).getFullName() : object.getName();
      // The cursor is saved so the finally block can put it back, even on the early return after
      // an error.
      Cursor cursor = (frame == null) ? null : frame.getCursor();
      if (frame != null)
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      try
      {
         TableContents tc = new TableContents(frame, getName() + " - " + title, helpId);
         CommonContext c = ((CommonSampleContentsInterface) object).getTableContents(tc);
         // A null or failed context means no rows to show, so the window that was never shown is
         // disposed.
         if (c == null || c.hasError())
         {
            tc.dispose();
            showError(frame, c);
            return;
         }
         Context read = tc.showContents();
         if (read.hasError())
            showError(frame, read);
      }
      finally
      {
         if (frame != null)
            frame.setCursor(cursor);
         trace.x();
      }
   }

   private static void showError(JFrame frame, CommonContext c)
   {
      // With a null context, or one without messages, nothing is shown.
      if (c != null && c.hasAnyMessage())
         new MessageDialog(frame, c, MessageDialog.MSG_OK, frame, false, null);
   }
}
