/*
 * Wraps an untyped event map and reads typed values from its nested "jobRequest",
 * "jobRequestSettings" (with its "time" submap), "booking", "trigger" and "propertyData" maps. The
 * getters for the nested maps cast without checking, so each public value first runs the matching
 * has* check. When a section, key or expected type is missing, the value falls back to "", 0, 0.0,
 * false, null or an empty list. Numbers may arrive as Int or Double and are converted to the
 * property's type. Booking arrival and departure dates are computed once during construction and
 * cached in private fields, and getHashMap exposes the raw map.
 */
package com.obrilix.properlyv2.model.data

import android.text.TextUtils
import com.obrilix.properlyv2.domain.request.ARRIVAL_DATE_KEY
import com.obrilix.properlyv2.domain.request.BOOKING_KEY
import com.obrilix.properlyv2.domain.request.DEPARTURE_DATE_KEY
import com.obrilix.properlyv2.domain.request.GUEST_NAME_KEY
import com.obrilix.properlyv2.domain.request.JOB_REQUEST_TYPE_FLEXIBLE
import com.obrilix.properlyv2.domain.request.NUMBER_OF_GUESTS_KEY
import com.obrilix.properlyv2.domain.request.PARTNER_KEY
import com.obrilix.properlyv2.domain.request.TITLE_KEY
import com.obrilix.properlyv2.model.HashMapReturner
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Typed accessors over a raw event payload map.
 */
class EventPayload(private val eventPayload: HashMap<*, *>) : Serializable, HashMapReturner {

    /**
     * Fields are initialised in declaration order during construction, so this field is still null
     * when getBookingArrivalDate runs here; that call reads the map, and its result is kept for
     * later calls.
     */
    private val bookingArrivalDate: Date? = getBookingArrivalDate()
    private val bookingDepartureDate: Date? = getBookingDepartureDate()
    /**
     * Gives "" when there is no job request, or when the name is absent or null.
     */
    val cleanerName: String
        get() = if (hasJobRequest() && jobRequest.containsKey("cleanerName") && jobRequest["cleanerName"] != null) {
            jobRequest["cleanerName"] as String
        } else ""

    /**
     * A whole number stored as Int is widened, so 2 becomes 2.0; any other type, or a missing key,
     * gives 0.0.
     */
    val numberOfCleaners: Double
        get() = if (hasJobRequest()) {
            when (jobRequest["numberOfCleaners"]) {
                is Double -> jobRequest["numberOfCleaners"] as Double
                is Int -> (jobRequest["numberOfCleaners"] as Int).toDouble()
                else -> 0.0
            }
        } else 0.0

    /**
     * A Double duration is truncated toward zero, so 90.7 becomes 90; a missing key or any other
     * type gives 0.
     */
    val requestDuration: Int
        get() = when {
            hasJobRequest() && jobRequest.containsKey("duration") && jobRequest["duration"] is Int -> {
                jobRequest["duration"] as Int
            }
            hasJobRequest() && jobRequest.containsKey("duration") && jobRequest["duration"] is Double -> {
                (jobRequest["duration"] as Double).toInt()
            }
            else -> 0
        }

    val isProMarketPlaceJob: Boolean
        get() = if (eventPayload.containsKey("isProMarketplaceJob")) eventPayload["isProMarketplaceJob"] as Boolean else false

    /**
     * True only when jobStartTimeType equals JOB_REQUEST_TYPE_FLEXIBLE; a missing job request or
     * key gives false.
     */
    val isFlexible: Boolean
        get() = if (hasJobRequest() && jobRequest.containsKey("jobStartTimeType")) {
            jobRequest["jobStartTimeType"] == JOB_REQUEST_TYPE_FLEXIBLE
        } else false

    /**
     * A missing trigger and a null title both give "".
     */
    val triggerTitle: String
        get() = if (hasTrigger()) (eventPayload["trigger"] as Map<*, *>)["title"] as String? ?: "" else ""

