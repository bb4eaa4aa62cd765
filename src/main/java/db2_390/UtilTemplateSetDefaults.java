/*
 * Menu action that locks the subsystem of the selected object collection and opens the template
 * defaults dialog, releasing the lock when that dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UtilTemplateSetDefaults extends NavAction 
                                    implements D391StringPoolValues {


UtilTemplateSetDefaults(String label) {

    super(label);

}


//
//
//
public void actionPerformed(ActionEvent ae, 
			    NavObject navObject,
			    NavObject[] navObjects,
			    JFrame frame) {

    CommonDialog dialog;
    LockAdapter lockAdapter;            //OK = lock is/was held.

    dialog = null;
    // The navigator object must be an ObjectCollection_390; the lock is taken on its subsystem,
    // not on the collection itself.
    lockAdapter = LockAdapter.lockObject(
                      ((ObjectCollection_390)navObject).getSubsystem(), 
                      1, 
                      frame);

    // Without the lock no dialog is opened.
    if (lockAdapter != null) {
        CommonDialog dialog1 = new UtilTemplateSetDefaultsDialog
    	                           (frame,
                                    navObject, 
			            D391StringPool.get(1218));

        lockAdapter.releaseLockWhenClosed(dialog1);

        dialog1.setVisible(true);
    }

}/////////////////////////////////////////////////////////////////////////

}//end class
