/*
 * Shows the performance variables (PVs) of the current monitor profile as a single-selection table
 * with sort, filter, column and find tools, and offers buttons to add, remove and toggle graphing
 * of PVs. The panel registers as a listener on the PMContainer for PV, profile and data events,
 * and rebuilds or refreshes the table rows when they arrive. Rows are PVContainerRow objects kept
 * in dataVector, and the panel observes each row. Add and remove edit the current profile, run a
 * live update when the profile is running and owned by the creator, then notify pmContainer.
 * cleanUp detaches every listener and row observer the panel registered.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericOVRefresher;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SortableContainerModelInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * Panel that both drives the profile through pmContainer and listens to it, so table edits arrive
 * back here as add, remove or change events.
 */
public class WhatScreen extends CommonPanel implements Observer
										   ,PVSelectionListener
										   ,ProfileSelectionListener
										   ,PVDescriptionListener
										   ,PVDescriptionAddListener
										   ,PVDescriptionRemoveListener
										   ,PMDataListener
										   ,ActionListener
                                           ,GenericOVRefresher
                                           ,ListSelectionListener
                                           ,PMDialogListener
{
	/**
	 * Table widget built in makeCenterPanel; every callback dereferences it, so it must exist
	 * before any listener is registered.
	 */
	protected CommonContainer dataContainer;
    protected JButton addButton;
    protected JButton removeButton;
    protected JButton graphButton;	
	protected JFrame containingFrame;
	protected PMContainer pmContainer;
	/**
	 * Rows now shown; replaced whole by createDataContainerContents and edited in place by
	 * pvDescriptionAdded and pvDescriptionRemoved.
	 */
	protected GenericObjectVector dataVector;
	/**
	 * Built on the first vector build and reused by every later row and rebuild.
	 */
	protected PVContainerHeadings columnHeadings;
	protected String PROFILE_KEY = "pmWhat";
	/**
	 * Last PV reported to pmContainer as selected; valueChanged uses it to report the deselection
	 * when the selection starts to move.
	 */
	private PVDesc currentPVDescription;
	/**
	 * PV count of the profile at the last full build; pmDataChanged compares it with the current
	 * count to choose between a repaint and a rebuild.
	 */
	private int numPVinProfile;
	private boolean requireValue = false;
	
	public WhatScreen( boolean forceSelection, JFrame containingFrame, PMContainer pmContainer )
	{
		super("tapm54", "");
		CommonTrace trace = new NavTrace(this, "WhatScreen");

		requireValue = forceSelection;
		this.containingFrame = containingFrame;
		this.pmContainer = pmContainer;
		
		// Panels are built before the listeners below are registered, because each callback uses
		// dataContainer and dataVector.
		makeAllPanels( this  );

		// Each of these six registrations is undone in cleanUp.
		pmContainer.addPVSelectionListener(this);
		pmContainer.addProfileSelectionListener(this);
		pmContainer.addPVDescriptionListener(this);
		pmContainer.addPVDescriptionAddListener(this);
		pmContainer.addPVDescriptionRemoveListener(this);
		pmContainer.addPMDataListener(this);
		
		trace.x();
	}
	
	// this constructor sets the forceSelection flag to false
	public WhatScreen( JFrame containingFrame, PMContainer pmContainer )
	{
		this(false, containingFrame, pmContainer);
	}

	public void pvSelectionChanged(PVDesc pvDesc, boolean selected)
	{
		CommonTrace trace = new NavTrace(this, "pvSelectionChanged "+pvDesc.getPVname());
		// A deselection only repaints; a selection looks up the row holding this very PVDesc
		// object (identity, not name) and selects it in the table.
		if(!selected)
			pvDescriptionChanged(pvDesc);
		else		
		{
			Vector tmpV = dataContainer.getAllObjects();
	  		if (tmpV != null)
			{
				for (int i = 0; i < tmpV.size(); i ++)
					if ( ((PVContainerRow)tmpV.elementAt(i)).getPVDescription() == pvDesc )
					{
						// Converts model position i into the index the sortable table uses, so the
						// right row is selected after sorting or filtering.
						int vindex = ((SortableContainerModelInterface)dataContainer.getTable().getModel()).getVirtualRowIndex(i);
						// Acts only when the row's state differs, so selecting an already selected
						// row neither resets the selection nor repaints.
						if ( dataContainer.isRowSelected(vindex) != selected )
						{
							dataContainer.setSelectionInterval(vindex, vindex);
							pvDescriptionChanged(pvDesc);
						}
						break;
					}
			}			
		}
		trace.x();
	}
	
	public void profileSelectionChanged(MonitorProfile oldProfile, MonitorProfile newProfile)
	{
		CommonTrace trace = new NavTrace(this, "profileSelectionChanged");
		refreshContents(newProfile);
		trace.x();
	}
	
	public void pvDescriptionChanged(PVDesc pvDesc)
	{
		CommonTrace trace = new NavTrace(this, "pvDescriptionChanged "+pvDesc.getPVname());
		// Repaints the existing rows without rebuilding dataVector.
		dataContainer.refreshContainer();
		trace.x();
	}
	
	public void pvDescriptionAdded(Vector newPV)
	{			
		CommonTrace trace = new NavTrace(this, "pvDescriptionAdded");

		pmContainer.getCurrentData();
		PVContainerRow container = null;		
		
		Enumeration forE = newPV.elements();
		while (forE.hasMoreElements())
		{
			PVDesc pvDesc = ((PVContainerRow)forE.nextElement()).getPVDescription();
		   	// Skips rows with no description and PVs already shown by name; since pvInContainer
		   	// reads dataVector, a PV repeated in newPV is added only once.
		   	if (pvDesc != null && !pvInContainer(pvDesc.getPVname()))
			{
				boolean add = false;
				// A CreateChangeMonitorDialog shows every PV; other containers keep only PVs that
				// pass the class-level filter in addToContainer.
				if (pmContainer instanceof CreateChangeMonitorDialog)
					add = true;
				else if (addToContainer(pvDesc.getClasslevel()))
					add = true;
			    if (add)
				{
					container = new PVContainerRow( columnHeadings, pvDesc, pmContainer);
					
					dataVector.addElement(container);
					container.addObserver( this );	
				}			
			}		
		}
		// container is set only when a row was added, so the table is redisplayed only if
		// something changed; any row supplies the column layout.
		if (container != null)
			dataContainer.updateContainer(dataVector, container.getColumns(null), PROFILE_KEY);
		trace.x();
	}
	
	public void pvDescriptionRemoved(PVDesc pvDesc)
	{
		CommonTrace trace = new NavTrace(this, "pvDescriptionRemoved");

		PVContainerRow container = null;		
		if (dataVector != null)
		{		
		   	Enumeration enumd = dataVector.getVectorContents().elements();
			while (enumd.hasMoreElements())
			{
				container = (PVContainerRow)enumd.nextElement();
				// Matches by PV name and drops only the first match; the loop breaks right after
				// removing, so the enumeration is not advanced over the changed vector.
				if (container.getPVDescription().getPVname().equals(pvDesc.getPVname()))
				{
					dataVector.removeElement( container );
					break;
				}
			}	
		}

		// container holds the last row visited even when no name matched, so any non-empty vector
		// is redisplayed.
		if (container != null)
			dataContainer.updateContainer(dataVector, container.getColumns(null), PROFILE_KEY);

		trace.x();
	}

	public void pmDataChanged(PMDataRepository PMDataRep, Date rcvtime)
	{
		CommonTrace trace = new NavTrace(this, "pmDataChanged");
	    Vector pvdesc = pmContainer.getCurrentProfile().getListOfPVs();
		// Example: the table was built with 3 PVs and the profile now lists 4, so the rows are
		// rebuilt; with an equal count they are only repainted. A null list also forces a rebuild.
		if (pvdesc != null && pvdesc.size() == numPVinProfile) 
			dataContainer.refreshContainer();
		else
			refreshContents(pmContainer.getCurrentProfile());
		trace.x();
	}
	
	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		// Events whose source is not a button are only traced.
		if (evt.getSource() instanceof JButton)
		{
			boolean proceedWithAction = true;
			// prompt the user to SaveAs for all add and remove actions if it is a shared profile.
		    if (!this.pmContainer.getCurrentProfileId().isCreator() && 
		    	!((pmContainer instanceof CreateChangeMonitorDialog) && ((CreateChangeMonitorDialog)pmContainer).isCreateActionType() == true) )
		    {
                proceedWithAction = false;
            	new MessageDialog(this.pmContainer.getHotKeyFrame(), "DBA4076", null, MessageDialog.MSG_OK, null, true);
			    if (pmContainer instanceof HotKeyFrame)
                    ((ShowMonitor)this.pmContainer).saveAs(false);
		    }
	
			if (proceedWithAction)
			{
    			if (evt.getSource() == addButton)
    				handleAddAction();
    			else if (evt.getSource() == removeButton)
    				handleRemoveAction();
    			else if (evt.getSource() == graphButton)
    				handleGraphAction();
    			else		
    				super.actionPerformed(evt);
   			}
		}

		trace.x(evt.toString());
	}
	
	public void update(Observable observable, Object obj)
    {
		CommonTrace trace = new NavTrace(this, "update");
		// Other observables or arguments are ignored.
		if (observable instanceof PVContainerRow && obj instanceof NotificationObject) {
			PVContainerRow row = (PVContainerRow)observable;
			NotificationObject notify = (NotificationObject)obj;
			// id 1 reports a changed PV description of the row
			if (notify.id() == 1)
			{
				PVDesc pv = row.getPVDescription();
				pmContainer.setPVDescriptionChange(pv);
			}
		}
		trace.x();
	}
	public GenericObjectVector getRefreshedVector()
	{
		// Builds a new vector, stores it in dataVector and returns it.
		dataVector = createDataContainerContents();
		return dataVector;
	}

	// Create all of the panels used in the dialog.
	protected void makeAllPanels(Container display)
	{
		display.setLayout(new BorderLayout(1, 1));
		display.add("Center", makeCenterPanel(getPanel()));
		display.add("East", makeButtonPanel(getPanel()));
	}	
	
	protected Container makeCenterPanel(Container panel)
	{
		panel.setLayout(new GridLayout(1, 1));		
		dataVector = createDataContainerContents();
		// The table's owner frame is pmContainer itself when it is a JFrame, otherwise the frame
		// passed in.
		JFrame fram = containingFrame;
		if ( pmContainer instanceof JFrame )
			fram = (JFrame)pmContainer;
		dataContainer= new  CommonContainer( fram, false, true, "");
		  
		// A row with no description is built only to obtain the column layout from columnHeadings.
		PVContainerRow row = new PVContainerRow (columnHeadings, null);		
		dataContainer.updateContainer(dataVector, row.getColumns(null), PROFILE_KEY);
        dataContainer.setPreferredSize(new Dimension(500, 300));
		dataContainer.setRequired(requireValue);
		// we only want a single selection to happen
        dataContainer.setSingleSelection(true);
        dataContainer.addSortButton(true);
		dataContainer.addFilterButton(true);
		dataContainer.addCustomizeColumnsButton(true);
		dataContainer.addFindButton(true);		
        dataContainer.setToolbarLocation(2);
		dataContainer.createContainer();
	    // Selection changes reach valueChanged, which enables and disables the remove and graph
	    // buttons.
	    dataContainer.addListSelectionListenerToContainer(this);
		panel.add(dataContainer);
		return panel;
	}


		protected Container makeButtonPanel(Container panel)
		{
			panel.setLayout(new BorderLayout(1, 1));
	
			Container buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridLayout(3, 1));
			addButton = new JButton(MonStringPool.get(18));
			addButton.setMnemonic(MonStringPool.getMnemonicCode(18));
			removeButton = new JButton(MonStringPool.get(19));
			removeButton.setMnemonic(MonStringPool.getMnemonicCode(19));
			graphButton = new JButton(MonStringPool.get(20));
			graphButton.setMnemonic(MonStringPool.getMnemonicCode(20));

			buttonPanel.add(addButton);
			buttonPanel.add(removeButton);
			buttonPanel.add(graphButton);
			
			addButton.addActionListener(this);
			removeButton.addActionListener(this);
			graphButton.addActionListener(this);
			
			// Remove and graph need a selected row; valueChanged enables them.
			removeButton.setEnabled(false);
			graphButton.setEnabled(false);
			
			panel.add("North", buttonPanel);
	        return panel;
		}

    public void valueChanged(ListSelectionEvent evt)
    {
		CommonTrace trace = new NavTrace(this, "valueChanged");
      	ObjectDataInterface[] selObj = dataContainer.getSelectedObjects();		
		// Selection is single, so selObj[0] is the only selected row. When the selection settles
		// on a row, that PV is reported selected and remembered; while it is still moving, the
		// remembered PV is reported deselected.
		if (selObj != null && !evt.getValueIsAdjusting())
		{
			pmContainer.setPVSelectionState( ((PVContainerRow)selObj[0]).getPVDescription(), true);
			currentPVDescription = ((PVContainerRow)selObj[0]).getPVDescription();
			removeButton.setEnabled(true);
			graphButton.setEnabled(true);
		}
		else if (evt.getValueIsAdjusting() && currentPVDescription != null)
		{
			pmContainer.setPVSelectionState(currentPVDescription, false);
			// The buttons are disabled only when nothing is selected; a settled event with no
			// selection changes nothing.
			if (selObj == null)
			{
				removeButton.setEnabled(false);
				graphButton.setEnabled(false);
			}
		}
		trace.x(evt.toString());
    }

	protected void handleAddAction()
	{
		CommonTrace trace = new NavTrace(this, "handleAddAction");
		// The dialog's owner is cast by container type, so a container that is not a HotKeyFrame
		// must be a CommonDialog; the chosen PVs come back through setSelectedItems.
		if (pmContainer instanceof HotKeyFrame)
			new AddPVDialog((HotKeyFrame)pmContainer, pmContainer, this);
		else 
			new AddPVDialog((CommonDialog)pmContainer, pmContainer, this);
		trace.x();
	}	

	protected void handleRemoveAction()
	{
		CommonTrace trace = new NavTrace(this, "handleRemoveAction");

		ObjectDataInterface[] selObj = dataContainer.getSelectedObjects();
    	if (selObj != null)
		{
			// Removing the last PV is refused in a HotKeyFrame and in change mode of a
			// CreateChangeMonitorDialog. Example: with one PV in a HotKeyFrame, size is 1 and the
			// second clause is false, so DBA4075 is shown; in create mode the removal proceeds.
			if ( pmContainer.getCurrentProfile().getListOfPVs().size() != 1 || 
				( !(pmContainer instanceof HotKeyFrame) && (!(pmContainer instanceof CreateChangeMonitorDialog) || 
														 ((CreateChangeMonitorDialog)pmContainer).isCreateActionType() == true))  )
			{
				for (int i = 0; i < selObj.length; i++)
				{
					PVContainerRow tmpv = (PVContainerRow)selObj[i];
          			// Clears the graph flag of a graphed row before its PV leaves the profile.
          			if (tmpv.getGraphFlag())
          				tmpv.setGraphFlag(!tmpv.getGraphFlag());
          			PVDesc pvDesc = tmpv.getPVDescription();
					// The profile is edited before the live update so updateLive sees the shorter
					// list.
					pmContainer.getCurrentProfile().removePVDesc(pvDesc);
					try{
						// we run updateLive here since we are running a live Monitor session.
						//  we don't monitor this call so DB2PM is attempting a live update.
						if (pmContainer.getCurrentProfileId().isRunning() && pmContainer.getCurrentProfileId().isCreator())
		    			{
		    				updateLiveDetached();
							if (pmContainer instanceof HotKeyFrame)
		    					((HotKeyFrame)pmContainer).showStatusInfo(MonStringPool.get(659));
		    			}
						pmContainer.setProfileChanged();
						pmContainer.setPVDescriptionRemove(pvDesc);					
						// In create mode, emptying the list calls setOKButtonNoPV on the dialog.
						if (pmContainer instanceof CreateChangeMonitorDialog && ((CreateChangeMonitorDialog)pmContainer).isCreateActionType() == true)
						{
							if (pmContainer.getCurrentProfile().getListOfPVs().size() == 0) 							
								((CreateChangeMonitorDialog)pmContainer).setOKButtonNoPV();
						}
		    			// Both buttons go off after a removal; a new selection turns them back on.
		    			removeButton.setEnabled(false);
		    			graphButton.setEnabled(false);
						}
					catch (PerfMonException pme)
					{
	      	   			// Errors are traced and shown, and the loop goes on with the next selected
	      	   			// row.
	      	   			trace.write("PerfMonException "+pme);
	      	   			PerfMonObserver.displayMessage(pme, pmContainer.getHotKeyFrame(), null, 0, null, pmContainer.getHotKeyFrame(), true);
	   	           	}
	   	           	catch (SQLException se)
			    	{
			    		trace.write("SQLException "+se);
		  				PerfMonObserver.displayMessage(se, pmContainer.getHotKeyFrame(), 0, null, pmContainer.getHotKeyFrame(), true);		  				  	    	
   	           		}	
				}
			}
			else
				new MessageDialog(pmContainer.getHotKeyFrame(), "DBA4075", null, MessageDialog.MSG_OK, null, true);
		}
		trace.x();
	}	
	protected void handleGraphAction()
    {
		CommonTrace trace = new NavTrace(this, "handleGraphAction");

		// Both panels save to memory even when no row is selected.
		pmContainer.getThresholdsScreen().saveToMemory();
		pmContainer.getGraphSettingsPanel().saveToMemory();

      	ObjectDataInterface[] selObj = dataContainer.getSelectedObjects();
		if (selObj != null)
		{
			// invert the hot graph flag
			for (int i = 0; i < selObj.length; i++)
			{
				PVContainerRow tmpv = (PVContainerRow)selObj[i];
				tmpv.setGraphFlag(!tmpv.getGraphFlag());
				// Status text is shown only for a running profile in a HotKeyFrame: message 660
				// when graphing was switched on, 661 when it was switched off.
				if ( pmContainer.getCurrentProfileId().isRunning() && pmContainer instanceof HotKeyFrame )
				{
					if (tmpv.getGraphFlag())
						((HotKeyFrame)pmContainer).showStatusInfo(MonStringPool.get(660));
					else
						((HotKeyFrame)pmContainer).showStatusInfo(MonStringPool.get(661));
				}
			}
			// The profile is marked changed once, after all flags are flipped.
			pmContainer.setProfileChanged();
		}
		trace.x();
	}
	// PMDialog listener interface 
	public void setSelectedItems(PMDialog dlg, java.util.Vector selPVs)
	{
		CommonTrace trace = new NavTrace(this, "setSelectedItems");
		// Only results from an AddPVDialog are handled; selPVs holds PVContainerRow items, and
		// those without a description are not added to the profile.
		if (dlg instanceof AddPVDialog)
		{
			Enumeration forE = selPVs.elements();
			while (forE.hasMoreElements())
			{
				PVDesc pvDesc = ((PVContainerRow)forE.nextElement()).getPVDescription();
				if (pvDesc != null)
					pmContainer.getCurrentProfile().addPVDesc(pvDesc);
			}
			try
			{
	    		// we run updateLive here since we are running a live Monitor session.
				//  we don't monitor this call so DB2PM is attempting a live update.
		    	if (pmContainer.getCurrentProfileId().isRunning() && pmContainer.getCurrentProfileId().isCreator())
		    	{
		    		updateLiveDetached();
		 			if (pmContainer instanceof HotKeyFrame)
		    			((HotKeyFrame)pmContainer).showStatusInfo(MonStringPool.get(658));
		    	}
    			// Reached only when the live update, if one ran, did not throw; the add event then
    			// lets pvDescriptionAdded put the new rows in the table.
    			pmContainer.setPVDescriptionAdd(selPVs);
				pmContainer.setProfileChanged();
				
				// In create mode, adding PVs calls setOKButtonAddPV on the dialog.
				if (pmContainer instanceof CreateChangeMonitorDialog && ((CreateChangeMonitorDialog)pmContainer).isCreateActionType() == true)					
					((CreateChangeMonitorDialog)pmContainer).setOKButtonAddPV();
				
				removeButton.setEnabled(false);
    			graphButton.setEnabled(false);
			}
			catch (PerfMonException pme)
			{
	  			trace.write("PerfMonException "+pme);
	  			PerfMonObserver.displayMessage(pme, pmContainer.getHotKeyFrame(), null, 0, null, pmContainer.getHotKeyFrame(), true);
	   	    }
	   	    catch (SQLException se)
			{
			   	trace.write("SQLException "+se);
			  	PerfMonObserver.displayMessage(se, pmContainer.getHotKeyFrame(), 0, null, pmContainer.getHotKeyFrame(), true);		  				  	    	
   	        }
		}
		trace.x();
	}

	private GenericObjectVector createDataContainerContents()
	{
		CommonTrace trace = new NavTrace(this, "createDataContainerContents");

		// Rows about to be discarded stop notifying this panel, so only rows in the new vector
		// reach update.
		if (dataVector != null)
		{
		   	Enumeration enumd = dataVector.getVectorContents().elements();
			while (enumd.hasMoreElements())
			{
				PVContainerRow container = (PVContainerRow)enumd.nextElement();
    			container.deleteObserver(this);
			}	
		}

		GenericObjectVector objVector = new GenericObjectVector("PVContainerRow",  this.getClass().getName(), 10, 2);
        objVector.setRefresher(this);	
		objVector.setPackageName("perfmon");		
		// Headings are made on the first build only; later rebuilds reuse them.
		if (columnHeadings == null)
			columnHeadings = createColumnHeadings(objVector);

		Vector pvs = pmContainer.getCurrentProfile().getListOfPVs();
		pmContainer.getCurrentData();
	  	// A null PV list leaves numPVinProfile unchanged and yields no rows.
	  	if ( pvs != null)
	    	numPVinProfile = pvs.size();
		
		Enumeration forE = pvs != null ? pvs.elements() : new Vector().elements();
		while (forE.hasMoreElements())
		{			
			PVDesc desc = (PVDesc)forE.nextElement();
			boolean add = false;

			if (pmContainer instanceof CreateChangeMonitorDialog)
				add = true;
			else if (addToContainer(desc.getClasslevel()))
				add = true;		
	
			if (add)
			{
				// Each new row is observed so its notifications reach update.
				PVContainerRow container = new PVContainerRow( columnHeadings, desc, pmContainer );
				objVector.addElement(container);
				container.addObserver( this );			
			}
		}
		trace.x();
 		return objVector;
	}
	protected PVContainerHeadings createColumnHeadings(GenericObjectVector objVector)
	{
		// Heading style 1 makes addToContainer accept every PV, whatever its class level.
		return new PVContainerHeadings(objVector, 1);
	}	
	
	/**
	 * Runs the live update with pmContainer detached from the profile, and attaches it again
	 * afterwards, also when the update fails, so it does not observe changes raised by the live
	 * update itself.
	 */
	private void updateLiveDetached() throws PerfMonException, SQLException
	{
		// Only a HotKeyFrame container is detached; others stay attached during the update.
		if (pmContainer instanceof HotKeyFrame)
			pmContainer.getCurrentProfile().deleteObserver((Observer)pmContainer);
		try
		{
			pmContainer.getCurrentProfileId().updateLive( pmContainer.getCurrentProfile() );
		}
		finally
		{
			if (pmContainer instanceof HotKeyFrame)
				pmContainer.getCurrentProfile().addObserver((Observer)pmContainer);
		}
	}

	private void refreshContents(MonitorProfile newProfile)
	{
		CommonTrace trace = new NavTrace(this, "refreshContents (MonitorProfile)");
		// Rebuilds every row from pmContainer's current profile and redisplays the table with the
		// column layout of a row that has no description.
		dataVector = createDataContainerContents();
		PVContainerRow container = new PVContainerRow (columnHeadings, null);		
		dataContainer.updateContainer(dataVector, container.getColumns(null), PROFILE_KEY);
		trace.x();
	}

	private boolean addToContainer(int classLevel)
	{
		//we don't need to check if it is in the vector since this is called in the construction of the vector.
		boolean addToVector = false;
		// Example: with heading style 1 every PV is kept; with another style a PV of class level 2
		// is kept only when the selected PM object also has class level 2, and none are kept when
		// no PM object is selected.
		if (columnHeadings.getHeadingStyle() == 1)
			addToVector = true;
		else if (pmContainer.getPMObject() != null && pmContainer.getPMObject().getClasslevel() == classLevel)
			addToVector = true;

		return addToVector;
	}
	private boolean pvInContainer(String pvName)
	{
		// Names are compared with equals, so the match is exact and case-sensitive; with no vector
		// the answer is false.
		boolean inVector = false;
		if (dataVector != null)
		{
		   	Enumeration enumd = dataVector.getVectorContents().elements();
			while (enumd.hasMoreElements())
			{
				PVContainerRow container = (PVContainerRow)enumd.nextElement();
				String oldName = container.getPVDescription().getPVname();
				if ( oldName.equals(pvName))
				{
					inVector = true;
					break;
				}						
			}	
		}
		return inVector;		
	}
	
	public synchronized void finalize()
	{
		CommonTrace trace = new NavTrace(this, "finalize()");		
		
		// Detaches listeners first, then drops references; listener callbacks after this would
		// fail on the null fields.
		cleanUp();
		
		dataContainer = null;
   		addButton = null;
    	removeButton = null;
    	graphButton = null;	
		containingFrame = null;
		pmContainer = null;
		dataVector = null;
		columnHeadings = null;
		PROFILE_KEY = null;
		currentPVDescription = null;

		trace.x();
	}
	
	public void cleanUp()
	{
		CommonTrace trace = new NavTrace(this, "cleanUp()");		

		// Each step checks for null, so cleanUp can run on a panel that is only partly built or
		// already finalized.
		if (pmContainer != null)
		{
			pmContainer.removePVSelectionListener(this);
			pmContainer.removeProfileSelectionListener(this);
			pmContainer.removePVDescriptionListener(this);
			pmContainer.removePVDescriptionAddListener(this);
			pmContainer.removePVDescriptionRemoveListener(this);
			pmContainer.removePMDataListener(this);			
		}

		if (addButton != null)
			addButton.removeActionListener(this);
		if (removeButton != null)
			removeButton.removeActionListener(this);			
		if (graphButton != null)
			graphButton.removeActionListener(this);			

		if (dataContainer != null)	
		{
			dataContainer.removeListSelectionListenerFromContainer(this);
			dataContainer.removeObserversFromContainer();
		}
		

		if (dataVector != null)
		{
		   	// The same row detach as in createDataContainerContents, so rows no longer report to
		   	// this panel.
		   	Enumeration enumd = dataVector.getVectorContents().elements();
			while (enumd.hasMoreElements())
			{
				PVContainerRow container = (PVContainerRow)enumd.nextElement();
    			container.deleteObserver(this);
			}	
		}
		
		trace.x();
	}
}
