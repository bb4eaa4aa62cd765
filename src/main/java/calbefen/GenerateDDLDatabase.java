/*
 * Menu action that casts the selected navigator object to a Database and opens a GenerateDDLDialog
 * for it on the active frame.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class GenerateDDLDatabase extends NavAction{
	
	public GenerateDDLDatabase(String name) {
		super(name);
	}
	public void actionPerformed(ActionEvent event, NavObject selectedObject, NavObject[] selectedObjects, JFrame activeFrame) {
		Database selDb = (Database)selectedObject;	
		new GenerateDDLDialog(selDb,activeFrame);
	}
}
