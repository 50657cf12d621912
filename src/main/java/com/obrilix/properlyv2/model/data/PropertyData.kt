/*
 * Keeps a property's fields in one string-keyed map and gives typed readers over it that turn
 * missing, empty or zero-like values into defaults. One constructor adopts an existing map, the
 * other builds the map from a Property. Most getters read the map on every call; address is built
 * once in the constructors, and location stores its coordinates after the first non-zero read.
 * getHashMap hands out the same map that updateData writes into, so anyone holding it sees those
 * changes.
 */
package com.obrilix.properlyv2.model.data

import com.obrilix.properlyv2.domain.ADDRESS_KEY
import com.obrilix.properlyv2.domain.BED_CONFIGURATION_KEY
import com.obrilix.properlyv2.domain.DETAILS_ACCESS_KEY
import com.obrilix.properlyv2.domain.DETAILS_GARBAGE_KEY
import com.obrilix.properlyv2.domain.DETAILS_INFORMATION_KEY
import com.obrilix.properlyv2.domain.DETAILS_PARKING_KEY
import com.obrilix.properlyv2.domain.DETAILS_WIFI_DESCRIPTION_KEY
import com.obrilix.properlyv2.domain.DETAILS_WIFI_NAME_KEY
import com.obrilix.properlyv2.domain.DETAILS_WIFI_PASSWORD_KEY
import com.obrilix.properlyv2.domain.KEY_PRO_MARKET_ID
import com.obrilix.properlyv2.domain.LOCATION_KEY
import com.obrilix.properlyv2.domain.NUM_OF_BATHROOMS_KEY
import com.obrilix.properlyv2.domain.NUM_OF_BEDROOMS_KEY
import com.obrilix.properlyv2.domain.NUM_OF_BEDS_KEY
import com.obrilix.properlyv2.domain.OTHER_ATTRIBUTES_KEY
import com.obrilix.properlyv2.domain.PICTURE_URL_KEY
import com.obrilix.properlyv2.domain.TIMEZONE_KEY
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.domain.TYPE_KEY
import com.obrilix.properlyv2.model.HashMapReturner
import com.obrilix.properlyv2.model.Property
import com.parse.ParseGeoPoint
import java.io.Serializable
import java.util.TimeZone

class PropertyData : HashMapReturner, Serializable {

    /**
     * The single store behind every getter; keys are the imported domain constants plus the
     * literal "note".
     */
    private var propertyData: HashMap<String, Any?> = HashMap()
        private set

    val title: String?
        get() {
            // Leading and trailing characters up to the space character are trimmed; an absent or
            // null entry gives null, not an empty string.
            return if (propertyData[TITLE_KEY] != null) propertyData[TITLE_KEY].toString().trim { it <= ' ' } else null
        }
    var address: AddressObject? = null
        private set

    private var lat = 0.0
    private var lng = 0.0

    fun getNote() = propertyData["note"] as String

    val pictureUrl: String?
        get() {
            return if (propertyData[PICTURE_URL_KEY] != null) propertyData[PICTURE_URL_KEY].toString() else null
        }
    val timeZone: TimeZone
        get() {
            // The zone is stored as its ID string; with no entry the device's default zone is
            // returned.
            return if (propertyData[TIMEZONE_KEY] != null) TimeZone.getTimeZone(propertyData[TIMEZONE_KEY] as String) else TimeZone.getDefault()
        }
    val numOfBedrooms: Int
        get() {
            val value = propertyData[NUM_OF_BEDROOMS_KEY]
            if (value != null) {
                // Numbers can come back as Double or Int, for example 2.0 gives 2; any other type
                // goes through the Int cast.
                return if (value is Double) {
                    value.toInt()
                } else {
                    value as Int
                }
            }
            return 0
        }
    val numOfBeds: Int
        get() {
            val value = propertyData[NUM_OF_BEDS_KEY]
            // The string "0.0" counts as no value, and Long is accepted too, so 3L gives 3.
            if (value != null && value != "0.0") {
                return when (value) {
                    is Double -> {
                        value.toInt()
                    }
                    is Int -> {
                        value
                    }
                    else -> {
                        (value as Long).toInt()
                    }
                }
            }
            return 0
        }
    val numOfBathrooms: String
        get() {
            val value = propertyData[NUM_OF_BATHROOMS_KEY]
            // The stored value is returned as text, so 1.5 gives "1.5"; null, empty, "0" and "0.0"
            // all give "0".
            var bathroomCount = "0"
            if (value != null && value.toString().isNotEmpty()) {
                val bathroomVal = value.toString()
                if (bathroomVal != "0.0" && bathroomVal != "0") {
                    bathroomCount = value.toString()
                }
            }
            return bathroomCount
        }

