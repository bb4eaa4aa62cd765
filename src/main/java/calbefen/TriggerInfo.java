/*
 * Dialog for either viewing an existing database trigger, where only its remarks can be changed
 * and saved, or defining a new trigger on a chosen table and creating it. Each constructor records
 * the mode in displayingTriggerInfo and calls runRequest. runRequest takes an update lock with
 * updateKey, on the trigger when viewing or on the database when creating, then builds and fills
 * the two notebook pages and shows the dialog; if the lock fails, the dialog closes at once.
 * Document and item events recompute whether the OK and SQL buttons are enabled, and radio-button
 * changes decide which referencing labels and for-each choices apply. OK and SQL copy the form
 * into the Trigger object and call create or updateRemarks. Every close path ends in
 * windowClosing, which releases the lock and reports to any ResultProcessor that is still set.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.sqlassist.common.ConnectEvent;

import common.ComboBox;
import common.CommonTabbedPane;
import common.Context;
import common.ErrorHandler;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.JComboBoxModel;
import common.ListBox;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;
import common.UndoTextArea;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.DatabaseBeansInterface;
import sched.SQLAssistLaunchPanel;

/**
 * Acts as its own listener for buttons, documents, items and notebook page changes. As an Observer
 * it closes when notified of a DELETE, and it supplies the database connection and alias through
 * DatabaseBeansInterface.
 */
