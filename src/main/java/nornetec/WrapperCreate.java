/*
 * A menu action that opens a WrapperCreateDialog for the chosen object, which must be a
 * WrapperFolder or the cast throws.
 */
package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class WrapperCreate extends NavAction {
	public WrapperCreate (String title) {
		super(title);
	}
	public void actionPerformed(ActionEvent event, NavObject object,
	NavObject[] selectedObjects, JFrame parentFrame) {
		(new WrapperCreateDialog((WrapperFolder) object, parentFrame)).setVisible(true);
	}
}