    val triggerJobs: ArrayList<String>
        get() {
            // A new list is built on every call, so callers can change it without touching the
            // payload.
            val output: ArrayList<String> = arrayListOf()
            if (hasTrigger()) {
                // A "jobs" list takes precedence. Only when it is absent or not an ArrayList is
                // the single "jobId" used, and an empty jobId adds nothing.
                if ((eventPayload["trigger"] as Map<*, *>)["jobs"] != null
                    && (eventPayload["trigger"] as Map<*, *>)["jobs"] is ArrayList<*>) {
                    output.addAll((eventPayload["trigger"] as Map<*, *>)["jobs"] as ArrayList<String>)
                } else if ((eventPayload["trigger"] as Map<*, *>)["jobId"] != null
                    && (eventPayload["trigger"] as Map<*, *>)["jobId"] is String
                    && !TextUtils.isEmpty((eventPayload["trigger"] as Map<*, *>)["jobId"] as String)) {
                    output.add((eventPayload["trigger"] as Map<*, *>)["jobId"] as String)
                }
            }
            return output
        }

    /**
     * Casts with no null check, so reading it while hasJobRequest() is false throws; every getter
     * in this class that reads it checks hasJobRequest() first.
     */
    val jobRequest: Map<*, *>
        get() = eventPayload["jobRequest"] as Map<*, *>

    private val jobRequestSettings: Map<*, *>
        get() = eventPayload["jobRequestSettings"] as Map<*, *>

    /**
     * Only safe after hasJobRequestSettingsTimeContent() has confirmed that "time" holds a Map.
     */
    private val jobRequestSettingsTime: Map<*, *>
        get() = jobRequestSettings["time"] as Map<*, *>

    /**
     * Like jobRequest, this cast needs hasBooking() to be true beforehand.
     */
    val booking: Map<*, *>
        get() = eventPayload[BOOKING_KEY] as Map<*, *>

    val tags: ArrayList<String>
        get() = if (hasBooking() && booking.containsKey("tags")) {
            // The cast returns the list held inside the booking map, so changing it changes the
            // payload.
            booking["tags"] as ArrayList<String>
        } else ArrayList()

    val isIncomplete: Boolean
        get() = hasJobRequest()
                && jobRequest.containsKey("incomplete")
                && jobRequest["incomplete"] as Boolean

    val bookingTitle: String
        get() = if (hasBooking() && booking[TITLE_KEY] != null) {
            booking[TITLE_KEY] as String
        } else ""

    val guestNameOrBookingTitle: String
        get() = if (bookingGuestName?.isNotEmpty() == true) bookingGuestName!! else bookingTitle

    val bookingPartner: String
        get() = if (hasBooking() && booking[PARTNER_KEY] != null) {
            booking[PARTNER_KEY] as String
        } else ""

    /**
     * Uses the same Int-to-Double widening as numberOfCleaners, so 3 guests read as 3.0.
     */
    val bookingNumberOfGuests: Double
        get() = if (hasBooking() && booking[NUMBER_OF_GUESTS_KEY] is Double) {
            booking[NUMBER_OF_GUESTS_KEY] as Double
        } else if (hasBooking() && booking[NUMBER_OF_GUESTS_KEY] is Int) {
            (booking[NUMBER_OF_GUESTS_KEY] as Int).toDouble()
        } else 0.0

    val isSeen: Boolean
        get() = hasJobRequest() && jobRequest.containsKey("seen") && jobRequest["seen"] as Boolean

    val title: String?
        get() = if (hasJobRequest() && jobRequest.containsKey("title")
            && jobRequest["title"] != null) {
            jobRequest["title"] as String
        } else null

    val bookingGuestName: String?
        get() = if (hasBooking()) {
            // Gives "" rather than null when there is no booking at all, but null when the booking
            // has no guest-name entry.
            booking[GUEST_NAME_KEY] as String?
        } else ""

    val propertyData: Map<*, *>
        get() = eventPayload["propertyData"] as Map<*, *>

    /**
     * Any Number is accepted and truncated, so 2.0 becomes 2 and 2.7 also becomes 2.
     */
    val numOfBedrooms: Int
        get() = if (hasPropertyData() && propertyData.containsKey("numOfBedrooms") && propertyData["numOfBedrooms"] is Number) {
            (propertyData["numOfBedrooms"] as Number).toInt()
        } else 0

