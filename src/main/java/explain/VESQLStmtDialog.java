/*
 * Collects one SQL statement for the explain tool, along with a query number, a query tag, an
 * optimization class and a column-population choice. It then opens an access plan from that input,
 * in a way that depends on the parent window. While open, it holds a read lock on the target
 * database, and the database comes from the package when no database is given. When the parent and
 * statement object allow it, the text is prefilled by a request whose outcome arrives in
 * processResult, and that method is also what shows the dialog in that case. Edits to the text
 * turn the OK and Save buttons on or off, and shutdown, windowClosing or finalize releases the
 * lock.
 */
package explain;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyFrame;
import common.LockManager;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

import sched.CommandCenter;

public class VESQLStmtDialog extends VEDialog implements DocumentListener {
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    /**
     * Loads statement text from a file through VEGetDialog; it stays disabled until the
     * constructor or processResult enables it.
     */
    private JButton getButton  = new JButton(VeStringPool.get(98));
    /**
     * Writes the current text out through VESaveAsDialog; it is enabled and disabled together with
     * OK by setButtons.
     */
    private JButton saveButton = new JButton(VeStringPool.get(462));
    private AssistArea sqlTextArea = new AssistArea(true);
    private JTextField queryNumField = new JTextField();
    private JTextField queryTagField = new JTextField();
    private VESpinButton optClassSB;
    /**
     * Its state is read by callers through isPopulateColumns once the dialog is confirmed.
     */
    private JCheckBox populateCX = new JCheckBox(VeStringPool.get(100));
    /**
     * Either this or dbPackage picks the database for locking and labels, and db is checked first
     * wherever both could apply.
     */
    private Database db;
    private calbefen.Package dbPackage;
    private ResultProcessor rp;
    private VEStatementObject stmtObj;

    /**
     * Set by every document edit and never reset here, so once true it stays true for the life of
     * the dialog.
     */
    private boolean textChanged = false;

    public VESQLStmtDialog(Database db, calbefen.Package pkg, ResultProcessor rp, HotKeyFrame parent,
                           VEStatementObject stmtObj) {
        // The title takes its database name from db, or from the package's database when db is
        // null.
        super(VeStringPool.get(113) + " - " +
              (db == null ? pkg.getDatabase().getName() : db.getName()), parent, "tve08", rp);

        CommonTrace trace = new NavTrace(this, "VESQLStmtDialog");

        // A fresh key per dialog, so this dialog releases only the read lock it took itself.
        lockKey = new Object();
        // a non-null result from lockForRead means the database cannot be used now
        if (db != null) {
            if (LockManager.lockForRead(db, lockKey) != null) {
                String[] msgTokens = new String[1];
                msgTokens[0] = db.getFullName();
                new MessageDialog((parent == null) ? new JFrame() : parent,
                                  "DBA0019",
                                  msgTokens,
                                  MessageDialog.MSG_OK,
                                  null,
                                  this, true);
                // Disposing and clearing lockKey makes the rest of the constructor skip all setup,
                // so no fields are filled and nothing is locked.
                dispose();
                lockKey = null;
            }
        } else if (pkg != null) {
            if (LockManager.lockForRead(pkg.getDatabase(), lockKey) != null) {
                String[] msgTokens = new String[1];
                msgTokens[0] = pkg.getDatabase().getFullName();
                new MessageDialog((parent == null) ? new JFrame() : parent,
                                  "DBA0019",
                                  msgTokens,
                                  MessageDialog.MSG_OK,
                                  null,
                                  this, true);
                dispose();
                lockKey = null;
            }
        }

        // Reached with a non-null key only when the read lock was granted, or when neither db nor
        // pkg was given.
        if (lockKey != null) {

            this.db = db;
            this.dbPackage = pkg;
            this.rp = rp;
            this.stmtObj = stmtObj;

            makeLayout();
            // With a parent and a statement object, the dialog is not shown here. processResult
            // shows it after the prefill request ends. If the parent is not one of the listed
            // types, nothing in this constructor shows it.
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
                } else {
                    getButton.setEnabled(true);
                }
            } else {
                // The plain entry case: an empty ten-row area with Get enabled, shown at once with
                // focus in the text.
                sqlTextArea.setSize(400, 250);
                sqlTextArea.setRows(10);
                getButton.setEnabled(true);

                pack();
                setSize(getPreferredSize());
                setVisible(true);
                sqlTextArea.requestFocus();
            }

