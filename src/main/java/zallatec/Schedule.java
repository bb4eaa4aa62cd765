/*
 * Holds one run schedule for a Step or a Process and keeps it matched to a DDDBVSchedule record.
 * Values come in from two places: from a stored record, where months are converted from 1-based to
 * Calendar's 0-based form, or from caller Calendars through the public setValues. Both paths
 * rebuild a start Calendar, an end Calendar and five cached display strings looked up in
 * DVWStringPool. getDisplayData hands those strings out in the order of the static detailColumns
 * table. create, update and delete write the fields back with months made 1-based, and create and
 * delete go through whichever parent the constructor recorded in onProcess.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.ScheduleDate;

import elmeria.VWRC;

import eltevo.DDDBVSchedule;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDProcess;

import java.util.Calendar;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavTrace;

/**
 * Each instance is a leaf with five detail columns. numberOfColumns, name and dirID are inherited
 * fields that this class assigns directly.
 */
public class Schedule extends VWObject implements DVWStringPoolValues
{
  private Warehouse warehouse;

  /**
   * Codes stored in schedType. setIntervalString has text only for Once, Hourly, Daily, Weekly,
   * MonthlyDates, MonthlyDays and Yearly. Monthly, Continuous, UserDefined and Fortnight get an
   * empty interval string and an empty frequency string.
   */
  public static final int intervalTypeNone      =  0;    // no values specified on object
  public static final int intervalTypeOnce      =  1;    // one time only
  public static final int intervalTypeHourly    =  2;    // hourly
  public static final int intervalTypeDaily     =  3;    // daily
  public static final int intervalTypeWeekly    =  4;    // weekly
  public static final int intervalTypeMonthly   =  5;
  public static final int intervalTypeYearly    =  6;    // yearly
  public static final int intervalTypeContinuous=  7;
  public static final int intervalTypeUserDefined= 8;
  public static final int intervalTypeFortnight =  9;    // every 2 weeks
  public static final int intervalTypeMonthlyDates = 10;   // specific dates each month  (1, 10, 20)
  public static final int intervalTypeMonthlyDays = 11;   // specific days each month (1st Monday)
  /**
   * Weekday codes for weeklyDayOfWeek run 0 to 6 from Sunday, while Calendar.DAY_OF_WEEK runs 1 to
   * 7 from SUNDAY. The two differ by one: Calendar.TUESDAY (3) corresponds to dayOfWeekTue (2).
   */
  public static final int dayOfWeekSun          =  0;    // runs sunday
  public static final int dayOfWeekMon          =  1;    // runs monday
  public static final int dayOfWeekTue          =  2;    // runs tuesday
  public static final int dayOfWeekWed          =  3;    // runs wednesday
  public static final int dayOfWeekThu          =  4;    // runs thursday
  public static final int dayOfWeekFri          =  5;    // runs friday
  public static final int dayOfWeekSat          =  6;    // runs saturday
  /**
   * Codes for monthlyDayOfMonth follow (week - 1) * 7 + weekday, with Monday as 1 and Sunday as 7.
   * For example, third Friday is 2 * 7 + 5 = 19. setFrequencyString treats code 0 like first
   * Monday.
   */
  public static final int dayOfMonthNone        =  0;    // none yet
  public static final int dayOfMonthFirstMon    =  1;
  public static final int dayOfMonthFirstTue    =  2;
  public static final int dayOfMonthFirstWed    =  3;
  public static final int dayOfMonthFirstThu    =  4;
  public static final int dayOfMonthFirstFri    =  5;
  public static final int dayOfMonthFirstSat    =  6;
  public static final int dayOfMonthFirstSun    =  7;
  public static final int dayOfMonthSecondMon   =  8;
  public static final int dayOfMonthSecondTue   =  9;
  public static final int dayOfMonthSecondWed   = 10;
  public static final int dayOfMonthSecondThu   = 11;
  public static final int dayOfMonthSecondFri   = 12;
  public static final int dayOfMonthSecondSat   = 13;
  public static final int dayOfMonthSecondSun   = 14;
  public static final int dayOfMonthThirdMon    = 15;
  public static final int dayOfMonthThirdTue    = 16;
  public static final int dayOfMonthThirdWed    = 17;
  public static final int dayOfMonthThirdThu    = 18;
  public static final int dayOfMonthThirdFri    = 19;
  public static final int dayOfMonthThirdSat    = 20;
  public static final int dayOfMonthThirdSun    = 21;
  public static final int dayOfMonthFourthMon   = 22;
  public static final int dayOfMonthFourthTue   = 23;
  public static final int dayOfMonthFourthWed   = 24;
  public static final int dayOfMonthFourthThu   = 25;
  public static final int dayOfMonthFourthFri   = 26;
  public static final int dayOfMonthFourthSat   = 27;
  public static final int dayOfMonthFourthSun   = 28;
  public static final int dayOfMonthFifthMon    = 29;
  public static final int dayOfMonthFifthTue    = 30;
  public static final int dayOfMonthFifthWed    = 31;
  public static final int dayOfMonthFifthThu    = 32;
  public static final int dayOfMonthFifthFri    = 33;
  public static final int dayOfMonthFifthSat    = 34;
  public static final int dayOfMonthFifthSun    = 35;
  /**
   * Last-day code for monthlyDayOfMonth, placed just after the 35 week-and-day codes. It shares
   * its display entry with lastDay.
   */
  public static final int dayOfMonthLastDay     = 36;
  /**
   * Used only in monthlyDateOfMonth, above the real dates 1 to 31 so it cannot collide with them.
   * monthlyDayOfMonth uses dayOfMonthLastDay (36) instead.
   */
  public static final int lastDay               = 99;    // last day of month

  /**
   * The two attribute-taking constructors fill at most one of dddBusinessView and dddProcess,
   * depending on whether the owner is a Step or a Process. create and delete dereference the one
   * that onProcess selects.
   */
  private DDDBusinessView dddBusinessView;
  private DDDProcess dddProcess;
  private DDDBVSchedule dddBVSchedule;
  private DDDDIRId businessViewID;

  private VWObject vwObject;
  /**
   * Set by setValues when update is true, and cleared only after update() succeeds. isChanged
   * therefore reports edits not yet written to the record.
   */
  private boolean changed   = false;
  /**
   * True only when the owner is a Process. For any other owner, and for the Warehouse-only
   * constructors, create and delete go to dddBusinessView, which only the Step case sets.
   */
  private boolean onProcess = false;

