/*
 * Stand-in for the host program's work calendar: only the two midnight helpers.
 */
package de.opencom.planout.common.dataObject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class POWorkCalendar {
	public static Date setBackToMidnight(Date poDate) {
		return setTime(poDate, 0, 0, 0, 0);
	}

	public static Date setForwardToMidnight(Date poDate) {
		return setTime(poDate, 23, 59, 59, 999);
	}

	private static Date setTime(Date poDate, int piHour, int piMinute, int piSecond, int piMilli) {
		Calendar loCal = new GregorianCalendar();
		loCal.setTime(poDate);
		loCal.set(Calendar.HOUR_OF_DAY, piHour);
		loCal.set(Calendar.MINUTE, piMinute);
		loCal.set(Calendar.SECOND, piSecond);
		loCal.set(Calendar.MILLISECOND, piMilli);
		return loCal.getTime();
	}
}
