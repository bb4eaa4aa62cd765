/*
 * Collects a target system, instance, database, schema, new table name and optional tablespaces,
 * then asks the source table to copy itself there, or only to show the statement in a SQL dialog.
 * The constructor first locks the source table for update; if that fails it shows the message and
 * closes before any controls are built. The combo boxes cascade: a new selection in one refills
 * the ones below it from the chosen object's children, and processItemChanged keeps the events
 * that refilling fires from re-entering the handler. The name fields mirror the current
 * selections; firstChoiceWithoutData reads them to enable OK and Command, and copy receives them.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.Context;
import common.FixedTextField;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 Copy a table.
*/
public class CopyTableDialog extends CommonDialog implements DocumentListener
{
    JPanel panel1;

    JLabel fullName;

    JPanel panel2;

    JPanel bPanel;

    JPanel panel5;

    JLabel schemaLabel, tableLabel;

    ComboBox instance, schema, database;

    FixedTextField table;

    JLabel targetLabel;

    JLabel systemLabel, databaseLabel, instanceLabel;

    ComboBox system, tableSpace, indexTableSpace, longDataTableSpace;

    JLabel tableSpaceLabel, indexTableSpaceLabel, longDataTableSpaceLabel;

    /**
     * Rows of the system combo box are added in this vector's order, so a system index maps
     * straight into it.
     */
    GenericObjectVector systems = new GenericObjectVector("DB2System");

    /**
     * The instance combo box puts a blank entry first, so combo index k maps to element k-1 here.
     */
    GenericObjectVector instances = new GenericObjectVector("Instance");

    GenericObjectVector databases = new GenericObjectVector("Database");

    GenericObjectVector schemas = new GenericObjectVector("Schema");

    GenericObjectVector tbSpaces = new GenericObjectVector("Tablespace");

    DB2System curSystem;

    Instance curInstance;

    /**
     * Target database handed to copy; null until a non-blank database entry is selected.
     */
    Database curDatabase;

    /**
     * Trimmed copies of the current selections, compared against new selections so that
     * reselecting the same entry does nothing.
     */
    String systemName = "", instanceName = "", databaseName = "",
        schemaName = "", tableName = "", tbSpaceName = "", indexTbSpaceName = "",
        longDataTbSpaceName = "";

    Table t;

    /**
     * Identifies this dialog's lock; the same object must be given to unlockFromUpdate.
     */
    private Object updateKey = new Object();

    /**
     * True only once lockForUpdate succeeded, so windowClosing never releases a lock this dialog
     * does not hold.
     */
    private boolean locked = false;

    /**
     * Cleared while itemStateChanged refills combo boxes, because removeAllItems, addItem and
     * setSelectedItem fire item events of their own.
     */
    private boolean processItemChanged = true;

