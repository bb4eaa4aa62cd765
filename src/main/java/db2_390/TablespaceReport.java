/*
 * Locks the selected Tablespace and, only when the lock is obtained, opens a
 * TablespaceReportDialog for it. Closing that dialog releases the lock, so a failed lock opens
 * nothing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TablespaceReport extends NavAction
{
  public TablespaceReport(String s)
  {
     super(s);
  }

  public void actionPerformed(ActionEvent e, NavObject selObj, NavObject[] selObjs, JFrame owner)
  {
     LockAdapter lock = LockAdapter.lockObject((Tablespace)selObj,1,owner);
   
     if (lock != null)
     {
       CommonDialog cd = new TablespaceReportDialog(owner,(Tablespace)selObj);
       lock.releaseLockWhenClosed(cd);
       cd.setVisible(true);
     }
  }
}
