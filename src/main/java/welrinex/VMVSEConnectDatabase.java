/*
 * A navigator menu action that connects the selected database by asking it for an interactive
 * connection that also loads catalog information. Failures are reported through a Context rather
 * than thrown. Only an SQLException gets shown to the user, as its message text in an error
 * dialog.
 */
package welrinex;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Connects the specified database to its server.
 */
public class VMVSEConnectDatabase extends  navigator.NavAction
{

	/**
	 * Constructor.
	 */
	public VMVSEConnectDatabase(String label)
	{
		super(label);
	}

	/**
	 * Connects the specified database to its server.
	 */
	public void actionPerformed(ActionEvent ev, NavObject contextObject, NavObject[] multiSelection, JFrame parent) 
	{		
		// The context object must be a DRDADbase, or this cast throws ClassCastException.
		DRDADbase dbase = (DRDADbase) contextObject;
		Context context = new Context();
		((DRDADbase) contextObject).getConnectionInteractive(context, /*cataloginfo*/true);
		// A connection failure is stored in the context, not thrown, so it is checked here.
		if (context.getException() != null)
		{    
		    String [] msg = null;
			if (context.getException() instanceof SQLException)
			{  
				 try
				 {       
					String message = ((SQLException)context.getException()).getMessage();
					new MessageDialog(parent, new String[] {message}, JOptionPane.ERROR_MESSAGE, null, false);
					return;
				 }
				 catch (Exception e)
				 {
				 	// Reached only if reading the message or building the dialog throws.
				 	e.printStackTrace();
				 }
			 }
		}
	}

}
