/*
 * A navigator action that opens FilePropertiesView for the selected object. A table process step
 * is first replaced by its table. With a fileType of 0, the type comes from the database subtype
 * of the information resource that owns the file or collection. For a File, the view opens only if
 * a lock can be taken, and the lock is released when the view closes; other objects open without a
 * lock.
 */
package zallatec;

import common.LockAdapter;

import eltevo.DDDInformationResource;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class FilePropertiesAction extends NavAction {
    private int fileType;
    private FileListener listener;
    public FilePropertiesAction (String label,int fileType, FileListener listener) {
		super(label);
	    this.fileType = fileType;
		this.listener = listener;
    }

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

    public void actionPerformed (ActionEvent evt, NavObject navObject, NavObject navObjects[], JFrame parentFrame) {

        LockAdapter la;
		InfoResource ir;
		int type = fileType;

		
		if(navObject instanceof TableProcessStep)
			navObject = (NavObject)((TableProcessStep)navObject).getTable();
	    
		// no file type given: derive it from the owning information resource
		if (fileType == 0) {

			// Anything that is not a File is taken to be an ObjectCollection_VW here.
			if (navObject instanceof File)
				ir = (InfoResource) ((File) navObject).getParentObject();
			else
				ir = (InfoResource) ((ObjectCollection_VW) navObject).getParentObject();
				
			// The derived type applies to this invocation only and is derived again each time.
			type = DDDInformationResource.sdbTypeFromString(ir.getDatabaseSubType());
		}

		File f = null;
		if (navObject instanceof File)
			f = (File)navObject;
		else if  (navObject instanceof TableProcessStep)
			f = (File)((TableProcessStep)navObject).getTable();

		if(f != null) {
			// If the lock cannot be obtained, no view is opened.
			la = LockAdapter.lockObject(f, 2, parentFrame);
			if(la != null) {
				la.releaseLockWhenClosed(new FilePropertiesView(parentFrame, navObject, type, listener));
			}
		}
		else new FilePropertiesView(parentFrame, navObject, type, listener);
    }

}
