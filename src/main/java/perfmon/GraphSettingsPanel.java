package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyFrame;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * This class provides a panel to view/change graph settings for a particular PV
 */
public class GraphSettingsPanel extends CommonPanel implements PVSelectionListener,
		ProfileSelectionListener, MouseListener, ActionListener, ResultProcessor {
	private JFrame containingFrame;
	private PMContainer pmContainer;

	/**
	 * One field per entry of PVGraphSettings.colorChoice. The loops use a fixed 20, laid out as 2
	 * rows of 10.
	 */
	private JTextField colorChoice[] = new JTextField[20];
	private JTextField currentSelection;
	private JButton applyButton = new JButton(MonStringPool.get(4));
	private JButton resetButton = new JButton(MonStringPool.get(5));
	private PVDesc currentPVDescription;
	private boolean settingsChanged = false;
	private boolean addButtonPanel = false;
	private boolean msgYes = false;
	
	public GraphSettingsPanel(JFrame inputFrame, PMContainer inputPMContainer) {
		this( inputFrame, inputPMContainer, false );
		
	}

	public GraphSettingsPanel(JFrame inputFrame, PMContainer inputPMContainer,
			boolean buttonPanelNeeded) {
		super("tapm57", "");
		containingFrame = inputFrame;
		pmContainer = inputPMContainer;
		addButtonPanel = buttonPanelNeeded;
		// Components are built before the listeners are registered, so no callback finds them
		// null.
		makeAllPanels(this);

		pmContainer.addPVSelectionListener(this);
		pmContainer.addProfileSelectionListener( this );

		// currentPVDescription is still null here, so the color fields start disabled and without
		// mouse listeners.
		if (currentPVDescription == null)
			disableAll();

		setBorder(new EmptyBorder(30, 30, 0, 0));
	
		// The same condition guards removal in cleanUp, so registration and removal stay paired.
		if (addButtonPanel) {
			applyButton.addActionListener(this);
			resetButton.addActionListener(this);
		}	
	}
	private void setSettingsChanged() {
		settingsChanged = true;		
		
		applyButton.setEnabled(true);
		resetButton.setEnabled(true);

		// When a button panel is requested, pmContainer must be a HotKeyFrame or this cast fails.
		// The same holds in actionPerformed.
		if (addButtonPanel)
				((HotKeyFrame)pmContainer).clearStatusInfo();
	}
	private void resetSettingsChanged() {
		settingsChanged = false;
		

		applyButton.setEnabled( false );

		resetButton.setEnabled( false );			
	}

	private void makeAllPanels(Container container) {
		container.setLayout(new BorderLayout(1, 1));
		container.add("North", makeLabelPanel(this.getPanel()));
		container.add("Center", makeCenterPanel(this.getPanel()));
		if (addButtonPanel)
			container.add("South", makeButtonPanel(this.getPanel()));
	}

	private Container makeLabelPanel(Container container) {
		((CommonPanel)container).setBorder(new EmptyBorder(0, 0, 10, 0));		
		container.setLayout(new BorderLayout(1, 1));
		container.add("North", new JLabel(MonStringPool.get(650)));
		return container;
	}

	private Container makeCenterPanel(Container container) {
		container.setLayout(new BorderLayout(1, 1));
		container.add("North", makeWestPanel(this.getPanel()));

		return container;
	}

	private Container makeWestPanel(Container container) {
		Container subPanel = this.getPanel();
		subPanel.setLayout(new BorderLayout(15, 15));
		subPanel.add("West", currentSelection = new JTextField(4));
		subPanel.add("Center", makeSelectionPanel(this.getPanel()));

		container.setLayout(new BorderLayout(1, 1));
		container.add("West", subPanel);
		currentSelection.setEditable(false);
		return container;
	}

	private Container makeSelectionPanel(Container container) {
		container.setLayout(new GridLayout(2, 10, 5, 5));

		for (int i = 0; i < 20; i++) {
			container.add(colorChoice[i] = new JTextField(2));
			// Background and foreground match, so each field shows only its color.
			colorChoice[i].setBackground(PVGraphSettings.colorChoice[i]);
			colorChoice[i].setForeground(PVGraphSettings.colorChoice[i]);
			colorChoice[i].setEditable(false);
		}
		return container;
	}

	private Container makeButtonPanel(Container container) {
		container.setLayout(new BorderLayout(5, 5));

		Container subPanel1 = this.getPanel();
		subPanel1.setLayout(new GridLayout(1, 2, 10, 10));
		subPanel1.add(applyButton);
		subPanel1.add(resetButton);

		Container subPanel2 = this.getPanel();
		subPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		subPanel2.add(subPanel1);

		container.add("East", subPanel2);

		return container;
	}

	/**
	* Method from PVSelectionListener (used when user clicks in a graph it refreshes
	* the graphSettings panel describing the PV associated with the graph.
	* @param pvDescription	A PVDescription object associated with the PV that has been changed
	* @param addToList	A boolean flag which indicates whether or not this PV was added
	* to the selectedPVList
	*/
	public synchronized void pvSelectionChanged(PVDesc pvDescription, boolean addToList) {
		CommonTrace ras = new NavTrace( this, "pvSelectionChanged");
		PVDesc desc = null;
		Vector pvList = pmContainer.getSelectedPVs();
		if (pvList.size() > 0)
			desc = (PVDesc)pvList.elementAt(0);
		// Compared by reference. The panel reacts only when the first selected PV changes.
		if (currentPVDescription != desc) {
			// A pending change is saved to the previous PV before switching, so switching acts as
			// an implicit apply.
			if (settingsChanged) {
				if (addButtonPanel) {
					if (currentPVDescription != null)
						saveContents();
				} else {
					saveContents();
				}
			} 
			if (desc == null) {
				disableAll();	
			} else {
				enableAll();
			}
			currentPVDescription = desc;
			refreshContents();
		}
		
		ras.x();

	}

	/**
	* Method from ProfileSelectionListener; clears the current PV and refreshes
	* the panel.
	* @param currentProfile	the previously selected profile
	* @param newProfile	the newly selected profile
	*/
	public void profileSelectionChanged(MonitorProfile currentProfile, MonitorProfile newProfile) {
		CommonTrace ras = new NavTrace( this, "profileSelectionChanged");
		// Pending edits are dropped without saving, because refreshContents clears
		// settingsChanged.
		currentPVDescription = null;
		refreshContents();
		ras.x();
	}

	/**
	* Invokes routines to alter the color setting for a PV choice.
	* from MouseListener
	* @param me	A MouseEvent used to detect clicking from the user
	*/
	public void mousePressed(MouseEvent me) {
		if (me.getSource() instanceof JTextField) {
			JTextField selection = (JTextField) me.getSource();			

			currentSelection.setBackground(selection.getBackground());
			currentSelection.repaint();
			currentSelection.requestFocus();
			if (currentPVDescription != null) {
				// Choosing the PV's current color counts as no change.
				if (selection.getBackground().equals(
					currentPVDescription.getGraphSettings().getColor()))
				{
					resetSettingsChanged();
					return;
				}
				else
				{
					setSettingsChanged();	
					// A user who did not create the profile sees DBA4076. In a HotKeyFrame the
					// edit is dropped and saveAs is offered; such containers must also be
					// ShowMonitor.
					if (!pmContainer.getCurrentProfileId().isCreator()) {
						new MessageDialog(pmContainer.getHotKeyFrame(), "DBA4076", null, MessageDialog.MSG_OK, null, true);
						
						if (pmContainer instanceof HotKeyFrame) {
							resetSettingsChanged();
							((ShowMonitor)pmContainer).saveAs(false);
							return;
						}
					}
				}
			} else {
				resetSettingsChanged();	
			}
		}		
	}

	/**
	* Stub method from MouseListener. Not used.
	* @param me	A MouseEvent used to detect clicking from the user
	*/
	public void mouseClicked(MouseEvent me) {
	}

	/**
	* Stub method from MouseListener. Not used.
	* @param me	A MouseEvent used to detect clicking from the user
	*/
	public void mouseReleased(MouseEvent me) {
	}

	/**
	* Used to enable the panel elements of this GraphSettingsPanel
	*/
	public void enableAll() {
		for (int i = 0; i < colorChoice.length; i++) {
			colorChoice[i].setEnabled(true);
			colorChoice[i].removeMouseListener(this);
			colorChoice[i].addMouseListener(this);
		}
	}

	/**
	* Used to disable the panel elements of this GraphSettingsPanel
	*/
	public void disableAll() {
		for (int i = 0; i < colorChoice.length; i++) {
			colorChoice[i].setEnabled(false);
			colorChoice[i].removeMouseListener(this);
		}
		applyButton.setEnabled(false);
		resetButton.setEnabled(false);
	}

	/**
	* Used to refresh the panel elements of this GraphSettingsPanel
	*/
	private void refreshContents() {
		Vector pvList = pmContainer.getSelectedPVs();
		// White shows when no PV is current or the selection list is empty.
		if ((currentPVDescription != null) && pvList.size() > 0) {
			currentSelection.setBackground(currentPVDescription.getGraphSettings().getColor());
		} else {
			currentSelection.setBackground(Color.white);
		}
		currentSelection.repaint();
		// Any unsaved color choice is discarded.
		resetSettingsChanged();	
	}

	/**
	* Used to save the info in the Graph Settings portion of the Monitor Viewer 
	*/
	public void saveToMemory() {
		CommonTrace ras = new NavTrace( this, "saveToMemory");
		if (settingsChanged) {
			saveContents();
		}

		ras.x();
	}

	private void saveContents() {
		CommonTrace ras = new NavTrace( this, "saveContents");
		if (currentPVDescription != null) {
			// The new settings hold only the previewed color.
			PVGraphSettings setting = new PVGraphSettings(currentSelection.getBackground());

			currentPVDescription.setGraphSettings(setting);
			currentPVDescription.setUserchanged(true);
			try {
				// A running profile is updated live only for its creator. In every case the
				// profile is marked changed, unless an exception occurs first.
				if (pmContainer.getCurrentProfileId().isRunning() && pmContainer.getCurrentProfileId().isCreator()) {
					pmContainer.getCurrentProfileId().updateLive(pmContainer.getCurrentProfile());	// live monitor launch
					if (pmContainer instanceof HotKeyFrame) 
						((HotKeyFrame)pmContainer).showStatusInfo( MonStringPool.get( 654 ));

				}
				pmContainer.setProfileChanged();
			} catch (PerfMonException pme) {
				ras.write("PerfMonException "+pme);
				PerfMonObserver.displayMessage(pme,pmContainer.getHotKeyFrame(),
						null,0,null,pmContainer.getHotKeyFrame(), false);
			} catch (SQLException sqle) {
				ras.write("SQLException "+sqle);
				PerfMonObserver.displayMessage(sqle,pmContainer.getHotKeyFrame(),
						0,null,pmContainer.getHotKeyFrame(), false);
			}
			// Runs even after a failed save, so no change stays pending.
			resetSettingsChanged();
		}
		ras.x();
	}

	/**
	* Processes the result of an operation to see if a GUI message was selected
	* @param origin	the operation source
	* @param result	the result of the operation
	*/

	public void processResult(Object origin, Object result)
	{
		// Results other than "OK_RETRY" or "NO" leave msgYes unchanged.
		if (origin instanceof MessageDialog) {
			if ( result.equals("OK_RETRY") )
			{
				msgYes = true;
			}
			else if ( result.equals("NO") ) {
				msgYes = false;
			}
		}
	}

	/**
	* Used to perform action controls on the panel buttons from GUI
	* @param ae	An ActionEvent used to detect which button was pressed in the GUI
	*/
	public void actionPerformed( ActionEvent ae )
   {
      CommonTrace ras = new NavTrace( this, "actionPerformed" );

      if (ae.getSource() == applyButton) {
			// Apply does nothing when no change is pending.
			if (settingsChanged) saveContents();
			
		} else if (ae.getSource() == resetButton) {
			if (settingsChanged) {			
				refreshContents();
				if (addButtonPanel)
					((HotKeyFrame)pmContainer).showStatusInfo(MonStringPool.get(
										655));
			}
		}
		
      // The superclass handles every event after the local button handling.
      super.actionPerformed( ae );      

      ras.x();
   }

	/**
	* Used to ensure all resources are destroyed
	*/
	public synchronized void finalize() {
		CommonTrace ras = new NavTrace(this, "finalize()");
		// Listeners are removed before the fields are nulled, because cleanUp needs them.
		cleanUp();
		containingFrame = null;
		pmContainer = null;
		colorChoice = null;
		currentSelection = null;
		applyButton = null;
		resetButton = null;
		currentPVDescription = null;
		ras.x();
	}

	public void cleanUp() {

		CommonTrace ras = new NavTrace(this, "cleanUp()");		
		if (pmContainer != null) {
			pmContainer.removePVSelectionListener( this);
			pmContainer.removeProfileSelectionListener( this);
		}
		
		if (addButtonPanel) {
			applyButton.removeActionListener(this);
			resetButton.removeActionListener(this);
		}	
		for (int i=0; i<20; i++)	{
			colorChoice[i].removeMouseListener(this);
		}
		
		ras.x();
	}

}
