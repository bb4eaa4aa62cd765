package perfmon;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

public class ZoneDefinition extends Observable {

	// zone types
	public static final int MARKERZONE = 0;
	public static final int THRESHOLDZONE = 1;

	// zone inclusion criteria
	public static final int THRESHOLDANDBELOW = 0;
	public static final int THRESHOLDANDABOVE = 1;
	public static final int THRESHOLDEXCLUDED = 2;
	public static final int THRESHOLDNOTAPPLICABLE = 3;

	// notification IDs
	public static final int ZONEACTIVATED = 2;
	public static final int ZONEDEACTIVATED = 3;


	public static final Color alarmActive = new Color(225, 122, 122);
	public static final Color alarmActiveHiLight = new Color(249, 170, 170);
	public static final Color alarmActiveShadow = new Color(163, 89, 89);
	public static final Color warningActive = new Color(255, 255, 119);
	public static final Color warningActiveHiLight = new Color(255, 255, 255);
	public static final Color warningActiveShadow = new Color(180, 200, 31);
	public static final Color normalActive = new Color(98, 174, 98);
	public static final Color alarmInactive = new Color(145, 93, 93);
	public static final Color alarmInactiveHiLight = new Color(169, 104, 104);
	public static final Color alarmInactiveShadow = new Color(102, 47, 47);
	public static final Color warningInactive = new Color(155, 155, 85);
	public static final Color warningInactiveHiLight = new Color(182, 182, 106);
	public static final Color warningInactiveShadow = new Color(83, 90, 33);

	private int numberOfZoneDefinitions;
	/**
	 * The capacity is 6 even though numberOfZones is declared below, because static fields are set
	 * before any instance field initializer runs.
	 */
	private Vector zones = new Vector(numberOfZones);
	private static int numberOfZones = 6;

	private int zoneNumber;
	private String name;
	private int nameType;
	private Color activeColor;
	private Color inactiveColor;
	private int zoneType;
	private boolean alwaysActive;
	private int inclusionCriteria;

	private static final float ZONEMARGIN = (float)0.1;


	/**
	 * Creates a new zone definition object and adds it to the
	 * 	current list of zone definitions.
	 *
	 * @param	name	The name of the zone.
	 * @param	nameType	The PMAction type associated with the zone.
	 * @param	activeColor	The color to be used for the zone when it
	 * 				is active.
	 * @param	inactiveColor	The color to be used for the zone when it
	 * 				is inactive.
	 * @param	zoneType	The type of zone. Valid values include
	 * 				MARKERZONE and THRESHOLDZONE.
	 * @param	alwaysActive	If TRUE, indicates that the zone is
	 * 				always active.
	 * @param	inclusionCriteria	The type of criteria used to determine
	 * 				whether a value is in the zone. Valid values
	 * 				include THRESHOLDANDBELOW and
	 * 				THRESHOLDANDABOVE. This is not used for
	 * 				marker zones.
	 */
	private void createZoneDefinition(String name, int nameType,
					Color activeColor, Color inactiveColor,
					int zoneType, boolean alwaysActive, int inclusionCriteria) {
		// Zone numbers start at 1 and follow creation order, so zone n sits at Vector index n-1.
		// getThresholds and getZone rely on this, since slots 0 and size+1 of the threshold array
		// hold the axis ends.
		numberOfZoneDefinitions++;
		ZoneDefinition zoneDefinition = new ZoneDefinition(
							numberOfZoneDefinitions,
							name, nameType,
							activeColor, inactiveColor,
							zoneType, alwaysActive,
							inclusionCriteria);
		zones.addElement(zoneDefinition);
	}


	public Vector getZones() {
		return zones;
	}


	public ZoneDefinition getZone(int nameType) {

		boolean found = false;
		ZoneDefinition zoneDefinition = null;

		for (Enumeration e = zones.elements(); e.hasMoreElements() && !found; ) {
			zoneDefinition = (ZoneDefinition) e.nextElement();
			if (zoneDefinition.getZoneType() == nameType) {
				found = true;
			}
		}

		if (found) {
			return zoneDefinition;
		}
		else {
			return null;
		}

	}


	/**
	 * thresholdValues must have the layout getThresholds returns (axis minimum, one entry per
	 * zone, axis maximum). With 6 zones that is length 8, so zoneNumber-1 and zoneNumber+1 stay
	 * within 0..7. The first zone in list order that matches wins; null if none does.
	 */
	public ZoneDefinition getZone(float value, float[] thresholdValues) {

		boolean found = false;
		ZoneDefinition zoneDefinition = null;
		int zoneNumber;

		for (Enumeration e = zones.elements(); e.hasMoreElements() && !found; ) {
			zoneDefinition = (ZoneDefinition) e.nextElement();
			zoneNumber = zoneDefinition.getZoneNumber();
			if (zoneNumber < thresholdValues.length-1) {
				found = zoneDefinition.isValueInZone(value,
					thresholdValues[zoneNumber],
					thresholdValues[zoneNumber-1],
					thresholdValues[zoneNumber+1]);
			}
		}

		if (found) {
			return zoneDefinition;
		}
		else {
			return null;
		}

	}


