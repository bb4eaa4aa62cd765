/*
 * Menu action that locks the selected utility template and opens its properties dialog. The lock
 * is released when that dialog closes, and nothing opens if locking fails.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/////////////////////////////////////////////////////////////////////////
//
//  opens the properties dialog for utility templates
//
/////////////////////////////////////////////////////////////////////////

public class UtilTemplateProperties extends NavAction {

/////////////////////////////////////////////////////////////////////////
//
//
/////////////////////////////////////////////////////////////////////////
UtilTemplateProperties(String label) {

    super(label);

}/////////////////////////////////////////////////////////////////////////


public void actionPerformed(ActionEvent ae, 
			    NavObject navObject,
			    NavObject[] navObjects,
			    JFrame frame) {

    String statusText;
    // The selected object must be a UtilityTemplate; any other type throws ClassCastException
    // here.
    UtilityTemplate utilTemplate = (UtilityTemplate) navObject;
    LockAdapter lockAdapter;                       //OK = lock is/was held.

    statusText = null;
    lockAdapter = LockAdapter.lockObject(utilTemplate, 
                                         2, 
                                         frame);

    // A null adapter means the lock was not obtained, so no dialog is shown.
    if (lockAdapter != null) {
        // The title joins two pooled strings with the template's name.
        CommonDialog dialog = new UtilTemplateCreateDialog 
                                      (frame,
        	                       utilTemplate, 
	                               D391StringPool.get(1028) +
                                       D390StringPool.get(14) + 
                                       utilTemplate.getName(),
                                       1);

        // Ties the lock to the dialog's lifetime, so it is released on close.
        lockAdapter.releaseLockWhenClosed(dialog);

        dialog.setVisible(true);
    }

}/////////////////////////////////////////////////////////////////////////

}//end class
