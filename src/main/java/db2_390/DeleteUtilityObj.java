package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;

import common.CommonContext;
import common.Context;
import common.DeleteInterface;
import common.DeleteUtilityObjDialog;
import common.DropRemoveInterface;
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
 * A class that represents the Delete "object" menu item that appears when
 * the user right-clicks a DB2 Utility object.
 */
public class DeleteUtilityObj extends NavAction implements DropRemoveInterface
{
    private JFrame parent;
	private DeleteUtilityObjDialog confirmDialog;
    /**
     * Create a new <b>DeleteUtilityObj</b> NavAction with the specified name
     * @param name Nickname
     */
    public DeleteUtilityObj(String name)
    {
        super(name, 1);
    }


	    public void actionPerformed(ActionEvent e, NavObject in_obj,
                                NavObject[] in_objs, JFrame frame)
	{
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
			// in_objs, when present, takes precedence over the single in_obj.
			candidates.addElement(in_obj);
		} // else		

		// if not running on Windows NT, Linux or OS/2 (non-applet), ask user whether to Delete objects
	  	// or simply remove them from the display
	  	boolean runningOnNativeOs = (System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")||
								        System.getProperty("os.name").toUpperCase().equals("LINUX") ||								         
								        System.getProperty("os.name").toUpperCase().equals("OS/2") &&
		   						       !(CCEnvironment.getApplet() != null));
	    if(!runningOnNativeOs)
	 	{
	 		// On other systems the dialog also receives this object as its DropRemoveInterface,
	 		// and dropRemove is not called here.
	 		confirmDialog = new DeleteUtilityObjDialog(parent, candidates, runningOnNativeOs, (DropRemoveInterface)this);
	 	} // if NOT native OS
	 	else
	 	{
	 		confirmDialog = new DeleteUtilityObjDialog(parent, candidates);
	 		// On a native OS the confirmation runs straight away.
	 		dropRemove();
	 	} // else native OS
	}
	/**
	 * Runs the confirmation and deletes what the user chose. A null result means nothing is
	 * deleted. The dialog field is cleared, so each call needs a newly built dialog.
	 */
	public void dropRemove()
	{
		Vector objects = confirmDialog.confirm();				
		confirmDialog.shutdown();		
		confirmDialog = null;
		if(objects != null)
		{
			deleteObjects(objects);
				
		}		
	}
	

    /**
     * Same lock, delete and unlock order as DeleteDataset. The loop stops at the first refused
     * lock or failed delete.
     */
    private void deleteObjects(Vector selected)
    {
		
	Enumeration enumeration = selected.elements();
	boolean cmdError = false; 
	Context result = null;
	
		
	// Disable the frame while deleting
    parent.setEnabled(false);
		
	while(enumeration.hasMoreElements())
	{
	   DeleteInterface lobj = (DeleteInterface)enumeration.nextElement();
	   LockObjectInterface lockObj = (LockObjectInterface)lobj;
	   Object dropThreadHandle = new Object();
	   int cnt = 0;
	   // Perform check for restricting object drop
	  boolean releaseLock = false;
	  result = LockManager.lockForDrop(lockObj, dropThreadHandle);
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
	  	CommonContext deleteResult = lobj.delete();
		if (deleteResult.hasError())
		{
			cmdError = true;
			if (deleteResult.getException() != null)
			{
				// Only the exception's message text is shown here, not the full error handling.
				String message[] = new String[1];
				message[0] =  deleteResult.getException().getMessage(); 
				new MessageDialog(frame, message, MessageDialog.MSG_OK, null, false);
			} // if (deleteResult.getException() != null)
			else if (deleteResult.getMessageText() != null)
			{
				String[] messages = new String[deleteResult.getMessageText().size()];
				deleteResult.getMessageText().copyInto(messages);
				new MessageDialog(frame, messages, MessageDialog.MSG_OK,
									  null, false);
			} // else if (deleteResult.getMessageText() != null)
		} // if (deleteResult.hasError())
	  } // if Result is not null
	  
	  // Unlock only when the lock was granted; a refused lock was never held.
	  if(releaseLock)
	  {
		LockManager.unlockFromDrop(lockObj, dropThreadHandle);  
	  }
	  
	  if(cmdError)
	  {
		// Stop at the first failure
		break;
	  } 
	}
        // Remove disabled state, re-enable frame
	parent.setEnabled(true);
	
	}	

  
}
