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
// Class:CCOResultsPanel
//
// Description:
//
//              This class contains sub class for displaying CCO component,
//              Results panel
//
// Class References: HotKeyPanel
//
// Special Instructions:
//
//***********************************************************************
public class CCOResultsPanel extends HotKeyPanel implements DocumentListener
{
	//========================================================================
	// Data Members
	//========================================================================

	CCOption ccOptions;
	HotKeyFrame owner;

	// Set of check boxes that indicate the display options
	private JCheckBox cbVerbose =  new JCheckBox( NavStringPool.get(1288) );
	private final int cbVerboseMnemonic = NavStringPool.getMnemonicCode(1288);

	private JCheckBox cbSQLCA =  new JCheckBox( NavStringPool.get(1291) );
	private final int cbSQLCAMnemonic = NavStringPool.getMnemonicCode(1291);

	private JCheckBox cbWarning =  new JCheckBox( NavStringPool.get(1289) );
	private final int cbWarningMnemonic = NavStringPool.getMnemonicCode(1289);

	private JCheckBox cbSQLCODE =  new JCheckBox( NavStringPool.get(1294) );
	private final int cbSQLCODEMnemonic = NavStringPool.getMnemonicCode(1294);

	private JCheckBox cbSQLSTATE =  new JCheckBox( NavStringPool.get(1292) );
	private final int cbSQLSTATEMnemonic = NavStringPool.getMnemonicCode(1292);

	// Set of check boxes that indicate the yes/no options
	private JCheckBox cbPipe =  new JCheckBox( NavStringPool.get(1287) );
	private final int cbPipeMnemonic = NavStringPool.getMnemonicCode(1287);

	private FixedTextField tfFileName =  new FixedTextField( true );

	private JCheckBox cbTable =  new JCheckBox( NavStringPool.get(1290) );
	private final int cbTableMnemonic = NavStringPool.getMnemonicCode(1290);

	private SpinButton sbResultSize = new SpinButton();

	private static final int INSET = 5;

	//********************************************************
	//
	// Name: CCOResultsPanel
	//
	// Description: Constructor which sets up the GUI interface
	//
	// Inputs: 	owner - the parent Frame
	//			ccOptions - the object to set CCO options
	//
	// Outputs:
	//
	//********************************************************
	public CCOResultsPanel( HotKeyFrame owner, CCOption ccOptions )
	{
		super( owner, "tcmdp05", null );

		this.ccOptions = ccOptions;
		this.owner = owner;

		// Options are loaded before the listeners are attached, so the initial setSelected and
		// setText calls write nothing back. When Cancel calls setResultsPanelOptions later, they
		// do fire.
		makeLayout();

		cbVerbose.addItemListener( this );
		cbSQLCA.addItemListener( this );
		cbWarning.addItemListener( this );
		cbSQLCODE.addItemListener( this );
		cbSQLSTATE.addItemListener( this );
		cbPipe.addItemListener( this );
		cbTable.addItemListener( this );
		tfFileName.getDocument().addDocumentListener( this );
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

		// Empty panels on all four sides act as spacers, each 10 by 10 pixels from the default
		// FlowLayout, plus the 5 pixel gap.
		add( "North", new JPanel() );
		add( "West", new JPanel() );
		add( "East", new JPanel() );
		add( "Center", makeNorthPanel( owner.getPanel() ) );
		add( "South", new JPanel() );
		setResultsPanelOptions();
	}


	//********************************************************
	//
	// Name: setResultsPanelOptions
	//
	// Description:
	//			Set Results panel options according to
	//			what are there in CCOption object.
	//
	//			CCOption object sets its option according to
	//			Control Center preference or old settings
	//			set by User.
	//
	// Inputs:
	//
	// Outputs: Set appropriate values to JCheckBox, text field
	//			and SpinButton
	//
	//********************************************************
	public void setResultsPanelOptions()
	{
		// Options 5 to 10 and option 12 drive the check boxes, and only the exact text "1" selects
		// one. Option 11 is the output file name and option 13 the result size.
		cbVerbose.setSelected( CCOption.getCLPoption(5).equals("1") );

		cbSQLCA.setSelected( CCOption.getCLPoption(6).equals("1") );

		cbWarning.setSelected( CCOption.getCLPoption(7).equals("1") );

		cbSQLCODE.setSelected( CCOption.getCLPoption(8).equals("1") );

		cbSQLSTATE.setSelected( CCOption.getCLPoption(9).equals("1") );

		cbPipe.setSelected( CCOption.getCLPoption(10).equals("1") );

		tfFileName.setText(  CCOption.getCLPoption(11) );
		// The file name field is editable only while cbPipe is selected. itemStateChanged keeps
		// the same rule.
		tfFileName.setEnabled( cbPipe.isSelected() );

		cbTable.setSelected( CCOption.getCLPoption(12).equals("1") );

		sbResultSize.setValue( CCOption.getCLPoption(13) );
		// The result size spin button runs from 30 to 1000. The notebook writes its value to
		// option 13 on every OK.
		sbResultSize.setRange(30, 1000);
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

		container.add( "North",
						makeOptionPanel( owner.getPanel() ) );

		return container;
	}