    /**
     Constructor.
     
     @param in Table - the table to copy
     @param npf JFrame - contains the parent JFrame
    */
    public CopyTableDialog(Table in, JFrame npf)
    {
        // The title is pool string 585 followed by the table name; the false argument makes the
        // dialog non-modal.
        super(npf, (NavStringPool.get(585) + " - " +
                    in.getName()), false, "ttacp01", "", null,
                    8206L);

        CommonTrace CT = new NavTrace(this, "CopyTableDialog()");

        t = in;
        addButtonsActionListener(this);

        // A null context means the lock was granted; a non-null one carries the reason it was
        // refused.
        Context ctxt = LockManager.lockForUpdate(t, updateKey);
        if (ctxt != null) {
            locked = false;
            if (ctxt.hasAnyMessage()) {
                String[] lockFailedMsg = new String[1];
                // Only the first error message is shown.
                lockFailedMsg[0] = (String) ctxt.getErrorMsg().elementAt(0);
                new MessageDialog(getParentFrame(), lockFailedMsg,
                                  MessageDialog.MSG_OK, null, true);
            }
            // shutDown dispatches WINDOW_CLOSING, so the dialog is disposed; the early return
            // leaves all controls unbuilt.
            shutDown();
            CT.x("lockFailedMsg");
            return;
        }
        locked = true;

        Container labelPanel = getPanel();
        // Eight rows, matching the eight fields below, so each label lines up with its field.
        labelPanel.setLayout(new GridLayout(8, 1, 5, 5));
        {
            systemLabel = new JLabel(NavStringPool.get(83));
            instanceLabel = new JLabel(NavStringPool.get(108));
            databaseLabel =
                new JLabel(NavStringPool.get(68));
            schemaLabel =
                new JLabel(NavStringPool.get(229));
            tableLabel = new JLabel(NavStringPool.get(228));
            tableSpaceLabel = new JLabel(NavStringPool.get(99));
            indexTableSpaceLabel =
                new JLabel(NavStringPool.get(313));
            longDataTableSpaceLabel =
                new JLabel(NavStringPool.get(347));
            
            labelPanel.add(systemLabel);
            labelPanel.add(instanceLabel);
            labelPanel.add(databaseLabel);
            labelPanel.add(schemaLabel);
            labelPanel.add(tableLabel);
            labelPanel.add(tableSpaceLabel);
            labelPanel.add(indexTableSpaceLabel);
            labelPanel.add(longDataTableSpaceLabel);
        }

        Container fieldPanel = getPanel();
        fieldPanel.setLayout(new GridLayout(8, 1, 5, 5));
        {
            system = new ComboBox();
            instance = new ComboBox(true);
            database = new ComboBox(true);
            schema = new ComboBox();
            table = new FixedTextField(true, 20, 258);
            tableSpace = new ComboBox();
            indexTableSpace = new ComboBox();
            longDataTableSpace = new ComboBox();
            
            fieldPanel.add(system);
            fieldPanel.add(instance);
            fieldPanel.add(database);
            fieldPanel.add(schema);
            fieldPanel.add(table);
            fieldPanel.add(tableSpace);
            fieldPanel.add(indexTableSpace);
            fieldPanel.add(longDataTableSpace);
        }
        // Only the system box starts enabled; each lower box is enabled once the choice above it
        // has filled it.
        instance.setEnabled(false);
        database.setEnabled(false);
        schema.setEnabled(false);
        tableSpace.setEnabled(false);
        indexTableSpace.setEnabled(false);
        longDataTableSpace.setEnabled(false);
        
        Container choicePanel = getPanel();
        choicePanel.setLayout(new BorderLayout(10, 10));
        choicePanel.add("West", labelPanel);
        choicePanel.add("Center", fieldPanel);
        
        Container targetPanel = getPanel();
        targetPanel.setLayout(new BorderLayout(5, 5));
        targetLabel = new JLabel(NavStringPool.get(584));
        targetPanel.add("North", targetLabel);
        targetPanel.add("Center", choicePanel);

        JPanel borderPanel = getPanel();
        borderPanel.setBorder(new EmptyBorder(5, 5, 10, 10));
        borderPanel.setLayout(new BorderLayout(10, 10));
        borderPanel.add("North", targetPanel);
        
        Container cp = getPanel();
        cp.setLayout(new BorderLayout(10, 10));
        fullName = new JLabel(in.getFullName());
        cp.add("North", fullName);
        cp.add("Center", borderPanel);
        
        // start of system filling
        Host nmn = in.getHost();
        
        Context dbcontext = new Context();
        
        // On a lookup error the message is shown but filling carries on with whatever vector came
        // back.
        systems = nmn.getChildren("DB2Systems", false, dbcontext);
        if (dbcontext.hasError()) {
            new MessageDialog(getParentFrame(), dbcontext, MessageDialog.MSG_OK, this, false, null);
        }
        
        String[] itemArray = new String[systems.size()];
        for (int j = 0; j < systems.size(); j++) {
            itemArray[j] = ((DB2System) systems.elementAt(j)).getName();
            system.addItem(itemArray[j]);
        }
        // The source table's own system is preselected; curSystem is set directly because
        // listeners are not yet attached and the selection fires no handled event.
        String items = in.getDatabase().getInstance().getSystem().getName();
        system.setSelectedItem(items);
        curSystem = in.getDatabase().getInstance().getSystem();
        
        // Clears the exception left by the system lookup so the next hasError check reflects the
        // instance lookup.
        dbcontext.setException(null);
        instances =
            in.getDatabase().getInstance().getSystem().getChildren("Instances",
                                                                   true,
                                                                   dbcontext);
        
        if (dbcontext.hasError()) {
            new MessageDialog(getParentFrame(), dbcontext, MessageDialog.MSG_OK, this, false, null);
        }
        // A blank first entry, as on a system change, so that even a single instance is chosen
        // by a change.
        instance.addItem("");
        // Instance names follow the blank entry, which is why itemStateChanged subtracts one from
        // the instance index.
        for (int j = 0; j < instances.size(); j++) {
            Instance instance1 = (Instance) instances.elementAt(j);
            String instanceName1 = instance1.getName();
            instance.addItem(instanceName1);
        }
        instance.setEnabled(true);
    
        // OK and Command stay disabled until every required choice has a value.
        enableButton("OK", false);
        enableButton("Command", false);

        requestFocus(system);
        
        setClient(cp);
        pack();
        setSize(getPreferredSize());
        // Listeners are added only after the initial fill, so building the lists triggers no
        // itemStateChanged.
        setupListeners();
        
        setVisible(true);
        CT.x();   
    }

