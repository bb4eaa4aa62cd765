/*
 * Shows the "related to" dialog for a navigator object. Both entry points first replace a program
 * process step with its step, and a table process step with its table. When invoked from an
 * existing ShowRelatedDialog on an object that implements ShowRelatedInterface, that dialog is
 * updated in place. Otherwise a new dialog is opened and tagged with a package token taken from
 * the object's package prefix.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.UAManager;

import common.ObjectActionContext;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.ShowRelatedDialog;
import navigator.ShowRelatedInterface;

/**
 * The 'Show Related To' action
 */

public class ShowRelatedVW extends NavAction
{
	public ShowRelatedVW(String name)
	{
		super(name);
	}

		
	public void actionPerformedInContext(ObjectActionContext ctx) {
		CommonTrace trace = new NavTrace(this, "actionPerformedInContext");

		NavObject obj = (NavObject) ctx.getTarget();

		// Relations are shown for the underlying step or table, not for the process-step wrapper.
		if (obj instanceof ProgramProcessStep)
			obj = ((ProgramProcessStep) obj).getStep();
		else if (obj instanceof TableProcessStep)
			obj = ((TableProcessStep) obj).getTable();

		Component invoker = ctx.getComponent();
		if (invoker instanceof ShowRelatedDialog && obj instanceof ShowRelatedInterface) {
			((ShowRelatedDialog) invoker).updateDialog((ShowRelatedInterface)obj);
		} else {
			ShowRelatedDialog dialog;
			// A JDialog invoker is cast to CommonDialog and its parent frame becomes the owner;
			// any other invoker is cast to JFrame.
			if (invoker instanceof JDialog)
				dialog = new ShowRelatedDialog(((CommonDialog)(invoker)).getParentFrame(),
											   (ShowRelatedInterface) obj,false);
			else
				dialog = new ShowRelatedDialog((JFrame) invoker,
											   (ShowRelatedInterface) obj,false);
											   
			// Checked against the class name after unwrapping; names starting with neither
			// "calbefen" nor "zallatec" get no token.
			if (obj.getClass().getName().startsWith("calbefen"))
				UAManager.setPackageToken("calbefen", dialog);
			if (obj.getClass().getName().startsWith("zallatec"))
				UAManager.setPackageToken("zallatec", dialog);
			
			dialog.setVisible(true);
			// Initial focus is requested after the dialog is shown.
			dialog.setInitialFocus();
		}
		
		trace.x();
	}
	
	/**
	 * Always opens a new dialog owned by frame, with no reuse of an existing one.
	 */
	public void actionPerformed(ActionEvent e, NavObject obj,
								NavObject[] objA, JFrame frame)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		if (obj instanceof ProgramProcessStep)
			obj = ((ProgramProcessStep) obj).getStep();
		else if (obj instanceof TableProcessStep)
			obj = ((TableProcessStep) obj).getTable();

		ShowRelatedDialog dialog = new ShowRelatedDialog(frame,
														 (ShowRelatedInterface) obj,false);

		if (obj.getClass().getName().startsWith("calbefen"))
			UAManager.setPackageToken("calbefen", dialog);
        if (obj.getClass().getName().startsWith("zallatec"))
			UAManager.setPackageToken("zallatec", dialog);
			
		dialog.setVisible(true);
		dialog.setInitialFocus();
		
		trace.x();
	}
}
