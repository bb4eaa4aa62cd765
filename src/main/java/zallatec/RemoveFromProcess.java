/*
 * Removes process steps chosen in the navigator and reports failures. The clicked object alone is
 * used when it is not part of the selection. Program and table process steps are each removed in
 * turn, and the first failure stops the rest. Failures are gathered into one context and shown
 * through the error handler.
 */
package zallatec;

import common.ErrorHandler;

import elmeria.VWRC;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RemoveFromProcess extends NavAction 
{

	public RemoveFromProcess(String name) 
	{
		super(name,1);
	}

	public void actionPerformed( ActionEvent ae,
	                             NavObject no, NavObject[] noa,
	                             JFrame jFrame )
	{
  	boolean found = false;
  	Vector programProcessSteps;
		Vector tableProcessSteps;
		
		programProcessSteps = new Vector();
		tableProcessSteps = new Vector();

		// If the clicked object is in the selection, the whole selection is acted on; otherwise
		// the selection is replaced by the clicked object alone.
		for (int i=0; i<noa.length; i++) {
			if (noa[i] == no) {
				found = true;
				break;
			}
		}
		
		if (!found) {
			noa = new NavObject[1];
			noa[0] = no;
		}
		
		
		VWRC context = new VWRC();
		Object[] args = null;
		
		// The loop ends as soon as a removal reports an error, so later steps are not tried;
		// objects of other types are skipped.
		for (int i=0; i<noa.length && !context.hasError(); i++) {

			// remove program process steps
			if (noa[i] instanceof ProgramProcessStep) {
				VWRC context2 = (VWRC)((ProgramProcessStep)noa[i]).remove();
				if (context2.hasError()) context.addContext(context2);
			}
		  	// remove table process steps
			else if (noa[i] instanceof TableProcessStep) {
				VWRC context2 = ((TableProcessStep)noa[i]).remove();
				if (context2.hasError()) context.addContext(context2);
			}
		}

		// process context, examine messages
		if (context.hasError()) {
			ErrorHandler.handleError(jFrame, context);
		}
	}
}
