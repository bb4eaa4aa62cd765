/*
 * Lets the user type a new name for either a data set or a member of a partitioned data set. Each
 * constructor sets exactly one of dataset or member, and every later method picks the target by
 * testing dataset for null. Each edit fires a document event that re-evaluates the OK button. OK
 * runs the rename on a CommandThread and, on success, updates the local object's name before
 * passing the context to handleReturn.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Renames a data set or a member of a partitioned data set through the data set stored
 * procedure (Dataset.renameDataset / DatasetMember.renameDatasetMember). The dialog shows itself.
 */
public class RenameDatasetDialog extends CommonDialog390
implements DocumentListener, D390StringPoolValues, D391StringPoolValues
{
   protected Dataset dataset;
   protected DatasetMember member;
   protected JTextField nameTF;

   public RenameDatasetDialog(JFrame frame, Dataset dataset, String title)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      this.dataset = dataset;
      // The data set name allows up to 44 characters.
      init(dataset.getName(), 44, dataset.getSubsystem());
   }

   public RenameDatasetDialog(JFrame frame, DatasetMember member, String title)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      this.member = member;
      // The member name allows up to 8 characters.
      init(member.getName(), 8, member.getSubsystem());
   }

   private void init(String oldName, int length, Subsystem subsystem)
   {
      CommonTrace trace = new NavTrace(this, "RenameDatasetDialog()");
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      JPanel pane = new JPanel(new BorderLayout(5, 0));
      pane.setBorder(new EmptyBorder(10, 10, 10, 10));
      JLabel label = new JLabel(D391StringPool.get(177));
      label.setDisplayedMnemonic(D391StringPool.getMnemonic(177));
      nameTF = new JTextField(oldName, length);
      // The same length passed to the constructor sets both the field's column width and the limit
      // the key listener enforces.
      nameTF.addKeyListener(new DB2390KeyListener(true, false, length));
      nameTF.getDocument().addDocumentListener(this);
      label.setLabelFor(nameTF);
      pane.add(label, BorderLayout.WEST);
      pane.add(nameTF, BorderLayout.CENTER);
      setClient(pane);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // Called before the dialog is shown; the field still holds the old name, so OK starts
      // disabled.
      updateOK();
      pack();
      setVisible(true);
      nameTF.requestFocus();
      trace.x();
   }

   protected String getNewName()
   {
      // The input is trimmed and upper-cased before any comparison or rename; for example "
      // new.name " becomes "NEW.NAME".
      return nameTF.getText().trim().toUpperCase();
   }

   /** OK needs a name other than the present one. */
   protected void updateOK()
   {
      String old = dataset != null ? dataset.getName() : member.getName();
      // OK is enabled only when the trimmed input is non-empty and differs from the trimmed
      // current name; input of blanks only gives length 0 and disables OK.
      enableButton(OK_BUTTON, getNewName().length() > 0 && !getNewName().equals(old.trim()));
   }

   public void actionPerformed(ActionEvent e)
   {
      if ("OK".equals(e.getActionCommand()))
      {
         // The name is read on the event thread before the command thread starts, so edits made
         // during the run do not affect it.
         final String newName = getNewName();
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               Context c = dataset != null ? dataset.renameDataset(r, newName)
                                           : member.renameDatasetMember(r, newName);
               // The local name changes only after a successful rename, so a failure leaves the
               // object showing the name it still has.
               if (!c.hasError())
               {
                  if (dataset != null)
                     dataset.setName(newName);
                  else
                     member.setName(newName);
               }
               handleReturn(c);
            }
         };
         t.setProgressMsg(D391StringPool.get(173), D391StringPool.get(174));
         t.start();
      }
      else
         super.actionPerformed(e);
   }

   public void insertUpdate(DocumentEvent e)
   {
      updateOK();
   }

   public void removeUpdate(DocumentEvent e)
   {
      updateOK();
   }

   /**
    * Attribute changes do not change the text, so there is nothing to re-check.
    */
   public void changedUpdate(DocumentEvent e)
   {
   }
}
