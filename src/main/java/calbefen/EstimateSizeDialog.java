package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonContainer;
import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Dialog that lists size estimates for a table, its related indexes and, when one is given, an
 * index. It holds a read lock on the table while open. It observes both the table and an
 * EstimateSizeLoader, which fills the list on a background thread.
 */
public class EstimateSizeDialog extends CommonDialog implements Observer
{

	// Units String Values
	private int UNITS_MB = 0;
	private final int UNITS_KB = 1;
	private final int UNITS_PAGE = 2;

	/**
	 * False until the first loader notification has been handled. After that, update calls
	 * rePopulateFields instead of initializeFields, so later runs keep what the user typed into
	 * the spin buttons.
	 */
	private boolean initializeFields = false;

	// Static Values
	private JLabel averageRowLengthTF;
	private JLabel numberOfRowsTF;
	private JLabel schemaTF;
	private JLabel tablespaceTF;
	private JLabel tableNameTF;
	private JComboBox displaySizeUnitsCB;
	/**
	 * Index of the unit last displayed, so that itemStateChanged can skip a reselection of the
	 * same unit.
	 */
	private int currentDisplaySizeUnits = 0;
	private SpinButton newAverageRowLengthSB;
	private SpinButton newTotalRowsSB;

	// Buttons
	private JButton runStatisticsButton;
	private JButton refreshButton;
	private JButton closeButton;
	private JButton helpButton;

	// Panels
	private JLabel systemInfoArea;
	private CommonContainer container;

	/**
	 * Stays null when the dialog is built from a table; the loader then lists only the table and
	 * its related indexes.
	 */
	private Index index;
	private Table table;
	private EstimateSizeLoader estimationLoader;

	// Integer, to signify that the user has not chosen to re-estimate
	// on a single value...
	public static final int NO_CHANGE = -1;

	// key used in reads to the system
	private Object tableReadKey = new Object();

	// toggles to true if we have successfully locked a
	//		read on the table.
	private boolean tableLocked = false;

	// Strings
	private final String runStatisticsString = NavStringPool.get(813);
	private final String refreshString = NavStringPool.get(804);
	private final String closeString = NavStringPool.get(810);
	private final String helpString = NavStringPool.get(805);
	private final String tableSpecsString = NavStringPool.get(815);
	private final String nameString = NavStringPool.get(408);
	private final String schemaString = NavStringPool.get(409);
	private final String tablespaceString = NavStringPool.get(410);
	private final String numberOfRowsString = NavStringPool.get(808);
	private final String newNumberOfRowsString = NavStringPool.get(814);
	private final String avgRowLengthString = NavStringPool.get(812);
	private final String bytesString = NavStringPool.get(806);
	private final String newAvgRowLengthString = NavStringPool.get(811);
	private final String displaySizeUnitsString = NavStringPool.get(809);
	private final String mbString = NavStringPool.get(411);
	private final String kbString = NavStringPool.get(412);
	private final String pagesString = NavStringPool.get(413);
	private final String objectsString = NavStringPool.get(803);
	private final String notAvailableString = NavStringPool.get(414);

	/**
	 * Constructor for estimating the size of an index and its table
	 */
	public EstimateSizeDialog( JFrame parentFrame, Index index, boolean modal )
	{
		super( parentFrame,
			   NavStringPool.get(807) + " - " + index.getName(),
			   modal,
			   "tsize1",
			   "",
			   null,
			   0);

		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"EstimateSizeDialog - Index");

		this.index = index;
		// The lock, the observation and the estimates all work on the index's table.
		this.table = index.getTable();
		// Notify the dialog to update itself.
		table.addObserver( this );
		makeLayout();

