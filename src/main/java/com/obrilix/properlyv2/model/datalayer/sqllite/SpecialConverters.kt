/*
 * Room type converters that turn a HashMap<String, Any?> into JSON text and back. Both directions
 * use a Gson configured with the FULL date style, so Date values are written as that text and can
 * be parsed back into dates. A null input passes through as null.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.obrilix.properlyv2.domain.request.ARRIVAL_DATE_KEY
import com.obrilix.properlyv2.domain.request.DEPARTURE_DATE_KEY
import java.text.DateFormat
import java.util.Date

class SpecialConverters {
    @TypeConverter
    fun serializeBooking(myClass: HashMap<String, Any?>?): String? {
        if (myClass == null) {
            return null
        }
        val gson = GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create()
        val type = object : TypeToken<HashMap<String, Any?>>() {}.type
        return gson.toJson(myClass, type)
    }

    @TypeConverter
    fun deserializeBooking(jsonString: String?): HashMap<String, Any?>? {
        if (jsonString == null) {
            return null
        }
        val gson = GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create()
        val type = object : TypeToken<HashMap<String, Any?>>() {}.type
        // Untyped values come back from Gson as strings, doubles or nested maps. Only the arrival
        // and departure entries are turned back into Date by re-encoding the string and parsing it
        // with the same date format. Keys that are absent or not strings are left as they are.
        val booking = gson.fromJson(jsonString, type) as HashMap<String, Any?>
        // The stay's dates were written as text: they are read back as dates.
        for (key in listOf(ARRIVAL_DATE_KEY, DEPARTURE_DATE_KEY)) {
            (booking[key] as? String)?.let { booking[key] = gson.fromJson(gson.toJson(it), Date::class.java) }
        }
        return booking
    }
}
