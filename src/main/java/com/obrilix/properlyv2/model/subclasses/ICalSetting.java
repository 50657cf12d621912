/*
 * Holds a setting with an id, a title, a link, two optional integer defaults and a last-synced
 * date, and flattens it into an Android Parcel and back. writeToParcel and the Parcel constructor
 * must keep the same order: three strings first, then the flag-prefixed optional values. CREATOR
 * is the entry point the platform uses to rebuild instances.
 */
package com.obrilix.properlyv2.model.subclasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ICalSetting implements Parcelable {

    /**
     * Integer rather than int so absence can be kept; the parcel encodes null with a flag byte.
     */
    private Integer defaultCheckInTime;
    private Integer defaultCheckOutTime;
    private String settingID;
    private String title;
    private String link;
    private Date lastSynced;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public ICalSetting(){
    }

    /**
     * The read order must mirror writeToParcel: three strings, then for each Integer a flag byte,
     * followed by the int only when the flag is not 0, then a flag byte for the last-synced date,
     * followed by its time as a long only when the flag is not 0.
     */
    protected ICalSetting(Parcel in) {
        settingID = in.readString();
        title = in.readString();
        link = in.readString();
        if (in.readByte() == 0) {
            defaultCheckInTime = null;
        } else {
            defaultCheckInTime = in.readInt();
        }
        if (in.readByte() == 0) {
            defaultCheckOutTime = null;
        } else {
            defaultCheckOutTime = in.readInt();
        }
        if (in.readByte() == 0) {
            lastSynced = null;
        } else {
            lastSynced = new Date(in.readLong());
        }
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the Parcel constructor
     * and newArray sizes an empty array.
     */
    public static final Creator<ICalSetting> CREATOR = new Creator<ICalSetting>() {
        @Override
        public ICalSetting createFromParcel(Parcel in) {
            return new ICalSetting(in);
        }

        @Override
        public ICalSetting[] newArray(int size) {
            return new ICalSetting[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written as they are, null included, in the order the constructor reads them.
        dest.writeString(settingID);
        dest.writeString(title);
        dest.writeString(link);
        // For example, a check-in of 600 writes byte 1 then int 600, while null writes only byte
        // 0; the reader uses that byte to know whether an int follows.
        if (defaultCheckInTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defaultCheckInTime);
        }
        if (defaultCheckOutTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defaultCheckOutTime);
        }
        if (lastSynced == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The date travels as epoch milliseconds and is rebuilt with new Date(long).
            dest.writeLong(lastSynced.getTime());
        }
    }

    // Getters and setters


    public Integer getDefaultCheckInTime() {
        return defaultCheckInTime;
    }

    public void setDefaultCheckInTime(Integer defaultCheckInTime) {
        this.defaultCheckInTime = defaultCheckInTime;
    }

    public Integer getDefaultCheckOutTime() {
        return defaultCheckOutTime;
    }

    public void setDefaultCheckOutTime(Integer defaultCheckOutTime) {
        this.defaultCheckOutTime = defaultCheckOutTime;
    }

    public String getSettingID() {
        return settingID;
    }

    public void setSettingID(String settingID) {
        this.settingID = settingID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Date getLastSynced() {
        return lastSynced;
    }

    public void setLastSynced(Date lastSynced) {
        this.lastSynced = lastSynced;
    }
}
