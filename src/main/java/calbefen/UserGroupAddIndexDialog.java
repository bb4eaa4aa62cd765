/*
 * Dialog for picking indexes to add to an index-authority list. loadList fills the inherited list
 * box with each index of the chosen schema as schema.name, unless auths already holds an
 * IndexAuthorityI for that schema and index name. getVector registers the dialog as an observer of
 * the schema's index vector, so a change there reloads the list. Before switching schemas,
 * loadList drops the registration on the previous vector.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;

import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupAddIndexDialog extends UserGroupAddObjectDialog {

    private ResultProcessor rp;

    public UserGroupAddIndexDialog(Database db, CommonDialog parent, String guiLevel,
            String activeHelp, ResultProcessor rp, GenericObjectVector auths) {
        super(db, parent, NavStringPool.get(1128), guiLevel, activeHelp, rp, auths);
        NavTrace trace = new NavTrace(this, "UserGroupAddIndexDialog()");
        this.rp = rp;
        // Loads the first schema from the combo box, or null when the dialog has no schema combo,
        // before the dialog is shown.
        super.loadList();

        setVisible(true);
        trace.x();
    }

    // returns the text label for the ListBox panel
    protected JLabel getLabel() {
        NavTrace trace = new NavTrace(this, "getLabel()");
        JLabel label = new JLabel(NavStringPool.get(1127));
        trace.x();
        return label;
    }

    // returns the indexes of the given schema
    protected GenericObjectVector getVector(Schema schema) {
        NavTrace trace = new NavTrace(this, "getVector()");
        // Add as Observer to the DB2 Objects
        GenericObjectVector tmpOV;
        tmpOV = schema.getChildren("Indexes");
        tmpOV.addObserver(this);
        trace.x();
        return tmpOV;
    }

    // fills the list with the indexes of the given schema
    public void loadList(String schema) {
        NavTrace trace = new NavTrace(this, "loadList()");
        // Stops observing the old schema's vector first; otherwise changes in a schema no longer
        // shown would still call update and reload the list.
        if (ov != null) {
            ov.deleteObserver(this);
        }
        ov = getVector(new Schema(db, schema));
        list.clear();
        if (ov != null) {
            for (int i = 0; i < ov.size(); i++) {
                String addname = ((DB2UDBObject) ov.elementAt(i)).getName();
                boolean found = false;

                // remove from list all existing authorities
                for (int j = 0; j < auths.size(); j++) {
                    // Both the index name and the schema must match, so an index with the same
                    // name in another schema stays listed: an authority on S1.IX1 hides IX1 under
                    // S1 but not under S2.
                    if (addname.equals(((IndexAuthorityI) auths.elementAt(j)).getIndName())
                            && schema.equals(((IndexAuthorityI) auths.elementAt(j)).getIndSchema())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    list.addItem(schema + "." + addname);
                }
            }
        }
        // Nothing is selected after a reload, so OK and Apply stay disabled until valueChanged
        // sees a selection.
        enableButton("OK", false);
        enableButton("Apply", false);
        trace.x();
    }
}