  private int schedType;        // ONCE, HOURLY, DAILY, WEEKLY, MONTHLY
  /**
   * The meaning depends on schedType. setFrequencyString has text for 1 to 24 hourly, 1 to 31
   * daily, 1 to 8 weekly, 1 to 12 for either monthly type and 1 to 10 yearly.
   */
  private int frequencyType;
  private int weeklyDayOfWeek;  // running on sun, mon, etc
  private int monthlyDateOfMonth;    // running on 1st, 15th, 31st, etc
  private int monthlyDayOfMonth; // running on 1st mon, 2nd fri, last day
  /**
   * Start fields mirror startDateTime. monthOfYear is 0-based like Calendar.MONTH, so March is 2,
   * and hour is 0 to 23 as taken from HOUR_OF_DAY.
   */
  private int second;       // start time
  private int minute;       // start time
  private int hour;         // start time
  private int dayOfMonth;   // start date
  private int monthOfYear;  // start date
  private int year;         // start date
  /**
   * End fields use the same 0-based month. The public setValues sets all three to zero when the
   * schedule runs indefinitely or only once.
   */
  private int endDateDay;   // end date
  private int endDateMonth; // end date
  private int endDateYear;  // end date
  private boolean isRunIndefinitely   = false;  // true means no end date

  /**
   * Cached display texts, rebuilt by the private set...String methods at the end of each
   * setValues. The public string setters overwrite them without touching the numeric fields.
   */
  private String startDateString        = "";
  private String startTimeString        = "";
  private String intervalString         = "";
  private String frequencyString        = "";
  private String endDateString          = "";

  /**
   * startDateTime holds both date and time. endDate holds the last day, which the public setValues
   * sets to 23:59:59. Every constructor clears both before use.
   */
  private Calendar startDateTime = DB2StringPoolFactory.getCalendar();
  private Calendar endDate       = DB2StringPoolFactory.getCalendar();

  /**
   * Shared by all instances. Its five entries line up by index with the five slots getDisplayData
   * fills, so adding a column means extending both.
   */
  private static NavCatalogColumn detailColumns[] =
  {
    new NavCatalogColumn(DVWStringPool.get(1205), String.class),
    new NavCatalogColumn(DVWStringPool.get(1206), String.class),
    new NavCatalogColumn(DVWStringPool.get(991), String.class, 15),
    new NavCatalogColumn(DVWStringPool.get(999), String.class, 20),
    new NavCatalogColumn(DVWStringPool.get(1167), String.class, 20)
  };

  /**
   * Empty schedule with no warehouse and no owner. Fields stay zero and strings stay empty until
   * setValues runs, and create and delete have no parent record to go through.
   */
  public Schedule()
  {
    super("");
    numberOfColumns = detailColumns.length;
    // clear() resets every field, milliseconds included, which the six-argument set() in setValues
    // never touches. Without it, the calendars would keep whatever values the factory gave them.
    startDateTime.clear();
    endDate.clear();
  }

  /**
   * Named schedule tied to a warehouse but to no Step or Process. onProcess stays false and both
   * parent references stay null.
   */
  public Schedule(Warehouse w, String n)
  {
    super(n);
    this.warehouse = w;
    numberOfColumns = detailColumns.length;
    startDateTime.clear();
    endDate.clear();
  }

  /**
   * Loads an existing record. The owner's DDD object is cast according to its type, then dirID,
   * name and all schedule values are copied from dddbvs.
   */
  public Schedule(Warehouse w, VWObject vwo, DDDBVSchedule dddbvs)
  {
    super("");
    CommonTrace trace = new NavTrace(this, "Schedule (dddBVSchedule)");

    this.warehouse = w;
    this.vwObject = vwo;
    this.dddBVSchedule = dddbvs;
    // A vwo that is neither type leaves both parent references null. For a Step or Process,
    // getDDDObject must return the matching DDD class or the cast throws ClassCastException.
    if (vwo instanceof Step)
    {
      this.dddBusinessView = (DDDBusinessView)vwo.getDDDObject();
      onProcess = false;
    }
    else if (vwo instanceof Process)
    {
      this.dddProcess = (DDDProcess)vwo.getDDDObject();
      onProcess = true;
    }
    startDateTime.clear();
    endDate.clear();
    numberOfColumns = detailColumns.length;

    // dirID is set before the values because createDDDObject uses it to retrieve the record.
    // setValues itself reads only dddbvs.
    this.setDirID(dddbvs.getDIRId());
    this.setName(dddbvs.getName());
    this.setValues(dddbvs);
    trace.x();
  }

  /**
   * Builds a new schedule that is not yet stored. wDate is the weekday, date or week-and-day code
   * depending on type; sdt gives the start, edt the end, and ind marks no end date.
   */
  public Schedule(Warehouse w, VWObject o, int type, int fType, int wDate, Calendar sdt, Calendar edt, boolean ind)
  {
    super("");
    CommonTrace trace = new NavTrace(this, "Schedule (attributes)");

    this.warehouse = w;
    this.vwObject = o;
    if (o instanceof Step)
    {
      this.dddBusinessView = (DDDBusinessView)o.getDDDObject();
      onProcess = false;
    }
    else if (o instanceof Process)
    {
      this.dddProcess = (DDDProcess)o.getDDDObject();
      onProcess = true;
    }
    startDateTime.clear();
    endDate.clear();
    numberOfColumns = detailColumns.length;

    // update is false here, so no observers are told and changed stays false for a schedule that
    // was never stored.
    this.setValues(type, fType, wDate, sdt, edt, ind, false);
    trace.x();
  }

  /**
   * Replaces the schedule from caller values and rebuilds both calendars and all five display
   * strings. Only the day field matching type is written; the other two keep earlier values.
   * Passing update true marks the schedule changed and notifies observers with the argument
   * "UPDATE".
   */
  public void setValues(int type, int fType, int wDate, Calendar sdt, Calendar edt, boolean ind, boolean update)
  {
    this.schedType = type;
    this.frequencyType = fType;
    // wDate is ignored for every type except weekly and the two monthly types.
    if (type == intervalTypeWeekly)
    {
      this.weeklyDayOfWeek = wDate;
    }
    else if (type == intervalTypeMonthlyDates)
    {
      this.monthlyDateOfMonth = wDate;
    }
    else if (type == intervalTypeMonthlyDays)
    {
      this.monthlyDayOfMonth = wDate;
    }

    // Only second through year are read from sdt, so its milliseconds are not carried over. sdt
    // must not be null.
    this.second = sdt.get(Calendar.SECOND);
    this.minute = sdt.get(Calendar.MINUTE);
    this.hour = sdt.get(Calendar.HOUR_OF_DAY);
    this.dayOfMonth = sdt.get(Calendar.DATE);
    this.monthOfYear = sdt.get(Calendar.MONTH);
    this.year = sdt.get(Calendar.YEAR);
    // Example: a start at 14:05:07 in March gives hour 14, minute 5, second 7 and monthOfYear 2.
    // startDateTime is then set to the same values.
    startDateTime.set(this.year, this.monthOfYear, this.dayOfMonth, this.hour, this.minute, this.second);

    isRunIndefinitely = ind;
    // End values are kept only for repeating schedules with an end. edt is not read otherwise, so
    // it may be null in those cases.
    if ((!ind) && (type != intervalTypeOnce))
    {
      this.endDateDay = edt.get(Calendar.DAY_OF_MONTH);
      this.endDateMonth = edt.get(Calendar.MONTH);
      this.endDateYear = edt.get(Calendar.YEAR);
      // The end moment is placed at 23:59:59 so it covers up to the last second of the end day.
      // Milliseconds keep the zero left by the constructor's clear().
      endDate.set(this.endDateYear, this.endDateMonth, this.endDateDay, 23, 59, 59);
    }
    else
    {
      this.endDateDay = 0;
      this.endDateMonth = 0;
      this.endDateYear = 0;
    }

    // The strings are rebuilt last, after all fields and calendars are final. The start and end
    // strings read the calendars, and the interval and frequency strings read schedType,
    // frequencyType and the day fields.
    this.setStartDateString();
    this.setStartTimeString();
    this.setIntervalString();
    this.setFrequencyString();
    this.setEndDateString();

    // Observers are notified only when the caller asks, so constructors fill values without any
    // notification.
    if (update)
    {
      changed = true;
      setChanged();
      notifyObservers("UPDATE");
      clearChanged();
    }
  }

