package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
* Class BackupOptionsPage
* A CommonPanel that is used on the BackupInfo dialog and on the
* RestoreInfo dialog.
*/
public class BackupOptionsPage extends CommonPanel {

	/**
	 * Set only by the database constructor; the constructor without a database leaves it null.
	 */
	private Database db;
	private boolean rollforwardMode;

	GroupBox gbProcessWhile;

	JRadioButton cbOffline;
	JRadioButton cbOnline;

	JPanel pMessagePanel;
	JLabel lbOfflineMessage;
	JLabel lbOnlineMessage;


	GroupBox gbPerformance;

	/**
	 * Both fields are created only when rollforwardMode is false, because only then is the
	 * performance panel built; otherwise they stay null.
	 */
	IntegerTextField tfBuffers;
	IntegerTextField tfPages;

	/**
	 * Each MIN/MAX pair bounds a value, and each DEF value seeds a text field: 2 buffers and a
	 * buffer size of 1024.
	 */
	public final static int SQLU_OPTS_NUMBUF_LIMIT													// backup performance parms          
									 			  = 5; 
	public final static int SQLU_OPTS_NUMBUF_MIN  = 1; 								// add & bound for number of buffers
	public final static int SQLU_OPTS_NUMBUF_MAX  = 65535; 
	public final static int SQLU_OPTS_NUMBUF_DEF  = 2; 						
	// add & bound for backup buffer size               
	public final static int SQLU_OPTS_SIZBUF_LIMIT  
									 			  = 6;  
	public final static int SQLU_OPTS_SIZBUF_MIN  = 16; 
	public final static int SQLU_OPTS_SIZBUF_MAX  = 524288; 
	public final static int SQLU_OPTS_SIZBUF_DEF  = 1024; 



	/**
	* constructor for the BackupOptionsPage
	* @param dialog The dialog that will act as parent to message dialogs
	* @param db The database
	* @param rollforwardMode Whether or not the options panel is being used for backup (false), or rollforward (true)
	* @param label Label to use for ItemEvent
	*/
	BackupOptionsPage (CommonDialog dialog, Database db, boolean rollforwardMode, String label) {
		super(label, null);

		this.rollforwardMode = rollforwardMode;
		this.db = db;
		// Both labels must exist before init(), because makeMessagePanel adds them as cards.
		lbOfflineMessage = new JLabel(NavStringPool.get(544));
		lbOnlineMessage = new JLabel(NavStringPool.get(543));
		init();

		// Online is allowed only for database states 5 and 8. This must run after init(), which
		// creates cbOnline.
		int dbState = this.db.getState();
		if (dbState != 5 && dbState != 8){
			cbOnline.setEnabled(false);
		}

	}

	/**
	* constructor for the BackupOptionsPage without a database; online mode is disabled.
	* @param dialog The dialog that will act as parent to message dialogs
	* @param label Label to use for ItemEvent
	*/
	BackupOptionsPage (CommonDialog dialog, String label) {
		super(label, null);

		// Without a database the page always acts as a backup page, so the performance fields are
		// built.
		rollforwardMode = false;
		db = null;			// not needed
		lbOfflineMessage = new JLabel(NavStringPool.get(541));
		// A label object is still needed because init() adds it as the "OnlineMessage" card.
		lbOnlineMessage = new JLabel("");		// not needed
		init();

		cbOnline.setEnabled(false);

	}


	/*
	* initialize this panel with its subpanels.
	*/
	private void init() {
	/*
-------------------------------------
|North GroupBox                     |
| ---------------      -----------  |
| |JRadio Buttons|     |Text panel|  |
| ---------------      -----------  |
|                                   |
|-----------------------------------|
|GroupBox subclass - center         |
| -------------------------------   |
| |                             |   |
| |JPanel                       |   |
| -------------------------------   |
-------------------------------------
	*/

		setLayout ( new BorderLayout(5, 5) );
		
		// create option panel
		gbProcessWhile = new GroupBox(NavStringPool.get(546));
		// The process-while panel creates cbOffline, cbOnline and pMessagePanel, so it must be
		// built before the listeners below are attached.
		add ("North", makeProcessWhilePanel(gbProcessWhile));

		// The buffer fields are shown only for backup. In rollforward mode tfBuffers and tfPages
		// stay null.
		if (!rollforwardMode) {
			// create the performance panel
			// center of option dialog
			add ("Center", makePerformancePanel(getPanel()));
		}

		// Add ItemListeners for offline and online once the panels are built.
		cbOffline.addItemListener(this);
		// Listeners are attached after the buttons are created with offline preselected, so that
		// initial selection fires no event.
		cbOnline.addItemListener(this);
	}