    /**
     * Registers this dialog for every combo box and for the table name document; called once from
     * the constructor.
     */
    private void setupListeners()
    {
        system.addItemListener(this);
        instance.addItemListener(this);
        database.addItemListener(this);
        schema.addItemListener(this);
        table.getDocument().addDocumentListener(this);
        tableSpace.addItemListener(this);
        indexTableSpace.addItemListener(this);
        longDataTableSpace.addItemListener(this);
    }

    /**
     * Walks the choices top to bottom and returns the first component with no items or a blank
     * selection, or null when all are filled; on the way it stores each trimmed value. Example:
     * system and instance chosen, database blank: it records systemName and instanceName and
     * returns database. The tablespace boxes are never checked, so they are optional.
     */
    private Object firstChoiceWithoutData()
    {
        Object rc = null;
        if (system.getItemCount() == 0 ||
            ((String) system.getSelectedItem()).trim().equals("")) {
            return (system);
        }
        systemName = ((String) system.getSelectedItem()).trim();
        if (instance.getItemCount() == 0 ||
            ((String) instance.getSelectedItem()).trim().equals("")) {
            return (instance);
        }
        instanceName = ((String) instance.getSelectedItem()).trim();
        if (database.getItemCount() == 0 ||
            ((String) database.getSelectedItem()).trim().equals("")) {
            return (database);
        }
        databaseName = ((String) database.getSelectedItem()).trim();
        if (schema.getItemCount() == 0 ||
            ((String) schema.getSelectedItem()).trim().equals("")) {
            return (schema);
        }
        schemaName = ((String) schema.getSelectedItem()).trim();
        if (table.getText().trim().equals("")) {
            return (table);
        }
        tableName = table.getText().trim();
        return (rc);
    }

    /**
     * Closing goes through a WINDOW_CLOSING event so every close path runs windowClosing's unlock
     * and dispose; it returns true in every case.
     */
    public boolean shutDown()
    {
        CommonTrace CT = new NavTrace(this, "shutDown()");
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        CT.x(true);
        return (true);
    }

    public void windowClosing(WindowEvent evt)
    {
        CommonTrace CT = new NavTrace(this, "windowClosing");
        super.windowClosing(evt);
        // Releases the update lock only when the constructor obtained it.
        if (locked) {
            LockManager.unlockFromUpdate(t, updateKey);
        }
        setVisible(false);
        dispose();
        CT.x();
    }

    /**
     * With false both buttons are disabled; with true they are enabled only when
     * firstChoiceWithoutData finds every required choice filled.
     */
    private void setButtons(boolean in)
    {
        if (!in) {
            enableButton("OK", false);
            enableButton("Command", false);
            return;
        }

        if (firstChoiceWithoutData() == null) {
            enableButton("OK", true);
            enableButton("Command", true);
        }
        else {
            enableButton("OK", false);
            enableButton("Command", false);
        }

    }

