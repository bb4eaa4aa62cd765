package perfmon;

import java.util.Observable;

/**
 * Settings for a graph axis made of a value slider and a scaler slider
 * that selects the visible range of the value slider.
 */
public class ScalableAxisSettings extends java.util.Observable implements java.util.Observer
{
    public static final int VERTICALAXIS = 1;
    public static final int HORIZONTALAXIS = 2;

    private int orientation;
    private SliderAxis fValueSliderAxis;
    private SliderAxisSettings fValueSliderAxisSettings;
    private SliderAxis fScalerSliderAxis;
    private SliderAxisSettings fScalerSliderAxisSettings;
    
    // signals that the slider value has changed
    public static final int VALUECHANGED = 1;
    // signals that the visible range has changed
    public static final int VISIBLERANGECHANGED = 2;
    // signals that the slider position change is done
    public static final int VALUECHANGECOMPLETE = 3;
    // signals that all components have been created
    public static final int CREATIONCOMPLETE = 4;

    // this is used so we realize when all components have been created
    // create the slider depends 1 slider
    // create the scaler slider depends 1 slider
    private int creationCountDown = 2;

    // to ignore arm value changes made programmatically
    private boolean ignoreArmValueChanges = false;

    private static final int NUMBEROFVALUEZONES = 2;
    private static final int NUMBEROFSCALERZONES = 3;

    /**
     * The scaler is built first because the value slider's range is taken from scaler arms 1 and
     * 2. The scaler runs across the given orientation. Observers are registered last, once both
     * settings fields are set.
     */
    public ScalableAxisSettings(long inMin, long inMax,
                                long[] inVisibleArrowPositions, long inVisibleArrowPosition,
                                int inOrientation, 
                                int inBorderThickness, int inArrowWidth, int inArrowHeight,
                                int inWidth,
                                java.awt.Color inAxisFrameColor,
                                java.awt.Color inRangeColor)
    {
        int scalerOrientation;

        if (inOrientation == VERTICALAXIS)
            scalerOrientation = HORIZONTALAXIS;
        else
            scalerOrientation = VERTICALAXIS;

        orientation = inOrientation;

        // it is used to set up both scale slider and value slider
        // All are enabled
        boolean[] inEnabledArms;

        // One enabled flag per zone: the scaler's 2 arms make 3 zones, and the value slider's 1
        // arm makes 2.
        inEnabledArms = new boolean[NUMBEROFSCALERZONES];

        for (int i = 0; i < NUMBEROFSCALERZONES; i++)
        {
            inEnabledArms[i] = true;
        }

        // both colors and gcs are set up identical for scaler
        java.util.Vector inGcs = 
            new java.util.Vector(NUMBEROFSCALERZONES);

        // The second zone takes the frame color and the two outer zones take the range color. The
        // same vector is passed for both color arguments.
        inGcs.addElement(inRangeColor);
        inGcs.addElement(inAxisFrameColor);
        inGcs.addElement(inRangeColor);
        
        fScalerSliderAxisSettings = new SliderAxisSettings(inMin, inMax, 100, scalerOrientation, 
                                      inBorderThickness, inArrowWidth, inArrowHeight, inWidth,
                                      2, // 2 arms
                                      java.awt.Color.lightGray,
                                      inVisibleArrowPositions,
                                      inGcs,
                                      inGcs,
                                      inEnabledArms,
                                      true,
                                      0);
        

        fScalerSliderAxis = new SliderAxis(fScalerSliderAxisSettings);

        inEnabledArms = new boolean[NUMBEROFVALUEZONES];

        for (int i = 0; i < NUMBEROFVALUEZONES; i++)
        {
            inEnabledArms[i] = true;
        }

        // both colors and gcs are set up identical for value
        inGcs = new java.util.Vector(NUMBEROFVALUEZONES);
        inGcs.addElement(inAxisFrameColor);
        inGcs.addElement(inAxisFrameColor);

        long[] inArmPositions = new long[1];
        inArmPositions[0] = inVisibleArrowPosition;

        fValueSliderAxisSettings = new SliderAxisSettings(fScalerSliderAxisSettings.getValue(1), 
                                      fScalerSliderAxisSettings.getValue(2), 
                                      100, scalerOrientation, 
                                      inBorderThickness, inArrowWidth, inArrowHeight, inWidth,
                                      1, // 1 arm
                                      java.awt.Color.lightGray,
                                      inArmPositions,
                                      inGcs,
                                      inGcs,
                                      inEnabledArms,
                                      false, 
                                      0);
        

        fValueSliderAxis = new SliderAxis(fValueSliderAxisSettings);


        fValueSliderAxisSettings.addObserver(this);
        fScalerSliderAxisSettings.addObserver(this);
    }    

