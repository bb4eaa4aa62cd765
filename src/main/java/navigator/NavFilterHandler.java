/*
 * Opens the prefilter dialog for a navigator object on behalf of NavFilterCriteria.obtainFilter.
 * The dialog writes the user's choice straight into the criteria passed in, so only a flag is
 * returned.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

/**
 * FilterHandler for the Navigator tree and list panels. When a folder holds more objects than
 * the filter count of the tools settings, NavFilterCriteria.obtainFilter asks this handler,
 * which shows the Filter dialog (PrefilterDialog) so the user can narrow the list before it is
 * read.
 */
public class NavFilterHandler
{
	/**
	 * Parent of the filter dialog, may be null.
	 */
	protected JFrame frame;

	/**
	 * Constructor for callers that have no frame.
	 */
	public NavFilterHandler()
	{
	}

	/**
	 * Constructor called by the Navigator tree panel
	 * @param frame navigator frame
	 */
	public NavFilterHandler(JFrame frame)
	{
		this.frame = frame;
	}

	/**
	 * Display the Filter dialog and fill the filter from the input. The dialog is modal, so the
	 * filter is filled when this method returns: with the conditions entered, with nothing
	 * (retrieve all) or with a condition no object meets (cancel).
	 * @param filter criteria to fill
	 * @param object object whose children are filtered; must implement FilterInterface
	 * @return always true
	 */
	public boolean getFilterCriteria(NavFilterCriteria filter, NavObject object)
	{
		CommonTrace trace = new NavTrace(this, "getFilterCriteria");
		// The object is cast to FilterInterface, so any other NavObject throws ClassCastException
		// here.
		PrefilterDialog pd = new PrefilterDialog(frame, (FilterInterface)object, filter);
		pd.setVisible(true);
		pd.setInitialFocus();
		trace.x();
		// Always true, so obtainFilter reports that the user was asked whenever a handler is
		// present, cancel included.
		return true;
	}
}
