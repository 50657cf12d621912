/*
 * Builds display strings for a property from an event payload. One string joins the property type,
 * bedroom count, bed count and bathroom count with " • ", using localized names and plural forms.
 * The other lists the bed configurations as "quantity type" entries separated by commas. Both
 * return an empty string when the payload has no property data.
 */
package com.obrilix.properlyv2.domain.event

import android.content.res.Resources
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.domain.BED_CONFIGURATION_KEY
import com.obrilix.properlyv2.domain.KEY_BED_DISPLAY_TYPE
import com.obrilix.properlyv2.domain.KEY_QUANTITY
import com.obrilix.properlyv2.model.data.EventPayload
import java.util.Locale

fun getPropertyDetailsString(resources: Resources, eventPayload: EventPayload): String {
    var building = ""
    if (!eventPayload.hasPropertyData()) {
        return ""
    }
    // Only the first letter is upper-cased and the rest lower-cased, so "APARTMENT" becomes
    // "Apartment" and can match the localized cases below.
    if (eventPayload.propertyType.isNotEmpty()) {
        building += if (eventPayload.propertyType.length > 1) {
            eventPayload.propertyType.substring(0, 1).uppercase(Locale.getDefault()) + eventPayload.propertyType.substring(
                1
            ).lowercase(Locale.getDefault())
        } else {
            eventPayload.propertyType.uppercase(Locale.getDefault())
        }
    }
    // The type is localized and followed by " • " whenever it is present.
    if (building.isNotEmpty()) {
        building = when (building) {
            "Apartment" -> {
                resources.getString(R.string.apartment)
            }
            "House" -> {
                resources.getString(R.string.house)
            }
            else -> {
                building
            }
        }
        building += " • "
    }
    // The bedroom count is always appended, even when it is 0, so the string is never empty after
    // this point.
    building += "${eventPayload.numOfBedrooms} ${
        resources.getQuantityString(
            R.plurals.bedroom,
            eventPayload.numOfBedrooms
        )
    }"
    if (eventPayload.numOfBeds != 0) {
        // Because the bedroom text was just added, this check always passes and a separator always
        // comes before the bed count.
        if (building.isNotEmpty()) {
            building += " • "
        }
        building += "${eventPayload.numOfBeds} ${resources.getQuantityString(R.plurals.bed, eventPayload.numOfBeds)}"
    }
    if (eventPayload.numOfBathrooms != 0.0) {
        if (building.isNotEmpty()) {
            building += " • "
        }
        // The bathroom count is printed as a Double, such as "1.5", but the plural form comes from
        // its truncated value, so 1.5 uses the form for 1.
        building += "${eventPayload.numOfBathrooms} ${
            resources.getQuantityString(
                R.plurals.bathroom,
                eventPayload.numOfBathrooms.toInt()
            )
        }"
    }
    return building
}

fun getBedConfigurationString(eventPayload: EventPayload): String {
    var beds = ""
    if (!eventPayload.hasPropertyData()) {
        return ""
    }
    // Property data without the bed configuration key yields an empty string.
    if (!eventPayload.propertyData.containsKey(BED_CONFIGURATION_KEY)) {
        return ""
    }
    val bedConfigurations = eventPayload.bedConfigurations
    bedConfigurations.forEachIndexed { index, map ->
        beds += if (map[KEY_QUANTITY] is Double) {
            "${(map[KEY_QUANTITY] as Double).toInt()} ${map[KEY_BED_DISPLAY_TYPE]}"
        } else {
            "${map[KEY_QUANTITY]} ${map[KEY_BED_DISPLAY_TYPE]}"
        }

        // Adds a comma after every entry except the last, e.g. "1 King, 2 Single".
        if (index < bedConfigurations.size - 1) {
            beds += ", "
        }
    }
    return beds
}