  /**
   * Loads every field from a stored record, converting 1-based months to Calendar's 0-based form.
   * Unlike the public version, it copies all three day fields regardless of type. It also leaves
   * the end fields unchanged when the schedule has no end date.
   */
  private void setValues(DDDBVSchedule dddbvs)
  {
    this.schedType = dddbvs.getSchedType();
    this.frequencyType = dddbvs.getFrequencyType();
    this.second = dddbvs.getSecond();
    this.minute = dddbvs.getMinute();
    this.hour = dddbvs.getHour();
    this.weeklyDayOfWeek = dddbvs.getDayOfWeek();
    this.monthlyDateOfMonth = dddbvs.getDatesInMonth();
    this.monthlyDayOfMonth = dddbvs.getDaysInMonth();
    this.dayOfMonth = dddbvs.getDayOfMonth();
    // Example: a stored month of 3 becomes 2, which is Calendar.MARCH.
    this.monthOfYear = this.getCalendarMonth(dddbvs.getMonthOfYear());
    this.year = dddbvs.getYear();
    this.isRunIndefinitely = dddbvs.isRunIndefinitely();

    startDateTime.set(this.year, this.monthOfYear, this.dayOfMonth, this.hour, this.minute, this.second);

    if ((!dddbvs.isRunIndefinitely()) && (this.schedType != intervalTypeOnce))
    {
      this.endDateDay = dddbvs.getEndDateDay();
      this.endDateMonth = this.getCalendarMonth(dddbvs.getEndDateMonth());
      this.endDateYear = dddbvs.getEndDateYear();
      // The three-argument set changes only the date. The end calendar's time fields keep their
      // previous values, which are midnight after the constructor's clear().
      endDate.set(this.endDateYear, this.endDateMonth, this.endDateDay);
    }
    this.setStartDateString();
    this.setStartTimeString();
    this.setIntervalString();
    this.setFrequencyString();
    this.setEndDateString();
  }

  // Calendar months are 0-based, DDD months are 1-based
  private int getDDDMonth(int mmm)
  {
    // Example: Calendar.JANUARY (0) becomes 1 for the record. create and update apply this to both
    // the start and end months.
    int xy = mmm + 1;
    return xy;
  }

  private int getCalendarMonth(int mmm)
  {
    // Example: a record month of 12 becomes 11, which is Calendar.DECEMBER.
    int xy = mmm - 1;
    return xy;
  }

  /**
   * Formatting is left to ScheduleDate, which reads the calendar rather than the separate day,
   * month and year fields.
   */
  private void setStartDateString()
  {
    String s = ScheduleDate.formatDateForDisplay(startDateTime);
    startDateString = s;
  }

  /**
   * Builds HH:MM:SS from startDateTime, not from the hour, minute and second fields. It reflects
   * only what setValues last put into the calendar.
   */
  private void setStartTimeString()
  {
    String h, m, s;

    h = Integer.toString(startDateTime.get(Calendar.HOUR_OF_DAY));
    m = Integer.toString(startDateTime.get(Calendar.MINUTE));
    s = Integer.toString(startDateTime.get(Calendar.SECOND));
    // Each part is padded to two digits; for example, 9, 5 and 7 give "09:05:07". No part exceeds
    // two digits, because HOUR_OF_DAY, MINUTE and SECOND stop at 23, 59 and 59.
    if (h.length() == 1)
    {
      h = "0" + h;
    }
    if (m.length() == 1)
    {
      m = "0" + m;
    }
    if (s.length() == 1)
    {
      s = "0" + s;
    }
    startTimeString = h + ":" + m + ":" + s;
  }

  /**
   * Maps schedType to its pooled label. getIntervalType does the reverse lookup, so both must use
   * the same pool entries.
   */
  private void setIntervalString()
  {
    if (schedType == intervalTypeNone)
    {
      intervalString = "";
    }
    else if (schedType == intervalTypeOnce)
    {
      intervalString = DVWStringPool.get(992);
    }
    else if (schedType == intervalTypeHourly)
    {
      intervalString = DVWStringPool.get(993);
    }
    else if (schedType == intervalTypeDaily)
    {
      intervalString = DVWStringPool.get(994);
    }
    else if (schedType == intervalTypeWeekly)
    {
      intervalString = DVWStringPool.get(995);
    }
    else if (schedType == intervalTypeMonthlyDates)
    {
      intervalString = DVWStringPool.get(996);
    }
    else if (schedType == intervalTypeMonthlyDays)
    {
      intervalString = DVWStringPool.get(997);
    }
    else if (schedType == intervalTypeYearly)
    {
      intervalString = DVWStringPool.get(998);
    }
    else
    {
      // Monthly, Continuous, UserDefined, Fortnight and any unknown code show no interval.
      intervalString = "";
    }
  }