public class TriggerInfo extends CommonDialog implements Observer, Runnable,
        DocumentListener, DatabaseBeansInterface
{

    /**
     * Owner frame used for error dialogs; windowClosing sets it to null.
     */
    private JFrame parentFrame;
    /**
     * In view mode, the trigger being shown. In create mode, a new Trigger with an empty name
     * whose fields are filled from the form just before create is called.
     */
    private Trigger trigger;
    /**
     * Table selected in the table-name combo. createTrigger and showSQLButton read the table name
     * and schema from it, so it must be set whenever OK or SQL can be pressed.
     */
    private Table trigTable;
    private Database database;
    /**
     * True after the view constructor and false after the create constructor. It picks the lock
     * target, which controls and pages are built, and what OK does.
     */
    private boolean displayingTriggerInfo;
    /**
     * All schemas of the database in fetch order. Index i of the table-schema combo maps to
     * element i, and an index equal to its size means the current schema appended after them.
     */
    private GenericObjectVector schemas;
    /**
     * Tables of the selected table schema, in the same order as the table-name combo entries, so a
     * combo index selects the matching Table.
     */
    private GenericObjectVector tables;
    private GenericObjectVector objvec;
    private ResultProcessor resultProcessor;
    private String fullName;
    private CommonTabbedPane notebook;
    /**
     * Guard that makes itemStateChanged skip the item events fired by its own setSelected calls
     * while it is still running.
     */
    private boolean processItemChanged = true;

    private ComboBox chTrigSchema;
    private ComboBox chTableSchema;
    private ComboBox chTableName;
    /**
     * Models are created once with the dialog; the combos are built on them and filled through
     * setModelValues.
     */
    JComboBoxModel tableNameModel = new JComboBoxModel();
    JComboBoxModel trigSchemaModel = new JComboBoxModel();
    JComboBoxModel tableSchemaModel = new JComboBoxModel();

    private FixedTextField efTriggerName;
    private FixedTextField comment;

    private ButtonGroup cbgTriggerTime;
    private ButtonGroup cbgFiringEvent;

    private JRadioButton before;
    private JRadioButton after;
    private JRadioButton insert;
    private JRadioButton update;
    private JRadioButton delete;

    private ListBox columns;

    private JLabel trigSchemaLabel;
    private JLabel tableSchemaLabel;
    private JLabel trigNameLabel;
    private JLabel tableNameLabel;

    private FixedTextField refOldRow;
    private FixedTextField refNewRow;

    private FixedTextField refOldTable;
    private FixedTextField refNewTable;

    private ButtonGroup cbgForEach;
    private JRadioButton eachRow;
    private JRadioButton eachStatement;

    private UndoTextArea trigAction;

    private JButton undo;
    private JButton clear;
    private JLabel refOldRowLabel;
    private JLabel refNewRowLabel;
    private JLabel refOldTableLabel;
    private JLabel refNewTableLabel;
    private JLabel forEachLabel;
    private JLabel trigActionLabel;
    
    /**
     * Starter text for the action area: a WHEN clause and a BEGIN ATOMIC ... END block wrapped
     * around two pooled text pieces. It is both the text area's initial content and what
     * addTriggeredActionPageValues resets the area to.
     */
    private String trigActionInitialString = new StringBuffer( "WHEN ( ").
        append( NavStringPool.get(1121) ).
        append(" )\n").
        append( "BEGIN ATOMIC\n" ).
        append(NavStringPool.get(1111)).
        append(" ;\nEND").toString();

    /**
     * Same object is passed to LockManager on lock and on unlock, so windowClosing releases
     * exactly the lock that runRequest took.
     */
    private Object updateKey = new Object();
    /**
     * Set to true only after a successful lock. windowClosing unlocks only when it is true, so a
     * lock that failed or was never attempted is not released.
     */
    private boolean locked = false;

    /**
     * View-mode constructor: titles the dialog with the trigger's name, shows the trigger's full
     * name as the header and locks the trigger itself before showing.
     */
    public TriggerInfo(Trigger trig, JFrame parentframe)
    {
        super(parentframe, new StringBuffer( NavStringPool.get(1119)).append(" - ").
            append(trig.getName()).toString(), false, 1038L);
            
        CommonTrace t = new NavTrace(this, "TriggerInfo(Trigger, JFrame)");
        trigger = trig;

        parentFrame = parentframe;
        database = trigger.getDatabase();
        displayingTriggerInfo = true;
        fullName = trigger.getFullName();

        // Help starts on the first view page's topic; stateChanged switches it as the user changes
        // pages.
        setHelp("ttral01", "");
        addButtonsActionListener(this);

        // Locks, builds and shows the dialog, or closes it at once if the connection is unusable
        // or the lock is refused.
        runRequest();    

        t.x();
    }

    /**
     * Runnable entry that performs the same lock-and-show sequence as the constructors and then
     * calls stop on the current thread. If anything throws, it calls stop as well, then tries
     * shutDown, and ignores any further exception.
     */
    public void run()
    {
        try
        {
            runRequest();
            @SuppressWarnings("deprecation")
            Thread thisThread = Thread.currentThread();
            thisThread.stop();
        }
        catch (Exception e)
        {
            try
            {
                @SuppressWarnings("deprecation")
                Thread thisThread = Thread.currentThread();
                thisThread.stop();
                shutDown();
            }
            catch (Exception e2)
            {
            }
        }
    }

    /**
     * Shared start-up step for both modes. An unusable connection closes the dialog before any
     * lock is attempted, so locked stays false and windowClosing does not unlock.
     */
    public void runRequest()
    {
        CommonTrace t = new NavTrace(this, "run()");

        Context context;

        if (!trigger.isConnectionUsable())
        {
            shutDown();
            t.x("Connection is unusable");
            return;
        }

        // View mode locks the trigger and create mode locks the database. windowClosing chooses
        // its unlock target with the same test.
        if (displayingTriggerInfo)
        {
            context = LockManager.lockForUpdate(trigger, updateKey);
        }
        else
        {
            context = LockManager.lockForUpdate(database, updateKey);
        }

        // lockForUpdate returns null when the lock is granted and a Context when it is refused. On
        // refusal the first error message, if any, is shown, locked stays false, and the dialog
        // closes.
        if (context != null)
        {
            locked = false;
            if (context.hasAnyMessage())
            {
                // Only the first error message in the Context is shown; any others are dropped.
                String messages[] = new String[1];
                messages[0] = (String) context.getErrorMsg().elementAt(0);
                new MessageDialog(this.getParentFrame(), messages,
                    MessageDialog.MSG_OK, null, true);
            }
            shutDown();
            t.x("lock failed");
            return;
        }
        else
        {
            // Layout is built only after the lock is held, so an unlocked dialog never shows
            // editable controls.
            locked = true;
            setLayout();
            this.pack();
            // Adds 50 pixels to the packed width and keeps the packed height.
            this.setSize(this.getPreferredSize().width + 50,
                this.getPreferredSize().height);
            this.setVisible(true);
        }

        t.x();
    }

    /**
     * Create-mode constructor: builds a Trigger on the database with an empty name and the given
     * trigger as its tree parent. It keeps the ResultProcessor so the outcome can be reported, and
     * locks the database.
     */
    public TriggerInfo(Trigger trig, Database _database, JFrame frame,
        ResultProcessor resultProcessor)
    {
        super(frame, NavStringPool.get(1125), false, 1038L);
            
        CommonTrace t = new NavTrace(this, 
                "TriggerInfo(Database, JFrame, ResultProcessor)");
                
        database = _database;
        trigger = new Trigger(database, "");
        trigger.setParentTreeObject(trig);
        this.resultProcessor = resultProcessor;
        displayingTriggerInfo = false;
        // Header label shows the database's full name, because the new trigger has no name yet.
        fullName = database.getFullName();
        setHelp("ttrcr01", "");
        addButtonsActionListener(this);

        runRequest();

        t.x();
    }

    /**
     * AWT text events recompute the OK and SQL buttons the same way Swing document events do, then
     * pass on to the superclass.
     */
    public void textValueChanged(TextEvent e)
    {
        CommonTrace t = new NavTrace(this, "textValueChanged(TextEvent)");

        enableButton("OK", okEnableCheck());
        enableButton("SQL", okEnableCheck());

        super.textValueChanged(e);

        t.x();
    }

    /**
     * Plain text edits arrive through insertUpdate and removeUpdate; this method only prints a
     * stack trace if an attribute change is reported.
     */
    public void changedUpdate(DocumentEvent e)
    {
        (new Exception("this method should never be called")).printStackTrace();
    }

    /**
     * In view mode, any edit of the comment field enables OK and SQL without running
     * okEnableCheck, so even clearing the remarks to empty can be saved. Every other edit, such as
     * the trigger name or action text in create mode, enables both buttons only when okEnableCheck
     * passes.
     */
    public void insertUpdate(DocumentEvent e)
    {
        if (displayingTriggerInfo && e.getDocument() == comment.getDocument())
        {
            enableButton("OK", true);
            enableButton("SQL", true);
        }
        else
        {
            enableButton("OK", okEnableCheck());
            enableButton("SQL", okEnableCheck());
        }
    }

    /**
     * Deletions follow exactly the same rules as insertions.
     */
    public void removeUpdate(DocumentEvent e)
    {
        insertUpdate(e);
    }

    /**
     * Performs actions when an item has been selected in one of the combo
     * boxes or radio buttons.
     * 
     * @param e The ItemEvent.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (processItemChanged)
        {
            CommonTrace t = new NavTrace(this, "itemStateChanged(ItemEvent)");

            // Cleared during handling, because the setSelected calls below fire more item events;
            // those are skipped instead of being handled recursively. The flag is restored at the
            // end.
            processItemChanged = false;
            if (e.getSource() instanceof JRadioButton)
            {
                // The column list is usable only for an UPDATE trigger. Leaving UPDATE also clears
                // any chosen columns, so none stay selected while the list is disabled.
                columns.setEnabled(update.isSelected());

                if (!update.isSelected())
                {
                    columns.clearSelection();
                }

                // Choosing BEFORE forces FOR EACH ROW. The nested events this fires are skipped by
                // the guard, which is why the chain below reads the radio states directly.
                if (e.getSource() == before)
                {
                    eachRow.setSelected(true);
                    eachStatement.setSelected(false);
                }

                // Picks the enabled referencing labels and for-each choices from event, time and
                // granularity. The five flags are old row, new row, old table, new table and
                // for-each. Example: INSERT, AFTER, each row gives (false, true, false, true,
                // true), which enables the new row and new table labels and the for-each choices.
                if (insert.isSelected())
                {
                    // With BEFORE, the for-each choices are disabled and only the row label for
                    // the event is enabled, leaving the forced each-row choice in place.
                    if (before.isSelected())
                    {
                        changeCheckBoxState(false, true, false, false, false);
                    }
                    else if (eachRow.isSelected())
                    {
                        changeCheckBoxState(false, true, false, true, true);
                    }
                    else
                    {
                        // INSERT for each statement: only the new table label stays enabled.
                        changeCheckBoxState(false, false, false, true, true);
                    }
                }
                else if (delete.isSelected())
                {
                    if (before.isSelected())
                    {
                        // DELETE with BEFORE: only the old row label.
                        changeCheckBoxState(true, false, false, false, false);
                    }
                    else if (eachRow.isSelected())
                    {
                        changeCheckBoxState(true, false, true, false, true);
                    }
                    else
                    {
                        // DELETE for each statement: only the old table label.
                        changeCheckBoxState(false, false, true, false, true);
                    }
                }
                else
                { // handles update
                    // UPDATE with BEFORE: old and new row labels. With AFTER each row all four
                    // labels are enabled; for each statement only the two table labels are.
                    if (before.isSelected())
                    {
                        changeCheckBoxState(true, true, false, false, false);
                    }
                    else if (eachRow.isSelected())
                    {
                        changeCheckBoxState(true, true, true, true, true);
                    }
                    else
                    {
                        changeCheckBoxState(false, false, true, true, true);
                    }
                }

            }
            else if (e.getSource() instanceof ComboBox
                && e.getStateChange() == ItemEvent.SELECTED)
            {
                // The table-schema combo holds every schema in fetch order, so an index below
                // schemas.size() maps straight to a Schema. The index just past the end is the
                // current schema appended by addTriggerPageValues, and a Schema is built for it by
                // name.
                if (e.getSource() == chTableSchema)
                {
                    int schemaIndex = chTableSchema.getSelectedIndex();
                    int tableIndex;
                    if (chTableSchema.getSelectedIndex() < schemas.size())
                    {
                        loadTables((Schema) schemas.elementAt(schemaIndex));
                    }
                    else
                    {
                        // Upper-cased login user id, or the host's tool user id when the database
                        // has none; for example "abc" becomes "ABC".
                        String newSchema = database.getUserid().toUpperCase();
                        if (newSchema.equals(""))
                        {
                            newSchema = database.getHost().getToolUserid()
                                .toUpperCase();
                        }
                        loadTables(new Schema(database, newSchema));
                    }
                    // loadTables replaced the table-name model, so the selection is read again.
                    // With no valid selection the column list is emptied and trigTable becomes
                    // null, and OK stays off while the table-name combo has no selected item.
                    tableIndex = chTableName.getSelectedIndex();

                    if ((tableIndex >= 0) && (tables.size() > tableIndex))
                    {
                        trigTable = (Table) tables.elementAt(tableIndex);
                        loadCols(trigTable);
                    }
                    else
                    {
                        columns.clear();
                        trigTable = (Table) null;
                    }
                }
                else if (e.getSource() == chTableName)
                {
                    // The index maps directly into tables because loadTables filled the combo in
                    // the same order.
                    int tableIndex = chTableName.getSelectedIndex();
                    trigTable = (Table) tables.elementAt(tableIndex);
                    loadCols(trigTable);
                }

                // Only combo selections re-run the OK check here; radio changes do not affect any
                // of the fields it tests.
                enableButton("OK", okEnableCheck());
                enableButton("SQL", okEnableCheck());

            }

            super.itemStateChanged(e);

            processItemChanged = true;
            t.x();
        }
    }

    /**
     * The standard dialog buttons are told apart by action command, and undo and clear by their
     * source.
     */
    public void actionPerformed(ActionEvent e)
    {
        CommonTrace t = new NavTrace(this, "actionPerformed(ActionEvent)");

        String c = e.getActionCommand();

        if (c == "OK")
        {
            // View mode saves the remarks. Create mode closes only when createTrigger succeeds, so
            // an error leaves the form open for correction.
            if (displayingTriggerInfo)
            {
                okButton();
            }
            else if (createTrigger())
            {
                // Reports success, then sets the processor to null before shutDown so
                // windowClosing does not send a second, cancel result.
                if (resultProcessor != null)
                {
                    resultProcessor.processResult(this, NavStringPool.get(360));
                }
                resultProcessor = null;
                shutDown();
            }
        }
        else if (c == "SQL")
        {
            showSQLButton();
        }
        else if (c == "Cancel")
        {
            shutDown();
        }
        else if (e.getSource() == clear)
        {
            // Empty action text would fail okEnableCheck anyway; here both buttons are simply
            // turned off at once.
            trigAction.setText("");
            enableButton("OK", false);
            enableButton("SQL", false);
        }
        else if (e.getSource() == undo)
        {
            trigAction.undo();
        }
        else if (c == "Help")
        {
            showHelp();
        }
        else
        {
            super.actionPerformed(e);
        }

        t.x();
    }

    /**
     * Releases the update lock and notifies the result processor when the
     * dialog closes.
     */
    public void windowClosing(WindowEvent we)
    {
        CommonTrace t = new NavTrace(this, "windowClosing");

        super.windowClosing(we);
        setVisible(false);
        dispose();
        // Unlocks the same target runRequest locked, and only if the lock was actually taken.
        if (displayingTriggerInfo)
        {
            if (locked)
            {
                LockManager.unlockFromUpdate(trigger, updateKey);
            }
        }
        else
        {
            if (locked)
            {
                LockManager.unlockFromUpdate(database, updateKey);
            }
        }
        // trigAction is null when the dialog closed before setLayout ran, for example after a
        // refused lock. In create mode its undo buffers are cleared.
        if (!displayingTriggerInfo && trigAction != null)
        {
            trigAction.clearBuffers();
        }
        // Still set only when no successful create was reported first, so the processor receives
        // the cancel text instead.
        if (resultProcessor != null)
        {
            resultProcessor.processResult(this, NavStringPool.get(69));
            resultProcessor = null;
        }
        parentFrame = null;

        t.x();
    }

    /**
     * Clears the referencing fields and enables the referencing labels and
     * the "for each" choices.
     */
    private void changeCheckBoxState(boolean bRefOldRow, boolean bRefNewRow,
        boolean bRefOldTable, boolean bRefNewTable, boolean bForEach)
    {
        CommonTrace t = new NavTrace(this,
            "changeCheckBoxState(boolean, boolean, boolean, boolean, boolean)");

        // Only the labels and for-each choices change enabled state; the four text fields are
        // emptied but keep their own enabled state. These fields are built only in create mode, so
        // this method must not run in view mode.
        refOldRow.setText("");
        refNewRow.setText("");
        refOldTable.setText("");
        refNewTable.setText("");

        refOldRowLabel.setEnabled(bRefOldRow);
        refNewRowLabel.setEnabled(bRefNewRow);
        refOldTableLabel.setEnabled(bRefOldTable);
        refNewTableLabel.setEnabled(bRefNewTable);

        eachRow.setEnabled(bForEach);
        eachStatement.setEnabled(bForEach);

        forEachLabel.setEnabled(bForEach);

        t.x();
    }

    /**
     * Shutdown this Dialog Box.
     */

    public void shutDown()
    {
        // Closes by dispatching WINDOW_CLOSING rather than disposing directly, so every close
        // path, including Cancel and a refused lock, runs windowClosing with its unlock and result
        // report.
        CommonTrace t = new NavTrace(this, "shutDown()");
        WindowEvent we = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
        dispatchEvent(we);
        t.x();
    }

    /** Check to determine if the OK button should be enabled. */
    private boolean okEnableCheck()
    {
        // OK needs a trigger schema and a non-blank trigger name. It also needs a table schema and
        // table name that are neither null, empty nor the placeholder entry, and non-blank action
        // text. If any of these fails, the method returns false.
        CommonTrace t = new NavTrace(this, "okEnableCheck()");

        if (chTrigSchema.getSelectedItem() == null
            || efTriggerName.getText().trim().equals("")
            || chTableSchema.getSelectedItem() == null
            || chTableName.getSelectedItem() == null
            || chTableSchema.getSelectedItem().equals("")
            || chTableName.getSelectedItem().equals("")
            || chTableName.getSelectItem().equals(
                chTableName.getSelectedItem()) || // disables OK button when
                                                  // the combo box's
                                                  // placeholder item is chosen
            trigAction.getText().trim().equals(""))
        {
            t.x("Ok not enabled since a field is blank.");
            return false;
        }

        t.x();
        return true;
    }

    /**
     * Build a comma-separated list of the items selected in the columns
     * field.
     */
    private String colStrings()
    {
        // Joins the selected column names with ", " and adds no trailing separator. For example,
        // A, B and C selected gives "A, B, C", and no selection gives an empty string.
        CommonTrace t = new NavTrace(this, "colStrings()");

        String colStrTmp = "";
        String temp[] = columns.getSelectedItems();
        for (int i = 0; i < temp.length; i++)
        {
            colStrTmp = new StringBuffer(String.valueOf(colStrTmp)).append(
                temp[i]).toString();
            if (i < temp.length - 1)
            {
                colStrTmp = new StringBuffer(String.valueOf(colStrTmp)).append(
                    ", ").toString();
            }
        }

        t.x();
        return colStrTmp;
    }

    /**
     * Display Trigger information panel values.
     */
    private void showTriggerPageValues(Trigger trig)
    {
        // Each combo gets the trigger's single value, which is then selected; view mode never
        // offers other choices.
        CommonTrace t = new NavTrace(this, "showTriggerPageValues(Trigger)");

        chTrigSchema.addItem(trig.getTriggerSchemaName());
        chTableSchema.addItem(trig.getTableSchemaName());
        chTableName.addItem(trig.getTableName());
        chTrigSchema.setSelectedIndex(0);
        chTableSchema.setSelectedIndex(0);
        chTableName.setSelectedIndex(0);
        efTriggerName.setText(trig.getName());
        comment.setText(trig.getRemarks());

        // Trigger time "B" selects BEFORE; any other value selects AFTER.
        if (trig.getTrigTime().equals("B"))
        {
            before.setSelected(true);
        }
        else
        {
            after.setSelected(true);
        }

        String trigEvent = trig.getTrigEvent();
        // The event code is trimmed first. "I" selects insert, "U" selects update, and any other
        // value selects delete.
        if (trigEvent.trim().equals("I"))
        {
            insert.setSelected(true);
        }
        else if (trigEvent.trim().equals("U"))
        {
            update.setSelected(true);
        }
        else
        {
            delete.setSelected(true);
        }

        t.x();
    }

    /**
     * Display Triggered Action information panel values.
     */
    private void showTriggeredActionPageValues(Trigger trig)
    {
        CommonTrace t = new NavTrace(this,
            "showTriggeredActionPageValues(Trigger)");

        // Reads the field trigger, which setLayout also passes in as trig. After trimming, "R"
        // means each row and any other value means each statement.
        if (trigger.getGranularity().trim().equals("R"))
        {
            eachRow.setSelected(true);
        }
        else
        {
            eachStatement.setSelected(true);
        }

        // Replaces the starter text that the text area was created with by the trigger's stored
        // action text.
        trigAction.setText(trigger.getActionText());
        t.x();
    }

    /**
     * Populate Trigger information panel fields.
     */
    private void addTriggerPageValues()
    {
        CommonTrace t = new NavTrace(this, "addTriggerPageValues()");

        efTriggerName.setText("");
        // Fetches the database's schemas once; the loops below and itemStateChanged all index into
        // this list.
        schemas = database.getChildren("SCHEMAS", true);

        int size = schemas.size();
        // Default schema for both combos: the upper-cased login id, or the host's tool user id
        // when the login id is empty.
        String currentSchema = database.getUserid().toUpperCase();
        if (currentSchema.equals(""))
        {
            currentSchema = database.getHost().getToolUserid().toUpperCase();
        }

        boolean bCurSchInList = false;

        Vector vector = new Vector();
        // The trigger-schema list leaves out names beginning with "SYS". The current schema is
        // appended when it is not among the fetched names, and is then selected.
        if (chTrigSchema.getItemCount() == 0)
        {
            for (int i = 0; i < size; i++)
            {
                String schemaName = ((Schema) schemas.elementAt(i))
                    .getName();
                if (!schemaName.startsWith("SYS"))
                {
                    vector.addElement(schemaName);
                }
                if (!bCurSchInList && schemaName.equals(currentSchema))
                {
                    bCurSchInList = true;
                }
            }
        }
        trigSchemaModel.setModelValues(vector);
        chTrigSchema.setModel(trigSchemaModel);
        if (!bCurSchInList)
        {
            chTrigSchema.addItem(currentSchema);
        }
        chTrigSchema.setSelectedItem(currentSchema);

        // The table-schema list keeps every name in fetch order, so combo indices line up with
        // schemas. For example, schemas A and B with current schema C give A, B, C, and selecting
        // C yields index 2, which equals schemas.size().
        vector = new Vector();
        if (chTableSchema.getItemCount() == 0)
        {
            bCurSchInList = false;
            for (int i = 0; i < size; i++)
            {
                String schemaName = ((Schema) schemas.elementAt(i))
                    .getName();
                vector.addElement(schemaName);
                if (!bCurSchInList && schemaName.equals(currentSchema))
                {
                    bCurSchInList = true;
                }
            }
        }
        tableSchemaModel.setModelValues(vector);
        chTableSchema.setModel(tableSchemaModel);
        if (!bCurSchInList)
        {
            chTableSchema.addItem(currentSchema);
        }
        chTableSchema.setSelectedItem(currentSchema);

        // Sets the create-mode defaults, BEFORE and INSERT, before item listeners are attached, so
        // itemStateChanged does not run for them.
        before.setSelected(true);
        insert.setSelected(true);

        comment.setText("");

        Schema aSchema;

        // Index below schemas.size() picks a fetched Schema; otherwise the appended current schema
        // is built by name.
        if (chTableSchema.getSelectedIndex() < this.schemas.size())
        {
            aSchema = (Schema) this.schemas.elementAt(chTableSchema
                .getSelectedIndex());
            loadTables(aSchema);
        }
        else
        {
            aSchema = new Schema(database, currentSchema);
            loadTables(aSchema);
        }

        // The first table, if there is one, becomes trigTable so that OK and SQL have a table to
        // use; with no tables it stays unset.
        if (tables != null && tables.size() > 0)
        {
            chTableName.setSelectedIndex(0);
            trigTable = (Table) tables.elementAt(0);
            loadCols(trigTable);
        }

        // INSERT is the default event, so the UPDATE column list starts disabled.
        columns.setEnabled(false);

        t.x();
    }

    /**
     * Populate Triggered Action information panel fields.
     */
    private void addTriggeredActionPageValues()
    {
        CommonTrace t = new NavTrace(this, "addTriggeredActionPageValues()");

        refOldRow.setText("");
        refOldTable.setText("");
        refNewRow.setText("");
        refNewTable.setText("");
        
        // Each row is the default granularity, which matches the forced choice for BEFORE.
        eachRow.setSelected(true);

        trigAction.setText(trigActionInitialString);

        // Item listeners are not attached yet, so the BEFORE INSERT state (new row label only,
        // for-each disabled) is applied directly instead of through itemStateChanged.
        changeCheckBoxState(false, true, false, false, false);

        t.x();
    }

    /**
     * Load specified schema table names into the tableName combobox in the
     * trigger page.
     * 
     * @param schema The schema whose table names will be loaded into the
     *            tableName combobox.
     */
    private void loadTables(Schema schema)
    {
        CommonTrace t = new NavTrace(this, "loadTables(Schema)");

        // Builds a fresh Schema from the given one's database and name before fetching TABLES.
        // Names go into the combo in the same order as tables so indices match, and a null or
        // empty result leaves the combo empty.
        tables = (new Schema(schema.getDatabase(), schema.getName()))
            .getChildren("TABLES");
        Vector vector = new Vector();

        if (tables != null && tables.size() > 0)
        {
            for (int i = 0; i < tables.size(); i++)
            {
                vector.addElement(((Table) tables.elementAt(i)).getName());
            }
        }

        tableNameModel.setModelValues(vector);
        chTableName.setModel(tableNameModel);
        t.x();
    }

    /**
     * Load column names associated with passed-in table object into internal
     * field.
     * 
     * @param table The Table object used to retrieve the column names.
     */
    private void loadCols(Table table)
    {
        CommonTrace t = new NavTrace(this, "loadCols(Table)");
        // Empties the list first, then adds the table's column names in fetch order.
        columns.clear();
        GenericObjectVector cols = table.getChildren("COLUMNS");
        int size = cols.size();
        for (int i = 0; i < size; i++)
        {
            columns.addItem(((Column) cols.elementAt(i)).getName());
        }

        t.x();
    }

    /**
     * Create new trigger using information given on the trigger and triggered
     * action panels.
     */
    private boolean createTrigger()
    {
        CommonTrace t = new NavTrace(this, "createTrigger()");

        // The trigger name passes through DSDataString before it is set on the trigger.
        DSDataString dSDataString = new DSDataString(efTriggerName.getText());
        String trigTblSchema = (String) chTableSchema.getSelectedItem();
        String trigSchema = (String) chTrigSchema.getSelectedItem();
        trigger.setName(dSDataString.getString());
        trigger.setTriggerSchemaName(trigSchema);
        // Table name and schema come from trigTable, not from the schema combo, so trigTable must
        // match the current table selection.
        trigger.setTableName(trigTable.getName());
        trigger.setTableSchemaName(trigTable.getSchemaName());

        if (before.isSelected())
        {
            trigger.setTrigTime("B");
        }
        else
        {
            trigger.setTrigTime("A");
        }

        // Columns are set only for UPDATE; the other events never set a column list.
        if (insert.isSelected())
        {
            trigger.setTrigEvent("I");
        }
        else if (delete.isSelected())
        {
            trigger.setTrigEvent("D");
        }
        else
        {
            trigger.setTrigEvent("U");
            trigger.setColumns(colStrings());
        }

        trigger.setRefOldRow(refOldRow.getText());
        trigger.setRefNewRow(refNewRow.getText());
        trigger.setRefOldTable(refOldTable.getText());
        trigger.setRefNewTable(refNewTable.getText());

        // Stored codes: "R" for each row, "S" for each statement, just as trigger time is "B" or
        // "A" and event is "I", "D" or "U".
        if (eachRow.isSelected())
        {
            trigger.setGranularity("R");
        }
        else
        {
            trigger.setGranularity("S");
        }

        trigger.setText(trigAction.getText());
        trigger.setRemarks(comment.getText());

        // A Context with any message counts as failure: the messages are shown and false is
        // returned, which keeps the dialog open.
        Context context = trigger.create(null, null);
        if (context.hasAnyMessage())
        {
            ErrorHandler.handleAllMsgs(this, context);
            t.x("Error creating trigger");
            return false;
        }

        t.x();
        return true;
    }

    /**
     * Process changes to trigger information panel fields when displaying
     * trigger information.
     */
    private void okButton()
    {
        CommonTrace t = new NavTrace(this, "okButton()");
        // Stores the edited comment as new remarks and hands the trigger to any ResultProcessor
        // before updateRemarks runs. Messages leave the dialog open so the user can try again;
        // otherwise it closes.
        trigger.setNewRemarks(comment.getText());

        if (resultProcessor != null)
        {
            resultProcessor.processResult(this, trigger);
        }

        Context context = trigger.updateRemarks(null, null);
        if (context.hasAnyMessage())
        {
            ErrorHandler.handleAllMsgs(this, context);
        }
        else
        {
            shutDown();
        }

        t.x();
    }

    /**
     * Display trigger creation or update SQL statement.
     */
    private boolean showSQLButton()
    {
        // Passes a ShowSQLDialog to the same updateRemarks or create calls that OK makes with
        // null. Returns true in every case.
        ShowSQLDialog showSQLDialog = new ShowSQLDialog(this, true,
            database.getSystem());
        if (displayingTriggerInfo)
        {
            trigger.setNewRemarks(comment.getText());
            trigger.updateRemarks(null, showSQLDialog);
        }
        else
        {
            // Duplicates createTrigger's mapping from form to trigger, so a change to one must be
            // made in the other or the SQL shown will differ from what OK runs.
            DSDataString dSDataString = new DSDataString(efTriggerName.getText());
            String trigTblSchema = (String) chTableSchema.getSelectedItem();
            String trigSchema = (String) chTrigSchema.getSelectedItem();
            trigger.setName(dSDataString.getString());
            trigger.setTriggerSchemaName(trigSchema);
            trigger.setTableName(trigTable.getName());
            trigger.setTableSchemaName(trigTable.getSchemaName());

            if (before.isSelected())
            {
                trigger.setTrigTime("B");
            }
            else
            {
                trigger.setTrigTime("A");
            }

            if (insert.isSelected())
            {
                trigger.setTrigEvent("I");
            }
            else if (delete.isSelected())
            {
                trigger.setTrigEvent("D");
            }
            else
            {
                trigger.setTrigEvent("U");
                trigger.setColumns(colStrings());
            }

            trigger.setRefOldRow(refOldRow.getText());
            trigger.setRefNewRow(refNewRow.getText());
            trigger.setRefOldTable(refOldTable.getText());
            trigger.setRefNewTable(refNewTable.getText());

            if (eachRow.isSelected())
            {
                trigger.setGranularity("R");
            }
            else
            {
                trigger.setGranularity("S");
            }

            trigger.setText(trigAction.getText());
            trigger.setRemarks(comment.getText());

            trigger.create(null, showSQLDialog);

        }

        return true;
    }

    /** Disable trigger info panel components when displaying trigger info. */
    private void disableComponents()
    {
        // Leaves the comment field enabled, so remarks are the only editable value in view mode.
        CommonTrace t = new NavTrace(this, "disableComponents()");

        trigSchemaLabel.setEnabled(false);
        chTrigSchema.setEnabled(false);
        tableSchemaLabel.setEnabled(false);
        chTableSchema.setEnabled(false);
        tableNameLabel.setEnabled(false);
        chTableName.setEnabled(false);
        trigNameLabel.setEnabled(false);
        efTriggerName.setEnabled(false);

        before.setEnabled(false);
        after.setEnabled(false);
        insert.setEnabled(false);
        delete.setEnabled(false);
        update.setEnabled(false);
        forEachLabel.setEnabled(false);
        eachRow.setEnabled(false);
        eachStatement.setEnabled(false);

        trigActionLabel.setEnabled(false);
        trigAction.setEnabled(false);

        t.x();
    }

    public void update(Observable x, Object y)
    {
        // Closes the dialog when notified with the text DELETE, in any letter case. The argument
        // must be a String.
        CommonTrace t = new NavTrace(this, "update(Observable, Object)");

        if (((String) y).equalsIgnoreCase("DELETE"))
        {
            shutDown();
        }

        t.x();
    }

    /** Initialize layout for trigger information dialog. */
    private void setLayout()
    {
        CommonTrace t = new NavTrace(this, "setLayout()");

        // The header shows fullName above the notebook. The pages are built first, then filled for
        // the current mode; listeners come last.
        Container contentPane = this.getPanel();

        contentPane.setLayout(new BorderLayout(5, 5));
        contentPane.add("North", new JLabel(fullName));
        Container notebookPanel = getPanel();
        getPanel();
        contentPane
            .add("Center", makeNotebookPanel(notebookPanel));

        // Filling happens before item listeners are attached, so these programmatic selections do
        // not trigger itemStateChanged.
        if (displayingTriggerInfo)
        {
            showTriggerPageValues(trigger);
            showTriggeredActionPageValues(trigger);

            disableComponents();
        }
        else
        {
            addTriggerPageValues();
            addTriggeredActionPageValues();
        }

        // Both buttons start off, whatever document events fired while the fields were being
        // filled.
        enableButton("OK", false);
        enableButton("SQL", false);

        setupListeners();
        setClient(contentPane);

        t.x();
    }

    /**
     * Attached after the values are filled in. The trigger-name and comment fields get their
     * document listeners when they are created instead.
     */
    private void setupListeners()
    {
        trigAction.getDocument().addDocumentListener(this);
        notebook.addChangeListener(this);
        chTrigSchema.addItemListener(this);
        chTableSchema.addItemListener(this);
        chTableName.addItemListener(this);
        before.addItemListener(this);
        after.addItemListener(this);
        insert.addItemListener(this);
        delete.addItemListener(this);
        update.addItemListener(this);
        eachRow.addItemListener(this);
        eachStatement.addItemListener(this);
    }

    /**
     * Add trigger page and triggered action page to notebook.
     * 
     * @param panel Panel container object to hold notebook object.
     */
    private Container makeNotebookPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeNotebookPanel()");

        // Page panels are named by help topic: ttral01 and ttral02 for view, ttrcr01 and ttrcr02
        // for create. stateChanged reads the topic back from the selected page, which must be a
        // CommonPanel.
        notebook = new CommonTabbedPane(JTabbedPane.TOP);

        if (displayingTriggerInfo)
        {
            Container container = getPanel("ttral01", null);
            notebook.add(NavStringPool.get(350), makeTriggerPage(container));

            container = getPanel("ttral02", null);
            notebook.add(NavStringPool.get(1104), makeTriggeredActionPage(container));
        }
        else
        {
            Container container = getPanel("ttrcr01", null);
            notebook.add(NavStringPool.get(350), makeTriggerPage(container));

            container = getPanel("ttrcr02", null);
            notebook.add(NavStringPool.get(1104), makeTriggeredActionPage(container));
        }

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("Center", notebook);

        t.x();
        return panel;
    }

    /**
     * Initializer method to layout remaining panels and add their child panels.
     * 
     * @param panel Panel container object to hold trigger page.
     */
    private Container makeTriggerPage(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTriggerPage()");

        // In view mode the three parts are stacked inside one extra panel placed North, which
        // keeps them at their preferred heights. In create mode they fill North, Center and South
        // directly.
        panel.setLayout(new BorderLayout(5, 5));

        if (panel instanceof JPanel)
        {
            ((JPanel) panel).setBorder(new EmptyBorder(5, 10, 5, 10));
        }

        if (displayingTriggerInfo)
        {
            Container tPanel = getPanel();
            tPanel.setLayout(new BorderLayout(5, 5));
            tPanel.add("North", makeTriggerNorthPanel(getPanel()));
            tPanel.add("Center", makeTriggerCenterPanel(getPanel()));
            tPanel.add("South", makeTriggerSouthPanel(getPanel()));
            panel.add("North", tPanel);
        }
        else
        {
            panel.add("North", makeTriggerNorthPanel(getPanel()));
            panel.add("Center", makeTriggerCenterPanel(getPanel()));
            panel.add("South", makeTriggerSouthPanel(getPanel()));
        }

        t.x();
        return panel;
    }

    /**
     * Initializer method to create trigger info panel "north" panel and add its
     * child panels.
     * 
     * @param panel Container in the trigger information panel to be the
     *            "north" panel.
     */
    private Container makeTriggerNorthPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTriggerNorthPanel()");

        // Two equal columns: schema choices on the left, names on the right.
        panel.setLayout(new GridLayout(1, 2, 20, 5));
        panel.add(makeSchemaPanel(getPanel()));
        panel.add(makeNamePanel(getPanel()));

        t.x();
        return panel;
    }

    /** Initializer method to create Schema Panel and it's children. */
    private Container makeSchemaPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeSchemaPanel()");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", makeSchemaLabelPanel(getPanel()));
        panel.add("Center", makeSchemaValuePanel(getPanel()));

        t.x();
        return panel;
    }

    /** Initializer method to create SchemaLabel Panel. */
    private Container makeSchemaLabelPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeSchemaLabelPanel()");

        // Two rows that line up with the trigger-schema and table-schema combos in
        // makeSchemaValuePanel.
        panel.setLayout(new GridLayout(2, 1, 5, 5));
        trigSchemaLabel = new JLabel(NavStringPool.get(1120));
        panel.add(trigSchemaLabel);
        tableSchemaLabel = new JLabel(NavStringPool.get(229));
        panel.add(tableSchemaLabel);

        t.x();
        return panel;
    }

    /** Initializer method to create SchemaValue Panel. */
    private Container makeSchemaValuePanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeSchemaValuePanel()");
        panel.setLayout(new GridLayout(2, 1, 5, 5));

        // Combos are built on the shared models that addTriggerPageValues fills later.
        chTrigSchema = new ComboBox(true, trigSchemaModel);
        panel.add(chTrigSchema);

        chTableSchema = new ComboBox(true, tableSchemaModel);
        panel.add(chTableSchema);

        t.x();
        return panel;
    }

    /** Initializer method to create Name Panel and it's children. */
    private Container makeNamePanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeNamePanel()");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", makeNameLabelPanel(getPanel()));
        panel.add("Center", makeNameValuePanel(getPanel()));

        t.x();
        return panel;
    }

    /** Initializer method to create NameLabel Panel. */
    private Container makeNameLabelPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeNameLabelPanel()");

        // Two rows that line up with the trigger-name field and table-name combo in
        // makeNameValuePanel.
        panel.setLayout(new GridLayout(2, 1, 5, 5));
        trigNameLabel = new JLabel(NavStringPool.get(1115));
        panel.add(trigNameLabel);
        tableNameLabel = new JLabel(NavStringPool.get(228));
        panel.add(tableNameLabel);

        t.x();
        return panel;
    }

    /** Initializer method to create NameValue Panel. */
    private Container makeNameValuePanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeNameValuePanel()");
        panel.setLayout(new GridLayout(2, 1, 5, 5));

        /* Trigger Name Field */
        efTriggerName = new FixedTextField(true, 258);
        // Listens from the moment it is created, before setupListeners runs, so every edit of the
        // name re-runs the OK check.
        efTriggerName.getDocument().addDocumentListener(this);
        panel.add(efTriggerName);

        chTableName = new ComboBox(true, tableNameModel);
        panel.add(chTableName);

        t.x();
        return panel;
    }

    /**
     * Initializer method to create trigger info panel "center" panel and add
     * its child panels.
     * 
     * @param panel Container in the trigger information panel to be the
     *            "center" panel.
     */
    private Container makeTriggerCenterPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTriggerCenterPanel()");

        panel.setLayout(new BorderLayout(10, 5));

        // The time and event choices sit in separate group boxes side by side.
        GroupBox timeGroupBox = new GroupBox(NavStringPool.get(1117));
        GroupBox operationGroupBox = new GroupBox(NavStringPool.get(1112));

        panel.add("West", makeTimeGroupBox(timeGroupBox));
        panel.add("Center", makeOperationGroupBox(operationGroupBox));

        t.x();
        return panel;
    }

    /**
     * Initializer method to create trigger info panel "center|west" panel and
     * add its child panels.
     * 
     * @param panel Container in the trigger information panel to be the
     *            "center|west" panel.
     */
    private Container makeTimeGroupBox(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTimeGroupBox()");

        panel.setLayout(new BorderLayout(5, 5));

        // Create mode pins the time choices to the top; view mode lets them fill the box.
        if (!displayingTriggerInfo)
        {
            panel.add("North", makeTimePanel(getPanel()));
        }
        else
        {
            panel.add("Center", makeTimePanel(getPanel()));
        }

        t.x();
        return panel;
    }

    /**
     * Initializer method to create trigger info panel "center|west|center"
     * panel.
     * 
     * @param panel Container in the trigger information panel to be the
     *            "center|west|center" panel.
     */
    private Container makeTimePanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTimePanel()");

        // One ButtonGroup keeps BEFORE and AFTER mutually exclusive.
        cbgTriggerTime = new ButtonGroup();

        before = new JRadioButton(NavStringPool.get(1109), true);
        before.setMnemonic(NavStringPool.getMnemonicCode(1109));
        after = new JRadioButton(NavStringPool.get(1110), false);
        after.setMnemonic(NavStringPool.getMnemonicCode(1110));

        cbgTriggerTime.add(before);
        cbgTriggerTime.add(after);

        // 3-by-2 grid with empty labels as spacers; the five added components fill the first five
        // cells.
        panel.setLayout(new GridLayout(3, 2, 30, 5));
        panel.add(before);
        panel.add(new JLabel());
        panel.add(after);
        panel.add(new JLabel());
        panel.add(new JLabel());

        t.x();
        return panel;
    }

    /**
     * Initializer method to create trigger info panel "center|center" panel and
     * add its child panels.
     * 
     * @param panel Container in the trigger information panel to be the
     *            "center|center" panel.
     */
    private Container makeOperationGroupBox(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeOperationGroupBox()");

        panel.setLayout(new BorderLayout(5, 5));

        // The UPDATE column list is built only in create mode, so columns stays null in view mode.
        if (!displayingTriggerInfo)
        {
            panel.add("North", makeInsertDeleteUpdatePanel(getPanel()));
            panel.add("Center", makeUpdateColumnsPanel(getPanel()));
        }
        else
        {
            panel.add("Center", makeInsertDeleteUpdatePanel(getPanel()));
        }

        t.x();
        return panel;
    }

    /**
     * Initializer method to create trigger info panel
     * "center|center|center|center" panel.
     * 
     * @param panel Container in the trigger information panel to be the
     *            "center|center|center|center" panel.
     */
    private Container makeInsertDeleteUpdatePanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeInsertDeleteUpdatePanel()");

        // INSERT starts selected, which matches the default set in addTriggerPageValues.
        cbgFiringEvent = new ButtonGroup();

        insert = new JRadioButton(NavStringPool.get(1113), true);
        insert.setMnemonic(NavStringPool.getMnemonicCode(1113));
        delete = new JRadioButton(NavStringPool.get(351), false);
        delete.setMnemonic(NavStringPool.getMnemonicCode(351));
        update = new JRadioButton(NavStringPool.get(1114), false);
        update.setMnemonic(NavStringPool.getMnemonicCode(1114));

        cbgFiringEvent.add(insert);
        cbgFiringEvent.add(delete);
        cbgFiringEvent.add(update);

        panel.setLayout(new GridLayout(3, 1, 5, 5));

        panel.add(insert);
        panel.add(delete);
        panel.add(update);

        t.x();
        return panel;
    }

    private Container makeUpdateColumnsPanel(Container panel)
    {
        // Places the column list in the center with empty labels on both sides as spacers. The
        // list is created here, so it exists only in create mode.
        CommonTrace t = new NavTrace(this, "makeUpdateColumnsPanel()");
        panel.setLayout(new BorderLayout(5, 5));

        panel.add("West", new JLabel());
        panel.add("East", new JLabel());
        columns = new ListBox(5, true);
        panel.add("Center", columns);

        t.x();
        return panel;
    }

    /**
     * Initializer method to create trigger info panel "south" panel.
     * 
     * @param panel Container in the trigger information panel to be the "south"
     *            panel.
     */
    private Container makeTriggerSouthPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTriggerSouthPanel()");

        panel.setLayout(new BorderLayout(10, 5));

        if (panel instanceof JPanel)
        {
            ((JPanel) panel).setBorder(new EmptyBorder(5, 0, 0, 0));
        }

        JLabel commLabel = new JLabel(NavStringPool.get(118), SwingConstants.CENTER);
        panel.add("West", commLabel);

        // Listens from the moment it is created; in view mode its edits enable OK directly through
        // insertUpdate.
        comment = new FixedTextField(254);
        comment.getDocument().addDocumentListener(this);

        panel.add("Center", comment);

        t.x();
        return panel;
    }

    /**
     * Initializer method to add components to the triggered action page.
     * 
     * @param panel Panel container object to hold triggered action page.
     */
    private Container makeTriggeredActionPage(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTriggeredActionPage()");

        panel.setLayout(new BorderLayout(5, 5));

        if (panel instanceof JPanel)
        {
            ((JPanel) panel).setBorder(new EmptyBorder(5, 10, 10, 10));
        }

        // The referencing fields are built only in create mode; in view mode they and their labels
        // stay null.
        if (!displayingTriggerInfo)
        {
            panel.add("North", makeTriggeredActionTopPanel(getPanel()));
        }

        panel.add("Center", makeTriggeredActionBottomPanel(getPanel()));

        t.x();
        return panel;
    }

    /**
     * Initializer method to add components to the "North" region of the
     * triggered action page.
     * 
     * @param panel Container object to hold the "North" region of the triggered
     *            action page.
     */
    private Container makeTriggeredActionTopPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTriggeredActionTopPanel()");
        Container tPanel = getPanel();
        // Labels and text fields use two 4-by-1 grids in the same order, so each label lines up
        // with its field: old row, new row, old table, new table.
        tPanel.setLayout(new GridLayout(4, 1, 5, 5));

        refOldRowLabel = new JLabel(NavStringPool.get(1107));
        tPanel.add(refOldRowLabel);

        refNewRowLabel = new JLabel(NavStringPool.get(1105));
        tPanel.add(refNewRowLabel);

        refOldTableLabel = new JLabel(NavStringPool.get(1118));
        tPanel.add(refOldTableLabel);

        refNewTableLabel = new JLabel(NavStringPool.get(1124));
        tPanel.add(refNewTableLabel);

        Container tPanel2 = getPanel();
        tPanel2.setLayout(new GridLayout(4, 1, 5, 5));

        refOldRow = new FixedTextField(254);
        tPanel2.add(refOldRow);

        refNewRow = new FixedTextField(254);
        tPanel2.add(refNewRow);

        refOldTable = new FixedTextField(254);
        tPanel2.add(refOldTable);

        refNewTable = new FixedTextField(254);
        tPanel2.add(refNewTable);

        panel.setLayout(new BorderLayout(10, 5));
        panel.add("West", tPanel);
        panel.add("Center", tPanel2);

        t.x();
        return panel;
    }

    /**
     * Initializer method to add components to the "South" region of the
     * triggered action page.
     * 
     * @param panel Container object to hold the "South" region of the triggered
     *            action page.
     */
    private Container makeTriggeredActionBottomPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeTriggeredActionBottomPanel()");

        // The undo and clear buttons are added only in create mode.
        if (!displayingTriggerInfo)
        {
            panel.setLayout(new BorderLayout(10, 5));
            panel.add("East", makeUndoClearPanel(getPanel()));
        }
        else
        {
            panel.setLayout(new BorderLayout(5, 5));
        }

        panel.add("North", makeForEachPanel(getPanel()));

        // Created with the starter text; in view mode showTriggeredActionPageValues then replaces
        // it with the trigger's action text.
        trigAction = new UndoTextArea(true, trigActionInitialString, 0, 0);
        JScrollPane actionScrollPane = new JScrollPane(trigAction);
        actionScrollPane
            .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        panel.add("Center", actionScrollPane);

        t.x();
        return panel;
    }

    /**
     * Initializer method to add components to the "North|North" region of the
     * triggered action page.
     * 
     * @param panel Container object to hold the "North|North" region of the
     *            triggered action page.
     */
    private Container makeForEachPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeForEachPanel()");
        Container tPanel = getPanel();
        // One ButtonGroup keeps each row and each statement mutually exclusive.
        cbgForEach = new ButtonGroup();
        tPanel.setLayout(new GridLayout(1, 3, 10, 5));
        forEachLabel = new JLabel(NavStringPool.get(1122));
        tPanel.add(forEachLabel);

        eachRow = new JRadioButton(NavStringPool.get(1106), true);
        eachRow.setMnemonic(NavStringPool.getMnemonicCode(1106));
        tPanel.add(eachRow);

        eachStatement = new JRadioButton(NavStringPool.get(1116), false);
        eachStatement.setMnemonic(NavStringPool.getMnemonicCode(1116));
        tPanel.add(eachStatement);

        cbgForEach.add(eachRow);
        cbgForEach.add(eachStatement);

        Container tPanel2 = getPanel();
        tPanel2.setLayout(new BorderLayout(5, 5));
        tPanel2.add("West", tPanel);

        // Two rows: the for-each choices, then the action label, whose text depends on the mode.
        panel.setLayout(new GridLayout(2, 1, 5, 5));

        panel.add(tPanel2);
        if (!displayingTriggerInfo)
        {
            trigActionLabel = new JLabel(NavStringPool.get(1108));

        }
        else
        {
            trigActionLabel = new JLabel(NavStringPool.get(1123));
        }
        panel.add(trigActionLabel);

        t.x();
        return panel;
    }

    /**
     * Initializer method to add components to the "South|East" region of the
     * triggered action page.
     * 
     * @param panel Container object to hold the "South|East" region of the
     *            triggered action page.
     */
    private Container makeUndoClearPanel(Container panel)
    {
        CommonTrace t = new NavTrace(this, "makeUndoClearPanel()");
        panel.setLayout(new BorderLayout(5, 5));
        Container tPanel = getPanel();
        tPanel.setLayout(new GridLayout(3, 1, 5, 10));

        undo = new JButton(NavStringPool.get(352));
        undo.setMnemonic(NavStringPool.getMnemonicCode(352));
        undo.addActionListener(this);
        tPanel.add(undo);

        clear = new JButton(NavStringPool.get(365));
        clear.setMnemonic(NavStringPool.getMnemonicCode(365));
        clear.addActionListener(this);
        tPanel.add(clear);

        // This dialog is passed in; processResult inserts text from results whose source is a
        // SQLAssistLaunchPanel.
        tPanel.add(new SQLAssistLaunchPanel(this.getParentFrame(), this, true));

        panel.add("North", tPanel);

        t.x();
        return panel;
    }

    /** Update the help topic when the notebook page changes. */
    public void stateChanged(ChangeEvent ce)
    {
        CommonTrace t = new NavTrace(this, "stateChanged");

        // Moves the help topic to the selected page's help name and index.
        if (ce.getSource() == notebook)
        {
            CommonPanel panel = (CommonPanel) notebook.getSelectedComponent();
            setHelp(panel.getHelpName(), panel.getHelpIndex());
        }

        t.x();
    }

    public void processResult(Object source, Object result)
    {
        // Puts the returned text into the action area: at the caret when nothing is selected,
        // otherwise over the selection, and then selects the inserted text. For example, a
        // selection from 10 to 15 and an 8-character value replace 5 characters and select 10 to
        // 18. The edit fires document events, so OK is checked again.
        if (source instanceof SQLAssistLaunchPanel)
        {
            UndoTextArea t = this.trigAction;
            int start = t.getSelectionStart();
            int end = t.getSelectionEnd();
            String value = (String) result;
            if (start == end)
            {
                t.insert(value, start);
            }
            else
            {
                t.replaceRange(value, start, end);
            }
            t.requestFocus();
            t.select(start, start + value.length());
        }
    }

    /* Implements DatabaseBeansInterface. */
    public Connection getConnection(Context context)
    {
        // Delegates to the locked database; returns null only when there is no database.
        if (database != null)
        {
            return database.getConnection(context);
        }

        return null;
    }

    /* Implements DatabaseBeansInterface. */
    public String getDBAlias()
    {
        if (database != null)
        {
            return database.getAlias();
        }

        return null;
    }

    /* Implements DatabaseBeansInterface. */
    public String getUserID()
    {
        // No user id is supplied through this interface.
        return null;
    }

    /* Implements DatabaseBeansInterface. */
    public String getPassword()
    {
        // No password is supplied through this interface.
        return null;
    }

    /**
     * Connection events need no handling in this dialog.
     */
    public void connected(ConnectEvent ce)
    {
    }

    public void connecting(ConnectEvent ce)
    {
    }

    public void disconnected(ConnectEvent ce)
    {
    }

    public void disconnecting(ConnectEvent ce)
    {
    }

    /**
     * Displays error messages.
     */
    public void displayErrMsg(String msg, Exception e)
    {
        // Shows msg with an OK button; the exception argument is not used.
        MessageDialog dialog = new MessageDialog(parentFrame, msg, null,
            MessageDialog.MSG_OK, null);
    }

}
