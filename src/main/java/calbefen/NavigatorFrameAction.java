/*
 * Menu action that opens a new navigator window whose tree starts at the object fixed at
 * construction.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.NavigatorFrame;

/**
 * The "Open" action of a tree object: a new navigator window whose tree starts at that object.
 */
public class NavigatorFrameAction extends NavAction {

	private NavTreeObject root;

	/**
	 * @param name menu text
	 * @param root the object the new window's tree starts at
	 */
	public NavigatorFrameAction(String name, NavTreeObject root) {
		super(name);
		this.root = root;
	}

	public void actionPerformed(ActionEvent ae, NavObject obj,
			NavObject[] selectedObjects, JFrame parent) {
		NavTrace trace = new NavTrace(this, "actionPerformed()");
		// Ignores the clicked object and the selection, and always uses the root given to the
		// constructor.
		new NavigatorFrame(root);
		trace.x();
	}
}
