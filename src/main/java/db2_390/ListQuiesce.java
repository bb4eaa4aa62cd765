/*
 * Menu action that opens the quiesce dialog for a utility list. Only lists of type TS go ahead:
 * the list is locked first and the lock is released when the dialog closes, while any other type
 * shows an error message.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.ErrorHandler;
import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ListQuiesce extends NavAction{
   public ListQuiesce(String actionname) {
        super(actionname);
   }
   
   
   public void actionPerformed(ActionEvent e,NavObject no,NavObject[] nop,JFrame jf){
   	UtilityList ts = (UtilityList)no;
		
   		 
   		if ( ts.getType().equals("TS"))
		{
    	  // A null lock adapter means the lock was not obtained, and no dialog opens.
    	  LockAdapter lockadapter = LockAdapter.lockObject((UtilityList)no,1, jf);
          if (lockadapter != null)
          {
             CommonDialog QuiesceDialog = new ListQuiesceDialog(jf, (UtilityList)no);
             lockadapter.releaseLockWhenClosed(QuiesceDialog);
             QuiesceDialog.setVisible(true);
          }
		}
        else
        {
            ErrorHandler.handleMsgs(jf,D391StringPool.get(1171));
			return;
        }
   }
}
