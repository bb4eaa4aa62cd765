/*
 * Menu action for a utility list that opens the REORG dialog matching the list type: "TS" opens
 * the table space dialog, "IS" the index dialog, and any other type shows a message. Before a
 * dialog opens, the list object is locked, and the lock is tied to the dialog so it is released
 * when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.ErrorHandler;
import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ListReorg extends NavAction implements D391StringPoolValues {

   public ListReorg(String s) {
      super(s);
   }

   public void actionPerformed (ActionEvent evt,
                                NavObject orgObj,
                                NavObject selObjs[],
                                JFrame oppFrame) {

      UtilityList ulist = (UtilityList) orgObj;

      if (ulist.getType().equals("TS")) {
         // A null adapter means the lock was not obtained, and no dialog is opened.
         LockAdapter la = LockAdapter.lockObject((UtilityList)orgObj, 1, oppFrame);

         if (la != null) {
            CommonDialog nav = new ListTbspReorgDialog(oppFrame, (UtilityList) orgObj);
            // The lock must be attached before setVisible so it is released however the dialog is
            // closed.
            la.releaseLockWhenClosed(nav);
            nav.setVisible(true);
         }
      } else if (ulist.getType().equals("IS"))
        {
           LockAdapter la = LockAdapter.lockObject((UtilityList)orgObj, 1, oppFrame);

           if (la != null) {
              CommonDialog nav = new ListIndexReorgDialog(oppFrame, (UtilityList) orgObj);
              la.releaseLockWhenClosed(nav);
              nav.setVisible(true);
           }
        } else {
           ErrorHandler.handleMsgs(oppFrame, D391StringPool.get(1170));
        }
     }
   }
