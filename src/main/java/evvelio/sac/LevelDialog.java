/*
 * Shows a dialog for viewing or changing the three batches (before, repeat, after) attached to a
 * level, with one notebook tab per batch. A constructor records the mode. init then calls
 * populateBatches to pick each page's batch object and mode, builds the three
 * LevelDialogBatchPanel pages, wires the listeners and shows the dialog. On OK, buttonOKAction
 * checks name and description lengths and cross-page name duplicates, then runs each page's own OK
 * action inside one transaction on a connection from the level's database. It commits or rolls
 * back, then copies the new batch IDs into the level and its group batch. The pages call back
 * through setDuplicateBatchName and updateButtonOK.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonTabbedPane;
import common.Context;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class LevelDialog extends CommonDialog {

    /**
     * Only VIEW_MODE is ever tested; every check treats any other mode as change mode.
     */
    protected final static int CHANGE_MODE = 1;
    protected final static int VIEW_MODE   = 2;

    private int mode;
    /**
     * Per-page mode values passed to each LevelDialogBatchPanel and set by populateBatches. In
     * view mode a page gets 3 when the level has that batch ID and 4 when it is empty. In change
     * mode it gets 0 for an empty ID, otherwise 2 if the matching fixed flag is set and 1 if not.
     */
    private int beforeBatchMode;
    private int repeatBatchMode;
    private int afterBatchMode;
    private CommonTabbedPane notebook;
    private LevelDialogBatchPanel beforeBatchPage;
    private LevelDialogBatchPanel repeatBatchPage;
    private LevelDialogBatchPanel afterBatchPage;
    /**
     * Set only by the change-mode constructor; populateBatches reads them to choose between page
     * modes 2 and 1.
     */
    boolean beforeBatchFixed, repeatBatchFixed, afterBatchFixed;
    private ApplicationVersionDialog appVerDialog;
    private Level level;
    private Batch beforeBatch, repeatBatch, afterBatch;
    /**
     * Static, so every LevelDialog instance shares one list; the change-mode constructor replaces
     * it with a new empty Vector.
     */
    private static Vector batchNames;
    /**
     * Pages fill this through setDuplicateBatchName during their OK actions. buttonOKAction clears
     * it first and checks it afterwards to decide on a rollback.
     */
    private String duplicateBatchName;

    /**
     * Drops references to the related objects, then calls the superclass finalizer and ignores any
     * Throwable it throws.
     */
    public void finalize() {
      appVerDialog = null;
      notebook = null;
      beforeBatchPage = null;
      repeatBatchPage = null;
      afterBatchPage = null;
      level = null;
      beforeBatch = null;
      repeatBatch = null;
      afterBatch = null;
      duplicateBatchName = null;
      try {
        super.finalize();
      } catch (Throwable t) {
      }
    }

    protected void setBatchNames(Vector a_batchNames) {
        batchNames = a_batchNames;
    }

    protected Vector getBatchNames() {
        return batchNames;
    }

    // for LevelDialog with View mode
    public LevelDialog(ApplicationVersionDialog appverDialog, Level level) {
        // The title is a pooled string followed by the level number. The preset batch modes of 3
        // are overwritten by populateBatches inside init.
        super(appverDialog.getParentFrame(),
              SatStringPool.get(78) + " - " + level.getLevelNum(),
              true, "tascapvw", "", null, (1L << 3) | (1L << 4));
        // Each method opens a NavTrace on entry and closes it with trace.x() on exit.
        CommonTrace trace = new NavTrace(this, "LevelDialog() - view mode");
        this.appVerDialog = appverDialog;
        this.level = level;
        mode = VIEW_MODE;
        beforeBatchMode = 3;
        repeatBatchMode = 3;
        afterBatchMode  = 3;
        init();
        trace.x();
    }

    // for LevelDialog with Change mode
    public LevelDialog(ApplicationVersionDialog appverDialog, Level level,
                       boolean beforeBatchFixed,
                       boolean repeatBatchFixed,
                       boolean afterBatchFixed) {
        // Change-mode dialog: batchNames is reset before init so the pages start from an empty
        // shared list.
        super(appverDialog.getParentFrame(),
              SatStringPool.get(77) + " - " + level.getLevelNum(),
              true, "tascaped", "", null, (1L << 1) | (1L << 2) | (1L << 3));
        CommonTrace trace = new NavTrace(this, "LevelDialog() - change mode");
        this.appVerDialog = appverDialog;
        this.level = level;
        mode = CHANGE_MODE;
        this.beforeBatchFixed = beforeBatchFixed;
        this.repeatBatchFixed = repeatBatchFixed;
        this.afterBatchFixed = afterBatchFixed;
        batchNames = new Vector();
        init();
        trace.x();
    }

    private void init() {

        CommonTrace trace = new NavTrace(this, "init()");

        // The progress window stays up while batches are loaded and the pages are built, and is
        // stopped before the dialog is packed and shown.
        ProgressWindow progress = new ProgressWindow(getParentFrame(), 1);

        // populate batch info.
        populateBatches();

        // construct panel
        JPanel panel = getPanel();
        // populateBatches must run before this call, because the page constructors take the batch
        // objects and modes it sets.
        makeMainPanel(panel);

        // In change mode, OK starts disabled when the level has no batch ID at all, and each page
        // then sets its own buttons. This must follow makeMainPanel, since the pages are created
        // there.
        if (mode != VIEW_MODE) {
            // no batches exists.
            if (level.getBeforeBatchID().equals("") &&
                level.getRepeatBatchID().equals("") &&
                level.getAfterBatchID().equals("")) {
                enableButton("OK", false);
            }

            beforeBatchPage.updateButtons();
            repeatBatchPage.updateButtons();
            afterBatchPage.updateButtons();
        }

        // The dialog itself handles both the button actions and the notebook tab changes.
        addButtonsActionListener(this);
        notebook.addChangeListener(this);

        setClient(panel);
        progress.stop();
        pack();
        setVisible(true);

        trace.x();
    }

    private JPanel makeMainPanel(JPanel panel) {
        panel.setLayout(new BorderLayout(0, 5));
        panel.setBorder(new EmptyBorder(8, 5, 5, 5));
        panel.add("Center", makeCenterPanel(getPanel()));
        return panel;
    }

    private JPanel makeCenterPanel(JPanel panel) {
        panel.setLayout(new BorderLayout());
        // Tabs are added in the order before, repeat, after, matching the batch type indexes 0, 1
        // and 2 given to the pages.
        notebook = new CommonTabbedPane(1);
        // batch types: 0 = before, 1 = repeat, 2 = after
        beforeBatchPage = new LevelDialogBatchPanel(this, beforeBatch,
                                                    0,
                                                    beforeBatchMode );
        repeatBatchPage = new LevelDialogBatchPanel(this, repeatBatch,
                                                    1,
                                                    repeatBatchMode );
        afterBatchPage = new LevelDialogBatchPanel(this, afterBatch,
                                                   2,
                                                   afterBatchMode );
        notebook.add(SatStringPool.get(60), beforeBatchPage);
        notebook.add(SatStringPool.get(61), repeatBatchPage);
        notebook.add(SatStringPool.get(62), afterBatchPage);
        panel.add("Center", notebook);

        return panel;
    }

    public void actionPerformed(ActionEvent evt) {

        CommonTrace trace = new NavTrace(this, "actionPerformed()");

        String command = evt.getActionCommand();
        // Cancel and Close both just close the dialog; any command not listed here goes to
        // CommonDialog.
        if (command == "OK") {
            buttonOKAction();
        } else if (command == "Cancel") {
            shutdown();
        } else if (command == "Close") {
            shutdown();
        } else if(command == "Help") {
            showHelp();
        } else {
            super.actionPerformed(evt);
        }
        trace.x(evt.getSource().toString());
    }

    /**
     * Repaints the owning application-version dialog after this one is disposed, so the owner
     * redraws once it is uncovered.
     */
    private void shutdown() {
        setVisible(false);
        dispose();
        appVerDialog.repaint();
    }

    /**
     * Lets CommonDialog handle the close first, then hides, disposes and repaints the owner as the
     * Cancel button does.
     */
    public void windowClosing(WindowEvent evt) {
        CommonTrace trace = new NavTrace(this, "windowClosing()");
        super.windowClosing(evt);
        shutdown();
        trace.x();
    }

    /**
     * Chooses a Batch and a page mode for each of the three slots from whether the level's
     * matching batch ID is empty. View mode uses a blank Batch for an empty slot. Change mode
     * creates a new Batch bound to the level's database and level number, with the group ID of the
     * level's group batch, so the page can create it on OK.
     */
    private void populateBatches() {

        if (mode == VIEW_MODE) {
            if (level.getBeforeBatchID().length() == 0) {
                beforeBatchMode = 4;
                beforeBatch = new Batch();
            } else {
                beforeBatchMode = 3;
                beforeBatch = level.getBeforeBatch();
            }

            if (level.getRepeatBatchID().length() == 0) {
                repeatBatchMode = 4;
                repeatBatch = new Batch();
            } else {
                repeatBatchMode = 3;
                repeatBatch = level.getRepeatBatch();
            }

            if (level.getAfterBatchID().length() == 0) {
                afterBatchMode = 4;
                afterBatch = new Batch();
            } else {
                afterBatchMode = 3;
                afterBatch = level.getAfterBatch();
            }
        } else {
            if (level.getBeforeBatchID().length() == 0) {
                beforeBatchMode = 0;
                // For example, a level with no before batch in change mode gets page mode 0 and a
                // new, unnamed Batch that carries its group's ID.
                beforeBatch = new Batch(level.getDatabase(), "", level.getLevelNum(), "T", "G");
                beforeBatch.setGroupID(level.getGroupBatch().getGroupID());
            } else {
                // An existing batch keeps page mode 2 when the caller marked it fixed and page
                // mode 1 otherwise; either way the page shows the level's stored Batch.
                if (beforeBatchFixed) {
                    beforeBatchMode = 2;
                } else {
                    beforeBatchMode = 1;
                }
                beforeBatch = level.getBeforeBatch();
            }

            if (level.getRepeatBatchID().length() == 0) {
                repeatBatchMode = 0;
                repeatBatch = new Batch(level.getDatabase(), "", level.getLevelNum(), "T", "G");
                repeatBatch.setGroupID(level.getGroupBatch().getGroupID());
            } else {
                if (repeatBatchFixed) {
                    repeatBatchMode = 2;
                } else {
                    repeatBatchMode = 1;
                }
                repeatBatch = level.getRepeatBatch();
            }

            if (level.getAfterBatchID().length() == 0) {
                afterBatchMode = 0;
                afterBatch = new Batch(level.getDatabase(), "", level.getLevelNum(), "T", "G");
                afterBatch.setGroupID(level.getGroupBatch().getGroupID());
            } else {
                if (afterBatchFixed) {
                    afterBatchMode = 2;
                } else {
                    afterBatchMode = 1;
                }
                afterBatch = level.getAfterBatch();
            }
        }
    }

    private void buttonOKAction() {

        CommonTrace trace = new NavTrace(this, "buttonOKAction()");

        ProgressWindow progress = new ProgressWindow(getParentFrame(), 1);

        if (mode == VIEW_MODE) {
            shutdown();
        }

        // Cleared so that only duplicates reported by the pages during this OK press can trigger
        // the rollback below.
        duplicateBatchName = null;
        Database database = level.getDatabase();
        Context context = new Context(null);
        // Taken before validation, so it is released at the end of the method even when a check
        // fails and nothing is written.
        Connection connection = database.getConnection(context);
        String beforeBatchID = null;
        String repeatBatchID = null;
        String afterBatchID = null;

        // Batch Name Length Check
        if (beforeBatchPage.getBatchName().length() > 18 ||
            repeatBatchPage.getBatchName().length() > 18 ||
            afterBatchPage.getBatchName().length() > 18) {
            String msgArgs[] = {NavStringPool.get(268), String.valueOf(18)};
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", msgArgs, MessageDialog.MSG_OK, null, null, true);
        }
        // Batch Description Length Check
        else if (beforeBatchPage.getBatchDescription().length() > 128 ||
                 repeatBatchPage.getBatchDescription().length() > 128 ||
                 afterBatchPage.getBatchDescription().length() > 128) {
           String[] msgArgs = {NavStringPool.get(129), String.valueOf(128) };
           new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", msgArgs, MessageDialog.MSG_OK, null, null, true);
        }
        else if (!isBatchNameDuplicate(beforeBatchPage.getBatchName(),
                                       repeatBatchPage.getBatchName(),
                                       afterBatchPage.getBatchName())) {

            // getConnection may record an SQLException in the context; in that case its message is
            // shown and no page is saved.
            if (context.getSQLException() != null) {
                trace.write("SQLException = " + context.getSQLException().getMessage());
                new MessageDialog(getParentFrame(),
                                  new String[] {context.getSQLException().getMessage()},
                                  MessageDialog.MSG_OK, null, true);
            } else {

                boolean commitFlag = false;

                try {

                    // Auto-commit is turned off so that the writes from all three pages commit or
                    // roll back as one unit.
                    connection.setAutoCommit(false);

                    // Short-circuit evaluation: if the before page fails, the repeat and after
                    // pages never run their OK actions and commitFlag stays false.
                    if (beforeBatchPage.buttonOKAction(context) &&
                        repeatBatchPage.buttonOKAction(context) &&
                        afterBatchPage.buttonOKAction(context)) {

                        beforeBatchID = beforeBatchPage.getBatchName();
                        repeatBatchID = repeatBatchPage.getBatchName();
                        afterBatchID = afterBatchPage.getBatchName();

                        String old_beforeBatchID = level.getBeforeBatchID();
                        String old_repeatBatchID = level.getRepeatBatchID();
                        String old_afterBatchID = level.getAfterBatchID();

                        // synchronize new batch id
                        GroupBatch gb = level.getGroupBatch();

                        // Only changed IDs are pushed to the group batch and the level, and the
                        // level's cached Batch for that slot is set to null.
                        if (!beforeBatchID.equals(old_beforeBatchID)) {
                            gb.setBeforeBatchID(beforeBatchID);
                            level.setBeforeBatchID(beforeBatchID);
                            level.setBeforeBatch(null);
                        }
                        if (!repeatBatchID.equals(old_repeatBatchID)) {
                            gb.setRepeatBatchID(repeatBatchID);
                            level.setRepeatBatchID(repeatBatchID);
                            level.setRepeatBatch(null);
                        }
                        if (!afterBatchID.equals(old_afterBatchID)) {
                            gb.setAfterBatchID(afterBatchID);
                            level.setAfterBatchID(afterBatchID);
                            level.setAfterBatch(null);
                        }
                        // A group batch whose test level is -1 is moved to 0 once any page reports
                        // that it created a batch.
                        if (level.getGroupBatch().getTestModLevel() == -1 &&
                            (beforeBatchPage.aBatchCreated ||
                             repeatBatchPage.aBatchCreated ||
                             afterBatchPage.aBatchCreated)) {
                            gb.setTestModLevel(0);
                        }
                        gb.refresh();

                        commitFlag = true;
                    }

                    // check batch name duplicated again
                    if (duplicateBatchName != null) {
                        trace.write("rollback");
                        connection.rollback();
                        commitFlag = false;
                        String msgArgs[] = {duplicateBatchName};
                        new MessageDialog(getParentFrame(), "SAT3000", msgArgs,
                                          MessageDialog.MSG_OK, null, null, true);
                    } else if (context.apiError()) {
                       trace.write("rollback");
                         connection.rollback();
                        commitFlag = false;
                        // check SQLException error code
                        SQLException ex = context.getSQLException();
                        if (ex != null) {

                           int errCode = ex.getErrorCode();
                           if (errCode != -803) {
                              if (errCode == -204 || errCode == -206 || errCode == -205) {
                                 String msgArgs[] = { level.getDatabase().getFullName() };
                                 new MessageDialog(getParentFrame(), "SAT4000", msgArgs, MessageDialog.MSG_OK, null, this, true);
                              }
                              else {
                                 new MessageDialog(getParentFrame(),
                                                   new String [] {(String)context.getErrorMsg().elementAt(0)},
                                                   MessageDialog.MSG_OK, null, this, true);
                              }
                           }
                        }
                        else {
                           new MessageDialog(getParentFrame(),
                                             new String [] {(String)context.getErrorMsg().elementAt(0)},
                                             MessageDialog.MSG_OK, null, this, true);
                        }
                    } else {

                        // With no reported error, the transaction commits only when all three page
                        // actions succeeded.
                        if (commitFlag == false) {
                            trace.write("rollback");
                            connection.rollback();
                        } else {
                            trace.write("commit");
                            connection.commit();
                          }
                    }

                    // Auto-commit is restored before the connection is returned to the database.
                    connection.setAutoCommit(true);
                    database.freeConnection(connection);
                } catch (SQLException e) {
                            commitFlag = false;
                            database.freeConnection(connection);
                            trace.write("SQLException = " + e.getMessage());
                            new MessageDialog(null, new String[] {e.getMessage()},
                                              MessageDialog.MSG_OK, null, true);
                }
                // Only a committed save updates the level and closes the dialog. If all three
                // names are blank, the owner is not notified, but the dialog still closes.
                if (commitFlag) {

                    // refresh existing Level object
                    level.setBeforeBatchID(beforeBatchID);
                    level.setRepeatBatchID(repeatBatchID);
                    level.setAfterBatchID(afterBatchID);
                    // update appVerDialog if at least one batch exists
                    if (beforeBatchID.length() > 0 || repeatBatchID.length() > 0 ||
                        afterBatchID.length() > 0) {
                        appVerDialog.processChangeLevelResult();
                    }
                    shutdown();
                }
            }
        } // end if
        database.freeConnection(connection);
        progress.stop();
        trace.x();
    }

    protected Level getLevel() {
        return level;
    }

    /**
     * Compares only non-empty names, so blank pages never count as duplicates of each other. For
     * example, before "A", repeat "" and after "A" reports "A", while three blank names report
     * nothing. It shows SAT3000 for the first duplicate it finds and returns true in that case.
     */
    private boolean isBatchNameDuplicate(String beforeBatchName,
                                         String repeatBatchName,
                                         String afterBatchName) {
        CommonTrace trace = new NavTrace(this, "isBatchNameDuplicate()");

        String duplicateBatchName = null;

        if (beforeBatchName.length() > 0 &&
            (beforeBatchName.equals(repeatBatchName) ||
             beforeBatchName.equals(afterBatchName))) {
            duplicateBatchName = beforeBatchName;
        } else if (repeatBatchName.length() > 0 &&
                   repeatBatchName.equals(afterBatchName)) {
            duplicateBatchName = repeatBatchName;
        }

        if (duplicateBatchName != null) {
            String msgArgs[] = {duplicateBatchName};
            new MessageDialog(getParentFrame(), "SAT3000", msgArgs,
                              MessageDialog.MSG_OK, null, null, true);
        }
        trace.x(duplicateBatchName != null);
        return duplicateBatchName != null ? true :false;
    }

  /**
   * Called by the batch pages while they run their OK actions, so buttonOKAction can roll back on
   * a duplicate name.
   */
  protected void setDuplicateBatchName(String duplicateBatchName) {
        this.duplicateBatchName = duplicateBatchName;
    }

    /**
     * OK is enabled only when at least one page has a non-empty batch name and all three pages
     * report valid input.
     */
    protected void updateButtonOK() {
        if ((beforeBatchPage.getBatchName().length() == 0 &&
             repeatBatchPage.getBatchName().length()  == 0 &&
             afterBatchPage.getBatchName().length() ==0) ||
            !beforeBatchPage.isInputValid() ||
            !repeatBatchPage.isInputValid() ||
            !afterBatchPage.isInputValid()) {
            enableButton("OK", false);
        } else {
            enableButton("OK", true);
        }
    }
}
