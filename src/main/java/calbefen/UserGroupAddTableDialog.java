/*
 * Dialog for picking tables to add to a table-authority list. The inherited schema combo drives
 * loadList. loadList shows each table of the chosen schema as schema.name, skipping tables for
 * which auths already holds a TableAuthorityI with the same schema and table name. The dialog
 * observes only the current schema's Tables vector: loadList deregisters from the old vector
 * before getVector registers on the new one, so changes in that schema trigger a reload.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;

import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupAddTableDialog extends UserGroupAddObjectDialog {

    private ResultProcessor rp;

    // UserGroupAddTableDialog
    public UserGroupAddTableDialog(Database db, // database object
            CommonDialog parent, // parent
            String guiLevel, // gui level
            String activeHelp, // active help
            ResultProcessor rp, // result Processor
            GenericObjectVector auths) // authority list
    {
        // call superclass constructor
        super(db, parent, NavStringPool.get(1131), // Title,
                guiLevel, activeHelp, rp, auths);

        NavTrace trace = new NavTrace(this, "UserGroupAddTableDialog()");

        this.rp = rp;
        // Reloads the first schema's tables, or null when the dialog has no schema combo, before
        // the dialog is shown.
        super.loadList();

        setVisible(true);
        trace.x();
    }

    // returns the text label for the ListBox panel
    protected JLabel getLabel() {
        NavTrace trace = new NavTrace(this, "getLabel()");
        JLabel label = new JLabel(NavStringPool.get(1130));
        trace.x();
        return label;
    }

    // returns the tables of the given schema
    protected GenericObjectVector getVector(Schema schema) {
        NavTrace trace = new NavTrace(this, "getVector()");
        // Add as Observer to the DB2 Objects
        GenericObjectVector tmpOV;
        tmpOV = schema.getChildren("Tables");
        tmpOV.addObserver(this);
        trace.x();
        return tmpOV;
    }

    public void loadList(String schema) {
        NavTrace trace = new NavTrace(this, "loadList()");
        // Without this step, a schema that is no longer shown would keep reloading the list
        // through update.
        if (ov != null) {
            ov.deleteObserver(this);
        }
        // A new Schema is built from the name alone, and getVector registers this dialog on its
        // Tables children.
        ov = getVector(new Schema(db, schema));
        list.clear();
        // fill list
        if (ov != null)
        {
            for (int i = 0; i < ov.size(); i++) {
                String addname = ((DB2UDBObject) ov.elementAt(i)).getName();
                boolean found = false;

                // remove from list all existing authorities
                for (int j = 0; j < auths.size(); j++) {
                    // A table is hidden only when both the name and the schema match, so T1 with
                    // an existing authority under S1 is still offered under S2.
                    if (addname.equals(((TableAuthorityI) auths.elementAt(j)).getTabName())
                            && schema.equals(((TableAuthorityI) auths.elementAt(j)).getTabSchema())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Entries carry the schema prefix, so table T1 in schema S1 shows as S1.T1,
                    // and the selected items passed to the result processor name both parts.
                    list.addItem(schema + "." + addname);
                }
            }
        }
        // A reload clears the selection, so OK and Apply stay disabled until valueChanged sees a
        // new selection.
        enableButton("OK", false);
        enableButton("Apply", false);
        trace.x();
    }
}
