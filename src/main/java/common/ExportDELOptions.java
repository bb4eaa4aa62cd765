package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * <code>ExportDELOptions</code> provides an interface to 
 * set the DEL file_type_modifiers of the DB2 EXPORT utility for delimited files. 
 *
 * @see java.awt.BorderLayout
 * @see java.awt.Container
 * @see java.awt.GridLayout
 * @see java.awt.event.ActionEvent
 * @see	com.ibm.db2.tools.common.CommonDialog
 * @see	com.ibm.db2.tools.common.CommonTrace
 * @see com.ibm.db2.tools.common.uamanager.HelpManager
 */

public class ExportDELOptions extends CommonDialog
{
	/* ******************
	 private variables
	 ******************
	 */
	GroupBox		delimitersGB;
	ComboBox		columnCB, charStringsCB, decPointCB;
	JCheckBox		decPlusBlankCB, useISODateCB, noDoubleDelCB;
	/**
	 * Only read by makeCheckBoxPanel when useDefault is set. With this value decplusblank and
	 * datesiso start checked and nodoubledel does not; OK replaces the whole string.
	 */
	private String	delFileTypeMod = " chardel\" coldel, decpt. datesiso decplusblank ";
	private String	delColumn = ",";
	private String	delCharString = "\"";
	private String	delDecPoint = ".";
	private boolean	useDefault = false;

	private DB2UDBTableUtilityInfoInterface table;
	private DB2UDBTableContext tbContext;

	/** 
	 * Constrcuts an dialog with parent, tbContext, and table.
	 *
	 * @param	frame JFrame - specified JFrame as parent
	 * @param	tbContext TableContext - table data context
	 * @param	table TableInfo - class of table info
	 */
	public ExportDELOptions(JFrame frame, DB2UDBTableContext tbContext,
			DB2UDBTableUtilityInfoInterface table)
	{
		// tbContext and table must be assigned before init(), which reads both.
		super(frame, NavStringPool.get(461), true, "", "",
					  null, 14L);

		CommonTrace trace = new NavTrace(this, "Constructor()");

		this.tbContext = tbContext;
		this.table = table;

		init();

		trace.x();
	}

	/** 
	 * Constrcuts an dialog with parent, tbContext, and table.
	 *
	 * @param	dialog CommonDialog - specified CommonDialog as parent
	 * @param	tbContext TableContext - table data context
	 * @param	table TableInfo - class of table info
	 */
	public ExportDELOptions(CommonDialog dialog, DB2UDBTableContext tbContext,
			DB2UDBTableUtilityInfoInterface table)
	{
		// Same setup as the frame constructor but parented to another dialog; fields are likewise
		// set before init().
		super(dialog, NavStringPool.get(461), true, "", "",
					  14L);

		CommonTrace trace = new NavTrace(this, "Constructor()");

		this.tbContext = tbContext;
		this.table = table;

		init();

		trace.x();
	}

	/**
	 * Initiate UI components and object.
	 */
	private void init()
	{
		CommonTrace trace = new NavTrace(this, "init()");

		// useDefault must be decided before makeCenterPanel runs, because makeDELChoice and
		// makeCheckBoxPanel both read it. Without "chardel" in the context string, the delimiter
		// boxes keep the field defaults and the checkboxes follow delFileTypeMod instead.
		if (tbContext.exportTBFileTypeModParm.indexOf("chardel") == -1)
			useDefault = true;

		JPanel supPanel = getPanel();
		supPanel.setLayout(new BorderLayout(5, 5));
		supPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		supPanel.add(
				"North",
				new JLabel(NavStringPool.get(325)) );

		supPanel.add(
				"Center",
				makeCenterPanel(getPanel()) );

		// A 1x1 grid makes the single panel fill the whole client area.
		Container  help = getPanel();
		help.setLayout( new GridLayout(1, 1) );
		help.add(supPanel);
		addButtonsActionListener(this);

		// Help is attached only when the table mode is not 1.
		if(table.getMode() != 1)
		{
			setHelp("ttaex102", "");	//Help information
			removeUAManagerListener();

		}
		setClient( help );

		pack();
		// Showing the dialog is the last step of construction, so every component and its initial
		// selection must already be in place.
		setVisible(true);

		trace.x();

	}

	/**
	 * Makes the center panel that for creating the DEL file type modifiers.
	 * 
	 * @param panel JPanel for adding the components, already new
	 * @return the center panel (for DEL file type modifiers)
	 */
	private JPanel makeCenterPanel( JPanel panel )
	{
		panel.setLayout( new BorderLayout(5, 5) );

		delimitersGB = new GroupBox( NavStringPool.get(326) );
		makeChoicePanel( delimitersGB );

		JPanel panel2 = getPanel();
		makeCheckBoxPanel( panel2 );

		panel.add( "North", delimitersGB );
		panel.add( "Center", panel2 );

		return panel;
	}

