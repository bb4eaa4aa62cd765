package navigator;

import common.Retryable;

/**
 * A filterable object that can count the children matching a filter.
 */
public interface FilterCountInterface
{
	/**
	 * Count the objects that match the filter.
	 * @param filter filter criteria, may be null
	 * @param retryable retry handler for connection problems
	 * @return number of matching objects
	 */
	public int getRowCount(NavFilterCriteria filter, Retryable retryable);
}
