/*
 * Holds one job step's titles, note and pictures, built from a map, a single picture URL or a
 * Parcel, and passed between Android components as a Parcelable.
 */
package com.obrilix.properlyv2.model.data

import android.os.Parcel
import android.os.Parcelable

class JobImageHistoryModel() : Parcelable  {
    var stepTitle : String? = null
    var jobTitle : String? = null
    var note : String? = null
    var pictureUrl : String? = null
    lateinit var pictureUrls : ArrayList<String>
    constructor(map : HashMap<String, *>) : this() {
        stepTitle = map["stepTitle"] as String?
        jobTitle = map["jobTitle"] as String?
        note = map["note"] as String?
        pictureUrls = map["pictureUrls"] as ArrayList<String>
        // pictureUrl takes the first entry of pictureUrls, so an empty list leaves it null.
        if(pictureUrls.size > 0){
            pictureUrl = pictureUrls[0]
        }
    }
    constructor(pictureUrl: String) : this() {
        this.pictureUrl = pictureUrl
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so changing one order without the
     * other misaligns every field.
     */
    constructor(parcel: Parcel) : this() {
        stepTitle = parcel.readString()
        jobTitle = parcel.readString()
        note = parcel.readString()
        pictureUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stepTitle)
        parcel.writeString(jobTitle)
        parcel.writeString(note)
        parcel.writeString(pictureUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this object by the name CREATOR to rebuild instances and arrays from
     * parcels.
     */
    companion object CREATOR : Parcelable.Creator<JobImageHistoryModel> {
        override fun createFromParcel(parcel: Parcel): JobImageHistoryModel {
            return JobImageHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<JobImageHistoryModel?> {
            return arrayOfNulls(size)
        }
    }

}
