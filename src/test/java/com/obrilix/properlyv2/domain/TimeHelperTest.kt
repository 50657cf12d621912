/*
 * Checks the time helpers under Robolectric: duration wording with plurals, ISO-8601 strings in
 * UTC, minute arithmetic, and whether a calendar counts as past.
 */
package com.obrilix.properlyv2.domain

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeHelperTest {

    @Test
    fun durationReadsInHoursAndMinutesWithPlurals() {
        val resources = RuntimeEnvironment.getApplication().resources
        // 125 minutes splits into 2 hours and 5 minutes, and a zero part is left out, so 60 gives
        // only the hour and 0 gives an empty string.
        assertEquals("2 hours 5 minutes", getFormattedDurationString(125, resources))
        assertEquals("1 hour", getFormattedDurationString(60, resources))
        assertEquals("1 minute", getFormattedDurationString(1, resources))
        assertEquals("", getFormattedDurationString(0, resources))
    }

    @Test
    fun isoStringsRoundTripInUtcAndBadInputIsRefused() {
        val date = convertIsoDateStringToDate("2026-03-01T08:30:00.250Z")
        // The round trip keeps the milliseconds and the Z suffix, so parsing and formatting both
        // work in UTC.
        assertEquals("2026-03-01T08:30:00.250Z", convertDateToISOString(date))
        // A string without the T separator and zone gives null rather than a Date.
        assertNull(convertIsoDateStringToDateNullBack("2026-03-01 08:30"))
        // addDateDuration takes minutes: adding 90 and measuring the gap gives 90 back.
        assertEquals(90, millisToMinutes(getTimeDiffInMillis(date, addDateDuration(date, 90))))
    }

    @Test
    fun pastIsDecidedByTheHourNotTheMinute() {
        val utc = TimeZone.getTimeZone("UTC")
        // Months are zero-based in Calendar, and seconds and milliseconds keep the values of the
        // moment each instance was made.
        val now = Calendar.getInstance(utc).apply { set(2026, 0, 10, 9, 30) }
        val sameHourEarlier = Calendar.getInstance(utc).apply { set(2026, 0, 10, 9, 5) }
        val hourBefore = Calendar.getInstance(utc).apply { set(2026, 0, 10, 8, 59) }
        val dayBeforeLater = Calendar.getInstance(utc).apply { set(2026, 0, 9, 23, 0) }
        // 9:05 against 9:30 falls in the same hour, so it is not past, while 8:59 and 23:00 on the
        // day before both are.
        assertFalse(isCalendarInThePast(sameHourEarlier, now))
        assertTrue(isCalendarInThePast(hourBefore, now))
        assertTrue(isCalendarInThePast(dayBeforeLater, now))
    }
}