    public void changedUpdate(DocumentEvent e)
    {
        (new Exception("this method should never be called")).printStackTrace();
    }

    /**
     * Typing in the table name re-evaluates the buttons, so an empty name keeps OK and Command
     * disabled.
     */
    public void insertUpdate(DocumentEvent e)
    {
        if (e.getDocument() == table.getDocument()) {
            tableName = table.getText().trim();
            setButtons(true);
        }
    }

    /**
     * Deletions are handled like insertions, so clearing the name disables the buttons again.
     */
    public void removeUpdate(DocumentEvent e)
    {
        insertUpdate(e);
    }

    /**
     * OK runs the copy with the collected names and closes on success; Command shows the
     * statement; Cancel closes; Help shows help; any other command goes to the superclass.
     */
    public void actionPerformed(ActionEvent evt)
    {
        CommonTrace CT = new NavTrace(this, "actionPerformed()");
        String action = evt.getActionCommand();

        if (action == "OK") {
            // do the task
            DSDataString str = new DSDataString(table.getText());
            // The name passed to copy comes from DSDataString over the raw text, not from the
            // trimmed tableName kept by the document listener.
            tableName = str.getString();
            // Same call as showCommandButton, except for null in the last argument where that
            // method passes its ShowSQLDialog.
            Context ctxt = t.copy(curDatabase, schemaName, tableName,
                                  tbSpaceName, indexTbSpaceName,
                                  longDataTbSpaceName, null, null);

            // A return code of 0 closes the dialog, which also releases the lock; otherwise it
            // stays open so the user can change the target and retry.
            if (ctxt.getRC() == 0) {
                shutDown();
            } else {
                // The exception's message is preferred; the table's own messages are shown only
                // when there is no exception.
                if (ctxt.getException() != null) {
                    String[] copyFailedMsg = new String[1];
                    copyFailedMsg[0] = ctxt.getException().getMessage();
                    new MessageDialog(getParentFrame(), copyFailedMsg,
                                      MessageDialog.MSG_OK, null, true);
                } else {
                    if (t.getMessages() != null) {
                        new MessageDialog(getParentFrame(), t.getMessages(),
                                          MessageDialog.MSG_OK, null, true);
                    }
                }
            }

        } else if (action == "Command") {
            showCommandButton();

        } else if (action == "Cancel") {
            shutDown();
        } else if (action == "Help") {
            showHelp();
        } else {
            super.actionPerformed(evt);
        }

        CT.x(evt.getSource().toString());
    }

    /**
     * Creates a ShowSQLDialog for the current system and passes it to copy with the same arguments
     * OK would use; copy's result is ignored and the method returns true.
     */
    private boolean showCommandButton()
    {
        ShowSQLDialog ssd = new ShowSQLDialog(this, false, curSystem);

        DSDataString str = new DSDataString(table.getText());
        tableName = str.getString();

        t.copy(curDatabase, schemaName, tableName,
               tbSpaceName, indexTbSpaceName,
               longDataTbSpaceName, null, ssd);

        return (true);
    }