	/**
	 * Makes the choice panel  that for creating the DEL file type modifiers.
	 *
	 * @param panel JPanel for adding the components, already new
	 */
	private void makeChoicePanel(JPanel panel)
	{
		//two panels for the labels and the choice
		JPanel labelsPanel = getPanel();
		JPanel choicePanel = getPanel();
		makeDELLabels(labelsPanel);
		makeDELChoice(choicePanel);

		//add the labels and choices, change the layout
		panel.setLayout( new BorderLayout(5, 5) );
		JPanel panel2 = new JPanel();
		panel2.setLayout( new BorderLayout(5, 5) );
		panel2.add( "Center", labelsPanel );
		panel2.add( "East", choicePanel );
		panel.add( "North", panel2 );
	}

	/**
	 * Makes the labels for the choices in the DEL file type modifiers options.
	 *
	 * @param panel JPanel for adding the JLabels, already new
	 */
	private void makeDELLabels(JPanel panel)
	{
		//make labels
		panel.setLayout(new GridLayout(3, 1, 5, 5));
		panel.add( new JLabel(NavStringPool.get(308)) );
		panel.add( new JLabel(NavStringPool.get(327)) );
		panel.add( new JLabel(NavStringPool.get(328)) );
	}

	/**
	 * Makes the choices for the DEL options.
	 * The default options are parsed from the existing tbContext.exportTBFileTypeModParm
	 *
	 * @param panel JPanel for adding the ComboBoxes, already new
	 */
	private void makeDELChoice( JPanel panel )
	{
		//column choice component
		panel.setLayout( new GridLayout(3, 1, 5, 5) );
		panel.add( columnCB = new ComboBox() );
		panel.add( charStringsCB = new ComboBox() );
		panel.add( decPointCB = new ComboBox() );

		initChoiceItems( columnCB );
		initChoiceItems( charStringsCB );
		initChoiceItems( decPointCB );

		//set the default values from the existed tbContext.exportTBFileTypeModParm
		if( !useDefault ) parseFileTypeMod();

		//set the correct choice from the default values
		columnCB.setSelectedItem( delColumn );
		charStringsCB.setSelectedItem( delCharString );
		decPointCB.setSelectedItem( delDecPoint );
	}

	/**
	 * Initiate the items for the ComboBox.
	 */
	private ComboBox initChoiceItems( ComboBox choice )
	{
		// All three delimiter boxes get the same 18 characters, so the same character can be
		// picked for two delimiters; nothing here rejects that.
		choice.addItem( "\"" );
		choice.addItem( "%" );
		choice.addItem( "&" );
		choice.addItem( "'" );
		choice.addItem( "(" );
		choice.addItem( ")" );
		choice.addItem( "*" );
		choice.addItem( "," );
		choice.addItem( "." );
		choice.addItem( "/" );
		choice.addItem( ":" );
		choice.addItem( ";" );
		choice.addItem( "<" );
		choice.addItem( "=" );
		choice.addItem( ">" );
		choice.addItem( "?" );
		choice.addItem( "|" );
		choice.addItem( "_" );

		return choice;
	}

	/**
	 * Make the checkboxes below the delimiter choices of the DEL file type modifier panel.
	 *
	 * @param panel JPanel for adding the CheckBox, already new
	 */
	private void makeCheckBoxPanel(JPanel panel)
	{
		//decplusblank checkobx
		panel.setLayout( new GridLayout(4, 1, 5, 5) );
		panel.setBorder(new EmptyBorder(8, 0, 0, 0));

		panel.add( decPlusBlankCB = new JCheckBox(NvStringPool.get(127)) );
		decPlusBlankCB.setMnemonic( NvStringPool.getMnemonicCode(127) );
		panel.add( useISODateCB = new JCheckBox(NvStringPool.get(126)));
		useISODateCB.setMnemonic( NvStringPool.getMnemonicCode(126) );
		panel.add( noDoubleDelCB = new JCheckBox(NvStringPool.get(128)));
		noDoubleDelCB.setMnemonic( NvStringPool.getMnemonicCode(128) );

		if( useDefault )
		{
			// Checkbox state is just the presence of each keyword anywhere in the string.
			if( delFileTypeMod.indexOf("decplusblank") != -1 ) decPlusBlankCB.setSelected(true);
			if( delFileTypeMod.indexOf("datesiso") != -1 ) useISODateCB.setSelected(true);
			if( delFileTypeMod.indexOf("nodoubledel") != -1 ) noDoubleDelCB.setSelected(true);
		}
		else
		{
			if( tbContext.exportTBFileTypeModParm.indexOf("decplusblank") != -1 )
				decPlusBlankCB.setSelected(true);
			if( tbContext.exportTBFileTypeModParm.indexOf("datesiso") != -1 )
				useISODateCB.setSelected(true);
			if( tbContext.exportTBFileTypeModParm.indexOf("nodoubledel") != -1 )
				noDoubleDelCB.setSelected(true);
		}
	}

