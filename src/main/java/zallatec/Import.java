/*
 * Menu action that opens the import dialog for the selected warehouse. It first locks the
 * warehouse and shows the dialog only when a lock adapter comes back; the adapter goes to the
 * dialog and is set to be freed when the dialog closes.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class Import extends NavAction implements DVWStringPoolValues
{

	private static final String copyright_notice =
		"Licensed Materials - Property of IBM " +
		"(c) Copyright IBM Corp. 1999. " +
		" All Rights Reserved." +
		" US Government Users Restricted Rights - " +
		"Use, duplication, or " +
		" discolsure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private JFrame                  frame;
	private Warehouse               warehouse;

	private CommonDialog            dialog;

	/** Constructs a import object
	*
	*/
	public Import(String name)
	{
		super(  name );
	}

	public void actionPerformed(ActionEvent e,
						NavObject selectedObject,
						NavObject[] allSelectedObjects,
						JFrame frame)
	{
		this.frame = frame;
		// selectedObject must be a Warehouse; any other type throws ClassCastException here.
		this.warehouse    = (Warehouse)selectedObject;

		LockAdapter lockAdapter = LockAdapter.lockObject(warehouse,
	                                            2,
	                                            this.frame);

		// A null adapter means no lock was obtained, and nothing further happens.
		if (lockAdapter != null)
		{
	  		dialog = new ImportDialog(frame, warehouse, lockAdapter);
	  		dialog.setVisible(true);
      			lockAdapter.releaseLockWhenClosed(dialog);
		}
	}

}
