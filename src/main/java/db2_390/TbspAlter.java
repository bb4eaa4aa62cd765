/*
 * Handles the Alter action on a tablespace. It asks LockAdapter for a lock with mode 2 and, only
 * if a lock comes back, opens TbspCreateDialog titled with pool text 892, the delimiter and the
 * trimmed name. The lock is tied to that dialog's closing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 *  This class implements the functionality of Alter action on Tablespace object
 */

public class TbspAlter extends NavAction implements AlterActionInterface, D390StringPoolValues
{
  TbspAlter(String txt)
  {
    super(txt);
  }

  public void actionPerformed(ActionEvent ev, NavObject nObj,
                 NavObject [] selObjs, JFrame parent)
  {
    String dlgTitle;
    CommonDialog dlg = null;
    LockAdapter lockAdapter = LockAdapter.lockObject( (Tablespace)nObj, 2,parent);
    // A null adapter means no lock was obtained, so no dialog is opened.
    if (lockAdapter != null)
    {
      dlgTitle = new String(D390StringPool.get(892) + D390StringPool.get(14) +
                ((Tablespace)nObj).getName().trim());
      dlg = new TbspCreateDialog(parent, nObj, dlgTitle, false);
      // The release is registered before the dialog is shown, so it is in place for any close.
      lockAdapter.releaseLockWhenClosed(dlg);
      dlg.setVisible(true);
    } //if lockAdapter != null
  } // actionPerformed
} // Class TbspAlter
