/*
 * Opens a ProgressDialog for the single object the action was invoked on, cast to
 * WIPEditionObject, and ignores the objA array.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ShowProgressAction extends NavAction
{
	public ShowProgressAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e, NavObject obj,
								NavObject[] objA, JFrame frame)
	{
		CommonTrace trace = new CommonTrace(this, "actionPerformed()");

		new ProgressDialog(frame, (WIPEditionObject) obj);
		
		trace.x();
	}
}
