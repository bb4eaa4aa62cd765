package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import navigator.NavTrace;

public class ZonesPanel extends CommonPanel implements Observer {

	// Limit on the number of PVLines (and markers) in the chart; not currently applied.
	private static int MAX_PV_LINES = 20;

   private CommonPanel containingPanel;
   private PMContainer pmContainer;

   private PVDesc currentPVDescription;
   private EventDesc currentEventDescription;
   private long lowerLimit;
   private long upperLimit;
   private SliderAxisSettings visiblePeriod;
   private boolean liveGraph;

   private SliderAxis graphSurface;
   private SliderAxisSettings graphSurfaceSettings;

   private PVLineToSliderAxisConverter pvLineConverter;
   private MarkerToSliderAxisConverter markerConverter;

   private Vector pvLines = new Vector(5);
   private Vector markers = new Vector(5);

   private PVLineSettings currentPVSelection;
   private MarkerSettings currentMarkerSelection;

   // Arm thickness on the live chart and on the historic chart.
   private static final int REALMCCOY_ARMTHICKNESS = 5;
   private static final int FAKEMCCOY_ARMTHICKNESS = 1;


	public ZonesPanel( CommonPanel containingPanel,
							PMContainer pmContainer,
							PVDesc pvDescription,
							EventDesc currentEventDescription,
							long lowerLimit,
							long upperLimit,
							SliderAxisSettings visiblePeriod,
							boolean liveGraph ) {

		this.containingPanel = containingPanel;
		this.pmContainer = pmContainer;
		this.currentPVDescription = pvDescription;
		this.currentEventDescription = currentEventDescription;
      this.lowerLimit = lowerLimit;
      this.upperLimit = upperLimit;
		this.visiblePeriod = visiblePeriod;
		this.liveGraph = liveGraph;

		// A chart without a visible period is handled as historic; makeGraphSurface then uses the
		// whole axis as its visible period.
		if( visiblePeriod == null ) {
			this.liveGraph = false;
		}
		// The axis and its settings are created here, so this must come before the attachments and
		// before the observer registration that use graphSurfaceSettings.
		makeAllPanels( this );

		// Live and historic charts both get their attachments; addAttachmentsToGraph checks the
		// field and takes its historic branch when it is false or was cleared above.
		addAttachmentsToGraph();

		// Listen for arm value and overlay selection changes via update(...).
		graphSurfaceSettings.addObserver( this );

      // In live mode every flagged PV and event is already attached, so these calls find the
      // existing overlay and leave it; null descriptions are ignored.
      refreshContents(currentPVDescription);
      refreshContents(currentEventDescription);
	}


	// Exposes the settings of the zone chart axis.
	public SliderAxisSettings getGraphSettings() {
		return graphSurfaceSettings;
	}


	public void setZoneState( int zoneIndex, boolean stateActive ) {

		CommonTrace trace = new NavTrace(this, "setZoneState "+zoneIndex+","+stateActive);

		graphSurface.setZoneState( zoneIndex, stateActive );

		trace.x();  
	}


	public void repaintContents() {

		graphSurface.repaint();
	}


	public void setPVSelection( PVDesc pvDescription ) {

		CommonTrace trace = new NavTrace(this, "setPVSelection");

		// Descriptions are matched by identity, so an equal but distinct PVDesc counts as a
		// different selection.
		if( currentPVDescription != pvDescription ) {
			if( liveGraph ) {
				PVLineSettings prev = null;
				PVLineSettings next = null;
				PVLineSettings ptr = null;
				Enumeration _enum = pvLines.elements();
				while( _enum.hasMoreElements() ) {
					ptr = (PVLineSettings)(_enum.nextElement());

					// The Timeline (Live Zones) chart set the currentPVDescription and the graphSurface.setSelectedOverlay() to
					// the same value.  These code assumes that currentSelection will be the same object as
					// currentPVDescription.
					if( ptr.getPVObject().getPVDescription() == pvDescription ) {
						// No match leaves next null, and null is passed on to setSelectedOverlay.
						next = ptr;
					}
					if( ptr.getPVObject().getPVDescription() == currentPVDescription ) {
						prev = ptr;
					}
				}
				// The field is set here only when setSelectedOverlay returns false; otherwise
				// update(...) sets it from the selection notification.
				if( ! graphSurface.setSelectedOverlay( next ) ) {
					currentPVDescription = pvDescription;
				}
			}
			else {
				currentPVDescription = pvDescription;
			}
		}

		trace.x();
	}


