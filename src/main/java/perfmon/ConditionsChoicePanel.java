/*
 * Builds a threshold-conditions panel with a combo box of four threshold choices above a card
 * deck. The deck holds one page per zone from the container's zone definition, and the visible
 * page changes when the choice changes or when setZoneState is called. Cards are keyed by zone
 * name. Both the combo handler and setZoneState map choice indexes 0 to 3 to zones counted from
 * the end of the zone list: second, third, fifth and sixth from last. Selection, refresh, enable
 * and save calls are passed only to the PVConditionsPanel cards; blank cards are skipped.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Listens only to its own combo box; itemStateChanged ignores events from any other source.
 */
public class ConditionsChoicePanel extends CommonPanel
                                   implements ItemListener
{

	private ThresholdsScreen thresholdScreen;
	private PMContainer pmContainer;
	private PVDesc currentPVDescription;
	private EventDesc currentEventDescription;
	/**
	 * The selected index, not the item text, decides which card is shown.
	 */
	private ComboBox thresholdsChoice;
	/**
	 * Its cards are named after zones; the field is assigned while makeAllPanels runs, so it is
	 * non-null once construction ends.
	 */
	private JPanel conditionPagesPanel;
	private CardLayout conditionPagesLayout;


	/**
	 * Fields must be stored before makeAllPanels, because building the card deck reads
	 * pmContainer's zones and passes currentPVDescription to each PVConditionsPanel.
	 */
	public ConditionsChoicePanel(ThresholdsScreen thresholdScreen,
								 PMContainer pmContainer,
								 PVDesc currentPVDescription,
								 EventDesc currentEventDescription)
	{
		this.thresholdScreen = thresholdScreen;
		this.pmContainer = pmContainer;
		this.currentPVDescription = currentPVDescription;
		this.currentEventDescription = currentEventDescription;

		makeAllPanels(this);

		// The listener is added only after the combo is filled, so adding items during
		// construction never reaches itemStateChanged.
		thresholdsChoice.addItemListener(this);
	}

	public void setPVSelection(PVDesc currentPVDescription)
	{
CommonTrace trace = new NavTrace(this, "setPVSelection");

		// Compares references, so passing the same object again does nothing, while an equal but
		// distinct object is still pushed to every PV page.
		if (this.currentPVDescription != currentPVDescription) {
			this.currentPVDescription = currentPVDescription;

			// update each of the panels on the card deck
			Component components[] = conditionPagesPanel.getComponents();
			// Blank JPanel cards, made for zone type 0 or name type -1, fail the instanceof test
			// and are skipped.
			for (int i=0; i<components.length; i++) {
				if (components[i] instanceof PVConditionsPanel) {
					PVConditionsPanel pvConditionsPanel = (PVConditionsPanel)components[i];
					pvConditionsPanel.setPVSelection(currentPVDescription);
				}
			}
		}
		
trace.x();
	}


	public void refreshContents(PVDesc pvDescription)
	{
CommonTrace trace = new NavTrace(this, "refreshContents");

		// Unlike setPVSelection, this refreshes every PV page unconditionally and leaves the
		// stored description unchanged.
		Component components[] = conditionPagesPanel.getComponents();
		for (int i=0; i<components.length; i++) {
			if (components[i] instanceof PVConditionsPanel) {
				PVConditionsPanel pvConditionsPanel = (PVConditionsPanel)components[i];
				pvConditionsPanel.refreshContents(pvDescription);
			}
		}
		
trace.x();		
	}


	public void setEventSelection(EventDesc currentEventDescription)
	{
CommonTrace trace = new NavTrace(this, "setEventSelection");

		// Only the stored field changes; no card is updated here.
		if (this.currentEventDescription != currentEventDescription) {
			this.currentEventDescription = currentEventDescription;
		}
		
trace.x();		
	}



	/**
	 * Event descriptions have no effect on the pages; nothing happens beyond creating the trace
	 * object.
	 */
	public void refreshContents(EventDesc eventDescription)
	{
CommonTrace trace = new NavTrace(this, "refreshContents");

trace.x();		
	}



	/**
	 * Selects the combo entry and card for a zone number, then enables or disables the whole panel
	 * according to mySelection.
	 */
	public void setZoneState(int myZone, boolean mySelection)
	{
CommonTrace trace = new NavTrace(this, "setZoneState");

		// reverse the order
		myZone = 6-myZone;

		// get a list of the available zones
		Vector zones = pmContainer.getZoneDefinition().getZones();

		// Indexes such as zones.size() - 6 need at least six zones; with fewer, elementAt throws
		// ArrayIndexOutOfBoundsException.
		switch (myZone)
		{
			case 1:
				thresholdsChoice.setSelectedIndex(0);
				conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 2)).getName());
				break;
			case 2:
				thresholdsChoice.setSelectedIndex(1);
				conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 3)).getName());
				break;
			case 4:
				thresholdsChoice.setSelectedIndex(2);
				conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 5)).getName());
				break;
			case 5:
				thresholdsChoice.setSelectedIndex(3);
				conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 6)).getName());
				break;
			default: // all else defaults to the first choice
				thresholdsChoice.setSelectedIndex(0);
				conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 2)).getName());
				break;
		}

		// Both branches change the combo, the card container and every PV page together, so the
		// whole panel follows mySelection.
		if (mySelection) {
			// force enabling the conditions panel fields
			thresholdsChoice.setEnabled(true);
			conditionPagesPanel.setEnabled(true);
			Component components[] = conditionPagesPanel.getComponents();
			for (int i=0; i<components.length; i++) {
				if (components[i] instanceof PVConditionsPanel) {
					PVConditionsPanel pvConditionsPanel = (PVConditionsPanel)components[i];
					pvConditionsPanel.enableAll();
				}
			}

		} else {
			// force disabling the conditions panel fields
			thresholdsChoice.setEnabled(false);
			conditionPagesPanel.setEnabled(false);
			Component components[] = conditionPagesPanel.getComponents();
			for (int i=0; i<components.length; i++) {
				if (components[i] instanceof PVConditionsPanel) {
					PVConditionsPanel pvConditionsPanel = (PVConditionsPanel)components[i];
					pvConditionsPanel.disableAll();
				}
			}
		}

