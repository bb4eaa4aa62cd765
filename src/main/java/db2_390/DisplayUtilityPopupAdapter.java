package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.AbstractContainerPopupAdapter;
import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.DefaultCTListener;
import common.UIInfoDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import navigator.NavTrace;

public class DisplayUtilityPopupAdapter  extends AbstractContainerPopupAdapter implements ActionListener, D390StringPoolValues {

	static class TerminateUtilityDialog extends CommonDialog390 
	implements D390StringPoolValues {
		private DisplayUtilityPopupAdapter adapter;

		protected DisplayUtilityParse[] utility;

		/**
		 * The thread loops over the utility array that was captured when the dialog was built.
		 */
		static class TerminateThread extends CommandThread {
			private TerminateUtilityDialog dialog;		
			DisplayUtilityParse utility[];
			private Subsystem subsystem;
	
			TerminateThread(TerminateUtilityDialog dialog,
							CommandThreadListener ctl, 
							Component comp,
							DisplayUtilityParse utility[], Subsystem subsys) {

				super(ctl, comp);
				this.dialog = dialog;
				this.dialog = dialog;
				this.utility = utility;
				this.subsystem = subsys;
			}
			protected void command() {

				// Trace
				CommonTrace trace = new NavTrace(this, "command() in TerminateThread");

				Context cx = new Context();
				// Terminate messages go into cx2, which is tied to the dialog. Failures from
				// removing restart rows go into cx, which is the only context passed to
				// handleReturn.
				Context cx2 = new Context(dialog);
				// Get a restart object
				DSNUTILSRestart dsnuRest = new DSNUTILSRestart(subsystem);

				// loop thru each selected row
				for (int x = 0; x < utility.length; x++) {

					// Terminate needs to be invoked for each one...
					utility[x].terminate(cx2);

					// and we must remove the restart information too
					// Let us set the utility id for the  restart object...
					dsnuRest.setUtilId(utility[x].getId());

					Context restartCx = null;
					// remove the restart information of the row selected.
					restartCx = dsnuRest.removeRestartInfo(0);
										
					// check for failure on removal of restart row
					if (restartCx.getException() != null) {
						// Only failed removals are added; a successful removal leaves cx
						// untouched.
						cx.addContext(restartCx);
					}
				} // end of x loop

				// cx2 is merged into cx only when it holds a message, so a clean terminate adds
				// nothing to the report.
				if (cx2.hasAnyMessage()) cx.addContext(cx2);
				// At this point, we handle our return...
				// in the event the command failed, we are going
				// to launch a dialog explaining to the user why the
				// TERM command failed.
				handleReturn(cx);

				// The table selection is cleared only after a multi-row terminate; a single
				// selected row stays selected.
				if (dialog.adapter.selectedRowCount > 1)
					dialog.adapter.table.clearSelection();
								
				trace.x();
			}

		}

		TerminateUtilityDialog(	DisplayUtilityPopupAdapter adapter,
								CommonDialog parent,
								DisplayUtilityParse[] utility ) { 

			super(	parent, 
					D390StringPool.get(793), // Title
            		false,
              		14L);
                              		
			this.adapter=adapter;
			// Trace...
			CommonTrace trace = new NavTrace(this, "TerminateUtilityDialog");
					
			// Save the utility information
			this.utility = utility;

			// Get the main panel of the dialog.
			Container client = new JPanel();
				
			// Create and add the label...
			JComponent c = new JLabel(D390StringPool.get(794));

			// Add a list of utilities being terminated.
			client.setLayout(new BorderLayout());
			Vector v = new Vector();
			// The list shows the trimmed ids of the first selectedRowCount entries. The adapter's
			// count and the utility array are set together in doPopup, so they must stay the same
			// length.
			for (int x = 0; x < adapter.selectedRowCount; x++)
				v.addElement(utility[x].getId().trim());

			JList utilityList = new JList( v );				
			client.add("Center", new JScrollPane( utilityList ) );
			

			// Set the label....in a fancy client area.
			c.setBorder(CMDef.emptyBorder5);
			// Blank labels on the east and west sides pad the list horizontally.
			client.add("East", new JLabel(" "));
			client.add("West", new JLabel(" "));
			client.add("North", c);
			this.setClient(client);
                        
		        // And of course, we want the action listeners to do some work
        		// for us.
		        addButtonsActionListener(this);
				
			// Pack the dialog.
			pack();

			// Trace
			trace.x();
		}
	
		/**
		 *  We do not really need to handle the cancel event.
		 *  The super takes care of hiding the event.
		 */
		public void actionPerformed(ActionEvent ae) {
		
			// Lets get the action command.
			String command = ae.getActionCommand();				
		
			// Let's launch the Terminate Utility.
			if (command.equals("OK")) {

				// Create a listener specifically for this command...we must
				// refresh our table when we are finished so that we can 
				// show updates. Note our super super handles most of the
				// success/failure stuff for us.	
				DefaultCTListener ctl = new DefaultCTListener(this, true, true) {
					// The output dialog is refreshed on success, warning and failure alike, before
					// the default handling, so the table reflects whatever the TERM commands
					// changed.
					public void commandThreadSuccess(Object results) {
						adapter.displayUtilityDialog.updateText();
						super.commandThreadSuccess(results);
					}
					public void commandThreadWarning(Object results) {
						adapter.displayUtilityDialog.updateText();
						super.commandThreadWarning(results);
					}
					public void commandThreadFailure(Object results) {
						adapter.displayUtilityDialog.updateText();
						super.commandThreadFailure(results);
					}
												
				};
	
				// Get a thread to carry out the termination command.
				CommandThread thread =
						new TerminateThread(this,
								    ctl, 
									this, 
									utility,
									adapter.subsystem);			
				thread.setProgressMsg(strProgressMsg, adapter.strProgressTitle);
				// Launch the thread.
				thread.start();
			}
			
			// when this dialog is no longer needed, just hide it.
			super.actionPerformed(ae);
		}		
	}
	/**
	 * Detail dialog and progress dialog messages.
	 */
	static final String strDetailsTitlePrefix1 = D390StringPool.get(795);
	static final String strDetailsTitlePrefix2 = D390StringPool.get(796);	

