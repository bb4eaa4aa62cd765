/*
 * Shows seven statistics for a function referenced in an access plan: I/Os and instructions per
 * invocation and per argument byte, initial I/Os and instructions, and percent of argument bytes.
 * Either constructor stores its inputs and then calls fillContainer. For GENROW, fillContainer
 * builds the view at once; otherwise it hands the dialog to a request, and the window appears only
 * once processResult reports success. makeLayout then fills the header and either pairs each value
 * with one from a second function or lists it alone.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ScheduleDate;

import calbefen.Database;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

import navigator.NavTrace;

/**
 *  A dialog that shows statistics for a referenced function.
 *  For GENROW only the explained values are shown.
 */
public class VEFunctionStatisticsDialog extends VEStatisticsDialog
{

	// Private member data:
	private VERefFunction    rFn;
	private JButton          saveAsButton;
	private JButton          printButton;
	private JButton          closeButton;
	private JButton          helpButton;
	private ResultProcessor  rp;
	/**
	 * Stays empty with the four-argument constructor; otherwise it is the name shown in the header
	 * and tested for GENROW.
	 */
	private String			 tFuncName = "";//Temporary Function Name 

	public VEFunctionStatisticsDialog( 
		Database db, VEAccessPlan accessPlan, VERefFunction rFn, ResultProcessor rp, String FuncName )
	{
		// The name picks the statistics class given to the superclass: genrow, in any case, gets
		// the single-value VEStatisticsObject7.
		super( 
			db, 
			VeStringPool.get(134) + " - " + FuncName,//Temporary Function Name
			accessPlan,
			"tve32",
			null,
			FuncName.equalsIgnoreCase("genrow")?"VEStatisticsObject7":"VEStatisticsObject" );

		CommonTrace comTrace = new NavTrace( this, "VEFunctionStatisticsDialog(Function name)" );
		this.rFn = rFn;
		this.rp = rp;
		this.tFuncName = FuncName;//Temporary Function Name
		// Must follow the field assignments, since fillContainer and makeLayout read tFuncName,
		// rFn and rp.
		fillContainer();
		comTrace.x();
	}


	public VEFunctionStatisticsDialog(
	    Database          db,
	    VEAccessPlan      accessPlan,
	    VERefFunction     rFn,
	    ResultProcessor   rp )
	{
		// Without a name tFuncName stays empty, so the header shows the function's full name and
		// the name never selects the GENROW path.
		super(
		    db,
		    VeStringPool.get( 133 ) + " - " + rFn.getName(),
		    accessPlan,
		    "tve22",
		    null );

		CommonTrace comTrace = new NavTrace( this, "VEFunctionStatisticsDialog" );

		this.rFn = rFn;
		this.rp = rp;

		fillContainer();
		comTrace.x();
	}


	// The listener for this window's buttons:
	public void actionPerformed( ActionEvent actionEvent )
	{
		CommonTrace comTrace = new NavTrace( this, "actionPerformed" );
		// The info line is cleared on every action, before dispatch.
		showInfo( "" ); // Clear the info line
		if ( actionEvent.getSource() == saveAsButton )
		{	
			new VESaveAsDialog( accessPlan.getWindowFrame(), viewAsString() ); 
		}
		else if ( actionEvent.getSource() == printButton )
		{	
			new VEPrintDialog( accessPlan.getWindowFrame(), getTitle(), viewAsString() ); 
		}
		else if ( actionEvent.getSource() == closeButton )
		{	
			shutdown(); 
		}
		else if ( actionEvent.getSource() == helpButton )
		{	
			showHelp(); 
		}
		// Runs for every event, including those from the four buttons handled above.
		super.actionPerformed( actionEvent );
		comTrace.x( actionEvent.toString() );
	}


