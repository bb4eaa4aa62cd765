package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TbspIxspStop extends NavAction implements D390StringPoolValues {

  TbspIxspStop(String s) {
    super(s,1);
  }

  public void actionPerformed(ActionEvent e, NavObject o, NavObject[] a,
                              JFrame frame)
  {
    // This action always opens the dialog in Stop mode.
    boolean isItStart        = false;
    // Multiple selection means the array holds more than one object. A null or single-element
    // array counts as one object.
    boolean isMore           = (a != null && a.length > 1);
    boolean isObjectTbsp;
    LockAdapter lockObj;

    //
    //  Is the object to start or stop a Tablespace
    //
    isObjectTbsp = o instanceof Tablespace;

    // Any object that is not a Tablespace is titled as an index.
    String dlgTitle = (isObjectTbsp ? D390StringPool.get(1150) : D390StringPool.get(1152));

    //
    //  If not more than 1; then for a single selected object
    //  append the name of the object onto the title.
    //
    if (!isMore)
        dlgTitle = dlgTitle + " - " + ((DB2MVSObject)o).getName().trim();


    //
    //  Lock the selected objects - (single or multiple)
    //
    lockObj = LockAdapter.lockObjects(a,1,frame);

    // The dialog opens only if the lock was obtained, and the lock is then released when the
    // dialog closes.
    if (lockObj != null)
    {
      CommonDialog theDlg = (CommonDialog)
                            new TbspIxspStartStopDialog(frame,
                                                        o,
                                                        a,
                                                        dlgTitle,
                                                        isItStart,
                                                        isObjectTbsp);
      //
      //  Release the lock when the dialog closes.
      //
      lockObj.releaseLockWhenClosed(theDlg);

      //
      //  Make the dialog visible
      //
      theDlg.setVisible(true);
    }
  }

}
