/*
 * Holds the geometry, colour and current value of one slider arm placed along an owning shaft, and
 * converts between a pixel rectangle and a value within the shaft's lower and upper limits.
 * fakeReshape maps a value to a rectangle and calculateValue maps a rectangle back to a value, so
 * reshape(long, ...), move, translate and resize keep position and value in step. Each mutator,
 * when asked to update, recomputes or stores the value first and then notifies observers with
 * notification id 1. Arms can be chained on a LOWER or HIGHER side, and moveWithAttached,
 * getEffectiveBounds and getNumberOfAttached walk that chain recursively.
 */
package perfmon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class SliderArmSettings extends DrawableSettings {
    // Attachment points
    public static final int LOWER = 0;
    public static final int HIGHER = 1;

    private Color fArmColor;
    /**
     * Current arm bounds in pixels; starts as a 1x1 rectangle at the origin until a reshape or
     * move places it.
     */
    private Rectangle fRectangle = new Rectangle(0, 0, 1, 1);
    /**
     * Becomes true on the first draw and is not reset here; from then on calculateValue reads the
     * value from the rectangle instead of rescaling it between old and new limits.
     */
    private boolean isVisible = false;
    /**
     * Value last stored through setCurrentValue; getValue returns it without recomputing.
     */
    private long fCurrentValue;
    private SliderShaftSettings fOwnerShaft;
    /**
     * Arm size as a percentage of the shaft's width and height, applied in fakeReshape; for
     * example a width ratio of 10 on a 200-pixel shaft gives a 20-pixel arm.
     */
    private int fWidthRatio, fHeightRatio;
    
    /**
     * Return the last notification identifier used within
     * the DrawableSettings hierarchy.
     *
     * @returns int
     */
    protected static int getLastNotificationIdUsed() {
	// Returns the DrawableSettings value unchanged.
	return DrawableSettings.getLastNotificationIdUsed();
    }
    
    // Used for attached Arms
    private SliderArmSettings fAttachedBefore;
    /**
     * Neighbour arms on the LOWER and HIGHER side; each arm knows only its immediate neighbour, so
     * a chain is followed by recursion and must end in null.
     */
    private SliderArmSettings fAttachedAfter;

    private boolean fFixed = false;
    
    private BorderDrawable armLook;
    private final static int BORDERWIDTH = 1;

    /**
     * Arm size along the value axis in pixels when above zero; zero or less makes fakeReshape fall
     * back to the ratio, and clearFixedThickness resets it to zero.
     */
    private int fFixedThickness;
    
    public SliderArmSettings(int pAWidthRatio, int pAHeightRatio, Color pAArmColor, long pAValue, SliderShaftSettings pAOwnerShaft) {
	super(false, true, true);
	
	fWidthRatio = pAWidthRatio;
	fHeightRatio = pAHeightRatio;
	fArmColor = pAArmColor;
	// The value is stored as given; the rectangle keeps its 1x1 default until a reshape or move
	// places it.
	setCurrentValue(pAValue);
	fOwnerShaft = pAOwnerShaft;

	// Border drawn over the filled arm, in the arm colour, with BORDERWIDTH passed for both size
	// arguments.
	armLook = new BorderDrawable(fArmColor, BORDERWIDTH, BORDERWIDTH);
    }

    public synchronized void draw(Graphics pAGraphicsContext, Rectangle pABoundingRectangle) {
	// Marking the arm as drawn switches calculateValue from rescaling the stored value to reading
	// it from the rectangle.
	isVisible = true;
	pAGraphicsContext.setColor(fArmColor);
	pAGraphicsContext.fillRect(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);
	// The border is drawn after the fill so it stays visible on top of it.
	armLook.draw(pAGraphicsContext, fRectangle);
    }
    
    public Rectangle getRectangle() {
	// Returns a copy, so callers cannot shift the arm without going through the notifying
	// mutators.
	return new Rectangle(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);
    }

    public Point getPosition() {
	return new Point(fRectangle.x, fRectangle.y);
    }
    
    public boolean inside(int pAxPosition, int pAyPosition) {
	return fRectangle.inside(pAxPosition, pAyPosition);
    }

    public synchronized void move(int pAToX, int pAToY, boolean pAUpdateValue) {
	fRectangle.move(pAToX, pAToY);
	// Moves the top-left corner to an absolute point, then derives the value from the new
	// position.
	calculateValue();
	// Notification id 1 is what SliderAxisSettings turns into ARMVALUECHANGED; setChanged must
	// come first because Observable delivers nothing otherwise, and passing false repositions the
	// arm silently.
	if (pAUpdateValue) {
	    setChanged();
	    notifyObservers(new NotificationObject(1));
	    clearChanged();
	}
    }

    public synchronized void translate(int pAXDiff, int pAYDiff, boolean pAUpdateValue) {
	// Shifts by a relative offset, unlike move, which takes absolute coordinates.
	fRectangle.translate(pAXDiff, pAYDiff);
	calculateValue();
	if (pAUpdateValue) {
	    setChanged();
	    notifyObservers(new NotificationObject(1));
	    clearChanged();
	}
    }

    public synchronized void reshape(long pANewValue, int pANewShaftWidth, int pANewShaftHeight, boolean pAUpdateValue) {
	// Takes the rectangle from fakeReshape and stores the requested value directly instead of
	// recomputing it, so pixel truncation cannot alter the value.
	fRectangle = new Rectangle(fakeReshape(pANewValue, pANewShaftWidth, pANewShaftHeight));
	setCurrentValue(pANewValue);

	if (pAUpdateValue) {
	    setChanged();
	    notifyObservers(new NotificationObject(1));
	    clearChanged();
	}
    }
    
    /**
     * Computes, without changing this arm, the rectangle the arm would have for a value and shaft
     * size. The value's share of the range sets the centre along the shaft's current rectangle,
     * while the size comes from the passed dimensions, the ratios and fFixedThickness. Example,
     * orientation other than 2: limits 0 to 100, value 25, shaft x 10 and width 200, height 20,
     * width ratio 10, height ratio 50 give width 20, x = 0.25*200 + 10 - 10 = 50, height 10, y =
     * (20 - 10)/2 = 5.
     */
    public synchronized Rectangle fakeReshape(long pANewValue, int pANewShaftWidth, int pANewShaftHeight) {
	Rectangle shaftRect = fOwnerShaft.getRectangle();
	Rectangle rect = new Rectangle(0, 0, 1, 1);
	long lowerLimit = fOwnerShaft.getLowerLimit();
	long upperLimit = fOwnerShaft.getUpperLimit();

	if (fOwnerShaft.getOrientation() == 2) {
	    int newWidth = (int)(pANewShaftWidth * getWidthRatio() / 100.0);
	    int newHeight = fFixedThickness;
	    if (fFixedThickness <= 0) {
		// Indicates we're using ratios
		newHeight = (int)(pANewShaftHeight * getHeightRatio() / 100.0);
	    }
	    // Orientation 2 maps the value onto y with upperLimit at the top of the shaft, so larger
	    // values sit higher; the arm is centred horizontally within the shaft width.
	    rect.reshape((int)((pANewShaftWidth - newWidth)/2.0),
			 (int)(((double)(upperLimit-pANewValue)/(double)(upperLimit-lowerLimit))*shaftRect.height + shaftRect.y - newHeight/2.0),
			 newWidth,
			 newHeight);
	} else {
	    int newWidth = fFixedThickness;
	    if (fFixedThickness <= 0) {
		newWidth = (int)(((double)pANewShaftWidth * getWidthRatio()/100.0));
	    }
	    int newHeight = (int)(((double)pANewShaftHeight * getHeightRatio()/100.0));
	    // Otherwise the value maps onto x from the shaft's left edge, and the arm is centred
	    // vertically within the shaft height.
	    rect.reshape((int)(((double)(pANewValue-lowerLimit)/(double)(upperLimit-lowerLimit))*shaftRect.width + shaftRect.x - newWidth/2.0),
			 (int)((pANewShaftHeight-newHeight)/2.0),
			 newWidth,
			 newHeight);
	}	

	return rect;
    }

    public synchronized void reshape(int pAX, int pAY, int pAWidth, int pAHeight, boolean pAUpdateValue) {
	// Sets all four bounds at once and derives the value from the new position.
	fRectangle.reshape(pAX, pAY, pAWidth, pAHeight);
	calculateValue();
	if (pAUpdateValue) {
	    setChanged();
	    notifyObservers(new NotificationObject(1));
	    clearChanged();
	}
    }
    
    public synchronized void resize(int pAWidth, int pAHeight, boolean pAUpdateValue) {
	// Resizing keeps the top-left corner, so the arm's centre, and with it the computed value, can
	// shift.
	fRectangle.resize(pAWidth, pAHeight);
	calculateValue();
	if (pAUpdateValue) {
	    setChanged();
	    notifyObservers(new NotificationObject(1));
	    clearChanged();
	}
    }

    public int getWidthRatio() {
	return fWidthRatio;
    }

    public int getHeightRatio() {
	return fHeightRatio;
    }
    
    public long getValue() {
	return fCurrentValue;
    }
    // Returns at which coordinate the arm should touch the shaft
    // Except for the case of a height ratio of 100, the arm only
    // touches the shaft at one point
    public int getContactLocation() {
	// Returns the arm's centre along the value axis, the same point calculateValue reads.
	if (fOwnerShaft.getOrientation() == 2) {
	    return (int)(fRectangle.y + fRectangle.height/2.0);
	} else {
	    return (int)(fRectangle.x + fRectangle.width/2.0);
	}
    }

    private synchronized void setCurrentValue(long pAValue) {
	fCurrentValue = pAValue;
    }

    /* Calculate value has been split to allow asking for a hypothetical
       position of the arm (some interface elements might wish to know
       beforehand the value in a certain position).  */
    public synchronized long calculateValue(Rectangle pAtRectangle) {
	long value = 0;
	Double preScaledValue = new Double(0);
	long lowerLimit = fOwnerShaft.getLowerLimit();
	long upperLimit = fOwnerShaft.getUpperLimit();
	if (fOwnerShaft.getOrientation() == 2) {
	    // Measures upward from the shaft's bottom edge to the arm's vertical centre, so an arm
	    // centred on the bottom edge gives lowerLimit.
	    Double yPosition = new Double(fOwnerShaft.getRectangle().y + 
				    fOwnerShaft.getRectangle().height -
				    (pAtRectangle.y + pAtRectangle.height/2.0));
	    preScaledValue = new Double(lowerLimit + yPosition.doubleValue()*(upperLimit-lowerLimit)/fOwnerShaft.getRectangle().height);
	} else {
	    // Measures rightward from the shaft's left edge to the arm's horizontal centre. Example:
	    // arm x 50 width 20, shaft x 10 width 200, limits 0 to 100 give 60 - 10 = 50 and 0 +
	    // 50*100/200 = 25, matching the fakeReshape example.
	    Double xPosition = new Double(pAtRectangle.x + pAtRectangle.width/2.0 - fOwnerShaft.getRectangle().x);
	    preScaledValue = new Double(lowerLimit + xPosition.doubleValue()*(upperLimit-lowerLimit)/fOwnerShaft.getRectangle().width);
	}
	// longValue truncates toward zero, so a fractional positive result is rounded down.
	value = preScaledValue.longValue();

	return value;
    }

    // Recalculate the value from the arm position once drawn; otherwise
    // rescale it from the previous limits to the current ones
    public synchronized void calculateValue() {
	if (isVisible) {
	    setCurrentValue(calculateValue(fRectangle));
	} else {
	    // Assume limits have changed
	    Double percentageOfRange = new Double(0);
	    long oldLowerLimit, oldUpperLimit, newLowerLimit, newUpperLimit;
	    newLowerLimit = fOwnerShaft.getLowerLimit();
	    newUpperLimit = fOwnerShaft.getUpperLimit();
	    oldLowerLimit = fOwnerShaft.getPreviousLowerLimit();
	    oldUpperLimit = fOwnerShaft.getPreviousUpperLimit();

	    // Keeps the arm at the same fraction of the range: old limits 0 to 100 with value 25 and
	    // new limits 0 to 200 give 0.25 and a new value of 50.
	    percentageOfRange = new Double((double)(fCurrentValue - oldLowerLimit)/(oldUpperLimit - oldLowerLimit));
	    setCurrentValue(new Double(newLowerLimit + percentageOfRange.doubleValue()*(newUpperLimit - newLowerLimit)).longValue());
	}
    }

    public void setFixedThickness(int pAFixedThickness) {
	fFixedThickness = pAFixedThickness;
    }

    public void clearFixedThickness() {
	fFixedThickness = 0;
    }

    public int getFixedThickness() {
	return fFixedThickness;
    }

    public synchronized void attachArm(SliderArmSettings pAArmToAttach, int pAAttachPoint) {
	// Replaces any arm already on that side without detaching it; only this arm's link is set, not
	// the neighbour's link back.
	if (pAAttachPoint == LOWER) {
	    fAttachedBefore = pAArmToAttach;
	} else {
	    fAttachedAfter = pAArmToAttach;
	}
    }

    public synchronized SliderArmSettings detachArm(int pAAttachPoint) {
	// Returns the neighbour on the chosen side, or null if there is none, and clears the link; the
	// detached arm keeps its own links.
	SliderArmSettings detached = null;
	
	if (pAAttachPoint == LOWER) {
	    detached = fAttachedBefore;
	    fAttachedBefore = null;
	} else {
	    detached = fAttachedAfter;
	    fAttachedAfter = null;
	}

	return detached;
    }

    public synchronized Rectangle getEffectiveBounds(int pAAttachPoint) {
	// Starts from a copy of this arm's bounds and unions in the bounds of the whole chain on the
	// chosen side, so the result covers every arm out to the chain's end.
	Rectangle r = new Rectangle(fRectangle.x, fRectangle.y, fRectangle.width, fRectangle.height);
	
	if ((pAAttachPoint == LOWER) && (fAttachedBefore != null)) {
	    r = r.union(fAttachedBefore.getEffectiveBounds(pAAttachPoint));
	} else if ((pAAttachPoint == HIGHER) && (fAttachedAfter != null)) {
	    r = r.union(fAttachedAfter.getEffectiveBounds(pAAttachPoint));
	}

	return r;
    }

    public synchronized int getNumberOfAttached(int pAAttachPoint) {
	// Counts the arms beyond this one on the chosen side: 0 with no neighbour, 2 when two more
	// arms follow.
	int result = 0;

	if ((pAAttachPoint == LOWER) && (fAttachedBefore != null)) {
	    result = 1 + fAttachedBefore.getNumberOfAttached(pAAttachPoint);
	} else if ((pAAttachPoint == HIGHER) && (fAttachedAfter != null)) {
	    result = 1 + fAttachedAfter.getNumberOfAttached(pAAttachPoint);
	}

	return result;
    }
    
    public synchronized void moveWithAttached(int pAToX, int pAToY, int pAAttachPoint, boolean pAUpdateValue) {
	if (pAAttachPoint == LOWER) {
	    // Moves this arm, then places its neighbour on the chosen side and recurses, so the whole
	    // chain moves as a block.
	    fRectangle.move(pAToX, pAToY);
	    if (fAttachedBefore != null) {
		// With orientation 2 the LOWER neighbour goes below this arm and the HIGHER one above;
		// otherwise LOWER goes left and HIGHER right, each leaving a one-pixel gap.
		if (fOwnerShaft.getOrientation() == 2) {
		    fAttachedBefore.moveWithAttached(pAToX, pAToY + fRectangle.height + 1, pAAttachPoint, pAUpdateValue);
		} else {
		    fAttachedBefore.moveWithAttached(pAToX - fAttachedBefore.getRectangle().width - 1, pAToY, pAAttachPoint, pAUpdateValue);
		}
	    }
	} else {
	    fRectangle.move(pAToX, pAToY);
	    if (fAttachedAfter != null) {
		if (fOwnerShaft.getOrientation() == 2) {
		    fAttachedAfter.moveWithAttached(pAToX, pAToY - fAttachedAfter.getRectangle().height - 1, pAAttachPoint, pAUpdateValue);
		} else {
		    fAttachedAfter.moveWithAttached(pAToX + fRectangle.width + 1, pAToY, pAAttachPoint, pAUpdateValue);
		}
	    }
	}

	// Values are recalculated after the recursive call, so the farthest arm in the chain updates
	// and notifies before this one.
	calculateValue();
	if (pAUpdateValue) {
	    setChanged();
	    notifyObservers(new NotificationObject(1));
	    clearChanged();
	}
    }

    public synchronized void finalize() {
	// Drops references to the colour, rectangle, shaft and neighbours when the object is
	// collected.
	fArmColor = null;
	fRectangle = null;
	fOwnerShaft = null;
	fAttachedBefore = null;
	fAttachedAfter = null;
    }
}