	public void setEventSelection( EventDesc currentEventDescription ) {

		CommonTrace trace = new NavTrace(this, "setEventSelection");

		if( this.currentEventDescription != currentEventDescription ) {
			if( liveGraph ) {
				MarkerSettings prev = null;
				MarkerSettings next = null;
				MarkerSettings ptr = null;
				Enumeration _enum = markers.elements();
				while( _enum.hasMoreElements() ) {
					ptr = (MarkerSettings)(_enum.nextElement());
					// The Timeline (Live Zones) chart sets the this.currentEventDescription and the graphSurface.setSelectedOverlay() to
					// the same value.  These code assumes that currentSelection will be the same object as
					// this.currentEventDescription.
					if( ptr.getEventObject().getEventDescription() == currentEventDescription ) {
						next = ptr;
					}
					if( ptr.getEventObject().getEventDescription() == this.currentEventDescription ) {
						prev = ptr;
					}
				}
				// The field is set here only when setSelectedOverlay returns false, as for PV
				// lines.
				if( ! graphSurface.setSelectedOverlay( next ) ) {
					this.currentEventDescription = currentEventDescription;
				}
			}
			else {
				this.currentEventDescription = currentEventDescription;
			}
		}

		trace.x();
	}


   public void refreshContents(PVDesc pvDescription) {	// call this when the associated data is changed

		CommonTrace trace = new NavTrace(this, "refreshContents (PVDesc)");

		// Add or remove the line graph of this PV on the live chart.
		if( pvDescription != null && liveGraph ) {
			trace.write("liveGraph");
			addRemoveGraphAttachment( pvDescription );
		}
		else if( currentPVDescription != null && !liveGraph ) {
			trace.write("fakeMcCoy");
		}

	  	trace.x();
   }


   public void refreshContents(EventDesc eventDescription) {	// call this when the associated data is changed

		CommonTrace trace = new NavTrace(this, "refreshContents (EventDesc)");

		// Add or remove the marker of this event on the live chart.
		if( eventDescription != null ) {
			if( liveGraph ) {
				addRemoveGraphAttachment( eventDescription );
			}
		}

	  	trace.x();
   }


   /**
    * Overlays are removed from the chart settings before the vectors are emptied, because the
    * vectors are the only record of what this panel added.
    */
   public void refreshContents(MonitorProfile currentProfile) {	// call this when the associated data is changed

		CommonTrace trace = new NavTrace(this, "refreshContents (MonitorProfile)");

		PVLineSettings settings;
		Enumeration lines = pvLines.elements();
		while( lines.hasMoreElements() ) {
			settings = (PVLineSettings)( lines.nextElement() );
			graphSurfaceSettings.removeOverlay( settings );
		}

		MarkerSettings markerSettings;
		Enumeration markerEnum = markers.elements();
		while( markerEnum.hasMoreElements() ) {
			markerSettings = (MarkerSettings)( markerEnum.nextElement() );
			graphSurfaceSettings.removeOverlay( markerSettings );
		}

		pvLines.removeAllElements();
		markers.removeAllElements();

		// The profile's flagged PVs and events are then attached again from scratch.
		if( liveGraph ) {
			addAttachmentsToGraph();
		}

	  	trace.x();
   }


