package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * <p>
 * Alter A Database.
 * </p>
 */
public class AlterDatabase extends NavAction implements AlterActionInterface
{

	/**
	 * <p>
	 * Creates an object
	 * </p>
	 * 
	 * @param name
	 *            String name.
	 */
	public AlterDatabase(String name)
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
		// Constructing the dialog is the whole action. The selection is cast to Database
		// unchecked, so any other type throws ClassCastException.
		new AlterDatabaseDialog((Database) navigatorObject,
				parentPanel);
	}
} // alterDatabase