	/**
	 * Returns an array of float values containing the threshold values
	 * for the associated zone types.
	 *
	 * @param	pvDesc	The PVDesc object for which the threshold values
	 * 			are to be returned.
	 * @param   minimumValue     Value of X to be used for minimum vertical axis.
	 * @param   maximumValue     Value of Y to be used for maximum vertical axis.
	 * @param   customRange      Flag indicating whether X and Y are valid.
	 *
	 * @return	Float array containing the threshold values.
	 */
	public float[] getThresholds(PVDesc pvDesc, float minimumValue, float maximumValue, boolean customRange) {

		Vector actions;
		float minimum;
		float maximum;
		Enumeration e;
		ZoneDefinition zoneDefinition;
		int zoneNumber;
		PMAction pmAction;
		// Layout is [axis minimum, zone 1 .. zone n, axis maximum]. With 6 zones that is 8
		// entries.
		float[] thresholds = new float[zones.size()+2];
		boolean[] flags = new boolean[zones.size()+2];
		float upper;
		float lower;

		if (customRange == false) {
			minimumValue = 0.0f;
			maximumValue = 100.0f;
		}

		// calculate maximum and minimum values to be used for axes
		maximum = Math.max(maximumValue+ZONEMARGIN, (float)(maximumValue*1.1));
		minimum = Math.min(minimumValue-ZONEMARGIN, 0.0f);

		if ((actions = pvDesc.getListOfPMActions()) != null) {
			// initialize the flags (true = there is an
			// enabled matching PMAction whose threshold
			// is used; false = there is none)
			for (e = zones.elements(); e.hasMoreElements(); ) {
				zoneDefinition = (ZoneDefinition) e.nextElement();
				zoneNumber = zoneDefinition.getZoneNumber();
				pmAction = pvDesc.getPMAction(zoneDefinition.getNameType());
				if ((pmAction != null) && pmAction.getEnableFlag()) {
					thresholds[zoneNumber] = pmAction.getThresholdValue();
					flags[zoneNumber] = true;
				}
				else {
					flags[zoneNumber] = false;
				}
			}
		}
		else {
			for (int final_i = 0; final_i < flags.length; final_i++ ) {
				flags[final_i] = false;
			}
		}

		for (int index = 1; index < thresholds.length-1; index++) {
			if (!flags[index]) {
				// Zone number index is read from Vector slot index-1.
				switch (((ZoneDefinition) zones.elementAt(index-1)).getInclusionCriteria()) {
					case THRESHOLDANDBELOW:
						thresholds[index] = minimum;
						break;
					case THRESHOLDANDABOVE:
					case THRESHOLDNOTAPPLICABLE:
						// take the threshold value from
						// the zones after this one, or the
						// maximum if none is specified
						upper = maximum;
						// The loop does not stop at the first flagged zone, so upper ends up as
						// the threshold of the highest-numbered flagged zone after this one.
						for (int final_i = index+1; final_i < thresholds.length-1; final_i++) {
							if (flags[final_i]) {
								upper = thresholds[final_i];
							}
						}
						thresholds[index] = upper;
						break;
					case THRESHOLDEXCLUDED:
						// derive the threshold value from
						// the thresholds of the zones
						// before and after this zone
						// definition
						upper = maximum;
						for (int final_i = index+1; final_i < thresholds.length-1; final_i++) {
							if (flags[final_i]) {
								upper = thresholds[final_i];
							}
						}
						lower = minimum;
						// Walking downward without stopping leaves lower at the lowest-numbered
						// flagged zone below this one. flags[0] is never set, so slot 0 never
						// contributes.
						for (int final_i = index-1; final_i >= 0; final_i--) {
							if (flags[final_i]) {
								lower = thresholds[final_i];
							}
						}
						thresholds[index] = (upper + lower)/(2);
						break;
				}
			}
		}

		// The ends are written last and overwrite anything the loops put there.
		thresholds[0] = minimum;
		thresholds[thresholds.length-1] = maximum;

		return thresholds;

	}


	private ZoneDefinition(int zoneNumber, String name,
				int nameType,
				Color activeColor,
				Color inactiveColor, int zoneType,
				boolean alwaysActive,
				int inclusionCriteria) {
		this.zoneNumber = zoneNumber;
		this.name = name;
		this.nameType = nameType;
		this.activeColor = activeColor;
		this.inactiveColor = inactiveColor;
		this.zoneType = zoneType;
		this.alwaysActive = alwaysActive;
		this.inclusionCriteria = inclusionCriteria;
	}