	static final String strDetailsHeader		= D390StringPool.get( 797 );
	static final String strDetailsFooter		= D390StringPool.get( 798 );
	static final String strProgressMsg = D390StringPool.get(839);
	private String strProgressTitle 		= "";
	
	private BasicContainer table;
	private DisplayUtilityParse[] utility;
	private DisplayUtilityTableModel utilityModel;
	private int[] selectedRows;
	private int selectedRowCount;
	private DisplayUtilityOutput displayUtilityDialog;
	private Subsystem subsystem;
	private String restartId;
	
	static final String terminateCommand 	= 	"T";		// Terminate
	/**
	 * The two restart command strings are passed unchanged to DSNUTILSRestart as the restart mode,
	 * so their values matter beyond menu matching.
	 */
	static final String restartCurrentCommand= "CURRENT";	// Restart current
	static final String restartPhaseCommand=   "PHASE";
	static final String showCommand			= 	"S";
	
	/**
	 * These are compared with the STATUS value parsed from the command output.
	 */
	static final String ACTIVE 		= 	"ACTIVE";
	static final String STOPPED 		= 	"STOPPED";		
	
	// formatting vars 
	public static final String avgLine = "WAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAAWAA";
	
	/**
	 *  Our constructor basically takes a container, 'table'...
	 */
	public DisplayUtilityPopupAdapter(BasicContainer t, 
									  DisplayUtilityOutput d, 
									  Subsystem s) {
		super();		
		this.table = t;
		this.displayUtilityDialog = d;	
		this.subsystem=s;
	}
	 
