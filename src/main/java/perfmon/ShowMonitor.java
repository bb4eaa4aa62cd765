/*
 * Builds and drives a window that shows performance monitor data for one object under one profile.
 * The window has a top notebook (summary, details, what) and a bottom notebook (activity graph,
 * thresholds, graph settings). The constructors only store their arguments; run() calls init(),
 * which fetches the controller and data, builds the menus, toolbar and notebooks, and shows the
 * frame. Notifications from the current data repository and profile are moved onto the event
 * thread, then turned into status text and into calls to the registered listener vectors. Menu
 * actions and tab changes start, stop, save and refresh monitoring, with topPage choosing between
 * pmObject alone and the whole summary, while flags such as msgYes, saveAsRequest and
 * profileChanged carry state from dialogs to later calls.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.CommonToolbar;
import common.DB2ToolBar;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.HotKeyPanel;
import common.ImageRepository;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.AlertCenterAction;
import navigator.CommandCenterAction;
import navigator.ControlCenterAction;
import navigator.HelpAction;
import navigator.InformationCenterAction;
import navigator.JournalAction;
import navigator.LicenseCenterAction;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.SatelliteAdminCenterAction;
import navigator.ScriptCenterAction;
import navigator.ToolsSettingsAction;

/** Serves indirectly as a reporting tool, displays performance data
  * gathered during a Starting Monitor session.
  */
