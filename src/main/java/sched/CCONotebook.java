package sched;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.HotKeyFrame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import navigator.NavStringPool;
import navigator.NavTrace;

//***********************************************************************
// Class: CCONotebook
//***********************************************************************
public class CCONotebook extends HotKeyFrame implements Observer
{
	//========================================================================
	// Data Members
	//========================================================================

	CCOHistoryPanel ccHistory;
	CCOExecutionPanel ccExecution;
	CCOResultsPanel ccResults;
	CCOAccessPanel ccAccess;

	JButton ok;
	JButton cancel;
	JButton help;

	private CommandCenter commandCenter;
	private CCOption ccOption;
	private static CCONotebook theSingleInstance;

	// Maintain the state of the window
	private boolean isWindowShowing = false;

	// Creates a CCONotebook if the singleton doesn't exist else
	// return the exist instance.
	public static CCONotebook getSingleInstance(CommandCenter commandCenter)
	{
		// One notebook at a time. shutDown clears theSingleInstance, so the call after a window
		// close builds a new notebook with a new CCOption for the current host. The commandCenter
		// argument is ignored while an instance exists.
		if ( theSingleInstance != null )
		{
			return theSingleInstance;
		}

		theSingleInstance = new CCONotebook(commandCenter);

		return theSingleInstance;
	}

	public CCONotebook( CommandCenter commandCenter )
	{
		super( NavStringPool.get(1285), "tcmdp05", null, null, commandCenter );

		this.commandCenter = commandCenter;
		// ccOption must exist before makeLayout, because every panel is built around it and stores
		// user changes in it.
		ccOption = new CCOption(commandCenter.getCurrentHost());

		ccOption.addObserver(this);

		makeLayout();

		// Sets the windows size to its preferred size.
		pack();
	}

	//********************************************************
	//
	// Name: makeLayout
	//
	// Description: Sets up the GUI components' layout.
	//
	// Inputs:
	//
	// Outputs:
	//
	//********************************************************
	private void makeLayout()
	{
		Container panel = getPanel();

		panel.setLayout( new GridLayout(1, 1) );

		JScrollPane sp = new JScrollPane( panel );
		// The tabs sit in a scroll pane with a preferred size of 400 by 330. pack() below sizes
		// the frame from that plus the button row, and larger tab content scrolls.
		sp.setPreferredSize( new Dimension( 400, 330 ) );
		getContentPane().add( "Center", sp );

		ccHistory = new CCOHistoryPanel( this, ccOption );
		ccExecution = new CCOExecutionPanel( this, ccOption );
		ccResults = new CCOResultsPanel( this, ccOption );
		ccAccess = new CCOAccessPanel( this, ccOption );

		JTabbedPane CCONotebookTabs = new CommonTabbedPane( JTabbedPane.TOP );
		CCONotebookTabs.add( NavStringPool.get(425), ccHistory );
		CCONotebookTabs.add( NavStringPool.get(1284), ccExecution );
		CCONotebookTabs.add( NavStringPool.get(1283), ccResults );
		CCONotebookTabs.add( NavStringPool.get(47), ccAccess );

		panel.add( CCONotebookTabs );

		// Setup the right-aligned bottom panel
		panel = getPanel();
		panel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
		getContentPane().add( "South", panel );


		// Create the panel with the buttons
		Container buttonPanel = getPanel();
		// One row of three equal width buttons with 8 pixels between them, right aligned by the
		// FlowLayout around it.
		buttonPanel.setLayout( new GridLayout( 1, 3, 8, 2 ) );
		panel.add( buttonPanel );

		// Create the okay button
		ok = new JButton( NavStringPool.get(366) );
		ok.setMnemonic( NavStringPool.getMnemonicCode(366) );
		buttonPanel.add( ok );

		// Create the cancel button
		cancel = new JButton( NavStringPool.get(69) );
		buttonPanel.add( cancel );

		// Create the help button
		help = new JButton( NavStringPool.get(66) );
		buttonPanel.add( help );

		// Add this frame as a listener for these buttons
		ok.addActionListener( this );
		cancel.addActionListener( this );
		help.addActionListener( this );

		// Add a window listener, so we shut down when the window is closed
		addWindowListener( this );
	}

	//********************************************************
	//
	// Name: windowClosing
	//
	// Description: Overiding this for the case of user closing the
	//              window without hitting OK, Cancel or Help button
	//
	// Inputs: event - the event firing the action
	//
	// Outputs:
	//
	//********************************************************
	public void windowClosing( WindowEvent event )
	{
		CommonTrace parent = new NavTrace( this, "windowClosing" );

		super.windowClosing( event );

		// Closing the window discards the notebook rather than hiding it. Neither commitUpdates
		// nor cancelUpdates is called on this path.
		shutDown();

		parent.x();
	}

