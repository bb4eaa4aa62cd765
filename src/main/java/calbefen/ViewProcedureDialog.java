/*
 * Opens a read-only dialog showing the body text returned by Procedure.getProcedureBody. If that
 * fetch leaves an exception on the procedure, the dialog disposes itself and shows the exception
 * in a message dialog instead.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Shows the body of an SQL procedure (its text in the catalog) read-only, with Close and Help.
 * When the text cannot be read, the reason is shown instead of the dialog.
 */
public class ViewProcedureDialog extends CommonDialog
{
   private JTextArea body;

   public ViewProcedureDialog(Procedure procedure, JFrame frame)
   {
      super(frame, UDBStringPool.get(290) + " - " + procedure.getName(), false, "tprvw01", "", null, 24L);
      CommonTrace trace = new NavTrace(this, "ViewProcedureDialog()");
      String text = procedure.getProcedureBody();
      // The error is read from getLastException after the fetch, not from the returned text; a
      // null text with no exception shows an empty area.
      if (procedure.getLastException() != null)
      {
         Context context = new Context();
         context.setException(procedure.getLastException());
         dispose();
         new MessageDialog(frame, context, MessageDialog.MSG_OK, frame, false, null);
         trace.x("no body");
         return;
      }
      JPanel panel = getPanel();
      panel.setLayout(new BorderLayout(5, 5));
      panel.setBorder(new EmptyBorder(8, 8, 8, 8));
      panel.add("North", new JLabel(procedure.getFullName()));
      body = new JTextArea(text == null ? "" : text, 20, 60);
      body.setEditable(false);
      // A monospaced font at the area's default size keeps the procedure's indentation lined up.
      body.setFont(new Font("Monospaced", Font.PLAIN, body.getFont().getSize()));
      panel.add("Center", new JScrollPane(body));
      addButtonsActionListener(this);
      setClient(panel);
      pack();
      setVisible(true);
      trace.x();
   }

   /**
    * @return the text shown
    */
   public String getText()
   {
      // body is null when the dialog was disposed after an error, so callers then get an empty
      // string.
      return body == null ? "" : body.getText();
   }

   public void actionPerformed(ActionEvent e)
   {
      // Close sends a closing event so CommonDialog's window handling runs; every other button,
      // Help included, goes to the superclass.
      if (e.getActionCommand() == "Close")
         dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      else
         super.actionPerformed(e);
   }
}