  /**
   * Builds the frequency text from schedType and frequencyType, and for weekly and monthly
   * schedules appends a second pooled text for the day. Each block picks pool entry base plus
   * frequencyType: base 999 for hourly, 1023 daily, 1054 weekly, 1069 monthly and 1148 yearly. For
   * example, a daily frequencyType of 3 selects 1026. A frequencyType outside a block's range
   * assigns nothing, so the previous text remains.
   */
  private void setFrequencyString()
  {
    if (schedType == intervalTypeHourly)    // HOUR
    {
      if (frequencyType == 1)
      {
        frequencyString = DVWStringPool.get(1000);
      }
      else if (frequencyType == 2)
      {
        frequencyString = DVWStringPool.get(1001);
      }
      else if (frequencyType == 3)
      {
        frequencyString = DVWStringPool.get(1002);
      }
      else if (frequencyType == 4)
      {
        frequencyString = DVWStringPool.get(1003);
      }
      else if (frequencyType == 5)
      {
        frequencyString = DVWStringPool.get(1004);
      }
      else if (frequencyType == 6)
      {
        frequencyString = DVWStringPool.get(1005);
      }
      else if (frequencyType == 7)
      {
        frequencyString = DVWStringPool.get(1006);
      }
      else if (frequencyType == 8)
      {
        frequencyString = DVWStringPool.get(1007);
      }
      else if (frequencyType == 9)
      {
        frequencyString = DVWStringPool.get(1008);
      }
      else if (frequencyType == 10)
      {
        frequencyString = DVWStringPool.get(1009);
      }
      else if (frequencyType == 11)
      {
        frequencyString = DVWStringPool.get(1010);
      }
      else if (frequencyType == 12)
      {
        frequencyString = DVWStringPool.get(1011);
      }
      else if (frequencyType == 13)
      {
        frequencyString = DVWStringPool.get(1012);
      }
      else if (frequencyType == 14)
      {
        frequencyString = DVWStringPool.get(1013);
      }
      else if (frequencyType == 15)
      {
        frequencyString = DVWStringPool.get(1014);
      }
      else if (frequencyType == 16)
      {
        frequencyString = DVWStringPool.get(1015);
      }
      else if (frequencyType == 17)
      {
        frequencyString = DVWStringPool.get(1016);
      }
      else if (frequencyType == 18)
      {
        frequencyString = DVWStringPool.get(1017);
      }
      else if (frequencyType == 19)
      {
        frequencyString = DVWStringPool.get(1018);
      }
      else if (frequencyType == 20)
      {
        frequencyString = DVWStringPool.get(1019);
      }
      else if (frequencyType == 21)
      {
        frequencyString = DVWStringPool.get(1020);
      }
      else if (frequencyType == 22)
      {
        frequencyString = DVWStringPool.get(1021);
      }
      else if (frequencyType == 23)
      {
        frequencyString = DVWStringPool.get(1022);
      }
      else if (frequencyType == 24)
      {
        frequencyString = DVWStringPool.get(1023);
      }
    }
    else if (schedType == intervalTypeDaily)    // DAY
    {
      if (frequencyType == 1)
      {
        frequencyString = DVWStringPool.get(1024);
      }
      else if (frequencyType == 2)
      {
        frequencyString = DVWStringPool.get(1025);
      }
      else if (frequencyType == 3)
      {
        frequencyString = DVWStringPool.get(1026);
      }
      else if (frequencyType == 4)
      {
        frequencyString = DVWStringPool.get(1027);
      }
      else if (frequencyType == 5)
      {
        frequencyString = DVWStringPool.get(1028);
      }
      else if (frequencyType == 6)
      {
        frequencyString = DVWStringPool.get(1029);
      }
      else if (frequencyType == 7)
      {
        frequencyString = DVWStringPool.get(1030);
      }
      else if (frequencyType == 8)
      {
        frequencyString = DVWStringPool.get(1031);
      }
      else if (frequencyType == 9)
      {
        frequencyString = DVWStringPool.get(1032);
      }
      else if (frequencyType == 10)
      {
        frequencyString = DVWStringPool.get(1033);
      }
      else if (frequencyType == 11)
      {
        frequencyString = DVWStringPool.get(1034);
      }
      else if (frequencyType == 12)
      {
        frequencyString = DVWStringPool.get(1035);
      }
      else if (frequencyType == 13)
      {
        frequencyString = DVWStringPool.get(1036);
      }
      else if (frequencyType == 14)
      {
        frequencyString = DVWStringPool.get(1037);
      }
      else if (frequencyType == 15)
      {
        frequencyString = DVWStringPool.get(1038);
      }
      else if (frequencyType == 16)
      {
        frequencyString = DVWStringPool.get(1039);
      }
      else if (frequencyType == 17)
      {
        frequencyString = DVWStringPool.get(1040);
      }
      else if (frequencyType == 18)
      {
        frequencyString = DVWStringPool.get(1041);
      }
      else if (frequencyType == 19)
      {
        frequencyString = DVWStringPool.get(1042);
      }
      else if (frequencyType == 20)
      {
        frequencyString = DVWStringPool.get(1043);
      }
      else if (frequencyType == 21)
      {
        frequencyString = DVWStringPool.get(1044);
      }
      else if (frequencyType == 22)
      {
        frequencyString = DVWStringPool.get(1045);
      }
      else if (frequencyType == 23)
      {
        frequencyString = DVWStringPool.get(1046);
      }
      else if (frequencyType == 24)
      {
        frequencyString = DVWStringPool.get(1047);
      }
      else if (frequencyType == 25)
      {
        frequencyString = DVWStringPool.get(1048);
      }
      else if (frequencyType == 26)
      {
        frequencyString = DVWStringPool.get(1049);
      }
      else if (frequencyType == 27)
      {
        frequencyString = DVWStringPool.get(1050);
      }
      else if (frequencyType == 28)
      {
        frequencyString = DVWStringPool.get(1051);
      }
      else if (frequencyType == 29)
      {
        frequencyString = DVWStringPool.get(1052);
      }
      else if (frequencyType == 30)
      {
        frequencyString = DVWStringPool.get(1053);
      }
      else if (frequencyType == 31)
      {
        frequencyString = DVWStringPool.get(1054);
      }
    }
    else if (schedType == intervalTypeWeekly)    // WEEKLY
    {
      if (frequencyType == 1)
      {
        frequencyString = DVWStringPool.get(1055);
      }
      else if (frequencyType == 2)
      {
        frequencyString = DVWStringPool.get(1056);
      }
      else if (frequencyType == 3)
      {
        frequencyString = DVWStringPool.get(1057);
      }
      else if (frequencyType == 4)
      {
        frequencyString = DVWStringPool.get(1058);
      }
      else if (frequencyType == 5)
      {
        frequencyString = DVWStringPool.get(1059);
      }
      else if (frequencyType == 6)
      {
        frequencyString = DVWStringPool.get(1060);
      }
      else if (frequencyType == 7)
      {
        frequencyString = DVWStringPool.get(1061);
      }
      else if (frequencyType == 8)
      {
        frequencyString = DVWStringPool.get(1062);
      }
      // The weekday text is appended after the count text. Sunday (0) uses entry 1069 and Monday
      // to Saturday use 1063 to 1068, the same entries getDayOfWeek compares against.
      if (weeklyDayOfWeek == dayOfWeekSun)
      {
        frequencyString = frequencyString + DVWStringPool.get(1069);
      }
      else if (weeklyDayOfWeek == dayOfWeekMon)
      {
        frequencyString = frequencyString + DVWStringPool.get(1063);
      }
      else if (weeklyDayOfWeek == dayOfWeekTue)
      {
        frequencyString = frequencyString + DVWStringPool.get(1064);
      }
      else if (weeklyDayOfWeek == dayOfWeekWed)
      {
        frequencyString = frequencyString + DVWStringPool.get(1065);
      }
      else if (weeklyDayOfWeek == dayOfWeekThu)
      {
        frequencyString = frequencyString + DVWStringPool.get(1066);
      }
      else if (weeklyDayOfWeek == dayOfWeekFri)
      {
        frequencyString = frequencyString + DVWStringPool.get(1067);
      }
      else if (weeklyDayOfWeek == dayOfWeekSat)
      {
        frequencyString = frequencyString + DVWStringPool.get(1068);
      }
    }
    else if ((schedType == intervalTypeMonthlyDates) || (schedType == intervalTypeMonthlyDays))
    {
      // Both monthly types share the count texts 1070 to 1081; only the appended day text differs.
      if (frequencyType == 1)
      {
        frequencyString = DVWStringPool.get(1070);
      }
      else if (frequencyType == 2)
      {
        frequencyString = DVWStringPool.get(1071);
      }
      else if (frequencyType == 3)
      {
        frequencyString = DVWStringPool.get(1072);
      }
      else if (frequencyType == 4)
      {
        frequencyString = DVWStringPool.get(1073);
      }
      else if (frequencyType == 5)
      {
        frequencyString = DVWStringPool.get(1074);
      }
      else if (frequencyType == 6)
      {
        frequencyString = DVWStringPool.get(1075);
      }
      else if (frequencyType == 7)
      {
        frequencyString = DVWStringPool.get(1076);
      }
      else if (frequencyType == 8)
      {
        frequencyString = DVWStringPool.get(1077);
      }
      else if (frequencyType == 9)
      {
        frequencyString = DVWStringPool.get(1078);
      }
      else if (frequencyType == 10)
      {
        frequencyString = DVWStringPool.get(1079);
      }
      else if (frequencyType == 11)
      {
        frequencyString = DVWStringPool.get(1080);
      }
      else if (frequencyType == 12)
      {
        frequencyString = DVWStringPool.get(1081);
      }

      if (schedType == intervalTypeMonthlyDates)
      {
        // Date 0 displays like the 1st. Dates 2 to 31 select 1081 plus the date, so the 15th gives
        // 1096, and lastDay (99) gives 1113.
        if ((monthlyDateOfMonth == 1) || (monthlyDateOfMonth == 0))
        {
          frequencyString = frequencyString + DVWStringPool.get(1082);
        }
        else if (monthlyDateOfMonth == 2)
        {
          frequencyString = frequencyString + DVWStringPool.get(1083);
        }
        else if (monthlyDateOfMonth == 3)
        {
          frequencyString = frequencyString + DVWStringPool.get(1084);
        }
        else if (monthlyDateOfMonth == 4)
        {
          frequencyString = frequencyString + DVWStringPool.get(1085);
        }
        else if (monthlyDateOfMonth == 5)
        {
          frequencyString = frequencyString + DVWStringPool.get(1086);
        }
        else if (monthlyDateOfMonth == 6)
        {
          frequencyString = frequencyString + DVWStringPool.get(1087);
        }
        else if (monthlyDateOfMonth == 7)
        {
          frequencyString = frequencyString + DVWStringPool.get(1088);
        }
        else if (monthlyDateOfMonth == 8)
        {
          frequencyString = frequencyString + DVWStringPool.get(1089);
        }
        else if (monthlyDateOfMonth == 9)
        {
          frequencyString = frequencyString + DVWStringPool.get(1090);
        }
        else if (monthlyDateOfMonth == 10)
        {
          frequencyString = frequencyString + DVWStringPool.get(1091);
        }
        else if (monthlyDateOfMonth == 11)
        {
          frequencyString = frequencyString + DVWStringPool.get(1092);
        }
        else if (monthlyDateOfMonth == 12)
        {
          frequencyString = frequencyString + DVWStringPool.get(1093);
        }
        else if (monthlyDateOfMonth == 13)
        {
          frequencyString = frequencyString + DVWStringPool.get(1094);
        }
        else if (monthlyDateOfMonth == 14)
        {
          frequencyString = frequencyString + DVWStringPool.get(1095);
        }
        else if (monthlyDateOfMonth == 15)
        {
          frequencyString = frequencyString + DVWStringPool.get(1096);
        }
        else if (monthlyDateOfMonth == 16)
        {
          frequencyString = frequencyString + DVWStringPool.get(1097);
        }
        else if (monthlyDateOfMonth == 17)
        {
          frequencyString = frequencyString + DVWStringPool.get(1098);
        }
        else if (monthlyDateOfMonth == 18)
        {
          frequencyString = frequencyString + DVWStringPool.get(1099);
        }
        else if (monthlyDateOfMonth == 19)
        {
          frequencyString = frequencyString + DVWStringPool.get(1100);
        }
        else if (monthlyDateOfMonth == 20)
        {
          frequencyString = frequencyString + DVWStringPool.get(1101);
        }
        else if (monthlyDateOfMonth == 21)
        {
          frequencyString = frequencyString + DVWStringPool.get(1102);
        }
        else if (monthlyDateOfMonth == 22)
        {
          frequencyString = frequencyString + DVWStringPool.get(1103);
        }
        else if (monthlyDateOfMonth == 23)
        {
          frequencyString = frequencyString + DVWStringPool.get(1104);
        }
        else if (monthlyDateOfMonth == 24)
        {
          frequencyString = frequencyString + DVWStringPool.get(1105);
        }
        else if (monthlyDateOfMonth == 25)
        {
          frequencyString = frequencyString + DVWStringPool.get(1106);
        }
        else if (monthlyDateOfMonth == 26)
        {
          frequencyString = frequencyString + DVWStringPool.get(1107);
        }
        else if (monthlyDateOfMonth == 27)
        {
          frequencyString = frequencyString + DVWStringPool.get(1108);
        }
        else if (monthlyDateOfMonth == 28)
        {
          frequencyString = frequencyString + DVWStringPool.get(1109);
        }
        else if (monthlyDateOfMonth == 29)
        {
          frequencyString = frequencyString + DVWStringPool.get(1110);
        }
        else if (monthlyDateOfMonth == 30)
        {
          frequencyString = frequencyString + DVWStringPool.get(1111);
        }
        else if (monthlyDateOfMonth == 31)
        {
          frequencyString = frequencyString + DVWStringPool.get(1112);
        }
        else if (monthlyDateOfMonth == lastDay)
        {
          frequencyString = frequencyString + DVWStringPool.get(1113);
        }
      }
      else    // intervalTypeMonthlyDays
      {
        // Code 0 displays like first Monday. Other codes select 1113 plus the code, so third
        // Friday (19) gives 1132. dayOfMonthLastDay (36) reuses 1113, the same text as lastDay in
        // the dates branch.
        if ((monthlyDayOfMonth == dayOfMonthFirstMon) || (monthlyDayOfMonth == 0))
        {
          frequencyString = frequencyString + DVWStringPool.get(1114);
        }
        else if (monthlyDayOfMonth == dayOfMonthFirstTue)
        {
          frequencyString = frequencyString + DVWStringPool.get(1115);
        }
        else if (monthlyDayOfMonth == dayOfMonthFirstWed)
        {
          frequencyString = frequencyString + DVWStringPool.get(1116);
        }
        else if (monthlyDayOfMonth == dayOfMonthFirstThu)
        {
          frequencyString = frequencyString + DVWStringPool.get(1117);
        }
        else if (monthlyDayOfMonth == dayOfMonthFirstFri)
        {
          frequencyString = frequencyString + DVWStringPool.get(1118);
        }
        else if (monthlyDayOfMonth == dayOfMonthFirstSat)
        {
          frequencyString = frequencyString + DVWStringPool.get(1119);
        }
        else if (monthlyDayOfMonth == dayOfMonthFirstSun)
        {
          frequencyString = frequencyString + DVWStringPool.get(1120);
        }
        else if (monthlyDayOfMonth == dayOfMonthSecondMon)
        {
          frequencyString = frequencyString + DVWStringPool.get(1121);
        }
        else if (monthlyDayOfMonth == dayOfMonthSecondTue)
        {
          frequencyString = frequencyString + DVWStringPool.get(1122);
        }
        else if (monthlyDayOfMonth == dayOfMonthSecondWed)
        {
          frequencyString = frequencyString + DVWStringPool.get(1123);
        }
        else if (monthlyDayOfMonth == dayOfMonthSecondThu)
        {
          frequencyString = frequencyString + DVWStringPool.get(1124);
        }
        else if (monthlyDayOfMonth == dayOfMonthSecondFri)
        {
          frequencyString = frequencyString + DVWStringPool.get(1125);
        }
        else if (monthlyDayOfMonth == dayOfMonthSecondSat)
        {
          frequencyString = frequencyString + DVWStringPool.get(1126);
        }
        else if (monthlyDayOfMonth == dayOfMonthSecondSun)
        {
          frequencyString = frequencyString + DVWStringPool.get(1127);
        }
        else if (monthlyDayOfMonth == dayOfMonthThirdMon)
        {
          frequencyString = frequencyString + DVWStringPool.get(1128);
        }
        else if (monthlyDayOfMonth == dayOfMonthThirdTue)
        {
          frequencyString = frequencyString + DVWStringPool.get(1129);
        }
        else if (monthlyDayOfMonth == dayOfMonthThirdWed)
        {
          frequencyString = frequencyString + DVWStringPool.get(1130);
        }
        else if (monthlyDayOfMonth == dayOfMonthThirdThu)
        {
          frequencyString = frequencyString + DVWStringPool.get(1131);
        }
        else if (monthlyDayOfMonth == dayOfMonthThirdFri)
        {
          frequencyString = frequencyString + DVWStringPool.get(1132);
        }
        else if (monthlyDayOfMonth == dayOfMonthThirdSat)
        {
          frequencyString = frequencyString + DVWStringPool.get(1133);
        }
        else if (monthlyDayOfMonth == dayOfMonthThirdSun)
        {
          frequencyString = frequencyString + DVWStringPool.get(1134);
        }
        else if (monthlyDayOfMonth == dayOfMonthFourthMon)
        {
          frequencyString = frequencyString + DVWStringPool.get(1135);
        }
        else if (monthlyDayOfMonth == dayOfMonthFourthTue)
        {
          frequencyString = frequencyString + DVWStringPool.get(1136);
        }
        else if (monthlyDayOfMonth == dayOfMonthFourthWed)
        {
          frequencyString = frequencyString + DVWStringPool.get(1137);
        }
        else if (monthlyDayOfMonth == dayOfMonthFourthThu)
        {
          frequencyString = frequencyString + DVWStringPool.get(1138);
        }
        else if (monthlyDayOfMonth == dayOfMonthFourthFri)
        {
          frequencyString = frequencyString + DVWStringPool.get(1139);
        }
        else if (monthlyDayOfMonth == dayOfMonthFourthSat)
        {
          frequencyString = frequencyString + DVWStringPool.get(1140);
        }
        else if (monthlyDayOfMonth == dayOfMonthFourthSun)
        {
          frequencyString = frequencyString + DVWStringPool.get(1141);
        }
        else if (monthlyDayOfMonth == dayOfMonthFifthMon)
        {
          frequencyString = frequencyString + DVWStringPool.get(1142);
        }
        else if (monthlyDayOfMonth == dayOfMonthFifthTue)
        {
          frequencyString = frequencyString + DVWStringPool.get(1143);
        }
        else if (monthlyDayOfMonth == dayOfMonthFifthWed)
        {
          frequencyString = frequencyString + DVWStringPool.get(1144);
        }
        else if (monthlyDayOfMonth == dayOfMonthFifthThu)
        {
          frequencyString = frequencyString + DVWStringPool.get(1145);
        }
        else if (monthlyDayOfMonth == dayOfMonthFifthFri)
        {
          frequencyString = frequencyString + DVWStringPool.get(1146);
        }
        else if (monthlyDayOfMonth == dayOfMonthFifthSat)
        {
          frequencyString = frequencyString + DVWStringPool.get(1147);
        }
        else if (monthlyDayOfMonth == dayOfMonthFifthSun)
        {
          frequencyString = frequencyString + DVWStringPool.get(1148);
        }
        else if (monthlyDayOfMonth == dayOfMonthLastDay)
        {
          frequencyString = frequencyString + DVWStringPool.get(1113);
        }
      }
    }
    else if (schedType == intervalTypeYearly)
    {
      if (frequencyType == 1)
      {
        frequencyString = DVWStringPool.get(1149);
      }
      else if (frequencyType == 2)
      {
        frequencyString = DVWStringPool.get(1150);
      }
      else if (frequencyType == 3)
      {
        frequencyString = DVWStringPool.get(1151);
      }
      else if (frequencyType == 4)
      {
        frequencyString = DVWStringPool.get(1152);
      }
      else if (frequencyType == 5)
      {
        frequencyString = DVWStringPool.get(1153);
      }
      else if (frequencyType == 6)
      {
        frequencyString = DVWStringPool.get(1154);
      }
      else if (frequencyType == 7)
      {
        frequencyString = DVWStringPool.get(1155);
      }
      else if (frequencyType == 8)
      {
        frequencyString = DVWStringPool.get(1156);
      }
      else if (frequencyType == 9)
      {
        frequencyString = DVWStringPool.get(1157);
      }
      else if (frequencyType == 10)
      {
        frequencyString = DVWStringPool.get(1158);
      }
    }
    else
    {
      // Every other schedType, including Once and None, has no frequency text.
      frequencyString = "";
    }
  }

