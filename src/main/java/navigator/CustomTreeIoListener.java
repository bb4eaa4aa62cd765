package navigator;

/**
 * Listener told when a custom tree has been saved in the custom tree file dialog.
 */
public interface CustomTreeIoListener
{
	/**
	 * @param dialog the dialog that saved the tree
	 * @param closeNavigator true if the custom tree window is to be closed
	 */
	public void savePerformed(CustomTreeFileDialog dialog, boolean closeNavigator);
}
