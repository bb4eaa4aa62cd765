/*
 * Builds a notebook dialog that grants a database user or group its authorities: one database page
 * plus five privilege pages, all of which read and set this dialog's package-visible fields.
 * Construction locks the database when adding, or the existing user or group when changing,
 * through LockManager. Closing always unlocks with the same key before the pages clean up. OK and
 * Apply check a new name, then run every page's commit on one connection with auto-commit off,
 * committing or rolling back everything and telling each page which happened. Show SQL reruns the
 * same page commits with no context and a log dialog instead.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.Context;
import common.ErrorHandler;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The authorities of one user or group of a database, as a notebook: its database authorities
 * (UserGroupDatabasePage) and its privileges on tables, indexes, schemas, views and table spaces
 * (the UserGroup*Page pages). Opened to add a user or group (the name is picked or typed on the
 * database page) or to change an existing one.
 * <p>
 * OK and Apply commit every page in one transaction on the database's connection, the database
 * page first, since it makes the user or group the other pages grant to; a failure rolls all of
 * it back. Show SQL collects the statements of every page instead. The pages read and set the
 * fields below.
 */
public class UserGroupDialog extends CommonDialog implements ChangeListener
{
   /** the database of the user or group */
   Database db;
   /** the name of the user or group; set by the database page when adding */
   String usergroupName = "";
   /** the user being added (set by the database page on commit) */
   User user;
   /** the group being added (set by the database page on commit) */
   Group group;
   /** whether a name is chosen */
   boolean hasName = false;
   /** whether a privilege row was added on a page */
   boolean rowAdded = false;

   /**
    * The folder when adding, the user or group when changing; it is passed to every page and is
    * the object locked when changing.
    */
   private DB2UDBObject object;
   /**
    * Set only when adding; when changing it stays null and is passed as null to the database page.
    */
   private UserAndGroupObject userAndGroupObject;
   private boolean isUser;
   private boolean isNew;

   /** the identity token for LockManager: unlocked with the same one */
   private Object updateKey = new Object();
   /**
    * Set only after the lock succeeds, so windowClosing never unlocks an object this dialog did
    * not lock.
    */
   private boolean locked = false;

   private CommonTabbedPane notebook;
   private UserGroupDatabasePage databasePage;
   /**
    * The five privilege pages in tab order after the database page; commit, reset, rollback
    * cleanup and close all walk them in this order.
    */
   private UserGroupPage[] pages;

   /**
    * Opens the dialog to add a user or group.
    *
    * @param folder  the folder of users or groups the new one goes into
    * @param parent  the object holding the database's users and groups
    * @param title   the title of the dialog
    * @param isUser  true for a user, false for a group
    */
   public UserGroupDialog(DB2UDBObject folder, UserAndGroupObject parent, String title, boolean isUser,
                          JFrame frame)
   {
      super(frame, title, false, isUser ? "purcr01" : "pugcr01", "", null, 1422L);
      CommonTrace trace = new NavTrace(this, "UserGroupDialog() ADD");
      this.object = folder;
      this.userAndGroupObject = parent;
      this.isUser = isUser;
      this.isNew = true;
      // The database comes from the folder, so the pages and the commit connection all work on the
      // folder's database.
      this.db = folder.getDatabase();
      init();
      trace.x();
   }

   /**
    * Opens the dialog to change the authorities of an existing user or group.
    *
    * @param current the user or group
    * @param isUser  true for a user, false for a group
    */
   public UserGroupDialog(DB2UDBObject current, boolean isUser, JFrame frame)
   {
      super(frame, NavStringPool.get(97) + " - " + current.getName(), false,
            isUser ? "purcr01" : "pugcr01", "", null, 1422L);
      CommonTrace trace = new NavTrace(this, "UserGroupDialog() CHANGE");
      this.object = current;
      this.isUser = isUser;
      this.isNew = false;
      this.db = current.getDatabase();
      this.usergroupName = current.getName().trim();
      // hasName is true from the start when changing, so OK, Apply and Show SQL become enabled as
      // soon as a page reports a change.
      this.hasName = true;
      init();
      trace.x();
   }