  /**
   * Compares s with the same pooled labels setIntervalString uses and returns the matching type
   * code. Null or unmatched text yields intervalTypeOnce. The result is therefore never None or
   * one of the types that have no label.
   */
  public static int getIntervalType(String s)
  {
    int i = intervalTypeOnce;
    if (s != null)
    {
      if (s.equals(DVWStringPool.get(992)))
      {
        i = intervalTypeOnce;
      }
      else if (s.equals(DVWStringPool.get(993)))
      {
        i = intervalTypeHourly;
      }
      else if (s.equals(DVWStringPool.get(994)))
      {
        i = intervalTypeDaily;
      }
      else if (s.equals(DVWStringPool.get(995)))
      {
        i = intervalTypeWeekly;
      }
      else if (s.equals(DVWStringPool.get(996)))
      {
        i = intervalTypeMonthlyDates;
      }
      else if (s.equals(DVWStringPool.get(997)))
      {
        i = intervalTypeMonthlyDays;
      }
      else if (s.equals(DVWStringPool.get(998)))
      {
        i = intervalTypeYearly;
      }
    }
    return i;
  }

  /**
   * Compares s with the weekday texts appended in setFrequencyString and returns a code from 0 to
   * 6. Null or unmatched text yields dayOfWeekFri. Being static with a String parameter, it is
   * separate from the instance getDayOfWeek(), which returns weeklyDayOfWeek.
   */
  public static int getDayOfWeek(String s)
  {
    int i = dayOfWeekFri;
    if (s != null)
    {
      if (s.equals(DVWStringPool.get(1063)))
      {
        i = dayOfWeekMon;
      }
      else if (s.equals(DVWStringPool.get(1064)))
      {
        i = dayOfWeekTue;
      }
      else if (s.equals(DVWStringPool.get(1065)))
      {
        i = dayOfWeekWed;
      }
      else if (s.equals(DVWStringPool.get(1066)))
      {
        i = dayOfWeekThu;
      }
      else if (s.equals(DVWStringPool.get(1067)))
      {
        i = dayOfWeekFri;
      }
      else if (s.equals(DVWStringPool.get(1068)))
      {
        i = dayOfWeekSat;
      }
      else if (s.equals(DVWStringPool.get(1069)))
      {
        i = dayOfWeekSun;
      }
    }
    return i;
  }

