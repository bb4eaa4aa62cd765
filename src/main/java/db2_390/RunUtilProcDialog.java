/*
 * Lists a utility procedure's statements in a read-only area and runs the procedure when OK is
 * pressed. The constructor reads the statements synchronously and enables OK only when at least
 * one statement was read without error. OK clears runHt and passes it to UtilityId, which calls
 * back ProcessOKRequest. That method applies the "utilityid" entry, or the DSNUTILSOptions default
 * when the entry is absent, and then runs the procedure on a CommandThread.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Runs a utility procedure: shows its statements and, on OK, runs the procedure through
 * UtilityProcedure.run under the utility ID UtilityId settles on.
 */
public class RunUtilProcDialog extends CommonDialog390
implements UtilIdOKInterface, D390StringPoolValues, D391StringPoolValues
{
   protected UtilityProcedure proc;
   protected Subsystem subsystem;
   /**
    * runHt is the table UtilityId receives; ProcessOKRequest reads only its "utilityid" key.
    */
   protected Hashtable runHt = new Hashtable();

   public RunUtilProcDialog(JFrame frame, UtilityProcedure proc, String title)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "RunUtilProcDialog()");
      this.proc = proc;
      subsystem = proc.getSubsystem();
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));

      Vector statements = new Vector();
      // The statements are read on the calling thread, before the dialog is shown.
      Context c = proc.getStatements(statements, this);
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < statements.size(); i++)
      {
         // A newline goes only between statements; for example, three statements give two newlines
         // and no trailing newline.
         if (i > 0)
            text.append("\n");
         text.append((String) statements.elementAt(i));
      }

      JPanel pane = new JPanel(new BorderLayout(0, 3));
      pane.setBorder(new EmptyBorder(5, 5, 5, 5));
      JLabel label = new JLabel(D391StringPool.get(1011));
      pane.add(label, BorderLayout.NORTH);
      JTextArea area = new JTextArea(text.toString());
      area.setEditable(false);
      area.setFont(new Font("Monospaced", Font.PLAIN, 12));
      label.setLabelFor(area);
      JScrollPane scroll = new JScrollPane(area);
      scroll.setPreferredSize(new Dimension(560, 240));
      pane.add(scroll, BorderLayout.CENTER);
      setClient(pane);
      addButtonsActionListener(this);
      // OK stays disabled when no statements came back or reading them failed, even if some
      // statements were read before the error.
      enableButton(OK_BUTTON, !statements.isEmpty() && !c.hasError());
      setDefaultButton(OK_BUTTON);
      pack();
      setVisible(true);
      // Any read error is reported after the dialog has been shown.
      if (c.hasError())
         ErrorHandler.handleError(this, c);
      trace.x();
   }

   public void actionPerformed(ActionEvent e)
   {
      if ("OK".equals(e.getActionCommand()))
      {
         // Clearing runHt ensures that a "utilityid" left from an earlier OK is not reused.
         runHt.clear();
         new UtilityId(this, subsystem, UtilityId.UTNAME_RUN, proc, runHt).processUtilityId();
      }
      else
         super.actionPerformed(e);
   }

   /** Runs the procedure under the utility ID chosen; the dialog closes when it ran. */
   public void ProcessOKRequest()
   {
      if (runHt.containsKey("utilityid"))
         proc.setUtilityId((String) runHt.get("utilityid"));
      else
         proc.setUtilityId(DSNUTILSOptions.getDefaultUtilityId());
      final Retryable r = this;
      DefaultCTListener l = new DefaultCTListener(this, true, false, true);
      CommandThread t = new CommandThread(l, this)
      {
         protected void command()
         {
            Context c = proc.run(r);
            if (!c.hasError())
            {
               // On success, any warnings or informational messages are shown before
               // commandSuccessful is called.
               if (c.hasAnyMessage())
                  ErrorHandler.handleAllMsgs(componentToDisable, c);
               commandSuccessful(c);
            }
            else
               commandFailed(c);
         }
      };
      t.setProgressMsg(D390StringPool.get(1099), D390StringPool.get(1098));
      t.start();
   }
}
