/*
 * Shows a non-modal tabbed dialog that gathers the settings for restoring a backup into a new
 * database under an instance, and then either runs the restore or previews the equivalent
 * commands. The constructor takes a read lock on the instance first, and builds the five pages
 * only if the lock is granted. The pages are description, backup image, containers, rollforward
 * and options. OK validates the pages in tab order and copies each into one RestoreInputObject
 * before calling restore. Command builds RESTORE, SET TABLESPACE CONTAINERS and ROLLFORWARD text
 * from the same pages. Every close path goes through windowClosing, which releases the lock and
 * drops the pages.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

public class CreateFromBackupInfo extends CommonDialog implements Observer
{
   private Instance inst;
   private NavigatorFrame cc;
   private ResultProcessor rp;
   private String title;
   private String HEDDER;

   /**
    * Key object for the instance read lock; the same object must be passed to lockForRead and
    * unlockFromRead.
    */
   private Object readKey = new Object();
   /**
    * Set only after the read lock is granted, so windowClosing unlocks only what was actually
    * locked.
    */
   private boolean locked = false;

   CommonTabbedPane notebook;

   RestoreDescriptionPage   descriptionPage;
   RestoreBackupImagePage   backupImagePage;
   RestoreContainersPage    containersPage;
   RestoreRollforwardPage   rollforwardPage;
   BackupOptionsPage        optionsPage;

   /**
    * Placeholder database that the containers and rollforward pages are built against; its parent
    * tree object is the database passed to the constructor.
    */
   private Database db;   //for dummy db

   public CreateFromBackupInfo(Database db,
                               Instance inst,
                               ResultProcessor rp,
                               NavigatorFrame cc)
   {
      super(cc, NavStringPool.get(586), false, 8206L);
      this.inst = inst;
      this.rp = rp;
      this.cc = cc;
      this.title = NavStringPool.get(586);

      this.db = new Database(inst, "Dummy");
      this.db.setParentTreeObject(db);

      HEDDER = inst.getFullName();

      // A non-null context means the lock was refused. The first error message, if any, is shown
      // and the dialog closes before init runs, so no page exists. That is why windowClosing
      // null-checks each page.
      Context lockContext = LockManager.lockForRead(this.inst, readKey);
      if (lockContext != null)
      {
         locked = false;
         if (lockContext.hasAnyMessage())
         {
            String[] msgs = new String[1];
            msgs[0] = (String)lockContext.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), msgs,
                 MessageDialog.MSG_OK, null, true);
         }
         shutDown();
         return;
      }
      locked = true;
      init();

      // Must follow init, because descriptionPage is only created there.
      setHelp(descriptionPage.getHelpName(), descriptionPage.getHelpIndex());
      addButtonsActionListener(this);
      setVisible(true);
   }

   /**
    * Order matters: the lock is released before the pages are cleaned and nulled. The four restore
    * pages get clean(), while optionsPage is only set to null.
    */
   public void windowClosing(WindowEvent event)
   {
      CommonTrace ct = new NavTrace(this, "windowClosing");
      super.windowClosing(event);
      if (locked)
         LockManager.unlockFromRead(inst, readKey);
      setVisible(false);
      if (descriptionPage != null)
         descriptionPage.clean();
      if (backupImagePage != null)
         backupImagePage.clean();
      if (containersPage != null)
         containersPage.clean();
      if (rollforwardPage != null)
         rollforwardPage.clean();
      descriptionPage   = null;
      backupImagePage   = null;
      containersPage    = null;
      rollforwardPage   = null;
      optionsPage       = null;
      dispose();
      ct.x();
   }

   public void actionPerformed(ActionEvent e)
   {
      CommonTrace ct = new NavTrace(this, "actionPerformed");
      String command = e.getActionCommand();

      // Maps the dialog buttons to the restore, the command preview, closing and help; any other
      // command goes to the superclass.
      if (command == "OK")
      {
         createFromBackup();
      }
      else if (command == "Command")
      {
         showSQLButton();
      }
      else if (command == "Cancel")
      {
         shutDown();
      }
      else if (command == "Help")
      {
         showHelp();
      }
      else
      {
         super.actionPerformed(e);
      }
      ct.x(e.getSource().toString());
   }

   /**
    * Each of the first three pages is checked before its values are copied, and a failure selects
    * that tab and stops. A false result from backupImagePage.fillInput stops without changing
    * tabs. A ParseException from the rollforward page shows message DBA1640 and stops. If the
    * alias is null, nothing is restored.
    */
   public void createFromBackup()
   {
      CommonTrace ct = new NavTrace(this, "createFromBackup");
      String ftitle = NavStringPool.get(586);
      ftitle = ftitle + " - " + inst.getName();

      Database srcdb = backupImagePage.getDatabase();
      String alias = backupImagePage.getDatabaseAlias();

      // Example: instance DB2 with alias SAMPLE and no source database gives "<title> - DB2 -
      // SAMPLE".
      if (srcdb != null)
         ftitle = ftitle + " - " + srcdb.getName();
      else
         ftitle = ftitle + " - " + alias;

      if (alias != null)
      {
          RestoreInputObject input = new RestoreInputObject(this, inst, ftitle);
          input.setSrcDbAlias(alias);
          if (descriptionPage.verifyInput() == false)
          {
             notebook.setSelectedComponent(descriptionPage);
             ct.x();
             return;
          }

          descriptionPage.fillInput(input);
          // Places the new database under the same tree parent as the placeholder database, which
          // is the database given to the constructor.
          input.getNewDatabase().setParentTreeObject(db.getParentTreeObject());

          if (backupImagePage.validateInput() == false)
          {
             notebook.setSelectedComponent(backupImagePage);
             ct.x();
             return;
          }

          if (backupImagePage.fillInput(input) == false)
          {
             ct.x();
             return;
          }

          if (containersPage.validateInput() == false)
          {
             notebook.setSelectedComponent(containersPage);
             ct.x();
             return;
          }

          containersPage.fillInput(input);

          try
          {
             rollforwardPage.fillInput(input);
          }
          catch (ParseException e)
          {
             MessageDialog msg = new MessageDialog(getParentFrame(), "DBA1640", null,
                 MessageDialog.MSG_OK, null);
             ct.x("ParseException");
             return;
          }

          optionsPage.fillInput(input);

          input.restore(true);
      }
      ct.x();
   }

   /**
    * Posts WINDOW_CLOSING instead of disposing directly, so the unlock and page cleanup in
    * windowClosing always run; always returns true.
    */
   public boolean shutDown()
   {
      CommonTrace ct = new NavTrace(this, "shutDown");
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      ct.x();
      return true;
   }

   private void init()
   {
      CommonTrace ct = new NavTrace(this, "init");
      JPanel rsd = getPanel();

      // Packs the dialog to the notebook's size. The change listener is added only after the
      // notebook exists, so stateChanged can rely on every page being present.
      rsd = makeMainPanel(rsd);
      setClient(rsd);

      //This packs  the RestoreInfo Dialog tight to the notebook
      pack();
      setSize(getPreferredSize());
      notebook.addChangeListener(this);
      ct.x();
   }

   private JPanel makeMainPanel(JPanel panel)
   {
      CommonTrace ct = new NavTrace(this, "makeMainPanel");
      panel.setLayout(new BorderLayout(5,5));
      // The header label shows the instance's full name.
      panel.add("North", new JLabel(HEDDER));
      panel.add("Center", makeNotebookPanel(getPanel()));
      ct.x();
      return panel;
   }

   // this is for the observer pattern implementation
   public void update(Observable obj, Object arg)
   {
      CommonTrace ct = new NavTrace(this, "update");
      // The argument is cast to String. A "DELETE" notification, in any letter case, closes the
      // dialog through shutDown.
      String event = (String)arg;
      if (event.equalsIgnoreCase("DELETE"))
      {
         shutDown();
      }
      ct.x();
   }

   private JPanel makeNotebookPanel(JPanel panel)
   {
      CommonTrace ct = new NavTrace(this, "makeNotebookPanel");
      panel.setLayout(new BorderLayout(5,5));
      // Tabs are added in the same order that createFromBackup validates them.
      notebook = new CommonTabbedPane(SwingConstants.TOP);
      descriptionPage = new RestoreDescriptionPage(this, inst, "tadbcb01");
      backupImagePage = new RestoreBackupImagePage(this, cc, inst);
      containersPage = new RestoreContainersPage(this, db, cc, "tadbcb03");
      rollforwardPage = new RestoreRollforwardPage(this, db, "tadbcb04");
      optionsPage = new BackupOptionsPage(this, "tadbcb06");
      notebook.add(NavStringPool.get(129), descriptionPage);
      notebook.add(NavStringPool.get(166), backupImagePage);
      notebook.add(NavStringPool.get(158), containersPage);
      notebook.add(NavStringPool.get(137), rollforwardPage);
      notebook.add(NavStringPool.get(119), optionsPage);
      panel.add("Center", notebook);
      ct.x();
      return(panel);
   }

   /**
    * Builds the preview text from the pages without validating them. Exceptions while filling the
    * input object are ignored, so the preview shows whatever values were read before the failure.
    * Always returns true.
    */
   private boolean showSQLButton()
   {
      ShowSQLBaseDialog dlg = new ShowSQLDialog(this, false, db.getSystem());
      // build a sql statement and tell dialog about it
      RestoreInputObject t = new RestoreInputObject();
      try
      {
         optionsPage.fillInput(t);
         rollforwardPage.fillInput(t);
         containersPage.fillInput(t);
      }
      catch (Exception e)
      {
      }
      String command = "RESTORE DATABASE " + backupImagePage.getDatabaseAlias() + " ";
      // this can be a directory, tsm, or tape
      BackupMedia bm = backupImagePage.getBackupMedia();
      if (bm != null)
      {
         // For media type 0, all paths are joined with ", " and each backslash is doubled.
         // Example: C:\bk and D:\bk become "FROM C:\\bk, D:\\bk".
         if (bm.getMediaType() == 0)
         {
            String path = "";
            Vector v = bm.getAllPaths();
            for (int i=0; i<v.size(); i++)
            {
               if (i != 0)
                  path = path + ", ";
               for (int j=0; j< ((String)v.elementAt(i)).length(); j++)
               {
                  path = path + ((String)v.elementAt(i)).charAt(j);
                  if (((String)v.elementAt(i)).charAt(j) == '\\')
                     path = path + '\\';
               }
            }
            command = command + "FROM " + path + " ";
         }
         else if (bm.getMediaType() == 1)
         {
            // For media type 1, USE ADSM is followed by OPEN n SESSIONS only when n is positive.
            command = command + "USE ADSM ";
            if (bm.getNumberOfSessions() > 0)
               command = command + "OPEN " + bm.getNumberOfSessions() + " SESSIONS ";
         }
         else if (bm.getMediaType() == 3)
         {
            // For media type 3, LOAD takes the device path, and a session count is added only when
            // the device is non-empty.
            command = command + "LOAD ";
            String dev = bm.getPath();
            if (dev != null && dev.length() > 0)
            {
               command = command + dev + " ";
               if (bm.getNumberOfSessions() > 0)
                  command = command + "OPEN " + bm.getNumberOfSessions() + " SESSIONS ";
            }
         }
      }
      try
      {
         // A ParseException or any other exception from the timestamp just leaves out the TAKEN AT
         // clause.
         String timestamp = backupImagePage.getTimestamp();
         if (timestamp != null && timestamp.length() > 0)
            command = command + "TAKEN AT " + timestamp + " ";
      }
      catch (Exception e)
      {
      }
      // TO takes the default path and INTO takes the new database name; each is added only when it
      // is non-empty.
      String newpath = descriptionPage.getDefaultPath();
      if (newpath != null && newpath.length() > 0)
         command = command +"TO " + newpath + " ";
      String newdb = descriptionPage.getNewDatabaseName();
      if (newdb != null && newdb.length()> 0)
         command = command + "INTO " + newdb + " ";

      String newlog = t.getAlternateLogPath();
      if (newlog != null && newlog.length()> 0)
         command = command + "NEWLOGPATH " + newlog + " ";

      // Options are filled a second time outside the try, so an exception here is not swallowed
      // and ends the preview.
      optionsPage.fillInput(t);
      int numBuf = t.getNumBuffers();
      if (numBuf > 0)
         command = command + "WITH " + t.getNumBuffers() + " BUFFERS ";
      int bufferSize = t.getBufferSize();
      if (bufferSize > 0)
         command = command + "BUFFER " + t.getBufferSize() + " ";

      // When there is redirection, the first statement ends with REDIRECT plus the flags and is
      // set with setSQL. Each redirected tablespace then adds its own statement, and RESTORE ...
      // CONTINUE is added last.
      Vector v = t.getRedirectionVector();
      if (v != null && v.size() > 0)
      {
         command = command + "REDIRECT ";
         if (t.getRollforwardMode() == 1)
            command = command + "WITHOUT ROLLING FORWARD ";
         if (t.getRestoreMode() == 0)
            command = command + "WITHOUT PROMPTING ";
         dlg.setSQL(command);
         command = "";
         for (int i=0; i<v.size(); i++)
         {
            RedirectionInputObject desc = (RedirectionInputObject)v.elementAt(i);
            command = "SET TABLESPACE CONTAINERS FOR " + desc.getTablespaceId();
            // Option 0 adds REPLAY and option 1 adds IGNORE; any other value adds no rollforward
            // container clause.
            if (desc.getSetCnrOption() == 0)
               command = command + " REPLAY ROLLFORWARD CONTAINER OPERATIONS";
            else if (desc.getSetCnrOption() == 1)
               command = command + " IGNORE ROLLFORWARD CONTAINER OPERATIONS";
            command = command + " USING (";
            for (int j=0; j<desc.getContainerData().size(); j++)
            {
               ContainerData data = (ContainerData)desc.getContainerData().elementAt(j);
               // Type 0 containers are written as PATH name, and all others as FILE name pages.
               // Example: path /c1 and a file /f1 of 1000 pages give "USING (PATH /c1, FILE /f1
               // 1000)".
               if (data.getContainerType() == 0)
               {
                  if (j != 0)
                     command = command + ", ";
                  command = command + "PATH ";
                  command = command + data.getContainerName();
               }
               else
               {
                  if (j != 0)
                     command = command + ", ";
                  command = command + "FILE ";
                  command = command + data.getContainerName();
                  command = command + " ";
                  command = command + data.getContainerPages();
               }
            }
            command = command + ")";
            dlg.addSQL(command);
         }
         dlg.addSQL("RESTORE DATABASE " + backupImagePage.getDatabaseAlias() + " CONTINUE");
      }
      else
      {
         // Without redirection, the flags go on the single RESTORE statement.
         if (t.getRollforwardMode() == 1)
            command = command + "WITHOUT ROLLING FORWARD ";
         if (t.getRestoreMode() == 0)
            command = command + "WITHOUT PROMPTING ";
         dlg.setSQL(command);
      }

      RollforwardInputObject rr = t.getRollforwardInput();
      // A rollforward statement is added only when the rollforward mode is not 1 and rollforward
      // input exists.
      if (t.getRollforwardMode() != 1 && rr != null)
      {
         command = "ROLLFORWARD DATABASE " + backupImagePage.getDatabaseAlias() + " ";
         // A stop time starting with 9999 is written as TO END OF LOGS; any other value is written
         // after TO.
         if (rr.getStopTime().startsWith("9999"))
         {
            command = command + "TO END OF LOGS ";
         }
         else
         {
           try
           {
              command = command + "TO " + rr.getStopTime() + " ";
           }
           catch (Exception e)
           {
           }
         }
         // AND STOP is left out when the page asks to stay in rollforward pending state.
         boolean pending = rollforwardPage.getRollforwardPendingState();
         if (pending == false)
           command = command + "AND STOP ";

         String overflow = rr.getOverflowDir();
         if (overflow != null)
         {
            // The overflow directory is trimmed, its backslashes are doubled, and it is wrapped in
            // parentheses; a blank value is left out.
            String str = overflow.trim();
            if (str.length() > 0)
            {
               String path = "";
               for (int i=0; i<str.length(); i++)
               {
                  path = path + str.charAt(i);
                  if (str.charAt(i) == '\\')
                     path = path + '\\';
               }
               command = command + "OVERFLOW LOG PATH (" + path + ") ";
            }
         }
         dlg.addSQL(command);
      }
      return true;
   }

   // updates help and refreshes the containers page when a tab is selected
   public void stateChanged(ChangeEvent e)
   {
      // Every tab is cast to CommonPanel so that its help name and index can be read.
      CommonPanel panel = (CommonPanel)notebook.getSelectedComponent();

      setHelp(panel.getHelpName(), panel.getHelpIndex());

      // The containers page is refreshed each time it is selected, with the current alias, new
      // name, source database, media and timestamp, plus an empty vector. A ParseException skips
      // the refresh and leaves the previous container data in place.
      if (panel == containersPage)
      {
         try
         {
            String backupAlias = backupImagePage.getDatabaseAlias();
            String newDbName   = descriptionPage.getNewDatabaseName();

            containersPage.setBackupImageInfo(backupAlias, newDbName,
                                              backupImagePage.getDatabase(),
                                              backupImagePage.getBackupMedia(),
                                              new Vector(),
                                              backupImagePage.getTimestamp());
         }
         catch (java.text.ParseException ep)
         {
         }
      }
   }
}
