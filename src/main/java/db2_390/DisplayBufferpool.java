package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Action that implements the Display Buffer pool menu item on db2_390/Bufferpool
 */
 public class DisplayBufferpool extends NavAction implements D391StringPoolValues 
{
    /**
     * Create a new <b>DisplayBufferpool</b> NavAction with the specified
     * name
     *
     * @param name Nickname
     */
    public DisplayBufferpool(String name)
    {
        super(name, 1);
    } // DisplayBufferpool()


    /**
     * Open the Display Buffer pool dialog for the given object(s).
     * @param e       The event object
     * @param in_obj  The object to operate on
     * @param in_objs The selected objects
     * @param frame   The frame the object lives on
     */
	public void actionPerformed(ActionEvent e, NavObject in_obj,
                                NavObject[] in_objs, JFrame frame)
	{
		CommonDialog dlg = null;
		String title = D391StringPool.get(47); 
		boolean singlePanelObj = false;
		boolean multiPanelObj = false;
		boolean allPanelObj = false;
		LockAdapter laObj;	
		
		if(in_obj instanceof ObjectCollection_390)
		{
			allPanelObj = true;
            // For a collection the owning subsystem is locked. For panel objects the selected
            // objects themselves are locked.
            laObj = LockAdapter.lockObject((((ObjectCollection_390)in_obj).getSubsystem()), 1, frame);
		} // if(in_obj instanceof ObjectCollection_390)
		else // Objects in a panel 
		{
		 	if(in_objs != null && in_objs.length > 1) // multiple objects selected
			{
				multiPanelObj = true;
			}
			else
			{
				singlePanelObj = true;
			} 
            laObj = LockAdapter.lockObjects(in_objs, 1, frame);
		}
        // A null adapter means the lock was not obtained, and no dialog is opened.
        if(laObj != null){
  			if(allPanelObj)
			{
		  		dlg = new DisplayBufferpoolDialog(frame, in_obj, in_objs, D391StringPool.get(46)
		  		                                  , allPanelObj, singlePanelObj
		                                          , multiPanelObj);
			}
			else
			{
				if(singlePanelObj)
				{
					// Only a single selection appends the pool name, trimmed, to the title.
					title = title + " - " + (((Bufferpool)in_obj).getName()).trim();
				}
		    	dlg = new DisplayBufferpoolDialog(frame, in_obj, in_objs, title, allPanelObj
		    	                                  , singlePanelObj, multiPanelObj);
			}
 			// Registered before the dialog is shown. The lock is released when the dialog closes.
 			laObj.releaseLockWhenClosed(dlg);
			dlg.setVisible(true);
        }
	} // actionPerformed

} // DisplayBufferpool Action class
