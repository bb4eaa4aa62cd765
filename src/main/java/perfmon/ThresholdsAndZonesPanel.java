package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

import navigator.NavTrace;

/**
 * Holds a ThresholdsPanel and a ZonesPanel and keeps them in step.
 * It observes the graph settings of the ZonesPanel and the zone definitions
 * of the PMContainer and passes arm moves and zone state changes on to the panels.
 */ 
public class ThresholdsAndZonesPanel extends CommonPanel implements Observer {

	private CommonPanel containingPanel;
	private PMContainer pmContainer;

	private PVDesc currentPVDescription;
	private EventDesc currentEventDescription;
	
	private boolean liveGraph;

	private ThresholdsPanel thresholdsPanel;
	private ZonesPanel zonesPanel;
	
	// Graph limits handed to the ZonesPanel
	private long LOWERLIMITONGRAPH = 100;
	/**
	 * Fixed limits handed to the ZonesPanel this class builds.
	 */
	private long UPPERLIMITONGRAPH = 1000;
	
	/**
	 * Both panels are built before any observer is registered, since registration reads
	 * zonesPanel's graph settings.
	 */
	public ThresholdsAndZonesPanel(CommonPanel parent, PMContainer container,
			PVDesc defaultPV, EventDesc defaultEvent,
			SliderAxisSettings graphSettings, boolean isLive) {
		
		super();

		containingPanel = parent;
		pmContainer = container;
		currentPVDescription = defaultPV;
		currentEventDescription = defaultEvent;
		
		liveGraph = isLive;

		// Lay out the panels
		makeAllPanels(this, graphSettings);

		// Register as an observer of ZonesPanel
		zonesPanel.getGraphSettings().addObserver(this);

		// Register as an observer of the pmContainer's Zone Definitions
		Enumeration elements = container.getZoneDefinition().getZones().elements();

		// Only zones present now are observed. Zones added later get no observer, and cleanUp
		// detaches from whichever zones exist at that time; deleteObserver on a non-observer does
		// nothing.
		while (elements.hasMoreElements())
			((ZoneDefinition)elements.nextElement()).addObserver(this);
	}

	public ZonesPanel getZonesPanel() {
		return zonesPanel;
	}
	
	public SliderAxisSettings getGraphSettings() {
		return zonesPanel.getGraphSettings();
	}
	
	public ThresholdsPanel getThresholdsPanel() {
		return thresholdsPanel;
	}
	
	public void repaintGraphContents() {
		zonesPanel.repaintContents();
	}

	public void setPVSelection(PVDesc pv) {
		CommonTrace trace = new NavTrace(this, "setPVSelection");
		
		// This is a reference comparison, so passing the same PVDesc again refreshes neither
		// panel.
		if (currentPVDescription != pv) {
			currentPVDescription = pv;

			thresholdsPanel.setPVSelection(pv);
			zonesPanel.setPVSelection(pv);
		}

		trace.x();
	}
	
	public void setEventSelection(EventDesc eventDesc) {
		CommonTrace trace = new NavTrace(this, "setEventSelection");
		
		if (currentEventDescription != eventDesc) {
			currentEventDescription = eventDesc;

			zonesPanel.setEventSelection(eventDesc);
		}
		
		trace.x();
	}
	
	public void refreshThresholdsPanel() {
		thresholdsPanel.refreshContents(currentPVDescription);
	}
	
	public void refreshContents(PVDesc pv) {
		thresholdsPanel.refreshContents(pv);
		zonesPanel.refreshContents(pv);
	}

	public void refreshContents(EventDesc event) {
		zonesPanel.refreshContents(event);
	}
	
	public void refreshContents(MonitorProfile profile) {
		thresholdsPanel.refreshContents(profile);
		zonesPanel.refreshContents(profile);
	}