    val numOfBathroomsValue: Double
        get() {
            val value = propertyData[NUM_OF_BATHROOMS_KEY]
            // Numeric form of the bathroom count; only Double and Int are handled, and a missing
            // key gives 0.0.
            return if (propertyData.containsKey(NUM_OF_BATHROOMS_KEY)) {
                if (value is Double) {
                    value
                } else {
                    (value as Int).toDouble()
                }
            } else 0.0
        }
    val type: String
        get() {
            return if (propertyData[TYPE_KEY] != null) propertyData[TYPE_KEY].toString() else ""
        }

    /**
     * Takes the map by reference rather than copying it, and it needs a map under ADDRESS_KEY for
     * the cast. Reading location here loads lat and lng from the map right away.
     */
    constructor(propertyData: HashMap<String, Any?>) {
        this.propertyData = propertyData
        address = AddressObject(propertyData[ADDRESS_KEY] as HashMap<String, Any?>)
        location
    }

    /**
     * Builds the map field by field from the Property. The address is set only when present, the
     * zone is stored by its ID, and an empty market ID is stored as null.
     */
    constructor(property: Property) {
        propertyData[TITLE_KEY] = property.title
        if (property.address != null) {
            propertyData[ADDRESS_KEY] = property.address?.hashMap
            address = AddressObject(propertyData[ADDRESS_KEY] as HashMap<String, Any?>)
        }
        propertyData[PICTURE_URL_KEY] = property.propertyPictureUrl
        if (property.timeZone != null) {
            propertyData[TIMEZONE_KEY] = property.getTimeZone().id
        }
        propertyData[NUM_OF_BEDS_KEY] = property.numOfBeds
        propertyData[NUM_OF_BEDROOMS_KEY] = property.numOfBedrooms
        propertyData[NUM_OF_BATHROOMS_KEY] = property.numOfBathrooms
        propertyData[TYPE_KEY] = property.type
        propertyData[LOCATION_KEY] = property.location
        propertyData[DETAILS_ACCESS_KEY] = property.detailsAccess
        propertyData[DETAILS_GARBAGE_KEY] = property.detailsGarbage
        propertyData[DETAILS_PARKING_KEY] = property.detailsParking
        propertyData[DETAILS_INFORMATION_KEY] = property.detailsInformation
        propertyData[DETAILS_WIFI_NAME_KEY] = property.detailsWifiName
        propertyData[DETAILS_WIFI_PASSWORD_KEY] = property.detailsWifiPassword
        propertyData[DETAILS_WIFI_DESCRIPTION_KEY] = property.detailsWifiDescription
        propertyData[BED_CONFIGURATION_KEY] = property.bedConfiguration
        propertyData[OTHER_ATTRIBUTES_KEY] = property.otherAttributesMap
        val marketId = property.marketId
        propertyData[KEY_PRO_MARKET_ID] =  if(marketId.isNullOrEmpty()) null else marketId
    }

    fun hasUserTitle(): Boolean {
        // Compares the title with the one-line address; with no address the left side is null, so
        // any non-null title counts as a user title.
        return address?.getOneLineAddress() != title
    }

    fun getDetailAccess(): String? {
        val value = propertyData[DETAILS_ACCESS_KEY]
        // Each detail getter returns the value only when it is a non-empty String; a missing key,
        // another type or "" all give null.
        if (propertyData.containsKey(DETAILS_ACCESS_KEY) && value is String && value.isNotEmpty()) {
            return value
        }
        return null
    }

    fun getDetailGarbage(): String? {
        val value = propertyData[DETAILS_GARBAGE_KEY]
        if (propertyData.containsKey(DETAILS_GARBAGE_KEY) && value is String && value.isNotEmpty()) {
            return value
        }
        return null
    }

    fun getDetailParking(): String? {
        val value = propertyData[DETAILS_PARKING_KEY]
        if (propertyData.containsKey(DETAILS_PARKING_KEY) && value is String && value.isNotEmpty()) {
            return value
        }
        return null
    }

    fun getDetailInfo(): String? {
        val value = propertyData[DETAILS_INFORMATION_KEY]
        if (propertyData.containsKey(DETAILS_INFORMATION_KEY) && value is String && value.isNotEmpty()) {
            return value
        }
        return null
    }

    fun getDetailWifiName(): String? {
        val value = propertyData[DETAILS_WIFI_NAME_KEY]
        if (propertyData.containsKey(DETAILS_WIFI_NAME_KEY) && value is String && value.isNotEmpty()) {
            return value
        }
        return null
    }

