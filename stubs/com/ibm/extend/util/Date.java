/*
 * Stand-in for the outside library class com.ibm.extend.util.Date, written from the program's
 * callers (common.ScheduleDate, license.LicenseDate, and the calendar popup that hands it out):
 * a plain calendar date whose month counts from 1.
 */
package com.ibm.extend.util;

public class Date
{
	private final int year;
	private final int month;
	private final int day;

	/**
	 * @param year the full year, e.g. 2024
	 * @param month 1 for January to 12 for December
	 * @param day day of the month, from 1
	 */
	public Date(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear()
	{
		return year;
	}

	/** @return 1 for January to 12 for December */
	public int getMonth()
	{
		return month;
	}

	public int getDay()
	{
		return day;
	}
}

