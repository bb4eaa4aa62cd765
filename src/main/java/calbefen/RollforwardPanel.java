package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.DottedTextField;
import common.FixedTextField;
import common.ScheduleCalendarManager;
import common.ScheduleDate;
import common.TimeSpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class implements the panel with the rollforward options.
 */
public class RollforwardPanel extends CommonPanel implements Observer {
    // private member variables
    private CommonDialog parentWindow;
    private Container schedulePopupContainer;
    private Database db;

    // controls in the upper panel with radio buttons
    private JRadioButton cbEndOfLogs;
    private JRadioButton cbPointInTime;

    private JLabel       lbToTransaction;
    private JLabel       lbDate;
    private ScheduleDate date;
    private JLabel       lbTime;
    private TimeSpinButton time;

    // controls for the overflow directory
    private JLabel lbOverflow;
    /**
     * Exactly one of tfOverflowDotted and tfOverflow is created, chosen by isSatellite(), and the
     * other stays null. Every access must branch the same way.
     */
    private DottedTextField tfOverflowDotted; // used when the instance is not a satellite
    private FixedTextField tfOverflow;  // used when the instance is a satellite

    // Rollforward pending checkbox
    private JCheckBox cbRollforwardPending;

    private FileSystem pathBrowser;

    // Parallel control
    private boolean bMppRestore = false;
    /**
     * Read by makeDatePanel while the panel is built, so constructors must set it before init() or
     * initRestore().
     */
    private boolean dateRequireValue = false;
    private boolean isTablespaceOp   = false;

    /**
     * constructor with dialog box parent
     *
     *
     * @param dlg a reference to a dialog box parent
     * @param c container to build on (for the popup window)
     * @param db the database
     *
     */
    RollforwardPanel(CommonDialog dlg, Container c, Database db) {
        this(false, dlg, c, db);
    }

    RollforwardPanel(boolean dateRequiresValue, CommonDialog dlg, Container c, Database db) {
        super(null, null);
        // Must precede initRestore(), which builds the ScheduleDate from this flag.
        this.dateRequireValue = dateRequiresValue;
        isTablespaceOp = false;

        this.db = db;
        this.parentWindow = dlg;
        this.schedulePopupContainer = c;
        // Unlike the titled constructor, this one does not call changeApplyLogsState, so enabled
        // states stay as the controls were created until a caller sets them.
        initRestore();
    }

    RollforwardPanel(Database db, CommonDialog dlg, String title) {
        this(false, db, dlg, title);
    }

    RollforwardPanel(boolean dateRequiresValue, Database db, CommonDialog dlg, String title) {
        super(title, null);

        // Must precede init(), which builds the ScheduleDate from this flag.
        this.dateRequireValue = dateRequiresValue;
        isTablespaceOp = false;
        this.db = db;
        this.parentWindow = dlg;
        // With no outer container given, the calendar popup is built on this panel itself.
        this.schedulePopupContainer = this;

        init();
        // End of logs starts selected, so this leaves the date and time controls disabled until
        // point in time is chosen.
        changeApplyLogsState(true);
    }

    /**
     * fill the rollforward input object from interface fields
     *
     * @param restoreInput rollforward input data to be filled
     *
     */
    public void fillInput(RollforwardInputObject restoreInput)
    throws ParseException {
        CommonTrace trace  = new NavTrace(this, "fillInput");

        // With end of logs selected no stop time is set, and restoreInput keeps whatever it held.
        if (cbPointInTime.isSelected()) {
            restoreInput.setStopTime(getToTransactionTimestamp());
        }
        if (db.getInstance().isSatellite()) {
           restoreInput.setOverflowDir(tfOverflow.getText());
        } else {
           restoreInput.setOverflowDir(tfOverflowDotted.getText());
        }

        // The checkbox alone picks which of the two caller action values is passed.
        if (cbRollforwardPending.isSelected()) {
            restoreInput.setCallerAction(1);
        } else {
            restoreInput.setCallerAction(3);
        }

        trace.x();
    }

    /**
    * This method initializes the panel
    */
    private void init() {
        CommonTrace trace = new NavTrace(this, "init");

        setLayout(new BorderLayout(5, 5));
        // Each builder fills the panel it is given and returns it. Builders create the controls,
        // so listeners can only be added after these calls.
        add("North", makeMainPanel(getPanel()));
        add("Center", makeRollforwardPendingPanel(getPanel()));

        cbEndOfLogs.addItemListener(this);
        cbPointInTime.addItemListener(this);
        // The dotted field exists only on non-satellite instances. On a satellite it is null.
        if (!db.getInstance().isSatellite()) {
            tfOverflowDotted.addButtonActionListener(this);
        }

        trace.x();
    }

