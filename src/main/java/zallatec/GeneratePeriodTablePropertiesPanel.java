/*
 * Edits a GeneratePeriodTable object through a Swing form with five parts: a resolution list,
 * start date/time checkboxes, an end condition (a row count or an end date/time), a two-list slosh
 * bucket that moves period types into the selected columns, and numeric fields for the sequence
 * and period settings. setObject binds the object and copies its string values into the controls.
 * saveDataIntoBean copies the controls back into it. Action, document and slosh-bucket listeners
 * keep the enabled state in step and call notifyChanged on the object. Dates are converted between
 * the object's "yyyy-MM-dd" form and the calendar's display form, and a date and a time are joined
 * with a "-".
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.DropdownCalendar;
import common.SloshBucketList;
import common.TimeSpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GeneratePeriodTablePropertiesPanel extends VWStepParametersPanel
    implements
        Customizer,
        DocumentListener,
        ActionListener,
        SloshBucketPanelListener,
        DVWStringPoolValues {

    /**
     * Set only by setObject; most methods dereference it, so setObject must run before
     * saveDataIntoBean, notifyBeanSelectedPeriodTypes or any checkbox or radio action.
     */
    private GeneratePeriodTable bean;
    private JLabel endDateLabel, endTimeLabel;
    private JPanel sequencePanel, periodPanel;
    /**
     * Holds the first nine resolutionType entries; the object stores the selected index plus one
     * as a string.
     */
    private JComboBox resolution;
    /**
     * Both buttons share one ButtonGroup, so at most one end mode is selected at a time.
     */
    private JRadioButton createRowRadioButton, endDateRadioButton;
    private JCheckBox startDateCB, startTimeCB;
    private DropdownCalendar startDateDC, endDateDC;
    private TimeSpinButton startTimeTSB, endTimeTSB;
    /**
     * All seven fields report text edits to this panel through their documents.
     */
    private WholeNumberField createRows,
                             sequenceStartValue, sequenceIncrementValue,
                             periodStartValue, periodRepeatValue,
                             periodIncrementValue, periodCycleValue;
    /**
     * Has one right-hand list, index 0, which holds the selected period types; every read of
     * getRightPanel(0) relies on it being a SloshBucketList.
     */
    private SloshBucketPanel sloshBucketPanel;

    /**
     * Builds the upper area (resolution above start/end), the slosh bucket in the centre and the
     * sequence/period area below, then registers listeners.
     */
    public GeneratePeriodTablePropertiesPanel() {
        super();

        //layout constants for the panels position
        int left_GAP = 3;
        int mid_GAP = 4;
        int right_GAP = 3;
        int beneath_GAP = 3;
        int above_GAP = 12;
        int RIGHT_LEFT_GAP = 6;

        JPanel resPanel = createResolutionComboBox();

        JPanel startEndPanel = createStartEndPanel();

        JPanel upperPanel = new JPanel();
        upperPanel.setLayout(new BorderLayout(mid_GAP,RIGHT_LEFT_GAP));
        upperPanel.add(resPanel,"North");
        upperPanel.add(startEndPanel,"Center");

        sloshBucketPanel = createSloshBucketPanel();

        JPanel lowerPanel = createSequencePeriodicPanel();

        setBorder(new EmptyBorder(above_GAP, left_GAP, beneath_GAP, right_GAP));
        setLayout(new BorderLayout(mid_GAP,RIGHT_LEFT_GAP));
        add(upperPanel,"North");
        add(sloshBucketPanel,"Center");
        add(lowerPanel,"South");

        // Must come after createSloshBucketPanel, which creates the SloshBucketList this cast
        // expects.
        SloshBucketList sbl = ((SloshBucketList)sloshBucketPanel.getRightPanel(0));
        sbl.addPanelListener(this);

        // The fields exist only after the create* calls above, so this registration cannot move
        // earlier.
        createRows.getDocument().addDocumentListener(this);
        sequenceStartValue.getDocument().addDocumentListener(this);
        sequenceIncrementValue.getDocument().addDocumentListener(this);
        periodStartValue.getDocument().addDocumentListener(this);
        periodRepeatValue.getDocument().addDocumentListener(this);
        periodIncrementValue.getDocument().addDocumentListener(this);
        periodCycleValue.getDocument().addDocumentListener(this);

        // Adds the start checkboxes and the slosh bucket to the inherited readOnlyInTest
        // collection.
        readOnlyInTest.addElement(startDateCB);
        readOnlyInTest.addElement(startTimeCB);
        readOnlyInTest.addElement(sloshBucketPanel);

  }

  /**
   * Binds the object, passes this panel to it through setPropertiesPanel, and then fills every
   * control from its values.
   */
  public void setObject(java.lang.Object p1) {
     try {
        bean = (GeneratePeriodTable)p1;
        bean.initToDisplayForPropertiesPanel();
     } catch (java.lang.ClassCastException se) {}
     ( (GeneratePeriodTable)p1).setPropertiesPanel(this);
     // Runs last, because the fill-in calls read the bean field set above.
     setComponentsFromParams();
  }

  /**
   * Builds a left-aligned row with a label, a spacer and the resolution combo box.
   */
  private JPanel createResolutionComboBox() {
        JPanel resPanel = new JPanel();
        resPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        resolution = new JComboBox();
        // Copies exactly nine entries, indexes 0 to 8, so selected index 2 is saved as "3".
        for(int i = 0; i < 9; i++){
            resolution.addItem(GeneratePeriodTable.resolutionType[i]);
        }
        resPanel.add(new JLabel(DVWStringPool.get(791)));
        resPanel.add(new JLabel("   "));
        resPanel.add(resolution);

        return  resPanel;
   }


    /**
     * Builds two titled boxes side by side: start date/time checkboxes with their pickers, and the
     * end choice between a row count and an end date/time.
     */
    private JPanel createStartEndPanel() {

        int left_HORI_GAP = 2;
        int EMPTY_HORI_GAP = 0;
        int EMPTY_VERT_GAP = 0;
        int hori_GAP = 0;
        int columns = 3;

        startDateDC = new DropdownCalendar(1, columns);
        // The calendar text stays read-only, so its text is always in the calendar's own display
        // format, which formatDisplayDate parses.
        startDateDC.getTextField().setEditable(false);
        // disable direct acess so user can't type in text

        endDateDC = new DropdownCalendar(1, columns);
        endDateDC.getTextField().setEditable(false);
        // disable direct access so user can't type in text

        startTimeTSB = new TimeSpinButton("");

        endTimeTSB = new TimeSpinButton("");

        // These checkboxes choose which parts the start and end values contain;
        // setEnabledStatusForDateTimeControls keeps at least one checked.
        startDateCB = new JCheckBox(DVWStringPool.get(792));

        startTimeCB = new JCheckBox(DVWStringPool.get(793));

        createRows = new WholeNumberField(12);

        ButtonGroup g = new ButtonGroup();
        createRowRadioButton = new JRadioButton(DVWStringPool.get(794));
        g.add(createRowRadioButton);
        endDateRadioButton = new JRadioButton(DVWStringPool.get(795));
        g.add(endDateRadioButton);
        createRowRadioButton.setMnemonic(DVWStringPool.getMnemonic(794));
        endDateRadioButton.setMnemonic(DVWStringPool.getMnemonic(795));
        startDateCB.setMnemonic(DVWStringPool.getMnemonic(792));
        startTimeCB.setMnemonic(DVWStringPool.getMnemonic(793));

        // The end labels reuse the start checkbox captions, indented with leading spaces, so the
        // end rows line up under the end-date button.
        endDateLabel = new JLabel(
                            (new StringBuffer("      ").append(DVWStringPool.get(792))).toString());

        endTimeLabel = new JLabel(
                            (new StringBuffer("      ").append(DVWStringPool.get(793))).toString());

        JPanel startDateFP = new JPanel();
        startDateFP.setLayout(new FlowLayout(FlowLayout.LEFT,0, 0));
        startDateFP.add(startDateDC);
        startDateFP.add(new JLabel("    "));

        JPanel startTimeFP = new JPanel();
        startTimeFP.setLayout(new FlowLayout(FlowLayout.LEFT,0, 0));
        startTimeFP.setBorder(new EmptyBorder(EMPTY_VERT_GAP,left_HORI_GAP,EMPTY_HORI_GAP,hori_GAP));
        startTimeFP.add(startTimeTSB);
        startTimeFP.add(new JLabel(" "));

        JPanel startGP = new JPanel();
        // Four rows by two columns with only two rows of real content; the four blank labels fill
        // the rest so the start box matches the height of the end box.
        startGP.setLayout(new GridLayout(4,2));
        startGP.setBorder(new EmptyBorder(EMPTY_VERT_GAP,5,EMPTY_HORI_GAP,5));
        startGP.add(startDateCB);
        startGP.add(startDateFP);
        startGP.add(startTimeCB);
        startGP.add(startTimeFP);
        startGP.add(new JLabel(" "));
        startGP.add(new JLabel(" "));
        startGP.add(new JLabel(" "));
        startGP.add(new JLabel(" "));

        JPanel startEtchedP = new JPanel();
        startEtchedP.setLayout(new BorderLayout());
        startEtchedP.add(startGP,"Center");
        startEtchedP.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(797)));

        JPanel rightCreateRowsP = new JPanel();
        rightCreateRowsP.setLayout(new BorderLayout());
        rightCreateRowsP.setBorder(new EmptyBorder(EMPTY_VERT_GAP,left_HORI_GAP,EMPTY_HORI_GAP,hori_GAP));
        rightCreateRowsP.add(createRows,"Center");

        JPanel createRowsLabelP = new JPanel();
        createRowsLabelP.setLayout(new GridLayout(1,2));
        createRowsLabelP.add(createRowRadioButton);
        createRowsLabelP.add(rightCreateRowsP);


        JPanel endDateFlavL = new JPanel();
        endDateFlavL.setLayout(new FlowLayout(FlowLayout.LEFT,0, 0));
        endDateFlavL.add(endDateRadioButton);

        JPanel endDateFlavR = new JPanel();
        endDateFlavR.setLayout(new FlowLayout(FlowLayout.LEFT,0, 0));
        endDateFlavR.add(endDateDC);

        JPanel endTimeFlavR = new JPanel();
        endTimeFlavR.setLayout(new FlowLayout(FlowLayout.LEFT,0, 0));
        endTimeFlavR.setBorder(new EmptyBorder(EMPTY_VERT_GAP,left_HORI_GAP,EMPTY_HORI_GAP,hori_GAP));
        endTimeFlavR.add(endTimeTSB);
        endTimeFlavR.add(new JLabel(" "));

        JPanel endDateAndTimeFlavR = new JPanel();
        endDateAndTimeFlavR.setLayout(new GridLayout(2,2));
        endDateAndTimeFlavR.add(endDateLabel);
        endDateAndTimeFlavR.add(endDateFlavR);
        endDateAndTimeFlavR.add(endTimeLabel);
        endDateAndTimeFlavR.add(endTimeFlavR);

        JPanel endDateTab = new JPanel();
        endDateTab.setLayout(new BorderLayout());
        endDateTab.setBorder(new EmptyBorder(EMPTY_VERT_GAP,5,EMPTY_HORI_GAP,5));
        endDateTab.add(createRowsLabelP,"North");
        endDateTab.add(endDateFlavL,"Center");
        endDateTab.add(endDateAndTimeFlavR,"South");

        JPanel endDateEtchedP = new JPanel();
        endDateEtchedP.setLayout(new BorderLayout());
        endDateEtchedP.add(endDateTab,"Center");
        endDateEtchedP.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(798)));

        JPanel startEndPanel = new JPanel();
        startEndPanel.setLayout(new GridLayout(1,2));
        startEndPanel.add(startEtchedP);
        startEndPanel.add(endDateEtchedP);

        // Each of these four controls runs setEnabledStatusForDateTimeControls when it is clicked.
        createRowRadioButton.addActionListener(this);
        endDateRadioButton.addActionListener(this);
        startDateCB.addActionListener(this);
        startTimeCB.addActionListener(this);

        return startEndPanel;

    }

    /**
     * The left list starts with every periodType entry and the right list starts empty;
     * setSloshBucketsFromParams later replaces both lists with the object's values.
     */
    private SloshBucketPanel createSloshBucketPanel() {
        String periodTH = DVWStringPool.get(69);
        String columnTH = DVWStringPool.get(799);

        SloshBucketItemsPanel sbLeft = new SloshBucketList(periodTH,false);
        SloshBucketItemsPanel sbRights[] = new SloshBucketItemsPanel[1];
        int sbCounts[] = new int[1];

        sbRights[0] = new SloshBucketList(columnTH,false);
        sbCounts[0] = SloshBucketPanel.PANEL_4BUTTONS;

        ((SloshBucketList)sbLeft).addItems(GeneratePeriodTable.periodType,true);
        return  new SloshBucketPanel(sbLeft,sbRights,sbCounts);
    }

    /**
     * Builds the sequence and period boxes; all their controls start disabled and are enabled only
     * when the matching period type is selected.
     */
    private JPanel createSequencePeriodicPanel() {
        int seqPeriodThinTF = 12;
        sequenceStartValue = new WholeNumberField(1,seqPeriodThinTF);
        sequenceIncrementValue = new WholeNumberField(1,seqPeriodThinTF);
        periodStartValue =  new WholeNumberField(1,seqPeriodThinTF);
        periodRepeatValue =  new WholeNumberField(1,seqPeriodThinTF);
        periodIncrementValue =  new WholeNumberField(1,seqPeriodThinTF);
        // Unlike the five fields above it, the cycle field is built with the one-argument
        // constructor, and setDefaultValsForPeriodPanelIfNeeded never fills it in.
        periodCycleValue =  new WholeNumberField(seqPeriodThinTF);

        //layout constants for the panels position
        int left_GAP = 5;
        int right_GAP = left_GAP;
        int beneath_GAP = 3;

        sequencePanel = new JPanel();
        // Four rows by two columns with five components, so the grid keeps the same row height as
        // the period box beside it.
        sequencePanel.setLayout(new GridLayout(4,2));
        sequencePanel.setBorder(new EmptyBorder(0,left_GAP,beneath_GAP,right_GAP));
        sequencePanel.add(new JLabel(DVWStringPool.get(800)));
        sequencePanel.add(sequenceStartValue);
        sequencePanel.add(new JLabel(DVWStringPool.get(801)));
        sequencePanel.add(sequenceIncrementValue);
        sequencePanel.add(new JLabel(""));

        JPanel seqEtchedP = new JPanel();
        seqEtchedP.setLayout(new BorderLayout());
        seqEtchedP.add(sequencePanel,"Center");
        seqEtchedP.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(802)));

        periodPanel = new JPanel();
        periodPanel.setLayout(new GridLayout(4,2));
        periodPanel.setBorder(new EmptyBorder(0,left_GAP,beneath_GAP,right_GAP));
        periodPanel.add(new JLabel(DVWStringPool.get(800)));
        periodPanel.add(periodStartValue);
        periodPanel.add(new JLabel(DVWStringPool.get(803)));
        periodPanel.add(periodRepeatValue);
        periodPanel.add(new JLabel(DVWStringPool.get(801)));
        periodPanel.add(periodIncrementValue);
        periodPanel.add(new JLabel(DVWStringPool.get(804)));
        periodPanel.add(periodCycleValue);

        JPanel perEtchedP = new JPanel();
        perEtchedP.setLayout(new BorderLayout());
        perEtchedP.add(periodPanel,"Center");
        perEtchedP.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(805)));

        JPanel lowerPanel = new JPanel();
        lowerPanel.setLayout(new GridLayout(1,2));
        lowerPanel.add(seqEtchedP);
        lowerPanel.add(perEtchedP);

        // Disables the labels as well as the fields, because the recursive helper walks every
        // child.
        setEnabledAllComponentsInside(lowerPanel,false);

        return  lowerPanel;
    }

    /**
     * Applies the checkbox and radio rules to the end-date controls, records the matching column
     * type on the object, and reports a change. The order matters: the row-count block runs last
     * so it can disable the end controls that the checkbox blocks enabled. For example, with only
     * the time box checked and the row-count button selected, the type becomes "TIME", the time
     * spinners are enabled, and then the end time controls are disabled again.
     */
    private void setEnabledStatusForDateTimeControls() {

        // Has no null check, so a checkbox or radio click before setObject would fail.
        bean.notifyChanged();
        // at least one of the start date/time boxes must stay checked
        if (!startDateCB.isSelected() && !startTimeCB.isSelected()) {
            // Unchecking both boxes re-checks the date box, so the saved value is never empty on
            // both parts.
            startDateCB.setSelected(true);
        }

        if (startDateCB.isSelected()) {
            startDateDC.setEnabled(true);
            endDateLabel.setEnabled(true);
            endDateDC.setEnabled(true);
        }
        else {
            startDateDC.setEnabled(false);
            endDateLabel.setEnabled(false);
            endDateDC.setEnabled(false);
        }

        if (startTimeCB.isSelected()) {
            startTimeTSB.setEnabled(true);
            endTimeLabel.setEnabled(true);
            endTimeTSB.setEnabled(true);
        }
        else {
            startTimeTSB.setEnabled(false);
            endTimeLabel.setEnabled(false);
            endTimeTSB.setEnabled(false);
        }

        // Both checked gives TIMESTAMP, time only gives TIME, and any other case (date only, after
        // the rule above) gives DATE.
        if(startDateCB.isSelected() && startTimeCB.isSelected()) {
            bean.setMyDateTimeColType("TIMESTAMP");
        }
        else if(startTimeCB.isSelected()) {
            bean.setMyDateTimeColType("TIME");
        }
        else {
            bean.setMyDateTimeColType("DATE");
        }

        if (createRowRadioButton.isSelected()) {
            createRows.setEnabled(true);
            endDateLabel.setEnabled(false);
            endDateDC.setEnabled(false);
            endTimeLabel.setEnabled(false);
            endTimeTSB.setEnabled(false);
        }
        else {
            createRows.setEnabled(false);
        }

    }

    /**
     * Order matters only in that the start/end step ends by calling
     * setEnabledStatusForDateTimeControls, which reads the radio buttons it has just set.
     */
    private void setComponentsFromParams() {
        setResolutionFromParams();

        setStartEndPanelsFromParams();

        setSloshBucketsFromParams();

        setSeqPeriodPanelsFromParams();
    }

    /**
     * An empty or blank value leaves the combo box unchanged. A value such as "4" selects index 3.
     * A non-numeric string makes the Integer constructor throw NumberFormatException.
     */
    private void setResolutionFromParams () {
        if(bean.getResolution() != null && bean.getResolution().trim().length() > 0) {
            Integer i = new Integer(bean.getResolution());
            resolution.setSelectedIndex(i.intValue() -1);
        }
    }

    /**
     * Chooses the checkbox states from the length of the stored start string. 19 characters is a
     * 10-character date, a separator at index 10, and an 8-character time from index 11. 10
     * characters is a date alone, and 8 is a time alone. Any other length, including empty, leaves
     * only the date box checked and the pickers as they are. The start string must not be null.
     */
    private void setStartEndPanelsFromParams() {

        String startDateTimeStrForBean = bean.getStartDateTime();
        String startDateForPrintStr = null, startTimeForPrintStr = null;

        //start start
        startDateCB.setSelected(true);
        startTimeCB.setSelected(false);

        int len = startDateTimeStrForBean.length();
        if (len == 19){
            startDateForPrintStr = formatBeanDate(startDateTimeStrForBean.substring(0,10));
            startTimeForPrintStr = startDateTimeStrForBean.substring(11);
            startDateCB.setSelected(true);
            startTimeCB.setSelected(true);
            startDateDC.setText(startDateForPrintStr);
            startTimeTSB.setValue(startTimeForPrintStr);
        }
        else if ( len == 10 ) {
            startDateForPrintStr = formatBeanDate(startDateTimeStrForBean);
            startTimeForPrintStr = "";
            startDateDC.setText(startDateForPrintStr);
            startTimeTSB.setValue(startTimeForPrintStr);
        }
        else if ( len == 8 ) {
            startDateCB.setSelected(false);
            startTimeCB.setSelected(true);
            startDateForPrintStr = "";
            startTimeForPrintStr = startDateTimeStrForBean;
            startDateDC.setText(startDateForPrintStr);
            startTimeTSB.setValue(startTimeForPrintStr);

        }
        //end start

        //start end
        int numOfRowsLen = bean.getNumOfRows().trim().length();
        int endDateTimeLen = bean.getEndDateTime().trim().length();

        if ( (numOfRowsLen == 0) && (endDateTimeLen == 0) ) {
            createRowRadioButton.setSelected(true);
        }
        else if (numOfRowsLen > 0) {
            createRowRadioButton.setSelected(true);
            String numOfRowStrForBean = bean.getNumOfRows();
            createRows.setText(numOfRowStrForBean);
        }
        else {
            endDateRadioButton.setSelected(true);
            // The end string is split with the same 19/10/8 length rules as the start string; any
            // other length leaves the end pickers unchanged.
            String endDateTimeStrForBean = (bean.getEndDateTime()).trim();
            String endDateForPrintStr = null,endTimeForPrintStr = null;
            int len2 = endDateTimeStrForBean.length();

            if (len2 == 19){
                endDateForPrintStr = formatBeanDate(endDateTimeStrForBean.substring(0,10));
                endTimeForPrintStr = endDateTimeStrForBean.substring(11);
                endDateDC.setText(endDateForPrintStr);
                endTimeTSB.setValue(endTimeForPrintStr);
            }
            else if ( len2 == 10 ) {
                endDateForPrintStr = formatBeanDate(endDateTimeStrForBean);
                endTimeForPrintStr = "";
                endDateDC.setText(endDateForPrintStr);
                endTimeTSB.setValue(endTimeForPrintStr);
            }
            else if ( len2 == 8) {
                endDateForPrintStr = "";
                endTimeForPrintStr = endDateTimeStrForBean;
                endDateDC.setText(endDateForPrintStr);
                endTimeTSB.setValue(endTimeForPrintStr);
            }
        }
        //end end

        setEnabledStatusForDateTimeControls();
    }

    /**
     * Replaces both lists with the object's available and selected types, then enables the
     * sequence box if periodType[12] is selected and the period box if periodType[13] is selected.
     * It never disables either box; that happens only in sloshBucketItemStateChanged.
     */
    private void setSloshBucketsFromParams() {

        String[] avails = bean.getAvailPeriodType();
        String[] selcts = bean.getSelectedPeriodType();

        ((SloshBucketList)sloshBucketPanel.getLeftPanel()).removeAllItems();
        ((SloshBucketList)sloshBucketPanel.getRightPanel(0)).removeAllItems();

        ((SloshBucketList)sloshBucketPanel.getLeftPanel()).addItems(avails,true);
        ((SloshBucketList)sloshBucketPanel.getRightPanel(0)).addItems(selcts,true);

        // Every element of selcts must be non-null, because equals is called on it.
        for(int i = 0; i < selcts.length; i++) {
            if(selcts[i].equals(GeneratePeriodTable.periodType[12])){
                setEnabledAllComponentsInside(sequencePanel,true);
                break;
            }
        }

        for(int i = 0; i < selcts.length; i++) {
            if(selcts[i].equals(GeneratePeriodTable.periodType[13])){
                setEnabledAllComponentsInside(periodPanel,true);
                break;
            }
        }
    }

    /**
     * Copies the six stored strings into the fields. Each setText fires the document listeners and
     * so calls notifyChanged.
     */
    private void setSeqPeriodPanelsFromParams() {

        sequenceStartValue.setText(bean.getSeqStartVal());
        sequenceIncrementValue.setText(bean.getSeqIncreVal());
        periodStartValue.setText(bean.getPeriodStartVal());
        periodRepeatValue.setText(bean.getPeriodRepeatVal());
        periodIncrementValue.setText(bean.getPeriodIncreVal());
        periodCycleValue.setText(bean.getPeriodCycleVal());

    }

    /**
     * Passes the right-hand list's current items to the object, which uses them to record which
     * period types are selected.
     */
    public void notifyBeanSelectedPeriodTypes() {

        bean.setIndexOfSelectedPeriodTypes(
              ((SloshBucketList)sloshBucketPanel.getRightPanel(0)).getAllItems());

    }

    /**
     * Writes every control back to the object. An unchecked date or time part becomes an empty
     * string, so the stored value is a date, a time or both. The end value uses the start
     * checkboxes, so it always has the same shape as the start value. Only one end mode is stored:
     * choosing the end date clears the row count, and the row-count mode clears the end date/time.
     */
    public void saveDataIntoBean() {

        String startDate = "";
        String startTime = "";

        if (startDateCB.isSelected()){
            startDate = startDateDC.getText().trim();
            // Converts the calendar's display text into "yyyy-MM-dd"; unparsable text becomes "".
            startDate = formatDisplayDate(startDate);
        }
        if (startTimeCB.isSelected()) {
            startTime = startTimeTSB.getStringValue().trim();
        }

        String startFullString = getDateTimeString(startDate,startTime);
        bean.setStartDateTime(startFullString);

        if ( endDateRadioButton.isSelected() ) {

            String endDate = "", endTime = "";

            if (startDateCB.isSelected()) {
                endDate = endDateDC.getText().trim();
                endDate = formatDisplayDate(endDate);
            }
            if (startTimeCB.isSelected()) {
                endTime = endTimeTSB.getStringValue().trim();
            }

            String endFullString = getDateTimeString(endDate,endTime);
            bean.setEndDateTime(endFullString);
            bean.setNumOfRows("");
        }
        else {
            bean.setEndDateTime("");
            String numOfoRows = createRows.getText().trim();
            bean.setNumOfRows(numOfoRows);
        }

        // Stores the selected index plus one, the inverse of setResolutionFromParams; index 0 is
        // saved as "1".
        bean.setResolution((new Integer(resolution.getSelectedIndex()+1)).toString());

        bean.setPeriodRelatedData(
            ((SloshBucketList)sloshBucketPanel.getRightPanel(0)).getAllItems());

        bean.setSeqStartVal(sequenceStartValue.getText().trim());
        bean.setSeqIncreVal(sequenceIncrementValue.getText().trim());
        bean.setPeriodStartVal(periodStartValue.getText().trim());
        bean.setPeriodRepeatVal(periodRepeatValue.getText().trim());
        bean.setPeriodIncreVal(periodIncrementValue.getText().trim());
        bean.setPeriodCycleVal(periodCycleValue.getText().trim());

    }

    /**
     * Joins the date and time with "-" when both are present, so "yyyy-MM-dd" plus an 8-character
     * time gives the 19-character form the loader splits at index 10. Returns the one non-empty
     * part alone, or "" when both are empty.
     */
    private String getDateTimeString(String date, String time) {
        String returnString = "";

        if (date.length() > 0 && time.length() > 0) {
            returnString = new StringBuffer(date).append("-").append(time).toString();
        }
        else if (date.length() > 0) {
            returnString = date;
        }
        else if (time.length() > 0) {
            returnString = time;
        }
        return returnString;
    }


    /**
     * Depth-first: it enables or disables every child container's contents, last child first, and
     * then the component itself. Any exception while walking the children is ignored, but the
     * component's own setEnabled still runs.
     */
    private void setEnabledAllComponentsInside(
            java.awt.Component com, boolean b) {

        try {
                if (com instanceof java.awt.Container) {
                    java.awt.Component  objects[] = ((java.awt.Container)com).getComponents();

                    for(int i = objects.length; i > 0 ; i--) {
                        setEnabledAllComponentsInside(objects[i-1],b);
                    }
                }
        } catch (java.lang.Exception e) {
        }
        com.setEnabled(b);
    }

    /**
     * Called when the selected list changes. It enables the sequence box if periodType[12] is
     * selected and the period box if periodType[13] is selected, and disables each box otherwise.
     * Every item must be a String, because each one is cast.
     */
    public void sloshBucketItemStateChanged() {
        Object[] selcts = ((SloshBucketList)sloshBucketPanel.getRightPanel(0)).getAllItems();

        int i;
        for(i = 0; i < selcts.length; i++) {
            if(((String)selcts[i]).equals(GeneratePeriodTable.periodType[12])) {

                setEnabledAllComponentsInside(sequencePanel,true);
                setDefaultValsForSeqPanelIfNeeded();
                break;
            }
        }

        // The index equals the length only when the loop ran to the end without a break, that is,
        // when no item matched. An empty list also lands here.
        if(i == selcts.length) {
        	setEnabledAllComponentsInside(sequencePanel,false);
        }

        for(i = 0; i < selcts.length; i++) {
            if(((String)selcts[i]).equals(
                            GeneratePeriodTable.periodType[13])) {
                setEnabledAllComponentsInside(periodPanel,true);
                setDefaultValsForPeriodPanelIfNeeded();
                break;
            }
        }

        if(i == selcts.length) {
        	setEnabledAllComponentsInside(periodPanel,false);
        }

        // This listener can fire before setObject has bound an object, so the call is guarded.
        if(bean != null){
            bean.notifyChanged();
        }
    }

    /**
     * Puts "1" into blank sequence fields when the box is enabled, so an enabled box never starts
     * empty; values already typed are kept.
     */
    private void setDefaultValsForSeqPanelIfNeeded() {
        if(sequenceStartValue.getText().trim().equals("")) {
            sequenceStartValue.setText("1");
        }
        if(sequenceIncrementValue.getText().trim().equals("")) {
            sequenceIncrementValue.setText("1");
        }
    }

    /**
     * Same rule for the period box, except that the cycle field is left blank.
     */
    private void setDefaultValsForPeriodPanelIfNeeded() {
        if(periodStartValue.getText().trim().equals("")) {
            periodStartValue.setText("1");
        }
        if(periodRepeatValue.getText().trim().equals("")) {
            periodRepeatValue.setText("1");
        }
        if(periodIncrementValue.getText().trim().equals("")) {
            periodIncrementValue.setText("1");
        }
    }

  public void actionPerformed(ActionEvent event) {
        setEnabledStatusForDateTimeControls();
  }

  /**
   * Attribute-only document changes are not reported as edits; only inserts and removals call
   * notifyChanged.
   */
  public void changedUpdate(DocumentEvent e) {
    }

    public void insertUpdate(DocumentEvent e) {
        if(bean != null){
            bean.notifyChanged();
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if(bean != null){
            bean.notifyChanged();
        }
    }

    /**
     * Lets callers outside the panel ask which end mode is selected without touching the buttons.
     */
    public boolean createRowsIsSelected() {
        return createRowRadioButton.isSelected();
    }

    public boolean createEndDateIsSelected() {
        return endDateRadioButton.isSelected();
    }

    /**
     * Converts a stored date into the display form. It parses with the calendar's formatter for
     * code 2 and then reformats it as "MMMM dd, yyyy", a full month name, day and year. If parsing
     * fails, it prints the exception and returns "".
     */
    public String formatBeanDate(String dateStr) {
        SimpleDateFormat sdf = startDateDC.sdFormatter(2);
        String returnString = new String();
        try {
            Date d = sdf.parse(dateStr);
            sdf.applyPattern("MMMM dd, yyyy");
            returnString = sdf.format(d);
        }  catch ( ParseException e ) {
      System.out.println(e);
        }

        return returnString;
    }

    /**
     * The inverse of formatBeanDate: it parses calendar text with the formatter for code 3 and
     * returns a 10-character "yyyy-MM-dd" string, or "" if parsing fails, which then matches the
     * 10-character branch of the loader.
     */
    public String formatDisplayDate(String dateStr) {
        SimpleDateFormat sdf = startDateDC.sdFormatter(3);
        String returnString = new String();
        try {
            Date d = sdf.parse(dateStr);
            sdf.applyPattern("yyyy-MM-dd");
            returnString = sdf.format(d);
        }  catch ( ParseException e ) {
                    System.out.println(e);
        }

        return returnString;
    }

}