    /**
     * Handles only SELECTED events, so the deselection half of each change is ignored; each source
     * refills the boxes below it and then re-evaluates the buttons.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // ignore events fired while the combo boxes are being refilled
        if (processItemChanged == false) {
            return;
        }

        CommonTrace CT = new NavTrace(this, "itemStateChanged()");
        // Blocks re-entry while boxes are refilled; it is restored after setButtons at the end.
        processItemChanged = false;
        Object source = e.getSource();
        // A system that equals systemName falls through to the superclass branch instead of
        // refilling instances.
        if (source == system
            && systemName.equals(system.getSelectedItem()) == false) {
            // start of system combo box processing
            enableButton("OK", false);
            enableButton("Command", false);
            instance.setEnabled(false);
            instance.removeAllItems();
            instance.addItem("");
            // The system box has no blank entry, so its index maps directly into systems.
            int index = system.getSelectedIndex();
            if (index >= 0) {
                curSystem = (DB2System) systems.elementAt(index);
                
                Context dbcontext = new Context();
                instances =
                    curSystem.getChildren("Instances", true, dbcontext);
                if (dbcontext.hasError()) {
                    new MessageDialog(getParentFrame(), dbcontext, MessageDialog.MSG_OK,
                                      this, false, null);
                }
                for (int j = 0; j < instances.size(); j++) {
                    Instance instance1 =
                        (Instance) instances.elementAt(j);
                    String instanceName1 = instance1.getName();
                    instance.addItem(instanceName1);
                }
                instance.setEnabled(true);
            } else {
                // With no system selected curSystem is cleared and the instance box stays
                // disabled, holding only the blank entry.
                curSystem = null;
            }
            // reflect change
            if (system.getSelectedItem() != null) {
                systemName = ((String) system.getSelectedItem()).trim();
            } else {
                systemName = "";
            }
            // end of system combo box processing
        } else if (source == instance
                   && instanceName.equals((String) instance.getSelectedItem()) == false) {
            // start of instance combo box processing
            enableButton("OK", false);
            enableButton("Command", false);
            database.setEnabled(false);
            database.removeAllItems();
            // Starts with a blank entry, so that even a single database is chosen by a change.
            database.addItem("");
            // Past the blank first entry, the instance index maps into the instances vector.
            int index = instance.getSelectedIndex() - 1;
            if (index >= 0) {
                // Databases are refilled from the chosen instance; a blank instance selection
                // clears curInstance and leaves the database box disabled.
                curInstance = (Instance) instances.elementAt(index);
                
                Context dbcontext = new Context();
                databases =
                    curInstance.getChildren("Databases", true, dbcontext);
                if (dbcontext.hasError()) {
                    new MessageDialog(getParentFrame(), dbcontext, MessageDialog.MSG_OK,
                                      this, false, null);
                }
                for (int j = 0; j < databases.size(); j++) {
                    Database database1 =
                        (Database) databases.elementAt(j);
                    String databaseName1 = database1.getName();
                    database.addItem(databaseName1);
                }
                database.setEnabled(true);
            } else {
                curInstance = null;
            }
            // Recorded after the refill so the next comparison against instanceName sees this
            // choice.
            instanceName = ((String) instance.getSelectedItem()).trim();
            // end of instance combo box processing
        } else if (source == database) {
            // start of database combo box processing
            enableButton("OK", false);
            enableButton("Command", false);
            schema.setEnabled(false);
            tableSpace.setEnabled(false);
            indexTableSpace.setEnabled(false);
            longDataTableSpace.setEnabled(false);
            tableSpace.removeAllItems();
            indexTableSpace.removeAllItems();
            longDataTableSpace.removeAllItems();
            // Previous tablespace names are reset so choices from another database never reach
            // copy.
            tbSpaceName = indexTbSpaceName = longDataTbSpaceName = "";
            schema.removeAllItems();
            schema.addItem("");
            tableSpace.addItem("");
            indexTableSpace.addItem("");
            longDataTableSpace.addItem("");
            // Minus one for the blank entry; this branch has no name check, so reselecting the
            // same database refills schemas and tablespaces again.
            int index = database.getSelectedIndex() - 1;
            if (index >= 0) {
                curDatabase = (Database) databases.elementAt(index);
                
                Context dbcontext = new Context();
                schemas =
                    curDatabase.getChildren("Schemas", true, dbcontext);
                if (dbcontext.hasError()) {
                    new MessageDialog(getParentFrame(), dbcontext, MessageDialog.MSG_OK, this, false, null);
                }
                
                boolean mess = false;
                // Default schema is the database user ID in upper case, or the host's tool user ID
                // when that is empty.
                String items = curDatabase.getUserid().toUpperCase();
                if (items.equals(""))
                    items = curDatabase.getHost().getToolUserid().toUpperCase();
                
                // mess records whether the default schema already appears among the database's
                // schemas.
                for (int j = 0; j < schemas.size(); j++) {
                    Schema schema1 = (Schema) schemas.elementAt(j);
                    String schemaName1 = schema1.getName();
                    schema.addItem(schemaName1);
                    if (mess == false) {
                        if (schemaName1.equals(items)) {
                            mess = true;
                        }
                    }
                }
                if (mess == false) {
                    // A missing default is inserted at position 1, just after the blank entry.
                    // Example: user ID joe with schemas SYSCAT and SYSIBM gives JOE inserted at 1
                    // and selected.
                    schema.insertItemAt(items, 1);
                }
                // The selection event is ignored because processItemChanged is false; schemaName
                // is picked up by firstChoiceWithoutData through setButtons at the end.
                schema.setSelectedItem(items);
                // end of Schema filling
            
                dbcontext.setException(null);
                // Each tablespace list already starts with a blank entry, which lets the user
                // leave it unchosen.
                tbSpaces = curDatabase.getChildren("Tablespaces", true, dbcontext);
                if (dbcontext.hasError()) {
                    new MessageDialog(getParentFrame(), dbcontext, MessageDialog.MSG_OK, this, false, null);
                }

                String tbsp = "", idstb = "", longstb = "";
                for (int j = 0; j < tbSpaces.size(); j++) {
                    Tablespace tb1 = (Tablespace) tbSpaces.elementAt(j);
                    String tbName1 = tb1.getName();
                    String tbSpace = tb1.getDataType();
                    String idsTbSpace = tb1.getTbSpaceType();
                    // Names starting with SYS are skipped. Data type A goes to the table list, and
                    // also to the index list when getTbSpaceType is D in either case; data type L
                    // goes to the long-data list.
                    if (tbName1.startsWith("SYS") == false) {
                        if (tbSpace.equals("A")) {
                            tableSpace.addItem(tbName1);
                        }
                        if (idsTbSpace.equalsIgnoreCase("D") && tbSpace.equals("A")) {
                            indexTableSpace.addItem(tbName1);
                        }
                        if (tbSpace.equals("L")) {
                            longDataTableSpace.addItem(tbName1);
                        }
                    }
                }
                // Index and long-data boxes stay disabled until a non-blank table tablespace is
                // chosen.
                schema.setEnabled(true);
                tableSpace.setEnabled(true);
            } else {
                curDatabase = null;
            }
            // Runs also for the blank entry, leaving databaseName empty so firstChoiceWithoutData
            // reports the database as missing.
            databaseName = ((String) database.getSelectedItem()).trim();
        } else if (source == schema
                   && schemaName.equals(schema.getSelectedItem()) == false) {
            // schema combo box processing
            schemaName = ((String) schema.getSelectedItem()).trim();
        }
        else if (source == tableSpace
                 && tbSpaceName.equals(tableSpace.getSelectedItem()) == false) {
            // start of tableSpace combo box processing
            tbSpaceName = (String)tableSpace.getSelectedItem();
            // A non-blank tablespace enables the index and long-data choices; a blank one clears
            // their names, resets them to the blank entry and disables them, since they are only
            // used alongside a table tablespace.
            if (tbSpaceName.equals("") == false) {
                indexTableSpace.setEnabled(true);
                longDataTableSpace.setEnabled(true);
            } else {
                indexTbSpaceName = "";
                longDataTbSpaceName = "";
                // Works because each list has a blank entry; the event this fires is ignored while
                // processItemChanged is false.
                indexTableSpace.setSelectedItem("");
                longDataTableSpace.setSelectedItem("");
                indexTableSpace.setEnabled(false);
                longDataTableSpace.setEnabled(false);
            }
        } else if (source == indexTableSpace
                   && indexTbSpaceName.equals(indexTableSpace.getSelectedItem()) == false) {
            indexTbSpaceName = (String)indexTableSpace.getSelectedItem();
        } else if (source == longDataTableSpace
                   && longDataTbSpaceName.equals(longDataTableSpace.getSelectedItem()) == false) {
            longDataTbSpaceName = (String)longDataTableSpace.getSelectedItem();
        } else {
            // Unknown sources, and system, instance, schema or tablespace boxes whose selection
            // did not change, go to the superclass.
            super.itemStateChanged(e);
        }
        // Buttons are recomputed after every handled selection, which also stores the current
        // names.
        setButtons(true);
        CT.x(e.getSource().toString());
        processItemChanged = true;
    }
}