            // Registered last, so from here on every edit sets textChanged and turns OK and Save
            // on or off depending on whether the text is empty.
            sqlTextArea.getDocument().addDocumentListener(this);

        }

        trace.x();
    }

    /**
     * Any inserted text marks the statement as changed and enables OK and Save if the area is
     * non-empty, for example after typing the first character.
     */
    public void insertUpdate(DocumentEvent e) {
        textChanged = true;
        setButtons((sqlTextArea.getText().length() != 0));
        sqlTextArea.repaint();
    }

    /**
     * Deleting the last character leaves length 0, so OK and Save are disabled again.
     */
    public void removeUpdate(DocumentEvent e) {
        textChanged = true;
        setButtons((sqlTextArea.getText().length() != 0));
        sqlTextArea.repaint();
    }

    /**
     * Attribute changes are handled exactly like an insertion.
     */
    public void changedUpdate(DocumentEvent e) {
        insertUpdate(e);
    }

    public void actionPerformed(ActionEvent e) {
        CommonTrace trace = new NavTrace(this,"actionPerformed");
        // An action from the text area itself runs the explain only after the text has been edited
        // at least once, so an unchanged prefilled statement needs the OK button.
        if (e.getSource() == okButton ||
            (e.getSource() == sqlTextArea && textChanged)) {
            performAction();
        } else if (e.getSource() == cancelButton) {
            shutdown();
        } else if (e.getSource() == helpButton) {
            showHelp();
        } else if (e.getSource() == getButton) {
            // A zero-length string from the file dialog leaves the current text untouched.
            String str = new VEGetDialog((parent == null) ? new JFrame() : parent).getFileString();
            if (str.length() > 0) {
                sqlTextArea.setText(str);
                // The buttons are enabled directly because the loaded text is known to be
                // non-empty.
                setButtons(true);
            }
        } else if (e.getSource() == saveButton) {
            new VESaveAsDialog((parent == null) ? new JFrame() : parent, sqlTextArea.getText());
        }
        // The superclass sees every event after this dialog's own handling.
        super.actionPerformed(e);
        trace.x(e.toString());
    }

    public void windowClosing(WindowEvent e) {
        CommonTrace trace = new NavTrace(this,"windowClosing");

        // Releases the read lock taken in the constructor, on db or else the package's database,
        // the same choice the constructor made. Clearing lockKey stops shutdown or finalize from
        // releasing it a second time.
        if (lockKey != null) {
            if (db != null) {
                LockManager.unlockFromRead(db,lockKey);
            } else if (dbPackage != null) {
                LockManager.unlockFromRead(dbPackage.getDatabase(),lockKey);
            }
            lockKey = null;
        }
        super.windowClosing(e);

        trace.x();
    }

    //-------------------------------------------------------------

    private void makeLayout() {

        CommonTrace trace = new NavTrace(this,"makeLayout");

        // The outer panel holds the database name at the top and the client area in the centre.
        JPanel panel = getPanel();

        panel.setLayout(new BorderLayout(5, 5));

        if (db != null) {
            panel.add("North", new JLabel(db.getFullName()));
        } else if (dbPackage != null) {
            panel.add("North", new JLabel(dbPackage.getDatabase().getFullName()));
        }

        JPanel clientPanel = getPanel();
        clientPanel.setLayout(new BorderLayout(5, 5));
        clientPanel.add("North", new JLabel(VeStringPool.get(99)));
        JScrollPane scrollPane = new JScrollPane(sqlTextArea);
        clientPanel.add("Center", scrollPane);

        // Word wrapping keeps long statements inside the visible width instead of scrolling
        // sideways.
        sqlTextArea.setWrapStyleWord(true);
        sqlTextArea.setLineWrap(true);
        clientPanel.add("West", new JLabel(""));

        // buttons
        JPanel southPanel = getPanel();
        // Get and Save are stacked in two rows and pinned to the west of the east column, so they
        // keep their natural size.
        southPanel.setLayout(new GridLayout(2,1,5,5));
        getButton.addActionListener(this);
        saveButton.addActionListener(this);
        southPanel.add(getButton);
        southPanel.add(saveButton);
        getButton.setMnemonic(VeStringPool.getMnemonicCode(98));
        saveButton.setMnemonic(VeStringPool.getMnemonicCode(462));

        JPanel southWestPanel = getPanel();
        southWestPanel.setLayout(new BorderLayout(5, 5));
        southWestPanel.add("West", southPanel);
        southWestPanel.add("Center", new JLabel(""));

        JPanel eastPanel = getPanel();
        eastPanel.setLayout(new BorderLayout(5, 5));
        eastPanel.add("North", southWestPanel);

        // input field panel
        JPanel southCenterPanel = getPanel();
        // Three label and field rows: query number, query tag and the optimization class spinner.
        southCenterPanel.setLayout(new GridLayout(3, 2, 5, 5));

        southCenterPanel.add(new JLabel(VeStringPool.get(11)));
        southCenterPanel.add(queryNumField);
        southCenterPanel.add(new JLabel(VeStringPool.get(12)));
        southCenterPanel.add(queryTagField);
        southCenterPanel.add(new JLabel(VeStringPool.get(458)));
        // The spinner offers only these seven values, and getOptClass returns the selected one as
        // a decimal string.
        int[] values = { 0, 1, 2, 3, 5, 7, 9 };
        optClassSB = new VESpinButton(values, 4);
        southCenterPanel.add(optClassSB);

        // A new dialog starts with query number 1 unless the user changes it.
        queryNumField.setText("1");

        // Populate Columns
        JPanel southSouthPanel = getPanel();
        southSouthPanel.setLayout(new BorderLayout(0, 0));
        southSouthPanel.add("West", new JLabel(""));
        southSouthPanel.add("Center", populateCX);
        populateCX.setMnemonic(VeStringPool.getMnemonicCode(100));

        JPanel southPanelTotal = getPanel();
        southPanelTotal.setLayout(new BorderLayout(5, 5));
        southPanelTotal.add("West", southCenterPanel);
        southPanelTotal.add("South", southSouthPanel);

        clientPanel.add("East", eastPanel);
        clientPanel.add("South", southPanelTotal);
        panel.add("Center", clientPanel);

        setClient(panel);

        okButton = addButton(VeStringPool.get(457));
        okButton.setMnemonic(VeStringPool.getMnemonicCode(457));
        cancelButton = addButton(VeStringPool.get(422));
        helpButton = addButton(VeStringPool.get(442));

        // All three stay disabled until there is text: through the document listener, a Get, or
        // processResult. Get is enabled separately by the constructor or processResult.
        getButton.setEnabled(false);
        saveButton.setEnabled(false);
        okButton.setEnabled(false);

        trace.x();
    }

    //-------------------------------------------------------------

    private void fillMLEForStmt() {

        CommonTrace trace = new NavTrace(this,"fillMLEForStmt");

        // Shows a status message while the request that fills the text is running.
        showInfo(163);
        VERequest req = null;
        if (dbPackage != null) {
            // Request kind 9 is sent for the package when there is one, and otherwise for the
            // database, with this dialog and rp passed along.
            req = new VERequest(dbPackage, 9, this, rp);
        } else if (db != null) {
            req = new VERequest(db, 9, this, rp);
        } // end any db case

        req.execute();

        trace.x();
    }

    //-------------------------------------------------------------

    private void fillMLEForHist() {

        CommonTrace trace = new NavTrace(this,"fillMLEForHist");

        // Like fillMLEForStmt but with request kind 8; if both dbPackage and db are null, no
        // request is sent.
        showInfo(163);
        if (dbPackage != null) {
            new VERequest(dbPackage, 8, this, rp).execute();
        } else if (db != null) {
            new VERequest(db, 8, this, rp).execute();
        }

        trace.x();
    }

    //-------------------------------------------------------------

    private boolean performAction() {
        CommonTrace trace = new NavTrace(this,"performAction");

        boolean success = true;
        // Only input that passes validQuery opens an access plan; anything else shows message
        // DBA2179.
        if (validQuery(sqlTextArea.getText())) {
            // Each parent type gets its access plan a different way. A statement view and an
            // access plan view both end up with a VEAccessPlanView on the statement view, the
            // command centre shows the plan itself, and any other parent gets a new view directly.
            if (parent instanceof VEStatementView) {
                new VEAccessPlanView((VEStatementView)parent,
                                      this, //explain dialog
                                      db, dbPackage, rp, null);
            } else if (parent instanceof VEAccessPlanView) {
                new VEAccessPlanView(((VEAccessPlanView)parent).getStmtView(),
                                      this, //explain dialog
                                      db, dbPackage, rp, null);
            } else if (parent instanceof CommandCenter) {
                ((CommandCenter)parent).showAccessPlan(db, this);
            } else {
                new VEAccessPlanView(parent,
                                      this, //explain dialog
                                      db, dbPackage, rp, null);
            }
        } else { // invalid query command
            // With no parent, rp is cast to JFrame to own the message box.
            new MessageDialog((parent == null)? (JFrame)rp: parent,
                              "DBA2179",
                              null,
                              MessageDialog.MSG_OK,
                              null);
        }

        trace.x(success);
        return success;
    }

    //-------------------------------------------------------------

    private boolean validQuery(String sqlQuery) {
        boolean isValid = false;

        // Upper-cases, trims and turns line breaks into spaces, then adds a space so the first
        // word always ends at a space. For example "select *\nfrom t" becomes "SELECT * FROM T "
        // and its first word is "SELECT".
        sqlQuery = sqlQuery.toUpperCase().trim().replace('\n', ' ').replace('\r', ' ') + ' ';
        int indexOfSpace = sqlQuery.indexOf(" ");
        // An index of 0 means the text was empty or all whitespace, since " " alone puts the space
        // first, so it is rejected.
        if (indexOfSpace > 0) {
            String blockHead = sqlQuery.substring(0, indexOfSpace);
            // Accepted first words are SELECT, INSERT, DELETE, UPDATE and WITH exactly, or
            // anything starting with VALUES. For example "VALUES(1)" gives the first word
            // "VALUES(1)", which passes the prefix test, while "SELECTX" fails.
            if ((blockHead.equals("SELECT")) ||
                (blockHead.equals("INSERT")) ||
                (blockHead.equals("DELETE")) ||
                (blockHead.equals("UPDATE")) ||
                (blockHead.equals("WITH")) ||
                ((blockHead.length() >= 6) && (blockHead.substring(0, 6).equals("VALUES")))) {
                isValid = true;
            }
        }

        return isValid;
    }

    //-------------------------------------------------------------

    public void processResult(boolean success, String resultString) {

        CommonTrace trace = new NavTrace(this,"processResult");

        // A successful but blank result shows a status message and leaves OK and Save disabled.
        if (success) {
            if (resultString.trim().length() == 0) {
                showInfo(164);
                setButtons(false);
            } else {
                // The area is read-only while the formatted SQL is put in, then made editable
                // again for the user.
                sqlTextArea.setEditable(false);
                formatAndDisplaySQL(resultString, sqlTextArea);
                sqlTextArea.setEditable(true);
                showInfo(" ");
                setButtons(true);
            }
        } else {
            // A failed request only clears the status; whatever text is in the area stays as it
            // was.
            showInfo(" ");
        }
        // Get becomes usable whatever the outcome of the request.
        getButton.setEnabled(true);
        pack();
        // Height is capped at 440 pixels, so a preferred height of 600 gives 440 and 300 stays
        // 300. The width is always the preferred width.
        setSize(getPreferredSize().width, (getPreferredSize().height > 440) ? 440 : getPreferredSize().height);
        setVisible(true);
        sqlTextArea.requestFocus();
        // Selecting all the text lets the user overwrite the prefilled statement by typing.
        sqlTextArea.selectAll();
        trace.x();
    }

    //-------------------------------------------------------------

    public VEStatementObject getStmtObj() {
        return stmtObj;
    }

    //-------------------------------------------------------------

    public String getSQLText() {
        return sqlTextArea.getText();
    }

    //-------------------------------------------------------------

    public String getQueryNum() {
        return queryNumField.getText();
    }

    //-------------------------------------------------------------

    public String getQueryTag() {
        return queryTagField.getText();
    }

    //-------------------------------------------------------------

    public String getOptClass() {
        // Converts the spinner's int value to its decimal string, so a value of 5 gives "5".
        return new Integer(optClassSB.getValue()).toString();
    }

    //-------------------------------------------------------------

    public String getRemarks() {
        // Always an empty string; this dialog has no remarks field.
        return "";
    }

    //-------------------------------------------------------------

    public boolean isPopulateColumns() {
        return populateCX.isSelected();
    }

    //-------------------------------------------------------------

    private void setButtons(boolean enable) {
        // OK and Save always change state together, since both need some statement text.
        CommonTrace trace = new NavTrace(this,"setButtons");
        okButton.setEnabled(enable);
        saveButton.setEnabled(enable);
        trace.x(enable);
    }

    //-------------------------------------------------------------

    public void shutdown() {

        CommonTrace trace = new NavTrace(this,"shutdown");

        // Same release as windowClosing, with the lock key cleared so the lock is released only
        // once. Dispose follows whether or not a lock was held.
        if (lockKey != null) {
            if (db != null) {
                LockManager.unlockFromRead(db,lockKey);
            } else if (dbPackage != null) {
                LockManager.unlockFromRead(dbPackage.getDatabase(),lockKey);
            }
            lockKey = null;
        }
        dispose();

        trace.x();
    }

    //-------------------------------------------------------------

    public synchronized void finalize() {

        CommonTrace trace = new NavTrace(this,"finalize()");

        // Releases a lock still held when the object is collected, then drops the field references
        // before the superclass finalizer runs.
        if (lockKey != null) {
            if (db != null) {
                LockManager.unlockFromRead(db,lockKey);
            } else if (dbPackage != null) {
                LockManager.unlockFromRead(dbPackage.getDatabase(),lockKey);
            }
            lockKey = null;
        }
        freeMemory();
        try {
            super.finalize();
        } catch (Throwable e) { }

        trace.x();
    }

    //-------------------------------------------------------------

    private void freeMemory() {
        // Nulls every component and data reference. It is called only from finalize, after the
        // lock has been handled.
        okButton = null;
        cancelButton = null;
        helpButton = null;
        getButton = null;
        saveButton = null;
        sqlTextArea = null;
        queryNumField = null;
        queryTagField = null;
        optClassSB = null;
        populateCX = null;
        db = null;
        dbPackage = null;
        rp = null;
        stmtObj = null;
    }

    //-------------------------------------------------------------
}
