/*
 * Menu action that builds a NodesView for the clicked object, which must be an Instance, and keeps
 * no reference to the frame.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class OpenNodesView extends NavAction {

	public OpenNodesView(String s) {
		super(s);
	}

	public void actionPerformed(ActionEvent ae, NavObject obj,
			NavObject[] selectedObjects, JFrame parent) {
		new NodesView((Instance) obj, null, parent);
	}
}