trace.x();
	}


	/**
	 * Order matters here. The choices panel is built first so thresholdsChoice exists, and
	 * conditionPagesPanel is assigned inside the argument before makeConditionPagesPanel runs,
	 * because that method shows a card on it.
	 */
	private void makeAllPanels(Container parentObject)
	{
		// define the overall panel
		setBorder(new EmptyBorder(10, 10, 10, 10));
		parentObject.setLayout(new BorderLayout(5, 5));
		parentObject.add("North", makeConditionChoicesPanel(getPanel()));
		parentObject.add("Center", makeConditionPagesPanel(conditionPagesPanel = getPanel()));
	}

	private Container makeConditionChoicesPanel(Container parentObject)
	{
		// Make a north panel with the thresholds choices
		parentObject.setLayout(new BorderLayout(5, 5));

		parentObject.add("West", new JLabel(MonStringPool.get(636)));
		parentObject.add("Center", thresholdsChoice = new ComboBox());

		thresholdsChoice.addItem(MonStringPool.get(637));
		thresholdsChoice.addItem(MonStringPool.get(638));
		thresholdsChoice.addItem(MonStringPool.get(640));
		thresholdsChoice.addItem(MonStringPool.get(639));

		// the combo box starts out disabled
		thresholdsChoice.setEnabled(false);

		return parentObject;
	}


	/**
	 * Adds one card per zone, named by the zone name. Zones of type 0 or name type -1 get an empty
	 * JPanel; all others get a PVConditionsPanel.
	 */
	private Container makeConditionPagesPanel(Container parentObject)
	{
		// Make a center panel with cardlayout
		conditionPagesLayout = new CardLayout();

		conditionPagesLayout.setHgap(8);
		conditionPagesLayout.setVgap(8);

		parentObject.setLayout(conditionPagesLayout);

		Vector zones = pmContainer.getZoneDefinition().getZones();

		// put all the panels on the card deck, backwards
		for (int i=zones.size()-1; i>=0; i--) {
			ZoneDefinition zonePanel = (ZoneDefinition)zones.elementAt(i);
			// zone type 0 just gets a blank panel
			if (zonePanel.getZoneType() == 0) {
				parentObject.add(zonePanel.getName(), new JPanel());
			} else {
				// name type -1 also just gets a blank panel
				if (zonePanel.getNameType() == -1) {
					parentObject.add(zonePanel.getName(), new JPanel());
				} else {
					parentObject.add(zonePanel.getName(), new PVConditionsPanel(thresholdScreen, pmContainer, zonePanel.getName(), zonePanel, currentPVDescription));
				}
			}
		}
		// show the second-to-last zone
		conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 2)).getName());

		return parentObject;
	}

	/**
	 * Uses the same index-to-zone mapping as setZoneState. Any index outside 0 to 3, such as -1
	 * when nothing is selected, leaves the current card showing.
	 */
	public void itemStateChanged(ItemEvent event)
	{
CommonTrace trace = new NavTrace(this, "itemStateChanged");

		Vector zones = pmContainer.getZoneDefinition().getZones();

		// show the condition page for the selected threshold choice
		if (event.getSource() == thresholdsChoice) {

			// get the item
			int myChoice = thresholdsChoice.getSelectedIndex();

			switch (myChoice)
			{
				case 0:
					conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 2)).getName());
					break;
				case 1:
					conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 3)).getName());
					break;
				case 2:
					conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 5)).getName());
					break;
				case 3:
					conditionPagesLayout.show(conditionPagesPanel, ((ZoneDefinition)zones.elementAt(zones.size() - 6)).getName());
					break;
			}
		}

trace.x();
	}

	/**
	 * Each PV page writes its own fields; blank cards have nothing to save.
	 */
	public void saveContents()
	{
CommonTrace trace = new NavTrace(this, "saveContents");

		// save the contents of each conditions page
		Component components[] = conditionPagesPanel.getComponents();
		for (int i=0; i<components.length; i++) {
			if (components[i] instanceof PVConditionsPanel) {
				PVConditionsPanel pvConditionsPanel = (PVConditionsPanel)components[i];
				pvConditionsPanel.saveContents();
			}
		}
	
trace.x();		
	}


	/**
	 * cleanUp runs before the fields are nulled, because it needs thresholdsChoice to remove this
	 * listener.
	 */
	public synchronized void finalize()
	{
CommonTrace commontrace = new NavTrace(this, "finalize()");

		cleanUp();

		thresholdScreen = null;
		pmContainer = null;
		currentPVDescription = null;
		currentEventDescription = null;
		thresholdsChoice = null;
		conditionPagesPanel = null;
		conditionPagesLayout = null;

commontrace.x();
	}


	public void cleanUp()
	{
CommonTrace commontrace = new NavTrace(this, "cleanUp()");

		// The null check covers calls made after finalize has cleared the field.
		if (thresholdsChoice != null) { thresholdsChoice.removeItemListener(this); }

commontrace.x();
	}


}
