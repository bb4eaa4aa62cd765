/*
 * Opens the recover-page dialog for the table spaces or indexes selected in the navigator. It
 * picks a type label and a mode flag from the selected object and the selection count, then locks
 * all selected objects. Only when the lock succeeds does it build the dialog and tie the lock's
 * release to the dialog closing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TbspRecoverPage extends NavAction implements D390StringPoolValues
{
  TbspRecoverPage(String name)
  {
    super(name);
  }
  
  public void actionPerformed(ActionEvent event, NavObject selObject, NavObject[] allObjects, JFrame frame)
  {

    String objType, objName;
    // Mode handed to the dialog: 0 for one table space, 1 for several table spaces, 2 for one
    // index, 3 for several indexes.
    int flag = 0;
    LockAdapter la = null;

    if (selObject instanceof Tablespace) {
	    Tablespace obj = (Tablespace) selObject;      
        objType = D390StringPool.get(398);  
        objName = obj.getName().trim();
	    if (allObjects.length == 1)
	        flag = 0;
	    else
	        flag = 1;	    
		la = LockAdapter.lockObjects(allObjects, 1, frame);
    }
    else {
	        // Any selection that is not a Tablespace is cast to Index here.
	        Index obj = (Index) selObject;  	    
	        objType = D390StringPool.get(397);
	        objName = obj.getName().trim();
  		    if (allObjects.length == 1)
		        flag = 2;
		    else
		        flag = 3; 		        
			la = LockAdapter.lockObjects(allObjects, 1, frame);
    	    }
     
	// A null adapter means the objects could not be locked, so no dialog is shown.
	if (la != null) {  
	    CommonDialog dlg = null;
	    // Build the dialog
	    if (allObjects.length == 1)
	        dlg = new TbspRecoverPageDialog(frame, 
	                                    selObject,
					                    allObjects,
					                    objType + D390StringPool.get(14)
						                + objName,
					                    flag);
	    else 
	        dlg = new TbspRecoverPageDialog(frame, 
	                                    selObject,
					                    allObjects,
					                    objType,
					                    flag);

	    // Setup to remove lock when dialog is closed
	    la.releaseLockWhenClosed(dlg);
    	// Show the dialog
	    dlg.setVisible(true);
	}
  }
}