		ct.x();
	}

	/**
	 * Constructor for estimating the size of an index and its table
	 */
	public EstimateSizeDialog( CommonDialog parentDialog, Index index, boolean modal )
	{
		super( parentDialog,
			   NavStringPool.get(807) + " - " + index.getName(),
			   modal,
			   "tsize1",
			   "",
			   0);

		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"EstimateSizeDialog - Index");

		this.index = index;
		this.table = index.getTable();
		// Notify the dialog to update itself.
		table.addObserver( this );
		makeLayout();

		// x() from the logger.
		ct.x();
	}

	/**
	 * Constructor for estimating the size of a single table
	 */
	public EstimateSizeDialog( JFrame parentFrame, Table table, boolean modal )
	{
		super( parentFrame,
			   NavStringPool.get(807) + " - " + table.getName(),
			   modal,
			   "tsize1",
			   "",
			   null,
			   0);

		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"EstimateSizeDialog - Table");

		this.table = table;
		// Notify the dialog to update itself.
		table.addObserver( this );
		makeLayout();

		// x() from the logger.
		ct.x();

	}

	/**
	 * Constructor for estimating the size of a single table
	 */
	public EstimateSizeDialog( CommonDialog parentDialog, Table table, boolean modal )
	{
		super( parentDialog,
			   NavStringPool.get(807) + " - " + table.getName(),
			   modal,
			   "tsize1",
			   "",
			   0);

		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"EstimateSizeDialog - Table");

		this.table = table;
		// Notify the dialog to update itself.
		table.addObserver( this );
		makeLayout();

		// x() from the logger.
		ct.x();

	}

	// Locks the table for read, builds the dialog and starts loading
	//		the size estimates in the background.
	private void makeLayout()
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace( this, "makeLayout()");

		// With no usable connection the dialog closes before locking. tableLocked stays false, so
		// windowClosing does not unlock.
		if (!table.isConnectionUsable())
		{
			shutDown();
			ct.x("Connection is unusable");
			return;
		}

		Context context = null;

		// Lock the table for read
		context = LockManager.lockForRead( table, tableReadKey );

		// A non-null context means the lock was refused. The flag stays false so closing will not
		// release a lock that was never held.
		if (context != null)
		{
			tableLocked = false;

			if (context.hasAnyMessage())
			{
				String[] messageArray = new String[1];
				// Only the first error message is shown.
				messageArray[0] = (String)context.getErrorMsg().elementAt(0);
				new MessageDialog( getParentFrame(), messageArray, MessageDialog.MSG_OK, null, true);
			}

			// shutDown sends WINDOW_CLOSING, so disposal goes through windowClosing.
			shutDown();
			ct.x("lockFailedMsg");
			return;
		}
		else
		{
			tableLocked = true;
		}

		// The layout is built only once the lock is held.
		JPanel clientPanel = new JPanel();

		makeMainPanel( clientPanel );

		setClient( clientPanel );

        // Sizes the dialog to its still-empty contents; update packs again after the first load
        // fills the list.
        pack();

		// dimensions of this dialog will be -
		Dimension preferredDim = getPreferredSize();

		// set dialog preferred dimension
		setSize(preferredDim);

		// set enabled to false - disabling the whole window.
		setEnabled( false );

		// Make a new progress window for the size estimator
		progress = new ProgressWindow( this, false, 0 );

		// The window stays disabled, with the progress window showing, until the loader's first
		// notification reaches update.
		estimationLoader = new EstimateSizeLoader( table, index );
		// Registered before the thread starts so that the first notification is not missed.
		estimationLoader.addObserver( this );
		// run() calls notifyObservers on this new thread, so update runs here and not on the Swing
		// event thread.
		new Thread( estimationLoader ).start();

		// End the logger time tracking
		ct.x();

		return;
	}

	// creates the main panel for the dialog, and fills it.
	private JPanel makeMainPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		// make an empty border
		panel.setBorder( new EmptyBorder(8,8,8,8) );

		systemInfoArea = new JLabel();

		JPanel mainCenter = getPanel();

		panel.add( "North", systemInfoArea );
		panel.add( "Center", mainCenter );

		// fill mainCenter with its components.
		makeCenterPanel( mainCenter );

		// Update the system id text area
		systemInfoArea.setText(table.getFullName());

		return panel;
	}


	private JPanel makeCenterPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		// make an empty border
		panel.setBorder( new EmptyBorder(8,8,8,8) );

		JLabel label = new JLabel(tableSpecsString, JLabel.LEFT);

		JPanel centerCenter = getPanel();
		JPanel centerSouth = getPanel();

		panel.add( "North", label );
		panel.add( "Center", centerCenter );
		panel.add( "South", centerSouth );

		makeCenterCenterPanel( centerCenter );
		makeButtonsPanel( centerSouth );

		return panel;
	}


	private JPanel makeCenterCenterPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		JPanel centerCenterNorth = getPanel();
		JPanel centerCenterCenter = getPanel();
		JPanel centerCenterSouth = getPanel();

		panel.add( "North", centerCenterNorth );
		panel.add( "Center", centerCenterCenter );
		panel.add( "South", centerCenterSouth );

		makeCenterCenterNorthPanel( centerCenterNorth );
		makeTablePanel( centerCenterCenter );
		makeUnitsPanel( centerCenterSouth );

		return panel;
	}

	private JPanel makeCenterCenterNorthPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		JPanel centerCenterNorthNorth = getPanel();
		JPanel centerCenterNorthWest = getPanel();

		panel.add( "North", centerCenterNorthNorth );
		panel.add( "South", centerCenterNorthWest );

		makeTableInfoPanel( centerCenterNorthNorth );
		makeRowInfoPanel( centerCenterNorthWest );

		return panel;
	}

	private JPanel makeTableInfoPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		JPanel centerCenterNorthNorthWest = getPanel();

		panel.add( "West", centerCenterNorthNorthWest );

		makeTableInfoWestPanel( centerCenterNorthNorthWest );

		return panel;
	}

	/**
	 * Three rows of label/value pairs: name, schema, tablespace.
	 */
	private JPanel makeTableInfoWestPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new GridLayout(3,2,5,5) );

		panel.setBorder( new EmptyBorder(8,0,4,0) );

		JLabel label = new JLabel(nameString, JLabel.LEFT);

		tableNameTF = new JLabel("", JLabel.LEFT);

		panel.add( label );
		panel.add( tableNameTF );

		label = new JLabel(schemaString, JLabel.LEFT);

		schemaTF = new JLabel("", JLabel.LEFT);

		panel.add( label );
		panel.add( schemaTF );

		label = new JLabel(tablespaceString, JLabel.LEFT);

		tablespaceTF = new JLabel("", JLabel.LEFT);

		panel.add( label );
		panel.add( tablespaceTF );

		return panel;
	}

	private JPanel makeRowInfoPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		panel.setBorder( new EmptyBorder(4,0,4,0) );

		JPanel centerCenterNorthNorthSouthWest = getPanel();
		JPanel centerCenterNorthNorthSouthEast = getPanel();

		panel.add( "West", centerCenterNorthNorthSouthWest );
		panel.add( "East", centerCenterNorthNorthSouthEast );

		makeTotalRowsPanel( centerCenterNorthNorthSouthWest );
		makeRowLengthPanel( centerCenterNorthNorthSouthEast );

		return panel;
	}

	/**
	 * A 2x2 grid: the current row count label and value, then the spin button for a new count.
	 */
	private JPanel makeTotalRowsPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new GridLayout(2,2,5,5) );

		JLabel label = new JLabel(numberOfRowsString, JLabel.LEFT);

		numberOfRowsTF = new JLabel("", JLabel.RIGHT);

		panel.add( label );
		panel.add( numberOfRowsTF );

		label = new JLabel(newNumberOfRowsString, JLabel.LEFT);

		newTotalRowsSB = new SpinButton();


		panel.add( label );
		panel.add( newTotalRowsSB );

		// Spin button actions match no branch in actionPerformed and go on to
		// super.actionPerformed.
		newTotalRowsSB.addActionListener(this);

		return panel;
	}

	private JPanel makeRowLengthPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		JPanel centerCenterNorthNorthSouthEastCenter = getPanel();

		panel.add( "West", centerCenterNorthNorthSouthEastCenter );

		makeRowLengthCenterPanel( centerCenterNorthNorthSouthEastCenter );

		return panel;
	}

	/**
	 * Six cells are filled row by row: label, current length, bytes; then label, spin button,
	 * bytes. The add order fixes their positions.
	 */
	private JPanel makeRowLengthCenterPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new GridLayout(2,3,5,5) );

		panel.setBorder( new EmptyBorder(0,8,0,0) );

		JLabel label = new JLabel(avgRowLengthString, JLabel.LEFT);

		averageRowLengthTF = new JLabel("", JLabel.RIGHT);

		panel.add( label );
		panel.add( averageRowLengthTF );

		label = new JLabel(bytesString, JLabel.LEFT);

		panel.add( label );

		label = new JLabel(newAvgRowLengthString, JLabel.LEFT);

		newAverageRowLengthSB = new SpinButton();

		panel.add( label );
		panel.add( newAverageRowLengthSB );

		label = new JLabel(bytesString, JLabel.LEFT);

		panel.add( label );

		newAverageRowLengthSB.addActionListener(this);

		return panel;
	}



	private JPanel makeButtonsPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		JPanel buttonPanel = getPanel();

		panel.add( "East", buttonPanel );

		runStatisticsButton = new JButton(runStatisticsString);
		runStatisticsButton.setMnemonic(NavStringPool.getMnemonicCode(813));
		// Starts disabled for a table that is not yet defined; setRunStatisticsButton can change
		// this later.
		if (!table.isDefined())
		{
			runStatisticsButton.setEnabled( false );
		}
		refreshButton = new JButton(refreshString);
		refreshButton.setMnemonic(NavStringPool.getMnemonicCode(804));

		closeButton = new JButton(closeString);
		closeButton.setMnemonic(NavStringPool.getMnemonicCode(810));

		helpButton = new JButton(helpString);

		buttonPanel.setLayout( new GridLayout(1,4,8,8) );

		buttonPanel.add(runStatisticsButton);
		buttonPanel.add(refreshButton);
		buttonPanel.add(closeButton);
		buttonPanel.add(helpButton);

		runStatisticsButton.addActionListener(this);
		refreshButton.addActionListener(this);
		closeButton.addActionListener(this);
		helpButton.addActionListener(this);

		return panel;
	}

	private JPanel makeTablePanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		// Holds one row per EstimateSizeObject; displayValues loads the loader's vector into it.
		container = new CommonContainer( getParentFrame(), false, false, "" );

		// Only set the currently selected line to be selected...
		container.setSingleSelection(true);
		container.addCustomizeColumnsButton(true);
		container.addFindButton( true );
		container.setToolbarLocation( 2 );
		container.setPreferredSize( new Dimension( 500, 200 ) );

		container.createContainer();

		JLabel tableLabel = new JLabel(objectsString);

		panel.add( "North", tableLabel );
		panel.add( "Center", container );

		return panel;
	}

	/**
	 * First fill after a load. It shows the table names and the loader's current values, and seeds
	 * both spin buttons with them. Statistics that are unavailable show notAvailableString and
	 * seed 0.
	 */
	private void initializeFields()
	{
		CommonTrace ct = new NavTrace(this,"initializeFields");

		tableNameTF.setText( table.getName() );
		schemaTF.setText( table.getSchemaName() );
		tablespaceTF.setText( table.getTablespaceName() );

		//  This sets up the static values
		numberOfRowsTF.setText( estimationLoader.getNumberOfRowsString() );
		newTotalRowsSB.setValue( estimationLoader.getNumberOfRows() );
		averageRowLengthTF.setText( estimationLoader.getAverageRowLengthString() );
		newAverageRowLengthSB.setValue( estimationLoader.getAverageRowLength() );

		displayValues();

		ct.x();
	}

	/**
	 * Re-estimates with what the user typed. A spin value equal to the loader's current value
	 * becomes NO_CHANGE (-1). Example: statistics give 1000 rows and a length of 120; the user
	 * enters 5000 rows and leaves the length alone, so updateVector(5000, -1) is called.
	 */
	private void rePopulateFields()
	{
		CommonTrace ct = new NavTrace(this,"rePopulateFields");

		// Read the values entered by the user
		int newNumberOfRows = newTotalRowsSB.getValue();
		int newAverageRowLength = newAverageRowLengthSB.getValue();

		// Check to see if the values have changed, from the system defaults...
		//	if not, contract is to pass -1
		if ( newNumberOfRows == estimationLoader.getNumberOfRows() )
		{
			newNumberOfRows = NO_CHANGE;
		}
		if ( newAverageRowLength == estimationLoader.getAverageRowLength() )
		{
			newAverageRowLength = NO_CHANGE;
		}

		//  This sets up the static values
		numberOfRowsTF.setText( estimationLoader.getNumberOfRowsString() );
		averageRowLengthTF.setText( estimationLoader.getAverageRowLengthString() );

		// The labels keep showing the loader's values while the list shows the re-estimate.
		estimationLoader.updateVector( newNumberOfRows, newAverageRowLength );
		displayValues();

		ct.x();
	}


	private JPanel makeUnitsPanel( JPanel panel )
	{
		// set the layout manager
		panel.setLayout( new BorderLayout(5,5) );

		// make an empty border
		panel.setBorder( new EmptyBorder(8,0,4,0) );

		JPanel panelWest = getPanel();
		panel.add( "West", panelWest );

		JLabel unitsLabel = new JLabel( displaySizeUnitsString, JLabel.LEFT );

		displaySizeUnitsCB = new JComboBox();

		// The item order must match UNITS_MB, UNITS_KB and UNITS_PAGE.
		displaySizeUnitsCB.addItem( mbString );
		displaySizeUnitsCB.addItem( kbString );
		displaySizeUnitsCB.addItem( pagesString );
		displaySizeUnitsCB.setEditable( false );
		displaySizeUnitsCB.setSelectedIndex( 0 );
		// Kept equal to the selected index so that a SELECTED event for MB does not redisplay.
		currentDisplaySizeUnits  = 0;

		panelWest.setLayout( new BoxLayout( panelWest, BoxLayout.X_AXIS ) );
		panelWest.add( unitsLabel );
		panelWest.add( displaySizeUnitsCB );

		// Added after the items and the initial selection, so building the combo box sends nothing
		// to itemStateChanged; estimationLoader does not exist yet at this point.
		displaySizeUnitsCB.addItemListener( this );

		return panel;
	}


	/**
	 * Reruns the loader on a new thread with the window disabled; update re-enables it. A
	 * suspended progress window is resumed rather than created again.
	 */
	private void refresh()
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"refresh");

		// Refreshes the dialog...
		// disable the window
		setEnabled( false );

		if (progress == null)
		{
			progress = new ProgressWindow(this, false, 0);
		}
		else
		{
			progress.resume();
		}

		// Kick off the vector population thread
		new Thread(estimationLoader).start();

		ct.x();
	}

    /**
     * Closes through the normal WINDOW_CLOSING path so that windowClosing releases the lock and
     * disposes the dialog.
     */
    private void shutDown()
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"shutdown");

        // send a window closing event to this dialog
        dispatchEvent( new WindowEvent(this,WindowEvent.WINDOW_CLOSING) );

		ct.x();
    }


    /*
      public methods
  	*/

	// Handler for button presses
	public void actionPerformed(ActionEvent ae)
	{
		Object object = ae.getSource();

		if ( object == closeButton )
		{
			shutDown();
		}
		else if ( object == helpButton )
		{
			showHelp();
		}
		else if ( object == refreshButton )
		{
			refresh();
		}
		else if ( object == runStatisticsButton )
		{
			new RunStatisticsDialog( table, table, this );
		}
		else
		{
			super.actionPerformed( ae );
		}
    }


    /**
     * Releases the lock only if makeLayout obtained it, using the same tableReadKey.
     */
    public void windowClosing( WindowEvent we )
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"windowClosing");

		// windowClosing from the super.
        super.windowClosing( we );

		// only unlock for read on the selected table if we've actually
		// locked the table for read
		if ( tableLocked )
		{
			LockManager.unlockFromRead( table, tableReadKey);
		}

		// stop observing the table once the dialog closes
		table.deleteObserver( this );

        setVisible( false );

		dispose();

		ct.x();
    }


	/**
	 *
	 * This method sets the display units on the EstimateSizeLoader
	 * objects, then loads the loader's vector into the container.
	 */
	public void displayValues() {

		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"displayValues");

		// Set up the units that we want the calculations to be done in
		estimationLoader.updateUnits( (String)displaySizeUnitsCB.getSelectedItem() );

		// Load the vector.
		container.updateContainer( estimationLoader.getVector(), null, "EstimateSizeDialogKey" );

		ct.x();

		return;
	}

    /**
	  * overrides itemStateChanged on CommonDialog
	 */
	public void itemStateChanged( ItemEvent ie )
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"itemStateChanged");

		Object object = ie.getSource();

		if ( object == displaySizeUnitsCB )
		{
			// Changing the selection fires DESELECTED for the old item and SELECTED for the new
			// one. Only a SELECTED event with a changed index recomputes, so each switch
			// recomputes once.
			if (  ( ie.getStateChange() == ItemEvent.SELECTED )
			   && ( currentDisplaySizeUnits != displaySizeUnitsCB.getSelectedIndex() ) )
			{
				currentDisplaySizeUnits = displaySizeUnitsCB.getSelectedIndex();
				displayValues();
			}
		}

		super.itemStateChanged( ie );

        ct.x(object.toString());
	}


	/**
	 *
	 * This method is responsible for populating the
	 * fields, and enabling the window.
	 */
	public void update(Observable observable, Object object)
	{
		// New Logger Classes
		CommonTrace ct = new NavTrace(this,"update()");

		// The first loader notification initializes the fields; later ones re-estimate with the
		// spin values.
		if (observable instanceof EstimateSizeLoader)
		{
			// if TRUE, then run the REpopulateFields Method
			if (initializeFields)
			{
				rePopulateFields();
			}
			else
			{
				initializeFields();
			}

			if(progress != null)
			{
				progress.suspend();
			}

			// initializeFields is false here only on the first pass, so the dialog repacks once,
			// after the list first has rows.
			if( !initializeFields )
			{
				//now that vector is populated, adjust preferred size of
				//the dialog
				pack();
				initializeFields = true;
			}

			setEnabled( true );
			setVisible( true );
			newTotalRowsSB.requestFocus();

			// Enter presses Refresh, which reruns the loader; the next update then takes the
			// rePopulateFields path with the typed values.
			setDefaultButton( refreshButton );
		}
		else if (object instanceof Table)
		{
			// Table notifications take effect only when their argument is a Table; they rerun the
			// loader.
			refresh();
		}

		ct.x();
	}

	/**
	 * Sets the enabled state of the run statistics button
	 * and returns its previous state.
	 */
	public boolean setRunStatisticsButton(boolean enable)
	{
		boolean isEnabled = runStatisticsButton.isEnabled();
		runStatisticsButton.setEnabled(enable);
		return isEnabled;
	}

}
