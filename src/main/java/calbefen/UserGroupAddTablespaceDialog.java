/*
 * Lists the database's tablespaces that have no entry yet in the authority vector handed in, so
 * one can be picked and added. The constructor fills the list through the inherited loadList(),
 * selects and focuses the first visible row if there is one, and then shows the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;

import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupAddTablespaceDialog extends UserGroupAddObjectDialog {

  private ResultProcessor rp;

  public UserGroupAddTablespaceDialog(Database d, CommonDialog p,
                                   String helpString,
                                   String title,
                                   ResultProcessor rp,
                                   GenericObjectVector ao) {
    super(d, p, NavStringPool.get(1132), helpString, title, rp, ao, false);
    CommonTrace tr = new NavTrace(this, "UserGroupAddTablespaceDialog()");

    this.rp = rp;
    super.loadList();
    // getFirstVisibleIndex gives -1 when no row is visible, for example when every tablespace
    // already has an authority, and then nothing is selected.
    int len = list.getList().getFirstVisibleIndex();
    if (len != -1) {
      list.select(len);
      list.requestFocus();
    }
    setVisible(true);
    tr.x();
  }

  protected JLabel getLabel() {
    CommonTrace tr = new NavTrace(this, "getLabel()");
    JLabel label = new JLabel(NavStringPool.get(1133));

    tr.x();
    return(label);
  }

  protected GenericObjectVector getVector(Schema sch) {
    // Returns null because tablespaces belong to the whole database rather than to a schema, and
    // loadList(String) here does not call this method.
    return(null);
  }

  public void loadList(String schemaName) {
    CommonTrace tr = new NavTrace(this, "loadList()");

    // Tablespaces are read from the whole database, so the schema argument schemaName is not used.
    ov = db.getChildren("Tablespaces", true);
    list.clear();
    if (ov != null) {
      for (int i = 0; i < ov.size(); i++) {
        String tablespaceName = ((DB2UDBObject)ov.elementAt(i)).getName();
        boolean fFound = false;

        // Tablespaces are matched by name only, so each one costs a scan of all authorities. A
        // tablespace that already has an authority is left out of the list.
        for (int j = 0; j < auths.size(); j++)
          if (tablespaceName.equals(((TablespaceAuthorityI)auths.elementAt(j)).getTablespaceName())) {
            fFound = true;
            break;
          }

        if (!fFound)
          list.addItem(tablespaceName);
      }
    }
    // OK and Apply start disabled after every reload, because this method leaves the list with no
    // selection.
    enableButton("OK", false);
    enableButton("Apply", false);
    tr.x();
  }
}