  /**
   * Once schedules show no end. Indefinite ones show pool entry 1165, and all others show the
   * formatted endDate, so isRunIndefinitely must be set before this runs.
   */
  private void setEndDateString()
  {
    if (schedType == intervalTypeOnce)    // if type == once, then dont set end date, there is none
    {
      endDateString = "";
    }
    else
    {
      if (isRunIndefinitely)
      {
        endDateString = DVWStringPool.get(1165);
      }
      else
      {
        String s = ScheduleDate.formatDateForDisplay(endDate);
        endDateString = s;
      }
    }
  }

  /**
   * True after a setValues call with update true, until the next successful update().
   */
  public boolean isChanged()
  {
    return changed;
  }

  /**
   * Two schedules count as duplicates when all fourteen numeric fields match: type, frequency,
   * start time and date, the three day fields and the end date. Name, dirID and isRunIndefinitely
   * are not compared, and a null source throws NullPointerException. Because the unused day fields
   * also take part, leftover values in them can make otherwise equal schedules differ.
   */
  public boolean isDuplicate(Schedule source)
  {
    boolean dup = false;

    if ((schedType == source.getSchedType())        &&
        (frequencyType == source.getFrequencyType()) &&
        (second == source.getSecond())              &&
        (minute == source.getMinute())              &&
        (hour == source.getHour())                  &&
        (weeklyDayOfWeek == source.getDayOfWeek())  &&
        (monthlyDateOfMonth == source.getMonthlyDateOfMonth()) &&
        (monthlyDayOfMonth == source.getMonthlyDayOfMonth()) &&
        (dayOfMonth == source.getDayOfMonth())      &&
        (monthOfYear == source.getMonthOfYear())    &&
        (year == source.getYear())                  &&
        (endDateYear == source.getEndDateYear())    &&
        (endDateMonth == source.getEndDateMonth())  &&
        (endDateDay == source.getEndDateDay()))
    {
      dup = true;
    }

    return dup;
  }

