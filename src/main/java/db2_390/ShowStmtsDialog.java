/*
 * Displays utility control statements in a read-only monospaced text area and, in the navigator
 * form, runs them. Both constructors fill the statements Vector through the primary object's
 * getStatements and pass the resulting Context to init. init builds the view, shows the dialog and
 * then reports any error. Running takes two steps: RunNow clears runHt and starts UtilityId, and
 * ProcessOKRequest later reads the chosen ID from runHt, sets it on primary and runs the
 * blank-joined statements on a CommandThread.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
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

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Shows the utility control statements of utility procedures, lists or templates (or of a
 * procedure element being edited) and, opened from the navigator, runs them through DSNUTILS
 * under a utility ID.
 */
public class ShowStmtsDialog extends CommonDialog390
implements UtilIdOKInterface, D390StringPoolValues, D391StringPoolValues
{
   protected ShowStmtsInterface primary;
   protected NavObject[] objects;
   protected Subsystem subsystem;
   protected Vector statements = new Vector();
   protected JTextArea stmtArea;
   protected Hashtable runHt = new Hashtable();

   /** Statements of a procedure (element) being edited in parent; view only. */
   public ShowStmtsDialog(CommonDialog parent, UtilityProcedure proc)
   {
      // Modal with only Close and Help, so RUN_NOW_BUTTON is absent and init skips its enablement.
      super(parent, D391StringPool.get(1008), true, CLOSE_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "ShowStmtsDialog(CommonDialog)");
      primary = proc;
      subsystem = proc.getSubsystem();
      Context c = proc.getStatements(statements, this);
      init(c);
      trace.x();
   }

   /** Statements of the selected procedures, lists or templates, which can be run. */
   public ShowStmtsDialog(JFrame frame, NavObject primary, NavObject[] objects, String title)
   {
      super(frame, title, false, RUN_NOW_BUTTON | CLOSE_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "ShowStmtsDialog(JFrame)");
      this.primary = (ShowStmtsInterface) primary;
      // A single selection becomes null, so getStatements then works on primary alone; only
      // multiple selections are passed on.
      this.objects = (objects != null && objects.length > 1) ? objects : null;
      subsystem = this.primary.getSubsystem();
      Context c = this.primary.getStatements(this.objects, statements, this);
      init(c);
      trace.x();
   }

   private void init(Context c)
   {
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      JPanel pane = new JPanel(new BorderLayout(0, 3));
      pane.setBorder(new EmptyBorder(5, 5, 5, 5));
      JLabel label = new JLabel(D391StringPool.get(1010));
      pane.add(label, BorderLayout.NORTH);
      stmtArea = new JTextArea(getStatementText());
      stmtArea.setEditable(false);
      stmtArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
      label.setLabelFor(stmtArea);
      JScrollPane scroll = new JScrollPane(stmtArea);
      scroll.setPreferredSize(new Dimension(560, 260));
      pane.add(scroll, BorderLayout.CENTER);
      setClient(pane);
      addButtonsActionListener(this);
      // Run Now is enabled only when statements came back and reading them raised no error.
      if (getButton(RUN_NOW_BUTTON) != null)
         enableButton(RUN_NOW_BUTTON, !statements.isEmpty() && !c.hasError());
      pack();
      setVisible(true);
      // The error is reported after setVisible, with this dialog as the message's parent.
      if (c.hasError())
         ErrorHandler.handleError(this, c);
   }

   /** The statements, one a line. */
   public String getStatementText()
   {
      // Example: statements A and B give A, a newline, then B, with no trailing newline.
      StringBuffer b = new StringBuffer();
      for (int i = 0; i < statements.size(); i++)
      {
         if (i > 0)
            b.append("\n");
         b.append((String) statements.elementAt(i));
      }
      return b.toString();
   }

   /** The statements as DSNUTILS takes them, separated by blanks. */
   protected String getRunStatement()
   {
      // The same join as getStatementText but with a blank, so A and B become A B.
      StringBuffer b = new StringBuffer();
      for (int i = 0; i < statements.size(); i++)
      {
         if (i > 0)
            b.append(" ");
         b.append((String) statements.elementAt(i));
      }
      return b.toString();
   }

   public void actionPerformed(ActionEvent e)
   {
      if ("RunNow".equals(e.getActionCommand()))
      {
         // Cleared so that an ID from an earlier run is not reused; when the utilityid key is
         // absent, ProcessOKRequest falls back to the default ID.
         runHt.clear();
         new UtilityId(this, subsystem, UtilityId.UTNAME_RUN, (DB2MVSObject) primary, runHt).processUtilityId();
      }
      else if ("Close".equals(e.getActionCommand()))
         close();
      else
         super.actionPerformed(e);
   }

   /** Runs the statements under the utility ID chosen. */
   public void ProcessOKRequest()
   {
      if (runHt.containsKey("utilityid"))
         primary.setUtilityId((String) runHt.get("utilityid"));
      else
         primary.setUtilityId(DSNUTILSOptions.getDefaultUtilityId());
      // Joined once before the thread starts, so the run uses the same list the text area shows.
      final String stmt = getRunStatement();
      final Retryable r = this;
      DefaultCTListener l = new DefaultCTListener(this, false, false, true);
      CommandThread t = new CommandThread(l, this)
      {
         protected void command()
         {
            Context c = primary.run(stmt, r);
            if (!c.hasError())
            {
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
