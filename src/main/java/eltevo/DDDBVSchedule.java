/*
 * Represents a schedule object whose fields and behavior live in native code loaded by the static
 * block. Java adds only the monthly option constants and the usual lifecycle: peerInitialize after
 * the superclass constructor, and peerFinalize from destroy or finalize. The native methods get
 * and set time, date, frequency and end-date fields, and persist and retrieve the schedule. They
 * also list schedules by business view or process, convert schedule types to and from strings, and
 * compute a timestamp through calcNextSchedule.
 */
package eltevo;

import elmeria.VWRC;

import java.util.Vector;

public class DDDBVSchedule extends DDDDIRBase
{
	/* constants */
	public final static int monthnone = 0;

	/**
	 * For the nth weekday the value is (n - 1) * 7 plus the day, with Monday as 1 through Sunday
	 * as 7; for example, thirdWed is 2 * 7 + 3 = 17 and fifthSun is 4 * 7 + 7 = 35, with monthnone
	 * at 0 below them.
	 */
	public final static int firstMon = 1;

	public final static int firstTue = 2;

	public final static int firstWed = 3;

	public final static int firstThu = 4;

	public final static int firstFri = 5;

	public final static int firstSat = 6;

	public final static int firstSun = 7;

	public final static int secondMon = 8;

	public final static int secondTue = 9;

	public final static int secondWed = 10;

	public final static int secondThu = 11;

	public final static int secondFri = 12;

	public final static int secondSat = 13;

	public final static int secondSun = 14;

	public final static int thirdMon = 15;

	public final static int thirdTue = 16;

	public final static int thirdWed = 17;

	public final static int thirdThu = 18;

	public final static int thirdFri = 19;

	public final static int thirdSat = 20;

	public final static int thirdSun = 21;

	public final static int fourthMon = 22;

	public final static int fourthTue = 23;

	public final static int fourthWed = 24;

	public final static int fourthThu = 25;

	public final static int fourthFri = 26;

	public final static int fourthSat = 27;

	public final static int fourthSun = 28;

	public final static int fifthMon = 29;

	public final static int fifthTue = 30;

	public final static int fifthWed = 31;

	public final static int fifthThu = 32;

	public final static int fifthFri = 33;

	public final static int fifthSat = 34;

	public final static int fifthSun = 35;

	/**
	 * Follows fifthSun as 36, so the full set runs 0 through 36 without gaps. These are constant
	 * static finals, so their values are copied into other classes at compile time, and changing
	 * one needs those callers recompiled.
	 */
	public final static int lastDay = 36;

	/* data members */
	private int peer;

	private int flags;

	/* methods */
	static
	{
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();

	private native void peerFinalize();

	public DDDBVSchedule()
	{
		super();
		peerInitialize();
	}

	/**
	 * A static pair, usable without an instance, that maps between a schedule type's int and its
	 * string form.
	 */
	public native static int SchedTypeFromString(String bvschedType);

	public native static String SchedTypeToString(int bvschedType);

	public native String listFirstSchedType();

	public native String listNextSchedType();

	public native VWRC listFirstbyBV(DDDBusinessView bv);

	public native VWRC listFirstbyProcess(DDDProcess process);

	public native VWRC listNext();

	/**
	 * Takes a raw Vector, whose element types the compiler does not check.
	 */
	public native VWRC populateListOrder(Vector list,
			DDDBusinessView bvID);

	public native VWRC retrieve(String name);

	public native VWRC retrieveId(DDDDIRId bvID);

	public native VWRC create(boolean committed);

	public native VWRC update();

	public native static VWRC destroyId(DDDDIRId id, boolean Reserved);

	/**
	 * Takes a starting timestamp and a caller-supplied VWRC, and returns a DDDTimeStamp reference.
	 */
	public native DDDTimeStamp calcNextSchedule(DDDTimeStamp timestamp,
			VWRC rc);

	public native VWRC copyIn(DDDBVSchedule other);

	public native VWRC copyOut(DDDBVSchedule target);

	public native boolean isRecurring();

	public native DDDBusinessView getBusinessView(VWRC rc);

	public native DDDProcess getProcess(VWRC rc);

	public native DDDCustomCalendar getCustomCalendar(VWRC rc);

	public native int getSchedType();

	public native int getSecond();

	public native int getMinute();

	public native int getHour();

	public native int getDayOfWeek();

	public native int getDayOfMonth();

	public native int getMonthOfYear();

	public native int getYear();

	public native int getFrequencyType();

	public native int getDatesInMonth();

	public native int getDaysInMonth();

	public native int getEndDateDay();

	public native int getEndDateMonth();

	public native int getEndDateYear();

	public native boolean isRunIndefinitely();

	public native VWRC setSchedType(int newVal);

	public native VWRC setSecond(int newVal);

	public native VWRC setMinute(int newVal);

	public native VWRC setHour(int newVal);

	public native VWRC setDayOfWeek(int newVal);

	public native VWRC setDayOfMonth(int newVal);

	public native VWRC setMonthOfYear(int newVal);

	public native VWRC setYear(int newVal);

	public native VWRC setFrequencyType(int newVal);

	public native VWRC setDatesInMonth(int newVal);

	public native VWRC setDaysInMonth(int newVal);

	public native VWRC setEndDateDay(int newVal);

	public native VWRC setEndDateMonth(int newVal);

	public native VWRC setEndDateYear(int newVal);

	public native VWRC setCustomCalendar(DDDCustomCalendar si);

	public void destroy()
	{
		peerFinalize();
	}

	/**
	 * The superclass finalizer runs first; an exception there skips peerFinalize.
	 */
	protected void finalize() throws Throwable
	{
		super.finalize();
		peerFinalize();
	}
}
