/*
 * Builds a slider from one shaft, a set of arms and one more zone than arms, and relays their
 * changes, plus those of added overlays, to its own observers as numbered notifications. The
 * constructor creates and observes every part; update receives each part's notifications and
 * re-issues them with 1-based arm or zone numbers, remembering the last arm to change in
 * fWhichArm. Limit changes go to the shaft first, and then every arm's value is recalculated
 * before observers are told. Lookups by number are 1-based, with zero or negative numbers falling
 * back to the first element, and cleanUp removes this object as an observer from every part.
 */
package perfmon;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class SliderAxisSettings extends Observable implements Observer {
    // Student Notification
    // What happens if lowerlimit or upperlimit is changed while
    // the arm is in use?

    public final static Color SHAFTBELOWARMFILLCOLOR = Color.blue;

    /**
     * Identifiers for notifications this object sends; ARMVALUECHANGED and ARMDRAGCOMPLETE carry a
     * 1-based arm number, the zone ids a 1-based zone number, the overlay ids the overlay itself,
     * and CREATIONCOMPLETE nothing.
     */
    public final static int ARMVALUECHANGED = 1;
    public final static int ARMDRAGCOMPLETE = 2;
    public final static int ZONEACTIVATED = 3;
    public final static int ZONEDEACTIVATED = 4;
    public final static int ZONEAREACHANGED = 5;
    public final static int OVERLAYAREACHANGED = 6;
    public final static int SELECTEDOVERLAYCHANGED = 7;
    public final static int CREATIONCOMPLETE = 8;
    
    private SliderShaftSettings fSliderShaft;
    /**
     * Arms in creation order; an arm's 1-based position here is the number used in notifications
     * and lookups.
     */
    private Vector fSliderArms;
    /**
     * Zones in creation order, one more than there are arms.
     */
    private Vector fSliderZones;
    private Vector fOverlays = new Vector(5); // initial capacity; will grow as needed
    private int fNumberOfTicks;

    // Sub-object communication variables
    private int fWhichArm = 1;
    
    // Arm Options
    private boolean fFillBelowArm = true;

    /**
     * Preconditions: pAZoneStartColor, pAZoneEndColor and pAZoneStatus need at least
     * pANumberOfSlideArms + 1 entries, and pAArmValues, when not null, at least
     * pANumberOfSlideArms.
     */
    public SliderAxisSettings(long pALowerLimit, long pAUpperLimit, int pANumberOfTicks, int pAXStart, int pAYStart, int pAOrientation, int pASlideWidthRatio, int pASlideHeightRatio, int pANumberOfSlideArms, Color pASlideArmColor, long[] pAArmValues, Vector pAZoneStartColor, Vector pAZoneEndColor, boolean[] pAZoneStatus, boolean pAZoneHorizontalGradient, int pAZoneMouseMask) {

	fNumberOfTicks = pANumberOfTicks;
	
	fSliderShaft = new SliderShaftSettings(pALowerLimit, pAUpperLimit, pANumberOfTicks, pAXStart, pAYStart, pAOrientation);

	// Registered as the shaft's observer; cleanUp removes this registration again.
	fSliderShaft.addObserver(this);

	fSliderArms = new Vector(pANumberOfSlideArms);
	// Spacing for default arm values: limits 0 to 100 with two arms give 100/3 truncated to 33, so
	// the arms start at 33 and 66.
	long range = (long)((double)(pAUpperLimit - pALowerLimit)/(pANumberOfSlideArms+1));
	
	for (int i = 1; i <= pANumberOfSlideArms; i++) {
	    // Every arm shares the same shaft, ratios and colour; explicit values in pAArmValues take
	    // precedence over the even spacing.
	    SliderArmSettings arm = new SliderArmSettings(pASlideWidthRatio, pASlideHeightRatio, pASlideArmColor, pAArmValues != null ? pAArmValues[i-1] : pALowerLimit + i*range, fSliderShaft);

	    arm.addObserver(this);
	    
	    fSliderArms.addElement(arm);
	}

	fSliderZones = new Vector(pANumberOfSlideArms + 1);
	for (int i = 1; i <= pANumberOfSlideArms+1; i++) {
	    SliderZoneSettings zone = new SliderZoneSettings((Color)pAZoneStartColor.elementAt(i-1), (Color)pAZoneEndColor.elementAt(i-1), pAZoneStatus[i-1], pAZoneHorizontalGradient, pAZoneMouseMask);
	    
	    zone.addObserver(this);

	    fSliderZones.addElement(zone);
	}

	// First and last zone should never be dragged
	((DrawableSettings)fSliderZones.elementAt(0)).setDragable(false);
	((DrawableSettings)fSliderZones.elementAt((pANumberOfSlideArms+1)-1)).setDragable(false);
    }

    public SliderShaftSettings getShaftSettings() {
	return fSliderShaft;
    }

    public long getLowerLimit() {
	return fSliderShaft.getLowerLimit();
    }

    public void setLowerLimit(long pALowerLimit) {
	// Student Notification
	// Should the SliderArmSettings be notified ?
	// This notification would be used to calculate a new
	// AWT position so that the value stays the same
	fSliderShaft.setLowerLimit(pALowerLimit);
	// Arm values are recomputed only after the shaft holds the new limit; undrawn arms keep their
	// fraction of the range, drawn ones re-read their position.
	recalculateSliderArmValues();
    }
    
    public long getUpperLimit() {
	return fSliderShaft.getUpperLimit();
    }

    public void setUpperLimit(long pAUpperLimit) {
	// Student Notification
	// Should the SliderArmSettings be notified ?
	// This notification would be used to calculate a new
	// AWT position so that the value stays the same
	fSliderShaft.setUpperLimit(pAUpperLimit);
	recalculateSliderArmValues();
    }

    public void setRangeLimit(long pALowerLimit, long pAUpperLimit) {	
	fSliderShaft.setLowerLimit(pALowerLimit);
	fSliderShaft.setUpperLimit(pAUpperLimit);
	// Both limits are set before a single recalculation, so arms are rescaled once for the
	// combined change.
	recalculateSliderArmValues();
    }

    public SliderArmSettings getArmSettings(int pAArmNumber) {
	// Arm numbers are 1-based; zero or negative numbers return the first arm, and numbers above
	// the count make Vector.elementAt throw ArrayIndexOutOfBoundsException.
	int arm = 0;
	
	if (pAArmNumber > 0) {
	    arm = pAArmNumber - 1;
	}

	return (SliderArmSettings)fSliderArms.elementAt(arm);
    }
    
    public int getNumberOfArms() {
	return fSliderArms.size();
    }

    public int insideArm(int pAXPosition, int pAYPosition) {
	// Returns the 1-based number of the first arm containing the point, or 0 when none does; the
	// loop stops at the first hit, so earlier arms win where arms overlap.
	int whichArm = 0;
	
	for (int i = 1; (i <= fSliderArms.size()) && (whichArm == 0); i++) {
	    if (getArmSettings(i).inside(pAXPosition, pAYPosition)) {
		whichArm = i;
	    }
	}

	return whichArm;
    }

    public long calculateValue(Rectangle pAtRectangle) {
	// Uses whichever arm last reported a value change, or the first arm before any has.
	return getArmSettings(fWhichArm).calculateValue(pAtRectangle);
    }

    public Rectangle calculateRectangle(Rectangle pABoundingRectangle, long pAValue) {
	// Asks the current arm where it would sit for pAValue on the shaft's present size, then
	// centres a box of the bounding rectangle's size on it. Example: an arm 20 by 10 at (50, 5)
	// and a 40 by 30 box give x = 50 - 10 = 40 and y = 5 - 10 = -5.
	Rectangle arm = getArmSettings(fWhichArm).fakeReshape(pAValue, getShaftSettings().getRectangle().width, getShaftSettings().getRectangle().height);

	// Return a rectangle of the given bounding size centred on the arm
	return new Rectangle(arm.x - (pABoundingRectangle.width - arm.width)/2,
			     arm.y - (pABoundingRectangle.height - arm.height)/2,
			     pABoundingRectangle.width,
			     pABoundingRectangle.height);
    }
    
    public long getValue() {
	// Value of the arm that last reported a change.
	return getValue(fWhichArm);
    }
    
    public long getValue(int pAWhichArm) {
	return getArmSettings(pAWhichArm).getValue();
    }
    
    public boolean fillBelowArm() {
	return fFillBelowArm;
    }

    public void notifyFinalPosition(int pAWhichArm) {
	// Reports the last dragged arm
	setChanged();
	// Reports fWhichArm, the last arm to send a value change, as the arm whose drag finished.
	notifyObservers(new NotificationObject(ARMDRAGCOMPLETE, new Integer(fWhichArm)));
	clearChanged();
    }

    public void notifyCreationComplete() {
	setChanged();
	notifyObservers(new NotificationObject(CREATIONCOMPLETE));
	clearChanged();
    }
    
    // Methods for Zones

    public SliderZoneSettings getZoneSettings(int pAZoneNumber) {
	// Same 1-based lookup rule as getArmSettings.
	int zone = 0;
	
	if (pAZoneNumber > 0) {
	    zone = pAZoneNumber - 1;
	}

	return (SliderZoneSettings)fSliderZones.elementAt(zone);
    }
    
    public int getNumberOfZones() {
	return fSliderZones.size();
    }

    public int insideZone(int pAXPosition, int pAYPosition) {
	// Same first-hit search as insideArm, over zones; 0 means the point is in no zone.
	int whichZone = 0;
	
	for (int i = 1; (i <= fSliderZones.size()) && (whichZone == 0); i++) {
	    if (getZoneSettings(i).inside(pAXPosition, pAYPosition)) {
		whichZone = i;
	    }
	}

	return whichZone;
    }

    public void addOverlay(DrawableSettings pAnOverlay) {
	// The overlay is added and announced before this object starts observing it, so its own
	// changes are relayed only from then on.
	fOverlays.addElement(pAnOverlay);
	setChanged();
	notifyObservers(new NotificationObject(OVERLAYAREACHANGED, pAnOverlay));
	clearChanged();

	pAnOverlay.addObserver(this);
    }

    public void removeOverlay(DrawableSettings pAnOverlay) {
	// Stops observing before removal so the overlay can no longer reach update; observers still
	// receive OVERLAYAREACHANGED with the removed overlay.
	pAnOverlay.deleteObserver(this);

	fOverlays.removeElement(pAnOverlay);
	setChanged();
	notifyObservers(new NotificationObject(OVERLAYAREACHANGED, pAnOverlay));
	clearChanged();
    }

    public DrawableSettings getOverlaySettings(int pAOverlayNumber) {
	// Same 1-based lookup rule as getArmSettings.
	int overlay = 0;
	
	if (pAOverlayNumber > 0) {
	    overlay = pAOverlayNumber - 1;
	}

	return (DrawableSettings)fOverlays.elementAt(overlay);
    }
    
    public int getNumberOfOverlays() {
	return fOverlays.size();
    }

    public int insideOverlay(int pAXPosition, int pAYPosition) {
	// Same first-hit search as insideArm, over overlays.
	int whichOverlay = 0;
	
	for (int i = 1; (i <= fOverlays.size()) && (whichOverlay == 0); i++) {
	    if (getOverlaySettings(i).inside(pAXPosition, pAYPosition)) {
		whichOverlay = i;
	    }
	}

	return whichOverlay;
    }

    public void update(Observable pAnObservedObject, Object pAnArgument) {
	// Routes by source: members of fSliderArms, then of fSliderZones, then overlays; notifications
	// from any other source, or with other ids, are dropped.
	if ((pAnObservedObject instanceof SliderArmSettings) && (fSliderArms.contains(pAnObservedObject))) {
	    SliderArmSettings armSettings = (SliderArmSettings)pAnObservedObject;
	    NotificationObject notification = (NotificationObject)pAnArgument;
	    
	    if (notification.id() == 1) {
		// lastIndexOf gives the 0-based slot, so adding 1 yields the arm number used throughout;
		// it is stored before notifying so observers calling getValue read this arm.
		fWhichArm = fSliderArms.lastIndexOf(armSettings) + 1;
		setChanged();
		notifyObservers(new NotificationObject(ARMVALUECHANGED, new Integer(fWhichArm)));
		clearChanged();
	    }
	} else if ((pAnObservedObject instanceof SliderZoneSettings) && (fSliderZones.contains(pAnObservedObject))) {
	    SliderZoneSettings zoneSettings = (SliderZoneSettings)pAnObservedObject;
	    NotificationObject notification = (NotificationObject)pAnArgument;
	    
	    if (notification.id() == SliderZoneSettings.STATUSCHANGED) {
		int zone = fSliderZones.lastIndexOf(zoneSettings) + 1;

		setChanged();
		// A status of 0 is reported as ZONEACTIVATED and any other status as ZONEDEACTIVATED.
		if (zoneSettings.status() == 0) {
		    notifyObservers(new NotificationObject(ZONEACTIVATED, new Integer(zone)));
		} else {
		    notifyObservers(new NotificationObject(ZONEDEACTIVATED, new Integer(zone)));
		}
		clearChanged();
	    } else if (notification.id() == 1) {
		int zone = fSliderZones.lastIndexOf(zoneSettings) + 1;

		setChanged();
		notifyObservers(new NotificationObject(ZONEAREACHANGED, new Integer(zone)));
		clearChanged();
	    }
	} else if ((pAnObservedObject instanceof DrawableSettings) && !((pAnObservedObject instanceof SliderZoneSettings) || (pAnObservedObject instanceof SliderArmSettings)) && (fOverlays.contains(pAnObservedObject))) {
	    DrawableSettings settings = (DrawableSettings)pAnObservedObject;
	    NotificationObject notification = (NotificationObject)pAnArgument;

	    // Overlay id 1 becomes OVERLAYAREACHANGED and id 2 SELECTEDOVERLAYCHANGED, both carrying
	    // the overlay itself.
	    if (notification.id() == 1) {
		setChanged();
		notifyObservers(new NotificationObject(OVERLAYAREACHANGED, pAnObservedObject));
		clearChanged();
	    } else if (notification.id() == 2) {
		setChanged();
		notifyObservers(new NotificationObject(SELECTEDOVERLAYCHANGED, pAnObservedObject));
		clearChanged();
	    }
	}
    }

    private void recalculateSliderArmValues() {
	// Recomputes every arm before sending any notification, so an observer reacting to the first
	// one already sees all new values.
	Enumeration arms = fSliderArms.elements();

	while (arms.hasMoreElements()) {
	    SliderArmSettings arm = (SliderArmSettings)arms.nextElement();
	    arm.calculateValue();
	}

	// To ask the view to redraw
	arms = fSliderArms.elements();

	while (arms.hasMoreElements()) {
	    SliderArmSettings arm = (SliderArmSettings)arms.nextElement();
	    
	    setChanged();
	    // Sends one notification per arm, each carrying that arm's number.
	    notifyObservers(new NotificationObject(ARMVALUECHANGED, new Integer(fSliderArms.lastIndexOf(arm) + 1)));
	    clearChanged();
	}
    }
    
    public synchronized void finalize() {
	// Unregisters from all parts before dropping the references to them.
	cleanUp();

	// Free memory
	
	fSliderShaft = null;
	fSliderArms = null;
	fSliderZones = null;
	fOverlays = null;
    }

    public void cleanUp() {
	// Detaches this object from the shaft and from every arm, zone and overlay, so none of them
	// calls update afterwards.
	if (fSliderShaft != null) {
	    fSliderShaft.deleteObserver(this);
	}
	
	Enumeration arms = fSliderArms.elements();
	while (arms.hasMoreElements()) {
	    ((SliderArmSettings)arms.nextElement()).deleteObserver(this);
	}

	Enumeration zones = fSliderZones.elements();
	while (zones.hasMoreElements()) {
	    ((SliderZoneSettings)zones.nextElement()).deleteObserver(this);
	}

	Enumeration overlays = fOverlays.elements();
	while (overlays.hasMoreElements()) {
	    ((DrawableSettings)overlays.nextElement()).deleteObserver(this);
	}
    }
}
