package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Action to edit a process.
*/
public class EditProcessAction extends NavAction {
	/**
	 * Constructor.
	 * @param name the name of the action
	*/
	public EditProcessAction(String name) {
		super(name);
	}
	
	/**
	 * Opens a process modeler on a copy of the process, if the
	 * process can be locked.
	*/
	public void actionPerformed(ActionEvent ae, NavObject tree,
	NavObject[] selected, JFrame parentFrame) {
		// tree must be a Process, or the cast throws ClassCastException.
		Process p = (Process)tree;
		// The modeler works on a copy of the process
		Process copy = new Process(p);
		// Put a lock on this process
		LockAdapter lockAdapter = null;
		// A null adapter means the process was not locked, and no modeler is opened.
		lockAdapter = LockAdapter.lockObject(p,
			2,
			parentFrame);
		if (lockAdapter != null) {
			String s = DVW1StringPool.get(70);
			s += copy.getName();
			ProcessModelerFrame pmf =
				new ProcessModelerFrame(s, copy, parentFrame);
			// The frame edits the copy and keeps a reference to the original process as well.
			pmf.setOriginalProcess(p);
			pmf.setVisible(true);
			pmf.startPopulation();
			
			// The lock is released when the process modeler is closed
			lockAdapter.releaseLockWhenClosed(pmf);
		}
	}
}
