/*
 * Menu action that opens a modal properties dialog for the node the user acted on; navPressed is
 * cast to Server, so it must be a Server.
 */
package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ServerProperties extends NavAction
{
	private ServerPropertiesDialog dialog;
	private String label = "";

	public ServerProperties(String label)
	{
		super(label);
		this.label = label;
	}

	public void actionPerformed(ActionEvent e, NavObject navPressed, NavObject[] others, JFrame parentFrame)
	{
		dialog = new ServerPropertiesDialog((Server)navPressed, parentFrame);
		dialog.setVisible(true);
	}
}
