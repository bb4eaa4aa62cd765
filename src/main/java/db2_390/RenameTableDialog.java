/*
 * Shows a non-modal dialog that renames a table. It takes an update lock on the table first, then
 * builds a one-field form prefilled with the current name, and keeps the OK and SQL buttons
 * enabled only while the field holds non-blank text. OK runs Table.rename inside a CommandThread
 * and closes the dialog when the returned Context has no messages; SQL calls the same rename with
 * a ShowSQLDialog. Construction and closing share the lock key, the lock table and the locked
 * flag, and windowClosing releases the lock only if the constructor acquired it.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.LockManager;
import common.MessageDialog;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class RenameTableDialog extends CommonDialog390 implements
        DocumentListener, D391StringPoolValues {

    /**
     * Key under which getNewParams stores the edited name in the Hashtable handed to Table.rename;
     * anything reading that table must use this same Integer key.
     */
    public static final Integer KEY_NEWNAME = new Integer(0);

    /**
     * Title prefix; the constructor appends a second pooled string and the table name to it.
     */
    private static final String RenameTblTxt = D391StringPool.get(639);

    /**
     * Alias of this dialog, so the anonymous CommandThread in actionPerformed can pass the dialog,
     * not the thread, to rename, ErrorHandler and the closing event.
     */
    CommonDialog thisDialog;

    private Subsystem the_subsystem;

    private String subsysname;

    private String current_tbname;

    private AssistField jtfNewTableName;

    private Table the_table;

    /**
     * A separate Table built from the same subsystem, name and parent, used only as the object
     * that is locked and later unlocked; windowClosing sets it to null.
     */
    private Table lockTable;

    private JLabel lblNewTableName;

    private JPanel panelAllControls;

    private JPanel panelToplbl;

    private JPanel panelMainControls;

    private JButton button_ok;

    private JButton button_sql;

    /**
     * Identity token passed to LockManager when locking; windowClosing must pass the same object
     * to unlockFromUpdate.
     */
    private Object updateKey = new Object();

    /**
     * True only after lockForUpdate succeeded; windowClosing checks it, so a refused lock is never
     * released.
     */
    private boolean locked = false;

    RenameTableDialog(JFrame thisparmFrame, Table table) {
        super(thisparmFrame, RenameTblTxt
                + D390StringPool.get(14) + table.getName(),
                false, // non-modal
                1038L);

        CommonTrace t = new NavTrace(this, "Rename tbale dialog constructor");

        thisDialog = this;

        the_table = table;
        the_subsystem = the_table.getSubsystem();
        subsysname = the_subsystem.getName();
        current_tbname = the_table.getName();

        // Lock for update
        lockTable = new Table(the_table.getSubsystem(), the_table.getName());
        lockTable.setParentTreeObject(the_table.getParentTreeObject());
        // lockForUpdate signals success by returning null; a non-null Context means the lock was
        // refused, possibly with error messages.
        Context ctx = LockManager.lockForUpdate(lockTable, updateKey);
        if (ctx != null) {
            locked = false;
            if (ctx.hasAnyMessage()) {
                // Only the first error message is shown to the user.
                String str[] = { (String) ctx.getErrorMsg().elementAt(0) };
                new MessageDialog(getParentFrame(), str,
                        MessageDialog.MSG_OK, null, true);
            }
            // The dialog closes here instead of being built: the constructor returns before
            // buildDialog, so this instance never gets its field or buttons, and windowClosing
            // skips the unlock because locked is false.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            t.x("lock failed");
            return;
        } else {
            locked = true;
        }

        // Reached only with the lock held.
        buildDialog();
        t.x();
    }

    // ------------------------------------------------------------------
    private void buildDialog() {
        panelAllControls = new JPanel();
        panelToplbl = new JPanel();
        panelMainControls = new JPanel();

        panelAllControls.setLayout(new BorderLayout());
        button_ok = this.getButton("OK");
        button_sql = this.getButton("SQL");

        // Stacks the info label panel above the input panel at the north edge.
        CMDef.pinBorderPaneArray(panelAllControls, new JComponent[] {
                panelToplbl, panelMainControls },
                BorderLayout.NORTH);

        make_panelToplbl(panelToplbl);
        make_panelMainControls(panelMainControls);

        panelAllControls.validate();

        setClient(panelAllControls);
        addButtonsActionListener(this);

        // Initial default-button setting; enableOK switches between this value and 2L as the name
        // field empties or fills.
        setDefaultButton(4L);

        pack();
        // Focus goes to the name field, which already holds the current name.
        jtfNewTableName.requestFocus();
        setVisible(true);

    }

    // ------------------------------------------------------------------
    private void make_panelToplbl(JPanel panelToplbl) {

        EmptyBorder eb = new EmptyBorder(2, 3, 5, 0);
        panelToplbl.setBorder(eb);
        panelToplbl.setLayout(new BorderLayout());

        // Context label showing the table's info-area text above the input.
        JLabel infoArea = new JLabel(the_table.getNameForInfoArea());
        panelToplbl.add(BorderLayout.CENTER, infoArea);

    }

    // ------------------------------------------------------------------
    private void make_panelMainControls(JPanel panelMainControls) {
        String labeltxt;

        panelMainControls.setLayout(new BorderLayout());
        panelMainControls.setBorder(new EmptyBorder(10, 10, 20, 20));

        labeltxt = D391StringPool.get(640);
        lblNewTableName = new JLabel(labeltxt);
        lblNewTableName.setBorder(new EmptyBorder(0, 0, 0, 10));

        jtfNewTableName = new AssistField(true, 18);
        // The field is prefilled, so leaving it untouched makes getNewParams return an empty
        // parameter table.
        jtfNewTableName.setText(current_tbname);

        // set up listener for input field changes
        jtfNewTableName.getDocument().addDocumentListener(this);

        CMDef.pinBorderPaneArray(panelMainControls, new JComponent[] {
                lblNewTableName, jtfNewTableName }, BorderLayout.WEST);
    }

    // ----------------------------------------------------------------
    private Hashtable getNewParams() {
        // Builds the parameter table for rename. The field text is compared exactly, without
        // trimming: renaming T1 to T1 gives an empty table, while 'T1 ' adds KEY_NEWNAME -> 'T1 '.
        String new_tbname = "";

        Hashtable return_params = new Hashtable();

        // only a changed name is passed on
        new_tbname = jtfNewTableName.getText();
        if (!new_tbname.equals(current_tbname)) {
            return_params.put(KEY_NEWNAME, new_tbname);
        }

        return return_params;
    }

    // ------------------------------------------------------------------
    private void setEnableBtns(boolean isEnabled) {
        // Only OK's state is compared; SQL is always set together with OK, so the two stay in step
        // and repeated calls with the same state do nothing.
        if (button_ok.isEnabled() != isEnabled) { // toggle both states
            button_ok.setEnabled(isEnabled);
            button_sql.setEnabled(isEnabled);
        }
    }

    // ------------------------------------------------------------------
    private void enableOK() {
        // The blank check uses trim, so a field holding only spaces disables OK and SQL just as an
        // empty one does.
        if (jtfNewTableName.getText().trim().length() > 0) {
            setEnableBtns(true); // enable
            setDefaultButton(2L);
        } else {
            setEnableBtns(false); // disable
            setDefaultButton(4L);
        }
    }

    // -------------------------------------------------------------------------------
    public void changedUpdate(DocumentEvent e) {
        enableOK(); // does validation on text field changes
    }

    // -------------------------------------------------------------------------------
    public void insertUpdate(DocumentEvent e) {
        enableOK(); // does validation on text field changes
    }

    // -------------------------------------------------------------------------------
    public void removeUpdate(DocumentEvent e) {
        enableOK(); // does validation on text field changes
    }

    // ------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {

        String command = e.getActionCommand().trim();
        // Local final copy so the anonymous CommandThread below can capture the table.
        final Table the_table = RenameTableDialog.this.the_table;

        // For cancelled dialog
        if (!(command.equals("OK") || command
                .equals("SQL"))) {
            // Any command other than OK or SQL, such as cancel, goes to the superclass handler.
            super.actionPerformed(e);
            return;
        }

        // The field is read once here, so both the SQL and OK paths use the same parameters.
        final Hashtable newParams = getNewParams();
        final boolean ok = command.equals("OK") ? true : false;

        // For 'SQL' button
        if (!ok) {
            // The SQL path passes a ShowSQLDialog to rename instead of null, and returns without
            // closing the dialog or starting a CommandThread.
            ShowSQLDialog sqlDialog = new ShowSQLDialog(this, true,
                    the_subsystem.getSystem());

            the_table.rename(newParams, (Retryable) thisDialog, sqlDialog);
            return;
        }
        // For 'OK' button
        DefaultCTListener ctListener = new DefaultCTListener(this, ok);

        // The OK path calls rename from command(). If the returned Context holds messages, they go
        // to ErrorHandler and the dialog stays open; otherwise a WINDOW_CLOSING event closes the
        // dialog and releases the lock.
        CommandThread ct = new CommandThread(ctListener, this) {
            @Override
            protected void command() {
                Context context = the_table.rename(newParams, (Retryable) thisDialog, null);
                if (context.hasAnyMessage()) {
                    ErrorHandler.handleAllMsgs(thisDialog, context);
                } else {
                    RenameTableDialog.this.dispatchEvent(new WindowEvent(thisDialog,
                            WindowEvent.WINDOW_CLOSING));
                }
            }
        };
        // Progress texts come from the string pool and must be set before start().
        ct.setProgressMsg(D391StringPool.get(642), D391StringPool.get(641));
        ct.start();
        return;
    }

    // -----------------------------------------------------------------
    public void windowClosing(WindowEvent e) {
        // Runs on every close, including the constructor's refused-lock path.
        super.windowClosing(e);
        if (locked) {
            LockManager.unlockFromUpdate(lockTable, updateKey);
        }
        lockTable = null;
        // Hides and then disposes, so the non-modal dialog's window resources are released.
        setVisible(false);
        dispose();
    }
}
