package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
* Action to allow modification to the selected user.
*/
public class UserAlter extends NavAction
{
	/** Label */
	private String label;
	/**User ID*/
	private String authid;

	private UserAlterDialog f;
	// remote authorization
    private String remoteAuthid;
    // remote password
    private String remotePassword;

    /** Constructs an alter user action
     * @param s String label for the action
     */
	public UserAlter(String s) {
		super(s, 1);
		label = s;
	}

	/** Action to press when the button is pressed
     * @param event Activated action event
     * @param parent navigator object that is selected
     * @param children selected children from the navigator
     * @param frame calling frame
     */
	public void actionPerformed(ActionEvent event, NavObject parent, NavObject[] children, JFrame frame)
	{
		// Each invocation builds a new dialog. f keeps only the most recent one.
		f = new UserAlterDialog(this, parent, children, frame);
		f.setVisible(true);
	}
}
