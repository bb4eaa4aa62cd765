/*
 * Builds the rollforward part of a restore dialog and turns its choices into restore input. The
 * init method nests BorderLayout and GridLayout panels to hold an apply or don't-apply pair of
 * radio buttons, an end-of-logs or point-in-time pair, and a five-row label grid lined up with
 * five-row date and time columns. Below these sits a group box for the pending choice. The panel
 * listens to its own radio buttons and enables or disables the point-in-time widgets to match.
 * fillInput reads the final state and, when logs are applied, builds a RollforwardInputObject with
 * a UTC stop timestamp.
 */
package sg;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GroupBox;
import common.ScheduleCalendarManager;
import common.ScheduleDate;
import common.TimeSpinButton;

import calbefen.Database;
import calbefen.RestoreInputObject;
import calbefen.RollforwardInputObject;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import navigator.NavStringPool;

public class SgRestoreRollforwardPanel extends JPanel
                                   implements ItemListener
{
  /**
   * Frame passed on to the RollforwardInputObject that fillInput builds.
   */
  private JFrame          parent;
  /**
   * Database passed on to the RollforwardInputObject that fillInput builds.
   */
  private Database        db;
  /**
   * Both apply buttons share one ButtonGroup, and only this one has a listener; choosing the other
   * button deselects this one, which fires its own item event.
   */
  private JRadioButton    cbApplyLogs;
  private JRadioButton    cbApplyLogsNot;
  /**
   * Choice of where the rollforward stops; these buttons are enabled only while cbApplyLogs is
   * selected.
   */
  private JRadioButton    rbEndOfLogs;
  private JRadioButton    rbPointInTime;
  /**
   * Row labels of the five-row grid; each one lines up with the same row in the date and time
   * columns.
   */
  private JLabel          lbImage;
  private JLabel          ntToReapply;
  private JLabel          lbToTransaction;
  private JLabel          ltToReapply;
  /**
   * The date and time labels get their text once, at construction, from the current date and time.
   */
  protected JLabel        lbImageDate;
  protected JLabel        ntToReapplyDate;
  private JLabel          lbDate;
  protected JLabel        ltToReapplyDate;
  protected JLabel        lbImageTime;
  protected JLabel        ntToReapplyTime;
  private JLabel          lbTime;
  protected JLabel        ltToReapplyTime;
  /**
   * Editable stop date and time; their values become the rollforward stop time.
   */
  private ScheduleDate    date;
  private TimeSpinButton  time;

  /**
   * Its title switches between two strings as apply logs is toggled.
   */
  private GroupBox        rollForwardPendingGB;
  private JRadioButton    rollForwardPending;
  private JRadioButton    rollForwardPendingNot;

  private ResultProcessor rp;

  /**
   * Placed between hour, minute and second in getTimeStringValue.
   */
  private final String SEPARATOR = ":";

  /**
   * Captured once when the panel is created; the time spinner and all three time labels start from
   * this moment.
   */
  private Calendar rightNow = Calendar.getInstance();

  ScheduleCalendarManager calendarManager;

  SgRestoreRollforwardPanel(JFrame par, Database db)
  {
    super();

    this.db = db;
    parent = par;
    init();
  }

  private void
  makePopupCalendar()
  {
      calendarManager = new ScheduleCalendarManager(this, 1);
      date = new ScheduleDate(this, calendarManager);
  }

  /**
   * Copies the choices into rio and may throw ParseException while reading the stop date.
   * Rollforward mode is on if logs are applied or the pending option is chosen, so don't-apply
   * plus pending still sets it true. A RollforwardInputObject is attached only when logs are
   * applied; otherwise rio's rollforward input is not touched.
   */
  public void
  fillInput(RestoreInputObject rio)
    throws ParseException
  {
    boolean rf_states = false;
    boolean applylog_states = cbApplyLogs.isSelected();
    if (applylog_states ||
        rollForwardPending.isSelected())
    {
      rf_states = true;
    }

    rio.setRollfwdMode(rf_states);

    if (applylog_states)
    {
      RollforwardInputObject rfio = new RollforwardInputObject(parent, db, false);

      // With end of logs chosen, no stop time is set on rfio.
      if (rbPointInTime.isSelected())
      {
        String date = getToTransactionTimestamp();
        rfio.setStopTime(date);
      }

      if (rollForwardPending.isSelected())
      {
        rfio.setCallerAction(1);
      }
      else
      {
        rfio.setCallerAction(3);
      }

      rio.setRollforwardInput(rfio);
    }
  }

  private void
  init()
  {
    setLayout(new BorderLayout());

    // Must come before the panel builders, because makeDateInfoPanel adds the date widget created
    // here to its grid.
    makePopupCalendar();

    add(makeTopPanel(new JPanel()), BorderLayout.WEST);

    // Make the rollforward front end to match the apply/notapply selection.
    changeApplyLogsState(cbApplyLogs.isSelected());
  }

  private JPanel
  makeTopPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    p.add(BorderLayout.NORTH, makeMainPanel(new JPanel()));
    return(p);
  }

  /**
   * Stacks the apply choice on top, the point-in-time block in the middle and the pending group
   * box at the bottom, with a 12-pixel strut indenting the middle block.
   */
  private JPanel
  makeMainPanel(JPanel p)
  {
    p.setLayout(new BorderLayout(10,10));

    ButtonGroup group = new ButtonGroup();
    // Don't-apply starts selected, so the call in init disables the point-in-time widgets.
    cbApplyLogsNot = new JRadioButton(SgStringPool.get(514),
                                    true);
    cbApplyLogsNot.setMnemonic(SgStringPool.getMnemonicCode(514));
    cbApplyLogs = new JRadioButton(SgStringPool.get(515),
                                    false);
    cbApplyLogs.setMnemonic(SgStringPool.getMnemonicCode(515));
    group.add(cbApplyLogsNot);
    group.add(cbApplyLogs);
    Container cpanel = new JPanel();
    cpanel.setLayout(new GridLayout(2,1,5,5));
    cpanel.add(cbApplyLogsNot);
    cpanel.add(cbApplyLogs);
    p.add(cpanel, BorderLayout.NORTH);
    p.add(Box.createRigidArea(new Dimension(12, 12)), BorderLayout.WEST);
    p.add(makeCenterPanel(new JPanel()), BorderLayout.CENTER);
    p.add(makeCCenterPanel(new JPanel()), BorderLayout.SOUTH);

    cbApplyLogs.addItemListener(this);
    return(p);
  }

  private JPanel
  makeCenterPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    p.add(BorderLayout.NORTH, makeCNorthPanel(new JPanel()));
    return(p);
  }

  private JPanel
  makeCNorthPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    p.add(BorderLayout.WEST, makeCNCenterPanel(new JPanel()));
    return(p);
  }

  /**
   * The label grid and the date and time grids all use five rows with 5-pixel gaps, so each row of
   * text lines up across the three columns.
   */
  private JPanel
  makeCNCenterPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    p.add(BorderLayout.NORTH, makeRadioButtonPanel(new JPanel()));
    p.add(BorderLayout.WEST, makeLabelsPanel(new JPanel()));
    p.add(BorderLayout.CENTER, new JLabel("   "));
    p.add(BorderLayout.EAST, makeDateTimeInfoPanel(new JPanel()));
    return(p);
  }

  private JPanel
  makeRadioButtonPanel(JPanel p)
  {
    p.setLayout(new GridLayout(2,1));
    ButtonGroup toWhere = new ButtonGroup();

    // End of logs starts selected, so the point-in-time widgets stay disabled even after logs are
    // applied, until point in time is picked.
    toWhere.add(rbEndOfLogs = new JRadioButton(NavStringPool.get(163), true));
    toWhere.add(rbPointInTime = new JRadioButton(NavStringPool.get(164), false));
    rbEndOfLogs.setMnemonic(NavStringPool.getMnemonicCode(163));
    rbPointInTime.setMnemonic(NavStringPool.getMnemonicCode(164));

    p.add(rbEndOfLogs);
    p.add(rbPointInTime);

    // Both buttons are listened to because a toggle fires a deselect on one and a select on the
    // other; either event gives the same enable state.
    rbEndOfLogs.addItemListener(this);
    rbPointInTime.addItemListener(this);
    return(p);
  }

  private JPanel
  makeLabelsPanel(JPanel p)
  {
    p.setLayout(new GridLayout(5,1,5,5));

    lbImage = new JLabel(SgStringPool.get(516));
    ntToReapply = new JLabel(SgStringPool.get(517));
    lbToTransaction = new JLabel(SgStringPool.get(518));
    ltToReapply = new JLabel(SgStringPool.get(519));

    // The empty first cell lines up with the Date and Time heading rows.
    p.add(new JLabel(""));
    p.add(lbImage);
    p.add(ntToReapply);
    p.add(lbToTransaction);
    p.add(ltToReapply);

    return(p);
  }

  private JPanel
  makeDateTimeInfoPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    p.add(BorderLayout.WEST, makeDateInfoPanel(new JPanel()));
    p.add(BorderLayout.CENTER, new JLabel(" "));
    p.add(BorderLayout.EAST, makeTimeInfoPanel(new JPanel()));
    return(p);
  }

  private JPanel
  makeDateInfoPanel(JPanel p)
  {
    p.setLayout(new GridLayout(5,1,5,5));
    // One calendar supplies the starting text of all three date labels.
    Calendar cal = DB2StringPoolFactory.getCalendar();

    lbDate = new JLabel(NavStringPool.get(70));
    lbImageDate = new JLabel(ScheduleDate.formatDateForDisplay(cal));
    ntToReapplyDate = new JLabel(ScheduleDate.formatDateForDisplay(cal));
    ltToReapplyDate = new JLabel(ScheduleDate.formatDateForDisplay(cal));

    p.add(lbDate);
    p.add(lbImageDate);
    p.add(ntToReapplyDate);
    // Fourth row, beside lbToTransaction: the editable stop date.
    p.add(date);
    p.add(ltToReapplyDate);
    return(p);
  }

  private JPanel
  makeTimeInfoPanel(JPanel p)
  {
    p.setLayout(new GridLayout(5,1,5,5));
    // The spinner starts at the panel's creation time, taken from rightNow.
    time = new TimeSpinButton(rightNow.get(Calendar.HOUR_OF_DAY),
                              rightNow.get(Calendar.MINUTE),
                              rightNow.get(Calendar.SECOND));

    lbTime = new JLabel(NavStringPool.get(71));
    lbImageTime = new JLabel(getTimeStringValue());
    ntToReapplyTime = new JLabel(getTimeStringValue());
    ltToReapplyTime = new JLabel(getTimeStringValue());

    p.add(lbTime);
    p.add(lbImageTime);
    p.add(ntToReapplyTime);
    // Fourth row, beside lbToTransaction: the editable stop time.
    p.add(time);
    p.add(ltToReapplyTime);

    return(p);
  }

  private JPanel
  makeCCenterPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());

    // This first title is replaced during init by changeApplyLogsState, since logs start
    // unapplied.
    rollForwardPendingGB = new GroupBox(SgStringPool.get(521));

    rollForwardPendingGB.setLayout(new BoxLayout(rollForwardPendingGB, BoxLayout.Y_AXIS));

    ButtonGroup rollForwardToWhere = new ButtonGroup();
    rollForwardPending = new JRadioButton(SgStringPool.get(522),
                                    true);
    rollForwardPendingNot = new JRadioButton(SgStringPool.get(523),
                                    false);
    rollForwardPending.setMnemonic(SgStringPool.getMnemonicCode(522));
    rollForwardPendingNot.setMnemonic(SgStringPool.getMnemonicCode(523));
    rollForwardToWhere.add(rollForwardPending);
    rollForwardToWhere.add(rollForwardPendingNot);

    MultiLineLabel descpanel = new MultiLineLabel(SgStringPool.get(524));
    descpanel.setForcedWidth(350);
    JPanel truecontainer = new JPanel();
    truecontainer.setLayout(new BorderLayout());
    truecontainer.add(Box.createRigidArea(new Dimension(10,10)), BorderLayout.WEST);
    truecontainer.add(descpanel, BorderLayout.CENTER);


    // BoxLayout places children by their alignmentX, so all four share LEFT_ALIGNMENT to stay
    // flush left and not offset from one another.
    rollForwardPending.setAlignmentX(Component.LEFT_ALIGNMENT);
    rollForwardPendingNot.setAlignmentX(Component.LEFT_ALIGNMENT);
    truecontainer.setAlignmentX(Component.LEFT_ALIGNMENT);
    descpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    rollForwardPendingGB.add(rollForwardPending);
    rollForwardPendingGB.add(Box.createRigidArea(new Dimension(5,5)));
    rollForwardPendingGB.add(rollForwardPendingNot);
    rollForwardPendingGB.add(truecontainer);

    p.add(rollForwardPendingGB, BorderLayout.NORTH);

    return(p);
  }


  /**
   * Runs for both select and deselect events and reads the current selection, not the event's
   * state.
   */
  public void
  itemStateChanged(ItemEvent e)
  {
    if (e.getSource() ==  cbApplyLogs)
    {
      changeApplyLogsState(cbApplyLogs.isSelected());
    }
    else if (e.getSource() ==  rbPointInTime)
    {
      changeToTransactionState(rbPointInTime.isSelected());
    }
    else if (e.getSource() == rbEndOfLogs)
    {
      // Deselecting end of logs means point in time is now selected, so the negation gives the
      // same result as the branch above.
      changeToTransactionState(!rbEndOfLogs.isSelected());
    }
  }

  /**
   * When logs are applied, the point-in-time widgets follow the current point-in-time choice. When
   * they are not, those widgets are disabled regardless, and the group box title changes between
   * strings 521 and 520.
   */
  public void
  changeApplyLogsState(boolean ps)
  {
    if (ps)
    {
      rbEndOfLogs.setEnabled(true);
      rbPointInTime.setEnabled(true);
      changeToTransactionState(rbPointInTime.isSelected());
      rollForwardPendingGB.setTitle(SgStringPool.get(521));
    }
    else
    {
      rbEndOfLogs.setEnabled(false);
      rbPointInTime.setEnabled(false);
      changeToTransactionState(false);
      rollForwardPendingGB.setTitle(SgStringPool.get(520));
    }
  }

  /**
   * Enables or disables, as one block, every row label, date and time label and editor in the
   * point-in-time grids.
   */
  public void
  changeToTransactionState(boolean ps)
  {
    if (ps)
    {
      lbImage.setEnabled(true);
      ntToReapply.setEnabled(true);
      lbToTransaction.setEnabled(true);
      ltToReapply.setEnabled(true);
      lbDate.setEnabled(true);
      lbImageDate.setEnabled(true);
      ntToReapplyDate.setEnabled(true);
      date.setEnabled(true);
      ltToReapplyDate.setEnabled(true);
      lbTime.setEnabled(true);
      lbImageTime.setEnabled(true);
      ntToReapplyTime.setEnabled(true);
      time.setEnabled(true);
      ltToReapplyTime.setEnabled(true);
    }
    else
    {
      lbImage.setEnabled(false);
      ntToReapply.setEnabled(false);
      lbToTransaction.setEnabled(false);
      ltToReapply.setEnabled(false);
      lbDate.setEnabled(false);
      lbImageDate.setEnabled(false);
      ntToReapplyDate.setEnabled(false);
      date.setEnabled(false);
      ltToReapplyDate.setEnabled(false);
      lbTime.setEnabled(false);
      lbImageTime.setEnabled(false);
      ntToReapplyTime.setEnabled(false);
      time.setEnabled(false);
      ltToReapplyTime.setEnabled(false);
    }
  }

  /**
   * Toggles only the date and time editors, leaving all labels as they are.
   */
  public void
  changeToEndOfLogs(boolean ps)
  {
    if (ps)
    {
      date.setEnabled(true);
      time.setEnabled(true);
    }
    else
    {
      date.setEnabled(false);
      time.setEnabled(false);
    }
  }

  public boolean
  getApplyLogsState()
  {
    return(cbApplyLogs.isSelected());
  }

  public boolean
  getEndOfLogsState()
  {
    return(rbEndOfLogs.isSelected());
  }

  /**
   * getToTransactionTimestamp reads the first eight characters of this string as a four-digit
   * year, a two-digit month and a two-digit day.
   */
  public String
  getToTransactionDate()
    throws ParseException
  {
    return(date.getDateForScheduling());
  }

  public String
  getToTransactionTime()
  {
    return(time.getStringValue());
  }

  /**
   * The date and time are read as local time and then formatted in UTC as
   * year-month-day-hour.minute.second, plus six zero fraction digits. For example, 14:30:05
   * entered where local time is one hour ahead of UTC comes out as 13.30.05.000000. A string that
   * is too short or not numeric throws from substring or parseInt.
   */
  public String
  getToTransactionTimestamp()
    throws ParseException
  {
    String date_str = getToTransactionDate();
    String time_str = getToTransactionTime();

    Calendar cal = Calendar.getInstance();
    // The time string is read at offsets 0, 3 and 6, so it must have two-digit fields with one
    // separator character between them.
    cal.set(Integer.parseInt(date_str.substring(0,4)),
            Integer.parseInt(date_str.substring(4,6)) - 1, // Calendar is zero-based
            Integer.parseInt(date_str.substring(6,8)),
            Integer.parseInt(time_str.substring(0,2)),
            Integer.parseInt(time_str.substring(3,5)),
            Integer.parseInt(time_str.substring(6,8)));

    // A fixed Locale.US keeps the output independent of the default locale.
    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss", Locale.US);
    Exception e =null;
    String newstamp = null;
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    try
    {
      newstamp = new StringBuffer(sdf.format(cal.getTime())).append(".000000").toString();
    }
    catch (Exception e2)
    {
      // On any formatting failure it formats again with the GMT zone, which has the same zero
      // offset.
      sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
      newstamp = new StringBuffer(sdf.format(cal.getTime())).append(".000000").toString();
    }
    return(newstamp);
  }

  public boolean
  getRollforwardPendingState()
  {
    return(rollForwardPending.isSelected());
  }

  /**
   * Pads to two digits: 0 gives "00", 7 gives "07", and 42 stays "42".
   */
  private String
  fixWidth(int item)
  {
    String substring;
    if(item == 0)
    {
      substring = "00";
    }
    else if(item < 10)
    {
      substring = new StringBuffer("0").append(item).toString();
    }
    else
    {
      substring = Integer.toString(item);
    }

    return(substring);
  }

  /**
   * Formats rightNow as HH:mm:ss, so 9 h 5 min 30 s gives "09:05:30". Because rightNow is fixed at
   * construction, every call returns the same text.
   */
  private String
  getTimeStringValue()
  {
    int hour = rightNow.get(Calendar.HOUR_OF_DAY);
    int min  = rightNow.get(Calendar.MINUTE);
    int sec  = rightNow.get(Calendar.SECOND);

    return(new String(new StringBuffer(fixWidth(hour)).append(SEPARATOR)
                      .append(fixWidth(min)).append(SEPARATOR).append(fixWidth(sec)).toString()));
  }

  /**
   * Nulls out all the members.
   */
  public void
  finalize()
  {
      parent          = null;
      db              = null;
      cbApplyLogs     = null;
     cbApplyLogsNot  = null;
     rbEndOfLogs     = null;
     rbPointInTime   = null;
     lbImage         = null;
     ntToReapply     = null;
     lbToTransaction = null;
     ltToReapply     = null;
     lbImageDate     = null;
     ntToReapplyDate = null;
     lbDate          = null;
     ltToReapplyDate = null;
     lbImageTime     = null;
     ntToReapplyTime = null;
     lbTime          = null;
     ltToReapplyTime = null;
     date            = null;
     time            = null;
     rollForwardPending    = null;
     rollForwardPendingNot = null;
     rp                    = null;
     rightNow              = null;

     // Any Throwable from the superclass finalizer is swallowed.
     try {
         super.finalize();
     }
     catch( Throwable t) {
         ;
     }
  }
}