	/**
	 * Zones are created from lowest to highest value, and the order fixes their numbers 1..6.
	 * Threshold lookup and isValueInZone treat zone 1 as lowest and zone numberOfZones as highest.
	 */
	public ZoneDefinition() {
		createZoneDefinition(MonStringPool.get(561), 1,
					Color.red, new Color(255, 140, 140),
					THRESHOLDZONE, false, THRESHOLDANDBELOW);
		createZoneDefinition(MonStringPool.get(562), 0,
					Color.yellow, new Color(255, 255, 150),
					THRESHOLDZONE, false, THRESHOLDANDBELOW);
		createZoneDefinition(MonStringPool.get(563), -1,
					new Color(140, 255, 140), new Color(140, 255, 140),
					THRESHOLDZONE, true, THRESHOLDEXCLUDED);
		createZoneDefinition(MonStringPool.get(564), 2,
					Color.yellow, new Color(255, 255, 150),
					THRESHOLDZONE, false, THRESHOLDANDABOVE);
		createZoneDefinition(MonStringPool.get(565), 3,
					Color.red, new Color(255, 140, 140),
					THRESHOLDZONE, false, THRESHOLDANDABOVE);
		createZoneDefinition(MonStringPool.get(566), 4,
					Color.lightGray, Color.lightGray,
					MARKERZONE, true, THRESHOLDNOTAPPLICABLE);
	}


	public int getZoneNumber() {
		return zoneNumber;
	}


	public String getName() {
		return name;
	}


	public int getNameType() {
		return nameType;
	}


	public Color getActiveColor() {
		return activeColor;
	}


	public Color getInactiveColor() {
		return inactiveColor;
	}


	public int getZoneType() {
		return zoneType;
	}


	public boolean isAlwaysActive() {
		return alwaysActive;
	}


	public int getInclusionCriteria() {
		return inclusionCriteria;
	}


	public void notifyZoneActivated() {
		// Observable only notifies observers when the changed flag is set.
		setChanged();
		notifyObservers(new NotificationObject(ZONEACTIVATED, new Integer(zoneNumber)));
		clearChanged();
	}


	public void notifyZoneDeactivated() {
		setChanged();
		notifyObservers(new NotificationObject(ZONEDEACTIVATED, new Integer(zoneNumber)));
		clearChanged();
	}


	/**
	 * The caller passes the thresholds of this zone and its neighbours. The static numberOfZones
	 * is taken as the highest zone number, so it must match the number of zones created.
	 * Threshold-and-below includes its threshold, threshold-and-above includes its own, and the
	 * excluded zone lies strictly between its neighbours' thresholds.
	 */
	public boolean isValueInZone(float value, float threshold,
				     float previousThreshold,
				     float nextThreshold) {

		boolean valueInZone = false;

		if (numberOfZones > 1) {

			switch (inclusionCriteria) {

				case THRESHOLDANDBELOW:

					if (value <= threshold) {
						if (zoneNumber == 1) {
							// lowest zone
							valueInZone = true;
						}
						else {
							if (value > previousThreshold) {
								valueInZone = true;
							}
						}
					}
					break;

				case THRESHOLDANDABOVE:

					if (value >= threshold) {
						if (zoneNumber == numberOfZones) {
							// highest zone
							valueInZone = true;
						}
						else {
							if (value < nextThreshold) {
								valueInZone = true;
							}
						}
					}
					break;

				case THRESHOLDEXCLUDED:

					if ((zoneNumber > 1) && (zoneNumber < numberOfZones)) {
						if ((value > previousThreshold) &&
						    (value < nextThreshold)) {
							valueInZone = true;
						}
					}
					else {
						if ((zoneNumber == 1) && (value < nextThreshold)) {
							valueInZone = true;
						}
						else {
							if ((zoneNumber == numberOfZones) &&
							    (value > previousThreshold)) {
								valueInZone = true;
							}
						}
					}
					break;

				case THRESHOLDNOTAPPLICABLE:

					valueInZone = true;
					break;

			}

		}
		else {
			valueInZone = true;
		}

		return valueInZone;
	}


			// threshold value, top of bar
	public double getPercentFromTop(float value, float high,
				// bottom threshold, top
				// of vertical axis
				float low, float top) {

		double percent = 0.0;

		switch (inclusionCriteria) {
			case THRESHOLDANDBELOW:
				percent = (double)(high - value) / (high - low);
				break;
			case THRESHOLDANDABOVE:
				percent = (double)(top - value) / (top - high);
				break;
			case THRESHOLDEXCLUDED:
				percent = (double)(top - value) / (top - low);
				break;
			case THRESHOLDNOTAPPLICABLE:
				percent = 1.0;
				break;
		}

		return percent;
	}



	// clean up all external object references this
	// object is holding
	public synchronized void finalize() {
		name = null;
		activeColor = null;
		inactiveColor = null;
	}

}
