/*
 * Builds a non-modal dialog for editing the user and group privileges on one database object, with
 * a user tab and a group tab whose panels subclasses supply. Construction takes a read lock on the
 * object before building any UI, and closes the dialog if the lock is refused. OK and Apply run
 * both panels' commit on one connection with auto-commit off, then commit or roll back the pair
 * together. SQL sends the same commit calls to a ShowSQLDialog. Every close goes through shutdown,
 * so windowClosing releases the lock and cleans up the panels.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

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

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *
 * This file provides common methods for subclasses to call that
 * are not defined in the CommonDialog class.
 */
public abstract class PrivDialog extends CommonDialog {

   protected DB2UDBObject object;
   protected Database db;
   protected boolean userContainerEmpty = false;
   protected boolean groupContainerEmpty = false;

   /**
    * Identity token for the read lock; the same instance must be passed to lockForRead in init and
    * to unlockFromRead in windowClosing.
    */
   private Object readKey = new Object();
   /**
    * Becomes true only after lockForRead returns no error context, so windowClosing releases a
    * lock only when one was taken.
    */
   private boolean locked = false;

   private CommonTabbedPane notebook;
   private JLabel fullName;

   private PrivPanel userPage;
   private PrivPanel groupPage;

   /**
    * Subclasses supply the user-tab and group-tab panels; each is called once, from makeMainPanel,
    * while the dialog is being built.
    */
   abstract public PrivPanel getUsrPagePanel();
   abstract public PrivPanel getGrpPagePanel();

   public PrivDialog(DB2UDBObject object, JFrame parent, String fileName, String index) {
      // getViewTitle must be static because it runs inside the super call, before the instance
      // exists; the title is the type label, a dash, then the object name.
      super(parent, getViewTitle(object) + " - " + object.getName(), false,
                     fileName, index, null, 1422L);
      CommonTrace xc = new NavTrace(this, "PrivDialog()");
      addStatusLine();
      // init uses object for the lock and the labels, so object and db must be assigned before it
      // runs.
      this.object = object;
      db = object.getDatabase();
      init();
      pack();
      xc.x();
   }

   void init() {
      CommonTrace xc = new NavTrace(this, "init()");
      // grab the Read lock for object
      Context errorctx;
      errorctx = LockManager.lockForRead(object, readKey);
      // A non-null context means the lock was refused: the first error message, if any, is shown
      // in a modal box, and the dialog closes itself before any panel exists, which is why
      // windowClosing checks the pages for null.
      if (errorctx != null) {
         locked = false;
         if (errorctx.hasAnyMessage()) {
            new MessageDialog(getParentFrame(),
               new String[] { (String)errorctx.getErrorMsg().elementAt(0) },
                                               MessageDialog.MSG_OK,   // message type
                                               null,// action listener
                                               true);// is modal
         }
         shutdown();
         xc.x("lock failed");
         return;
      }

      // The progress window opens before the panels are built and is stopped after; its label
      // depends only on whether the object is a Database or anything else.
      locked = true;

      // show a progress window while the dialog is built
      ProgressWindow progress = new ProgressWindow(getParentFrame(),
                        (object instanceof Database ? NavStringPool.get(972) :
                         (object instanceof Table ? NavStringPool.get(968) :
                          NavStringPool.get(968))) + " - " + object.getName());

      // get the main panel of the Dialog
      JPanel mainPanel = getPanel();
      makeMainPanel(mainPanel);

      // Registered only after makeMainPanel, because notebook is created there; tab switches then
      // reach stateChanged.
      notebook.addChangeListener(this);

      addButtonsActionListener(this);

      // remove progress window
      if (progress != null) {
         progress.stop();
         progress = null;
      }

      setClient(mainPanel);

      xc.x();
   }

   //========================
   private void makeMainPanel(JPanel mainPanel) {
      CommonTrace xc = new NavTrace(this, "makeMainPanel()");

      mainPanel.setLayout(new BorderLayout(5,5));
      mainPanel.setBorder(new EmptyBorder(5, 5, 10, 5));

      // addNotify creates the dialog's native peer before the child components are added.
      addNotify();

      mainPanel.add("North", new JLabel(object.getFullName()));

      // add notebook
      notebook = new CommonTabbedPane(1);

      userPage = getUsrPagePanel();
      // The user tab is added first and the group tab second, so they sit at tab indexes 0 and 1.
      notebook.add(NavStringPool.get(57), userPage);

      groupPage = getGrpPagePanel();
      notebook.add(NavStringPool.get(55), groupPage);

      mainPanel.add("Center", notebook);

      // OK, Apply, Reset and SQL start disabled; an action from an IndexedChoice in
      // actionPerformed turns them on.
      enableButton(false);
      xc.x();
   }

