/*
 * Subclasses supply newObject, create and updateEnablement, and those that alter also supply
 * altered, getChanges and alter. Whether altered() returns null alone selects create or alter, in
 * processOK and in showSQL alike. Every insert or removal in a listened document calls
 * updateEnablement, and the progress strings passed to the constructor label the command thread
 * that OK starts.
 */
package db2_390;

import common.CommandThread;
import common.Context;
import common.SQLInterface;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A dialog that creates an object of a subsystem or, opened on one, alters it (AliasDialog,
 * ViewDialog, ProcedureDialog, ProcedureV6Dialog, UdfDialog, CreateTriggerDialog; the create
 * only CreateStogroupDialog and CreateDatabaseDialog). OK runs the work on a command thread; a
 * created object joins the folder when its create raised no exception. Each edit re-checks the
 * input.
 */
abstract class CreateAlterDialog390 extends CommonDialog390 implements DocumentListener
{
   protected Subsystem subsystem;
   protected ObjectCollection_390 folder;
   /**
    * Shown by the command thread that processOK starts.
    */
   private String progressMsg, progressTitle;

   protected CreateAlterDialog390(JFrame parent, String title, String progressMsg, String progressTitle)
   {
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      this.progressMsg = progressMsg;
      this.progressTitle = progressTitle;
   }

   /**
    * The object the dialog alters; null while it creates one, which a create only dialog always
    * does.
    */
   protected Object altered()
   {
      return null;
   }

   /** A new object with the dialog's values, to create. */
   protected abstract Object newObject();

   /** Creates created; with sql the statements go there too. */
   protected abstract Context create(Object created, SQLInterface sql);

   /** The changes made to the object altered. */
   protected Hashtable getChanges()
   {
      return null;
   }

   /** Alters the object altered by changes; a create only dialog never does. */
   protected Context alter(Hashtable changes, SQLInterface sql)
   {
      return null;
   }

   protected abstract void updateEnablement();

   /**
    * SQL: shows the statements of the alter, or of the create.
    */
   protected void showSQL()
   {
      ShowSQLDialog ssd = new ShowSQLDialog(this, true, subsystem.getSystem());
      // The same test processOK uses, so SQL shows the work that OK would run.
      if (altered() != null)
         alter(getChanges(), ssd);
      else
         create(newObject(), ssd);
   }

   /** OK runs the work, SQL shows its statements; other commands go to the dialog. */
   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
         processOK();
      else if (cmd.equals("SQL"))
         showSQL();
      else
         super.actionPerformed(e);
   }

   protected void processOK()
   {
      // Built on the event thread before the thread starts, so the values are fixed at OK; exactly
      // one of created and changes is set.
      final Object created = (altered() == null) ? newObject() : null;
      final Hashtable changes = (altered() != null) ? getChanges() : null;
      CommandThread t = new CommandThread(this, this)
      {
         protected void command()
         {
            Context context;
            if (created != null)
            {
               context = create(created, null);
               // folder may be null; the object is added only when its create raised no exception.
               if (context.getException() == null && folder != null)
                  folder.add(created);
            }
            else
               context = alter(changes, null);
            // The Context of either path goes back through handleReturn.
            handleReturn(context);
         }
      };
      t.setProgressMsg(progressMsg, progressTitle);
      t.start();
   }

   /**
    * Attribute changes don't change the text, so the input is not checked again.
    */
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
