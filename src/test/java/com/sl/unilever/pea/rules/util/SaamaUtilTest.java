/*
 * Pins down how SaamaUtil's static helpers behave when rules call them: building result columns,
 * substring tests, weekday codes, comparing a BigDecimal with a numeric threshold, and moving an
 * event start date by a week. The date tests use fixed calendar dates, so their results do not
 * depend on the day the suite runs.
 */
package com.sl.unilever.pea.rules.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.pentaho.di.trans.steps.rules.Rules;

public class SaamaUtilTest {

	/**
	 * A Tuesday, as dayOfWeek asserts; the adjustment tests expect it or the dates seven days
	 * either side.
	 */
	private static final Date BASE = date(2026, Calendar.MARCH, 10);

	private static Date date(final int year, final int month, final int day) {
		final Calendar cal = Calendar.getInstance();
		// Clearing zeroes the time fields, so the Dates built here equal the midnight Dates that
		// the helpers return.
		cal.clear();
		cal.set(year, month, day);
		return cal.getTime();
	}

	private static void assertColumn(final Rules.Column col, final String name, final String type, final Object payload) {
		assertEquals(name, col.getName());
		assertEquals(type, col.getType());
		assertEquals(payload, col.getPayload());
	}

	@Test
	public void ruleResultColumns() {
		assertColumn(SaamaUtil.setExceptionFlag(), "ruleExceptionFlag", "Boolean.class", true);
		assertColumn(SaamaUtil.setExclusionFlag(), "ruleExclusionFlag", "Boolean.class", true);
		assertColumn(SaamaUtil.markRule("R12"), "R12", "String.class", "R12");
		assertColumn(SaamaUtil.newColumn("adjDate", "Date", null), "adjDate", "Date.class", null);
	}

	@Test
	public void stringMatching() {
		assertTrue(SaamaUtil.containsString("TPR Display", "TPR"));
		assertFalse(SaamaUtil.notContainsString("TPR Display", "Display"));
		assertFalse(SaamaUtil.containsString("TPR", "Display"));
		assertTrue(SaamaUtil.notContainsString("TPR", "Display"));
	}

	@Test
	public void stringMatchingNullOrNonStringNeverContains() {
		assertFalse(SaamaUtil.containsString(null, "x"));
		assertTrue(SaamaUtil.notContainsString(null, "x"));
		// "12" holds "1", but a non-String value is still expected never to match.
		assertFalse(SaamaUtil.containsString(Integer.valueOf(12), "1"));
	}

	@Test
	public void dayOfWeek() {
		assertEquals("TUE", SaamaUtil.calcDayOfWeek(BASE));
		assertEquals("SUN", SaamaUtil.calcDayOfWeek(date(2026, Calendar.MARCH, 15)));
		assertEquals("SAT", SaamaUtil.calcDayOfWeek(date(2026, Calendar.MARCH, 14)));
	}

	@Test
	public void dayOfWeekNullDateIsErr() {
		assertEquals("ERR", SaamaUtil.calcDayOfWeek(null));
	}

	@Test
	public void thresholdComparisons() {
		final BigDecimal five = new BigDecimal("5");
		assertTrue(SaamaUtil.isGT(five, 3));
		assertTrue(SaamaUtil.isGE(five, 3));
		assertFalse(SaamaUtil.isEQ(five, 3));
		assertTrue(SaamaUtil.isNE(five, 3));
		assertFalse(SaamaUtil.isLT(five, 3));
		assertFalse(SaamaUtil.isLE(five, 3));
		assertTrue(SaamaUtil.isLT(five, 7));
		assertTrue(SaamaUtil.isEQ(five, 5));
	}

	@Test
	public void thresholdComparisonsTakeTheDecimalThreshold() {
		final BigDecimal value = new BigDecimal("0.2");
		// The double 0.2 is not exactly two tenths in binary, yet it must compare equal to the
		// decimal 0.2.
		assertTrue(SaamaUtil.isGE(value, 0.2));
		assertTrue(SaamaUtil.isEQ(value, 0.2));
		assertTrue(SaamaUtil.isLE(value, 0.2));
		assertFalse(SaamaUtil.isGT(value, 0.2));
		assertFalse(SaamaUtil.isLT(value, 0.2));
		assertFalse(SaamaUtil.isNE(value, 0.2));
	}

	@Test
	public void thresholdComparisonsNullValueIsFalse() {
		// A null value makes every comparison false, so isNE is not simply the negation of isEQ
		// here.
		assertFalse(SaamaUtil.isGT(null, 0));
		assertFalse(SaamaUtil.isGE(null, 0));
		assertFalse(SaamaUtil.isEQ(null, 0));
		assertFalse(SaamaUtil.isNE(null, 0));
		assertFalse(SaamaUtil.isLT(null, 0));
		assertFalse(SaamaUtil.isLE(null, 0));
	}

	@Test
	public void adjEventStartDateMovesToWeekAfter() {
		// The third value, 0.5, is the largest, so March 10 moves a week later to March 17.
		assertEquals(date(2026, Calendar.MARCH, 17), SaamaUtil.calcAdjEventStartDate(BASE, 0.1, 0.2, 0.5));
	}

	@Test
	public void adjEventStartDateMovesToWeekBefore() {
		// The first value, 0.9, is the largest, so the date moves a week earlier to March 3, even
		// with a null third value.
		assertEquals(date(2026, Calendar.MARCH, 3), SaamaUtil.calcAdjEventStartDate(BASE, 0.9, 0.2, null));
	}

	@Test
	public void adjEventStartDateStaysWhenLargestOrAllSame() {
		// A largest middle value, or a tie, keeps the base date unchanged.
		assertEquals(BASE, SaamaUtil.calcAdjEventStartDate(BASE, 0.1, 0.6, 0.5));
		assertEquals(BASE, SaamaUtil.calcAdjEventStartDate(BASE, 0.3, 0.3, null));
	}

	@Test
	public void adjEventStartDateNullMiddleOrBaseIsNull() {
		// A null middle value or a null base date yields null rather than a date.
		assertNull(SaamaUtil.calcAdjEventStartDate(BASE, 0.9, null, 0.5));
		assertNull(SaamaUtil.calcAdjEventStartDate(null, 0.9, 0.2, 0.5));
	}

	@Test
	public void adjEventStartDateFormsAgree() {
		final Date expected = date(2026, Calendar.MARCH, 17);
		// With -0.4, -0.3 and -0.1 the third is the largest, so the BigDecimal, double and list
		// forms must all give March 17.
		assertEquals(expected, SaamaUtil.calcAdjEventStartDate(BASE, new BigDecimal("-0.4"), new BigDecimal("-0.3"),
				new BigDecimal("-0.1")));
		assertEquals(expected, SaamaUtil.calcAdjEventStartDate(BASE, -0.4, -0.3, -0.1));
		assertEquals(expected, SaamaUtil.calcAdjEventStartDate(BASE, Arrays.asList(-0.4, -0.3, -0.1)));
	}
}