    fun getDetailWifiPassword(): String? {
        val value = propertyData[DETAILS_WIFI_PASSWORD_KEY]
        if (propertyData.containsKey(DETAILS_WIFI_PASSWORD_KEY) && value is String && value.isNotEmpty()) {
            return value
        }
        return null
    }

    /**
     * Unlike the other detail getters, this one returns "" rather than null when there is no
     * value.
     */
    fun getDetailWifiDescription(): String {
        val value = propertyData[DETAILS_WIFI_DESCRIPTION_KEY]
        if (propertyData.containsKey(DETAILS_WIFI_DESCRIPTION_KEY) && value is String && value.isNotEmpty()) {
            return value
        }
        return ""
    }

    val proMarketId: String? get() {
        return if (propertyData.containsKey(KEY_PRO_MARKET_ID)) {
            // The stored value is turned into text with toString, so a non-string ID comes back as
            // its text form; a stored null gives null.
            propertyData[KEY_PRO_MARKET_ID]?.toString()
        } else {
            null
        }
    }

    val location: ParseGeoPoint get() {
        // A (0, 0) pair means the coordinates are not loaded yet, so the map is read. Once
        // non-zero values are stored, later changes to LOCATION_KEY are not seen. A missing or
        // non-ParseGeoPoint entry gives (0, 0), and each call builds a new point.
        if (lat == 0.0 && lng == 0.0) {
            val geo = propertyData[LOCATION_KEY] as? ParseGeoPoint
            if (geo != null) {
                lat = geo.latitude
                lng = geo.longitude
            }
        }
        return ParseGeoPoint(lat, lng)
    }

    val bedConfiguration: ArrayList<Map<Any, Any?>> get() {
        // The stored list is returned as it is, with an unchecked cast, so callers change the
        // map's own list; with no key they get a fresh empty list.
        return if (propertyData.containsKey(BED_CONFIGURATION_KEY)) propertyData[BED_CONFIGURATION_KEY] as ArrayList<Map<Any, Any?>> else ArrayList()
    }

    val otherAttributes: ArrayList<OtherInformation> get() {
        val value = propertyData[OTHER_ATTRIBUTES_KEY]
        // Each element must be a Map and is wrapped in a new OtherInformation. A missing key or a
        // value that is not an ArrayList gives an empty list.
        if (propertyData.containsKey(OTHER_ATTRIBUTES_KEY) && value is ArrayList<*>) {
            val list: ArrayList<OtherInformation> = ArrayList()
            value.forEach {
                val item = OtherInformation((it as Map<*, *>))
                list.add(item)
            }
            return list
        }
        return ArrayList()
    }

    val detailsCount: Int get() {
        var count = 0
        // Counts the filled detail sections, with the three wifi fields counted together as one.
        // For example, access and wifi password set gives 2, and adding a wifi name still gives 2.
        if (getDetailAccess()?.isNotEmpty() == true) count++
        if (getDetailGarbage()?.isNotEmpty() == true) count++
        if (getDetailInfo()?.isNotEmpty() == true) count++
        if (getDetailParking()?.isNotEmpty() == true) count++
        if (getDetailWifiName()?.isNotEmpty() == true || getDetailWifiDescription().isNotEmpty() || getDetailWifiPassword()?.isNotEmpty() == true) count++
        return count
    }

    /**
     * Returns the live map, not a copy, so changes made either way show up on both sides.
     */
    override fun getHashMap(): HashMap<String, Any?> {
        return propertyData
    }

    /**
     * Copies the details and room counts from the other object through its getters. Empty details
     * are stored as null (wifi description as ""), beds and bedrooms as Int, and bathrooms as
     * Double. Title, address, location, type and market ID are left unchanged.
     */
    fun updateData(propertyData: PropertyData) {
        this.propertyData[DETAILS_WIFI_NAME_KEY] = propertyData.getDetailWifiName()
        this.propertyData[DETAILS_WIFI_PASSWORD_KEY] = propertyData.getDetailWifiPassword()
        this.propertyData[DETAILS_WIFI_DESCRIPTION_KEY] = propertyData.getDetailWifiDescription()
        this.propertyData[DETAILS_ACCESS_KEY] = propertyData.getDetailAccess()
        this.propertyData[DETAILS_GARBAGE_KEY] = propertyData.getDetailGarbage()
        this.propertyData[DETAILS_INFORMATION_KEY] = propertyData.getDetailInfo()

        this.propertyData[NUM_OF_BEDS_KEY] = propertyData.numOfBeds
        this.propertyData[NUM_OF_BATHROOMS_KEY] = propertyData.numOfBathroomsValue
        this.propertyData[DETAILS_PARKING_KEY] = propertyData.getDetailParking()
        this.propertyData[NUM_OF_BEDROOMS_KEY] = propertyData.numOfBedrooms
    }

}