    val numOfBeds: Int
        get() = if (hasPropertyData() && propertyData.containsKey("numOfBeds") && propertyData["numOfBeds"] is Number) {
            (propertyData["numOfBeds"] as Number).toInt()
        } else 0

    /**
     * Bathrooms keep fractions, so 1.5 stays 1.5.
     */
    val numOfBathrooms: Double
        get() = if (hasPropertyData() && propertyData.containsKey("numOfBathrooms") && propertyData["numOfBathrooms"] is Number) {
            (propertyData["numOfBathrooms"] as Number).toDouble()
        } else 0.0

    val propertyType: String
        get() = if (hasPropertyData() && propertyData.containsKey("type") && propertyData["type"] != null) {
            propertyData["type"] as String
        } else ""

    val bedConfigurations: ArrayList<Map<*, *>>
        get() = if (hasPropertyData() && propertyData.containsKey("bedConfiguration")) {
            // Returns the list stored in the property data itself; each element is expected to be
            // a map.
            propertyData["bedConfiguration"] as ArrayList<Map<*, *>>
        } else ArrayList()

    val otherAttributes: ArrayList<OtherInformation>
        get() {
            // Wraps each entry in a new OtherInformation. Every element must be a Map, or the cast
            // on that element throws.
            if (hasBooking()
                && booking.containsKey("otherAttributes")
                && (booking["otherAttributes"]) is ArrayList<*>
            ) {
                val oldArray = booking["otherAttributes"] as ArrayList<*>
                val newArray = ArrayList<OtherInformation>()
                for (i in oldArray.indices) {
                    val attr = oldArray[i] as Map<*, *>
                    newArray.add(OtherInformation(attr))
                }
                return newArray
            }
            return ArrayList()
        }

    val prefillMessage: String?
        get() = if (hasJobRequestSettings() && existsJobRequestSetting("message", String::class.java)) {
            // An empty message is reported as null, the same as a missing one.
            if (TextUtils.isEmpty(jobRequestSettings["message"] as String)) null
            else (jobRequestSettings["message"] as String)
        } else null

    val prefillOfferedPrice: Int
        get() = when {
            // Int::class.javaObjectType is java.lang.Integer. The primitive Int::class.java would
            // make isInstance false for every boxed value in the map.
            hasJobRequestSettings() && existsJobRequestSetting("offeredPrice", Int::class.javaObjectType) -> {
                jobRequestSettings["offeredPrice"] as Int
            }
            // A Double price is truncated, so 49.99 becomes 49.
            hasJobRequestSettings() && existsJobRequestSetting("offeredPrice", Double::class.javaObjectType) -> {
                (jobRequestSettings["offeredPrice"] as Double).toInt()
            }
            else -> 0
        }

    val prefillOfferedPriceCurrency: String?
        get() = if (hasJobRequestSettings() && existsJobRequestSetting("offeredPriceCurrency", String::class.java)) {
            // An empty currency string is treated as absent.
            if (TextUtils.isEmpty(jobRequestSettings["offeredPriceCurrency"] as String)) {
                null
            } else {
                (jobRequestSettings["offeredPriceCurrency"] as String)
            }
        } else null

    val prefillTimeType: String?
        get() = if (hasJobRequestSettingsTimeContent() && existsJobRequestTimeSetting("type", String::class.java)) {
            // An empty type string is reported as null, like a missing one.
            if (TextUtils.isEmpty(jobRequestSettingsTime["type"] as String)) {
                null
            } else {
                (jobRequestSettingsTime["type"] as String)
            }
        } else null

    val prefillTimeDuration: Int
        get() = when {
            // Mirrors prefillOfferedPrice but reads "duration" from the time submap, so 30.5
            // becomes 30.
            hasJobRequestSettingsTimeContent() && existsJobRequestTimeSetting("duration", Int::class.javaObjectType) -> {
                jobRequestSettingsTime["duration"] as Int
            }
            hasJobRequestSettingsTimeContent() && existsJobRequestTimeSetting("duration", Double::class.javaObjectType) -> {
                (jobRequestSettingsTime["duration"] as Double).toInt()
            }
            else -> 0
        }

    /**
     * Parsed from the "startTime" string of the time submap by getPrefillTime; the end time below
     * reads "endTime" the same way.
     */
    val prefillStartTime: Date?
        get() = getPrefillTime("startTime")

