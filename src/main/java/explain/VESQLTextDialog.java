/*
 * Shows SQL text for a statement in a read-only, word-wrapped area, with copy, find, save, print,
 * close and help actions. The text comes from a request whose kind depends on whether the
 * statement object came from the explainable statement list or the history, and on fOptimized.
 * processResult puts in the result and is also what shows the dialog. Save and print both write
 * the title, the database name and the text through viewAsString. It takes no database lock.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyFrame;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import navigator.NavTrace;

import sched.CommandCenter;

public class VESQLTextDialog extends VEDialog {
    private JButton copyButton;
    private JButton findButton;
    private JButton saveAsButton;
    private JButton printButton;
    private JButton closeButton;
    private JButton helpButton;
    private JTextArea sqlTextArea = new JTextArea();
    private Database db;
    private calbefen.Package dbPackage;
    private ResultProcessor rp;
    /**
     * Chooses between two request kinds in each fill method: 11 or 9 for statements, and 10 or 8
     * for history.
     */
    private boolean fOptimized = false;
    private VEStatementObject stmtObj;

    public VESQLTextDialog(Database db, calbefen.Package pkg, String title, ResultProcessor rp, HotKeyFrame parent,
                           boolean fOptimized, VEStatementObject stmtObj) {

        super(title, parent, "tve12", rp);
        CommonTrace trace = new NavTrace(this,"VESQLTextDialog");

        // Adds the status line that showInfo writes to, for example the copy confirmation.
        addStatusLine();

        this.db = db;
        this.dbPackage = pkg;
        this.rp = rp;
        this.fOptimized = fOptimized;
        this.stmtObj = stmtObj;

        makeLayout();
        // Only these parent and statement-object pairs start a fill. With any other pair, or a
        // null parent or statement object, nothing in the constructor shows the dialog.
        if ((parent != null) && (stmtObj != null)) {
            if (stmtObj instanceof VEExplainableStmtObject) {
                if (parent instanceof VEExplainableStmtsView ||
                    parent instanceof VEAccessPlanView ||
                    parent instanceof CommandCenter) {
                    fillMLEForStmt();
                }
            } else if (stmtObj instanceof VEStatementObject) {
                if (parent instanceof VEStatementHistoryView ||
                    parent instanceof VEAccessPlanView ||
                    parent instanceof CommandCenter) {
                    fillMLEForHist();
                }
            }
        }
        trace.x();
    }

    //----------------------------------------------------------

    public void actionPerformed(ActionEvent e) {
        CommonTrace trace = new NavTrace(this,"actionPerformed");
        // Each action first clears the previous status message, so the copy confirmation lasts
        // only until the next button press.
        showInfo("");
        if (e.getSource() == copyButton) {
            try {
                copyToClipboard(sqlTextArea.getText());
                showInfo(165);
            } catch (SecurityException sx) {
                new MessageDialog(parent, "DBA0041", null, MessageDialog.MSG_OK, null, true);
                trace.write(sx.toString());
            }
        } else if (e.getSource() == findButton) {
            new VEFindDialog(parent, sqlTextArea, rp);
        } else if (e.getSource() == saveAsButton) {
            // Saving and printing both use the full text from viewAsString, not only the SQL.
            new VESaveAsDialog(parent, viewAsString());
        } else if (e.getSource() == printButton) {
            new VEPrintDialog(parent, getTitle(), viewAsString());
        } else if (e.getSource() == closeButton) {
            shutdown();
        } else if (e.getSource() == helpButton) {
            showHelp();
        }
        super.actionPerformed(e);
        trace.x(e.toString());
    }

    //----------------------------------------------------------

    private void makeLayout() {
        CommonTrace trace = new NavTrace(this,"makeLayout");

        JPanel panel = getPanel();
        panel.setLayout(new BorderLayout(5, 5));

        if (db != null) {
            panel.add("North", new JLabel(db.getFullName()));
        } else if (dbPackage != null) {
            panel.add("North", new JLabel(dbPackage.getDatabase().getFullName()));
        }
        // Empty labels on the east and west give the text area a small margin.
        panel.add("East", new JLabel(""));

        JScrollPane scrollPane = new JScrollPane(sqlTextArea);
        panel.add("Center", scrollPane);

        panel.add("West", new JLabel(""));
        setClient(panel);

        copyButton = addButton(VeStringPool.get(110));
        copyButton.setMnemonic(VeStringPool.getMnemonicCode(110));

        findButton = addButton(VeStringPool.get(439));
        findButton.setMnemonic(VeStringPool.getMnemonicCode(439));

        saveAsButton = addButton(VeStringPool.get(111));
        saveAsButton.setMnemonic(VeStringPool.getMnemonicCode(111));

        printButton = addButton(VeStringPool.get(106));
        printButton.setMnemonic(VeStringPool.getMnemonicCode(106));

        closeButton = addButton(VeStringPool.get(425));
        closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));

        helpButton = addButton(VeStringPool.get(442));

        sqlTextArea.setWrapStyleWord(true);
        sqlTextArea.setLineWrap(true);
        // Read-only: the user can select and copy the SQL but not change it.
        sqlTextArea.setEditable(false);

        trace.x();
    }

    //-------------------------------------------------------------

    private void fillMLEForStmt() {
        CommonTrace trace = new NavTrace(this,"fillMLEForStmt");

        showInfo(163);
        VERequest req = null;
        if (dbPackage != null) {
            req = new VERequest(dbPackage, (fOptimized ? 11 : 9), this, rp);
        } else if (db != null) {
            req = new VERequest(db, (fOptimized ? 11 : 9), this, rp);
        } // end package/db case
        // With neither a package nor a database, no request is sent. processResult is called with
        // failure instead, so the dialog still gets sized and shown.
        if (req != null) {
            req.execute();
        } else {
            processResult(false, "");
        }
        trace.x();
    }

    //-------------------------------------------------------------

    private void fillMLEForHist() {
        CommonTrace trace = new NavTrace(this,"fillMLEForHist");

        showInfo(163);
        VERequest req = null;
        if (dbPackage != null) {
            // History statements use request kind 10 when optimized and 8 otherwise, for the
            // package first, then the database.
            req = new VERequest(dbPackage, (fOptimized ? 10 : 8), this, rp);
        } else if (db != null) {
            req = new VERequest(db, (fOptimized ? 10 : 8), this, rp);
        } // end package/db case
        if (req != null) {
            req.execute();
        } else {
            processResult(false, "");
        }
        trace.x();
    }

    //-------------------------------------------------------------

    public void processResult(boolean success, String resultString) {

        CommonTrace trace = new NavTrace(this,"processResult");

        // A blank successful result shows a status message and leaves the text area as it was.
        if (success) {
            if (resultString.trim().length() == 0) {
                showInfo(164);
            } else {
                formatAndDisplaySQL(resultString, sqlTextArea);
                showInfo(" ");
            }
        } else {
            showInfo(" ");
        }
        // The dialog is always packed to its preferred size and shown here, whatever the outcome.
        pack();
        setSize(getPreferredSize());
        setVisible(true);
        trace.x(success);
    }

    //-------------------------------------------------------------

    public VEStatementObject getStmtObj() {
        return stmtObj;
    }

    //-------------------------------------------------------------

    private String viewAsString() {
        CommonTrace trace = new NavTrace(this,"viewAsString");
        String result;
        String cr = "\n";
        // Builds title, database name and SQL text, each followed by a newline. For example title
        // "T", database "D" and text "X" give "T\nD\nX\n"; with neither db nor a package, the
        // database line is left out.
        result = getTitle() + cr;
        if (db != null) {
            result += db.getFullName() + cr;
        } else if (dbPackage != null) {
            result += dbPackage.getDatabase().getFullName()  + cr;
        }
        result += sqlTextArea.getText() + cr;

        trace.x(result);
        return result;
    }

    //-------------------------------------------------------------

    private void freeMemory() {
        copyButton = null;
        findButton = null;
        saveAsButton = null;
        printButton = null;
        closeButton = null;
        helpButton = null;
        sqlTextArea = null;
        db = null;
        dbPackage = null;
        rp = null;
        stmtObj = null;
    }

    //-------------------------------------------------------------

    public synchronized void finalize() {

        CommonTrace trace = new NavTrace(this,"finalize()");
        // Drops references before the superclass finalizer runs; any Throwable from that finalizer
        // is swallowed.
        freeMemory();
        try {
            super.finalize();
        } catch (Throwable e) { }

        trace.x();
    }

}
