/*
 * Lists the views of one schema that have no entry yet in the authority vector, as "schema.view"
 * items, so they can be added. getVector fetches the schema's views and registers the dialog as an
 * observer. loadList unhooks the previous vector before fetching the next one, so only the schema
 * on show notifies the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;

import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupAddViewDialog extends UserGroupAddObjectDialog {

  private ResultProcessor rp;

  public UserGroupAddViewDialog(Database d, CommonDialog p,
                                   String helpString,
                                   String title,
                                   ResultProcessor rp,
                                   GenericObjectVector ao) {
    super(d, p, NavStringPool.get(1135), helpString, title, rp, ao);
    CommonTrace tr = new NavTrace(this, "UserGroupAddViewDialog()");

    this.rp = rp;
    super.loadList();
    setVisible(true);
    tr.x();
  }

  protected JLabel getLabel() {
    CommonTrace tr = new NavTrace(this, "getLabel()");
    JLabel label = new JLabel(NavStringPool.get(1134));

    tr.x();
    return(label);
  }

  protected GenericObjectVector getVector(Schema sch) {
    CommonTrace tr = new NavTrace(this, "getVector()");
    GenericObjectVector v;

    v = sch.getChildren("Views");
    v.addObserver(this);
    tr.x();
    return(v);
  }

  public void loadList(String schemaName) {
    CommonTrace tr = new NavTrace(this, "loadList()");

    // Deregisters from the old schema's vector so that its changes no longer reach this dialog
    // after the schema is switched.
    if (ov != null)
      ov.deleteObserver(this);
    ov = getVector(new Schema(db, schemaName));
    list.clear();
    if (ov != null) {
      for (int i = 0; i < ov.size(); i++) {
        String viewName = ((DB2UDBObject)ov.elementAt(i)).getName();
        boolean fFound = false;

        // Both the view name and the schema must match. For example, view V in schema A is still
        // listed as "A.V" when the only authority is for B.V.
        for (int j = 0; j < auths.size(); j++)
          if (viewName.equals(((ViewAuthorityI)auths.elementAt(j)).getTabName()) &&
              schemaName.equals(((ViewAuthorityI)auths.elementAt(j)).getTabSchema())) {
            fFound = true;
            break;
          }

        if (!fFound)
          list.addItem(schemaName + "." + viewName);
      }
    }
    // Both buttons stay disabled until a row is picked, because a reload clears any earlier
    // selection.
    enableButton("OK", false);
    enableButton("Apply", false);
    tr.x();
  }
}
