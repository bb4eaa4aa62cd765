/*
 * Locks the chosen user-defined function and opens UdfDialog on it, picking the dialog's title and
 * boolean argument from the function's external type. The lock is released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/** Action for altering a user-defined function
*/
public class AlterUdf extends NavAction  implements D391StringPoolValues, AlterActionInterface
{
    public AlterUdf(String s){ super(s); }
    public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame)
    { 
        LockAdapter lock = LockAdapter.lockObject((Udf)object,
                                            2, frame);
        if ( lock != null )
        {
	    CommonDialog d; 
	    // An external type of 1 selects pooled string 655 and true; every other value selects
	    // string 656 and false.
	    if ( ((Udf)object).getExtType() == 1)
	    {
		d = new UdfDialog(frame, (Udf)object, D391StringPool.get(655), true);
	    }
	    else
	    {
		d = new UdfDialog(frame, (Udf)object, D391StringPool.get(656), false);
	    }
	    lock.releaseLockWhenClosed(d);
	    d.setVisible(true);
        }
    }
}
