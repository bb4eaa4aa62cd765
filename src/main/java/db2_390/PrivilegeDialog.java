/*
 * Runs a privilege editing dialog around arrays of models and panels indexed by kind, numModels
 * long. startFetchData calls the subclass getData for each kind on a command thread into vData,
 * and RebuildSeralizer then passes vData to the panels through useNewData. Model changes reach
 * tableChanged, which enables Apply, Reset and SQL only while some row is modified. OK and Apply
 * collect the statements from every model after ending cell edits, run them through DDLExecute on
 * one subsystem connection, then close or refetch.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.DDLExecute;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import navigator.NavTrace;

/**
 * Base of the dialogs that show and change privileges: one PrivilegeModel and PrivilegePanel a
 * kind of privilege (numModels of them), filled by getData on a command thread. OK and Apply run
 * the GRANT and REVOKE statements of the changed rows, SQL shows them, Reset undoes the changes.
 * Subclasses name the model (getNewModel), the fetch (getData) and the panel's key (getKey).
 */
public abstract class PrivilegeDialog extends CommonDialog390 implements TableModelListener
{
   static final long BUTTONS = OK_BUTTON | CANCEL_BUTTON | APPLY_BUTTON | RESET_BUTTON
                               | SQL_BUTTON | HELP_BUTTON;

   public static final String strApplyProgressTitle = D390StringPool.get(1463);
   public static final String strApplyProgressMsg = D390StringPool.get(1462);

   protected Subsystem subsystem;
   protected String infoLine;
   protected PrivilegeModel[] models;
   protected PrivilegePanel[] privPanels;
   protected Vector[] vData;
   /**
    * Number of entries used in models, privPanels and vData; buildClient sets it to 1, and every
    * loop runs up to it.
    */
   protected int numModels;
   /** True while the statements of OK run, so success closes the dialog. */
   protected boolean closeAfterApply;

   /**
    * Runs useNewData on the event thread once a fetch has finished.
    */
   class RebuildSeralizer implements Runnable
   {
      PrivilegeDialog dialog;

      RebuildSeralizer(PrivilegeDialog dialog)
      {
         this.dialog = dialog;
      }

      public void run()
      {
         dialog.useNewData();
      }
   }

   public PrivilegeDialog(JFrame parent, String title, String infoLine, Subsystem subsystem)
   {
      super(parent, title, false, BUTTONS);
      this.subsystem = subsystem;
      this.infoLine = infoLine;
      addButtonsActionListener(this);
   }

   /**
    * The model of privilege kind index.
    */
   public abstract PrivilegeModel getNewModel(int index);

   /**
    * The key that names the dialog's table (for its saved settings and help).
    */
   public abstract String getKey();

   /**
    * Fills v with the privileges of kind index and returns the context of the fetch.
    */
   public abstract Context getData(int index, Vector v);

   /**
    * Builds the one-kind client: the info line over a privilege panel, with the column privilege
    * panel for tables and views when columnPrivileges is true.
    */
   protected void buildClient(boolean columnPrivileges)
   {
      // Must run before startFetchData, which reads numModels and vData.
      numModels = 1;
      models = new PrivilegeModel[1];
      privPanels = new PrivilegePanel[1];
      vData = new Vector[1];
      models[0] = getNewModel(0);
      vData[0] = new Vector();
      // The model starts on an empty vector, so the table is empty until the fetch finishes.
      models[0].setData(vData[0]);
      models[0].addTableModelListener(this);
      if (columnPrivileges)
         privPanels[0] = new ColumnPrivilegePanel(models[0], subsystem, this,
                                                  models[0] instanceof TablePrivilegeModel, getKey());
      else
         privPanels[0] = new PrivilegePanel(models[0], subsystem, this, getKey());
      privPanels[0].setBorder(new EmptyBorder(3, 3, 3, 2));

      JPanel client = new JPanel(new BorderLayout());
      if (infoLine != null)
      {
         JLabel info = new JLabel(infoLine);
         info.setBorder(new EmptyBorder(5, 5, 5, 5));
         client.add("North", info);
      }
      client.add("Center", privPanels[0]);
      setClient(client);
      // Apply, Reset and SQL stay disabled until a row changes; OK stays enabled and just closes
      // when nothing changed.
      enableButtons(false);
   }

   /**
    * Fetches the data on a command thread; the panels get it (useNewData) on the event thread.
    */
   public void startFetchData()
   {
      RebuildSeralizer seralizer = new RebuildSeralizer(this);
      DefaultCTListener listener = new DefaultCTListener(this, false, seralizer, seralizer);
      CommandThread ct = new CommandThread(listener, this)
      {
         protected void command()
         {
            // Errors are reported inside fetchData, so the thread always ends as successful and
            // the panels get whatever was fetched.
            fetchData();
            commandSuccessful(null);
         }
      };
      ct.setProgressMsg(UserPrivilegeDialog.strProgressMsg, UserPrivilegeDialog.strProgressTitle);
      ct.start();
   }

   /**
    * Fetches every kind into vData; an error or warning is shown.
    */
   protected void fetchData()
   {
      for (int i = 0; i < numModels; i++)
      {
         // Each kind gets a new vector on the command thread; the panels see it only when
         // useNewData hands it over, with whatever getData put in.
         vData[i] = new Vector();
         Context context = getData(i, vData[i]);
         // A null context counts as no problem; only errors or warnings are shown.
         if (context != null && (context.hasError() || context.hasWarning()))
            ErrorHandler.handleError(this, context);
      }
   }

