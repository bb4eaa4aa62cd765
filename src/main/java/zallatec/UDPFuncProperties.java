package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * This class handles Properties requests for a selected program object.
 * Opens a properties dialog for the selected program after locking it.
 */

public class UDPFuncProperties extends NavAction implements AlterActionInterface
{

    /**
     * The title is this prefix followed by the program name.
     */
    public static final String UDPPropText =
        DVWStringPool.get(4) + " - ";

    UDPFuncProperties(String cmd)
    {
        super(cmd);		// Set Action Command Name
    }

    public void actionPerformed(ActionEvent ae,
            NavObject provider, NavObject[] selected_objects,
            JFrame parent)
    {
		// The provider must be a UDProgram.
		UDProgram udp = (UDProgram)provider;
        String title = UDPPropText+udp.getName();
		// The program is locked with mode 2 before the dialog opens. If no lock is obtained,
		// nothing opens. Otherwise the lock is released when the dialog closes.
		LockAdapter lock = LockAdapter.lockObject( udp, 2, parent );
		if ( lock != null )
		{
			CommonDialog dialog = new UDPFuncCreateDialog(parent, title, udp);
        	dialog.setVisible(true);
			lock.releaseLockWhenClosed( dialog );
		}
	}

}
