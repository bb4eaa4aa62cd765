/*
 * Dialog that collects export options on three notebook pages, writes them into a table context
 * and runs or previews the export. For a lockable table the constructor first takes an update lock
 * and shuts the dialog down at once if that fails; otherwise it builds the pages and shows itself.
 * OK fills the context with call type "I" and calls export on the table actions. In modes 0 and 3
 * the dialog observes the actions, hides behind a progress indicator and handles the result in
 * update, which may offer a retry that runs export again with call type "C" or "T". Closing the
 * window removes the observer, releases the lock and shuts the pages down.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class DB2UDBExportTableDialog extends CommonDialog
                                     implements ResultProcessor,
                                                Observer
{
   private boolean textFieldChanged = false;
   /**
    * Key handed to the lock manager to take the update lock and passed again to release it.
    */
   private Object updateKey = new Object();
   /**
    * Set to true only after the lock is taken; windowClosing unlocks only in that case.
    */
   private boolean locked = false;
   // tabbed pane
   private CommonTabbedPane   exportNotebook;

   // notebook panels
   protected ExportTablePageFile exportFilePage;
   protected ExportTablePageLargeObjs exportLargeObjsPage;
   protected ExportTablePageColumns exportColumnsPage;

   // data members
   protected DB2UDBTableUtilityInfoInterface table;
   protected DB2UDBTableUtilityActionInterface tableActions;
   protected DB2UDBTableContext tbContext;

   public DB2UDBExportTableDialog(DB2UDBTableUtilityInfoInterface tb,
                                  DB2UDBTableUtilityActionInterface ac,
                                  DB2UDBTableContext tbContext,
                                  JFrame parent)
   {
      super(parent,
            NavStringPool.get(454) + " - " + tb.getTableName(),
            false, "", "", null,
            8206L);
      CommonTrace trace = new NavTrace(this, "ExportTableDialog()");

      // save information
      this.table = tb;

      this.tableActions = ac;

      // A null context is replaced with a new one, so later code can rely on tbContext being set.
      if (tbContext != null)
         this.tbContext = tbContext;
      else
         this.tbContext = new DB2UDBTableContext();

      if (this.table instanceof LockObjectInterface)
      {
         // A non-null result means the lock was refused; its first error message, if any, is
         // shown.
         Context context = LockManager.lockForUpdate((LockObjectInterface)this.table, this.updateKey);

         if (context != null)
         {
            this.locked = false;
            if (context.hasAnyMessage())
            {
               String[] msg = new String[1];
               msg[0] = (String) context.getErrorMsg().elementAt(0);
               new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, true);
            }

            // shutDown runs windowClosing while locked is still false, so no unlock is tried, and
            // the constructor returns before any pages are built.
            shutDown();
            trace.x("lock failed");
            return;
         }

         this.locked = true;
      }

      // initialize
      JPanel mainPanel = getPanel();
      mainPanel.setLayout(new BorderLayout(5, 5));
      mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
      addButtonsActionListener(this);
      // Both buttons start disabled and stay so until setButtons(true) is called.
      setButtons(false);

      createNotebook();

      mainPanel.add("North", new JLabel(this.table.getFullName()));
      mainPanel.add("Center", exportNotebook);

      // Help is set up only for modes other than 1.
      if (table.getMode() != 1)
      {
         setHelp("ttaex101","");
         removeUAManagerListener();
      }

      setClient(mainPanel);
      setSize(getPreferredSize());
      pack();
      setVisible(true);

      trace.x();
   } // end of constructor

   /**
    * Handles the answer from the retry prompt shown in update: OK_RETRY runs export again with
    * call type "C", and CANCEL with "T". The page data is not read again, so the options already
    * in the context are used. Results from any other source are ignored.
    */
   public void processResult(Object source, Object parm)
   {
      CommonTrace trace = new NavTrace(this, "processResult");

      if (source instanceof MessageDialog)
      {
         if (parm.equals("OK_RETRY"))
         {
            trace.write("Retry (Continue) Export action.");
            this.tbContext.exportCallTypeParm="C";
            performExport();
         }
         else if (parm.equals("CANCEL"))
         {
            trace.write("Cancel (Terminate) Export action.");
            this.tbContext.exportCallTypeParm="T";
            performExport();
         }
      }

      trace.x();
   }

   private void createNotebook()
   {
      // initialize tabbed pane
      exportNotebook = new CommonTabbedPane(SwingConstants.TOP);

      // add the export pages
      exportNotebook.add(NavStringPool.get(67), exportFilePage =
                         new ExportTablePageFile(this, this.table, this.tbContext));
      exportNotebook.add(NavStringPool.get(324), exportLargeObjsPage =
                         new ExportTablePageLargeObjs(this, this.table, this.tbContext));
      exportNotebook.add(NavStringPool.get(266), exportColumnsPage =
                         new ExportTablePageColumns(this, this.table, this.tbContext));
      // The dialog listens for tab changes so that help follows the selected page.
      exportNotebook.addChangeListener(this);
   } // end of createNotebook

   /**
    * Closes by dispatching a window-closing event, so all cleanup happens in windowClosing; always
    * returns true.
    */
   public boolean shutDown()
   {
      CommonTrace trace = new NavTrace(this, "shutDown()");
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      trace.x();
      return true;
   }

   /**
    * In mode 1 export runs and the dialog closes straight away. In modes 0 and 3 the result
    * arrives later through update. In any other mode nothing is done.
    */
   private void performExport()
   {
      CommonTrace trace = new NavTrace(this, "performExport()");
      if (this.table.getMode() == 1)
      {
         this.tableActions.export(tbContext);
         shutDown();
      }
      else if (this.table.getMode() == 0 ||
               this.table.getMode() == 3)
      {
         // The observer is added before export is called, so a notification sent while export is
         // still running is not lost.
         if (this.tableActions instanceof Observable)
            ((Observable)this.tableActions).addObserver(this);
         
         int rc = this.tableActions.export(tbContext);

         // A return code of 0 means the export has started: the dialog hides and shows progress
         // until update is called. A nonzero code with messages removes the observer and shows the
         // first error.
         if (rc == 0)
         {
            showProgressIndicator(true);
            setVisible(false);
         }
         else if (tbContext.hasAnyMessage())
         {
            if (this.tableActions instanceof Observable)
               ((Observable)this.tableActions).deleteObserver(this);
            
            String[] msg = new String[1];
            msg[0] = (String) tbContext.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, true);
         }
      }
      trace.x();
   } // end of performExport

   public void stateChanged(ChangeEvent evt)
   {
      CommonTrace trace = new NavTrace(this, "stateChanged");

      // help handling on tab change
      if (evt.getSource() == exportNotebook)
      {
         // Each page in the notebook is expected to be a CommonPanel that supplies its own help
         // name and index.
         CommonPanel panel = (CommonPanel)exportNotebook.getSelectedComponent();
         setHelp(panel.getHelpName(), panel.getHelpIndex());
      }

      trace.x();
   }

   public void actionPerformed(ActionEvent evt)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");

      // OK fills the context from the pages before exporting; Command only shows the generated
      // command text and runs nothing.
      if (evt.getActionCommand() == "OK")
      {
         setupParmList();
         performExport();
      }
      else if (evt.getActionCommand() == "Command")
         showSQLButton();
      else if (evt.getActionCommand() == "Cancel")
         shutDown();
      else if (evt.getActionCommand() == "Help")
         HelpManager.showHelp("ttaex101","");
      else
         super.actionPerformed(evt);
      trace.x(evt.getSource().toString());
   }

   /**
    * Reads the current page data into the context, which also sets call type "I", and shows the
    * command text built from it in a new dialog; always returns true.
    */
   private boolean showSQLButton()
   {
      ShowSQLBaseDialog dialog = new ShowSQLDialog(getParentFrame(), false, null);
      DB2UDBExportTableCommand expCmd;

      expCmd = new DB2UDBExportTableCommand();

      setupParmList();

      dialog.setSQL(expCmd.generateExportTableCommand(tbContext));

      return true;
   }

   // Release observer, lock and pages when the dialog closes
   public void windowClosing(WindowEvent evt)
   {
      CommonTrace trace = new NavTrace(this, "windowClosing");

      // Cleanup runs only after the superclass has handled the close.
      super.windowClosing(evt);

      // clean up
      if (this.tableActions != null)
         if (this.tableActions instanceof Observable)
            ((Observable)this.tableActions).deleteObserver(this);

      if (this.locked)
         LockManager.unlockFromUpdate((LockObjectInterface)this.table, this.updateKey);

      if (exportNotebook != null)
         exportNotebook.removeChangeListener(this);
      removeButtonsActionListener(this);

      // delete the panels
      if (exportFilePage != null)
      {
         exportFilePage.shutDown();
         exportLargeObjsPage.shutDown();
         exportColumnsPage.shutDown();
      }

      exportFilePage = null;
      exportLargeObjsPage = null;
      exportColumnsPage = null;

      // Clearing these fields drops the dialog's references to the table, its actions and the
      // context once it is closed.
      this.updateKey = null;
      exportNotebook = null;
      table = null;
      tableActions = null;
      tbContext = null;

      setVisible(false);

      dispose();

      trace.x();
   }

   /**
    * Turns the two buttons chosen by these masks on or off together.
    */
   public void setButtons(boolean update)
   {
      // enable or disable the dialog buttons
      if (!update)
      {
         getButton(2L).setEnabled(false);
         getButton(8192L).setEnabled(false);
         return;
      }

      getButton(2L).setEnabled(true);
      getButton(8192L).setEnabled(true);
   }

   /**
    * Each page writes its own fields into the shared context, and all three must run before the
    * command is built or export is called. Call type "I" marks a first call; processResult later
    * replaces it with "C" or "T".
    */
   protected void setupParmList()
   {
      CommonTrace trace = new NavTrace(this, "setupParmList()");

      exportFilePage.fillContextData();
      exportLargeObjsPage.fillContextData();
      exportColumnsPage.fillContextData();

      // Indicate this is the initial export call
      tbContext.exportCallTypeParm ="I";

      trace.x();
   }

   /**
    * Called by the table actions when an export started from performExport finishes. The observer
    * is removed first, so each export leads to only one update.
    */
   public void update(Observable o, Object arg)
   {
      CommonTrace trace = new NavTrace(this, "update()");

      if (this.tableActions instanceof Observable)
         ((Observable)this.tableActions).deleteObserver(this);

      // On errors the dialog is shown again and stays open. If the first message contains SQL3180
      // or SQL3195, the user gets a retry or cancel choice whose answer comes back through
      // processResult; any other error gets a plain OK box.
      if (tbContext.hasError())
      {
         setVisible(true);
         int nr = tbContext.getErrorMsg().size();
         String[] msg = new String[nr];

         for (int i = 0; i < nr; i++)
            msg[i] = (String) tbContext.getErrorMsg().elementAt(i);

         if (msg[0].indexOf("SQL3180") != -1 ||
             msg[0].indexOf("SQL3195") != -1)
         {
            trace.write("Prompt Retry Message.");
            new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_RETRYCANCEL, this, this, true);
         }
         else
            new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, this, true);
      }
      else if (tbContext.hasMessages())
      {
         int nr = tbContext.getMessageText().size();
         String[] msg = new String[nr];

         for (int i = 0; i < nr; i++)
            msg[i] = (String) tbContext.getMessageText().elementAt(i);

         // For SQL3107 the code is passed on its own and the first text is replaced with a blank.
         if (msg[0].indexOf("SQL3107") != -1)
         {
            msg[0] = " ";
            new MessageDialog(getParentFrame(),
                              "SQL3107",
                              msg, MessageDialog.MSG_OK, null, this, true);
         }
         else
            new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, this, true);
         // The dialog closes after informational messages are shown, but not after errors.
         shutDown();
      }
   }

   /**
    * Clears the same references as windowClosing; any Throwable from the superclass finalizer is
    * ignored.
    */
   protected void finalize()
   {
      this.updateKey = null;
      exportNotebook = null;
      exportFilePage = null;
      exportLargeObjsPage = null;
      exportColumnsPage = null;

      table = null;
      tableActions = null;
      tbContext = null;

      try
      {
         super.finalize();
      }
      catch (Throwable e)
      {}
   }
}