	/**
	 *  This popup menu is queried to see if it can show...basically we are
	 *  seeing if the user has right clicked off of the container (i.e., 
	 *  table)...and if so, should we enable a particular menu item on the
	 *  menu.
	 */
	public void doPopup(MouseEvent me, int rowAtPoint) {
		
		/**
		 *  In the case of the table, we need to be sure if a particular row
		 *  has been selected and if so, which row it is.  This is a side 
		 *  effect of SWING having this really cool feature where it allows the
		 *  user to see the line under the mouse-pointer.
		 */
		table.doPopupSelectionPolicy(rowAtPoint);
			boolean showUp = false;
			boolean validRestartable = false;
			// The restart id is cleared on every popup so a previous STOPPED selection cannot
			// carry over.
			restartId = null;
		
		/**
		 *  Get current selection...if something is selected, we'll show.
		 */
		selectedRows =
				table.getSelectedRows();
		selectedRowCount = selectedRows.length;	 

		// With nothing selected no menu is shown. The utility array from the last popup is kept,
		// but selectedRowCount is now zero.
		if( selectedRowCount == 0 ) return ;

		// we gather all of the selected utilities from the model
		BasicContainerSorter contSorter = (BasicContainerSorter) table.getModel();

		utilityModel =
				(DisplayUtilityTableModel) contSorter.getModel();
		
		utility = new DisplayUtilityParse[selectedRowCount];

	
		for (int x = 0; x < selectedRowCount; x++) {
			// Since they can sort by column at run-time, the index of
			// the rows in the jtable could well be different than that of
			// the model (i.e., the container).  
			// Therefore, we want to reference the row in the model from the
			// selected row in jtable...
			selectedRows[x] = 
				contSorter.getTrueRowIndex(selectedRows[x]);
				
			 utility[x] =
			        utilityModel.getUtilityAt(selectedRows[x]);				

			// at least one row has a non blank line of details
			if( showUp == false ) {
				// Show Details is offered if any selected row has at least one detail line that is
				// not blank. The scan runs from the last line backward and stops at the first
				// non-blank one.
				Vector utilityDetails=utility[x].getDetails();
				if( utilityDetails != null && utilityDetails.size() > 0 ) {
					for (int i = utilityDetails.size()-1; (showUp==false) && (i >= 0); i--) 	{
						if( ((String) utilityDetails.elementAt(i)).trim().length() > 0) {
							showUp=true;
						}
					}
				}
			}
			
			// Restart is offered only when exactly one row is selected and its parsed status is
			// STOPPED; restartId then holds that row's id for the restart handler.
			if (selectedRowCount == 1 && utility[x].getStatus().equals(STOPPED)) {
				validRestartable = true;
				restartId = utility[x].getId();
			}
		}
		/**
		 *  At least once row has been selected, pop up the menu, otherwise
		 *  no need to do this.
		 */
			JMenuItem menuItem = null;
			
			// Lets create the popup menu for the table
			CommonPopupMenu popup = 
					new CommonPopupMenu();

			
					
			if (validRestartable) {
				/**
				 *  Restart Menu...there should be two options 
				 *  to allow the user to restart the utility.
				 */
				JMenu restartUtilityMenu = new CommonMenu(D390StringPool.get(790));
				
				/**
				 *  One option restarts the utility at the beginning of the
				 *  current phase, whereas the other option restarts the 
				 *  utility at the current position.
				 */
				menuItem = new JMenuItem(D390StringPool.get(791));
				menuItem.setEnabled(true);
				// Make the action command a little special 
				menuItem.setActionCommand(restartCurrentCommand);
				menuItem.addActionListener(this);
				restartUtilityMenu.add(menuItem);
				
				menuItem = new JMenuItem( D390StringPool.get(792));
				menuItem.setEnabled(true);
				// Make the action command a little special 
				menuItem.setActionCommand(restartPhaseCommand);
				menuItem.addActionListener(this);
				restartUtilityMenu.add(menuItem);	
				
				popup.add(restartUtilityMenu);
			}

			/**
			 *  The user now has a menu option to terminate one
			 *  or more utilities.
			 */
			menuItem = new JMenuItem(D390StringPool.get(788));
			// Terminate is always offered once at least one row is selected.
			menuItem.setActionCommand(terminateCommand);
			// Make the action command a little special 
			popup.add(menuItem);
			menuItem.addActionListener(this);

			/**
			 *  The user can show one or more utilities, 
			 *  let's add the menu option.
			 */
			if (showUp ) {
				menuItem = new JMenuItem(D390StringPool.get(789));
				menuItem.setActionCommand(showCommand);
				popup.add(menuItem);
				menuItem.addActionListener(this);
			}
			/**
			 *  We have our menu items, should we decide to add any other 
			 *  actions.  Let's get this menu to follow the user's pointer.
			 */
			table.add(popup);
			popup.show(me.getComponent(), me.getX(), me.getY());
	}

