/*
 * Opens a details dialog for one selected log entry. It passes the full entry list from the parent
 * LogDialog and the selection's position in that list. The parent must be a LogDialog and the
 * selection a WIPLogObject, because both are cast.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.util.Vector;

import navigator.NavAction;
import navigator.NavObject;

 public class LogDetailsAction extends NavAction {
	
	/**
	 * LogDetailsAction constructor.
	 * @param name java.lang.String
	 */
	public LogDetailsAction(String name) {
		super(name);
	}
	public void actionPerformed(ActionEvent e,NavObject selectedObject, NavObject[] selectedObjects,
								CommonDialog parent)
	{
		CommonTrace trace=new CommonTrace(this, "actionPerformed()");
		
		Vector container_objects = ((LogDialog)parent).getAllContainerObjects();
		// indexOf gives -1 when the selection is not among the container's objects.
		int slctd_object = container_objects.indexOf(selectedObject);
		new LogDetailsDialog((LogDialog)parent, container_objects,(WIPLogObject)selectedObject, slctd_object);
		
		trace.x();		
	}	
}