	public void update(Observable observed, Object arg) {

		CommonTrace trace = new NavTrace( this, "update" );

		// Track overlay selection changes on the live chart and pass the selected PV on to the container.
		if( observed instanceof SliderAxisSettings ) {
			SliderAxisSettings src = (SliderAxisSettings)(observed);
			// Every notification from SliderAxisSettings is expected to carry a
			// NotificationObject.
			NotificationObject nobj = (NotificationObject)arg;
			if( (nobj.id()) == SliderAxisSettings.ARMVALUECHANGED ) {
				trace.write( "SliderAxisSettings.ARMVALUECHANGED" );
				Integer unused = (Integer)(nobj.data());
			}
			else if( (liveGraph) && ((nobj.id()) == SliderAxisSettings.SELECTEDOVERLAYCHANGED )) {
				PVObject pvobjectNew = null;

				trace.write( "SliderAxisSettings.SELECTEDOVERLAYCHANGED" );
				if( nobj.data() instanceof PVLineSettings ) {
					currentPVSelection = (PVLineSettings)(nobj.data());
					// This can null currentPVSelection when the line was deselected, which makes
					// pvdescNext null below.
					changeCurrentSelection( currentPVSelection );
					PVDesc pvdescNext = null;
					if( currentPVSelection != null ) {
						pvobjectNew = currentPVSelection.getPVObject();
						pvdescNext = pvobjectNew.getPVDescription();
					}
					if( currentPVDescription != pvdescNext ) {
						PVDesc prev = currentPVDescription;
						currentPVDescription = pvdescNext;
						// On deselection the previous PV is reported as no longer selected; on a
						// new selection only the new PV is reported.
						if( pvdescNext == null ) {
							pmContainer.setPVSelectionState( prev, false );
						}
						else if( pvdescNext != null ) {
							pmContainer.setPVSelectionState( pvdescNext, true );
						}
					}
				}
				// Marker changes update the local selection only; the container is not notified.
				if( nobj.data() instanceof MarkerSettings ) {
					trace.write( "instanceof MarkerSettings" );
					currentMarkerSelection = (MarkerSettings)(nobj.data());
					changeCurrentSelection( currentMarkerSelection );
				}
			}
		}

		trace.x();
	}

   /**
    * Initializes the graphic layout, does not include MouseListeners.
    */
   private Container makeAllPanels(Container parentPanel) {

      parentPanel.setLayout(new BorderLayout(1, 1));

      parentPanel.add("Center", makeGraphSurface() );
      setPreferredSize(new Dimension(250, 130));

      return parentPanel;
   }


   private Component makeGraphSurface() {

		Vector localZones = pmContainer.getZoneDefinition().getZones();

		// The color lists and flags are in zone order, so index i matches zone i.
		Vector activeColors = new Vector( localZones.size() );
		Vector inactiveColors = new Vector( localZones.size() );
		boolean[] alwaysActiveFlags = new boolean[ localZones.size() ];
		int i = 0;

		Enumeration zoneEnum = localZones.elements();
		while( zoneEnum.hasMoreElements() ) {
			ZoneDefinition zoneDef = (ZoneDefinition)(zoneEnum.nextElement());
			activeColors.addElement( zoneDef.getActiveColor() );
			inactiveColors.addElement( zoneDef.getInactiveColor() );
			alwaysActiveFlags[i] = zoneDef.isAlwaysActive();
			i++;
		}

		boolean alwaysShowCursorLabels = false;
		int   overlayLabelInfoDisplayPeriodMS = 3;
      if( liveGraph ) {
			alwaysShowCursorLabels = true;
			overlayLabelInfoDisplayPeriodMS = 0;
		}
     	// graphSurfaceSettings is assigned inside the argument, so it is set before graphSurface
     	// exists.
     	graphSurface = new SliderAxis(  graphSurfaceSettings = new SliderAxisSettings(lowerLimit, upperLimit,
                                             (int)upperLimit,
                                             2,
                                             100, 100, 100,
                                             2,
                                             localZones.size() - 1,
                                             Color.lightGray,
                                             null,
                                             activeColors,
                                             inactiveColors,
                                             alwaysActiveFlags,
                                             alwaysShowCursorLabels,
                                             overlayLabelInfoDisplayPeriodMS ) );

		// On the other hand, don't constrain the Revisit chart to this as it might be revisiting some time
		// prior to the launch of the monitor.
		if( ! liveGraph ) { 
			// From here on visiblePeriod and graphSurfaceSettings are the same object in historic
			// mode.
			visiblePeriod = graphSurfaceSettings;	// For the Revisit chart, start out with a view of the
																// whole time-line, all prior events.
		}

		// Set the thickness of the arms; thicker on the live chart.
		int liveLineThickness = 1;
		if( liveGraph ) {
			liveLineThickness = REALMCCOY_ARMTHICKNESS;
		}
		// Arms are numbered from 1 to getNumberOfArms() inclusive.
		for( int z = 1; z <= graphSurfaceSettings.getNumberOfArms(); z++ ) {
			graphSurfaceSettings.getArmSettings(z).setFixedThickness( liveLineThickness );
		}

      return graphSurface;
   }


	// PVLine selection is changing.
	private void changeCurrentSelection( PVLineSettings someSelection ) {
		if( someSelection.selected() ) {
			currentPVSelection = someSelection;
			currentMarkerSelection = null;
		}
		else {
			currentPVSelection = null;
			currentMarkerSelection = null;
		}
	}


