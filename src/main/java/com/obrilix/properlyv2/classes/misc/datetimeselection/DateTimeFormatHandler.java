/*
 * Builds SimpleDateFormat instances from string ids, converts ISO instant strings to epoch
 * milliseconds, and shifts Dates between time zones. The three getDateTimeFormater overloads all
 * end in the TimeZone variant, which picks a pattern by id and then applies the zone if one was
 * given. Three of the patterns follow the device's 12- or 24-hour setting, read through
 * App.getCurrentContext(), so that context must be available when those ids are requested. Each
 * call returns a new formatter, and nothing is cached between calls.
 */
package com.obrilix.properlyv2.classes.misc.datetimeselection;

import android.os.Build;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.domain.TimeHelperKt;
import com.obrilix.properlyv2.model.Property;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeFormatHandler
{

    /**
     * Ids accepted by getDateTimeFormater. An unknown id does not fail; it falls through to
     * SimpleDateFormat's default pattern.
     */
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String TIME_AND_DATE = "time_and_date";
    public static final String DATE_LONG = "date_long";
    public static final String DATE_MEDIUM = "date_medium";
    public static final String TIME_SHORT = "time_short";
    public static final String TIME_LOCALE = "time_locale";
    public static final String DATE_SHORT = "date_short";
    public static final String DATE_LONG_WITH_WEEK = "date_long_with_week";
    public static final String DAY_WEEK_SHORT = "day_week_short";
    public static final String DAY_AND_SHORT_DATE = "day_and_short_date";
    public static final String DATE_TO_INT = "date_to_int";

    /**
     * Uses the property's own zone when there is one. With a null property or a null zone it
     * passes null on, so the formatter keeps SimpleDateFormat's default zone.
     */
    public static DateFormat getDateTimeFormater(String id, Property myProperty)
    {
        TimeZone myZone = null;

        if (myProperty != null && myProperty.getTimeZone() != null)
            myZone = myProperty.getTimeZone();


        return getDateTimeFormater(id, myZone);
    }

    /**
     * id must not be null, because a switch on a null String throws NullPointerException.
     * myTimeZone may be null, and in that case no zone is set on the formatter.
     */
    public static DateFormat getDateTimeFormater(String id, TimeZone myTimeZone)
    {
        DateFormat myFormat;
        switch (id)
        {
            case DATE_LONG:
                myFormat = new SimpleDateFormat("MMMM dd, yyyy");
                break;
            case DATE_LONG_WITH_WEEK:
                myFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
                break;
            // For 14:05 this gives 2:05 with the locale's PM marker when the device is in 12-hour
            // mode, and 14:05 when it is in 24-hour mode.
            case TIME_SHORT:
                if (!android.text.format.DateFormat.is24HourFormat(App.getCurrentContext()))
                {
                    //format is 12 hours
                    myFormat = new SimpleDateFormat("h:mm a");
                } else
                {
                    //format is 24 hours
                    myFormat = new SimpleDateFormat("HH:mm");
                }

                break;
            case DATE_MEDIUM:
                myFormat = new SimpleDateFormat("MMM dd, yyyy");
                break;
            case DAY_WEEK_SHORT:
                myFormat = new SimpleDateFormat("EEE");
                break;
            case DATE_AND_TIME:
                if (!android.text.format.DateFormat.is24HourFormat(App.getCurrentContext()))
                {
                    //format is 12 hours
                    myFormat = new SimpleDateFormat("EEE, MMM dd, yyyy, h:mm a");
                } else
                {
                    //format is 24 hours
                    myFormat = new SimpleDateFormat("EEE, MMM dd, yyyy, HH:mm");

                }
                break;
            case DAY_AND_SHORT_DATE:
                myFormat = new SimpleDateFormat("EEE, dd MMM");
                break;
            // The 24-hour branch uses H rather than HH, so 9:05 prints without a leading zero,
            // unlike TIME_SHORT.
            case TIME_AND_DATE:
                if (!android.text.format.DateFormat.is24HourFormat(App.getCurrentContext()))
                {
                    //format is 12 hours
                    myFormat = new SimpleDateFormat("h:mm a, EEE dd MMM");
                } else
                {
                    //format is 24 hours
                    myFormat = new SimpleDateFormat("H:mm, EEE dd MMM");
                }
                break;
            // A true result from defineDayMonthOrder puts the day first. If the check throws
            // ParseException, the code falls back to the day-first pattern.
            case DATE_SHORT:
                try
                {
                    if (TimeHelperKt.defineDayMonthOrder(Locale.getDefault()))
                    {
                        myFormat = new SimpleDateFormat("dd/MM/yy");
                    } else
                    {
                        myFormat = new SimpleDateFormat("MM/dd/yy");
                    }
                } catch (ParseException e)
                {
                    myFormat = new SimpleDateFormat("dd/MM/yy");
                }
                break;
            // Two-digit year, month and day with no separators. Within one century these strings
            // sort in date order.
            case DATE_TO_INT:
                myFormat = new SimpleDateFormat("yyMMdd");
                break;
            // The default case covers every id not listed above.
            default:
                myFormat = new SimpleDateFormat();
                break;
        }

        if (myTimeZone != null)
        {
            myFormat.setTimeZone(myTimeZone);
        }
        return myFormat;
    }

    /**
     * Passes the JVM default zone explicitly, so this formatter does not depend on the null
     * handling in the overload.
     */
    public static DateFormat getDateTimeFormater(String id)
    {
        TimeZone myZone = TimeZone.getDefault();//now default TimeZone
        return getDateTimeFormater(id, myZone);
    }

    /**
     * Returns a formatter with SimpleDateFormat's default pattern set to GMT. The UTC lookup runs
     * only if the GMT lookup comes back null.
     */
    public static DateFormat getUTCFormater()
    {
        SimpleDateFormat utc = new SimpleDateFormat();
        TimeZone utcTime = TimeZone.getTimeZone("GMT");

        if (null == utcTime)
        {
            utcTime = TimeZone.getTimeZone("UTC");
        }
        utc.setTimeZone(utcTime);

        return utc;
    }


    /**
     * Parses an ISO-8601 instant such as 1970-01-01T00:00:01Z, which gives 1000. It returns null
     * when strDate is null, when the API level is below 26, or when parsing fails; in the last
     * case the stack trace is printed.
     */
    public static Long convertDateInToMilliseconds(String strDate)
    {
        Long milliseconds = null;
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (strDate != null)
                    milliseconds = Instant.parse(strDate).toEpochMilli();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return milliseconds;
    }

    /**
     * With a null timeZoneFrom the same Date is returned unshifted. Otherwise the result is the
     * input moved by minus the source zone's offset, plus the device's current offset.
     */
    public static Date toUTCTimezone(Date date, TimeZone timeZoneFrom)
    {
        Date outDate = date;
        if (timeZoneFrom != null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            TimeZone timeZoneTo = TimeZone.getTimeZone("UTC");
            calendar.setTimeZone(timeZoneFrom);
            // Removes the source zone's raw offset, then removes its DST saving if the
            // already-shifted instant falls in daylight time.
            calendar.add(Calendar.MILLISECOND, timeZoneFrom.getRawOffset() * -1);

            if (timeZoneFrom.inDaylightTime(calendar.getTime()))
            {
                calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getDSTSavings() * -1);
            }
            // UTC has a zero raw offset and no daylight time, so this step and the check below add
            // nothing.
            calendar.add(Calendar.MILLISECOND, timeZoneTo.getRawOffset());

            if (timeZoneTo.inDaylightTime(calendar.getTime()))
            {
                calendar.add(Calendar.MILLISECOND, timeZoneTo.getDSTSavings());
            }

            // Shift by the device's current zone and DST offset
            Calendar calendarNow = Calendar.getInstance();
            // Example: source at +1h outside DST, device at +1h raw with +1h DST. The shifts are
            // -1h, then 0, then +2h, for a net change of +1h.
            calendar.add(Calendar.MILLISECOND, calendarNow.get(Calendar.ZONE_OFFSET) + calendarNow.get(Calendar.DST_OFFSET));

            outDate = calendar.getTime();
        }
        return outDate;
    }


}
