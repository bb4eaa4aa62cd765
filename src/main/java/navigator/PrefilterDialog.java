package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.RetryHandler;
import common.Retryable;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

// LocateDialog - based dialog to prefilter the list of objects shown
// in the navigator
public class PrefilterDialog extends LocateDialog implements Retryable
{
	private FilterInterface 	selectedObj = null;
	private NavFilterCriteria 	customCriteria = null;

	/**
	 * Uses the same title, size and button set as the customFilter=false path of the next
	 * constructor.
	 */
	public PrefilterDialog( JFrame parent, FilterInterface selectedObj, NavFilterCriteria criteria )
	{ this( parent, NvStringPool.get(13), 
			selectedObj, 5, 8, 142L, criteria, false ); }

	/**
	 * The button set differs only by the customFilter flag, which is also passed on as
	 * customRetrieve.
	 */
	public PrefilterDialog( JFrame parent, FilterInterface selectedObj, NavFilterCriteria criteria,
							boolean customFilter ) 
	{ this( parent, NvStringPool.get(13), 
			selectedObj, 5, 8, customFilter ? 4238L : 142L,
			criteria, customFilter ); }

	public PrefilterDialog( JFrame parent,
							String title,
							FilterInterface selectedObj,
							int rows,
							int cols,
							long whichButtons,
							NavFilterCriteria criteria,
							boolean customRetrieve )
	{
		// selectedObj must be non-null: its delimiter and escape character are read before the
		// field is assigned.
		super( parent,
			   title,
			   selectedObj,
			   rows,
			   cols,
			   whichButtons,
			   criteria,
			   selectedObj.getDelimiter(),
			   selectedObj.getEscCh(),
			   customRetrieve,
			   true );

		this.selectedObj = selectedObj;

		// set buttons
        getButton("OK").setText(NvStringPool.get(28));
        getButton("OK").setMnemonic(NvStringPool.getAcceleratorCode(28));

        getButton("Apply").setText(NvStringPool.get(29));
        getButton("Apply").setMnemonic(NvStringPool.getAcceleratorCode(29));

		// Apply is the default button, so Enter applies the filter rather than retrieving
		// everything.
		setDefaultButton(getButton("Apply") );
		addButtonsActionListener(this);
	}

	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace tc = new NavTrace(this, "actionPerformed");
		String cmd = evt.getActionCommand();

		// process
		if (cmd.equals("OK"))
		{
			// case 1: retrieve all the objects
			tc.write("Retrieving all the objects...");
			tc.write("Dismiss the Filter dialog");
			dispose();
		}
		else if (cmd.equals("Apply"))
		{
			// case 2: retrieve the objects which meet the filter criteria
            tc.write("Retrieving the objects which meet the filter criteria...");
			// Throws ClassCastException unless selectedObj is also a NavObject.
			customCriteria = ( ( NavObject )this.selectedObj ).getPrefilterCriteria( );
			getFilterCriteria( );
			tc.write("Dismiss the Filter dialog");
			dispose();
        }
		else if (cmd.equals("Cancel"))
		{
			// case 3: dismiss the dialog, no retrieval
            tc.write("Dismiss the Filter dialog on Cancel action");
			// Cancel and window close set the same always-false clause, so neither path retrieves
			// rows.
			thisCriteria.setWhereClause("0 > 1");	// deactivate the where clause
			dispose();
		}
		else if (cmd.equals("Count"))
		{
			// count through the filter interface
			if (selectedObj instanceof FilterCountInterface)
			{
				// Passes this dialog as the Retryable, so retries go through retry() below.
				// Objects without FilterCountInterface ignore Count.
				int count = ((FilterCountInterface)selectedObj).getRowCount(obtainFilterCriteria(), this);
				getStatusArea().setText(NvStringPool.get(40)+count);
			}
		}
		else super.actionPerformed(evt);
		
		// Reached on every branch, including after dispose().
		tc.x();
	}
	
	// key board close should be treated as cancel action
    protected void processWindowEvent(WindowEvent e)
    {
        switch(e.getID())
        {
            // Closing is not passed to the superclass; it is handled like Cancel so the clause is
            // reset the same way.
            case WindowEvent.WINDOW_CLOSING: // close via keyboard
				thisCriteria.setWhereClause("0 > 1");	// deactivate the where clause
                dispose();
                break;
            default: 
                super.processWindowEvent(e);
        }
    }
	
    /**
     * retry - let the retry handler decide whether to retry the operation
     */
    public boolean retry(CommonContext ci)
    {
        return RetryHandler.handleRetry(getParentFrame(), ci);
    }
}
