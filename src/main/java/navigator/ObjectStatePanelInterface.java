package navigator;

/**
 * A card pane of the locate dialog that asks for an object state.
 */
public interface ObjectStatePanelInterface
{
	/**
	 * Return true if required information is missing.
	 */
	public boolean missingInfo();

	/**
	 * Return true if no state filter is selected.
	 */
	public boolean noFilterSelected();

	/**
	 * Return the state values chosen, or null.
	 */
	public java.util.Hashtable getValues();

	/**
	 * Return the kind of state search chosen.
	 */
	public int getOpType();

	/**
	 * Tell a listener about changes of the pane.
	 */
	public void addObjectStatePanelListener(ObjectStatePanelListener listener);
}