    val prefillEndTime: Date?
        get() = getPrefillTime("endTime")

    override fun getHashMap(): HashMap<*, *> {
        // Returns the backing map itself, so changes made through it show in every getter.
        return this.eventPayload
    }

    fun hasJobRequest(): Boolean {
        return eventPayload.containsKey("jobRequest")
                && eventPayload["jobRequest"] != null
    }

    fun hasJobRequestSettings(): Boolean {
        return eventPayload.containsKey("jobRequestSettings")
                && eventPayload["jobRequestSettings"] != null
    }

    /**
     * The check passes only when the key holds a non-null value of classType, which lets callers
     * cast the value directly.
     */
    private fun existsJobRequestSetting(key: String, classType: Class<*>): Boolean {
        return hasJobRequestSettings()
                && jobRequestSettings.containsKey(key)
                && jobRequestSettings[key] != null
                && classType.isInstance(jobRequestSettings[key])
    }

    private fun existsJobRequestTimeSetting(key: String, classType: Class<*>): Boolean {
        return hasJobRequestSettingsTimeContent()
                && jobRequestSettingsTime.containsKey(key)
                && jobRequestSettingsTime[key] != null
                && classType.isInstance(jobRequestSettingsTime[key])
    }

    private fun hasTrigger(): Boolean {
        return eventPayload.containsKey("trigger")
                && eventPayload["trigger"] != null
    }

    fun hasBooking(): Boolean {
        return eventPayload.containsKey(BOOKING_KEY)
                && eventPayload[BOOKING_KEY] != null
    }

    /**
     * Needs the "problem" key to be present; without a job request or the key, the result is
     * false.
     */
    fun hasProblem(): Boolean {
        return hasJobRequest()
                && jobRequest.containsKey("problem")
                && jobRequest["problem"] as Boolean
    }

    /**
     * Once a date has been cached it is returned. A null result is not cached, so a payload
     * without a booking date is read again on every call. When the key exists but holds something
     * other than a Date, a Date() created at call time is returned.
     */
    fun getBookingArrivalDate(): Date? {
        if (bookingArrivalDate != null) {
            return bookingArrivalDate
        }

        return if (hasBooking() && booking.isNotEmpty() && booking.containsKey(ARRIVAL_DATE_KEY)) {
            if (booking[ARRIVAL_DATE_KEY] is Date) {
                booking[ARRIVAL_DATE_KEY] as Date
            } else {
                Date()
            }
        } else {
            null
        }
    }

    fun getBookingDepartureDate(): Date? {
        if (bookingDepartureDate != null) {
            return bookingDepartureDate
        }

        // Unlike the arrival date, an empty booking map is not checked separately; containsKey is
        // false on an empty map, so the result is still null.
        return if (hasBooking()) {
            if (booking.containsKey(DEPARTURE_DATE_KEY)) {
                if (booking[DEPARTURE_DATE_KEY] is Date) {
                    booking[DEPARTURE_DATE_KEY] as Date
                } else {
                    Date()
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Checks that the key exists with a non-null value, like the other has* checks.
     */
    fun hasPropertyData(): Boolean {
        return eventPayload.containsKey("propertyData")
                && eventPayload["propertyData"] != null
    }

    /**
     * Guards every read of a time setting; it requires "time" to be a Map, so the
     * jobRequestSettingsTime cast cannot fail afterwards.
     */
    fun hasJobRequestSettingsTimeContent(): Boolean {
        return hasJobRequestSettings() && existsJobRequestSetting("time", Map::class.java)
    }

    private fun getPrefillTime(timeKey: String): Date? {
        return if (hasJobRequestSettingsTimeContent() && existsJobRequestTimeSetting(timeKey, String::class.java)) {
            if (TextUtils.isEmpty(jobRequestSettingsTime[timeKey] as String)) {
                null
            } else {
                val dateIso = jobRequestSettingsTime[timeKey] as String
                try {
                    // The pattern carries no zone, so the text is read in the default time zone.
                    // parse(String) reads from the start of the text and ignores anything after a
                    // match, such as fractional seconds.
                    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    formatter.parse(dateIso)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    null
                }
            }
        } else null
    }
}
