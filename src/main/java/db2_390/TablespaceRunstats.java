/*
 * Opens the TablespaceRunstatsDialog after locking the objects it acts on. When the selection is
 * an AdvisePartObject, only its parent tablespace is locked and named in the title; otherwise the
 * whole selection is locked and the title uses the focused object's name. The dialog still
 * receives the original selected object, and closing it releases the lock.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TablespaceRunstats extends NavAction implements D390StringPoolValues
{

  TablespaceRunstats(String s) 
  {
     super(s);
  }

  public void actionPerformed(ActionEvent e, NavObject selObj, NavObject[] selObjs, JFrame owner)
  {
     NavObject[] objs;
     String title;

     // The two kinds of selection lead to different lock sets and title sources.
     boolean isAdvise = selObj instanceof AdvisePartObject;
     String prefix = D390StringPool.get(1163)+ D390StringPool.get(14);


     if (isAdvise) {
         objs = new NavObject[1];
         // The parent is wrapped in a one-element array, so lockObjects gets the same shape as a
         // normal multi-selection.
         objs[0] = (NavObject) ((AdvisePartObject) selObj).getParentObj();
         title = prefix + ((Tablespace)((AdvisePartObject) selObj).getParentObj()).getName().trim();
     }
     else {
         objs = selObjs;
         title =  prefix + ((DB2MVSObject)selObj).getName().trim();
     }

     LockAdapter lock = LockAdapter.lockObjects(objs,1,owner);
                                                
     // A null lock means nothing was locked, so no dialog is shown.
     if (lock != null)
     {
       CommonDialog cd = new TablespaceRunstatsDialog(owner,selObj,title);
       lock.releaseLockWhenClosed(cd);
       cd.setVisible(true);
     }
  }
}
