package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Action that implements the Display Archive menu item on db2_390/Subsystem
 */
 public class DisplayArchive extends NavAction implements D390StringPoolValues
{
    /**
     * Create a new <b>DisplayArchive</b> NavAction with the specified
     * name
     *
     * @param name Nickname
     */
    public DisplayArchive(String name)
    {
        super(name);
    } // DisplayArchive()

    /**
     * Open the Display Archive dialog for the given subsystem.
     * @param e       The event object
     * @param in_obj  The object to operate on
     * @param parent  The frame the object lives on
     */
    public void actionPerformed(ActionEvent e, NavObject in_obj,
                                NavObject in_objs[], JFrame parent)
    {
        Subsystem  subsystem = (Subsystem) in_obj;
        String subsystem_name = subsystem.getName();

        // Construct dialog title
        String title = D390StringPool.get(774) + D390StringPool.get(14) + subsystem_name;

        // A null adapter means the lock was not obtained, and no dialog is opened.
        LockAdapter	laObj=LockAdapter.lockObject(subsystem, 1, parent);

        if(laObj!=null){
        	CommonDialog m_dlg = null;
        	m_dlg = new DisplayArchiveDialog (parent, subsystem, title);
        	m_dlg.setVisible(true); // Show it now
            // The subsystem lock stays held until the dialog is closed.
            laObj.releaseLockWhenClosed(m_dlg);
        }

   } // actionPerformed

} // DisplayArchive class