	// Marker selection is changing.
	private void changeCurrentSelection( MarkerSettings someSelection ) {
		if( someSelection.selected() ) {
			currentMarkerSelection = someSelection;
			currentPVSelection = null;
		}
		else {
			currentMarkerSelection = null;
			currentPVSelection = null;
		}
	}


   /**
    * Creates the converters, so it must run before addRemoveGraphAttachment, which uses them.
    */
   private void addAttachmentsToGraph() {

		if( liveGraph ) {
			markerConverter = new MarkerToSliderAxisConverter( graphSurfaceSettings, visiblePeriod, pmContainer );
			MarkerSettings marker;

			// Add a marker for each event of the profile that is flagged for graphing.
			Enumeration eventEnum = pmContainer.getCurrentProfile().getListOfEvents();
			while( eventEnum.hasMoreElements() ) {
				EventDesc eventDescription = (EventDesc)(eventEnum.nextElement());
				if( eventDescription.getGraphFlag() ) {
					EventObject evyobj = new EventObject( eventDescription, pmContainer.getCurrentData() );
					markers.addElement( marker = new MarkerSettings( evyobj, markerConverter, this ) );
					graphSurfaceSettings.addOverlay( marker );
					// The marker matching the launch event starts out selected.
					if( eventDescription == currentEventDescription ) {
						graphSurface.setSelectedOverlay( marker );
					}
				}
			}


			pvLineConverter = new PVLineToSliderAxisConverter( graphSurfaceSettings,
																				visiblePeriod,
 																				pmContainer );

			PVObject pvObj;
			Vector pvDescriptions = pmContainer.getCurrentProfile().getListOfPVs();
			// All live PV lines share one wrapper over the current data.
			PMDataRepositoryWrapper wrapper = new PMDataRepositoryWrapper(	pmContainer.getCurrentData(),
																								pmContainer );
			Enumeration pvEnum = pvDescriptions.elements();
			while( pvEnum.hasMoreElements() ) {
				PVDesc description = (PVDesc)(pvEnum.nextElement());
				if( description.getGraphFlag() ) {
						pvObj = new PVObject( description, wrapper, pmContainer );
						pvLines.addElement( new PVLineSettings( pvObj, pvLineConverter ) );
						graphSurfaceSettings.addOverlay( (PVLineSettings)(pvLines.lastElement()) );
						// Set initial selected line -- if any
						if( description == currentPVDescription ) {
							graphSurface.setSelectedOverlay( (PVLineSettings)(pvLines.lastElement()) );
						}
				}
			}
		}
		else { // historic graph

			pvLineConverter = new PVLineToSliderAxisConverter( graphSurfaceSettings,
																				visiblePeriod,
								  												pmContainer );
			markerConverter = new MarkerToSliderAxisConverter( graphSurfaceSettings,
																				visiblePeriod,
								  												pmContainer );

			// Initialize Historic chart to whatever PV has been selected when the chart is launched.
			if( currentPVDescription != null ) {
				addRemoveGraphAttachment( currentPVDescription );
			}

			// Initialize Historic chart to whatever EVENT was actually clicked when the chart is launched.
			if( currentEventDescription != null ) {
				addRemoveGraphAttachment( currentEventDescription );
			}

		}
   }


