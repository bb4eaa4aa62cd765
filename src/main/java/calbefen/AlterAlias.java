package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * <p>
 * Action that opens the alter dialog for an alias.
 * </p>
 */
public class AlterAlias extends NavAction implements AlterActionInterface
{

	/**
	 * <p>
	 * Creates the action.
	 * </p>
	 * 
	 * @param name
	 *            action name
	 */
	public AlterAlias(String name)
	{
		super(name);
	}

	/**
	 * <p>
	 * Opens the alter dialog for the selected alias.
	 * </p>
	 * 
	 * @param event
	 *            action event
	 * @param navigatorObject
	 *            the alias to alter
	 * @param selectedObjects
	 *            selected objects
	 * @param parentPanel
	 *            parent frame
	 */
	public void actionPerformed(ActionEvent event,
			NavObject navigatorObject,
			NavObject[] selectedObjects, JFrame parentPanel)
	{
		// The alter constructor does not show the dialog, so run is called here. The selected
		// object must be an Alias.
		new AliasInfo((Alias) navigatorObject, parentPanel).run();
	}
}
