/*
 * Opens the related-objects dialog for a navigator object, either from an action context or from a
 * direct action call. If the context's component is already a ShowRelatedDialog, that dialog is
 * refreshed for the new object and keeps its history; otherwise a new dialog is created. The new
 * dialog is owned by the given frame, or by the parent frame of a dialog component. Objects whose
 * class name starts with calbefen also get that package token, and then the dialog is shown and
 * given its initial focus.
 */
package navigator;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.UAManager;

import common.ObjectActionContext;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Display All Related Objects tool
 */
public class ShowRelated extends NavAction
{
	public ShowRelated( String name )
	{
		super( name );
	}
	
	public void actionPerformedInContext( ObjectActionContext actionContext )
	{
		CommonTrace tc = new NavTrace(this, "actionPerformedInContext");
		NavObject obj = (NavObject)actionContext.getTarget( );
		Component component = actionContext.getComponent( );		
		boolean show = true;
		// Reusing the open dialog goes through updateDialog(obj), which saves the current tab into
		// the history before switching objects.
		if( component instanceof ShowRelatedDialog && obj instanceof ShowRelatedInterface )
		{
			ShowRelatedDialog showRelateDialog = (ShowRelatedDialog)component;
			showRelateDialog.updateDialog( (ShowRelatedInterface)obj );
		}			
		else
		{			
			ShowRelatedDialog showRelateDialog = null;
	
			// A JDialog component is cast to CommonDialog so that its parent frame can own the new
			// dialog; any other component is cast to JFrame.
			if ( component instanceof JDialog )
				showRelateDialog = new ShowRelatedDialog( ((CommonDialog)component).getParentFrame() , (ShowRelatedInterface)obj , show );
			else
				showRelateDialog = new ShowRelatedDialog( (JFrame)component , (ShowRelatedInterface)obj , show );
			
			// Only objects whose class is in the calbefen package get the package token.
			if ( obj.getClass().getName().startsWith("calbefen") )
			{
				UAManager.setPackageToken("calbefen",showRelateDialog);
			}
			showRelateDialog.setVisible( true );		
			showRelateDialog.setInitialFocus( );
		}
		tc.x();
	}
	   
	/**
	 * Always builds a new dialog under the given parent, with the same package-token rule as the
	 * context path.
	 */
	public void actionPerformed( ActionEvent e, NavObject activeObject, NavObject[] selectedObjects, JFrame parent )
	{
		CommonTrace tc = new NavTrace( this, "actionPerformed" );
		boolean show = true;

		ShowRelatedDialog showRelateDialog = null;

		showRelateDialog = new ShowRelatedDialog( parent , (ShowRelatedInterface)activeObject , show );
		
		if ( activeObject.getClass().getName().startsWith("calbefen") )
		{
			UAManager.setPackageToken("calbefen",showRelateDialog);
		}
		showRelateDialog.setVisible( true );
		showRelateDialog.setInitialFocus( );

		tc.x( );
	}
}