	//********************************************************
	//
	// Name: makeOptionPanel
	//
	// Description:
	//
	// Inputs: container to be used to hold the result options
	//
	// Outputs: returns the given container
	//
	//********************************************************
	private Container makeOptionPanel( Container container )
	{
		// Nine rows: seven check boxes, the file name row under cbPipe and the result size row.
		// The add order below is the display order. GridLayout lets the row count win, so a tenth
		// component added without raising 9 would add a second column.
		container.setLayout( new GridLayout( 9, 1, INSET, INSET ) );

		cbVerbose.setMnemonic( cbVerboseMnemonic );
		cbSQLCA.setMnemonic( cbSQLCAMnemonic );
		cbWarning.setMnemonic( cbWarningMnemonic );
		cbSQLCODE.setMnemonic( cbSQLCODEMnemonic );
		cbSQLSTATE.setMnemonic( cbSQLSTATEMnemonic );
		cbPipe.setMnemonic( cbPipeMnemonic );
		cbTable.setMnemonic( cbTableMnemonic );

		container.add( cbVerbose );
		container.add( cbSQLCA );
		container.add( cbWarning );
		container.add( cbSQLCODE );
		container.add( cbSQLSTATE );
		container.add( cbPipe );
		container.add( makePipeOptionPanel( owner.getPanel() ) );
		container.add( cbTable );
		container.add( makeResultSizePanel( owner.getPanel() ) );

		return container;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Name: makePipeOptionPanel()
	// Description: Sets up the panel with the output file name text field
	//
	// Inputs: pane - container to be used to hold the file name textfield
	//
	// Outputs: returned container which contains the file name textfield
	//
	////////////////////////////////////////////////////////////////////////
	private Container makePipeOptionPanel( Container pane )
	{
		pane.setLayout( new BorderLayout( INSET, INSET ) );

		// The empty West panel indents the file name field under cbPipe.
		pane.add( "West", new JPanel() );
		pane.add( "Center", tfFileName );

		return pane;
	}

	//********************************************************
	//
	// Name: makeResultSizePanel
	//
	// Description:
	//
	// Inputs: container to be used to create the result size
	//					label and input panel
	//
	// Outputs: returns the given container
	//
	//********************************************************
	private Container makeResultSizePanel( Container container )
	{
		container.setLayout( new BorderLayout( INSET, INSET ) );

		container.add( "West", new JLabel(NavStringPool.get(1286)) );
		container.add( "Center", sbResultSize );
		// Label, spin button, label: the spin button takes the space left between the two labels.
		container.add( "East", new JLabel(NavStringPool.get(1293)) );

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
		if ( src == cbVerbose )
		{
			// Each box stores "1" or "0", matching the "1" test in setResultsPanelOptions.
			ccOptions.setCLPoption(5, String.valueOf( cbVerbose.isSelected() ? 1 : 0 ));
		}
		else if ( src == cbSQLCA )
		{
			ccOptions.setCLPoption(6, String.valueOf( cbSQLCA.isSelected() ? 1 : 0 ));
		}
		else if ( src == cbWarning )
		{
			ccOptions.setCLPoption(7, String.valueOf( cbWarning.isSelected() ? 1 : 0 ));
		}
		else if ( src == cbSQLCODE )
		{
			ccOptions.setCLPoption(8, String.valueOf( cbSQLCODE.isSelected() ? 1 : 0 ));

			// SQLCODE and SQLSTATE exclude each other. If cbSQLSTATE was selected, clearing it
			// raises a nested itemStateChanged that stores 0 for option 9 and stops there, because
			// that box is now unselected. The explicit store below writes the same 0.
			if( cbSQLCODE.isSelected() )
			{
				cbSQLSTATE.setSelected(false);
				ccOptions.setCLPoption(9, String.valueOf(0));
			}
		}
		else if ( src == cbSQLSTATE )
		{
			ccOptions.setCLPoption(9, String.valueOf( cbSQLSTATE.isSelected() ? 1 : 0 ));

			if( cbSQLSTATE.isSelected() )
			{
				// The same rule from the other side: selecting SQLSTATE clears SQLCODE and option
				// 8.
				cbSQLCODE.setSelected(false);
				ccOptions.setCLPoption(8, String.valueOf( 0 ));
			}
		}
		else if ( src == cbPipe )
		{
			ccOptions.setCLPoption(10, String.valueOf( cbPipe.isSelected() ? 1 : 0 ));
			// The file name stored in option 11 is kept while the field is disabled.
			tfFileName.setEnabled( cbPipe.isSelected() );
		}
		else if ( src == cbTable )
		{
			ccOptions.setCLPoption(12, String.valueOf( cbTable.isSelected() ? 1 : 0 ));
		}
		else
		{
			super.itemStateChanged( event );
		}

		parent.x();
	}

	//***********************************************************************
	//
	// Name: getResultSize()
	//
	// Description:
	//
	//
	// Inputs:
	//
	// Outputs: This returns the number of the rows to be returned from the SQL statement
	//
	//
	//***********************************************************************
	public int getResultSize()
	{
		// Reads the spin button, not option 13. The notebook copies this value into option 13 on
		// OK.
		return sbResultSize.getValue();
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
		// Each inserted or removed character rewrites option 11 with the whole field text. setText
		// does a remove and then an insert, so when old and new text are both non-empty an empty
		// name is stored in between.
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
	// Description: stores the changed output file name in the CCOption object
	//
	// Inputs:
	//
	// Outputs:
	//
	//***********************************************************************
	private void notifyTextChange()
	{
		ccOptions.setCLPoption(11, tfFileName.getText());
	}
}
