package license;

import common.ConfirmationDialog;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * A confirmation dialog that lists the users chosen for removal. RegUserPanel passes its
 * LicenseCenter as the parent frame.
 */
public class RemoveUserConfirmDialog extends ConfirmationDialog {

  private JFrame parentFrame;
  private boolean showRelated = false;

  //----------------------------------------------------------------------
  // NAME 
  //   RemoveUserConfirmDialog.finalize
  //
  // DESCRIPTION
  //  finalize method for garbage collection
  //  
  //----------------------------------------------------------------------
  public void finalize() {
    // Disposes the dialog when it is collected. The frame reference is dropped too.
    dispose();
    parentFrame       = null;
    try{
      // Errors from the superclass finalize are ignored.
      super.finalize();
    } catch (Throwable e) {}
  }
  //----------------------------------------------------------------------
  // NAME 
  //   RemoveUserConfirmDialog constructor
  //
  // DESCRIPTION
  //   Create a confirmation dialog
  //----------------------------------------------------------------------
  public RemoveUserConfirmDialog(javax.swing.JFrame parentFrame,
				 String title, 
				 Vector objectVector) {
    
	super(parentFrame, title, objectVector, "hoverlc", true);  
    // keep track of frame for dispose..
    this.parentFrame = parentFrame;
  }
}