   private void init()
   {
      CommonTrace trace = new NavTrace(this, "init()");
      addStatusLine();
      // The user or group is locked while it is changed; the database while one is added.
      DB2UDBObject lockObject = isNew ? (DB2UDBObject) db : object;
      // A non-null context means the lock was refused; its first error message, if any, is shown
      // and the dialog closes before any page exists.
      Context errorctx = LockManager.lockForUpdate(lockObject, updateKey);
      if (errorctx != null)
      {
         if (errorctx.hasAnyMessage())
         {
            new MessageDialog(getParentFrame(), new String[] { (String) errorctx.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK,
                              null, true);
         }
         // shutdown goes through windowClosing while locked is still false and databasePage is
         // null, so nothing is unlocked or cleaned up.
         shutdown();
         trace.x("lock failed");
         return;
      }
      locked = true;

      JPanel mainPanel = getPanel();
      mainPanel.setLayout(new BorderLayout(5, 5));
      mainPanel.setBorder(new EmptyBorder(5, 5, 10, 5));
      mainPanel.add("North", new JLabel(isNew ? db.getFullName() : object.getFullName()));

      notebook = new CommonTabbedPane(1);
      String u = isUser ? "pur" : "pug";
      // Only the database page gets the parent object needed to add a user or group; the other
      // pages get just the object and this dialog.
      databasePage = new UserGroupDatabasePage(object, userAndGroupObject, this, u + "cr01", "", isUser, isNew);
      notebook.add(NavStringPool.get(106), databasePage);
      pages = new UserGroupPage[] {
         new UserGroupTablePage(object, this, u + "cr03", "", isUser, isNew),
         new UserGroupIndexPage(object, this, u + "cr04", "", isUser, isNew),
         new UserGroupSchemaPage(object, this, u + "cr02", "", isUser, isNew),
         new UserGroupViewPage(object, this, u + "cr05", "", isUser, isNew),
         new UserGroupTablespacePage(object, this, u + "cr06", "", isUser, isNew),
      };
      // String ids of the page titles, in the same order as pages; both arrays must keep the same
      // length.
      int[] titles = { 113, 116, 111, 117, 382 };
      for (int i = 0; i < pages.length; i++)
         notebook.add(NavStringPool.get(titles[i]), pages[i]);
      mainPanel.add("Center", notebook);
      // stateChanged then points Help at the selected page's help topic.
      notebook.addChangeListener(this);

      addButtonsActionListener(this);
      // Nothing to commit until a page changes something.
      enableButton(false);
      setClient(mainPanel);
      pack();
      setVisible(true);
      trace.x();
   }

   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      String command = ae.getActionCommand();
      if (command == "Apply" || command == "OK")
      {
         // OK closes only after a successful commit, so a failure leaves the dialog open with its
         // edits.
         if (commit() && command == "OK")
            shutdown();
      }
      else if (command == "Reset")
      {
         // Reset puts every page back and disables the commit buttons until the next change.
         databasePage.reset();
         for (int i = 0; i < pages.length; i++)
            pages[i].reset();
         enableButton(false);
      }
      else if (command == "Cancel")
      {
         shutdown();
      }
      else if (command == "Help")
      {
         showHelp();
      }
      else if (command == "SQL")
      {
         showSQLButton();
      }
      else if (ae.getSource() instanceof IndexedChoice)
      {
         // Any event from an IndexedChoice counts as a change and enables the buttons.
         enableButton(true);
      }
      else
      {
         super.actionPerformed(ae);
      }
      trace.x();
   }

