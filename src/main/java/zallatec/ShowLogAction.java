/*
 * Opens a LogDialog for the selected navigator objects. It copies them into a WIPEditionObject
 * array first. Any selected object that is not a WIPEditionObject raises a ClassCastException.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ShowLogAction extends NavAction
{
	public ShowLogAction(String name, int nMinObjects)
	{
		// nMinObjects is handed to NavAction unchanged.
		super(name, nMinObjects);
	}
	    
	public void actionPerformed(ActionEvent e, NavObject obj,
								NavObject[] objA, JFrame frame)
	{
		CommonTrace trace = new CommonTrace(this, "actionPerformed()");
		
		WIPEditionObject[] wipObjA = new WIPEditionObject[objA.length];

		for (int i = 0; i < objA.length; ++i)
			wipObjA[i] = (WIPEditionObject) objA[i];

		new LogDialog(frame, wipObjA);

		trace.x();
	}
}
