package db2_390;

import common.CommonContext;
import common.ConfirmationDialog;
import common.Context;
import common.DeleteInterface;
import common.ErrorHandler;
import common.LockManager;
import common.LockObjectInterface;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * A class that represents the Delete Dataset menu item.
 */
public class DeleteDataset extends NavAction
{
    private JFrame parent;

    /**
     * Create a new <b>DeleteDataset</b> NavAction with the specified name
     * @param name Nickname
     */
    public DeleteDataset(String name)
    {
        super(name, 1);
    }


	    public void actionPerformed(ActionEvent e, NavObject in_obj,
                                NavObject[] in_objs, JFrame frame)
	{
		// in_objs, when present, takes precedence over the single in_obj.
		Vector candidates = new Vector();

		parent = frame; // Save for enabling/disabling during deletion

		if (in_objs != null)
		{
			for (int i = 0; i < in_objs.length; i++)
			{
				candidates.addElement(in_objs[i]);
			}
		} // if (in_objs != null)
		else
		{
			candidates.addElement(in_obj);
		} // else

		ConfirmationDialog dialog = new DeleteDatasetDialog(frame, candidates);
		Vector objects = dialog.confirm();
		dialog.shutdown();
		dialog = null;
		if (objects != null)
		{
			deleteObjects(objects);
		}
	}
	

    /**
     * Each element must implement both DeleteInterface and LockObjectInterface. Objects are
     * deleted in order, and the loop stops at the first object whose lock is refused or whose
     * delete fails. Later objects are not attempted.
     */
    private void deleteObjects(Vector selected)
    {
		
	Enumeration enumeration = selected.elements();
	boolean cmdError = false; 
	Context result = null;
	boolean releaseLock = false;
	
		// Disable the frame while deleting
        parent.setEnabled(false);
		
	while(enumeration.hasMoreElements())
	{
	   DeleteInterface cccolObj = (DeleteInterface) enumeration.nextElement();
	   LockObjectInterface lockObj = (LockObjectInterface)cccolObj;
	   // A fresh handle per object pairs this lockForDrop with its unlockFromDrop.
	   Object dropThreadHandle = new Object();
	   int cnt = 0;
	   // Perform check for restricting object drop
	  result = LockManager.lockForDrop(lockObj, dropThreadHandle);
	  // A non-null result means the drop lock was refused. Only its first error message is shown.
	  if(result != null)
	  {
	  	if(result.hasAnyMessage()) 
		{
			String errMsg[] = new String[1];
			errMsg[cnt] = (String)result.getErrorMsg().elementAt(cnt);
			new MessageDialog(frame, errMsg, MessageDialog.MSG_OK, null, true);
		}
	  	releaseLock = false;
	  	cmdError = true;
	  }
	  else
	  {
	  	releaseLock = true;
	  	CommonContext deleteResult = cccolObj.delete();
		if (deleteResult.hasError())
		{
			cmdError = true;

			if (deleteResult.getException() != null)
			{
				ErrorHandler.handleError(frame, deleteResult);
			} // if (deleteResult.getException() != null)
			else if (deleteResult.getMessageText() != null)
			{
				String[] messages = new String[deleteResult.getMessageText().size()];
				deleteResult.getMessageText().copyInto(messages);
				new MessageDialog(frame, messages, MessageDialog.MSG_OK,
									  null, false);
			} // else if (deleteResult.getMessageText() != null)
		} // if (deleteResult.hasError())
	  } // if Result != null
	  // Unlock only when the lock was granted; a refused lock was never held.
	  if(releaseLock)
	  {
	  	LockManager.unlockFromDrop(lockObj, dropThreadHandle);
	  }

	  if(cmdError)
        {	// Stop at the first failure
				   break;
        }
	}
        // Remove disabled state, re-enable frame
        parent.setEnabled(true);
		
	}	

}
