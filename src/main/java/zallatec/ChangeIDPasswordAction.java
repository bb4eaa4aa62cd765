package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * GUI action to change a warehouse ID's password.
 */

//============================================================================
// class - ChangeIDPasswordAction
//============================================================================

public class ChangeIDPasswordAction extends NavAction
				    implements DVWStringPoolValues {

    //====================================================================
    // c o n s t a n t s
    //====================================================================

    private final static String copyright_notice =
      "Licensed Materials - Property of Example Vendor " +
      "(c) Copyright Example Vendor 1999.  All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication, or " +
      " discolsure restricted by GSA ADP Schedule " +
      "Contract with Example Vendor.";
    /**
     * Looked up once when the class loads and shared by every instance.
     */
    private final static String titleText =
		    DVWStringPool.get( 1730 );


    //====================================================================
    // e n c l o s i n g _ c l a s s    c o n s t r u c t o r
    //====================================================================

    public ChangeIDPasswordAction( String title ) {
	super( title, 1 );
    }

    //====================================================================
    // p u b l i c    m e t h o d s
    //====================================================================


    /**
     * This method performs the change ID password action.
     */

    public void actionPerformed( ActionEvent evt,
				 NavObject primarySelection,
				 NavObject[] otherSelection,
				 JFrame frame ) {
	// Use the other selection if present, otherwise the
	// primary selection.
	NavObject[] selection = otherSelection;
	// A null otherSelection falls back to the primary selection alone.
	if( selection == null ) {
	    selection = new NavObject[1];
	    selection[0] = primarySelection;
	}

        /*
         * Put the selected objects into a Vector
         */
	Vector objvector = new Vector();

	for( int i = 0 ; i < selection.length; i++ )
	    objvector.addElement( selection[i] );

	// Lock the objects before allowing them to be changed.

	LockAdapter adapt = null;
	// An empty otherSelection array skips locking, and with adapt still null the dialog never
	// opens.
	if( objvector.size() > 0 ) {
	    // Lock selected objects
	    NavObject selectedObjs[] = new NavObject[objvector.size()];
	    objvector.copyInto( selectedObjs );
	    adapt = LockAdapter.lockObjects( selectedObjs,
						   2,
						   frame );
	    // A null adapter means the objects could not be locked, so nothing is shown.
	    if( adapt == null )
		return;		// Selected Object(s) cannot be locked
	}

	if( adapt != null ) {

	    // frame must be a WarehouseCenter or the cast throws.
	    ChangeIDPasswordDialog dialog =
		new ChangeIDPasswordDialog( (WarehouseCenter)frame, titleText,
					selection );
	    // The locks are freed only after setVisible returns.
	    dialog.setVisible(true);

	    // Free the locks that may of been used in this action.
	    adapt.freeLocks();
	} // adapt !=
    } // actionPerformed


} // class ChangeIDPasswordAction