	/*-----------------------------------
	 *
	 * ActionListener
	 *
	 -----------------------------------*/

	/**
	 * Event handler for the OK, Cancel, and Help buttons.
	 *
	 * @param e ActionEvent object being passed
	 */
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		if( e.getActionCommand() == "OK" )
		{
			//set the file type mode string
			delFileTypeMod = new StringBuffer(" coldel").append( columnCB.getSelectedItem()
				).append( " chardel" ).append( charStringsCB.getSelectedItem()
				).append( " decpt" ).append( decPointCB.getSelectedItem() ).toString();

			if( decPlusBlankCB.isSelected() )
				delFileTypeMod = new StringBuffer(String.valueOf(delFileTypeMod)
					).append( " decplusblank" ).toString();
			if( useISODateCB.isSelected() )
				delFileTypeMod = new StringBuffer(String.valueOf(delFileTypeMod)
					).append( " datesiso" ).toString();
			if( noDoubleDelCB.isSelected() )
				delFileTypeMod = new StringBuffer(String.valueOf(delFileTypeMod)
					).append( " nodoubledel " ).toString();

			//set the exportTBFileTypeModParm
			tbContext.exportTBFileTypeModParm = delFileTypeMod;

			//set the column, charStrings, decPoint
			delColumn = ( String ) columnCB.getSelectedItem();
			delCharString = ( String ) charStringsCB.getSelectedItem();
			delDecPoint = ( String ) decPointCB.getSelectedItem();

			// Posting WINDOW_CLOSING routes OK and Cancel through windowClosing, so listener
			// removal and dispose happen in one place.
			shutDown();
		}
		else if( e.getActionCommand() == "Cancel" )
		{
			shutDown();
		}
		else if( e.getActionCommand() == "Help" )
		{
			HelpManager.showHelp( "ttaex102", "" );	//help information
		}
		else
		{
			super.actionPerformed( e );
		}

		trace.x( e.getSource().toString() );

	}

	/**
	 * Make the window closing.
	 */
	private void shutDown()
	{
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/*----------------------------------------
	 *
	 * Others
	 *
	 ----------------------------------------*/

	/**
	 * When user wants to close the dialog, do the cleanup
	 */
	public void windowClosing(WindowEvent e)
	{
		CommonTrace trace = new NavTrace(this, "windowClosing");
		super.windowClosing( e );
		removeButtonsActionListener(this);

		// References are dropped only after OK has written the context, so the dialog is unusable
		// once closed.
		tbContext = null;
		table = null;
		setVisible(false);
		dispose();

		trace.x();
	}

	/**
	 * Set OK button to enable or not
	 *
	 * @param set boolean value of button enable
	 */
	private void setButtons(boolean set)
	{
		// Enables or disables the dialog button identified by 2L.
		getButton( 2L ).setEnabled( set );
	}

	/**
	 * Use the string tbContext.exportTBFileTypeModParm
	 * to initiate the delColumn, delCharString, and delDecPoint.
	 */
	private void parseFileTypeMod()
	{
		CommonTrace trace = new NavTrace(this, "parseFileTypeMod()");

		int find = tbContext.exportTBFileTypeModParm.indexOf( "coldel" );
		// Each delimiter is the single character right after its keyword. "coldel" is 6 characters
		// long, so " coldel; chardel\"" gives ";" from find+6 to find+7; "chardel" uses 7 and
		// "decpt" uses 5 in the same way.
		delColumn = tbContext.exportTBFileTypeModParm.substring( find + 6, find + 7 );

		find = tbContext.exportTBFileTypeModParm.indexOf( "chardel" );
		delCharString = tbContext.exportTBFileTypeModParm.substring( find + 7, find + 8 );

		find = tbContext.exportTBFileTypeModParm.indexOf( "decpt" );
		delDecPoint = tbContext.exportTBFileTypeModParm.substring( find + 5, find + 6 );

		trace.x();
	}

	/**
	 * Drops references and ignores any Throwable from the superclass finalizer.
	 */
	protected void finalize() 
	{
		table = null;
		tbContext = null;
		try {
		super.finalize();
		}
		catch(Throwable any){

		}
	}

}
