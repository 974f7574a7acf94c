package com.sl.unilever.pea.rules.util;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.pentaho.di.trans.steps.rules.Rules;

public class SaamaUtil {
	
	/**
	 * Index 0 is reached only for a null date. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
	 * (Saturday), matching indexes 1 to 7.
	 */
	private static String[] dayOfWeek = new String[] {"ERR", "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	
	/**
	 * Define a new Boolean column for the rule's exception result
	 * 
	 * @return the new rule exception column
	 */
	public static Rules.Column setExceptionFlag() {
		return newColumn("ruleExceptionFlag", "Boolean", true);
	}

	/**
	 * Define a new Boolean column for the rule's exclusion result
	 * 
	 * @return the new rule exclusion column
	 */
	public static Rules.Column setExclusionFlag() {
		return newColumn("ruleExclusionFlag", "Boolean", true);
	}

	/**
	 * Mark which rule is turned on TODO should be a single column for all marked
	 * rules
	 * 
	 * @param rulename
	 * @return a new mark column
	 */
	public static Rules.Column markRule(final String rulename) {
		// The rule name is both the column name and the value it carries.
		return newColumn(rulename, "String", rulename);
	}
	
	/**
	 * Create (construct) a new Column
	 * 
	 * @param name
	 *            a String name of the new column
	 * @param type
	 *            the data type of the new column (i.e. Float, Date, String). The
	 *            type-safe ".class" is added.
	 * @param payload
	 *            the value to be assigned to each row of the column only for
	 *            "const"
	 * @return the new Column
	 */
	public static Rules.Column newColumn(final String name, final String type, final Object payload) {
		final Rules.Column col = new Rules.Column();
		col.setName(name);
		// The type is stored with ".class" appended, so "Boolean" becomes "Boolean.class". Callers
		// pass the bare type name.
		col.setType(type + ".class");
		col.setPayload(payload);
		return col;
	}

	/**
	 * Not containsString - for negation
	 * 
	 * @param str
	 *            the type-safe string to be search
	 * @param substr
	 *            the substring to search for
	 * @return Boolean - the negation of containsString
	 */
	public static Boolean notContainsString(final Object str, final String substr) {
		// This is true for a null or non-String str, since containsString yields false for both.
		return containsString(str, substr) ? false : true;
	}

	/**
	 * Contains String - returns true if input type-safe String contains substring,
	 * false if type-safe is null or it does not contain the substring
	 * 
	 * @param str
	 *            Java String Object type-safe to be search
	 * @param substr
	 *            the substring to search for
	 * @return Boolean - whether the substring was found
	 */
	public static Boolean containsString(final Object str, final String substr) {
		Boolean result = false; // default false
		if (str != null) {
			if (str instanceof String) { // next tier - type-safe
				// substr must not be null, because String.indexOf throws on null. An empty substr
				// matches any String.
				result = ((String) str).indexOf(substr) >= 0 ? true : false;
			}
		}
		return result;
	}
	
	/**
	 * Calculate the day of the week for a given date
	 * 
	 * @param date
	 *            a Date object
	 * @return the three-letter Day of the Week of the supplied Date. Null Date will
	 *         return ERR.
	 */
	public static String calcDayOfWeek(final Date date) {
		int day = 0;
		if (date != null) {
			// The weekday is taken in the JVM default time zone, so the same instant can fall on
			// different days on different hosts.
			final Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			day = cal.get(Calendar.DAY_OF_WEEK);
		}
		return dayOfWeek[day];
	}
	
	/**
	 * isGreaterThan
	 * 
	 * @param value
	 *            - BigDecimal value type-safe
	 * @param threshold
	 *            - double value as comparator for the value
	 * @return Boolean whether supplied value is greater than supplied threshold
	 *         (returns false if null)
	 */
	public static Boolean isGT(final BigDecimal value, final double threshold) {
		Boolean result = false; // default false
		if (value != null) {
			// BigDecimal.compareTo returns only -1, 0 or 1 and ignores scale, so 2.0 and 2.00
			// compare equal. BigDecimal.valueOf goes through Double.toString, so a threshold of
			// 0.1 compares as 0.1.
			result = value.compareTo(BigDecimal.valueOf(threshold)) == 1;
		}
		return result;
	}
	
	/**
	 * isGreaterEqual - GE
	 * 
	 * @param value
	 *            - BigDecimal value type-safe
	 * @param threshold
	 *            - double value as comparator for the value
	 * @return Boolean whether supplied value is greater than or equal to supplied
	 *         threshold (returns false if null)
	 */
	public static Boolean isGE(final BigDecimal value, final double threshold) {
		Boolean result = false; // default false
		if (value != null) {
			result = value.compareTo(BigDecimal.valueOf(threshold)) >= 0;
		}
		return result;
	}

	/**
	 * isEqual - EQ
	 * 
	 * @param value
	 *            - BigDecimal value type-safe
	 * @param threshold
	 *            - double value as comparator for the value
	 * @return Boolean whether supplied value is equal to supplied threshold
	 *         (returns false if null)
	 */
	public static Boolean isEQ(final BigDecimal value, final double threshold) {
		Boolean result = false; // default false
		if (value != null) {
			result = value.compareTo(BigDecimal.valueOf(threshold)) == 0;
		}
		return result;
	}

	/**
	 * isNotEqual - NE
	 * 
	 * @param value
	 *            - BigDecimal value type-safe
	 * @param threshold
	 *            - double value as comparator for the value
	 * @return Boolean whether supplied value is not equal supplied threshold
	 *         (returns false if null)
	 */
	public static Boolean isNE(final BigDecimal value, final double threshold) {
		Boolean result = false; // default false
		if (value != null) {
			// A null value yields false here as well, so isNE is not the negation of isEQ for null
			// input.
			result = value.compareTo(BigDecimal.valueOf(threshold)) != 0;
		}
		return result;
	}
	
	/**
	 * isLessThan
	 * 
	 * @param value
	 *            - BigDecimal value type-safe
	 * @param threshold
	 *            - double value as comparator for the value
	 * @return Boolean whether supplied value is less than supplied threshold
	 *         (returns false if null)
	 */
	public static Boolean isLT(final BigDecimal value, final double threshold) {
		Boolean result = false; // default false
		if (value != null) {
			result = value.compareTo(BigDecimal.valueOf(threshold)) == -1;
		}
		return result;
	}

	/**
	 * isLessEqual - LE
	 * 
	 * @param value
	 *            - BigDecimal value type-safe
	 * @param threshold
	 *            - double value as comparator for the value
	 * @return Boolean whether supplied value is less than or equal to supplied
	 *         threshold (returns false if null)
	 */
	public static Boolean isLE(final BigDecimal value, final double threshold) {
		Boolean result = false; // default false
		if (value != null) {
			result = value.compareTo(BigDecimal.valueOf(threshold)) <= 0;
		}
		return result;
	}

	/**
	 * calcAdjEventStartDate - calculate new EventStartDate based on largest % Inc
	 * ($VOL) value in the week before, the current eventStart week or the week after
	 *
	 * @param baseIntervalStartDate
	 * @param intvl0
	 * @param intvl1
	 * @param intvl2
	 * @return Date adjusted (new) startMarker as the endpoint for the window of
	 *         analysis
	 */
	public static Date calcAdjEventStartDate(final Date baseIntervalStartDate, final BigDecimal intvl0,
			final BigDecimal intvl1, final BigDecimal intvl2) {

		final List<Double> intvlList = new Vector<>();
		// Nulls are kept in place so that each list position still maps to its week. Converting to
		// double can drop BigDecimal precision.
		intvlList.add(intvl0 != null ? intvl0.doubleValue() : null);
		intvlList.add(intvl1 != null ? intvl1.doubleValue() : null);
		intvlList.add(intvl2 != null ? intvl2.doubleValue() : null);

		return calcAdjEventStartDate(baseIntervalStartDate, intvlList);
	}

	/**
	 * calcAdjEventStartDate
	 *
	 * @param baseIntervalStartDate
	 * @param incDollarVolIntvl0
	 * @param incDollarVolIntvl1
	 * @param incDollarVolIntvl2
	 * @return Date adjusted (new) startMarker as the endpoint for the window of
	 *         analysis
	 */
	public static Date calcAdjEventStartDate(final Date baseIntervalStartDate, final Double incDollarVolIntvl0,
			final Double incDollarVolIntvl1, final Double incDollarVolIntvl2) {

		final List<Double> intvlList = new Vector<>();
		intvlList.add(incDollarVolIntvl0);
		intvlList.add(incDollarVolIntvl1);
		intvlList.add(incDollarVolIntvl2);

		return calcAdjEventStartDate(baseIntervalStartDate, intvlList);
	}

	/**
	 * calcAdjEventStartDate - calculate new EventStartDate based on largest % Inc
	 * ($VOL) value in the week before, the current eventStart week or the week after
	 *
	 * @param baseIntervalStartDate
	 * @param intvlList
	 *            the intervals of the week before, the eventStart week and the
	 *            week after
	 * @return Date adjusted (new) startMarker as the endpoint for the window of
	 *         analysis
	 */
	public static Date calcAdjEventStartDate(final Date baseIntervalStartDate, final List<Double> intvlList) {

		// Position 1 is the event-start week. Without its value there is nothing to compare
		// against, so the result is null rather than the base date.
		if (intvlList.get(1) == null) {
			return null; // prevent false positive due to null eventStartDate
		}

		// If every non-null week equals the event-start week, there is no peak, so the base date
		// is returned unchanged.
		if (isAllSame(intvlList)) {
			return baseIntervalStartDate; // same return with same system behavior
		}

		Date adjEventStartDate = baseIntervalStartDate; // default

		double max = Double.NEGATIVE_INFINITY; // for max signed comparison
		int idx = 0; // week idx, 0 is eventStartDate, negative look back, positive look forward

		if (adjEventStartDate != null) {
			// The counter starts at -1 so list positions 0, 1 and 2 become week offsets -1, 0 and
			// +1. For example, [0.2, 0.5, 0.9] peaks at position 2, so idx is 1 and the date moves
			// forward 7 days.
			int count = -1;
			for (final Double incDollarVolIntvl : intvlList) {
				// The strict comparison means a tie keeps the earlier week. Null weeks are skipped
				// and can never be chosen.
				if (incDollarVolIntvl != null && max < incDollarVolIntvl) {
					max = incDollarVolIntvl;
					idx = count;
				}
				count++;
			}
			if (idx != 0) { // 0 means eventStartDate return default
				adjEventStartDate = addDays(baseIntervalStartDate, 7 * idx); // new adjusted startMarker
			}
		}
		return adjEventStartDate;
	}

	/**
	 * addDays - shift a date by a number of days
	 *
	 * @param date
	 * @param days
	 * @return new Date with days added
	 */
	private static Date addDays(final Date date, final int days) {
		// Calendar.add rolls over month and year boundaries. For example, 7 days back from January
		// 3 gives December 27 of the prior year.
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days); // minus number would decrement the days
		return cal.getTime();
	}

	/**
	 * isAllSame - guard block for all non-eventStartDate intervals are flat (0) or
	 * same as eventStartDate
	 *
	 * @param intvlList
	 * @return true if all non-null intervals equal the eventStartDate interval
	 */
	private static Boolean isAllSame(final List<Double> intvlList) {
		final Double middle = intvlList.get(1);
		for (final Double d : intvlList) {
			// This is only reached after the caller has confirmed position 1 is non-null. A NaN
			// entry never compares equal, so it makes this return false.
			if (d != null && middle.doubleValue() != d.doubleValue()) { // compare values, not references
				return false;
			}
		}
		return true; // if all equal return true
	}
}