	/**
	* The ItemStateChanged method is called when a change of state
	* occurs. 
	*
	* @param event The event that indicates the change of state
	*/
	public void itemStateChanged (ItemEvent event) {
		CommonTrace trace = new NavTrace (this, "itemStateChanged");

		Object eventSource = event.getSource();

		// Only the source is checked, not SELECTED or DESELECTED. The card still ends up right
		// because a ButtonGroup delivers the old button's deselection before the new button's
		// selection.
		if (eventSource == cbOffline) {
			((CardLayout)pMessagePanel.getLayout()).show(pMessagePanel, "OfflineMessage");
		}
		else if (eventSource == cbOnline) {
			((CardLayout)pMessagePanel.getLayout()).show(pMessagePanel, "OnlineMessage");
		}

 		super.itemStateChanged(event);
		// Closes the trace opened at the top of this method.
		trace.x();
	
	}

	/**
	* fill input object with values from the options panel
	* @param input The input object to fill with values
	*/
	public void fillInput(BackupInputObject input) {
		// tfPages supplies the buffer size and tfBuffers the buffer count. new Integer throws
		// NumberFormatException on empty or non-numeric text.
		input.setBufferSize(new Integer(tfPages.getText()));
		input.setNumBuffers(new Integer(tfBuffers.getText()));
		// Backup mode is 0 for offline and 1 for online.
		input.setBackupMode(cbOffline.isSelected()?0:1);
	}

	/**
	* fill input object with values from the options panel
	* @param input The input object to fill with values
	*/
	public void fillInput(RestoreInputObject input) {
		// The buffer fields exist only outside rollforward mode, so they are read only then.
		if (!rollforwardMode) {
			input.setBufferSize(new Integer(tfPages.getText()));
			input.setNumBuffers(new Integer(tfBuffers.getText()));
		}
		// The nested rollforward input gets the same connect mode. A null rollforward input is
		// ignored.
		fillInput(input.getRollforwardInput());
		// true means offline.
		input.setRestoreMode(cbOffline.isSelected());
	}


	/**
	* fill input object with values from the options panel
	* @param input The input object to fill with values
	*/
	public void fillInput(RollforwardInputObject input) {
		if (input != null) {
			input.setConnectMode(cbOffline.isSelected());
		}
	}


	/**
	* Disable the online button and show the offline message.
	*/
	public void disableOnline() {
		// Offline is selected as well, since online can no longer be chosen.
		cbOffline.setSelected(true);
		cbOnline.setEnabled(false);
		lbOfflineMessage.setText(NavStringPool.get(540));
		((CardLayout)pMessagePanel.getLayout()).show(pMessagePanel, "OfflineMessage");
	}

	/**
	* Re-enable the online button.
	*/
	public void enableOnline() {	
		cbOnline.setEnabled(true);
		// Restores the message that the database constructor set.
		lbOfflineMessage.setText(NavStringPool.get(544));
		((CardLayout)pMessagePanel.getLayout()).show(pMessagePanel, "OfflineMessage");
	}



	/*
	* Private method that creates the Process While default options panel,
	* located at the top of the default Options Dialog.
	* @param panel to be drawn on
	* @returns a Panel suitable for inclusion in another panel or dialog
	*/
	private JPanel makeProcessWhilePanel(JPanel panel) {
	/*	
	parent panel layout
	-------------------------------
	|P0W  |C0                     |
	|     |                       |
	|     |                       |
	|     |                       |
	-------------------------------
	*/

		// parent panel layout
		panel.setLayout(new BorderLayout(5, 5));


	    // Stored in the field before the card layout is built, so itemStateChanged, disableOnline
	    // and enableOnline can switch its cards.
	    pMessagePanel = getPanel();
		panel.add("West", makeProcessWhileWestPanel(getPanel()));
		panel.add("Center", makeMessagePanel(pMessagePanel));

		return panel;
	}

	/*
	* Private method that creates a west panel with two radio buttons for
	* the process while panel.
	* @param panel to be drawn on
	* @returns a Panel suitable for inclusion in another panel or dialog
	*/
	private JPanel makeProcessWhileWestPanel (JPanel panel) {
	/*	
	process while / west panel layout
	-------------------------------
	|nested panel 0 from Center   |
	| Offline   radio button      | 
	| Online    radio button      |
	-------------------------------
	*/

		// p1 Layout
		panel.setLayout(new GridLayout(2,1,5,5));

		// The group keeps offline and online mutually exclusive, with offline selected at start.
		ButtonGroup bgProcessWhile = new ButtonGroup();


		bgProcessWhile.add ( 
			cbOffline = new JRadioButton( NavStringPool.get(148), true)
			);
		cbOffline.setMnemonic(NavStringPool.getMnemonicCode(148));

		bgProcessWhile.add ( 
			cbOnline = new JRadioButton( NavStringPool.get(149), false)
		 	);
		cbOnline.setMnemonic(NavStringPool.getMnemonicCode(149));

		panel.add(cbOffline);
		panel.add(cbOnline);

		return panel;
	}