	private void addRemoveGraphAttachment( PVDesc pvDescription ) {

		// See if PVLineSettings object already exists for this PV.
		PVLineSettings oldPVLineGraph = null;
		Enumeration _enum = pvLines.elements();
		// The search stops at the first match; each description is expected to have at most one
		// line.
		while( _enum.hasMoreElements() && (oldPVLineGraph == null) ) {
			PVLineSettings someLineSettings = (PVLineSettings)(_enum.nextElement());
			if( someLineSettings.getPVObject().getPVDescription() == pvDescription ) {
				oldPVLineGraph = someLineSettings;
			}
		}

		boolean addIt = true;
		PVObject pvObj;
 		// Live: the graph flag decides. Historic: addIt stays true, so each call toggles the line
 		// on or off.
 		if( liveGraph ) {
			addIt = pvDescription.getGraphFlag();
		}
		if( (addIt) && (oldPVLineGraph == null) ) {
			PMDataRepositoryWrapper wrapper;
			if( liveGraph ) {
				wrapper = new PMDataRepositoryWrapper(	pmContainer.getCurrentData(),
																	pmContainer );
			}
			else {
				// A historic line reads its own PVData, bounded by the axis and visible period.
				wrapper = new PMDataRepositoryWrapper(	pvDescription,
																	new PVData( pvDescription.getPVid(), true ),
																	graphSurfaceSettings, visiblePeriod, pmContainer );
			}
			pvObj = new PVObject( pvDescription, wrapper, pmContainer );
			PVLineSettings newSettings = new PVLineSettings( pvObj, pvLineConverter );
			pvLines.addElement( newSettings );
			graphSurfaceSettings.addOverlay( newSettings );

			// Initially define this tasks selection.
			if( (pvDescription == currentPVDescription) && (liveGraph) ) { // Don't do this if revisiting.
				graphSurface.setSelectedOverlay( newSettings );
			}
		}
		else if( !liveGraph || (liveGraph && !addIt && (oldPVLineGraph != null) ) ) {
			pvLines.removeElement( oldPVLineGraph );
			graphSurfaceSettings.removeOverlay( oldPVLineGraph );
		}
	}

	
	private void addRemoveGraphAttachment( EventDesc eventDescription ) {

		// See if MarkerSettings object already exists for this event.
		MarkerSettings oldEventGraph = null;
		Enumeration _enum = markers.elements();
		// As for PV lines, at most one marker per event is expected.
		while( _enum.hasMoreElements() && (oldEventGraph == null) ) {
			MarkerSettings someMarkerSettings = (MarkerSettings)(_enum.nextElement());
			if( someMarkerSettings.getEventObject().getEventDescription() == eventDescription ) {
				oldEventGraph = someMarkerSettings;
			}
		}

		boolean addIt = true;
		EventObject eventObj;

		// For live graphics, a different EventObject constructor is called,
		// and no need to track a separate eventgraph attribute -- use the flag in the description.
 		if( liveGraph ) {
			addIt = eventDescription.getGraphFlag();
			// The EventObject is built before it is known to be needed and is dropped if no marker
			// is added.
			eventObj = new EventObject( eventDescription, pmContainer.getCurrentData() );
		}
		else {
			eventObj = new EventObject( eventDescription );
		}



		if( (addIt) && (oldEventGraph == null) ) {
			MarkerSettings newSettings = new MarkerSettings( eventObj, markerConverter, this );
			markers.addElement( newSettings );
			graphSurfaceSettings.addOverlay( newSettings );

			// Initially define this tasks selection.
			if( (eventDescription == currentEventDescription) && (liveGraph) ) { // Don't do this if revisiting.
				graphSurface.setSelectedOverlay( newSettings );
			}
		}
		else if( !liveGraph || (liveGraph && !addIt && (oldEventGraph != null) ) ) {
			markers.removeElement( oldEventGraph );
			graphSurfaceSettings.removeOverlay( oldEventGraph );
		}
	}


	/**
	 * The axis acts as its own mouse listener; pairs with disableAll.
	 */
	public void enableAll() {
		graphSurface.setEnabled(true);
		graphSurface.addMouseListener( graphSurface );
	}


	public void disableAll() {
		graphSurface.setEnabled(false);
		graphSurface.removeMouseListener( graphSurface );
	}


	public synchronized void finalize() {

		// Releases the chart objects before the references are dropped.
		cleanUp();

		containingPanel = null;
		pmContainer = null;
		currentPVDescription = null;
		currentEventDescription = null;
  	 	visiblePeriod = null;
		graphSurface = null;
		graphSurfaceSettings = null;
		pvLineConverter = null;
		markerConverter = null;
		pvLines = null;
		markers = null;
		currentPVSelection = null;
		currentMarkerSelection = null;

	}


	// Stops observing the chart settings and cleans up the chart objects.
	public void cleanUp() {

	  	if( graphSurfaceSettings != null ) {
		  	// Observation stops first so no update(...) call arrives while the settings are being
		  	// cleaned up.
		  	graphSurfaceSettings.deleteObserver( this );
		  	graphSurfaceSettings.cleanUp();
		}
		if( graphSurface != null ) {
		  	graphSurface.cleanUp();
		}

	  	// In historic mode visiblePeriod is graphSurfaceSettings, so its cleanUp runs a second
	  	// time here.
	  	if( visiblePeriod != null ) {
		  	visiblePeriod.cleanUp();
		}
	}


}