  /**
   * Re-reads the stored record for dirID and reloads name and values from it. Unlike setValues
   * with update true, it notifies no observers and leaves changed as it was. dirID must be set.
   */
  public void refreshDetails()
  {
    DDDBVSchedule dddbvs = (DDDBVSchedule)getDDDObject();
    dddbvs.retrieveId(this.dirID);
    this.name = dddbvs.getName();
    this.setValues(dddbvs);
  }

  /**
   * A schedule without a dirID gets an empty record; one with a dirID gets that record loaded.
   */
  protected DDDDIRBase createDDDObject()
  {
    DDDBVSchedule dddbvs = new DDDBVSchedule();
    if (dirID != null)
    {
      dddbvs.retrieveId(dirID);
    }
    return dddbvs;
  }

  /**
   * data must have at least five slots, and its order matches detailColumns by index.
   */
  public void getDisplayData(Object[] data)
  {
    data[0] = this.getStartDateString();
    data[1] = this.getStartTimeString();
    data[2] = this.getIntervalString();
    data[3] = this.getFrequencyString();
    data[4] = this.getEndDateString();
  }

  public Warehouse getWarehouse()
  {
    return this.warehouse;
  }

  /**
   * Copies every field into the DDD object, converting both months to 1-based, and asks the owning
   * Process or business view to create the record. On a zero return code, the record's new dirID
   * is stored here. Any other code is only traced and returned.
   */
  public VWRC create()
  {
    CommonTrace trace = new NavTrace(this, "create()");

    VWRC rc = new VWRC();
    DDDBVSchedule dddbvs = (DDDBVSchedule)getDDDObject();

    dddbvs.setName(getName());
    dddbvs.setSchedType(getSchedType());
    dddbvs.setFrequencyType(getFrequencyType());
    dddbvs.setDayOfWeek(getDayOfWeek());
    dddbvs.setDatesInMonth(getMonthlyDateOfMonth());
    dddbvs.setDaysInMonth(getMonthlyDayOfMonth());
    dddbvs.setSecond(getSecond());
    dddbvs.setMinute(getMinute());
    dddbvs.setHour(getHour());
    dddbvs.setDayOfMonth(getDayOfMonth());
    dddbvs.setMonthOfYear(this.getDDDMonth(getMonthOfYear()));
    dddbvs.setYear(getYear());
    dddbvs.setEndDateDay(getEndDateDay());
    dddbvs.setEndDateMonth(this.getDDDMonth(getEndDateMonth()));
    dddbvs.setEndDateYear(getEndDateYear());

    // onProcess picks the parent. For a non-Process owner this uses dddBusinessView, which only
    // the constructors given a Step set.
    if (onProcess)
    {
      rc = dddProcess.createBVSchedule(dddbvs);
    }
    else
    {
      rc = dddBusinessView.createBVSchedule(dddbvs);
    }
    // A non-zero code means no record was created. dirID keeps its earlier value, so update and
    // delete keep their earlier target.
    if (rc.getCode() != 0)
    {
      trace.write ("Schedule::create (createBVSchedule) Error  " + rc.getCode());
      trace.write ("   message text = " + rc.toString());
    }
    else
    {
      this.setDirID(dddbvs.getDIRId());
      trace.write ("schedule created - new dirid - " + dddbvs.getDIRId() + " - " + this.getName());
    }
    trace.x("Schedule :: create() Done RC = " + rc.getCode());
    return rc;
  }

