package com.obrilix.properlyv2.owner.property.detail

import java.util.Calendar

/**
 * Today's 00:00 local time in epoch millis; the default check-in and check-out minutes are added
 * to it for display.
 */
fun getMidnight(): Long {
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

// Minutes since midnight of the given time, the form the iCal settings store.
fun calculateMin(timeInMillis: Long): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    return calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
}

// Hour of day and minute, in the order TimePickerDialog.updateTime takes them.
fun checkInOutTime(calendar: Calendar): Array<Int> =
    arrayOf(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