public class ShowMonitor extends HotKeyFrame
                      implements PMContainer,
                                 Observer,
                                 PerfMonConstants,
                                 ResultProcessor,
                                 Runnable {

	  /**
	   * Owner frame passed to the constructor; it is the parent for messages shown during init and
	   * emptySummary, and every page created here receives it.
	   */
	  private JFrame				controlCenterFrame;
      private PMObject			pmObject;
      private ProfileIdentifier	currentProfileId;
      private MonitorProfile		currentMonitorProfile;
      private PMDataRepository	currentPMData;
      /**
       * Fetched again from PerfMonObserver before most start, stop, save-as and refresh actions,
       * so it holds the controller registered for pmObject at that moment.
       */
      private MonitorController	monitorController;
      private ShowMonitorMenu	menuBar;
      private CommonPopupMenu	popup;
      private CommonToolbar		toolBar;
      private MonitorIdArea		monitorIdArea;
      private PMTimeSlotPanel	pmTimeSlotPanel;
      /**
       * Both notebooks exist from construction, so cleanUp can null-check them, but their pages
       * are added only in makeTopNotebook and makeBottomNotebook.
       */
      private CommonTabbedPane	topNotebook    = new CommonTabbedPane(JTabbedPane.TOP);
      private CommonTabbedPane	bottomNotebook = new CommonTabbedPane(JTabbedPane.TOP);
      private SummaryPanel		summaryPage;      // top
      private ActivityScreen	detailsPage;      // top
      private WhatScreen		whatPage;         // top
      private ActivityGraphScreen detailsGraphPage; // bottom
      private ThresholdsScreen	thresholdsPage;   // bottom
      private GraphSettingsPanel	graphSettingsPage;// bottom

      /**
       * Page ids for setOpenShowMonitorPage; only the summary, details, what, details-graph,
       * thresholds and graph-settings ids select a page, and every other id returns false.
       */
      public static final int	CLASS_PAGE         = 1;
      public static final int	SUMMARY_PAGE       = 2; 
      public static final int	DETAILS_PAGE       = 3; 
      public static final int	WHAT_PAGE          = 4; 
      public static final int	WHEN_PAGE          = 5;
      public static final int	WHERE_PAGE         = 6;
      public static final int	WHO_PAGE           = 7;
      public static final int	CLASSGRAPH_PAGE    = 8;
      public static final int	SUMMARYGRAPH_PAGE  = 9;
      public static final int	DETAILSGRAPH_PAGE  = 10; 
      public static final int	THRESHOLDS_PAGE    = 11; 
      public static final int	GRAPHSETTINGS_PAGE = 12;

      /**
       * Not final because setSummaryTab replaces it with a label chosen from the object type
       * before the summary tab is added.
       */
      private String			summaryTab      = MonStringPool.get(524);
      private final String		detailsTab      = MonStringPool.get(525);
      private final String		whatTab         = MonStringPool.get(526);
      private final String		detailsGraphTab   = MonStringPool.get(527);
      private final String		thresholdsTab   = MonStringPool.get(528);
      private final String		graphSettingsTab= MonStringPool.get(529);

      /**
       * The newest selection is kept at index 0; both vectors are cleared when setCurrentProfile
       * starts a new profile.
       */
      private Vector			selectedPVs = new Vector(5);
      private Vector			selectedEvents = new Vector(5);

      /**
       * The add methods fill these vectors without duplicates, and the matching communicate method
       * walks each one in insertion order.
       */
      private Vector			pvSelectionListeners = new Vector(5);
      private Vector			eventSelectionListeners = new Vector(5);
      private Vector			profileSelectionListeners = new Vector(5);
      private Vector			pvDescriptionListeners = new Vector(5);
      private Vector			pvDescriptionAddListeners = new Vector(5);
      private Vector			pvDescriptionRemoveListeners = new Vector(5);
      private Vector			eventDescriptionListeners = new Vector(5);
      private Vector			pmDataListeners = new Vector(5);
      private Vector			profileDetailsListeners = new Vector(5);
      private Vector			timeSliceListeners = new Vector(5);
   	
      /**
       * While true, updateInAWT ignores the sample notifications with ids 2 and 4; exception and
       * shutdown notifications are still handled.
       */
      private boolean			GUIPaused = false;
      private boolean			profileChanged = false;
      private boolean			saveAsRequest = false;
      /**
       * Set only by processResult and overwritten by each later Yes/No dialog, so each reader
       * checks it straight after raising its own dialog.
       */
      private boolean			msgYes = false; // flag indicating user clicked "Yes" button on a MessageDialog
      /**
       * Set just before shutdown when the last summary entry has stopped, so shutdown skips
       * stopDataNotifications.
       */
      private boolean			forceShutdown = false;
      /**
       * Results of the latest stopTheMonitor and startTheMonitor calls; setCurrentProfile reads
       * both to decide whether to restart the old profile.
       */
      private boolean			stopSuccessful = true;
      private boolean			startSuccessful = true;
      /**
       * Set to true by notification id 2 and to false by id 4 in updateInAWT.
       */
      public  boolean			dataReceived = true;

      /**
       * Passed to stopTheMonitor: the explicit value asks the user first, and the other value
       * skips the dialog and forces msgYes to true.
       */
      private static final boolean	STOP_REQUEST_EXPLICIT = true;
      private static final boolean	STOP_REQUEST_NOT_EXPLICIT = false;

      private DateFormat timeLocalFormat;
      private ProgressWindow progressIndicator;
      
      
      /**
       * The last top page chosen through setOpenShowMonitorPage or stateChanged. When it equals
       * SUMMARY_PAGE, start, stop and shutdown act on the summary's objects instead of pmObject
       * alone. It starts at 0, which matches no page id.
       */
      private int				topPage;
      private ZoneDefinition	zoneDefinition;
      /**
       * Snapshot of the summary's objects taken by a non-explicit stop on the summary page;
       * startTheMonitor restarts each of them, so it must be filled before any start on the
       * summary page.
       */
      private Vector			pmObjectList;
      /**
       *
       * @param frame  The JFrame that served as the basis for the launching
       *				the Show Monitor.
       * @param pmObject Contains the properties of the Object being
       *			monitored
       * @param currentProfileId Basic profile object
       */
      public ShowMonitor( JFrame frame, PMObject pmObject, ProfileIdentifier currentProfileId ) {
	  	  // Delegates with a null progress window, so init has no progress window to stop or shut
	  	  // down.
	  	  this( frame, pmObject, currentProfileId, null );
      }
      
      
      
      /**
       * Only stores the arguments; no window content exists until run() calls init().
       */
      public ShowMonitor( JFrame frame, PMObject pmObject, ProfileIdentifier currentProfileId, ProgressWindow progress ) {
	  	  super( MonStringPool.get(523), "ovpm18", "", null, frame );
	      CommonTrace T = new NavTrace( this, "ShowMonitor" );
	      this.pmObject			= pmObject;
	      this.currentProfileId	= currentProfileId;
	      this.controlCenterFrame= frame;
	      this.progressIndicator = progress;
	      T.x();
      }
      
      
      
      /**
       * Builds and shows the window, or reports no activity and leaves the frame hidden. The order
       * matters: summaryPage must exist before makeLayout adds it to the top notebook, and the
       * menu bar must exist before setOpenShowMonitorPage and the summary menu calls.
       */
      private void init() {
  		  boolean ok = true;
  		  CommonTrace T = new NavTrace( this, "init" );
	      zoneDefinition = new ZoneDefinition( );

	      // Formats the sample times shown on the status line by updateInAWT, using the tool's
	      // locale and the local time zone.
	      timeLocalFormat = DateFormat.getTimeInstance( DateFormat.MEDIUM, DB2StringPoolFactory.getLocale() );
	      timeLocalFormat.setTimeZone( TimeZone.getDefault() );
	      
	      // If there is no observer, no controller for pmObject, or an empty summary, no page is
	      // built and the frame is never shown.
	      if( PerfMonObserver.getPerfMonObserver() == null ){
	    	  displayNoActivityMessage( );
	      } else {
	    	  monitorController = PerfMonObserver.getPerfMonObserver().getMonitorController( pmObject );
	    	  
	    	  if( ( monitorController == null ) ||  ( emptySummary() ) ) {
	    		  displayNoActivityMessage( );
	    	  } else {
	    		  currentPMData = monitorController.getPMData( currentProfileId, pmObject );
	    	      try {
	    			  	// Only this check clears ok. An SQLException from getMonitorProfile is
	    			  	// reported, but the window is still built with currentMonitorProfile left
	    			  	// null.
	    			  	if( !currentProfileId.profileIsReadable() ) {
	    			  		ok=false;
	    				    throw new PerfMonException( "DBA4083", -50 );
	    			  	}
	    				currentMonitorProfile = currentProfileId.getMonitorProfile( 1 );
	    	  		} catch ( SQLException ex ) { 
	    	  	       	T.write( "SQLException " + ex );
	    	  	       	PerfMonObserver.displayMessage( ex, controlCenterFrame );
	    	  	    } catch ( PerfMonException ex ) {   
	    	  	    	T.write( "PerfMonException " + ex );
	    	  	    	PerfMonObserver.displayMessage( ex, controlCenterFrame );
	    	  	    } // end catch

	    		  if( ok ){
	    			  summaryPage= new SummaryPanel( controlCenterFrame ,this ); 
	    			    
			    	  // With scope 2 the window opens on the details page for pmObject itself. Any
			    	  // other scope switches currentPMData and pmObject to the first summary row
			    	  // before the layout is built, so the pages and the title use that object.
			    	  boolean showDetailsFirst = true;
			    	  
			    	  if ( pmObject.getScope() != 2 ) {
			    		  	showDetailsFirst= false;
			    		  	currentPMData   = summaryPage.getFirstPmData();
			    		  	pmObject        = summaryPage.getFirstPmData().getPMObject();
			    	  }
			    		  
	 			      menuBar = new ShowMonitorMenu( this, this );
			    	  setJMenuBar( menuBar );
			    	  popup = menuBar.getPopupMenu();
			    	  makeLayout();
			    	  if( showDetailsFirst ){
								setOpenShowMonitorPage( DETAILS_PAGE );
								menuBar.setEnableSummaryViewMenuItems(false);
							}else{
								setOpenShowMonitorPage( SUMMARY_PAGE );
								menuBar.setEnableSummaryViewMenuItems(true);
							  	// The first row is selected before the current data is set, so the
							  	// summary selection and currentPMData agree; the summary then
							  	// observes the controller and the data of every row.
							  	summaryPage.selectFirstObject();   
						    	summaryPage.setCurrentPMData( currentPMData );
						        if( monitorController != null )
							  		monitorController.addMonServObserver(summaryPage, pmObject);
						        summaryPage.addObserverToAllPMData();
						    	
							}
		                  	setWindowTitle();
							addWindowListener( this );
							topNotebook.addChangeListener( this );
							bottomNotebook.addChangeListener( this );
		
							// The frame observes only the current data repository and profile;
							// their notifications arrive through update.
							if ( currentPMData != null    ) currentPMData.addObserver( this );
							if ( currentMonitorProfile != null ) currentMonitorProfile.addObserver( this );
						      
							// A screen of at least 800x600 gets a fixed 800x600 frame. A smaller
							// screen gets a centred frame of eight ninths of each side: for
							// example, 640x480 gives 568x426 placed at (36, 27).
							Dimension screenSize = getToolkit().getScreenSize();
							if ( ( screenSize.width >= 800 ) && ( screenSize.height >= 600 ) )
							  	resize( 800, 600 );
							else {
								Dimension frameSize = new Dimension ( screenSize.width*8/9, screenSize.height*8/9 );
							    setBounds( screenSize.width/2 - frameSize.width/2, screenSize.height/2 - frameSize.height/2, frameSize.width, frameSize.height );
							}
							  
						 	T.write("About to call setVisible." );
						 	setVisible( true ); 
						 	T.write("Finish call to setVisible." );
						 	// The progress window is shut down only after setVisible, so it stays
						 	// up for the whole build.
						 	if (progressIndicator != null) {
						 		progressIndicator.shutdown();
						 		progressIndicator = null;
						 	}
	    		  }else {
	    				  // Reached only for an unreadable profile, after its message has already
	    				  // been shown.
	    				  dispose();
	    		  }
	    	  }
	      }
	      
	      T.x();
	  }
      /**
       * Stops (rather than shuts down) the progress window and shows message DBA4001 over the
       * owner frame; init builds nothing after calling this.
       */
      private void displayNoActivityMessage(){
    	  if (progressIndicator != null) {
	    	 progressIndicator.stop();
	    	 progressIndicator = null;
	  	  }
	  	  String[] idMsg = new String[1];
	  	  idMsg[0] = "DBA4001";  		  
	  	  new MessageDialog(  controlCenterFrame, idMsg[0], null, MessageDialog.MSG_OK, null, true );
      }
      
      public synchronized JFrame getControlCenterFrame() {
		  return this.controlCenterFrame;
	  }

      public ZoneDefinition getZoneDefinition() {
		  return this.zoneDefinition;
	  }
      
      /**
       * @return the pmObject property.
       */
      public PMObject getPMObject() {
	      return this.pmObject;
      }

      /**
       *
       * @return the currentProfileId property.
       */
      public ProfileIdentifier getCurrentProfileId() {
	      return this.currentProfileId;
      }

      /**
       * @return the MonitorProfile property.
       */
      public MonitorProfile getCurrentProfile() {
	      return this.currentMonitorProfile;
      }

     /**
      * Marks the profile as modified, so setCurrentProfile and windowClosing offer to save it;
      * saveContents and a save-as profile switch clear the mark.
      */
     public void setProfileChanged() {
    	 this.profileChanged = true;
     }

     /**
      * Switches monitoring from the current profile to profile. It stops the old profile without
      * asking, starts the new one, then notifies listeners and updates the id area. If either step
      * fails, the old ids are restored, and when only the start failed the old profile is started
      * again.
      */
     public void setCurrentProfile(ProfileIdentifier profile) {

       CommonTrace T = new NavTrace(this,"setCurrentProfile");
       boolean errorCondition = false;

       try {
			// An unreadable profile is rejected before anything changes; the catch below resets
			// the displayed monitor name, which the caller may already have changed.
			if( !profile.profileIsReadable() ) {
				errorCondition = true;
				throw new PerfMonException( "DBA4083", -50 );
			}       
	
	       // has the existing monitor profile been modified and needs saving?
	       if ( profileChanged) {
	          // While saveAsRequest is set, the save prompt is skipped; the save-as branch further
	          // down clears profileChanged instead.
	          if ( saveAsRequest == false) {
	            String[] idMsg = new String[1];
	            idMsg[0] = new String( currentProfileId.getName() );
	            new MessageDialog(this, "DBA4020", idMsg, MessageDialog.MSG_YESNO, this, true);
	            // msgYes holds this DBA4020 dialog's answer, as recorded by processResult.
	            if ( msgYes) saveContents();
	          }
	       }
	     
	       monitorController = PerfMonObserver.getPerfMonObserver().getMonitorController(pmObject);
	       // Returns before the observers are detached, so the window keeps its current data and
	       // profile.
	       if (monitorController==null){
	           new MessageDialog(this, "DBA4010", null, MessageDialog.MSG_OK, null, true);
	           T.x();
	           return;
	       }
	     
	       // save a pointer to the current profile
	       MonitorProfile oldMonitorProfile = currentMonitorProfile;
	       ProfileIdentifier oldProfileId = currentProfileId;
	       
	       // The observers are detached for the switch and re-attached either by startTheMonitor
	       // or by the restore branch below, so this frame gets no updates from the old data while
	       // the switch is in progress.
	       if (currentPMData!=null)
	         currentPMData.deleteObserver( this );
	       if (currentMonitorProfile != null)
	         currentMonitorProfile.deleteObserver( this );
	        
	       // set the new current profile data
	       currentProfileId = profile;
	     
	       // stop the existing monitor and start the new one
	       
	       if ( stopTheMonitor( oldProfileId, monitorController, STOP_REQUEST_NOT_EXPLICIT ) &&
	    		                startTheMonitor( profile, monitorController )             ) {
	    	   
	    	   selectedPVs.removeAllElements();
	    	   selectedEvents.removeAllElements();
	         // By now startTheMonitor has set currentMonitorProfile to the new profile, so
	         // listeners receive both the old profile and the new one.
	         communicateProfileSelectionChange( oldMonitorProfile, currentMonitorProfile );
	         communicateCurrentProfileDetailsChange( );
	       	   
	         // The old profile's monitor is released only after the new one is running.
	         oldProfileId.releaseMonitor( 1 );
	               
	         // For any scope other than 2, the summary is re-synchronised with its first row, as
	         // init does.
	         if(pmObject.getScope()!=2) {
	        	 currentPMData = summaryPage.getFirstPmData();
	        	 pmObject      = summaryPage.getFirstPmData().getPMObject();
	        	 summaryPage.selectFirstObject();
	        	 summaryPage.setCurrentPMData( currentPMData  );
	         }                             
	         setWindowTitle();
	         // A save-as switch reloads the list of monitor names, since a new name now exists,
	         // and clears both save flags.
	         if( saveAsRequest ) {                       
	          	monitorIdArea.fillListOfMonitorNames();
	          	profileChanged = false;
	          	showStatusInfo( MonStringPool.get(652) );
	          	saveAsRequest = false;
	    	   } else {
	    			  monitorIdArea.updateMonitorDependentFields( currentProfileId );
	    	   }
	       }
          else {
        	  // restore state prior to setCurrentProfile() invocation, don't change profile
	          currentProfileId = oldProfileId;
	          currentMonitorProfile = oldMonitorProfile;
	          monitorIdArea.setMonitorName( currentProfileId ); // in case it changed
	       	 
	          // The old monitor stopped but the new one failed to start, so the old one is started
	          // again, and startTheMonitor re-attaches the observers. In every other failure the
	          // old monitor is still running and only the observers need restoring.
	          if( stopSuccessful && (!startSuccessful) ) {
	        	  startTheMonitor( currentProfileId, monitorController );
	          }
	          else{
			     if( currentPMData != null )
				    currentPMData.addObserver( this );

			     if( currentMonitorProfile != null )
				    currentMonitorProfile.addObserver( this );
	          }
		   }
      } catch ( PerfMonException ex ) {
         T.write( "PerfMonException " + ex );
         PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true ); 
         if( errorCondition ) monitorIdArea.setMonitorName( currentProfileId ); // in case it changed
      } // end catch
     T.x();
  }

  /**
   * @return the pmData property.
   */
  public PMDataRepository getCurrentData() {
	 return this.currentPMData;
  }

  /**
   * @return the selectedPVs property.
   */
  public Vector getSelectedPVs() {
	 return this.selectedPVs;
  }
  /**
   * @return the selectedEvents property.
   */
  public Vector getSelectedEvents() {
	 return this.selectedEvents;
  }
  
  /**
   * Acts only when state is true and pmData is non-null and differs from the current data; a
   * deselection is ignored. The frame's observer moves from the old repository to the new one
   * before the pages refresh.
   */
  public void setPMDataSelectionState( PMDataRepository pmData, boolean state ) {
    CommonTrace T = new NavTrace( this, "setPMDataSelectionState" );
    if ( state && (pmData!=null) && ( currentPMData != pmData) ) {
    	if (currentPMData != null)
        	currentPMData.deleteObserver( this );
    	
    	currentPMData = pmData;
    	pmObject = pmData.getPMObject();
    	
    	currentPMData.addObserver( this );
    	
        setWindowTitle(); 
        refreshContents();
        // Refreshes the details graph with the current profile after the selected summary row has
        // changed.
        detailsGraphPage.refreshFromSummarySelectionChange( currentMonitorProfile );
    }
    T.x();
  }

 /**
  * Inserts/Removes a PVDesc object from a list of selected PV descriptions.
  * @param PVDesc object description.
  * @param boolean, true if the PVDesc object is to be added to list of selected objects.
  */
  public void setPVSelectionState( PVDesc desc, boolean state )
  {
     CommonTrace T = new NavTrace( this, "setPVSelectionState" );
     // Each branch acts only on a real change: removing an absent entry or adding a present one
     // does nothing and notifies nobody. A new entry goes to index 0.
     if (selectedPVs.indexOf( desc ) >= 0 && state==false ) {
		 selectedPVs.removeElement( desc );
		 communicatePVSelectionState( desc, state );
     }
     if (selectedPVs.indexOf( desc ) < 0 && state==true ) {
	     selectedPVs.insertElementAt( desc, 0 );
		 communicatePVSelectionState( desc, state );
     }
     T.x();
  }

 /**
  * Inserts/Removes a EventDesc object from a list of selected PV event descriptions.
  * @param PVDesc object description.
  * @param boolean, true if the PVDesc object is to be added to list of selected objects.
  */
  public void setEventSelectionState( EventDesc desc, boolean state )
  {
     CommonTrace T = new NavTrace( this, "setEventSelectionState" );
     // Follows the same rules as setPVSelectionState: only a real change notifies, and a new event
     // goes to index 0.
     if (selectedEvents.indexOf( desc ) >= 0 && state==false ) {
    	 selectedEvents.removeElement( desc );
    	 communicateEventSelectionState( desc, state );
     }
     if (selectedEvents.indexOf( desc ) < 0 && state==true ) {
    	 selectedEvents.insertElementAt( desc, 0 );
    	 communicateEventSelectionState( desc, state );
     }
     T.x();
  }

  /**
   * Sends the event to the object which communicates the PVDesc change notification to the listeners.
   * @param PVDesc object description.
   */
   public void setPVDescriptionChange( PVDesc desc ) {
	  CommonTrace T = new NavTrace( this, "setPVDescriptionChange" );
      communicatePVDescriptionChange( desc );
	  T.x();
   }
   
   
   /**
    * Sends the event to the object which communicates the PVDesc add notification to the listeners.
    * @param Vector object description.
    */
    public void setPVDescriptionAdd( Vector PVData) {
 	  CommonTrace T = new NavTrace( this, "setPVDescriptionAdd" );
       communicatePVDescriptionAdd( PVData);
 	  T.x();
    }
    
    /**
     * Sends the event to the object which communicates the PVDesc remove notification to the listeners.
     * @param PVDesc object description.
     */
     public void setPVDescriptionRemove( PVDesc desc ) {
  	  CommonTrace T = new NavTrace( this, "setPVDescriptionRemove" );
        communicatePVDescriptionRemove( desc);
  	  T.x();
     }

  /**
   * Sends the event to the object which communicates the EventDesc change notification to the listeners.
   * @param EventDesc object description.
   */
  public void setEventDescriptionChange( EventDesc desc )
  {
     CommonTrace T = new NavTrace( this, "setEventDescriptionChange" );
     communicateEventDescriptionChange( desc );
     T.x();
  }

  /**
   * Sets the currently selected PM data object in the ShowMonitor and
   * communicates that the data has been changed to the listeners.
   * @param data is the PM Data repository associated with the collapsible row.
   * @param timeSlice original timestamp associated with the sample
   */
  public void setPMDataChange( PMDataRepository data, Date timeSlice )
  {
     CommonTrace T = new NavTrace( this, "setPMDataChange" );
                                                                                                   
     // Replaces currentPMData without moving the observer, unlike setPMDataSelectionState;
     // timeSlice may be null, as it is when called from refreshContents.
     currentPMData = data;
     communicatePMDataChange( currentPMData, timeSlice );
     
     T.x();
  }

  /**
   * Communicates the tempory change of the current profile's details to the listeners.
   */
  public void setCurrentProfileDetailsChange( )
  {
     CommonTrace T = new NavTrace( this, "setCurrentProfileDetailsChange" );
     communicateCurrentProfileDetailsChange( );
     T.x();
  }
  /**
   * Communicates the time slice change to the listeners.
   */
  public void setTimeSliceChange( long timeSlice )
  {
     CommonTrace T = new NavTrace( this, "setTimeSliceChange" );
     communicateTimeSliceChange( timeSlice );
     T.x();
  }

  /**
   * Adds or Registers an object as a PVSelectionListener.
   * @param listener is a PVSelectionListener i.e. a class implementing it
   */
  public void addPVSelectionListener( PVSelectionListener listener )
  {
    // Each add method ignores a listener that is already registered, so a listener is called once
    // per change.
    if ( pvSelectionListeners.indexOf( listener ) < 0 )
      pvSelectionListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a PVSelectionListener.
   * @param listener is a PVSelectionListener i.e. a class implementing it
   */
  public void removePVSelectionListener( PVSelectionListener listener )
  {
    pvSelectionListeners.removeElement( listener );
  }

  /**
   * Adds or Registers an object as a EventSelectionListener.
   * @param listener is a EventSelectionListener i.e. a class implementing it
   */
  public void addEventSelectionListener( EventSelectionListener listener )
  {
    if ( eventSelectionListeners.indexOf( listener ) < 0 )
      eventSelectionListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a EventSelectionListener.
   * @param listener is a EventSelectionListener i.e. a class implementing it
   */
  public void removeEventSelectionListener( EventSelectionListener listener )
  {
    eventSelectionListeners.removeElement( listener );
  }

 /**
  * Adds or Registers an object as a ProfileSelectionListener.
  * @param listener is a ProfileSelectionListener i.e. a class implementing it
  */
 public void addProfileSelectionListener( ProfileSelectionListener listener )
 {
   if ( profileSelectionListeners.indexOf( listener ) < 0 )
     profileSelectionListeners.addElement( listener );
 }

 /**
  * Removes the registration of an object as a ProfileSelectionListener.
  * @param listener is a ProfileSelectionListener i.e. a class implementing it
  */
 public void removeProfileSelectionListener( ProfileSelectionListener listener )
 {
   profileSelectionListeners.removeElement( listener );
 }

  /**
   * Adds or Registers an object as a PVDescriptionListener.
   * @param listener is a PVDescriptionListener i.e. a class implementing it
   */
  public void addPVDescriptionListener( PVDescriptionListener listener )
  {
    if ( pvDescriptionListeners.indexOf( listener ) < 0 )
      pvDescriptionListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a PVDescriptionListener.
   * @param listener is a PVDescriptionListener i.e. a class implementing it
   */
  public void removePVDescriptionListener( PVDescriptionListener listener )
  {
    pvDescriptionListeners.removeElement( listener );
  }
  
  
  /**
   * Adds or Registers an object as a PVDescriptionAddListener.
   * @param listener is a PVDescriptionAddListener i.e. a class implementing it
   */
  public void addPVDescriptionAddListener( PVDescriptionAddListener listener )
  {
    if ( pvDescriptionAddListeners.indexOf( listener ) < 0 )
      pvDescriptionAddListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a PVDescriptionAddListener.
   * @param listener is a PVDescriptionAddListener i.e. a class implementing it
   */
  public void removePVDescriptionAddListener( PVDescriptionAddListener listener )
  {
    pvDescriptionAddListeners.removeElement( listener );
  }
  
  /**
   * Adds or Registers an object as a PVDescriptionRemoveListener.
   * @param listener is a PVDescriptionRemoveListener i.e. a class implementing it
   */
  public void addPVDescriptionRemoveListener( PVDescriptionRemoveListener listener )
  {
    if ( pvDescriptionRemoveListeners.indexOf( listener ) < 0 )
      pvDescriptionRemoveListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a PVDescriptionRemoveListener.
   * @param listener is a PVDescriptionRemoveListener i.e. a class implementing it
   */
  public void removePVDescriptionRemoveListener( PVDescriptionRemoveListener listener )
  {
    pvDescriptionRemoveListeners.removeElement( listener );
  }

  /**
   * Adds or Registers an object as an EventDescriptionListener.
   * @param listener is a EventDescriptionListener i.e. a class implementing it
   */
  public void addEventDescriptionListener( EventDescriptionListener listener )
  {
    if ( eventDescriptionListeners.indexOf( listener ) < 0 )
      eventDescriptionListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a EventDescriptionListener.
   * @param listener is a EventDescriptionListener i.e. a class implementing it
   */
  public void removeEventDescriptionListener( EventDescriptionListener listener )
  {
    eventDescriptionListeners.removeElement( listener );
  }

  /**
   * Adds or Registers an object as a PMDataListener.
   * @param listener is a PMDataListener i.e. a class implementing it
   */
  public void addPMDataListener( PMDataListener listener )
  {
     if ( pmDataListeners.indexOf( listener ) < 0 )
        pmDataListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a PMDataListener.
   * @param listener is a PMDataListener i.e. a class implementing it
   */
  public void removePMDataListener( PMDataListener listener )
  {
     pmDataListeners.removeElement( listener );
  }

  /**
   * Adds or Registers an object as a ProfileDetailsListener.
   * @param listener is a ProfileDetailsListener i.e. a class implementing it
   */
  public void addCurrentProfileListener( ProfileDetailsListener listener )
  {
    if ( profileDetailsListeners.indexOf( listener ) < 0 )
      profileDetailsListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a ProfileDetailsListener.
   * @param listener is a ProfileDetailsListener i.e. a class implementing it
   */
  public void removeCurrentProfileListener( ProfileDetailsListener listener )
  {
    profileDetailsListeners.removeElement( listener );
  }

  /**
   * Adds or Registers an object as a TimeSliceListener.
   * @param listener is a TimeSliceListener i.e. a class implementing it
   */
  public void addTimeSliceListener( TimeSliceListener listener )
  {
    if ( timeSliceListeners.indexOf( listener ) < 0 )
      timeSliceListeners.addElement( listener );
  }

  /**
   * Removes the registration of an object as a TimeSliceListener.
   * @param listener is a TimeSliceListener i.e. a class implementing it
   */
  public void removeTimeSliceListener( TimeSliceListener listener )
  {
    timeSliceListeners.removeElement( listener );
  }

  public HotKeyFrame getHotKeyFrame(){ return this; }

  /**
   * Handles observer notifications on the event dispatch thread.
   */
  public void update( final Observable o, final Object arg ) {
    	  
	  CommonTrace T = new NavTrace( this, "update()" );
	  // Observable callbacks may arrive on another thread. The Swing work therefore runs on the
	  // event thread, either at once or queued with invokeLater, in which case it runs after
	  // update has returned.
	  if ( SwingUtilities.isEventDispatchThread() ) {
		  updateInAWT( o,  arg );
	  } else {
		  try {
			  SwingUtilities.invokeLater(new Runnable() {
				  public void run() {
					  updateInAWT( o, arg );
				  }
		  	});
		  } catch ( Exception ex) {
			  // Only a failure to queue the task is caught here; an exception thrown inside
			  // updateInAWT on the event thread does not come back to this catch.
			  T.write( ex );
		  }
	  }
	  
	  T.x();
  }
  
 
  public ThresholdsScreen getThresholdsScreen() {return thresholdsPage; }
  public GraphSettingsPanel getGraphSettingsPanel() { return graphSettingsPage; }
  public SummaryPanel getSummaryPanel() { return summaryPage; }
  
  public void updateInAWT( Observable o, Object arg ) {
    CommonTrace T = new NavTrace( this, "updateInAWT()" );
    // Repository notifications are handled by id. Id 3 stops one summary entry or the whole
    // window, and id 1 shows the PerfMonException it carries. Ids 2 and 4 carry a Date sample time
    // and are skipped while the GUI is paused.
    if ( ( o instanceof PMDataRepository ) && ( arg instanceof NotificationObject ) ) {
	  if ( ( (NotificationObject)arg ).id() == 3 )
	  {
		  T.write("NOTIFY_SHUTDOWN " + summaryPage.getNumberOfEntries() );
		  // With one summary entry or fewer nothing would remain, so the window shuts down, and
		  // forceShutdown makes shutdown skip stopDataNotifications.
		  if(summaryPage.getNumberOfEntries() <=1) {
			  forceShutdown=true;
			  shutdown();
		  } else {
			  summaryPage.refreshFromStopMonitor( (PMDataRepository)o );
		  }
	  }else if ( ( (NotificationObject)arg ).id() == 1) {
		  T.write( "NOTIFY_EXCEPTION" );
		  PerfMonException ex = (PerfMonException)((NotificationObject)arg).data();
		  T.write( "PerfMonException " + ex );
		  PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true );
	  } else if ( !GUIPaused && ( ( (NotificationObject)arg ).id() == 2 )
	     && ( ( (NotificationObject)arg ).data() instanceof java.util.Date ) ){
		  dataReceived = true;
		  // Id 2 goes to every PM data listener with its sample time, then the status line shows
		  // that time formatted by timeLocalFormat.
		  setPMDataChange( currentPMData, ( (Date)((NotificationObject)arg).data() ) );
		  java.util.Date refreshDataTimeStamp =  (Date)((NotificationObject)arg).data();
		  showStatusInfo( MonStringPool.get(656) + " ( " + timeLocalFormat.format( refreshDataTimeStamp ) + " ) " );
	  } else if ( !GUIPaused && ( ( (NotificationObject)arg ).id() == 4 )
	     && ( ( (NotificationObject)arg ).data() instanceof java.util.Date ) ){
		  dataReceived = false;
		  // Id 4 reaches only the details page, not the PM data listeners, and clears
		  // dataReceived.
		  detailsPage.pmDataChanged(currentPMData, ( (Date)((NotificationObject)arg).data() ) );
		  java.util.Date refreshDataTimeStamp =  (Date)((NotificationObject)arg).data();
		  showStatusInfo( NavStringPool.get(1258) + " ( " + timeLocalFormat.format( refreshDataTimeStamp  ) + " ) " );
	  }
    }else if ( ( o instanceof MonitorProfile ) && ( arg instanceof NotificationObject ) ) {
          // A profile notification with id 20 refreshes all views from the current data, then
          // updates the time slot panel and the description field.
          if ( ( (NotificationObject)arg ).id() == 20 )
	  {
		T.write("NOTIFY_PROF_CHANGE" );
		refreshContents();  
						
		pmTimeSlotPanel.profileDetailsChanged(currentMonitorProfile);
		monitorIdArea.updateDesc(currentProfileId);
         }
    }
    T.x();
  }

  /**
   * Menu commands are matched by comparing the item's label with the ShowMonitorMenu strings, so
   * the labels and those strings must stay equal. Events from anything other than a JMenuItem are
   * only traced.
   */
  public void actionPerformed( ActionEvent ev ) {
     String actionCmd;
     CommonTrace T = new NavTrace( this,"actionPerformed" );
     // monitor controlled options...
     if ( ev.getSource() instanceof JMenuItem ) {
    	// The status line is cleared before each menu command, so an old message never sits next
    	// to a new action.
    	clearStatusInfo();
        JMenuItem button = (JMenuItem)ev.getSource();
        actionCmd = button.getLabel();
        if ( actionCmd.compareTo( ShowMonitorMenu.pause ) == 0 ) {
          	// Pause and resume only change the GUI flag, the menu and the status text; they make
          	// no controller call, so monitoring itself is not paused here.
          	GUIPaused=true;
         	menuBar.setPaused(GUIPaused);
         	monitorIdArea.updateStatusPause();
        } else if ( actionCmd.compareTo( ShowMonitorMenu.resume ) == 0 ) {
          GUIPaused=false;
          menuBar.setPaused(GUIPaused);
          monitorIdArea.updateStatus(currentProfileId);
        } else if ( actionCmd.compareTo( ShowMonitorMenu.stop ) == 0 ) {
        	// Observers are detached before the stop confirmation is shown, and re-attached
        	// below if the monitor is not stopped.
        	if ( currentPMData != null    ) currentPMData.deleteObserver( this );
 	    	if ( currentMonitorProfile != null ) currentMonitorProfile.deleteObserver( this );
 	    	monitorController = PerfMonObserver.getPerfMonObserver().getMonitorController( pmObject );  
 	    	boolean stopped = false;
	    	if( monitorController != null ) {
	    		// The stop counts only when the user confirmed and the stop succeeded. If this was
	    		// the last summary entry the window shuts down; otherwise only this entry leaves
	    		// the summary.
	    		if( stopTheMonitor( currentProfileId, monitorController, STOP_REQUEST_EXPLICIT ) && msgYes){ 
	    			stopped = true;
	    			if(summaryPage.getNumberOfEntries() == 1 ) {
	    				menuBar.setStopped(true);
	    				shutdown();
	    			}else{
	    				summaryPage.refreshFromStopMonitor( currentPMData );
		    		}
	    		}
	    	}
	    	if( !stopped ) {
	    		if ( currentPMData != null    ) currentPMData.addObserver( this );
	    		if ( currentMonitorProfile != null ) currentMonitorProfile.addObserver( this );
	    	}
        } else if ( actionCmd.compareTo( ShowMonitorMenu.start ) == 0 ) {
        	monitorController = PerfMonObserver.getPerfMonObserver().getMonitorController( pmObject );
        	if( monitorController != null  ) {
	        	// A successful start re-enables stopping in the menu; startTheMonitor has already
	        	// re-attached the observers.
	        	if( startTheMonitor( currentProfileId, monitorController ) ){ 
	    		    menuBar.setStopped( false );
	    	    } 
        	}
        } else if ( actionCmd.compareTo( ShowMonitorMenu.listObjects ) == 0 ) {
            new ListMonitoredObjectsDialog( this, currentProfileId );
        } else if ( actionCmd.compareTo( ShowMonitorMenu.save ) == 0 ) {
            saveContents();
        } else if ( actionCmd.compareTo( ShowMonitorMenu.saveAs ) == 0 ) {
            saveAs();
        } else if ( actionCmd.compareTo( ShowMonitorMenu.refreshView ) == 0 ) {
            refreshView();
        } else if ( actionCmd.compareTo( ShowMonitorMenu.removePV ) == 0 ) { 
            whatPage.handleRemoveAction();
        } else if ( actionCmd.compareTo( ShowMonitorMenu.graphPV ) == 0 ) { 
            whatPage.handleGraphAction();
        } else if ( actionCmd.compareTo( ShowMonitorMenu.resetAllCounters ) == 0 ) {
            resetCounters();
        } else if ( actionCmd.compareTo( ShowMonitorMenu.resetCounters ) == 0 ) {
            resetCounters();
        } else 	if ( actionCmd.compareTo( ShowMonitorMenu.values ) == 0 ||
              		 actionCmd.compareTo( ShowMonitorMenu.upperAlarms ) == 0 ||
              		 actionCmd.compareTo( ShowMonitorMenu.lowerAlarms ) == 0 ||
        			 actionCmd.compareTo( ShowMonitorMenu.averages ) == 0 ||
        			 actionCmd.compareTo( ShowMonitorMenu.maximums ) == 0 ||
        			 actionCmd.compareTo( ShowMonitorMenu.minimums ) == 0) { 
        	// The six summary view labels share one path: the menu marks the chosen view, and the
        	// summary switches to it.
        	menuBar.setSummaryViewMenuIconState( actionCmd );
            setSummaryView( actionCmd );
        } else {
            super.actionPerformed( ev );
        }
     }
     T.x( ev.toString() );
  }
  
  /**
   * Top-page ids also record topPage, while bottom-page ids only select a tab. A null page leaves
   * the tab selection unchanged but still returns true and still records topPage.
   */
  public boolean setOpenShowMonitorPage ( int showPageID ) {
	  boolean selected = true;
		
	  switch ( showPageID ) {
        case SUMMARY_PAGE:      setOpenTopShowMonitorPage( (JPanel)summaryPage );
		       			        topPage = SUMMARY_PAGE;
			                    break;
        case DETAILS_PAGE:      setOpenTopShowMonitorPage( (JPanel)detailsPage );
        						topPage = DETAILS_PAGE;
			                    break;
        case WHAT_PAGE:         setOpenTopShowMonitorPage( (JPanel)whatPage );
		                        topPage = WHAT_PAGE;
			                    break;
       
        case DETAILSGRAPH_PAGE: setOpenBottomShowMonitorPage( (JPanel)detailsGraphPage );
			                    break;
        case THRESHOLDS_PAGE:   setOpenBottomShowMonitorPage( (JPanel)thresholdsPage );
			                    break;
        case GRAPHSETTINGS_PAGE:setOpenBottomShowMonitorPage( (JPanel)graphSettingsPage );
			                    break;
        default:                selected = false;
			                    break;
      }
		return selected;
	}
  
  /**
    * Selects the given page in the top notebook.
    *
    * @param  page  the page to select
    */
   private synchronized void setOpenTopShowMonitorPage( JPanel page ) {
	   if ( page != null )
		   topNotebook.setSelectedComponent( page );
   }
	   
   /**
    * Selects the given page in the bottom notebook.
    *
    * @param  page  the page to select
    */
   private synchronized void setOpenBottomShowMonitorPage( JPanel page ) {
	   if ( page != null )
		   bottomNotebook.setSelectedComponent( page );
   }
   
   /**
    * Offers to save a modified profile, with the answer read from msgYes, then lets shutdown stop
    * monitoring and dispose the frame before the superclass handles the event.
    */
   public void windowClosing( WindowEvent ev ) {
    CommonTrace T = new NavTrace( this, "windowClosing" );
    // offer to save a modified profile before closing
	if ( profileChanged) { 
	   	String[] idMsg = new String[1];
		idMsg[0] = new String( currentProfileId.getName() );
		new MessageDialog(this, "DBA4020", idMsg, MessageDialog.MSG_YESNO, this, true);
		if ( msgYes) saveContents();
	}
	shutdown();
    
    super.windowClosing( ev );
    T.x();
  }

  /**
   * Detaches the summary from the controller and releases the profile's monitor. Unless
   * forceShutdown is set, it then stops data notifications: on the summary page for an object
   * built from getDB2Object or getClassDB2Object (chosen by isEEE) and the parent type, otherwise
   * for pmObject. Any exception, including one from a null controller, is swallowed, so cleanUp,
   * hiding and dispose still run.
   */
  public synchronized void shutdown() { 
    CommonTrace T = new NavTrace( this, "shutdown()" );
    try{
    	monitorController.deleteMonServObserver(summaryPage, pmObject);
    	currentProfileId.releaseMonitor( 1 );
    	if(!forceShutdown){
    		if(topPage == SUMMARY_PAGE && pmObject.isEEE()) {
    			PMObject obj = new PMObject(pmObject.getDB2Object(), pmObject.getParentType());
    			monitorController.stopDataNotifications( currentProfileId, obj);
    		}else if(topPage == SUMMARY_PAGE && !pmObject.isEEE()) {
    			PMObject obj = new PMObject(pmObject.getClassDB2Object(), pmObject.getParentType());
    			monitorController.stopDataNotifications( currentProfileId, obj);
    		}else{
    			monitorController.stopDataNotifications( currentProfileId, pmObject);
    		}
    	}
    }catch( Exception Ex ) {} // do nothing here.
    
    cleanUp();
    setVisible( false );
    dispose();
     
    T.x();
  }

  /**
   * addNotify gives the frame its native peer before the icon and content are set; all built
   * content sits in a scroll pane in the centre of the content pane.
   */
  private synchronized void makeLayout() {
     CommonTrace T = new NavTrace( this, "makeLayout()" );
     addNotify();
     setIconImage( ImageRepository.getIcon(212).getImage() );
     JScrollPane jsp = new JScrollPane( makeAllPanels( getPanel() ) ); 
     getRootPane().getContentPane().add("Center", jsp);
     T.x();
  }

  /**
   * Each sub-container comes from its own getPanel() call and is filled by its builder. The
   * toolbar is placed north in the frame's content pane, beside the scrolled content.
   */
  private Container makeAllPanels(Container HC) {
     CommonTrace T = new NavTrace( this, "makeAllPanels" );
     HC.setLayout(new BorderLayout(1,1));
     HC.add("North", makeNorthPanel( getPanel() ) );

     HC.add("Center", makeNoteBooks( getPanel() )  );
        
     Action action;
     toolBar = new CommonToolbar(SwingConstants.HORIZONTAL);
 	
 	 // Buttons are added in display order: the launch actions, a separator, tool settings, a
 	 // second separator, then information and help.
 	 toolBar.addButton(CommonImageRepository.getCommonIcon(1),
		    				new ControlCenterAction(),
		    				NavStringPool.get(250),
				    		null
	 				);
 	 
 	 // This button takes its icon and tooltip from the action's own SmallIcon and ShortDescription
 	 // values instead of the image and string pools.
 	 action = new SatelliteAdminCenterAction();
	 toolBar.addButton((ImageIcon)action.getValue("SmallIcon"),
	    				action,
		    			(String)action.getValue("ShortDescription"),
		    			null
		 			  );	
 	 
 	 toolBar.addButton(CommonImageRepository.getCommonIcon(2),
		    				new CommandCenterAction(),
		    				NavStringPool.get(42),
				    		null
		);
	
	 toolBar.addButton(CommonImageRepository.getCommonIcon(3),
    				new ScriptCenterAction(),
    				NavStringPool.get(251),
		    		null
		 );
	 
	 toolBar.addButton(ImageRepository.getIcon(0),
					new AlertCenterAction(),
					NavStringPool.get(262),
					null
	);
	 toolBar.addButton(CommonImageRepository.getCommonIcon(4),
    				new JournalAction(),
    				NavStringPool.get(263),
		    		null
	 ); 	
	 
	 toolBar.addButton(CommonImageRepository.getCommonIcon(34), 
					  new LicenseCenterAction(), 
					  NavStringPool.get(426), 
					  null);
	 
	 toolBar.add(DB2ToolBar.createSeparator());
	 
	 toolBar.addButton(CommonImageRepository.getCommonIcon(5),
				new ToolsSettingsAction(),
				NavStringPool.get(264),
				null
	);
	
	 toolBar.add(DB2ToolBar.createSeparator());
	 
	 toolBar.addButton(CommonImageRepository.getCommonIcon(14), 
    				new InformationCenterAction(), 
    				NavStringPool.get(48), 
    				null);
	 
	 // Help uses the same topic id, ovpm18, that the frame's constructor passes to its superclass.
	 toolBar.addButton(CommonImageRepository.getCommonIcon(11), 
				new HelpAction("ovpm18"), 
				NavStringPool.get(66), 
				null);
		
	getContentPane().add("North", toolBar);
     T.x();  
     return HC;
  }

  private Container makeNorthPanel(Container HC) {
  	// The monitor id area goes on the west side, and the time interval panel fills the centre.
  	HC.setLayout( new BorderLayout( 5, 5) );
  	monitorIdArea= new MonitorIdArea( this );
  	HC.add("West",monitorIdArea );
  	HC.add("Center" , makeTimeIntervalPanel( getPanel() ) );
    return HC;
  }

  private Container makeTimeIntervalPanel(Container HC) {
    // GridLayout gives its two rows equal height, so the time slot panel takes the upper half and
    // an empty label fills the lower half.
    HC.setLayout( new GridLayout(2,1,5,5) );
    pmTimeSlotPanel = new PMTimeSlotPanel( this );
    HC.add( pmTimeSlotPanel );
    HC.add( new JLabel() );
    return HC;
  }

  private Container makeNoteBooks( Container HC ) {
    Container topTabbedPane = null;
    Container botTabbedPane = null;
    Container splitTabbedPane = null;
    // HC must be a HotKeyPanel, because of the cast used to set its border.
    CommonTrace T = new NavTrace( this, "makeNoteBooks" );
    ( (HotKeyPanel)HC ).setBorder( new EmptyBorder( 0, 5, 0, 5 ) ); // 5 pixel left and right
    HC.setLayout( new BorderLayout( 1, 1 ) );
    topTabbedPane = makeTopNotebook( getPanel() );
    botTabbedPane = makeBottomNotebook( getPanel() );
    // A vertical split pane with continuous layout lets the user resize the two notebooks, and
    // their zero minimum sizes let the divider move all the way to either edge.
    splitTabbedPane = (Container)new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, topTabbedPane, botTabbedPane );
    HC.add( "Center", splitTabbedPane  );   
    T.x();
    return HC;
  }

  // Top tabbed pane holds: Summary, Details and What notebook tabs
  private Container makeTopNotebook( Container HC ) {
    CommonTrace T = new NavTrace( this, "makeTopNoteBook" );
    HC.setLayout( new GridLayout(1,1) );
    
    // The details and what pages are created here, while the summary page already exists from
    // init.
    detailsPage= new ActivityScreen( controlCenterFrame, this );
    whatPage= new WhatScreen( controlCenterFrame, this  );
    
    setSummaryTab();
    if( pmObject.isEEE() || pmObject.getObjecttype() !=  1) {  // we do not display summary screen at Instance level.
    	topNotebook.add(summaryTab, (JPanel)summaryPage ); // top talkers  or collection of objects
    }
    // The details and what tabs are always added, after the summary tab when the summary is shown.
    topNotebook.add( detailsTab, (JPanel)detailsPage );
    topNotebook.add( whatTab,    (JPanel)whatPage );
    
    HC.add( topNotebook );

    topNotebook.setMinimumSize(new Dimension(0,0));
    topNotebook.setPreferredSize( new Dimension(250, 130));

    T.x();
    return HC;
  }

  //Bottom tabbed pane holds: Details Graph, Thresholds and Graph Settings notebook tabs
  private Container makeBottomNotebook( Container HC ){
    CommonTrace T = new NavTrace( this, "makeBottomNoteBook" );
    HC.setLayout( new GridLayout(1,1) );
    // Both the thresholds page and the graph settings page are created editable.
    boolean graphScreenEditable  = true;
    detailsGraphPage	      = new ActivityGraphScreen( controlCenterFrame ,this );
    thresholdsPage	          = new ThresholdsScreen( controlCenterFrame ,this, graphScreenEditable);
    graphSettingsPage	      = new GraphSettingsPanel( controlCenterFrame , this, graphScreenEditable);

    bottomNotebook.add( detailsGraphTab, (JPanel)detailsGraphPage  ); // activity graph
    bottomNotebook.add( thresholdsTab, (JPanel)thresholdsPage  );      // thresholds
    bottomNotebook.add( graphSettingsTab, (JPanel)graphSettingsPage ); // graph settings
    
    HC.add( bottomNotebook );
    
    // Selects the details graph tab first; a bottom page id leaves topPage unchanged.
    setOpenShowMonitorPage( DETAILSGRAPH_PAGE );
    bottomNotebook.setMinimumSize(new Dimension(0,0));
    bottomNotebook.setPreferredSize( new Dimension(700, 275));

    T.x();
    return HC;
  }

  /**
   * On the summary page this starts monitoring and data notifications for each object in
   * pmObjectList, otherwise for pmObject. It then reloads the profile and the data and re-attaches
   * this frame as their observer. If any call throws it shows the error and returns false, and
   * objects started before the failure stay started.
   */
  private boolean startTheMonitor( ProfileIdentifier pId, MonitorController mC    ) {
	    CommonTrace T = new NavTrace( this, "startTheMonitor" );
	    startSuccessful = true;
	    try {
	    	if(topPage == SUMMARY_PAGE){
	    		for(int i =0; i < pmObjectList.size(); i++) {
	    			PMObject po = (PMObject)pmObjectList.elementAt(i);
	    			mC.startMonitor( pId, po );
	    			mC.startDataNotifications( pId ,po );
				}
	    	}else{
	    		mC.startMonitor( pId, pmObject );
	    		mC.startDataNotifications( pId ,pmObject );
	    	}
			
			// Loads from currentProfileId rather than pId; setCurrentProfile assigns
			// currentProfileId before calling, so the two match there.
			currentMonitorProfile = currentProfileId.getMonitorProfile( 1 );
			
			currentPMData = mC.getPMData( pId,  pmObject );
			// Observers that callers detached are re-attached here, on the newly fetched data.
			if ( currentPMData != null    )		currentPMData.addObserver( this );
			if ( currentMonitorProfile != null ) 		currentMonitorProfile.addObserver( this );
			
			// The summary observer is added under the same condition that adds the summary tab,
			// and only while the summary page is on top.
			if((pmObject.isEEE() || pmObject.getObjecttype() != 1) && topPage == SUMMARY_PAGE && mC != null)
			  	mC.addMonServObserver(summaryPage, pmObject);
			
			// The id area shows the new status only after a start with no exception.
			monitorIdArea.updateStatus(pId);
      } catch ( SQLException ex ) { 
 	       T.write( "SQLException " + ex );
 	       PerfMonObserver.displayMessage( ex, this, 0,  null, this, true );
 	    	  startSuccessful = false;
 	    } catch ( PerfMonException ex ) {   
 	    	T.write( "PerfMonException " + ex );
 	    	PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true );
 	    	startSuccessful = false;
 	    }// end catch
	    T.x( startSuccessful );
	    return startSuccessful;
	}

  /**
   * Stops monitoring for pId, asking the user first when requestForStop is explicit. Returns false
   * when the user declines, or when a call throws, in which case the error has already been shown.
   */
  private boolean stopTheMonitor( ProfileIdentifier pId, MonitorController mC, boolean requestForStop   ) {
	    CommonTrace T = new NavTrace( this, "stopTheMonitor" );
	    stopSuccessful = true;
	    
	    if (requestForStop){ //if request is not to stop the monitor then msgYes should be true
		    String[] idMsg = new String[1];
		    idMsg[0] = new String( pmObject.getFullobjectname() );
		    new MessageDialog(this, "DBA4002", idMsg, MessageDialog.MSG_YESNO, this, true);
	    }else{
	    	// A non-explicit stop skips the dialog by forcing the shared msgYes flag to true, and
	    	// later readers of the flag will see that value too.
	    	msgYes = true;
	    }
	    if (msgYes){
		    try {
		    	mC.deleteMonServObserver(summaryPage, pmObject);
		    	
		    	PMObject tempPmObject = null;
		    	// A profile switch made from the summary page keeps the summary's objects in
		    	// pmObjectList for the start that follows, then stops at the level of an object
		    	// built from the parent type. Explicit stops, and stops on other pages, stop
		    	// pmObject only.
		    	if(requestForStop==false && (topPage == SUMMARY_PAGE)){
		    		pmObjectList = summaryPage.getPMObjects();
			    	if(pmObject.isEEE()){
			    		PMObject obj = new PMObject(pmObject.getDB2Object(), pmObject.getParentType());
			    		mC.stopDataNotifications( pId,obj   );
			    		mC.stopMonitor( pId, obj);
			    	}else{
			    		PMObject obj = new PMObject(pmObject.getClassDB2Object(), pmObject.getParentType());
			    		mC.stopDataNotifications( pId,obj);
			    		mC.stopMonitor( pId, obj);
			    	}
		    	}else{
		    		mC.stopDataNotifications( pId,pmObject );
		    		mC.stopMonitor( pId, pmObject);
		    	}
		       	monitorIdArea.updateStatus(pId);
		      } catch ( SQLException ex ) { 
		    	  T.write( "SQLException " + ex );
		    	  PerfMonObserver.displayMessage( ex, this, 0,  null, this, true ); 
		    	  stopSuccessful = false;
		      } catch ( PerfMonException ex ) {
		    	  T.write( "PerfMonException " + ex );
		    	  PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true );
		    	  stopSuccessful = false;
		      }
	    }else{
	    	stopSuccessful = false;
	    }
	    T.x( stopSuccessful );
	    return stopSuccessful;
	}

  /**
  * Communicates the change in a PV selection state to the listeners.
  * @param PVDesc object description.
  * @param state boolean, true if the PVDesc object is to be added to list of selected objects.
  */
  private void communicatePVSelectionState( PVDesc desc, boolean state ) {
	  // Listeners are called in registration order on the caller's thread, and the other
	  // communicate methods follow the same pattern.
	  Enumeration enum1 = pvSelectionListeners.elements();
	  while ( enum1.hasMoreElements() ) {
		  PVSelectionListener listener = (PVSelectionListener)enum1.nextElement();
		  listener.pvSelectionChanged( desc, state );
	  }
  }

 /**
  * Communicates the change in an event selection state to the listeners.
  * @param EventDesc object description.
  * @param state boolean, true if the EventDesc object is to be added to list of selected objects.
  */
  private void communicateEventSelectionState( EventDesc desc, boolean state ) {
	  Enumeration enum1 = eventSelectionListeners.elements();
	  while ( enum1.hasMoreElements() )
	  {
		  EventSelectionListener listener = (EventSelectionListener)enum1.nextElement();
		  listener.eventSelectionChanged( desc, state );
	  }
  }

 /**
  * Communicates the change in a profile selection to the listeners.
  * @param oldProfile MonitorProfile object which was previously selected.
  * @param newProfile MonitorProfile object which is currently selected.
  */
  private void communicateProfileSelectionChange( MonitorProfile oldProfile, MonitorProfile newProfile )
  {
     Enumeration enum2 = profileSelectionListeners.elements();
     while ( enum2.hasMoreElements() ) {
        ProfileSelectionListener listener = (ProfileSelectionListener)enum2.nextElement();
        listener.profileSelectionChanged( oldProfile, newProfile );
     }
  }

  /**
   * Communicates the PVDesc change notification to the listeners.
   * @param PVDesc object description.
   */
   private void communicatePVDescriptionChange( PVDesc desc ) {
	  Enumeration enum3 = pvDescriptionListeners.elements();
	  while ( enum3.hasMoreElements() ) {
		  PVDescriptionListener listener = (PVDescriptionListener)enum3.nextElement();
		  listener.pvDescriptionChanged( desc );
	  }
   }
   
   
   /**
    * Communicates the PVDesc add notification to the listeners.
    * @param PVData vector of added descriptions.
    */
    private void communicatePVDescriptionAdd( Vector PVData) {
 	  Enumeration enum3 = pvDescriptionAddListeners.elements();
 	  while ( enum3.hasMoreElements() ) {
 		  PVDescriptionAddListener listener = (PVDescriptionAddListener)enum3.nextElement();
 		  listener.pvDescriptionAdded( PVData);
 	  }
    }
    
    /**
     * Communicates the PVDesc remove notification to the listeners.
     * @param PVDesc object description.
     */
     private void communicatePVDescriptionRemove( PVDesc desc) {
  	  Enumeration enum3 = pvDescriptionRemoveListeners.elements();
  	  while ( enum3.hasMoreElements() ) {
  		  PVDescriptionRemoveListener listener = (PVDescriptionRemoveListener)enum3.nextElement();
  		  listener.pvDescriptionRemoved( desc);
  	  }
     }

  /**
   * Communicates the EventDesc change notification to the listeners.
   * @param EventDesc object description.
   */
  private void communicateEventDescriptionChange( EventDesc desc )
  {
     Enumeration enum4 = eventDescriptionListeners.elements();
     while ( enum4.hasMoreElements() )
     {
        EventDescriptionListener listener = (EventDescriptionListener)enum4.nextElement();
        listener.eventDescriptionChanged( desc );
     }
  }

  /**
   * Communicates the PM data change to the listeners.
   * @param data is the new PM data.
   */
   private void communicatePMDataChange( PMDataRepository data, Date timeSlice ) {
	  Enumeration enum5 = pmDataListeners.elements();
	  while ( enum5.hasMoreElements() ) {
		  PMDataListener listener = (PMDataListener)enum5.nextElement();
		  listener.pmDataChanged( data, timeSlice );
	  }
   }

  /**
   * Communicates the tempory change of the current profile's details to the listeners.
   */
  private void communicateCurrentProfileDetailsChange( )
  {
     Enumeration enum6 = profileDetailsListeners.elements();
     while ( enum6.hasMoreElements() )
     {
        ProfileDetailsListener listener = (ProfileDetailsListener)enum6.nextElement();
        // Each listener receives currentMonitorProfile as it stands when this loop runs.
        listener.profileDetailsChanged( currentMonitorProfile );
     }
  }

  /**
   * Communicates the time slice change to the listeners.
   * @param timeSlice is the new time slice
   */
  private void communicateTimeSliceChange( long timeSlice )
  {
     Enumeration enum7 = timeSliceListeners.elements();
     while ( enum7.hasMoreElements() )
     {
        TimeSliceListener listener = (TimeSliceListener)enum7.nextElement();
        listener.timeSliceChanged( timeSlice );
     }
  }

  /**
   * Sets "summaryTab" to the correct object type
   */
  private void setSummaryTab()
  {
     // Picks the summary tab label from the object type and isEEE; any type outside these groups
     // keeps the label from the field initialiser.
     switch ( pmObject.getObjecttype() ) {
        case 1:
        case 7:
        case 13:
           if ( pmObject.isEEE())
              summaryTab = new String( MonStringPool.get(623) );
           else
              summaryTab = new String( MonStringPool.get(624) );
           break;

        case 2:
        case 8:
        case 14:
        case 19:
        case 21:
           if ( pmObject.isEEE())
              summaryTab = new String( MonStringPool.get(625) );
           else
              summaryTab = new String( MonStringPool.get(626) );
           break;

        case 3:
        case 9:
        case 15:
           if ( pmObject.isEEE())
              summaryTab = new String( MonStringPool.get(627) );
           else
              summaryTab = new String( MonStringPool.get(628) );
           break;

        case 4:
        case 10:
        case 16:
           if ( pmObject.isEEE())
              summaryTab = new String( MonStringPool.get(629) );
           else
              summaryTab = new String( MonStringPool.get(630) );
           break;

        case 5:
        case 11:
        case 17:
        case 20:
        case 22:
           if ( pmObject.isEEE())
              summaryTab = new String( MonStringPool.get(631) );
           else
              summaryTab = new String( MonStringPool.get(632) );
           break;
     }
  }

  /**
   * Records the answer of any MessageDialog raised with this frame as processor: only OK_RETRY
   * counts as yes, and every other value counts as no. Results from any other source leave msgYes
   * unchanged.
   */
  public void processResult( Object arg0, Object arg1 ) {

    if ( arg0 instanceof MessageDialog ) {
      if ( arg1.equals( "OK_RETRY" ) )
        msgYes = true;
      else
        msgYes = false;
    }
  }

  /**
   * Save performance monitor object
   *
   */
  private void saveContents() {

     CommonTrace T = new NavTrace( this,"saveContents()" );
  	 
     try {
		 // Only the profile's creator may save; otherwise DBA4076 is raised and the catch falls
		 // back to saveAs. The threshold and graph settings pages are flushed to memory first, so
		 // the save includes their unsaved edits.
		 if ( !getCurrentProfileId().isCreator() ) 
			 throw new PerfMonException( "DBA4076", -64 );
      
		 thresholdsPage.saveToMemory();
		 graphSettingsPage.saveToMemory();
		
		 getCurrentProfileId().save( getCurrentProfile() );
		 
	     profileChanged = false;
	     showStatusInfo( MonStringPool.get(653) );

     } catch ( PerfMonException ex ) { 
	     T.write( "PerfMonException " + ex );
	     PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true );
      
	     String ids[] = ex.getMessages();
	     // Both ids and ids[0] are null-checked before comparing; a non-creator error opens
	     // save-as so the changes can be kept under another name.
	     if( (ids != null) && (ids[0] != null) && ( ids[0].equals( "DBA4076" ) )) saveAs();
     } catch ( SQLException ex ) { 
	     T.write( "SQLException " + ex );
	     PerfMonObserver.displayMessage( ex, this, 0,  null, this, true);
     } // end catch
    
     T.x();
  }

  /*
	 * modal save as
	 */
  public void saveAs() {
     CommonTrace T = new NavTrace( this,"saveAs()" );
     saveAs(true);
     T.x();
  }
  
	  /**
	   * Flushes both editable pages and opens the save-as dialog, doing nothing without a
	   * controller. saveAsRequest is set before the dialog opens. A modal dialog clears it when it
	   * returns; a non-modal one leaves it set, so a later setCurrentProfile skips the save prompt
	   * and takes its save-as branch, which clears it.
	   */
	  public void saveAs(boolean modality) {
	     CommonTrace T = new NavTrace( this,"saveAs()" );
	     monitorController= PerfMonObserver.getPerfMonObserver().getMonitorController( pmObject );
	     if( monitorController != null ) {
			 thresholdsPage.saveToMemory();
			 graphSettingsPage.saveToMemory();
			  	
		     saveAsRequest = true;
		     // getHotKeyFrame returns this frame, which becomes the dialog's owner.
		     new SaveAsDialog( getHotKeyFrame(), currentProfileId, currentMonitorProfile, monitorController, false, modality );
		     if ( modality ) saveAsRequest = false;
	     }
	   
	     T.x();
	  }

  /**
   * Refresh the view
   *
   */
  private void refreshView() {
     CommonTrace T = new NavTrace( this,"refreshView()" );
     monitorController= PerfMonObserver.getPerfMonObserver().getMonitorController( pmObject );
     if( monitorController!= null )
     	try {
     		// Asks the controller for one immediate sample of pmObject, then reports the refresh
     		// on the status line.
     		monitorController.collectSingleSample(pmObject);
     		showStatusInfo(MonStringPool.get(656));
     	}catch ( SQLException ex ) { 
     		T.write( "SQLException " + ex );
     		PerfMonObserver.displayMessage( ex, this, 0,  null, this, true );
     	}catch ( PerfMonException ex ) {
     		T.write( "PerfMonException " + ex );
     		PerfMonObserver.displayMessage( ex, this, null, 0, null, this , true);
     	}
     T.x();
  }
 
  /**
   * Refreshes the views from the current PM data.
   */
  private void refreshContents() {
     CommonTrace T = new NavTrace( this,"refreshContents()" );
     // Reuses setPMDataChange with a null time slice to redraw every PM data listener from
     // currentPMData.
     setPMDataChange( currentPMData, null );  
     T.x();
  }

  /**
   * Returns true (empty) when there is no controller, when a lookup throws, or when the summary is
   * null or has no elements. The class summary or the partition summary is chosen by isEEE, and
   * init treats true as no activity.
   */
  private boolean  emptySummary() {
     CommonTrace T = new NavTrace( this,"emptySummary()" );
     boolean summaryIsEmpty = true;

     Vector SummaryObjects = null;
     if ( monitorController!= null ) {
  		 try {
  			if ( !pmObject.isEEE() ) {
  				SummaryObjects = monitorController.getClassSummary( getCurrentProfileId(), getPMObject(), false, false ); // Vector instances
  				if ( (SummaryObjects != null) && (SummaryObjects.size() > 0) ) summaryIsEmpty = false;
  			}else if ( pmObject.isEEE() ) {
  				SummaryObjects = monitorController.getPartitionSummary( getCurrentProfileId(), getPMObject(), false, false ); // Vector partitions
  				if ( (SummaryObjects != null) && (SummaryObjects.size() > 0) ) summaryIsEmpty = false;
  			}else {
  				summaryIsEmpty = false;
  			}
        } catch ( SQLException ex ) { 
		       T.write( "SQLException " + ex );
		       PerfMonObserver.displayMessage( ex, controlCenterFrame );
		} catch ( PerfMonException ex ) {   
		    	T.write( "PerfMonException " + ex );
		    	PerfMonObserver.displayMessage( ex, controlCenterFrame );
		} // end catch
     }
 
     T.x();
     return summaryIsEmpty;
  }

  /**
   * Runs cleanUp again and drops the references; cleanUp's null checks allow this after shutdown,
   * or for a frame that init never built.
   */
  public synchronized void finalize(){
              
     CommonTrace T = new NavTrace( this,"finalize()" );

     cleanUp();
     
     controlCenterFrame					= null;
     pmObject						    = null;
     currentProfileId				   	= null;
     currentMonitorProfile				= null;
     currentPMData						= null;
     monitorController					= null;
     menuBar							= null;
     popup								= null;
     toolBar							= null;
     monitorIdArea						= null;
     pmTimeSlotPanel					= null;
     topNotebook						= null;
     bottomNotebook						= null;
     summaryPage					    = null;
     detailsPage						= null;
     whatPage							= null;
     detailsGraphPage					= null;
     thresholdsPage						= null;
     graphSettingsPage					= null;
     summaryTab							= null;
     selectedPVs						= null;
     selectedEvents						= null;
     pvSelectionListeners				= null;
     eventSelectionListeners			= null;
     profileSelectionListeners			= null;
     pvDescriptionListeners				= null;
     pvDescriptionAddListeners			= null;
     pvDescriptionRemoveListeners		= null;
     eventDescriptionListeners			= null;
     pmDataListeners					= null;
     profileDetailsListeners			= null;
     timeSliceListeners					= null;
     timeLocalFormat					= null;
     zoneDefinition						= null;
     
     super.finalize();
     
     T.x();
  }

  /**
   * Detaches this frame from data, profile, window and notebook events, and lets each child page
   * release its own resources. Every page is null-checked because init may have returned before
   * building them.
   */
  private void cleanUp(){
	  
	    CommonTrace T = new NavTrace( this,"cleanUp()" );

	  	
	    // The observers go first, so the repository and profile stop calling update on this frame
	    // while the pages are cleaned up.
	    if ( currentPMData != null    ) currentPMData.deleteObserver( this );
	    if ( currentMonitorProfile != null ) currentMonitorProfile.deleteObserver( this );
	    removeWindowListener(this);
	    if(menuBar!=null) menuBar.cleanUp();
	    if(monitorIdArea!=null) monitorIdArea.cleanUp();
	    if(pmTimeSlotPanel!=null) pmTimeSlotPanel.cleanUp();
	    if(topNotebook!=null) topNotebook.removeChangeListener( this );
	    if(bottomNotebook!=null) bottomNotebook.removeChangeListener( this );
	    if(summaryPage!=null) summaryPage.cleanUp();
	    if(detailsPage!=null) detailsPage.cleanUp();
  	    if(whatPage!=null)	whatPage.cleanUp();
  	    if(detailsGraphPage!=null) detailsGraphPage.cleanUp();
  	    if(thresholdsPage!=null) thresholdsPage.cleanUp();
  	    if(graphSettingsPage!=null) graphSettingsPage.cleanUp();
  	    
	  	T.x();
  }
  
  /**
   * Resets the monitor counters of the current object.
   */
  private void resetCounters() {
	  CommonTrace T = new NavTrace( this,"resetCounters" );
      try {
    	  // Resets counters for pmObject only, through the controller last fetched by init or a
    	  // menu action; failures are shown in a dialog.
    	  monitorController.resetCounters( pmObject );
      } catch ( SQLException ex ) { 
	       T.write( "SQLException " + ex );
	       PerfMonObserver.displayMessage( ex, this, 0,  null, this, true );
	    } catch ( PerfMonException ex ) {   
	    	T.write( "PerfMonException " + ex );
	    	PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true );
	    }// end catch
      T.x();
  }
  
  /**
   * view is the menu label, and the summary uses it as its view type. The title and data are
   * refreshed only while the summary is on top, since only then does the title show the view.
   */
  private void setSummaryView( String view ) {
	  CommonTrace T = new NavTrace( this,"setSummaryView" );
	  
	  summaryPage.setViewType( view );
	  if( topPage == SUMMARY_PAGE ) {
		  setWindowTitle();
		  refreshView();
	  }
	  T.x();  	  
  }
  
  private void setWindowTitle() {

	 // The title is the pooled window title and the full object name, plus the summary's view type
	 // on the summary page, joined by a spaced dash.
	 String winTitle = MonStringPool.get(523) + " - " + pmObject.getFullobjectname();
   
     if ( topPage == SUMMARY_PAGE ) winTitle += " - " + summaryPage.getViewTypeString();
     
     setTitle(winTitle);
}
 
  /**
   * Invoked when the target of the listener has changed its state.
   * Registered with tabbed panes.
   * @param e  a ChangeEvent object
   */
  public void stateChanged( ChangeEvent ev ) {
    CommonTrace T = new NavTrace( this, "stateChanged" );
    // Only tabbed panes are handled. Choosing the summary attaches it and starts notifications at
    // the parent level. Choosing the what page while the summary is on top detaches it and stops
    // notifications for its rows. Choosing details matches neither branch, so topPage keeps its
    // previous value.
    if ( ev.getSource() instanceof CommonTabbedPane ) {
      CommonPanel currentPanel;
      if ( ev.getSource() == topNotebook ) {
        currentPanel = (CommonPanel)topNotebook.getSelectedComponent();
        if(currentPanel instanceof SummaryPanel){
			try {
				monitorController.addMonServObserver(summaryPage, pmObject);
				summaryPage.addObserverToAllPMData();
				if (pmObject.isEEE()) {
					 PMObject obj = new PMObject(pmObject.getDB2Object(), pmObject.getParentType());
					 monitorController.startDataNotifications( currentProfileId, obj);
				}else{
					 PMObject obj = new PMObject(pmObject.getClassDB2Object(), pmObject.getParentType());
					 monitorController.startDataNotifications( currentProfileId, obj);
				}
			
				// Fetches every summary object with one sample before the summary is recorded as
				// the top page.
				refreshView();//fetch summaryObjects at one shot
				topPage = SUMMARY_PAGE;				
				setWindowTitle();
				menuBar.setEnableSummaryViewMenuItems(true);
			} catch ( SQLException ex ) { 
	 	       T.write( "SQLException " + ex );
	 	  	   PerfMonObserver.displayMessage( ex, this, 0,  null, this, true );
	 	    } catch ( PerfMonException ex ) {   
	 	    	T.write( "PerfMonException " + ex );
	 	    	PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true  );
	 	    }// end catch
        } else if ( currentPanel instanceof WhatScreen) {
        	if(topPage == SUMMARY_PAGE){
        		try{
        			monitorController.deleteMonServObserver(summaryPage, pmObject);
	        		summaryPage.deleteObserverFromAllPMData();
	        		GenericObjectVector summaryObjectVector = summaryPage.getSummaryObjectVector();
					for (int i = 0; i < summaryObjectVector.size(); i++) {
						SummaryObject summaryObject = (SummaryObject)summaryObjectVector.elementAt(i);
						// Every summary row except pmObject itself stops its notifications, so
						// only pmObject keeps receiving data.
						if(!pmObject.equals(summaryObject.getPMData().getPMObject()))
							monitorController.stopDataNotifications(currentProfileId, summaryObject.getPMData().getPMObject());
					}
        		} catch ( SQLException ex ) { 
	       	       T.write( "SQLException " + ex );
	       	       PerfMonObserver.displayMessage( ex, this, 0,  null, this, true ); 
	       	    } catch ( PerfMonException ex ) {   
	       	    	T.write( "PerfMonException " + ex );
	       	    	PerfMonObserver.displayMessage( ex, this, null, 0, null, this, true  );
	       	    }// end catch
	       }
       		topPage = WHAT_PAGE;				
       		setWindowTitle();
       		menuBar.setEnableSummaryViewMenuItems(false);
        }
      } else
        currentPanel = (CommonPanel)bottomNotebook.getSelectedComponent();

      // Help follows whichever panel is selected in the notebook that changed, and this cast needs
      // every page to be a CommonPanel.
      setHelp( currentPanel.getHelpName(), currentPanel.getHelpIndex() );
    }

    T.x();
  }

	/**
	 * Entry point that builds the window; everything beyond storing the constructor's arguments
	 * happens in init.
	 */
	public void run() {
		init();
	}
}
