/*
 * Supplies column headings for a table of PV rows in one of three styles, both as labelled buttons
 * and as strings, and turns a click on a heading button into a sort request on the shared data
 * vector. Fifteen buttons and fifteen strings are built in the same column order. The style set at
 * construction decides whether callers get all fifteen columns or a subset of ten or four. The
 * past-value column's label is a formatted date and time, which setPastValue keeps equal in the
 * string array and on its button.
 */
package perfmon;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ColumnSortOrder;
import common.GenericObjectVector;

import java.awt.Button;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PVContainerHeadings implements PMObjectDataContainerHeadingsI, ActionListener {
    public static final int WHAT_HEADINGS = 1;
    public static final int ACTIVITY_HEADINGS = 2;
    public static final int BASICINFO_HEADINGS = 3;
    /**
     * These counts must match the number of entries the getters fill for each subset; the activity
     * count equals the length of both full arrays.
     */
    public static final int WHAT_HEADINGS_COUNT = 10;
    public static final int ACTIVITY_HEADINGS_COUNT = 15;
    public static final int BASICINFO_HEADINGS_COUNT = 4;
    /**
     * Index of the past-value entry in both columnStrings and columns. Its pool string at index 8
     * is overwritten by setPastValue during construction.
     */
    public static final int PAST_VALUE_COLUMN = 8;
    private GenericObjectVector dataVector;
    private int headingsStyle = WHAT_HEADINGS;
    /**
     * Order must match columns index for index, because the getters copy the same positions from
     * both arrays for each style.
     */
    private String[] columnStrings = { new String(MonStringPool.get(546)), new String(MonStringPool.get(548)), new String(MonStringPool.get(549)), new String(MonStringPool.get(550)), new String(MonStringPool.get(551)), new String(MonStringPool.get(552)), new String(MonStringPool.get(553)), new String(MonStringPool.get(554)), new String(MonStringPool.get(555)), new String(MonStringPool.get(556)), new String(MonStringPool.get(557)), new String(MonStringPool.get(565)), new String(MonStringPool.get(564)), new String(MonStringPool.get(561)), new String(MonStringPool.get(562)) };
    private ButtonToString pvButton;
    private ButtonToString descriptionButton;
    private ButtonToString levelButton;
    private ButtonToString categoryButton;
    private ButtonToString valueButton;
    private ButtonToString averageButton;
    private ButtonToString minimumButton;
    private ButtonToString maximumButton;
    private ButtonToString pastValueButton;
    private ButtonToString graphFlagButton;
    private ButtonToString graphSettingsButton;
    private ButtonToString upperAlarmButton;
    private ButtonToString upperWarningButton;
    private ButtonToString lowerAlarmButton;
    private ButtonToString lowerWarningButton;
    /**
     * Field initialisers run in textual order before the constructor body, so the constructor
     * labels the past-value column with the construction time.
     */
    Date today = new Date();                      // current date
    long pastValue = today.getTime();             // default past value is current time
    /**
     * Each element assigns a button field while the array is built, so all fifteen buttons exist
     * before the constructor adds listeners. The past-value button starts with an empty label
     * until setPastValue runs.
     */
    private Component[] columns = { pvButton = new ButtonToString(MonStringPool.get(546)), descriptionButton = new ButtonToString(MonStringPool.get(548)), levelButton = new ButtonToString(MonStringPool.get(549)), categoryButton = new ButtonToString(MonStringPool.get(550)), valueButton = new ButtonToString(MonStringPool.get(551)), averageButton = new ButtonToString(MonStringPool.get(552)), minimumButton = new ButtonToString(MonStringPool.get(553)), maximumButton = new ButtonToString(MonStringPool.get(554)), pastValueButton = new ButtonToString(""), graphFlagButton = new ButtonToString(MonStringPool.get(556)), graphSettingsButton = new ButtonToString(MonStringPool.get(557)), upperAlarmButton = new ButtonToString(MonStringPool.get(565)), upperWarningButton = new ButtonToString(MonStringPool.get(564)), lowerAlarmButton = new ButtonToString(MonStringPool.get(561)), lowerWarningButton = new ButtonToString(MonStringPool.get(562)) };

    /**
     * Every heading button reports its clicks to this object. The constructor ends by formatting
     * the initial past value into that column's label.
     */
    public PVContainerHeadings(GenericObjectVector dataVector, int headingsStyle) {
        this.dataVector = dataVector;
        this.headingsStyle = headingsStyle;
        pvButton.addActionListener(this);
        descriptionButton.addActionListener(this);
        levelButton.addActionListener(this);
        categoryButton.addActionListener(this);
        valueButton.addActionListener(this);
        averageButton.addActionListener(this);
        minimumButton.addActionListener(this);
        maximumButton.addActionListener(this);
        pastValueButton.addActionListener(this);
        graphFlagButton.addActionListener(this);
        graphSettingsButton.addActionListener(this);
        upperAlarmButton.addActionListener(this);
        upperWarningButton.addActionListener(this);
        lowerAlarmButton.addActionListener(this);
        lowerWarningButton.addActionListener(this);
        setPastValue(pastValue);
    }

    /**
     * Formats the time with medium date and time styles in the string pool's locale and the
     * default time zone. It writes the result into both the string array and the button label. In
     * activity style, getColumnHeadingStrings returns this same array, so holders of it see the
     * new text.
     */
    public void setPastValue(long pastValue) {
        this.pastValue = pastValue;
        DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
        dateTimeFormat.setTimeZone(TimeZone.getDefault());           // use the default time zone
        Date pDate = new Date(pastValue);
        columnStrings[PAST_VALUE_COLUMN] = dateTimeFormat.format(pDate);
        pastValueButton.setLabel(columnStrings[PAST_VALUE_COLUMN]);
    }

    public long getPastValue() {
        return pastValue;
    }


    public Component[] getColumnHeadingComponents() {
        Component[] retCols;

        // Activity style returns the field arrays themselves rather than copies.
        if (headingsStyle == ACTIVITY_HEADINGS)
            retCols = columns;
        else if (headingsStyle == WHAT_HEADINGS) {
            // What style leaves out value, average, minimum, maximum and past value, which are
            // source indices 4 to 8.
            retCols = new Component[WHAT_HEADINGS_COUNT];
            retCols[0] = pvButton;
            retCols[1] = descriptionButton;
            retCols[2] = levelButton;
            retCols[3] = categoryButton;
            retCols[4] = graphFlagButton;
            retCols[5] = graphSettingsButton;
            retCols[6] = upperAlarmButton;
            retCols[7] = upperWarningButton;
            retCols[8] = lowerAlarmButton;
            retCols[9] = lowerWarningButton;
        } else {
            // Any style other than activity or what, including basic info, gets only the first
            // four columns.
            retCols = new Component[BASICINFO_HEADINGS_COUNT];
            retCols[0] = pvButton;
            retCols[1] = descriptionButton;
            retCols[2] = levelButton;
            retCols[3] = categoryButton;
        }
        return retCols;
    }

    public String[] getColumnHeadingStrings() {
        String[] retHdrs;

        if (headingsStyle == ACTIVITY_HEADINGS)
            retHdrs = columnStrings;
        else if (headingsStyle == WHAT_HEADINGS) {
            retHdrs = new String[WHAT_HEADINGS_COUNT];
            retHdrs[0] = columnStrings[0];
            retHdrs[1] = columnStrings[1];
            retHdrs[2] = columnStrings[2];
            retHdrs[3] = columnStrings[3];
            // Example: what-style position 4 takes source index 9, because the five columns 4 to 8
            // are skipped.
            retHdrs[4] = columnStrings[9];
            retHdrs[5] = columnStrings[10];
            retHdrs[6] = columnStrings[11];
            retHdrs[7] = columnStrings[12];
            retHdrs[8] = columnStrings[13];
            retHdrs[9] = columnStrings[14];
        } else {
            retHdrs = new String[BASICINFO_HEADINGS_COUNT];
            retHdrs[0] = columnStrings[0];
            retHdrs[1] = columnStrings[1];
            retHdrs[2] = columnStrings[2];
            retHdrs[3] = columnStrings[3];
        }
        return retHdrs;
    }

    public int getHeadingStyle() {
        return headingsStyle;
    }

    /**
     * Objects that are not a PVContainerRow are ignored.
     */
    public void construct(Object containerRow) {
        if (containerRow instanceof PVContainerRow)
            ((PVContainerRow) containerRow).initializeHeadings(this);
    }

    public void actionPerformed(ActionEvent evt) {
        // Stays 1 if the clicked button is not among the components for the current style.
        int offset = 1;

        if (!(evt.getSource() instanceof Button))
            return;

        // The search runs over the style's subset, so the offset is the position among displayed
        // columns. Example: in what style, the graph flag button gives 4, not 9.
        Component[] columns = getColumnHeadingComponents();

        for (int i = 0; i < columns.length; i++)
            if (columns[i] == evt.getSource())
                offset = i;

        // The sort is a single key on that offset, with the flag passed as given.
        ColumnSortOrder[] order = { new ColumnSortOrder(offset, true) };

        dataVector.setColumnSortOrder(order);
    }


    /**
     * Drops every reference to the vector, strings, buttons and date so they no longer hold each
     * other.
     */
    public synchronized void finalize() {
        dataVector = null;
        columnStrings = null;
        pvButton = descriptionButton = levelButton = categoryButton = null;
        valueButton = averageButton = null;
        minimumButton = maximumButton = null;
        pastValueButton = null;
        graphFlagButton = graphSettingsButton = null;
        upperAlarmButton = upperWarningButton = null;
        lowerAlarmButton = lowerWarningButton = null;
        today = null;
        columns = null;
    }
}
