/*
 * Builds and drives the activity graph screen and keeps its time scale in step with incoming
 * monitor data. The screen has a graph, a date label and a time scale with first and last sample
 * labels below it, and a super legend on its right. The constructor builds the panels in a fixed
 * order, overlays a time snapper on the graph and registers with the container for selection,
 * profile, description and zone events. Data notifications are subscribed only after both the
 * graph settings and the time scale settings report creation complete. From then on pmDataChanged
 * sets or extends the range, and update handles slider drags, snaps them to recorded timestamps
 * and tells the container the chosen time slice. The fields timeSnapperLastValue, saveLowerLimit
 * and lowerLimitNotSet carry state between these callbacks, and cleanUp detaches everything again.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import navigator.NavTrace;

/**
*   Activity graph panel: the graph with the time scale
*   and date section below it and the super legend
*   to its right.
*
*   This panel shows drawings of activity
*   and the user interface around it.
*   User interface actions and monitored data
*   fire events that reach this object.
*/
public class ActivityGraphScreen extends CommonPanel  implements Observer,
                                                                                         PVSelectionListener, ProfileSelectionListener, PVDescriptionListener,
                                                                                         PMDataListener
{
       /**
        * Default width of the time range, counted in snapshot intervals. Every range calculation
        * multiplies it by 1000 times the profile's snapshot interval, so an interval of 30 gives a
        * span of 5 * 30000 = 150000.
        */
       private static final int NUMBEROFPOINTS = 5;
       /**
        * Background for the time markings strip and for the date label.
        */
       private static final Color TIME_MARKINGS_COLOR = Color.white;

       private SampleGraphPanel realGraph = null;
       private SuperLegendPanel superLegend = null;
       private TimeMarkingsPanel timesLabels = null;
       private TimeScalePanel timeScale = null;
       private LinkedLabel visibleDate = null;

       /**
        * Labels under the scale that show the start and end of the total range. updateRangePanel
        * fills them, and writes a single space when there is no data.
        */
       private JLabel firstSampleTime = new JLabel("", SwingConstants.LEFT);
       private JLabel lastSampleTime = new JLabel("", SwingConstants.RIGHT);

       /**
        * Last time value copied into the time snapper overlay. VALUECHANGED updates it during a
        * drag, and VALUECHANGECOMPLETE replaces it with the nearest recorded timestamp.
        */
       private long timeSnapperLastValue = 0;
       /**
        * Signed distance of the latest slider move from the previous value. A nonzero value means
        * the slider moved and a snap to a timestamp is wanted. It is reset to zero once the change
        * completes.
        */
       private long timeSnapperValueDelta = 0;
       /**
        * Lower limit chosen at the last range initialization. Zero means no data has initialized
        * the range yet, which pmDataChanged treats as first data. A later oldest timestamp that
        * differs from it forces a new initialization.
        */
       private long saveLowerLimit = 0;
       /**
        * When true, the next qualifying pmDataChanged rebuilds the whole range instead of
        * extending it. calcDefaultLowerLimit sets it again whenever it sees an upper limit of
        * zero.
        */
       private boolean lowerLimitNotSet = true;

       /**
        * Translates between the snapper overlay and the time scale's slider settings; created once
        * in addAttachmentsToGraph.
        */
       private SnapperToSliderAxisConverter snapperConverter = null;
       private TimeSnapperSettings timeSnapper = null;

        /**
         * First selected PV as last pushed to the graph. pvSelectionChanged compares it by
         * reference, so the graph is told only about real changes.
         */
        private PVDesc currentPVDescription = null;
        private EventDesc currentEventDescription = null;

        protected JFrame containingFrame = null;
        protected PMContainer pmContainer = null;

        // counts down the range notifications of the graph and the time scale before data is received
        private int creationCountDown = 2;

        public ActivityGraphScreen(JFrame f, PMContainer monitoringContainer) {
                super("tapm55", "");
                containingFrame = f;
                pmContainer = monitoringContainer;

            // The panels must exist before addAttachmentsToGraph, which reads both the graph
            // settings and the time scale settings. Data listening is not registered here; it
            // starts in startReceivingDataNotifications once both settings objects report creation
            // complete.
            makeAllPanels(this);
            addAttachmentsToGraph();


            monitoringContainer.addPVSelectionListener(this);
            monitoringContainer.addProfileSelectionListener(this);
            monitoringContainer.addPVDescriptionListener(this);
            // Every zone of the container's zone definition is observed so that activation changes
            // reach the super legend; cleanUp removes the same observers.
            Enumeration e = monitoringContainer.getZoneDefinition().getZones().elements();
            while(e.hasMoreElements())
                 ((ZoneDefinition) e.nextElement()).addObserver(this);
            }


        /**
         * Returns the value slider settings of the time scale. This is the same settings object
         * handed to the graph and wrapped by the snapper converter.
         */
        public SliderAxisSettings getVisiblePeriodSettings() {
            return timeScale.getTimeScaleSettings().getValueSlider().getSettings();
            }


        /**
         * The arguments are not used: the current selection is read from the container and only
         * its first PV counts. An empty selection yields null, and the graph is updated only when
         * that reference differs from the one last pushed.
         */
        public void pvSelectionChanged(PVDesc pvDesc, boolean select) {
                NavTrace nt = new NavTrace(this, "pvSelectionChanged");
                PVDesc aPVDesc = null;
                Vector v = pmContainer.getSelectedPVs();
                if(v.size() > 0) aPVDesc = (PVDesc) v.elementAt(0);
                if(currentPVDescription != aPVDesc) {
                    currentPVDescription = aPVDesc;
                    communicatePVSelectionChanged();
                    }
                nt.x();
    }

       /**
        * Only newProfile reaches the graph; oldProfile is passed along but
        * communicateProfileSelectionChanged ignores it.
        */
       public void profileSelectionChanged(MonitorProfile oldProfile, MonitorProfile newProfile) {
                NavTrace nt = new NavTrace(this, "profileSelectionChanged");
                communicateProfileSelectionChanged(oldProfile, newProfile);
                nt.x();
       }

       public void pvDescriptionChanged(PVDesc pvDesc) {
                NavTrace nt = new NavTrace(this, "pvDescriptionChanged");
                communicatePVDescriptionChanged(pvDesc);
                nt.x();
       }

       /**
        * Runs for the initial call from startReceivingDataNotifications, where startTime is null,
        * and for data notifications afterwards. The range is recomputed only on first data or when
        * startTime equals the newest timestamp, meaning records were appended. First data means a
        * null startTime while saveLowerLimit is still zero. After initialization a null startTime
        * only refreshes the thresholds panel, and any other startTime is ignored.
        */
       public void pmDataChanged(PMDataRepository data, Date startTime) {
                NavTrace nt = new NavTrace(this, "pmDataChanged");
                long defaultUpperLimit = calcDefaultUpperLimit();
                if(startTime == null && saveLowerLimit == 0 ||   // 1st data
                   startTime != null && startTime.getTime() == defaultUpperLimit) { // new records
                        nt.write("default upper limit " + (new Date(defaultUpperLimit)).toString());
                        // If the oldest timestamp no longer matches the lower limit saved at
                        // initialization, the oldest data has changed, so the range is rebuilt
                        // from scratch instead of extended.
                        if(saveLowerLimit != 0 && data.getOldestTimestamp() != null && saveLowerLimit != data.getOldestTimestamp().getTime())
                            lowerLimitNotSet = true;  // oldest data has changed
                        if(lowerLimitNotSet) { // not set yet
                                nt.write("lowerLimitNotSet ");
                                lowerLimitNotSet = false;

                                // period/scale has not yet been set....
                                long upperLimit = defaultUpperLimit;
                                // Same limits as makeTimeSectionPanel. The window ends at the
                                // newest timestamp and spans five intervals, unless the oldest
                                // record is later. In that case the window starts at the oldest
                                // record and the upper limit is pushed forward to keep the full
                                // width. Example with interval 30: newest 1000000 and oldest
                                // 900000 give default lower 850000, lower 900000 and upper
                                // 1050000.
                                long defaultLowerLimit = calcDefaultLowerLimit(upperLimit);
                                long lowerLimit = initialLowerLimit(upperLimit);
                                if(lowerLimit > defaultLowerLimit)
                                        upperLimit = calcUpperLimit(lowerLimit);

                                // Remembered so later data can tell whether the oldest record has
                                // changed.
                                saveLowerLimit = lowerLimit;

                                nt.write(" defaultLowerLimit: " + (new Date(defaultLowerLimit)).toString());
                                nt.write(" defaultUpperLimit: " + (new Date(defaultUpperLimit)).toString());
                                nt.write(" lowerLimit:        " + (new Date(lowerLimit)).toString());
                                nt.write(" upperLimit:        " + (new Date(upperLimit)).toString());
                                nt.write(" value              " + (new Date(defaultUpperLimit)).toString());

                                timeScale.getTimeScaleSettings().setRangeLimit(lowerLimit, upperLimit);
                                nt.write(" set the range limit");
                                // The selected time is the newest timestamp even when the upper
                                // limit was pushed past it. The scale is made non-sticky so that
                                // later data keeps moving the selection to the newest record.
                                timeScale.getTimeScaleSettings().setValue(defaultUpperLimit);
                                nt.write(" set the time slicer value");
                                timeScale.setSticky(false, defaultUpperLimit);
                                nt.write(" set it to NON-sticky");
                                // The container is told the selected time so its time slice
                                // matches the scale.
                                pmContainer.setTimeSliceChange(defaultUpperLimit);
                                }
                        else {
                                nt.write(" lowerLimit IS Set.......................... ");
                                long timeScaleValue = timeScale.getTimeScaleSettings().getValue();
                                long upperLimit = timeScale.getTimeScaleSettings().getUpperLimit();
                                long upperVisibleLimit = timeScale.getTimeScaleSettings().getVisibleUpperLimit();
                                long lowerLimit = timeScale.getTimeScaleSettings().getLowerLimit();
                                long lowerVisibleLimit = timeScale.getTimeScaleSettings().getVisibleLowerLimit();

                                // Computed before the limits change, so a sticky value is checked
                                // against the visible window as it was before this data arrived.
                                long newTimeScaleValue = calcTimeScaleValue(defaultUpperLimit);

                                long newUpperVisibleLimit = upperVisibleLimit;
                                long newUpperLimit = upperLimit;
                                long newLowerVisibleLimit = lowerVisibleLimit;
                                long newLowerLimit = lowerLimit;

                                // The whole range is visible, so the upper limit and the visible
                                // upper limit both grow to the newest timestamp (never shrink,
                                // because of Math.max) while the lower limit stays. The view
                                // widens to show everything.
                                if(upperLimit == upperVisibleLimit && lowerLimit == lowerVisibleLimit) {
                                        nt.write("               squash");  // squash
                                        newUpperVisibleLimit = Math.max(upperLimit, defaultUpperLimit);
                                        newUpperLimit = newUpperVisibleLimit;
                                        }
                                else if(upperLimit != upperVisibleLimit) {
                                        // The user is looking at an earlier window, so it stays
                                        // where it is and only the total upper limit moves to the
                                        // newest timestamp.
                                        nt.write("               do NOT scroll");
                                        newUpperVisibleLimit = upperVisibleLimit; // unchanged
                                        newUpperLimit = defaultUpperLimit;
                                        newLowerVisibleLimit = lowerVisibleLimit; // unchanged
                                        }
                                else {      // scroll
                                        // The visible window touches the upper end but starts
                                        // after the lower limit, so it slides right by the amount
                                        // the data grew and keeps its width. Example: limits
                                        // 100..1000 and visible 400..1000 with newest 1200 give
                                        // visible 600..1200 and limits 100..1200.
                                        nt.write("               scroll");   // scroll
                                        newUpperVisibleLimit = defaultUpperLimit;
                                        newUpperLimit = defaultUpperLimit;
                                        newLowerVisibleLimit = lowerVisibleLimit + newUpperVisibleLimit - upperLimit;
                                        }

                                nt.write("               timeScaleValue:       " + (new Date(timeScaleValue)).toString());
                                nt.write("               lowerLimit:           " + (new Date(lowerLimit)).toString());
                                nt.write("               upperLimit:           " + (new Date(upperLimit)).toString());
                                nt.write("               lowerVisibleLimit:    " + (new Date(lowerVisibleLimit)).toString());
                                nt.write("               upperVisibleLimit:    " + (new Date(upperVisibleLimit)).toString());
                                nt.write("               .................:    " + (new Date(upperVisibleLimit)).toString());
                                nt.write("               newTimeScaleValue:    " + (new Date(newTimeScaleValue)).toString());
                                nt.write("               newLowerLimit:        " + (new Date(newLowerLimit)).toString());
                                nt.write("               newUpperLimit:        " + (new Date(newUpperLimit)).toString());
                                nt.write("               newLowerVisibleLimit: " + (new Date(newLowerVisibleLimit)).toString());
                                nt.write("               newUpperVisibleLimit: " + (new Date(newUpperVisibleLimit)).toString());

                                // The total lower limit is never changed on this path; only a
                                // rebuild through lowerLimitNotSet moves it.
                                timeScale.getTimeScaleSettings().setBothRangeLimits(newLowerVisibleLimit, newUpperVisibleLimit,
                                                                                                                newLowerLimit, newUpperLimit);
                                timeScale.getTimeScaleSettings().setValue(newTimeScaleValue);

                                // The snapper overlay and its remembered value move to the new
                                // time, so the next drag measures its delta from here.
                                timeSnapperLastValue = newTimeScaleValue; timeSnapper.setValue(timeSnapperLastValue);

                                // The container is notified only when the selected time actually
                                // moved, so an unchanged sticky selection does not trigger a new
                                // time slice.
                                if(timeScaleValue != newTimeScaleValue)
                                    pmContainer.setTimeSliceChange(newTimeScaleValue);
                                }

                        // The labels show the total range, not the visible window; a lower limit
                        // of zero blanks them.
                        updateRangePanel(timeScale.getTimeScaleSettings().getLowerLimit(), timeScale.getTimeScaleSettings().getUpperLimit());
                        realGraph.refreshThresholdsPanel();
                        }
                else if(data != null && startTime == null)
                        realGraph.refreshThresholdsPanel();
                nt.x();
       }

       /**
        * Handles three observed sources: the graph's slider settings, every zone definition, and
        * the time scale settings. The type checks run in this order and the first match wins, so
        * each notification is handled by one branch only.
        */
       public void update(Observable obs, Object obj) {
                NavTrace nt = new NavTrace(this, "update");
                if(obs instanceof SliderAxisSettings) {
                        SliderAxisSettings settings = (SliderAxisSettings) obs;
                        NotificationObject nObj = (NotificationObject) obj;
                        // For the graph's slider settings, ZONEACTIVATED marks zone n as in the
                        // legend and ZONEDEACTIVATED marks it as out.
                        if(nObj.id() == SliderAxisSettings.ZONEACTIVATED) {
                                        // The notification data carries the zone number as an
                                        // Integer, which the super legend uses to mark that zone.
                                        int n = ((Integer) nObj.data()).intValue();
                                        superLegend.setZoneState(n, true);  // into superLegend
                                }
                        else if(nObj.id() == SliderAxisSettings.ZONEDEACTIVATED) {
                                        int n = ((Integer) nObj.data()).intValue();
                                        superLegend.setZoneState(n, false);  // from superLegend
                                }
                        else if(nObj.id() == SliderAxisSettings.CREATIONCOMPLETE) {
                                        // This branch and the time scale branch below count down
                                        // the same counter, so data notifications start only after
                                        // the second creation report, whichever source sends it
                                        // last.
                                        creationCountDown--;
                                        if(creationCountDown == 0) startReceivingDataNotifications();
                                        }
                        }

                else if(obs instanceof ZoneDefinition) {
                        ZoneDefinition def = (ZoneDefinition) obs;
                        NotificationObject nObj = (NotificationObject) obj;
                        // For a zone definition, ZONEACTIVATED marks zone n as in the legend and
                        // ZONEDEACTIVATED marks it as out.
                        if(nObj.id() == ZoneDefinition.ZONEACTIVATED) {
                                        int n = ((Integer) nObj.data()).intValue();
                                        superLegend.setZoneState(n, true);  // in superLegend
                                }
                        else if(nObj.id() == ZoneDefinition.ZONEDEACTIVATED) {
                                        int n = ((Integer) nObj.data()).intValue();
                                        superLegend.setZoneState(n, false); // in superLegend
                                }
                        }

                else if(obs instanceof ScalableAxisSettings) {
                        ScalableAxisSettings axisSettings = (ScalableAxisSettings) obs;
                        NotificationObject nObj = (NotificationObject) obj;
                        if(nObj.id() == ScalableAxisSettings.VALUECHANGED) {
                                if(axisSettings == timeScale.getTimeScaleSettings()) { // interested only in time
                                    nt.write("               adjustTimeSnapper : old value " + (new Date(timeSnapperLastValue)).toString());
                                        // During a drag the delta records the move since the last
                                        // event. At completion, a nonzero delta triggers a snap to
                                        // a timestamp and zero skips it.
                                        timeSnapperValueDelta = axisSettings.getValue() - timeSnapperLastValue;
                                        timeSnapper.setValue(timeSnapperLastValue = axisSettings.getValue());
                                        nt.write("               adjustTimeSnapper : new value " + (new Date(timeSnapperLastValue)).toString());
                                        // Repainted on every value change so the time-stamp marker
                                        // follows the slider.
                                        realGraph.repaintGraphContents();   // because of the graphics "blob" that represents time stamp
                                        }
                                }
                       else if(nObj.id() == ScalableAxisSettings.VALUECHANGECOMPLETE) {
                                if(axisSettings == timeScale.getTimeScaleSettings()) { // interested only in time
                                        long upperLimit = calcDefaultUpperLimit();
                                        long timeScaleValue = axisSettings.getValue();
                                        // Either direction snaps the released value to the
                                        // timestamp the repository reports as closest. A null
                                        // repository, or no closest timestamp, leaves the released
                                        // value as it is.
                                        if(timeSnapperValueDelta > 0) {
                                                PMDataRepository data = pmContainer.getCurrentData();
                                                if(data != null) {
                                                        Date stopSettingTime = new Date(timeSnapperLastValue);
                                                        Date closestTimeStamp = data.getClosestTimestamp(stopSettingTime);
                                                        if(closestTimeStamp != null) {
                                                            timeSnapperLastValue = closestTimeStamp.getTime();
                                                            }
                                                        }
                                                }
                                        else if(timeSnapperValueDelta < 0) {
                                                PMDataRepository data = pmContainer.getCurrentData();
                                                if(data != null) {
                                                        Date stopSettingTime = new Date(timeSnapperLastValue);
                                                        Date closestTimeStamp = data.getClosestTimestamp(stopSettingTime);
                                                        if(closestTimeStamp != null) {
                                                            timeSnapperLastValue = closestTimeStamp.getTime();
                                                            }
                                                        }
                                                }

                                        // A time before the newest timestamp is made sticky so new
                                        // data does not move it. At or past the newest it is
                                        // non-sticky, and pmDataChanged will then follow the
                                        // newest record.
                                        if(timeSnapperLastValue < calcDefaultUpperLimit()) {
                                                timeScale.setSticky(true, timeSnapperLastValue);
                                            }
                                        else {
                                                timeScale.setSticky(false, timeSnapperLastValue);
                                                nt.write("               set it to NON-sticky at: " + (new Date(timeSnapperLastValue)).toString());
                                                }

                                        realGraph.repaintGraphContents();   // because of the graphics "blob" that represents time stamp
                                        // The container gets the snapped time, not the raw slider
                                        // position.
                                        pmContainer.setTimeSliceChange(timeSnapperLastValue);
                                        // The delta is cleared and the slider is moved to the
                                        // snapped time. timeSnapperLastValue is saved before
                                        // setValue and restored after it, in case setValue
                                        // notifies this observer again and the VALUECHANGED branch
                                        // rewrites it.
                                        long saveTimeScaleValue = timeSnapperLastValue;
                                        timeSnapperValueDelta = 0; axisSettings.setValue(timeSnapperLastValue);

                                        timeSnapperLastValue = saveTimeScaleValue;
                                        }
                                }

                       else if(nObj.id() == ScalableAxisSettings.VISIBLERANGECHANGED) {
                                if(axisSettings == timeScale.getTimeScaleSettings()) { // interested only in time for moving slide
                                    nt.write("..visible range has changed");
                                        long lowerVisibleLimit = axisSettings.getVisibleLowerLimit();
                                        long upperVisibleLimit = axisSettings.getVisibleUpperLimit();
                                        long timeScaleValue = timeScale.getTimeScaleSettings().getValue();

                                        nt.write("                           -> visbleLower:            " + (new Date(lowerVisibleLimit).toString()));
                                        nt.write("                           -> visibleUpper:           " + (new Date(upperVisibleLimit)).toString());
                                        nt.write("                           -> currentTimeSlicerValue: " + (new Date(timeScaleValue)).toString());

                                        // A selected time outside the new visible window moves to
                                        // the window's midpoint and is made sticky there. With a
                                        // visible window of 1000..2000 the value becomes 1000 +
                                        // 1000 / 2 = 1500, and the container is told the new time
                                        // slice.
                                        if(timeScaleValue > upperVisibleLimit || timeScaleValue < lowerVisibleLimit) { // reset timeslicer value
                                                nt.write("                                  .....AND readjusted time slice");
                                                long timeScaleIncrement = lowerVisibleLimit + (upperVisibleLimit - lowerVisibleLimit) / 2;

                                                timeScale.getTimeScaleSettings().setValue(timeScaleIncrement);
                                                timeScale.setSticky(true, timeScaleIncrement);
                                                pmContainer.setTimeSliceChange(timeScaleIncrement);
                                                }

                                        // Before any data every limit is zero or near it, so a
                                        // visible lower limit no larger than one default span
                                        // blanks the date label. Otherwise the label shows the
                                        // date of the window start, in medium style, in the pool's
                                        // locale and the default time zone.
                                        if(lowerVisibleLimit <= ((long) NUMBEROFPOINTS * (1000 * pmContainer.getCurrentProfile().getSnapShotInterval()))) {
                                                final String noSystemTimeText = " ";
                                                visibleDate.setText(noSystemTimeText);
                                                }
                                        else {
                                                DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
                                                df.setTimeZone(TimeZone.getDefault());
                                                Date startVisibleTime = new Date(lowerVisibleLimit);
                                                visibleDate.setText(df.format(startVisibleTime));
                                                }

                                        // Repainted because the marker position depends on the
                                        // visible window as well as the value.
                                        realGraph.repaintGraphContents();   // because of the graphics "blob" that represents time stamp
                                        }
                                }
                        else if(nObj.id() == ScalableAxisSettings.CREATIONCOMPLETE) {
                                if(axisSettings == timeScale.getTimeScaleSettings()) { // interested only in time
                                        creationCountDown--;
                                        if(creationCountDown == 0) startReceivingDataNotifications();
                                        }
                                }
                        }
                nt.x();
       }

  /**
   * Center holds the graph together with the date and time section; East holds the super legend,
   * which is created last.
   */
  private void makeAllPanels(Container theParentContainer) {
    Container outerCellPanel = theParentContainer;

    outerCellPanel.setLayout(new BorderLayout(1, 1));
    outerCellPanel.add("Center", makeLeftCellPanel(getPanel()));
    outerCellPanel.add("East", superLegend = new SuperLegendPanel(this, pmContainer));
    }

    /**
     * The time section is built first because the graph constructor reads the time scale settings.
     * The graph in turn must exist before the date section, whose label links to the graph's
     * thresholds panel.
     */
    private Container makeLeftCellPanel(Container leftCellPanel) {
       leftCellPanel.setLayout(new BorderLayout(1, 1));

       Container timePanel = makeTimeSectionPanel(getPanel());

        leftCellPanel.add("Center", makeCenterGraphPanel(getPanel()));
        // Added after the graph, so realGraph is already set when makeDateSectionPanel runs.
        leftCellPanel.add("South", makeDateAndTimePanel(getPanel(), timePanel));

      return leftCellPanel;
    }

    private Container makeCenterGraphPanel(Container theParentContainer) {
        Container graphPanel = theParentContainer;

        graphPanel.setLayout(new BorderLayout(1, 1));
        // The graph is given the time scale's value slider settings and the PV and event
        // descriptions, which are still null while the panels are built.
        graphPanel.add("Center", realGraph = new SampleGraphPanel(this, pmContainer, currentPVDescription, currentEventDescription,
                                                                                                timeScale.getTimeScaleSettings().getValueSlider().getSettings(), true));
        // Observing the graph settings delivers zone activation and the graph's creation report to
        // update.
        realGraph.getGraphSettings().addObserver(this);
        return graphPanel;
    }
    private Container makeDateAndTimePanel(Container theParentContainer, Container aTimeSectionPanel) {
        Container dateAndTimePanel = theParentContainer;
        dateAndTimePanel.setLayout(new BorderLayout(1, 1));

        dateAndTimePanel.add("West", makeDateSectionPanel());
        dateAndTimePanel.add("Center", aTimeSectionPanel);

        return dateAndTimePanel;
        }

    private Container makeDateSectionPanel() {

        PositionControllablePanel panel = new PositionControllablePanel(Color.lightGray, Color.black) ;
        final String defaultAllBlanks = "    ";

          // The date label starts as blanks and is linked to the graph's thresholds panel.
          // updateRangePanel and the VISIBLERANGECHANGED handler set its text later.
          visibleDate =
          new LinkedLabel(defaultAllBlanks, realGraph.getThresholdsPanel(), 0, new Point(1,1));
        visibleDate.setBackground(TIME_MARKINGS_COLOR);
        UnderlinedAreaSettings visibleDateBounds = new UnderlinedAreaSettings(visibleDate, Color.white, Color.black, new Point(0,0));

        PositionControllableConstraint constraint = new PositionControllableConstraint(
        new Point(0, 0),
        2,
        PositionControllableConstraint.MAJORVALUE,
        0,
        true,
        new Insets(0, 6, 0, 0),
        true);
        panel.add(visibleDate, constraint, visibleDateBounds);

      return panel;
    }

    /**
     * Builds the time markings strip on top, the time scale in the middle and the first and last
     * sample labels at the bottom. The scale starts with its value at the lower limit.
     */
    private Container makeTimeSectionPanel(Container theParentContainer) {
        long scaleLowerLimit = 0, scaleUpperLimit = 0, startingValue = 0;
        Container timePanel = theParentContainer;
        timePanel.setLayout(new BorderLayout(1, 1));

        // Same rule as the rebuild in pmDataChanged. With no data the upper limit is 0 and
        // initialLowerLimit returns 0, so the range is 0..0 and lowerLimitNotSet is set for the
        // first data.
        scaleUpperLimit = calcDefaultUpperLimit();
        scaleLowerLimit = calcDefaultLowerLimit(scaleUpperLimit);
        startingValue = initialLowerLimit(scaleUpperLimit);
        if(startingValue > scaleLowerLimit)
            scaleUpperLimit = calcUpperLimit(startingValue);
        Container rangePanel = getPanel();
        // The range labels are filled before visibleDate exists, which is why updateRangePanel
        // checks it for null.
        timePanel.add("South", makeRangePanel(rangePanel, startingValue, scaleUpperLimit));

        Container timeScalePanel = rangePanel;
          // The container that holds the range labels is passed to both the scale and the markings
          // panel.
          timeScale =  new LinkedTimeScalePanel(timeScalePanel, 2,
                                                                                          1.0d, 1.5d, startingValue, scaleUpperLimit,
                                                                                          startingValue);
        timePanel.add("Center", timeScale);

        Container timeMarkingsPanel = getPanel();
        timeMarkingsPanel.setLayout(new BorderLayout(1, 1));
          timesLabels = new LinkedTimeMarkingsPanel(timeScalePanel, 2,
                                                                                     1.0d, 1.0d,
                                                       timeScale);
        timeMarkingsPanel.add("Center", timesLabels);
        timesLabels.setBackground(TIME_MARKINGS_COLOR);

        timePanel.add("North", timeMarkingsPanel);

        // Observing the scale settings delivers VALUECHANGED, VALUECHANGECOMPLETE,
        // VISIBLERANGECHANGED and CREATIONCOMPLETE to update.
        timeScale.getTimeScaleSettings().addObserver(this);

      return timePanel;
    }

    private Container makeRangePanel(Container theParentContainer, long startTime, long endTime) {
        Container rangePanel = theParentContainer;
        rangePanel.setLayout(new GridLayout(1,2));

        updateRangePanel(startTime, endTime);
        rangePanel.add(firstSampleTime);

        rangePanel.add(lastSampleTime);
      return rangePanel;
    }


// --------------------------------------------------'
// support methods
// --------------------------------------------------'

    private void addAttachmentsToGraph() {
        // Needs both realGraph and timeScale, so it runs after makeAllPanels.
        SliderAxisSettings graphSettings = realGraph.getGraphSettings();
        SliderAxisSettings timeScaleSettings = timeScale.getTimeScaleSettings().getValueSlider().getSettings();

        snapperConverter = new SnapperToSliderAxisConverter(timeScaleSettings);
        // The snapper starts at the scale's current value, which also seeds timeSnapperLastValue,
        // and is then drawn as an overlay on the graph's settings.
        timeSnapper = new TimeSnapperSettings(timeSnapperLastValue = timeScaleSettings.getValue(), snapperConverter);
        graphSettings.addOverlay(timeSnapper);

        }
    private void startReceivingDataNotifications() {
                // The null start time makes this count as first data while saveLowerLimit is zero.
                // The listener is added afterwards, so notifications arrive only after the range
                // has been set from the current data.
                pmDataChanged(pmContainer.getCurrentData(), null);
                pmContainer.addPMDataListener(this);
                }
    /**
     * A non-sticky scale follows the newest timestamp. A sticky value that has fallen below the
     * visible lower limit is clamped to that limit and re-stuck there; otherwise the sticky value
     * is kept. Example: sticky 500 with a visible window starting at 600 gives 600.
     */
    private long calcTimeScaleValue(long defaultUpperLimit) {
        NavTrace nt = new NavTrace(this, "calcTimeScaleValue");
        long retval = defaultUpperLimit;
        if(timeScale.getSticky()) {
                        nt.write("               STICKY...");
                        long lowerVisibleLimit = timeScale.getTimeScaleSettings().getVisibleLowerLimit();
                        if(timeScale.getStickyValue() < lowerVisibleLimit) {
                                nt.write("                     ... and readjust: " + (new Date(lowerVisibleLimit)).toString());
                                retval = lowerVisibleLimit;
                                timeScale.setSticky(true, lowerVisibleLimit);
                                }
                        else {
                                nt.write("                     ... and stay with sticky value: " + (new Date(timeScale.getStickyValue())).toString());
                                retval = timeScale.getStickyValue();
                                }
                        }
        nt.x();
        return retval;
        }

    private long calcDefaultLowerLimit(long defaultUpperLimit) {
        long retval = 0;
        // Subtracts the default span from the given upper limit.
        retval = defaultUpperLimit - ((long) NUMBEROFPOINTS * (1000 * pmContainer.getCurrentProfile().getSnapShotInterval()));
        // An upper limit of zero means there is no data, so the next data notification must
        // rebuild the range. This side effect also happens when initialLowerLimit calls this
        // method.
        if(defaultUpperLimit == 0)
            lowerLimitNotSet = true;   // next time
        return retval;
        }

    /**
     * Newest timestamp in milliseconds, or zero when there is no repository or it has no newest
     * timestamp; callers treat zero as no data.
     */
    private long calcDefaultUpperLimit() {
                long retval = 0;
                PMDataRepository data = null;
                data = pmContainer.getCurrentData();
                if(data != null) {
                        Date newestTime = data.getNewestTimestamp();
                        if(newestTime != null) {
                                retval = newestTime.getTime();
                                }
                        }
          return retval;
        }

    /**
     * Adds the default span to a lower limit. Callers use it when the oldest record starts after
     * the default lower limit, so the range keeps its full width.
     */
    private long calcUpperLimit(long defaultLowerLimit) {
        return defaultLowerLimit + ((long) NUMBEROFPOINTS * (1000 * pmContainer.getCurrentProfile().getSnapShotInterval()));
    }

    /**
     * Without an oldest timestamp the lower limit equals the upper limit, which gives an empty
     * range. Otherwise it is the later of the oldest record and the default lower limit. With
     * newest 1000000, interval 30 and oldest 800000 the result is 850000.
     */
    private long initialLowerLimit(long defaultUpperLimit) {
                long retval = 0;

                long defaultLowerLimit = calcDefaultLowerLimit(defaultUpperLimit);

                long earliestTime = 0;
                PMDataRepository data = null;
                data = pmContainer.getCurrentData();
                if(data != null) {
                        Date oldestTime = data.getOldestTimestamp();
                        if(oldestTime != null) {
                                earliestTime = oldestTime.getTime();
                                }
                        }
                if(earliestTime == 0) retval = defaultUpperLimit;
                else retval = Math.max(earliestTime, defaultLowerLimit);

        return retval;
        }

    /**
     * Returns the oldest timestamp in milliseconds. With no repository it uses the current time;
     * with a repository that has no oldest timestamp it returns zero.
     */
    private long calcLowerLimit() {
        Date earliestTime = new Date();

        long retval = 0;
        PMDataRepository data = null;
        data = pmContainer.getCurrentData();
        if(data != null) {
                Date oldestTime = data.getOldestTimestamp();
                if(oldestTime != null) {
                        earliestTime = oldestTime;
                        retval = earliestTime.getTime();
                        }
                }
        else retval = earliestTime.getTime();

          return retval;
        }

    /**
     * A lower bound of zero means no data and blanks all three labels with a single space.
     * Otherwise the first and last labels show the date and time of the bounds, and the date label
     * shows the date of the lower bound, in the pool's locale and default time zone.
     */
    private void updateRangePanel(long lowerBound, long upperBound) {
      if(lowerBound == 0) {
        final String noSystemTimeText = " ";
        firstSampleTime.setText(noSystemTimeText);
        lastSampleTime.setText(noSystemTimeText);
        if(visibleDate != null) visibleDate.setText(noSystemTimeText);
      }
      else {
          DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
          df.setTimeZone(TimeZone.getDefault());
          Date firstTime = new Date(lowerBound);
          firstSampleTime.setText(df.format(firstTime));
          Date lastTime = new Date(upperBound);
          lastSampleTime.setText(df.format(lastTime));
          if(visibleDate != null) {
                df = DateFormat.getDateInstance(DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
                df.setTimeZone(TimeZone.getDefault());
                Date systemTime = new Date(lowerBound);
                visibleDate.setText(df.format(systemTime));
                }
      }
    }

    private void communicatePVSelectionChanged() {
        // Pushes the PV that pvSelectionChanged stored; it may be null after the selection is
        // emptied.
        realGraph.setPVSelection(currentPVDescription);
        }

    private void communicateProfileSelectionChanged(MonitorProfile oldMonitorProfile, MonitorProfile aMonitorProfile) {
        realGraph.refreshContents(aMonitorProfile);
        }

    private void communicatePVDescriptionChanged(PVDesc pvDesc) {
        realGraph.refreshContents(pvDesc);
        }

    /**
     * Refreshes the graph for the given profile and, unlike profileSelectionChanged, also clears
     * the super legend's entry.
     */
    public void refreshFromSummarySelectionChange(MonitorProfile profile) {
        realGraph.refreshContents(profile);
        superLegend.clearEntry();
        }


    public synchronized void finalize() {
        NavTrace nt = new NavTrace(this, "finalize()");
        // cleanUp runs first because it uses the container, graph, scale and panels that are
        // nulled after it.
        cleanUp();
        realGraph = null;
        superLegend = null;
        timesLabels = null;
        timeScale = null;
        visibleDate = null;
        firstSampleTime = null;
        lastSampleTime = null;
        snapperConverter = null;
        timeSnapper = null;
        currentPVDescription = null;
        currentEventDescription = null;
        containingFrame = null;
        pmContainer = null;
        nt.x();
        }

    /**
     * Undoes the registrations made by the constructor, by startReceivingDataNotifications and by
     * panel creation, then lets the child panels clean up. The container listener removal is
     * guarded by a null check, as are the graph, scale, legend and markings steps.
     */
    public void cleanUp() {
        NavTrace nt = new NavTrace(this, "cleanUp()");
        if(pmContainer != null) {
                pmContainer.removePVSelectionListener(this);
                pmContainer.removeProfileSelectionListener(this);
                pmContainer.removePVDescriptionListener(this);
                pmContainer.removePMDataListener(this);
                }
            // Removes this screen from every zone it was added to in the constructor.
            Enumeration e = pmContainer.getZoneDefinition().getZones().elements();
            while(e.hasMoreElements())
                 ((ZoneDefinition) e.nextElement()).deleteObserver(this);
        if(realGraph != null) {
                realGraph.getGraphSettings().deleteObserver(this);
                realGraph.cleanUp();
                }
        if(timeScale != null) {
                timeScale.getTimeScaleSettings().deleteObserver(this);
                timeScale.cleanUp();
                }

        if(superLegend != null) superLegend.cleanUp();
        if(timesLabels != null) timesLabels.cleanUp();
        nt.x();
        }
}
