package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * <p>
 * Alter A DB2 System.
 * </p>
 */
public class AlterDB2System extends NavAction implements AlterActionInterface
{

	/**
	 * <p>
	 * Creates an object
	 * </p>
	 * 
	 * @param name
	 *            String name.
	 */
	public AlterDB2System(String name)
	{
		super(name);
	}

	/**
	 * <p>
	 * ActionPerformed implementation.
	 * </p>
	 * 
	 * @param event
	 *            action event.
	 * @param navigatorObject
	 *            navigatorObject.
	 * @param selectedObjects
	 *            selectedObjects.
	 * @param parentPanel
	 *            parent panel.
	 */
	public void actionPerformed(ActionEvent event, NavObject navigatorObject,
			NavObject[] selectedObjects, JFrame parentPanel)
	{
		// Selections of any other type are ignored rather than cast, so the action does nothing
		// for them.
		if (navigatorObject instanceof DB2System)
		{
			((DB2System) navigatorObject).alterInteractive(parentPanel);
		}
	}
} // AlterDB2System
