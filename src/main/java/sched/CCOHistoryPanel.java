package sched;

import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;
import common.HotKeyFrame;
import common.HotKeyPanel;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

//***********************************************************************
// Class: CCOHistoryPanel
//
// Description:
//
//              This class contains sub class for displaying CCO component,
//              History panel
//
// Class References: HotKeyPanel, DocumentListener
//
// Special Instructions: Restrict the user from displaying the SQL
//                 to 100 by using SpinButtons
//
//***********************************************************************
public class CCOHistoryPanel extends HotKeyPanel implements DocumentListener
{
	//========================================================================
	// Data Members
	//========================================================================

	CCOption ccOptions;
	HotKeyFrame owner;

	// This checkbox is for whether to log a history file or not
	private JCheckBox cbHistory = new JCheckBox( NavStringPool.get(1281) );
	private static final int cbHistoryMnemonic = NavStringPool.getMnemonicCode(1281);

	// This text field is the value for the log file name
	private FixedTextField tfHistory =  new FixedTextField( true );

	// This is for the list size
	private SpinButton sbListSize = new SpinButton();

	private static final int INSET = 5;

	//********************************************************
	//
	// Name: CCOHistoryPanel
	//
	// Description: Constructor which sets up the GUI interface
	//
	// Inputs: 	owner - the parent Frame
	//			ccOptions - the object to set CCO options
	//
	// Outputs:
	//
	//********************************************************
	public CCOHistoryPanel( HotKeyFrame owner, CCOption ccOptions )
	{
		super( owner, "tcmdp05", null );

		this.ccOptions = ccOptions;
		this.owner = owner;

		// Options are loaded into the widgets before the listeners are attached, so the initial
		// setSelected and setText calls write nothing back to ccOptions. Later calls to
		// setHistoryPanelOptions, such as on Cancel, do fire them.
		makeLayout();

		cbHistory.addItemListener( this );
		tfHistory.getDocument().addDocumentListener( this );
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

		add( "North", new JPanel() );
		add( "West", new JPanel() );
		add( "East", new JPanel() );
		add( "Center", makeNorthPanel( owner.getPanel() ) );
		setHistoryPanelOptions();
	}

	//********************************************************
	//
	// Name: setHistoryPanelOptions
	//
	// Description:
	//			Set History panel options according to
	//			what are there in CCOption object.
	//
	//			CCOption object sets its option according to
	//			Control Center preference or old settings
	//			set by User.
	//
	// Inputs:
	//
	// Outputs: Set values for SpinButton, and JCheckBox
	//
	//********************************************************
	public void setHistoryPanelOptions()
	{
		// Option 0 holds the history check box ("1" only selects it), option 1 the log file name
		// and option 2 the list size text. The file field is editable only while the check box is
		// selected, the same rule itemStateChanged keeps.
		cbHistory.setSelected( CCOption.getCLPoption(0).equals("1") );
		tfHistory.setText( CCOption.getCLPoption(1) );
		tfHistory.setEnabled( cbHistory.isSelected() );

		// The spin button range for the list size is 1 to 100. The notebook later parses option 2
		// as an integer and compares it with getHistorySize.
		sbListSize.setValue( CCOption.getCLPoption(2) );
		sbListSize.setRange(1, 100);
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
	// Inputs: container to be used to hold the history options
	//
	// Outputs: returns the given container
	//
	//********************************************************
	private Container makeOptionPanel( Container container )
	{
		// Three rows: the check box, the log file field and the list size row, each row in its own
		// container from owner.getPanel().
		container.setLayout( new GridLayout(3, 1, INSET, INSET) );

		cbHistory.setMnemonic( cbHistoryMnemonic );
		container.add( cbHistory );

		container.add( makeLogFilePanel( owner.getPanel() ) );

		container.add( makeListSizePanel( owner.getPanel() ) );

		return container;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Name: makeListSizePanel()
	// Description: Sets up the list size label and spin button panel
	//
	// Inputs: owner - container to be used to put the list size label
	//					and spin button componenets
	//
	// Outputs: returned container which contains the list size label
	//					and spin button componenets
	//
	////////////////////////////////////////////////////////////////////////
	private Container makeListSizePanel( Container container )
	{
		container.setLayout( new BorderLayout( INSET, INSET ) );
		container.add( "West", new JLabel( NavStringPool.get(1282) ) );
		container.add( "Center", sbListSize );

		return container;
	}

	//********************************************************
	//
	// Name: makeLogFilePanel
	//
	// Description:
	//
	// Inputs: container to be used to create the file text box
	//
	// Outputs: returns the given container
	//
	//********************************************************
	private Container makeLogFilePanel( Container container )
	{
		container.setLayout( new BorderLayout( INSET, INSET ) );

		// The empty West panel indents the file field under the check box by about 15 pixels: 10
		// for the empty panel plus the 5 pixel gap.
		container.add( "West", new JPanel() );
		container.add( "Center", tfHistory );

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
		if ( src == cbHistory )
		{
			// Stores "1" or "0", matching the "1" test in setHistoryPanelOptions.
			ccOptions.setCLPoption(0, String.valueOf( cbHistory.isSelected() ? 1 : 0 ));

			// Keep the file field in step with the check box; the name already stored in option 1
			// is left as it is either way.
			tfHistory.setEnabled( cbHistory.isSelected() );
		}
		else
		{
			super.itemStateChanged( event );
		}

		parent.x();
	}

	//***********************************************************************
	//
	// Name: getHistorySize()
	//
	// Description:
	//
	//
	// Inputs:
	//
	// Outputs: This returns the number of the SQL statements to be saved
	//			to the History file.
	//
	//
	//***********************************************************************
	public int getHistorySize()
	{
		// Reads the spin button, not option 2. The notebook compares the two on OK to decide
		// whether the list size changed.
		return sbListSize.getValue();
	}

	//***********************************************************************
	//
	// Name: changedUpdate()
	//
	// Description:
	//
	// Inputs: e - the document event firing this action
	//
	// Outputs:
	//
	//***********************************************************************
	public void changedUpdate( DocumentEvent e )
	{
	}

	//***********************************************************************
	//
	// Name: insertUpdate()
	//
	// Description:
	//
	// Inputs: e - the document event firing this action
	//
	// Outputs:
	//
	//***********************************************************************
	public void insertUpdate( DocumentEvent e )
	{
		// Every inserted or removed character rewrites option 1 with the whole field text. setText
		// replaces text as a remove followed by an insert, so when old and new text are both
		// non-empty an empty name is stored in between.
		notifyTextChange();
	}

	//***********************************************************************
	//
	// Name: removeUpdate()
	//
	// Description:
	//
	// Inputs: e - the document event firing this action
	//
	// Outputs:
	//
	//***********************************************************************
	public void removeUpdate( DocumentEvent e )
	{
		notifyTextChange();
	}

	//***********************************************************************
	//
	// Name: notifyTextChange()
	//
	// Description: stores the changed log file name in the CCOption object
	//
	// Inputs:
	//
	// Outputs:
	//
	//***********************************************************************
	private void notifyTextChange()
	{
		ccOptions.setCLPoption(1, tfHistory.getText());
	}
}