	/* Implementation of the Observer interface */
	public void update(Observable observed, Object obj) {

		CommonTrace trace = new NavTrace(this, "update");

		if (observed instanceof SliderAxisSettings) {
			SliderAxisSettings observedSettings = (SliderAxisSettings)observed;
			NotificationObject nObj = (NotificationObject)obj;

			// ARMVALUECHANGED carries the index of the moved arm, and the top edge of its rectangle
			// becomes the field position. The zone ids turn a zone on and off in the thresholds panel.
			if (nObj.id() == SliderAxisSettings.ARMVALUECHANGED) {
				Integer armIndex = (Integer)(nObj.data());

				Rectangle armRect = observedSettings.
					getArmSettings(armIndex).getRectangle();
					
				// Use top of the rectangle as reference
				int yRef = armRect.y;

				thresholdsPanel.updateFieldLocation(armIndex, yRef);

			}
			else if (nObj.id() == SliderAxisSettings.ZONEACTIVATED) {
				int zoneNum = ((Integer)(nObj.data())).intValue();
				thresholdsPanel.setZoneState(zoneNum, true);
			}
			else if (nObj.id() == SliderAxisSettings.ZONEDEACTIVATED) {
				int zoneNum = ((Integer)(nObj.data())).intValue();
				thresholdsPanel.setZoneState(zoneNum, false);
			}
		}
		else if (observed instanceof ZoneDefinition) {
			ZoneDefinition observedZD = (ZoneDefinition)observed;
			NotificationObject nObj = (NotificationObject)obj;

			// ZoneDefinition uses its own ids. Both reach the zones panel only when the graph is not
			// live.
			if (nObj.id() == ZoneDefinition.ZONEACTIVATED)
				maybeSetZoneState(((Integer)(nObj.data())).intValue(), true);
			else if (nObj.id() == ZoneDefinition.ZONEDEACTIVATED)
				maybeSetZoneState(((Integer)(nObj.data())).intValue(), false);
		}

		trace.x();
	}

	private Container makeAllPanels(Container parentpanel, SliderAxisSettings graphSettings) {
		parentpanel.setLayout(new BorderLayout(1,1));

		// The ZonesPanel is created first, and the constructor's observer registration relies on
		// zonesPanel being set here.
		parentpanel.add("Center", makeZonesPanel(graphSettings));
		parentpanel.add("West", makeThresholdsPanel());

		zonesPanel.getGraphSettings().getArmSettings(1).getRectangle();

		return parentpanel;
	}

	private Container makeZonesPanel(SliderAxisSettings graphSettings) {

		zonesPanel = new ZonesPanel(containingPanel, 
										pmContainer, 
										currentPVDescription,
										currentEventDescription,
										LOWERLIMITONGRAPH,
										UPPERLIMITONGRAPH,
										graphSettings,
										liveGraph);

		return zonesPanel;
	}

	private Container makeThresholdsPanel() {
		thresholdsPanel = new ThresholdsPanel(containingPanel,
											  pmContainer,
											  currentPVDescription,
											  liveGraph);
		return thresholdsPanel;
	}

	/**
	 * Passes a zone state change on to the ZonesPanel unless the graph is live.
	 */
	private void maybeSetZoneState(int zoneNum, boolean setOn) {
		if (!liveGraph)
			zonesPanel.setZoneState(zoneNum, setOn);
	}
	
	public void enableAll() {
		thresholdsPanel.enableAll();
		zonesPanel.enableAll();
	}
	
	public void disableAll() {
		thresholdsPanel.disableAll();
		zonesPanel.disableAll();
	}

	public boolean saveContents() {
		
		boolean result = true;
		
		// Save only if graph is not Live
		if (!liveGraph) {
			// A live graph is never saved, and the result then stays true.
			result = thresholdsPanel.saveContents();
		}
		
		return result;
	}
	
	// Clean up on kill
	public synchronized void finalize() {

		cleanUp();

		// Clear all references
		containingPanel = null;
		pmContainer = null;
		currentPVDescription = null;
		currentEventDescription = null;
		thresholdsPanel = null;
		zonesPanel = null;
	}

	/**
	 * Null panels are skipped, but pmContainer must still be set.
	 */
	public void cleanUp() {
		
		// Un-register as an observer of ZonesPanel
		if (zonesPanel != null)
			zonesPanel.getGraphSettings().deleteObserver(this);

		// Un-register as an observer of the container's Zone Definitions
		Enumeration elements = pmContainer.getZoneDefinition().getZones().elements();

		while (elements.hasMoreElements())
			((ZoneDefinition)elements.nextElement()).deleteObserver(this);

		if (thresholdsPanel != null)
			thresholdsPanel.cleanUp();

		if (zonesPanel != null)
			zonesPanel.cleanUp();
	}
}
