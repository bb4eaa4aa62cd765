/*
 * Shows a read-only table of buffer-size and page-fetch pairs for one index, taken from the
 * explained plan, from current values, or from both side by side. The constructor builds the
 * layout and displays the dialog, so creating the object is all a caller needs to do. makeLayout
 * fills the inherited row list and creates the buttons, and actionPerformed compares each event's
 * source against those button fields. freeMemory, run from finalize, drops the button and
 * processor references.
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

public class VEPageFetchPairsStatisticsDialog extends VEStatisticsDialog
{
    private JButton             saveAsButton;
	private JButton         	printButton;
	private JButton         	closeButton;
	private JButton         	helpButton;
    private ResultProcessor		resultProcessor;
    
    /**
     * Each value matches the name of one of the three row classes that makeLayout picks from,
     * depending on which pair lists are given.
     */
    public static final String 	expOnly = "VEStatisticsObject2";
    public static final String 	curOnly = "VEStatisticsObject3";
    public static final String 	expAndCur = "VEStatisticsObject4";
    
	public VEPageFetchPairsStatisticsDialog (
					Database 			database, 
					VEAccessPlan		accessPlan, 
					VEPageFetchPairs 	expPairs, 
					VEPageFetchPairs 	curPairs, 
					VERefIndex			index, 
					ResultProcessor		resultProcessor, 
					String 				helpId)
	{
		super(database, VeStringPool.get(188) + " - " + index.getName(), accessPlan, "tve25", null, helpId);
		CommonTrace trace = new NavTrace(this, "VEPageFetchPairsStatisticsDialog");

		this.resultProcessor = resultProcessor;
		
		makeLayout(index, expPairs, curPairs);
		
		// The dialog is sized to its preferred size, and setVisible comes last so it appears only
		// after all rows and buttons are in place.
		pack();
		setSize(getPreferredSize());
		setVisible(true);
		
		trace.x();
	}

	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		// Any earlier info message is cleared before the event is handled.
		showInfo("");

		if (event.getSource() == saveAsButton) 
		{
			// Save and print both take the same viewAsString() text.
			new VESaveAsDialog (accessPlan.getWindowFrame(), viewAsString());
		}
		else if (event.getSource() == printButton) 
		{
			new VEPrintDialog (accessPlan.getWindowFrame(), getTitle(), viewAsString());
		}
		else if (event.getSource() == closeButton) 
		{
			shutdown();
		}
		else if (event.getSource() == helpButton) 
		{
			showHelp();
		}
		// The superclass sees every event, whether or not one of this dialog's buttons matched it.
		super.actionPerformed(event);

		trace.x(event.toString());
	}

	private void makeLayout(VERefIndex index, VEPageFetchPairs expPairs, VEPageFetchPairs curPairs)
	{
		CommonTrace trace = new NavTrace(this, "makeLayout");

		JPanel panel = getPanel();
		panel.setLayout (new GridLayout(4,1,0,0));
		
		header.setText(VeStringPool.get(123) + " " + index.getFullName());

		// The first header line carries the statement's explain time, and the second carries the
		// moment the dialog is built.
		String ts = accessPlan.getStmtObj().getLocaleExplainTime();

		headerLine1.setText(VeStringPool.get(64) + " " + ts);
		headerLine2.setText(VeStringPool.get(115) + " " + ScheduleDate.formatDateTimeForDisplay(new Date()));
		
		panel.add(header);
		panel.add(headerLine1);
		panel.add(headerLine2);
		
		addHeader(panel);

		//
		// now add the fetch pairs
		//
		if(expPairs != null && curPairs == null)
		{
			int count = expPairs.count();
			for(int i=0; i < count; i++)
			{
				VEStatisticsObject2 statsObj = new VEStatisticsObject2(
					expPairs.getBufferSize(i), 
					expPairs.getFetches(i));
				statsObjects.addElement(statsObj);
			}
		}
		else if(expPairs == null && curPairs != null)
		{
			int count = curPairs.count();
			for(int i=0; i < count; i++)
			{
				VEStatisticsObject3 statsObj = new VEStatisticsObject3(
					curPairs.getBufferSize(i), 
					curPairs.getFetches(i));
				statsObjects.addElement(statsObj);
			}
		}
		else if(expPairs != null && curPairs != null)
		{
			int expCount = expPairs.count();
			int curCount = curPairs.count();
			// The longer list sets the row count. getBufferSize and getFetches return an empty
			// string past a list's own count, so with 3 explained and 5 current pairs, rows 3 and
			// 4 show blank explained cells.
			int count = expCount > curCount ? expCount : curCount;
			for(int i=0; i < count; i++)
			{
				VEStatisticsObject4 statsObj = new VEStatisticsObject4(
					expPairs.getBufferSize(i), expPairs.getFetches(i),
					curPairs.getBufferSize(i), curPairs.getFetches(i));
				statsObjects.addElement(statsObj);
			}
		}
		
		// Called once, after every row is in the list and before the buttons are created.
		updateContainer();
		
		saveAsButton	= addButton(VeStringPool.get(111)); 

		printButton 	= addButton(VeStringPool.get(106)); 
		closeButton 	= addButton(VeStringPool.get(425)); 
		helpButton 		= addButton(VeStringPool.get(442)); 
		
		trace.x();
	}
	
	private void freeMemory()
	{
        saveAsButton 	= null; 

        printButton 	= null; 
		closeButton 	= null;
		helpButton		= null;
		resultProcessor = null;
	}
	
    /**
     * Cleans up the object's handles
     */
	public synchronized void finalize()
    {
		CommonTrace trc = new NavTrace(this, "finalize()");

		freeMemory();
		
		try
		{
	        super.finalize();
		}
		catch(Throwable e)
		{}

		trc.x();
    }
}