  /**
   * Loads the stored record for dirID, overwrites its fields with the current values (months made
   * 1-based) and saves it. Only a zero return code clears changed, so a failed save leaves
   * isChanged true.
   */
  public VWRC update()
  {
    CommonTrace trace = new NavTrace(this, "update()");

    VWRC rc = new VWRC();
    DDDBVSchedule dddbvs = (DDDBVSchedule)getDDDObject();
    dddbvs.retrieveId(this.getDirID());

    dddbvs.setName(getName());
    dddbvs.setSchedType(getSchedType());
    dddbvs.setFrequencyType(getFrequencyType());
    dddbvs.setDayOfWeek(getDayOfWeek());
    dddbvs.setDatesInMonth(getMonthlyDateOfMonth());
    dddbvs.setDaysInMonth(getMonthlyDayOfMonth());
    dddbvs.setSecond(getSecond());
    dddbvs.setMinute(getMinute());
    dddbvs.setHour(getHour());
    dddbvs.setDayOfMonth(getDayOfMonth());
    dddbvs.setMonthOfYear(this.getDDDMonth(getMonthOfYear()));
    dddbvs.setYear(getYear());
    dddbvs.setEndDateDay(getEndDateDay());
    dddbvs.setEndDateMonth(this.getDDDMonth(getEndDateMonth()));
    dddbvs.setEndDateYear(getEndDateYear());
    rc = dddbvs.update();
    if (rc.getCode() == 0)
    {
      trace.write ("schedule updated - dirid - " + dddbvs.getDIRId() + " - " + this.getName());
      changed = false;
    }
    else
    {
      trace.write ("Error updating schedule " + this.getName() + ", RC = " + rc.getCode());
      trace.write ("   message text = " + rc.toString());
    }
    trace.x("Schedule :: update() Done RC = " + rc.getCode());
    return rc;
  }

  /**
   * Removes the stored record through the owning parent and clears dirID on success. A second
   * delete then returns at once without contacting the parent.
   */
  public VWRC delete()
  {
    CommonTrace trace = new NavTrace(this, "delete()");

    VWRC rc = new VWRC();
    // A schedule that was never created, or was already deleted, has nothing to remove, so the
    // fresh VWRC is returned as built.
    if (this.getDirID() == null)
    {
      return rc;
    }

    DDDBVSchedule dddbvs = (DDDBVSchedule)getDDDObject();

    if (onProcess)
    {
      rc = dddProcess.deleteBVSchedule(dddbvs);
    }
    else
    {
      rc = dddBusinessView.deleteBVSchedule(dddbvs);
    }
    if (rc.getCode() == 0)
    {
      trace.write ("schedule deleted - dirid - " + dddbvs.getDIRId() + " - " + this.getName());
      // With dirID cleared, any later createDDDObject call builds an empty record instead of
      // loading the deleted one.
      this.setDirID(null);
    }
    else
    {
      trace.write ("Error deleting schedule " + this.getName()+ ", RC = " + rc.getCode());
      trace.write ("   message text = " + rc.toString());
    }
    trace.x("Schedule :: delete() Done RC = " + rc.getCode());
    return rc;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Each of these setters changes one field only. They rebuild neither the calendars nor the
   * display strings, so getDisplayData and the calendar getters show old values until setValues
   * runs again.
   */
  public void setSchedType(int sched)
  {
    this.schedType = sched;
  }

  public void setFrequencyType(int freq)
  {
    this.frequencyType = freq;
  }

  public void setSecond(int second)
  {
    this.second = second;
  }

  public void setMinute(int min)
  {
    this.minute = min;
  }

  public void setHour(int hour)
  {
    this.hour = hour;
  }

  public void setDayOfWeek(int dayOfWeek)
  {
    this.weeklyDayOfWeek = dayOfWeek;
  }

  public void setMonthlyDateOfMonth(int day)
  {
    this.monthlyDateOfMonth = day;
  }

  public void setMonthlyDayOfMonth(int day)
  {
    this.monthlyDayOfMonth = day;
  }

  public void setDayOfMonth(int day)
  {
    this.dayOfMonth = day;
  }

  public void setMonthOfYear(int month)
  {
    this.monthOfYear = month;
  }

  public void setYear(int year)
  {
    this.year = year;
  }

  public void setEndDateYear(int year)
  {
    this.endDateYear = year;
  }

  public void setEndDateMonth(int month)
  {
    this.endDateMonth = month;
  }

  public void setEndDateDay(int day)
  {
    this.endDateDay = day;
  }

  /**
   * Getters return the raw fields. Months are 0-based as stored here, not 1-based as in the
   * record.
   */
  public String getName()
  {
    return this.name;
  }

  public int getSchedType()
  {
    return this.schedType;
  }

  public int getFrequencyType()
  {
    return this.frequencyType;
  }

  public int getSecond()
  {
    return this.second;
  }

  public int getMinute()
  {
    return this.minute;
  }

  public int getHour()
  {
    return this.hour;
  }

  public int getDayOfWeek()
  {
    return this.weeklyDayOfWeek;
  }

  public int getMonthlyDateOfMonth()
  {
    return this.monthlyDateOfMonth;
  }

  public int getMonthlyDayOfMonth()
  {
    return this.monthlyDayOfMonth;
  }

  public int getDayOfMonth()
  {
    return this.dayOfMonth;
  }

  public int getMonthOfYear()
  {
    return this.monthOfYear;
  }

  public int getYear()
  {
    return this.year;
  }

  public int getEndDateYear()
  {
    return this.endDateYear;
  }

  public int getEndDateMonth()
  {
    return this.endDateMonth;
  }

  public int getEndDateDay()
  {
    return this.endDateDay;
  }

  /**
   * Returns the schedule's own Calendar object, not a copy. Changing it alters startDateTime
   * without updating the numeric fields or display strings.
   */
  public Calendar getStartDateCalendar()
  {
    return startDateTime;
  }

  public Calendar getEndDateCalendar()
  {
    return endDate;
  }

  public String getStartDateString()
  {
    return startDateString;
  }

  public String getStartTimeString()
  {
    return startTimeString;
  }

  public String getIntervalString()
  {
    return intervalString;
  }

  public String getFrequencyString()
  {
    return frequencyString;
  }

  public String getEndDateString()
  {
    return endDateString;
  }

  /**
   * Overwrites cached display text directly; the next setValues replaces whatever is set here.
   */
  public void setStartDateString(String s)
  {
    startDateString = s;
  }

  public void setStartTimeString(String s)
  {
    this.startTimeString = s;
  }

  public void setIntervalString(String s)
  {
    this.intervalString = s;
  }

  public void setFrequencyString(String s)
  {
   this.frequencyString = s;
  }

  public void setEndDateString(String s)
  {
   this.endDateString = s;
  }

  /**
   * Returns the shared static array itself, so any change a caller makes affects every schedule.
   */
  public ContainerColumn[] getDetailColumns()
  {
    return detailColumns;
  }

  public boolean isLeaf()
  {
    return true;
  }

  /**
   * Supplies no icons; callers receive null, not an empty array.
   */
  public ImageIcon[] getDefaultIcons()
  {
    return null;
  }

}
