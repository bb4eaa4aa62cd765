package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * <p>
 * Bufferpool attributes dialog wrapper.
 * </p>
 */
public class AlterBufferpool extends NavAction implements AlterActionInterface
{

	/**
	 * <p>
	 * Creates the action.
	 * </p>
	 * 
	 * @param name
	 *            action name
	 */
	public AlterBufferpool(String name)
	{
		super(name);
	}

	/**
	 * <p>
	 * Opens the attributes dialog for the selected bufferpool.
	 * </p>
	 * 
	 * @param event
	 *            action event
	 * @param navigatorObject
	 *            the bufferpool to alter
	 * @param selectedObjects
	 *            selected objects
	 * @param parentPanel
	 *            parent frame
	 */
	public void actionPerformed(ActionEvent event,
			NavObject navigatorObject,
			NavObject[] selectedObjects, JFrame parentPanel)
	{
		// Constructing the dialog is the whole action and no reference is kept. The object must be
		// a Bufferpool, and its own database is passed along.
		new BufferpoolInfo(parentPanel, (Bufferpool) navigatorObject,
				((Bufferpool) navigatorObject).getDatabase());
	}
} // AlterBufferpool
