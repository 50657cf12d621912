/*
 * Exposes typed, defaulted reads over a loosely typed user map, looking each value up by key on
 * every access rather than caching it. Getters that use userData!! throw NullPointerException when
 * the map is null, while pictureUrl, signedUpDate, companyName and profileId fall back to defaults
 * instead. Derived values such as phoneRegionalNumber and fullName build on the simpler getters.
 */
package com.obrilix.properlyv2.model.data

import android.text.TextUtils
import com.obrilix.properlyv2.domain.BIO_KEY
import com.obrilix.properlyv2.domain.COMPANY_NAME_KEY
import com.obrilix.properlyv2.domain.COUNTRY_CODE_KEY
import com.obrilix.properlyv2.domain.EMAIL_KEY
import com.obrilix.properlyv2.domain.FIRST_NAME_KEY
import com.obrilix.properlyv2.domain.LAST_NAME_KEY
import com.obrilix.properlyv2.domain.PHONE_KEY
import com.obrilix.properlyv2.domain.PICTURE_URL_KEY
import com.obrilix.properlyv2.domain.PROFILE_ID_KEY
import com.obrilix.properlyv2.domain.REGIONAL_NUMBER_KEY
import com.obrilix.properlyv2.domain.SIGNED_UP_DATE_KEY
import com.obrilix.properlyv2.domain.SIGNED_UP_KEY
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.model.HashMapReturner
import java.io.Serializable
import java.util.Date

class UserData(var userData: HashMap<*, *>?) : HashMapReturner, Serializable {
    /**
     * Non-null values are cast to String, so a value of another type throws ClassCastException,
     * and an absent key gives an empty string.
     */
    val userId: String
        get() = if ((userData!!)["objectId"] != null) {
                (userData!!)["objectId"] as String
            } else ""

    val firstName: String
        get() = if ((userData!!)[FIRST_NAME_KEY] != null) {
            (userData!!)[FIRST_NAME_KEY] as String
        } else ""

    val lastName: String
        get() = if ((userData!!)[LAST_NAME_KEY] != null) {
            (userData!!)[LAST_NAME_KEY] as String
        } else ""

    /**
     * Uses an is-check, so a missing or non-String value yields null instead of failing.
     */
    val email: String?
        get() = if ((userData!!)[EMAIL_KEY] is String) {
            (userData!!)[EMAIL_KEY] as String
        } else null

    val phone: String?
        get() = if ((userData!!)[PHONE_KEY] is String) {
            (userData!!)[PHONE_KEY] as String
        } else null

    val title : String?
        get() = if ((userData!!)[TITLE_KEY] is String) {
            (userData!!)[TITLE_KEY] as String
        } else null

    val phoneCountryCode: String
        get() = if(userData!!.containsKey(COUNTRY_CODE_KEY)) {
            // A code that is present but not a String gives an empty string, the same as an absent
            // key.
            if ((userData!!)[COUNTRY_CODE_KEY] is String) (userData!!)[COUNTRY_CODE_KEY] as String else ""
        } else ""


    val phoneRegionalNumber: String
        get() {
            // Starts from phone and is replaced whenever REGIONAL_NUMBER_KEY exists: phone
            // "5551234" without the key gives "5551234", while the key holding a non-String gives
            // "".
            var regionalNumber = if (phone == null) "" else phone!!
            if(userData!!.containsKey(REGIONAL_NUMBER_KEY)){
                regionalNumber = if ((userData!!)[REGIONAL_NUMBER_KEY] is String) {
                    (userData!!)[REGIONAL_NUMBER_KEY] as String
                } else ""
            }
            return regionalNumber
        }

    val pictureUrl: String
        get() = if (userData != null && (userData!!)[PICTURE_URL_KEY] != null
            && (userData!!)[PICTURE_URL_KEY] is String) {
            (userData!!)[PICTURE_URL_KEY] as String
        } else ""

    val bio : String
        get() = if ((userData!!)[BIO_KEY] != null && (userData!!)[BIO_KEY] is String) {
            (userData!!)[BIO_KEY] as String
        } else ""

    /**
     * An absent key counts as signed up, and a present value is cast to Boolean.
     */
    val isSignedUp : Boolean
        get() = if ((userData!!).containsKey(SIGNED_UP_KEY)) {
            (userData!!)[SIGNED_UP_KEY] as Boolean
        } else true

    val signedUpDate : Date?
        get() = if (userData != null && (userData!!).containsKey(SIGNED_UP_DATE_KEY)
            && (userData!!)[SIGNED_UP_DATE_KEY] != null && (userData!!)[SIGNED_UP_DATE_KEY] is Date) {
            (userData!!)[SIGNED_UP_DATE_KEY] as Date
        } else null

    /**
     * Checks only for null, so a non-String value fails the cast.
     */
    val companyName : String
        get() = if (userData != null && (userData!!)[COMPANY_NAME_KEY] != null) {
            (userData!!)[COMPANY_NAME_KEY] as String
        } else ""

    val profileId : String
        get() = if (userData != null && (userData!!)[PROFILE_ID_KEY] != null) {
            (userData!!)[PROFILE_ID_KEY] as String
        } else ""


    val fullName : String
        get(){
            // First name "Ann" and last name "Lee" give "Ann Lee", and an empty last name gives
            // "Ann".
            var fullName = if (!TextUtils.isEmpty(firstName)) firstName else ""
            if(!TextUtils.isEmpty(lastName)){
                fullName += " $lastName"
            }
            return fullName
        }

    override fun getHashMap(): HashMap<*, *>? {
        return userData
    }


}