    /**
    *  This method initializes the panel for restore
    */
    private void initRestore() {
        CommonTrace trace = new NavTrace(this, "initRestore");

        setLayout(new BorderLayout(5, 5));
        add("North", makeIndentedPanel(getPanel()));
        add("Center", makeRollforwardPendingPanel(getPanel()));

        cbEndOfLogs.addItemListener(this);
        cbPointInTime.addItemListener(this);
        if (!db.getInstance().isSatellite()) {
            tfOverflowDotted.addButtonActionListener(this);
        }

        trace.x();
    }

    private JPanel makeIndentedPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeIndentedPanel");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", new JLabel("    "));
        panel.add("Center", makeMainPanel(getPanel()));

        trace.x();
        return panel;
    }

    /**
     * This method makes the main panel with radio buttons and more.
     */
    private JPanel makeMainPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeMainPanel");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("North", makeRadioButtonPanel(getPanel()));
        panel.add("Center", makeCenterPanel(getPanel()));

        trace.x();
        return panel;
    }

    /**
     * This method makes the panel with rollforward radio buttons
     */
    private JPanel makeRadioButtonPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeRadioButtonPanel");

        // Two rows; the ButtonGroup makes the choices exclusive, with end of logs selected first.
        panel.setLayout(new GridLayout(2, 1, 5, 5));
        ButtonGroup group = new ButtonGroup();
        cbEndOfLogs = new JRadioButton(NavStringPool.get(163), true);
        cbEndOfLogs.setMnemonic(NavStringPool.getMnemonicCode(163));
        cbPointInTime = new JRadioButton(NavStringPool.get(164), false);
        cbPointInTime.setMnemonic(NavStringPool.getMnemonicCode(164));
        group.add(cbEndOfLogs);
        group.add(cbPointInTime);
        panel.add(cbEndOfLogs);
        panel.add(cbPointInTime);

        trace.x();
        return panel;
    }

    /**
     * This method makes the central panel, composed of the date and time entry panel and the overflow directory panel.
     */
    private JPanel makeCenterPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCenterPanel");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("North", makeCNorthPanel(getPanel()));
        panel.add("Center", makeCCenterPanel(getPanel()));

        trace.x();

        return panel;
    }

    private JPanel makeCNorthPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCNorthPanel");

        panel.setLayout(new BorderLayout(5, 5));
        // The 18-pixel left inset places the date and time rows under the radio button text.
        panel.setBorder(new EmptyBorder(0, 18, 0, 0));
        panel.add("West", makeToTransactionPanel(getPanel()));
        panel.add("Center", makeCNCenterPanel(getPanel()));

        trace.x();
        return panel;
    }

    private JPanel makeToTransactionPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeToTransactionPanel");

        panel.setLayout(new GridLayout(2, 1, 5, 5));
        lbToTransaction = new JLabel(NavStringPool.get(1014) + " ");
        // The blank first row puts the label level with the date and time input row below their
        // own labels.
        panel.add(new JLabel(""));
        panel.add(lbToTransaction);

        trace.x();
        return panel;
    }

    /**
     * This method makes the panel composed of additional panels for day and time entry.
     */
    private JPanel makeCNCenterPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCNCenterPanel");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", makeDateCarryingPanel(getPanel()));
        panel.add("Center", makeCNCCenterPanel(getPanel()));

        trace.x();
        return panel;
    }

    private JPanel makeDateCarryingPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeDateCarryingPanel");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West",new JLabel(" "));
        panel.add("Center", makeDatePanel(getPanel()));
        panel.add("East",new JLabel(" "));

        trace.x();
        return panel;
    }

    private JPanel makeDatePanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeDatePanel");

        panel.setLayout(new GridLayout(2, 1, 5, 5));

        lbDate = new JLabel("  " + NavStringPool.get(70));

        date = new ScheduleDate(dateRequireValue, schedulePopupContainer, new ScheduleCalendarManager(schedulePopupContainer, 1));

        panel.add(lbDate);
        panel.add(date);

        trace.x();
        return panel;
    }

    private JPanel makeCNCCenterPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCNCCenterPanel");

        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", makeTimePanel(getPanel()));

        trace.x();
        return panel;
    }

    private JPanel makeTimePanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeTimePanel");

        // Row 1 holds the time label. Row 2 holds the spinner, the default time zone ID and a
        // blank.
        panel.setLayout(new GridLayout(2, 3, 5, 5));

        lbTime = new JLabel("  " + NavStringPool.get(71) + "        ");

        // The spinner starts at the current local time. The zone shown beside it is the one
        // getToTransactionTimestamp uses to read the entered time.
        Calendar cal = Calendar.getInstance();
        time = new TimeSpinButton(cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                cal.get(Calendar.SECOND));
        time.setResizable(true);

        panel.add(lbTime);
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));
        panel.add(time);
        java.util.TimeZone tz = java.util.TimeZone.getDefault();
        String timeZoneString = tz.getID();
        panel.add(new JLabel(timeZoneString));
        panel.add(new JLabel(""));

        trace.x();
        return panel;
    }

    private JPanel makeCCenterPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCCenterPanel");

        panel.setLayout(new BorderLayout(5, 5));
        panel.setBorder(new EmptyBorder(5,0,0,0));

        lbOverflow = new JLabel(NavStringPool.get(1013) + " ");
        panel.add("West", lbOverflow);
        // Only the field for this instance type is created. The other stays null.
        if (db.getInstance().isSatellite()) {
            tfOverflow = new FixedTextField(false);
            panel.add("Center", tfOverflow);
        } else {
            tfOverflowDotted = new DottedTextField(false);
            panel.add("Center", tfOverflowDotted);
        }

        trace.x();

        return panel;
    }

    /**
     * This method makes the panel for the rollforward pending checkbox
     */
    private JPanel makeRollforwardPendingPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeRollforwardPendingPanel");

        panel.setLayout(new BorderLayout(5, 5));
        cbRollforwardPending = new JCheckBox(NavStringPool.get(165));
        cbRollforwardPending.setMnemonic(NavStringPool.getMnemonicCode(165));
        panel.add("North", cbRollforwardPending);
        // Pending is checked by default; changeToTransactionState may clear it for tablespace
        // operations.
        cbRollforwardPending.setSelected(true);

        trace.x();
        return panel;
    }

    /**
     * itemStatechanged method
     */
    public void itemStateChanged(ItemEvent event) {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");

        Object source = event.getSource();

        // Switching buttons fires an event for both the deselected and the selected one. Both
        // resolve to the same enabled state, so the repeat is harmless.
        if (source == cbPointInTime) {
            changeToTransactionState(cbPointInTime.isSelected());
        } else if (source == cbEndOfLogs) {
            changeToTransactionState(!cbEndOfLogs.isSelected());
        }

        super.itemStateChanged(event);

        trace.x();
    }

    /**
     * actionPerformed method
     */
    public void actionPerformed(ActionEvent event) {
        CommonTrace trace = new NavTrace(this, "actionPerformed");

        if (event.getSource() == tfOverflowDotted && event.getActionCommand() == "DottedButton") {
            // The file system is shared, so this panel stays registered as its observer until
            // clean() removes it.
            pathBrowser = db.getSystem().getSharedFileSystem();
            pathBrowser.addObserver(this);
            pathBrowser.showDialog(parentWindow.getParentFrame(), null, 14);
        }

        super.actionPerformed(event);

        trace.x();
    }

    /**
     * Implements Observer interface: will get selected filesystem file name
     *
     * @param o the observable object
     * @param arg unused
     */
    public void update(Observable  o, Object arg) {
        CommonTrace trace = new NavTrace(this, "update(Observable,arg)");
        // Only FileSystem notifications carry a selected name; others are ignored.
        if (o instanceof FileSystem) {
            tfOverflowDotted.setText(((FileSystem) o).getSelectedFileName());
        }
        trace.x(o.toString());
    }

    /**
     * This method turns on and off the parent radio buttons
     * @param b should the parent radio buttons be enabled (true) or disabled (false)?
     */
    public void changeApplyLogsState(boolean b) {
        CommonTrace trace = new NavTrace(this, "changeApplyLogsState");

        if (b) {
            cbEndOfLogs.setEnabled(true);
            // An MPP restore keeps point in time disabled even while the other log options are
            // enabled.
            if (bMppRestore == false)
                cbPointInTime.setEnabled(true);
            lbOverflow.setEnabled(true);
            if (db.getInstance().isSatellite()) {
               tfOverflow.setEnabled(true);
            } else {
               tfOverflowDotted.setEnabled(true);
            }
            // Re-derive the date and time state from the current radio selection rather than
            // enabling it outright.
            changeToTransactionState(cbPointInTime.isSelected());
        } else {
            cbEndOfLogs.setEnabled(false);
            cbPointInTime.setEnabled(false);
            changeToTransactionState(false);
            lbOverflow.setEnabled(false);
            if (db.getInstance().isSatellite()) {
               tfOverflow.setEnabled(false);
            } else {
               tfOverflowDotted.setEnabled(false);
            }
            // The pending checkbox stays usable even when all log options are disabled.
            cbRollforwardPending.setEnabled(true);
        }

        trace.x();
    }

    /**
     * This method turns on and off the controls associated with the point in time radio button
     * @param b should the point in time date and time controls be enabled (true) or disabled (false)?
     */
    public void changeToTransactionState(boolean b) {
        CommonTrace trace = new NavTrace(this, "changeToTransactionState");

        if (b) {
            lbToTransaction.setEnabled(true);
            lbDate.setEnabled(true);
            date.setEnabled(true);
            lbTime.setEnabled(true);
            time.setEnabled(true);
        } else {
            lbToTransaction.setEnabled(false);
            lbDate.setEnabled(false);
            date.setEnabled(false);
            lbTime.setEnabled(false);
            time.setEnabled(false);
        }

        //For a tablespace operation without point in time, turn the rollforward pending option off
        if ((b == false) && (isTablespaceOp == true)) {
            cbRollforwardPending.setSelected(false);
            cbRollforwardPending.setEnabled(false);
        } else {
            // Re-enables the checkbox but does not restore a check that was cleared above.
            cbRollforwardPending.setEnabled(true);
        }

        this.repaint();

        trace.x();
    }

    public void setTablespaceOp(boolean isTablespaceOperation) {
        isTablespaceOp = isTablespaceOperation;
        // Reapply so the pending checkbox reflects the new flag right away.
        changeToTransactionState(cbPointInTime.isSelected());
    }

    /**
     * This method sets the flag indicating a MPP restore and disables the apply logs controls.
     */
    public void setMppRestore(boolean myMppRestore) {
        bMppRestore = myMppRestore;
        // This always disables the apply-logs controls, whatever value is passed.
        changeApplyLogsState(false);
    }

    /**
     * This method gets the state of the parent "end of logs" radio button
     * @return boolean true if "end of logs" is selected
     */
    public boolean getEndOfLogsState() {
        return cbEndOfLogs.isSelected();
    }

    /**
     * This method gets the date as a String
     *@return String the date from the date ScheduleDate field
     */
    public String getToTransactionDate() throws ParseException {
        return date.getDateForScheduling();
    }

    /**
     * This method gets the time as a String
     *@return String the current time in the time spin button
     */
    public String getToTransactionTime() {
        return time.getStringValue();
    }

    /**
     * Returns the entered local date and time converted to UTC as "yyyy-MM-dd-HH.mm.ss.000000".
     * The date must start with yyyyMMdd and the time with HH?mm?ss (separators skipped). Shorter
     * or non-numeric input throws an unchecked exception. Example: 14:30:05 entered in a zone two
     * hours ahead of UTC yields 12.30.05; microseconds are always zero.
     */
    public String getToTransactionTimestamp() throws ParseException {
        String retStr = null;

        String wkd = getToTransactionDate();
        String wkt = getToTransactionTime();
        Calendar calendar = Calendar.getInstance();
        int year  = Integer.parseInt(wkd.substring(0,4));
        int month = Integer.parseInt(wkd.substring(4,6));
        int day   = Integer.parseInt(wkd.substring(6,8));
        int hour  = Integer.parseInt(wkt.substring(0,2));
        int min   = Integer.parseInt(wkt.substring(3,5));
        int sec   = Integer.parseInt(wkt.substring(6,8));
        // The month passed to the Calendar object is zero based
        calendar.set(year, month-1, day, hour, min, sec);

        // Locale.US keeps the digits ASCII regardless of the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            retStr = sdf.format(calendar.getTime()) + ".000000";
        }
        catch (Exception e) {
            // Use GMT if formatting with UTC fails
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            retStr = sdf.format(calendar.getTime()) + ".000000";
        }
        return retStr;
    }

    public String getOverflowDirectory() {
        String retStr = null;
        if (db.getInstance().isSatellite()) {
           retStr = tfOverflow.getText();
        } else {
           retStr = tfOverflowDotted.getText();
        }
        return( retStr );
    }

    public boolean getRollforwardPendingState() {
        return cbRollforwardPending.isSelected();
    }

    /**
     * Call when the dialog closes, so the shared file system no longer holds this panel.
     */
    public void clean() {
        parentWindow = null;
        schedulePopupContainer = null;
        if (pathBrowser != null )
           pathBrowser.deleteObserver(this);
        pathBrowser = null;
    }

}  // end RollforwardPanel class