	//********************************************************
	//
	// Name: actionPerformed
	//
	// Description:
	//
	// Inputs: ActionEvent e is the thing that occured
	//
	// Outputs:
	//********************************************************
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace parent = new NavTrace( this, "actionPerformed" );

		// check if this was the OK
		if ( e.getSource() == ok )
		{
			// save the options and leave
			okClicked();
		}

		// check if this was the Cancel
		else if ( e.getSource() == cancel )
		{
			// Reset the panels before cancelUpdates. With the listeners attached, each reset calls
			// setCLPoption, and cancelUpdates runs after those calls.
			ccHistory.setHistoryPanelOptions();
			ccResults.setResultsPanelOptions();
			ccExecution.setExecPanelOptions();
			ccAccess.setAccessPanelOptions();

			ccOption.cancelUpdates();

			// leave without updating
			toggle();
		}
		// check if this was the Help
		else if ( e.getSource() == help )
		{
			showHelp();
		}

		// also do whatever the super class would do
		super.actionPerformed( e );

		parent.x( e.getSource().toString() );
	}


	//********************************************************
	//
	// Name: update
	//
	// Description: Enables the OK button only while the options are valid
	//********************************************************
	public void update(Observable obs, Object arg)
	{
		// If we got from a CCOption
		if(obs instanceof CCOption)
		{
			// OK stays disabled while the shared options report themselves invalid.
			ok.setEnabled(((CCOption)obs).isValid());
		}
	}	

	//********************************************************
	//
	// Name: okClicked
	//
	// Description: Saves the changed options and hides the window
	//
	// Inputs:
	//
	// Outputs:
	//********************************************************
	private void okClicked()
	{
		CommonTrace parent = new NavTrace( this, "okClicked" );
		int histSize;
		// Option 2 must hold decimal integer text. The parseInt comparison below throws
		// NumberFormatException otherwise.
		histSize = ccHistory.getHistorySize();

		// Check if the current history list has different size
		if(histSize != Integer.parseInt(CCOption.getCLPoption(2))) 
		{
			// Stored and announced only when the size differs from option 2, so an unchanged size
			// triggers no updateHistoryListSize call.
			ccOption.setCLPoption(2, String.valueOf(histSize));
			//notifies others of the change
			commandCenter.updateHistoryListSize(histSize);
		}		

		// The result size is written on every OK, changed or not, and before commitUpdates so that
		// it is part of the commit.
		ccOption.setCLPoption(13, String.valueOf(ccResults.getResultSize()));
		ccOption.commitUpdates();
				
		toggle();

		parent.x();
	}

	//********************************************************
	//
	// Name: shutDown
	//
	// Description: shuts down the CCONotebook window
	//
	// Inputs:
	//
	// Outputs:
	//********************************************************
	public void shutDown()
	{
		// hide the window
		setVisible( false );
		isWindowShowing = false;

		// Clean up the memory needed to perform our job
		ccHistory = null;
		ccExecution = null;
		ccResults = null;
		ccAccess = null;

		commandCenter = null;
		ccOption = null;
		theSingleInstance = null;
	}

	//********************************************************
	//
	// Name: toggle
	//
	// Description: Shows or Hides the frame
	//
	// Inputs:
	//
	// Outputs:
	//********************************************************
	public void toggle()
	{
		// check if the window is showing
		if ( isWindowShowing )
		{
			// Hide the window
			setVisible( false );
			// toggle follows isWindowShowing, not the real visibility. Every path here that shows
			// or hides the window also updates the flag.
			isWindowShowing = false;
		}
		else
		{
			// Show the window
			setVisible( true );
			isWindowShowing = true;
		}
	}

	//***********************************************************************
	//
	// Name: isAutoAccessPlanGeneration
	//
	// Description:
	//
	// Outputs:
	//	A boolean value indicating whether to generate access plans
	//	every time SQL is executed.
	//
	//*****************************************************************
	public boolean isAutoAccessPlanGeneration()
	{
		// setup trace for function call
		CommonTrace parent = new NavTrace( this, "isAutoAccessPlanGeneration" );

		// Determine if we generate an access plan automatically
		boolean isAutoEnabled = CCOption.getCLPoption(14).equals("1");

		// end local trace
		parent.x( isAutoEnabled );

		// True only when option 14 holds exactly "1". Any other text, including an empty value,
		// means off.
		return isAutoEnabled;
	}
}
