/*
 * Opens a StatisticsDialog for all selected navigator objects. It copies them into a
 * WIPEditionObject array first. Each selected object must be a WIPEditionObject, or the cast
 * throws.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ShowStatisticsAction extends NavAction
{
	public ShowStatisticsAction(String name, int nMinObjects)
	{
		// nMinObjects is passed to NavAction unchanged.
		super(name, nMinObjects);
	}

	public void actionPerformed(ActionEvent e, NavObject obj,
								NavObject[] objA, JFrame frame)
	{
		CommonTrace trace;

		trace = new CommonTrace(this, "actionPerformed()");

		WIPEditionObject[] wipObjA = new WIPEditionObject[objA.length];

		for (int i = 0; i < objA.length; ++i)
			wipObjA[i] = (WIPEditionObject) objA[i];

		new StatisticsDialog(frame, wipObjA);

		trace.x();
	}
}
