/*
 * Helpers for dates, times and durations that work on java.util Date and Calendar. Callers pass a
 * TimeZone for most calendar work, but addDateDuration and convertStringToDate use the device
 * default zone. The ISO helpers share one fixed pattern in UTC, and each call builds its own
 * SimpleDateFormat. setTime is the only function with shared state: it remembers its last result
 * in lastTime.
 */
package com.obrilix.properlyv2.domain

import android.content.res.Resources
import com.obrilix.properlyv2.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Duration is in minutes. For example, 125 becomes 2 hours plus 5 minutes, giving "2 <hour plural>
 * 5 <minute plural>". A zero part is left out and trim drops the trailing space. Zero or negative
 * input gives an empty string.
 */
fun getFormattedDurationString(duration: Int, resources: Resources) : String {
    val hours = duration / 60
    val minutes = duration % 60

    return buildString {
        append(if(hours > 0) "$hours ${resources.getQuantityString(R.plurals.hour, hours)} " else "")
        append(if(minutes > 0) "$minutes ${resources.getQuantityString(R.plurals.minute, minutes)}" else "")
    }.trim()
}

fun getTimeDiffInMillis(date1: Date, date2: Date): Long {
    return abs(date1.time - date2.time)
}

fun millisToMinutes(timeInMillis: Long) = (timeInMillis / (60 * 1000)).toInt()

/**
 * Seconds and milliseconds are not reset, so they are carried over from the current time.
 */
fun getDateTomorrowMorning(timeZone: TimeZone): Date {
    val nowDate = Date()
    // DAY_IN_MILLIS is an Int, and it widens to Long when added here.
    nowDate.time = nowDate.time + DAY_IN_MILLIS
    val nowCal = Calendar.getInstance(timeZone)
    nowCal.time = nowDate

    nowCal.set(Calendar.DAY_OF_YEAR, nowCal.get(Calendar.DAY_OF_YEAR))
    nowCal.set(Calendar.HOUR_OF_DAY, 10)
    nowCal.set(Calendar.MINUTE, 0)

    return nowCal.time
}

/**
 * Minutes are ignored in this check. At 14:50, a date of 14:10 on the same day gives a difference
 * of 0 and returns false.
 */
fun isTimeInThePast(tempDate: Date, timeZone2: TimeZone): Boolean {
    val calendar1 = Calendar.getInstance(timeZone2)
    calendar1.time = tempDate
    val calendar2 = Calendar.getInstance(timeZone2)
    calendar2.time = Date()
    return isCalendarInThePast(calendar1, calendar2)
}

fun getDateFromDayMonthYear(date: Date?, year: Int, month: Int, dayOfMonth: Int, zone: TimeZone): Date {
    return if (date != null){
        setDate(date, year, month, dayOfMonth, zone)
    } else {
        val currentDate = Date()
        setDate(currentDate, year, month, dayOfMonth, zone)
    }
}

/**
 * Month is the zero-based Calendar.MONTH value. The time of day comes from the date passed in.
 */
fun setDate(date: Date, year: Int, month: Int, dayOfMonth: Int, zone: TimeZone): Date {
    val myCalendar = Calendar.getInstance(zone)
    myCalendar.time = date
    myCalendar.set(Calendar.YEAR, year)
    myCalendar.set(Calendar.MONTH, month)
    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    myCalendar.set(Calendar.HOUR_OF_DAY, myCalendar.get(Calendar.HOUR_OF_DAY))
    myCalendar.set(Calendar.MINUTE, myCalendar.get(Calendar.MINUTE))
    return myCalendar.time
}

/**
 * Compares year first, then day of year, then hour. The first field that differs decides. The
 * result is true only when calendar1 is earlier than calendar2.
 */
fun isCalendarInThePast(calendar1: Calendar, calendar2: Calendar ): Boolean {
    var diff = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)
    if (diff == 0){
        diff = calendar1.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR)
        if (diff == 0) {
            diff = calendar1.get(Calendar.HOUR_OF_DAY) - calendar2.get(Calendar.HOUR_OF_DAY)
        }
    }
    return !(diff >= 0)
}

/**
 * Written only by setTime, and shared by every call to it.
 */
private var lastTime: Date? = null

