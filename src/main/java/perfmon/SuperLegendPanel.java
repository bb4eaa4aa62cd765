package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.DecimalTextField;
import common.ListBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavTrace;

/**
 * Lists the graphed performance variables of the current profile and shows
 * the latest data (last, average, maximum, minimum value and time) of the
 * selected one.
 */
public class SuperLegendPanel extends CommonPanel
	implements PVDescriptionListener, PMDataListener, PVSelectionListener,
		ProfileSelectionListener {

	private final int TEXT_FIELD_WIDTH = 8;

	private CommonPanel containingPanel;
	private PMContainer pmContainer;

	private ListBox pvList = new ListBox();
	private DecimalTextField lastValue;
	private DecimalTextField averageValue;
	private DecimalTextField maxValue;
	private DecimalTextField minValue;
	private JTextField timeValue;

	/**
	 * Parallel to pvList: entry i describes the PV named by list item i. Every add and remove
	 * touches both at the same index, so a list selection index can be passed straight to
	 * elementAt.
	 */
	private Vector /* of PVDesc */ pvDescVector = new Vector(5);

	private DateFormat timeLocalFormat;
	private PVDesc currentPVDescription;
	/**
	 * Size of the whole profile list at the last rebuild, graphed or not. pmDataChanged compares
	 * against it to notice PVs added to or removed from the profile.
	 */
	private int numPVinProfile;

	public SuperLegendPanel(CommonPanel parent, PMContainer container) {
		super();

		CommonTrace trace = new NavTrace(this, "SuperLegendPanel");

		containingPanel = parent;
		pmContainer = container;

		// Lay out the panel
		makeAllPanels(this);

		// Time only, in medium style, using the string pool locale and the default time zone.
		timeLocalFormat = DateFormat.getTimeInstance(
			DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
		timeLocalFormat.setTimeZone(TimeZone.getDefault());

		initListForPVinGraph();

		// Register as a listener to changes in descriptions
		container.addPVDescriptionListener(this);

		// Register as observer of PMData
		container.addPMDataListener(this);

		// Register as a listener to changes in what PV is to be highlighted
		container.addPVSelectionListener(this);

		// Register as a listener to changes in the currently chosen Profile
		container.addProfileSelectionListener(this);
		
		// Register self as a listener on pvList
		pvList.addListSelectionListener(this);
		
		// Create a blank border
		setBorder(new EmptyBorder(20,20,20,20));

		trace.x();
	}

	private void initListForPVinGraph() {
		Vector listOfPVs = pmContainer.getCurrentProfile().getListOfPVs();
		int classlevel = pmContainer.getPMObject().getClasslevel();
		
		if (listOfPVs == null)
			return;

		// Counted before filtering, so a profile of 7 PVs with 3 graphed stores 7. A null list
		// returns before this and leaves the old count.
		numPVinProfile = listOfPVs.size();

		for (Enumeration e = listOfPVs.elements(); e.hasMoreElements(); ) {
			PVDesc pv = (PVDesc) e.nextElement();

			// Only graphed PVs at the classlevel of the monitored object are listed.
			if (pv.getGraphFlag() && pv.getClasslevel() == classlevel) {
				pvList.addItem(pv.getPVname());
				pvDescVector.addElement(pv);
			}
		}
	}

	/**
	 * Zone states have no effect on this panel; the call is only traced.
	 */
	public void setZoneState(int zone, boolean setOn) {
		// Zone states are ignored here; the call is only traced
		new NavTrace(this, "setZoneState").x();
	}

	private void makeAllPanels(Container parentpanel) {
		parentpanel.setLayout(new BorderLayout(1,1));
		parentpanel.add("Center", makeCenterPanel(getPanel()));
	}

	private Container makeCenterPanel(Container parentpanel) {
		parentpanel.setLayout(new BorderLayout(8,8));
		parentpanel.add("Center", makeListPanel(getPanel()));
		parentpanel.add("South", makeEntryLabelPanel(getPanel()));

		return parentpanel;
	}

	private Container makeListPanel(Container parentpanel) {
		parentpanel.setLayout(new BorderLayout(1,1));
		parentpanel.add("North", new JLabel(MonStringPool.get(526)));
		parentpanel.add("Center", pvList);

		return parentpanel;
	}

	private Container makeEntryLabelPanel(Container parentpanel) {
		parentpanel.setLayout(new GridLayout(5, 2, 3, 3));

		// Row 1
		parentpanel.add(lastValue = new DecimalTextField(TEXT_FIELD_WIDTH));
		parentpanel.add(new JLabel(MonStringPool.get(622)));

		// Row 2
		parentpanel.add(averageValue = new DecimalTextField(TEXT_FIELD_WIDTH));
		parentpanel.add(new JLabel(MonStringPool.get(552)));

		// Row 3
		parentpanel.add(maxValue = new DecimalTextField(TEXT_FIELD_WIDTH));
		parentpanel.add(new JLabel(MonStringPool.get(554)));

		// Row 4
		parentpanel.add(minValue = new DecimalTextField(TEXT_FIELD_WIDTH));
		parentpanel.add(new JLabel(MonStringPool.get(553)));

		// Row 5
		parentpanel.add(timeValue = new JTextField(TEXT_FIELD_WIDTH));
		parentpanel.add(new JLabel(MonStringPool.get(621)));

		lastValue.setEditable(false);
		averageValue.setEditable(false);
		maxValue.setEditable(false);
		minValue.setEditable(false);
		timeValue.setEditable(false);

		lastValue.setBackground(Color.lightGray);
		averageValue.setBackground(Color.lightGray);
		maxValue.setBackground(Color.lightGray);
		minValue.setBackground(Color.lightGray);
		timeValue.setBackground(Color.lightGray);

		return parentpanel;
	}

	/* Implementation of the PVDescriptionListener interface */
	public void pvDescriptionChanged(PVDesc pv) {
		
		CommonTrace trace = new NavTrace(this, "pvDescriptionChanged");

		if (pv == null) {
			trace.x("pv == null");
			return;
		}

		// Get the string representation of the new PV
		String newPV = pv.getPVname();
		int classlevel = pmContainer.getPMObject().getClasslevel();
		
		// Unregister self as a listener on pvList since updates may take place
		pvList.removeListSelectionListener(this);
		
		// Whether the PV was found in the list
		boolean changedInList = false;

		// Matching is by PV name. A listed PV whose graph flag is still on stays where it is. A
		// listed PV with the flag off is removed from both lists at the same index. A PV at
		// another classlevel is never added.
		if (pvList.getItemCount() != 0) {
			for (int i = 0; i < pvList.getItemCount(); ++i ) {
			
				// Look for the entry with the same PV name
				if (newPV.equals(pvList.getItem(i))) {

					// Remove it if graph flag is off
					if (pv.getGraphFlag() == false) {
						clearEntry();
						pvList.delItem(i);
						pvDescVector.removeElementAt(i);
					}

					changedInList = true;
					break;
				}
			}

			// Add the new PV if not already there and graph flag is set,
			// Add it to the end

			if (changedInList == false) {
				if (pv.getGraphFlag() &&
						pv.getClasslevel() == classlevel) {
					clearEntry();
					pvList.addItem(newPV);

					// The newly appended PV becomes the selection, so its data is filled in below.
					pvList.select(pvList.getItemCount() - 1);
					pvDescVector.addElement(pv);
				}
			}
		}
		else {
			if (pv.getGraphFlag() &&
					pv.getClasslevel() == classlevel) {

				clearEntry();
				pvList.addItem(newPV);

				pvList.select(0);
				pvDescVector.addElement(pv);
			}
		}

		// If an entry is selected, then fill in correct data
		if (pvList.getSelectedItem() != null &&
				pvList.getSelectedIndex() < pvDescVector.size()) {
			// The size check keeps elementAt in range when the selected index is past the end of
			// pvDescVector.
			int pvId = ((PVDesc)pvDescVector.elementAt(pvList.getSelectedIndex())).getPVid();

			fillEntry(pmContainer.getCurrentData().getPVData(pvId));
		}
		
		// Register self as a listener on pvList
		pvList.addListSelectionListener(this);

		trace.x();
	}

	/* Implementation of the PMDataListener interface */
	public void pmDataChanged(PMDataRepository dataSource, Date time) {

		CommonTrace trace = new NavTrace(this, "pmDataChanged");

		// Check to see if the number of PVs are the same
		// in the profile, as the one in storage

		Vector listOfPVs = pmContainer.getCurrentProfile().getListOfPVs();

		// A null list or a changed PV count means the profile changed since the list was built, so
		// the list is rebuilt as if the same profile were chosen again. With a null list this
		// happens on every data update.
		if (listOfPVs == null || listOfPVs.size() != numPVinProfile) {
			profileSelectionChanged(pmContainer.getCurrentProfile(),
										pmContainer.getCurrentProfile());
		} else {
			if (pvList.getSelectedItem() != null) {
				// Same range guard as in pvDescriptionChanged.
				if (pvList.getSelectedIndex() < pvDescVector.size()) {
					fillEntry (dataSource.getPVData(((PVDesc)pvDescVector.
							elementAt(pvList.getSelectedIndex())).
							getPVid()));
				}
			}
			else {
				// Clear entries
				clearEntry();
			}
		}

		trace.x();
	}

	private void fillEntry(PVData currPVObj) {
		// Cleared first, so a missing PVData or snapshot leaves all five fields blank instead of
		// showing an earlier PV's values.
		clearEntry();

		// Get the latest entry for this series
		if (currPVObj != null) {
			SSData currentItem = currPVObj.getLastSnapshot();

			if (currentItem != null) {
				Float lastValueFromItem = new Float(currentItem.getValue());
				Float averageValueFromItem = new Float(currentItem.getAverageValue());
				Float maxValueFromItem = new Float(currentItem.getMaxValue());
				Float minValueFromItem = new Float(currentItem.getMinValue());

				lastValue.setText(lastValueFromItem.doubleValue());
				averageValue.setText(averageValueFromItem.doubleValue());
				maxValue.setText(maxValueFromItem.doubleValue());
				minValue.setText(minValueFromItem.doubleValue());

				String timeText = timeLocalFormat.
									format(currentItem.getTimestamp());

				timeValue.setText(timeText);
				// Shows the start of the time text when it is wider than the field.
				timeValue.setCaretPosition(0);
				timeValue.repaint();
			}
		}
	}

	public void clearEntry() {
		lastValue.setText("");
		averageValue.setText("");
		maxValue.setText("");
		minValue.setText("");
		timeValue.setText("");
	}

	/* Implementation of the ListSelectionListener interface */
	// For pvList
	public void valueChanged(ListSelectionEvent e) {

		CommonTrace trace = new NavTrace(this, "valueChanged");

		// -1 means nothing is selected, and a deselection is not forwarded.
		if (pvList.getSelectedIndex() != -1) {
			// A particular PV has been selected. Tell pmContainer to select it
			if (e.getValueIsAdjusting() == false) {
				// Events that are still adjusting are ignored, so only the settled selection goes
				// to pmContainer.
				pmContainer.setPVSelectionState((PVDesc)pvDescVector.elementAt(
						pvList.getSelectedIndex()), true);
				
				currentPVDescription = (PVDesc)pvDescVector.elementAt(
						pvList.getSelectedIndex());
			}
		}

		trace.x(e.toString());
	}

	/* Implementation of PVSelectionListener interface */
	public void pvSelectionChanged(PVDesc pv, boolean selectionState) {
		CommonTrace trace = new NavTrace(this, "pvSelectionChanged");
		
		PVDesc newPVDescription = null;
		
		Vector allSelectedPVs = pmContainer.getSelectedPVs();
		
		// Only the first selected PV is shown here.
		if (allSelectedPVs.size() > 0) {
			newPVDescription = (PVDesc)allSelectedPVs.elementAt(0);
		} else {
			// There is no selected PV
			clearEntry();
		}
		
		// This is a reference comparison, so reselecting the same PVDesc object causes no refresh.
		if (currentPVDescription != newPVDescription) {
			clearEntry();
			currentPVDescription = newPVDescription;
			
			if (currentPVDescription != null) {
				// Reset the display here
				for (int i = 0; i < pvList.getItemCount(); i++) {
					// Matching is by name. If the PV is not listed, the fields stay cleared and
					// the list selection is left unchanged.
					if (currentPVDescription.getPVname().
							equals(pvList.getItem(i))) {
						pvList.select(i);
						
						fillEntry(
							pmContainer.getCurrentData().getPVData(
								currentPVDescription.getPVid()));
						break;
					}
				}
			} else {
				// Get to initial selection state, if this is not already set
				if (pvList.getSelectedIndex() != -1) {
					pvList.clearSelection();
				}
			}
		}

		trace.x();
	}
	
	/* Implementation of the ProfileSelectionListener interface */
	public void profileSelectionChanged(MonitorProfile oldprofile,
									MonitorProfile newprofile) {

		CommonTrace trace = new NavTrace(this, "profileSelectionChanged");

		// Remove all previous display
		pvList.removeAll();
		// Both lists are emptied together so they stay parallel before the rebuild.
		pvDescVector.removeAllElements();

		clearEntry();

		initListForPVinGraph();

		trace.x();
	}

	// Clean up on kill
	public synchronized void finalize() {
		cleanUp();

		// Clear all references
		containingPanel = null;
		pmContainer = null;
		pvList = null;
		lastValue = null;
		averageValue = null;
		maxValue = null;
		minValue = null;
		timeValue = null;
		pvDescVector = null;
		timeLocalFormat = null;
		currentPVDescription = null;
	}

	/**
	 * Undoes each listener registration made by the constructor. The null checks make it a no-op
	 * for references already cleared.
	 */
	public void cleanUp() {
		
		// Unregister with the PMContainer
		if (pmContainer != null) {
			// De-register as a listener of changes in descriptions
			pmContainer.removePVDescriptionListener(this);

			// De-register as a PMData observer
			pmContainer.removePMDataListener(this);

			// De-register as a listener to changes in what PV is to be highlighted
			pmContainer.removePVSelectionListener(this);

			// De-register as a listener to changes in the currently chosen Profile
			pmContainer.removeProfileSelectionListener(this);
		}
		
		if (pvList != null) {
			pvList.removeListSelectionListener(this);			
		}
	}
}
