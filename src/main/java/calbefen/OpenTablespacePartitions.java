/*
 * Menu action that opens a NodesView for the clicked object, which must be a Tablespace, with
 * autopositioning off, and then shows it.
 */
package calbefen;

import common.HotKeyFrame;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class OpenTablespacePartitions extends NavAction {

	public OpenTablespacePartitions(String s) {
		super(s);
	}

	public void actionPerformed(ActionEvent ae, NavObject obj,
			NavObject[] selectedObjects, JFrame parent) {
		HotKeyFrame f = new NodesView((Tablespace) obj, null, parent);
		// Autopositioning is turned off before the frame is made visible.
		f.setAutoposition(false);
		f.setVisible(true);
	}

}