// Without a date, the last computed time is returned (or now, if none yet)
fun setTime(currentDate: Date?, hour: Int, minute: Int, timeZone: TimeZone): Date {
    // Keeps the date, seconds and milliseconds of currentDate, and replaces only the hour and
    // minute.
    if (currentDate != null){
        val myCalendar = Calendar.getInstance(timeZone)
        myCalendar.time = currentDate
        myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR))
        myCalendar.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH))
        myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH))
        myCalendar.set(Calendar.HOUR_OF_DAY, hour)
        myCalendar.set(Calendar.MINUTE, minute)
        lastTime = myCalendar.time
    }
    return lastTime ?: Date()
}


/**
 * Duration is in minutes, in the default time zone. Calendar rolls an overflowing MINUTE over, so
 * 23:50 plus 20 gives 00:10 on the next day.
 */
fun addDateDuration(date: Date, duration: Int): Date {
    val myCalendar = Calendar.getInstance()
    myCalendar.time = date
    myCalendar.set(Calendar.HOUR_OF_DAY, myCalendar.get(Calendar.HOUR_OF_DAY))
    myCalendar.set(Calendar.MINUTE, myCalendar.get(Calendar.MINUTE) + duration)

    return myCalendar.time
}

@Throws(ParseException::class)
fun defineDayMonthOrder(locale: Locale): Boolean {

    // Parses day 10, month 11 and year 12, then finds where "10" and "11" appear in the locale's
    // short date. For "10/11/12", 0 < 3 gives true, meaning the day comes first.
    val date = SimpleDateFormat("dd.MM.yy").parse("${10}.${11}.${12}")
    val format = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, locale)
    val res = format.format(date!!)
    val firstNumberPos = res.indexOf(10.toString())
    val secondNumberPos = res.indexOf(11.toString())

    return firstNumberPos < secondNumberPos
}

/**
 * If parsing fails, the current time is returned instead of an error.
 */
fun convertIsoDateStringToDate(dateString: String): Date {

    val pureFormate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val isoFormat = SimpleDateFormat(pureFormate)
    isoFormat.timeZone = TimeZone.getTimeZone("UTC")

    return try {
        isoFormat.parse(dateString)!!
    } catch (e: Exception) {
        e.printStackTrace()
        Date()
    }
}

/**
 * Same parsing as convertIsoDateStringToDate, but returns null on failure.
 */
fun convertIsoDateStringToDateNullBack(dateString: String): Date? {

    val pureFormate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val isoFormat = SimpleDateFormat(pureFormate)
    isoFormat.timeZone = TimeZone.getTimeZone("UTC")

    return try {
        isoFormat.parse(dateString)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertDateToISOString(date: Date): String {

    val pureFormate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val isoFormat = SimpleDateFormat(pureFormate)
    isoFormat.timeZone = TimeZone.getTimeZone("UTC")

    return try {
        isoFormat.format(date)
    } catch (e: Exception) {
        e.printStackTrace()
        isoFormat.format(Date())
    }
}

// Formats now in UTC and parses it back in the default time zone
fun getCurrentUTCTime(): Date {
    val pureFormate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val isoFormat = SimpleDateFormat(pureFormate)

    val result = isoFormat.apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date())

    // The Z is only a literal in the pattern, so the default zone reads the UTC digits, shifting
    // the instant by that zone's offset.
    return convertStringToDate(result)
}

/**
 * No time zone is set, so the default zone applies. Input that does not match throws
 * ParseException.
 */
fun convertStringToDate(dateString: String): Date {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(dateString)!!
}

/**
 * Returns a string resource id, not text. Both -1 and 1 give the singular minute. 0 to 59 give
 * plural minutes, exactly 60 gives the singular hour, and anything larger gives plural hours.
 */
fun getUnitStringForResponseTime(responseMinutes: Int): Int {
    return if (responseMinutes == -1) R.string.min
    else when {
        responseMinutes < 60 -> if (responseMinutes == 1) R.string.min else R.string.mins
        responseMinutes == 60 -> R.string.hr
        else -> R.string.hrs
    }
}

/**
 * Int milliseconds: 86,400,000 for a day and 3,600,000 for an hour.
 */
val DAY_IN_MILLIS = 1000 * 3600 * 24
val HOUR_IN_MILLIS = 1000 * 3600
