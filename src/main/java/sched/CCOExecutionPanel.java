package sched;

import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyFrame;
import common.HotKeyPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

//***********************************************************************
// Class:CCOExecutionPanel
//
// Description:
//
//              This class contains sub class for displaying CCO component,
//              Execution panel
//
// Class References:HotKeyPanel
//
// Special Instructions:
//
//***********************************************************************
public class CCOExecutionPanel extends HotKeyPanel
{
	//========================================================================
	// Data Members
	//========================================================================

	CCOption ccOptions;
	HotKeyFrame owner;

	private JCheckBox cbCommit = new JCheckBox( NavStringPool.get(1279) );
	private static final int cbCommitMnemonic = NavStringPool.getMnemonicCode(1279);

	private JCheckBox cbError = new JCheckBox( NavStringPool.get(1280) );
	private static final int cbErrorMnemonic = NavStringPool.getMnemonicCode(1280);

	private static final int INSET = 5;

	//********************************************************
	//
	// Name: CCOExecutionPanel
	//
	// Description: Constructor which sets up the GUI interface
	//
	// Inputs: 	owner - the parent Frame
	//			ccOptions - the object to set CCO options
	//
	// Outputs:
	//
	//********************************************************
	public CCOExecutionPanel( HotKeyFrame owner, CCOption ccOptions )
	{
		super( owner, "tcmdp05", null );

		this.ccOptions = ccOptions;
		this.owner = owner;

		// makeLayout copies the stored options into the check boxes before the listeners below are
		// attached, so those first setSelected calls raise no itemStateChanged and write nothing
		// back to ccOptions.
		makeLayout();

		cbCommit.addItemListener( this );
		cbError.addItemListener( this );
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
		setLayout( new BorderLayout( INSET, INSET ) );

		// The empty panels are spacers: an empty JPanel's default FlowLayout asks for 10 by 10
		// pixels, and with the 5 pixel gap the options sit about 15 pixels in from the top and
		// sides.
		add( "North", new JPanel() );
		add( "West", new JPanel() );
		add( "East", new JPanel() );
		add( "Center", makeNorthPanel( owner.getPanel() ) );
		setExecPanelOptions();
	}

	//********************************************************
	//
	// Name: setExecPanelOptions
	//
	// Description:
	//			Set execution panel options according to
	//			what are there in CCOption object.
	//
	//			CCOption object sets its option according to
	//			Control Center preference or old settings
	//			set by User.
	//
	// Inputs:
	//
	// Outputs: Set appropriate values to JCheckBox
	//
	//********************************************************
	public void setExecPanelOptions()
	{
		// Option 3 drives cbCommit and option 4 drives cbError. Only the exact text "1" selects a
		// box, so "0", an empty value or any other text leaves it cleared.
		cbCommit.setSelected( CCOption.getCLPoption(3).equals("1") );

		cbError.setSelected( CCOption.getCLPoption(4).equals("1") );
	}

	//********************************************************
	//
	// Name: makeNorthPanel
	//
	// Description:
	//
	// Inputs: container to be used to hold the option panel
	//
	// Outputs: returns the given container
	//
	//********************************************************
	private Container makeNorthPanel( Container container )
	{
		container.setLayout( new BorderLayout( INSET, INSET ) );

		container.add( "North", makeOptionPanel( owner.getPanel() ) );

		return container;
	}

	//********************************************************
	//
	// Name: makeOptionPanel
	//
	// Description:
	//
	// Inputs: container to be used to hold the option check boxes
	//
	// Outputs: returns the given container
	//
	//********************************************************
	private Container makeOptionPanel( Container container )
	{
		// Two rows, one per check box. GridLayout lets the row count win, so a third box added
		// here without raising it would give 2 rows of 2 columns.
		container.setLayout( new GridLayout(2, 1, INSET, INSET) );

		cbCommit.setMnemonic( cbCommitMnemonic );
		container.add( cbCommit );

		cbError.setMnemonic( cbErrorMnemonic );
		container.add( cbError );

		return container;
	}

	//********************************************************
	//
	// Name: itemStateChanged
	//
	// Description: Overriding the HotKeyPanel.itemStateChanged()
	//				to set appropriate states to User preferenc
	//				by storing in CCOption object.
	//
	// Inputs: event - the event firing the action
	//
	// Outputs:
	//********************************************************
	public void itemStateChanged( ItemEvent event )
	{
		CommonTrace parent = new NavTrace( this, "itemStateChanged()" );

		// the event source
		ItemSelectable src = event.getItemSelectable();

		// get the event item
		event.getItem();

		// check for the source of the event
		if ( src == cbCommit )
		{
			// Stores "1" or "0", the same text setExecPanelOptions tests for.
			ccOptions.setCLPoption(3, String.valueOf( cbCommit.isSelected() ? 1 : 0 ));
		}
		else if ( src == cbError )
		{
			ccOptions.setCLPoption(4, String.valueOf( cbError.isSelected() ? 1 : 0 ));
		}
		else
		{
			super.itemStateChanged( event );
		}

		parent.x();
	}
}
