/*
 * Shows one dialog that lists the performance monitors defined on a DB2 system and lets the user
 * create, change, remove, copy, rename, stop and inspect them. createListMonitorsDialog keeps a
 * single instance in a static field and runs init on the Swing event thread. init builds the
 * layout, obtains a MonitorController back end and fills the list through setMonitorVector, which
 * turns each ProfileIdentifier from the back end into a ListMonitorObject row. Most
 * selection-based actions work on the first selected row, while remove handles every selected row;
 * afterwards they either reload the rows or edit them in place and push the vector back to
 * ListMonitorPanel. Selection events decide which buttons are enabled. shutDown releases profile
 * locks, detaches listeners and clears the static instance so that the next create call builds a
 * fresh dialog.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.ConfirmationDialog;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.DB2System;
import calbefen.Host;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * ResultProcessor receives answers from message dialogs, ListSelectionListener reacts to row
 * selection changes, and Runnable lets init run on the event thread through invokeAndWait.
 */
public class ListMonitorsDialog extends CommonDialog
   implements			ResultProcessor,
      PerfMonConstants, ListSelectionListener, Runnable
{
    /**
     * The one live dialog, read by isUp and createListMonitorsDialog; shutDown sets it back to
     * null, and so does init when no back end can be obtained.
     */
    private static ListMonitorsDialog listMonitorsDialog = null;
    private ListMonitorPanel listMonitorPanel;
    private JButton helpButton, closeButton, refreshButton;
    private JButton createButton, changeButton, removeButton,
      copyButton, renameButton, showActivityButton,
      listMonitoredObjectsButton,
      startNowButton, stopOnAllButton;
    private ComboBox systemChoices;
    private JLabel systemLabel, identArea, infoArea;
    private DB2System iSystem;
    private ListMonitors iListMonitors;
    private Host host;
    private ProfileIdentifier
      selectedProfileIdentifier,
      newProfileIdentifier;
    private MonitorProfile
      newMonitorProfile, selectedMonitorProfile;
    /**
     * Rows shown in the list panel; setMonitorVector rebuilds it, and copy, rename, remove and
     * stop change entries in place before handing it back to the panel.
     */
    private GenericObjectVector iMonitorVector
      = new GenericObjectVector(
				"ListMonitorObject",
				1
				);
    /**
     * ProfileIdentifiers from the last successful back end fetch; releaseAnyLocks walks this list
     * and change_Action passes it to CreateChangeMonitorDialog, so it must be replaced only after
     * the old locks are released.
     */
    private Vector monitors = new Vector(5);
    private MonitorController backEnd;
    private PerfMonObserver guiController;
    /**
     * Starts true; processResult sets it to true on "OK_RETRY" and to false on "NO", and any other
     * answer leaves the previous value in place.
     */
    private boolean messageDialogAnswerYes = true;
    private JFrame iFrame;
    private String perfmonPackageName = "perfmon";
    /**
     * Created in init and dropped by stopProgressIndicator; once it is null, showProgressIndicator
     * and hideProgressIndicator do nothing.
     */
    private ProgressWindow progressIndicator;

    public static ListMonitorsDialog
      createListMonitorsDialog(DB2System system, ListMonitors listMonitors)
	   {
		      // If a dialog already exists it is returned unchanged; otherwise the new instance is
		      // stored in the static field before init runs, so isUp already reports true while
		      // init is working.
		      CommonTrace trace = 
			    new NavTrace("ListMonitorsDialog", "createListMonitorsDialog");
  
		      ListMonitorsDialog dialog = listMonitorsDialog;
		      if (dialog == null)
			 {
	    	listMonitorsDialog = dialog =
	    		  new ListMonitorsDialog(system, listMonitors);
	    try
	      {
		 // invokeAndWait runs run(), and therefore init, on the event dispatch thread and blocks
		 // until it ends; init runs only for a newly built dialog, never for one returned again.
		 javax.swing.SwingUtilities.invokeAndWait
		   (listMonitorsDialog);
	      }
	    catch (Exception e)
	      {
		 // Failures from invokeAndWait are only traced. The local reference is still returned even
		 // when init has cleared the static field because no back end was found.
		 trace.write(e);
	      }
			 }
      trace.x();
      return dialog;
   }
      /**
       * Constructor
       */
      public ListMonitorsDialog(DB2System system, ListMonitors listMonitors)
	   {
	      // The title joins pool string 506 with the host name. The constructor only stores
	      // references; no components exist until init builds them.
	      super (HotKeyFrame.getCurrentActiveFrame(), 
		    MonStringPool.get(506) + " - " + 
		    system.getHost().getName(),
		         false, "ovpm14",
		         "", null,
		         0L);
	      CommonTrace trace = new NavTrace(this, "ListMonitorsDialog");;
	      iFrame = HotKeyFrame.getCurrentActiveFrame();
	      iSystem = system;
	      iListMonitors = listMonitors;
	      host = iSystem.getHost();
	      trace.x();
	   }
      
      /**
       * @return		true if it's up; false if it's not up
       */
      public static boolean isUp() 
	   { 
	      // Reflects the static instance only, so it stays true from the moment
	      // createListMonitorsDialog stores the dialog until shutDown clears it.
	      if (listMonitorsDialog == null)
		    return false;
	      return true;
	   }
	
	/**
	 * Method to handle button actions.
	 * @param evt ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent evt)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		
		// The order of tests matters: close, help, refresh, create, change and remove are handled
		// first. For any other source, a selection of more than one row shows message DBA4004 and
		// stops, so rename, copy, show activity, stop and list objects only run with at most one
		// row selected. Example: with two rows selected, pressing rename shows the message and
		// renames nothing.
		Object source = evt.getSource();

		if (source == closeButton)
			shutDown();
		
		else if (source == helpButton)
			showHelp();
			
		else if (source == refreshButton)
		{
		  	// Locks held by the current list are released before the list is replaced; the reload
		  	// asks for new identifiers, selects row 0, and then sets the buttons from that
		  	// selection.
		  	releaseAnyLocks();
		  	setMonitorVector(true);
			listMonitorPanel.setMonitorVector(iMonitorVector);
			listMonitorPanel.setRowSelection(0);	
			setButtonState();
		}
			
		else if (source == createButton)
			create_Action();
		
		else if (source == changeButton)
			change_Action();

		else if (source == removeButton)
			remove_Action();

		else if ((listMonitorPanel.getSelectedMonitors() != null)
		  		  && (listMonitorPanel.getSelectedMonitors().length > 1))
				  new MessageDialog(iFrame, // parent component
				    "DBA4004", // message key
				    null, // parameters to message
				    MessageDialog.MSG_OK, // dialog type
				    null, // action listener
				    true); // beep boolean

		else if (source == renameButton)
			rename_Action();

		else if (source == copyButton)
			copy_Action();

		else if (source == showActivityButton)
			showActivity_Action();

		else if (source == stopOnAllButton)
			stopOnAll_Action();

		else if (source == listMonitoredObjectsButton)
			listMonitoredObjects_Action();
		else
			super.actionPerformed(evt);
			
		trace.x(source.toString());
	}
	
	public void itemStateChanged(ItemEvent e) 
   {
      CommonTrace trace = new NavTrace(this, "itemStateChanged");

      // Only events from the system combo box are examined here, and a system name that differs
      // from the current one leads to no action; every event is still passed on to the superclass.
      if (e.getSource() == systemChoices)
	    {
	       String sysName = (String)
		     systemChoices.getSelectedItem();
	       if (!iSystem.getName().equals(sysName))
		     {
		        ;
		     }
	    }
      super.itemStateChanged(e);
      trace.x(e.toString());
   }
	
	
  public void windowClosing(WindowEvent e)
   {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      // The superclass handles the close first, then shutDown releases locks and tears down this
      // dialog.
      super.windowClosing(e);
      shutDown();
      trace.x();
   }
  
  /**
   * Method to release locks and shut down the back end as we exit this
   * window.
   */
  private void shutDown()
    {
       CommonTrace trace = new NavTrace(this, "shutDown");;
       // The guard is the static field rather than this object, so a second call after the field
       // is cleared, for example from the close button followed by a window event, does nothing.
       if (listMonitorsDialog != null)
	     {
	        // Locks are released while the back end is still available; only then may the back end
	        // shut down, after which cleanUp detaches the listeners before dispose.
	        releaseAnyLocks();
	        if (backEnd != null) backEnd.conditionalShutdown();
	        cleanUp();
          this.dispose();
	        this.setVisible(false);
	        // Clearing the field is what lets createListMonitorsDialog build a new dialog next
	        // time.
	        listMonitorsDialog = null;
	     }
       trace.x();
    }
  
	/**
	 * Method to initialize this window
	 */
	private void init()
	{
		// The layout has to be built before the list is filled, because listMonitorPanel is only
		// created inside makeCenterPanel and is used right after the fetch.
		CommonTrace trace = new NavTrace(this, "init");

		progressIndicator = 
		  new ProgressWindow(iFrame, MonStringPool.get(506));

		JPanel mainPanel = getPanel();
		makeLayout(mainPanel);
		
		guiController = PerfMonObserver.createPerfMonObserver(iFrame);
	
		// When the observer yields no back end the window is never shown and the static field is
		// cleared; in both cases the progress window is stopped at the end.
		backEnd = guiController.getMonitorController(
			new PMObject(iSystem, -1)
			);
		if (backEnd != null)
		  {
		     // true asks the back end for new profile identifiers on this first load.
		     setMonitorVector(true);
		     listMonitorPanel.setMonitorVector(iMonitorVector);
		     listMonitorPanel.setRowSelection(0);	
		     setClient(mainPanel);
		     // pack lays out the components first, so the size set from getPreferredSize matches
		     // what was just packed.
		     this.pack();
		     this.setSize(getPreferredSize());
		     this.setVisible(true);
    }
		else
		  {
		     listMonitorsDialog = null;
		  }

       stopProgressIndicator();
      trace.x();

	}

	/**
	 * The null check lets the error paths of setMonitorVector and the end of init both call this
	 * without stopping the same window twice.
	 */
	private void stopProgressIndicator() 
   {
      if (progressIndicator != null)
	    {
	       progressIndicator.stop();
	       progressIndicator = null;
	    }
   }
  
	private void showProgressIndicator()
   {
      if (progressIndicator != null)
	    {
	       progressIndicator.setVisible(true);
	    }
   }

	private void hideProgressIndicator()
   {
      if (progressIndicator != null)
	    {
	       progressIndicator.setVisible(false);
	    }
   }
  
	private GenericObjectVector getMonitorVector() 
   {
      return iMonitorVector;
   }

	/**
	 * Asks the back end for the monitor list and rebuilds one row per ProfileIdentifier. On a
	 * failed fetch the old rows are left as they were, because the vector is cleared only after a
	 * successful call.
	 */
	private void setMonitorVector(boolean newProfileIdentifiersNeeded) 
   {	
      CommonTrace trace = new NavTrace(this, "setMonitorVector");;
      String enabledMonitors = " ";
      
      if (backEnd != null)
	    {
	       try 
		     {
		        // The flag chooses between new and existing profile identifiers; refresh and init
		        // pass true, while the actions pass false.
		        monitors = backEnd.getListOfMonitors(newProfileIdentifiersNeeded);
		        iMonitorVector.removeAllElements();
		     } 
	       catch (java.sql.SQLException sqlException) 
		     {
		        stopProgressIndicator();
		        PerfMonObserver.displayMessage(sqlException, 
			     // parent frame
					   iFrame, 0,
					   null, // action listener
					   iFrame, // keyListener
					   true); // beep boolean
		        return;
		     }
	       catch (PerfMonException pme)
		     {
		        // The window is only hidden here, not stopped, so the retry below can show it
		        // again.
		        hideProgressIndicator();
		        PerfMonObserver.displayMessage(pme, iFrame, 
		           // parent frame
					   null, 0,
					   null, // action listener
					   iFrame, // keyListener
					   true); // beep boolean
		        //
		        // Do one more try when the rc is -121
		        //
		        if (pme.getRc() == -121)
        {
	       // The retry asks for existing identifiers (false). A second failure of either kind
	       // stops the progress window and returns, so there is never more than one retry; any
	       // return code other than -121 ends the load at once.
	       try
			     {
			        showProgressIndicator();
			        monitors = backEnd.getListOfMonitors(false);
			        iMonitorVector.removeAllElements();
			     } 
	       catch (java.sql.SQLException sqlException) 
			     {
			        stopProgressIndicator();
			        PerfMonObserver.displayMessage(sqlException, 
			     // parent frame
						      iFrame, 0,
						      null, // action listener
						      iFrame, // keyListener
						      true); // beep boolean
			        return;
			     }
	       catch (PerfMonException pme2)
		    {
		       stopProgressIndicator();
		       PerfMonObserver.displayMessage(pme2, iFrame, null, 
		          // parent frame
						   0,
						   null, // action listener
						   iFrame, // keyListener
						   true); // beep boolean
		       return;
		    }
			}	
		        else
			     {
			        stopProgressIndicator();
			        return;
			     }
		        ;
		     }
          
          // Index i of the default monitor names lines up with LEVEL_STRINGS[i], so LEVEL_STRINGS
          // must have at least as many entries as this array.
          String[] defaultMonitors = backEnd.getDefaultMonitors();
          int maxLevels = defaultMonitors.length;
	       // An empty list leaves the vector cleared, so the panel then shows no rows and only a
	       // trace line is written.
	       if (monitors.size() > 0) 
		     {
            Enumeration e = monitors.elements();
            while (e.hasMoreElements()) 
      	       {
      		       ProfileIdentifier pid = (ProfileIdentifier) e.nextElement();
                     String level = " ";
		        
		        ListMonitorObject aListMonitorObject = new ListMonitorObject();
		        
		        // Profile 0 is loaded for each row. If that fails, a message is shown but the row
		        // is still added with its name, description, status and creator and without an
		        // identifier or profile; rebuildDefaultStrings checks for that missing identifier.
		        try
      		       {
		              // This also overwrites the shared selectedMonitorProfile field, so after a
		              // reload it holds the profile of the last row loaded.
		              selectedMonitorProfile = pid.getMonitorProfile(0);
		              aListMonitorObject.setProfileIdentifier(pid);
		              aListMonitorObject.setMonitorProfile(selectedMonitorProfile);
		           } 
              catch (java.sql.SQLException sqlException) 
		              {
		                 stopProgressIndicator();
		                 PerfMonObserver.displayMessage(sqlException, 
			                 // parent frame
			              iFrame, 0,
			              null, // action listener
			              iFrame, // keyListener
			              true); // beep boolean
		              }
		           
		           catch (PerfMonException pme)
			         {
			            stopProgressIndicator();
			            PerfMonObserver.displayMessage(pme, iFrame, 
			               // parent frame
						         null, 0,
						         null, // action listener
						         iFrame, // keyListener
						         true); // beep boolean
			         }
		        
		        aListMonitorObject.setMonName(pid.getName());
		        aListMonitorObject.setDesc(pid.getDescription());
		        aListMonitorObject.setStatus(pid.getStatusListText());
		        aListMonitorObject.setCreatedBy(pid.getCreator());
                  // The level text starts as a single space, and a comma goes before every match
                  // after the first. Example: a monitor whose name equals default entries 0 and 2
                  // gets " " + LEVEL_STRINGS[0] + "," + LEVEL_STRINGS[2]; a name with no match
                  // keeps " ".
                  for (int i = 0; i < maxLevels; i++)
                    {
                      if (pid.getName().equals(defaultMonitors[i]))
                        {
                          if (!level.equals(" "))
                             level += ",";
                           level += PerfMonConstants.LEVEL_STRINGS[i];
						}
					}
                  aListMonitorObject.setLevel(level);
                  iMonitorVector.addElement(aListMonitorObject);
		     }	
	       }
      else
		     trace.write("No Monitor Profiles found at the server");
	    }
      trace.x();
	}

	/**
	 * Releases lock 0 on every identifier in monitors. It runs before each reload and at shutdown,
	 * so the identifiers about to be replaced or dropped do not keep their locks.
	 */
	private void releaseAnyLocks() 
	  {    
	     if ((monitors != null) &
		      (monitors.size() > 0))
		    {
		       Enumeration e = monitors.elements();
		       while (e.hasMoreElements()) 
		         {
		            ProfileIdentifier pid = 
			  (ProfileIdentifier) e.nextElement();
		            pid.releaseMonitor(0);			   
		         }	
		    }
	  }

   /**
    * Appends the name of every system on the same host to systemChoices, so the combo box must
    * exist already. Existing entries are kept, which means a second call adds the names again;
    * when the host returns null for its systems nothing is added.
    */
   public void setDB2SystemList(DB2System system)
      {	
	    Host pHost = system.getHost();
	 	GenericObjectVector gov;
	 	if (null == (gov = pHost.getSystems(null)))
	 	  	; //what can we do?
	 	else
	 	   { 
	 	   	for(int i=0; i < gov.size(); i++)
	 		   {
	 		      DB2System db2Sys = (DB2System) gov.elementAt(i);
	 		      
				      systemChoices.addItem(db2Sys.getName());			     
	 		   }
	 	   }
      }
	
	private void makeLayout(JPanel mainPanel)  
	{
		makeMainPanel(mainPanel);
		
		// This window listener registration is undone in cleanUp.
		addWindowListener(this);
	}
	
	private void makeMainPanel(JPanel mainPanel) 
	{		
		// North holds a label with the system name, Center holds the monitor list with its action
		// buttons, and South holds Refresh, Close and Help; the sub-panels are attached first and
		// filled afterwards.
		mainPanel.setLayout(new BorderLayout(1,1));
		mainPanel.setBorder(new EmptyBorder(5, 5, 0, 5));

		identArea = new JLabel(iSystem.getName());

		//----------------------------------------------------
		//  center
		//
		JPanel centerPanel = getPanel();
		
		//----------------------------------------------------
		//  south
		//		
    JPanel southPanel = getPanel();

		//----------------------------------------------------
		//
    mainPanel.add("North", identArea);
    mainPanel.add("Center", centerPanel);
    mainPanel.add("South", southPanel);

		//----------------------------------------------------
    makeCenterPanel (centerPanel);
    makeSouthPanel (southPanel);
	}
	
  
	//-------------------------------------------------------------------
	//   makeCenterPanel
	//------------------------------------------------------------------
	private JPanel makeCenterPanel (JPanel mainpanel)
	{	    	
		// The list takes the center so it grows with the window, and the action buttons stay in
		// the east column.
		mainpanel.setLayout(new BorderLayout(1,1));
			
		listMonitorPanel =
			new ListMonitorPanel(this);
		// The three-pixel right border keeps the list from touching the button column.
		listMonitorPanel.setBorder(new EmptyBorder(0,0,0,3));
		
		mainpanel.add ("Center", listMonitorPanel);
		
		JPanel containerButtonPanel = getPanel();
    mainpanel.add ("East", containerButtonPanel);
    makeContainerButtonPanel (containerButtonPanel);
      
		return (mainpanel);
	}
	
	//-------------------------------------------------------------------
	//   makeSouthPanel
	//------------------------------------------------------------------
	private JPanel makeSouthPanel (JPanel mainpanel)
	{		
  	// The buttons sit at the east edge and the info label sits below them, starting out empty.
  	mainpanel.setLayout(new BorderLayout(1,1));
  	mainpanel.setBorder(new EmptyBorder(8,8,8,8));
  	
  	infoArea = new JLabel();

    JPanel buttonPanel = getPanel();
    mainpanel.add ("East", buttonPanel);
    mainpanel.add ("South", infoArea);
    makeButtonPanel (buttonPanel);

    infoArea.setText ("");

  	return (mainpanel);
	}

	//-------------------------------------------------------------------
	//   makeButtonPanel
	//------------------------------------------------------------------
	private JPanel makeButtonPanel (JPanel mainpanel)
	{
	   // A one-row GridLayout gives the three buttons equal widths with 8-pixel gaps; Refresh is
	   // the only one of the three given a mnemonic.
	   mainpanel.setLayout (new GridLayout (1, 3, 8, 8));

    closeButton = new JButton (MonStringPool.get(3));
    refreshButton = new JButton (MonStringPool.get(29));
    refreshButton.setMnemonic (MonStringPool.getMnemonicCode(29));
    helpButton = new JButton (MonStringPool.get(2));

    mainpanel.add (refreshButton);
    mainpanel.add (closeButton);
    mainpanel.add (helpButton);
    refreshButton.addActionListener (this);
    closeButton.addActionListener (this);
    helpButton.addActionListener (this);

		return (mainpanel);
	}

	//-------------------------------------------------------------------
	//   makeSystemChoicePanel
	//------------------------------------------------------------------
	private JPanel makeSystemChoicePanel (JPanel mainpanel)
	{
		// Builds a label plus the systemChoices combo box and registers this dialog for its item
		// events, which itemStateChanged then receives.
		mainpanel.setLayout(new BorderLayout(1,1));

    JPanel choicePanel = getPanel();
    mainpanel.add ("West", choicePanel);

    systemLabel = new JLabel (MonStringPool.get(17));
    systemChoices = new ComboBox();

		choicePanel.add (systemLabel);
    choicePanel.add (systemChoices);
		systemChoices.addItemListener (this);

		return (mainpanel);
	}
		
	private JPanel makeContainerButtonPanel (JPanel mainpanel)
	{
    // The button grid goes to the North of a BorderLayout, so the buttons keep their preferred
    // height instead of stretching with the list.
    mainpanel.setLayout(new BorderLayout(1,1));
	
    JPanel choicePanel = getPanel();
		mainpanel.add ("North", choicePanel);

		// Twelve rows, one column: two blank labels, five edit buttons, one blank spacer and three
		// monitor buttons fill eleven cells, leaving the last cell empty.
		choicePanel.setLayout(new GridLayout(12, 1, 5, 2));
		
		createButton = new JButton (MonStringPool.get(21));
		createButton.setMnemonic (MonStringPool.getMnemonicCode(21));

		changeButton = new JButton (MonStringPool.get(22));
		changeButton.setMnemonic (MonStringPool.getMnemonicCode(22));

		removeButton = new JButton (MonStringPool.get(544));
		removeButton.setMnemonic (MonStringPool.getMnemonicCode(544));

		copyButton = new JButton (MonStringPool.get(23));
		copyButton.setMnemonic (MonStringPool.getMnemonicCode(23));

		renameButton = new JButton (MonStringPool.get(635));
		renameButton.setMnemonic (MonStringPool.getMnemonicCode(635));

		showActivityButton = new JButton (MonStringPool.get(634));
		showActivityButton.setMnemonic (MonStringPool.getMnemonicCode(634));

		listMonitoredObjectsButton = new JButton(MonStringPool.get(540));
		listMonitoredObjectsButton.setMnemonic (MonStringPool.getMnemonicCode(540));

		stopOnAllButton = new JButton (MonStringPool.get(522));
		stopOnAllButton.setMnemonic (MonStringPool.getMnemonicCode(522));
		
		choicePanel.add (new JLabel());
		choicePanel.add (new JLabel());
		choicePanel.add (createButton);
		choicePanel.add (changeButton);
		choicePanel.add (removeButton);
		choicePanel.add (copyButton);
		choicePanel.add (renameButton);
		choicePanel.add (new JLabel());

		choicePanel.add (showActivityButton);
		choicePanel.add(listMonitoredObjectsButton);
		choicePanel.add(stopOnAllButton);

		// Every listener added here has a matching removal in cleanUp; a button added here without
		// one would keep calling this dialog after shutDown.
		createButton.addActionListener (this);
		changeButton.addActionListener (this);
		removeButton.addActionListener (this);
		renameButton.addActionListener (this);
		copyButton.addActionListener (this);
      showActivityButton.addActionListener (this);
		listMonitoredObjectsButton.addActionListener (this);
		stopOnAllButton.addActionListener (this);

		return mainpanel;
	}
	
	  private void change_Action()
	  {
	     // Uses the first selected row, or the panel's first element when nothing is selected. A
	     // row without a profile raises PerfMonException DBA4083 with rc -50, which the catch
	     // below shows as a message.
	     CommonTrace trace = new NavTrace(this, "change_Action");;

	     try {
	  	 	ListMonitorObject[] selected = listMonitorPanel.getSelectedMonitors();
	  	 	if (selected != null && (selected.length > 0))
	  		 {
	  		   	selectedProfileIdentifier = selected[0].getProfileIdentifier();
	  		   	selectedMonitorProfile = selected[0].getMonitorProfile();
	  		}
	  	 	else
	  		 {
	  	 	   ListMonitorObject lmo = listMonitorPanel.getFirstElement();
	  		   	selectedProfileIdentifier = lmo.getProfileIdentifier();
	  		   	selectedMonitorProfile = lmo.getMonitorProfile();
	  		}

	  		if (selectedMonitorProfile == null)
	  		  {
	  		     trace.write("selectedMonitorProfile is null");
                throw new PerfMonException("DBA4083", -50);
	  		  }
	  		
	  		CreateChangeMonitorDialog ccmd = new CreateChangeMonitorDialog(this, 
		  			selectedProfileIdentifier, 
		  			selectedMonitorProfile, 
		  			monitors,
		  			0, 
		  			iSystem);
	
	  		// Only a completed edit triggers the release, the reload with existing identifiers and
	  		// the reselection; row 0 is selected first, then the row named by the dialog.
	  		if (ccmd.getActionCompleted())
	  		  {
	  		     releaseAnyLocks();    
	  		     setMonitorVector(false);		
	  		     listMonitorPanel.setMonitorVector(iMonitorVector);			
	  		     listMonitorPanel.setRowSelection(0);	
	  		     listMonitorPanel.setRowSelection(ccmd.getMonitorNameToSelect());
	  		  }	
	  	 } 
	     catch (PerfMonException pme)
	  	 {
	  		PerfMonObserver.displayMessage(pme, iFrame, 
					   null, 0,
					   null, // action listener
					   this, // keyListener
					   true); // beep boolean
	  	 }
	     trace.x();
	   }
	  
	  private void create_Action() 
	  {
	  	// No selection is needed to create a monitor. After a completed dialog the locks are
	  	// released, the list is reloaded with existing identifiers and the row with the new name
	  	// is selected.
	  	CreateChangeMonitorDialog ccmd = new CreateChangeMonitorDialog(this, 0, iSystem);

		if (ccmd.getActionCompleted())
		  {
		     releaseAnyLocks();    
		     setMonitorVector(false);		
		     listMonitorPanel.setMonitorVector(iMonitorVector);			
		     listMonitorPanel.setRowSelection(ccmd.getMonitorNameToSelect());
		  }
	  }

	private void copy_Action() 
	{
		// Copies the first selected row through SaveAsDialog and, on success, fetches the new
		// identifier by its name from the back end and appends a row without reloading the whole
		// list.
		ListMonitorObject[] selected = listMonitorPanel.getSelectedMonitors();
	  	if (selected != null && (selected.length > 0))
		  {
		     selectedProfileIdentifier = selected[0].getProfileIdentifier();
		     selectedMonitorProfile = selected[0].getMonitorProfile();
		     SaveAsDialog dialog = new 
			   SaveAsDialog(this, selectedProfileIdentifier, selectedMonitorProfile, 
				     null, true, true);
		     if (!dialog.getErrorOccurred())
			   {
			      // The new identifier is not added to monitors, so releaseAnyLocks does not reach
			      // it until a later reload replaces that list.
			      newProfileIdentifier = backEnd.getMonitor(dialog.getName());
			      ListMonitorObject aListMonitorObject = new ListMonitorObject();
			   
			      try 
			        {
			           newMonitorProfile = newProfileIdentifier.getMonitorProfile(0);
			           aListMonitorObject.setProfileIdentifier(newProfileIdentifier);
			           aListMonitorObject.setMonitorProfile(newMonitorProfile);
			           aListMonitorObject.setMonName(newProfileIdentifier.getName());
			           aListMonitorObject.setDesc(newProfileIdentifier.getDescription());
			           aListMonitorObject.setStatus(newProfileIdentifier.getStatusListText());
			           aListMonitorObject.setCreatedBy(newProfileIdentifier.getCreator());
			           // The level is set to an empty string here, unlike the " " used when rows
			           // are built in setMonitorVector, so the copy shows no level until the next
			           // reload or rebuildDefaultStrings.
			           aListMonitorObject.setLevel("");
			           iMonitorVector.addElement(aListMonitorObject);
					   listMonitorPanel.setMonitorVector(iMonitorVector);
					   listMonitorPanel.setRowSelection(newProfileIdentifier.getName());
			        } 
			      catch (java.sql.SQLException sqlException) 
				    {
				       PerfMonObserver.displayMessage(sqlException, 
					     // parent frame
								      iFrame, 0,
								      null, // action listener
								      this, // keyListener
								      true); // beep boolean
				    }
			     
			      catch (PerfMonException pme)
				    {
				       PerfMonObserver.displayMessage(pme, iFrame, 
					     // parent frame
							      null, 0,
							      null, // action listener
							      this, // keyListener
							      true); // beep boolean
				    }
			   }
		  }
	}
	
	private void rename_Action()
	{
		ListMonitorObject[] selected = listMonitorPanel.getSelectedMonitors();
	   
	  	if (selected != null && (selected.length > 0))
		  {
		     selectedProfileIdentifier = selected[0].getProfileIdentifier();
		     // The lock on the selected profile is released before RenameDialog opens.
		     selectedProfileIdentifier.releaseMonitor(0);
		     RenameDialog dialog = 
			   new RenameDialog(this, selectedProfileIdentifier);
		     if (!dialog.getErrorOccurred())
			   {
			     	// On success only the displayed name of the row changes; the stored identifier
			     	// and profile objects stay the same.
			     	selected[0].setMonName(dialog.getName());
				    listMonitorPanel.setMonitorVector(iMonitorVector);
				 }
		     // The profile is reloaded whether or not the rename succeeded, so
		     // selectedMonitorProfile is refreshed even after an error or a cancel.
		     try 
			   {
		          selectedMonitorProfile = selectedProfileIdentifier.getMonitorProfile(0);
		       } 
		     catch (java.sql.SQLException sqlException) 
			   {
		          PerfMonObserver.displayMessage(sqlException, 
			   // parent frame
						   iFrame, 0,
						   null, // action listener
						   this, // keyListener
						   true); // beep boolean
			   }
		     catch (PerfMonException pme)
			   {
			      PerfMonObserver.displayMessage(pme, iFrame, 
			   // parent frame
						   null, 0,
						   null, // action listener
						   this, // keyListener
						   true); // beep boolean
			   }
			}
	}

	private void remove_Action() {
		Vector vector  = new Vector();
		
		ListMonitorObject[] selected = 
		  listMonitorPanel.getSelectedMonitors();
		
		// A null selection returns at once; an empty array still opens the confirmation with no
		// entries, and then nothing is removed.
		if (selected == null) return;
		
		for (int i = 0; i < selected.length; i++)
		  {
		     vector.addElement(selected[i]);
		  }
		
		ConfirmationDialog c = 
		    new ConfirmationDialog(getParentFrame(), 
		        NavStringPool.get(80), vector, 
		        "tcomdr01", 
		        true);
		
		// confirm returns the rows the user agreed to remove, and the dialog is shut down before
		// any deletion starts.
		Vector removes = c.confirm();
	   c.shutdown();

	   ProfileIdentifier pid = null;
		if (removes.size() > 0)
		  {			
			 Enumeration e = removes.elements();
			 
			 while (e.hasMoreElements()) 
			   {
			      ListMonitorObject lm = (ListMonitorObject) e.nextElement();
			      selectedProfileIdentifier = lm.getProfileIdentifier();
			      // Each profile is unlocked and deleted, and its row is removed only when delete
			      // succeeds. A failure shows a message and the loop goes on, so the failed row
			      // stays in the list.
			      try 
			       {
			       	  selectedProfileIdentifier.releaseMonitor(0);
			          selectedProfileIdentifier.delete();
					  iMonitorVector.removeElement(lm);
					  
			       } 
			      catch (java.sql.SQLException sqlException) 
				     {
				        PerfMonObserver.displayMessage(sqlException, 
					      // parent frame
								       iFrame, 0,
								       null, // action listener
								       this, // keyListener
								       true); // beep boolean
				     }
			      catch (PerfMonException pme)
				     {
				        PerfMonObserver.displayMessage(pme, iFrame, 
					      // parent frame
							       null, 0,
							       null, // action listener
							       this, // keyListener
							       true); // beep boolean
				     }
			   } // End while
  		     // A deleted row may have matched a default monitor, so the level text of every
  		     // remaining row is computed again before the vector is shown.
  		     rebuildDefaultStrings();
			 listMonitorPanel.setMonitorVector(iMonitorVector);
				   
			 listMonitorPanel.setRowSelection(0);	
		  }	
	}

	/**
	 * Recomputes the level text of every row against the current default monitor names, in the
	 * same " A,B" format as setMonitorVector; rows without an identifier get " ".
	 */
	private void rebuildDefaultStrings()
   {
      CommonTrace trace = new NavTrace(this, "rebuildDefaultStrings");
      String[] defaultMonitors = backEnd.getDefaultMonitors();
	 	
      Enumeration e = iMonitorVector.getVectorContents().elements();
	 	while (e.hasMoreElements())
	 	  {
	 		  ListMonitorObject lmo = (ListMonitorObject) e.nextElement();
           String level = " ";
           for (int i = 0; i < defaultMonitors.length; i++)
		       {
			      if (lmo.getProfileIdentifier() != null
			          && lmo.getProfileIdentifier().getName().equals(defaultMonitors[i]))
                {
                  if (!level.equals(" ")) level += ",";
                   level += LEVEL_STRINGS[i];
				   }
			    }
           lmo.setLevel(level);
			 }
		 trace.x();
	 }
	 
	private void stopOnAll_Action()
   {			
      ListMonitorObject[] selected = listMonitorPanel.getSelectedMonitors();
      if (selected != null && (selected.length > 0))
	   {
	      selectedProfileIdentifier = selected[0].getProfileIdentifier();
	      selectedMonitorProfile = selected[0].getMonitorProfile();
			
	      // Nothing happens unless a back end exists and the first selected monitor is running.
	      if (backEnd != null && selectedProfileIdentifier.isRunning())
		    {
              new MessageDialog(getParentFrame(),
		            // parent frame
				      "DBA4000", // message Key
				      null, // parms
				      MessageDialog.MSG_YESNO, // view type
				      this, // keyListener
				      this, // result processor added
				      true); // beep boolean

	       // The flag read here holds the last value stored by processResult, and it is true
	       // before any answer has been given.
	       if (messageDialogAnswerYes)
		   {
                  try 
		   {
           // After a successful stop the status text of the row is taken from the identifier
           // again, and the vector is pushed so the panel redraws it.
           backEnd.stopMonitor(selectedProfileIdentifier);
		     selected[0].setStatus(selectedProfileIdentifier.getStatusListText());
		     listMonitorPanel.setMonitorVector(iMonitorVector);
            }
        catch (java.sql.SQLException sqlException) 
		{
           PerfMonObserver.displayMessage(sqlException, 
       // parent frame
		      iFrame, 0,
		      null, // action listener
		      this, // keyListener
		      true); // beep boolean
		 }
        catch (PerfMonException pme)
		{
        PerfMonObserver.displayMessage(pme, iFrame, 
       // parent frame
		      null, 0,
		      null, // action listener
		      this, // keyListener
		      true); // beep boolean
		}
       }
		    }
	   }
   }
  
	private void listMonitoredObjects_Action()
	{
	   // Opens the monitored-objects dialog for the first selected monitor only.
	   ListMonitorObject[] selected = listMonitorPanel.getSelectedMonitors();
	   if (selected != null && (selected.length > 0))
	  	 {
	       selectedProfileIdentifier = selected[0].getProfileIdentifier();
	       new ListMonitoredObjectsDialog(this,
	           selectedProfileIdentifier);
		}
	}
	
	private void showActivity_Action()
	{
	   CommonTrace trace = new NavTrace(this, "showActivity_Action");
	   
	   ListMonitorObject[] selected = listMonitorPanel.getSelectedMonitors();
	   
	  	if (selected != null && (selected.length > 0))
		  {
		  	selectedProfileIdentifier = selected[0].getProfileIdentifier();
			// The objects chosen by the user are read after the dialog's constructor returns; only
			// the first one is used.
			ListMonitoredObjectsDialog lmod =  
		  	      new ListMonitoredObjectsDialog(this,
			      selectedProfileIdentifier);
				      
			ListMonitoredObject[] objs = lmod.getSelectedObjects();
			
			if (objs != null && objs.length > 0 && objs[0] != null)
			  {	
			  	PMObject obj = objs[0].getPMObject();
						
			  	if (backEnd != null)
				 {
			       try 
				       {
			           // Data notifications are started before the monitor window is queued, and
			           // invokeLater builds ShowMonitor after this handler has returned. Errors
			           // other than SQL and PerfMon exceptions are only traced.
			           backEnd.startDataNotifications(selectedProfileIdentifier, obj);
			           javax.swing.SwingUtilities.invokeLater(
			              new ShowMonitor(iFrame, obj, selectedProfileIdentifier));
			       } 
		       catch (java.sql.SQLException sqlException) 
				       {
			           PerfMonObserver.displayMessage(sqlException, 
							     // parent frame
								         iFrame, 0,
								         null, // action listener
								         this, // keyListener
								         true); // beep boolean
				       }
		       catch (PerfMonException pme)
				       {
				          PerfMonObserver.displayMessage(pme, iFrame, 
							     // parent frame
								         null, 0,
								         null, // action listener
								         this, // keyListener
								         true); // beep boolean
				       }
		       catch (Exception e)
				       {
				          trace.write(e);
				       }
				 }
			  }
			else
			  {	// show a popup message -- nothing was selected
			      // Shown when the objects dialog returned no usable first object.
			      new MessageDialog(getParentFrame(),
					   // parent frame
					   "DBA4001", 
					   // parms
					   null,
					   // view type
					   MessageDialog.MSG_OK,
					   // keyListener
					   null,                
					   // resultProcessor
					   this, 
					   true);
			  }
		  }
		trace.x();
	}
	
   public void processResult(Object info, Object command) 
	{
	   // command must be a non-null String. "OK_RETRY" means yes and "NO" means no; the info
	   // argument is ignored.
	   String answer = (String)command;	 
	   if (answer.equals("OK_RETRY"))  messageDialogAnswerYes = true; 
	   else if (answer.equals("NO"))   messageDialogAnswerYes = false;
   }
	 
	 private void setButtonState()
	 {
        // Called after a refresh. A single row counts as started when its status text equals pool
        // string 593, while valueChanged asks the identifier's isRunning instead; a null or empty
        // selection leaves the buttons untouched.
        ObjectDataInterface[] selectedObjects =
	          listMonitorPanel.getMonitorContainer().getSelectedObjects();
        
	     if (selectedObjects != null)
		   {
		      if (selectedObjects.length > 1)
			    {
			       setButtonsForMultipleSelection();
			    }
		      else if (selectedObjects.length == 1)
			    {
			       if (((ListMonitorObject)selectedObjects[0]).getStatus().equals(
				     MonStringPool.get(593)))
			         {
			            setButtonsForStartedMonitor();
			         }
			       else
			         {
				         setButtonsForStoppedMonitor();
			         }
			    }
		   }

	 }
	 
 	 public void valueChanged(ListSelectionEvent evt)
	   {
	      CommonTrace trace = new NavTrace(this, "valueChanged");
        ObjectDataInterface[] selectedObjects =
	      listMonitorPanel.getMonitorContainer().getSelectedObjects();
        
        // Most events are handled only once the selection has settled. The one exception is an
        // adjusting event with no selection, which disables the selection buttons; a settled event
        // with no selection changes nothing.
        if (selectedObjects != null && (!evt.getValueIsAdjusting()))
		     {
		        if (selectedObjects.length > 1)
		          {
		             setButtonsForMultipleSelection();
		          }
		        else if (selectedObjects.length == 1)
            {
              // The cast assumes the container holds ListMonitorObject rows; the row's identifier
              // decides between the started and the stopped button sets.
              ListMonitorObject lmo = 
                (ListMonitorObject)selectedObjects[0];
              ProfileIdentifier pi = lmo.getProfileIdentifier();
              if (pi.isRunning())
                {
                  setButtonsForStartedMonitor();
                }
              else
                setButtonsForStoppedMonitor();
				}
	    }
        else if (evt.getValueIsAdjusting() && selectedObjects == null)
		    {
           setButtonsForNoSelection();
        }
        trace.x(evt.toString());
	   }

	   /**
	    * Only Remove stays enabled for a multiple selection, matching actionPerformed, where
	    * remove is the only selection action allowed to handle several rows. Create and Change are
	    * never touched by any of these button-state methods.
	    */
	   private void setButtonsForMultipleSelection()
     {
   	    removeButton.setEnabled(true);
   		copyButton.setEnabled(false);
   		renameButton.setEnabled(false);
   		showActivityButton.setEnabled(false);
   		listMonitoredObjectsButton.setEnabled(false);
   		stopOnAllButton.setEnabled(false);
	  }

	   private void setButtonsForNoSelection()
     {
   	    removeButton.setEnabled(false);
   		copyButton.setEnabled(false);
   		renameButton.setEnabled(false);
   		showActivityButton.setEnabled(false);
   		listMonitoredObjectsButton.setEnabled(false);
   		stopOnAllButton.setEnabled(false);
	  }

	   private void setButtonsForStartedMonitor()
     {
   	    removeButton.setEnabled(true);
   		copyButton.setEnabled(true);
   		renameButton.setEnabled(true);
   		showActivityButton.setEnabled(true);
   		listMonitoredObjectsButton.setEnabled(true);
   		stopOnAllButton.setEnabled(true);
	  }

	   private void setButtonsForStoppedMonitor()
     {
   	    // A stopped monitor can still be removed, copied or renamed, but activity, monitored
   	    // objects and stop are only offered while it is running.
   	    removeButton.setEnabled(true);
   		copyButton.setEnabled(true);
   		renameButton.setEnabled(true);
   		showActivityButton.setEnabled(false);
   		listMonitoredObjectsButton.setEnabled(false);
   		stopOnAllButton.setEnabled(false);
	  }

  public synchronized void finalize ()
	{
	  	// cleanUp can run here after shutDown has already called it; removing a listener that is
	  	// no longer registered has no effect on Swing buttons or windows. The fields are then set
	  	// to null one by one.
	  	cleanUp();

  		listMonitorPanel = null;
	  	helpButton = null;
	  	closeButton = null;
	  	refreshButton = null;

	  	createButton = null;
	  	changeButton = null;
	  	removeButton = null;
	  	copyButton = null;
	  	renameButton = null;
	  	showActivityButton = null;
	  	listMonitoredObjectsButton = null;
	  	startNowButton = null;
	  	stopOnAllButton = null;

	  	systemChoices = null;
	  	systemLabel = null;
		identArea = null;
		infoArea = null;
		iSystem = null;
		iListMonitors = null;
		host = null;

		selectedProfileIdentifier = null;
		newProfileIdentifier = null;
		newMonitorProfile = null;
		selectedMonitorProfile = null;
		iMonitorVector = null;
		monitors = null;
		backEnd = null;
		guiController = null;
		iFrame = null;
		perfmonPackageName = null;
		progressIndicator = null;
	}
	
	/**
	 * Method to clean up as this dialog goes away
	 */
	private void cleanUp()
	{
      // Detaches this dialog from the window and from every button registered in makeButtonPanel
      // and makeContainerButtonPanel, then lets the list panel clean up. The buttons and
      // listMonitorPanel must already exist, so this needs a completed layout.
      CommonTrace trace = new NavTrace(this, "cleanUp()");
	  
	  	removeWindowListener (this);

		  refreshButton.removeActionListener (this);
		  closeButton.removeActionListener (this);
		  helpButton.removeActionListener (this);

  		createButton.removeActionListener (this);
	  	changeButton.removeActionListener (this);
	  	removeButton.removeActionListener (this);
	  	renameButton.removeActionListener (this);
	  	copyButton.removeActionListener (this);
	  	showActivityButton.removeActionListener (this);
	  	listMonitoredObjectsButton.removeActionListener (this);
	  	stopOnAllButton.removeActionListener (this);

		listMonitorPanel.cleanUp();
		
		trace.x();
    }
	
	public void run() 
	{
		// Entry point for invokeAndWait in createListMonitorsDialog, which keeps all component
		// building in init on the event dispatch thread.
		init();
	}	
}