    public int getOrientation()
    {
        return orientation;
    }

    public SliderAxis getValueSlider()
    {
        return fValueSliderAxis;
    }

    public long getValue()
    {
        // The value slider has a single arm, numbered 1.
        return fValueSliderAxisSettings.getValue(1);
    }

    public void setValue(long inValue)
    {
        fValueSliderAxis.setValue(1, inValue);
    }


    public long getVisibleLowerLimit()
    {
        return fValueSliderAxisSettings.getLowerLimit();
    }

    public long getVisibleUpperLimit()
    {
        return fValueSliderAxisSettings.getUpperLimit();
    }

    /**
     * Each arm move triggers update separately. The value slider range and VISIBLERANGECHANGED are
     * therefore sent twice, the first time with the old upper value.
     */
    public void setVisibleRangeLimit(long inMin, long inMax)
    {
        fScalerSliderAxis.setValue(1, inMin);
        fScalerSliderAxis.setValue(2, inMax);
    }


    public SliderAxis getScalerSlider()
    {
        return fScalerSliderAxis;
    }

    /**
     * Returns the lower limit value.
     *
     * @return The lower limit value.
     */
    public long getLowerLimit()
    {
        return fScalerSliderAxisSettings.getLowerLimit();
    }

    /**
     * Sets the lower limit value of the shaft.
     *
     * @param inLowerLimit The new lower limit.
     */
    public void setLowerLimit(long inLowerLimit)
    {
        fScalerSliderAxisSettings.setLowerLimit(inLowerLimit);
    }

    /**
     * Returns the upper limit value.
     *
     * @return The upper limit value.
     */
    public long getUpperLimit()
    {
        return fScalerSliderAxisSettings.getUpperLimit();
    }

    /**
     * Sets the upper limit value of the shaft.
     *
     * @param inUpperLimit The new upper limit.
     */
    public void setUpperLimit(long inUpperLimit)
    {
        fScalerSliderAxisSettings.setUpperLimit(inUpperLimit);
    }

    /**
     * Sets both of the lower and upper limit of the shaft.
     *
     * @param inLowerLimit The new lower limit.
     * @param inUpperLimit The new upper limit.
     */
    public void setRangeLimit(long inLowerLimit,long inUpperLimit)
    {
        fScalerSliderAxisSettings.setRangeLimit(inLowerLimit, inUpperLimit);
    }

    /**
     * Sets both of the lower and upper limit of the shaft.
     *
     * @param inSliderLowerLimit The new lower limit.
     * @param inSliderUpperLimit The new upper limit.
     * @param inMinimumLowerLimit The minimum values lower limit
     * @param inMaximumUpperLimit The maximum values upper limit
     */
    public void setBothRangeLimits(long inSliderLowerLimit,long inSliderUpperLimit,
                                   long inMinimumLowerLimit, long inMaximumUpperLimit)
    {
        // we press the scalerslider between a new minimum and maximum
        SliderShaftSettings shaftSettings;

        shaftSettings = fScalerSliderAxisSettings.getShaftSettings();

        // The scaler shaft bounds change first. Both arms are then recalculated so their values
        // fit the new bounds before they are moved.
        shaftSettings.setLowerLimit(inMinimumLowerLimit);
        shaftSettings.setUpperLimit(inMaximumUpperLimit);

        // recalculate so it knows it is between the values
        fScalerSliderAxisSettings.getArmSettings(1).calculateValue();
        fScalerSliderAxisSettings.getArmSettings(2).calculateValue();

        // Set around both scaler arm moves so update does not copy a half-moved range into the
        // value slider or send VISIBLERANGECHANGED once per arm. The value slider's shaft is set
        // directly below, and a single VISIBLERANGECHANGED follows.
        ignoreArmValueChanges = true;

        fScalerSliderAxis.setValue(1, inSliderLowerLimit);
        fScalerSliderAxis.setValue(2, inSliderUpperLimit);

        ignoreArmValueChanges = false;

        // set the value slider's range to the new visible range
        shaftSettings = fValueSliderAxisSettings.getShaftSettings();

        shaftSettings.setLowerLimit(inSliderLowerLimit);
        shaftSettings.setUpperLimit(inSliderUpperLimit);

        setChanged();
        notifyObservers(new NotificationObject(VISIBLERANGECHANGED));
        clearChanged();
    }



