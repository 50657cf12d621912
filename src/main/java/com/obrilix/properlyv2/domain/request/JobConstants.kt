/*
 * Shared strings for job request timing types and for the keys of guest, booking and date fields.
 */
package com.obrilix.properlyv2.domain.request

val JOB_REQUEST_TYPE_FIXED = "fixed"
val JOB_REQUEST_TYPE_FLEXIBLE = "flexible"

val GUEST_NAME_KEY = "guestName"
val BOOKING_KEY = "booking"
val PARTNER_KEY = "partner"
val NUMBER_OF_GUESTS_KEY = "numberOfGuests"
val DEPARTURE_DATE_KEY = "departureDate"
val ARRIVAL_DATE_KEY = "arrivalDate"
val TITLE_KEY = "title"
