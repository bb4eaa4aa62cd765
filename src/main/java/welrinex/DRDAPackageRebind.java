/*
 * Rebinds the one package selected in the navigator. actionPerformed opens a connection from the
 * package's database and fills an options object with function code 2, the package name and its
 * creator. It then runs DRDARebReorgExecute on the calling thread and reports success or the SQL
 * error in a message dialog before freeing the connection.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JFrame;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class DRDAPackageRebind extends NavAction implements DRDANavStringPoolValues, DRDAUTILInterface
{
	DRDAUTILOptions options = new DRDAUTILOptions();
	DRDAPackage pk;
	
	public DRDAPackageRebind(String name)
	{
		super(DRDANavStringPool.get(80));
	}

	/**
	 * @see navigator.NavAction#actionPerformed(ActionEvent, NavObject, NavObject[], JFrame)
	 */
	public void actionPerformed(ActionEvent event, NavObject object, NavObject[] objects, JFrame frame)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed()");
		
		// Get a Context object
		Context context = new Context(null);

		// Get a connection
		pk = (DRDAPackage) object;
		// The selected object must be a DRDAPackage, or the cast above throws.
		Connection con = pk.getDRDADbase().getConnection(context);
		if ( context.hasError() ) 
		{
			context.getException().printStackTrace();
			return;
		}
		// Both are cleared after connecting, so the check after the run sees only what the rebind
		// leaves on the context.
		context.setException(null);
		context.setStatement(null);
		
		// Show the progress indicator
		((HotKeyFrame)this.frame).showProgressIndicator(DRDANavStringPool.get(80) + "  :  " + pk.getPackageCreator() + "." + pk.getName(), true);

		// Function code
		options.setUtilFunctionCode(2);

		// Package name
		options.setPackageName(pk.getName());

		// Package creator
		options.setCreator(pk.getPackageCreator());

                                
		// Run the function
		DRDARebReorgExecute ex;
		ex = new DRDARebReorgExecute(context, con, options);
		ex.run();

		// Check for errors
		if(context.hasError())
		{
			// Hide the progress indicator
			((HotKeyFrame)this.frame).showProgressIndicator(false);
			MessageDialog er = new MessageDialog(frame, context.getSQLException().getMessage(), null);
			context.getException().printStackTrace();
		}
		else
		{
			MessageDialog er = new MessageDialog(frame, DRDANavStringPool.get(41), null);
		}

		// Free the connection
		pk.getDRDADbase().freeConnection(con);
		
		// Hide the progress indicator
		((HotKeyFrame)this.frame).showProgressIndicator(false);
		trace.x();

	}

}