   //=========================================================
   public void actionPerformed(ActionEvent ae) {
      CommonTrace xc = new NavTrace(this, "actionPerformed");


      String command = ae.getActionCommand();

      // Apply and OK share the commit path; only OK closes the dialog, and only after the commit
      // succeeds.
      if (command == "Apply" || command == "OK") {

         boolean rc = false;

         showStatusInfo(NavStringPool.get(418));

         // create a Context object for errors after opening the DB connection
         Context conErrorCtx = new Context(null);

         // On a connection error the messages are shown and the method returns before any
         // transaction starts, leaving the buttons as they were.
         Connection cn = db.getConnection(conErrorCtx);
         if (conErrorCtx.getException() != null) {
            ErrorHandler.handleAllMsgs(this, conErrorCtx);
            xc.write(conErrorCtx.getException());
            xc.x();
            return;
         }

         try {
            // Auto-commit is turned off so both pages' statements form one transaction, committed
            // or rolled back as a whole.
            cn.setAutoCommit(false);

            // the group page is only committed if the user page succeeded
            rc = userPage.commit(conErrorCtx, null) && groupPage.commit(conErrorCtx, null);

            // On failure the whole transaction is undone and each page is told so. Auto-commit is
            // restored before the connection goes back to db, and the buttons stay enabled so the
            // user can try again.
            if (!rc) {
               if (conErrorCtx.hasAnyMessage()) {
                  ErrorHandler.handleAllMsgs(this, conErrorCtx);
               }
               showStatusInfo(NavStringPool.get(420));
               cn.rollback();
               userPage.cleanupAfterRollback();
               groupPage.cleanupAfterRollback();

               cn.setAutoCommit(true);
               db.freeConnection(cn);
               xc.x();
               return;
            } else {
               // Each page is updated only after the database commit succeeds; the buttons are
               // then disabled because nothing is pending.
               cn.commit();
		userPage.updateAfterCommit();
		groupPage.updateAfterCommit();

               cn.setAutoCommit(true);
               db.freeConnection(cn);
               if (command == "OK") {
                  shutdown();
               }
               enableButton(false);
            }
         } catch (SQLException e) {
            showStatusInfo(NavStringPool.get(420));
            // Each cleanup step has its own try, so a failing rollback still lets auto-commit be
            // restored and the connection be freed.
            try {
               cn.rollback();
            } catch (SQLException e2) {
               xc.write("SQLException = " + e2.getMessage());
            }
            try {
               cn.setAutoCommit(true);
            } catch (SQLException e2) {
               xc.write("SQLException = " + e2.getMessage());
            }
            db.freeConnection(cn);
            xc.write("SQLException = " + e.getMessage());
            if (conErrorCtx.hasAnyMessage()) {
               ErrorHandler.handleAllMsgs(this, conErrorCtx);
            }
            xc.x();
            return;
         }

         // Reached only on success and after enableButton has cleared the status line, so this
         // message stays visible.
         showStatusInfo(NavStringPool.get(419));

      } else if (command == "Reset") {
         userPage.reset();
         groupPage.reset();
         enableButton(false);
      } else if (command == "Cancel") {
         shutdown();
      } else if (command == "Help") {
            showHelp();
      } else if (command == "SQL") {
            showSQLButton();
      } else if (ae.getSource() instanceof IndexedChoice) {
         enableButton(true);
      } else {
         super.actionPerformed(ae);
      }
      xc.x(ae.getSource().toString());
   }

   //=========================================================
   public void stateChanged(ChangeEvent e) {

      CommonTrace xc = new NavTrace(this, "stateChanged");

      if (e.getSource() == notebook) {
         // The help topic follows the selected tab; the cast requires every tab in notebook to be
         // a CommonPanel.
         CommonPanel panel = (CommonPanel)notebook.getSelectedComponent();
         setHelp(panel.getHelpName(), panel.getHelpIndex());
      }
      xc.x();
   }

   //==========================================================
   // Handle windowClosing event
   public void windowClosing(WindowEvent we) {

      CommonTrace xc = new NavTrace(this, "windowClosing");
      super.windowClosing(we);

      if (locked) {
         LockManager.unlockFromRead(object, readKey);
      }
      if (userPage != null) {
         userPage.cleanup();
      }
      if (groupPage != null) {
         groupPage.cleanup();
      }

      setVisible(false);
      dispose();

      xc.x();
   }


   //=========================================================
   public void shutdown() {
      final CommonTrace xc = new NavTrace(this, "shutdown");
      // Closing through a WINDOW_CLOSING event routes OK, Cancel and a refused lock through the
      // same windowClosing teardown.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      xc.x();
   }


   //===============================================================
   private boolean showSQLButton() {

      // Each page's commit gets no context and this ShowSQLDialog as the log, user page first.
      // Unlike Apply, the group page runs whatever the user page returns, and no connection is
      // opened here; the result is always true.
      ShowSQLDialog log = new ShowSQLDialog(this, true, db.getSystem());

      userPage.commit(null, log);
      groupPage.commit(null, log);

      return true;
   }

   //====================================================================
   /**
    * return the VIEW or dialog title 
    */
   private static String getViewTitle(DB2UDBObject object) {
      String title = "";

      // The type checks run in this order, and any other object type gets the default label.
      if (object instanceof Database) {
         title = NavStringPool.get(972);
      } else if (object instanceof Schema) {
         title = NavStringPool.get(969);
      } else if (object instanceof Table) {
         title = NavStringPool.get(971);
      } else if (object instanceof View) {
         title = NavStringPool.get(970);
      } else {
         title = NavStringPool.get(968);
      }

      return title;
   }

   //==================================================================
   public void enableButton(boolean flag) {
     // Clearing the status line here means every enable or disable also wipes the last status
     // message; Cancel and Help are never toggled.
     clearStatusInfo();
      enableButton("OK", flag);

      enableButton("Apply", flag);

      enableButton("Reset", flag);

      enableButton("SQL", flag);
   }


}
