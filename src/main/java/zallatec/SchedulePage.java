/*
 * Builds and runs a Swing panel for editing the list of schedules attached to a process or step
 * object. Users pick an interval, a frequency and an optional list entry, then a start date and
 * time and an optional end date, and add, change or remove entries in a single-selection
 * container. Edits collect in scheduleVector and schedulesToRemove, and updateVWObject pushes them
 * out. For a process, each schedule is created, updated or deleted at once. For a step, the
 * pending lists go into a Hashtable passed to step.update. The flags scheduleChanged,
 * scheduleRemoved and occursChanged drive the confirmation prompts shown by confirmCancel and
 * confirmOK.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.CommonContainer;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.ScheduleCalendarManager;
import common.ScheduleDate;
import common.TimeSpinButton;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * Serves as its own listener for buttons, combos, radio buttons, the time spinner, the date
 * buttons and both lists, and receives message-dialog answers through processResult; every edit
 * path runs through these callbacks and the private helpers they call.
 */
class SchedulePage extends JPanel implements DVWStringPoolValues,
                                  ActionListener, ItemListener,
                                  ListSelectionListener, ResultProcessor {

  /**
   * Values stored in actionType so checkDuplicate can choose the add or change wording of its
   * message.
   */
  private static final int actionTypeAdd = 0;
  private static final int actionTypeChange = 1;
  private static final int actionTypeRemove = 2;
  /**
   * Values stored in messageResponse; processResult maps dialog button strings onto them, and
   * confirmCancel and confirmOK compare against messageResponseYes.
   */
  private static final int messageResponseYes = 0;
  private static final int messageResponseNo = 1;
  /**
   * Owning dialog that supplies fresh layout panels, the parent frame for messages, the warehouse,
   * the edited object and the read-only and process/step switches.
   */
  private  ScheduleDialog scheduleDialog;
  private  ComboBox intervalCB;
  private  ComboBox frequencyCB;
  /**
   * Secondary selection list whose model is swapped with the chosen interval; its selected index
   * or text feeds getFrequencySubType.
   */
  private  JList frequencyList;
  private  ScheduleDate startDate;
  private  TimeSpinButton startTime;
  private  JRadioButton runForeverCB ;
  private  JRadioButton endDateCB ;
  private  ScheduleDate endDate ;
  private  JButton addButton;
  private  JButton changeButton;
  private  JButton removeButton;
  private  CommonContainer scheduleCnr ;
  private  JLabel freqListLabel;
  /**
   * Combo and list models are built once in initListModels and swapped in and out of frequencyCB
   * and frequencyList, so each model keeps its own selection state between swaps.
   */
  private DefaultComboBoxModel emptyComboBoxModel ;
  private DefaultComboBoxModel hourlyComboBoxModel ;
  private DefaultComboBoxModel dailyComboBoxModel ;
  private DefaultComboBoxModel weeklyComboBoxModel ;
  private DefaultComboBoxModel monthlyComboBoxModel ;
  private DefaultComboBoxModel yearlyComboBoxModel ;
  private DefaultListModel emptyListModel ;
  private DefaultListModel weeklyListModel ;
  private DefaultListModel monthlyDatesListModel ;
  private DefaultListModel monthlyDaysListModel ;
  /**
   * Working copy of the schedules shown in scheduleCnr; add, change and remove act on it, and
   * updateVWObject reads it back.
   */
  private GenericObjectVector scheduleVector;
  private ScheduleCalendarManager calendarManagerStart;
  private ScheduleCalendarManager calendarManagerEnd;
  /**
   * Set by add, change and remove; read by isChanged, updateVWObject and checkUnsavedChanges.
   */
  private boolean scheduleChanged = false;
  /**
   * Set only by removeSelectedSchedule, so a cancel prompt appears even when only removals were
   * made.
   */
  private boolean scheduleRemoved = false;
  /**
   * True when occurrence controls were edited after the last add, change or container selection;
   * checkOccursChanges warns about it on OK.
   */
  private boolean occursChanged = false;
  /**
   * Existing schedules queued for deletion; created lazily by getSchedulesToRemove or copied from
   * the step in initScheduleList, and may stay null.
   */
  private Vector schedulesToRemove;
  /**
   * Last button action, set in actionPerformed before the handler runs so checkDuplicate sees the
   * current one.
   */
  private int actionType;
  /**
   * Holds the answer of the latest yes/no prompt; preset to yes before each prompt so an
   * unanswered or skipped prompt counts as yes.
   */
  private int messageResponse;
  private int confirmCreateResponse = 1;
  private boolean firstConfirmCreate = true;
  private boolean replaceSchedules = false;
  /**
   * Reset at the start of updateVWObject and set by any failed create, update or delete; noError
   * reports it.
   */
  private boolean errorOccurred = false;
  /**
   * Set while building the start or end calendar when the date text fails to parse, and read by
   * validateSchedule to reject the schedule.
   */
  private boolean invalidStartDate = false;
  private boolean invalidEndDate = false;

  //
  //
  //  Constructor
  //
  //
  public SchedulePage( ScheduleDialog scheduleDialog ) {
    // Trace object opened here and closed by common.x() at the end; the same bracket pattern wraps
    // most methods below.
    CommonTrace common =
        new NavTrace( this, "SchedulePage (scheduleDialog)");
    this.scheduleDialog = scheduleDialog;
    this.setLayout(new BorderLayout(5, 5));
    this.setBorder( new EmptyBorder(5,5,5,5));
    // The west side holds the occurrence controls and the buttons, and the center holds the
    // schedule container; both must exist before the listeners below are attached.
    this.add("West", makeWestPanel(scheduleDialog.getPanel()));
    this.add("Center", makeScheduleListPanel(scheduleDialog.getPanel()));
    // Listeners are attached only after every component is built, so the initial selections made
    // during construction fire no change events and leave occursChanged false.
    addButton.addActionListener(this);
    changeButton.addActionListener(this);
    removeButton.addActionListener(this);
    intervalCB.addItemListener(this);
    frequencyCB.addItemListener(this);
    runForeverCB.addItemListener(this);
    endDateCB.addItemListener(this);
    startTime.addActionListener(this);
    startDate.dateButton.addActionListener(this);
    endDate.dateButton.addActionListener(this);
    // Needs scheduleVector and scheduleCnr, which makeScheduleListPanel created above.
    initScheduleList();
    // Read-only mode disables every control and detaches the selection listeners after the list is
    // loaded, so the schedules stay visible but cannot be edited.
    if (scheduleDialog.isReadOnly()) {
    setReadOnlyState();
    }
    common.x();
  }


  private JPanel makeScheduleListPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    // Every DVWStringPool.get call in this class looks up a display string by number; the
    // interval, frequency and list logic below compares selected items against these same lookups,
    // so the numbers must stay in step across methods.
    panel.add("North", new JLabel(DVWStringPool.get(1168)));
    panel.add("Center",
    scheduleCnr = new CommonContainer(scheduleDialog.getParentFrame(),
                                      false, true, ""));
    // Created empty here and handed to the container; initScheduleList fills it and refreshes the
    // container later.
    scheduleVector = new GenericObjectVector("Schedule");
    scheduleCnr.setSingleSelection(true);
    scheduleCnr.createContainer();
    Schedule schedule = new Schedule();
    // A blank Schedule is built only to supply the column definitions for the container.
    scheduleCnr.updateContainer(scheduleVector,
                                schedule.getDetailColumns(),
                                "schedule_cnr");
    // Container selection events reach valueChanged, which enables Change and Remove and copies
    // the selected schedule into the controls.
    scheduleCnr.addListSelectionListenerToContainer(this);
    scheduleCnr.setPreferredSize(new Dimension(350, 250));
    return panel;
  }


  private JPanel makeWestPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    // Each builder takes a panel from scheduleDialog.getPanel(), sets its layout and fills it,
    // then returns it to its caller for placement.
    panel.add("Center", makeOccursPanel( scheduleDialog.getPanel()));
    panel.add("East", makeButtonPanel( scheduleDialog.getPanel()));
    return panel;
  }


  private JPanel makeOccursPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    panel.setBorder( new TitledBorder( DVWStringPool.get(990)));
    panel.add("Center", makeOccursCenterPanel(scheduleDialog.getPanel()));
    panel.add("South", makeOccursSouthPanel(scheduleDialog.getPanel()));
    return panel;
  }


  private JPanel makeOccursCenterPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", makeIntervalPanel(scheduleDialog.getPanel()));
    panel.add("Center", makeFrequencyPanel(scheduleDialog.getPanel()));
    return panel;
  }


  private JPanel makeIntervalPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", new JLabel( DVWStringPool.get(991)));
    // Seven interval entries; the string at 992 is treated throughout as the case with no
    // frequency and no end date.
    panel.add("Center", intervalCB = new ComboBox());
    intervalCB.addItem( DVWStringPool.get(992));
    intervalCB.addItem( DVWStringPool.get(993));
    intervalCB.addItem( DVWStringPool.get(994));
    intervalCB.addItem( DVWStringPool.get(995));
    intervalCB.addItem( DVWStringPool.get(996));
    intervalCB.addItem( DVWStringPool.get(997));
    intervalCB.addItem( DVWStringPool.get(998));
    // Index 3 is the item from string 995, which fillFrequencyByInterval and itemStateChanged pair
    // with the weekly models, matching the models makeFrequencyPanel installs by hand.
    intervalCB.setSelectedIndex(3);
    return panel;
  }


  private JPanel makeFrequencyPanel(JPanel panel) {
    // Models must exist before the list and combo are created, because both start on the weekly
    // models to match the default interval.
    initListModels();
    frequencyList = new JList(weeklyListModel);
    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", makeFrequencyCBPanel(scheduleDialog.getPanel()));
    panel.add("Center", makeFrequencyListPanel(scheduleDialog.getPanel()));
    return panel;
  }


  private JPanel makeFrequencyCBPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", new JLabel( DVWStringPool.get(999)));
    panel.add("Center", frequencyCB = new ComboBox());
    // Set directly rather than through itemStateChanged, since no item listener is attached yet.
    frequencyCB.setModel(weeklyComboBoxModel);
    return panel;
  }


  private JPanel makeFrequencyListPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    JComponent scrollPane =  null;
    panel.add("North", freqListLabel = new JLabel( DVWStringPool.get(987)));
    panel.add("Center", scrollPane = new JScrollPane(frequencyList));
    scrollPane.setPreferredSize(new Dimension(150, 100));
    scrollPane.setAutoscrolls(true);
    // Preselects one weekly entry; the selection listener is added afterwards, so this does not
    // mark occursChanged.
    frequencyList.setSelectedValue( DVWStringPool.get(1067), true);
    frequencyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    frequencyList.addListSelectionListener(this);
    return panel;
  }


  private JPanel makeOccursSouthPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", makeStartPanel(scheduleDialog.getPanel()));
    panel.add("Center", makeDurationPanel(scheduleDialog.getPanel()));
    return panel;
  }


  private JPanel makeStartPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    panel.setBorder( new TitledBorder( DVWStringPool.get(1164)));
    panel.add("West", makeStartLabelPanel(scheduleDialog.getPanel()));
    panel.add("Center", makeStartEntryPanel(scheduleDialog.getPanel()));
    return panel;
  }


  private JPanel makeStartLabelPanel(JPanel panel) {
    panel.setLayout(new GridLayout(2, 1, 5, 5));
    panel.add(new JLabel( DVWStringPool.get(988)));
    panel.add( new JLabel( DVWStringPool.get(989)));
    return panel;
  }


  private JPanel makeStartEntryPanel(JPanel panel) {
    // Start and end dates each get their own calendar manager so their pop-up calendars work
    // independently.
    calendarManagerStart = new ScheduleCalendarManager(this, 1);
    panel.setLayout(new GridLayout(2, 1, 5, 5));
    panel.add(startDate = new ScheduleDate(this, calendarManagerStart));
    // Spinner starts at 22:00:00; getStartDateTimeCalendar reads hours, minutes and seconds back
    // from its string value.
    panel.add(startTime = new TimeSpinButton(
                                             22, 0, 0));
    return panel;
  }


  private JPanel makeDurationPanel(JPanel panel) {
    // Grouping the two radio buttons makes them mutually exclusive; they are added to the group
    // only after their builders have created them.
    ButtonGroup buttonGroup = new ButtonGroup();
    panel.setLayout(new BorderLayout(0, 0));
    panel.setBorder( new TitledBorder( DVWStringPool.get(1163)));
    panel.add("North", makeRunForeverPanel(scheduleDialog.getPanel()));
    panel.add("Center", makeEndDatePanel(scheduleDialog.getPanel()));
    buttonGroup.add(runForeverCB);
    buttonGroup.add(endDateCB);
    return panel;
  }


  private JPanel makeRunForeverPanel(JPanel panel) {
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    // Run forever starts selected, so the end date field starts disabled and getEndDateCalendar
    // returns a cleared calendar until the user picks an end date.
    panel.add(runForeverCB = new JRadioButton( DVWStringPool.get(1165),
                                               true));
    runForeverCB.setMnemonic(
        DVWStringPool.getMnemonic(1165));
    return panel;
  }


  private JPanel makeEndDatePanel(JPanel panel) {
    calendarManagerEnd = new ScheduleCalendarManager(this, 1);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.add(endDateCB = new JRadioButton( DVWStringPool.get(1166), false));
    panel.add(endDate = new ScheduleDate(this, calendarManagerEnd));
    endDate.setEnabled(false);
    endDateCB.setMnemonic(
        DVWStringPool.getMnemonic(1166));
    return panel;
  }


  private JPanel makeButtonPanel(JPanel panel) {
    panel.setLayout(new BorderLayout(5, 5));
    Container buttonPanel = scheduleDialog.getPanel();
    // Six rows: three blank labels push the three buttons down to the lower half of the column.
    buttonPanel.setLayout(new GridLayout(6, 1, 5, 5));
    buttonPanel.add(new JLabel());
    buttonPanel.add(new JLabel());
    buttonPanel.add(new JLabel());
    buttonPanel.add(addButton =
           new JButton( DVWStringPool.get(1169)));
    buttonPanel.add(changeButton =
           new JButton( DVWStringPool.get(1170)));
    buttonPanel.add(removeButton =
           new JButton( DVWStringPool.get(1171)));
    panel.add("North", buttonPanel);
    // Change and Remove stay disabled until a container selection arrives in valueChanged.
    changeButton.setEnabled(false);
    removeButton.setEnabled(false);
    addButton.setMnemonic(
        DVWStringPool.getMnemonic(1169));
    changeButton.setMnemonic(
        DVWStringPool.getMnemonic(1170));
    removeButton.setMnemonic(
        DVWStringPool.getMnemonic(1171));
    return panel;
  }


  public void setFocusToCnr(){
    scheduleCnr.requestFocus();
  }


  /**
   * Builds every combo and list model up front. Counts: hourly 24 entries, daily 31, weekly combo
   * 8, monthly 12, yearly 10, weekly list 7, monthly dates 32 and monthly days 36. The empty list
   * model holds one blank entry so the list still shows a row.
   */
  private void initListModels(){
    emptyComboBoxModel = new DefaultComboBoxModel();
    emptyListModel = new DefaultListModel();
    emptyListModel.addElement("");
    hourlyComboBoxModel = new DefaultComboBoxModel();
    hourlyComboBoxModel.addElement( DVWStringPool.get(1000));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1001));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1002));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1003));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1004));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1005));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1006));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1007));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1008));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1009));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1010));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1011));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1012));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1013));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1014));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1015));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1016));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1017));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1018));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1019));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1020));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1021));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1022));
    hourlyComboBoxModel.addElement( DVWStringPool.get(1023));
    dailyComboBoxModel = new DefaultComboBoxModel();
    dailyComboBoxModel.addElement( DVWStringPool.get(1024));
    dailyComboBoxModel.addElement( DVWStringPool.get(1025));
    dailyComboBoxModel.addElement( DVWStringPool.get(1026));
    dailyComboBoxModel.addElement( DVWStringPool.get(1027));
    dailyComboBoxModel.addElement( DVWStringPool.get(1028));
    dailyComboBoxModel.addElement( DVWStringPool.get(1029));
    dailyComboBoxModel.addElement( DVWStringPool.get(1030));
    dailyComboBoxModel.addElement( DVWStringPool.get(1031));
    dailyComboBoxModel.addElement( DVWStringPool.get(1032));
    dailyComboBoxModel.addElement( DVWStringPool.get(1033));
    dailyComboBoxModel.addElement( DVWStringPool.get(1034));
    dailyComboBoxModel.addElement( DVWStringPool.get(1035));
    dailyComboBoxModel.addElement( DVWStringPool.get(1036));
    dailyComboBoxModel.addElement( DVWStringPool.get(1037));
    dailyComboBoxModel.addElement( DVWStringPool.get(1038));
    dailyComboBoxModel.addElement( DVWStringPool.get(1039));
    dailyComboBoxModel.addElement( DVWStringPool.get(1040));
    dailyComboBoxModel.addElement( DVWStringPool.get(1041));
    dailyComboBoxModel.addElement( DVWStringPool.get(1042));
    dailyComboBoxModel.addElement( DVWStringPool.get(1043));
    dailyComboBoxModel.addElement( DVWStringPool.get(1044));
    dailyComboBoxModel.addElement( DVWStringPool.get(1045));
    dailyComboBoxModel.addElement( DVWStringPool.get(1046));
    dailyComboBoxModel.addElement( DVWStringPool.get(1047));
    dailyComboBoxModel.addElement( DVWStringPool.get(1048));
    dailyComboBoxModel.addElement( DVWStringPool.get(1049));
    dailyComboBoxModel.addElement( DVWStringPool.get(1050));
    dailyComboBoxModel.addElement( DVWStringPool.get(1051));
    dailyComboBoxModel.addElement( DVWStringPool.get(1052));
    dailyComboBoxModel.addElement( DVWStringPool.get(1053));
    dailyComboBoxModel.addElement( DVWStringPool.get(1054));
    weeklyComboBoxModel = new DefaultComboBoxModel();
    weeklyComboBoxModel.addElement( DVWStringPool.get(1055));
    weeklyComboBoxModel.addElement( DVWStringPool.get(1056));
    weeklyComboBoxModel.addElement( DVWStringPool.get(1057));
    weeklyComboBoxModel.addElement( DVWStringPool.get(1058));
    weeklyComboBoxModel.addElement( DVWStringPool.get(1059));
    weeklyComboBoxModel.addElement( DVWStringPool.get(1060));
    weeklyComboBoxModel.addElement( DVWStringPool.get(1061));
    weeklyComboBoxModel.addElement( DVWStringPool.get(1062));
    monthlyComboBoxModel = new DefaultComboBoxModel();
    monthlyComboBoxModel.addElement( DVWStringPool.get(1070));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1071));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1072));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1073));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1074));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1075));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1076));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1077));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1078));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1079));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1080));
    monthlyComboBoxModel.addElement( DVWStringPool.get(1081));
    yearlyComboBoxModel = new DefaultComboBoxModel();
    yearlyComboBoxModel.addElement( DVWStringPool.get(1149));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1150));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1151));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1152));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1153));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1154));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1155));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1156));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1157));
    yearlyComboBoxModel.addElement( DVWStringPool.get(1158));
    weeklyListModel = new DefaultListModel();
    weeklyListModel.addElement( DVWStringPool.get(1063));
    weeklyListModel.addElement( DVWStringPool.get(1064));
    weeklyListModel.addElement( DVWStringPool.get(1065));
    weeklyListModel.addElement( DVWStringPool.get(1066));
    weeklyListModel.addElement( DVWStringPool.get(1067));
    weeklyListModel.addElement( DVWStringPool.get(1068));
    weeklyListModel.addElement( DVWStringPool.get(1069));
    monthlyDatesListModel = new DefaultListModel();
    // monthlyDatesListModel ends with string 1113, which monthlyDaysListModel also uses as its
    // last entry; getFrequencySubType maps the last index of either list to a fixed code.
    monthlyDatesListModel.addElement( DVWStringPool.get(1082));
    monthlyDatesListModel.addElement( DVWStringPool.get(1083));
    monthlyDatesListModel.addElement( DVWStringPool.get(1084));
    monthlyDatesListModel.addElement( DVWStringPool.get(1085));
    monthlyDatesListModel.addElement( DVWStringPool.get(1086));
    monthlyDatesListModel.addElement( DVWStringPool.get(1087));
    monthlyDatesListModel.addElement( DVWStringPool.get(1088));
    monthlyDatesListModel.addElement( DVWStringPool.get(1089));
    monthlyDatesListModel.addElement( DVWStringPool.get(1090));
    monthlyDatesListModel.addElement( DVWStringPool.get(1091));
    monthlyDatesListModel.addElement( DVWStringPool.get(1092));
    monthlyDatesListModel.addElement( DVWStringPool.get(1093));
    monthlyDatesListModel.addElement( DVWStringPool.get(1094));
    monthlyDatesListModel.addElement( DVWStringPool.get(1095));
    monthlyDatesListModel.addElement( DVWStringPool.get(1096));
    monthlyDatesListModel.addElement( DVWStringPool.get(1097));
    monthlyDatesListModel.addElement( DVWStringPool.get(1098));
    monthlyDatesListModel.addElement( DVWStringPool.get(1099));
    monthlyDatesListModel.addElement( DVWStringPool.get(1100));
    monthlyDatesListModel.addElement( DVWStringPool.get(1101));
    monthlyDatesListModel.addElement( DVWStringPool.get(1102));
    monthlyDatesListModel.addElement( DVWStringPool.get(1103));
    monthlyDatesListModel.addElement( DVWStringPool.get(1104));
    monthlyDatesListModel.addElement( DVWStringPool.get(1105));
    monthlyDatesListModel.addElement( DVWStringPool.get(1106));
    monthlyDatesListModel.addElement( DVWStringPool.get(1107));
    monthlyDatesListModel.addElement( DVWStringPool.get(1108));
    monthlyDatesListModel.addElement( DVWStringPool.get(1109));
    monthlyDatesListModel.addElement( DVWStringPool.get(1110));
    monthlyDatesListModel.addElement( DVWStringPool.get(1111));
    monthlyDatesListModel.addElement( DVWStringPool.get(1112));
    monthlyDatesListModel.addElement( DVWStringPool.get(1113));
    monthlyDaysListModel = new DefaultListModel();
    monthlyDaysListModel.addElement( DVWStringPool.get(1114));
    monthlyDaysListModel.addElement( DVWStringPool.get(1115));
    monthlyDaysListModel.addElement( DVWStringPool.get(1116));
    monthlyDaysListModel.addElement( DVWStringPool.get(1117));
    monthlyDaysListModel.addElement( DVWStringPool.get(1118));
    monthlyDaysListModel.addElement( DVWStringPool.get(1119));
    monthlyDaysListModel.addElement( DVWStringPool.get(1120));
    monthlyDaysListModel.addElement( DVWStringPool.get(1121));
    monthlyDaysListModel.addElement( DVWStringPool.get(1122));
    monthlyDaysListModel.addElement( DVWStringPool.get(1123));
    monthlyDaysListModel.addElement( DVWStringPool.get(1124));
    monthlyDaysListModel.addElement( DVWStringPool.get(1125));
    monthlyDaysListModel.addElement( DVWStringPool.get(1126));
    monthlyDaysListModel.addElement( DVWStringPool.get(1127));
    monthlyDaysListModel.addElement( DVWStringPool.get(1128));
    monthlyDaysListModel.addElement( DVWStringPool.get(1129));
    monthlyDaysListModel.addElement( DVWStringPool.get(1130));
    monthlyDaysListModel.addElement( DVWStringPool.get(1131));
    monthlyDaysListModel.addElement( DVWStringPool.get(1132));
    monthlyDaysListModel.addElement( DVWStringPool.get(1133));
    monthlyDaysListModel.addElement( DVWStringPool.get(1134));
    monthlyDaysListModel.addElement( DVWStringPool.get(1135));
    monthlyDaysListModel.addElement( DVWStringPool.get(1136));
    monthlyDaysListModel.addElement( DVWStringPool.get(1137));
    monthlyDaysListModel.addElement( DVWStringPool.get(1138));
    monthlyDaysListModel.addElement( DVWStringPool.get(1139));
    monthlyDaysListModel.addElement( DVWStringPool.get(1140));
    monthlyDaysListModel.addElement( DVWStringPool.get(1141));
    monthlyDaysListModel.addElement( DVWStringPool.get(1142));
    monthlyDaysListModel.addElement( DVWStringPool.get(1143));
    monthlyDaysListModel.addElement( DVWStringPool.get(1144));
    monthlyDaysListModel.addElement( DVWStringPool.get(1145));
    monthlyDaysListModel.addElement( DVWStringPool.get(1146));
    monthlyDaysListModel.addElement( DVWStringPool.get(1147));
    monthlyDaysListModel.addElement( DVWStringPool.get(1148));
    monthlyDaysListModel.addElement( DVWStringPool.get(1113));
  }



  /**
   * Lazily creates the removal queue so removeSelectedSchedule always has a vector to append to.
   */
  private Vector getSchedulesToRemove(){
    if(schedulesToRemove == null) {
      schedulesToRemove = new Vector();
    }
    return schedulesToRemove;
  }


  /**
   * Combines the start date widget and the time spinner into one calendar and resets
   * invalidStartDate on each call, so the flag reflects only the latest build.
   */
  private Calendar getStartDateTimeCalendar(){
    Calendar startDateCal = DB2StringPoolFactory.getCalendar();
    // Clearing first means only the fields set below carry values, so no part of the current date
    // or time leaks in.
    startDateCal.clear();
    invalidStartDate = false;
    try {
    // getCurrentDate can throw ParseException when the typed date does not parse; then the date
    // fields stay cleared, a DBA2003 message is shown and the flag makes validateSchedule reject
    // the schedule.
    startDateCal.set(Calendar.DAY_OF_MONTH,
                     startDate.getCurrentDate().get(Calendar.DATE));
    startDateCal.set(Calendar.MONTH,
                     startDate.getCurrentDate().get(Calendar.MONTH));
    startDateCal.set(Calendar.YEAR,
                     startDate.getCurrentDate().get(Calendar.YEAR));
    }
    catch( ParseException pe) {
      invalidStartDate = true;
      new MessageDialog( scheduleDialog.getParentFrame(),
                                         "DBA2003", null, MessageDialog.MSG_OK, null,
                                         true);
    }

    // The time fields are set even after a parse failure; hours, minutes and seconds each come
    // from the spinner's current string.
    startDateCal.set(Calendar.HOUR_OF_DAY, startTime.getHours(
        startTime.getStringValue()));
    startDateCal.set(Calendar.MINUTE, startTime.getMinutes(
        startTime.getStringValue()));
    startDateCal.set(Calendar.SECOND, startTime.getSeconds(
        startTime.getStringValue()));
    return startDateCal;
  }


  /**
   * Returns a cleared calendar when the interval is the 992 item or run forever is selected;
   * otherwise it fills in the end date and end-of-day time fields.
   */
  private Calendar getEndDateCalendar(){
    Calendar endDateCal = DB2StringPoolFactory.getCalendar();
    endDateCal.clear();
    invalidEndDate = false;
    // The cast assumes every interval item is a String, which holds because makeIntervalPanel adds
    // only pool strings.
    if (!((String) intervalCB.getSelectedItem()).
        equals( DVWStringPool.get(992))){
      if(endDateCB.isSelected()) {
        try {
          endDateCal.set(Calendar.DAY_OF_MONTH,
                         endDate.getCurrentDate().get(Calendar.DATE));
          endDateCal.set(Calendar.MONTH,
                         endDate.getCurrentDate().get(Calendar.MONTH));
          endDateCal.set(Calendar.YEAR,
                         endDate.getCurrentDate().get(Calendar.YEAR));
        }
        catch( ParseException pe) {
          // Same handling as the start date: flag set, DBA2003 shown, and the date fields stay
          // cleared.
          invalidEndDate = true;
          new MessageDialog( scheduleDialog.getParentFrame(),
                                             "DBA2003", null, MessageDialog.MSG_OK, null,
                                             true);
        }

        endDateCal.set(Calendar.HOUR, 23);
        endDateCal.set(Calendar.MINUTE, 59);
        endDateCal.set(Calendar.SECOND, 59);
      }
    }
    return endDateCal;
  }


  private int getIntervalType(){
    int schedType = 0;
    // Delegates to Schedule.getIntervalType with the interval text; the local variable above plays
    // no part.
    return Schedule.getIntervalType((String) intervalCB.getSelectedItem());
  }


  /**
   * Returns 0 for the 992 interval and otherwise the one-based position in the frequency combo;
   * for example the third entry, index 2, gives 3.
   */
  private int getFrequencyType(){
    int freqType = 0;
    String intervalString = (String) intervalCB.getSelectedItem();
    String frequencyString = (String) frequencyCB.getSelectedItem();
    if (intervalString.equals( DVWStringPool.get(992))) {
      freqType = 0;
    }
    else {
      freqType = frequencyCB.getSelectedIndex() + 1;
    }
    return freqType;
  }


  /**
   * Derives a secondary code from the frequency list according to the interval. The weekly
   * interval (995) converts the selected text through Schedule.getDayOfWeek, the two monthly
   * intervals (996, 997) use the one-based list position, and every other interval gives 1.
   */
  private int getFrequencySubType(){
    int freqSubType = 0;
    String intervalString = (String) intervalCB.getSelectedItem();
    String freqListString = (String) frequencyList.getSelectedValue();
    if(intervalString.equals( DVWStringPool.get(995)) ){
      freqSubType = Schedule.getDayOfWeek( freqListString );
    }
    else if (intervalString.equals( DVWStringPool.get(996)) ){
      // The last entry gets a fixed code; with 32 monthly date entries, index 31 gives 99 while
      // index 4 gives 5. With no selection the index is -1, so the result is 0.
      if(frequencyList.getSelectedIndex() ==
        frequencyList.getModel().getSize() - 1){
      freqSubType = 99;
      }
      else { freqSubType = frequencyList.getSelectedIndex() + 1; }
    }
    else if (intervalString.equals( DVWStringPool.get(997)) ){
      // With 36 entries in monthlyDaysListModel the last index is 35, so the fixed 36 equals what
      // index plus one would also give.
      if(frequencyList.getSelectedIndex() ==
        frequencyList.getModel().getSize() - 1){
      freqSubType = 36;
      }
      else { freqSubType = frequencyList.
                           getSelectedIndex() + 1; }
    }
    else {
      freqSubType = 1;
    }
    return freqSubType;
  }


  public boolean isChanged() {
    return scheduleChanged;
  }


  public boolean noError(){
    if(errorOccurred){ return false; }
    return true;
  }

  /**
   * Builds a schedule from the current controls and adds it only if it passes validation.
   */
  private void addScheduleToCnr(){
    CommonTrace common = new NavTrace(this, "addScheduleToCnr");
    // The calendar getters run while the arguments are evaluated, which sets the invalid-date
    // flags before validateSchedule reads them.
    Schedule schedule = new Schedule(
        scheduleDialog.getWarehouse(), scheduleDialog.getVWObject(),
        getIntervalType(), getFrequencyType(),
        getFrequencySubType(),
        getStartDateTimeCalendar(),
        getEndDateCalendar(),
        !endDateCB.isSelected()  );
    if(validateSchedule(schedule)){
      scheduleVector.addElement(schedule);
      scheduleChanged = true;
      // Clearing occursChanged after a successful add keeps confirmOK from warning about the edits
      // just saved.
      occursChanged = false;
    }
    common.x();
  }


  /**
   * Uses only the first selected index; the container is single-selection anyway.
   */
  private void changeSelectedSchedule(){
    CommonTrace common = new NavTrace(this, "changeSelectedSchedule");
    int selectedIdxes[] = scheduleCnr.getSelectedObjectIndexes();
    int index = -1;
    if (selectedIdxes.length > 0){
      index = selectedIdxes[0];
      // A throwaway Schedule is validated first, so the stored entry is modified only when the new
      // values pass; the last setValues argument is false here and true for the real update.
      Schedule schedule = new Schedule();
      schedule.setValues( getIntervalType(),
                          getFrequencyType(), getFrequencySubType(),
                          getStartDateTimeCalendar(),
                          getEndDateCalendar(), !endDateCB.isSelected(),
                          false);
      // checkDuplicate compares against every entry, the selected one included, so values
      // identical to the selected entry are reported as duplicates.
      if(validateSchedule(schedule)){
        ((Schedule)scheduleVector.elementAt( index )).setValues(
                           getIntervalType(),
                           getFrequencyType(), getFrequencySubType(),
                           getStartDateTimeCalendar(),
                           getEndDateCalendar(), !endDateCB.isSelected(),
                           true);
        scheduleChanged = true;
        occursChanged = false;
      }
    }
    common.x();
  }


  /**
   * Removes the first selected schedule from the working list. Only schedules that already existed
   * are queued for deletion, since new ones were never stored.
   */
  private void removeSelectedSchedule(){
    CommonTrace common = new NavTrace(this, "removeSelectedSchedule");
    int selectedIdxes[] = scheduleCnr.getSelectedObjectIndexes();
    int index = -1;
    if (selectedIdxes.length > 0){
      index = selectedIdxes[0];
      VWObject sched = (Schedule)scheduleVector.elementAt( index );
      if (!sched.isNewObject()) {
        getSchedulesToRemove().addElement(sched);
      }
      scheduleRemoved = true;
      scheduleChanged = true;
      scheduleVector.removeElementAt(index);
      // After the entry is gone no selection remains, so Change and Remove are disabled to match.
      scheduleCnr.clearSelection();
      changeButton.setEnabled(false);
      removeButton.setEnabled(false);
    }
    common.x();

  }


  /**
   * Checks in order: no date parse failure, end after start, no duplicate. Each check that fails
   * shows its own message, and later checks are skipped.
   */
  private boolean validateSchedule( Schedule schedule ){
    CommonTrace common = new NavTrace(this, "validateSchedule");
    boolean scheduleIsValid = false;
    if(!invalidStartDate && !invalidEndDate){
      if( checkDate(schedule) ){
        if( checkDuplicate(schedule) ){
          scheduleIsValid = true;
        }
      }
    }
    common.x(scheduleIsValid);
    return scheduleIsValid;
  }


  /**
   * Scans every entry with Schedule.isDuplicate and stops at the first match; the message text
   * depends on whether the current action is an add or a change.
   */
  private boolean checkDuplicate(Schedule schedule){
    CommonTrace common = new NavTrace(this, "checkDuplicate");
    String msg = null;
    boolean noDuplicates = true; // default to no duplicate
    for (int i = 0; i < scheduleVector.size(); i++){
      if (schedule.isDuplicate(
                 ((Schedule)scheduleVector.elementAt(i)) ) ){
        noDuplicates = false;
        String title = "";
        if(actionType == actionTypeAdd){
          msg = DVWStringPool.get(1217);
        }
        else {
          msg = DVWStringPool.get(1218);
        }
        new MessageDialog(scheduleDialog.getParentFrame(), "",
                          msg, null, true);
        break;
      }

    }
    common.x(noDuplicates);
    return noDuplicates;
  }


  /**
   * Applies only when an end date is chosen and the schedule's type is not 1. The end must be
   * strictly after the start, so equal times fail and show message 1219.
   */
  private boolean checkDate(Schedule schedule){
    CommonTrace common = new NavTrace(this, "checkDate");
    boolean correctDate = true;
    if(endDateCB.isSelected() ){
      if(schedule.getSchedType() != 1) {
        correctDate = schedule.getEndDateCalendar().after(
                              schedule.getStartDateCalendar() );
        if( !correctDate){
          new MessageDialog(scheduleDialog.getParentFrame(), "",
                            DVWStringPool.get(1219), null, true);
        }
      }
    }
    common.x(correctDate);
    return correctDate;
  }


  /**
   * Copies the first selected schedule back into the controls so it can be edited and applied with
   * Change.
   */
  private void prefillWithSelection(){
    CommonTrace common = new NavTrace(this, "prefillWithSelection");
    ObjectDataInterface[] selectedObjects = scheduleCnr.getSelectedObjects();
    if(selectedObjects.length > 0){
      Schedule schedule = (Schedule) selectedObjects[0];
      // Both the date text and the widget's currentDate calendar are set, because
      // getStartDateTimeCalendar reads through getCurrentDate rather than through the text alone.
      startDate.date.setText(schedule.getStartDateString());
      startDate.currentDate.set(Calendar.YEAR,
                      schedule.getStartDateCalendar().get(Calendar.YEAR));
      startDate.currentDate.set(Calendar.MONTH,
                      schedule.getStartDateCalendar().get(Calendar.MONTH));
      startDate.currentDate.set(Calendar.DATE,
                      schedule.getStartDateCalendar().get(Calendar.DATE));
      startTime.setValue(schedule.getStartTimeString());
      // If this changes the interval, itemStateChanged swaps the frequency models and selects
      // index 0; prefillFrequencyWithSelection then replaces those defaults with the stored
      // frequency.
      intervalCB.setSelectedItem(schedule.getIntervalString());
      prefillFrequencyWithSelection(schedule.getFrequencyString());
      String selectedEndDate = schedule.getEndDateString();
      // An empty end date string leaves the end group untouched. A string equal to the run-forever
      // label selects that radio button, and any other string is treated as a real end date.
      if(selectedEndDate.length() != 0){
        if(selectedEndDate.equals(runForeverCB.getText())){
        // Selecting a radio button fires itemStateChanged, which enables or disables the end date
        // field to match.
        runForeverCB.setSelected(true);
        }else {
          endDateCB.setSelected(true);
          endDate.date.setText(selectedEndDate);
          endDate.currentDate.set(Calendar.YEAR,
                          schedule.getEndDateCalendar().get(Calendar.YEAR));
          endDate.currentDate.set(Calendar.MONTH,
                          schedule.getEndDateCalendar().get(Calendar.MONTH));
          endDate.currentDate.set(Calendar.DATE,
                          schedule.getEndDateCalendar().get(Calendar.DATE));
        }
      }
    }
    common.x();
  }


  /**
   * Restores frequency combo and list selections from a stored frequency string. It first
   * reapplies the interval's models, because setSelectedItem on an already-selected interval fires
   * no item event.
   */
  private void prefillFrequencyWithSelection(String freq){
    String selectedItem = (String) intervalCB.getSelectedItem();
    fillFrequencyByInterval(selectedItem);
    // For these intervals the stored string is a whole combo item and is selected as is.
    if( selectedItem.equals( DVWStringPool.get(993) ) ||
        selectedItem.equals( DVWStringPool.get(994) )  ||
        selectedItem.equals( DVWStringPool.get(998) ) ){
      frequencyCB.setSelectedItem( freq );
    }
    else if(selectedItem.equals( DVWStringPool.get(995))){
      // For the weekly interval the stored string is a combo item text followed by a list item
      // text, for example the 1056 text plus a day entry. The prefix selects the combo and the
      // rest selects the list value.
      if(freq.startsWith( DVWStringPool.get(1056))){
        String strDay = DVWStringPool.get(1056);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1057))){
        String strDay = DVWStringPool.get(1057);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1058))){
        String strDay = DVWStringPool.get(1058);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1059))){
        String strDay = DVWStringPool.get(1059);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1060))){
        String strDay = DVWStringPool.get(1060);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1061))){
        String strDay = DVWStringPool.get(1061);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1062))){
        String strDay = DVWStringPool.get(1062);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1055))){
        String strDay = DVWStringPool.get(1055);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }
    }
    else if(selectedItem.equals( DVWStringPool.get(996))||
            selectedItem.equals( DVWStringPool.get(997)) ){
      // Both monthly intervals share the monthly combo prefixes; the remainder is looked up in
      // whichever list model fillFrequencyByInterval installed.
      if(freq.startsWith( DVWStringPool.get(1070))){
        String strDay = DVWStringPool.get(1070);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1071))){
        String strDay = DVWStringPool.get(1071);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1072))){
        String strDay = DVWStringPool.get(1072);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1073))){
        String strDay = DVWStringPool.get(1073);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1074))){
        String strDay = DVWStringPool.get(1074);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1075))){
        String strDay = DVWStringPool.get(1075);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1076))){
        String strDay = DVWStringPool.get(1076);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1077))){
        String strDay = DVWStringPool.get(1077);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1078))){
        String strDay = DVWStringPool.get(1078);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1079))){
        String strDay = DVWStringPool.get(1079);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1080))){
        String strDay = DVWStringPool.get(1080);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }else
      if(freq.startsWith( DVWStringPool.get(1081))){
        String strDay = DVWStringPool.get(1081);
        frequencyCB.setSelectedItem( strDay );
        frequencyList.setSelectedValue(freq.substring( strDay.length() ), true);
      }
    }
  }


  /**
   * Installs the combo and list models for an interval without changing selections, the list
   * label, the end group or occursChanged; an interval text that matches none of the seven leaves
   * everything as it was.
   */
  private void fillFrequencyByInterval(String interval){
    if( interval.equals( DVWStringPool.get(992))) {
      frequencyCB.setEnabled(false);
      frequencyCB.setModel(emptyComboBoxModel);
      frequencyList.setModel(emptyListModel);
    }
    else if( interval.equals( DVWStringPool.get(993) ) ){
      frequencyCB.setEnabled(true);
      frequencyCB.setModel(hourlyComboBoxModel);
      frequencyList.setModel(emptyListModel);
    }
    else if( interval.equals( DVWStringPool.get(994) ) ){
      frequencyCB.setEnabled(true);
      frequencyCB.setModel(dailyComboBoxModel);
      frequencyList.setModel(emptyListModel);
    }
    else if( interval.equals( DVWStringPool.get(995)) ) {
      frequencyCB.setEnabled(true);
      frequencyCB.setModel(weeklyComboBoxModel);
      frequencyList.setModel(weeklyListModel);
     }
    else if( interval.equals( DVWStringPool.get(996))){
      frequencyCB.setEnabled(true);
      frequencyCB.setModel(monthlyComboBoxModel);
      frequencyList.setModel(monthlyDatesListModel);
    }
    else if( interval.equals( DVWStringPool.get(997)) ){
      frequencyCB.setEnabled(true);
      frequencyCB.setModel(monthlyComboBoxModel);
      frequencyList.setModel(monthlyDaysListModel);
    }
    else if( interval.equals( DVWStringPool.get(998)) ) {
      frequencyCB.setEnabled(true);
      frequencyCB.setModel(yearlyComboBoxModel);
      frequencyList.setModel(emptyListModel);
    }
  }


  /**
   * Loads the existing schedules from the edited object into scheduleVector and refreshes the
   * container. On an error the dialog shows the return code and the list stays empty.
   */
  private void initScheduleList(){
    CommonTrace common = new NavTrace(this, "initScheduleList");
    VWRC rc = new VWRC();
    Vector scheduleList = new Vector();
    VWObject vwobject = scheduleDialog.getVWObject();

    if (scheduleDialog.actionOnProcess) { // object is process
      // For a process the returned vector is used as is and errors are tested with hasError.
      scheduleList = ((Process)vwobject).getSchedules(rc);
      if(rc.hasError()){
        scheduleDialog.displayMessage(rc, false);
      }
      else {
        scheduleVector.setVectorContents(scheduleList);
        scheduleCnr.refreshContainer();
      }
    }
    else { // object is step
      Step step = (Step)vwobject;
      // For a step the schedules are cloned, so add and remove here do not alter the step's own
      // vector until updateVWObject passes the result back. Vector.clone is shallow, so the
      // Schedule objects are shared.
      if (step.getSchedules(rc) != null)
        scheduleList = (Vector)step.getSchedules(rc).clone();
      if(rc.getCode() != 0) {
        scheduleDialog.displayMessage(rc, false);
      }
      else {
        // Removals already pending on the step are copied in, so they are sent again with this
        // page's later removals.
        if (step.getSchedulesRemove() != null) {
          schedulesToRemove = (Vector)step.getSchedulesRemove().clone();
        }
        scheduleVector.setVectorContents(scheduleList);
        scheduleCnr.refreshContainer();
      }
    }
    common.x("SchedulePage :: initScheduleList (DONE) " +
        scheduleList.size());
  }


  /**
   * Saves edits to the object: processes write through at once, while steps receive a Hashtable
   * carrying schedulesUpdate and/or schedulesRemove and are updated only when at least one key is
   * present.
   */
  public void updateVWObject(){
    CommonTrace common = new NavTrace(this, "updateVWObject");
    errorOccurred = false;
    VWObject vwobject = scheduleDialog.getVWObject();

    if (scheduleDialog.actionOnProcess) {
      applyScheduleChanges();
    }
    else {
      Step step = (Step) vwobject;
      Hashtable args = new Hashtable();
      if( isChanged() ){
        // The whole working list is sent, not just the changed entries, and only when something
        // changed on this page.
        args.put("schedulesUpdate", scheduleVector.getVectorContents() );
      }
      if(schedulesToRemove != null && schedulesToRemove.size() > 0) {
        args.put("schedulesRemove", schedulesToRemove );
      }
      if (!args.isEmpty()) {
        step.update( args );
      }
    }
    common.x("SchedulePage :: updateVWObject (DONE)");
  }


  /**
   * Persists the working list for a process. New schedules are created and changed ones updated,
   * others are skipped, and then the queued ones are deleted. Each failure is recorded in rc
   * without stopping the loop, and one combined message is shown at the end.
   */
  private void applyScheduleChanges(){
    CommonTrace common = new NavTrace(this, "applyScheduleChanges");
    VWRC aRC = new VWRC();
    VWRC rc = new VWRC();

    // When nothing was added or changed the create/update pass is skipped, but queued removals
    // below are still deleted.
    if ( isChanged() ){
      for (int i = 0; i < scheduleVector.size(); i++){
        Schedule schedule = (Schedule)scheduleVector.elementAt(i);
        if( schedule.isNewObject() ) {
          common.write("       schedule.isNewObject ");
          aRC = schedule.create();
          if (aRC.hasError()){
            errorOccurred = true;
            rc.addContext(aRC);
          }
        }
        else if (schedule.isChanged()){
            common.write("       update existing object");
            aRC = schedule.update();
            if (aRC.hasError()){
              errorOccurred = true;
              rc.addContext(aRC);
            } // if error
        } // if changed
        else {
            common.write("       existing object NOT CHANGED");
        } // if NOT changed
      } // for scheduleVector
    } // if schedule changed

    if(schedulesToRemove != null && schedulesToRemove.size() > 0) {
      for (int i = 0; i < schedulesToRemove.size(); i++){
        aRC = (( Schedule ) schedulesToRemove.elementAt(i)).delete();
        if(aRC.hasError()){
          errorOccurred = true;
          rc.addContext(aRC);
        }
      }
    }

    if (errorOccurred) {
      scheduleDialog.displayMessage(rc, true);
    }
    common.x("applyScheduleChanges (DONE)");
  } // applyScheduleChanges



  /**
   * Returns true when the user may cancel: no unsaved edits, the prompt was already shown once, or
   * the user answered yes.
   */
  public boolean confirmCancel(){
    checkUnsavedChanges();
    if (messageResponse != messageResponseYes){
      return false;
    }
    else {
      return true;
    }
  }


  /**
   * Returns true when the user may press OK: no unapplied occurrence edits, or the user answered
   * yes to the warning.
   */
  public boolean confirmOK(){
    checkOccursChanges();
    if (messageResponse != messageResponseYes){
      return false;
    }
    else {
      return true;
    }
  }


  /**
   * Prompts only once per dialog: the dialog's confirmCancelDisplayed flag is set before the
   * prompt, so a later call leaves messageResponse at yes.
   */
  private void checkUnsavedChanges(){
    CommonTrace common = new NavTrace(this, "checkUnsavedChanges");
    messageResponse = messageResponseYes;
    if (scheduleChanged || scheduleRemoved){
      if (!scheduleDialog.confirmCancelDisplayed()){
        scheduleDialog.setConfirmCancelDisplayed(true);
        // Passing this as the result processor makes the dialog answer through processResult,
        // which overwrites the yes preset; the callers read messageResponse right after this
        // returns.
        new MessageDialog( scheduleDialog.getParentFrame(),
            MessageDialog.MSG_YESNO,
            "", DVWStringPool.get(1220),
            this, true) ;
      }
    }
    common.x();
  }


  private void checkOccursChanges(){
    CommonTrace common = new NavTrace(this, "checkOccursChanges");
    messageResponse = messageResponseYes;
    // Warns that the occurrence controls hold values that were never added or applied; the message
    // joins two pool strings with a blank line.
    if (occursChanged){
      new MessageDialog( scheduleDialog.getParentFrame(),
          MessageDialog.MSG_YESNO,
          "", DVWStringPool.get(1221) +
                    "\n\n" + DVWStringPool.get(1222),
          this, true) ;
    }
    common.x();
  }


  public void setConfirmCreateResponse(boolean cc){
  }


  public void setReplaceSchedules(boolean replace){

  }


  /**
   * Maps the dialog's button string to a response; "OK_RETRY" means yes, "NO" means no, and any
   * other string keeps the preset.
   */
  public void processResult(Object pc, Object messageButtonType){
    String response = (String) messageButtonType;
    if (response.equals("OK_RETRY")){
      messageResponse = messageResponseYes;
    }
    else if (response.equals("NO")){
      messageResponse = messageResponseNo;
    }
  }


  /**
   * Enables or disables the duration radio buttons; the end date field is enabled only when the
   * group is enabled and the end date button is selected.
   */
  private void setEnabledEndGroupBox( boolean enabled ){
    runForeverCB.setEnabled(enabled);
    endDateCB.setEnabled(enabled);
    if(enabled) {
      if(endDateCB.isSelected() ){
        endDate.setEnabled(true);
      }
      else {
        endDate.setEnabled(false);
      }
    }
    else {
       endDate.setEnabled(enabled);
    }
  }


  /**
   * Disables every input and detaches the container and list selection listeners. After this,
   * selections neither prefill the controls nor enable Change and Remove.
   */
  private void setReadOnlyState() {
    intervalCB.setEnabled(false);
    frequencyCB.setEnabled(false);
    frequencyList.setEnabled(false);
    startDate.setEnabled(false);
    startTime.setEnabled(false);
    runForeverCB.setEnabled(false);
    endDateCB.setEnabled(false);
    endDate.setEnabled(false);
    addButton.setEnabled(false);
    changeButton.setEnabled(false);
    removeButton.setEnabled(false);
    scheduleCnr.removeListSelectionListenerFromContainer(this);
    frequencyList.removeListSelectionListener(this);
    // Cleared after the list listener is removed, so the clear does not mark occursChanged.
    frequencyList.clearSelection();
  }


  /**
   * Frequency list changes only mark occursChanged. Container changes enable Change and Remove and
   * prefill once the selection settles, and disable them while it is still adjusting.
   */
  public void valueChanged(ListSelectionEvent e) {
    CommonTrace common = new NavTrace(this, "valueChanged");
    if(e.getSource() == frequencyList){
      occursChanged = true;
    }
    else {
      if( scheduleCnr.getSelectedObjects() != null
          && !e.getValueIsAdjusting()) {
          changeButton.setEnabled(true);
          removeButton.setEnabled(true);
          prefillWithSelection();
      }
      else if(e.getValueIsAdjusting()) {
          changeButton.setEnabled(false);
          removeButton.setEnabled(false);
      }
      // Reset after prefillWithSelection, whose control updates set occursChanged through the item
      // events; a selected schedule copied into the controls therefore does not count as an
      // unapplied edit.
      occursChanged = false;
    }
    common.x(e.toString() );
  }


  /**
   * Records the action type before calling its handler, so checkDuplicate can choose its message.
   * Start time and either date button only mark occursChanged.
   */
  public void actionPerformed(ActionEvent e) {
    CommonTrace common = new NavTrace(this, "actionPerformed");
    if (e.getSource() == addButton) {
      actionType = actionTypeAdd;
      addScheduleToCnr();
    }
    else if (e.getSource() == changeButton) {
      actionType = actionTypeChange;
      changeSelectedSchedule();
    }
    else if (e.getSource() == removeButton) {
      actionType = actionTypeRemove;
      removeSelectedSchedule();
    }
    else if( e.getSource() == startTime ||
             e.getSource() == startDate.dateButton ||
             e.getSource() == endDate.dateButton) {
      occursChanged = true;
    }
    common.x(e.getSource().toString() );
  }


  /**
   * Handles only SELECTED events; deselection events are ignored, so the radio pair relies on the
   * event of the newly selected button. Any selection marks occursChanged.
   */
  public void itemStateChanged(ItemEvent e) {
    CommonTrace common = new NavTrace(this, "itemStateChanged");
    ItemSelectable selectable = e.getItemSelectable();
    if (e.getStateChange() == ItemEvent.SELECTED) {
      occursChanged = true;
      if( selectable == intervalCB ){
        String intervalItemString = (String)intervalCB.getSelectedItem();
        // The 992 interval empties and disables the frequency combo and list and disables the
        // whole end group, matching getEndDateCalendar, which ignores the end date for this
        // interval.
        if(intervalItemString.equals( DVWStringPool.get(992))){
          freqListLabel.setText(" ");
          frequencyCB.setEnabled(false);
          frequencyCB.setModel(emptyComboBoxModel);
          frequencyList.setModel(emptyListModel);
          setEnabledEndGroupBox(false);
        }
        else if( intervalItemString.equals( DVWStringPool.get(993))) {
          freqListLabel.setText(" ");
          frequencyCB.setEnabled(true);
          frequencyCB.setModel(hourlyComboBoxModel);
          frequencyList.setModel(emptyListModel);
          // Selecting index 0 after the model swap gives getFrequencyType a valid position instead
          // of whatever selection the model kept from earlier use.
          frequencyCB.setSelectedIndex(0);
          setEnabledEndGroupBox(true);
        }
        else if( intervalItemString.equals( DVWStringPool.get(994))) {
          freqListLabel.setText(" ");
          frequencyCB.setEnabled(true);
          frequencyCB.setModel(dailyComboBoxModel);
          frequencyList.setModel(emptyListModel);
          frequencyCB.setSelectedIndex(0);
          setEnabledEndGroupBox(true);
        }
        else if( intervalItemString.equals( DVWStringPool.get(995))) {
          // The list label is set only for intervals that show a list; the others blank it with a
          // single space.
          freqListLabel.setText( DVWStringPool.get(987));
          frequencyCB.setEnabled(true);
          frequencyCB.setModel(weeklyComboBoxModel);
          frequencyList.setModel(weeklyListModel);
          frequencyCB.setSelectedIndex(0);
          // Intervals with a list also select its first entry, so getFrequencySubType has an index
          // to read.
          frequencyList.setSelectedIndex(0);
          setEnabledEndGroupBox(true);
        }
        else if( intervalItemString.equals(
                 DVWStringPool.get(996))) {
          freqListLabel.setText( DVWStringPool.get(988));
          frequencyCB.setEnabled(true);
          frequencyCB.setModel(monthlyComboBoxModel);
          frequencyList.setModel(monthlyDatesListModel);
          frequencyCB.setSelectedIndex(0);
          frequencyList.setSelectedIndex(0);
          setEnabledEndGroupBox(true);
        }
        else if( intervalItemString.equals(
                 DVWStringPool.get(997))) {
          freqListLabel.setText( DVWStringPool.get(987));
          frequencyCB.setEnabled(true);
          frequencyCB.setModel(monthlyComboBoxModel);
          frequencyList.setModel(monthlyDaysListModel);
          frequencyCB.setSelectedIndex(0);
          frequencyList.setSelectedIndex(0);
          setEnabledEndGroupBox(true);
        }
        else if( intervalItemString.equals( DVWStringPool.get(998))) {
          freqListLabel.setText(" ");
          frequencyCB.setEnabled(true);
          frequencyCB.setModel(yearlyComboBoxModel);
          frequencyList.setModel(emptyListModel);
          frequencyCB.setSelectedIndex(0);
          setEnabledEndGroupBox(true);
        }
      }
      else if( selectable == runForeverCB){
        // The run-forever choice disables the end date field, and the end date choice enables it.
        endDate.setEnabled(false);
      }
      else if( selectable == endDateCB){
        endDate.setEnabled(true);
      }
    }
    common.x(e.getSource().toString() );
  }

  /**
   * Detaches this panel from every component it listened to, including the container and the list;
   * any Throwable from the superclass finalizer is caught and ignored.
   */
  public synchronized void finalize(){
    CommonTrace common = new NavTrace(this, "finalize()");
    addButton.removeActionListener(this);
    changeButton.removeActionListener(this);
    removeButton.removeActionListener(this);
    intervalCB.removeItemListener(this);
    frequencyCB.removeItemListener(this);
    runForeverCB.removeItemListener(this);
    endDateCB.removeItemListener(this);
    startTime.removeActionListener(this);
    startDate.dateButton.removeActionListener(this);
    endDate.dateButton.removeActionListener(this);
    scheduleCnr.removeListSelectionListenerFromContainer(this);
    frequencyList.removeListSelectionListener(this);
    try {
      super.finalize();
    }
    catch(Throwable e){}
    common.x();
  }

} // class SchedulePage
