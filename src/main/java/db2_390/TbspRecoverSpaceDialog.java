/*
 * Shared base of the per-space RECOVER dialogs. Subclasses supply the controls, getParms,
 * updateEnablement and recover, and this class runs the OK and SQL flow. OK saves getParms in
 * runParms and asks UtilityId for an id for the first target. ProcessOKRequest then runs
 * runRecover with those parms on a CommandThread, while SQL runs runRecover with a ShowSQLDialog.
 * runRecover maps each target to a Tablespace and gathers the results in one Context.
 */
package db2_390;

import common.CommandThread;
import common.Context;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavObject;

/**
 * A RECOVER dialog run on each selected table space or index space (TbspRecoverImageCopyDialog,
 * TbspRecoverPageDialog). OK asks for the utility id and runs the recovery of each object through
 * DSNUTILS; SQL shows the calls.
 */
abstract class TbspRecoverSpaceDialog extends CommonDialog390
   implements UtilIdOKInterface, DocumentListener, D390StringPoolValues
{
   protected Subsystem subsystem;
   protected NavObject[] targets;
   protected Hashtable runParms;
   /**
    * Set once by the constructor from the subclass's arguments.
    */
   private String optionCommand, progressMsg, progressTitle;

   /**
    * @param optionCommand the action command of the dialog's options, which re-checks the input
    */
   protected TbspRecoverSpaceDialog(JFrame parent, NavObject current, NavObject[] targets, String title,
                                    String optionCommand, String progressMsg, String progressTitle)
   {
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      this.targets = targets;
      this.optionCommand = optionCommand;
      this.progressMsg = progressMsg;
      this.progressTitle = progressTitle;
      // All targets are recovered on the subsystem of the current object.
      this.subsystem = TbspCopyDialog.subsystemOf(current);
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
   }

   public abstract Hashtable getParms();

   protected abstract void updateEnablement();

   /**
    * The table space to recover for a target: itself, or the index space of an index.
    */
   protected Tablespace spaceOf(NavObject o)
   {
      if (o instanceof Index)
      {
         Index ix = (Index) o;
         // An index is recovered through a new Tablespace built from its database and its trimmed
         // index space name.
         return new Tablespace(ix.getDatabase(this), ix.getIndexSpace().trim());
      }
      return (Tablespace) o;
   }

   /**
    * Recovers one space with parms.
    */
   protected abstract Context recover(Tablespace space, Hashtable parms, common.SQLInterface sql);

   /**
    * Recovers each target, up to the first that fails.
    */
   protected Context runRecover(Hashtable parms, common.SQLInterface sql)
   {
      Context all = new Context(this);
      // all.getException() is checked before each target, so once the combined context holds an
      // exception no further target runs. For example, with three targets and a failure on the
      // second, the third is skipped.
      for (int i = 0; i < targets.length && all.getException() == null; i++)
         all.addContext(recover(spaceOf(targets[i]), parms, sql));
      return all;
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
      {
         runParms = getParms();
         // The first target, cast to DB2MVSObject, is the object the utility id is asked for.
         new UtilityId(this, subsystem, "RECOVER", (DB2MVSObject) targets[0], runParms).processUtilityId();
      }
      else if (cmd.equals("SQL"))
         runRecover(getParms(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else if (cmd.equals(optionCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   public void ProcessOKRequest()
   {
      final Hashtable parms = runParms;
      // The lambda reads a final copy of the parms saved at OK; null in place of a ShowSQLDialog
      // makes this the real run.
      CommandThread.runUtility(this, progressMsg, progressTitle, () -> runRecover(parms, null));
   }

   public void changedUpdate(DocumentEvent e)
   {
   }

   public void insertUpdate(DocumentEvent e)
   {
      updateEnablement();
   }

   public void removeUpdate(DocumentEvent e)
   {
      updateEnablement();
   }
}
