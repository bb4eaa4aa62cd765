package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Navigator action that locks the warehouse and opens the export dialog. The lock is held until
 * the dialog closes.
 */
public class ExportVW
               extends NavAction
               implements DVWStringPoolValues
{
  private final static String copyright_notice =
    "Licensed Materials - Property of Example Vendor " +
    "(c) Copyright Example Vendor 1999.  All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication, or  discolsure " +
    "restricted by GSA ADP Schedule Contract with Example Vendor";

 /**
  * The dialog which is created and shown to the user when the
  * Run option is invoked on the export object.
  */
  private CommonDialog dialog ;

 /**
  * Warehouse object instantiated by the actionPerformed
  */
  private Warehouse warehouse;

 /**
  * The frame which owns the export dialog
  */
  private JFrame frame;

 /**
  * Constructor
  *
  * @param label name of the object to be shown in the tree/menu
  */
  public ExportVW(String label)
  {
    super(label);
  }

 /**
  * Called to invoke the export function
  *
  * The lock adapter handles the dialog aspects of lock management,
  * such as prompting for a retry and displaying the lock error
  */
  public void actionPerformed(ActionEvent event,
                              NavObject obj,
                              NavObject selected[],
                              JFrame navigator)
  {
    // store the pointers to frame and warehouse objects
    this.frame     = navigator ;
    // obj must be a Warehouse, or this cast throws.
    this.warehouse = (Warehouse)obj ;

    // lock the warehouse
    LockAdapter adapter = LockAdapter.lockObject(this.warehouse, 1, frame);
    // frame and warehouse are already stored even when locking fails. No dialog is created in that
    // case.
    if (adapter == null)
      return;

    // create the dialog
    dialog = new ExportVWDialog(this.frame) ;

    // display it !!
    dialog.setVisible(true) ;

    // release the lock when the dialog is closed
    adapter.releaseLockWhenClosed(dialog);
  }

}
