/*
 * Locks the chosen view and opens ViewDialog on it, titled with two pooled strings followed by the
 * view's name. The lock is released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/** 
 * Action for altering a view
 */
public class AlterView
extends NavAction 
implements D390StringPoolValues, AlterActionInterface 
{
        public AlterView(String s){super(s);}
    public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame)
    {
        LockAdapter     lock = LockAdapter.lockObject((View)object,
                                            2, frame);
        // The dialog is built only when the lock was obtained.
        if ( lock != null )
        {
            String      sTitle = D390StringPool.get(1233) + D390StringPool.get(14) + object.getName();
            CommonDialog d = new ViewDialog(frame, (View)object, sTitle);
            lock.releaseLockWhenClosed( d);
            d.setVisible(true);
        }
    }
}
