package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.GenericObjectVector;
import common.ListBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

// This class represents the base dialog class to get the set of objects that 
// lie across different schemas, such as tables or indexes.

public abstract class UserGroupAddObjectDialog extends CommonDialog implements Observer {
    private ComboBox schemaCMB = new ComboBox(8, 25, 18);

    protected ListBox list;

    private GenericObjectVector schemaList;

    /**
     * The vector loaded most recently. On shutdown this dialog stops observing only this one.
     */
    protected GenericObjectVector ov;

    /**
     * Authorities the grantee already holds. Subclasses leave these objects out of the list.
     */
    protected GenericObjectVector auths;

    protected Database db;

    private ResultProcessor rp;

    // whether the schema combo box should be enabled
    private boolean useSchema = true;

    // fills the list with the objects of the given schema
    public abstract void loadList(String schema);

    // returns the label shown above the object list
    protected abstract JLabel getLabel();

    // returns the objects of the given schema
    protected abstract GenericObjectVector getVector(Schema schema);

    /**
     * With useSchema false the schema label is blanked, the combo box is hidden, and the list is
     * loaded with a null schema.
     */
    public UserGroupAddObjectDialog(Database db, CommonDialog parent, String title, String guiLevel,
            String activeHelp, ResultProcessor rp, GenericObjectVector auths, boolean useSchema) {
        super(parent, title, true, guiLevel, activeHelp, 142L);
        NavTrace trace = new NavTrace(this, "UserGroupAddObjectDialog()");
        this.rp = rp;
        this.db = db;
        this.auths = auths;
        this.useSchema = useSchema;
        init();
        trace.x();
    }

    /**
     * Keeps the default useSchema = true.
     */
    public UserGroupAddObjectDialog(Database db, CommonDialog parent, String title, String guiLevel,
            String activeHelp, ResultProcessor rp, GenericObjectVector auths) {
        super(parent, title, true, guiLevel, activeHelp, 142L);

        NavTrace trace = new NavTrace(this, "UserGroupAddObjectDialog()");
        this.rp = rp;
        this.db = db;
        this.auths = auths;
        init();
        trace.x();
    }

    // Common Init function (to avoid repetition of code
    private void init() {
        NavTrace trace = new NavTrace(this, "init()");
        addStatusLine();
        JPanel oPnl = getPanel();
        makeMainPanel(oPnl);
        // Runs the subclass loadList inside the base constructor, so fields set in subclass
        // constructors are not assigned yet. It must follow makeMainPanel, which creates list and
        // schemaList.
        loadList();
        setClient(oPnl);
        pack();
        // register listeners
        addButtonsActionListener(this);
        // Listeners are added after the combo box's initial selection, so that selection does not
        // trigger a second load through itemStateChanged.
        if (useSchema) {
            schemaCMB.addItemListener(this);
            schemaCMB.addKeyListener(this);
        }
        list.addListSelectionListener(this);
        // set the size
        setSize(getPreferredSize());

        // set focus on ENTRY FIELD
        Component c = schemaCMB.getEditor().getEditorComponent();
        // The text is selected so that typing replaces the preset schema name.
        if (c != null && c instanceof JTextField) {
            ((JTextField) c).requestFocus();
            ((JTextField) c).selectAll();
        }
        trace.x();
    }

    // makeMainPanel
    private JPanel makeMainPanel(JPanel mainPanel) {
        NavTrace trace = new NavTrace(this, "makeMainPanel()");
        // Set layout
        mainPanel.setLayout(new BorderLayout(5, 8));
        mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

        // CENTER
        mainPanel.add("Center", makeCenterPanel(getPanel()));

        trace.x();
        return mainPanel;
    }

    // CENTER Panel
    private JPanel makeCenterPanel(JPanel centerPanel) {
        NavTrace trace = new NavTrace(this, "makeCenterPanel()");
        // Use constraints
        GridBagConstraints gl = new GridBagConstraints();

        // Set layout
        centerPanel.setLayout(new GridBagLayout());

        // LABEL
        JLabel label = new JLabel(NavStringPool.get(5) + "  ");
        if (!useSchema) {
            label.setText("");
        }

        // constraints
        gl.gridx = 0;
        gl.gridy = 0;
        gl.gridwidth = 1;
        gl.gridheight = 1;
        gl.weightx = 0;
        gl.weighty = 0;
        gl.anchor = GridBagConstraints.NORTH;
        gl.fill = GridBagConstraints.BOTH;
        ((GridBagLayout) centerPanel.getLayout()).setConstraints(label, gl);

        // Add to center panel
        centerPanel.add(label);

        // entryfield
        schemaCMB.setEditable(true);
        // The same schema vector feeds the combo box, the first load and the name check in
        // keyReleased.
        schemaList = db.getChildren("Schemas", true);
        setSchema(schemaCMB);

        // constraints
        gl.gridx = 1;
        gl.weightx = 1.0;
        // The combo box takes the rest of the row.
        gl.gridwidth = GridBagConstraints.REMAINDER;
        ((GridBagLayout) centerPanel.getLayout()).setConstraints(schemaCMB, gl);
        centerPanel.add(schemaCMB);
        if (!useSchema) {
            schemaCMB.setVisible(false);
        }

        // now add LIST where objects (indexes/tables) can be displayed
        gl.gridx = 0;
        gl.gridy = 1;
        gl.weighty = 1;
        gl.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER in both directions lets the list panel fill all the space left below the
        // schema row.
        gl.gridheight = GridBagConstraints.REMAINDER;
        JPanel listPanel = makeListPanel(getPanel());
        // constraints
        ((GridBagLayout) centerPanel.getLayout()).setConstraints(listPanel, gl);
        // add to panel
        centerPanel.add(listPanel);

        trace.x();
        return centerPanel;
    }

