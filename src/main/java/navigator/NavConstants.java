package navigator;

/**
 * Constants shared by the navigator objects.
 */
public interface NavConstants
{
	/**
	 * Key under which a NavFilterCriteria keeps the object state filter (a Hashtable of the
	 * values chosen on an object state card pane).
	 */
	public static final String OBJECT_STATE_FILTER = "OBJECT_STATE_FILTER";
}
