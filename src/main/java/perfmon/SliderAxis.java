/*
 * Draws and drives an interactive slider: a shaft with numbered arms, the zones between and around
 * the arms, and overlay objects, all held in a SliderAxisSettings that this panel observes. Real
 * mouse events and setValue both go through proxyMouseDown, proxyMouseDrag and proxyMouseUp, which
 * must come in that order. They share per-gesture state: which arm or zone is held, the last
 * pointer position, the drag offset and whether drags are suspended. Dragging runs through
 * adjustTheArm, which pushes and attaches neighbouring arms, clamps at the shaft ends and resizes
 * zones through adjustRelevantZones; dragging a zone moves its leading arm and brings the trailing
 * arm along. Painting lays out the shaft, arms and zones again whenever the panel size changes,
 * then draws the shaft, arms, zones and overlays in that order.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import navigator.NavTrace;

/**
 * Arms and zones are numbered from 1; zone i lies just before arm i along the shaft, and zone
 * numberOfArms+1 follows the last arm, so n arms give n+1 zones. Orientation 1 lays the shaft out
 * horizontally with arm 1 leftmost; orientation 2 lays it out vertically with arm 1 lowest.
 */
public class SliderAxis extends JPanel implements Observer
		      ,MouseListener, MouseMotionListener
{
		/**
		 * Model for every geometry and state query; the constructor registers this panel as its
		 * observer and cleanUp unregisters it.
		 */
		SliderAxisSettings fSettings;

		/**
		 * Size of the off-screen image last created; createDoubleBuffer compares it with the
		 * current bounds to decide whether the layout must be rebuilt.
		 */
		Dimension fOffScreenSize;
		Image fOffScreen;
		/**
		 * paint draws only while this context is non-null, and its being null before a paint marks
		 * the first successful paint.
		 */
		Graphics fOffScreenGC;

		/**
		 * Pointer position of the last press, kept until a drag or release; a release at exactly
		 * this point counts as a click, and any drag in between nulls it, so returning to the same
		 * spot is no longer a click.
		 */
		private Point fLastMouseDownPosition;
		/**
		 * Previous pointer position during a drag, from which adjustTheArm takes the movement
		 * delta; null means no arm or zone drag is being tracked, and then drags and release leave
		 * arms and zones alone.
		 */
		private Point fLastMousePosition;
		/**
		 * Offset of the pointer from the top-left of the held arm or zone when tracking started;
		 * adjustTheArm recomputes it when a step applied no movement.
		 */
		private Point fDragPointOffset;
		/**
		 * Set when a drag hits a shaft end or a non-draggable arm, or leaves the arm's band across
		 * the shaft; later drags are ignored until the pointer is back inside the held arm or
		 * zone. A release does not clear it.
		 */
		private boolean fIgnoreDrags = false;
		/**
		 * 1-based index of the arm being moved, 0 when none; during a zone drag adjustTheZone sets
		 * it to the leading arm.
		 */
		private int 		fWhichArm;
		/**
		 * 1-based index of the pressed zone, 0 when none; a nonzero value makes drags move a zone
		 * rather than a single arm.
		 */
		private int			fWhichZone;
		/**
		 * Leading arm's origin minus the dragged zone's origin; it stays (0,0) for plain arm drags
		 * and is reset on release, and it lets arm positions be turned back into pointer
		 * positions.
		 */
		private Point		fArmZoneOffset = new Point(0,0);

		/**
		 * Overlay shown as selected; it stays selected across gestures until another overlay is
		 * pressed or it is pressed again.
		 */
		private DrawableSettings fSelectedOverlayObject;  // only one supported yet
		/**
		 * Overlay under the current press; while it is non-null, drags and the release ignore arms
		 * and zones, and the release clears it.
		 */
		private DrawableSettings fWhichOverlayObject;  // only one

		private boolean firstTime = true;

/**
 * Registers for model notifications and for its own press, release and drag events; cleanUp
 * removes these registrations again.
 */
public SliderAxis (SliderAxisSettings settings)
{
		fSettings = settings;
		fSettings.addObserver(this);
		addMouseListener(this);
		addMouseMotionListener(this);
}


/**
 * Maps true to zone status 0 and false to status 1, and repaints only when the stored status
 * changes; setZoneState(2, true) on a zone already at 0 still writes 0 but skips the repaint.
 */
public void setZoneState (int n, boolean state)
{
	boolean changed = true;

	SliderZoneSettings zone = fSettings.getZoneSettings(n);
	if (state == true) {
		if (zone.status() == 0)
			changed = false;
		zone.setStatus(0);
	} else {
		if (zone.status() == 1)
			changed = false;
		zone.setStatus(1);
	}

	if (changed)
		repaint();
}

/**
 * Selects obj as if its overlay had been pressed, or with null deselects the current selection by
 * pressing it again; returns false when obj already is the selection, including null with nothing
 * selected.
 */
public boolean setSelectedOverlay(DrawableSettings obj)
{
	boolean changed = true;
	DrawableSettings pressed = fWhichOverlayObject;

	if ((fSelectedOverlayObject != obj) && (obj != null)) {
		processOverlayClick(obj);
	}
	else if ((fSelectedOverlayObject != obj) && (obj == null)) {
		processOverlayClick(fSelectedOverlayObject);
	}
	else
		changed = false;
	// processOverlayClick records its argument as the pressed overlay; restoring the earlier value
	// stops a programmatic selection from blocking arm and zone handling during the next mouse
	// gesture.
	fWhichOverlayObject = pressed;

	return changed;
}

/**
 * Moves arm n to the position for value v by replaying a press on the arm, a series of drags and a
 * release, so the pushing, clamping and zone resizing of an interactive drag all apply. v is read
 * as a millisecond timestamp and must pass validDate, otherwise nothing moves.
 */
public synchronized void setValue (int n, long v)
{

	CommonTrace t = new NavTrace(this, "setValue "+n+" "+v);

        if (validDate(v) == false) {
                t.write(">>>>>>>>INVALID DATE ... EXIT");
                return;
        }

	// Largest step, in pixels, of each synthetic drag.
	final int LIMIT = 20;
	int increment = LIMIT;

	Point currentPosition = fSettings.getArmSettings(n).getPosition();
	t.write("           armPosition : " + "("+currentPosition.x+","+currentPosition.y+")");

	// Asks the arm's fakeReshape for the rectangle that matches v within the shaft's width and
	// height; only its origin is used as the target.
	Rectangle target = fSettings.getArmSettings(n).
			fakeReshape(v, fSettings.getShaftSettings().getRectangle().width,
				 	fSettings.getShaftSettings().getRectangle().height);

	Point targetPosition = new Point(target.x, target.y);

	t.write(">>>>>>>>>>>> targetPosition.x " + targetPosition.x);

	// Starts the gesture at the arm's current position so that proxyMouseDown hit-tests it and
	// begins tracking.
	proxyMouseDown(currentPosition.x, currentPosition.y);
	if (fSettings.getShaftSettings().getOrientation() == 1) {

		// The step is capped at the remaining distance, so when the target equals the current
		// position it is 0 and no loop body runs.
		increment = Math.min(LIMIT, Math.abs(targetPosition.x - currentPosition.x));

		if (targetPosition.x - currentPosition.x < 0) {
			/* leftshift */
			for (int i = currentPosition.x - increment ;
				i > targetPosition.x; i = i - increment) {

				t.write(">>> 1 >>>  increment: " + increment + " i = " + i +
								" targetPosition.x " + targetPosition.x);

				proxyMouseDrag(i, currentPosition.y);
				// Shrinking the step to what is left avoids overshoot: from x 100 to 55 the drags
				// go to 80 and 60, the step becomes 5, and the loop stops at 55 without dragging
				// there; the release makes the last move.
				increment = Math.min(increment, i - targetPosition.x);
			}
		} else if (targetPosition.x - currentPosition.x < 1000000) {
			/* rightshift */
			for (int i = currentPosition.x + increment ;
				i < targetPosition.x; i = i + increment) {

				t.write(">>> 2 >>>  increment: " + increment + " i = " + i +
								" targetPosition.x " + targetPosition.x);

				proxyMouseDrag(i, currentPosition.y);
				increment = Math.min(increment, targetPosition.x - i);
			}
		} else {
			/* target too far away: shift up to a fixed bound */
			t.write(">>> 2 >>>  UNEXPECTED ERROR >>> targetPosition.x is too big >>>");

			// At a distance of a million pixels or more, the drags head toward x 5000 in the same
			// steps instead of toward the target, but the release still goes to the target.
			for (int i = currentPosition.x + increment ;
				i < 5000; i = i + increment) {

				t.write(">>> 2.1 >>>  increment: " + increment + " i = " + i +
						" targetPosition.x " + targetPosition.x);

				proxyMouseDrag(i, currentPosition.y);
				increment = Math.min(increment, 5000 - i);
			}

		}
	} else {  // Orientation = Vertical
		// Vertical moves use the same stepping on y and keep x at the arm's current x.
		increment = Math.min(LIMIT, Math.abs(targetPosition.y - currentPosition.y));
		t.write(">>> 3 >>>  increment: " + increment);

		if (targetPosition.y - currentPosition.y < 0) {
			// up
			for (int i = currentPosition.y - increment;
				i > targetPosition.y; i = i - increment) {

				proxyMouseDrag(currentPosition.x, i);
				increment = Math.min(increment, i - targetPosition.y);

				t.write(">>> 4 >>>  increment: " + increment + " i = " + i +
								" targetPosition.y " + targetPosition.y);

			}
		} else {
			// down
			for (int i = currentPosition.y + increment;
				i < targetPosition.y; i = i + increment) {

				proxyMouseDrag(currentPosition.x, i);
				increment = Math.min(increment, targetPosition.y - i);

				t.write(">>> 5 >>>  increment: " + increment + " i = " + i +
								" targetPosition.y " + targetPosition.y);
			}
		}

	}
	// The release at the target makes the final adjustment; false suppresses notifyFinalPosition,
	// which only real mouse releases send.
	proxyMouseUp(targetPosition.x, targetPosition.y, false);

	t.x("=========== SliderAxis :: setValue() DONE");
}

        /**
         * Paints straight onto the given graphics in stacking order: the shaft over the panel
         * bounds, then each arm with a marker pixel, then zones and overlays against the shaft
         * rectangle, so later items cover earlier ones.
         */
        private synchronized void draw (Graphics g)
		{
			Rectangle rect = bounds();

            // draw the shaft

			fSettings.getShaftSettings().draw(g, rect);
			Rectangle shaftRect = fSettings.getShaftSettings().getRectangle();

            // draw the arms and the zones

			int numberOfArms = fSettings.getNumberOfArms();
			for (int i = 1; i <= numberOfArms; i++) {
				SliderArmSettings armSettings = fSettings.getArmSettings(i);
				Rectangle r = armSettings.getRectangle();
				armSettings.draw(g, rect);
                                        Point np = null;

                                        // The marker sits where the arm's centre line crosses the
                                        // shaft's centre line; horizontally, an arm at x 100 with
                                        // width 10 on a shaft at y 20 with height 30 gives (105,
                                        // 35), and a vertical shaft swaps the roles.
                                        if (fSettings.getShaftSettings().getOrientation() == 2)
                                        np = new Point((int)(shaftRect.x + (double)shaftRect.width/2.0)
                                                         ,(int)(r.y + (double)r.height/2.0));
                                        else
                                        np = new Point((int)(r.x + (double)r.width/2.0)
                                                        , (int)(shaftRect.y + (double)shaftRect.height/2.0));

				// A line whose start and end coincide draws a single pixel.
				g.drawLine(np.x, np.y, np.x, np.y);
			}


			int numberOfZones = fSettings.getNumberOfZones();
			for (int i = 1; i <= numberOfZones; i++) {
				fSettings.getZoneSettings(i).draw(g, shaftRect);
			}

            // draw the overlays

			int numberOfOverlays = fSettings.getNumberOfOverlays();
			for (int i = 1; i <= numberOfOverlays; i++) {
				fSettings.getOverlaySettings(i).draw(g, shaftRect);
			}
		}
        /**
         * Goes straight to paint, so no background clear happens before paint fills and redraws
         * everything itself.
         */
        public void update(Graphics g)
		{
            paint(g);
		}
        /**
         * Each paint first runs createDoubleBuffer, which lays out the shaft, arms and zones again
         * only when the size changed, then clears to the background colour and draws.
         */
        public synchronized void paint (Graphics g)
		{
			if (g != null) {

				Rectangle rect = getBounds();
                Graphics oldOGC = fOffScreenGC;
                createDoubleBuffer (rect.width, rect.height);
                if (fOffScreenGC != null) {  // Are we still alive ? Still visible ?
					g.setColor(getBackground());
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
                	draw(g);
                    // A null context before this paint and a non-null one after it mean this is
                    // the first successful paint, so creation is reported once; later paints see
                    // the saved context.
                    if (oldOGC == null) {
                    	// Pass the event on to whoever wants to listen
                    	fSettings.notifyCreationComplete();
                    }
				}
			}
		}
        /**
         * Starts a gesture: the first selectable overlay containing the point takes the press;
         * otherwise an arm and then a zone are hit-tested. Returns true only when an arm or zone
         * was taken, so an overlay press returns false.
         */
        private synchronized boolean proxyMouseDown (int x, int y)
		{
			boolean processed = false;
			fLastMouseDownPosition = new Point(x,y);  // save to detect clicks

			boolean isOverlay = false;

			// The loop stops at the first overlay that takes the press, so overlapping overlays
			// are resolved in index order.
			for (int i = 1; i <= fSettings.getNumberOfOverlays() && isOverlay == false; i++) {
				DrawableSettings dObj = fSettings.getOverlaySettings(i);
				// Stores selectability in isOverlay, so only a selectable overlay is then tested
				// for containment.
				if (isOverlay = dObj.selectable() == true) {
					isOverlay = dObj.inside(x, y);
				}
				if (isOverlay == true) {
					processOverlayClick(dObj);
				}
			}

			// An arm wins over a zone when both contain the point. fWhichZone is set even when the
			// zone cannot be dragged, so a release there can still toggle a button zone.
			if (fWhichOverlayObject == null) {  // not an overlay ...
				int armNumber = fSettings.insideArm(x , y);
				if (armNumber > 0) {
					// Inside an arm
					fWhichArm = armNumber;
					startTrackingArmMovement(x, y);
					processed = true;
				} else {
					int zoneNumber = fSettings.insideZone (x , y);
					if (zoneNumber > 0) {
						// Inside a zone
						fWhichZone = zoneNumber;
						startTrackingZoneMovement(x ,y);
						processed = true;
					}
				}
			}
			return processed;
		}
        /**
         * Makes the held arm or zone follow the pointer; does nothing while an overlay is pressed
         * or when no tracking started. Returns true whenever an arm or zone drag is in progress,
         * even if the move was suppressed.
         */
        private synchronized boolean proxyMouseDrag (int x, int y)
		{
			boolean processed = false;
			// Drag, cannot be a click anymore ...
			fLastMouseDownPosition = null;
			
			if (fWhichOverlayObject == null) { // is it protected by an overlay ?
				if (fLastMousePosition != null && fWhichArm > 0 && fWhichZone == 0) {
					// Suspended drags resume only once the pointer is back inside the held arm;
					// tracking restarts from there, so the jump back is not applied as movement.
					if (fIgnoreDrags == true && fSettings.getArmSettings(fWhichArm).inside(x,y)) {
						startTrackingArmMovement(x, y);
						fIgnoreDrags = false;
						fLastMousePosition = new Point(x,y);
					}

					if (fIgnoreDrags == false) {
						adjustTheArm(x, y);
						fLastMousePosition = new Point(x,y);
					}
					processed = true;
				} else if (fLastMousePosition != null && fWhichZone > 0) {

					if (fIgnoreDrags == true && fSettings.getZoneSettings(fWhichZone).inside(x,y)) {
						startTrackingZoneMovement(x, y);
						fIgnoreDrags = false;
					}

					if (fIgnoreDrags == false) {
						// adjustTheZone must run first, because it picks the leading arm and the
						// arm-to-zone offset that adjustTheArm then uses.
						adjustTheZone(x, y);
						adjustTheArm(x, y);
						fLastMousePosition = new Point(x,y);
					}
					processed = true;
				}
			}
			return processed;
		}
        /**
         * Ends a gesture. A release at the press point on a button zone toggles that zone.
         * Otherwise the held arm or zone gets a final adjustment to the release point, and arm
         * drags alone send notifyFinalPosition when sendNotification is true. Returns whether a
         * final adjustment was made.
         */
        private synchronized boolean proxyMouseUp (int x, int y
                                                                  , boolean sendNotification)
        {
			boolean moved = false;

			// An overlay press never touched arm or zone state, so only the pressed overlay is
			// cleared.
			if (fWhichOverlayObject != null) {
				fWhichOverlayObject = null;
			} else {
				// Exact equality with the press point counts as a click; any drag in between has
				// already nulled fLastMouseDownPosition.
				if (fLastMouseDownPosition != null
                                                && fLastMouseDownPosition.x == x
						&& fLastMouseDownPosition.y == y) {

					if (fWhichZone > 0) {
						SliderZoneSettings zs = fSettings.getZoneSettings(fWhichZone);
						if (zs.isAButton() == true) {
							zs.toggleStatus();
							repaint();
						} 
						fLastMouseDownPosition = null;
					}

				} else {

					if (fLastMousePosition != null && fWhichArm > 0 && fWhichZone == 0) {
						if (fIgnoreDrags == false) {
							adjustTheArm(x, y);
							moved = true;
                                                if (sendNotification == true)
                                                        fSettings.notifyFinalPosition(fWhichArm);
						}
					} else if (fLastMousePosition != null && fWhichZone > 0) {
						if (fIgnoreDrags == false) {
							adjustTheZone(x, y);
							adjustTheArm(x, y);
							moved = true;
						}
					}
				}

				// Tracking state is reset for the next gesture, but fIgnoreDrags keeps its value
				// until a later drag re-enters the held item.
				fLastMousePosition = null;
				fWhichArm = 0;
				fWhichZone = 0;
				fArmZoneOffset.y = fArmZoneOffset.x = 0;
			}

			return moved;
		}
        public DrawableSettings getSelectedOverlay()
		{
			return fSelectedOverlayObject;
		}
		/**
		 * Records the pointer's offset from the arm's top-left and marks tracking as active;
		 * fWhichArm must already be set.
		 */
		private void startTrackingArmMovement (int x, int y)
		{
			Rectangle armRect = fSettings.getArmSettings(fWhichArm).getRectangle();
			fDragPointOffset = new Point(x - armRect.x, y - armRect.y);
			fLastMousePosition = new Point(x, y);
		}
		/**
		 * Applies one pointer step to the held arm, or to the leading arm in a zone drag. It takes
		 * the direction from the change since fLastMousePosition and detaches the arms behind. It
		 * then slides the arm and its chain gap by gap into each next neighbour, attaching that
		 * neighbour if it is draggable, and stops at the shaft end. Each shift resizes the
		 * affected zones and, in a zone drag, moves the trailing arm by the same amount.
		 */
		private void adjustTheArm (int x, int y)
		{
			boolean setNewDragOffset = true;

			// needed in a couple of places
			int numberOfArms = fSettings.getNumberOfArms();
			SliderArmSettings whichArm = fSettings.getArmSettings(fWhichArm);
			SliderArmSettings firstArm = fSettings.getArmSettings(1);
			SliderArmSettings lastArm = fSettings.getArmSettings(numberOfArms);

			// Let's make sure this is a draggable arm
			if (whichArm.dragable() == false) {
				// A held arm that cannot be dragged suspends the drag instead of moving.
				fIgnoreDrags = true;
			}

			if (fIgnoreDrags == false) {
				// Determine the moving direction and detach the arms on the other side
				int attached = 1;  // side of the attached arms
				int detach = 0;    // side to detach from

				Rectangle shaftRect = fSettings.getShaftSettings().getRectangle();
				int orientation = fSettings.getShaftSettings().getOrientation();
				Rectangle startingArmRect = whichArm.getRectangle();
				Point arm1ProposedPosition = new Point(x -fDragPointOffset.x
														+ fArmZoneOffset.x
												      ,y - fDragPointOffset.y
														+ fArmZoneOffset.y);

				Point delta = new Point(x - fLastMousePosition.x, y - fLastMousePosition.y);
				Point arm2ProposedPosition = new Point(arm1ProposedPosition.x, arm1ProposedPosition.y);

				// Side 0 links an arm to lower-numbered neighbours and side 1 to higher-numbered
				// ones, as the loops below show. Moving down or left heads toward lower numbers,
				// so side 0 stays attached and side 1 is cut, on both arms of the link; up and
				// right keep the defaults.
				if (orientation == 2 && delta.y > 0) {
					/* Move down */
					attached = 0;
					detach = 1;
					SliderArmSettings detachedArm = whichArm.detachArm(detach);
					if (detachedArm != null) {
						detachedArm.detachArm(attached);
					}
				} else if (orientation == 2 && delta.y < 0) {
					/* Move up */
					SliderArmSettings detachedArm = whichArm.detachArm(detach);
					if (detachedArm != null) {
						detachedArm.detachArm(attached);
					}
				} else if (orientation == 1 && delta.x < 0) {
					/* Move Left */
					attached = 0;
					detach = 1;
					SliderArmSettings detachedArm = whichArm.detachArm(detach);
					if (detachedArm != null) {
						detachedArm.detachArm(attached);
					}
				} else if (delta.x > 0) {
					/* Move Right */
					SliderArmSettings detachedArm = whichArm.detachArm(detach);
					if (detachedArm != null) {
						detachedArm.detachArm(attached);
					}
				}

				/* Check if we might be shifting the zone */
				if (fWhichZone != 0 && attached == 1) {
					// In a zone drag heading toward higher numbers, the arm below fWhichArm
					// trails; it is cut from its lower neighbours, and if it cannot be dragged the
					// whole zone drag is suspended.
					SliderArmSettings previousArm = fSettings.getArmSettings(fWhichArm - 1);
					SliderArmSettings detachedArm = previousArm.detachArm(detach);
					if (detachedArm != null) {
						detachedArm.detachArm(attached);
					}
					if (fSettings.getArmSettings(fWhichArm - 1).dragable() == false) {
						fIgnoreDrags = true;
					}
				} else if (fWhichZone != 0) {
					// Heading toward lower numbers, the arm above fWhichArm trails instead and is
					// cut from its higher neighbours.
					SliderArmSettings nextArm = fSettings.getArmSettings(fWhichArm + 1);
					SliderArmSettings detachedArm = nextArm.detachArm(detach);
					if (detachedArm != null) {
						detachedArm.detachArm(attached);
					}
					if (fSettings.getArmSettings(fWhichArm + 1).dragable() == false) {
						fIgnoreDrags = true;
					}
				}

				if (fIgnoreDrags == false) {

					int attachedArms = whichArm.getNumberOfAttached(attached);
					Rectangle effectiveArmRect = whichArm.getEffectiveBounds(attached);

					// Horizontal step: a step with no x change moves nothing, and a pointer
					// outside the arm's vertical extent suspends the drag.
					if (orientation == 1 && delta.x != 0) {  // MOVE LEFT-RIGHT
						// for small movements
						if (y < startingArmRect.y || y > (startingArmRect.y + startingArmRect.height)) {
							fIgnoreDrags = true;
						}

						// newD is the travel still to apply; each collision below uses up part of
						// it.
						int newD = Math.abs(delta.x);
						if (!fIgnoreDrags && attached == 0) {

							// Let's see if we can shift arms and how many ...
							int k;
							// Walks the lower-numbered arms outward from the end of the attached
							// chain; a gap larger than the remaining travel ends the walk by
							// setting k to 0.
							for (k = fWhichArm - attachedArms - 1
									; k >= 1 && fIgnoreDrags == false; k--) {

								SliderArmSettings nextArm = fSettings.getArmSettings(k);
								Rectangle nextArmRect = nextArm.getRectangle();
								// Negative distance from the chain's left edge to one pixel right
								// of the next arm: a chain at x 100 and a next arm at x 50 with
								// width 10 give 61-100 = -39. With newD 45 the chain moves 39 left
								// to touch it, leaving 6.
								int shiftSize = nextArmRect.x + nextArmRect.width + 1 - effectiveArmRect.x;

								if (newD >= Math.abs(shiftSize)) {

									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x + shiftSize, startingArmRect.y, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);
									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm + 1, attached, detach, shiftSize);
									}

									repaint();

									newD = newD - Math.abs(shiftSize);  // what's left
									setNewDragOffset = false;

									// switching can only be done between draggable arms ...
									if (nextArm.dragable() == false) {
										fIgnoreDrags = true;
									} else {
										// A touched neighbour that can be dragged is linked both
										// ways to the chain's far end, so later steps push it too;
										// the chain length and bounds are then read again.
										fSettings.getArmSettings(fWhichArm - attachedArms)
												.attachArm(nextArm, 0);
										nextArm.attachArm(fSettings.getArmSettings
																(fWhichArm - attachedArms)
															, 1);
										attachedArms = whichArm.getNumberOfAttached(attached);
										effectiveArmRect = whichArm.getEffectiveBounds(attached);
										startingArmRect = whichArm.getRectangle();
									}
								} else {
									k = 0;  // break out of this loop
								}
							}
							// if we are out of arms, then move the main arm up to the limits 
							// of the shaft
							if (newD > 0 && fIgnoreDrags == false) {

								// The left limit lets the first arm's centre reach the shaft's
								// left edge: a shaft at x 40 and an arm width of 10 give 35.
								int X1 = (int)(shaftRect.x - firstArm.getRectangle().width / 2.0);
								setNewDragOffset = false;

								// If the remaining travel would pass the limit, the chain stops
								// exactly at it and further drags are suspended; otherwise it
								// moves the full remaining distance.
								if (effectiveArmRect.x - newD <= X1) {
		                            fIgnoreDrags = true;

									int shiftSize = X1 - effectiveArmRect.x;
									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x + shiftSize, startingArmRect.y, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);
									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm + 1, attached, detach, shiftSize);
									}
								} else {
									whichArm.moveWithAttached(startingArmRect.x - newD,
														startingArmRect.y, attached, true);
									adjustRelevantZones(fWhichArm, attachedArms, -newD, attached);
									if (fWhichZone > 0) {
										adjustTheTrailingArm(fWhichArm + 1, attached, detach, -newD);
									}
								}
								repaint();
							}
						} else if (!fIgnoreDrags) {

							// Let's see if we can shift arms and how many ...
							int k;
							// Same walk toward the higher-numbered arms for a rightward step; it
							// ends early by setting k to numberOfArms.
							for (k = fWhichArm + attachedArms + 1
									; k <= numberOfArms && fIgnoreDrags == false; k++) {

								SliderArmSettings nextArm = fSettings.getArmSettings(k);
								Rectangle nextArmRect = nextArm.getRectangle();
								// Positive gap to one pixel left of the next arm: a chain right
								// edge at 110 and a next arm at x 150 give 150-1-110 = 39.
								int shiftSize = nextArmRect.x - 1 - (effectiveArmRect.x + effectiveArmRect.width);

								if (newD >= Math.abs(shiftSize)) {
									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x + shiftSize, startingArmRect.y, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);

									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm - 1, attached, detach, shiftSize);
									}

									repaint();

									newD = newD - Math.abs(shiftSize);  // what's left
									setNewDragOffset = false;

									// switching can only be done between draggable arms ...
									if (nextArm.dragable() == false) {
										fIgnoreDrags = true;
									} else {
										fSettings.getArmSettings(fWhichArm + attachedArms)
												.attachArm(nextArm, 1);
										nextArm.attachArm(fSettings.getArmSettings
																	(fWhichArm + attachedArms)
																, 0);
										attachedArms = whichArm.getNumberOfAttached(attached);
										effectiveArmRect = whichArm.getEffectiveBounds(attached);
										startingArmRect = whichArm.getRectangle();
									}
								} else {
										k = numberOfArms;  // break out of this loop
								}
							}
							// if we are out of arms, then move the main arm up to the limits 
							// of the shaft
							if (newD > 0 && fIgnoreDrags == false) {

								// The right limit lets the last arm's centre reach shaft.x +
								// shaft.width + 1.
								int X2 = (int)(shaftRect.x + shaftRect.width + 1
						                                + lastArm.getRectangle().width / 2.0);
								setNewDragOffset = false;

								if (effectiveArmRect.x + effectiveArmRect.width + newD >= X2) {
		                                       		fIgnoreDrags = true;

									int shiftSize = X2 - (effectiveArmRect.x + effectiveArmRect.width);
									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x + shiftSize, startingArmRect.y, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);
									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm - 1, attached, detach, shiftSize);
									}
								} else {
									whichArm.moveWithAttached(startingArmRect.x + newD, startingArmRect.y, attached, true);
									adjustRelevantZones(fWhichArm, attachedArms, newD, attached);
									if (fWhichZone > 0) {
										adjustTheTrailingArm(fWhichArm - 1, attached, detach, newD);
									}
								}
								repaint();
							}
						}

					} else if (orientation == 2 && delta.y != 0){ // MOVE UP-DOWN

						// for small movements
						if (x < startingArmRect.x || x > (startingArmRect.x + startingArmRect.width)) {
							fIgnoreDrags = true;
						}

						// Vertical steps mirror the horizontal ones with y in place of x; down
						// heads toward arm 1 at the bottom, so the chain's bottom edge meets the
						// next arm's top.
						int newD = Math.abs(delta.y);
						if (!fIgnoreDrags && attached == 0) {

							// Let's see if we can shift arms and how many ...
							int k;
							for (k = fWhichArm - attachedArms - 1
									; k >= 1 && fIgnoreDrags == false; k--) {

								SliderArmSettings nextArm = fSettings.getArmSettings(k);
								Rectangle nextArmRect = nextArm.getRectangle();
								int shiftSize = nextArmRect.y - 1 - (effectiveArmRect.y + effectiveArmRect.height);

								if (newD >= Math.abs(shiftSize)) {

									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x, startingArmRect.y + shiftSize, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);
									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm + 1, attached, detach, shiftSize);
									}

									repaint();

									newD = newD - Math.abs(shiftSize);  // what's left
									setNewDragOffset = false;

									// switching can only be done between draggable arms ...
									if (nextArm.dragable() == false) {
										fIgnoreDrags = true;
									} else {
										fSettings.getArmSettings(fWhichArm - attachedArms)
												.attachArm(nextArm, 0);
										nextArm.attachArm(fSettings.getArmSettings
																(fWhichArm - attachedArms)
															, 1);
										attachedArms = whichArm.getNumberOfAttached(attached);
										effectiveArmRect = whichArm.getEffectiveBounds(attached);
										startingArmRect = whichArm.getRectangle();
									}
								} else {
									k = 0;  // break out of this loop
								}
							}
							// if we are out of arms, then move the main arm up to the limits of the shaft
							if (newD > 0 && fIgnoreDrags == false) {

								// The lower limit lets the first arm's centre reach one pixel
								// below the shaft's bottom edge.
								int Y1 = (int)(shaftRect.y + shaftRect.height + 1
											   + firstArm.getRectangle().height / 2.0);
								setNewDragOffset = false;

								if (effectiveArmRect.y + effectiveArmRect.height + newD >= Y1) {
									fIgnoreDrags = true;

									int shiftSize = Y1 - (effectiveArmRect.y + effectiveArmRect.height);
									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x, startingArmRect.y + shiftSize, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);
									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm + 1, attached, detach, shiftSize);
									}
								} else {
									whichArm.moveWithAttached(startingArmRect.x, startingArmRect.y + newD
																	, attached, true);
									adjustRelevantZones(fWhichArm, attachedArms, newD, attached);
									if (fWhichZone > 0) {
										adjustTheTrailingArm(fWhichArm + 1, attached, detach, newD);
									}
								}
								repaint();
							}
						} else if (! fIgnoreDrags) {

							// Let's see if we can shift arms and how many ... 
							int k;
							for (k = fWhichArm + attachedArms + 1
									; k <= numberOfArms && fIgnoreDrags == false; k++) {

								SliderArmSettings nextArm = fSettings.getArmSettings(k);
								Rectangle nextArmRect = nextArm.getRectangle();
								// Negative distance from the chain's top to one pixel below the
								// next arm above it.
								int shiftSize = nextArmRect.y + nextArmRect.height + 1 - effectiveArmRect.y;

								if (newD >= Math.abs(shiftSize)) {
									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x, startingArmRect.y + shiftSize, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);

									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm - 1, attached, detach, shiftSize);
									}

									repaint();

									newD = newD - Math.abs(shiftSize);  // what's left
									setNewDragOffset = false;

									// switching can only be done between draggable arms ...
									if (nextArm.dragable() == false) {
										fIgnoreDrags = true;
									} else {
										fSettings.getArmSettings(fWhichArm + attachedArms)
												.attachArm(nextArm, 1);
										nextArm.attachArm(fSettings.getArmSettings
																	(fWhichArm + attachedArms)
																, 0);
										attachedArms = whichArm.getNumberOfAttached(attached);
										effectiveArmRect = whichArm.getEffectiveBounds(attached);
										startingArmRect = whichArm.getRectangle();
									}
								} else {
									k = numberOfArms;  // break out of this loop
								}
							}
							// if we are out of arms, then move the main arm up to the limits of the shaft
							if (newD > 0 && fIgnoreDrags == false) {

								// The upper limit lets the last arm's centre reach the shaft's top
								// edge.
								int Y2 = (int)(shaftRect.y - lastArm.getRectangle().height / 2.0);
								setNewDragOffset = false;

								if (effectiveArmRect.y - newD <= Y2) {
									fIgnoreDrags = true;

									int shiftSize = Y2 - effectiveArmRect.y;
									// shift the arm along with its attached arms ...
									whichArm.moveWithAttached(startingArmRect.x, startingArmRect.y
																							+ shiftSize, attached, true);
									// Adjust the affected zones
									adjustRelevantZones(fWhichArm, attachedArms, shiftSize, attached);

									if (fWhichZone > 0) {
										// adjust the trailing arm for the new zone !!
										adjustTheTrailingArm(fWhichArm - 1, attached, detach, shiftSize);
									}
								} else {
									whichArm.moveWithAttached(startingArmRect.x, startingArmRect.y - newD
																	, attached, true);
									adjustRelevantZones(fWhichArm, attachedArms, -newD, attached);
									if (fWhichZone > 0) {
										adjustTheTrailingArm(fWhichArm - 1, attached, detach, -newD);
									}
								}
								repaint();
							}
						}
					}
					// Once suspended, the last pointer position becomes the arm's actual position
					// mapped back through the zone offset, so a resumed drag measures from where
					// the arm stopped, not from where the pointer went.
					if (fIgnoreDrags == true) {
						fLastMousePosition = new Point(whichArm.getPosition().x - fArmZoneOffset.x
																,whichArm.getPosition().y - fArmZoneOffset.y);
					}
				}
			}

			// Only when no shift was applied is the drag offset derived again from the arm's
			// current position, which keeps pointer and arm in step for the next delta.
			if (setNewDragOffset == true) {
				/* adjust the offset */
				fDragPointOffset = new Point(x - (whichArm.getPosition().x - fArmZoneOffset.x)
											,y - (whichArm.getPosition().y - fArmZoneOffset.y));
			}
                }
                /**
                 * Moves the arm at index where by dist along the shaft so that a dragged zone
                 * keeps its size. The arm is first cut from its neighbour on the attached side, on
                 * both ends of the link, and the zones around it are then resized as for a single
                 * arm.
                 */
                private void adjustTheTrailingArm (int where, int attached, int last, int dist)
		{
			SliderArmSettings trailingArm = fSettings.getArmSettings(where);
			Rectangle trailingArmRect = trailingArm.getRectangle();


			SliderArmSettings migratedArm = trailingArm.detachArm(attached);
			if (migratedArm != null) {
				migratedArm.detachArm(last);
			}
			if (fSettings.getShaftSettings().getOrientation() == 2) {
				trailingArm.moveWithAttached(trailingArmRect.x, trailingArmRect.y + dist
												,attached, true);
				adjustRelevantZones (where, 0, dist, attached);
			} else {
				trailingArm.moveWithAttached(trailingArmRect.x + dist, trailingArmRect.y, attached, true);
				adjustRelevantZones (where, 0, dist, attached);
			}
		}
		/**
		 * Resizes zones for a chain of attachedArms+1 arms that moved by size pixels, signed,
		 * along the shaft. A direction-1 chain runs up from armNo: the zone before armNo grows,
		 * the zone after the last chain arm shrinks, and zones between chain arms shift; direction
		 * 0 mirrors this downward. Horizontal example with armNo 3, attachedArms 1, size 5 and
		 * direction 1: zone 3 grows 5, zone 5 shrinks 5, and zone 4 shifts right 5.
		 */
		private void adjustRelevantZones (int armNo, int attachedArms, int size, int direction)
		{
			if (fSettings.getShaftSettings().getOrientation() == 2) {
				if (direction == 1) {
					fSettings.getZoneSettings(armNo).expandFromAbove(Math.abs(size), true);
					fSettings.getZoneSettings(armNo + attachedArms + 1)
							.squashFromBelow(Math.abs(size), true);
					// Now move the intermediate zones
					for (int i = armNo + 1; i < (armNo + attachedArms + 1); i++) {
						fSettings.getZoneSettings(i).moveByPoint(new Point(0,size), true);
					}
				} else {
					fSettings.getZoneSettings(armNo - attachedArms)
							.squashFromAbove(Math.abs(size), true);
					fSettings.getZoneSettings(armNo + 1)
						.expandFromBelow(Math.abs(size), true);
					// Now move the intermediate zones
					for (int i = armNo; i > (armNo - attachedArms); i--) {
						fSettings.getZoneSettings(i).moveByPoint(new Point(0,size), true);
					}
				}
			} else {
				if (direction == 1) {
					fSettings.getZoneSettings(armNo).expandFromRight(Math.abs(size), true);
					fSettings.getZoneSettings(armNo + attachedArms + 1)
						.squashFromLeft(Math.abs(size), true);
					// Now move the intermediate zones
					for (int i = armNo + 1; i < (armNo + attachedArms + 1); i++) {
						fSettings.getZoneSettings(i).moveByPoint(new Point(size,0), true);
					}
				} else {
					fSettings.getZoneSettings(armNo - attachedArms).squashFromRight(Math.abs(size), true);
					fSettings.getZoneSettings(armNo + 1).expandFromLeft(Math.abs(size), true);
					// Now move the intermediate zones
					for (int i = armNo; i > (armNo - attachedArms); i--) {
						fSettings.getZoneSettings(i).moveByPoint(new Point(size,0), true);
					}
				}
			}
		}
		/**
		 * Starts a zone drag only for a draggable zone that is neither the first nor the last;
		 * otherwise fLastMousePosition stays null and later drags leave the zone alone.
		 */
		private void startTrackingZoneMovement (int x, int y)
		{
			SliderZoneSettings zoneSettings = fSettings.getZoneSettings(fWhichZone);
			if (zoneSettings.dragable() == true){
				if (fWhichZone > 1 && fWhichZone < fSettings.getNumberOfZones()) {
					// the first and the last zone don't respond to dragging
					fDragPointOffset = new Point(x - zoneSettings.getRectangle().x,
							y - zoneSettings.getRectangle().y);
					fLastMousePosition = new Point(x, y);
				}
			}
		}
		/**
		 * Picks the leading arm for this step. Zone i lies between arms i-1 and i, so moving
		 * toward lower numbers (down or left) leads with arm i-1 and any other step leads with arm
		 * i. The arm's origin relative to the zone's origin is then kept in fArmZoneOffset.
		 */
		private void adjustTheZone (int x, int y)
		{
			int orientation = fSettings.getShaftSettings().getOrientation();
			if ((orientation == 2
				 && fLastMousePosition.y < y)
				||
				(orientation == 1
				 && fLastMousePosition.x > x)) {
				fWhichArm = fWhichZone - 1;
			} else {
				fWhichArm = fWhichZone;
			}
			Rectangle zoneRect = fSettings.getZoneSettings(fWhichZone).getRectangle();
			Rectangle armRect = fSettings.getArmSettings(fWhichArm).getRectangle();
			fArmZoneOffset.x =  armRect.x - zoneRect.x;
			fArmZoneOffset.y =  armRect.y - zoneRect.y;
		}
        	/**
        	 * Lays out the slider for a new panel size: it builds an off-screen image of that
        	 * size, sizes the shaft as a percentage of it and centres it, places each arm from its
        	 * value, and fits the zones into the gaps. An unchanged size does nothing, and a zero
        	 * or negative size skips layout.
        	 */
        	private void createDoubleBuffer (int width, int height)
		{
			if (width > 0 && height > 0
					&& (fOffScreen == null
					|| fOffScreenSize.width != width || fOffScreenSize.height != height)) {
                	fOffScreenSize = new Dimension(width, height);
					fOffScreen = createImage(width, height);  // can be costly
                	fOffScreenGC = fOffScreen.getGraphics();

                    // resize the shaft in percent ...
                    int x = 0;
                    int y = 0;
                    if (fSettings.getShaftSettings().getOrientation()
                                                                         == 2) {
                        // The shaft size is a percentage of the panel: width 400 with a width
                        // ratio of 80 gives 320, centred at x (400-320)/2 = 40.
                        int newWidth  = (int)((double)fOffScreenSize.width
				                                    *fSettings.getShaftSettings()
                                                    .getWidthRatio()/100);
                        int newHeight = (int)((double)fOffScreenSize.height
				                                    *fSettings.getShaftSettings()
                                                    .getHeightRatio()/100);
                        x = (int)((fOffScreenSize.width - newWidth)/2.0);
                        y = (int)((fOffScreenSize.height - newHeight)/2.0);
                        fSettings.getShaftSettings()
                                                .reshape(x,
                                                         y,
													 newWidth,newHeight, true
                                                        );
                    } else {
                        int newWidth  = (int)((double)fOffScreenSize.width
				                                    *fSettings.getShaftSettings()
                                                    .getWidthRatio()/100);
                        int newHeight  = (int)((double)fOffScreenSize.height
				                                    *fSettings.getShaftSettings()
                                                    .getHeightRatio()/100);
                        x = (fOffScreenSize.width - newWidth)/2;
                        y = (fOffScreenSize.height - newHeight)/2;
                        fSettings.getShaftSettings()
                                                .reshape(x,
                                                         y,
                                                         newWidth,newHeight, true
                                                        );
                    }

                    int numberOfArms = fSettings.getNumberOfArms();
                    Rectangle shaftRect = fSettings.getShaftSettings().getRectangle();
                    int boundWidth = shaftRect.width;
                    // place the arms the zones in their starting position

                    int previousArmLowerBoundY = shaftRect.y + shaftRect.height;

                    int previousArmLowerBoundX = shaftRect.x;

					// Arms are placed from their values against the full off-screen size, and each
					// zone then fills the gap between the previous arm, or the shaft's starting
					// end, and the current arm, starting one pixel inside the shaft.
					for (int i = 1; i <= numberOfArms; i++) {
                        if (fSettings.getShaftSettings().getOrientation()
                                                == 2) {
                            fSettings.getArmSettings(i).reshape(
                                                    fSettings.getArmSettings(i).getValue()
                                                    ,fOffScreenSize.width,fOffScreenSize.height, true);
                            // Resize the zone below the arm
							Rectangle armRect = fSettings.getArmSettings(i).getRectangle();
							// Vertical: zone i runs from just below arm i down to the previous
							// arm's top, or to the shaft bottom for arm 1, so the arms stack
							// upward.
							fSettings.getZoneSettings(i)
									.reshape(shaftRect.x+1, armRect.y + armRect.height + 1
											,boundWidth - 1, previousArmLowerBoundY - armRect.y
												- armRect.height - 1
                                                    , true
                                                        );
							previousArmLowerBoundY = armRect.y;
                        } else {
                            fSettings.getArmSettings(i).reshape(
                                                    fSettings.getArmSettings(i).getValue()
                                                    ,fOffScreenSize.width,fOffScreenSize.height, true);
							Rectangle armRect = fSettings.getArmSettings(i).getRectangle();
							// Horizontal example: a shaft at x 40 and arm 1 at x 100 with width 10
							// give zone 1 at x 41 with width 59, and the next zone starts after x
							// 110.
							fSettings.getZoneSettings(i)
									.reshape(previousArmLowerBoundX + 1, shaftRect.y + 1
											, armRect.x  - previousArmLowerBoundX - 1
											, shaftRect.height - 1
		                            , true
									);
							previousArmLowerBoundX = armRect.x + armRect.width;
                        }
					}
                    // The extra zone fills from the last arm to the far end of the shaft: its top
                    // when vertical, its right edge when horizontal.
                    if (fSettings.getShaftSettings().getOrientation()
				                                                        == 2) {
                        fSettings.getZoneSettings(numberOfArms + 1)
									.reshape(shaftRect.x + 1, shaftRect.y + 1, boundWidth - 1
											, previousArmLowerBoundY - shaftRect.y - 1
		                            , true
									);
                    } else {
                        fSettings.getZoneSettings(numberOfArms + 1)
									.reshape(previousArmLowerBoundX + 1, shaftRect.y + 1
											, shaftRect.x + shaftRect.width - previousArmLowerBoundX - 1
											, shaftRect.height - 1
		                            , true
                                        );
                    }

			} else if (fOffScreen != null) {
                		// flush releases the image's resources, while the image and its context
                		// stay referenced.
                		fOffScreen.flush();
			}
		}
        /**
         * Repaints only the area of an overlay that reported OVERLAYAREACHANGED and ignores other
         * notifications; arg must be a NotificationObject whose data is a DrawableSettings, or the
         * casts throw ClassCastException.
         */
        public void update (Observable o, Object arg)
		{
			if (o instanceof SliderAxisSettings) {
				SliderAxisSettings s = (SliderAxisSettings)o;
				NotificationObject n = (NotificationObject)arg;
				if (n.id() == SliderAxisSettings.OVERLAYAREACHANGED) {
					DrawableSettings d = (DrawableSettings)n.data();
					repaint(d.getRectangle().x,d.getRectangle().y,
						d.getRectangle().width, d.getRectangle().height);
				}
			}
		}
        public SliderAxisSettings getSettings()
		{
			return fSettings;
		}
   /**
    * proxyMouseUp detects clicks by comparing the press and release points, so this handler stays
    * empty.
    */
   public void mouseClicked (MouseEvent e)
	{
	}
   public void mouseEntered (MouseEvent e)
	{
	}
   public void mouseExited (MouseEvent e)
	{
	}
   public void mousePressed (MouseEvent e)
	{
		proxyMouseDown(e.getX(), e.getY());
	}
   /**
    * Real releases pass true so that finished arm drags are reported.
    */
   public void mouseReleased (MouseEvent e)
	{
		proxyMouseUp(e.getX(), e.getY(), true);
	}
   public void mouseDragged  (MouseEvent e)
	{
		proxyMouseDrag(e.getX(), e.getY());
	}
   public void mouseMoved (MouseEvent e)
	{
	}
        /**
         * Handles a press on an overlay by recording it as pressed and toggling the selection.
         * Pressing the selected overlay deselects it and leaves nothing selected; pressing another
         * deselects the old one and selects the new one. Each change repaints the affected
         * overlay's rectangle.
         */
        private synchronized void processOverlayClick (DrawableSettings obj)
		{
			fWhichOverlayObject = obj;
			if (fSelectedOverlayObject != null) {
				fSelectedOverlayObject.deselect();
				if (fSelectedOverlayObject != null) {
					Rectangle r = fSelectedOverlayObject.getRectangle();
					repaint(r.x, r.y, r.width, r.height);
				}
				if (fSelectedOverlayObject == obj) {
					fSelectedOverlayObject = null;
				} else {
					obj.select();
					fSelectedOverlayObject = obj;
					Rectangle r = obj.getRectangle();
					repaint(r.x, r.y, r.width, r.height);
				}
			} else if (fSelectedOverlayObject == null) {
				obj.select();
				fSelectedOverlayObject = obj;
				Rectangle r = obj.getRectangle();
				repaint(r.x, r.y, r.width, r.height);
			}
		}

        /*
        This method asserts that the date is valid for display in a timespectrum.

        It allows a date whose year is within +/- 1 year of the current year
        to be shown in the spectrum.
        */
        private boolean validDate(long aDate) {
                CommonTrace t = new NavTrace(this, "validDate "+aDate);
                boolean valid = false;
                java.util.Date now = new java.util.Date();
                java.util.Date inputDate = new java.util.Date(aDate);
                t.write("Input date is " + inputDate.toString());
                // Date.getYear counts years from 1900 in the local time zone and only the year
                // numbers are compared, so this is a calendar-year test, not a 365-day window: any
                // timestamp from the previous calendar year passes.
                if ((inputDate.getYear() == now.getYear())
                                ||
                   (inputDate.getYear()+1 == now.getYear())
                                ||
                   (inputDate.getYear()-1 == now.getYear())) {
                        valid = true;
                }
                t.x(valid);
                return valid;
        }

	/**
	 * When the collector finalizes the panel, cleanUp drops the registrations and the references
	 * are then cleared.
	 */
	public synchronized void finalize ()
	{
		cleanUp();
		fSettings = null;
		fLastMouseDownPosition = null;
		fLastMousePosition = null;
		fDragPointOffset = null;
		fArmZoneOffset = null;
		fSelectedOverlayObject = null;
		fWhichOverlayObject = null;
	}
	/**
	 * Stops observing the model, asks the model to clean up, and removes the mouse listeners added
	 * in the constructor; fSettings stays set afterwards, so getSettings still returns the model.
	 */
	public void cleanUp ()
	{
		if (fSettings != null) {
			fSettings.deleteObserver(this);
			fSettings.cleanUp();
		}

		removeMouseListener(this);
		removeMouseMotionListener(this);
	}
}
