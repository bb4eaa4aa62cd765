package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ConfirmationDialog;
import common.MessageDialog;

import elmeria.VWRC;

import eltevo.DDDApp;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * GUI action to cancel a business event.
 */

public class CancelAction extends NavAction {

    //====================================================================
    // e n c l o s i n g _ c l a s s    c o n s t r u c t o r
    //====================================================================

    public CancelAction(String title) {
	// Cancellation is confirmed through a dialog first. Only the objects the user confirms are
	// cancelled.
	super(title, 1);
    }

    //====================================================================
    // p u b l i c    m e t h o d s
    //====================================================================

    /**
     * Actually perform Cancel of a business event.
     * @param action ActionEvent
     * @param primarySelection BusEventObject
     * @param otherSelection NavObject[]
     * @param frame JFrame
     */
    public void actionPerformed( ActionEvent action,
				 NavObject primarySelection,
				 NavObject[] otherSelection,
				 JFrame frame ) {

	/*
	 * Trace the entry and exit of this method
	 */
	CommonTrace ct = new CommonTrace( this, "actionPerformed()" );

        /*
         * Put the selected objects into a Vector
         */
	Vector objvector = new Vector();

        // When otherSelection is given it is used on its own, and the primary selection is used
        // only when it is null.
        if( otherSelection != null ) {

	    for( int i = 0 ; i < otherSelection.length; i++ )
		objvector.addElement( otherSelection[i] );
	}

	else objvector.addElement( primarySelection );


        /*
         * Display a confirmation prompt
         */
	ConfirmationDialog dlg =
		new ConfirmationDialog( this.frame, // parent frame
					DVWStringPool.get( 1423 ),
					objvector, // list of objects
					"tcomdr01", // help ID
					true );

	Vector objects = dlg.confirm();
	dlg.shutdown();

	String eventGuid = null;
	String eventType = null;
	VWRC vwrc = null;


	/*
	 * Cancel each of the confirmed objects
	 */
	Enumeration e = objects.elements();
	while( e.hasMoreElements() ) {

	    // Every confirmed object must be a WIPEditionObject or the cast fails.
	    WIPEditionObject beObj = (WIPEditionObject)e.nextElement();
	          String beName = beObj.getName();
		  long runID = beObj.getRunID();
		  VWRC rc = DDDApp.getApp().cancelBE( beName, runID );


	    // Every return code is chained onto the first, so one dialog reports all messages.
	    if( vwrc == null ) vwrc = rc;
	    else vwrc.addContext( rc );
	}

	/*
	 * Was there any error info to display?
	 */
	if( vwrc != null && vwrc.hasAnyMessage() ) {
		new MessageDialog(frame,
			vwrc,
			MessageDialog.MSG_OK,
			null, true, null);
	}
	ct.x();
    }
}