    // setSchema
    private ComboBox setSchema(ComboBox schemaCMB) {
        NavTrace trace = new NavTrace(this, "setSchema()");
        // add schemas to combo box
        for (int i = 0; i < schemaList.size(); i++) {
            schemaCMB.addItem(((DB2UDBObject) schemaList.elementAt(i)).getName());
        }
        // Assumes at least one schema exists. loadList() reads element 0 as well.
        schemaCMB.setSelectedIndex(0);
        trace.x();
        return schemaCMB;
    }

    // makeListPanel
    private JPanel makeListPanel(JPanel listPanel) {
        NavTrace trace = new NavTrace(this, "makeListPanel()");
        // Set layout
        listPanel.setLayout(new BorderLayout(5, 5));

        // set borders
        listPanel.setBorder(new EmptyBorder(5, 0, 0, 0));

        // LIST
        list = new ListBox(12, false);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Add to panel
        listPanel.add("North", getLabel());
        listPanel.add("Center", list);
        trace.x();
        return listPanel;
    }

    // Load by passing first schema in list
    protected void loadList() {
        if (useSchema) {
            // Uses the same first schema that the combo box shows as selected.
            loadList(((Schema) schemaList.elementAt(0)).getName());
        } else {
            loadList(null);
        }
    }

    // methods to listen to events
    public void actionPerformed(ActionEvent e) {
        NavTrace trace = new NavTrace(this, "actionPerformed");
        String cmd = e.getActionCommand();
        // Commands are compared by reference, so they must be the same String instances as these
        // literals.
        if (cmd == "OK" || cmd == "Apply") {
            // Process result
            // Delete the list  contents and clear the selection
            int[] idx = list.getSelectedIndices();
            rp.processResult(this, list.getSelectedItems());
            for (int i = idx.length - 1; i >= 0; i--) {
                list.delItem(idx[i]);
            }

            // Also close dialog
            if (cmd == "OK") {
                // OK closes the dialog through a WINDOW_CLOSING event. The steps below still run
                // afterwards.
                shutdown();
            }

            // disable buttons
            enableButton("OK", false);
            enableButton("Apply", false);

            // set focus back ando selection on listbox
            int firstitem = list.getList().getFirstVisibleIndex();
            // The value is -1 when no items are left.
            if (firstitem != -1) {
                list.select(firstitem);
                list.requestFocus();
            }

        } else if (cmd == "Cancel") {
            shutdown();
        } else if (cmd == "Help") {
            showHelp();
        } else {
            super.actionPerformed(e);
        }
        trace.x(e.getSource().toString());
    }

    public void itemStateChanged(ItemEvent e) {
        NavTrace trace = new NavTrace(this, "itemStateChanged");
        if (useSchema) {
            if (e.getSource() == schemaCMB) {
                // schema combo selected..fill object list
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // load objects of the selected schema
                    loadList((String) schemaCMB.getSelectedItem());
                }
            }
        }
        // Check for base class
        super.itemStateChanged(e);
        trace.x(e.getSource().toString());
    }

    public void valueChanged(ListSelectionEvent e) {
        NavTrace trace = new NavTrace(this, "valueChanged");
        // Set enabled if the list has a selection
        if (list.isSelectionEmpty()) {
            enableButton("OK", false);
            enableButton("Apply", false);
        } else {
            enableButton("OK", true);
            enableButton("Apply", true);
        }
        // Check for base class
        super.valueChanged(e);
        trace.x(e.getSource().toString());
    }

    public void keyReleased(KeyEvent e) {
        NavTrace trace = new NavTrace(this, "keyReleased");
        // Do the following only if required
        if (useSchema) {
            // Reloads only when the trimmed text matches a schema name exactly, case-sensitively.
            // Any other text, including partial input, empties the list.
            boolean present = false;
            // get text contents from entryfield
            String schemaName = schemaCMB.getText().trim();
            // chk for existence of entered schemaname
            for (int i = 0; i < schemaList.size(); i++) {
                if (((Schema) schemaList.elementAt(i)).getName().equals(schemaName)) {
                    present = true;
                    break;
                }
            }
            // if name does exist, add to objects list, else clear out existing
            if (present) {
                loadList(schemaName);
            } else {
                // clear out entries
                list.clear();
            }
        }
        // Check for base class
        super.keyReleased(e);
        trace.x(e.getSource().toString());
    }

    // window closing
    public void windowClosing(WindowEvent e) {
        NavTrace trace = new NavTrace(this, "windowClosing");
        super.windowClosing(e);
        this.setVisible(false);
        this.dispose();
        trace.x();
    }

    // Observable update method
    public void update(Observable o, Object arg) {
        NavTrace trace = new NavTrace(this, "update()");
        // call loadList() to refresh the displist
        if (useSchema) {
            loadList((String) schemaCMB.getSelectedItem());
        } else {
            loadList(null);
        }
        trace.x();
    }

    // shutdown
    private void shutdown() {
        NavTrace trace = new NavTrace(this, "shutdown()");
        // deregister (unregister for data change notifications)
        if (ov != null) {
            // ov stays null if nothing has been loaded yet.
            ov.deleteObserver(this);
        }
        // Dispatch event to kill window
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        trace.x();
    }

    // stops observing the current object vector when the dialog is released
    public void dispose() {
        if (ov != null) {
            ov.deleteObserver(this);
        }
        super.dispose();
    }

}
