package navigator;

import common.Retryable;

import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * An object type whose objects can also be located by their state (for example table spaces in
 * a restricted state). It supplies the card pane that asks for the state, the search that uses
 * the state, and the columns shown for a state search.
 */
public interface LocateObjectStateInterface
{
	/**
	 * Return the panel that asks for the state filter.
	 * @param properties values to show, may be null
	 */
	public JPanel getCardPane(Hashtable properties);

	/**
	 * Find the objects matching the criteria and the state values.
	 */
	public ObjectCollection findChildren(NavFilterCriteria criteria, Hashtable state, Retryable retryable);

	/**
	 * Return the indexes of the columns to show for the given scope.
	 */
	public int[] getColumnMap(Object scope);
}