	public void actionPerformed(ActionEvent ae) {

		// Get the command...whether it is "Restart", "Terminate" or
		// "Show Details..."
		String menuCommand = ae.getActionCommand();
		CommonDialog parentDialog = null;
		
		// Trace
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		// AWT version.
		Object source = ae.getSource();
		
		// MenuItem contained inside a pop-up menu
		if (source instanceof MenuItem) {
			// Get the pop-up menu.
			MenuContainer parent = 
					((MenuItem) source).getParent();
			// The action source is an AWT MenuItem only for AWT menus. The Swing items built in
			// doPopup are not MenuItem instances, so parentDialog stays null for them.
			if (parent instanceof PopupMenu) {
				// Get the PopupMenu's parent...
				MenuContainer ultimateParent = 
						((PopupMenu) parent).getParent();
				if (ultimateParent instanceof Component) {
					Component c;
					// This walks up the component tree to the nearest CommonDialog; c ends up null
					// if there is none.
					for (c = (Component) ultimateParent;
						 c != null && !(c instanceof CommonDialog); 
						 c = c.getParent());
						 
					parentDialog = (CommonDialog) c;
				}			
			}		
		}	

		/** 
		 *  Check to see if we should be doing some restarting...
		 */
		if (menuCommand.equals(restartCurrentCommand) ||
			menuCommand.equals(restartPhaseCommand)) {

		 	// we gather all of the selected utilities from the model
			BasicContainerSorter contSorter = (BasicContainerSorter) table.getModel();
			utilityModel =
				 (DisplayUtilityTableModel) contSorter.getModel();
			utility = new DisplayUtilityParse[selectedRowCount];

			for (int x = 0; x < selectedRowCount; x++) {

				// Since they can sort by column at run-time, the index of
				// the rows in the jtable could well be different than that of
				// the table...selectedRows already holds the model rows,
				// mapped from the jtable rows in doPopup.
				utility[x] = utilityModel.getUtilityAt (selectedRows[x]);				
				// so we see ACTIVE right away and forces back to STOPPED when we query for status
				utility[x].setStatus(ACTIVE);  
			} // for x

			// Get a new restart dialog to carry out the
			// restart operation.
			DSNUTILSRestart dsnuRest = new DSNUTILSRestart(subsystem, menuCommand,  restartId);
			// setVisible comes before restart() so the output is visible while the restart runs; a
			// modal dialog would block in setVisible until closed and restart() would not start
			// until then.
			RestartUtilityDialog restartUtilityDialog = new RestartUtilityDialog( displayUtilityDialog, dsnuRest);

			// Make the restart dialog visible, caution this should not be a modal
			// dialog otherwise the db2 command output would not be visible.
			restartUtilityDialog.setVisible(true);
			restartUtilityDialog.restart();
		}
			
		// If we should be terminating the utilityDialog, we should
		// just launch a quick dialog which collects our input...
		if (menuCommand.equals(terminateCommand)) {		
			// Show the terminate dialog.
			TerminateUtilityDialog terminateUtilityDialog =
				new TerminateUtilityDialog( this, displayUtilityDialog, utility);
			terminateUtilityDialog.setVisible(true);
		}
		
		// This command will cause us to show some detail for the 
		// selected utility process
		if (menuCommand.equals(showCommand)) {
		
			// First we need to get some information...
			Vector stringVector = new Vector();
			UIInfoDialog dialog;
			DisplayUtilityParse currUtility;
			Vector utilityDetails;			
			String pUtilName = null;
			String dlgTitle = "";
			MessageFormat mf;			

			for (int x = 0; x < selectedRowCount; x++) {

				// Now we want to get some information about the
				// utility at the row being looked at.
				currUtility = utility[x];
				utilityDetails = currUtility.getDetails();
				pUtilName = currUtility.getId();

				// The header is formatted once per utility with its trimmed id as argument 0.
				Object fmtArgs[] = { (Object) pUtilName.trim() };
				mf = new MessageFormat(strDetailsHeader);
				stringVector.addElement(mf.format(fmtArgs));			
			
				// All stored detail lines are copied, including the first header line saved by the
				// parser.
				for (int y = 0, maxy = utilityDetails.size(); y < maxy; y++) {
					stringVector.addElement (utilityDetails.elementAt(y));
				}
				
				// Great, we have some information...
				stringVector.addElement(strDetailsFooter);
			}		
			
			// A single selection puts the utility id into the title; several selections use a
			// fixed title.
			if (selectedRowCount == 1) {
				String utilName = utility[0].getId();
				Object fmtArgs[] = { (Object) utilName.trim() };
				mf = new MessageFormat(strDetailsTitlePrefix1);
				dlgTitle = mf.format(fmtArgs);
			} else
				dlgTitle = strDetailsTitlePrefix2;						
			
			// Create a dialog with the information to be shown.
			dialog = new UIInfoDialog(displayUtilityDialog.getParentFrame(), stringVector, dlgTitle, false, 0);
			// Since we already have all of the information needed to populate
			// the table, we are just going to show the dialog...no need for
			// progress information here.
			dialog.setVisible(true);
		}				
		// Trace
		trace.x();
	}	
}