	/*
	* Private method that creates a message panel via a card layout.
	* This layout is located in the center of the groupbox
	* @param panel to be drawn on
	* @returns a Panel suitable for inclusion in another panel or dialog
	*/
	private JPanel makeMessagePanel (JPanel panel) {

		// set mylayout to a CardLayout
		panel.setLayout ( new CardLayout() );

		// These card names must match the strings passed to show() in itemStateChanged,
		// disableOnline and enableOnline.
		panel.add("OfflineMessage", lbOfflineMessage);			// default mode
		panel.add("OnlineMessage", lbOnlineMessage);
	
		// show the layout (off-line message)
		((CardLayout)panel.getLayout()).show(panel, "OfflineMessage");

		return panel;
	}


	/*
	* Private method that creates a panel to contain performance
	* options.
	* @param panel to be drawn on
	* @returns a Panel suitable for inclusion in another panel or dialog
	*/
	private JPanel makePerformancePanel (JPanel panel) {
	/*	
	Performance panel layout
	-------------------------------
	|North groupbox from parent   |
	|                             |
	|                             |
	|                             |
	-------------------------------
	*/

		// p1 Layout
		panel.setLayout(new BorderLayout(5, 5));

		gbPerformance = new GroupBox(NavStringPool.get(150));
		panel.add("North", makePerformanceNorthPanel(gbPerformance));

		return panel;
	}

	/*
	* Private method that creates a panel of labels and text fields for
	* the performance options.
	* @param panel to be drawn on
	* @returns a Panel suitable for inclusion in another panel or dialog
	*/
	private JPanel makePerformanceNorthPanel (JPanel panel) {
	/*	
	Nested panel on performance groupbox
	-------------------------------
	| West       | Center         |
	| panel      | Panel          |
	|   JLabel   | -----------    |
	|   JLabel   |  Text Panel    |
	|            | -----------    |
	-------------------------------
	*/


		// p1 Layout
		panel.setLayout(new BorderLayout(5, 5));
		// Labels and fields sit in two separate two-row grids, so row order must match: the first
		// label goes with tfBuffers and the second with tfPages.
		panel.add ( "West", makeLabelPanel(getPanel()));
		panel.add ( "Center", makeTextFieldPanel(getPanel()));

		return panel;
	}

	/*
	* Generate a panel with two labels.
 	* 
	* @param Panel to place objects in.
	* @returns panel filled with text labels
	*/
	private JPanel makeLabelPanel(JPanel panel) {
	/*	
	Label panel
	-------------------------------
	| leftPanel from Center
	|  label
	|  label
	-------------------------------
	*/

		panel.setLayout(new GridLayout(2,1,5,5));
		// The order pairs with tfBuffers and then tfPages in makeTFPWestPanel.
		panel.add ( new JLabel(NavStringPool.get (545)) );
		panel.add ( new JLabel(NavStringPool.get (542)) );
		return panel;
	}


	/*
	* Generate a center panel with two text fields.
 	* 
	* @param Panel to place objects in.
	* @returns panel filled with text fields
	*/
	private JPanel makeTextFieldPanel(JPanel panel) {
	/*	
	Center panel
	-------------------------------
	|                             |
	|   wPanel from Center        |
	|  IntegerTextField           |
	|  IntegerTextField           |
	-------------------------------
	*/

		panel.setLayout( new BorderLayout(5, 5));
		// Placing the fields in the West region keeps them at their preferred width instead of
		// stretching across the panel.
		panel.add ( "West", makeTFPWestPanel(getPanel()));

		return panel;
	}

	/*
	* Generate a west panel with two text fields.
 	* 
	* @param Panel to place objects in.
	* @returns panel filled with text fields
	*/
	private JPanel makeTFPWestPanel(JPanel panel) {
	/*	
	West panel of the text field panel
	-------------------------------
	|                             |
	|   textPanel                 |
	|  IntegerTextField           |
	|  IntegerTextField           |
	-------------------------------
	*/

		panel.setLayout( new GridLayout(2,1,5,5));

		tfBuffers = new IntegerTextField(true, 5, 7);
		tfPages = new IntegerTextField(true, 5, 7);

		tfBuffers.setText(String.valueOf(BackupOptionsPage.SQLU_OPTS_NUMBUF_DEF));
		tfPages.setText(String.valueOf(BackupOptionsPage.SQLU_OPTS_SIZBUF_DEF));
		panel.add (tfBuffers);
		panel.add (tfPages);

		return panel;
	}




}
