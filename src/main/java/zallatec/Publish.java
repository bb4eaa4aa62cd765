package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/*
*********************************************************************
Class name:  		Publish
Source File Name: 	Publish.java
Description: 		This is the action class for the "Publish..." popup menu
			item.  It creates and invokes PublishDialog.

Function
 Name		Description
constructor	invokes construct given name for the Action

methods
 Name		Description
 actionPerformed()	
*********************************************************************
*/


public class Publish extends NavAction implements DVWStringPoolValues
{
	/**
	 * Method name: 	Publish()
	 * Description:		Construct a new object given label name
	*/
	public Publish(String name) {
			super(name);
		}

	private JFrame f;
	private Warehouse w; 
	private CommonDialog d;

	/** 
	 * Method name: 	actionPerformed()
	 * Description: 	Handles when the user selects "Publish..."
					from the popup.  Creates the publish dialog
					panel and sets visible.
	 * Parameters:	
		ev			THE ActionEvent object
		nv			The NavOjbect that is being uses
		otherNV			Array of other objects used in this action
		frame			JFrame of the application that is instatiating
					this action
	*/
	public void actionPerformed(ActionEvent ev, NavObject nv, NavObject[] otherNV, JFrame frame) {
		f = frame;
		// nv must be a Warehouse, or the cast throws ClassCastException.
		w = (Warehouse)nv;
		// Lock the warehouse before opening the dialog; a null adapter means no lock was obtained,
		// and no dialog opens.
		LockAdapter la = LockAdapter.lockObject(w, 1, f);
		if (la != null) {
			d = new PublishDialog(f, w);
			d.setVisible(true);
			// The lock stays held until the publish dialog closes.
			la.releaseLockWhenClosed(d);
		}
	}
} /* Publish.java */
