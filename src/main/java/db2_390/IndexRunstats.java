/*
 * Menu action that opens the RUNSTATS dialog. It chooses which objects to lock and builds the
 * title, then locks them, ties the lock to the dialog and shows it.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class IndexRunstats extends NavAction
    implements D391StringPoolValues {

    IndexRunstats(String _label) {
    	super(_label, 1);
    }

    public void actionPerformed(ActionEvent e, NavObject selObj, NavObject[] selObjs, JFrame frame) {
        // Prepare the dialog title
        String dlgTitle = null;
        boolean isMultipleSel = false;
        int objNum = 0;
        NavObject[] objArr = null;

        // When launched from an advise part, only the parent index is locked and its name goes in
        // the title.
        if (selObj instanceof AdvisePartObject)
        {
            objArr = new NavObject[1];
            objArr[0] = (NavObject)((AdvisePartObject)selObj).getParentObj();
            dlgTitle = D391StringPool.get(903) +" - " + ((Index)((AdvisePartObject)selObj).getParentObj()).getName().trim();
        }
        else    // the RUNSTATS was not launched by right-clicking an Advise Part of an Index
        {
            objArr = selObjs;
            if ( objArr != null )
                objNum = objArr.length;
            // More than one selected object counts as a multiple selection, and its title has no
            // name; with zero or one, the name of selObj is appended.
            isMultipleSel = objNum > 1;
            dlgTitle = D391StringPool.get(903);
            if ( !isMultipleSel )
                dlgTitle = dlgTitle + " - " + ((DB2MVSObject)selObj).getName().trim();

        }
            
        LockAdapter adapter = LockAdapter.lockObjects(objArr, 1, frame);
        if (adapter == null) return;
		
        CommonDialog dlg = new IndexRunstatsDialog(frame, selObj, selObjs, dlgTitle,isMultipleSel);
        
        adapter.releaseLockWhenClosed(dlg);

        dlg.setVisible(true);
    }
}
