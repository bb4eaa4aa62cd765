package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

/**
 * FilterHandler for the Navigator tree and list panels.
 *
 * Has a field for a count of rows in table type in addition to other prefilter data
 * 
 */
public class NavFilterWithCountHandler  extends NavFilterHandler
{

	/**
	 * Constructor called by the Navigator tree panel
	 * @param frame navigator frame
	 */
    	public NavFilterWithCountHandler(JFrame frame)
	{
	    	// The superclass keeps the frame, which parents the dialog in getFilterCriteria.
	    	super(frame);

	}

	/** Default constructor so can extend this class */
    	public NavFilterWithCountHandler()
	{
	}

	/**
	 * Display the Filter dialog and construct a Filter object from the input.
	 * @param filter derived from the filter dialog
	 * @param object locate object that is being filtered
	 * @return always true
	 */
	public boolean getFilterCriteria(NavFilterCriteria filter, NavObject object)
	{
	    	 // The object must implement LocateInterface. The dialog writes its result into the
	    	 // passed filter. True is returned whether or not the user completed the dialog.
	    	 CommonTrace trace = new NavTrace(this, "getFilterCriteria"); 
		// set true include count which is not normal filter
		PrefilterDialog pd = new PrefilterDialog(frame, (LocateInterface)object, filter,true);
                pd.setVisible(true);
                pd.setInitialFocus();
	        trace.x();
    		return true;		
	}

}
