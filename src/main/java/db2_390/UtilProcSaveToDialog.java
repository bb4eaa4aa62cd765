/*
 * Asks for a procedure name and saves one element, built elsewhere, under it. The dialog is built
 * and made visible from its constructor. OK stays disabled until the name field holds non-blank
 * text. OK then runs save on a CommandThread, which looks the name up and either appends to the
 * procedure found or creates a new one around the element.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Saves one utility procedure element (built by a list utility dialog) to a utility procedure:
 * appended to the procedure of that name when it exists, otherwise a new procedure holding just
 * this element is created.
 */
public class UtilProcSaveToDialog extends CommonDialog390
implements DocumentListener, D390StringPoolValues, D391StringPoolValues
{
   /**
    * Re-parented by save to whichever procedure it ends up in.
    */
   protected UtilityProcElement element;
   protected Subsystem subsystem;
   protected UtilityProcNameLTF procNameLTF;

   public UtilProcSaveToDialog(CommonDialog parent, UtilityProcElement element, Subsystem subsystem)
   {
      super(parent, D391StringPool.get(1012), true, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "UtilProcSaveToDialog()");
      this.element = element;
      this.subsystem = subsystem;
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));

      JPanel pane = new JPanel(new BorderLayout(5, 0));
      pane.setBorder(new EmptyBorder(10, 10, 10, 10));
      JLabel label = new JLabel(D391StringPool.get(1013));
      procNameLTF = new UtilityProcNameLTF(subsystem, this);
      procNameLTF.setRequired(true);
      procNameLTF.getDocument().addDocumentListener(this);
      label.setLabelFor(procNameLTF);
      pane.add(label, BorderLayout.WEST);
      pane.add(procNameLTF, BorderLayout.CENTER);
      setClient(pane);
      addButtonsActionListener(this);
      // The name starts empty, so OK starts disabled; the document listener enables it later.
      enableButton(OK_BUTTON, false);
      setDefaultButton(OK_BUTTON);
      pack();
      // Shown from the constructor itself, so callers only construct this dialog.
      setVisible(true);
      trace.x();
   }

   /** The name entered, upper case unless delimited. */
   protected String getProcName()
   {
      String name = procNameLTF.getText().trim();
      // Uses the same rule as the create dialog: upper case unless the name starts with a quote.
      return name.startsWith("\"") ? name : name.toUpperCase();
   }

   /** Appends the element to the procedure of that name, or creates the procedure with it. */
   protected Context save(Retryable r)
   {
      String name = getProcName();
      Vector found = new Vector();
      // On a lookup error that Context is returned as is, and nothing is appended or created.
      Context c = new UtilityProcedure(subsystem, "").getObjectsByName(found, name, r);
      if (c.hasError())
         return c;
      if (!found.isEmpty())
      {
         // Only the first procedure found is used.
         UtilityProcedure proc = (UtilityProcedure) found.elementAt(0);
         element.setUtilityProcedure(proc);
         return proc.append(r, element);
      }
      UtilityProcedure proc = new UtilityProcedure(subsystem, name);
      // A new procedure gets an empty comment and this single element.
      proc.setComment("");
      element.setUtilityProcedure(proc);
      proc.addProcElement(element);
      return proc.create(r);
   }

   public void actionPerformed(ActionEvent e)
   {
      if ("OK".equals(e.getActionCommand()))
      {
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               handleReturn(save(r));
            }
         };
         t.setProgressMsg(D391StringPool.get(1014), D391StringPool.get(1015));
         t.start();
      }
      else
         super.actionPerformed(e);
   }

   public void insertUpdate(DocumentEvent e)
   {
      // Text is trimmed first, so blanks alone do not enable OK.
      enableButton(OK_BUTTON, procNameLTF.getText().trim().length() > 0);
   }

   public void removeUpdate(DocumentEvent e)
   {
      insertUpdate(e);
   }

   public void changedUpdate(DocumentEvent e)
   {
   }
}