   /**
    * Commits every page in one transaction.
    *
    * @return true when all of it was committed
    */
   private boolean commit()
   {
      CommonTrace trace = new NavTrace(this, "commit()");
      // A new name is checked against the users or groups there are.
      if (isNew && !databasePage.checkUserGroup())
      {
         trace.x(false);
         return false;
      }
      showStatusInfo(NavStringPool.get(418));
      Context context = new Context(null);
      Connection cn = db.getConnection(context);
      // Failures to get a connection come back in the context rather than as an exception.
      if (context.getException() != null)
      {
         ErrorHandler.handleAllMsgs(this, context);
         trace.x(false);
         return false;
      }
      try
      {
         // With auto-commit off, all page statements form one unit; every path below turns it back
         // on before freeing the connection.
         cn.setAutoCommit(false);
         boolean rc = databasePage.commit(context, null);
         // Putting rc in the loop condition stops at the first page that fails, so later pages run
         // nothing.
         for (int i = 0; rc && i < pages.length; i++)
            rc = pages[i].commit(context, null);
         if (!rc)
         {
            if (context.hasAnyMessage())
               ErrorHandler.handleAllMsgs(this, context);
            showStatusInfo(NavStringPool.get(420));
            // The rollback comes after the messages are shown; each page is then told of it
            // through cleanupAfterRollback.
            cn.rollback();
            databasePage.cleanupAfterRollback();
            for (int i = 0; i < pages.length; i++)
               pages[i].cleanupAfterRollback();
            cn.setAutoCommit(true);
            db.freeConnection(cn);
            trace.x(false);
            return false;
         }
         // Pages hear of success through updateAfterCommit only after the commit and the release
         // of the connection, and the buttons stay disabled until the next change.
         cn.commit();
         cn.setAutoCommit(true);
         db.freeConnection(cn);
         databasePage.updateAfterCommit();
         for (int i = 0; i < pages.length; i++)
            pages[i].updateAfterCommit();
         enableButton(false);
         showStatusInfo(NavStringPool.get(419));
      }
      catch (SQLException e)
      {
         showStatusInfo(NavStringPool.get(420));
         // Errors from the rollback are dropped, so the original exception is the one reported.
         try
         {
            cn.rollback();
            cn.setAutoCommit(true);
         }
         catch (SQLException e2)
         {
         }
         db.freeConnection(cn);
         context.setException(e);
         ErrorHandler.handleAllMsgs(this, context);
         trace.x(false);
         return false;
      }
      trace.x(true);
      return true;
   }

   private void showSQLButton()
   {
      // For a new user or group, the name check runs first. Then each page's commit runs with a
      // null context and the log, so the pages add their statements to the log dialog.
      ShowSQLDialog log = new ShowSQLDialog(this, true, db.getSystem());
      if (isNew)
         databasePage.checkUserGroup();
      databasePage.commit(null, log);
      for (int i = 0; i < pages.length; i++)
         pages[i].commit(null, log);
   }

   /** Help follows the selected page. */
   public void stateChanged(ChangeEvent e)
   {
      if (e.getSource() == notebook)
      {
         CommonPanel panel = (CommonPanel) notebook.getSelectedComponent();
         setHelp(panel.getHelpName(), panel.getHelpIndex());
      }
   }

   /**
    * Enables or disables OK, Apply, Reset and Show SQL together; OK, Apply and Show SQL only
    * once a name is chosen. Clears the status line.
    */
   public void enableButton(boolean flag)
   {
      clearStatusInfo();
      // hasName gates the buttons that commit or show SQL, so an add dialog can reset but cannot
      // commit until the database page sets hasName.
      enableButton("OK", flag && hasName);
      enableButton("Apply", flag && hasName);
      enableButton("Reset", flag);
      enableButton("SQL", flag && hasName);
   }

   public void windowClosing(WindowEvent we)
   {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      super.windowClosing(we);
      if (locked)
      {
         // The unlock picks the object the same way init did and uses the same updateKey that
         // locked it.
         LockManager.unlockFromUpdate(isNew ? (DB2UDBObject) db : object, updateKey);
         locked = false;
      }
      // databasePage is null when the lock failed in init, so page cleanup runs only when the
      // pages were built.
      if (databasePage != null)
      {
         databasePage.cleanup();
         for (int i = 0; i < pages.length; i++)
            pages[i].cleanup();
      }
      setVisible(false);
      dispose();
      trace.x();
   }

   public void shutdown()
   {
      // Closing goes through a window event, so windowClosing unlocks and cleans up for every way
      // the dialog closes.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }
}