   /**
    * Hands the fetched data to the panels.
    */
   protected void useNewData()
   {
      for (int i = 0; i < numModels; i++)
         privPanels[i].setModelData(vData[i]);
      // Rechecks the buttons against the models as they are after the new data.
      validateApply();
   }

   /**
    * The GRANT and REVOKE statements of all changes.
    */
   public Vector getUpdateSQL()
   {
      Vector sql = new Vector();
      for (int i = 0; i < numModels; i++)
      {
         // Ending the edit with true keeps a value still being typed in a cell, so it is part of
         // the statements.
         privPanels[i].endEditing(true);
         models[i].addUpdateSQL(sql);
      }
      return sql;
   }

   /**
    * True when some row is changed.
    */
   public boolean isApplyValid()
   {
      // Before buildClient there are no models, so nothing can be applied.
      if (models == null)
         return false;
      for (int i = 0; i < numModels; i++)
         if (models[i] != null && models[i].isModified())
            return true;
      return false;
   }

   /**
    * OK, Apply, Reset and SQL follow isApplyValid.
    */
   public void validateApply()
   {
      enableButtons(isApplyValid());
   }

   public void enableButtons(boolean enabled)
   {
      enableButton(APPLY_BUTTON, enabled);
      enableButton(RESET_BUTTON, enabled);
      enableButton(SQL_BUTTON, enabled);
   }

   public void tableChanged(TableModelEvent e)
   {
      validateApply();
   }

   /**
    * Refreshes the object the privileges are for once statements ran; nothing here.
    */
   protected Context refreshDetails(Retryable dialog)
   {
      return new Context(dialog);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd == null)
         return;
      if (cmd.equals("OK"))
      {
         // OK with no changes just closes; with changes it closes only after the statements
         // succeed.
         if (isApplyValid())
            runUpdate(true);
         else
            close();
      }
      else if (cmd.equals("Apply"))
         runUpdate(false);
      else if (cmd.equals("Reset"))
      {
         for (int i = 0; i < numModels; i++)
         {
            // Edits in progress are dropped (false) before the panel is reset, so a half-typed
            // value does not survive the reset.
            privPanels[i].endEditing(false);
            privPanels[i].reset();
         }
         validateApply();
      }
      else if (cmd.equals("SQL"))
      {
         Vector sql = getUpdateSQL();
         // The statements are copied into an array for ShowSQLDialog; nothing runs.
         String[] statements = new String[sql.size()];
         sql.copyInto(statements);
         ShowSQLDialog ssd = new ShowSQLDialog(this, true, subsystem.getSystem());
         ssd.addSQL(statements);
      }
      else
         super.actionPerformed(e);
   }

   /**
    * Runs the statements of all changes on a command thread; then OK closes the dialog and Apply
    * refreshes it.
    */
   protected void runUpdate(boolean closeWhenDone)
   {
      final Vector sql = getUpdateSQL();
      // With no statements nothing runs: OK closes and Apply returns.
      if (sql.size() == 0)
      {
         if (closeWhenDone)
            close();
         return;
      }
      // The command thread reads this flag, so it is set before the thread starts.
      closeAfterApply = closeWhenDone;
      RebuildSeralizer seralizer = new RebuildSeralizer(this);
      // OK reports to the dialog itself, whose success closes it; Apply refreshes the panels.
      CommandThreadListener listener = closeWhenDone ? (CommandThreadListener) this
                                      : new DefaultCTListener(this, false, seralizer, seralizer);
      CommandThread ct = new CommandThread(listener, this)
      {
         protected void command()
         {
            Context context = applyChanges(sql);
            // After a successful Apply the object and the privileges are fetched again on the same
            // thread, so the panels show the new state; OK skips this because the dialog closes.
            if (context.getException() == null && !closeAfterApply)
            {
               context.addContext(refreshDetails((Retryable) PrivilegeDialog.this));
               fetchData();
            }
            handleReturn(context);
         }
      };
      ct.setProgressMsg(strApplyProgressMsg, strApplyProgressTitle);
      ct.start();
   }

   /**
    * Runs the statements over a connection of the subsystem.
    */
   protected Context applyChanges(Vector sql)
   {
      CommonTrace trace = new NavTrace(this, "applyChanges()");
      Context context = new Context(this);
      // The connection is freed only when it was obtained; errors of the statements stay in the
      // returned context.
      Connection con = subsystem.getConnection(context);
      if (context.getException() == null)
      {
         context.setSQL(sql);
         new DDLExecute(context).run();
         subsystem.freeConnection(con);
      }
      // Failures of the connection or of DDLExecute are written to the trace and returned to
      // runUpdate, which passes them to handleReturn.
      if (context.getException() != null)
         trace.write(context.getException());
      trace.x();
      return context;
   }

   /**
    * Puts the focus on the first privilege page.
    */
   public void setInitialFocus()
   {
      if (privPanels != null && privPanels.length > 0 && privPanels[0] != null)
         privPanels[0].requestFocus();
   }
}