	// Private helper methods:
    // Create the frame contents:
    private void makeLayout( VERefFunction rRefFn )
    {
    	CommonTrace comTrace = new NavTrace( this, "makeLayout" );
    	JPanel content = getPanel();
        content.setLayout( new GridLayout( 3, 1, 0, 0 ) );
    	// An empty tFuncName shows the full name; otherwise the header is the schema, a dot and
    	// tFuncName.
    	if ( tFuncName.length() == 0 )
        header.setText(VeStringPool.get( 126 ) + " " + rFn.getFullName() );
        else
        header.setText(VeStringPool.get( 127 ) + " " + rFn.getSchema() 
                       + "." + tFuncName );

        String localeExplainTime = accessPlan.getStmtObj().getLocaleExplainTime();
        headerLine1.setText(VeStringPool.get( 64 ) + " " + localeExplainTime);
        // The second line, stamped with the current date and time, exists only when a second
        // function was supplied, so the three-row grid holds two or three rows.
        if ( rRefFn != null)
        headerLine2.setText(VeStringPool.get( 115 ) + " " + 
        				(ScheduleDate.formatDateTimeForDisplay(new Date())) );
    	content.add( header );
    	content.add( headerLine1 );
    	if ( rRefFn != null)
    	content.add( headerLine2 );
    	addHeader( content );
    	// Two-value rows are built only when rRefFn is present and the name is not genrow in any
    	// case; each row pairs rFn's value with rRefFn's.
    	if ( rRefFn != null && !tFuncName.equalsIgnoreCase("genrow"))
    	{
	    	VEStatisticsObject stat = new VEStatisticsObject( 
	    	VeStringPool.get(534), rFn.getIosPerInvoc(), rRefFn.getIosPerInvoc() );
	    	statsObjects.addElement(stat);
	    	
	    	stat = new VEStatisticsObject( 
	    	VeStringPool.get(535), rFn.getInstsPerInvoc(), rRefFn.getInstsPerInvoc() );
	    	statsObjects.addElement(stat);

	    	stat = new VEStatisticsObject( 
	    	VeStringPool.get(536), rFn.getIosPerArgbyte(), rRefFn.getIosPerArgbyte() );
	    	statsObjects.addElement(stat);
	    	
	    	stat = new VEStatisticsObject( 
	    	VeStringPool.get(537), rFn.getInstsPerArgbyte(), rRefFn.getInstsPerArgbyte() );
	    	statsObjects.addElement(stat);
	
	    	stat = new VEStatisticsObject( 
	    	VeStringPool.get(539), rFn.getInitialIos(), rRefFn.getInitialIos() );
	    	statsObjects.addElement(stat);
	    	
	    	stat = new VEStatisticsObject( 
	    	VeStringPool.get(540), rFn.getInitialInsts(), rRefFn.getInitialInsts() );
	    	statsObjects.addElement(stat);
	    	
	    	stat = new VEStatisticsObject( 
	    	VeStringPool.get(538), rFn.getPercentArgbytes(), rRefFn.getPercentArgbytes() );
	    	statsObjects.addElement(stat);
	    }
    	else
    	{
	    	// Reached for genrow or a null rRefFn, so each row carries only rFn's value, in the
	    	// same order as the branch above.
	    	VEStatisticsObject7 stat7 = new VEStatisticsObject7( 
	    	VeStringPool.get(534), rFn.getIosPerInvoc() );
	    	statsObjects.addElement(stat7);
	    	
	    	stat7 = new VEStatisticsObject7( 
	    	VeStringPool.get(535), rFn.getInstsPerInvoc() );
	    	statsObjects.addElement(stat7);

	    	stat7 = new VEStatisticsObject7( 
	    	VeStringPool.get(536), rFn.getIosPerArgbyte() );
	    	statsObjects.addElement(stat7);
	    	
	    	stat7 = new VEStatisticsObject7( 
	    	VeStringPool.get(537), rFn.getInstsPerArgbyte() );
	    	statsObjects.addElement(stat7);
	
	    	stat7 = new VEStatisticsObject7( 
	    	VeStringPool.get(539), rFn.getInitialIos() );
	    	statsObjects.addElement(stat7);
	    	
	    	stat7 = new VEStatisticsObject7( 
	    	VeStringPool.get(540), rFn.getInitialInsts() );
	    	statsObjects.addElement(stat7);
	    	
	    	stat7 = new VEStatisticsObject7( 
	    	VeStringPool.get(538), rFn.getPercentArgbytes() );
	    	statsObjects.addElement(stat7);
	    	
        }
	    	// Pushes the rows collected in statsObjects into the scrolled view after either
	    	// branch.
	    	updateContainer(); // Update the scrolled container


    	// Add the buttons:
    	saveAsButton = addButton( VeStringPool.get(111) );
    	printButton  = addButton( VeStringPool.get(106) );
    	closeButton  = addButton( VeStringPool.get(425) );
    	helpButton   = addButton( VeStringPool.get(442) );
    	comTrace.x();
    }


    // Fill the container:
    private void fillContainer()
    {
		// The GENROW branch calls processResult itself with a null function; any other name hands
		// this dialog and rp to a VERequest with code 17.
		CommonTrace comTrace = new NavTrace( this, "fillContainer" );
		// GENROW is shown without fetching function details
		if ( tFuncName.equals("GENROW") )
		{
			 // The match here is case sensitive, and the null argument sends makeLayout to the
			 // single-value branch.
			 processResult( true, null );
		}
		else
			new VERequest( db, 17, this, rp ).execute();
		comTrace.x();
    }


    public void processResult(
        boolean       success,
        VERefFunction fdFn )
    {
		CommonTrace comTrace = new NavTrace( this, "processResult" );
		// On failure no layout is built and the dialog is never made visible.
		if ( success )
		{
			makeLayout( fdFn );
			pack();
			setSize( getPreferredSize() );
			setVisible( true );
		}
		comTrace.x( success );
    }	

    /**
     * Returns the id of the function given to the constructor.
     */
    public String getFunctionId()
    {
		new NavTrace( this, "getFunctionId" ).x();
		return rFn.getId();
    }

	/**
	 * Drops the button, function and processor references; it is called only from finalize.
	 */
	private void freeMemory()
	{
		saveAsButton = null;
		printButton = null;
		closeButton = null;
		helpButton = null;
		rFn = null;
		rp = null;
		tFuncName = null;
	}


	public synchronized void finalize()
	{
		CommonTrace comTrace = new NavTrace( this, "finalize()" );
		freeMemory();
		try
		{
			// Any Throwable from the superclass finalizer is discarded so the trace exit still
			// runs.
			super.finalize();
		}
		catch ( Throwable t )
		{
		}
		comTrace.x();
	}

}
