package perfmon;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * The abstract class specifies a variant actionPerformed() to be used by
 * objects like Performance Monitor that need access to the top-level frame.
 */

public abstract class PerfMonAction extends NavAction {
	// Passed to PerfMon objects so that they can invoke helper pages above
	private JFrame controlCenterFrame = new JFrame();

	/**
	 * Perform the action. Does nothing by default.
	 * 
	 * @param selectedObject
	 *            the object on which we are performing the action
	 */
	public void actionPerformed(Object selectedObject) {
	}

	/**
	 * Perform the action, giving a JFrame to use.
	 * 
	 * @param selectedObject
	 *            the object on which we are performing the action
	 * @param nvof
	 *            the JFrame to use
	 */
	public void actionPerformed(Object selectedObject, JFrame nvof) {
		// Save the given argument in our data member controlCenterFrame
		controlCenterFrame = nvof;

		// Call the original actionPerformed()
		actionPerformed(selectedObject);
	}

	/**
	 * Perform the action, giving a JFrame to use.
	 * 
	 * @param arg0
	 *            the triggering event
	 * @param nv
	 *            the object on which we are performing the action
	 * @param nva
	 *            the selected objects
	 * @param nvof
	 *            the JFrame to use
	 */
	public void actionPerformed(ActionEvent arg0, NavObject nv, NavObject nva[], JFrame nvof) {
		// Save the given argument in our data member controlCenterFrame
		controlCenterFrame = nvof;

		// Call the original actionPerformed()
		actionPerformed(arg0, nv, nva);
	}

	/**
	 * Get the frame to use for calling other topics.
	 * 
	 * @return the JFrame to use for calling other topics
	 * 
	 */
	protected JFrame getTreeNav() {
		// Starts as a fresh JFrame, so it is not null before a frame-taking actionPerformed runs.
		// Those overloads store their frame before delegating, so the action sees it here.
		return controlCenterFrame;
	}

	/**
	 * To be overridden by the subclass to return a DB2ObjectType.
	 * 
	 * @return A DB2ObjectType indicating which DB2 units the subclass
	 *         represents; -1 by default
	 */
	protected int getDB2ObjectType() {
		return -1;
	}

	public PerfMonAction(java.lang.String name, Object locale) {
		// The locale argument is ignored; only the name is passed to NavAction.
		super(name);
	}
}