    public void update(Observable inObservable, Object inArg)
    {
        if (inObservable == fValueSliderAxisSettings)
        {
            // The cast requires every notification argument to be a NotificationObject. Only the
            // two arm ids are forwarded, as VALUECHANGED and VALUECHANGECOMPLETE; CREATIONCOMPLETE
            // counts toward creation, and other ids are dropped.
            NotificationObject notification = (NotificationObject)inArg;
            if (notification.id() == SliderAxisSettings.ARMVALUECHANGED)
            {
                setChanged();
                notifyObservers(new NotificationObject(VALUECHANGED));
                clearChanged();
            }
            else if (notification.id() == SliderAxisSettings.ARMDRAGCOMPLETE)
            {
                setChanged();
                notifyObservers(new NotificationObject(VALUECHANGECOMPLETE));
                clearChanged();
            }
            else if (notification.id() == SliderAxisSettings.CREATIONCOMPLETE)
            {
                // creationCountDown starts at 2: one CREATIONCOMPLETE from each settings object
                // brings it to 0 and fires CREATIONCOMPLETE once. Any later one takes it below 0,
                // so it never fires again.
                creationCountDown--;
                if (creationCountDown == 0)
                {
                    setChanged();
                    // Notify that we are finished
                    notifyObservers(new NotificationObject(CREATIONCOMPLETE));
                    clearChanged();
                }
            }
        }
        else if (inObservable == fScalerSliderAxisSettings)
        {
            NotificationObject notification = (NotificationObject)inArg;
            if (notification.id() == SliderAxisSettings.ARMVALUECHANGED)
            {
                // when ignoreArmValueChanges == true, the Sliders are being changed
                // programatically (by new values range or new values) and not
                // by the user
                if (ignoreArmValueChanges == false)
                {
                    fValueSliderAxisSettings.setRangeLimit(fScalerSliderAxisSettings.getValue(1), 
                                                          fScalerSliderAxisSettings.getValue(2));
                    setChanged();
                    notifyObservers(new NotificationObject(VISIBLERANGECHANGED));
                    clearChanged();
                }
            }
            else if (notification.id() == SliderAxisSettings.CREATIONCOMPLETE)
            {
                creationCountDown--;
                if (creationCountDown == 0)
                {
                    setChanged();
                    // Notify that we are finished
                    notifyObservers(new NotificationObject(CREATIONCOMPLETE));
                    clearChanged();
                }
            }
        }        
    }

    /**
     * cleanUp must run before the fields are nulled, since it dereferences all four.
     */
    public synchronized void finalize()
    {
        cleanUp();
        fValueSliderAxis = null;
        fValueSliderAxisSettings = null;
        fScalerSliderAxis = null;
        fScalerSliderAxisSettings = null;
    }  

    /**
     * This object is removed as observer before the settings are cleaned up, so it no longer
     * receives their notifications.
     */
    public void cleanUp()
    {
        fValueSliderAxisSettings.deleteObserver(this);
        fScalerSliderAxisSettings.deleteObserver(this);
        fValueSliderAxisSettings.cleanUp();
        fScalerSliderAxisSettings.cleanUp();

        fValueSliderAxis.cleanUp();
        fScalerSliderAxis.cleanUp();
    }  
}
