/*
 * Prepares calendar events for filtering in one pass: events of types 1 and 2 get their night
 * count and a same-day flag, and every event's trimmed trigger title is collected. A working copy
 * shrinks as the pass goes, so each pair of events is matched only once. The distinct, sorted
 * titles are returned and also kept in reminderNames.
 */
package com.obrilix.properlyv2.owner.calendar.filter.filters

import com.obrilix.properlyv2.model.Event
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds the result of the latest processForFiltering call, which replaces it and returns this same
 * list instance.
 */
private var reminderNames: ArrayList<String> = ArrayList()

class FilterHelper {
    companion object {

        @JvmStatic
        fun processForFiltering(events: List<Event>): ArrayList<String> {
            // Candidates for same-day matching; each event is removed after its turn and matched
            // partners are removed early, so an event is only compared with events after it.
            val eventsTemp = ArrayList(events)
            // Ids of events already flagged as the partner of an earlier event, so processSameDay
            // skips them.
            val eventIdsChecked = HashMap<String, String>()
            // Separate copy to iterate over, since eventsTemp is changed inside the loop.
            val eventsTempPre = ArrayList(events)
            val eventsTempNames = ArrayList<String>()
            for (event in eventsTempPre) {
                if (event.type == 1 || event.type == 2) {
                    event.lengthInNights = getLengthInNights(event)
                    processSameDay(event, eventsTemp, eventIdsChecked)
                }
                processReminderNames(event, eventsTempNames)
                eventsTemp.remove(event)
            }
            // Duplicates are dropped ignoring case, keeping the first spelling seen: "Cleaning"
            // then "cleaning" leaves only "Cleaning". The result is then sorted ignoring case.
            val eventsTempNamesFiltered = eventsTempNames
                    .distinctBy { it.lowercase(Locale.getDefault()) }
                    .sortedBy { it.lowercase(Locale.getDefault()) }
            reminderNames = ArrayList(eventsTempNamesFiltered)
            return reminderNames
        }

        /**
         * Whole days from arrival to departure, truncated: 2.5 days of milliseconds gives 2.
         * Returns 0 when either date is missing.
         */
        fun getLengthInNights(event: Event): Int {
            return if (event.eventPayload?.getBookingArrivalDate() != null && event.eventPayload?.getBookingDepartureDate() != null) {
                val diff = event.eventPayload!!.getBookingDepartureDate()!!.time - event.eventPayload!!.getBookingArrivalDate()!!.time
                val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
                days.toInt()
            } else
                0
        }

        private fun processSameDay(
            mainEvent: Event,
            eventsTemp: ArrayList<Event>,
            preChecked: HashMap<String, String>
        ) {
            // A partner found earlier already has its flag set to true. Running it again would
            // search a pool that no longer holds that earlier event, and the flag would become
            // false.
            if (!preChecked.containsKey(mainEvent.objectId)) {
                // events of type 1 are matched against type 2 and the other way round
                val eventType = if(mainEvent.type == 2) 1 else 2;
                val limitedList = eventsTemp.filter { event ->
                    event.objectId != mainEvent.objectId && event.propertyId == mainEvent.propertyId && event.type == eventType && event.day == mainEvent.day
                }
                mainEvent.isSameDayEvent = limitedList.isNotEmpty();
                if(limitedList.isNotEmpty())
                    limitedList.forEach {
                        it.isSameDayEvent = limitedList.isNotEmpty()
                        preChecked[it.objectId] = it.objectId
                        // Removing matched partners keeps later events from pairing with them
                        // again.
                        eventsTemp.remove(it)
                    }
            }
        }

        private fun processReminderNames(event: Event, eventsTempNames: ArrayList<String>) {
            // Null or blank titles are skipped; kept titles are trimmed, so " Tour " and "Tour"
            // collapse into one when duplicates are removed.
            if (!event.eventPayload?.triggerTitle.isNullOrBlank()) {
                if (event.eventPayload?.triggerTitle != null)
                    eventsTempNames.add(event.eventPayload!!.triggerTitle!!.trim())
            }
        }

    }
}
