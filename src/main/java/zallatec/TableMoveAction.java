/*
 * Opens the move dialog for the resource the user picked in the navigator. Each selected object is
 * turned into a DataResource, with a TableProcessStep replaced by its table. If the clicked object
 * is not part of the selection, only the clicked object is used. The first resource is locked, and
 * nothing opens if the lock fails. The dialog title depends on whether the resource is a File, a
 * View or something else. The lock is released when the dialog closes, and population starts
 * before the dialog is shown.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TableMoveAction extends NavAction {
	
	//constructor
    public TableMoveAction(String name) {        
        super(name, 0);
    }
    
    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] objs, JFrame frame) {
    	
    	CommonTrace trace = CommonTrace.create(this, "actionPerformed");  
    	
        DataResource[] dataResource = new DataResource[objs.length];
        boolean found = false;
        
        for (int i=0; i<objs.length; i++){
        	if (objs[i] instanceof TableProcessStep)
                dataResource[i] = ((TableProcessStep)objs[i]).getTable();
        	else
        	    dataResource[i] = (DataResource)objs[i] ;

            if (obj == objs[i])
            	found = true;
        }
        
        // A right-click outside the current selection acts on the clicked object alone.
        if (!found){
        	dataResource = new DataResource[1];
        	if (obj instanceof TableProcessStep)
        	    dataResource[0] = ((TableProcessStep)obj).getTable();
        	else
        	    dataResource[0] = (DataResource)obj;        	
        }
        
        System.err.println("found obj = " + found);
        System.err.println("obj = " + obj);
        System.err.println("dataResource obj = " + dataResource[0]);
        
        DataResource resource = dataResource[0];
        
        // Lock the resource before editing
        LockAdapter l = LockAdapter.lockObject(resource, 1, frame);
        if (l == null) return;
        
        String dialogTitle;
        if (resource instanceof File)
        	dialogTitle = DVWStringPool.get(1336);
        else if(resource instanceof View)
        	dialogTitle = DVWStringPool.get(570);
        else
        	dialogTitle = DVWStringPool.get(512);
        
        TableMoveDialog tmPage = new TableMoveDialog(frame, (dialogTitle + dataResource[0].getName()), dataResource);
        // The lock must be tied to the dialog before it is shown so that closing the dialog frees
        // the resource.
        l.releaseLockWhenClosed(tmPage);
        tmPage.startPopulation();
        tmPage.setVisible(true);
            
         CommonTrace.exit(trace);
    }
	
}
