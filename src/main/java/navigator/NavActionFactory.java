package navigator;

/**
 * Builds the popup actions of an object. A factory class is found by naming convention
 * (see getMenuClassName of the objects) and created with Class.forName(..).newInstance().
 */
public interface NavActionFactory
{
	/**
	 * Make the actions.
	 * @param custom custom value of the object the actions are for
	 * @return the actions in menu order
	 */
	public NavAction[] makeActions(int custom);
}
