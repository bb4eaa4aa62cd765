package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;
import common.ListBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

// This class represents the dialog to add a Schema to a User's or Group's 
// Schema Authority list

public class UserGroupAddSchemaDialog extends CommonDialog implements Observer {

    /**
     * Offers every schema that is not already listed in the grantee's schema authorities.
     */
    private ListBox list;

    private Database db;

    private GenericObjectVector schemaOV;

    private GenericObjectVector auths;

    private ResultProcessor rp;

    // UserGroupAddSchemaDialog
    public UserGroupAddSchemaDialog(Database db, CommonDialog parent, String guiLevel, String activeHelp,
            ResultProcessor rp, GenericObjectVector auths) {
        // call superclass constructor
        super(parent, NavStringPool.get(1129), // Title,
                true, guiLevel, activeHelp, 142L);
        NavTrace trace = new NavTrace(this, "UserGroupAddSchemaDialog()");

        this.rp = rp;
        this.db = db;
        this.auths = auths;
        // The list must exist before focus and selection can be set, so init runs first.
        init();
        // set focus back and selection on listbox
        int firstitem = list.getList().getFirstVisibleIndex();
        // The value is -1 when every schema is already granted and the list is empty.
        if (firstitem != -1) {
            list.select(firstitem);
            list.requestFocus();
        }
        setVisible(true);

        trace.x();
    }

    // Common Init function (to avoid repetition of code
    private void init() {
        NavTrace trace = new NavTrace(this, "init()");
        // status line
        addStatusLine();
        JPanel oPnl = getPanel();
        makeMainPanel(oPnl);
        setClient(oPnl);
        pack();
        // register listeners
        addButtonsActionListener(this);
        list.addListSelectionListener(this);
        // set the size
        setSize(getPreferredSize());
        trace.x();
    }

    // makeMainPanel
    private JPanel makeMainPanel(JPanel mainPanel) {
        NavTrace trace = new NavTrace(this, "makeMainPanel()");
        // set layout
        mainPanel.setLayout(new BorderLayout(0, 8));
        mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

        // LIST
        list = new ListBox(12, false);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // add to panel
        mainPanel.add("Center", list);

        // Get schemas and add to list
        schemaOV = db.getChildren("Schemas", true);
        // This is the only vector the dialog observes. update reloads from it and shutdown removes
        // the observer.
        schemaOV.addObserver(this);
        // Requires auths to be set before init, because existing authorities are filtered out
        // here.
        loadList();
        trace.x();
        return mainPanel;
    }

    // load schemas list
    private void loadList() {
        NavTrace trace = new NavTrace(this, "loadList()");
        list.clear();
        // fill list
        for (int i = 0; i < schemaOV.size(); i++) {
            String addname = ((DB2UDBObject) schemaOV.elementAt(i)).getName();
            boolean found = false;

            // remove from list all existing authorities
            for (int j = 0; j < auths.size(); j++) {
                // Schemas are matched by name only.
                if (addname.equals(((SchemaAuthorityI) auths.elementAt(j)).getSchemaName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.addItem(addname);
            }
        }
        // A reload clears the selection, so both buttons stay off until the user picks again.
        enableButton("OK", false);
        enableButton("Apply", false);
        trace.x();
    }

    // methods to listen to events
    public void actionPerformed(ActionEvent e) {
        NavTrace trace = new NavTrace(this, "actionPerformed");
        String cmd = e.getActionCommand();
        // Commands are compared by reference, as literal instances.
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
                // OK closes the dialog. Apply keeps it open for further picks.
                shutdown();
            }

            // disable buttons
            enableButton("OK", false);
            enableButton("Apply", false);

            // set focus back ando selection on listbox
            int firstitem = list.getList().getFirstVisibleIndex();
            if (firstitem != -1) {
                list.select(firstitem);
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

    // window closing
    public void windowClosing(WindowEvent e) {
        NavTrace trace = new NavTrace(this, "windowClosing");
        super.windowClosing(e);
        this.setVisible(false);
        this.dispose();
        trace.x();
    }

    public void update(Observable o, Object arg) {
        // Any change to the schemas rebuilds the list and drops the current selection.
        loadList();
    }

    // shutdown
    private void shutdown() {
        // deregister (unregister for data change notifications)
        schemaOV.deleteObserver(this);
        // dispatch event to kill window
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
